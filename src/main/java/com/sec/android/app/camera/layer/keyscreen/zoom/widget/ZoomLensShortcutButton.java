/*
 * Zoom shortcut button that shows a zoom level, with a background view that scales and fades on
 * selection and two labels that swap with it. setText formats a zoom value given in thousandths
 * into a short form and sizes the value text from resource arrays indexed by string length. Label
 * animations share one AnimatorSet, so starting one cancels the other. updateBackground picks the
 * background drawable from the dark-mode flag, the high-contrast setting and an optional style.
 * setViewBinding must be called first, because these methods use the binding.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

import java.util.Locale;

import binding.ZoomLensShortcutButtonBinding;

import interpolator.ListOverlayConfig;

import app.camera2.DeviceUtils;
import util.AnimatorUtil;

import shortcut.ShortcutStyle;

import elrelia.save.LayoutMode;

import action.ZoomEndAction;

public class ZoomLensShortcutButton extends RelativeLayout {

    public ZoomLensShortcutButtonBinding binding;

    /**
     * Shared by every animateView call and replaced each time, so at most one label animation runs
     * per button.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    private ObjectAnimator backgroundAlphaAnimator;

    /**
     * Field initializers run after the superclass constructor, so getResources is usable here.
     * Both arrays are indexed by text length minus one in applyTextSize.
     */
    public final Integer[] textSizeList = loadResourceIds(R.array.zoom_lens_button_text_size_list);
    public final Integer[] xSizeList = loadResourceIds(R.array.zoom_lens_button_x_size_list);

    public LayoutMode layoutMode = LayoutMode.NORMAL_HORIZONTAL;
    public ShortcutStyle style = null;
    public int zoomValue;

    public ZoomLensShortcutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewBinding(ViewDataBinding viewBinding) {
        binding = (ZoomLensShortcutButtonBinding) viewBinding;
    }

    @Override
    public void setBackground(Drawable background) {
        binding.rootView.setBackground(background);
    }

    @Override
    public void setSelected(boolean selected) {
        // Returns early when the state does not change, so repeated calls restart nothing.
        if (!(isSelected() ^ selected)) return;
        super.setSelected(selected);

        if (selected) {
            binding.backgroundView.setScaleX(0f);
            binding.backgroundView.setScaleY(0f);
            // super.setSelected(true) has already run, so isSelected() is true and the scale
            // resolves to 0f. The background then grows from 0 to 1.
            float scale = isSelected() ? 0f : 1.21f;
            binding.backgroundView.setScaleX(scale);
            binding.backgroundView.setScaleY(scale);
            binding.backgroundView.animate().cancel();
            if (backgroundAlphaAnimator != null) backgroundAlphaAnimator.cancel();

            binding.backgroundView.setAlpha(1f);
            binding.backgroundView.setVisibility(VISIBLE);
            binding.backgroundView.animate().withLayer()
                    .scaleX(1f).scaleY(1f).setDuration(getResources()
                            .getInteger(R.integer.animation_duration_zoom_lens_button_background_show_scale))
                    .setInterpolator(new ListOverlayConfig(0.2f, 0.2f, 0.f, 1.2f));

            // On select the focus label animates in and the decimal text hides; deselecting does
            // the reverse.
            animateView(binding.focusLabel, true);
            binding.decimalText.setVisibility(INVISIBLE);
        } else {
            binding.backgroundView.animate().cancel();
            // The hide fades from the current alpha to 0 while scaling to 0. The alpha animator is
            // kept so a later select can cancel it.
            backgroundAlphaAnimator = DeviceUtils.createAlphaAnimator(binding.backgroundView, binding.backgroundView.getAlpha(), 0f,
                    getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_alpha), new LinearInterpolator());
            backgroundAlphaAnimator.start();
            binding.backgroundView.animate().withLayer()
                    .scaleX(0f).scaleY(0f)
                    .setDuration(getResources()
                            .getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_scale))
                    .setInterpolator(new ListOverlayConfig(0.22f, 0.25f, 0.f, 1.f))
                    .withEndAction(new ZoomEndAction(this, 17));

            animateView(binding.decimalText, false);
            binding.focusLabel.setVisibility(INVISIBLE);
        }
    }

    public int getZoomValue() {
        return zoomValue;
    }

    public void setText(int value) {
        // Zoom value is in thousandths; truncate to one decimal place.
        final float valueF = (float) ((value / 100 * 100) / 1000.0f);
        String text;
        // Below 1 the text is "0.x", so 600 gives "0.6". A value whose remainder under 1000 is
        // below 100 drops the decimal, so 3050 gives "3". Anything else keeps one decimal, so 2350
        // gives "2.3".
        if (valueF < 1.0)
            text = String.format(Locale.UK, "0.%d", (int) (valueF * 10));
        else if (value % 1000 < 100)
            text = String.format(Locale.UK, "%d", (int) valueF);
        else
            text = String.format(Locale.UK, "%.1f", valueF);
        applyTextSize(binding.valueText, text);
        binding.valueText.setText(text);

        binding.decimalText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_main_button_three_text_size));
        // decimalText gets ".x" only below 1, so 600 gives ".6"; otherwise it reuses the full text
        // from above.
        if (valueF < 1.0)
            text = String.format(Locale.UK, ".%d", (int) (valueF * 10));
        binding.decimalText.setText(text);
    }

    public final void applyTextSize(TextView textView, String text) {
        // Text length picks both the text size and the container width. A three-character text
        // such as "2.3" uses the third entry of each array, and text longer than the arrays
        // throws.
        if (text.length() <= textSizeList.length) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeList[text.length() - 1]));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.valueContainer.getLayoutParams();
            lp.width = (int) getResources().getDimension(xSizeList[text.length() - 1]);
            binding.valueContainer.setLayoutParams(lp);
        } else {
            throw new IllegalArgumentException("Invalid string length : " + text + ", " + text.length());
        }
    }

    public final void animateView(View target, boolean show) {
        animatorSet.cancel();
        animatorSet = new AnimatorSet();

        // Both show and hide fade the target from 0 to 1 and make it visible; show only changes
        // the scale's start value from 1 to 0.
        target.setAlpha(0f);
        target.setVisibility(VISIBLE);

        animatorSet.play(AnimatorUtil.scale(target, show ? 0f : 1f, 1f,
                        getResources().getInteger(R.integer.animation_duration_zoom_lens_button_text_scale),
                        new ListOverlayConfig(0.2f, 0.2f, 0.f, 1.2f)))
                .with(AnimatorUtil.alpha(getResources().getInteger(R.integer.animation_duration_zoom_lens_button_text_alpha),
                        target, 0f, 1f));
        animatorSet.start();
    }

    public final Integer[] loadResourceIds(int arrayRes) {
        // Missing resource entries become -1, and try-with-resources closes the TypedArray when
        // done.
        try (TypedArray ta = getResources().obtainTypedArray(arrayRes)) {
            final int count = ta.length();
            Integer[] ids = new Integer[count];

            for (int i = 0; i < count; i++) {
                ids[i] = ta.getResourceId(i, -1);
            }

            return ids;
        }
    }

    public final void updateBackground(boolean darkMode) {
        // With a style set, dark mode uses its focused background and light mode uses its
        // high-contrast or light one. Without a style, fixed drawables are chosen in the same
        // order: dark, then high contrast, then light.
        if (style != null) {
            if (darkMode) {
                binding.backgroundView.setBackground(AppCompatResources.getDrawable(getContext(),
                        style.focusedBackground));
            } else {
                binding.backgroundView.setBackground(AppCompatResources.getDrawable(getContext(),
                        DeviceUtils.isHighContrastEnabled(getContext()) ?
                                style.highContrastBackground :
                                style.lightBackground));
            }
        } else {
            final boolean highContrast = DeviceUtils.isHighContrastEnabled(getContext());
            int resId;

            if (darkMode) {
                resId = R.drawable.camera_lens_ic_focused_bg_dark;
            } else if (highContrast) {
                resId = R.drawable.camera_lens_ic_focused_bg_high_contrast;
            } else {
                resId = R.drawable.camera_lens_ic_focused_bg_light;
            }
            Drawable background = AppCompatResources.getDrawable(getContext(), resId);
            binding.backgroundView.setBackground(background);
        }
    }
}
