/*
 * A switch preference with its own layout: a divider, a summary, a description line, a badge and a
 * SwitchCompat. The summary shows only when the row is enabled, checked and has summary text.
 * Binding resets the switch from mChecked without firing its listener, then attaches
 * SwitchCheckListener and ClickDispatcher. updateCheckedState applies a toggle: it runs the change
 * listener, copies the switch state into mChecked, refreshes the summary and logs subEventId.
 * Badge and text states live in fields, so they survive rebinds and are reapplied at each bind.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.popup.ComposeMath;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import app.analytics.SaLogUtil;
import app.settings.ClickDispatcher;
import app.settings.SwitchCheckListener;

import com.sec.android.app.camera.R;

public class SwitchListPreference extends SwitchPreference {

    private static final String TAG = "SwitchListPreference";
    public CharSequence descriptionText;
    public CharSequence summaryText;

    public SwitchCompat switchWidget;
    public LinearLayout badgeLayout;
    public boolean badgeVisible;
    public SaLogEventId onClickListener;
    public SaLogEventId onCheckedListener;
    public SaLogEventId eventId;
    public SaLogEventId subEventId;

    public SwitchListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.camera_switch_layout);
    }

    /**
     * The result of callChangeListener is ignored, and mChecked is written directly rather than
     * through setChecked, so the state follows the switch even if a listener returns false.
     */
    public static void updateCheckedState(SwitchListPreference switchListPreference, TextView summary) {
        switchListPreference.callChangeListener(switchListPreference.switchWidget.isChecked());
        switchListPreference.mChecked = switchListPreference.switchWidget.isChecked();
        switchListPreference.updateSummaryVisibility(summary);
        if (switchListPreference.subEventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(switchListPreference.subEventId, switchListPreference.mChecked);
        }
    }
    public final void hideBadge() {
        badgeVisible = false;
        if (badgeLayout != null) {
            badgeLayout.setVisibility(View.GONE);
        }
    }
    public final void showBadge() {
        badgeVisible = true;
        // Before the first bind there is no badge view; the request is kept in badgeVisible and
        // applied in onBindViewHolder.
        if (badgeLayout == null) {
            return;
        }
        // A disabled row never shows its badge, even when one was requested.
        badgeLayout.setVisibility(this.isEnabled() ? View.VISIBLE : View.GONE);
    }
    public final void updateSummaryVisibility(TextView summary) {
        if (isEnabled() && mChecked && !TextUtils.isEmpty(summary.getText())) {
            summary.setVisibility(View.VISIBLE);
        } else {
            summary.setVisibility(View.GONE);
        }
    }
    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        View divider = preferenceViewHolder.findViewById(R.id.switch_divider);
        divider.setVisibility(View.VISIBLE);
        TextView summary = (TextView) preferenceViewHolder.findViewById(android.R.id.summary);
        summary.setText(summaryText);
        updateSummaryVisibility(summary);
        switchWidget = (SwitchCompat) preferenceViewHolder.findViewById(R.id.switch_widget);
        // The tag ties the widget to this key, so setChecked can tell when a recycled view now
        // belongs to another preference.
        switchWidget.setTag(getKey());
        switchWidget.setClickable(true);
        // The listener is removed before restoring the checked state, so binding does not fire a
        // toggle or log an event.
        switchWidget.setOnCheckedChangeListener(null);
        switchWidget.setChecked(mChecked);
        switchWidget.setOnCheckedChangeListener(new SwitchCheckListener(this, summary));
        switchWidget.setOnClickListener(new ClickDispatcher(this, 11));
        switchWidget.setContentDescription(getTitle());
        TextView description = (TextView) preferenceViewHolder.findViewById(R.id.description);
        if (!TextUtils.isEmpty(descriptionText)) {
            description.setText(descriptionText);
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }
        badgeLayout = (LinearLayout) preferenceViewHolder.findViewById(R.id.badge_layout);
        badgeLayout.setVisibility(badgeVisible && isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick() {
        ComposeMath.logWithBoolean(new StringBuilder("onClick : ").append(getKey()).append(", checked : "), mChecked, TAG);
        SaLogUtil.sendEvent(onClickListener);
        if (eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(eventId);
        }
    }

    @Override
    public final void setChecked(boolean value) {
        if (switchWidget != null && switchWidget.getTag().equals(getKey())) {
            Log.v(TAG, "setChecked : " + getKey() + ", checked : " + value);
            switchWidget.setChecked(value);
        }
        // mChecked is stored even without a matching widget, and the next bind applies it to the
        // switch.
        mChecked = value;
    }
    @Override
    public final void setSummary(CharSequence summary) {
        super.setSummary(summary);
        this.summaryText = summary;
    }

    /**
     * The event of a tap on the row.
     */
    public void setEventId(SaLogEventId eventId) {
        this.eventId = eventId;
    }

    /**
     * The event of a toggle of the switch, sent with the new state.
     */
    public void setSubEventId(SaLogEventId subEventId) {
        this.subEventId = subEventId;
    }

    public void setDescription(CharSequence description) {
        this.descriptionText = description;
        notifyChanged();
    }

    public void showNotificationBadge() {
        showBadge();
    }

    public void hideNotificationBadge() {
        hideBadge();
    }
}
