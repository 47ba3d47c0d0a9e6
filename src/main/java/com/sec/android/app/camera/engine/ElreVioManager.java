/*
 * Runs a capture session against a bound processing service by exchanging Android Messages with
 * it. Commands are posted to a private handler thread and sent through the ServiceClient singleton
 * in dispatchToService. Replies come back through the client's callback into dispatchSTMessage,
 * which routes them by code to the handleSTMessage methods. A Status field tracks the lifecycle:
 * start() sends SERVICE_INITIALIZE, startElreVioSession starts recording and repeated captures,
 * stopElreVioSession waits for both the recording file and a motion result (or a 2000 ms timeout)
 * before PROCESS_STOP, and stop() sends SERVICE_DEINITIALIZE and waits on a latch that the
 * deinitialized reply releases. Captured frames go through an ImageWriter on the service's
 * surface, and camera, scene, orientation and audio events become further service messages.
 */
package com.sec.android.app.camera.engine;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.AudioDeviceInfo;
import android.media.Image;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.ArraySet;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.srcb.unihal.EventGyroResult;
import com.samsung.srcb.unihal.EventSlowFastResult;
import com.samsung.srcb.unihal.EventUnihalJNI;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.RecordingCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.ElreVioCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.Util;
import feature.FeatureChecker;
import logging.DebugLogger;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.dispatch.TaskRunnable2;
import device.RmDataManager;
import elrevio.client.AudioRecorder;
import elrevio.client.ImageAvailableHandler;
import elrevio.client.PreviewFrameManager;
import elrevio.client.ServiceClient;
import trace.CaptureTrace;
import trace.CaptureTracePoint;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves as the listener for many engine sources. The constructor hands it to the
 * callback manager as the picture callback, and enableCallbacks registers it with the other
 * sources on start() and removes it on stop(), so those callbacks can only arrive between the two
 * calls.
 */
