/*
 * A settings row built on basic_setting_layout, with an optional spoken summary and an extra
 * description line. It logs its settingKey on every click.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.sec.android.app.camera.R;

import je.QuickShotLogger;

import t9.LogEventType;

public class BasicSettingPreference extends Preference {
    public LogEventType settingKey;
    /**
     * When non-empty, this is read aloud in place of the summary text.
     */
    public CharSequence summaryDescription;
    /**
     * Shown under the summary only when non-empty; otherwise the line is set to GONE so it takes
     * no space.
     */
    public CharSequence descriptionText;

    public BasicSettingPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.basic_setting_layout);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        TextView description = (TextView) holder.findViewById(R.id.description);

        // contentDescriptionTitle
        if (!TextUtils.isEmpty(null)) {
            title.setContentDescription(null);
        } else {
            title.setContentDescription(getTitle());
        }

        // contentDescriptionSummary
        if (!TextUtils.isEmpty(summaryDescription)) {
            summary.setContentDescription(summaryDescription);
        } else {
            summary.setContentDescription(getSummary());
        }

        // description
        if (!TextUtils.isEmpty(descriptionText)) {
            description.setVisibility(View.VISIBLE);
            description.setText(descriptionText);
            description.setContentDescription(descriptionText);
        } else {
            description.setVisibility(View.GONE);
        }
    }

    /**
     * Logging runs after the default click handling from Preference.
     */
    @Override
    public void onClick() {
        super.onClick();
        QuickShotLogger.logEvent(settingKey);
    }
}
