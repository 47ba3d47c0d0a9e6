package aeaf;

import android.os.Handler;

import java.util.function.Consumer;

/**
 * Applied to each ElreVioManager handler or pending event. Modes 0, 1, 2 and unknown modes
 * cancel the status callback; mode 3 schedules it; mode 4 expects an Integer event.
 */
public final class PreviewHandlerConsumer implements Consumer {
    public final int mode;
    public final ElreVioManager owner;

    public PreviewHandlerConsumer(ElreVioManager elreVioManager, int mode) {
        this.mode = mode;
        this.owner = elreVioManager;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ((Handler) obj).removeCallbacks(this.owner.statusListener);
                return;
            case 1:
                ((Handler) obj).removeCallbacks(this.owner.statusListener);
                return;
            case 2:
                ((Handler) obj).removeCallbacks(this.owner.statusListener);
                return;
            case 3:
                ((Handler) obj).postDelayed(this.owner.statusListener, 2000L);
                return;
            case 4:
                // Forward a pending event to every listener
                Integer event = (Integer) obj;
                this.owner.listeners.forEach(new ListenerEventNotifier(0, event));
                return;
            default:
                ((Handler) obj).removeCallbacks(this.owner.statusListener);
                return;
        }
    }
}
