/*
 * Immutable holder for one int value, assigned once in the constructor and never changed
 * afterwards.
 */
package app.qrcode.result;

public final class IndexWrapper {
    public final int value;

    public IndexWrapper(int value) {
        this.value = value;
    }
}
