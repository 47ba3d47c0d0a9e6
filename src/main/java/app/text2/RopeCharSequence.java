/*
 * Presents an immutable list of CharSequence chunks as one read-only sequence, with the total
 * length summed once in the constructor and reused by length.
 */
package app.text2;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;

public final class RopeCharSequence implements CharSequence {
    public final ImmutableList chunks;
    public final int chunkMask = 2047;
    public final int totalLength;

    public RopeCharSequence(ImmutableList immutableList) {
        this.chunks = immutableList;
        Iterator it = immutableList.iterator();
        int i = 0;
        while (it.hasNext()) {
            i += ((CharSequence) it.next()).length();
        }
        this.totalLength = i;
    }

    @Override
    public final char charAt(int i) {
        // Indexing assumes every chunk except the last holds exactly 2048 chars: index 5000 maps
        // to chunk 5000>>11 = 2 at offset 5000&2047 = 904.
        return ((CharSequence) this.chunks.get(i >> 11)).charAt(i & 2047);
    }

    @Override
    public final int length() {
        return this.totalLength;
    }

    @Override
    public final CharSequence subSequence(int i, int i2) {
        // Every call throws, so callers must not slice this sequence.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        // Sizing the builder to the total length avoids regrowth while the chunks are appended in
        // order.
        StringBuilder sb = new StringBuilder(this.totalLength);
        Iterator it = this.chunks.iterator();
        while (it.hasNext()) {
            sb.append((CharSequence) it.next());
        }
        return sb.toString();
    }
}
