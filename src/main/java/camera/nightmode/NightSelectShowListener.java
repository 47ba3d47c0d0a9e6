/*
 * Animator listener paired with NightSelectHideListener. At start it shows secondPanel and passes
 * null blur info to firstPanel. At end it clears isSelecting, resets the alpha of both texts and
 * the scale and alpha of secondPanel to 1, and hides firstPanel.
 */
package camera.nightmode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;

public final class NightSelectShowListener extends AnimatorListenerAdapter {
    public final NightSelectTimeIndicator indicator;

    public NightSelectShowListener(NightSelectTimeIndicator nightSelectTimeIndicator) {
        this.indicator = nightSelectTimeIndicator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Removes itself from hideAnimatorSet, so it handles a single run and must be re-added
        // before the next one.
        this.indicator.hideAnimatorSet.removeListener(this);
        // Clears the flag that NightSelectHideListener sets when its animation starts.
        this.indicator.isSelecting = false;
        this.indicator.binding.secondaryText.setAlpha(1.0f);
        this.indicator.binding.primaryText.setAlpha(1.0f);
        this.indicator.binding.secondPanel.setScaleX(1.0f);
        this.indicator.binding.secondPanel.setScaleY(1.0f);
        this.indicator.binding.secondPanel.setAlpha(1.0f);
        // INVISIBLE, so the background keeps its layout space while hidden.
        this.indicator.binding.firstPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.indicator.binding.secondPanel.setVisibility(View.VISIBLE);
        this.indicator.binding.firstPanel.semSetBlurInfo(null);
    }
}
