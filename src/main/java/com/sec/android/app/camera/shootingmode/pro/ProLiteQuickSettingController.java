/*
 * Supplies the quick setting control and indicator command lists for Pro Lite mode on top of
 * QuickSettingController. Items tied to unsupported features become CommandId.EMPTY instead of
 * being dropped, so each list always has six entries in a fixed order. The flash entry depends on
 * the current resolution setting, so both lists reflect settings at the moment they are requested.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.Arrays;
import java.util.List;

public class ProLiteQuickSettingController extends QuickSettingController {
    private static final String TAG = ProLiteQuickSettingController.class.getSimpleName();

    private final ProLitePresenter mPresenter;

    public ProLiteQuickSettingController(CameraContext cameraContext,
                                         AbstractShootingModeContract.Presenter basePresenter) {
        super(cameraContext, 3);
        // The presenter must be a ProLitePresenter; any other Presenter makes this cast throw.
        mPresenter = (ProLitePresenter) basePresenter;
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        CommandId timerCommandId = CommandId.BACK_TIMER_MENU;
        CommandId proPictureRatioCommandId = CommandId.BACK_CAMERA_PICTURE_RATIO_MENU;
        CommandId highResolutionCommandId = ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION) ?
                CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU : CommandId.EMPTY;
        CommandId pictureSettingCommandId = CommandId.LAUNCH_SETTING_ACTIVITY;
        // With flash support, a high-resolution picture switches the flash slot to the limited
        // flash menu; without flash support, the slot is EMPTY.
        CommandId flashCommandId = ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ? (CameraResolution.isHighResolution(this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) ?
                CommandId.BACK_LIMITED_FLASH_MENU : CommandId.BACK_FLASH_MENU) : CommandId.EMPTY;
        CommandId meteringCommandId = CommandId.EXPOSURE_METERING_MENU;
        // The control list starts with the settings launcher, then flash, timer, ratio, high
        // resolution and metering.
        return Arrays.asList(pictureSettingCommandId, flashCommandId, timerCommandId, proPictureRatioCommandId,
                highResolutionCommandId, meteringCommandId);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        CommandId flashCommand = ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ? (CameraResolution.isHighResolution(this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) ?
                CommandId.BACK_LIMITED_FLASH_MENU : CommandId.BACK_FLASH_MENU) : CommandId.EMPTY;
        CommandId timerCommand = CommandId.BACK_TIMER_MENU;
        CommandId pictureRatio = CommandId.BACK_CAMERA_PICTURE_RATIO_MENU;
        CommandId highRes = ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION) ? CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU : CommandId.EMPTY;
        CommandId taltaVia = CommandId.EXPOSURE_METERING_MENU;
        // The watermark indicator appears only when the WATERMARK preference is nonzero; otherwise
        // its slot is EMPTY.
        CommandId logoComb = mCameraSettings.getPreferenceValue(CameraSettings.Key.WATERMARK) != 0 ?
                CommandId.WATERMARK_INDICATOR_MENU : CommandId.EMPTY;
        // The indicator list has no settings launcher and ends with the watermark slot instead.
        return Arrays.asList(flashCommand, timerCommand, pictureRatio, highRes, taltaVia, logoComb);
    }
}
