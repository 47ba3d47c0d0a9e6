/*
 * Builds the watermark settings screen from the watermark XML resource and binds each preference
 * to current values from the host's WatermarkSettingProvider on every onStart. A shared change
 * listener writes check box, list and spinner edits back to that provider. The custom watermark
 * text takes a separate path: an edit-text dialog saves it straight to shared preferences under
 * watermark_subtext, along with a custom flag. The host must implement WatermarkSettingProvider,
 * which is checked in onAttach, and the provider reference is held only until onDetach. Listeners
 * are attached in onStart and removed in onStop, and multi-window use outside an embedded activity
 * finishes the host.
 */
package com.sec.android.app.camera.setting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.TwoStatePreference;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Setting values come from the provider each time the screen starts, while the custom text dialog
 * reads and writes shared preferences directly and never calls the provider.
 */
public class WatermarkOverlayTypeFragment extends CameraPreferenceFragment {
    private static final String TAG = "WatermarkOverlayTypeFragment";
    private WatermarkSettingProvider mSettingProvider;
    private TextInputLayout mTextInputLayout;
    /**
     * Maps preference XML keys to setting keys and is filled with five entries in onCreate. A
     * preference whose key is absent is left as loaded by every updatePreferenceAttr overload, and
     * it maps to null in the change listener.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Holds every preference given the shared listener so that onStop can detach them all. It is
     * appended to on each start and never cleared.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Shared listener for all bound preferences. Returning true lets the preference framework
     * accept the new value after the provider has been updated.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            final String preferenceKey = preference.getKey();
            final CameraSettings.Key settingKey = mSettingKeyMap.get(preferenceKey);

            Log.i(TAG, "onPreferenceChange key : " + settingKey + ", newValue : " + newValue);

            // List values arrive as strings and must parse as decimal integers. The provider write
            // is skipped when the key is disabled, but the change is still accepted.
            if (preference instanceof ListPreference) {
                int watermarkSetting = Integer.parseInt(newValue.toString());
                if (isKeyEnabled(settingKey)) {
                    mSettingProvider.setWatermarkSetting(settingKey, watermarkSetting);
                }
            } else if (preference instanceof CheckBoxPreference) {
                TwoStatePreference pref = (CheckBoxPreference) preference;
                // A String from a check box preference is treated as a spinner index. For time and
                // date it is written to the matching format key, otherwise to the preference's own
                // key, and only when that key is enabled.
                if (newValue instanceof String) {
                    int watermarkStyle;
                    CameraSettings.Key spinnerKey = settingKey;
                    if (settingKey == CameraSettings.Key.WATERMARK_TIME) {
                        spinnerKey = CameraSettings.Key.WATERMARK_TIME_FORMAT;
                    } else if (settingKey == CameraSettings.Key.WATERMARK_DATE) {
                        spinnerKey = CameraSettings.Key.WATERMARK_DATE_FORMAT;
                    }
                    watermarkStyle = Integer.parseInt(newValue.toString());
                    if (isKeyEnabled(spinnerKey)) {
                        mSettingProvider.setWatermarkSetting(spinnerKey, watermarkStyle);
                    }
                } else {
                    // A Boolean is the check box toggle: it is mirrored onto the preference and
                    // stored as an int through Util.toInt.
                    Boolean value = (Boolean) newValue;
                    pref.setChecked(value);
                    mSettingProvider.setWatermarkSetting(settingKey, Util.toInt(value));
                }
            }
            return true;
        }
    };
    /**
     * Single edit-text dialog, built for the first CameraEditTextCheckBoxPreference that gets
     * bound and reused on later starts. Its save button therefore always retitles that first
     * preference.
     */
    private AlertDialog mDialog;

