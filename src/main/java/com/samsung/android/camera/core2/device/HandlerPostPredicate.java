/*
 * Posts a runnable to a handler and returns whether posting succeeded, in BiPredicate form. Both
 * type branches end in Handler.post and differ only in the cast, so CamDeviceHandler has to be a
 * Handler subtype for this to compile.
 */
package com.samsung.android.camera.core2.device;

import android.os.Handler;

import java.util.function.BiPredicate;

public final class HandlerPostPredicate implements BiPredicate {
    // Selects whether the first argument is a Handler or a CamDeviceHandler
    public final int type;

    public HandlerPostPredicate(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object t, Object u) {
        Handler handler;
        switch (type) {
            case 0:
                handler = (Handler) t;
                break;
            default:
                handler = (CamDeviceHandler) t;
                break;
        }
        // Handler.post returns false when the runnable could not be placed in the message queue,
        // for example when its looper is exiting.
        return handler.post((Runnable) u);
    }
}
