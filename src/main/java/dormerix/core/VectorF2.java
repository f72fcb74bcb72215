package dormerix.core;

public class VectorF2 {
    public float x;
    public float y;

    public void Normalize() {
        float len = (float) Math.sqrt(x * x + y * y);
        if (len > 0) {
            x /= len;
            y /= len;
        }
    }

    /**
     * Unit vector for an angle in degrees; angle 0 points down the slope (+y) and a positive
     * angle gives a negative x, which the skier's move mirrors back to the right.
     */
    public static void VectorFromAngle(float angleDeg, VectorF2 out) {
        double a = Math.toRadians(angleDeg);
        out.x = (float) -Math.sin(a);
        out.y = (float) Math.cos(a);
    }

    /**
     * The heading, in degrees in [0, 360), whose move runs along v once the skier's move has
     * mirrored VectorFromAngle's x.
     */
    public static float AngleFromVector(VectorF2 v) {
        float deg = (float) Math.toDegrees(Math.atan2(v.x, v.y));
        return deg < 0 ? deg + 360 : deg;
    }
}
