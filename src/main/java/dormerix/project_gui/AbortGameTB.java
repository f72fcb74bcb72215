package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.snb_gameplay.Gameplay_snb;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * In-game abort confirmation. Cancel returns to the in-game menu and OK leaves the race for the
 * main menu.
 */
public class AbortGameTB extends MainTextBox
{															
	public AbortGameTB()
	{
		super(	Platform.DEFAULT_TEXTBOX_X, 
				Platform.DEFAULT_TEXTBOX_Y,  							
				ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2,
				Platform.DEFAULT_TEXTBOX_H,
				false);
		enableLeftSoftButton = true;
		autoSize();

		 setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ABORT_GAME_HEADER")));
		 setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ABORT_GAME_TEXT"));
				
         setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
	}

	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new InGameMainMenu());
		return true;
	}
	public boolean leftSoftButton()
	{	
		// The current screen is cleared and the main menu mode set before the music and the menu are
		// switched. Keep this order.
		UIScreen.SetCurrentScreen(null);
		// back to the main menu game mode
		ApplicationData.generalGameMode = Gameplay_snb.GAME_MODE_MAIN_MENU;
		ApplicationData.SetMusic();
		ApplicationData.goToMainMenu();		
		return true;
	}			
}
