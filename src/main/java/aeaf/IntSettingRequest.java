/*
 * Applies one of three integer-driven updates to a capture request builder, chosen by kind, using
 * the two values passed at construction. apply returns true on every path.
 */
package aeaf;

import androidx.compose.remote.core.operations.a_2;

import com.samsung.android.camera.core2.MakerPublicKey;

import aeaf.RequestSettingsApplier;
import com.samsung.android.camera.core2.device.CamDeviceCaptureRequestGroup.CaptureRequestBuilder;

public final class IntSettingRequest implements RequestSettingsApplier {
    public final int kind;
    public final int primary;
    public final int secondary;

    /**
     * Mind the argument order: the third parameter becomes kind, while the first two become
     * primary and secondary.
     */
    public IntSettingRequest(int i, int i2, int i3) {
        this.kind = i3;
        this.primary = i;
        this.secondary = i2;
    }

    @Override
    public final boolean apply(CaptureRequestBuilder captureRequestBuilder) {
        int i = 0;
        switch (this.kind) {
            case 1:
                // H0 is written only when it differs from primary, while J0 and F0 are always
                // overwritten with secondary.
                if (!captureRequestBuilder.isSettingEqual(MakerPublicKey.H0, this.primary)) {
                    captureRequestBuilder.setSetting(MakerPublicKey.H0, this.primary);
                }
                captureRequestBuilder.setSetting(MakerPublicKey.J0, this.secondary);
                captureRequestBuilder.setSetting(MakerPublicKey.F0, this.secondary);
                return true;
            case 0:
                captureRequestBuilder.setSetting(MakerPublicKey.Q, this.primary);
                // t0 is written only when primary is 1; for any other primary it keeps whatever
                // value the builder already held.
                if (this.primary == 1) {
                    captureRequestBuilder.setSetting(MakerPublicKey.t0, this.secondary);
                }
                return true;
            default:
                // Collapses the pair into a flag: both equal to 1 gives 1, and any other pair,
                // such as 1 and 0, gives 0. That flag is logged and then written to y0.
                if (this.primary == 1 && this.secondary == 1) {
                    i = 1;
                }
                a_2.logDebugInt(i, "resetFlipMode : ", "RecordingManager");
                captureRequestBuilder.setSetting(MakerPublicKey.y0, i);
                return true;
        }
    }
}
