/*
 * Builds and submits single compressed still-capture requests on top of the shared photo maker
 * base. Stream setup runs the base preparation and then adds a JPEG stream for the first
 * compressed request type. That stream is sized from the device configuration's picture callback
 * size config and is skipped when that config is null. takePicture resolves the capture physical
 * id, requires a connected session and derives the picture type. It fills a request builder,
 * adding dynamic-shot options only when the capability reports support, then submits the request
 * while holding the take-picture request lock. Main preview callback registration is rejected
 * outright, and the other feature entry points are forwarded to the base class.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.io.File;

/**
 * Maker for plain still capture. Unsupported features defer to the inherited
 * implementation, which never returns normally; the trailing {@code throw null}
 * statements are unreachable.
 */

class SimplePhotoMaker extends PhotoMakerBase {

    /**
     * Returned by getMakerTag, which takePicture uses as its log tag.
     */
    private static final String SIMPLE_PHOTO_TAG = "SimplePhotoMaker";

    /**
     * Passes all three arguments to the base constructor unchanged; a null handler is allowed.
     */
    public SimplePhotoMaker(@NonNull Class<?> makerClz,
                            @NonNull Context context,
                            @Nullable Handler handler) {
        super(makerClz, context, handler);
    }

    @NonNull
    @Override
    public String getMakerTag() {
        return SIMPLE_PHOTO_TAG;
    }


    /**
     * Throws UnsupportedOperationException for any arguments, including nulls, so no main preview
     * callback can be registered through this maker.
     */
    @Override
    public int setMainPreviewCallback(@Nullable PreviewCallback previewCbk, @Nullable Handler handler) {
        throw new UnsupportedOperationException("SimplePhotoMaker does not support setMainPreviewCallback");
    }

