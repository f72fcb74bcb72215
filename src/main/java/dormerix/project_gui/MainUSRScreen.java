/*
 * Paints a shared menu backdrop behind the subclass's contents: a tiled grid, then clouds, then
 * the strips, title and points balance that the subclass turns on through its flags.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.InterfaceCloudsEffect;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.Career;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * A menu screen with its own parts switched by flags: the game's title (drawLogo), the points
 * balance (drawCash) and strips across the top (drawStrip1) and the bottom (drawStrip2).
 */
public class MainUSRScreen extends UIScreen {
    protected boolean drawLogo = false;
    protected boolean drawCash = false;
    protected boolean drawFP = false;
    protected boolean drawStrip1 = false;
    protected boolean drawStrip2 = false;

    public void drawWindowBackground() {
        int nH = ObjectsCache.menuBackgroundGrid.GetWidth();
        // Tiles are centred on i times the tile width (anchor 17), so the first hangs half off the
        // left edge and the loop runs one tile past the screen width.
        for (int i = 0; (i - 1) * nH < ApplicationData.screenWidth; i++) {
            Graphic2D.DrawImage(ObjectsCache.menuBackgroundGrid, i * nH, 0, 17);
        }
        InterfaceCloudsEffect.render();
        int fh = ApplicationData.defaultFont.getFontHeight();
        // One colour serves both strips.
        Graphic2D.SetColor(0x4A90D9);
        if (drawStrip1) {
            // Strips are a quarter line thick, three font heights in from the top or bottom edge.
            Graphic2D.FillRect(0, fh * 3, width, fh / 4);
        }
        if (drawStrip2) {
            Graphic2D.FillRect(0, height - fh * 3, width, fh / 4);
        }
        if (drawLogo) {
            Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GAME_TITLE"), width / 2, fh, 17, 0);
        }
        if (drawCash) {
            // Anchor 24 (RIGHT|TOP) puts the balance half a line in from the top right corner.
            Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("$" + Career.totalPoints), width - fh / 2, fh / 2, 24, 0);
        }
    }
}
