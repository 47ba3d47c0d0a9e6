/*
 * On animation start, cancels the view's hideAnimator, shrinks the frame layout to scale 0 and
 * anchors it to one side of its ConstraintLayout parent. The side depends on which half of the
 * scan view touchX falls in. The layout's params must be ConstraintLayout.LayoutParams, or the
 * cast throws ClassCastException.
 */
package app.crop.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.cropper.view.DocumentScanImageView;

public final class ScanViewLayoutListener extends AnimatorListenerAdapter {

    public final FrameLayout layout;

    public final int touchX;

    public final DocumentScanImageView view;

    public ScanViewLayoutListener(DocumentScanImageView documentScanImageView, FrameLayout frameLayout, int i) {
        super();

        this.view = documentScanImageView;
        this.layout = frameLayout;
        this.touchX = i;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

        super.onAnimationStart(animator);
        DocumentScanImageView documentScanImageView = this.view;
        documentScanImageView.hideAnimator.cancel();
        FrameLayout frameLayout = this.layout;
        frameLayout.setScaleX(0.0f);
        frameLayout.setScaleY(0.0f);
        // Integer division: with a width of 1081 the half is 540, so touchX 541 counts as the
        // right half and 540 as the left.
        boolean onRightHalf = this.touchX > documentScanImageView.getWidth() / 2;
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        if (onRightHalf) {
            // In ConstraintLayout, 0 is PARENT_ID and -1 is UNSET. A right-half touch pins the
            // layout to the parent's start edge, and a left-half touch pins it to the end edge.
            layoutParams2.startToStart = 0;
            layoutParams2.endToEnd = -1;
        } else {
            layoutParams2.endToEnd = 0;
            layoutParams2.startToStart = -1;
        }
        // Changed constraint fields only take effect once the params are set back on the view.
        frameLayout.setLayoutParams(layoutParams2);
    }
}
