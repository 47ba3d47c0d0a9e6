/*
 * Gives a SwitchListPreference of a PreferenceSettingFragment the shared summary color and a
 * SaLogEventId button id, with the kind set at construction choosing the event.
 */
package app.settings;

import androidx.fragment.app.Fragment;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.SwitchListPreference;

public final class SwitchPreferenceStyler implements SwitchListBinder {
    public final int kind;
    public final PreferenceSettingFragment fragment;

    public SwitchPreferenceStyler(PreferenceSettingFragment preferenceSettingFragment, int kind) {
        this.kind = kind;
        this.fragment = preferenceSettingFragment;
    }

    @Override // app.settings.SwitchListBinder
    public final void bind(SwitchListPreference switchListPreference) {
        Fragment preferenceSettingFragment = this.fragment;
        // Both kinds read the color state list from the fragment's activity resources and theme,
        // so the fragment must be attached; kind 0 assigns the guide lines switch event, any other
        // kind the common HDR switch event.
        switch (this.kind) {
            case 0:
                int initialValue = PreferenceSettingFragment.INITIAL_VALUE;
                switchListPreference.seslSetSummaryColor(preferenceSettingFragment.getActivity().getResources().getColorStateList(R.color.summarycolor, preferenceSettingFragment.getActivity().getTheme()));
                switchListPreference.buttonId = SaLogEventId.SETTING_GUIDE_LINES_SWITCH;
                break;
            default:
                int fallbackInitialValue = PreferenceSettingFragment.INITIAL_VALUE;
                switchListPreference.seslSetSummaryColor(preferenceSettingFragment.getActivity().getResources().getColorStateList(R.color.summarycolor, preferenceSettingFragment.getActivity().getTheme()));
                switchListPreference.buttonId = SaLogEventId.SETTING_COMMON_HDR_SWITCH;
                break;
        }
    }
}
