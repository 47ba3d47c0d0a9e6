/*
 * A photo maker that adds almost nothing to PhotoMakerBase. It supplies its own log tag and a
 * fixed shooting-mode value, and it refuses setMainPreviewCallback by always throwing
 * UnsupportedOperationException. Every other override forwards its arguments to the superclass and
 * returns that result unchanged. As a result, capture, burst, recording and callback registration
 * all behave exactly as PhotoMakerBase defines them. The class holds no instance state of its own,
 * so no call order is imposed beyond what the base class requires.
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
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;

import java.io.File;

/**
 * Declares only a static tag constant, so all per-instance capture state lives in PhotoMakerBase.
 */
public class MirrorPhotoMaker extends PhotoMakerBase implements MakerInterface {

    /**
     * Used as the log tag and returned by getMakerTag.
     */
    private static final String MIRROR_PHOTO_TAG = "MirrorPhotoMaker";

    public MirrorPhotoMaker(@NonNull Class<?> cameraId, @NonNull Context context,
                          @Nullable Handler saveHandler) {
        super(cameraId, context, saveHandler);
    }

    @Override
    public String getMakerTag() {
        return MIRROR_PHOTO_TAG;
    }

    @Override
    public int setMainPreviewCallback(@Nullable PreviewCallback previewCallback, @Nullable Handler handler) {
        // Throws on every call and never returns an int. Callers must not register a main preview
        // callback on this maker, or must be ready to catch the exception.
        throw new UnsupportedOperationException("MirrorPhotoMaker does not support setMainPreviewCallback");
    }

    @Override
    public int getMakerShootingMode() {
        // Fixed shooting-mode value for this maker, returned as is.
        return 56;
    }

    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File[] entryFiles,
                                         @NonNull CaptureExtraInfo extraInfo) {
        // Forwards unchanged, as do all overrides below it. None of them checks or alters its
        // arguments before passing them to the superclass.
        return super.takePostProcessingPicture(dynamicShotInfo, entryFiles, extraInfo);
    }

    @Override
    public void takePicture(@NonNull File file) {
        // The single-file overload returns nothing, unlike the dynamic-shot overload below, which
        // returns the superclass's int result.
        super.takePicture(file);
    }

    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo extraInfo) {
        // The result of the processing capture comes entirely from the superclass, including any
        // error code.
        return super.takeProcessingPicture(dynamicShotInfo, extraInfo);
    }

    @Override
    public int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo extraInfo) {
        return super.takePicture(dynamicShotInfo, extraInfo);
    }

    @Override
    public void setVideoMetadataCallback(@Nullable MakerCallback videoMetadataCallback, @Nullable Handler handler) {
        super.setVideoMetadataCallback(videoMetadataCallback, handler);
    }

    @Override
    public int setPreviewCallbackTrigger(int previewCallbackTriggerMode, int previewCallbackFrameCount) {
        return super.setPreviewCallbackTrigger(previewCallbackTriggerMode, previewCallbackFrameCount);
    }


    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback mAstroPictureCallback, @Nullable Handler handler) {
        super.setAstroPictureCallback(mAstroPictureCallback, handler);
    }

    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroPicture(dynamicShotInfo);
    }

    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroCalibrationPicture(dynamicShotInfo);
    }

    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback multiExposurePictureCallback, @Nullable Handler handler) {
        super.setMultiExposurePictureCallback(multiExposurePictureCallback, handler);
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        return super.startMultiExposureBurstPictureRepeating();
    }

    @Override
    public int takeStitchingPicture(@NonNull File firstPicFile, @NonNull CaptureExtraInfo extraInfo) {
        return super.takeStitchingPicture(firstPicFile, extraInfo);
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo extraInfo) {
        return super.takeRawPicture(extraInfo);
    }

    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback eventFinderResultCallback, @Nullable Handler handler) {
        super.setEventFinderResultCallback(eventFinderResultCallback, handler);
    }

    @Override
    public void setSuperSlowMotionInfoCallback(@Nullable MakerCallback superSlowMotionInfoCallback, @Nullable Handler handler) {
        super.setSuperSlowMotionInfoCallback(superSlowMotionInfoCallback, handler);
    }

    @Override
    public void setCalneliaInfoCallback(@Nullable MakerCallback mCalneliaInfoCallback, @Nullable Handler handler) {
        super.setCalneliaInfoCallback(mCalneliaInfoCallback, handler);
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(@Nullable RecordingMotionSpeedModeInfoCallback mRecordingMotionSpeedModeInfoCallback, @Nullable Handler handler) {
        super.setRecordingMotionSpeedModeInfoCallback(mRecordingMotionSpeedModeInfoCallback, handler);
    }

    @Override
    public void setQuadaTroInfoCallback(@Nullable MakerCallback mQuadaTroInfoCallback, @Nullable Handler handler) {
        super.setQuadaTroInfoCallback(mQuadaTroInfoCallback, handler);
    }

    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback autoFrmaingInfoCallback, @Nullable Handler handler) {
        super.setAutoFramingInfoCallback(autoFrmaingInfoCallback, handler);
    }

    @Override
    public void setVdisPreviewMarginCallback(@Nullable MakerCallback vdisMarginCallback, @Nullable Handler handler) {
        super.setVdisPreviewMarginCallback(vdisMarginCallback, handler);
    }

    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback swNdFilterPictureCallback, @Nullable Handler handler) {
        super.setSwNdFilterPictureCallback(swNdFilterPictureCallback, handler);
    }

    @Override
    public void setRapidMomentScoreCallback(@Nullable MakerCallback rapidMomentScoreCallback, @Nullable Handler handler) {
        super.setRapidMomentScoreCallback(rapidMomentScoreCallback, handler);
    }

    @Override
    public void setRecordStateCallback(@Nullable RecordStateCallback recordStateCallback, @Nullable Handler handler) {
        super.setRecordStateCallback(recordStateCallback, handler);
    }

    /**
     * Any CamAccessException from the superclass propagates to the caller unchanged, and the same
     * holds for every throwing override below.
     */
    @Override
    public int startRecordRepeating() throws CamAccessException {
        return super.startRecordRepeating();
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
    }

    /**
     * Stopping and cancelling a capture both defer to the superclass, so their effect on in-flight
     * requests is whatever PhotoMakerBase does.
     */
    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback multiViewInfoCallback, @Nullable Handler handler) {
        super.setMultiViewInfoCallback(multiViewInfoCallback, handler);
    }

    /**
     * Each burst start here has a matching stop method further down. Both only forward, so pairing
     * the calls correctly is left to the caller and the superclass.
     */
    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int holdOnShootCount) throws CamAccessException {
        return super.startBurstPictureRepeating(dynamicShotInfo, holdOnShootCount);
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        return super.stopBurstPictureRepeating();
    }

    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File agifFile, int holdOnShootCount) throws CamAccessException {
        return super.startAgifBurstPictureRepeating(dynamicShotInfo, agifFile, holdOnShootCount);
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        return super.stopAgifBurstPictureRepeating();
    }

    /**
     * The oq and dynamicFPS values reach the superclass as given, without range checks here.
     */
    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int oq, int dynamicFPS) throws CamAccessException {
        return super.startBurstPicRecordRepeating(dynamicShotInfo, oq, dynamicFPS);
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        return super.stopBurstPicRecordRepeating();
    }
}
