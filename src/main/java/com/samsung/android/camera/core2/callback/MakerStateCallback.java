package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.maker.MakerBase;

/**
 * This is not a MakerCallback. It follows the maker interface and the maker base through open,
 * close and update.
 */
public interface MakerStateCallback {

    void onMakerInterfaceChanged(MakerInterface makerInterface, CamDevice camDevice);

    void onMakerBaseOpened(MakerBase makerBase, CamDevice camDevice);

    void onMakerBaseClosed(MakerBase makerBase, CamDevice camDevice);

    void onMakerBaseUpdated(MakerBase makerBase, CamDevice camDevice);
}
