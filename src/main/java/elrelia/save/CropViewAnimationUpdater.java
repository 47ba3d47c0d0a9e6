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
        // Kind 0 expects Float values; other kinds expect Integer colours, and a mismatched
        // animator throws ClassCastException. Any kind other than 0 or 1 updates secondaryPaint.
        switch (this.kind) {
            case 0:
                cropView.animatedValue = (Float) animation.getAnimatedValue();
                cropView.invalidate();
                break;
            case 1:
                cropView.primaryPaint.setColor((Integer) animation.getAnimatedValue());
                cropView.invalidate();
                break;
            default:
                cropView.secondaryPaint.setColor((Integer) animation.getAnimatedValue());
                cropView.invalidate();
        }
    }
}
