package com.samsung.android.camera.core2.node.singleBokeh;

import android.app.ActivityManager;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * What the single-bokeh node hands with one capture picture to the bokeh processing: the input
 * picture's size, the output picture's size (the bundle's OUTPUT_PICTURE_SIZE, else the input
 * size) and packed stride, the preview size, and the capture's dual-pixel buffer if it carries
 * one. The builder takes the activity manager and capability as its callers hand them; no field
 * here is made from them.
 */
public final class SingleBokehCaptureParam {

    /** The capture's dual-pixel buffer and its size; both null when the capture has none. */
    public static final class DualPixelBufferInfo {
        @Nullable public final ImageBuffer buffer;
        @Nullable public final Size size;

        public DualPixelBufferInfo(@Nullable ImageBuffer buffer, @Nullable Size size) {
            this.buffer = buffer;
            this.size = size;
        }
    }

    private final Size mInputPictureSize;
    private final Size mOutputPictureSize;
    private final StrideInfo mOutputStrideInfo;
    private final Size mPreviewSize;
    private final DualPixelBufferInfo mDualPixelBufferInfo;

    private SingleBokehCaptureParam(Builder builder) {
        mInputPictureSize = builder.inputPictureSize;
        mOutputPictureSize = builder.outputPictureSize;
        mOutputStrideInfo = builder.outputStrideInfo;
        mPreviewSize = builder.previewSize;
        mDualPixelBufferInfo = builder.dualPixelBufferInfo;
    }

    public Size getInputPictureSize() {
        return mInputPictureSize;
    }

    public Size getOutputPictureSize() {
        return mOutputPictureSize;
    }

    public StrideInfo getOutputStrideInfo() {
        return mOutputStrideInfo;
    }

    public static final class Builder {
        private final Size inputPictureSize;
        private final Size outputPictureSize;
        private final StrideInfo outputStrideInfo;
        private final Size previewSize;
        private final DualPixelBufferInfo dualPixelBufferInfo;

        public Builder(@NonNull ActivityManager activityManager, @NonNull CamCapability camCapability,
                       @Nullable Size previewSize, @NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
            inputPictureSize = Objects.requireNonNull(imageInfo.getSize(), "pictureSize");
            outputPictureSize = Optional.ofNullable(extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE)).orElse(inputPictureSize);
            outputStrideInfo = new StrideInfo(outputPictureSize);
            this.previewSize = previewSize;
            dualPixelBufferInfo = (DualPixelBufferInfo) Optional.ofNullable(extraBundle.get(ExtraBundle.DUAL_PIXEL_IMAGE_BUFFER))
                    .map(new DualPixelBufferInfoMapper())
                    .orElseGet(new CaptureParamSupplier(0));
        }

        public SingleBokehCaptureParam build() {
            return new SingleBokehCaptureParam(this);
        }
    }
}
