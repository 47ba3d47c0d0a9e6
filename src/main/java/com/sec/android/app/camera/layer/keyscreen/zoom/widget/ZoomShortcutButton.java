/*
 * A zoom shortcut button inflates its layout through data binding and holds an int zoom value that
 * it only stores. setSelected switches the text color, the weight style and the tint of the
 * focal-length indicator, but it does not change the background. Callers must call
 * updateBackground after setSelected, because updateBackground reads isSelected. The focused
 * background then depends on dark mode and high contrast. Rotation is applied to the inner views,
 * not to the layout itself.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import app.databinding.ButtonPanelBinding2;

import com.sec.android.app.camera.R;

import java.util.Optional;

import quicksetting.SwitchConsumer;

import app.camera2.DeviceUtils;
import app.camera2.BlurHelper;

public class ZoomShortcutButton extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    public int index = 0;
    public final ButtonPanelBinding2 binding;
    public int value;

    public ZoomShortcutButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Passing attachToRoot true adds the inflated layout as a child of this view, so the
        // binding's views live inside the button.
        binding = ((ButtonPanelBinding2) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.key_screen_zoom_shortcut_button, this, true));
    }

    /**
     * There are three outcomes. Unselected clears both the background and the blur. Selected in
     * dark mode or high contrast uses a focused drawable, and dark mode wins when both are on.
     * Selected otherwise gets a blur and no drawable.
     */
    public final void updateBackground(boolean darkMode) {
        if (!isSelected()) {
            binding.rightView.setBackground(null);
            BlurHelper.clearBlur(binding.centerView);
            return;
        }
        boolean isHighContrast = DeviceUtils.isHighContrastEnabled(getContext());
        if (darkMode || isHighContrast) {
            int focusedBgId = darkMode
                    ? R.drawable.camera_shortcut_focused_bg_dark
                    : R.drawable.camera_shortcut_focused_bg_high_contrast;
            binding.rightView.setBackground(AppCompatResources.getDrawable(getContext(), focusedBgId));
            BlurHelper.clearBlur(binding.centerView);
        } else {
            binding.rightView.setBackground(null);
            // Half the height gives a pill shape, so a height of 48 gives a corner of 24. Before
            // the first layout the height is 0, so the corner is 0.
            float corner = (float) binding.centerView.getHeight() / 2;
            BlurHelper.applyBlurWithForeground(binding.centerView, corner, 0);
            // The center view may have no background, and only a non-null one is handed on.
            Optional.ofNullable(binding.centerView.getBackground()).ifPresent(
                    new SwitchConsumer(this, 29));
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * GONE also frees the indicator's space, where INVISIBLE would keep it.
     */
    public void setDefaultFocalLengthIndicatorVisible(boolean visible) {
        binding.leftView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * super is not called, so the button's own rotation stays unchanged and only these three
     * children turn; leftView keeps its orientation.
     */
    @Override
    public void setRotation(float rotation) {
        binding.container.setRotation(rotation);
        binding.rightView.setRotation(rotation);
        binding.centerView.setRotation(rotation);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected already reports the new state to any later
        // updateBackground call.
        super.setSelected(selected);
        int indicatorColorId = selected ? R.color.zoom_shortcut_selected_text_color : R.color.zoom_default_focal_length_indicator_color;
        binding.leftView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(indicatorColorId, null)));
        if (selected) {
            binding.button.setTextColor(getResources().getColor(R.color.zoom_shortcut_selected_text_color, null));
            binding.button.setTextAppearance(R.style.SecBold);
        }
        else {
            binding.button.setTextColor(getResources().getColor(R.color.zoom_shortcut_normal_text_color, null));
            binding.button.setTextAppearance(R.style.SecSemiBold);
        }
    }

    public void setText(String text) {
        binding.button.setText(text);
    }

    /**
     * Only stores the value; nothing is redrawn.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
