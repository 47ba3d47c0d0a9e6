/*
 * Passes a food event as an int array with its device, without a key.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface FoodEventCallback extends MakerCallback {

    void onFoodEvent(int[] event, CamDevice cameraDevice);
}
