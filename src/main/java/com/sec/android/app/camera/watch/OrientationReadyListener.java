/*
 * PreviewDisplayListener that, when the preview reports orientation readiness, passes the
 * orientation and display values to notifyOrientationState on the matching mirroring controller.
 */
package com.sec.android.app.camera.watch;

public final class OrientationReadyListener implements RemoteController.PreviewDisplayListener
{
    public final int type;
    public final AbstractRemoteController controller;

    public OrientationReadyListener(AbstractRemoteController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onNotifyOrientationReady(int orientation, int display) {
        AbstractRemoteController controller1 = this.controller;
        // The controller is cast by code: 0 requires a RemoteControllerWithBluetoothMirroring, and
        // any other code a RemoteControllerWithWifiDirectMirroring. A mismatch throws
        // ClassCastException only when the callback arrives.
        switch(this.type)
        {
            default:
                ((RemoteControllerWithWifiDirectMirroring)controller1).notifyOrientationState(orientation, display);
                break;
            case 0:
                ((RemoteControllerWithBluetoothMirroring)controller1).notifyOrientationState(orientation, display);
                break;
        }
    }
}
