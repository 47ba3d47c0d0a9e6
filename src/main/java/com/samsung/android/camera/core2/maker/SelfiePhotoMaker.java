/*
 * Configures the selfie photo mode on top of AutoPhotoMaker, adding a face-shape-correction
 * switch, a lens-dependent choice of raw picture stream configs, and a capture-EV hand-off for UDC
 * raw captures. The switch is set only through the private-key executor map: the
 * ENABLE_FACE_SHAPE_CORRECTION executor writes mEnableFaceCorrection, which
 * isExtraPostProcessCondition later reads, so the key must be applied before that check for it to
 * count. prepareRawPicStreamConfig uses the lens facing to gate super-night and super-resolution
 * configs, and initializeSequence copies a value from mLatestRepeatingCaptureResult into UDC raw
 * sequences. The remaining overrides forward to AutoPhotoMaker unchanged.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.FeatureCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.util.UnihalMetadataUtils;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.StreamConfigUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

/**
 * Maker class for Selfie camera mode
 */
class SelfiePhotoMaker extends AutoPhotoMaker {

    /**
     * Value that getMakerTag returns to name this maker.
     */
    private static final String SELFIE_PHOTO_TAG = "SelfiePhotoMaker";

    /**
     * Writes value into the sequence under ExtraBundle.CAPTURE_EV; the only caller reaches it
     * through Optional.ifPresent, so it never passes null from there.
     */
    private static void putExtraIntegerValue(@NonNull ProcessRequest.Sequence streamSequence,
            @Nullable Integer value) {
        streamSequence.set(ExtraBundle.CAPTURE_EV, value);
    }

    /**
     * True only when isSuperNightPpp() holds and either the lens is not front-facing or
     * SUPPORT_LITE_NIGHT_IN_SELFIE_MODE is available. For example, a front lens with super-night
     * PPP but without that feature gives false, while a back lens with super-night PPP gives true
     * whatever the feature says.
     */
    private boolean isSelfiePhotoSuperNightSupported(int lensFacing, @NonNull CamCapability cameraCap) {
        return cameraCap.isSuperNightPpp()
                && (lensFacing != CameraCharacteristics.LENS_FACING_FRONT
                || cameraCap.featureCapability.isAvailable(
                AvailableFeature.SUPPORT_LITE_NIGHT_IN_SELFIE_MODE));
    }

    /**
     * Front-facing lenses never get super-resolution raw configs here, even with
     * RAW_SUPER_RESOLUTION available; any other facing value needs only that feature.
     */
    private boolean isSelfiePhotoSuperResolutionSupported(int lensFacing,
            @NonNull CamCapability cameraCap) {
        return cameraCap.featureCapability.isAvailable(AvailableFeature.RAW_SUPER_RESOLUTION)
                && (lensFacing != CameraCharacteristics.LENS_FACING_FRONT);
    }

    /**
     * Face-shape-correction switch, false until the private key sets it; while true, the extra
     * post-process check returns true without asking the parent.
     */
    private Boolean mEnableFaceCorrection = false;

    /**
     * Instantiates a new Selfie photo maker.
     *
     * @param sourceClass the source class
     * @param context     the context
     * @param futureTasks the handler
     */
    public SelfiePhotoMaker(@NonNull Class<?> sourceClass, @NonNull Context context,
            @Nullable Handler futureTasks) {
        // Passes all three arguments straight to AutoPhotoMaker without setup of its own.
        super(sourceClass, context, futureTasks);
    }

    /**
     * Set to enable or disable Face Correction
     * @param newFaceCorrection enable - true / disable - false
     */
    private void applyFaceCorrectionEnabled(Boolean newFaceCorrection) {
        // Only the private-key executor registered in getSupportedPrivateKeyExecutorMap calls
        // this, with the key's value cast to Boolean.
        mEnableFaceCorrection = newFaceCorrection;
    }

    @Override
    public int getMakerShootingMode() {
        // Fixed mode id 2, distinct from the 1 that RearPhotoMaker reports.
        return 2;
    }

    @Override
    public String getMakerTag() {
        return SELFIE_PHOTO_TAG;
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
    }

