/*
 * Relays panorama capture events from the camera core to panorama listeners, one method per event,
 * and drops the device argument each time. enable adds or removes this object as the MakerHolder's
 * panorama callback. Capture results and errors go through notifyEvent. Capture, frame-limit,
 * direction, preview data, slow-move, stitching-progress, rect and UI image events go through
 * notifyEventToUiThread.
 */
package com.sec.android.app.camera.engine.callback;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.io.File;

class PanoramaEventCallback extends BaseCallback<CallbackManager.PanoramaEventListener>
        implements com.samsung.android.camera.core2.callback.PanoramaEventCallback {

    private static final String TAG = "PanoramaEventCallback";


    public PanoramaEventCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean isEnabled) {
        mMakerHolder.setPanoramaEventCallback(isEnabled ? this : null);
    }

    @Override
    public void onCaptureResult(File srcFile, CamDevice devId) {
        // Uses notifyEvent rather than the UI-thread variant, as does onError; the source file is
        // passed on as received.
        notifyEvent(listener -> listener.onCaptureResult(srcFile));
    }

    @Override
    public void onCaptured(CamDevice devId) {
        notifyEventToUiThread(CallbackManager.PanoramaEventListener::onCaptured);
    }

    @Override
    public void onCapturedMaxFrames(CamDevice devId) {
        notifyEventToUiThread(CallbackManager.PanoramaEventListener::onCapturedMaxFrames);
    }

    @Override
    public void onDirectionChanged(int direction, CamDevice devId) {
        notifyEventToUiThread(panoListener -> panoListener.onDirectionChanged(direction));
    }

    @Override
    public void onError(int errorCode, CamDevice devId) {
        // Only errors are logged here; every other event is forwarded without a log line.
        Log.i(TAG, "onError: " + errorCode);
        notifyEvent(panoListener -> panoListener.onError(errorCode));
    }

    @Override
    public void onLivePreviewData(byte[] data, CamDevice devId) {
        // The array reference is handed to listeners as received, so they see the same buffer the
        // core passed in.
        notifyEventToUiThread(panoListener -> panoListener.onLivePreviewData(data));
    }

    @Override
    public void onMoveSlowly(CamDevice devId) {
        notifyEventToUiThread(CallbackManager.PanoramaEventListener::onMoveSlowly);
    }

    @Override
    public void onProgressStitching(int progress, CamDevice devId) {
        notifyEventToUiThread(panoListener -> panoListener.onProgressStitching(progress));
    }

    @Override
    public void onRectChanged(int rectPosition, int rectCount, CamDevice devId) {
        // Both the position and the count are passed through unchanged; no range check is made on
        // either.
        notifyEventToUiThread(panoListener -> panoListener.onRectChanged(rectPosition, rectCount));
    }

    @Override
    public void onUIImageData(byte[] data, CamDevice devId) {
        notifyEventToUiThread(panoListener -> panoListener.onUIImageData(data));
    }

}
