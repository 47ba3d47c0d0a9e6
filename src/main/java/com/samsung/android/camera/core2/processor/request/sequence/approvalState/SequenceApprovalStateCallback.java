/*
 * Listener told the PP sequence id of a completed sequence.
 */
package com.samsung.android.camera.core2.processor.request.sequence.approvalState;

public interface SequenceApprovalStateCallback {
    void onCompleted(int ppSequenceId);
}
