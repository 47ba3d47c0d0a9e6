/*
 * Connects the camera engine to an external single take service that takes frames through
 * ImageWriter surfaces and commands as Message objects. init sends SERVICE_INITIALIZE, and the
 * service's replies come back through mSTPServiceListener, which looks up a handleSTMessage method
 * by reply code; those handlers move the shared Status field forward. startElreVioSession needs
 * INITIALIZED and starts either a video recording or a photo preview session. handleTakePicture
 * then spaces out captures on the STThread handler, and the picture callbacks copy YUV frames plus
 * capture metadata to the service. stopElreVioSession, cancelElreVioSession and deinit unwind a
 * session, and deinit also frees surfaces, writers and the handler thread.
 */
package com.sec.android.app.camera.engine;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.media.ImageWriter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.ArraySet;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.samsung.android.camera.elrevio.STPServiceClient;
import com.samsung.android.rapidmomentengine.RapidEngineScorerSync;
import com.samsung.android.rapidmomentengine.data.InputFrameData;
import com.samsung.android.rapidmomentengine.data.OutputResultInfo;
import com.samsung.srcb.unihal.EventSlowFastResult;
import com.samsung.srcb.unihal.EventUnihalJNI;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.request.CameraId;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.IntelligentUtil;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * Gets session lifecycle events from the engine as an ElreVioSessionEventListener and capture
 * results as an STPictureCallback. The Status field and the capturing, first-image and motion-wait
 * flags are shared by these callbacks, the service listener and the runnables posted to
 * mElreVioHandler, so a change to any transition must be checked against all of them.
 */
class ElreVioManagerImpl implements InternalEngine.ElreVioSessionEventListener, MakerInterface.STPictureCallback {
    private static final String TAG = "ElreVioManagerImpl";

    /**
     * Delay in milliseconds that stopElreVioSession waits before mEventFinderExpiredRunnable
     * forces sendToStop, in case no event detection result ever arrives.
     */
    private static final int SINGLE_TAKE_EVENT_FINDER_TIMED_OUT = 1000;
    /**
     * Passed as the maxImages count to ImageWriter.newInstance. If that many images are already
     * dequeued, dequeueInputImage throws IllegalStateException, and sendBuffer catches it and
     * drops the frame.
     */
    private static final int SINGLE_TAKE_NUMBER_OF_BUFFER_FOR_PREVIEW = 5;
    private static final int SINGLE_TAKE_NUMBER_OF_BUFFER_FOR_CAPTURE = 3;

    /**
     * Camera ids in the service's own numbering. convertCameraId yields FRONT and REAR, and
     * REAR_WIDE is written directly for the sub camera when the engine camera id is 20.
     */
    private static final int SINGLE_TAKE_CAMERA_ID_REAR = 2;
    private static final int SINGLE_TAKE_CAMERA_ID_FRONT = 1;
    private static final int SINGLE_TAKE_CAMERA_ID_REAR_WIDE = 4;

    /**
     * Chosen per session in startElreVioSession and sent as capture_type in PROCESS_START. NORMAL
     * captures are timed by handleTakePicture. With BURST, handleTakePicture returns early, and
     * incoming frames are filtered by mRapidEngineScore instead.
     */
    private static final int SINGLE_TAKE_CAPTURE_TYPE_NORMAL = 0;
    private static final int SINGLE_TAKE_CAPTURE_TYPE_BURST = 1;

    /**
     * Capture interval in milliseconds that replaces the SINGLE_TAKE_CAPTURE_INTERVAL feature
     * value in handleTakePicture once the overheat level reaches 5.
     */
    private final int CAPTURE_INTERVAL_FOR_OVERHEAT = 20000; //20sec

    /**
     * Keyed by the service reply's msg.what and filled once by initializeSTMessageHandlerMap in
     * the constructor. mSTPServiceListener logs codes with no entry and then drops them.
     */
    private final SparseArray<STServiceMessageHandler> mSTMessageHandlerMap = new SparseArray<>();

    // Command names of the messages sent to the single take service, used for logging
    private final HashMap<Integer, String> mCommandMap = new HashMap<Integer, String>() {
        {
            put(0, "SERVICE_BIND");
            put(1, "SERVICE_INITIALIZE");
            put(2, "SERVICE_DEINITIALIZE");
            put(3, "PROCESS_START");
            put(4, "PROCESS_STOP");
            put(5, "PROCESS_CANCEL");
            put(6, "SET_CAM_CAPTURE_INFO");
            put(7, "SET_DEVICE_ORIENTATION");
            put(8, "SET_MOTION_INFO");
            put(-1, "START_AUDIO_RECORDING");
            put(-2, "STOP_AUDIO_RECORDING");
            put(9, "SERVICE_UNBIND");
            put(10, "COMMAND_GET_RECORDER_SURFACE");
        }
    };

    /**
     * Every orientation change is stored, but it is forwarded only once a main capture writer
     * exists. Before that point handleSTMessageServiceInitialized sends the stored value itself.
     * enableCallbacks registers and unregisters this listener.
     */
    private final CameraOrientationEventManager.CameraOrientationEventListener mCameraOrientationEventListener = orientation -> {
        Log.d(TAG, "onCameraOrientationChanged: " + orientation);
        mLatestOrientation = orientation;
        if (this.mMainCameraImageWriter != null) {
            Bundle messageBundle = new Bundle();
            Message msg = Message.obtain(null, 7); // SET_DEVICE_ORIENTATION
            messageBundle.putInt("device_orientation", orientation);
            msg.setData(messageBundle);
            sendMessageToSTService(msg);
        }
    };

    private final CommonEngine mEngine;
    private final CameraSettings mCameraSettings;
    private final AeAfManagerImpl mAeAfManager;

    private final RecordingManagerImpl mRecordingManager;
    /**
     * May be null while the shooting mode is inactive. sendElreVioInfo then parks info codes in
     * mPendingEvent until setElreVioEventListener supplies a listener.
     */
    private Engine.ElreVioEventListener mElreVioEventListener;
    /**
     * Set from the service's recorder-initialized reply, handed out by getElreVioRecordingSurface
     * and released in deinit. Either one can stay null if the reply lacks that key.
     */
    private Surface mMainRecordingSurface = null;
    private Surface mSubRecordingSurface = null;

    /**
     * Created in handleSTMessageServiceInitialized from surfaces the service returned. The preview
     * writer is made only in photo mode. A surface that is missing or fails leaves its writer
     * null, and deinit closes whichever writers exist.
     */
    private ImageWriter mPreviewImageWriter = null;
    private ImageWriter mMainCameraImageWriter = null;
    private ImageWriter mSubCameraImageWriter = null;

    /**
     * Engine camera ids picked by updateSessionInformation, with -1 meaning none. The sub id is
     * set only with multi recording, or for camera 20 when the second picture config is supported
     * or partial capture is not.
     */
    private int mMainCameraID = -1;
    private int mSubCameraID = -1;

    /**
     * In photo mode mRecordingSize holds the fixed preview surface size, and sendBuffer uses it as
     * the preview frame size. The picture sizes bound the Y plane copy for captured frames.
     */
    private Size mRecordingSize;
    private Size mMainCamPicSize;
    private Size mSubCamPicSize;
    private Size mThumbnailSize;
    /**
     * -1 until the PROCESS_STARTED reply supplies the service's session id. It is reset at each
     * session start and written into the video file's extended data when recording stops.
     */
    private int mSessionId = -1;

    /**
     * Created by init and torn down by deinit. The handler is null outside that span, which is why
     * every post goes through Optional.ofNullable and turns into a no-op before init or after
     * deinit.
     */
    private HandlerThread mElreVioHandlerThread;
    private Handler mElreVioHandler;

    private boolean mIsVideoMode = false;
    /**
     * Brightness and scene index are captured at takeCapture time, or per frame in burst mode, and
     * attached to every SET_CAM_CAPTURE_INFO message.
     */
    private int mLatestBrightnessValue = 0;
    private int mLatestSceneIndex = -1;
    private Integer mLatestAfState = CaptureResult.CONTROL_AF_STATE_INACTIVE;
    private int mLatestOrientation = -1;
    /**
     * True from takeCapture until handlePictureTakeComplete. While it is set, handleTakePicture
     * refuses to start another capture.
     */
    private boolean mIsCapturing = false;
    /**
     * Counts completion callbacks for the current capture against mNeedProgressCount, which
     * takeCapture sets to 2, or to 4 with multi recording.
     */
    private int mElapsedProgressCount = 0;
    private int mNeedProgressCount = 0;
    private boolean mIsWaitingPendingCapture = false;
    /**
     * Set when a video session stops with the event finder on. While it is set,
     * onElreVioVideoStopped does not send PROCESS_STOP, and the motion callbacks or the timeout
     * clear it and send the stop.
     */
    private boolean mIsWaitingMotionEvent = false;
    /**
     * Armed by takeCapture so that in normal mode only the first main frame and the first sub
     * frame of each capture reach the service. Later frames of the same capture are dropped in
     * sendCaptureData.
     */
    private boolean mIsWaitFirstMainImage = false;
    private boolean mIsWaitFirstSubImage = false;
    private String mRecordingFilePath = null;
    private boolean mIsEnableEventFinder = false;
    private Status mStatus = Status.IDLE;
    /**
     * Info codes raised while no listener was set. Being a set, duplicate codes collapse into one
     * entry, and replay follows the set's iteration order rather than arrival order.
     */
    private ArraySet<Integer> mPendingEvent = new ArraySet<>();

    /**
     * Tag for the delayed handleTakePicture retries, so removeCallbacksAndMessages can replace a
     * pending retry without touching the event finder timeout.
     */
    private final Object mIntervalCaptureToken = new Object();

    /**
     * Created only when burst capture is supported. Burst mode is selected only under the same
     * feature check, so the burst paths never reach a null scorer.
     */
    private RapidEngineScorerSync mRapidEngineScore = null;
    /**
     * Sampled at the start of each session. A level of 5 or more rules out burst, turns off the
     * event finder and forces the 20 second capture interval.
     */
    private int mOverHeatLevel = 0;
    /**
     * Sensor timestamp of the last preview frame in nanoseconds. It is used for frame spacing logs
     * and is sent as latest_timestamp in PROCESS_START.
     */
    private long mLatestPreviewTimeStamp = 0;
    /**
     * Wall-clock milliseconds at which the last capture began. It is 0 at session start, so
     * current time minus 0 exceeds any interval and the first capture is not delayed.
     */
    private long mCaptureStartTimeStamp = 0;
    /**
     * mCaptureCount counts main frames accepted for sending, and mSendImageCount counts main
     * frames that entered sendBuffer. Both appear in stopElreVioSession's log.
     */
    private int mCaptureCount = 0;
    private int mSendImageCount = 0;
    private int mLensType;
    private int mCaptureType;

