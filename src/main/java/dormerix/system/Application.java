/*
 * Holds the running Android Application in a static field set in onCreate, so other classes reach
 * the context through getApplication. It answers manifest meta-data lookups and vibration
 * requests.
 */
package dormerix.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;

/** The Android application: its properties (the manifest's meta-data), files and vibration. */
public class Application extends android.app.Application {
    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Looked up afresh on every property call.
     */
    private Bundle metaData() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block or a failed package lookup both give an empty Bundle, so
            // the getters return their defaults.
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** An integer property from the manifest's meta-data, or def. */
    public int checkIntegerProperty(String name, int def) {
        return metaData().getInt(name, def);
    }

    public boolean checkBooleanProperty(String name, boolean def) {
        return metaData().getBoolean(name, def);
    }

    public static void vibrate(int ms) {
        // Needs onCreate to have run, since it reads the static field.
        Vibrator v = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(ms);
        }
    }

}
