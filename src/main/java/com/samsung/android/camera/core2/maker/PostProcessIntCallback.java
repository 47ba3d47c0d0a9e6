/*
 * Consumer of Integer that relays each value to a ProcessingPostProcessCallback, reporting
 * collection stopped in mode 0 and collection completed in every other mode.
 */
package com.samsung.android.camera.core2.maker;

import java.util.function.Consumer;

public final class PostProcessIntCallback implements Consumer {

    public final ProcessingPostProcessCallback callback;

    public final int mode;

    public PostProcessIntCallback(ProcessingPostProcessCallback processingPostProcessCallback, int mode) {
        this.mode = mode;
        this.callback = processingPostProcessCallback;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int mode = this.mode;
        ProcessingPostProcessCallback processingPostProcessCallback = this.callback;
        // The cast runs before the switch, so a non-Integer value fails in both modes, while a
        // null passes the cast and reaches the notifier.
        Integer num = (Integer) value;
        switch (mode) {
            case 0:
                ProcessingPostProcessCallback.notifyCollectionStopped(processingPostProcessCallback, num);
                return;
            default:
                ProcessingPostProcessCallback.notifyCollectionCompleted(processingPostProcessCallback, num);
                return;
        }
    }
}
