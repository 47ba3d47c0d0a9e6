/*
 * Forwards zoom ratio suggestions from the camera core to the UI thread as an event task. enable
 * registers this object with the maker holder as both the zoom suggestion callback and the
 * sub-preview callback, and unregisters it from both. The static helpers hand a ratio straight to
 * a listener.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.nio.ByteBuffer;

public class ZoomRatioSuggestionCallback extends BaseCallback<CallbackManager.ZoomRatioSuggestionListener> implements
        com.samsung.android.camera.core2.callback.ZoomRatioSuggestionCallback, com.samsung.android.camera.core2.callback.PreviewCallback {

    /**
     * Passes the ratio unchanged to the listener's onZoomRatioSuggestion; a null listener throws
     * NullPointerException.
     */
    public static void notifyZoomRatioSuggestion(Float zoomRatio,CallbackManager.ZoomRatioSuggestionListener listener) {
        invokeZoomRatioSuggestion(zoomRatio,listener);
    }
    private static void invokeZoomRatioSuggestion(Float zoomRatio , CallbackManager.ZoomRatioSuggestionListener listener) {
        listener.onZoomRatioSuggestion(zoomRatio);
    }
    public ZoomRatioSuggestionCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void onZoomRatioSuggestion(Long timeStamp, Float zoomRatio, CamDevice camDevice) {
        // Null suggestions are dropped, so the UI thread only gets a task that carries a ratio;
        // the timestamp and device are not used.
        if (zoomRatio != null) {
            notifyEventToUiThread(new ZoomRatioEventTask(zoomRatio, 14));
        }
    }

    @Override
    public void onPreviewFrame(ByteBuffer buffer,
            com.samsung.android.camera.core2.callback.PreviewCallback.DataInfo dataInfo, CamDevice camDevice) {
    }

    @Override
    public void enable(boolean shouldEnable) {
        // Passing null on disable clears the registration, and both registrations switch together,
        // so suggestions and preview frames are always on or off as a pair.
        mMakerHolder.setZoomRatioSuggestionCallback(shouldEnable ? this : null);
        mMakerHolder.setSubPreviewCallback(shouldEnable ? this : null);
    }
}
