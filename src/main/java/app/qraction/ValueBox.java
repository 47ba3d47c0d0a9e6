package app.qraction;

/**
 * Immutable holder for one int value, fixed at construction.
 */
public
final class ValueBox {

    /** box 에 포장된 내용물 */
    public final int value;

    public
    ValueBox(int value) {

        this.value = value;
    }
}
