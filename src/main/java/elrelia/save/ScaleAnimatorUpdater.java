/*
 * Sets a FrameLayout's horizontal and vertical scale to the animator's current value on every
 * frame, so the layout grows or shrinks evenly on both axes. The type given at construction picks
 * a branch, but both branches do the same thing.
 */
package elrelia.save;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.sec.android.app.camera.cropper.view.DocumentScanImageView;

public final class ScaleAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final FrameLayout layout;

    public ScaleAnimatorUpdater(FrameLayout layout, int type) {
        this.type = type;
        this.layout = layout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        FrameLayout frameLayout = this.layout;
        switch (type) {
            case 2: {
                int initMarker = DocumentScanImageView.DEFAULT_INDEX;
                // The animated value must be a Float or the cast throws; a value of 0.5 draws the
                // layout at half its width and height.
                frameLayout.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                frameLayout.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            }
            default: {
                int initMarker = DocumentScanImageView.DEFAULT_INDEX;
                frameLayout.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                frameLayout.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            }
        }
    }
}
