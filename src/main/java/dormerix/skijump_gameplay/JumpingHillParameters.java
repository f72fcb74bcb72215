package dormerix.skijump_gameplay;

/** The size of each jumping hill: its K point in metres, and where the hill starts. */
public class JumpingHillParameters {
    private static final float[] K_POINTS = {90f, 105f, 120f, 140f};
    public float pointK;
    public int hillOriginX;
    public int hillOriginZ;

    public static JumpingHillParameters getJumpingHillParameters(int hillID) {
        JumpingHillParameters p = new JumpingHillParameters();
        p.pointK = K_POINTS[hillID % K_POINTS.length];
        return p;
    }
}
