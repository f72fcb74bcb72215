package dormerix.system;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** The device's accelerometer; getY is the last reading across the device's width axis. */
public class AndroidAccelerometer implements SensorEventListener {
    private static AndroidAccelerometer instance;
    private float y;

    public static AndroidAccelerometer getInstance() {
        if (instance == null) {
            instance = new AndroidAccelerometer();
            SensorManager sm = (SensorManager) Application.getApplication().getSystemService(Context.SENSOR_SERVICE);
            Sensor s = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (s != null) {
                sm.registerListener(instance, s, SensorManager.SENSOR_DELAY_GAME);
            }
        }
        return instance;
    }

    public float getY() {
        return y;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The game is played in portrait: tilting left and right shows on the x axis, whose sign
        // is turned so that a tilt to the right is positive.
        y = -event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
