/*
 * Drives a motion-photo recorder alongside the camera preview, so that each still capture can have
 * a short video stored and then merged into the final image file. Frames reach the recorder
 * through an MPBufferChannel, fed either from preview callbacks, from an effect-processor surface,
 * or from a surface handed out by createSurface, depending on getCurrentMode. startMotionPhoto
 * builds the recorder on first use and stopMotionPhoto halts it. Each capture calls storeVideo and
 * then either composeImage or cancelMotionPhoto, linked through a queue of store ids. A single
 * ReentrantLock guards the recorder, the channel, the id queue and the started flag across camera,
 * preview and caller threads.
 */
package com.sec.android.app.camera.engine.capture;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.ContentValues;
import android.graphics.ImageFormat;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.container.FrameWatermark;
import com.samsung.android.camera.core2.container.MotionPhotoVdisInfo;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.motionphoto.CaptureEvent;
import com.samsung.android.motionphoto.MPBufferChannel;
import com.samsung.android.motionphoto.MPCaptureMode;
import com.samsung.android.motionphoto.MPComposeInfo;
import com.samsung.android.motionphoto.MPOption;
import com.samsung.android.motionphoto.MPShutterSoundTiming;
import com.samsung.android.motionphoto.MPShutterSoundType;
import com.samsung.android.motionphoto.MPStoreInfo;
import com.samsung.android.motionphoto.MPVdisMeta;
import com.samsung.android.motionphoto.MotionPhotoDirector;
import com.samsung.android.motionphoto.MotionPhotoMaker;
import com.samsung.vcore.sum.core.message.Response;
import com.sec.android.app.camera.engine.capture.interfaces.MotionPhotoManager;
import com.sec.android.app.camera.engine.core.interfaces.MotionPhotoCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.Util;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

