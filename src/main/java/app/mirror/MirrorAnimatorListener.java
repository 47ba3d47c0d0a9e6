/*
 * Tracks one save-button crossfade AnimatorSet from MirrorView.crossfadeViews and clears the
 * view's animating flag on both cancel and end.
 */
package app.mirror;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public final class MirrorAnimatorListener extends AnimatorListenerAdapter {

    public final AnimatorSet set;
    public final MirrorView mirrorView;
    public final Runnable endAction;
    public boolean cancelled;

    public MirrorAnimatorListener(
        MirrorView mirrorView, AnimatorSet set,
        Runnable endAction) {
        this.mirrorView = mirrorView;
        this.set = set;
        this.endAction = endAction;
    }

     @Override
     public final void onAnimationCancel(Animator animation) {
         this.cancelled = true;
         this.mirrorView.animating = false;
     }

     @Override
     public final void onAnimationEnd(Animator animation) {
         this.mirrorView.animating = false;
         // Only clears the reference if it is still this set, so a newer crossfade that already
         // replaced it is not dropped.
         if (this.mirrorView.currentAnimator == this.set) {
             this.mirrorView.currentAnimator = null;
         }

         // Cancelling an Animator also triggers onAnimationEnd, so this check keeps endAction from
         // running for a cancelled crossfade.
         if (!this.cancelled) {
             this.endAction.run();
         }

     }
}
