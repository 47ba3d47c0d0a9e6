/*
 * Value wrapper around an integer state; equality and hashing use only that integer, so two
 * instances with the same state are interchangeable as map keys.
 */
package app.pelvero;

import androidx.compose.animation.b;

public final class PelveRoState {
    public final int state;

    public PelveRoState(int i) {
        this.state = i;
    }

    /**
     * Static, so a raw state can be formatted without creating an instance; toString uses it too.
     */
    public static String stateToString(int i) {
        return b.concatPrefixIntChar("PelveRoState(state=", i, ')');
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PelveRoState) && this.state == ((PelveRoState) obj).state;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.state);
    }

    @Override
    public String toString() {
        return stateToString(this.state);
    }
}
