/*
 * Reports the running physical camera id taken from a vendor capture-result key. Unlike the
 * change-tracking forwarders, it keeps no previous value. processResult forwards the id through
 * onRunningPhysicalId on every result that carries one, and onRunningPhysicalId posts the call to
 * the wrapped callback via postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RunningPhysicalIdCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

public class RunningPhysicalIdCallbackForwarder extends ResultCallbackForwarder<RunningPhysicalIdCallback>
        implements RunningPhysicalIdCallback {

    public RunningPhysicalIdCallbackForwarder(String tag, Object callback, Handler handler) {
        super(tag, callback, handler);
    }

    @Override
    public final void onRunningPhysicalId(Long timestamp, String runningPhysicalId, CamDevice camDevice) {
        postIfAlive(() -> ((RunningPhysicalIdCallback) callbackTarget).onRunningPhysicalId(timestamp, runningPhysicalId, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult captureResult) {
        String runningPhysicalId = (String) SemCaptureResult.getCaptureResultValue(
                captureResult, SemCaptureResult.runningPhysicalId);

        // Both a device and a non-null id are required, so a result without the key sends nothing.
        // Repeated identical ids are each forwarded and logged at info level.
        if (camDevice != null && runningPhysicalId != null) {
            onRunningPhysicalId(timestamp, runningPhysicalId, camDevice);
            CLog.i(name, "sendRunningPhysicalIdCallback - TimeStamp(%d) runningPhysicalId(%s) camDevice: %s",
                    timestamp, runningPhysicalId, camDevice);
        }
    }

}
