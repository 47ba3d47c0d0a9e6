/*
 * Runs a composite rectify pass whose task list stacks several steps and an optional filter,
 * forwarding intermediate outputs to the caller's callback. runScan calls onStepResult first,
 * which stores the ComposableScanInput and its callback; getTaskList reads the filter from that
 * stored input, so it must run after onStepResult or inputParams is still null.
 */
package app.imageprocess;

import android.util.Log;

import com.samsung.android.documentscan.v2.DocScanOutput;
import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

import scan.file.DispatchConsumer;
import scanner.fileinfo.ComposableScanInput;

public final class ComposableRectifyProcessor extends BaseScanProcessor {
    public ComposableScanInput inputParams;
    public ResultCallback resultCallback;

    @Override
    public final ProcessStep getSolutionType() {
        return ProcessStep.COMPOSABLE_RECTIFY;
    }

    @Override
    public final void onStepResult(Object payload) {
        this.inputParams = (ComposableScanInput) payload;
        this.resultCallback = ((ComposableScanInput) payload).resultCallback;
    }

    @Override
    public final ArrayList getCropCoords(Object payload) {
        return ((ComposableScanInput) payload).cropCoords;
    }

    @Override
    public final String getProcessorName() {
        return "ComposableRectifyProcessor";
    }

    @Override
    public final ArrayList getTaskList() {
        // Index order is rectify, moire removal, default removal without index 30, finger and
        // dog-ear removal, then the filter; a different filter gives a different list, which makes
        // a kept-alive scanner rebuild.
        ArrayList arrayList = new ArrayList();
        Arrays.stream(ProcessStep.COMPOSABLE_RECTIFY.getSolutionIndexes())
                .forEach(new IntCollector(arrayList, 0));
        Arrays.stream(ProcessStep.REMOVE_MOIRE.getSolutionIndexes())
                .forEach(new IntCollector(arrayList, 0));
        for (int task : ProcessStep.REMOVE_DEFAULT.getSolutionIndexes()) {
            if (task != 30) {
                arrayList.add(task);
            }
        }
        Arrays.stream(ProcessStep.REMOVE_FINGERS_AND_DOG_EAR.getSolutionIndexes())
                .forEach(new IntCollector(arrayList, 0));
        // A null filter passes the check below and then throws NullPointerException on
        // getSolutionIndexes.
        ProcessStep filterResult = inputParams.filter;
        if (filterResult != ProcessStep.FILTER_ORIGINAL) {
            Arrays.stream(filterResult.getSolutionIndexes())
                    .forEach(new IntCollector(arrayList, 0));
        }
        return arrayList;
    }

    @Override
    public final void onIntermediateResult(String tag, DocScanOutput docScanOutput) {
        Log.d("ComposableRectifyProcessor",
                "handleScanIntermediateResult " + resultCallback);
        // Without a callback, intermediate outputs are only logged and then dropped.
        Optional.ofNullable(resultCallback)
                .ifPresent(new DispatchConsumer(this, docScanOutput, tag));
    }
}
