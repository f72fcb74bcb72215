package dormerix.core;

public class MathExt {
    /**
     * Intersection of segment a (a1 to a2) with segment b (b1 to b2). Returns the hit's position
     * along a as a fraction of its length, or -1 when the segments do not cross.
     */
    public static float CheckSections(float ax1, float ay1, float ax2, float ay2,
                                      float bx1, float by1, float bx2, float by2) {
        float dax = ax2 - ax1, day = ay2 - ay1, dbx = bx2 - bx1, dby = by2 - by1;
        float den = dax * dby - day * dbx;
        if (den == 0) {
            return -1;
        }
        float t = ((bx1 - ax1) * dby - (by1 - ay1) * dbx) / den;
        float u = ((bx1 - ax1) * day - (by1 - ay1) * dax) / den;
        if (t < 0 || t > 1 || u < 0 || u > 1) {
            return -1;
        }
        return t;
    }
}
