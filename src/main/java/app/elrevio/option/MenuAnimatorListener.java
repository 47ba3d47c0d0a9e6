/*
 * Runs menu actions when an animator starts, chosen by mode. Mode 0 plays the click sound on the
 * action button and asks the presenter to dismiss the menu. Any other mode, such as the 1 that the
 * presenter's start passes for its fade, shows the menu and focuses its title.
 */
package app.elrevio.option;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class MenuAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final CustomizedOptionMenuView view;

    public MenuAnimatorListener(CustomizedOptionMenuView customizedOptionMenuView, int i) {
        this.mode = i;
        this.view = customizedOptionMenuView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animator);
                CustomizedOptionMenuView customizedOptionMenuView = this.view;
                // playSoundEffect(0) is the standard click sound, and the presenter must be an
                // ElreVioOptionPresenter or the cast fails.
                customizedOptionMenuView.binding.actionButton.playSoundEffect(0);
                ((ElreVioOptionPresenter) customizedOptionMenuView.presenter).dismissMenu();
                return;
            default:
                CustomizedOptionMenuView customizedOptionMenuView2 = this.view;
                // Visibility is set when the fade starts, so the header fades in from alpha 0
                // instead of appearing afterwards; 64 requests accessibility focus on the title.
                customizedOptionMenuView2.setVisibility(0);
                customizedOptionMenuView2.binding.titleText.performAccessibilityAction(64, null);
                return;
        }
    }
}
