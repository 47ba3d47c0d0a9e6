/*
 * Builds and maintains the camera settings screen from preference XML, choosing a global, rear or
 * front layout, then pruning entries, adding a help entry and wiring summaries and listeners. The
 * host passes a CameraSettings and a MenuDimController as arguments; when both are absent the
 * fragment runs in system-settings mode and skips per-camera state. A boolean dim array copied
 * from the controller decides which preferences are disabled, and refreshMenu re-reads it after
 * any change that alters dimming. Changes flow through one shared listener that updates summaries,
 * writes the quick-launch system setting, starts location permission requests or dialogs, and
 * broadcasts logging values. Dialogs are tracked in the fragment manager with their numeric id as
 * the tag.
 */
package com.sec.android.app.camera;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.util.Log;

import com.sec.android.app.CscFeature;
import com.sec.android.app.IWSpeechRecognizer.BargeInRecognizer;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;

import java.lang.reflect.Field;
import java.util.HashMap;

public class PreferenceSettingFragment extends PreferenceFragment {

    /**
     * Argument keys under which newInstance stores the settings object and the dim controller;
     * onCreate reads them back under the same keys.
     */
    private static final String CAMERA_SETTING = "setting";
    private static final String CAMERA_DIM = "camera";
    protected static final String LIST_KEY_FOR_CAMERA_RESOLUTION = "camera_resolution";
    protected static final String LIST_KEY_FOR_CAMCORDER_RESOLUTION = "camcorder_resolution";
    private static final String TAG = "PreferenceSettingFragment";

    /**
     * True when neither argument was supplied. In that case the global layout is used, setDim does
     * nothing, and initialize rebuilds the screen on every start.
     */
    private boolean mIsFromSystemSetting = false;
    /**
     * Set from the result of initialize in each onStart. A false result leaves it false, so the
     * next start tries again.
     */
    private boolean mIsInitialized = false;
    private CameraSettings mCameraSettings;
    private MenuDimController mMenuDimController;
    /**
     * Snapshot of the controller's dim flags, 53 entries. It stays null without a controller, and
     * every dim step checks for that.
     */
    private boolean[] mDimArray;

    // Maps a preference key to its index in the dim array.
    private static HashMap<String, Integer> mDimHashMap = new HashMap<String, Integer>() {
        {
            put(LIST_KEY_FOR_CAMERA_RESOLUTION, 17);
            put(LIST_KEY_FOR_CAMCORDER_RESOLUTION, 26);
            put("pref_camera_detection_mode_key", 40);
            put("pref_camcorder_antishake_key", 30);
            put("pref_setup_self_flip_key", 28);
            put("pref_setup_guideline_key", 22);
            put("pref_setup_object_priveza_key", 41);
            put("pref_setup_gps_key", 35);
            put("pref_setup_storage_key", 21);
            put("pref_setup_review_key", 20);
            put("pref_setup_voice_control_key", 33);
            // Both voice control keys share index 33, so the rear and front entries are dimmed by
            // the same flag.
            put("pref_setup_voice_control_front_key", 33);
            put("pref_camera_quick_shot", 45);
            put("pref_camera_volume_key_as", 46);
            put("pref_camera_shuttersound_key", 27);
            put("pref_camera_fullpreview_key", 38);
            put("pref_camera_picture_format", 48);
            put("pref_camera_help", 49);
            put("pref_camera_qrcode_detection", 50);
        }
    };

    /**
     * Packs both objects as parcelables into the argument bundle. Passing null for both selects
     * system-settings mode in onCreate.
     */
    public static PreferenceSettingFragment newInstance(CameraSettings cameraSettings,
            MenuDimController menuDimController) {
        PreferenceSettingFragment fragmentInstance = new PreferenceSettingFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(CAMERA_SETTING, cameraSettings);
        arg.putParcelable(CAMERA_DIM, menuDimController);
        fragmentInstance.setArguments(arg);
        return fragmentInstance;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so initialize itself decides whether the screen
        // needs building again.
        mIsInitialized = initialize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCameraSettings = getArguments().getParcelable(CAMERA_SETTING);
        mMenuDimController = getArguments().getParcelable(CAMERA_DIM);

        // Only the case where both are null counts as system settings. One null with the other set
        // still falls into camera mode.
        if (mCameraSettings == null && mMenuDimController == null) {
            mIsFromSystemSetting = true;
        }

        if (mMenuDimController != null) {
            // getDimArray fills an array the caller supplies, so the array must be allocated
            // first. getDim range-checks its indices against this length.
            mDimArray = new boolean[53];
            mMenuDimController.getDimArray(mDimArray);
        }
    }

