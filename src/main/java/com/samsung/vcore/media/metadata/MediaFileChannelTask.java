/*
 * Pairs a MediaFile with a FileChannel that is supplied at invoke time. Kind 0 runs
 * MotionPhotoEditImpl.copyMediaFile and any other kind runs MotionPhotoXmp.readMediaFile. The
 * argument must be a FileChannel, or the cast throws.
 */
package com.samsung.vcore.media.metadata;

import functions.FloatConsumer;

import java.nio.channels.FileChannel;

public final class MediaFileChannelTask implements FloatConsumer {
    public final int kind;
    public final MediaFile file;

    public MediaFileChannelTask(int i, MediaFile mediaFile) {
        this.kind = i;
        this.file = mediaFile;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (kind) {
            case 0:
                result = MotionPhotoEditImpl.copyMediaFile(this.file, (FileChannel) obj);
                break;
            default:
                result = MotionPhotoXmp.readMediaFile(this.file, (FileChannel) obj);
                break;
        }
        return result;
    }
}
