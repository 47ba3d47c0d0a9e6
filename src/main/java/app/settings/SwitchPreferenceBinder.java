/*
 * Tags a SwitchListPreference with the analytics event id it reports, stored in its buttonId
 * field. Index 0 selects external storage, 1 shot suggestions, 2 high-efficiency video priority,
 * and any other index the watermark screen switch.
 */
package app.settings;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.setting.SwitchListPreference;

/**
 * Assigns a SaLogEventId to a SwitchListPreference, chosen by index.
 */
public final class SwitchPreferenceBinder implements SwitchListBinder {
    @Override
    public void bind(SwitchListPreference preference) {
        // Calling bind again overwrites buttonId, so the last binder applied decides the id.
        switch (this.index) {
            case 0: // Save videos to external storage
                int i1 = PreferenceSettingFragment.INITIAL_VALUE;
                preference.buttonId = SaLogEventId.SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE_SWITCH;
                break;
            case 1: // Intelligent shot suggestions
                int i2 = PreferenceSettingFragment.INITIAL_VALUE;
                preference.buttonId = SaLogEventId.SETTING_INTELLIGENT_SHOT_SUGGESTIONS_SWITCH;
                break;
            case 2: // HEVC priority
                int i3 = PreferenceSettingFragment.INITIAL_VALUE;
                preference.buttonId = SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH;
                break;
            default: // Watermark
                int i4 = PreferenceSettingFragment.INITIAL_VALUE;
                preference.buttonId = SaLogEventId.SETTING_WATERMARK_SCREEN_SWITCH;
                break;
        }
    }

    public final int index;

    /**
     * The index is fixed here, so each preference needs a binder built with its own index.
     */
    public SwitchPreferenceBinder(PreferenceSettingFragment fragment, int index) {
        this.index = index;
    }
}
