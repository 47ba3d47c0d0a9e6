/*
 * Turns document-scan output from three camera-core callbacks into preview-space positions and
 * delivers them to IntelligentManager listeners. onSmartScanResult and onDocumentDetected feed
 * onScanResult, which sends a single detection or none. onMultiDocumentDetection parses raw
 * metadata into a SmartScanResult of several detections for onSmartScanResult. Points are mapped
 * through a focus matrix built from the sensor rect, the active array size and the preview bounds.
 * Both delivery methods act only when isPreviewing is true and the manager reports a valid
 * smart-scan result; otherwise the result is dropped.
 */
package app.camera.callback;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import control.DocumentPosition;
import control.SmartScanResult;
import app.camera.maker.MakerHolder;
import app.evnefen.IntelligentManager;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera2.CameraUtil;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiDocumentDetectionCallback;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.samsung.android.camera.core2.callback.UnihalDocumentDetectionCallback;
import com.samsung.android.documentscan.v2.MultiDocumentDetectionResult;
import com.samsung.android.documentscan.v2.MultiDocumentParser;

import java.util.ArrayList;
import java.util.Arrays;
import com.sec.android.app.camera.Camera;

public final class SmartScanCallback extends ListenerBase implements SmartScanEventCallback, UnihalDocumentDetectionCallback, MultiDocumentDetectionCallback {
    /**
     * Four zeroed corners stored as x,y pairs; callers always receive a clone, so this shared
     * array is never handed out.
     */
    public static final float[] DEFAULT_POSITION = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

