package app.camera.events;

import android.util.Log;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity's multi-window facade: the live multi-window mode of its window, and the step that
 * stores it in the MULTI_WINDOW_MODE setting when the activity starts in a multi-window.
 * Mode 0 is a full window, 1 a multi-window.
 */
public final class PrefixMergeFunction {
    private static final String TAG = "MultiWindowFacade";
    /** The mode names, for the log. */
    public static final Map<Integer, String> modeMap = new HashMap<>();

    static {
        modeMap.put(0, "NONE");
        modeMap.put(1, "MULTI_WINDOW");
    }

    public final Camera camera;

    public PrefixMergeFunction(Camera camera) {
        this.camera = camera;
    }

    /** The mode of the window as it is now, not the stored setting. */
    public final int getMultiWindowMode() {
        return this.camera.isInMultiWindowMode() ? 1 : 0;
    }

    /** Stores the live mode in the settings. */
    public final void onMultiWindowMode() {
        int mode = getMultiWindowMode();
        Log.v(TAG, "onMultiWindowMode : " + modeMap.get(mode));
        this.camera.cameraSettings2.setSettingValue(SettingKey.MULTI_WINDOW_MODE, mode);
    }
}
