/*
 * Immutable holder for a single int, fixed at construction and readable through the public final
 * field.
 */
package app.qrcode.result;

public final class FlagWrapper {
    public final int value;

    public FlagWrapper(int value) {
        this.value = value;
    }
}
