/*
 * Holds one captured object and an integer; apply() passes either a String to
 * MediaBufferBase.getExtraByKey or a Function to BufferExtension.applyTransform, each together
 * with the captured object.
 */
package com.samsung.android.sum.core.buffer;

import java.util.function.Function;

public final class ObjectStringFunction implements Function {
    // Selects which operation apply() performs on the captured object
    public final int type;
    public final Object captured;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Any type other than 0 expects a Function argument.
        switch (this.type) {
            case 0:
                return MediaBufferBase.getExtraByKey(this.captured, (String) obj);
            default:
                return BufferExtension.applyTransform(this.captured, (Function) obj);
        }
    }

    public ObjectStringFunction(Object obj, int i) {
        this.type = i;
        this.captured = obj;
    }
}
