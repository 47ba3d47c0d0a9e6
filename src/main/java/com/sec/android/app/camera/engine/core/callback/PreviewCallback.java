/*
 * Fans main preview frames from the camera core out to several PreviewCallbackListeners, each of
 * which can be enabled on its own. enable(true) registers this object as the main preview callback
 * only once. enable(false) unregisters it only when no listener reports enabled, and
 * mIsCallbackEnabled tracks whether registration is current. Frames pass through isAvailable and
 * then notifyEvent, and dispatchPreviewFrame skips any listener that is disabled at delivery.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.nio.ByteBuffer;

class PreviewCallback extends BaseCallback<InternalEngine.PreviewCallbackListener> implements
        com.samsung.android.camera.core2.callback.PreviewCallback {
    private static final String TAG = PreviewCallback.class.getSimpleName();

    /**
     * True from a registering enable(true) until an unregistering enable(false) or reset. It keeps
     * repeated enable(true) calls from calling setMainPreviewCallback again.
     */
    private boolean mIsCallbackEnabled;

    public PreviewCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void clear() {
        super.clear();
        // After clear the flag is false, so the next enable(true) calls setMainPreviewCallback
        // again.
        reset();
    }

    @Override
    public void enable(boolean enable) {
        Log.d(TAG, "enable : " + enable);
        if (enable) {
            if (!mIsCallbackEnabled) {
                Log.d(TAG, "enable : enabled " + getListenersEnableString());
                mMakerCallbackProvider.setMainPreviewCallback(this);
                mIsCallbackEnabled = true;
            }
        } else {
            // OR over all listeners: a single enabled listener keeps the core callback in place.
            // With an empty listener list the callback is removed.
            boolean isListenersEnabled = false;
            for (InternalEngine.PreviewCallbackListener listener : getListenerList()) {
                isListenersEnabled |= listener.isEnabled();
            }
            if (!isListenersEnabled) {
                Log.d(TAG, "enable : disabled " + getListenersEnableString());
                mMakerCallbackProvider.setMainPreviewCallback(null);
                mIsCallbackEnabled = false;
            }
        }
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    @Override
    public void onPreviewFrame(CamDevice camDevice, DataInfo dataInfo, ByteBuffer byteBuffer) {
        if (!isAvailable()) {
            return;
        }

        notifyEvent(listener -> dispatchPreviewFrame(camDevice, byteBuffer, dataInfo, listener));
    }

    static void dispatchPreviewFrame(CamDevice camDevice, ByteBuffer byteBuffer, DataInfo dataInfo,
            InternalEngine.PreviewCallbackListener listener) {
        if (listener.isEnabled()) {
            listener.onPreviewFrame(camDevice, byteBuffer, dataInfo);
        }
    }

    private String getListenersEnableString() {
        StringBuilder builder = new StringBuilder();
        for (InternalEngine.PreviewCallbackListener listener : getListenerList()) {
            builder.append(listener.getClass().getSimpleName())
                    .append("=")
                    .append(listener.isEnabled())
                    .append(" ");
        }
        return builder.toString();
    }

    private boolean isAvailable() {
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return false;
        }

        // Both the shooting-mode check and the running check must pass; otherwise the frame is
        // dropped before any listener sees it.
        return mEngine.getCameraContext().isRunning();
    }

    public void reset() {
        mIsCallbackEnabled = false;
    }
}
