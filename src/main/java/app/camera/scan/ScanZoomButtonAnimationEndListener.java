/*
 * Restores a scan zoom button's container when an animation ends, so the next animation starts
 * from scale 1 and alpha 1. Type 0 also makes the whole button invisible, which ends a hide
 * animation. Any other type keeps the button's visibility and only resets the container.
 */
package app.camera.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.shootingmode.scan.ScanZoomButton;

public final class ScanZoomButtonAnimationEndListener extends AnimatorListenerAdapter {
    public final ScanZoomButton scanZoomButton;
    /**
     * 0 hides the button at the end; any other value only resets the container.
     */
    public final int type;

    public ScanZoomButtonAnimationEndListener(ScanZoomButton scanZoomButton, int i) {
        this.type = i;
        this.scanZoomButton = scanZoomButton;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ScanZoomButton scanZoomButton;
        switch (this.type) {
            case 0:
                // The adapter callback runs before the view is changed, in both branches.
                super.onAnimationEnd(animator);
                scanZoomButton = this.scanZoomButton;
                // The button becomes invisible, but its container is reset below, so a later show
                // does not start shrunken or transparent.
                scanZoomButton.setVisibility(View.INVISIBLE);
                View view = scanZoomButton.binding.zoomContainer;
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
                return;
            default:
                super.onAnimationEnd(animator);
                scanZoomButton = this.scanZoomButton;
                View view2 = scanZoomButton.binding.zoomContainer;
                view2.setScaleX(1.0f);
                view2.setScaleY(1.0f);
                view2.setAlpha(1.0f);
                return;
        }
    }
}
