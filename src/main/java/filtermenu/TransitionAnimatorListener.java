/*
 * Tracks an effect-transition animation for FilterMenuV2View. Start sets the presenter's
 * transitionAnimating flag, and both cancel and end call applyFilter on the view. On cancel, the
 * engine's effect transition is first pushed to an end point: -100 when intensity was going down,
 * 100 otherwise.
 */
package filtermenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.engine.CommonEngine;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final FilterMenuV2View owner;
    public final int endIntensity;
    public final int startIntensity;

    public TransitionAnimatorListener(int _startIntensity, int _endIntensity, FilterMenuV2View _owner) {
        super();
        this.owner = _owner;
        this.startIntensity = _startIntensity;
        this.endIntensity = _endIntensity;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        super.onAnimationStart(animation);
        ((FilterMenuV2Presenter) owner.holder.getState()).transitionAnimating = true;
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        super.onAnimationEnd(animation);
        var controller = (FilterMenuV2Presenter) owner.holder.getState();

        // Example: start 80 and end 20 gives -100; equal intensities do not count as going down
        // and give 100.
        if (startIntensity > endIntensity) {
            ((CommonEngine) controller.previewController).updateEffectTransition(-100);
        } else {
            ((CommonEngine) controller.previewController).updateEffectTransition(100);
        }

        owner.applyFilter();
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        super.onAnimationEnd(animation);
        owner.applyFilter();
    }
}
