/*
 * Wraps a byte array as a one-argument Kotlin function whose target depends on kind. Kind 0 passes
 * the bytes and a FileChannel to MotionPhotoEditImpl, and any other kind passes them and a File to
 * HEIFMetaWriterBase.
 */
package com.samsung.vcore.media.metadata;

import com.samsung.vcore.media.metadata.io.HEIFMetaWriterBase;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.nio.channels.FileChannel;

public final class ByteTargetFunction implements Function1 {
    public final byte[] bytes;
    /**
     * Only 0 is special here, so values such as 1 or -1 all take the File branch.
     */
    public final int kind;

    public ByteTargetFunction(byte[] bytes, int kind) {
        this.kind = kind;
        this.bytes = bytes;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast to FileChannel, so any other type throws
                // ClassCastException.
                return MotionPhotoEditImpl.applyToChannel(this.bytes, (FileChannel) obj);
            default:
                return HEIFMetaWriterBase.applyToFile(this.bytes, (File) obj);
        }
    }
}
