/*
 * A Runnable that calls one of three static PanoramaCenterButton operations on the stored button,
 * chosen by the integer action: 0 shows the center button, 1 hides it, and any other value hides
 * the stop button.
 */
package com.sec.android.app.camera.shootingmode.panorama;

public final class CenterButtonTask implements Runnable {
    public final int action;
    public final PanoramaCenterButton button;

    public CenterButtonTask(PanoramaCenterButton button, int action) {
        this.action = action;
        this.button = button;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                PanoramaCenterButton.runShowCenterButton(this.button);
                break;
            }
            case 1: {
                PanoramaCenterButton.runHideCenterButton(this.button);
                break;
            }
            default: {
                PanoramaCenterButton.runHideStopButton(this.button);
            }
        }
    }

}
