/*
 * A still-photo maker on top of the processing-photo base that sets up preview and picture streams
 * and sends capture requests to the camera device. The constructor sets the sub preview callback
 * rate and sends main preview frames to a forwarder. Synchronized takePicture checks that the
 * session is connected and resolves the capture physical id. It then reads the latest repeating
 * capture result and either hands off to the base single-processing path or builds its own
 * compressed-format request in takePictureInternal. getDsExtraInfo ORs extra flag bits onto the
 * value the base class returns.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

class FunPhotoMaker extends ProcessingPhotoMakerBase {
    private static final String FUN_PHOTO_TAG = "FunPhotoMaker";

    public FunPhotoMaker(@NonNull Class<?> camDeviceClass, @NonNull Context context, @Nullable Handler handler) {
        super(camDeviceClass, context, handler);
        // Half-rate ratio for the sub preview callback stream, set before any stream config is
        // prepared.
        mSubPreviewCbFrameRate = FrameRate.RATIO_1_OVER_2;
        // Each main preview image now goes to onPreviewImage instead of the base handling.
        mCamDeviceMainPreviewCallback = this::onPreviewImage;
    }

    // The value of this key needs no further handling here.
    private static void onExecutorResult(Integer value) {
    }

    private void onPreviewImage(Image image, CamCapability camCapability) {
        PreviewCallbackHelper.notifyPreviewFrame(getMakerTag(),
                mMainPreviewCallbackForwarder, image, mCamDevice);
    }

    @Override
    @NonNull
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // The map is built once and cached in the field, so later calls return the same instance
        // with the DEVICE_ORIENTATION entry already present.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            // Puts DEVICE_ORIENTATION into the map that this method returns, alongside the entries
            // taken from the base map.
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, FunPhotoMaker::onExecutorResult);
        }

        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public int getDsExtraInfo(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        int ret = super.getDsExtraInfo(captureResult, camCapability);
        // The bit is added only when post-processing applies and the device is not overheating,
        // e.g. base value 0 with both conditions met gives 0x200000.
        if (isExtraPostProcessCondition(captureResult, camCapability) && !isOverHeatCondition()) {
            ret |= 0x200000;
        }
        // Distortion correction flag: ultra wide takes precedence over wide.
        if (isUwDistortionEnabled(camCapability)) {
            // With both ultra wide and wide enabled, only 0x80000 is added, so a base value of 0
            // yields 0x80000.
            ret |= 0x80000;
        } else if (isWideDistortionEnabled(camCapability)) {
            ret |= 0x400000;
        }

        return ret;
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        super.preparePictureStreamConfig(camCapability, deviceConfiguration);
        // The first picture, second picture and thumbnail streams are added to the same
        // DeviceConfiguration after the base setup.
        prepareFirstPicStreamConfig(camCapability, deviceConfiguration);
        prepareSecondPicStreamConfig(camCapability, deviceConfiguration);
        prepareThumbnailStreamConfig(camCapability, deviceConfiguration);
    }

    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // The base implementation is not called, so this method adds only the main and sub preview
        // callback streams.
        prepareMainPreviewCbStreamConfig(deviceConfiguration);
        prepareSubPreviewCbStreamConfig(camCapability, deviceConfiguration);
    }

    @Override
    public int getMakerShootingMode() {
        return 64;
    }

    @Override
    public String getMakerTag() {
        return FUN_PHOTO_TAG;
    }


    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, dynamicFovStreamType %s, %s",
                dynamicShotInfo, mDynamicFovStreamType, captureExtraInfo);

        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        // The session must be CONNECTED before the capability is read or any request is built.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability camCapability = mCamDevice.getCapability();
        // The physical id is resolved before either capture path runs, using the shot info and
        // capability.
        setCapturePhysicalId(dynamicShotInfo, camCapability);

        // Waits up to three seconds for a recent repeating result, which feeds the path choice
        // below.
        CaptureResult lastCaptureResult = getLatestRepeatingCaptureResult(3L, TimeUnit.SECONDS);
        if (isSingleProcessingPictureCondition(dynamicShotInfo.dsExtraInfo, lastCaptureResult, camCapability)) {
            return takeSingleProcessingPicture(dynamicShotInfo);
        } else {
            return takePictureInternal(dynamicShotInfo, camCapability, captureExtraInfo.hint);
        }
    }

    public int takePictureInternal(@NonNull DynamicShotInfo dynamicShotInfo,
                                   @NonNull CamCapability camCapability, int captureHint) {
        // This path always requests the compressed format; the picture type is derived from it
        // plus the shot info and FOV stream type.
        PictureDataInfo.PicFormat picFormat = PictureDataInfo.PicFormat.COMP;
        PictureDataInfo.PicType picType = getPicType(picFormat, dynamicShotInfo, mDynamicFovStreamType);

        CamDeviceRequestOptions.Builder optionBuilder = new CamDeviceRequestOptions.Builder();
        // Dynamic shot options are set only when the capability supports them, and device info
        // needs its own extra capability check.
        if (camCapability.isDynamicShotInfo()) {
            optionBuilder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            optionBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            if (camCapability.isDynamicShotDeviceInfo()) {
                optionBuilder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            optionBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            // Whether the preview target is included follows from the dsExtraInfo bits.
            optionBuilder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }
        setTargetPictureSize(camCapability, optionBuilder, picType);
        // The capture hint is set whether or not dynamic shot options apply.
        optionBuilder.setOption(SemCaptureRequest.captureHint, captureHint);
        optionBuilder.setPictureType(picType, picFormat , true);
        // A thumbnail is requested only when a thumbnail stream was configured.
        optionBuilder.thumbnailEnabled = mThumbnailStreamInfo != null;

        // The request lock is held only around the device call and is released in finally, even
        // when the call throws.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takePicture(optionBuilder.build());
        } catch (CamDeviceException e) {
            // Device failures reach callers as InvalidOperationException, with the original
            // exception kept as the cause.
            throw new InvalidOperationException("takePictureInternal failed", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }
}
