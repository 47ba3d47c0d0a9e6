/*
 * Immutable holder for one int, stored in a public final field by the constructor.
 */
package app.qrcode.result;

public final class OffsetWrapper {
    public final int value;

    public OffsetWrapper(int value) {
        this.value = value;
    }
}
