/*
 * Shows one night-mode time label inside a layout. setTimeText formats a time in seconds and makes
 * the layout visible, hide makes it invisible (keeping its space), and setProgress writes a number
 * through DeviceUtils. setDarkMode only stores the flag, so updateBackground must be called
 * afterwards to apply the matching background.
 */
package com.sec.android.app.camera.shootingmode.night;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.RelativeTextBinding;

import com.sec.android.app.camera.R;

import app.camera2.DeviceUtils;

public class NightTimeIndicator extends RelativeLayout {
    public final RelativeTextBinding binding;
    public boolean darkMode;

    public NightTimeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = (RelativeTextBinding) DataBindingUtil.inflate(inflater, R.layout.shooting_mode_night_time_indicator, this, true,
                DataBindingUtil.getDefaultComponent());
    }

    public final void hide() {
        binding.layout.setVisibility(View.INVISIBLE);
    }

    public final boolean isDarkMode() {
        return darkMode;
    }

    public final void updateBackground() {
        if (darkMode) {
            binding.layout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.camera_scene_bg_dark));
        } else {
            binding.layout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.camera_scene_bg_light));
        }
    }

    public final void setProgress(int progress) {
        DeviceUtils.updateTextView(binding.label, progress, null);
    }

    public final void setTimeText(int time) {
        String text = (time >= 60) ? getResources().getString(R.string.night_mode_timer_minutes, time / 60)
                                   : getResources().getString(R.string.night_mode_timer_seconds, time);
        binding.label.setText(text);
        binding.layout.setVisibility(View.VISIBLE);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }
}
