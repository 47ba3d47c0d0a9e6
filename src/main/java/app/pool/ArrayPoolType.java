/*
 * Maps a pool type code to array behaviour: code 0 handles byte arrays with one-byte elements, and
 * every other code handles int arrays with four-byte elements.
 */
package app.pool;

public final class ArrayPoolType {
    public final int type;

    public ArrayPoolType(int type) {
        this.type = type;
    }

    /**
     * Passing an array that does not match the type code throws ClassCastException.
     */
    public final int getElementCount(Object array) {
        switch (type) {
            case 0:
                return ((byte[]) array).length;
            default:
                return ((int[]) array).length;
        }
    }

    public final int getElementSize() {
        switch (type) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    public final String getName() {
        switch (type) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }
}
