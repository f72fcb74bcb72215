/*
 * Runs the game on Android by driving a frame loop on the main thread. onCreate builds a
 * full-screen window, a display-sized ARGB bitmap and the app data, and makes SplashScreens the
 * first screen. onResume starts the loop, which re-posts itself every 40 ms, and onPause stops it,
 * saves at game mode 3 or above, and pauses the music. Every frame, key and touch goes to the
 * current UIScreen if there is one, else to ApplicationData.game. UIScreen.ApplyScreenChange
 * follows each of them, so a switch requested while handling one takes effect before the next.
 * GameView only copies the bitmap that step paints.
 */
package dormerix.system;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gui.SplashScreens;

/**
 * The game's Activity: full screen, one view, and a frame loop on the main thread. Each frame
 * gives the elapsed time to the current screen, or to the game when no screen is up, and draws
 * the frame into a bitmap that the view shows.
 */
public class MainActivity extends Activity {
    /**
     * This is the delay between the end of one frame and the next post, so frames are spaced at
     * least 40 ms plus the work of each; step receives the measured gap, not this constant.
     */
    private static final int FRAME_MS = 40;
    /**
     * This is set in onCreate and holds the last Activity created; getActivity returns null before
     * that.
     */
    private static MainActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap frame;
    /**
     * This is the uptimeMillis of the previous frame; onResume resets it so the first frame after
     * a pause is not handed the paused time.
     */
    private long lastFrameTime;
    /**
     * This is checked at the top of each run, so after onPause the loop neither steps nor posts
     * itself again.
     */
    private boolean running;

    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // The gap is cast to int: a previous frame at 1000 and now at 1043 gives step(43).
            step((int) (now - lastFrameTime));
            lastFrameTime = now;
            // Posting from inside run keeps one pending frame in the queue while the loop is
            // running.
            handler.postDelayed(this, FRAME_MS);
        }
    };

    /** The running Activity. */
    public static MainActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The bitmap and ApplicationData.init get the same width and height, so game coordinates
        // match bitmap pixels one to one.
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        setContentView(new GameView(this));
        ApplicationData.init(width, height);
        // Any touchscreen configuration other than TOUCHSCREEN_NOTOUCH counts as a touch screen.
        ApplicationData.isTouchScreen = getResources().getConfiguration().touchscreen != Configuration.TOUCHSCREEN_NOTOUCH;
        UIScreen.SetCurrentScreen(new SplashScreens());
        // This is the same set-then-apply pair used after each input, so SplashScreens is current
        // before the first frame runs.
        UIScreen.ApplyScreenChange();
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        handler.post(frameLoop);
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
        handler.removeCallbacks(frameLoop);
        // At modes below 3, pausing writes nothing.
        if (ApplicationData.generalGameMode >= 3) {
            ApplicationData.saveAll();
        }
        ApplicationData.soundEngine.pauseMID();
    }

    /** One frame: update, close or switch screens, draw. */
    private void step(int ms) {
        UIScreen screen = UIScreen.GetCurrentScreen();
        if (screen != null) {
            // The update runs before ApplyScreenChange, so a screen that switches or closes itself
            // during its update is replaced before drawing.
            screen.onUpdate(ms);
        } else if (ApplicationData.game != null) {
            ApplicationData.game.updateLogic(ms);
        }
        UIScreen.ApplyScreenChange();
        // Clearing to opaque black keeps the previous frame from showing wherever nothing draws
        // this time.
        frame.eraseColor(0xFF000000);
        // A new Canvas over the same bitmap each frame is handed to Graphic2D, so all drawing
        // lands in frame.
        Graphic2D.SetCanvas(new Canvas(frame));
        // The screen is read again because the update above may have changed it; the frame shows
        // whatever is current after the switch.
        screen = UIScreen.GetCurrentScreen();
        if (screen != null) {
            screen.paint();
        } else if (ApplicationData.game != null) {
            ApplicationData.game.drawGamePlay();
        }
        // The popup steps after the screen or race has drawn, so it is painted over them.
        AchievementPopup.Step();
        // Invalidating the decor view makes GameView.onDraw copy the new bitmap.
        getWindow().getDecorView().invalidate();
    }

    private void touch(TouchCommand cmd) {
        UIScreen screen = UIScreen.GetCurrentScreen();
        if (screen != null) {
            screen.keyTouchEvent(cmd);
        } else if (ApplicationData.game != null) {
            ApplicationData.game.processTouchCommand(cmd);
        }
        UIScreen.ApplyScreenChange();
    }

    /** Android keys as the game's codes: 1 up, 2 left, 5 right, 6 down, 8 fire, soft keys -6/-7. */
    private static int gameKey(int androidKey) {
        // Unlisted keys map to 0, which key treats as not handled.
        switch (androidKey) {
            case KeyEvent.KEYCODE_DPAD_UP: return 1;
            case KeyEvent.KEYCODE_DPAD_LEFT: return 2;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return 5;
            case KeyEvent.KEYCODE_DPAD_DOWN: return 6;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: return 8;
            case KeyEvent.KEYCODE_MENU: return ApplicationData.SoftButton1_Code;
            case KeyEvent.KEYCODE_BACK: return ApplicationData.SoftButton2_Code;
            default: return 0;
        }
    }

    private boolean key(int androidKey, boolean pressed) {
        int code = gameKey(androidKey);
        // With code 0, the caller falls back to the Activity's own key handling.
        if (code == 0) {
            return false;
        }
        KeyCommand cmd = new KeyCommand(code, pressed);
        // ApplicationData.onKey sees every mapped key before the screen or the game does.
        ApplicationData.onKey(cmd);
        UIScreen screen = UIScreen.GetCurrentScreen();
        if (screen != null) {
            screen.keyEvent(cmd);
        } else if (ApplicationData.game != null) {
            ApplicationData.game.processKeyCommand(cmd);
        }
        UIScreen.ApplyScreenChange();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A mapped key is consumed here. BACK, when mapped to a nonzero soft key code, does not
        // reach the Activity's default handling.
        return key(keyCode, true) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return key(keyCode, false) || super.onKeyUp(keyCode, event);
    }

    /** Shows the frame and turns touches into the game's touch commands. */
    private class GameView extends View {
        GameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The bitmap is drawn unscaled at the view's top left.
            canvas.drawBitmap(frame, 0, 0, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            int action = e.getActionMasked();
            // Down gives 1, up or cancel gives 0, and any other action, such as move or a second
            // pointer's down, gives 2.
            int state = action == MotionEvent.ACTION_DOWN ? 1
                    : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : 2;
            // Only the first pointer's position is sent, truncated to whole pixels.
            touch(new TouchCommand((int) e.getX(), (int) e.getY(), state));
            // Returning true after ACTION_DOWN keeps the rest of the gesture coming to this view.
            return true;
        }
    }
}
