// Stands in for the vendor's dual-bokeh node base, which the tree does not hold and which wraps the
// vendor's native bokeh library (a host cannot have it). Only what the v1 SecDualBokehNode (loaded
// by name by NodeFeature's DUAL_BOKEH_SAMSUNG_V1) uses: the picture state it keeps, the four
// commands it sends, and the per-capture helpers. Each helper that would hand capture data on logs
// what it was given; the sub camera's picture goes to the native side (setBufferInfo). The command keys are host-only
// identifiers, not the vendor's values.
package com.samsung.android.camera.core2.node.dualBokeh.samsung;

import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Arrays;

public abstract class SecDualBokehNodeBase extends DualBokehNodeBase {
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_ABORT = new NativeNode.Command<Void>(100) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_MAIN_PICTURE_SIZE =
            new NativeNode.Command<Void>(101, Size.class, StrideInfo.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SUB_IMAGE_BUFFER =
            new NativeNode.Command<Void>(102, DirectBuffer.class, Size.class, StrideInfo.class) {};
    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_MAKE_DUAL_BOKEH =
            new NativeNode.Command<Integer>(103, DirectBuffer.class, DirectBuffer.class, Size.class) {};

    protected CamCapability mCamCapability;
    protected int mCameraId;
    protected int mMainCnt;
    protected int mSubCnt;
    protected int mMainFrameCount;
    protected Size mMainPictureSize;
    protected ImageInfo mMainPictureImageInfo;
    protected DirectBuffer mMainImageBuffer;
    protected DirectBuffer mBokehResultBuffer;
    protected Size mSubPictureSize;
    protected ImageInfo mSubPictureImageInfo;
    protected DirectBuffer mSubImageBuffer;
    protected byte[] mBokehDebugInfo;

    protected SecDualBokehNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag,
                                   @NonNull DualBokehInitParam initParam, @NonNull MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, true, callback);
        mCamCapability = initParam.camCapability;
        // The bokeh is made of both cameras' pictures: the node takes the sub camera's too
        // (SecDualBokehNode.processPictureYuv hands a non-primary picture to setSubPictureYuv).
        mSupportedCamType.add(ImageInfo.CameraUsage.SUB_CAM);
    }

    @Override
    public synchronized void reconfigure(@NonNull Object initParam) {
        super.reconfigure(initParam);
        mCamCapability = ((DualBokehInitParam) initParam).camCapability;
    }

    private void log(String what, Object... args) {
        CLog.i(getNodeTag(), "%s %s - no native side", what, Arrays.deepToString(args));
    }

    /** The stream type of a sensor-crop capture; null for other cameras. */
    @Nullable
    protected Integer getStreamType(@NonNull CaptureMetadata captureMetadata) {
        return mCamCapability.isSensorCrop()
                ? SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.streamType) : null;
    }

    protected int getDsMode(@NonNull CaptureMetadata captureMetadata) {
        return DynamicShotUtils.getDsMode(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotHint));
    }

    /** Keeps a copy of the sub camera's picture for the bokeh. */
    @Override
    public void setSubPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull CaptureMetadata captureMetadata) {
        if (mSubImageBuffer == null || mSubImageBuffer.capacity() != imageBuffer.capacity()) {
            if (mSubImageBuffer != null) {
                mSubImageBuffer.release();
            }
            mSubImageBuffer = DirectBuffer.allocate(imageBuffer.capacity());
        }
        imageBuffer.rewind();
        mSubImageBuffer.rewind();
        imageBuffer.get(mSubImageBuffer);
        imageBuffer.rewind();
        mSubImageBuffer.rewind();
        mSubPictureImageInfo = imageBuffer.getImageInfo();
        mSubPictureSize = mSubPictureImageInfo.getSize();
    }

    /**
     * 0: the frame is taken (the node keeps its own copies of the pictures); the sub camera's copy is handed to the
     * native side, which makes the bokeh from both.
     */
    protected int setBufferInfo(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle, boolean isMain) {
        log("setBufferInfo", isMain ? "main" : "sub", imageBuffer.capacity());
        if (!isMain) {
            nativeCall(NATIVE_COMMAND_SET_SUB_IMAGE_BUFFER, mSubImageBuffer, mSubPictureSize, mSubPictureImageInfo.getStrideInfo());
        }
        return 0;
    }

    protected void setExtraCaptureInfo(boolean isMain, @NonNull ImageInfo imageInfo) {
        log("setExtraCaptureInfo", isMain ? "main" : "sub", imageInfo.getSize());
    }

    protected void setBokehExtraInfo(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle,
                                     @Nullable Integer streamType, boolean isMain, @NonNull CaptureMetadata captureMetadata) {
        log("setBokehExtraInfo", isMain ? "main" : "sub", streamType);
    }

    protected void setProcessedOption(@NonNull ExtraBundle extraBundle, boolean isProcessed) {
        log("setProcessedOption", isProcessed);
    }

    protected void saveSourceImageToSefParam(@NonNull ExtraBundle extraBundle, boolean isProcessed) {
        log("saveSourceImageToSefParam", isProcessed);
    }

    protected void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        log("setOverHeatLevel");
    }

    protected void setMemoryInfo() {
        log("setMemoryInfo");
    }

    protected void setPreviewInfo(@NonNull CaptureMetadata captureMetadata) {
        log("setPreviewInfo");
    }

    protected void setAfMode(@NonNull CaptureMetadata captureMetadata) {
        log("setAfMode");
    }

    protected void setFaceInfo(@NonNull CaptureMetadata captureMetadata, @NonNull Rect activeArray, @NonNull Size inputSize) {
        log("setFaceInfo", activeArray, inputSize);
    }

    protected void setFocusInfo(@NonNull Size inputSize, @NonNull Rect activeArray, @NonNull CaptureMetadata captureMetadata) {
        log("setFocusInfo", inputSize, activeArray);
    }

    protected void setNightResultInfo(@NonNull ExtraBundle extraBundle) {
        log("setNightResultInfo");
    }

    protected void setPetDetectionInfo(@NonNull CaptureMetadata captureMetadata, @NonNull Rect activeArray, @NonNull Size inputSize) {
        log("setPetDetectionInfo", activeArray, inputSize);
    }

    protected void setDeviceState(@NonNull CaptureMetadata captureMetadata) {
        log("setDeviceState");
    }

    protected void setOisHallInfo(@NonNull CaptureMetadata captureMetadata) {
        log("setOisHallInfo");
    }

    protected void setSpecialSceneAeInfo(@NonNull CaptureMetadata captureMetadata) {
        log("setSpecialSceneAeInfo");
    }

    protected void setCropRegionInfo(@NonNull CaptureMetadata captureMetadata) {
        log("setCropRegionInfo");
    }

    protected void setHdrCropRegion(@NonNull ExtraBundle extraBundle) {
        log("setHdrCropRegion");
    }

    protected void setRefMainYuvImage(@NonNull ExtraBundle extraBundle) {
        log("setRefMainYuvImage");
    }

    @Override
    public void setCameraId(int id) {
        log("setCameraId", id);
    }

    @Override
    public void setBokehState(int bokehSetting) {
        log("setBokehState", bokehSetting);
    }

    @Override
    public void setFlipMode(int flipMode) {
        log("setFlipMode", flipMode);
    }

    @Override
    public void setBokehEffectType(int bokehEffectType) {
        log("setBokehEffectType", bokehEffectType);
    }

    @Override
    public void setBokehEffectLevel(int bokehEffectLevel) {
        log("setBokehEffectLevel", bokehEffectLevel);
    }

    @Override
    public void setBokehBlurLevel(int bokehBlurLevel) {
        log("setBokehBlurLevel", bokehBlurLevel);
    }

    @Override
    public void setBokehRelightLevel(int bokehRelightLevel) {
        log("setBokehRelightLevel", bokehRelightLevel);
    }

    @Override
    public void setFaceColorLevel(int faceColorLevel) {
        log("setFaceColorLevel", faceColorLevel);
    }

    @Override
    public void setSkinSoftenLevel(int skinSoftenLevel) {
        log("setSkinSoftenLevel", skinSoftenLevel);
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        log("setDeviceOrientation", deviceOrientation);
    }
}
