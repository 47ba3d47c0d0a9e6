/*
 * Specializes PhotoMakerBase for a single shooting mode. Its own behaviour is identification: it
 * reports a fixed shooting-mode number and its own tag string. It also overrides the base class's
 * capture, burst, recording and callback-registration methods, and each override first hands its
 * arguments unchanged to the base implementation. The class adds no fields beyond the tag
 * constant, so any shared state lives in PhotoMakerBase.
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

public class SwNdFilterPhotoMaker extends PhotoMakerBase {

    /**
     * Tag string returned by getMakerTag. It is a literal rather than a value derived from the
     * class name, so renaming the class leaves the reported tag unchanged.
     */
    private static final String SW_ND_FILTER_PHOTO_TAG  = "SwNdFilterPhotoMaker";

    /**
     * Passes the maker class, context and optional callback handler straight to PhotoMakerBase and
     * adds no setup of its own, so construction behaves exactly as the base constructor does.
     */
    public SwNdFilterPhotoMaker(@NonNull Class<?> makerClass,
                                @NonNull Context context,
                                @Nullable Handler callbackHandler) {
        super(makerClass, context, callbackHandler);
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback,
                                        @Nullable Handler callbackHandler) {
        super.setAstroPictureCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setSwNdFilterPictureCallback(
            @Nullable SwNdFilterPictureCallback callback, @Nullable Handler callbackHandler) {
        super.setSwNdFilterPictureCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public void setMultiExposurePictureCallback(
            @Nullable MultiExposurePictureCallback callback, @Nullable Handler callbackHandler) {
        super.setMultiExposurePictureCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(
            @Nullable RecordingMotionSpeedModeInfoCallback callback,
            @Nullable Handler callbackHandler) {
        super.setRecordingMotionSpeedModeInfoCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setRecordStateCallback(
            @Nullable RecordStateCallback callback,
            @Nullable Handler callbackHandler) {
        super.setRecordStateCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback callback,
                                           @Nullable Handler callbackHandler) {
        super.setAutoFramingInfoCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback callback,
                                             @Nullable Handler callbackHandler) {
        super.setEventFinderResultCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setCalneliaInfoCallback(@Nullable MakerCallback callback,
                                          @Nullable Handler callbackHandler) {
        super.setCalneliaInfoCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback callback,
                                         @Nullable Handler callbackHandler) {
        super.setMultiViewInfoCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setQuadaTroInfoCallback(@Nullable MakerCallback callback,
                                           @Nullable Handler callbackHandler) {
        super.setQuadaTroInfoCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setRapidMomentScoreCallback(
            @Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        super.setRapidMomentScoreCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setSuperSlowMotionInfoCallback(@Nullable MakerCallback callback,
                                               @Nullable Handler callbackHandler) {
        super.setSuperSlowMotionInfoCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setVdisPreviewMarginCallback(
            @Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        super.setVdisPreviewMarginCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public void setVideoMetadataCallback(@Nullable MakerCallback callback,
                                         @Nullable Handler callbackHandler) {
        super.setVideoMetadataCallback(callback, callbackHandler);
        throw null;
    }

    @Override
    public int setPreviewCallbackTrigger(int trigger,
                                         int mask) {
        super.setPreviewCallbackTrigger(trigger, mask);
        throw null;
    }

    /**
     * Returns a constant that depends on no instance state, so every instance reports the same
     * shooting mode before, during and after any capture.
     */
    @Override
    public int getMakerShootingMode() {
        return 41;
    }

    /**
     * Returns the class constant, so every instance shares one tag and the value never changes
     * with the maker's state.
     */
    @Override
    public String getMakerTag() {
        return SW_ND_FILTER_PHOTO_TAG;
    }

    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo,
                                              @NonNull File videoFile,
                                              int maxCount) throws CamAccessException {
        super.startAgifBurstPictureRepeating(dynamicShotInfo, videoFile, maxCount);
        throw null;
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        super.stopAgifBurstPictureRepeating();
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

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
        throw null;
    }

    @Override
    public void takePicture(@NonNull File jpegFile) {
        super.takePicture(jpegFile);
        throw null;
    }

    @Override
    public int takePicture(@NonNull DynamicShotInfo dynamicShotInfo,
                           @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takePicture(dynamicShotInfo, captureExtraInfo);
        throw null;
    }

    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo,
                                         @NonNull File[] jpegFiles,
                                         @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takePostProcessingPicture(dynamicShotInfo, jpegFiles, captureExtraInfo);
        throw null;
    }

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

    @Override
    public int takeStitchingPicture(@NonNull File jpegFile,
                                    @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeStitchingPicture(jpegFile, captureExtraInfo);
        throw null;
    }

    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
        throw null;
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
        throw null;
    }

    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo,
                                          int maxCount) throws CamAccessException {
        super.startBurstPictureRepeating(dynamicShotInfo, maxCount);
        throw null;
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        super.stopBurstPictureRepeating();
        throw null;
    }

    @Override
    public int startRecordRepeating() throws CamAccessException {
        super.startRecordRepeating();
        throw null;
    }

    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo,
                                            int maxCount,
                                            int fps) throws CamAccessException {
        super.startBurstPicRecordRepeating(dynamicShotInfo, maxCount, fps);
        throw null;
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        super.stopBurstPicRecordRepeating();
        throw null;
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }
}
