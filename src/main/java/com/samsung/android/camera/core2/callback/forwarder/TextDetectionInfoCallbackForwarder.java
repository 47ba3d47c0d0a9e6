/*
 * Watches each capture result for the vendor text detection value and forwards it to the
 * registered TextDetectionInfoCallback through postIfAlive, but only when it differs from the
 * previous value. processResult keeps the last value in a field, so repeated frames with the same
 * value produce one callback.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.TextDetectionInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class TextDetectionInfoCallbackForwarder extends ResultCallbackForwarder<TextDetectionInfoCallback>
        implements TextDetectionInfoCallback {

    /**
     * Null until the first differing value arrives, so a result that reads null while this is
     * still null is not reported.
     */
    public Integer lastTextDetectionInfo;

    public TextDetectionInfoCallbackForwarder(String tag, Object callbackTarget, Handler handler) {
        super(tag, callbackTarget, handler);
    }

    @Override
    public final void onTextDetectionInfo(Long timestamp, Integer textDetectionInfo, CamDevice camDevice) {
        postIfAlive(new CallbackTask(this, timestamp, textDetectionInfo, camDevice, 13));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long sensorTimestamp, CaptureResult result) {
        if (camDevice != null) {
            Integer textDetectionInfo = SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.textDetectionInfo);
            // Objects.equals copes with null on either side. The values 4, 4, 7 give callbacks for
            // 4 and 7 only.
            if (!Objects.equals(lastTextDetectionInfo, textDetectionInfo)) {
                lastTextDetectionInfo = textDetectionInfo;
                onTextDetectionInfo(sensorTimestamp, textDetectionInfo, camDevice);
                CLog.i(name, "sendTextDetectionInfoCallback - TimeStamp(%d) textDetectionInfo(%d) camDevice: %s",
                        sensorTimestamp, textDetectionInfo, camDevice);
            }
        }
    }

}
