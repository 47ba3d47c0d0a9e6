/*
 * Immutable holder for a single int, set once by the constructor and exposed as a public final
 * field.
 */
package app.qrcode.result;

public final class CountWrapper {
    public final int value;

    public CountWrapper(int value) {
        this.value = value;
    }
}
