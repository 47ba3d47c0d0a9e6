package app.camera2;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedList;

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
     * What this manager serves: 1 the scan file repository of a scan session, 6 the camera's
     * input controller, which the shooting mode provider points at the current mode.
     */
    public final int kind;

    /**
     * The input controller's current mode presenter (null while no mode is active); for the scan
     * file repository, its list of files.
     */
    public Object payload;

    /**
     * The current mode presenter as its CapabilityChecker, when it is one.
     */
    public Object extra;

    /**
     * The scan file repository: the scanned files in page order (fileList and scanFiles are the
     * one list) and each file's index by its original path.
     */
    public final LinkedList<Object> fileList;
    public final LinkedList<Object> scanFiles;
    public final HashMap<String, Integer> indexMap;

    /**
     * Keeps the application context of the given context, so that the manager, which lives as
     * long as the process, holds no activity.
     */
    public CameraSettingsManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = 0;
        this.fileList = null;
        this.scanFiles = null;
        this.indexMap = null;
    }

    public CameraSettingsManager(int kind) {
        this.context = null;
        this.kind = kind;
        if (kind == 1) {
            this.fileList = new LinkedList<>();
            this.scanFiles = this.fileList;
            this.indexMap = new HashMap<>();
            this.payload = this.fileList;
        } else {
            this.fileList = null;
            this.scanFiles = null;
            this.indexMap = null;
        }
    }

    public CameraSettingsManager(int kind, boolean unused) {
        this(kind);
    }

    /**
     * The scan file at index in page order.
     */
    @SuppressWarnings("unchecked")
    public <T> T getScanFile(int index) {
        return (T) this.fileList.get(index);
    }

    public <T> T getScanFile(Integer index) {
        return getScanFile(index.intValue());
    }

    public <T> T getByIndex(int index) {
        return getScanFile(index);
    }

    private static Context appContext() {
        CameraSettingsManager manager = instance;
        if (manager == null || manager.context == null) {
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
