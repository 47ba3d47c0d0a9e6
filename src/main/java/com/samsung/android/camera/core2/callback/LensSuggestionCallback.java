/*
 * Passes a suggested lens as a nullable Integer with its device, without a key.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface LensSuggestionCallback extends MakerCallback {

    void onLensSuggestion(Integer suggestedLens, CamDevice cameraDevice);
}
