/*
 * Holds one process-wide PresetItem that is created on the first request and then handed to every
 * caller. All access goes through obtainCache, which locks on INSTANCE, so concurrent first calls
 * still build only one object.
 */
package cache;

import android.content.Context;

import camera.preset.PresetItem;

public final class SharedCacheHolder {
    public static final SharedCacheHolder INSTANCE;
    public PresetItem cache = null;

    static {
        SharedCacheHolder sharedCacheHolder = new SharedCacheHolder();
        INSTANCE = sharedCacheHolder;
    }

    public static PresetItem obtainCache(Context context) {
        PresetItem presetItem;
        SharedCacheHolder sharedCacheHolder = INSTANCE;
        synchronized (sharedCacheHolder) {
            // Only the first caller's context is used; once cache is set, later contexts are
            // ignored.
            if (sharedCacheHolder.cache == null) {
                Context context2 = context;
                if (context2.getApplicationContext() != null) {
                    context2 = context2.getApplicationContext();
                }
                sharedCacheHolder.cache = new PresetItem(context2, 5);
            }
            presetItem = sharedCacheHolder.cache;
        }
        return presetItem;
    }
}