public class MotionPhotoManagerImpl implements MotionPhotoManager, InternalEngine.PreviewCallbackListener,
        MotionPhotoVdisInfoCallback {
    private static final String TAG = "MotionPhotoManager";

    /**
     * Milliseconds storeVideo waits for the recorder to return a store id before it gives up and
     * queues INVALID_REQUEST_ID instead.
     */
    private static final long MOTION_PHOTO_STORE_TIMEOUT = 3000L;
    /**
     * Queued when no store id was obtained, so the queue still holds one entry per storeVideo
     * call.
     */
    private static final long INVALID_REQUEST_ID = -1L;
    /**
     * Passed as-is to MPOption.Builder.setCaptureSoundDuration when the recorder is created.
     */
    private static final int RECORDING_COMPLETE_SOUND_DURATION = 450;
    private final InternalEngine mEngine;
    private final InternalCaptureManager mCaptureManager;
    private final CameraSettings mCameraSettings;
    private final MotionPhotoCallbackManager mCallbackManager;
    /**
     * Store ids in storeVideo call order: storeVideo appends at the tail, composeImage consumes
     * the head (oldest) and cancelMotionPhoto drops the tail (newest).
     */
    private final Deque<Long> mRequestIds = new ArrayDeque<>();

    private MotionPhotoMaker mMotionPhotoMaker;
    private MPBufferChannel mBufferChannel;
    private InternalCaptureManager.MotionPhotoEventListener mMotionPhotoEventListener;

    /**
     * Guards mMotionPhotoMaker, mBufferChannel, mRequestIds, mIsMotionPhotoStarted and
     * mLastPreviewTimeStamp; reentrancy matters because startMotionPhoto and release call locking
     * methods while already holding it.
     */
    private ReentrantLock mLock = new ReentrantLock();
    private boolean mIsMotionPhotoStarted;
    /**
     * Raw preview frame timestamp in nanoseconds; zero means no frame has arrived since the last
     * reset, and storeVideo then falls back to the request timestamp.
     */
    private long mLastPreviewTimeStamp = 0L;
    /**
     * Gap between elapsedRealtime and uptimeMillis in microseconds, fixed at initialize; e.g. 5000
     * ms against 4000 ms gives 1_000_000 us.
     */
    private long mTimeStampOffset;

    public MotionPhotoManagerImpl(InternalEngine engine, InternalCaptureManager captureManager,
                                  MotionPhotoCallbackManager callbackManager) {
        mEngine = engine;
        mCaptureManager = captureManager;
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
        mCallbackManager = callbackManager;
    }

    /**
     * Closes and forgets the current channel so a new one can replace it; does nothing when none
     * is open.
     */
    private void closeBufferChannel() {
        if (mBufferChannel != null) {
            Log.i(TAG, "closeBufferChannel : " + mBufferChannel);
            mBufferChannel.close();
            mBufferChannel = null;
        }
    }

    /**
     * Asks the watermark generator for a motion-photo watermark sized to the recorder's encoding
     * width and height, so the overlay matches the encoded video rather than the preview, and
     * attaches its rect and bitmap to the store request.
     */
    private void createFrameWatermark(MPStoreInfo.Builder builder, CaptureInfo captureInfo) {
        Log.i(TAG, "createFrameWatermark : start");
        int width = (int) mMotionPhotoMaker.getParameter("encoding-width");
        int height = (int) mMotionPhotoMaker.getParameter("encoding-height");

        FrameWatermark watermark = (FrameWatermark) mCaptureManager.getWatermarkInfoGenerator(captureInfo)
                .createWatermarkInfo(new WatermarkIngredients.Builder(WatermarkIngredients.Usage.MOTION_PHOTO,
                        new Size(width, height)).build());

        builder.setWatermark(watermark.rect, watermark.bitmap);

        Log.i(TAG, "createFrameWatermark : end");
    }

    /**
     * Maps the MOTION_PHOTO_CAPTURE_MODE setting: 1 gives getMode(3f, 1f), 0 gives getMode(3f,
     * 0.5f); any other value throws, which startMotionPhoto catches and turns into a false return.
     */
    private MPCaptureMode getMPCaptureMode(int mode) {
        switch (mode) {
            case 1:
                return MPCaptureMode.getMode(3f, 1f);
            case 0:
                return MPCaptureMode.getMode(3f, 0.5f);
            default:
                throw new IllegalArgumentException("Unsupported mode: " + mode);
        }
    }

    /**
     * Runs as the completion callback of MotionPhotoMaker.start; in FILTER mode it then hands the
     * channel's input surface to the engine.
     */
    private void handleMotionPhotoStarted() {
        Log.i(TAG, "handleMotionPhotoStarted : recorder started");

        if (mMotionPhotoMaker == null) {
            Log.e(TAG, "handleMotionPhotoStarted : MotionPhotoComposer is released");
            return;
        }

        if (getCurrentMode() == Mode.FILTER) {
            mEngine.setMotionPhotoSurface(mBufferChannel.getSurface());
        }
    }

    private void handleMotionPhotoStopped() {
        Log.i(TAG, "handleMotionPhotoStopped : recorder stopped");
    }

    /**
     * Completion listener for captures: a LAST_SHOT event notifies the event listener whether or
     * not the capture succeeded, and a failure is only logged.
     */
    private void handleCaptureEvents(Boolean success, List<CaptureEvent> events) {
        if (events.contains(CaptureEvent.LAST_SHOT)) {
            handleMotionPhotoCaptureDone();
        }

        if (!success) {
            Log.d(TAG, "failed: events=" + events.stream()
                    .map(CaptureEvent::toString)
                    .collect(Collectors.joining(", ")));
        }
    }

    /**
     * Shared by the capture-done callback and composeImage's failure path so the listener hears
     * about completion either way.
     */
    private void handleMotionPhotoCaptureDone() {
        if (mMotionPhotoEventListener != null) {
            mMotionPhotoEventListener.onMotionPhotoCaptureCompleted();
        }
    }

    /**
     * Called from startMotionPhoto with mLock held. The recorder is built only once and reused by
     * later starts until release nulls it, so option changes made here take effect only after a
     * release.
     */
    private void prepareStartMotionPhoto(Mode mode, Size fixedSurfaceSize) {
        if (mMotionPhotoMaker == null) {
            MotionPhotoDirector motionPhotoDirector = MotionPhotoDirector.of(
                    mEngine.getCameraContext().getApplicationContext());
            MPOption.Builder builder = MPOption.newBuilder();
            builder.setSharableTag("CameraMotionPhotoReferenceTag");
            builder.setCaptureMode(getMPCaptureMode(
                    mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE)));
            builder.setIsCaptureHeif(mCameraSettings.get(CameraSettings.Key.HEIF) == 1);
            builder.setCaptureSoundDuration(RECORDING_COMPLETE_SOUND_DURATION);
            builder.setIsP3Support(mEngine.getCapability().isColorSpaceModeDisplayP3Supported());
            builder.setIsMaintenanceUser(Util.isMaintenanceUser());
            builder.setIsMuteAudio(false);
            builder.setIsInterpolatePreviewDrop(SemFloatingFeature.getInstance().getBoolean(
                    "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AIFRC"));
            builder.setWatermarkSupported(ConfigHolder.isSupported(CameraFeature.SUPPORT_FRAME_WATERMARK));
            builder.setShutterSoundType(mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE)
                            == 0
                            ? MPShutterSoundType.MOTION_PHOTO : MPShutterSoundType.CAMERA_SHUTTER);
            builder.setShutterSoundTiming(mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING)
                            == 0
                            ? MPShutterSoundTiming.RECORDING_FINISH : MPShutterSoundTiming.PICTURE_TAKEN);
            MPOption option = builder.build();
            // In attach mode the recorder is created only when the attach manager requests
            // motion-photo capture; otherwise the regular maker is used.
            if (mCameraSettings.isAttachMode() && mEngine.getCameraContext().getAttachModeManager()
                    .isAttachMotionPhotoCapture()) {
                mMotionPhotoMaker = motionPhotoDirector.newMotionPhotoMakerForAttachMode(option);
            } else {
                mMotionPhotoMaker = motionPhotoDirector.newMotionPhotoMaker(option);
            }
            // Registered once per recorder; release clears it before releasing the recorder.
            mMotionPhotoMaker.setOnCaptureDoneListener((success, events) -> handleCaptureEvents(success, events));
        }

        // Only PREVIEW_CALLBACK mode needs preview frames for recording; initialize may already
        // have registered this listener for VDIS, in which case the same listener is registered
        // again.
        if (mode == Mode.PREVIEW_CALLBACK) {
            mEngine.registerPreviewCallbackListener(this);
        }

        // A fresh channel at the fixed preview size replaces any old one in these two modes; in
        // SURFACE mode the channel made by createSurface is kept.
        if (mode == Mode.PREVIEW_CALLBACK || mode == Mode.FILTER) {
            closeBufferChannel();
            // Filter mode uses pixel format 42, otherwise YUV_420_888
            mBufferChannel = MPBufferChannel.of(
                    fixedSurfaceSize.getWidth(),
                    fixedSurfaceSize.getHeight(),
                    getCurrentMode() == Mode.FILTER ? 42 : ImageFormat.YUV_420_888);
        }

        // Resetting makes storeVideo use the request timestamp until a new preview frame is
        // recorded.
        if (getCurrentMode() == Mode.FILTER) {
            mLastPreviewTimeStamp = 0;
        }

        // Runs after the channel exists so the stored ratio lands on the new channel;
        // changeTargetRatio re-takes mLock, which works because the lock is reentrant.
        if (mEngine.isSeamlessPreviewRatioChangeAvailable(mEngine.getCapability())) {
            int cameraResolution = mCameraSettings.getCameraResolution(mCameraSettings.getCameraId());
            Rational pictureRatio = Resolution.getResolution(cameraResolution)
                    .getAspectRatio().getPictureRatio();
            changeTargetRatio(pictureRatio.getNumerator(), pictureRatio.getDenominator());
        }

        mMotionPhotoMaker.setBufferChannel(mBufferChannel);

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            mCallbackManager.setMotionPhotoVdisCallback(this);
        }
    }

    /**
     * Clears the started flag and detaches the preview and VDIS feeds; used both by a normal stop
     * and by a failed start to undo prepareStartMotionPhoto's registrations.
     */
    private void prepareStopMotionPhoto() {
        mIsMotionPhotoStarted = false;
        Log.i(TAG, "prepareStopMotionPhoto");
        mEngine.unregisterPreviewCallbackListener(this);

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            mCallbackManager.setMotionPhotoVdisCallback(null);
        }
    }

    /**
     * Drops the newest queued store id after asking the recorder to cancel that video. An empty
     * queue makes getLast throw NoSuchElementException, and if cancelVideo throws the id stays
     * queued.
     */
    @Override
    public void cancelMotionPhoto() {
        mLock.lock();
        try {
            long id = mRequestIds.getLast();
            Log.i(TAG, "cancel id " + id);
            mMotionPhotoMaker.cancelVideo(id);
            mRequestIds.removeLast();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void changeTargetRatio(int numerator, int denominator) {
        Log.d(TAG, "changeTargetRatio : " + numerator + ":" + denominator);
        mLock.lock();
        try {
            if (mBufferChannel != null) {
                mBufferChannel.setRatioToStore(numerator, denominator);
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void composeImage(ContentValues values, ParcelFileDescriptor fd) {
        mLock.lock();
        Future<Response> result;
        try {
            if (mMotionPhotoMaker == null) {
                Log.e(TAG, "compose : Returned, because mMotionPhotoMaker is released");
                return;
            }
            PerformanceLog.log("Capture - StoreMotionPhoto", true);
            // An empty queue makes getFirst throw NoSuchElementException to the caller. An
            // INVALID_REQUEST_ID entry is passed on unchanged.
            long id = mRequestIds.getFirst();
            Log.i(TAG, "compose id " + id);
            mRequestIds.removeFirst();
            MPComposeInfo info = MPComposeInfo.newBuilder()
                    .setStoreId(id)
                    .setContentValues(values)
                    .setImageFileDescriptor(fd)
                    .build();

            result = mMotionPhotoMaker.composeImage(info);
        } finally {
            mLock.unlock();
        }

        try {
            // Only a successful compose marks the content values with the motion-photo file type;
            // a non-ok response leaves them untouched without notifying the listener.
            if (result.get().isOk()) {
                values.put("sef_file_type", 2608);
            }
        } catch (Exception e) {
            Log.e(TAG, "compose fail - " + e);
            // On an exception the listener is still told the capture finished, so it is not left
            // waiting for a LAST_SHOT that may not come.
            handleMotionPhotoCaptureDone();
        } finally {
            PerformanceLog.log("Capture - StoreMotionPhoto", false);
        }
    }

    @Override
    public Surface createSurface() {
        closeBufferChannel();
        Size previewSize = mEngine.getCameraContext().getPreviewManager().getFixedSurfaceSize();
        mBufferChannel = MPBufferChannel.of(previewSize.getWidth(), previewSize.getHeight());
        Log.i(TAG, "createSurface : " + previewSize + ", buffer : " + mBufferChannel);
        return mBufferChannel.getSurface();
    }

    @Override
    public Mode getCurrentMode() {
        if (!mEngine.getCameraContext().getShootingModeFeature().isMotionPhotoSupported()) {
            return Mode.OFF;
        } else if (mEngine.isEffectProcessorActivated()) {
            return Mode.FILTER;
        } else if (mEngine.getCapability().isBeautyInHalSupported()) {
            return Mode.SURFACE;
        }
        return Mode.PREVIEW_CALLBACK;
    }

    @Override
    public void initialize() {
        // elapsedRealtime includes deep sleep and uptimeMillis does not, so their difference,
        // scaled to microseconds, lets later timestamps be moved from one clock base to the other.
        mTimeStampOffset = (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) * 1_000L;

        // With VDIS support the preview listener is registered for the whole session, so
        // onPreviewFrame can run while no motion photo is started; its null-channel check covers
        // that.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            mEngine.registerPreviewCallbackListener(this);
        }
    }

    /**
     * Swaps the lock object; it must be called before any other method uses mLock, or lock and
     * unlock would hit different objects.
     */
    public void injectMock(ReentrantLock lock) {
        mLock = lock;
    }

    @Override
    public boolean isEnabled() {
        return isMotionPhotoAvailable() && getCurrentMode() == Mode.PREVIEW_CALLBACK;
    }

    @Override
    public boolean isMotionPhotoAvailable() {
        if (!mEngine.getCameraContext().getShootingModeFeature().isMotionPhotoSupported()) {
            Log.i(TAG, "isMotionPhotoAvailable : ShootingMode does not support motion photo.");
            return false;
        }

        if (mCameraSettings.isAttachMode() && !mEngine.getCameraContext().getAttachModeManager()
                .isAttachMotionPhotoCapture()) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO) != 0;
    }

    @Override
    public void onMotionPhotoVdisInfo(Long timestamp, MotionPhotoVdisInfo info,
                                      CamDevice device) {
        mLock.lock();
        try {
            if (mBufferChannel != null) {
                MPVdisMeta vdisMeta = MPVdisMeta.newBuilder()
                        .setAeTargetFpsRange(info.aeTargetFpsRange)
                        .setCameraType(info.cameraType)
                        .setExposureTime(info.exposureTime)
                        .setFrameDuration(info.frameDuration)
                        .setRollingShutterSkew(info.rollingShutterSkew)
                        .setSensorName(info.sensorName)
                        .setSensorType(info.vdisMode)
                        .setStatisticsGyroHistoryInfo(info.statisticsGyroHistoryInfo)
                        .setStatisticsOisHallInfo(info.statisticsOisHallInfo)
                        .setStatisticsOisHallInfoVersion(info.oisHallInfoVersion)
                        .setTimeStamp(info.timestamp)
                        .setZoomRatio(info.zoomRatio)
                        .build();
                mBufferChannel.sendMetadata(vdisMeta);
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onPreviewFrame(CamDevice camera, ByteBuffer imageData, PreviewCallback.DataInfo dataInfo) {
        mLock.lock();
        try {
            if (mBufferChannel != null) {
                if (mLastPreviewTimeStamp == 0L) {
                    Log.d(TAG, "onPreviewFrame : first preview frame received");
                }
                // Kept so storeVideo can stamp the capture with the latest frame time.
                mLastPreviewTimeStamp = dataInfo.timestamp;
                mBufferChannel.send(imageData, mLastPreviewTimeStamp / 1_000L - mTimeStampOffset);
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void release() {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            mEngine.unregisterPreviewCallbackListener(this);
        }

        mLock.lock();
        try {
            Log.i(TAG, "stop");
            if (mMotionPhotoMaker == null) {
                mIsMotionPhotoStarted = false;
                closeBufferChannel();
                return;
            }
            // Called while holding mLock; stopMotionPhoto re-locks it reentrantly.
            stopMotionPhoto(false);
            // Detached first so the released recorder cannot call back into handleCaptureEvents.
            mMotionPhotoMaker.setOnCaptureDoneListener(null);
            mMotionPhotoMaker.release();
            mMotionPhotoMaker = null;
            mRequestIds.clear();

            closeBufferChannel();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void setAutoTrimMode(boolean useAutoTrim) {
        mMotionPhotoMaker.setIsAutoTrimMode(useAutoTrim);
    }

    @Override
    public void setMotionPhotoEventListener(InternalCaptureManager.MotionPhotoEventListener listener) {
        mMotionPhotoEventListener = listener;
    }

    @Override
    public boolean startMotionPhoto() {
        mLock.lock();
        try {
            // The flag is set before any preparation and cleared again if a later step throws,
            // in which case the method returns false.
            if (mIsMotionPhotoStarted) {
                Log.w(TAG, "startMotionPhoto return : already started");
                return false;
            }
            mIsMotionPhotoStarted = true;

            Mode mode = getCurrentMode();
            Size previewSize = mEngine.getCameraContext()
                    .getPreviewManager().getFixedSurfaceSize();

            prepareStartMotionPhoto(mode, previewSize);

            // Facing value 1 is treated as front; any other value as rear.
            String id = mCameraSettings.getCameraFacing() == 1 ? "front" : "rear";
            boolean saveAsFlipped = mCameraSettings.getCameraFacing() == 1
                    && mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED)
                    == 1;
            // Flipping is only required of the recorder outside FILTER mode, and only for a front
            // camera with SAVE_AS_FLIPPED set to 1.
            boolean flipPreview = saveAsFlipped && mode != Mode.FILTER;

            // Enabled only when WATERMARK and WATERMARK_TYPE are both 1, the same test storeVideo
            // uses to attach a frame watermark.
            boolean isWatermarkEnabled = mCameraSettings.get(CameraSettings.Key.WATERMARK)
                    == 1
                    && mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE) == 1;

            MPOption option = MPOption.newBuilder()
                    .setCameraId(id)
                    .setIsSaveAsFlipped(saveAsFlipped)
                    .setIsRequiredToFlipPreview(flipPreview)
                    .setWatermarkEnabled(isWatermarkEnabled)
                    .setIsSeamlessRatio(mEngine.isSeamlessPreviewRatioChangeAvailable(
                            mEngine.getCapability()))
                    .build();
            Log.i(TAG, "startMotionPhoto : " + previewSize + ", buffer : " +
                    mBufferChannel + ", mode : " + mode);

            mMotionPhotoMaker.start(option, this::handleMotionPhotoStarted);

            // MOTION_PHOTO set to 2 turns auto-trim on; 1 turns it off.
            setAutoTrimMode(mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO)
                    == 2);
        } catch (Exception e) {
            Log.e(TAG, "startMotionPhoto fail - " + e);
            prepareStopMotionPhoto();
            return false;
        } finally {
            mLock.unlock();
        }

        if (getCurrentMode() == Mode.PREVIEW_CALLBACK) {
            mCallbackManager.enableMotionPhotoPreviewCallback(true);
        }

        return true;
    }

    @Override
    public boolean stopMotionPhoto(boolean surfaceReleased) {
        mLock.lock();
        try {
            if (mMotionPhotoMaker == null || !mIsMotionPhotoStarted) {
                Log.w(TAG, "stopMotionPhoto return : not started");
                return false;
            }

            prepareStopMotionPhoto();

            mMotionPhotoMaker.stop(this::handleMotionPhotoStopped);

        } catch (Exception e) {
            Log.e(TAG, "stopMotionPhoto failed : " + e);
        } finally {
            mLock.unlock();
        }

        if (getCurrentMode() == Mode.PREVIEW_CALLBACK) {
            mCallbackManager.enableMotionPhotoPreviewCallback(false);
        }

        // The engine surface is cleared only when the caller reports the surface as released.
        if (getCurrentMode() == Mode.FILTER && surfaceReleased) {
            mEngine.setMotionPhotoSurface(null);
        }
        return true;
    }

    @Override
    public void storeVideo(Long timestamp, CaptureInfo captureInfo) {
        mLock.lock();

        Future<Response> result;
        try {
            if (mMotionPhotoMaker == null) {
                Log.e(TAG, "storeVideo : Returned, because mMotionPhotoMaker is released");
                return;
            }
            Log.v(TAG, "storeVideo : " + timestamp);
            // A null request timestamp becomes 0; otherwise nanoseconds become microseconds on the
            // shifted clock, e.g. 3_000_000_000 ns with offset 1_000_000 gives 2_000_000 us.
            long captureRequestTimestamp = timestamp == null ? 0 : timestamp / 1_000L - mTimeStampOffset;
            // Prefers the last preview frame time so the stored clip lines up with the frames
            // actually recorded; the request time is used only when no frame has been seen since
            // the last reset.
            long captureTimestamp = mLastPreviewTimeStamp != 0 ? mLastPreviewTimeStamp / 1_000L - mTimeStampOffset
                    : captureRequestTimestamp;
            MPStoreInfo.Builder builder = MPStoreInfo.newBuilder()
                    .setOrientation(captureInfo.getOrientation())
                    .setCaptureTimestampUs(captureTimestamp)
                    .setLocation(captureInfo.getLocation())
                    .setFilterGrainLevel(getCurrentMode() == Mode.FILTER ?
                            mCameraSettings.get(CameraSettings.Key.FILTER_GRAIN_POWER_LEVEL) : 0);

            if (mCameraSettings.get(CameraSettings.Key.WATERMARK) == 1
                    && mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE) == 1) {
                createFrameWatermark(builder, captureInfo);
            }

            result = mMotionPhotoMaker.storeVideo(builder.build());
        } finally {
            mLock.unlock();
        }

        // Waiting happens outside the lock; a timeout, a failure or a missing store-id key all
        // leave INVALID_REQUEST_ID.
        long id = INVALID_REQUEST_ID;
        try {
            try {
                id = result.get(MOTION_PHOTO_STORE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .get("store-id", INVALID_REQUEST_ID);
                Log.i(TAG, "storeVideo : motion photo store id(" + id + ")");
            } catch (Exception e) {
                if (e instanceof TimeoutException) {
                    Log.w(TAG, "storeVideo : wait timeout");
                } else {
                    Log.e(TAG, "storeVideo fail - " + e);
                }
            }
        } finally {
            // The id is queued in a finally block so every storeVideo that reached the recorder
            // adds exactly one entry, keeping later composeImage and cancelMotionPhoto calls
            // matched to the right capture.
            mLock.lock();
            try {
                mRequestIds.add(id);
            } finally {
                mLock.unlock();
            }
        }
    }
}
