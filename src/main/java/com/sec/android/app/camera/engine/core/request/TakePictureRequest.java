/*
 * Issues a single still capture on the current maker and reports each stage to the capture
 * manager, posting a TakePictureTask to the UI thread on success, interrupt and timeout. The
 * request blocks others, starts in capture state CAPTURING, and is accepted only while previewing
 * with capture state PREPARING. Its blocking timeout grows for long exposures. execute configures
 * the thumbnail callback and JPEG settings, tells the capture manager the request is prepared, and
 * takes either a raw or a normal picture. It then hands the returned sequence id to the capture
 * manager. Interrupt and timeout both end with capture IDLE and engine SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.PerformanceLog;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import logging.DebugLogger;

class TakePictureRequest extends Request {
    private final CaptureInfo mCaptureInfo;
    /**
     * Sequence id returned by the maker. It is assigned only in execute and keeps its default 0 if
     * the maker call throws.
     */
    private int sequenceId;

    public TakePictureRequest(MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, RequestId requestId, CaptureInfo captureInfo) {
        super(makerProvider, engine, captureManager, requestId);
        this.mCaptureInfo = captureInfo;
    }

    /**
     * Public static bridges to the private helpers below, for callers outside this class that hold
     * a request instance.
     */
    public static void callExecuteLambda(TakePictureRequest request) {
        request.runExecuteLambda();
    }

    public static void callOnInterruptLambda(TakePictureRequest request) {
        request.runOnInterruptLambda();
    }

    public static void callOnTimeoutLambda(TakePictureRequest request) {
        request.runOnTimeoutLambda();
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isBlockingRequest() {
        return true;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public int getBlockingRequestTimeOut() {
        if (isLongExposureShot()) {
            return 35000;
        }
        return 30000;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.CAPTURING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.PREPARING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void execute() {
        MakerInterface maker = this.mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerPublicSettings = this.mMakerProvider.getMakerPublicSettings();
        // When no thumbnail is wanted, the callback is explicitly set to null rather than left as
        // an earlier request set it.
        if (isThumbnailCallbackRequired()) {
            maker.setThumbnailCallback(this.mCaptureManager.getThumbnailCallback(), this.mMakerProvider.getCallbackHandler());
        } else {
            maker.setThumbnailCallback(null, null);
        }
        try {
            makerPublicSettings.set(MakerPublicKey.jpegOrientation, this.mCaptureInfo.getOrientation());
            makerPublicSettings.set(MakerPublicKey.jpegGpsLocation, this.mCaptureInfo.getLocation());
            // The performance entry opened here is tagged with the sequence id once the maker
            // returns it.
            TraceWrapper.asyncTraceBegin("TakePictureRequest", 0);
            PerformanceLog.log("Capture - TakePictureRequest", true);
            WatermarkInfoGenerator watermarkInfoGenerator = this.mCaptureManager.getWatermarkInfoGenerator(this.mCaptureInfo);
            // The capture manager is told the request is prepared before the maker call and gets
            // the sequence id only after the call returns.
            this.mCaptureManager.handleTakePictureRequestPrepared();
            // Raw single capture takes only the watermark generator. The normal path also passes
            // the shot info and a hint derived from the capture type.
            if (this.mEngine.isRawSingleCaptureEnabled()) {
                this.sequenceId = maker.takeRawPicture(watermarkInfoGenerator);
            } else {
                this.sequenceId = maker.takePicture(this.mCaptureInfo.getDynamicShotInfo(), watermarkInfoGenerator, getCaptureHint(this.mCaptureInfo.getCaptureType()));
            }
            this.mCaptureManager.handleTakePictureRequested(this.sequenceId, this.mCaptureInfo);
            PerformanceLog.updateLogTaskId("Capture - TakePictureRequest", Integer.toString(this.sequenceId));
        } catch (CamAccessException e) {
            DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
            this.mEngine.handleCamAccessException(e.errorCode);
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
            RequestHelper.logRuntimeException(e2, new StringBuilder("Exception : "), "Request");
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        // Posted only on success.
        this.mEngine.postToUiThread(new TakePictureTask(this, 2));
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void onInterrupt() {
        // Posts the UI task first, then notifies the capture manager with this capture info, then
        // resets both states.
        this.mEngine.postToUiThread(new TakePictureTask(this, 0));
        this.mCaptureManager.handleTakePictureInterrupted(this.mCaptureInfo);
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void onTimeout() {
        // Unlike onInterrupt, both states are reset before the UI task is posted, and the capture
        // manager is not notified.
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
        this.mEngine.postToUiThread(new TakePictureTask(this, 1));
    }

    /**
     * Returns false when the engine requires the effect processor for the picture, for the three
     * scan capture types when SUPPORT_SMART_SCAN_MANUAL_CROP is enabled, or when
     * MODE_CUSTOM_SETTING equals 42. Otherwise it returns true.
     */
    private boolean isThumbnailCallbackRequired() {
        if (this.mEngine.isEffectProcessorTakePictureRequired()) {
            Log.w("Request", "isThumbnailCallbackRequired : effect processor is activated.");
            return false;
        } else if (this.mEngine.isEffectProcessorTakePictureRequired()) {
            Log.w("Request", "isThumbnailCallbackRequired : effect processor is activated.");
            return false;
        } else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP) && (this.mCaptureInfo.getCaptureType() == CaptureManager.CaptureType.SMART_SCAN_TEXT_CAPTURE || this.mCaptureInfo.getCaptureType() == CaptureManager.CaptureType.SMART_SCAN_DOCUMENT_CAPTURE || this.mCaptureInfo.getCaptureType() == CaptureManager.CaptureType.MULTI_SCAN_CAPTURE)) {
            Log.w("Request", "isThumbnailCallbackRequired : smart scan doesn't support thumbnail.");
            return false;
        } else if (this.mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
            return true;
        } else {
            Log.w("Request", "isThumbnailCallbackRequired : fun mode doesn't need thumbnail callback.");
            return false;
        }
    }

    /**
     * The same three scan types that can disable the thumbnail map to 5 here whatever the
     * manual-crop feature says; every other type maps to 0. The value goes straight to
     * maker.takePicture.
     */
    private int getCaptureHint(CaptureManager.CaptureType captureType) {
        if (captureType == CaptureManager.CaptureType.SMART_SCAN_TEXT_CAPTURE || captureType == CaptureManager.CaptureType.SMART_SCAN_DOCUMENT_CAPTURE || captureType == CaptureManager.CaptureType.MULTI_SCAN_CAPTURE) {
            return 5;
        }
        return 0;
    }

    private void runExecuteLambda() {
        // Applies a CaptureEventConsumer built with 4 to each capture event listener;
        // runOnInterruptLambda does the same with 2.
        this.mCaptureManager.getCaptureEventListeners().forEach(new CaptureEventConsumer(4));
    }

    private void runOnTimeoutLambda() {
        // Passes a fixed error code to the engine's camera-error handling, not a
        // CamAccessException code.
        this.mEngine.handleCameraError(-10);
    }

    private void runOnInterruptLambda() {
        this.mCaptureManager.getCaptureEventListeners().forEach(new CaptureEventConsumer(2));
    }

    private boolean isLongExposureShot() {
        // Requires both a SHUTTER_SPEED setting above 30 and SUPPORT_EXPAND_SHUTTER_SPEED. The
        // feature is only checked once the threshold is passed.
        if (this.mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.SHUTTER_SPEED) > 30) {
            return ConfigHolder.isEnabled(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED);
        }
        return false;
    }
}
