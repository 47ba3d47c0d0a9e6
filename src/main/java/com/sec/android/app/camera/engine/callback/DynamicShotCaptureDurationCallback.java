/*
 * Keeps the latest estimated capture duration from the camera core and pushes it to the
 * EstimatedCaptureDurationListener while previewing and not capturing. It also keeps a separate
 * copy frozen for the current capture.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class DynamicShotCaptureDurationCallback extends BaseCallback<CallbackManager.EstimatedCaptureDurationListener>
        implements com.samsung.android.camera.core2.callback.DynamicShotCaptureDurationCallback {
    /**
     * Latest duration from the core, 0 until the first non-null report and again after reset.
     */
    private int mDynamicShotCaptureDuration = 0;
    /**
     * Snapshot taken by updateDynamicShotCaptureDurationForCapture, so later preview reports do
     * not change the value a capture reads.
     */
    private int mDynamicShotCaptureDurationForCapture = 0;

    public DynamicShotCaptureDurationCallback(final InternalEngine engine, final MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setDynamicShotCaptureDurationCallback(enable ? this : null);
    }

    @Override
    public void onDynamicShotCaptureDurationChanged(Long timestamp, Integer duration, CamDevice camDevice) {
        if (duration == null) {
            return;
        }
        mDynamicShotCaptureDuration = duration;
        notifyDynamicShotCaptureDuration();
    }

    public void reset() {
        mDynamicShotCaptureDuration = 0;
        mDynamicShotCaptureDurationForCapture = 0;
        // Also notifies, so a listener that is previewing and not capturing is told 0 right away.
        notifyDynamicShotCaptureDuration();
    }

    public void updateDynamicShotCaptureDurationForCapture() {
        mDynamicShotCaptureDurationForCapture = mDynamicShotCaptureDuration;
    }

    public int getDynamicShotCaptureDurationForCapture() {
        return mDynamicShotCaptureDurationForCapture;
    }

    public void notifyDynamicShotCaptureDuration() {
        // The field is read when the UI thread runs this, not when it was posted. If reports of 3
        // and then 5 arrive before delivery, both posts hand the listener 5.
        notifyEventToUiThread(listener -> {
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                return;
            }
            if (mEngine.getCameraContext().isCapturing()) {
                return;
            }
            listener.onEstimatedCaptureDurationChanged(mDynamicShotCaptureDuration);
        });
    }
}
