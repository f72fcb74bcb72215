/*
 * Asks the player to confirm quitting the application. The left soft button, shown with the OK
 * image, quits; the right one, shown with Cancel, goes back to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class AbortApplicationTB extends MainTextBox
{															
	public AbortApplicationTB()
	{
		super(	Platform.DEFAULT_TEXTBOX_X, 
				Platform.DEFAULT_TEXTBOX_Y,  							
				ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2,
				Platform.DEFAULT_TEXTBOX_H,
				false);
		// Lets the left soft button act, so OK reaches leftSoftButton.
		enableLeftSoftButton = true;
		autoSize();

		 setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_QUIT")));
		 setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ABORT_GAME_TEXT"));
				
         setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL ,ObjectsCache.menuSbCANCEL_a);
	}

	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}
	public boolean leftSoftButton()
	{	
		ApplicationData.quitApp();
		return true;
	}			
}
