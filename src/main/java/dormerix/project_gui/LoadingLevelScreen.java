/*
 * Shows a level-loading progress bar driven by a frame counter. onUpdate raises counterDraw by one
 * per update, and draw paints the bar at counterDraw percent of the screen width and calls the
 * game's loading stages at set counter values. From 100 on it ends loading, sets generalGameMode
 * to GAME_MODE_IN_GAME and marks the screen ready to close. A static played-games count is moved
 * through serialize and deSerialize.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.snb_gameplay.Gameplay_snb;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;


public class LoadingLevelScreen extends MainUSRScreen {

    /**
     * This field is static and is persisted only as one int through serialize and deSerialize, so
     * both calls must sit at the same position in their streams.
     */
    private static int numPlayedGames = 0;

    private Vector textLines;
    
    private int emptyBarColor = 0xFF000000;
    private int emptyBarHeight = 30; 
    private int fullBarColor = 0xFF09B3D9;
    private int fullBarHeight = 22;
    private int counterDraw = 0;
    
    private int fontID = 0;
    


    public LoadingLevelScreen() {
        
        drawLogo = true;
        drawStrip1 = true;
        drawCash = false;
        drawFP = false;
        TextureManager.ClearTextures();
        ApplicationData.soundEngine.stopMID();

        counterDraw = 0;

        setupDrawingArea();
    }


    public void updateSize() {
    }
    
    public void drawWindowForeground() {
    }

    public static void deSerialize(DataInputStream dis) throws IOException {
        numPlayedGames = dis.readInt();
    }

    public static void serialize(DataOutputStream dos) throws IOException {
        dos.writeInt(numPlayedGames);
    }

    private void setupDrawingArea() {
    }

    public void draw() {

        // The bar top sits half a soft-button height plus the outer bar height above the bottom
        // edge; e.g. a screen height of 320 with a button height of 40 gives 320 - 20 - 30 = 270.
        int nTop = ApplicationData.screenHeight - 
                      ObjectsCache.menuSbOK.GetHeight()/2 -  emptyBarHeight;

        Graphic2D.SetColor(emptyBarColor);
        // The outer bar is drawn as two dark strips of (30 - 22) / 2 = 4 pixels, above and below
        // where the inner bar goes; with nTop 270 they cover rows 270 to 273 and 296 to 299.
        Graphic2D.FillRect(0, nTop, ApplicationData.screenWidth, (emptyBarHeight - fullBarHeight) / 2);
        Graphic2D.FillRect(0, emptyBarHeight + nTop - ((emptyBarHeight - fullBarHeight) / 2), 
                           ApplicationData.screenWidth, (emptyBarHeight - fullBarHeight) / 2);
        
        Graphic2D.SetColor(fullBarColor);
        
        nTop += (emptyBarHeight - fullBarHeight) / 2;
        
        // The width is counterDraw percent of the screen, e.g. a counter of 50 on a 240-pixel
        // screen fills 120 pixels, and at 100 the bar spans the full width.
        Graphic2D.FillRect(0, nTop 
                           , counterDraw*ApplicationData.screenWidth / 100
                           , fullBarHeight);

        // anchor 3: centered horizontally and vertically
        Utils.drawString(ApplicationData.lp.getTranslatedString(
                             Options.languageID, "ID_LOADING"), 
                         ApplicationData.screenWidth/2, 
                         fullBarHeight / 2 + nTop, 
                         3, fontID);

        // Loading stages are keyed to the counter values 10, 20, 30, 40 and 50, so the start call
        // comes before the step calls, in that order.
        if (counterDraw == 10) {
            ApplicationData.game.startLoading("jaki\u015b_string1");
        }
        if (counterDraw == 20) {
            ApplicationData.game.stepLoading("jaki\u015b_string2");
        }
        if (counterDraw == 30) {
            ApplicationData.game.stepLoading("jaki\u015b_string3");
        }
        if (counterDraw == 40) {
            ApplicationData.game.stepLoading("jaki\u015b_string4");
        }
        if (counterDraw == 50) {
            ApplicationData.game.stepLoading("jaki\u015b_string5");
        }
        if (counterDraw >= 100) {
            ApplicationData.game.endLoading("");

            ApplicationData.generalGameMode = Gameplay_snb.GAME_MODE_IN_GAME;
            

            readyForClose = true;
            ApplicationData.soundEngine.onGameEvent(2, null);

        }
    }

    public void onUpdate(int deltaTime) {

        counterDraw ++;
    }
}
