/*
 * Lists the three discipline help topics and opens a scrolling text box for the chosen one, with
 * its caption and body text looked up by translation key. The list's own caption is set only while
 * generalGameMode is GAME_MODE_MAIN_MENU. The same mode test decides where the right soft button
 * goes back to: HelpMenu from the main menu, InGameMainMenu otherwise. Row positions 0 to 2 must
 * match the cases in both switches of currentItemSelected.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.snb_gameplay.Gameplay_snb;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class HelpMenuGameModes extends MainListAnimated {  

    public HelpMenuGameModes() {

        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_SKIING"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_SNOWBOARDING"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_SKIJUMPING"));

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		if(ApplicationData.generalGameMode == Gameplay_snb.GAME_MODE_MAIN_MENU){
            setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(
                                                   Options.languageID, "ID_HELP")));
        }
    }

    public void currentItemChanged(int previousId, int currentItemId) {
    }

    public void currentItemSelected(int currentItemId) {
        
        // The text box is built before the index is checked, so an index outside 0 to 2 still
        // opens it, with no caption set and empty text.
        MainTextBox help = new MainTextBox(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
                                           ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2,
                                           Platform.DEFAULT_TEXTBOX_H, true, this);
        
        String helpText = "";


        switch(currentItemId)              
        {
        case 0:
            help.setCaptionThick(
                new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HELP_SKIING")));
            break;
        case 1:
            help.setCaptionThick(
                new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HELP_SNOWBOARDING")));
            break;
        case 2:
            help.setCaptionThick(
                new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HELP_SKIJUMPING")));
            break;
        default:
            break;
        }

        switch(currentItemId)              
        {
        case 0:
            helpText = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HELP_TEXT_SKIING");
            break;
        case 1:
            helpText = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HELP_TEXT_SNOWBOARDING");				
            break;
        case 2:
            helpText = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HELP_TEXT_SKIJUMPING");				
            break;
        default:
            break;		
        }        

            
        // Passing null for the first pair leaves the left soft button without images; only the
        // back images are given.
        help.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        help.autoSize();
        help.setText(helpText, "+");
        UIScreen.SetCurrentScreen(help);	
    }
    
    
	/**
	 * The mode is read when the button is pressed, not at construction, so the target follows the
	 * current mode.
	 */
	public boolean rightSoftButton() {
		if (ApplicationData.generalGameMode == Gameplay_snb.GAME_MODE_MAIN_MENU) {
			UIScreen.SetCurrentScreen(new HelpMenu());
		} else {
			UIScreen.SetCurrentScreen(new InGameMainMenu());			
		}
		return true;
    }



	/**
	 * Selects the highlighted row, which does the same as releasing that row's button through
	 * actionSoftButton in MainListAnimated.
	 */
	public boolean leftSoftButton() {
		currentItemSelected( currentItem);
		return true;
	}

}
