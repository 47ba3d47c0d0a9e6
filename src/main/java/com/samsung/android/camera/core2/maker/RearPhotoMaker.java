/*
 * Configures the rear-camera photo mode on top of AutoPhotoMaker and changes only three things:
 * the shooting-mode id and tag it reports, the post-process decision, and which raw picture stream
 * configs are prepared. prepareRawPicStreamConfig gathers raw configs from up to three
 * capability-gated sources into one list, narrows it with
 * StreamConfigUtils.getDistinctRawStreamConfigs and hands the result to setRawPicStreamConfig.
 * isExtraPostProcessCondition reads the shared mPreviewRequestBuilderMap, so its answer follows
 * whatever the preview request builders currently hold. Every other override calls the same method
 * on AutoPhotoMaker with its arguments unchanged, so capture, burst, recording and callback
 * behavior is the parent's.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.FeatureCapability;
import com.samsung.android.camera.core2.local.util.UnihalMetadataUtils;
import com.samsung.android.camera.core2.util.StreamConfigUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Maker class for Rear Photo mode
 */
class RearPhotoMaker extends AutoPhotoMaker {

    /**
     * Value that getMakerTag returns to name this maker.
     */
    private static final String REAR_PHOTO_TAG = "RearPhotoMaker";

    /**
     * Instantiates a new Rear photo maker.
     *
     * @param sourceClass the source class
     * @param context     the context
     * @param futureTasks the handler
     */
    public RearPhotoMaker(@NonNull Class<?> sourceClass, @NonNull Context context,
            @Nullable Handler futureTasks) {
        // Passes all three arguments straight to AutoPhotoMaker; futureTasks may be null, as its
        // annotation allows, and this class has no state of its own to set up.
        super(sourceClass, context, futureTasks);
    }

