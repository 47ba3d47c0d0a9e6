/*
 * Defines a front-camera selfie photo maker that keeps SelfiePhotoMaker's behaviour for the
 * operations it does not override, returns its own tag, and extends sequence setup with one extra
 * parameter. When initializeSequence runs, the parent fills the ProcessRequest sequence first;
 * then, if mMainPreviewCbStreamInfo is set, its streamParameter is stored under
 * ExtraBundle.MAIN_PREVIEW_CB_STREAM_PARAMETER. The same store is offered to other classes through
 * the static applyStreamInfo. The recording, astro, multi-exposure and several callback setters
 * call the parent and then execute throw null, which raises a NullPointerException.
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
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.io.File;
import java.util.Optional;

class FrontAutoPortraitPhotoMaker extends SelfiePhotoMaker {
    /**
     * Returned unchanged by getMakerTag.
     */
    private static final String FRONT_AUTO_PORTRAIT_PHOTO_TAG = "FrontAutoPortraitPhotoMaker";
    /**
     * Adds no setup beyond the parent constructor; mMainPreviewCbStreamInfo comes from the parent
     * and is only read later, in initializeSequence.
     */
    public FrontAutoPortraitPhotoMaker(@NonNull Class<?> clientClazz, @NonNull Context context, @Nullable Handler callbackHandler) {
        super(clientClazz, context, callbackHandler);
    }
    // Unsupported operations: each runs the interface default and then fails.
    @Override
    public void cancelTakePicture() throws CamAccessException {
        // The parent's cancel logic runs fully before the exception, so its side effects persist.
        super.cancelTakePicture();
        // throw null raises NullPointerException, not the declared CamAccessException.
        throw null;
    }
    @Override
    public String getMakerTag() {
        return FRONT_AUTO_PORTRAIT_PHOTO_TAG;
    }
    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        super.initializeSequence(sequence);
        // Runs after the selfie setup, so this extra is applied on top of what the parent placed
        // in the sequence. It is skipped entirely while mMainPreviewCbStreamInfo is null.
        Optional.ofNullable(mMainPreviewCbStreamInfo).ifPresent(streamInfo -> setPictureStreamInfo(sequence, streamInfo));
    }
    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback, @Nullable Handler handler) {
        super.setAstroPictureCallback(callback, handler);
        throw null;
    }
    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        // Like every failing setter here, the callback and handler reach the parent before the
        // throw, so whatever the parent stores from them stays stored.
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
    public void setRapidMomentScoreCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setRapidMomentScoreCallback(callback, handler);
        throw null;
    }
    @Override
    public void setRecordStateCallback(@Nullable RecordStateCallback callback, @Nullable Handler handler) {
        // Setting the record-state callback fails, and so does startRecordRepeating below, so
        // callers get an exception when they try to record through this maker.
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
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int burstCount, int recordOption) throws CamAccessException {
        super.startBurstPicRecordRepeating(dynamicShotInfo, burstCount, recordOption);
        throw null;
    }
    @Override
    public int startMultiExposureBurstPictureRepeating() {
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }
    @Override
    public int startRecordRepeating() throws CamAccessException {
        // The parent's record start runs first; if it begins anything, that work is not undone
        // before the exception leaves this method.
        super.startRecordRepeating();
        throw null;
    }
    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        super.stopBurstPicRecordRepeating();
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
    public void takePicture(@NonNull File file) {
        super.takePicture(file);
        // Only this File overload fails; the two-argument takePicture with DynamicShotInfo and
        // CaptureExtraInfo is not overridden and keeps the parent behaviour.
        throw null;
    }
    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        // Whatever int the parent returns is dropped, since the throw comes before any return.
        super.takeRawPicture(captureExtraInfo);
        throw null;
    }
    @Override
    public int takeStitchingPicture(@NonNull File file, @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeStitchingPicture(file, captureExtraInfo);
        throw null;
    }
    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
        throw null;
    }
    /**
     * Reads the streamParameter field directly, so a null pictureStreamInfo raises
     * NullPointerException here; initializeSequence avoids this by calling it only through
     * Optional when the info is non-null.
     */
    private static void setPictureStreamInfo(ProcessRequest.Sequence sequence,PictureStreamInfo pictureStreamInfo) {
        // The raw Sequence type lets this call accept any Sequence<?> without a cast; the value is
        // stored under a single fixed key.
        sequence.set(ExtraBundle.MAIN_PREVIEW_CB_STREAM_PARAMETER, pictureStreamInfo.streamParameter);
    }
    /**
     * Public entry point for code outside this class to add the same parameter to a sequence;
     * unlike initializeSequence, it does no null check, so callers must pass non-null info.
     */
    public static void applyStreamInfo(ProcessRequest.Sequence sequence, PictureStreamInfo pictureStreamInfo) {
        setPictureStreamInfo(sequence, pictureStreamInfo);
    }
}
