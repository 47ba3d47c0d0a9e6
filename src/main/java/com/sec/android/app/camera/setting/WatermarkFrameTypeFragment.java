/*
 * Builds the watermark frame settings screen from an XML preference resource and keeps each
 * preference in step with a WatermarkSettingProvider, which the host activity must implement. The
 * provider is bound in onAttach and cleared in onDetach. onStart walks the preferences, including
 * one level inside categories, to attach the shared change listener, load current values and
 * enable them from the persistent watermark switch. onStop detaches that listener. User changes go
 * from the listener through mSettingKeyMap to the provider, and the host can push frame colour or
 * enabled state back through the public methods.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment holding the frame type, style and colour preferences for the watermark setting.
 */
public class WatermarkFrameTypeFragment extends CameraPreferenceFragment {

    private static final String TAG = "WatermarkFrameTypeFragment";
    /**
     * Bound in onAttach and cleared in onDetach, so it is null outside the attached window.
     */
    private WatermarkSettingProvider mSettingProvider;
    /**
     * Maps each preference's XML key to its setting Key; preferences whose keys are missing here
     * are ignored by the listener and by both updatePreferenceAttr overloads.
     */
    private final HashMap<String, Key> mSettingKeyMap = new HashMap<>();
    /**
     * Every preference given the change listener, so onStop can clear them all.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();

    public static WatermarkFrameTypeFragment newInstance() {
        return new WatermarkFrameTypeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A separate, non-embedded window in multi-window mode closes the activity at once;
        // onStart repeats this check.
        if (getActivity().isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            getActivity().finish();
        }

        // Only these three setting keys are handled by this screen.
        mSettingKeyMap.put(Key.WATERMARK_TYPE.getPreferenceKey(), Key.WATERMARK_TYPE);
        mSettingKeyMap.put(Key.WATERMARK_FRAME_STYLE.getPreferenceKey(), Key.WATERMARK_FRAME_STYLE);
        mSettingKeyMap.put(Key.WATERMARK_FRAME_COLOR.getPreferenceKey(), Key.WATERMARK_FRAME_COLOR);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.i(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.watermark_bg, rootKey);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "onStart");

        // The activity may be going away when onStart runs, and the steps below need a live
        // activity and its resources.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            Log.w(TAG, "Activity is not available. abort onStart.");
            return;
        }

        if (getActivity() instanceof WatermarkActivity) {
            WatermarkActivity activity = (WatermarkActivity) getActivity();

            if (activity.isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
                activity.finish();
                return;
            }

            activity.setSubCameraSettingTitle(getString(R.string.Title_Watermark));
        }

        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_WATERMARK);

        // Only direct children and children of top-level categories are visited; deeper nesting is
        // not reached.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;

                for (int j = 0; j < preferenceCategory.getPreferenceCount(); j++) {
                    initPreference(preferenceCategory.getPreference(j));
                }
            } else {
                initPreference(preference);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterPreferenceChangeListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach runs before onViewCreated, so the provider is normally set here; the frame
        // style preview is tinted with the stored frame colour.
        if (mSettingProvider != null) {
            int color = mSettingProvider.getWatermarkSetting(Key.WATERMARK_FRAME_COLOR);
            updateColor(color);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not provide watermark settings, since most methods here
        // call the provider without a null check.
        if (!(context instanceof WatermarkSettingProvider)) {
            throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
        } else {
            mSettingProvider = (WatermarkSettingProvider) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSettingProvider = null;
    }

    private void initPreference(Preference preference) {
        registerPreferenceChangeListener(preference);
        if (preference instanceof WatermarkStylePreference) {
            updatePreferenceAttr((WatermarkStylePreference) preference);
        } else if (preference instanceof SpinnerPreference) {
            updatePreferenceAttr((SpinnerPreference) preference);
        }

        // Each preference is enabled only while the persistent WATERMARK setting is on, whatever
        // its own value.
        preference.setEnabled(Util.toBoolean(mSettingProvider.getPersistentWatermarkSetting(Key.WATERMARK)));
    }

    /**
     * Shows the text for the current value as the summary; the description stays empty while the
     * key is enabled and repeats that text when it is not.
     */
    private void updateSpinnerSummary(Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            Preference preference = findPreference(preferenceKey);
            if (preference instanceof SpinnerPreference) {
                SpinnerPreference spinnerPref = (SpinnerPreference) preference;
                spinnerPref.setSummary(getOriginalString(key, mSettingProvider.getWatermarkSetting(key)));
                spinnerPref.setDescription(isKeyEnabled(key) ? "" : getOriginalString(key, mSettingProvider.getWatermarkSetting(key)));
            }
        }
    }

    /**
     * Shared by all registered preferences; it turns the new value into an index and stores it
     * through the provider.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String key = preference.getKey();
            Key settingKey = mSettingKeyMap.get(key);
            if (settingKey == null) {
                // Returning false rejects the change for a key this screen does not handle.
                return false;
            }

            Log.i(TAG, "onPreferenceChange key : " + settingKey + ", newValue : " + newValue);
            if (preference instanceof ListPreference) {
                // A ListPreference delivers its value as text, so it is parsed as an index; a
                // non-numeric value throws NumberFormatException.
                int index = Integer.parseInt(newValue.toString());

                if (isKeyEnabled(settingKey)) {
                    mSettingProvider.setWatermarkSetting(settingKey, index);
                }

            } else if (preference instanceof WatermarkStylePreference) {
                // A WatermarkStylePreference delivers an Integer index directly.
                int index = (Integer) newValue;

                if (isKeyEnabled(settingKey)) {
                    mSettingProvider.setWatermarkSetting(settingKey, index);
                }
            }

            // The change is accepted even when isKeyEnabled was false and nothing was stored.
            return true;
        }
    };

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(preference);
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach(preference -> {
            clearPreferenceListener(preference);
        });
    }

    /**
     * Package-level static helper that removes a preference's change listener.
     */
    static void clearPreferenceListener(Preference pref) {
        pref.setOnPreferenceChangeListener(null);
    }

    /**
     * Loads the stored index for a spinner's key, then sets its summary colour, its entries, its
     * selection, its summary text and its logging sub-event.
     */
    private void updatePreferenceAttr(SpinnerPreference preference) {
        Key settingKey = mSettingKeyMap.get(preference.getKey());
        if (settingKey == null) {
            return;
        }
        int valueIndex = mSettingProvider.getWatermarkSetting(settingKey);

        RequestHelper.logKeyValue(settingKey, new StringBuilder("updatePreferenceAttr : "), " ", valueIndex, TAG);

        ColorStateList colorList = getActivity().getResources().getColorStateList(R.color.summarycolor, getActivity().getTheme());
        preference.seslSetSummaryColor(colorList);

        // Entries are set before the value, so the stored index selects from this key's entries.
        preference.setEntries(settingKey);
        preference.setValue(valueIndex);
        updateSpinnerSummary(settingKey);
        preference.setSubEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_FRAME_COLOR);
    }

    /**
     * Tints the frame style preference; a preference found under that key must be a
     * WatermarkStylePreference, or the cast throws ClassCastException.
     */
    public void updateColor(int color) {
        Preference preference = findPreference(getResources().getString(R.string.key_watermark_frame_style));
        if (preference != null) {
            WatermarkStylePreference listPreference = (WatermarkStylePreference) preference;
            listPreference.updateColor(color);
        }
    }

    /**
     * Walks the same two levels as onStart and sets every preference found to the given state.
     */
    public void setEnablePreferences(boolean enable) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;

                for (int j = 0; j < preferenceCategory.getPreferenceCount(); j++) {
                    preferenceCategory.getPreference(j).setEnabled(enable);
                }
            } else {
                preference.setEnabled(enable);
            }
        }
    }

    /**
     * Marks the stored style index as selected on the style picker and sets its logging event id.
     */
    private void updatePreferenceAttr(WatermarkStylePreference preference) {
        Key key = mSettingKeyMap.get(preference.getKey());
        if (key == null) {
            return;
        }
        int valueIndex = mSettingProvider.getWatermarkSetting(key);

        RequestHelper.logKeyValue(key, new StringBuilder("updatePreferenceAttr : WatermarkStylePreference - "), " ", valueIndex, TAG);
        preference.updateSelectStyle(valueIndex);
        preference.setEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_FRAME_TYPE);
    }

}
