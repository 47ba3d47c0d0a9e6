/*
 * Builds a preference screen of on/off switches from an XML resource and binds each switch to an
 * integer camera setting. onCreate fills a map from preference key strings to the seven Key
 * constants, and onCreatePreferences inflates the screen. onStart then fetches the CameraSettings
 * from the host activity, removes the switches that device features rule out, and initializes what
 * remains. onResume registers dim listeners that grey out and refresh a switch when another
 * setting disables it, and onPause unregisters them. Switch changes are written straight into
 * mCameraSettings, and onStop detaches the change listeners.
 */
package com.sec.android.app.camera.setting;

import static com.sec.android.app.camera.AppResources.string.Title_SettingsToKeep;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.KEEP_CAMERA_MODE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.KEEP_EXPOSURE_VALUE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.KEEP_FILTERS;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.KEEP_PORTRAIT_ZOOM;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.KEEP_SELFIE_ANGLE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.KEEP_SUPER_STEADY;
import static com.sec.android.app.camera.util.Util.isActivityEmbedded;
import static com.sec.android.app.camera.util.Util.toBoolean;
import static com.sec.android.app.camera.util.Util.toInt;
import static app.feature2.CameraFeature.DEVICE_TABLET;
import static app.feature2.CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE;
import static app.feature2.CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV;
import static app.feature2.CameraFeature.SUPPORT_FRONT_WIDE_CAMERA;
import static app.feature2.CameraFeature.SUPPORT_KEEP_HIGH_PICTURE_RESOLUTION;
import static app.feature2.CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU;
import static app.feature2.CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM;
import static app.feature2.CameraFeature.SUPPORT_SENSOR_CROP;
import static app.feature2.CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources.xml;
import com.sec.android.app.camera.interfaces.CameraSettings.DimChangedListener;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import app.feature.ConfigHolder;

public class SettingsToKeepFragment extends CameraPreferenceFragment implements LifecycleObserver {
    private static final String TAG = "SettingsToKeepFragment";
    /**
     * Maps each preference key string to its setting Key; both the change listener and the dim
     * listener registration read it. It keeps all seven keys even when onStart removes a
     * preference.
     */
    private final HashMap<String, Key> mSettingKeyMap = new HashMap<>();
    /**
     * Holds every preference that received the change listener, so onStop can detach them; each
     * onStart initialization pass appends to it again.
     */
    private final ArrayList<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Kept in a field so that registering and unregistering pass the very same listener object
     * rather than two separately created method references.
     */
    private final DimChangedListener mDimChangedListener = this::applyDimChanged;

    /**
     * The bundle becomes the fragment arguments; onCreatePreferences reads them with
     * requireArguments, which throws if no bundle was set.
     */
    public static SettingsToKeepFragment newInstance(Bundle bundle) {
        SettingsToKeepFragment newInstance = new SettingsToKeepFragment();
        newInstance.setArguments(bundle);
        return newInstance;
    }
    /**
     * Search highlight target, read from the arguments and consumed once by the first onResume.
     */
    private String mHighlightKey;

