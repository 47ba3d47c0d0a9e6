/*
 * Super slow motion video maker: a VideoMakerBase that turns away still capture, burst, precapture
 * triggers and the picture, detection and sub-preview callback setters. Each of those overrides
 * calls the superclass method and then `throw null`, so none completes normally.
 * preparePreviewCbConfig adds the main preview-callback stream only when the capability reports
 * video preview callbacks, and isIntentionalRequestError answers true unconditionally. The
 * private-command path pairs two methods: getAvailableMakerPrivateCommandsInternal advertises only
 * removeRecordSurfaceTarget, and setPrivateCommandInternal accepts only the
 * REQUEST_REMOVE_RECORD_SURFACE_TARGET ID, answering it by restarting the preview repeating
 * request.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Maker for Super Slow motion video shooting
 * This maker can handle the private command that removes the recording surface target.
 * Unsupported operations hand over to the {@link MakerInterface} default, which does not return normally.
 */
class SuperSlowMotionVideoMaker extends VideoMakerBase implements MakerInterface {
    /**
     * Constant returned by getMakerTag and embedded in the message of the unsupported-command
     * exception.
     */
    private static final String SUPER_SLOW_MOTION_VIDEO_TAG = "SuperSlowMotionVideoMaker";

    /**
     * Forwards every argument to VideoMakerBase and declares no fields of its own, so any state
     * this maker depends on lives in the superclass.
     */
    public SuperSlowMotionVideoMaker(Class<?> clazz, Context context, Handler handler) {
        super(clazz, context, handler);
    }

