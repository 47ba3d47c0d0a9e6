/*
 * A settings row that pairs a check box with a drop-down of date or time formats. Its choices live
 * in a private ListPreference. updateEntries fills it with labels and values, rebuildAdapter
 * copies the labels into the adapter, and onBindViewHolder wires the bound check box, spinner and
 * text to this state. A pick flows through selectItem, which stores the value, updates the summary
 * and spinner, and logs it. A toggle flows through onClick, setChecked and applyCheckedChange,
 * which keep mChecked in step with the box. selectItem and onClick both read views that exist only
 * after a bind.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.popup.ComposeMath;

import android.content.Context;
import android.os.Binder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.BidiFormatter;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.stream.Collectors;


import app.analytics.SaLogUtil;

import app.settings.CountdownSelectionListener;
import app.settings.ClickDispatcher;
import app.settings.LayoutTouchListener;
import app.settings.CheckBoxSpinnerCallback;
import app.settings.SpinnerItemSelectedListener;

import app.camera2.CameraUtil;

public class CameraCheckBoxSpinnerPreference extends CheckBoxPreference {
    /**
     * Holds the spinner's labels. rebuildAdapter refills this same object, so a rebind can tell
     * whether the spinner already uses it.
     */
    public final ArrayAdapter adapter;
    public CheckBox checkBox;
    /**
     * Event used by applyCheckedChange to log the check box's new state.
     */
    public SaLogEventId checkBoxSetting;
    public CustomSpinner spinner;
    public TextView dateTimeText;
    /**
     * Captured once in the constructor, after the superclass has read the key from the attributes.
     * onBindViewHolder compares it against the watermark date key.
     */
    public final String preferenceKey;
    /**
     * Event used by selectItem to log the picked value.
     */
    public SaLogEventId valueSetting;
    public SaLogEventId dependentSetting;
    public SaLogEventId eventId;
    public SaLogEventId subEventId;
    public SaLogEventId spinnerEventId;
    public CountdownSelectionListener pendingState;
    /**
     * Holds the labels, the values and the current value. The summary, the date text and the
     * spinner selection are all read from it.
     */
    public final ListPreference listPreference;
    /**
     * One listener shared by every bind, so the spinner gets the same object each time.
     */
    public final SpinnerItemSelectedListener spinnerSelectionListener = new SpinnerItemSelectedListener(this, 0);

    public CameraCheckBoxSpinnerPreference(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);

        setLayoutResource(R.layout.spinner_check_box_item);

        listPreference = new ListPreference(context);
        adapter = new ArrayAdapter<>(context, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);

        preferenceKey = getKey();
        // Not persistent, so the superclass neither reads nor writes stored preferences for this
        // key. The state lives in mChecked and listPreference.
        setPersistent(false);

        // No entries exist yet, so the adapter stays empty until updateEntries runs.
        rebuildAdapter();

        seslSetDividerStartOffset(
                (int) getContext().getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding)
        );
    }

    /**
     * Reads the bound check box, logs its state, offers it to the change listener and then copies
     * it into mChecked. mChecked follows the box whatever callChangeListener returns, and checkBox
     * must already be bound.
     */
    public static void applyCheckedChange(@NonNull CameraCheckBoxSpinnerPreference preference) {
        SaLogUtil.sendBooleanDetail(preference.checkBoxSetting, preference.checkBox.isChecked());
        if (preference.eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(preference.eventId, preference.checkBox.isChecked());
        }
        preference.callChangeListener(preference.checkBox.isChecked());
        preference.mChecked = preference.checkBox.isChecked();
    }

    /**
     * Scans from the last entry value to the first, so a value listed twice yields its higher
     * index; a null value or no values gives -1. When nothing matches, the value must parse as an
     * integer, since Integer.valueOf reads it. With values "0","1","2": "1" gives 1, "7" gives 2
     * and "-3" gives -1.
     */
    public final int findEntryIndex(String value) {
        CharSequence[] entrys = listPreference.getEntryValues();
        if (value == null || entrys == null) {
            return -1;
        }
        for (int i = entrys.length - 1; i >= 0; i--) {
            if (entrys[i].equals(value)) {
                return i;
            }
        }
        // A numeric value past the last entry falls back to the last entry
        if (Integer.valueOf(value) >= entrys.length) {
            return entrys.length - 1;
        }
        return -1;
    }

    /**
     * Rebuilds the labels and values for the given key, then refreshes the adapter. Call it before
     * the spinner is shown or rebound so that it lists the new labels.
     */
    public final void updateEntries(SettingKey settingKey, boolean isSystemScreen) {
        CharSequence[] entries;
        // Both branches share this value array, which is trimmed below to the number of labels.
        String[] values = getContext().getResources().getStringArray(R.array.watermark_date_time_value);
        if (settingKey == SettingKey.WATERMARK_TIME_FORMAT) {
            Binder binder = CameraUtil.binder;
            // These two patterns give a 12-hour label and a 24-hour label, in that order.
            // getBestDateTimePattern adapts each one to the default locale.
            String[] formatArray = new String[]{"h:mm a", "HH:mm"};
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < formatArray.length; i++) {
                DateFormat dateFormat = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), formatArray[i]));
                // The labels show the time at the moment of this call and do not change
                // afterwards.
                Date date = Calendar.getInstance().getTime();
                // unicodeWrap keeps the time text in its own direction when it sits inside text of
                // the other direction.
                arrayList.add(BidiFormatter.getInstance().unicodeWrap(dateFormat.format(date)));
            }
            entries = (CharSequence[]) arrayList.toArray(new CharSequence[arrayList.size()]);
        } else {
            // Any other key takes its labels from CameraUtil.getDateOptions.
            entries = CameraUtil.getDateOptions(getContext(), isSystemScreen);
        }

        // Only as many values as there are entries
        ArrayList result = Arrays.stream(values)
                .limit(entries.length)
                .collect(Collectors.toCollection(ArrayList::new));
        // If the value array is shorter than the labels, the last labels get no value, since limit
        // only cuts and never pads.
        CharSequence[] charSequenceArray = (CharSequence[]) result.toArray(new CharSequence[result.size()]);

        listPreference.setEntries(entries);
        listPreference.setEntryValues(charSequenceArray);

        // Must follow setEntries, because rebuildAdapter reads the entries back from
        // listPreference.
        rebuildAdapter();
    }

    /**
     * Handles a pick in the drop-down. position is handed to setValue, which matches it as a value
     * string, not as a list index. The spinner must be bound, because it is dereferenced here.
     */
    public final void selectItem(int position) {
        Log.v("CameraCheckBoxSpinnerPreference", "setItemSelected : position=" + position);
        setValue(position);
        // getEntry gives the label of the current value. If setValue found no match, this is still
        // the old label.
        setSummary(listPreference.getEntry());
        // Passes true, which androidx uses to disable the preferences that depend on this one.
        notifyDependencyChange(true);
        spinner.setSelectionAndNotify(position, null);
        SaLogUtil.sendDetailString(valueSetting, listPreference.getValue());
        if (subEventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(subEventId, listPreference.getValue());
        }
    }

    /**
     * Clears before adding so that a refill never duplicates labels. A list with no entries leaves
     * the adapter empty.
     */
    public final void rebuildAdapter() {
        adapter.clear();
        if (listPreference.getEntries() != null) {
            for (CharSequence s : listPreference.getEntries()) {
                adapter.add(s.toString());
            }
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        int resource;
        Log.v("CameraCheckBoxSpinnerPreference", "onBindViewHolder");

        // The box is fetched on every bind because a recycled row may hand over a different view.
        this.checkBox = (CheckBox) holder.findViewById(R.id.checkbox);
        // The key tag lets setChecked tell whether this box still belongs to this preference.
        this.checkBox.setTag(getKey());
        // Detaching the listener before restoring mChecked keeps the restore from being reported
        // as a user toggle.
        this.checkBox.setOnCheckedChangeListener(null);
        this.checkBox.setChecked(this.mChecked);
        this.checkBox.setOnCheckedChangeListener(new PreferenceCheckedChangeListener(this, 1));

        TextView titleView = (TextView) holder.findViewById(R.id.title);
        titleView.setText(getTitle());
        titleView.setEnabled(isEnabled());

        LinearLayout spinnerLayout = (LinearLayout) holder.findViewById(R.id.spinner_layout);
        TextView textView = (TextView) holder.findViewById(R.id.date_time_text);
        this.dateTimeText = textView;
        textView.setText(listPreference.getEntry());
        CustomSpinner spinner = (CustomSpinner) holder.itemView.findViewById(R.id.spinner);
        this.spinner = spinner;
        // Setting the adapter only when it differs avoids resetting a spinner that already shows
        // these labels.
        if (!adapter.equals(spinner.getAdapter())) {
            this.spinner.setAdapter(adapter);
        }
        this.spinner.setOnItemSelectedListener(spinnerSelectionListener);
        // The index comes from the stored value. With no value stored, it is -1.
        this.spinner.setSelectionAndNotify(findEntryIndex(listPreference.getValue()), null);
        this.spinner.setSoundEffectsEnabled(false);
        this.spinner.setTextDirection(5);
        this.spinner.seslSetDropDownGravity(8388613);
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.setting_preference_spinner_gravity_end_margin_right);
        int dimensionPixelSize2 = getContext().getResources().getDimensionPixelSize(R.dimen.setting_preference_spinner_margin_top);
        this.spinner.setDropDownHorizontalOffset(dimensionPixelSize);
        this.spinner.setDropDownVerticalOffset(-dimensionPixelSize2);
        View view = this.spinner;
        // The spinner, the date text and the arrow use one alpha when enabled and another when
        // disabled. Later, setEnabled changes only the spinner and the text.
        if (isEnabled()) {
            resource = 1065353216;
        } else {
            resource = 1053609165;
        }
        view.setAlpha(Float.intBitsToFloat(resource));
        this.dateTimeText.setAlpha(isEnabled() ? Float.intBitsToFloat(1065353216) : Float.intBitsToFloat(1053609165));
        // Taps on the layout go to one dispatcher. The date text and the arrow get touch listeners
        // built around that layout.
        spinnerLayout.setOnClickListener(new ClickDispatcher(this, 1));
        this.dateTimeText.setOnTouchListener(new LayoutTouchListener(spinnerLayout, 0));
        holder.findViewById(R.id.action_arrow_spinner_layout).setOnTouchListener(new LayoutTouchListener(spinnerLayout, 1));
        View findViewById = holder.findViewById(R.id.action_arrow_spinner_layout);
        if (isEnabled()) {
            resource = 1065353216;
        } else {
            resource = 1053609165;
        }
        findViewById.setAlpha(Float.intBitsToFloat(resource));
        // Only the watermark date row gets this selection callback.
        if (preferenceKey.equals(getContext().getString(R.string.key_watermark_date))) {
            this.spinner.setSelectionListener(new CheckBoxSpinnerCallback(this));
        }
    }

    @Override
    public final void onClick() {
        // Logs and applies the opposite of the box's current state. The box must be bound.
        String key = getKey();
        CheckBox checkBox = this.checkBox;
        StringBuilder logBuilder = new StringBuilder("onClick : ");
        logBuilder.append(key);
        logBuilder.append(", checked : ");
        ComposeMath.appendAndLog(logBuilder, !checkBox.isChecked(), "CameraCheckBoxSpinnerPreference");

        boolean toggled = !this.checkBox.isChecked();
        setChecked(toggled);
    }

    /**
     * Does not call the superclass, so nothing is persisted here. A bound box is updated only if
     * its tag still holds this key, while mChecked is updated in every case.
     */
    @Override
    public final void setChecked(boolean checked) {
        View view = this.checkBox;
        if (view != null && view.getTag().equals(getKey())) {
            this.checkBox.setChecked(checked);
        }
        this.mChecked = checked;
    }

    /**
     * Views not yet bound are skipped. The arrow's alpha is left to the next bind.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        int resource;
        super.setEnabled(enabled);
        if (this.spinner != null) {
            View view = this.spinner;
            if (enabled) {
                resource = 1065353216;
            } else {
                resource = 1053609165;
            }
            view.setAlpha(Float.intBitsToFloat(resource));
        }
        if (this.dateTimeText != null) {
            View view2 = this.dateTimeText;
            if (enabled) {
                resource = 1065353216;
            } else {
                resource = 1053609165;
            }
            view2.setAlpha(Float.intBitsToFloat(resource));
        }
    }

    /**
     * position is looked up as a value string, and if it is past the last value it is lowered by
     * one. When a match exists, setValueIndex finally stores that entry's value. With values
     * "0","1": 1 stores "1", and 2 falls back to index 1 and stores "1". 5 also falls back to
     * index 1: it first sets "4", then setValueIndex replaces that with "1".
     */
    public final void setValue(int position) {
        int index = findEntryIndex(String.valueOf(position));
        if (position >= this.listPreference.getEntryValues().length) {
            position--;
        }
        if (index != -1) {
            this.listPreference.setValue(String.valueOf(position));
            this.listPreference.setValueIndex(index);
        }
    }

    /**
     * The event of a toggle of the check box, sent with the new state.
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
     * The event of a tap on the drop-down.
     */
    public void setSpinnerEventId(SaLogEventId spinnerEventId) {
        this.spinnerEventId = spinnerEventId;
    }

    /**
     * The entries of a setting key (the same key by name as SettingKey).
     */
    public final void setEntries(com.sec.android.app.camera.interfaces.CameraSettings.Key key, boolean isSystemScreen) {
        // SettingKey.valueOf throws IllegalArgumentException if SettingKey has no constant of that
        // name.
        updateEntries(SettingKey.valueOf(key.name()), isSystemScreen);
    }
}
