package com.sec.android.app.camera.shootingmode.pro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;

import ei.DisplayOffClickListener;

import n8.DisplayOffBinding;

import oi.AccessibilityUtil;

import t9.ColorThemeChecker;

/**
 * Toggle button whose drawable depends on displayOn, a dark/bright background and high contrast.
 */
public class DisplayOffButton extends RelativeLayout implements View.OnClickListener {

    public final DisplayOffBinding binding;
    public boolean displayOn = false;
    public boolean darkMode;
    public DisplayOffClickListener clickListener;

    public DisplayOffButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DisplayOffBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.displayButton.setOnClickListener(this);
        binding.displayButton.semSetHoverPopupType(View.SEM_HOVER_POPUP_TYPE_NONE);
        binding.displayButton.setTooltipText(getContext().getString(R.string.hide_controls));
        binding.displayButton.setContentDescription(getContext().getString(R.string.hide_controls));
    }

    public final void updateState() {
        boolean isHighContrast = AccessibilityUtil.isHighContrastEnabled(getContext());
        // Dark mode takes precedence: the high-contrast drawables are only used on a bright
        // background.
        if (displayOn) {
            int drawableId;
            if (darkMode) {
                drawableId = R.drawable.camera_scene_pro_display_on_dark;
            } else {
                if (isHighContrast) {
                    drawableId = R.drawable.camera_scene_pro_display_on_high_contrast;
                } else {
                    drawableId = R.drawable.camera_scene_pro_display_on_light;
                }
            }
            binding.displayButton.setBackgroundResource(drawableId);
        } else {
            int drawableId;
            if (darkMode) {
                drawableId = R.drawable.camera_scene_pro_display_off_dark;
            } else {
                if (isHighContrast) {
                    drawableId = R.drawable.camera_scene_pro_display_off_high_contrast;
                } else {
                    drawableId = R.drawable.camera_scene_pro_display_off_light;
                }
            }
            binding.displayButton.setBackgroundResource(drawableId);
        }
        // The selected state mirrors displayOn, and onClick reads it to decide the requested
        // state.
        binding.displayButton.setSelected(displayOn);
    }

    public final void updateDarkMode(ColorThemeChecker colorThemeChecker) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // Samples a roughly 2x2 px area at the button's center to decide dark mode.
        rect.inset((rect.width() - 2) / 2, (rect.height() - 2) / 2);
        darkMode = !colorThemeChecker.isBrightArea(rect);
        updateState();
    }

    public void setDarkMode(boolean darkMode) {
        // No redraw happens here. updateState() must be called to apply it.
        this.darkMode = darkMode;
    }

    @Override
    public final void onClick(View v) {
        if (clickListener != null) {
            // Requests the opposite of the current state. displayOn and the drawable are not
            // changed here.
            clickListener.onToggle(!binding.displayButton.isSelected());
        }
    }

    public void setDisplayOffButtonClickListener(DisplayOffClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