    /**
     * Adds the FIRST_COMP entry to mMakerPicStreamConfig only when deviceConfig.picCbImgSizeConfig
     * is non-null; with a null config this method leaves the map untouched and cameraCap is not
     * read.
     */
    @Override
    public void prepareFirstPicStreamConfig(@NonNull CamCapability cameraCap, @NonNull
    DeviceConfiguration deviceConfig) {
        PicCbImgSizeConfig picCbImgSizeConfig = deviceConfig.picCbImgSizeConfig;

        if (picCbImgSizeConfig != null) {
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP,
                    new PictureStreamInfo(
                            SemImageFormat.JPEG,
                            picCbImgSizeConfig,
                            2
                    ));
        }

    }

    /**
     * The base preparation runs first, and then the first compressed JPEG stream entry is added.
     */
    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability cameraCap, @NonNull DeviceConfiguration deviceConfig) {
        super.preparePictureStreamConfig(cameraCap, deviceConfig);
        prepareFirstPicStreamConfig(cameraCap, deviceConfig);
    }

    /**
     * Synchronized on the maker, and the request lock is taken later as well; the returned int is
     * whatever mCamDevice.takePicture reports for the built request.
     */
    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo,
                                        @NonNull CaptureExtraInfo extraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, dynamicFovStreamType %s", dynamicShotInfo,
                mDynamicFovStreamType);
        // The null check comes after the log call, so a null dynamicShotInfo is still logged
        // before the check fails.
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");

        CamCapability camCap = mCamDevice.getCapability();

        setCapturePhysicalId(dynamicShotInfo, camCap);

        // Runs after the physical id has been resolved but before any request options are built.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        // Always COMP here; the picture type also depends on the current mDynamicFovStreamType, so
        // a change to that field between calls can change the chosen type.
        PictureDataInfo.PicFormat picFormat = PictureDataInfo.PicFormat.COMP;
        PictureDataInfo.PicType picType = getPicType(picFormat, dynamicShotInfo, mDynamicFovStreamType);

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        // Without this capability, the request carries none of the dynamic-shot keys or the
        // physical id, and previewEnabled keeps the builder's default.
        if (camCap.isDynamicShotInfo()) {
            // dynamic shot info
            builder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            // The device-info hint needs a second capability flag on top of dynamic shot support.
            if (camCap.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            // Whether the capture also targets the preview is decided by the shot's extra-info
            // value.
            builder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }

        // Needs picType, so the picture type must already be resolved.
        setTargetPictureSize(camCap, builder, picType);

        // The picture type is applied last, right before the request is built.
        builder.setPictureType(picType, picFormat, true);

        // Only the submission is guarded. Building the request happens outside the lock, and the
        // finally block releases it even when submission throws.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException e) {
            // CamDeviceException is converted to InvalidOperationException, with the original kept
            // as the cause.
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    @Override
    public int getMakerShootingMode() {
        return 1;
    }

    /**
     * Forwards to the inherited implementation. If that call returns, the following throw null
     * raises a NullPointerException, so this override never completes normally. Every override
     * below uses the same pattern.
     */
    @Override
    public void takePicture(@NonNull File pictureFile) {
        super.takePicture(pictureFile);
        throw null;
    }

    @Override
    public void stopTakePicture() throws CamAccessException {
        // A CamAccessException from the base call reaches the caller as declared.
        super.stopTakePicture();
        throw null;
    }

    @Override
    public int takeStitchingPicture(@NonNull File outTmpStitchImg, @NonNull CaptureExtraInfo extraInfo) {
        super.takeStitchingPicture(outTmpStitchImg, extraInfo);
        throw null;
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        super.stopBurstPicRecordRepeating();
        throw null;
    }

    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int fps, int type) throws CamAccessException {
        // fps and type are handed to the base call unchanged, and its int result is discarded.
        super.startBurstPicRecordRepeating(dynamicShotInfo, fps, type);
        throw null;
    }

    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int fps) throws CamAccessException {
        super.startBurstPictureRepeating(dynamicShotInfo, fps);
        throw null;
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        super.stopBurstPictureRepeating();
        throw null;
    }

    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File outDir, int burstTakingTime) throws CamAccessException {
        // outDir and burstTakingTime are passed through without any check here.
        super.startAgifBurstPictureRepeating(dynamicShotInfo, outDir, burstTakingTime);
        throw null;
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        super.stopAgifBurstPictureRepeating();
        throw null;
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo extraInfo) {
        // The extra info is forwarded as is; nothing from the COMP path in takePicture is applied.
        super.takeRawPicture(extraInfo);
        throw null;
    }

    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo extraInfo) {
        super.takeProcessingPicture(dynamicShotInfo, extraInfo);
        throw null;
    }

    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File[] processedImgFiles, @NonNull CaptureExtraInfo extraInfo) {
        // The processed image file array is forwarded without copying or inspection.
        super.takePostProcessingPicture(dynamicShotInfo, processedImgFiles, extraInfo);
        throw null;
    }

    @Override
    public void setQuadaTroInfoCallback(@Nullable MakerCallback quadaTroInfoCallback, @Nullable Handler handler) {
        // The callback and handler go to the base class as given, and nulls are not filtered here.
        super.setQuadaTroInfoCallback(quadaTroInfoCallback, handler);
        throw null;
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback swndFilterPictureCallback, @Nullable Handler handler) {
        super.setSwNdFilterPictureCallback(swndFilterPictureCallback, handler);
        throw null;
    }

    @Override
    public void setVideoMetadataCallback(@Nullable MakerCallback videoMetadataCallback, @Nullable Handler handler) {
        super.setVideoMetadataCallback(videoMetadataCallback, handler);
        throw null;
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(@Nullable RecordingMotionSpeedModeInfoCallback recordingMotionSpeedModeInfoCallback, @Nullable Handler handler) {
        super.setRecordingMotionSpeedModeInfoCallback(recordingMotionSpeedModeInfoCallback, handler);
        throw null;
    }

    @Override
    public void setVdisPreviewMarginCallback(@Nullable MakerCallback vdisPreviewMarginCallback, @Nullable Handler handler) {
        super.setVdisPreviewMarginCallback(vdisPreviewMarginCallback, handler);
        throw null;
    }

    @Override
    public int setPreviewCallbackTrigger(int processorType, int trigger) {
        // The base result for this trigger is discarded rather than returned.
        super.setPreviewCallbackTrigger(processorType, trigger);
        throw null;
    }

    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroCalibrationPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        // Unlike the COMP takePicture, this path takes neither the request lock nor the session
        // state check here.
        super.takeAstroPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback astroPictureCallback, @Nullable Handler handler) {
        super.setAstroPictureCallback(astroPictureCallback, handler);
        throw null;
    }

    @Override
    public void setRecordStateCallback(@Nullable RecordStateCallback recordStateCallback, @Nullable Handler handler) {
        super.setRecordStateCallback(recordStateCallback, handler);
        throw null;
    }

    @Override
    public int startRecordRepeating() throws CamAccessException {
        // Recording start is left entirely to the base class.
        super.startRecordRepeating();
        throw null;
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
        throw null;
    }

    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback multiExposurePictureCallback, @Nullable Handler handler) {
        super.setMultiExposurePictureCallback(multiExposurePictureCallback, handler);
        throw null;
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        // The base call's int result is not used.
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        // Cancellation is handled by the base class; a CamAccessException from it propagates as
        // declared.
        super.cancelTakePicture();
        throw null;
    }

    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback autoFramingInfoCallback, @Nullable Handler handler) {
        super.setAutoFramingInfoCallback(autoFramingInfoCallback, handler);
        throw null;
    }

    @Override
    public void setRapidMomentScoreCallback(@Nullable MakerCallback rapidMomentDataCallback, @Nullable Handler handler) {
        super.setRapidMomentScoreCallback(rapidMomentDataCallback, handler);
        throw null;
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback multiViewInfoCallback, @Nullable Handler handler) {
        super.setMultiViewInfoCallback(multiViewInfoCallback, handler);
        throw null;
    }
    
    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback eventFinderResultCallback, @Nullable Handler handler) {
        super.setEventFinderResultCallback(eventFinderResultCallback, handler);
        throw null;
    }

    @Override
    public void setCalneliaInfoCallback(@Nullable MakerCallback calneliaInfoCallback, @Nullable Handler handler) {
        super.setCalneliaInfoCallback(calneliaInfoCallback, handler);
        throw null;
    }

    @Override
    public void setSuperSlowMotionInfoCallback(@Nullable MakerCallback superSlowMotionInfoCallback, @Nullable Handler handler) {
        // The last of the callback setters and follows the same forwarding pattern.
        super.setSuperSlowMotionInfoCallback(superSlowMotionInfoCallback, handler);
        throw null;
    }

}
