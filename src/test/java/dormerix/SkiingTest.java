/*
 * Drives the ski disciplines through touch, key and wait commands, reading the skier from the
 * skiing engine singleton and checking the boost, gate arrows, pause, the achievement flags and
 * the career points. toRace(1..3, track) starts slalom, giant slalom or downhill, and toRace(0,
 * ...) starts the snowboard engine's course. Each test starts from the main menu, and static
 * Career and OtherAchievements state carries between calls unless reset.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.project_gameplay.Career;
import dormerix.project_gui.OtherAchievements;
import dormerix.skiing_gameplay.Engine;
import dormerix.snb_gameplay.Skier;
import org.junit.Test;

/** Slalom, giant slalom and downhill, run through the snowboard engine's classes. */
public class SkiingTest extends GameTestBase {
    /**
     * Looks the singleton up on every call, so each assertion reads the skier of the race that is
     * running at that moment.
     */
    private Skier skier() {
        return Engine.m_Engine.GetSkier();
    }

    @Test
    public void aSlalomFillsAndFiresTheBoostFallsAndIsRankedByTheAiTimes() throws Exception {
        toMainMenu();
        Career.reset();
        OtherAchievements.reset();
        // Cleared by hand so the later check shows that a ski fall sets only the ski flag and
        // leaves the snowboard one false.
        OtherAchievements.wasSkierSNBFellDown = false;
        toRace(1, 0);
        play("tap 160 240", "wait 5000");
        assertTrue(skier().GetNitroLoadingPercent() < 100);
        play("wait 4500");
        assertEquals(100, skier().GetNitroLoadingPercent());
        play("key DPAD_DOWN");
        assertEquals(1, skier().GetNitroState());
        play("wait 3500");
        assertEquals(0, skier().GetNitroState());
        // refilled, it fires by a touch between the steering arrows too
        play("wait 9500");
        assertEquals(100, skier().GetNitroLoadingPercent());
        play("tap 160 325");
        assertEquals(1, skier().GetNitroState());
        play("wait 20500");
        assertEquals("RaceSummaryScreen", Play.showing(game));
        assertTrue(OtherAchievements.wasSkierSKIFellDown);
        assertFalse(OtherAchievements.wasSkierSNBFellDown);
        // slalom track 0: the AI takes 16 to 26 s
        int time = skier().GetCurrentTime();
        // Rank points by finish time against the AI's 16 to 26 s: for example 18000 ms is under
        // 21000, so 300; 27000 ms earns 0.
        assertEquals(time < 16000 ? 450 : time < 21000 ? 300 : time <= 26000 ? 100 : 0, Career.totalPoints);
        play("key MENU");
        assertTrue(OtherAchievements.isCompleted(3));
        assertFalse(OtherAchievements.isCompleted(6));
    }

    @Test
    public void arrowsPointToTheNextGateInSlalomButNotInDownhill() throws Exception {
        toMainMenu();
        toRace(2, 0);
        play("tap 160 240", "wait 4000");
        // Discipline 2 maps to selectedRace 1, one less than the toRace index.
        assertEquals(1, Engine.selectedRace);
        assertEquals(1, skier().m_nDirAssistant);
        // Back to the pause menu, up to the abandon entry, then confirm twice to leave the race
        // before starting another.
        play("key BACK", "key DPAD_UP", "key MENU", "key MENU");
        toRace(3, 0);
        play("tap 160 240", "wait 4000");
        assertEquals(2, Engine.selectedRace);
        assertEquals(0, skier().m_nDirAssistant);
    }

    @Test
    public void aSnowboardRaceStillRunsAfterASkiRace() throws Exception {
        toMainMenu();
        toRace(1, 0);
        play("tap 160 240", "wait 5000", "key BACK");
        assertEquals("InGameMainMenu", Play.showing(game));
        int y = (int) skier().GetRealPosY();
        play("wait 1000");
        // While the pause menu is up, the position must not move in a second.
        assertEquals(y, (int) skier().GetRealPosY());
        assertTrue(play("key MENU", "wait 1000").startsWith("race: Gameplay_skiing"));
        assertTrue(skier().GetRealPosY() > y);
        play("key BACK", "key DPAD_UP", "key MENU", "key MENU");
        toRace(0, 0);
        play("tap 160 240", "wait 6000");
        // The snowboard skier is read from its own engine to show that it advances after a ski
        // race.
        assertTrue(dormerix.snb_gameplay.Engine.m_Engine.GetSkier().GetRealPosY() > 200);
    }
}
