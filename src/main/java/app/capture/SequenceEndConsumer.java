/*
 * Ends the take-picture sequence passed to accept. Kind 0 handles a stopped take-picture and any
 * other kind an interrupted one. Both paths remove the sequence from the registry only while its
 * state is still STARTED, then log the remaining sequences. A sequence that has reached any later
 * TakePictureState is left in place.
 */
package app.capture;

import android.util.Log;

import java.util.function.Consumer;

public final class SequenceEndConsumer implements Consumer {
    public final TakePictureSequenceRegistry controller;
    public final int kind;

    public SequenceEndConsumer(TakePictureSequenceRegistry takePictureSequenceController, int i) {
        this.kind = i;
        this.controller = takePictureSequenceController;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                TakePictureSequenceRegistry takePictureSequenceController = this.controller;
                // The argument must be a TakePictureSequence; any other object throws
                // ClassCastException.
                TakePictureSequence takePictureSequence = (TakePictureSequence) obj;
                takePictureSequenceController.getClass();

                boolean equals = takePictureSequence.state.equals(TakePictureState.STARTED);
                int i = takePictureSequence.sequenceId;
                if (equals) {
                    takePictureSequenceController.removeSequence(i);
                    Log.w("TakePictureSequenceController", "handleTakePictureStopped - take picture sequence is removed. [sequenceId : " + i + "] - " + takePictureSequenceController.describeSequences());
                    return;
                }
                return;
            default:
                TakePictureSequenceRegistry takePictureSequenceController2 = this.controller;
                TakePictureSequence takePictureSequence2 = (TakePictureSequence) obj;
                takePictureSequenceController2.getClass();

                // Follows the same rule as kind 0; only the log message differs.
                boolean equals2 = takePictureSequence2.state.equals(TakePictureState.STARTED);
                int i2 = takePictureSequence2.sequenceId;
                if (equals2) {
                    takePictureSequenceController2.removeSequence(i2);
                    Log.w("TakePictureSequenceController", "handleTakePictureInterrupted - take picture sequence is removed. [sequenceId : " + i2 + "] - " + takePictureSequenceController2.describeSequences());
                    return;
                }
                return;
        }
    }
}
