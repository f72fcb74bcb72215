package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

/**
 * The base of the three games. The touch flags are shared by the on-screen controls and
 * ApplicationData's key questions. The loading steps, input and frame hooks are the games' own.
 */
public class Game {
    public static boolean leftTouchKeyPressed;
    public static boolean rightTouchKeyPressed;
    public static boolean upTouchKeyPressed;
    public static boolean downTouchKeyPressed;
    public static boolean pauseTouchKeyPressed;
    public static boolean weatherTouchKeyPressed;
    private boolean paused;

    public void processTouchCommand(TouchCommand cmd) {
    }

    public void processKeyCommand(KeyCommand cmd) {
    }

    public int init() {
        return 0;
    }

    public int startLoading(String name) {
        return 0;
    }

    public int stepLoading(String name) {
        return 0;
    }

    public int endLoading(String name) {
        return 0;
    }

    public void updateLogic(long deltaMs) {
    }

    public void drawGamePlay() {
    }

    public boolean isGamePaused() {
        return paused;
    }

    public void pauseGame() {
        paused = true;
    }

    public void resumeGame() {
        paused = false;
    }
}
