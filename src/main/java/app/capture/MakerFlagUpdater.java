/*
 * Sets or clears one bit of the maker CONTROL_FLAGS capture setting, choosing the bit by variant.
 */
package app.capture;

import android.hardware.camera2.CaptureRequest;

import app.camera.control.SettingFilter;
import app.camera.maker.MakerPublicSettings;
import com.samsung.android.camera.core2.MakerPublicKey;

public final class MakerFlagUpdater implements SettingFilter {
    public final int variant;
    public final boolean enabled;

    public MakerFlagUpdater(boolean enabled, int i) {
        this.variant = i;
        this.enabled = enabled;
    }

    @Override
    public final boolean matches(MakerPublicSettings makerPublicSettings) {
        switch (this.variant) {
            default: {
                CaptureRequest.Key key = MakerPublicKey.CONTROL_FLAGS;
                Integer num = (Integer) makerPublicSettings.maker.getPublicSetting(key);
                // A missing setting is treated as 0.
                int i = 0;
                if (num != null) {
                    i = num.intValue();
                }
                // Variant 0 uses bit 16 and any other variant uses bit 4. Example: flags of 5 with
                // variant 0 enabled give 5 | 16 = 21, and flags of 5 with variant 1 disabled give
                // 5 & ~4 = 1.
                int bit = this.variant == 0 ? 16 : 4;
                makerPublicSettings.setSetting(key, Integer.valueOf(this.enabled ? i | bit : i & ~bit));
                // Always reports a match after writing the setting.
                return true;
            }
        }
    }
}
