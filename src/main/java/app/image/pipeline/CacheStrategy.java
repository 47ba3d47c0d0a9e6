/*
 * Three-valued setting that StrategyEncoder.getEncodeStrategy returns for a given Options.
 */
package app.image.pipeline;

public enum CacheStrategy {
    SOURCE,
    TRANSFORMED,
    NONE
}
