package dormerix.project_gameplay;

/** The player's career as a whole. */
public class CGUserCareer {
    /** Takes the points and the unlocked tracks back to the start. */
    public static void Reset() {
        Career.reset();
    }

    /** Reset, and the championship careers back to their starting points and no items. */
    public static void ResetAll() {
        Reset();
        dormerix.snb_gameplay.Career.points = dormerix.snb_gameplay.Career.startPoints;
        dormerix.snb_gameplay.Career.resetItems();
        dormerix.skiing_gameplay.Career.points = dormerix.skiing_gameplay.Career.startPoints;
    }
}
