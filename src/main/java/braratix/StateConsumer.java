/*
 * Consumer that delivers one fixed state change, a ScreenElement and a flag, to each
 * ShootingStateListener it is applied to. This lets a single instance be passed where a Consumer
 * of listeners is expected, such as Iterable.forEach, and notify every listener with identical
 * arguments.
 */
package braratix;

import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;

import java.util.function.Consumer;

public final class StateConsumer implements Consumer {
    /**
     * The flag and the element are fixed at construction and sent unchanged on every accept call.
     */
    public final boolean enabled;
    /**
     * Recorded but without effect: every branch of accept makes the same call.
     */
    public final int kind;
    public final ScreenElement state;

    public StateConsumer(ScreenElement state, boolean enabled, int kind) {
        this.kind = kind;
        this.state = state;
        this.enabled = enabled;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object listener) {
        // Cases 0 through 10 and the default are identical, so any int kind, including a negative
        // one, gives the same result.
        switch (this.kind) {
            case 0:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 1:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 2:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 3:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 4:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 5:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 6:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 7:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 8:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 9:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            case 10:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
            default:
                ((ShootingStateListener) listener).onStateChanged(this.state, this.enabled);
                return;
        }
    }
}
