/*
 * Cache key that maps a Resource to another one for an output size.
 */
package app.image.pipeline;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

public interface Transformation extends CacheKey {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
