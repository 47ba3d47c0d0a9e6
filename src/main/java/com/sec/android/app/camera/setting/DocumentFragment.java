/*
 * Shows the document-scan settings screen and keeps its switch and spinner rows in step with
 * CameraSettings, which it takes from the hosting DocumentActivity. onCreate fills a map from
 * preference key strings to setting keys. onStart removes the rows that the device features rule
 * out, then walks the screen one level deep: it attaches the shared change listener, loads each
 * row's value, title and summary, and enables rows only when document scanning is on. User edits
 * flow back through the listener into CameraSettings, while dim changes arrive through
 * handleDimChanged and refresh the enabled state, check mark and summary.
 */
package com.sec.android.app.camera.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocumentFragment extends CameraPreferenceFragment {
    private static final String TAG = "DocumentFragment";
    /**
     * Maps preference key strings to their CameraSettings keys. It is filled once in onCreate and
     * read by the change listener, by attribute loading and by the pause/resume key walks; a row
     * whose key is absent here is skipped by updatePreferenceAttr.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Rows that were given the change listener in onStart. The list is emptied in onStop so that a
     * later onStart does not add the same rows a second time.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Held in a field so that registerDimListener and unregisterDimListener pass the same listener
     * object for a key.
     */
    private final CameraSettings.DimChangedListener mDimChangedListener = new DimChangeDispatcher(this, 4);
    /**
     * Always returns true, so the preference accepts the new value. Switch rows store the value in
     * CameraSettings unconditionally, while spinner rows store it only while their key is enabled.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String key = preference.getKey();
            CameraSettings.Key key2 = (CameraSettings.Key) DocumentFragment.this.mSettingKeyMap.get(key);
            Log.i(DocumentFragment.TAG, "onPreferenceChange key : " + key2 + ", newValue : " + newValue);
            if (preference instanceof CameraSwitchPreference) {
                Boolean bool = (Boolean) newValue;
                boolean booleanValue = bool.booleanValue();
                CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) preference;
                cameraSwitchPreference.setChecked(booleanValue);
                // For the add-to-apps switch the launcher component is toggled as well, so the
                // app-screen entry matches the stored setting.
                if (key2 == CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN) {
                    PackageUtil.setComponentEnabledSetting(DocumentFragment.this.getContext(), "com.sec.android.app.camera.DocumentScanner", booleanValue);
                }
                DocumentFragment.this.mCameraSettings.set(key2, Util.toInt(bool));
                // The summary is recomputed with the new value; for a dimmed key getSummary
                // returns the dimming text instead of the value's text.
                cameraSwitchPreference.setSummary(DocumentFragment.this.getSummary(key2, Util.toInt(bool)));
                return true;
            } else if (!(preference instanceof SpinnerPreference)) {
                return true;
            } else {
                // Spinner values arrive as text holding an integer; a non-numeric value makes
                // parseInt throw NumberFormatException.
                int parseInt = Integer.parseInt(newValue.toString());
                if (DocumentFragment.this.isKeyEnabled(key2)) {
                    DocumentFragment.this.mCameraSettings.set(key2, parseInt);
                }
                return true;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        Log.i(TAG, "onCreatePreferences");
        setPreferencesFromResource(AppResources.xml.documents, str);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Skips the key walk when settings were never obtained in onStart or onResume.
        if (this.mCameraSettings != null) {
            this.mSettingKeyMap.values().forEach(new SettingKeyConsumer(this, 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        DocumentActivity documentActivity = (DocumentActivity) getActivity();
        // Fetched again because onStart may have returned before reaching its own fetch; a null
        // store finishes the activity before the key walk runs.
        this.mCameraSettings = documentActivity.settings;
        if (this.mCameraSettings == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }
        this.mSettingKeyMap.values().forEach(new SettingKeyConsumer(this, 1));
    }

    public static DocumentFragment newInstance(Bundle bundle) {
        DocumentFragment documentFragment = new DocumentFragment();
        documentFragment.setArguments(bundle);
        return documentFragment;
    }

    // Entry points used by the listener classes of this package.
    public static void notifyDimChanged(DocumentFragment fragment, CameraSettings.Key key, boolean isDim) {
        fragment.handleDimChanged(key, isDim);
    }

    public static void registerDimListenerFor(DocumentFragment fragment, CameraSettings.Key key) {
        fragment.registerDimListener(key);
    }

    public static void clearPreferenceChangeListener(Preference preference) {
        removePreferenceChangeListener(preference);
    }

    public static void unregisterDimListenerFor(DocumentFragment fragment, CameraSettings.Key key) {
        fragment.unregisterDimListener(key);
    }

    /**
     * Returns the live map rather than a copy, so callers see and can change the fragment's own
     * entries.
     */
    public static HashMap getSettingKeyMap(DocumentFragment fragment) {
        return fragment.mSettingKeyMap;
    }

    public static CharSequence getSummaryFor(DocumentFragment fragment, CameraSettings.Key key, int value) {
        return fragment.getSummary(key, value);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Finishing here does not end onCreate, so the key map below is still filled.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        // Four rows are tracked, and each preference key string maps back to its own setting key,
        // e.g. DOCUMENT_AUTO_SCAN.getPreferenceKey() maps to DOCUMENT_AUTO_SCAN.
        this.mSettingKeyMap.put(CameraSettings.Key.DOCUMENT_AUTO_SCAN.getPreferenceKey(), CameraSettings.Key.DOCUMENT_AUTO_SCAN);
        this.mSettingKeyMap.put(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL.getPreferenceKey(), CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL);
        this.mSettingKeyMap.put(CameraSettings.Key.SCAN_RESOLUTION.getPreferenceKey(), CameraSettings.Key.SCAN_RESOLUTION);
        this.mSettingKeyMap.put(CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.getPreferenceKey(), CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        DocumentActivity documentActivity = (DocumentActivity) getActivity();
        if (documentActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        // Multi-window mode is checked again because the window mode can change between onCreate
        // and onStart.
        if (documentActivity.isInMultiWindowMode()) {
            documentActivity.finish();
            return;
        }
        this.mCameraSettings = documentActivity.settings;
        if (this.mCameraSettings == null) {
            Log.e(TAG, "onStart : activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }
        documentActivity.setTitle(getString(AppResources.string.Title_document_scan));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_SCENE_DOCUMENT_SCAN);
        // With multi scan supported, the auto scan and object removal rows go and the resolution
        // and add-to-apps rows stay. Without it, the resolution and add-to-apps rows go, and
        // object removal also goes unless its own feature is supported.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            removePreference(CameraSettings.Key.SCAN_RESOLUTION.getPreferenceKey());
            removePreference(CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.getPreferenceKey());
            if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL)) {
                removePreference(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL.getPreferenceKey());
            }
        } else {
            removePreference(CameraSettings.Key.DOCUMENT_AUTO_SCAN.getPreferenceKey());
            removePreference(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL.getPreferenceKey());
        }
        // Walks top-level rows and the direct children of categories only; rows nested deeper
        // inside a category are never initialised.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                for (int childIndex = 0; childIndex < preferenceCategory.getPreferenceCount(); childIndex++) {
                    initPreference(preferenceCategory.getPreference(childIndex));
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

    /**
     * Enables or disables every row using the same one-level walk as onStart; it does not consult
     * SCAN_DOCUMENTS or the dim state.
     */
    public void setEnablePreferences(boolean enable) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                for (int childIndex = 0; childIndex < preferenceCategory.getPreferenceCount(); childIndex++) {
                    preferenceCategory.getPreference(childIndex).setEnabled(enable);
                }
            } else {
                preference.setEnabled(enable);
            }
        }
    }

    private void initPreference(Preference preference) {
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);
        // Rows start enabled only when the persistent SCAN_DOCUMENTS value converts to true,
        // whatever their dim state; handleDimChanged later factors dimming in as well.
        preference.setEnabled(Util.toBoolean(this.mCameraSettings.getPersistentValue(CameraSettings.Key.SCAN_DOCUMENTS)));
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(this.mPreferenceChangeListener);
        this.mPreferenceList.add(preference);
    }

    private void registerDimListener(CameraSettings.Key key) {
        this.mCameraSettings.registerDimChangedListener(key, this.mDimChangedListener, true);
    }

    private void unregisterDimListener(CameraSettings.Key key) {
        this.mCameraSettings.unregisterDimChangedListener(key, this.mDimChangedListener);
    }

    void handleDimChanged(CameraSettings.Key key, boolean isDim) {
        Log.d(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);
        // isDim ^ true equals !isDim, so the key is enabled exactly when it is not dimmed.
        setKeyEnable(key, isDim ^ true);
        setChecked(key);
        // Example: a true persistent SCAN_DOCUMENTS value with isDim false enables the row; isDim
        // true, or scanning turned off, disables it.
        enablePreference(key, Util.toBoolean(this.mCameraSettings.getPersistentValue(CameraSettings.Key.SCAN_DOCUMENTS)) && !isDim);
        // The summary is refreshed last, after the key's enabled flag has changed, because
        // getSummary chooses between the value text and the dimmer text from that flag.
        updateSummary(key);
    }

    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof CameraSwitchPreference) {
            updatePreferenceAttr((CameraSwitchPreference) preference);
        } else if (preference instanceof SpinnerPreference) {
            updatePreferenceAttr((SpinnerPreference) preference);
        }
    }

    private void updatePreferenceAttr(CameraSwitchPreference cameraSwitchPreference) {
        String key = cameraSwitchPreference.getKey();
        int i;
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }
        CameraSettings.Key key2 = this.mSettingKeyMap.get(key);
        if (key2 == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }
        cameraSwitchPreference.setDefaultValue(this.mCameraSettings.getDefaultValue(key2));
        // The add-to-apps value is read from the package component's enabled state and written
        // back into CameraSettings, so the stored setting follows the launcher component, not the
        // reverse.
        if (key2 == CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN) {
            int componentEnabledSetting = PackageUtil.getComponentEnabledSetting(getContext(), "com.sec.android.app.camera.DocumentScanner");
            // The title is a format string filled in with the document scan title.
            cameraSwitchPreference.setTitle(getResources().getString(AppResources.string.title_add_scan_documents_to_apps_screen, new Object[]{getResources().getString(AppResources.string.Title_document_scan)}));
            this.mCameraSettings.set(key2, componentEnabledSetting);
            i = componentEnabledSetting;
        } else {
            i = this.mCameraSettings.get(key2);
        }
        cameraSwitchPreference.setChecked(Util.toBoolean(i));
        cameraSwitchPreference.setEventId(getEventId(key2.getPreferenceKey()));
        cameraSwitchPreference.setSummary(getSummary(key2, i));
    }

    private void updatePreferenceAttr(SpinnerPreference spinnerPreference) {
        CameraSettings.Key key = this.mSettingKeyMap.get(spinnerPreference.getKey());
        if (key != null) {
            int i = this.mCameraSettings.get(key);
            RequestHelper.logKeyValue(key, new StringBuilder("updatePreferenceAttr : "), " ", i, TAG);
            spinnerPreference.seslSetSummaryColor(getActivity().getResources().getColorStateList(AppResources.color.summarycolor, getActivity().getTheme()));
            spinnerPreference.setEntries(key);
            spinnerPreference.setValue(i);
            updateSpinnerSummary(key);
            spinnerPreference.setEventId(getEventId(key.getPreferenceKey()));
            // Every spinner row gets the resolution sub event id, whatever its key.
            spinnerPreference.setSubEventId(SaLogEventId.SETTING_SCAN_DOCUMENTS_RESOLUTION);
        }
    }

    private static void removePreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    /**
     * Removes the row from its own parent, which also works for rows inside categories; a null
     * key, an unknown key or a row without a parent leaves the screen unchanged.
     */
    private void removePreference(CharSequence charSequence) {
        if (charSequence == null) {
            Log.v(TAG, "removePreference : key is null");
            return;
        }
        Preference findPreference = findPreference(charSequence);
        if (findPreference != null) {
            PreferenceGroup parent = findPreference.getParent();
            if (parent != null) {
                parent.removePreference(findPreference);
            }
        }
    }

    /**
     * An enabled key shows the text for value i; a dimmed key shows text built from the keys
     * currently dimming it.
     */
    private CharSequence getSummary(CameraSettings.Key key, int i) {
        if (isKeyEnabled(key)) {
            return getOriginalString(key, i);
        }
        return getExclusiveString(this.mCameraSettings.getDimmers(key));
    }

    /**
     * Reads the value from CameraSettings rather than from the preference, so after a dim change
     * the switch shows whatever value the store now holds.
     */
    private void setChecked(CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            Preference findPreference = findPreference(preferenceKey);
            if (findPreference instanceof CameraSwitchPreference) {
                int i = this.mCameraSettings.get(key);
                RequestHelper.logKeyValue(key, new StringBuilder("setChecked : "), " ", i, TAG);
                ((CameraSwitchPreference) findPreference).setChecked(Util.toBoolean(i));
            }
        }
    }

    private void updateSummary(CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            Preference findPreference = findPreference(preferenceKey);
            if (findPreference != null) {
                findPreference.setSummary(getSummary(key, this.mCameraSettings.get(key)));
            }
        }
    }

    private void updateSpinnerSummary(CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            Preference findPreference = findPreference(preferenceKey);
            if (findPreference instanceof SpinnerPreference) {
                SpinnerPreference spinnerPreference = (SpinnerPreference) findPreference;
                spinnerPreference.setSummary(getOriginalString(key, this.mCameraSettings.get(key)));
                // The summary always shows the selected value. The description is empty while the
                // key is enabled and holds the dimming text otherwise, since getSummary returns
                // that text for a disabled key.
                spinnerPreference.setDescription(isKeyEnabled(key) ? "" : getSummary(key, this.mCameraSettings.get(key)));
            }
        }
    }

    private void unregisterPreferenceChangeListener() {
        // The list is cleared after the walk so that the next onStart begins from an empty list.
        this.mPreferenceList.forEach(new SettingActionConsumer(7));
        this.mPreferenceList.clear();
    }
}
