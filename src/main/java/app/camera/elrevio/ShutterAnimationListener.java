/*
 * Animator listener that moves an ElreVioShutter's firstAnimation between two progress values and
 * chains a follow-up animation. On start it sets startProgress. On end it sets endProgress, then
 * calls animateProgress with endProgress, true and the stored mode. On cancel it removes every
 * listener from the animator, this one included, so no further events from that animator reach any
 * of them.
 */
package app.camera.elrevio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;

public final class ShutterAnimationListener extends AnimatorListenerAdapter {
    public final float endProgress;
    public final int mode;
    public final float startProgress;
    public final ElreVioShutter shutter;

    public ShutterAnimationListener(ElreVioShutter shutter, float endProgress, int mode, float startProgress) {
        this.shutter = shutter;
        this.endProgress = endProgress;
        this.mode = mode;
        this.startProgress = startProgress;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        animator.removeAllListeners();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ElreVioShutter shutter = this.shutter;
        // Pins firstAnimation at endProgress before handing off to animateProgress.
        shutter.binding.firstAnimation.setProgress(this.endProgress);
        shutter.animateProgress(this.endProgress, true, this.mode);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        shutter.binding.firstAnimation.setProgress(this.startProgress);
    }
}
