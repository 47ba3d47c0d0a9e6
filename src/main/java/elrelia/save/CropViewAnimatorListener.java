/*
 * Feeds one animated value into a crop view and redraws it, with kind picking the target. Kind 0
 * drives the handle scale from a Float, kind 1 the polygon paint colour from an Integer, and any
 * other kind the path paint colour.
 */
package elrelia.save;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageCropView;

public final class CropViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SingleScanImageCropView cropView;

    public CropViewAnimatorListener(final SingleScanImageCropView cropView, final int kind) {
        this.kind = kind;
        this.cropView = cropView;
    }

    @Override
    public void onAnimationUpdate(@NonNull final ValueAnimator animation) {
        // The animator must emit the type the chosen kind casts to, or the cast throws; invalidate
        // after each change makes the view draw the new value.
        switch (kind) {
            case 0 -> {
                cropView.handleScale = (Float) animation.getAnimatedValue();
                cropView.invalidate();
            }
            case 1 -> {
                cropView.polygonPaint.setColor((Integer) animation.getAnimatedValue());
                cropView.invalidate();
            }
            default -> {
                cropView.pathPaint.setColor((Integer) animation.getAnimatedValue());
                cropView.invalidate();
            }
        }
    }
}
