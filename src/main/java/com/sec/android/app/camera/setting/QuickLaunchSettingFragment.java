/*
 * Shows and edits the quick-launch setting kept in the system setting "double_tab_launch", whose
 * values encode both on/off and the chosen button: 1 and 3 count as on, 2 and 3 select the power
 * button, 0 and 1 the home button. The activity's switch bar turns the feature on or off, the two
 * LeftCheckBoxPreferences pick the button, and a ContentObserver registered in onResume and
 * removed in onPause refreshes both when the setting changes. Picking the power button while dark
 * screen is on first asks to turn dark screen off, and an emergency-message notice may follow.
 * Open dialogs are dismissed in onStop.
 */
package com.sec.android.app.camera.setting;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;

public class QuickLaunchSettingFragment extends PreferenceFragment implements LeftCheckBoxPreference.OnClickListener {

    private static final String TAG = "QuickLaunchSettingFragment";
    public static final String KEY_POWER_BUTTON = "power_button";
    public static final String KEY_HOME_BUTTON = "home_button";

    private LeftCheckBoxPreference mPowerButton;
    private LeftCheckBoxPreference mHomeButton;
    /**
     * At most one of each dialog is held; showing a new one dismisses the previous one, and onStop
     * dismisses and clears both.
     */
    private AlertDialog mDarkScreenTurnOffDialog = null;
    private AlertDialog mSendSOSMessageNoticeDialog = null;
    /**
     * Switch bar view belonging to CameraSettingActivity, not to this fragment, so onDestroyView
     * detaches the listener and hides it again.
     */
    private RelativeLayout mSwitchBar;

