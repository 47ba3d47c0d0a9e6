/*
 * Moves a DialerScrollView into the END scroll phase when an animation finishes. Type 0 only sets
 * the phase, while every other type first clears the view's isScrolling flag.
 */
package camera.dialer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

// 스크롤 애니메이션 종료
public final class ScrollAnimationEndListener extends AnimatorListenerAdapter {
    public final DialerScrollView scrollView;
    public final int type;

    public ScrollAnimationEndListener(DialerScrollView scrollView, int type) {
        super();
        this.type = type;
        this.scrollView = scrollView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 0:
                ScrollPhase state = ScrollPhase.END;
                DialerScrollView view = this.scrollView;
                view.setScrollState(state);
                break;
            default:
                view = this.scrollView;
                // The flag is cleared before the phase changes, so it already reads false when
                // setScrollState runs.
                view.isScrolling = false;
                view.setScrollState(ScrollPhase.END);
        }
    }
}
