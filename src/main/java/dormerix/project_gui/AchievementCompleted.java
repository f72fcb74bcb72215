/*
 * Screen announcing a completed achievement: a header line, the first achievement badge image and
 * the achievement text, with an OK soft button. The constructor splits the text into lines once.
 * draw lays them out below the image each frame, and OK returns to the screen passed in as
 * parentScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

/**
 * Shows a completed achievement. OK returns to the screen given as _comeBackScreen.
 */
public class AchievementCompleted extends MainScreen{

	
   UIScreen comeBackScreen;       
 
   private Vector mainText;
   int textHeight;
   boolean isIngame;
   private String headerText;
   private String achievementText;
   

   public AchievementCompleted(boolean ingame,UIScreen _comeBackScreen, String _achievementText, String  _headerText)
   {			
	   isIngame=ingame;
	   headerText=_headerText;
       parentScreen = _comeBackScreen;
       achievementText = _achievementText;
      
       setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null ,null);
       setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ACHIEVEMENTS_CONGRATULATIONS")));
       
       updateAchievementShown();
   }
	
	public void draw()
	{
		int topOfClientAreaY= ApplicationData.screenHeight/3;
				
		// anchor 17 = HCENTER | TOP
		Utils.drawString(headerText, ApplicationData.screenWidth/2, topOfClientAreaY, 17, 0);
										
		// Layout example: with a 320 px screen and a 12 px font, the header is at 106 and the
		// image at 124; with a 40 px image the text starts at 124 + 12 + 40 + 4 = 180.
		topOfClientAreaY += (int)(ApplicationData.defaultFont.getFontHeight()*1.5f);
			
		Graphic2D.DrawImage(ObjectsCache.achievementCompleted[0], ApplicationData.screenWidth/2, topOfClientAreaY, 17);				
		
		int imgHeight= ObjectsCache.achievementCompleted[0].GetHeight();
		
		int yPos=topOfClientAreaY+ApplicationData.defaultFont.getFontHeight()+imgHeight+ApplicationData.defaultFont.getFontHeight()/3;
		
		// Draw content
		drawMainText(yPos);
	
	}
	
	private void updateAchievementShown()
	{
	
	try{
				
	    // Splits on '+' into lines, with the screen width as the limit.
	    mainText=Utils.splitText(achievementText,"+", ApplicationData.screenWidth,2);
	    
	    // One line more than the text holds; for example, 3 lines with a 12 px font give 48.
	    textHeight=(mainText.size()+1)*ApplicationData.defaultFont.getFontHeight();
        
	}
	catch (Exception e) {
		Log.DEBUG_LOG(4, "Loading track icons failed!");
		e.printStackTrace();
		}

	}
	private void drawMainText(int  posY)
	{

	
        int fontHeight = ApplicationData.defaultFont.getFontHeight();
        
        // Resets the clip to the whole screen so that no earlier clip cuts off the lines.
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	

        for (int i=0;i<mainText.size();i++)
        {
	        int yPosition=posY+i*fontHeight;

            Utils.drawString((String) mainText.elementAt(i), ApplicationData.screenWidth/2, yPosition, 17, 2);      
        }
		
	}


    public boolean leftSoftButton() 
    {
           UIScreen.SetCurrentScreen(parentScreen);
           return true;
    }
}
