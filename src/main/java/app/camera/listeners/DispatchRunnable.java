/*
 * Runs a deferred back action: for type 0 and for any other type alike, it calls processBack on
 * the TextScanFragment held in the holder's value.
 */
package app.camera.listeners;

import app.feature.ConfigHolder;

public final class DispatchRunnable implements Runnable {
    public final int type;
    /**
     * Its value must be a TextScanFragment when run is called, or the cast throws.
     */
    public final ConfigHolder target;

    public DispatchRunnable(ConfigHolder target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.type;
        ConfigHolder configHolder = this.target;
        switch (i) {
            case 0:
                ((TextScanFragment) configHolder.value).processBack();
                return;
            default:
                ((TextScanFragment) configHolder.value).processBack();
                return;
        }
    }
}
