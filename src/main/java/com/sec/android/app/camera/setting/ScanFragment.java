/*
 * Drives the camera's scan settings screen and keeps each preference on it in step with
 * CameraSettings. onCreate maps preference keys to CameraSettings keys, onCreatePreferences loads
 * the XML screen, and onStart removes QR detection when the feature is off, then fills each
 * preference from the current values and attaches change and click listeners. onResume registers
 * dim listeners so a setting greyed out by another one updates its enabled state, checked state
 * and summary; onPause unregisters them. Every entry point finishes the activity in multi-window
 * mode, and the listeners rely on mCameraSettings having been set in onStart or onResume.
 */
package com.sec.android.app.camera.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScanFragment extends CameraPreferenceFragment
        implements Preference.OnPreferenceClickListener, LifecycleObserver {
    private static final String TAG = "ScanFragment";

    /**
     * Maps a preference's XML key to its CameraSettings.Key; filled in onCreate with the three
     * scan keys, so a lookup of any other key returns null.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Preferences given the change listener in initPreference, kept so onDestroy can detach it;
     * onStart adds to this list each time it runs.
     */
    private final ArrayList<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Switch list preferences given this fragment as click listener, kept so onDestroy can detach
     * it.
     */
    private final List<Preference> mPreferenceClickList = new ArrayList<>();

    /**
     * Key of a preference to highlight, taken from the arguments; it is applied on the first
     * onResume and then set to null so later resumes do not highlight again.
     */
    private String mHighlightKey;

    /**
     * A single listener object, so the same reference is passed to register and to unregister.
     */
    final CameraSettings.DimChangedListener mDimChangedListener
            = this::handleDimChanged;

    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener
            = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            final String prefKey = preference.getKey();
            CameraSettings.Key key = mSettingKeyMap.get(prefKey);
            Log.v(TAG, "onPreferenceChange : key=" + key.toString() + ", value=" + newValue);

            // newValue is a Boolean for both switch types, and Util.toInt turns it into the int
            // stored in CameraSettings.
            if (preference instanceof CameraSwitchPreference) {
                Boolean value = (Boolean) newValue;
                CameraSwitchPreference switchPref = (CameraSwitchPreference) preference;
                switchPref.setChecked(value);
                mCameraSettings.set(key, Util.toInt(value));
                // The plain switch refreshes its summary so a dimmed key keeps showing its
                // exclusive string; the switch list branch instead sets the event id for its
                // switch part.
                switchPref.setSummary(getSummary(key, Util.toInt(value)));
            } else if (preference instanceof SwitchListPreference) {
                Boolean value = (Boolean) newValue;
                SwitchListPreference sListPref = (SwitchListPreference) preference;
                sListPref.setChecked(value);
                mCameraSettings.set(key, Util.toInt(value));
                sListPref.setSubEventId(SaLogEventId.SETTING_SCAN_DOCUMENTS_SCREEN_SWITCH);
            }

            // Returning true lets the preference framework accept the new value as well.
            return true;
        }
    };

    //**************************************************************************
    // API
    //**************************************************************************
    public static ScanFragment newInstance(Bundle arguments) {
        ScanFragment fragment = new ScanFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    //**************************************************************************
    // Create
    //**************************************************************************
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The screen is not used in multi-window mode; each later lifecycle entry point repeats
        // this check.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }

        // Only keys mapped here get values, listeners and dim handling; QR detection is mapped
        // even when onStart later removes its preference.
        mSettingKeyMap.put(CameraSettings.Key.SCAN_TEXT.getPreferenceKey(),
                CameraSettings.Key.SCAN_TEXT);
        mSettingKeyMap.put(CameraSettings.Key.SCAN_DOCUMENTS.getPreferenceKey(),
                CameraSettings.Key.SCAN_DOCUMENTS);
        mSettingKeyMap.put(CameraSettings.Key.QR_CODE_DETECTION.getPreferenceKey(),
                CameraSettings.Key.QR_CODE_DETECTION);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
            // Returning here skips loading the XML screen, so no preferences exist for onStart to
            // walk.
            return;
        }

        setPreferencesFromResource(AppResources.xml.scan, rootKey);

        // requireArguments throws IllegalStateException when the fragment has no arguments, which
        // newInstance supplies; a missing highlight key leaves null, which onResume passes on as
        // is.
        mHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
    }

    //**************************************************************************
    // Lifecycle
    //**************************************************************************
    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");

        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        if (activity.isInMultiWindowMode()) {
            activity.finish();
            return;
        }

        // initPreference below reads values and defaults from these settings, so a missing
        // settings object ends the activity first.
        mCameraSettings = activity.getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        activity.setSubCameraSettingTitle(getString(AppResources.string.Title_scan));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_SCAN);

        // Removing the QR switch before the loop keeps it out of the preferences that get values
        // and listeners.
        if (!FeatureChecker.isSupported(
                CameraFeature.SUPPORT_QR_CODE_DETECTION)) {
            removePreference(CameraSettings.Key.QR_CODE_DETECTION.getPreferenceKey());
        }

        // The walk goes one level deep: top-level preferences and the direct children of each
        // category. For example, a screen with one category holding two switches calls
        // initPreference twice and never for the category itself.
        int N = getPreferenceScreen().getPreferenceCount();
        for (int i = 0; i < N; i++) {
            Preference pref = getPreferenceScreen().getPreference(i);
            if (pref instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) pref;
                int M = category.getPreferenceCount();
                for (int j = 0; j < M; j++) {
                    initPreference(category.getPreference(j));
                }
            } else {
                initPreference(pref);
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

        // getListView can return null, and then the floating toolbar is not set up.
        final RecyclerView recyclerView = getListView();
        if (recyclerView != null) {
            activity.setupFloatingToolbar(recyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");

        mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        // Registers for all three mapped keys, including QR detection after its preference was
        // removed; for that key findPreference returns null, so setChecked and updateSummary
        // change nothing.
        mSettingKeyMap.values().forEach(this::registerDimListener);

        applyHighlight(mHighlightKey);
        mHighlightKey = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // Skipped when no settings object was obtained, in which case onResume registered nothing.
        if (mCameraSettings != null) {
            mSettingKeyMap.values().forEach(this::unregisterDimListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // Listeners are detached on destroy rather than on pause, so they stay attached across
        // pause and resume.
        unregisterPreferenceChangeListener();
        unregisterPreferenceClickListener();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();
        // Only SCAN_DOCUMENTS reacts; other mapped keys and unmapped preferences, whose key is
        // null, fall through.
        CameraSettings.Key key = mSettingKeyMap.get(preference.getKey());
        Log.i(TAG, "onPreferenceClick - key :" + key +
                ", prefKey : " + prefKey);
        if (key != null) {
            switch (key) {
                case SCAN_DOCUMENTS:
                    startDocumentActivity();
                    break;
            }
        }
        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        return false;
    }

    //**************************************************************************
    // Update Preference Views
    //**************************************************************************
    private void initPreference(Preference preference) {
        // The change listener is attached first, then values are copied in from CameraSettings.
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);
    }

    /**
     * Get the summary to show on the {@link Preference}.
     * If the key is disabled, show the exclusive string for its dimmers,
     * else show the original string from CameraSettings.
     */
    private @NonNull CharSequence getSummary(@NonNull final CameraSettings.Key key, int value) {
        // For example, an enabled key with value 1 gets the original string for 1, while a dimmed
        // key gets a string built from its dimmers whatever the value.
        return isKeyEnabled(key) ? getOriginalString(key, value)
                : getExclusiveString(mCameraSettings.getDimmers(key));
    }

    private void unregisterDimListener(@NonNull final CameraSettings.Key key) {
        mCameraSettings.unregisterDimChangedListener(key, mDimChangedListener);
    }

    private void registerDimListener(@NonNull final CameraSettings.Key key) {
        mCameraSettings.registerDimChangedListener(key, mDimChangedListener, true);
    }

    private void handleDimChanged(@NonNull CameraSettings.Key key, boolean dim) {
        Log.v(TAG, "onDimChanged : " + key.name() + ", isDim=" + dim);

        // setKeyEnable runs first so that the isKeyEnabled check in updateSummary sees the new
        // state.
        setKeyEnable(key, !dim);
        setChecked(key);
        enablePreference(key, !dim);
        updateSummary(key);
    }

    static void clearPreferenceChangeListener(final Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    static void clearPreferenceClickListener(final Preference preference) {
        preference.setOnPreferenceClickListener(null);
    }

    private void registerPreferenceChangeListener(final Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(preference);
    }

    private void registerPreferenceClickListener(final Preference preference) {
        preference.setOnPreferenceClickListener(this);
        mPreferenceClickList.add(preference);
    }

    /**
     * A preference whose dependency is a category is removed from that category; otherwise it is
     * removed from the screen's top level, which only removes a direct child.
     */
    private void removePreference(final CharSequence key) {
        if (key == null) {
            Log.v(TAG, "removePreference : key is null");
            return;
        }
        Preference pref = findPreference(key);
        if (pref != null) {
            String dependency = pref.getDependency();
            if (dependency != null) {
                Preference p = findPreference(dependency);
                if (p instanceof PreferenceCategory) {
                    ((PreferenceCategory) findPreference(dependency)).removePreference(pref);
                    return;
                }
            }
            getPreferenceScreen().removePreference(pref);
        }
    }

    /**
     * Only a CameraSwitchPreference is refreshed here; a switch list preference keeps its checked
     * state.
     */
    private void setChecked(@NonNull CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();
        if (prefKey != null) {
            Preference pref = findPreference(prefKey);
            if (pref instanceof CameraSwitchPreference) {
                Log.v(TAG, "setChecked : " + key.name() + " "
                        + mCameraSettings.get(key));
                ((CameraSwitchPreference) pref).setChecked(Util.toBoolean(
                        mCameraSettings.get(key)));
            }
        }
    }

    private void startDocumentActivity() {
        Log.i(TAG, "startDocumentActivity");
        Intent resultIntent = new Intent(Intent.ACTION_MAIN);
        resultIntent.setClass(getActivity(), DocumentActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a DocumentActivity already on top instead of stacking
        // another one.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        // updateParcel runs before getParcelable so the parcel sent to DocumentActivity holds the
        // current values.
        mCameraSettings.updateParcel();
        bundle.putParcelable("setting", mCameraSettings.getParcelable());
        resultIntent.putExtra("camera-parcel", bundle);

        startActivity(resultIntent);
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach(ScanFragment::clearPreferenceChangeListener);
    }

    private void unregisterPreferenceClickListener() {
        mPreferenceClickList.forEach(ScanFragment::clearPreferenceClickListener);
    }

    /**
     * Other preference types get only the change listener, no values.
     */
    private void updatePreferenceAttr(@NonNull Preference preference) {
        if (preference instanceof CameraSwitchPreference) {
            updatePreferenceAttr((CameraSwitchPreference) preference);
        } else if (preference instanceof SwitchListPreference) {
            updatePreferenceAttr((SwitchListPreference) preference);
        }
    }

    /**
     * A preference without a key, or with an unmapped key, is logged and left unchanged.
     */
    private void updatePreferenceAttr(@NonNull CameraSwitchPreference preference) {
        String prefKey = preference.getKey();
        if (prefKey == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }

        CameraSettings.Key key = mSettingKeyMap.get(prefKey);
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }

        preference.setDefaultValue(mCameraSettings.getDefaultValue(key));
        preference.setChecked(Util.toBoolean(mCameraSettings.get(key)));
        preference.setEventId(getEventId(key.getPreferenceKey()));
    }

    /**
     * A null preference key gives a null lookup from the HashMap and takes the early return below.
     */
    private void updatePreferenceAttr(@NonNull SwitchListPreference preference) {
        CameraSettings.Key key = mSettingKeyMap.get(preference.getKey());
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }

        preference.setDefaultValue(mCameraSettings.getDefaultValue(key));
        preference.setChecked(Util.toBoolean(mCameraSettings.get(key)));
        preference.setEventId(getEventId(key.getPreferenceKey()));
        // This click listener is what routes a click on the document switch list into
        // onPreferenceClick.
        registerPreferenceClickListener(preference);
    }

    private void updateSummary(@NonNull CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();
        if (prefKey != null) {
            Preference pref = findPreference(prefKey);
            if (pref != null) {
                // A switch list preference keeps the original string as its summary and shows the
                // dimmer explanation as its description, empty when the key is enabled; other
                // types get the combined summary.
                if (pref instanceof SwitchListPreference) {
                    SwitchListPreference p = (SwitchListPreference) pref;
                    p.setSummary(getOriginalString(key, mCameraSettings.get(key)));
                    p.setDescription(isKeyEnabled(key) ? "" :
                            getSummary(key, mCameraSettings.get(key)));
                } else {
                    pref.setSummary(getSummary(key, mCameraSettings.get(key)));
                }
            }
        }
    }
}
