package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;

import relay.RelayTask;

public class SingleBokehEventCallbackForwarder
        extends CallbackForwarder<SingleBokehEventCallback>
        implements SingleBokehEventCallback {

    public SingleBokehEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onBokehFocusedRects(int time, BokehFocusedRectWithPet[] rects, CamDevice camDevice) {
        // Both rect callbacks post their arrays by reference through EventRunnable, with code 4
        // here and 5 below.
        postIfAlive(new EventRunnable(this,
                time,
                rects,
                camDevice,
                4));
    }

    @Override
    public final void onBokehStatus(int time, CamDevice camDevice) {
        // Status carries only the time and goes through RelayTask with code 8.
        postIfAlive(new RelayTask(this,
                time,
                camDevice,
                8));
    }

    @Override
    public final void onBokehNormalizedRects(int time, NormalizedRect[] rects, CamDevice camDevice) {
        postIfAlive(new EventRunnable(this,
                time,
                rects,
                camDevice,
                5));
    }
}
