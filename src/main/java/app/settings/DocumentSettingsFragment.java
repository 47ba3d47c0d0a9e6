/*
 * Drives the document scan page of camera settings, binding its switches and spinners to the
 * CameraSettings that DocumentActivity supplies through its intent. onCreate builds the key maps.
 * onStart binds cameraState, sets the toolbar, removes rows the device's scan mode does not offer
 * and passes each remaining row through updatePreference, which attaches the shared change
 * listener and fills the row in. Every row it fills is enabled only while SCAN_DOCUMENTS is
 * non-zero, and dispatchDimChanged keeps that rule when a setting is dimmed. onResume binds
 * cameraState again, and onStop releases the listeners collected during onStart.
 */
package app.settings;

import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.DocumentActivity;
import com.sec.android.app.camera.setting.SpinnerPreference;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.PackageUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.util.ArrayResources;

import java.util.ArrayList;
import java.util.HashMap;
import androidx.preference.SeslPreferenceCaption;
import app.camera.settings.ItemSelectionListener;

public class DocumentSettingsFragment extends CameraPreferenceFragment {
    private static final String TAG = "DocumentFragment";
    public static final int DEFAULT_MODE = 0;

    /**
     * Preference key to SettingKey for the five settings on this page; rows whose key is missing
     * here keep their inflated state apart from the enabled flag.
     */
    public final HashMap settingsByKey = new HashMap();
    /**
     * Only auto scan and object removal have caption rows; for them dispatchDimChanged writes
     * summary text into the caption instead of the row itself.
     */
    public final HashMap captionsBySetting = new HashMap();
    /**
     * Inverse of captionsBySetting, keyed by caption row key.
     */
    public final HashMap prefsByKey = new HashMap();
    /**
     * Every row passed to updatePreference, caption rows included, so onStop can reset their
     * listeners.
     */
    public final ArrayList preferences = new ArrayList();
    public final ItemSelectionListener refresher;
    public final DocumentPreferenceChangeListener changeListener;

