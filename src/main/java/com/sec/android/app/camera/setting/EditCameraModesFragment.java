/*
 * Builds the camera-mode editing screen from an XML preference resource, sets up its two known
 * entries, and shows the shortcut entry's summary as a comma-separated list of mode titles.
 * onStart configures the keep-last-mode switch and the shortcut entry, creates the item list, then
 * calls setSummary. onResume fetches the settings again and refreshes the summary, so setSummary
 * relies on onStart having created the list first. setSummary parses the shooting-mode order
 * strings into title/order items, filters and de-duplicates them, sorts them by order and joins
 * the titles. Switch changes are written through SharedPreferencesHelper, and clicks on the
 * shortcut entry open a separate shortcut-ordering activity.
 */
package com.sec.android.app.camera.setting;

import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.LinkedList;

/**
 * settings menu-related functions for EditCameraMode screen
 */

public class EditCameraModesFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    private static final String TAG = "EditCameraModesFragment";
    /**
     * Fetched from the hosting activity in both onStart and onResume; the activity is finished
     * when it comes back null.
     */
    private CameraSettingsImpl mCameraSettings;
    /**
     * Refilled by every setSummary call from the parsed order strings; it is created in onStart
     * and holds at most one item per order value.
     */
    LinkedList<EditCameraModeItemInfo> mEditCameraModeItemInfoLinkedList;

    /**
     * Only the keep-last-camera-mode switch is handled here; the new value is cast to Boolean, as
     * a switch preference supplies.
     */
    private final Preference.OnPreferenceChangeListener onSettingChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String key = preference.getKey();
            Log.v(TAG, "onPreferenceChange : key=" + key.toLowerCase() + ", value=" + newValue);
            Boolean value = (Boolean) newValue;

            if (preference instanceof CameraSwitchPreference) {
                if (preference.getKey().equals(CameraSettingsBase.Key.KEEP_USING_LAST_CAMERA_MODE.getPreferenceKey())) {
                    ((CameraSwitchPreference) preference).setChecked(value);
                    // The value is also stored through SharedPreferencesHelper, which is where
                    // isKeepUsingCameraModeChecked reads it back on the next onStart.
                    SharedPreferencesHelper.savePreferences(getContext(), CameraSettingsBase.Key.KEEP_USING_LAST_CAMERA_MODE.getPreferenceKey(), value.booleanValue());
                }
            }

            // Returning true accepts the change for every preference, including ones not handled
            // above.
            return true;
        }
    };

    public static EditCameraModesFragment newInstance(Bundle args) {
        EditCameraModesFragment fragment = new EditCameraModesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        Log.v(TAG, "onCreatePreferences");
        // Multi-window mode is not supported: a toast is shown, the activity is closed and the XML
        // is never loaded.
        if (getActivity().isInMultiWindowMode()) {
            Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(
                    R.string.not_support_shootingmode_in_multiwindow,
                    getActivity().getResources().getString(R.string.settings)), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            addPreferencesFromResource(R.xml.edit_camera_modes);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true consumes the click, so it does nothing while the fragment is pausing.
        if (!isResumed()) {
            Log.v(TAG, "onPreferenceClick: fragment is pausing now. ignore a click");
            return true;
        }
        String prefKey = preference.getKey();
        Log.v(TAG, "onPreferenceClick :  prefKey=" + prefKey);
        if (prefKey != null) {
            if (prefKey.equals("edit_camera")) {
                ((SubCameraSettingActivity) getActivity()).startShootingModeShortcutSettingActivity();
                return true;
            }
        }
        // False lets other handlers process clicks on any other key or on a null key.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
        }

        // Recomputed on every resume so the summary follows the current order strings, for example
        // after returning from the shortcut activity that onPreferenceClick opens.
        setSummary();
        SamsungAnalyticsLogUtil.setSAScreenId("508");
    }

    /**
     * Tolerates keys that are not on the screen: a missing preference is simply skipped.
     */
    private void removePreference(CharSequence key) {
        final Preference preference = findPreference(key);
        if (preference != null) {
            Log.v(TAG, "removePreference: preference=" + preference.getKey());
            removePreference(preference);
        }
    }

    private void removePreference(Preference preference) {
        getPreferenceScreen().removePreference(preference);
    }

    private void updateFeaturedPreference() {
        // When the device always launches with the rear camera, the keep-last-mode switch is
        // removed from the screen.
        if (Feature.CAMERA_LAUNCH_ALWAYS_AS_REAR) {
            removePreference(CameraSettingsBase.Key.KEEP_USING_LAST_CAMERA_MODE.getPreferenceKey());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        ((SubCameraSettingActivity) getActivity()).setSubCameraSettingTitle(getString(R.string.Title_EditCameraModes));

        mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        // Must run before the loop below, so that a removed switch is not configured.
        updateFeaturedPreference();

        // Each screen entry is matched by key; entries with other keys keep what the XML gave
        // them.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference.getKey().equals(CameraSettingsBase.Key.KEEP_USING_LAST_CAMERA_MODE.getPreferenceKey())) {
                CameraSwitchPreference swichPreference = (CameraSwitchPreference) preference;
                swichPreference.setDefaultValue(mCameraSettings.getDefaultValue(CameraSettingsBase.Key.KEEP_USING_LAST_CAMERA_MODE));
                // The checked state comes from the stored value, falling back to the settings
                // default.
                swichPreference.setChecked(isKeepUsingCameraModeChecked());
                swichPreference.setEventId("5216");
                preference.setOnPreferenceChangeListener(onSettingChangeListener);
                SamsungAnalyticsLogUtil.sendSALog("5081");
            } else if (preference.getKey().equals("edit_camera")) {
                preference.setOnPreferenceClickListener(this);
                ((SettingPreference) preference).setEventId("5215");
            }
        }

        // The list must exist before setSummary runs, because setSummary clears and refills it.
        mEditCameraModeItemInfoLinkedList = new LinkedList<EditCameraModeItemInfo>();
        setSummary();
    }

    /**
     * Linear scan over the current items, used so that the first record with a given order wins
     * and later ones are skipped.
     */
    private boolean isDuplicatedShootingModeInfo(int order) {
        for (EditCameraModeItemInfo itemInfo : mEditCameraModeItemInfoLinkedList) {
            if (itemInfo.mOrder == order) {
                return true;
            }
        }
        return false;
    }

    private boolean isKeepUsingCameraModeChecked() {
        // Uses the settings default when nothing has been stored yet.
        return Util.toBoolean(SharedPreferencesHelper.loadPreferences(getContext(), CameraSettingsBase.Key.KEEP_USING_LAST_CAMERA_MODE.getPreferenceKey(),
                mCameraSettings.getDefaultValue(CameraSettingsBase.Key.KEEP_USING_LAST_CAMERA_MODE)));
    }

    /**
     * Any command other than the sticker mode always passes.
     */
    private boolean isShootingModeShortcutAvailable(CommandId commandId) {
        // SHOOTING_MODE_STICKER has no shortcut in KNOX or AFW mode, or when AR Emoji uses the internal sticker mode.
        return !commandId.equals(CommandId.SHOOTING_MODE_STICKER) || !(Util.isKNOXMode() || Util.isAFWMode(getContext()) || Feature.SUPPORT_AR_EMOJI_MODE_USING_INTERNAL_SHOOTING_MODE_STICKER);
    }

    private void setSummary() {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            // Only the edit_camera entry gets a computed summary; other keys fall through.
            switch (preference.getKey()) {
                case "edit_camera":
                    // Mode records from both getOrderString calls (false first, then true) are
                    // concatenated and split on commas. Each record holds colon-separated fields:
                    // name, two availability flags, shortcut flag, order, and the
                    // classic-category-hidden flag.
                    String camOrderInfo = CameraShootingMode.getOrderString(getActivity(), false) + CameraShootingMode.getOrderString(getActivity(), true);
                    String[] orderList = camOrderInfo.split(",");
                    int ii = 0;
                    mEditCameraModeItemInfoLinkedList.clear();

                    for (String orderString : orderList) {
                        String[] shootingModeOrder = orderString.split(":");

                        // Blank records are skipped before any field is parsed.
                        if (shootingModeOrder.length == 0 || shootingModeOrder[0] == null || shootingModeOrder[0].isEmpty()) {
                            Log.e(TAG, "Obtained invalid string " + orderString);
                            continue;
                        }

                        // A record whose order already appears in the list is dropped, so the
                        // first one seen is kept.
                        if (isDuplicatedShootingModeInfo(Integer.parseInt(shootingModeOrder[4]))) {
                            continue;
                        }

                        CommandId commandId = CommandId.valueOf(shootingModeOrder[0]);

                        boolean isAvailable = Boolean.parseBoolean(shootingModeOrder[2]) && Boolean.parseBoolean(shootingModeOrder[1]);
                        boolean isShortcutEnable = Boolean.parseBoolean(shootingModeOrder[3]);
                        boolean isClassicShootingModeCategoryHidden = Boolean.parseBoolean(shootingModeOrder[5]);
                        // Example: SHOOTING_MODE_STICKER:true:true:true:3:false is available,
                        // shortcut-enabled and not hidden, so it goes on to the sticker check.
                        // Setting any of fields 1 to 3 to false, or field 5 to true, skips it.
                        if (isClassicShootingModeCategoryHidden || !(isAvailable && isShortcutEnable)) {
                            continue;
                        }

                        if (!isShootingModeShortcutAvailable(commandId)) {
                            continue;
                        }

                        ResourceIdMap.ResourceIdSet resIds = ResourceIdMap.get(commandId);
                        // Inserting at ii, which counts the items added so far, appends in parse
                        // order; the title comes from the command's resource ids.
                        mEditCameraModeItemInfoLinkedList.add(ii++, new EditCameraModeItemInfo(getActivity().getResources().getString(resIds.getTitleId()), Integer.parseInt(shootingModeOrder[4])));
                    }

                    // Sorts by ascending order; equal orders compare as 0 and are logged, though
                    // duplicates were already filtered out above.
                    mEditCameraModeItemInfoLinkedList.sort((EditCameraModeItemInfo o1, EditCameraModeItemInfo o2) -> {
                        int result = 0;
                        if (o1.getOrder() < o2.getOrder()) {
                            result = -1;
                        } else if (o1.getOrder() > o2.getOrder()) {
                            result = 1;
                        } else {
                            Log.e(TAG, "Have a wrong order.");
                        }

                        return result;
                    });

                    // Titles are joined with the localized comma plus a space. For example, orders
                    // 3 and 1 give the order-1 title, a comma, then the order-3 title; an empty
                    // list gives an empty summary.
                    StringBuilder orderInfo = new StringBuilder();
                    for (EditCameraModeItemInfo itemInfo : mEditCameraModeItemInfoLinkedList) {
                        if (orderInfo.length() != 0) {
                            orderInfo.append(getString(R.string.video_size_option_comma) + " ");
                            orderInfo.append(itemInfo.getTitle());
                        } else {
                            orderInfo.append(itemInfo.getTitle());
                        }
                    }
                    ColorStateList summaryColorStateList = getActivity().getResources().getColorStateList(R.color.colorprimarydark, getActivity().getTheme());
                    preference.seslSetSummaryColor(summaryColorStateList);
                    preference.setSummary(orderInfo.toString());
                    break;
            }
        }
    }

    /**
     * Title and order of one listed mode; isDuplicatedShootingModeInfo reads mOrder directly.
     */
    static class EditCameraModeItemInfo {
        private String mTitle;
        private int mOrder;

        EditCameraModeItemInfo(String title, int order) {
            mTitle = title;
            mOrder = order;
        }

        public int getOrder() {
            return mOrder;
        }

        public void setOrder(int order) {
            mOrder = order;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }
    }
}
