/*
 * Creates threads for an executor according to a fixed kind. Kind 0 hands the runnable to
 * MotionPhotoEditImpl.createThread, and any other value makes a plain thread with a fixed name.
 */
package com.samsung.vcore.media.metadata;

public final class DefaultThreadFactory implements java.util.concurrent.ThreadFactory {
    public final int kind;

    public DefaultThreadFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:
                return MotionPhotoEditImpl.createThread(runnable);
            default:
                return new Thread(runnable, "FilterImagePickerThumbnailLoader");
        }
    }
}
