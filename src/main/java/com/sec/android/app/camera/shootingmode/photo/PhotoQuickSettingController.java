/*
 * Builds the two ordered lists of quick-setting commands for photo mode: one for the control panel
 * and one for the indicator row. Each list is chosen first by camera facing, then by resizable
 * mode, then filled from feature flags in ConfigHolder and from current values in mCameraSettings.
 * Entries for features that are off become CommandId.EMPTY instead of being dropped, so each
 * branch returns a list of fixed length and order. Two private helpers choose the back and front
 * picture-size entries, and two boolean checks gate the stereo indicator and the white balance
 * entry.
 */
package com.sec.android.app.camera.shootingmode.photo;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PhotoQuickSettingController extends QuickSettingController {
    private static final String TAG = "PhotoQuickSettingController";

    public PhotoQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 0);
    }

    /**
     * Returns the control-panel list. The motion photo and exposure entries go into both facings,
     * body beauty and white balance only into the back list, and selfie tone only into the front
     * list. In resizable mode the method returns early: the back camera gets a single flash entry
     * and the front camera gets an empty list.
     */
    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        CommandId motionPhotoMenu;
        CommandId bodyGalbeFen;
        CommandId exposureValueMenu;
        CommandId whiteBalanceMenu;

        // Motion photo is offered only when it is supported and the app is not in attach-image
        // mode; the auto-trim flag then picks the select menu over the plain toggle. Unlike the
        // indicator list, there is no exception here for attach motion-photo capture.
        motionPhotoMenu = ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO) && !(mCameraSettings.isAttachImageMode())
                ? ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)
                    ? CommandId.MOTION_PHOTO_SELECT_MENU
                    : CommandId.MOTION_PHOTO_TOGGLE_MENU
                : CommandId.EMPTY;
        // Any one of the three selfie tone flags is enough to enable the front color tone entry.
        CommandId selfietoneMenu = ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_MODE)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)
                ? CommandId.FRONT_PHOTO_COLOR_TONE_MENU
                : CommandId.EMPTY;
        bodyGalbeFen = ConfigHolder.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY) ?
                CommandId.BACK_PHOTO_BODY_MENU : CommandId.EMPTY;
        exposureValueMenu = ConfigHolder.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;

        // Facing 0 is the back camera
        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            if (mCameraSettings.isResizableMode()) {
                // In this resizable branch the limited variant depends only on high resolution;
                // the high-resolution limitation flag used on the normal path below is not
                // checked.
                return Collections.singletonList(ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ?
                        CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) ? CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU : CommandId.RESIZABLE_BACK_FLASH_MENU : CommandId.EMPTY);
            }

            // Limited flash is chosen only when the current resolution is high and the limitation
            // flag is off. For example, with flash supported, high resolution and the flag set,
            // the result is still BACK_FLASH_MENU. Without flash support the slot is EMPTY.
            CommandId flashMenu = ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ? CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) &&
                            !ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION) ?
                            CommandId.BACK_LIMITED_FLASH_MENU : CommandId.BACK_FLASH_MENU : CommandId.EMPTY;

            whiteBalanceMenu = isWhiteBalanceMenuEnabled() ? CommandId.BACK_PHOTO_WHITE_BALANCE_MENU : CommandId.EMPTY;

            // List order is display order, with the settings launcher first; the EMPTY
            // placeholders keep the back list at eleven slots.
            return Arrays.asList(
                    CommandId.LAUNCH_SETTING_ACTIVITY,
                    flashMenu,
                    CommandId.BACK_TIMER_MENU,
                    CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                    getPictureSizeMenu(),
                    exposureValueMenu,
                    motionPhotoMenu,
                    CommandId.BACK_PHOTO_FILTERS_MENU,
                    CommandId.BACK_PHOTO_BEAUTY_MENU,
                    bodyGalbeFen,
                    whiteBalanceMenu);
        } else {
            if (mCameraSettings.isResizableMode()) {
                return Collections.emptyList();
            }

            // The front flash entry has no SUPPORT_CAMERA_FLASH check, so the front list always
            // carries a flash slot. The limited choice follows the same resolution and flag rule
            // as the back.
            CommandId flashMenu = CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) &&
                            !ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION) ?
                            CommandId.FRONT_LIMITED_FLASH_MENU : CommandId.FRONT_FLASH_MENU;

            // The front list has ten slots, with selfie tone where the back list has body beauty
            // and white balance.
            return Arrays.asList(
                    CommandId.LAUNCH_SETTING_ACTIVITY,
                    flashMenu,
                    CommandId.FRONT_TIMER_MENU,
                    CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
                    getFrontPictureSizeMenu(),
                    exposureValueMenu,
                    motionPhotoMenu,
                    CommandId.FRONT_PHOTO_FILTERS_MENU,
                    CommandId.FRONT_PHOTO_BEAUTY_MENU,
                    selfietoneMenu);
        }
    }

    /**
     * The attach-mode restriction wins first; otherwise the toggle appears only when front high
     * resolution is supported, and EMPTY is returned in every other case.
     */
    private CommandId getFrontPictureSizeMenu() {
        if (ConfigHolder.isEnabled(CameraFeature.DISABLE_SUPER_RESOLUTION_IN_ATTACH_MODE)
                && mCameraSettings.isAttachMode()) {
            return CommandId.EMPTY;
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION)) {
            return CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU;
        } else {
            return CommandId.EMPTY;
        }
    }

    /**
     * Returns the indicator list. It mirrors the control list without the settings launcher and
     * adds watermark and, on the back, stereo entries. The back list has twelve slots and the
     * front list nine; resizable mode short-circuits in the same way as the control list.
     */
    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // Any nonzero watermark preference shows the indicator, on both facings.
        CommandId watermarkMenu = mCameraSettings.getPreferenceValue(CameraSettings.Key.WATERMARK)
                != 0
                ? CommandId.WATERMARK_INDICATOR_MENU : CommandId.EMPTY;
        CommandId motionPhotoMenu;
        CommandId bodyGalbeFen;
        CommandId exposureValueMenu;
        // Both picture-size entries are computed before the facing check, so only one of them is
        // used in each call.
        CommandId backCameraPictureSizeMenu = getPictureSizeMenu();
        CommandId frontCameraPictureSizeMenu = getFrontPictureSizeMenu();
        CommandId stereoPhotoIndicatorMenu;
        CommandId whiteBalanceMenu;

        // Unlike the control list, attach-image mode still shows motion photo here when the attach
        // mode manager reports motion-photo capture.
        motionPhotoMenu = ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO) &&
                (!(mCameraSettings.isAttachImageMode())
                || mCameraContext.getAttachModeManager().isAttachMotionPhotoCapture())
                    ? ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)
                        ? CommandId.MOTION_PHOTO_SELECT_MENU
                        : CommandId.MOTION_PHOTO_TOGGLE_MENU
                    : CommandId.EMPTY;
        bodyGalbeFen = ConfigHolder.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY) ?
                CommandId.BACK_PHOTO_BODY_MENU : CommandId.EMPTY;
        exposureValueMenu = ConfigHolder.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;

        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            // These two are computed before the resizable check, so in resizable mode they are
            // evaluated and then discarded.
            stereoPhotoIndicatorMenu = isStereoCaptureIndicatorAvailable() ? CommandId.STEREO_PHOTO_INDICATOR_MENU : CommandId.EMPTY;
            whiteBalanceMenu = isWhiteBalanceMenuEnabled() ? CommandId.BACK_PHOTO_WHITE_BALANCE_MENU : CommandId.EMPTY;

            if (mCameraSettings.isResizableMode()) {
                return Collections.singletonList(ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ?
                        CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) ?
                                CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU : CommandId.RESIZABLE_BACK_FLASH_MENU : CommandId.EMPTY);
            }

            CommandId flashMenu = ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ? CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) &&
                            !ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION) ?
                            CommandId.BACK_LIMITED_FLASH_MENU : CommandId.BACK_FLASH_MENU : CommandId.EMPTY;

            return Arrays.asList(flashMenu, CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                    backCameraPictureSizeMenu, exposureValueMenu,
                    motionPhotoMenu, CommandId.BACK_PHOTO_FILTERS_MENU, CommandId.BACK_PHOTO_BEAUTY_MENU,
                    bodyGalbeFen, whiteBalanceMenu, watermarkMenu, stereoPhotoIndicatorMenu);
        } else {
            if (mCameraSettings.isResizableMode()) {
                return Collections.emptyList();
            }

            CommandId flashMenu = CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)) &&
                            !ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION) ?
                            CommandId.FRONT_LIMITED_FLASH_MENU : CommandId.FRONT_FLASH_MENU;

            return Arrays.asList(flashMenu, CommandId.FRONT_TIMER_MENU,
                    CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, frontCameraPictureSizeMenu, exposureValueMenu, motionPhotoMenu,
                CommandId.FRONT_PHOTO_FILTERS_MENU, CommandId.FRONT_PHOTO_BEAUTY_MENU, watermarkMenu);
        }
    }

    /**
     * The medium-resolution entry wins in both branches when it is supported and
     * PICTURE_RESOLUTION_24MP equals 1. With multi high resolution, the full size menu is the
     * fallback. Without it, the toggle needs high-resolution support and a camera id other than
     * BACK_WIDE and BACK_TELE. Example: multi off, medium off, high on and BACK_WIDE gives EMPTY.
     */
    private CommandId getPictureSizeMenu() {
        if (ConfigHolder.isEnabled(CameraFeature.DISABLE_SUPER_RESOLUTION_IN_ATTACH_MODE)
                && mCameraSettings.isAttachMode()) {
            return CommandId.EMPTY;
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)
                    && mCameraSettings.get(CameraSettings.Key.PICTURE_RESOLUTION_24MP) == 1) {
                return CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU;
            } else {
                return CommandId.BACK_CAMERA_PICTURE_SIZE_MENU;
            }
        } else {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)
                    && mCameraSettings.get(CameraSettings.Key.PICTURE_RESOLUTION_24MP) == 1) {
                return CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU;
            } else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION)
                    && mCameraSettings.getCameraId() != CameraId.BACK_WIDE && mCameraSettings.getCameraId() != CameraId.BACK_TELE) {
                return CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU;
            }
        }
        return CommandId.EMPTY;
    }

    /**
     * All three conditions must hold: stereo capture is supported, the facing is not 1, and
     * STEREO_CAPTURE is nonzero.
     */
    private boolean isStereoCaptureIndicatorAvailable() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            return false;
        }
        // Facing 1 is the front camera
        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.STEREO_CAPTURE) != 0;
    }

    /**
     * The white balance entry is gated by the assistant auto-exposure-limit flag, and the
     * customize setting must equal exactly 1; any other value hides it.
     */
    private boolean isWhiteBalanceMenuEnabled() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE) == 1;
    }
}
