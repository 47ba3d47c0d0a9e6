/*
 * Immutable pair of ints compared by value; the no-argument constructor sets both fields to -1.
 */
package app.keyframes;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntPair)) {
            return false;
        }
        IntPair other = (IntPair) obj;
        return Integer.valueOf(other.first).equals(first) && Integer.valueOf(other.second).equals(second);
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * first + second, so (1, 2) gives 33; pairs that are equal by both fields
        // always get equal hashes.
        return 31 * first + second;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[").append(first).append(", ");
        return androidx.room.coroutines.b.appendIntAndSuffixToString(second, builder, "]");
    }

    public IntPair() {
        first = -1;
        second = -1;
    }
}
