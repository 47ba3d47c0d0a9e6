/*
 * Passes the vendor state and trigger values from capture results on to a CalneliaInfoCallback.
 * processResult reads both keys from each partial result and compares the pair with the cached
 * calneliaInfo. When the pair differs, it updates the cache, builds a separate copy and hands that
 * copy to onCalneliaInfo. onCalneliaInfo posts the call to the callback target through
 * postIfAlive. Results that arrive while camDevice is null are ignored and leave the cache
 * unchanged.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CalneliaInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

/**
 * Forwards calnelia state and trigger, but only when either one changes.
 */
public class CalneliaInfoCallbackForwarder extends ResultCallbackForwarder<CalneliaInfoCallback>
        implements CalneliaInfoCallback {

    public CalneliaInfoCallbackForwarder(String tag, CalneliaInfoCallback callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Holds the last state and trigger that were sent. Both start as null, so a result missing
     * both keys sends nothing, and the first result that holds either key sends.
     */
    public final CalneliaInfo calneliaInfo = new CalneliaInfo();

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            Integer calneliaState = SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.calneliaState);
            Integer calneliaTrigger = SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.calneliaTrigger);
            // Objects.equals treats two nulls as equal. For example, cached (state 1, trigger 0)
            // and read (1, 1) differ on the trigger, so the new pair is cached and sent, while a
            // second (1, 1) sends nothing.
            if (!Objects.equals(calneliaInfo.state, calneliaState)
                    || !Objects.equals(calneliaInfo.trigger, calneliaTrigger)) {
                calneliaInfo.state = calneliaState;
                calneliaInfo.trigger = calneliaTrigger;

                // The callback gets its own instance, so later updates to the cache do not alter
                // an object the receiver already holds.
                CalneliaInfo copyCalneliaInfo = new CalneliaInfo();
                copyCalneliaInfo.state = calneliaState;
                copyCalneliaInfo.trigger = calneliaTrigger;

                onCalneliaInfo(timestamp, copyCalneliaInfo, camDevice);
                CLog.i(name, "sendCalneliaInfoCallback - TimeStamp(%d) %s camDevice: %s",
                        timestamp, calneliaInfo, camDevice);
            }
        }
    }

    @Override
    public final void onCalneliaInfo(Long timestamp, CalneliaInfo calneliaInfo, CamDevice camDevice) {
        // The lambda captures the arguments and casts callbackTarget to the callback interface
        // when it runs.
        postIfAlive(() -> ((CalneliaInfoCallback) callbackTarget).onCalneliaInfo(timestamp, calneliaInfo, camDevice));
    }
}
