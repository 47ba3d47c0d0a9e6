/*
 * Mutable holder of two values, where set replaces both. equals matches only androidx Pair objects
 * whose first and second equal these fields by Objects.equals.
 */
package app.text;

import androidx.core.util.Pair;

import androidx.appcompat.app.g_2;

import java.util.Objects;

public final class MutablePair {
    public Object first;
    public Object second;

    public final void set(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) o;
        return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
    }

    /**
     * XORs the two hashes, counting null as 0, so swapped values hash alike: "a" (97) and "b" (98)
     * give 97 ^ 98 = 3 in either order.
     */
    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        int secondHash = 0;
        int firstHash = firstValue == null ? 0 : firstValue.hashCode();
        Object secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        return firstHash ^ secondHash;
    }

    @Override
    public final String toString() {
        return g_2.appendValueAndBuild(new StringBuilder("Pair{").append(this.first).append(" "), this.second, "}");
    }
}
