/*
 * On animation start, stops the document scan view's hide animation and collapses the tooltip
 * layout to zero scale. It then constrains the tooltip to the parent's start or end edge by
 * comparing the stored position with half the scan view's width. The mode is fixed at 1 by the
 * only constructor, so the single default branch always runs.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.cropper.view.DocumentScanImageView;

/**
 * Shows a document scan tooltip (mode 1) as the crop view's show animation starts.
 */
public final class ButtonExpandAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Horizontal coordinate compared against half the scan view's width to choose the anchoring
     * edge.
     */
    public final int position;
    // 1: document scan tooltip
    public final int mode;
    /**
     * Always the DocumentScanImageView from the constructor; the start handler casts it back.
     */
    public final View target;
    /**
     * Always a FrameLayout whose layout params must be ConstraintLayout.LayoutParams, or the cast
     * in the start handler fails.
     */
    public final View layoutView;

    public ButtonExpandAnimatorListener(final DocumentScanImageView documentScanImageView, final FrameLayout iconTooltipLayout, final int rightSide) {
        super();
        this.mode = 1;
        this.target = documentScanImageView;
        this.layoutView = iconTooltipLayout;
        this.position = rightSide;
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (this.mode) {
            default:
                super.onAnimationStart(animator);
                final DocumentScanImageView documentScanImageView = (DocumentScanImageView) this.target;
                // Stops any running hide animation on the scan view before the tooltip is reset
                // for this start.
                documentScanImageView.hideAnimator.cancel();
                final FrameLayout frameLayout = (FrameLayout) this.layoutView;
                // Both axes are set to zero so the tooltip begins fully collapsed.
                frameLayout.setScaleX(0f);
                frameLayout.setScaleY(0f);
                // Integer division, e.g. a width of 1001 gives 500, so a position of 500 takes the
                // else branch.
                final int n = documentScanImageView.getWidth() / 2;
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
                // Anchor the tooltip to the side of the view the position lies on
                if (this.position > n) {
                    // In ConstraintLayout, -1 is UNSET and 0 is PARENT_ID. A position of 700 on a
                    // 1000-wide view clears the end constraint and pins the start to the parent.
                    layoutParams.endToEnd = -1;
                    layoutParams.startToStart = 0;
                } else {
                    layoutParams.startToStart = -1;
                    layoutParams.endToEnd = 0;
                }
                // Reassigning the params makes the changed constraints take effect.
                frameLayout.setLayoutParams(layoutParams);
                break;
        }
    }
}
