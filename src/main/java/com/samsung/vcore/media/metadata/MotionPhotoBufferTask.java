/*
 * Carries a MotionPhotoEditImpl and a ByteBuffer into one of two MotionPhotoEditImpl.writeBuffer
 * overloads, chosen by kind. Kind 0 expects the invoke argument to be a MediaFile, and any other
 * kind expects a FileChannel.
 */
package com.samsung.vcore.media.metadata;

import functions.FloatConsumer;

import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class MotionPhotoBufferTask implements FloatConsumer {
    public final int kind;
    public final ByteBuffer buffer;
    public final MotionPhotoEditImpl mPhotoEdit;

    public MotionPhotoBufferTask(MotionPhotoEditImpl mPhotoEdit, ByteBuffer byteBuffer, int i) {
        this.kind = i;
        this.mPhotoEdit = mPhotoEdit;
        this.buffer = byteBuffer;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (kind) {
            case 0:
                ByteBuffer mediaBuffer = this.buffer;
                result = MotionPhotoEditImpl.writeBuffer(this.mPhotoEdit, mediaBuffer, (MediaFile) obj);
                break;
            // Uses the same edit and buffer as kind 0, but the cast selects the FileChannel
            // overload, so the argument type must match the kind.
            default:
                ByteBuffer channelBuffer = this.buffer;
                result = MotionPhotoEditImpl.writeBuffer(this.mPhotoEdit, channelBuffer, (FileChannel) obj);
                break;
        }
        return result;
    }
}
