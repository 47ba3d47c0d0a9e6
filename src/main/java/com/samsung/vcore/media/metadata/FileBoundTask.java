/*
 * Binds a File to one of three file operations, chosen by kind, so that a caller can later supply
 * the remaining argument to invoke. Kinds 0 and 1 cast that argument to FileChannel for
 * MotionPhotoEditImpl. Every other kind casts it to SEFDataInfo for SEFEditImpl.writeDataInfo, so
 * an argument of the wrong type fails with ClassCastException.
 */
package com.samsung.vcore.media.metadata;

import functions.FloatConsumer;

import java.io.File;
import java.nio.channels.FileChannel;

public final class FileBoundTask implements FloatConsumer {
    public final int kind;
    public final File file;

    public FileBoundTask(int kind, File file) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (kind) {
            case 0:
                result = MotionPhotoEditImpl.processFile(this.file, (FileChannel) obj);
                break;
            case 1:
                result = MotionPhotoEditImpl.finishFile(this.file, (FileChannel) obj);
                break;
            default:
                result = SEFEditImpl.writeDataInfo(this.file, (SEFDataInfo) obj);
                break;
        }
        return result;
    }
}
