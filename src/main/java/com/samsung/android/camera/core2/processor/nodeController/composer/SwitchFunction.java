/*
 * Maps one input object to a result through one of eleven conversions chosen by a fixed selector.
 * Selectors 0 to 4 read a sequence id from an ExtraBundle through each composer's ResultCallback,
 * and 5 to 10 convert an integer, a filter file record or a size. Inputs are cast without checks,
 * so callers must pair each selector with its matching input type.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;

import java.util.function.Function;

public final class SwitchFunction implements Function {
    public final int selector;

    public SwitchFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object obj) {
        // A mismatched input throws ClassCastException at the cast, before any helper runs.
        switch (this.selector) {
            case 0:
                return AiHighResNodeChainComposer.ResultCallback.getSequenceId((ExtraBundle) obj);
            case 1:
                return AiIspNodeChainComposer.ResultCallback.getSequenceId((ExtraBundle) obj);
            case 2:
                return FusionHighResNodeChainComposer.ResultCallback.getSequenceId((ExtraBundle) obj);
            case 3:
                return HighResNodeChainComposer.ResultCallback.getSequenceId((ExtraBundle) obj);
            case 4:
                return SIENodeChainComposer.ResultCallback.getSequenceId((ExtraBundle) obj);
            case 5:
                // Cases 5, 6 and 9 and the default case all take a boxed Integer.
                return BeautyNodeBase.BeautyEffectMode.fromValue((Integer) obj);
            case 6:
                return DraftSingleBokehNodeChainComposer.isFlagSet((Integer) obj);
            case 7:
                // Reads a field straight from the FilterFileData; a null input throws
                // NullPointerException here.
                return ((FilterFileData) obj).getFilterSelFile();
            case 8:
                return ProRgbConversionNodeChainComposer.isHighResolution((Size) obj);
            case 9:
                return SingleBokehNodeChainComposer.hasFlagBitsSet((Integer) obj);
            // Every selector above 9, and any negative one, lands here.
            default:
                return SingleBokehNodeChainComposer.isDefaultBokehState((Integer) obj);
        }
    }
}
