/*
 * Plain list screen that paints a flat dark background with the menu grid image in its
 * bottom-right corner, and otherwise leaves drawing and item handling to UIList. The drawTop,
 * drawBottom and drawTitle flags are only stored here, through their setters.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIList;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import java.util.Vector;

public class MainList extends UIList {

    protected boolean drawTop = true; 
    protected boolean drawBottom = true;
    protected boolean drawTitle = true;
    
    public MainList(Vector _columns, int _fontID, boolean _background) {
        super(_columns, _fontID, _background);
    }
    /**
     * The third argument is not passed on; only the font and background flag reach the superclass.
     */
    public MainList(int _fontID, boolean _background, int v) {
        super(_fontID,_background);
    }

    public void drawWindowBackground() {
        Graphic2D.SetColor(0x31313B);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        
        // The grid image is drawn only once it has been loaded into ObjectsCache.
        if (ObjectsCache.menuBackgroundGrid != null) {
            // anchor 40: bottom right corner
            Graphic2D.DrawImage(ObjectsCache.menuBackgroundGrid, ApplicationData.screenWidth, 
                                             ApplicationData.screenHeight, 40);
        }

    
    }
    
    public void drawWindowForeground() {
    }
    public void draw() {
        super.draw();
    }
    public void currentItemChanged(int oldValue, int newValue) {
    }
    public void currentItemSelected(int currentItemId) {
    }
    public void setDrawTop(boolean t) {
        drawTop = t;
    }
    public void setDrawBottom(boolean b) {
        drawBottom = b;
    }
    public void setDrawTitle(boolean b) {
        drawTitle = b;
    }
}
