/*
 * Builds a bold, outlined text style from a small key=value file, then measures or draws strings
 * with it. The constructor reads the file and sets up a fill Paint plus a stroke copy of it in the
 * outline colour. draw paints the stroke first and the fill over it, so the fill covers the
 * stroke's inner half.
 */
package dormerix.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import dormerix.system.FileManager;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A font drawn with Android's Paint. Its .fte file holds "key=value" lines: height (pixels at
 * 320 px screen width, scaled with the screen), color and outline (RRGGBB).
 */
public class GameFont {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int height = 16;

    public GameFont(String path) {
        // White text with a black outline when the file lacks these keys or cannot be opened.
        int color = 0xFFFFFF, edge = 0x000000;
        InputStream in = FileManager.OpenFile(path);
        if (in != null) {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                for (String line; (line = r.readLine()) != null; ) {
                    int eq = line.indexOf('=');
                    if (eq < 0) {
                        continue;
                    }
                    String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
                    if (key.equals("height")) {
                        // E.g. height=20 on a 480 px wide screen gives 20 * 480 / 320 = 30.
                        height = Integer.parseInt(value) * Math.max(ApplicationData.screenWidth, 1) / 320;
                    } else if (key.equals("color")) {
                        color = Integer.parseInt(value, 16);
                    } else if (key.equals("outline")) {
                        edge = Integer.parseInt(value, 16);
                    }
                }
            } catch (java.io.IOException e) {
                Log.DEBUG_LOG(4, "Reading font " + path + " failed!");
            }
        }
        fill.setTypeface(Typeface.DEFAULT_BOLD);
        fill.setTextSize(height * 0.85f);
        // Colours in the file carry no alpha, so full opacity is added here.
        fill.setColor(0xFF000000 | color);
        // Copies size, typeface and colour from the fill before the style becomes a stroke.
        outline.set(fill);
        outline.setStyle(Paint.Style.STROKE);
        // An eighth of the height, at least 2 px: height 30 gives 3.75.
        outline.setStrokeWidth(Math.max(2, height / 8f));
        outline.setColor(0xFF000000 | edge);
    }

    public int getFontHeight() {
        return height;
    }

    /** Texts are plain Unicode, so a code-built string needs no change. */
    public String encodeDynamicString(String raw) {
        return raw;
    }

    public int stringWidth(String s) {
        return (int) Math.ceil(fill.measureText(s));
    }

    /** Draws s with its top-left corner at (x, y). */
    public void draw(Canvas c, String s, int x, int y) {
        // Centres the glyphs in a box that is height tall. With height 30, ascent -20 and descent
        // 5, the baseline sits at y + (30 + 15) / 2 = y + 22.5.
        float base = y + (height - (fill.descent() + fill.ascent())) / 2f;
        c.drawText(s, x, base, outline);
        c.drawText(s, x, base, fill);
    }
}
