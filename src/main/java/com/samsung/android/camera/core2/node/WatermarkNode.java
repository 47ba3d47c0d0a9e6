/*
 * Blends a watermark into YUV_420_888 still captures; JPEG, HEIC and RAW pictures pass through
 * untouched. processPictureYuv takes one of two paths. If a JSON config is present and there is no
 * WatermarkInfo, it goes to processWatermarkConfig, which either frames the picture or overlays a
 * bitmap. Otherwise the WatermarkInfo bitmap is turned against the capture orientation, placed
 * through an alignment table, converted to NV21 with a per-pixel alpha array, and blended natively
 * into the rented picture buffer. mWatermarkSize and mAlphaOfWatermark carry state between these
 * steps, so getRotatedBitmap must run before getWatermarkPosition, getNV21 and
 * mergeWatermarkImage. The synchronized process and release methods keep those fields from being
 * shared across calls.
 */
package com.samsung.android.camera.core2.node;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.node.watermark.processor.FrameWatermarkProcessor;
import com.samsung.android.camera.core2.watermark.OverlayWatermark;
import com.samsung.android.camera.core2.watermark.Watermark;
import com.samsung.android.camera.core2.watermark.WatermarkFactory;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.DumpUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.json.JSONObject;

@RequiredCaptureMetadata(keys = { CaptureMetadataKey.JPEG_ORIENTATION })
public class WatermarkNode extends Node {
    // Used as the log tag and as the base that a NodeTagComposer extends into the node tag.
    private static final String WATERMARK_TAG = "WatermarkNode";

    private final WatermarkNodeCallback mNodeCallback;
    private final Context mContext;
    // Owned by this node and released in release; it builds the bigger framed buffer on the frame
    // path.
    private final FrameWatermarkProcessor mFrameProcessor = new FrameWatermarkProcessor();

    // Even-rounded size of the last rotated bitmap, set by getRotatedBitmap; getNV21 reads it to
    // size the conversion and mergeWatermarkImage reads it as the blend extent.
    private Size mWatermarkSize;
    // One alpha value (0 to 255) per watermark pixel, refilled by every getNV21 call and handed to
    // the native blend alongside the NV21 bytes.
    private short[] mAlphaOfWatermark;

    // onError is raised on every failed blend and on a missing picture size; the picture itself is
    // then returned as null or unchanged.
    public interface WatermarkNodeCallback extends NodeCallback {
        void onError();
    }

    public static class WatermarkInitParam {
        public final CamCapability camCapability;
        public final Context context;
        // The makers and composers pass true or false here; neither they nor the node show what it
        // switches, so it is only kept.
        public final boolean flag;

        /**
         * Both short constructors leave the context null, and a node without a context never takes
         * the JSON config path.
         */
        public WatermarkInitParam(CamCapability camCapability) {
            this(null, camCapability, false);
        }

        public WatermarkInitParam(CamCapability camCapability, boolean flag) {
            this(null, camCapability, flag);
        }

        public WatermarkInitParam(Context context, CamCapability camCapability, boolean flag) {
            this.context = context;
            this.camCapability = camCapability;
            this.flag = flag;
        }

        /**
         * Shows only the identity hash of the capability, which tells two params apart in logs
         * without printing the capability.
         */
        @Override
        public final String toString() {
            return String.format(Locale.UK, "WatermarkInitParam - camCapability(%s)", Integer.toHexString(System.identityHashCode(camCapability)));
        }
    }

