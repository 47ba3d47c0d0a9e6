/*
 * Static, thread-safe map from font key to loaded typeface, shared process-wide.
 */
package camera.watermark;

import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;

public abstract class TypefaceCache {
    public final static ConcurrentHashMap<String, Typeface> cache = new ConcurrentHashMap<>();
}
