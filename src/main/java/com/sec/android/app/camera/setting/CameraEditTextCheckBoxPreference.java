/*
 * A settings row that pairs a check box with a button for entering watermark text. Binding
 * restores the box from mChecked and loads the stored text into subtitle on the first bind. The
 * title then shows one of two labels, which setTitle chooses from that text. A toggle goes through
 * onClick and setChecked, while applyCheckedChange logs the box and copies it into mChecked. The
 * button and its layout share one click dispatcher.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.popup.ComposeMath;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;


import com.sec.android.app.camera.R;


import app.analytics.SaLogUtil;

import app.settings.ClickDispatcher;

import app.camera2.DeviceUtils;
import app.camera2.CameraUtil;

public class CameraEditTextCheckBoxPreference extends CheckBoxPreference {
    public CheckBox checkBox;
    /**
     * Event used by applyCheckedChange to log the box's state.
     */
    public SaLogEventId customTextSetting;
    public Button customTextButton;
    public TextView titleView;
    /**
     * The text that picks the title label. It is loaded from the stored preference only while it
     * is still null.
     */
    public String subtitle;
    public AlertDialog alertDialog;
    public SaLogEventId eventId;

    public CameraEditTextCheckBoxPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setLayoutResource(R.layout.check_box_list_item);

        seslSetDividerStartOffset(
                (int) getContext().getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding)
        );

    }

    /**
     * Logs the bound box, offers its state to the change listener and copies it into mChecked
     * whatever the listener returns.
     */
    public static void applyCheckedChange(CameraEditTextCheckBoxPreference preference) {
        SaLogUtil.sendBooleanDetail(preference.customTextSetting, preference.checkBox.isChecked());
        if (preference.eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(preference.eventId, preference.checkBox.isChecked());
        }
        preference.callChangeListener(preference.checkBox.isChecked());
        preference.mChecked = preference.checkBox.isChecked();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        int resource;
        checkBox = (CheckBox) holder.findViewById(R.id.checkbox);
        checkBox.setTag(getKey());
        checkBox.setOnCheckedChangeListener(null);
        // The listener is detached first so that restoring mChecked is not reported as a toggle.
        checkBox.setChecked(mChecked);
        checkBox.setOnCheckedChangeListener(new PreferenceCheckedChangeListener(this, 2));
        // titleView must be assigned before setTitle below, which returns early while it is null.
        titleView = (TextView) holder.findViewById(R.id.title);
        titleView.setEnabled(isEnabled());
        if (subtitle == null) {
            subtitle = DeviceUtils.getPreferenceString(getContext(), "watermark_subtext", null);
        }
        // Goes through the overridden setTitle, so the row shows a label chosen from the text, not
        // the text itself.
        setTitle(subtitle);
        customTextButton = (Button) holder.findViewById(R.id.custom_text_input);
        View view = customTextButton;
        // The button uses one alpha when enabled and another when disabled; setEnabled later
        // updates the same button.
        if (isEnabled()) {
            resource = 1065353216;
        } else {
            resource = 1053609165;
        }
        view.setAlpha(Float.intBitsToFloat(resource));
        customTextButton.setVisibility(View.VISIBLE);
        // One dispatcher serves both the button and the layout around it.
        ClickDispatcher customTextClickListener = new ClickDispatcher(this, 2);
        customTextButton.setOnClickListener(customTextClickListener);
        holder.findViewById(R.id.custom_text_layout).setOnClickListener(customTextClickListener);

    }

    @Override
    public final void onClick() {
        // Requires a bound box. Logs and applies the opposite of its current state.
        String key = getKey();
        CheckBox checkBox = this.checkBox;
        StringBuilder logBuilder = new StringBuilder("onClick : ");
        logBuilder.append(key);
        logBuilder.append(", checked : ");
        ComposeMath.appendAndLog(logBuilder, !checkBox.isChecked(), "CameraEditTextCheckBoxPreference");

        boolean toggled = !this.checkBox.isChecked();
        setChecked(toggled);
    }

    /**
     * A bound box is updated only if its tag still holds this key. mChecked is set in every case,
     * and the superclass is not called.
     */
    @Override
    public final void setChecked(boolean checked) {
        View view = this.checkBox;
        if (view != null && view.getTag().equals(getKey())) {
            this.checkBox.setChecked(checked);
        }
        this.mChecked = checked;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        int resource;
        super.setEnabled(enabled);
        View view = this.customTextButton;
        if (view != null) {
            if (enabled) {
                resource = 1065353216;
            } else {
                resource = 1053609165;
            }
            view.setAlpha(Float.intBitsToFloat(resource));
        }
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.subtitle = (String) charSequence;
        if (this.titleView == null) {
            return;
        }
        // Empty text or the default brand name shows the model name label
        int i = !TextUtils.isEmpty(charSequence) && !CameraUtil.getDisplayBrandName().equals(charSequence)
                ? R.string.watermark_custom_text : R.string.watermark_model_name;
        // Only a label is shown, never the text itself. Null gives the model name label, while
        // text such as "Trip" gives the custom text label.
        this.titleView.setText(getContext().getResources().getString(i));
    }

    /**
     * The event of a tap on the row.
     */
    public void setEventId(SaLogEventId eventId) {
        this.eventId = eventId;
    }

    /**
     * The dialog that the custom text button opens.
     */
    public void setEditTextDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }
}
