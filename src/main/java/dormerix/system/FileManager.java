package dormerix.system;

import java.io.InputStream;

/** Opens the game's data files, which ship in the assets under the paths the code names. */
public class FileManager {
    /** The file at path ("/snb/game_params.txt"), or null when there is none. */
    public static InputStream OpenFile(String path) {
        try {
            return Application.getApplication().getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
