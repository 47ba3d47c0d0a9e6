package com.sec.android.app.camera.watch;

/**
 * Type 0 enables the extra surface layout and type 1 shows the preview snapshot; both need the
 * Wi-Fi Direct controller. Any other value needs a PreviewDisplayManager as target.
 */
public final class WifiDirectMirroringEventHandler implements RemoteController.EventHandler
{
    public final int type;
    public final Object target;

    public WifiDirectMirroringEventHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void handle() {
        Object target1 = this.target;
        switch(this.type)
        {
            default:
                ((PreviewDisplayManager)target1).updateSeamlessRatioPreviewLayout();
                break;
            case 0:
                RemoteControllerWithWifiDirectMirroring.enableExtraSurfaceLayout((RemoteControllerWithWifiDirectMirroring)target1);
                break;
            case 1:
                RemoteControllerWithWifiDirectMirroring.showPreviewSnapshot((RemoteControllerWithWifiDirectMirroring)target1);
                break;
        }
    }
}
