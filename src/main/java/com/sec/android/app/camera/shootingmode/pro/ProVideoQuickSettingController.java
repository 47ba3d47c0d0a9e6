/*
 * Builds the quick-setting control and indicator lists for pro video mode, choosing front ids when
 * the camera facing is 1 and back ids otherwise. Optional slots are filled with EMPTY when their
 * feature or setting is off, so each returned list has a fixed length for its branch; these
 * include audio input, exposure monitor, LUT, HDR, log video, 360 Bluetooth mic and APV. The
 * indicator list returns a short list while recording and a full eleven-slot list otherwise. The
 * private helpers at the end turn feature flags and settings into the LUT, log video and audio
 * indicator decisions.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import app.camera.settings.MenuKeyMap;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.Arrays;
import java.util.List;

public class ProVideoQuickSettingController extends QuickSettingController {
    @SuppressWarnings("unused")
    private static final String TAG = "ProVideoQuickSettingController";
    private final ProVideoPresenter mPresenter;

    public ProVideoQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, 36);
        // Casting ties this controller to ProVideoPresenter; another presenter type throws
        // ClassCastException here.
        mPresenter = (ProVideoPresenter) presenter;
    }

    private boolean checkValidRalvoDorModes() {
        // With no engine yet there is no capability to query, so the exposure monitor item becomes
        // EMPTY.
        if (mEngine == null) {
            return false;
        } else {
            return mPresenter.isRalvoDorAvailable(mEngine.getCapability());
        }
    }

    private CommandId getRalvoDorMenu() {
        if (checkValidRalvoDorModes()) {
            if (mCameraSettings.getCameraFacing() == 1) {
                return CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU;
            } else {
                return CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU;
            }
        }

        return CommandId.EMPTY;
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // The audio input menu appears only where the device supports pro video audio input
        // control; elsewhere the slot is EMPTY.
        CommandId audioInputMenu = ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL) ?
                CommandId.PRO_AUDIO_INPUT_MENU : CommandId.EMPTY;
        CommandId ralvoDorMenu = getRalvoDorMenu();

        CommandId lutMenu = CommandId.EMPTY;
        // The LUT menu needs both the preview LUT feature and isLutAvailable, which weighs the APV
        // and log video settings.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT) && isLutAvailable()) {
            lutMenu = CommandId.PREVIEW_LUT_MENU;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            // Only the front branch falls back to the toggle ratio menu; the back branch keeps
            // BACK_PRO_CAMCORDER_RATIO_MENU without checking MenuKeyMap.
            CommandId ratioMenuId = CommandId.FRONT_PRO_CAMCORDER_RATIO_MENU;
            // Use the toggle menu when the ratio menu is not in the map
            if (!MenuKeyMap.subOptionsByCommand.containsKey(ratioMenuId)) {
                ratioMenuId = CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU;
            }
            return Arrays.asList(
                    CommandId.LAUNCH_SETTING_ACTIVITY,
                    ratioMenuId,
                    CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU,
                    CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU,
                    audioInputMenu,
                    ralvoDorMenu,
                    lutMenu
            );
        } else {
            CommandId ratioMenuId = CommandId.BACK_PRO_CAMCORDER_RATIO_MENU;

            int shutterSpeedValue = mCameraContext.getCameraSettings().get(CameraSettings.Key.SHUTTER_SPEED);
            // A shutter speed setting of 0 selects the torch menu and any other value selects the
            // manual torch menu. The two lists below differ only in that second slot.
            boolean isFlashOn = (shutterSpeedValue == 0);
            if (isFlashOn) {
                return Arrays.asList(
                        CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.BACK_TORCH_MENU,
                        ratioMenuId,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU,
                        CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU,
                        audioInputMenu,
                        ralvoDorMenu,
                        lutMenu
                );
            } else {
                return Arrays.asList(
                        CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.BACK_MANUAL_TORCH_MENU,
                        ratioMenuId,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU,
                        CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU,
                        audioInputMenu,
                        ralvoDorMenu,
                        lutMenu
                );
            }
        }
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        boolean isFront = mCameraSettings.getCameraFacing() == 1;
        CommandId hdrVideoMenu = getHdrVideosIndicatorMenu();
        // HDR10+ is dropped only for the front camera when the front pro camcorder does not
        // support it. Other ids from getHdrVideosIndicatorMenu pass through unchanged, as does
        // HDR10+ on the back camera.
        if (CommandId.HDR10_PLUS_INDICATOR_MENU.equals(hdrVideoMenu)) {
            if (isFront && !CameraResolution.isFrontCamcorderProHdr10PlusSupported()) {
                hdrVideoMenu = CommandId.EMPTY;
            }
        }
        CommandId audioInputLevelMenu = CommandId.EMPTY;
        if (isAudioIndicatorAvailable()) {
            audioInputLevelMenu = CommandId.PRO_AUDIO_INPUT_MENU;
        }
        CommandId ralvoDorMenu = getRalvoDorMenu();

        CommandId lutMenu = CommandId.EMPTY;
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT) && isLutAvailable()) {
            lutMenu = CommandId.PREVIEW_LUT_MENU;
        }

        // While recording, a shorter list is returned. Its LUT indicator shows only when
        // isLutAvailable holds and the PREVIEW_LUT setting is nonzero, without checking the
        // preview LUT feature flag.
        if (isRecordingInProgress()) {
            CommandId mic360BtIndicator = CommandId.EMPTY;
            if (isRecording360BtMicIndicatorAvailable()) {
                mic360BtIndicator = CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU;
            }
            CommandId lutIndicatorMenu = CommandId.EMPTY;
            if (isLutAvailable() && mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT) != 0) {
                lutIndicatorMenu = CommandId.PREVIEW_LUT_MENU;
            }

            if (isFront) {
                return List.of(audioInputLevelMenu, ralvoDorMenu);
            } else {
                // The back recording list always shows the manual torch id, whatever the shutter
                // speed.
                return Arrays.asList(
                        CommandId.BACK_MANUAL_TORCH_MENU,
                        audioInputLevelMenu,
                        ralvoDorMenu,
                        lutIndicatorMenu,
                        mic360BtIndicator
                );
            }
        }

        CommandId ratioMenuId;
        CommandId colorTuneMenuId;
        CommandId torchMenuId;
        if (isFront) {
            ratioMenuId = CommandId.FRONT_PRO_CAMCORDER_RATIO_MENU;
            if (!MenuKeyMap.subOptionsByCommand.containsKey(ratioMenuId)) {
                ratioMenuId = CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU;
            }
            colorTuneMenuId = CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU;
            torchMenuId = CommandId.EMPTY;
        } else {
            ratioMenuId = CommandId.BACK_PRO_CAMCORDER_RATIO_MENU;
            int shutterSpeedValue = mCameraContext.getCameraSettings().get(CameraSettings.Key.SHUTTER_SPEED);
            boolean isFlashOn = (shutterSpeedValue == 0);
            if (isFlashOn) {
                torchMenuId = CommandId.BACK_TORCH_MENU;
            } else {
                torchMenuId = CommandId.BACK_MANUAL_TORCH_MENU;
            }
            colorTuneMenuId = CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU;
        }
        CommandId resolutionMenuId;
        CommandId logVideoMenu = CommandId.EMPTY;
        if (isFront) {
            resolutionMenuId = CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU;
        } else {
            resolutionMenuId = CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU;
        }
        if (isLogVideoIndicatorAvailable()) {
            logVideoMenu = CommandId.LOG_PRO_VIDEO_INDICATOR_MENU;
        }
        CommandId isApvIndicator = getApvIndicatorMenu();

        CommandId mic360BtIndicator = CommandId.EMPTY;
        // Outside recording, the 360 Bluetooth mic indicator appears only on devices without pro
        // video audio input control, and only when it is available.
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL) && isRecording360BtMicIndicatorAvailable()) {
            mic360BtIndicator = CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU;
        }

        // Eleven slots in fixed order; disabled items stay in place as EMPTY.
        return Arrays.asList(
                torchMenuId,
                ratioMenuId,
                resolutionMenuId,
                colorTuneMenuId,
                audioInputLevelMenu,
                ralvoDorMenu,
                lutMenu,
                hdrVideoMenu,
                logVideoMenu,
                mic360BtIndicator,
                isApvIndicator
        );
    }

    /**
     * Without audio input control the indicator is off, and with multi-mic zoom focus it is always
     * on. Otherwise it shows when either the audio input type or the internal mic input level
     * setting is nonzero. Example: type 0 and level 2 give true, while type 0 and level 0 give
     * false.
     */
    private boolean isAudioIndicatorAvailable() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) return false;
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) return true;
        return mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE) != 0 ||
                mCameraSettings.get(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL) != 0;
    }


    /**
     * Checks run in order, so APV log wins over APV HDR: with both enabled the result is true. APV
     * HDR alone gives false. With neither, LUT needs the log video indicator to be available and
     * the LOG_PRO_VIDEO_INDICATOR preference to equal 1.
     */
    private boolean isLutAvailable() {
        if (isApvLogEnabled()) return true;
        if (isApvHdrEnabled()) {
            return false;
        }
        return isLogVideoIndicatorAvailable() &&
                mCameraSettings.getPreferenceValue(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR) == 1;
    }

    /**
     * True only when the LOG_VIDEO preference is 1 and getDimmers returns null for that key; any
     * non-null dimmer result makes it false.
     */
    private boolean isLogVideoIndicatorAvailable() {
        return mCameraSettings.getPreferenceValue(CameraSettings.Key.LOG_VIDEO) == 1 &&
                mCameraSettings.getDimmers(CameraSettings.Key.LOG_VIDEO) == null;
    }

}
