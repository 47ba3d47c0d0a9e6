/*
 * Gives every implementing type the shared Placeholders object as a constant.
 */
package placeholders;

public interface PlaceholderSource {
    public static final Placeholders instance = Placeholders.instance;
}
