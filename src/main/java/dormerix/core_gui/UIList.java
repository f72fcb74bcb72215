package dormerix.core_gui;

import java.util.Vector;

/** A list whose rows may be drawn in a given font, with or without a background. */
public class UIList extends UIListAnimated {
    public UIList(Vector columns, int fontID, boolean background) {
    }

    public UIList(int fontID, boolean background) {
    }
}
