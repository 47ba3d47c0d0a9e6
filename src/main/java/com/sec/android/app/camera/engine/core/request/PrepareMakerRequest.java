/*
 * Builds the connection settings each camera needs before it connects, then registers them with
 * the maker provider. execute() splits the current camera id into its id list and passes that list
 * to a multi-task executor built around this request. runInitializeMakerConnectionInfo is the
 * static entry that forwards one id to initializeMakerConnectionInfo. For that id, the method
 * works out the picture sizes, sensor stream type and option flags from settings and capability.
 * It then lets the listener adjust the result, checks the JPEG size, creates processors, attaches
 * the preview surface and stores the result. It runs only in CONNECTING with an IDLE capture
 * state; failures caught in execute lead to SHUTDOWN and discard the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.TraceWrapper;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.engine.core.interfaces.InternalConnectionInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.Util;

import java.util.List;

class PrepareMakerRequest extends Request {

    /**
     * Both fields come from the engine's camera context. mCameraSettings is a cached shortcut that
     * most helpers read.
     */
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    public PrepareMakerRequest(MakerProvider makerProvider, InternalEngine engine, RequestId requestId) {
        super(makerProvider, engine, requestId);
        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
    }

    /**
     * Throws IllegalArgumentException when the chosen picture size is missing from the
     * capability's JPEG sizes for the current sensor-crop state. A null picture size passes
     * unchecked. The message carries the camera id and both facing resolutions to help diagnosis.
     */
    private void checkAvailableJpegPictureSize(MakerConnectionInfo connectionInfo, Capability capability) {
        List<Size> availablePictureSizes = capability.getAvailableJpegPictureSizes(mCameraContext.isSensorCropEnabled());
        if (connectionInfo.getPictureSize() != null && !availablePictureSizes.contains(connectionInfo.getPictureSize())) {
            throw new IllegalArgumentException("picture size is not supported - " + connectionInfo.getPictureSize().toString()
                    + ", cameraId=" + mCameraSettings.getCameraId()
                    + ", backCameraResolution=" + CameraResolution.getSize(mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION))
                    + ", frontCameraResolution=" + CameraResolution.getSize(mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION)));
        }
    }

    /**
     * A mode of 0 means no effect processor; any other mode creates one bound to the maker
     * provider's callback handler.
     */
    private void createEffectProcessorIfNecessary(MakerConnectionInfo connectionInfo) {
        if (connectionInfo.getEffectProcessorMode() != 0) {
            mEngine.createEffectProcessor(connectionInfo.getEffectProcessorMode(), mMakerProvider.getCallbackHandler());
        }
    }

    private void createFunProcessorIfNecessary() {
        // Only the exact custom-setting value 42 creates the fun processor; every other value
        // skips it.
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            mEngine.createFunProcessor();
        }
    }

    /**
     * Attach mode wins over scan mode when both are set; if neither is set, the mode is DEFAULT.
     */
    private InternalConnectionInfo.CameraClientMode getCameraClientMode() {
        if (mCameraSettings.isAttachMode()) {
            return InternalConnectionInfo.CameraClientMode.ATTACH;
        }
        if (mCameraSettings.isScanMode()) {
            return InternalConnectionInfo.CameraClientMode.MULTI_DOC_SCAN;
        }
        return InternalConnectionInfo.CameraClientMode.DEFAULT;
    }

    /**
     * Starts from the stored resolution for this camera id. It swaps in the facing's picture-size
     * setting (ratio argument 0) only when seamless preview ratio change is available and the
     * stored ratio is not 4:3. For example, a 16:9 stored resolution with seamless support becomes
     * the picture-size resolution; a 4:3 one is kept as is.
     */
    private Resolution getCameraResolution(CameraId cameraId, Capability capability) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.getCameraResolution(cameraId));

        if (mEngine.isSeamlessPreviewRatioChangeAvailable(capability) && resolution.getAspectRatio() != AspectRatio.RATIO_4x3) {
            // Front facing camera
            if (mCameraSettings.getCameraFacing() == 1) {
                int frontPictureResolution = mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE);
                resolution = Resolution.getResolution(CameraResolution.getFrontPictureResolution(frontPictureResolution, 0));
                // The sensor-crop conversion applies only in the front branch and only when
                // SENSOR_CROP is 1.
                if (mCameraSettings.get(CameraSettings.Key.SENSOR_CROP) == 1) {
                    resolution = CameraResolution.getSensorCropResolution(resolution);
                }
            } else {
                int backPictureResolution = mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE);
                resolution = Resolution.getResolution(CameraResolution.getBackPictureResolution(backPictureResolution, 0));
            }
        }

        return resolution;
    }

    /**
     * Prefers Display P3 when the capability supports it; otherwise falls back to sRGB.
     */
    private InternalConnectionInfo.ColorSpaceMode getColorSpaceMode(Capability capability) {
        if (capability.isColorSpaceModeDisplayP3Supported()) {
            return InternalConnectionInfo.ColorSpaceMode.DISPLAY_P3_PHOTO;
        }
        return InternalConnectionInfo.ColorSpaceMode.SRGB;
    }

    /**
     * Reports SMART_VIEW while Smart View is connected to the application context; otherwise
     * reports NONE.
     */
    private InternalConnectionInfo.ExternalDeviceType getExternalDeviceType() {
        if (Util.isSmartViewConnected(mCameraContext.getApplicationContext())) {
            return InternalConnectionInfo.ExternalDeviceType.SMART_VIEW;
        }
        return InternalConnectionInfo.ExternalDeviceType.NONE;
    }

    /**
     * Wraps the current preview surface for this id in SurfaceData. When the feature allows it,
     * the method also sets a fixed-source 60 fps frame rate on the surface.
     */
    private SurfaceData getSurfaceData(CameraId cameraId) {
        Surface previewSurface = mEngine.getCurrentPreviewSurface(cameraId);

        SurfaceData previewSurfaceData = SurfaceDataFactory.create(previewSurface);
        // For any id other than the main id of the current camera, the data is rebuilt with the
        // extra argument 1, and the first wrapper is dropped.
        if (CameraId.getMainCameraId(mCameraSettings.getCameraId()) != cameraId) {
            previewSurfaceData = SurfaceDataFactory.create(mEngine.getCurrentPreviewSurface(cameraId), 1);
        }

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)) {
            // The frame rate is set when the engine cannot add a preview surface later, or when
            // the preview surface already exists.
            if (!mEngine.isSupportAddPreviewSurface() || mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated()) {
                previewSurfaceData.surface.setFrameRate(60, Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE);
            }
        }

        return previewSurfaceData;
    }

    /**
     * The order matters. The picture size must be set before the extra-size step reads and may
     * replace it, and the listener must run before validation so its changes are checked. A new
     * Parameters object is made on each call, so each camera id gets its own connection info.
     */
    void initializeMakerConnectionInfo(CameraId cameraId) {
        DeviceConfiguration.Parameters deviceConfiguration = new DeviceConfiguration.Parameters();
        MakerConnectionInfo makerConnectionInfo = MakerConnectionInfo.MakerConnectionInfoFactory.create(deviceConfiguration);

        Capability capability = mEngine.getCapability(cameraId);

        Resolution pictureResolution = getCameraResolution(cameraId, capability);
        makerConnectionInfo.setPictureSize(CameraResolution.getSize(pictureResolution));
        setExtraPictureSizeIfNecessary(makerConnectionInfo, capability, pictureResolution);
        setSensorStreamTypeIfNecessary(makerConnectionInfo, capability);

        makerConnectionInfo.enableAdaptivePixel(mCameraSettings.get(CameraSettings.Key.ADAPTIVE_PIXEL) == 1);
        makerConnectionInfo.enableAutoFallBack(mCameraSettings.get(CameraSettings.Key.AUTO_LENS_SWITCHING) == 1);
        makerConnectionInfo.setCameraClientMode(getCameraClientMode());
        makerConnectionInfo.setColorSpaceMode(getColorSpaceMode(capability));
        makerConnectionInfo.enableDigitalZoomUpscale(isDigitalZoomUpscaleEnabled());
        makerConnectionInfo.setExternalDeviceType(getExternalDeviceType());
        makerConnectionInfo.setFusionHighResolutionSupported(mEngine.isFusionHighResolutionSupported(capability, pictureResolution));
        // The zoom setting is stored times 1000, so a value of 2500 gives an initial ratio of
        // 2.5f.
        makerConnectionInfo.setInitialZoomRatio(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) / 1000f);

        // A DOF adapter value of 1 also flips the sensor on both axes; any other value disables
        // the adapter and clears the flip.
        if (mCameraSettings.get(CameraSettings.Key.DOF_ADAPTER) == 1) {
            makerConnectionInfo.enableDofAdapter(true);
            makerConnectionInfo.setSensorFlipMode(InternalConnectionInfo.SensorFlipMode.FLIP_MODE_HORIZONTAL_VERTICAL);
        } else {
            makerConnectionInfo.enableDofAdapter(false);
            makerConnectionInfo.setSensorFlipMode(InternalConnectionInfo.SensorFlipMode.FLIP_MODE_NONE);
        }

        mEngine.getRequestEventListener().onConnectMakerPrepared(cameraId, capability, makerConnectionInfo);
        // If this throws, no processors are created and nothing is added to the maker provider.
        checkAvailableJpegPictureSize(makerConnectionInfo, capability);

        createEffectProcessorIfNecessary(makerConnectionInfo);
        createFunProcessorIfNecessary();

        // The preview surface is attached last, just before the info is registered under this
        // camera id.
        makerConnectionInfo.setPreviewSurfaceData(getSurfaceData(cameraId));
        mMakerProvider.addConnectionInfo(cameraId, makerConnectionInfo);
    }

    /**
     * Upscale is forced on when the assistant upscale feature is off or the camera is in attach
     * mode. Otherwise it follows the DIGITAL_ZOOM_UPSCALE setting being 1.
     */
    private boolean isDigitalZoomUpscaleEnabled() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE)) {
            return true;
        }
        if (mCameraSettings.isAttachMode()) {
            return true;
        }
        return mCameraSettings.get(CameraSettings.Key.DIGITAL_ZOOM_UPSCALE) == 1;
    }

    /**
     * High resolution depends only on the max night shot feature. Every other non-medium
     * resolution needs both dynamic FOV and angle change for the current facing.
     */
    private boolean isExtraPictureSupported(Capability capability, Resolution pictureResolution) {
        if (CameraResolution.isMediumResolution(pictureResolution)) {
            // Medium resolution always supports an extra picture.
            return true;
        }

        if (CameraResolution.isHighResolution(pictureResolution)) {
            return FeatureChecker.isEnabled(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT);
        }

        // Requires dynamic FOV support and angle change support for the current facing.
        if (!capability.isDynamicFovSupported()) {
            return false;
        }

        return mCameraContext.getShootingModeFeature().isAngleChangeSupported(mCameraSettings.getCameraFacing());
    }

    /**
     * Works in two stages. First, a high resolution whose multi-sensor pixel mode is supported
     * (read from the engine's capability without a camera id) gets the default capture size for
     * the facing and the same aspect ratio, tagged with the device id string. Second, when an
     * extra picture is supported, the method computes an extra size, may change the main size, and
     * calls setExtraPictureSize again with a null tag.
     */
    private void setExtraPictureSizeIfNecessary(MakerConnectionInfo connectionInfo, Capability capability, Resolution pictureResolution) {
        Size pictureSize = connectionInfo.getPictureSize();
        if (CameraResolution.isHighResolution(pictureResolution) && mEngine.getCapability().isHighResSupportMultiSensorPixelMode()) {
            AspectRatio aspectRatio = Resolution.getResolution(pictureResolution.getId()).getAspectRatio();
            // Facing 0 reads the back resolution key; every other facing reads the front key.
            connectionInfo.setExtraPictureSize(CameraResolution.getSize(CameraResolution.getDefaultCaptureResolution(
                    mCameraSettings.getCameraFacing() == 0
                            ? CameraSettings.Key.BACK_CAMERA_RESOLUTION
                            : CameraSettings.Key.FRONT_CAMERA_RESOLUTION,
                    aspectRatio)),
                    Integer.toString(CameraId.getDeviceId(mCameraSettings.getCameraId())));
        }

        if (isExtraPictureSupported(capability, pictureResolution)) {
            Size extraPictureSize;
            // Medium and high resolutions use the back picture resolution at index 0. Its ratio is
            // 0 when seamless ratio change is available; otherwise it is the stored back picture
            // ratio.
            if (CameraResolution.isMediumResolution(pictureResolution) || CameraResolution.isHighResolution(pictureResolution)) {
                extraPictureSize = CameraResolution.getSize(CameraResolution.getBackPictureResolution(0,
                        mEngine.isSeamlessPreviewRatioChangeAvailable(capability)
                                ? 0
                                : mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO)));
            } else {
                // With sensor crop on, the main size becomes the normal-angle resolution for the
                // crop angle and the extra size is the cropped resolution itself. With sensor crop
                // off, the main size stays and the extra size is the sensor-crop version.
                if (mCameraContext.isSensorCropEnabled()) {
                    pictureSize = CameraResolution.getSize(CameraResolution.getNormalAngleResolutionBySensorCropAngle(pictureResolution));
                    extraPictureSize = CameraResolution.getSize(pictureResolution);
                } else {
                    Resolution sensorCropCaptureResolution = CameraResolution.getSensorCropResolution(pictureResolution);
                    extraPictureSize = CameraResolution.getSize(sensorCropCaptureResolution);
                }
            }
            // pictureSize was read on entry, so only the sensor-crop-on branch actually changes
            // the main size here.
            connectionInfo.setPictureSize(pictureSize);
            connectionInfo.setExtraPictureSize(extraPictureSize, null);
        }
    }

    private void setSensorStreamTypeIfNecessary(MakerConnectionInfo connectionInfo, Capability capability) {
        // Without sensor-crop support, the stream type is left unset on the connection info.
        if (capability.isSensorCropSupported()) {
            Log.i("Request", "SensorCropEnabled =" + mCameraContext.isSensorCropEnabled());
            connectionInfo.setSensorStreamType(mCameraContext.isSensorCropEnabled()
                    ? InternalConnectionInfo.SensorStreamType.CROP
                    : InternalConnectionInfo.SensorStreamType.FULL);
        }
    }

    @Override
    public void execute() {
        // Trace and performance markers are closed in finally, so the end is logged on success and
        // on every caught failure.
        TraceWrapper.traceBegin("PrepareMakerRequest");
        PerformanceLog.log("Maker - PrepareMakerRequest", true);
        try {
            // The current camera id can expand to several ids, and each one gets its own
            // connection info.
            List<CameraId> cameraIdList = CameraId.getIdList(mCameraSettings.getCameraId());
            MultiTaskExecutorFactory.create(cameraIdList, new MakerTaskExecutor(this, 1)).execute();
        } catch (RuntimeException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            PerformanceLog.log("Maker - PrepareMakerRequest", false);
            TraceWrapper.traceEnd();
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING;
    }

    /**
     * Static entry that forwards one camera id to the package-private initializer of the given
     * request.
     */
    static public void runInitializeMakerConnectionInfo(PrepareMakerRequest request, CameraId cameraId) {
        request.initializeMakerConnectionInfo(cameraId);
    }
}
