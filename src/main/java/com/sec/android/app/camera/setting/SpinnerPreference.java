/*
 * A list preference whose row holds a hidden AppCompatSpinner, fed by an ArrayAdapter that mirrors
 * the preference's entries. Tapping the row clicks the spinner to open its drop-down. The spinner
 * reports picks to SpinnerItemSelectedListener, and values pass through callChangeListener, which
 * logs them. updateEntries rebuilds the adapter whenever the entries change: on construction,
 * through setEntries and through applyEntriesFor. The value is not persisted, so owners set it
 * with setValue(int) from their own settings.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.popup.ComposeMath;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import app.analytics.SaLogUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;
import app.settings.SpinnerItemSelectedListener;

import com.sec.android.app.camera.R;

public class SpinnerPreference extends ListPreference {

    private static final String TAG = "SpinnerPreference";
    public final String key;
    public AppCompatSpinner spinner;
    public CharSequence description;
    public final ArrayAdapter adapter;
    public final SpinnerItemSelectedListener itemSelectedListener;
    public SaLogEventId clickListener;
    public SaLogEventId selectionListener;
    public SaLogEventId eventId;
    public SaLogEventId subEventId;

    public SpinnerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.itemSelectedListener = new SpinnerItemSelectedListener(this, 2);
        setLayoutResource(R.layout.spinner_list_item);
        adapter = new ArrayAdapter(context, androidx.appcompat.R.layout
                .support_simple_spinner_dropdown_item);

        // The key is read once from the XML attributes and is used only for logging.
        key = getKey();
        // Without persistence, nothing is read from or written to SharedPreferences; the shown
        // value comes only from setValue.
        setPersistent(false);
        // Fills the adapter from any entries given in XML so the first bind already has items.
        updateEntries();
    }

    /**
     * Only four setting keys are handled; any other key leaves the current entries untouched.
     */
    public final void applyEntriesFor(SettingKey settingKey) {
        if (settingKey == SettingKey.WATERMARK_FONT) {
            CharSequence[] entries;
            CharSequence[] entryValues;

            // The feature flag picks which pair of font arrays is used; each pair's entries and
            // values must line up index for index.
            boolean isSharpSansEnabled = FeatureChecker.isSupported(CameraFeature.SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS);
            if (isSharpSansEnabled) {
                entries = getContext().getResources().getStringArray(R.array.watermark_font_list);
                entryValues = getContext().getResources().getStringArray(R.array.watermark_font_value);
            } else {
                entries = getContext().getResources().getStringArray(R.array.watermark_font_list_v2);
                entryValues = getContext().getResources().getStringArray(R.array.watermark_font_value_v2);
            }

            setEntries(entries);
            setEntryValues(entryValues);
            updateEntries();
        } else if (settingKey == SettingKey.SWIPE_UP_DOWN) {
            final CharSequence[] entries = getContext().getResources().getStringArray(R.array.swipe_up_down_list_entries);
            final CharSequence[] entryValues = getContext().getResources().getStringArray(R.array.swipe_up_down_value);

            setEntries(entries);
            setEntryValues(entryValues);
            updateEntries();
        } else if (settingKey == SettingKey.SCAN_PDF_COMPRESSION) {
            final CharSequence[] entries = getContext().getResources().getStringArray(R.array.scan_pdf_quality_entries);
            final CharSequence[] entryValues = getContext().getResources().getStringArray(R.array.scan_pdf_quality_values);

            setEntries(entries);
            setEntryValues(entryValues);
            updateEntries();
        } else if (settingKey == SettingKey.SCAN_RESOLUTION) {
            final CharSequence[] entries = getContext().getResources().getStringArray(R.array.scan_resolution_entries);
            final CharSequence[] entryValues = getContext().getResources().getStringArray(R.array.scan_resolution_values);

            setEntries(entries);
            setEntryValues(entryValues);
            updateEntries();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View itemView = holder.itemView;
        // The spinner is looked up on every bind because recycled rows bring a new view; onClick
        // relies on this reference having been set.
        spinner = (AppCompatSpinner) itemView.findViewById(R.id.spinner);
        SpinnerAdapter currentAdapter = spinner.getAdapter();
        // The adapter is set only when the spinner does not already hold this instance, so a
        // rebound row keeps its existing adapter.
        if (!adapter.equals(currentAdapter)) {
            spinner.setAdapter(adapter);
        }
        spinner.setOnItemSelectedListener(itemSelectedListener);
        // Last entry value matching the current value, or -1
        String value = getValue();
        CharSequence[] entryValues = getEntryValues();
        int selection = -1;
        if (value != null && entryValues != null) {
            // The search runs from the end. For example, entryValues {"0","1","0"} with value "0"
            // gives selection 2.
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    selection = i;
                    break;
                }
            }
        }
        spinner.setSelection(selection);
        spinner.setSoundEffectsEnabled(false);
        spinner.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        // The spinner stays INVISIBLE rather than GONE, so it keeps its place in the layout while
        // the row draws its own text; its drop-down is opened only from onClick.
        spinner.setVisibility(View.INVISIBLE);
        TextView descriptionView = (TextView) holder.findViewById(R.id.description);
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

    }
    @Override
    public final void onClick() {
        Log.d(TAG, "onClick " + key);
        // Both analytics paths are used: the clickListener event goes through app.analytics, and
        // eventId goes through the camera logging helper only when it is set.
        SaLogUtil.sendEvent(clickListener);
        if (eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(eventId);
        }
        spinner.setSoundEffectsEnabled(false);
        // performClick on a Spinner shows its drop-down, which is how a tap on the row opens the
        // choices.
        spinner.performClick();
    }

    @Override
    public final void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        updateEntries();
    }

    /**
     * Maps an integer setting to its entry. For example, with entryValues {"10","20","30"}, value
     * 20 gives index 1, then setValueIndex(1) and setValue("20"); value 25 matches nothing and is
     * only logged.
     */
    public final void setValue(int value) {
        String stringValue = String.valueOf(value);
        // Last entry value matching the given value, or -1
        CharSequence[] entryValues = getEntryValues();
        int index = -1;
        if (stringValue != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(stringValue)) {
                    index = i;
                    break;
                }
            }
        }
        ComposeMath.logIntPair("setValue : value=", value, ", index=", index, TAG);
        if (index != -1) {
            setValueIndex(index);
            setValue(String.valueOf(value));
        }
    }

    public final void updateEntries() {
        // Clearing first keeps repeated calls from adding duplicate items; null entries leave the
        // adapter empty.
        adapter.clear();
        if (getEntries() != null) {
            CharSequence[] entries = getEntries();
            for (CharSequence entry : entries) {
                adapter.add(entry.toString());
            }
        }
    }

    /**
     * The event of a tap on the row.
     */
    public void setEventId(SaLogEventId eventId) {
        this.eventId = eventId;
    }

    /**
     * The event of a pick in the drop-down, sent with the picked value.
     */
    public void setSubEventId(SaLogEventId subEventId) {
        this.subEventId = subEventId;
    }

    /**
     * The entries of a setting key (the same key by name as SettingKey).
     */
    public final void setEntries(com.sec.android.app.camera.interfaces.CameraSettings.Key key) {
        // Enum.valueOf throws IllegalArgumentException when SettingKey has no constant with the
        // same name.
        applyEntriesFor(SettingKey.valueOf(key.name()));
    }

    public void setDescription(CharSequence description) {
        this.description = description;
        // notifyChanged makes the row rebind, and onBindViewHolder then shows or hides the
        // description.
        notifyChanged();
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        // The log is sent before the listener decides, so a rejected value is still logged.
        if (subEventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(subEventId, String.valueOf(newValue));
        }
        return super.callChangeListener(newValue);
    }
}
