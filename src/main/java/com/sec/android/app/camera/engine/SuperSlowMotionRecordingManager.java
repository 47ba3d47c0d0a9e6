/*
 * Turns super slow motion actions into engine work. Cancel, frame-rate change and start are queued
 * on the engine's request queue, and auto-detect is switched by editing request settings through
 * applySettings. Removing the record surface sends a private command, but only when the capability
 * allows it. When auto-detect is enabled, a preview rectangle is mapped through
 * getAutoDetectRegion and stored as a one-element MeteringRectangle array. The class keeps no
 * state of its own beyond the shared CommonEngine reference.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

class SuperSlowMotionRecordingManager {
    private static final String TAG = "SSMRecordingManager";

    private final CommonEngine mEngine;

    public SuperSlowMotionRecordingManager(CommonEngine commonEngine) {
        mEngine = commonEngine;
    }

    /**
     * Returns null when any input is missing, which makes the enable branch of
     * enableSuperSlowMotionAutoDetect give up. cropRect needs a non-zero width and height because
     * both are integer divisors below. Each product is taken before dividing, so truncation
     * happens only once per coordinate.
     */
    private MeteringRectangle getAutoDetectRegion(Rect previewRect, Rect cropRect, Rect activeSize) {
        if (activeSize == null || previewRect == null || cropRect == null) {
            return null;
        }

        Rect actualPreviewArea = Util.getCropRegionByPreviewAspectRatio(activeSize, cropRect);
        // Width and height are swapped so the preview's vertical axis lands on the area's
        // horizontal one. Example: cropRect (0,100,1080,2020) gives previewHeight 1080,
        // previewWidth 1920 and offset 100. If the computed area is (0,0,4000,3000) and
        // previewRect is (0,100,540,1060), then left = 0, top = 3000*(1080-540)/1080 = 1500, right
        // = 4000*960/1920 = 2000 and bottom = 3000.
        int previewHeight = cropRect.width();
        int previewWidth = cropRect.height();
        int offset = cropRect.top;

        // Map the preview area onto the actual preview area, rotated by 90 degrees
        int left = actualPreviewArea.left + actualPreviewArea.width() * (previewRect.top - offset) / previewWidth;
        int top = actualPreviewArea.top + actualPreviewArea.height() * (previewHeight - previewRect.right) / previewHeight;
        int right = actualPreviewArea.left + actualPreviewArea.width() * (previewRect.bottom - offset) / previewWidth;
        int bottom = actualPreviewArea.top + actualPreviewArea.height() * (previewHeight - previewRect.left) / previewHeight;

        Rect updatedRect = RectFactory.create(left, top, right, bottom);
        return MeteringRectangleFactory.create(updatedRect, 0);
    }

    /**
     * reverse selects request argument 2, otherwise 3; the queue is later told the cancel finished
     * through notifyCancelSuperSlowMotionCompleted.
     */
    public void cancelSuperSlowMotionRecording(boolean reverse) {
        mEngine.getRequestQueue().addRequest(
                RequestId.CANCEL_SUPER_SLOW_MOTION_RECORDING,
                reverse ? 2 : 3
        );
    }

    public void changeSuperSlowMotionRecordingFPS(boolean increase) {
        mEngine.getRequestQueue().addRequest(
                RequestId.CHANGE_SUPER_SLOW_MOTION_RECORDING_FPS,
                increase ? 5 : 4
        );
    }

    public void enableSuperSlowMotionAutoDetect(boolean enable, int autoDetectMode, Rect previewRect, Rect cropRect) {
        Log.v(TAG, "enableSuperSlowMotionAutoDetect enable : " + enable + ", detectionType : " + autoDetectMode + ", area : " + previewRect);
        // The lambda edits the settings in place. It returns false, leaving o0 and p0 as they
        // were, only when no region can be computed; every other path returns true.
        mEngine.applySettings((requestSettings -> {
            if (enable) {
                // The value read for MakerPublicKey.D is what getAutoDetectRegion uses as
                // activeSize, so if it is absent the method also returns null.
                MeteringRectangle autoDetectRegion = getAutoDetectRegion(previewRect, cropRect,
                        requestSettings.get(MakerPublicKey.D));

                if (autoDetectRegion == null) {
                    return false;
                } else {
                    requestSettings.set(MakerPublicKey.o0,
                            MeteringRectangleFactory.createArray(new MeteringRectangle[]{autoDetectRegion}));
                }

                // p0 is written only when it differs from the wanted value, here 1; the disable
                // branch does the same for 2 and 0.
                if (!requestSettings.equals(MakerPublicKey.p0, 1)) {
                    requestSettings.set(MakerPublicKey.p0, 1);
                }
            } else {
                // Disabling clears the region, then picks 2 only when the prepare feature is
                // supported and autoDetectMode is 1, and 0 in every other case.
                requestSettings.set(MakerPublicKey.o0, null);

                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE) &&
                        autoDetectMode == 1) {
                    if (!requestSettings.equals(MakerPublicKey.p0, 2)) {
                        requestSettings.set(MakerPublicKey.p0, 2);
                    }
                } else {
                    if (!requestSettings.equals(MakerPublicKey.p0, 0)) {
                        requestSettings.set(MakerPublicKey.p0, 0);
                    }
                }
            }
            return true;
        }));
    }

    /**
     * Signals the request queue about the same request id that cancelSuperSlowMotionRecording
     * queued.
     */
    public void notifyCancelSuperSlowMotionCompleted() {
        mEngine.getRequestQueue().notifyRequest(RequestId.CANCEL_SUPER_SLOW_MOTION_RECORDING);
    }

    public void removeRecordSurface() {
        // Without this capability the call does nothing.
        if (mEngine.getCapability().isRemovingRecordSurfaceWhileSsmFrcSupported()) {
            mEngine.setPrivateCommand(MakerPrivateCommand.d);
        }
    }

    /**
     * slowMotionSpeed goes into the request unchanged as its argument.
     */
    public void startSuperSlowMotionRecording(int slowMotionSpeed) {
        mEngine.getRequestQueue().addRequest(
                RequestId.START_SUPER_SLOW_MOTION_RECORDING,
                slowMotionSpeed);
    }
}
