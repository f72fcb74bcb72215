package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.CGTexture;
import java.util.Vector;

/**
 * The base of every screen: a caption, a client area, buttons (the soft buttons among them) and
 * the input dispatch. Keys act on release, after their press highlighted; the soft buttons act on
 * the touch press, other buttons are handed to actionSoftButton on press and on release.
 */
public class UIScreen {
    public static final int ID_BUTTON_OK = 1;
    public static final int ID_BUTTON_CANCEL = 2;

    private static UIScreen currentScreen;
    private static UIScreen nextScreen;
    private static boolean changing;

    protected boolean readyForClose;
    protected UIScreen parentScreen;
    protected boolean enableLeftSoftButton = true;
    protected int clientAreaX, clientAreaY, clientAreaWidth, clientAreaHeight;
    protected int width = ApplicationData.screenWidth;
    protected int height = ApplicationData.screenHeight;
    /** Half-seconds since the screen opened. */
    protected int lifeTime;
    private int lifeMs;
    protected UIWindowCaption caption;
    protected final Vector<UIButton> buttons = new Vector<>();
    private UIButton touched;

    public UIScreen() {
        clientAreaWidth = width;
        clientAreaHeight = height;
    }

    /**
     * Opens s once the current input or frame is handled. A screen opened while another is already
     * waiting (one that opens its first page while it is being built) leaves that one in place;
     * null clears the screen and what waited.
     */
    public static void SetCurrentScreen(UIScreen s) {
        if (s == null || !changing || nextScreen == null) {
            nextScreen = s;
            changing = true;
        }
    }

    public static UIScreen GetCurrentScreen() {
        return currentScreen;
    }

    /** Opens the screen that was set, or closes one that is ready to close (back to its parent). */
    public static void ApplyScreenChange() {
        if (changing) {
            currentScreen = nextScreen;
            changing = false;
            nextScreen = null;
        } else if (currentScreen != null && currentScreen.readyForClose) {
            currentScreen = currentScreen.parentScreen;
        }
    }

    public void setParent(UIScreen parent) {
        parentScreen = parent;
    }

    /** Draws the whole screen: background, caption, contents, buttons, foreground. */
    public void paint() {
        drawWindowBackground();
        if (caption != null) {
            caption.draw();
        }
        draw();
        for (UIButton b : buttons) {
            b.draw();
        }
        drawWindowForeground();
    }

    public void draw() {
    }

    public void drawWindowBackground() {
    }

    public void drawWindowForeground() {
    }

    public void onUpdate(int deltaMs) {
        lifeMs += deltaMs;
        lifeTime = lifeMs / 500;
        if (caption != null) {
            caption.update(deltaMs);
        }
        for (UIButton b : buttons) {
            b.update(deltaMs);
        }
    }

    public void setCaptionThick(UIWindowCaption c) {
        caption = c;
    }

    /** The client area: below the caption, above the soft buttons. */
    public void autoSize() {
        int top = caption != null ? caption.getHeight() : 0;
        int bottom = height;
        for (UIButton b : buttons) {
            if (b.id == ID_BUTTON_OK || b.id == ID_BUTTON_CANCEL) {
                bottom = Math.min(bottom, b.y);
            }
        }
        clientAreaX = 0;
        clientAreaY = top;
        clientAreaWidth = width;
        clientAreaHeight = bottom - top;
    }

    /** Puts OK (left) and Back or Cancel (right) in the bottom corners; a null image leaves one out. */
    public void setSoftButtonImage(CGTexture left, CGTexture leftPressed, CGTexture right, CGTexture rightPressed) {
        buttons.remove(findByID(ID_BUTTON_OK));
        buttons.remove(findByID(ID_BUTTON_CANCEL));
        if (left != null) {
            addButton(new UIButton(0, height - left.GetHeight(), left, leftPressed, ID_BUTTON_OK));
        }
        if (right != null) {
            addButton(new UIButton(width - right.GetWidth(), height - right.GetHeight(), right, rightPressed, ID_BUTTON_CANCEL));
        }
    }

    public void addButton(UIButton b) {
        buttons.addElement(b);
    }

    public UIButton findByID(int id) {
        for (UIButton b : buttons) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    public void uncheckAllButtons() {
        for (UIButton b : buttons) {
            b.setCheck(false);
        }
    }

    public void unselectAllButtons() {
        for (UIButton b : buttons) {
            b.setSelect(false);
        }
    }

    /** A key: its press highlights, its release acts. True when the screen used it. */
    public boolean keyEvent(KeyCommand cmd) {
        int k = cmd.keyCode;
        if (cmd.pressed) {
            if (k == ApplicationData.SoftButton1_Code) {
                return leftSelectSoftButton();
            }
            return k == 8 ? selectFireAction() : k == 2 ? selectLeftAction() : k == 5 && selectRightAction();
        }
        unselectAllButtons();
        if (k == ApplicationData.SoftButton1_Code) {
            return enableLeftSoftButton && leftSoftButton();
        }
        if (k == ApplicationData.SoftButton2_Code) {
            return rightSoftButton();
        }
        switch (k) {
            case 1: return onUpAction();
            case 2: return onLeftAction();
            case 5: return onRightAction();
            case 6: return onDownAction();
            case 8: return onFireAction();
            default: return false;
        }
    }

    /** A touch: the button under a press is held; its release goes to the button under it. */
    public boolean keyTouchEvent(TouchCommand cmd) {
        UIButton hit = null;
        for (int i = buttons.size() - 1; i >= 0 && hit == null; i--) {
            if (buttons.elementAt(i).contains(cmd.areaX, cmd.areaY)) {
                hit = buttons.elementAt(i);
            }
        }
        if (cmd.onPressed == 1) {
            touched = hit;
            if (hit == null) {
                return false;
            }
            hit.setSelect(true);
            return actionSoftButton(hit.id, true);
        }
        if (cmd.onPressed == 0) {
            boolean handled = hit != null && hit == touched && actionSoftButton(hit.id, false);
            if (touched != null) {
                touched.setSelect(false);
            }
            touched = null;
            return handled;
        }
        return false;
    }

    /** The soft buttons act when pressed; other ids are the screen's own (false here). */
    public boolean actionSoftButton(int nID, boolean pressed) {
        if (nID == ID_BUTTON_OK) {
            return !pressed || (enableLeftSoftButton && leftSoftButton());
        }
        if (nID == ID_BUTTON_CANCEL) {
            return !pressed || rightSoftButton();
        }
        return false;
    }

    public boolean leftSoftButton() {
        return false;
    }

    public boolean rightSoftButton() {
        return false;
    }

    public boolean leftSelectSoftButton() {
        UIButton ok = findByID(ID_BUTTON_OK);
        if (ok != null) {
            ok.setSelect(true);
        }
        return ok != null;
    }

    public boolean onFireAction() {
        return enableLeftSoftButton && leftSoftButton();
    }

    public boolean selectFireAction() {
        return leftSelectSoftButton();
    }

    public boolean onLeftAction() {
        return false;
    }

    public boolean onRightAction() {
        return false;
    }

    public boolean onUpAction() {
        return false;
    }

    public boolean onDownAction() {
        return false;
    }

    public boolean selectLeftAction() {
        return false;
    }

    public boolean selectRightAction() {
        return false;
    }
}
