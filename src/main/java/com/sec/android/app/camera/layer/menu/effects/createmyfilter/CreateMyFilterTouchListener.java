/*
 * Lets the user compare against the unfiltered image by holding the original button. A press sets
 * FILTER_EFFECT_ENABLED to 0, and a release or cancel sets it back to 1. Outside high-contrast
 * mode the button also shows a pressed background, and it is restyled after release.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.view.MotionEvent;
import android.view.View;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import settingsimpl.CameraSettingsImpl;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;

public final class CreateMyFilterTouchListener implements View.OnTouchListener {

    public final CreateMyFilterMenuView view;

    public CreateMyFilterTouchListener(CreateMyFilterMenuView viewType) {
        this.view = viewType;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        CreateMyFilterMenuView view = this.view;
        // High-contrast mode skips the visual change, but the setting is still toggled below.
        if (!DeviceUtils.isHighContrastMode(view.getContext())) {
            int action = event.getAction();
            if (action == 0) {
                BlurHelper.clearBlur(view.binding.originalButton);
                view.binding.originalButton.setBackgroundResource(R.drawable.filter_detail_view_original_press_background);
            } else if (action == 1 || action == 3) {
                // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; both restore the look through a
                // posted kind 0 runnable.
                view.binding.originalButton.post(new CreateMyFilterRunnable(view, 0));
            }
        }
        CreateMyFilterMenuPresenter createMyFilterMenuPresenter = (CreateMyFilterMenuPresenter) view.presenter;
        int action2 = event.getAction();
        CameraSettings cameraSettings = createMyFilterMenuPresenter.cameraSettings;
        if (action2 == 0) {
            SettingKey settingKey = SettingKey.FILTER_EFFECT_ENABLED;
            ((CameraSettingsImpl) cameraSettings).setSettingValue(settingKey, 0);
            // Returning false leaves the event unconsumed, so the view's own touch and click
            // handling still runs.
            return false;
        }
        // Moves and other actions leave the setting unchanged.
        if (action2 != 1 && action2 != 3) {
            return false;
        }
        SettingKey settingKey2 = SettingKey.FILTER_EFFECT_ENABLED;
        ((CameraSettingsImpl) cameraSettings).setSettingValue(settingKey2, 1);
        return false;
    }
}
