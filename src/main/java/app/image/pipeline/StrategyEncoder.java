/*
 * File encoder that also picks a CacheStrategy from the given Options.
 */
package app.image.pipeline;

public interface StrategyEncoder extends FileEncoder {
    CacheStrategy getEncodeStrategy(Options options);
}
