/*
 * Pushes each animation frame's value into a DocumentScanImageView and invalidates it to redraw.
 * Modes 0 and 1 both store a Float in scanProgress. Mode 2 sets the path paint color, and any
 * other mode sets the border paint color, each from an Integer value. The animator's value type
 * must match the mode, or the cast throws ClassCastException.
 */
package app.crop.view;

import android.animation.ValueAnimator;
import android.graphics.Paint;

import com.sec.android.app.camera.cropper.view.DocumentScanImageView;

public final class ScanViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final DocumentScanImageView view;

    public ScanViewAnimatorUpdater(DocumentScanImageView documentScanImageView, int i) {

        this.mode = i;
        this.view = documentScanImageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        int i = this.mode;
        DocumentScanImageView view = this.view;
        switch (i) {
            case 0:
                Object animatedValue = valueAnimator.getAnimatedValue();
                view.scanProgress = (Float) animatedValue;
                view.invalidate();
                return;
            case 1:
                Object animatedValue2 = valueAnimator.getAnimatedValue();
                view.scanProgress = (Float) animatedValue2;
                view.invalidate();
                return;
            case 2:
                Paint paint = view.pathPaint;
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                paint.setColor(((Integer) animatedValue3).intValue());
                view.invalidate();
                return;
            default:
                // Default covers every mode other than 0, 1 and 2, for example 3 or -1. It reads
                // borderPaint on each frame, so a replaced paint is picked up.
                Paint paint2 = view.borderPaint;
                Object animatedValue4 = valueAnimator.getAnimatedValue();
                paint2.setColor(((Integer) animatedValue4).intValue());
                view.invalidate();
                return;
        }
    }
}
