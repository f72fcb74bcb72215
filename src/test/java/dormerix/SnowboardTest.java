/*
 * Covers the front-end flow and the snowboard race. It steps the discipline and track menus, buys
 * locked tracks with career points, loads courses, and runs track 0 through its jump, boost, fall
 * and steering. It also checks tilt control and the pause and abandon menus, and shows that the
 * summary pays rank points once and that the points and achievements come back after a restart.
 * Every test drives the game through play(...), whose result is the name of the screen that is
 * showing, and reads the skier from the snowboard engine singleton.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.Career;
import dormerix.project_gui.OtherAchievements;
import dormerix.project_gui.SelectCountry;
import dormerix.project_gui.SelectTrack;
import dormerix.snb_gameplay.Engine;
import dormerix.snb_gameplay.Gameplay_snb;
import dormerix.system.Options;
import org.junit.Test;

/** Choosing a discipline and a track, unlocking, and racing the snowboard course. */
public class SnowboardTest extends GameTestBase {
    private int skierState() {
        return Engine.m_Engine.GetSkier().getState();
    }

    @Test
    public void disciplinesAreSteppedBothWaysAndWrap() throws Exception {
        toMainMenu();
        SelectCountry.selectedCountry = 0;
        // From discipline 0, stepping left wraps to the last one, 4, and the tap on the right
        // arrow wraps back to 0.
        assertEquals("SelectCountry", play("tap 160 181", "key DPAD_LEFT"));
        assertEquals(4, SelectCountry.selectedCountry);
        play("tap 290 155");
        assertEquals(0, SelectCountry.selectedCountry);
        assertEquals("SelectTrack", play("key MENU"));
        assertEquals("SelectCountry", play("key BACK"));
        assertEquals("MainMenu", play("key BACK"));
    }

    @Test
    public void aLockedTrackIsBoughtOnlyWhenAffordable() throws Exception {
        toMainMenu();
        Career.reset();
        // 150 points buy one track: the purchase leaves 50, which is too little for track 2, so
        // MENU stays on SelectTrack.
        Career.totalPoints = 150;
        SelectTrack.selectedRace = 0;
        play("tap 160 181", "key MENU", "key DPAD_RIGHT");
        assertEquals("ConfirmTransaction", play("key MENU"));
        // Backing out of the confirmation costs nothing; the points stay at 150.
        assertEquals("SelectTrack", play("key BACK"));
        assertEquals(150, Career.totalPoints);
        assertEquals("SelectTrack", play("key MENU", "key MENU"));
        assertTrue(Career.isUnlocked(0, 1));
        assertEquals(50, Career.totalPoints);
        assertEquals("SelectTrack", play("key DPAD_RIGHT", "key MENU"));
        assertFalse(Career.isUnlocked(0, 2));
    }

    @Test
    public void loadingStartsTheChosenCourseWithNoScreenUp() throws Exception {
        toMainMenu();
        // Track 3 has to be unlocked before it can be loaded.
        Career.unlock(0, 3);
        int[] finish = new int[4];
        // Steps by 3, so only tracks 0 and 3 are loaded, and finish is indexed by track number.
        for (int track = 0; track < 4; track += 3) {
            toRace(0, track);
            assertNull(UIScreen.GetCurrentScreen());
            assertEquals(4, ApplicationData.generalGameMode);
            // The last checkpoint marks the finish, which must differ between the two courses.
            finish[track] = Engine.m_Engine.GetMap().GetCheckPoint(Engine.m_Engine.GetMap().GetCheckPointsSize() - 1);
            play("key BACK", "key DPAD_UP", "key MENU", "key MENU");
        }
        assertNotEquals(finish[0], finish[3]);
    }

