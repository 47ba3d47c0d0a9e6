/*
 * Shared LRU cache holding up to 20 DrawableResource entries by string key; a null key returns
 * null without touching the cache.
 */
package app.text;

import androidx.collection.LruCache;

import drawable.DrawableResource;

public final class ResourceCache {
    public static final ResourceCache INSTANCE = new ResourceCache();
    public final LruCache cache = new LruCache(20);

    public final DrawableResource get(String cacheKey) {
        if (cacheKey != null) {
            return (DrawableResource) this.cache.get(cacheKey);
        }
        return null;
    }
}
