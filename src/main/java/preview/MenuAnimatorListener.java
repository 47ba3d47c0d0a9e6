/*
 * Animator listener whose mode chooses what a PreviewManager animation toggles. Mode 0 marks the
 * preview fixed while the animation runs, then clears the mark and notifies the layout listeners
 * at the end. Any other mode sets layoutLocked for the animation's duration and notifies the
 * surface listeners at both start and end.
 */
package preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.lut.menu.ActionConsumer;

public final class MenuAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final PreviewManager presenter;

    public MenuAnimatorListener(PreviewManager previewManager, int mode) {
        this.mode = mode;
        this.presenter = previewManager;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // Each flag is cleared before its listeners are notified, so the listeners see the
        // unlocked or unfixed state.
        switch (this.mode) {
            case 0:
                this.presenter.previewFixed = false;
                this.presenter.layoutListeners.forEach(new ActionConsumer(8));
                return;
            default:
                super.onAnimationEnd(animation);
                this.presenter.layoutLocked = false;
                this.presenter.surfaceListeners.forEach(new ActionConsumer(10));
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                this.presenter.previewFixed = true;
                return;
            default:
                super.onAnimationStart(animation);
                this.presenter.layoutLocked = true;
                this.presenter.surfaceListeners.forEach(new ActionConsumer(9));
                return;
        }
    }
}
