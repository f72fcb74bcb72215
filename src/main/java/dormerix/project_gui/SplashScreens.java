/*
 * Shows two full-screen splash images, each over its own background colour, one after the other.
 * Each image advances after a fixed interval in onUpdate, on a key release, or on a touch press.
 * All three paths reset the shared time counter and step currentSplash. Once the index passes the
 * last image, they flag the screen for closing, delete both textures and ask for the default
 * language. Only the timer path also clears the current screen before that prompt.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class SplashScreens extends UIScreen {

    /**
     * Compared against the deltaTime values summed in onUpdate; a splash moves on once the sum
     * goes strictly past this value.
     */
    private static final int SPLASH_TIME_INTERVAL = 3000;
    private CGTexture[] images = new CGTexture[2];
    /**
     * One fill colour per splash, indexed in step with images; both entries are opaque white.
     */
    private int[] backgroundColors = {0xffffffff, 0xffffffff};
    /**
     * Time spent on the current splash; every advance path sets it back to zero, so each image
     * gets a full interval.
     */
    int time = 0;
    private int currentSplash;

    public SplashScreens() {
        images[0] = TextureManager.AddTexture("/logo1.png");
        images[1] = TextureManager.AddTexture("/logo2.png");
        time = 0;
        currentSplash = 0;
    }

    @Override
    public void drawWindowBackground() {
    }

    @Override
    public void drawWindowForeground() {
    }

    @Override
    public void draw() {
        Graphic2D.SetColor(backgroundColors[currentSplash]);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        // If a texture is null, the frame shows only the background fill.
        if (images[currentSplash] != null) {
            // anchor 3: centred horizontally and vertically
            Graphic2D.DrawImage(images[currentSplash], ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3);
        }
    }

    @Override
    public boolean keyEvent(KeyCommand cmd) {
        // Only a key release advances; a press is ignored, but true is still returned, so every
        // key event is consumed.
        if (!cmd.pressed) { 
            time = 0;
            currentSplash++;
            // With two images, the second advance brings the index to 2 and ends the sequence.
            if (currentSplash >= images.length) {
                readyForClose = true;
                if (images[0] != null) {
                    TextureManager.DeleteTexture(images[0]);
                }
                if (images[1] != null) {
                    TextureManager.DeleteTexture(images[1]);
                }
                ApplicationData.askForDefaultLanguage();
            }
        }
        return true;
    }

    @Override
    public boolean keyTouchEvent(TouchCommand cmd) {
        // Only onPressed == 1 advances and consumes the touch; any other value returns false so
        // the event can go elsewhere.
        if (cmd.onPressed == 1) { 
            time = 0;
            currentSplash++;
            if (currentSplash >= images.length) {
                readyForClose = true;
                if (images[0] != null) {
                    TextureManager.DeleteTexture(images[0]);
                }
                if (images[1] != null) {
                    TextureManager.DeleteTexture(images[1]);
                }
                ApplicationData.askForDefaultLanguage();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onUpdate(int deltaTime) {
        time += deltaTime;
        // With a steady deltaTime of 16, the sum hits 2992 after 187 updates and 3008 after 188,
        // so the switch comes on the 188th.
        if (time > SPLASH_TIME_INTERVAL) {
            time = 0;
            currentSplash++;
            if (currentSplash >= images.length) {
                readyForClose = true;
                if (images[0] != null) {
                    TextureManager.DeleteTexture(images[0]);
                }
                if (images[1] != null) {
                    TextureManager.DeleteTexture(images[1]);
                }
                // Unlike the key and touch paths, this one drops the current screen before the
                // language prompt.
                UIScreen.SetCurrentScreen(null);
                ApplicationData.askForDefaultLanguage();
            }
        }
    }
}
