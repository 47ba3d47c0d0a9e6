/*
 * Describes a byte range, given as an offset and a length, over either a File or a ByteBuffer, and
 * writes that range to the FileChannel passed to invoke. Each constructor fixes kind to match what
 * it stores. The File form sets kind 0 and routes to MotionPhotoEditImpl.copyFileRange. The
 * ByteBuffer form sets kind 1 and routes to JPEGMetaWriter.writeBufferRange.
 */
package com.samsung.vcore.media.metadata;

import com.samsung.vcore.media.metadata.io.JPEGMetaWriter;

import functions.FloatConsumer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class OffsetLengthTask implements FloatConsumer {
    public final int kind;
    public final long offset;
    /**
     * Typed as Comparable so it can hold either a File or a ByteBuffer, since both implement that
     * interface; invoke casts it back according to kind.
     */
    public final Comparable obj;
    public final long length;

    public OffsetLengthTask(long offset, long length, ByteBuffer payload) {
        this.kind = 1;
        this.offset = offset;
        this.length = length;
        this.obj = payload;
    }

    public OffsetLengthTask(File file, long offset, long length) {
        this.kind = 0;
        this.obj = file;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (this.kind) {
            case 0:
                File file = (File) this.obj;
                long fileLength = this.length;
                long fileOffset = this.offset;
                result = MotionPhotoEditImpl.copyFileRange(file, fileOffset, fileLength, (FileChannel) obj);
                break;
            default:
                long bufferOffset = this.offset;
                long bufferLength = this.length;
                ByteBuffer byteBuffer = (ByteBuffer) this.obj;
                result = JPEGMetaWriter.writeBufferRange(bufferOffset, bufferLength, byteBuffer, (FileChannel) obj);
                break;
        }
        return result;
    }
}
