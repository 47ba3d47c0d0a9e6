/*
 * Jumps a DialerScrollView to a fractional tick position, recording the programmatic reason and
 * time first.
 */
package camera.dialer;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public final class ScrollToFractionTask implements Runnable {
    public final DialerScrollView scrollView;
    public final float fraction;
    public final boolean animated;

    public ScrollToFractionTask(DialerScrollView scrollView, float fraction, boolean animated) {
        this.scrollView = scrollView;
        this.fraction = fraction;
        this.animated = animated;
    }

    @Override
    public final void run() {
        DialerScrollView scrollView = this.scrollView;
        // The fraction is scaled by the tick spacing and truncated toward zero: 2.7 with a spacing
        // of 33 gives 89.1, so the view scrolls to 89.
        int scrollX = (int) (this.fraction * scrollView.binding.tickView.tickSpacing);

        scrollView.lastProgrammaticReason = "translateTo(float)";
        scrollView.programmaticTime = System.currentTimeMillis();

        // The animated flag only sets isTouchActive; the move itself always uses scrollTo, never
        // smoothScrollTo.
        scrollView.isTouchActive = this.animated;
        scrollView.scrollTo(scrollX, 0);
    }
}
