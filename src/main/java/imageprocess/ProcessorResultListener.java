/*
 * Bridges the native scanner's intermediate-result callback to the owning processor, tagging each
 * output with the task id that was given to execute.
 */
package imageprocess;

import android.util.Log;

import com.samsung.android.documentscan.v2.DocScanOutput;
import com.samsung.android.documentscan.v2.DocumentScanRectify;

public final class ProcessorResultListener implements DocumentScanRectify.IntermediateResultListner {
    public final BaseScanProcessor processor;
    public final String taskId;

    public ProcessorResultListener(BaseScanProcessor baseScanProcessor, String str) {
        this.processor = baseScanProcessor;
        this.taskId = str;
    }

    @Override // com.samsung.android.documentscan.v2.DocumentScanRectify.IntermediateResultListner
    public final void onIntermediateResultListner(DocScanOutput docScanOutput) {
        BaseScanProcessor baseScanProcessor = this.processor;
        Log.d(baseScanProcessor.getLogTag(), "onIntermediateResult output : " + docScanOutput);
        baseScanProcessor.onIntermediateResult(this.taskId, docScanOutput);
    }
}
