package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/** An image held in memory. */
public class CGTexture {
    public final Bitmap bitmap;

    public CGTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int GetWidth() {
        return bitmap.getWidth();
    }

    public int GetHeight() {
        return bitmap.getHeight();
    }

    /**
     * A copy of src turned by angle radians about the pivot (px, py), clipped to the size of src,
     * so it can be drawn at the same top-left as the unturned image.
     */
    public static CGTexture RotateWithClip(CGTexture src, float angle, int px, int py) {
        Bitmap out = Bitmap.createBitmap(src.GetWidth(), src.GetHeight(), Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix();
        m.setRotate((float) Math.toDegrees(angle), px, py);
        new Canvas(out).drawBitmap(src.bitmap, m, null);
        return new CGTexture(out);
    }
}
