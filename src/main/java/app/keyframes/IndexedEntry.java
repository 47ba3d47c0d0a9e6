/*
 * Holds a CameraCommand together with a fixed index; total and counter are public mutable fields,
 * both starting at 0, that no code in this class updates.
 */
package app.keyframes;

import app.camera.settings.CameraCommand;

public final class IndexedEntry {
    public int total;
    public int counter = 0;
    public final CameraCommand item;
    public final int index;

    public IndexedEntry(int index, CameraCommand item) {
        this.item = item;
        this.index = index;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[").append(item).append(", ");
        return androidx.room.coroutines.b.appendIntAndSuffixToString(index, builder, "]");
    }
}
