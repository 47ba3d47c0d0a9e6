/*
 * Wraps one of five AeAfManagerImpl invoke methods, chosen by mode, as a Runnable so it can be
 * posted or scheduled; run uses nothing but the captured manager.
 */
package com.sec.android.app.camera.engine;

public final class AeAfTaskRunnable implements Runnable {
    public final int mode;
    public final AeAfManagerImpl manager;

    public AeAfTaskRunnable(AeAfManagerImpl manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: AeAfManagerImpl.invokeResetTriggerForPicture(manager); break;
            case 1: AeAfManagerImpl.invokeWaitAeAfTriggerChecks(manager); break;
            case 2: AeAfManagerImpl.invokeNotifyWaitTrigger(manager); break;
            case 3: AeAfManagerImpl.invokeResetTouchAeAfOnTimeout(manager); break;
            // Mode 4 and any value outside 0–3 run this one.
            default: AeAfManagerImpl.invokeResetTouchEvOnTimeout(manager); break;
        }
    }
}
