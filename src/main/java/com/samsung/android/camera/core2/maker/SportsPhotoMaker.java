/*
 * Sets up a JPEG compressed picture stream, a thumbnail stream and a main preview callback stream,
 * and sends single still-capture requests to the camera device. preparePictureStreamConfig runs
 * the base setup and then adds this maker's FIRST_COMP and thumbnail streams. takePicture needs a
 * CONNECTED session. It fills a CamDeviceRequestOptions builder from DynamicShotInfo when the
 * capability allows, picks the picture type and size, and submits the request under
 * mTakePictureRequestLock. Every other capture, burst, recording and callback-registration entry
 * point here throws UnsupportedOperationException, so callers must reach this maker only through
 * takePicture(DynamicShotInfo, CaptureExtraInfo).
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
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.io.File;

/**
 * Package-private maker built on PhotoMakerBase. It relies on inherited state: mCamDevice,
 * mMakerPicStreamConfig, mThumbnailStreamInfo, mDynamicFovStreamType, mCapturePhysicalId and
 * mTakePictureRequestLock.
 */
class SportsPhotoMaker extends PhotoMakerBase {
    /**
     * Returned by getMakerTag, which takePicture uses as its log tag.
     */
    private static final String SPORTS_PHOTO_TAG = "SportsPhotoMaker";

    /**
     * Adds no state of its own; all three arguments go unchanged to PhotoMakerBase.
     */
    public SportsPhotoMaker(@NonNull Class<?> autoProducerClass, @NonNull Context context,
                            @Nullable Handler handler) {
        super(autoProducerClass, context, handler);
    }

