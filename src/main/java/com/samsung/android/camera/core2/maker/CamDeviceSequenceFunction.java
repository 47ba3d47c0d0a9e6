/*
 * Turns a CamDevice into its setting value for the stored id, for use as an Optional.map function;
 * for a kind outside 0 to 5 it instead passes the stored id and a Map.Entry input to
 * RepeatingCount.applyToEntry.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamDevice;

import java.util.Map;
import java.util.function.Function;

public final class CamDeviceSequenceFunction implements Function {
    public final int kind;
    public final int sequenceId;

    public CamDeviceSequenceFunction(final int seqId, final int kind) {
        this.kind=kind;
        sequenceId = seqId;
    }

    @Override
    public final Object apply(Object input){
        // Kinds 0 to 5 all do the same lookup, so these values differ only at the call site; for
        // them the input must be a CamDevice, or the cast throws ClassCastException.
        switch (kind){
            case 0: return ((CamDevice) input).getSettingValue(sequenceId);
            case 1: return ((CamDevice) input).getSettingValue(sequenceId);
            case 2: return ((CamDevice) input).getSettingValue(sequenceId);
            case 3: return ((CamDevice) input).getSettingValue(sequenceId);
            case 5: return ((CamDevice) input).getSettingValue(sequenceId);
            case 4: return ((CamDevice) input).getSettingValue(sequenceId);
            default: return MakerRepeatingModeManager.RepeatingCount.applyToEntry(sequenceId, (Map.Entry) input);
        }
    }
}
