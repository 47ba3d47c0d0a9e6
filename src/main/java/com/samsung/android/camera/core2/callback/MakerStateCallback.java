package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.maker.MakerBase;

/**
 * This is not a MakerCallback. It follows the maker's camera device: connected, connect failed,
 * disconnected, and ready once the maker's session is set up.
 */
public interface MakerStateCallback {

    void onCamDeviceReady(MakerInterface makerInterface, CamDevice camDevice);

    void onCamDeviceConnected(MakerBase makerBase, CamDevice camDevice);

    void onCamDeviceDisconnected(MakerBase makerBase, CamDevice camDevice);

    void onCamDeviceConnectFailed(MakerBase makerBase, CamDevice camDevice);
}
