/*
 * Hides parts of an inclinometer when an animator ends, and the type given at construction picks
 * which part. Type 0 hides the whole inclinometer through hideAll, and every other type hides only
 * the binding's fade view.
 */
package animation.guideline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;

public final class InclinometerEndListener extends AnimatorListenerAdapter {
    public final Inclinometer inclinometer;
    public final int type;

    public InclinometerEndListener(Inclinometer inclinometer, int i) {
        this.type = i;
        this.inclinometer = inclinometer;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                super.onAnimationEnd(animator);
                this.inclinometer.hideAll();
                return;
            default:
                super.onAnimationEnd(animator);
                // The value 4 is View.INVISIBLE, so the fade view is no longer drawn but still
                // keeps its place in the layout.
                this.inclinometer.binding.fadeView.setVisibility(4);
                return;
        }
    }
}
