/*
 * Builds the scan settings screen from R.xml.scan for three switches, SCAN_TEXT, SCAN_DOCUMENTS
 * and QR_CODE_DETECTION, which settingsByKey maps by preference key. onStart binds cameraState
 * from the host SubCameraSettingActivity and drops the QR code row when the feature check is off.
 * It then passes each preference, one level deep, to configurePreference, which sets defaults and
 * checked state from CameraSettings and records the preference. A click on the documents row
 * starts DocumentActivity carrying the settings as a parcel. Dim changes run dispatchDimChanged;
 * onResume and onPause feed each mapped key to a SettingActionConsumer, and onDestroy passes the
 * recorded preferences to ListenerResetConsumer instances.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.R;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.DocumentActivity;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;
import com.sec.android.app.camera.setting.SwitchListPreference;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import app.camera.settings.ItemSelectionListener;

public class ScanFragment extends CameraPreferenceFragment
        implements LifecycleObserver, Preference.OnPreferenceClickListener {

    public static final int DEFAULT_MODE;
    private static final String TAG = "ScanFragment";
    /**
     * Key of a preference to highlight, taken from the fragment arguments. onResume uses it once
     * and then clears it, so later resumes do not highlight again.
     */
    public String highlightKey;
    public final HashMap settingsByKey = new HashMap();
    /**
     * allPreferences holds every configured row. switchListPreferences holds only the
     * SwitchListPreference rows, which also get this fragment as their click listener.
     */
    public final ArrayList allPreferences = new ArrayList();
    public final ArrayList switchListPreferences = new ArrayList();
    /**
     * A method reference, so any call on this ItemSelectionListener runs dispatchDimChanged.
     */
    public final ItemSelectionListener refreshAction = this::dispatchDimChanged;
    public final ScanPreferenceChangeListener changeListener = new ScanPreferenceChangeListener(this);

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getActivity().isInMultiWindowMode()) {
            this.getActivity().finish();
        }

        this.settingsByKey.put(SettingKey.SCAN_TEXT.getPreferenceKey(), SettingKey.SCAN_TEXT);
        this.settingsByKey.put(SettingKey.SCAN_DOCUMENTS.getPreferenceKey(), SettingKey.SCAN_DOCUMENTS);
        this.settingsByKey.put(SettingKey.QR_CODE_DETECTION.getPreferenceKey(), SettingKey.QR_CODE_DETECTION);
    }

    static {
        DEFAULT_MODE = 0;
    }

    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(ScanFragment.TAG, "onCreatePreferences");
        // The check is repeated here; in multi-window mode the XML is never loaded and
        // highlightKey stays null.
        if (this.getActivity().isInMultiWindowMode()) {
            this.getActivity().finish();
        } else {
            this.setPreferencesFromResource(R.xml.scan, rootKey);
            Preference preference = this.findPreference(SettingKey.SCAN_DOCUMENTS.getPreferenceKey());
            if (preference != null) {
                preference.setTitle(PackageUtil.getScanDocumentsTitle());
            }
            // requireArguments throws IllegalStateException when the fragment has no arguments. A
            // missing key gives null, which highlightPreference then receives.
            this.highlightKey = this.requireArguments().getString("preferenceKey_search_highlight");
        }
    }

    public final void onDestroy() {
        super.onDestroy();
        Log.v(ScanFragment.TAG, "onDestroy");
        // allPreferences goes to a consumer built with 10, and switchListPreferences to one built
        // with 9.
        ListenerResetConsumer allReset = new ListenerResetConsumer(10);
        this.allPreferences.forEach(allReset);
        ListenerResetConsumer switchListReset = new ListenerResetConsumer(9);
        this.switchListPreferences.forEach(switchListReset);
    }

    public final void onPause() {
        super.onPause();
        Log.v(ScanFragment.TAG, "onPause");
        this.settingsByKey.values().forEach(new SettingActionConsumer(this, 1));
    }

    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // Keys not in settingsByKey give null and the click is ignored. Only SCAN_DOCUMENTS leads
        // to an action, and every path returns false.
        SettingKey settingKey = (SettingKey) this.settingsByKey.get(preference.getKey());
        Log.i(ScanFragment.TAG, "onPreferenceClick - key :" + settingKey + ", prefKey : " + key);
        if (settingKey != null) {
            SettingKey scanDocuments = SettingKey.SCAN_DOCUMENTS;
            if (settingKey == scanDocuments) {
                Log.i(ScanFragment.TAG, "startDocumentActivity");
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setClass(this.getActivity(), DocumentActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.addFlags(603979776);
                Bundle bundle = new Bundle();
                // prepareForParcel is applied to the same CameraSettings before it is stored in
                // the bundle under "setting". The bundle travels under the extra "camera-parcel".
                CameraSettings.prepareForParcel((CameraSettings) this.cameraState);
                bundle.putParcelable("setting", (CameraSettings) this.cameraState);
                intent.putExtra("camera-parcel", bundle);
                this.startActivity(intent);
            }
            return false;
        } else {
            return false;
        }
    }

    public final void onResume() {
        super.onResume();
        Log.v(ScanFragment.TAG, "onResume");
        // Unlike onStart, a missing cameraState here only logs. The consumers and the highlight
        // are skipped, and highlightKey is kept for a later resume.
        if (this.cameraState == null) {
            Log.w(ScanFragment.TAG, "onResume skipped - CameraSettings is null.");
        } else {
            this.settingsByKey.values().forEach(new SettingActionConsumer(this, 0));
            this.highlightPreference(this.highlightKey);
            this.highlightKey = null;
        }
    }

    public final void onStart() {
        super.onStart();
        Log.v(ScanFragment.TAG, "onStart");
        SubCameraSettingActivity activity = (SubCameraSettingActivity) this.getActivity();
        if (activity == null) {
            Log.w(ScanFragment.TAG, "onStart : activity is null");
        } else if (activity.isInMultiWindowMode()) {
            activity.finish();
        } else {
            this.cameraState = viewOf(activity.cameraSettings);
            if (this.cameraState == null) {
                Log.e(ScanFragment.TAG, "Activity finish - CameraSettings is null.");
                activity.finish();
            } else {
                activity.setToolbarTitle(this.getString(R.string.Title_scan));
                SaLogUtil.setScreenId(ScreenId.SETTING_SCAN);
                // When QR code detection is unsupported, its row is removed from its parent group,
                // or from the screen if it has no parent. This happens before the configuration
                // pass, so the row is never configured or recorded.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION)) {
                    SettingKey qrCodeDetection = SettingKey.QR_CODE_DETECTION;
                    String key = qrCodeDetection.getPreferenceKey();
                    if (key == null) {
                        Log.v(ScanFragment.TAG, "removePreference : key is null");
                    } else {
                        Preference preference = this.findPreference(key);
                        if (preference != null) {
                            PreferenceGroup parent = preference.getParent();
                            if (parent != null) {
                                parent.removePreference(preference);
                            } else {
                                this.getPreferenceScreen().removePreference(preference);
                            }
                        }
                    }
                }

                // Same one-level walk as in OpenGateFragment: categories are descended into but
                // are not themselves configured.
                for (int i = 0; i < this.getPreferenceScreen().getPreferenceCount(); ++i) {
                    Preference preference = this.getPreferenceScreen().getPreference(i);
                    if (preference instanceof PreferenceCategory) {
                        PreferenceCategory category = (PreferenceCategory) preference;

                        for (int j = 0; j < category.getPreferenceCount(); ++j) {
                            Preference child = category.getPreference(j);
                            this.configurePreference(child);
                        }
                    } else {
                        this.configurePreference(preference);
                    }
                }

            }
        }
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SubCameraSettingActivity activity = (SubCameraSettingActivity) this.getActivity();
        if (activity == null) {
            Log.w(ScanFragment.TAG, "onViewCreated : activity is null");
        } else {
            RecyclerView listView = this.getListView();
            if (listView != null) {
                activity.applyRecyclerStyle(listView);
            }
        }
    }

    /**
     * Enabled keys get the feature summary for scrValue. Disabled ones get the exclusive-reason
     * text built from the key's setting options, whatever scrValue is.
     */
    public final CharSequence getSummary(SettingKey key, int scrValue) {
        return this.isFeatureEnabled(key) ? this.getFeatureSummary(key, scrValue) : this.getExclusiveString(((CameraSettings) this.cameraState).getSettingOptions(key));
    }

    public final void configurePreference(Preference preference) {
        String preferenceKey;
        preference.setOnPreferenceChangeListener(this.changeListener);
        this.allPreferences.add(preference);
        // Switch rows take their default, checked state and setting id from the mapped key; a row
        // whose key is missing from settingsByKey keeps only the shared listener. A row is checked
        // when the effective value differs from DEFAULT_MODE (0); for example, an effective value
        // of 2 shows as checked.
        if (preference instanceof CameraSwitchPreference) {
            CameraSwitchPreference switchPref = (CameraSwitchPreference) preference;
            preferenceKey = switchPref.getKey();
            if (preferenceKey == null) {
                Log.v(ScanFragment.TAG, "updatePreferenceAttr : preference key is null");
            } else {
                SettingKey settingKey = (SettingKey) this.settingsByKey.get(preferenceKey);
                if (settingKey == null) {
                    Log.v(ScanFragment.TAG, "updatePreferenceAttr : key is null");
                } else {
                    switchPref.setDefaultValue(((CameraSettings) this.cameraState).defaultValues.getDefaultValue(settingKey));
                    switchPref.setChecked(((CameraSettings) this.cameraState).getEffectiveValue(settingKey) != DEFAULT_MODE);
                    switchPref.setting = resolveSettingId(settingKey.getPreferenceKey());
                }
            }
        } else if (preference instanceof SwitchListPreference) {
            SwitchListPreference listPref = (SwitchListPreference) preference;
            // Unlike the switch branch, getKey is not null-checked here; a null key finds no entry
            // in this map, so the row falls into the "key is null" path.
            SettingKey settingKey = (SettingKey) this.settingsByKey.get(listPref.getKey());
            if (settingKey == null) {
                Log.v(ScanFragment.TAG, "updatePreferenceAttr : key is null");
            } else {
                listPref.setDefaultValue(((CameraSettings) this.cameraState).defaultValues.getDefaultValue(settingKey));
                listPref.setChecked(((CameraSettings) this.cameraState).getEffectiveValue(settingKey) != DEFAULT_MODE);
                listPref.onCheckedListener = resolveSettingId(settingKey.getPreferenceKey());
                listPref.setOnPreferenceClickListener(this);
                this.switchListPreferences.add(listPref);
            }
        }

    }

    /**
     * Mirrors one dim change onto this screen (DimChangeDispatcher's kind 10, which only this
     * screen built, moved here).
     */
    public final void dispatchDimChanged(SettingKey settingKey, boolean isDim) {
        ScanFragment fragment = this;
        Log.v("ScanFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
        // The setting counts as enabled exactly when it is not dimmed. The flag is stored first
        // because the summaries below read it back through isFeatureEnabled.
        boolean isNotDim = !isDim;
        fragment.setFeatureEnabled(settingKey, isNotDim);
        String prefKey = settingKey.getPreferenceKey();
        if (prefKey != null) {
            Preference targetPreference = fragment.findPreference(prefKey);
            // Only a CameraSwitchPreference row has its check refreshed here, from the effective
            // value.
            if (targetPreference instanceof CameraSwitchPreference) {
                Log.v("ScanFragment", "setChecked : " + settingKey.name() + " " + ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey));
                CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                cameraSwitchPreference.setChecked(effectiveValue != 0);
            }
        }
        fragment.enablePreference(settingKey, isNotDim);
        String summaryKey = settingKey.getPreferenceKey();
        if (summaryKey != null) {
            Preference findResource = fragment.findPreference(summaryKey);
            if (findResource != null) {
                // A SwitchListPreference keeps the feature summary as its main text and shows the
                // exclusive reason as descriptionText only while disabled. Other rows show
                // getSummary, which already chooses between the two texts.
                if (findResource instanceof SwitchListPreference) {
                    SwitchListPreference switchListPref = (SwitchListPreference) findResource;
                    switchListPref.setSummary(fragment.getFeatureSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
                    switchListPref.descriptionText = fragment.isFeatureEnabled(settingKey) ? "" : fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey));
                } else {
                    findResource.setSummary(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
                }
            }
        }
        return;
    }
}
