package app.qraction;

/**
 * Immutable holder for one int code, fixed at construction.
 */
public
final class CodeBox {

    /** box 에 포장된 내용물 */
    public final int code;

    public
    CodeBox(int code) {

        this.code = code;
    }
}
