/*
 * Named option with a default value and a CacheKeyUpdater. Equality and hashing use the key string
 * alone, so instances sharing a key match even with different defaults or updaters.
 */
package app.image.pipeline;

import app.digest.NoOpUpdater;

import android.text.TextUtils;

public final class Option2 {
    public static final NoOpUpdater EMPTY_UPDATER = new NoOpUpdater(1);
    public final Object defaultValue;
    /**
     * Encoded key, filled lazily by Options.updateDigest; volatile makes the stored array visible
     * across threads.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final CacheKeyUpdater updater;

    public Option2(String key, Object defaultValue, CacheKeyUpdater updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    /**
     * Takes the default first and the key second, the reverse of the constructor's order.
     */
    public static Option2 of(Object defaultValue, String key) {
        return new Option2(key, defaultValue, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option2) {
            return this.key.equals(((Option2) o).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
