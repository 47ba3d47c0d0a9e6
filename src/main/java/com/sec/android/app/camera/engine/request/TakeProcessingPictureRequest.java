/*
 * Starts a processed still capture through the current maker, either as an instant picture or as a
 * post-processing picture written to a file path chosen at construction. It runs only while
 * previewing with capture state PREPARING, and it reports CAPTURING as its initial capture state.
 * Before the take call it sets the thumbnail callback, orientation and location, builds an
 * optional watermark and notifies the request listener. Afterwards it posts capture-started to the
 * listeners and reports the sequence id. Every failure path sets capture state IDLE and engine
 * state SHUTDOWN.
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

import java.io.File;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class TakeProcessingPictureRequest extends Request {

    /**
     * Holds orientation, location, picture type, timing and shot info for this capture, and is set
     * once in the constructor.
     */
    private final InternalEngine.CaptureInfo mCaptureInfo;
    /**
     * Holds the id returned by the maker's take call, which goes to the performance log and the
     * request listener.
     */
    private int sequenceId;
    /**
     * Set only for PROCESSING_POST; the other picture types never read it.
     */
    private String mOutputFilePath;

    public TakeProcessingPictureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId,
                                        InternalEngine.CaptureInfo captureInfo) {
        super(makerHolder, engine, requestId);
        mCaptureInfo = captureInfo;
        // The path comes from the saving format and capture time at construction, so settings read
        // here are those current when the request is built, not when execute runs.
        if (mCaptureInfo.getTakePictureType() == InternalEngine.TakePictureType.PROCESSING_POST) {
            mOutputFilePath = mEngine.createNewOutputFilePath(getPictureSavingType(), mCaptureInfo.getTakePictureTime());
        }
    }

    @Override
    public boolean isSupportedState(Engine.State engineState) {
        return engineState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.PREPARING;
    }

    @Override
    public int getBlockingRequestTimeOut() {
        // Long exposure shots wait a fixed time; otherwise the estimated capture duration plus 30 seconds.
        if (isLongExposureShot()) {
            return 35000;
        }

        // Example: an estimated duration of 2000 ms gives a 32000 ms timeout.
        return mCaptureInfo.getEstimatedCaptureDuration() + 30000;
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
    public void execute() {

        MakerInterface makerInterface = mMakerHolder.getCurrentMaker();
        MakerPublicSettings publicSettings = mMakerHolder.getMakerPublicSettings();

        // The callback is set or cleared on each run, so one set by an earlier capture is not kept
        // for a capture that must not get a thumbnail.
        if (isThumbnailCallbackRequired()) {
            makerInterface.setThumbnailCallback(mEngine.getThumbnailCallback(), mMakerHolder.getCallbackHandler());
        } else {
            makerInterface.setThumbnailCallback(null, null);
        }

        InternalEngine.TakePictureType takePictureType = mCaptureInfo.getTakePictureType();
        Log.i("Request", "TakeProcessingPictureRequest : TakePictureType[" + takePictureType.name() + "]");

        try {
            // Orientation and location are written before the take call; if one of the caught
            // exceptions is thrown here, the take call is skipped.
            publicSettings.set(MakerPublicKey.ORIENTATION, mCaptureInfo.getOrientation());
            publicSettings.set(MakerPublicKey.LOCATION, mCaptureInfo.getLocation());

            TraceWrapper.asyncTraceBegin("TakeProcessingPictureRequest", 0);
            PerformanceLog.log("Capture - TakePictureRequest", true);

            // The watermark is null when the engine has none available, when the effect processor
            // takes the picture, or for smart scan.
            InternalEngine.Watermark watermark = isWatermarkRequired() ? mEngine.getWatermark(mCaptureInfo) : null;
            // The listener hears about preparation before the take call and gets the sequence id
            // after it, so a failing take call leaves only the first notice.
            mEngine.getRequestEventListener().onTakePictureRequestPrepared(mCaptureInfo);

            switch (takePictureType) {
                case PROCESSING_INSTANT:
                    sequenceId = makerInterface.takeInstantPicture(mCaptureInfo.getDynamicShotInfo(), watermark);
                    PerformanceLog.updateLogTaskId("Capture - TakePictureRequest", Integer.toString(sequenceId));
                    break;
                case PROCESSING_POST:
                    sequenceId = makerInterface.takePostProcessingPicture(mCaptureInfo.getDynamicShotInfo(), new File(mOutputFilePath), watermark);
                    PerformanceLog.updateLogTaskId("Capture - TakePictureSequence", mOutputFilePath);
                    PerformanceLog.updateLogTaskId("Capture - TakePictureRequest", Integer.toString(sequenceId));
                    break;
                // Any other picture type takes no picture and ends the same way as an exception.
                default:
                    Log.e("Request", "Wrong TakePictureType = " + mCaptureInfo.getTakePictureType().name());
                    setNextCaptureState(Engine.CaptureState.IDLE);
                    setNextState(Engine.State.SHUTDOWN);
                    discard();
                    return;
            }

            // Capture-started listeners run on the UI thread, while the request listener is called
            // directly on the current thread.
            mEngine.postToUiThread(() -> mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureStarted));
            mEngine.getRequestEventListener().onTakePictureRequested(sequenceId, mCaptureInfo);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    /**
     * Timeout resets state and posts a camera error. Interrupt instead notifies the
     * capture-interrupted listeners and the request listener.
     */
    @Override
    public void onTimeout() {
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
        mEngine.postToUiThread(() -> mEngine.handleCameraError(-10));
    }

    @Override
    public void onInterrupt() {
        mEngine.postToUiThread(() -> mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureInterrupted));
        mEngine.getRequestEventListener().onTakePictureInterrupted(mCaptureInfo);
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }

    /**
     * HEIF takes precedence over the RAW picture format when both are set; anything else falls
     * back to JPEG.
     */
    private InternalEngine.PictureSavingType getPictureSavingType() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();

        if (cameraSettings.get(CameraSettings.Key.HEIF) == 1) {
            return InternalEngine.PictureSavingType.HEIF;
        } else if (cameraSettings.get(CameraSettings.Key.PICTURE_FORMAT) == 2) {
            return InternalEngine.PictureSavingType.RAW;
        }

        return InternalEngine.PictureSavingType.JPEG;
    }

    private boolean isLongExposureShot() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        int shutterSpeed = cameraSettings.get(CameraSettings.Key.SHUTTER_SPEED);

        // Needs both a shutter speed setting above 30 and the expanded shutter speed feature. A
        // value of 30 or less uses the estimate-based timeout.
        return shutterSpeed > 30 && FeatureChecker.isSupported(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED);
    }

    /**
     * Skips the callback for effect-processor captures, for smart scan when manual crop is
     * supported, and for custom mode setting 42; all other captures get it.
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

        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        if (cameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            Log.w("Request", "isThumbnailCallbackRequired : fun mode doesn't need thumbnail callback.");
            return false;
        }

        return true;
    }

    /**
     * Unlike the thumbnail check, smart scan excludes the watermark whether or not manual crop is
     * supported.
     */
    private boolean isWatermarkRequired() {
        if (!mEngine.isWatermarkAvailable()) {
            return false;
        }

        if (mEngine.isEffectProcessorTakePictureRequired()) {
            return false;
        }

        // Smart scan doesn't support watermark
        return mCaptureInfo.getCaptureType() != Engine.CaptureType.SMART_SCAN_CAPTURE;
    }
}
