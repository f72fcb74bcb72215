/*
 * Base screen with the shared tiled grid and cloud background, plus a helper that shows a short
 * popup. The popup is a scrolling text box whose caption and body come from translation keys, with
 * only the OK images set and nextScreen handed to the box. draw is overridden with an empty body.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.InterfaceCloudsEffect;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class MainScreen extends UIScreen {

    protected boolean drawLogo = true;
    protected boolean drawTop = true;
    protected boolean drawBottom = true;
    protected boolean drawTitle = true;
    
    public void drawWindowBackground() {


        int nW = ObjectsCache.menuBackgroundGrid.GetWidth();
        
        for(int i = 0; i < ApplicationData.screenWidth; i++) {

            Graphic2D.DrawImage(ObjectsCache.menuBackgroundGrid, i * nW, 0, 17);
        }

        
        InterfaceCloudsEffect.render();
        
    }
    


    /**
     * title and text are translation keys, not display strings; both are looked up in the current
     * language before use.
     */
    public void displayShortPopupWindow(String title, String text, UIScreen nextScreen) {


        UITextBox help = new MainTextBox(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
                                            ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X*2,
                                            Platform.DEFAULT_TEXTBOX_H, true, nextScreen);

        String helpText = ApplicationData.lp.getTranslatedString(Options.languageID, text);
        help.setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(
                                                    Options.languageID, title)));
          
        help.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
            
        // The box is sized before the text is set, in the same order the help boxes use.
        help.autoSize();
        help.setText(helpText, "+");

        
        UIScreen.SetCurrentScreen(help);
    }

    public void drawWindowForeground() {
    }

    public void draw() {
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
