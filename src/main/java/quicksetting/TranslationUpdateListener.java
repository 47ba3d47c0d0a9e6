/*
 * Copies each frame of a float ValueAnimator into the vertical translation of the holder's root
 * view; both case indexes take the same path, so the index does not affect the result.
 */
package quicksetting;

import android.animation.ValueAnimator;

public final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    public final QuickSettingViewHolder target;

    public TranslationUpdateListener(QuickSettingViewHolder quickSettingViewHolder, int i) {
        this.caseIndex = i;
        this.target = quickSettingViewHolder;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.caseIndex) {
            case 0:
                // The animator must produce Float values, applied as a Y offset in pixels from the
                // view's laid-out position.
                this.target.rootView.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                this.target.rootView.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
