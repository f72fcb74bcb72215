package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/** A key with a caption, drawn highlighted while checked. */
public class UICheckButton extends UIButton {
    public UICheckButton(int x, int y, CGTexture image, CGTexture imageChecked, CGTexture imagePressed, int id) {
        super(x, y, image, imageChecked, id);
    }
}
