package dormerix.project_gameplay;

/** The developers' overlay drawn over a race; a release build shows nothing. */
public class DebugConsole {
    public static void draw() {
    }
}
