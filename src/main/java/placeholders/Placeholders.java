/*
 * Holds one eagerly created Placeholders object and one DefaultPlaceholder as static singletons.
 */
package placeholders;

public final class Placeholders {
    public static final Placeholders instance = new Placeholders();
    public static final DefaultPlaceholder defaultPlaceholder = new DefaultPlaceholder();
}
