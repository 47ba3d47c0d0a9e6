/*
 * Finishes a collapse animation of the container's two custom buttons: when the animation ends
 * normally, it drops the view's buttonsAnimator reference, hides both buttons unless keepVisible
 * was given, and refreshes the edit-mode state.
 */
package app.camera.mapping;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;

public final class CollapseAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final boolean keepVisible;
    public final ProCustomContainerView view;

    public CollapseAnimatorListener(ProCustomContainerView view, boolean keepVisible) {
        this.view = view;
        this.keepVisible = keepVisible;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag skips the
        // cleanup for a cancelled run; it is never reset, so one listener serves one run.
        if (this.cancelled) {
            return;
        }
        ProCustomContainerView proCustomContainerView = this.view;
        proCustomContainerView.buttonsAnimator = null;
        if (!this.keepVisible) {
            // INVISIBLE, so both buttons keep their layout space while hidden.
            proCustomContainerView.binding.customButton1.setVisibility(View.INVISIBLE);
            proCustomContainerView.binding.customButton2.setVisibility(View.INVISIBLE);
        }
        proCustomContainerView.updateEditModeState();
    }
}
