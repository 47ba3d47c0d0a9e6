package base;

/**
 * Base of the feature configuration classes; it holds no state of its own.
 */
public abstract class BaseFeatureConfig {
}
