/*
 * Connects the maker of each camera ID in the current settings to its opened device, building one
 * device configuration per ID from connection info stored in the maker holder. execute first
 * requires a running, non-recreating camera that has either a created preview surface or support
 * for adding one later; otherwise it targets SHUTDOWN. It hands the ID list and connectCamDevice
 * to an executor built by MultiTaskExecutorFactory, clears the stored connection info whatever the
 * outcome, and on success notifies the request event listener and targets CONNECTED. Failure,
 * interrupt and timeout all target SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import android.graphics.ImageFormat;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PreviewCbImgSizeConfig;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.MotionPhotoManager;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.PerformanceLog;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class ConnectMakerRequest extends Request {

    public ConnectMakerRequest(CameraHolder cameraHolder, final MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(cameraHolder, makerHolder, engine, requestId);
    }

    /**
     * Builds a DeviceConfiguration from the connection info, preview manager, settings and engine
     * flags, then connects the maker for this ID to its device. A missing connection info throws
     * RuntimeException, which execute turns into SHUTDOWN.
     */
    private void connectCamDevice(int singleCameraId) {
        MakerConnectionInfo connectionInfo = mMakerHolder.getConnectionInfo(singleCameraId);
        if (connectionInfo == null) {
            throw new RuntimeException("connectionInfo is null! : singleCameraId=" + singleCameraId);
        }

        final MakerInterface maker = mMakerHolder.getCurrentMaker(singleCameraId);
        CamDevice cameraDevice = mCameraHolder.getCameraDevice(singleCameraId);
        DeviceConfiguration config = new DeviceConfiguration();
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();

        // If the surface can be added later and does not exist yet, only the fixed surface size is
        // configured and the engine is flagged to add the surface; otherwise the surface data is
        // set now. The flag is written on every call, so it reflects only this connection.
        if (mEngine.isSupportAddPreviewSurface() && !mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated()) {
            Log.v("Request", "connectCamDevice: NeedToAddPreviewSurface - true");
            mEngine.setNeedToAddPreviewSurface(true);
            config.setFixedPreviewSurfaceSize(mEngine.getCameraContext().getPreviewManager().getFixedSurfaceSize());
        } else {
            mEngine.setNeedToAddPreviewSurface(false);
            config.setPreviewSurfaceData(connectionInfo.getPreviewSurfaceData());
        }
        config.setPicCbImgSizeConfig(new PicCbImgSizeConfig(connectionInfo.getPictureSize(), null));

        // Extra preview surface is attached only when isExtraPreviewSurfaceAvailable passes.
        if (isExtraPreviewSurfaceAvailable()) {
            config.setExtraPreviewSurface(mEngine.getCameraContext().getPreviewManager().getExtraPreviewSurface());
        }

        if (mEngine.getMotionPhotoManager().getCurrentMode() == MotionPhotoManager.Mode.SURFACE) {
            config.setMotionPhotoSurface(mEngine.getMotionPhotoManager().createSurface());
        }

        // The extra picture config uses MODE_MINIMUM_RESOLUTION only when the capability supports
        // high resolution with multi sensor pixel mode and the resolution setting is high;
        // otherwise it uses MODE_DEFAULT. The && is evaluated before the conditional operator.
        if (connectionInfo.getExtraPictureSize() != null) {
            config.setExtraPicCbImgSizeConfig(new PicCbImgSizeConfig(connectionInfo.getExtraPictureSize().first,
                    connectionInfo.getExtraPictureSize().second,
                    mEngine.getCapability().isHighResSupportMultiSensorPixelMode() &&
                            CameraResolution.isHighResolution(mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))
                            ? SensorPixelMode.MODE_MINIMUM_RESOLUTION : SensorPixelMode.MODE_DEFAULT));
        }

        if (connectionInfo.getThirdPictureSize() != null) {
            config.setThirdPicCbImgSizeConfig(new PicCbImgSizeConfig(connectionInfo.getThirdPictureSize().first, connectionInfo.getThirdPictureSize().second));
        }

        if (mEngine.isHeifCaptureEnabled()) {
            config.setPictureFormat(ImageFormat.HEIC);
        }

        // Only a maker whose type equals 2 receives the recorder surface from the connection info.
        if (maker.getMakerType() == 2) {
            config.setRecorderSurface(connectionInfo.getRecorderSurface());
        }

        // Main and sub preview callback configs are added only when their sizes are present.
        if (connectionInfo.getMainPreviewCallbackSize() != null) {
            config.setPreviewCbImgSizeConfig(new PreviewCbImgSizeConfig(connectionInfo.getMainPreviewCallbackSize()));
        }
        if (connectionInfo.getSubPreviewCallbackSize() != null) {
            config.setSubPreviewCbImgSizeConfig(new PreviewCbImgSizeConfig(connectionInfo.getSubPreviewCallbackSize()));
        }

        if (CameraId.isMultiCameraId(cameraSettings.getCameraId())) {
            config.setSubStreamMode(1);
        }

        // Thumbnail mode is set in order: 2 for a high resolution with
        // SUPPORT_NO_THUMBNAIL_STREAM, then overwritten with 1 when fusion high resolution is
        // supported, so 1 wins when both conditions hold.
        if (CameraResolution.isHighResolution(cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) && FeatureChecker.isSupported(CameraFeature.SUPPORT_NO_THUMBNAIL_STREAM)) {
            config.setThumbnailMode(2);
        }

        if (connectionInfo.isFusionHighResolutionSupported()) {
            config.setThumbnailMode(1);
        }

        // Parameters are set last, then the maker connects with the holder's maker state callback
        // and callback handler.
        config.setParameters(connectionInfo.getParameters());
        maker.connectCamDevice(cameraDevice, config, mMakerHolder.getMakerStateCallback(), mMakerHolder.getCallbackHandler());
    }

    /**
     * True only when the extra surface exists and either WATCH_MODE equals 1 with watch support in
     * the shooting mode feature, or CLEAN_HDMI equals 1 with clean HDMI support.
     */
    private boolean isExtraPreviewSurfaceAvailable() {
        if (!mEngine.getCameraContext().getPreviewManager().isExtraPreviewSurfaceCreated()) {
            return false;
        }

        ShootingModeFeature feature = mEngine.getCameraContext().getShootingModeFeature();
        CameraSettings mCameraSettings = mEngine.getCameraContext().getCameraSettings();

        if (mCameraSettings.get(CameraSettings.Key.WATCH_MODE) == 1 &&
                feature.isWatchSupported()) {
            return true;
        } else if (mCameraSettings.get(CameraSettings.Key.CLEAN_HDMI) == 1 && feature.isCleanHdmiSupported()) {
            return true;
        }

        return false;
    }

    @Override
    public void execute() {
        TraceWrapper.asyncTraceBegin("ConnectMakerRequest", 0);
        PerformanceLog.log("Maker - ConnectMakerRequest", true);

        CameraContext cameraContext = mEngine.getCameraContext();
        CameraSettings mCameraSettings = cameraContext.getCameraSettings();
        // A missing preview surface is acceptable only when the engine can add it later, matching
        // the deferred path in connectCamDevice.
        if (!cameraContext.isRunning() ||
                (!cameraContext.getPreviewManager().isPreviewSurfaceCreated() && !mEngine.isSupportAddPreviewSurface()) ||
                cameraContext.isRecreating()) {
            Log.e("Request", "ConnectMakerRequest : isRunning = " + cameraContext.isRunning() + ", isPreviewSurfaceCreated = " + cameraContext.getPreviewManager().isPreviewSurfaceCreated());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        try {
            // Settings camera ID is expanded by CameraId.getIdList into the IDs whose makers get
            // connected.
            MultiTaskExecutorFactory.create(CameraId.getIdList(mCameraSettings.getCameraId()), this::connectCamDevice).execute();
        } catch (final CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getErrorCode());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (RuntimeException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } finally {
            // Runs on success and on both catch paths, so no connection info carries over to a
            // later connect.
            mMakerHolder.clearConnectionInfo();
        }

        // Listener is notified before the CONNECTED target is set.
        mEngine.getRequestEventListener().onConnectMakerRequested();
        setNextState(Engine.State.CONNECTED);
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    /**
     * A timeout is treated like an interrupt and targets SHUTDOWN.
     */
    @Override
    public void onTimeout() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.CONNECTING);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }
}