    /**
     * This is the pattern for each unsupported override here. The base method runs first, so any
     * exception it raises reaches the caller unchanged. `throw null` then ensures the call cannot
     * return as if a picture had been taken.
     */
    @Override
    public void takePicture(File outputFile) {
        super.takePicture(outputFile);
        // Reached only if the super call returns; it raises a NullPointerException.
        throw null;
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
        throw null;
    }

    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
        throw null;
    }

    /**
     * Returns true with no condition, independent of camera state or the request in flight.
     */
    @Override
    public boolean isIntentionalRequestError() {
        return true;
    }

    /**
     * Replaces the superclass version without calling it. When isVideoPreviewCb() is false, no
     * preview-callback stream is prepared at all. A null camCapability fails with a
     * NullPointerException before deviceConfiguration is used.
     */
    @Override
    public void preparePreviewCbConfig(CamCapability camCapability, DeviceConfiguration deviceConfiguration) {
        if (camCapability.isVideoPreviewCb()) {
            prepareMainPreviewCbStreamConfig(deviceConfiguration);
        }
    }

    /**
     * Declared to return an int, but no value is ever produced: the method ends in the super
     * call's exception or in the NullPointerException that follows.
     */
    @Override
    public int takePicture(DynamicShotInfo dynamicShotInfo, CaptureExtraInfo captureExtraInfo) {
        super.takePicture(dynamicShotInfo, captureExtraInfo);
        throw null;
    }

    @Override
    public int takePostProcessingPicture(DynamicShotInfo dynamicShotInfo, File[] outputFiles, CaptureExtraInfo captureExtraInfo) {
        super.takePostProcessingPicture(dynamicShotInfo, outputFiles, captureExtraInfo);
        throw null;
    }

    @Override
    public int takeProcessingPicture(DynamicShotInfo dynamicShotInfo, CaptureExtraInfo captureExtraInfo) {
        super.takeProcessingPicture(dynamicShotInfo, captureExtraInfo);
        throw null;
    }

    @Override
    public int takeRawPicture(CaptureExtraInfo captureExtraInfo) {
        super.takeRawPicture(captureExtraInfo);
        throw null;
    }

    @Override
    public void takeAstroPicture(DynamicShotInfo dynamicShotInfo) {
        super.takeAstroPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public void takeAstroCalibrationPicture(DynamicShotInfo dynamicShotInfo) {
        super.takeAstroCalibrationPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public void takeSwNdFilterPicture(DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
        throw null;
    }

    /**
     * Burst start and stop are both turned away, and the speed argument is only forwarded, so this
     * maker holds no burst state between the two calls.
     */
    @Override
    public int startBurstPictureRepeating(DynamicShotInfo dynamicShotInfo, int speed) throws CamAccessException {
        super.startBurstPictureRepeating(dynamicShotInfo, speed);
        throw null;
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        super.stopBurstPictureRepeating();
        throw null;
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
        throw null;
    }

    @Override
    public int startBurstPicRecordRepeating(DynamicShotInfo dynamicShotInfo, int width, int height) throws CamAccessException {
        super.startBurstPicRecordRepeating(dynamicShotInfo, width, height);
        throw null;
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        super.stopBurstPicRecordRepeating();
        throw null;
    }

    @Override
    public int startAgifBurstPictureRepeating(DynamicShotInfo dynamicShotInfo, File outputFile, int qSize) throws CamAccessException {
        super.startAgifBurstPictureRepeating(dynamicShotInfo, outputFile, qSize);
        throw null;
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        super.stopAgifBurstPictureRepeating();
        throw null;
    }

    @Override
    public int takeStitchingPicture(File outPutFile, CaptureExtraInfo captureExtraInfo) {
        super.takeStitchingPicture(outPutFile, captureExtraInfo);
        throw null;
    }

    @Override
    public void setAePreCaptureTrigger(int trigger) {
        super.setAePreCaptureTrigger(trigger);
        throw null;
    }

    @Override
    public void setAfAndAePreCaptureTrigger(int afTrigger, int aeTrigger) {
        super.setAfAndAePreCaptureTrigger(afTrigger, aeTrigger);
        throw null;
    }

    /**
     * The callback setters pass the callback and handler up and then never return normally, so a
     * caller cannot rely on any callback having been installed.
     */
    @Override
    public void setThumbnailCallback(ThumbnailCallback callback, Handler handler) {
        super.setThumbnailCallback(callback, handler);
        throw null;
    }

    @Override
    public void setRawPictureCallback(RawPictureCallback callback, Handler handler) {
        super.setRawPictureCallback(callback, handler);
        throw null;
    }

    @Override
    public void setMultiExposurePictureCallback(MultiExposurePictureCallback callback, Handler handler) {
        super.setMultiExposurePictureCallback(callback, handler);
        throw null;
    }

    @Override
    public void setStillCaptureProgressCallback(MakerCallback callback, Handler handler) {
        super.setStillCaptureProgressCallback(callback, handler);
        throw null;
    }

    /**
     * Fixed identifier, not derived from any input. StereoVideoMaker returns 46, so this value
     * tells the two makers apart.
     */
    @Override
    public int getMakerShootingMode() {
        return 20;
    }

    /**
     * Returns the constant rather than a runtime class name, so a subclass that does not override
     * it keeps the same tag.
     */
    @Override
    public String getMakerTag() {
        return SUPER_SLOW_MOTION_VIDEO_TAG;
    }

    @Override
    public void setBurstShotFpsCallback(MakerCallback callback, Handler handler) {
        super.setBurstShotFpsCallback(callback, handler);
        throw null;
    }

    @Override
    public void setNightSceneInfoCallback(MakerCallback callback, Handler handler) {
        super.setNightSceneInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setObjectDetectionInfoCallback(MakerCallback callback, Handler handler) {
        super.setObjectDetectionInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setLensSuggestionCallback(MakerCallback callback, Handler handler) {
        super.setLensSuggestionCallback(callback, handler);
        throw null;
    }

    @Override
    public void setTextDetectionInfoCallback(MakerCallback callback, Handler handler) {
        super.setTextDetectionInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setUnihalQrCodeDetectionCallback(MakerCallback callback, Handler handler) {
        super.setUnihalQrCodeDetectionCallback(callback, handler);
        throw null;
    }

    @Override
    public void setUnihalDocumentDetectionCallback(MakerCallback callback, Handler handler) {
        super.setUnihalDocumentDetectionCallback(callback, handler);
        throw null;
    }

    @Override
    public void setUnihalBeautyFaceDetectionCallback(MakerCallback callback, Handler handler) {
        super.setUnihalBeautyFaceDetectionCallback(callback, handler);
        throw null;
    }

    @Override
    public void setSwNdFilterPictureCallback(SwNdFilterPictureCallback callback, Handler handler) {
        super.setSwNdFilterPictureCallback(callback, handler);
        throw null;
    }

    @Override
    public void setAstroPictureCallback(AstroPictureCallback callback, Handler handler) {
        super.setAstroPictureCallback(callback, handler);
        throw null;
    }

    /**
     * Although it returns an int and declares CamAccessException, this setter too ends in the
     * super call's exception or in `throw null`, so no status code is ever returned.
     */
    @Override
    public int setSubPreviewCallback(PreviewCallback callback, Handler handler) throws CamAccessException {
        super.setSubPreviewCallback(callback, handler);
        throw null;
    }

    /**
     * Declared final, so subclasses cannot change the advertised set. A new ArrayList is built
     * around the one-element singletonList on each call, so the caller gets a mutable list of size
     * one, and editing it does not affect later calls.
     */
    @Override
    public final ArrayList<MakerPrivateCommand> getAvailableMakerPrivateCommandsInternal() {
        return new ArrayList<>(Collections.singletonList(MakerPrivateCommand.removeRecordSurfaceTarget));
    }

    /**
     * Pairs with the list above: REQUEST_REMOVE_RECORD_SURFACE_TARGET is the only commandId
     * accepted, and any other ID goes to the throw path. A null privateCommand fails with a
     * NullPointerException on the commandId read. The rejection message carries both the command's
     * string form and getMakerTag(), so it shows which maker refused which command.
     */
    @Override
    public int setPrivateCommandInternal(MakerPrivateCommand privateCommand) {
        if (privateCommand.commandId == MakerPrivateCommand.ID.REQUEST_REMOVE_RECORD_SURFACE_TARGET) {
            // The command is carried out by starting the preview repeating request again. Its
            // int result is returned to the caller unchanged; device failures surface from
            // startPreviewRepeating as InvalidOperationException.
            return startPreviewRepeating();
        }
        // Every other ID is rejected.
        throw new UnsupportedOperationException("privateCommand: " + privateCommand + " is not supported in " + getMakerTag());
    }
}
