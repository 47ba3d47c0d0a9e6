/*
 * Shows the photo format screen, where two radio preferences pick HEIF (value 0) or JPEG (value 1)
 * for PHOTO_FORMAT and a caption shows its summary or the reason it is dimmed. onCreate fills the
 * key maps. onStart takes the camera settings from the host activity and binds each preference on
 * the screen and inside its categories. onResume and onPause pass each distinct setting key to
 * DelegatingConsumer with modes 0 and 1. Clicks go through setPhotoFormat and dim changes through
 * dispatchDimChanged, and both need cameraState, which onStart sets.
 */
package app.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SeslPreferenceCaption;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraRadioButtonPreference;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import app.camera.settings.ItemSelectionListener;

public class SaveOptionsFragment extends CameraPreferenceFragment implements LifecycleObserver, Preference.OnPreferenceClickListener {
    public static final int DEFAULT_INDEX = 0;
    private static final String TAG = "SaveOptionsFragment";
    /**
     * Every preference bound in onStart, in binding order; onStop walks it with
     * ListenerResetConsumer mode 8.
     */
    public final ArrayList<Preference> preferenceList = new ArrayList<>();
    /**
     * Maps each radio preference key to the setting it edits; both keys map to PHOTO_FORMAT, so
     * callers take distinct() of its values to visit that setting once.
     */
    public final HashMap<String, SettingKey> formatByKey = new HashMap<>();
    /**
     * Maps a setting to the key of the caption preference that shows its summary;
     * formatByCaptionKey is its inverse.
     */
    public final HashMap<SettingKey, String> labelByFormat = new HashMap<>();
    public final HashMap<String, SettingKey> formatByCaptionKey = new HashMap<>();
    /**
     * Radios registered by updateRadioPreference; onStop walks them with ListenerResetConsumer
     * mode 7.
     */
    public final ArrayList<CameraRadioButtonPreference> radioPreferences = new ArrayList<>();
    /**
     * Search highlight key taken from the fragment arguments; onResume highlights it once and then
     * clears it.
     */
    public String searchHighlightKey;
    /**
     * Method reference that lets dispatchDimChanged be handed out as an ItemSelectionListener.
     */
    public final ItemSelectionListener updateRunnable = this::dispatchDimChanged;
    /**
     * Set as the change listener of each bound preference in bindPreference.
     */
    public final SaveOptionsChangeListener changeListener = new SaveOptionsChangeListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In multi-window mode the activity is asked to finish, but onCreate still goes on and
        // fills the maps.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        SettingKey settingKey;
        settingKey = SettingKey.PHOTO_FORMAT;
        formatByKey.put("photo_format_heif", settingKey);
        formatByKey.put("photo_format_jpeg", settingKey);
        labelByFormat.put(settingKey, getString(R.string.key_photo_format_caption));
        // Inverts labelByFormat, so the caption key string maps back to PHOTO_FORMAT;
        // bindPreference finds captions through this map.
        labelByFormat.forEach((obj, obj2) -> {
            SaveOptionsFragment saveOptionsFragment = this;
            SettingKey settingKey7 = (SettingKey) obj;
            String str5 = (String) obj2;
            saveOptionsFragment.formatByCaptionKey.put(str5, settingKey7);
        });
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.save_options, rootKey);
        // requireArguments throws when the fragment has no arguments; a missing highlight key just
        // leaves the field null.
        searchHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Same walk as onResume, but with mode 1.
        this.formatByKey.values().stream().distinct().forEach(new DelegatingConsumer(this, 1));
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // format is used only in the log line; the branches below decide by the raw key.
        final SettingKey format = formatByKey.get(preference.getKey());
        String prefKey = preference.getKey();
        Log.i(TAG, new StringBuilder()
                .append("onPreferenceClick").append(" - key :").append(format == null ? "null" : format.name()).append(", prefKey : ").append(prefKey).toString());

        // A preference with no key is ignored. Every path returns false, so the click is never
        // reported as consumed.
        if (prefKey == null) {
            return false;
        }
        final int photoFormat = 0;
        // photo_format_heif stores 0 and photo_format_jpeg stores 1; any other key does nothing.
        if (!prefKey.equals("photo_format_heif")) {
            if (prefKey.equals("photo_format_jpeg")) {
                final int photoJpeg = 1;
                setPhotoFormat(preference, photoJpeg);
            }
        }
        else {
            setPhotoFormat(preference, photoFormat);
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // cameraState is set only in onStart; while it is null, neither the keys nor the highlight
        // are touched.
        if (cameraState == null) {
            Log.w(TAG, "onResume skipped - CameraSettings is null.");
            return;
        }
        this.formatByKey.values().stream().distinct().forEach(new DelegatingConsumer(this, 0));
        // The key is cleared after use, so later resumes do not highlight again.
        highlightPreference(searchHighlightKey);
        searchHighlightKey = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        // The host must be a SubCameraSettingActivity, or this cast throws.
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        if (activity.isInMultiWindowMode()) {
            activity.finish();
            return;
        }
        // Everything bound below reads cameraState, so it must be set before the loop runs.
        this.cameraState = viewOf(activity.cameraSettings);
        if (this.cameraState == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            activity.finish();
            return;
        }
        activity.setToolbarTitle(getString(R.string.Title_Photo_format));
        SaLogUtil.setScreenId(ScreenId.SETTING_SAVE_OPTIONS);
        // Walks one level deep: the children of a category are bound, but not the category itself.
        // A category nested inside another would reach bindPreference and make it throw.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference aCurrentPref = getPreferenceScreen().getPreference(i);
            if (aCurrentPref instanceof PreferenceCategory) {
                for (int j = 0; j < ((PreferenceCategory) aCurrentPref).getPreferenceCount(); j++) {
                    bindPreference(((PreferenceCategory) aCurrentPref).getPreference(j));
                }
            } else {
                bindPreference(aCurrentPref);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        this.radioPreferences.forEach(new ListenerResetConsumer(7));
        this.preferenceList.forEach(new ListenerResetConsumer(8));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }
        RecyclerView listView = getListView();
        if (listView != null) {
            // The style is applied only when the list view exists.
            activity.applyRecyclerStyle(listView);
        }
    }

    /**
     * With the feature enabled, returns its own summary for value. Otherwise it explains the dim
     * from the options that getSettingOptions reports. For PHOTO_FORMAT, a list that holds
     * MODE_CUSTOM_SETTING but none of ATTACH_MODE, KNOX_MODE or SECURE_CAMERA gives the
     * settings-or-mode reason. For example, [MODE_CUSTOM_SETTING] gives that string, while
     * [MODE_CUSTOM_SETTING, KNOX_MODE] uses getExclusiveString.
     */
    public final CharSequence getSummary(SettingKey what, int value) {
        if (isFeatureEnabled(what)) {
            return getFeatureSummary(what, value);
        }
        ArrayList<SettingKey> dimmedOptions = ((CameraSettings) cameraState).getSettingOptions(what);
        // A null option list still gets a reason, with null passed to getExclusiveString.
        if (dimmedOptions == null) return getExclusiveString(null);
        else if (what != SettingKey.PHOTO_FORMAT) {
            return getExclusiveString(dimmedOptions);
        }
        return !dimmedOptions.contains(SettingKey.MODE_CUSTOM_SETTING) ||
                dimmedOptions.contains(SettingKey.ATTACH_MODE) ||
                dimmedOptions.contains(SettingKey.KNOX_MODE) ||
                dimmedOptions.contains(SettingKey.SECURE_CAMERA) ? getExclusiveString(dimmedOptions) : getString(R.string.setting_dimmed_reason_settings_or_mode);
    }

    /**
     * Sets the change listener and records the preference, then fills it by kind: radios through
     * updateRadioPreference, and captions with the summary of the setting they describe. Any other
     * preference type throws, so the screen may hold only these two kinds.
     */
    public final void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(this.changeListener);
        this.preferenceList.add(preference);
        if (preference instanceof CameraRadioButtonPreference) {
            updateRadioPreference((CameraRadioButtonPreference) preference);
            return;
        }
        if (preference instanceof SeslPreferenceCaption) {
            SeslPreferenceCaption caption = (SeslPreferenceCaption) preference;
            String captionKey = caption.getKey();
            if (captionKey == null) {
                Log.v(TAG, "updatePreferenceAttr skipped : caption key is null");
                return;
            }
            SettingKey format = this.formatByCaptionKey.get(captionKey);
            if (format != null) {
                // Captions are first filled from the effective value, while dispatchDimChanged
                // refreshes them with getValue.
                int effValue = ((CameraSettings) cameraState).getEffectiveValue(format);
                caption.setTitle(getSummary(format, effValue));
                return;
            } else {
                // Captions that are not in formatByCaptionKey are left unchanged.
                Log.v(TAG, "updatePreferenceAttr skipped : unsupported caption=" + captionKey);
                return;
            }
        }
        throw new RuntimeException("updatePreferenceAttr : [" + preference + "] set by unknown preference.");
    }

    /**
     * Stores value for PHOTO_FORMAT unless the setting is dimmed, selects it on the clicked radio,
     * then refreshes both radios so their checks follow the stored value.
     */
    public final void setPhotoFormat(Preference aPref, int value) {
        SettingKey key;
        if (!isFeatureEnabled(key = SettingKey.PHOTO_FORMAT)) {
            Log.v(TAG, "setPhotoFormat skipped : PHOTO_FORMAT is dimmed");
            return;
        }
        androidx.room.coroutines.b.logInfoInt(value, "setPhotoFormat : ", TAG);
        ((CameraSettings) cameraState).setSettingValue(key, value);
        if (aPref instanceof CameraRadioButtonPreference) {
            ((CameraRadioButtonPreference) aPref).selectValue(value);
        }
        // Refreshing both moves the check. For example, a JPEG click stores 1, which unchecks HEIF
        // and checks JPEG.
        updateRadioPreference((CameraRadioButtonPreference) findPreference("photo_format_heif"));
        updateRadioPreference((CameraRadioButtonPreference) findPreference("photo_format_jpeg"));
    }

    /**
     * Binds a radio to its setting: click listener, default value, title and enabled state. It is
     * then checked when the stored value matches its key, 0 for HEIF and 1 for any other mapped
     * key. A key that is not in formatByKey throws.
     */
    public final void updateRadioPreference(CameraRadioButtonPreference preference) {
        SettingKey format = formatByKey.get(preference.getKey());
        if (format != null) {
            preference.setOnPreferenceClickListener(this);
            radioPreferences.add(preference);
            preference.setDefaultValue(((CameraSettings) cameraState).settingDefaults.getDefaultValue(format));
            preference.radioTitle = getRadioTitle(format.getKey());
            preference.setEnabled(isFeatureEnabled(format));
            int value = ((CameraSettings) cameraState).getValue(format);
            if ("photo_format_heif".equals(preference.getKey())) {
                preference.setChecked(value == 0);
                return;
            } else {
                preference.setChecked(value == 1);
                return;
            }
        }
        throw new RuntimeException("updatePreferenceAttr : key is null");
    }

    /**
     * Mirrors one dim change onto this screen (DimChangeDispatcher's kind 8, which only this
     * screen built, moved here).
     */
    public final void dispatchDimChanged(SettingKey settingKey, boolean isDim) {
        SaveOptionsFragment fragment = this;
        Log.v("SaveOptionsFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
        // isDim is inverted once, and every enable call below takes the not-dim flag.
        boolean isNotDim = !isDim;
        fragment.setFeatureEnabled(settingKey, isNotDim);
        // Re-reads PHOTO_FORMAT and checks HEIF on 0 and JPEG on 1; the instanceof checks skip a
        // radio that is not found.
        if (settingKey == SettingKey.PHOTO_FORMAT) {
            int value = ((CameraSettings) fragment.cameraState).getValue(settingKey);
            Preference heifPreference = fragment.findPreference("photo_format_heif");
            if (heifPreference instanceof CameraRadioButtonPreference) {
                ((CameraRadioButtonPreference) heifPreference).setChecked(value == 0);
            }
            Preference jpegPreference = fragment.findPreference("photo_format_jpeg");
            if (jpegPreference instanceof CameraRadioButtonPreference) {
                ((CameraRadioButtonPreference) jpegPreference).setChecked(value == 1);
            }
        }
        // The two radios are enabled by their own keys; other settings go through
        // enablePreference.
        if (settingKey == SettingKey.PHOTO_FORMAT) {
            Preference heifPreference = fragment.findPreference("photo_format_heif");
            if (heifPreference != null) {
                heifPreference.setEnabled(isNotDim);
            }
            Preference jpegPreference = fragment.findPreference("photo_format_jpeg");
            if (jpegPreference != null) {
                jpegPreference.setEnabled(isNotDim);
            }
        } else {
            fragment.enablePreference(settingKey, isNotDim);
        }
        HashMap labels = fragment.labelByFormat;
        Preference summaryTargetPreference = null;
        // A setting with a caption gets that caption's title refreshed. Others get the summary of
        // the preference named by getPreferenceKey, when one is found.
        if (labels.containsKey(settingKey)) {
            String prefKey = (String) labels.get(settingKey);
            if (prefKey != null) {
                Preference findPreference = fragment.findPreference(prefKey);
                if (findPreference instanceof SeslPreferenceCaption) {
                    summaryTargetPreference = (SeslPreferenceCaption) findPreference;
                }
            }
            if (summaryTargetPreference != null) {
                summaryTargetPreference.setTitle(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getValue(settingKey)));
            }
        } else {
            String prefKey = settingKey.getPreferenceKey();
            if (prefKey != null) {
                summaryTargetPreference = fragment.findPreference(prefKey);
            }
            if (summaryTargetPreference != null) {
                summaryTargetPreference.setSummary(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getValue(settingKey)));
            }
        }
        return;
    }
}
