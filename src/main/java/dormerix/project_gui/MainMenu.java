/*
 * Main menu list with six entries; choosing one replaces the current screen with the matching
 * screen, from SelectCountry for play through to AbortApplicationTB. A selection comes from
 * releasing an item button or pressing the left soft button on the highlighted row, or, for quit
 * only, from the right soft button. The order of the append calls fixes the indexes tested in
 * currentItemSelected, so adding or moving an entry means changing both.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class MainMenu extends MainListAnimated {

    /**
     * This field is public static and is not used in this class, so its value is shared by any
     * screen that reads it.
     */
    public static int selectedGameMode;

    public MainMenu() {

        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_PLAY"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_WORLD_CUP_ACHIEVEMENTS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_OPTIONS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_QUIT"));
        
        AddArrows();

        // Null right images leave the back position without images, but the right button still
        // works and selects quit.
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);

		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(
                                                                                Options.languageID, "ID_MAIN_MENU")));
    }

    public void currentItemChanged(int previousId, int currentItemId) {

	}

	public void currentItemSelected(int currentItemId) {
        
        switch (currentItemId)
        {
        case 0:
        {
            UIScreen.SetCurrentScreen(new SelectCountry());
            break;
        }

        case 1:
        {
            UIScreen.SetCurrentScreen(new OtherAchievements());
            break;
        }
            
        case 2:
        {
            
            // Options here is the imported dormerix.system.Options, the same class whose static
            // languageID picks the strings above.
            UIScreen.SetCurrentScreen(new Options());
            break;
        }
        case 3:
        {
            UIScreen.SetCurrentScreen(new HelpMenu());
            break;
        }

        case 4:
        {
            UIScreen.SetCurrentScreen(new AboutTB());
            break;
        }
        case 5:
        {
            UIScreen.SetCurrentScreen(new AbortApplicationTB());
            break;
        }
        }
    }
    public boolean actionSoftButton(int nID, boolean pressed) {

        if(pressed) {
            return super.actionSoftButton(nID, pressed);
        }
        else 
        {
            // list item buttons use IDs starting at 1000
            if (nID >= 1000) {
                
                currentItemSelected(nID - 1000);
                return true;
            }

            return super.actionSoftButton(nID, pressed);
        }
    }
    
    public boolean leftSoftButton() {
        
        currentItemSelected(currentItem);
        return true;
	}

    public boolean rightSoftButton() {
        // same as choosing "Quit"
        currentItemSelected(5);
        return true;
    }

}
