/*
 * On animation cancel, puts the view's edge ratio at an end value: mode 0 sets 0, and any other
 * mode sets 1.
 */
package quadatro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.ui.CornerBracketView;

public final class RectEdgeResetListener extends AnimatorListenerAdapter {

    public final int mode;
    public final CornerBracketView rectView;

    public RectEdgeResetListener(CornerBracketView rectView, int mode) {
        this.mode = mode;
        this.rectView = rectView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 0:
                // The superclass call comes before the edge reset in both branches.
                super.onAnimationCancel(animator);
                rectView.setEdgeRatio(0.0f);
                break;
            default:
                super.onAnimationCancel(animator);
                rectView.setEdgeRatio(1.0f);
                break;
        }
    }
}
