package elrelia.save;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageCropView;

/**
 * Applies animated values to a crop view; the kind selects which property is updated.
 */
public final class CropViewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SingleScanImageCropView view;

    public CropViewAnimationUpdater(SingleScanImageCropView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        SingleScanImageCropView cropView = this.view;
        // Kind 0 (the corner buttons) expects Float values and sets the corners' activeScale; other
        // kinds expect Integer colours, and a mismatched animator throws ClassCastException. Kind 1
        // fades the polygon paint, any other kind the path paint.
        switch (this.kind) {
            case 0:
                cropView.activeScale = (Float) animation.getAnimatedValue();
                cropView.invalidate();
                break;
            case 1:
                cropView.polygonPaint.setColor((Integer) animation.getAnimatedValue());
                cropView.invalidate();
                break;
            default:
                cropView.pathPaint.setColor((Integer) animation.getAnimatedValue());
                cropView.invalidate();
        }
    }
}
