/*
 * Defers a call that takes one stored int until get() runs, with kind choosing the call. Kinds 0
 * to 5 call the invalidValueException-style factories of MemoryUtils.MemoryLevel, CaptureEvent,
 * DataType, MediaType, ServiceStatus and Status, and return what those factories build. The
 * remaining kinds call CameraResolution lookups.
 */
package com.samsung.android.camera.core2.util;

import com.samsung.android.motionphoto.CaptureEvent;
import com.samsung.android.sum.core.types.DataType;
import com.samsung.android.sum.core.types.MediaType;
import com.samsung.android.sum.core.types.ServiceStatus;
import com.samsung.android.sum.core.types.Status;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.function.Supplier;

public final class IntArgSupplier implements Supplier {
    public final int kind;
    public final int value;

    public IntArgSupplier(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        // Kind 6 calls findResolution and kind 7 calls createResolution. Every other value, such
        // as 8 or -1, calls lookupResolution. All of them use the same stored value.
        switch (kind) {
            case 0:
                return MemoryUtils.MemoryLevel.invalidLevelException(value);
            case 1:
                return CaptureEvent.invalidValueException(value);
            case 2:
                return DataType.invalidValueException(value);
            case 3:
                return MediaType.invalidValueException(value);
            case 4:
                return ServiceStatus.invalidValueException(value);
            case 5:
                return Status.invalidValueException(value);
            case 6:
                return CameraResolution.findResolution(value);
            case 7:
                return CameraResolution.createResolution(value);
            default:
                return CameraResolution.lookupResolution(value);
        }
    }
}
