package app.evnefen;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.evnefen.CompositionGuide;

/**
 * Animator update listener for CompositionGuide alpha transitions.
 */
public final class CompositionGuideAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final CompositionGuide guide;
    public final int mode;

    public CompositionGuideAlphaListener(CompositionGuide guide, int mode) {
        this.mode = mode;
        this.guide = guide;
    }

    /**
     * The animator must produce Float values, or the cast fails. Mode 0 fades the whole guide,
     * modes 1 and 2 the target centre dot, and mode 3 and any other value the target line.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CompositionGuide compositionGuide;
        switch (mode) {
            case 0:
                compositionGuide = guide;
                compositionGuide.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
                return;
            case 1:
                compositionGuide = guide;
                compositionGuide.binding.targetCompositionCenter.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
                return;
            case 2:
                compositionGuide = guide;
                compositionGuide.binding.targetCompositionCenter.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
                return;
            case 3:
                compositionGuide = guide;
                compositionGuide.binding.targetCompositionLine.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
                return;
            default:
                compositionGuide = guide;
                compositionGuide.binding.targetCompositionLine.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
