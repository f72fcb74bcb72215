package dormerix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.skijump_gameplay.Gameplay_jump;
import dormerix.snb_gameplay.Engine;
import dormerix.snb_gameplay.Skier;
import dormerix.system.MainActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start command (see README): runs the game's Activity and plays the lines of the file named by
 * -Dplay.input: tap X Y, down X Y, up X Y, move X Y, key NAME [MS held], tilt X, wait MS, shot FILE.png. After each
 * line it prints what is on the screen. The app's saved files are kept in -Dplay.data
 * (target/play-data) from one run to the next, so a second run is a restart of the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private ActivityController<MainActivity> controller;

    /** Starts the game's Activity on a phone that has an accelerometer. */
    public static ActivityController<MainActivity> start() {
        shadowOf(sensors(RuntimeEnvironment.getApplication())).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static SensorManager sensors(Context context) {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** Runs the game as a player does: Android input to the Activity, time passing on its clock. */
    public static void run(ActivityController<MainActivity> controller, String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        switch (w[0]) {
            case "tap":
                touch(view, MotionEvent.ACTION_DOWN, w);
                touch(view, MotionEvent.ACTION_UP, w);
                break;
            case "down":
                touch(view, MotionEvent.ACTION_DOWN, w);
                break;
            case "move":
                touch(view, MotionEvent.ACTION_MOVE, w);
                break;
            case "up":
                touch(view, MotionEvent.ACTION_UP, w);
                break;
            case "key":
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                if (w.length > 2) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[2])));
                }
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            case "tilt":
                // One accelerometer reading: X in m/s², negative when the phone's right edge is lowered.
                SensorManager sensors = sensors(controller.get().getApplication());
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        new float[] {Float.parseFloat(w[1]), 0, 9.8f}).build());
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
                break;
            case "shot":
                shadowOf(Looper.getMainLooper()).idle();
                View root = controller.get().getWindow().getDecorView();
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                try (FileOutputStream out = new FileOutputStream(w[1])) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            default:
                break;
        }
    }

    private static void touch(View view, int action, String[] w) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** What a player sees: the current screen, else the race, else nothing. */
    public static String showing(ActivityController<MainActivity> controller) {
        if (controller.get().isFinishing()) {
            return "(finished)";
        }
        UIScreen s = UIScreen.GetCurrentScreen();
        if (s != null) {
            return s.getClass().getSimpleName();
        }
        if (ApplicationData.game == null) {
            return "(none)";
        }
        String race = "race: " + ApplicationData.game.getClass().getSimpleName();
        if (ApplicationData.game instanceof Gameplay_jump) {
            race += String.format(" (%s, jump state %d, hill %d)", Gameplay_jump.m_EngineSkiJump.currentJumpPhase.getClass().getSimpleName(),
                    Gameplay_jump.m_EngineSkiJump.GetState(), Gameplay_jump.jumpingHillID);
        } else if (Engine.m_Engine != null) {
            Skier skier = Engine.m_Engine.GetSkier();
            race += String.format(" (skier state %d at %d,%d, time %d)", skier.getState(), (int) skier.GetRealPosX(),
                    (int) skier.GetRealPosY(), skier.GetCurrentTime());
        }
        return race;
    }

    @Test
    public void play() throws Exception {
        String input = System.getProperty("play.input");
        Assume.assumeTrue(input != null);
        File kept = new File(System.getProperty("play.data", "target/play-data"));
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        copy(kept, files);
        controller = start();
        try (BufferedReader r = new BufferedReader(new FileReader(input))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                run(controller, line);
                System.out.println(line + "  ->  " + showing(controller));
            }
        }
        // The player leaves the game, as with the home key; what it keeps stays for the next run.
        controller.pause().stop();
        copy(files, kept);
    }

    private static void copy(File from, File to) throws java.io.IOException {
        to.mkdirs();
        File[] list = from.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            if (list[i].isFile()) {
                Files.copy(list[i].toPath(), new File(to, list[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
