/*
 * Touch listener that hands each touch to one of two static LayerManagerView handlers, chosen by a
 * mode fixed at construction, and returns that handler's result as the consumed flag Android
 * expects from onTouch.
 */
package com.sec.android.app.camera.layer;

import android.view.MotionEvent;
import android.view.View;

public final class LayerManagerTouchListener implements View.OnTouchListener {
    public final int mode;
    public final LayerManagerView view;

    public LayerManagerTouchListener(LayerManagerView layerManagerView, int i) {
        this.mode = i;
        this.view = layerManagerView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view2, MotionEvent motionEvent) {
        // Mode 0 selects the fun-mode handler; every other value selects the key-screen handler.
        if (this.mode != 0) {
            return LayerManagerView.setKeyScreenTouchListenerLambda(this.view, view2, motionEvent);
        }
        return LayerManagerView.setFunModeTouchListenerLambda(this.view, view2, motionEvent);
    }
}
