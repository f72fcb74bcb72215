/*
 * Static drawing helpers over the Canvas that SetCanvas installs for the frame; every draw call
 * uses it, so SetCanvas must come first. Anchored positions become top-left corners through
 * AnchorX and AnchorY, and Blit then cuts the source rectangle to both the bitmap and the current
 * clip. Flipped or mirrored regions are first copied into a new transformed bitmap. SetClip keeps
 * one saved canvas state, so each new clip replaces the previous one.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Drawing on the frame's Canvas. Anchors are the J2ME bits: HCENTER 1, VCENTER 2, LEFT 4,
 * RIGHT 8, TOP 16, BOTTOM 32, BASELINE 64. Transforms: 0 none, 1 flipped vertically,
 * 2 mirrored.
 */
public class Graphic2D {
    public static Canvas canvas;
    private static final Paint paint = new Paint();
    /**
     * Save count from the last SetClip, or -1 when nothing is saved on the current canvas.
     */
    private static int clipSave = -1;

    public static void SetCanvas(Canvas c) {
        canvas = c;
        // A new canvas carries none of the old saves, so the count is dropped.
        clipSave = -1;
    }

    public static int AnchorX(int x, int w, int anchor) {
        if ((anchor & 1) != 0) {
            // HCENTER wins over RIGHT: for x 100 and width 40, HCENTER gives 80, RIGHT gives 60,
            // anything else 100.
            return x - w / 2;
        }
        return (anchor & 8) != 0 ? x - w : x;
    }

    public static int AnchorY(int y, int h, int anchor) {
        if ((anchor & 2) != 0) {
            return y - h / 2;
        }
        // BOTTOM and BASELINE both put the image's bottom edge at y.
        return (anchor & (32 | 64)) != 0 ? y - h : y;
    }

    public static void DrawImage(CGTexture t, int x, int y, int anchor) {
        if (t == null) {
            return;
        }
        Blit(t.bitmap, 0, 0, t.GetWidth(), t.GetHeight(), AnchorX(x, t.GetWidth(), anchor), AnchorY(y, t.GetHeight(), anchor));
    }

    public static void Draw(CGTexture t, int x, int y, int transform) {
        // Anchor 20 is TOP|LEFT, so x, y is the top-left corner.
        DrawRegion(t, 0, 0, t.GetWidth(), t.GetHeight(), transform, x, y, 20);
    }

    public static void DrawRegion(CGTexture t, int srcX, int srcY, int srcW, int srcH, int transform,
                                  int x, int y, int anchor) {
        if (t == null) {
            return;
        }
        // Anchoring uses the requested region size, before it is cut to the bitmap below.
        x = AnchorX(x, srcW, anchor);
        y = AnchorY(y, srcH, anchor);
        if (transform == 0) {
            Blit(t.bitmap, srcX, srcY, srcW, srcH, x, y);
            return;
        }
        // createBitmap needs a region inside the bitmap, so the size is cut to what lies past
        // srcX, srcY; an empty remainder draws nothing.
        srcW = Math.min(srcW, t.GetWidth() - srcX);
        srcH = Math.min(srcH, t.GetHeight() - srcY);
        if (srcW <= 0 || srcH <= 0) {
            return;
        }
        Matrix m = new Matrix();
        // Mirroring (2) negates x and flipping (1) negates y.
        m.setScale(transform == 2 ? -1 : 1, transform == 1 ? -1 : 1);
        Blit(Bitmap.createBitmap(t.bitmap, srcX, srcY, srcW, srcH, m, false), 0, 0, srcW, srcH, x, y);
    }

    /** Copies the part of b at (sx, sy, w, h) to (dx, dy), cut to the image and the clip. */
    private static void Blit(Bitmap b, int sx, int sy, int w, int h, int dx, int dy) {
        Rect clip = canvas.getClipBounds();
        // Each edge is the tightest of the destination, the clip and the bitmap's own edge: for dx
        // 10, sx 5, w 50, a 40-wide bitmap and a clip of 0..100, left is 10 and right is min(60,
        // min(100, 45)) = 45.
        int left = Math.max(dx, Math.max(clip.left, dx - sx));
        int top = Math.max(dy, Math.max(clip.top, dy - sy));
        int right = Math.min(dx + w, Math.min(clip.right, dx - sx + b.getWidth()));
        int bottom = Math.min(dy + h, Math.min(clip.bottom, dy - sy + b.getHeight()));
        if (left >= right || top >= bottom) {
            return;
        }
        // The source rectangle is the destination moved back by dx - sx, so both are the same size
        // and nothing is scaled.
        canvas.drawBitmap(b, new Rect(sx + left - dx, sy + top - dy, sx + right - dx, sy + bottom - dy),
                new Rect(left, top, right, bottom), null);
    }

    public static void DrawR(CGTexture t, int srcX, int srcY, int srcW, int srcH, int x, int y, int transform) {
        DrawRegion(t, srcX, srcY, srcW, srcH, transform, x, y, 20);
    }

    /** Colours are drawn opaque, whether given as 0xRRGGBB or 0xAARRGGBB. */
    public static void SetColor(int color) {
        paint.setColor(0xFF000000 | color);
    }

    public static void FillRect(int x, int y, int w, int h) {
        canvas.drawRect(new Rect(x, y, x + w, y + h), paint);
    }

    public static void SetClip(int x, int y, int w, int h) {
        if (clipSave >= 0) {
            // Returning to the saved state removes the previous clip before the new one is
            // applied.
            canvas.restoreToCount(clipSave);
        }
        clipSave = canvas.save();
        canvas.clipRect(x, y, x + w, y + h);
    }
}
