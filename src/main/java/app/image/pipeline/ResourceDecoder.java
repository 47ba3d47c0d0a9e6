/*
 * Turns a source into a Resource at a requested size, and handles reports whether a source is
 * accepted.
 */
package app.image.pipeline;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    Resource decode(Object source, int width, int height, Options options) throws IOException;
    
    boolean handles(Object source, Options options) throws IOException;
}
