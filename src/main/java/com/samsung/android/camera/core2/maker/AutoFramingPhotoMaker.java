/*
 * Photo maker that adds an AI high-resolution node to the processing photo pipeline.
 * initializeMaker builds the node after the base setup, and releaseMaker frees it before the base
 * teardown, both under mPictureProcessLock so the two cannot overlap. Stream setup adds
 * first-picture, raw and thumbnail configurations after the base ones. Raw configurations are read
 * once from the camera characteristics and cached on the capability. takePicture requires a
 * connected session, then either hands off to the single-processing path or sends a
 * compressed-picture request built from the dynamic-shot info.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

class AutoFramingPhotoMaker extends ProcessingPhotoMakerBase {
    private static final String AUTO_FRAMING_PHOTO_TAG = "AutoFramingPhotoMaker";

    /**
     * Set by initializeMaker and cleared by releaseMaker, both while holding mPictureProcessLock.
     */
    private AiHighResNodeBase mAiHighResNode;

    public AutoFramingPhotoMaker(Class<?> subCameraIdClass, Context context, Handler callbackHandler) {
        super(subCameraIdClass, context, callbackHandler);
    }

    @Override
    public void initializeMaker(CamCapability camCapability) {
        // Base initialization completes before the lock is taken and the node is created.
        super.initializeMaker(camCapability);
        CLog.i(getMakerTag(), "initializeMaker E");
        mPictureProcessLock.lock();
        Object[] nodeModuleArgs;
        try {
            // The callback ignores progress, errors and aborts, so anything the node reports
            // through it does not reach this maker.
            nodeModuleArgs = new Object[] {
                    new MultiFrameNodeBase.MultiFrameInitParam(camCapability),
                    new MultiFrameNodeBase.MultiFrameNodeCallback() {
                        @Override
                        public void onProgress(int progress, ExtraBundle extraBundle) {
                            // do nothing
                        }

                        @Override
                        public void onError(int error, ExtraBundle extraBundle) {
                            // do nothing
                        }

                        @Override
                        public void onAborted(ExtraBundle extraBundle) {
                            // do nothing
                        }
                    }
            };
            // The factory result is cast to AiHighResNodeBase, then initialized and given its
            // dummy model before the lock is released, so releaseMaker never meets a half-set-up
            // node.
            mAiHighResNode = (AiHighResNodeBase) NodeFactory.create(AiHighResNodeBase.class, nodeModuleArgs);
            mAiHighResNode.initialize(true);
            mAiHighResNode.loadDummyModel();
        } finally {
            // Unlocking in finally frees the lock even if node creation or setup throws.
            mPictureProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void preparePictureStreamConfig(CamCapability camCapability, DeviceConfiguration deviceConfiguration) {
        super.preparePictureStreamConfig(camCapability, deviceConfiguration);
        // Each extra step runs after the base configuration, in first-picture, raw, thumbnail
        // order.
        prepareFirstPicStreamConfig(camCapability, deviceConfiguration);
        prepareRawPicStreamConfig(camCapability, deviceConfiguration);
        prepareThumbnailStreamConfig(camCapability, deviceConfiguration);
    }

    @Override
    public int getDsExtraInfo(CaptureResult captureResult, CamCapability camCapability) {
        int dsExtraInfo = super.getDsExtraInfo(captureResult, camCapability);
        if (isExtraPostProcessCondition(captureResult, camCapability)) {
            // Sets flag 0x200000 on top of the base value only when the extra post-process
            // condition holds; every other bit from the base is kept.
            dsExtraInfo |= 0x200000;
        }

        return dsExtraInfo;
    }

    @Override
    public void prepareRawPicStreamConfig(CamCapability camCapability, DeviceConfiguration deviceConfiguration) {
        ScalerCapability scalerCapability = camCapability.scalerCapability;
        // rawPicStreamConfigs acts as a cache on the shared scaler capability. Null means it has
        // not been computed yet, and an empty list records that the characteristic is absent, so
        // it is not queried again.
        if (scalerCapability.rawPicStreamConfigs == null) {
            int[] scalerConfigs = (int[]) SemCameraCharacteristics
                    .get(scalerCapability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.availableHighresRawStreamConfigurations);
            if (scalerConfigs != null) {
                scalerCapability.rawPicStreamConfigs =
                        CamCapabilityContainer.SecStreamConfig.parse(scalerConfigs);
            } else {
                scalerCapability.rawPicStreamConfigs = Collections.emptyList();
            }
        }

        // Applies the cached list, which may be empty.
        setRawPicStreamConfig(camCapability, scalerCapability.rawPicStreamConfigs);
    }

    @Override
    public synchronized int takePicture(DynamicShotInfo dynamicShotInfo, CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, DFovStreamType %s", dynamicShotInfo, mDynamicFovStreamType);
        // The session must be CONNECTED before the capability is fetched or a request is built.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        CamCapability camCapability = mCamDevice.getCapability();
        setCapturePhysicalId(dynamicShotInfo, camCapability);

        // The latest repeating result is requested with a 3-second limit. Together with
        // dsExtraInfo and the capability, it decides whether the single-processing path takes the
        // shot instead.
        if (isSingleProcessingPictureCondition(
                dynamicShotInfo.dsExtraInfo,
                getLatestRepeatingCaptureResult(3L, TimeUnit.SECONDS),
                camCapability)) {
            // Early return: none of the request building below happens on this path.
            return takeSingleProcessingPicture(dynamicShotInfo);
        }

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        // Dynamic-shot keys are set only when supported. previewEnabled is derived from
        // dsExtraInfo only in this branch; otherwise the builder's default stays.
        if (camCapability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            if (camCapability.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            builder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }
        // The picture type is resolved from the COMP format, the dynamic-shot info and
        // mDynamicFovStreamType.
        builder.setPictureType(
                getPicType(
                        PictureDataInfo.PicFormat.COMP,
                        dynamicShotInfo,
                        mDynamicFovStreamType),
                PictureDataInfo.PicFormat.COMP,
                true);
        // Thumbnails are requested only when mThumbnailStreamInfo has been set.
        builder.thumbnailEnabled = mThumbnailStreamInfo != null;

        // mTakePictureRequestLock serializes the device call. A CamDeviceException is rethrown as
        // InvalidOperationException with the original as its cause, and the lock is released on
        // every path.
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
    public String getMakerTag() {
        return AUTO_FRAMING_PHOTO_TAG;
    }

    @Override
    public SemImageFormat getPreviewCbFormat() {
        // The main preview callback format is fixed to YUV_420_888.
        return SemImageFormat.YUV_420_888;
    }

    @Override
    public int getMakerShootingMode() {
        return 49;
    }

    @Override
    public void releaseMaker(CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        mPictureProcessLock.lock();
        try {
            // The null check lets releaseMaker run even when no node was created, and clearing the
            // field turns a second release into a no-op for the node.
            if (mAiHighResNode != null) {
                mAiHighResNode.release();
                mAiHighResNode = null;
            }
        } finally {
            mPictureProcessLock.unlock();
        }
        // Base teardown runs only after the node is released and the lock is dropped.
        super.releaseMaker(camCapability);
    }
}
