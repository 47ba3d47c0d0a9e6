/*
 * At the end of an animation, restores one "apply to all" checkbox in place of the animated Lottie
 * view. Mode 0 handles the filter checkbox, and any other mode handles the remove checkbox. In
 * each case the box is set from the activity's matching flag before it is shown.
 */
package animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class CheckedAnimationEndListener extends AnimatorListenerAdapter {
    public final ElreLiaImageEditActivity activity;
    public final int mode;

    public final LottieAnimationView view;

    public CheckedAnimationEndListener(ElreLiaImageEditActivity elreLiaImageEditActivity, LottieAnimationView lottieAnimationView, int i) {
        super();
        this.mode = i;
        this.activity = elreLiaImageEditActivity;
        this.view = lottieAnimationView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                super.onAnimationEnd(animation);
                // The checked state is set from applyAllFilter before the box is made visible, so
                // it never shows a stale state.
                this.activity.filterApplyAllCheck.setChecked(this.activity.applyAllFilter);
                // 4 is View.INVISIBLE, so the Lottie view keeps its layout space while the
                // checkbox (0, VISIBLE) takes its place.
                this.view.setVisibility(4);
                this.activity.filterApplyAllCheck.setVisibility(0);
                return;
            default:
                super.onAnimationEnd(animation);
                this.activity.removeApplyAllCheck.setChecked(this.activity.applyAllRemove);
                this.view.setVisibility(4);
                this.activity.removeApplyAllCheck.setVisibility(0);
                return;
        }
    }
}
