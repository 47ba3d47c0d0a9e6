/*
 * Stores the latest brightness value and posts it to the listener on the UI thread, but only while
 * the engine is previewing. updateBrightnessValueForCapture copies the latest value into a capture
 * snapshot, which getBrightnessValueForCapture returns. reset sets both the latest value and the
 * snapshot to 0.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class BrightnessValueCallback extends BaseCallback<CallbackManager.BrightnessValueListener>
        implements com.samsung.android.camera.core2.callback.BrightnessValueCallback {
    private int mBrightnessValue;
    private int mBrightnessValueForCapture;

    public BrightnessValueCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setBrightnessValueCallback((enable ? this : null));
    }

    public int getBrightnessValueForCapture() {
        return mBrightnessValueForCapture;
    }

    @Override
    public void onBrightnessValueChanged(Long aLong, Integer brightnessValue, CamDevice camDevice) {
        // A null value is ignored, and the last stored value stays.
        if (brightnessValue == null) {
            return;
        }
        mBrightnessValue = brightnessValue;
        notifyEventToUiThread(listener -> {
            // The state is checked when the task runs on the UI thread. A value posted during
            // preview is dropped if previewing has ended by then, although the stored field still
            // holds it.
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                return;
            }
            // Uses the parameter captured for this frame rather than the field, so each post
            // delivers its own value.
            listener.onBrightnessValueChanged(brightnessValue);
        });
    }

    public void reset() {
        mBrightnessValue = 0;
        mBrightnessValueForCapture = 0;
    }

    public int updateBrightnessValueForCapture() {
        // The assignment both updates the snapshot and returns the value just copied.
        return mBrightnessValueForCapture = mBrightnessValue;
    }
}
