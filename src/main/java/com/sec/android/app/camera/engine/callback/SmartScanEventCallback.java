/*
 * Relays document-detection results to the smart-scan listeners. There are two sources. The older
 * smart-scan callback sends coordinates straight through. The HAL document-detection callback
 * sends corner points in crop-region space; getDocumentPosition maps them to preview layout
 * coordinates as an x,y float array. enable registers only one of the two, chosen by the
 * capability flag.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.UnihalDocumentDetectionCallback;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.Util;

import java.util.Arrays;

class SmartScanEventCallback extends BaseCallback<CallbackManager.SmartScanEventListener>
        implements com.samsung.android.camera.core2.callback.SmartScanEventCallback, UnihalDocumentDetectionCallback {
    private static final String TAG = "SmartScanEventCallback";

    public SmartScanEventCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    /**
     * Returns null when every point is (0,0) or the crop rect is null. Otherwise returns 2 floats
     * per point, interleaved as x0,y0,x1,y1..., so 4 corners give 8 floats.
     */
    private float[] getDocumentPosition(Point[] points, Rect activeRect) {
        if (Arrays.stream(points).allMatch(p -> p.equals(0, 0)) || (activeRect == null)) {
            Log.w(TAG, "getDocumentPosition : documentPoints is invalid");
            return null;
        }
        float[] position = new float[points.length * 2];
        // The matrix is built from the crop region, the sensor active array size and the preview
        // layout rect.
        Matrix matrix = Util.getNormalizedMatrix(activeRect, mEngine.getSensorInfoActiveArraySize(),
                mEngine.getCameraContext().getPreviewManager().getPreviewLayoutRect());

        // Two-element buffers are reused for every point, so the loop allocates nothing for each
        // point.
        float[] src = new float[2];
        float[] dst = new float[2];
        for (int i = 0; i < points.length; i++) {
            Point pt = points[i];

            src[0] = pt.x;
            src[1] = pt.y;
            matrix.mapPoints(dst, src);

            position[2 * i] = dst[0];
            position[2 * i + 1] = dst[1];
        }

        return position;
    }

    @Override
    public void enable(boolean enabled) {
        // The capability check picks which MakerHolder slot holds this callback, so only one
        // source delivers results.
        if (mEngine.getCapability().isDocumentDetectionInHalSupported()) {
            mMakerHolder.setDocumentDetectionInHalCallback(enabled ? this : null);
        } else {
            mMakerHolder.setSmartScanEventCallback(enabled ? this : null);
        }
    }

    @Override
    public void onSmartScanResult(boolean isDetected, float[] documentCoordinates, CamDevice camDevice) {
        notifyEventToUiThread(listener -> listener.onSmartScanResult(isDetected, documentCoordinates));
    }

    @Override
    public void onUnihalDocumentDetected(UnihalDocumentDetectionCallback.DocumentDetectionInfo documentDetectionInfo, CamDevice camDevice) {
        // An empty point array is logged and sends no event, unlike all-zero points, which send a
        // not-detected result.
        if (documentDetectionInfo.getDocumentPoints().length == 0) {
            Log.w(TAG, "onUnihalDocumentDetected : Returned because document region is empty.");
            return;
        }

        float[] position = getDocumentPosition(documentDetectionInfo.getDocumentPoints(),
                documentDetectionInfo.getCropRegion());
        if (position != null) {
            notifyEventToUiThread(listener -> listener.onSmartScanResult(true, position));
        } else {
            // An invalid position is reported as not detected, with 8 zeros in place of the
            // coordinates.
            notifyEventToUiThread(listener -> listener.onSmartScanResult(false, new float[8]));
        }
    }
}
