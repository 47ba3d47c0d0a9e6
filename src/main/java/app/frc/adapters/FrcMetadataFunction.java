/*
 * Captures five fixed arguments in an Action1. A later invoke passes them, with the metadata
 * object it receives, to VexFwkFrcRunner.k and returns that call's result.
 */
package app.frc.adapters;

import functions.Action1;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.vexfwk.sdk.frcrunner.VexFwkFrcRunner;

public final class FrcMetadataFunction implements Action1 {
    public final int sourceId;
    public final int targetId;
    public final int layer;
    public final int index;
    public final float strength;

    /**
     * Strength is the third constructor argument but is passed fifth in invoke, after layer and
     * index.
     */
    public FrcMetadataFunction(int sourceId, int targetId, float strength, int layer, int index) {
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.strength = strength;
        this.layer = layer;
        this.index = index;
    }

    @Override
    public final Object invoke(Object input) {
        // The input must be a FenveRiaMetadataNative, or the cast throws ClassCastException.
        return VexFwkFrcRunner.k(this.sourceId, this.targetId, this.layer, this.index, this.strength, (FenveRiaMetadataNative) input);
    }
}
