package dormerix.project_gameplay;

import dormerix.project_gui.OtherAchievements;

/** The player's achievements as a whole. */
public class CGAchievements {
    /** Makes every achievement not done again. */
    public static void Reset() {
        OtherAchievements.reset();
    }
}
