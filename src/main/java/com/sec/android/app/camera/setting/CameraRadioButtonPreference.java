/*
 * A settings row whose radio state is held in a field and pushed to the radio when it is bound, so
 * setChecked may be called before or after binding. selectValue and the two-argument setChecked
 * both check the row, and each logs a value to a different event.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.room.coroutines.b;


import com.sec.android.app.camera.R;

import app.analytics.SaLogUtil;

public class CameraRadioButtonPreference extends Preference {
    /**
     * Source of truth for the radio; it survives rebinding.
     */
    public boolean checked;
    public RadioButton radioButton;
    public SaLogEventId radioSetting;
    public SaLogEventId eventId;
    public final String preferenceKey;

    public CameraRadioButtonPreference(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);

        setLayoutResource(R.layout.radio_list_item);

        // Not persistent, so the state lives only in checked.
        setPersistent(false);

        preferenceKey = getKey();

        seslSetDividerStartOffset(
                (int) getContext().getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding)
        );
    }

    /**
     * Checks the row and logs value with radioSetting, whether or not eventId is set.
     */
    public final void selectValue(int value) {
        setChecked(true);
        SaLogUtil.sendEventWithValue(radioSetting, value);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        RadioButton boundRadio = (RadioButton) holder.findViewById(R.id.radio);
        radioButton = boundRadio;
        // Restores the state that was set while the row was unbound.
        boundRadio.setChecked(checked);

        View summaryView = (TextView) holder.findViewById(android.R.id.summary);
        // The summary line takes no space when there is no summary text.
        if (TextUtils.isEmpty(getSummary())) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
        }
    }

    public final void setChecked(boolean checked) {
        b.logInfoWithString(new StringBuilder("setChecked checked : ").append(checked).append(", mKey : "), this.preferenceKey,
                "CameraRadioButtonPreference");
        // Stored first, so a later bind applies it even while no radio is bound.
        this.checked = checked;
        RadioButton radioButton = this.radioButton;
        if (radioButton != null) {
            radioButton.setChecked(checked);
        }
    }

    /**
     * The event of a tap on the row.
     */
    public void setEventId(SaLogEventId eventId) {
        this.eventId = eventId;
    }

    /**
     * Sets the check and, when checked, logs the value that the row stands for.
     */
    public final void setChecked(boolean checked, int value) {
        // Logs only when checking and only when an event is set; unchecking never logs.
        setChecked(checked);
        if (checked && eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(eventId, value);
        }
    }
}
