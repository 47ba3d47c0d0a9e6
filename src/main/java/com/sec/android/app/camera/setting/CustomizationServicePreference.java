/*
 * Preference row with a title, a summary and an extra text line set through
 * setCustomizationDescription; a tap sends analytics events after the base click handling.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;


import com.sec.android.app.camera.R;

import app.analytics.SaLogUtil;

public class CustomizationServicePreference extends Preference {
    public String customText;
    public SaLogEventId setting;
    public SaLogEventId eventId;

    public CustomizationServicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutResource(R.layout.customization_service_preference);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);

        TextView textView1 = (TextView) preferenceViewHolder.findViewById(R.id.title);
        TextView textView2 = (TextView) preferenceViewHolder.findViewById(R.id.summary);
        TextView textView3 = (TextView) preferenceViewHolder.findViewById(R.id.customText);

        textView1.setText(this.getTitle());
        textView2.setText(this.getSummary());

        // Empty or null text clears both the text and its content description, so a reused view
        // does not show old text.
        if (!TextUtils.isEmpty(this.customText)) {
            textView3.setText(this.customText);
            textView3.setContentDescription(this.customText);
        } else {
            textView3.setText(null);
            textView3.setContentDescription(null);
        }
    }

    @Override
    public final void onClick() {
        super.onClick();

        // The setting event is always sent; the second event is sent only when an eventId has been
        // set.
        SaLogUtil.sendEvent(this.setting);
        if (eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(eventId);
        }
    }

    /**
     * The event of a tap on the row.
     */
    public void setEventId(SaLogEventId eventId) {
        this.eventId = eventId;
    }

    public void setCustomizationDescription(String customText) {
        this.customText = customText;
        // notifyChanged makes the row rebind so the new text appears.
        notifyChanged();
    }
}
