/*
 * Callback that receives one ApmData item per call.
 */
package com.samsung.android.camera.core2.apm;

import com.samsung.android.camera.core2.apm.data.ApmData;

public interface ApmDataListener {
    void onData(ApmData apmData);
}
