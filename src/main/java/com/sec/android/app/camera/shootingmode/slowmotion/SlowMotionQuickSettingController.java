/*
 * Chooses the quick-setting menus for slow motion, with separate lists for the front camera
 * (facing 1) and the back camera, and separate lists for the control bar and the indicator row.
 * The exposure slot holds EXPOSURE_VALUE_MENU or an EMPTY placeholder depending on a feature flag.
 * The slow-motion resolution menu appears only when its feature is on and more than one 16:9
 * resolution is selectable.
 */
package com.sec.android.app.camera.shootingmode.slowmotion;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SlowMotionQuickSettingController extends QuickSettingController {

    private static final String TAG = "SlowMotionQuickSettingController";

    public SlowMotionQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 11);
    }

    /**
     * Outside recording, the back indicator row lists torch, the optional resolution menu, the
     * exposure slot and the HDR video indicator.
     */
    private List<CommandId> getBackQuickSettingIndicatorItemList() {
        if (isRecordingInProgress()) {
            // The returned lists are fixed-size (singletonList, emptyList, Arrays.asList), so
            // callers cannot add or remove entries.
            return Collections.singletonList(CommandId.BACK_MANUAL_TORCH_MENU);
        }
        CommandId quickSettingMenu = ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;

        // With exactly one selectable resolution (length 1) there is nothing to switch to, so the
        // resolution menu is left out.
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SLOW_MOTION_RESOLUTION_MENU)
                && CameraResolution.getSelectableBackSlowMotionResolutionList(AspectRatio.RATIO_16x9).length > 1) {
            return Arrays.asList(CommandId.BACK_TORCH_MENU, CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, quickSettingMenu, getHdrVideosIndicatorMenu());
        } else {
            return Arrays.asList(CommandId.BACK_TORCH_MENU, quickSettingMenu, getHdrVideosIndicatorMenu());
        }
    }

    /**
     * Unlike the indicator list, this one starts with the settings launcher, has no HDR entry and
     * does not change with recording state.
     */
    private List<CommandId> getBackQuickSettingItemList() {
        CommandId quickSettingMenu = ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;

        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SLOW_MOTION_RESOLUTION_MENU)
                && CameraResolution.getSelectableBackSlowMotionResolutionList(AspectRatio.RATIO_16x9).length > 1) {
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU, CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, quickSettingMenu);
        } else {
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU, quickSettingMenu);
        }
    }

    /**
     * During recording the front indicator row is empty; otherwise it matches the back list
     * without the torch.
     */
    private List<CommandId> getFrontQuickSettingIndicatorItemList() {
        if (isRecordingInProgress()) {
            return Collections.emptyList();
        }
        CommandId quickSettingMenu = ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;

        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SLOW_MOTION_RESOLUTION_MENU)
                && CameraResolution.getSelectableFrontSlowMotionResolutionList(AspectRatio.RATIO_16x9).length > 1) {
            return Arrays.asList(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, quickSettingMenu, getHdrVideosIndicatorMenu());
        } else {
            return Arrays.asList(quickSettingMenu, getHdrVideosIndicatorMenu());
        }
    }

    private List<CommandId> getFrontQuickSettingItemList() {
        CommandId quickSettingMenu = ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;

        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SLOW_MOTION_RESOLUTION_MENU)
                && CameraResolution.getSelectableFrontSlowMotionResolutionList(AspectRatio.RATIO_16x9).length > 1) {
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, quickSettingMenu);
        } else {
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, quickSettingMenu);
        }
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // Facing 1 selects the front lists, and any other value gets the back lists.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            return getFrontQuickSettingItemList();
        }
        return getBackQuickSettingItemList();
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        if (mCameraSettings.getCameraFacing() == 1) {
            return getFrontQuickSettingIndicatorItemList();
        }
        return getBackQuickSettingIndicatorItemList();
    }
}
