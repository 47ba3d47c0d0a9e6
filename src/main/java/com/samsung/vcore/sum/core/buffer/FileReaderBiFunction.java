/*
 * Function that takes a BiFunction and passes it, with a stored format and key, to
 * MediaBufferFileReader. Select 0 creates a reader; any other select creates a sequential reader.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.vcore.sum.core.format.MediaFormat;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class FileReaderBiFunction implements Function {
    public final MediaFormat format;
    public final String key;
    public final int select;

    public FileReaderBiFunction(MediaFormat format, String key, int select) {
        this.select = select;
        this.format = format;
        this.key = key;
    }

    @Override
    public final Object apply(Object t) {
        Object fileReaderDone;
        switch (this.select) {
            case 0:
                // Only the BiFunction changes between calls; the format and key come from
                // construction and are reused unchanged on every apply.
                fileReaderDone = MediaBufferFileReader.createReader(this.format, this.key, (BiFunction) t);
                break;
            default:
                fileReaderDone = MediaBufferFileReader.createSequentialReader(this.format, this.key, (BiFunction) t);
                break;
        }
        return fileReaderDone;
    }
}
