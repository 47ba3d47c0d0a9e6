/*
 * Value wrapper around an integer mode type; equality and hashing use only that integer, so two
 * instances of the same type are interchangeable as map keys.
 */
package app.pelvero;

import androidx.compose.animation.b;

public final class PelveRoMode {
    public final int type;

    public PelveRoMode(int i) {
        this.type = i;
    }

    /**
     * Static, so a raw type can be formatted without creating an instance; toString uses it too.
     */
    public static String modeToString(int i) {
        return b.concatPrefixIntChar("PelveRoMode(type=", i, ')');
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PelveRoMode) && this.type == ((PelveRoMode) obj).type;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.type);
    }

    @Override
    public String toString() {
        return modeToString(this.type);
    }
}
