/*
 * Relays panorama shooting events from the camera core to PanoramaEventListeners once enable has
 * registered this object for PANORAMA_EVENT. Each core callback maps one-to-one onto a listener
 * method and ignores its CamDevice argument. Capture results and errors go out through
 * notifyEvent. Progress, direction, frame-limit, slow-move, rect, live preview and UI image events
 * go through notifyEventToUiThread, so the two groups take different delivery paths. The static
 * dispatch helpers only forward their arguments; some are private and the others are
 * package-visible.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.io.File;

class PanoramaEventCallback extends BaseCallback<CallbackManager.PanoramaEventListener> implements
        com.samsung.android.camera.core2.callback.PanoramaEventCallback {
    private static final String TAG = PanoramaEventCallback.class.getSimpleName();

    public PanoramaEventCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.PANORAMA_EVENT, enable ? this : null);
    }

    @Override
    public void onCaptureResult(File file, CamDevice camDevice) {
        // Delivered through notifyEvent rather than the UI-thread path. The File is forwarded
        // without any check.
        notifyEvent(listener -> dispatchCaptureResult(file, listener));
    }

    @Override
    public void onCaptured(CamDevice camDevice) {
        notifyEventToUiThread(listener -> listener.onCaptured());
    }

    @Override
    public void onCapturedMaxFrames(CamDevice camDevice) {
        notifyEventToUiThread(listener -> listener.onCapturedMaxFrames());
    }

    @Override
    public void onDirectionChanged(int dir, CamDevice camDevice) {
        notifyEventToUiThread(listener -> dispatchDirectionChanged(dir, listener));
    }

    @Override
    public void onError(int error, CamDevice camDevice) {
        // The error code is logged before delivery, so it appears in the log whether or not a
        // listener handles it.
        Log.i(TAG, "onError: " + error);
        notifyEvent(listener -> dispatchError(error, listener));
    }

    @Override
    public void onLivePreviewData(byte[] data, CamDevice camDevice) {
        // The lambda holds the same byte array reference, so the listener sees whatever the array
        // contains when the lambda runs, not a snapshot.
        notifyEventToUiThread(listener -> dispatchLivePreviewData(data, listener));
    }

    @Override
    public void onMoveSlowly(CamDevice camDevice) {
        notifyEventToUiThread(listener -> listener.onMoveSlowly());
    }

    @Override
    public void onProgressStitching(int progress, CamDevice camDevice) {
        notifyEventToUiThread(listener -> dispatchProgressStitching(progress, listener));
    }

    @Override
    public void onRectChanged(int left, int right, CamDevice camDevice) {
        // left and right pass straight through, with no ordering or range check here.
        notifyEventToUiThread(listener -> listener.onRectChanged(left, right));
    }

    @Override
    public void onUIImageData(byte[] data, CamDevice camDevice) {
        // Same by-reference handoff of the byte array as in onLivePreviewData.
        notifyEventToUiThread(listener -> dispatchUIImageData(data, listener));
    }

    private static void dispatchProgressStitching(int progress, CallbackManager.PanoramaEventListener listener) {
        listener.onProgressStitching(progress);
    }

    private static void dispatchDirectionChanged(int direction, CallbackManager.PanoramaEventListener listener) {
        listener.onDirectionChanged(direction);
    }

    static void dispatchLivePreviewData(byte[] livePreviewData, CallbackManager.PanoramaEventListener listener) {
        listener.onLivePreviewData(livePreviewData);
    }

    static void dispatchUIImageData(byte[] UIImageData, CallbackManager.PanoramaEventListener listener) {
        listener.onUIImageData(UIImageData);
    }

    private static void dispatchError(int error, CallbackManager.PanoramaEventListener listener) {
        listener.onError(error);
    }

    static void dispatchCaptureResult(File file, CallbackManager.PanoramaEventListener listener) {
        listener.onCaptureResult(file);
    }
}
