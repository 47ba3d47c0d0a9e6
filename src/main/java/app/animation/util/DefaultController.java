package app.animation.util;

import app.camera.settings.ContextProvider;

/**
 * Implementation of {@link Controller} which does nothing.
 */
public final class DefaultController implements Controller {

    /**
     * Holds the context and source only for others to read. Start, stop and clear change neither.
     */
    public final Source source;
    public final ContextProvider context;

    public DefaultController(ContextProvider context, Source source) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final void start() {
        // do nothing
    }

    @Override
    public final void stop() {
        // do nothing
    }

    @Override
    public final void clear() {
        // do nothing
    }
}
