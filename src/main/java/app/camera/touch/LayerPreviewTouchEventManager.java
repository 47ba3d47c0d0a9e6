/*
 * Builds the preview's touch handlers and keeps them in one list. The zoom gesture handler, pinch
 * listener and swipe listener are created from the same context provider and registered in that
 * order, so the list starts with them in that sequence.
 */
package app.camera.touch;

import android.util.Log;

import app.camera.settings.ContextProvider;

import java.util.ArrayList;

import app.camera.control.CameraSession;

import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;

public final class LayerPreviewTouchEventManager {
    public LayerTouchEventListener touchListener;
    public final ArrayList<LayerTouchEventListener> listeners;
    public ZoomGestureHandler layerTouchHandler;
    public PinchZoomListener pinchHandler;
    public SwipeGestureListener swipeHandler;

    public LayerPreviewTouchEventManager(ContextProvider camera, CameraSession layerManagerView) {
        ZoomGestureHandler layerTouchHandler = new ZoomGestureHandler(camera, layerManagerView);
        PinchZoomListener pinchHandler = new PinchZoomListener(camera);
        SwipeGestureListener swipeHandler = new SwipeGestureListener(camera);
        ArrayList<LayerTouchEventListener> listeners = new ArrayList();

        this.listeners = listeners;
        this.layerTouchHandler = layerTouchHandler;
        this.pinchHandler = pinchHandler;
        this.swipeHandler = swipeHandler;

        this.registerTouchListener(layerTouchHandler);
        this.registerTouchListener(this.pinchHandler);
        this.registerTouchListener(this.swipeHandler);
    }

    /**
     * Null is logged and skipped; other listeners are appended after the three built-in handlers.
     */
    public final void registerTouchListener(LayerTouchEventListener listener) {
        if (listener == null) {
            Log.e("LayerPreviewTouchEventManager", "registerKeyEventListener parameter is null.");
        } else {
            this.listeners.add(listener);
        }

    }
}
