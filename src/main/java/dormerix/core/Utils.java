/*
 * Text helpers over the game fonts: drawing at an anchor point, formatting a time, and wrapping
 * text to a width. Each helper fetches its font by ID from ApplicationData.
 */
package dormerix.core;

import dormerix.graphic2d.Graphic2D;
import java.util.Vector;

public class Utils {
    public static void drawString(String text, int x, int y, int anchor, int fontID) {
        GameFont f = ApplicationData.getFontByID(fontID);
        // The anchor turns (x, y) into the top-left corner that GameFont.draw takes, using the
        // measured width and the font height.
        f.draw(Graphic2D.canvas, text, Graphic2D.AnchorX(x, f.stringWidth(text), anchor),
                Graphic2D.AnchorY(y, f.getFontHeight(), anchor));
    }

    /** Draws a time as minutes:seconds.hundredths. */
    public static void drawTimeString(long timeMs, int x, int y, int anchor, int fontID) {
        // Hundredths of a second: 83456 ms gives cs 8345, drawn as 1:23.45.
        long cs = timeMs / 10;
        drawString(String.format("%d:%02d.%02d", cs / 6000, cs / 100 % 60, cs % 100), x, y, anchor, fontID);
    }

    /** Splits text at separator, then wraps each part into lines no wider than width. */
    public static Vector splitText(String text, String separator, int width, int fontID) {
        GameFont f = ApplicationData.getFontByID(fontID);
        Vector<String> lines = new Vector<>();
        int start = 0;
        while (true) {
            // An empty separator leaves the whole text as one part.
            int end = separator.length() == 0 ? -1 : text.indexOf(separator, start);
            String part = end < 0 ? text.substring(start) : text.substring(start, end);
            String line = "";
            for (String word : part.split(" ")) {
                String next = line.length() == 0 ? word : line + " " + word;
                // A word moves to a new line only when the line already holds a word, so a word
                // wider than width still gets a line of its own.
                if (line.length() > 0 && f.stringWidth(next) > width) {
                    lines.addElement(line);
                    next = word;
                }
                line = next;
            }
            lines.addElement(line);
            if (end < 0) {
                return lines;
            }
            start = end + separator.length();
        }
    }
}
