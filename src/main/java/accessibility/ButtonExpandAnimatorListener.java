package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.cropper.view.DocumentScanImageView;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

/**
 * Mode 0 targets the scene detect max button, mode 1 a document scan tooltip. The constructor used
 * decides which.
 */
public final class ButtonExpandAnimatorListener extends AnimatorListenerAdapter {
    public final int position;
    // 0: scene detect max button, 1: document scan tooltip
    public final int mode;
    public final View target;
    public final View layoutView;

    /**
     * rightSide is an x position, compared against half the image view's width.
     */
    public ButtonExpandAnimatorListener(final DocumentScanImageView documentScanImageView, final FrameLayout iconTooltipLayout, final int rightSide) {
        super();
        this.mode = 1;
        this.target = documentScanImageView;
        this.layoutView = iconTooltipLayout;
        this.position = rightSide;
    }

    public ButtonExpandAnimatorListener(final int position, final ConstraintLayout constraintLayout, final PhotoNightSceneDetectMaxButton photoNightSceneDetectMaxButton) {
        super();
        this.mode = 0;
        this.target = photoNightSceneDetectMaxButton;
        this.position = position;
        this.layoutView = constraintLayout;
    }

    /**
     * In mode 0, a nonzero position marks the button as extended, even when the animation is
     * cancelled.
     */
    @Override
    public void onAnimationCancel(final Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationCancel(animator);
                PhotoNightSceneDetectMaxButton.updateExtendedState((PhotoNightSceneDetectMaxButton) this.target, this.position != 0);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    /**
     * The end callback also follows a cancel, so scale and alpha are put back to 1 in both cases.
     */
    @Override
    public void onAnimationEnd(final Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationEnd(animator);
                final PhotoNightSceneDetectMaxButton button = (PhotoNightSceneDetectMaxButton) this.target;
                button.binding.backgroundView.setScaleX(1f);
                button.binding.backgroundView.setScaleY(1f);
                this.layoutView.setAlpha(1f);
                this.layoutView.setScaleX(1f);
                this.layoutView.setScaleY(1f);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animator);
                final PhotoNightSceneDetectMaxButton button = (PhotoNightSceneDetectMaxButton) this.target;
                // The button and its background must be visible before they scale in.
                button.setVisibility(0);
                button.binding.backgroundView.setVisibility(0);
                break;
            default:
                super.onAnimationStart(animator);
                final DocumentScanImageView documentScanImageView = (DocumentScanImageView) this.target;
                // Stops a running hide animation so it doesn't act on the tooltip while it shows.
                documentScanImageView.hideAnimator.cancel();
                final FrameLayout frameLayout = (FrameLayout) this.layoutView;
                // The tooltip starts at zero scale and grows in.
                frameLayout.setScaleX(0f);
                frameLayout.setScaleY(0f);
                // With width 1000, n is 500. Position 700 anchors the tooltip to the parent start
                // (0 is PARENT_ID, -1 clears the other side). Position 500 or less anchors it to
                // the end.
                final int n = documentScanImageView.getWidth() / 2;
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
                // Anchor the tooltip to the side of the view the position lies on
                if (this.position > n) {
                    layoutParams.endToEnd = -1;
                    layoutParams.startToStart = 0;
                } else {
                    layoutParams.startToStart = -1;
                    layoutParams.endToEnd = 0;
                }
                frameLayout.setLayoutParams(layoutParams);
                break;
        }
    }
}
