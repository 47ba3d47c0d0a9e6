/*
 * Appends one labeled field of a configuration description to a shared StringBuilder. The label
 * and the cast are chosen by the type code given at construction. Implementing Consumer lets each
 * instance be passed wherever a consumer of one value is expected. Several instances writing to
 * the same builder build up one description field by field.
 */
package com.samsung.android.camera.core2.container;

import android.util.Size;
import android.view.Surface;

import java.util.Locale;
import java.util.function.Consumer;


public final class ToStringAppender implements Consumer<Object> {
    public final StringBuilder builder;
    public final int type;

    public ToStringAppender(StringBuilder builder, int type) {
        this.type = type;
        this.builder = builder;
    }

    /**
     * Each case casts arg to its expected type, so an argument of another type throws
     * ClassCastException, while a null arg passes the cast and prints as null. Only code 0 has no
     * leading comma, so it reads as the start of the description.
     */
    @Override
    public void accept(Object arg) {
        switch (type) {
            case 0:
                // %s calls SurfaceData.toString, so the surface appears as an identity hash
                // followed by the usage type.
                builder.append(String.format(Locale.UK, "mainPreviewSurfaceData = %s", (SurfaceData) arg));
                return;
            case 1:
                builder.append(String.format(Locale.UK, ", subPreviewSurfaceData = %s", (SurfaceData) arg));
                return;
            case 2:
                builder.append(String.format(Locale.UK, ", firstRecorderSurface = %s", (Surface) arg));
                return;
            case 3:
                builder.append(String.format(Locale.UK, ", secondRecorderSurface = %s", (Surface) arg));
                return;
            case 4:
                builder.append(String.format(Locale.UK, ", firstExtraPreviewSurface = %s", (Surface) arg));
                return;
            case 5:
                builder.append(String.format(Locale.UK, ", secondExtraPreviewSurface = %s", (Surface) arg));
                return;
            case 6:
                builder.append(String.format(Locale.UK, ", mirrorPreviewSurface = %s", (Surface) arg));
                return;
            case 7:
                builder.append(", mirrorPreviewOption = " + (DeviceConfiguration.MirrorOption) arg);
                return;
            case 8:
                builder.append(String.format(Locale.UK, ", depthSurface = %s", (Surface) arg));
                return;
            case 9:
                builder.append(String.format(Locale.UK, ", metadataSurface = %s", (Surface) arg));
                return;
            case 10:
                builder.append(", mainPreviewCbImgSizeConfig = " + (PreviewCbImgSizeConfig) arg);
                return;
            case 11:
                builder.append(", subPreviewCbImgSizeConfig = " + (PreviewCbImgSizeConfig) arg);
                return;
            case 12:
                builder.append(String.format(Locale.UK, ", firstPicCbImgSizeConfig = %s", (PicCbImgSizeConfig) arg));
                return;
            case 13:
                builder.append(String.format(Locale.UK, ", secondPicCbImgSizeConfig = %s", (PicCbImgSizeConfig) arg));
                return;
            case 14:
                // Prints only the parameters object's identity hash in hex, not its contents; a
                // null argument prints 0.
                builder.append(", parameters = " + Integer.toHexString(System.identityHashCode((DeviceConfiguration.Parameters) arg)));
                return;
            case 15:
                builder.append(", mainPreviewSurfaceSize = " + (Size) arg);
                return;
            case 16:
                builder.append(", mainPreviewSurfaceSource = " + (Class) arg);
                return;
            // Code 17, codes above it, and negative codes all append the raw value on its own
            // line, with no label and no comma.
            case 17:
                builder.append(arg).append("\n");
                return;
            default:
                builder.append(arg).append("\n");
        }
    }
}