    // Converts packed ARGB pixels into NV21: a full Y plane of width*height bytes, then one
    // interleaved V,U row for every two pixel rows. It also stores each pixel's alpha in
    // mAlphaOfWatermark, which the caller must size to width*height first. Pixels are taken two at
    // a time and rows are paired, so width and height are assumed even; getRotatedBitmap rounds
    // the size down to make them so. argb must be packed with a row stride equal to width.
    private void encodeYUV420SP(byte[] yuv, int[] argb, int width, int height) {
        final int frameSize = width * height;
        int yIndex = 0;
        int R, G, B, Y, U, V;
        int index = 0;

        for (int j = 0; j < height; j++) {
            // every two rows share one interleaved chroma row after the Y plane
            int uvIndex = frameSize + (j >> 1) * width;
            for (int ii = 0; ii < width; ii += 2) {
                // Worked value: white (255,255,255) gives Y = (8060*255 + 934) >> 13 = 251, and
                // the U and V weights each sum to zero, so both come out as 128.
                R = (argb[index] & 0x00ff0000) >> 16;
                G = (argb[index] & 0x0000ff00) >> 8;
                B = (argb[index] & 0x000000ff) >> 0;

                // fixed-point RGB to YUV with 13 fractional bits
                Y = ((2449 * R + 4809 * G + 802 * B + 934) >> 13);
                V = ((4096 * R - 3432 * G - 664 * B + 128) >> 13) + 128;
                U = ((-1384 * R - 2712 * G + 4096 * B + 128) >> 13) + 128;
                // The unsigned shift keeps the top byte in 0 to 255, even for opaque pixels where
                // the int is negative.
                mAlphaOfWatermark[index] = (short) ((argb[index] & 0xFF000000) >>> 24);

                R = (argb[index + 1] & 0x00ff0000) >> 16;
                G = (argb[index + 1] & 0x0000ff00) >> 8;
                B = (argb[index + 1] & 0x000000ff) >> 0;
                int YY = ((2449 * R + 4809 * G + 802 * B + 934) >> 13);
                int VV = ((4096 * R - 3432 * G - 664 * B + 128) >> 13) + 128;
                int UU = ((-1384 * R - 2712 * G + 4096 * B + 128) >> 13) + 128;
                mAlphaOfWatermark[index + 1] = (short) ((argb[index + 1] & 0xFF000000) >>> 24);

                index += 2;
                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                // meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                // pixel AND every other scanline.
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : Math.min(Y, 255));
                // Y is clamped to a byte range, but U and V are not clamped before the byte cast.
                yuv[yIndex++] = (byte) ((YY < 0) ? 0 : Math.min(YY, 255));

                // An even row stores half of the sum of its pair average and the byte already
                // there, which is zero in a fresh array from getNV21. The odd row that follows
                // writes to the same chroma row and replaces those bytes with its own pair
                // average.
                if ((j % 2) == 0) {
                    yuv[uvIndex] = (byte) (((V + VV) >> 1) + yuv[uvIndex] >> 1);  // V
                    uvIndex++;
                    yuv[uvIndex] = (byte) (((U + UU) >> 1) + yuv[uvIndex] >> 1);  // U
                    uvIndex++;
                } else {
                    yuv[uvIndex++] = (byte) ((V + VV) >> 1);  // V
                    yuv[uvIndex++] = (byte) ((U + UU) >> 1);  // U
                }
            }
        }
    }

    // Reads only the top-left mWatermarkSize region of the bitmap, so an odd trailing column or
    // row is dropped. The alpha array is replaced on each call.
    private byte[] getNV21(Bitmap inputBitmap) {
        final int inputWidth = mWatermarkSize.getWidth();
        final int inputHeight = mWatermarkSize.getHeight();
        CLog.i(WATERMARK_TAG, "getNV21 inputWidth = " + inputWidth + "  inputHeight = " + inputHeight);

        int[] argb = new int[inputWidth * inputHeight];
        mAlphaOfWatermark = new short[inputWidth * inputHeight];
        // A stride of inputWidth packs rows back to back, matching the index walk in
        // encodeYUV420SP.
        inputBitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

        byte[] yuv = new byte[ImageUtils.getNV21BufferSize(inputWidth, inputHeight)];
        encodeYUV420SP(yuv, argb, inputWidth, inputHeight);

        // The dump file name carries the even-rounded size, e.g. watermarkImage_300x150.nv21.
        if (DumpUtils.isDumpCaptureImageEnabled()) {
            DumpUtils.dumpToFile(ByteBuffer.wrap(yuv), String.format(Locale.UK, "watermarkImage_%dx%d.nv21", inputWidth, inputHeight));
        }
        return yuv;
    }

    // Turns the bitmap by the inverse of the orientation, so 90 becomes 270 and 0 stays 0 rather
    // than 360. The returned bitmap keeps its full size; only mWatermarkSize is rounded down to
    // even, e.g. 301x151 is recorded as 300x150.
    private Bitmap getRotatedBitmap(Bitmap bitmap, int degree) {
        Bitmap rotatedBitmap = ImageUtils.rotateBitmap(bitmap, (360 - degree) % 360);
        mWatermarkSize = new Size(rotatedBitmap.getWidth() % 2 == 0 ? rotatedBitmap.getWidth() : rotatedBitmap.getWidth() - 1,
                rotatedBitmap.getHeight() % 2 == 0 ? rotatedBitmap.getHeight() : rotatedBitmap.getHeight() - 1);
        return rotatedBitmap;
    }

    // Fills an alignment's positions map with one top-left point per orientation, then looks up
    // the entry for orientationDegree. Only the exact values 0, 90, 180 and 270 match; any other
    // degree, e.g. 360 or -90, falls back to the DEGREE_0 point.
    private Point getWatermarkPosition(Size pictureSize, Size bitmapSize, WatermarkInfo watermarkInfo, int orientationDegree) {
        CLog.i(WATERMARK_TAG, "getWatermarkPosition: pictureSize=%dx%d, watermarkSize=%dx%d, imageOrientation=%d",
                pictureSize.getWidth(), pictureSize.getHeight(),
                bitmapSize.getWidth(), bitmapSize.getHeight(),
                orientationDegree);

        final WatermarkInfo.Margin margin = watermarkInfo.margin;
        final WatermarkAlignment alignment;
        // The alignment subclasses compute the same fields, so the placement comes only from which
        // fields each case stores. For example, TOP_LEFT at 90 degrees uses (leftRotated,
        // bottomRotated). Any alignment without its own case takes the default, bottom-left,
        // branch.
        switch (watermarkInfo.alignment) {
            case TOP_LEFT: {
                alignment = new AlignmentTopLeft(pictureSize, bitmapSize, margin);
                alignment.positions.put(ImageOrientation.DEGREE_0, new Point(alignment.left, alignment.top));
                alignment.positions.put(ImageOrientation.DEGREE_90, new Point(alignment.leftRotated, alignment.bottomRotated));
                alignment.positions.put(ImageOrientation.DEGREE_180, new Point(alignment.right, alignment.bottom));
                alignment.positions.put(ImageOrientation.DEGREE_270, new Point(alignment.rightRotated, alignment.topRotated));
                break;
            }
            case TOP_CENTER: {
                alignment = new AlignmentTopCenter(pictureSize, bitmapSize, margin);
                alignment.positions.put(ImageOrientation.DEGREE_0, new Point(alignment.centerX, alignment.top));
                alignment.positions.put(ImageOrientation.DEGREE_90, new Point(alignment.leftRotated, alignment.centerY));
                alignment.positions.put(ImageOrientation.DEGREE_180, new Point(alignment.centerX, alignment.bottom));
                alignment.positions.put(ImageOrientation.DEGREE_270, new Point(alignment.rightRotated, alignment.centerY));
                break;
            }
            case TOP_RIGHT: {
                alignment = new AlignmentTopRight(pictureSize, bitmapSize, margin);
                alignment.positions.put(ImageOrientation.DEGREE_0, new Point(alignment.right, alignment.top));
                alignment.positions.put(ImageOrientation.DEGREE_90, new Point(alignment.leftRotated, alignment.topRotated));
                alignment.positions.put(ImageOrientation.DEGREE_180, new Point(alignment.left, alignment.bottom));
                alignment.positions.put(ImageOrientation.DEGREE_270, new Point(alignment.rightRotated, alignment.bottomRotated));
                break;
            }
            default: {
                alignment = new AlignmentBottomLeft(pictureSize, bitmapSize, margin);
                alignment.positions.put(ImageOrientation.DEGREE_0, new Point(alignment.left, alignment.bottom));
                alignment.positions.put(ImageOrientation.DEGREE_90, new Point(alignment.rightRotated, alignment.bottomRotated));
                alignment.positions.put(ImageOrientation.DEGREE_180, new Point(alignment.right, alignment.top));
                alignment.positions.put(ImageOrientation.DEGREE_270, new Point(alignment.leftRotated, alignment.topRotated));
                break;
            }
            case BOTTOM_CENTER: {
                alignment = new AlignmentBottomCenter(pictureSize, bitmapSize, margin);
                alignment.positions.put(ImageOrientation.DEGREE_0, new Point(alignment.centerX, alignment.bottom));
                alignment.positions.put(ImageOrientation.DEGREE_90, new Point(alignment.rightRotated, alignment.centerY));
                alignment.positions.put(ImageOrientation.DEGREE_180, new Point(alignment.centerX, alignment.top));
                alignment.positions.put(ImageOrientation.DEGREE_270, new Point(alignment.leftRotated, alignment.centerY));
                break;
            }
            case BOTTOM_RIGHT: {
                alignment = new AlignmentBottomRight(pictureSize, bitmapSize, margin);
                alignment.positions.put(ImageOrientation.DEGREE_0, new Point(alignment.right, alignment.bottom));
                alignment.positions.put(ImageOrientation.DEGREE_90, new Point(alignment.rightRotated, alignment.topRotated));
                alignment.positions.put(ImageOrientation.DEGREE_180, new Point(alignment.left, alignment.top));
                alignment.positions.put(ImageOrientation.DEGREE_270, new Point(alignment.leftRotated, alignment.bottomRotated));
                break;
            }
        }

        // Pick the position for the current image orientation
        Point point = alignment.positions.get(Arrays.stream(ImageOrientation.values())
                                                    .filter(orientation -> ImageOrientation.matchesDegree(orientationDegree, orientation))
                                                    .findAny()
                                                    .orElse(ImageOrientation.DEGREE_0));

        CLog.i(WATERMARK_TAG, "getWatermarkPosition: margin=(lr:%d,tb:%d), watermarkPos=(%d,%d)",
                margin.leftRight, margin.topBottom, point.x, point.y);
        return point;
    }

    // Returns false, without touching the buffer, when no watermark size was recorded, when the
    // position is null, or when the top-left point lies at or beyond the picture's width or
    // height.
    private boolean mergeWatermarkImage(byte[] yuv, ImageInfo inputImageInfo, Point pos, ByteBuffer sourceDataBuffer) {
        boolean ret = true;
        CLog.i(WATERMARK_TAG, "mergeWatermarkImage using ByteBuffer E");
        if (mWatermarkSize == null || pos == null) {
            ret = false;
            CLog.e(WATERMARK_TAG, "mergeWatermarkImage fail");
        } else {
            int srcImgWidth = inputImageInfo.getSize().getWidth();
            int srcImgHeight = inputImageInfo.getSize().getHeight();
            int srcImgRowStride = inputImageInfo.getStrideInfo().getRowStride();
            int srcImgHeightSlice = inputImageInfo.getStrideInfo().getHeightSlice();
            int wWidth = mWatermarkSize.getWidth();
            int wHeight = mWatermarkSize.getHeight();
            CLog.i(WATERMARK_TAG, "mergeWatermarkImage : srcImgRowStride=%d, srcImgHeightSlice=%d, srcImgWidth=%d, srcImgHeight=%d",
                    srcImgRowStride, srcImgHeightSlice, srcImgWidth, srcImgHeight);
            if (pos.x >= srcImgWidth || pos.y >= srcImgHeight) {
                CLog.e(WATERMARK_TAG, "mergeWatermarkImage fail: position(%d, %d) is invalid.", pos.x, pos.y);
                ret = false;
            } else {
                // The native call takes sizes as height then width, for both the watermark and the
                // picture, and receives the row stride and height slice of the picture buffer.
                ImageUtils.nativeBlendImage(sourceDataBuffer, yuv, mAlphaOfWatermark, wHeight, wWidth, pos.x, pos.y, srcImgRowStride, srcImgHeightSlice, srcImgHeight, srcImgWidth);
                CLog.i(WATERMARK_TAG, "mergeWatermarkImage using ByteBuffer X");
            }
        }
        return ret;
    }

    // The init param's context serves the JSON config path; reconfigure ignores its argument.
    public WatermarkNode(WatermarkInitParam watermarkInitParam, WatermarkNodeCallback callback) {
        this(WATERMARK_TAG, watermarkInitParam, callback);
    }

    /**
     * The node tag is the composer's result for WATERMARK_TAG, as the chain composers build it.
     */
    public WatermarkNode(NodeTagComposer tagComposer, WatermarkInitParam watermarkInitParam, WatermarkNodeCallback callback) {
        this(tagComposer.compose(WATERMARK_TAG).toString(), watermarkInitParam, callback);
    }

    // Only the context is kept from the init param. A null param or callback fails the checks
    // here, so later code never tests mNodeCallback for null.
    private WatermarkNode(String tag, WatermarkInitParam watermarkInitParam, WatermarkNodeCallback callback) {
        super(NodeId.NODE_WATERMARK, tag, false);
        ConditionChecker.checkNotNull(watermarkInitParam, "watermarkInitParam");
        ConditionChecker.checkNotNull(callback, "callback");
        mNodeCallback = callback;
        mContext = watermarkInitParam.context;
    }

    public void reconfigure(WatermarkInitParam p) {
        // NO-OP
    }

    @Override
    public synchronized ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        CLog.i(WATERMARK_TAG, "processPictureYuv E");
        final WatermarkInfo watermarkInfo = (WatermarkInfo) extraBundle.get(ExtraBundle.WATERMARK_INFO);
        final boolean isBokehSefData = extraBundle.get(ExtraBundle.BOKEH_SEF_DATA) != null;
        final JSONObject watermarkConfig = extraBundle.get(ExtraBundle.WATERMARK_CONFIG);
        // The config path needs all four conditions; for instance, a config with no context falls
        // to the skip below, because WatermarkInfo is also absent.
        if (watermarkInfo == null && !isBokehSefData && watermarkConfig != null && mContext != null) {
            return processWatermarkConfig(imageBuffer, extraBundle, watermarkConfig);
        }
        if (watermarkInfo == null || isBokehSefData) {
            CLog.i(WATERMARK_TAG, "processPictureYuv X: skip, watermarkInfo = " + watermarkInfo
                    + ", isBokehSefData = " + isBokehSefData);
            return imageBuffer;
        }

        final Size pictureSize = imageBuffer.getImageInfo().getSize();
        if (pictureSize == null) {
            CLog.e(WATERMARK_TAG, "processPictureYuv X - failed because pictureSize is null");
            Bitmap bitmap = watermarkInfo.bitmap;
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            mNodeCallback.onError();
            return imageBuffer;
        }
        CaptureMetadata captureMetadata = imageBuffer.getImageInfo().getCaptureMetadata();
        // The explicit WATERMARK_ORIENTATION extra wins over the capture's JPEG_ORIENTATION, the
        // key the class annotation requires. Optional.orElse evaluates its argument, so the
        // metadata lookup runs even when the extra is set.
        Integer watermarkOrientation = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.WATERMARK_ORIENTATION))
                .orElse((Integer) SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_ORIENTATION));
        if (watermarkOrientation == null) {
            watermarkOrientation = 0;
            CLog.e(WATERMARK_TAG, "processPictureYuv - [ERROR] CaptureResult.JPEG_ORIENTATION is null.");
        }
        CLog.i(WATERMARK_TAG, "processPictureYuv - watermarkOrientation=%d", watermarkOrientation);

        // Must come before the position lookup, because it sets mWatermarkSize, which is passed
        // there as the watermark size.
        Bitmap rotatedBitmap = getRotatedBitmap(watermarkInfo.bitmap, watermarkOrientation);
        Point pos = getWatermarkPosition(pictureSize, mWatermarkSize, watermarkInfo, watermarkOrientation);
        ByteBuffer sourceDataBuffer = imageBuffer.rentByteBuffer();
        // The rented buffer is rewound so the native blend addresses it from the start of the
        // picture.
        sourceDataBuffer.rewind();
        // Formats other than YUV_420_888 and YCBCR_P010 fall past both branches: nothing is
        // blended, but the buffer is still returned and the bitmap recycled.
        if (imageBuffer.getImageInfo().getFormat() == SemImageFormat.YUV_420_888) {
            byte[] yuv = getNV21(rotatedBitmap);
            if (!mergeWatermarkImage(yuv, imageBuffer.getImageInfo(), pos, sourceDataBuffer)) {
                CLog.e(WATERMARK_TAG, "processPictureYuv X - failed to mergeWatermarkImage");
                imageBuffer.returnByteBuffer(sourceDataBuffer);
                Bitmap bitmap = watermarkInfo.bitmap;
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                mNodeCallback.onError();
                return null;
            }

            // Same marker as markWatermarkData, so the SEF node learns that the picture carries a
            // watermark.
            Map sefParams = (Map) extraBundle.getOrPut(ExtraBundle.SEF_NODE_PARAM_MAP, new HashMap<>());
            sefParams.put(SefNode.SefNodeParam.WATERMARK_DATA, "Watermark_Info".getBytes(Charset.defaultCharset()));
        } else if (imageBuffer.getImageInfo().getFormat() == SemImageFormat.YCBCR_P010) {
            CLog.e(WATERMARK_TAG, "YCbCrP010 format is not supported");
            imageBuffer.returnByteBuffer(sourceDataBuffer);
            Bitmap bitmap = watermarkInfo.bitmap;
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            mNodeCallback.onError();
            return null;
        }
        // The buffer is handed back before the bitmap is recycled, on the success path as on the
        // failure paths above.
        imageBuffer.returnByteBuffer(sourceDataBuffer);
        Bitmap bitmap = watermarkInfo.bitmap;
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        CLog.i(WATERMARK_TAG, "processPictureYuv X");
        return imageBuffer;
    }

    /**
     * The makers' JSON config (ExtraBundle.WATERMARK_CONFIG) drawn through WatermarkFactory: an
     * overlay (made from the picture's size: the node's metadata holds only the orientation) comes
     * back turned into the picture with its top-left corner, and is blended there. A frame (laid out
     * as the picture is held: its size turned by the orientation) grows the picture: its processor
     * composes frame, picture and texts into a new buffer of the frame's size.
     */
    private ImageBuffer processWatermarkConfig(ImageBuffer imageBuffer, ExtraBundle extraBundle, JSONObject watermarkConfig) {
        final ImageInfo imageInfo = imageBuffer.getImageInfo();
        final Size pictureSize = imageInfo.getSize();
        // Skips pictures with no size or in formats other than YUV_420_888, returning the input
        // unchanged and raising no error.
        if (pictureSize == null || imageInfo.getFormat() != SemImageFormat.YUV_420_888) {
            CLog.i(WATERMARK_TAG, "processWatermarkConfig X: skip, pictureSize = " + pictureSize);
            return imageBuffer;
        }
        // The type is parsed from the "watermarkType" string; if the key is absent, optString
        // gives an empty string.
        if (Watermark.WatermarkType.parse(watermarkConfig.optString("watermarkType")) == Watermark.WatermarkType.FRAME) {
            Watermark frame = WatermarkFactory.create(mContext, watermarkConfig,
                    new WatermarkIngredients.Builder(WatermarkIngredients.Usage.STILL_CAPTURE, pictureSize).build());
            // On the frame path the result is the processor's new buffer, not imageBuffer, and no
            // bitmap is blended here.
            ImageBuffer framed = mFrameProcessor.process(imageBuffer, frame);
            frame.apply();
            markWatermarkData(extraBundle);
            return framed;
        }
        // Every type that is not a frame is taken as an overlay and cast to OverlayWatermark.
        WatermarkIngredients ingredients = new WatermarkIngredients.Builder(WatermarkIngredients.Usage.STILL_CAPTURE, pictureSize).build();
        Watermark watermark = WatermarkFactory.create(mContext, watermarkConfig, ingredients);
        OverlayWatermark overlay = (OverlayWatermark) watermark;
        // Turning by 0 leaves the bitmap's orientation as it is; the call serves to record its
        // even-rounded size in mWatermarkSize before getNV21 and the merge.
        Bitmap bitmap = getRotatedBitmap(overlay.getOverlayBitmap(), 0);
        ByteBuffer sourceDataBuffer = imageBuffer.rentByteBuffer();
        sourceDataBuffer.rewind();
        boolean merged = mergeWatermarkImage(getNV21(bitmap), imageInfo, overlay.getPosition(), sourceDataBuffer);
        // The buffer goes back before the merge result is checked, so it is returned on both
        // outcomes.
        imageBuffer.returnByteBuffer(sourceDataBuffer);
        watermark.apply();
        if (!merged) {
            CLog.e(WATERMARK_TAG, "processWatermarkConfig X - failed to mergeWatermarkImage");
            mNodeCallback.onError();
            return null;
        }
        markWatermarkData(extraBundle);
        return imageBuffer;
    }

    /** Tells the SEF node that the picture carries a watermark, as processPictureYuv does. */
    private static void markWatermarkData(ExtraBundle extraBundle) {
        Map sefParams = (Map) extraBundle.getOrPut(ExtraBundle.SEF_NODE_PARAM_MAP, new HashMap<>());
        sefParams.put(SefNode.SefNodeParam.WATERMARK_DATA, "Watermark_Info".getBytes(Charset.defaultCharset()));
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // Synchronized like processPictureYuv, so releasing cannot clear the alpha array or free the
    // frame processor in the middle of a blend.
    @Override
    public synchronized void release() {
        mAlphaOfWatermark = null;
        mFrameProcessor.release();
        super.release();
    }

    // Holds every candidate coordinate for one picture and watermark size; getWatermarkPosition
    // picks four of them into positions, keyed by orientation.
    public abstract static class WatermarkAlignment {
        public final HashMap<ImageOrientation, Point> positions = new HashMap<>();

        // Even-aligned coordinates; the *Rotated values use the other margin for 90/270 degree orientations.
        public final int top;           // top/bottom margin
        public final int topRotated;    // left/right margin
        public final int centerY;
        public final int bottom;        // imageHeight - watermarkHeight - top/bottom margin
        public final int bottomRotated; // imageHeight - watermarkHeight - left/right margin
        public final int left;          // left/right margin
        public final int leftRotated;   // top/bottom margin
        public final int centerX;
        public final int right;         // imageWidth - watermarkWidth - left/right margin
        public final int rightRotated;  // imageWidth - watermarkWidth - top/bottom margin

        /**
         * Worked example: a 4000x3000 picture, a 600x200 watermark and margins topBottom 51,
         * leftRight 30 give top 50, topRotated 30, bottom 2748, right 3370, rightRotated 3348,
         * centerX 1700 and centerY 1400.
         */
        public WatermarkAlignment(Size imageSize, Size watermarkSize, WatermarkInfo.Margin margin) {
            int imageWidth = imageSize.getWidth();
            int imageHeight = imageSize.getHeight();
            int watermarkWidth = watermarkSize.getWidth();
            int watermarkHeight = watermarkSize.getHeight();

            int verticalMargin = margin.topBottom;
            int horizontalMargin = margin.leftRight;

            // "& -2" clears the lowest bit, rounding down to even so that positions match the 2x2
            // chroma sampling of NV21; e.g. 51 becomes 50, and a negative -3 becomes -4.
            top = verticalMargin & -2;
            topRotated = horizontalMargin & -2;
            // The centers ignore the margins and use halves rounded down, e.g. (3000/2 - 201/2) =
            // 1400.
            centerY = (((imageHeight / 2) - (watermarkHeight / 2)) & -2);
            bottom = (imageHeight - watermarkHeight - verticalMargin) & -2;
            bottomRotated = (imageHeight - watermarkHeight - horizontalMargin) & -2;
            left = topRotated;
            leftRotated = top;
            centerX = (((imageWidth / 2) - (watermarkWidth / 2)) & -2);
            right = (imageWidth - watermarkWidth - horizontalMargin) & -2;
            rightRotated = (imageWidth - watermarkWidth - verticalMargin) & -2;
        }
    }

    public enum ImageOrientation {
        DEGREE_0(0),
        DEGREE_90(90),
        DEGREE_180(180),
        DEGREE_270(270);

        private final int degree;

        ImageOrientation(int degree) {
            this.degree = degree;
        }

        /**
         * Exact equality only, so callers must pass a normalised degree; getWatermarkPosition
         * falls back to DEGREE_0 when nothing matches.
         */
        public static boolean matchesDegree(int degree, ImageOrientation orientation) {
            return orientation.degree == degree;
        }
    }

    // The six alignment subclasses add nothing to WatermarkAlignment; each serves as a label, and
    // the switch in getWatermarkPosition decides which fields it places.
    public static class AlignmentTopLeft extends WatermarkAlignment {
        public AlignmentTopLeft(Size imageSize, Size watermarkSize, WatermarkInfo.Margin margin) {
            super(imageSize, watermarkSize, margin);
        }
    }

    public static class AlignmentTopCenter extends WatermarkAlignment {
        public AlignmentTopCenter(Size imageSize, Size watermarkSize, WatermarkInfo.Margin margin) {
            super(imageSize, watermarkSize, margin);
        }
    }

    public static class AlignmentTopRight extends WatermarkAlignment {
        public AlignmentTopRight(Size imageSize, Size watermarkSize, WatermarkInfo.Margin margin) {
            super(imageSize, watermarkSize, margin);
        }
    }

    public static class AlignmentBottomLeft extends WatermarkAlignment {
        public AlignmentBottomLeft(Size imageSize, Size watermarkSize, WatermarkInfo.Margin margin) {
            super(imageSize, watermarkSize, margin);
        }
    }

    public static class AlignmentBottomCenter extends WatermarkAlignment {
        public AlignmentBottomCenter(Size imageSize, Size watermarkSize, WatermarkInfo.Margin margin) {
            super(imageSize, watermarkSize, margin);
        }
    }

    public static class AlignmentBottomRight extends WatermarkAlignment {
        public AlignmentBottomRight(Size imageSize, Size watermarkSize, WatermarkInfo.Margin margin) {
            super(imageSize, watermarkSize, margin);
        }
    }
}
