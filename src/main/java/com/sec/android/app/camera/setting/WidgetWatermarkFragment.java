/*
 * Shows a preference screen for a widget's watermark options. Each change is written into a
 * WidgetInfo record owned by the hosting WidgetWatermarkActivity, and the activity is then asked
 * to redraw. onCreate maps preference keys to setting keys. onStart fetches the record and walks
 * the screen to attach one shared change listener and push stored values into each preference.
 * onResume recomputes the enabled and dimmed state, and onStop detaches the listener. The time
 * option is dimmed whenever the date option is on with the countdown format, and several methods
 * recompute that rule. Custom text is edited in one lazily built dialog whose length filter
 * reports overflow on the input layout.
 */
package com.sec.android.app.camera.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import logging.DebugLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Must be hosted by WidgetWatermarkActivity, because most callbacks cast getActivity() to that
 * type.
 */
public class WidgetWatermarkFragment extends CameraPreferenceFragment {

    private static final String TAG = "WidgetWatermarkFragment";
    private TextInputLayout mTextInputLayout;
    /**
     * Filled in onCreate with five entries. A preference whose key is absent gets no values from
     * updatePreferenceAttr and its changes map to a null setting key.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Holds every preference given the change listener in onStart, so onStop can clear them all
     * again.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Starts as an empty record so the field is never null before onStart. onStart replaces it
     * with the activity's instance, so later reads and writes go to the record the activity
     * displays.
     */
    private WidgetInfoUpdater.WidgetInfo mWidgetInfo = new WidgetInfoUpdater.WidgetInfo();
    /**
     * Built on the first edit-text preference configured and then reused for all later
     * configurations.
     */
    private AlertDialog mDialog;

    public static WidgetWatermarkFragment newInstance() {
        return new WidgetWatermarkFragment();
    }

