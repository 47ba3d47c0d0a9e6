/*
 * Stand-in for the OneUI fork of androidx.core's SemBlurCompat (androidx.core.view), which the
 * served core lacks: applies the platform's background blur (View#semSetBlurInfo with a
 * SemBlurInfo) to a view, from a blur radius and a color curve (CurveParameter) or a curve preset.
 */
package androidx.core.view;

import android.content.res.ColorStateList;
import android.view.SemBlurInfo;
import android.view.View;

public final class SemBlurCompat {

    private SemBlurCompat() {
    }

    /** A blur radius with the color curve applied to the blurred backdrop. */
    public static final class CurveParameter {
        public final int radius;
        public final float saturation;
        public final float curve;
        public final float minX;
        public final float maxX;
        public final float minY;
        public final float maxY;

        public CurveParameter(int radius, float saturation, float curve, float minX, float maxX, float minY, float maxY) {
            this.radius = radius;
            this.saturation = saturation;
            this.curve = curve;
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
        }
    }

    /**
     * Gives view a blur of the given kind (0 backdrop, 1 bitmap, 2 canvas): with curve when given,
     * else the platform's curve preset; a given background color tints the view over the blur.
     * Answers whether the blur was applied.
     */
    public static boolean setBlurEffectPreset(View view, int blurType, CurveParameter curve,
            Integer backgroundColor, Float cornerRadius, int preset) {
        if (view == null) {
            return false;
        }
        SemBlurInfo.Builder builder = new SemBlurInfo.Builder(blurType);
        if (curve != null) {
            builder.setRadius(curve.radius)
                    .setColorCurve(curve.saturation, curve.curve, curve.minX, curve.maxX, curve.minY, curve.maxY);
        } else {
            builder.setColorCurvePreset(preset);
        }
        if (cornerRadius != null) {
            builder.setBackgroundCornerRadius(cornerRadius);
        }
        if (backgroundColor != null) {
            view.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        }
        view.semSetBlurInfo(builder.build());
        return true;
    }
}
