/*
 * Animator callbacks for the screen flash, chosen by mode. Mode 0 hides all three image layers and
 * the view when the animation ends. Modes 1 and 2 show layers when the animation starts: the third
 * image, or the first and second images, together with the view. Every other mode and callback
 * only calls the superclass. WelneLinPresenter uses mode 0 for its fading flash.
 */
package welnelin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;

public final class FlashAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final WelneLinView view;

    public FlashAnimationListener(WelneLinView welneLinView, int i) {
        this.mode = i;
        this.view = welneLinView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Only mode 0 acts on end; starting modes 1 and 2 don't hide anything afterwards.
        switch (this.mode) {
            case 0:
                super.onAnimationEnd(animator);
                WelneLinView welneLinView = this.view;
                // All three layers and the container go INVISIBLE, whichever one faded, so the
                // next flash starts from a hidden state.
                welneLinView.binding.thirdImage.setVisibility(View.INVISIBLE);
                welneLinView.binding.secondImage.setVisibility(View.INVISIBLE);
                welneLinView.binding.firstImage.setVisibility(View.INVISIBLE);
                welneLinView.setVisibility(View.INVISIBLE);
                return;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // Only modes 1 and 2 act on start; mode 0 leaves visibility to whoever started the
        // animator.
        switch (this.mode) {
            case 1:
                super.onAnimationStart(animator);
                WelneLinView welneLinView = this.view;
                // The container must be shown too, or the child stays unseen.
                welneLinView.binding.thirdImage.setVisibility(View.VISIBLE);
                welneLinView.setVisibility(View.VISIBLE);
                return;
            case 2:
                super.onAnimationStart(animator);
                WelneLinView welneLinView2 = this.view;
                // Both the first and second layers become visible at once in this mode.
                welneLinView2.binding.secondImage.setVisibility(View.VISIBLE);
                welneLinView2.binding.firstImage.setVisibility(View.VISIBLE);
                welneLinView2.setVisibility(View.VISIBLE);
                return;
            default:
                super.onAnimationStart(animator);
        }
    }
}
