/*
 * Consumer that appends one labelled field to a shared StringBuilder, with the kind fixed at
 * construction choosing both the label and the type the argument is cast to. Kind 0 writes its
 * field with no leading separator and every other kind starts with ", ", so the joined fields read
 * as a comma-separated list only when the kind 0 field comes first. Kinds 16 to 20 produce the
 * exposure fields that WatermarkIngredients.toString appends, one appender per non-null value,
 * through Optional.ifPresent.
 */
package com.samsung.android.camera.core2.container;

import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import java.util.Locale;
import java.util.function.Consumer;

public final class IngredientAppender implements Consumer {
    public final int kind;
    public final StringBuilder builder;

    public IngredientAppender(StringBuilder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public void accept(Object o) {
        String msg;
        // Each case casts before appending, so an argument of the wrong type throws
        // ClassCastException and leaves the builder unchanged.
        switch (this.kind) {
            case 0:
                // The one-element array fills the single %s placeholder with the argument's
                // toString text, or "null" for a null argument.
                Object[] arrayList = new Object[]{(SurfaceData)o};
                msg = String.format(Locale.UK, "mainPreviewSurfaceData = %s", arrayList);
                this.builder.append(msg);
                return;
            case 1:
                Object[] arrayList2 = new Object[]{(Surface)o};
                msg = String.format(Locale.UK, ", secondRecorderSurface = %s", arrayList2);
                this.builder.append(msg);
                return;
            case 2:
                Object[] arrayList3 = new Object[]{(Surface)o};
                msg = String.format(Locale.UK, ", firstExtraPreviewSurface = %s", arrayList3);
                this.builder.append(msg);
                return;
            case 3:
                Object[] arrayList4 = new Object[]{(Surface)o};
                msg = String.format(Locale.UK, ", secondExtraPreviewSurface = %s", arrayList4);
                this.builder.append(msg);
                return;
            case 4:
                Object[] arrayList5 = new Object[]{(Surface)o};
                msg = String.format(Locale.UK, ", mirrorPreviewSurface = %s", arrayList5);
                this.builder.append(msg);
                return;
            case 5:
                // Concatenation renders the option through its toString, which gives the same text
                // as the %s form used by the other cases.
                msg = ", mirrorPreviewOption = " + (DeviceConfiguration.MirrorOption)o;
                this.builder.append(msg);
                return;
            case 6:
                Object[] arrayList6 = new Object[]{(Surface)o};
                msg = String.format(Locale.UK, ", depthSurface = %s", arrayList6);
                this.builder.append(msg);
                return;
            case 7:
                Object[] arrayList7 = new Object[]{(Surface)o};
                msg = String.format(Locale.UK, ", metadataSurface = %s", arrayList7);
                this.builder.append(msg);
                return;
            case 8:
                Object[] arrayList8 = new Object[]{(PreviewCbImgSizeConfig)o};
                msg = String.format(Locale.UK, ", mainPreviewCbImgSizeConfig = %s", arrayList8);
                this.builder.append(msg);
                return;
            case 9:
                Object[] arrayList9 = new Object[]{(PreviewCbImgSizeConfig)o};
                msg = String.format(Locale.UK, ", subPreviewCbImgSizeConfig = %s", arrayList9);
                this.builder.append(msg);
                return;
            case 10:
                Object[] arrayList10 = new Object[]{(PicCbImgSizeConfig)o};
                msg = String.format(Locale.UK, ", firstPicCbImgSizeConfig = %s", arrayList10);
                this.builder.append(msg);
                return;
            case 11:
                Object[] arrayList11 = new Object[]{(PicCbImgSizeConfig)o};
                msg = String.format(Locale.UK, ", secondPicCbImgSizeConfig = %s", arrayList11);
                this.builder.append(msg);
                return;
            case 12:
                // Prints the identity hash in hex instead of the object's contents, which
                // identifies the Parameters instance without dumping its fields; a null argument
                // prints 0.
                msg = ", parameters = " + Integer.toHexString(System.identityHashCode((DeviceConfiguration.Parameters)o));
                this.builder.append(msg);
                return;
            case 13:
                msg = ", mainPreviewSurfaceSize = " + (Size)o;
                this.builder.append(msg);
                return;
            case 14:
                msg = ", mainPreviewSurfaceSource = " + (Class)o;
                this.builder.append(msg);
                return;
            case 15:
                Object[] arrayList12 = new Object[]{(Surface)o};
                msg = String.format(Locale.UK, ", firstRecorderSurface = %s", arrayList12);
                this.builder.append(msg);
                return;
            case 16:
                // Kinds 16 to 20 append directly without String.format; for example an Integer 100
                // appends ", iso=100".
                this.builder.append(", iso=").append((Integer)o);
                return;
            case 17:
                this.builder.append(", focalLengthIn35mm=").append((Integer)o);
                return;
            case 18:
                this.builder.append(", exposureCompensation=").append((Float)o);
                return;
            case 19:
                this.builder.append(", fnum=").append((Rational)o);
                return;
            // Handles kind 20 and any unlisted kind as a Rational exposure time; for example 1/125
            // appends ", exposureTime=1/125".
            default:
                this.builder.append(", exposureTime=").append((Rational)o);
                return;
        }
    }

}
