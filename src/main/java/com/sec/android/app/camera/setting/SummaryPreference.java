/*
 * A read-only preference row that sets its summary's content description to contentDescriptionText
 * when that is non-empty, and otherwise to the summary itself. Every bind gives the row a touch
 * listener and makes it non-clickable. setSummaryDescription stores the text and calls
 * notifyChanged, so the next bind applies it.
 */
package com.sec.android.app.camera.setting;

import app.animation.ModeTouchListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class SummaryPreference extends Preference {

    public CharSequence contentDescriptionText;

    public SummaryPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SummaryPreference(Context context) {
        super(context);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (!TextUtils.isEmpty(contentDescriptionText)) {
            summary.setContentDescription(contentDescriptionText);
        } else {
            summary.setContentDescription(getSummary());
        }
        holder.itemView.setOnTouchListener(new ModeTouchListener(2));
        // setOnTouchListener turns clickable on for the view, so the row is made non-clickable
        // afterward.
        holder.itemView.setClickable(false);
    }

    public void setSummaryDescription(CharSequence summaryDescription) {
        this.contentDescriptionText = summaryDescription;
        notifyChanged();
    }
}
