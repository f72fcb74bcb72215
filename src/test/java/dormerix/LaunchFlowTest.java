/*
 * Tests the first screens: the logos, the language choice, the sound question and the main menu.
 * Each test plays input lines through GameTestBase and checks the name of the screen shown after
 * them. Every test begins on a newly started Activity, and a call to start() inside a test
 * restarts it.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.ApplicationData;
import dormerix.system.Options;
import org.junit.Test;

/** The start of the game, driven as the start command drives it. */
public class LaunchFlowTest extends GameTestBase {
    @Test
    public void logosGoByThemselvesOrOnATap() throws Exception {
        // With no input, each wait of 3100 ms moves on by one screen.
        assertEquals("SplashScreens", play("wait 3100"));
        assertEquals("SelectDefaultLanguage", play("wait 3100"));
        start();
        // After the restart, one key press still leaves the logos up, and the tap that follows
        // reaches the language screen.
        assertEquals("SplashScreens", play("key DPAD_CENTER"));
        assertEquals("SelectDefaultLanguage", play("tap 10 10"));
    }

    @Test
    public void germanChosenMakesTheNextScreensGerman() throws Exception {
        assertEquals("SelectDefaultLanguage", play("tap 10 10", "tap 10 10", "key BACK"));
        // The tap at 160 163 selects language id 1, and the next screen's strings are German.
        assertEquals("MasterSoundSwitch", play("tap 160 163"));
        assertEquals(1, Options.languageID);
        assertEquals("Spielen", ApplicationData.lp.getTranslatedString(Options.languageID, "TID_PLAY"));
    }

    @Test
    public void soundQuestionSetsSoundAndGoesOnToLoading() throws Exception {
        // MENU answers the sound question with sound on; the tap at 300 460 answers it with sound
        // off.
        assertEquals("LoadingScreen", play("tap 10 10", "tap 10 10", "tap 160 113", "key MENU"));
        assertTrue(ApplicationData.soundEngine.isSoundEnabled());
        start();
        assertEquals("LoadingScreen", play("tap 10 10", "tap 10 10", "tap 160 113", "tap 300 460"));
        assertFalse(ApplicationData.soundEngine.isSoundEnabled());
    }

    @Test
    public void mainMenuRowsAreChosenByTapAndByKeys() throws Exception {
        toMainMenu();
        assertEquals("AboutTB", play("tap 160 365"));
        assertEquals("MainMenu", play("key BACK"));
        assertEquals("HelpMenu", play("key DPAD_DOWN", "key DPAD_DOWN", "key DPAD_DOWN", "key DPAD_CENTER", "key BACK"));
    }

    @Test
    public void quitAsksAndOkEndsTheActivity() throws Exception {
        toMainMenu();
        // BACK on the main menu asks before quitting, and a second BACK returns to the menu.
        assertEquals("AbortApplicationTB", play("key BACK"));
        assertEquals("MainMenu", play("key BACK"));
        assertEquals("AbortApplicationTB", play("tap 160 411"));
        play("key MENU");
        // Confirming with MENU finishes the Activity.
        assertTrue(game.get().isFinishing());
    }
}
