/*
 * Runs a screen of switches, one for each KEEP_ setting key, bound to the CameraSettings of the
 * host SubCameraSettingActivity. onCreate maps preference keys to the seven keep keys,
 * onCreatePreferences inflates the screen, and onStart fetches the camera settings, drops switches
 * the device or camera cannot use, then wires every remaining preference. onResume and onPause
 * walk the key map with SettingConsumer, while dim changes arrive through dispatchDimChanged to
 * update checked state, enabled state and summary. In multi-window mode the screen finishes its
 * activity instead.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import app.camera.settings2.CameraSettings;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.DescriptionPreference;
import com.sec.android.app.camera.setting.EmptyPreference;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import app.camera.settings.ItemSelectionListener;

public class SettingsToKeepFragment extends CameraPreferenceFragment implements LifecycleObserver, RefreshableSettings {
    public static final int FLAG_NONE = 0;
    /**
     * Read from the fragment arguments in onCreatePreferences; onResume highlights it once and
     * clears it, so later resumes do not highlight again.
     */
    public String searchHighlightKey;
    /**
     * Preference key string to its SettingKey, filled in onCreate; updatePreferenceAttr resolves
     * switches through it and onPause and onResume walk its values.
     */
    public final HashMap settingsByKey = new HashMap();
    /**
     * Preferences wired in onStart, top-level ones plus the children of each category one level
     * down; onStop hands each to ListenerResetConsumer.
     */
    public final ArrayList preferences = new ArrayList();
    public final ItemSelectionListener summaryCallback = this::dispatchDimChanged;
    /**
     * A single change listener instance, set on every preference collected in onStart.
     */
    public final SettingChangeListener2 preferenceChangeListener = new SettingChangeListener2(this);

    @Override
    public final void refreshSettingValues() {
        // cameraState is set only in onStart, so it stays null if onStart left early, and nothing
        // is refreshed then.
        if (this.cameraState == null) {
            Log.w("SettingsToKeepFragment", "refreshSettingValues skipped - CameraSettings is null.");
            return;
        }
        Log.i("SettingsToKeepFragment", "refreshSettingValues");
        forEachPreference(new SettingConsumer(this, 2));
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Empty spacer heights are recalculated after any configuration change, as at the end of
        // onStart.
        updateEmptyPreferenceHeights();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The activity is finished in multi-window mode, but the key map below is still filled.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        // Each entry is keyed by the SettingKey's own getKey() string, which has to match a
        // preference key in settings_to_keep for updatePreferenceAttr to find it.
        this.settingsByKey.put(SettingKey.KEEP_CAMERA_MODE.getKey(), SettingKey.KEEP_CAMERA_MODE);
        this.settingsByKey.put(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE.getKey(), SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE);
        this.settingsByKey.put(SettingKey.KEEP_EXPOSURE_VALUE.getKey(), SettingKey.KEEP_EXPOSURE_VALUE);
        this.settingsByKey.put(SettingKey.KEEP_FILTERS.getKey(), SettingKey.KEEP_FILTERS);
        this.settingsByKey.put(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION.getKey(), SettingKey.KEEP_HIGH_PICTURE_RESOLUTION);
        this.settingsByKey.put(SettingKey.KEEP_SUPER_STEADY.getKey(), SettingKey.KEEP_SUPER_STEADY);
        this.settingsByKey.put(SettingKey.KEEP_PORTRAIT_ZOOM.getKey(), SettingKey.KEEP_PORTRAIT_ZOOM);
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String str) {
        Log.v("SettingsToKeepFragment", "onCreatePreferences");
        // Returns before inflating, so no preferences exist while the activity closes.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
            return;
        }
        setPreferencesFromResource(R.xml.settings_to_keep, str);
        this.searchHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("SettingsToKeepFragment", "onPause");
        // SettingConsumer kind 0 runs for each mapped key, the counterpart of the kind 1 pass in
        // onResume.
        this.settingsByKey.values().forEach(new SettingConsumer(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.v("SettingsToKeepFragment", "onResume");
        // cameraState comes from onStart; if it was null there, the kind 1 pass and the highlight
        // are skipped.
        if (this.cameraState == null) {
            Log.w("SettingsToKeepFragment", "onResume skipped - CameraSettings is null.");
            return;
        }
        this.settingsByKey.values().forEach(new SettingConsumer(this, 1));
        highlightPreference(this.searchHighlightKey);
        this.searchHighlightKey = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i("SettingsToKeepFragment", "onStart");
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subCameraSettingActivity == null) {
            Log.w("SettingsToKeepFragment", "onStart : activity is null");
            return;
        }
        if (subCameraSettingActivity.isInMultiWindowMode()) {
            subCameraSettingActivity.finish();
            return;
        }
        // A null result finishes the activity; the null checks in onResume and
        // refreshSettingValues cover the same case.
        this.cameraState = viewOf(subCameraSettingActivity.cameraSettings);
        if (this.cameraState == null) {
            Log.e("SettingsToKeepFragment", "Activity finish - CameraSettings is null.");
            subCameraSettingActivity.finish();
            return;
        }
        ((SubCameraSettingActivity) getActivity()).setToolbarTitle(getString(R.string.Title_SettingsToKeep));
        SaLogUtil.setScreenId(ScreenId.SETTING_SETTINGS_TO_KEEP);
        // Filters and super steady are removed when isDreamFrontCamera is true, and portrait zoom
        // unless lens type change or seamless portrait zoom is supported; removal comes before the
        // walk below so removed switches are never wired or listed.
        if (((CameraSettings) this.cameraState).cameraContext.isDreamFrontCamera()) {
            removePreference3(SettingKey.KEEP_FILTERS.getKey());
            removePreference3(SettingKey.KEEP_SUPER_STEADY.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            removePreference3(SettingKey.KEEP_PORTRAIT_ZOOM.getKey());
        }
        // Walks the screen one level deep: plain preferences are wired directly, and a category is
        // replaced by its children; each gets the shared change listener, joins the list and has
        // its value applied.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (!(preference instanceof PreferenceCategory)) {
                preference.setOnPreferenceChangeListener(this.preferenceChangeListener);
                this.preferences.add(preference);
                updatePreferenceAttr(preference);
            } else {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                for (int childIndex = 0; childIndex < preferenceCategory.getPreferenceCount(); childIndex++) {
                    Preference preference2 = preferenceCategory.getPreference(childIndex);
                    preference2.setOnPreferenceChangeListener(this.preferenceChangeListener);
                    this.preferences.add(preference2);
                    updatePreferenceAttr(preference2);
                }
            }
        }
        updateEmptyPreferenceHeights();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.i("SettingsToKeepFragment", "onStop");
        this.preferences.forEach(new ListenerResetConsumer(11));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subCameraSettingActivity == null) {
            Log.w("SettingsToKeepFragment", "onViewCreated : activity is null");
            return;
        }
        RecyclerView listView = getListView();
        // The list view may be null, in which case no recycler style is applied.
        if (listView != null) {
            subCameraSettingActivity.applyRecyclerStyle(listView);
        }
    }

    /**
     * While the feature is enabled the summary is derived from the value, such as a switch's
     * effective value; otherwise the value is ignored and the formatted setting options are shown.
     */
    public final CharSequence getSummary(SettingKey settingKey, int value) {
        if (isFeatureEnabled(settingKey)) {
            return getFeatureSummary(settingKey, value);
        }
        return formatValue(((CameraSettings) this.cameraState).getSettingOptions(settingKey));
    }

    /**
     * Removes a preference from whichever group holds it, or from the screen when it has no
     * parent; a null key only logs and an unknown key does nothing.
     */
    public final void removePreference3(String str) {
        if (str == null) {
            Log.v("SettingsToKeepFragment", "removePreference : key is null");
            return;
        }
        Preference findPreference = findPreference(str);
        if (findPreference != null) {
            PreferenceGroup parent = findPreference.getParent();
            if (parent != null) {
                parent.removePreference(findPreference);
            } else {
                getPreferenceScreen().removePreference(findPreference);
            }
        }
    }

    public final void updatePreferenceAttr(Preference preference) {
        // Empty and description preferences are left untouched; every other preference is cast to
        // CameraSwitchPreference.
        if (preference instanceof EmptyPreference) {
            return;
        }
        if (!(preference instanceof DescriptionPreference)) {
            String key = preference.getKey();
            if (key == null) {
                Log.v("SettingsToKeepFragment", "updatePreferenceAttr : preference key is null");
                return;
            }
            SettingKey settingKey = (SettingKey) this.settingsByKey.get(key);
            CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) preference;
            // A key missing from settingsByKey leaves the switch as inflated.
            if (settingKey == null) {
                Log.v("SettingsToKeepFragment", "updatePreferenceAttr : key is null");
                return;
            }
            // The default comes from the camera context, while the checked state follows the
            // effective value: any non-zero value such as 1 checks the switch, 0 unchecks it.
            cameraSwitchPreference.setDefaultValue(((CameraSettings) this.cameraState).cameraContext.getDefaultValue(settingKey));
            int effectiveValue = ((CameraSettings) this.cameraState).getEffectiveValue(settingKey);
            Binder binder = CameraUtil.lcdFlashToken;
            cameraSwitchPreference.setChecked(effectiveValue != 0);
            cameraSwitchPreference.settingId = resolveSettingId(settingKey.getKey());
            cameraSwitchPreference.setSummary(getSummary(settingKey, effectiveValue));
        }
    }

    /**
     * Mirrors one dim change onto this screen (DimChangeDispatcher's kind 11, which only this
     * screen built, moved here).
     */
    public final void dispatchDimChanged(SettingKey settingKey, boolean isDim) {
        SettingsToKeepFragment fragment = this;
        Log.v("SettingsToKeepFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
        boolean isNotDim = !isDim;
        // isDim true turns both the feature flag and the preference off; false turns them back on.
        fragment.setFeatureEnabled(settingKey, isNotDim);
        String prefKey = settingKey.getPreferenceKey();
        // Keys without a preference key, or whose preference is not a switch, skip the recheck.
        if (prefKey != null) {
            Preference targetPreference = fragment.findPreference(prefKey);
            if (targetPreference instanceof CameraSwitchPreference) {
                Log.v("SettingsToKeepFragment", "setChecked : " + settingKey.name() + " " + ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey));
                CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                cameraSwitchPreference.setChecked(effectiveValue != 0);
            }
        }
        fragment.enablePreference(settingKey, isNotDim);
        // The summary is rebuilt last, after setFeatureEnabled above, because getSummary picks
        // between feature summary and options list through isFeatureEnabled.
        String summaryKey = settingKey.getPreferenceKey();
        if (summaryKey != null) {
            Preference summaryTargetPreference = fragment.findPreference(summaryKey);
            if (summaryTargetPreference != null) {
                summaryTargetPreference.setSummary(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
            }
        }
        return;
    }
}
