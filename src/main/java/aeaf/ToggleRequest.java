/*
 * Keeps the f and l keys of a capture request in step, turning both on or both off depending on
 * kind; apply returns true only when it writes them.
 */
package aeaf;

import com.samsung.android.camera.core2.MakerPublicKey;

import aeaf.RequestSettingsApplier;
import com.samsung.android.camera.core2.device.CamDeviceCaptureRequestGroup.CaptureRequestBuilder;

public final class ToggleRequest implements RequestSettingsApplier {
    // 0 switches both keys on when either is off; any other value switches both off when either is on
    public final int kind;

    public ToggleRequest(int i) {
        this.kind = i;
    }

    @Override
    public final boolean apply(CaptureRequestBuilder builder) {
        switch (this.kind) {
            default:
                // Returns false and leaves the builder untouched when neither key equals true. If
                // either one does, for example f false and l true, both are set to false.
                if (!builder.isSettingEqual(MakerPublicKey.f, true) && !builder.isSettingEqual(MakerPublicKey.l, true)) {
                    return false;
                }
                builder.setSetting(MakerPublicKey.f, false);
                builder.setSetting(MakerPublicKey.l, false);
                return true;
            case 0:
                // Mirror of the other case: it returns false when neither key equals false. With f
                // true and l false, both are written as true.
                if (!builder.isSettingEqual(MakerPublicKey.f, false) && !builder.isSettingEqual(MakerPublicKey.l, false)) {
                    return false;
                }
                builder.setSetting(MakerPublicKey.f, true);
                builder.setSetting(MakerPublicKey.l, true);
                return true;
        }
    }
}
