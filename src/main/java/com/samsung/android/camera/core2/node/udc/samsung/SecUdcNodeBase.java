package com.samsung.android.camera.core2.node.udc.samsung;


import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public abstract class SecUdcNodeBase extends MultiFrameNodeBase {

    /**
     * The identifier to restore type.
     */
    public enum RestorationType {
        /**
         * Values are fixed codes, not ordinals: gaps separate multi-frame (0-3), single-frame (10)
         * and realtime (20-21) groups, so reordering constants leaves getValue unchanged.
         */
        MULTI_RAW_FRAME_RESTORATION_TYPE_1(0),
        MULTI_YUV_FRAME_RESTORATION_TYPE_2(1),
        MULTI_YUV_FRAME_RESTORATION_TYPE_3(2),
        MULTI_RAW_FRAME_RESTORATION_TYPE_4(3),
        SINGLE_YUV_FRAME_RESTORATION_TYPE_1(10),
        REALTIME_RESTORATION_TYPE_1(20),
        REALTIME_RESTORATION_TYPE_2(21),
        /**
         * MAXIMAL is one above the highest realtime code.
         */
        MAXIMAL(22);

        /**
         * The Restoration type value.
         */
        private final int value;

        /**
         * Constructs a new Restoration type with value given.
         *
         * @param value the restoration type value
         */
        RestorationType(final int value) {
            this.value = value;
        }

        /**
         * Gets the restoration type value.
         *
         * @return the restoration type value
         */
        public final int getValue() {
            return value;
        }
    }

    /**
     * The callback to notify UDC node event.
     */
    public interface SecUdcNodeCallback extends NodeCallback {
        /**
         * Notifies error to clients.
         *
         * @param extra the extra data
         */
        void onError(ExtraBundle extra);

        /**
         * Notifies UDC node processing event to clients.
         *
         * @param extra  the extra data
         * @param status the status
         */
        void onProgress(ExtraBundle extra, int status);
    }

    /**
     * The native commands of the v1/v2 nodes. A host has no UDC library, so these keys are
     * host-only identifiers that no native side reads; they are not the vendor's values.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_PREPARE_CAPTURE =
            new NativeNode.Command<Void>(100, Integer.class, Size[].class, Boolean.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_REFERENCE_EV =
            new NativeNode.Command<Void>(101, Integer.class) {};
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE =
            new NativeNode.Command<Void>(102, Integer.class) {};

    /** Set by the v1/v2 nodes from their SecUdcInitParam. */
    protected CamCapability mCamCapability;
    protected RestorationType mRestorationType;
    protected int mLensFacing;
    protected boolean mAvailableFlipMode;
    /** The restored picture's size, and the output buffer kept for it between captures. */
    protected Size mResultCaptureSize;
    protected DirectBuffer mOutputBuffer;
    protected Size mOutputBufferSize;

    public SecUdcNodeBase(final int nodeBaseId, final CLog.Tag tag, final boolean isSharedModeSupported) {
        super(nodeBaseId, tag, isSharedModeSupported);
    }

    public SecUdcNodeBase(@NonNull final NodeId nodeId, @NonNull final String nodeTag, final boolean hasNativeNode,
                          final MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, hasNativeNode, callback);
    }

    /** The capture info that goes with each frame to the restoration. */
    public abstract ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle);

    /**
     * Hands one raw frame of a multi-frame capture, with its capture info, to the restoration. A
     * host has no UDC library to restore the frames: the hand-over is logged and the frame passes
     * through unchanged.
     */
    protected ImageBuffer processPictureMultiRaw(@NonNull final ImageBuffer rawImage, @NonNull final ExtraBundle extra) {
        ExtraCaptureInfo extraCaptureInfo = buildExtraCaptureInfo(rawImage.getImageInfo(), extra);
        CLog.i(getNodeTag(), "processPictureMultiRaw - frame %d/%d, %s: no native restoration, the frame passes through",
                getCurrentInputCount(), getMaxInputCount(), extraCaptureInfo);
        return rawImage;
    }

    /**
     * The picture methods return their input unchanged, so a subclass overrides only the formats
     * it processes.
     */
    @Override
    public ImageBuffer processPictureRaw(final ImageBuffer rawImage, final ExtraBundle extra) {
        return rawImage;
    }

    @Override
    public ImageBuffer processPictureYuv(final ImageBuffer yuvImage, final ExtraBundle extra) {
        return yuvImage;
    }

    @Override
    public ImageBuffer processPictureJpeg(final ImageBuffer jpegImage, final ExtraBundle extra) {
        return jpegImage;
    }

    @Override
    public ImageBuffer processPictureHeic(final ImageBuffer heicImage, final ExtraBundle extra) {
        return heicImage;
    }

    /**
     * The static final class to store initialization parameters for samsung UDC node.
     */
    public static final class SecUdcInitParam extends RecordBase {
        /**
         * The camera capability.
         */
        public final CamCapability capability;

        /**
         * The restoration type.
         */
        public final RestorationType restorationType;

        /**
         * Constructs a new sec UDC initialization parameter with the given values.
         *
         * @param capability      camera capability
         * @param restorationType restoration type
         */
        public SecUdcInitParam(final CamCapability capability, final RestorationType restorationType) {
            // Neither argument is checked for null; equals, hashCode and toString all accept null
            // fields.
            this.capability = capability;
            this.restorationType = restorationType;
        }

        @Override
        public final boolean equals(final Object other) {
            boolean isEqual = false;
            if (other != null) {
                Class<?> otherClass = other.getClass();
                // Only instances of exactly this class compare field by field
                if (SecUdcInitParam.class == otherClass) {
                    // Arrays.equals compares element-wise with null-aware equality, so two params
                    // with null fields in the same places are equal.
                    Object[] values = {capability, restorationType};
                    SecUdcInitParam param = (SecUdcInitParam) other;
                    isEqual = Arrays.equals(values, new Object[]{param.capability, param.restorationType});
                }
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            // Hashes the same fields, in the same order, as equals compares, so equal params
            // always share a hash code.
            int fieldsHash = Arrays.hashCode(new Object[]{capability, restorationType}) * 31;
            return SecUdcInitParam.class.hashCode() + fieldsHash;
        }

        @Override
        public final String toString() {
            int index = 0;
            Object[] values = {capability, restorationType};
            String[] names;
            // Field labels are kept as a semicolon separated list
            if ("a;b".length() == 0) {
                names = new String[0];
            } else {
                // Labels pair with values by index, so the label list must hold exactly as many
                // entries as values, in the same order; "a;b" yields two labels for the two
                // fields.
                names = "a;b".split(";");
            }
            Class<SecUdcInitParam> paramClass = SecUdcInitParam.class;
            StringBuilder builder = new StringBuilder();
            builder.append(paramClass.getSimpleName()).append("[");
            for (; index < names.length; index++) {
                builder.append(names[index]);
                builder.append("=");
                builder.append(values[index]);
                // The separator goes only between entries, never after the last one.
                if (index != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }
}
