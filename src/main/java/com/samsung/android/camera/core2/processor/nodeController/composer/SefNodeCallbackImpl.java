/*
 * Implements the SefNode error callback by turning any reported error into an unchecked
 * InvalidOperationException.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.SefNode;

class SefNodeCallbackImpl implements SefNode.NodeCallback {
    public SefNodeCallbackImpl() {
    }

    @Override
    public void onError() {
        // Nothing is recovered here; the exception propagates to whatever code invoked onError.
        throw new InvalidOperationException("SefNode.NodeCallback throws Error");
    }
}
