package app.qraction;

/**
 * Immutable holder for one int index, fixed at construction.
 */
public final class IndexBox {

    /** box 에 포장된 내용물 */
    public final int index;

    public
    IndexBox(int index) {

        this.index = index;
    }
}
