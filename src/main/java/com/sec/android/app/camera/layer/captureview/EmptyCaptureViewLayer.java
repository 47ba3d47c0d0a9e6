/*
 * Implements the capture-view layer interface without any view, only storing the visibility and
 * blur flags it is given and reporting them back.
 */
package com.sec.android.app.camera.layer.captureview;

import com.sec.android.app.camera.interfaces.CaptureViewLayerManager;

public class EmptyCaptureViewLayer implements CaptureViewLayerManager {
    /**
     * Starts visible, so isLayerVisible returns true until setLayerVisibility(false) is called.
     */
    private boolean mIsLayerVisible = true;
    private boolean mIsBlurLayer = false;

    public boolean isBlurLayer() {
        return mIsBlurLayer;
    }

    @Override
    public boolean isLayerVisible() {
        return mIsLayerVisible;
    }

    @Override
    public void setBlurLayer(boolean isBlurLayer) {
        mIsBlurLayer = isBlurLayer;
    }

    @Override
    public void setLayerVisibility(boolean visible) {
        mIsLayerVisible = visible;
    }

    /**
     * Does nothing, since no view exists to rotate.
     */
    @Override
    public void updateLayerOrientation() {
    }
}
