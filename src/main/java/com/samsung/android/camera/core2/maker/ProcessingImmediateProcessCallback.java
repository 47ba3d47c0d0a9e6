/*
 * Relays the results of immediate post-processing back to the owning maker. On completion, it
 * passes the processed image, its extra bundle and a capability to the device picture callback,
 * then releases the bundle. On error, it reads the maker's latest sequence under the take-picture
 * lock and fails that sequence if its id matches. Both paths clear the maker's IPP-capturing flag,
 * and progress events are ignored.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureFailure;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.ProcessResult;
import com.samsung.android.camera.core2.processor.ProcessorManagerInterface;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;
import java.util.Optional;

final class ProcessingImmediateProcessCallback implements ProcessorManagerInterface.ImmediateProcessCallback {

    private final ProcessingPhotoMakerBase maker;

    public ProcessingImmediateProcessCallback(@NonNull ProcessingPhotoMakerBase maker) {
        this.maker = maker;
    }

    @Override
    public void onProcessProgress(@NonNull ProcessResult<ImageBuffer> result, int ppSequenceId) {
        /** NOP */
    }

    @Override
    public void onProcessCompleted(@NonNull ProcessResult<ImageBuffer> result) {
        ExtraBundle extraBundle = result.extraBundle();
        // Uses the capability carried in the result bundle when present, and otherwise falls back
        // to the device's current capability.
        CamCapability capability = Optional.ofNullable(extraBundle.<CamCapability>get(ExtraBundle.COMMON_CAMCAPABILITY))
                .orElseGet(() -> getCapability());

        maker.mCamDevicePictureCallback.onPictureTaken(result.data(), extraBundle, capability, false);
        // Released only after the callback returns, because the callback receives this same
        // bundle.
        extraBundle.release();
        maker.mIsIPPCapturing = false;
    }

    private CamCapability getCapability() {
        return maker.mCamDevice.getCapability();
    }

    @Override
    public void onProcessError(int ppSequenceId) {
        // The lock guards only the read of mLatestSequence; the snapshot is used after unlocking.
        maker.mTakePictureRequestLock.lock();
        ProcessRequest.Sequence<ImageBuffer> sequence;
        try {
            sequence = maker.mLatestSequence;
        } finally {
            maker.mTakePictureRequestLock.unlock();
        }

        if (sequence == null) {
            CLog.w(maker.getMakerTag(), "onProcessError : Process Sequence(ppSequenceId:%d) is null in sequence map", ppSequenceId);
            return;
        }
        // Dealing with received request
        if (sequence.getId() == ppSequenceId) {
            // Only a matching id fails the request: an error for id 5 while the latest sequence is
            // 6 leaves sequence 6 untouched, yet the error notice and flag reset below still run.
            sequence.errorRequest(CaptureFailure.REASON_ERROR, String.format(Locale.UK, "%s : getting IPP onProcessError ppSequenceId %d", maker.getMakerTag(), ppSequenceId));
        }

        // Modes that support incomplete merge get no picture error notice here.
        if (!NodeChainKeyContainer.isSupportIncompleteMerge(sequence.getDsMode())) {
            PictureCallbackHelper.notifyError(maker.getMakerTag(), maker.mPictureCallback, CaptureFailure.REASON_ERROR, maker.mCamDevice);
        }
        maker.mIsIPPCapturing = false;
    }
}
