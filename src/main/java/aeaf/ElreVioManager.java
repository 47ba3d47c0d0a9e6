/*
 * Coordinates a multi-capture recording session with an external service. Camera callbacks turn
 * frames, capture metadata, slow-motion ranges, scene changes and audio-device changes into
 * Message objects, which sendMessage posts onto the handler thread, where sendMessageToSTService
 * routes each code to the ElreVioClient. The status field gates most of this work:
 * isSessionStarted decides whether frames and scene info are forwarded, and stop() moves any
 * status other than IDLE or DEINITIALIZING to DEINITIALIZING. Captures are paced by
 * handleTakePicture and takeCapture, and each one ends when handlePictureSequenceProgressed has
 * counted two picture notifications. Frames reach the service through imageWriter in sendBuffer,
 * so imageWriter, captureSize and handler must be set before frames arrive.
 */
package aeaf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.camera2.CaptureResult;
import android.media.AudioDeviceInfo;
import android.media.Image;
import android.media.ImageWriter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.ArraySet;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.Surface;

import callback.CallbackType;
import callback.ResultListener;
import callback.StateListener;
import app.camera.modes.TaskEvent;
import app.camera.modes.VideoMetadataListener;
import app.camera.settings.AudioDeviceListener;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.CaptureMode;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.zoom.ActionConsumer;
import app.dispatch.ElreVioClient;
import app.dispatch.RecorderRunnable;
import device.RmDataManager;
import app.camera.control.CameraAction;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureErrorType;
import app.camera.control.FeatureFlag;
import app.camera.control.ShutterListener;
import app.camera.control.SlowMotionListener;
import app.camera.control.ValueChangeListener;
import app.camera.device.OrientationEventManager;
import app.camera.callback.CameraEventHub;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import flag.DefaultFeatureFlag;
import logging.DebugLogger;
import app.camera.maker.CameraCapabilities;
import app.camera.ui.StateConsumer;
import app.camera2.BroadcastUtil;
import app.camera2.ImageUtils2;
import app.camera2.RecordingUtil;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.FilterMap;
import com.sec.android.app.camera.receiver.DispatchingRunnable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class ElreVioManager implements
        STPictureCallback, SlowMotionListener, TaskEvent, StateListener, ResultListener,
        ShutterListener, ValueChangeListener, RegionListener, AudioDeviceListener,
        VideoMetadataListener {
    /**
     * Code-to-label table read only by sendMessageToSTService for its log line. A code with no
     * entry is logged as unknown but is still dispatched if it passes the range check there.
     */
    public static final HashMap<Integer, String> MESSAGE_NAMES = new HashMap<>();
    private static final String TAG = "ElreVioManager";

    static {
        // Across these calls the arguments list every code from 0 through 17 exactly once, each
        // with a label. Codes 200 to 202 get no label.
        androidx.room.coroutines.b.putTwoLabels(0, MESSAGE_NAMES, "SERVICE_BIND", 1, "SERVICE_INITIALIZE");
        androidx.room.coroutines.b.putTwoLabels(2, MESSAGE_NAMES, "SERVICE_DEINITIALIZE", 3, "PROCESS_START");
        androidx.room.coroutines.b.putTwoLabels(4, MESSAGE_NAMES, "PROCESS_STOP", 5, "PROCESS_CANCEL");
        androidx.room.coroutines.b.putTwoLabels(6, MESSAGE_NAMES, "SET_CAM_CAPTURE_INFO", 7, "SET_DEVICE_ORIENTATION");
        androidx.room.coroutines.b.putTwoLabels(8, MESSAGE_NAMES, "SET_MOTION_INFO", 9, "SERVICE_UNBIND");
        androidx.room.coroutines.b.putTwoLabels(10, MESSAGE_NAMES, "GET_RECORDER_SURFACE", 11, "SET_JUMP_INFO");
        androidx.room.coroutines.b.putTwoLabels(12, MESSAGE_NAMES, "SET_RM_INFO", 13, "SET_SCENE_TYPE_INFO");
        androidx.room.coroutines.b.putTwoLabels(16, MESSAGE_NAMES, "SET_BUFFERING_INFO", 14, "START_AUDIO_RECORDING");
        androidx.room.coroutines.b.putTwoLabels(15, MESSAGE_NAMES, "STOP_AUDIO_RECORDING", 17, "SET_AUDIO_DEVICE_INFO");
    }

    /**
     * Fallback used by p() when the device id of an incoming frame matches no value in
     * cameraIdMap.
     */
    public static final CameraId defaultCameraId = CameraId.BACK;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public final CommonEngine cameraController;
    public final CameraSettings settings;
    public final FeatureFlag pictureCallbacks;
    public final CameraEventHub features;
    /**
     * Receives the saved video's uri, bitmap and content data in handleProcessStopped when
     * captureType is 3.
     */
    public final ContentData thumbnailSaver;
    /**
     * Target of sendBuffer, which calls dequeueInputImage on it with no null check. A frame
     * arriving while this is null therefore throws inside sendBuffer, and p() catches the
     * exception, posts command -1 and calls stop(). stop() closes the writer and sets this back to
     * null.
     */
    public ImageWriter imageWriter = null;
    public CameraId cameraId = null;
    /**
     * sceneIndex -1 means no valid scene has been accepted. onValueSet rejects -1 as input, and
     * sendSceneInfo refuses to send while the field still holds -1.
     */
    public int lastCameraIndex = -1;
    public int brightness = 0;
    public int sceneIndex = -1;
    /**
     * Paired with sceneIndex. Both are written together only after onValueSet has passed all its
     * checks, and sendSceneInfo requires it to be non-null.
     */
    public Long sceneTimestamp = null;
    public int frameErrorCount = 0;
    /**
     * Guard read by handleTakePicture. takeCapture sets it to true, and it is cleared when a
     * capture pair completes, on cancel, and in stop().
     */
    public boolean capturing = false;
    /**
     * Counts picture callbacks (P0, Y and v0) toward the pair that ends one capture. It is reset
     * in handlePictureSequenceProgressed, handleElreVioCancelled and stop().
     */
    public int pictureCount = 0;
    /**
     * Either waiting flag makes sendToStop return early. onSlowMotionEvents clears
     * waitingMotionEvent and then retries sendToStop. stop() clears both flags.
     */
    public boolean waitingMotionEvent = false;
    public boolean waitingRecordingDone = false;
    public String videoFilePath = null;
    public boolean eventFinderEnabled = false;
    /**
     * Session lifecycle. setStatus ignores a same-state update, and stop() dispatches on this
     * field's ordinal before forcing DEINITIALIZING.
     */
    public CameraState status = CameraState.IDLE;
    /**
     * Only read by consumePendingEvents, which posts a task when the set is non-empty but does not
     * clear it itself.
     */
    public final ArraySet pendingEvents = new ArraySet<>();
    /**
     * Maps each camera id to a device id. p() searches it by value, so if two ids share a device
     * id, whichever the HashMap iterates first wins.
     */
    public final HashMap<CameraId, Integer> cameraIdMap = new HashMap<>();
    /**
     * Used as the token for delayed captures in handleTakePicture.
     * removeCallbacksAndMessages(lock) drops any earlier scheduled retry, so at most one retry
     * with this token is pending at a time.
     */
    public final Object lock = new Object();
    /**
     * Filled in the constructor under keys 51 to 57 and 59, each entry with a distinct kind from 0
     * to 7.
     */
    public final SparseArray<MessageHandler> messageHandlers = new SparseArray<>();

    public HandlerThread handlerThread;
    public Size previewSize;
    public Size captureSize;
    /**
     * Null before the thread is set up and again after stop(). Every post in this class checks for
     * null first, so messages sent while it is null are silently dropped.
     */
    public Handler handler;
    /**
     * Drives branching throughout the class. Value 0 starts capturing as soon as recording starts.
     * Value 1 is refused by handleTakePicture and updates orientation per frame in p(). Value 3
     * does not chain captures, posts a task on each shutter callback, and handles the saved video
     * in handleProcessStopped.
     */
    public int captureType;
    /**
     * At 4 or above, handleTakePicture reads the overheat capture interval instead of the normal
     * one.
     */
    public int thermalLevel = 0;
    public Surface recorderSurface = null;
    public boolean audioRecording = false;
    public boolean torchOn = false;
    public VideoMetadataCallback.VideoMetadata videoMetadata = null;
    public Uri savedUri = null;

    public CountDownLatch captureLatch = new CountDownLatch(1);
    /**
     * Set by takeCapture right after the capture request is sent. handleTakePicture uses it for
     * pacing and the completion log uses it for elapsed time. While it is still 0, the gap equals
     * the current epoch time, so the first capture is never delayed.
     */
    public long captureStartTime = 0;
    /**
     * captureCount rises for every frame that p() tries to send, including ones that fail.
     * frameCount rises for every sendBuffer call, including frames dropped when the writer throws.
     */
    public int captureCount = 0;
    public int frameCount = 0;

    /**
     * Registered with OrientationEventManager by setCallbacksEnabled(true) and removed by
     * setCallbacksEnabled(false).
     */
    public final OrientationListener sceneListener = new OrientationListener(this);
    public final androidx.work.impl.c_2 captureListener = new androidx.work.impl.c_2(this, 2);
    public final androidx.appcompat.widget.r_2 statusListener = new androidx.appcompat.widget.r_2(this, 6);

    public ElreVioManager(CommonEngine cameraController, DefaultFeatureFlag pictureCallbacks,
            CameraEventHub features, ContentData thumbnailSaver) {
        // Settings come from the Camera behind the engine's context, so that context must already
        // be a Camera with cameraSettings set when this is constructed.
        this.cameraController = cameraController;
        this.settings = ((Camera) cameraController.getCameraContext()).cameraSettings;
        this.pictureCallbacks = pictureCallbacks;
        this.features = features;
        this.thumbnailSaver = thumbnailSaver;
        messageHandlers.put(51, new MessageHandler(this, 0));
        messageHandlers.put(52, new MessageHandler(this, 1));
        messageHandlers.put(53, new MessageHandler(this, 2));
        messageHandlers.put(54, new MessageHandler(this, 3));
        messageHandlers.put(55, new MessageHandler(this, 4));
        messageHandlers.put(57, new MessageHandler(this, 5));
        messageHandlers.put(59, new MessageHandler(this, 6));
        messageHandlers.put(56, new MessageHandler(this, 7));
        // Makes this instance the picture callback that setCallbacksEnabled later installs under
        // SINGLE_TAKE_PICTURE.
        features.elreVioPictureCallback = this;
    }

    /**
     * Starts the next capture if the session is recording, no capture is in flight and captureType
     * is not 1; otherwise it returns without scheduling anything. If the last capture started too
     * recently, it reposts itself through the handler for the remaining time instead.
     */
    public static void handleTakePicture(ElreVioManager mgr) {
        int interval;
        long waitTime;
        Object token = mgr.lock;
        if (mgr.status != CameraState.RECORDING_STARTED) {
            return;
        }

        if (mgr.capturing) {
            Log.i(TAG, "handleTakePicture : there are any capture left on hold. waiting for done");
            return;
        }

        if (mgr.captureType == 1) {
            Log.w(TAG, "handleTakePicture: this function didn't supported in burst capture mode");
            return;
        }

        // The interval is read fresh on each call, so a thermalLevel change takes effect on the
        // next attempt.
        interval = FeatureChecker.getInt(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL);
        if (mgr.thermalLevel >= 4) {
            interval = FeatureChecker.getInt(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT);
        }
        // Example: with an interval of 500 and a capture that started 200 ms ago, gap is 200 and
        // waitTime is 300, so the task is reposted 300 ms later. With a gap of 650, waitTime is
        // clamped to 0 and the capture runs now.
        final long gap = System.currentTimeMillis() - mgr.captureStartTime;
        waitTime = interval - gap;
        if (waitTime < 0) {
            waitTime = 0;
        }
        if (gap >= interval) {
            Log.d(TAG, "handleTakePicture : focusMode="
                    + ((CameraSettings) mgr.settings).getEffectiveValue(SettingKey.FOCUS_MODE));
            mgr.takeCapture();
        } else {
            androidx.room.coroutines.b.logInfoWithString(new StringBuilder("handleTakePicture capture sequence comes too shortly. wait ")
                    .append(waitTime).append("ms/").append(interval), "ms", TAG);
            Handler h = mgr.handler;
            if (h != null) {
                // Clearing by the lock token first keeps repeated calls from stacking several
                // delayed captures.
                h.removeCallbacksAndMessages(token);
                h.postDelayed(new CameraStopTask(mgr, 4), token, waitTime);
            }
        }
    }

    @Override
    public final void onShutterPressed() {
        // When previous-recording support is present, shutter presses leave mirroring alone.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            cameraController.setMirrorEnabled(true);
        }
    }

    /**
     * Either sends the recording info (facing, auto HDR, stabilisation, resolution, recording
     * mode) for true, or broadcasts the "Camera_recording" camera info for false. In both cases it
     * then passes the flag to the binding helper if one exists.
     */
    public final void updateRecordingThumbnail(boolean isCoverTypeElreVio) {
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        int mode = cameraSettings.getFacing();
        CommonEngine commonEngine = this.cameraController;
        if (isCoverTypeElreVio) {
            int hdrSetting = cameraSettings.getAutoHdr();
            int stabilization = cameraSettings.getEffectiveValue(SettingKey.VIDEO_STABILISATION);
            Resolution resolution = Resolution.of(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
            RecordingUtil.notifyRecordingInfo(((Camera) commonEngine.getCameraContext()).getApplicationContext(), mode, hdrSetting,
                    stabilization, resolution, commonEngine.recordingMode.isEnabled(), false);
        } else {
            Context applicationContext = ((Camera) commonEngine.getCameraContext()).getApplicationContext();
            FilterMap filterMap = RecordingUtil.filterTable;
            BroadcastUtil.notifyCameraInfo(mode, applicationContext, "Camera_recording", false);
        }
        Optional.ofNullable(((Camera) commonEngine.getCameraContext()).bindingHelper).ifPresent(new StateConsumer(isCoverTypeElreVio, 3));
    }

    /**
     * Facing 0 maps to 2 and any other facing maps to 1. The result is sent as cam_id in the
     * capture info message from p().
     */
    public final int getCameraIndex(CameraId id) {
        if (((CameraSettings) this.settings).getCameraFacing(id) == 0) {
            return 2;
        }
        return 1;
    }

    /**
     * Registers or unregisters every result callback this class listens to, one feature at a time,
     * based on what the current session and feature flags support. It must run after a camera
     * session exists, because it reads getCurrentCameraSession() up to three times. stop() calls
     * it with false.
     */
    public final void setCallbacksEnabled(boolean enable) {
        androidx.room.coroutines.b.logDebugFlag("enableCallbacks: ", TAG, enable);
        CommonEngine commonEngine = this.cameraController;
        boolean isSupportActionShotResult = ((CameraCapabilities) commonEngine.getCurrentCameraSession())
                .capability.featureSet.isSupported(AvailableFeature.ACTION_SHOT_RESULT);
        CameraEventHub captureResultHandler = this.features;
        if (isSupportActionShotResult) {
            captureResultHandler.actionShotResult.callbackRegistry.setCallback(CallbackType.ACTION_SHOT_RESULT,
                    enable ? captureResultHandler.actionShotResult : null);
            captureResultHandler.actionShotResult.setListener(enable ? this : null);
        }
        // Without the event finder, the class falls back to engine listener events, mirroring and
        // slow-motion detection. onSlowMotionEvents then receives the motion ranges.
        if (((CameraCapabilities) commonEngine.getCurrentCameraSession())
                .capability.featureSet.isSupported(AvailableFeature.EVENT_FINDER)) {
            captureResultHandler.eventFinderResult.callbackRegistry.setCallback(CallbackType.EVENT_FINDER_RESULT,
                    enable ? captureResultHandler.eventFinderResult : null);
            captureResultHandler.eventFinderResult.setListener(enable ? this : null);
        } else {
            if (enable) {
                commonEngine.addListener(this);
            } else {
                commonEngine.removeListener(this);
            }
            commonEngine.setMirrorEnabled(enable);
            captureResultHandler.setSlowMotionEventDetectionEnabled(enable);
            captureResultHandler.slowMotionEvent.setListener(enable ? this : null);
        }
        // Rapid moment scores are wired only when snapshots are unsupported or previous recording
        // is supported, the same condition under which sendSceneInfo is allowed to send.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT)
                || FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            captureResultHandler.rapidMomentScore.callbackRegistry.setCallback(CallbackType.RAPID_MOMENT_SCORE,
                    enable ? captureResultHandler.rapidMomentScore : null);
            captureResultHandler.rapidMomentScore.setListener(enable ? this : null);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT)
                || FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            // This registration depends only on the two flags and is made the same way for both
            // values of enable.
            captureResultHandler.callbackRegistry.setCallback(CallbackType.SINGLE_TAKE_PICTURE,
                    captureResultHandler.elreVioPictureCallback);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_SCENE_OPTIMIZER)) {
            captureResultHandler.sceneDetection.setListener(enable ? this : null);
            captureResultHandler.sceneDetection.callbackRegistry.setCallback(CallbackType.SCENE_DETECTION_INFO,
                    enable ? captureResultHandler.sceneDetection : null);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_SCENE_OPTIMIZER)) {
                if (enable) {
                    // The enable and disable arrays differ only in their second element.
                    commonEngine.makerSettingApplier.applySetting(MakerPublicKey.i0,
                            new long[]{0, 0, 0, 0, 0, 0, 0});
                } else {
                    commonEngine.makerSettingApplier.applySetting(MakerPublicKey.i0,
                            new long[]{0, -2, 0, 0, 0, 0, 0});
                }
                // The private scene mode is applied only when the session's HAL does not report
                // its own scene detection.
                if (!((CameraCapabilities) commonEngine.getCurrentCameraSession())
                        .capability.featureSet.isSupported(AvailableFeature.SCENE_DETECT_IN_HAL)) {
                    DebugLogger.logValue(enable ? 1 : 0, "setSceneDetectionMode - mode: ", TAG);
                    commonEngine.makerSettingApplier.applyPrivateSetting(MakerPrivateKey.X, enable ? 1 : 0);
                }
            }
        }
        // Video metadata callbacks follow the same enable flag, but only when previous recording
        // is supported.
        updatePreviousRecording(enable);
        if (enable) {
            OrientationEventManager.getInstance().addListener(this.sceneListener);
        } else {
            OrientationEventManager.getInstance().removeListener(this.sceneListener);
        }
    }

    /**
     * Stores the flag and pushes it to the capture parameters as 1 or 0. On a session without
     * event finder support it changes nothing, including eventFinderEnabled.
     */
    public final void setEventFinderEnabled(boolean enable) {
        if (!((CameraCapabilities) this.cameraController.getCurrentCameraSession())
                .capability.featureSet.isSupported(AvailableFeature.EVENT_FINDER)) {
            Log.w(TAG, "enableEventFinder : Returned because it is not supported current device.");
            return;
        } else {
            androidx.room.coroutines.b.logDebugFlag("enableEventFinder: ", TAG, enable);
            this.eventFinderEnabled = enable;
            this.cameraController.setCaptureParameter(MakerPublicKey.P, enable ? 1 : 0);
        }
    }

    /**
     * Turns the video metadata stream on or off and points its listener at this instance, so
     * onVideoMetadata starts or stops receiving values. Devices without previous-recording support
     * skip all of this.
     */
    public final void updatePreviousRecording(boolean isCoverTypeElreVio) {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            return;
        }
        this.features.setVideoMetadataInfoEnabled(isCoverTypeElreVio);
        this.features.videoMetadataHandler.setListener(isCoverTypeElreVio ? this : null);
    }

    @Override
    public final void P0(int sessionID, CamDevice device) {
        Log.d(TAG, new StringBuilder("onPictureSequenceCompleted: cameraId=")
                .append(device != null ? device.p() : "null").toString());
        handlePictureSequenceProgressed();
    }

    /**
     * Finishes the process-stop flow. Without a saved uri it only posts task kind 5. Otherwise it
     * clears savedUri, so a repeated call takes the null path. For captureType 3 it then resumes
     * the engine, restores the torch, builds a video thumbnail from the media row and hands the
     * uri on. Every call with a uri ends by posting task kind 0.
     */
    public final void handleProcessStopped() {
        Log.i(TAG, "handleProcessStopped");
        Uri uri = this.savedUri;
        CommonEngine commonEngine = this.cameraController;
        if (uri == null) {
            Log.w(TAG, "handleProcessStopped : return uri is null");
            commonEngine.postToUiThread(new CameraStopTask(this, 5));
            return;
        }
        this.savedUri = null;
        if (this.captureType == 3) {
            commonEngine.postToUiThread(new CameraStopTask(this, 2));
            Camera camera = ((Camera) commonEngine.getCameraContext());
            if (commonEngine.isPaused()) {
                commonEngine.resume(true);
            }
            // torchOn stays true only if the torch setting was not changed during recording,
            // because onValueChanged clears it. So the torch is turned back on only in that case.
            if (this.torchOn) {
                ((CameraSettings) this.settings).setValue(SettingKey.BACK_TORCH, 1);
                this.torchOn = false;
            }
            updateRecordingThumbnail(false);
            String path = null;
            int orientation = 0;
            boolean found = false;
            // try-with-resources skips close() when query returns null, and the null check inside
            // covers both that case and an empty result.
            try (Cursor cursor = camera.getApplicationContext().getContentResolver()
                    .query(uri, new String[]{"_data", "orientation"}, null, null, null)) {
                if (cursor == null || cursor.getCount() == 0) {
                    Log.w(TAG, "updateThumbnail: invalid uri");
                } else {
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));

                    int dbIndex = cursor.getColumnIndexOrThrow("orientation");
                    orientation = cursor.getInt(dbIndex);
                    found = true;
                }
            }
            // found is true only when a row was read. For an invalid uri no thumbnail is made, but
            // the uri is still posted and the audio session closed.
            if (found) {
                Resolution resolution = Resolution.of(
                        ((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
                FilterMap filterMap = RecordingUtil.filterTable;

                int width = resolution.getWidth();
                int height = resolution.getHeight();

                // The thumbnail size is scaled from the camcorder resolution's width, height and
                // ratio, not taken from the file.
                Size size = RecordingUtil.getScaledSize(resolution.getRatio().getValue(), width, height);
                int width2 = size.getWidth();
                int height2 = size.getHeight();

                Bitmap bitmap = ImageUtils2.getVideoThumbnailSized(path, null, width2, height2, orientation);

                this.thumbnailSaver.content.uri = uri;
                this.thumbnailSaver.setBitmap(bitmap);
                this.thumbnailSaver.setImageContentData(null, path, 0L, orientation, CaptureMode.VIDEO, 0);

                ThumbnailProcessor thumbnailProcessor = commonEngine.getThumbnailProcessor();
                ThreadPoolExecutor executor = thumbnailProcessor.executor;
                if (executor == null) {
                    Log.w("ThumbnailProcessor", "bitmap thumbnail cannot execute.");
                } else {
                    // The bitmap is processed on the thumbnail executor. If that executor is null,
                    // the thumbnail is only logged as skipped, while thumbnailSaver has already
                    // been updated.
                    executor.execute(new DispatchingRunnable(3, thumbnailProcessor, bitmap));
                }
            }
            commonEngine.postToUiThread(new DispatchingRunnable(2, this, uri));
            camera.audioSession.close();
            updatePreviousRecording(true);
        }
        commonEngine.postToUiThread(new CameraStopTask(this, 0));
    }

    /**
     * Called from P0, Y and v0. On the second notification it either finishes a cancel or
     * completes the capture: it resets the count, cancels the snapshot request, clears capturing
     * and, unless captureType is 3, posts task kind 4 for the next capture.
     */
    public final void handlePictureSequenceProgressed() {
        pictureCount++;
        StringBuilder builder = new StringBuilder("onPictureSequenceProgressed: ");
        androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(pictureCount, builder, TAG);

        // A capture is complete after two STPictureCallback notifications, whether they are
        // completions or errors. The counter goes back to 0 here, in handleElreVioCancelled and
        // in stop(). A third notification before any reset keeps counting and never matches again.
        if (pictureCount == 2) {
            // During CANCELLING the pair ends in handleElreVioCancelled, which does its own reset,
            // so no next capture is scheduled.
            if (status == CameraState.CANCELLING) {
                handleElreVioCancelled();
                return;
            }

            androidx.room.coroutines.b.logInfoLongWithSuffix("handlePictureTakeComplete: capture complete in ",
                    System.currentTimeMillis() - captureStartTime, "ms", TAG);
            pictureCount = 0;
            // The snapshot request is cancelled before capturing is cleared, so handleTakePicture
            // cannot issue a new request while the old one is still registered.
            this.cameraController.cancelRequest(CameraAction.TAKE_MULTI_VIDEO_SNAPSHOT);
            setCapturing(false);

            if (captureType != 3) {
                Handler h = this.handler;
                if (h != null) {
                    h.post(new CameraStopTask(this, 4));
                }
            }
        }
    }

    /**
     * Marks the session as recording and posts commands 4 then 3 in that order. With captureType 0
     * it also posts the capture task, so capturing starts without waiting for a shutter.
     */
    public final void onElreVioVideoStarted() {
        Log.i(TAG, "onElreVioVideoStarted");
        setStatus(CameraState.RECORDING_STARTED);
        postCommand(4);
        postCommand(3);
        if (captureType == 0) {
            Handler h = this.handler;
            if (h != null) {
                h.post(new CameraStopTask(this, 4));
            }
        }
    }

    /**
     * Resets capture state, posts command 6 and returns the session to INITIALIZED. Because a call
     * that finds INITIALIZED returns at once, a second cancel is a no-op.
     */
    public final void handleElreVioCancelled() {
        Log.i(TAG, "handleElreVioCancelled");
        if (this.status == CameraState.INITIALIZED) {
            return;
        }
        this.pictureCount = 0;
        this.cameraController.cancelRequest(CameraAction.TAKE_MULTI_VIDEO_SNAPSHOT);
        setCapturing(false);

        postCommand(6);

        setStatus(CameraState.INITIALIZED);
        Optional.ofNullable(this.handler).ifPresent(new ActionConsumer(5, (byte) 0));
    }

    @Override
    public final void Y(int errorCode, CamDevice device) {
        Log.v(TAG, DebugLogger.buildMessage(errorCode, "onPictureTakenWithError: error=", ", cameraId=")
                .append(device != null ? device.p() : "null").toString());
        handlePictureSequenceProgressed();
    }

    /**
     * Copies one packed frame into a dequeued ImageWriter image and queues it with the given
     * timestamp. IllegalStateException from dequeue or queue is logged and the frame is dropped.
     * Any other exception, for example a null writer or a source too small for the plane, goes up
     * to p().
     */
    public final void sendBuffer(ByteBuffer imageByteBuffer, long timestamp) {
        TraceWrapper.traceBegin("ElreVio-sendBuffer");
        String methodInfo = "sendBuffer";

        Log.d(TAG, methodInfo + " : send start");

        long startTimeMs = System.currentTimeMillis();
        Size size = this.captureSize;
        ImageWriter writer = this.imageWriter;
        this.frameCount++;
        ((Buffer) imageByteBuffer).rewind();

        Image image;
        try {
            image = writer.dequeueInputImage();
        } catch (IllegalStateException e) {
            Log.w(TAG, methodInfo + ": ", e);
            TraceWrapper.traceEnd();
            return;
        }

        long dequeueTimeMs = System.currentTimeMillis();
        // Copy the packed source buffer into the Y, U and V planes of the input image
        Image.Plane[] planes = image.getPlanes();
        // The first width*height source bytes go to plane 0. For a 1920x1080 captureSize that is
        // 2,073,600 bytes.
        ByteBuffer y = planes[0].getBuffer();
        Buffer source = ((Buffer) imageByteBuffer).position(0);
        source.limit(size.getHeight() * size.getWidth());
        y.put(imageByteBuffer);
        ByteBuffer u = planes[1].getBuffer();
        ((Buffer) imageByteBuffer).limit(imageByteBuffer.capacity() - 1);
        u.put(imageByteBuffer);
        ByteBuffer v = planes[2].getBuffer();
        ((Buffer) v).position(u.position() - 1);
        ((Buffer) imageByteBuffer).limit(imageByteBuffer.capacity());
        v.put(imageByteBuffer);
        image.setTimestamp(timestamp);

        long putBufferTimestampMs = System.currentTimeMillis();
        try {
            writer.queueInputImage(image);
        } catch (IllegalStateException e) {
            Log.w(TAG, methodInfo + ": ", e);
            TraceWrapper.traceEnd();
            return;
        }

        ((Buffer) imageByteBuffer).rewind();

        Log.d(TAG, methodInfo + " : send end [" + (System.currentTimeMillis() - startTimeMs) + "ms]" + " / dequeue["
                + (dequeueTimeMs - startTimeMs) + "ms] " + "put[" + (putBufferTimestampMs - dequeueTimeMs) + "ms]");

        TraceWrapper.traceEnd();
    }

    @Override
    public final void a(int errorCode, CamDevice device) {
        Log.e(TAG, "STPictureCallback.onError : " + errorCode);
        postCommand(-1);
        this.cameraController.handleTakePictureError(CaptureErrorType.SINGLE_TAKE_ERROR);
    }

    @Override
    public final void b(int sessionID, Long timestamp, CamDevice device) {
        Log.d(TAG, "STPictureCallback.onShutter");
        if (this.captureType == 3) {
            this.cameraController.postToUiThread(new CameraStopTask(this, 3));
        }
    }

    /**
     * Every service message is sent from the handler thread, in posting order. When handler is
     * null the message is dropped without a log.
     */
    public final void sendMessage(Message message) {
        Optional.ofNullable(this.handler).ifPresent(handler -> handler.post(() -> sendMessageToSTService(message)));
    }

    /**
     * Hands message to the ElreVio service client (kind 4 of the old dispatch2.DispatchTask, which
     * sendMessage posted through SwitchConsumer kind 19 on the handler; nothing else built either).
     */
    private static void sendMessageToSTService(Message message) {
        // "RM data went to the surface".
        boolean result = false;
        // The label lookup affects logging only. Routing below uses the raw code.
        if (ElreVioManager.MESSAGE_NAMES.get(message.what) != null) {
            Log.i("ElreVioManager", "sendMessageToSTService : [" + (String) ElreVioManager.MESSAGE_NAMES.get(message.what) + "]");
        } else {
            Log.w("ElreVioManager", "sendMessageToSTService : unknown msg " + message.what);
        }
        ElreVioClient client = ElreVioClient.getInstance();
        int what = message.what;
        // Codes 0 to 17 and 200 to 202 pass this check. Any other code, for example 18, throws on
        // the handler thread. Codes that pass but have no case, such as 10 and 200, reach the
        // default branch and do nothing.
        if ((what < 0 || what > 17) && (what < 200 || what > 202)) {
            throw new IllegalArgumentException("Invalid operation type received !!");
        }
        androidx.room.coroutines.b.logInfoWithString(new StringBuilder("sendMessage() , operationType = "),
                (String) ElreVioClient.commandNames.get(message.what), "STPServiceClient");
        int operation = message.what;
        // Debug codes 201 and 202 wait once for a bind with the first timeout. On RemoteException
        // they report the code's mapped error while the binder still answers a ping, and unbind
        // otherwise.
        if (operation == 201 || operation == 202) {
            //region Debug messages
            synchronized (client) {
                if (!client.isBound() && !client.waitForBind((Integer) ElreVioClient.timeouts.get(0))) {
                    Log.e("STPServiceClient", "handleDebugMessages: unable to connect to service");
                    client.notifyError(-1);
                    return;
                }
                try {
                    message.replyTo = new Messenger(client.callbackHandler);
                    client.serviceMessenger.send(message);
                } catch (RemoteException e) {
                    Log.i("STPServiceClient", "getDebugMode(): RemoteException occurred! " + e.getLocalizedMessage());
                    int failedWhat = message.what;
                    Messenger messenger = client.serviceMessenger;
                    if (messenger != null && messenger.getBinder() != null && client.serviceMessenger.getBinder().pingBinder()) {
                        client.notifyError((Integer) ElreVioClient.errorCodes.get(failedWhat));
                    } else {
                        client.unbind(true);
                    }
                }
                return;
            }
            //endregion
        }
        switch (operation) {
            case 0:
                //region Start Service
                synchronized (client) {
                    // Bind is started only when not already bound, so repeated bind messages do
                    // nothing.
                    if (!client.isBound()) {
                        client.startService();
                        client.bindService();
                    }
                    return;
                }
                //endregion
            case 1:
                //region Init Service
                Log.i("STPServiceClient", "ElreVio camera client Library version: 7.0.11");
                // Init retries the bind up to three times, using timeouts 0, 1 and 2 in turn. If
                // all three fail it reports error -1 and clears bound without sending anything.
                synchronized (client) {
                    client.bound = true;
                    if (!client.isBound()) {
                        client.startService();
                        int numberOfTries = 3;
                        boolean bindSuccess = false;
                        for (int tries = 0; tries < numberOfTries; tries++) {
                            Log.i("STPServiceClient", "Service Bind try count " + (tries + 1) + " , waitPeriod " + ElreVioClient.timeouts.get(tries));
                            bindSuccess = client.waitForBind((Integer) ElreVioClient.timeouts.get(tries));
                            if (bindSuccess) break;
                        }
                        if (!bindSuccess) {
                            Log.e("STPServiceClient", "initService: unable to connect to service");
                            client.notifyError(-1);
                            client.bound = false;
                            return;
                        }
                    }
                    // Message.getData() creates an empty Bundle when none is set, so this bundle
                    // and the later puts are never null.
                    Bundle bundle = message.getData();
                    message.replyTo = new Messenger(client.callbackHandler);
                    // video_base chooses whether the client's audio recorder runs. Only the
                    // photo-based path adds the audio size and format entries to the init message.
                    if (bundle.getBoolean("video_base", false)) {
                        Log.i("STPServiceClient", "Service Client is Video based ");
                        client.audioRecorder.enabled = false;
                    } else {
                        Log.i("STPServiceClient", "Service Client is Photo based ");
                        client.audioRecorder.enabled = true;
                        if (client.audioRecorder.enabled) {
                            message.getData().putInt("audio_data_size", 16384);
                        }
                    }
                    synchronized (client) {
                        Bundle data = message.getData();
                        if (client.audioRecorder.enabled) {
                            data.putInt("audio_bitrate", 48000);
                            data.putInt("audio_data_format", 2);
                            data.putInt("audio_channel_config", 12);
                        }
                    }
                    client.sendMessage(message);
                    return;
                }
                //endregion
            case 17:
                //region Audio devices
                synchronized (client) {
                    // The device type arrives as -1 when onAudioDeviceChanged got a null device.
                    int deviceInfo = message.getData().getInt("audio_device_info");
                    client.audioRecorder.setAudioDeviceInfo(deviceInfo);
                }
                client.sendMessage(message);
                return;
            case 14:
                //region Audio start
                synchronized (client) {
                    if (client.audioRecorder.enabled) {
                        Log.i("STPAudioRecorder", "startRecording");
                        // Any running record thread is stopped before a new one starts, so
                        // repeated start messages keep at most one recorder thread.
                        client.audioRecorder.stopRecordThread("startRecording", false);
                        Thread recordThread = new Thread(new RecorderRunnable(client.audioRecorder, 0));
                        client.audioRecorder.recordThread = recordThread;
                        recordThread.start();
                    }
                }
                client.sendMessage(message);
                return;
            case 5:
                //region Stop recording
                synchronized (client) {
                    client.audioRecorder.stopRecording();
                }
                client.sendMessage(message);
                return;
            case 15:
                //region Audio stop
                synchronized (client) {
                    client.audioRecorder.stopRecording();
                }
                client.sendMessage(message);
                return;
            case 12: {
                //region Send RM
                long[] rmData = message.getData().getLongArray("rm_result_list");
                RmDataManager rmManager = client.rmDataManager;
                synchronized (rmManager.lock) {
                    ImageWriter imageWriter = (ImageWriter) rmManager.imageWriter;
                    if (imageWriter == null) {
                        Log.e("STPRMDataManager", "sendRMData - mRMDataImageWriter is null");
                    } else {
                        if (rmManager.canSend) {
                            rmManager.canSend = RmDataManager.writeRmData(rmData, imageWriter);
                        } else {
                            Log.d("STPRMDataManager", "sendRMData: Cannot send on Surface");
                        }
                        result = rmManager.canSend;
                    }
                }
                if (!result) {
                    client.sendMessage(message);
                }
                return;
            }
            case 2:
                //region Deinit
                synchronized (client) {
                    if (client.audioRecorder.enabled) {
                        Log.i("STPAudioRecorder", "deinitialize");
                        client.audioRecorder.stopRecordThread("deinitialize", false);
                        synchronized (client.audioRecorder.lock) {
                            ImageWriter imageWriter = client.audioRecorder.imageWriter;
                            if (imageWriter != null) {
                                imageWriter.close();
                                client.audioRecorder.imageWriter = null;
                            }
                        }
                    }
                    if (client.helper != null) {
                        client.helper.release();
                        client.helper = null;
                    }
                    RmDataManager rmManager = client.rmDataManager;
                    Log.i("STPRMDataManager", "deinitialize");
                    synchronized (rmManager.lock) {
                        ImageWriter imageWriter = (ImageWriter) rmManager.imageWriter;
                        if (imageWriter != null) {
                            imageWriter.close();
                            rmManager.imageWriter = null;
                        }
                    }
                    client.sendMessage(message);
                    client.bound = false;
                    return;
                }
                //endregion
            case 9:
                synchronized (client) {
                    client.unbind(true);
                    return;
                }
            case 13:
            case 16:
            case 11:
            case 6:
            case 7:
            case 8:
            case 3:
            case 4:
                // These codes need no local work and are forwarded unchanged.
                client.sendMessage(message);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSlowMotionEvents(SlowMotionEvent[] motions) {
        Message message = Message.obtain(null, 8);
        Bundle data = new Bundle();
        long[] motionInfo = new long[motions.length * 2];
        for (int i = 0; i < motions.length; i++) {
            int startIndex = i * 2;
            motionInfo[startIndex] = motions[i].getStartMillisecond();
            motionInfo[startIndex + 1] = motions[i].getEndMillisecond();
        }
        data.putLongArray("motion_info", motionInfo);
        message.setData(data);
        sendMessage(message);

        Optional.ofNullable(this.handler).ifPresent(new PreviewHandlerConsumer(this, 0));
        this.waitingMotionEvent = false;
        sendToStop();
    }

    @Override
    public final void onValueChanged(int oldValue, int newValue, SettingKey key) {
        CameraState cameraState = this.status;
        if (cameraState == CameraState.IDLE || cameraState == CameraState.INITIALIZING) {
            return;
        }

        androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(newValue,
                new StringBuilder("onCameraSettingChanged : key=").append(key.name()).append(", prevValue=")
                        .append(oldValue).append(", nextValue="), TAG);
        if (key == SettingKey.BACK_TORCH && this.status == CameraState.RECORDING_STARTED && this.torchOn) {
            this.torchOn = false;
        }
    }

    @Override
    public final void onValueSet(int sceneInfo, Long timestamp) {
        Log.i(TAG, "onSceneDetectionInfo : sceneInfo = " + sceneInfo + " timeStamp : " + timestamp);

        if (this.sceneIndex == sceneInfo) {
            Log.d(TAG, "onSceneDetectionInfo - returned because scene index not updated.");
            return;
        }
        if (sceneInfo == -1) {
            Log.d(TAG, "onSceneDetectionInfo - returned because scene is not valid.");
            return;
        }

        if (((Camera) this.cameraController.getCameraContext()).isCapturing()) {
            Log.d(TAG, "onSceneDetectionInfo - returned because capture is now in progress.");
            return;
        }

        if (!((Camera) this.cameraController.getCameraContext()).isShootingModeActive()) {
            Log.d(TAG, "onSceneDetectionInfo - returned because shooting mode not activated.");
            return;
        }

        int autoHdr = ((CameraSettings) this.settings).getAutoHdr();
        // Scene values 10000 and 10001 are dropped unless auto HDR is 1.
        if (autoHdr != 1 && (sceneInfo == 10000 || sceneInfo == 10001)) {
            return;
        }

        if (timestamp == null) {
            Log.d(TAG, "onSceneDetectionInfo - returned because timeStamp not available.");
            return;
        }

        this.sceneIndex = sceneInfo;
        this.sceneTimestamp = timestamp;
        sendSceneInfo();
    }

    /**
     * Sends code 4 with the video path, even when the path is null. It then registers a wait for
     * the process-stopped result, unless the camera is stopped or that wait is already pending, so
     * repeated calls add only one request.
     */
    public final void sendProcessStopCommand() {
        Message message = Message.obtain(null, 4);
        Bundle data = new Bundle();
        data.putString("video_file_path", this.videoFilePath);

        if (this.videoFilePath == null) {
            Log.w(TAG, "sendProcessStopCommand: this message have not video file path");
        }

        message.setData(data);
        sendMessage(message);

        CameraAction waitAction = CameraAction.WAIT_SINGLE_TAKE_PROCESS_STOPPED;
        CommonEngine commonEngine = this.cameraController;
        if (!((Camera) commonEngine.getCameraContext()).stopped && !commonEngine.isRequestPending(waitAction)) {
            commonEngine.addRequest(waitAction);
        }
    }

    @Override
    public final void onAudioDeviceChanged(AudioDeviceInfo deviceInfo) {
        Log.d(TAG, new StringBuilder("onPreferredAudioInputDeviceChanged: ").append(deviceInfo).append(", type : ")
                .append(deviceInfo != null ? deviceInfo.getType() : -1).toString());
        Bundle data = new Bundle();
        Message message = Message.obtain(null, 17);
        data.putInt("audio_device_info", deviceInfo != null ? deviceInfo.getType() : -1);
        message.setData(data);
        sendMessage(message);
    }

    /**
     * Returns true when the AUDIO_PLAYBACK setting is 0 or the audio manager's recorder is active.
     */
    public final boolean isAudioAllowed() {
        boolean isVideoPlaying = ((Camera) this.cameraController.getCameraContext()).audioManager.recorder.isActive();
        int audioOption = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.AUDIO_PLAYBACK);
        return audioOption == 0 || isVideoPlaying;
    }

    /**
     * Sends the stored scene as code 13 only when the feature flags allow scene info, the session
     * is STARTED or RECORDING_STARTED, and both sceneIndex and sceneTimestamp are valid. Otherwise
     * it logs the reason and sends nothing.
     */
    public final void sendSceneInfo() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT)
                && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            Log.d(TAG, "sendSceneInfo: scene type info not supported");
            return;
        }
        if (!isSessionStarted()) {
            Log.d(TAG, "sendSceneInfo: elrevio session is not started " + status);
            return;
        }
        if (this.sceneIndex == -1) {
            Log.d(TAG, "sendSceneInfo: invalid scene index");
            return;
        }
        Long l = this.sceneTimestamp;
        if (l == null) {
            Log.d(TAG, "sendSceneInfo: timestamp is not available");
            return;
        }

        Message message = Message.obtain(null, 13);
        Bundle data = new Bundle();
        data.putLong("timestamp", l.longValue());
        data.putInt("scene_index", sceneIndex);
        message.setData(data);
        sendMessage(message);
    }

    public final boolean isSessionStarted() {
        return this.status.equals(CameraState.STARTED) || this.status.equals(CameraState.RECORDING_STARTED);
    }

    /**
     * Runs the command on the UI thread, wrapped in a dispatch runnable. Error paths here use -1.
     */
    public final void postCommand(int command) {
        androidx.core.content.res.a_2 dispatchRunnable = new androidx.core.content.res.a_2(this, command, 7);
        this.cameraController.postToUiThread(dispatchRunnable);
    }

    /**
     * Proceeds only from STOPPING, and only when neither wait flag is set and the engine is not in
     * SHUTDOWN. The checks run in that order, so the first one that fails decides the log line.
     */
    public final void sendToStop() {
        if (this.waitingRecordingDone) {
            Log.i(TAG, "sendToStop: ignore it. waiting for recording done.");
            return;
        }
        if (this.waitingMotionEvent) {
            Log.i(TAG, "sendToStop: ignore it. waiting for motion event.");
            return;
        }
        if (this.cameraController.isCurrentState(Engine.State.SHUTDOWN)) {
            Log.i(TAG, "sendToStop: Shutdown state. stop command will be called another stop processor.");
            return;
        }
        if (this.status != CameraState.STOPPING) {
            Log.i(TAG, "sendToStop: ignore it. status=" + this.status.toString() + " is invalid for stopping");
            return;
        }

        Optional.ofNullable(this.handler).ifPresent(new PreviewHandlerConsumer(this, 2));
        sendProcessStopCommand();
    }

    @Override
    public final void onVideoMetadata(int metadataKey, VideoMetadataCallback.VideoMetadata metadata) {
        this.videoMetadata = metadata;
    }

    public final void setCapturing(boolean enable) {
        androidx.room.coroutines.b.logDebugFlag("setCapturing: set to ", TAG, enable);
        this.capturing = enable;
    }

    @Override
    public final void p(ByteBuffer imageByteBuffer, PictureDataInfo pictureDataInfo, CamDevice device) {
        Log.d(TAG, "onUnProcessedPictureTaken");

        int deviceId = CameraId.parseDeviceId(device);
        HashMap<CameraId, Integer> map = this.cameraIdMap;
        Iterator<Map.Entry<CameraId, Integer>> iterator = map.entrySet().iterator();
        CameraId id;
        // Look up the camera registered for this device id, falling back to the default camera
        while (true) {
            if (!iterator.hasNext()) {
                Log.w(TAG, "getCameraIdByDeviceId: device id not found " + deviceId + ", [" + map + "]");
                id = defaultCameraId;
                break;
            }
            Map.Entry<CameraId, Integer> entry = iterator.next();
            if (entry.getValue().intValue() == deviceId) {
                id = entry.getKey();
                break;
            }
        }

        CommonEngine commonEngine = this.cameraController;
        // For captureType 1 the orientation update runs for every frame, even ones later dropped
        // by the session check.
        if (captureType == 1) {
            commonEngine.updateOrientationForCapture(false);
        }

        if (!isSessionStarted()) {
            Log.v(TAG, "sendCaptureData: ignore this capture data. status=" + status);
            return;
        }

        // Each missing capture result key falls back to 0, so the service receives a timestamp of
        // 0 for frames without a sensor timestamp.
        long timestamp = ((Long) Optional.ofNullable(
                (Long) pictureDataInfo.a().get(CaptureResult.SENSOR_TIMESTAMP)).orElse(0L)).longValue();
        int cameraIndex = getCameraIndex(id);
        captureCount++;

        try {
            sendBuffer(imageByteBuffer, timestamp);
        } catch (Exception e) {
            Log.e(TAG, "exception occur on way to send image to service " + e);
            postCommand(-1);
            stop();
            return;
        }

        Message message = Message.obtain(null, 6);
        Bundle data = new Bundle();
        data.putLong("timestamp", timestamp);
        long exposureTime = ((Long) Optional.ofNullable(
                (Long) pictureDataInfo.a().get(CaptureResult.SENSOR_EXPOSURE_TIME)).orElse(0L)).longValue();
        data.putLong("exposureTime", exposureTime);
        float aperture = ((Float) Optional.ofNullable(
                (Float) pictureDataInfo.a().get(CaptureResult.LENS_APERTURE)).orElse(0.0f)).floatValue();
        data.putFloat("lens_aperture", aperture);
        int sensorSensitivity = ((Integer) Optional.ofNullable(
                (Integer) pictureDataInfo.a().get(CaptureResult.SENSOR_SENSITIVITY)).orElse(0)).intValue();
        data.putInt("sensor_sensitivity", sensorSensitivity);
        float focalLength = ((Float) Optional.ofNullable(
                (Float) pictureDataInfo.a().get(CaptureResult.LENS_FOCAL_LENGTH)).orElse(0.0f)).floatValue();
        data.putFloat("focal_length", focalLength);
        int awbMode = ((Integer) Optional.ofNullable(
                (Integer) pictureDataInfo.a().get(CaptureResult.CONTROL_AWB_MODE)).orElse(0)).intValue();
        data.putInt("awb_mode", awbMode);
        int flashState = ((Integer) Optional.ofNullable(
                (Integer) pictureDataInfo.a().get(CaptureResult.FLASH_STATE)).orElse(0)).intValue();
        data.putInt("flash_state", flashState);
        // The location may be absent, in which case null is stored under location.
        data.putParcelable("location", pictureDataInfo.a().get(CaptureResult.JPEG_GPS_LOCATION));
        // scene_index is -1 until onValueSet accepts a scene. brightness carries the value last
        // set by takeCapture.
        data.putInt("scene_index", sceneIndex);
        data.putInt("brightness", brightness);
        data.putInt("jpeg_orientation", commonEngine.orientationManager.deviceOrientation);
        data.putInt("cam_id", cameraIndex);
        message.setData(data);
        sendMessage(message);
    }

    /**
     * Same-state updates return before logging, so the log shows only real transitions.
     */
    public final void setStatus(CameraState newStatus) {
        if (newStatus.equals(this.status)) {
            return;
        }
        Log.i(TAG, "setStatus: " + this.status.toString() + " -> " + newStatus);
        this.status = newStatus;
    }

    /**
     * The start-audio message goes out only with previous-recording support. Resetting capture
     * settings and starting video preview at the current device orientation happen in every case.
     */
    public final void startAudioRecording() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            Log.d(TAG, "startAudioRecording");
            sendMessage(Message.obtain(null, 14));
        }
        CommonEngine commonEngine = this.cameraController;
        commonEngine.resetCaptureSettings(false);
        commonEngine.sendRequest(CameraAction.START_VIDEO_PREVIEW, commonEngine.orientationManager.deviceOrientation);
    }

    /**
     * Tears the session down and is idempotent: once the status is DEINITIALIZING, later calls
     * return at once. It unhooks listeners and audio, tells the service to cancel or deinitialize
     * according to the current ordinal, switches callbacks off, resets counters, drains and joins
     * the handler thread, and closes imageWriter last.
     */
    public final void stop() {
        Log.i(TAG, "stop : current status is " + this.status.toString());
        if (this.status.equals(CameraState.IDLE) || this.status.equals(CameraState.DEINITIALIZING)) {
            return;
        }

        CommonEngine commonEngine = this.cameraController;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            ((CameraSettings) this.settings).removeSettingListener(SettingKey.BACK_TORCH, this);
            commonEngine.removeListener(this);
            Camera camera = ((Camera) commonEngine.getCameraContext());
            camera.audioManager.deviceListener = null;
            if (this.audioRecording) {
                stopAudioRecording();
                camera.audioManager.release();
            }
            Surface surface = this.recorderSurface;
            if (surface != null) {
                surface.release();
                this.recorderSurface = null;
            }
        }

        // Ordinals 1 to 3 and 7 send only deinit (code 2). Ordinal 5 sends code 5 before deinit.
        // Ordinal 6 first sends the process stop if a motion event was still awaited. Any other
        // ordinal sends nothing here.
        int ordinal = this.status.ordinal();
        if (ordinal == 1 || ordinal == 2 || ordinal == 3) {
            sendMessage(Message.obtain(null, 2));
        } else if (ordinal == 5) {
            sendMessage(Message.obtain(null, 5));
            sendMessage(Message.obtain(null, 2));
        } else if (ordinal == 6) {
            if (this.waitingMotionEvent) {
                sendProcessStopCommand();
            }
            sendMessage(Message.obtain(null, 2));
        } else if (ordinal == 7) {
            sendMessage(Message.obtain(null, 2));
        }

        // The status changes before the handler thread ends, so isSessionStarted is already false
        // for frames that arrive during the rest of the teardown.
        setStatus(CameraState.DEINITIALIZING);

        CameraAction waitAction = CameraAction.WAIT_SINGLE_TAKE_SERVICE_CLOSED;
        if (!((Camera) commonEngine.getCameraContext()).stopped && !commonEngine.isRequestPending(waitAction)) {
            commonEngine.addRequest(waitAction);
        }
        setEventFinderEnabled(false);
        setCallbacksEnabled(false);
        setCapturing(false);
        Optional.ofNullable(this.handler).ifPresent(new PreviewHandlerConsumer(this, 5));

        this.pictureCount = 0;
        this.waitingMotionEvent = false;
        this.waitingRecordingDone = false;
        // quitSafely still delivers messages already due, so the deinit sends posted above run
        // before the thread exits. Delayed capture retries are dropped. join blocks the caller
        // until then. If interrupted, quit discards what is left. Either way handler becomes null,
        // so later sendMessage calls do nothing.
        if (this.handlerThread != null) {
            this.handlerThread.quitSafely();
            try {
                this.handlerThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "stopHandlerThreads: mElreVioHandlerThread - " + e);
                this.handlerThread.quit();
            } finally {
                this.handlerThread = null;
                this.handler = null;
            }
        }

        if (this.imageWriter != null) {
            this.imageWriter.close();
            this.imageWriter = null;
        }
    }

    /**
     * Sends code 15 only with previous-recording support. Without it, this call does nothing.
     */
    public final void stopAudioRecording() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            return;
        }
        Log.d(TAG, "stopAudioRecording");

        sendMessage(Message.obtain(null, 15));
    }

    /**
     * Marks a capture as in flight before sending the snapshot request, so handleTakePicture
     * refuses to start another one. It records the start time afterwards, which is what pacing and
     * the completion log measure from.
     */
    public final void takeCapture() {
        Log.d(TAG, "takeCapture: type=" + this.captureType);
        setCapturing(true);
        CommonEngine commonEngine = this.cameraController;
        commonEngine.resetCaptureSettings(false);
        this.brightness = commonEngine.getCameraOrientation();
        commonEngine.sendRequest(CameraAction.TAKE_MULTI_VIDEO_SNAPSHOT,
                commonEngine.dynamicShotInfo.requestState.value);
        this.captureStartTime = System.currentTimeMillis();
    }

    @Override
    public final void v0(CamDevice device) {
        Log.d(TAG, new StringBuilder("onPictureTakeCompleted: cameraId=")
                .append(device != null ? device.p() : "null").toString());
        handlePictureSequenceProgressed();
    }

    @Override
    public final void onShutterReleased() {
        // do nothing
    }

    /**
     * Posts task kind 1 once when events are pending. This method does not clear the set.
     */
    public final void consumePendingEvents() {
        ArraySet arraySet = this.pendingEvents;
        if (!arraySet.isEmpty()) {
            Log.d(TAG, "consumePendingEvent: " + arraySet);
            this.cameraController.postToUiThread(new CameraStopTask(this, 1));
        }
    }
}
