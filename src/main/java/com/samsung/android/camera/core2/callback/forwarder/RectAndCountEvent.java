/*
 * Carries two ints and an object to one of four targets chosen by kind. With the first
 * constructor, kinds 0, 1 and 2 deliver the ints and a device to a PanoramaEventCallback's
 * onRectChanged, a PictureCallback's onProcessingFrameCollected, or a
 * PostProcessorStatusCallback's onPostProcessorSequenceCountChanged. The second constructor fixes
 * kind 3, which takes the default branch and calls
 * ZoomLensListView.runInitializeButtonListBackground with a DynamicBackgroundView.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class RectAndCountEvent
implements Runnable {
    /**
     * A CallbackForwarder for kinds 0 to 2 or a ZoomLensListView for kind 3.
     */
    public final Object target;
    /**
     * A CamDevice for kinds 0 to 2 or a DynamicBackgroundView for kind 3.
     */
    public final Object argument;
    /**
     * The first int, passed on unchanged. For kinds 1 and 2 it goes to count-style callbacks, so
     * the class forwards it without treating it as a coordinate.
     */
    public final int left;
    public final int top;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            // Any kind other than 0, 1 or 2 lands here, and the second constructor always sets
            // kind 3.
            default: {
                ZoomLensListView zoomLensListView = (ZoomLensListView)this.target;
                DynamicBackgroundView dynamicBackgroundView = (DynamicBackgroundView)this.argument;
                ZoomLensListView.runInitializeButtonListBackground(zoomLensListView, dynamicBackgroundView, this.left, this.top);
                return;
            }
            // Kind 2 uses the forwarder's callback field, not callbackTarget, and passes both ints
            // as sequence counts.
            case 2: {
                PostProcessorStatusCallbackForwarder postProcessorStatusCallbackForwarder = (PostProcessorStatusCallbackForwarder)this.target;
                CamDevice camDevice = (CamDevice)this.argument;
                ((PostProcessorStatusCallback)postProcessorStatusCallbackForwarder.callback).onPostProcessorSequenceCountChanged(this.left, this.top, camDevice);
                return;
            }
            case 1: {
                PictureCallbackForwarder pictureCallbackForwarder = (PictureCallbackForwarder)this.target;
                CamDevice camDevice = (CamDevice)this.argument;
                ((PictureCallback)pictureCallbackForwarder.callback).onProcessingFrameCollected(this.left, this.top, camDevice);
                return;
            }
            // Case 0 leaves the switch and delivers both ints to onRectChanged below.
            case 0: 
        }
        PanoramaEventCallbackForwarder panoramaEventCallbackForwarder = (PanoramaEventCallbackForwarder)this.target;
        CamDevice camDevice = (CamDevice)this.argument;
        ((PanoramaEventCallback)panoramaEventCallbackForwarder.callback).onRectChanged(this.left, this.top, camDevice);
    }

    /**
     * The kind must be 0, 1 or 2 and match the forwarder. A value of 3 or above takes the zoom
     * lens branch and casts the forwarder to ZoomLensListView.
     */
    public RectAndCountEvent(CallbackForwarder callbackForwarder, int n, int n2, CamDevice camDevice, int n3) {
        this.kind = n3;
        this.target = callbackForwarder;
        this.left = n;
        this.top = n2;
        this.argument = camDevice;
    }

    /**
     * Always sets kind 3 so that run() uses the default branch.
     */
    public RectAndCountEvent(ZoomLensListView zoomLensListView, DynamicBackgroundView dynamicBackgroundView, int n, int n2) {
        this.kind = 3;
        this.target = zoomLensListView;
        this.argument = dynamicBackgroundView;
        this.left = n;
        this.top = n2;
    }
}
