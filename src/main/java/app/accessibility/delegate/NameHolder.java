/*
 * Holds one string, set once at construction. Null is accepted.
 */
package app.accessibility.delegate;

public final class NameHolder {
    public final String name;

    public NameHolder(String str) {
        this.name = str;
    }
}
