package dormerix.core_gui;

/** The header of a screen; its height is kept clear above the screen's client area. */
public interface UIWindowCaption {
    int getHeight();

    void draw();

    void update(int aDeltaTime);

    void currentItemChanged(int index);
}
