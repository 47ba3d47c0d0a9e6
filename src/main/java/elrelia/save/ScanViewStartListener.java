/*
 * When its animation starts, this listener stops the crop view's hide animation, shrinks the given
 * layout to zero scale and has the crop view place the magnifier in that layout using the two
 * stored ints.
 */
package elrelia.save;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageCropView;

public final class ScanViewStartListener extends AnimatorListenerAdapter {
    public final SingleScanImageCropView view;
    public final FrameLayout layout;
    public final int fromValue;
    public final int toValue;

    public ScanViewStartListener(SingleScanImageCropView singleScanImageCropView, FrameLayout frameLayout, int fromValue, int toValue) {
        this.view = singleScanImageCropView;
        this.layout = frameLayout;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        SingleScanImageCropView singleScanImageCropView = this.view;
        // The hide animation is stopped first, so it is no longer running when the layout is reset
        // below.
        singleScanImageCropView.hideAnimator.cancel();
        this.layout.setScaleX(0.0f);
        this.layout.setScaleY(0.0f);
        // fromValue and toValue pass through unchanged; positionMagnifier decides what they place.
        singleScanImageCropView.positionMagnifier(this.fromValue, this.toValue, this.layout);
    }
}
