/*
 * Base for forwarders that pass objects through a BufferForwarder, whose ForwardCallback each
 * subclass supplies. prepareForwarder creates or reuses the forwarder, notifyForwarder hands
 * objects to it, and releaseForwarder or finalization discards it. In this class the forwarder
 * reference is only touched under this object's monitor, so notify can read it while another
 * thread replaces it.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Optional;

public abstract class BufferCallbackForwarder<Callback_T> extends CallbackForwarder<Callback_T> {

    /**
     * Set, replaced or cleared in this class only inside methods or blocks synchronized on this
     * object.
     */
    public BufferForwarder bufferForwarder;
    public final BufferForwarder.ForwardCallback forwardCallback;
    public boolean enabled;

    public BufferCallbackForwarder(Object callbackTarget, Handler handler) {
        super(callbackTarget, handler);
        this.forwardCallback = createForwardCallback();
        this.enabled = true;
    }

    /**
     * Returns true when the forwarder is disabled and logs the refused operation; callers return
     * early on true.
     */
    public final boolean checkEnabled(String operation) {
        boolean check = !enabled;
        if (check) {
            CLog.e(getLogTag(), "invalid calling for %s, buffer forwarder can't be used", operation);
        }
        return check;
    }

    /**
     * Called from the base constructor before subclass field initializers run, so implementations
     * cannot rely on their own instance fields yet.
     */
    public abstract BufferForwarder.ForwardCallback createForwardCallback();

    public abstract String getLogTag();

    @Override
    public final void finalize() {
        releaseForwarder();
    }

    /**
     * Keeps the current forwarder if its buffer size is at least bufferSize and its
     * max concurrent thread count and forward mode match; otherwise releases it and
     * creates a new one.
     *
     * @param bufferSize the buffer size of the forwarder
     *
     * @param forwardMode the forward mode of the forwarder
     */
    public final synchronized void prepareForwarder(int bufferSize, BufferForwarder.ForwardMode forwardMode) {
        if (checkEnabled("prepareBufferForwarder")) {
            return;
        }

        CLog.d(getLogTag(), "prepareBufferForwarder - bufferSize %d maxConcurrentThread %d forwardMode %s",
                bufferSize, 2, forwardMode);

        // Reuse requires capacity at least the request, two concurrent threads and an identical
        // mode. For example, an existing size-8 forwarder serves a request for 4 but not for 10.
        if (bufferForwarder != null
                && bufferForwarder.bufferSize >= bufferSize
                && bufferForwarder.maxConcurrentThreads == 2
                && bufferForwarder.mode == forwardMode) {
            return;
        }

        // The old forwarder is released before the replacement is built, so the two never coexist
        // in this field.
        releaseForwarder();
        bufferForwarder = new BufferForwarder(bufferSize, forwardMode);
        bufferForwarder.callback = forwardCallback;
    }

    public final synchronized void releaseForwarder() {
        CLog.d(getLogTag(), "releaseBufferForwarder - %s", bufferForwarder);
        if (bufferForwarder != null) {
            bufferForwarder.release2();
            bufferForwarder = null;
        }
    }

    public final boolean notifyForwarder(Object obj, CamDevice camDevice) {
        if (checkEnabled("notify")) {
            return false;
        }

        // The reference is copied under the lock and notify2 runs outside it, so a slow delivery
        // does not block prepare or release.
        BufferForwarder forwarder;
        synchronized (this) {
            forwarder = bufferForwarder;
        }

        // Returns false when no forwarder is prepared; otherwise it returns whatever notify2
        // reports.
        return (Boolean) Optional
                .ofNullable(forwarder)
                .map(bufferForwarder -> bufferForwarder.notify2(obj, camDevice))
                .orElse(Boolean.FALSE);
    }
}
