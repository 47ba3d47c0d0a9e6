/*
 * Defines a photo maker built on AutoBeautyPhotoMaker that reports a fixed shooting-mode value and
 * its own tag. Its one piece of real logic adds a YUV_420_888 stream for the second, uncompressed
 * picture request, but only when the device configuration supplies a sub picture-callback size.
 * Every other override forwards its arguments unchanged to the parent implementation before doing
 * anything else.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.io.File;

public class YuvHighResPhotoMaker extends AutoBeautyPhotoMaker {
    /**
     * The string returned by getMakerTag, which also serves as the log tag when no second picture
     * configuration is found.
     */
    private static final String YUV_HIGHRES_PHOTO_TAG = "YuvHighResPhotoMaker";

    /**
     * Passes everything to AutoBeautyPhotoMaker and adds no fields.
     */
    public YuvHighResPhotoMaker(@NonNull Class<?> cls, @NonNull Context context, @Nullable Handler handler) {
        super(cls, context, handler);
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
        throw null;
    }

    @Override
    public int getMakerShootingMode() {
        // Returns a constant without consulting the parent, replacing whatever mode value
        // AutoBeautyPhotoMaker reports.
        return 52;
    }

    @Override
    public String getMakerTag() {
        return YUV_HIGHRES_PHOTO_TAG;
    }

    /**
     * Does not call the superclass version, so this body fully replaces the parent's second-stream
     * setup.
     */
    @Override
    public void prepareSecondPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // The sub size config alone decides whether a second stream is registered.
        PicCbImgSizeConfig picCbImgSizeConfig = deviceConfiguration.picCbImgSizeConfigSub;
        if (picCbImgSizeConfig != null) {
            // Registers the entry under SECOND_UN_COMP in mMakerPicStreamConfig, built from the
            // YUV format, the sub size config and the constant 514.
            this.mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, new PictureStreamInfo(SemImageFormat.YUV_420_888, picCbImgSizeConfig, 514));
            // The early return ensures the info log below runs only when no sub config is present.
            return;
        }
        // A missing sub config is logged at info level and is not treated as an error, so
        // configuration continues without a second stream.
        CLog.i(getMakerTag(), "Second pic config is not found.");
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
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo info, int i, int j) throws CamAccessException {
        super.startBurstPicRecordRepeating(info, i, j);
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
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        super.stopBurstPicRecordRepeating();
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
    public void takePicture(@NonNull File file) {
        super.takePicture(file);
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
}
