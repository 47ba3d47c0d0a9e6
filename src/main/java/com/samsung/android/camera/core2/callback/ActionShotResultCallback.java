/*
 * Hands a MakerCallback one keyed action-shot result as a long array, with its device.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface ActionShotResultCallback extends MakerCallback {

    void onActionShotResult(Long key, long[] result, CamDevice camDevice);
}
