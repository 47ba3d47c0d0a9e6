/*
 * Stores a request id, timestamp and device and, given a callback object, invokes one shutter or
 * capture-available method on it. mode selects both the interface the argument is cast to and the
 * method called, so the object passed to accept() has to implement the interface that mode
 * expects.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;

import java.util.function.Consumer;

public final class PictureCallbackConsumer implements Consumer {
    // Selects which callback method accept() invokes
    public final int mode;
    public final int requestId;
    public final Long timestamp;
    public final CamDevice device;

    public PictureCallbackConsumer(int requestId, Long timestamp, CamDevice device, int mode) {
        this.mode = mode;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.device = device;
    }

    @Override
    public void accept(Object callback) {
        // Modes 0 and 1 need a MultiExposurePictureCallback, 2 and 3 a PictureCallback, and any
        // other value an STPictureCallback, otherwise a ClassCastException is raised; the shutter
        // and capture-available order flips between the first two pairs.
        switch (this.mode) {
            case 0:
                ((MultiExposurePictureCallback) callback).onCaptureAvailable(this.requestId, this.timestamp, this.device);
                return;
            case 1:
                ((MultiExposurePictureCallback) callback).onShutter(this.requestId, this.timestamp, this.device);
                return;
            case 2:
                ((PictureCallback) callback).onShutter(this.requestId, this.timestamp, this.device);
                return;
            case 3:
                ((PictureCallback) callback).onCaptureAvailable(this.requestId, this.timestamp, this.device);
                return;
            default:
                ((STPictureCallback) callback).onShutter(this.requestId, this.timestamp, this.device);
                return;
        }
    }
}
