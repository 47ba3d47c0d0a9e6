package app.camera2;

import android.content.Context;

/**
 * The app-wide settings manager, made once when the application starts (see
 * CameraApplication.onCreate) and kept in instance. It holds the application context, through
 * which the static string lookups read the app's resources in the current locale.
 */
public class CameraSettingsManager {

    /**
     * Set by the application at start; the static lookups need it.
     */
    public static volatile CameraSettingsManager instance;

    public final Context context;

    /**
     * Keeps the application context of the given context, so that the manager, which lives as
     * long as the process, holds no activity.
     */
    public CameraSettingsManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context appContext() {
        CameraSettingsManager manager = instance;
        if (manager == null) {
            throw new IllegalStateException("CameraSettingsManager is not made yet");
        }
        return manager.context;
    }

    public static String getString(int resId) {
        return appContext().getString(resId);
    }

    public static String getString2(int resId) {
        return getString(resId);
    }

    public static String getResourceString(int resId) {
        return getString(resId);
    }

    /**
     * The string resource formatted with args, as String.format does in the current locale.
     */
    public static String getFormattedString(int resId, Object... args) {
        return appContext().getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }
}
