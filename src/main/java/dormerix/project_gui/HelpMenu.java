/*
 * Builds the three-entry help list and sends each choice to a screen: the first two entries open a
 * scrolling translated text box, and the third opens the per-discipline list in HelpMenuGameModes.
 * The left soft button repeats the selection of the highlighted row. The right one leaves help for
 * either the in-game menu or the main menu, depending on ApplicationData.generalGameMode. The
 * order of the append calls must stay in step with the indexes tested in currentItemSelected.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.snb_gameplay.Gameplay_snb;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class HelpMenu extends MainListAnimated {

	public HelpMenu() {

		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MENU_GENERAL"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MENU_CONTROLS"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MENU_DISCIPLINES"));
        
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP")));
		// Because index 0 is selected here, constructing this menu immediately makes the general
		// help text box the current screen, with this menu passed as its screen argument.
		currentItemSelected(0);
	}
    
    public void currentItemChanged(int previousId, int currentItemId) {
    }

    public void currentItemSelected(int currentItemId) {
        
        switch (currentItemId) {
        case 0:
        case 1: {
                
            // The width leaves DEFAULT_TEXTBOX_X as a margin on both sides, e.g. a 240-pixel
            // screen with a margin of 10 gives 220.
            MainTextBox help = new MainTextBox(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
                                               ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2,
                                               Platform.DEFAULT_TEXTBOX_H, true, this);
            
            String helpText = "";
            
            switch(currentItemId)              
            {
            case 0:
                help.setCaptionThick(
                    new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID,"HELP_MENU_GENERAL")));
                break;
            case 1:
                help.setCaptionThick(
                    new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID,"HELP_MENU_CONTROLS")));
                break;
            default:
                break;
            }
            
            switch(currentItemId)              
            {
            case 0:
                helpText = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HELP_GENERAL");
                break;
            case 1:
                // The controls text key depends on ApplicationData.isTouchScreen, so touch and key
                // devices read different strings.
                helpText = ApplicationData.lp.getTranslatedString(
                    Options.languageID,(ApplicationData.isTouchScreen? "TID_HELP_CONTROLS_TS":"TID_HELP_CONTROLS"));
                break;	
            default:
                break;		
            }        
            
            help.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
            help.autoSize();
            help.setText(helpText, "+");
            UIScreen.SetCurrentScreen(help);
            break;
        }
        case 2: {
            UIScreen.SetCurrentScreen(new HelpMenuGameModes());
            break;
        }
            
        }
        
    }
    
    
    /**
     * Any mode other than GAME_MODE_MAIN_MENU is treated as being in a game, so the back button
     * returns to InGameMainMenu.
     */
    public boolean rightSoftButton() {
        // main menu game mode: help was opened from the main menu
        if (ApplicationData.generalGameMode != Gameplay_snb.GAME_MODE_MAIN_MENU) 
            UIScreen.SetCurrentScreen(new InGameMainMenu());
        else
            UIScreen.SetCurrentScreen(new MainMenu());
        
        return true;
    }

	public boolean leftSoftButton() {
		currentItemSelected( currentItem);
		return true;
	}
}
