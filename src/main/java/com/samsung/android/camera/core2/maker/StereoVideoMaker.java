/*
 * Stereo video maker: a VideoMakerBase that turns away still capture, burst, AE/AF precapture
 * triggers and the picture, detection and sub-preview callback setters, and takes the rest of its
 * behavior from the superclass. Each turned-away override first calls the same method on the
 * superclass and then executes `throw null`, so it never completes normally. Whatever the super
 * call throws reaches the caller unchanged, and if the super call returns, a NullPointerException
 * follows. Only getMakerShootingMode and getMakerTag return values, and both are fixed. The class
 * declares no instance fields, so any state it uses is held by the superclass.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;

import java.io.File;

/**
 * Unsupported operations hand over to the {@link MakerInterface} default, which does not return normally.
 */
class StereoVideoMaker extends VideoMakerBase implements MakerInterface {
    /**
     * Constant returned by getMakerTag; it matches the class's simple name.
     */
    private static final String STEREO_VIDEO_TAG = "StereoVideoMaker";

    /**
     * Passes all three arguments straight to VideoMakerBase and does no setup of its own, so every
     * field this maker reads is held by the superclass.
     */
    public StereoVideoMaker(Class<?> clazz, Context context, Handler handler) {
        super(clazz, context, handler);
    }

    /**
     * This is the pattern for each unsupported override below. The super call runs first, so any
     * exception the base implementation raises is the one the caller sees. Then `throw null`
     * ensures the method cannot return to its caller as if the trigger had been applied.
     */
    @Override
    public void setAePreCaptureTrigger(int trigger) {
        super.setAePreCaptureTrigger(trigger);
        // `throw null` raises a NullPointerException, and it is reached only when the super call
        // returns.
        throw null;
    }

    @Override
    public void setAfAndAePreCaptureTrigger(int afTrigger, int aeTrigger) {
        super.setAfAndAePreCaptureTrigger(afTrigger, aeTrigger);
        throw null;
    }

    @Override
    public void takePicture(File outputFile) {
        super.takePicture(outputFile);
        throw null;
    }

    /**
     * The checked CamAccessException can come only from the super call; this override adds nothing
     * that throws it.
     */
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
     * Although declared to return an int, this method never yields a value. It ends either in the
     * super call's exception or in the NullPointerException below, so no capture id or status
     * reaches the caller.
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
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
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
     * The speed argument is forwarded untouched. Burst start and its stop counterpart are both
     * turned away, so this maker keeps no burst state to pair them.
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

    /**
     * The callback setters follow the same pattern: the callback and handler are passed up, but
     * the method never returns normally, so a caller cannot rely on the callback having been
     * registered.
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
    public void setSwNdFilterPictureCallback(SwNdFilterPictureCallback callback, Handler handler) {
        super.setSwNdFilterPictureCallback(callback, handler);
        throw null;
    }

    @Override
    public void setAstroPictureCallback(AstroPictureCallback callback, Handler handler) {
        super.setAstroPictureCallback(callback, handler);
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
     * Fixed identifier, not derived from any input. SuperSlowMotionVideoMaker returns 20, so this
     * value tells the two makers apart.
     */
    @Override
    public int getMakerShootingMode() {
        return 46;
    }

    /**
     * Returns the constant rather than a runtime class name, so a subclass that does not override
     * this method reports the same tag.
     */
    @Override
    public String getMakerTag() {
        return STEREO_VIDEO_TAG;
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

    /**
     * Unlike the other setters, this one returns an int and declares CamAccessException. It still
     * ends in the super call's exception or in `throw null`, so no status code reaches the caller.
     */
    @Override
    public int setSubPreviewCallback(PreviewCallback callback, Handler handler) throws CamAccessException {
        super.setSubPreviewCallback(callback, handler);
        throw null;
    }
}
