/*
 * Per-frame step of the reset scroll built by PanelRunnable kind 2. It records the animator's
 * progress on the panel, refreshes the divider gap, then repositions item 0.
 */
package quatavik;

import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;

public final class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final QuataVikPanelView panel;
    public final LinearLayoutManager manager;
    public final int offset;

    public ScrollAnimationListener(QuataVikPanelView panel, LinearLayoutManager manager, int offset) {
        this.panel = panel;
        this.manager = manager;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        PathInterpolator restingInterpolator = QuataVikPanelView.restingInterpolator;
        QuataVikPanelView panel = this.panel;
        panel.scrollProgress = (Float) animator.getAnimatedValue();
        panel.updateDividerGap();
        float span = this.offset;
        // The remaining offset shrinks as progress grows: with an offset of 100, progress values
        // of 0, 0.25 and 1 give 100, 75 and 0, so item 0 ends at its resting start.
        int round = Math.round((1.0F - panel.scrollProgress) * span);
        manager.scrollToPositionWithOffset(0, round);
    }
}