    /**
     * Registers the FIRST_COMP picture stream as JPEG, sized by the device configuration's
     * picCbImgSizeConfig. preparePictureStreamConfig calls it between the base setup and the
     * thumbnail setup.
     */
    @Override
    public void prepareFirstPicStreamConfig(@NonNull CamCapability device,
                                                 @NonNull DeviceConfiguration deviceConfig) {
        PicCbImgSizeConfig config = deviceConfig.picCbImgSizeConfig;
        // When the configuration carries no size config, nothing is registered and FIRST_COMP
        // keeps no entry in mMakerPicStreamConfig. No exception is raised, so a missing stream
        // shows up only when a capture targets it.
        if (config != null) {
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP,
                    new PictureStreamInfo(SemImageFormat.JPEG, config, 2));
        }
    }

    ///////////////////////////////////
    //// Prepare Stream Config
    ///////////////////////////////////

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability device, @NonNull DeviceConfiguration deviceConfig) {
        // The base configuration runs first, and the FIRST_COMP and thumbnail entries are added
        // after it. Reordering these three calls changes which setup runs last against the same
        // mMakerPicStreamConfig.
        super.preparePictureStreamConfig(device, deviceConfig);
        prepareFirstPicStreamConfig(device, deviceConfig);
        // takePicture later enables thumbnail output only when mThumbnailStreamInfo is non-null,
        // so this call decides whether captures carry a thumbnail.
        this.prepareThumbnailStreamConfig(device, deviceConfig);
    }

    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability device, @NonNull DeviceConfiguration deviceConfig) {
        // Only the main preview callback stream is configured here, and the base implementation is
        // not called.
        prepareMainPreviewCbStreamConfig(deviceConfig);
    }

    @Override
    public String getMakerTag() {
        return SPORTS_PHOTO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        // Returns a fixed shooting-mode value. Callers must not expect it to vary with device or
        // configuration.
        return 15;
    }

    /**
     * Synchronized, so two takePicture calls on the same maker never build requests at the same
     * time. The return value is whatever mCamDevice.takePicture returns for the built request.
     */
    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo extraInfo) {
        CLog.i(getMakerTag() , "takePicture - dynamicShotInfo %s, dynamicFovStreamType %s", dynamicShotInfo,
                mDynamicFovStreamType);
        // The state check happens before the capability is read or any builder state is touched,
        // so a capture on a disconnected session stops before a request exists.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability device = mCamDevice.getCapability();

        // Sets mCapturePhysicalId from the shot info and capability. The dynamic-shot branch below
        // copies that field into the request, so this call must stay ahead of it.
        setCapturePhysicalId(dynamicShotInfo, device);

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        final PictureDataInfo.PicType targetPicType;
        // When the capability lacks dynamic-shot support, none of the dynamic-shot options,
        // physical id or previewEnabled are set, and the builder keeps its defaults for them.
        if (device.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);

            // The device-info key is written only when the capability separately reports support
            // for it. Otherwise dsDeviceInfo is dropped even though the hint and extra info are
            // sent.
            if (device.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }

            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            // Whether the preview target joins the capture is read from dsExtraInfo. It is not a
            // fixed choice.
            builder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }
        // Computed for every capture, with or without dynamic-shot support. It combines the
        // compressed format, the shot info and the current dynamic FOV stream type.
        targetPicType = getPicType(PictureDataInfo.PicFormat.COMP, dynamicShotInfo, mDynamicFovStreamType);

        // Must follow the picture-type choice, because the target size is looked up for
        // targetPicType.
        setTargetPictureSize(device, builder, targetPicType);

        // Output
        builder.setPictureType(targetPicType, PictureDataInfo.PicFormat.COMP, true);
        // A null thumbnail stream yields a request without a thumbnail, so captures still work
        // when no thumbnail stream was prepared.
        builder.thumbnailEnabled = mThumbnailStreamInfo != null;

        // This lock is taken in addition to the method's monitor, and only around submission. The
        // finally block releases it on both success and failure, so a failed capture cannot leave
        // it held.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException ce) {
            // The device exception is rethrown as InvalidOperationException with the original kept
            // as its cause. Callers therefore see one exception type for a failed submission.
            throw new InvalidOperationException("takePicture fail", ce);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    /////

    // unused API ////

    /////
    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback callback,
                                             @Nullable Handler callbackHandler) {
        // Like every callback setter below, this one rejects registration outright, even with null
        // arguments. A caller that configures makers generically must skip these setters for this
        // maker.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setRecordStateCallback(@Nullable RecordStateCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(@Nullable RecordingMotionSpeedModeInfoCallback callback,
                                                        @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSuperSlowMotionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setQuadaTroInfoCallback(@Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setVideoMetadataCallback(@Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback callback,
                                                @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setRapidMomentScoreCallback(@Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setVdisPreviewMarginCallback(@Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setCalneliaInfoCallback(@Nullable MakerCallback callback, @Nullable Handler callbackHandler) {
        throw new UnsupportedOperationException();
    }

    /**
     * The special capture modes below (SW ND filter, astro and its calibration, multi-exposure)
     * all throw. Only the plain compressed capture path exists for this maker.
     */
    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        throw new UnsupportedOperationException();
    }

    /**
     * Preview callback triggering is rejected. The preview callback stream prepared above is
     * configured but cannot be driven through this entry point.
     */
    @Override
    public int setPreviewCallbackTrigger(int mode, int listIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void takeMultiExposurePicture() {
        throw new UnsupportedOperationException();
    }

    /**
     * The file-based overload is rejected. Only the DynamicShotInfo overload submits a request.
     */
    @Override
    public void takePicture(@NonNull File file) {
        throw new UnsupportedOperationException();
    }

    /**
     * Cancel and stop both throw. Once takePicture has submitted a request, this maker offers no
     * way to abort it.
     */
    @Override
    public void cancelTakePicture() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopTakePicture() {
        throw new UnsupportedOperationException();
    }

    /**
     * Processing, post-processing, raw and stitching captures are all rejected, whatever files or
     * extra info are passed.
     */
    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo extraInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File[] files,
                                         @NonNull CaptureExtraInfo extraInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo extraInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int takeStitchingPicture(@NonNull File savePath, @NonNull CaptureExtraInfo extraInfo) {
        throw new UnsupportedOperationException();
    }

    /**
     * Every repeating request (multi-exposure burst, recording, burst, burst-with-record, animated
     * burst) throws on both start and stop. The maker never begins a repeating capture, so no stop
     * call is needed.
     */
    @Override
    public int startMultiExposureBurstPictureRepeating() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int startRecordRepeating() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int interval) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int stopBurstPictureRepeating() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int duration, int interval) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int stopBurstPicRecordRepeating() {
        throw new UnsupportedOperationException();
    }

    /**
     * Rejected regardless of frameCount or savePath, so callers get no validation of those
     * arguments.
     */
    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File savePath,
                                              int frameCount) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int stopAgifBurstPictureRepeating() {
        throw new UnsupportedOperationException();
    }
}
