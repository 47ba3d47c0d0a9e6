/*
 * Feeds each frame of a ValueAnimator into the trails button's animation view, picking what to
 * animate from the integer given at construction. Type 0 drives the animation progress, and every
 * other type scales the view uniformly on both axes. The animator must produce Float values, since
 * each update casts getAnimatedValue() to Float.
 */
package app.calnelia;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaTrailsButton;

public final class TrailsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final CalneLiaTrailsButton trailsButton;

    public TrailsAnimationListener(CalneLiaTrailsButton trailsButton, int type) {
        this.type = type;
        this.trailsButton = trailsButton;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.type) {
            case 0:
                CalneLiaTrailsButton trailsButton = this.trailsButton;
                trailsButton.mBinding.animationView.setProgress((Float) animation.getAnimatedValue());
                return;
            case 1:
                CalneLiaTrailsButton trailsButton2 = this.trailsButton;
                // Type 1 and the default branch are identical: both set X and Y scale to the same
                // frame value, so 0.8 shrinks the view to 80% in both directions.
                trailsButton2.mBinding.animationView.setScaleX((Float) animation.getAnimatedValue());
                trailsButton2.mBinding.animationView.setScaleY((Float) animation.getAnimatedValue());
                return;
            default:
                CalneLiaTrailsButton trailsButton3 = this.trailsButton;
                trailsButton3.mBinding.animationView.setScaleX((Float) animation.getAnimatedValue());
                trailsButton3.mBinding.animationView.setScaleY((Float) animation.getAnimatedValue());
                return;
        }
    }
}
