package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/** An arrow button that sways up and down: +1 up, -1 down. */
public class UIAnimatedButtonV extends UIAnimatedButtonH {
    public UIAnimatedButtonV(int x, int y, CGTexture image, CGTexture imageSelected, int id) {
        super(x, y, image, imageSelected, id);
    }

    @Override
    public void draw() {
        y -= offset();
        if (visible) {
            dormerix.graphic2d.Graphic2D.DrawImage(selected ? imageSelected : image, x, y, 20);
        }
        y += offset();
    }
}
