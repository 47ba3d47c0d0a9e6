/*
 * Maps Android image-format integer codes to enum constants and estimates the buffer size for an
 * image of a given size in each format. Some constants also carry the usages (preview, thumbnail,
 * picture) they are listed for. fromCode turns a raw code back into a constant. getBufferSize
 * prefers the stride info when it is given and otherwise falls back to the platform's
 * bits-per-pixel figure.
 */
package com.samsung.android.camera.core2.util;

import android.graphics.ImageFormat;
import android.util.Size;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ImgFormat {

    UNKNOWN(0),

    DEPTH16(1144402265),

    DEPTH_JPEG(1768253795),

    DEPTH_POINT_CLOUD(0x101),

    /**
     * Constants built with a usage list use the two-argument constructor; the rest get an empty
     * list and so lack every usage.
     */
    FLEX_RGB_888(0x29, List.of(ImgFormat.Usage.PICTURE)),

    FLEX_RGBA_8888(0x2a, List.of(ImgFormat.Usage.PREVIEW, ImgFormat.Usage.THUMBNAIL, ImgFormat.Usage.PICTURE)),

    JPEG(0x100, List.of(ImgFormat.Usage.PREVIEW, ImgFormat.Usage.THUMBNAIL, ImgFormat.Usage.PICTURE)),

    NV16(0x10),

    NV21(0x11),

    PRIVATE(0x22),

    RAW10(0x25, List.of(ImgFormat.Usage.PICTURE)),

    RAW12(0x26),

    RAW_PRIVATE(0x24),

    RAW_SENSOR(0x20, List.of(ImgFormat.Usage.PREVIEW, ImgFormat.Usage.PICTURE)),

    RGB_565(0x4),

    YCBCR_P010(0x36),

    /**
     * For YUV_420_888, the base formula is replaced to account for the chroma planes.
     */
    YUV_420_888(0x23, List.of(ImgFormat.Usage.PREVIEW, ImgFormat.Usage.THUMBNAIL, ImgFormat.Usage.PICTURE)) {
        @Override
        public int getBufferSize(final Size size, final StrideInfo info) {
            int bufferSize;
            // Non-packed example: row stride 1920, slice height 1088 and height 1080 give
            // 1920*1088 + 1920*1080/2 = 2,088,960 + 1,036,800 = 3,125,760 bytes.
            if (info != null && !info.isPackedFormat()) {
                // Luma plane by stride and slice height, plus the chroma planes at half the height
                bufferSize = info.getRowStride() * info.getHeightSlice()
                        + (info.getRowStride() * size.getHeight()) / 2;
            } else {
                // Packed or no stride info: 12 bits per pixel, so 1920x1080 gives 3*2,073,600/2 =
                // 3,110,400 bytes.
                bufferSize = (3 * size.getWidth() * size.getHeight())/2;
            }
            return bufferSize;
        }
    },

    YUV_422_888(0x27),

    YUV_444_888(0x28),

    YUY2(0x14),

    YV12(0x32315659),

    HEIC(0x48454946, List.of(ImgFormat.Usage.PREVIEW, ImgFormat.Usage.THUMBNAIL, ImgFormat.Usage.PICTURE)),
    Y8(0x20203859),
    Y16(0x20363159);

    private final int code;

    /**
     * Immutable list from List.of, or empty; lacksUsage checks against it.
     */
    private final List<ImgFormat.Usage> usages;

    ImgFormat(final int code) {
        this.code = code;
        this.usages = Collections.emptyList();
    }

    /**
     * Every constant has a distinct code, so at most one matches. Codes not listed, and code 0
     * itself, yield UNKNOWN.
     */
    public static ImgFormat fromCode(final int code) {
        return Arrays.stream(values()).filter(format -> matchesCode(code, format)).findAny().orElse(UNKNOWN);
    }

    /**
     * With stride info, the result is the row stride times the slice height, and size is ignored.
     * Without it, the size is scaled by the format's bits per pixel.
     */
    public int getBufferSize(final Size size, final StrideInfo info) {
        if (info != null) {
            return info.getRowStride() * info.getHeightSlice();
        }

        final int bitsPerPixel = ImageFormat.getBitsPerPixel(code);

        // A non-positive bits-per-pixel value, which the platform reports for formats without a
        // fixed per-pixel size, yields 0.
        if (bitsPerPixel > 0) {
            // The pixel count is widened to long and the math is done in BigDecimal, so the
            // multiplication cannot overflow. Dividing by 8 always terminates, and intValue drops
            // any fraction. Example: 640x480 at 12 bits gives 307,200*12/8 = 460,800.
            return BigDecimal.valueOf((long) size.getWidth() * size.getHeight())
                    .multiply(BigDecimal.valueOf(bitsPerPixel))
                    .divide(BigDecimal.valueOf(8))
                    .intValue();
        } else {
            return 0;
        }
    }

    ImgFormat(final int code, final List<ImgFormat.Usage> usages) {
        this.code = code;
        this.usages = usages;
    }

    private static boolean matchesCode(final int code, final ImgFormat format) {
        return format.getCode() == code;
    }

    public enum Usage {
        PREVIEW, THUMBNAIL, PICTURE
    }

    public int getCode() {
        return code;
    }

    /**
     * True for any usage not in the constant's list, including every usage for constants built
     * without one.
     */
    public boolean lacksUsage(final ImgFormat.Usage usage) {
        return !usages.contains(usage);
    }
}
