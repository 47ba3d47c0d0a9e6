/*
 * Wraps a TakePictureSequenceController as a Consumer of TakePictureSequence values. A finished
 * sequence goes to the stopped handler when the opcode is 0 and to the interrupted handler
 * otherwise, with the controller passed first.
 */
package com.sec.android.app.camera.engine.capture;

import java.util.function.Consumer;

public final class SequenceCompletionConsumer implements Consumer {
    public final /* synthetic */ int opcode;
    public final /* synthetic */ TakePictureSequenceController controller;

    public /* synthetic */ SequenceCompletionConsumer(TakePictureSequenceController takePictureSequenceController, int opcode) {
        this.opcode = opcode;
        this.controller = takePictureSequenceController;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int opcode = this.opcode;
        TakePictureSequenceController takePictureSequenceController = this.controller;
        // The cast runs before the switch, so a value of any other type fails with
        // ClassCastException whatever the opcode; a null value passes the cast and reaches the
        // handler.
        TakePictureSequenceController.TakePictureSequence takePictureSequence = (TakePictureSequenceController.TakePictureSequence) value;
        switch (opcode) {
            case 0:
                TakePictureSequenceController.handleStoppedSequence(takePictureSequenceController, takePictureSequence);
                return;
            // Any opcode other than 0, including negative values, treats the sequence as
            // interrupted.
            default:
                TakePictureSequenceController.handleInterruptedSequence(takePictureSequenceController, takePictureSequence);
                return;
        }
    }
}
