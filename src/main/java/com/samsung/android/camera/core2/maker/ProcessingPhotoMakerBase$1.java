/*
 * Handles immediate-processing results for a ProcessingPhotoMakerBase. A completed image goes to
 * the maker's device picture callback, with a capability taken from the result's bundle. An error
 * fails the latest sequence when its id matches, and it may report a picture error. Both paths
 * clear the maker's IPP-capturing flag as their last step.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.callback.helper.CallbackHelper;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.ProcessResult;
import com.samsung.android.camera.core2.processor.ProcessorManagerInterface;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;
import java.util.Optional;

class ProcessingPhotoMakerBase$1 implements ProcessorManagerInterface.ImmediateProcessCallback {

    final ProcessingPhotoMakerBase this$0;

    public ProcessingPhotoMakerBase$1(ProcessingPhotoMakerBase base) {
        this.this$0 = base;
    }

    @Override
    public void onProcessCompleted(ProcessResult<ImageBuffer> result) {
        ExtraBundle bundle = result.extraBundle();
        // PhysicalIdSupplier supplies the capability only when the bundle holds none under the
        // common capability key; orElseGet builds it lazily, only on that path.
        CamCapability capability = (CamCapability) Optional.ofNullable((CamCapability) bundle.get(ExtraBundle.COMMON_CAMCAPABILITY)).orElseGet(new PhysicalIdSupplier(this, 3));
        this.this$0.mCamDevicePictureCallback.onPictureTaken(result.data(), bundle, capability, false);
        // The bundle is released only after onPictureTaken has returned.
        bundle.release();
        this.this$0.mIsIPPCapturing = false;
    }

    @Override
    public void onProcessError(int sequenceId) {
        ProcessRequest.Sequence<ImageBuffer> sequence = this.this$0.mLatestSequence;
        if (sequence == null) {
            CLog.w(ProcessingPhotoMakerBase.getLogTag(this.this$0), "onProcessError : Process Sequence(ppSequenceId:%d) is null in sequence map", sequenceId);
            return;
        }
        // Only a matching sequence is marked failed; a mismatched id still goes on to the
        // picture-error check below.
        if (sequence.getId() == sequenceId) {
            sequence.errorRequest(0, String.format(Locale.UK, "%s : getting IPP onProcessError ppSequenceId %d", this.this$0.getMakerTag(), sequenceId));
        }
        // When the latest sequence's DS mode supports an incomplete merge, no picture error is
        // sent to the client.
        if (!NodeChainKeyContainer.isSupportIncompleteMerge(sequence.getDsMode())) {
            CallbackHelper.PictureCallbackHelper.onPictureError(ProcessingPhotoMakerBase.getLogTag(this.this$0), this.this$0.mPictureCallback, 0, this.this$0.mCamDevice);
        }
        this.this$0.mIsIPPCapturing = false;
    }

    @Override
    public void onProcessProgress(ProcessResult<ImageBuffer> result, int progress) {
    }
}
