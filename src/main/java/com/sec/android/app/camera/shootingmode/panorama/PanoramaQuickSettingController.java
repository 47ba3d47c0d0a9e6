/*
 * Lists the quick-setting items for the panorama mode: a settings launcher and exposure entry as
 * controls, and exposure and watermark entries as indicators. A feature flag and the stored
 * watermark preferences decide which entries are shown. Entries that do not apply become
 * CommandId.EMPTY, so each list always has two slots.
 */
package com.sec.android.app.camera.shootingmode.panorama;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.List;

public class PanoramaQuickSettingController extends QuickSettingController {
    private static final String TAG = "PanoramaQuickSettingController";

    public PanoramaQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 5);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // When the exposure feature is unsupported, EMPTY holds the slot instead of the entry
        // being left out.
        CommandId exposureId = ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ?
                CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;
        return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, exposureId);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        CommandId exposureId = ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ?
                CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;
        // The watermark indicator shows only when the watermark preference is non-zero and the
        // watermark type is not 1; otherwise the slot is EMPTY.
        CommandId watermarkId = (mCameraSettings.getPreferenceValue(CameraSettings.Key.WATERMARK) != 0 &&
                        mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE) != 1) ?
                CommandId.WATERMARK_INDICATOR_MENU : CommandId.EMPTY;
        return Arrays.asList(exposureId, watermarkId);
    }
}
