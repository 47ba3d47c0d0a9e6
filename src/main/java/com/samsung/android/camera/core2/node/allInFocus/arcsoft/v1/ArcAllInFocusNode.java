/*
 * Runs a multi-frame all-in-focus merge in native code over a burst of YUV frames and returns one
 * merged image. processPictureYuv drives the native side in a fixed order: init on the first
 * frame, an image upload for every frame but the last, capture info and the merge on the
 * second-to-last, and result retrieval on the last. Face rectangles from metadata are mapped into
 * image coordinates before they are sent with the capture parameters. Debug bytes arrive through a
 * native callback and are attached to the output, while the first frame's info names dump files
 * and serves as fallback output info.
 */
package com.samsung.android.camera.core2.node.allInFocus.arcsoft.v1;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.allInFocus.arcsoft.AllInFocusNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;

public class ArcAllInFocusNode extends AllInFocusNodeBase {
    private static final CLog.Tag ARC_AIF_V1_TAG = new CLog.Tag("V1/ArcAllInFocusNode");

    /**
     * Native callback id whose payload is the debug byte array handled in the constructor.
     */
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 2;

    /**
     * Each command pairs a native id with its argument and return types; INIT takes the lens
     * facing and the runtime type value.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Integer.class, Integer.class) {
            };

    /**
     * Uploads one frame as its buffer, layout info and 1-based frame index.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_IMAGE =
            new NativeNode.Command<Void>(101, DirectBuffer.class, BufferInfo.class, Integer.class) {
            };

    /**
     * Sends face rectangles in image coordinates, or null when there are none, together with the
     * capture parameters.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_INFO =
            new NativeNode.Command<Void>(102, Rect[].class, AllInFocusCaptureParam.class) {
            };


    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_AIF =
            new NativeNode.Command<Boolean>(103) {
            };


    /**
     * Called only on the last frame, even after a failed merge.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_GET_RESULT_BUFFER =
            new NativeNode.Command<DirectBuffer>(104) {
            };


    /**
     * Info of frame 1, reused for dump names, the first timestamp sent to native code and fallback
     * output info.
     */
    private ImageInfo mFirstImageInfo;
    private byte[] mDebugInfo = null;

    /**
     * Boxed merge result; it stays unset until the second-to-last frame runs.
     */
    private Boolean mIsSuccessAifProcess;
    /**
     * Re-read on every input frame, it keeps its previous value if reading throws, and it also
     * gates the output dump.
     */
    private int mNeedDump = 0;
    private CamCapability mCamCapability;
    private int mLensFacing;

