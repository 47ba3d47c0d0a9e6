/*
 * Bounces a view along its own rotated up direction by a distance read from a dimension resource.
 * scheduleBounce pushes hideDeadline 2 seconds ahead and, unless the animator is running, posts
 * postRunnable. postRunnable reposts bounceRunnable on the next animation frame, and
 * bounceRunnable builds a repeating animator. reset removes both runnables, cancels and drops the
 * animator, and puts the view back at zero offset.
 */
package camera.pro;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.sec.android.app.camera.R;

public final class PanelBounceAnimator {
    public static final PathInterpolator enterInterpolator =
            new PathInterpolator(0.17F, 0.17F, 0.1F, 1.0F);
    public static final PathInterpolator exitInterpolator =
            new PathInterpolator(0.9F, 0.0F, 0.83F, 0.83F);
    public final float bounceDistance;
    public final View view;
    public ValueAnimator animator;
    public final BounceAnimationRunnable bounceRunnable =
            new BounceAnimationRunnable(this, 0);
    public final BounceAnimationRunnable postRunnable =
            new BounceAnimationRunnable(this, 1);
    public long hideDeadline;

    public PanelBounceAnimator(View view) {
        this.view = view;
        this.bounceDistance =
                view.getResources().getDimension(R.dimen.pro_lock_bounce_distance);
    }

    public final void applyOffset(float fraction) {
        View view = this.view;
        // Example: at rotation 0 the whole offset is negative Y, upward by bounceDistance times
        // fraction; at 90 degrees sin is 1 and cos is 0, so the whole offset is positive X.
        double rotation = Math.toRadians(view.getRotation());
        float transY = this.bounceDistance * fraction;
        view.setTranslationX((float) (Math.sin(rotation) * transY));
        view.setTranslationY((float) (Math.cos(rotation) * -transY));
    }

    public final void reset() {
        BounceAnimationRunnable runnable = this.postRunnable;
        View view = this.view;
        view.removeCallbacks(runnable);
        view.removeCallbacks(this.bounceRunnable);
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
            // Dropping the reference makes the next mode-0 run build a fresh animator.
            this.animator = null;
        }
        applyOffset(0.0f);
    }

    public final void scheduleBounce() {
        // The deadline moves on every call, including while the animation is already running.
        this.hideDeadline = SystemClock.uptimeMillis() + 2000L;
        ValueAnimator animator = this.animator;
        if (animator != null && animator.isRunning()) {
            return;
        }

        View view = this.view;
        BounceAnimationRunnable runnable = this.postRunnable;
        view.removeCallbacks(runnable);
        view.removeCallbacks(this.bounceRunnable);
        view.post(runnable);
    }
}
