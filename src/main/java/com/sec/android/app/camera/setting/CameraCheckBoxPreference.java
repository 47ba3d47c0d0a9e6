/*
 * A check box preference with its own row layout, in which the bound CheckBox widget carries the
 * state the user sees. onBindViewHolder loads mChecked into the widget, and onClick and setChecked
 * change it. applyCheckedState reports the widget's state to analytics and to the change listener,
 * then copies it back into mChecked.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.popup.ComposeMath;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;


import com.sec.android.app.camera.R;


import app.analytics.SaLogUtil;

public class CameraCheckBoxPreference extends CheckBoxPreference {
    /**
     * The widget from the latest bind. Its tag holds the key of the preference it was bound for.
     */
    public CheckBox checkBox;
    public SaLogEventId cameraSetting;
    public SaLogEventId eventId;

    public CameraCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(com.sec.android.app.camera.R.layout.check_box_list_item);
    }

    /**
     * Reads the state from the bound check box, and sends the eventId event only when one is set.
     * mChecked takes the box's state whatever callChangeListener returns.
     */
    public static void applyCheckedState(CameraCheckBoxPreference checkboxPref) {
        SaLogUtil.sendBooleanDetail(checkboxPref.cameraSetting, checkboxPref.checkBox.isChecked());
        if (checkboxPref.eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(checkboxPref.eventId, checkboxPref.checkBox.isChecked());
        }
        checkboxPref.callChangeListener(Boolean.valueOf(checkboxPref.checkBox.isChecked()));
        checkboxPref.mChecked = checkboxPref.checkBox.isChecked();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.checkBox = (CheckBox) holder.findViewById(R.id.checkbox);
        this.checkBox.setTag(getKey());
        // The listener is cleared before the stored state is applied, so binding does not report a
        // change; it is attached again right after.
        this.checkBox.setOnCheckedChangeListener(null);
        this.checkBox.setChecked(this.mChecked);
        this.checkBox.setOnCheckedChangeListener(new PreferenceCheckedChangeListener(this, 0));
        TextView title = (TextView) holder.findViewById(R.id.title);
        title.setText(getTitle());
        // The title is greyed out together with the preference.
        title.setEnabled(isEnabled());
    }

    @Override
    public final void onClick() {
        ComposeMath.logBoolean(new StringBuilder("onClick : ").append(getKey()).append(", checked : "), !this.checkBox.isChecked(),
                "CameraCheckBoxPreference");
        // Toggles from the widget's current state. The box's change listener, attached in
        // onBindViewHolder, fires when setChecked changes it.
        setChecked(!this.checkBox.isChecked());
    }

    @Override
    public final void setChecked(boolean checked) {
        // The view is updated only while it is still bound to this key. super.setChecked is not
        // called, so only the widget and mChecked change here.
        if (this.checkBox != null && this.checkBox.getTag().equals(getKey())) {
            Log.i("CameraCheckBoxPreference", "setChecked : " + getKey() + ", checked : " + checked);
            this.checkBox.setChecked(checked);
        }
        this.mChecked = checked;
    }

    /**
     * The event of a tap on the row.
     */
    public void setEventId(SaLogEventId eventId) {
        this.eventId = eventId;
    }
}
