package dormerix.core;

/**
 * One key press or release. keyCode holds the game codes the screens compare: 1 up, 2 left,
 * 5 right, 6 down, 8 fire, and the soft keys ApplicationData.SoftButton1_Code / SoftButton2_Code.
 */
public class KeyCommand {
    public int keyCode;
    public boolean pressed;

    public KeyCommand(int keyCode, boolean pressed) {
        this.keyCode = keyCode;
        this.pressed = pressed;
    }
}
