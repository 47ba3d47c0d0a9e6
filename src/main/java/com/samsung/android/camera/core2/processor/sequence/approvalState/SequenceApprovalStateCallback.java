/*
 * Receives the ppSequenceId of a sequence once it has completed.
 */
package com.samsung.android.camera.core2.processor.sequence.approvalState;

public interface SequenceApprovalStateCallback {
    void onCompleted(int ppSequenceId);
}