    public DocumentSettingsFragment() {
        ItemSelectionListener dimChangeDispatcher = this::dispatchDimChanged;
        refresher = dimChangeDispatcher;
        // One changeListener instance is shared by every row that updatePreference binds.
        changeListener = new DocumentPreferenceChangeListener(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Finishes in multi-window mode; onStart repeats the check.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        SettingKey settingKey = SettingKey.DOCUMENT_AUTO_SCAN;
        this.settingsByKey.put(settingKey.getPreferenceKey(), settingKey);
        SettingKey settingKey2 = SettingKey.DOCUMENT_OBJECT_REMOVAL;
        this.settingsByKey.put(settingKey2.getPreferenceKey(), settingKey2);
        SettingKey settingKey3 = SettingKey.SCAN_RESOLUTION;
        this.settingsByKey.put(settingKey3.getPreferenceKey(), settingKey3);
        SettingKey settingKey4 = SettingKey.SCAN_PDF_COMPRESSION;
        this.settingsByKey.put(settingKey4.getPreferenceKey(), settingKey4);
        SettingKey settingKey5 = SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN;
        this.settingsByKey.put(settingKey5.getPreferenceKey(), settingKey5);
        this.captionsBySetting.put(settingKey, getString(R.string.key_auto_scan_caption));
        this.captionsBySetting.put(settingKey2, getString(R.string.key_remove_unwanted_objects_caption));
        // Must follow the two caption puts, since it inverts captionsBySetting into prefsByKey.
        this.captionsBySetting.forEach((obj, obj2) -> {
            DocumentSettingsFragment documentSettingsFragment = this;
            SettingKey settingKey6 = (SettingKey) obj;
            String str4 = (String) obj2;
            documentSettingsFragment.prefsByKey.put(str4, settingKey6);
        });
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String str) {
        Log.i(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.documents, str);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Runs the onPause variant (0) of DocumentActionConsumer over the five registered
        // settings; unlike onResume it does not check cameraState.
        this.settingsByKey.values().forEach(new DocumentActionConsumer(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // cameraState is bound again from the activity intent on every resume, after onStart
        // already did so; a null result closes the screen before the onResume variant (1) runs.
        if ((this.cameraState = viewOf(((DocumentActivity) getActivity()).getSettingsFromIntent())) == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }
        this.settingsByKey.values().forEach(new DocumentActionConsumer(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        // The cast assumes a DocumentActivity host; null means the fragment is detached.
        DocumentActivity documentActivity = (DocumentActivity) getActivity();
        if (documentActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        if (documentActivity.isInMultiWindowMode()) {
            documentActivity.finish();
            return;
        }
        if ((this.cameraState = viewOf(documentActivity.getSettingsFromIntent())) == null) {
            Log.e(TAG, "onStart : activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        // The same scanner title resource supplies both toolbar titles and is also formatted into
        // the apps-screen switch title in updatePreference.
        String string = getString(PackageUtil.getScannerTitleResId());

        documentActivity.collapsingToolbar.setTitle(string);
        documentActivity.toolbar.setTitle(string);
        // The toolbar becomes the action bar before getSupportActionBar is called, so the up
        // button is placed on this toolbar.
        documentActivity.setSupportActionBar(documentActivity.toolbar);
        documentActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SaLogUtil.setScreenId(ScreenId.SETTING_SCENE_DOCUMENT_SCAN);

        //<editor-fold desc="FeatureFlags">
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            // Without multi scan, the resolution, PDF compression and apps-screen rows are
            // removed, and object removal is removed too when its own feature is missing.
            removePreference(SettingKey.SCAN_RESOLUTION.getPreferenceKey());
            removePreference(SettingKey.SCAN_PDF_COMPRESSION.getPreferenceKey());
            removePreference(SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.getPreferenceKey());
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL)) {
                removePreference(SettingKey.DOCUMENT_OBJECT_REMOVAL.getPreferenceKey());
            }
        } else {
            // With multi scan, PDF compression stays only when PDF options are supported, and auto
            // scan and object removal go with their captions. Example: multi scan without PDF
            // options leaves resolution and the apps-screen switch from the five settings.
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN_PDF_OPTIONS)) {
                removePreference(SettingKey.SCAN_PDF_COMPRESSION.getPreferenceKey());
            }
            removePreference(SettingKey.DOCUMENT_AUTO_SCAN.getPreferenceKey());
            removePreference(getString(R.string.key_auto_scan_caption));
            removePreference(SettingKey.DOCUMENT_OBJECT_REMOVAL.getPreferenceKey());
            removePreference(getString(R.string.key_remove_unwanted_objects_caption));
        }
        //</editor-fold>

        //<editor-fold desc="UpdatePreferences">
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            // Walks top-level rows and the children of each category, one level deep; categories
            // themselves are never passed to updatePreference.
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                for (int preferenceCount = 0; preferenceCount < preferenceCategory.getPreferenceCount(); preferenceCount++) {
                    Preference preference2 = preferenceCategory.getPreference(preferenceCount);
                    updatePreference(preference2);
                }
            } else {
                updatePreference(preference);
            }
        }
        //</editor-fold>
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hands each row collected by updatePreference to ListenerResetConsumer, here on stop
        // rather than on destroy.
        this.preferences.forEach(new ListenerResetConsumer(1));
    }

    /**
     * Returns the feature summary for value i while the feature is enabled; otherwise it returns
     * the getExclusiveString text for the setting's options and i is ignored.
     */
    public final CharSequence getSummary(SettingKey settingKey, int i) {
        if (isFeatureEnabled(settingKey)) {
            return getFeatureSummary(settingKey, i);
        }
        CameraSettings cameraSettings = (CameraSettings) this.cameraState;
        return getExclusiveString(cameraSettings.getSettingOptions(settingKey));
    }

    /**
     * Binds one row: attaches changeListener, records the row in preferences, fills switch or
     * spinner rows from cameraState, then sets the enabled state. Other rows, captions included,
     * get only the listener and the enabled state. Needs cameraState bound.
     */
    public final void updatePreference(Preference preference) {
        preference.setOnPreferenceChangeListener(this.changeListener);
        this.preferences.add(preference);

        if (preference instanceof CameraSwitchPreference) {
            CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) preference;
            String key = cameraSwitchPreference.getKey();
            if (key == null) {
                Log.v(TAG, "updatePreferenceAttr : preference key is null");
            } else {
                SettingKey settingKey = (SettingKey) this.settingsByKey.get(key);
                if (settingKey == null) {
                    Log.v(TAG, "updatePreferenceAttr : key is null");
                } else {
                    CameraSettings cameraSettings = (CameraSettings) this.cameraState;
                    cameraSwitchPreference.setDefaultValue(cameraSettings.settingsStore.getDefault(settingKey));
                    int i;
                    // Example: a stored 0 while the state read back is 1 stores 1 and checks the
                    // switch, so the component state wins except in the case the next comment
                    // describes.
                    if (settingKey == SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN) {
                        // The switch mirrors the scanner's launcher entry; a stored "on" re-enables a disabled entry
                        i = PackageUtil.getComponentEnabledState(getContext(), PackageUtil.getScannerClassName());
                        cameraSwitchPreference.setTitle(getResources().getString(R.string.title_add_scan_documents_to_apps_screen, getResources().getString(PackageUtil.getScannerTitleResId())));
                        if (cameraSettings.getEffectiveValue(settingKey) == 1 && i == 0) {
                            PackageUtil.setComponentEnabled(getContext(), PackageUtil.getScannerClassName(), true);
                            i = 1;
                        }
                        // Writes the resolved state back so CameraSettings matches the switch
                        // shown.
                        cameraSettings.setSettingValue(settingKey, i);
                    } else {
                        // Other switches show the effective value rather than the raw stored one.
                        i = cameraSettings.getEffectiveValue(settingKey);
                    }
                    cameraSwitchPreference.setChecked(i != 0);
                    cameraSwitchPreference.setting = resolveSettingId(settingKey.getPreferenceKey());
                    // The summary is computed from the same value i that decides the check mark.
                    cameraSwitchPreference.setSummary(getSummary(settingKey, i));
                }
            }
        } else if (preference instanceof SpinnerPreference) {
            SpinnerPreference spinnerPreference = (SpinnerPreference) preference;
            // HashMap accepts a null key, so a spinner without a key just yields null and is
            // skipped.
            SettingKey settingKey2 = (SettingKey) settingsByKey.get(spinnerPreference.getKey());
            if (settingKey2 != null) {
                int effectiveValue = ((CameraSettings) this.cameraState).getEffectiveValue(settingKey2);
                ArrayResources.logPreferenceAttr(settingKey2, new StringBuilder("updatePreferenceAttr : "), " ", effectiveValue, TAG);
                spinnerPreference.seslSetSummaryColor(getActivity().getResources().getColorStateList(R.color.summarycolor, getActivity().getTheme()));

                spinnerPreference.applyEntriesFor(settingKey2);
                spinnerPreference.setValue(effectiveValue);
                String preferenceKey = settingKey2.getPreferenceKey();
                if (preferenceKey != null) {
                    // Looks the spinner up again by its setting's key, which gives back this row
                    // when it is in the tree; the description stays empty while the feature is
                    // enabled and otherwise holds the getExclusiveString text.
                    Preference findPreference = findPreference(preferenceKey);
                    if (findPreference instanceof SpinnerPreference) {
                        SpinnerPreference spinnerPreference2 = (SpinnerPreference) findPreference;
                        spinnerPreference2.setSummary(getFeatureSummary(settingKey2, ((CameraSettings) this.cameraState).getEffectiveValue(settingKey2)));
                        spinnerPreference2.description = isFeatureEnabled(settingKey2) ? "" : getSummary(settingKey2, ((CameraSettings) this.cameraState).getEffectiveValue(settingKey2));
                    }
                }
                spinnerPreference.clickListener = resolveSettingId(settingKey2.getPreferenceKey());
                spinnerPreference.selectionListener = SaLogEventId.SETTING_SCAN_DOCUMENTS_RESOLUTION;
            }
        }

        boolean isEnabled = false;
        // The whole page follows SCAN_DOCUMENTS: any non-zero value enables the row and 0 disables
        // it, whatever the row's own setting is.
        if (((CameraSettings) this.cameraState).getValue(SettingKey.SCAN_DOCUMENTS) != 0) {
            isEnabled = true;
        }
        preference.setEnabled(isEnabled);
    }

