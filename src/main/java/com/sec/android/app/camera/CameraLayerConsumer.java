/*
 * Binds one Camera to an action index; accept passes the camera and the received value to one
 * static Camera helper, which either removes a layer-manager observer or hides a pausing view.
 */
package com.sec.android.app.camera;

import android.widget.ImageView;

import com.sec.android.app.camera.layer.LayerManagerView;

import java.util.function.Consumer;

// Action 0 handles a LayerManagerView, any other action an ImageView.
public final class CameraLayerConsumer implements Consumer {
    public final int action;
    public final Camera camera;

    public CameraLayerConsumer(Camera camera, int action) {
        this.action = action;
        this.camera = camera;
	}

	@Override // java.util.function.Consumer
	public final void accept(Object value) {
        int i = this.action;
        Camera camera = this.camera;

        // The value is cast inside each branch, so a value of the wrong type throws
        // ClassCastException before the helper runs.
        switch(i) {
            case 0:
                Camera.removeLayerManagerObserver(camera, ((LayerManagerView)value));
                return;
            default:
                Camera.hidePausingViewIfVisible(camera, ((ImageView)value));
        }
	}
}
