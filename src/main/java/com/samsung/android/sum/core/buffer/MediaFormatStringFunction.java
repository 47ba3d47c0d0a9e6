/*
 * Captures a MediaFormat and a String key and forwards them, together with a BiFunction supplied
 * at apply() time, to one of two MediaBufferFileReader methods chosen by the constructor's
 * integer.
 */
package com.samsung.android.sum.core.buffer;

import com.samsung.vcore.sum.core.format.MediaFormat;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class MediaFormatStringFunction implements Function {
    // Selects which reader method apply() forwards to
    public final int type;
    public final MediaFormat format;
    public final String key;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Type 0 calls readWithFormat; every other value calls loadWithFormat.
        switch (this.type) {
            case 0:
                return MediaBufferFileReader.readWithFormat(this.format, this.key, (BiFunction) obj);
            default:
                return MediaBufferFileReader.loadWithFormat(this.format, this.key, (BiFunction) obj);
        }
    }

    public MediaFormatStringFunction(MediaFormat mediaFormat, String str, int i) {
        this.type = i;
        this.format = mediaFormat;
        this.key = str;
    }
}
