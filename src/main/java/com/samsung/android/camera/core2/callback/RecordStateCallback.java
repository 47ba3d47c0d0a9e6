package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving recording state.
 */
public interface RecordStateCallback {
     /**
      * Each record request event reports the requestId of the recording request it belongs to.
      */
     void onRecordRequestApplied(int requestId, CamDevice camDevice);
     void onRecordRequestError(int requestId, CamDevice camDevice);
     void onRecordRequestRemoved(int requestId, CamDevice camDevice);
}
