/*
 * Builds the second super-resolution node on the shared Arc base, tagged with "V2/". For each
 * capture result it is given, it sends the capture EV and the WDR sensitivity to native code in
 * one command.
 */
package com.samsung.android.camera.core2.node.superResolution.arcsoft.v2;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.superResolution.SuperResolutionNodeBase;
import com.samsung.android.camera.core2.node.superResolution.arcsoft.ArcSuperResolutionNodeBase;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Optional;

public class ArcSuperResolutionNode extends ArcSuperResolutionNodeBase {
    private static final CLog.Tag ARC_SUPER_RESOLUTION_V2_TAG = new CLog.Tag(
            "V2/" + ArcSuperResolutionNode.class.getSimpleName());

    /**
     * Command 106 takes the WDR sensitivity array first and the capture EV second, so the
     * nativeCall below must keep that order.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO
            = new NativeNode.Command<Void>(
            106,
            int[].class,//sensor wdr sensitivity
            int.class//sensor capture ev
    ) {
    };

    public ArcSuperResolutionNode(SuperResolutionNodeBase.SuperResolutionInitParam param,
            SuperResolutionNodeBase.NodeCallback callback) {
        super(2900200, ARC_SUPER_RESOLUTION_V2_TAG, param, callback);
    }

    @Override
    protected void nativeCallSpecificCommand(CaptureResult captureResult) {

        // A missing capture EV becomes 0 and a missing WDR sensitivity becomes {99, 99}, so both
        // native arguments are non-null.
        int sensor_brightness_value = Optional.ofNullable(SemCaptureResult.get(captureResult, SemCaptureResult.captureEv)).orElse(0);
        int[] sensor_wdr_sensitivity = Optional.ofNullable(SemCaptureResult.get(captureResult, SemCaptureResult.wdrSensitivity)).orElse(new int[]{99, 99});

        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO,
                sensor_wdr_sensitivity,
                sensor_brightness_value
        );

    }
}
