/*
 * Adapts one JpegUtils setter to the Consumer interface so that a value can be applied to a fixed
 * JpegMetadata, with the setter chosen by a mode fixed at construction. accept casts the incoming
 * value to the type the chosen setter takes and passes it on with the stored metadata. Nothing
 * else is kept or returned.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import java.util.function.Consumer;

// Routes a value into the JpegUtils setter selected by mode.
public final class JpegMetadataConsumer implements Consumer {
    /**
     * Fixed at construction. Values 0 to 18 each pick their own setter, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int mode;
    public final JpegUtils.JpegMetadata metadata;

    /**
     * The mode is not checked here, so an out-of-range mode is accepted and only shows up as the
     * default setter at accept time.
     */
    public JpegMetadataConsumer(final JpegUtils.JpegMetadata jpegMetadata, int mode) {
        this.mode = mode;
        this.metadata = jpegMetadata;
    }

    @Override
    public final void accept(Object value) {
        int i = this.mode;
        JpegUtils.JpegMetadata jpegMetadata = this.metadata;
        // Each case casts before calling, so a value of the wrong type for the mode fails with
        // ClassCastException before any setter runs. A null value passes every cast and reaches
        // the setter as null.
        switch (i) {
            case 0:
                JpegUtils.applyInteger0(jpegMetadata, (Integer) value);
                return;
            case 1:
                JpegUtils.applyFloat1(jpegMetadata, (Float) value);
                return;
            case 2:
                JpegUtils.applyExternalMetadata2(jpegMetadata, (ExternalJpegMetadata) value);
                return;
            case 3:
                JpegUtils.applyExternalMetadata3(jpegMetadata, (ExternalJpegMetadata) value);
                return;
            case 4:
                JpegUtils.applyExternalMetadata4(jpegMetadata, (ExternalJpegMetadata) value);
                return;
            case 5:
                JpegUtils.applySize5(jpegMetadata, (Size) value);
                return;
            case 6:
                JpegUtils.applyInteger6(jpegMetadata, (Integer) value);
                return;
            case 7:
                JpegUtils.applySize7(jpegMetadata, (Size) value);
                return;
            case 8:
                JpegUtils.applySize8(jpegMetadata, (Size) value);
                return;
            case 9:
                JpegUtils.applyInteger9(jpegMetadata, (Integer) value);
                return;
            case 10:
                JpegUtils.applyBytes10(jpegMetadata, (byte[]) value);
                return;
            case 11:
                JpegUtils.applyInteger11(jpegMetadata, (Integer) value);
                return;
            case 12:
                JpegUtils.applyString12(jpegMetadata, (String) value);
                return;
            case 13:
                JpegUtils.applyInteger13(jpegMetadata, (Integer) value);
                return;
            case 14:
                JpegUtils.applyFloat14(jpegMetadata, (Float) value);
                return;
            case 15:
                JpegUtils.applyInteger15(jpegMetadata, (Integer) value);
                return;
            case 16:
                JpegUtils.applyBytes16(jpegMetadata, (byte[]) value);
                return;
            case 17:
                JpegUtils.applyBytes17(jpegMetadata, (byte[]) value);
                return;
            case 18:
                JpegUtils.applyBytes18(jpegMetadata, (byte[]) value);
                return;
            // Modes 19 and above, and negative modes, land here and treat the value as a byte
            // array.
            default:
                JpegUtils.applyBytes19(jpegMetadata, (byte[]) value);
                return;
        }
    }
}
