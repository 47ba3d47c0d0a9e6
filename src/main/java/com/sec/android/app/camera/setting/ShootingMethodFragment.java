/*
 * Builds a camera settings page for how a photo is triggered: the volume key action, voice
 * control, a floating shutter button and palm detection. The page loads its preferences from the
 * shooting_method XML, and onCreate maps each preference key string to a CameraSettings.Key. In
 * onStart, each preference is filled from mCameraSettings and given one shared change listener,
 * and user edits flow back through that listener into mCameraSettings or shared preferences. While
 * the page is resumed, a dim listener for each mapped key re-enables, re-checks and re-summarizes
 * a preference when another setting dims it. The CameraSettings reference comes from the hosting
 * SubCameraSettingActivity, and the page finishes that activity when it is in non-embedded
 * multi-window mode or the settings are missing.
 */
package com.sec.android.app.camera.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.ConfigHolder;
import app.feature2.CameraLayoutParam;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is hosted by SubCameraSettingActivity, which onStart, onResume and onDetach cast
 * getActivity() to, and which supplies mCameraSettings.
 */
public class ShootingMethodFragment extends CameraPreferenceFragment implements LifecycleObserver {

    /** Drops the page's change listener from a preference (SettingActionConsumer kind 0x14). */
    static void clearPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }
    private static final String TAG = "ShootingMethodFragment";

    /**
     * Resolves an XML preference key to its settings key. The change listener,
     * updatePreferenceAttr and the dim registration all go through this map, so a new preference
     * needs an entry added in onCreate.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Holds every preference that received mPreferenceChangeListener, so onDestroy can detach each
     * one. It is cleared before each onStart walk, so repeated starts do not add duplicates.
     */
    private final ArrayList<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Holds the search-highlight key from the arguments, which may be null. It is applied once on
     * the first onResume and then nulled, so later resumes do not highlight again.
     */
    private String mHighlightKey;
    /**
     * Fires when another setting dims or undims one of the mapped keys. It syncs enabled state,
     * checked state and summary, so a dimmed item shows why it is off instead of its normal text.
     */
    final CameraSettings.DimChangedListener mDimChangedListener = (key, isDim) -> {
        Log.v(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);
        setKeyEnable(key, !isDim);
        setChecked(key);
        enablePreference(key, !isDim);
        updateSummary(key);
    };

    /**
     * VOLUME_KEY_TO is written to shared preferences as a string, its summary is refreshed, and it
     * returns before the switch handling. Every other key is stored in mCameraSettings as 0 or 1.
     * Returning true lets the preference accept the new value.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            final String preferenceKey = preference.getKey();
            final CameraSettings.Key key = mSettingKeyMap.get(preferenceKey);
            Log.v(TAG, "onPreferenceChange : key=" + key.toString() + ", value=" + newValue);
            if (key.equals(CameraSettings.Key.VOLUME_KEY_TO)) {
                SharedPreferencesHelper.savePreferences(getContext(), key.getPreferenceKey(), newValue.toString());
                updateSpinnerSummary(key);
                return true;
            } else if (key.equals(CameraSettings.Key.FLOATING_CAMERA_BUTTON)) {
                // Turning the floating button on stores a default position, and turning it off
                // clears it. Control then falls through, so the switch value itself is still saved
                // below.
                boolean checked = (Boolean) newValue;
                updateFloatingShutterButtonPosition(checked);
            }

            // Only switch preferences are stored here. VOLUME_KEY_TO has already returned above.
            if (preference instanceof CameraSwitchPreference) {
                CameraSwitchPreference switchPreference = (CameraSwitchPreference) preference;
                boolean checked = (Boolean) newValue;
                switchPreference.setChecked(checked);
                mCameraSettings.set(key, Util.toInt(checked));
            }
            return true;
        }
    };

    /**
     * For an enabled key, the summary is the normal text for value. For a dimmed key, the text is
     * built from the settings that dim it, as returned by getDimmers.
     */
    private CharSequence getSummary(CameraSettings.Key key, int value) {
        if (isKeyEnabled(key)) {
            return getOriginalString(key, value);
        } else {
            return getExclusiveString(mCameraSettings.getDimmers(key));
        }
    }

    /**
     * The bundle must not be null, because onCreatePreferences calls requireArguments, which
     * throws IllegalStateException when the fragment has no arguments.
     */
    public static ShootingMethodFragment newInstance(Bundle settingInfo) {
        ShootingMethodFragment fragment = new ShootingMethodFragment();
        fragment.setArguments(settingInfo);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // In multi-window mode the page closes unless the activity is embedded. The key map is
        // still filled, because finish does not stop onCreate.
        if (getActivity().isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            getActivity().finish();
        }

        mSettingKeyMap.put(CameraSettings.Key.VOLUME_KEY_TO.getPreferenceKey(), CameraSettings.Key.VOLUME_KEY_TO);
        mSettingKeyMap.put(CameraSettings.Key.VOICE_CONTROL.getPreferenceKey(), CameraSettings.Key.VOICE_CONTROL);
        mSettingKeyMap.put(CameraSettings.Key.FLOATING_CAMERA_BUTTON.getPreferenceKey(),
                CameraSettings.Key.FLOATING_CAMERA_BUTTON);
        mSettingKeyMap.put(CameraSettings.Key.PALM_DETECTION.getPreferenceKey(),
                CameraSettings.Key.PALM_DETECTION);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        // Returning here skips loading the XML, so the page shows no preferences.
        if (getActivity().isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            getActivity().finish();
            return;
        }
        setPreferencesFromResource(AppResources.xml.shooting_method, rootKey);
        Bundle args = requireArguments();
        mHighlightKey = args.getString("preferenceKey_search_highlight");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // Detaches the shared listener from every preference recorded in mPreferenceList.
        unregisterPreferenceChangeListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // On a tablet, when the activity was not opened from the app settings, detaching this page
        // also closes its host activity.
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity != null && ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)
                && !activity.mIsFromApplicationSettings) {
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        if (mCameraSettings != null) {
            // Mirrors the registration in onResume. The null check covers the case where onResume
            // finished early because settings were missing.
            mSettingKeyMap.values().forEach(key -> mCameraSettings.unregisterDimChangedListener(key, mDimChangedListener));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // The settings reference is read again on every resume, because the activity may hand over
        // a different object.
        mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }
        // Registers the dim listener for each of the keys in mSettingKeyMap.
        mSettingKeyMap.values().forEach(key -> mCameraSettings.registerDimChangedListener(key, mDimChangedListener, true));
        applyHighlight(mHighlightKey);
        mHighlightKey = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        if (activity.isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            activity.finish();
        } else {
            mCameraSettings = activity.getCameraSettings();
            // The page also finishes when the settings object exists but reports that its current
            // setting is unavailable.
            if (mCameraSettings == null || !mCameraSettings.isCurrentSettingAvailable()) {
                Log.e(TAG, "Activity finish - CameraSettings is null.");
                getActivity().finish();
                return;
            }
            activity.setSubCameraSettingTitle(getString(AppResources.string.Title_ShootingMethod));
            SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_SHOOTING_METHOD);

            // On devices without voice command support, the voice control item is removed before
            // the walk below, so it never gets the listener or attributes.
            if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_VOICE_COMMAND)) {
                final String key = CameraSettings.Key.VOICE_CONTROL.getPreferenceKey();
                if (key == null) {
                    return;
                }
                removePreference(key);
            }

            mPreferenceList.clear();
            // The walk covers top-level preferences and one level inside each category. The
            // categories themselves get no listener, and anything nested deeper is not visited.
            for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
                Preference preference = getPreferenceScreen().getPreference(i);
                if (preference instanceof PreferenceCategory) {
                    PreferenceCategory category = (PreferenceCategory) preference;
                    for (int j = 0; j < category.getPreferenceCount(); j++) {
                        initPreference(category.getPreference(j));
                    }
                } else {
                    initPreference(preference);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }

        // Hands the page's list view to the activity's floating toolbar, if the list exists.
        RecyclerView rv = getListView();
        if (rv != null) {
            activity.setupFloatingToolbar(rv);
        }
    }

    /**
     * The listener is attached first, so the preference is recorded in mPreferenceList even if
     * filling its attributes throws.
     */
    private void initPreference(@NonNull Preference preference) {
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);
    }

    private void registerPreferenceChangeListener(@NonNull Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(preference);
    }

    /**
     * Uses the preference's dependency to choose the parent. If the dependency names a
     * PreferenceCategory, the preference is removed from that category; otherwise it is removed
     * from the root screen. An unknown key is ignored.
     */
    private void removePreference(CharSequence key) {
        final Preference preference = findPreference(key);
        if (preference != null) {
            final String dep = preference.getDependency();
            if (dep == null || !(findPreference(dep) instanceof PreferenceCategory)) {
                getPreferenceScreen().removePreference(preference);
            } else {
                PreferenceCategory category = (PreferenceCategory) findPreference(dep);
                category.removePreference(preference);
            }
        }
    }

    /**
     * Acts only on switch preferences, so the volume key spinner is left unchanged here.
     */
    private void setChecked(@NonNull CameraSettings.Key key) {
        String keyStr = key.getPreferenceKey();
        if (keyStr == null) {
            return;
        }
        Preference preference = findPreference(keyStr);
        if (preference instanceof CameraSwitchPreference) {
            Log.v(TAG, "setChecked : " + key.name() + " " + mCameraSettings.get(key));
            ((CameraSwitchPreference) preference).setChecked(Util.toBoolean(mCameraSettings.get(key)));
        }
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach(preference -> preference.setOnPreferenceChangeListener(null));
    }

    /**
     * When enabled, x is read as a fraction resource with base 1, so its stored value is the plain
     * fraction. y is the shutter-area guideline minus a delta fraction; for example, a guideline
     * of 0.8 and a delta of 0.1 give 0.7. When disabled, each stored coordinate is removed only if
     * it is present.
     */
    private void updateFloatingShutterButtonPosition(boolean isChecked) {
        if (isChecked) {
            float posX = getContext().getResources().getFraction(
                    AppResources.fraction.shooting_mode_overlay_floating_shutter_button_default_percent_pos_x, 1, 1);
            float posY = ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE)
                    - getContext().getResources().getFraction(AppResources.fraction
                    .shooting_mode_overlay_floating_shutter_button_default_percent_pos_delta_y, 1, 1);
            SharedPreferencesHelper.savePreferences(getContext(), "pref_floating_camera_button_percent_pos_x", posX);
            SharedPreferencesHelper.savePreferences(getContext(), "pref_floating_camera_button_percent_pos_y", posY);
        } else {
            if (SharedPreferencesHelper.contains(getContext(), "pref_floating_camera_button_percent_pos_x")) {
                SharedPreferencesHelper.removePreferences(getContext(), "pref_floating_camera_button_percent_pos_x");
            }
            if (SharedPreferencesHelper.contains(getContext(), "pref_floating_camera_button_percent_pos_y")) {
                SharedPreferencesHelper.removePreferences(getContext(), "pref_floating_camera_button_percent_pos_y");
            }
        }
    }

    /**
     * The value is read before the switch. VOLUME_KEY_TO is treated as a SpinnerPreference, and
     * every other mapped key is cast to CameraSwitchPreference.
     */
    private void updatePreferenceAttr(@NonNull Preference preference) {
        final String preferenceKey = preference.getKey();
        final CameraSettings.Key key = mSettingKeyMap.get(preferenceKey);
        final int value = mCameraSettings.get(key);

        switch (key) {
            case VOLUME_KEY_TO:
                SpinnerPreference spref = (SpinnerPreference) preference;
                spref.seslSetSummaryColor(getActivity().getResources().getColorStateList(
                        AppResources.color.summarycolor, getActivity().getTheme()));
                spref.setValue(value);
                updateSpinnerSummary(key);
                // The spinner carries two logging ids: one for opening it and one for picking an
                // entry.
                spref.setEventId(super.getEventId(key.getPreferenceKey()));
                spref.setSubEventId(SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_VOLUME_KEY_SELECT);
                break;
            default:
                CameraSwitchPreference swPreference = (CameraSwitchPreference) preference;
                // The default value comes from mCameraSettings and not from the XML, so both stay
                // in step with the settings object.
                swPreference.setDefaultValue(mCameraSettings.getDefaultValue(key));
                swPreference.setChecked(Util.toBoolean(value));
                swPreference.setEventId(super.getEventId(key.getPreferenceKey()));
                swPreference.setSummary(getSummary(key, value));
                break;
        }
    }

    /**
     * The summary always shows the normal text for the current value. The description is empty
     * while the key is enabled and holds the dimmer text while it is dimmed.
     */
    private void updateSpinnerSummary(@NonNull CameraSettings.Key key) {
        String keyStr = key.getPreferenceKey();
        Preference preference = null;
        if (keyStr != null) {
            preference = findPreference(keyStr);
        }
        if (preference instanceof SpinnerPreference) {
            SpinnerPreference spref = (SpinnerPreference) preference;
            spref.setSummary(getOriginalString(key, mCameraSettings.get(key)));
            spref.setDescription(isKeyEnabled(key) ? "" : getSummary(key, mCameraSettings.get(key)));
        }
    }

    /**
     * Unlike updateSpinnerSummary, this path works for any preference type and puts the dimmed
     * text straight into the summary.
     */
    private void updateSummary(@NonNull CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();
        Preference preference = null;
        if (preferenceKey != null) {
            preference = findPreference(preferenceKey);
        }
        if (preference != null) {
            preference.setSummary(getSummary(key, mCameraSettings.get(key)));
        }
    }
}
