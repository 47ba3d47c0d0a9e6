/*
 * Relays single-bokeh events to a wrapped SingleBokehEventCallback. Each of the three event
 * methods wraps its arguments in a lambda and hands it to postIfAlive, with no filtering, caching
 * or copying on the way.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;

public class SingleBokehEventCallbackForwarder
        extends CallbackForwarder<SingleBokehEventCallback>
        implements SingleBokehEventCallback {

    public SingleBokehEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onBokehFocusedRects(int time, BokehFocusedRectWithPet[] rects, CamDevice camDevice) {
        // Both rect callbacks post their arrays by reference.
        postIfAlive(() -> ((SingleBokehEventCallback) callbackTarget).onBokehFocusedRects(time, rects, camDevice));
    }

    @Override
    public final void onBokehStatus(int time, CamDevice camDevice) {
        // Status carries only the time.
        postIfAlive(() -> ((SingleBokehEventCallback) callbackTarget).onBokehStatus(time, camDevice));
    }

    @Override
    public final void onBokehNormalizedRects(int time, NormalizedRect[] rects, CamDevice camDevice) {
        // Because the array is not copied, a caller that refills it before the posted lambda runs
        // changes what the receiver sees.
        postIfAlive(() -> ((SingleBokehEventCallback) callbackTarget).onBokehNormalizedRects(time, rects, camDevice));
    }
}
