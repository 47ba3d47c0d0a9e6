package quatavik;

import android.view.animation.PathInterpolator;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;

/**
 * Animates the panel transition to a fixed offset over 200 ms. It passes no completion callback.
 */
public final class PanelSlideRunnable implements Runnable {
    public final QuataVikView panel;
    public final float offset;

    public PanelSlideRunnable(QuataVikView panel, float offset) {
        this.panel = panel;
        this.offset = offset;
    }

    @Override
    public final void run() {
        PathInterpolator restingInterpolator = QuataVikView.restingInterpolator;
        panel.animateTransitionTo(offset, 200L, null);
    }
}
