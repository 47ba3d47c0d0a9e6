/*
 * Wraps an IntBuffer and a mode number as a one-argument function, so callers can pass a single
 * Integer and get a result for the chosen mode. On each call, invoke casts its argument to
 * Integer, which throws ClassCastException for anything else, and passes it on together with the
 * buffer.
 */
package app.fenveria.bridge;

import functions.Action1;

import com.samsung.android.fenveria.param.FenveRiaBokehEffectSupportedFeatures;
import com.samsung.android.fenveria.param.FenveRiaDocumentDetectionSupportedTypes;
import com.samsung.android.fenveria.param.FenveRiaObjectRemoverSupportedModes;

import java.nio.IntBuffer;

public final class FenveRiaModeInvoker implements Action1 {

    public final int mode;

    public final IntBuffer buffer;

    @Override
    public final Object invoke(Object obj) {
        // Only modes 0 and 1 have their own cases; every other value, including negative ones,
        // takes the default branch.
        switch (this.mode) {
            case 0:
                FenveRiaBokehEffectSupportedFeatures.Companion companion = null;
                return companion.a(this.buffer, (Integer) obj);
            case 1:
                FenveRiaDocumentDetectionSupportedTypes.Companion companion2 = null;
                return companion2.a(this.buffer, (Integer) obj);
            default:
                FenveRiaObjectRemoverSupportedModes.Companion companion3 = null;
                return companion3.a(this.buffer, (Integer) obj);
        }
    }

    public FenveRiaModeInvoker(IntBuffer intBuffer, int mode) {
        this.mode = mode;
        this.buffer = intBuffer;
    }
}
