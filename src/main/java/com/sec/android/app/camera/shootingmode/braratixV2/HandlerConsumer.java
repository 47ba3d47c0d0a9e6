/*
 * Lets callers that hand over an android.os.Handler through the raw Consumer interface reach
 * static BraraTixV2View tasks, without a separate class for each task. View and selector are fixed
 * per instance, and nothing else is stored.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import android.os.Handler;

import java.util.function.Consumer;

/**
 * Receives a Handler and runs one of five BraraTixV2View tasks with it, chosen by the
 * selector given at construction.
 */
public final class HandlerConsumer implements Consumer {
    public final BraraTixV2View view;
    /**
     * Values 0 to 3 pick tasks one to four. Any other value, negatives included, runs the fifth
     * task.
     */
    public final int selector;

    public HandlerConsumer(BraraTixV2View braraTixV2View, int selector) {
        this.selector = selector;
        this.view = braraTixV2View;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.selector;
        BraraTixV2View braraTixV2View = this.view;
        // The raw Consumer accepts any Object. A non-Handler argument throws ClassCastException
        // here, before any task runs, while null passes the cast unchanged.
        Handler handler = (Handler) obj;
        switch (i) {
            case 0:
                BraraTixV2View.handleFirstHandlerTask(braraTixV2View, handler);
                return;
            case 1:
                BraraTixV2View.handleSecondHandlerTask(braraTixV2View, handler);
                return;
            case 2:
                BraraTixV2View.handleThirdHandlerTask(braraTixV2View, handler);
                return;
            case 3:
                BraraTixV2View.handleFourthHandlerTask(braraTixV2View, handler);
                return;
            default:
                BraraTixV2View.handleFifthHandlerTask(braraTixV2View, handler);
                return;
        }
    }
}
