/*
 * Pairs a stored operand with an integer selector, so one Function class can route apply calls to
 * four static helpers.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.processor.ProcessResult;
import com.samsung.android.camera.core2.util.Sequencer;

import java.util.Map;
import java.util.function.Function;

// One Function shared by several call sites; selector picks the behaviour.
public final class SwitchingFunction implements Function {
    public final int selector;
    public final Object operand;

    public SwitchingFunction(Object operand, int selector) {
        this.selector = selector;
        this.operand = operand;
    }

    @Override
    public final Object apply(Object val) {
        int selector = this.selector;
        // Each branch casts the operand and argument to its helper's types, so a mismatch throws
        // ClassCastException.
        if (selector == 0) {
            return ProcessingPhotoMakerBase$2.resolveProcessCompleted((ProcessResult) operand, (CamDevice) val);
        } else if (selector == 1) {
            return SaliencyFoodPhotoMaker.applySequencer((SaliencyFoodPhotoMaker) operand, (Sequencer) val);
        } else if (selector == 2) {
            // Class.cast passes null through and throws if val is not an instance of the stored
            // class.
            return ((Class<?>) operand).cast((CallbackForwarder) val);
        } else {
            // Any selector other than 0, 1 or 2, negatives included, ends up here.
            return MakerRepeatingModeManager.RepeatingCount.fromFrameRateEntry((FrameRate) operand, (Map.Entry) val);
        }
    }
}
