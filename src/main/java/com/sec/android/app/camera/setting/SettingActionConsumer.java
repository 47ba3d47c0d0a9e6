/*
 * Passes the object given to accept to one static helper of a settings fragment or activity, the
 * helper being chosen by an integer id fixed at construction. The class implements the raw
 * Consumer type, so the argument arrives as Object and is cast to the type that id expects; an
 * object of the wrong type throws ClassCastException. An instance only reads its final id, so it
 * can be reused for any number of accept calls.
 */
package com.sec.android.app.camera.setting;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;


import java.util.function.Consumer;

public final class SettingActionConsumer implements Consumer {
    /**
     * Decides the expected argument type: id 0 and the default branch take a SettingListView, id 8
     * a RecyclerView, and ids 1 to 7 and 9 to 0x14 a Preference.
     */
    public final int actionId;

    public SettingActionConsumer(int actionId) {
        this.actionId = actionId;
    }

        @Override
        public final void accept(Object parameter) {
            switch (actionId) {
                case 0:
                    // Id 0 and the default branch take the same argument type but call helpers on
                    // different activities.
                    SubPageRadioListActivity.clearRecyclerAdapter((SettingListView) parameter);
                    break;
                case 1:
                    AdvancedIntelligentOptionsFragment.clearPreferenceChangeListenerOf((Preference) parameter);
                     break;
                case 2:
                    AdvancedIntelligentOptionsFragment.clearPreferenceClickListenerOf((Preference) parameter);
                     break;
                case 3:
                    AdvancedRecordingOptionsFragment.clearClickListener((Preference) parameter);
                     break;
                case 4:
                    AdvancedRecordingOptionsFragment.clearChangeListener((Preference) parameter);
                     break;
                case 5:
                    ApvFragment.clearPreferenceChangeListener((Preference) parameter);
                     break;
                case 6:
                    AudioFragment.clearPreferenceListener((Preference) parameter);
                     break;
                case 7:
                    DocumentFragment.clearPreferenceChangeListener((Preference) parameter);
                     break;
                case 8:
                    // Id 8 is the only case that casts to RecyclerView.
                    HighEfficiencyVideoActivity.clearRecyclerAdapter((RecyclerView) parameter);
                     break;
                case 9:
                    LogFragment.clearPreferenceChangeListener((Preference) parameter);
                     break;
                // Ids run without gaps from 0 to 0x14; from here on they are written in hex.
                case 0xa:
                    MotionPhotoFragment.clearPreferenceClickListener((Preference) parameter);
                     break;
                case 0xb:
                    PreferenceSettingFragment.clearPreferenceClickListener((Preference) parameter);
                     break;
                case 0xc:
                    PreferenceSettingFragment.clearPreferenceChangeListener((Preference) parameter);
                     break;
                case 0xd:
                    SaveOptionsFragment.clearPreferenceClickListener((Preference) parameter);
                     break;
                case 0xe:
                    SaveOptionsFragment.clearPreferenceChangeListener((Preference) parameter);
                     break;
                case 0xf:
                    ScanFragment.clearPreferenceClickListener((Preference) parameter);
                     break;
                case 0x10:
                    ScanFragment.clearPreferenceChangeListener((Preference) parameter);
                     break;
                case 0x11:
                    ScanResolutionOptionsFragment.clearPreferenceChangeListener((Preference) parameter);
                     break;
                case 0x12:
                    ScanResolutionOptionsFragment.clearPreferenceClickListener((Preference) parameter);
                     break;
                case 0x13:
                    SettingsToKeepFragment.clearPreferenceChangeListener((Preference) parameter);
                     break;
                case 0x14:
                    ShootingMethodFragment.clearPreferenceChangeListener((Preference) parameter);
                     break;
                // Every id not listed above, including negative ids and ids above 0x14, lands here
                // and has its argument cast to SettingListView.
                default:
                    WidgetStartingModeActivity.clearListAdapter((SettingListView) parameter);
            }
        }

    }
