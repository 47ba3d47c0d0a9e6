/*
 * Routes camera capture requests, confirmations, stops and cancellations to per-mode controllers
 * (single, stitching, burst, AGIF and video snapshots), which dependency injection places in its
 * public fields. It also builds the CaptureParams that each request carries. requestCapture first
 * checks the Azsl precondition and then builds params through buildCaptureRequest, which also
 * picks the post-processing and flash modes. It then gates each mode on engine state and pending
 * requests before submitting to the engine. The single capture controller, motion photo manager,
 * picture saver and watermark manager are shared state whose latches, locks, executors and flags
 * are read here directly. The engine, settings and managers are held by interface types and cast
 * to concrete classes at each use.
 */
package app.capture;

import app.analytics.ValueStore;
import app.analytics.SaLogUtil;
import android.content.ContentValues;
import android.location.Location;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ContentData;

import app.camera.callback.AdaptiveLensState;
import app.camera.callback.CameraEventHub;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import app.camera.control.CameraSession;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureAction;
import app.camera.control.CaptureFormat;
import app.camera.control.CaptureMode;
import app.camera.control.ExposureHolder;
import app.camera.control.GestureType;
import app.camera.control.NightModeType;
import app.camera.control.PostProcessMode;
import app.camera.control.PreviewLifecycleListener;
import app.camera.control.PreviewStateListener;
import app.camera.device.CameraLocationManager;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.InputEventType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSoundType;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import app.camera2.Status2;
import app.camera2.StorageProvider;
import app.camera2.TrackingCodes;
import app.provider.AppComponent;
import app.provider.ExecutorHolder;
import app.rendermode.FrameTagged;
import app.rendermode.RenderMode;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import app.watermark2.WatermarkManager;

import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.motionphoto.MPComposeInfo;
import com.samsung.android.motionphoto.MPOption;
import com.samsung.vcore.sum.core.message.Response;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import app.accessibility.delegate.CameraTaskHandler;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * {@code CaptureManager} manages all capture processes inside a camera application by handling
 * camera capture events (such as start, confirm, stop, and cancel capture processes) for a
 * variety of capture modes.
 * It also manages various picture characteristics, including flash mode selection,
 * picture saving, motion photo and watermark handling.
 */
public final class CaptureManager {

    private static final String TAG = "CaptureManager";
    /**
     * The engine passed to the constructor, held by its listener interface; every engine call in
     * this class casts it to CommonEngine first.
     */
    public final PreviewStateListener cameraModule;
    /**
     * The engine's camera context, cast to Camera for haptic dispatch, the location lookup and
     * settings access.
     */
    public final ContextProvider cameraActivity;
    /**
     * Taken from the Camera's cameraSettings2 at construction; reads cast it to the settings2
     * CameraSettings type to call getValue and isAttachMode.
     */
    public final CameraSettings settings;
    /**
     * The AE/AF manager; cancelCapture always turns its scene callback off, whichever capture mode
     * was cancelled.
     */
    public final ExposureHolder captureCallbacks;
    /**
     * Copy-on-write list, so it can be iterated while other threads add to it; addListener skips a
     * listener that is already present.
     */
    public final CopyOnWriteArrayList<PreviewLifecycleListener> captureListeners = new CopyOnWriteArrayList<>();

    public AgifCaptureController agifController;

    public BurstCaptureController burstController;

    /**
     * Single capture controller shared by single, scan and snapshot capture; its
     * waitCaptureActionCompleted also runs before any burst or AGIF request, and its sequence
     * tracker, latches and pending count are read directly here.
     */
    public SingleCaptureController takePictureSequence;

    /**
     * buildCaptureRequest writes this controller's flashMode on every request and then copies that
     * value into the params.
     */
    public ScreenFlashController nightModeController;
    public StitchingCaptureController stitchingController;
    /**
     * handleShutterTimer returns true when the shutter timer takes over a request, and the callers
     * here then skip the immediate capture step.
     */
    public ShutterTimerManager captureGate;
    /**
     * Supplies storage locations and unique file names, and its executor queue size drives the
     * saving limit in canTakePicture and isSavingTaskBusy; a null executor counts as an empty
     * queue.
     */
    public PictureSaver pictureProcessor;
    public CaptureDependencies postCaptureController;
    /**
     * Cast to MotionPhotoManager2 at every use in this class.
     */
    public FrameTagged motionPhotoManager;
    public WatermarkManager watermarkManager;
    /**
     * Read by buildCaptureRequest and notifyCameraFacing for its engine and settings, which are
     * used for the posted capture info and the analytics event.
     */
    public ShotContext captureContext;

    /**
     * Injects the capture controllers and registers them as the AGIF, burst and picture
     * callbacks of the given event hub.
     *
     * @param cameraSurfaceCreator the camera engine.
     * @param exposureHolder       the AE/AF manager.
     * @param cameraCallback       receives the capture controllers as callbacks.
     * @param captureFeedback      passed to the injecting component.
     * @param provider             passed to the injecting component.
     */
    public CaptureManager(CommonEngine cameraSurfaceCreator,
                          AeAfManager exposureHolder,
                          CameraEventHub cameraCallback, CameraEventHub captureFeedback,
                          ContentData provider) {
        // The same engine object is also cast to CommonEngine below; keeping it as a listener
        // field is why every use needs a cast.
        cameraModule = cameraSurfaceCreator;
        cameraActivity = ((Camera) cameraSurfaceCreator.getCameraContext());
        settings = ((Camera) cameraActivity).cameraSettings2;
        captureCallbacks = exposureHolder;
        // The callback wiring below reads the controller fields, so it has to follow this inject
        // call, which the AppComponent receives this instance for.
        new AppComponent(new ExecutorHolder(), exposureHolder, this, provider,
                cameraSurfaceCreator, captureFeedback).inject(this);
        cameraCallback.agifEventCallback = agifController;
        cameraCallback.burstPictureCallback = burstController;
        cameraCallback.burstShotFpsCallback = burstController;
        // The single capture controller serves as the picture, second picture and post-processor
        // status callback, so all three event types arrive at the same object.
        cameraCallback.pictureCallback = takePictureSequence;
        cameraCallback.secondPictureCallback = takePictureSequence;
        cameraCallback.postProcessorStatusCallback = takePictureSequence;
        // Raw picture events go to the controller's rawCaptureState rather than to the controller
        // itself.
        cameraCallback.rawPictureCallback = takePictureSequence.rawCaptureState;
    }

