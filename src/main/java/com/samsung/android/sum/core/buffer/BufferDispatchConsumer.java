package com.samsung.android.sum.core.buffer;

import java.util.function.Consumer;

/**
 * Holds no state and runs the argument, a Runnable, on the calling thread.
 */
public final class BufferDispatchConsumer implements Consumer {
    // Every caller builds kind 3
    public final int type;

    @Override // java.util.function.Consumer
    public final void accept(Object task) {
        ((Runnable) task).run();
    }

    public BufferDispatchConsumer(int type) {
        this.type = type;
    }
}
