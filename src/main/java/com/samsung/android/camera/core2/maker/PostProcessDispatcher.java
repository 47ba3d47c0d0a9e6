/*
 * Reads its payload differently for each mode. Mode 0 treats the payload as a ProcessResult and
 * builds a completed sequence for the input CamDevice. Mode 1 treats it as a
 * SaliencyFoodPhotoMaker and hands it the input Sequencer. Any other mode treats it as a list of
 * sizes and searches it for the one nearest to the input Size.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.processor.ProcessResult;
import com.samsung.android.camera.core2.util.Sequencer;

import java.util.List;
import java.util.function.Function;

public final class PostProcessDispatcher implements Function {
    public final int mode;
    public final Object payload;

    public PostProcessDispatcher(Object obj, int modeValue) {
        mode = modeValue;
        payload = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        int mode2 = mode;
        Object payload2 = payload;
        switch (mode2) {
            case 0:
                return ProcessingPostProcessCallback.completedSequenceOf((ProcessResult) payload2, (CamDevice) input);
            case 1:
                return SaliencyFoodPhotoMaker.applySequencer((SaliencyFoodPhotoMaker) payload2, (Sequencer) input);
            default:
                Size size = (Size) input;
                return VideoMakerBase$3.findNearestSize(size, (List) payload2);
        }
    }
}
