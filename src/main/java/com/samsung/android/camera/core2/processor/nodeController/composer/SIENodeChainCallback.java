/*
 * Callback that SIENodeChainComposer.create hands to the SIE node. Abort and completion are
 * ignored, and only an error produces any effect, which is an exception.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;

import java.util.Locale;
import java.util.Optional;

class SIENodeChainCallback implements MultiFrameNodeBase.MultiFrameNodeCallback {
    final SIENodeChainComposer composer;

    public SIENodeChainCallback(final SIENodeChainComposer composer) {
        this.composer = composer;
    }

    @Override
    public void onAborted(@Nullable ExtraBundle ibExtra) {
        // NOP
    }

    @Override
    public void onError(int error, @Nullable ExtraBundle ibExtra) {
        // Throws InvalidOperationException naming the SIE chain key and the sequence id, and
        // Locale.UK fixes how the number is formatted. The id falls back to -1 when ibExtra is
        // null or its SEQUENCE_ID entry is null.
        throw new InvalidOperationException(String.format(Locale.UK,
                "error occurred in sIENode which is in " + "nodeChain(key: %s) with sequence(id %d)",
                NodeChainKeyContainer.NODE_CHAIN_KEY_SIE.getName(),
                Optional.ofNullable(ibExtra).map(extra -> (Integer) extra.get(ExtraBundle.SEQUENCE_ID)).orElse(-1)));
    }

    @Override
    public void onCompleted() {
        // NOP
    }
}
