/*
 * Shows the quick-setting drawer button and picks its background from where it sits relative to
 * the preview. `updateBackground` only sets the drawable once per call. Callers must call it again
 * whenever the preview area or the button's position changes.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;

import com.sec.android.app.camera.databinding.QuickShotQuickSettingDrawerButtonBinding;

public class QuickShotQuickSettingDrawerButton extends ConstraintLayout {
    public static final int INITIAL_VALUE = 0;

    public final QuickShotQuickSettingDrawerButtonBinding binding;

    public QuickShotQuickSettingDrawerButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = QuickShotQuickSettingDrawerButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public final void updateBackground(PreviewAreaInfo previewAreaInfo) {
        // When `previewAreaInfo` reports the button within its area, the regular background is
        // used. Otherwise the dark variant is used.
        if (previewAreaInfo.containsInArea(binding.quickSettingDrawerButton)) {
            binding.quickSettingDrawerButton.setBackground(
                    getResources().getDrawable(R.drawable.quick_shot_quick_setting_drawer_button_background, null));
        } else {
            binding.quickSettingDrawerButton.setBackground(
                    getResources().getDrawable(R.drawable.quick_shot_quick_setting_drawer_button_background_dark, null));
        }
    }
}
