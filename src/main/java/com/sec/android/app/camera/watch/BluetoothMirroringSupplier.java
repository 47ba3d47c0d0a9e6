/*
 * Supplier whose untyped target depends on the code. With 0 it must be a
 * RemoteControllerWithBluetoothMirroring, and get() returns its createSourceHandler() result;
 * otherwise it must be a Context, passed to MessageUtil.getBrokenBitmap.
 */
package com.sec.android.app.camera.watch;

import android.content.Context;

import java.util.function.Supplier;

public final class BluetoothMirroringSupplier implements Supplier
{
    public final int type;
    public final Object target;

    public BluetoothMirroringSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object get() {
        // The target is cast only inside the chosen branch, so a code that does not match the
        // target fails when get() is called, not at construction.
        Object target1 = this.target;
        switch(this.type)
        {
            default:
                return MessageUtil.getBrokenBitmap((Context)target1);
            case 0:
                return ((RemoteControllerWithBluetoothMirroring)target1).createSourceHandler();
        }
    }
}
