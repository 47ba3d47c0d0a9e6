/*
 * Immutable key bundling a list, a marker character, a scale and two strings; only the marker,
 * label and suffix feed its hash.
 */
package app.text;

import java.util.ArrayList;

public final class CompositeKey {
    public final char marker;
    public final String label;
    public final String suffix;
    public final double scale;
    public final ArrayList items;

    public CompositeKey(ArrayList items, char marker, double scale, String suffix, String label) {
        this.items = items;
        this.marker = marker;
        this.scale = scale;
        this.suffix = suffix;
        this.label = label;
    }

    /**
     * Marker 'a' (97), label "b" (98) and suffix "c" (99) give (97*31 + 98)*31 + 99 = 96354. A
     * null label or suffix throws NullPointerException.
     */
    public static int combineHash(char marker, String label, String suffix) {
        return suffix.hashCode() + (marker * 31 + label.hashCode()) * 31;
    }

    @Override
    public final int hashCode() {
        return combineHash(marker, label, suffix);
    }
}
