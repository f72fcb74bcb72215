/*
 * Base for the animated menu lists. It paints the tiled grid background with the cloud effect over
 * it, and turns the release of a list item's button into a currentItemSelected call with that
 * item's index. The menus shown here override currentItemSelected to act on a choice.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.InterfaceCloudsEffect;
import dormerix.core_gui.UIListAnimated;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainListAnimated extends UIListAnimated {

    protected boolean drawLogo = true;
    protected boolean drawTop = true;
    protected boolean drawBottom = true;
    protected boolean drawTitle = true;
    
    public void drawWindowBackground() {


        int nW = ObjectsCache.menuBackgroundGrid.GetWidth();
        
        // Copies of the grid image are placed at x = i times its width, with anchor 17, before the
        // clouds are rendered over them.
        for(int i = 0; i < ApplicationData.screenWidth; i++) {

            Graphic2D.DrawImage(ObjectsCache.menuBackgroundGrid, i * nW, 0, 17);
        }

        
        InterfaceCloudsEffect.render();
        
    }

    public boolean actionSoftButton(int nID, boolean pressed)
    {
        if(pressed) {
            // Presses go straight to the superclass; only releases are mapped to list items.
            return super.actionSoftButton(nID, pressed);
        }
        else 
        {
            // list item buttons use IDs starting at 1000
            if (nID >= 1000) {
                
                // For example, ID 1002 selects item 2.
                currentItemSelected(nID - 1000);
                return true;
            }

            return super.actionSoftButton(nID, pressed);
        }
    }
                        
	public void drawWindowForeground() {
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
