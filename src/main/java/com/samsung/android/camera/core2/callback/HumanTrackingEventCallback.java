/*
 * Listener contract for human tracking events: a raw metadata frame, two Rect arrays named rect
 * and rectUi, and a CamDevice.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;

public interface HumanTrackingEventCallback extends MakerCallback {
    public void onHumanTracking(byte[] metaFrame,
                                Rect[] rect,
                                Rect[] rectUi,
                                CamDevice camDevice);
}
