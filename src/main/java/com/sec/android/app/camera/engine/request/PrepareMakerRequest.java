/*
 * For each camera id in the list derived from the current camera setting, builds a maker
 * connection info and stores it in the maker holder before the connection is made; the ids are
 * processed through a multi-task executor. Each pass fills picture sizes, sensor stream type,
 * feature flags, color space, zoom and flip mode from the camera settings and the camera's
 * capability. It then notifies the request event listener, checks the picture size, creates effect
 * and fun processors if needed, and attaches the preview surface. A runtime exception reaching
 * execute moves the engine to SHUTDOWN and discards the request.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

class PrepareMakerRequest extends Request {
    /**
     * Both fields are read from mEngine during field initialization, which runs after the super
     * constructor returns, so they depend on Request having set mEngine there.
     */
    private final CameraContext mCameraContext = mEngine.getCameraContext();
    private final CameraSettings mCameraSettings = mEngine.getCameraContext().getCameraSettings();

    public PrepareMakerRequest(MakerHolder holder, InternalEngine engine, RequestId requestId) {
        super(holder, engine, requestId);
    }

    /**
     * Throws IllegalArgumentException, which execute catches to shut down, when the chosen picture
     * size is not among the capability's JPEG sizes for the current sensor-crop state. The message
     * includes the camera id and both facing resolutions to help diagnose the mismatch.
     */
    private void checkAvailableJpegPictureSize(MakerConnectionInfo makerConnectionInfo, Capability capability) {
        if (!capability.getAvailableJpegPictureSizes(mCameraContext.isSensorCropEnabled()).contains(makerConnectionInfo.getPictureSize())) {
            throw new IllegalArgumentException("picture size is not supported - " + makerConnectionInfo.getPictureSize().toString()
                    + ", cameraId=" + mCameraSettings.getCameraId()
                    + ", backCameraResolution=" + Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION)).getSize()
                    + ", frontCameraResolution=" + Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION)).getSize());
        }
    }

    private void createEffectProcessorIfNecessary(MakerConnectionInfo makerConnectionInfo) {
        // A mode of 0 means no effect processor; the processor is bound to the maker holder's
        // callback handler.
        if (makerConnectionInfo.getEffectProcessorMode() != 0) {
            mEngine.createEffectProcessor(makerConnectionInfo.getEffectProcessorMode(), mMakerHolder.getCallbackHandler());
        }
    }

    private void createFunProcessorIfNecessary() {
        // The fun processor is created only when the custom mode setting equals exactly 42.
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42){
            mEngine.createFunProcessor();
        }
    }

    /**
     * Display P3 photo is chosen whenever the capability supports it; otherwise sRGB.
     */
    private Engine.ConnectionInfo.ColorSpaceMode getColorSpaceMode(Capability capability) {
        if(capability.isColorSpaceModeDisplayP3Supported()) {
            return Engine.ConnectionInfo.ColorSpaceMode.DISPLAY_P3_PHOTO;
        } else {
            return Engine.ConnectionInfo.ColorSpaceMode.SRGB;
        }
    }

    private Engine.ConnectionInfo.ExternalDeviceType getExternalDeviceType() {
        return Util.isSmartViewConnected(mCameraContext.getApplicationContext()) ?
                Engine.ConnectionInfo.ExternalDeviceType.SMART_VIEW : Engine.ConnectionInfo.ExternalDeviceType.NONE;
    }

    /**
     * Wraps the engine's current preview surface for this camera id; ids other than the main id
     * for the current setting are wrapped again with an extra argument of 1. A 60 fps frame rate
     * is requested only when the 60 Hz display feature is supported and either adding preview
     * surfaces is unsupported or the preview surface already exists.
     */
    private SurfaceData getSurfaceData(int cameraId) {
        SurfaceData surfaceData = SurfaceDataFactory.create(mEngine.getCurrentPreviewSurface(cameraId));
        if (CameraId.getMainCameraId(mCameraSettings.getCameraId()) != cameraId) {
            surfaceData = SurfaceDataFactory.create(mEngine.getCurrentPreviewSurface(cameraId),
                    1);
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ) &&
                ( !mEngine.isSupportAddPreviewSurface() ||
                        mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated())) {
            // Surface.setFrameRate with compatibility 1 marks the rate as coming from a fixed-rate
            // source.
            surfaceData.getSurface().setFrameRate(60, 1);
        }
        return surfaceData;
    }

    /**
     * Runs once per camera id and may run concurrently with other ids, so it keeps its state in
     * local variables and writes shared state only through mMakerHolder at the end.
     */
    private void initializeMakerConnectionInfo(int cameraId) {
        MakerConnectionInfo makerConnectionInfo = MakerConnectionInfo.MakerConnectionInfoFactory.create(new DeviceConfiguration.Parameters());

        Capability capability = mEngine.getCapability(cameraId);
        Resolution resolution = Resolution.getResolution(mCameraSettings.getCameraResolution(cameraId));
        // The picture size is set before setExtraPictureSizeIfNecessary runs, because that method
        // reads it back as its starting value.
        makerConnectionInfo.setPictureSize(resolution.getSize());
        setExtraPictureSizeIfNecessary(makerConnectionInfo, capability, resolution);
        setSensorStreamTypeIfNecessary(makerConnectionInfo, capability);
        makerConnectionInfo.enableAdaptivePixel(mCameraSettings.get(CameraSettings.Key.ADAPTIVE_PIXEL) == 1);
        makerConnectionInfo.enableAutoFallBack(mCameraSettings.get(CameraSettings.Key.AUTO_LENS_SWITCHING) == 1);
        makerConnectionInfo.setAttachMode(mCameraSettings.isAttachMode());
        makerConnectionInfo.setColorSpaceMode(getColorSpaceMode(capability));
        makerConnectionInfo.enableDigitalZoomUpscale(isDigitalZoomUpscaleEnabled());
        makerConnectionInfo.setExternalDeviceType(getExternalDeviceType());
        makerConnectionInfo.setFusionHighResolutionSupported(mEngine.isFusionHighResolutionSupported(capability, resolution));
        // The zoom setting is stored scaled by 1000, so a stored value of 2000 gives an initial
        // ratio of 2.0.
        makerConnectionInfo.setInitialZoomRatio(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE)/1000f);

        // A DOF adapter uses horizontal and vertical sensor flip; without one, no flip is set.
        if (mCameraSettings.get(CameraSettings.Key.DOF_ADAPTER) == 1) {
            makerConnectionInfo.enableDofAdapter(true);
            makerConnectionInfo.setSensorFlipMode(Engine.ConnectionInfo.SensorFlipMode.FLIP_MODE_HORIZONTAL_VERTICAL);
        } else {
            makerConnectionInfo.enableDofAdapter(false);
            makerConnectionInfo.setSensorFlipMode(Engine.ConnectionInfo.SensorFlipMode.FLIP_MODE_NONE);
        }

        // The listener is notified before validation, so the JPEG size check and processor
        // creation act on the info as it stands after this call.
        mEngine.getRequestEventListener().onConnectMakerPrepared(cameraId, capability, makerConnectionInfo);
        checkAvailableJpegPictureSize(makerConnectionInfo, capability);
        createEffectProcessorIfNecessary(makerConnectionInfo);
        createFunProcessorIfNecessary();
        makerConnectionInfo.setPreviewSurfaceData(getSurfaceData(cameraId));

        // Only infos that pass the size check are added; a failed check throws before this line.
        mMakerHolder.addConnectionInfo(cameraId, makerConnectionInfo);
    }

    /**
     * Upscaling is forced on when the assistant feature is unsupported or in attach mode; only
     * otherwise does the user setting decide, with 1 meaning enabled.
     */
    private boolean isDigitalZoomUpscaleEnabled() {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE)) {
            return true;
        }
        if (mCameraSettings.isAttachMode()) {
            return true;
        }
        return mCameraSettings.get(CameraSettings.Key.DIGITAL_ZOOM_UPSCALE) == 1;
    }

    /**
     * An extra picture needs all three: a resolution that is not high resolution, dynamic FOV
     * support, and angle-change support for the current facing.
     */
    private boolean isExtraPictureSupported(Capability capability, Resolution resolution) {
        if (CameraResolution.isHighResolution(resolution)) {
            return false;
        }

        if (!capability.isDynamicFovSupported()) {
            return false;
        }

        if (!mCameraContext.getShootingModeFeature().isAngleChangeSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }

        return true;
    }

    /**
     * Fills up to four kinds of secondary outputs in order: a default-resolution extra picture for
     * high-resolution multi-sensor-pixel mode, the back wide camera's max resolution, the tele
     * camera's third picture, and the sensor-crop pair. When several conditions hold,
     * setExtraPictureSize is called more than once.
     */
    private void setExtraPictureSizeIfNecessary(MakerConnectionInfo makerConnectionInfo, Capability capability, Resolution resolution) {
        Size pictureSize = makerConnectionInfo.getPictureSize();

        if (CameraResolution.isHighResolution(resolution) && mEngine.getCapability().isHighResSupportMultiSensorPixelMode()) {
            AspectRatio aspectRatio = Resolution.getResolution(resolution.getId()).getAspectRatio();
            // A facing of 0 selects the back resolution key; any other facing selects the front
            // key.
            makerConnectionInfo.setExtraPictureSize(CameraResolution.getDefaultCaptureResolution(mCameraSettings.getCameraFacing()
                    == 0 ? CameraSettings.Key.BACK_CAMERA_RESOLUTION : CameraSettings.Key.FRONT_CAMERA_RESOLUTION, aspectRatio).getSize(),
                    Integer.toString(CameraId.getDeviceId(mCameraSettings.getCameraId())));
        }

        if (capability.isSecondPictureConfigSupported()) {
            makerConnectionInfo.setExtraPictureSize(Resolution.getResolution(mCameraSettings.getBackWideCameraMaxResolution()).getSize(),
                    Integer.toString(FeatureChecker.getValue(CameraConfigKey.BACK_WIDE_CAMERA_ID)));
        }

        if (mEngine.getCapability().isThirdPictureConfigSupported()) {
            makerConnectionInfo.setThirdPictureSize(Resolution.getResolution(mCameraSettings.getTeleCameraResolution()).getSize(),
                    Integer.toString(FeatureChecker.getValue(CameraConfigKey.BACK_TELE_CAMERA_ID)));
        }

        if (isExtraPictureSupported(capability, resolution)) {
            Size extraPictureSize;
            // With sensor crop enabled, the main picture becomes the normal-angle size matching
            // the selected cropped resolution, and the selected size becomes the extra. Without
            // it, the main size stays as set and the extra is the sensor-crop counterpart.
            if (mCameraContext.isSensorCropEnabled()) {
                pictureSize = CameraResolution.getNormalAngleResolutionBySensorCropAngle(resolution).getSize();
                extraPictureSize = resolution.getSize();
            } else {
                extraPictureSize = CameraResolution.getSensorCropResolution(resolution).getSize();
            }
            makerConnectionInfo.setPictureSize(pictureSize);
            makerConnectionInfo.setExtraPictureSize(extraPictureSize, null);
        }
    }

    private void setSensorStreamTypeIfNecessary(MakerConnectionInfo makerConnectionInfo, Capability capability) {
        // The stream type is left unset when sensor crop is unsupported; otherwise it is CROP or
        // FULL according to the current crop state.
        if (capability.isSensorCropSupported()) {
            Log.i("Request", "SensorCropEnabled =" + mCameraContext.isSensorCropEnabled());
            makerConnectionInfo.setSensorStreamType(mCameraContext.isSensorCropEnabled() ? Engine.ConnectionInfo.SensorStreamType.CROP : Engine.ConnectionInfo.SensorStreamType.FULL);
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // Valid only while connecting and with no capture in progress.
        return state == Engine.State.CONNECTING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.IDLE;
    }

    @Override
    public void execute() {
        TraceWrapper.traceBegin("PrepareMakerRequest");
        try {
            // Camera ids are fanned out to initializeMakerConnectionInfo; the trace section is
            // closed in finally on both success and failure.
            MultiTaskExecutorFactory.create(CameraId.getIdList(mCameraSettings.getCameraId()), this::initializeMakerConnectionInfo).execute();
        } catch (RuntimeException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            TraceWrapper.traceEnd();
        }
    }
}
