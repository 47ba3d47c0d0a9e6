/*
 * Draws one expanded zoom shortcut: a round background icon, a value text, a title and an arrow
 * icon, all reached through a ZoomBaseBinding that setViewBinding must supply before setText,
 * setSelected or updateBackground run. setText turns a zoom value in thousandths into a label
 * truncated to one decimal. It sizes the value text and the arrow width from two resource arrays,
 * indexed by the label's length and loaded while the object is built. setSelected animates only
 * when the state really changes. Selecting grows the background and scales and fades in the
 * container while hiding the title, and deselecting fades and shrinks the background and fades the
 * title back in. Running animators are kept in fields so a later change can cancel them first.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import app.popup.ComposeMath;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import app.databinding.ZoomBaseBinding;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

import java.util.Locale;


import app.camera2.DeviceUtils;

public class ZoomExpandedShortcutButton extends RelativeLayout {
    /**
     * Replaced on each animateSelection call, it holds the scale and alpha animators of the latest
     * selection change so the next call can cancel them.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Kept so that reselecting can cancel a background fade-out still running, which would
     * otherwise keep lowering the alpha that setSelected just reset to 1.
     */
    private ObjectAnimator hideAlphaAnimator;
    public ZoomBaseBinding binding;
    public int zoomValue;
    /**
     * Both arrays are loaded by field initializers, which run right after the superclass
     * constructor, so the view already has its resources. Entry i serves labels of i + 1
     * characters.
     */
    public final Integer[] textSizeList = loadResourceIds(R.array.zoom_lens_button_text_size_list);
    public final Integer[] widthList = loadResourceIds(R.array.zoom_lens_button_x_size_list);

    public ZoomExpandedShortcutButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * A three-character label such as "2.3" uses entry 2 of both arrays. A label longer than
     * textSizeList is rejected with IllegalArgumentException.
     */
    public final void updateTextLayout(TextView textView, String str) {
        if (str.length() <= this.textSizeList.length) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(this.textSizeList[str.length() - 1].intValue()));
            // The arrow icon's layout params are cast to LinearLayout.LayoutParams, so it must sit
            // in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.binding.zoomArrowIcon.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(this.widthList[str.length() - 1].intValue());
            this.binding.zoomArrowIcon.setLayoutParams(layoutParams);
            return;
        }
        throw new IllegalArgumentException(ComposeMath.concatToBuilder("Invalid string length : ", str, ", ").append(str.length()).toString());
    }

    /**
     * With scaleUp true the view grows from zero scale while it fades in. With false it stays at
     * full scale and only fades. It is made visible at alpha 0 first, so it does not flash at full
     * opacity before the first frame.
     */
    public final void animateSelection(View view, boolean scaleUp) {
        // The previous selection animation is stopped, and a fresh set is used so its animators
        // are not played again.
        this.animatorSet.cancel();
        this.animatorSet = new AnimatorSet();
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        Animator animator = DeviceUtils.createScaleAnimator(view, scaleUp ? 0.0f : 1.0f, 1.0f, getResources().getInteger(R.integer.animation_duration_zoom_lens_button_text_scale), new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f));
        // play(...).with(...) runs the scale and alpha animations together.
        this.animatorSet.play(animator).with(DeviceUtils.createAlphaAnimator(getResources().getInteger(R.integer.animation_duration_zoom_lens_button_text_alpha), view, 0.0f, 1.0f));
        this.animatorSet.start();
    }

    /**
     * Reads an array resource of resource IDs into Integer objects, and an entry that is not a
     * resource reference becomes -1. try-with-resources closes and releases the TypedArray even if
     * reading fails.
     */
    public final Integer[] loadResourceIds(int arrayResId) {
        try (TypedArray typedArray = getResources().obtainTypedArray(arrayResId)) {
            Integer[] ids = new Integer[typedArray.length()];
            for (int index = 0; index < ids.length; index++) {
                ids[index] = Integer.valueOf(typedArray.getResourceId(index, -1));
            }
            return ids;
        }
    }

    public final void updateBackground(boolean dark) {
        boolean highContrast = DeviceUtils.isHighContrastEnabled(getContext());
        // The dark drawable wins over high contrast, so the high-contrast one is used only on a
        // light background.
        Drawable drawable = AppCompatResources.getDrawable(getContext(), dark ? R.drawable.camera_lens_ic_focused_bg_dark : highContrast ? R.drawable.camera_lens_ic_focused_bg_high_contrast : R.drawable.camera_lens_ic_focused_bg_light);
        this.binding.zoomIcon.setBackground(drawable);
    }

    public int getZoomValue() {
        return this.zoomValue;
    }

    @Override
    public void setSelected(boolean selected) {
        // XOR makes a call with the current state do nothing, so animations start only on a real
        // change.
        if (isSelected() ^ selected) {
            super.setSelected(selected);
            if (selected) {
                this.binding.zoomIcon.setScaleX(0.0f);
                this.binding.zoomIcon.setScaleY(0.0f);
                // super.setSelected has already run, so isSelected() is true here and the scale is
                // 0: the background icon starts from nothing before growing to 1.
                float scale = isSelected() ? 0.0f : 1.21f;
                this.binding.zoomIcon.setScaleX(scale);
                this.binding.zoomIcon.setScaleY(scale);
                // Cancelling the pending scale-down also drops its end action, which would
                // otherwise make the icon invisible after this show animation began.
                this.binding.zoomIcon.animate().cancel();
                if (this.hideAlphaAnimator != null) {
                    this.hideAlphaAnimator.cancel();
                }
                this.binding.zoomIcon.setAlpha(1.0f);
                this.binding.zoomIcon.setVisibility(View.VISIBLE);
                this.binding.zoomIcon.animate().withLayer().scaleX(1.0f).scaleY(1.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_show_scale)).setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f));
                animateSelection(this.binding.zoomContainer, true);
                // While selected, the container shows the value and the title is hidden;
                // deselecting swaps them back.
                this.binding.zoomTitle.setVisibility(View.INVISIBLE);
                return;
            }
            this.binding.zoomIcon.animate().cancel();
            // Fades from the current alpha, not from 1, so a show interrupted halfway fades out
            // without a jump.
            this.hideAlphaAnimator = DeviceUtils.createAlphaAnimator(this.binding.zoomIcon, this.binding.zoomIcon.getAlpha(), 0.0f,
                    getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_alpha), new LinearInterpolator());
            this.hideAlphaAnimator.start();
            ViewPropertyAnimator interpolator = this.binding.zoomIcon.animate().withLayer().scaleX(0.0f).scaleY(0.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_scale)).setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
            // The end action runs once the background has shrunk to zero scale, and hides it.
            interpolator.withEndAction(() -> this.binding.zoomIcon.setVisibility(View.INVISIBLE));
            animateSelection(this.binding.zoomTitle, false);
            // The container is hidden at once while the title fades in in its place.
            this.binding.zoomContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void setText(int zoom) {
        // Zoom value is in thousandths; keep only one decimal of the ratio
        float ratio = ((float) ((zoom / 100) * 100)) / 1000.0f;
        // For zoom 600 the ratio is 0.6, giving value text "0.6" and the shorter title ".6". For
        // zoom 2350 the integer division drops the 50 and the ratio is 2.3.
        if (ratio < 1.0f) {
            String text = String.format(Locale.UK, "0.%d", new Object[]{Integer.valueOf((int) (ratio * 10.0f))});
            updateTextLayout(this.binding.zoomValueText, text);
            this.binding.zoomValueText.setText(text);
            this.binding.zoomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.zoom_lens_button_unselected_text_size));
            this.binding.zoomTitle.setText(String.format(Locale.UK, ".%d", new Object[]{Integer.valueOf((int) (ratio * 10.0f))}));
            return;
        }
        // A whole ratio drops the decimal. Zoom 2050 leaves 50 after % 1000, which is under 100,
        // so the text is "2", while zoom 1950 leaves 950 and becomes "1.9". Locale.UK keeps the
        // decimal separator a dot.
        String text = zoom % 1000 < 100 ? String.format(Locale.UK, "%d", new Object[]{Integer.valueOf((int) ratio)}) : String.format(Locale.UK, "%.1f", new Object[]{Float.valueOf(ratio)});
        // The size for the new length is applied before the text is set.
        updateTextLayout(this.binding.zoomValueText, text);
        this.binding.zoomValueText.setText(text);
        this.binding.zoomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.zoom_lens_button_unselected_text_size));
        this.binding.zoomTitle.setText(text);
    }

    public void setViewBinding(@NonNull ViewDataBinding viewDataBinding) {
        // Throws ClassCastException unless a ZoomBaseBinding is passed.
        this.binding = (ZoomBaseBinding) viewDataBinding;
    }
}