    /**
     * Builds the dialog for the custom watermark text. Margins are applied for the current
     * orientation, and the length filter is installed before the text is set, so the loaded text
     * already passes through CustomLengthFilter. Cancel, the back-triggered cancel and save all
     * clear the error state.
     */
    private AlertDialog createEditTextDialog(final CameraEditTextCheckBoxPreference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_edittext, (ViewGroup) null);
        mTextInputLayout = (TextInputLayout) inflate.findViewById(R.id.input_layout);
        updateTextInputLayout();
        final EditText initEditText = initEditText(mTextInputLayout);
        initEditText.setFilters(new InputFilter[]{new CustomLengthFilter(Constants.WATERMARK_EDIT_TEXT_MAX_LENGTH)});
        initEditText.setText(getWatermarkText());
        builder.setView(inflate)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handleCancelEditText(initEditText);
                    }
                })
                .setNegativeButton(AppResources.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleCancelEditText(initEditText);
                    }
                })
                .setPositiveButton(AppResources.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every whitespace character becomes a plain space, so "My\tCam" is saved
                        // as "My Cam".
                        String originSubText = initEditText.getText().toString();
                        String subText = originSubText.replaceAll("\\s", " ");
                        String defSubText = Util.getDefaultWatermarkText();
                        boolean customValue = true;
                        // Blank input, or input equal to the default text, is stored as an empty
                        // string with the custom flag "0", and the field is reset to the default.
                        // getWatermarkText later turns that empty value back into the default.
                        if (TextUtils.isEmpty(subText.trim())
                                || defSubText.equals(subText)) {
                            initEditText.setText(defSubText);
                            subText = "";
                            customValue = false;
                        }
                        SharedPreferencesHelper.savePreferences(getContext(), "watermark_subtext", subText);
                        SharedPreferencesHelper.savePreferences(getContext(), "watermark_model_name_custom",
                                customValue ? "1" : "0");

                        // The title shows the default text when nothing custom was saved.
                        preference.setTitle(subText.isEmpty() ? defSubText : subText);
                        Optional.ofNullable(mTextInputLayout).ifPresent(new Consumer<TextInputLayout>() {
                            @Override
                            public void accept(TextInputLayout o) {
                                o.setErrorEnabled(false);
                            }
                        });
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(5);
        // Runs each time the dialog is shown, so every reopening starts with the whole text
        // selected for replacement.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                initEditText.requestFocus();
                initEditText.selectAll();
            }
        });
        dialog.seslSetBackgroundBlurEnabled(true);
        return dialog;
    }

    /**
     * Get edittext max length filter.
     *
     * @param maxSize maximum length can accept
     * @return edit text filter
     */
    private InputFilter[] getEditTextMaxLengthFilter(final int maxSize) {
        InputFilter[] inputFilter = new InputFilter[1];
        inputFilter[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the proposed input unchanged. An empty source (start and
                // end both 0) is a deletion and passes through.
                if (start == 0 && end == 0) {
                    return null;
                }

                // keep is the room left once the replaced range is removed. For example, maxSize
                // 10, dest length 8 and nothing selected give keep = 2; inserting "abcd" (start 0,
                // end 4) then reaches the truncating branch and returns "ab".
                int keep = maxSize - (dest.length() - (dend - dstart));
                if (keep <= 0) {
                    return "";
                } else if (keep >= end - start) {
                    return null;
                } else {
                    keep += start;
                    try {
                        // Truncation must not split a surrogate pair. If the last kept char is a
                        // high surrogate, keep drops by one, and if that leaves nothing the input
                        // is rejected.
                        if (Character.isHighSurrogate(source.charAt(keep - 1)) && --keep == start) {
                            return "";
                        }
                        // Only in the truncating branch, the whole source is scanned by code
                        // point, and the input is rejected if any code point falls in U+1F100 to
                        // U+1F1FF.
                        for (int i = 0; i < source.length(); i++) {
                            if (isEnclosedAlphaNumSupplement(source.toString().codePointAt(i))) {
                                return "";
                            }
                        }
                        // Input whose first character is one of these two code points is rejected
                        // outright.
                        char start_char = source.charAt(start);
                        if (start_char == 0x262A || start_char == 0x271D) {
                            return "";
                        }
                        return source.subSequence(start, keep);
                    } catch (IndexOutOfBoundsException e) {
                        return "";
                    }
                }
            }
        };
        return inputFilter;
    }

    /**
     * Returns the stored custom text, or the default text when nothing or an empty string is
     * stored.
     */
    private String getWatermarkText() {
        String watermarkText = SharedPreferencesHelper.loadPreferences(getContext(), "watermark_subtext", null);
        if (TextUtils.isEmpty(watermarkText)) {
            watermarkText = Util.getDefaultWatermarkText();
        }
        return watermarkText;
    }

    /**
     * Discarding an edit restores the last saved text, or the default, so the next opening of the
     * shared dialog does not show the abandoned input.
     */
    private void handleCancelEditText(EditText initEditText) {
        initEditText.setText(getWatermarkText());
        Optional.ofNullable(mTextInputLayout).ifPresent(new Consumer<TextInputLayout>() {
            @Override
            public void accept(TextInputLayout o) {
                o.setErrorEnabled(false);
            }
        });
    }

    /**
     * Attaches the hint and error watcher to the layout's EditText and preloads the raw stored
     * text. createEditTextDialog then overwrites that text with getWatermarkText, which
     * substitutes the default for an empty value.
     */
    private EditText initEditText(final TextInputLayout textInputLayout) {
        final EditText editText = textInputLayout.getEditText();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the default text as its hint, matching what saving an empty
                // field produces.
                if (TextUtils.isEmpty(s)) {
                    editText.setHint(Util.getDefaultWatermarkText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error set by CustomLengthFilter is cleared only once the text is shorter
                // than the maximum. It therefore stays visible while the text is exactly at the
                // limit.
                if (s.toString().length() < Constants.WATERMARK_EDIT_TEXT_MAX_LENGTH) {
                    textInputLayout.setErrorEnabled(false);
                }
            }
        });
        Optional.ofNullable(SharedPreferencesHelper.loadPreferences(getContext(), "watermark_subtext", null))
                .ifPresent(new Consumer<String>() {
                    @Override
                    public void accept(String text) {
                        editText.setText(text);
                    }
                });
        return editText;
    }

    /**
     * Called for each leaf preference on every onStart. It attaches the listener, then loads
     * current values, then enables the preference only when the persistent WATERMARK setting is
     * on.
     */
    private void initPreference(Preference preference) {
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);
        boolean isWatermarkOn = Util.toBoolean(mSettingProvider.getPersistentWatermarkSetting(CameraSettings.Key.WATERMARK));
        preference.setEnabled(isWatermarkOn);
    }

    /**
     * Check 0x1F100 ~ 0x1F1FF character.
     *
     * @param chr integer from charater
     * @return true if the code point is in the Enclosed Alphanumeric Supplement block
     */
    private boolean isEnclosedAlphaNumSupplement(int chr) {
        return chr >= 0x01F100 && chr <= 0x01F1FF;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must supply the settings provider; attaching to any other context fails
        // at once.
        if (!(context instanceof WatermarkSettingProvider)) {
            throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
        }
        mSettingProvider = (WatermarkSettingProvider) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes the margins of the dialog field, so they are recomputed. This does
        // nothing before the dialog has been built.
        updateTextInputLayout();
        updateBottomEmptyPreferenceSpacing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In multi-window mode the host is finished unless it is embedded. onStart repeats this
        // check for hosts that are a WatermarkActivity.
        if (getActivity().isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            getActivity().finish();
        }

        // Only these five preference keys are bound to settings. WATERMARK_TIME_FORMAT and
        // WATERMARK_DATE_FORMAT are reached through the time and date check box keys, not through
        // this map.
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_MODEL_NAME.getPreferenceKey(),
                CameraSettings.Key.WATERMARK_MODEL_NAME);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_DATE.getPreferenceKey(),
                CameraSettings.Key.WATERMARK_DATE);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_TIME.getPreferenceKey(),
                CameraSettings.Key.WATERMARK_TIME);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_FONT.getPreferenceKey(),
                CameraSettings.Key.WATERMARK_FONT);
        mSettingKeyMap.put(CameraSettings.Key.WATERMARK_ALIGNMENT.getPreferenceKey(),
                CameraSettings.Key.WATERMARK_ALIGNMENT);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.i(TAG, "onCreatePreferences");
        // Preference objects come only from the watermark XML, and their keys must equal
        // getPreferenceKey values for any binding to happen.
        setPreferencesFromResource(AppResources.xml.watermark, rootKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The provider is valid only while attached, so every method that reads or writes settings
        // must run between onAttach and here.
        mSettingProvider = null;
        // The cast runs before the null check, so the host must be a WatermarkActivity or absent.
        // On tablets, detaching finishes the host unless it was opened from application settings.
        WatermarkActivity activity = (WatermarkActivity) getActivity();
        if (activity != null) {
            if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                if (!activity.mIsFromApplicationSettings) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        // Stops before any preference is touched if the host is gone or closing.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            Log.w(TAG, "Activity is not available. abort onStart.");
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof WatermarkActivity) {
            WatermarkActivity watermarkActivity = (WatermarkActivity) activity;
            if (watermarkActivity.isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())){
                watermarkActivity.finish();
                return;
            }
            watermarkActivity.setSubCameraSettingTitle(getString(AppResources.string.Title_Watermark));
        }

        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_WATERMARK);

        // Only the top level and one level of categories are walked. A preference of a type that
        // updatePreferenceAttr does not handle, such as a nested category, makes that call throw.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory cat = (PreferenceCategory) preference;
                for (int j = 0; j < cat.getPreferenceCount(); j++) {
                    Preference pref = cat.getPreference(j);
                    initPreference(pref);
                }
            } else {
                initPreference(preference);
            }
        }
        updateBottomEmptyPreferenceSpacing();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listeners are removed on every stop and are added again by initPreference on the next
        // start.
        unregisterPreferenceChangeListener();
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(preference);
    }

    /**
     * Enables or disables every top-level preference and every first-level category child
     * together, without consulting the WATERMARK setting that initPreference checks.
     */
    public void setEnablePreferences(boolean enable) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory cat = (PreferenceCategory) preference;
                for (int j = 0; j < cat.getPreferenceCount(); j++) {
                    Preference pref = cat.getPreference(j);
                    pref.setEnabled(enable);
                }
            } else {
                preference.setEnabled(enable);
            }
        }
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach((t) -> { t.setOnPreferenceChangeListener(null); });
    }

    /**
     * The alignment preference takes the provider value directly as its selection.
     */
    private void updatePreferenceAttr(WatermarkAlignmentPreference preference) {
        CameraSettings.Key key = mSettingKeyMap.get(preference.getKey());

        if (key == null) {
            return;
        }

        int watermarkSetting = mSettingProvider.getWatermarkSetting(key);

        RequestHelper.logKeyValue(key, new StringBuilder("updatePreferenceAttr : "),
                " ", watermarkSetting, TAG);

        preference.setValue(watermarkSetting);
        preference.setEventId(getEventId(key.getPreferenceKey()));
    }

    /**
     * Sets the spinner summary to the label for the current value. The description gets that same
     * label only when the key is disabled and is empty otherwise. Nothing happens if the found
     * preference is not a SpinnerPreference.
     */
    private void updateSpinnerSummary(CameraSettings.Key key) {
        String prefkey = key.getPreferenceKey();
        if (prefkey != null) {
            Preference pref = findPreference(prefkey);
            if (pref instanceof SpinnerPreference) {
                SpinnerPreference spinPref = (SpinnerPreference) pref;
                spinPref.setSummary(getOriginalString(key, mSettingProvider.getWatermarkSetting(key)));
                spinPref.setDescription(isKeyEnabled(key) ? "" :
                        getOriginalString(key, mSettingProvider.getWatermarkSetting(key)));
            }
        }
    }

    /**
     * Sets the field's margins from resources. In landscape the top uses the dialog text margin
     * and the bottom is zero; in portrait all four use the list item start padding. The layout
     * params must be LinearLayout params for the cast to succeed.
     */
    private void updateTextInputLayout() {
        if (mTextInputLayout == null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextInputLayout.getLayoutParams();
        int dimension = (int) getResources().getDimension(
                R.dimen.winset_list_item_start_padding);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.setMargins(dimension,
                    (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_top),
                    dimension, 0);
        } else {
            layoutParams.setMargins(dimension, dimension, dimension, dimension);
        }
        mTextInputLayout.setLayoutParams(layoutParams);
        mTextInputLayout.requestLayout();
    }

    /**
     * Binds a check box paired with a spinner. The check box reflects the main key, while the
     * spinner reads the format key for time and date and the same key otherwise.
     */
    private void updatePreferenceAttr(CameraCheckBoxSpinnerPreference preference) {
        CameraSettings.Key key = mSettingKeyMap.get(preference.getKey());

        if (key == null) {
            return;
        }

        int watermarkSetting = mSettingProvider.getWatermarkSetting(key);

        RequestHelper.logKeyValue(key, new StringBuilder("updatePreferenceAttr : "),
                " ", watermarkSetting, TAG);

        preference.setChecked(Util.toBoolean(watermarkSetting));
        preference.setEventId(getEventId(key.getPreferenceKey()));

        // Only time and date get a spinner event ID here; for other keys the preference keeps
        // whatever it already had.
        CameraSettings.Key spinnerKey = key;
        if (key == CameraSettings.Key.WATERMARK_TIME) {
            spinnerKey = CameraSettings.Key.WATERMARK_TIME_FORMAT;
            preference.setSpinnerEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_TIME);
        } else if (key == CameraSettings.Key.WATERMARK_DATE) {
            spinnerKey = CameraSettings.Key.WATERMARK_DATE_FORMAT;
            preference.setSpinnerEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_DATE);
        }

        int spinnerWatermarkSetting = mSettingProvider.getWatermarkSetting(spinnerKey);

        RequestHelper.logKeyValue(spinnerKey, new StringBuilder("updateSpinnerPreferenceAttr : "),
                " ", spinnerWatermarkSetting, TAG);

        preference.seslSetSummaryColor(
                getActivity().getResources().getColorStateList(AppResources.color.summarycolor, getActivity().getTheme()));
        preference.setEntries(spinnerKey, false);
        preference.setValue(spinnerWatermarkSetting, 0);

        // Set summary
        updateSpinnerSummary(spinnerKey);

        preference.setSubEventId(getEventId(spinnerKey.getPreferenceKey()));
    }

    /**
     * Binds the custom-text check box and gives it the shared dialog, creating the dialog on first
     * use.
     */
    private void updatePreferenceAttr(CameraEditTextCheckBoxPreference preference) {
        CameraSettings.Key key = mSettingKeyMap.get(preference.getKey());

        if (key == null) {
            return;
        }

        int watermarkSetting = mSettingProvider.getWatermarkSetting(key);

        RequestHelper.logKeyValue(key, new StringBuilder("updatePreferenceAttr : "),
                " ", watermarkSetting, TAG);

        preference.setChecked(Util.toBoolean(watermarkSetting));

        if (mDialog == null) {
            mDialog = createEditTextDialog(preference);
        }
        preference.setEditTextDialog(mDialog);

        preference.setEventId(getEventId(key.getPreferenceKey()));
    }

    private void updatePreferenceAttr(CameraCheckBoxPreference preference) {
        CameraSettings.Key key = mSettingKeyMap.get(preference.getKey());

        if (key == null) {
            return;
        }

        int watermarkSetting = mSettingProvider.getWatermarkSetting(key);

        RequestHelper.logKeyValue(key, new StringBuilder("updatePreferenceAttr : "),
                " ", watermarkSetting, TAG);

        preference.setChecked(Util.toBoolean(watermarkSetting));
        // The type key gets no event ID; every other key takes one from getEventId.
        if (!Objects.equals(key.getPreferenceKey(),
                CameraSettings.Key.WATERMARK_TYPE.getPreferenceKey())) {
            preference.setEventId(getEventId(key.getPreferenceKey()));
        }
    }

    /**
     * Loads the entries and the current value for the key. The sub-event ID is always
     * SETTING_WATERMARK_SCREEN_FONT_SELECT, whichever key is bound.
     */
    private void updatePreferenceAttr(SpinnerPreference preference) {
        CameraSettings.Key key = mSettingKeyMap.get(preference.getKey());

        if (key == null) {
            return;
        }

        int watermarkSetting = mSettingProvider.getWatermarkSetting(key);

        RequestHelper.logKeyValue(key, new StringBuilder("updatePreferenceAttr : "),
                " ", watermarkSetting, TAG);

        preference.seslSetSummaryColor(
                getActivity().getResources().getColorStateList(AppResources.color.summarycolor, getActivity().getTheme()));
        preference.setEntries(key);
        preference.setValue(watermarkSetting);
        updateSpinnerSummary(key);
        preference.setEventId(getEventId(key.getPreferenceKey()));
        preference.setSubEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_FONT_SELECT);
    }

    /**
     * Dispatches by runtime type. CameraEditTextCheckBoxPreference is tested before
     * CameraCheckBoxPreference, so if it is a subtype it still reaches its own overload.
     * EmptyPreference is ignored, and any unlisted type throws.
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
        } else if (preference instanceof EmptyPreference) {
            // Nothing to update for spacing preferences
        } else {
            throw new RuntimeException("updatePreferenceAttr : [" + preference + "] set by unknown preference.");
        }
    }

    /**
     * Takes no arguments; all state is set up by the lifecycle callbacks.
     */
    public static WatermarkOverlayTypeFragment newInstance() {
        return new WatermarkOverlayTypeFragment();
    }

    /**
     * Standard length filter that also shows the plural over-limit error on the layout whenever it
     * shortens or drops input, unless the layout's j.q field is set.
     */
    public class CustomLengthFilter extends InputFilter.LengthFilter {
        private final int mMaxLength;

        public CustomLengthFilter(int max) {
            super(max);
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A non-null result means the input did not fit and was cut or dropped; null means it
            // was accepted unchanged.
            CharSequence charSequence = super.filter(source, start, end, dest, dstart, dend);
            if (charSequence != null && mTextInputLayout != null) {
                if (!mTextInputLayout.j.q) {
                    mTextInputLayout.setError(getResources().getQuantityString(AppResources.plurals.more_than_limit,
                            mMaxLength, mMaxLength));
                }
            }
            return charSequence;
        }
    }
}
