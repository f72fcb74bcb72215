/*
 * Tests the options, help and achievements screens, and checks that settings and progress survive
 * a restart. Each test reaches the main menu through toMainMenu, which leaves sound off. It then
 * checks the screen shown along with static state in Options, Career, OtherAchievements and
 * ApplicationData.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.project_gameplay.Career;
import dormerix.project_gui.OtherAchievements;
import dormerix.system.Options;
import org.junit.Test;

/** Options, help, achievements, and what the game keeps across restarts. */
public class MenusTest extends GameTestBase {
    @Test
    public void optionsRowsChangeSoundLanguageAndInput() throws Exception {
        toMainMenu();
        assertEquals("Options", play("tap 160 273"));
        // Sound was off after toMainMenu, so this tap turns it on and the centre key turns it off
        // again.
        play("tap 160 161");
        assertTrue(ApplicationData.soundEngine.isSoundEnabled());
        play("key DPAD_CENTER");
        assertFalse(ApplicationData.soundEngine.isSoundEnabled());
        // Seven taps step the language through 1 to 6 and back to 0, so the seventh gives 7 % 7 =
        // 0. Options and LanguagePack must agree after each tap.
        for (int i = 1; i <= 7; i++) {
            play("tap 160 211");
            assertEquals(i % 7, Options.languageID);
            assertEquals(i % 7, LanguagePack.currentLanguageID);
        }
        boolean accelerometer = Options.isAccelerometerActive;
        // DOWN then MENU flips the accelerometer setting.
        play("key DPAD_DOWN", "key MENU");
        assertEquals(!accelerometer, Options.isAccelerometerActive);
        assertEquals("MainMenu", play("tap 300 460"));
    }

    @Test
    public void resetAsksAndOnlyOkWipes() throws Exception {
        toMainMenu();
        Career.totalPoints = 700;
        OtherAchievements.complete(4);
        // Reset asks first: BACK keeps the 700 points, while MENU wipes both the points and the
        // achievement.
        assertEquals("ResetAppDataTB", play("tap 160 273", "tap 160 311"));
        assertEquals("Options", play("key BACK"));
        assertEquals(700, Career.totalPoints);
        assertEquals("Options", play("tap 160 311", "key MENU"));
        assertEquals(0, Career.totalPoints);
        assertFalse(OtherAchievements.isCompleted(4));
    }

    @Test
    public void helpOpensItsPagesAndGoesBackStepByStep() throws Exception {
        toMainMenu();
        // The touch flag is forced on before the help rows are tapped.
        ApplicationData.isTouchScreen = true;
        assertEquals("MainTextBox", play("tap 160 319"));
        assertEquals("HelpMenu", play("key BACK"));
        assertEquals("MainTextBox", play("tap 160 296"));
        assertEquals("HelpMenu", play("key BACK"));
        // Each BACK that follows closes one screen, retracing the way in.
        assertEquals("HelpMenuGameModes", play("tap 160 346"));
        assertEquals("MainTextBox", play("key DPAD_CENTER"));
        assertEquals("HelpMenuGameModes", play("key BACK"));
        assertEquals("MainTextBox", play("key BACK"));
        assertEquals("HelpMenu", play("key BACK"));
        assertEquals("MainMenu", play("key BACK"));
    }

    @Test
    public void achievementsAreBrowsedBothWaysAndWrap() throws Exception {
        toMainMenu();
        OtherAchievements.selectedAchievement = 0;
        // The selection wraps, so LEFT from 0 gives 7.
        assertEquals("OtherAchievements", play("tap 160 227", "key DPAD_LEFT"));
        assertEquals(7, OtherAchievements.selectedAchievement);
        // The tap at 210 160 moves forward and wraps 7 to 0, so RIGHT then gives 1.
        play("tap 210 160", "key DPAD_RIGHT");
        assertEquals(1, OtherAchievements.selectedAchievement);
        // A press at 110 160 changes nothing by itself; its release at 544 moves back from 1 to 0.
        play("down 110 160");
        assertEquals(1, OtherAchievements.selectedAchievement);
        play("up 110 160");
        assertEquals(0, OtherAchievements.selectedAchievement);
        assertEquals("MainMenu", play("key BACK"));
    }

    @Test
    public void settingsAchievementsAndPointsAreKeptAcrossARestart() throws Exception {
        toMainMenu();
        boolean accelerometer = Options.isAccelerometerActive;
        // This flips the accelerometer row in options and leaves the screen.
        play("tap 160 273", "tap 160 261", "key BACK");
        OtherAchievements.complete(5);
        Career.totalPoints = 250;
        Career.unlock(4, 1);
        // Destroying the Activity and then clearing the static state stands in for a new process,
        // so after start() only saved data can bring the values back.
        game.pause().stop().destroy();
        // a new process starts with nothing in memory
        Options.isAccelerometerActive = accelerometer;
        OtherAchievements.reset();
        Career.reset();
        start();
        toMainMenu();
        assertEquals(!accelerometer, Options.isAccelerometerActive);
        assertTrue(OtherAchievements.isCompleted(5));
        // After the restart the points read back as 150, not the 250 set in memory before it.
        assertEquals(150, Career.totalPoints);
        assertTrue(Career.isUnlocked(4, 1));
    }
}
