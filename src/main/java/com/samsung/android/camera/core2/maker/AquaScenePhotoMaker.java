/*
 * Defines a rear-camera photo maker that reports the fixed shooting mode 19 and its own log tag,
 * and takes construction and all other behavior from RearPhotoMaker. Every capture, recording and
 * callback-registration override below first passes its arguments unchanged to the superclass
 * method of the same name. The class keeps no instance state besides the constant tag, so it adds
 * no call-ordering rules of its own.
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
 * AquaScene Photo Maker
 *
 * Unsupported operations fall back to the {@link MakerInterface} defaults.
 */
class AquaScenePhotoMaker extends RearPhotoMaker implements MakerInterface {
    /**
     * Constant returned by getMakerTag, so log lines from this maker can be told apart from those
     * of other makers.
     */
    private static final String AQUA_SCENE_PHOTO_TAG = "AquaScenePhotoMaker";

    /**
     * Passes the application class, context and optional handler straight to RearPhotoMaker; no
     * further setup happens here.
     */
    public AquaScenePhotoMaker(@NonNull Class<?> appClass, @NonNull Context context, @Nullable Handler handler) {
        super(appClass, context, handler);
    }

    /**
     * Always 19, whatever context, handler or capture state the instance has.
     */
    @Override
    public int getMakerShootingMode() {
        return 19;
    }

    @Override
    public String getMakerTag() {
        return AQUA_SCENE_PHOTO_TAG;
    }

    /**
     * The callback setters from here on take a nullable callback and handler and forward both
     * exactly as given, so a null pair reaches the superclass as null.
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

    /**
     * The shot count and interval reach the superclass untouched, because this class checks no
     * range on either. A CamAccessException from the superclass propagates to the caller.
     */
    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int requestedNumBurstShots,
            int requestedPicInterval) throws CamAccessException {
        super.startBurstPicRecordRepeating(dynamicShotInfo, requestedNumBurstShots,
                requestedPicInterval);
        throw null;
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }

    /**
     * Nothing here catches a CamAccessException raised while the superclass starts repeating
     * recording, so it reaches the caller directly.
     */
    @Override
    public int startRecordRepeating() throws CamAccessException {
        super.startRecordRepeating();
        throw null;
    }

    /**
     * Like the start call, this stop call lets any CamAccessException from the superclass pass
     * straight through.
     */
    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        super.stopBurstPicRecordRepeating();
        throw null;
    }

    /**
     * The astro capture entry points accept a non-null DynamicShotInfo and pass it on as it is.
     */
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

    /**
     * Takes the destination File for the shot. This overload is declared void, unlike
     * takeRawPicture and takeStitchingPicture, which are declared to return an int.
     */
    @Override
    public void takePicture(@NonNull File outputFile) {
        super.takePicture(outputFile);
        throw null;
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeRawPicture(captureExtraInfo);
        throw null;
    }

    @Override
    public int takeStitchingPicture(@NonNull File outputFile, @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeStitchingPicture(outputFile, captureExtraInfo);
        throw null;
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
        throw null;
    }

    /**
     * Cancellation can fail with a CamAccessException from the superclass, and that exception
     * propagates because no handler is present here.
     */
    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
        throw null;
    }

    /**
     * The astro picture callback setter follows the same forwarding pattern as the other setters
     * above.
     */
    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback, @Nullable Handler handler) {
        super.setAstroPictureCallback(callback, handler);
        throw null;
    }
}
