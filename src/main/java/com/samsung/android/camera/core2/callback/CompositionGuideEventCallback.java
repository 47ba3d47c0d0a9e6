/*
 * Delivers a CompositionGuideInfo event with its device but no key, unlike the keyed methods of
 * CompositionGuideInfoCallback.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;

public interface CompositionGuideEventCallback extends MakerCallback {

    void onCompositionGuideEvent(CompositionGuideInfo compositionGuideInfo, CamDevice cameraDevice);
}
