/*
 * Sets the smart tips view's vertical position once, after layout, using the measured height of
 * its tips layout.
 */
package app.layer.smarttips;

import android.view.ViewTreeObserver;

public final class SmartTipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final float fallbackY;
    public final SmartTipsView tipsView;
    public final int topOffset;

    public SmartTipsLayoutListener(SmartTipsView tipsView, int topOffset, float fallbackY) {
        this.tipsView = tipsView;
        this.topOffset = topOffset;
        this.fallbackY = fallbackY;
    }

    @Override
    public final void onGlobalLayout() {
        SmartTipsView tipsView = this.tipsView;
        // The listener removes itself on the first callback, so the position is set only once.
        tipsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (tipsView.orientation != 0) {
            // Centers the layout within topOffset using integer division: topOffset 401 and height
            // 101 give 200 - 50 = 150. Orientation 0 uses fallbackY instead.
            tipsView.setTranslationY(this.topOffset / 2 - tipsView.binding.tipsLayout.getHeight() / 2);
        } else {
            tipsView.setTranslationY(this.fallbackY);
        }
    }
}
