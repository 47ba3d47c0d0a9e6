/*
 * Builds one video connection configuration per camera while the engine is connecting. execute
 * first clears old recording sessions, unless the capture state is SWITCHING_RECORD_FACING or a
 * camera switch is under way while recording. It then runs initializeMakerConnectionInfo for each
 * id in the current camera's id list. Each pass fills a new MakerConnectionInfo with picture
 * sizes, feature flags, colour, DR, VDIS and lens modes, a recorder surface, an fps range and a
 * preview surface, and stores it in the maker holder. An IllegalStateException on any camera stops
 * the loop, sets the next state to SHUTDOWN and discards the request.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraFeature;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * The three setting sources are read once in the constructor and shared by every helper, so all
 * cameras in one execute see the same settings objects.
 */
class PrepareVideoMakerRequest extends Request {
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ShootingModeFeature mShootingModeFeature;

    public PrepareVideoMakerRequest(@NonNull MakerHolder makerHolder, @NonNull InternalEngine engine,
                                    @NonNull RequestId requestId) {
        super(makerHolder, engine, requestId);

        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
        mShootingModeFeature = mEngine.getCameraContext().getShootingModeFeature();
    }

    /**
     * Runs only for the main camera of the current camera id, and only when the custom setting is
     * not 42. A nonzero single or multi-camera processor mode creates that processor on the
     * maker's callback handler, then the fps range is asked for again because it may change. When
     * both modes are nonzero, the range read after the multi-camera processor is the one used. The
     * stored range is overwritten only when the final range differs from the one passed in, for
     * example 30..30 passed in and 24..30 returned.
     */
    private void createEffectProcessorIfNecessary(int cameraId, @NonNull MakerConnectionInfo makerConnectionInfo,
                                                  @NonNull Capability capability, @NonNull Range<Integer> videoFpsRange,
                                                  @NonNull Resolution resolution) {
        // create EffectProcessor only main camera
        if ((mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) &&
                (CameraId.getMainCameraId(mCameraSettings.getCameraId()) == cameraId)) {
            Range<Integer> adjustedVideoFpsRange = videoFpsRange;
            if (makerConnectionInfo.getEffectProcessorMode() != 0) {
                mEngine.createEffectProcessor(makerConnectionInfo.getEffectProcessorMode(),
                        mMakerHolder.getCallbackHandler());
                // update recording fps range.
                adjustedVideoFpsRange = mEngine.getRecordingManager().getRecordingFpsRange(capability, resolution);
            }

            if (makerConnectionInfo.getMultiCameraEffectProcessorMode() != 0) {
                mEngine.createMultiCameraEffectProcessor(makerConnectionInfo.getMultiCameraEffectProcessorMode(),
                        mMakerHolder.getCallbackHandler());
                // update recording fps range.
                adjustedVideoFpsRange = mEngine.getRecordingManager().getRecordingFpsRange(capability, resolution);
            }

            if (!videoFpsRange.equals(adjustedVideoFpsRange)) {
                makerConnectionInfo.setVideoFpsRange(adjustedVideoFpsRange.getLower(), adjustedVideoFpsRange.getUpper());
            }
        }
    }

