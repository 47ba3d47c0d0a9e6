package app.animation.util;

/**
 * Implementation of {@link Lifecycle2} which does nothing.
 */
public final class NoOpController implements Lifecycle2 {

    /**
     * Every lifecycle call returns at once and keeps no state.
     */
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
