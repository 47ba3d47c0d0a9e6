package app.text;

import androidx.core.util.Pair;

import androidx.appcompat.app.g_2;

import java.util.Objects;

public final class MutablePair {
    public Object first;
    public Object second;

    public final void set(String obj, String obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean equals(Object o) {
        // Only androidx Pair instances can compare equal; members are compared with null-tolerant
        // equality.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) o;
        return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
    }

    @Override
    public final int hashCode() {
        // Null members contribute 0, and XOR makes swapping first and second give the same hash.
        Object obj = this.first;
        int i = 0;
        int iHashCode = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return iHashCode ^ i;
    }

    @Override
    public final String toString() {
        return g_2.p(new StringBuilder("Pair{").append(this.first).append(" "), this.second, "}");
    }
}
