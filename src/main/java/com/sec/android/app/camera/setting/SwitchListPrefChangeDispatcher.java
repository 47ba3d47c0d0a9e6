/*
 * Routes a switch-list preference change to one of seven static handlers on
 * PreferenceSettingFragment, choosing the handler by an integer action id. The id is fixed at
 * construction, so each instance serves exactly one preference. When a change arrives, the
 * fragment and the changed preference are passed to the matching handler.
 */
package com.sec.android.app.camera.setting;

public final class SwitchListPrefChangeDispatcher implements PreferenceSettingFragment.SwitchListPrefChangeListener {
    /**
     * Ids 0 to 5 each select one handler, and every other value, negatives included, falls through
     * to the external-storage handler.
     */
    public final int actionId;
    public final PreferenceSettingFragment fragment;

    /**
     * The fragment comes first and the id second.
     */
    public SwitchListPrefChangeDispatcher(PreferenceSettingFragment preferenceSettingFragment, int i) {
        this.actionId = i;
        this.fragment = preferenceSettingFragment;
    }

    @Override
    public final void onSwitchListPreferenceChanged(SwitchListPreference switchListPreference) {
        // For example, actionId 3 calls invokeHdrPreferenceChanged, while 6 or -1 reaches the
        // default case.
        switch (this.actionId) {
            case 0:
                PreferenceSettingFragment.invokeSceneDocumentScanPreferenceChanged(this.fragment,
                        switchListPreference);
                return;
            case 1:
                PreferenceSettingFragment.invokeGuideLinePreferenceChanged(this.fragment, switchListPreference);
                return;
            case 2:
                PreferenceSettingFragment.invokeHeifPreferenceChanged(this.fragment, switchListPreference);
                return;
            case 3:
                PreferenceSettingFragment.invokeHdrPreferenceChanged(this.fragment, switchListPreference);
                return;
            case 4:
                PreferenceSettingFragment.invokeHevcPreferenceChanged(this.fragment, switchListPreference);
                return;
            case 5:
                PreferenceSettingFragment.invokeWatermarkPreferenceChanged(this.fragment, switchListPreference);
                return;
            default:
                PreferenceSettingFragment.invokeSaveToExternalStoragePreferenceChanged(this.fragment,
                        switchListPreference);
                return;
        }
    }
}
