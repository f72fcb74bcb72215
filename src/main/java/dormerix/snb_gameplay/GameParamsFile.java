/*
 * Reads a text file of key=value lines and stores each recognised value in static tuning fields of
 * Career and Skier. loadFile first reads the whole stream into a buffer, then splits it into lines
 * and parses each line; LoadFrom only adds a log line. One StringBuffer is reused for line
 * splitting and for parsing keys and values, so each phase empties it before the next begins.
 */
package dormerix.snb_gameplay;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class GameParamsFile 
{	
	public GameParamsFile()
	{
	
	}
	public void loadFile(String fileName)
	{
		StringBuffer content = new StringBuffer();				

		InputStream in = FileManager.OpenFile(fileName);
		// Read errors are printed, not thrown, and whatever was read before the error is still
		// parsed.
		try
		{
			while(true)
			{
				int b = in.read();
		
				if(b != -1)
				{
					// Each byte becomes one char as it stands, so multi-byte text is not decoded.
					content.append((char)b);
				}
				else
				{
					break;
				}
			}
		}
		catch (IOException e) 
		{		
				e.printStackTrace();
		}
		try 
		{
			in.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}		
		
		Vector lines = new Vector();
		StringBuffer sb = new StringBuffer();
	
		int nLength = content.length();

		for(int i = 0; i < nLength; i++)
		{
			char c = content.charAt(i);
			// A line ends at '\r' or '\n'. Blank lines still add empty strings, which the key loop
			// later skips because they have no '='.
			if(c == '\r' || c == '\n')
			{
				String szString = sb.toString();				
				
				lines.addElement(szString);				
				// Deleting up to the content length empties the whole buffer, because
				// StringBuffer.delete clamps the end to the buffer length.
				sb.delete(0, content.length());
				// skip the '\n' of a "\r\n" pair
				if(c == '\r' && i + 1 < nLength && content.charAt(i + 1) == '\n')
					i++;
			}
			else
			{
				sb.append(c);
			}				
		}
		//Last line
		if(sb.length() > 0)
		{
			String szString = sb.toString();
			
			lines.addElement(szString);
			sb.delete(0, content.length());			
		}			
	 	
		for(int i = 0; i < lines.size(); i++)//for lines
		{
			String line=(String)lines.elementAt(i);
			int nL=line.length();
			int nOffset=0;
			boolean bOK=false;
			String szParam=null;
			String szValue=null;
			float fValue;
			// The key is everything before the first '=', taken untrimmed, so "startPoints = 5"
			// yields the key "startPoints ", which matches nothing.
			for(int j=nOffset;j<nL;j++)
			{
				char cc=line.charAt(j);
				if(cc=='=')
				{
					szParam=sb.toString();
					nOffset=j+1;
					sb.delete(0, sb.length());
					bOK=true;				
					break;
				}
				else
					sb.append(cc);
			}
			if(bOK==false)
			{
				// a line with no '=' sets nothing and leaves nothing for the next key
				sb.delete(0, sb.length());
				continue;
			}

			for(int j=nOffset;j<nL;j++)
			{
				char cc=line.charAt(j);				
				sb.append(cc);
			}
			szValue=sb.toString();
			// Float.parseFloat accepts surrounding whitespace but throws NumberFormatException on
			// non-numeric text; the exception leaves loadFile and the remaining lines are not
			// parsed.
			fValue=Float.parseFloat(szValue);
			sb.delete(0, sb.length());
		    
			Log.DEBUG_LOG(16, szParam+" = "+fValue);
			
			// The interned key is the same object as an equal string literal, so == matches it.
			// Unknown keys fall through every branch and appear only in the log.
			if(szParam.intern()=="startPoints")
			{
				// Integer fields take the value truncated toward zero, so 12.9 stores 12.
				Career.startPoints = (int)fValue;
			}
			else if(szParam.intern()=="trophyPoints0")
			{
				Career.trophyPoints[0] = (int)fValue;
			}
			else if(szParam.intern()=="trophyPoints1")
			{
				Career.trophyPoints[1] = (int)fValue;
			}
			else if(szParam.intern()=="trophyPoints2")
			{
				Career.trophyPoints[2] = (int)fValue;
			}
			else if(szParam.intern()=="PointsForPos1")
			{
				// Each PointsForPosN goes to m_nScores[N - 1]; for example, PointsForPos3=25 sets
				// m_nScores[2] to 25.
				Career.m_nScores[0] = (int)fValue;				
			}
			else if(szParam.intern()=="PointsForPos2")
			{
				Career.m_nScores[1] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos3")
			{
				Career.m_nScores[2] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos4")
			{
				Career.m_nScores[3] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos5")
			{
				Career.m_nScores[4] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos6")
			{
				Career.m_nScores[5] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos7")
			{
				Career.m_nScores[6] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos8")
			{
				Career.m_nScores[7] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos9")
			{
				Career.m_nScores[8] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos10")
			{
				Career.m_nScores[9] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos11")
			{
				Career.m_nScores[10] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos12")
			{
				Career.m_nScores[11] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos13")
			{
				Career.m_nScores[12] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos14")
			{
				Career.m_nScores[13] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos15")
			{
				Career.m_nScores[14] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos16")
			{
				Career.m_nScores[15] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos17")
			{
				Career.m_nScores[16] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos18")
			{
				Career.m_nScores[17] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos19")
			{
				Career.m_nScores[18] = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForPos20")
			{
				Career.m_nScores[19] = (int)fValue;				
			}	
			else if(szParam.intern()=="LeftTimeForBadStick")
			{
				Skier.m_nLeftTimeForBadStick = (int)fValue;				
			}	
			else if(szParam.intern()=="PointsForResult")
			{
				// This is the only key whose value is stored as a float.
				Skier.m_fPointsForResult = fValue;
			}	
			else if(szParam.intern()=="MinimumPositionToContinue0")
			{
				Career.m_MinimumPositionToContinue[0] = (int)fValue;								
			}				
			else if(szParam.intern()=="MinimumPositionToContinue1")
			{
				Career.m_MinimumPositionToContinue[1] = (int)fValue;								
			}				
			else if(szParam.intern()=="MinimumPositionToContinue2")
			{
				Career.m_MinimumPositionToContinue[2] = (int)fValue;								
			}							
		}
	}
	/**
	 * Calls loadFile and logs once parsing returns without an exception.
	 */
	public void LoadFrom(String szTextFile)
	{
		loadFile(szTextFile);		
		Log.DEBUG_LOG(16, "ParamsFile loadFile OK...");
	}
}
