/*
 * Stores one fixed value into a shared map under each capture-request key passed to accept, with
 * both mode branches doing the same put.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureRequest;

import java.util.HashMap;
import java.util.function.Consumer;

public final class RequestKeyPutter implements Consumer {
    public final HashMap map;
    public final Object value;
    public final int mode;

    public RequestKeyPutter(HashMap map, Object value, int mode) {
        this.mode = mode;
        this.map = map;
        this.value = value;
    }

    @Override
    public void accept(Object ob) {
        // The argument must be a CaptureRequest.Key or the cast throws ClassCastException, and any
        // existing entry for that key is overwritten.
        switch(mode) {
            case 0:
                map.put((CaptureRequest.Key) ob, value);
                return;
            default:
                map.put((CaptureRequest.Key) ob, value);
                return;
        }
    }
}
