/*
 * Scrolls horizontally to ratio times tickSpacing pixels, truncated toward zero. Spacing is read
 * when the runnable runs; for example, ratio 2.5 with 40 px spacing scrolls to x = 100.
 */
package com.sec.android.app.camera.widget.dialer;

public final class ScrollToRatioRunnable implements Runnable {
    public final DialerScrollView scrollView;
    public final float valueToPositionRatio;

    public ScrollToRatioRunnable(DialerScrollView dialerScrollView, float f) {
        this.scrollView = dialerScrollView;
        this.valueToPositionRatio = f;
    }

    @Override
    public final void run() {
        DialerScrollView dialerScrollView = this.scrollView;
        dialerScrollView.scrollTo((int) (this.valueToPositionRatio * dialerScrollView.binding.tickView.tickSpacing), 0);
    }
}
