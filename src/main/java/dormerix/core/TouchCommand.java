package dormerix.core;

/**
 * One touch in screen pixels. onPressed is 1 for a press, 0 for a release and 2 for a move.
 */
public class TouchCommand {
    public int areaX;
    public int areaY;
    public int onPressed;

    public TouchCommand(int areaX, int areaY, int onPressed) {
        this.areaX = areaX;
        this.areaY = areaY;
        this.onPressed = onPressed;
    }
}