    public final void cancelCapture(CaptureMode captureType, GestureType cancelType) {
        Log.v(TAG, "cancelCapture : CaptureType = " + captureType.name() + ", cancelType = " + cancelType);
        // Stitching and the single/scan family are the only modes with a cancel path; any other
        // mode falls to the empty default and only the scene callback is reset.
        switch (captureType) {
            case STITCHING_CAPTURE -> {
                StitchingCaptureController stitching = stitchingController;
                Log.v("StitchingCaptureController", "cancelStitchingCapture");
                CommonEngine engine = (CommonEngine) stitching.engine;
                // The pending start request is removed before the cancel request is added, and the
                // stitching processor is then reset on the engine.
                engine.removeRequest(RequestId.START_STITCHING_CAPTURE);
                engine.addRequest(RequestId.CANCEL_STITCHING_CAPTURE);
                engine.stitchingProcessor.reset();
            }
            case SMART_SCAN_DOCUMENT_CAPTURE, SMART_SCAN_TEXT_CAPTURE, SINGLE_CAPTURE,
                 MULTI_SCAN_CAPTURE -> {
                SingleCaptureController controller = takePictureSequence;
                // A new one-count latch is installed on the controller before the request handler
                // receives the cancel, replacing any latch left from an earlier cancel.
                controller.cancelLatch = new CountDownLatch(1);
                controller.requestHandler.cancel(cancelType);
            }
            default -> {
            }
        }
        ((AeAfManager) captureCallbacks).setSceneCallback(false);
    }

    public final void storeMotionPhoto(ContentValues values, ParcelFileDescriptor fileDescriptor) {
        MotionPhotoManager2 manager = (MotionPhotoManager2) motionPhotoManager;
        // storeIds is a queue of store ids; each compose call takes the oldest id, so ids are
        // consumed in the order they were queued.
        ArrayDeque<Long> storeIds = manager.storeIds;
        ReentrantLock lock = manager.lock;
        // The lock is held only while the id is taken and composeImage is submitted; the wait on
        // the returned future happens after unlocking, so other holders of this lock are not
        // blocked during composition.
        lock.lock();
        Future<Response> future;
        try {
            // When the maker has been released, the method returns before touching storeIds, so no
            // id is consumed; the finally block still unlocks.
            if (manager.motionPhotoMaker == null) {
                Log.e("MotionPhotoManager", "compose : Returned, because mMotionPhotoMaker is released");
                return;
            }
            DeviceUtils.setTraceSection("Capture - StoreMotionPhoto", true);
            // getFirst on an empty ArrayDeque throws NoSuchElementException; that exception leaves
            // this method after the finally block unlocks.
            long storeId = storeIds.getFirst();
            Log.i("MotionPhotoManager", "compose id " + storeId);
            storeIds.removeFirst();
            MPComposeInfo info = MPComposeInfo.newBuilder().setStoreId(storeId).setContentValues(values)
                    .setImageFileDescriptor(fileDescriptor).build();
            // composeImage returns a Future of the response; the result is checked outside the
            // lock.
            future = manager.motionPhotoMaker.composeImage(info);
        } finally {
            lock.unlock();
        }
        try {
            // future.get() blocks until composition ends; a response that is not ok leaves values
            // unchanged and triggers no callback.
            if (future.get().isOk()) {
                // The file type is written into the same ContentValues the caller passed in, so
                // the caller sees it after this method returns.
                values.put("sef_file_type", Integer.valueOf(2608));
            }
        } catch (Exception e) {
            Log.e("MotionPhotoManager", "compose fail - " + e);
            SingleCaptureController controller = manager.singleCaptureController;
            if (controller != null) {
                Log.i("SingleCaptureController", "onMotionPhotoCaptureCompleted");
                ((CommonEngine) controller.engine).runOnCameraThread(new SingleCaptureTask(controller, 3));
            }
        } finally {
            // The trace section opened inside the locked block is closed here in every path that
            // reached it, including the failure path.
            DeviceUtils.setTraceSection("Capture - StoreMotionPhoto", false);
        }
    }

    public final void confirmCapture(
            InputEventType inputType, CaptureMode captureType) {
        androidx.room.coroutines.b.logInfoWithString(new StringBuilder("confirmCapture :  InputType = ").append(inputType.name())
                .append(", CaptureType = ").append(captureType.name()).append(",  timeStamp[")
                .append(SystemClock.elapsedRealtimeNanos()), "]", TAG);
        switch (captureType) {
            case SMART_SCAN_DOCUMENT_CAPTURE, SMART_SCAN_TEXT_CAPTURE, SINGLE_CAPTURE,
                 MULTI_SCAN_CAPTURE -> {
                // When the shutter timer takes the confirm, the break skips both the haptic and
                // the confirm call.
                if (captureGate.handleShutterTimer(inputType, captureType)) {
                    break;
                }
                // Only SINGLE_CAPTURE and MULTI_SCAN_CAPTURE give a shutter haptic here; the two
                // smart scan modes confirm silently.
                if (captureType == CaptureMode.SINGLE_CAPTURE
                        || captureType == CaptureMode.MULTI_SCAN_CAPTURE) {
                    ((Camera) cameraActivity).dispatchEvent(HapticPattern.CAMERA_SHUTTER);
                }
                takePictureSequence.requestHandler.confirm();
            }
            case STITCHING_CAPTURE -> {
                StitchingCaptureController stitching = stitchingController;
                Log.v("StitchingCaptureController", "confirmStitchingCapture");
                CommonEngine engine = (CommonEngine) stitching.engine;
                // The stop request is added before the start request is removed, and the stitching
                // controller's scene callback is then turned off.
                engine.addRequest(RequestId.STOP_STITCHING_CAPTURE);
                engine.removeRequest(RequestId.START_STITCHING_CAPTURE);
                ((AeAfManager) stitching.exposureHolder).setSceneCallback(false);
            }
            // Snapshot confirms bypass the shutter timer and the haptic entirely.
            case VIDEO_SNAPSHOT, SINGLE_TAKE_SNAPSHOT ->
                    takePictureSequence.requestHandler.confirm();
            case AGIF_CAPTURE -> {
                AgifCaptureController agif = agifController;
                Log.i("AgifCaptureController", "confirmAgifCapture");
                ((CommonEngine) agif.engine).addRequest(RequestId.STOP_AGIF_BURST_PICTURE);
            }
            case BURST_CAPTURE -> {
                BurstCaptureController burst = burstController;
                Log.i("BurstCaptureController", "confirmBurstCapture");
                ((CommonEngine) burst.engine).addRequest(RequestId.STOP_BURST_PICTURE);
            }
            // Stop and other unlisted modes are logged as a wrong argument and ignored.
            default ->
                    Log.e(TAG, "confirmCapture : Wrong argument (" + captureType.name() + ")");
        }
    }

