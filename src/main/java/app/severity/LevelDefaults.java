package app.severity;

/**
 * Default level callback.
 */
public abstract class LevelDefaults {

    /** Shared no-op callback. */
    public static final NoOpLevelCallback defaultCallback = new NoOpLevelCallback();

}
