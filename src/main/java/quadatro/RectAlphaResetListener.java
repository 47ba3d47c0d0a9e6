/*
 * On animation cancel, sets the corner bracket view's drawable alpha to the value fixed at
 * construction, so a cancelled fade ends at a known alpha.
 */
package quadatro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.ui.CornerBracketView;

public final class RectAlphaResetListener extends AnimatorListenerAdapter {

    public final CornerBracketView rectView;
    public final float alpha;

    public RectAlphaResetListener(CornerBracketView rectView, float alpha) {
        this.rectView = rectView;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        rectView.setDrawableAlpha(alpha);
    }
}
