/*
 * Implements the lifecycle with empty clear, start and stop methods; the host is only stored.
 */
package app.thumbnail;

import app.camera.settings.ContextProvider;

public final class NoOpLifecycle implements ManagedLifecycle {
    public final ContextProvider host;

    public NoOpLifecycle(final ContextProvider host) {
        this.host = host;
    }

    @Override
    public void clear() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
