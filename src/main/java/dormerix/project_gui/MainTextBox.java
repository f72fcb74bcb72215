/*
 * Text box used by the menus; each of its three constructor forms passes its arguments straight to
 * UITextBox. It paints the same tiled grid and cloud background as the menu lists.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.InterfaceCloudsEffect;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainTextBox extends UITextBox {

    protected boolean drawLogo = true;


    public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable) {
        super(posX, posY, posW, posH, _scrollable); 
    }
    public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
        super(posX, posY, posW, posH, _scrollable, _fontID, _hasBackground, nextScreen);

    }

    /**
     * The last argument is the screen handed to UITextBox; the help menus pass themselves here.
     */
    public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable, UIScreen nextScreen) {
        super(posX, posY, posW, posH, _scrollable, nextScreen);   
    }
    
    public void drawWindowBackground() {


        int nW = ObjectsCache.menuBackgroundGrid.GetWidth();
        
        // One grid copy is drawn per loop step at x = i times the image width, and then the clouds
        // are rendered over them.
        for(int i = 0; i < ApplicationData.screenWidth; i++) {

            Graphic2D.DrawImage(ObjectsCache.menuBackgroundGrid, i * nW, 0, 17);
        }

        
        InterfaceCloudsEffect.render();
        
    }
   
    public void drawWindowForeground() {

    }
}
