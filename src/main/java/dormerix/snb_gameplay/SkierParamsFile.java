/*
 * Reads a text file of "Name=Value" lines into three SkierParams sets, one per skier type.
 * loadFile first drops the old sets through Destroy, reads the whole stream into a buffer, splits
 * it into lines, and then applies each line in order; a SkierType line picks which set the
 * following lines fill. LoadFrom is loadFile plus a log line. GetSkierParams hands out a set by
 * index, so a load must come first.
 */
package dormerix.snb_gameplay;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class SkierParamsFile {

	protected Vector m_vector = null;
	protected SkierParams[] m_SkierParams = null;

	public SkierParamsFile()
	{
		m_vector = null;

	}

	public void loadFile(String fileName)
	{

		Destroy();
		// Indices 0 to 2 are the only usable SkierType values; any other index makes the next
		// named setting throw ArrayIndexOutOfBoundsException.
		m_SkierParams = new SkierParams[3];
		for(int i = 0; i < 3; i++)
			m_SkierParams[i] = new SkierParams();

		StringBuffer  sb = new StringBuffer ();

		InputStream is = FileManager.OpenFile(fileName);
		try
		{
			for(;;)
			{
				// Each byte becomes one char, so the text is taken byte for byte with no decoding;
				// a read error ends the loop and keeps what was read so far.
				int ch = is.read();
				if(ch==-1)
				{
					break;
				}

				sb.append((char)ch);
			}
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			is.close();
		}catch(IOException e)
		{
			e.printStackTrace();
		}



		Vector vector = new Vector();
		StringBuffer sub = new StringBuffer ();
		{
			int nLength = sb.length();
			for(int i=0;i<nLength;i++)
			{
				char c = sb.charAt(i);
				// CR, LF and CR LF each end one line; the i++ skips the LF of a CR LF pair. Blank
				// lines produce empty strings, which hold no '=' and set nothing.
				if(c=='\r'||c=='\n')
				{
					String s = sub.toString();
					vector.addElement(s);
					// StringBuffer.delete treats an end past the length as the length, so passing
					// sb's length still empties sub.
					sub.delete(0, sb.length());
					if(c=='\r' && i+1<nLength && sb.charAt(i+1)=='\n')
						i++;
					continue;
				}
				{
					sub.append(c);
				}
			}
			if( sub.length()>0)
			{
				String s = sub.toString();
				vector.addElement(s);
				sub.delete(0, sb.length());
			}
		}


		if(m_vector==null)
		{
			m_vector = new Vector();
		}
		// Lines that come before any SkierType line fill set 0.
		int nCurrentSkierParamsIndex = 0;

		// each line is "Name=Value"
		for(int i=0;i<vector.size();i++)
		{
			String str = (String)vector.elementAt(i);

			int nL = str.length();
			int nOffset = 0;

			boolean bOK = false;
			String szParam = null;
			// Only the first '=' splits the line; anything after it, further '=' signs included,
			// goes into the value. Names must match exactly, case and spaces included.
			for( int j=nOffset; j<nL ; j++ )
			{
				char cc = str.charAt(j);
				if(cc=='=')
				{
					szParam = sub.toString();
					nOffset = j+1;
					sub.delete(0, sub.length());
					bOK = true;
					break;
				}
				{
					sub.append(cc);
				}
			}
			if(bOK==false)
			{
				// a line with no '=' sets nothing and leaves nothing for the next name
				sub.delete(0, sub.length());
			}
			if(bOK==true)
			{
				for( int j=nOffset; j<nL ; j++ )
				{
					char cc = str.charAt(j);

					sub.append(cc);
				}

				String szValue = sub.toString();
				// A value that is not a number throws NumberFormatException, which nothing here
				// catches, so loading stops at that line.
				float fValue = Float.parseFloat(szValue);
				sub.delete(0, sub.length());
				// intern() lets == compare text, because the literals are interned too; a name
				// that matches no branch is ignored.
				if( szParam.intern()=="SkierType"  )
				{
					// The value is truncated, so SkierType=2 and SkierType=2.5 both make later
					// lines fill set 2.
					nCurrentSkierParamsIndex = (int)fValue;
				}else if( szParam.intern()=="TargetAnglePerSec"  )
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fTargetAnglePerSec = fValue;
				}else if( szParam.intern()=="CurrentAnglePerSec"  )
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fCurrentAnglePerSec = fValue;
				}else if( szParam.intern()=="TimeInMsToNormalSterring")
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fTimeInMsToNormalSterring = fValue;
				}else if( szParam.intern()=="StartVelocityPerSec"  )
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fStartVelocityPerSec = fValue;
				}else if( szParam.intern()=="MinVelocityPerSec"  )
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fMinVelocityPerSec = fValue;
				}else if( szParam.intern()=="MaxVelocityPerSec"  )
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fMaxVelocityPerSec = fValue;
				}else  if( szParam.intern()=="MaxTurboVelocityPerSec"  )
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fMaxTurboVelocityPerSec = fValue;
				}else if( szParam.intern()=="AddVelocityPerSec")
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fAddVelocityPerSec = fValue;
				}else if( szParam.intern()=="AddTurboVelocityPerSec")
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fAddTurboVelocityPerSec = fValue;
				}else if( szParam.intern()=="AddVelocityFactorPerSec")
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fAddVelocityFactorPerSec = fValue;
				}else if( szParam.intern()=="MinVelocityFactor")
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fMinVelocityFactor = fValue;
				}
				else if( szParam.intern()=="TimeInMsNitro")
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fTimeInMsNitro = fValue;
				}
				else if( szParam.intern()=="TimeInMsNitroLoading")
				{
					m_SkierParams[nCurrentSkierParamsIndex].m_fTimeInMsNitroLoading = fValue;
				}
			}
		}
	}

	public void LoadFrom(String szTextFile)
	{
		loadFile(szTextFile);
		if(m_vector!=null){
			m_vector.removeAllElements();
		}
		m_vector = null;
		Log.DEBUG_LOG(16, "ParamsFile loadFile OK...");
	}

	/**
	 * After this call, GetSkierParams throws NullPointerException until the next load.
	 */
	public void Destroy(){
		if(m_vector!=null)
		{
			m_vector.removeAllElements();
		}
		m_vector = null;
		if( m_SkierParams != null ) {
			m_SkierParams[0] = null;
			m_SkierParams[1] = null;
			m_SkierParams[2] = null;
		}
		m_SkierParams = null;
	}

	public SkierParams GetSkierParams(int nIdx) {
		// nIdx must be 0, 1 or 2, and a load must have run.
		return m_SkierParams[nIdx];
	}
}
