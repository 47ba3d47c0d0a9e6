/*
 * Decodes compressed RAW10 and RAW12 pictures through one native command. processPictureRaw reads
 * the compressed size from the capture metadata. A zero or absent size means the picture is
 * uncompressed and it passes through. Otherwise decode sends the buffer and size to native code,
 * releases the input and wraps the native output with a copy of the input's ImageInfo carrying the
 * decoded size and stride. A native failure is reported through the callback's onError and null
 * comes back. Every other format returns unchanged.
 */
package com.samsung.android.camera.core2.node.compressedRawDecoder.samsung.v1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.compressedRawDecoder.CompressedRawDecoderNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * Declares the compressed-size key as required metadata, because processPictureRaw decides whether
 * to decode from it.
 */
@RequiredCaptureMetadata(
        keys = {
                CaptureMetadataKey.CONTROL_RAW_BUFFER_COMPRESSED_SIZE
        }
)
public class SecCompressedRawDecoderNode extends CompressedRawDecoderNodeBase {
    private static final String SEC_COMPRESSED_RAW_DECODER_V1_TAG = "V1/SecCompressedRawDecoderNode";
    // Command id 1 takes a BufferInfo and an Integer and returns a BufferInfo, matching the call
    // in decode with the input info and compressed size.
    private static final NativeNode.Command<BufferInfo> NATIVE_COMMAND_START_DECODING = new NativeNode.Command<BufferInfo>(1, BufferInfo.class, Integer.class) {};

    protected final CompressedRawDecoderNodeCallback mNodeCallback;

    // Public wrapper around applyDecodedInfo, so other code can stamp decoded size and stride onto
    // an ImageInfo the same way decode does.
    public static void copyDecodedInfo(BufferInfo from, ImageInfo to) {
        applyDecodedInfo(from, to);
    }

    public SecCompressedRawDecoderNode(@NonNull CompressedRawDecoderNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_COMPRESSED_RAW_DECODER, SEC_COMPRESSED_RAW_DECODER_V1_TAG, true);
        mNodeCallback = callback;
    }

    @Nullable
    private ImageBuffer decode(@NonNull ImageBuffer inputBuffer, int compressedSize) {
        CLog.i(getNodeTag(), "decode E: " + inputBuffer);

        ImageInfo inImageInfo = inputBuffer.getImageInfo();
        BufferInfo inBufferInfo = new BufferInfo(inputBuffer, inImageInfo);
        BufferInfo outBufferInfo = nativeCall(NATIVE_COMMAND_START_DECODING, inBufferInfo, compressedSize);
        // On failure the input buffer is not released, and null is returned, which
        // processPictureRaw then hands to its caller as the picture.
        if (outBufferInfo == null || outBufferInfo.imageBuffer() == null) {
            CLog.e(getNodeTag(), "decode X: failed to decode image buffer");
            mNodeCallback.onError(Integer.MIN_VALUE);
            return null;
        }

        // The input is released only after the native side has produced its own output buffer;
        // inImageInfo was read before this and still serves as the template for the output's info.
        inputBuffer.release();
        // The copy keeps the input's other fields, and the lambda overwrites only size and stride
        // with the values native decoding reported.
        ImageInfo outImageInfo = ImageInfo.createAfterCopy(inImageInfo, (ImageInfo imageInfo) -> applyDecodedInfo(outBufferInfo, imageInfo));
        ImageBuffer outputBuffer = ImageBuffer.wrap(outBufferInfo.imageBuffer(), outImageInfo);

        CLog.i(getNodeTag(), "decode X");
        return outputBuffer;
    }

    private static void applyDecodedInfo(BufferInfo from, ImageInfo to) {
        to.setSize(from.imageSize());
        to.setStrideInfo(from.strideInfo());
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPictureRaw E");

        ImageBuffer outPicture = picture;
        ImageInfo imageInfo = picture.getImageInfo();
        // Runs before the format switch, so a picture of any format without capture metadata
        // throws NullPointerException here.
        CaptureMetadata metadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());

        switch (imageInfo.getFormat()) {
            case RAW10:
            case RAW12:
                // A missing key defaults to 0 and is treated like an explicit 0: no decoding. For
                // example, a RAW10 picture whose metadata holds 0 is returned as is, while any
                // non-zero size is passed to decode.
                int compressedSize = Optional.ofNullable((Integer) metadata.get(SemCaptureResult.rawBufferCompressedSize)).orElse(0);
                if (compressedSize == 0) {
                    CLog.i(getNodeTag(), "processPictureRaw X: uncompressed raw image, skip decoding.");
                } else {
                    CLog.i(getNodeTag(), "processPictureRaw: compressedSize = %d", compressedSize);
                    outPicture = decode(picture, compressedSize);
                    CLog.i(getNodeTag(), "processPictureRaw X");
                }
                break;
            // Any non-RAW10 and non-RAW12 format is logged as an error and the input picture is
            // returned unchanged.
            default:
                CLog.e(getNodeTag(), "processPictureRaw X: unsupported picture format(%s)", imageInfo.getFormat());
        }

        return outPicture;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }
}
