/*
 * Applies one of three static actions to the accepted value by mode: restarting a UniqueThread,
 * interrupting one, or clearing a BasketCollector item.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.Consumer;

public final class ThreadGroupConsumer implements Consumer {
    public final int mode;

    public ThreadGroupConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0:
                UniqueThread.UniqueThreadGroup.restartThread((UniqueThread) value);
                return;
            case 1:
                UniqueThread.UniqueThreadGroup.interruptThread((UniqueThread) value);
                return;
            // Any mode other than 0 or 1 expects a BasketCollector.Item, not a thread.
            default:
                BasketCollector.clearData((BasketCollector.Item) value);
                return;
        }
    }
}
