/*
 * Passes a ProcessRequest to one of two SingleBokehMultiPictureCallback handlers for the callback
 * captured at construction, chosen by the fixed case id.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.Consumer;

public final class SingleBokehRequestConsumer implements Consumer {
    public final int caseId;
    public final SingleBokehMultiPictureCallback callback;

    public SingleBokehRequestConsumer(SingleBokehMultiPictureCallback callback, int caseId) {
        this.caseId = caseId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // The cast runs before the switch, so an argument that is not a ProcessRequest throws for
        // every id before either handler is reached.
        ProcessRequest processRequest = (ProcessRequest) obj;
        switch (caseId) {
            case 0:
                SingleBokehMultiPictureCallback.handleProcessRequest(callback, processRequest);
                return;
            default:
                SingleBokehMultiPictureCallback.handleOtherProcessRequest(callback, processRequest);
        }
    }
}
