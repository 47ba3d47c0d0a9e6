/*
 * Takes a single still picture through the current maker. execute() chooses the thumbnail
 * callback, applies orientation and location, starts tracing, optionally builds a watermark,
 * notifies the request listener before and after the maker call, and then posts onCaptureStarted
 * to the UI listeners. The maker returns a sequence id that goes to the listener and the
 * performance log. The request blocks with a 30000 timeout, or 35000 for long exposures, and
 * enters CAPTURING from PREPARING while previewing. On error, interrupt or timeout it resets
 * capture to IDLE and requests SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class TakePictureRequest extends Request {
    private final InternalEngine.CaptureInfo mCaptureInfo;
    /**
     * Id returned by the maker for this capture; it is set only when the maker call succeeds.
     */
    private int sequenceId;

    public TakePictureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId previousId,
                       InternalEngine.CaptureInfo captureInfo) {
        super(makerHolder, engine, previousId);
        mCaptureInfo = captureInfo;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.PREPARING);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.CAPTURING;
    }

    @Override
    public int getBlockingRequestTimeOut() {
        // Long exposure shots get 5000 more than the normal 30000 timeout.
        return isLongExposureShot() ? 35000 : 30000;
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerHolder.getCurrentMaker();
        MakerPublicSettings makerPublicSettings = mMakerHolder.getMakerPublicSettings();

        // When no thumbnail is needed, passing null for both callback and handler clears any
        // callback left from an earlier capture.
        if (isThumbnailCallbackRequired()) {
            makerInterface.setThumbnailCallback(mEngine.getThumbnailCallback(), mMakerHolder.getCallbackHandler());
        } else {
            makerInterface.setThumbnailCallback(null, null);
        }

        try {
            makerPublicSettings.set(MakerPublicKey.ORIENTATION, mCaptureInfo.getOrientation());
            makerPublicSettings.set(MakerPublicKey.LOCATION, mCaptureInfo.getLocation());

            TraceWrapper.asyncTraceBegin("TakePictureRequest", 0);
            PerformanceLog.log("Capture - TakePictureRequest", true);

            final InternalEngine.Watermark watermark = isWatermarkRequired() ? mEngine.getWatermark(mCaptureInfo) : null;
            mEngine.getRequestEventListener().onTakePictureRequestPrepared(mCaptureInfo);
            // Raw single capture passes only the watermark, ignoring the shot info and the capture
            // hint.
            if (mEngine.isRawSingleCaptureEnabled()) {
                sequenceId = makerInterface.takeRawSinglePicture(watermark);
            } else {
                sequenceId = makerInterface.takePicture(mCaptureInfo.getDynamicShotInfo(), watermark, getCaptureHint(mCaptureInfo.getCaptureType()));
            }

            mEngine.getRequestEventListener().onTakePictureRequested(sequenceId, mCaptureInfo);
            // The sequence id becomes the task id so this performance log entry is tied to this
            // capture.
            PerformanceLog.updateLogTaskId("Capture - TakePictureRequest", Integer.toString(sequenceId));
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        mEngine.postToUiThread(() ->
                mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureStarted));
    }

    /**
     * UI listeners are notified through the UI thread, but the request listener is called directly
     * on the current thread, before the states are reset.
     */
    @Override
    public void onInterrupt() {
        mEngine.postToUiThread(() ->
                mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureInterrupted));
        mEngine.getRequestEventListener().onTakePictureInterrupted(mCaptureInfo);
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void onTimeout() {
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
        // The states are reset first, and then camera error -10 is posted to the UI thread.
        mEngine.postToUiThread(() -> mEngine.handleCameraError(-10));
    }

    private boolean isLongExposureShot() {
        final int shutterSpeed = mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.SHUTTER_SPEED);
        // Both conditions must hold: a shutter speed setting of 31 with the expanded shutter
        // feature gives the 35000 timeout, while 31 without the feature gives 30000.
        return shutterSpeed > 30 && FeatureChecker.isSupported(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED);
    }

    /**
     * The thumbnail is skipped when the effect processor takes the picture, for smart scan when
     * manual crop is supported, and in custom setting mode 42; otherwise it returns true.
     */
    private boolean isThumbnailCallbackRequired() {
        if (mEngine.isEffectProcessorTakePictureRequired()) {
            Log.w("Request", "isThumbnailCallbackRequired : effect processor is activated.");
            return false;
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP)
                && mCaptureInfo.getCaptureType() == Engine.CaptureType.SMART_SCAN_CAPTURE) {
            Log.w("Request", "isThumbnailCallbackRequired : smart scan doesn't support thumbnail.");
            return false;
        }

        final int customSettingMode = mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING);
        // 42: fun mode
        if (customSettingMode == 42) {
            Log.w("Request", "isThumbnailCallbackRequired : fun mode doesn't need thumbnail callback.");
            return false;
        }

        return true;
    }

    /**
     * The watermark is used only when available, with no active effect processor, and never for
     * smart scan captures.
     */
    private boolean isWatermarkRequired() {
        if (!mEngine.isWatermarkAvailable()) {
            return false;
        }

        if (mEngine.isEffectProcessorActivated()) {
            return false;
        }

        return mCaptureInfo.getCaptureType() != Engine.CaptureType.SMART_SCAN_CAPTURE;
    }

    /**
     * Smart scan maps to hint 5 and every other capture type to 0.
     */
    private int getCaptureHint(Engine.CaptureType captureType) {
        if (captureType == Engine.CaptureType.SMART_SCAN_CAPTURE) {
            return 5;
        }
        return 0;
    }
}
