/*
 * Runs one of five detection or removal steps chosen by strengthLevel, reusing the base scan flow
 * and forwarding intermediate outputs to the payload's callback. Levels 0 to 3 pick dog-ear
 * removal, finger and dog-ear detection, finger removal and moire detection; any other value picks
 * moire removal. The level also fixes the payload type: levels 1 and 3 take a DetectScanInput, the
 * rest a MultiStepScanInput, and a wrong type fails with ClassCastException. onStepResult stores
 * the callback before the scan, so intermediate results during that scan go to the current
 * request's callback.
 */
package app.imageprocess;

import android.util.Log;

import com.samsung.android.documentscan.v2.DocScanOutput;
import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;
import java.util.Optional;

import ai.translation.TaskResultConsumer;
import scanner.fileinfo.DetectScanInput;
import scanner.fileinfo.MultiStepScanInput;

public final class MultiStepProcessor extends BaseScanProcessor {
    /**
     * Replaced on each run by onStepResult; between runs it still holds the last request's
     * callback.
     */
    public ResultCallback resultCallback;
    public final int strengthLevel;

    /**
     * The level is fixed for the processor's life, so each instance serves a single step.
     */
    public MultiStepProcessor(int i) {
        this.strengthLevel = i;
    }

    @Override
    public final ProcessStep getSolutionType() {
        // The base getTaskList reads these indexes, so this choice also sets the native task list;
        // level 3, for example, gives DETECT_MOIRE.
        switch (this.strengthLevel) {
            case 0:
                return ProcessStep.REMOVE_DOG_EAR;
            case 1:
                return ProcessStep.DETECT_FINGER_AND_DOG_EAR;
            case 2:
                return ProcessStep.REMOVE_FINGERS;
            case 3:
                return ProcessStep.DETECT_MOIRE;
            default:
                return ProcessStep.REMOVE_MOIRE;
        }
    }

    @Override
    public final void onStepResult(Object payload) {
        int i = this.strengthLevel;
        switch (i) {
            case 0:
                this.resultCallback = ((MultiStepScanInput) payload).resultCallback;
                return;
            case 1:
                this.resultCallback = ((DetectScanInput) payload).resultCallback;
                return;
            case 2:
                this.resultCallback = ((MultiStepScanInput) payload).resultCallback;
                return;
            case 3:
                this.resultCallback = ((DetectScanInput) payload).resultCallback;
                return;
            default:
                this.resultCallback = ((MultiStepScanInput) payload).resultCallback;
                return;
        }
    }

    @Override
    public final ArrayList getCropCoords(Object payload) {
        int i = this.strengthLevel;
        switch (i) {
            case 0:
                return ((MultiStepScanInput) payload).cropCoords;
            case 1:
                return ((DetectScanInput) payload).cropCoords;
            case 2:
                return ((MultiStepScanInput) payload).cropCoords;
            case 3:
                return ((DetectScanInput) payload).cropCoords;
            default:
                return ((MultiStepScanInput) payload).cropCoords;
        }
    }

    @Override
    public final String getProcessorName() {
        // Used as the log tag prefix, so each level logs under its own name.
        switch (this.strengthLevel) {
            case 0:
                return "DogEarRemovalProcessor";
            case 1:
                return "FingerAndDogEarDetectProcessor";
            case 2:
                return "FingerRemovalProcessor";
            case 3:
                return "MoireDetectProcessor";
            default:
                return "MoireRemovalProcessor";
        }
    }

    @Override
    public final void onIntermediateResult(String str, DocScanOutput docScanOutput) {
        // TaskResultConsumer gets a code one above the level, 1 to 4 for levels 0 to 3 and 5 for
        // any other, along with the tag and output; without a callback the output is only logged.
        switch (this.strengthLevel) {
            case 0:
                Log.d("DogEarRemovalProcessor",
                        "handleScanIntermediateResult " + this.resultCallback);
                Optional.ofNullable(this.resultCallback)
                        .ifPresent(new TaskResultConsumer(this, 1, str, docScanOutput));
                return;
            case 1:
                Log.d("FingerAndDogEarDetectProcessor",
                        "handleScanIntermediateResult " + this.resultCallback);
                Optional.ofNullable(this.resultCallback)
                        .ifPresent(new TaskResultConsumer(this, 2, str, docScanOutput));
                return;
            case 2:
                Log.d("FingerRemovalProcessor",
                        "handleScanIntermediateResult " + this.resultCallback);
                Optional.ofNullable(this.resultCallback)
                        .ifPresent(new TaskResultConsumer(this, 3, str, docScanOutput));
                return;
            case 3:
                Log.d("MoireDetectProcessor",
                        "handleScanIntermediateResult " + this.resultCallback);
                Optional.ofNullable(this.resultCallback)
                        .ifPresent(new TaskResultConsumer(this, 4, str, docScanOutput));
                return;
            default:
                Log.d("MoireRemovalProcessor",
                        "handleScanIntermediateResult " + this.resultCallback);
                Optional.ofNullable(this.resultCallback)
                        .ifPresent(new TaskResultConsumer(this, 5, str, docScanOutput));
                return;
        }
    }
}
