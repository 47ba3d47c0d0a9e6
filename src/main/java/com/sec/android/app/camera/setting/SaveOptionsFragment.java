/*
 * Shows the photo save-format settings screen and writes user choices back to CameraSettings,
 * linking each preference to a setting key through mSettingKeyMap. onStart removes preferences for
 * unsupported features and the unused picture-format variant. It then walks the screen and its
 * categories to attach listeners and to fill in checked state and summaries. onResume registers
 * dim listeners, so onDimChanged can refresh a preference when another setting dims it; onPause
 * removes them and onStop detaches the listeners attached in onStart. Clicking the picture-format
 * entry opens ProPictureFormatActivity with a parcel of the current settings.
 */
package com.sec.android.app.camera.setting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SaveOptionsFragment extends CameraPreferenceFragment implements LifecycleObserver, Preference.OnPreferenceClickListener {
    private static final String TAG = "SaveOptionsFragment";
    /**
     * Preferences that were given the change listener, kept so onStop can detach it again.
     */
    private final ArrayList<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Maps a preference key to its camera setting. onCreate fills it with HEIF and PICTURE_FORMAT,
     * and every key lookup in this class goes through it.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Preferences that were given the click listener, cleared in onStop.
     */
    private final List<Preference> mPreferenceClickList = new ArrayList();
    /**
     * Set when ProPictureFormatActivity is launched and reset in onResume, so repeated taps before
     * returning start it only once.
     */
    private boolean mIsSubActivityStarted = false;
    /**
     * Preferences queued during the onStart walk and removed only after it, so the screen's
     * children are not changed while they are being indexed.
     */
    private final List<Preference> mRemovePreferenceList = new ArrayList();
    /**
     * Held as a single object so that the register and unregister calls receive the same instance.
     */
    private final CameraSettings.DimChangedListener mDimChangedListener = this::onDimChanged;
    /**
     * A switch stores its new state at once, a spinner goes through handlePreferenceChanged, and
     * any other type accepts the change without storing anything. The preference key must be in
     * mSettingKeyMap, because the log line calls toString on the looked-up key.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String key = preference.getKey();
            CameraSettings.Key settingKey = SaveOptionsFragment.this.mSettingKeyMap.get(key);
            Log.v(SaveOptionsFragment.TAG, "onPreferenceChange : key=" + settingKey.toString() + ", value=" + newValue);
            if (preference instanceof CameraSwitchPreference) {
                boolean checked = ((Boolean) newValue).booleanValue();
                ((CameraSwitchPreference) preference).setChecked(checked);
                // Util.toInt turns the checked flag into the int that the setting stores.
                SaveOptionsFragment.this.mCameraSettings.set(settingKey, Util.toInt(checked));
                return true;
            } else if (!(preference instanceof SpinnerPreference)) {
                return true;
            } else {
                return SaveOptionsFragment.this.handlePreferenceChanged((SpinnerPreference) preference, newValue);
            }
        }
    };
    /**
     * Search-highlight key read from the fragment arguments, applied once in onResume and then
     * dropped.
     */
    private String mHighlightKey;

    // Queues the picture format preference that is not used on this device for removal
    private boolean updateDuplicatedPreference(Preference preference) {
        // The body does not use the loop index, so any non-empty screen gives the same answer as a
        // single pass, and an empty screen gives false.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            // With the raw-only feature the switch variant is the unused one; without it the
            // SettingPreference variant is. Returning true stops initPreference from wiring a
            // preference that is about to be removed.
            if (this.mSettingKeyMap.get(preference.getKey()) == CameraSettings.Key.PICTURE_FORMAT) {
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
                    if (preference instanceof CameraSwitchPreference) {
                        this.mRemovePreferenceList.add(preference);
                        return true;
                    }
                } else if (preference instanceof SettingPreference) {
                    this.mRemovePreferenceList.add(preference);
                    return true;
                }
            }
        }
        return false;
    }

    private void initPreference(Preference preference) {
        // Queued preferences get no listener and no summary, since they are removed after the
        // walk.
        if (!updateDuplicatedPreference(preference)) {
            registerPreferenceChangeListener(preference);
            updatePreferenceAttr(preference);
        }
    }

    /**
     * Called through mDimChangedListener for the keys registered in onResume. setKeyEnable runs
     * before updateSummary, whose getSummary branches on isKeyEnabled. The switch is resynced from
     * the persistent value.
     */
    void onDimChanged(CameraSettings.Key key, boolean isDim) {
        Log.v(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);
        setKeyEnable(key, !isDim);
        setChecked(key);
        enablePreference(key, !isDim);
        updateSummary(key);
    }

    private void unregisterDimListener(CameraSettings.Key key) {
        this.mCameraSettings.unregisterDimChangedListener(key, this.mDimChangedListener);
    }

    private void registerDimListener(CameraSettings.Key key) {
        this.mCameraSettings.registerDimChangedListener(key, this.mDimChangedListener, true);
    }

    static void clearPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    static void clearPreferenceClickListener(Preference preference) {
        preference.setOnPreferenceClickListener(null);
    }

    /**
     * An enabled key shows the text for the given value; a dimmed key shows text built from
     * getDimmers for that key.
     */
    private CharSequence getSummary(CameraSettings.Key key, int value) {
        if (isKeyEnabled(key)) {
            return getOriginalString(key, value);
        }
        return getExclusiveString(this.mCameraSettings.getDimmers(key));
    }

    /**
     * newValue must be a numeric string, since Integer.parseInt throws otherwise; "2" stores 2. A
     * dimmed key is not written, yet true is still returned, so the spinner keeps the choice. An
     * unmapped key returns false, which rejects the change.
     */
    private boolean handlePreferenceChanged(SpinnerPreference spinnerPreference, Object newValue) {
        CameraSettings.Key key = this.mSettingKeyMap.get(spinnerPreference.getKey());
        if (key == null) {
            Log.v(TAG, "handlePreferenceChanged : settingKey is null");
            return false;
        }
        int parseInt = Integer.parseInt(newValue.toString());
        if (isKeyEnabled(key)) {
            this.mCameraSettings.set(key, parseInt);
            return true;
        }
        return true;
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(this.mPreferenceChangeListener);
        this.mPreferenceList.add(preference);
    }

    /**
     * Only SettingPreference rows get the click listener, through their updatePreferenceAttr
     * overload.
     */
    private void registerPreferenceClickListener(Preference preference) {
        preference.setOnPreferenceClickListener(this);
        this.mPreferenceClickList.add(preference);
    }

    private void removeDuplicatedPreference() {
        for (Preference preference : this.mRemovePreferenceList) {
            removePreference(preference);
        }
    }

    /**
     * A key with no preference key is skipped.
     */
    private void removePreference(CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            removePreference(preferenceKey);
        }
    }

    /**
     * Only a CameraSwitchPreference is touched; its checked state is set from the stored
     * persistent value, not the current value.
     */
    private void setChecked(CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            Preference findPreference = findPreference(preferenceKey);
            if (findPreference instanceof CameraSwitchPreference) {
                int persistentValue = this.mCameraSettings.getPersistentValue(key);
                Log.v(TAG, "setChecked : " + key.name() + " " + persistentValue);
                ((CameraSwitchPreference) findPreference).setChecked(Util.toBoolean(persistentValue));
            }
        }
    }

    private void startProPictureFormatActivity() {
        Log.i(TAG, "startProPictureFormatActivity");
        // The flag blocks a second launch until onResume clears it after the user returns.
        if (this.mIsSubActivityStarted) {
            Log.v(TAG, "startProPictureFormatActivity : Ignored. already sub activity was started");
            return;
        }
        this.mIsSubActivityStarted = true;
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClass(getActivity(), ProPictureFormatActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an already running ProPictureFormatActivity
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        // updateParcel runs before getParcelable, so the bundle receives the parcel after it has
        // been refreshed.
        this.mCameraSettings.updateParcel();
        bundle.putParcelable("setting", this.mCameraSettings.getParcelable());
        // The settings parcel sits in a Bundle under "setting", and that Bundle is stored as the
        // "camera-parcel" extra.
        intent.putExtra("camera-parcel", bundle);
        startActivity(intent);
    }

    private void unregisterPreferenceChangeListener() {
        this.mPreferenceList.forEach(SaveOptionsFragment::clearPreferenceChangeListener);
    }

    private void unregisterPreferenceClickListener() {
        this.mPreferenceClickList.forEach(SaveOptionsFragment::clearPreferenceClickListener);
    }

    // Removes the picture format preference that is not used on this device
    private void updateDuplicatedPreference() {
        // Removes at once, not through the queue, and looks only at top-level preferences; a
        // variant nested in a category is left to the queue filled during the onStart walk.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (this.mSettingKeyMap.get(preference.getKey()) == CameraSettings.Key.PICTURE_FORMAT) {
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
                    if (preference instanceof CameraSwitchPreference) {
                        removePreference(preference);
                    }
                } else if (preference instanceof SettingPreference) {
                    removePreference(preference);
                }
            }
        }
    }

    /**
     * Every SettingPreference here must map to a setting key or a RuntimeException is thrown. The
     * summary and the summary description get the same text, taken from the persistent value.
     */
    private void updatePreferenceAttr(SettingPreference settingPreference) {
        CameraSettings.Key key = this.mSettingKeyMap.get(settingPreference.getKey());
        if (key != null) {
            registerPreferenceClickListener(settingPreference);
            settingPreference.setEventId(getEventId(key.getPreferenceKey()));
            settingPreference.seslSetSummaryColor(getActivity().getResources().getColorStateList(AppResources.color.summarycolor, getActivity().getTheme()));
            int persistentValue = this.mCameraSettings.getPersistentValue(key);
            settingPreference.setSummary(getSummary(key, persistentValue));
            settingPreference.setSummaryDescription(getSummary(key, persistentValue));
            return;
        }
        throw new RuntimeException("updatePreferenceAttr : key is null");
    }

    /**
     * The summary always shows the chosen value's text. The description is empty while the key is
     * enabled and carries the dimming text otherwise.
     */
    private void updateSpinnerSummary(CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            Preference findPreference = findPreference(preferenceKey);
            if (findPreference instanceof SpinnerPreference) {
                SpinnerPreference spinnerPreference = (SpinnerPreference) findPreference;
                spinnerPreference.setSummary(getOriginalString(key, this.mCameraSettings.get(key)));
                spinnerPreference.setDescription(isKeyEnabled(key) ? "" : getSummary(key, this.mCameraSettings.get(key)));
            }
        }
    }

    /**
     * Uses the persistent value, so the text reflects the stored setting.
     */
    private void updateSummary(CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            Preference findPreference = findPreference(preferenceKey);
            if (findPreference != null) {
                findPreference.setSummary(getSummary(key, this.mCameraSettings.getPersistentValue(key)));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getActivity().isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            getActivity().finish();
        }
        this.mSettingKeyMap.put(CameraSettings.Key.HEIF.getPreferenceKey(), CameraSettings.Key.HEIF);
        this.mSettingKeyMap.put(CameraSettings.Key.PICTURE_FORMAT.getPreferenceKey(), CameraSettings.Key.PICTURE_FORMAT);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        setPreferencesFromResource(AppResources.xml.save_options, rootKey);
        // requireArguments throws when no arguments bundle was set; a missing highlight key yields
        // null.
        this.mHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Settings can be null if onResume finished early, and then no unregistering happens.
        if (this.mCameraSettings != null) {
            this.mSettingKeyMap.values().forEach(this::unregisterDimListener);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only PICTURE_FORMAT has a click action. Returning false leaves the default click
        // handling to run as well.
        CameraSettings.Key key = this.mSettingKeyMap.get(preference.getKey());
        Log.i(TAG, "onPreferenceClick - key :" + (key != null ? key.name() : "null") + ", prefKey : " + preference.getKey());
        if (key != null) {
            switch (key) {
                case PICTURE_FORMAT:
                    startProPictureFormatActivity();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Settings are fetched again on every resume, and the host must be a
        // SubCameraSettingActivity for the cast. A null result finishes before any dim listener is
        // registered.
        CameraSettings cameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        this.mCameraSettings = cameraSettings;
        if (cameraSettings == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }
        this.mSettingKeyMap.values().forEach(this::registerDimListener);
        // The highlight is applied once; clearing the key stops later resumes from repeating it.
        applyHighlight(this.mHighlightKey);
        this.mHighlightKey = null;
        // Allows ProPictureFormatActivity to be launched again once the user is back.
        this.mIsSubActivityStarted = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subCameraSettingActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        if (subCameraSettingActivity.isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            subCameraSettingActivity.finish();
            return;
        }
        CameraSettings cameraSettings = subCameraSettingActivity.getCameraSettings();
        this.mCameraSettings = cameraSettings;
        // Also finishes when the current setting is not available.
        if (cameraSettings == null || !cameraSettings.isCurrentSettingAvailable()) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }
        subCameraSettingActivity.setSubCameraSettingTitle(getString(AppResources.string.Title_Photo_format));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_SAVE_OPTIONS);
        // Feature-gated removals run before the walk, so rows removed here never get listeners.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_HEIF_FORMAT)) {
            removePreference(CameraSettings.Key.HEIF);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_PICTURE_FORMAT)) {
            removePreference(CameraSettings.Key.PICTURE_FORMAT.getPreferenceKey());
        }
        updateDuplicatedPreference();
        // Categories are walked one level deep and other children are initialized directly. Each
        // non-category row that is kept must therefore be a SettingPreference or a
        // CameraSwitchPreference, or updatePreferenceAttr throws.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                for (int i2 = 0; i2 < preferenceCategory.getPreferenceCount(); i2++) {
                    initPreference(preferenceCategory.getPreference(i2));
                }
            } else {
                initPreference(preference);
            }
        }
        // Queued removals happen after the walk, so indexes stay valid during it.
        removeDuplicatedPreference();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        unregisterPreferenceClickListener();
        unregisterPreferenceChangeListener();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subCameraSettingActivity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }
        // The floating toolbar is attached only when the list view exists.
        RecyclerView listView = getListView();
        if (listView != null) {
            subCameraSettingActivity.setupFloatingToolbar(listView);
        }
    }

    /**
     * The dependency attribute serves as the parent. When it names a PreferenceCategory the row is
     * removed from that category; otherwise it is removed from the screen root. A key with no
     * matching preference does nothing.
     */
    private void removePreference(CharSequence charSequence) {
        Preference findPreference = findPreference(charSequence);
        if (findPreference != null) {
            String dependency = findPreference.getDependency();
            if (dependency != null && (findPreference(dependency) instanceof PreferenceCategory)) {
                ((PreferenceCategory) findPreference(dependency)).removePreference(findPreference);
            } else {
                getPreferenceScreen().removePreference(findPreference);
            }
        }
    }

    /**
     * A switch gets its default value, checked state, event id and summary, but no click listener.
     * An unmapped key throws.
     */
    private void updatePreferenceAttr(CameraSwitchPreference cameraSwitchPreference) {
        CameraSettings.Key key = this.mSettingKeyMap.get(cameraSwitchPreference.getKey());
        if (key != null) {
            cameraSwitchPreference.setDefaultValue(this.mCameraSettings.getDefaultValue(key));
            int persistentValue = this.mCameraSettings.getPersistentValue(key);
            cameraSwitchPreference.setChecked(Util.toBoolean(persistentValue));
            cameraSwitchPreference.setEventId(getEventId(key.getPreferenceKey()));
            cameraSwitchPreference.setSummary(getSummary(key, persistentValue));
            return;
        }
        throw new RuntimeException("updatePreferenceAttr : key is null");
    }

    /**
     * Dispatches on runtime type, testing SettingPreference first; any other type throws.
     */
    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof SettingPreference) {
            updatePreferenceAttr((SettingPreference) preference);
        } else if (preference instanceof CameraSwitchPreference) {
            updatePreferenceAttr((CameraSwitchPreference) preference);
        } else {
            throw new RuntimeException("updatePreferenceAttr : [" + preference + "] set by unknown preference.");
        }
    }

    /**
     * Applies the same parent rule as the key-based overload, to a preference already in hand.
     */
    private void removePreference(Preference preference) {
        String dependency = preference.getDependency();
        if (dependency != null && (findPreference(dependency) instanceof PreferenceCategory)) {
            ((PreferenceCategory) findPreference(dependency)).removePreference(preference);
        } else {
            getPreferenceScreen().removePreference(preference);
        }
    }
}