public class ElreVioManager implements InternalEngine.ElreVioSessionEventListener, STPictureCallback,
        CallbackManager.SlowMotionEventListener, ElreVioCallbackManager.EventFinderResultListener,
        ElreVioCallbackManager.ActionShotResultListener, ElreVioCallbackManager.RapidMomentScoreListener,
        Engine.PreviewEventListener, CallbackManager.SceneDetectionInfoListener,
        CameraSettings.CameraSettingChangedListener, CameraAudioManager.PreferredAudioInputDeviceChangeListener,
        RecordingCallbackManager.VideoMetadataInfoListener {
    /**
     * Longest wait, in milliseconds, that waitUntilDeInitialized gives the deinitialized reply;
     * after it createSurface returns its current surface without creating one.
     */
    private static final int SINGLE_TAKE_DEINITIALIZING_TIMED_OUT = 500;
    /**
     * Delay, in milliseconds, after stopElreVioSession before onEventFinderExpired stops the
     * process without a motion result.
     */
    private static final int SINGLE_TAKE_EVENT_FINDER_TIMED_OUT = 2000;
    /**
     * Passed as the second argument of ImageWriter.newInstance, which is the writer's maximum
     * number of images, so at most three capture images can be dequeued at once.
     */
    private static final int SINGLE_TAKE_NUMBER_OF_BUFFER_FOR_CAPTURE = 3;
    /**
     * Longs per action-shot event: onActionShotResult divides the array length by it, so 12 longs
     * report 2 events and any remainder is dropped.
     */
    private static final int SINGLE_TAKE_ACTION_SHOT_EVENT_SIZE = 6;
    private static final CameraId DEFAULT_CAMERA_ID = CameraId.BACK;
    private static final String TAG = "ElreVioManager";
    /**
     * onPictureSequenceProgressed treats the second sequence callback after a reset as the end of
     * one capture.
     */
    private static final int CAPTURE_COMPLETE_COUNT = 2;
    private static final String EMPTY_STRING = "";
    /**
     * Placed second in the scene info array that setSceneDetectionMode sends when scene detection
     * is turned off.
     */
    private static final int SCENE_OPTIMIZER_OFF = -2;
    /**
     * Capture types, chosen by getCaptureType at session start and sent to the service as
     * capture_type; they also pick the recording path in start, stop and cancel.
     */
    private static final int SINGLE_TAKE_CAPTURE_TYPE_NORMAL = 0;
    private static final int SINGLE_TAKE_CAPTURE_TYPE_BURST = 1;
    private static final int SINGLE_TAKE_CAPTURE_TYPE_VIDEO_ONLY = 2;
    private static final int SINGLE_TAKE_CAPTURE_TYPE_VIDEO_PREVIOUS_RECORDING = 3;
    private static final int AUDIO_DEVICE_TYPE_NOT_CONNECTED = -1;
    /**
     * Values for the pre-record time setting and for preview_buffer_duration: 0 while
     * pre-recording is off, 5 while startPreviousRecording is active.
     */
    private static final int PREVIOUS_RECORDING_DISABLED_TIME = 0;
    private static final int PREVIOUS_RECORDING_ENABLED_TIME = 5;
    /**
     * Camera ids sent to the service; convertCameraId maps facing 0 to the rear value 2 and any
     * other facing to 1.
     */
    private static final int SINGLE_TAKE_CAMERA_ID_FRONT = 1;
    private static final int SINGLE_TAKE_CAMERA_ID_REAR = 2;
    /**
     * Names of outgoing command codes, used only for logging in dispatchToService; a code missing
     * from it, such as 200, is logged as unknown but still passes on to the range check.
     */
    private static final HashMap<Integer, String> mCommandMap = new HashMap<>();

    static {
        mCommandMap.put(0, "SERVICE_BIND");
        mCommandMap.put(1, "SERVICE_INITIALIZE");
        mCommandMap.put(2, "SERVICE_DEINITIALIZE");
        mCommandMap.put(3, "PROCESS_START");
        mCommandMap.put(4, "PROCESS_STOP");
        mCommandMap.put(5, "PROCESS_CANCEL");
        mCommandMap.put(6, "SET_CAM_CAPTURE_INFO");
        mCommandMap.put(7, "SET_DEVICE_ORIENTATION");
        mCommandMap.put(8, "SET_MOTION_INFO");
        mCommandMap.put(9, "SERVICE_UNBIND");
        mCommandMap.put(10, "GET_RECORDER_SURFACE");
        mCommandMap.put(11, "SET_JUMP_INFO");
        mCommandMap.put(12, "SET_RM_INFO");
        mCommandMap.put(13, "SET_SCENE_TYPE_INFO");
        mCommandMap.put(16, "SET_BUFFERING_INFO");
        mCommandMap.put(14, "START_AUDIO_RECORDING");
        mCommandMap.put(15, "STOP_AUDIO_RECORDING");
        mCommandMap.put(17, "SET_AUDIO_DEVICE_INFO");
    }

    /**
     * Copy-on-write, so each notify loop iterates a snapshot and listeners can register or
     * unregister during a notification.
     */
    private final List<Engine.ElreVioEventListener> mElreVioEventListeners = new CopyOnWriteArrayList<>();
    private final CommonEngine mEngine;
    private final ElreVioCallbackManager mCallbackManager;
    private final ContentDataUpdater mContentDataUpdater;
    private ImageWriter mImageWriter = null;
    /**
     * Thread and handler through which every outgoing service message, the event-finder timeout
     * and delayed capture retries run; both are null outside start()..stop(), so
     * sendMessageToSTService then drops messages.
     */
    private Handler mElreVioHandler;
    private HandlerThread mElreVioHandlerThread;
    /**
     * Camera id and the recording and capture sizes, refreshed by updateSessionInformation before
     * each SERVICE_INITIALIZE and read back by updateBundleData.
     */
    private CameraId mCameraId = null;
    private Size mPicSize;
    private Size mRecordingSize;
    /**
     * Session id from the process-started reply, -1 until it arrives; used as the key for SEF
     * data.
     */
    private int mSessionId = -1;
    /**
     * Brightness sampled at each takeCapture and sent with every following frame's capture info.
     */
    private int mLatestBrightnessValue = 0;
    /**
     * Last accepted scene index and its timestamp; -1 and null mean none yet, and start() resets
     * both.
     */
    private int mLatestSceneIndex = -1;
    private Long mLatestSceneTimeStamp = null;
    /**
     * Last rounded device orientation; handleSTMessageServiceInitialized sends it as soon as the
     * service is ready.
     */
    private int mLatestOrientation = 0;
    /**
     * True from takeCapture until the capture completes or is cancelled; handleTakePicture won't
     * start another while set, and a cancel reply defers to the capture's completion.
     */
    private boolean mIsCapturing = false;
    /**
     * Number of picture sequence callbacks since the last reset, compared with
     * CAPTURE_COMPLETE_COUNT.
     */
    private int mElapsedProgressCount = 0;
    /**
     * Set by stopElreVioSession when the event finder is on; cleared by a motion result, the
     * timeout or stop(), and it holds back sendToStop until then.
     */
    private boolean mIsWaitingMotionEvent = false;
    /**
     * Set while a recording-manager recording is stopping; onElreVioVideoStopped clears it and
     * supplies the file path.
     */
    private boolean mIsWaitingRecordingStop = false;
    /**
     * Video file path sent in PROCESS_STOP; reset at session start and set only by
     * onElreVioVideoStopped, otherwise it goes out null with a warning.
     */
    private String mRecordingFilePath = null;
    /**
     * Mirrors the last EVENT_FINDER_MODE applied; it stays unchanged on devices without the event
     * finder.
     */
    private boolean mIsEnableEventFinder = false;
    private int mCaptureType;
    private Status mStatus = Status.IDLE;
    /**
     * Info types raised while the shooting mode was inactive; as a set it holds each type once, so
     * two -1 events before activation are delivered once.
     */
    private final ArraySet<Integer> mPendingEvent = new ArraySet<>();
    /**
     * Holds one entry, the current camera id and its device id, rebuilt by
     * updateSessionInformation.
     */
    private final HashMap<CameraId, Integer> mServiceCameraIdMap = new HashMap<>();
    /**
     * Token for the delayed handleTakePicture post, so only that post is removed by
     * handleTakePicture.
     */
    private final Object mIntervalCaptureToken = new Object();
    private final InternalRecordingManager mRecordingManager;
    private final CameraSettings mCameraSettings;
    /**
     * Reply handlers keyed by message code, filled once in the constructor.
     */
    private final SparseArray<STServiceMessageHandler> mSTMessageHandlerMap = new SparseArray<>();
    /**
     * Overheat level sampled at session start; 4 or more disables the event finder and burst
     * capture and switches to the overheat capture interval.
     */
    private int mOverHeatLevel = 0;
    /**
     * Recorder surface made lazily by createSurface and reused; stop() releases it only in the
     * previous-recording configuration.
     */
    private Surface mRecorderSurface = null;
    /**
     * True while pre-recording runs; stop and stopElreVioSession then stop only audio recording.
     */
    private boolean mIsPreRecordingEnabled = false;
    /**
     * Set when prepareElreVioRecording replaces an auto torch value;
     * onElreVioPreviousRecordingStopped puts 1 back unless the user changed the torch during
     * recording.
     */
    private boolean mRestoreAutoTorchRequired = false;
    /**
     * Latest lens metadata from the video metadata callback; cleared by start() and added to
     * PROCESS_START when the lens-info feature is on.
     */
    private VideoMetadataCallback.VideoMetadata mVideoMetadata = null;
    /**
     * Capture URI from the process-stopped reply, kept until handleProcessStopped consumes it,
     * possibly later through onWaitElreVioServiceClosed.
     */
    private Uri mSavedUri = null;
    /**
     * Counted down once by the deinitialized reply; stop() replaces it before each close.
     */
    private volatile CountDownLatch mLatch = new CountDownLatch(1);
    /**
     * Start time of the current capture; set to 0 at session start so the first handleTakePicture
     * sees a huge delta and captures immediately.
     */
    private long mCaptureStartTimeStamp = 0;
    private final CameraOrientationEventManager.CameraOrientationEventListener mCameraOrientationEventListener = orientation -> {
        // roundOrientation yields -1 for an unknown orientation, which is only logged and leaves
        // the stored value unchanged.
        int orien = Util.roundOrientation(orientation);
        Log.d(TAG, "onCameraOrientationChanged: " + orien);
        if (orien != -1) {
            mLatestOrientation = orien;
            // mImageWriter exists only after the initialized reply, so before then the orientation
            // is only stored and handleSTMessageServiceInitialized sends it.
            if (mImageWriter != null) {
                Bundle data = new Bundle();
                Message msg = Message.obtain(null, 7);
                data.putInt("device_orientation", orien);
                msg.setData(data);
                sendMessageToSTService(msg);
            }
        } else
            Log.w(TAG, "onCameraOrientationChanged - ORIENTATION_UNKNOWN");
    };
    /**
     * Frames received and frames sent to the writer in this session; both reset at session start
     * and are only logged.
     */
    private int mCaptureCount = 0;
    private int mSendImageCount = 0;
    // The service client's handler casts its callback to ElreVioCallback to reach this manager.
    private final ElreVioCallback mSTPServiceListener = new ElreVioCallback(this);

    /**
     * One shared Runnable instance, since removeCallbacks matches by identity and a fresh method
     * reference would never be removed.
     */
    private final Runnable mEventFinderExpiredRunnable = this::onEventFinderExpired;

    /**
     * Wires collaborators and the reply table only; no service contact happens until start().
     */
    public ElreVioManager(CommonEngine engine, InternalRecordingManager recordingManager, ElreVioCallbackManager callbackManager, ContentDataUpdater contentDataUpdater) {
        mEngine = engine;
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();

        mRecordingManager = recordingManager;
        mCallbackManager = callbackManager;
        mContentDataUpdater = contentDataUpdater;

        // The reply table must be filled before any reply can arrive, since dispatchSTMessage
        // drops codes without a handler.
        initializeSTMessageHandlerMap();

        mCallbackManager.setElreVioPictureCallback(this);
    }

    /**
     * While the camera is paused, registers an engine wait request once; the matching reply
     * handler calls notifyRequest to release it.
     */
    private void addWaitRequestWhilePausing(RequestId requestId) {
        if (!mEngine.getCameraContext().isRunning() && !mEngine.isRequested(requestId)) {
            mEngine.addRequest(requestId);
        }
    }

    /**
     * Facing 0 gives the rear service id 2; any other facing gives 1.
     */
    private int convertCameraId(CameraId cameraId) {
        return mCameraSettings.getCameraFacing(cameraId) == 0 ?
                SINGLE_TAKE_CAMERA_ID_REAR : SINGLE_TAKE_CAMERA_ID_FRONT;
    }

    private boolean isElreVioVideoPreviousRecordingSupported() {
        return FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING);
    }

    /**
     * Returns true at once unless deinitialization is in progress; then it blocks up to 500 ms on
     * the latch and returns false on timeout or interrupt.
     */
    private boolean waitUntilDeInitialized() {
        if (getStatus().equals(Status.DEINITIALIZING)) {
            // stop() created this latch before the close messages were queued.
            try {
                return mLatch.await(SINGLE_TAKE_DEINITIALIZING_TIMED_OUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and falls through to return false.
                Thread.currentThread().interrupt();
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Waits for a running deinitialization first, so a new surface is not made against a client
     * that is being torn down; on timeout it returns whatever surface is held, possibly null.
     */
    public Surface createSurface(Resolution resolution) {
        Log.d(TAG, "createSurface");

        if (waitUntilDeInitialized()) {
            // Creates the surface only when none is held, so repeated calls return the same
            // Surface until stop() releases it.
            mRecorderSurface = Optional.ofNullable(mRecorderSurface).orElseGet(() -> createPreviewFrameSurface(resolution));
        }

        return mRecorderSurface;
    }

    /**
     * Builds a fresh preview frame receiver on the shared client: a dedicated HandlerThread, an
     * ImageReader of the given size, and its surface, which is returned for the recorder to draw
     * into.
     */
    private static Surface createPreviewFrameSurface(Resolution resolution) {
        ServiceClient client = ServiceClient.getInstance();
        int width = resolution.getWidth();
        int height = resolution.getHeight();
        PreviewFrameManager previewHolder = new PreviewFrameManager();
        // Replaces the client's preview holder; SERVICE_DEINITIALIZE later releases this holder
        // and clears the field.
        client.previewHolder = previewHolder;
        Surface surface;
        synchronized (previewHolder) {
            Log.i("STPPreviewFrameManager", "getSurface: width: " + width + ", height: " + height);
            previewHolder.width = width;
            previewHolder.height = height;
            // Frames are handled on this new thread rather than on the caller's or the service
            // thread.
            Thread thread = new HandlerThread("PreviewFrameReceiver");
            previewHolder.thread = thread;
            thread.start();
            previewHolder.handler = new Handler(((HandlerThread) previewHolder.thread).getLooper());
            // NV21-compatible YUV_420_888 (35) reader holding up to 5 images
            ImageReader reader = ImageReader.newInstance(previewHolder.width, previewHolder.height, 35, 5);
            previewHolder.imageReader = reader;
            // Each frame arriving on the reader is handed to ImageAvailableHandler on the
            // PreviewFrameReceiver thread.
            reader.setOnImageAvailableListener(new ImageAvailableHandler(previewHolder, 0), (Handler) previewHolder.handler);
            ((ImageReader) previewHolder.imageReader).getDataSpace();
            surface = ((ImageReader) previewHolder.imageReader).getSurface();
        }
        return surface;
    }

    public void start() {
        Log.i(TAG, "start");
        // On multi-camera devices without seamless zoom, camera-id changes reinitialize the
        // service. stop() unregisters this.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.CAMERA_ID, this);
        }
        // INITIALIZING makes onCameraSettingChanged ignore changes until the initialized reply
        // moves the status on.
        setStatus(Status.INITIALIZING);
        // The handler thread must exist before sendServiceInitializeCommand, since a null handler
        // drops the message.
        startHandlerThreads();
        ServiceClient client = ServiceClient.getInstance();
        Context applicationContext = mEngine.getCameraContext().getApplicationContext();
        // The client and its audio recorder get the application context under their own locks,
        // matching the locking used in dispatchToService.
        synchronized (client) {
            client.context = applicationContext;
            AudioRecorder audioRecorder = client.audioRecorder;
            if (audioRecorder != null) {
                synchronized (audioRecorder) {
                    audioRecorder.context = applicationContext;
                }
            }
        }
        // Routes service replies back to this manager for dispatchSTMessage.
        ServiceClient.getInstance().clientCallback = mSTPServiceListener;
        // Scene, pre-recording and metadata state from an earlier run is cleared before the new
        // service session.
        mLatestSceneIndex = -1;
        mLatestSceneTimeStamp = null;
        mIsPreRecordingEnabled = false;
        mVideoMetadata = null;
        // Sends SERVICE_INITIALIZE with current sizes; the reply handleSTMessageServiceInitialized
        // creates the writer and sets INITIALIZED.
        sendServiceInitializeCommand();
        enableCallbacks(true);
        // In the previous-recording configuration, preview completion, torch changes and audio
        // input device changes are also followed; stop() removes all three.
        if (isElreVioVideoPreviousRecordingSupported()) {
            mEngine.registerPreviewEventListener(this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_TORCH, this);
            mEngine.getCameraContext().getCameraAudioManager().setPreferredDeviceChangeListener(this);
        }
    }

    /**
     * Releases the session in any non-idle state: sends the close commands the current status
     * needs, marks DEINITIALIZING, disables callbacks, resets counters and waits, shuts the
     * handler thread and closes the writer; the deinitialized reply later sets IDLE.
     */
    public void stop() {
        Log.i(TAG, "stop : current status is " + getStatus().toString());
        if (!getStatus().equals(Status.IDLE)) {
            if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.CAMERA_ID, this);
            }
            // A second stop before the deinitialized reply does nothing beyond the listener
            // removal above.
            if (getStatus().equals(Status.DEINITIALIZING)) {
                return;
            }
            // The latch is replaced before the close messages are queued, so the deinitialized
            // reply counts down the one waitUntilDeInitialized awaits.
            mLatch = new CountDownLatch(1);
            if (isElreVioVideoPreviousRecordingSupported()) {
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_TORCH, this);
                mEngine.unregisterPreviewEventListener(this);
                mEngine.getCameraContext().getCameraAudioManager().setPreferredDeviceChangeListener(null);
                // Pre-recording holds audio recording and focus, so both are released here.
                if (mIsPreRecordingEnabled) {
                    stopAudioRecording();
                    mEngine.getCameraContext().getCameraAudioManager().abandonAudioFocus();
                }
                Surface recorderSurface = mRecorderSurface;
                if (recorderSurface != null) {
                    recorderSurface.release();
                    mRecorderSurface = null;
                }
            }
            // The status decides which commands precede SERVICE_DEINITIALIZE; IDLE and
            // DEINITIALIZING never get here, and no command is sent for any other status.
            switch (getStatus()) {
                case INITIALIZING:
                case INITIALIZED:
                case STARTED:
                    sendMessageToSTService(Message.obtain(null, 2));
                    break;
                // An active recording is cancelled with PROCESS_CANCEL before deinitializing.
                case RECORDING_STARTED:
                    sendMessageToSTService(Message.obtain(null, 5));
                    sendMessageToSTService(Message.obtain(null, 2));
                    break;
                case STOPPING:
                    // If the stop was still held back by the motion wait, PROCESS_STOP is sent now
                    // so the process gets its stop before the deinitialize.
                    if (mIsWaitingMotionEvent) {
                        sendProcessStopCommand();
                    }
                    sendMessageToSTService(Message.obtain(null, 2));
                    break;
                case CANCELLING:
                    sendMessageToSTService(Message.obtain(null, 2));
                    break;
                default:
                    break;
            }

            // Status changes only after the commands are queued; waitUntilDeInitialized and
            // handleSTMessagePreviousRecordingStarted look for this value.
            setStatus(Status.DEINITIALIZING);

            // While paused, the engine waits until handleSTMessageServiceDeinitialized releases
            // this request.
            addWaitRequestWhilePausing(RequestId.WAIT_SINGLE_TAKE_SERVICE_CLOSED);
            enableEventFinder(false);
            enableCallbacks(false);
            setCapturing(false);
            // Removes the pending event-finder timeout, which would otherwise call sendToStop on a
            // dead session.
            Optional.ofNullable(mElreVioHandler).ifPresent(handler -> handler.removeCallbacks(mEventFinderExpiredRunnable));
            mElapsedProgressCount = 0;
            mIsWaitingMotionEvent = false;
            mIsWaitingRecordingStop = false;
            // quitSafely lets messages already due run before the thread ends, so the close
            // commands queued above still reach dispatchToService; join blocks until that is done.
            stopHandlerThreads();
            // Closing the writer ends frame delivery; sendBuffer then fails to dequeue and drops
            // frames.
            ImageWriter imageWriter = mImageWriter;
            if (imageWriter != null) {
                imageWriter.close();
                mImageWriter = null;
            }
        }
    }


    /**
     * Begins one capture session; it only proceeds from INITIALIZED, so calls before the
     * initialized reply or during another session are ignored.
     */
    public void startElreVioSession() {
        // Sampled before everything else because getCaptureType, enableEventFinder and
        // handleTakePicture all read this level.
        mOverHeatLevel = CameraTemperatureManager.getInstance(mEngine.getCameraContext()).getOverheatLevel();
        Log.i(TAG, "startElreVioSession: status=" + getStatus().toString()
                + ", BV level=" + mEngine.getBrightnessValueForCapture()
                + ", OverHeat=" + mOverHeatLevel);
        if (!getStatus().equals(Status.INITIALIZED)) {
            return;
        }

        CaptureTrace.log(CaptureTracePoint.START_SINGLE_TAKE);
        setStatus(Status.STARTED);

        mEngine.updateCaptureInfo(false);
        // The capture type must be set before sendToStart, which sends capture_type and, for
        // burst, burst_shot_fps.
        mCaptureType = getCaptureType();
        Log.i(TAG, "startElreVioSession capture type : " + mCaptureType);

        // Per-session counters and results are cleared so the first capture and the stop path
        // start fresh.
        mCaptureStartTimeStamp = 0;
        mCaptureCount = 0;
        mSendImageCount = 0;
        mElapsedProgressCount = 0;
        mRecordingFilePath = null;
        mSessionId = -1;
        setCapturing(false);
        sendToStart();
        // The event finder is on for this session unless the overheat level is 4 or more.
        enableEventFinder(mOverHeatLevel < 4);

        // Previous-recording sessions record through engine requests and report their own start;
        // burst and the other types use the recording manager, which reports back through
        // onElreVioVideoStarted.
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_VIDEO_PREVIOUS_RECORDING) {
            CaptureTrace.log(CaptureTracePoint.START_RECORDING);
            enableVideoMetadataInfoCallback(false);
            prepareElreVioRecording();
            // If pre-recording is already running, recording is not started again.
            if (!mIsPreRecordingEnabled) {
                startElreVioRecording();
            }
            mEngine.addRequest(RequestId.SET_SINGLE_TAKE_VIDEO_STARTED);
        } else if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            mEngine.getAeAfManager().resetAeAfAwb();
            mRecordingManager.startElreVioRecording();
        } else {
            mRecordingManager.startVideoRecording();
        }
    }

    /**
     * Ends a started or recording session; the process is stopped only after the recording has
     * finished and the motion result is in, with the event-finder timeout as a fallback.
     */
    public void stopElreVioSession() {
        Log.i(TAG, "stopElreVioSession: status=" + getStatus().toString() + ", count = " + mSendImageCount
                + "/" + mCaptureCount);
        if (!isSessionStarted()) {
            return;
        }

        CaptureTrace.log(CaptureTracePoint.STOP_SINGLE_TAKE);
        setStatus(Status.STOPPING);
        // The stop must now wait for onEventFinderResult, onEventDetectionResult or
        // onEventFinderExpired.
        if (mIsEnableEventFinder) {
            mIsWaitingMotionEvent = true;
        }
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_VIDEO_PREVIOUS_RECORDING) {
            CaptureTrace.log(CaptureTracePoint.STOP_RECORDING);
            mEngine.addRequest(RequestId.SET_SINGLE_TAKE_VIDEO_STOPPED);
            // With pre-recording active, only audio recording stops and no preview restart is
            // requested.
            if (mIsPreRecordingEnabled) {
                stopAudioRecording();
            } else {
                stopElreVioRecording();
            }
            // Tries to send PROCESS_STOP now; sendToStop returns while the motion wait is still
            // pending.
            sendToStop();
        } else {
            // Recording-manager types wait for onElreVioVideoStopped to supply the file path
            // before PROCESS_STOP can be sent.
            mIsWaitingRecordingStop = true;
            if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
                mRecordingManager.stopElreVioRecording();
            } else {
                mRecordingManager.stopVideoRecording();
            }
        }

        // Stop anyway if the event finder result does not arrive in time
        Optional.ofNullable(mElreVioHandler).ifPresent(handler -> handler.postDelayed(mEventFinderExpiredRunnable, SINGLE_TAKE_EVENT_FINDER_TIMED_OUT));
    }

    /**
     * Cancels a started or recording session: burst cancels the burst recording, normal and
     * video-only cancel the video recording, and the CANCELLING status routes the service's cancel
     * reply and the capture's completion to handleElreVioCancelled.
     */
    public void cancelElreVioSession() {
        Log.i(TAG, "cancelElreVioSession: status=" + getStatus().toString());
        if (!isSessionStarted()) {
            return;
        }
        CaptureTrace.log(CaptureTracePoint.STOP_SINGLE_TAKE);
        setStatus(Status.CANCELLING);
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            mRecordingManager.cancelElreVioRecording();
        } else if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_NORMAL
                || mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_VIDEO_ONLY) {
            mRecordingManager.cancelVideoRecording(false);
        }
    }

    /**
     * Starts one multi-frame snapshot; the picture callbacks then feed sendCaptureData and
     * onPictureSequenceProgressed, and the start time feeds the interval check in
     * handleTakePicture.
     */
    public void takeCapture() {
        Log.i(TAG, "takeCapture: type=" + mCaptureType);
        setCapturing(true);
        mEngine.updateCaptureInfo(false);
        mLatestBrightnessValue = mEngine.getBrightnessValueForCapture();
        // The dynamic shot info is read after updateCaptureInfo so the request uses this capture's
        // values.
        mEngine.addRequest(RequestId.TAKE_MULTI_VIDEO_SNAPSHOT, mEngine.getDynamicShotInfoListForCapture());
        mCaptureStartTimeStamp = System.currentTimeMillis();
    }

    /**
     * True only for a burst session whose recording has started.
     */
    public boolean isBurstRecordingStarted() {
        return getStatus() == Status.RECORDING_STARTED && mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST;
    }

    /**
     * Legacy slow-motion result: sent as SET_MOTION_INFO, then the timeout is removed and the stop
     * retried.
     */
    @Override
    public void onEventDetectionResult(SlowMotionEvent[] event) {
        Message msg = Message.obtain(null, 8);
        Bundle data = new Bundle();
        // Two longs per event, start then end in milliseconds, e.g. 2 events give [s0, e0, s1,
        // e1].
        long[] motionInfo = new long[event.length * 2];
        for (int index = 0; index < event.length; index++) {
            motionInfo[index * 2] = event[index].getStartMillisecond();
            motionInfo[index * 2 + 1] = event[index].getEndMillisecond();
        }
        data.putLongArray("motion_info", motionInfo);
        msg.setData(data);
        sendMessageToSTService(msg);
        // Clearing the timeout and the wait flag before sendToStop lets the stop go out now if the
        // recording has also finished.
        Optional.ofNullable(mElreVioHandler).ifPresent(handler -> handler.removeCallbacks(mEventFinderExpiredRunnable));
        mIsWaitingMotionEvent = false;
        sendToStop();
    }

    /**
     * Event-finder result: decoded into motion triples plus optional gyro data and sent as
     * SET_MOTION_INFO, after which the pending stop is released.
     */
    @Override
    public void onEventFinderResult(byte[] result) {
        List<EventSlowFastResult> resultList = EventUnihalJNI.getEventSlowFastResult(result);
        Log.d(TAG, "onEventFinderResult : event[" + resultList.size() + "] = " + resultList);
        // Three longs per result, start, end and type id, e.g. 2 results give [s0, e0, t0, s1, e1,
        // t1]; an empty list sends an empty array.
        long[] motionInfo = new long[resultList.size() * 3];
        int index = 0;
        for (EventSlowFastResult eventResult : resultList) {
            motionInfo[index * 3] = eventResult.startTime;
            motionInfo[index * 3 + 1] = eventResult.endTime;
            motionInfo[index * 3 + 2] = eventResult.typeId;
            index++;
        }
        Bundle data = new Bundle();
        data.putLongArray("motion_info", motionInfo);
        // Gyro keys are added only when decodeGyroInfo returns a value.
        Optional.ofNullable(EventUnihalJNI.decodeGyroInfo(result)).ifPresent(gyroResult -> putGyroInfo(data, gyroResult));
        Message msg = Message.obtain(null, 8);
        msg.setData(data);
        sendMessageToSTService(msg);
        Optional.ofNullable(mElreVioHandler).ifPresent(handler -> handler.removeCallbacks(mEventFinderExpiredRunnable));
        mIsWaitingMotionEvent = false;
        sendToStop();
    }

    /**
     * Copies the pan and tilt count with its timestamp and info arrays into the motion message.
     */
    private static void putGyroInfo(Bundle data, EventGyroResult gyroResult) {
        data.putInt("pan_tilt_count", gyroResult.panTiltCount);
        data.putLongArray("pan_tilt_timestamp_info", gyroResult.panTiltTimestampList);
        data.putIntArray("pan_tilt_info", gyroResult.panTiltInfoList);
    }

    /**
     * Adds the listener once, then delivers any events held while the shooting mode was inactive.
     */
    public void registerElreVioEventListener(Engine.ElreVioEventListener listener) {
        Log.d(TAG, "registerElreVioEventListener : " + listener);
        if (!mElreVioEventListeners.contains(listener)) {
            mElreVioEventListeners.add(listener);
        }
        // Runs even for a duplicate registration, so info types queued while the shooting mode was
        // inactive are flushed when a listener arrives.
        consumePendingEvent();
    }

    public void unregisterElreVioEventListener(Engine.ElreVioEventListener listener) {
        mElreVioEventListeners.remove(listener);
    }

    /**
     * Forwards action-shot events as SET_JUMP_INFO; a null array sends nothing.
     */
    @Override
    public void onActionShotResult(long[] shotEvent) {
        if (shotEvent == null) {
            Log.d(TAG, "onActionShotResult: no action event");
            return;
        }
        Log.d(TAG, "onActionShotResult: " + shotEvent.length);
        Message msg = Message.obtain(null, 11);
        Bundle data = new Bundle();
        // The count is the array length over six, e.g. 18 longs report 3 events.
        data.putInt("jump_action_count", shotEvent.length / SINGLE_TAKE_ACTION_SHOT_EVENT_SIZE);
        data.putLongArray("jump_action_info", shotEvent);
        msg.setData(data);
        sendMessageToSTService(msg);
    }

    /**
     * Forwards rapid-moment scores as SET_RM_INFO, but only in video-only or previous-recording
     * configurations, for a non-empty array, and while recording has started.
     */
    @Override
    public void onRapidMomentScore(long[] result) {
        Log.d(TAG, "onRapidMomentScore: " + Arrays.toString(result));
        if (!isElreVioVideoOnlyMode() && !isElreVioVideoPreviousRecordingSupported()) {
            Log.d(TAG, "onRapidMomentScore: rapid moment score not supported");
            return;
        }
        if (result.length == 0) {
            Log.w(TAG, "onRapidMomentScore: there is no RM score.");
            return;
        }
        // Scores that arrive before recording starts or after it stops are dropped.
        if (getStatus() != Status.RECORDING_STARTED) {
            Log.w(TAG, "onRapidMomentScore: recording is not started " + getStatus());
            return;
        }

        Message msg = Message.obtain(null, 12);
        Bundle data = new Bundle();
        // One result list per message, whatever the array length.
        data.putInt("rm_result_count", 1);
        data.putLongArray("rm_result_list", result);
        msg.setData(data);
        Log.d(TAG, "onRapidMomentScore: " + data);
        sendMessageToSTService(msg);
    }

    /**
     * In previous-recording sessions the shutter animation is posted to the UI thread; other types
     * show none here.
     */
    @Override
    public void onStPictureTimestamp(int soundId, Long timeStamp, CamDevice camDevice) {
        Log.d(TAG, "STPictureCallback.onShutter");
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_VIDEO_PREVIOUS_RECORDING) {
            mEngine.postToUiThread(this::startShutterAnimation);
        }
    }

    /**
     * The frame is attributed to a camera through mServiceCameraIdMap; unknown devices fall back
     * to the back camera.
     */
    @Override
    public void onStPictureData(ByteBuffer byteBuffer, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        Log.d(TAG, "onUnProcessedPictureTaken");
        CameraId cameraId = getCameraIdByDeviceId(CameraId.getDeviceId(camDevice));
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            // Burst frames refresh the capture orientation before sendCaptureData reads it for
            // jpeg_orientation.
            mEngine.updateOrientationForCapture(false);
        }
        sendCaptureData(byteBuffer, pictureDataInfo, cameraId);
    }

    /**
     * Alternative entry for frames from the picture pipeline; other formats are dropped before any
     * counting.
     */
    public void onPictureTaken(ByteBuffer byteBuffer, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        Log.v(TAG, "onPictureTaken");
        CameraId cameraId = getCameraIdByDeviceId(CameraId.getDeviceId(camDevice));
        // Only YUV_420_888 is forwarded, since sendBuffer copies into three YUV planes.
        // onStPictureData has no such check.
        if (pictureDataInfo.format != SemImageFormat.YUV_420_888) {
            Log.v(TAG, "onPictureTaken: this format does not support in single take. format=" + pictureDataInfo.format);
            return;
        }
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            mEngine.updateOrientationForCapture(false);
        }
        sendCaptureData(byteBuffer, pictureDataInfo, cameraId);
    }

    /**
     * The start, finished and completed callbacks all advance the same counter; which pair ends a
     * capture depends on the order they fire.
     */
    @Override
    public void onStPictureStarted(int reason, CamDevice camDevice) {
        Log.d(TAG, "onPictureSequenceCompleted: cameraId=" + (camDevice != null ? camDevice.getCameraId() : "null"));
        onPictureSequenceProgressed();
    }

    @Override
    public void onStPictureFinished(CamDevice camDevice) {
        Log.d(TAG, "onPictureTakeCompleted: cameraId=" + (camDevice != null ? camDevice.getCameraId() : "null"));
        onPictureSequenceProgressed();
    }

    @Override
    public void onStPictureCompleted(int error, CamDevice camDevice) {
        Log.v(TAG, "onPictureTakenWithError: error=" + error + ", cameraId="
                + (camDevice != null ? camDevice.getCameraId() : "null"));
        onPictureSequenceProgressed();
    }

    /**
     * Reports error info -1 and lets the engine handle the failed picture; the session stays as it
     * is.
     */
    @Override
    public void onStPictureError(int error, CamDevice camDevice) {
        Log.w(TAG, "STPictureCallback.onError : " + error);
        sendElreVioInfo(-1);
        mEngine.handleTakePictureError(false);
    }

    /**
     * A session error reports -1 and tears the whole service session down.
     */
    @Override
    public void onSessionError() {
        sendElreVioInfo(-1);
        stop();
    }

    /**
     * Keeps only the latest metadata; sendToStart reads it at the next PROCESS_START.
     */
    @Override
    public void onVideoMetadataChanged(int metadataCameraId, VideoMetadataCallback.VideoMetadata metadata) {
        mVideoMetadata = metadata;
    }

    public void onCaptureAvailable(int i, Long aLong, CamDevice camDevice) {

    }

    /**
     * Accepts a new, valid scene only when no capture is running, the shooting mode is active and
     * a timestamp exists, then stores it and sends it if a session is running.
     */
    @Override
    public void onSceneDetectionInfo(Long aLong, int i, long[] longs) {
        Log.i(TAG, "onSceneDetectionInfo : sceneInfo = " + i + " timeStamp : " + aLong);
        // The same index as last time is not resent.
        if (mLatestSceneIndex == i) {
            Log.d(TAG, "onSceneDetectionInfo - returned because scene index not updated.");
            return;
        } else if (i == -1) {
            Log.d(TAG, "onSceneDetectionInfo - returned because scene is not valid.");
            return;
        }

        if (mEngine.getCameraContext().isCapturing()) {
            Log.d(TAG, "onSceneDetectionInfo - returned because capture is now in progress.");
            return;
        }

        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            Log.d(TAG, "onSceneDetectionInfo - returned because shooting mode not activated.");
            return;
        }

        // Scene indexes 10000 and 10001 are skipped unless getHdr() returns 1.
        if (mCameraSettings.getHdr() != 1 && (i == 10000 || i == 10001)) {
            return;
        }

        if (aLong == null) {
            Log.d(TAG, "onSceneDetectionInfo - returned because timeStamp not available.");
            return;
        }

        // Stored even when sendSceneInfo declines to send, so handleSTMessageProcessStarted can
        // send it once the session starts.
        mLatestSceneIndex = i;
        mLatestSceneTimeStamp = aLong;

        sendSceneInfo();
    }

    /**
     * Called when the engine's wait for the service to close is satisfied; finishes a stop whose
     * URI was kept because the camera was paused.
     */
    @Override
    public void onWaitElreVioServiceClosed() {
        Log.i(TAG, "onWaitElreVioServiceClosed");
        if (mSavedUri != null) {
            handleProcessStopped();
        }
    }

    /**
     * Marks recording as started and reports info 4 then 3; for the normal type it starts the
     * capture loop.
     */
    @Override
    public void onElreVioVideoStarted() {
        Log.i(TAG, "onElreVioVideoStarted");

        setStatus(Status.RECORDING_STARTED);
        sendElreVioInfo(4);
        sendElreVioInfo(3);

        // Only the normal type begins periodic captures here; burst frames come from the burst
        // recording itself.
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_NORMAL) {
            postHandleTakePicture();
        }
    }

    /**
     * The recording manager's file path is stored for PROCESS_STOP, and the recording wait is
     * cleared so sendToStop can proceed if the motion wait is also over.
     */
    @Override
    public void onElreVioVideoStopped(ContentData content) {
        Log.i(TAG, "onElreVioVideoStopped : mSessionId=" + mSessionId);
        mRecordingFilePath = content.getFilePath();
        sendElreVioInfo(5);
        mIsWaitingRecordingStop = false;
        sendToStop();
    }

    /**
     * A cancelled recording cancels the service process; its reply arrives as
     * handleSTMessageProcessCancelled.
     */
    @Override
    public void onElreVioVideoCancelled() {
        Log.i(TAG, "onElreVioVideoCancelled");
        sendMessageToSTService(Message.obtain(null, 5));
    }

    @Override
    public void onStartPreviewRequested() {
    }

    /**
     * Turns pre-recording on: 5 s of buffering both on the engine and in the service, event finder
     * unless overheat level is 4 or more, then recording.
     */
    public void startPreviousRecording() {
        if (isAudioFocusRequired()) {
            mEngine.getCameraContext().getCameraAudioManager().requestAudioFocus();
        }
        mEngine.applySettings(MakerPublicKey.SINGLE_TAKE_PRE_RECORD_TIME, PREVIOUS_RECORDING_ENABLED_TIME);
        sendBufferingDuration(PREVIOUS_RECORDING_ENABLED_TIME);
        // Samples the overheat level into a local that shadows the field, so the field keeps its
        // session-start value.
        int mOverHeatLevel = CameraTemperatureManager.getInstance(mEngine.getCameraContext()).getOverheatLevel();
        enableEventFinder(mOverHeatLevel < 4);
        enableVideoMetadataInfoCallback(true);
        startElreVioRecording();
        // The flag is set only after recording has been requested. stop() and
        // stopElreVioSession use it to choose between stopping audio only and a full recording
        // stop.
        mIsPreRecordingEnabled = true;
    }

    /**
     * Turns pre-recording off: buffering back to 0, event finder off, recording stopped and audio
     * focus abandoned.
     */
    public void stopPreviousRecording() {
        mEngine.applySettings(MakerPublicKey.SINGLE_TAKE_PRE_RECORD_TIME, PREVIOUS_RECORDING_DISABLED_TIME);
        sendBufferingDuration(PREVIOUS_RECORDING_DISABLED_TIME);
        enableEventFinder(false);
        enableVideoMetadataInfoCallback(true);
        stopElreVioRecording();
        mIsPreRecordingEnabled = false;

        mEngine.getCameraContext().getCameraAudioManager().abandonAudioFocus();
    }

    /**
     * Tells the service which audio input is preferred; no device is sent as -1.
     */
    @Override
    public void onPreferredAudioInputDeviceChanged(AudioDeviceInfo device) {
        Log.d(TAG, "onPreferredAudioInputDeviceChanged: " + device + ", type : " + (device != null ? device.getType() : AUDIO_DEVICE_TYPE_NOT_CONNECTED));
        Bundle data = new Bundle();
        Message msg = Message.obtain(null, 17);
        data.putInt("audio_device_info", (device != null ? device.getType() : AUDIO_DEVICE_TYPE_NOT_CONNECTED));
        msg.setData(data);
        sendMessageToSTService(msg);
    }

    /**
     * Re-enables slow-motion event detection after each preview start, except in the
     * previous-recording configuration.
     */
    @Override
    public void onStartPreviewCompleted() {
        if (!isElreVioVideoPreviousRecordingSupported()) {
            mEngine.enableSlowMotionEventDetection(true);
        }
    }

    /**
     * Adds two SEF entries keyed by the current session id.
     */
    @Override
    public void onElreVioVideoSefUpdatePrepared(Engine.SefDataHolder sefDataKeyValue) {
        DebugLogger.addSefData(String.valueOf(mSessionId), sefDataKeyValue, "Single_Take_Camera_Info", 2945);
        DebugLogger.addSefData(String.valueOf(mSessionId), sefDataKeyValue, "Single_Take_Content_Type_Info", 2948);
    }

    /**
     * Turns every event source for this manager on or off together; start() and stop() call it, so
     * the listeners match the service session.
     */
    private void enableCallbacks(boolean enable) {
        Log.v(TAG, "enableCallbacks: " + enable);
        enableEventDetectionCallback(enable);
        enablePictureCallback(enable);
        enableSceneDetectionCallback(enable);
        enableVideoMetadataInfoCallback(enable);
        if (enable) {
            CameraOrientationEventManager.getInstance().registerListener(mCameraOrientationEventListener);
        } else {
            CameraOrientationEventManager.getInstance().unregisterListener(mCameraOrientationEventListener);
        }
    }

    /**
     * Sets the engine's event-finder mode and the flag used by stopElreVioSession; on devices
     * without the event finder nothing changes.
     */
    private void enableEventFinder(boolean enable) {
        if (!mEngine.getCapability().isEventFinderSupported()) {
            Log.w(TAG, "enableEventFinder : Returned because it is not supported current device.");
            return;
        }

        Log.v(TAG, "enableEventFinder: " + enable);
        mIsEnableEventFinder = enable;
        mEngine.applySettings(MakerPublicKey.EVENT_FINDER_MODE, enable ? 1 : 0);
    }

    /**
     * Action shot when supported; event finder if supported, otherwise the slow-motion fallback;
     * rapid-moment scores only in video-only or previous-recording configurations.
     */
    private void enableEventDetectionCallback(boolean enable) {
        if (mEngine.getCapability().isActionShotSupported()) {
            enableActionShotCallback(enable);
        }

        if (mEngine.getCapability().isEventFinderSupported()) {
            enableEventFinderCallback(enable);
        } else {
            enableSlowMotionEventCallback(enable);
        }

        if (isElreVioVideoOnlyMode() || isElreVioVideoPreviousRecordingSupported()) {
            enableRapidMomentScoreCallback(enable);
        }
    }

    /**
     * Each enable helper toggles the callback and sets or clears this instance as its listener, so
     * disabled sources hold no reference to it.
     */
    private void enableActionShotCallback(boolean enable) {
        mCallbackManager.enableActionShotResultCallback(enable);
        mCallbackManager.setActionShotResultListener(enable ? this : null);
    }

    private void enableEventFinderCallback(boolean enable) {
        mCallbackManager.enableEventFinderResultCallback(enable);
        mCallbackManager.setEventFinderResultListener(enable ? this : null);
    }

    private void enableRapidMomentScoreCallback(boolean enable) {
        mCallbackManager.enableRapidMomentScoreCallback(enable);
        mCallbackManager.setRapidMomentScoreListener(enable ? this : null);
    }

    /**
     * The slow-motion fallback also follows preview events, so onStartPreviewCompleted can
     * re-enable detection after preview restarts.
     */
    private void enableSlowMotionEventCallback(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        mEngine.enableSlowMotionEventDetection(enable);
        mCallbackManager.enableSlowMotionEventCallback(enable);
        mCallbackManager.setSlowMotionEventListener(enable ? this : null);
    }

    /**
     * Picture callbacks are skipped only in video-only mode without previous-recording support.
     */
    private void enablePictureCallback(boolean enable) {
        if (!isElreVioVideoOnlyMode() || isElreVioVideoPreviousRecordingSupported()) {
            mCallbackManager.enableElreVioPictureCallback(enable);
        }
    }

    /**
     * Acts only in the previous-recording configuration, the only one that uses video metadata.
     */
    private void enableVideoMetadataInfoCallback(boolean enable) {
        if (isElreVioVideoPreviousRecordingSupported()) {
            mCallbackManager.enableVideoMetadataInfoCallback(enable);
            mCallbackManager.setVideoMetadataInfoListener(enable ? this : null);
        }
    }

    /**
     * Scene callbacks are wired only when the scene optimizer feature is on; setSceneDetectionMode
     * also sets the engine's scene state.
     */
    private void enableSceneDetectionCallback(boolean enable) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_SCENE_OPTIMIZER)) {
            mCallbackManager.setSceneDetectionInfoListener(enable ? this : null);
            mCallbackManager.enableSceneDetectionInfoCallback(enable);
            setSceneDetectionMode(enable);
        }
    }

    /**
     * Enabling sends an all-zero scene info array and disabling sends SCENE_OPTIMIZER_OFF as its
     * second element; the engine's detection mode is set directly only when the capability lacks
     * the scene optimizer.
     */
    private void setSceneDetectionMode(boolean enable) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_SCENE_OPTIMIZER)) {
            if (enable) {
                mEngine.setDetectedSceneInfo(new long[]{0L, 0L, 0L, 0L, 0L, 0L, 0L});
            } else {
                mEngine.setDetectedSceneInfo(new long[]{0L, SCENE_OPTIMIZER_OFF, 0L, 0L, 0L, 0L, 0L});
            }

            if (!mEngine.getCapability().isSceneOptimizerSupported()) {
                Log.d(TAG, "setSceneDetectionMode - mode: " + (enable ? 1 : 0));
                mEngine.setSceneDetectionMode(enable ? 1 : 0);
            }
        }
    }

    /**
     * Builds and sends PROCESS_START with flip, storage, capture type, location, output options,
     * beauty level and, when enabled, lens metadata; the session id comes back in
     * handleSTMessageProcessStarted.
     */
    private void sendToStart() {
        Log.i(TAG, "sendToStart");

        Message msg = Message.obtain(null, 3);
        Bundle data = new Bundle();

        StringBuilder startLog = new StringBuilder();
        int cameraFacing = mCameraSettings.getCameraFacing();
        int flipState = 0;

        // The flip setting is read only for facing 1; other facings send 0.
        if (cameraFacing == 1) {
            flipState = mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED);
        }

        data.putInt("scaler_flip_mode", flipState);
        startLog.append("scaler_flip_mode").append("=").append(flipState).append(",");

        // Sensor flip is sent as 0 in every case.
        int sensorFlipState = 0;

        data.putInt("sensor_flip_mode", sensorFlipState);

        String saveDirectory = RecordingUtil.createVideoDirectory(mRecordingManager.getRecordingStorage());

        // Burst sessions ask for 2 frames per second.
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            data.putInt("burst_shot_fps", 2);
            startLog.append("burst_shot_fps").append("=").append("2").append(",");
        }

        data.putString("cam_storage_path", saveDirectory);
        startLog.append("cam_storage_path").append("=").append(saveDirectory).append(",");

        startLog.append("capture_type").append("=").append(mCaptureType).append(",");
        data.putInt("capture_type", mCaptureType);

        data.putParcelable("location", CameraLocationManager.getInstance(mEngine.getCameraContext()).getCurrentLocation());
        // The log builder collects the same keys and values for one summary line.
        writeBundleDataForCustomizedOption(data, startLog);

        // Facing 1 reads the front smoothness level; any other facing reads the back one.
        int beautyFaceLevel = cameraFacing == 1 ?
                mCameraSettings.get(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL) : mCameraSettings.get(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL);
        data.putInt("beauty_level", beautyFaceLevel);
        startLog.append("beauty_level").append("=").append(beautyFaceLevel);

        // Lens metadata is added only with the lens-info feature and after a metadata callback has
        // arrived.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_SAVING_LENS_INFO)) {
            Optional.ofNullable(mVideoMetadata).ifPresent(metadata -> putVideoMetadata(data, metadata));
        }

        msg.setData(data);
        Log.d(TAG, "sendToStart() " + startLog);
        sendMessageToSTService(msg);
    }

    /**
     * Copies lens type and both 35 mm focal lengths into the start bundle.
     */
    private static void putVideoMetadata(Bundle data, VideoMetadataCallback.VideoMetadata metadata) {
        data.putInt("camera_type", metadata.lensType);
        data.putInt("original_focal_length_35mm", metadata.originalFocalLengthIn35mm);
        data.putInt("focal_length_35mm", metadata.focalLengthIn35mm);
    }

    /**
     * Writes each output option as true exactly when its setting equals 1; highlight, dynamic slow
     * motion and collage are added only when their features are supported.
     */
    private void writeBundleDataForCustomizedOption(Bundle data, StringBuilder startLog) {
        data.putInt("output_customization_version", 2);
        startLog.append("output_customization_version").append("=").append(2).append(",");

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            CameraSettings.Key key = CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS;
            data.putBoolean("generate_highlight_video", mCameraSettings.get(key) == 1);
            startLog.append("generate_highlight_video").append("=").append(mCameraSettings.get(key) == 1).append(",");
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            CameraSettings.Key key = CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO;
            data.putBoolean("generate_dynamic_video", mCameraSettings.get(key) == 1);
            startLog.append("generate_dynamic_video").append("=").append(mCameraSettings.get(key) == 1).append(",");
        }

        // Boomerang, filtered photo and cropped shot are sent in every configuration.
        CameraSettings.Key boomerangKey = CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG;
        data.putBoolean("generate_boomerang", mCameraSettings.get(boomerangKey) == 1);
        startLog.append("generate_boomerang").append("=").append(mCameraSettings.get(boomerangKey) == 1).append(",");

        CameraSettings.Key filteredPhotosKey = CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS;
        data.putBoolean("generate_filtered_photo", mCameraSettings.get(filteredPhotosKey) == 1);
        startLog.append("generate_filtered_photo").append("=").append(mCameraSettings.get(filteredPhotosKey) == 1).append(",");

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_COLLAGES)) {
            CameraSettings.Key key = CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE;
            data.putBoolean("generate_collage", mCameraSettings.get(key) == 1);
            startLog.append("generate_collage").append("=").append(mCameraSettings.get(key) == 1).append(",");
        }

        CameraSettings.Key croppedShotKey = CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT;
        data.putBoolean("generate_crop_photo", mCameraSettings.get(croppedShotKey) == 1);
        startLog.append("generate_crop_photo").append("=").append(mCameraSettings.get(croppedShotKey) == 1).append(",");
    }

    /**
     * Sends PROCESS_STOP once, when status is STOPPING, no recording or motion wait remains and
     * the engine is not shutting down; each waiting callback calls it again, so the last one to
     * finish sends the stop.
     */
    private void sendToStop() {
        if (mIsWaitingRecordingStop) {
            Log.i(TAG, "sendToStop: ignore it. waiting for recording done.");
            return;
        }

        if (mIsWaitingMotionEvent) {
            Log.i(TAG, "sendToStop: ignore it. waiting for motion event.");
            return;
        }

        // During shutdown the stop is left to another path and nothing is sent.
        if (mEngine.getCurrentState() == Engine.State.SHUTDOWN) {
            Log.i(TAG, "sendToStop: Shutdown state. stop command will be called another stop processor.");
            return;
        }

        if (getStatus() != Status.STOPPING) {
            Log.i(TAG, "sendToStop: ignore it. status=" + getStatus().toString() + " is invalid for stopping");
            return;
        }

        // The pending timeout is removed so it cannot retry the stop.
        Optional.ofNullable(mElreVioHandler).ifPresent(handler -> handler.removeCallbacks(mEventFinderExpiredRunnable));
        sendProcessStopCommand();
    }

    /**
     * Sends PROCESS_STOP with the recording path and, while paused, registers the wait that
     * handleSTMessageProcessStopped releases.
     */
    private void sendProcessStopCommand() {
        Message msg = Message.obtain(null, 4);
        Bundle data = new Bundle();
        data.putString("video_file_path", mRecordingFilePath);
        // The message is sent even without a path; previous-recording sessions reach this with a
        // null path.
        if (mRecordingFilePath == null) {
            Log.w(TAG, "sendProcessStopCommand: this message have not video file path");
        }
        msg.setData(data);
        sendMessageToSTService(msg);
        addWaitRequestWhilePausing(RequestId.WAIT_SINGLE_TAKE_PROCESS_STOPPED);
    }

    /**
     * Counts picture sequence callbacks; on the second one after a reset it either finishes a
     * cancel or completes the capture, e.g. callbacks 1 and 2 complete it, and the reset makes the
     * next callback count 1 again.
     */
    private void onPictureSequenceProgressed() {
        mElapsedProgressCount++;
        Log.d(TAG, "onPictureSequenceProgressed: " + mElapsedProgressCount);
        if (mElapsedProgressCount == CAPTURE_COMPLETE_COUNT) {
            // A cancel that handleSTMessageProcessCancelled deferred because a capture was running
            // completes here.
            if (getStatus() == Status.CANCELLING) {
                handleElreVioCancelled();
                return;
            }
            handlePictureTakeComplete();
        }
    }

    /**
     * Timeout fallback posted by stopElreVioSession: gives up waiting for a motion result and
     * retries the stop.
     */
    private void onEventFinderExpired() {
        Log.w(TAG, "mEventFinderExpiredRunnable.run: event finder result did not comes in 2000ms" );
        mIsWaitingMotionEvent = false;
        sendToStop();
    }

    /**
     * Picks the type in priority order: previous recording if supported, then video-only mode,
     * then burst when supported, overheat below 4, brightness at or above the high threshold and
     * watch mode 0, otherwise normal.
     */
    private int getCaptureType() {
        if (isElreVioVideoPreviousRecordingSupported()) {
            return SINGLE_TAKE_CAPTURE_TYPE_VIDEO_PREVIOUS_RECORDING;
        }

        if (isElreVioVideoOnlyMode()) {
            return SINGLE_TAKE_CAPTURE_TYPE_VIDEO_ONLY;
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_BURST_CAPTURE) && (mOverHeatLevel < 4) && (mEngine.getBrightnessValueForCapture() >= Constants.SINGLE_TAKE_THRESHOLD_HIGH_BRIGHTNESS_VALUE) && (mCameraSettings.get(CameraSettings.Key.WATCH_MODE) == 0)) {
            return SINGLE_TAKE_CAPTURE_TYPE_BURST;
        }

        return SINGLE_TAKE_CAPTURE_TYPE_NORMAL;
    }

    /**
     * Any followed setting change after initialization re-sends SERVICE_INITIALIZE with fresh
     * sizes and camera id, unless the engine is recording or switching record facing.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int prevValue, int nextValue) {
        if (getStatus() == Status.IDLE || getStatus() == Status.INITIALIZING) {
            return;
        }
        Log.d(TAG, "onCameraSettingChanged : key=" + key.name() + ", prevValue="
                + prevValue + ", nextValue=" + nextValue);
        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING) && !mEngine.isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING)) {
            sendServiceInitializeCommand();
        }
        // A torch change during recording cancels the pending auto-torch restore, so the new value
        // stays.
        if (key == CameraSettings.Key.BACK_TORCH && getStatus() == Status.RECORDING_STARTED && mRestoreAutoTorchRequired) {
            mRestoreAutoTorchRequired = false;
        }
    }

    /**
     * Sends SERVICE_INITIALIZE; it runs from start() and on setting changes, and each reply
     * creates a new image writer.
     */
    private void sendServiceInitializeCommand() {
        Message msg = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putBoolean("video_base", !isElreVioVideoPreviousRecordingSupported());
        // Session sizes must be refreshed first, since updateBundleData reads mRecordingSize,
        // mPicSize and mCameraId.
        updateSessionInformation();
        updateBundleData(data);
        msg.setData(data);
        sendMessageToSTService(msg);
    }

    /**
     * Packs the sizes as arrays: main_rec_info is [recording width, recording height, service
     * camera id, lens facing], and main_cap_info is [picture width, picture height, service camera
     * id].
     */
    private void updateBundleData(Bundle data) {
        data.putIntArray("main_rec_info", new int[]{mRecordingSize.getWidth(), mRecordingSize.getHeight(), convertCameraId(mCameraId), mEngine.getCapability().getLensFacing()});

        if (isElreVioVideoPreviousRecordingSupported()) {
            // The previous-recording configuration also sends preview_info, equal to
            // main_rec_info, plus flip settings and the video mime type.
            data.putIntArray("preview_info", new int[]{mRecordingSize.getWidth(), mRecordingSize.getHeight(), convertCameraId(mCameraId), mEngine.getCapability().getLensFacing()});

            int flipState = 0;
            if (mCameraSettings.getCameraFacing() == 1) {
                flipState = mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED);
            }
            data.putInt("scaler_flip_mode", flipState);
            data.putInt("sensor_flip_mode", 0);

            // VIDEO_FORMAT 0 selects HEVC; any other value selects AVC.
            String videoMimeType = (mCameraSettings.get(CameraSettings.Key.VIDEO_FORMAT) == 0) ? "video/hevc" : "video/avc";
            data.putString("video_mime_type", videoMimeType);
        }

        data.putIntArray("main_cap_info", new int[]{mPicSize.getWidth(), mPicSize.getHeight(), convertCameraId(mCameraId)});

        Log.d(TAG, "updateBundleData: cameraId " + mCameraId + ", recording size " + mRecordingSize + ", capture size " + mPicSize);
    }

    /**
     * Sends SET_BUFFERING_INFO with the pre-record duration, 0 or 5.
     */
    private void sendBufferingDuration(int duration) {
        Bundle data = new Bundle();
        data.putInt("preview_buffer_duration", duration);

        Message msg = Message.obtain(null, 16);
        msg.setData(data);
        sendMessageToSTService(msg);
    }

    /**
     * Audio start and stop are sent only in the previous-recording configuration;
     * dispatchToService also starts or stops the client's audio thread.
     */
    private void startAudioRecording() {
        if (!isElreVioVideoPreviousRecordingSupported()) {
            return;
        }
        Log.d(TAG, "startAudioRecording");
        sendMessageToSTService(Message.obtain(null, 14));
    }

    private void stopAudioRecording() {
        if (!isElreVioVideoPreviousRecordingSupported()) {
            return;
        }
        Log.d(TAG, "stopAudioRecording");
        sendMessageToSTService(Message.obtain(null, 15));
    }

    /**
     * Creates the handler thread only if none exists, so a second start() reuses it.
     */
    private void startHandlerThreads() {
        if (mElreVioHandlerThread == null) {
            mElreVioHandlerThread = new HandlerThread("STThread");
            mElreVioHandlerThread.start();
            mElreVioHandler = new Handler(mElreVioHandlerThread.getLooper());
        }
    }

    /**
     * quitSafely lets already-queued messages run, and join waits for them; on interrupt it quits
     * at once, and both fields are cleared in every case.
     */
    private void stopHandlerThreads() {
        if (mElreVioHandlerThread != null) {
            mElreVioHandlerThread.quitSafely();
            try {
                mElreVioHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "stopHandlerThreads: mElreVioHandlerThread - " + e);
                mElreVioHandlerThread.quit();
            } finally {
                mElreVioHandlerThread = null;
                mElreVioHandler = null;
            }
        }
    }

    private void setCapturing(boolean capturing) {
        Log.i(TAG, "setCapturing: set to " + capturing);
        mIsCapturing = capturing;
    }

    private boolean isCapturing() {
        return mIsCapturing;
    }

    /**
     * Audio recording is requested before the video preview request, through the same ordered
     * handler queue.
     */
    private void startElreVioRecording() {
        startAudioRecording();

        mEngine.updateCaptureInfo(false);
        // The recording request carries the capture orientation, refreshed just before by
        // updateCaptureInfo.
        mEngine.addRequest(RequestId.START_VIDEO_PREVIEW, mEngine.getOrientationForCapture());
    }

    /**
     * Stops audio, then asks the engine to end the recording and return to the normal preview, in
     * that order.
     */
    private void stopElreVioRecording() {
        stopAudioRecording();
        mEngine.addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        mEngine.addRequest(RequestId.START_PREVIEW);
    }

    /**
     * Repeated sets of the same status are ignored, so only real transitions are logged.
     */
    private void setStatus(Status newStatus) {
        if (newStatus.equals(mStatus)) {
            return;
        }
        Log.i(TAG, "setStatus: " + mStatus.toString() + " -> " + newStatus);
        mStatus = newStatus;
    }

    private Status getStatus() {
        return mStatus;
    }

    /**
     * A session counts as started in STARTED or RECORDING_STARTED; stop, cancel, capture data and
     * scene sending all check this.
     */
    private boolean isSessionStarted() {
        return getStatus().equals(Status.STARTED) || getStatus().equals(Status.RECORDING_STARTED);
    }

    /**
     * Body of the capture loop on the handler thread: takes a capture only while recording has
     * started, no capture is running and the type is not burst, waiting out the configured
     * interval first; handlePictureTakeComplete posts it again after each capture.
     */
    private void handleTakePicture() {
        if (getStatus() != Status.RECORDING_STARTED) {
            return;
        }

        if (isCapturing()) {
            Log.i(TAG, "handleTakePicture : there are any capture left on hold. waiting for done");
            return;
        }

        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            Log.w(TAG, "handleTakePicture: this function didn't supported in burst capture mode");
            return;
        }

        // Interval between capture starts in milliseconds: front and rear have separate values,
        // watch mode overrides both, and overheat level 4 or more overrides all of them.
        int captureIntervalTime = (mCameraSettings.getCameraFacing() == 1) ?
                FeatureChecker.getInt(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL) :
                FeatureChecker.getInt(CameraConfigKey.REAR_SINGLE_TAKE_CAPTURE_INTERVAL);
        if (mCameraSettings.get(CameraSettings.Key.WATCH_MODE) == 1) {
            captureIntervalTime = FeatureChecker.getInt(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_WATCH_MODE);
        }

        if (mOverHeatLevel >= 4) {
            captureIntervalTime = FeatureChecker.getInt(CameraConfigKey.SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT);
        }

        // Example: interval 500 ms and last capture 200 ms ago give delta 200 and waitTime 300, so
        // the call is reposted after 300 ms; with the start time still 0 the delta is huge and
        // capture starts at once.
        long delta = System.currentTimeMillis() - mCaptureStartTimeStamp;
        long waitTime = captureIntervalTime - delta;
        if (waitTime < 0) {
            waitTime = 0;
        }
        if (delta >= captureIntervalTime) {
            Log.d(TAG, "handleTakePicture : focusMode=" + mCameraSettings.get(CameraSettings.Key.FOCUS_MODE));
            takeCapture();
        } else {
            Log.d(TAG, "handleTakePicture capture sequence comes too shortly. wait " + waitTime + "ms/" + captureIntervalTime + "ms");
            Handler handler = mElreVioHandler;
            if (handler != null) {
                // Removing earlier posts with this token keeps at most one delayed retry queued.
                handler.removeCallbacksAndMessages(mIntervalCaptureToken);
                handler.postDelayed(this::handleTakePicture, mIntervalCaptureToken, waitTime);
            }
        }
    }

    /**
     * Forwards one frame: the pixels go through the ImageWriter, then a SET_CAM_CAPTURE_INFO
     * message carries its metadata; frames outside a started session are dropped uncounted.
     */
    private void sendCaptureData(ByteBuffer buffer, PictureDataInfo pictureDataInfo, CameraId cameraId) {
        Float defaultFloat = 0.0F;
        Long defaultLong = 0L;
        Integer defaultInteger = 0;
        if (!isSessionStarted()) {
            Log.v(TAG, "sendCaptureData: ignore this capture data. status=" + getStatus());
            return;
        }

        CaptureResult captureResult = pictureDataInfo.getCaptureResult();
        // Missing capture result keys fall back to 0, or 0.0 for floats; the GPS location is
        // passed through as it is.
        long timestamp = Optional.ofNullable(captureResult.get(CaptureResult.SENSOR_TIMESTAMP)).orElse(defaultLong);
        int serviceCameraId = convertCameraId(cameraId);
        // This is counted before sending. The log in stopElreVioSession prints sent/received as
        // mSendImageCount/mCaptureCount.
        mCaptureCount++;
        try {
            // Any exception while copying the frame reports error -1 and tears down the whole
            // service session.
            sendBuffer(buffer, timestamp);
        } catch (Exception e) {
            Log.e(TAG, "exception occur on way to send image to service " + e);
            sendElreVioInfo(-1);
            stop();
            return;
        }

        // The metadata message uses the same sensor timestamp as the image, plus the scene index,
        // the brightness sampled at takeCapture and the current capture orientation.
        Message msg = Message.obtain(null, 6);
        Bundle data = new Bundle();
        data.putLong("timestamp", timestamp);
        data.putLong("exposureTime", Optional.ofNullable(captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME)).orElse(defaultLong));
        data.putFloat("lens_aperture", Optional.ofNullable(captureResult.get(CaptureResult.LENS_APERTURE)).orElse(defaultFloat));
        data.putInt("sensor_sensitivity", Optional.ofNullable(captureResult.get(CaptureResult.SENSOR_SENSITIVITY)).orElse(defaultInteger));
        data.putFloat("focal_length", Optional.ofNullable(captureResult.get(CaptureResult.LENS_FOCAL_LENGTH)).orElse(defaultFloat));
        data.putInt("awb_mode", Optional.ofNullable(captureResult.get(CaptureResult.CONTROL_AWB_MODE)).orElse(defaultInteger));
        data.putInt("flash_state", Optional.ofNullable(captureResult.get(CaptureResult.FLASH_STATE)).orElse(defaultInteger));
        data.putParcelable("location", captureResult.get(CaptureResult.JPEG_GPS_LOCATION));
        data.putInt("scene_index", mLatestSceneIndex);
        data.putInt("brightness", mLatestBrightnessValue);
        data.putInt("jpeg_orientation", mEngine.getOrientationForCapture());
        data.putInt("cam_id", serviceCameraId);
        msg.setData(data);
        sendMessageToSTService(msg);
    }

    /**
     * Copies a packed frame into a writer image as three planes and queues it to the service
     * surface, logging dequeue and copy times.
     */
    private void sendBuffer(ByteBuffer buffer, long timestamp) {
        TraceWrapper.traceBegin("ElreVio-sendBuffer");
        Log.d(TAG, "sendBuffer : send start");
        long startTime = System.currentTimeMillis();
        Size picSize = mPicSize;
        ImageWriter imageWriter = mImageWriter;
        mSendImageCount++;
        // The source is rewound before and after the copy, so it is left at position 0 for any
        // later reader.
        buffer.rewind();

        Image image;
        try {
            // Dequeue throws IllegalStateException when the writer is closed or cannot give an
            // image; the frame is then dropped with a warning, after being counted as sent.
            image = imageWriter.dequeueInputImage();
        } catch (IllegalStateException e) {
            Log.w(TAG, "sendBuffer: ", e);
            TraceWrapper.traceEnd();
            return;
        }
        long dequeueTime = System.currentTimeMillis();

        // Y plane first, then the interleaved chroma data into the U and V planes
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer yBuffer = planes[0].getBuffer();
        // Y receives exactly width times height bytes from the start of the source, sized by
        // mPicSize, e.g. 8 bytes for a 4x2 picture.
        buffer.position(0).limit(picSize.getHeight() * picSize.getWidth());
        yBuffer.put(buffer);

        ByteBuffer uBuffer = planes[1].getBuffer();
        // The limit stops one byte short of capacity, so U receives every chroma byte but the
        // last; with a 12-byte 4x2 frame U gets source bytes 8 to 10.
        buffer.limit(buffer.capacity() - 1);
        uBuffer.put(buffer);

        ByteBuffer vBuffer = planes[2].getBuffer();
        // V's position is set one before where U's copy ended, and the single remaining source
        // byte goes there; in the 4x2 example U ends at 3, so byte 11 lands at V position 2.
        vBuffer.position(uBuffer.position() - 1);
        buffer.limit(buffer.capacity());
        vBuffer.put(buffer);

        // The same timestamp goes into the metadata message sent after this returns, which links
        // the two.
        image.setTimestamp(timestamp);
        long putTime = System.currentTimeMillis();
        try {
            imageWriter.queueInputImage(image);
        } catch (IllegalStateException e) {
            Log.w(TAG, "sendBuffer: ", e);
            TraceWrapper.traceEnd();
            return;
        }
        // Queue failures also drop the frame with a warning and skip this rewind.
        buffer.rewind();
        Log.d(TAG, "sendBuffer : send end [" + (System.currentTimeMillis() - startTime) + "ms] / dequeue["
                + (dequeueTime - startTime) + "ms] put[" + (putTime - dequeueTime) + "ms]");
        TraceWrapper.traceEnd();
    }

    /**
     * Flushing is posted to the UI thread, where handleElreVioInfo also adds to and reads the
     * pending set.
     */
    private void consumePendingEvent() {
        if (!mPendingEvent.isEmpty()) {
            Log.d(TAG, "consumePendingEvent: " + mPendingEvent);
            mEngine.postToUiThread(this::flushPendingEvents);
        }
    }

    /**
     * Every pending type is delivered to the current listeners, then the set is emptied.
     */
    private void flushPendingEvents() {
        mPendingEvent.forEach(this::notifyListenersOfInfo);
        mPendingEvent.clear();
    }

    /**
     * Reads the surface under the given key and wraps it in a writer; a missing surface or a
     * failed creation returns null, leaving the manager without a writer.
     */
    private ImageWriter getImageWriter(Bundle data, String tag, int format) {
        Surface surface = data.getParcelable(tag);
        ImageWriter imageWriter = null;
        if (surface != null) {
            try {
                imageWriter = ImageWriter.newInstance(surface, format);
                Log.i(TAG, "getImageWriter: " + tag + " get success");
            } catch (Exception e) {
                Log.e(TAG, "getImageWriter: " + tag + " surface get fail - " + e);
            }
        }

        return imageWriter;
    }

    private void notifyListenersProcessStopped() {
        mElreVioEventListeners.forEach(listener -> listener.onElreVioCompleted());
    }

    /**
     * Reports the saved URI together with the current content data to the engine's generic
     * listener.
     */
    private void notifyVideoSaved(Uri uri) {
        mEngine.getGenericEventListener().onVideoSaved(List.of(uri), mContentDataUpdater.getContentData());
    }

    private void notifyListenersStopped() {
        mElreVioEventListeners.forEach(listener -> listener.onElreVioCompleted());
    }

    private void notifyListenersStarted() {
        mElreVioEventListeners.forEach(listener -> listener.onElreVioStarted());
    }


    private void notifyListenersOfInfo(Integer infoType) {
        mElreVioEventListeners.forEach(listener -> listener.onInfo(infoType));
    }


    /**
     * Finds the camera whose device id matches by scanning the one-entry map; no match logs a
     * warning and returns the back camera.
     */
    private CameraId getCameraIdByDeviceId(int deviceId) {
        for (Map.Entry<CameraId, Integer> entry : mServiceCameraIdMap.entrySet()) {
            CameraId key = entry.getKey();
            Integer value = entry.getValue();
            if (value == deviceId) {
                return key;
            }
        }

        Log.w(TAG, "getCameraIdByDeviceId: device id not found " + deviceId + ", [" + mServiceCameraIdMap + "]");
        return DEFAULT_CAMERA_ID;
    }

    /**
     * Ends one capture: resets the callback count, releases the engine's snapshot request and the
     * capturing flag, and continues the capture loop except in previous-recording sessions.
     */
    private void handlePictureTakeComplete() {
        Log.d(TAG, "handlePictureTakeComplete: capture complete in " + (System.currentTimeMillis() - mCaptureStartTimeStamp) + "ms");
        mElapsedProgressCount = 0;
        // Releases the request added by takeCapture so the engine can accept the next snapshot.
        mEngine.notifyRequest(RequestId.TAKE_MULTI_VIDEO_SNAPSHOT);
        setCapturing(false);
        if (mCaptureType != SINGLE_TAKE_CAPTURE_TYPE_VIDEO_PREVIOUS_RECORDING) {
            postHandleTakePicture();
        }
    }

    /**
     * Prepares previous-recording: palm detection off, audio focus if needed, start sound and
     * haptic, and for video-torch devices an auto torch replaced by on or off.
     */
    private void prepareElreVioRecording() {
        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(false);
        }
        // The start sound plays unless a Bluetooth LE mic is active and the shutter sound is not
        // forced.
        boolean isBtMicActive = mEngine.getCameraContext().getCameraAudioManager().isBluetoothLeMicAvailable();
        if (isAudioFocusRequired()) {
            mEngine.getCameraContext().getCameraAudioManager().requestAudioFocus();
        }
        if (!isBtMicActive || mEngine.getCameraContext().getCameraAudioManager().isShutterSoundForced()) {
            mEngine.getCameraContext().getCameraAudioManager().playSound(CameraAudioManager.SoundId.RECORDING_START, 0);
        }
        mEngine.getCameraContext().playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);
        if (mEngine.getCameraContext().getShootingModeFeature().getSupportedFlashType(mCameraSettings.getCameraFacing())
                == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            // A torch value of 1 is swapped for 2 or 0 depending on the current light condition.
            // onElreVioPreviousRecordingStopped sets it back to 1.
            if (mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 1) {
                mRestoreAutoTorchRequired = true;
                if (mEngine.isAutoFlashRequired(mEngine.getLightConditionForCapture())) {
                    mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 2);
                } else {
                    mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 0);
                }
            }
            // The torch value, replaced or not, is applied to the AE/AF manager.
            mEngine.getAeAfManager().setTorchFlashMode(mCameraSettings.get(CameraSettings.Key.BACK_TORCH));
        }
    }

    /**
     * Haptic and stop sound follow the same Bluetooth and forced-sound rule as the start feedback.
     */
    private void playRecordingStopFeedback() {
        mEngine.getCameraContext().playHaptic(CameraContext.HapticPattern.VIDEO_RECORD);
        if (!mEngine.getCameraContext().getCameraAudioManager().isBluetoothLeMicAvailable() || mEngine.getCameraContext().getCameraAudioManager().isShutterSoundForced()) {
            mEngine.getCameraContext().getCameraAudioManager().playSound(CameraAudioManager.SoundId.RECORDING_STOP, 0);
        }

        // With pre-recording still on, audio focus is kept; stopPreviousRecording abandons it
        // later.
        if (!mIsPreRecordingEnabled) {
            mEngine.getCameraContext().getCameraAudioManager().abandonAudioFocus();
        }
    }

    private void startShutterAnimation() {
        mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation();
    }

    /**
     * Applies the repeating request hint through the engine's settings updater.
     */
    private void setRepeatingRequestHint(boolean isRecording) {
        mEngine.applySettings(new ElreVioSettingsUpdater(isRecording, 0));
    }

    /**
     * Sets or clears bit 8 of the repeating request hint. A missing hint counts as 0, and only
     * mask 8 changes. For example, 0x1 becomes 0x9 while recording, and 0x9 becomes 0x1 otherwise.
     */
    public static boolean applyRepeatingHint(boolean isRecording, Engine.MakerSettings settings) {
        CaptureRequest.Key key = MakerPublicKey.REPEATING_REQUEST_HINT;
        Integer hint = (Integer) settings.get(key);
        int value = hint != null ? hint : 0;
        settings.set(key, isRecording ? value | 8 : value & ~8);
        return true;
    }

    /**
     * Info is always handled on the UI thread, where it is delivered or queued.
     */
    private void sendElreVioInfo(int type) {
        mEngine.postToUiThread(() -> handleElreVioInfo(type));
    }

    /**
     * Sends SET_SCENE_TYPE_INFO only in video-only or previous-recording configurations, during a
     * started session, with a valid index and timestamp.
     */
    private void sendSceneInfo() {
        if (!isElreVioVideoOnlyMode() && !isElreVioVideoPreviousRecordingSupported()) {
            Log.d(TAG, "sendSceneInfo: scene type info not supported");
            return;
        }

        if (!isSessionStarted()) {
            Log.d(TAG, "sendSceneInfo: elrevio session is not started " + getStatus());
            return;
        }

        if (mLatestSceneIndex == -1) {
            Log.d(TAG, "sendSceneInfo: invalid scene index");
            return;
        }

        if (mLatestSceneTimeStamp == null) {
            Log.d(TAG, "sendSceneInfo: timestamp is not available");
            return;
        }

        Message msg = Message.obtain(null, 13);
        Bundle data = new Bundle();
        data.putLong("timestamp", mLatestSceneTimeStamp);
        data.putInt("scene_index", mLatestSceneIndex);
        msg.setData(data);
        sendMessageToSTService(msg);
    }

    /**
     * Every command goes through the handler thread in call order, so the client sees commands in
     * the order they were sent; with no handler the message is dropped.
     */
    private void sendMessageToSTService(Message msg) {
        Optional.ofNullable(mElreVioHandler).ifPresent(handler -> handler.post(() -> dispatchToService(msg)));
    }

    /**
     * Video-only mode means the video snapshot feature is absent.
     */
    private boolean isElreVioVideoOnlyMode() {
        return !FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT);
    }

    /**
     * With the shooting mode active, queued events go out first, then this one; otherwise the type
     * is held until consumePendingEvent runs.
     */
    private void handleElreVioInfo(int type) {
        if (mEngine.getCameraContext().isShootingModeActivated()) {
            consumePendingEvent();
            mElreVioEventListeners.forEach(listener -> listener.onInfo(type));
        } else {
            Log.i(TAG, "onElreVioEvent: shooting-mode is not activated");
            mPendingEvent.add(type);
        }
    }

    /** The service client's handler forwards each message here, through the callback it holds. */
    public static void dispatchSTMessage(ElreVioManager elreVioManager, Message msg) {
        elreVioManager.dispatchSTMessage(msg);
    }

    /**
     * Looks up the reply handler by message code; codes without one, such as 58, are only logged.
     */
    private void dispatchSTMessage(Message msg) {
        STServiceMessageHandler handler = mSTMessageHandlerMap.get(msg.what);
        if (handler != null) {
            handler.handle(msg);
            return;
        }
        Log.w(TAG, "onReceiveCallback : unknown message " + msg.what);
    }

    /**
     * Reply codes from the service: 51 initialized, 52 deinitialized, 53 process started, 54
     * stopped, 55 cancelled, 56 error, 57 recording started and 59 previous recording started.
     */
    private void initializeSTMessageHandlerMap() {
        mSTMessageHandlerMap.put(51, this::handleSTMessageServiceInitialized);
        mSTMessageHandlerMap.put(52, this::handleSTMessageServiceDeinitialized);
        mSTMessageHandlerMap.put(53, this::handleSTMessageProcessStarted);
        mSTMessageHandlerMap.put(54, this::handleSTMessageProcessStopped);
        mSTMessageHandlerMap.put(55, this::handleSTMessageProcessCancelled);
        mSTMessageHandlerMap.put(57, this::handleSTMessageProcessRecordingStarted);
        mSTMessageHandlerMap.put(59, this::handleSTMessagePreviousRecordingStarted);
        mSTMessageHandlerMap.put(56, this::handleSTMessageError);
    }

    /**
     * Turns service error codes into info types: -12 gives 10, -11 gives 7, -10 gives 8 and -9
     * gives 9; any other code gives -1, unless the status is IDLE.
     */
    private void handleSTMessageError(Message message) {
        int errorCode = message.getData().getInt("service_error_code");
        Log.d(TAG, "handleSTMessageError : " + errorCode);
        switch (errorCode) {
            case -12:
                Log.w(TAG, "handleSTMessageError : there is not enough memory");
                sendElreVioInfo(10);
                break;
            case -11:
                Log.w(TAG, "handleSTMessageError : there is no capture data");
                sendElreVioInfo(7);
                break;
            case -10:
                Log.w(TAG, "handleSTMessageError : Permission denied");
                sendElreVioInfo(8);
                break;
            case -9:
                Log.w(TAG, "handleSTMessageError : there is not enough storage");
                sendElreVioInfo(9);
                break;
            default:
                // Generic errors after the session has fully closed are ignored.
                if (getStatus().equals(Status.IDLE)) {
                    return;
                }
                sendElreVioInfo(-1);
                break;
        }
    }

    /**
     * Reports info 11 and stops metadata callbacks, unless the session is deinitializing.
     */
    private void handleSTMessagePreviousRecordingStarted(Message message) {
        Log.i(TAG, "handleSTMessagePreviousRecordingStarted");
        if (getStatus().equals(Status.DEINITIALIZING)) {
            Log.w(TAG, "handleSTMessagePreviousRecordingStarted : return because current state is not initialized");
            return;
        }
        enableVideoMetadataInfoCallback(false);
        sendElreVioInfo(11);
    }

    /**
     * If a capture is still running the cancel finishes later in onPictureSequenceProgressed;
     * otherwise it finishes now.
     */
    private void handleSTMessageProcessCancelled(Message message) {
        Log.i(TAG, "handleSTMessageProcessCancelled");
        if (isCapturing()) {
            Log.i(TAG, "handleSTMessageProcessCancelled : waiting for capture completion");
            return;
        }
        handleElreVioCancelled();
    }

    /**
     * Only previous-recording sessions use this reply to report recording start; the other types
     * learn it from the recording manager.
     */
    private void handleSTMessageProcessRecordingStarted(Message message) {
        Log.i(TAG, "handleSTMessageProcessRecordingStarted " + message.getData().getLong("recording_start_time"));
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_VIDEO_PREVIOUS_RECORDING) {
            notifyRecordingStatus(true);
            onElreVioVideoStarted();
        }
    }

    /**
     * Stores the session id, sends any scene detected before the start, and tells listeners on the
     * UI thread.
     */
    private void handleSTMessageProcessStarted(Message message) {
        Log.i(TAG, "handleSTMessageProcessStarted");
        mSessionId = message.getData().getInt("current_sessionid");
        sendSceneInfo();
        mEngine.postToUiThread(this::notifyListenersStarted);
    }

    /**
     * Returns the status to INITIALIZED so another session can start, keeps the capture URI and
     * finishes the stop now, or later if the camera is paused.
     */
    private void handleSTMessageProcessStopped(Message message) {
        Log.i(TAG, "handleSTMessageProcessStopped");
        setStatus(Status.INITIALIZED);
        // Clears every queued message and callback on the handler thread, including unsent
        // commands, the event-finder timeout and delayed capture retries.
        Optional.ofNullable(mElreVioHandler).ifPresent(handler -> handler.removeCallbacksAndMessages(null));
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_VIDEO_PREVIOUS_RECORDING) {
            Uri captureUri = message.getData().getParcelable("first_capture_uri", Uri.class);
            // For previous-recording sessions the reply must carry first_capture_uri, and
            // requireNonNull throws without it; other types leave mSavedUri as it was.
            mSavedUri = Objects.requireNonNull(captureUri);
        }
        mEngine.notifyRequest(RequestId.WAIT_SINGLE_TAKE_PROCESS_STOPPED);
        // While the camera is paused, the URI stays in mSavedUri. onWaitElreVioServiceClosed
        // finishes the stop later.
        if (!mEngine.getCameraContext().isRunning()) {
            return;
        }
        handleProcessStopped();
    }

    /**
     * Finishes deinitialization: releases the paused wait and restores system sound and audio
     * restriction, sets IDLE, tears down the client singleton and releases the latch.
     */
    private void handleSTMessageServiceDeinitialized(Message message) {
        Log.i(TAG, "handleSTMessageServiceDeinitialized");
        // These steps run only while the camera is paused, when stop() registered the wait.
        if (!mEngine.getCameraContext().isRunning()) {
            mEngine.notifyRequest(RequestId.WAIT_SINGLE_TAKE_SERVICE_CLOSED);
            mEngine.getCameraContext().getCameraAudioManager().enableSystemSound();
            mEngine.enableCameraAudioRestriction(true);
        }
        setStatus(Status.IDLE);
        ServiceClient.getInstance().clientCallback = null;

        // Release the service client singleton
        ServiceClient client = ServiceClient.getInstance();
        Log.i("STPServiceClient", "destroy S");
        Log.i("STPServiceClient", "closeServiceCallbackHandler S");
        client.uiHandler = null;
        HandlerThread callbackThread = client.handlerThread;
        if (callbackThread != null) {
            callbackThread.quitSafely();
            Log.i("STPServiceClient", "closeServiceCallbackHandler quitSafely");
            client.handlerThread = null;
        }
        client.state = 3;
        client.bound = false;
        client.audioRecorder = null;
        client.sharedState = null;
        client.context = null;
        client.connection = null;
        client.clientCallback = null;
        ServiceClient.instance = null;
        Log.i("STPServiceClient", "destroy E");

        // Released after the teardown, so a thread leaving waitUntilDeInitialized sees status IDLE
        // and the cleared client.
        mLatch.countDown();
        sendElreVioInfo(2);
    }

    /**
     * Sets up capture transport after each SERVICE_INITIALIZE reply: takes the writer for the
     * service's capture surface, sends the current orientation and moves to INITIALIZED.
     */
    private void handleSTMessageServiceInitialized(Message message) {
        Log.i(TAG, "handleSTMessageServiceInitialized : " + mLatestOrientation);
        // A reply that arrives after the session fully closed is ignored and no writer is created.
        if (getStatus() == Status.IDLE) {
            Log.i(TAG, "handleSTMessageServiceInitialized: return as current status=" + getStatus().toString() + " is invalid");
            return;
        }
        // Each reply replaces the writer; a missing surface leaves it null, and orientation
        // updates are then only stored.
        mImageWriter = getImageWriter(message.getData(), "main_cap_surface", SINGLE_TAKE_NUMBER_OF_BUFFER_FOR_CAPTURE);
        Message msg = Message.obtain(null, 7);
        Bundle data = new Bundle();
        data.putInt("device_orientation", mLatestOrientation);
        msg.setData(data);
        sendMessageToSTService(msg);
        setStatus(Status.INITIALIZED);
        sendElreVioInfo(1);
    }

    /**
     * Finishes a cancel once: resets the callback count, releases the snapshot request and the
     * capturing flag, reports info 6 and returns to INITIALIZED; a second call finds INITIALIZED
     * and does nothing.
     */
    private void handleElreVioCancelled() {
        Log.i(TAG, "handleElreVioCancelled");
        if (getStatus() == Status.INITIALIZED) {
            return;
        }
        mElapsedProgressCount = 0;
        mEngine.notifyRequest(RequestId.TAKE_MULTI_VIDEO_SNAPSHOT);
        setCapturing(false);
        sendElreVioInfo(6);
        setStatus(Status.INITIALIZED);
        // Removes any delayed capture retry or timeout still queued from the cancelled session.
        Optional.ofNullable(mElreVioHandler).ifPresent(handler -> handler.removeCallbacksAndMessages(null));
    }

    /**
     * With a saved URI it finishes a previous-recording stop (feedback, thumbnail, saved notice,
     * voice recognizer, metadata callbacks) and tells listeners; without one it only tells
     * listeners.
     */
    private void handleProcessStopped() {
        Log.i(TAG, "handleProcessStopped");

        Uri captureUri = mSavedUri;
        // mSavedUri is cleared first, so a later onWaitElreVioServiceClosed does not repeat the
        // stop.
        if (captureUri != null) {
            mSavedUri = null;
            if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_VIDEO_PREVIOUS_RECORDING) {
                onElreVioPreviousRecordingStopped();

                updateThumbnail(captureUri);
                mEngine.postToUiThread(() -> notifyVideoSaved(captureUri));
                mEngine.getCameraContext().startVoiceRecognizer();
                enableVideoMetadataInfoCallback(true);
            }
            mEngine.postToUiThread(this::notifyListenersStopped);
        } else {
            Log.w(TAG, "handleProcessStopped : return uri is null");
            mEngine.postToUiThread(this::notifyListenersProcessStopped);
        }
    }

    /**
     * Reads the file path and orientation of the saved video from MediaStore, builds a thumbnail
     * at the size for the camcorder resolution, and stores both as the latest content.
     */
    private void updateThumbnail(Uri captureUri) {
        String videoPath;
        int videoOrientation;

        try (Cursor cursor = mEngine.getCameraContext().getApplicationContext().getContentResolver().
                query(captureUri, new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.ORIENTATION}, null, null, null)) {
            // A null cursor or an empty result leaves the thumbnail and content data unchanged.
            if (cursor == null || cursor.getCount() == 0) {
                Log.w(TAG, "updateThumbnail: invalid uri");
                return;
            }

            cursor.moveToFirst();

            videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
            videoOrientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ORIENTATION));
        }

        Size thumbnailSize = RecordingUtil.getThumbnailSize(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));

        Bitmap thumb = ImageUtils.getVideoThumbnail(videoPath, thumbnailSize.getWidth(), thumbnailSize.getHeight(), videoOrientation);

        mContentDataUpdater.setContentSecMpUri(captureUri);
        mContentDataUpdater.setThumbnail(thumb);
        mContentDataUpdater.updateLastContentData(null, videoPath, 0L, videoOrientation, ContentData.Type.VIDEO, 0);

        mEngine.processThumbnail(thumb, 0);
    }

    /**
     * Recomputes camera id, recording size and capture size from current settings and rebuilds the
     * one-entry camera map.
     */
    private void updateSessionInformation() {
        mServiceCameraIdMap.clear();

        mCameraId = mCameraSettings.getCameraId();
        mRecordingSize = CameraResolution.getSize(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));

        // Facing 0 uses the camera's own resolution; other facings use the front resolution,
        // mapped to the normal angle when dynamic FOV is supported and sensor crop is on.
        if (mCameraSettings.getCameraFacing() == 0) {
            mPicSize = CameraResolution.getSize(mCameraSettings.getCameraResolution(mCameraId));
        } else {
            Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION));
            if (mEngine.getCapability(mCameraId).isDynamicFovSupported() && mEngine.getCameraContext().isSensorCropEnabled()) {
                mPicSize = CameraResolution.getSize(CameraResolution.getNormalAngleResolutionBySensorCropAngle(resolution));
            } else {
                mPicSize = CameraResolution.getSize(resolution);
            }
        }

        mServiceCameraIdMap.put(mCameraId, CameraId.getDeviceId(mCameraId));
        Log.d(TAG, "updateSessionInformation: " + mCameraId + ", " + mRecordingSize + ", " + mPicSize);
    }

    /**
     * Focus is needed when audio playback is 0 or a Bluetooth LE mic is available.
     */
    private boolean isAudioFocusRequired() {
        boolean isBtMicActive = mEngine.getCameraContext().getCameraAudioManager().isBluetoothLeMicAvailable();

        return mCameraSettings.get(CameraSettings.Key.AUDIO_PLAYBACK) == 0 || isBtMicActive;
    }

    /**
     * Reports recording start with facing, HDR, stabilisation, resolution and effect state; a stop
     * reports facing only.
     */
    private void notifyRecordingStatus(boolean isStarted) {
        int cameraFacing = mCameraSettings.getCameraFacing();
        if (isStarted) {
            int hdr = mCameraSettings.getHdr();
            int videoStabilisation = mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION);
            Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            RecordingUtil.notifyStartRecordingStatus(mEngine.getCameraContext().getApplicationContext(), cameraFacing,
                    hdr, videoStabilisation, resolution, mEngine.isEffectProcessorActivated(), false);
            return;
        }
        RecordingUtil.notifyStopRecordingStatus(mEngine.getCameraContext().getApplicationContext(), cameraFacing);
    }

    /**
     * Runs on the handler thread and drives the ServiceClient for one command: validates the code,
     * handles debug codes, binds or initializes, manages the client's audio recorder, preview
     * holder and RM writer, and forwards the message.
     */
    private static void dispatchToService(Message message) {
        if (mCommandMap.get(message.what) != null) {
            Log.i(TAG, "sendMessageToSTService : [" + mCommandMap.get(message.what) + "]");
        } else {
            Log.w(TAG, "sendMessageToSTService : unknown msg " + message.what);
        }

        ServiceClient client = ServiceClient.getInstance();
        int operation = message.what;
        // Accepted codes are 0 to 17 and 200 to 202; others, such as 18 or 199, throw here and the
        // exception is not caught in this method.
        if ((operation < 0 || operation > 17) && (operation < 200 || operation > 202)) {
            throw new IllegalArgumentException("Invalid operation type received !!");
        }
        Log.d("STPServiceClient", "sendMessage() , operationType = " + ServiceClient.messageNames.get(message.what));

        // 201 and 202 are debug messages sent directly to the service
        if (operation == 201 || operation == 202) {
            synchronized (client) {
                // Debug messages need a binding: when not bound one wait with the first timeout is
                // made, and failure reports -1.
                if (!client.isBound() && !client.waitForBinding(ServiceClient.timeouts[0])) {
                    Log.e("STPServiceClient", "handleDebugMessages: unable to connect to service");
                    client.notifyError(-1);
                    return;
                }
                try {
                    message.replyTo = new Messenger(client.uiHandler);
                    client.serviceMessenger.send(message);
                } catch (RemoteException e) {
                    Log.i("STPServiceClient", "getDebugMode(): RemoteException occurred! " + e.getLocalizedMessage());
                    int failedOperation = message.what;
                    Messenger serviceMessenger = client.serviceMessenger;
                    // After a RemoteException the operation's error code is reported if the binder
                    // still answers a ping; otherwise the client unbinds.
                    if (serviceMessenger != null && serviceMessenger.getBinder() != null && client.serviceMessenger.getBinder().pingBinder()) {
                        client.notifyError(ServiceClient.errorCodes.get(failedOperation));
                    } else {
                        client.unbind(true);
                    }
                }
            }
            return;
        }

        switch (operation) {
            case 0: // SERVICE_BIND
                synchronized (client) {
                    // Binding starts only if the client is not bound already.
                    if (!client.isBound()) {
                        client.startService();
                        client.bindToService();
                    }
                }
                return;
            case 1: { // SERVICE_INITIALIZE
                Log.i("STPServiceClient", "ElreVio camera client Library version: 7.0.11");
                synchronized (client) {
                    client.bound = true;
                    if (!client.isBound()) {
                        client.startService();
                        boolean isBound;
                        int count = 0;
                        // Up to three binding waits, using timeouts[0], [1] and [2] in turn; the
                        // loop stops at the first success or after the third try.
                        while (true) {
                            int tryCount = count + 1;
                            int[] timeouts = ServiceClient.timeouts;
                            Log.i("STPServiceClient", "Service Bind try count " + tryCount + " , waitPeriod " + timeouts[count]);
                            isBound = client.waitForBinding(timeouts[count]);
                            if (isBound || tryCount >= 3) {
                                break;
                            }
                            count = tryCount;
                        }

                        if (!isBound) {
                            Log.e("STPServiceClient", "initService: unable to connect to service");
                            client.notifyError(-1);
                            client.bound = false;
                            return;
                        }
                    }
                    Bundle data = message.getData();

                    // Replies to this command and later ones come back through a Messenger on the
                    // client's handler.
                    message.replyTo = new Messenger(client.uiHandler);
                    // video_base is the inverse of the previous-recording feature, so that
                    // configuration takes the photo-based branch, turns audioRecorder.recording on
                    // and adds the audio fields; otherwise cases 2, 5, 14 and 15 skip their audio
                    // work.
                    if (data.getBoolean("video_base", false)) {
                        Log.i("STPServiceClient", "Service Client is Video based ");
                        client.audioRecorder.recording = false;
                    } else {
                        Log.i("STPServiceClient", "Service Client is Photo based ");
                        client.audioRecorder.recording = true;
                        AudioRecorder audioRecorder = client.audioRecorder;
                        Bundle audioData = message.getData();
                        if (audioRecorder.recording) {
                            audioData.putInt("audio_data_size", 16384);
                        }
                    }

                    // Audio format fields are added only when client-side audio recording is on.
                    synchronized (client) {
                        AudioRecorder audioRecorder = client.audioRecorder;
                        Bundle audioData = message.getData();
                        if (audioRecorder.recording) {
                            audioData.putInt("audio_bitrate", 48000);
                            audioData.putInt("audio_data_format", 2);
                            audioData.putInt("audio_channel_config", 12);
                        }
                    }
                    client.sendMessage(message);
                }
                return;
            }
            case 2: // SERVICE_DEINITIALIZE
                synchronized (client) {
                    AudioRecorder audioRecorder = client.audioRecorder;
                    // With client audio on, the audio thread stops and its writer closes before
                    // deinitialize is sent.
                    if (audioRecorder.recording) {
                        Log.i("STPAudioRecorder", "deinitialize");
                        audioRecorder.stopThread("deinitialize", false);
                        synchronized (audioRecorder.lock) {
                            ImageWriter audioImageWriter = audioRecorder.imageWriter;
                            if (audioImageWriter != null) {
                                audioImageWriter.close();
                                audioRecorder.imageWriter = null;
                            }
                        }
                    }
                    // Releases the preview holder made by createPreviewFrameSurface.
                    PreviewFrameManager previewHolder = client.previewHolder;
                    if (previewHolder != null) {
                        previewHolder.release();
                        client.previewHolder = null;
                    }
                    // The RM data writer is closed under its holder lock, which case 12 also uses.
                    RmDataManager rmDataManager = client.sharedState;
                    Log.i("STPRMDataManager", "deinitialize");
                    synchronized (rmDataManager.holder) {
                        ImageWriter rmDataImageWriter = (ImageWriter) rmDataManager.query;
                        if (rmDataImageWriter != null) {
                            rmDataImageWriter.close();
                            rmDataManager.query = null;
                        }
                    }
                    client.sendMessage(message);
                    // bound is cleared after deinitialize is sent.
                    client.bound = false;
                }
                return;
            // Plain pass-through codes: PROCESS_START, PROCESS_STOP, SET_CAM_CAPTURE_INFO,
            // SET_DEVICE_ORIENTATION and SET_MOTION_INFO.
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
                client.sendMessage(message);
                return;
            // Cancel stops the client's audio thread before the command goes to the service.
            case 5: // PROCESS_CANCEL
                synchronized (client) {
                    AudioRecorder audioRecorder = client.audioRecorder;
                    if (audioRecorder.recording) {
                        Log.i("STPAudioRecorder", "stopRecording");
                        audioRecorder.stopThread("stopRecording", true);
                    }
                }
                client.sendMessage(message);
                return;
            case 9: // SERVICE_UNBIND
                synchronized (client) {
                    client.unbind(true);
                }
                return;
            // SET_JUMP_INFO, SET_SCENE_TYPE_INFO and SET_BUFFERING_INFO are forwarded unchanged.
            case 11:
            case 13:
            case 16:
                client.sendMessage(message);
                return;
            case 12: { // SET_RM_INFO
                // The score array set by onRapidMomentScore under rm_result_list.
                long[] resultList = message.getData().getLongArray("rm_result_list");
                boolean isSucceeded = false;
                RmDataManager rmDataManager = client.sharedState;
                // RM data goes over the shared surface while it stays usable. active takes
                // writeRMDataToImageWriter's result, so one failed send moves all later sends to
                // the message path.
                synchronized (rmDataManager.holder) {
                    ImageWriter rmDataImageWriter = (ImageWriter) rmDataManager.query;
                    if (rmDataImageWriter == null) {
                        Log.e("STPRMDataManager", "sendRMData - mRMDataImageWriter is null");
                    } else {
                        if (rmDataManager.active) {
                            rmDataManager.active = RmDataManager.writeRMDataToImageWriter(resultList, rmDataImageWriter);
                        } else {
                            Log.d("STPRMDataManager", "sendRMData: Cannot send on Surface");
                        }
                        isSucceeded = rmDataManager.active;
                    }
                }
                // Fall back to the message channel when the surface could not be used
                if (!isSucceeded) {
                    client.sendMessage(message);
                }
                return;
            }
            // Any old audio thread is stopped before a new recording thread starts, then the
            // command is sent.
            case 14: // START_AUDIO_RECORDING
                synchronized (client) {
                    AudioRecorder audioRecorder = client.audioRecorder;
                    if (audioRecorder.recording) {
                        Log.i("STPAudioRecorder", "startRecording");
                        audioRecorder.stopThread("startRecording", false);
                        audioRecorder.recordingThread = new Thread(new TaskRunnable2(audioRecorder, 0));
                        audioRecorder.recordingThread.start();
                    }
                }
                client.sendMessage(message);
                return;
            case 15: // STOP_AUDIO_RECORDING
                synchronized (client) {
                    AudioRecorder audioRecorder = client.audioRecorder;
                    if (audioRecorder.recording) {
                        Log.i("STPAudioRecorder", "stopRecording");
                        audioRecorder.stopThread("stopRecording", true);
                    }
                }
                client.sendMessage(message);
                return;
            // The client's audio recorder is told the device type first, then the service.
            case 17: // SET_AUDIO_DEVICE_INFO
                synchronized (client) {
                    int audioDeviceType = message.getData().getInt("audio_device_info");
                    client.audioRecorder.setAudioDeviceInfo(audioDeviceType);
                }
                client.sendMessage(message);
                return;
            // Codes that passed the range check but have no case, such as 10 or 200, are dropped
            // without being sent.
            default:
                return;
        }
    }

    /**
     * Posts one capture-loop step to the handler thread; with no handler the loop does not
     * continue.
     */
    private void postHandleTakePicture() {
        Handler handler = mElreVioHandler;
        if (handler != null) {
            handler.post(this::handleTakePicture);
        }
    }

    /**
     * Undoes prepareElreVioRecording: stop feedback on the UI thread, palm detection back on, auto
     * torch restored when still pending, and recording stop reported.
     */
    private void onElreVioPreviousRecordingStopped() {
        mEngine.postToUiThread(this::playRecordingStopFeedback);
        if (mEngine.isPalmDetectionAvailable()) {
            mEngine.enablePalmDetection(true);
        }
        if (mRestoreAutoTorchRequired) {
            mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 1);
            mRestoreAutoTorchRequired = false;
        }
        notifyRecordingStatus(false);
    }

    /**
     * Lifecycle: IDLE to INITIALIZING in start, INITIALIZED on the service reply, STARTED in
     * startElreVioSession, RECORDING_STARTED once recording starts, STOPPING or CANCELLING on stop
     * or cancel, back to INITIALIZED on their replies, DEINITIALIZING in stop and IDLE on the
     * deinitialized reply.
     */
    public enum Status {
        IDLE,
        INITIALIZING,
        INITIALIZED,
        STARTED,
        DEINITIALIZING,
        RECORDING_STARTED,
        STOPPING,
        CANCELLING
    }

    /**
     * Reply handler type stored in mSTMessageHandlerMap; each receives the service message whose
     * code it was registered for.
     */
    @FunctionalInterface
    public interface STServiceMessageHandler {
        void handle(Message msg);
    }
}
