/*
 * Switch preference with a custom layout that keeps a reference to its bound SwitchCompat and
 * keeps that widget in step with the stored checked value. It can show a tag button, and on a tap
 * it flips the switch and sends analytics events. onBindViewHolder connects the widget, and
 * onClick and setChecked use it afterwards.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.popup.ComposeMath;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;


import com.sec.android.app.camera.R;


import app.analytics.SaLogUtil;

public class CameraSwitchPreference extends SwitchPreference {
    private static final String TAG = "CameraSwitchPreference";

    public SwitchCompat switchWidget;
    public String tagText;
    public SaLogEventId setting;
    public SaLogEventId eventId;

    public CameraSwitchPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutResource(R.layout.camera_switch_layout);
    }

    /**
     * Passes the switch's current state to the change listener, then stores it in mChecked
     * whatever the listener returns; this needs a bound widget.
     */
    public static void syncCheckedState(CameraSwitchPreference preference) {
        preference.callChangeListener(preference.switchWidget.isChecked());
        preference.mChecked = preference.switchWidget.isChecked();
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        this.switchWidget = (SwitchCompat) preferenceViewHolder.findViewById(R.id.switch_widget);
        // The key is used as a tag so setChecked can tell whether a recycled widget still belongs
        // to this preference.
        this.switchWidget.setTag(this.getKey());
        // The listener is cleared while the stored state is restored, so binding does not fire a
        // change event.
        this.switchWidget.setOnCheckedChangeListener(null);
        this.switchWidget.setChecked(this.mChecked);
        this.switchWidget.setOnCheckedChangeListener(new PreferenceCheckedChangeListener(this, 3));
        // The tag button is only made visible here, and only when there is text.
        if (!TextUtils.isEmpty(this.tagText)) {
            preferenceViewHolder.findViewById(R.id.tag_widget).setVisibility(View.VISIBLE);
            ((Button) preferenceViewHolder.findViewById(R.id.tag_widget)).setText(this.tagText);
        }

        LinearLayout linearLayout = (LinearLayout) preferenceViewHolder.findViewById(R.id.badge_layout);
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onClick() {
        // The new value is the opposite of what the switch currently shows, not of mChecked.
        boolean isChecked = !this.switchWidget.isChecked();
        ComposeMath.appendAndLog(new StringBuilder("onClick : ").append(this.getKey()).append(", checked : "),
                isChecked, TAG);
        this.setChecked(isChecked);

        // The switch is read back after setChecked, which changed it only if its tag still matched
        // this key.
        SaLogUtil.sendBooleanDetail(this.setting, this.switchWidget.isChecked());
        if (eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(eventId, this.switchWidget.isChecked());
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        // The widget is changed only when it is bound and tagged with this key, but mChecked is
        // always updated.
        if (this.switchWidget != null && this.switchWidget.getTag().equals(this.getKey())) {
            Log.v(TAG, "setChecked : " + this.getKey() + ", checked : " + checked);
            this.switchWidget.setChecked(checked);
        }
        this.mChecked = checked;
    }

    /**
     * The event of a tap on the row.
     */
    public void setTagWidget(String tagText) {
        this.tagText = tagText;
        // notifyChanged makes the row rebind so the new tag text is shown.
        notifyChanged();
    }

    public void setEventId(SaLogEventId eventId) {
        this.eventId = eventId;
    }

    /**
     * The event whose id text is given; ids that name no event are not sent.
     */
    public void setEventId(String eventId) {
        this.eventId = SettingPreference.toEventId(eventId);
    }
}
