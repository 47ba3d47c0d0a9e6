/*
 * Binds a FunManagerImpl to a Runnable whose type decides whether running it performs an update or
 * a reset.
 */
package com.sec.android.app.camera.engine;

public final class FunManagerRunnable implements Runnable {
    // Selects which task runs.
    public final int type;
    public final FunManagerImpl manager;

    public FunManagerRunnable(FunManagerImpl funManagerImpl, int i) {
        this.type = i;
        this.manager = funManagerImpl;
    }

    @Override
    public final void run() {
        // Only type 0 updates; every other value, negatives included, resets.
        switch (this.type) {
            case 0:
                FunManagerImpl.performUpdate(this.manager);
                return;
            default:
                FunManagerImpl.performReset(this.manager);
                return;
        }
    }
}
