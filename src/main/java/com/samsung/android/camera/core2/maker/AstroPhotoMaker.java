/*
 * Defines a photo maker built directly on PhotoMakerBase that reports the fixed shooting mode 43
 * and its own log tag. It overrides a wide set of capture, burst, AGIF, recording, preview-trigger
 * and callback-registration methods. Every one of them first forwards its arguments unchanged to
 * the PhotoMakerBase method of the same name. No instance state is added beyond the constant tag,
 * so all construction-time setup happens in the superclass.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;

import java.io.File;

/**
 * Astro Photo Maker
 *
 * Unsupported operations fall back to the {@link MakerInterface} defaults.
 */
class AstroPhotoMaker extends PhotoMakerBase implements MakerInterface {
    /**
     * Constant returned by getMakerTag, so log output from this maker can be attributed to it.
     */
    private static final String ASTRO_PHOTO_TAG = "AstroPhotoMaker";

    /**
     * Passes the application class, context and optional handler unchanged to PhotoMakerBase,
     * which does all the setup.
     */
    public AstroPhotoMaker(@NonNull Class<?> appClass, @NonNull Context context, @Nullable Handler handler) {
        super(appClass, context, handler);
    }

    /**
     * Always 43, unaffected by the constructor arguments or by any capture state.
     */
    @Override
    public int getMakerShootingMode() {
        return 43;
    }

    @Override
    public String getMakerTag() {
        return ASTRO_PHOTO_TAG;
    }

    /**
     * Each callback setter from here down takes a nullable callback and handler and forwards both
     * as given.
     */
    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setAutoFramingInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setEventFinderResultCallback(callback, handler);
        throw null;
    }

    @Override
    public void setCalneliaInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setCalneliaInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback callback,
            @Nullable Handler handler) {
        super.setMultiExposurePictureCallback(callback, handler);
        throw null;
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setMultiViewInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setQuadaTroInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setQuadaTroInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setRapidMomentScoreCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setRapidMomentScoreCallback(callback, handler);
        throw null;
    }

    @Override
    public void setRecordStateCallback(@Nullable RecordStateCallback callback, @Nullable Handler handler) {
        super.setRecordStateCallback(callback, handler);
        throw null;
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(@Nullable RecordingMotionSpeedModeInfoCallback callback,
            @Nullable Handler handler) {
        super.setRecordingMotionSpeedModeInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setSuperSlowMotionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setSuperSlowMotionInfoCallback(callback, handler);
        throw null;
    }

    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback callback, @Nullable Handler handler) {
        super.setSwNdFilterPictureCallback(callback, handler);
        throw null;
    }

    @Override
    public void setVdisPreviewMarginCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setVdisPreviewMarginCallback(callback, handler);
        throw null;
    }

    @Override
    public void setVideoMetadataCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setVideoMetadataCallback(callback, handler);
        throw null;
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback, @Nullable Handler handler) {
        super.setAstroPictureCallback(callback, handler);
        throw null;
    }

    /**
     * Both int arguments go to the superclass unchanged, since this class does no validation of
     * the callback or format value.
     */
    @Override
    public int setPreviewCallbackTrigger(int previewCb, int previewFormat) {
        super.setPreviewCallbackTrigger(previewCb, previewFormat);
        throw null;
    }

    /**
     * Takes a DynamicShotInfo, a single output File and a requested shot count, and all three
     * reach the superclass as given. A CamAccessException from the superclass propagates to the
     * caller.
     */
    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File outputFile,
            int requestedNumBurstShots) throws CamAccessException {
        super.startAgifBurstPictureRepeating(dynamicShotInfo, outputFile, requestedNumBurstShots);
        throw null;
    }

    /**
     * The shot count and picture interval are forwarded without any range check in this class, and
     * a CamAccessException escapes to the caller.
     */
    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int requestedNumBurstShots,
            int requestedPicInterval) throws CamAccessException {
        super.startBurstPicRecordRepeating(dynamicShotInfo, requestedNumBurstShots,
                requestedPicInterval);
        throw null;
    }

    /**
     * Plain burst start: the requested shot count goes to the superclass unchanged, and a
     * CamAccessException propagates uncaught.
     */
    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int requestedNumBurstShots) throws CamAccessException {
        super.startBurstPictureRepeating(dynamicShotInfo, requestedNumBurstShots);
        throw null;
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }

    /**
     * A CamAccessException from starting repeating recording in the superclass reaches the caller,
     * since nothing here handles it.
     */
    @Override
    public int startRecordRepeating() throws CamAccessException {
        super.startRecordRepeating();
        throw null;
    }

    /**
     * The stop counterparts of the repeating starts above each declare CamAccessException and let
     * it propagate from the superclass.
     */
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

    /**
     * Stopping a picture can raise a CamAccessException from the superclass, and it passes
     * straight through to the caller.
     */
    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
        throw null;
    }

    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroCalibrationPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroPicture(dynamicShotInfo);
        throw null;
    }

    /**
     * Takes no arguments, so whatever state a multi-exposure shot needs must already be held by
     * the superclass.
     */
    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
        throw null;
    }

    /**
     * Overload keyed on DynamicShotInfo plus CaptureExtraInfo and declared to return int. The File
     * overload below is a separate void method, and callers pick between the two by argument
     * types.
     */
    @Override
    public int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takePicture(dynamicShotInfo, captureExtraInfo);
        throw null;
    }

    @Override
    public void takePicture(@NonNull File outputFile) {
        super.takePicture(outputFile);
        throw null;
    }

    /**
     * Takes an array of output Files, and the array reference goes to the superclass as it is,
     * with no length or element check in this class.
     */
    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File[] outputFiles,
            @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takePostProcessingPicture(dynamicShotInfo, outputFiles, captureExtraInfo);
        throw null;
    }

    /**
     * Takes only DynamicShotInfo and CaptureExtraInfo, with no output file, and both objects are
     * passed through unchanged.
     */
    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeProcessingPicture(dynamicShotInfo, captureExtraInfo);
        throw null;
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeRawPicture(captureExtraInfo);
        throw null;
    }

    /**
     * Takes one output File plus CaptureExtraInfo and passes both through unchanged.
     */
    @Override
    public int takeStitchingPicture(@NonNull File outputFiles, @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeStitchingPicture(outputFiles, captureExtraInfo);
        throw null;
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
        throw null;
    }

    /**
     * A CamAccessException raised while cancelling in the superclass propagates to the caller.
     */
    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
        throw null;
    }

}
