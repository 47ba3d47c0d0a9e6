/*
 * Function whose behaviour is fixed by the int type given at construction, with two captured
 * objects serving as that case's arguments. Types 0 and 1 wrap an ImageBuffer or an Image in a
 * BufferSlotGetter of the BufferForwarder passed to apply, and return forward2's result. Type 2
 * queues a notification on that forwarder and interrupts its forwarding thread. Any other type
 * ignores apply's argument and gets a Filter from a Function held in a CameraSettingsManager.
 */
package com.samsung.android.camera.core2.callback.forwarder;


import android.media.Image;


import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
import com.samsung.android.camera.core2.callbackutil.NotifyForwardData;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import app.camera2.CameraSettingsManager;
import smoothing.Filter;

import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

public final class ForwardFunction implements Function {

    public final int type;

    public final Object first;

    public final Object second;

    public ForwardFunction(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0: {
                ImageBuffer imageBuffer = (ImageBuffer) this.first;
                CamDevice camDevice = (CamDevice) this.second;
                // In cases 0 to 2 the apply argument must be a BufferForwarder; in case 2 the
                // captured first object is the notification payload rather than a buffer.
                BufferForwarder bufferForwarder = (BufferForwarder) obj;
                return bufferForwarder.forward2(bufferForwarder.new BufferSlotGetter(imageBuffer), camDevice);
            }
            case 1: {
                Image image = (Image) this.first;
                CamDevice camDevice = (CamDevice) this.second;
                BufferForwarder bufferForwarder = (BufferForwarder) obj;
                return bufferForwarder.forward2(bufferForwarder.new BufferSlotGetter(image), camDevice);
            }
            case 2: {
                Object notifyObject = this.first;
                CamDevice camDevice = (CamDevice) this.second;
                BufferForwarder bufferForwarder = (BufferForwarder) obj;
                // Holding the forwarder's lock across the released check and the push keeps both
                // steps together with respect to any other code that takes the same lock.
                ReentrantLock lock = bufferForwarder.lock;
                lock.lock();
                boolean notified = false;
                try {
                    if (bufferForwarder.released) {
                        CLog.e("BufferForwarder", "notify failed - already released");
                    } else {
                        NotifyForwardData notifyForwardData = new NotifyForwardData();
                        notifyForwardData.payload = notifyObject;
                        notifyForwardData.device = camDevice;
                        notifyForwardData.ready.set(true);
                        bufferForwarder.dataQueue.push(notifyForwardData);
                        // The interrupt breaks the forwarding thread out of a sleep or wait, so it
                        // can pick up the entry just pushed.
                        bufferForwarder.forwardThread.interrupt();
                        notified = true;
                    }
                    // Returns false, after logging, when the forwarder was already released, and
                    // true once the data is queued; the lock is released in finally either way.
                    return Boolean.valueOf(notified);
                } finally {
                    lock.unlock();
                }
            }
            default: {
                // The captured second object goes to the Function stored in the manager's extra
                // field, and the result is cast to Filter.
                CameraSettingsManager cameraSettingsManager = (CameraSettingsManager) this.first;
                return (Filter) ((Function) cameraSettingsManager.extra).apply(this.second);
            }
        }
    }
}
