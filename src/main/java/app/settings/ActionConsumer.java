package app.settings;


import androidx.preference.Preference;

import app.camera.command2.FilterCommand;

import com.sec.android.app.camera.setting.SwitchListPreference;

import java.util.function.Consumer;


/**
 * A single Consumer that branches on kind. Target is the object captured at construction and value
 * is the accepted argument. Each kind expects particular types, and a mismatch throws
 * ClassCastException.
 */
public final class ActionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0: target is the fragment and value is the preference it updates. (Kind 1,
                // built only by the other version's PreferenceSettingFragment, stands there.)
                MotionPhotoSettingFragment motionPhotoSettingFragment = (MotionPhotoSettingFragment) target;
                Preference preference = (Preference) value;
                motionPhotoSettingFragment.updatePreferenceAttr(preference);
                return;
            case 3:
                FilterCommand filterCommand = (FilterCommand) target;
                // Kind 3: value must be an Integer, which becomes the filter index.
                Integer index = (Integer) value;
                filterCommand.filterIndex = index;
                return;
            default:
                // Any other kind does nothing.
                return;
        }
    }
}
