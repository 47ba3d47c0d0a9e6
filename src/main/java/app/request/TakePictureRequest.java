/*
 * Issues one still capture through the current maker and passes the returned request id to the
 * capture manager's take-picture sequence. execute sets the thumbnail callback, writes quality and
 * location, arms a fresh one-count latch, then takes a raw or a normal picture. Success posts
 * CaptureCompletionRunnable kind 0, while each caught exception cancels the request with IDLE and
 * SHUTDOWN. onPrepare and onFinish both report the capture as interrupted, reset those two states
 * and post kinds 1 and 2. The request runs only while the engine is PREPARING and the status is
 * PREVIEWING.
 */
package app.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;

import java.util.concurrent.CountDownLatch;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraAction;
import app.camera.control.CaptureAction;
import app.camera.control.CaptureMode;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.DeviceManager;
import app.camera.maker.MakerPublicSettings;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.capture.CaptureManager;
import app.capture.CaptureParams;
import app.capture.SingleCaptureController;
import com.sec.android.app.camera.Camera;

public final class TakePictureRequest extends Request2 {

    /**
     * Must be a CaptureParams, because execute casts it to read quality, location, capture type
     * and dynamic shot info.
     */
    public final CaptureAction captureAction;

    public TakePictureRequest(DeviceManager deviceName, PreviewStateListener controller, CaptureManager settings, CameraAction cameraFilter, CaptureAction captureParams) {
        super(deviceName, controller, settings, cameraFilter);
        this.captureAction = captureParams;
    }

