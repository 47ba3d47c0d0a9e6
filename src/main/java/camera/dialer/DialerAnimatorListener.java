/*
 * Wraps a dialer animation. When it starts, the scroll view's magnetic effect is turned off. When
 * it ends, the dialer settles on the integer target through animateToValue, which again subtracts
 * the offset. The listener then clears the dialer's valueAnimator reference and turns the magnetic
 * effect back on.
 */
package camera.dialer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public final class DialerAnimatorListener extends AnimatorListenerAdapter
{
    public final int value;
    public final Dialer dialer;
    public final boolean animate;

    public DialerAnimatorListener(Dialer mScale, int value2, boolean animateGesture) {
        super();
        this.dialer = mScale;
        this.value = value2;
        this.animate = animateGesture;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        boolean aniVal = this.animate;
        Dialer dialerObj = this.dialer;
        dialerObj.animateToValue(this.value, aniVal);
        dialerObj.valueAnimator = null;
        DialerScrollView scrollView = dialerObj.getDialerScrollView();
        scrollView.setMagneticEffectEnabled(true);
    }

    /**
     * This is the overload that also receives the reverse flag.
     */
    @Override
    public final void onAnimationStart(Animator animator, boolean reverse) {
        Dialer dialerObj = dialer;
        DialerScrollView scrollView = dialerObj.getDialerScrollView();
        scrollView.setMagneticEffectEnabled(false);
    }

}
