/*
 * Reads the general lens type from each partial result and forwards it only when it differs from
 * the value last forwarded. The change is logged at info level. The cached generalLensType field
 * and Objects.equals suppress repeats, and changes to or from null also count. onGeneralLensType
 * posts the call through postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.GeneralLensTypeCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class GeneralLensTypeCallbackForwarder extends ResultCallbackForwarder<GeneralLensTypeCallback>
        implements GeneralLensTypeCallback {

    public GeneralLensTypeCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Holds the last lens type forwarded and starts as null, so the first result carrying the key
     * always sends.
     */
    public Integer generalLensType;

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            Integer generalLensType =
                    SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.generalLensType);
            // For example, readings of 0, 0 and 1 send 0 and then 1.
            if (!Objects.equals(this.generalLensType, generalLensType)) {
                this.generalLensType = generalLensType;

                onGeneralLensType(timestamp, this.generalLensType, camDevice);
                CLog.i(name, "sendGeneralLensTypeCallback - TimeStamp(%d) generalLensType(%d) camDevice: %s",
                        timestamp, this.generalLensType, camDevice);
            }
        }
    }

    @Override
    public final void onGeneralLensType(Long timestamp, Integer generalLensType, CamDevice camDevice) {
        // Posts a lambda that casts callbackTarget when it runs.
        postIfAlive(() -> ((GeneralLensTypeCallback) callbackTarget).onGeneralLensType(timestamp, generalLensType, camDevice));
    }
}
