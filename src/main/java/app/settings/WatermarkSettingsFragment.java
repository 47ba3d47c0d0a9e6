/*
 * Shows and binds the watermark settings screen inflated from R.xml.watermark. The host activity
 * must implement SettingValueStore, which supplies each setting's current and stored values.
 * onCreate maps preference keys to SettingKeys. onStart walks the screen, going one level into
 * categories, and binds each preference. Binding attaches the shared change listener, records the
 * preference, sets its state from the store according to its type, and enables it only when the
 * master watermark setting is on. The custom text dialog is built once and shared. Configuration
 * changes re-apply the dialog margins and the empty row heights.
 */
package app.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraCheckBoxPreference;
import com.sec.android.app.camera.setting.CameraCheckBoxSpinnerPreference;
import com.sec.android.app.camera.setting.CameraEditTextCheckBoxPreference;
import com.sec.android.app.camera.setting.EmptyPreference;
import com.sec.android.app.camera.setting.SpinnerPreference;
import com.sec.android.app.camera.setting.WatermarkActivity;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;

import app.analytics.SaLogUtil;
import animators.SoftInputShowListener;
import animators.TextInputDialogClickListener;
import camera.preset.ProPresetDialogListener;
import app.util.ArrayResources;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

public class WatermarkSettingsFragment
        extends CameraPreferenceFragment
{
    /**
     * A setting value equal to 0 counts as off; any other value checks a box, and a nonzero master
     * value enables the rows.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned when the text dialog is first built and null before that, which updateDialogLayout
     * checks for.
     */
    public TextInputLayout inputLayout;
    /**
     * Maps a preference key string to its SettingKey; a preference whose key is absent gets the
     * listener and the enabled state but no value binding.
     */
    public final HashMap preferenceByKey = new HashMap();
    /**
     * Each preference passed to bindPreference is appended here in binding order; onStop walks
     * this list.
     */
    public final ArrayList preferences = new ArrayList();
    /**
     * One listener instance is shared by every bound preference.
     */
    public final WatermarkChangeListener preferenceChangeListener = new WatermarkChangeListener(this);
    /**
     * Set in onAttach and cleared in onDetach; bindPreference dereferences it, so binding only
     * works while the fragment is attached.
     */
    public SettingValueStore settingProvider;
    /**
     * Built on the first bind of a text checkbox preference and then reused for every later bind.
     */
    public AlertDialog alertDialog;

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        // Attaching to a host that lacks SettingValueStore fails at once, not later on the first
        // value lookup.
        if (!(context instanceof SettingValueStore))
        {
            throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
        }
        else
        {
            settingProvider = (SettingValueStore) context;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Dialog margins depend on orientation, so they are re-applied on every configuration
        // change, along with the empty row heights.
        updateDialogLayout();
        updateEmptyPreferenceHeights();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // finish() only schedules the activity's end, so the key map below is still filled in
        // multi-window mode.
        if (getActivity().isInMultiWindowMode())
        {
            getActivity().finish();
        }

        // Only these five keys are mapped; the date and time format settings are looked up
        // directly inside bindPreference and need no entry.
        preferenceByKey.put(SettingKey.WATERMARK_MODEL_NAME.getKey(), SettingKey.WATERMARK_MODEL_NAME);
        preferenceByKey.put(SettingKey.WATERMARK_DATE.getKey(), SettingKey.WATERMARK_DATE);
        preferenceByKey.put(SettingKey.WATERMARK_TIME.getKey(), SettingKey.WATERMARK_TIME);
        preferenceByKey.put(SettingKey.WATERMARK_FONT.getKey(), SettingKey.WATERMARK_FONT);
        preferenceByKey.put(SettingKey.WATERMARK_ALIGNMENT.getKey(), SettingKey.WATERMARK_ALIGNMENT);
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String s)
    {
        Log.i("WatermarkOverlayTypeFragment", "onCreatePreferences");
        setPreferencesFromResource(R.xml.watermark, s);
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        settingProvider = null;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        Log.i("WatermarkOverlayTypeFragment", "onStart");
        // An activity that is missing, finishing or destroyed aborts binding, so no preference
        // gets a listener or a value.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
        {
            Log.w("WatermarkOverlayTypeFragment", "Activity is not available. abort onStart.");
        }
        else
        {
            FragmentActivity watermarkActivity = getActivity();
            // The multi-window exit and the title apply only when the host is a WatermarkActivity;
            // another host skips straight to binding.
            if (watermarkActivity instanceof WatermarkActivity)
            {
                if (((WatermarkActivity) watermarkActivity).isInMultiWindowMode())
                {
                    ((WatermarkActivity) watermarkActivity).finish();
                    return;
                }
                else
                {
                    ((WatermarkActivity) watermarkActivity).setTitleText(getString(R.string.Title_Watermark));
                }
            }

            SaLogUtil.setScreenId(ScreenId.SETTING_WATERMARK);
            // Top-level preferences and the direct children of each category are bound; a category
            // nested inside another category would be bound as a single preference.
            for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++)
            {
                Preference preference = getPreferenceScreen().getPreference(i);
                if (preference instanceof PreferenceCategory)
                {
                    PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                    for (int j = 0; j < preferenceCategory.getPreferenceCount(); j++)
                    {
                        bindPreference(preferenceCategory.getPreference(j));
                    }
                }
                else
                {
                    bindPreference(preference);
                }
            }

            // Runs after every preference is bound, so the empty rows are measured against the
            // final list.
            updateEmptyPreferenceHeights();
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Passes every preference recorded by bindPreference to a ListenerResetConsumer.
        ListenerResetConsumer consumer = new ListenerResetConsumer(16);
        preferences.forEach(consumer);
    }

    /**
     * Attaches the listener, records the preference, and fills its state from settingProvider
     * according to its type. The checks run in order, and the first type that matches wins. An
     * unmapped key skips value binding, and a type not handled here throws unless it is an
     * EmptyPreference. Every preference that reaches the end has its enabled state set from the
     * stored master WATERMARK value.
     */
    public final void bindPreference(Preference preference)
    {
        preference.setOnPreferenceChangeListener(preferenceChangeListener);
        preferences.add(preference);

        if (preference instanceof CameraEditTextCheckBoxPreference)
        {
            CameraEditTextCheckBoxPreference preference1 = (CameraEditTextCheckBoxPreference) preference;
            SettingKey setting = (SettingKey) preferenceByKey.get(preference1.getKey());
            if (setting != null)
            {
                int value = settingProvider.getCurrentValue(setting);
                ArrayResources.logPreferenceAttr(
                        setting,
                        new StringBuilder("updatePreferenceAttr : "),
                        " ",
                        value,
                        "WatermarkOverlayTypeFragment");
                if (CameraUtil.lcdFlashToken == null)
                {
                    // Any nonzero current value shows the box as checked.
                    preference1.setChecked(value != DEFAULT_VALUE);
                }
                else
                {
                    preference1.setChecked(value != DEFAULT_VALUE);
                }

                // The text dialog is inflated, wired and created only once, then shared by every
                // text checkbox preference.
                if (alertDialog == null)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                    inputLayout = (TextInputLayout) layout.findViewById(R.id.input_layout);
                    updateDialogLayout();
                    // The EditText inside the inflated dialog layout is assumed to exist; the
                    // watcher, filter and listeners below all use it.
                    EditText editText = inputLayout.getEditText();
                    editText.addTextChangedListener(new TextInputWatcher(inputLayout, editText, 0));
                    Optional.ofNullable(DeviceUtils.getStringPref(
                            getContext(),
                            "watermark_subtext",
                            null)).ifPresent(new TextConsumer(editText, 0));

                    // setFilters replaces any existing filters, so LengthErrorFilter is the only
                    // input filter on the field.
                    editText.setFilters(new InputFilter[]
                            {
                                    new LengthErrorFilter(this, 0)
                            });
                    String text = DeviceUtils.getStringPref(getContext(), "watermark_subtext", null);
                    // A missing or empty saved subtext falls back to the display brand name, so
                    // the field never opens blank.
                    editText.setText(TextUtils.isEmpty(text) ? CameraUtil.getDisplayBrandName() : text);
                    // Cancel, the negative button and the positive save button each get their own
                    // listener holding this fragment and the EditText; the save listener also
                    // receives the preference.
                    builder.setView(layout)
                            .setOnCancelListener(new WatermarkTextCancelListener(this, editText, 0))
                            .setNegativeButton(R.string.cancel, new ProPresetDialogListener(1, this, editText))
                            .setPositiveButton(R.string.save, new TextInputDialogClickListener(this, editText,
                                    preference1, 1));
                    alertDialog = builder.create();
                    // The show listener receives the EditText, so it runs each time the dialog is
                    // shown.
                    alertDialog.setOnShowListener(new SoftInputShowListener(this, editText, 1));
                    alertDialog.seslSetBackgroundBlurEnabled(true);
                }

                // Every text checkbox preference gets the same shared dialog instance.
                preference1.alertDialog = alertDialog;
                preference1.customTextSetting = resolveSettingId(setting.getKey());
            }
        }
        else
        {
            if (preference instanceof CameraCheckBoxPreference)
            {
                CameraCheckBoxPreference checkBoxPreference = (CameraCheckBoxPreference) preference;
                SettingKey setting = (SettingKey) preferenceByKey.get(checkBoxPreference.getKey());
                if (setting != null)
                {
                    int value = settingProvider.getCurrentValue(setting);
                    ArrayResources.logPreferenceAttr(
                            setting,
                            new StringBuilder("updatePreferenceAttr : "),
                            " ",
                            value,
                            "WatermarkOverlayTypeFragment");
                    if (CameraUtil.lcdFlashToken == null)
                    {
                        checkBoxPreference.setChecked(value != DEFAULT_VALUE);
                    }
                    else
                    {
                        checkBoxPreference.setChecked(value != DEFAULT_VALUE);
                    }

                    // WATERMARK_TYPE is skipped here, so its checkbox keeps whatever cameraSetting
                    // it had.
                    if (!Objects.equals(setting.getKey(), SettingKey.WATERMARK_TYPE.getKey()))
                    {
                        checkBoxPreference.cameraSetting = resolveSettingId(setting.getKey());
                    }
                }
            }
            else if (preference instanceof SpinnerPreference)
            {
                SpinnerPreference spinnerPreference = (SpinnerPreference) preference;
                SettingKey setting = (SettingKey) preferenceByKey.get(spinnerPreference.getKey());
                if (setting != null)
                {
                    int value = settingProvider.getCurrentValue(setting);
                    ArrayResources.logPreferenceAttr(
                            setting,
                            new StringBuilder("updatePreferenceAttr : "),
                            " ",
                            value,
                            "WatermarkOverlayTypeFragment");
                    spinnerPreference.seslSetSummaryColor(getActivity().getResources()
                            .getColorStateList(R.color.summarycolor, getActivity().getTheme()));
                    // The entries are loaded before the value is set, so the value can be matched
                    // against them; the summary is refreshed last.
                    spinnerPreference.applyEntriesFor(setting);
                    spinnerPreference.setValue(value);
                    updateSpinnerSummary(setting);
                    spinnerPreference.clickListener = resolveSettingId(setting.getKey());
                    // Every plain spinner gets the font selection event id, whatever its setting.
                    spinnerPreference.selectionListener = SaLogEventId.SETTING_WATERMARK_SCREEN_FONT_SELECT;
                }
            }
            else if (preference instanceof WatermarkAlignmentPreference)
            {
                WatermarkAlignmentPreference alignmentPreference = (WatermarkAlignmentPreference) preference;
                SettingKey setting = (SettingKey) preferenceByKey.get(alignmentPreference.getKey());
                if (setting != null)
                {
                    int value = settingProvider.getCurrentValue(setting);
                    ArrayResources.logPreferenceAttr(
                            setting,
                            new StringBuilder("updatePreferenceAttr : "),
                            " ",
                            value,
                            "WatermarkOverlayTypeFragment");
                    alignmentPreference.setValue(value);
                    alignmentPreference.settingListener = resolveSettingId(setting.getKey());
                }
            }
            else if (preference instanceof CameraCheckBoxSpinnerPreference)
            {
                CameraCheckBoxSpinnerPreference checkBoxSpinnerPreference = (CameraCheckBoxSpinnerPreference) preference;
                SettingKey setting = (SettingKey) preferenceByKey.get(checkBoxSpinnerPreference.getKey());
                if (setting != null)
                {
                    int value = settingProvider.getCurrentValue(setting);
                    ArrayResources.logPreferenceAttr(
                            setting,
                            new StringBuilder("updatePreferenceAttr : "),
                            " ",
                            value,
                            "WatermarkOverlayTypeFragment");
                    if (CameraUtil.lcdFlashToken == null)
                    {
                        checkBoxSpinnerPreference.setChecked(value != DEFAULT_VALUE);
                    }
                    else
                    {
                        checkBoxSpinnerPreference.setChecked(value != DEFAULT_VALUE);
                    }
                    checkBoxSpinnerPreference.checkBoxSetting = resolveSettingId(setting.getKey());

                    SettingKey setting1 = setting;

                    // For time and date, the checkbox reads the on/off setting while the spinner
                    // reads the matching format setting; any other setting uses one key for both.
                    if (setting1 == SettingKey.WATERMARK_TIME)
                    {
                        setting1 = SettingKey.WATERMARK_TIME_FORMAT;
                        checkBoxSpinnerPreference.dependentSetting =
                                SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_TIME;
                    }
                    else if (setting1 == SettingKey.WATERMARK_DATE)
                    {
                        setting1 = SettingKey.WATERMARK_DATE_FORMAT;
                        checkBoxSpinnerPreference.dependentSetting =
                                SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_DATE;
                    }

                    value = settingProvider.getCurrentValue(setting1);
                    ArrayResources.logPreferenceAttr(
                            setting1,
                            new StringBuilder("updateSpinnerPreferenceAttr : "),
                            " ",
                            value,
                            "WatermarkOverlayTypeFragment");
                    checkBoxSpinnerPreference.seslSetSummaryColor(getActivity().getResources()
                            .getColorStateList(R.color.summarycolor, getActivity().getTheme()));
                    checkBoxSpinnerPreference.updateEntries(setting1, false);
                    String valueText = String.valueOf(value);
                    ListPreference listPreference = checkBoxSpinnerPreference.listPreference;
                    CharSequence[] entryValues = listPreference.getEntryValues();
                    // -1 means no entry matched; in that case the list preference is left
                    // unchanged.
                    int index = -1;

                    if (valueText != null && entryValues != null)
                    {
                        // The search runs from the end, so a repeated entry value resolves to its
                        // highest index; for example, a value of 1 with entries {"0","1","2"}
                        // gives index 1.
                        for (int i = entryValues.length - 1; i >= 0; i--)
                        {
                            if (entryValues[i].equals(valueText))
                            {
                                index = i;
                                break;
                            }
                        }

                        // an out-of-range value that matches no entry falls back to the first entry
                        if (index == -1 && Integer.valueOf(valueText) >= entryValues.length)
                        {
                            // The text comes from String.valueOf of an int, so Integer.valueOf
                            // always parses; for example, a value of 5 with 3 entries lands on
                            // index 0.
                            index = 0;
                        }
                    }

                    // The clamp keeps the value consistent with the index-0 fallback above: 5 with
                    // 3 entries becomes 0.
                    if (value >= listPreference.getEntryValues().length)
                    {
                        value = 0;
                    }

                    // A negative value matches no entry and is below the length, so the index
                    // stays -1 and no value is written.
                    if (index != -1)
                    {
                        listPreference.setValue(String.valueOf(value));
                        // setValueIndex stores the entry value at that index, so the final value
                        // is entryValues[index], whatever setValue just wrote.
                        listPreference.setValueIndex(index);
                    }

                    updateSpinnerSummary(setting1);
                    // The value listener is resolved from the format setting's key, not the
                    // checkbox setting's key.
                    checkBoxSpinnerPreference.valueSetting = resolveSettingId(setting1.getKey());
                }
            }
            else if (!(preference instanceof EmptyPreference))
            {
                // A preference type not handled above aborts binding with an exception.
                throw new RuntimeException("updatePreferenceAttr : [" + preference + "] set by unknown preference.");
            }
        }

        // This reads the stored master value, not the current one, and applies to every preference
        // bound here.
        preference.setEnabled(
                settingProvider.getStoredValue(SettingKey.WATERMARK) != DEFAULT_VALUE);
    }

    /**
     * Sets the summary and description from the current value. It does nothing when the setting
     * has no key or its preference is not a SpinnerPreference.
     */
    public final void updateSpinnerSummary(SettingKey setting)
    {
        String key = setting.getKey();
        if (key != null)
        {
            Preference preference = findPreference(key);
            if (preference instanceof SpinnerPreference)
            {
                SpinnerPreference spinnerPreference = (SpinnerPreference) preference;
                spinnerPreference.setSummary(getFeatureSummary(
                        setting,
                        settingProvider.getCurrentValue(setting)));
                // The description is blank while the feature is enabled. Otherwise it
                // repeats the summary text.
                spinnerPreference.description = isFeatureEnabled(setting)
                        ? ""
                        : getFeatureSummary(
                        setting,
                        settingProvider.getCurrentValue(setting));
            }
        }
    }

    public final void updateDialogLayout()
    {
        if (inputLayout == null)
        {
            return;
        }
        // The cast requires the input layout's parent in dialog_edittext to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
        int padding = (int) getResources().getDimension(R.dimen.winset_list_item_start_padding);
        // In landscape the top margin comes from the dialog text dimension and the bottom margin
        // is 0. In portrait the start padding is used on all four sides.
        if (getResources().getConfiguration().orientation ==
            Configuration.ORIENTATION_LANDSCAPE)
        {
            layoutParams.setMargins(padding,
                    (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_top), padding, 0);
        }
        else
        {
            layoutParams.setMargins(padding, padding, padding, padding);
        }

        inputLayout.setLayoutParams(layoutParams);
        // requestLayout makes the changed margins take effect on a dialog that is already showing.
        inputLayout.requestLayout();
    }
}
