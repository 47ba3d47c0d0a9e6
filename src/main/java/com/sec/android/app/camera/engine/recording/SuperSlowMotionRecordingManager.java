/*
 * Turns super slow motion actions into work for the engine. Start, cancel and frame-rate changes
 * are queued as engine requests with an integer argument, and the end of a cancel is reported
 * through notifyRequest under the same request id. Auto-detect is set through applySettings, where
 * the autofocus area is mapped from preview coordinates into the sensor crop region. The engine
 * given at construction is the only state.
 */
package com.sec.android.app.camera.engine.recording;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import app.feature2.CameraFeature;
import app.feature.CameraFeatures;

public class SuperSlowMotionRecordingManager {
    private static final String TAG = "SSMRecordingManager";

    private final InternalEngine mEngine;

    public SuperSlowMotionRecordingManager(InternalEngine engine) {
        mEngine = engine;
    }

    /**
     * Returns null when any input is null. Example: a 1080x1920 preview at the origin, a 4000x2250
     * crop region at 0,0 and afRegion 100,200,300,400 give x=200*4000/1920=416,
     * y=(1080-300)*2250/1080=1625, x2=400*4000/1920=833 and y2=(1080-100)*2250/1080=2041.
     * Multiplying before dividing keeps precision, and integer division truncates.
     */
    private MeteringRectangle getAutoDetectRegion(Rect afRegion, Rect previewRect, Rect activeArray) {
        if (activeArray != null && afRegion != null && previewRect != null) {
            Rect cropRegion = Util.getCropRegionByPreviewAspectRatio(activeArray, previewRect);
            // The preview is rotated against the crop region, so x maps from preview y and y from preview x
            int x = (afRegion.top - previewRect.top) * cropRegion.width() / previewRect.height() + cropRegion.left;
            int y = (previewRect.right - afRegion.right) * cropRegion.height() / previewRect.width() + cropRegion.top;
            int x2 = (afRegion.bottom - previewRect.top) * cropRegion.width() / previewRect.height() + cropRegion.left;
            int y2 = (previewRect.right - afRegion.left) * cropRegion.height() / previewRect.width() + cropRegion.top;
            return MeteringRectangleFactory.create(RectFactory.create(x, y, x2, y2), MeteringRectangle.METERING_WEIGHT_DONT_CARE);
        }
        return null;
    }

    public void cancelSuperSlowMotionRecording(boolean useEarlyWarning) {
        // true sends 2 and false sends 3 as the request argument.
        mEngine.addRequest(RequestId.CANCEL_SUPER_SLOW_MOTION_RECORDING, useEarlyWarning? 2 : 3);
    }

    public void changeSuperSlowMotionRecordingFPS(boolean use32Fps) {
        // true sends 5 and false sends 4 as the request argument.
        mEngine.addRequest(RequestId.CHANGE_SUPER_SLOW_MOTION_RECORDING_FPS, use32Fps? 5 : 4);
    }

    public void enableSuperSlowMotionAutoDetect(boolean enable, int ssmAutoDetectMode, Rect afRegion, Rect previewRect) {
        Log.v(TAG, "enableSuperSlowMotionAutoDetect enable : " + enable + ", detectionType : " + ssmAutoDetectMode + ", area : " + afRegion);

        // The lambda works on the engine's key storage. ssmAutoDetectMode is read only on the
        // disable path, and the enable path returns false before setting any key when no region
        // can be mapped.
        mEngine.applySettings(keyStorage -> {
            if (enable) {
                // The storage's current scaler crop region is used as the active array for the
                // coordinate mapping.
                MeteringRectangle meteringRectangle = getAutoDetectRegion(afRegion, previewRect, keyStorage.get(MakerPublicKey.scalerCropRegion));
                if (meteringRectangle == null) {
                    return false;
                }
                keyStorage.set(SemCaptureRequest.superSlowMotionAutoDetectRegions, MeteringRectangleFactory.createArray(meteringRectangle));
                // The mode is written only when it differs from the stored value.
                if (!keyStorage.equals(MakerPublicKey.superSlowMotionMode, 1)) {
                    keyStorage.set(MakerPublicKey.superSlowMotionMode, 1);
                }
            } else {
                // Disabling always clears the region. The mode becomes 2 only when the prepare
                // feature is supported and the mode is 1; otherwise it becomes 0.
                keyStorage.set(SemCaptureRequest.superSlowMotionAutoDetectRegions, null);
                if (CameraFeatures.isSupported(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE) && ssmAutoDetectMode == 1) {
                    if (!keyStorage.equals(MakerPublicKey.superSlowMotionMode, 2)) {
                        keyStorage.set(MakerPublicKey.superSlowMotionMode, 2);
                    }
                } else {
                    if (!keyStorage.equals(MakerPublicKey.superSlowMotionMode, 0)) {
                        keyStorage.set(MakerPublicKey.superSlowMotionMode, 0);
                    }
                }
            }
            return true;
        });
    }

    public void notifyCancelSuperSlowMotionCompleted() {
        // Reported under the same request id that cancelSuperSlowMotionRecording queues.
        mEngine.notifyRequest(RequestId.CANCEL_SUPER_SLOW_MOTION_RECORDING);
    }

    public void removeRecordSurface() {
        // Does nothing when the capability does not report support.
        if (mEngine.getCapability().isRemovingRecordSurfaceWhileSsmFrcSupported()) {
            mEngine.setPrivateCommand(MakerPrivateCommand.removeRecordSurfaceTarget);
        }
    }

    public void startSuperSlowMotionRecording(int fps) {
        // fps is passed through unchanged as the request argument.
        mEngine.addRequest(RequestId.START_SUPER_SLOW_MOTION_RECORDING, fps);
    }
}
