/*
 * Puts a camera device into a capture session for a photo maker that reports its own tag and
 * shooting mode. connectCamDevice validates its inputs and the session state transition, then
 * wraps the caller's state callback and stores the device. It prepares the surface and encode
 * settings and, when the same device connects again, releases the earlier setup first. It then
 * builds a SessionConfig and configures the device. Only after that succeeds does it set the
 * repeating keys and record the new session state.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.callback.forwarder.MakerStateCallbackForwarder;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.TraceWrapper;

import java.io.File;
import java.util.Optional;

class MoreMenuMaker extends PhotoMakerBase implements MakerInterface {
    /**
     * Tag returned by getMakerTag and used for every log line and trace section in this class.
     */
    private static final String MORE_MENU_TAG = "MoreMenuMaker";

    /**
     * All construction is handed to PhotoMakerBase; this class adds no fields of its own.
     */
    public MoreMenuMaker(Class<?> maker, Context context, Handler eventHandler) {
        super(maker, context, eventHandler);
    }

    @Override
    public String getMakerTag() {
        return MORE_MENU_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        // Constant returned for every instance, whether or not a device is connected.
        return 1;
    }

    /**
     * Synchronized so that two connect calls on the same maker run one after the other. camDevice,
     * deviceConfiguration, its parameters and callback must be non-null; eventHandler may be null.
     */
    @Override
    public synchronized void connectCamDevice(CamDevice camDevice, DeviceConfiguration deviceConfiguration,
            MakerStateCallback callback, Handler eventHandler) throws CamAccessException {
        // The callback is logged as its identity hash in hex, so the log names the exact object
        // without calling its toString.
        CLog.i(MORE_MENU_TAG, "[CAMFWKPI] connectCamDevice E - %s, %s, %s",
                camDevice, deviceConfiguration, Integer.toHexString(System.identityHashCode(callback)));

        ConditionChecker.checkNotNull(camDevice, "camDevice");
        ConditionChecker.checkNotNull(deviceConfiguration, "deviceConfiguration");
        ConditionChecker.checkNotNull(deviceConfiguration.parameters, "parameters in deviceConfiguration");
        ConditionChecker.checkNotNull(callback, "callback");
        // Runs after the null checks, so it always receives a non-null device and configuration
        // with non-null parameters.
        checkAvailableDeviceConfiguration(camDevice, deviceConfiguration);

        // Reconnection means the same device, by equals, as the one stored by the previous
        // connect. This comparison has to come before mCamDevice is overwritten below, otherwise
        // every call would look like a reconnection.
        boolean isReconnection = camDevice.equals(mCamDevice);
        // The requested transition is checked before any field is changed. The state itself is
        // only recorded at the end, after the session has been configured.
        getCamDeviceSessionState().checkTransitState(isReconnection ?
                MakerUtils.CamDeviceSessionState.RECONNECTING : MakerUtils.CamDeviceSessionState.CONNECTING);

        // A null eventHandler falls back to the maker's own handler, so the forwarder always gets
        // a handler. orElse evaluates getEventHandler() even when a handler is passed in.
        mMakerStateCallback = new MakerStateCallbackForwarder(callback,
                Optional.ofNullable(eventHandler).orElse(getEventHandler()));
        // The capability is read from the incoming device. It is reused below both for releasing
        // on failure or reconnection and for setting the repeating keys.
        final CamCapability camCapability = camDevice.getCapability();
        mCamDevice = camDevice;

        prepareSurfaceConfig(deviceConfiguration);
        // The device usage type is taken from the configuration's preview format, not from a
        // separate field.
        mDeviceUsageType = deviceConfiguration.previewFormat;
        setPictureEncodeFormat(deviceConfiguration);
        // The mirror mode is set with null on every connect, before the session is built.
        setMirrorMode(null);

        if (isReconnection) { // release, if reconnection
            // Processes are disabled before releaseMaker runs, so no processing is active while
            // the previous setup on this device is torn down.
            enableProcesses(false);
            TraceWrapper.traceBegin(MORE_MENU_TAG + "-releaseMaker");
            releaseMaker(camCapability);
            TraceWrapper.traceEnd();
        }

        try { // create capture session
            // The request builder has to exist before setSessionKeys applies the configuration's
            // requestValues. The SessionConfig.Builder then combines the surface config, the
            // builder config, the camera parameters and mCamDeviceSessionStateCallback, which
            // receives the device's session events.
            createMakerRequestBuilder();
            setSessionKeys(deviceConfiguration.parameters.requestValues);
            CLog.i(MORE_MENU_TAG, "[CAMFWKPI] createCaptureSession E");
            final SessionConfig.Builder builder = new SessionConfig.Builder(
                    createSurfaceConfig(deviceConfiguration),
                    createBuilderConfig(),
                    buildCameraParameter(deviceConfiguration.parameters),
                    mCamDeviceSessionStateCallback);
            // The session is configured on the camDevice argument, which at this point is the same
            // object as mCamDevice.
            camDevice.configureSession(new SessionConfig(builder));
            CLog.i(MORE_MENU_TAG, "[CAMFWKPI] createCaptureSession X");
        } catch (CamDeviceException e) {
            releaseMaker(camCapability);
            throw new InvalidOperationException("createCaptureSession fail", e);
        } catch (IllegalArgumentException e) {
            CLog.e(MORE_MENU_TAG, "createCaptureSession fail - " + e);
            releaseMaker(camCapability);
            throw e;
        }

        // Reached only when configureSession returned without throwing. Repeating keys are set
        // from the same capability that was read at the start.
        setRepeatingKey(camCapability);
        // Commits the same state that was checked at the top: RECONNECTING for the same device,
        // CONNECTING otherwise.
        setCamDeviceSessionState(isReconnection ?
                MakerUtils.CamDeviceSessionState.RECONNECTING : MakerUtils.CamDeviceSessionState.CONNECTING);
        CLog.i(MORE_MENU_TAG, "[CAMFWKPI] connectCamDevice X");
    }

    @Override
    public int startRecordRepeating() throws CamAccessException {
        super.startRecordRepeating();
        throw null;
    }

    @Override
    public int takeRawPicture(CaptureExtraInfo captureExtraInfo) {
        super.takeRawPicture(captureExtraInfo);
        throw null;
    }

    @Override
    public int setMainPreviewCallback(PreviewCallback callback, Handler handler) {
        // Unlike the other overrides, this one never calls the base implementation. Every call
        // throws UnsupportedOperationException, so callers must not route the main preview
        // callback through this maker.
        throw new UnsupportedOperationException("MoreMenuMaker does not support setMainPreviewCallback");
    }

    @Override
    public int takePicture(DynamicShotInfo info, CaptureExtraInfo captureExtraInfo) {
        super.takePicture(info, captureExtraInfo);
        throw null;
    }

    @Override
    public void takePicture(File file) {
        super.takePicture(file);
        throw null;
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
        throw null;
    }

    @Override
    public void setAstroPictureCallback(AstroPictureCallback callback, Handler handler) {
        super.setAstroPictureCallback(callback, handler);
        throw null;
    }

    @Override
    public void setAutoFramingInfoCallback(MakerCallback callback, Handler handler) {
        super.setAutoFramingInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setEventFinderResultCallback(MakerCallback callback, Handler handler) {
        super.setEventFinderResultCallback(callback, handler);
        throw null;
    }

    @Override
    public void setCalneliaInfoCallback(MakerCallback callback, Handler handler) {
        super.setCalneliaInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setMultiExposurePictureCallback(MultiExposurePictureCallback callback, Handler handler) {
        super.setMultiExposurePictureCallback(callback, handler);
        throw null;
    }

    @Override
    public void setMultiViewInfoCallback(MakerCallback callback, Handler handler) {
        super.setMultiViewInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setQuadaTroInfoCallback(MakerCallback callback, Handler handler) {
        super.setQuadaTroInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setRapidMomentScoreCallback(MakerCallback callback, Handler handler) {
        super.setRapidMomentScoreCallback(callback, handler);
        throw null;
    }

    @Override
    public void setRecordStateCallback(RecordStateCallback callback, Handler handler) {
        super.setRecordStateCallback(callback, handler);
        throw null;
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(RecordingMotionSpeedModeInfoCallback callback, Handler handler) {
        super.setRecordingMotionSpeedModeInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setSuperSlowMotionInfoCallback(MakerCallback callback, Handler handler) {
        super.setSuperSlowMotionInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setSwNdFilterPictureCallback(SwNdFilterPictureCallback callback, Handler handler) {
        super.setSwNdFilterPictureCallback(callback, handler);
        throw null;
    }

    @Override
    public void setVdisPreviewMarginCallback(MakerCallback callback, Handler handler) {
        super.setVdisPreviewMarginCallback(callback, handler);
        throw null;
    }

    @Override
    public void setVideoMetadataCallback(MakerCallback callback, Handler handler) {
        super.setVideoMetadataCallback(callback, handler);
        throw null;
    }

    @Override
    public int startAgifBurstPictureRepeating(DynamicShotInfo info, File file, int option) throws CamAccessException {
        super.startAgifBurstPictureRepeating(info, file, option);
        throw null;
    }

    @Override
    public int startBurstPicRecordRepeating(DynamicShotInfo info, int firstOption, int secondOption) throws CamAccessException {
        super.startBurstPicRecordRepeating(info, firstOption, secondOption);
        throw null;
    }

    @Override
    public int startBurstPictureRepeating(DynamicShotInfo info, int option) throws CamAccessException {
        super.startBurstPictureRepeating(info, option);
        throw null;
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        super.stopAgifBurstPictureRepeating();
        throw null;
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        super.stopBurstPicRecordRepeating();
        throw null;
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        super.stopBurstPictureRepeating();
        throw null;
    }

    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
        throw null;
    }

    @Override
    public void takeAstroCalibrationPicture(DynamicShotInfo info) {
        super.takeAstroCalibrationPicture(info);
        throw null;
    }

    @Override
    public void takeAstroPicture(DynamicShotInfo info) {
        super.takeAstroPicture(info);
        throw null;
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
        throw null;
    }

    @Override
    public int takePostProcessingPicture(DynamicShotInfo info, File[] resultFiles, CaptureExtraInfo captureExtraInfo) {
        super.takePostProcessingPicture(info, resultFiles, captureExtraInfo);
        throw null;
    }

    @Override
    public int takeProcessingPicture(DynamicShotInfo info, CaptureExtraInfo captureExtraInfo) {
        super.takeProcessingPicture(info, captureExtraInfo);
        throw null;
    }

    @Override
    public int takeStitchingPicture(File file, CaptureExtraInfo captureExtraInfo) {
        super.takeStitchingPicture(file, captureExtraInfo);
        throw null;
    }

    @Override
    public void takeSwNdFilterPicture(DynamicShotInfo info) {
        super.takeSwNdFilterPicture(info);
        throw null;
    }

}
