/*
 * Forwards post-processor status changes to the callback registered in the maker's callback
 * manager. End-of-processing events are ignored. Sequence count changes are passed, with the maker
 * tag and camera device, to PostProcessorStatusCallbackHelper.
 */
package com.samsung.android.camera.core2.maker;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.helper.PostProcessorStatusCallbackHelper;
import com.samsung.android.camera.core2.processor.ProcessorManagerInterface;

/**
 * PppStatusCallback of ProcessingPhotoMaker.
 */
final class ProcessingPppStatusCallback implements ProcessorManagerInterface.PppStatusCallback {
    private final @NonNull ProcessingPhotoMakerBase maker;

    /**
     * Constructor
     *
     * @param maker ProcessingPhotoMakerBase (strong reference)
     */
    public ProcessingPppStatusCallback(@NonNull ProcessingPhotoMakerBase maker) {
        this.maker = maker;
    }

    @Override
    public void onPostProcessorEnded() {
        // nothing to do
    }

    @Override
    public void onPostProcessorSequenceCountChanged(int actualSequenceCount, int totalSequenceCount) {
        // The callback is looked up on every event, so a later registration takes effect at once;
        // the cast assumes the entry for POST_PROCESSOR_STATUS_CALLBACK is a
        // PostProcessorStatusCallback.
        PostProcessorStatusCallbackHelper.notifySequenceCountChanged(maker.getMakerTag(),
                (PostProcessorStatusCallback) maker.mMakerCallbackManager.getCallback
                        (MakerCallbackType.POST_PROCESSOR_STATUS_CALLBACK),
                actualSequenceCount, totalSequenceCount, maker.mCamDevice);
    }
}
