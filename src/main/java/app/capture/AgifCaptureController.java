/*
 * Runs one animated-GIF burst capture in response to camera device callbacks. The start callback
 * sets capturing, plays the GIF shutter sound and posts a STARTED CaptureStateNotifier. Each
 * progress callback forwards the count to the listeners on the UI thread and asks for a stop once
 * 30 frames are reached. The completion callback clears capturing, cancels the stop request and
 * resets the scene callback and UI listeners. The finished file then goes to the PictureSaver
 * together with the current settings, which outside code assigns.
 */
package app.capture;

import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.sec.android.app.camera.Camera;

import app.camera.settings.ContextProvider;
import app.camera.settings.ShutterSoundType;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import app.camera.control.CaptureStateListener;
import app.camera.control.PreviewStateListener;
import app.camera.control.ExposureHolder;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.AeAfManager;
import app.camera.callback.ListenerBase;
import task.ListenerTask;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Animated GIF capture lifecycle. Implements {@link AgifEventCallback}
 * and {@link ThumbnailCallback}.
 */
public final class AgifCaptureController
        implements AgifEventCallback, ThumbnailCallback {

    private static final String TAG = "AgifCaptureController";

    /**
     * Every callback casts host to CommonEngine, and so does the constructor, so passing any other
     * type fails with a ClassCastException at construction.
     */
    public final PreviewStateListener host;
    public final ExposureHolder preview;
    public final CaptureManager overlay;
    public final PictureSaver fileSaver;
    public final ContextProvider camera;

    /**
     * Shared with CaptureStateNotifier; every walk over this list in this code synchronizes on the
     * list itself.
     */
    public final ArrayList<CaptureStateListener> listeners = new ArrayList<>();

    public BlurForeground settings;
    /**
     * True only between the start callback and the completion callback; the completion callback
     * clears it even when the camera has stopped running.
     */
    public boolean capturing;

    public AgifCaptureController(PreviewStateListener host,
                                 ExposureHolder preview,
                                 CaptureManager overlay,
                                 PictureSaver fileSaver) {
        this.host = host;
        this.preview = preview;
        this.overlay = overlay;
        this.fileSaver = fileSaver;
        this.camera = ((Camera) ((CommonEngine) host).getCameraContext());
        this.capturing = false;
    }

    // ============ AgifEventCallback callbacks ============

    @Override public void onAgifLevel(int stateChangeId, CamDevice cameraDevice) {
        androidx.room.coroutines.b.logInfoInt(stateChangeId, "onAgifBurstPictureStarted : ", TAG);

        Camera cameraActivity = (Camera) camera;
        // Returns before capturing is set, so a start that arrives after the camera has stopped
        // plays no sound and posts no STARTED notice.
        if (!cameraActivity.running) {
            Log.w(TAG, "onAgifBurstPictureStarted : Returned because camera is not running.");
            return;
        }

        capturing = true;

        cameraActivity.audioManager.playShutterSound(ShutterSoundType.ANIMATED_GIF_SHUTTER, -1);
        ((CommonEngine) host).postToUiThread(new CaptureStateNotifier(this, CaptureStateNotifier.STARTED));
    }

    @Override public void onAgifStatus(int stateChangeId, CamDevice cameraDevice) {
        // Cleared before the running check, so capturing ends up false after every completion,
        // including the early-return path.
        capturing = false;

        androidx.room.coroutines.b.logInfoInt(stateChangeId, "onAgifBurstPictureCompleted : ", TAG);

        CommonEngine engine = (CommonEngine) host;
        if (!((Camera) camera).running) {
            // The stop request is cancelled on both paths, so it is not left pending once the
            // burst has ended.
            engine.cancelRequest(RequestId.STOP_AGIF_BURST_PICTURE);
            Log.w(TAG, "onAgifBurstPictureCompleted : returned because camera is not running!");
            return;
        }

        engine.postToUiThread(new CaptureStateNotifier(this, CaptureStateNotifier.FINISHED));

        engine.cancelRequest(RequestId.STOP_AGIF_BURST_PICTURE);
        ((AeAfManager) preview).setSceneCallback(false);
        ListenerBase uiListeners = engine.cameraStateManager.uiListeners;
        uiListeners.dispatch(new ListenerTask(uiListeners, 11));

        overlay.notifyCameraFacing();
    }

    @Override public void onAgifResult(int progress, CamDevice cameraDevice) {
        androidx.room.coroutines.b.logInfoInt(progress, "onProgress : ", TAG);

        CommonEngine engine = (CommonEngine) host;
        // Only the first progress count cancels the take request; later counts leave the request
        // queue alone.
        if (progress == 1) {
            engine.cancelRequest(RequestId.TAKE_AGIF_BURST_PICTURE);
        }

        // The lambda captures this call's progress value, so each posted task reports its own
        // count even if several tasks queue up on the UI thread.
        engine.postToUiThread(() -> {
            synchronized (listeners) {
                for (CaptureStateListener listener : (ArrayList<CaptureStateListener>) listeners) {
                    listener.onTimerTick(progress);
                }
            }
        });

        // The tick is posted before this check. Every count at or above 30 adds a stop request, so
        // progress 30 and a late 31 each add one.
        if (progress >= 30) {
            Log.w(TAG, "onProgress : stop animated gif burst capture and returned because " +
                    "MAX_AGIF_BURST_CAPTURE_COUNT(30) is reached");
            engine.addRequest(RequestId.STOP_AGIF_BURST_PICTURE);
        }
    }

    @Override public void onAgifFileReady(File resultFile, Size size, CamDevice cameraDevice) {
        Log.i(TAG, "onCaptureResult - resultFile : " + resultFile + ", size : " + size.toString());

        // Passes settings as it stands at this moment; this class never assigns it.
        fileSaver.savePictureFile(resultFile, settings);

    }

    // ============ ThumbnailCallback callbacks ============

    @Override public void onThumbnailData(ByteBuffer data, ThumbnailCallback.DataInfo dataInfo, CamDevice cameraDevice) {
        // Draft thumbnails are only logged; only the final thumbnail reaches the engine.
        Log.i(TAG, "onDraftThumbnailTaken");
    }

    @Override public void onThumbnailImage(ByteBuffer data, ThumbnailCallback.DataInfo dataInfo, CamDevice cameraDevice) {
        Log.i(TAG, "onThumbnailTaken");
        ((CommonEngine) host).processThumbnail(data, dataInfo);
    }
}
