/*
 * Listener contract for bokeh metadata: a boxed Long timestamp, a byte array and a CamDevice.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface BokehMetadataCallback extends MakerCallback {
    public void onBokehMetadata(Long timestamp,
                                byte[] bytes,
                                CamDevice camDevice);
}
