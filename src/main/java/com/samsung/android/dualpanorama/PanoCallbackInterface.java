package com.samsung.android.dualpanorama;

/**
 * Receives finished panorama results and progress values relayed by Interface.
 */
public interface PanoCallbackInterface {
    void onResult(ResultParam param);
    void onProgress(int progress);
}