    public ArcAllInFocusNode(MultiFrameInitParam param) {
        // API version 3400100, with true for software reprocessing.
        super(3400100, ARC_AIF_V1_TAG, true);
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] debugInfo, Void arg2, Void thisObj) {
                if (debugInfo != null) {
                    CLog.i(getNodeTag(), "AIFDebugInfoNativeCallback: debugInfo size=" + debugInfo.length);
                    // The callback array is copied into a fresh array, so later changes to it do
                    // not reach the stored bytes.
                    setDebugInfo(ArcAllInFocusNode.this, new byte[debugInfo.length]);
                    System.arraycopy(debugInfo, 0, getDebugInfo(ArcAllInFocusNode.this), 0, debugInfo.length);
                } else {
                    CLog.i(getNodeTag(), "AIFDebugInfoNativeCallback: debugInfo is null.");
                    setDebugInfo(ArcAllInFocusNode.this, null);
                }
            }
        });
        mCamCapability = param.getCamCapability();
        // Lens facing is required: a capability without it throws NullPointerException here and in
        // reconfigure.
        mLensFacing = Objects.requireNonNull(mCamCapability.getLensFacing());
    }

    private void dumpAifInputImage(ImageBuffer image) {

        try {
            mNeedDump = DebugUtils.DebugMode.CAMERA_AIF_DUMP.getValue();

        } catch (Exception e) {
        }

        if (mNeedDump == 1) {
            // Rewinding before and after the read leaves the buffer at position 0 for the native
            // upload that follows.
            image.rewind();
            ByteBuffer buffer = image.rentByteBuffer();
            // Example: first timestamp 1000 and frame 2 give 1000_dump_2_<size>_<frame
            // timestamp>.nv21.
            FileUtils.dumpByteBuffer(buffer, mFirstImageInfo.getTimestamp() + "_dump_" + getCurrentCount() + "_" + image.getImageInfo().getSize() + "_" + image.getImageInfo().getTimestamp() + ".nv21");
            image.returnByteBuffer(buffer);
            image.rewind();
        }
    }

    /**
     * Returns null when metadata has no faces; otherwise it returns one rectangle per face, moved
     * from active-array coordinates to the given image size.
     */
    private Rect[] getFaceInfo(CaptureMetadata metadata, Size previewSize) {
        CLog.i(ARC_AIF_V1_TAG, "getFaceInfo");
        Face[] faces = SemCaptureResult.get(metadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(ARC_AIF_V1_TAG, "getFaceInfo - faces is null");
            return null;
        }
        boolean isFrontCamera = false;
        // Front facing is checked only when the device reports more than one lens facing; 0 is the
        // camera2 front value.
        if (mCamCapability.getSupportedLensFacings().length > 1) {
            isFrontCamera = Objects.equals(SemCaptureResult.get(metadata, SemCaptureResult.LENS_FACING), Integer.valueOf(0));
        }
        // Sensor orientation is read only when the capability supports it, and null is passed
        // otherwise.
        Integer sensorOrientation = mCamCapability.isSensorOrientationAvailable() ? SemCaptureResult.get(metadata, SemCaptureResult.SENSOR_ORIENTATION) : null;
        Rect sensorSize = Objects.requireNonNull(mCamCapability.getActiveArraySize(sensorOrientation));

        Rect[] facesRect = new Rect[faces.length];
        // ZOOM_REGION is preferred, and SCALER_CROP_REGION is used when it is absent.
        Rect zoomRegion = Optional.ofNullable((Rect) SemCaptureResult.get(metadata, SemCaptureResult.ZOOM_REGION))
                .orElse((Rect) SemCaptureResult.get(metadata, CaptureResult.SCALER_CROP_REGION));
        CLog.i(ARC_AIF_V1_TAG, "getFaceInfo:  face num = " + faces.length);
        for (int i = 0; i < facesRect.length; ++i) {
            facesRect[i] = faces[i].getBounds();
            // Mirroring happens in sensor coordinates, before the mapping to image coordinates.
            if (isFrontCamera) {
                CalculationUtils.convertRectToHorizontalFlippedRect(facesRect[i], new Size(sensorSize.width(), sensorSize.height()));
            }

            CalculationUtils.convertRectActiveArrayBaseToImageBase(facesRect[i], previewSize, sensorSize, zoomRegion);
        }
        return facesRect;
    }

    private void setAllInFocusCaptureInfo(ImageInfo imageInfo, CaptureMetadata metadata) {
        CLog.i(ARC_AIF_V1_TAG, "setAllInFocusCaptureInfo");
        AllInFocusCaptureParam aifParam = new AllInFocusCaptureParam();
        aifParam.firstTimeStamp = mFirstImageInfo.getTimestamp();
        aifParam.jpegOrientation = Optional.ofNullable((Integer) SemCaptureResult.get(metadata, CaptureResult.JPEG_ORIENTATION)).orElse(0);
        // A missing array, or one with fewer than three entries, yields zeros. For example, {40,
        // 7, 15} gives centerDepth 40 and planeAngle 15, and index 1 is unused.
        int[] refocusValue = Optional.ofNullable((int[]) SemCaptureResult.get(metadata, SemCaptureResult.REFOCUS_VALUE))
                .filter((int[] array) -> array.length > 2).orElse(new int[]{0, 0, 0});
        aifParam.centerDepth = refocusValue[0];
        aifParam.planeAngle = refocusValue[2];
        CLog.i(ARC_AIF_V1_TAG, aifParam.toString());
        nativeCall(NATIVE_COMMAND_SET_INFO, getFaceInfo(metadata, Objects.requireNonNull(imageInfo.getSize())), aifParam);
    }

    /**
     * Static accessors that the native debug callback uses to read and replace mDebugInfo.
     */
    public static byte[] getDebugInfo(ArcAllInFocusNode arcAllInFocusNode) {
        return arcAllInFocusNode.mDebugInfo;
    }

    public static void setDebugInfo(ArcAllInFocusNode arcAllInFocusNode, byte[] debugInfo) {
        arcAllInFocusNode.mDebugInfo = debugInfo;
    }

    @Override
    public void deinitialize() {
        super.deinitialize();
    }

    /**
     * Called once per burst frame with a 1-based count. With 5 inputs, frames 1 to 4 are uploaded
     * and the merge runs on frame 4. Frame 5 is not uploaded and returns the merged image; every
     * other call returns null.
     */
    @Override
    public ImageBuffer processPictureYuv(ImageBuffer buffer, ExtraBundle extraBundle) {
        CLog.i(ARC_AIF_V1_TAG, "processPictureYuv E: cur = %d, total = %d", getCurrentCount(), getMaxInputCount());
        ImageInfo imageInfo = buffer.getImageInfo();
        CaptureMetadata metadata = imageInfo.getCaptureMetadata();
        if (getCurrentCount() == 1) {
            mFirstImageInfo = imageInfo;
            // A missing intent becomes INTENT_DEFAULT before it is mapped to a runtime type.
            Integer intent = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.KEY_INTENT)).orElse(ExtraBundle.INTENT_DEFAULT);
            nativeCall(NATIVE_COMMAND_INIT, mLensFacing, getRuntimeType(intent).getValue());
        }
        dumpAifInputImage(buffer);
        Integer lensState = SemCaptureResult.get(metadata, CaptureResult.LENS_STATE);
        Integer stallPos = SemCaptureResult.get(metadata, SemCaptureResult.LENS_POS_STALL);
        CLog.i(ARC_AIF_V1_TAG, "processPictureYuv: LENS_STATE = " + lensState + ", LENS_POS_STALL = " + stallPos);
        // set picture YUVs for picture_yuv input
        if (getCurrentCount() != getMaxInputCount()) {
            BufferInfo info = new BufferInfo(buffer, imageInfo.getSize(), imageInfo.getStrideInfo());
            nativeCall(NATIVE_COMMAND_SET_IMAGE, buffer, info, getCurrentCount());
        }
        // process aif
        if (getCurrentCount() == getMaxInputCount() - 1) {
            // Info and merge run on the second-to-last frame, right after its upload, so all
            // uploaded frames are present.
            setAllInFocusCaptureInfo(imageInfo, metadata);
            mIsSuccessAifProcess = nativeCall(NATIVE_COMMAND_PROCESS_AIF);
            // A failed merge returns null here, yet the last frame still fetches a result and
            // marks the failure.
            if (!mIsSuccessAifProcess) {
                CLog.i(ARC_AIF_V1_TAG, "processPictureYuv X: processAif failed.");
                return null;
            }
        }
        if (getCurrentCount() == getMaxInputCount()) {
            DirectBuffer resultBuffer = nativeCall(NATIVE_COMMAND_GET_RESULT_BUFFER);
            if (mNeedDump == 1) {
                FileUtils.dumpDirectBuffer(resultBuffer, mFirstImageInfo.getTimestamp() + "_output_" + imageInfo.getSize() + ".nv21");
                resultBuffer.rewind();
            }
            ImageInfo outputInfo = ImageInfo.create();
            // On success the output carries the last frame's info; on failure it carries the first
            // frame's info, and KEY_PROCESS_FAIL_AIF is set to 1.
            if (mIsSuccessAifProcess) {
                outputInfo.copyFrom(imageInfo);
            } else {
                outputInfo.copyFrom(mFirstImageInfo);
                CLog.i(ARC_AIF_V1_TAG, "processPictureYuv: put PROCESS_FAIL_AIF info into extraBundle");
                extraBundle.put(ExtraBundle.KEY_PROCESS_FAIL_AIF, 1);
            }
            ImageBuffer outputBuffer = ImageBuffer.wrap(resultBuffer, outputInfo);
            // Debug bytes from the native callback, possibly null, travel with the output.
            outputBuffer.getImageInfo().setDebugInfo(mDebugInfo);
            CLog.i(ARC_AIF_V1_TAG, "processPictureYuv X");
            return outputBuffer;
        }

        CLog.i(ARC_AIF_V1_TAG, "processPictureYuv X");
        return null;
    }

    @Override
    public void reconfigure(Object config) {
        super.reconfigure(config);
        MultiFrameInitParam param = (MultiFrameInitParam) config;
        CLog.i(ARC_AIF_V1_TAG, "reconfigure - %s", param);
        // Refreshing the capability and lens facing makes the next burst's init use the new lens
        // facing.
        mCamCapability = param.getCamCapability();
        mLensFacing = Objects.requireNonNull(mCamCapability.getLensFacing());
    }
}
