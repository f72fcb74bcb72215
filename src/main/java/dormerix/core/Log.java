package dormerix.core;

/**
 * Debug log. Levels: 1 drawing, 2 game logic, 4 failures, 8 data rows, 16 engine info.
 */
public class Log {
    public static void DEBUG_LOG(int level, String msg) {
        android.util.Log.d("dormerix", level + ": " + msg);
    }
}
