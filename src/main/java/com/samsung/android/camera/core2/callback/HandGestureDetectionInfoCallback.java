/*
 * Passes a gesture state, a raw ArrayList of gesture infos and a crop rectangle, with no key.
 * Because the list is untyped, receivers must cast each element.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;

import java.util.ArrayList;

public interface HandGestureDetectionInfoCallback extends MakerCallback {

    void onHandGestureDetectionInfo(Integer gestureState, ArrayList gestureInfos, Rect cropRegion, CamDevice cameraDevice);
}
