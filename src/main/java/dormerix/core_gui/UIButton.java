/*
 * A rectangular touch button that screens place, hit-test and draw. While selected or checked it
 * draws its second image, or a lighter bar when it has no image, and any caption sits centred on
 * top.
 */
package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * A touch button: an image (another while it is selected, that is held or highlighted) or, with
 * no image, a caption on a bar.
 */
public class UIButton {
    protected int x, y, w, h;
    protected CGTexture image, imageSelected;
    protected int id;
    protected String caption;
    protected boolean visible = true, selected, checked;

    public UIButton(int x, int y, CGTexture image, CGTexture imageSelected, int id) {
        // The size is taken from image, which must not be null here.
        this(x, y, image.GetWidth(), image.GetHeight(), id);
        this.image = image;
        this.imageSelected = imageSelected;
    }

    public UIButton(int x, int y, int w, int h, int id) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.id = id;
    }

    public boolean contains(int px, int py) {
        // Half-open bounds: at x 10 with w 20, the button takes px 10 to 29. A hidden button takes
        // no touches.
        return visible && px >= x && px < x + w && py >= y && py < y + h;
    }

    public void draw() {
        if (!visible) {
            return;
        }
        if (image != null) {
            Graphic2D.DrawImage(selected || checked ? imageSelected : image, x, y, 20);
        } else {
            Graphic2D.SetColor(selected || checked ? 0x4A90D9 : 0x23324F);
            // The bar leaves 2 px free at the top and bottom of the button.
            Graphic2D.FillRect(x, y + 2, w, h - 4);
        }
        if (caption != null) {
            Utils.drawString(caption, x + w / 2, y + h / 2, 3, 0);
        }
    }

    public void update(int deltaMs) {
    }

    public void setCheck(boolean c) {
        checked = c;
    }

    public void setSelect(boolean s) {
        selected = s;
    }

    public boolean getSelect() {
        return selected;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public void setCaption(String c) {
        caption = c;
    }
}
