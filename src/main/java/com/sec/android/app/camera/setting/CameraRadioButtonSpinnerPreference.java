/*
 * A settings row that pairs a radio button with a drop-down over the high efficiency video
 * entries, which are fixed at construction. A private ListPreference holds the labels, the values
 * and the current value. The adapter mirrors its labels, setValue moves its value, and each bind
 * points the spinner at it. Taps on the row as a whole are ignored; separate click listeners sit
 * on the radio and spinner layouts. Every change request passes through callChangeListener, which
 * logs it before the superclass handles it.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.animation.SwitchTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.room.coroutines.b;


import com.sec.android.app.camera.R;

import app.settings.PreferenceClickListener;
import app.settings.SpinnerItemSelectedListener;

public class CameraRadioButtonSpinnerPreference extends Preference {
    public RadioButton radioButton;
    public boolean checked;
    /**
     * Refers to this same object.
     */
    public final CameraRadioButtonSpinnerPreference selfPreference;
    /**
     * Filled once in the constructor; the labels never change afterwards.
     */
    public final ArrayAdapter adapter;
    public final String preferenceKey;
    public final ListPreference listPreference;
    public AppCompatSpinner spinner;
    public SaLogEventId radioSetting;
    public SaLogEventId spinnerSetting;
    public SaLogEventId eventId;
    /**
     * Event that callChangeListener logs for every change request.
     */
    public SaLogEventId subEventId;
    /**
     * One listener shared by every bind.
     */
    public final SpinnerItemSelectedListener spinnerSelectionListener = new SpinnerItemSelectedListener(this, 1);

    public CameraRadioButtonSpinnerPreference(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);

        setLayoutResource(R.layout.spinner_radio_item);

        setPersistent(false);
        selfPreference = this;
        adapter = new ArrayAdapter<>(context, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        preferenceKey = getKey();

        listPreference = new ListPreference(context);
        // Labels and values come from two parallel arrays and are matched by position.
        listPreference.setEntries(getContext().getResources().getStringArray(R.array.high_efficiency_video_list));
        listPreference.setEntryValues(getContext().getResources().getStringArray(R.array.high_efficiency_video_value));

        // Copies the labels into the adapter once; nothing in this class refills it later.
        adapter.clear();
        if (listPreference.getEntries() != null) {
            for (CharSequence s : listPreference.getEntries()) {
                adapter.add(s.toString());
            }
        }

        seslSetDividerStartOffset(
                (int) getContext().getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding)
        );
    }

    /**
     * Scans from the last value to the first, so a duplicate yields its higher index. Null, no
     * values or no match give -1, with no fallback for numbers past the end. With values "0","1":
     * "1" gives 1 and "2" gives -1.
     */
    public final int findValueIndex(String value) {
        CharSequence[] entrys = listPreference.getEntryValues();
        if (value == null || entrys == null) return -1;
        for (int i = entrys.length - 1; i >= 0; i--) {
            if (entrys[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empty, so a tap on the row as a whole changes nothing. Taps are handled by the layout
     * listeners set in onBindViewHolder.
     */
    @Override
    public final void onClick() {
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        this.radioButton = (RadioButton) holder.findViewById(R.id.radio);
        // Re-applies the stored state to the newly bound radio, including its content description.
        setChecked(this.checked);
        holder.itemView.findViewById(R.id.radio_layout).setOnTouchListener(new SwitchTouchListener(holder, 22));
        holder.itemView.findViewById(R.id.radio_layout).setOnClickListener(new PreferenceClickListener(this, holder, 0));
        holder.itemView.findViewById(R.id.spinner_layout).setOnClickListener(new PreferenceClickListener(this, holder, 1));

        spinner = (AppCompatSpinner) holder.itemView.findViewById(R.id.spinner);

        // Setting the adapter only when it differs avoids resetting a spinner that already uses
        // it.
        if (!adapter.equals(spinner.getAdapter())) {
            spinner.setAdapter(adapter);
        }

        spinner.setOnItemSelectedListener(spinnerSelectionListener);
        // The selection follows the stored value. Without a match, the index is -1.
        spinner.setSelection(findValueIndex(listPreference.getValue()));
        spinner.setSoundEffectsEnabled(false);
        spinner.setTextDirection(5);
        spinner.seslSetDropDownGravity(8388611);

    }

    public final void setChecked(boolean checked) {
        b.logInfoWithString(new StringBuilder("setChecked checked : ").append(checked).append(", mKey : "), this.preferenceKey,
                "CameraRadioButtonSpinnerPreference");
        // Stored first, so a later bind restores it even while no radio is bound.
        this.checked = checked;
        RadioButton radioButton = this.radioButton;
        if (radioButton != null) {
            radioButton.setChecked(checked);
            // The radio is described by the row title for accessibility services.
            this.radioButton.setContentDescription(getTitle());
        }
    }

    /**
     * The event of a tap on the radio button.
     */
    public void setEventId(SaLogEventId eventId) {
        this.eventId = eventId;
    }

    /**
     * The event of a pick in the drop-down.
     */
    public void setSubEventId(SaLogEventId subEventId) {
        this.subEventId = subEventId;
    }

    /**
     * Selects the entry whose value is the given number; numbers that no entry has are ignored.
     */
    public final void setValue(int value) {
        int index = findValueIndex(String.valueOf(value));
        if (index != -1) {
            listPreference.setValueIndex(index);
        }
    }

    /**
     * Sets the check and, when checked, logs the value that the row stands for.
     */
    public final void setChecked(boolean checked, int value) {
        // Logs only when checking and only when an event is set.
        setChecked(checked);
        if (checked && eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(eventId, value);
        }
    }

    /**
     * Logs every change request with the new value as text, so a null value is sent as "null". The
     * log is sent whether or not the listener accepts the change.
     */
    @Override
    public boolean callChangeListener(Object newValue) {
        if (subEventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(subEventId, String.valueOf(newValue));
        }
        return super.callChangeListener(newValue);
    }
}
