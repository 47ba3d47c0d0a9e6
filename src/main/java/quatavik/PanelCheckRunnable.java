/*
 * Posted task that acts on a panel transition animator only if that animator is still the panel's
 * current transition when the task runs. Kind 0 cancels it, and any other kind starts it with two
 * follow-up runnables.
 */
package quatavik;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;

public final class PanelCheckRunnable implements Runnable {
    public final int kind;
    public final QuataVikPanelView panel;
    public final PanelAnimator choice;

    public PanelCheckRunnable(QuataVikPanelView panel, PanelAnimator choice, int kind) {
        this.kind = kind;
        this.panel = panel;
        this.choice = choice;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    PanelAnimator choice = this.choice;
                    QuataVikPanelView panel = this.panel;
                    // The identity check turns a stale task into a no-op once the panel has
                    // replaced or cleared its transition.
                    if (panel.transition == choice) {
                        panel.cancelTransition();
                        return;
                    }
                    return;
                }
            default:
                {
                    QuataVikPanelView panel = this.panel;
                    PanelAnimator current = panel.transition;
                    PanelAnimator choice = this.choice;
                    if (current == choice) {
                        // The two runnables are PanelRunnable kinds 10 and 11, which apply a
                        // scroll step and cancel the transition.
                        choice.start(new PanelRunnable(panel, 10), new PanelRunnable(panel, 11));
                        return;
                    }
                    return;
                }
        }
    }
}
