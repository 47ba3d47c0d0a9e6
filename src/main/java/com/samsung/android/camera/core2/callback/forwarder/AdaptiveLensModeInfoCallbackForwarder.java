/*
 * Watches three vendor adaptive-lens values in each capture result: condition, mode state and
 * mode. It posts them to the target on its handler only when any one differs from the previous
 * result. The comparison state lives in one reused object, while each callback receives its own
 * freshly built copy.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AdaptiveLensModeInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;

public class AdaptiveLensModeInfoCallbackForwarder extends ResultCallbackForwarder<AdaptiveLensModeInfoCallback> implements AdaptiveLensModeInfoCallback {

    /**
     * Updated in place on every change and never handed to the target, so it serves purely as the
     * comparison baseline.
     */
    public final AdaptiveLensModeInfoCallback.AdaptiveLensModeInfo lastLensModeInfo = new AdaptiveLensModeInfoCallback.AdaptiveLensModeInfo();

    public AdaptiveLensModeInfoCallbackForwarder(String name, AdaptiveLensModeInfoCallback callbackTarget, Handler handler) {
        super(name, callbackTarget, handler);
    }

    @Override
    public final void onAdaptiveLensModeInfo(AdaptiveLensModeInfo adaptiveLensModeInfo, CamDevice camDevice) {
        postIfAlive(() -> ((AdaptiveLensModeInfoCallback) callbackTarget).onAdaptiveLensModeInfo(adaptiveLensModeInfo,
                camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timerStamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }

        Integer newCondition = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.adaptiveLensCondition);
        Integer newModeState = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.adaptiveLensModeState);
        Integer newMode = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.adaptiveLensMode);

        // Objects.equals treats two nulls as equal, so a key absent from consecutive results does
        // not fire. A value appearing or vanishing does fire; for example, mode going from 1 to
        // null.
        if (!Objects.equals(lastLensModeInfo.condition, newCondition)
                || !Objects.equals(lastLensModeInfo.modeState, newModeState)
                || !Objects.equals(lastLensModeInfo.mode, newMode)) {

            lastLensModeInfo.condition = newCondition;
            lastLensModeInfo.modeState = newModeState;
            lastLensModeInfo.mode = newMode;

            // A separate copy is posted because lastLensModeInfo is rewritten on the next result,
            // possibly before the handler runs the posted callback.
            AdaptiveLensModeInfo filteredResult = new AdaptiveLensModeInfo();
            filteredResult.condition = newCondition;
            filteredResult.modeState = newModeState;
            filteredResult.mode = newMode;

            onAdaptiveLensModeInfo(filteredResult, camDevice);
        }
    }
}
