/*
 * Callback the machine invokes when a sequence enters the completed state.
 */
package com.samsung.android.camera.core2.processor.sequenceApprovalState;

public interface SequenceApprovalStateCallback {
    void onCompleted(int ppSequenceId);
}
