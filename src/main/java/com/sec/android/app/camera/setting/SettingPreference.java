/*
 * A Preference row drawn from setting_preference_layout that adds an optional description line, a
 * notification badge and a download button, and sends analytics events when clicked. The setters
 * store state in fields and call notifyChanged so the row is rebound. onBindViewHolder then reads
 * those fields and sets content descriptions, text and visibility on the views it finds.
 * resetBadgeFlag only clears the field, so the badge changes at the next bind.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.analytics.SaLogUtil;
import app.settings.ClickDispatcher;

import com.sec.android.app.camera.R;

public class SettingPreference extends Preference {
    public SaLogEventId settingKey;
    public String summaryDescription;
    public CharSequence description;
    /**
     * Views from the latest bind. Rows can be recycled, so these point at whichever view holder
     * bound last.
     */
    public Button downloadButton;
    public LinearLayout badgeLayout;
    public boolean badgeVisible;
    public boolean downloadVisible;
    public SaLogEventId eventId;

    public SettingPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.setting_preference_layout);
    }

    public SettingPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.setting_preference_layout);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        TextView title = (TextView) preferenceViewHolder.findViewById(android.R.id.title);
        TextView summary = (TextView) preferenceViewHolder.findViewById(android.R.id.summary);
        TextView descriptionView = (TextView) preferenceViewHolder.findViewById(R.id.description);

        if (!TextUtils.isEmpty(null)) {
            title.setContentDescription(null);
        } else {
            title.setContentDescription(getTitle());
        }
        // Accessibility reads summaryDescription when it is set, and otherwise the visible summary
        // text.
        if (!TextUtils.isEmpty(summaryDescription)) {
            summary.setContentDescription(summaryDescription);
        } else {
            summary.setContentDescription(getSummary());
        }
        // A null or empty description hides the line. Visibility is set on every bind because a
        // recycled view keeps its previous state.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setContentDescription(getSummary());
            descriptionView.setVisibility(View.GONE);
        }
        badgeLayout = (LinearLayout) preferenceViewHolder.findViewById(R.id.badge_layout);
        badgeLayout.setVisibility(this.badgeVisible ? View.VISIBLE : View.GONE);

        downloadButton = (Button) preferenceViewHolder.findViewById(R.id.download_button);
        downloadButton.setVisibility(this.downloadVisible ? View.VISIBLE : View.GONE);
        // A new ClickDispatcher is created on each bind, replacing the listener from any earlier
        // bind.
        downloadButton.setOnClickListener(new ClickDispatcher(this, 9));
    }

    @Override
    public final void onClick() {
        super.onClick();

        // settingKey is sent on every click; the second event goes out only when eventId is
        // non-null.
        SaLogUtil.sendEvent(settingKey);
        if (eventId != null) {
            com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(eventId);
        }
    }

    public void setEventId(SaLogEventId eventId) {
        this.eventId = eventId;
    }

    /**
     * The event whose id text is given; ids that name no event are not sent.
     */
    public void setEventId(String eventId) {
        this.eventId = toEventId(eventId);
    }

    /**
     * A linear scan over every SaLogEventId that compares getId() with the given text. A null or
     * unknown id yields INVALID rather than null. Example: text equal to SETTING_SAFE_SAVE's
     * getId() returns SETTING_SAFE_SAVE.
     */
    static SaLogEventId toEventId(String id) {
        for (SaLogEventId eventId : SaLogEventId.values()) {
            if (eventId.getId().equals(id)) {
                return eventId;
            }
        }
        return SaLogEventId.INVALID;
    }

    public void setSummaryDescription(CharSequence summaryDescription) {
        // Stored as a String copy of the text. Null clears it and makes the summary text the
        // content description again.
        this.summaryDescription = summaryDescription != null ? summaryDescription.toString() : null;
        notifyChanged();
    }

    public void setDescription(CharSequence description) {
        this.description = description;
        notifyChanged();
    }

    public void showNotificationBadge() {
        badgeVisible = true;
        notifyChanged();
    }

    public void hideNotificationBadge() {
        badgeVisible = false;
        notifyChanged();
    }

    public void showDownloadButton() {
        downloadVisible = true;
        notifyChanged();
    }

    public void hideDownloadButton() {
        downloadVisible = false;
        notifyChanged();
    }

    /**
     * Clears the badge until the list sets it again for the row.
     */
    public void resetBadgeFlag() {
        badgeVisible = false;
    }
}
