/*
 * Terminal state. Any request that still arrives is logged together with isErrorSequence, and its
 * image data is released at once because nothing will process it. approve and discard throw, and
 * no method here asks for a further state change.
 */
package com.samsung.android.camera.core2.processor.sequenceApprovalState;

import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.ProcessCallback;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;

public class SequenceApprovalStateCompleted extends SequenceApprovalState {
    public static final CLog.Tag TAG = new CLog.Tag("SequenceApprovalStateCompleted");

    @Override
    public StateName getStateName() {
        return StateName.COMPLETED;
    }

    /**
     * No transition out of COMPLETED is allowed.
     */
    @Override
    public void approve() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : approve", TAG));
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : discard", TAG));
    }

    @Override
    public void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> draftImageRequest, ProcessCallback callback) {
        // Releasing here stops a late draft from holding its buffer after the sequence has ended.
        PLog.e(TAG, "addDraftImageProcessRequest - DraftImageProcessRequest cannot be received.(isErrorSequence : %s)", isErrorSequence);
        draftImageRequest.getData().release();
    }

    @Override
    public void addResourceImageProcessRequest(PostProcessRequest resourceRequest, ProcessCallback callback) {
        PLog.e(TAG, "addResourceImageProcessRequest - ResourceImageProcessRequest cannot be received.(isErrorSequence : %s)", isErrorSequence);
        // Resource requests are released through forceReleaseData instead of through getData().
        resourceRequest.forceReleaseData();
    }
}
