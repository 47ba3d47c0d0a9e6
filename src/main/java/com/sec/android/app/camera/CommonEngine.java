/*
 * Drives the camera and video recorder for the Camera activity through a small state machine. The
 * constructor stores one state object for each id from 0 to 6 in mStateDepot, and
 * changeEngineState picks the current one, which then receives every message delivered to
 * StateMessageHandler. All states share one CeRequestQueue, so queued requests are removed by
 * numeric id here (clearRequest, clearTimer, doCancelShutterTimer) as well as by the states
 * themselves. Separate Handlers divide the work: mMainHandler runs delayed UI tasks,
 * TimerEventHandler forwards timer codes to a listener, ErrorMessageHandler ends the activity with
 * an error code, and UriSearchingHandler looks up the last saved image or video. Autofocus is
 * started by doAutoFocusAsync and cancelled by cancelAutoFocus, which defers the device call to
 * the state handler's thread; after closeCamera clears the device reference, both skip the device
 * call.
 */
package com.sec.android.app.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.io.File;
import java.util.HashMap;
import java.util.List;

public class CommonEngine implements
        SurfaceHolder.Callback, CameraSettings.OnCameraSettingsChangedObserver,
        SecMediaRecorder.OnErrorListener,
        SecMediaRecorder.OnInfoListener {

    private static final String TAG = "CommonEngine";

    // error codes
    public static final int ERROR_CAMERA_OPEN = -1;

    public static final int ERROR_CAMCORDER_OPEN = -2;

    public static final int ERROR_START_PREVIEW = -3;

    public static final int ERROR_RECORDING = -4;

    public static final int ERROR_UNKOWN_CALLBACK_FROM_DEVICE = -5;

    public static final int ERROR_BUFFER_OVERFLOW_FROM_RECORDER = -6;

    public static final int ERROR_INVALID_FIRMWARE_VERSION = -7;

    public static final int ERROR_MEDIA_SERVER_DIED = -8;

    public static final int ERROR_RUNTIME_EXCEPTION = -9;

    public static final int ERROR_UNKNOWN_EXCEPTION = -10;

    public static final int ERROR_PREVIEW_TIMEOUT = -11;

    public static final int ERROR_RECORDING_FAIL_LACK_OF_HW_CODEC_RESOURCE = -12;

    public static final int RECORD_AUTHOR_PARAM = 0;

    protected static final int URI_SEARCHING_IMAGE_ID = 0;
    protected static final int URI_SEARCHING_VIDEO_ID = 1;
    protected static final int URI_SEARCHING_INTERVAL = 30;

    /**
     * Delays in milliseconds, passed to sendEmptyMessageDelayed on mMainHandler. For example,
     * startResetTouchFocusTimer makes resetTouchFocus run 3000 ms after its last call.
     */
    protected static final int DELAY_TIME_TO_HIDE_FACE_RECT = 2000;
    protected static final int DELAY_TIME_TO_HIDE_FOCUS_RECT = 1000;
    protected static final int DELAY_TIME_TO_RESET_TOUCH_FOCUS = 3000;

    // messages handled by mMainHandler
    protected static final int RESET_TOUCH_FOCUS = 1;
    protected static final int HIDE_FOCUS_RECT = 2;
    protected static final int CHANGE_STORAGE_TO_PHONE_MEMORY = 3;
    protected static final int HIDE_FACE_RECT = 4;

    /**
     * The long casts keep the arithmetic in 64 bits, because 4 * 1024 * 1024 * 1024 as an int
     * would overflow. The result is 4294967295 bytes, the largest unsigned 32-bit value.
     */
    private static final long MAX_VIDEO_FILE_SIZE = (long) 4L * (long) 1024L * (long) 1024L * (long) 1024L - (long) 1L; // 4GB - 1 

    protected static final String CAMERA_FIRMWARE_INFO_FILE_REAR = "/sys/class/camera/rear/rear_camfw";
    protected static final String DEFAULT_IMEI_SKT = "357858010034783";
    protected static final String DEFAULT_IMEI_KTF = "004400152020002";

    protected static final int HANDLER_MSG_START = 1;
    /**
     * Used by clearTimer as the state-handler message it removes when timers are cleared.
     */
    protected static final int HANDLER_MSG_END = 4;
    /**
     * Upper bound, inclusive, of the timer message codes that clearRequest and clearTimer remove:
     * codes 0 through 10, which is 11 codes in all.
     */
    public static final int SHUTTER_TIMER_HANDLER_MSG = 10;

    protected static final int AF_SUCCESS_SOUND = 1;
    protected static final int AF_FAIL_SOUND = 2;

    public static final int RES_AUTOFOCUS_FAIL = 0;
    public static final int RES_AUTOFOCUS_SUCCESS = 1;
    public static final int RES_AUTOFOCUS_CANCELED = 2;
    public static final int RES_AUTOFOCUS_FOCUSING = 3;
    public static final int RES_AUTOFOCUS_RESTART = 4;

    private static final String AUTO_EXPOSURE_LOCK_SUPPORTED = "auto-exposure-lock-supported";
    private static final String AUTO_WHITE_BALANCE_LOCK_SUPPORTED = "auto-whitebalance-lock-supported";
    private static final String DEFAULT_SCENE_MODE = "auto";
    private static final String IOBUSY_VOTE = "com.android.server.CpuGovernorService.action.IOBUSY_VOTE";
    private static final String IOBUSY_UNVOTE = "com.android.server.CpuGovernorService.action.IOBUSY_UNVOTE";

    private static final int HDR_INDEX_ORIGINAL_IMG = 1;
    private static final int HDR_INDEX_RESULT_IMG = 2;

    private static final int SINGLE_SHOT_BURST_OFF = 0;
    private static final int SINGLE_SHOT_BURST_ON = 1;
    private static final int AUTO_SHOT_NIGHT_OFF = 0;
    private static final int AUTO_SHOT_NIGHT_ON = 1;

    public static boolean isSystemSoundEffectEnabled = false;
    public static int SHUTTER_SOUND = 23;
    public static int SHUTTER_SOUND_NIGHT_START = 29;
    public static int SHUTTER_RECORDING_START = 20;
    public static int SHUTTER_RECORDING_STOP = 21;

    private static boolean m_bIsTouchAutoFocusing = false;
    private static boolean m_bIsTouchFocusPositioned = false;
    private static boolean m_bIsRecordingThreadStopping = false;
    public static boolean m_bRestartTouchAF = false;

    public static int mLightPipShotCount = 0;

    /**
     * 5400 * 1000 ms is 5,400,000 ms, which is 90 minutes. This still fits easily in an int.
     */
    private static final int MAX_DUAL_HD_RECORD_TIME = 5400 * 1000;
    private static final int MAX_DUAL_FHD_RECORD_TIME = 5400 * 1000;
    private static final int MAX_UHD_RECORD_TIME = 5400 * 1000;

    private static final int MAX_SMOOTH_MOTION_RECORD_TIME = 5400 * 1000;
    private static final int I_FRAME_INTERVAL_FOR_30 = 1;
    private static final int I_FRAME_INTERVAL_FOR_60 = 2;

    protected Camera mActivityContext;
    private SecMediaRecorder mMediaRecorder;
    private SecCamera.Parameters mParameters;
    private SecCamera mCameraDevice;
    public static final int OPEN_RETRY_NUMBER = 0;
    protected long mDateTaken;
    protected long mDateTakenForHDR;
    protected int mPreviewWidth;
    protected int mPreviewHeight;
    private List<SecCamera.Area> mTapArea;

    /**
     * Values held by mFocusState. They are numbered differently from RES_AUTOFOCUS_*: success is 2
     * here but RES_AUTOFOCUS_SUCCESS is 1, so the two sets cannot be swapped for each other.
     */
    public static final int FOCUS_NOT_STARTED = 0;
    public static final int FOCUSING = 1;
    public static final int FOCUS_SUCCESS = 2;
    public static final int FOCUS_FAIL = 3;
    public static final int FOCUS_CANCELLED = 4;
    public static final int FOCUS_RESTART = 5;
    /**
     * Set to FOCUSING by doAutoFocusAsync, to FOCUS_CANCELLED by cancelFocusing, and back to
     * FOCUS_NOT_STARTED by clearFocusState. doCancelShutterTimer reads it to decide whether a
     * running focus must be cancelled.
     */
    protected int mFocusState = FOCUS_NOT_STARTED;
    protected boolean mInformedAboutFirmwareVersion = false;

    public static final int PREVIEW_CALLBACK_FORMAT_NV21 = 0;
    public static final int PREVIEW_CALLBACK_FORMAT_RGBA = 1;

    private int mNumOfSavedImageInHDR = 0;
    private boolean mSavedImageRichtoneCompleted = false;

    private int mLastOrientation = -1;
    protected Uri mLastContentUri = null;
    private String mLastCapturedFileName = null;
    private String mLastCapturedTitle = null;

    protected PreviewFrameLayout mSurfaceView;
    protected MenuResourceDepot mMenuResourceDepot = null;

    private boolean mTouchAutoFocusActive = false;
    private boolean mIsContinousAFStopped = false;

    protected AbstractCeState mCurrentState = null;

    /**
     * This one queue is handed to every state created in the constructor, so requests added or
     * removed here are seen by all states.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    protected CameraSettings mCameraSettings = null;
    protected int mOriginalViewFinderWidth = 0;
    protected int mOriginalViewFinderHeight = 0;
    private boolean mIsFaceZoomed = false;
    private boolean mIsFinishOneShotPreviewCallback = false;

    private int mGroupId = 0;

    private ShootingModeManager mShootingModeManager = null;
    private ContentResolver mContentResolver = null;

    private boolean mLandscapeActive = true;

    protected int mRetry = 0;

    protected CaptureData mLastCaptureData = null;

    private boolean mMediaRecorderRecording = false;
    private boolean mCaptureInitiated = false;
    private boolean mRecordingInitiated = false;
    private Thread mPrepareRecordingThread = null;
    private Thread mStartRecordingThread = null;
    private Thread mStopRecordingThread = null;
    private long mVideoFileLengthInByte = 0;
    private long mVideoRecordingTimeInMiliSecond = 0;
    private CamcorderProfile mProfile = null;
    protected int mDisplayOrientation = 0;
    protected SurfaceHolder mSurfaceHolder = null;
    public long maxFileSize = 0;

    /**
     * Handlers created with no Looper argument bind to the Looper of the thread that builds the
     * engine, so their messages and posted Runnables run on that thread.
     */
    protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();
    protected ErrorMessageHandler mErrorMessageHandler = new ErrorMessageHandler();
    protected UriSearchingHandler mUriSearchingHandler = new UriSearchingHandler();

    private int mSingleShotBurst = SINGLE_SHOT_BURST_OFF;
    private int mAutoShotNight = AUTO_SHOT_NIGHT_OFF;
    private Thread mPictureSavingThread = null;
    private Thread mPanoramaStartThread = null;
    protected Thread mOpenCameraThread = null;
    protected Thread mStartPreviewThread = null;

    private ContentValues mCurrentVideoValues;
    private ParcelFileDescriptor mCameraVideoFileDescriptor;
    private String mCameraVideoFilename;
    private String mCurrentVideoFilename;
    private String mCurrentVideoTitle;
    private MediaRecorderProfile mInnerProfile;

    private boolean mIsVideoCaptureIntent;
    private int mMaxVideoDurationInMs;

    private int mNumberOfPictureSavingThread = 0;
    private Bitmap mPanoramaLowResolutionBitmap = null;

    private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
    private FaceDetectionCallback mFaceDetectionCallback = new FaceDetectionCallback();
    private ShutterCallback mShutterCallback = new ShutterCallback();
    private RawPictureCallback mRawPictureCallback = new RawPictureCallback();
    private ErrorCallback mErrorCallback = new ErrorCallback();
    private JpegPictureCallback mJpegPictureCallback = new JpegPictureCallback();
    private SecCameraPreviewCallbackManager mPreviewCallbackManager = new SecCameraPreviewCallbackManager();
    protected OrientationEventListener mOrientationListener = null;

    private int mOrientationOnTake = -1;

    String mCheckFileName = "/sys/class/camera/rear/rear_checkfw";
    String versionIsp = null;
    String versionPhone = null;
    String versionSensor = null;

    final String SIOP_SYS_PROP = "sys.siop.curlevel";

   private boolean bIsAeAwbLocked = false;
   private boolean bIsHalfShutter = false;
   private boolean bFaceRectHidden = false;
   private String mBraraTixResolution = null;
   private int mLightPIPPictureWidth = 0;
   private int mLightPIPPictureHeight = 0;
   private boolean mAeLockSupported;
   private boolean mAwbLockSupported;

   private String savedSceneMode = DEFAULT_SCENE_MODE;
   private boolean mIsCalledSwitchToCameraSync = false;

    /**
     * Handles only the UI timer codes 1 to 4. Unknown codes are ignored.
     */
    protected Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.secV(TAG, "handleMessage : " + msg.what);
            switch (msg.what) {
                case RESET_TOUCH_FOCUS:
                    mActivityContext.resetTouchFocus();
                    break;

                case HIDE_FOCUS_RECT:
                    mActivityContext.hideFocusIndicator();
                    break;

                case CHANGE_STORAGE_TO_PHONE_MEMORY:
                    // The storage is switched only while it is still 1, so a second queued message
                    // finds 0 and shows no second toast.
                    if (mCameraSettings != null && mCameraSettings.getStorage() == 1) {
                        CameraToast.makeText(mActivityContext, R.string.cannot_write_file, 1).show();
                        mCameraSettings.setStorage(0);
                    }
                    break;

                case HIDE_FACE_RECT:
                    // The flag is set before the null check, so the hidden state is recorded even
                    // when there is no activity left to animate.
                    bFaceRectHidden = true;
                    if (mActivityContext != null) {
                        mActivityContext.startHideFaceRectAnimation();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    protected TimerEventHandler mTimerEventHandler = new TimerEventHandler();
    protected HashMap<Integer, AbstractCeState> mStateDepot = new HashMap<>();
    protected OnTimerEventListener mOnTimerEventListener = null;
    protected OnFacePositionChangedListener mOnFacePositionChangedListener = null;
    protected OnFocusStateChangedListener mOnFocusStateChangedListener = null;
    private CommonEnginePreviewCallback mPreviewCallback = null;
    String mGolfShotFileName = null;

    private final class RawPictureCallback implements SecCamera.PictureCallback {
        @Override
        public void onPictureTaken(final byte[] rawData, SecCamera camera) {
            Log.secV(TAG, "RawPictureCallback.onPictureTaken");
            if (mCurrentState.getId() == 6) {
            }
        }
    }

    /**
     * Every state receives this engine and the shared request queue together with its own id. The
     * id given to each constructor matches its map key, and ids 5 and 6 are inserted out of order,
     * which does not matter in a HashMap.
     */
    public CommonEngine(Camera activityContext) {
        // engine states, keyed by state id
        mStateDepot.put(0, new CeStateIdle(this, mRequestQueue, 0));
        mStateDepot.put(1, new CeStateInitializing(this, mRequestQueue, 1));
        mStateDepot.put(2, new CeStateInitialized(this, mRequestQueue, 2));
        mStateDepot.put(3, new CeStateStartingPreview(this, mRequestQueue, 3));
        mStateDepot.put(4, new CeStatePreviewing(this, mRequestQueue, 4));
        mStateDepot.put(6, new CeStateShutdown(this, mRequestQueue, 6));
        mStateDepot.put(5, new CeStateRecording(this, mRequestQueue, 5));
        mActivityContext = activityContext;
        // Settings must be fetched before the next lines, which register this engine as their
        // observer and so depend on them.
        mCameraSettings = mActivityContext.getCameraSettings();
        mSurfaceView = (PreviewFrameLayout) mActivityContext.findViewById(R.id.camera_preview);
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        mShootingModeManager = new ShootingModeManager();
        // Must come after all the puts: with no state stored under 0, get would return null and
        // the getClass call in the log line would throw.
        changeEngineState(0);
        mContentResolver = mActivityContext.getContentResolver();
        // The resolver is read first and then shared with the shooting mode manager, so both use
        // the same instance.
        mShootingModeManager.mContentResolver = mContentResolver;
    }

    public interface OnTimerEventListener {
        void onTimerEvent(int code);
    }

    public interface OnFacePositionChangedListener {
        void onFacePositionChanged(SecCamera.Face[] faces);
    }

    public final void setOnFacePositionChangedListener(OnFacePositionChangedListener listener) {
        mOnFacePositionChangedListener = listener;
    }

    public interface OnFocusStateChangedListener {
        void onFocusStateChanged(int state);
    }

    public final void setOnFocusStateChangedListener(OnFocusStateChangedListener listener) {
        mOnFocusStateChangedListener = listener;
    }

    public interface CommonEnginePreviewCallback {
        void onPreviewFrame(final byte[] data, SecCamera camera);
    }

    /**
     * Passes msg.what straight to mOnTimerEventListener, which is not null-checked, so a listener
     * must be set before any timer message is delivered.
     */
    protected class TimerEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.secE("AXLOG", "TimerEventHandleMessage**EndU[" + System.currentTimeMillis() + "]**");
            mOnTimerEventListener.onTimerEvent(msg.what);
        }
    }

    /**
     * A message goes to whichever state is current when it is delivered, not when it was sent, so
     * a state change in between redirects it.
     */
    protected class StateMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.secV(TAG, "got message..." + msg);
            if (mCurrentState != null) {
                mCurrentState.handleMessage(msg);
            }
        }
    }

    /**
     * msg.what carries the error code, which finishOnError receives unchanged.
     */
    protected class ErrorMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.secE(TAG, "ErrorMessageHandler.handleMessage (" + msg.what + ")");
            mActivityContext.finishOnError(msg.what); // finishing activity
        }
    }

    /**
     * Message code 0 searches for the last image URI and code 1 for the last video URI; any other
     * code is ignored.
     */
    protected class UriSearchingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case URI_SEARCHING_IMAGE_ID:
                    searchLastImageContentUri();
                    break;

                case URI_SEARCHING_VIDEO_ID:
                    searchLastVideoContentUri();
                    break;
            }
        }
    }

    public void startResetTouchFocusTimer() {
        // Removing before sending restarts the countdown, so repeated calls push the deadline back
        // and only one reset fires, 3000 ms after the last call.
        mMainHandler.removeMessages(RESET_TOUCH_FOCUS);
        mMainHandler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS,
                DELAY_TIME_TO_RESET_TOUCH_FOCUS);
    }

    public void stopResetTouchFocusTimer() {
        mMainHandler.removeMessages(RESET_TOUCH_FOCUS);
    }

    public void startHideFaceRectTimer() {
        // Same restart pattern as the touch-focus timer, with a 2000 ms delay before the face
        // rectangle is hidden.
        mMainHandler.removeMessages(HIDE_FACE_RECT);
        mMainHandler.sendEmptyMessageDelayed(HIDE_FACE_RECT, DELAY_TIME_TO_HIDE_FACE_RECT);
    }

    public void stopHideFaceRectTimer() {
        mMainHandler.removeMessages(HIDE_FACE_RECT);
    }

    public void cancelAutoFocus() {
        Log.v(TAG, "cancelAutoFocus");
        // With no device open, nothing is cancelled and the flags at the end of this method stay
        // as they are.
        if (mCameraDevice == null) {
            Log.secE(TAG, "cancelAutoFocus - this cmd is skiped because mCameraDevice is null");
            return;
        }
        // The device cancel is posted only while no request 102 is waiting in the queue.
        if (mStateMessageHandler != null &&
                true != mRequestQueue.searchRequest(102)) {
            mStateMessageHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the handler thread, so the autofocus check is made again at
                    // that point, and the device is null-checked again because closeCamera may
                    // have run in between.
                    if (isAutoFocusing()) {
                        if (mStateMessageHandler != null) {
                            mActivityContext.resetTouchFocus();
                            mStateMessageHandler.sendEmptyMessage(2);
                        }
                    }

                    if (mCameraDevice != null) {
                        mCameraDevice.cancelAutoFocus();
                    }
                    // While recording, focus parameter 4 is applied only on the back camera
                    // without speed control, or on the dual back camera; otherwise the focus mode
                    // stored in settings is restored.
                    if (isRecording()) {
                        if ((mCameraSettings.isBackCamera() && !mActivityContext
                                .isRecordingSpeedControlEnabled()) || mCameraSettings.isDualBackCamera()) {
                            setFocusParameter(4);
                        }
                    } else {
                        setFocusParameter(mCameraSettings.getCameraFocusMode());
                    }
                }
            });
        }
        // This check runs at once, before the posted Runnable, so the state handler can receive
        // message 2 here and again from the Runnable.
        if (isAutoFocusing()) {
            if (mStateMessageHandler != null) {
                mStateMessageHandler.sendEmptyMessage(2);
            }
        }
        // Both flags are reset synchronously, whether or not the Runnable was posted.
        bIsHalfShutter = false;
        mIsContinousAFStopped = false;
    }

    public void cancelFocusing() {
        mFocusState = FOCUS_CANCELLED;
    }

    public boolean isContinousAFStopped() {
        return mIsContinousAFStopped;
    }

    public void changeEngineState(int stateId) {
        // state ids run from 0 (idle) to 6 (shutdown)
        if (stateId >= 0 && stateId <= 6) {
            mCurrentState = mStateDepot.get(Integer.valueOf(stateId));
            Log.secV(TAG, "changeEngineState => " + stateId + "(" + mCurrentState.getClass().getSimpleName() + ")");
        }
    }

    /**
     * Maps focus modes 1 and 3 to 5, and 2 to 6; any other value is returned unchanged. For
     * example, 3 returns 5 and 4 returns 4.
     */
    public int checkFocusMode(int focusMode) {
        if (focusMode == 1 || focusMode == 3) {
            focusMode = 5;
        } else if (focusMode == 2) {
            focusMode = 6;
        }
        return focusMode;
    }

    private void cleanupEmptyFile() {
        if (mCameraVideoFilename != null) {
            File f = new File(mCameraVideoFilename);

            // File.length returns 0 for a missing file as well, but delete then fails, so the name
            // is cleared only after an empty file was really removed.
            if (f.length() == 0 && f.delete()) {
                Log.secV(TAG, "Empty video file deleted");
                mCameraVideoFilename = null;
            }
        }
    }

    private void cleanupTempFile() {
        File f = new File(getTempFileName());

        // The log line appears only when a file was actually deleted; a missing temp file fails
        // silently.
        if (f.delete())
            Log.secW(TAG, "temp video file deleted");
    }

    public void clearFocusState() {
        mFocusState = FOCUS_NOT_STARTED;
    }

    public void clearLastContentUri() {
        mLastContentUri = null;
    }

    /**
     * Broader than clearTimer: it removes timer codes 0 to 10, state messages 0 to 8, 100 and 101,
     * and then every queued request.
     */
    public void clearRequest() {
        Log.secV(TAG, "clearRequest");

        for (int i = 0; i <= CommonEngine.SHUTTER_TIMER_HANDLER_MSG; i++) {
            mTimerEventHandler.removeMessages(i);
        }

        mStateMessageHandler.removeMessages(0);
        mStateMessageHandler.removeMessages(1);
        mStateMessageHandler.removeMessages(2);
        mStateMessageHandler.removeMessages(3);
        mStateMessageHandler.removeMessages(4);
        mStateMessageHandler.removeMessages(5);
        mStateMessageHandler.removeMessages(6);
        mStateMessageHandler.removeMessages(7);
        mStateMessageHandler.removeMessages(8);
        mStateMessageHandler.removeMessages(101);
        mStateMessageHandler.removeMessages(100);
        mRequestQueue.clear();
    }

    /**
     * Removes timer codes 0 to 10, state message 4 and request 9, and leaves all other queued
     * requests in place.
     */
    public void clearTimer() {
        for (int i = 0; i <= CommonEngine.SHUTTER_TIMER_HANDLER_MSG; i++) {
            mTimerEventHandler.removeMessages(i);
        }
        mStateMessageHandler.removeMessages(CommonEngine.HANDLER_MSG_END);
        mRequestQueue.removeRequest(9);
    }

    public void closeCamera() {
        if (mCameraDevice != null) {
            Log.secV(TAG, "closeCamera");
            // The holder is released before the listeners are detached and the fields are nulled.
            // With mCameraDevice set to null, later calls such as cancelAutoFocus and
            // doAutoFocusAsync skip the device, and a second closeCamera does nothing.
            CameraHolder.instance().release();
            mCameraDevice.setZoomChangeListener(null);
            mCameraDevice.setFaceDetectionListener(null);
            mCameraDevice.setErrorCallback(null);
            mCameraDevice = null;
            mParameters = null;
        }
    }

    public void doAutoFocusAsync() {
        Log.secV(TAG, "doAutoFocusAsync");
        Log.secE("AXLOG", "Shot2Shot-Autofocus**StartU[" + System.currentTimeMillis() + "]**");
        // The state becomes FOCUSING only for touch focus or a pressed shutter; otherwise the
        // device still focuses but mFocusState is left unchanged.
        if (getTouchAutoFocusActive() || mActivityContext.isShutterPressed()) {
            mFocusState = FOCUSING;
        }
        // Stops any pending touch-focus reset so that it cannot fire while this focus runs. The
        // result is delivered to mAutoFocusCallback.
        stopResetTouchFocusTimer();
        if (mCameraDevice != null) {
            mCameraDevice.autoFocus(mAutoFocusCallback);
        }
    }

    public final void doCancelShutterTimer() {
        Log.secV(TAG, "doCancelShutterTimer");
        // AE/AWB is unlocked and audio playback resumed before timers and queued requests are
        // cleared, so neither remains held after the countdown is cancelled.
        unlockAEAWB();
        mActivityContext.resumeAudioPlayback();
        clearTimer();

        mStateMessageHandler.removeMessages(4);
        mRequestQueue.removeRequest(5);
        mRequestQueue.removeRequest(4);
        mRequestQueue.removeRequest(25);
        mRequestQueue.removeRequest(6);
        mRequestQueue.removeRequest(102);
        mRequestQueue.removeRequest(101);
        mRequestQueue.removeRequest(41);
        mRequestQueue.removeRequest(33);
        mRequestQueue.removeRequest(45);

        // Autofocus is cancelled only while focusing or after it succeeded or failed; the
        // not-started, cancelled and restart states skip cancelAutoFocus.
        if (getFocusState() == FOCUSING || getFocusState() == FOCUS_SUCCESS
                || getFocusState() == FOCUS_FAIL) {
            cancelAutoFocus();
        }
        // The state is cleared after the cancel, so updateFocusIndicator redraws from
        // FOCUS_NOT_STARTED.
        clearFocusState();
        updateFocusIndicator();
    }
}
