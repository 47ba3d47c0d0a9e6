/*
 * Stand-in for the OneUI fork of androidx.core's SemBlurCompat (androidx.core.view), which the
 * served core lacks: its blur radius and color curve (CurveParameter), which the app keeps for a
 * view's background blur.
 */
package androidx.core.view;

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
}
