/*
 * Wraps an inflated image button that shows, and lets the user toggle, whether the pro mode
 * display is on. The button's drawable depends on displayOn, darkMode and the high contrast
 * setting. updateDarkMode, updateButtonBackground and updateButtonState each set one of these
 * inputs and redraw through updateState. A tap only reports the requested state to the listener,
 * so the button changes only once updateButtonState is called.
 */
package com.sec.android.app.camera.shootingmode.pro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;

import app.camera2.DeviceUtils;
import app.databinding.ImageButtonBinding4;

public class DisplayOffButton extends RelativeLayout implements View.OnClickListener {
    /**
     * Told on a tap with the state the button asks for (the opposite of the current one).
     */
    @FunctionalInterface
    public interface DisplayOffButtonClickListener {
        void onDisplayOffButtonClicked(boolean enabled);
    }

    public final ImageButtonBinding4 binding;
    /**
     * Starts as off: the off drawable is shown and the button is not selected.
     */
    public boolean displayOn = false;
    public boolean darkMode;
    public DisplayOffButtonClickListener clickListener;

    public DisplayOffButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = (ImageButtonBinding4) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_pro_display_off, this, true, DataBindingUtil.getDefaultComponent());
        binding.button.setOnClickListener(this);
        binding.button.semSetHoverPopupType(View.SEM_HOVER_POPUP_TYPE_NONE);
        binding.button.setTooltipText(getContext().getString(R.string.hide_controls));
        binding.button.setContentDescription(getContext().getString(R.string.hide_controls));
    }

    public final void updateState() {
        boolean isHighContrast = DeviceUtils.isHighContrastEnabled(getContext());
        if (displayOn) {
            int drawableId;
            // Dark mode takes precedence over high contrast, which only changes the light
            // drawables.
            if (darkMode) {
                drawableId = R.drawable.camera_scene_pro_display_on_dark;
            } else {
                if (isHighContrast) {
                    drawableId = R.drawable.camera_scene_pro_display_on_high_contrast;
                } else {
                    drawableId = R.drawable.camera_scene_pro_display_on_light;
                }
            }
            binding.button.setBackgroundResource(drawableId);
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
            binding.button.setBackgroundResource(drawableId);
        }
        // The selected state mirrors displayOn and is what onClick and isButtonSelected read.
        binding.button.setSelected(displayOn);
    }

    public final void updateDarkMode(PreviewAreaInfo previewAreaInfo) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // Keeps only the centre of the visible rect, a 2 or 3 px square, so the button counts as
        // over the preview when its centre is.
        rect.inset((rect.width() - 2) / 2, (rect.height() - 2) / 2);
        darkMode = !previewAreaInfo.containsInArea(rect);
        updateState();
    }

    /**
     * The pro lite view's form of updateDarkMode, which knows only the preview's bottom edge: dark
     * when the button's centre lies below it. The edge and the button's rect are both in window
     * coordinates, which do not turn with the orientation.
     */
    public final void updateButtonBackground(int previewBottom, int orientation) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // For example, a rect from 1000 to 1100 has its centre at 1050, so with previewBottom 1040
        // the button is dark.
        darkMode = rect.centerY() > previewBottom;
        updateState();
    }

    /**
     * Shows the display as on (selected) or off and redraws the button.
     */
    public final void updateButtonState(boolean isSelected) {
        displayOn = isSelected;
        updateState();
    }

    public final boolean isButtonSelected() {
        return binding.button.isSelected();
    }

    public void setDarkMode(boolean darkMode) {
        // Does not redraw; the new value shows at the next updateState.
        this.darkMode = darkMode;
    }

    @Override
    public final void onClick(View v) {
        if (clickListener != null) {
            // Asks for the opposite of the selected state, for example false while the display is
            // shown as on; the button itself is not toggled here.
            clickListener.onDisplayOffButtonClicked(!binding.button.isSelected());
        }
    }

    public void setDisplayOffButtonClickListener(DisplayOffButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