    public final void releaseSequenceLatch() {
        // Counts down the single capture controller's shutter latch, releasing any thread waiting
        // on it.
        takePictureSequence.shutterLatch.countDown();
    }

    public final CaptureParams buildCaptureRequest(
            InputEventType inputType, CaptureMode captureType, boolean isPrecaptured) {
        // Scan modes are treated as ElreLia captures only when the multi scan feature is on; with
        // it off, even MULTI_SCAN_CAPTURE passes false to resetCaptureSettings.
        boolean elreLiaSupported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN);
        int nightFlashRequired = 1;
        boolean isElreLiaCapture = elreLiaSupported
                && (captureType == CaptureMode.MULTI_SCAN_CAPTURE
                || captureType == CaptureMode.SMART_SCAN_TEXT_CAPTURE
                || captureType == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE);
        CommonEngine engine = (CommonEngine) cameraModule;
        engine.resetCaptureSettings(isElreLiaCapture);

        // Post the dynamic shot and orientation info of this capture
        ShotContext shotContext = captureContext;
        PreviewStateListener contextEngine = shotContext.engine;
        HashMap<CameraSettingKey, String> captureInfo = new HashMap<>();
        app.camera.settings2.CameraSettings contextSettings = (app.camera.settings2.CameraSettings) shotContext.settings;
        // Dynamic shot keys are added only outside ElreLia mode; the orientation key below is
        // always added.
        if (!contextSettings.isElreLiaMode()) {
            DynamicShotInfo info = ((CommonEngine) contextEngine).getDynamicShotInfo();
            captureInfo.put(CameraSettingKey.CAMERA_CAPTURE_DYNAMIC_SHOT_MODE, Integer.toHexString(info.a()));
            captureInfo.put(CameraSettingKey.CAMERA_CAPTURE_DYNAMIC_SHOT_CONDITION, Integer.toHexString(info.b));
            captureInfo.put(CameraSettingKey.CAMERA_CAPTURE_DYNAMIC_SHOT_DEVICE_INFO, Long.toHexString(info.d));
            // The INFO key joins the hex of info.a() with the hex of the low four bits of info.d;
            // for example a() of 26 and d of 0x1234 give "1a_4".
            int deviceInfoLow = (int) (info.d & 0xfL);
            captureInfo.put(CameraSettingKey.CAMERA_CAPTURE_DYNAMIC_SHOT_INFO,
                    Integer.toHexString(info.a()) + "_" + Integer.toHexString(deviceInfoLow));
        }
        // Facing value 1 is treated as front here; the flip flag passed on is true only for a
        // front camera with SAVE_AS_FLIPPED set to 1.
        boolean isFrontCamera = contextSettings.getCameraFacing() == 1;
        CommonEngine shotEngine = (CommonEngine) contextEngine;
        captureInfo.put(CameraSettingKey.CAMERA_CAPTURE_ORIENTATION, CameraUtil.getOrientationString(
                shotEngine.orientationManager.orientation,
                ((CameraCapabilities) shotEngine.getCurrentCameraSession()).getSensorOrientation(),
                isFrontCamera,
                isFrontCamera && contextSettings.getValue(SettingKey.SAVE_AS_FLIPPED) == 1));
        ((Camera) shotEngine.getCameraContext()).mainHandler.post(new CameraTaskHandler(5, shotContext, captureInfo));

