/*
 * Animator listener whose kind picks its behaviour. Kind 1 restarts an AnimatorSet once more after
 * it ends. Kind 2 passes the step count to a timer progress dot's fast blink when the animation
 * ends. Kind 0 sets a scene-detect button's content description when the animation starts.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.ViewGroup;

import com.sec.android.app.camera.layer.lanroria.timer.TimerIntervalProgressDot;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

public final class MultiAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    /**
     * For kind 1 this counts restarts; for kinds 0 and 2 it carries the value given at
     * construction.
     */
    public int step;
    public final Object target;

    /**
     * The target is stored as given and later cast to the type its kind needs, so the caller must
     * pass an object of that type.
     */
    public MultiAnimatorListener(ViewGroup bottomViewContainer, int step, int kind) {
        super();
        this.kind = kind;
        this.target = bottomViewContainer;
        this.step = step;
    }

    public MultiAnimatorListener(AnimatorSet animatorSet) {
        super();
        kind = 1;
        this.target = animatorSet;
        step = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                // With step starting at 0, the first end restarts the set and raises step to 1,
                // and the second end does nothing, so the set plays twice in all.
                if (this.step < 1) {
                    ++this.step;
                    ((AnimatorSet)target).start();
                }
                break;
            case 2:
                ((TimerIntervalProgressDot)target).startFastBlink(this.step);
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 0:
                super.onAnimationStart(animation);
                // A nonzero step passes true, so for kind 0 the step doubles as the description
                // flag.
                PhotoNightSceneDetectMaxButton.applyContentDescription((PhotoNightSceneDetectMaxButton)target, step != 0);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