    /**
     * Returns true when the screen is ready. The first call loads one XML layout. Later calls in
     * camera mode stop early, while system-settings mode clears and reloads the global layout each
     * time, so every step below runs again on a fresh screen.
     */
    private boolean initialize() {

        if (!mIsInitialized) {
            if (mIsFromSystemSetting) {
                this.addPreferencesFromResource(R.xml.setting_global);
            } else if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                this.addPreferencesFromResource(R.xml.setting_back);
            } else if (mCameraSettings.isFrontCamera() || mCameraSettings.isDualFrontCamera()) {
                this.addPreferencesFromResource(R.xml.setting_front);
            } else {
                Log.e(TAG, "Preference is not available");
                return false;
            }
        } else if (mIsFromSystemSetting) {
            getPreferenceScreen().removeAll();
            this.addPreferencesFromResource(R.xml.setting_global);
        }

        if (mIsInitialized && !mIsFromSystemSetting) {
            // Already set up with a camera-specific screen; nothing to rebuild.
            return true;
        }

        // This guard is needed because every following step reads the root screen.
        if (getPreferenceScreen() == null) {
            Log.secV(TAG, "return : getPreferenceScreen is null");
            return false;
        }

        // The shutter sound entry stays only when the feature switch named here is enabled. The
        // three removals below happen whenever those entries exist in the loaded layout.
        if (!CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu")
                && findPreference("pref_camera_shuttersound_key") != null) {
            getPreferenceScreen().removePreference(findPreference("pref_camera_shuttersound_key"));
        }

        if (findPreference("pref_camera_fullpreview_key") != null) {
            getPreferenceScreen().removePreference(findPreference("pref_camera_fullpreview_key"));
        }

        if (findPreference("pref_camera_picture_format") != null) {
            getPreferenceScreen().removePreference(findPreference("pref_camera_picture_format"));
        }

        if (findPreference("pref_camera_qrcode_detection") != null) {
            getPreferenceScreen().removePreference(findPreference("pref_camera_qrcode_detection"));
        }

