/*
 * Feeds values from a consumer-based API into a held ProcessingPhotoMakerBase. Selectors 0 and 1
 * pass a ProcessRequest to the handling or the finishing step, and any other selector passes an
 * Integer request id.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.Consumer;

public final class ProcessRequestConsumer implements Consumer {
    public final ProcessingPhotoMakerBase mMaker;
    public final int mSelector;

    public ProcessRequestConsumer(ProcessingPhotoMakerBase makerBase, int selector) {
        mSelector = selector;
        mMaker = makerBase;
    }

    @Override
    public void accept(Object t) {
        // The element type differs by branch, so a consumer built with selector 2 must receive
        // Integer values or the cast throws.
        switch (mSelector) {
            case 0:
                ProcessingPhotoMakerBase.handleProcessRequest(mMaker, (ProcessRequest) t);
                break;

            case 1:
                ProcessingPhotoMakerBase.finishProcessRequest(mMaker, (ProcessRequest) t);
                break;

            default:
            case 2:
                ProcessingPhotoMakerBase.handleRequestId(mMaker, (Integer) t);
                break;
        }
    }
}
