/*
 * Lets one Runnable class stand for three different controller callbacks. The constructor captures
 * a controller and an integer selector, and run() passes the controller to the matching static
 * method on AudioInputController.
 */
package com.sec.android.app.camera.audio;

// Runs one of the controller's posted tasks; kind selects which one.
public final class AudioInputRunnable implements Runnable {
    public final int kind;
    public final AudioInputController controller;

    public AudioInputRunnable(AudioInputController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AudioInputController controller = this.controller;
        // Values 0 and 1 each pick a fixed handler. Every other value, including negative ones,
        // falls through to the Bluetooth-connected handler, so an added kind needs its own case
        // here.
        switch (kind) {
            case 0:
                AudioInputController.postDefaultDeviceChanged(controller);
                return;
            case 1:
                AudioInputController.postExternalInputDeviceInfoUpdate(controller);
                return;
            default:
                AudioInputController.postBluetoothServiceConnected(controller);
                return;
        }
    }
}
