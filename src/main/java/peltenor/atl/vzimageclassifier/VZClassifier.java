/*
 * Java face of the native scene detector. Loading the class loads the SceneDetectorJNI library,
 * initialize and deinitialize wrap native setup and teardown, and the other native methods run
 * detection and query state. Native code reports the end of initialization through callback, while
 * setVZStatusChangeListener checks the status at once. Both paths are synchronized on this object
 * and share initCompleteReported, so a listener set before or after init finishes hears the result
 * once.
 */
package peltenor.atl.vzimageclassifier;

import android.util.Log;

import java.nio.ByteBuffer;

public class VZClassifier {
    static {
        // Runs once when the class is first used, before any native method can be called.
        System.loadLibrary("SceneDetectorJNI");

    }
    private static final String TAG = "VZClassifier";

    //region JNI interfaces.

    private native void initJni(String model_path,int mode);
    public native String getTagsFromBufferJni(ByteBuffer bb,int width,int height,int cooked_degree,int rotation);

    private native void deinitJni();

    public native int getInitStatus();

    public  native int getIdleTimeJni();

    public native int[] getSupportedSceneCategoryJni();

    public native void setSceneInfoJni(SceneDetectorParam sceneDetectorParam , int type);

    public native int getVersion();

    //endregion

    private int mode;
    /**
     * Static count of initialize calls minus deinitialize calls across all instances.
     */
    private static int n_scene_detectors = 0;

    public interface VZStatusChangeListener {
        void onInitComplete(boolean success);
    }

    private VZStatusChangeListener statusChangeListener = null;

    // Whether the current listener has already been told the init result.
    private boolean initCompleteReported = false;


    // Called from native code when initialization finishes.
    private synchronized void callback(int nativeInitStatus) {
        if (statusChangeListener != null) {
            if (!initCompleteReported) {
                initCompleteReported = true;
                // Status 2 is reported as success and any other status as failure.
                statusChangeListener.onInitComplete(nativeInitStatus == 2); //Init Success
            }
        } else
            Log.v(TAG, "Callback dropped since statusChangeListener is NULL");
    }




    public void deinitialize() {
        --n_scene_detectors;
        deinitJni();

        statusChangeListener = null;
    }

    public void initialize( String model_path , int version) {
        mode = version;
        synchronized (this) {
            // Cleared before native init starts, so that a callback from this round reaches the
            // current listener.
            initCompleteReported = false;
        }
        ++n_scene_detectors;
        initJni(model_path, version);

    }




    public synchronized void setVZStatusChangeListener(VZStatusChangeListener listener) {
        statusChangeListener = listener;
        // Reset so the new listener gets the result even if an earlier listener already did.
        initCompleteReported = false;
        int initStatus = getInitStatus();
        // Only report once initialization has finished (2 = success, -1 = failure).
        if (initStatus != -1 && initStatus != 2)
            return;
        // Marked before notifying, so a native callback arriving later sees the flag and does not
        // repeat the report.
        initCompleteReported = true;
        statusChangeListener.onInitComplete(initStatus == 2);
    }


}
