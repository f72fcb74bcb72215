package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import dormerix.system.FileManager;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads PNG images from the assets by their path and keeps them by name; sub-images of the packs
 * are kept under their own names. AddTexture gives null when an image is missing.
 */
public class TextureManager {
    private static final HashMap<String, CGTexture> textures = new HashMap<>();

    public static CGTexture AddTexture(String path) {
        CGTexture t = textures.get(path);
        if (t != null) {
            return t;
        }
        InputStream in = FileManager.OpenFile(path);
        if (in == null) {
            return null;
        }
        Bitmap b = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (java.io.IOException e) {
            // the image is read already
        }
        if (b == null) {
            return null;
        }
        t = new CGTexture(b);
        textures.put(path, t);
        return t;
    }

    /** The flags are the loading options of the original platform; images load the same here. */
    public static CGTexture AddTexture(String path, int flags, int frames) {
        return AddTexture(path);
    }

    public static CGTexture AddTexture(String path, int flags, int frames, Object palette, Object mask) {
        return AddTexture(path);
    }

    public static void Register(String path, CGTexture t) {
        textures.put(path, t);
    }

    public static void DeleteTexture(CGTexture t) {
        textures.values().remove(t);
    }

    public static void DeleteTextures() {
        textures.clear();
    }

    public static void ClearTextures() {
        textures.clear();
    }
}
