/*
 * Encodes one image by sending a fixed sequence of native commands. First the codec configuration
 * is sent, carrying the processed input's format, followed by any stereo settings and the main
 * image. Then come the optional gain-map sub image, stereo rectified and depth images and panorama
 * XMP, each only when its key is present in the ExtraBundle, before encoding starts. Stereo
 * settings flow through StereoConfigConsumer back into the static helpers here. A processed input
 * buffer that differs from the caller's buffer is owned by encode and released in its finally
 * block.
 */
package com.samsung.android.camera.core2.node.imageCodec.samsung.v2;

import app.animation.DispatchConsumer;
import app.animation.DispatchingPredicate;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.NodeTagComposer;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.samsung.SecImageCodecNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.watermark.Watermark;

import java.util.Objects;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class SecImageCodecNode extends SecImageCodecNodeBase {
    /**
     * The only command here with a Boolean result, which encode checks to detect a failed main
     * image; the other commands defined here return Void.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_IMAGE_CODEC_SET_MAIN_IMAGE;

    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_IMAGE_CODEC_SET_SUB_IMAGE_FOR_GAIN_MAP;
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_MAIN_IMAGE;
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_SUB_IMAGE;
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_DEPTH;
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_MAIN_CAMERA_VIEW;
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_DEVICE_TYPE;
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_IMAGE_CODEC_SET_FRAME_WATERMARK_INFO;
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_IMAGE_CODEC_SET_PANORAMA_XMP_DATA;

    /**
     * Used as-is by the first constructor and passed through the NodeTagComposer by the second to
     * build a composed tag.
     */
    private static final String SEC_IMAGE_CODEC_V2_TAG = "V2/SecImageCodecNode";

    public SecImageCodecNode(@NonNull ImageCodecNodeBase.ImageCodecNodeCallback callback) {
        super(NodeId.NODE_SEC_V2_IMAGE_CODEC, SEC_IMAGE_CODEC_V2_TAG, callback);
    }

    public SecImageCodecNode(@NonNull NodeTagComposer tagComposer,
                             @NonNull ImageCodecNodeBase.ImageCodecNodeCallback callback) {
        super(NodeId.NODE_SEC_V2_IMAGE_CODEC, tagComposer.compose(SEC_IMAGE_CODEC_V2_TAG).toString(),
                callback);
    }

    /**
     * Static bridge called by StereoConfigConsumer in mode 0; it forwards to the private method
     * that sends the enum's integer value natively.
     */
    public static void setStereoMainCameraView(SecImageCodecNode secImageCodecNode,
                                               ExtraBundle.StereoMainCameraView stereoMainCameraView) {
        secImageCodecNode.applyStereoMainCameraView(stereoMainCameraView);
    }

    /**
     * Returns false only for UNKNOWN, so any other view, including a null argument, counts as
     * valid.
     */
    public static boolean isValidCameraView(ExtraBundle.StereoMainCameraView stereoMainCameraView) {
        return stereoMainCameraView != ExtraBundle.StereoMainCameraView.UNKNOWN;
    }

    private void applyStereoMainCameraView(ExtraBundle.StereoMainCameraView stereoMainCameraView) {
        nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_MAIN_CAMERA_VIEW,
                stereoMainCameraView.getValue());
    }

    /**
     * Static bridge called by StereoConfigConsumer in every mode other than 0.
     */
    public static void setStereoDeviceType(SecImageCodecNode secImageCodecNode,
                                           ExtraBundle.StereoDeviceType stereoDeviceType) {
        secImageCodecNode.applyStereoDeviceType(stereoDeviceType);
    }

    private void applyStereoDeviceType(ExtraBundle.StereoDeviceType stereoDeviceType) {
        nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_DEVICE_TYPE,
                stereoDeviceType.getValue());
    }

    /**
     * Tests the bit with value 4. For example, 5 (binary 101) gives true and 3 (binary 011) gives
     * false; a null flag throws on unboxing.
     */
    public static boolean hasFlag4(Integer flag) {
        return (flag & 0x4) != 0;
    }

    public static void applyFrameWatermark(SecImageCodecNode secImageCodecNode, ExtraBundle extras, Integer num) {
        secImageCodecNode.setFrameWatermarkInfo(extras);
    }

    /**
     * Does nothing when WATERMARK_CONFIG is absent or its type is not FRAME. For a FRAME
     * watermark, WATERMARK_FRAME_INFO must be present: requireNonNull throws a
     * NullPointerException that is not caught here. A missing or non-integer JSON field raises
     * JSONException, which is only logged, so the native command is skipped.
     */
    private void setFrameWatermarkInfo(@NonNull ExtraBundle extras) {
        JSONObject watermarkInfo
                = extras.get(ExtraBundle.WATERMARK_CONFIG);
        try {
            if (watermarkInfo == null) {
                return;
            }
            Watermark.WatermarkType watermarkType = Watermark.WatermarkType.parse(
                    watermarkInfo.getString("watermarkType"));
            if (watermarkType != Watermark.WatermarkType.FRAME) {
                return;
            }

            JSONObject frameInfo = extras.get(ExtraBundle.WATERMARK_FRAME_INFO);
            Objects.requireNonNull(frameInfo);
            int frameWidth = frameInfo.getInt("frameWidth");
            int frameHeight = frameInfo.getInt("frameHeight");
            JSONObject picturePosition = frameInfo.getJSONObject("picturePosition");
            // Built from the edges, not from origin and size. For example, left 0, top 100, right
            // 1080 and bottom 1540 describe a 1080x1440 picture area inside the frame.
            Rect pictureRect = new Rect(
                    picturePosition.getInt("left"),
                    picturePosition.getInt("top"),
                    picturePosition.getInt("right"),
                    picturePosition.getInt("bottom"));
            CLog.d(getNodeTag(), "setFrameWatermarkInfo: frameWidth=%d, "
                            + "frameHeight=%d, pictureRect=%s",
                    frameWidth, frameHeight, pictureRect);
            nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_FRAME_WATERMARK_INFO,
                    frameWidth, frameHeight, pictureRect);
        } catch (JSONException e) {
            CLog.e(getNodeTag(), "setFrameWatermarkInfo: Failed to parse watermark info", e);
        }
    }

    /**
     * The EV defaults to 0 when GAIN_MAP_SUB_IMAGE_EV is absent. It is sent before the sub image
     * buffer, so the native side has the EV when the image arrives; the sub image shares the main
     * image's JPEG metadata.
     */
    private void setSubImageForGainMap(@NonNull ExtraBundle extras, @NonNull ImageBuffer imageBuffer,
                                       @NonNull JpegUtils.JpegMetadata metadata) {
        Integer value = Optional.ofNullable(extras.get(ExtraBundle.GAIN_MAP_SUB_IMAGE_EV))
                .orElse(0);
        CLog.i(getNodeTag(), "encode - setSubImageForGainMap = info [ev %d, %s]",
                value, imageBuffer.getImageInfo().toSimpleString());

        nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_SUB_IMAGE_EV_FOR_GAIN_MAP, value);
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_SUB_IMAGE_FOR_GAIN_MAP,
                new BufferInfo(imageBuffer, imageInfo), metadata);
    }

    @Override
    public DirectBuffer encode(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extras) {
        CLog.i(getNodeTag(), "encode: " + imageBuffer);
        ImageInfo originalInfo = imageBuffer.getImageInfo();
        // May return the caller's buffer itself or a different processed buffer. The finally block
        // releases only the latter, so the caller keeps ownership of its own buffer.
        ImageBuffer processedImage = getInputImageBuffer(imageBuffer, extras, originalInfo);
        ImageInfo processedInfo = processedImage.getImageInfo();

        try {
            // The input format comes from the processed buffer, not the original, because that is
            // the buffer actually passed as the main image. It is set before the configuration is
            // pushed natively, so the native side sees it.
            mCodecConfiguration.setInputFormat(processedInfo.getFormat().getValue());
            nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_CONFIGURATION,
                    mCodecConfiguration);
            // The camera view is forwarded only if the filter accepts it. The device type below is
            // forwarded whenever present; both reach native code before the main image is set.
            Optional.ofNullable(
                    extras.get(ExtraBundle.STEREO_MAIN_CAMERA_VIEW)).filter(
                    new DispatchingPredicate(12)).ifPresent(
                    new StereoConfigConsumer(this, 0));
            Optional.ofNullable(
                    extras.get(ExtraBundle.STEREO_DEVICE_TYPE)).ifPresent(
                    new StereoConfigConsumer(this, 1));

            BufferInfo bufferInfo = new BufferInfo(processedImage, processedInfo);
            JpegUtils.JpegMetadata metadata = getJpegMetadata(originalInfo, processedInfo, extras);
            byte[] xmpData = extras.get(ExtraBundle.XMP_DATA);
            // A false result is reported through onError(2), but the method still goes on to the
            // later steps and to start encoding.
            if (!nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_MAIN_IMAGE, bufferInfo, metadata, xmpData)) {
                CLog.e(getNodeTag(), "encode failed - set main image failed");
                mNodeCallback.onError(2);
            }

            // Either the requested output format or the extra original format marks the capture as
            // JPEG_R; HEIC_ULTRAHDR below uses the same two checks.
            boolean isJpegR = SemImageFormat.JPEG_R.getValue() == mCodecConfiguration.getOutputFormat() ||
                    SemImageFormat.JPEG_R.getValue() == mCodecConfiguration.getExtraOriginalFormat();

            boolean isHeicUltraHdr = SemImageFormat.HEIC_ULTRAHDR.getValue() == mCodecConfiguration.getOutputFormat() ||
                    SemImageFormat.HEIC_ULTRAHDR.getValue() == mCodecConfiguration.getExtraOriginalFormat();

            // The shot mode, processing flags and gain-map sub image are sent only for these two
            // formats. setDistortionApplied runs only when a gain-map sub image is present.
            if(isJpegR || isHeicUltraHdr) {
                setShotMode(originalInfo.getCaptureMetadata());
                Optional.ofNullable(
                        extras.get(ExtraBundle.PROCESSING_FLAGS)).filter(
                        new DispatchingPredicate(13)).ifPresent(
                        new DispatchConsumer(12, this, extras));
                ImageBuffer gainMapSubImage = extras.get(ExtraBundle.GAIN_MAP_SUB_IMAGE);
                if (gainMapSubImage == null) {
                    CLog.i(getNodeTag(), "encode - gainMapSubImage is null.");
                } else {
                    setSubImageForGainMap(extras, gainMapSubImage, metadata);
                    setDistortionApplied(extras);
                }
            }

            // Both rectified stereo images reuse the main image's metadata and XMP data; the depth
            // image below is sent with metadata only.
            ImageBuffer stereoMainRectifiedImage = extras.get(ExtraBundle.STEREO_MAIN_RECTIFIED_IMAGE);
            if (stereoMainRectifiedImage != null) {
                CLog.i(getNodeTag(), "encode - stereoMainRectifiedImage");
                nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_MAIN_IMAGE,
                        new BufferInfo(stereoMainRectifiedImage, stereoMainRectifiedImage.getImageInfo()),
                        metadata, xmpData);
            }

            ImageBuffer stereoSubRectifiedImage = extras.get(ExtraBundle.STEREO_SUB_RECTIFIED_IMAGE);
            if (stereoSubRectifiedImage != null) {
                CLog.i(getNodeTag(), "encode - stereoSubRectifiedImage");
                nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_SUB_IMAGE,
                        new BufferInfo(stereoSubRectifiedImage, stereoSubRectifiedImage.getImageInfo()),
                        metadata, xmpData);
            }

            ImageBuffer stereoDepthImage = extras.get(ExtraBundle.STEREO_DEPTH_IMAGE);
            if (stereoDepthImage != null) {
                nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_DEPTH,
                        new BufferInfo(stereoDepthImage, stereoDepthImage.getImageInfo()),
                        metadata);
            }

            byte[] panoramaXmpData = extras.get(ExtraBundle.PANORAMA_XMP_DATA);
            if (panoramaXmpData != null) {
                CLog.i(getNodeTag(), "encode - setPanoramaXmpData");
                nativeCall(NATIVE_COMMAND_IMAGE_CODEC_SET_PANORAMA_XMP_DATA, panoramaXmpData);
            }

            // A null result is reported with onError(2) and still returned, so callers must handle
            // null.
            DirectBuffer encodedBuffer = nativeCall(NATIVE_COMMAND_IMAGE_CODEC_START_ENCODING,
                    bufferInfo, metadata);
            if (encodedBuffer == null) {
                CLog.e(getNodeTag(), "encode failed");
                mNodeCallback.onError(2);
            }
            return encodedBuffer;
        } finally {
            // Runs on normal return and on exceptions alike. It releases only a processed buffer
            // that differs from the input, as judged by equals, so the caller's buffer is never
            // released here.
            if (!processedImage.equals(imageBuffer)) {
                CLog.i(getNodeTag(),
                        "encode: cropped input image(buffer=%d) is released",
                        processedImage.hashCode());
                processedImage.release();
            }
        }
    }

    /**
     * Returns the input buffer unchanged, with no raw processing.
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extras) {
        return inputBuffer;
    }

    static {

        // Each command pairs a numeric id with the parameter types its nativeCall must supply, in
        // order. The empty anonymous subclasses keep the generic result type available at runtime.
        NATIVE_COMMAND_IMAGE_CODEC_SET_MAIN_IMAGE = new NativeNode.Command<Boolean>(101,
                BufferInfo.class, JpegUtils.JpegMetadata.class, byte[].class) {
        };

        NATIVE_COMMAND_IMAGE_CODEC_SET_SUB_IMAGE_FOR_GAIN_MAP
                = new NativeNode.Command<Void>(102,
                BufferInfo.class, JpegUtils.JpegMetadata.class) {
        };

        NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_MAIN_IMAGE = new NativeNode.Command<Void>(103,
                BufferInfo.class, JpegUtils.JpegMetadata.class, byte[].class) {
        };

        NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_SUB_IMAGE = new NativeNode.Command<Void>(104,
                BufferInfo.class, JpegUtils.JpegMetadata.class, byte[].class) {
        };

        NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_DEPTH = new NativeNode.Command<Void>(105,
                BufferInfo.class, JpegUtils.JpegMetadata.class) {};

        NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_MAIN_CAMERA_VIEW
                = new NativeNode.Command<Void>(106,
                Integer.class) {
        };

        NATIVE_COMMAND_IMAGE_CODEC_SET_STEREO_DEVICE_TYPE
                = new NativeNode.Command<Void>(107, Integer.class) {};

        NATIVE_COMMAND_IMAGE_CODEC_SET_FRAME_WATERMARK_INFO
                = new NativeNode.Command<Void>(108, Integer.class,
                Integer.class, Rect.class) {
        };

        NATIVE_COMMAND_IMAGE_CODEC_SET_PANORAMA_XMP_DATA
                = new NativeNode.Command<Void>(109, byte[].class) {
        };
    }
}
