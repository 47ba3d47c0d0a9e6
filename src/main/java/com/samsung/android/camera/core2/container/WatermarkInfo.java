/*
 * Describes a watermark image and its placement: a bitmap, an alignment and left/right and
 * top/bottom margins. WatermarkInfo and Margin keep their parts in final fields and compare and
 * hash by them, and Alignment maps each placement to an integer id.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Bitmap;


import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.Locale;

public final class WatermarkInfo extends RecordBase {
    public final Bitmap bitmap;
    public final Alignment alignment;
    public final Margin margin;

    public WatermarkInfo(Bitmap bitmap, Alignment alignment, Margin margin) {
        // equals, hashCode and toString all use the bitmap returned by Bitmap.createBitmap here.
        this.bitmap = Bitmap.createBitmap(bitmap);
        this.alignment = alignment;
        this.margin = margin;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isEqual = false;
        if (o != null && WatermarkInfo.class == o.getClass()) {
            WatermarkInfo other = (WatermarkInfo) o;
            // Alignment compares by enum identity and Margin by its two numbers, so distinct
            // Margin objects with equal values still match.
            isEqual = Arrays.equals(new Object[]{bitmap, alignment, margin},
                    new Object[]{other.bitmap, other.alignment, other.margin});
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        int hash = Arrays.hashCode(new Object[]{bitmap, alignment, margin}) * 31;
        return WatermarkInfo.class.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // bitmap and alignment are dereferenced, so both must be non-null; e.g. a 200x80 bitmap at
        // TOP_RIGHT with Margin(16, 8) prints Bitmap(200,80), Alignment : TOP_RIGHT, Margin[a=16,
        // b=8].
        return String.format(Locale.UK, "Bitmap(%d,%d), Alignment : %s, %s", bitmap.getWidth(), bitmap.getHeight(),
                alignment.name(), margin);
    }

    public static final class Margin extends RecordBase {
        public final int leftRight;
        public final int topBottom;

        public Margin(int leftRight, int topBottom) {
            this.leftRight = leftRight;
            this.topBottom = topBottom;
        }

        /**
         * Boxes the two ints in the one order shared by equals, hashCode and toString: leftRight,
         * then topBottom.
         */
        public final Object[] getFieldsAsObjects() {
            return new Object[]{leftRight, topBottom};
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && Margin.class == o.getClass()) {
                isEqual = Arrays.equals(getFieldsAsObjects(), ((Margin) o).getFieldsAsObjects());
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            int hash = Arrays.hashCode(getFieldsAsObjects()) * 31;
            return Margin.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            Object[] values = getFieldsAsObjects();
            // component names, in the same order as the values
            String[] names;
            if ("a;b".length() == 0) {
                names = new String[0];
            } else {
                // Names a and b label leftRight and topBottom, giving Margin[a=16, b=8] for
                // Margin(16, 8).
                names = "a;b".split(";");
            }
            StringBuilder builder = new StringBuilder();
            builder.append(Margin.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    /**
     * Ids run 0 to 6 in declaration order, UNKNOWN first.
     */
    public enum Alignment {
        UNKNOWN(0),
        BOTTOM_LEFT(1),
        BOTTOM_CENTER(2),
        BOTTOM_RIGHT(3),
        TOP_LEFT(4),
        TOP_CENTER(5),
        TOP_RIGHT(6);

        private final int id;

        Alignment(int id) {
            this.id = id;
        }

        public final int getId() {
            return id;
        }

        /**
         * Compares the given id with the alignment's own, e.g. matchesId(3, BOTTOM_RIGHT) is true;
         * a null alignment throws NullPointerException.
         */
        public static boolean matchesId(int id, Alignment alignment) {
            return alignment.getId() == id;
        }
    }

}
