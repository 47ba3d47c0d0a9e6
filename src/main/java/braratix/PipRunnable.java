/*
 * Holds the delayed pip-control steps that PipHandlerConsumer posts on the handler. Mode 0 re-lays
 * out the controls and fades them in. Mode 1 re-lays them out, hides the control and off buttons
 * and fades in the on button. Other modes, unless an animation is running, fade the controls out
 * and use PipHandlerConsumer mode 2 to post a toggle after the alpha duration.
 */
package braratix;

import java.util.Optional;

public final class PipRunnable implements Runnable {
    public final int mode;
    public final BraraTixPipMode presenter;

    public PipRunnable(BraraTixPipMode braraTixPipMode, int n) {
        this.mode = n;
        this.presenter = braraTixPipMode;
    }

    @Override
    public final void run() {
        BraraTixPipMode braraTixPipMode;
        int n = this.mode;
        braraTixPipMode = this.presenter;
        switch (n) {
            case 0: {
                braraTixPipMode.updateControlLayout();
                braraTixPipMode.fadeInControls(false);
                return;
            }
            case 1: {
                braraTixPipMode.updateControlLayout();
                braraTixPipMode.binding.pipControlButton.setVisibility(4);
                braraTixPipMode.binding.pipOffButton.setVisibility(4);
                braraTixPipMode.fadeInView(braraTixPipMode.binding.pipOnButton);
                return;
            }
            default: 
        }
        // During an animation this step does nothing and reschedules nothing.
        if (braraTixPipMode.isAnimating()) return;
        braraTixPipMode.fadeOutControls(true);
        Optional.ofNullable(this.presenter.getHandler()).ifPresent(new PipHandlerConsumer(braraTixPipMode, 2));
    }
}
