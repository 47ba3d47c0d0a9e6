/*
 * Captures a value, a position and a MotionPhotoEditImpl for MotionPhotoEditImpl.writeRange, then
 * runs that call against the invoke argument. Kind 0 treats the argument as a MediaFile and any
 * other kind treats it as a FileChannel, which selects the matching overload.
 */
package com.samsung.vcore.media.metadata;

import functions.FloatConsumer;

import java.nio.channels.FileChannel;

public final class MotionPhotoOffsetTask implements FloatConsumer {
    public final int kind;
    public final long value;
    public final MotionPhotoEditImpl mPhotoEdit;
    public final long position;

    /**
     * The parameter order is value, edit, position, which matches the argument order writeRange
     * takes and not the order the fields are declared in.
     */
    public MotionPhotoOffsetTask(long value, MotionPhotoEditImpl mPhotoEdit, long position, int i) {
        this.kind = i;
        this.value = value;
        this.mPhotoEdit = mPhotoEdit;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (kind) {
            case 0:
                long mediaPosition = this.position;
                result = MotionPhotoEditImpl.writeRange(this.value, this.mPhotoEdit, mediaPosition, (MediaFile) obj);
                break;
            default:
                long channelPosition = this.position;
                result = MotionPhotoEditImpl.writeRange(this.value, this.mPhotoEdit, channelPosition, (FileChannel) obj);
                break;
        }
        return result;
    }
}
