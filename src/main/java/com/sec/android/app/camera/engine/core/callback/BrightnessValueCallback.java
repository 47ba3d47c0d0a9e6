/*
 * Keeps the latest brightness value reported by the camera core and forwards it to a listener
 * while the engine is previewing. It also holds a separate snapshot of that value, taken on demand
 * for capture.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class BrightnessValueCallback extends BaseCallback<CallbackManager.BrightnessValueListener>
        implements com.samsung.android.camera.core2.callback.BrightnessValueCallback {
    /**
     * Updated on every non-null report before the listener is notified, whether or not the engine
     * is previewing.
     */
    private int mBrightnessValue;
    private int mBrightnessValueForCapture;

    public BrightnessValueCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    void handleBrightnessValueChanged(Integer status, CallbackManager.BrightnessValueListener listener) {
        // The state is checked when the handler runs, not when the value arrived. Reports that
        // arrive outside PREVIEWING are dropped, not queued.
        if (this.mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            listener.onBrightnessValueChanged(status);
        }
    }

    @Override
    public void enable(boolean enable) {
        MakerCallbackProvider makerCallbackProvider = this.mMakerCallbackProvider;
        MakerCallbackId makerCallbackId = MakerCallbackId.BRIGHTNESS_VALUE;
        com.samsung.android.camera.core2.callback.BrightnessValueCallback brightnessValueCallback = null;
        if (enable) {
            brightnessValueCallback = this;
        }
        makerCallbackProvider.setMakerCallback(makerCallbackId, brightnessValueCallback);
    }

    @Override
    public void onBrightnessValue(Long timeStamp, Integer status, CamDevice camDevice) {
        if (status != null) {
            this.mBrightnessValue = status.intValue();
            notifyEventToUiThread(listener -> handleBrightnessValueChanged(status, listener));
        }
    }

    public int getBrightnessValueForCapture() {
        return this.mBrightnessValueForCapture;
    }

    /**
     * Zeros both values, so a snapshot taken before the next report will be 0.
     */
    public void reset() {
        this.mBrightnessValue = 0;
        this.mBrightnessValueForCapture = 0;
    }

    /**
     * Copies the latest value into the capture snapshot and returns it. Example: if reports 5 then
     * 7 arrive, this returns 7. A later report of 9 leaves getBrightnessValueForCapture at 7 until
     * this is called again.
     */
    public int updateBrightnessValueForCapture() {
        this.mBrightnessValueForCapture = this.mBrightnessValue;
        return this.mBrightnessValueForCapture;
    }
}
