package app.pathing;

import com.bumptech.glide.load.engine.Resource;

import app.image.pipeline.Options;

/**
 * Strategy for converting a resource into another representation.
 */
public interface Transformer {
    /**
     * Returns the converted resource; an implementation may return the input unchanged.
     */
    Resource transform(Resource input, Options options);
}
