/*
 * Shows a camcorder state badge with an icon and a short label: the layout is inflated in the
 * constructor, and setRecordingState picks the pair for each state.
 */
package com.sec.android.app.camera.widget;

import a9.RecordingState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

import n8.FlexCamcorderIndicatorBinding;

public class FlexCamcorderIndicator extends RelativeLayout {

    public final FlexCamcorderIndicatorBinding binding;

    public FlexCamcorderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot true, so the layout's views become children of this indicator
        // and are reached through the binding.
        binding = (FlexCamcorderIndicatorBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()),
                R.layout.widget_flex_camcorder_indicator, this, true, DataBindingUtil.getDefaultComponent());
    }
    public final void setRecordingState(RecordingState state) {
        // RESUMING and RECORDING share the red REC look and PAUSED shows the pause icon. Every
        // other state shows green STBY. A null state throws NullPointerException from the enum
        // switch.
        switch (state) {
            case RESUMING:
            case RECORDING:
                binding.stateIndicator.setImageResource(R.drawable.flex_camcorder_indicator_red);
                binding.stateText.setText("REC");
                break;
            case PAUSED:
                binding.stateIndicator.setImageResource(R.drawable.camera_main_btn_ic_pause);
                binding.stateText.setText("PAUSE");
                break;
            default:
                binding.stateIndicator.setImageResource(R.drawable.flex_camcorder_indicator_green);
                binding.stateText.setText("STBY");
                break;
        }
    }
}
