/*
 * Snaps a zoom rocker button to a fixed end state, chosen by mode, when its animation is
 * cancelled.
 */
package app.zoom.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerButton;

public final class ZoomRockerButtonFadeListener extends AnimatorListenerAdapter {
    /**
     * Zero restores the visible state on cancel; every other value selects the hidden state.
     */
    public final int mode;
    public final ZoomRockerButton button;

    public ZoomRockerButtonFadeListener(ZoomRockerButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    /**
     * Only cancellation is handled, so an animation that ends normally keeps whatever values the
     * animator applied.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        // Mode 0 restores the button fully; any other mode leaves it shrunk and transparent.
        switch (this.mode) {
            case 0: {
                View view = this.button;
                view.setAlpha(1.0f);
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return;
            }
            default: {
                View view = this.button;
                // Hidden state: fully transparent at half size on both axes.
                view.setAlpha(0.0f);
                view.setScaleX(0.5f);
                view.setScaleY(0.5f);
                return;
            }
        }
    }
}
