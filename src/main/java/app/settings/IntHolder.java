/*
 * Holds a single int, fixed at construction, as an object.
 */
package app.settings;

public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
