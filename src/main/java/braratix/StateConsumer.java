package braratix;

import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;

import java.util.function.Consumer;

/**
 * Consumer that calls onStateChanged(state, enabled) on each listener it receives. Every kind
 * currently runs the same call, so kind only tells instances apart. Editing one case changes that
 * kind alone.
 */
public final class StateConsumer implements Consumer {
    public final boolean enabled;
    public final int kind;
    public final ScreenElement state;

    public StateConsumer(ScreenElement screenElement, boolean z, int i) {
        this.kind = i;
        this.state = screenElement;
        this.enabled = z;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 1:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 2:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 3:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 4:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 5:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 6:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 7:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 8:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 9:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            case 10:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
            default:
                ((ShootingStateListener) obj).onStateChanged(this.state, this.enabled);
                return;
        }
    }
}
