/*
 * Holds an action index, an untyped target and a flag. Action 0 sends the accepted Integer and the
 * flag to CameraWindowManager.applySystemKeyEvent. Every other action passes the target map, the
 * flag and the accepted face-detection listener to forwardFaceDetection.
 */
package com.sec.android.app.camera;

import com.sec.android.app.camera.interfaces.CameraContext;

import java.util.Map;
import java.util.function.Consumer;

// Action 0 targets a CameraWindowManager, any other action a map of face detection listeners.
public final class WindowFaceConsumer implements Consumer {
	public final int action;
    public final Object target;
    public final boolean flag;

    public WindowFaceConsumer(int action, Object target, boolean flag) {
		this.action = action;

		this.target = target;
		this.flag = flag;
	}

	@Override // java.util.function.Consumer
	public final void accept(Object value) {
        // A value of the wrong type for the index throws ClassCastException at its cast.
        switch(this.action) {
			case 0: {
        	Integer keyValue = (Integer)value;
           CameraWindowManager.applySystemKeyEvent((CameraWindowManager)this.target, this.flag , keyValue);
           return;
           }
            default: {
		CameraContext.FaceDetectionListener listener = (CameraContext.FaceDetectionListener)value;
			CameraGenericEventHandler.forwardFaceDetection((Map)this.target, this.flag, listener);
            }
        }
    }
}
