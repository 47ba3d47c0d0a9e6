/*
 * Exposes three static ProcessingPhotoMakerBase handlers as Consumers bound to one maker. The
 * caseIndex chooses prepare, finish or process-count handling for each accepted value.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.Consumer;

public final class ProcessingRequestConsumer implements Consumer{
    public final int caseIndex;
    public final ProcessingPhotoMakerBase processingMaker;

    public ProcessingRequestConsumer(ProcessingPhotoMakerBase processingMaker, int caseIndex) {
        this.caseIndex=caseIndex;
        this.processingMaker =processingMaker;
    }

    @Override
    public final void accept(Object o) {
        int i = caseIndex;
        ProcessingPhotoMakerBase processingPhotoMakerBase = processingMaker;
        // Cases 0 and 1 expect a ProcessRequest and the default expects an Integer, so passing the
        // other type throws ClassCastException. Any index above 1 or below 0 is treated as the
        // count case.
        switch (i) {
            case 0:
                ProcessingPhotoMakerBase.prepareProcessRequest(processingPhotoMakerBase, (ProcessRequest) o);
                return;
            case 1:
                ProcessingPhotoMakerBase.finishProcessRequest(processingPhotoMakerBase, (ProcessRequest) o);
                return;
            default:
                ProcessingPhotoMakerBase.handleProcessCount(processingPhotoMakerBase, (Integer) o);
                return;
        }
    }
}
