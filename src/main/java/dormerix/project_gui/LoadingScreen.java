/*
 * Shows the splash image with a loading caption, starts application loading once the splash has
 * been drawn, and after a fixed time moves on to the main menu. draw paints a black backdrop, the
 * centred image, the caption near the bottom and, when demoEnabled is set, a free-trial band.
 * onUpdate adds up elapsed time and, once past SPLASH_TIME_INTERVAL, sets the music, opens the
 * main menu and reads any demo limits from application properties.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Application;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen {

    /**
     * This value is compared against the running sum of deltaTime values in onUpdate.
     */
    private static final int SPLASH_TIME_INTERVAL = 3000;
    CGTexture image = null;
    int time = 0;
    int counterDraw = 0;
	public LoadingScreen() {
  	    
		image = TextureManager.AddTexture("/splash.png");
		time = 0;
	}

	public void drawWindowBackground() {

	}

	public void drawWindowForeground() {

	}

	public void draw() {
        
		Graphic2D.SetColor(0);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        
		if (image != null)
		{
			// anchor 3: centered horizontally and vertically
			Graphic2D.DrawImage(image,ApplicationData.screenWidth/2, ApplicationData.screenHeight/2,
                                           3);
		}


        int fontHeight = ApplicationData.defaultFont.getFontHeight();

        // anchor 17: horizontal center, top
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GAME_LOADING")
                         , ApplicationData.screenWidth/2, ApplicationData.screenHeight - fontHeight, 
                         17, 0);
        
        ApplicationData.checkGLUReqs();


        if (ApplicationData.demoEnabled) 
        {
            Graphic2D.SetColor(0xFFFFFFFF);
            
            Graphic2D.FillRect(0, ApplicationData.screenHeight/2, 
                                                    ApplicationData.screenWidth, fontHeight);
            
            Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_FREE_TRIAL")
                             , ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 
                             17, 0);

        }
        
        
        // The counter only grows, so the test below matches on one draw and loadApp is called
        // once.
        counterDraw ++;
        
        // load once the splash has been drawn at least once
        if (counterDraw == 2) {
            ApplicationData.loadApp();   
        }
    
        
	}

	public void onUpdate(int deltaTime) {

            time += deltaTime;
            
            // The test is strictly greater, so the switch happens on the first update after more
            // than 3000 has accumulated; e.g. updates of 1000 switch on the fourth one.
            if (SPLASH_TIME_INTERVAL < time) {

                UIScreen.SetCurrentScreen(null);
                ApplicationData.SetMusic();
                ApplicationData.goToMainMenu();
                

                if (ApplicationData.demoEnabled)
                {
                    // A value of -1 means no time limit has been read yet. DemoTimeLimit is read
                    // with -1 as its default, so a missing property leaves the demo unlimited.
                    if (ApplicationData.demoTimeLeft == -1) {

                            ApplicationData.demoTimeLeft = Application.getApplication().
                                checkIntegerProperty("DemoTimeLimit", -1);

                            if (ApplicationData.demoTimeLeft != -1) {
                
                                ApplicationData.demoTimeLimited = true;

                                // The property value is scaled by 1000, e.g. 60 becomes 60000.
                                ApplicationData.demoTimeLeft *= 1000;
                            }
                        }
                    else {
                        // A value already set before this point marks the demo as time-limited
                        // without reading the property again.
                        ApplicationData.demoTimeLimited = true;
                    }

                    // The game limit follows the same rule with DemoGameLimit, but its value is
                    // kept as read, without scaling.
                    if (ApplicationData.demoLevelsLeft == -1) {

                            ApplicationData.demoLevelsLeft = Application.getApplication().
                                checkIntegerProperty("DemoGameLimit", -1);

                            if (ApplicationData.demoLevelsLeft != -1) {
                
                                ApplicationData.demoLevelLimited = true;

                            }
                        }
                    else {
                        ApplicationData.demoLevelLimited = true;
                    }
                }
			}
        
	}
}
