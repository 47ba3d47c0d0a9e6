/*
 * Builds the quick-setting command lists for this recording mode, both as controls and as
 * indicators, choosing front or back lists by camera facing. Items come from device feature flags
 * read through ConfigHolder. On the back camera they also depend on the live super-steady
 * stabilization setting and the presenter's night state. The back control list starts from a
 * static base list that is copied on each call before the motion speed menu is appended, so the
 * base never changes. While recording, the indicator lists shrink: empty on the front, and at most
 * a manual torch on the back.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalneLiaQuickSettingController extends QuickSettingController {

    private static final String TAG = "CalneLiaQuickSettingController";

    /**
     * Built once when the class loads, so the feature flags it depends on are read only then;
     * every later use must copy it rather than append to it.
     */
    private static final ArrayList<CommandId> mBackQuickSettingList = initBackQuickSettingList();
    /**
     * The settings launcher always comes first and the duration menu last. The stabilization entry
     * needs both the wide camera flag and the super-steady hyper-lapse flag, and it becomes a
     * select instead of a toggle when horizontal lock is supported. Example: a device with only
     * flash and UHD gets [LAUNCH_SETTING_ACTIVITY, BACK_TORCH_MENU,
     * BACK_HYPER_LAPSE_RESOLUTION_MENU, BACK_CALNELIA_DURATION_MENU].
     */
    private static ArrayList<CommandId> initBackQuickSettingList() {
        ArrayList<CommandId> itemList = new ArrayList<>();
        itemList.add(CommandId.LAUNCH_SETTING_ACTIVITY);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            itemList.add(CommandId.BACK_TORCH_MENU);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SUPER_STEADY)) {
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                itemList.add(CommandId.SUPER_VIDEO_STABILIZATION_SELECT);
            } else {
                itemList.add(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE);
            }
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
            itemList.add(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            itemList.add(CommandId.EXPOSURE_VALUE_MENU);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT)) {
            itemList.add(CommandId.HYPER_LAPSE_NIGHT_MENU);
        }
        itemList.add(CommandId.BACK_CALNELIA_DURATION_MENU);
        return itemList;
    }

    /**
     * Kept with its concrete type so the recording-time torch check can ask whether night mode is
     * on.
     */
    private final CalneLiaPresenter mPresenter;


    public CalneLiaQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, 12);
        // Throws ClassCastException if the presenter is not a CalneLiaPresenter.
        mPresenter = (CalneLiaPresenter) presenter;
    }

    /**
     * Any facing value other than 1 gets the back list.
     */
    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // Facing 1 is the front camera
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            return getFrontQuickSettingItemList();
        } else {
            return getBackQuickSettingItemList();
        }
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            return getFrontQuickSettingIndicatorItemList();
        } else {
            return getBackQuickSettingIndicatorItemList();
        }
    }

    /**
     * Rebuilt on every call. Unlike the back list it has no torch, stabilization or night menu,
     * and it always ends with the duration menu followed by the motion speed menu.
     */
    private List<CommandId> getFrontQuickSettingItemList() {
        List<CommandId> itemList = new ArrayList<>();
        itemList.add(CommandId.LAUNCH_SETTING_ACTIVITY);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
            itemList.add(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            itemList.add(CommandId.EXPOSURE_VALUE_MENU);
        }
        itemList.add(CommandId.FRONT_CALNELIA_DURATION_MENU);
        itemList.add(getFrontRecordingMotionSpeedMenu());
        return itemList;
    }

    private List<CommandId> getBackQuickSettingItemList() {
        // The copy is needed because appending straight to the static list would add one more
        // motion speed entry on every call.
        List<CommandId> itemList = new ArrayList<>(mBackQuickSettingList);
        itemList.add(getBackRecordingMotionSpeedMenu());
        return itemList;
    }

    /**
     * Computed on each call rather than stored in the static list, because it depends on the live
     * stabilization setting. The auto flag wins first. Failing that, the night-auto flag picks the
     * plain back menu when super steady is on (value 1), the astrography variant when that is
     * supported, and the night variant otherwise. Example: night auto supported, stabilization 0,
     * no astrography gives BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU.
     */
    private CommandId getBackRecordingMotionSpeedMenu() {
        CommandId commandId = CommandId.RECORDING_MOTION_SPEED_MENU;

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            commandId = CommandId.BACK_RECORDING_MOTION_SPEED_MENU;
        } else if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            if (mCameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
                commandId = CommandId.BACK_RECORDING_MOTION_SPEED_MENU;
            } else if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY)) {
                commandId = CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU;
            } else {
                commandId = CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU;
            }
        }
        return commandId;
    }

    /**
     * The front night flag is checked before the auto flags, so it takes precedence; with none of
     * the three flags set, the generic menu is kept.
     */
    private CommandId getFrontRecordingMotionSpeedMenu() {
        CommandId commandId = CommandId.RECORDING_MOTION_SPEED_MENU;
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT)) {
            commandId = CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU;
        } else if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                || ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            commandId = CommandId.FRONT_RECORDING_MOTION_SPEED_MENU;
        }
        return commandId;
    }

    /**
     * Outside recording this repeats the front control items without the settings launcher and
     * adds the HDR videos indicator at the end.
     */
    private List<CommandId> getFrontQuickSettingIndicatorItemList() {
        if (isRecordingInProgress()) {
            return Collections.emptyList();
        } else {
            List<CommandId> itemList = new ArrayList<>();
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
                itemList.add(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU);
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                itemList.add(CommandId.EXPOSURE_VALUE_MENU);
            }
            itemList.add(CommandId.FRONT_CALNELIA_DURATION_MENU);
            itemList.add(getFrontRecordingMotionSpeedMenu());
            itemList.add(getHdrVideosIndicatorMenu());
            return itemList;
        }
    }

    /**
     * Mirrors the back control list but drops the settings launcher and the night menu, and adds
     * the HDR videos indicator at the end.
     */
    private List<CommandId> getBackQuickSettingIndicatorItemList() {
        if (isRecordingInProgress()) {
            return getRecordingInProgressQuickSettingItemList();
        } else {
            ArrayList<CommandId> itemList = new ArrayList<>();
            // Without flash this slot holds EMPTY instead of being dropped, so the list always has
            // an entry in the first position.
            itemList.add(ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_FLASH)
                    ? CommandId.BACK_TORCH_MENU : CommandId.EMPTY);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                    && ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SUPER_STEADY)) {
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                    itemList.add(CommandId.SUPER_VIDEO_STABILIZATION_SELECT);
                } else {
                    itemList.add(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE);
                }
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
                itemList.add(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU);
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                itemList.add(CommandId.EXPOSURE_VALUE_MENU);
            }
            itemList.add(CommandId.BACK_CALNELIA_DURATION_MENU);
            itemList.add(getBackRecordingMotionSpeedMenu());
            itemList.add(getHdrVideosIndicatorMenu());
            return itemList;
        }
    }

    /**
     * A manual torch is offered only when flash is supported, super steady is not on (value other
     * than 1) and the presenter reports night off. Example: a flash device with stabilization at 1
     * gets an empty list.
     */
    private List<CommandId> getRecordingInProgressQuickSettingItemList() {
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_FLASH)
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 1
                && !mPresenter.isNightCalneliaOn()) {
            return Collections.singletonList(CommandId.BACK_MANUAL_TORCH_MENU);
        }
        return Collections.emptyList();
    }

}
