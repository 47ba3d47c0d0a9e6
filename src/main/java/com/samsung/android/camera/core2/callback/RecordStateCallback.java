package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving recording state.
 */
public interface RecordStateCallback {
     /**
      * Each recording transition reports the requestId of the recording request it belongs to.
      */
     void onRecordingStarted(int requestId, CamDevice camDevice);
     void onRecordingPaused(int requestId, CamDevice camDevice);
     void onRecordingStopped(int requestId, CamDevice camDevice);
}
