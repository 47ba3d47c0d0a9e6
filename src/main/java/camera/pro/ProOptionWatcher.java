/*
 * Runs a callback on each refresh. After the callback, if any visibility listener is registered
 * for the pro custom option screen element, it attaches a new display-plus listener tagged with
 * the current refresh count.
 */
package camera.pro;

import java.util.EnumSet;

import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import app.camera.zoom.CameraActionConsumer;

import com.sec.android.app.camera.Camera;

public final class ProOptionWatcher {
    public final ContextProvider camera;
    /**
     * Incremented on every refresh and handed to the new listener, so each registration carries a
     * distinct number.
     */
    public int counter;
    public final Runnable callback;
    public boolean pending;
    public final DisplayPlusView handler;

    public ProOptionWatcher(ContextProvider contextProvider, DisplayPlusView displayPlusView, Runnable callback) {
        this.camera = contextProvider;
        this.handler = displayPlusView;
        this.callback = callback;
    }

    public final boolean isCustomOptionVisible() {
        return ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager().containsAnyListener(EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION));
    }

    public final void refresh() {
        this.counter++;
        // The pending flag is cleared before the callback runs, so a callback that sets it again
        // keeps that value.
        this.pending = false;
        this.callback.run();
        if (isCustomOptionVisible()) {
            this.handler.setDisplayPlusListener(new CameraActionConsumer(this, this.counter, 0, 3));
        }
    }
}
