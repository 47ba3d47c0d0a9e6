package com.samsung.android.camera.core2.callback;

import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;

import java.io.File;

/**
 * Unlike most maker callbacks here, AGIF events carry no result key, only the device.
 */
public interface AgifEventCallback extends MakerCallback {

    void onAgifStatus(int state, CamDevice camDevice);

    void onAgifFileReady(File file, Size resolution, CamDevice camDevice);

    void onAgifLevel(int level, CamDevice camDevice);

    void onAgifResult(int percent, CamDevice camDevice);
}
