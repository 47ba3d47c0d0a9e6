/*
 * Adapts the SemCamera dual-depth and dual-portrait listener interfaces to the compat listener
 * interfaces. Setting a compat listener stores it and registers this object with the camera
 * device. Clearing it with null unregisters from the device. Each camera callback is relayed to
 * the stored compat listener. The camera reference is fixed at construction and must be non-null
 * before either setter runs, since both dereference it.
 */
package com.sec.android.app.camera.engine.compat;

import com.samsung.android.camera.core.SemCamera;

public class CompatImpl25
        implements SemCamera.DualDepthEventListener, SemCamera.DualPortraitEventListener {
    SemCamera mCameraDevice;
    CompatInterface.DualPortraitEventCompatListener mDualPortraitCompatListener;
    CompatInterface.DualDepthEventCompatListener mDualDepthCompatListener;

    /**
     * Package-private, so only code in the compat package, such as CompatImpl, can create it.
     */
    CompatImpl25(SemCamera semCamera) {
        mCameraDevice = semCamera;
    }


    public void onCaptureCompleted(int result) {
        if (mDualPortraitCompatListener != null) {
            mDualPortraitCompatListener.onCaptureCompleted(result);
        }
    }

    public void onDepthMapData(byte[] dataBuffer) {
        if (mDualDepthCompatListener != null) {
            mDualDepthCompatListener.onDepthMapData(dataBuffer);
        }
    }

    public void onFocusedObjectDistance(int distance) {
        if (mDualDepthCompatListener != null) {
            mDualDepthCompatListener.onFocusedObjectDistance(distance);
        }
    }

    /**
     * Passes progress and total through unchanged; CompatImpl receives them as progress and
     * progress2.
     */
    public void onNotifyProcessingProgress(int progress, int total) {
        if (mDualPortraitCompatListener != null) {
            mDualPortraitCompatListener.onNotifyProcessingProgress(progress, total);
        }
    }

    void setDualDepthEventListener(CompatInterface.DualDepthEventCompatListener listener) {
        if (listener == null) {
            // The field is cleared before detaching from the camera, so a callback arriving in
            // between finds null and is ignored.
            mDualDepthCompatListener = null;

            mCameraDevice.setDualDepthEventListener(null);
        } else {
            mDualDepthCompatListener = listener;

            mCameraDevice.setDualDepthEventListener(this);
        }
    }

    void setDualPortraitEventListener(CompatInterface.DualPortraitEventCompatListener listener) {
        if (listener == null) {
            mDualPortraitCompatListener = null;

            mCameraDevice.setDualPortraitEventListener(null);
        } else {
            mDualPortraitCompatListener = listener;

            mCameraDevice.setDualPortraitEventListener(this);
        }
    }
}
