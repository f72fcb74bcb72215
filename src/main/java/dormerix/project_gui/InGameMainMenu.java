/*
 * A menu over a paused race whose items, in order, resume, open options, open help and lead to
 * abandoning. OK passes the list's current index to currentItemSelected, and Back passes 0.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/** The menu over a paused race: resume, options, help, abandon. Back resumes. */
public class InGameMainMenu extends MainListAnimated {
    public InGameMainMenu() {
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_PLAY"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_OPTIONS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_QUIT"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_MAIN_MENU")));
    }

    public void currentItemSelected(int currentItemId) {
        switch (currentItemId) {
            case 0:
                ApplicationData.game.resumeGame();
                // Null clears the screen and anything waiting, leaving the race that resumeGame
                // just unpaused.
                UIScreen.SetCurrentScreen(null);
                break;
            case 1:
                UIScreen.SetCurrentScreen(new Options());
                break;
            case 2:
                UIScreen.SetCurrentScreen(new HelpMenu());
                break;
            case 3:
                // Abandoning goes through a further screen and does not end the race here.
                UIScreen.SetCurrentScreen(new AbortGameTB());
                break;
            default:
                break;
        }
    }

    public boolean leftSoftButton() {
        currentItemSelected(currentItem);
        return true;
    }

    public boolean rightSoftButton() {
        // Back acts as item 0, so it resumes exactly as choosing the first item does.
        currentItemSelected(0);
        return true;
    }
}