    public static QuickLaunchSettingFragment newInstance() {
        QuickLaunchSettingFragment fragment = new QuickLaunchSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be a CameraSettingActivity.
        final CameraSettingActivity activity = (CameraSettingActivity) getActivity();
        mSwitchBar = activity.getSwitchBar();
        final Switch switchView = (Switch) mSwitchBar.findViewById(R.id.switch_button);

        // Tapping anywhere on the bar flips the switch, which fires the checked-change listener,
        // so both the bar and the switch reach handleSwitchBarClickEvent.
        mSwitchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchView.setChecked(!switchView.isChecked());
            }
        });

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleSwitchBarClickEvent(isChecked);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.Title_QuickShot));

        // Preferences must be inflated before findPreference; the XML keys have to match
        // KEY_POWER_BUTTON and KEY_HOME_BUTTON.
        addPreferencesFromResource(R.xml.quick_launch);
        mPowerButton = (LeftCheckBoxPreference) findPreference(KEY_POWER_BUTTON);
        mHomeButton = (LeftCheckBoxPreference) findPreference(KEY_HOME_BUTTON);
        mPowerButton.setOnClickListener(this);
        mHomeButton.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener before hiding the bar stops later toggles of the shared bar from
        // writing this fragment's setting.
        if (mSwitchBar != null) {
            Switch switchView = (Switch) mSwitchBar.findViewById(R.id.switch_button);
            switchView.setOnCheckedChangeListener(null);
            mSwitchBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (QuickCameraObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(QuickCameraObserver);
        }
    }

    @Override
    public void onRadioButtonClicked(LeftCheckBoxPreference emiter) {
        // Power button: with dark screen on, nothing is written here; only the dialog's positive
        // button writes 3. Otherwise 3 (on, power) is written. Home button writes 1 (on, home).
        if (emiter.getKey().equals(KEY_POWER_BUTTON)) {
            if (SystemSettingsUtil.isDarkScreen(getContext())) {
                darkScreenTurnOffPopup();
            } else {
                if (SystemSettingsUtil.isSendEmergencyMessageEnabled(getContext())) {
                    sendSOSMessageNoticePopup();
                }
                updateRadioButtons(emiter.getKey());
                Settings.System.putInt(getActivity().getContentResolver(), "double_tab_launch", 3);
            }
        } else {
            updateRadioButtons(emiter.getKey());
            Settings.System.putInt(getActivity().getContentResolver(), "double_tab_launch", 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int quick_settings_option = getQuickLaunch();
        // The radio rows are enabled only while the feature is on, i.e. for values 1 or 3.
        Boolean is_quick_launch_on = (quick_settings_option == 3) || (quick_settings_option == 1);
        if (mSwitchBar != null) {
            mSwitchBar.setVisibility(View.VISIBLE);
            updateSwitchBar();
        }
        mHomeButton.setEnabled(is_quick_launch_on);
        mPowerButton.setEnabled(is_quick_launch_on);
        // Values 3 and 2 check the power button, any other value checks home; for example, 2
        // leaves both rows disabled with power checked.
        if (quick_settings_option == 3 || quick_settings_option == 2) {
            updateRadioButtons(KEY_POWER_BUTTON);
        } else {
            updateRadioButtons(KEY_HOME_BUTTON);
        }

        // Registration here pairs with the unregister in onPause, so updates arrive only while the
        // fragment is resumed.
        if (QuickCameraObserver != null) {
            getActivity().getContentResolver().registerContentObserver(
                    Settings.System.getUriFor("double_tab_launch"), true, QuickCameraObserver);
        }
    }

    @Override
    public void onStop() {
        if (mDarkScreenTurnOffDialog != null) {
            mDarkScreenTurnOffDialog.dismiss();
            mDarkScreenTurnOffDialog = null;
        }
        if (mSendSOSMessageNoticeDialog != null) {
            mSendSOSMessageNoticeDialog.dismiss();
            mSendSOSMessageNoticeDialog = null;
        }
        super.onStop();
    }

    private void darkScreenTurnOffPopup() {
        if (mDarkScreenTurnOffDialog != null) {
            mDarkScreenTurnOffDialog.dismiss();
            mDarkScreenTurnOffDialog = null;
        }

        // Title and message are formatted with the dark screen and quick shot string resources
        // inserted.
        String popup_title = getString(R.string.turn_off_dark_screen_dialog_title, getResources().getString(R.string.dark_screen));
        String popup_msg = getString(R.string.turn_off_dark_screen_dialog_message, getResources().getString(R.string.Title_QuickShot), getResources().getString(R.string.dark_screen));
        mDarkScreenTurnOffDialog = new AlertDialog.Builder(getActivity())
                .setTitle(popup_title)
                .setMessage(popup_msg)
                .setPositiveButton(getActivity().getString(R.string.turnoff_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The writes happen only if a fragment is found under the tag
                                // "QUICKLAUNCH_FRAGMENT": dark screen is switched off first, then
                                // quick launch set to on with the power button.
                                QuickLaunchSettingFragment mQuickLaunchSettingsFragment = (QuickLaunchSettingFragment) getFragmentManager().findFragmentByTag("QUICKLAUNCH_FRAGMENT");
                                if (mQuickLaunchSettingsFragment != null) {
                                    Settings.System.putInt(getActivity().getContentResolver(), "lcd_curtain", 0);
                                    Settings.System.putInt(getActivity().getContentResolver(), "double_tab_launch", 3);
                                }
                                if (SystemSettingsUtil.isSendEmergencyMessageEnabled(getContext())) {
                                    sendSOSMessageNoticePopup();
                                }
                            }
                        })
                .setNegativeButton(getActivity().getString(R.string.cancel), null)
                .setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            // Runs after either button or any other dismissal. If the user
                            // cancelled, the stored value is still 2, so updateSwitchBar turns the
                            // switch back off; that fires handleSwitchBarClickEvent(false), which
                            // finds nothing to change and writes nothing.
                            public void onDismiss(DialogInterface dialog) {
                                QuickLaunchSettingFragment mQuickLaunchSettingsFragment = (QuickLaunchSettingFragment) getFragmentManager().findFragmentByTag("QUICKLAUNCH_FRAGMENT");
                                mQuickLaunchSettingsFragment.updateSwitchBar();
                            }
                        })
                .show();
    }

    private int getQuickLaunch() {
        // A missing setting reads as 3, i.e. on with the power button.
        return Settings.System.getInt(getActivity().getContentResolver(), "double_tab_launch", 3);
    }

    /**
     * Updates the bar text, then maps the stored value by the new switch state: on turns 0 into 1
     * and 2 into 3, off turns 1 into 0 and 3 into 2. Other pairs keep the value, and the setting
     * is written only when it changed. Turning on from 2 while dark screen is on shows the dark
     * screen dialog instead of writing, leaving the value at 2.
     */
    private void handleSwitchBarClickEvent(boolean switchbar_state) {
        SemLog.v(TAG, "handleSwitchBarClickEvent: " + switchbar_state);
        TextView switchBarText = (TextView) mSwitchBar.findViewById(R.id.switch_text);
        switchBarText.setText(switchbar_state ? getResources().getString(R.string.OPTION_ON) : getResources().getString(R.string.OPTION_OFF));
        switchBarText.setAllCaps(true);

        int mQuickLaunchSettings;
        int current_value;
        current_value = getQuickLaunch();
        mQuickLaunchSettings = current_value;

        if (switchbar_state && current_value == 2 && SystemSettingsUtil.isDarkScreen(getContext())) {
            darkScreenTurnOffPopup();
        } else {
            if (switchbar_state && current_value == 2 && SystemSettingsUtil.isSendEmergencyMessageEnabled(getContext())) {
                sendSOSMessageNoticePopup();
            }
            if (switchbar_state && current_value == 0) {
                mQuickLaunchSettings = 1;
            } else if (switchbar_state == false && current_value == 1) {
                mQuickLaunchSettings = 0;
            } else if (switchbar_state && current_value == 2) {
                mQuickLaunchSettings = 3;
            } else if (switchbar_state == false && current_value == 3) {
                mQuickLaunchSettings = 2;
            }

            if (current_value != mQuickLaunchSettings) {
                Settings.System.putInt(getActivity().getContentResolver(), "double_tab_launch", mQuickLaunchSettings);
            }
        }
    }

    /**
     * Also fires for this fragment's own writes. Values 0 and 2 only disable the radio rows and
     * keep the current selection; 1 and 3 enable them and check home or power.
     */
    private ContentObserver QuickCameraObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {

            // A change can arrive after the fragment has left its activity, when getQuickLaunch
            // would have no content resolver to use.
            if (getActivity() == null) {
                SemLog.v(TAG, "Camera Activity is null.");
            } else {
                int current_quick_launch_value = getQuickLaunch();
                Boolean is_new_quick_launch_on = (current_quick_launch_value == 1) || (current_quick_launch_value == 3);
                mPowerButton.setEnabled(is_new_quick_launch_on);
                mHomeButton.setEnabled(is_new_quick_launch_on);
                if (current_quick_launch_value == 1) {
                    updateRadioButtons(KEY_HOME_BUTTON);
                } else if (current_quick_launch_value == 3) {
                    updateRadioButtons(KEY_POWER_BUTTON);
                }
            }
        }
    };

    /**
     * Replaces any open notice with a new one that has only an OK button and no action.
     */
    private void sendSOSMessageNoticePopup() {
        if (mSendSOSMessageNoticeDialog != null) {
            mSendSOSMessageNoticeDialog.dismiss();
            mSendSOSMessageNoticeDialog = null;
        }

        mSendSOSMessageNoticeDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.send_sos_message_notice_dialog_message)
                .setPositiveButton(getActivity().getString(android.R.string.ok), null).show();
    }

    private void setActionBarTitle(String mTitleText) {
        ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setTitle(mTitleText);
    }

    private void updateRadioButtons(String key) {
        // The literals equal KEY_POWER_BUTTON and KEY_HOME_BUTTON; any other key leaves both rows
        // unchanged.
        if (key.equals("power_button")) {
            mHomeButton.setChecked(false);
            mPowerButton.setChecked(true);
        } else if (key.equals("home_button")) {
            mHomeButton.setChecked(true);
            mPowerButton.setChecked(false);
        }
    }

    /**
     * Rebuilds the switch and its text from the stored value. Because the switch shows on exactly
     * for 1 or 3, the checked-change it may trigger reaches handleSwitchBarClickEvent with a state
     * that maps to the same value, so nothing is written.
     */
    private void updateSwitchBar() {
        Boolean is_quick_launch_on;
        if ((getQuickLaunch() == 1) || (getQuickLaunch() == 3)) {
            is_quick_launch_on = true;
        } else {
            is_quick_launch_on = false;
        }

        Switch switch_v = (Switch) mSwitchBar.findViewById(R.id.switch_button);
        switch_v.setChecked(is_quick_launch_on);
        TextView switchBarText = (TextView) mSwitchBar.findViewById(R.id.switch_text);
        switchBarText.setText(is_quick_launch_on ? getResources().getString(R.string.OPTION_ON) : getResources().getString(R.string.OPTION_OFF));
        switchBarText.setAllCaps(true);
    }

}
