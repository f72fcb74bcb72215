package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/** An arrow button that sways up and down: +1 up, -1 down. */
public class UIAnimatedButtonV extends UIAnimatedButtonH {
    public UIAnimatedButtonV(int x, int y, CGTexture image, CGTexture imageSelected, int id) {
        super(x, y, image, imageSelected, id);
    }

    @Override
    protected void move(int d) {
        y -= d;
    }
}
