/*
 * Runs one of the owner's callbacks, chosen by callbackType, by passing it to a new ActionConsumer
 * whose first argument depends on the type; Optional.ofNullable skips a null callback.
 */
package app.capture;

import java.util.Optional;

import app.camera.zoom.ActionConsumer;

public final class PictureCallbackRunnable implements Runnable {
    public final int callbackType;
    public final ScreenFlashController owner;

    public PictureCallbackRunnable(ScreenFlashController owner, int n) {
        this.callbackType = n;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.callbackType) {
            case 0: {
                Optional.ofNullable(this.owner.primaryCallback).ifPresent(new ActionConsumer(13, (byte)0));
                return;
            }
            case 1: {
                Optional.ofNullable(this.owner.secondaryCallback).ifPresent(new ActionConsumer(12, (byte)0));
                return;
            }
        }
        // Any type other than 0 or 1 falls through to here and uses the secondary callback with
        // argument 14.
        Optional.ofNullable(this.owner.secondaryCallback).ifPresent(new ActionConsumer(14, (byte)0));
    }
}
