/*
 * Captures the surface size, surface, mode, flags and ratio in an Action1. Its invoke forwards
 * them to one of two VexFwkFrcRunner static methods, chosen by kind, and each of those methods
 * takes a different input type.
 */
package app.frc.adapters;

import functions.Action1;

import android.view.Surface;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest;
import com.samsung.android.vexfwk.sdk.frcrunner.VexFwkFrcRunner;

public final class FrcRunnerFunction implements Action1 {
    public final int kind;
    public final int width;
    public final int height;
    public final Surface surface;
    public final int mode;
    public final int flags;
    public final float ratio;

    public FrcRunnerFunction(int width, int height, Surface surface, int mode, int flags, float ratio, int kind) {
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.surface = surface;
        this.mode = mode;
        this.flags = flags;
        this.ratio = ratio;
    }

    @Override
    public final Object invoke(Object input) {
        // Kind 0 expects a VexFwkFrcRunner input. Any other kind, including negative values,
        // expects a FenveRiaSessionConfigRequest.Builder, so a mismatched input throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return VexFwkFrcRunner.d(this.width, this.height, this.surface, this.mode, this.flags, this.ratio, (VexFwkFrcRunner) input);
            default:
                return VexFwkFrcRunner.j(this.width, this.height, this.surface, this.mode, this.flags, this.ratio, (FenveRiaSessionConfigRequest.Builder) input);
        }
    }
}
