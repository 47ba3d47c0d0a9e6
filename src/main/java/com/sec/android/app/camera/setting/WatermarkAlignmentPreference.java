/*
 * Shows the watermark alignment setting as five image buttons: left, middle and right along one
 * axis, above and below along the other. The stored list value's index maps to one horizontal and
 * one vertical button. Views are re-found on every bind. setEnabled reaches them only after the
 * first bind; before that, the alpha applied at bind time carries the state.
 */
package com.sec.android.app.camera.setting;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;
import androidx.room.coroutines.b;

import app.animation.ComparisonPredicate;
import app.camera.callback.CallbackDispatcher;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.ui.StateConsumer;
import app.settings.ClickDispatcher;

import com.sec.android.app.camera.R;

import java.util.Arrays;

public class WatermarkAlignmentPreference extends ListPreference {
    public ImageView alignmentLeft;
    public ImageView alignmentMiddle;
    public ImageView alignmentRight;
    public ImageView alignmentAbove;
    public ImageView alignmentBelow;
    public ImageView[] alignmentViews;
    /**
     * Analytics event id, kept for use outside the code shown.
     */
    public SaLogEventId settingListener;
    public ValueAnimator primaryAnimator;
    public ValueAnimator secondaryAnimator;

    /**
     * One shared listener serves all five buttons.
     */
    public final ClickDispatcher clickHandler = new ClickDispatcher(this, 13);

    public WatermarkAlignmentPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created empty; nothing here sets durations or values.
        this.primaryAnimator = new ValueAnimator();
        this.secondaryAnimator = new ValueAnimator();
        setLayoutResource(R.layout.watermark_alignment);
    }

    /**
     * Builds the content description as the alignment label, a space, then the position. An
     * unrecognised id leaves just the label and a trailing space.
     */
    public final String getAlignmentDescription(View view) {
        int id = view.getId();
        String alignment = "";
        if (id == R.id.alignment_left) {
            alignment = getContext().getString(R.string.watermark_alignment_left);
        } else if (id == R.id.alignment_middle) {
            alignment = getContext().getString(R.string.watermark_alignment_middle);
        } else if (id == R.id.alignment_right) {
            alignment = getContext().getString(R.string.watermark_alignment_right);
        } else if (id == R.id.alignment_above) {
            alignment = getContext().getString(R.string.watermark_alignment_above);
        } else if (id == R.id.alignment_below) {
            alignment = getContext().getString(R.string.watermark_alignment_below);
        }
        return getContext().getString(R.string.watermark_alignment) + " " + alignment;
    }

    /**
     * Index 0 and any unmatched index (including -1 when the value is not in the list) give left
     * and below. Then 1 gives middle and below, 2 right and below, 3 left and above, 4 middle and
     * above, and 5 right and above. For example, index 4 returns middle and above.
     */
    public final ImageView[] getAlignmentViews() {
        switch (findIndexOfValue(getValue())) {
            case 1:
                return new ImageView[]{this.alignmentMiddle, this.alignmentBelow};
            case 2:
                return new ImageView[]{this.alignmentRight, this.alignmentBelow};
            case 3:
                return new ImageView[]{this.alignmentLeft, this.alignmentAbove};
            case 4:
                return new ImageView[]{this.alignmentMiddle, this.alignmentAbove};
            case 5:
                return new ImageView[]{this.alignmentRight, this.alignmentAbove};
            default:
                return new ImageView[]{this.alignmentLeft, this.alignmentBelow};
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The row itself ignores taps, and onClick below is empty, so only the five image buttons
        // react.
        holder.itemView.setClickable(false);
        ((TextView) holder.findViewById(R.id.title)).setText(getTitle());
        this.alignmentLeft = (ImageView) holder.findViewById(R.id.alignment_left);
        this.alignmentMiddle = (ImageView) holder.findViewById(R.id.alignment_middle);
        this.alignmentRight = (ImageView) holder.findViewById(R.id.alignment_right);
        this.alignmentAbove = (ImageView) holder.findViewById(R.id.alignment_above);
        ImageView alignmentBelow = (ImageView) holder.findViewById(R.id.alignment_below);
        this.alignmentBelow = alignmentBelow;
        this.alignmentViews = new ImageView[]{this.alignmentLeft, this.alignmentMiddle, this.alignmentRight, this.alignmentAbove, alignmentBelow};
        for (ImageView view : this.alignmentViews) {
            // Every background starts hidden. A view found in the current pair is then passed to
            // the CallbackDispatcher; findFirst limits this to one call per view.
            view.getBackground().setAlpha(0);
            view.setContentDescription(getAlignmentDescription(view));
            Arrays.stream(getAlignmentViews())
                    .filter(new ComparisonPredicate(view, 18))
                    .findFirst()
                    .ifPresent(new CallbackDispatcher(17, this, view));
            // Disabled buttons are drawn at 40% opacity.
            view.setAlpha(isEnabled() ? 1.0f : 0.4f);
            view.setOnClickListener(this.clickHandler);
            view.setClipToOutline(true);
        }
    }

    @Override
    public final void onClick() {
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Views are null until the first bind; that bind applies the enabled state instead.
        if (this.alignmentViews == null) {
            return;
        }
        Arrays.stream(this.alignmentViews).forEach(new StateConsumer(enabled, 13));
    }

    /**
     * Takes the raw integer, matches its string form against the entry values, and logs both. An
     * unknown value yields -1 and leaves the selection unchanged.
     */
    public final void setValue(int value) {
        int index = findIndexOfValue(String.valueOf(value));
        b.logInfoTwoInts("setValue : value=", value, ", index=", index, "WatermarkAlignmentPreference");
        if (index != -1) {
            setValueIndex(index);
            setValue(String.valueOf(value));
        }
    }
}
