/*
 * Tracks the vendor night-mode suggestion and night icon state in capture results and informs the
 * client when either one changes. processResult keeps the last pair in nightSceneInfo and updates
 * it in place. It then sends a separate NightSceneInfo copy through onNightSceneInfo, which wraps
 * the client call for the inherited postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.NightSceneInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class NightSceneInfoCallbackForwarder extends ResultCallbackForwarder<NightSceneInfoCallback> implements NightSceneInfoCallback {
    /**
     * Cache of the last forwarded pair, changed in place. processResult never hands this object to
     * the client.
     */
    public final NightSceneInfo nightSceneInfo;

    public NightSceneInfoCallbackForwarder(String cameraId, NightSceneInfoCallback client, Handler handler) {
        super(cameraId, client, handler);
        this.nightSceneInfo = new NightSceneInfo();
    }

    @Override
    public final void onNightSceneInfo(Long latestTimestamp, NightSceneInfo nightSceneInfo, CamDevice camDevice) {
        postIfAlive(() -> ((NightSceneInfoCallback) callbackTarget).onNightSceneInfo(latestTimestamp, nightSceneInfo, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }
        Integer nightModeSuggestion = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.nightModeSuggestion);
        Integer nightModeIconState = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.nightIconState);
        // Both values must match to skip. For example, an unchanged suggestion with a new icon
        // state still produces a callback carrying both values.
        if (Objects.equals(this.nightSceneInfo.modeSuggestion, nightModeSuggestion) && Objects.equals(this.nightSceneInfo.iconState, nightModeIconState)) {
            return;
        }
        this.nightSceneInfo.modeSuggestion = nightModeSuggestion;
        this.nightSceneInfo.iconState = nightModeIconState;
        // The copy keeps later cache updates from altering what the client already received.
        NightSceneInfo info = new NightSceneInfo();
        info.modeSuggestion = this.nightSceneInfo.modeSuggestion;
        info.iconState = this.nightSceneInfo.iconState;
        onNightSceneInfo(timestamp, info, camDevice);
        CLog.i(this.name, "sendNightSceneInfoCallback - TimeStamp(%d) %s, camDevice: %s", timestamp, this.nightSceneInfo, camDevice);
    }
}
