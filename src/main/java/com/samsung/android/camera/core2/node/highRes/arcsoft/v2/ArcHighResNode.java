/*
 * Merges a burst of YUV frames into one high-resolution image through native commands. For every
 * frame, processPictureYuv records input values from the frame. On the first frame it also sets
 * the native HDR mode, and on the second it sends extra capture info. makeHighRes then either
 * hands the frame to the native side and returns null, or, once the maximum input count is
 * reached, asks the native side to build the merged result. That result goes into that last
 * buffer, which is returned with the inherited representing metadata and debug info attached.
 * Native failures and InvalidOperationException go to mNodeCallback.onError, and null is returned.
 */
package com.samsung.android.camera.core2.node.highRes.arcsoft.v2;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.highRes.HighResNodeBase;
import com.samsung.android.camera.core2.node.highRes.arcsoft.ArcHighResNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Optional;

public class ArcHighResNode extends ArcHighResNodeBase {
    /**
     * Feeds one frame that is not the last, with its buffer description, valid image region and AI
     * move-shot mode; the Boolean result reports whether the native side accepted it.
     */
    protected static final NativeNode.Command<Boolean> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Boolean>(102, BufferInfo.class, Rect.class,
                    Integer.class) {
            };
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO =
            new NativeNode.Command<Void>(104, ExtraCaptureInfo.class) {
            };
    /**
     * Takes the same arguments as the input-data command but is sent only for the final frame, and
     * the native side writes the merged image into that frame's buffer.
     */
    protected static final NativeNode.Command<Boolean> NATIVE_COMMAND_MAKE_HIGH_RES =
            new NativeNode.Command<Boolean>(105, BufferInfo.class, Rect.class,
                    Integer.class) {
            };
    /**
     * Carries a single flag that switches the native HDR mode on or off.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_HDR_MODE =
            new NativeNode.Command<Void>(106, Boolean.class) {
            };
    private static final CLog.Tag ARC_HIGH_RES_V2_TAG = new CLog.Tag("V2/ArcHighResNode");

    public ArcHighResNode(MultiFrameNodeBase.MultiFrameInitParam multiFrameInitParam,
            HighResNodeBase.NodeCallback callback) {
        super(3000200, ARC_HIGH_RES_V2_TAG, multiFrameInitParam, callback);
    }

    /**
     * Collects exposure, sensor, lens, face and scene details from the metadata and bundle into
     * one object for the native side.
     */
    private ExtraCaptureInfo buildExtraCaptureInfo(CaptureMetadata captureMetadata, ExtraBundle extraBundle) {
        return new ExtraCaptureInfo.Builder(ARC_HIGH_RES_V2_TAG, captureMetadata, extraBundle)
                .addExposureInfo()
                .addSensorInfo()
                .addLensInfo()
                .addFaceInfo()
                .addSceneInfo()
                .build();
    }

    /**
     * Returns the merged buffer only for the final frame. Every other frame returns null, whether
     * it was accepted or failed, so a failure shows only through the onError callback.
     */
    private ImageBuffer makeHighRes(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        final ImageInfo imageInfo = imageBuffer.getImageInfo();
        final CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();

        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        // Describes the buffer using the frame's own size and the inherited stride info.
        final BufferInfo bufferInfo = new BufferInfo(imageBuffer, imageInfo.getSize(), mInputStrideInfo);
        // Falls back to 0 when the capture result has no AI move-shot entry, so the native call
        // always gets a number.
        final int aiMoveShotMode = Optional.ofNullable(
                SemCaptureResult.get(captureMetadata, SemCaptureResult.AI_MOVE_SHOT_MODE))
                .orElse(0);

        // Only the last input frame produces the merged result; earlier frames are just handed to the native side.
        if (isMaxInputCount()) {
            CLog.i(ARC_HIGH_RES_V2_TAG, "makeHighRes E");

            if (!nativeCall(NATIVE_COMMAND_MAKE_HIGH_RES, bufferInfo, mValidImgRegion, aiMoveShotMode)) {
                CLog.e(getNodeTag(), "makeHighRes X: failed to make high resolution.");
                mNodeCallback.onError(extraBundle);
                return null;
            }
            // The returned frame carries the inherited representing metadata and debug info
            // instead of its own. Both fields are then cleared so the node no longer holds them.
            imageBuffer.getImageInfo().setCaptureMetadata(mRepresentingCaptureMetadata);
            imageBuffer.getImageInfo().setDebugInfo(mDebugInfo);
            mRepresentingCaptureMetadata = null;
            mDebugInfo = null;

            CLog.i(ARC_HIGH_RES_V2_TAG, "makeHighRes X");
            return imageBuffer;
        }

        CLog.i(ARC_HIGH_RES_V2_TAG, "makeHighRes E");

        if (!nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, bufferInfo, mValidImgRegion, aiMoveShotMode)) {
            CLog.e(getNodeTag(), "makeHighRes X: failed to set input data");
            mNodeCallback.onError(extraBundle);
            return null;
        }

        CLog.i(ARC_HIGH_RES_V2_TAG, "makeHighRes X");
        // A frame that was fed successfully produces no output buffer yet.
        return null;
    }

    private void setExtraCaptureInfo(CaptureMetadata captureMetadata, ExtraBundle extraBundle) {
        final ExtraCaptureInfo extraCaptureInfo = buildExtraCaptureInfo(captureMetadata, extraBundle);
        // The native result is not checked, so a failure here does not stop the capture.
        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO, extraCaptureInfo);

    }

    private void setHdrMode(CaptureMetadata captureMetadata) {
        // Derives the mode from the dynamic-shot hint in the capture result; the log prints it in
        // hex.
        final int dsMode = DynamicShotUtils.getDynamicShotMode(
                SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint));

        CLog.i(ARC_HIGH_RES_V2_TAG, "NATIVE_COMMAND_SET_HDR_MODE: dsMode = 0x%X", dsMode);
        // Dynamic shot mode 91 turns on the HDR mode of the native side
        nativeCall(NATIVE_COMMAND_SET_HDR_MODE, dsMode == 91);
    }

    @Override
    public void processFirstPicture(ImageInfo imageInfo, ExtraBundle extraBundle) {
        // Base first-picture handling runs before the HDR mode is sent.
        super.processFirstPicture(imageInfo, extraBundle);

        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();

        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        setHdrMode(captureMetadata);
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        CLog.i(ARC_HIGH_RES_V2_TAG, "processPictureYuv E");

        try {
            final ImageInfo imageInfo = imageBuffer.getImageInfo();
            final CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();

            ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

            // Runs for every frame, before the count-based steps below.
            setInputValue(captureMetadata, imageInfo, extraBundle);

            // The frame count decides the extra work. For example, if the maximum input count is
            // 3, frame 1 sets the HDR mode and is fed, frame 2 sends extra capture info and is
            // fed, and frame 3 is merged and returned.
            if (getCurrentCount() == 1) {
                processFirstPicture(imageInfo, extraBundle);
            } else if (getCurrentCount() == 2) {
                setExtraCaptureInfo(captureMetadata, extraBundle);
            }

            final ImageBuffer ret = makeHighRes(imageBuffer, extraBundle);

            CLog.i(ARC_HIGH_RES_V2_TAG, "processPictureYuv X");
            return ret;
        } catch (InvalidOperationException exception) {
            CLog.e(getNodeTag(), "processPictureYuv X: fail - " + exception);
            mNodeCallback.onError(extraBundle);
        }

        return null;
    }
}
