/*
 * Builds one maker connection description for each camera id in the current selection and hands
 * each to the maker provider while the engine is connecting for video. execute first clears old
 * recording sessions unless the facing is switching mid-recording, then calls
 * initializeMakerConnectionInfo for each id. That method fills a MakerConnectionInfo from camera
 * settings, the camera capability and the recording manager, notifies the request event listener,
 * and then adds VDIS modes, recorder surfaces, the fps range and the preview surface. Recording
 * sessions, effect processors and surfaces created along the way are attached to the connection
 * info that is registered at the end.
 */
package com.sec.android.app.camera.engine.core.request;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.InternalConnectionInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.Util;

import java.util.EnumSet;
import java.util.List;

class PrepareVideoMakerRequest extends Request {
    /**
     * Field initializers run after the superclass constructor returns, so mEngine is already
     * assigned when these three values are read once and cached.
     */
    private final CameraContext mCameraContext = mEngine.getCameraContext();
    private final CameraSettings mCameraSettings = mEngine.getCameraContext().getCameraSettings();
    private final ShootingModeFeature mShootingModeFeature = mEngine.getCameraContext().getShootingModeFeature();

    public PrepareVideoMakerRequest(MakerProvider makerProvider, InternalEngine engine, InternalRecordingManager recordingManager, RequestId requestId) {
        super(makerProvider, engine, recordingManager, requestId);
    }

    @Override
    public void execute() {
        TraceWrapper.traceBegin("PrepareVideoMakerRequest");
        PerformanceLog.log("Maker - PrepareVideoMakerRequest", true);

        // During a facing switch while recording, the existing recording sessions are left in
        // place; in every other case they are cleared before new ones are created further down.
        if (mEngine.getCurrentCaptureState() != Engine.CaptureState.SWITCHING_RECORD_FACING &&
                !mEngine.isCameraSwitchingWhileRecording()) {
            mRecordingManager.clearRecordingSessions();
        }
        try {
            // One connection info is built and registered per id returned by getIdList, in list
            // order.
            for (CameraId cameraId : CameraId.getIdList(mCameraSettings.getCameraId())) {
                initializeMakerConnectionInfo(cameraId);
            }
        } catch (IllegalStateException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            PerformanceLog.log("Maker - PrepareVideoMakerRequest", false);
            TraceWrapper.traceEnd();
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE ||
                captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING;
    }

    /**
     * Order matters: the listener sees the info after the base fields are set but before VDIS,
     * surfaces, fps range and preview surface are added, and the effect processor modes read later
     * by getRecordSurface and createEffectProcessorIfNecessary must already be set by then.
     */
    private void initializeMakerConnectionInfo(CameraId cameraId) {
        // In custom mode 42 the fun surface texture and fun processor are started before any
        // connection info is built.
        createFunProcessorIfNecessary();
        // Read once here and used only at the end for the sensor stream type.
        boolean isSensorCropEnabled = mEngine.getCameraContext().isSensorCropEnabled();

        MakerConnectionInfo makerConnectionInfo = MakerConnectionInfo.MakerConnectionInfoFactory.create(new DeviceConfiguration.Parameters());

        int cameraFacing = mCameraSettings.getCameraFacing(cameraId);
        Capability capability = mEngine.getCapability(cameraId);
        Resolution resolution = Resolution.getResolution(mCameraSettings.getCamcorderResolution(cameraId));

        makerConnectionInfo.setPictureSize(getSnapshotPictureSize(cameraFacing, resolution));
        makerConnectionInfo.enableAutoFallBack(mCameraSettings.get(CameraSettings.Key.AUTO_LENS_SWITCHING) == 1);
        makerConnectionInfo.enableVideoBeautyFace(isVideoBeautyFaceSupported(cameraFacing, resolution));
        makerConnectionInfo.setCameraClientMode(getCameraClientMode());
        makerConnectionInfo.setColorSpaceMode(getColorSpaceMode(capability));
        makerConnectionInfo.setExternalDeviceType(getExternalDeviceType());
        makerConnectionInfo.setPreviewLutColorSpace(getPreviewLutColorSpace());
        makerConnectionInfo.setRecordingDrMode(getRecordingDrMode());
        makerConnectionInfo.setRecordingExtraMode(getRecordingExtraMode());
        // The setting is divided by 1000, so a stored ZOOM_VALUE of 2500 gives an initial zoom
        // ratio of 2.5.
        makerConnectionInfo.setInitialZoomRatio(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) / 1000f);
        makerConnectionInfo.enableAnamorphicLens(mRecordingManager.isAnamorphicLensAvailable(cameraFacing, resolution),
                mEngine.getCapability(cameraId).isAnamorphicLensPreviewSupported());

        // With the DOF adapter on, the sensor is flipped both horizontally and vertically;
        // otherwise no flip is applied.
        if (mCameraSettings.get(CameraSettings.Key.DOF_ADAPTER) == 1) {
            makerConnectionInfo.enableDofAdapter(true);
            makerConnectionInfo.setSensorFlipMode(InternalConnectionInfo.SensorFlipMode.FLIP_MODE_HORIZONTAL_VERTICAL);
        } else {
            makerConnectionInfo.enableDofAdapter(false);
            makerConnectionInfo.setSensorFlipMode(InternalConnectionInfo.SensorFlipMode.FLIP_MODE_NONE);
        }
        // The listener is called before the remaining fields are filled in, so at this point the
        // info holds only the values set above.
        mEngine.getRequestEventListener().onConnectMakerPrepared(cameraId, capability, makerConnectionInfo);

        // In custom mode 42 neither VDIS mode is set here.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
            makerConnectionInfo.setVdisMode(getVdisMode(cameraFacing, resolution));
            makerConnectionInfo.setSuperVdisMode(getSuperVdisMode(cameraFacing, resolution));
        }
        // setRecorderSurfaces may create recording sessions through the recording manager, and
        // updateVideoFpsRangeIfNecessary may then create effect processors and read the fps range
        // again.
        setRecorderSurfaces(cameraId, makerConnectionInfo, resolution, capability);
        updateVideoFpsRangeIfNecessary(makerConnectionInfo, capability, resolution, cameraId);
        makerConnectionInfo.setPreviewSurfaceData(getSurfaceData(cameraId));