    /**
     * The scorer exists only when the burst feature is present. The reply handler map is filled
     * here, so replies can be dispatched as soon as init registers the listener.
     */
    ElreVioManagerImpl(CommonEngine engine, AeAfManagerImpl aeAfManager, RecordingManagerImpl recordingManager) {
        mEngine = engine;
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        mAeAfManager = aeAfManager;
        mRecordingManager = recordingManager;
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_BURST_CAPTURE)) {
            mRapidEngineScore = new RapidEngineScorerSync();
        }
        initializeSTMessageHandlerMap();
    }

    /**
     * Camera-side picture errors end the whole session. The service is deinitialized, the UI gets
     * info -1, and the error is passed on to the shared picture callback manager.
     */
    @Override
    public void onError(int errorCode, CamDevice device) {
        Log.e(TAG, "STPictureCallback.onError : " + errorCode);
        deinit();
        sendElreVioInfo(-1);
        mEngine.getPictureCallbackManager().onError(0, null);
    }

    @Override
    public void onPictureSequenceCompleted(int count, CamDevice device) {
        mElapsedProgressCount++;
        String elapsedProgressString = device != null ? device.getId() : "null";
        Log.d(TAG, "onPictureSequenceCompleted: cameraId=" + elapsedProgressString + ", " + mElapsedProgressCount + "/" + mNeedProgressCount);
        if (mElapsedProgressCount == mNeedProgressCount) {
            handlePictureTakeComplete();
        }
    }

    @Override
    public void onPictureTakeCompleted(Uri uri, File file, Integer index, CamDevice device) {
        mElapsedProgressCount++;
        String elapsedProgressString = device != null ? device.getId() : "null";
        Log.d(TAG, "onPictureTakeCompleted: cameraId=" + elapsedProgressString + ", " + mElapsedProgressCount + "/" + mNeedProgressCount);
        if (mElapsedProgressCount == mNeedProgressCount) {
            handlePictureTakeComplete();
        }
    }

    /**
     * Only YUV_420_888 frames can be copied into the service's writers; other formats are logged
     * and ignored. The frame is sent as MAIN_CAM directly, without the FIRST picture type check of
     * the three-argument overload. A null device maps to camera id 0.
     */
    @Override
    public void onPictureTaken(ByteBuffer buffer, PictureDataInfo expectedResultInfo, CamDevice device) {
        Log.v(TAG, "onPictureTaken");
        if (expectedResultInfo.getImageFormat() != ImageFormat.YUV_420_888) {
            Log.v(TAG, "onPictureTaken: this format does not support in single take. format=" + expectedResultInfo.getImageFormat());
            return;
        }
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            updateSceneDetectInfo();
        }
        sendCaptureData(buffer, expectedResultInfo, device != null ? Integer.parseInt(device.getId()) : 0, BuffType.MAIN_CAM);
    }

    @Override
    public void onRequestSurface() {
        Log.d(TAG, "onRequestSurface");
        mIsVideoMode = mEngine.getCameraContext().getShootingModeFeature().isRecordingMode();
        STPServiceClient.getInstance().setContext(mEngine.getCameraContext().getContext());
        STPServiceClient.getInstance().registerSTPServiceCallback(mSTPServiceListener);
        sendMessageToSTService(Message.obtain(null, 0)); // SERVICE_BIND
        Message msg = Message.obtain(null, 10); // COMMAND_GET_RECORDER_SURFACE
        Bundle messageBundle = new Bundle();
        updateSessionInformation();
        // Layout of main_rec_info: width, height, service camera id, lens facing. sub_rec_info
        // uses the same layout and the same recording size.
        int[] mainRecInfo = {
            mRecordingSize.getWidth(),
            mRecordingSize.getHeight(),
            convertCameraId(mMainCameraID),
            mCameraSettings.getCameraFacing(mMainCameraID)
        };
        messageBundle.putIntArray("main_rec_info", mainRecInfo);
        Log.d(TAG, "onRequestSurface: request recording surface. main id=" + convertCameraId(mMainCameraID) + ", main size=" + mRecordingSize);
        if (mCameraSettings.getElreVioCustomizedOptionUseMultiRecording() == 1) {
            int[] subRecInfo = {
                    mRecordingSize.getWidth(),
                    mRecordingSize.getHeight(),
                    convertCameraId(mSubCameraID),
                    mCameraSettings.getCameraFacing(mSubCameraID)
            };
            messageBundle.putIntArray("sub_rec_info", subRecInfo);
            Log.d(TAG, "onRequestSurface: request recording surface. sub id=" + convertCameraId(mSubCameraID) + ", sub size=" + mRecordingSize);
        }
        msg.setData(messageBundle);
        sendMessageToSTService(msg);
    }

    @Override
    public void onSessionError() {
        sendElreVioInfo(-1);
        deinit();
    }

    /**
     * In photo mode, each shutter during an active capture queues an auto focus request, except in
     * focus modes 3 and 4. Video mode and shutters outside a capture are ignored.
     */
    @Override
    public void onShutter(Long mTimeStampNS, CamDevice device) {
        Log.d(TAG, "STPictureCallback.onShutter");
        if (mIsVideoMode) {
            return;
        }

        if (!isCapturing()) {
            return;
        }

        if ((mCameraSettings.getFocusMode() != 4)
                && (mCameraSettings.getFocusMode() != 3)) {
            mEngine.getRequestQueue().addRequest(RequestId.START_AUTO_FOCUS);
        }
    }

    @Override
    public void onElreVioPhotoCancelled() {
        Log.d(TAG, "onElreVioPhotoCancelled");
        sendMessageToSTService(Message.obtain(null, -2)); // STOP_AUDIO_RECORDING
        sendMessageToSTService(Message.obtain(null, 5)); // PROCESS_CANCEL
    }

    @Override
    public void onElreVioPhotoStarted() {
        Log.d(TAG, "onElreVioPhotoStarted");
        sendElreVioInfo(4);
        sendToStart();
        sendMessageToSTService(Message.obtain(null, -1)); // START_AUDIO_RECORDING
        postHandleTakePicture();
    }

    @Override
    public void onElreVioPhotoStopped() {
        Log.d(TAG, "onElreVioPhotoStopped");
        sendElreVioInfo(5);
    }

    @Override
    public void onElreVioVideoCancelled() {
        Log.d(TAG, "onElreVioVideoCancelled");
        sendMessageToSTService(Message.obtain(null, 5)); // PROCESS_CANCEL
    }

    @Override
    public void onElreVioVideoStarted() {
        Log.d(TAG, "onElreVioVideoStarted");
        setStatus(Status.RECORDING_STARTED);
        // Both info codes are sent only if a listener exists when this UI task runs. Without one
        // they are neither delivered nor queued, since sendElreVioInfo is never called.
        mEngine.postToUiThread(() -> Optional.ofNullable(mElreVioEventListener)
                .ifPresent(listener -> {
                    sendElreVioInfo(4);
                    sendElreVioInfo(3);
                }));
        // Burst sessions get their frames from the recording path itself, so only normal sessions
        // start timed captures.
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_NORMAL) {
            postHandleTakePicture();
        }
    }

    @Override
    public void onElreVioVideoStopped() {
        Log.d(TAG, "onElreVioVideoStopped : mSessionId=" + mSessionId);
        mRecordingFilePath = mEngine.getLastContentData().getFilePath();
        SemExtendedFormatUtils.addData(new File(mRecordingFilePath),
                "Single_Take_Camera_Info", String.valueOf(mSessionId).getBytes(Charset.defaultCharset()),
                2945);
        SemExtendedFormatUtils.addData(new File(mRecordingFilePath),
                "Single_Take_Content_Type_Info", String.valueOf(mSessionId).getBytes(Charset.defaultCharset()),
                2948);
        sendElreVioInfo(5);
        if (!mIsWaitingMotionEvent) {
            sendToStop();
        }
    }

    /**
     * Camera ids reaching here go through the overload that chooses MAIN_CAM or SUB_CAM from the
     * camera id and picture type.
     */
    @Override
    public void onUnProcessedPictureTaken(ByteBuffer buffer, PictureDataInfo expectedResultInfo, CamDevice device) {
        Log.d(TAG, "onUnProcessedPictureTaken");
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            updateSceneDetectInfo();
        }
        sendCaptureData(buffer, expectedResultInfo, device != null ? Integer.parseInt(device.getId()) : 0);
    }

    @Override
    public void onPictureTakeCanceled(CamDevice device) {
    }

    /**
     * Acts only from STARTED or RECORDING_STARTED; other states are ignored. In video mode the
     * recording and any burst scorer are cancelled. In photo mode palm detection and the preview
     * hook are undone, the pending START_SINGLE_TAKE_PHOTO request is notified and a cancel
     * request is queued.
     */
    void cancelElreVioSession() {
        Log.i(TAG, "cancelElreVioSession: status=" + getStatus().toString());
        if (getStatus().equals(Status.STARTED) || getStatus().equals(Status.RECORDING_STARTED)) {
            setStatus(Status.CANCELLING);
            if (mIsVideoMode) {
                mRecordingManager.cancelVideoRecording();
                if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_BURST_CAPTURE) && mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
                    mRapidEngineScore.stop();
                    mRapidEngineScore.deinit();
                }
            } else {
                // Restores the palm detection that startElreVioSession turned off.
                if (mEngine.isPalmDetectionAvailable()) {
                    mEngine.enablePalmDetection(true);
                }
                mEngine.getMakerHolder().setMainPreviewCallback(null);
                mEngine.getRequestQueue().notifyRequest(RequestId.START_SINGLE_TAKE_PHOTO);
                mEngine.getRequestQueue().addRequest(RequestId.CANCEL_SINGLE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Nothing happens when already IDLE. Otherwise the service message depends on the current
     * status. For example, STOPPING while waiting for a motion result sends PROCESS_STOP with the
     * video path and then SERVICE_DEINITIALIZE, and RECORDING_STARTED sends PROCESS_CANCEL first.
     * Every non-idle status ends in SERVICE_DEINITIALIZE.
     */
    void deinit() {
        Log.v(TAG, "deinit : current status is " + getStatus().toString());
        if (getStatus().equals(Status.IDLE)) {
            return;
        }

        switch (getStatus()) {
            case STOPPING:
                if (mIsWaitingMotionEvent) {
                    Message msg = Message.obtain(null, 4); // PROCESS_STOP
                    Bundle bundle = new Bundle();
                    bundle.putString("video_file_path", mRecordingFilePath);
                    if (mRecordingFilePath == null) {
                        Log.w(TAG, "deinit: this message have not video file path");
                    }
                    msg.setData(bundle);
                    sendMessageToSTService(msg);
                }
                sendMessageToSTService(Message.obtain(null, 2)); // SERVICE_DEINITIALIZE
                break;
            case RECORDING_STARTED:
                sendMessageToSTService(Message.obtain(null, 5)); // PROCESS_CANCEL
                sendMessageToSTService(Message.obtain(null, 2)); // SERVICE_DEINITIALIZE
                break;
            case STARTED:
            case INITIALIZED:
            case INITIALIZING:
            case CANCELLING:
                sendMessageToSTService(Message.obtain(null, 2)); // SERVICE_DEINITIALIZE
                break;
        }
        // The local status drops to IDLE right away, without waiting for the service reply, and
        // the service callback is unregistered before the engine callbacks are turned off.
        setStatus(Status.IDLE);
        STPServiceClient.getInstance().registerSTPServiceCallback(null);
        enableCallbacks(false);
        setCapturing(false);
        Optional.ofNullable(mElreVioHandler)
                .ifPresent(handler -> handler.removeCallbacks(mEventFinderExpiredRunnable));
        mElapsedProgressCount = 0;
        mIsWaitingMotionEvent = false;
        // Joining the thread means runnables already due finish before the surfaces and writers
        // below are released. After this, mElreVioHandler is null, so later posts become no-ops.
        stopHandlerThreads();

        if (mMainRecordingSurface != null) {
            mMainRecordingSurface.release();
            mMainRecordingSurface = null;
        }
        if (mSubRecordingSurface != null) {
            mSubRecordingSurface.release();
            mSubRecordingSurface = null;
        }
        if (mPreviewImageWriter != null) {
            mPreviewImageWriter.close();
            mPreviewImageWriter = null;
        }
        if (mMainCameraImageWriter != null) {
            mMainCameraImageWriter.close();
            mMainCameraImageWriter = null;
        }
        if (mSubCameraImageWriter != null) {
            mSubCameraImageWriter.close();
            mSubCameraImageWriter = null;
        }
    }

    int getElreVioLensType() {
        return mLensType;
    }

    /**
     * Returns the surface for the main or sub engine camera id and throws IllegalArgumentException
     * for any other id. The result can be null if the service did not supply that surface.
     */
    Surface getElreVioRecordingSurface(int cameraId) {
        if (cameraId == mMainCameraID) {
            return mMainRecordingSurface;
        } else if (cameraId == mSubCameraID) {
            return mSubRecordingSurface;
        } else {
            Log.w(TAG, "getElreVioRecordingSurface: there is no surface for camera id[" + cameraId + "], it should be in [" + mMainCameraID + "," + mSubCameraID + "]");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Starts the handshake. The status becomes INITIALIZING, the handler thread starts, the
     * listener registers, and updateSessionInformation fills sizes and ids before updateBundleData
     * reads them. When the service replies with code 51, handleSTMessageServiceInitialized moves
     * the status to INITIALIZED.
     */
    void init() {
        Log.d(TAG, "init");
        mIsVideoMode = mEngine.getCameraContext().getShootingModeFeature().isRecordingMode();
        setStatus(Status.INITIALIZING);
        startHandlerThreads();
        STPServiceClient.getInstance().setContext(mEngine.getCameraContext().getContext());
        STPServiceClient.getInstance().registerSTPServiceCallback(mSTPServiceListener);
        Message msg = Message.obtain(null, 1); // SERVICE_INITIALIZE
        Bundle messageBundle = new Bundle();
        messageBundle.putBoolean("video_base", mIsVideoMode);
        updateSessionInformation();
        updateBundleData(messageBundle);
        msg.setData(messageBundle);
        sendMessageToSTService(msg);
        enableCallbacks(true);
    }

    /**
     * Attach mode always disables the feature; otherwise the shooting mode decides.
     */
    boolean isElreVioEnabled() {
        if (mCameraSettings.isAttachMode()) {
            return false;
        }
        return mEngine.getCameraContext().getShootingModeFeature().isElreVioPictureSupported();
    }

    boolean isElreVioSurfaceCreated() {
        return mMainRecordingSurface != null || mSubRecordingSurface != null;
    }

    /**
     * Setting a listener replays any info codes queued while none was set.
     */
    void setElreVioEventListener(Engine.ElreVioEventListener listener) {
        Log.d(TAG, "setElreVioEventListener : " + listener);
        mElreVioEventListener = listener;
        consumePendingEvent();
    }

    /**
     * Acts only in INITIALIZED; other states do nothing. It picks the capture type and lens type,
     * resets per-session counters, then starts either recording (video) or preview-driven photo
     * capture.
     */
    void startElreVioSession() {
        mOverHeatLevel = CameraTemperatureManager.getInstance(mEngine.getCameraContext()).getOverheatLevel();
        Log.i(TAG, "startElreVioSession: status=" + getStatus().toString() + ", BV level=" + mEngine.getBrightnessValueForCapture() + ", OverHeat=" + mOverHeatLevel);
        if (getStatus().equals(Status.INITIALIZED)) {
            setStatus(Status.STARTED);
            mEngine.updateCaptureInfo(true);
            mCaptureType = SINGLE_TAKE_CAPTURE_TYPE_NORMAL;
            mLensType = 0;
            // Burst needs all five conditions. For example, overheat level 4, brightness 1500, no
            // multi recording and watch mode 0 in a video session gives burst, while brightness
            // 1000 or overheat level 5 falls back to normal.
            if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_BURST_CAPTURE) && mIsVideoMode
                    && (mOverHeatLevel < 5)
                    && (mCameraSettings.getElreVioCustomizedOptionUseMultiRecording() != 1)
                    && (mEngine.getBrightnessValueForCapture() >= 1280.0F)
                    && (mCameraSettings.getWatchMode() == 0)) {
                mCaptureType = SINGLE_TAKE_CAPTURE_TYPE_BURST;
                Log.d(TAG, "startElreVioSession: Do burst capture");
                Bundle bundle = new Bundle();
                bundle.putInt("key_mode", 0);
                mRapidEngineScore.init(mEngine.getCameraContext().getContext(), bundle);
                mRapidEngineScore.start();
            }
            // Lens type 1 is chosen when partial capture is supported and brightness is under
            // 1280, or when the single lens feature forces it. Since burst needs at least 1280,
            // the brightness branch never coincides with burst.
            if ((mEngine.getCapability().isElreVioSupportPartialCapture()
                    && (mEngine.getBrightnessValueForCapture() < 1280.0F))
                    || Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_SINGLE_LENS)) {
                mLensType = 1;
                Log.d(TAG, "startElreVioSession: use Single lens");
            }
            mCaptureStartTimeStamp = 0;
            mLatestPreviewTimeStamp = 0;
            mCaptureCount = 0;
            mSendImageCount = 0;
            mIsWaitingPendingCapture = false;
            setCapturing(false);
            mElapsedProgressCount = 0;
            mRecordingFilePath = null;
            mSessionId = -1;
            // PROCESS_START is sent before recording begins, so the service is processing when the
            // first frames arrive. The event finder is enabled only below overheat level 5, and
            // stopElreVioSession waits on it only when enabled.
            if (mIsVideoMode) {
                sendToStart();
                enableEventFinder(mOverHeatLevel < 5);
                if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
                    mRecordingManager.startElreVioRecording();
                } else {
                    mRecordingManager.startVideoRecording();
                }
            } else {
                // In photo mode palm detection is turned off and preview frames are hooked for the
                // session. stopElreVioSession and cancelElreVioSession undo both.
                if (mEngine.isPalmDetectionAvailable()) {
                    mEngine.enablePalmDetection(false);
                }
                mEngine.getMakerHolder().setMainPreviewCallback(mPreviewCallback);
                mEngine.getRequestQueue().addRequest(RequestId.START_SINGLE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Each AF update in photo mode posts another capture attempt. handleTakePicture's status,
     * capturing and interval checks absorb the repeated posts.
     */
    private final InternalEngine.AfInfoListener mAfInfoListener = afInfo -> {
        Log.v(TAG, "onAfInfoChanged : afMode=" + afInfo.getAfMode() +
                ", AfState=" + afInfo.getAfState());
        mLatestAfState = afInfo.getAfState();
        if (!mIsVideoMode) {
            postHandleTakePicture();
        }
    };

    /**
     * Looks up the reply's handler by msg.what. Codes without a handler are only logged.
     */
    private final STPServiceClient.STPServiceListener mSTPServiceListener = msg -> {
        STServiceMessageHandler handler = mSTMessageHandlerMap.get(msg.what);
        if (handler != null) {
            handler.handle(msg);
        } else {
            Log.w(TAG, "onReceiveCallback : unknown message " + msg.what);
        }
    };

    /**
     * Acts only from STARTED or RECORDING_STARTED and sets STOPPING. In video mode it arms the
     * motion wait when the event finder is on, then stops the burst recording and scorer or the
     * normal recording. In photo mode it undoes the preview hook, stops audio and queues the stop
     * request.
     */
    void stopElreVioSession() {
        Log.i(TAG, "stopElreVioSession: status=" + getStatus().toString() + ", count = "
                + mSendImageCount + "/" + mCaptureCount);
        if (getStatus().equals(Status.STARTED) || getStatus().equals(Status.RECORDING_STARTED)) {
                setStatus(Status.STOPPING);
                if (mIsVideoMode) {
                    if (mIsEnableEventFinder) {
                        mIsWaitingMotionEvent = true;
                    }
                    if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_BURST_CAPTURE) && mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
                        mRecordingManager.stopElreVioRecording();
                        mRapidEngineScore.stop();
                        mRapidEngineScore.deinit();
                    } else {
                        mRecordingManager.stopVideoRecording(false);
                    }
                } else {
                    if (mEngine.isPalmDetectionAvailable()) {
                        mEngine.enablePalmDetection(true);
                    }
                    mEngine.getMakerHolder().setMainPreviewCallback(null);
                    sendMessageToSTService(Message.obtain(null, -2)); // STOP_AUDIO_RECORDING
                    mEngine.getRequestQueue().addRequest(RequestId.STOP_SINGLE_TAKE_PHOTO);
                }
                // The timeout is posted in both modes. If no motion result clears it within 1000
                // ms, mEventFinderExpiredRunnable calls sendToStop itself.
                Optional.ofNullable(mElreVioHandler)
                        .ifPresent(handler -> handler.postDelayed(mEventFinderExpiredRunnable, SINGLE_TAKE_EVENT_FINDER_TIMED_OUT));
            }
    }

    /**
     * Fallback stop. It clears the wait flag first so sendToStop is not held back by it, then
     * tries to send PROCESS_STOP.
     */
    private Runnable mEventFinderExpiredRunnable = () -> {
        Log.w(TAG, "mEventFinderExpiredRunnable.run: event finder result did not comes in " + SINGLE_TAKE_EVENT_FINDER_TIMED_OUT + "ms");
        mIsWaitingMotionEvent = false;
        sendToStop();
    };

    /**
     * Used when the event finder is not supported. Each detected span becomes a start and end
     * pair, so two spans give a four element array {s0, e0, s1, e1}. An empty result still sends
     * an empty motion_info array. The timeout is cancelled, then the stop is sent.
     */
    private final MakerInterface.SlowMotionEventDetectionEventCallback mSlowMotionEventDetectionEventCallback = (mapElement, camDevice) -> {
        Log.d(TAG, "onEventDetectionResult : " + Arrays.toString(mapElement));
        Message msg;
        Bundle bundle;
        long[] motionInfoArray;
        mIsWaitingMotionEvent = false;
        msg = Message.obtain(null, 8); // SET_MOTION_INFO
        bundle = new Bundle();
        motionInfoArray = new long[mapElement.length * 2];
        for (int i = 0; i < mapElement.length; i++) {
            motionInfoArray[i * 2] = mapElement[i].startMillisecond;
            motionInfoArray[i * 2 + 1] = mapElement[i].endMillisecond;
        }
        bundle.putLongArray("motion_info", motionInfoArray);
        msg.setData(bundle);
        sendMessageToSTService(msg);

        Optional.ofNullable(mElreVioHandler)
                .ifPresent(handler -> handler.removeCallbacks(mEventFinderExpiredRunnable));
        sendToStop();
    };

    /**
     * Used when the event finder is supported. It decodes the raw result into start, end and type
     * triples, so two events give six longs {s0, e0, t0, s1, e1, t1}. With no events, no
     * SET_MOTION_INFO is sent, but the timeout is still cancelled and the stop is still sent.
     */
    private final MakerInterface.EventFinderResultCallback mEventFinderResultCallback = (timeStamp, type, data, camDevice) -> {
        Log.d(TAG, "onEventFinderResult : " + Arrays.toString(data));
        Message msg;
        long[] motionInfoArray;
        mIsWaitingMotionEvent = false;
        List<EventSlowFastResult> result = EventUnihalJNI.getEventSlowFastResult(data);
        if (result.isEmpty()) {
            Log.d(TAG, "onEventFinderResult : no event!");
        } else {
            Log.d(TAG, "onEventFinderResult : event[" + result.size() + "] = " + result);
            int i = 0;
            motionInfoArray = new long[3 * result.size()];
            for (EventSlowFastResult mapElement : result) {
                motionInfoArray[i * 3] = mapElement.startTime;
                motionInfoArray[i * 3 + 1] = mapElement.endTime;
                motionInfoArray[i * 3 + 2] = mapElement.typeId;
                i++;
            }
            Bundle bundle = new Bundle();
            bundle.putLongArray("motion_info", motionInfoArray);
            msg = Message.obtain(null, 8); // SET_MOTION_INFO
            msg.setData(bundle);
            sendMessageToSTService(msg);
        }
        Optional.ofNullable(mElreVioHandler)
                .ifPresent(handler -> handler.removeCallbacks(mEventFinderExpiredRunnable));
        sendToStop();
    };

    /**
     * Replays and clears the queue in one UI task, checking the listener again when the task runs,
     * since the listener may have changed after posting.
     */
    private void consumePendingEvent() {
        if (mElreVioEventListener != null && !mPendingEvent.isEmpty()) {
            Log.d(TAG, "consumePendingEvent: " + mPendingEvent.toString());
            mEngine.postToUiThread(() -> {
                mPendingEvent.forEach(integer -> Optional.ofNullable(mElreVioEventListener)
                        .ifPresent(listener -> listener.onInfo(integer)));
                mPendingEvent.clear();
            });
        }
    }

    // Maps an engine camera id to the camera id used by the single take service
    private int convertCameraId(int camid) {
        // For example, 0 and 20 both become 2, 1 and 103 both become 1, and any other id gives -1
        // after a warning.
        switch (camid) {
            case 1:
            case 103:
                return SINGLE_TAKE_CAMERA_ID_FRONT;
            case 0:
            case 20:
                return SINGLE_TAKE_CAMERA_ID_REAR;
            default:
                Log.w(TAG, "convertCameraId: invalid camera id = " + camid);
        }
        return -1;
    }

    /**
     * Toggles, in one step, the picture callback, the motion result callback, the AF listener and
     * the orientation listener. The capability check decides whether motion results come from the
     * event finder or from slow motion event detection, and only that one source is hooked.
     */
    private void enableCallbacks(boolean enable) {
        Log.d(TAG, "enableCallbacks: " + enable);
        mEngine.getCallbackManager().enableElreVioPictureCallback(enable);

        if (mEngine.getCapability().isEventFinderSupported()) {
            mEngine.getCallbackManager().setEventFinderResultCallback(enable ? mEventFinderResultCallback : null);
        } else {
            mEngine.enableSlowMotionEventDetection(enable);
            mEngine.getCallbackManager().setSlowMotionEventDetectionEventCallback(enable ? mSlowMotionEventDetectionEventCallback : null);
        }
        mAeAfManager.setAutoFocusInfoListener(enable ? mAfInfoListener : null);

        if (enable) {
            CameraOrientationEventManager.getInstance(mEngine.getCameraContext().getContext()).registerListener(mCameraOrientationEventListener);
        } else {
            CameraOrientationEventManager.getInstance(mEngine.getCameraContext().getContext()).unregisterListener(mCameraOrientationEventListener);
        }
    }

    /**
     * Remembers the choice for stopElreVioSession and changes the capture request key only when it
     * differs from the current value. The lambda returns true only in that case, and false when
     * there is nothing to change.
     */
    private void enableEventFinder(boolean enable) {
        Log.d(TAG, "enableEventFinder: " + enable);
        mIsEnableEventFinder = enable;
        mEngine.applySettings(arguments -> {
            Integer value = enable ? 1 : 0;
            if (!arguments.equals(MakerPublicKey.SEM_REQUEST_CONTROL_EVENT_FINDER_MODE, value)) {
                arguments.set(MakerPublicKey.SEM_REQUEST_CONTROL_EVENT_FINDER_MODE, value);
                return true;
            }
            return false;
        });
    }

    /**
     * Returns null when the bundle has no surface under the key or when ImageWriter.newInstance
     * throws, so callers must allow a missing writer.
     */
    private ImageWriter getImageWriter(Bundle bundle, String key, int bufferCount) {
        ImageWriter writer = null;
        Surface surface = bundle.getParcelable(key);
        if (surface != null) {
            try {
                writer = ImageWriter.newInstance(surface, bufferCount);
                Log.i(TAG, "getImageWriter: " + key + " get success");
            } catch (Exception e) {
                Log.e(TAG, "getImageWriter: " + key + " surface get fail - " + e);
            }
        }
        return writer;
    }

    private Status getStatus() {
        return mStatus;
    }

    /**
     * Setting the current status again is ignored, so the log shows only real transitions.
     */
    private void setStatus(Status status) {
        if (status.equals(mStatus)) {
            return;
        }
        Log.d(TAG, "setStatus: " + mStatus.toString() + " -> " + status.toString());
        mStatus = status;
    }

    /**
     * Ends one capture. The progress counter is reset, the video snapshot request is notified, and
     * the capturing flag is cleared so that the next call posts the following capture or stops the
     * session.
     */
    private void handlePictureTakeComplete() {
        Log.i(TAG, "handlePictureTakeComplete: capture complete in " + (System.currentTimeMillis() - mCaptureStartTimeStamp) + "ms");
        mElapsedProgressCount = 0;
        if (mIsVideoMode) {
            mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_MULTI_VIDEO_SNAPSHOT);
        }
        setCapturing(false);
        if (mIsWaitingPendingCapture) {
            stopElreVioSession();
        } else {
            postHandleTakePicture();
        }
    }

    /**
     * Maps service error codes to UI info codes: -11 to 7, -10 to 8, -9 to 9 and -12 to 10. Any
     * other code reports -1, unless the manager is already IDLE, in which case it is ignored. No
     * status change happens here.
     */
    private void handleSTMessageError(Message msg) {
        Bundle messageBundle = msg.getData();
        int errorCode = messageBundle.getInt("service_error_code");
        Log.i(TAG, "handleSTMessageError : " + errorCode);
        switch (errorCode) {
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
            case -12:
                Log.w(TAG, "handleSTMessageError : there is not enough memory");
                sendElreVioInfo(10);
                break;
            default:
                if (getStatus().equals(Status.IDLE)) {
                    return;
                }
                sendElreVioInfo(-1);
                break;
        }
    }

    /**
     * Returns to INITIALIZED so another session can start. Removing every callback and message
     * drops pending capture retries and the stop timeout alike.
     */
    private void handleSTMessageProcessCancelled(Message msg) {
        Log.i(TAG, "handleSTMessageProcessCancelled");
        sendElreVioInfo(6);
        setStatus(Status.INITIALIZED);
        Optional.ofNullable(mElreVioHandler)
                .ifPresent(handler -> handler.removeCallbacksAndMessages(null));
    }

    /**
     * The id stored here is later written into the recording's extended data by
     * onElreVioVideoStopped.
     */
    private void handleSTMessageProcessStarted(Message msg) {
        Log.i(TAG, "handleSTMessageProcessStarted");
        mSessionId = msg.getData().getInt("current_sessionid");
    }

    /**
     * Returns to INITIALIZED and drops all pending posts. Video mode only notifies the capture
     * listeners. Photo mode passes the thumbnail, records the first capture URI as the last
     * content, notifies the capture and save listeners, then notifies the pending
     * STOP_SINGLE_TAKE_PHOTO request.
     */
    private void handleSTMessageProcessStopped(Message msg) {
        Log.i(TAG, "handleSTMessageProcessStopped");
        setStatus(Status.INITIALIZED);
        Optional.ofNullable(mElreVioHandler)
                .ifPresent(handler -> handler.removeCallbacksAndMessages(null));

        if (mIsVideoMode) {
            mEngine.postToUiThread(() -> {
                mEngine.getCaptureEventListeners().forEach(listener -> {
                    Log.i(TAG, "handleSTMessageProcessStopped onCaptureCompleted");
                    listener.onCaptureCompleted();
                });
            });
        } else {
            Bundle bundle = msg.getData();
            byte[] thumbByteArray = bundle.getByteArray("thumbnail_data");
            Size thumbnailSize = bundle.getSize("thumbnail_size");
            int thumbnailFormat = bundle.getInt("thumbnail_format");
            // The thumbnail and the URI are checked separately, so a missing thumbnail still lets
            // the saved picture be reported, and the reverse.
            if (thumbByteArray == null || thumbnailSize == null) {
                Log.w(TAG, "handleSTMessageProcessStopped : thumbnail data is null!");
            } else {
                ByteBuffer thumbBuffer = ByteBuffer.wrap(thumbByteArray);
                MakerInterface.ThumbnailCallback.DataInfo dataInfo = new MakerInterface.ThumbnailCallback.DataInfo(thumbnailFormat, thumbnailSize);
                Optional.ofNullable(mEngine.getThumbnailCallback())
                        .ifPresent(callback -> {
                            Log.i(TAG, "send onThumbnailTaken");
                            callback.onThumbnailTaken(thumbBuffer, dataInfo, null);
                        });
            }

            Uri uri = bundle.getParcelable("first_capture_uri");
            if (uri == null) {
                Log.w(TAG, "handleSTMessageProcessStopped : uri is null!");
            } else {
                int sessionId = bundle.getInt("current_sessionid");
                LastContentData lastContentData = (LastContentData) mEngine.getLastContentData();
                lastContentData.clear();
                lastContentData.setContentUriForReading(uri);
                lastContentData.updateLastContentData(null, null, Util.getCurrentTimeInMillis(),
                        mEngine.getOrientationForCapture(), Engine.ContentData.Type.IMAGE, sessionId);

                mEngine.postToUiThread(() -> {
                    mEngine.getCaptureEventListeners().forEach(listener -> {
                        Log.i(TAG, "handleSTMessageProcessStopped: send onCaptureCompleted");
                        listener.onCaptureCompleted();
                    });
                    Optional.ofNullable(mEngine.getGenericEventListener())
                            .ifPresent(listener -> {
                                Log.i(TAG, "handleSTMessageProcessStopped: send onPictureSaved");
                                listener.onPictureSaved(lastContentData, false);
                            });
                });
            }
            mEngine.getRequestQueue().notifyRequest(RequestId.STOP_SINGLE_TAKE_PHOTO);
        }
    }

    /**
     * Either surface can be null if the reply lacks it. Notifying WAIT_SINGLE_TAKE_SURFACE lets
     * the request that waits for these surfaces go on.
     */
    private void handleSTMessageRecorderInitialized(Message msg) {
        Log.i(TAG, "handleSTMessageRecorderInitialized");
        mMainRecordingSurface = (Surface) msg.getData().getParcelable("main_rec_surface");
        mSubRecordingSurface = (Surface) msg.getData().getParcelable("sub_rec_surface");
        Log.d(TAG, "handleSTMessageRecorderInitialized: recording surface : Main=" + mMainRecordingSurface + ", sub=" + mSubRecordingSurface);

        mEngine.getRequestQueue().notifyRequest(RequestId.WAIT_SINGLE_TAKE_SURFACE);
    }

    /**
     * Only photo mode moves to RECORDING_STARTED here. Video mode does it in
     * onElreVioVideoStarted.
     */
    private void handleSTMessageRecordingStarted(Message msg) {
        Log.i(TAG, "handleSTMessageRecordingStarted");
        if (!mIsVideoMode && getStatus().equals(Status.STARTED)) {
            setStatus(Status.RECORDING_STARTED);
            sendElreVioInfo(3);
        }
    }

    private void handleSTMessageServiceDeinitialized(Message msg) {
        Log.i(TAG, "handleSTMessageServiceDeinitialized");
        setStatus(Status.IDLE);
        sendElreVioInfo(2);
    }

    /**
     * Reply to SERVICE_INITIALIZE. It builds writers on the surfaces the service returned, and any
     * surface that is absent or fails leaves its writer null. The preview writer exists only in
     * photo mode. The latest orientation is sent (-1 if none has arrived yet). Then the status
     * moves to INITIALIZED, which is what allows startElreVioSession to proceed.
     */
    private void handleSTMessageServiceInitialized(Message msg) {
        Log.i(TAG, "handleSTMessageServiceInitialized");
        if (!mIsVideoMode) {
            mPreviewImageWriter = getImageWriter(msg.getData(), "preview_surface", SINGLE_TAKE_NUMBER_OF_BUFFER_FOR_PREVIEW);
        }
        mMainCameraImageWriter = getImageWriter(msg.getData(), "main_cap_surface", SINGLE_TAKE_NUMBER_OF_BUFFER_FOR_CAPTURE);
        mSubCameraImageWriter = getImageWriter(msg.getData(), "sub_cap_surface", SINGLE_TAKE_NUMBER_OF_BUFFER_FOR_CAPTURE);

        Message rotaionMsg;
        Bundle rotaionBundle;
        rotaionMsg = Message.obtain(null, 7); // SET_DEVICE_ORIENTATION
        rotaionBundle = new Bundle();
        rotaionBundle.putInt("device_orientation", mLatestOrientation);
        rotaionMsg.setData(rotaionBundle);
        sendMessageToSTService(rotaionMsg);
        setStatus(Status.INITIALIZED);
        sendElreVioInfo(1);
    }

    /**
     * Requires RECORDING_STARTED in video mode, and STARTED or RECORDING_STARTED in photo mode, no
     * capture in progress and normal capture type. It then enforces the interval. For example,
     * with a 3000 ms interval and a capture that began 1200 ms ago, it reposts itself 1800 ms
     * later; at overheat level 5 the interval is 20000 ms.
     */
    private void handleTakePicture() {
        if (mIsVideoMode) {
            if (getStatus() != Status.RECORDING_STARTED) {
                return;
            }
        } else {
            if ((getStatus() != Status.STARTED) && (getStatus() != Status.RECORDING_STARTED)) {
                return;
            }
        }
        if (isCapturing()) {
            Log.d(TAG, "handleTakePicture : there are any capture left on hold. waiting for done");
            return;
        }
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            Log.w(TAG, "handleTakePicture: this function didn't supported in burst capture mode");
            return;
        }

        long elreVioCaptureInterval = Feature.get(IntegerTag.SINGLE_TAKE_CAPTURE_INTERVAL);
        elreVioCaptureInterval = (mOverHeatLevel >= 5) ? CAPTURE_INTERVAL_FOR_OVERHEAT : elreVioCaptureInterval;
        long latestCaptureInterval = System.currentTimeMillis() - mCaptureStartTimeStamp;
        long remainingWaitTime = elreVioCaptureInterval - latestCaptureInterval;
        remainingWaitTime = remainingWaitTime < 0 ? 0 : remainingWaitTime;

        if (latestCaptureInterval < elreVioCaptureInterval) {
            Log.d(TAG, "handleTakePicture capture sequence comes too shortly. wait " + remainingWaitTime + "ms/"+elreVioCaptureInterval+"ms");
            Handler handler = mElreVioHandler;
            if (handler != null) {
                // Only one delayed retry is kept; an earlier pending retry is replaced so repeated
                // triggers do not pile up captures.
                handler.removeCallbacksAndMessages(mIntervalCaptureToken);
                handler.postDelayed(() -> handleTakePicture(), mIntervalCaptureToken, remainingWaitTime);
            }
            return;
        }

        int focusMode = mCameraSettings.getFocusMode();
        Log.d(TAG, "handleTakePicture : focusMode=" + focusMode + ", afState=" + mLatestAfState);
        // Focus modes 0, 1, 3 and 4 capture right away. Other modes are only logged, and because
        // the capturing flag stays clear, later triggers try again.
        switch (focusMode) {
            case 4:
            case 3:
            case 0:
                takeCapture();
                break;
            case 1:
                takeCapture();
                break;
            default:
                Log.w(TAG, "handleTakePicture : unsupported AF mode " + focusMode);
                break;
        }
    }

    /**
     * Reply codes 51 to 58 each route to one handler. A new service reply needs an entry here, or
     * mSTPServiceListener will drop it as unknown.
     */
    private void initializeSTMessageHandlerMap() {
        mSTMessageHandlerMap.put(58, (STServiceMessageHandler) msg -> handleSTMessageRecorderInitialized(msg));
        mSTMessageHandlerMap.put(51, (STServiceMessageHandler) msg -> handleSTMessageServiceInitialized(msg));
        mSTMessageHandlerMap.put(52, (STServiceMessageHandler) msg -> handleSTMessageServiceDeinitialized(msg));
        mSTMessageHandlerMap.put(57, (STServiceMessageHandler) msg -> handleSTMessageRecordingStarted(msg));
        mSTMessageHandlerMap.put(53, (STServiceMessageHandler) msg -> handleSTMessageProcessStarted(msg));
        mSTMessageHandlerMap.put(54, (STServiceMessageHandler) msg -> handleSTMessageProcessStopped(msg));
        mSTMessageHandlerMap.put(55, (STServiceMessageHandler) msg -> handleSTMessageProcessCancelled(msg));
        mSTMessageHandlerMap.put(56, (STServiceMessageHandler) msg -> handleSTMessageError(msg));
    }

    private boolean isCapturing() {
        return mIsCapturing;
    }

    private void setCapturing(boolean capturing) {
        Log.d(TAG, "setCapturing: set to " + capturing);
        mIsCapturing = capturing;
    }

    /**
     * Posting rather than calling directly moves the status and interval checks onto the STThread
     * handler. Before init or after deinit there is no handler, so nothing happens.
     */
    private void postHandleTakePicture() {
        Optional.ofNullable(mElreVioHandler)
                .ifPresent(handler -> handler.post(() -> handleTakePicture()));
    }

    /**
     * Photo mode only. The spacing between frames is computed in milliseconds from nanosecond
     * timestamps, for example a gap of 33,000,000 ns logs 33 ms, and it is 0 on the first frame or
     * when timestamps do not increase. Frames are forwarded only in STARTED or RECORDING_STARTED,
     * and a send failure reports -1 and tears the session down.
     */
    private MakerInterface.PreviewCallback mPreviewCallback = (buffer, mPreviewInfo, camDevice) -> {
        if (mIsVideoMode) {
            return;
        }

        long duration = mLatestPreviewTimeStamp > 0
                && (mPreviewInfo.getTimeStamp() - mLatestPreviewTimeStamp) > 0
                ? ((mPreviewInfo.getTimeStamp() - mLatestPreviewTimeStamp) / 1000000) : 0;
        mLatestPreviewTimeStamp = mPreviewInfo.getTimeStamp();
        if ((getStatus() == Status.STARTED) || (getStatus() == Status.RECORDING_STARTED)) {
            if (mPreviewImageWriter != null) {
                try {
                    Log.d(TAG, "onPreviewFrame: send preview timeStamp = " + mLatestPreviewTimeStamp + "[" + duration + "ms]");
                    sendBuffer(BuffType.PREVIEW, buffer, mLatestPreviewTimeStamp);
                } catch (Exception e) {
                    Log.e(TAG, "onPreviewFrame: exception occur on way to send preview to service" + e);
                    sendElreVioInfo(-1);
                    deinit();
                }
            } else {
                Log.w(TAG, "onPreviewFrame: not ready to write into the previewImageWriter");
            }
        }
    };

    /**
     * Copies one YUV frame into an image dequeued from the writer for its type and queues it with
     * the given timestamp. IllegalStateException from dequeue or queue drops the frame quietly;
     * other exceptions reach the caller, which reports -1 and calls deinit.
     */
    private void sendBuffer(BuffType buffType, ByteBuffer buffer, long timeStamp) {
        TraceWrapper.traceBegin("ElreVio-sendBuffer");
        Log.d(TAG, "sendBuffer : send [" + buffType.name() + "] start");
        Size transperntCamSize;
        ImageWriter transperntCamWriter;
        long startTimeStamp = System.currentTimeMillis();
        switch (buffType) {
            case PREVIEW:
                transperntCamSize = mRecordingSize;
                transperntCamWriter = mPreviewImageWriter;
                break;
            case MAIN_CAM:
                transperntCamSize = mMainCamPicSize;
                transperntCamWriter = mMainCameraImageWriter;
                mSendImageCount++;
                break;
            case SUB_CAM:
                transperntCamSize = mSubCamPicSize;
                transperntCamWriter = mSubCameraImageWriter;
                break;
            default:
                Log.w(TAG, "sendBuffer : unknown buffer type");
                return;
        }

        buffer.rewind();
        Image transparentImage;
        try {
            transparentImage = transperntCamWriter.dequeueInputImage();
        } catch (IllegalStateException e){
            Log.w(TAG, "sendBuffer: ", e);
            TraceWrapper.traceEnd();
            return;
        }
        Image.Plane[] transparentPlanes = transparentImage.getPlanes();

        ByteBuffer yData = transparentPlanes[0].getBuffer();
        // The Y copy takes the first width times height bytes, for example 2,073,600 bytes for
        // 1920x1080. The size comes from the field for this buffer type, so it must match the
        // incoming frame.
        buffer.position(0).limit(transperntCamSize.getWidth() * transperntCamSize.getHeight());
        yData.put(buffer);

        ByteBuffer uData = transparentPlanes[1].getBuffer();
        // The second plane gets every remaining byte except the last. After that the source
        // position is at capacity minus one, so the third plane gets only the final byte, written
        // one byte before where the second plane's copy stopped.
        buffer.limit(buffer.capacity() - 1);
        uData.put(buffer);

        ByteBuffer vData = transparentPlanes[2].getBuffer();
        vData.position(uData.position() - 1);
        buffer.limit(buffer.capacity());
        vData.put(buffer);

        transparentImage.setTimestamp(timeStamp);
        try {
            transperntCamWriter.queueInputImage(transparentImage);
        } catch (IllegalStateException e){
            Log.w(TAG, "sendBuffer: ", e);
            TraceWrapper.traceEnd();
            return;
        }
        // The source buffer is rewound so the caller can read it again from the start after the
        // copy.
        buffer.rewind();
        long endTimeStamp = System.currentTimeMillis();
        Log.d(TAG, "sendBuffer : send [" + buffType.name() + "] end [" + (endTimeStamp - startTimeStamp) + "ms]");
        TraceWrapper.traceEnd();
    }

    /**
     * Picks the buffer type from the camera id. A frame counts as MAIN_CAM only when it comes from
     * the main camera and has the FIRST picture type; everything else is sent as SUB_CAM. The
     * front dynamic FOV camera id is first mapped to 103 so it matches mMainCameraID.
     */
    private void sendCaptureData(ByteBuffer imageBuffer, PictureDataInfo expectedResultInfo, int cameraId) {
        int targetCameraId = cameraId;
        if (Feature.get(IntegerTag.FRONT_DYNAMIC_FOV_CAMERA_ID) == cameraId) {
            targetCameraId = 103;
        }
        sendCaptureData(imageBuffer, expectedResultInfo, targetCameraId,
                targetCameraId == mMainCameraID && expectedResultInfo.getPicType().equals(PictureDataInfo.PicType.FIRST) ? BuffType.MAIN_CAM : BuffType.SUB_CAM);
    }

    /**
     * Ignores frames unless the status is STARTED or RECORDING_STARTED. A missing sensor timestamp
     * becomes 0. For camera 20, SUB_CAM frames are labelled REAR_WIDE and main frames REAR.
     */
    private void sendCaptureData(ByteBuffer imageBuffer, PictureDataInfo expectedResultInfo, int cameraId, BuffType buffType) {
        if (!getStatus().equals(Status.STARTED) && !getStatus().equals(Status.RECORDING_STARTED)) {
            Log.v(TAG, "sendCaptureData: ignore this capture data. status=" + getStatus());
            return;
        }
        long timeStamp = (long) Optional.ofNullable(expectedResultInfo.getCaptureResult().get(CaptureResult.SENSOR_TIMESTAMP)).orElse(0L);

        int targetCameraId = cameraId;
        if (Feature.get(IntegerTag.FRONT_DYNAMIC_FOV_CAMERA_ID) == cameraId) {
            targetCameraId = 103;
        }
        int stCameraId = targetCameraId == 20 && buffType.equals(BuffType.SUB_CAM)
                ? SINGLE_TAKE_CAMERA_ID_REAR_WIDE : convertCameraId(targetCameraId);

        // In burst mode every frame goes to the scorer and only accepted frames are sent. The
        // frame size given to the scorer is the main picture size for every frame, and
        // ByteBuffer.array() works only on an array-backed buffer.
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_BURST_CAPTURE) && (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST)) {
            if (buffType.equals(BuffType.MAIN_CAM)) {
                mCaptureCount++;
            }
            TraceWrapper.traceBegin("ElreVio-RMEngine");
            long rmEngineStartTimeStamp = System.currentTimeMillis();
            InputFrameData inputFrameData = new InputFrameData(imageBuffer.array(), mMainCamPicSize.getWidth(),
                    mMainCamPicSize.getHeight(), timeStamp, stCameraId);
            OutputResultInfo resultInfo = mRapidEngineScore.processFrame(inputFrameData);
            long rmEngineEndTimeStamp = System.currentTimeMillis();

            Log.v(TAG, "sendCaptureData() RapidEngineScorerSync isAccepted=" + resultInfo.isAccepted()
                    + " [" + (rmEngineEndTimeStamp - rmEngineStartTimeStamp) + "ms]");
            TraceWrapper.traceEnd();

            if (!resultInfo.isAccepted()) {
                Log.d(TAG, "sendCaptureData: RapidEngineScorerSync reject this image. reason=" + resultInfo.getRejectedEngineName());
                return;
            }
        } else {
            // In normal mode one main and one sub frame pass per takeCapture. For example, if a
            // capture produces two main frames, the second finds mIsWaitFirstMainImage false and
            // returns.
            if (buffType.equals(BuffType.MAIN_CAM)) {
                if (!mIsWaitFirstMainImage) {
                    return;
                }
                mCaptureCount++;
                mIsWaitFirstMainImage = false;
            } else {
                if (!mIsWaitFirstSubImage) {
                    return;
                }
                mIsWaitFirstSubImage = false;
            }
        }

        try {
            sendBuffer(buffType, imageBuffer, timeStamp);
        } catch (Exception e) {
            Log.e(TAG, "exception occur on way to send image to service " + e);
            sendElreVioInfo(-1);
            deinit();
            return;
        }

        // Each forwarded frame is followed by its metadata. Missing capture result keys default to
        // 0, and location may be null. The scene index and brightness come from the latest update.
        Message msg = Message.obtain(null, 6); // SET_CAM_CAPTURE_INFO
        Bundle messageBundle = new Bundle();
        messageBundle.putLong("timestamp", timeStamp);
        messageBundle.putLong("exposureTime",
                (long) Optional.ofNullable(expectedResultInfo.getCaptureResult().get(CaptureResult.SENSOR_EXPOSURE_TIME)).orElse(0L));
        messageBundle.putFloat("lens_aperture",
                (float) Optional.ofNullable(expectedResultInfo.getCaptureResult().get(CaptureResult.LENS_APERTURE)).orElse(0.0f));
        messageBundle.putInt("sensor_sensitivity",
                (int) Optional.ofNullable(expectedResultInfo.getCaptureResult().get(CaptureResult.SENSOR_SENSITIVITY)).orElse(0));
        messageBundle.putFloat("focal_length",
                (float) Optional.ofNullable(expectedResultInfo.getCaptureResult().get(CaptureResult.LENS_FOCAL_LENGTH)).orElse(0.0f));
        messageBundle.putInt("awb_mode",
                (int) Optional.ofNullable(expectedResultInfo.getCaptureResult().get(CaptureResult.CONTROL_AWB_MODE)).orElse(0));
        messageBundle.putInt("flash_state",
                (int) Optional.ofNullable(expectedResultInfo.getCaptureResult().get(CaptureResult.FLASH_STATE)).orElse(0));
        messageBundle.putParcelable("location", expectedResultInfo.getCaptureResult().get(CaptureResult.JPEG_GPS_LOCATION));
        messageBundle.putInt("scene_index", mLatestSceneIndex);
        messageBundle.putInt("brightness", mLatestBrightnessValue);
        messageBundle.putInt("jpeg_orientation",
                (int) Optional.ofNullable(expectedResultInfo.getCaptureResult().get(CaptureResult.JPEG_ORIENTATION)).orElse(0));
        messageBundle.putInt("cam_id", stCameraId);
        msg.setData(messageBundle);
        sendMessageToSTService(msg);
    }

    /**
     * Unknown codes are logged as warnings but sent anyway; the command map only affects logging.
     */
    private void sendMessageToSTService(Message msg) {
        if (mCommandMap.get(msg.what) != null) {
            Log.d(TAG, "sendMessageToSTService : [" + mCommandMap.get(msg.what) + "]");
        } else {
            Log.w(TAG, "sendMessageToSTService : unknown msg " + msg.what);
        }

        STPServiceClient.getInstance().sendMessage(msg);
    }

    /**
     * Delivered on the UI thread. consumePendingEvent posts its replay as a separate UI task, so
     * the current code reaches the listener before the queued ones. Without a listener the code is
     * queued.
     */
    private void sendElreVioInfo(int info) {
        mEngine.postToUiThread(() -> {
            if (mElreVioEventListener != null) {
                consumePendingEvent();
                mElreVioEventListener.onInfo(info);
            } else {
                Log.d(TAG, "onElreVioEvent: shooting-mode is not activated");
                mPendingEvent.add(info);
            }
        });
    }

    /**
     * Builds PROCESS_START from the current settings, and the log string repeats each value. The
     * scaler flip applies only to front-facing cameras. In photo mode a new JPEG output path is
     * created as a side effect and used as the storage path.
     */
    private void sendToStart() {
        Log.d(TAG, "sendToStart");
        Message msg = Message.obtain(null, 3); // PROCESS_START
        Bundle messageBundle = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        int cameraFacing = mCameraSettings.getCameraFacing();
        int saveAsFlipped = (cameraFacing == CameraCharacteristics.LENS_FACING_FRONT) ? mCameraSettings.getSaveAsFlipped() : 0;
        messageBundle.putInt("scaler_flip_mode", saveAsFlipped);
        stringBuilder.append("scaler_flip_mode").append("=").append(saveAsFlipped).append(",");
        messageBundle.putInt("sensor_flip_mode", mCameraSettings.getSensorFlipMode());
        stringBuilder.append("sensor_flip_mode").append("=").append(mCameraSettings.getSensorFlipMode()).append(",");
        final String storagePath;
        if (mIsVideoMode) {
            storagePath = RecordingUtil.createVideoDirectory(mRecordingManager.getRecordingStorage());
        } else {
            mEngine.createNewOutputFilePath(InternalEngine.PictureSavingType.JPEG);
            storagePath = mEngine.getNewOutputFilePath();
        }
        // Only burst sessions carry a frame rate, fixed at 10.
        if (mCaptureType == SINGLE_TAKE_CAPTURE_TYPE_BURST) {
            messageBundle.putInt("burst_shot_fps", 10);
            stringBuilder.append("burst_shot_fps").append("=").append(10).append(",");
        }
        messageBundle.putString("cam_storage_path", storagePath);
        stringBuilder.append("cam_storage_path").append("=").append(storagePath).append(",");
        messageBundle.putInt("capture_type", mCaptureType);
        stringBuilder.append("capture_type").append("=").append(mCaptureType).append(",");
        messageBundle.putLong("latest_timestamp", mLatestPreviewTimeStamp);
        stringBuilder.append("latest_timestamp").append("=").append(mLatestPreviewTimeStamp).append(",");
        messageBundle.putParcelable("location", CameraLocationManager.getInstance(mEngine.getCameraContext()).getCurrentLocation());
        messageBundle.putBoolean("generate_filtered_video", mCameraSettings.getElreVioCustomizedOptionFilteredVideos() == 1);
        stringBuilder.append("generate_filtered_video")
                .append("=")
                .append(mCameraSettings.getElreVioCustomizedOptionFilteredVideos() == 1)
                .append(",");
        messageBundle.putBoolean("generate_filtered_photo", mCameraSettings.getElreVioCustomizedOptionFilteredPhotos() == 1);
        stringBuilder.append("generate_filtered_photo")
                .append("=")
                .append(mCameraSettings.getElreVioCustomizedOptionFilteredPhotos() == 1)
                .append(",");
        messageBundle.putBoolean("generate_speed_effect_video", mCameraSettings.getElreVioCustomizedOptionSpeedEffectClips() == 1);
        stringBuilder.append("generate_speed_effect_video")
                .append("=")
                .append(mCameraSettings.getElreVioCustomizedOptionSpeedEffectClips() == 1)
                .append(",");
        messageBundle.putBoolean("generate_live_focus", mCameraSettings.getElreVioCustomizedOptionLiveFocus() == 1);
        stringBuilder.append("generate_live_focus")
                .append("=")
                .append(mCameraSettings.getElreVioCustomizedOptionLiveFocus() == 1)
                .append(",");
        messageBundle.putBoolean("generate_wide_and_crop", mCameraSettings.getElreVioCustomizedOptionWideAndCropped() == 1);
        stringBuilder.append("generate_wide_and_crop")
                .append("=")
                .append(mCameraSettings.getElreVioCustomizedOptionWideAndCropped() == 1)
                .append(",");
        // Highlight videos need both the user option and device feature support.
        boolean generateHighlightVideo = (mCameraSettings.getElreVioCustomizedOptionHighlightVideos() == 1);
        generateHighlightVideo = Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS) && generateHighlightVideo;
        messageBundle.putBoolean("generate_highlight_video", generateHighlightVideo);
        stringBuilder.append("generate_highlight_video")
                .append("=")
                .append(generateHighlightVideo)
                .append(",");
        int beautyLevel = (cameraFacing == CameraCharacteristics.LENS_FACING_FRONT) ?
                mCameraSettings.getFrontBeautySmoothnessLevel() : mCameraSettings.getBackBeautySmoothnessLevel();
        messageBundle.putInt("beauty_level", beautyLevel);
        stringBuilder.append("beauty_level").append("=").append(beautyLevel);

        msg.setData(messageBundle);
        Log.d(TAG, "sendToStart() " + stringBuilder.toString());
        sendMessageToSTService(msg);
    }

    /**
     * Video sessions hold back the stop while the recording manager is still recording, stopping
     * or cancelling, or the status is still STARTED; onElreVioVideoStopped or the motion callbacks
     * call this again later. The stop is skipped in SHUTDOWN and once INITIALIZED has been reached
     * again. Otherwise it cancels the timeout and sends PROCESS_STOP, with the video path in video
     * mode.
     */
    private void sendToStop() {
        if (mIsVideoMode && (mEngine.getRecordingManager().getRecordingState().equals(RecordingManager.RecordingState.RECORDING)
                || mEngine.getRecordingManager().getRecordingState().equals(RecordingManager.RecordingState.STOPPING)
                || mEngine.getRecordingManager().getRecordingState().equals(RecordingManager.RecordingState.CANCELLING)
                || getStatus() == Status.STARTED)) {
            Log.d(TAG, "sendToStop: ignore it. waiting for recording done. recording state=" + mEngine.getRecordingManager().getRecordingState());
        } else if (mEngine.getCurrentState() == Engine.State.SHUTDOWN) {
            Log.d(TAG, "sendToStop: Shutdown state. stop command will be called another stop processor.");
        } else if (getStatus() == Status.INITIALIZED) {
            return;
        } else {
            Optional.ofNullable(mElreVioHandler)
                    .ifPresent(handler -> handler.removeCallbacks(mEventFinderExpiredRunnable));

            Message msg = Message.obtain(null, 4); // PROCESS_STOP
            if (mIsVideoMode) {
                Bundle bundle = new Bundle();
                bundle.putString("video_file_path", mRecordingFilePath);
                if (mRecordingFilePath == null) {
                    Log.w(TAG, "sendToStop: this message have not video file path");
                }
                msg.setData(bundle);
            }
            sendMessageToSTService(msg);
        }
    }

    /**
     * Each init creates a new thread and a handler bound to its looper. deinit is what removes
     * them.
     */
    private void startHandlerThreads() {
        mElreVioHandlerThread = new HandlerThread("STThread");
        mElreVioHandlerThread.start();
        mElreVioHandler = new Handler(mElreVioHandlerThread.getLooper());
    }

    /**
     * quitSafely lets messages that are already due run and drops future delayed ones, and join
     * waits for that. If the wait is interrupted, the looper is quit at once. Either way both
     * fields are cleared.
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

    /**
     * Marks a capture in progress, refreshes scene and brightness, sets the number of completion
     * callbacks to wait for, queues the engine capture request for the current mode, and arms the
     * first-image gates. The start time set here drives the interval check in handleTakePicture.
     */
    private void takeCapture() {
        Log.d(TAG, "takeCapture: type=" + mCaptureType);
        setCapturing(true);
        mEngine.updateCaptureInfo(true);
        updateSceneDetectInfo();
        mLatestBrightnessValue = mEngine.getBrightnessValueForCapture();
        if (mCameraSettings.getElreVioCustomizedOptionUseMultiRecording() == 1) {
            mNeedProgressCount = 4;
        } else {
            mNeedProgressCount = 2;
        }
        if (mIsVideoMode) {
            mEngine.getRequestQueue().addRequest(RequestId.TAKE_MULTI_VIDEO_SNAPSHOT, mEngine.getDynamicShotInfoListForCapture());
        } else {
            mEngine.getRequestQueue().addRequest(RequestId.TAKE_SINGLE_TAKE_CAPTURE, mEngine.getDynamicShotInfoForCapture());
        }
        mIsWaitFirstSubImage = true;
        mIsWaitFirstMainImage = true;
        mCaptureStartTimeStamp = System.currentTimeMillis();
    }

    /**
     * Fills the initialize bundle from values set by updateSessionInformation, so it must run
     * after that method. Recorder info is always included. Preview info and thumbnail size are
     * added in photo mode, and capture info depends on multi recording and the current camera id.
     */
    private void updateBundleData(Bundle messageBundle) {
        StringBuilder stringBuilder = new StringBuilder();
        int[] mainRecInfo = {
                mRecordingSize.getWidth(),
                mRecordingSize.getHeight(),
                convertCameraId(mMainCameraID),
                mCameraSettings.getCameraFacing(mMainCameraID)
        };
        messageBundle.putIntArray("main_rec_info", mainRecInfo);
        stringBuilder.append("recorder[").append(mRecordingSize).append(",")
                .append(convertCameraId(mMainCameraID)).append(",")
                .append(mCameraSettings.getCameraFacing(mMainCameraID))
                .append("]");
        if (!mIsVideoMode) {
            int[] previewInfo = {
                    mRecordingSize.getWidth(),
                    mRecordingSize.getHeight(),
                    convertCameraId(mMainCameraID),
                    mEngine.getCapability().getLensFacing()
            };
            messageBundle.putIntArray("preview_info", previewInfo);
            stringBuilder.append("preview[").append(mRecordingSize).append(",")
                    .append(convertCameraId(mMainCameraID)).append(",")
                    .append(mEngine.getCapability().getLensFacing())
                    .append("]");
            messageBundle.putSize("thumbnail_size", mThumbnailSize);
            stringBuilder.append(",thumb[").append(mThumbnailSize).append("],");
        }
        stringBuilder.append("CamInfo[");
        if (mCameraSettings.getElreVioCustomizedOptionUseMultiRecording() == 1) {
            int[] mainCapInfo = {
                    mMainCamPicSize.getWidth(),
                    mMainCamPicSize.getHeight(),
                    convertCameraId(mMainCameraID)
            };
            messageBundle.putIntArray("main_cap_info", mainCapInfo);
            stringBuilder.append("mainId=").append(convertCameraId(mMainCameraID))
                    .append(",mainSize=").append(mMainCamPicSize);
            int[] subCapInfo = {
                    mSubCamPicSize.getWidth(),
                    mSubCamPicSize.getHeight(),
                    convertCameraId(mSubCameraID)
            };
            messageBundle.putIntArray("sub_cap_info", subCapInfo);
            stringBuilder.append(",subId=").append(convertCameraId(mSubCameraID))
                    .append(",subSize=").append(mSubCamPicSize);
        } else {
            int cameraId = mCameraSettings.getCameraId();
            switch (cameraId) {
                case 0:
                case 1:
                case 103:
                    int[] mainCapInfo = {
                            mMainCamPicSize.getWidth(),
                            mMainCamPicSize.getHeight(),
                            convertCameraId(cameraId)
                    };
                    messageBundle.putIntArray("main_cap_info", mainCapInfo);
                    stringBuilder.append("mainId=").append(convertCameraId(cameraId))
                            .append(",mainSize=").append(mMainCamPicSize);
                    break;
                case 20:
                    mainCapInfo = new int[]{
                            mMainCamPicSize.getWidth(),
                            mMainCamPicSize.getHeight(),
                            convertCameraId(cameraId)
                    };
                    messageBundle.putIntArray("main_cap_info", mainCapInfo);
                    stringBuilder.append("mainId=").append(convertCameraId(cameraId))
                            .append(",mainSize=").append(mMainCamPicSize);
                    // Camera 20 gets a REAR_WIDE sub entry under the same two capability
                    // conditions that made updateSessionInformation set the sub picture size, here
                    // checked on getCapability(20).
                    if (mEngine.getCapability(cameraId).isElreVioSecondPictureConfigSupported()
                            || !mEngine.getCapability(cameraId).isElreVioSupportPartialCapture()) {
                        int[] subCapInfo = {
                                mSubCamPicSize.getWidth(),
                                mSubCamPicSize.getHeight(),
                                SINGLE_TAKE_CAMERA_ID_REAR_WIDE
                        };
                        messageBundle.putIntArray("sub_cap_info", subCapInfo);
                        stringBuilder.append(",subId=").append(SINGLE_TAKE_CAMERA_ID_REAR_WIDE)
                                .append(",subSize=").append(mSubCamPicSize);
                    }
                    break;
                default:
                    Log.w(TAG, "updateBundleData: Invalid CameraId = " + cameraId);
                    break;
            }
        }
        stringBuilder.append("]");
        Log.d(TAG, "updateBundleData: " + stringBuilder);
    }

    /**
     * Converts the engine's detected scene event into the scene index sent with capture info.
     */
    private void updateSceneDetectInfo() {
        int sceneIndex = mCameraSettings.getDetectedSceneEvent();
        Log.d(TAG, "updateSceneDetectInfo index : " + sceneIndex);
        mLatestSceneIndex = IntelligentUtil.convertToSceneIndex(sceneIndex);
    }

    /**
     * Recomputes everything per session, resetting ids and sizes first so nothing from a previous
     * session leaks through. An unsupported camera id leaves main and sub at -1 with null sizes.
     */
    private void updateSessionInformation() {
        StringBuilder stringBuilder = new StringBuilder();
        mMainCamPicSize = null;
        mSubCamPicSize = null;
        mMainCameraID = -1;
        mSubCameraID = -1;

        if (mIsVideoMode) {
            mRecordingSize = Resolution.getResolution(mCameraSettings.getCamcorderResolution()).getSize();
        } else {
            mRecordingSize = mEngine.getFixedSurfaceSize();
        }
        stringBuilder.append("recordingSize=").append(mRecordingSize);
        if (!mIsVideoMode) {
            mThumbnailSize = Util.findThumbnailSize(mEngine.getCapability().getAvailableThumbnailSizes(), mRecordingSize);
            stringBuilder.append(",thumbSize=").append(mThumbnailSize);
        }
        stringBuilder.append(",pic size[");
        if (mCameraSettings.getElreVioCustomizedOptionUseMultiRecording() == 1) {
            // The first id in the list becomes main and every later id is written to sub, so with
            // more than two ids the last one wins. Front cameras with dynamic FOV under sensor
            // crop use the normal-angle size.
            List<Integer> cameraIds = CameraId.getIdList(mCameraSettings.getCameraId());
            Resolution availResolution;
            for (Integer id : cameraIds) {
                availResolution = Resolution.getResolution(mCameraSettings.getCameraResolution(id));
                Size availSize = availResolution.getSize();
                if (mEngine.getCapability(id).getLensFacing() == CameraCharacteristics.LENS_FACING_FRONT && mEngine.getCapability(id).isDynamicFovSupported() && mEngine.getCameraContext().isSensorCropEnabled()) {
                    availSize = CameraResolution.getNormalAngleResolutionBySensorCropAngle(availResolution).getSize();
                }
                if (id.equals(cameraIds.get(0))) {
                    mMainCameraID = id;
                    mMainCamPicSize = availSize;
                } else {
                    mSubCameraID = id;
                    mSubCamPicSize = availSize;
                }
            }
            stringBuilder.append("main[").append(mMainCameraID).append("]=").append(mMainCamPicSize)
                    .append(",sub[").append(mSubCameraID).append("]=").append(mSubCamPicSize);
        } else {
            int cameraId = mCameraSettings.getCameraId();
            switch (cameraId) {
                case 0:
                    mMainCameraID = cameraId;
                    mMainCamPicSize = Resolution.getResolution(mCameraSettings.getBackCameraResolution()).getSize();
                    stringBuilder.append("main[").append(mMainCameraID).append("]=").append(mMainCamPicSize);
                    break;
                case 20:
                    mMainCameraID = cameraId;
                    mMainCamPicSize = Resolution.getResolution(mCameraSettings.getBackCameraResolution()).getSize();
                    stringBuilder.append("main[").append(mMainCameraID).append("]=").append(mMainCamPicSize);
                    if (mEngine.getCapability().isElreVioSecondPictureConfigSupported()
                            || !mEngine.getCapability().isElreVioSupportPartialCapture()) {
                        // The sub camera reuses id 20 and takes its size from the current camera
                        // resolution, while the main takes the back camera resolution.
                        mSubCameraID = cameraId;
                        mSubCamPicSize = Resolution.getResolution(mCameraSettings.getCameraResolution()).getSize();
                        stringBuilder.append(",sub[").append(mSubCameraID).append("]=").append(mSubCamPicSize);
                    }
                    break;
                case 1:
                case 103:
                    mMainCameraID = cameraId;
                    Resolution resolution = Resolution.getResolution(mCameraSettings.getFrontCameraResolution());
                    if (mEngine.getCameraContext().isSensorCropEnabled()) {
                        mMainCamPicSize = CameraResolution.getNormalAngleResolutionBySensorCropAngle(resolution).getSize();
                    } else {
                        mMainCamPicSize = resolution.getSize();
                    }
                    stringBuilder.append("main[").append(mMainCameraID).append("]=").append(mMainCamPicSize);
                    break;
                default:
                    Log.w(TAG, "updateSessionInformation: Invalid CameraId = " + cameraId);
            }
        }
        stringBuilder.append("]");
        Log.d(TAG, "updateSessionInformation: " + stringBuilder);
    }

    /**
     * Receives one reply Message from the service; the entries are registered in
     * initializeSTMessageHandlerMap.
     */
    @FunctionalInterface
    private interface STServiceMessageHandler {
        void handle(Message msg);
    }

    /**
     * Usual path: init sets INITIALIZING, the service reply sets INITIALIZED, startElreVioSession
     * sets STARTED, then RECORDING_STARTED follows from the video start or the service's recording
     * reply. Stop and cancel lead to STOPPING or CANCELLING, and the service's stopped or
     * cancelled reply returns to INITIALIZED. deinit or the deinitialized reply returns to IDLE.
     */
    private enum Status {
        IDLE,               //default state
        INITIALIZING,       //init() was called
        INITIALIZED,        //initialize is done
        STARTED,            //session started
        RECORDING_STARTED,  //recording started
        STOPPING,           //stop session
        CANCELLING          //cancel recording and capture
    }

    /**
     * Chooses the frame size and the writer in sendBuffer; only MAIN_CAM adds to mSendImageCount.
     */
    private enum BuffType {
        PREVIEW,           //preview buffer
        MAIN_CAM,          //main camera buffer
        SUB_CAM            //sub camera buffer
    }
}
