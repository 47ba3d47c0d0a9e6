/*
 * Lookup key for pooled bitmaps, identified by size and Bitmap.Config. Each key is bound to a
 * KeyPool and handed back to it through offer.
 */
package app.pool;

import androidx.core.util.ObjectsCompat;

import android.graphics.Bitmap;

public final class BitmapKey implements Key {
    public final KeyPool pool;
    public int size;
    public Bitmap.Config config;

    public BitmapKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public final void offer() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitmapKey)) {
            return false;
        }
        BitmapKey bitmapKey = (BitmapKey) obj;
        // ObjectsCompat.equals treats two null configs as equal, which agrees with hashCode adding
        // 0 for a null config.
        return this.size == bitmapKey.size && ObjectsCompat.equals(this.config, bitmapKey.config);
    }

    @Override
    public final int hashCode() {
        int i = this.size * 31;
        Bitmap.Config config = this.config;
        return i + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return KeyFormatter.format(this.size, this.config);
    }
}
