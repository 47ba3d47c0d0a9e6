package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a list of capture-state listeners and fans each reported state out to all of them on the
 * main thread through the context's main handler. The copy-on-write list lets listeners register
 * or unregister while a notification is iterating, even from inside a callback.
 */
class CaptureStateManagerImpl
implements Engine.CaptureStateManager {
    private final CameraContext mCameraContext;
    private final List<Engine.CaptureStateListener> mCaptureStateListeners = new CopyOnWriteArrayList<Engine.CaptureStateListener>();

    public CaptureStateManagerImpl(CameraContext cameraContext) {
        this.mCameraContext = cameraContext;
    }

    private static void callCaptureStateListener(Engine.CaptureState captureState, Engine.CaptureStateListener captureStateListener) {
        captureStateListener.onCaptureState(captureState);
    }

    private void notifyAllListeners(Engine.CaptureState captureState) {
        this.mCaptureStateListeners.forEach(listener -> callCaptureStateListener(captureState, listener));
    }

    @Override
    public void notifyCaptureState(Engine.CaptureState captureState) {
        // Posting makes delivery asynchronous: this returns before any listener runs, and states
        // reach listeners on the main thread in the order they were posted.
        this.mCameraContext.getMainHandler().post(() -> notifyAllListeners(captureState));
    }

    @Override
    public void registerCaptureStateListener(Engine.CaptureStateListener captureStateListener) {
        // The contains check keeps a listener from being added twice, so each listener gets one
        // callback per state.
        if (!this.mCaptureStateListeners.contains(captureStateListener)) {
            this.mCaptureStateListeners.add(captureStateListener);
        }
    }

    @Override
    public void unregisterCaptureStateListener(Engine.CaptureStateListener captureStateListener) {
        this.mCaptureStateListeners.remove(captureStateListener);
    }
}
