package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/** An arrow button that sways along its direction: +1 right, -1 left. */
public class UIAnimatedButtonH extends UIButton {
    protected UIScreen screen;
    protected int animDir = 1;
    private int time;

    public UIAnimatedButtonH(int x, int y, CGTexture image, CGTexture imageSelected, int id) {
        super(x, y, image, imageSelected, id);
    }

    public void setScreen(UIScreen owner) {
        screen = owner;
    }

    public void setAnimDir(int dir) {
        animDir = dir;
    }

    protected int offset() {
        return selected ? 0 : animDir * Math.abs((time / 60) % 8 - 4);
    }

    @Override
    public void update(int deltaMs) {
        time += deltaMs;
    }

    /** Moves the button d pixels along its direction of sway. */
    protected void move(int d) {
        x += d;
    }

    @Override
    public void draw() {
        int d = offset();
        move(d);
        super.draw();
        move(-d);
    }
}