    /**
     * Builds the map once, on the first call: it takes the parent's map and adds the
     * face-shape-correction executor, and later calls return the cached field without rebuilding
     * it.
     */
    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>>
    getSupportedPrivateKeyExecutorMap() {
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();

            // The executor casts the raw value to Boolean, so a value of another type fails with
            // ClassCastException when the key is applied.
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_FACE_SHAPE_CORRECTION,
                    value -> applyFaceCorrectionEnabled((Boolean) value));
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    /**
     * A beauty effect in the preview request builders is checked first, then the face-correction
     * switch; the parent's capture-result check runs only when both are off. For example, with no
     * beauty effect but correction enabled, the result is true without calling the parent.
     */
    @Override
    public boolean isExtraPostProcessCondition(@NonNull CaptureResult captureResult,
            @NonNull CamCapability camCapability) {
        if (UnihalMetadataUtils.isBeautyEffectInRequest(
                mPreviewRequestBuilderMap, camCapability)) {
            return true;
        }
        if (mEnableFaceCorrection) {
            return true;
        }
        return super.isExtraPostProcessCondition(captureResult, camCapability);
    }

    /**
     * Builds the raw picture config list from the lens facing and the available features.
     * Super-night and UDC configs exclude each other: the UDC configs, parsed from
     * UDC_RAW_STREAM_CONFIGS with SecStreamConfig::parse, are added only when super night is not
     * supported. Super-resolution and AI ISP configs are added independently of that choice.
     */
    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability cameraCap,
            @NonNull DeviceConfiguration deviceConfig) {
        int lensFacing = cameraCap.getLensFacing();
        FeatureCapability featureCap = cameraCap.featureCapability;
        ArrayList streamConfigList = new ArrayList<>();
        if (isSelfiePhotoSuperNightSupported(lensFacing, cameraCap)) {
            streamConfigList.addAll(cameraCap.getSuperNightRawStreamConfigs());
        } else if (featureCap.isAvailable(AvailableFeature.UDC)) {
            streamConfigList.addAll(cameraCap.scalerCapability.getStreamConfigs(
                    StreamConfigType.UDC_RAW_STREAM_CONFIGS, CamCapabilityContainer.SecStreamConfig::parse));
        }

        if (isSelfiePhotoSuperResolutionSupported(lensFacing, cameraCap)) {
            streamConfigList.addAll(cameraCap.getSuperResolutionRawStreamConfigs());
        }

        if (featureCap.isAvailable(AvailableFeature.AI_ISP)) {
            streamConfigList.addAll(cameraCap.getAiIspRawStreamConfigs());
        }

        // The combined list, which may repeat configs from different features, goes through
        // getDistinctRawStreamConfigs before being set; an empty list is set if no feature
        // applies.
        setRawPicStreamConfig(cameraCap, StreamConfigUtils.getDistinctRawStreamConfigs(streamConfigList));
    }

    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> streamSequence) {
        super.initializeSequence(streamSequence);

        // In UDC raw mode, pass the value from the latest repeating result on to the sequence
        CaptureResult captureResult = mLatestRepeatingCaptureResult.get();
        // For other dynamic-shot modes the fetched result is ignored; in UDC raw mode a missing
        // captureEv leaves the sequence without a CAPTURE_EV entry instead of storing null.
        if (DynamicShotUtils.isUdcRawDsMode(streamSequence.getDsMode())) {
            Optional.ofNullable(SemCaptureResult.getCaptureResultValue(captureResult,
                            SemCaptureResult.captureEv))
                    .ifPresent(value -> putExtraIntegerValue(streamSequence, value));
        }
    }

    /**
     * The following overrides forward their arguments, nulls included, to AutoPhotoMaker and
     * return its results unchanged; selfie mode adds no behavior to callbacks, recording, burst or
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
            @Nullable MultiExposurePictureCallback callback,
            @Nullable Handler listenerHandler) {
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

    /**
     * Raw capture is the parent's unchanged, and its int result is returned as is.
     */
    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeRawPicture(captureExtraInfo);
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
     * Last pass-through setter; the listener and handler pair is registered exactly as the parent
     * registers it.
     */
    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback listener,
            @Nullable Handler listenerHandler) {
        super.setEventFinderResultCallback(listener, listenerHandler);
    }

}
