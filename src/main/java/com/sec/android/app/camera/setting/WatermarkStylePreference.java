/*
 * Presents a two-option watermark style picker, with style 0 on the left and style 1 in the
 * center. Each option shows a preview tinted with the white palette when colorTheme is 0 and the
 * black palette otherwise. selectStyle records the choice, informs the change listener, rebinds
 * the row through notifyChanged and sends an analytics event. onBindViewHolder then redraws the
 * checkboxes and selection state from selectedStyle.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.room.coroutines.b;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera2.TypefaceUtil;
import app.settings.StyleItemViewHolder;
import app.settings.WatermarkStyleClickListener;

import com.sec.android.app.camera.R;

public class WatermarkStylePreference extends Preference {
    public SaLogEventId settingListener;
    /**
     * Only 0 and 1 are drawn as checked; any other value leaves both options unchecked.
     */
    public int selectedStyle = 0;
    /**
     * 0 uses the white resources; any other value uses the black ones.
     */
    public int colorTheme = 0;

    public WatermarkStylePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.watermark_style_preference);
    }

    /**
     * Ignored when the preference is disabled or the position is already selected. The listener's
     * boolean result is not checked, so the new style is kept whatever the listener returns.
     */
    public final void selectStyle(int position) {
        if (!isEnabled() || selectedStyle == position) {
            return;
        }
        b.logInfoInt(position, "selectStyle: ", "WatermarkStylePreference");
        selectedStyle = position;
        if (getOnPreferenceChangeListener() != null) {
            getOnPreferenceChangeListener().onPreferenceChange(this, Integer.valueOf(position));
        }
        // Triggers a rebind so the checkboxes reflect the new selectedStyle.
        notifyChanged();
        // The event is sent only when an analytics id has been assigned.
        if (settingListener != null) {
            SaLogUtil.sendEventWithValue(settingListener, position);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Taps are handled by the two containers, not by the row.
        holder.itemView.setClickable(false);
        View layout = holder.itemView;
        // The holder is stored in the view's tag, so it is created once per view and reused on
        // later binds.
        Object tag = layout.getTag();
        StyleItemViewHolder vh;
        if (tag instanceof StyleItemViewHolder) {
            vh = (StyleItemViewHolder) tag;
        } else {
            vh = new StyleItemViewHolder(layout);
            layout.setTag(vh);
        }
        View leftContainer = vh.leftContainer;
        final View centerContainer = vh.centerContainer;
        View leftContent = vh.leftContent;
        View centerContent = vh.centerContent;
        View leftImage = vh.leftImage;
        View centerImage = vh.centerImage;
        View leftInfo = vh.leftInfo;
        View centerInfo = vh.centerInfo;
        View leftTime = vh.leftTime;
        View centerTime = vh.centerTime;
        TextView leftModelName = vh.leftModelName;
        TextView centerModelName = vh.centerModelName;
        // The listeners are built with 0 and 1, the same numbers selectedStyle uses for the left
        // and center options.
        leftContainer.setOnClickListener(new WatermarkStyleClickListener(this, 0));
        centerContainer.setOnClickListener(new WatermarkStyleClickListener(this, 1));

        // The white and black branches set the same ten views and differ only in the resources
        // they use.
        if (colorTheme == 0) {
            leftContent.setBackgroundResource(R.drawable.watermark_style_white_background);
            centerContent.setBackgroundResource(R.drawable.watermark_style_white_background);
            leftImage.setBackgroundColor(getContext().getColor(R.color.watermark_style_image_white_bg_color));
            centerImage.setBackgroundColor(getContext().getColor(R.color.watermark_style_image_white_bg_color));
            leftModelName.setTextColor(getContext().getColor(R.color.watermark_style_model_name_white_bg_color));
            centerModelName.setTextColor(getContext().getColor(R.color.watermark_style_model_name_white_bg_color));
            leftInfo.setBackgroundColor(getContext().getColor(R.color.watermark_style_info_white_bg_color));
            centerInfo.setBackgroundColor(getContext().getColor(R.color.watermark_style_info_white_bg_color));
            leftTime.setBackgroundColor(getContext().getColor(R.color.watermark_style_time_white_text_color));
            centerTime.setBackgroundColor(getContext().getColor(R.color.watermark_style_time_white_text_color));
        } else {
            leftContent.setBackgroundResource(R.drawable.watermark_style_black_background);
            centerContent.setBackgroundResource(R.drawable.watermark_style_black_background);
            leftImage.setBackgroundColor(getContext().getColor(R.color.watermark_style_image_black_bg_color));
            centerImage.setBackgroundColor(getContext().getColor(R.color.watermark_style_image_black_bg_color));
            leftModelName.setTextColor(getContext().getColor(R.color.watermark_style_model_name_black_bg_color));
            centerModelName.setTextColor(getContext().getColor(R.color.watermark_style_model_name_black_bg_color));
            leftInfo.setBackgroundColor(getContext().getColor(R.color.watermark_style_info_black_bg_color));
            centerInfo.setBackgroundColor(getContext().getColor(R.color.watermark_style_info_black_bg_color));
            leftTime.setBackgroundColor(getContext().getColor(R.color.watermark_style_time_black_text_color));
            centerTime.setBackgroundColor(getContext().getColor(R.color.watermark_style_time_black_text_color));
        }
        // Both model-name previews use typeface 1 from TypefaceUtil.
        leftModelName.setTypeface(TypefaceUtil.getTypeface(1, getContext()));
        centerModelName.setTypeface(TypefaceUtil.getTypeface(1, getContext()));
        // Example: with selectedStyle 1 the left checkbox is cleared and unselected, and the
        // center one is checked and selected.
        final boolean isLeftSelected = selectedStyle == 0;
        vh.leftCheckbox.setChecked(isLeftSelected);
        leftContainer.setSelected(isLeftSelected);
        final boolean isCenterSelected = selectedStyle == 1;
        vh.centerCheckbox.setChecked(isCenterSelected);
        centerContainer.setSelected(isCenterSelected);
    }
}
