/*
 * Adapts two different two-argument callbacks to BiConsumer and picks one by opcode. accept()
 * casts its two arguments to the types that callback needs and passes the stored target along as
 * the callback's first parameter.
 */
package com.sec.android.app.camera.engine.capture;

import java.util.List;
import java.util.function.BiConsumer;

public final class SequenceBiConsumer implements BiConsumer {
    public final /* synthetic */ int opcode;
    public final /* synthetic */ Object target;

    public /* synthetic */ SequenceBiConsumer(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object first, Object second) {
        int opcode = this.opcode;
        Object target = this.target;
        switch (opcode) {
            case 0:
                TakePictureSequenceController.appendSequenceEntry((TakePictureSequenceController) target, (Integer) first, (TakePictureSequenceController.TakePictureSequence) second);
                return;
            // Every opcode except 0 comes here, so the target must be a MotionPhotoManagerImpl,
            // first a Boolean and second a List.
            default:
                MotionPhotoManagerImpl.handleCaptureEvents((MotionPhotoManagerImpl) target, (Boolean) first, (List) second);
                return;
        }
    }
}