        // The help entry is added at the end of the screen only when the help package is both
        // installed and enabled, so the loop below also visits it. Its key is in the dim map at
        // index 49.
        if (Util.isPkgExist(getActivity(), "com.samsung.helphub")
                && Util.isPkgEnabled(getActivity(), "com.samsung.helphub")) {
            Preference helpPreference = new Preference(getActivity());
            helpPreference.setTitle(R.string.Title_Help);
            helpPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Camera.showHelpHub(getActivity());
                    // Returning false lets the normal click handling continue after the help
                    // screen is launched.
                    return false;
                }
            });
            helpPreference.setKey("pref_camera_help");
            getPreferenceScreen().addPreference(helpPreference);
        }

        // A single pass over the direct children of the root screen. It applies dim state, then
        // sets summaries, listeners and spoken descriptions by type and key. Entries nested inside
        // a category are not visited by this loop.
        for (int index = 0; index < getPreferenceScreen().getPreferenceCount(); index++) {
            Preference preference = getPreferenceScreen().getPreference(index);
            String key = preference.getKey();
            // setDim also copies a switch's checked state from the camera settings, so it runs
            // before the summaries below are set.
            if (mDimArray != null) {
                setDim(preference.getKey());
            }

            if (preference instanceof ListPreference) {
                ListPreference listPref = (ListPreference) preference;
                // getEntry gives the label of the stored value, so the summary shows the current
                // choice. The shared listener keeps it updated after that.
                listPref.setSummary(listPref.getEntry());
                preference.setOnPreferenceChangeListener(onSettingChangeListener);
            }

            if (preference instanceof SwitchPreference) {
                preference.setOnPreferenceChangeListener(onSettingChangeListener);

                if (preference.getKey().equals("pref_camera_detection_mode_key")) {
                    preference.setSummary(getString(R.string.gesture_control_summary));
                }
                if (preference.getKey().equals("pref_setup_object_priveza_key")) {
                    preference.setSummary(getString(R.string.tracking_af_summary));
                }
                if (preference.getKey().equals("pref_camera_quick_shot")) {
                    preference.setSummary(getString(R.string.quick_launch_only_message));
                    // Only the owner user reads the system value, and a missing value defaults to
                    // 1, so the switch shows checked until the value is set to 0. Other users see
                    // the switch disabled and unchecked.
                    if (Util.isOwner()) {
                        ((SwitchPreference) preference)
                                .setChecked(Settings.System.getInt(getActivity().getContentResolver(),
                                    "double_tab_launch", 1) == 0 ? false : true);
                    } else {
                        preference.setEnabled(false);
                        ((SwitchPreference) preference).setChecked(false);
                    }
                }
                if (preference.getKey().equals("pref_setup_review_key")) {
                    preference.setSummary(getString(R.string.review_summary));
                }
                if (preference.getKey().equals("pref_camera_picture_format")) {
                    preference.setSummary(getString(R.string.save_as_raw_file_description));
                }
                if (preference.getKey().equals("pref_setup_voice_control_key")
                        || preference.getKey().equals("pref_setup_voice_control_front_key")) {
                    String[] bargeInCmdString = null;

                    BargeInRecognizer mBargeInRecognizer = new BargeInRecognizer();
                    // Asks the recognizer for its command strings with argument 7 and builds the
                    // summary from the first five. If it returns null, the summary from the layout
                    // is kept.
                    bargeInCmdString = mBargeInRecognizer.getBargeInCmdStringArray(7);
                    if (bargeInCmdString != null)
                        preference.setSummary(getString(R.string.voice_control_summary, bargeInCmdString[0],
                                bargeInCmdString[1], bargeInCmdString[2], bargeInCmdString[3], bargeInCmdString[4]));

                }
            } else if (preference instanceof SpinnerPreference) {
                // Spinner entries only get the summary color here; refreshMenu later syncs their
                // selection.
                preference.setTwSummaryColorToColorPrimaryDark(true);
            }

            // Reset is matched by its title resource rather than by a key. Its enabled state reads
            // dim index 44 directly, not through the dim map.
            if (preference.getTitleRes() == R.string.reset_title) {
                if (mDimArray != null) {
                    preference.setEnabled(!getDim(44));
                }

                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Opens dialog 407, which onStop dismisses again.
                        showCameraDialog(407);
                        return false;
                    }
                });
            }

            // Resolution entries open a list fragment in the host instead of an inline list. These
            // steps cast the activity to CameraSettingActivity, so in camera mode the fragment has
            // to be hosted by that activity.
            if (key != null && key.equals(LIST_KEY_FOR_CAMERA_RESOLUTION)) {
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    preference.setTitleDescription(getString(R.string.Title_Rear_CameraResolution_TTS));
                } else {
                    preference.setTitleDescription(getString(R.string.Title_Front_CameraResolution_TTS));
                }
                preference
                        .setSummary(CameraResolution.getPictureSizeFullString(mCameraSettings.getCameraResolution()));
                // The trailing 0 for photo matches the index passed to onLaunchListFragment below;
                // the video entry uses 1 in both places.
                preference.setSummaryDescription(((CameraSettingActivity) getActivity())
                        .getResolutionStringForTTS(mCameraSettings.getCameraResolution(), 0));

                preference.setTwSummaryColorToColorPrimaryDark(true);
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {

                        ((CameraSettingActivity) getActivity()).onLaunchListFragment(0);

                        return false;
                    }
                });
            }

            if (key != null && key.equals(LIST_KEY_FOR_CAMCORDER_RESOLUTION)) {
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    preference.setTitleDescription(getString(R.string.Title_Rear_CamcorderResolution_TTS));
                } else {
                    preference.setTitleDescription(getString(R.string.Title_Front_CamcorderResolution_TTS));
                }

                // Attach modes 4 and 8 show the summary for resolution id 19. Modes 5 and 7 show
                // the id looked up for 640x480. Any other mode shows the stored camcorder
                // resolution, and only that case sets a spoken description.
                if (mCameraSettings.getAttachMode() == 4 || mCameraSettings.getAttachMode() == 8) {
                        preference.setSummary(CameraResolution.getVidoSizeFullString(19));
                } else if (mCameraSettings.getAttachMode() == 5
                        || mCameraSettings.getAttachMode() == 7) {
                    preference.setSummary(CameraResolution.getVidoSizeFullString(CameraResolution.getResolutionID("640x480")));
                } else {
                    preference.setSummary(CameraResolution
                            .getVidoSizeFullString(mCameraSettings.getCamcorderResolution()));
                    preference.setSummaryDescription(((CameraSettingActivity) getActivity())
                            .getResolutionStringForTTS(mCameraSettings.getCamcorderResolution(), 1));
                }

                preference.setTwSummaryColorToColorPrimaryDark(true);
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        ((CameraSettingActivity) getActivity()).onLaunchListFragment(1);

                        return false;
                    }
                });
            }
        }

        return true;
    }

    /**
     * Shared by every list and switch entry wired in initialize. It always returns true, so the
     * framework stores each new value after the side effects below have run.
     */
    private Preference.OnPreferenceChangeListener onSettingChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The value is converted to a string before the type checks so the logging step at the
            // end can send it for both switches and lists, for example "true" for a switch.
            String mNewValueString = newValue.toString();
            String mKey = preference.getKey();

            if (preference instanceof SwitchPreference) {
                Boolean isChecked = (Boolean) newValue;

                // Only turning location on triggers checks. With a network provider enabled, a
                // permission activity is started with request code 2028 and one of two dialog ids:
                // 416 when Util.isChinaFeature is true, otherwise 415. If that start returns
                // false, the matching dialog is shown directly. Without a network provider, dialog
                // 414 is shown. Turning location off does nothing here.
                if (mKey.equals("pref_setup_gps_key")) {
                    if (isChecked) {
                        if (((CameraSettingActivity) getActivity()).isNetworkProviderEnabled()) {
                            if (Util.isChinaFeature()) {
                                if (!PermissionUtils
                                        .startLocationPermissionActivity((CameraSettingActivity) getActivity(),
                                                416,
                                                2028)) {
                                    showCameraDialog(416);
                                }
                            } else {
                                if (!PermissionUtils
                                        .startLocationPermissionActivity((CameraSettingActivity) getActivity(),
                                                415,
                                                2028)) {
                                    showCameraDialog(415);
                                }
                            }
                        } else {
                            showCameraDialog(414);
                        }
                    }
                } else if (mKey.equals("pref_camcorder_antishake_key")) {
                    if (isChecked) {

                    }
                } else if (mKey.equals("pref_setup_object_priveza_key")) {
                    // Pushes the new state to the controller as 1 or 0 for button 23. refreshMenu
                    // then re-reads the dim array, so dependent entries change their enabled state
                    // at once.
                    mMenuDimController.setButtonDim(23, isChecked ? 1 : 0);
                    refreshMenu();
                } else if (mKey.equals("pref_camera_quick_shot")) {
                    if (Util.isOwner()) {
                        // Only the owner writes the value, 1 for on and 0 for off, which matches
                        // the read with a default of 1 in refreshQuickLaunchSetting.
                        int quicklaunchModeValue = isChecked ? 1 : 0;
                        Log.secD(TAG,
                                "set Quicklaunch mode. update setting db for double tab launch : " + quicklaunchModeValue);
                        Settings.System.putInt(getActivity().getContentResolver(),
                                "double_tab_launch",
                                quicklaunchModeValue);
                    }
                }
            } else if (preference instanceof ListPreference) {
                ListPreference mListPref = (ListPreference) preference;

                // findIndexOfValue returns -1 for a value that is not among the entry values. That
                // case clears the summary instead of indexing out of range.
                int index = mListPref.findIndexOfValue(mNewValueString);
                CharSequence[] entries = mListPref.getEntries();
                mListPref.setSummary(index >= 0 ? entries[index] : null);
            }

            // Skipped in system-settings mode. Otherwise, a key that has a logging name is
            // broadcast as that name paired with the new value string. Keys without a logging name
            // send nothing.
            if (mCameraSettings != null) {
                String mLoggingValue = mCameraSettings.getFeatureValueByPreferenceKeyForLogging(preference.getKey());
                if (mLoggingValue != null) {
                    ContentValues getSet = ContextProviderUtils.getSettingsSet(getActivity().getPackageName(),
                            mLoggingValue, mNewValueString);
                    Util.broadcastSettingChangeForLogging(getActivity(), getSet);
                }
            }
            return true;
        }
    };


    /**
     * Re-reads the controller's dim flags and applies them again to every top-level entry, for use
     * after any change that may alter dimming. It uses the controller and the dim array from
     * onCreate, which are set only in camera mode.
     */
    protected void refreshMenu() {

        mMenuDimController.getDimArray(mDimArray);

        if (getPreferenceScreen() != null) {
            for (int index = 0; index < getPreferenceScreen().getPreferenceCount(); index++) {
                Preference preference = getPreferenceScreen().getPreference(index);

                if (mDimArray != null) {
                    setDim(getPreferenceScreen().getPreference(index).getKey());
                }

                // Re-selects the spinner row that matches its current value.
                if (preference instanceof SpinnerPreference) {
                    SpinnerPreference mSpinnerPref = (SpinnerPreference) preference ;
                    int Value = mSpinnerPref.getValue() ;
                    mSpinnerPref.setSelection(mSpinnerPref.findIndexOfValue(Value));
                }
            }
        }

        // Runs after the dim loop, so the quick-launch checked state from the system setting, and
        // the disabling for non-owners, override what setDim applied to that switch.
        refreshQuickLaunchSetting();

        // Storage is the one entry allowed to override its dim flag. When index 21 marks it dimmed
        // but storage is mounted and Util.isKNOXMode is false, it is enabled again. With the flag
        // clear, setDim has already enabled it.
        Preference pref = findPreference("pref_setup_storage_key");
        if (pref != null) {
            if (mDimHashMap.get(pref.getKey()) != null) {
                if (getDim(mDimHashMap.get(pref.getKey()))) {
                    if (StorageUtils.isStorageMounted() && !Util.isKNOXMode()) {
                        pref.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Applies the same rule as initialize. Owners mirror the system value with a default of 1;
     * other users get a disabled, unchecked switch.
     */
    protected void refreshQuickLaunchSetting() {
        SwitchPreference pref = (SwitchPreference) findPreference("pref_camera_quick_shot");
        if (pref != null) {
            if (Util.isOwner()) {
                pref.setChecked(Settings.System.getInt(getActivity().getContentResolver(),
                    "double_tab_launch", 1) == 0 ? false : true);
            } else {
                pref.setEnabled(false);
                pref.setChecked(false);
            }
        }
    }

    /**
     * Lets the host push a location state from outside into the switch. setChecked does not invoke
     * the change listener, so no permission activity or dialog starts from here. The equality
     * check skips a redundant write.
     */
    public void setGPS(boolean gpsSetting) {
        SwitchPreference gpsPref = (SwitchPreference) findPreference("pref_setup_gps_key");
        if (gpsPref != null) {
            if (gpsSetting != gpsPref.isChecked()) {
                gpsPref.setChecked(gpsSetting);
            }
        }
    }

    /**
     * Uses the dialog id as the fragment tag, so at most one dialog per id is tracked, and an
     * existing one is dismissed before a new instance is shown. If the state has already been
     * saved, show throws IllegalStateException, which is printed, and the dialog is not shown.
     */
    public void showCameraDialog(int dialogId) {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        DialogFragment dialogFragment = (DialogFragment) getFragmentManager().findFragmentByTag(
                Integer.toString(dialogId));

        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }

        dialogFragment = CameraDialog.newInstance(dialogId);
        try {
            dialogFragment.show(ft, Integer.toString(dialogId));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void dismissCameraDialog(int dialogId) {

        DialogFragment dialogFragment = (DialogFragment) getFragmentManager().findFragmentByTag(
                Integer.toString(dialogId));

        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * A dialog counts as visible only when the tagged fragment is added, attached, not hidden and
     * has a dialog that is showing. A fragment that is found but not yet showing its dialog
     * returns false.
     */
    public boolean isCameraDialogVisible(int dialogId) {
        boolean isVisible = false;

        DialogFragment dialogFragment = (DialogFragment) getFragmentManager().findFragmentByTag(
                Integer.toString(dialogId));

        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.isAdded()
                && !dialogFragment.isDetached() && !dialogFragment.isHidden()
                && dialogFragment.getDialog().isShowing()) {
            isVisible = true;
        }

        return isVisible;
    }

    /**
     * Dismisses the dialogs with these five ids before stopping, so none stays open when the
     * screen goes to the background. Dismissing an id with no matching fragment does nothing.
     */
    @Override
    public void onStop() {
        dismissCameraDialog(430);
        dismissCameraDialog(407);
        dismissCameraDialog(415);
        dismissCameraDialog(416);
        dismissCameraDialog(414);
        super.onStop();
    }

    /**
     * In camera mode, enables or disables the entry for the key from its dim flag, treating a key
     * that is not in the map as not dimmed. For a switch with a menu id, it first copies the
     * stored camera setting into the checked state. For example, "pref_setup_gps_key" maps to 35,
     * so a true mDimArray[35] disables the GPS switch.
     */
    private void setDim(String key) {
        final boolean isDim;
        if (!mIsFromSystemSetting) {
            if (mDimHashMap.get(key) != null) {
                isDim = getDim(mDimHashMap.get(key));
            } else {
                isDim = false;
            }

            if (findPreference(key) instanceof SwitchPreference) {
                if (mCameraSettings != null) {
                    // A menu id of -1 means the key has no camera setting, and the checked state
                    // is left as it is.
                    if (CameraSettings.getMenuIdByPreferenceKey(key) != -1) {
                        ((SwitchPreference) findPreference(key)).setChecked(Util
                                .changeIntToBoolean(mCameraSettings
                                    .getSettingValue(CameraSettings.getMenuIdByPreferenceKey(key))));
                    }
                }
            }

            if (findPreference(key) != null) {
                findPreference(key).setEnabled(!isDim);
            }
        }
    }

    private boolean getDim(int index) {
        // Indices outside 0 to length-1 read as not dimmed. With 53 entries, for example, both 53
        // and -1 return false.
        if (index > -1 && index < mDimArray.length) {
            return mDimArray[index];
        }
        return false;
    }

    /**
     * Passes id 3001 and the new value to the controller only in camera mode, then refreshes so
     * entries dimmed by the new resolution update.
     */
    public void onCamcorderResolutionChanged(int value) {
        if (mCameraSettings != null) {
            mMenuDimController.setButtonDim(3001, value);
        }
        refreshMenu();
    }

    /**
     * Works the same way as the camcorder case, but uses id 4 for the photo resolution.
     */
    public void onCameraResolutionChanged(int value) {
        if (mCameraSettings != null) {
            mMenuDimController.setButtonDim(4, value);
        }
        refreshMenu();
    }

    /**
     * After the base detach, clears the private child fragment manager field of the framework
     * Fragment class by reflection.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the framework's private child fragment manager field via reflection.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // Either reflection failure, a missing field or blocked access, is rethrown unchecked,
            // so the detach fails instead of continuing.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
