package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving smart tracking autofocus info.
 */
public interface SmartPriveZaInfoCallback extends MakerCallback {
    void onSmartPriveZaInfo(SmartPriveZaInfo afInfo,
                                CamDevice camDevice);

    /**
     * Declares no fields, so an instance carries no data beyond its type.
     */
    class SmartPriveZaInfo {

    }
}
