/*
 * Reports composition-guide data per key in two forms: raw float values with an extra Integer, or
 * a CompositionGuideInfo object. Neither method has a default, so an implementor supplies both.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;

public interface CompositionGuideInfoCallback extends MakerCallback {

    void onCompositionGuideValues(Long key, float[] values, Integer extraInfo, CamDevice cameraDevice);

    void onCompositionGuideInfo(Long key, CompositionGuideInfo compositionGuideInfo,
        CamDevice cameraDevice);
}
