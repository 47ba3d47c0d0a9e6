/*
 * Maps camera image formats to their integer codes, the usages each may serve and, where
 * overridden, a MIME type and buffer-size rule. Constants built without a usage list get an empty
 * one, so isNotSupportedUsage reports every usage unsupported for them. valueOf(int) scans all
 * constants for a matching code and falls back to UNKNOWN, which the classification helpers then
 * reject. getBufferSize sizes a buffer from stride information when it is given, and otherwise
 * from the platform's bits-per-pixel for the code.
 */
package com.samsung.android.camera.core2.util;

import android.graphics.ImageFormat;
import android.util.Size;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum SemImageFormat {
    UNKNOWN(0x0),
    DEPTH16(ImageFormat.DEPTH16),
    DEPTH_JPEG(ImageFormat.DEPTH_JPEG),
    DEPTH_POINT_CLOUD(ImageFormat.DEPTH_POINT_CLOUD),
    FLEX_RGB_888(ImageFormat.FLEX_RGB_888, List.of(Usage.PICTURE)) {
        @Override
        public String getMimeType() {
            return "image/x-adobe-dng";
        }
    },
    FLEX_RGBA_8888(ImageFormat.FLEX_RGBA_8888, List.of(Usage.PREVIEW, Usage.THUMBNAIL, Usage.PICTURE)),
    JPEG(ImageFormat.JPEG, List.of(Usage.THUMBNAIL, Usage.PICTURE)) {
        @Override
        public String getMimeType() {
            return "image/jpeg";
        }
    },
    JPEG_R(ImageFormat.JPEG_R, List.of(Usage.THUMBNAIL, Usage.PICTURE)) {
        @Override
        public String getMimeType() {
            return "image/jpeg";
        }
    },
    NV16(ImageFormat.NV16),
    NV21(ImageFormat.NV21),
    PRIVATE(ImageFormat.PRIVATE),
    RAW10(ImageFormat.RAW10, List.of(Usage.PICTURE)),
    RAW12(ImageFormat.RAW12, List.of(Usage.PICTURE)),
    RAW_PRIVATE(ImageFormat.RAW_PRIVATE),
    RAW_SENSOR(ImageFormat.RAW_SENSOR, List.of(Usage.PICTURE)) {
        @Override
        public String getMimeType() {
            return "image/x-adobe-dng";
        }
    },
    RGB_565(ImageFormat.RGB_565),
    YCBCR_P010(ImageFormat.YCBCR_P010),
    /**
     * Packed or stride-less layouts assume 1.5 bytes per pixel, so 1920x1080 gives 3,110,400.
     * Otherwise a full plane padded to heightSlice rows is followed by a half-height plane at the
     * same stride: rowStride 1984, heightSlice 1088 and height 1080 give 2,158,592 + 1,071,360 =
     * 3,229,952.
     */
    YUV_420_888(ImageFormat.YUV_420_888, List.of(Usage.PREVIEW, Usage.THUMBNAIL, Usage.PICTURE)) {
        @Override
        public int getBufferSize(Size size, StrideInfo strideInfo) {
            if (strideInfo == null || strideInfo.isPackedFormat()) {
                return size.getWidth() * size.getHeight() * 3 / 2;
            }
            return strideInfo.getRowStride() * strideInfo.getHeightSlice()
                    + strideInfo.getRowStride() * size.getHeight() / 2;
        }
    },
    YUV_422_888(ImageFormat.YUV_422_888),
    YUV_444_888(ImageFormat.YUV_444_888),
    YUY2(ImageFormat.YUY2),
    YV12(ImageFormat.YV12),

    HEIC(0x48454946, List.of(Usage.THUMBNAIL, Usage.PICTURE)) {
        @Override
        public String getMimeType() {
            return "image/heic";
        }
    },
    /**
     * valueOf(-1) resolves to this constant.
     */
    HEIC_R(-1, List.of(Usage.THUMBNAIL, Usage.PICTURE)) {
        @Override
        public String getMimeType() {
            return "image/heic";
        }
    },
    HEIC_ULTRAHDR(0x1006, List.of(Usage.THUMBNAIL, Usage.PICTURE)) {
        @Override
        public String getMimeType() {
            return "image/heic";
        }
    },

    Y8(0x20203859),
    Y16(0x20363159);

    /**
     * The format must be non-null, because switching on a null enum throws NullPointerException;
     * RAW_PRIVATE counts as raw here even though it lists no usages.
     */
    public static boolean isRawFormat(SemImageFormat format) {
        switch (format) {
            case RAW10:
            case RAW12:
            case RAW_PRIVATE:
            case RAW_SENSOR:
                return true;
        }
        return false;
    }

    public static boolean isJpegFormat(SemImageFormat format) {
        return format == JPEG || format == JPEG_R;
    }

    /**
     * Codes with no matching constant resolve to UNKNOWN and so yield false.
     */
    public static boolean isJpegFormat(int formatCode) {
        return isJpegFormat(valueOf(formatCode));
    }

    /**
     * Compares the raw code directly, without resolving it through valueOf.
     */
    public static boolean matchesFormat(int formatCode, SemImageFormat format) {
        return format.formatCode == formatCode;
    }

    /**
     * Wider than isJpegFormat, because the three HEIC constants also count as compressed.
     */
    public static boolean isCompressedFormat(SemImageFormat format) {
        switch (format) {
            case JPEG:
            case JPEG_R:
            case HEIC:
            case HEIC_R:
            case HEIC_ULTRAHDR:
                return true;
        }
        return false;
    }

    public final int formatCode;
    public final List<Usage> usages;

    SemImageFormat(int formatCode) {
        this.formatCode = formatCode;
        this.usages = Collections.emptyList();
    }

    SemImageFormat(int formatCode, List<Usage> usages) {
        this.formatCode = formatCode;
        this.usages = usages;
    }

    /**
     * Stride information, when present, takes precedence over the bits-per-pixel estimate and
     * gives rowStride times heightSlice.
     */
    public int getBufferSize(Size size, StrideInfo strideInfo) {
        if (strideInfo != null) {
            return strideInfo.getRowStride() * strideInfo.getHeightSlice();
        }

        // getBitsPerPixel returns -1 for formats it does not know, which leads to the zero result
        // below.
        int bitsPerPixel = ImageFormat.getBitsPerPixel(formatCode);
        if (bitsPerPixel > 0) {
            // The long product and BigDecimal stop width times height times bits from overflowing
            // int before the divide by 8; for example, 4000x3000 at 12 bits gives 18,000,000
            // bytes, and intValue drops any fractional byte.
            return BigDecimal.valueOf((long) size.getWidth() * size.getHeight())
                    .multiply(BigDecimal.valueOf(bitsPerPixel)).divide(BigDecimal.valueOf(Byte.SIZE))
                    .intValue();
        }

        return 0;
    }

    public int getValue() {
        return formatCode;
    }

    public boolean isNotSupportedUsage(Usage usage) {
        return !usages.contains(usage);
    }

    /**
     * This is the fallback for formats with no fixed MIME type; the constants that have one
     * override it.
     */
    public String getMimeType() {
        return "";
    }

    /**
     * An unmatched code yields UNKNOWN rather than null or an exception.
     */
    public static SemImageFormat valueOf(int formatCode) {
        return Arrays.stream(values())
                .filter(format -> format.formatCode == formatCode)
                .findAny()
                .orElse(SemImageFormat.UNKNOWN);
    }

    public enum Usage {
        PREVIEW, THUMBNAIL, PICTURE
    }
}