    /**
     * Raw capture is the parent's unchanged; the extra info is forwarded and the parent's int
     * result is returned as is.
     */
    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeRawPicture(captureExtraInfo);
    }

    /**
     * Fixed mode id for this maker, 1 here against 2 for SelfiePhotoMaker, so the two makers
     * report different ids.
     */
    @Override
    public int getMakerShootingMode() {
        return 1;
    }

    @Override
    public String getMakerTag() {
        return REAR_PHOTO_TAG;
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
    }

    /**
     * Answers true as soon as the preview request builders hold a beauty effect, without
     * consulting the parent; only when none is found does the parent's check on the capture result
     * decide. For example, a beauty effect set in preview makes this true even where the parent
     * alone would answer false.
     */
    @Override
    public boolean isExtraPostProcessCondition(@NonNull CaptureResult captureResult,
            @NonNull CamCapability camCapability) {
        if (UnihalMetadataUtils.isBeautyEffectInRequest(
                mPreviewRequestBuilderMap, camCapability)) {
            return true;
        }
        return super.isExtraPostProcessCondition(captureResult, camCapability);
    }

    /**
     * Builds the raw picture stream config list for this camera. The three feature checks are
     * independent, so a camera with both RAW_SUPER_RESOLUTION and AI_ISP contributes both config
     * sets. If no check passes, an empty list is still passed on and set.
     */
    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability cameraCap,
            @NonNull DeviceConfiguration deviceConfig) {
        ArrayList streamConfigList = new ArrayList<>();
        FeatureCapability featureCap = cameraCap.featureCapability;
        // Both conditions must hold: a super-night PPP capability without the auto-mode lite-night
        // feature adds nothing.
        if (featureCap.isAvailable(AvailableFeature.SUPPORT_LITE_NIGHT_IN_AUTO_MODE)
                && cameraCap.isSuperNightPpp()) {
            streamConfigList.addAll(cameraCap.getSuperNightRawStreamConfigs());
        }

        if (featureCap.isAvailable(AvailableFeature.RAW_SUPER_RESOLUTION)) {
            streamConfigList.addAll(cameraCap.getSuperResolutionRawStreamConfigs());
        }

        if (featureCap.isAvailable(AvailableFeature.AI_ISP)) {
            streamConfigList.addAll(cameraCap.getAiIspRawStreamConfigs());
        }

        // Configs from several features may repeat, so the combined list goes through
        // getDistinctRawStreamConfigs before setRawPicStreamConfig stores it for this capability.
        setRawPicStreamConfig(cameraCap, StreamConfigUtils.getDistinctRawStreamConfigs(streamConfigList));
    }

    /**
     * From here on the overrides forward their listener and handler, nulls included, to
     * AutoPhotoMaker unchanged; this mode adds no behavior to callbacks, recording, burst or
     * special captures.
     */
    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback smartFramingInfoListener,
            @Nullable Handler listenerHandler) {
        super.setAutoFramingInfoCallback(smartFramingInfoListener, listenerHandler);
    }

    @Override
    public void setVideoMetadataCallback(@Nullable MakerCallback videoMetadataListener,
            @Nullable Handler listenerHandler) {
        super.setVideoMetadataCallback(videoMetadataListener, listenerHandler);
    }

    @Override
    public void setVdisPreviewMarginCallback(@Nullable MakerCallback vdisPreviewMarginListener,
            @Nullable Handler listenerHandler) {
        super.setVdisPreviewMarginCallback(vdisPreviewMarginListener, listenerHandler);
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback listener,
            @Nullable Handler listenerHandler) {
        super.setMultiViewInfoCallback(listener, listenerHandler);
    }

    @Override
    public int startRecordRepeating() throws CamAccessException {
        return super.startRecordRepeating();
    }

    @Override
    public void setRecordStateCallback(@Nullable RecordStateCallback recordStateListener,
            @Nullable Handler listenerHandler) {
        super.setRecordStateCallback(recordStateListener, listenerHandler);
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback,
            @Nullable Handler listenerHandler) {
        super.setAstroPictureCallback(callback, listenerHandler);
    }

    @Override
    public void setMultiExposurePictureCallback(
            @Nullable MultiExposurePictureCallback callback, @Nullable Handler listenerHandler) {
        super.setMultiExposurePictureCallback(callback, listenerHandler);
    }

    @Override
    public void takePicture(@NonNull File outputJpegOrHeifFile) {
        super.takePicture(outputJpegOrHeifFile);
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
    public void setSwNdFilterPictureCallback(
            @Nullable SwNdFilterPictureCallback callback, @Nullable Handler listenerHandler) {
        super.setSwNdFilterPictureCallback(callback, listenerHandler);
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        return super.startMultiExposureBurstPictureRepeating();
    }

    /**
     * The shot info and both memory arguments reach the parent untouched, and any
     * CamAccessException it throws propagates to the caller.
     */
    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo,
            int leastRequiredMemoryMiBs, int targetFreeMemoryMiBs) throws CamAccessException {
        return super.startBurstPicRecordRepeating(dynamicShotInfo, leastRequiredMemoryMiBs,
                targetFreeMemoryMiBs);
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        return super.stopBurstPicRecordRepeating();
    }

    @Override
    public void setCalneliaInfoCallback(@Nullable MakerCallback listener,
            @Nullable Handler listenerHandler) {
        super.setCalneliaInfoCallback(listener, listenerHandler);
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(
            @Nullable RecordingMotionSpeedModeInfoCallback callback,
            @Nullable Handler listenerHandler) {
        super.setRecordingMotionSpeedModeInfoCallback(callback, listenerHandler);
    }

    @Override
    public void setSuperSlowMotionInfoCallback(@Nullable MakerCallback sslmInfoListener,
            @Nullable Handler listenerHandler) {
        super.setSuperSlowMotionInfoCallback(sslmInfoListener, listenerHandler);
    }

    @Override
    public void setRapidMomentScoreCallback(@Nullable MakerCallback listener,
            @Nullable Handler listenerHandler) {
        super.setRapidMomentScoreCallback(listener, listenerHandler);
    }

    @Override
    public void setQuadaTroInfoCallback(@Nullable MakerCallback listener,
            @Nullable Handler listenerHandler) {
        super.setQuadaTroInfoCallback(listener, listenerHandler);
    }

    /**
     * Like every setter above, this keeps the parent's registration of the listener and handler
     * pair.
     */
    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback listener,
            @Nullable Handler listenerHandler) {
        super.setEventFinderResultCallback(listener, listenerHandler);
    }

}
