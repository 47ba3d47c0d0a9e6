/*
 * Stateless Consumer that passes every accepted value, uncast and unchecked, to
 * MediaBufferBase.releaseValue.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.function.Consumer;

public final class BaseBufferConsumer implements Consumer {
    @Override
    public final void accept(Object t) {
        MediaBufferBase.releaseValue(t);
    }
}
