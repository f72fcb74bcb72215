package dormerix;

import static org.junit.Assert.assertEquals;

import dormerix.project_gui.SelectCountry;
import dormerix.project_gui.SelectTrack;
import dormerix.system.MainActivity;
import dormerix.system.Options;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the game's Activity and plays lines as the start command does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public abstract class GameTestBase {
    protected ActivityController<MainActivity> game;

    @Before
    public void start() {
        // a new install steers by touch
        Options.isAccelerometerActive = false;
        game = Play.start();
    }

    /** Plays the lines and gives what shows after the last one. */
    protected String play(String... lines) throws Exception {
        for (String line : lines) {
            Play.run(game, line);
        }
        return Play.showing(game);
    }

    /** From the main menu to the start of a race of discipline and track (both as on screen, from 0). */
    protected void toRace(int discipline, int track) throws Exception {
        SelectCountry.selectedCountry = 0;
        SelectTrack.selectedRace = 0;
        play("tap 160 181");
        for (int i = 0; i < discipline; i++) {
            play("key DPAD_RIGHT");
        }
        play("key MENU");
        for (int i = 0; i < track; i++) {
            play("key DPAD_RIGHT");
        }
        assertEquals("LoadingLevelScreen", play("key MENU"));
        play("wait 5000");
    }

    /** From the logos to the main menu: English, sound off. */
    protected void toMainMenu() throws Exception {
        assertEquals("MainMenu", play("tap 10 10", "tap 10 10", "tap 160 113", "key BACK", "wait 3200"));
    }
}
