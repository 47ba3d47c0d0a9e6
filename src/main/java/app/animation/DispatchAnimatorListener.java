package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.ui.SnapshotOverlay;

/**
 * Animator listener picked by kind. Kind 1: the end of a snapshot overlay's cross-fade (the one
 * SnapshotPreDrawListener starts): when the run that started it is still current (its generation,
 * and the overlay still holds this animator), the overlay drops its snapshot, as when the fade is
 * not needed at all. A cancel ends the fade the same way.
 */
public final class DispatchAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int param;
    public final int kind;

    public DispatchAnimatorListener(Object target, int param, int kind) {
        this.target = target;
        this.param = param;
        this.kind = kind;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        finish(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        finish(animation);
    }

    private void finish(Animator animation) {
        if (this.kind == 1) {
            SnapshotOverlay overlay = (SnapshotOverlay) this.target;
            // An older run's animator was replaced by reset(), which also bumped generation.
            if (this.param == overlay.generation && overlay.animator == animation) {
                overlay.reset();
            }
        }
    }
}
