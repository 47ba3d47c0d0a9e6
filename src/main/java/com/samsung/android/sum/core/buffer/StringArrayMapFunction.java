/*
 * Applies a captured array of String keys to a HashMap passed to apply(), calling either
 * selectKeys or removeKeys in MediaBufferBase according to the constructor's integer.
 */
package com.samsung.android.sum.core.buffer;

import java.util.HashMap;
import java.util.function.Function;

public final class StringArrayMapFunction implements Function {
    // Selects which map operation apply() forwards to
    public final int type;
    public final String[] keys;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Type 0 goes to selectKeys; all other values go to removeKeys.
        switch (this.type) {
            case 0:
                return MediaBufferBase.selectKeys(this.keys, (HashMap) obj);
            default:
                return MediaBufferBase.removeKeys(this.keys, (HashMap) obj);
        }
    }

    public StringArrayMapFunction(int i, String[] strArr) {
        this.type = i;
        this.keys = strArr;
    }
}
