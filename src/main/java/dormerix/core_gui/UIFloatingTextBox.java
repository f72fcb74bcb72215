/*
 * A box that shows one text over a screen. setText restarts the reveal only when the text changes,
 * onUpdate moves the reveal on, and draw wraps the shown part to the box and centres it
 * vertically.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import java.util.Vector;

/**
 * A text box drawn over a screen. With typing on, a new text appears letter by letter as the box
 * is updated; otherwise at once.
 */
public class UIFloatingTextBox {
    public boolean hasBackground = true;
    public int fontID;
    private final boolean typing;
    private final int x, w, h;
    private int y;
    private String text = "";
    private int shown;
    private int time;

    public UIFloatingTextBox(boolean typing, int x, int y, int w, int h) {
        this.typing = typing;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public void setText(String s) {
        // Setting the same text again keeps the reveal and its timer where they were.
        if (!s.equals(text)) {
            text = s;
            shown = typing ? 0 : s.length();
            time = 0;
        }
    }

    public void setPositionY(int newY) {
        y = newY;
    }

    public void onUpdate(int deltaMs) {
        time += deltaMs;
        // One character per 15 ms, capped at the text length: after 300 ms, 20 characters show.
        shown = Math.min(text.length(), Math.max(shown, time / 15));
    }

    public void draw() {
        if (hasBackground) {
            Graphic2D.SetColor(0x1B2438);
            Graphic2D.FillRect(x, y, w, h);
        }
        // Wraps at 90% of the box width and also breaks lines at each \377 character.
        Vector lines = Utils.splitText(text.substring(0, shown), "\377", w - w / 10, fontID);
        int fh = ApplicationData.getFontByID(fontID).getFontHeight();
        int top = y + (h - lines.size() * fh) / 2;
        for (int i = 0; i < lines.size(); i++) {
            Utils.drawString((String) lines.elementAt(i), x + w / 2, top + i * fh, 17, fontID);
        }
    }
}
