/*
 * Adapts a PreferenceSettingFragment and a mode into a Consumer of CameraSettings.Key: mode 0
 * calls invokeDimChangedUnregistration for the key, and any other mode calls
 * invokeDimChangedRegistration.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class SettingKeyConsumer2 implements Consumer {
    public final int mode;
    public final PreferenceSettingFragment fragment;

    public SettingKeyConsumer2(PreferenceSettingFragment fragment, int mode) {

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object key) {
        int mode2 = this.mode;
        PreferenceSettingFragment fragment2 = this.fragment;
        // The raw Consumer takes Object, so an argument of any other type throws
        // ClassCastException.
        CameraSettings.Key key2 = (CameraSettings.Key) key;
        switch (mode2) {
            case 0:
                PreferenceSettingFragment.invokeDimChangedUnregistration(fragment2, key2);
                return;
            // Every non-zero mode, not just 1, registers.
            default:
                PreferenceSettingFragment.invokeDimChangedRegistration(fragment2, key2);
                return;
        }
    }
}
