package app.image.pipeline;

import app.engine.Resource;

import android.content.Context;

/**
 * As a CacheKey, every transformation must feed the digest and define equality and hashing.
 */
public interface Transformation extends CacheKey {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