    /**
     * Only custom setting 42 takes this path, and the fun surface texture is started before the
     * processor is created. It is called at the start of initializeMakerConnectionInfo, so it runs
     * once per camera id.
     */
    private void createFunProcessorIfNecessary() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        if (cameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            mEngine.startFunSurfaceTexture(true);
            mEngine.createFunProcessor();
        }
    }

    @NonNull
    private Engine.ConnectionInfo.ColorSpaceMode getColorSpaceMode(@NonNull Capability capability) {
        // Display P3 is used whenever the capability supports it; otherwise the mode falls back to
        // sRGB.
        return capability.isVideoColorSpaceModeDisplayP3Supported() ?
                Engine.ConnectionInfo.ColorSpaceMode.DISPLAY_P3_VIDEO : Engine.ConnectionInfo.ColorSpaceMode.SRGB;
    }

    @NonNull
    private Engine.ConnectionInfo.ExternalDeviceType getExternalDeviceType() {
        return Util.isSmartViewConnected(mCameraContext.getApplicationContext()) ?
                Engine.ConnectionInfo.ExternalDeviceType.SMART_VIEW : Engine.ConnectionInfo.ExternalDeviceType.NONE;
    }

    @NonNull
    private Engine.ConnectionInfo.RecordingDrMode getRecordingDrMode() {
        // HDR10 is checked first, so it wins when 3HDR is also enabled; SDR is returned when
        // neither applies.
        if (mEngine.getRecordingManager().isHdr10RecordingAvailable()) {
            return Engine.ConnectionInfo.RecordingDrMode.HDR10;
        }

        if (mEngine.getRecordingManager().is3HdrRecordingEnabled()) {
            return Engine.ConnectionInfo.RecordingDrMode.HDR3;
        }

        return Engine.ConnectionInfo.RecordingDrMode.SDR;
    }

    @NonNull
    private Engine.ConnectionInfo.RecordingExtraMode getRecordingExtraMode() {
        // Auto framing is chosen only when the setting is exactly 1; any other value gives NONE.
        return (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) ?
                Engine.ConnectionInfo.RecordingExtraMode.AUTO_FRAMING :
                Engine.ConnectionInfo.RecordingExtraMode.NONE;
    }

    /**
     * Returns the size passed to setPictureSize, or null when neither branch applies.
     */
    @Nullable
    private Size getSnapshotPictureSize(int cameraFacing, @NonNull Resolution resolution) {
        // The first branch needs both isElreVioPictureSupported and the single-take capture stream
        // feature. Camera id 101 on a device without seamless zoom but with a back wide camera
        // takes the camcorder snapshot resolution mapped to wide angle; every other id uses the
        // video snapshot size.
        if (mShootingModeFeature.isElreVioPictureSupported() && FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_CAPTURE_STREAM)) {
            if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) &&
                    mCameraSettings.getCameraId() == 101) {
                Resolution snapshotResolution = CameraResolution.getCamcorderSnapshotFeature(cameraFacing, resolution);
                snapshotResolution = CameraResolution.getWideAngleResolution(snapshotResolution);
                return snapshotResolution.getSize();
            }

            return CameraResolution.getVideoSnapshotSize(cameraFacing, resolution);
        }

        // The second branch covers custom setting 42 or recording-snapshot support. It starts from
        // the camcorder snapshot resolution and adjusts it by camera id: 101 gets wide angle, 100
        // gets tele only without seamless zoom, and 105 gets front wide angle. Other ids keep the
        // unadjusted size.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42 ||
                mCameraContext.getShootingModeFeature().isRecordingSnapshotSupported()) {
            Resolution snapshotResolution = CameraResolution.getCamcorderSnapshotFeature(cameraFacing, resolution);
            if (mCameraSettings.getCameraId() == 101) {
                snapshotResolution = CameraResolution.getWideAngleResolution(snapshotResolution);
            } else if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && mCameraSettings.getCameraId() == 100) {
                snapshotResolution = CameraResolution.getTeleAngleResolution(snapshotResolution);
            } else if (mCameraSettings.getCameraId() == 105) {
                snapshotResolution = CameraResolution.getFrontWideAngleResolution(snapshotResolution);
            }

            return snapshotResolution.getSize();
        }

        return null;
    }

    @NonNull
    private SurfaceData getSurfaceData(int cameraId) {
        // The main camera, and any camera while the multi-camera effect processor is active, keeps
        // this plain wrap. Other cameras replace it with the two-argument form, passing 1.
        SurfaceData previewSurfaceData = SurfaceDataFactory.create(mEngine.getCurrentPreviewSurface(cameraId));
        if ((CameraId.getMainCameraId(mCameraSettings.getCameraId()) != cameraId) &&
                !mEngine.isMultiCameraEffectProcessorActivated()) {
            previewSurfaceData = SurfaceDataFactory.create(
                    mEngine.getCurrentPreviewSurface(cameraId), 1);
        }

        // Set fps to 60 for preview stream.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)
                && (!mEngine.isSupportAddPreviewSurface() ||
                mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated())) {
            previewSurfaceData.getSurface()
                    .setFrameRate(60, Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE);
        }

        return previewSurfaceData;
    }

    @NonNull
    private Engine.ConnectionInfo.VdisMode getVdisMode(int cameraFacing, @NonNull Resolution resolution) {
        // With stabilization off or unavailable the result is always off. A video filter or manual
        // colour tune allows only center crop, and only outside quick take with the center-crop
        // feature. Otherwise the mode is normal, unless quick take is running without
        // VDIS-in-quick-take support.
        if (!isVdisEnabled(cameraFacing, resolution)) {
            return Engine.ConnectionInfo.VdisMode.VDIS_OFF;
        }

        if (isVideoFilterEnabled()) {
            return (!mCameraSettings.isQuickTakeRecordingRunning() && FeatureChecker.isSupported(CameraFeature.SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING)) ?
                    Engine.ConnectionInfo.VdisMode.VDIS_CENTER_CROP :
                    Engine.ConnectionInfo.VdisMode.VDIS_OFF;
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VDIS_IN_QUICK_TAKE) || !mCameraSettings.isQuickTakeRecordingRunning()) {
            return Engine.ConnectionInfo.VdisMode.VDIS_NORMAL;
        }

        return Engine.ConnectionInfo.VdisMode.VDIS_OFF;
    }

    /**
     * Fills and stores the connection info for one camera. Field order matters because later steps
     * read values set by earlier ones.
     */
    private void initializeMakerConnectionInfo(int cameraId) {
        createFunProcessorIfNecessary();

        // Sensor crop is read before anything else and applied only at the end, if the capability
        // supports it.
        boolean isSensorCropEnabled = mEngine.getCameraContext().isSensorCropEnabled();
        // Create a new maker connection info.
        MakerConnectionInfo makerConnectionInfo = MakerConnectionInfo.MakerConnectionInfoFactory.create(new DeviceConfiguration.Parameters());

        int cameraFacing = mCameraSettings.getCameraFacing(cameraId);
        Capability capability = mEngine.getCapability(cameraId);
        // The resolution comes from this camera's own camcorder resolution setting, not the main
        // camera's.
        Resolution resolution = Resolution.getResolution(mCameraSettings.getCamcorderResolution(cameraId));
        Size pictureSize = getSnapshotPictureSize(cameraFacing, resolution);
        makerConnectionInfo.setPictureSize(pictureSize);
        setExtraPictureSizeIfNecessary(makerConnectionInfo, capability, resolution);
        // Auto fallback is on only when the lens-switching setting is exactly 1.
        makerConnectionInfo.enableAutoFallBack(mCameraSettings.get(CameraSettings.Key.AUTO_LENS_SWITCHING) == 1);
        makerConnectionInfo.enableVideoBeautyFace(isVideoBeautyFaceSupported(cameraFacing, resolution));
        // Set if it is attach Mode or not
        makerConnectionInfo.setAttachMode(mCameraSettings.isAttachMode());
        // Set ColorSpace Mode
        makerConnectionInfo.setColorSpaceMode(getColorSpaceMode(capability));
        // Set ExternalDevice Type
        makerConnectionInfo.setExternalDeviceType(getExternalDeviceType());
        // Set RecordingDrMode
        makerConnectionInfo.setRecordingDrMode(getRecordingDrMode());
        // Set RecordingExtraMode
        makerConnectionInfo.setRecordingExtraMode(getRecordingExtraMode());
        // Set Initial ZoomRatio
        makerConnectionInfo.setInitialZoomRatio((float) mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) / 1000);
        // Set AnamorphicLensMode
        makerConnectionInfo.enableAnamorphicLens(mEngine.getRecordingManager().isAnamorphicLensAvailable(cameraFacing, resolution),
                mEngine.getCapability(cameraId).isAnamorphicLensPreviewSupported());
        // A DOF adapter of 1 turns on the adapter and flips the sensor on both axes; any other
        // value clears both.
        if (mCameraSettings.get(CameraSettings.Key.DOF_ADAPTER) == 1) {
            makerConnectionInfo.enableDofAdapter(true);
            makerConnectionInfo.setSensorFlipMode(Engine.ConnectionInfo.SensorFlipMode.FLIP_MODE_HORIZONTAL_VERTICAL);
        } else {
            makerConnectionInfo.enableDofAdapter(false);
            makerConnectionInfo.setSensorFlipMode(Engine.ConnectionInfo.SensorFlipMode.FLIP_MODE_NONE);
        }
        // The listener sees the info after the picture, mode and lens fields are set, but before
        // VDIS, the recorder surface, the fps range and the preview surface are filled in.
        mEngine.getRequestEventListener().onConnectMakerPrepared(cameraId, capability, makerConnectionInfo);

        // In custom mode 42, VDIS and super VDIS are never set and keep their defaults.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
            makerConnectionInfo.setVdisMode(getVdisMode(cameraFacing, resolution));
            makerConnectionInfo.enableSuperVdis(isSuperVdisEnabled(cameraFacing, resolution));
        }

        // The recorder surface is chosen from the effect processor modes already in the info. This
        // happens before updateVideoFpsRangeIfNecessary may create those processors.
        Surface recorderSurface = getRecordSurface(cameraId, makerConnectionInfo, resolution);
        makerConnectionInfo.setRecorderSurface(recorderSurface);

        // Get recording fps range of the Capability
        updateVideoFpsRangeIfNecessary(makerConnectionInfo, capability, resolution, cameraId);
        // Initialize real preview surface
        makerConnectionInfo.setPreviewSurfaceData(getSurfaceData(cameraId));
        // Initialize the sensor crop.
        if (capability.isSensorCropSupported()) {
            // The sensor stream type is crop or full depending on the flag read at the start;
            // without capability support it is left unset.
            makerConnectionInfo.setSensorStreamType(isSensorCropEnabled ?
                    Engine.ConnectionInfo.SensorStreamType.CROP :
                    Engine.ConnectionInfo.SensorStreamType.FULL);
        }
        mMakerHolder.addConnectionInfo(cameraId, makerConnectionInfo);
    }

    /**
     * A session is needed for the main camera, for multi-recording save option 1, or for custom
     * setting 42; any other camera gets none.
     */
    private boolean isCreateRecordingSessionRequired(int cameraId) {
        // Create session only main camera
        if (CameraId.getMainCameraId(mCameraSettings.getCameraId()) == cameraId) {
            return true;
        }

        // Create session if multi recording save option is 1
        if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
            return true;
        }

        // Create session for custom mode 42
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            return true;
        }

        return false;
    }

    /**
     * Reads the current facing from settings, not a per-camera value. Facing 1 checks the front
     * low-performance type and facing 0 checks the back one. A type of 0 with the matching feature
     * disables beauty.
     */
    private boolean isNeedToDisableVideoBeautyFace() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        int cameraFacing = cameraSettings.getCameraFacing();

        if (cameraFacing == 1) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) &&
                    cameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 0) {
                return true;
            }
        } else if (cameraFacing == 0) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) &&
                    cameraSettings.getBackVideoBeautyLowPerformanceType() == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Preview recording is needed whenever a single effect processor mode is set. With only a
     * multi-camera mode, it is needed just when the save option is 0.
     */
    private boolean isPreviewRecordingRequired(@NonNull MakerConnectionInfo makerConnectionInfo) {
        if (makerConnectionInfo.getEffectProcessorMode() != 0) {
            return true;
        }

        if (makerConnectionInfo.getMultiCameraEffectProcessorMode() != 0 &&
                (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 0)) {
            return true;
        }

        return false;
    }

    /**
     * Both the facing and resolution must allow super stabilization, and the setting must be
     * exactly 1.
     */
    private boolean isSuperVdisEnabled(int cameraFacing, @NonNull Resolution resolution) {
        return CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(cameraFacing, resolution) &&
                (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1);
    }

    /**
     * Both the facing and resolution must allow stabilization, and the setting must be exactly 1.
     */
    private boolean isVdisEnabled(int cameraFacing, @NonNull Resolution resolution) {
        return CameraResolution.getCamcorderVideoStabilizationAvailableFeature(cameraFacing, resolution) &&
                (mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION) == 1);
    }

    /**
     * Returns false at the first check that fails. A back camera with neither back beauty feature
     * stops here first.
     */
    private boolean isVideoBeautyFaceSupported(int cameraFacing, @NonNull Resolution resolution) {
        if (cameraFacing == 0 &&
                !FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) &&
                !FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
            return false;
        }

        // Asks mEngine.getCapability() with no camera id, and checks it against the resolution's
        // size and maximum fps.
        Capability capability = mEngine.getCapability();
        if (!capability.isVideoBeautyFaceSupported(resolution.getSize(), resolution.getMaxFps())) {
            return false;
        }

        if (!mShootingModeFeature.isBeautyFaceSupported(cameraFacing)) {
            return false;
        }

        if (isNeedToDisableVideoBeautyFace()) {
            return false;
        }

        // When the capability needs a maker reconnect for beauty, beauty is enabled only for a
        // nonzero beauty level.
        if (capability.isVideoBeautyReconnectMakerRequired()) {
            return (mCameraSettings.get(CameraSettings.Key.VIDEO_BEAUTY_LEVEL) != 0);
        }

        return true;
    }

    private boolean isVideoFilterEnabled() {
        // A nonzero value in either the filter or the manual colour tune setting counts as a
        // filter.
        return (mCameraSettings.get(CameraSettings.Key.VIDEO_FILTER) != 0) ||
                (mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) != 0);
    }

    /**
     * Each extra size keeps the aspect ratio of the video resolution and is paired with a camera
     * id read from display config and passed as a string. The second and third sizes are set
     * independently.
     */
    private void setExtraPictureSizeIfNecessary(@NonNull MakerConnectionInfo makerConnectionInfo,
                                                @NonNull Capability capability, @NonNull Resolution resolution) {
        if (capability.isSecondPictureConfigSupported()) {
            Resolution secondPictureResolution = CameraResolution.getBackWideCameraMaxResolution(resolution.getAspectRatio());
            int secondPictureCameraID = FeatureChecker.getDisplayInfoValue(CameraConfigKey.BACK_WIDE_CAMERA_ID);
            makerConnectionInfo.setExtraPictureSize(secondPictureResolution.getSize(), Integer.toString(secondPictureCameraID));
        }

        if (capability.isThirdPictureConfigSupported()) {
            Resolution thirdPictureResolution =
                    CameraResolution.getBackTeleCameraResolution(resolution.getAspectRatio());
            int thirdPictureCameraID = FeatureChecker.getDisplayInfoValue(CameraConfigKey.BACK_TELE_CAMERA_ID);
            makerConnectionInfo.setThirdPictureSize(thirdPictureResolution.getSize(), Integer.toString(thirdPictureCameraID));
        }
    }

    private void updateVideoFpsRangeIfNecessary(@NonNull MakerConnectionInfo makerConnectionInfo,
                                                @NonNull Capability capability, @NonNull Resolution resolution,
                                                int cameraId) {
        // Runs only when the parameters' video fps mode is 0. It stores the recording manager's
        // range first, and creating the effect processor may then replace it.
        if (makerConnectionInfo.getParameters().getVideoFpsMode() == 0) {
            Range<Integer> videoFpsRange = mEngine.getRecordingManager().getRecordingFpsRange(capability, resolution);
            makerConnectionInfo.setVideoFpsRange(videoFpsRange.getLower(), videoFpsRange.getUpper());

            // Create EffectProcessor if necessary.
            createEffectProcessorIfNecessary(cameraId, makerConnectionInfo, capability, videoFpsRange, resolution);
        }
    }

    @Nullable
    private Surface getRecordSurface(int cameraId, @NonNull MakerConnectionInfo makerConnectionInfo,
                                     @NonNull Resolution resolution) {
        int cameraFacing = mCameraSettings.getCameraFacing(cameraId);
        // The anamorphic resolution is used only to size the dummy surface; the session call does
        // not take a resolution.
        if (mEngine.getRecordingManager().isAnamorphicLensAvailable(cameraFacing, resolution)) {
            resolution = mEngine.getRecordingManager().getAnamorphicResolution(resolution);
        }

        Surface recorderSurface = null;
        boolean isPreviewRecordingRequired = isPreviewRecordingRequired(makerConnectionInfo);

        if (isCreateRecordingSessionRequired(cameraId)) {
            // The preview-recording flag is passed to session creation as well as used below.
            recorderSurface = mEngine.getRecordingManager().createRecordingSession(cameraId, isPreviewRecordingRequired);
        }

        // A session surface is kept only when it exists and preview recording is off. Otherwise
        // the preview manager's dummy surface for this camera and resolution replaces it.
        if (recorderSurface == null || isPreviewRecordingRequired) {
            // Use a dummy surface if there is no session surface or preview recording is required.
            recorderSurface = mCameraContext.getPreviewManager().getDummyRecordingSurface(cameraId, resolution);
        }

        return recorderSurface;
    }

    @Override
    public void execute() {
        TraceWrapper.traceBegin("PrepareVideoMakerRequest");
        // Clearing is skipped while switching record facing or switching camera during recording,
        // so those flows keep their sessions.
        if ((mEngine.getCurrentCaptureState() != Engine.CaptureState.SWITCHING_RECORD_FACING)
                && !mEngine.isCameraSwitchingWhileRecording()) {
            mEngine.getRecordingManager().clearRecordingSessions();
        }

        try {
            // Cameras after a failing one are not initialized; the ones already stored stay in the
            // maker holder.
            for (Integer cameraId : CameraId.getIdList(mCameraSettings.getCameraId())) {
                initializeMakerConnectionInfo(cameraId);
            }
        } catch (IllegalStateException exception) {
            Log.e(TAG, "Exception : " + exception.getMessage());
            // The state change and discard happen inside execute, so the discard flag does not
            // stop the run already in progress.
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            // The trace is closed on every path, including exceptions other than
            // IllegalStateException that pass through.
            TraceWrapper.traceEnd();
        }
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        // Accepted in IDLE, and also in SWITCHING_RECORD_FACING, which execute handles by keeping
        // existing sessions.
        return (captureState == Engine.CaptureState.IDLE) ||
                (captureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State cameraState) {
        return (cameraState == Engine.State.CONNECTING);
    }
}
