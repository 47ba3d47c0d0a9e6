/*
 * Copies each animated value from a ValueAnimator into a DocumentScanImageView and requests a
 * redraw, choosing the target by the type code given at construction. Types 0 and 1 both write a
 * Float into the view's handleScale field. Type 2 sets the line paint colour and any other type
 * the handle paint colour from an Integer value. The animator's value type must match the type
 * code, because each branch casts getAnimatedValue() directly.
 */
package cropper;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.cropper.view.DocumentScanImageView;

public final class CropAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final DocumentScanImageView view;

    public CropAnimatorUpdateListener(DocumentScanImageView documentScanImageView, int i) {
        this.type = i;
        this.view = documentScanImageView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0: {
                int i = DocumentScanImageView.DEFAULT_INDEX;
                // The cast needs a Float animator, such as one built with ofFloat; an Integer
                // value here throws ClassCastException, and a null value fails on unboxing.
                this.view.handleScale = (Float) valueAnimator.getAnimatedValue();
                // Only the field changes, so without invalidate the new scale would not appear
                // until some other redraw.
                this.view.invalidate();
                return;
            }
            case 1: {
                int i = DocumentScanImageView.DEFAULT_INDEX;
                this.view.handleScale = (Float) valueAnimator.getAnimatedValue();
                this.view.invalidate();
                return;
            }
            case 2: {
                int i = DocumentScanImageView.DEFAULT_INDEX;
                // Types 2 and up expect Integer colour values: type 2 drives the line (border) colour,
                // others the handle colour.
                this.view.getLinePaint().setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                this.view.invalidate();
                return;
            }
            default: {
                int i = DocumentScanImageView.DEFAULT_INDEX;
                // An unknown type code also lands here, so any code above 2 animates the handle
                // colour.
                this.view.getHandlePaint().setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                this.view.invalidate();
                return;
            }
        }
    }
}
