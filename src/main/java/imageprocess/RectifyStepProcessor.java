/*
 * Runs one of six clean-up or rectify steps selected by a fixed mode. In getStep, onStepResult,
 * getProcessorName, getInputList and onIntermediateResult, any mode outside 0–4 acts as rectify.
 * onStepResult, which BaseScanProcessor.execute calls first, takes the callback from the request.
 * In rectify mode it also reads text straightening, and the step uses polygonPointList as input
 * and initPolygonPointList as initial corners. Intermediate outputs are dispatched to that
 * callback with a mode-specific code.
 */
package imageprocess;

import android.util.Log;

import com.samsung.android.camera.core2.node.DispatchConsumer;
import com.samsung.android.documentscan.v2.DocScanOutput;
import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scan.processing.FlattenRequest;
import scan.processing.TwoFieldRecord;
import scan.processing.TwoValueRecord;

import java.util.ArrayList;
import java.util.Optional;

public final class RectifyStepProcessor extends BaseScanProcessor {
    /**
     * Replaced by every onStepResult; it may be null, in which case intermediate outputs are
     * dropped.
     */
    public OnResultListener callback;
    /**
     * 0 dog-ear removal, 1 finger and dog-ear detection, 2 finger removal, 3 moire detection, 4
     * moire removal, any other value rectify.
     */
    public final int mode;

    public RectifyStepProcessor(int i) {
        this.mode = i;
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor
    public final ProcessStep getStep() {
        switch (this.mode) {
            case 0:
                return ProcessStep.REMOVE_DOG_EAR;
            case 1:
                return ProcessStep.DETECT_FINGER_AND_DOG_EAR;
            case 2:
                return ProcessStep.REMOVE_FINGERS;
            case 3:
                return ProcessStep.DETECT_MOIRE;
            case 4:
                return ProcessStep.REMOVE_MOIRE;
            default:
                return ProcessStep.RECTIFY;
        }
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor
    public final void onStepResult(Object input) {
        // The request type depends on mode: TwoFieldRecord for 0, 2 and 4, TwoValueRecord for 1
        // and 3, FlattenRequest otherwise; a mismatch throws ClassCastException.
        switch (this.mode) {
            case 0:
                this.callback = ((TwoFieldRecord) input).callback;
                return;
            case 1:
                this.callback = ((TwoValueRecord) input).callback;
                return;
            case 2:
                this.callback = ((TwoFieldRecord) input).callback;
                return;
            case 3:
                this.callback = ((TwoValueRecord) input).callback;
                return;
            case 4:
                this.callback = ((TwoFieldRecord) input).callback;
                return;
            default:
                // Only the rectify mode sets textStraighten (the request's flag, which the scan
                // manager fills from the page's isReady); other modes keep the current value.
                FlattenRequest frReq = (FlattenRequest) input;
                this.textStraighten = frReq.isReady;
                this.callback = (OnResultListener) frReq.callback;
                return;
        }
    }

    @Override // imageprocess.BaseScanProcessor
    public ArrayList getInitialCoords(Object obj) {
        switch (this.mode) {
            case 5:
                return ((FlattenRequest) obj).initPolygonPointList;
            default:
                return super.getInitialCoords(obj);
        }
    }

    @Override // imageprocess.BaseScanProcessor
    public final String getProcessorName() {
        switch (this.mode) {
            case 0:
                return "DogEarRemovalProcessor";
            case 1:
                return "FingerAndDogEarDetectProcessor";
            case 2:
                return "FingerRemovalProcessor";
            case 3:
                return "MoireDetectProcessor";
            case 4:
                return "MoireRemovalProcessor";
            default:
                return "RectifyProcessor";
        }
    }

    /**
     * Rectify reads polygonPointList as its input list, while the other modes use the record's
     * inputList.
     */
    @Override // imageprocess.BaseScanProcessor
    public final ArrayList getInputList(Object obj) {
        switch (this.mode) {
            case 0:
                return ((TwoFieldRecord) obj).inputList;
            case 1:
                return ((TwoValueRecord) obj).inputList;
            case 2:
                return ((TwoFieldRecord) obj).inputList;
            case 3:
                return ((TwoValueRecord) obj).inputList;
            case 4:
                return ((TwoFieldRecord) obj).inputList;
            default:
                return ((FlattenRequest) obj).polygonPointList;
        }
    }

    @Override // imageprocess.BaseScanProcessor
    public final void onIntermediateResult(String taskId, DocScanOutput output) {
        // Each mode logs under its processor name before dispatching. The rectify path logs the
        // output's task_type and passes output before taskId to DispatchConsumer, the reverse of
        // modes 0–4.
        switch (this.mode) {
            case 0:
                Log.d("DogEarRemovalProcessor", "handleScanIntermediateResult " + this.callback);
                Optional.ofNullable(this.callback).ifPresent(new DispatchConsumer(this, 11, taskId, output));
                return;
            case 1:
                Log.d("FingerAndDogEarDetectProcessor", "handleScanIntermediateResult " + this.callback);
                Optional.ofNullable(this.callback).ifPresent(new DispatchConsumer(this, 12, taskId, output));
                return;
            case 2:
                Log.d("FingerRemovalProcessor", "handleScanIntermediateResult " + this.callback);
                Optional.ofNullable(this.callback).ifPresent(new DispatchConsumer(this, 13, taskId, output));
                return;
            case 3:
                Log.d("MoireDetectProcessor", "handleScanIntermediateResult " + this.callback);
                Optional.ofNullable(this.callback).ifPresent(new DispatchConsumer(this, 14, taskId, output));
                return;
            case 4:
                Log.d("MoireRemovalProcessor", "handleScanIntermediateResult " + this.callback);
                Optional.ofNullable(this.callback).ifPresent(new DispatchConsumer(this, 15, taskId, output));
                return;
            default:
                StringBuilder builder = new StringBuilder("handleScanIntermediateResult ");
                androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(output.task_type, builder, "RectifyProcessor");
                Optional.ofNullable(this.callback).ifPresent(new DispatchConsumer(this, 16, output, taskId));
                return;
        }
    }
}
