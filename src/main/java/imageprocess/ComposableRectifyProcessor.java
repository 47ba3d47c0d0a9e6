/*
 * Runs the composable rectify step from a FiveValueRecord request, adding optional clean-up tasks
 * chosen by the request's steps. onStepResult stores the record, its callback and its
 * text-straighten flag. getTaskList then reads that record to build the list that
 * BaseScanProcessor.execute compares and installs, so the record must be stored first, as execute
 * does. Intermediate outputs go to the record's callback when one is set.
 */
package imageprocess;

import android.util.Log;

import com.samsung.android.camera.core2.node.DispatchConsumer;
import com.samsung.android.camera.core2.node.ListAddConsumer;
import com.samsung.android.documentscan.v2.DocScanOutput;
import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scan.processing.FiveValueRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

public final class ComposableRectifyProcessor extends BaseScanProcessor {
    /**
     * Set by onStepResult; getTaskList dereferences it, so calling getTaskList before any request
     * throws a NullPointerException.
     */
    public FiveValueRecord params;
    public OnResultListener callback;
    /**
     * Derived from the task list built so far, before params.steps is appended; it keeps its
     * previous value when that list is empty.
     */
    public int solutionIndex;

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor
    public final ProcessStep getStep() {
        return ProcessStep.COMPOSABLE_RECTIFY;
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor
    public final void onStepResult(Object input) {
        this.params = (FiveValueRecord) input;
        this.callback = this.params.callback;
        this.textStraighten = this.params.textStraighten;
    }

    @Override // imageprocess.BaseScanProcessor
    public final String getProcessorName() {
        return "ComposableRectifyProcessor";
    }

    @Override // imageprocess.BaseScanProcessor
    public final ArrayList getInputList(Object input) {
        return ((FiveValueRecord) input).inputList;
    }

    @Override // imageprocess.BaseScanProcessor
    public final ArrayList getTaskList() {
        ArrayList<Integer> taskList = new ArrayList<>();
        int[] solutionIndexArray = ProcessStep.COMPOSABLE_RECTIFY.getSolutionIndexes();
        Arrays.stream(solutionIndexArray).forEach(new com.google.common.primitives.b(taskList, 2));
        // Moire removal tasks are included only when the request asks for REMOVE_MOIRE.
        if (this.params.steps.contains(ProcessStep.REMOVE_MOIRE)) {
            int[] moireIndexArray = ProcessStep.REMOVE_MOIRE.getSolutionIndexes();
            Arrays.stream(moireIndexArray).forEach(new com.google.common.primitives.b(taskList, 2));
        }
        int[] defIndexArray = ProcessStep.REMOVE_DEFAULT.getSolutionIndexes();
        int length = defIndexArray.length;
        // Every default-removal index is appended except 30.
        for (int i = 0; i < length; i++) {
            int idx = defIndexArray[i];
            if (idx != 30) {
                taskList.add(Integer.valueOf(idx));
            }
        }
        // When both finger and dog-ear removal are requested, the combined group replaces the two
        // separate groups; otherwise each requested one is added on its own.
        if (this.params.steps.contains(ProcessStep.REMOVE_FINGERS) && this.params.steps.contains(ProcessStep.REMOVE_DOG_EAR)) {
            int[] comSolutionArray = ProcessStep.REMOVE_FINGERS_AND_DOG_EAR.getSolutionIndexes();
            Arrays.stream(comSolutionArray).forEach(new com.google.common.primitives.b(taskList, 2));
        } else {
            if (this.params.steps.contains(ProcessStep.REMOVE_FINGERS)) {
                int[] fingersArray = ProcessStep.REMOVE_FINGERS.getSolutionIndexes();
                Arrays.stream(fingersArray).forEach(new com.google.common.primitives.b(taskList, 2));
            }
            if (this.params.steps.contains(ProcessStep.REMOVE_DOG_EAR)) {
                int[] dogEarArray = ProcessStep.REMOVE_DOG_EAR.getSolutionIndexes();
                Arrays.stream(dogEarArray).forEach(new com.google.common.primitives.b(taskList, 2));
            }
        }
        if (!taskList.isEmpty()) {
            this.solutionIndex = (Integer) androidx.compose.animation.b.listItemFromEnd(taskList, 1);
        }
        // params.steps is fed through ListAddConsumer into the same list only after solutionIndex
        // has been taken.
        this.params.steps.forEach(new ListAddConsumer(taskList, 5));
        Log.i("ComposableRectifyProcessor", "getSolutionIndexList : taskList = " + taskList);
        return taskList;
    }

    @Override // imageprocess.BaseScanProcessor
    public final void onIntermediateResult(String taskId, DocScanOutput output) {
        Log.d("ComposableRectifyProcessor", "handleScanIntermediateResult " + this.callback);
        // Dispatched only when a callback is present; with a null callback the output is dropped.
        Optional.ofNullable(this.callback).ifPresent(new DispatchConsumer(this, 10, output, taskId));
    }
}
