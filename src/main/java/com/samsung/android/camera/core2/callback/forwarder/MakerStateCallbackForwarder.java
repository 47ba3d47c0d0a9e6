package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.maker.MakerBase;

/**
 * Relays maker lifecycle events (interface changed, base opened, closed and updated) to the client
 * through the handler. Unlike the result forwarders, it reads no capture results and keeps no
 * state.
 */
public class MakerStateCallbackForwarder extends CallbackForwarder<MakerStateCallback>
        implements MakerStateCallback {

    public MakerStateCallbackForwarder(Object client, Handler handler) {
        super(client, handler);
    }

    @Override
    public final void onMakerInterfaceChanged(MakerInterface makerInterface, CamDevice camDevice) {
        postIfAlive(() -> ((MakerStateCallback) callbackTarget).onMakerInterfaceChanged(makerInterface, camDevice));
    }

    @Override
    public final void onMakerBaseOpened(MakerBase makerBase, CamDevice camDevice) {
        postIfAlive(new MakerStateNotifyRunnable(this, makerBase, camDevice, 0));
    }

    @Override
    public final void onMakerBaseClosed(MakerBase makerBase, CamDevice camDevice) {
        postIfAlive(() -> ((MakerStateCallback) callbackTarget).onMakerBaseClosed(makerBase, camDevice));
    }

    @Override
    public final void onMakerBaseUpdated(MakerBase makerBase, CamDevice camDevice) {
        postIfAlive(new MakerStateNotifyRunnable(this, makerBase, camDevice, 1));
    }
}
