/*
 * Holds one frame record: a payload ByteBuffer plus size, flags, pts, sequence and crc, all public
 * and mutable with no validation. equals and hashCode both cover all six fields, so two records
 * are equal only when every int and long matches and the two buffers compare equal.
 */
package app.io;

import java.nio.ByteBuffer;

public final class FrameBuffer {
    public int flags;
    public int crc;
    /**
     * Must be non-null before equals or hashCode runs, since both call it directly. ByteBuffer
     * equality and hash depend on the remaining bytes, so moving its position changes both
     * results.
     */
    public ByteBuffer byteBuffer;
    public int size;
    public int sequence;
    public long pts;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so this instanceof check admits only FrameBuffer itself and keeps
        // equals symmetric.
        if (o instanceof FrameBuffer) {
            FrameBuffer frameBuffer = (FrameBuffer) o;
            if (this.size == frameBuffer.size && this.flags == frameBuffer.flags && this.pts == frameBuffer.pts && this.sequence == frameBuffer.sequence && this.crc == frameBuffer.crc && this.byteBuffer.equals(frameBuffer.byteBuffer)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Built from the same six fields as equals, so equal records hash equally. Every field is
        // mutable, so changing one after the record is stored in a hash-based set or map leaves it
        // under its old hash.
        return this.byteBuffer.hashCode() + androidx.compose.animation.b.mixHashInt(this.crc, androidx.compose.animation.b.mixHashInt(this.sequence, androidx.compose.remote.core.operations.a_2.mixLongHash(androidx.compose.animation.b.mixHashInt(this.flags, androidx.compose.animation.b.mixHashInt(this.size, 81665005, 31), 31), 31, this.pts), 31), 31);
    }

    @Override
    public final String toString() {
        // The mark label is fixed text and does not come from any field.
        StringBuilder sb = new StringBuilder("FrameBuffer(mark=VIDD, size=");
        sb.append(this.size);
        sb.append(", flags=");
        sb.append(this.flags);
        sb.append(", pts=");
        sb.append(this.pts);
        sb.append(", seq=");
        sb.append(this.sequence);
        sb.append(", crc=");
        sb.append(this.crc);
        sb.append(", byteBuffer=");
        sb.append(this.byteBuffer);
        sb.append(")");
        return sb.toString();
    }
}
