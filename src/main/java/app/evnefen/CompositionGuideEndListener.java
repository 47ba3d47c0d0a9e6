/*
 * Hides parts of a CompositionGuide when an animator ends, and the mode picked at construction
 * selects which parts. Only onAnimationEnd is handled. Android also calls it after a cancel, so a
 * cancelled animation still leaves those parts hidden.
 */
package app.evnefen;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.shootingmode.common.evnefen.CompositionGuide;

/**
 * Animator end listener for CompositionGuide animations.
 */
public final class CompositionGuideEndListener extends AnimatorListenerAdapter {
    public final CompositionGuide guide;
    public final int mode;

    public CompositionGuideEndListener(CompositionGuide guide, int mode) {
        this.mode = mode;
        this.guide = guide;
    }

    /**
     * 4 is View.INVISIBLE, so hidden parts keep their layout space. Mode 0 hides the target line,
     * mode 1 tears down the whole guide, and any other mode hides only the target centre dot.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                // The adapter's own handler runs first in every branch, before any view is
                // changed.
                super.onAnimationEnd(animator);
                CompositionGuide compositionGuide = guide;
                compositionGuide.binding.targetCompositionLine.setVisibility(View.INVISIBLE);
                return;
            case 1:
                super.onAnimationEnd(animator);
                CompositionGuide compositionGuide2 = guide;
                compositionGuide2.binding.targetCompositionCenterFit.setVisibility(View.INVISIBLE);
                compositionGuide2.binding.targetCompositionLine.setVisibility(View.INVISIBLE);
                compositionGuide2.binding.targetCompositionCenter.setVisibility(View.INVISIBLE);
                compositionGuide2.binding.rotationReachedLine.setVisibility(View.INVISIBLE);
                compositionGuide2.binding.currentCompositionFrame.setVisibility(View.INVISIBLE);
                compositionGuide2.binding.targetComposition.setVisibility(View.INVISIBLE);
                // The current-frame Lottie is only cancelled here, not hidden, so it stops playing
                // even though its view's visibility is left as is.
                compositionGuide2.binding.currentCompositionLottie.cancelAnimation();
                // Setting animationResId to 0 and dotShown to false brings the guide's fields in
                // line with the views just hidden. A later show then starts from a cleared state
                // instead of the last animation and dot.
                compositionGuide2.animationResId = 0;
                compositionGuide2.dotShown = false;
                return;
            default:
                super.onAnimationEnd(animator);
                CompositionGuide compositionGuide3 = guide;
                compositionGuide3.binding.targetCompositionCenter.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
