package app.severity;

import callback.LevelCallback;

/** No-op level callback. */
public final class NoOpLevelCallback implements LevelCallback {}
