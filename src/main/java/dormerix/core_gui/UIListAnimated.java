/*
 * A list screen whose rows are caption-only UIButtons, added to the screen's buttons and laid out
 * again before each draw and each touch so they fit the current client area. The highlight is
 * currentItem. Row touches, the optional arrows and the up and down actions all go through
 * moveHighlight, which wraps around and reports through currentItemChanged. currentItemChanged and
 * currentItemSelected do nothing here.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;
import java.util.Vector;

/**
 * A list of rows, each a button with id 1000 + row. A touch press or up/down moves the
 * highlight (currentItem); the subclasses choose a row on release or OK.
 */
public class UIListAnimated extends UIScreen {
    /**
     * Row i gets id 1000 + i, apart from the arrow ids 102 and 103.
     */
    public static final int FIRST_ROW_ID = 1000;
    public static final int UP_ARROW_ID = 102;
    public static final int DOWN_ARROW_ID = 103;
    protected int currentItem;
    protected String listCaption;
    private final Vector<UIButton> rows = new Vector<>();

    public void append(String itemText) {
        UIButton row = new UIButton(0, 0, 0, 0, FIRST_ROW_ID + rows.size());
        row.setCaption(itemText);
        rows.addElement(row);
        addButton(row);
    }

    public void clearList() {
        buttons.removeAll(rows);
        rows.clear();
    }

    public void setCaption(String text) {
        listCaption = text;
    }

    /** Up and down arrows beside the list, which move the highlight. */
    public void AddArrows() {
        addButton(new UIAnimatedButtonV(0, 0, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID));
        addButton(new UIAnimatedButtonV(0, 0, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID));
        ((UIAnimatedButtonH) findByID(DOWN_ARROW_ID)).setAnimDir(-1);
    }

    /** Rows fill the space between the caption and the soft buttons, at most the platform spacing apart. */
    private void layoutRows() {
        autoSize();
        // With a caption, the rows start two font heights lower, below the line where draw puts
        // the caption.
        int top = clientAreaY + (listCaption != null ? ApplicationData.defaultFont.getFontHeight() * 2 : 0);
        // At least 1, so an empty list never divides by zero.
        int n = Math.max(rows.size(), 1);
        // E.g. client area y 40, height 400, no caption, 5 rows and platform spacing 60: 400 / 5 =
        // 80, so spacing is 60.
        int spacing = Math.min(Platform.UI_LIST_ITEMS_SPACING, (clientAreaY + clientAreaHeight - top) / n);
        // Continuing the example: (440 - 40 - 300) / 2 = 50, so the rows start at y 90, centred in
        // the free space.
        top += (clientAreaY + clientAreaHeight - top - spacing * n) / 2;
        for (int i = 0; i < rows.size(); i++) {
            UIButton row = rows.elementAt(i);
            row.x = width / 8;
            row.w = width * 3 / 4;
            row.y = top + i * spacing;
            // At least one font height tall, even when the spacing is tighter.
            row.h = Math.max(spacing - 4, ApplicationData.defaultFont.getFontHeight());
            row.setCheck(i == currentItem);
        }
        UIButton up = findByID(UP_ARROW_ID), down = findByID(DOWN_ARROW_ID);
        // AddArrows adds both arrows together, so down exists whenever up does.
        if (up != null && rows.size() > 0) {
            up.x = down.x = width * 15 / 16 - up.w / 2;
            up.y = rows.elementAt(0).y;
            down.y = rows.lastElement().y + rows.lastElement().h - down.h;
        }
    }

    @Override
    public void draw() {
        layoutRows();
        if (listCaption != null) {
            Utils.drawString(listCaption, width / 2, clientAreaY + ApplicationData.defaultFont.getFontHeight() / 2, 17, 0);
        }
    }

    @Override
    public boolean keyTouchEvent(dormerix.core.TouchCommand cmd) {
        // Laid out first, so touches are tested against current positions even before the first
        // draw.
        layoutRows();
        return super.keyTouchEvent(cmd);
    }

    private void moveHighlight(int step) {
        if (rows.size() == 0) {
            return;
        }
        int old = currentItem;
        // Wraps both ways: with 5 rows, step -1 from 0 gives (0 - 1 + 5) % 5 = 4.
        currentItem = (currentItem + step + rows.size()) % rows.size();
        currentItemChanged(old, currentItem);
    }

    @Override
    public boolean onUpAction() {
        moveHighlight(-1);
        return true;
    }

    @Override
    public boolean onDownAction() {
        moveHighlight(1);
        return true;
    }

    /** A row's press highlights it; an arrow's release moves the highlight. */
    @Override
    public boolean actionSoftButton(int nID, boolean pressed) {
        if (nID >= FIRST_ROW_ID && nID < FIRST_ROW_ID + rows.size()) {
            if (pressed) {
                // The step is target minus current: with current 3, touching row 1 gives -2.
                // Touching the highlighted row still calls currentItemChanged.
                moveHighlight(nID - FIRST_ROW_ID - currentItem);
            }
            return true;
        }
        if (nID == UP_ARROW_ID || nID == DOWN_ARROW_ID) {
            // Arrows move the highlight on release, rows on press.
            if (!pressed) {
                moveHighlight(nID == UP_ARROW_ID ? -1 : 1);
            }
            return true;
        }
        return super.actionSoftButton(nID, pressed);
    }

    public void currentItemChanged(int previous, int current) {
    }

    public void currentItemSelected(int index) {
    }
}
