package com.sec.android.app.camera.watch;

import android.content.DialogInterface;

/**
 * Runs when the dialog is shown. Type 0 forwards to a wrapped OnShowListener, and type 1 to the
 * Bluetooth mirroring handler. Any other value goes to the Wi-Fi Direct handler.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener
{
    public final int type;
    public final Object target;

    public DialogShowListener(Object target, int type) {
        this.type = type;
        this.target = target;

    }

    @Override
    public final void onShow(DialogInterface di) {
        Object target1 = this.target;
        switch(this.type)
        {
            default:
                RemoteControllerWithWifiDirectMirroring.handlePresentationDismissed((RemoteControllerWithWifiDirectMirroring)target1, di);
                break;
            case 1:
                RemoteControllerWithBluetoothMirroring.onPresentationDialogDismissed((RemoteControllerWithBluetoothMirroring)target1, di);
                break;
            case 0:
                PreviewDisplayManager.invokeOnShowListener((DialogInterface.OnShowListener)target1, di);
                break;
        }
    }
}
