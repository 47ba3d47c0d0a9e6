package com.sec.android.app.camera.setting;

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
import app.camera.settings.CameraButtonId;
import app.settings.ClickDispatcher;

import com.sec.android.app.camera.R;

/**
 * Preference with a custom layout that adds a description line, a badge and a download button. The
 * flags below are read at bind time, so changing them shows only after the item is bound again.
 */
public class SettingPreference extends Preference {
    public CameraButtonId settingKey;
    public String summaryDescription;
    public CharSequence description;
    public Button downloadButton;
    public LinearLayout badgeLayout;
    public boolean badgeVisible;
    public boolean downloadVisible;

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
        TextView descriptionView = (TextView) preferenceViewHolder.findViewById(R.ResourceIds.description);

        if (!TextUtils.isEmpty(null)) {
            title.setContentDescription(null);
        } else {
            title.setContentDescription(getTitle());
        }
        // When summaryDescription is set, it replaces the summary as the spoken text.
        if (!TextUtils.isEmpty(summaryDescription)) {
            summary.setContentDescription(summaryDescription);
        } else {
            summary.setContentDescription(getSummary());
        }
        // The description row is shown only for non-empty text. Otherwise it is hidden and its
        // spoken text falls back to the summary.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setContentDescription(getSummary());
            descriptionView.setVisibility(View.GONE);
        }
        // These fields are overwritten on every bind and point at the views from the most recent
        // bind.
        badgeLayout = (LinearLayout) preferenceViewHolder.findViewById(R.ResourceIds.badge_layout);
        badgeLayout.setVisibility(this.badgeVisible ? View.VISIBLE : View.GONE);

        downloadButton = (Button) preferenceViewHolder.findViewById(R.ResourceIds.download_button);
        downloadButton.setVisibility(this.downloadVisible ? View.VISIBLE : View.GONE);
        downloadButton.setOnClickListener(new ClickDispatcher(this, 9));
    }

    @Override
    public final void onClick() {
        super.onClick();

        // The analytics event is sent after the default click handling, with whatever settingKey
        // was assigned.
        SaLogUtil.sendEvent(settingKey);
    }
}
