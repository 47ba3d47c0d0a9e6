/*
 * Holds option-to-value pairs in a SimpleArrayMap2 and serves as a cache key. The digest runs each
 * option's updater over its encoded key and value, and equality and hashing delegate to the map.
 */
package app.image.pipeline;

import app.collection.SimpleArrayMap2;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    public final SimpleArrayMap2 values = new SimpleArrayMap2();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            Option2 key = (Option2) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            CacheKeyUpdater updater = key.updater;
            // Encodes the key once as UTF-8 and stores it on the shared Option2 for later digests.
            // Two threads may both encode it, each writing an equal array.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CacheKey.CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    public final Object get(Option2 option) {
        // The option's defaultValue is returned only when the map has no entry for it.
        if (this.values.containsKey(option)) {
            return this.values.get(option);
        }
        return option.defaultValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            return this.values.equals(((Options) o).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