    /**
     * Static so it can serve as a method reference in unregisterPreferenceChangeListener.
     */
    static void clearPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(preference);
    }

    /**
     * The dependency key is treated as the owning category; when it names a PreferenceCategory the
     * switch is removed from that category, otherwise from the root screen. Nothing happens for a
     * key the screen does not contain.
     */
    private void removePreference(CharSequence key) {
        if (key == null) {
            Log.v(TAG, "removePreference : key is null");
            return;
        }

        Preference pref = findPreference(key);
        if (pref != null) {
            String parenKey = pref.getDependency();
            if (parenKey != null && findPreference(parenKey) instanceof PreferenceCategory) {
                ((PreferenceCategory) findPreference(parenKey)).removePreference(pref);
            } else {
                getPreferenceScreen().removePreference(pref);
            }
        }
    }

    /**
     * Recomputes the summary from the current setting value; it silently skips a key whose
     * preference was removed.
     */
    private void updateSummary(@NonNull Key key) {
        String keyString = key.getPreferenceKey();
        if (keyString != null) {
            Preference preference = findPreference(keyString);
            if (preference != null) {
                preference.setSummary(getSummary(key, getCameraSettingValue(key)));
            }
        }
    }

    /**
     * Refreshes the switch state from the setting, because a dim change can come with a changed
     * value; non-switch or missing preferences are ignored.
     */
    private void setChecked(Key key) {
        String keyString = key.getPreferenceKey();
        if (keyString != null) {
            Preference preference = findPreference(keyString);
            if (preference instanceof CameraSwitchPreference) {
                StringBuilder sb = new StringBuilder();
                sb.append("setChecked : ");
                sb.append(key.name());
                sb.append(" ");
                androidx.compose.ui.text.input.a_2.appendIntAndLogVerbose(sb, TAG, getCameraSettingValue(key));
                ((CameraSwitchPreference) preference).setChecked(toBoolean(getCameraSettingValue(key)));
            }
        }
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach(SettingsToKeepFragment::clearPreferenceChangeListener);
    }

    /**
     * Tablets read the persistent value instead of the current one; every reader goes through
     * here, so the checked state and summary always come from the same source.
     */
    private int getCameraSettingValue(@NonNull Key key) {
        if (ConfigHolder.getBoolean(DEVICE_TABLET)) {
            return mCameraSettings.getPersistentValue(key);
        }
        return mCameraSettings.get(key);
    }

    @NonNull
    private CharSequence getSummary(Key key, int value) {
        if (isKeyEnabled(key)) {
            return getOriginalString(key, value);
        }

        return getExclusiveString(mCameraSettings.getDimmers(key));
    }

    /**
     * Fills a switch's default, checked state, event id and summary; spacer EmptyPreference
     * entries are skipped.
     */
    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof EmptyPreference) {
            return;
        }

        String prefKey = preference.getKey();
        if (prefKey == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }

        Key key = mSettingKeyMap.get(prefKey);
        // Any other preference with a key must be a CameraSwitchPreference; the cast happens
        // before the map lookup is checked.
        CameraSwitchPreference pref = (CameraSwitchPreference) preference;

        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }

        pref.setDefaultValue(mCameraSettings.getDefaultValue(key));
        int settingValue = getCameraSettingValue(key);
        pref.setChecked(toBoolean(settingValue));
        pref.setEventId(getEventId(key.getPreferenceKey()));
        pref.setSummary(getSummary(key, settingValue));

    }

    /**
     * The listener is attached before the attributes are set; setChecked here is a direct call,
     * not a user change, so the listener is not expected to fire.
     */
    private void initPreference(Preference pref) {
        registerPreferenceChangeListener(pref);
        updatePreferenceAttr(pref);
    }

    /**
     * Writes a toggled switch back into the camera settings as 0 or 1 and refreshes its summary.
     * It returns true so the preference accepts the new state.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String prefKey = preference.getKey();
            Key key = mSettingKeyMap.get(prefKey);
            Log.v(TAG, "onPreferenceChange : key=" + key.toString() + ", value=" + value);

            if (preference instanceof CameraSwitchPreference) {
                boolean checked = (boolean) value;

                CameraSwitchPreference pref = (CameraSwitchPreference) preference;
                pref.setChecked(checked);
                mCameraSettings.set(key, toInt(checked));
                // The summary is built from the new value directly instead of being read back from
                // the settings.
                pref.setSummary(getSummary(key, toInt(checked)));
            }
            return true;
        }
    };

    /**
     * Order matters: the enabled state is updated first because getSummary consults isKeyEnabled.
     * For example, when isDim is true, the key is disabled and the summary switches to the
     * exclusive text.
     */
    void applyDimChanged(Key key, boolean isDim) {
        Log.v(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);
        setKeyEnable(key, !isDim);
        setChecked(key);
        enablePreference(key, !isDim);
        updateSummary(key);
    }

    private void applyUnregisterDimListener(Key key) {
        mCameraSettings.unregisterDimChangedListener(key, mDimChangedListener);
    }

    private void applyRegisterDimListener(Key key) {
        mCameraSettings.registerDimChangedListener(key, mDimChangedListener, true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bottom spacing depends on the layout, so it is recomputed after a configuration
        // change.
        updateBottomEmptyPreferenceSpacing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-embedded multi-window launch closes the activity; the key map is still filled
        // below.
        if (getActivity().isInMultiWindowMode() && !isActivityEmbedded(getActivity())) {
            getActivity().finish();
        }

        // The map must be complete before onStart and onResume iterate it.
        mSettingKeyMap.put(KEEP_CAMERA_MODE.getPreferenceKey(), KEEP_CAMERA_MODE);
        mSettingKeyMap.put(KEEP_SELFIE_ANGLE.getPreferenceKey(), KEEP_SELFIE_ANGLE);
        mSettingKeyMap.put(KEEP_EXPOSURE_VALUE.getPreferenceKey(), KEEP_EXPOSURE_VALUE);
        mSettingKeyMap.put(KEEP_FILTERS.getPreferenceKey(), KEEP_FILTERS);
        mSettingKeyMap.put(KEEP_HIGH_PICTURE_RESOLUTION.getPreferenceKey(), KEEP_HIGH_PICTURE_RESOLUTION);
        mSettingKeyMap.put(KEEP_SUPER_STEADY.getPreferenceKey(), KEEP_SUPER_STEADY);
        mSettingKeyMap.put(KEEP_PORTRAIT_ZOOM.getPreferenceKey(), KEEP_PORTRAIT_ZOOM);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        Log.v(TAG, "onCreatePreferences");

        // Returns before inflating, so no preferences are built for a finishing activity.
        if (getActivity().isInMultiWindowMode() && !isActivityEmbedded(getActivity())) {
            getActivity().finish();
            return;
        }

        setPreferencesFromResource(xml.settings_to_keep, rootKey);
        // Saved for onResume, which runs once the preferences exist.
        mHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Finish the activity on tablets unless it was opened from application settings.
        SubCameraSettingActivity subSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subSettingActivity != null && ConfigHolder.getBoolean(DEVICE_TABLET) && !subSettingActivity.mIsFromApplicationSettings) {
            subSettingActivity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // The settings can still be null when onStart or onResume ended early, so listeners are
        // only unregistered when they exist.
        if (mCameraSettings != null) {
            mSettingKeyMap.values().forEach(this::applyUnregisterDimListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        // Re-fetched because onResume can run again after a pause without a new onStart.
        mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }
        // Registers for every mapped key, including removed ones; setChecked and updateSummary
        // then find no preference and do nothing.
        mSettingKeyMap.values().forEach(this::applyRegisterDimListener);

        applyHighlight(mHighlightKey);
        // Cleared so a later resume does not highlight the same entry again.
        mHighlightKey = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        SubCameraSettingActivity cameraSettingsActivity = (SubCameraSettingActivity) getActivity();
        if (cameraSettingsActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        if (cameraSettingsActivity.isInMultiWindowMode() && !isActivityEmbedded(getActivity())) {
            cameraSettingsActivity.finish();
            return;
        }

        mCameraSettings = cameraSettingsActivity.getCameraSettings();
        // Also finishes when the current setting is reported unavailable, not only when it is
        // null.
        if (mCameraSettings == null || !mCameraSettings.isCurrentSettingAvailable()) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        ((SubCameraSettingActivity) getActivity()).setSubCameraSettingTitle(getString(Title_SettingsToKeep));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_SETTINGS_TO_KEEP);

        // The removals below run before the init loop, so removed switches never get listeners.
        // Portrait zoom, for example, needs bokeh lens change or seamless zoom support and is
        // always removed on a tablet, while selfie angle stays if any one of its three features is
        // present.
        if (mCameraSettings.isResizableMode()) {
            removePreference(KEEP_FILTERS.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(SUPPORT_SUPER_VIDEO_STABILIZATION) || mCameraSettings.isResizableMode()) {
            removePreference(KEEP_SUPER_STEADY.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(SUPPORT_SENSOR_CROP)
                && !ConfigHolder.getBoolean(SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
                && !ConfigHolder.getBoolean(SUPPORT_FRONT_WIDE_CAMERA)) {
            removePreference(KEEP_SELFIE_ANGLE.getPreferenceKey());
        }

        if ((!ConfigHolder.getBoolean(SUPPORT_BOKEH_LENS_TYPE_CHANGE) && !ConfigHolder.getBoolean(SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) || ConfigHolder.getBoolean(DEVICE_TABLET)) {
            removePreference(KEEP_PORTRAIT_ZOOM.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(SUPPORT_KEEP_HIGH_PICTURE_RESOLUTION)) {
            removePreference(KEEP_HIGH_PICTURE_RESOLUTION.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            removePreference(KEEP_EXPOSURE_VALUE.getPreferenceKey());
        }

        // Walks the root and one level of categories, initializing each direct child; the spacing
        // update after it uses the final set of switches.
        for (int index = 0; index < getPreferenceScreen().getPreferenceCount(); ++index) {
            Preference pref = getPreferenceScreen().getPreference(index);
            if (pref instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) pref;
                for (int categoryIndex = 0; categoryIndex < category.getPreferenceCount(); ++categoryIndex) {
                    Preference catepref = category.getPreference(categoryIndex);
                    initPreference(catepref);
                }
            } else {
                initPreference(pref);
            }
        }
        updateBottomEmptyPreferenceSpacing();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // Listeners are reattached by the next onStart's init loop.
        unregisterPreferenceChangeListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SubCameraSettingActivity cameraSettingsActivity = (SubCameraSettingActivity) getActivity();
        if (cameraSettingsActivity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }

        // Hands the list to the host activity for its floating toolbar, only once the view and
        // list exist.
        RecyclerView list = getListView();
        if (list != null) {
            cameraSettingsActivity.setupFloatingToolbar(list);
        }
    }
}
