/*
 * Sets up the stream configuration and capture requests for a portrait zoom mode that captures at
 * mid or high resolution. The two prepare methods register a raw stream list and an optional
 * second JPEG stream in the maker's stream config. Later, takeProcessingPictureInternal looks up
 * picture sizes in that config. takeProcessingPictureInternal splits the dynamic-shot condition
 * into a mode and picture counts, resolves the main and sub physical ids, and builds a processing
 * sequence for the target size. It then fills one reusable request builder per main picture and
 * submits the whole list. getDsExtraInfo adds one flag bit to the parent's value, and every other
 * override delegates unchanged.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.util.Size;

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
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Package-private and declares no instance fields: mCamDevice, mMakerPicStreamConfig, the
 * physical-id fields and mYuvStreamPicTypeMap all come from the superclass chain.
 */
class MidHighResPortraitZoomPhotoMaker extends PortraitZoomPhotoMaker implements MakerInterface {

    /**
     * Used both as the log tag and as the value getMakerTag returns.
     */
    private static final String MID_HIGH_RES_PORTRAIT_ZOOM_PHOTO_TAG = "MidHighResPortraitZoomPhotoMaker";

    public MidHighResPortraitZoomPhotoMaker(@NonNull Class<?> cameraId, @NonNull Context context,
            @Nullable Handler saveHandler) {
        super(cameraId, context, saveHandler);
    }

