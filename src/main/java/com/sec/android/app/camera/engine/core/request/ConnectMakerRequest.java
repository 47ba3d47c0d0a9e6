/*
 * Connects the camera maker to each opened camera device, building one device configuration per
 * camera id from the engine's connection info, camera settings and capabilities. execute first
 * checks that the camera context is running, is not recreating, and either has a preview surface
 * or can add one later. It then runs connectCamDevice for every id in the current camera id's list
 * through a multi-task executor. Each caught failure moves the engine to SHUTDOWN and discards the
 * request, and the maker provider's connection info is cleared on every path, so it has to be
 * filled before this request runs. On success the request listener is told and the state becomes
 * CONNECTED.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PreviewCbImgSizeConfig;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.InternalConnectionInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.PerformanceLog;

class ConnectMakerRequest extends Request {

    public ConnectMakerRequest(CameraDeviceManager cameraDeviceManager,
                               MakerProvider makerProvider,
                               InternalEngine engine,
                               InternalCaptureManager captureManager,
                               RequestId requestId) {
        super(cameraDeviceManager, makerProvider, engine, captureManager, requestId);
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public void onInterrupt() {
        // Interrupt and timeout are handled alike: either one sends the engine to SHUTDOWN rather
        // than leaving it in CONNECTING.
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void onTimeout() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void execute() {
        TraceWrapper.asyncTraceBegin("ConnectMakerRequest", 0);
        PerformanceLog.log("Maker - ConnectMakerRequest", true);
        if (!isConnectMakerAvailable()) {
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        try {
            // A multi-camera id expands into several ids through CameraId.getIdList, and each id
            // gets its own connectCamDevice call. Exceptions that leave the executor's execute are
            // handled by the catches below.
            MultiTaskExecutorFactory.create(
                CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId()),
                this::connectCamDevice
            ).execute();
        } catch (CamAccessException camAccessException) {
            Log.e("Request", "CamAccessException : " + camAccessException.getMessage());
            mEngine.handleCamAccessException(camAccessException.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (RuntimeException runtimeException) {
            // Any other runtime failure is fatal too, but it skips handleCamAccessException.
            Log.e("Request", "Exception : " + runtimeException.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } finally {
            // This runs after success and after the early returns from both catches alike.
            mMakerProvider.clearConnectionInfo();
        }
        mEngine.getRequestEventListener().onConnectMakerRequested();
        setNextState(Engine.State.CONNECTED);
    }

    /**
     * Fills the configuration in a fixed order in which later steps overwrite earlier ones:
     * defaults first, then the preview, callback and still surfaces, then the maker-type formats
     * and surfaces, and last extraShotInfo and parameters. The finished configuration goes to the
     * maker together with the provider's state callback and handler. connectionInfo is
     * dereferenced without a null check, so the provider must hold info for every id in the list.
     */
    void connectCamDevice(CameraId cameraId) throws CamAccessException {
        InternalConnectionInfo connectionInfo = mMakerProvider.getConnectionInfo(cameraId);
        MakerInterface maker = mMakerProvider.getCurrentMaker(cameraId);
        CamDevice camDevice = mCameraDeviceManager.getCameraDevice(cameraId);

        DeviceConfiguration config = new DeviceConfiguration();
        config.mirrorOption = DeviceConfiguration.MirrorOption.NONE;
        config.previewFormat = 0;
        // 256 is only the default: maker type 1 replaces it through getPictureFormat, and maker
        // type 2 replaces it with 4101 when HLG or APV HLG recording is available.
        config.pictureEncodeFormat = 256;

        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();

        // configPreviewSurface chooses between a fixed-size main preview and the real preview
        // surface data, and records that choice on the engine.
        configPreviewSurface(config, connectionInfo);

        if (connectionInfo.getPictureSize() != null) {
            config.picCbImgSizeConfig = new PicCbImgSizeConfig(connectionInfo.getPictureSize());
        }

        if (isExtraPreviewSurfaceAvailable()) {
            config.callbackSurface = mEngine.getCameraContext().getPreviewManager().getExtraPreviewSurface();
        }

        if (mCaptureManager.isSecondExtraSurfaceRequired()) {
            config.stillSurface = mCaptureManager.createMotionPhotoSurface();
        }

        if (connectionInfo.getExtraPictureSize() != null) {
            // The sub picture size uses MODE_MINIMUM_RESOLUTION only when the capability supports
            // high-resolution multi sensor pixel mode and the CAMERA_RESOLUTION setting is a high
            // resolution; if either condition is false, it uses MODE_DEFAULT.
            config.picCbImgSizeConfigSub = new PicCbImgSizeConfig(connectionInfo.getExtraPictureSize().first, connectionInfo.getExtraPictureSize().second,
                    mEngine.getCapability().isHighResSupportMultiSensorPixelMode()
                    && CameraResolution.isHighResolution(mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))
                    ? SensorPixelMode.MODE_MINIMUM_RESOLUTION : SensorPixelMode.MODE_DEFAULT);
        }

        if (maker.getMakerType() == 1) {
            config.pictureEncodeFormat = getPictureFormat();
        }

        if (maker.getMakerType() == 2) {
            // For maker type 2 the recorder surface takes the preview surface slot. The second
            // recorder, depth map and metadata surfaces fill the record, secondary and tertiary
            // slots only when they are present.
            config.previewSurface = connectionInfo.getRecorderSurface();
            if (connectionInfo.getSecondRecorderSurface() != null) {
                config.recordSurface = connectionInfo.getSecondRecorderSurface();
            }
            if (connectionInfo.getDepthMapSurface() != null) {
                config.secondarySurface = connectionInfo.getDepthMapSurface();
            }
            if (connectionInfo.getMetadataSurface() != null) {
                config.tertiarySurface = connectionInfo.getMetadataSurface();
            }

            if (mEngine.getRecordingManager().isHlgRecordingAvailable() ||
                    mEngine.getRecordingManager().isApvHlgAvailable()) {
                config.pictureEncodeFormat = 4101;
            }
        }

        if (connectionInfo.getMainPreviewCallbackSize() != null) {
            config.previewCbImgSizeConfig = new PreviewCbImgSizeConfig(connectionInfo.getMainPreviewCallbackSize());
        }

        if (connectionInfo.getSubPreviewCallbackSize() != null) {
            config.previewCbImgSizeConfigSub = new PreviewCbImgSizeConfig(connectionInfo.getSubPreviewCallbackSize());
        }

        if (CameraId.isMultiCameraId(cameraSettings.getCameraId())) {
            // previewFormat stays 0 when the settings hold a single camera id and becomes 1 for
            // every device in the list when they hold a multi-camera id.
            config.previewFormat = 1;
        }

        // This may set extraShotInfo to 2, and the fusion and attach block below overwrites that
        // value when either of its conditions holds.
        configExtraShotInfoForHighResolution(cameraSettings, config);

        // fusion high resolution sets bit 1, attach mode adds bit 2
        if (connectionInfo.isFusionHighResolutionSupported() || cameraSettings.isAttachMode()) {
            // Worked values: fusion only gives 1, attach mode only gives 2, and both give 1 | 2 =
            // 3. With neither, the value left by the high-resolution step is kept.
            int fusionHighResolution = connectionInfo.isFusionHighResolutionSupported() ? 1 : 0;
            config.extraShotInfo = cameraSettings.isAttachMode() ? fusionHighResolution | 2 : fusionHighResolution;
        }
        config.parameters = connectionInfo.getParameters();

        maker.connectCamDevice(camDevice, config, mMakerProvider.getMakerStateCallback(), mMakerProvider.getCallbackHandler());
    }

    /**
     * Picks the picture encode format from the JPEG R support of the shooting mode and the HEIF setting.
     *
     * @return PictureFormat
     */
    private int getPictureFormat() {
        // Traced cases: with JPEG R supported, HEIF enabled gives 4102 and disabled gives 4101.
        // Without JPEG R support, HEIF enabled gives 1212500294 and disabled gives 256.
        if (mEngine.getCameraContext().getShootingModeFeature().isJpegRPictureFormatSupported()) {
            return isHeifCaptureEnabled() ? 4102 : 4101;
        } else {
            return isHeifCaptureEnabled() ? 1212500294 : 256;
        }
    }

    private boolean isConnectMakerAvailable() {
        if (!mEngine.getCameraContext().isRunning()) {
            Log.e("Request", "isConnectMakerAvailable false : not running");
            return false;
        }

        if (mEngine.getCameraContext().isRecreating()) {
            Log.e("Request", "isConnectMakerAvailable false : recreating");
            return false;
        }

        // A missing preview surface is tolerated only when the engine supports adding it later, in
        // which case configPreviewSurface connects with the fixed surface size.
        if (!mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated() && !mEngine.isSupportAddPreviewSurface()) {
            Log.e("Request", "isConnectMakerAvailable false : preview surface is not created");
            return false;
        }

        return true;
    }

    private void configExtraShotInfoForHighResolution(CameraSettings cameraSettings,
                                                      DeviceConfiguration config) {
        if (CameraResolution.isHighResolution(cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) &&
                CameraFeatures.isEnabled(CameraFeature.SUPPORT_NO_THUMBNAIL_STREAM)) {
            config.extraShotInfo = 2;
        }
    }

    private void configPreviewSurface(DeviceConfiguration config,
                                      InternalConnectionInfo connectionInfo) {
        if (mEngine.isSupportAddPreviewSurface() && !mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated()) {
            // if addPreviewSurface is supported and previewSurface has not been set yet,
            // first just connect with the fixed size of surface instead of the target preview size of surface.
            Log.v("Request", "connectCamDevice: NeedToAddPreviewSurface - true");
            mEngine.setNeedToAddPreviewSurface(true);
            config.mainPreviewSurfaceSize = mEngine.getCameraContext().getPreviewManager().getFixedSurfaceSize();
        } else {
            // The flag is cleared explicitly on this path, so the engine's value always matches
            // the choice made for this connect.
            mEngine.setNeedToAddPreviewSurface(false);
            config.surfaceData = connectionInfo.getPreviewSurfaceData();
        }
    }

    private boolean isExtraPreviewSurfaceAvailable() {
        // The extra callback surface is attached only when it exists and either watch mode or
        // clean HDMI is set to 1 and also supported by the shooting mode.
        if (!mEngine.getCameraContext().getPreviewManager().isExtraPreviewSurfaceCreated()) {
            return false;
        }

        ShootingModeFeature shootingModeFeature = mEngine.getCameraContext().getShootingModeFeature();
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();

        if (cameraSettings.get(CameraSettings.Key.WATCH_MODE) == 1 && shootingModeFeature.isWatchSupported()) {
            return true;
        }

        if (cameraSettings.get(CameraSettings.Key.CLEAN_HDMI) == 1 && shootingModeFeature.isCleanHdmiSupported()) {
            return true;
        }

        return false;
    }

    private boolean isHeifCaptureEnabled() {
        // HEIF is chosen only when the setting is non-zero, attach mode is off, and
        // isEffectProcessorTakePictureRequired is false; if any one of these conditions fails, the
        // non-HEIF format is kept.
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.HEIF) == 0) {
            return false;
        }
        if (mEngine.getCameraContext().getCameraSettings().isAttachMode()) {
            return false;
        }
        return !mEngine.isEffectProcessorTakePictureRequired();
    }
}