    /** Track 0 from the start: jumps the hole, takes the boost, falls at the rock, steers past it, finishes. */
    private void raceTrackZero() throws Exception {
        OtherAchievements.wasSkierSNBFellDown = false;
        toRace(0, 0);
        // Before the start tap the skier is in state 1; the rock fall later shows as state 5.
        assertEquals(1, skierState());
        play("tap 160 240", "wait 8200", "key DPAD_UP", "wait 2000");
        assertTrue(Engine.m_Engine.GetSkier().GetRealPosY() > 1000);
        assertFalse(OtherAchievements.wasSkierSNBFellDown);
        play("wait 3600");
        assertEquals(5, skierState());
        play("wait 1700");
        float x = Engine.m_Engine.GetSkier().GetRealPosX();
        // Holding left for 700 ms must lower x, and holding right afterwards must raise it again,
        // which is how the skier steers round the rock.
        play("key DPAD_LEFT 700");
        assertTrue(Engine.m_Engine.GetSkier().GetRealPosX() < x);
        x = Engine.m_Engine.GetSkier().GetRealPosX();
        play("key DPAD_RIGHT 1000", "wait 1000");
        assertTrue(Engine.m_Engine.GetSkier().GetRealPosX() > x);
        play("wait 20000");
    }

    @Test
    public void aRaceIsWonByJumpingAndSteeringPastTheObstacles() throws Exception {
        toMainMenu();
        raceTrackZero();
        assertEquals("RaceSummaryScreen", Play.showing(game));
        assertTrue(OtherAchievements.wasSkierSNBFellDown);
    }

    @Test
    public void tiltSteersOnlyOnceChosenInOptions() throws Exception {
        toMainMenu();
        toRace(0, 0);
        play("tap 160 240", "wait 4000", "tilt -3", "wait 1000");
        // With tilt off in the options, the skier keeps its starting x of 535 despite the tilt.
        assertEquals(535, (int) Engine.m_Engine.GetSkier().GetRealPosX());
        // Goes from the pause menu into the options, turns the accelerometer on and backs out.
        play("key BACK", "tap 160 371", "key MENU", "tap 160 273", "tap 160 261", "key BACK");
        assertTrue(Options.isAccelerometerActive);
        toRace(0, 0);
        play("tap 160 240", "wait 4000", "tilt -3", "wait 1000");
        float x = Engine.m_Engine.GetSkier().GetRealPosX();
        // Once tilt is on, -3 moves the skier right of 535 and +3 then moves it back left.
        assertTrue(x > 535);
        play("tilt 3", "wait 2500");
        assertTrue(Engine.m_Engine.GetSkier().GetRealPosX() < x);
    }

    @Test
    public void pauseStopsTheRaceUntilResumedAndAbandonAsksFirst() throws Exception {
        toMainMenu();
        toRace(0, 0);
        // Pressing the pause button opens no screen; the menu appears only on release.
        play("tap 160 240", "wait 5000", "down 300 460");
        assertNull(UIScreen.GetCurrentScreen());
        assertEquals("InGameMainMenu", play("up 300 460"));
        int time = Engine.m_Engine.GetSkier().GetCurrentTime();
        play("wait 3000");
        // The race clock stands still while paused and runs again after MENU resumes.
        assertEquals(time, Engine.m_Engine.GetSkier().GetCurrentTime());
        assertTrue(play("key MENU", "wait 500").startsWith("race"));
        assertTrue(Engine.m_Engine.GetSkier().GetCurrentTime() > time);
        assertEquals("InGameMainMenu", play("key BACK"));
        // Abandoning shows a confirmation, which BACK cancels and MENU accepts.
        assertEquals("AbortGameTB", play("tap 160 371"));
        assertEquals("InGameMainMenu", play("key BACK"));
        assertEquals("MainMenu", play("tap 160 371", "key MENU"));
    }

    @Test
    public void theSummaryPaysTheRankOnceAndAchievementsAreKept() throws Exception {
        toMainMenu();
        Career.reset();
        OtherAchievements.reset();
        raceTrackZero();
        assertEquals(450, Career.totalPoints);
        play("wait 3000");
        // Waiting on the summary must not pay the 450 a second time.
        assertEquals(450, Career.totalPoints);
        assertEquals("SelectCountry", play("key MENU"));
        assertTrue(OtherAchievements.isCompleted(4));
        assertFalse(OtherAchievements.isCompleted(7));
        assertTrue(ApplicationData.game instanceof Gameplay_snb);
        // Both stores are reset in memory before start(), so the checks that follow can pass only
        // if the restart reloads the kept points and achievements.
        game.pause().stop().destroy();
        OtherAchievements.reset();
        Career.reset();
        start();
        toMainMenu();
        assertTrue(OtherAchievements.isCompleted(4));
        assertEquals(450, Career.totalPoints);
    }
}
