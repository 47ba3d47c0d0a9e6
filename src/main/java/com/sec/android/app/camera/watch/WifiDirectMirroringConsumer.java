/*
 * Forwards a Consumer argument to a RemoteControllerWithWifiDirectMirroring. Code 0 treats it as a
 * Display to connect the extra preview to; any other code treats it as a String mirroring type.
 */
package com.sec.android.app.camera.watch;

import android.view.Display;

import java.util.function.Consumer;

public final class WifiDirectMirroringConsumer implements Consumer
{
    public final int type;
    public final RemoteControllerWithWifiDirectMirroring mirroring;

    public WifiDirectMirroringConsumer(RemoteControllerWithWifiDirectMirroring mirroring, int type) {
        this.type = type;
        this.mirroring = mirroring;
    }

    @Override
    public final void accept(Object o) {
        // The argument is cast only in the chosen branch, so a mismatched type throws
        // ClassCastException on accept.
        switch(this.type)
        {
            default:
                RemoteControllerWithWifiDirectMirroring.setMirroringType(this.mirroring, (String)o);
                break;
            case 0:
                RemoteControllerWithWifiDirectMirroring.connectExtraPreviewToDisplay(this.mirroring, (Display)o);
                break;
        }
    }
}
