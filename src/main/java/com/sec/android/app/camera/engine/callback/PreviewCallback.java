/*
 * Delivers main preview frames from the camera core to several engine-side listeners, each of
 * which can switch itself on or off. enable(true) registers this object as the MakerHolder's main
 * preview callback once, guarded by mIsCallbackEnabled. enable(false) unregisters only when no
 * listener reports isEnabled. onPreviewFrame drops frames unless the shooting mode is activated
 * and the context is running, then calls each enabled listener.
 */
package com.sec.android.app.camera.engine.callback;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.nio.ByteBuffer;

class PreviewCallback extends BaseCallback<InternalEngine.PreviewCallbackListener>
        implements com.samsung.android.camera.core2.callback.PreviewCallback {

    private static final String TAG = "PreviewCallback";
    /**
     * Tracks whether this object is currently set on the MakerHolder, so repeated enable(true)
     * calls do not register again and the log shows one enable per registration.
     */
    private boolean mIsCallbackEnabled;

    public PreviewCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    private String getListenersEnableString() {
        StringBuilder sb = new StringBuilder();
        for (InternalEngine.PreviewCallbackListener listener : getListenerList()) {
            sb.append(listener.getClass().getSimpleName());
            sb.append("=").append(listener.isEnabled()).append(" ");
        }

        return sb.toString();
    }

    private boolean isAvailable() {
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return false;
        }
        return mEngine.getCameraContext().isRunning();
    }

    @Override
    public void clear() {
        // Resetting the flag after clearing listeners means the next enable(true) sets the
        // MakerHolder callback again instead of returning early.
        super.clear();
        reset();
    }

    @Override
    public void enable(boolean isEnabled) {
        Log.d(TAG, "enable : " + isEnabled);

        if (isEnabled) {
            if (mIsCallbackEnabled) {
                return;
            }
            Log.i(TAG, "enable : enabled " + getListenersEnableString());

            mMakerHolder.setMainPreviewCallback(this);
            mIsCallbackEnabled = true;
        } else {
            boolean anyListenerEnabled = false;
            for (InternalEngine.PreviewCallbackListener listener : getListenerList()) {
                anyListenerEnabled |= listener.isEnabled();
            }

            // A disable request is ignored while any listener is still enabled, so one listener
            // turning off cannot cut frames to the others.
            if (!anyListenerEnabled) {
                Log.i(TAG, "enable : disabled " + getListenersEnableString());
                mMakerHolder.setMainPreviewCallback(null);
                mIsCallbackEnabled = false;
            }
        }
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    @Override
    public void onPreviewFrame(ByteBuffer data, DataInfo dataInfo, CamDevice devId) {
        if (!isAvailable()) {
            return;
        }

        // Each listener is checked on its own at delivery, so a disabled one is skipped while the
        // callback stays registered for the rest.
        notifyEvent( l -> {
            if (!l.isEnabled()) {
                return;
            }
            l.onPreviewFrame(devId, data, dataInfo);
        });
    }

    public void  reset() {
        mIsCallbackEnabled = false;
    }
}
