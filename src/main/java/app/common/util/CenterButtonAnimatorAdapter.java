/*
 * Animator listener that swaps the center button's layers around a transition animation, with
 * behavior chosen by mode. Modes 0, 1 and 2 hide layers when the animation starts. When it ends,
 * they show the target layer, hide the transition view and give focus back to the button. Any
 * other mode does nothing extra at start and clears the tint lists on the icon and background at
 * the end.
 */
package app.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;

public final class CenterButtonAnimatorAdapter extends AnimatorListenerAdapter {
    public final CenterButtonView view;
    public final int mode;

    public CenterButtonAnimatorAdapter(CenterButtonView centerButtonView, int mode) {
        super();
        this.mode = mode;
        this.view = centerButtonView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        switch (this.mode) {
            // Mode 0 ends with only the secondary layout shown. The background made INVISIBLE at
            // start stays hidden.
            case 0: {
                CenterButtonView centerButtonView = this.view;
                centerButtonView.binding.secondaryLayout.setVisibility(View.VISIBLE);
                centerButtonView.binding.transitionView.setVisibility(View.GONE);
                centerButtonView.requestButtonFocus();
                return;
            }
            // Modes 1 and 2 are identical. The secondary layout is set GONE at start, and the
            // background is shown when the animation ends.
            case 1: {
                CenterButtonView centerButtonView2 = this.view;
                centerButtonView2.binding.buttonBackground.setVisibility(View.VISIBLE);
                centerButtonView2.binding.transitionView.setVisibility(View.GONE);
                centerButtonView2.requestButtonFocus();
                return;
            }
            case 2: {
                CenterButtonView centerButtonView3 = this.view;
                centerButtonView3.binding.buttonBackground.setVisibility(View.VISIBLE);
                centerButtonView3.binding.transitionView.setVisibility(View.GONE);
                centerButtonView3.requestButtonFocus();
                return;
            }
            // Setting the tint lists to null drops any tint left on the icon and background
            // drawables, so they draw in their own colors again.
            default: {
                CenterButtonView centerButtonView4 = this.view;
                centerButtonView4.binding.buttonIcon.getDrawable().setTintList(null);
                centerButtonView4.binding.buttonBackground.getBackground().setTintList(null);
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            // Both the background and the secondary layout become INVISIBLE rather than GONE, so
            // they keep their layout space while the transition view plays.
            case 0: {
                CenterButtonView centerButtonView = this.view;
                centerButtonView.binding.buttonBackground.setVisibility(View.INVISIBLE);
                centerButtonView.binding.secondaryLayout.setVisibility(View.INVISIBLE);
                return;
            }
            case 1: {
                CenterButtonView centerButtonView2 = this.view;
                centerButtonView2.binding.secondaryLayout.setVisibility(View.GONE);
                return;
            }
            case 2: {
                CenterButtonView centerButtonView3 = this.view;
                centerButtonView3.binding.secondaryLayout.setVisibility(View.GONE);
                return;
            }
            // Other modes add nothing at start beyond the base adapter's empty method.
            default:
                super.onAnimationStart(animator);
        }
    }
}
