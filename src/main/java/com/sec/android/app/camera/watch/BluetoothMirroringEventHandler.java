/*
 * EventHandler that drives a RemoteControllerWithBluetoothMirroring. Code 0 shows the extra
 * surface layout, code 1 starts Bluetooth mirroring recording, and any other code shows the
 * preview snapshot.
 */
package com.sec.android.app.camera.watch;

public final class BluetoothMirroringEventHandler implements RemoteController.EventHandler
{
    public final int type;
    public final RemoteControllerWithBluetoothMirroring mirroring;

    public BluetoothMirroringEventHandler(RemoteControllerWithBluetoothMirroring mirroring, int type) {
        this.type = type;
        this.mirroring = mirroring;
    }

    @Override
    public final void handle() {
        // Each branch ends in break, so a handle() call performs exactly one of the three actions.
        switch(this.type)
        {
            case 0:
                RemoteControllerWithBluetoothMirroring.showExtraSurfaceLayout(this.mirroring);
                break;
            case 1:
                RemoteControllerWithBluetoothMirroring.invokeStartBluetoothMirroringRecord(this.mirroring);
                break;
            default:
                RemoteControllerWithBluetoothMirroring.showPreviewSnapShot(this.mirroring);
                break;
        }
    }
}
