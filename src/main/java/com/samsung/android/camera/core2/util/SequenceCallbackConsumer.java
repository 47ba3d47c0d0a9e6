/*
 * Dispatches a SequenceInfo to one method of a fixed Sequencer.SequenceCallback, chosen by mode,
 * so each callback method can be passed where a Consumer is expected.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.Consumer;

public final class SequenceCallbackConsumer implements Consumer {
    public final int mode;
    public final Sequencer.SequenceCallback callback;

    public SequenceCallbackConsumer(Sequencer.SequenceCallback sequenceCallback, int mode) {
        this.mode = mode;
        this.callback = sequenceCallback;
    }

    @Override
    public final void accept(Object value) {
        int mode = this.mode;
        Sequencer.SequenceCallback sequenceCallback = this.callback;
        // The cast runs before the switch, so a value that is not a SequenceInfo throws
        // ClassCastException whatever the mode.
        Sequencer.SequenceInfo sequenceInfo = (Sequencer.SequenceInfo) value;
        // Mode numbers do not follow lifecycle order: 0 is step started, 1 aborted, 2 sequence
        // started, 3 sequence completed, and any other mode step completed.
        switch (mode) {
            case 0:
                sequenceCallback.onStepStarted(sequenceInfo);
                return;
            case 1:
                sequenceCallback.onSequenceAborted(sequenceInfo);
                return;
            case 2:
                sequenceCallback.onSequenceStarted(sequenceInfo);
                return;
            case 3:
                sequenceCallback.onSequenceCompleted(sequenceInfo);
                return;
            default:
                sequenceCallback.onStepCompleted(sequenceInfo);
                return;
        }
    }
}
