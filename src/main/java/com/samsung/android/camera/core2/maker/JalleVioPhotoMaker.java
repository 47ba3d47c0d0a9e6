/*
 * Defines a photo maker built on PhotoMakerBase that reports its own fixed shooting-mode value and
 * its own tag string. Every other override forwards its arguments unchanged to the PhotoMakerBase
 * implementation before doing anything else, so the parent's handling of each callback setter,
 * burst, record and capture call runs first.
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

public class JalleVioPhotoMaker extends PhotoMakerBase {
    /**
     * The value handed out by getMakerTag; the string differs from the class name, so search for
     * this text, not the class name, when matching it.
     */
    private static final String VISION_AI_PHOTO_TAG = "JalleVioPhotoMaker";

    /**
     * The class, context and optional handler go straight to PhotoMakerBase, and this class adds
     * no state of its own.
     */
    public JalleVioPhotoMaker(@NonNull Class<?> cls, @NonNull Context context, @Nullable Handler handler) {
        super(cls, context, handler);
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
        throw null;
    }

    @Override
    public int getMakerShootingMode() {
        // Returns a constant without consulting the superclass, so this maker's mode value is
        // fixed no matter how the parent is configured.
        return 63;
    }

    @Override
    public String getMakerTag() {
        // Overrides the parent tag so that anything the parent reports under getMakerTag carries
        // this maker's string instead.
        return VISION_AI_PHOTO_TAG;
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback, @Nullable Handler handler) {
        super.setAstroPictureCallback(callback, handler);
        throw null;
    }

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
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback callback, @Nullable Handler handler) {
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
    public int setPreviewCallbackTrigger(int i, int j) {
        super.setPreviewCallbackTrigger(i, j);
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
    public void setRecordingMotionSpeedModeInfoCallback(@Nullable RecordingMotionSpeedModeInfoCallback callback, @Nullable Handler handler) {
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
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo info, @NonNull File file, int i) throws CamAccessException {
        super.startAgifBurstPictureRepeating(info, file, i);
        throw null;
    }

    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo info, int i, int j) throws CamAccessException {
        super.startBurstPicRecordRepeating(info, i, j);
        throw null;
    }

    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo info, int i) throws CamAccessException {
        super.startBurstPictureRepeating(info, i);
        throw null;
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }

    @Override
    public int startRecordRepeating() throws CamAccessException {
        super.startRecordRepeating();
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
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo info) {
        super.takeAstroCalibrationPicture(info);
        throw null;
    }

    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo info) {
        super.takeAstroPicture(info);
        throw null;
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
        throw null;
    }

    @Override
    public int takePicture(@NonNull DynamicShotInfo info, @NonNull CaptureExtraInfo extraInfo) {
        super.takePicture(info, extraInfo);
        throw null;
    }

    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo info, @NonNull File[] files, @NonNull CaptureExtraInfo extraInfo) {
        super.takePostProcessingPicture(info, files, extraInfo);
        throw null;
    }

    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo info, @NonNull CaptureExtraInfo extraInfo) {
        super.takeProcessingPicture(info, extraInfo);
        throw null;
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo info) {
        super.takeRawPicture(info);
        throw null;
    }

    @Override
    public int takeStitchingPicture(@NonNull File file, @NonNull CaptureExtraInfo info) {
        super.takeStitchingPicture(file, info);
        throw null;
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo info) {
        super.takeSwNdFilterPicture(info);
        throw null;
    }

    @Override
    public void takePicture(@NonNull File file) {
        super.takePicture(file);
        throw null;
    }
}
