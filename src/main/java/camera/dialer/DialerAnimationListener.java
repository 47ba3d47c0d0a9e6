/*
 * Drives the dialer on each frame of a float ValueAnimator. The animated value, minus the dialer's
 * valueOffset, is posted to the scroll view as a fractional position through ScrollToFractionTask,
 * after any pending snap has been cancelled. If a model is bound, LevelOffsetMapper turns the same
 * value into label text and LevelTextSetter writes it to the level text view. The animator must
 * produce Float values, or the cast throws ClassCastException.
 */
package camera.dialer;

import android.animation.ValueAnimator;
import android.os.Handler;

import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

import java.util.Optional;

public final class DialerAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    public final Dialer dialer;
    public final boolean animate;

    public DialerAnimationListener(Dialer target, boolean animateScroll) {
        this.dialer = target;
        this.animate = animateScroll;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int noVal = Dialer.NO_VALUE;
        Object val = valueAnimator.getAnimatedValue();
        float animVal = (Float) val;
        Dialer dialerObj = this.dialer;
        DialerScrollView scrollView = dialerObj.getDialerScrollView();
        int valOffset = dialerObj.valueOffset;
        // For example, animated value 12.7 with offset 10 scrolls to 2.7, while the label uses the
        // truncated 2.
        float netVal = animVal - valOffset;
        Handler mainHandler = scrollView.mainHandler;
        mainHandler.removeCallbacks(scrollView.snapRunnable);
        ScrollToFractionTask scrollToFraction = new ScrollToFractionTask(scrollView, netVal, animate);
        mainHandler.post(scrollToFraction);
        
        Optional modelOpt = Optional.ofNullable(dialerObj.model);
        LevelOffsetMapper positionMapper = new LevelOffsetMapper(dialerObj, animVal);
        modelOpt = modelOpt.map(positionMapper);
        LevelTextSetter textSetter = new LevelTextSetter(dialerObj, 1);
        modelOpt.ifPresent(textSetter);
    }
}
