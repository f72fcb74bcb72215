/*
 * Loads the menu and control images into static fields through TextureManager.AddTexture, with
 * each name turned into /ui/<name>.png. Every field stays null until load has run, so load must
 * come before any code that reads them. The arrays hold numbered variants, and each index is
 * appended to the file name.
 */
package dormerix.system;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

/** The images of the menus and the on-screen controls, loaded once at the start from /ui/. */
public class ObjectsCache {
    public static CGTexture menuSbOK, menuSbOK_a, menuSbBACK, menuSbBACK_a, menuSbCANCEL, menuSbCANCEL_a;
    public static CGTexture menuSbPAUSE, menuSbPAUSE_a;
    public static CGTexture menuBackgroundGrid, menuTextWindow;
    public static CGTexture scrollLeftImg, scrollRightImg, scrollLeftWImg, scrollRightWImg;
    public static CGTexture arrowUp, arrowUp_a, arrowDown, arrowDown_a;
    public static CGTexture keyboard_std, keyboard_hgh;
    public static CGTexture fullStarTexture, emptyStarTexture;
    public static CGTexture stearingIcon, stearingIconAxes;
    public static CGTexture world1_Icons, world2_Icons, world3_Icons, world4_Icons, world5_Icons;
    /**
     * The arrays are allocated when the class loads, so their lengths are fixed here; load fills
     * each slot.
     */
    public static CGTexture[] achievementCompleted = new CGTexture[2];
    public static CGTexture[] backgroundElements = new CGTexture[9];
    public static CGTexture[] arrowSterringLeft = new CGTexture[2];
    public static CGTexture[] arrowSterringRight = new CGTexture[2];
    public static CGTexture[] arrowSterringUp = new CGTexture[2];
    public static CGTexture[] arrowSterringDown = new CGTexture[2];
    public static CGTexture[] speedAxes = new CGTexture[1];

    /**
     * For example, ui("sb_ok") asks for "/ui/sb_ok.png". What comes back for a missing file is up
     * to TextureManager.
     */
    private static CGTexture ui(String name) {
        return TextureManager.AddTexture("/ui/" + name + ".png");
    }

    /**
     * Calling load again asks TextureManager for every file once more and overwrites the fields
     * with what it returns.
     */
    public static void load() {
        menuSbOK = ui("sb_ok");
        menuSbOK_a = ui("sb_ok_a");
        menuSbBACK = ui("sb_back");
        menuSbBACK_a = ui("sb_back_a");
        menuSbCANCEL = ui("sb_cancel");
        menuSbCANCEL_a = ui("sb_cancel_a");
        menuSbPAUSE = ui("sb_pause");
        menuSbPAUSE_a = ui("sb_pause_a");
        menuBackgroundGrid = ui("background_grid");
        menuTextWindow = ui("text_window");
        scrollLeftImg = ui("scroll_left");
        scrollRightImg = ui("scroll_right");
        scrollLeftWImg = ui("scroll_left_w");
        scrollRightWImg = ui("scroll_right_w");
        arrowUp = ui("arrow_up");
        arrowUp_a = ui("arrow_up_a");
        arrowDown = ui("arrow_down");
        arrowDown_a = ui("arrow_down_a");
        keyboard_std = ui("keyboard_std");
        keyboard_hgh = ui("keyboard_hgh");
        fullStarTexture = ui("star_full");
        emptyStarTexture = ui("star_empty");
        stearingIcon = ui("steering_icon");
        stearingIconAxes = ui("steering_axes");
        world1_Icons = ui("world1_icons");
        world2_Icons = ui("world2_icons");
        world3_Icons = ui("world3_icons");
        world4_Icons = ui("world4_icons");
        world5_Icons = ui("world5_icons");
        speedAxes[0] = ui("speed_axes");
        // Variants 0 and 1 are loaded, matching the length 2 of the five arrays filled here;
        // achievementCompleted[1] comes from /ui/achievement1.png.
        for (int i = 0; i < 2; i++) {
            achievementCompleted[i] = ui("achievement" + i);
            arrowSterringLeft[i] = ui("steer_left" + i);
            arrowSterringRight[i] = ui("steer_right" + i);
            arrowSterringUp[i] = ui("steer_up" + i);
            arrowSterringDown[i] = ui("steer_down" + i);
        }
        // The bound comes from the array length, so the nine slots get box0 through box8.
        for (int i = 0; i < backgroundElements.length; i++) {
            backgroundElements[i] = ui("box" + i);
        }
    }
}
