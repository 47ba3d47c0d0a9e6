/*
 * Stand-in for the phone firmware's android.view.SemBlurInfo, the description of a blur that
 * View#semSetBlurInfo gives a view: its kind (0 the view's backdrop, 1 a given bitmap, 2 the
 * view's canvas), the blur radius, the bitmap, the corner radius of the blurred background and its
 * color curve (explicit or a preset). Built with SemBlurInfo.Builder.
 */
package android.view;

import android.graphics.Bitmap;

public final class SemBlurInfo {

    final int mode;
    final int radius;
    final Bitmap bitmap;
    final float backgroundCornerRadius;
    final float[] colorCurve;
    final int colorCurvePreset;

    SemBlurInfo(Builder b) {
        mode = b.mode;
        radius = b.radius;
        bitmap = b.bitmap;
        backgroundCornerRadius = b.backgroundCornerRadius;
        colorCurve = b.colorCurve;
        colorCurvePreset = b.colorCurvePreset;
    }

    public static final class Builder {
        private final int mode;
        private int radius;
        private Bitmap bitmap;
        private float backgroundCornerRadius;
        private float[] colorCurve;
        private int colorCurvePreset = -1;

        public Builder(int mode) {
            this.mode = mode;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setBackgroundCornerRadius(float radius) {
            this.backgroundCornerRadius = radius;
            return this;
        }

        /** The color curve: saturation, curve, and the input (x) and output (y) ranges it maps. */
        public Builder setColorCurve(float saturation, float curve, float minX, float maxX, float minY, float maxY) {
            this.colorCurve = new float[] {saturation, curve, minX, maxX, minY, maxY};
            return this;
        }

        public Builder setColorCurvePreset(int preset) {
            this.colorCurvePreset = preset;
            return this;
        }

        public SemBlurInfo build() {
            return new SemBlurInfo(this);
        }
    }
}
