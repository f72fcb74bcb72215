/*
 * Shows achievement notices one at a time in a box that slides up from the bottom edge over 300
 * ms, stays, and slides back down during the last 300 ms of a 4000 ms run. NewAchievementInfo
 * starts a notice at once when idle, or queues its id while one is showing. Step runs every frame:
 * it animates and draws the current notice, and once 4000 ms have passed it starts the next queued
 * id or goes idle. startTime doubles as the busy flag, with 0 meaning idle.
 */
package dormerix.skiing_gameplay;

import dormerix.project_gameplay.ListInt;
import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

public class NewAchievementPopup
{
	/**
	 * Ids waiting behind the current notice, as ListInt entries taken in arrival order.
	 */
	private Vector infoList = new Vector();
	private Vector textLines = new Vector();
	private int currentMenuItem = 0;
	private long startTime = 0;
	
   String text = "";
   private int m_xpos;
   private int m_ypos;
   private int m_width;
   private int m_height;
   private UIFloatingTextBox infoBox;
   
   public NewAchievementPopup()
   {
   	// The box width is the screen width rounded down to whole background tiles, and x centres the
   	// remainder. For example, a width of 250 with 16-pixel tiles gives width 240 and x 5.
   	m_xpos = ApplicationData.screenWidth%ObjectsCache.backgroundElements[0].GetWidth()/2;
   	m_ypos = ApplicationData.screenHeight/2;
   	m_width = ApplicationData.screenWidth/ObjectsCache.backgroundElements[0].GetWidth()*ObjectsCache.backgroundElements[0].GetWidth();
   	// The box is four font lines high.
   	m_height = ApplicationData.defaultFont.getFontHeight()*4;
   	infoBox = new UIFloatingTextBox(false, m_xpos, m_ypos, m_width, m_height);
		infoBox.fontID = 0;
		infoBox.hasBackground = true;
    	startTime = 0;
	}
	
	public boolean isEnabled()
	{
		return startTime > 0;
	}

	public void Step()
	{
		if ( startTime > 0 )
		{
			final long lDeltaTime = ApplicationData.getAppTime() - startTime;
			if ( lDeltaTime <= 4000 )
			{
				if ( lDeltaTime <= 300 )
				{
					// The box rises in proportion to the elapsed time. For example, a height of 60
					// at 150 ms has risen 30 pixels.
					int nMoveSize = m_height*(int)lDeltaTime/300; 
					m_ypos = ApplicationData.screenHeight - nMoveSize;
				}
				else if ( lDeltaTime <= 4000 - 300 )
				{
					m_ypos = ApplicationData.screenHeight - m_height;
				}
				else
				{
					// The mirror of the slide-in: by 4000 ms the box is back below the screen.
					int nMoveSize = m_height*(int)(lDeltaTime-(4000 - 300))/300; 
					m_ypos = ApplicationData.screenHeight - m_height + nMoveSize;
				}
				
				Graphic2D.SetClip(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight);
            infoBox.setPositionY(m_ypos);
				infoBox.draw();
				final int x = 0;
				// The short title is drawn near the top of the box, and the long text lines start
				// at half its height, spaced 4/5 of a font line apart.
				Utils.drawString(ApplicationData.lp.getTranslatedString( Options.languageID, "ID_ACH_SHORT_" + currentMenuItem), 
					x, 
					m_ypos + ApplicationData.defaultFont.getFontHeight()/2, 
					20, 0);
				
				final int fontH = ApplicationData.defaultFont.getFontHeight()*4/5; 
				for (int i = 0; i < textLines.size(); ++i) {
					Utils.drawString( (String)textLines.elementAt(i), 
							x,
							m_ypos + m_height/2 + fontH * i, 
							20, 1);
				}                
				Graphic2D.SetClip(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight);
			}
	 		else if ( infoList.size() > 0 )
			{
				// Show next info
				final int nCurrentID = ((ListInt)infoList.elementAt(0)).nValue;
				infoList.removeElementAt(0);				
				NewAchievementInfoInternal(nCurrentID);
				
			}
			else
			{
				startTime = 0;
			}
		}	
	}

	public void NewAchievementInfo(final int nIndex)
	{
		if ( startTime > 0 )
		{
			final ListInt obj = new ListInt();
			obj.nValue = nIndex;
			infoList.addElement(obj);
		}
		else
		{
			NewAchievementInfoInternal(nIndex);	
		}
	}
	
	private void NewAchievementInfoInternal(final int nIndex)
	{
		currentMenuItem = nIndex;
		startTime = ApplicationData.getAppTime();
		// Starts just below the screen so the slide-in begins out of view.
		m_ypos = ApplicationData.screenHeight;
	
	    text = ApplicationData.lp.getTranslatedString( Options.languageID, "ID_ACH_LONG_COMPLETED_" + currentMenuItem);
	    textLines = Utils.splitText(text, ApplicationData.defaultFont.encodeDynamicString("+"), 
				 												ApplicationData.screenWidth, 1);
		// The box itself holds no text; Step draws the strings over it.
		infoBox.setText("");
	}
};