    @Override
    public void execute() {
        CommonEngine _controller = (CommonEngine)this.controller;

        CaptureManager _captureManager = this.listener;
        DeviceManager _deviceManager = this.deviceManager;
        MakerInterface _maker = _deviceManager.currentMaker();
        MakerPublicSettings _settings = _deviceManager.currentSettings();

        // 멀티 스캔 촬영 시, 썸네일을 제공하면 안됨
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP) == true) {
            CaptureParams cp = (CaptureParams) this.captureAction;
            if(cp.getCaptureType() == CaptureMode.SMART_SCAN_TEXT_CAPTURE || cp.getCaptureType() == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE ||
                cp.getCaptureType() == CaptureMode.MULTI_SCAN_CAPTURE ) {
                Log.w(getName(),"isThumbnailCallbackRequired : smart scan doesn't support thumbnail.");
                _maker.setThumbnailCallback( null,null);
            } else {
                _maker.setThumbnailCallback(_captureManager.takePictureSequence.frameCollector, _deviceManager.handler);
            }
        } else {
            _maker.setThumbnailCallback(_captureManager.takePictureSequence.frameCollector, _deviceManager.handler);
        }

        try {
            // keeps the CamAccessException handler below reachable
            if (false) {
                throw (CamAccessException) null;
            }

            // Quality and location are written before the capture is issued. An exception here
            // reaches the catch blocks before the async trace begins.
            _settings.setSetting(MakerPublicKey.q, ((CaptureParams) this.captureAction).getQuality());
            _settings.setSetting(MakerPublicKey.p, ((CaptureParams) this.captureAction).getLocation());

            int requestId;
            TraceWrapper.asyncTraceBegin("TakePictureRequest", 0);
            DeviceUtils.traceDeviceEvent("Capture - " + getName(), true);

            SingleCaptureController _singleCaptureController = _captureManager.takePictureSequence;
            // A new one-count latch replaces whatever latch the shared sequence held, on every
            // call that gets this far.
            _singleCaptureController.takePictureRequestLatch = new CountDownLatch(1);

            // Raw-capable controllers take a raw picture with only the watermark config. The other
            // branch also passes dynamic shot info and a capture-type value.
            if (_controller.captureController.isRawCaptureSupported()) {
                CaptureExtraInfo.Builder builder = new CaptureExtraInfo.Builder();
                builder.i(_captureManager.createWatermarkConfig(this.captureAction));

                requestId = _maker.takeRawPicture(builder.e());
            }
            else {
                DynamicShotInfo dynamicShotInfo = ((CaptureParams) this.captureAction).getDynamicShotInfo();
                CaptureExtraInfo.Builder builder = new CaptureExtraInfo.Builder();
                builder.i(_captureManager.createWatermarkConfig(this.captureAction));

                // The three scan capture types pass 5 to the builder and every other type passes
                // 0; for example, MULTI_SCAN_CAPTURE gives 5.
                CaptureMode captureType = ((CaptureParams) this.captureAction).getCaptureType();

                // 멀티 스캔 촬영 시, CaptureExtraInfo 값 세팅 필요
                builder.f((captureType == CaptureMode.SMART_SCAN_TEXT_CAPTURE || captureType == CaptureMode.SMART_SCAN_DOCUMENT_CAPTURE
                    || captureType == CaptureMode.MULTI_SCAN_CAPTURE) ? 5: 0);

                requestId = _maker.takePicture(dynamicShotInfo, builder.e());
            }

            // The request id returned by the maker ties the started sequence to this capture.
            _captureManager.startTakePictureSequence(requestId, this.captureAction);

            DeviceUtils.traceCaptureEvent("Capture - " + getName(), Integer.toString(requestId));
        }
        catch (CamAccessException e) {
            Log.e(getName(),"CamAccessException : " + e.getMessage());

            _controller.handleCameraErrorCode(e.a);

            // On any failure the engine state returns to IDLE and the request is cancelled with
            // SHUTDOWN, so no completion runnable is posted.
            this.recordingState = CameraState.IDLE;
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        }
        catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e(getName(),"Exception : " + e.getMessage());

            this.recordingState = CameraState.IDLE;
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        }

        // Posted only after a successful capture call; it hands ActionConsumer(6) to every capture
        // listener through postToUiThread.
        Runnable onCompletedTask = new CaptureCompletionRunnable(this, 0);
        _controller.postToUiThread(onCompletedTask);
    }

    @Override
    public int getTimeoutMs() {
        CommonEngine _controller = (CommonEngine) this.controller;
        boolean support_expand_shutter_speed = false;

        // The timeout grows from 30000 to 35000 ms only when the shutter speed setting exceeds
        // 1000000 and the expand-shutter-speed feature is on. For example, 2000000 with the
        // feature on gives 35000, while 500000 gives 30000 without checking the feature.
        if (((Camera) _controller.getCameraContext()).cameraSettings2.getNumericSetting(SettingKey.SHUTTER_SPEED) > 1000000) {
            support_expand_shutter_speed = FeatureChecker.getBoolean(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED);
        }

        return support_expand_shutter_speed ? 35000 : 30000;
    }

    @Override
    public CameraState getStartState() {
        return CameraState.CAPTURING;
    }

    @Override
    public String getName() {
        return "TakePictureRequest";
    }

    @Override
    public boolean isPreviewRequest() {
        return true;
    }

    @Override
    public boolean canRunIn(CameraState state) {
        return state == CameraState.PREPARING;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        return status == CameraStatus.PREVIEWING;
    }

    @Override
    public void onPrepare() {
        // Hands ActionConsumer(4) to the listeners first, then tells the manager the capture was
        // interrupted, then resets both states.
        Runnable onCompletedTask = new CaptureCompletionRunnable(this, 1);
        ((CommonEngine) this.controller).postToUiThread(onCompletedTask);

        this.listener.handleTakePictureInterrupted(this.captureAction);
        this.recordingState = CameraState.IDLE;
        this.errorState = CameraStatus.SHUTDOWN;
    }

    @Override
    public void onFinish() {
        this.recordingState = CameraState.IDLE;
        this.errorState = CameraStatus.SHUTDOWN;

        // Here the states are reset first, and the posted runnable raises error -10 with
        // SHUTTER_WAIT_TIMEOUT instead of notifying listeners.
        this.listener.handleTakePictureInterrupted(this.captureAction);

        Runnable onCompletedTask = new CaptureCompletionRunnable(this, 2);
        ((CommonEngine) this.controller).postToUiThread(onCompletedTask);
    }
}
