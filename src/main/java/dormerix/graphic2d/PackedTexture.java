package dormerix.graphic2d;

import android.graphics.Bitmap;
import dormerix.core.TxtFormatParams;

/**
 * A texture atlas: a PNG and a table of its sub-images (columns NAME X Y W H). Each sub-image is
 * registered in TextureManager as "/NAME", scaled down by m_nHalfSize, and stays there after
 * Destroy.
 */
public class PackedTexture {
    public static int m_nHalfSize = 1;
    private CGTexture atlas;

    public void LoadFrom(String txtPath, String pngPath) {
        atlas = TextureManager.AddTexture(pngPath);
        TxtFormatParams table = new TxtFormatParams();
        table.LoadFromFile(txtPath);
        if (atlas == null || table.GetRows() < 2) {
            return;
        }
        int name = table.FindColumn(0, "NAME"), x = table.FindColumn(0, "X"), y = table.FindColumn(0, "Y");
        int w = table.FindColumn(0, "W"), h = table.FindColumn(0, "H");
        for (int row = 1; row < table.GetRows(); row++) {
            int sw = Integer.parseInt(table.Get(row, w)), sh = Integer.parseInt(table.Get(row, h));
            Bitmap sub = Bitmap.createBitmap(atlas.bitmap, Integer.parseInt(table.Get(row, x)),
                    Integer.parseInt(table.Get(row, y)), sw, sh);
            if (m_nHalfSize > 1) {
                sub = Bitmap.createScaledBitmap(sub, Math.max(1, sw / m_nHalfSize), Math.max(1, sh / m_nHalfSize), true);
            }
            TextureManager.Register("/" + table.Get(row, name), new CGTexture(sub));
        }
    }

    public void Destroy() {
        if (atlas != null) {
            TextureManager.DeleteTexture(atlas);
        }
        atlas = null;
    }
}
