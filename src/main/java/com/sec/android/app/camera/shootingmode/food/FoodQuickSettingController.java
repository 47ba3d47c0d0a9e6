/*
 * Supplies the food mode's quick-setting items: one list for the controls bar and one for the
 * indicators. Both lists have a fixed length. CommandId.EMPTY fills a slot whose feature or
 * preference is off, so the other items keep their positions.
 */
package com.sec.android.app.camera.shootingmode.food;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.List;

public class FoodQuickSettingController extends QuickSettingController {
    private static final String TAG = "FoodQuickSettingController";

    public FoodQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 13);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // This list always has five entries. The third slot holds the exposure menu only when the
        // AE control feature is enabled, and holds EMPTY otherwise.
        return Arrays.asList(
                CommandId.LAUNCH_SETTING_ACTIVITY,
                CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                        ? CommandId.EXPOSURE_VALUE_MENU
                        : CommandId.EMPTY,
                CommandId.FOOD_BLUR_EFFECT_MENU,
                CommandId.FOOD_COLOR_TUNE_MENU
        );
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // The watermark indicator appears only when the stored WATERMARK preference is non-zero. A
        // value of 0 leaves its last slot EMPTY.
        CommandId watermarkIndicatorValue =
                (mCameraSettings.getPreferenceValue(CameraSettings.Key.WATERMARK) != 0)
                        ? CommandId.WATERMARK_INDICATOR_MENU
                        : CommandId.EMPTY;

        // This uses the same feature check as the control list, so the exposure entry shows up in
        // both lists or in neither.
        CommandId exposureValueIndicator = ConfigHolder.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                ? CommandId.EXPOSURE_VALUE_MENU
                : CommandId.EMPTY;

        // The order is fixed: ratio, exposure, blur, color tune, watermark. The list has five
        // entries whether or not any of them is EMPTY.
        return Arrays.asList(
                CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                exposureValueIndicator,
                CommandId.FOOD_BLUR_EFFECT_MENU,
                CommandId.FOOD_COLOR_TUNE_MENU,
                watermarkIndicatorValue
        );
    }
}
