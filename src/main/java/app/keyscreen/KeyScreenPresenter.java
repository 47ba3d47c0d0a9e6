/*
 * Lifecycle handler whose only effect is on stop, where it resets the key screen layer manager's
 * dummy focus to 0; start and clear do nothing. The host must be a Camera.
 */
package app.keyscreen;

import app.camera.settings.ContextProvider;

import com.sec.android.app.camera.Camera;

public final class KeyScreenPresenter implements KeyScreenHandler {
    public final ContextProvider host;

    public KeyScreenPresenter(final ContextProvider host) {
        this.host = host;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        ((Camera) this.host).getLayerManagerView().getKeyScreenLayerManager().updateDummyFocus(0);
    }

    @Override
    public void clear() {
    }
}
