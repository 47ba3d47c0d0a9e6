/*
 * Shows the preference screen for a widget's watermark options and keeps each preference in step
 * with the WidgetInfo store held by the hosting WidgetWatermarkActivity. onCreate maps the five
 * watermark keys to their SettingKey values. onStart swaps in the activity's store and passes
 * every preference, going one level into categories, through updatePreferenceAttr, which sets up
 * each one and records it. onResume re-reads the stored values into enabled and checked states,
 * and onStop hands the recorded preferences to a reset consumer. The time option is dimmed while
 * the date is shown in its countdown format, and one text-entry dialog for the custom text is
 * built once and shared.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraCheckBoxPreference;
import com.sec.android.app.camera.setting.CameraCheckBoxSpinnerPreference;
import com.sec.android.app.camera.setting.CameraEditTextCheckBoxPreference;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SpinnerPreference;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;
import com.sec.android.app.camera.setting.WidgetWatermarkActivity;

import app.camera2.CameraUtil;
import app.camera2.WidgetInfo;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;
import app.util.LogHelper;
import camera.preset.ProPresetDialogListener;
import animators.TextInputDialogClickListener;
import animators.SoftInputShowListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

public class WidgetWatermarkFragment extends CameraPreferenceFragment {
    private static final String TAG = "WidgetWatermarkFragment";
    public static final int DEFAULT_STATE = 0;
    /**
     * Maps preference key strings to SettingKey values. Because it is a raw map, every lookup
     * casts. A preference whose key is not among the five still gets the listener and the enabled
     * state but no value binding.
     */
    public final HashMap watermarkByKey = new HashMap();

    /**
     * Filled in screen order by updatePreferenceAttr on each onStart. onStop walks it.
     */
    public final ArrayList preferences = new ArrayList();
    /**
     * Stays null until the first edit-text preference builds the dialog, and updateDialogLayout
     * does nothing while it is null.
     */
    public TextInputLayout inputLayout;
    public AlertDialog editDialog;

    /**
     * Replaced in onStart by the activity's store, so reads made before then come from this
     * freshly made WidgetInfo.
     */
    public WidgetInfo settings = new WidgetInfo();
    /**
     * One listener instance is shared by every preference set up in updatePreferenceAttr.
     */
    public final WidgetWatermarkChangeListener changeListener = new WidgetWatermarkChangeListener(this);


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation may have changed, so the dialog margins are re-applied. This is a no-op
        // until the dialog exists.
        updateDialogLayout();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the activity is finished here; the key map below is still filled.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }

        // Each entry is keyed by the SettingKey's own key string, so findPreference keys and map
        // lookups agree.
        this.watermarkByKey.put(SettingKey.WATERMARK_MODEL_NAME.getKey(), SettingKey.WATERMARK_MODEL_NAME);
        this.watermarkByKey.put(SettingKey.WATERMARK_DATE.getKey(), SettingKey.WATERMARK_DATE);
        this.watermarkByKey.put(SettingKey.WATERMARK_TIME.getKey(), SettingKey.WATERMARK_TIME);
        this.watermarkByKey.put(SettingKey.WATERMARK_FONT.getKey(), SettingKey.WATERMARK_FONT);
        this.watermarkByKey.put(SettingKey.WATERMARK_ALIGNMENT.getKey(), SettingKey.WATERMARK_ALIGNMENT);
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        Log.i(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.widget_watermark, rootKey);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        // For each mapped key, the feature flag, the switch state and the preference state are
        // recomputed. Only WATERMARK_TIME can be dimmed. checked is true only when the item is not
        // dimmed and the master WATERMARK value is nonzero. Example: with WATERMARK=1 and the date
        // in countdown format, the time item gets enable=false and checked=false.
        for (SettingKey item : (Collection<SettingKey>) this.watermarkByKey.values()) {
            boolean needDim = isTimeDisabled(item);
            boolean enable = !needDim;
            boolean checked = false;
            Log.i(TAG, "onResume : key=" + item + ", enable=" + enable);
            setFeatureEnabled(item, enable);

            String key = item.getKey();
            if (key != null) {
                Preference preference = findPreference(key);
                // Only switch preferences get their checked state refreshed here, checked for any
                // nonzero stored value.
                if (preference != null && preference instanceof CameraSwitchPreference) {
                    int value = this.settings.getValue(item);
                    LogHelper.appendAndLog(item, new StringBuilder("setChecked : "), " ", value, TAG);
                    ((CameraSwitchPreference) preference).setChecked(value != 0);
                }
            }
            if (!needDim) {
                checked = this.settings.getValue(SettingKey.WATERMARK) != 0;
            }
            enablePreference(item, checked);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");


        // Assumes the host is WidgetWatermarkActivity; any other host fails the cast.
        WidgetWatermarkActivity activity = (WidgetWatermarkActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        // From here on every read uses the activity's store. If it is null the activity is
        // finished and no preference is set up.
        this.settings = activity.settingsStore;
        if (this.settings == null) {
            Log.e(TAG, "onStart : activity finish - widget info is null.");
            getActivity().finish();
            return;
        }
        activity.setTitleText(getString(R.string.Title_Watermark));

        // Walks top-level preferences and one level inside categories. A category nested deeper
        // would reach updatePreferenceAttr, which throws for types it does not handle.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference p = getPreferenceScreen().getPreference(i);
            if (p instanceof PreferenceCategory) {
                for (int j = 0; j < ((PreferenceCategory) p).getPreferenceCount(); j++) {
                    updatePreferenceAttr(((PreferenceCategory) p).getPreference(j));
                }
            } else {
                updatePreferenceAttr(p);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The list is not cleared here, and each element goes to ListenerResetConsumer(20).
        this.preferences.forEach(new ListenerResetConsumer(20));
    }

    /**
     * Enables the time option only when the master value is exactly 1 and needDim is false. It is
     * checked only when its own value is 1 and it is not dimmed. Example: WATERMARK=1, TIME=1,
     * needDim=true gives a disabled, unchecked box, and the stored TIME value is left unchanged.
     */
    public final void updateTimeState(boolean needDim) {
        boolean enabled = this.settings.getValue(SettingKey.WATERMARK) == 1 && !needDim;
        boolean timeChecked = false;
        if (this.settings.getValue(SettingKey.WATERMARK_TIME) == 1) {
            timeChecked = true;
        }

        SettingKey type = SettingKey.WATERMARK_TIME;
        setFeatureEnabled(type, enabled);
        enablePreference(type, enabled);

        Preference prefTime = findPreference(type.getKey());
        // Throws if the screen has no time preference, and the cast then requires a
        // CameraCheckBoxSpinnerPreference.
        Objects.requireNonNull(prefTime);
        ((CameraCheckBoxSpinnerPreference) prefTime).setChecked(timeChecked && !needDim);
    }

    /**
     * Registers the shared listener, records the preference, then binds it by type to its stored
     * value. A final step sets enabled from the master watermark value.
     */
    public final void updatePreferenceAttr(Preference preference) {
        preference.setOnPreferenceChangeListener(this.changeListener);
        this.preferences.add(preference);
        if (preference instanceof CameraEditTextCheckBoxPreference) {
            CameraEditTextCheckBoxPreference pref = (CameraEditTextCheckBoxPreference)preference;
            SettingKey type = (SettingKey) this.watermarkByKey.get(pref.getKey());
            if (type != null) {
                int value = this.settings.getValue(type);
                LogHelper.appendAndLog(type, new StringBuilder("updatePreferenceAttr : CameraEditTextCheckBoxPreference - "), " ", value, TAG);
                pref.setChecked(value != 0);

                // Built only once; later edit-text preferences reuse the same dialog.
                if (this.editDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    View textEntry = getActivity().getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                    this.inputLayout = (TextInputLayout) textEntry.findViewById(R.id.input_layout);
                    updateDialogLayout();
                    EditText editText = this.inputLayout.getEditText();
                    // The watcher and the length filter are attached before the text is set below,
                    // so the initial text also goes through them.
                    editText.addTextChangedListener(new TextInputWatcher(this.inputLayout, editText, 1));
                    Optional.ofNullable(settings.getString("widget_watermark_custom_text"))
                            .ifPresent(new TextConsumer(editText, 1));

                    editText.setFilters(new InputFilter[] { new LengthErrorFilter(this, 2) });
                    String text = this.settings.getString("widget_watermark_custom_text");
                    // A null or empty stored custom text falls back to the display brand name from
                    // CameraUtil.
                    editText.setText(TextUtils.isEmpty(text) ? CameraUtil.getDisplayBrandName() : text);

                    builder.setView(textEntry)
                            .setOnCancelListener(new WatermarkTextCancelListener(this, editText, 2))
                            .setNegativeButton(R.string.cancel, new ProPresetDialogListener(3, this, editText))
                            .setPositiveButton(R.string.save, new TextInputDialogClickListener(this, editText, pref, 3));
                    AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new SoftInputShowListener(this, editText, 3));
                    dialog.seslSetBackgroundBlurEnabled(true);
                    this.editDialog = dialog;
                }
                // Every edit-text preference points to the same dialog, and its title shows the
                // stored custom text, which may be null.
                pref.alertDialog = this.editDialog;
                pref.customTextSetting = resolveSettingId(type.getKey());
                pref.setTitle(this.settings.getString("widget_watermark_custom_text"));
            }
        } else if (preference instanceof CameraCheckBoxPreference) {
            CameraCheckBoxPreference pref = (CameraCheckBoxPreference)preference;
            SettingKey type = (SettingKey) this.watermarkByKey.get(pref.getKey());
            if (type != null) {
                int value = this.settings.getValue(type);
                LogHelper.appendAndLog(type, new StringBuilder("updatePreferenceAttr : CameraCheckBoxPreference - "), " ", value, TAG);
                pref.setChecked(value != 0);
                pref.cameraSetting = resolveSettingId(type.getKey());
            }
        } else if (preference instanceof SpinnerPreference) {
            SpinnerPreference pref = (SpinnerPreference)preference;
            SettingKey type = (SettingKey) this.watermarkByKey.get(pref.getKey());
            if (type != null) {
                int value = this.settings.getValue(type);
                LogHelper.appendAndLog(type, new StringBuilder("updatePreferenceAttr : SpinnerPreference - "), " ", value, TAG);
                pref.seslSetSummaryColor(getActivity().getResources().getColorStateList(R.color.summarycolor, getActivity().getTheme()));
                // Entries for the type are applied before the stored value is set, and then the
                // summary is refreshed from that value.
                pref.applyEntriesFor(type);
                pref.setValue(value);
                updateSummary(type);
                pref.clickListener = resolveSettingId(type.getKey());
                pref.selectionListener = SaLogEventId.SETTING_WATERMARK_SCREEN_FONT_SELECT;
            }
        } else if (preference instanceof WatermarkAlignmentPreference) {
            WatermarkAlignmentPreference pref = (WatermarkAlignmentPreference)preference;
            SettingKey type = (SettingKey) this.watermarkByKey.get(pref.getKey());
            if (type != null) {
                int value = this.settings.getValue(type);
                LogHelper.appendAndLog(type, new StringBuilder("updatePreferenceAttr : WatermarkAlignmentPreference - "), " ", value, TAG);
                pref.setValue(value);
                pref.settingListener = resolveSettingId(type.getKey());
            }
        } else if (preference instanceof CameraCheckBoxSpinnerPreference) {
            CameraCheckBoxSpinnerPreference pref = (CameraCheckBoxSpinnerPreference)preference;
            SettingKey type = (SettingKey) this.watermarkByKey.get(pref.getKey());
            if (type != null) {
                int value = this.settings.getValue(type);
                LogHelper.appendAndLog(type, new StringBuilder("updatePreferenceAttr : CameraCheckBoxSpinnerPreference - "), " ", value, TAG);
                pref.setChecked(value != 0);
                pref.checkBoxSetting = resolveSettingId(type.getKey());

                // The checkbox is bound to the item's own key, while the spinner is rebound to its
                // format key: time becomes WATERMARK_TIME_FORMAT and date becomes
                // WATERMARK_DATE_FORMAT. Any other key keeps its type, so the spinner reads the
                // same value as the checkbox.
                if (type == SettingKey.WATERMARK_TIME) {
                    type = SettingKey.WATERMARK_TIME_FORMAT;
                    pref.dependentSetting = SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_TIME;
                } else if (type == SettingKey.WATERMARK_DATE) {
                    type = SettingKey.WATERMARK_DATE_FORMAT;
                    pref.dependentSetting = SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_DATE;
                }
                int spinnerValue = this.settings.getValue(type);
                LogHelper.appendAndLog(type, new StringBuilder("updatePreferenceAttr : CameraCheckBoxSpinnerPreference - "), " spinnerValue=", spinnerValue, TAG);
                pref.seslSetSummaryColor(getActivity().getResources().getColorStateList(R.color.summarycolor, getActivity().getTheme()));
                pref.updateEntries(type, true);
                pref.setValue(spinnerValue);
                updateSummary(type);
                pref.valueSetting = resolveSettingId(type.getKey());

                // Looks the key up again because type may now be a format key, while
                // isTimeDisabled expects the item key.
                if (isTimeDisabled((SettingKey) this.watermarkByKey.get(pref.getKey()))) {
                    Log.i(TAG, "updatePreferenceAttr : CameraCheckBoxSpinnerPreference - dim is required");
                    pref.setEnabled(false);
                    pref.setChecked(false);
                }
                // Only the date row gets a CountdownSelectionListener, since the date format is
                // the value isTimeDisabled compares with the countdown option.
                if (type == SettingKey.WATERMARK_DATE_FORMAT) {
                    pref.pendingState = new CountdownSelectionListener(this, pref);
                }
            }
        } else {
            // Any preference outside the handled types throws here, a plain PreferenceCategory
            // included.
            throw new RuntimeException("updatePreferenceAttr : [" + preference + "] set by unknown preference.");
        }
        // Runs last for every handled preference: enabled for any nonzero master value, disabled
        // for zero.
        int value = this.settings.getValue(SettingKey.WATERMARK);
        preference.setEnabled(value != 0);
    }

    /**
     * True only for WATERMARK_TIME while the date value is 1 and the date format equals the
     * countdown index from CameraUtil. Example: with date=1 and a format equal to that index it
     * returns true; with date=0 it returns false whatever the format is.
     */
    public final boolean isTimeDisabled(SettingKey type) {
        if (type != SettingKey.WATERMARK_TIME) {
            return false;
        }
        boolean dateChecked = this.settings.getValue(SettingKey.WATERMARK_DATE) == 1;
        return dateChecked && this.settings.getValue(SettingKey.WATERMARK_DATE_FORMAT) == CameraUtil.indexOfCountdownOption(getActivity().getApplicationContext());
    }

    /**
     * Acts only when the key's preference is a SpinnerPreference. The summary always comes from
     * the stored value. description stays empty unless isFeatureEnabled reports the type disabled;
     * then a second check chooses getFeatureSummary if it now reads as enabled, else
     * getExclusiveString over the options from cameraState cast to CameraSettings.
     */
    public final void updateSummary(SettingKey type) {
        CharSequence summary = "";
        String key = type.getKey();
        if (key != null) {
            Preference preference = findPreference(key);
            if (preference instanceof SpinnerPreference) {
                SpinnerPreference pref = (SpinnerPreference)preference;
                pref.setSummary(getFeatureSummary(type, this.settings.getValue(type)));
                if (!isFeatureEnabled(type)) {
                    int value = this.settings.getValue(type);
                    if (isFeatureEnabled(type)) {
                        summary = getFeatureSummary(type, value);
                    } else {
                        summary = getExclusiveString(((CameraSettings)this.cameraState).getSettingOptions(type));
                    }
                }
                pref.description = summary;
            }
        }
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape uses the dialog top-margin
     * dimension and no bottom margin; otherwise the start padding goes on all four sides. The cast
     * assumes a LinearLayout parent.
     */
    public final void updateDialogLayout() {
        if (this.inputLayout == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.inputLayout.getLayoutParams();
        int sp = (int) getResources().getDimension(R.dimen.winset_list_item_start_padding);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == 2) {
            int marginTop = (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_top);
            params.setMargins(sp, marginTop, sp, 0);
        } else {
            params.setMargins(sp, sp, sp, sp);
        }
        this.inputLayout.setLayoutParams(params);
        this.inputLayout.requestLayout();
    }
}
