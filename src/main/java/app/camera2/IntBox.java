/*
 * Immutable holder for a single int value.
 */
package app.camera2;

public final class IntBox {
    public final int value;

    public IntBox(int value) {
        this.value = value;
    }
}
