/*
 * Shared thumbnail source for picker cells. A single-thread executor loads thumbnails through the
 * ContentResolver, and results are posted through mainExecutor, which is built from a Handler on
 * the main looper. Loaded bitmaps sit in an LRU map capped at 8 MiB (8388608 bytes) of allocation
 * size. pendingRequests tracks LoadRequests that are in flight, and released makes every new
 * request cancel at once.
 */
package filterpicker;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.l;

import com.samsung.vcore.media.metadata.d;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThumbnailLoader {
    public final ContentResolver resolver;
    public final ExecutorService executor;
    public final l mainExecutor;
    // access-ordered, so iteration starts at the least recently used entry
    public final LinkedHashMap<String, Bitmap> cache = new LinkedHashMap<>(16, 0.75f, true);
    public final int maxCacheBytes;
    /**
     * Sum of getAllocationByteCount over the cached bitmaps; it is read and written only while
     * holding the cache lock.
     */
    public int cacheSize;
    public final ConcurrentHashMap.KeySetView<LoadRequest, Boolean> pendingRequests = ConcurrentHashMap.newKeySet();
    public volatile boolean released;

    public ThumbnailLoader(Context context) {
        Objects.requireNonNull(context);
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        Context appContext = applicationContext != null ? applicationContext : context;
        Handler handler = new Handler(Looper.getMainLooper());
        ContentResolver contentResolver = appContext.getContentResolver();
        Objects.requireNonNull(contentResolver);
        this.resolver = contentResolver;
        this.executor = Executors.newSingleThreadExecutor(new d(1));
        this.mainExecutor = new l(handler, 1);
        this.maxCacheBytes = 8388608;
    }

    /**
     * A bitmap larger than the whole budget is never cached. When a key is replaced, the old
     * bitmap's bytes are subtracted first. Least recently used entries are then evicted until the
     * total fits. Example: 7 MiB cached plus a new 2 MiB bitmap gives 9 MiB, so the oldest entries
     * go until the total is at most 8 MiB. The new entry, being the most recent and within budget,
     * survives.
     */
    public void putCache(Bitmap bitmap, String str) {
        int allocationByteCount = bitmap.getAllocationByteCount();
        if (allocationByteCount > this.maxCacheBytes) {
            return;
        }
        synchronized (this.cache) {
            Bitmap previous = this.cache.put(str, bitmap);
            if (previous != null) {
                this.cacheSize -= previous.getAllocationByteCount();
            }
            this.cacheSize += allocationByteCount;
            Iterator<Map.Entry<String, Bitmap>> it = this.cache.entrySet().iterator();
            while (this.cacheSize > this.maxCacheBytes && it.hasNext()) {
                this.cacheSize -= it.next().getValue().getAllocationByteCount();
                it.remove();
            }
        }
    }
}
