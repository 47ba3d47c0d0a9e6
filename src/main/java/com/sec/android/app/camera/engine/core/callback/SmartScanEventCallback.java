/*
 * Delivers document-detection corners to SmartScanEventListener from one of two sources, chosen by
 * capability. enable binds this object either to the HAL document-detection id or to the
 * smart-scan id. The HAL path maps the corner points into preview-layout coordinates before
 * reporting them, while the smart-scan path forwards its points as given. Both paths meet in
 * handleSmartScanResult, which posts a lambda. That lambda skips delivery unless the shooting mode
 * is activated, the engine is previewing and the context is running.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.UnihalDocumentDetectionCallback;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.Util;

import java.util.Arrays;

class SmartScanEventCallback extends BaseCallback<CallbackManager.SmartScanEventListener> implements
        com.samsung.android.camera.core2.callback.SmartScanEventCallback, UnihalDocumentDetectionCallback {

    private static final String TAG = "SmartScanEventCallback";

    public SmartScanEventCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        // Only one id is bound per call, so which callback method fires depends on the capability
        // at enable time. Disabling clears only that same id.
        if (mEngine.getCapability().isDocumentDetectionInHalSupported()) {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.DOCUMENT_DETECTION_IN_HAL, enable ? this : null);
        } else {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.SMART_SCAN_EVENT, enable ? this : null);
        }
    }

    @Override
    public void onDocumentDetected(DocumentDetectionInfo documentDetectionInfo, CamDevice camDevice) {
        // An empty corner array is dropped with a warning and no event. This also protects
        // getDocumentPosition, whose allMatch would be true for an empty stream.
        if (documentDetectionInfo.corners.length == 0) {
            Log.w(TAG, "onUnihalDocumentDetected : Returned because document region is empty.");
            return;
        }

        float[] documentPositions = getDocumentPosition(documentDetectionInfo.corners, documentDetectionInfo.bounds);
        if (documentPositions != null) {
            handleSmartScanResult(true, documentPositions);
        } else {
            // A rejected position is still reported, as not detected, with eight zeros in place of
            // coordinates.
            float[] emptyPosition = new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };
            handleSmartScanResult(false, emptyPosition);
        }
    }

    @Override
    public void onSmartScanResult(boolean detected, float[] documentPoints, CamDevice camDevice) {
        handleSmartScanResult(detected, documentPoints);
    }

    /**
     * Returns null when every corner satisfies SmartScanPointPredicate or when no crop rect is
     * given. Otherwise it returns the mapped x,y pairs interleaved in one array.
     */
    private float[] getDocumentPosition(Point[] documentPoints, Rect previewCrop) {
        boolean allPointZero = Arrays.stream(documentPoints).allMatch(new SmartScanPointPredicate());
        if (allPointZero || previewCrop == null) {
            Log.w(TAG, "getDocumentPosition : documentPoints is invalid");
            return null;
        }

        float[] mappedPoints = new float[documentPoints.length * 2];
        // One matrix per call, built from the crop region, the sensor active array size and the
        // preview layout rect, maps every corner.
        Matrix matrix = Util.getNormalizedMatrix(previewCrop, mEngine.getSensorInfoActiveArraySize(),
                mEngine.getCameraContext().getPreviewManager().getPreviewLayoutRect());

        // The two-float buffer is reused for each corner and copied out at once. Corner i lands at
        // indices 2i and 2i+1, so four corners fill eight floats, with corner 2 at indices 4 and
        // 5.
        float[] point = new float[2];
        for (int i = 0; i < documentPoints.length; i++) {
            Point p = documentPoints[i];
            matrix.mapPoints(point, new float[] {
                    p.x, p.y
            });
            mappedPoints[i * 2 + 0] = point[0];
            mappedPoints[i * 2 + 1] = point[1];
        }
        return mappedPoints;
    }

    /**
     * This is evaluated at delivery time, not when the core reports. A result that arrives just
     * before leaving preview or the mode is therefore discarded.
     */
    private boolean isAvailable() {
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return false;
        }

        return mEngine.getCameraContext().isRunning();
    }

    private void handleSmartScanResult(boolean detected, float[] documentPoints) {
        notifyEventToUiThread(listener -> notifySmartScanResult(detected, documentPoints, listener));
    }

    private void notifySmartScanResult(boolean detected, float[] documentPoints,
                               CallbackManager.SmartScanEventListener listener) {
        if (!isAvailable()) {
            return;
        }
        listener.onSmartScanResult(detected, documentPoints);
    }

    /**
     * This checks whether both coordinates equal 0; isOriginPoint exposes the same test publicly.
     */
    private static boolean isZeroPoint(Point point) {
        return point.equals(0, 0);
    }

    public static boolean isOriginPoint(Point point) {
        return isZeroPoint(point);
    }
}
