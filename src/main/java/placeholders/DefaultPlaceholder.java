/*
 * An empty final implementation of PlaceholderSource, carrying only its inherited constant.
 */
package placeholders;

public final class DefaultPlaceholder implements PlaceholderSource {
}
