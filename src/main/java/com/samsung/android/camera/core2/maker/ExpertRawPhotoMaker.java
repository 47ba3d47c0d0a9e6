/*
 * Photo maker built on ProcessingPhotoMakerBase that reports shooting mode 38 and its own log tag.
 * Every other method here covers callback registration, astro, ND-filter, multi-exposure, burst,
 * still, raw, stitching or record capture. Each passes its arguments unchanged to the superclass
 * and returns its result where there is one, so all capture behaviour, state rules and exceptions
 * come from the base class chain. The only field is the tag constant, so the class keeps no state
 * of its own.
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

class ExpertRawPhotoMaker extends ProcessingPhotoMakerBase implements MakerInterface {
    /**
     * Value returned by getMakerTag; it matches the class's simple name.
     */
    private static final String EXPERT_RAW_PHOTO_TAG = "ExpertRawPhotoMaker";

    public ExpertRawPhotoMaker(@NonNull Class<?> klass, @NonNull Context context, @Nullable Handler handler) {
        super(klass, context, handler);
    }

    @Override
    public int getMakerShootingMode() {
        // Constant read by callers of getMakerShootingMode. Nothing in this class branches on it,
        // so changing it only changes what callers receive.
        return 38;
    }

    @Override
    public String getMakerTag() {
        return EXPERT_RAW_PHOTO_TAG;
    }

    /**
     * Video-side callbacks (auto framing, calnelia, record state, slow motion, video metadata
     * and similar) are pinned to the interface default. Registering one on this maker goes no
     * further than that default.
     */
    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setAutoFramingInfoCallback(callback, handler);
    }

    @Override
    public void setCalneliaInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setCalneliaInfoCallback(callback, handler);
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setMultiViewInfoCallback(callback, handler);
    }

    @Override
    public void setQuadaTroInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setQuadaTroInfoCallback(callback, handler);
    }

    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setEventFinderResultCallback(callback, handler);
    }

    @Override
    public void setRapidMomentScoreCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setRapidMomentScoreCallback(callback, handler);
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(@Nullable RecordingMotionSpeedModeInfoCallback callback, @Nullable Handler handler) {
        super.setRecordingMotionSpeedModeInfoCallback(callback, handler);
    }

    @Override
    public void setRecordStateCallback(@Nullable RecordStateCallback callback, @Nullable Handler handler) {
        super.setRecordStateCallback(callback, handler);
    }

    @Override
    public void setSuperSlowMotionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setSuperSlowMotionInfoCallback(callback, handler);
    }

    @Override
    public void setVideoMetadataCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setVideoMetadataCallback(callback, handler);
    }

    /**
     * From here, the astro, ND-filter and multi-exposure overrides each pass their info, or their
     * callback and handler, straight to ProcessingPhotoMakerBase. A null callback or handler is
     * passed on as it is, since nothing here checks it.
     */
    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo info) {
        super.takeAstroPicture(info);
    }

    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo info) {
        super.takeAstroCalibrationPicture(info);
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback, @Nullable Handler handler) {
        super.setAstroPictureCallback(callback, handler);
    }

    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback callback, @Nullable Handler handler) {
        super.setSwNdFilterPictureCallback(callback, handler);
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo info) {
        super.takeSwNdFilterPicture(info);
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
    }

    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback callback, @Nullable Handler handler) {
        super.setMultiExposurePictureCallback(callback, handler);
    }

    /**
     * Passed unchanged to the base class, like the other callback setters in this class.
     */
    @Override
    public void setVdisPreviewMarginCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setVdisPreviewMarginCallback(callback, handler);
    }

    /**
     * Each burst start and stop method below passes its arguments to the base and returns its int
     * result unchanged. The declared CamAccessException comes from the base, so callers of this
     * maker still have to handle it.
     */
    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo,
                                              @NonNull File outputFile, int burstCount) throws CamAccessException {
        return super.startAgifBurstPictureRepeating(dynamicShotInfo, outputFile, burstCount);
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        return super.stopAgifBurstPictureRepeating();
    }

    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int durationOfBurstShotMs, int restoreDelayedMillis) throws CamAccessException {
        return super.startBurstPicRecordRepeating(dynamicShotInfo, durationOfBurstShotMs, restoreDelayedMillis);
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        return super.stopBurstPicRecordRepeating();
    }

    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo,
                                          int durationOfBurstShotMs) throws CamAccessException {
        return super.startBurstPictureRepeating(dynamicShotInfo, durationOfBurstShotMs);
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        return super.stopBurstPictureRepeating();
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        return super.startMultiExposureBurstPictureRepeating();
    }

    /**
     * Both takePicture overloads, takeRawPicture and takeStitchingPicture pass straight through,
     * and the int-returning ones return the base's result unchanged.
     */
    @Override
    public int takePicture(@NonNull DynamicShotInfo dynamicShotInfo,
                           @NonNull CaptureExtraInfo captureInfo) {
        return super.takePicture(dynamicShotInfo, captureInfo);
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeRawPicture(captureExtraInfo);
    }

    @Override
    public int takeStitchingPicture(@NonNull File stitchingFile, @NonNull CaptureExtraInfo extraInfo) {
        return super.takeStitchingPicture(stitchingFile, extraInfo);
    }

    @Override
    public void takePicture(@NonNull File outputFile) {
        super.takePicture(outputFile);
    }

    /**
     * cancelTakePicture and stopTakePicture both pass straight through and can throw
     * CamAccessException from the base; this class adds nothing between the call and the base.
     */
    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
    }

    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
    }

    /**
     * Declared to throw CamAccessException, so a checked failure from the base reaches the caller
     * unwrapped, and this override adds no session check of its own.
     */
    @Override
    public int startRecordRepeating() throws CamAccessException {
        return super.startRecordRepeating();
    }

    /**
     * Returns the base's result for the given range and resolution modes without checking either
     * value here.
     */
    @Override
    public int setPreviewCallbackTrigger(int rangeMode, int targetResolMode) {
        return super.setPreviewCallbackTrigger(rangeMode, targetResolMode);
    }
}
