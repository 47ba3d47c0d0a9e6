/*
 * Runs a burst capture in response to camera device callbacks and saves each frame as its own
 * file. The start callback resets burstCount, derives fileSeed as the group id for this burst and
 * plays the shutter sound picked by the latest fps report. Each frame callback numbers the frame,
 * finds a free file name and hands the frame to the PictureSaver. The completion callback starts
 * the group save if any frame was taken, resets UI state and logs an analytics event.
 * BurstStateNotifier reads burstCount and listeners when it runs on the UI thread. settings must
 * be set before the start callback, because that callback reads its timestamp.
 */
package app.capture;

import android.util.Log;
import android.util.SparseArray;

import analytics.SaLogConfig;
import app.analytics.SaLogUtil;
import config.ButtonEventDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;
import app.camera.settings.ShutterSoundType;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import app.camera.control.CameraState;
import app.camera.control.CaptureStateListener;
import app.camera.control.PreviewStateListener;
import app.camera.control.ExposureHolder;
import control.PictureFormat;
import control.SaveType;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.AeAfManager;
import app.camera.callback.ListenerBase;
import logging.EventLogger;
import task.ListenerTask;
import app.camera2.DeviceUtils;
import app.camera2.RandomUtils;
import com.sec.android.app.camera.util.StorageUtils;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Burst capture lifecycle. Implements {@link BurstPictureCallback},
 * {@link BurstShotFpsCallback} and {@link ThumbnailCallback}.
 *
 * Fields: capturing, burstCount,
 * burstFps, fileSeed, shutterType, maxBurstCount.
 *
 * {@link #FPS_SHUTTER_MAP} maps a burst frame rate to its shutter sound.
 */
public final class BurstCaptureController
        implements BurstPictureCallback, BurstShotFpsCallback, ThumbnailCallback {

    private static final String TAG = "BurstCaptureController";

    /**
     * Only 3, 4, 5, 10 and 20 fps have entries; at any other rate onBurstShotFps keeps the
     * previous sound.
     */
    public static final SparseArray<ShutterSoundType> FPS_SHUTTER_MAP = new SparseArray<>();
    static {
        FPS_SHUTTER_MAP.append(3, ShutterSoundType.BURST_SHUTTER_3FPS);
        FPS_SHUTTER_MAP.append(4, ShutterSoundType.BURST_SHUTTER_4FPS);
        FPS_SHUTTER_MAP.append(5, ShutterSoundType.BURST_SHUTTER_5FPS);
        FPS_SHUTTER_MAP.append(10, ShutterSoundType.BURST_SHUTTER_10FPS);
        FPS_SHUTTER_MAP.append(20, ShutterSoundType.BURST_SHUTTER_20FPS);
    }

    public final PreviewStateListener host;
    public final ExposureHolder previewHolder;
    public final CaptureManager overlay;
    public final PictureSaver fileSaver;
    public final ContextProvider camera;
    public final CameraSettings cameraParams;

    public final ArrayList<CaptureStateListener> listeners = new ArrayList<>();

    public BlurForeground settings;
    public boolean capturing;
    public int burstCount;
    /**
     * Frame cap, set to 100 by the constructor. A frame that arrives once burstCount has reached
     * this value is not saved; it triggers a stop request instead.
     */
    public int maxBurstCount;
    public int burstFps;
    /**
     * Group id of the current burst, between 1 and Integer.MAX_VALUE once a burst has started; it
     * is 0 only before the first start.
     */
    public int fileSeed;
    /**
     * Sound played at the next burst start. It stays the 20 fps sound until an fps report maps to
     * a different one.
     */
    public ShutterSoundType shutterType;

    public BurstCaptureController(PreviewStateListener host,
                                  ExposureHolder preview,
                                  CaptureManager overlay,
                                  PictureSaver fileSaver) {
        this.host = host;
        this.previewHolder = preview;
        this.overlay = overlay;
        this.fileSaver = fileSaver;
        this.camera = ((Camera) ((CommonEngine) host).getCameraContext());
        this.cameraParams = ((Camera) camera).cameraSettings2;
        this.capturing = false;
        this.burstCount = 0;
        this.burstFps = 0;
        this.fileSeed = 0;
        this.shutterType = ShutterSoundType.BURST_SHUTTER_20FPS;
        this.maxBurstCount = 100;
    }

    // ============ BurstPictureCallback ============

    @Override public void onBurstStateChanged(int stateChangeId, CamDevice cameraDevice) {
        Log.i(TAG, "onBurstPictureStarted : " + stateChangeId);
        // The trace is ended before the running check, so it is closed even when the start is
        // ignored.
        TraceWrapper.asyncTraceEnd("TakeBurstPictureRequest", 0);
        DeviceUtils.logTrace("Capture - TakeBurstPictureRequest", false);

        Camera cameraActivity = (Camera) camera;
        if (!cameraActivity.running) {
            Log.w(TAG, "onBurstPictureStarted : Returned because camera is not running.");
            return;
        }

        capturing = true;
        // Resetting the count restarts frame indices, and therefore file name numbers, at 001 for
        // each burst.
        burstCount = 0;
        // The group id shared by the files of this burst is drawn from a seed
        // based on the capture timestamp.
        long _now = settings.getTimestamp();
        long _b = hashCode();
        // For example, timestamp 1000 with hashCode 300 gives seed 700. When hashCode is equal to
        // or greater than the timestamp, the timestamp itself is used as the seed.
        long _seed = (_now > _b) ? (_now - _b) : _now;
        RandomUtils.RANDOM.setSeed(_seed);
        // nextInt(Integer.MAX_VALUE) returns 0 to MAX_VALUE-1, so adding 1 keeps the group id in
        // 1..MAX_VALUE and never 0.
        this.fileSeed = RandomUtils.RANDOM.nextInt(Integer.MAX_VALUE) + 1;

        CommonEngine engine = (CommonEngine) host;
        // If a stop is already pending when the burst starts, the sound is played with 0 as its
        // second argument instead of -1.
        if (engine.isRequestPending(RequestId.STOP_BURST_PICTURE)) {
            cameraActivity.audioManager.playShutterSound(shutterType, 0);
        } else {
            cameraActivity.audioManager.playShutterSound(shutterType, -1);
        }

        engine.postToUiThread(new BurstStateNotifier(this, BurstStateNotifier.STARTED));
    }

    @Override public void onBurstPicture(ByteBuffer data, PictureDataInfo pictureInfo) {
        if (!((Camera) camera).running) {
            Log.w(TAG, "onBurstPictureTaken : Camera is not running. return.");
            return;
        }

        CommonEngine engine = (CommonEngine) host;
        CameraState currentState = engine.captureState;
        // Frames that arrive outside STARTING or CAPTURING are dropped without being counted or
        // saved.
        if (currentState != CameraState.STARTING && currentState != CameraState.CAPTURING) {
            Log.w(TAG, "onBurstPictureTaken : returned because CaptureState is not STARTING and CAPTURING");
            return;
        }

        // With the default cap of 100, the 101st frame finds burstCount at 100: it adds a stop
        // request and is discarded.
        if (burstCount >= maxBurstCount) {
            Log.w(TAG, "onBurstPictureTaken : stop burst capture and returned because " +
                    "mMaxBurstCaptureCount(" + maxBurstCount + ") is reached");
            engine.addRequest(RequestId.STOP_BURST_PICTURE);
            return;
        }

        burstCount++;
        Log.i(TAG, new StringBuilder("onBurstPictureTaken : mBurstCaptureCount=").append(burstCount).toString());
        // The take request is cancelled once the first frame has arrived; later frames skip this
        // step.
        if (burstCount == 1) {
            engine.cancelRequest(RequestId.TAKE_BURST_PICTURE);
        }

        int seed = fileSeed;
        int index = burstCount;
        BlurForeground request = settings;
        // The saver combines the frame's own format with the format requested in settings to pick
        // the output format and file extension.
        PictureFormat format = fileSaver.resolvePictureFormat(pictureInfo.format, request.getCaptureFormat());
        long timestamp = request.getTimestamp();
        BurstPicture picture = new BurstPicture(format);
        String directory = StorageUtils.getPath(fileSaver.getSaveStorage(SaveType.BURST_CAPTURE));
        // The name is the formatted timestamp, "_", the index padded to three digits, then the
        // extension; for example, index 7 gives "<time>_007<ext>", and index 100 gives "_100".
        String fileName = new StringBuilder().append(StorageUtils.formatTimestamp(timestamp)).append("_")
                .append(String.format(Locale.getDefault(), "%03d", index))
                .append(PictureSaver.getFileExtension(format)).toString();
        File file = new File(directory + "/" + fileName);
        // Insert "(n)" before the last '_' until the name is free on disk and among pending saves.
        int lastIndexOf = fileName.lastIndexOf('_');
        String uniqueName = fileName;
        int suffix = 0;
        while (file.exists() || fileSaver.pendingFileNames.contains(uniqueName)) {
            uniqueName = fileName.substring(0, lastIndexOf) + "(" + suffix + ")" + fileName.substring(lastIndexOf);
            String path = directory + "/" + uniqueName;
            Log.d("PictureProcessor", "New burst file name created: " + uniqueName);
            file = new File(path);
            suffix++;
        }
        // Reserving the name lets later frames see it in pendingFileNames before this file exists
        // on disk.
        fileSaver.addPendingFileName(uniqueName);
        picture.fileName = uniqueName;
        picture.groupId = seed;
        picture.index = index;
        picture.processed = false;
        picture.data = data;
        picture.pictureInfo = pictureInfo;
        fileSaver.savePicture(picture, request, pictureInfo);
        // The tick notifier reads burstCount when it runs, so it may report a count that has
        // advanced past this frame.
        engine.postToUiThread(new BurstStateNotifier(this, BurstStateNotifier.TIMER_TICK));
    }

    @Override public void onBurstCaptureCount(int captureCount, CamDevice cameraDevice) {
        // Cleared first, so capturing is false after every completion, including the early-return
        // path.
        capturing = false;

        Log.i(TAG, "onBurstPictureCompleted : " + captureCount);

        TraceWrapper.asyncTraceEnd("StopBurstPictureRequest", 0);
        DeviceUtils.logTrace("Capture - StopBurstPictureRequest", false);

        CommonEngine engine = (CommonEngine) host;
        if (!((Camera) camera).running) {
            engine.cancelRequest(RequestId.STOP_BURST_PICTURE);
            Log.w(TAG, "onBurstPictureCompleted : returned because camera is not running!");
            return;
        }

        ((AeAfManager) previewHolder).setSceneCallback(false);
        engine.postToUiThread(new BurstStateNotifier(this, BurstStateNotifier.FINISHED));

        // The group save starts only if at least one frame was counted; a burst that saved no
        // frames skips it.
        if (burstCount >= 1) {
            fileSaver.startBurstSave(fileSeed);
        }

        engine.cancelRequest(RequestId.STOP_BURST_PICTURE);
        ListenerBase uiListeners = engine.cameraStateManager.uiListeners;
        uiListeners.dispatch(new ListenerTask(uiListeners, 11));

        overlay.notifyCameraFacing();

        SaLogEventId buttonId = SaLogEventId.BASIC_BURST_SHOT;
        long count = burstCount;
        InputEventType inputType = settings.getInputEventType();
        EventLogger logger = SaLogConfig.logger;
        ButtonEventDetail detail;
        // Only these four input types map to an analytics detail. Any other type throws after the
        // UI notice and listener dispatch, and the sequence trace below is then never ended.
        switch (inputType) {
            case VIEW_CLICK:
            case CAMERA_KEY:
                detail = ButtonEventDetail.BURST_CAPTURE_BY_SHUTTER_BUTTON;
                break;
            case VOLUME_KEY:
                detail = ButtonEventDetail.BURST_CAPTURE_BY_VOLUME_KEY;
                break;
            case BLE_SPEN:
                detail = ButtonEventDetail.BURST_CAPTURE_BY_BLE_SPEN;
                break;
            case HID_COMMAND:
                detail = ButtonEventDetail.BURST_CAPTURE_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
                break;
            default:
                throw new IllegalArgumentException("Wrong input type for burst capture : " + inputType);
        }
        SaLogUtil.sendEventWithValueAndDetail(buttonId, count, detail);

        TraceWrapper.asyncTraceEnd("TakeBurstPictureSequence", 0);
        DeviceUtils.logTrace("Capture - TakeBurstPictureSequence", false);
    }

    // ============ BurstShotFpsCallback ============

    @Override public void onBurstShotFps(Long apState, Integer burstShotFps, CamDevice cameraDevice) {
        if (burstShotFps != null) {
            Log.i(TAG, "onBurstShotFpsChanged : burstShotFps=" + burstShotFps);
            // The raw rate is stored even when FPS_SHUTTER_MAP has no entry for it.
            burstFps = burstShotFps;
            // For example, 10 fps selects the 10 fps sound, while 15 fps has no entry and keeps
            // whichever sound was set before.
            shutterType = FPS_SHUTTER_MAP.get(burstFps, shutterType);
        }
    }

    // ============ ThumbnailCallback ============

    @Override public void onThumbnailData(ByteBuffer data, ThumbnailCallback.DataInfo dataInfo, CamDevice cameraDevice) {
        Log.i(TAG, "onDraftThumbnailTaken");
    }

    @Override public void onThumbnailImage(ByteBuffer data, ThumbnailCallback.DataInfo dataInfo, CamDevice cameraDevice) {
        CommonEngine engine = (CommonEngine) host;
        CameraState currentState = engine.captureState;
        // Applies the same state guard as the frame callback, so thumbnails outside STARTING or
        // CAPTURING are ignored.
        if (currentState != CameraState.STARTING && currentState != CameraState.CAPTURING) {
            Log.w(TAG, "onBurstPictureTaken : returned because CaptureState is not STARTING and CAPTURING");
            return;
        }

        // Once the frame cap is reached, thumbnails are dropped as well.
        if (burstCount >= maxBurstCount) {
            Log.w(TAG, "onThumbnailTaken : returned because mMaxBurstCaptureCount(" + maxBurstCount + ") is reached");
            return;
        }

        Log.i(TAG, "onThumbnailTaken");
        engine.processThumbnail(data, dataInfo);
    }
}
