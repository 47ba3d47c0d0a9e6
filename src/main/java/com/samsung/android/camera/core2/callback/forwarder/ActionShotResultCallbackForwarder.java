/*
 * Relays the vendor action-shot result array from each capture result to the registered target on
 * the handler's thread. It does so only when the device supports the feature and the array differs
 * from the last one forwarded.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ActionShotResultCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Arrays;

public class ActionShotResultCallbackForwarder extends ResultCallbackForwarder<ActionShotResultCallback> implements ActionShotResultCallback {

    /**
     * Holds the last array forwarded and starts null. Arrays are compared by content, so a new
     * array with equal elements does not fire, and consecutive results lacking the key do not fire
     * either.
     */
    public long[] lastResult;

    public ActionShotResultCallbackForwarder(String name, Object callbackTarget, Handler handler) {
        super(name, callbackTarget, handler);
    }

    @Override
    public final void onActionShotResult(Long timestamp, long[] result, CamDevice camDevice) {
        postIfAlive(() -> ((ActionShotResultCallback) callbackTarget).onActionShotResult(timestamp, result, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }
        // Devices without the action-shot feature never reach the comparison, so lastResult keeps
        // its earlier value for them.
        if (!camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.ACTION_SHOT_RESULT)) {
            return;
        }

        long[] newResult = (long[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.actionShotResult);
        // If the key appears or vanishes, the callback fires; for example, an array followed by
        // null posts null to the target.
        if (!Arrays.equals(lastResult, newResult)) {
            lastResult = newResult;
            onActionShotResult(timestamp, lastResult, camDevice);
        }
    }
}