        // The stream type is set only on cameras whose capability supports sensor crop, using the
        // flag read at the start of this method.
        if (capability.isSensorCropSupported()) {
            makerConnectionInfo.setSensorStreamType(isSensorCropEnabled ? InternalConnectionInfo.SensorStreamType.CROP :
                    InternalConnectionInfo.SensorStreamType.FULL);
        }
        mMakerProvider.addConnectionInfo(cameraId, makerConnectionInfo);
    }

    /**
     * A recording fps range is applied only when stereoMode is 0; for any other stereo mode no
     * range is set here and no effect processor is created.
     */
    private void updateVideoFpsRangeIfNecessary(MakerConnectionInfo connectionInfo, Capability capability, Resolution resolution, CameraId cameraId) {
        if (connectionInfo.getParameters().stereoMode.intValue() == 0) {
            Range<Integer> videoFpsRange = mRecordingManager.getRecordingFpsRange(capability, resolution);
            connectionInfo.setVideoFpsRange(videoFpsRange.getLower(), videoFpsRange.getUpper());
            createEffectProcessorIfNecessary(cameraId, connectionInfo, capability, videoFpsRange, resolution);
        }
    }

    /**
     * Applies only to the main camera outside custom mode 42. After an effect processor or
     * multi-camera effect processor is created, the fps range is asked for again, and it is
     * written back only if it differs from the range passed in. Example: 30..30 on entry and
     * 24..30 after creation leads to setVideoFpsRange(24, 30).
     */
    private void createEffectProcessorIfNecessary(CameraId cameraId, MakerConnectionInfo connectionInfo, Capability capability, Range<Integer> videoFpsRange, Resolution resolution) {
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42 &&
                CameraId.getMainCameraId(mCameraSettings.getCameraId()) == cameraId) {
            Range<Integer> changedVideoFpsRange = videoFpsRange;
            if (connectionInfo.getEffectProcessorMode() != 0) {
                mEngine.createEffectProcessor(connectionInfo.getEffectProcessorMode(), mMakerProvider.getCallbackHandler());
                changedVideoFpsRange = mRecordingManager.getRecordingFpsRange(capability, resolution);
            }
            if (connectionInfo.getMultiCameraEffectProcessorMode() != 0) {
                mEngine.createMultiCameraEffectProcessor(connectionInfo.getMultiCameraEffectProcessorMode(), mMakerProvider.getCallbackHandler());
                changedVideoFpsRange = mRecordingManager.getRecordingFpsRange(capability, resolution);
            }
            // Range.equals compares both bounds; when both processor modes are 0 the range is the
            // same object, so nothing is rewritten.
            if (!videoFpsRange.equals(changedVideoFpsRange)) {
                connectionInfo.setVideoFpsRange(changedVideoFpsRange.getLower(), changedVideoFpsRange.getUpper());
            }
        }
    }

    private InternalConnectionInfo.ExternalDeviceType getExternalDeviceType() {
        // SMART_VIEW is reported only when Util detects the connection; otherwise NONE.
        if (Util.isSmartViewConnected(mCameraContext.getApplicationContext())) {
            return InternalConnectionInfo.ExternalDeviceType.SMART_VIEW;
        }
        return InternalConnectionInfo.ExternalDeviceType.NONE;
    }

    private InternalConnectionInfo.ColorSpaceMode getColorSpaceMode(Capability capability) {
        // Display P3 is chosen whenever the capability supports it; otherwise sRGB.
        if (capability.isVideoColorSpaceModeDisplayP3Supported()) {
            return InternalConnectionInfo.ColorSpaceMode.DISPLAY_P3_VIDEO;
        } else {
            return InternalConnectionInfo.ColorSpaceMode.SRGB;
        }
    }

    private InternalConnectionInfo.CameraClientMode getCameraClientMode() {
        // ATTACH mode follows the settings' attach flag; otherwise DEFAULT.
        if (mCameraSettings.isAttachMode()) {
            return InternalConnectionInfo.CameraClientMode.ATTACH;
        }
        return InternalConnectionInfo.CameraClientMode.DEFAULT;
    }

    /**
     * Checked in priority order: HDR10+ first, then HLG (normal or APV), then LOG (normal or APV),
     * else SDR. For example, if both HLG and LOG are available, HLG is returned.
     */
    private InternalConnectionInfo.RecordingDrMode getRecordingDrMode() {
        if (mRecordingManager.isHdr10PlusRecordingAvailable()) {
            return InternalConnectionInfo.RecordingDrMode.HDR10_PLUS;
        } else if (mRecordingManager.isHlgRecordingAvailable() ||
                mRecordingManager.isApvHlgAvailable()) {
            return InternalConnectionInfo.RecordingDrMode.HLG;
        } else if (mRecordingManager.isLogVideoAvailable() ||
                mRecordingManager.isApvLogAvailable()) {
            return InternalConnectionInfo.RecordingDrMode.LOG;
        } else {
            return InternalConnectionInfo.RecordingDrMode.SDR;
        }
    }

    /**
     * Collects every applicable extra mode. APV is added when APV HLG or APV LOG is available, so
     * it can sit alongside the HLG or LOG dynamic range mode. NONE appears only on its own, when
     * the set would otherwise be empty.
     */
    private EnumSet<InternalConnectionInfo.RecordingExtraMode> getRecordingExtraMode() {
        EnumSet<InternalConnectionInfo.RecordingExtraMode> recordingExtraMode = EnumSet.noneOf(InternalConnectionInfo.RecordingExtraMode.class);
        if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            recordingExtraMode.add(InternalConnectionInfo.RecordingExtraMode.AUTO_FRAMING);
        }
        if (mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1) {
            recordingExtraMode.add(InternalConnectionInfo.RecordingExtraMode.NIGHT);
        }

        if (mRecordingManager.isApvHlgAvailable() ||
                mRecordingManager.isApvLogAvailable()) {
            recordingExtraMode.add(InternalConnectionInfo.RecordingExtraMode.APV);
        }

        if (recordingExtraMode.isEmpty()) {
            recordingExtraMode = EnumSet.of(InternalConnectionInfo.RecordingExtraMode.NONE);
        }
        return recordingExtraMode;
    }

    private InternalConnectionInfo.PreviewLutColorSpace getPreviewLutColorSpace() {
        if (isPreviewLogColorSpaceRequired()) {
            return InternalConnectionInfo.PreviewLutColorSpace.BT709;
        }
        return InternalConnectionInfo.PreviewLutColorSpace.DEFAULT;
    }

    /**
     * True only when the preview LUT feature is enabled, a log recording path (normal or APV) is
     * available and PREVIEW_LUT is nonzero; getPreviewLutColorSpace then picks BT709.
     */
    private boolean isPreviewLogColorSpaceRequired() {
        if (!CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            return false;
        }

        if (!mRecordingManager.isApvLogAvailable() &&
                !mRecordingManager.isLogVideoAvailable()) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT) != 0;
    }

    /**
     * With editable portrait video, the first recorder slot gets a sub-track surface at the
     * camcorder size and the surface from getRecordSurface becomes the second recorder surface.
     * Metadata surfaces are always added, depth map surfaces only when a depth size exists.
     */
    private void setRecorderSurfaces(CameraId cameraId, MakerConnectionInfo connectionInfo, Resolution resolution, Capability capability) {
        Surface recorderSurface = getRecordSurface(cameraId, connectionInfo, resolution);

        if (mRecordingManager.isEditablePortraitVideoSupported()) {
            connectionInfo.setRecorderSurface(mRecordingManager.createRecordingSessionSubTrackSurface(cameraId, CameraResolution.getSize(resolution)));
            connectionInfo.setSecondRecorderSurface(recorderSurface);

            Size depthMapSize = getDepthMapSize(capability);
            if (depthMapSize != null) {
                connectionInfo.setDepthMapSurface(mRecordingManager.createDepthMapSurface(cameraId, depthMapSize));
            }
            connectionInfo.setMetadataSurface(mRecordingManager.createMetadataSurface(cameraId, capability.getAvailableMetadataSurfaceSize()));
        } else {
            connectionInfo.setRecorderSurface(recorderSurface);
        }
    }

    /**
     * Anamorphic availability swaps in the anamorphic resolution for every path below. When
     * ElreVio picture support and the previous-recording feature are both on, the engine's ElreVio
     * surface is returned and no recording session is created.
     */
    private Surface getRecordSurface(CameraId cameraId, MakerConnectionInfo connectionInfo, Resolution resolution) {
        Resolution videoResolution = resolution;
        if (mRecordingManager.isAnamorphicLensAvailable(mCameraSettings.getCameraFacing(cameraId), resolution)) {
            videoResolution = mRecordingManager.getAnamorphicResolution(resolution);
        }
        if (mShootingModeFeature.isElreVioPictureSupported() &&
                CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            return mEngine.createElreVioRecordSurface(videoResolution);
        }

        boolean isPreviewRecordingRequired = isPreviewRecordingRequired(connectionInfo);
        boolean isCreateRecordingSessionRequired = isCreateRecordingSessionRequired(cameraId, connectionInfo);

        // A session surface is returned only when a session was needed, the call gave a non-null
        // surface and preview recording is not required. Otherwise the preview manager's dummy
        // surface is used. Example: on the main camera with an effect processor mode set, a
        // session is created with preview recording true, yet the dummy surface is returned.
        Surface recordingSurface = null;
        if (isCreateRecordingSessionRequired) {
            recordingSurface = mRecordingManager.createRecordingSession(cameraId, videoResolution, isPreviewRecordingRequired);
        }

        if (recordingSurface != null && !isPreviewRecordingRequired) {
            return recordingSurface;
        }
        return mCameraContext.getPreviewManager().getDummyRecordingSurface(cameraId, videoResolution);
    }

    /**
     * Preview recording is needed when a single-camera effect processor mode is set, or when a
     * multi-camera mode is set and MULTI_RECORDING_SAVE_OPTION is 0.
     */
    private boolean isPreviewRecordingRequired(MakerConnectionInfo connectionInfo) {
        if (connectionInfo.getEffectProcessorMode() != 0) {
            return true;
        }

        if (connectionInfo.getMultiCameraEffectProcessorMode() != 0 &&
                mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 0) {
            return true;
        }
        return false;
    }

    /**
     * The main camera always gets a session. Another camera gets one when a multi-camera effect
     * processor mode is set with save option 1, or in custom mode 42.
     */
    private boolean isCreateRecordingSessionRequired(CameraId cameraId, MakerConnectionInfo connectionInfo) {
        if (CameraId.getMainCameraId(mCameraSettings.getCameraId()) == cameraId) {
            return true;
        }
        if (connectionInfo.getMultiCameraEffectProcessorMode() != 0 &&
                mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
            return true;
        }

        return mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42;
    }

    private Size getDepthMapSize(Capability capability) {
        // Takes the first size the capability lists for the requested depth format; null tells
        // setRecorderSurfaces to skip the depth surface.
        List<Size> availableDepthSizes = capability.getAvailableDepthSizes(538982489);
        if (availableDepthSizes.isEmpty()) {
            Log.e("Request", "getDepthMapSize: There is no depth map size");
            return null;
        }
        return availableDepthSizes.get(0);
    }

    /**
     * With ElreVio picture support, the wide-angle variant is used only on BACK_WIDE when back
     * wide is supported and seamless zoom is not; otherwise the video snapshot size is used.
     * Without that support, a size is derived only in custom mode 42 or when recording snapshot is
     * supported without stereo recording. Any other case returns null.
     */
    private Size getSnapshotPictureSize(int cameraFacing, Resolution resolution) {
        if (mShootingModeFeature.isElreVioPictureSupported()) {
            if (!CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) &&
                    CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) &&
                    mCameraSettings.getCameraId() == CameraId.BACK_WIDE) {
                return CameraResolution.getSize(CameraResolution.getWideAngleResolution(CameraResolution.getCamcorderSnapshotFeature(cameraFacing, resolution)));
            }
            return CameraResolution.getVideoSnapshotSize(cameraFacing, resolution);
        }

        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42 ||
                (mCameraContext.getShootingModeFeature().isRecordingSnapshotSupported() && !mRecordingManager.isStereoRecordingAvailable())) {
            Resolution snapshotResolution = CameraResolution.getCamcorderSnapshotFeature(cameraFacing, resolution);
            // The adjustment follows the overall selected camera id, not the id being prepared, so
            // every camera in the loop gets the same one. Tele is adjusted only without seamless
            // zoom.
            if (mCameraSettings.getCameraId() == CameraId.BACK_WIDE) {
                snapshotResolution = CameraResolution.getWideAngleResolution(snapshotResolution);
            } else if (!CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) &&
                    mCameraSettings.getCameraId() == CameraId.BACK_TELE) {
                snapshotResolution = CameraResolution.getTeleAngleResolution(snapshotResolution);
            } else if (mCameraSettings.getCameraId() == CameraId.FRONT_WIDE) {
                snapshotResolution = CameraResolution.getFrontWideAngleResolution(snapshotResolution);
            }
            return CameraResolution.getSize(snapshotResolution);
        }

        return null;
    }

    /**
     * Off unless stabilization is available and enabled for this facing and resolution. With a
     * video filter or manual color tune on, center crop is used only when its feature exists and
     * Quick Take is not recording; otherwise off. Without a filter, Quick Take recording turns it
     * off unless VDIS in Quick Take is supported. Every remaining case gives normal.
     */
    private InternalConnectionInfo.VdisMode getVdisMode(int cameraFacing, Resolution resolution) {
        if (!isVdisEnabled(cameraFacing, resolution)) {
            return InternalConnectionInfo.VdisMode.VDIS_OFF;
        }
        if (isVideoFilterEnabled()) {
            if (mCameraSettings.isQuickTakeRecordingRunning() ||
                    !CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING)) {
                return InternalConnectionInfo.VdisMode.VDIS_OFF;
            } else {
                return InternalConnectionInfo.VdisMode.VDIS_CENTER_CROP;
            }
        } else if (!CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_VDIS_IN_QUICK_TAKE) &&
                mCameraSettings.isQuickTakeRecordingRunning()) {
            return InternalConnectionInfo.VdisMode.VDIS_OFF;
        }
        return InternalConnectionInfo.VdisMode.VDIS_NORMAL;
    }

    /**
     * OFF whenever super stabilization is unavailable for this facing and resolution; otherwise
     * setting 1 gives NORMAL, 2 gives HORIZONTAL_LOCK and any other value gives OFF.
     */
    private InternalConnectionInfo.SuperVdisMode getSuperVdisMode(int cameraFacing, Resolution resolution) {
        if (!CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(cameraFacing, resolution)) {
            return InternalConnectionInfo.SuperVdisMode.OFF;
        }
        switch (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION)) {
            case 1:
                return InternalConnectionInfo.SuperVdisMode.NORMAL;
            case 2:
                return InternalConnectionInfo.SuperVdisMode.HORIZONTAL_LOCK;
            default:
                return InternalConnectionInfo.SuperVdisMode.OFF;
        }
    }

    /**
     * Non-main cameras get their surface data built with the extra argument 1 unless the
     * multi-camera effect processor is active.
     */
    private SurfaceData getSurfaceData(CameraId cameraId) {
        SurfaceData surfaceData = SurfaceDataFactory.create(mEngine.getCurrentPreviewSurface(cameraId));
        if (CameraId.getMainCameraId(mCameraSettings.getCameraId()) != cameraId &&
                !mEngine.isMultiCameraEffectProcessorActivated()) {
            surfaceData = SurfaceDataFactory.create(mEngine.getCurrentPreviewSurface(cameraId), 1);
        }
        // The 60 Hz hint uses compatibility 1, which is
        // Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE. It is applied when the feature is on and
        // either the engine cannot add preview surfaces or the preview surface already exists.
        if (CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)
                && (!mEngine.isSupportAddPreviewSurface() || mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated())) {
            surfaceData.surface.setFrameRate(60f, 1);
        }
        return surfaceData;
    }

    private boolean isVdisEnabled(int cameraFacing, Resolution resolution) {
        // Stabilization counts as enabled only when it is available for this facing and resolution
        // and the setting is nonzero.
        if (CameraResolution.getCamcorderVideoStabilizationAvailableFeature(cameraFacing, resolution)) {
            return mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION) != 0;
        }
        return false;
    }

    private boolean isVideoFilterEnabled() {
        // Any nonzero filter or manual color tune value counts as a filter being on.
        return mCameraSettings.get(CameraSettings.Key.VIDEO_FILTER) != 0 ||
                mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) != 0;
    }

    private void createFunProcessorIfNecessary() {
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            mEngine.startFunSurfaceTexture(true);
            mEngine.createFunProcessor();
        }
    }

    private boolean isVideoBeautyFaceSupported(int cameraFacing, Resolution resolution) {
        // Facing 0 is the back camera
        if (cameraFacing == 0 &&
                !CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) &&
                !CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
            return false;
        }
        // The checks run in order and the first one that fails returns false. The capability must
        // accept the camcorder size at the resolution's maximum fps, the shooting mode must
        // support beauty on this facing, and low-performance beauty must not disable it.
        if (!mEngine.getCapability().isVideoBeautyFaceSupported(CameraResolution.getSize(resolution), resolution.getMaxFps())) {
            return false;
        }
        if (!mShootingModeFeature.isBeautyFaceSupported(cameraFacing)) {
            return false;
        }
        if (isNeedToDisableVideoBeautyFace()) {
            return false;
        }
        // When the capability needs a maker reconnect for beauty, beauty is on only for a nonzero
        // beauty level.
        if (mEngine.getCapability().isVideoBeautyReconnectMakerRequired()) {
            return mCameraSettings.get(CameraSettings.Key.VIDEO_BEAUTY_LEVEL) != 0;
        }
        return true;
    }

    /**
     * Uses the facing from settings, not the per-camera facing. It returns true for facing 1 with
     * the front low-performance feature on and FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE 0, or for
     * facing 0 with the back low-performance feature on and the back low-performance type 0.
     */
    private boolean isNeedToDisableVideoBeautyFace() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        int cameraFacing = cameraSettings.getCameraFacing();
        return (cameraFacing == 1 &&
                CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) &&
                cameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 0) ||
                (cameraFacing == 0 &&
                        CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) &&
                        cameraSettings.getBackVideoBeautyLowPerformanceType() == 0);
    }
}
