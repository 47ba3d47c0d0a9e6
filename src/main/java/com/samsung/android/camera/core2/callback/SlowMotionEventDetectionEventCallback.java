/*
 * Hands a listener the detected slow motion events as a single SlowMotionEvent array, with no
 * timestamp or request id.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.SlowMotionEvent;

/**
 * Callback for receiving slow motion event.
 */
public interface SlowMotionEventDetectionEventCallback extends MakerCallback {
    void onSlowMotionEvents(SlowMotionEvent[] events, CamDevice camDevice);
}
