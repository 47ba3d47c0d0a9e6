/*
 * Static helpers for camera frames held as ImageBuffer, DirectBuffer, ByteBuffer, Image or Bitmap.
 * They cover buffer sizes for packed and padded NV21 and P010, worst-case JPEG sizes, repacking
 * strided YUV into packed layouts, YUV/RGB conversion, native resizing, reading Exif and HEIC
 * thumbnails and dates, and orientation and ratio arithmetic. Heavy pixel work goes to native
 * methods of the library loaded in the static initializer. The wrappers check their arguments,
 * rent a ByteBuffer from each ImageBuffer or DirectBuffer they take, call the native method, hand
 * the buffers back and turn a native result of 0 into true and anything else into a logged false.
 * The repacking conversions then give the destination a StrideInfo built from the size alone, so
 * the size helpers and later conversions see no padding; the static fields are only final
 * constants, a log tag and the library loader.
 */
package com.samsung.android.camera.core2.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.SystemClock;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.renderscript.Toolkit;
import com.google.android.renderscript.YuvFormat;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.media.SemHEIFCodec;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public class ImageUtils {
    /**
     * The non-zero direction values are distinct single bits (1, 2, 4, 8), so several directions
     * can be OR-ed into one int, with 0 meaning none is known.
     */
    public static final int IMAGE_PROCESSING_DIRECTION_DOWN = 8;
    public static final int IMAGE_PROCESSING_DIRECTION_LEFT = 2;
    public static final int IMAGE_PROCESSING_DIRECTION_RIGHT = 1;
    public static final int IMAGE_PROCESSING_DIRECTION_UNKNOWN = 0;
    public static final int IMAGE_PROCESSING_DIRECTION_UP = 4;
    /**
     * Width over height as getRatio computes it; a 1920x1080 size gives exactly this float, and
     * 1440x1080 gives IMAGE_RATIO_4_3.
     */
    public static final float IMAGE_RATIO_16_9 = 1.7777778f;
    public static final float IMAGE_RATIO_4_3 = 1.3333334f;
    /**
     * Same value compareRatio uses as a literal: two ratios closer than this count as equal.
     */
    public static final float IMAGE_RATIO_TOLERANCE = 0.02f;
    private static final int NO_ERROR = 0;
    /**
     * The same 512 that getPaddedNV21BufferSize passes to alignUp as a literal.
     */
    private static final int NV21_IMAGE_SIZE_ALIGN = 512;
    /**
     * Same value getRGBAMakerSize returns as a literal.
     */
    private static final int RGBA_MAKER_SIZE = 32;
    /**
     * The same 512 that getPaddedP010BufferSize passes to alignUp as a literal.
     */
    private static final int YCBCR_P010_IMAGE_SIZE_ALIGN = 512;
    /**
     * Declared before the static block so the loader exists when load() runs during class
     * initialization.
     */
    private static final DynamicLibraryLoader LIBRARY_LOADER = new DynamicLibraryLoader("imageutils-jni");
    private static final CLog.Tag TAG = new CLog.Tag("ImageUtils");
    /**
     * Worst-case bits per pixel for JPEG, 11 entries indexed 0 to 10 by estimateJpegBufferSize
     * from the quality; dividing by 8 there turns them into bytes per pixel.
     */
    private static final float[] WORSTCASE_JPEG_BPP = {6.26f, 6.49f, 6.75f, 7.04f, 7.37f, 7.73f, 8.23f, 8.84f, 9.77f, 11.3f, 12.0f};
    /**
     * Three bytes, R, G and B, per pixel; convertToRGB writes its rows with this layout but uses
     * the literal 3.
     */
    private static final int BYTES_PER_RGB_PIX = 3;

    static {
        // Runs once at class initialization, so it runs before any static method of this class can
        // be called, native ones included.
        ImageUtils.LIBRARY_LOADER.load();
    }

    /**
     * Writes the buffer's remaining bytes to filePath; an IOException is logged and swallowed, so
     * the caller gets no sign of failure.
     */
    public static void dumpImage(ByteBuffer byteBuffer, String filePath) {
        CLog.i(TAG, "dumpImage: filePath=" + filePath + " capacity=" + byteBuffer.capacity());
        // Opening with append set to false replaces an existing file; try-with-resources closes
        // the channel and the stream even when the write throws.
        try (FileOutputStream fileOutputStream = new FileOutputStream(filePath, false); FileChannel fileChannel = fileOutputStream.getChannel()) {
            // FileChannel.write takes the bytes from the buffer's position up to its limit, so a
            // buffer already read to its end writes nothing.
            fileChannel.write(byteBuffer);
            // Puts the position back at 0 for the caller; this happens only when the write did not
            // throw.
            byteBuffer.rewind();
        } catch (IOException iOException) {
            CLog.e(TAG, "Got exception " + iOException);
        }
    }

    /**
     * Returns the Exif-embedded JPEG thumbnail as a SimpleImage with a direct buffer, or the empty
     * SimpleImage for a null argument; the buffer inside is null when the JPEG has no thumbnail.
     */
    public static SimpleImage extractThumbnailFromJpeg(ImageBuffer buffer) {
        if (buffer == null) {
            return SimpleImage.emptySimpleImage();
        }

        // Reads capacity() bytes after a rewind and rewinds again, so the caller's buffer ends at
        // position 0 whatever its position was before.
        byte[] imageBytes = new byte[buffer.capacity()];
        buffer.rewind();
        buffer.get(imageBytes);
        buffer.rewind();

        ByteArrayInputStream byteStream = new ByteArrayInputStream(imageBytes);
        Size thumbnailSize = null;
        byte[] thumbnailBytes = null;
        try {
            ExifInterface exif = new ExifInterface(byteStream);
            thumbnailBytes = exif.getThumbnail();

            String thumbnailWidth = exif.getAttribute(ExifInterface.TAG_THUMBNAIL_IMAGE_WIDTH);
            String thumbnailHeight = exif.getAttribute(ExifInterface.TAG_THUMBNAIL_IMAGE_LENGTH);
            // Both Exif tags must be present; with only one, the size comes from the capture
            // metadata instead.
            if (thumbnailWidth != null && thumbnailHeight != null) {
                thumbnailSize = new Size(Integer.parseInt(thumbnailWidth), Integer.parseInt(thumbnailHeight));
            } else {
                // Falls back to the JPEG_THUMBNAIL_SIZE the capture result reported for this
                // buffer, which may itself be null.
                thumbnailSize = (Size) SemCaptureResult.get(buffer.getImageInfo().getCaptureMetadata(), CaptureResult.JPEG_THUMBNAIL_SIZE);
                CLog.w(TAG, "extractThumbnailFromJpeg - size info of jpeg Exif is null ("
                        + thumbnailWidth + "x" + thumbnailHeight + "), so get from CaptureMetadata : " + thumbnailSize);
            }
        } catch (Exception e) {
            CLog.w(TAG, "Could not read exif tags from : " + e);
        }

        ByteBuffer thumbnailBuffer = null;
        if (thumbnailBytes != null) {
            // A direct copy rewound to 0, so the caller can read it from the start without
            // flipping.
            thumbnailBuffer = ByteBuffer.allocateDirect(thumbnailBytes.length);
            thumbnailBuffer.put(thumbnailBytes);
            thumbnailBuffer.rewind();
        } else {
            CLog.e(TAG, "there is no JPEG compressed thumbnail");
        }
        return new SimpleImage(thumbnailBuffer, SemImageFormat.JPEG, thumbnailSize);
    }

    /**
     * Reads DateTimeOriginal and SubSecTime from the Exif of the buffer's bytes; returns null only
     * for a null buffer.
     */
    public static CaptureDateTime getCaptureDateTime(ImageBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        byte[] imageBytes = new byte[buffer.capacity()];
        buffer.rewind();
        buffer.get(imageBytes);
        buffer.rewind();

        ByteArrayInputStream inputStream = new ByteArrayInputStream(imageBytes);
        // These defaults survive only when the ExifInterface constructor throws IOException; once
        // it succeeds, a missing tag makes getAttribute return null, so either field of the result
        // can be null.
        String subSecTime = "0000";
        String dateTime = "1900:01:01 00:00:00";

        try {
            ExifInterface exifInterface = new ExifInterface(inputStream);
            subSecTime = exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME);
            dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
        } catch (IOException e) {
            CLog.e(TAG, "Could not read exif tags from : " + e);
        }
        return new CaptureDateTime(dateTime, subSecTime);
    }

    /**
     * A null size gives 0; otherwise the packed size width*height*3/2, as no stride is passed.
     */
    public static int getNV21BufferSize(Size size) {
        return size == null ? 0 : ImageUtils.getNV21BufferSize(size.getWidth(), size.getHeight(), null);
    }

    /**
     * A null size gives 0; otherwise the packed P010 size width*height*3.
     */
    public static int getYCbCrP010BufferSize(Size size) {
        return size == null ? 0 : ImageUtils.getYCbCrP010BufferSize(size.getWidth(), size.getHeight(), null);
    }

    /**
     * Resizes strided NV21 into packed NV21 in native code; srcPaddedWidth and srcPaddedHeight
     * describe the source's padded layout while srcWidth and srcHeight are the visible area.
     * Returns false on a null buffer, any dimension below 1 or a non-zero native result.
     */
    public static boolean quramResizeNV21ToPackedNV21(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight, int srcPaddedWidth, int srcPaddedHeight, int dstWidth, int dstHeight, QuramResizeType ... resizeTypes) {
        if (src == null || dst == null) {
            CLog.e(TAG, "quramResizeNV21ToPackedNV21 - src buffer(%s) or dst buffer(%s) is null", src, dst);
            return false;
        }
        if (srcWidth < 1 || srcHeight < 1) {
            CLog.e(TAG, "quramResizeNV21ToPackedNV21 - srcWidth(%s) or srcHeight(%d) is invalid", srcWidth, srcHeight);
            return false;
        }
        if (srcPaddedWidth < 1 || srcPaddedHeight < 1) {
            CLog.e(TAG, "quramResizeNV21ToPackedNV21 - srcPaddedWidth(%s) or srcPaddedHeight(%d) is invalid", srcPaddedWidth, srcPaddedHeight);
            return false;
        }
        if (dstWidth >= 1 && dstHeight >= 1) {
            // Only the first resize type counts and any extra ones are ignored; with none given
            // the default, LANCZOS, is used.
            QuramResizeType quramResizeType = resizeTypes.length > 0 ? resizeTypes[0] : QuramResizeType.getDefaultType();
            int result = ImageUtils.nativeQuramResizeNV21ToPackedNV21(src, dst, srcWidth, srcHeight, srcPaddedWidth, srcPaddedHeight, dstWidth, dstHeight, quramResizeType.getTypeId());
            // The native side reports success as 0; any other value is logged and turned into
            // false.
            if (result != 0) {
                CLog.e(TAG, "quramResizeNV21ToPackedNV21 - nativeQuramResizeNV21ToPackedNV21 fail(%d)", result);
                return false;
            }
            return true;
        }
        CLog.e(TAG, "quramResizeNV21ToPackedNV21 - dstWidth(%s) or dstHeight(%d) is invalid", dstWidth, dstHeight);
        return false;
    }

    /**
     * Same checks and resize-type choice as the NV21-to-packed resize, with the output written as
     * RGBA; swapChannels is passed through unchanged to the native call.
     */
    public static boolean quramResizeNV21ToRGBA(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight, int srcPaddedWidth, int srcPaddedHeight, int dstWidth, int dstHeight, boolean swapChannels, QuramResizeType ... resizeTypes) {
        if (src == null || dst == null) {
            CLog.e(TAG, "quramResizeNV21ToRGBA - src buffer(%s) or dst buffer(%s) is null", src, dst);
            return false;
        }
        if (srcWidth < 1 || srcHeight < 1) {
            CLog.e(TAG, "quramResizeNV21ToRGBA - srcWidth(%s) or srcHeight(%d) is invalid", srcWidth, srcHeight);
            return false;
        }
        if (srcPaddedWidth < 1 || srcPaddedHeight < 1) {
            CLog.e(TAG, "quramResizeNV21ToRGBA - srcPaddedWidth(%s) or srcPaddedHeight(%d) is invalid", srcPaddedWidth, srcPaddedHeight);
            return false;
        }
        if (dstWidth >= 1 && dstHeight >= 1) {
            QuramResizeType quramResizeType = resizeTypes.length > 0 ? resizeTypes[0] : QuramResizeType.getDefaultType();
            int result = ImageUtils.nativeQuramResizeNV21ToRGBA(src, dst, srcWidth, srcHeight, srcPaddedWidth, srcPaddedHeight, dstWidth, dstHeight, swapChannels, quramResizeType.getTypeId());
            if (result != 0) {
                CLog.e(TAG, "quramResizeNV21ToRGBA - nativeQuramResizeNV21ToRGBA fail(%d)", result);
                return false;
            }
            return true;
        }
        CLog.e(TAG, "quramResizeNV21ToRGBA - dstWidth(%s) or dstHeight(%d) is invalid", dstWidth, dstHeight);
        return false;
    }

    /**
     * Resizes packed NV21 to packed NV21; no padded dimensions are taken, so the source must
     * already be packed.
     */
    public static boolean quramResizePackedNV21(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, QuramResizeType ... resizeTypes) {
        if (src == null || dst == null) {
            CLog.e(TAG, "quramResizePackedNV21 - src buffer(%s) or dst buffer(%s) is null", src, dst);
            return false;
        }
        if (srcWidth < 1 || srcHeight < 1) {
            CLog.e(TAG, "quramResizePackedNV21 - srcWidth(%s) or srcHeight(%d) is invalid", srcWidth, srcHeight);
            return false;
        }
        if (dstWidth < 1 || dstHeight < 1) {
            CLog.e(TAG, "quramResizePackedNV21 - dstWidth(%s) or dstHeight(%d) is invalid", dstWidth, dstHeight);
            return false;
        }
        QuramResizeType quramResizeType = resizeTypes.length > 0 ? resizeTypes[0] : QuramResizeType.getDefaultType();
        int result = ImageUtils.nativeQuramResizePackedNV21(src, dst, srcWidth, srcHeight, dstWidth, dstHeight, quramResizeType.getTypeId());
        if (result != 0) {
            CLog.e(TAG, "quramResizePackedNV21 - nativeQuramResizePackedNV21 fail(%d)", result);
            return false;
        }
        return true;
    }

    /**
     * Resizes RGBA to RGBA with the same argument checks; swapChannels goes to the native call
     * unchanged.
     */
    public static boolean quramResizeRGBA(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean swapChannels, QuramResizeType ... resizeTypes) {
        if (src == null || dst == null) {
            CLog.e(TAG, "quramResizeRGBA - src buffer(%s) or dst buffer(%s) is null", src, dst);
            return false;
        }
        if (srcWidth < 1 || srcHeight < 1) {
            CLog.e(TAG, "quramResizeRGBA - srcWidth(%s) or srcHeight(%d) is invalid", srcWidth, srcHeight);
            return false;
        }
        if (dstWidth < 1 || dstHeight < 1) {
            CLog.e(TAG, "quramResizeRGBA - dstWidth(%s) or dstHeight(%d) is invalid", dstWidth, dstHeight);
            return false;
        }
        QuramResizeType quramResizeType = resizeTypes.length > 0 ? resizeTypes[0] : QuramResizeType.getDefaultType();
        int result = ImageUtils.nativeQuramResizeRGBA(src, dst, srcWidth, srcHeight, dstWidth, dstHeight, swapChannels, quramResizeType.getTypeId());
        if (result != 0) {
            CLog.e(TAG, "quramResizeRGBA - nativeQuramResizeRGBA fail(%d)", result);
            return false;
        }
        return true;
    }

    /**
     * Rotates by degree and then, only when a side of the result is more than twice the desired
     * size, cuts a centred strip of the desired size along that side. With degree 0 the input is
     * returned unchanged and nothing is cut; a null bitmap is dereferenced.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int desiredWidth, int desiredHeight, int degree) {
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            CLog.v(TAG, "rotateBitmap-->degree= " + degree + ",bitmap.getWidth()= " + bitmap.getWidth() + ",bitmap.getHeight()= " + bitmap.getHeight());
            CLog.v(TAG, "rotateBitmap-->desiredHeight= " + desiredHeight + ",(bitmap.getHeight() - desiredHeight) / 2= " + (bitmap.getHeight() - desiredHeight) / 2);
            // Example: rotating a 100x4000 bitmap by 90 gives 4000x100; with desiredWidth 1000,
            // 4000 > 2000 so the strip starts at x = (4000-1000)/2 = 1500 and is 1000 wide. A side
            // up to twice the desired size is kept whole.
            if (bitmap.getWidth() > desiredWidth * 2) {
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - desiredWidth) / 2, 0, desiredWidth, bitmap.getHeight());
            }
            if (bitmap.getHeight() > desiredHeight * 2) {
                bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - desiredHeight) / 2, bitmap.getWidth(), desiredHeight);
            }
        }
        return bitmap;
    }

    /**
     * Public and called directly, with no Java wrapper in this class to check its arguments.
     */
    public static native boolean nativeBlendImage(ByteBuffer image, byte[] overlay, short[] blendTable, int width, int height, int overlayWidth, int overlayHeight, int left, int top, int right, int bottom);

    /**
     * Each int-returning native below reports 0 for success; the Java wrappers log any other value
     * and return false.
     */
    private static native int nativeConvertFlexibleYuv420888ToPackedNV21(ByteBuffer[] planes, ByteBuffer dst, int width, int height, int[] rowStrides, int[] pixelStrides);

    private static native int nativeConvertNV21ToPackedNV21(ByteBuffer src, ByteBuffer dst, int width, int height, int rowStride, int heightSlice);

    private static native int nativeConvertPackedNV21ToRGBA(ByteBuffer src, ByteBuffer dst, int width, int height, boolean swapChannels);

    private static native int nativeConvertPackedNV21ToRGBA_Partial(ByteBuffer src, ByteBuffer dst, int srcOffset, int width, int height, int partialWidth, int partialHeight, boolean swapChannels, int partialX, int partialY);

    private static native int nativeConvertYCbCrP010ToPackedYCbCrP010(ByteBuffer src, ByteBuffer dst, int width, int height, int rowStride, int heightSlice);

    /**
     * Reached only through getExifDataBuffer, which passes the metadata through and returns the
     * native result unchanged.
     */
    private static native byte[] nativeGetExifDataBuffer(JpegUtils.JpegMetadata metadata);

    private static native long nativeGetPlaneOffset(ByteBuffer basePlane, ByteBuffer nextPlane);

    private static native boolean nativeIsValidEncodedBuffer(ByteBuffer buffer, int format);

    private static native int nativeQuramResizeNV21ToPackedNV21(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight, int srcPaddedWidth, int srcPaddedHeight, int dstWidth, int dstHeight, int resizeType);

    private static native int nativeQuramResizeNV21ToRGBA(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight, int srcPaddedWidth, int srcPaddedHeight, int dstWidth, int dstHeight, boolean swapChannels, int resizeType);

    private static native int nativeQuramResizePackedNV21(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int resizeType);

    private static native int nativeQuramResizeRGBA(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean swapChannels, int resizeType);

    // Converts one Y/U/V triple to RGB (BT.601) and writes it at the given offset.
    public static void yuvToRgb(byte[] yuv, int offset, byte[] rgb) {
        if (yuv == null || rgb == null) {
            return;
        }
        // Only yuv[0], yuv[1] and yuv[2] are read, as Y, U and V; the offset applies to rgb alone,
        // where R, G and B go to offset, offset+1 and offset+2. A null array returns without
        // writing.
        float y = yuv[0] & 0xff;
        float u = yuv[1] & 0xff;
        float v = (yuv[2] & 0xff) - 128.0f;
        float uOffset = u - 128.0f;
        // Each channel is clamped to 0..255 before the cast. Example: Y=100, U=128, V=200 gives
        // v=72 and uOffset=0, so R=100+100.944, kept as 200, G=100-51.418, kept as 48, and B=100.
        rgb[offset] = (byte) (int) Math.max(0.0f, Math.min(255.0f, 1.402f * v + y));
        rgb[offset + 1] = (byte) (int) Math.max(0.0f, Math.min(255.0f, y - 0.34414f * uOffset - v * 0.71414f));
        rgb[offset + 2] = (byte) (int) Math.max(0.0f, Math.min(255.0f, uOffset * 1.772f + y));
    }

    /**
     * Without a stride, or with a packed one, the size is width*height*3/2, e.g. 1920x1080 gives
     * 3,110,400.
     */
    public static int getNV21BufferSize(int width, int height, StrideInfo strideInfo) {
        if (strideInfo == null || strideInfo.isPackedFormat()) {
            return width * height * 3 / 2;
        }
        // Padded layout: a luma plane of rowStride*heightSlice bytes, then height/2 chroma rows of
        // rowStride bytes each. Example: rowStride 2048, heightSlice 1536 and height 1080 give
        // 3,145,728 + 1,105,920 = 4,251,648.
        int bufferSize = strideInfo.getRowStride() * strideInfo.getHeightSlice();
        return (bufferSize += strideInfo.getRowStride() * height / 2);
    }

    public static int getNV21BufferSize(int width, int height) {
        return ImageUtils.getNV21BufferSize(width, height, null);
    }

    /**
     * Same layout rule as getNV21BufferSize with two bytes per sample; the row stride is expected
     * in bytes.
     */
    public static int getYCbCrP010BufferSize(int width, int height, StrideInfo strideInfo) {
        if (strideInfo == null || strideInfo.isPackedFormat()) {
            // Two bytes per sample times 1.5 samples per pixel, e.g. 1920x1080 gives 6,220,800.
            return width * height * 3;
        }
        int bufferSize = strideInfo.getRowStride() * strideInfo.getHeightSlice();
        return (bufferSize += strideInfo.getRowStride() * height / 2);
    }

    /**
     * DirectBuffer form of quramResizePackedNV21; the ByteBuffer overload does all the argument
     * checks.
     */
    public static boolean quramResizePackedNV21(DirectBuffer src, DirectBuffer dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, QuramResizeType ... resizeTypes) {
        if (src == null || dst == null) {
            CLog.e(TAG, "quramResizePackedNV21 - src buffer(%s) or dst buffer(%s) is null", src, dst);
            return false;
        }
        // The rented buffers are handed back after the call on both the success and failure paths,
        // because the ByteBuffer overload returns rather than throws on bad arguments.
        ByteBuffer srcBuffer = src.rentByteBuffer();
        ByteBuffer dstBuffer = dst.rentByteBuffer();
        boolean result = ImageUtils.quramResizePackedNV21(srcBuffer, dstBuffer, srcWidth, srcHeight, dstWidth, dstHeight, resizeTypes);
        src.returnByteBuffer(srcBuffer);
        dst.returnByteBuffer(dstBuffer);
        return result;
    }

    /**
     * DirectBuffer form of quramResizeRGBA, renting and returning both buffers around the
     * ByteBuffer overload.
     */
    public static boolean quramResizeRGBA(DirectBuffer src, DirectBuffer dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean swapChannels, QuramResizeType ... resizeTypes) {
        if (src == null || dst == null) {
            CLog.e(TAG, "quramResizeRGBA - src buffer(%s) or dst buffer(%s) is null", src, dst);
            return false;
        }
        ByteBuffer srcBuffer = src.rentByteBuffer();
        ByteBuffer dstBuffer = dst.rentByteBuffer();
        boolean result = ImageUtils.quramResizeRGBA(srcBuffer, dstBuffer, srcWidth, srcHeight, dstWidth, dstHeight, swapChannels, resizeTypes);
        src.returnByteBuffer(srcBuffer);
        dst.returnByteBuffer(dstBuffer);
        return result;
    }

    /**
     * DirectBuffer form of quramResizeNV21ToPackedNV21, renting and returning both buffers around
     * the ByteBuffer overload.
     */
    public static boolean quramResizeNV21ToPackedNV21(DirectBuffer src, DirectBuffer dst, int srcWidth, int srcHeight, int srcPaddedWidth, int srcPaddedHeight, int dstWidth, int dstHeight, QuramResizeType ... resizeTypes) {
        if (src == null || dst == null) {
            CLog.e(TAG, "quramResizeNV21ToPackedNV21 - src buffer(%s) or dst buffer(%s) is null", src, dst);
            return false;
        }
        ByteBuffer srcBuffer = src.rentByteBuffer();
        ByteBuffer dstBuffer = dst.rentByteBuffer();
        boolean result = ImageUtils.quramResizeNV21ToPackedNV21(srcBuffer, dstBuffer, srcWidth, srcHeight, srcPaddedWidth, srcPaddedHeight, dstWidth, dstHeight, resizeTypes);
        src.returnByteBuffer(srcBuffer);
        dst.returnByteBuffer(dstBuffer);
        return result;
    }

    /**
     * DirectBuffer form of quramResizeNV21ToRGBA, renting and returning both buffers around the
     * ByteBuffer overload.
     */
    public static boolean quramResizeNV21ToRGBA(DirectBuffer src, DirectBuffer dst, int srcWidth, int srcHeight, int srcPaddedWidth, int srcPaddedHeight, int dstWidth, int dstHeight, boolean swapChannels, QuramResizeType ... resizeTypes) {
        if (src == null || dst == null) {
            CLog.e(TAG, "quramResizeNV21ToRGBA - src buffer(%s) or dst buffer(%s) is null", src, dst);
            return false;
        }
        ByteBuffer srcBuffer = src.rentByteBuffer();
        ByteBuffer dstBuffer = dst.rentByteBuffer();
        boolean result = ImageUtils.quramResizeNV21ToRGBA(srcBuffer, dstBuffer, srcWidth, srcHeight, srcPaddedWidth, srcPaddedHeight, dstWidth, dstHeight, swapChannels, resizeTypes);
        src.returnByteBuffer(srcBuffer);
        dst.returnByteBuffer(dstBuffer);
        return result;
    }

    /**
     * Builds the Exif-style capture time from the sensor timestamp in nanoseconds plus a
     * wall-clock boot time, instead of reading it from an encoded image.
     */
    public static CaptureDateTime getCaptureDateTime(CaptureMetadata captureMetadata, ExtraBundle extraBundle) {
        // A result without SENSOR_TIMESTAMP counts as 0, so the capture time then equals the boot
        // time.
        long sensorTimestamp = Optional.ofNullable((Long) SemCaptureResult.get(captureMetadata, CaptureResult.SENSOR_TIMESTAMP)).orElse(0L);
        // Wall-clock time of boot, used to turn the sensor timestamp into a capture time
        long bootTimeMillis = Optional.of(extraBundle).map(bundle -> (Long) bundle.get(ExtraBundle.BOOT_TIME_MILLIS)).orElse(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        // The conversion truncates to whole milliseconds. Example: 2,500,400,000 ns gives 2500 ms,
        // and a boot time of 1,000,000 ms gives 1,002,500.
        long captureTimeMillis = TimeUnit.MILLISECONDS.convert(sensorTimestamp, TimeUnit.NANOSECONDS) + bootTimeMillis;
        // SimpleDateFormat uses the default time zone, so the string is local time; Locale.UK
        // keeps the digits and separators fixed, matching the Exif layout.
        String dateTime = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.UK).format(new Date(captureTimeMillis));
        long millisPerSecond = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS);
        // Milliseconds within the second, zero-padded to three digits: 1,002,500 gives "500", and
        // a remainder of 7 gives "007".
        String subSecTime = String.format(Locale.UK, "%03d", captureTimeMillis % millisPerSecond);
        return new CaptureDateTime(dateTime, subSecTime);
    }

    /**
     * Copies the ImageBuffer into a heap buffer, rewinds that copy so the whole content is
     * written, and rewinds the ImageBuffer afterwards.
     */
    public static void dumpImage(ImageBuffer imageBuffer, String filePath) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(imageBuffer.capacity());
        imageBuffer.get(byteBuffer);
        byteBuffer.rewind();
        ImageUtils.dumpImage(byteBuffer, filePath);
        imageBuffer.rewind();
    }

    /**
     * Returns the input unchanged for degree 0 or a null bitmap, and also when the rotated copy
     * cannot be allocated.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (degree != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            // Rotates about the bitmap's centre; createBitmap with filter set to true smooths the
            // resampled pixels.
            matrix.setRotate((float) degree, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                // keep the unrotated bitmap when there is not enough memory
            }
        }
        return bitmap;
    }

    /**
     * Reads the Exif thumbnail from the stream; returns null for a null stream, on IOException, or
     * when there is no thumbnail, and otherwise a direct buffer rewound to 0.
     */
    public static ByteBuffer extractThumbnailFromJpeg(ByteArrayInputStream inputStream) {
        byte[] thumbnailBytes;
        if (inputStream == null) {
            return null;
        }
        try {
            thumbnailBytes = new ExifInterface(inputStream).getThumbnail();
        } catch (IOException iOException) {
            CLog.e(TAG, "Could not read exif tags from : " + iOException);
            return null;
        }
        ByteBuffer thumbnailBuffer = null;
        if (thumbnailBytes != null) {
            thumbnailBuffer = ByteBuffer.allocateDirect(thumbnailBytes.length);
            thumbnailBuffer.put(thumbnailBytes);
            thumbnailBuffer.rewind();
        } else {
            CLog.e(TAG, "there is no JPEG compressed thumbnail");
        }
        return thumbnailBuffer;
    }

    /**
     * Feeds the buffer's bytes to the stream overload; a null buffer gives null.
     */
    public static ByteBuffer extractThumbnailFromJpeg(ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return null;
        }
        ByteArrayInputStream inputStream;
        // For an array-backed buffer the stream reads the backing array from arrayOffset to its
        // end without copying, and the buffer's position is not touched.
        if (byteBuffer.hasArray()) {
            inputStream = new ByteArrayInputStream(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.array().length - byteBuffer.arrayOffset());
        } else {
            // Reads capacity() bytes from position 0, which needs the limit at capacity; the
            // position is left at the end, not rewound.
            byte[] imageBytes = new byte[byteBuffer.capacity()];
            byteBuffer.rewind();
            byteBuffer.get(imageBytes);
            inputStream = new ByteArrayInputStream(imageBytes);
        }
        return ImageUtils.extractThumbnailFromJpeg(inputStream);
    }

    /**
     * Wraps the array in a stream without copying; null gives null.
     */
    public static ByteBuffer extractThumbnailFromJpeg(byte[] imageBytes) {
        return imageBytes == null ? null : ImageUtils.extractThumbnailFromJpeg(new ByteArrayInputStream(imageBytes));
    }

    /**
     * Lets ExifInterface open the file itself; null path, IOException or a missing thumbnail all
     * give null.
     */
    public static ByteBuffer extractThumbnailFromJpeg(final String filePath) {
        byte[] thumbnailBytes;
        if (filePath == null) {
            return null;
        }
        try {
            thumbnailBytes = new ExifInterface(filePath).getThumbnail();
        } catch (IOException iOException) {
            CLog.e(TAG, "Could not read exif tags from : " + iOException);
            return null;
        }
        ByteBuffer thumbnailBuffer = null;
        if (thumbnailBytes != null) {
            thumbnailBuffer = ByteBuffer.allocateDirect(thumbnailBytes.length);
            thumbnailBuffer.put(thumbnailBytes);
            thumbnailBuffer.rewind();
        } else {
            CLog.e(TAG, "there is no JPEG compressed thumbnail");
        }
        return thumbnailBuffer;
    }

    /**
     * Allocation happens only when buffer is null, sized by the format's getBufferSize for size
     * and the ImageInfo's stride; a given array is returned as it is, even if it is too small.
     */
    public static byte[] allocateByteBuffer(byte[] buffer, ImageInfo imageInfo, Size size) {
        if (buffer == null) {
            buffer = new byte[imageInfo.getFormat().getBufferSize(size, imageInfo.getStrideInfo())];
        }
        return buffer;
    }

    /**
     * Same reuse-or-allocate rule as allocateByteBuffer; the result is rewound either way, so
     * writes start at 0.
     */
    public static DirectBuffer allocateDirectBuffer(DirectBuffer directBuffer, ImageInfo imageInfo, Size size) {
        if (directBuffer == null) {
            directBuffer = DirectBuffer.allocate(imageInfo.getFormat().getBufferSize(size, imageInfo.getStrideInfo()));
        }
        directBuffer.rewind();
        return directBuffer;
    }

    /**
     * Reuse-or-allocate as in allocateDirectBuffer, returning a rewound direct ByteBuffer.
     */
    public static ByteBuffer allocateDirectByteBuffer(ByteBuffer byteBuffer, ImageInfo imageInfo, Size size) {
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocateDirect(imageInfo.getFormat().getBufferSize(size, imageInfo.getStrideInfo()));
        }
        byteBuffer.rewind();
        return byteBuffer;
    }

    /**
     * A new buffer is created with imageInfo; a reused one gets imageInfo set on it, so both paths
     * end with the same info and position 0. A reused buffer's capacity is not checked.
     */
    public static ImageBuffer allocateImageBuffer(ImageBuffer imageBuffer, ImageInfo imageInfo, Size size) {
        if (imageBuffer == null) {
            imageBuffer = ImageBuffer.allocate(imageInfo.getFormat().getBufferSize(size, imageInfo.getStrideInfo()), imageInfo);
        } else {
            imageBuffer.setImageInfo(imageInfo);
        }
        imageBuffer.rewind();
        return imageBuffer;
    }

    /**
     * The inverse of getImageOrientation within 0..359: an image orientation of 90 gives 270, and
     * 0 gives 360 % 360 = 0.
     */
    public static int getObjectOrientation(int orientation, int lensFacing, int sensorOrientation) {
        return (360 - ImageUtils.getImageOrientation(orientation, lensFacing, sensorOrientation)) % 360;
    }

    /**
     * Example: 1.7777778 against 1.76 differs by about 0.0178, under 0.02, so the two match.
     */
    public static boolean compareRatio(float ratio, float otherRatio) {
        return Math.abs(ratio - otherRatio) < 0.02f;
    }

    /**
     * Converts an Image that must have format YUV_420_888 into packed NV21 in imageBuffer, whose
     * capacity must hold width*height*3/2 bytes. On any failure imageBuffer's ImageInfo is left as
     * it was.
     */
    public static boolean convertFlexibleYuv420888ToPackedNV21(Image image, ImageBuffer imageBuffer) {
        if (image == null || imageBuffer == null) {
            CLog.e(TAG, "convertFlexibleYuv420888ToPackedNV21 - source image (%s) or dst buffer(%s) is null", image, imageBuffer);
            return false;
        }
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            CLog.e(TAG, "convertFlexibleYuv420888ToPackedNV21 - source image format(%d) is not YUV_420_888", image.getFormat());
            return false;
        }
        // Example: a 4000x3000 image needs 18,000,000 bytes; a smaller capacity is refused before
        // any native work.
        if (ImageUtils.getNV21BufferSize(image.getWidth(), image.getHeight()) > imageBuffer.capacity()) {
            CLog.e(TAG, "convertFlexibleYuv420888ToPackedNV21 - dst buffer capacity(%d) is too small", imageBuffer.capacity());
            return false;
        }
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer[] planeBuffers = new ByteBuffer[3];
        int[] rowStrides = new int[3];
        int[] pixelStrides = new int[3];
        Size size = new Size(image.getWidth(), image.getHeight());
        // YUV_420_888 images carry three planes, which fills the three-slot arrays; row and pixel
        // strides go to native code per plane, so both planar and interleaved chroma layouts are
        // passed on as they are.
        for (int i = 0; i < planes.length; ++i) {
            planeBuffers[i] = planes[i].getBuffer();
            rowStrides[i] = planes[i].getRowStride();
            pixelStrides[i] = planes[i].getPixelStride();
        }
        // Only the destination is rented; the plane buffers come straight from the Image and are
        // not rewound here.
        ByteBuffer byteBuffer = imageBuffer.rentByteBuffer();
        int result = ImageUtils.nativeConvertFlexibleYuv420888ToPackedNV21(planeBuffers, byteBuffer, size.getWidth(), size.getHeight(), rowStrides, pixelStrides);
        imageBuffer.returnByteBuffer(byteBuffer);
        if (result != 0) {
            CLog.e(TAG, "convertFlexibleYuv420888ToPackedNV21 - nativeConvertFlexibleYuv420888ToPackedNV21 fail(%d)", result);
            return false;
        }
        // The info is first taken from the Image, and its stride is then replaced with a packed
        // one; the order matters because setImageInfo would otherwise leave whatever stride it
        // derives.
        imageBuffer.setImageInfo(image, null);
        imageBuffer.getImageInfo().setStrideInfo(new StrideInfo(size));
        return true;
    }

    /**
     * Copies a strided frame into imageBuffer2 as packed NV21. The source ImageInfo needs a size,
     * the format SemImageFormat.YUV_420_888 and a StrideInfo, and the destination needs at least
     * width*height*3/2 bytes of capacity.
     */
    public static boolean convertNV21ToPackedNV21(ImageBuffer imageBuffer, ImageBuffer imageBuffer2) {
        if (imageBuffer == null || imageBuffer2 == null) {
            CLog.e(TAG, "convertNV21ToPackedNV21 - source buffer (%s) or dst buffer(%s) is null", imageBuffer, imageBuffer2);
            return false;
        }
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Size size = imageInfo.getSize();
        if (size == null) {
            CLog.e(TAG, "convertNV21ToPackedNV21 - source imageSize is null");
            return false;
        }
        SemImageFormat format = imageInfo.getFormat();
        // A null format throws NullPointerException here instead of returning false.
        Objects.requireNonNull(format);
        if (format != SemImageFormat.YUV_420_888) {
            CLog.e(TAG, "convertNV21ToPackedNV21 - source format(%s) is not Yuv_420_888", imageInfo.getFormat());
            return false;
        }
        if (ImageUtils.getNV21BufferSize(size) > imageBuffer2.capacity()) {
            CLog.e(TAG, "convertNV21ToPackedNV21 - destination buffer capacity(%d) is too small", imageBuffer2.capacity());
            return false;
        }
        // The stride check comes after the capacity check, so a missing stride is reported only
        // once the destination is large enough.
        StrideInfo strideInfo = imageInfo.getStrideInfo();
        if (strideInfo == null) {
            CLog.e(TAG, "convertNV21ToPackedNV21 - stride info is null");
            return false;
        }
        ByteBuffer byteBuffer = imageBuffer.rentByteBuffer();
        ByteBuffer byteBuffer2 = imageBuffer2.rentByteBuffer();
        // The native copy takes visible width and height plus the source's row stride and height
        // slice, from which the chroma plane's start follows as rowStride*heightSlice.
        int result = ImageUtils.nativeConvertNV21ToPackedNV21(byteBuffer, byteBuffer2, size.getWidth(), size.getHeight(), strideInfo.getRowStride(), strideInfo.getHeightSlice());
        imageBuffer.returnByteBuffer(byteBuffer);
        imageBuffer2.returnByteBuffer(byteBuffer2);
        if (result != 0) {
            CLog.e(TAG, "convertNV21ToPackedNV21 - nativeConvertNV21ToPackedNV21 fail(%d)", result);
            return false;
        }
        // The packed copy has no padding, so its stride follows its size
        imageBuffer2.setImageInfo(ImageInfo.createAfterCopy(imageInfo, copiedInfo -> copiedInfo.setStrideInfo(new StrideInfo(size))));
        return true;
    }

    /**
     * A packed copy of the NV21 image in a new buffer; the source itself when the copy fails.
     */
    public static ImageBuffer convertNV21ToPackedNV21(ImageBuffer imageBuffer) {
        // With a null source size getNV21BufferSize returns 0, the conversion then fails on that
        // size, and the source comes back.
        ImageBuffer packed = ImageBuffer.allocate(getNV21BufferSize(imageBuffer.getImageInfo().getSize()));
        // The caller can tell the outcomes apart by identity: a new buffer belongs to the caller,
        // while the source is never released here.
        if (!convertNV21ToPackedNV21(imageBuffer, packed)) {
            packed.release();
            return imageBuffer;
        }
        return packed;
    }

    /**
     * The region of the (padded) NV21 image as packed NV21 in a new buffer; the source itself when
     * the region can't be cut. The region's corner and size are taken to even values, as the
     * chroma plane holds one VU pair for each 2x2 block.
     */
    public static ImageBuffer cropNV21ToPackedNV21(ImageBuffer imageBuffer, Rect cropRegion) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Size size = imageInfo.getSize();
        StrideInfo strideInfo = imageInfo.getStrideInfo();
        // Any of these failing returns the source unchanged, so callers must compare identity to
        // learn whether a crop happened.
        if (size == null || strideInfo == null || imageInfo.getFormat() != SemImageFormat.YUV_420_888) {
            CLog.e(TAG, "cropNV21ToPackedNV21 - size(%s), stride(%s) or format(%s) is not usable", size, strideInfo, imageInfo.getFormat());
            return imageBuffer;
        }
        // Clearing bit 0 rounds non-negative values down to even. Example: a region (101, 51, 741,
        // 531) gives left 100, top 50, width (741-100)=641 to 640 and height (531-50)=481 to 480.
        int left = cropRegion.left & ~1;
        int top = cropRegion.top & ~1;
        int width = (cropRegion.right - left) & ~1;
        int height = (cropRegion.bottom - top) & ~1;
        // The evened region must lie inside the visible size; an empty or overflowing region is
        // logged and the source is returned.
        if (width <= 0 || height <= 0 || left + width > size.getWidth() || top + height > size.getHeight()) {
            CLog.e(TAG, "cropNV21ToPackedNV21 - crop region(%s) is out of %s", cropRegion, size);
            return imageBuffer;
        }
        Size cropSize = new Size(width, height);
        int rowStride = strideInfo.getRowStride();
        // The chroma plane starts after the whole padded luma plane, not after the visible rows.
        int uvPlaneOffset = rowStride * strideInfo.getHeightSlice();
        ImageBuffer cropped = ImageBuffer.allocate(getNV21BufferSize(cropSize));
        ByteBuffer src = imageBuffer.rentByteBuffer();
        ByteBuffer dst = cropped.rentByteBuffer();
        try {
            // One scratch row serves both planes, because a chroma row covering width pixels holds
            // width/2 VU pairs, which is again width bytes.
            byte[] row = new byte[width];
            for (int y = 0; y < height; y++) {
                // Each luma row is read at its padded stride and written back to back, dropping
                // the padding at its ends.
                src.position((top + y) * rowStride + left);
                src.get(row, 0, width);
                dst.put(row, 0, width);
            }
            for (int y = 0; y < height / 2; y++) {
                // Chroma row top/2+y matches luma row top+2y; since left is even, the read starts
                // on a V byte of a pair.
                src.position(uvPlaneOffset + (top / 2 + y) * rowStride + left);
                src.get(row, 0, width);
                dst.put(row, 0, width);
            }
        } catch (RuntimeException e) {
            // A RuntimeException here, such as a position past the limit, returns both rented
            // buffers and releases the new buffer before the source is returned.
            CLog.e(TAG, "cropNV21ToPackedNV21 - fail: " + e);
            imageBuffer.returnByteBuffer(src);
            cropped.returnByteBuffer(dst);
            cropped.release();
            return imageBuffer;
        }
        imageBuffer.returnByteBuffer(src);
        cropped.returnByteBuffer(dst);
        // The copy's info keeps the source's other fields but takes the crop size and a packed
        // stride, so size helpers see width*height*3/2.
        cropped.setImageInfo(ImageInfo.createAfterCopy(imageInfo, copiedInfo -> {
            copiedInfo.setSize(cropSize);
            copiedInfo.setStrideInfo(new StrideInfo(cropSize));
        }));
        return cropped;
    }

    /**
     * Converts packed NV21 of width x height into RGBA in native code; the destination's size is
     * not checked here.
     */
    public static boolean convertPackedNV21ToRGBA(DirectBuffer directBuffer, DirectBuffer directBuffer2, int width, int height, boolean swapChannels) {
        if (directBuffer == null || directBuffer2 == null) {
            CLog.e(TAG, "convertPackedNV21ToRGBA - src buffer(%s) or dst buffer(%s) is null", directBuffer, directBuffer2);
            return false;
        }
        if (width < 1 || height < 1) {
            CLog.e(TAG, "convertPackedNV21ToRGBA - width(%s) or height(%d) is invalid", width, height);
            return false;
        }
        ByteBuffer byteBuffer = directBuffer.rentByteBuffer();
        ByteBuffer byteBuffer2 = directBuffer2.rentByteBuffer();
        int result = ImageUtils.nativeConvertPackedNV21ToRGBA(byteBuffer, byteBuffer2, width, height, swapChannels);
        directBuffer.returnByteBuffer(byteBuffer);
        directBuffer2.returnByteBuffer(byteBuffer2);
        if (result != 0) {
            CLog.e(TAG, "convertPackedNV21ToRGBA - nativeConvertPackedNV21ToRGBA fail(%d)", result);
            return false;
        }
        return true;
    }

    /**
     * Converts part of packed NV21 to RGBA; only the buffers, width, height, partialWidth and
     * partialHeight are checked, while srcOffset, partialX and partialY go to native code as
     * given.
     */
    public static boolean convertPackedNV21ToRGBA_Partial(DirectBuffer directBuffer, DirectBuffer directBuffer2, int srcOffset, int width, int height, int partialWidth, int partialHeight, boolean swapChannels, int partialX, int partialY) {
        if (directBuffer == null || directBuffer2 == null) {
            CLog.e(TAG, "convertPackedNV21ToRGBA_Partial - src buffer(%s) or dst buffer(%s) is null", directBuffer, directBuffer2);
            return false;
        }
        if (width < 1 || height < 1) {
            CLog.e(TAG, "convertPackedNV21ToRGBA_Partial - width(%s) or height(%d) is invalid", width, height);
            return false;
        }
        if (partialWidth < 1 || partialHeight < 1) {
            CLog.e(TAG, "convertPackedNV21ToRGBA_Partial - partialWidth(%s) or partialHeight(%d) is invalid", partialWidth, partialHeight);
            return false;
        }
        ByteBuffer byteBuffer = directBuffer.rentByteBuffer();
        ByteBuffer byteBuffer2 = directBuffer2.rentByteBuffer();
        int result = ImageUtils.nativeConvertPackedNV21ToRGBA_Partial(byteBuffer, byteBuffer2, srcOffset, width, height, partialWidth, partialHeight, swapChannels, partialX, partialY);
        directBuffer.returnByteBuffer(byteBuffer);
        directBuffer2.returnByteBuffer(byteBuffer2);
        if (result != 0) {
            CLog.e(TAG, "convertPackedNV21ToRGBA_Partial - nativeConvertPackedNV21ToRGBA_Partial fail(%d)", result);
            return false;
        }
        return true;
    }

    // BT.601 conversion into an NV21 layout: Y plane followed by interleaved V/U samples.
    public static byte[] convertRgbaToYuv(byte[] rgba, int width, int height) {
        // Chroma starts right after the width*height luma bytes, and the array is sized for packed
        // NV21 (width*height*3/2); rgba must hold width*height*4 bytes.
        int uvIndex = width * height;
        byte[] yuv = new byte[uvIndex * 3 / 2];
        int yIndex = 0;
        int pixelIndex = 0;
        for (int row = 0; row < height; ++row) {
            int col = 0;
            while (col < width) {
                // Four bytes per RGBA pixel; the fourth, alpha, is never read.
                int pixel = pixelIndex * 4;
                int red = rgba[pixel] & 0xff;
                int green = rgba[pixel + 1] & 0xff;
                int blue = rgba[pixel + 2] & 0xff;
                // Integer BT.601 with studio range: white (255,255,255) gives Y=(56228>>8)+16=235
                // and U=V=128, while black gives Y=16.
                int y = ((66 * red + 129 * green + 25 * blue + 128) >> 8) + 16;
                int u = ((-38 * red - 74 * green + 112 * blue + 128) >> 8) + 128;
                int v = ((112 * red - 94 * green - 18 * blue + 128) >> 8) + 128;
                yuv[yIndex] = (byte) (y < 0 ? 0 : Math.min(y, 255));
                // Chroma is written for even rows at even pixel indices; with an even width that
                // is the top-left pixel of each 2x2 block, stored as V then U.
                if (row % 2 == 0 && pixelIndex % 2 == 0) {
                    yuv[uvIndex] = (byte) (v < 0 ? 0 : Math.min(v, 255));
                    yuv[uvIndex + 1] = (byte) (u < 0 ? 0 : Math.min(u, 255));
                    uvIndex += 2;
                }
                ++pixelIndex;
                ++yIndex;
                ++col;
            }
        }
        return yuv;
    }

    public static boolean convertToPacked(int format, ImageBuffer imageBuffer, ImageBuffer imageBuffer2) {
        // The format argument only picks the path. The chosen conversion then checks the format
        // stored in the source ImageInfo and returns false on a mismatch. Any other format returns
        // false without touching either buffer.
        if (format != ImageFormat.NV21 && format != ImageFormat.YUV_420_888) {
            if (format != ImageFormat.YCBCR_P010) {
                return false;
            }
            return ImageUtils.convertYCbCrP010ToPackedYCbCrP010(imageBuffer, imageBuffer2);
        }
        // NV21 and YUV_420_888 both take this path, which accepts only a source whose ImageInfo
        // format is SemImageFormat.YUV_420_888.
        return ImageUtils.convertNV21ToPackedNV21(imageBuffer, imageBuffer2);
    }

    /**
     * Repacks a strided YUV picture (YUV_420_888 or YCbCr P010) into dst without row or slice
     * padding; dst takes the source's ImageInfo and must hold the packed size.
     */
    public static boolean convertToPackedYuv(ImageBuffer imageBuffer, ByteBuffer dst) {
        // A source without a format throws NullPointerException here.
        SemImageFormat format = Objects.requireNonNull(imageBuffer.getImageInfo().getFormat());
        // The wrapper built around dst is not returned, so the caller keeps only the bytes written
        // into dst.
        return convertToPacked(format.getValue(), imageBuffer, ImageBuffer.wrap(dst, imageBuffer.getImageInfo()));
    }

    /**
     * Converts a three-plane YUV Image to tightly packed RGB, three bytes per pixel in R, G, B
     * order, in a new direct buffer rewound to 0; null gives null.
     */
    public static ByteBuffer convertToRGB(Image image) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        ByteBuffer rgbBuffer = ByteBuffer.allocateDirect(width * 3 * height);
        Image.Plane yPlane = image.getPlanes()[0];
        Image.Plane uPlane = image.getPlanes()[1];
        Image.Plane vPlane = image.getPlanes()[2];
        ByteBuffer yBuffer = yPlane.getBuffer();
        ByteBuffer uBuffer = uPlane.getBuffer();
        ByteBuffer vBuffer = vPlane.getBuffer();
        yBuffer.rewind();
        uBuffer.rewind();
        vBuffer.rewind();
        int yRowStride = yPlane.getRowStride();
        int vRowStride = vPlane.getRowStride();
        int uRowStride = uPlane.getRowStride();
        int yPixelStride = yPlane.getPixelStride();
        int vPixelStride = vPlane.getPixelStride();
        int uPixelStride = uPlane.getPixelStride();
        byte[] yuvPixel = new byte[]{0, 0, 0};
        // Each row array spans from the first to the last sample of a row, (count-1)*pixelStride+1
        // bytes, not a full row stride, so the last row of a plane can be read even when the
        // buffer ends there.
        byte[] yRow = new byte[(width - 1) * yPixelStride + 1];
        byte[] uRow = new byte[(width / 2 - 1) * uPixelStride + 1];
        byte[] vRow = new byte[(width / 2 - 1) * vPixelStride + 1];
        byte[] rgbRow = new byte[width * 3];
        for (int row = 0; row < height; ++row) {
            // Chroma is read at half resolution in both directions: rows 2k and 2k+1 share chroma
            // row k, and columns 2j and 2j+1 share chroma column j.
            int chromaRow = row / 2;
            yBuffer.position(yRowStride * row);
            yBuffer.get(yRow);
            uBuffer.position(uRowStride * chromaRow);
            uBuffer.get(uRow);
            vBuffer.position(vRowStride * chromaRow);
            vBuffer.get(vRow);
            for (int col = 0; col < width; ++col) {
                int chromaCol = col / 2;
                yuvPixel[0] = yRow[col * yPixelStride];
                yuvPixel[1] = uRow[chromaCol * uPixelStride];
                yuvPixel[2] = vRow[chromaCol * vPixelStride];
                // yuvPixel holds Y, U and V in the order yuvToRgb reads them, and each pixel's RGB
                // lands at col*3 in the row.
                ImageUtils.yuvToRgb(yuvPixel, col * 3, rgbRow);
            }
            rgbBuffer.put(rgbRow);
        }
        // Leaves the Image's plane buffers at position 0 again for whoever reads them next.
        yBuffer.rewind();
        uBuffer.rewind();
        vBuffer.rewind();
        rgbBuffer.rewind();
        return rgbBuffer;
    }

    /**
     * Copies a strided YCbCr P010 frame into packed form; the checks and the stride update mirror
     * convertNV21ToPackedNV21, with the format SemImageFormat.YCBCR_P010 and a capacity of
     * width*height*3 bytes.
     */
    public static boolean convertYCbCrP010ToPackedYCbCrP010(ImageBuffer imageBuffer, ImageBuffer imageBuffer2) {
        if (imageBuffer == null || imageBuffer2 == null) {
            CLog.e(TAG, "convertYCbCrP010ToPackedYCbCrP010 - source buffer (%s) or dst buffer(%s) is null", imageBuffer, imageBuffer2);
            return false;
        }
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Size size = imageInfo.getSize();
        if (size == null) {
            CLog.e(TAG, "convertYCbCrP010ToPackedYCbCrP010 - source imageSize is null");
            return false;
        }
        SemImageFormat format = imageInfo.getFormat();
        Objects.requireNonNull(format);
        if (format != SemImageFormat.YCBCR_P010) {
            CLog.e(TAG, "convertYCbCrP010ToPackedYCbCrP010 - source format(%s) is not YCBCR_P010", imageInfo.getFormat());
            return false;
        }
        // Example: 1920x1080 needs 6,220,800 bytes in the destination.
        if (ImageUtils.getYCbCrP010BufferSize(size) > imageBuffer2.capacity()) {
            CLog.e(TAG, "convertYCbCrP010ToPackedYCbCrP010 - destination buffer capacity(%d) is too small", imageBuffer2.capacity());
            return false;
        }
        StrideInfo strideInfo = imageInfo.getStrideInfo();
        if (strideInfo == null) {
            CLog.e(TAG, "convertYCbCrP010ToPackedYCbCrP010 - stride info is null");
            return false;
        }
        ByteBuffer byteBuffer = imageBuffer.rentByteBuffer();
        ByteBuffer byteBuffer2 = imageBuffer2.rentByteBuffer();
        int result = ImageUtils.nativeConvertYCbCrP010ToPackedYCbCrP010(byteBuffer, byteBuffer2, size.getWidth(), size.getHeight(), strideInfo.getRowStride(), strideInfo.getHeightSlice());
        imageBuffer.returnByteBuffer(byteBuffer);
        imageBuffer2.returnByteBuffer(byteBuffer2);
        if (result != 0) {
            CLog.e(TAG, "convertYCbCrP010ToPackedYCbCrP010 - nativeConvertYCbCrP010ToPackedYCbCrP010 fail(%d)", result);
            return false;
        }
        // The packed copy has no padding, so its stride follows its size
        imageBuffer2.setImageInfo(ImageInfo.createAfterCopy(imageInfo, copiedInfo -> copiedInfo.setStrideInfo(new StrideInfo(size))));
        return true;
    }

    public static Bitmap convertYuvToRGB(byte[] yuv, int width, int height) {
        // yuv must be NV21 of width*height*3/2 bytes; the RenderScript Toolkit decodes it into a
        // new Bitmap.
        return Toolkit.INSTANCE.yuvToRgbBitmap(yuv, width, height, YuvFormat.NV21);
    }

    // Worst-case JPEG size for the given quality, rounded up to a multiple of 16 bytes.
    public static int estimateJpegBufferSize(Size size, int quality) {
        // A null size gives 0.
        if (size == null) {
            return 0;
        }
        int width = size.getWidth();
        int height = size.getHeight();
        int bppIndex;
        // Quality 100 or above uses the last entry, quality 50 or below the first, and in between
        // (quality-46)/5: 51 gives 1, 75 gives 5, 95 gives 9 and 99 gives 10.
        if (quality >= 100) {
            bppIndex = 10;
        } else {
            bppIndex = quality > 50 ? (quality - 46) / 5 : 0;
        }
        // The addition binds tighter than the mask, so 15 is added before the low four bits are
        // cleared. Example: 640x480 at quality 100 gives 307,200*12.0/8 = 460,800, already a
        // multiple of 16.
        return (int) (width * height * ImageUtils.WORSTCASE_JPEG_BPP[bppIndex] / 8.0f) + 15 & ~0xf;
    }

    /**
     * Only HEIC and HEIC_R buffers are read; any other format or a null buffer gives the empty
     * SimpleImage.
     */
    public static SimpleImage extractThumbnailFromHeic(ImageBuffer imageBuffer) {
        if (imageBuffer == null || SemImageFormat.HEIC != imageBuffer.getImageInfo().getFormat() && SemImageFormat.HEIC_R != imageBuffer.getImageInfo().getFormat()) {
            return SimpleImage.emptySimpleImage();
        }
        // Same copy-and-rewind as the JPEG readers, leaving the source at position 0.
        byte[] imageBytes = new byte[imageBuffer.capacity()];
        imageBuffer.rewind();
        imageBuffer.get(imageBytes);
        imageBuffer.rewind();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imageBytes);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        ByteBuffer byteBuffer = null;

        try {
            // Any Exception from decoding or copying is logged; the buffer then stays null.
            Bitmap bitmap = SemHEIFCodec.getThumbnail(byteArrayInputStream, options);
            if (bitmap != null) {
                // A heap buffer of getByteCount bytes holds the pixels as copied from the bitmap,
                // rewound for reading.
                byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(byteBuffer);
                byteBuffer.rewind();
            }
        } catch (Exception exception) {
            CLog.w(TAG, "extractThumbnailFromHeic is failed : " + exception);
        }
        // The size is read from options even when decoding failed, so a SimpleImage with a null
        // buffer may still carry a size.
        return new SimpleImage(byteBuffer, SemImageFormat.FLEX_RGBA_8888, new Size(options.outWidth, options.outHeight));
    }

    /**
     * Passes the metadata to native code and returns its bytes unchanged.
     */
    public static byte[] getExifDataBuffer(JpegUtils.JpegMetadata jpegMetadata) {
        return ImageUtils.nativeGetExifDataBuffer(jpegMetadata);
    }

    /**
     * Returns DateTimeOriginal from the Exif of the buffer's bytes, or null for a null buffer or a
     * missing tag.
     */
    public static String getExifDateTime(ImageBuffer imageBuffer) {
        if (imageBuffer == null) {
            return null;
        }
        byte[] imageBytes = new byte[imageBuffer.capacity()];
        imageBuffer.rewind();
        imageBuffer.get(imageBytes);
        imageBuffer.rewind();

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imageBytes);
        // This default reaches the caller only when the ExifInterface constructor throws
        // IOException.
        String date_time = "1900:01:01 00:00:00";

        try {
            ExifInterface exifInterface = new ExifInterface(byteArrayInputStream);
            date_time = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
        } catch (IOException e) {
            CLog.e(TAG, "Could not read exif tags from : " + e);
        }
        if (date_time == null) {
            CLog.e(TAG, "there is no date_time tags");
        }
        return date_time;
    }

    /**
     * Returns SubSecTime from the Exif of the buffer's bytes; the "0000" default survives only an
     * IOException, while a missing tag returns null.
     */
    public static String getExifSubSecTime(ImageBuffer imageBuffer) {
        if (imageBuffer == null ) {
            return null;
        }
        byte[] imageBytes = new byte[imageBuffer.capacity()];
        imageBuffer.rewind();
        imageBuffer.get(imageBytes);
        imageBuffer.rewind();

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imageBytes);
        String sub_sec_time = "0000";

        try {
            ExifInterface exifInterface = new ExifInterface(byteArrayInputStream);
            sub_sec_time = exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME);
        } catch (IOException e) {
            CLog.e(TAG, "Could not read exif tags from : " + e);
        }
        if (sub_sec_time == null) {
            CLog.e(TAG, "there is no sub_sec_time tags");
        }
        return sub_sec_time;
    }

    /**
     * A lensFacing of 0, CameraMetadata.LENS_FACING_FRONT, subtracts the device orientation from
     * the sensor orientation, and any other value adds it. Example: front with sensor 270 and
     * orientation 90 gives (360+180)%360 = 180; back with sensor 90 and orientation 90 also gives
     * 180.
     */
    public static int getImageOrientation(int orientation, int lensFacing, int sensorOrientation) {
        if (lensFacing == 0) {
            return (360 + (sensorOrientation - orientation)) % 360;
        }
        return (sensorOrientation + orientation) % 360;
    }

    /**
     * Same format dispatch as convertToPacked; formats other than NV21, YUV_420_888 and YCBCR_P010
     * give 0.
     */
    public static int getPaddedBufferSize(int format, Size size) {
        if (format != ImageFormat.NV21 && format != ImageFormat.YUV_420_888) {
            if (format != ImageFormat.YCBCR_P010) {
                return 0;
            }
            return ImageUtils.getPaddedP010BufferSize(size);
        }
        return ImageUtils.getPaddedNV21BufferSize(size);
    }

    /**
     * Row stride and height slice come from alignUp with 512 applied to width and height, and the
     * strided formula of getNV21BufferSize is applied; a null size gives 0.
     */
    public static int getPaddedNV21BufferSize(Size size) {
        if (size == null) {
            return 0;
        }
        int rowStride = CalculationUtils.alignUp(size.getWidth(), 512);
        int heightSlice = CalculationUtils.alignUp(size.getHeight(), 512);
        return ImageUtils.getNV21BufferSize(size.getWidth(), size.getHeight(), new StrideInfo(size, rowStride, heightSlice));
    }

    public static int getPaddedP010BufferSize(Size size) {
        if (size == null) {
            return 0;
        }
        // The row stride starts from width*2 because each P010 sample takes two bytes; the height
        // slice is aligned in rows.
        int rowStride = CalculationUtils.alignUp(size.getWidth() * 2, 512);
        int heightSlice = CalculationUtils.alignUp(size.getHeight(), 512);
        return ImageUtils.getYCbCrP010BufferSize(size.getWidth(), size.getHeight(), new StrideInfo(size, rowStride, heightSlice));
    }

    /**
     * Null planes give 0 without calling native code; otherwise the native value is returned as it
     * is.
     */
    public static long getPlaneOffset(ByteBuffer basePlane, ByteBuffer nextPlane) {
        if (basePlane == null || nextPlane == null) {
            CLog.e(TAG, "getPlaneOffset - base plane (%s) or next plane (%s) is null", basePlane, nextPlane);
            return 0L;
        }
        return ImageUtils.nativeGetPlaneOffset(basePlane, nextPlane);
    }

    public static int getRGBAMakerSize() {
        return 32;
    }

    /**
     * Example: 1920x1080 gives 1.7777778; a zero height makes the division infinite or NaN (0/0),
     * reported as 0.
     */
    public static float getRatio(Size size) {
        if (size == null) {
            return 0.0f;
        }
        float ratio = Math.abs((float) size.getWidth() / (float) size.getHeight());
        if (Float.isInfinite(ratio) || Float.isNaN(ratio)) {
            return 0.0f;
        }
        return ratio;
    }

    /**
     * Example: 4000x3000 with 1000x1000 requested gives max(3, 4) = 4. A requested side of 0 makes
     * that ratio infinite, which Math.round turns into Integer.MAX_VALUE.
     */
    public static int getSampleSize(int width, int height, int requestedWidth, int requestedHeight) {
        return Math.max(Math.round((float) height / (float) requestedHeight), Math.round((float) width / (float) requestedWidth));
    }

    /**
     * Reads ImageWidth and ImageLength from the Exif of the buffer's bytes; null buffer,
     * IOException or a missing tag gives null.
     */
    public static Size getSizeFromJpeg(DirectBuffer directBuffer) {
        if (directBuffer == null) {
            return null;
        }
        byte[] imageBytes = new byte[directBuffer.capacity()];
        directBuffer.rewind();
        directBuffer.get(imageBytes);
        directBuffer.rewind();

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imageBytes);
        try {
            ExifInterface exifInterface = new ExifInterface(byteArrayInputStream);
            String width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            // parseInt is outside the catch, so a non-numeric tag value throws
            // NumberFormatException to the caller.
            if (width != null && height != null) {
                return new Size(Integer.parseInt(width), Integer.parseInt(height));
            }
        } catch (IOException e) {
            CLog.e(TAG, "Could not read exif tags from : " + e);
        }
        return null;
    }

    public static boolean isInvalidRect(Rect rect) {
        // Only a zero width or height counts; a rect with right below left has a negative width
        // and is not reported.
        boolean invalid = rect == null || rect.width() == 0 || rect.height() == 0;
        return invalid;
    }

    public static boolean isValidEncodedBuffer(ImageBuffer imageBuffer) {
        // The buffer and its format must not be null; the format's int value tells the native
        // check which encoding to expect.
        ByteBuffer byteBuffer = imageBuffer.rentByteBuffer();
        boolean valid = ImageUtils.nativeIsValidEncodedBuffer(byteBuffer, imageBuffer.getImageInfo().getFormat().getValue());
        imageBuffer.returnByteBuffer(byteBuffer);
        return valid;
    }

    /**
     * Date and time strings in the Exif layout "yyyy:MM:dd HH:mm:ss"; either can be null when read
     * from an image's Exif.
     */
    public record CaptureDateTime(String dateTime, String subSecTime) {
    }

    /**
     * A null buffer marks a missing image; emptySimpleImage also sets format UNKNOWN and a null
     * size.
     */
    public record SimpleImage(ByteBuffer buffer, SemImageFormat format, Size size) {
        public static SimpleImage emptySimpleImage() {
            return new SimpleImage(null, SemImageFormat.UNKNOWN, null);
        }
    }

    /**
     * The typeId, not the ordinal, is what the resize wrappers hand to native code.
     */
    public static enum QuramResizeType {
        BILINEAR(0),
        BILINEAR_EX(1),
        FOUR_SAMPLING(2),
        LANCZOS(3);

        private final int typeId;

        private QuramResizeType(int typeId) {
            this.typeId = typeId;
        }

        /**
         * Used by every resize wrapper when no resize type is passed.
         */
        public static QuramResizeType getDefaultType() {
            return LANCZOS;
        }

        public int getTypeId() {
            return this.typeId;
        }
    }
}
