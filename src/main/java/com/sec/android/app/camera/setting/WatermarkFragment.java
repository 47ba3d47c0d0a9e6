/*
 * Drives the watermark settings screen: it inflates preferences from XML, links each preference
 * key to a CameraSettings key, and on start walks the screen to attach one shared change listener,
 * load stored values, and enable each preference only while the persistent WATERMARK value is on.
 * User changes flow back through that listener into CameraSettings, while dim-change callbacks
 * (registered in onResume, removed in onPause) re-enable or disable preferences and refresh their
 * summaries. The edit-text check box preference gets one reusable dialog whose text is kept in
 * shared preferences under "watermark_subtext", capped at 30 characters by the inner length
 * filter. mCameraSettings is fetched again from WatermarkActivity in onStart and onResume, and the
 * activity is finished when it is null or in multi-window mode.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class WatermarkFragment extends CameraPreferenceFragment {
    private static final String TAG = "WatermarkFragment";
    /**
     * Filled in onCreate with five watermark keys; a preference whose XML key is not in this map
     * is left untouched by every updatePreferenceAttr overload and gets a null key in the change
     * listener.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Every preference handed to initPreference, kept so onStop can clear the change listener from
     * each one.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Held in a field so the very same listener object is passed to both register and unregister
     * calls.
     */
    private final CameraSettings.DimChangedListener mDimChangedListener = (key, isDim) -> onDimChanged(key, isDim);
    /**
     * Built on the first update of the edit-text preference and reused on later onStart passes.
     */
    private AlertDialog mDialog;
    /**
     * Set only when the dialog is built, so it is null before then; the layout update and the
     * dialog handlers check for that.
     */
    private TextInputLayout mTextInputLayout;

    /**
     * Copies the stored int straight into the alignment preference and attaches its logging event
     * id.
     */
    private void updatePreferenceAttr(WatermarkAlignmentPreference preference) {
        CameraSettings.Key key;

        if ((key = mSettingKeyMap.get(preference.getKey())) == null) {
            return;
        }

        int initValue = mCameraSettings.get(key);
        Log.i(TAG, "updatePreferenceAttr : " + key.name() + " " + initValue);
        preference.setValue(initValue);

        preference.setEventId(getEventId(key.getPreferenceKey()));
    }

    /**
     * The check box half reads the on/off key, while the spinner half reads a separate format key
     * chosen below.
     */
    private void updatePreferenceAttr(CameraCheckBoxSpinnerPreference preference) {
        CameraSettings.Key key;
        if ((key = mSettingKeyMap.get(preference.getKey())) == null) {
            return;
        }

        int initValue = mCameraSettings.get(key);
        Log.i(TAG, "updatePreferenceAttr : " + key.name() + " " + initValue);
        preference.setChecked(Util.toBoolean(initValue));

        preference.setEventId(getEventId(key.getPreferenceKey()));

        // TIME maps to TIME_FORMAT and DATE to DATE_FORMAT; any other mapped key keeps itself, so
        // its spinner would show the same value as its check box.
        if (key == CameraSettings.Key.WATERMARK_TIME) {
            key = CameraSettings.Key.WATERMARK_TIME_FORMAT;
            preference.setSpinnerEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_TIME);
        } else if (key == CameraSettings.Key.WATERMARK_DATE) {
            key = CameraSettings.Key.WATERMARK_DATE_FORMAT;
            preference.setSpinnerEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_DATE);
        }

        // From here on key is the format key, so the spinner entries, value, summary and sub event
        // id all refer to it.
        initValue = mCameraSettings.get(key);
        Log.i(TAG, "updateSpinnerPreferenceAttr : " + key.name() + " " + initValue);
        preference.seslSetSummaryColor(getActivity().getResources().getColorStateList(R.color.setting_spinner_summary_color, getActivity().getTheme()));
        preference.setEntries(key, false);
        preference.setValue(initValue, 0);
        updateSpinnerSummary(key);

        preference.setSubEventId(getEventId(key.getPreferenceKey()));
    }

    private void updatePreferenceAttr(CameraEditTextCheckBoxPreference preference) {
        CameraSettings.Key key;
        if ((key = mSettingKeyMap.get(preference.getKey())) == null) {
            return;
        }

        int initValue = mCameraSettings.get(key);
        Log.i(TAG, "updatePreferenceAttr : " + key.name() + " " + initValue);
        preference.setChecked(Util.toBoolean(initValue));

        // The dialog's OK handler captures the preference passed on this first call, and later
        // calls reuse that same dialog.
        if (mDialog == null) {
            mDialog = createEditTextDialog(preference);
        }
        preference.setEditTextDialog(mDialog);

        preference.setEventId(getEventId(key.getPreferenceKey()));
    }

    private void updatePreferenceAttr(CameraCheckBoxPreference preference) {
        CameraSettings.Key key;
        if ((key = mSettingKeyMap.get(preference.getKey())) == null) {
            return;
        }

        int initValue = mCameraSettings.get(key);
        Log.i(TAG, "updatePreferenceAttr : " + key.name() + " " + initValue);
        preference.setChecked(Util.toBoolean(initValue));

        preference.setEventId(getEventId(key.getPreferenceKey()));
    }

    /**
     * Unlike the combined check box spinner, the sub event id here is always the font selection
     * event, whatever the key.
     */
    private void updatePreferenceAttr(SpinnerPreference preference) {
        CameraSettings.Key key;
        if ((key = mSettingKeyMap.get(preference.getKey())) == null) {
            return;
        }

        int initValue = mCameraSettings.get(key);
        Log.i(TAG, "updatePreferenceAttr : " + key.name() + " " + initValue);
        preference.seslSetSummaryColor(getActivity().getResources().getColorStateList(R.color.setting_spinner_summary_color, getActivity().getTheme()));
        preference.setEntries(key);
        preference.setValue(initValue);
        updateSpinnerSummary(key);

        preference.setEventId(getEventId(key.getPreferenceKey()));
        preference.setSubEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_FONT_SELECT);
    }

    /**
     * The edit-text check box is tested before the plain check box, so if the former type extends
     * the latter it still reaches its own overload; any type outside these five throws, so every
     * preference in the XML must be one of them.
     */
    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof CameraEditTextCheckBoxPreference) {
            updatePreferenceAttr((CameraEditTextCheckBoxPreference) preference);
        } else if (preference instanceof CameraCheckBoxPreference) {
            updatePreferenceAttr((CameraCheckBoxPreference) preference);
        } else if (preference instanceof SpinnerPreference) {
            updatePreferenceAttr((SpinnerPreference) preference);
        } else if (preference instanceof WatermarkAlignmentPreference) {
            updatePreferenceAttr((WatermarkAlignmentPreference) preference);
        } else if (preference instanceof CameraCheckBoxSpinnerPreference) {
            updatePreferenceAttr((CameraCheckBoxSpinnerPreference) preference);
        } else {
            throw new RuntimeException("updatePreferenceAttr : [" + preference + "] set by unknown preference.");
        }
    }

    /**
     * Returning true in every branch lets the preference accept the new value.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference pref, Object newValue) {
            String prefKey = pref.getKey();
            CameraSettings.Key key = mSettingKeyMap.get(prefKey);

            Log.i(TAG, "onPreferenceChange key : " + key + ", newValue : " + newValue);
            if (pref instanceof ListPreference) {
                // List values arrive as strings such as "2", parsed to 2; a non-numeric string
                // would make parseInt throw.
                int value = Integer.parseInt(newValue.toString());
                // Disabled (dimmed) keys drop the change instead of writing it.
                if (isKeyEnabled(key)) {
                    mCameraSettings.set(key, value);
                }
            } else if (pref instanceof CheckBoxPreference) {
                if (newValue instanceof String) {
                    // A string value comes from the spinner and selects the format key
                    if (key == CameraSettings.Key.WATERMARK_TIME) {
                        key = CameraSettings.Key.WATERMARK_TIME_FORMAT;
                    } else if (key == CameraSettings.Key.WATERMARK_DATE) {
                        key = CameraSettings.Key.WATERMARK_DATE_FORMAT;
                    }
                    int value = Integer.parseInt(newValue.toString());
                    if (isKeyEnabled(key)) {
                        mCameraSettings.set(key, value);
                    }
                } else {
                    CheckBoxPreference checkBoxPreference = (CheckBoxPreference) pref;
                    // A Boolean from the check box is stored as an int through Util.toInt, and
                    // unlike the other branches this write does not check isKeyEnabled.
                    boolean value = (boolean) newValue;
                    checkBoxPreference.setChecked(value);
                    mCameraSettings.set(key, Util.toInt(value));
                }
            }
            return true;
        }
    };

    /**
     * Gives the inner length filter access to the dialog's input layout.
     */
    static TextInputLayout getTextInputLayout(WatermarkFragment watermarkFragment) {
        return watermarkFragment.mTextInputLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }

        // The preference key of each settings key is the lookup key, matching pref.getKey() in the
        // listener and update methods.
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_MODEL_NAME.getPreferenceKey(), CameraSettings.Key.WATERMARK_MODEL_NAME);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_DATE.getPreferenceKey(), CameraSettings.Key.WATERMARK_DATE);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_TIME.getPreferenceKey(), CameraSettings.Key.WATERMARK_TIME);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_FONT.getPreferenceKey(), CameraSettings.Key.WATERMARK_FONT);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_ALIGNMENT.getPreferenceKey(), CameraSettings.Key.WATERMARK_ALIGNMENT);

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.i(TAG, "onCreatePreferences");

        setPreferencesFromResource(R.xml.prefs_watermark, rootKey);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Guarded because onResume may have finished the activity without obtaining settings.
        if (mCameraSettings != null) {
            mSettingKeyMap.values().forEach(k -> this.unregisterDimListener(k));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Fetched again on each resume, so the dim listeners are registered on whatever settings
        // object the activity holds now.
        mCameraSettings = ((WatermarkActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }

        mSettingKeyMap.values().forEach(k -> this.registerDimListener(k));

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        WatermarkActivity mWatermarkActivity = (WatermarkActivity) getActivity();
        if (mWatermarkActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        // Checked again here because onCreate runs only once, while onStart also runs when the
        // fragment returns from the background.
        if (mWatermarkActivity.isInMultiWindowMode()) {
            mWatermarkActivity.finish();
            return;
        }

        mCameraSettings = mWatermarkActivity.getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "onStart : activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        mWatermarkActivity.setSubCameraSettingTitle(getString(R.string.sec_watermark_title));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_WATERMARK);

        PreferenceGroup prefGroup;
        // Walks only one level: top-level preferences and the direct children of each category; a
        // group nested inside a category is passed on as-is.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference pref = getPreferenceScreen().getPreference(i);
            if (pref instanceof PreferenceCategory) {
                prefGroup = (PreferenceCategory) pref;
                for (int j = 0; j < prefGroup.getPreferenceCount(); j++) {
                    Preference prefChild = prefGroup.getPreference(j);
                    initPreference(prefChild);
                }
            } else {
                initPreference(pref);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the change listener from each preference recorded in initPreference, so no
        // settings are written while stopped.
        unregisterPreferenceChangeListener();
    }

    /**
     * The listener is attached first, then values are loaded, then the enabled state follows the
     * master WATERMARK value, so every child is greyed out while the watermark itself is off.
     */
    private void initPreference(Preference preference) {
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);
        preference.setEnabled(Util.toBoolean(mCameraSettings.getPersistentValue(CameraSettings.Key.WATERMARK)));
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(preference);
    }

    /**
     * Only a CameraSwitchPreference is updated; any other preference type found for the key is
     * left unchanged.
     */
    private void setChecked(CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();

        if (prefKey == null) {
            return;
        }

        Preference pref = findPreference(prefKey);
        if (pref instanceof CameraSwitchPreference) {
            int initValue = mCameraSettings.get(key);
            Log.i(TAG, "setChecked : " + key.name() + " " + initValue);
            ((CameraSwitchPreference) pref).setChecked(Util.toBoolean(initValue));
        }
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach(p -> clearChangeListener(p));
    }

    /**
     * The summary always shows the plain string for the current value; the description stays empty
     * while the key is enabled and otherwise shows the text built from the key's dimmers.
     */
    private void updateSpinnerSummary(CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();

        if (prefKey == null) {
            return;
        }

        Preference pref = findPreference(prefKey);
        if (pref instanceof SpinnerPreference) {
            ((SpinnerPreference) pref).setSummary(getOriginalString(key, mCameraSettings.get(key)));
            ((SpinnerPreference) pref).setDescription(isKeyEnabled(key) ? "" : getSummary(key, mCameraSettings.get(key)));

        }
    }

    /**
     * Enabled keys show their value's own string; disabled keys show the exclusive text for the
     * settings that dim them.
     */
    private CharSequence getSummary(CameraSettings.Key key, int checkDimValue) {
        return isKeyEnabled(key) ? getOriginalString(key, checkDimValue) :
                getExclusiveString(mCameraSettings.getDimmers(key));
    }

    private void updateSummary(CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();

        if (prefKey == null) {
            return;
        }

        Preference pref = findPreference(prefKey);
        if (pref != null) {
            pref.setSummary(getSummary(key, mCameraSettings.get(key)));
        }
    }

    /**
     * Example: with WATERMARK on and isDim false the preference is enabled; if WATERMARK is off or
     * isDim is true it is disabled.
     */
    private void onDimChanged(CameraSettings.Key key, boolean isDim) {
        Log.d(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);
        // The key's enabled flag is updated first so that updateSummary's isKeyEnabled check sees
        // the new state.
        setKeyEnable(key, !isDim);
        setChecked(key);
        enablePreference(key, Util.toBoolean(mCameraSettings.getPersistentValue(CameraSettings.Key.WATERMARK)) && !isDim);
        updateSummary(key);
    }

    private void unregisterDimListener(CameraSettings.Key key) {
        mCameraSettings.unregisterDimChangedListener(key, mDimChangedListener);
    }

    private void registerDimListener(CameraSettings.Key key) {
        mCameraSettings.registerDimChangedListener(key, mDimChangedListener, true);
    }

    private static void clearChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    public static WatermarkFragment newInstance(Bundle extras) {
        WatermarkFragment fragment = new WatermarkFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Focusing and selecting all the text means the first keystroke replaces it; the keyboard is
     * shown after a delay read from an integer resource.
     */
    private void onDialogShow(EditText editText, DialogInterface dialog) {
        editText.requestFocus();
        editText.selectAll();
        editText.postDelayed(() -> showKeyboard(editText), getResources().getInteger(R.integer.watermark_show_input_keypad_delay));
    }

    private EditText initEditText(TextInputLayout textInputLayout) {
        EditText editText = textInputLayout.getEditText();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is cleared, the default watermark text appears as a hint instead
                // of leaving it blank.
                if (TextUtils.isEmpty(s)) {
                    editText.setHint(Util.getDefaultWatermarkText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the length error once the text drops below 30 characters: at 30 the error
                // stays, deleting one character to 29 clears it.
                if (s.toString().length() < 30) {
                    textInputLayout.setErrorEnabled(false);
                }
            }
        });

        // A stored value, if present, is put into the field right away.
        Optional.ofNullable(
                SharedPreferencesHelper.loadPreferences(
                        getContext(), "watermark_subtext", null))
                .ifPresent(v -> setTextValue(editText, v));
        return editText;
    }

    /**
     * The input layout is looked up and its margins set before the edit text is set up, since
     * initEditText's watcher captures that layout.
     */
    private AlertDialog createEditTextDialog(CameraEditTextCheckBoxPreference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.watermark_input_dialog, null);
        mTextInputLayout = view.findViewById(R.id.text_input_layout);
        updateTextInputLayout();
        EditText editText = initEditText(mTextInputLayout);
        // Caps the input at 30 characters; this limit and the 30 in afterTextChanged must stay
        // equal.
        editText.setFilters(new InputFilter[]{new CustomLengthFilter(30)});
        // Starts with the saved text, or the default text if none is saved.
        editText.setText(getWatermarkText());
        builder.setView(view)
                .setOnCancelListener(dialog -> onCancelDialog(editText, dialog))
                .setNegativeButton(R.string.alert_dialog_cancel, (dialog, id) -> onNegativeClick(editText, dialog, id))
                .setPositiveButton(R.string.alert_dialog_ok, (dialog, id) -> onPositiveClick(editText, preference, dialog, id));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> onDialogShow(editText, d));
        return dialog;
    }

    /**
     * A missing or empty stored value falls back to the default watermark text.
     */
    private String getWatermarkText() {
        String value =
                SharedPreferencesHelper.loadPreferences(
                        getContext(), "watermark_subtext", null);
        if (TextUtils.isEmpty(value)) {
            return Util.getDefaultWatermarkText();
        }
        return value;
    }

    private static void setTextValue(EditText editText, String value) {
        editText.setText(value);
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 1);
    }

    private static void hideLayoutError(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
    }

    private static void hideLayoutErrorOnCancel(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
    }

    /**
     * Restores the saved text so the next time the dialog is shown it starts from the stored
     * value, not the discarded edit, and clears any length error.
     */
    private void handleCancelEditText(EditText editText) {
        editText.setText(getWatermarkText());
        Optional.ofNullable(mTextInputLayout)
                .ifPresent(WatermarkFragment::hideLayoutErrorOnCancel);
    }

    private void onCancelDialog(EditText editText, DialogInterface dialog) {
        handleCancelEditText(editText);
    }

    private void onNegativeClick(EditText editText, DialogInterface dialog, int id) {
        handleCancelEditText(editText);
    }

    private void onPositiveClick(EditText editText, CameraEditTextCheckBoxPreference preference, DialogInterface dialog, int id) {
        // Every whitespace character becomes a plain space, so "My\tCam" is stored as "My Cam".
        String value = editText.getText().toString().replaceAll("\\s", " ");
        String defaultName = Util.getDefaultWatermarkText();
        String customName;
        boolean useDefaultName;
        // Blank input or the default text falls back to the default name
        if (!TextUtils.isEmpty(value.trim()) && !defaultName.equals(value)) {
            useDefaultName = false;
            customName = value;
        } else {
            useDefaultName = true;
            customName = defaultName;
            editText.setText(customName);
            // The default case stores an empty string, which getWatermarkText turns back into the
            // default text.
            value = "";
        }
        SharedPreferencesHelper.savePreferences(
                getContext(), "watermark_subtext", value);
        // "1" marks a custom name and "0" the default name.
        SharedPreferencesHelper.savePreferences(
                getContext(), "watermark_model_name_custom", useDefaultName ? "0" : "1");

        preference.setTitle(customName);
        Optional.ofNullable(mTextInputLayout).ifPresent(WatermarkFragment::hideLayoutError);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTextInputLayout();
    }

    /**
     * Landscape uses a smaller top margin and no bottom margin; portrait uses the larger dimension
     * on all four sides.
     */
    private void updateTextInputLayout() {
        if (mTextInputLayout == null) {
            return;
        }
        // The cast relies on the inflated dialog layout placing the input layout in a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextInputLayout.getLayoutParams();
        int minMargin = (int) getResources().getDimension(R.dimen.textinputlayout_min_height_larger);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.setMargins(minMargin, (int) getResources().getDimension(R.dimen.textinputlayout_min_height_smaller), minMargin, 0);
        } else {
            layoutParams.setMargins(minMargin, minMargin, minMargin, minMargin);
        }
        mTextInputLayout.setLayoutParams(layoutParams);
        mTextInputLayout.requestLayout();
    }

    /**
     * Uses the same one-level walk as onStart, setting every top-level preference and every
     * category child to the given state.
     */
    public void setEnablePreferences(boolean enable) {
        PreferenceGroup prefGroup;
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference pref = getPreferenceScreen().getPreference(i);
            if (pref instanceof PreferenceCategory) {
                prefGroup = (PreferenceCategory) pref;
                for (int j = 0; j < prefGroup.getPreferenceCount(); j++) {
                    Preference prefChild = prefGroup.getPreference(j);
                    prefChild.setEnabled(enable);
                }
            } else {
                pref.setEnabled(enable);
            }
        }
    }

    /**
     * Declared as an inner class so the filter can reach the fragment's input layout and
     * resources.
     */
    public class CustomLengthFilter extends InputFilter.LengthFilter {
        private int mMaxLength;

        public CustomLengthFilter(int max) {
            super(max);
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The base length filter returns null when the input fits whole and the shortened text
            // otherwise, so a non-null result means input was cut.
            CharSequence retVal = super.filter(source, start, end, dest, dstart, dend);
            // Show the length error only when input was cut and no error is shown yet
            if ((retVal != null) && (getTextInputLayout(WatermarkFragment.this) != null)
                    && (!getTextInputLayout(WatermarkFragment.this).j.q)) {
                // The maximum length is both the plural quantity and the format argument, for
                // example 30 and 30.
                getTextInputLayout(WatermarkFragment.this).setError(getResources().getQuantityString(R.plurals.watermark_input_error, mMaxLength, mMaxLength));
            }
            return retVal;
        }
    }
}