    /**
     * One listener serves every registered preference. List values and spinner indexes arrive as
     * decimal Strings, and checkbox toggles arrive as Booleans. It returns false only when
     * countdown is picked for the date, so the framework rejects that change and the activity
     * handles it instead.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener =
            new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String key = preference.getKey();
                    CameraSettings.Key settingKey = mSettingKeyMap.get(key);
                    DebugLogger.d(new StringBuilder("onPreferenceChange key : ").append(settingKey).append(", newValue : ").append(newValue).append(", prefKey="), key, TAG);

                    if (preference instanceof ListPreference) {
                        // parseInt throws NumberFormatException if the value is not a decimal
                        // integer string.
                        int value = Integer.parseInt(newValue.toString());
                        // When isKeyEnabled reports false, nothing is written to the record, yet
                        // true is still returned.
                        if (isKeyEnabled(settingKey)) {
                            update(settingKey, value);
                        }
                    } else if (preference instanceof CheckBoxPreference) {
                        Log.i(TAG, "onPreferenceChange : CheckBoxPreference");
                        // A String here is the spinner half of a CameraCheckBoxSpinnerPreference.
                        // The index is stored under the matching format key rather than under the
                        // checkbox key.
                        if (newValue instanceof String) {
                            Log.i(TAG, "onPreferenceChange : CheckBoxPreference - instanceof String : newValue=" + newValue);
                            int value = Integer.parseInt(newValue.toString());

                            // Example: choosing time spinner index 2 stores WATERMARK_TIME_FORMAT
                            // = 2, and WATERMARK_TIME is left unchanged.
                            if (settingKey == CameraSettings.Key.WATERMARK_TIME) {
                                settingKey = CameraSettings.Key.WATERMARK_TIME_FORMAT;
                            } else if (settingKey == CameraSettings.Key.WATERMARK_DATE) {
                                Log.i(TAG, "onPreferenceChange : CheckBoxPreference - dim WATERMARK_TIME");
                                settingKey = CameraSettings.Key.WATERMARK_DATE_FORMAT;
                                // Picking the countdown entry is passed to the activity and not
                                // stored here. Any other date format undims the time option and
                                // clears the stored countdown day before the new format is written
                                // below.
                                if (value == ((CameraCheckBoxSpinnerPreference) preference).findSpinnerIndexOfString(getContext().getString(AppResources.string.watermark_countdown))) {
                                    ((WidgetWatermarkActivity) getActivity()).handleCountdownSettingSelected(preference);
                                    return false;
                                }
                                // false means not dimmed. Time becomes enabled if the watermark is
                                // on, and checked again if WATERMARK_TIME is stored as 1.
                                enableWatermarkTime(false);
                                mWidgetInfo.update("widget_watermark_countdown_selected_day", "");
                            }

                            if (isKeyEnabled(settingKey)) {
                                update(settingKey, value);
                            }
                        } else {
                            // The cast throws ClassCastException for anything other than a
                            // Boolean.
                            boolean value = (boolean) newValue;
                            Log.i(TAG, "onPreferenceChange : CheckBoxPreference - not instanceof String");
                            if (settingKey == CameraSettings.Key.WATERMARK_DATE) {
                                Log.i(TAG, "onPreferenceChange : CheckBoxPreference - dim WATERMARK_TIME");
                                // Time is dimmed only when the date box is being checked and the
                                // stored date format is already the countdown index. Unchecking
                                // the date passes false, so time is restored.
                                boolean dim = mWidgetInfo.get(CameraSettings.Key.WATERMARK_DATE_FORMAT) == Util.getWatermarkCountdownIndex(getActivity().getApplicationContext());
                                enableWatermarkTime(value && dim);
                            }

                            ((CheckBoxPreference) preference).setChecked(value);
                            // The Boolean is stored as an int through Util.toInt. Unlike the
                            // String path, this path skips the isKeyEnabled check.
                            update(settingKey, Util.toInt((Boolean) newValue));
                        }
                    }
                    return true;
                }

                // Writes the record first and then has the activity redraw with the same key and
                // value, so the view reads the new state.
                private void update(CameraSettings.Key key, int value) {
                    Log.v(TAG, "update");
                    mWidgetInfo.update(key, value);
                    ((WidgetWatermarkActivity) getActivity()).updateView(key, value);
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Watermark settings are not available in multi-window mode.
        if (getActivity().isInMultiWindowMode()) {
            // finish() only schedules the close, so the key map below is still filled and the rest
            // of the lifecycle code can run.
            getActivity().finish();
        }

        // Only these five keys are looked up from preferences. WATERMARK and the two format keys
        // are reached only by remapping inside this class.
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_MODEL_NAME.getPreferenceKey(), CameraSettings.Key.WATERMARK_MODEL_NAME);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_DATE.getPreferenceKey(), CameraSettings.Key.WATERMARK_DATE);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_TIME.getPreferenceKey(), CameraSettings.Key.WATERMARK_TIME);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_FONT.getPreferenceKey(), CameraSettings.Key.WATERMARK_FONT);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_ALIGNMENT.getPreferenceKey(), CameraSettings.Key.WATERMARK_ALIGNMENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the dialog margins for the new orientation. It does nothing until the dialog
        // has been created.
        updateTextInputLayout();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.i(TAG, "onCreatePreferences");
        // Only inflates the XML. Values are applied in onStart, once the activity's record is
        // available.
        setPreferencesFromResource(AppResources.xml.widget_watermark, rootKey);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        WidgetWatermarkActivity activity = (WidgetWatermarkActivity) getActivity();

        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        // From here on, every read and write goes to the activity's record instead of the
        // placeholder.
        mWidgetInfo = activity.getWidgetInfo();

        // Without a record there is nothing to edit, so setup is skipped and the activity closes.
        if (mWidgetInfo == null) {
            Log.e(TAG, "onStart : activity finish - widget info is null.");
            getActivity().finish();
            return;
        }

        activity.setSubCameraSettingTitle(getString(AppResources.string.Title_Watermark));

        // Visits top-level preferences and the children of top-level categories only. Deeper
        // nesting is not visited.
        for (int index = 0; index < getPreferenceScreen().getPreferenceCount(); index++) {
            Preference preference = getPreferenceScreen().getPreference(index);
            if (preference instanceof PreferenceCategory) {
                for (int index1 = 0; index1 < ((PreferenceCategory) preference).getPreferenceCount(); index1++) {
                    initPreference((((PreferenceCategory) preference).getPreference(index1)));
                }
            } else {
                initPreference(preference);
            }
        }
    }

    /**
     * Order matters. The listener is attached, then stored values are pushed in, and finally
     * enabled state is set from the master WATERMARK value. That last step undoes the
     * setEnabled(false) used for dimming, so onResume, which follows onStart, passes the dim
     * result again to enablePreference.
     */
    private void initPreference(Preference preference) {
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);
        preference.setEnabled(Util.toBoolean(mWidgetInfo.get(CameraSettings.Key.WATERMARK)));
    }

    /**
     * The first matching instanceof decides which overload runs. Any preference of another type
     * throws, so every preference on the screen must be one of these five types.
     */
    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof CameraEditTextCheckBoxPreference) {
            updatePreferenceAttr(((CameraEditTextCheckBoxPreference) preference));
        } else if (preference instanceof CameraCheckBoxPreference) {
            updatePreferenceAttr(((CameraCheckBoxPreference) preference));
        } else if (preference instanceof SpinnerPreference) {
            updatePreferenceAttr(((SpinnerPreference) preference));
        } else if (preference instanceof WatermarkAlignmentPreference) {
            updatePreferenceAttr(((WatermarkAlignmentPreference) preference));
        } else if (preference instanceof CameraCheckBoxSpinnerPreference) {
            updatePreferenceAttr(((CameraCheckBoxSpinnerPreference) preference));
        } else {
            throw new RuntimeException("updatePreferenceAttr : [" + preference + "] set by unknown preference.");
        }
    }

    private void updatePreferenceAttr(WatermarkAlignmentPreference preference) {
        CameraSettings.Key settingKey = mSettingKeyMap.get(preference.getKey());

        if (settingKey == null) {
            return;
        }

        // Alignment is stored as a plain int and handed to the preference unchanged.
        int value = mWidgetInfo.get(settingKey);

        RequestHelper.logKeyValue(settingKey, new StringBuilder("updatePreferenceAttr : WatermarkAlignmentPreference - "), " ", value, TAG);
        preference.setValue(value);
        preference.setEventId(getEventId(settingKey.getPreferenceKey()));
    }

    private void updatePreferenceAttr(SpinnerPreference preference) {
        CameraSettings.Key settingKey = mSettingKeyMap.get(preference.getKey());

        if (settingKey == null) {
            return;
        }

        int value = mWidgetInfo.get(settingKey);
        RequestHelper.logKeyValue(settingKey, new StringBuilder("updatePreferenceAttr : SpinnerPreference - "), " ", value, TAG);
        // The summary colour is resolved against the activity's current theme.
        preference.seslSetSummaryColor(getActivity().getResources().getColorStateList(AppResources.color.summarycolor, getActivity().getTheme()));
        preference.setEntries(settingKey);
        preference.setValue(value);
        // Looks the preference up again by key, and sets summary and description only when it is a
        // SpinnerPreference.
        updateSpinnerSummary(settingKey);
        preference.setEventId(getEventId(settingKey.getPreferenceKey()));
        // The sub event id is the font-selection id whatever the mapped key is.
        preference.setSubEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_FONT_SELECT);
    }

    private void updatePreferenceAttr(CameraCheckBoxPreference preference) {
        CameraSettings.Key settingKey = mSettingKeyMap.get(preference.getKey());
        if (settingKey == null) {
            return;
        }
        int value = mWidgetInfo.get(settingKey);
        RequestHelper.logKeyValue(settingKey, new StringBuilder("updatePreferenceAttr : CameraCheckBoxPreference - "), " ", value, TAG);
        preference.setChecked(Util.toBoolean(value));
        preference.setEventId(getEventId(settingKey.getPreferenceKey()));
    }

    /**
     * Configures both halves. The checkbox comes from the main key, and the spinner comes from the
     * matching format key.
     */
    private void updatePreferenceAttr(CameraCheckBoxSpinnerPreference preference) {
        CameraSettings.Key settingKey = mSettingKeyMap.get(preference.getKey());

        if (settingKey == null) {
            return;
        }

        int value = mWidgetInfo.get(settingKey);
        RequestHelper.logKeyValue(settingKey, new StringBuilder("updatePreferenceAttr : CameraCheckBoxSpinnerPreference - "), " ", value, TAG);
        preference.setChecked(Util.toBoolean(value));
        preference.setEventId(getEventId(settingKey.getPreferenceKey()));

        // Keys other than time and date use their own key for the spinner too.
        CameraSettings.Key spinnerSettingKey = settingKey;
        if (settingKey == CameraSettings.Key.WATERMARK_TIME) {
            spinnerSettingKey = CameraSettings.Key.WATERMARK_TIME_FORMAT;
            preference.setSpinnerEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_TIME);
        } else if (settingKey == CameraSettings.Key.WATERMARK_DATE) {
            spinnerSettingKey = CameraSettings.Key.WATERMARK_DATE_FORMAT;
            preference.setSpinnerEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_DATE);
        }

        // Example: with WATERMARK_DATE = 1 and WATERMARK_DATE_FORMAT equal to the countdown index,
        // the checkbox is checked and the spinner shows countdown.
        value = mWidgetInfo.get(spinnerSettingKey);
        RequestHelper.logKeyValue(spinnerSettingKey, new StringBuilder("updatePreferenceAttr : CameraCheckBoxSpinnerPreference - "), " spinnerValue=", value, TAG);
        preference.seslSetSummaryColor(getActivity().getResources().getColorStateList(AppResources.color.summarycolor, getActivity().getTheme()));
        preference.setEntries(spinnerSettingKey, true);
        preference.setValue(value);
        updateSpinnerSummary(spinnerSettingKey);
        preference.setSubEventId(getEventId(spinnerSettingKey.getPreferenceKey()));

        // Only the time option can need dimming. It is disabled and unchecked in the view only,
        // and stored WATERMARK_TIME stays unchanged, so enableWatermarkTime can later restore the
        // check from the record.
        if (isDimRequired(spinnerSettingKey)) {
            Log.i(TAG, "updatePreferenceAttr : CameraCheckBoxSpinnerPreference - dim is required");
            preference.setEnabled(false);
            preference.setChecked(false);
        }

        if (spinnerSettingKey == CameraSettings.Key.WATERMARK_DATE_FORMAT) {
            // Covers picking countdown while it is already the selected entry. Picking it from
            // another entry goes through onPreferenceChange instead.
            preference.setSelectionListener(selectedIndex -> {
                if (selectedIndex == Util.getWatermarkCountdownIndex(getActivity().getApplicationContext()) && preference.isSelected(selectedIndex)) {
                    Log.i(TAG, "updatePreferenceAttr : CameraCheckBoxSpinnerPreference - Countdown is selected when already selected.");
                    ((WidgetWatermarkActivity) getActivity()).handleCountdownSettingSelected(preference);
                }
            });
        }
    }

    private void updatePreferenceAttr(CameraEditTextCheckBoxPreference preference) {
        CameraSettings.Key settingKey = mSettingKeyMap.get(preference.getKey());

        if (settingKey == null) {
            return;
        }

        int value = mWidgetInfo.get(settingKey);
        RequestHelper.logKeyValue(settingKey, new StringBuilder("updatePreferenceAttr : CameraEditTextCheckBoxPreference - "), " ", value, TAG);
        preference.setChecked(Util.toBoolean(value));

        // Only the first edit-text preference builds the dialog, and its lambdas keep that
        // preference. Later calls reuse the same dialog.
        if (mDialog == null) {
            mDialog = createEditTextDialog(preference);
        }

        preference.setEditTextDialog(mDialog);
        preference.setEventId(getEventId(settingKey.getPreferenceKey()));
        // The title shows the stored custom text as is, without the default-text fallback used by
        // getWatermarkText.
        preference.setTitle(mWidgetInfo.get("widget_watermark_custom_text"));
    }

    private AlertDialog createEditTextDialog(CameraEditTextCheckBoxPreference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edittext, null);

        // Kept in a field so that configuration changes, the cancel and save paths, and the length
        // filter can reach it.
        mTextInputLayout = view.findViewById(R.id.input_layout);
        updateTextInputLayout();

        EditText editText = initEditText(mTextInputLayout);
        // Caps the input at WATERMARK_EDIT_TEXT_MAX_LENGTH and shows an error on the layout when
        // input is cut.
        editText.setFilters(new InputFilter[]{new CustomLengthFilter(Constants.WATERMARK_EDIT_TEXT_MAX_LENGTH)});
        // Replaces the text set in initEditText, using the default text when the stored text is
        // null or empty.
        editText.setText(getWatermarkText());

        builder.setView(view)
                .setOnCancelListener(dialog -> handleCancelEditText(editText))
                .setNegativeButton(AppResources.string.cancel, (dialogInterface, i) -> handleCancelEditText(editText))
                .setPositiveButton(AppResources.string.save, (dialogInterface, i) -> {
                    // Each whitespace character, including tabs and newlines, becomes one space,
                    // so length is kept. For example, "a\nb" becomes "a b".
                    StringBuilder builder1 = new StringBuilder(editText.getText().toString().replaceAll("\\s", " "));
                    String defaultWatermarkText = Util.getDefaultWatermarkText();

                    // Blank input, or input equal to the default text, saves the default text. For
                    // example, "   " saves the default and puts it back in the field.
                    if (builder1.toString().trim().isEmpty() || defaultWatermarkText.equals(builder1.toString())) {
                        editText.setText(defaultWatermarkText);
                        builder1.setLength(0);
                        builder1.append(defaultWatermarkText);
                    }

                    // The saved text goes to the record and to the preference title, and the
                    // activity then refreshes its model-name text.
                    mWidgetInfo.update("widget_watermark_custom_text", builder1.toString());
                    preference.setTitle(builder1.toString());
                    Optional.ofNullable(mTextInputLayout).ifPresent(layout -> layout.setErrorEnabled(false));
                    ((WidgetWatermarkActivity) getActivity()).updateModelNameText();
                });

        AlertDialog dialog = builder.create();
        // Opens the soft keyboard together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Focus and select-all run on show, so typing replaces the whole current text.
        dialog.setOnShowListener(dialog1 -> {
            editText.requestFocus();
            editText.selectAll();
        });

        dialog.seslSetBackgroundBlurEnabled(true);

        return dialog;
    }

    /**
     * Used by both cancel paths. It puts the stored text, or the default, back into the field so
     * discarded edits don't reappear, and clears any error.
     */
    private void handleCancelEditText(EditText editText) {
        editText.setText(getWatermarkText());
        Optional.ofNullable(mTextInputLayout).ifPresent(layout -> layout.setErrorEnabled(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        // Runs for the five mapped keys. Of these, isDimRequired can return true only for
        // WATERMARK_TIME.
        for (CameraSettings.Key settingKey : mSettingKeyMap.values()) {
            boolean dim = isDimRequired(settingKey);
            boolean enable = !dim;

            Log.i(TAG, "onResume : key=" + settingKey + ", enable=" + enable);
            setKeyEnable(settingKey, enable);
            setChecked(settingKey);
            // A preference is enabled only when it is not dimmed and the master watermark value is
            // on.
            enablePreference(settingKey, !dim && Util.toBoolean(mWidgetInfo.get(CameraSettings.Key.WATERMARK)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the listener on every recorded preference. The next onStart attaches it again.
        unregisterPreferenceChangeListener();
    }

    /**
     * Acts only on CameraSwitchPreference instances and leaves preferences of any other type
     * unchanged.
     */
    private void setChecked(CameraSettings.Key settingKey) {
        String preferenceKey = settingKey.getPreferenceKey();

        if (preferenceKey != null) {
            Preference preference = findPreference(preferenceKey);
            if (preference != null && preference instanceof CameraSwitchPreference) {
                int value = mWidgetInfo.get(settingKey);
                RequestHelper.logKeyValue(settingKey, new StringBuilder("setChecked : "), " ", value, TAG);
                ((CameraSwitchPreference) preference).setChecked(Util.toBoolean(value));
            }
        }
    }

    private CharSequence getSummary(CameraSettings.Key settingKey, int value) {
        // For an enabled key the summary is the text for the value. Otherwise it is a text built
        // from the dimmers reported by mCameraSettings for that key.
        return (isKeyEnabled(settingKey)) ? getOriginalString(settingKey, value) : getExclusiveString(mCameraSettings.getDimmers(settingKey));
    }

    private String getWatermarkText() {
        String watermarkText = mWidgetInfo.get("widget_watermark_custom_text");
        // Null or empty stored text falls back to the default text.
        return TextUtils.isEmpty(watermarkText) ? Util.getDefaultWatermarkText() : watermarkText;
    }

    private EditText initEditText(TextInputLayout textInputLayout) {
        EditText editText = textInputLayout.getEditText();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field shows the default text as a hint, which matches the save rule
                // that blank input saves the default.
                if (TextUtils.isEmpty(charSequence)) {
                    editText.setHint(Util.getDefaultWatermarkText());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The error clears only once the length is below the maximum. At exactly the
                // maximum, an error set by the filter stays.
                if (editable.toString().length() < Constants.WATERMARK_EDIT_TEXT_MAX_LENGTH) {
                    textInputLayout.setErrorEnabled(false);
                }
            }
        });

        // A null stored text is skipped. createEditTextDialog then sets the text again with the
        // default fallback.
        Optional.ofNullable(mWidgetInfo.get("widget_watermark_custom_text")).ifPresent(text -> editText.setText(text));

        return editText;
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        // Recorded so that unregisterPreferenceChangeListener can reach each preference.
        mPreferenceList.add(preference);
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach(preference -> preference.setOnPreferenceChangeListener(null));
    }

    private void updateSummary(CameraSettings.Key settingKey) {
        String preferenceKey = settingKey.getPreferenceKey();

        if (preferenceKey != null) {
            Preference preference = findPreference(preferenceKey);

            if (preference != null) {
                // The summary is built by getSummary from the value stored in the record for this
                // key.
                preference.setSummary(getSummary(settingKey, mWidgetInfo.get(settingKey)));
            }
        }
    }

    private void updateSpinnerSummary(CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();

        if (preferenceKey != null) {
            Preference preference = findPreference(preferenceKey);

            // The summary always shows the plain value text. The description carries the dimming
            // text only when the key is disabled, and is empty otherwise.
            if (preference instanceof SpinnerPreference) {
                ((SpinnerPreference) preference).setSummary(getOriginalString(key, mWidgetInfo.get(key)));
                ((SpinnerPreference) preference).setDescription(isKeyEnabled(key) ? "" : getSummary(key, mWidgetInfo.get(key)));
            }
        }
    }

    private void updateTextInputLayout() {
        if (mTextInputLayout == null) {
            return;
        }

        // Edits the existing params in place, so the input layout's parent must give it
        // LinearLayout.LayoutParams, or the cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextInputLayout.getLayoutParams();
        int startPadding = (int) getResources().getDimension(R.dimen.winset_list_item_start_padding);

        // In landscape the top margin comes from the dialog text dimension and there is no bottom
        // margin. In portrait all four sides use the list start padding.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.setMargins(startPadding, (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_top), startPadding, 0);
        } else {
            layoutParams.setMargins(startPadding, startPadding, startPadding, startPadding);
        }

        mTextInputLayout.setLayoutParams(layoutParams);
        mTextInputLayout.requestLayout();
    }

    /**
     * The argument means "dimmed". Example: with WATERMARK = 1 and WATERMARK_TIME = 1, false
     * enables and checks time, while true disables and unchecks it. The stored time value is never
     * written here.
     */
    public void enableWatermarkTime(boolean dim) {
        boolean enable = mWidgetInfo.get(CameraSettings.Key.WATERMARK) == 1 && !dim;
        boolean enable2 = mWidgetInfo.get(CameraSettings.Key.WATERMARK_TIME) == 1;
        CameraSettings.Key settingKey = CameraSettings.Key.WATERMARK_TIME;
        setKeyEnable(settingKey, enable);
        enablePreference(settingKey, enable);
        CameraCheckBoxSpinnerPreference preference = (CameraCheckBoxSpinnerPreference) findPreference(settingKey.getPreferenceKey());
        // Throws NullPointerException if the time preference is not on the screen.
        Objects.requireNonNull(preference);
        preference.setChecked(enable2 && !dim);
    }

    /**
     * Sets every preference one category level deep, then recomputes the time option. Time's state
     * is taken from the record's WATERMARK value, not from enable, so the record must be updated
     * before this call.
     */
    public void setEnablePreferences(boolean enable) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                for (int j = 0; j < ((PreferenceCategory) preference).getPreferenceCount(); j++) {
                    ((PreferenceCategory) preference).getPreference(j).setEnabled(enable);
                }
            } else {
                preference.setEnabled(enable);
            }
        }

        boolean dim = mWidgetInfo.get(CameraSettings.Key.WATERMARK_DATE) == 1;
        boolean dim2 = mWidgetInfo.get(CameraSettings.Key.WATERMARK_DATE_FORMAT) == Util.getWatermarkCountdownIndex(getActivity().getApplicationContext());
        // Example: with date = 1 and date format equal to the countdown index, time is dimmed even
        // when enable is true.
        enableWatermarkTime(dim && dim2);
    }

    /**
     * Only WATERMARK_TIME can be dimmed. It is dimmed while the date is on and its format is the
     * countdown index, and every other key returns false.
     */
    private boolean isDimRequired(CameraSettings.Key key) {
        switch (key) {
            case WATERMARK_TIME:
                return mWidgetInfo.get(CameraSettings.Key.WATERMARK_DATE) == 1 && mWidgetInfo.get(CameraSettings.Key.WATERMARK_DATE_FORMAT) == Util.getWatermarkCountdownIndex(getActivity().getApplicationContext());
            default:
                return false;
        }
    }

    /**
     * Inner rather than static so it can reach mTextInputLayout and the fragment's resources.
     */
    public class CustomLengthFilter extends InputFilter.LengthFilter {
        private int mMaxLength;

        public CustomLengthFilter(int max) {
            super(max);
            this.mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // LengthFilter returns null when the input fits unchanged, and the cut text when input
            // has to be shortened, so a non-null result means overflow.
            CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
            if (!(filtered == null || mTextInputLayout == null)) {
                if (!mTextInputLayout.j.q) {
                    // The plural form is chosen by the maximum length, and the same number is
                    // formatted into the message.
                    mTextInputLayout.setError(
                            getResources().getQuantityString(AppResources.plurals.more_than_limit, mMaxLength, new Object[]{mMaxLength}));
                }
            }
            return filtered;
        }
    }
}
