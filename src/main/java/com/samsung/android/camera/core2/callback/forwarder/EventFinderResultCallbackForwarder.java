/*
 * Forwards the event finder mode and the raw byte result on every result, for devices that report
 * the event finder feature. Nothing is cached, so identical results are sent again. Each send is
 * logged at verbose level, and onEventFinderResult posts the call through postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.EventFinderResultCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.StringUtils;

public class EventFinderResultCallbackForwarder extends ResultCallbackForwarder<EventFinderResultCallback>
        implements EventFinderResultCallback {

    public EventFinderResultCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            // A device without this feature never reads either key.
            if (camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.EVENT_FINDER)) {
                Integer eventFinderMode = SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.eventFinderMode);
                byte[] eventFinderResult = SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.eventFinderResult);

                // Only the byte array decides whether a send happens. The mode may be null and is
                // still passed along.
                if (eventFinderResult != null) {
                    onEventFinderResult(timestamp, eventFinderMode, eventFinderResult, camDevice);
                    // StringUtils.deepToString formats the contents of the byte array for the log.
                    CLog.v(name, "sendEventFinderResultCallback - TimeStamp(%d) eventFinderMode(%d) eventFinderResult(%s) camDevice: %s",
                            timestamp, eventFinderMode, StringUtils.deepToString(eventFinderResult), camDevice);
                }
            }
        }
    }

    @Override
    public final void onEventFinderResult(Long timestamp, Integer eventFinderMode, byte[] eventFinderResult, CamDevice camDevice) {
        // The byte array reference is passed to the callback without a copy.
        postIfAlive(() -> ((EventFinderResultCallback) callbackTarget).onEventFinderResult(timestamp, eventFinderMode, eventFinderResult, camDevice));
    }
}