        PostProcessMode postProcessMode;
        boolean singleProcessing;
        // SINGLE post-processing is forced when the dynamic shot field a is 0 or the capture is
        // any scan mode, before watermark or resolution are considered.
        if (engine.getDynamicShotInfo().a == 0
                || captureType == CaptureMode.SMART_SCAN_TEXT_CAPTURE
                || captureType == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE
                || captureType == CaptureMode.MULTI_SCAN_CAPTURE) {
            singleProcessing = true;
        } else if (!isWatermarkApplicable(captureType)) {
            int resolutionId = ((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.CAMERA_RESOLUTION);
            if (engine.isFusionHighResolutionSupported(engine.getCurrentCameraSession(),
                    Resolution.getResolution(resolutionId))
                    || resolutionId == Resolution.RESOLUTION_12000X9000.getId()) {
                // The expression reduces to true when motion photo is active without
                // post-processing motion photo support, or when attach mode is on; otherwise it is
                // false.
                singleProcessing = !(isMotionPhotoActive()
                        && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_MOTION_PHOTO)
                        ? false : !((app.camera.settings2.CameraSettings) this.settings).isAttachMode());
            } else {
                singleProcessing = false;
            }
        } else {
            singleProcessing = false;
        }
        // When not SINGLE, PROCESSING_INSTANT is chosen if motion photo is active without
        // post-processing support or attach mode is on, else PROCESSING_POST. Example: dynamic
        // shot a of 3, watermark off, normal resolution, motion photo off and no attach mode give
        // PROCESSING_POST.
        postProcessMode = singleProcessing ? PostProcessMode.SINGLE
                : (isMotionPhotoActive()
                && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_MOTION_PHOTO)
                ? false : !((app.camera.settings2.CameraSettings) this.settings).isAttachMode())
                ? PostProcessMode.PROCESSING_POST : PostProcessMode.PROCESSING_INSTANT;

        Location location = CameraLocationManager.getInstance(cameraActivity).getCurrentLocation();
        // Motion photo is attached only to single captures, and only while the engine's shot count
        // limit is below 1000.
        boolean motionPhotoCapture = captureType == CaptureMode.SINGLE_CAPTURE
                && isMotionPhotoActive()
                && engine.getShotCountLimit() < 1000;
        boolean zoomTeleRange = TrackingCodes.isZoomTeleRange(
                ((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.ZOOM_VALUE));
        boolean highResolution = DeviceUtils.isHighResolution(
                ((Camera) cameraActivity).cameraSettings2.getValue(SettingKey.CAMERA_RESOLUTION));
        // PICTURE_FORMAT values 1 and 2 both count as extended format; extJpegFormat below is true
        // for 2 only, and value 1 adds a RAW output path in createOutputFilePaths.
        boolean extendedFormat = ((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.PICTURE_FORMAT) == 1
                || ((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.PICTURE_FORMAT) == 2;

        CaptureParamsBuilder builder = new CaptureParamsBuilder();
        builder.isPrecaptured = isPrecaptured;
        builder.sessionId = engine.getSessionId();
        builder.captureType = captureType;
        SequenceTracker tracker = takePictureSequence.sequenceTracker;
        int sequenceCount;
        // The sequence map is read under the same static lock that startTakePictureSequence and
        // handleTakePictureInterrupted use, so the count is consistent with concurrent
        // registration.
        synchronized (SequenceTracker.LOCK) {
            sequenceCount = tracker.sequences.size();
        }
        builder.sequenceCount = sequenceCount;
        builder.dynamicShotInfo = engine.getDynamicShotInfo();
        builder.shotCountLimit = engine.getShotCountLimit();
        AdaptiveLensState lensState;
        boolean adaptiveLensActive;
        // Adaptive lens counts as active only when the setting is 1 and the engine's last adaptive
        // mode and last lens are both 1; the assignment inside the condition runs only when the
        // setting check passes.
        if (((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.ADAPTIVE_LENS_MODE) == 1
                && (lensState = engine.cameraStateManager.adaptiveLensState).lastMode == 1
                && lensState.lastLens == 1) {
            adaptiveLensActive = true;
        } else {
            adaptiveLensActive = false;
        }
        builder.adaptiveLensActive = adaptiveLensActive;
        builder.zoomTeleRange = zoomTeleRange;
        builder.highResolution = highResolution;
        builder.inputType = inputType;
        builder.takeModeId = engine.getTakeModeId();
        builder.location = location;
        builder.motionPhotoCapture = motionPhotoCapture;
        builder.orientation = engine.orientationManager.orientation;
        builder.extendedFormat = extendedFormat;
        builder.extJpegFormat = ((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.PICTURE_FORMAT) == 2;

        // Select the flash mode of this capture
        ScreenFlashController flashController = this.nightModeController;
        int takeModeId = engine.getTakeModeId();
        PreviewStateListener flashEngine = flashController.engine;
        boolean flashOn;
        // Flash setting 1 defers to the engine's isFlashRequired for the current take mode, 2
        // forces flash, and any other value or an unsupported flash means off.
        if (flashController.isFlashSupported()) {
            int flash = ((app.camera.settings2.CameraSettings) flashController.settings).getValue(SettingKey.FLASH);
            if (flash == 1) {
                flashOn = ((CommonEngine) flashEngine).isFlashRequired(takeModeId);
            } else if (flash == 2) {
                flashOn = true;
            } else {
                flashOn = false;
            }
        } else {
            flashOn = false;
        }
        // A normal flash wins over night flash; the night branch is only evaluated when normal
        // flash is off.
        if (flashOn) {
            flashController.flashMode = NightModeType.NORMAL;
        } else {
            CommonEngine nightEngine;
            // Night flash needs support, a shot count limit of at least 1000 and isFlashRequired
            // all true; any one failing sets nightFlashRequired to 0 and the mode to NONE.
            if (!flashController.isNightFlashSupported()
                    || (nightEngine = (CommonEngine) flashEngine).getShotCountLimit() < 1000
                    || !nightEngine.isFlashRequired(takeModeId)) {
                nightFlashRequired = 0;
            }
            if (nightFlashRequired != 0) {
                flashController.flashMode = NightModeType.NIGHT;
            } else {
                flashController.flashMode = NightModeType.NONE;
            }
        }
        // The mode is read back from the controller field, which keeps the selection on the
        // controller after this method returns.
        builder.nightModeType = flashController.flashMode;
        builder.requestTime = CameraUtil.getCurrentTimeMillis();
        builder.postProcessMode = postProcessMode;
        return new CaptureParams(builder);
    }

    public final ArrayList<String> createOutputFilePaths(CaptureMode captureType, long timestamp) {
        Log.v("PictureProcessor", "createNewOutputFilePath - start");

        // The storage path for index 0 must exist or be created before the per-location save
        // directory is resolved; failure to create either one throws RuntimeException.
        String SANDBOX_PATH = StorageProvider.getPath(0);
        File path = new File(SANDBOX_PATH);
        // The storage location comes from the capture type and feeds both the save directory and
        // the file names below.
        int location = pictureProcessor.getStorageLocation(captureType);

        if (!ImageUtils2.ensureDirectory(path)) {
            throw new RuntimeException(
                    androidx.compose.remote.core.operations.a_2.concatTwo("Fail to Create Directory :", SANDBOX_PATH));
        }

        String savePath = ImageUtils2.getWidgetImageSavingDirectory(location);

        if (!ImageUtils2.ensureDirectory(new File(savePath))) {
            throw new RuntimeException(
                    androidx.compose.remote.core.operations.a_2.concatTwo("Fail to Create Directory :", savePath));
        }

        ArrayList<String> outputFilePaths = new ArrayList<>();
        // The first entry is always the main picture path; its format comes from resolveFormat
        // with a null first argument and this capture type.
        outputFilePaths.add(androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(savePath, "/")
                .append(pictureProcessor.createUniqueFileName(
                        pictureProcessor.resolveFormat(null, captureType), location, timestamp))
                .toString());

        // A second RAW path is added only when PICTURE_FORMAT is 1, built with the same location
        // and timestamp, so the main and RAW files share one timestamp.
        if (((app.camera.settings2.CameraSettings) pictureProcessor.settingsReader).getValue(SettingKey.PICTURE_FORMAT) == 1) {
            outputFilePaths.add(androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(savePath, "/")
                    .append(pictureProcessor.createUniqueFileName(CaptureFormat.RAW, location, timestamp))
                    .toString());
        }

        Log.v("PictureProcessor", "createNewOutputFilePath - end = " + outputFilePaths);
        return outputFilePaths;
    }

    public final JSONObject createWatermarkConfig(CaptureAction action) {
        CaptureParams param = (CaptureParams) action;
        // A null result means no watermark applies; on a JSON failure an empty object is returned
        // instead, so callers can tell the two apart.
        if (!isWatermarkApplicable(param.getCaptureType())) {
            return null;
        }

        WatermarkManager manager = watermarkManager;
        long timestamp = param.getTimestamp();
        // The value from getQuality is used as the orientation for both config builders.
        int orientation = param.getQuality();
        CameraSettings watermarkSettings = manager.settings;
        try {
            if (((app.camera.settings2.CameraSettings) watermarkSettings).getValue(SettingKey.WATERMARK_TYPE) == 1) {
                // Panorama type 1 rotates the orientation by 180 modulo 360, for example 270
                // becomes 90 and 90 becomes 270; the same rotation applies in both branches.
                if (((app.camera.settings2.CameraSettings) watermarkSettings).getValue(SettingKey.PANORAMA_TYPE) == 1) {
                    orientation += 180;
                    orientation %= 360;
                }
                // WATERMARK_TYPE 1 uses the typed config; any other type falls through to the
                // default config.
                return manager.createTypedConfig(orientation, timestamp);
            }
            if (((app.camera.settings2.CameraSettings) watermarkSettings).getValue(SettingKey.PANORAMA_TYPE) == 1) {
                orientation += 180;
                orientation %= 360;
            }
            return manager.createDefaultConfig(orientation, timestamp);
        } catch (JSONException e) {
            Log.e("WatermarkManager", "createWatermarkConfig fail : JSONException");
            return new JSONObject();
        }
    }

    public final boolean startMotionPhoto() {
        MotionPhotoManager2 manager = (MotionPhotoManager2) motionPhotoManager;
        PreviewStateListener engine = manager.engine;
        app.camera.settings2.CameraSettings managerSettings = (app.camera.settings2.CameraSettings) manager.settings;
        ReentrantLock lock = manager.lock;
        // The started flag is checked and set under the manager's lock, so a second call returns
        // false until the flag is cleared elsewhere.
        lock.lock();
        try {
            if (manager.started) {
                Log.w("MotionPhotoManager", "startMotionPhoto return : already started");
                return false;
            }
            // The flag is set before setup, so an exception later in this block still leaves it
            // true; the method then logs the error and returns true.
            manager.started = true;
            RenderMode mode = manager.getCaptureMode();
            Size previewSize = ((Camera) ((CommonEngine) engine).getCameraContext()).previewManager.previewConfig.previewSize;
            manager.setupInput(mode, previewSize);
            // Facing value 1 maps to "front" and any other value to "rear"; the saved image is
            // flipped only for a front camera with SAVE_AS_FLIPPED set to 1.
            String cameraId = managerSettings.getCameraFacing() == 1 ? "front" : "rear";
            boolean saveAsFlipped;
            if (managerSettings.getCameraFacing() == 1) {
                saveAsFlipped = managerSettings.getValue(SettingKey.SAVE_AS_FLIPPED) == 1;
            } else {
                saveAsFlipped = false;
            }
            // Preview flipping is requested only for a flipped save when the render mode is not
            // FILTER.
            boolean flipPreview = saveAsFlipped && mode != RenderMode.FILTER;
            boolean watermarkEnabled;
            // The motion photo watermark is enabled only when WATERMARK is 1 and WATERMARK_TYPE is
            // 1.
            if (managerSettings.getValue(SettingKey.WATERMARK) == 1) {
                watermarkEnabled = managerSettings.getValue(SettingKey.WATERMARK_TYPE) == 1;
            } else {
                watermarkEnabled = false;
            }
            MPOption.Builder builder = MPOption.newBuilder().setCameraId(cameraId).setIsSaveAsFlipped(saveAsFlipped)
                    .setIsRequiredToFlipPreview(flipPreview).setWatermarkEnabled(watermarkEnabled);
            CameraSession session = ((CommonEngine) engine).getCurrentCameraSession();
            MPOption option = builder.setIsSeamlessRatio(((CommonEngine) engine).isSeamlessRatio(session)).build();
            Log.i("MotionPhotoManager", "startMotionPhoto : " + previewSize + ", buffer : " + manager.bufferSize
                    + ", mode : " + mode);
            // The maker starts with the built options and a MotionPhotoTask of code 0; auto trim
            // is set after start, and MOTION_PHOTO value 2 turns it on.
            manager.motionPhotoMaker.start(option, new MotionPhotoTask(manager, 0));
            boolean autoTrim = managerSettings.getValue(SettingKey.MOTION_PHOTO) == 2;
            manager.motionPhotoMaker.setIsAutoTrimMode(autoTrim);
        } catch (Exception e) {
            Log.e("MotionPhotoManager", "startMotionPhoto fail - " + e);
        } finally {
            lock.unlock();
        }
        // This runs after unlocking and whether or not the setup above threw; PREVIEW_CALLBACK
        // mode enables the engine's preview callback controller.
        if (manager.getCaptureMode() == RenderMode.PREVIEW_CALLBACK) {
            manager.engineController.previewCallbackController.setEnabled(true);
        }
        return true;
    }

    public final void handleTakePictureInterrupted(CaptureAction action) {
        SingleCaptureController controller = takePictureSequence;
        SequenceTracker tracker = controller.sequenceTracker;
        Log.i("TakePictureSequenceController", "handleTakePictureInterrupted");
        // Under the tracker lock, the current sequence, if any, gets SequenceTask code 1; with no
        // current sequence nothing is applied.
        synchronized (SequenceTracker.LOCK) {
            Optional.ofNullable(tracker.getCurrentSequence()).ifPresent(new SequenceTask(tracker, 1));
        }
        // Completion and flash restore happen only when a picture was actually requested; the
        // night mode type handed to the flash controller comes from the interrupted params.
        if (controller.pictureRequested) {
            controller.completeCapture(action);
            if (SingleCaptureController.needsFlashRestore(action)) {
                CaptureManager manager = controller.captureManager;
                NightModeType nightModeType = ((CaptureParams) action).getNightModeType();
                manager.nightModeController.onCaptureInterrupted(nightModeType);
            }
        }
        // Both latches are counted down whether or not a picture was requested, so threads waiting
        // on either one are released after an interruption.
        controller.requestHandler.completionLatch.countDown();
        controller.pictureLatch.countDown();
        // Video snapshots skip the camera thread task of code 1; every other capture type queues
        // it.
        if (((CaptureParams) action).getCaptureType() != CaptureMode.VIDEO_SNAPSHOT) {
            ((CommonEngine) controller.engine).runOnCameraThread(new SingleCaptureTask(controller, 1));
        }
    }

    public final void startTakePictureSequence(int sequenceId, CaptureAction action) {
        SingleCaptureController controller = takePictureSequence;
        CaptureParams params = (CaptureParams) action;
        // The request handler's capture listener, when set, is notified for every type except
        // video snapshot.
        if (params.getCaptureType() != CaptureMode.VIDEO_SNAPSHOT) {
            PictureRequestHandler handler = controller.requestHandler;
            Optional.ofNullable(handler.captureListener).ifPresent(
                    new com.samsung.android.lordavo.util.p_2(handler, params, sequenceId, 2));
        }
        SequenceTracker tracker = controller.sequenceTracker;
        // Registration and the current id update happen together under the tracker lock, which
        // buildCaptureRequest also takes when it counts sequences.
        synchronized (SequenceTracker.LOCK) {
            tracker.currentSequenceId = sequenceId;
            tracker.sequences.put(sequenceId, new SequenceEntry(tracker, sequenceId, params));
        }
        Log.i("TakePictureSequenceController",
                "startTakePictureSequence [sequenceId : " + sequenceId + "] - " + tracker.getSummary());
        SingleCaptureController.CaptureShutterHandler soundManager = controller.captureState;
        // The ordinal of the resolved capture mode chooses feedback: 1 plays the long exposure
        // start sound with the plain shutter haptic, 2 plays the single shutter with the callback
        // haptic, and other ordinals play nothing.
        int shutterType = soundManager.resolveCaptureMode(action).ordinal();
        if (shutterType != 1) {
            if (shutterType == 2) {
                soundManager.fireShutter(ShutterSoundType.SINGLE_SHUTTER, HapticPattern.CAMERA_SHUTTER_CALLBACK, true);
            }
        } else {
            soundManager.fireShutter(ShutterSoundType.LONG_EXPOSURE_SHUTTER_START, HapticPattern.CAMERA_SHUTTER, false);
        }
        // The start latch is counted down last, after the sequence is registered and the shutter
        // feedback is fired, so a waiter released by it sees the new sequence.
        controller.startLatch.countDown();
    }

    public final boolean isAzslCaptureAvailable() {
        boolean ret = true;
        // Azsl capture needs flash 0, timer 0, quick take 1, no attach mode, no thermal
        // throttling, stereo photo not 1 and the session's AZSL feature; the first failing check
        // decides, and the session feature is queried only when all settings pass.
        if (((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.FLASH) != 0) {
            ret = false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.TIMER) != 0) {
            ret = false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.QUICK_TAKE) != 1) {
            ret = false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).isAttachMode()) {
            ret = false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).thermalMonitor.isThrottling()) {
            ret = false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.STEREO_PHOTO) == 1) {
            ret = false;
        } else if (!((CameraCapabilities) ((CommonEngine) cameraModule).getCurrentCameraSession())
                .characteristics.featureSet.isSupported(AvailableFeature.AZSL_CAPTURE)) {
            ret = false;
        }
        return ret;
    }

    public final boolean isReadyToCapture(CaptureAction action) {
        CaptureParams param = (CaptureParams) action;
        // True when the priority counts as a slow shutter or the params are not high quality; a
        // high quality capture with a fast shutter is not ready.
        return this.isSlowShutter(param.getPriority()) || !param.isHighQuality();
    }

    public final boolean isCaptureRequested() {
        // Covers single, processing, burst, AGIF and stitching requests; video snapshot requests
        // are not included here.
        return ((CommonEngine) cameraModule).isRequestPending(RequestId.TAKE_PICTURE)
                || ((CommonEngine) cameraModule).isRequestPending(RequestId.TAKE_PROCESSING_PICTURE)
                || ((CommonEngine) cameraModule).isRequestPending(RequestId.TAKE_BURST_PICTURE)
                || ((CommonEngine) cameraModule).isRequestPending(RequestId.TAKE_AGIF_BURST_PICTURE)
                || ((CommonEngine) cameraModule).isRequestPending(RequestId.START_STITCHING_CAPTURE);
    }

    public final boolean isSlowShutter(int args) {
        // Either argument can trigger the slow path: a priority of 1000 or more, or a
        // SHUTTER_SPEED of at least 1000000. For example, priority 500 with shutter speed 2000000
        // still returns true.
        return (args >= 1000)
                || (((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.SHUTTER_SPEED) >= 1000000);
    }

    public final boolean isMotionPhotoActive() {
        return ((MotionPhotoManager2) motionPhotoManager).isMotionPhotoSupported();
    }

    public final boolean isSavingTaskBusy() {
        int activeCount = 0;
        int queueSize = 0;
        // With no executor both counts stay zero and the method reports not busy.
        if (pictureProcessor.executor != null) {
            activeCount = pictureProcessor.executor.getActiveCount();
            queueSize = pictureProcessor.executor.getQueue().size();
        }
        return (activeCount > 0) || (queueSize > 0);
    }

    public final boolean isRawCaptureSupported() {
        // Requires the storage for index 0 to report OK, no RAW-only picture format feature, and
        // PICTURE_FORMAT 1, the same value that adds a RAW output path.
        return (StorageProvider.getState(0) == Status2.OK)
                && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)
                && (((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.PICTURE_FORMAT) == 1);
    }

    public final boolean canTakePicture() {
        // Checks run in order: engine previewing, preview start completed, capture state IDLE, no
        // capture or maker connection pending, saving queue, and post-processing count; the first
        // failure logs its reason and returns false.
        if (!((CommonEngine) cameraModule).isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "Request capture is not available because wrong state for take picture = "
                    + ((CommonEngine) cameraModule).getCurrentState());
            return false;
        }
        if (!((CommonEngine) cameraModule).listenerHolder.isPreviewStarted()) {
            Log.w("CaptureManager", "Request capture is not available because start preview is not completed.");
            return false;
        }
        if (!((CommonEngine) cameraModule).isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            Log.w(TAG, "Request capture is not available because wrong capture state for take picture: "
                    + ((CommonEngine) cameraModule).getCurrentCaptureState());
            return false;
        }
        if (isCaptureRequested()) {
            Log.w(TAG, "Request capture is not available because capture is already requested.");
            return false;
        }
        if (((CommonEngine) cameraModule)
                .isRequestPending(RequestId.START_CONNECTING_MAKER)) {
            Log.w(TAG, "Request capture is not available because start connecting maker is requested.");
            return false;
        }
        int queueSize = 0;
        // The queue limit applies only when STORAGE is 1: three or more queued saves refuse the
        // capture, while two still allow it.
        if (((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.STORAGE) == 1
                && (queueSize = pictureProcessor.executor != null
                ? pictureProcessor.executor.getQueue().size() : 0) >= 3) {
            Log.w(TAG, "picture saving task queue size limit exceeded");
            Log.w(TAG, "Request capture is not available because saving "
                    + "task queue size limit exceeded");
            return false;
        }
        // Uses the controller's own pending count to decide whether another post-processed capture
        // may start.
        if (takePictureSequence.isMaxPostProcessingCountReached(takePictureSequence.pendingCount)) {
            Log.w(TAG, "Request capture is not available because next capture is limited.");
            return false;
        }
        return true;
    }

    public final boolean isSurfaceMode() {
        // True only when the motion photo manager's capture mode is SURFACE.
        return (((MotionPhotoManager2) motionPhotoManager).getCaptureMode() == RenderMode.SURFACE);
    }

    public final boolean tryCaptureWithShutter(CaptureParams param) {
        // When the timer takes the request, zoom is disabled and a shutter haptic is dispatched;
        // true tells the caller not to capture now.
        if (captureGate.handleShutterTimer(param.getMode(), param.getCaptureType())) {
            ((CommonEngine) cameraModule).zoomController.setEnabled(false);
            ((Camera) cameraActivity).dispatchEvent(HapticPattern.CAMERA_SHUTTER);
            return true;
        }
        return false;
    }

    public final boolean isWatermarkApplicable(CaptureMode captureType) {
        // Any WATERMARK value other than 0 counts as on; the three scan capture modes never get a
        // watermark.
        if (((app.camera.settings2.CameraSettings) this.settings).getValue(SettingKey.WATERMARK) == 0) {
            return false;
        }
        boolean isSmartScanCapture = (captureType == CaptureMode.SMART_SCAN_TEXT_CAPTURE)
                || (captureType == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE)
                || (captureType == CaptureMode.MULTI_SCAN_CAPTURE);
        return !isSmartScanCapture;
    }

    public final void saveJpegBuffer(ByteBuffer buffer, CaptureAction action) {
        CaptureFormat format = CaptureFormat.JPEG;
        PictureSaveRequest request = new PictureSaveRequest(format);
        // The request is marked as flagged and named with the JPEG format, the storage location
        // for the capture type and the params timestamp, so the name matches the other outputs of
        // the same capture.
        request.isFlagged = true;

        CaptureParams capture = (CaptureParams) action;
        request.fileName = pictureProcessor.createUniqueFileName(format,
                pictureProcessor.getStorageLocation(capture.getCaptureType()),
                capture.getTimestamp());
        request.data = buffer;
        // The save is handed to the picture saver queue with a null third argument; the buffer is
        // stored as is in the request.
        pictureProcessor.queueSave(request, capture, null);
    }

    public final void addListener(PreviewLifecycleListener listener) {
        // The contains check keeps each listener once; adding the same listener again has no
        // effect.
        if (!captureListeners.contains(listener)) {
            captureListeners.add(listener);
        }
    }

    // Request Capture
    public final boolean requestCapture(InputEventType inputType,
            CaptureMode captureType, boolean isPrecaptured) {

        boolean az = isAzslCaptureAvailable();

        // A precaptured request is refused when Azsl capture is unavailable, so after this check
        // the flag passed below equals isPrecaptured.
        if (!az && isPrecaptured) {
            return false;
        }

        // Params are built before the slow shutter check, so a rejected precapture still resets
        // capture settings, posts capture info and updates the flash controller's mode.
        CaptureParams params = buildCaptureRequest(inputType, captureType, az && isPrecaptured);

        // Slow shutter captures cannot be precaptured and are refused here, after the params are
        // built.
        if (isSlowShutter(params.getPriority()) && isPrecaptured) {
            return false;
        }

        androidx.room.coroutines.b.logInfoWithString(new StringBuilder("requestCapture :  InputType = ").append(inputType.name())
                .append(", CaptureType = ").append(captureType.name()).append(",  timeStamp[")
                .append(SystemClock.elapsedRealtimeNanos()), "]", TAG);
        switch (captureType) {
            case SMART_SCAN_DOCUMENT_CAPTURE, SMART_SCAN_TEXT_CAPTURE, MULTI_SCAN_CAPTURE,
                 SINGLE_CAPTURE -> {
                // Scan and single captures need canTakePicture; if the shutter timer does not take
                // the request, the method waits for the previous capture action before requesting
                // a single capture.
                if (!canTakePicture()) {
                    return false;
                }
                if (!tryCaptureWithShutter(params)) {
                    takePictureSequence.waitCaptureActionCompleted();
                    takePictureSequence.requestSingleCapture(params);
                }
            }
            // Stitching returns true whether the timer took the request or the stitching
            // controller was asked directly; the timer path reaches the final return after the
            // switch.
            case STITCHING_CAPTURE -> {
                if (!canTakePicture()) {
                    return false;
                }
                if (!tryCaptureWithShutter(params)) {
                    stitchingController.requestCapture(params);
                    return true;
                }
            }
            // Video snapshots need the engine to be recording, unlike still captures which need
            // IDLE, and only one pending snapshot request is allowed.
            case VIDEO_SNAPSHOT -> {
                CommonEngine engine = (CommonEngine) cameraModule;
                if (!engine.isCurrentState(Engine.State.PREVIEWING)) {
                    Log.w(TAG, "Take video snapshot is not available because wrong state for take picture = "
                            + engine.getCurrentState());
                    return false;
                }
                if (!engine.listenerHolder.isPreviewStarted()) {
                    Log.w(TAG, "Take video snapshot is not available because start preview is not completed.");
                    return false;
                }
                if (!engine.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
                    Log.w(TAG, "Take video snapshot is not available because wrong capture state for take picture: "
                            + engine.getCurrentCaptureState());
                    return false;
                }
                if (engine.isRequestPending(RequestId.TAKE_VIDEO_SNAPSHOT)) {
                    Log.w(TAG, "Take video snapshot is not available because because it is already requested.");
                    return false;
                }
                SingleCaptureController controller = takePictureSequence;
                // After the handler is prepared and zoom disabled, the snapshot is submitted
                // behind a wait-for-last-settings request queued first.
                ScenarioResources.start(ScenarioAction.TAKE_PICTURE);
                controller.requestHandler.prepareCapture();
                CommonEngine controllerEngine = (CommonEngine) controller.engine;
                controllerEngine.zoomController.setEnabled(false);
                controllerEngine.addRequest(RequestId.WAIT_LAST_SETTINGS_APPLIED);
                controllerEngine.submitRequest(RequestId.TAKE_VIDEO_SNAPSHOT, params);
                return true;
            }
            // Single take snapshots use the same state checks as video snapshots but check the
            // multi video snapshot request, and they go through the multi video controller instead
            // of a submitted request.
            case SINGLE_TAKE_SNAPSHOT -> {
                CommonEngine engine = (CommonEngine) cameraModule;
                if (!engine.isCurrentState(Engine.State.PREVIEWING)) {
                    Log.w(TAG, "Take elrevio snapshot is not available because wrong state for take picture = "
                            + engine.getCurrentState());
                    return false;
                }
                if (!engine.listenerHolder.isPreviewStarted()) {
                    Log.w(TAG, "Take elrevio snapshot is not available because start preview is not completed.");
                    return false;
                }
                if (!engine.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
                    Log.w(TAG, "Take elrevio snapshot is not available because wrong capture state for take picture: "
                            + engine.getCurrentCaptureState());
                    return false;
                }
                if (engine.isRequestPending(RequestId.TAKE_MULTI_VIDEO_SNAPSHOT)) {
                    Log.w(TAG, "Take elrevio snapshot is not available because because it is already requested.");
                    return false;
                }
                SingleCaptureController controller = takePictureSequence;
                controller.requestHandler.prepareCapture();
                ((CommonEngine) controller.engine).multiVideoController.takeSnapshot();
                return true;
            }
            case BURST_CAPTURE -> {
                // The wait on the single capture controller runs before any state check, so a
                // burst request first lets the previous single capture action finish.
                takePictureSequence.waitCaptureActionCompleted();
                BurstCaptureController burst = burstController;
                CommonEngine engine = (CommonEngine) burst.engine;
                if (!engine.isCurrentState(Engine.State.PREVIEWING)) {
                    Log.w("BurstCaptureController",
                            "requestBurstCapture : Return, wrong state for take picture: " + engine.getCurrentState());
                    return false;
                }
                // The IDLE capture state is required only when Azsl capture is unavailable; with
                // Azsl available, a burst may start in another capture state.
                if (!burst.captureManager.isAzslCaptureAvailable()) {
                    if (!engine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                        Log.w("BurstCaptureController",
                                "requestBurstCapture : Return, wrong capture state for take picture: "
                                + engine.getCurrentCaptureState());
                        return false;
                    }
                }
                if (engine.isRequestPending(RequestId.TAKE_BURST_PICTURE)) {
                    Log.w("BurstCaptureController",
                            "requestBurstCapture : Return, it is already requested.");
                    return false;
                }
                // The remaining shot count for storage index 0 is computed at the current
                // resolution; at most 1 remaining refuses the burst.
                int remainCount = StorageProvider.getRemainCount(0, Resolution.getResolution(
                        ((app.camera.settings2.CameraSettings) burst.settings).getValue(SettingKey.CAMERA_RESOLUTION)));
                if (remainCount > 1) {
                    // The burst limit is clamped to what storage can hold. When at least 100
                    // shots remain, the limit becomes 100; otherwise it becomes the remaining
                    // count. For example, 40 remaining gives 40 and 500
                    // remaining gives 100. The new value is kept in maxCount.
                    burst.maxCount = remainCount >= 100 ? 100 : remainCount;
                    Log.i("BurstCaptureController", "requestBurstCapture");
                    TraceWrapper.asyncTraceBegin("TakeBurstPictureSequence", 0);
                    DeviceUtils.setTraceSection("Capture - TakeBurstPictureSequence", true);
                    DeviceUtils.traceMarker("Capture - AddTakeBurstPictureRequest");
                    // capturedCount is reset for the new burst, and the shutter sound is taken
                    // from SHUTTER_SOUNDS at the stored index; a missing entry keeps the previous
                    // sound.
                    burst.capturedCount = 0;
                    ShutterSoundType shutterSound =
                            (ShutterSoundType) BurstCaptureController.SHUTTER_SOUNDS.get(burst.shutterSoundIndex);
                    if (shutterSound != null) {
                        burst.shutterSound = shutterSound;
                    }
                    burst.captureParams = params;
                    ((Camera) burst.camera).keepScreenOn(10000);
                    engine.zoomController.setEnabled(false);
                    ((AeAfManager) burst.exposureHolder).onCaptureRequested(false, params);
                    engine.submitRequest(RequestId.TAKE_BURST_PICTURE, params);
                    return true;
                }
                Log.w("BurstCaptureController",
                        "requestBurstCapture : Return, remain count is not enough for burst capture");
                return false;
            }
            case AGIF_CAPTURE -> {
                // AGIF, unlike burst, always requires the IDLE capture state; it also waits for
                // the single capture controller first and keeps the screen on for 10000.
                takePictureSequence.waitCaptureActionCompleted();
                AgifCaptureController agif = agifController;
                CommonEngine engine = (CommonEngine) agif.engine;
                if (!engine.isCurrentState(Engine.State.PREVIEWING)) {
                    Log.w("AgifCaptureController",
                            "requestAgifCapture : Return, wrong state for take picture: " + engine.getCurrentState());
                    return false;
                }
                if (!engine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                    Log.w("AgifCaptureController",
                            "requestAgifCapture : Return, wrong capture state for take picture: " + engine.getCurrentCaptureState());
                    return false;
                }
                if (engine.isRequestPending(RequestId.TAKE_AGIF_BURST_PICTURE)) {
                    Log.w("AgifCaptureController", "requestAgifCapture : Return, it is already requested.");
                    return false;
                }
                Log.i("AgifCaptureController", "requestAgifCapture");
                agif.captureParams = params;
                ((Camera) agif.camera).keepScreenOn(10000);
                ((AeAfManager) agif.exposureHolder).onCaptureRequested(false, params);
                engine.submitRequest(RequestId.TAKE_AGIF_BURST_PICTURE, params);
                return true;
            }
            // Any other capture type is logged and refused.
            default -> {
                Log.e(TAG, "requestCapture : Wrong argument (" + captureType.name() + ")");
                return false;
            }
        }
        // Reached by the single, scan and stitching branches that did not return early, including
        // those the shutter timer took over.
        return true;
    }

    public final void notifyCameraFacing() {
        ShotContext shotContext = this.captureContext;
        app.camera.settings2.CameraSettings contextSettings = (app.camera.settings2.CameraSettings) shotContext.settings;
        SaLogEventId buttonId;
        // ElreLia mode always uses the multi scan event; otherwise facing 0 maps to the back
        // camera event and any other value to the front camera event.
        if (contextSettings.isElreLiaMode()) {
            buttonId = SaLogEventId.MULTI_SCAN_PREVIEW_CAPTURE;
        } else {
            buttonId = contextSettings.getCameraFacing() == 0 ? SaLogEventId.BACK_CAMERA_CAPTURE
                    : SaLogEventId.FRONT_CAMERA_CAPTURE;
        }
        ((Camera) ((CommonEngine) shotContext.engine).getCameraContext()).mainHandler.post(() -> {
            Log.i("CaptureLoggingController", "sendCaptureLoggingBackground");
            ValueStore store = ValueStore.getInstance();
            HashMap values = store.values;
            // The values are sent once and then cleared; a later post finding null sends nothing,
            // so one set of values yields one event.
            if (values != null) {
                SaLogUtil.sendCustomDimen(buttonId, values);
                store.values = null;
            }
        });
    }

    public final void stopCapture(CaptureMode captureType) {
        Log.v("CaptureManager", "stopCapture : CaptureType = " + captureType.name());
        // Only single captures can be stopped; other types are logged as a wrong argument and
        // ignored.
        if (captureType != CaptureMode.SINGLE_CAPTURE) {
            Log.e("CaptureManager", "stopCapture : Wrong argument (" + captureType.name() + ")");
            return;
        }
        SingleCaptureController controller = takePictureSequence;
        CommonEngine engine = (CommonEngine) controller.engine;
        // The stop request is added before both picture requests are removed, and the controller's
        // scene callback is then turned off.
        engine.addRequest(RequestId.STOP_TAKE_PICTURE);
        engine.removeRequest(RequestId.TAKE_PICTURE);
        engine.removeRequest(RequestId.TAKE_PROCESSING_PICTURE);
        ((AeAfManager) controller.exposureHolder).setSceneCallback(false);
    }
}
