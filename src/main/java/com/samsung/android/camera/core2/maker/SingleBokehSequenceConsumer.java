/*
 * Combines a SingleBokehMultiPictureCallback and a ProcessRequest.Sequence captured at
 * construction with the value given to accept, dispatching by the fixed case id.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.Consumer;

public final class SingleBokehSequenceConsumer implements Consumer {
    public final int caseId;
    public final SingleBokehMultiPictureCallback callback;
    public final ProcessRequest.Sequence sequence;

    public SingleBokehSequenceConsumer(SingleBokehMultiPictureCallback callback, ProcessRequest.Sequence sequence, int caseId) {
        this.caseId = caseId;
        this.callback = callback;
        this.sequence = sequence;
    }

    @Override
    public final void accept(Object obj) {
        // Case 0 expects an int[][] for handleSequenceArray, and any other id expects a byte[] for
        // handleSequenceBytes. The wrong array type throws ClassCastException.
        switch (caseId) {
            case 0:
                SingleBokehMultiPictureCallback.handleSequenceArray(callback, sequence, (int[][]) obj);
                return;
            default:
                SingleBokehMultiPictureCallback.handleSequenceBytes(callback, sequence, (byte[]) obj);
        }
    }
}