    @Override
    public String getMakerTag() {
        return MID_HIGH_RES_PORTRAIT_ZOOM_PHOTO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        // Fixed shooting-mode value for this maker, returned as is.
        return 54;
    }

    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfig) {
        // Reads the raw configs registered under the DUAL_BOKEH_MID_HIGHRES_RAW_STREAM_CONFIGS
        // key, parses each with SecStreamConfig::parse, and passes the list to
        // setRawPicStreamConfig.
        List<SecStreamConfig> streamConfigs = camCapability.scalerCapability.getStreamConfigs(
                StreamConfigType.DUAL_BOKEH_MID_HIGHRES_RAW_STREAM_CONFIGS, SecStreamConfig::parse);
        CLog.i(getMakerTag(), "prepareRawPicStreamConfig" + streamConfigs);
        setRawPicStreamConfig(camCapability, streamConfigs);
    }

    @Override
    public void prepareSecondPicStreamConfig(@NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfig) {
        PicCbImgSizeConfig picCbImgSizeConfig = deviceConfig.picCbImgSizeConfigSub;
        // The SECOND_COMP JPEG stream is registered only when the device configuration carries a
        // sub picture-size config. Without it, no second stream entry is added here.
        if (picCbImgSizeConfig != null) {
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP,
                    new PictureStreamInfo(SemImageFormat.JPEG, picCbImgSizeConfig, 514));
        }
    }

    /**
     * Builds every capture request for one processing shot and returns the value from
     * submitProcessingPictureRequest. A non-null files array selects post-processing, while null
     * selects immediate processing.
     */
    @Override
    public int takeProcessingPictureInternal(@NonNull DynamicShotInfo dynamicShotInfo,
            @Nullable File[] files, int captureHint, int fccSequenceCount) {
        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");

        ArrayList<CamDeviceRequestOptions> captureRequestList = new ArrayList<>();
        int dsCondition = dynamicShotInfo.dsCondition;
        int dsExtraInfo = dynamicShotInfo.dsExtraInfo;
        long dsDeviceInfo = dynamicShotInfo.dsDeviceInfo;
        int dsMode = DynamicShotUtils.getDsMode(dsCondition);
        DynamicShotMode dynamicShotMode = DynamicShotMode.fromValue(dsMode);
        int dsMainPicCount = DynamicShotUtils.getDsMainPicCount(dsCondition);
        // Only the sub YUV count goes through ifPositive with 1. The raw and hybrid helpers
        // therefore receive that adjusted value, while the main and sub raw counts are used as
        // decoded.
        int dsSubYuvPicCount = CalculationUtils.ifPositive(DynamicShotUtils.getDsSubYuvPicCount(dsCondition), 1);
        int dsSubRawPicCount = DynamicShotUtils.getDsSubRawPicCount(dsCondition);
        boolean separatedCompCapture = DynamicShotUtils.isSeparatedCompCaptureDsMode(dsMode);
        boolean previewRequired = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);

        CamCapability camCapability = mCamDevice.getCapability();
        // The main physical id is always resolved. The sub id is resolved only for smooth zoom
        // portrait capability; otherwise mCaptureSubPhysicalId keeps whatever value it held before
        // this call.
        setCapturePhysicalId(dynamicShotInfo, camCapability);
        if (camCapability.isSmoothZoomPortrait()) {
            setCaptureSubPhysicalId(dynamicShotInfo);
        }

        // Mid/high-resolution modes target the FIRST picture type and every other mode the SECOND.
        // The same choice is made again for setTargetPictureSize, so both places must change
        // together.
        PictureDataInfo.PicType picType = PictureDataInfo.PicType.SECOND;
        if (DynamicShotUtils.isMidHighResolutionDsMode(dsMode)) {
            picType = PictureDataInfo.PicType.FIRST;
        }
        // The COMP size for the chosen type must already be registered. Otherwise requireNonNull
        // below throws a NullPointerException before any request is built.
        Size targetPictureSize = mMakerPicStreamConfig.getSize(picType, PictureDataInfo.PicFormat.COMP);

        // A non-null files array gives POST_PROCESS, and null gives IMMEDIATE_PROCESS. The
        // sequence takes the stream config and capability as they are at this moment.
        ProcessRequest.Sequence processingSequence = new ProcessRequestImpl.Sequence<>(mPictureEncodeFormat,
                Objects.requireNonNull(targetPictureSize), (files != null) ? ProcessType.POST_PROCESS :
                ProcessType.IMMEDIATE_PROCESS, files, dynamicShotInfo, mMakerPrivateKeys, mMakerPicStreamConfig,
                mCamDevice.getCapability(), false);
        // The sequence is initialized before its process type is read by the branches below.
        initializeSequence(processingSequence);
        CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + processingSequence);

        // The increment of dsCondition happens inside the log call's argument, so removing the log
        // also removes the increment. For example, 0x1203 becomes 0x1204, adding one to the count
        // for the standalone COMP request that the loop adds on its first pass.
        if ((processingSequence.getProcessType() == ProcessType.POST_PROCESS) && separatedCompCapture) {
            CLog.i(getMakerTag(), "takeProcessingPictureInternal: add pic count of dsCondition to 0x%X",
                    ++dsCondition);
        }

        // A single builder is reused for every request and reset after each build. The
        // dynamic-shot options are set on it only once, before the first build.
        CamDeviceRequestOptions.Builder repeatingRequestSetting = new CamDeviceRequestOptions.Builder();
        // All dynamic-shot vendor options, including both physical ids, are sent only when the
        // capability reports dynamic shot info. The device-info and incomplete FCC count options
        // also need their own capability flags.
        if (camCapability.isDynamicShotInfo()) {
            repeatingRequestSetting.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            repeatingRequestSetting.setOption(SemCaptureRequest.dynamicShotHint, dsCondition);
            repeatingRequestSetting.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);
            if (camCapability.isDynamicShotDeviceInfo()) {
                repeatingRequestSetting.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
            }
            if (camCapability.isAdaptableParallelCapture()) {
                repeatingRequestSetting.setOption(SemCaptureRequest.incompleteFccSequenceCount, fccSequenceCount);
            }
            repeatingRequestSetting.setOption(SemCaptureRequest.captureHint, captureHint);
            repeatingRequestSetting.setOption(SemCaptureRequest.captureSubPhysicalId, mCaptureSubPhysicalId);
        }
        setTargetPictureSize(camCapability, repeatingRequestSetting, DynamicShotUtils.isMidHighResolutionDsMode(dsMode) ?
                PictureDataInfo.PicType.FIRST : PictureDataInfo.PicType.SECOND);
        CLog.i(getMakerTag(),
                "takeProcessingPictureInternal - Main {physicalId %d, %s}, Sub {physicalId %d, %s}",
                mCapturePhysicalId, mYuvStreamPicTypeMap.get(mCapturePhysicalId),
                mCaptureSubPhysicalId, mYuvStreamPicTypeMap.get(mCaptureSubPhysicalId));
        // Runs once per main picture. A main count of zero submits an empty request list.
        for (int captureCount = 0; captureCount < dsMainPicCount; captureCount++) {
            // This block applies only to the first capture of a post-processing shot, which also
            // requests the COMP output and sets the thumbnail flag from whether a thumbnail stream
            // exists.
            if ((processingSequence.getProcessType() == ProcessType.POST_PROCESS) && (captureCount == 0)) {
                repeatingRequestSetting.previewEnabled = previewRequired;
                repeatingRequestSetting.thumbnailEnabled = mThumbnailStreamInfo != null;
                // With bokeh draft effect, both physical streams are requested through
                // mYuvStreamPicTypeMap instead of the COMP picture type. A missing mapping for
                // either id throws a NullPointerException.
                if (camCapability.isBokehDraftEffect()) {
                    CLog.i(getMakerTag(), "takeProcessingPictureInternal - bokehDraftEffectAvailable");
                    //request both the main and the sub physical stream
                    CamDeviceRequestOptions.PictureRequestType requestTypeForMainPhysicalId = mYuvStreamPicTypeMap.get(mCapturePhysicalId);
                    CamDeviceRequestOptions.PictureRequestType requestTypeForSubPhysicalId = mYuvStreamPicTypeMap.get(mCaptureSubPhysicalId);
                    repeatingRequestSetting.setPictureRequestType(Objects.requireNonNull(requestTypeForMainPhysicalId), true);
                    repeatingRequestSetting.setPictureRequestType(Objects.requireNonNull(requestTypeForSubPhysicalId), true);
                } else {
                    repeatingRequestSetting.setPictureType(picType, PictureDataInfo.PicFormat.COMP, true);
                }
                // For a separated COMP capture, the COMP request becomes its own list entry and
                // the builder is cleared. Otherwise its settings merge into the first capture's
                // request. With 3 main pictures the list holds 4 requests when separated and 3
                // when not.
                if (separatedCompCapture) {
                    captureRequestList.add(repeatingRequestSetting.build());
                    repeatingRequestSetting.reset();
                }
            }//end of first capture of POST_PROCESS mode

            // Preview is set on each request because the builder is reset after each build.
            repeatingRequestSetting.previewEnabled = previewRequired;
            // The raw and hybrid helpers are used only in post-processing. Every
            // immediate-processing capture falls through to normal dual capture. The raw path
            // passes dsMainPicCount twice.
            if (DynamicShotUtils.isRawCaptureDsMode(dsMode) &&
                    (processingSequence.getProcessType() == ProcessType.POST_PROCESS)) {
                setPictureForRawDualCapture(repeatingRequestSetting, dynamicShotInfo, dsMainPicCount, dsSubYuvPicCount, captureCount, dsMainPicCount);
            } else if (DynamicShotUtils.isHybridCaptureDsMode(dsMode) &&
                    (processingSequence.getProcessType() == ProcessType.POST_PROCESS)) {
                setPictureForHybridDualCapture(repeatingRequestSetting, dynamicShotInfo, dynamicShotMode,
                        dsSubYuvPicCount, dsSubRawPicCount, captureCount, dsMainPicCount);
            } else {
                setPictureForNormalDualCapture(repeatingRequestSetting, dsMainPicCount, dsSubYuvPicCount, captureCount);
            }
            captureRequestList.add(repeatingRequestSetting.build());
            repeatingRequestSetting.reset();
        }
        return submitProcessingPictureRequest(processingSequence, captureRequestList, "takeProcessingPictureInternal");
    }

    @Override
    public int getDsExtraInfo(@NonNull CaptureResult result, @NonNull CamCapability camCapability) {
        // Sets bit 0x10000 on top of the parent's value without clearing other bits. For example,
        // a parent value of 0x5 becomes 0x10005, and a value that already has the bit stays
        // unchanged.
        int captureCondition = super.getDsExtraInfo(result, camCapability);
        captureCondition |= 0x10000;
        return captureCondition;
    }

    /**
     * This and every override after it only forward their arguments to the superclass and return
     * its result. Any change in behaviour belongs in the superclass or in a new body here.
     */
    @Override
    public void takePicture(@NonNull File file) {
        super.takePicture(file);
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
     * Any CamAccessException from the superclass propagates unchanged to the caller.
     */
    @Override
    public int startRecordRepeating() throws CamAccessException {
        return super.startRecordRepeating();
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback multiViewInfoCallback, @Nullable Handler handler) {
        super.setMultiViewInfoCallback(multiViewInfoCallback, handler);
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
    }

    /**
     * The burst start and stop methods from here to the end pass their counts and shot info
     * through without checks, so range and state checks are left to the superclass.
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

    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int oq, int dynamicFPS) throws CamAccessException {
        return super.startBurstPicRecordRepeating(dynamicShotInfo, oq, dynamicFPS);
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        return super.stopBurstPicRecordRepeating();
    }
}
