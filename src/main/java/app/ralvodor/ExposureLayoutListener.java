/*
 * One-shot layout callback that places the exposure monitor's slider wrapper and tips view at the
 * given left and top once the view tree has been laid out.
 */
package app.ralvodor;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.R;

public final class ExposureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RalvoDorView view;
    public final int left;
    public final int top;
    public final boolean wrapperVisible;

    public ExposureLayoutListener(RalvoDorView view, int left, int top, boolean wrapperVisible) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.wrapperVisible = wrapperVisible;
    }

    @Override
    public final void onGlobalLayout() {
        RalvoDorView monitor = this.view;
        // Unregisters itself first so later layout passes do not repeat the placement.
        monitor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        boolean wrapperVisible = this.wrapperVisible;
        int left = this.left;
        int top = this.top;
        // With wrapperVisible the wrapper gets the alternate background and keeps its position;
        // otherwise its background is reset and it moves to left, top.
        if (wrapperVisible) {
            monitor.viewHolder.sliderWrapper.setWrapperBackground(R.drawable.widget_slider_wrapper_background_display_plus);
        } else {
            monitor.viewHolder.sliderWrapper.resetWrapperBackground();
            monitor.viewHolder.sliderWrapper.updateLayout(left, top);
        }
        monitor.viewHolder.tipsView.updateLayout(left, top);
    }
}
