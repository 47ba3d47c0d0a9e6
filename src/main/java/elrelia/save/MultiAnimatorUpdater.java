package elrelia.save;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.cropper.view.DocumentScanImageView;

/**
 * Shared update listener for several animations. type decides how target is cast and what value
 * means, so each type needs a matching target and value. A mismatched pair throws
 * ClassCastException on the first frame.
 */
public final class MultiAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;
    public final int value;

    public MultiAnimatorUpdater(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        int value = this.value;
        Object target = this.target;
        // type selects which view this listener drives
        switch (type) {
            // Every type lands here and needs a DocumentScanImageView target.
            default:
                DocumentScanImageView documentScanImageView = (DocumentScanImageView) target;
                int viewInitMarker = DocumentScanImageView.DEFAULT_INDEX;
                // The view fades its dim (overlay) paint; its builder hands in that paint's alpha.
                documentScanImageView.getDimPaint().setAlpha((int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * value));
                documentScanImageView.invalidate();
                return;
        }
    }
}
