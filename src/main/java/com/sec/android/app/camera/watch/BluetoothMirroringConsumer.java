/*
 * Forwards a Consumer argument to a RemoteControllerWithBluetoothMirroring. Code 0 treats the
 * argument as a SourceHandler and starts recording with it; any other code treats it as a String
 * mirroring type.
 */
package com.sec.android.app.camera.watch;

import mirror.source.SourceHandler;

import java.util.function.Consumer;

public final class BluetoothMirroringConsumer implements Consumer
{
    public final int type;
    public final RemoteControllerWithBluetoothMirroring mirroring;

    public BluetoothMirroringConsumer(RemoteControllerWithBluetoothMirroring mirroring, int type) {
        this.type = type;
        this.mirroring = mirroring;
    }

    @Override
    public final void accept(Object o) {
        // Only 0 is tested explicitly, so every other code takes the String branch; the argument
        // is cast only inside the chosen branch, so a mismatched type throws ClassCastException on
        // accept.
        switch(this.type)
        {
            default:
                RemoteControllerWithBluetoothMirroring.setMirroringType(this.mirroring, (String)o);
                break;
            case 0:
                RemoteControllerWithBluetoothMirroring.startRecordWithSourceHandler(this.mirroring, (SourceHandler)o);
                break;
        }
    }
}
