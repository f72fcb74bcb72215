/*
 * Shows wrapped text in a fixed rectangle, which becomes the client area instead of the
 * caption-based layout. setText wraps the text and returns the view to the top. draw paints only
 * the lines from firstLine that fit in the box height. Up and down keys, and touch drags counted
 * in whole font heights, move firstLine through scroll, which stops once the last line reaches the
 * bottom. Back hands control to the screen given at construction.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import java.util.Vector;

/**
 * A box of wrapped text. Char 255 (or a given separator) starts a new line. A scrollable box
 * scrolls by up/down or by dragging. Back goes to the next screen, when there is one; OK is off
 * unless the screen turns it on (enableLeftSoftButton).
 */
public class UITextBox extends UIScreen {
    protected int boxX, boxY, boxW, boxH;
    protected boolean scrollable;
    protected int fontID;
    protected boolean hasBackground = true;
    protected UIScreen nextScreen;
    private Vector lines = new Vector();
    private int firstLine;
    /**
     * Touch y where the current drag was last measured; -1 means no drag is in progress.
     */
    private int dragY = -1;

    public UITextBox(int x, int y, int w, int h, boolean scrollable) {
        boxX = x;
        boxY = y;
        boxW = w;
        boxH = h;
        this.scrollable = scrollable;
        enableLeftSoftButton = false;
        // The base constructor sized the client area to the whole screen; this replaces it with
        // the box rectangle.
        autoSize();
    }

    public UITextBox(int x, int y, int w, int h, boolean scrollable, UIScreen nextScreen) {
        this(x, y, w, h, scrollable);
        this.nextScreen = nextScreen;
    }

    public UITextBox(int x, int y, int w, int h, boolean scrollable, int fontID, boolean hasBackground, UIScreen nextScreen) {
        this(x, y, w, h, scrollable, nextScreen);
        this.fontID = fontID;
        this.hasBackground = hasBackground;
    }

    @Override
    public void autoSize() {
        clientAreaX = boxX;
        clientAreaY = boxY;
        clientAreaWidth = boxW;
        clientAreaHeight = boxH;
    }

    public void setText(String text) {
        setText(text, "\377");
    }

    public void setText(String text, String lineSeparator) {
        // Lines wrap at nine tenths of the box width, so a 200-pixel box wraps at 180 pixels.
        lines = Utils.splitText(text, lineSeparator, clientAreaWidth - clientAreaWidth / 10, fontID);
        firstLine = 0;
    }

    private int visibleLines() {
        // At least one line even when the box is shorter than a font height.
        return Math.max(1, clientAreaHeight / ApplicationData.getFontByID(fontID).getFontHeight());
    }

    private void scroll(int step) {
        // With 12 lines and 5 visible, firstLine stays within 0..7; when every line fits, the
        // upper bound is negative and the outer max holds it at 0.
        firstLine = Math.max(0, Math.min(firstLine + step, lines.size() - visibleLines()));
    }

    @Override
    public void draw() {
        if (hasBackground) {
            Graphic2D.SetColor(0x1B2438);
            Graphic2D.FillRect(clientAreaX, clientAreaY, clientAreaWidth, clientAreaHeight);
        }
        int fh = ApplicationData.getFontByID(fontID).getFontHeight();
        for (int i = firstLine; i < lines.size() && i < firstLine + visibleLines(); i++) {
            Utils.drawString((String) lines.elementAt(i), clientAreaX + clientAreaWidth / 2,
                    clientAreaY + (i - firstLine) * fh, 17, fontID);
        }
    }

    @Override
    public boolean onUpAction() {
        scroll(-1);
        return scrollable;
    }

    @Override
    public boolean onDownAction() {
        scroll(1);
        return scrollable;
    }

    @Override
    public boolean keyTouchEvent(TouchCommand cmd) {
        // Buttons see the touch first; a press they take sets no drag start.
        if (super.keyTouchEvent(cmd)) {
            return true;
        }
        int fh = ApplicationData.getFontByID(fontID).getFontHeight();
        if (cmd.onPressed == 1) {
            dragY = cmd.areaY;
        } else if (dragY >= 0 && scrollable && Math.abs(cmd.areaY - dragY) >= fh) {
            scroll((dragY - cmd.areaY) / fh);
            dragY = cmd.areaY;
        }
        if (cmd.onPressed == 0) {
            dragY = -1;
        }
        return scrollable;
    }

    @Override
    public boolean rightSoftButton() {
        if (nextScreen == null) {
            return false;
        }
        // The switch takes effect at the next ApplyScreenChange.
        UIScreen.SetCurrentScreen(nextScreen);
        return true;
    }
}
