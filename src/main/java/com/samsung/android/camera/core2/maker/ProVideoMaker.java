/*
 * Adapts the video maker base for shooting mode 35 and adds still capture while video runs. The
 * preview callback stream is added only when the capability reports video preview callback
 * support, and its format is fixed to YUV_420_888. prepareFirstPicStreamConfig registers a
 * FIRST_COMP picture stream, which is the request type takePicture later sets; without a picture
 * callback size config no stream is registered. The repeating-key map is built lazily on the first
 * call, extending the parent's map with three surface update-rate keys.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.HashMap;
import java.util.Optional;

class ProVideoMaker extends VideoMakerBase {
    private static final String PRO_VIDEO_TAG = "ProVideoMaker";

    public ProVideoMaker(@NonNull Class<?> tag, @NonNull Context context, @Nullable Handler bgHandler) {
        super(tag, context, bgHandler);
    }

    @Override
    public String getMakerTag() {
        return PRO_VIDEO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        return 35;
    }

    @Override
    public void preparePreviewCbConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration config) {
        if (camCapability.isVideoPreviewCb()) {
            prepareMainPreviewCbStreamConfig(config);
        }
    }

    @Override
    public void prepareFirstPicStreamConfig(@NonNull DeviceConfiguration config) {
        PicCbImgSizeConfig picCbImgSizeConfig = config.picCbImgSizeConfig;
        if (picCbImgSizeConfig != null) {
            // JPEG is used when SemImageFormat.valueOf yields null, because Optional.map turns a
            // null result into an empty Optional.
            SemImageFormat format = Optional.of(config.pictureEncodeFormat)
                    .map(value -> SemImageFormat.valueOf(value))
                    .orElse(SemImageFormat.JPEG);
            // The FIRST_COMP type here matches the picture request type that takePicture puts on
            // its request.
            mMakerPicStreamConfig.putStreamInfo(
                    CamDeviceRequestOptions.PictureRequestType.FIRST_COMP,
                    new PictureStreamInfo(format, picCbImgSizeConfig, 2));
        }
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        // The map is built once and cached in the field, so later calls return the same map and
        // the three extra appliers are added only on the first call.
        if (mSupportedRepeatingKeyExecutorMap == null) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            // Indexes 0, 1 and 2 pair with the first extra surface, second extra surface and
            // mirror surface rate keys.
            putRepeatingKeyExecutor(
                    MakerPrivateKey.FIRST_EXTRA_SURFACE_UPDATING_RATE,
                    new ProVideoRepeatingKeyApplier(this, 0));
            putRepeatingKeyExecutor(
                    MakerPrivateKey.SECOND_EXTRA_SURFACE_UPDATING_RATE,
                    new ProVideoRepeatingKeyApplier(this, 1));
            putRepeatingKeyExecutor(
                    MakerPrivateKey.MIRROR_SURFACE_UPDATING_RATE,
                    new ProVideoRepeatingKeyApplier(this, 2));
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    @Override
    public synchronized int takePicture(
            @NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture dynamicShotInfo %s, dynamicFovStreamType %s",
                dynamicShotInfo, mDynamicFovStreamType);
        // The session must be CONNECTED before any request is built.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        final CamCapability camcap = mCamDevice.getCapability();
        // This runs before mCapturePhysicalId is read below for devices that report dynamic shot
        // info.
        setCapturePhysicalId(dynamicShotInfo, camcap);

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        if (camcap.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }
        // Preview stays enabled in the still request unless the device advertises
        // NO_PREVIEW_VIDEO_SNAP.
        if (!camcap.featureCapability.isAvailable(AvailableFeature.NO_PREVIEW_VIDEO_SNAP)) {
            builder.previewEnabled = true;
        }

        builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);

        // The request lock covers only the device call and is released in finally even when it
        // throws; CamDeviceException is rethrown as InvalidOperationException with the original as
        // its cause.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    @Override
    public SemImageFormat getPreviewCbFormat() {
        return SemImageFormat.YUV_420_888;
    }
}
