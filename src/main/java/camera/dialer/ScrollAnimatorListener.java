/*
 * Applies each animation frame to a DialerScrollView as a horizontal scroll, keeping the vertical
 * offset at 0; the stored type does not change the behavior.
 */
package camera.dialer;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public final class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final DialerScrollView scrollView;

    public ScrollAnimatorListener(DialerScrollView scrollView, int type) {
        this.type = type;
        this.scrollView = scrollView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        DialerScrollView view = this.scrollView;
        // The animated value must be an Integer, as ValueAnimator.ofInt produces; a float animator
        // would throw ClassCastException here.
        view.scrollTo((Integer) animation.getAnimatedValue(), 0);
    }
}
