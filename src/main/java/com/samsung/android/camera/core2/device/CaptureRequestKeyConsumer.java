/*
 * Writes one fixed value into a request map under each capture request key it is given, which
 * suits forEach over a key collection. A key seen twice is overwritten with the same value, and
 * type does not change the behaviour.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureRequest;

import java.util.HashMap;
import java.util.function.Consumer;

public final class CaptureRequestKeyConsumer implements Consumer {
    // Selects the originating call site; every variant behaves the same
    public final int type;
    public final HashMap requestMap;
    public final Object value;

    public CaptureRequestKeyConsumer(HashMap requestMap, Object value, int type) {
        this.type = type;
        this.requestMap = requestMap;
        this.value = value;
    }

    @Override
    public final void accept(Object o) {
        CaptureRequest.Key key = (CaptureRequest.Key) o;
        requestMap.put(key, value);
    }
}
