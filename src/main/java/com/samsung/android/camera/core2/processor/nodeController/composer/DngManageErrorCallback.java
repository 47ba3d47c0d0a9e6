/*
 * Relays a DngManageNode error report to the static error handler in
 * ProRgbConversionNodeChainComposer; the callback holds no state and passes no error details
 * along.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.DngManageNode;

public final class DngManageErrorCallback implements DngManageNode.DngManageNodeCallback {

    public DngManageErrorCallback() {
    }

    @Override // com.samsung.android.camera.core2.node.DngManageNode.DngManageNodeCallback
    public final void onError() {
        ProRgbConversionNodeChainComposer.onDngManageNodeError();
    }
}
