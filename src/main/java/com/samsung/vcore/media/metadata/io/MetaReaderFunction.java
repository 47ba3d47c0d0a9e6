/*
 * One-argument function that pairs captured data and an offset with a file target. Kind 0 treats
 * the data as a byte array and the argument as a File. Other kinds treat the data as a ByteBuffer
 * and the argument as a FileChannel.
 */
package com.samsung.vcore.media.metadata.io;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class MetaReaderFunction implements Function1 {
    /**
     * Its runtime type must match kind, or the cast in invoke throws ClassCastException.
     */
    public final Object data;
    public final int kind;
    public final long offset;

    public MetaReaderFunction(Object obj, int kind, long offset) {
        this.kind = kind;
        this.offset = offset;
        this.data = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The offset is passed first, ahead of the data and the file, in both branches.
                return HEIFMetaWriterBase$xmpReader$1.read(this.offset, (byte[]) this.data, (File) obj);
            default:
                return ImageMetaBase$byteReader$1.read(this.offset, (ByteBuffer) this.data, (FileChannel) obj);
        }
    }
}
