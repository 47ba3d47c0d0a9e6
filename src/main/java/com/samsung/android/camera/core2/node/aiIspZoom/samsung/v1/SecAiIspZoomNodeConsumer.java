/*
 * Wraps three static operations of SecAiIspZoomNode in one Consumer type. The operation code fixed
 * at construction selects which operation accept runs. Each operation receives the stored node and
 * the argument cast to the type that operation expects.
 */
package com.samsung.android.camera.core2.node.aiIspZoom.samsung.v1;

import java.util.function.Consumer;

public final class SecAiIspZoomNodeConsumer implements Consumer {
    public final int operation;
    public final SecAiIspZoomNode node;

    public SecAiIspZoomNodeConsumer(SecAiIspZoomNode secAiIspZoomNode, int i) {
        this.operation = i;
        this.node = secAiIspZoomNode;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.operation;
        SecAiIspZoomNode secAiIspZoomNode = this.node;
        // Code 0 expects a double[] and code 1 a byte[]. Any other code treats the argument as an
        // Integer, so an argument of the wrong type fails with ClassCastException.
        switch (i) {
            case 0:
                SecAiIspZoomNode.applyGlobalToneMap(secAiIspZoomNode, (double[]) obj);
                return;
            case 1:
                SecAiIspZoomNode.applySpatialFrequencyResponseData(secAiIspZoomNode, (byte[]) obj);
                return;
            default:
                SecAiIspZoomNode.applyFlipMode(secAiIspZoomNode, (Integer) obj);
                return;
        }
    }
}
