package app.camera.ui;

import android.view.View;
import android.widget.RelativeLayout;

import welvelor.BaseZoomButton;

/**
 * One layout pass's reaction of a zoom button. There is no kind 0 (a dynamic background's reveal):
 * nothing built it, and DynamicBackgroundView.reveal registers its own one-shot listener.
 */
public final class LayoutChangeOneShot implements View.OnLayoutChangeListener {
    public final int kind;
    public final boolean expanded;
    public final RelativeLayout layout;

    public LayoutChangeOneShot(RelativeLayout layout, boolean expanded, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.expanded = expanded;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        boolean expanded = this.expanded;
        RelativeLayout layout = this.layout;
        switch (kind) {
            default:
                BaseZoomButton zoomButton = (BaseZoomButton)layout;
                zoomButton.removeOnLayoutChangeListener(this);
                // The zoom button reveals its background once, after it has been laid out, as bind
                // does at once for a laid-out button.
                zoomButton.dbv.reveal(expanded);
                break;
        }
    }
}
