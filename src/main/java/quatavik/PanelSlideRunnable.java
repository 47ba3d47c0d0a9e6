/*
 * Posted task that animates the panel's transition to the offset fixed at construction over 200 ms
 * with no follow-up runnable, half the duration of the return in PanelRunnable kind 1.
 */
package quatavik;

import android.view.animation.PathInterpolator;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;

public final class PanelSlideRunnable implements Runnable {
    public final QuataVikPanelView panel;
    public final float offset;

    public PanelSlideRunnable(QuataVikPanelView panel, float offset) {
        this.panel = panel;
        this.offset = offset;
    }

    @Override
    public final void run() {
        PathInterpolator restingInterpolator = QuataVikPanelView.restingInterpolator;
        panel.animateTransitionTo(offset, 200L, null);
    }
}
