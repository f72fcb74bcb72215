/*
 * Tests ski jumping reached through the menus, where toRace(4, track) presses right four times to
 * get to its row and then picks a track. The tests read the jump engine's phase, click count,
 * speed and hill through Gameplay_jump, and points and achievements through Career and
 * OtherAchievements. Several tests leave a race the same way: the pause corner, UP, and two MENUs.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.project_gameplay.Career;
import dormerix.project_gui.OtherAchievements;
import dormerix.skijump_gameplay.Gameplay_jump;
import dormerix.skijump_gameplay.JHGenerator;
import org.junit.Test;

/** Ski jumping on the four hills. */
public class SkiJumpTest extends GameTestBase {
    @Test
    public void aTelemarkIsTwoClicksNearTheGroundAndTheJumpIsPaidOnce() throws Exception {
        toMainMenu();
        Career.reset();
        OtherAchievements.reset();
        toRace(4, 0);
        // The tap starts the jump, and 6.7 s later the in-run phase is under way.
        assertTrue(play("tap 160 240", "wait 6700").contains("SpeedUpJumpPhase"));
        assertTrue(play("key DPAD_CENTER", "wait 7850").contains("FlyJumpPhase"));
        // Two presses 40 ms apart near the ground are counted as two clicks.
        play("key DPAD_CENTER", "wait 40", "key DPAD_CENTER", "wait 400");
        assertEquals(2, Gameplay_jump.m_EngineSkiJump.getNumClicks());
        assertEquals("RaceSummaryScreen", play("wait 30000"));
        // The jump pays 300 points at the summary, and leaving with MENU does not pay them again.
        assertEquals(300, Career.totalPoints);
        assertEquals("SelectCountry", play("key MENU"));
        assertEquals(300, Career.totalPoints);
        // This jump completes achievement 5 but not achievement 2.
        assertTrue(OtherAchievements.isCompleted(5));
        assertFalse(OtherAchievements.isCompleted(2));
    }

    @Test
    public void eachTrackJumpsItsOwnHill() throws Exception {
        toMainMenu();
        for (int track = 1; track <= 3; track++) {
            // Tracks 1 to 3 of row 4 are unlocked so that toRace can move right onto them.
            Career.unlock(4, track);
        }
        float[] pointK = new float[4];
        for (int track = 0; track < 4; track++) {
            toRace(4, track);
            assertEquals(track, Gameplay_jump.jumpingHillID);
            pointK[track] = JHGenerator.currJH.pointK;
            play("tap 300 460", "key DPAD_UP", "key MENU", "key MENU");
        }
        // The hills' K points rise strictly from track 0 to track 3.
        assertTrue(pointK[0] < pointK[1] && pointK[1] < pointK[2] && pointK[2] < pointK[3]);
    }

    @Test
    public void pauseStopsTheJumpAndTheRightSoftKeyAsksToLeave() throws Exception {
        toMainMenu();
        toRace(4, 0);
        assertEquals("InGameMainMenu", play("tap 160 240", "wait 3000", "tap 300 460"));
        assertTrue(play("wait 5000", "key MENU", "wait 1000").contains("SpeedUpJumpPhase"));
        assertTrue(play("wait 3000").contains("FlyJumpPhase"));
        // the pause corner's touch is not also a landing click
        assertEquals("InGameMainMenu", play("tap 300 460"));
        // The pause tap has added no click.
        assertEquals(0, Gameplay_jump.m_EngineSkiJump.getNumClicks());
        assertTrue(play("key MENU").contains("FlyJumpPhase"));
        assertEquals("InGameMainMenu", play("key BACK"));
        // The row at 160 371 in the pause menu, confirmed with MENU, leaves for the main menu.
        assertEquals("MainMenu", play("tap 160 371", "key MENU"));
    }

    @Test
    public void holdingDownOnTheInRunHoldsTheSpeedBack() throws Exception {
        toMainMenu();
        float[] speed = new float[2];
        for (int run = 0; run < 2; run++) {
            toRace(4, 0);
            // The second run holds DPAD_DOWN for the same 3000 ms that the first run simply waits,
            // so both are measured after equal time.
            play("tap 160 240", "wait 500", run == 0 ? "wait 3000" : "key DPAD_DOWN 3000");
            speed[run] = Gameplay_jump.m_EngineSkiJump.GetSpeedUpCurVelocity();
            play("tap 300 460", "key DPAD_UP", "key MENU", "key MENU");
        }
        assertTrue(speed[1] < speed[0]);
    }

    @Test
    public void allJumpHillsUnlockedIsTheJumpRowsAchievement() throws Exception {
        toMainMenu();
        OtherAchievements.reset();
        Career.reset();
        // giant slalom's row first, then ski jumping's
        for (int row = 2; row <= 4; row += 2) {
            for (int track = 1; track <= 3; track++) {
                Career.unlock(row, track);
            }
            toRace(4, 0);
            // The 60 s wait runs the jump to its summary, and MENU leaves it.
            play("tap 160 240", "wait 60000", "key MENU");
            // Achievement 2 stays incomplete after row 2's tracks are unlocked and completes once
            // row 4's are unlocked too.
            assertEquals(row == 4, OtherAchievements.isCompleted(2));
        }
    }
}
