/*
 * Contract for zooming a view: touch events come in through handleTouchEvent, a pluggable Strategy
 * builds the zoomable view and says whether zoom is available, and registered listeners hear when
 * zoom starts and ends.
 */
package com.sec.android.app.camera.layer.captureview.interfaces;

import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

public interface Zoomable {
    interface Strategy{
        View createZoomableView();
        boolean isZoomAvailable();
    }

    interface ZoomEventListener {
        void onZoomStarted();
        void onZoomEnded();
    }

    void handleTouchEvent(MotionEvent event);
    void registerZoomEventListener(ZoomEventListener listener);
    void unregisterZoomEventListener(ZoomEventListener listener);
    void setZoomableSize(Size size);
    boolean isZoomable();

    boolean isZoomed();

    void setStrategy(Strategy strategy);

    void clear();
}
