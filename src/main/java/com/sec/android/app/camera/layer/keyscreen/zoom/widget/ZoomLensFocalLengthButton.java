/*
 * Draws a zoom lens button that shows a focal length, built on ZoomLensButton. initialize sets the
 * selected look at once. setSelected(boolean) and setSelected(boolean, boolean) animate the round
 * background in or out and restyle the label only when the state changes. updateText writes the
 * label: the bare focal length when unfocused, or the value above its unit with separate sizes and
 * line heights when focused. setViewBinding must run before initialize, setSelected or
 * updateBackground because they use the binding. setFocalLength may come earlier, since it touches
 * the label only once a binding exists.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import app.popup.ComposeMath;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LineHeightSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.databinding.ZoomLensFocalLengthButtonBinding;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;


import app.camera2.DeviceUtils;

import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomTtsData;

public class ZoomLensFocalLengthButton extends ZoomLensButton {
    public ZoomLensFocalLengthButtonBinding binding;
    /**
     * Zero, or any non-positive value, means no focal length: the label value is empty and the
     * content description is blank.
     */
    public int focalLength = 0;
    /**
     * Kept so a later focus can cancel a fade-out still running, which would otherwise pull the
     * background alpha back down.
     */
    private ObjectAnimator mHideAlphaAnimator;

    public ZoomLensFocalLengthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initialize(CommandId commandId, int zoomValue, ZoomManager.ZoomCategory zoomCategory, boolean selected, int currentZoomValue, boolean isDarkTheme, int position, int listSize) {
        super.initialize(commandId, zoomValue, zoomCategory, selected, currentZoomValue, isDarkTheme, position, listSize);
        // Calls the superclass setter directly. This class's setSelected would route through
        // setSelected(selected, true) and animate, while bind applies the final state at once.
        super.setSelected(selected);
        // The final look is set without animation: a selected button shows a full-size opaque
        // background, and an unselected one a hidden zero-size background.
        if (selected) {
            this.binding.backgroundView.setAlpha(1.0f);
            setViewScale(this.binding.backgroundView, 1.0f);
            this.binding.backgroundView.setVisibility(View.VISIBLE);
            applyFocusedTextStyle();
        } else {
            this.binding.backgroundView.setAlpha(0.0f);
            setViewScale(this.binding.backgroundView, 0.0f);
            this.binding.backgroundView.setVisibility(View.INVISIBLE);
            this.binding.label.setTextAppearance(getContext(), R.style.ZoomLensButtonUnselectedText);
        }
        // Reads isSelected() after super.setSelected, so the text matches the state just set.
        updateText(isSelected());
        updateBackground();
    }

    /**
     * With reduce transparency on, the high-contrast drawable replaces the light one.
     */
    @Override
    public final void updateBackground() {
        this.binding.backgroundView.setBackgroundResources(this.mIsReduceTransparency ? R.drawable.camera_lens_ic_focused_bg_high_contrast : R.drawable.camera_lens_ic_focused_bg_light, R.drawable.camera_lens_ic_focused_bg_dark);
    }

    @Override
    public final void rotateView(int rotation, boolean animate) {
        // Only the label turns, and the background view is left as is.
        if (animate) {
            DeviceUtils.animateRotation(this.binding.label, rotation, null);
        } else {
            this.binding.label.setRotation((float) rotation);
        }
    }

    @Override
    public final void setSelected(boolean isFocused, boolean isCurrentMode) {
        // XOR limits the work to a real change of state, so repeated calls don't restart
        // animations.
        if (isSelected() ^ isFocused) {
            super.setSelected(isFocused);
            if (isFocused) {
                // Cancelling the scale-down also drops its end action, which would otherwise hide
                // the background and zero its scale after this show starts.
                this.binding.backgroundView.animate().cancel();
                if (this.mHideAlphaAnimator != null) {
                    this.mHideAlphaAnimator.cancel();
                }
                setViewScale(this.binding.backgroundView, 0.0f);
                this.binding.backgroundView.setAlpha(1.0f);
                this.binding.backgroundView.setVisibility(View.VISIBLE);
                // When isCurrentMode is false the durations are 0, so the same animators jump
                // straight to the end state.
                this.binding.backgroundView.animate().withLayer().scaleX(1.0f).scaleY(1.0f).setDuration(isCurrentMode ? (long) getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_show_scale) : 0).setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f));
            } else {
                // Fades from the current alpha, so an interrupted show fades out from where it
                // stopped.
                this.mHideAlphaAnimator = DeviceUtils.createAlphaAnimator(this.binding.backgroundView, this.binding.backgroundView.getAlpha(), 0.0f,
                        isCurrentMode ? getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_alpha) : 0, new LinearInterpolator());
                this.mHideAlphaAnimator.start();
                this.binding.backgroundView.animate().withLayer().scaleX(0.0f).scaleY(0.0f).setDuration(isCurrentMode ? (long) getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_scale) : 0).setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)).withEndAction(() -> {
                    // The background is hidden and left at zero scale together.
                    this.binding.backgroundView.setVisibility(View.INVISIBLE);
                    setViewScale(this.binding.backgroundView, 0.0f);
                });
            }
            if (isFocused) {
                applyFocusedTextStyle();
            } else {
                this.binding.label.setTextAppearance(getContext(), R.style.ZoomLensButtonUnselectedText);
            }
            // The one-line or two-line label for the new state is built after the style is set.
            updateText(isFocused);
        }
    }

    @Override
    public final void updateContentDescription() {
        int length = this.focalLength;
        // A non-positive focal length gives an empty description instead of one from ZoomTtsData.
        setContentDescription(length > 0 ? ZoomTtsData.getFocalLengthDescription(length, getContext()) : "");
    }

    public final void applyFocusedTextStyle() {
        // The appearance is applied first, because setTextAppearance would override the color,
        // size and line height set after it. A shadow radius of 0 removes the label's shadow.
        this.binding.label.setTextAppearance(getContext(), R.style.SecBold);
        this.binding.label.setTextColor(getResources().getColor(R.color.white_color, null));
        this.binding.label.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        this.binding.label.setLineSpacing(0.0f, 1.0f);
        this.binding.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_group_focal_length_button_focused_text_size));
        this.binding.label.setLineHeight(getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_focal_length_button_focused_text_line_height));
    }

    public final void updateText(boolean focused) {
        int length = this.focalLength;
        String text;
        if (length > 0) {
            if (length <= 0) {
                throw new IllegalArgumentException(ComposeMath.concatInt(length, "Unavailable focal length : "));
            }
            text = String.valueOf(length);
        } else {
            text = "";
        }
        if (focused) {
            // Focal length value on the first line, unit on the second, each with its own size
            String textWithUnit = ComposeMath.concat(text, "\n", getResources().getString(R.string.zoom_lens_focal_length_unit));
            int valueSize = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_focal_length_button_focused_text_size);
            int valueLineHeight = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_focal_length_button_focused_text_line_height);
            int unitSize = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_focal_length_button_focused_unit_text_size);
            int unitLineHeight = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_focal_length_button_focused_unit_text_line_height);
            // For focal length 24, valueLength is 2 and the unit starts at 3, after the newline,
            // so the newline carries no span. With no focal length, the value span is empty and
            // the label starts with the newline.
            int valueLength = text.length();
            int unitStart = valueLength + 1;
            int unitEnd = textWithUnit.length();
            SpannableString spannableString = new SpannableString(textWithUnit);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span's edge does not
            // join it.
            spannableString.setSpan(new AbsoluteSizeSpan(valueSize), 0, valueLength, 33);
            spannableString.setSpan(new LineHeightSpan.Standard(valueLineHeight), 0, valueLength, 33);
            spannableString.setSpan(new AbsoluteSizeSpan(unitSize), unitStart, unitEnd, 33);
            spannableString.setSpan(new LineHeightSpan.Standard(unitLineHeight), unitStart, unitEnd, 33);
            this.binding.label.setText(spannableString);
            this.binding.label.setLineSpacing(0.0f, 1.0f);
            return;
        }
        // Unfocused shows the bare value, or an empty label with no focal length; line spacing is
        // reset in both branches.
        this.binding.label.setText(text);
        this.binding.label.setLineSpacing(0.0f, 1.0f);
    }

    public void setFocalLength(int focalLength) {
        this.focalLength = focalLength;
        // Before setViewBinding the label can't be written, so the text appears once initialize
        // runs with a binding. The content description needs no binding and is always updated.
        if (this.binding != null) {
            updateText(isSelected());
        }
        updateContentDescription();
    }

    @Override
    public void setSelected(boolean selected) {
        // Outside calls count as the current mode, so they animate with full durations.
        setSelected(selected, true);
    }

    @Override
    public void setViewBinding(@NonNull ViewDataBinding viewDataBinding) {
        this.binding = (ZoomLensFocalLengthButtonBinding) viewDataBinding;
        // The inherited mBackground is pointed at the same background view, so superclass code
        // that uses it works on this view.
        this.mBackground = this.binding.backgroundView;
    }
}
