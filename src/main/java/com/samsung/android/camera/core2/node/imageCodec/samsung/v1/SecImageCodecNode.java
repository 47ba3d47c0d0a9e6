/*
 * Version 1 image codec node that turns an output image into an encoded DirectBuffer. encode
 * fetches the input buffer, writes its format into the shared mCodecConfiguration and sends that
 * to native code, then builds JPEG metadata. It then chooses one of two native encode commands by
 * the configured output format. JPEG_R or HEIC_ULTRAHDR use the gain-map command with an optional
 * sub image and its EV, and any other format uses the plain command. A null result is reported to
 * the callback as error 2 and still returned.
 */
package com.samsung.android.camera.core2.node.imageCodec.samsung.v1;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.samsung.SecImageCodecNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Optional;

public class SecImageCodecNode extends SecImageCodecNodeBase {

    private static final String SEC_IMAGE_CODEC_V1_TAG = "V1/SecImageCodecNode";

    /**
     * Command id 4 returns a DirectBuffer and takes a main BufferInfo, a sub BufferInfo and JPEG
     * metadata, in the order the gain-map call passes them.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_IMAGE_CODEC_START_ENCODING_WITH_GAIN_MAP =
            new NativeNode.Command<DirectBuffer>(4, BufferInfo.class,
                    BufferInfo.class, JpegUtils.JpegMetadata.class) {};

    public SecImageCodecNode(ImageCodecNodeBase.ImageCodecNodeCallback nodeCallback) {
        super(NodeId.NODE_SEC_V1_IMAGE_CODEC, SEC_IMAGE_CODEC_V1_TAG, nodeCallback);
    }

    /**
     * The suffix is appended after a dash, so the suffix "main" gives the tag
     * "V1/SecImageCodecNode-main". The node id is the same as in the other constructor.
     */
    public SecImageCodecNode(String suffix, ImageCodecNodeBase.ImageCodecNodeCallback nodeCallback) {
        super(NodeId.NODE_SEC_V1_IMAGE_CODEC, SEC_IMAGE_CODEC_V1_TAG + "-" + suffix,
                nodeCallback);
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer inputImage, ExtraBundle extraBundle) {
        return inputImage;
    }

    @Override
    public DirectBuffer encode(ImageBuffer outputImage, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "encode: " + outputImage);
        ImageInfo imageInfo = outputImage.getImageInfo();

        ImageBuffer inputImageBuffer = getInputImageBuffer(outputImage, extraBundle, imageInfo);
        ImageInfo inputImageInfo = inputImageBuffer.getImageInfo();
        // The input format comes from the fetched input buffer, not from outputImage. It is
        // written into the configuration before the configuration is sent to native code, so
        // native code has it before either encode command runs.
        mCodecConfiguration.setInputFormat(inputImageInfo.getFormat().getValue());
        nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_CONFIGURATION, mCodecConfiguration);

        // The metadata is built from both the output and the input image info, and both encode
        // paths use it.
        JpegUtils.JpegMetadata jpegMetadata = getJpegMetadata(imageInfo, inputImageInfo,
                extraBundle);
        BufferInfo bufferInfo = new BufferInfo(inputImageBuffer, inputImageInfo);

        DirectBuffer encodedImage;
        SemImageFormat outputImageFormat = SemImageFormat.JPEG_R;
        SemImageFormat outputImageFormat2 = SemImageFormat.HEIC_ULTRAHDR;

        // For example, with the output format set to JPEG_R, the gain-map path runs even when no
        // sub image is present. Any other format value takes the plain branch.
        if (outputImageFormat.getValue() == mCodecConfiguration.getOutputFormat()
                || outputImageFormat2.getValue() == mCodecConfiguration.getOutputFormat()) {
            BufferInfo subImageBufferInfo = null;
            ImageBuffer inputSubImageBuffer = (ImageBuffer) extraBundle.get(
                    ExtraBundle.EXTRA_IMAGE_BUFFER);

            // A missing sub image is only logged. subImageBufferInfo stays null and is still
            // passed to the gain-map command, and neither the EV nor the distortion flag is set.
            if (inputSubImageBuffer == null) {
                CLog.i(getNodeTag(), "encode - extraImage is null.");
            } else {
                // The EV defaults to 0 when the bundle has no EXTRA_SUB_IMAGE_EV entry. It is sent
                // to native code before the sub image's buffer info is built.
                int ev = Optional
                        .ofNullable((Integer) extraBundle.get(ExtraBundle.EXTRA_SUB_IMAGE_EV))
                        .orElse(0);
                CLog.i(getNodeTag(), "encode - extraImage info [ev %d, %s]", ev,
                        inputSubImageBuffer.getImageInfo().toSimpleString());
                nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_SUB_IMAGE_EV_FOR_GAIN_MAP, ev);

                ImageInfo imageInfo2 = inputSubImageBuffer.getImageInfo();
                subImageBufferInfo = new BufferInfo(inputSubImageBuffer, imageInfo2);
                setDistortionApplied(extraBundle);
            }

            // The shot mode from the main image's capture metadata is set on every gain-map
            // encode, whether or not a sub image exists.
            CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
            setShotMode(captureMetadata);
            encodedImage = nativeCall(
                    NATIVE_COMMAND_IMAGE_CODEC_START_ENCODING_WITH_GAIN_MAP, bufferInfo,
                    subImageBufferInfo, jpegMetadata);
        } else {
            encodedImage = nativeCall(NATIVE_COMMAND_IMAGE_CODEC_START_ENCODING, bufferInfo,
                    jpegMetadata);
        }

        // Failure is signalled twice: to the callback with code 2, and to the caller through the
        // null return value.
        if (encodedImage == null) {
            CLog.e(getNodeTag(), "encode failed");
            mNodeCallback.onError(2);
        }
        return encodedImage;
    }
}
