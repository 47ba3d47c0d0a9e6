/*
 * Listener contract for FR tracking events, each carrying an int array of face counts, a raw
 * metadata frame, two Rect arrays named rect and rectUI, and a CamDevice.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;

public interface FRTrackingEventCallback extends MakerCallback {
    public void onFRTracking(int[] countFaceDetected,
                             byte[] metaFrame,
                             Rect[]  rect,
                             Rect[]  rectUI,
                             CamDevice camDevice);
}
