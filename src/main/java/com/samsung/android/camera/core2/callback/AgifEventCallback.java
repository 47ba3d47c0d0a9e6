package com.samsung.android.camera.core2.callback;

import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;

import java.io.File;

/**
 * Unlike most maker callbacks here, AGIF events carry no result key, only the device: the start
 * and end of the burst (with its count), the progress, an error and the result file.
 */
public interface AgifEventCallback extends MakerCallback {

    void onAgifBurstPictureStarted(int count, CamDevice camDevice);

    void onAgifBurstPictureCompleted(int count, CamDevice camDevice);

    void onProgress(int progress, CamDevice camDevice);

    void onError(int error, CamDevice camDevice);

    void onCaptureResult(File resultFile, Size resultSize, CamDevice camDevice);
}