    /**
     * Removes a row by key and also drops a category that the removal leaves with no children,
     * from that category's parent or from the screen; only that one level is checked. Null or
     * unknown keys do nothing.
     */
    public final void removePreference(String str) {
        if (str == null) {
            Log.v(TAG, "removePreference : key is null");
            return;
        }
        Preference findPreference = findPreference(str);
        if (findPreference != null) {
            PreferenceGroup parent = findPreference.getParent();
            if (parent != null) {
                parent.removePreference(findPreference);
                if ((parent instanceof PreferenceCategory) && parent.getPreferenceCount() <= 0) {
                    PreferenceGroup parent2 = parent.getParent();
                    if (parent2 != null) {
                        parent2.removePreference(parent);
                    } else {
                        getPreferenceScreen().removePreference(parent);
                    }
                }
            } else {
                getPreferenceScreen().removePreference(findPreference);
            }
        }
    }

    /**
     * Mirrors one dim change onto this screen (DimChangeDispatcher's kind 4, which only this
     * screen built, moved here).
     */
    public final void dispatchDimChanged(SettingKey settingKey, boolean isDim) {
        DocumentSettingsFragment fragment = this;
        Log.d("DocumentFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
        // Updated first because getSummary below reads isFeatureEnabled.
        fragment.setFeatureEnabled(settingKey, !isDim);
        String prefKey = settingKey.getPreferenceKey();
        if (prefKey != null) {
            Preference targetPreference = fragment.findPreference(prefKey);
            if (targetPreference instanceof CameraSwitchPreference) {
                // Uses the effective value, as updatePreference does.
                int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                Log.d("DocumentFragment", "setChecked : " + settingKey.name() + " " + effectiveValue);
                CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                cameraSwitchPreference.setChecked(effectiveValue != 0);
            }
        }
        int scanDocumentsValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.SCAN_DOCUMENTS);
        // Enabled only when scanning is on and the setting is not dimmed: SCAN_DOCUMENTS 0 with
        // isDim false still disables the row, keeping the rule updatePreference applies.
        fragment.enablePreference(settingKey, scanDocumentsValue != 0 && !isDim);
        HashMap captions = fragment.captionsBySetting;
        String summaryKey = settingKey.getPreferenceKey();
        Preference summaryTargetPreference;
        if (summaryKey != null) {
            summaryTargetPreference = fragment.findPreference(summaryKey);
        } else {
            summaryTargetPreference = null;
        }
        if (summaryTargetPreference != null) {
            // Auto scan and object removal put their text in the caption row and clear their own
            // summary; the other three settings show it as the row summary.
            if (captions.containsKey(settingKey)) {
                summaryTargetPreference.setSummary(null);
                String captionKey = (String) captions.get(settingKey);
                Preference captionPreference = null;
                if (captionKey != null) {
                    Preference findResource = fragment.findPreference(captionKey);
                    if (findResource instanceof SeslPreferenceCaption) {
                        captionPreference = (SeslPreferenceCaption) findResource;
                    }
                }
                if (captionPreference != null) {
                    captionPreference.setTitle(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
                }
            } else {
                summaryTargetPreference.setSummary(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
            }
        }
        return;
    }
}
