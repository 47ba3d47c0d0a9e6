/*
 * Takes a still picture through the current maker in one of two processing flows and reports
 * progress to the capture manager and to listeners. The constructor resolves output file paths
 * only for the post-processing flow. execute sets the thumbnail callback and the JPEG orientation
 * and location, calls handleTakePictureRequestPrepared and starts the capture. On success it posts
 * onCaptureStarted to the UI thread and hands the returned sequence id to
 * handleTakePictureRequested. A failure, an unexpected type, an interrupt or a timeout moves the
 * capture state to IDLE and the engine state to SHUTDOWN.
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

import java.io.File;
import java.util.List;

class TakeProcessingPictureRequest extends Request {

    private final CaptureInfo mCaptureInfo;
    /**
     * Id returned by the maker for this capture. It is set in execute and then passed to
     * approvePictureTaken, the performance log and handleTakePictureRequested.
     */
    private int sequenceId;
    /**
     * Output paths from the capture manager, filled only when the type is PROCESSING_POST. Its
     * only readers are getOutputFileArray and the POST branch of execute, so any new use must stay
     * on that path.
     */
    private List<String> mOutputFilePath;

    public TakeProcessingPictureRequest(MakerProvider makerProvider, InternalEngine engine,
                                        InternalCaptureManager captureManager, RequestId requestId, CaptureInfo captureInfo) {
        super(makerProvider, engine, captureManager, requestId);
        mCaptureInfo = captureInfo;
        // The paths come from the capture type and the picture time, so captureInfo must already
        // hold both when the request is built.
        if (mCaptureInfo.getTakePictureType() == CaptureInfo.TakePictureType.PROCESSING_POST) {
            mOutputFilePath = mCaptureManager.getOutputFilePath(mCaptureInfo.getCaptureType(),
                    mCaptureInfo.getTakePictureTime());
        }
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();

        // Both branches write the maker's thumbnail callback, so the choice is made again for
        // every capture from isThumbnailCallbackRequired.
        if (isThumbnailCallbackRequired()) {
            maker.setThumbnailCallback(mCaptureManager.getThumbnailCallback(), mMakerProvider.getCallbackHandler());
        } else {
            maker.setThumbnailCallback(null, null);
        }

        CaptureInfo.TakePictureType takePictureType = mCaptureInfo.getTakePictureType();
        Log.i("Request", "TakeProcessingPictureRequest : TakePictureType" + "[" + takePictureType.name() + "]");

        try {
            // Orientation and location are written to the public settings before the capture call
            // below uses them.
            makerSettings.set(MakerPublicKey.jpegOrientation, mCaptureInfo.getOrientation());
            makerSettings.set(MakerPublicKey.jpegGpsLocation, mCaptureInfo.getLocation());

            // The trace and the performance entry begin before the capture call so their span
            // covers it. The performance entry is later tagged with the sequence id.
            TraceWrapper.asyncTraceBegin("TakeProcessingPictureRequest", 0);
            PerformanceLog.log("Capture - TakePictureRequest", true);

            WatermarkInfoGenerator watermarkInfoGenerator = mCaptureManager.getWatermarkInfoGenerator(mCaptureInfo);

            // This runs before the switch, so the manager is told the request is prepared even
            // when the default branch then discards it.
            mCaptureManager.handleTakePictureRequestPrepared();
            switch (takePictureType) {
                case PROCESSING_INSTANT:
                    // Instant processing needs no file list. The returned sequence id tags the
                    // performance entry.
                    sequenceId = maker.takeProcessingPicture(mCaptureInfo.getDynamicShotInfo(), watermarkInfoGenerator);
                    PerformanceLog.updateLogTaskId("Capture - TakePictureRequest",
                            Integer.toString(sequenceId));
                    break;
                case PROCESSING_POST:
                    // Post processing writes into the files resolved in the constructor and also
                    // receives the count of pending picture sequences.
                    sequenceId = maker.takePostProcessingPicture(mCaptureInfo.getDynamicShotInfo(), getOutputFileArray(), watermarkInfoGenerator,
                            mCaptureInfo.getPendingPictureSequenceCount());

                    // When the manager requires auto approval, the picture is approved at once
                    // using the id just returned.
                    if (mCaptureManager.isAutoApproveRequired(mCaptureInfo)) {
                        maker.approvePictureTaken(sequenceId);
                    }
                    PerformanceLog.updateLogTaskId("Capture - TakePictureSequence",
                            mOutputFilePath.toString());
                    PerformanceLog.updateLogTaskId("Capture - TakePictureRequest",
                            Integer.toString(sequenceId));
                    break;
                // Only PROCESSING_INSTANT and PROCESSING_POST are handled. Any other type logs,
                // resets both states and discards without notifying listeners or calling
                // handleTakePictureRequested.
                default:
                    Log.e("Request", "Wrong TakePictureType = "
                            + mCaptureInfo.getTakePictureType().name());
                    setNextCaptureState(Engine.CaptureState.IDLE);
                    setNextState(Engine.State.SHUTDOWN);
                    discard();
                    return;
            }
            // Listener notification is posted to the UI thread, while handleTakePictureRequested
            // runs on the calling thread right after it.
            mEngine.postToUiThread(this::notifyCaptureListenersOnExecute);
            mCaptureManager.handleTakePictureRequested(sequenceId, mCaptureInfo);
        } catch (CamAccessException e1) {
            Log.e("Request", "CamAccessException : " + e1.getMessage());
            mEngine.handleCamAccessException(e1.errorCode);
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e1) {
            Log.e("Request", "Exception : " + e1.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public int getBlockingRequestTimeOut() {
        if (isLongExposureShot()) {
            return 35000;
        } else {
            return 30000 + mCaptureInfo.getEstimatedCaptureDuration();
        }
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.CAPTURING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.PREPARING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public void onInterrupt() {
        mEngine.postToUiThread(this::notifyCaptureListenersOnInterrupt);
        mCaptureManager.handleTakePictureInterrupted(mCaptureInfo);
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void onTimeout() {
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
        mEngine.postToUiThread(this::handleTimeoutError);
    }

    /**
     * Thumbnails are skipped in three cases: when the effect processor takes the picture, for the
     * two smart scan capture types when manual crop is enabled, and for one custom mode setting
     * value. Every other case needs them.
     */
    private boolean isThumbnailCallbackRequired() {
        if (mEngine.isEffectProcessorTakePictureRequired()) {
            Log.w("Request", "isThumbnailCallbackRequired : effect processor is activated.");
            return false;
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP) &&
                (mCaptureInfo.getCaptureType() == CaptureManager.CaptureType.SMART_SCAN_TEXT_CAPTURE ||
                        mCaptureInfo.getCaptureType() == CaptureManager.CaptureType.SMART_SCAN_DOCUMENT_CAPTURE)) {
            Log.w("Request", "isThumbnailCallbackRequired : smart scan doesn't support thumbnail.");
            return false;
        }

        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            Log.w("Request", "isThumbnailCallbackRequired : fun mode doesn't need thumbnail callback.");
            return false;
        }

        return true;
    }

    private void notifyCaptureListenersOnInterrupt() {
        mCaptureManager.getCaptureEventListeners().forEach(listener -> listener.onCaptureInterrupted());
    }

    private void notifyCaptureListenersOnExecute() {
        mCaptureManager.getCaptureEventListeners().forEach(listener -> listener.onCaptureStarted());
    }

    private boolean isLongExposureShot() {
        // A shot counts as long exposure only when the shutter speed setting exceeds 30 and the
        // expanded shutter speed feature is enabled. At 30 or below, the feature flag is not
        // checked.
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.SHUTTER_SPEED) > 30) {
            return ConfigHolder.isEnabled(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED);
        }
        return false;
    }

    /**
     * Converts each stored path to a File in list order. It needs mOutputFilePath, which only the
     * constructor's PROCESSING_POST path sets.
     */
    private File[] getOutputFileArray() {
        return mOutputFilePath.stream().map((filePath) -> new File(filePath)).toArray(File[]::new);
    }

    private void handleTimeoutError() {
        mEngine.handleCameraError(-10);
    }
}
