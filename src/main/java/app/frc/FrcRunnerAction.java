/*
 * Keeps a fixed set of session parameters and, on each invoke, passes them together with the
 * argument to one of two static VexFwkFrcRunner calls chosen by mode. The result of that call is
 * returned unchanged, and the fields are final, so one instance always makes the same choice.
 */
package app.frc;

import android.view.Surface;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest;
import com.samsung.android.vexfwk.sdk.frcrunner.VexFwkFrcRunner;

import functions.FloatConsumer;

/**
 *  Calls VexFwkFrcRunner with the stored session parameters.
 *  The mode selects whether the argument is a runner or a session config builder.
 */
public final class FrcRunnerAction implements FloatConsumer {
    public final int mode;
    public final int width, height, sessionType, sessionFlags;
    public final float scale;
    public final Surface surface;

    public FrcRunnerAction(int width, int height, Surface surface, int sessionType,
                           int sessionFlags, float scale, int mode) {
        this.mode = mode;  // Specify frc runner action mode
        this.width = width;
        this.height = height;
        this.surface = surface;
        this.sessionType = sessionType;
        this.sessionFlags = sessionFlags;
        this.scale = scale;
    }

    @Override
    public Object invoke(final Object argument) {
        // Mode 0 expects a VexFwkFrcRunner argument; every other value expects a
        // FenveRiaSessionConfigRequest.Builder, and an argument of the wrong type fails the cast
        // with ClassCastException.
        switch (mode) {
            case 0:
                return VexFwkFrcRunner.d(
                        width, height, surface, sessionType, sessionFlags, scale, (VexFwkFrcRunner) argument);
            default:
                return VexFwkFrcRunner.i(
                        width, height, surface, sessionType, sessionFlags, scale,
                        (FenveRiaSessionConfigRequest.Builder) argument);
        }
    }
}
