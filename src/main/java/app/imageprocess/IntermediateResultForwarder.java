/*
 * Bridges the native scanner's intermediate-result callback to a processor, carrying the tag given
 * to runScan so each output stays tied to its request. runScan makes a new forwarder on each call;
 * each callback logs the output and passes it with the tag to onIntermediateResult.
 */
package app.imageprocess;

import android.util.Log;

import com.samsung.android.documentscan.v2.DocScanOutput;
import com.samsung.android.documentscan.v2.DocumentScanRectify;

public final class IntermediateResultForwarder implements DocumentScanRectify.IntermediateResultListner {
    public final BaseScanProcessor processor;
    public final String resultTag;

    public IntermediateResultForwarder(BaseScanProcessor processor, String resultTag) {
        this.processor = processor;
        this.resultTag = resultTag;
    }

    @Override
    public final void onIntermediateResultListner(DocScanOutput docScanOutput) {
        Log.d(processor.getLogTag(), "onIntermediateResult output : " + docScanOutput);
        processor.onIntermediateResult(resultTag, docScanOutput);
    }
}
