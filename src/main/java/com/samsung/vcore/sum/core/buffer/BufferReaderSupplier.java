/*
 * MediaBufferReader bound to one buffer. Each get call reads that buffer afresh through
 * MediaBufferReader's static helpers: content for select 0, metadata for any other select.
 */
package com.samsung.vcore.sum.core.buffer;

public final class BufferReaderSupplier implements MediaBufferReader {
    public final int select;
    public final MediaBuffer buffer;

    public BufferReaderSupplier(int select, MediaBuffer buffer) {
        this.select = select;
        this.buffer = buffer;
    }

    @Override
    public final Object get() {
        Object cnt;
        switch (this.select) {
            case 0:
                cnt = MediaBufferReader.readContent(this.buffer);
                break;
            default:
                cnt = MediaBufferReader.readMetadata(this.buffer);
                break;
        }
        return cnt;
    }
}
