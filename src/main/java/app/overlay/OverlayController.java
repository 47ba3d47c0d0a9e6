/*
 * Holds a context provider and an overlay listener, while its start, stop and clear calls change
 * nothing.
 */
package app.overlay;

import app.camera.settings.ContextProvider;

/**
 * Both references are public and final, fixed at construction, and no method here reads them.
 */
public final class OverlayController implements OverlayControl {
    public final ContextProvider host;
    public final OverlayListener listener;

    public OverlayController(ContextProvider contextProvider, OverlayListener overlayListener) {
        this.host = contextProvider;
        this.listener = overlayListener;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}