    /**
     * Layouts 0 to 3 pass through unchanged; any other value, such as 7, is logged and becomes 0.
     */
    public static int convertLayout(int layout) {
        switch (layout) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                androidx.compose.animation.b.logWarningWithInt(layout, "convertLayout : unknown layout=", "SmartScanEventCallback");
                break;
        }
        return 0;
    }

    // Only guide index 1 is passed through; unknown values are logged and treated as 0.
    private static int convertGuideIndex(int guideIndex) {
        if (guideIndex == 0) {
            return 0;
        }
        if (guideIndex == 1) {
            return 1;
        }
        androidx.compose.animation.b.logWarningWithInt(guideIndex, "convertGuideIndex : unknown guideIndex=", "SmartScanEventCallback");
        return 0;
    }

    /**
     * Returns null when every point matches the stream predicate or sensorRect is null; an empty
     * array also returns null, because allMatch is true on an empty stream.
     */
    public final float[] getDocumentPosition(Point[] pointArr, Rect sensorRect) {
        if (Arrays.stream(pointArr).allMatch(new com.samsung.vcore.sum.core.plugin.i(28)) || sensorRect == null) {
            Log.w("SmartScanEventCallback", "getDocumentPosition : documentPoints is invalid");
            return null;
        }
        // Output is interleaved: point i is stored at 2i and 2i+1, so four corners give eight
        // floats.
        float[] fArr = new float[pointArr.length * 2];
        CommonEngine commonEngine = (CommonEngine) this.context;
        Matrix focusMatrix = CameraUtil.createFocusMatrix(sensorRect, commonEngine.getSensorInfoActiveArraySize(), ((Camera) commonEngine.getCameraContext()).previewController.getPreviewBounds());
        // The two-float buffer is reused for each point; its values are copied out right after
        // each mapping.
        float[] fArr2 = new float[2];
        for (int i = 0; i < pointArr.length; i++) {
            Point point = pointArr[i];
            focusMatrix.mapPoints(fArr2, new float[]{point.x, point.y});
            int i2 = i * 2;
            fArr[i2] = fArr2[0];
            fArr[i2 + 1] = fArr2[1];
        }
        return fArr;
    }

    /**
     * Never returns null: a null or empty list, or a failed mapping, gives a fresh copy of
     * DEFAULT_POSITION.
     */
    public final float[] getDocumentPositions(Rect sensorRect, ArrayList arrayList) {
        float[] fArr = DEFAULT_POSITION;
        if (arrayList == null || arrayList.isEmpty()) {
            return (float[]) fArr.clone();
        }
        Point[] pointArr = new Point[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            pointArr[i] = (Point) arrayList.get(i);
        }
        float[] documentPosition = getDocumentPosition(pointArr, sensorRect);
        return documentPosition != null ? documentPosition : (float[]) fArr.clone();
    }

    /**
     * True only when the shooting mode is active, the engine is in PREVIEWING and the preview is
     * ready.
     */
    public final boolean isPreviewing() {
        CommonEngine commonEngine = (CommonEngine) this.context;
        if (((Camera) commonEngine.getCameraContext()).isShootingModeActive()) {
            if (commonEngine.isCurrentState(Engine.State.PREVIEWING) && ((Camera) commonEngine.getCameraContext()).isPreviewReady) {
                return true;
            }
        }
        return false;
    }

    public SmartScanCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onSmartScanResult(boolean z, float[] fArr, CamDevice camDevice) {
        // The boolean and array are captured in the lambda; the preview and validity checks run
        // later, once for each listener.
        dispatch(listener -> onScanResult(z, fArr, (IntelligentManager) listener));
    }

    @Override
    public final void onMultiDocumentDetection(Long l, long[] jArr, Rect rect, CamDevice camDevice) {
        // A null array dispatches nothing, unlike an empty parse result, which still sends a
        // result with no detections.
        if (jArr == null) {
            Log.w("SmartScanEventCallback", "onMultiDocumentDetected : multiDocumentDetectionResult is null.");
            return;
        }
        MultiDocumentDetectionResult parseRawMetadata = MultiDocumentParser.parseRawMetadata(jArr);
        ArrayList<MultiDocumentDetectionResult.DocDetection> arrayList;
        int i;
        // The usable count is the smaller of the reported count and the parsed list size; for
        // example, a count of 3 with 2 parsed detections uses 2.
        if (parseRawMetadata.detectionCount == 0 || (arrayList = parseRawMetadata.documentDetections) == null || arrayList.isEmpty()) {
            i = 0;
        } else {
            i = Math.min(parseRawMetadata.detectionCount, parseRawMetadata.documentDetections.size());
        }
        if (i <= 0) {
            Log.w("SmartScanEventCallback", "onMultiDocumentDetected : detectionCount=" + parseRawMetadata.detectionCount + " documentDetections is empty.");
            // An empty result still carries the layout and guide index, so listeners get an update
            // with zero detections.
            SmartScanResult emptyResult = SmartScanResult.of(convertLayout(parseRawMetadata.layout), convertGuideIndex(parseRawMetadata.guideIndex));
            dispatch(listener -> onSmartScanResult(emptyResult, (IntelligentManager) listener));
            return;
        }
        int i2 = parseRawMetadata.detectionCount;
        // A mismatch is only logged; the loop below stays within both limits because it runs to
        // the smaller count.
        if (i2 != parseRawMetadata.documentDetections.size()) {
            Log.w("SmartScanEventCallback", "onMultiDocumentDetected : detectionCount=" + parseRawMetadata.detectionCount + " documentDetections size=" + parseRawMetadata.documentDetections.size());
        }
        DocumentPosition[] documentPositionArr2 = new DocumentPosition[i];
        for (int i3 = 0; i3 < i; i3++) {
            MultiDocumentDetectionResult.DocDetection docDetection = parseRawMetadata.documentDetections.get(i3);
            // The preview and amodal positions are both mapped with the same sensor rect, and the
            // detection id is kept.
            documentPositionArr2[i3] = new DocumentPosition(docDetection.id, getDocumentPositions(rect, docDetection.previewPosition), getDocumentPositions(rect, docDetection.amodalPosition));
        }
        // layoutNudge also goes through convertLayout, so it ends up in the range 0 to 3.
        SmartScanResult result = new SmartScanResult(documentPositionArr2, convertLayout(parseRawMetadata.layout), convertLayout(parseRawMetadata.layoutNudge), convertGuideIndex(parseRawMetadata.guideIndex));
        dispatch(listener -> onSmartScanResult(result, (IntelligentManager) listener));
    }

    private void onScanResult(boolean flag, float[] fArr, IntelligentManager intelligentManager) {
        if (isPreviewing() && intelligentManager.isSmartScanResultValid()) {
            int detected = flag ? 1 : 0;
            Log.d("IntelligentManager", "onSmartScanResult : isDetected " + (detected != 0) + " isTextDetected " + intelligentManager.isTextDetected());
            // A detection becomes one DocumentPosition with id -1 and the same array as both
            // positions; no detection sends an empty array.
            DocumentPosition[] documentPositionArr = detected != 0 ? new DocumentPosition[]{new DocumentPosition(-1, fArr, fArr)} : new DocumentPosition[0];
            intelligentManager.presenter.updateScanResult(detected, documentPositionArr, false, ((Camera) intelligentManager.camera).previewController.getPreviewOverlay());
        }
    }

    private void onSmartScanResult(SmartScanResult smartScanResult, IntelligentManager intelligentManager2) {
        int guideIndex = smartScanResult.guideIndex;
        int layoutNudge = smartScanResult.layoutNudge;
        DocumentPosition[] smartScanDetectionArr = smartScanResult.detections;
        if (isPreviewing() && intelligentManager2.isSmartScanResultValid()) {
            StringBuilder builder2 = new StringBuilder("onSmartScanResult : detectedCount=");
            builder2.append(smartScanDetectionArr.length);
            builder2.append(" layout=");
            androidx.compose.animation.b.z(builder2, smartScanResult.layout, " layoutNudge=", layoutNudge, " guideIndex=");
            androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(guideIndex, builder2, "IntelligentManager");
            // Nudges 2 and 3 set sceneDetectionEnabled to true; nothing here sets it back to
            // false.
            if (layoutNudge == 2 || layoutNudge == 3) {
                intelligentManager2.sceneDetectionEnabled = true;
            }
            // The boolean passed is true only when guideIndex is 1.
            intelligentManager2.presenter.showSmartScanResult(smartScanDetectionArr.length, smartScanDetectionArr, guideIndex == 1, ((Camera) intelligentManager2.camera).previewController.getPreviewDisplayMatrix());
        }
    }

    @Override
    public final void onDocumentDetected(UnihalDocumentDetectionCallback.DocumentDetectionInfo documentDetectionInfo, CamDevice camDevice) {
        Point[] pointArr = documentDetectionInfo.corners;
        // Empty corners dispatch nothing, so listeners keep their previous scan state.
        if (pointArr.length == 0) {
            Log.w("SmartScanEventCallback", "onUnihalDocumentDetected : Returned because document region is empty.");
            return;
        }
        float[] fArr = getDocumentPosition(pointArr, documentDetectionInfo.bounds);
        if (fArr != null) {
            dispatch(listener -> onScanResult(true, fArr, (IntelligentManager) listener));
            return;
        }
        // When mapping fails, listeners are told nothing was detected and receive zeroed corners.
        float[] fArr2 = (float[]) DEFAULT_POSITION.clone();
        dispatch(listener -> onScanResult(false, fArr2, (IntelligentManager) listener));
    }
}
