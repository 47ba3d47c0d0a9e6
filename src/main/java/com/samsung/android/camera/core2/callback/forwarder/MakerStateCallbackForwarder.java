/*
 * Each of the four device-event methods wraps one identical call on the client in a lambda and
 * gives it to the inherited postIfAlive, passing its arguments on untouched.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.maker.MakerBase;

/**
 * Relays the maker's device events (ready, connected, disconnected, connect failed) to the client
 * through the handler. Unlike the result forwarders, it reads no capture results and keeps no
 * state.
 */
public class MakerStateCallbackForwarder extends CallbackForwarder<MakerStateCallback>
        implements MakerStateCallback {

    /**
     * Takes no camera id, unlike the result forwarders; the CamDevice arrives with each event
     * instead.
     */
    public MakerStateCallbackForwarder(Object client, Handler handler) {
        super(client, handler);
    }

    @Override
    public final void onCamDeviceReady(MakerInterface makerInterface, CamDevice camDevice) {
        // The ready event carries a MakerInterface, while the other three carry a MakerBase; the
        // client gets whichever was given.
        postIfAlive(() -> ((MakerStateCallback) callbackTarget).onCamDeviceReady(makerInterface, camDevice));
    }

    @Override
    public final void onCamDeviceConnected(MakerBase makerBase, CamDevice camDevice) {
        postIfAlive(() -> ((MakerStateCallback) callbackTarget).onCamDeviceConnected(makerBase, camDevice));
    }

    @Override
    public final void onCamDeviceDisconnected(MakerBase makerBase, CamDevice camDevice) {
        postIfAlive(() -> ((MakerStateCallback) callbackTarget).onCamDeviceDisconnected(makerBase, camDevice));
    }

    @Override
    public final void onCamDeviceConnectFailed(MakerBase makerBase, CamDevice camDevice) {
        postIfAlive(() -> ((MakerStateCallback) callbackTarget).onCamDeviceConnectFailed(makerBase, camDevice));
    }
}
