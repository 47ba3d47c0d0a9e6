/*
 * Turns a requested resolution into camera commands in two states: a picture-size step (normal,
 * medium, high or ultra high) and a resolution or aspect-ratio step. For each state, onParameter
 * runs first and writes tempParams.settingValue, using -1000 for "nothing resolved" and -2000 for
 * "not allowed here". onExecute later reads mSlotValue and mSettingValue, turns those two values
 * into failure results, and otherwise compares the request with the current setting and builds the
 * matching CommandId. The ActionResolution helper, which onBefore wires with the context and
 * settings, supplies the resolution tables, the maximum resolutions and the command ids. Two
 * Boolean fields carry state from the size step and from a delayed retry into setResolution.
 */
package com.sec.android.app.camera.executor.action.workspace;

import logging.DebugLogger;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.camera.settings.MenuKeyMap;

import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionParamIds;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionResolution;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.Objects;

class ResolutionAction extends ModeAction {
    private static final String TAG = "ResolutionAction";
    /**
     * Supplies the per-mode resolution tables, maximum resolutions and command ids; onBefore hands
     * it the camera context and settings before the action executes.
     */
    private final ActionResolution actionResolution = new ActionResolution();
    /**
     * Set when setResolution posts a delayed retry after an aspect-ratio command. While it is set,
     * the next setResolution call skips the "already at this resolution" shortcut; it is cleared
     * once the resolution command is chosen.
     */
    private Boolean mIsWaitResolutionCompleted = Boolean.FALSE;
    /**
     * Set by setResolutionSize when it issues a real size command. setResolution then reports
     * success instead of "already set" when the resolution itself is unchanged, because the size
     * step in the same sequence already changed something.
     */
    private Boolean mIsResolutionSizeChanged = Boolean.FALSE;

    public ResolutionAction(ActionIds actionId) {
        super(actionId);
    }

    /**
     * Resolves a picture-mode request. Returns false when there is no resolution table for the
     * mode (settingValue stays -1000) or when a high-resolution mode gets an unknown ratio
     * (settingValue becomes -2000). An unknown string in the plain lookup path still returns true,
     * with -2000.
     */
    private boolean getResolutionParamForPictureMode(ActionQueue.WelnetixCmdParams tempParams) {
        boolean isFrontFacing = cameraSettings.getCameraFacing() == 1;

        ActionResolution.ResolutionParams params = actionResolution.getResolutionParams(currentShootingMode,
                isFrontFacing, false, false);
        if (params == null) {
            return false;
        }

        // A max request skips the ratio handling and takes the largest resolution id for the mode
        // and the current facing.
        if (Objects.equals(tempParams.slotValue, ActionParamIds.PARAM_VALUE_MAX.getId())) {
            tempParams.settingValue = actionResolution.getMaxResolution(cameraSettings.getCameraFacing(), currentShootingMode).getId();
        } else if ((currentShootingMode == 0 || currentShootingMode == 3)
                && cameraContext.getShootingModeFeature().isHighResolutionSupported(cameraSettings.getCameraFacing())) {
            // In modes 0 and 3 with high-resolution support, the slot names only a ratio. The
            // ratio menu command is picked here, and the current picture size is kept below; e.g.
            // a 4:3 request on the back camera selects BACK_CAMERA_PICTURE_RATIO_NORMAL.
            if (tempParams.slotValue.equals(ActionResolution.RatioId.RATIO_16X9.ratioId)) {
                tempParams.commandId = isFrontFacing ? CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE
                        : CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE;
            } else if (tempParams.slotValue.equals(ActionResolution.RatioId.RATIO_4X3.ratioId)) {
                tempParams.commandId = isFrontFacing ? CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL
                        : CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL;
            } else if (tempParams.slotValue.equals(ActionResolution.RatioId.RATIO_1X1.ratioId)) {
                tempParams.commandId = isFrontFacing ? CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE
                        : CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE;
            } else if (tempParams.slotValue.equals(ActionResolution.RatioId.RATIO_FULL.ratioId)) {
                tempParams.commandId = isFrontFacing ? CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL
                        : CommandId.BACK_CAMERA_PICTURE_RATIO_FULL;
            } else {
                tempParams.settingValue = -2000;
                return false;
            }

            // Combines the stored size setting with the ratio value that MenuKeyMap gives for the
            // chosen command, so a ratio change keeps the current size tier.
            if (isFrontFacing) {
                int pictureSize = cameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION);
                int pictureRatio = MenuKeyMap.getValue(tempParams.commandId);
                tempParams.settingValue = CameraResolution.getFrontPictureResolution(CameraResolution.getFrontPictureSize(pictureSize),
                        pictureRatio);
            } else {
                int pictureSize = cameraSettings.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
                int pictureRatio = MenuKeyMap.getValue(tempParams.commandId);

                tempParams.settingValue = CameraResolution.getBackPictureResolution(CameraResolution.getBackPictureSize(pictureSize),
                        pictureRatio);
            }
        } else {
            // Other modes look the slot string up directly. A -1 from the table means the string
            // is not offered, and it becomes -2000.
            tempParams.settingValue = params.getResolutionId(tempParams.slotValue);
            if (tempParams.settingValue == -1) {
                tempParams.settingValue = -2000;
            }
        }
        return true;
    }

    /**
     * Resolves a video request. Some modes first rewrite slotValue to another ratio id before the
     * common lookup below. The 16:9, 21:9 and max branches also rewrite slotValue to the string of
     * the chosen id, so setResolution receives a matching pair.
     */
    private Boolean getResolutionParamForRecordMode(ActionQueue.WelnetixCmdParams tempParams) {
        boolean isFrontFacing = cameraSettings.getCameraFacing() == 1;
        // Super steady selects its own resolution table and its own stored 16:9 setting.
        boolean isSuperStable = cameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1;

        ActionResolution.ResolutionParams params = actionResolution.getResolutionParams(currentShootingMode,
                isFrontFacing, true, isSuperStable);
        if (params == null) {
            return Boolean.FALSE;
        }

        switch (currentShootingMode) {
            case 1:
                // With auto framing on or dual recording active, only UHD or FHD at 30 fps pass. A
                // max request becomes UHD 30 fps first, so the table lookup at the end resolves it
                // rather than getMaxResolution.
                if (cameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1
                        || cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                    if (Objects.equals(tempParams.slotValue, ActionParamIds.PARAM_VALUE_MAX.getId())) {
                        tempParams.slotValue = ActionResolution.RatioId.RATIO_16X9_UHD_30FPS.ratioId;
                    }
                    if (!Objects.equals(tempParams.slotValue, ActionResolution.RatioId.RATIO_16X9_UHD_30FPS.ratioId)
                            && !Objects.equals(tempParams.slotValue, ActionResolution.RatioId.RATIO_16X9_FHD_30FPS.ratioId)) {
                        tempParams.settingValue = -2000;
                        return Boolean.FALSE;
                    }
                }
                break;
            case 11:
                // Mode 11 maps the 30 fps ids to their 120 fps counterparts before the lookup;
                // e.g. FHD 30 fps becomes FHD 120 fps. Other slots pass through unchanged.
                if (Objects.equals(tempParams.slotValue, ActionResolution.RatioId.RATIO_16X9_FHD_30FPS.ratioId)) {
                    tempParams.slotValue = ActionResolution.RatioId.RATIO_16X9_FHD_120FPS.ratioId;
                } else if (Objects.equals(tempParams.slotValue, ActionResolution.RatioId.RATIO_16X9_UHD_30FPS.ratioId)) {
                    tempParams.slotValue = ActionResolution.RatioId.RATIO_16X9_UHD_120FPS.ratioId;
                }
                break;
            case 12:
            case 32:
            case 46:
                // Modes 12, 32 and 46 always apply the same UHD/FHD 30 fps restriction as the
                // constrained mode-1 case.
                if (Objects.equals(tempParams.slotValue, ActionParamIds.PARAM_VALUE_MAX.getId())) {
                    tempParams.slotValue = ActionResolution.RatioId.RATIO_16X9_UHD_30FPS.ratioId;
                }
                if (!Objects.equals(tempParams.slotValue, ActionResolution.RatioId.RATIO_16X9_UHD_30FPS.ratioId)
                        && !Objects.equals(tempParams.slotValue, ActionResolution.RatioId.RATIO_16X9_FHD_30FPS.ratioId)) {
                    tempParams.settingValue = -2000;
                    return Boolean.FALSE;
                }
                break;
        }
        // A bare 16:9 request keeps the resolution already stored for that ratio (front, back
        // super steady or back) instead of choosing a new size.
        if (Objects.equals(tempParams.slotValue, ActionResolution.RatioId.RATIO_16X9.ratioId)) {
            CameraSettings.Key key = isFrontFacing ? CameraSettings.Key.FRONT_CAMCORDER_WIDE_RESOLUTION
                    : isSuperStable ? CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION
                    : CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION;
            tempParams.settingValue = cameraSettings.get(key);
            tempParams.slotValue = params.getStrResolution(tempParams.settingValue);
        } else if (Objects.equals(tempParams.slotValue, ActionResolution.RatioId.RATIO_21X9.ratioId)) {
            // A 21:9 request likewise reuses the stored pro cinema resolution for the current
            // facing.
            CameraSettings.Key key = isFrontFacing ? CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION :
                    CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION;
            tempParams.settingValue = cameraSettings.get(key);
            tempParams.slotValue = params.getStrResolution(tempParams.settingValue);
        } else if (Objects.equals(tempParams.slotValue, ActionParamIds.PARAM_VALUE_MAX.getId())) {
            Resolution resolution = actionResolution.getMaxResolution(cameraSettings.getCameraFacing(), currentShootingMode);
            tempParams.settingValue = resolution.getId();
            tempParams.slotValue = params.getStrResolution(tempParams.settingValue);
        } else {
            // Explicit resolution strings are looked up in the table. A -1 means unsupported and
            // becomes -2000.
            tempParams.settingValue = params.getResolutionId(tempParams.slotValue);
            if (tempParams.settingValue == -1) {
                tempParams.settingValue = -2000;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * True only for the back camera in mode 1 with super video stabilization on, when the target
     * resolution does not support stabilization. setResolution then fails with code 6 instead of
     * switching.
     */
    private Boolean isAvailableChangeSuperSteadyResolution(Resolution resolution) {
        return cameraSettings.getCameraFacing() == 0
                && currentShootingMode == 1
                && cameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1
                && !CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(0, resolution);
    }

    /**
     * Compares the aspect ratios of two resolution ids by identity. A difference means an
     * aspect-ratio command must come before the resolution command.
     */
    private Boolean isNeedToChangeAspectRatio(int newResolution, int currentResolution) {
        AspectRatio newAspectRatio = Resolution.getResolution(newResolution).getAspectRatio();
        AspectRatio currentAspectRatio = Resolution.getResolution(currentResolution).getAspectRatio();
        Log.v(TAG, "new ratio : " + newAspectRatio + ", current ratio : " + currentAspectRatio);
        return newAspectRatio != currentAspectRatio;
    }

    /**
     * Ready means the engine is previewing and DebugLogger does not report busy. After a wide or
     * cinema ratio change, setResolution waits while this is false.
     */
    private Boolean isStateReady() {
        return engine.isCurrentState(Engine.State.PREVIEWING)
                && !DebugLogger.isBusy(cameraContext);
    }

    /**
     * Entry point for the resolution state. It starts settingValue at -1000 so an unresolved
     * request stays recognisable, and it picks the video or picture resolver by whether the mode
     * records. A successful result then passes two vetoes.
     */
    private void paramResolution(String slotValue,
                                 ActionQueue.WelnetixCmdParams tempParams) {
        tempParams.slotValue = slotValue;
        tempParams.settingValue = -1000;

        boolean result = cameraContext.getShootingModeFeature().isRecordingSupported() ? getResolutionParamForRecordMode(tempParams)
                : getResolutionParamForPictureMode(tempParams);

        if (result) {
            // A high resolution id is rejected when the current mode and facing lack
            // high-resolution support.
            if (tempParams.settingValue != -2000 && CameraResolution.isHighResolution(tempParams.settingValue)
                    && !cameraContext.getShootingModeFeature().isHighResolutionSupported(cameraSettings.getCameraFacing())) {
                tempParams.settingValue = -2000;
            }

            // Ultra high resolution is allowed only on the back camera (facing 0) in mode 0. Any
            // other facing or mode turns it into -2000.
            if (tempParams.settingValue != -2000
                    && cameraContext.getShootingModeFeature().isHighResolutionSupported(cameraSettings.getCameraFacing())
                    && actionResolution.isUltraHighResolution(tempParams.settingValue)) {
                if (cameraSettings.getCameraFacing() != 0
                        || currentShootingMode != 0) {
                    tempParams.settingValue = -2000;
                }
            }
        }
    }

    /**
     * Entry point for the size state. Maps the slot to a size tier, 0 (normal), 1 (medium), 2
     * (high) or 3 (ultra high), which are the values setResolutionSize switches on. An unavailable
     * tier becomes -2000.
     */
    private void paramResolutionSize(String slotValue,
                                     ActionQueue.WelnetixCmdParams tempParams) {
        tempParams.slotValue = slotValue;
        tempParams.settingValue = -1000;

        if (!cameraContext.getShootingModeFeature().isHighResolutionSupported(cameraSettings.getCameraFacing())) {
            tempParams.settingValue = -2000;
        } else {
            // Max becomes ultra high when the mode's largest resolution counts as ultra high, and
            // high otherwise, and then goes through the same mapping. For example, ultra high
            // without the multi-high-resolution feature ends as -2000.
            if (Objects.equals(tempParams.slotValue, ActionParamIds.PARAM_VALUE_MAX.getId())) {
                if (actionResolution.isUltraHighResolution(actionResolution.getMaxResolution(cameraSettings.getCameraFacing(), currentShootingMode).getId())) {
                    tempParams.slotValue = ActionParamIds.PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH.getId();
                } else {
                    tempParams.slotValue = ActionParamIds.PARAM_VALUE_RESOLUTION_SIZE_HIGH.getId();
                }
            }
            if (Objects.equals(tempParams.slotValue, ActionParamIds.PARAM_VALUE_RESOLUTION_SIZE_NORMAL.getId())) {
                tempParams.settingValue = 0;
            } else if (Objects.equals(tempParams.slotValue, ActionParamIds.PARAM_VALUE_RESOLUTION_SIZE_HIGH.getId())) {
                tempParams.settingValue = 2;
            } else if ((Objects.equals(tempParams.slotValue, ActionParamIds.PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH.getId()))
                    && ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
                // Mode 3 has no ultra high or medium tier, so both become -2000 there.
                tempParams.settingValue = currentShootingMode == 3 ? -2000 : 3;
            } else if ((Objects.equals(tempParams.slotValue, ActionParamIds.PARAM_VALUE_RESOLUTION_SIZE_MEDIUM.getId()))
                    && ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)
                    && cameraSettings.get(CameraSettings.Key.PICTURE_RESOLUTION_24MP) == 1) {
                // Medium also needs the 24MP picture setting switched on; without it the request
                // falls to -2000 below.
                tempParams.settingValue = currentShootingMode == 3 ? -2000 : 1;
            } else {
                tempParams.settingValue = -2000;
            }
        }
    }

    /**
     * Applies the resolution state. The two values from onParameter become failures: -2000 gives
     * code 3 and -1000 gives code 1. Otherwise it reads the current resolution from the setting
     * the mode uses, treats an unchanged value as already set, and builds either a picture
     * aspect-ratio command or video resolution commands.
     */
    private void setResolution() {
        String newResolutionStr = mSlotValue;
        int newResolution = mSettingValue;

        if (newResolution == -2000) {
            makeResult(Boolean.FALSE, 3);
            return;
        } else if (newResolution == -1000) {
            makeResult(Boolean.FALSE, 1);
            return;
        }

        boolean isFrontFacing = cameraSettings.getCameraFacing() == 1;
        boolean recordingSupported = cameraContext.getShootingModeFeature().isRecordingSupported();

        int currentResolution;
        if (recordingSupported) {
            // Mode 42 has its own per-facing resolution settings instead of the shared camcorder
            // one.
            if (currentShootingMode == 42) {
                currentResolution = isFrontFacing ? cameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION) : cameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION);
            } else {
                currentResolution = cameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
            }
        } else {
            currentResolution = cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        }

        // resolution keeps the uncropped id. The super steady check and the wide/cinema check
        // below use it even after newResolution is replaced by its sensor-crop variant.
        Resolution resolution = Resolution.getResolution(newResolution);
        // With sensor crop on, resolutions that are not high are compared and sent as their crop
        // variants. A request that matches the cropped current value therefore counts as already
        // set.
        if (cameraContext.isSensorCropEnabled() && !CameraResolution.isHighResolution(newResolution) && currentShootingMode != 42) {
            newResolution = CameraResolution.getSensorCropResolution(resolution).getId();
        }

        // Skipped while a retry is pending, so the retried call always reaches the command path.
        // When nothing changed, the result is still success if the size step earlier in this
        // sequence issued a command; otherwise it is code 2.
        if (!mIsWaitResolutionCompleted && currentResolution == newResolution) {
            if (mIsResolutionSizeChanged) {
                makeResult(Boolean.TRUE);
            } else {
                makeResult(Boolean.FALSE, 2);
            }
            return;
        }

        if (recordingSupported) {
            if (isAvailableChangeSuperSteadyResolution(resolution)) {
                makeResult(Boolean.FALSE, 6);
                return;
            }

            // Modes 12, 32 and 46 each use one fixed resolution menu command and skip the
            // aspect-ratio step.
            switch (currentShootingMode) {
                case 12:
                    mCommandId = isFrontFacing ? CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU : CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU;
                    break;
                case 32:
                    mCommandId = isFrontFacing ? CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU : CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU;
                    break;
                case 46:
                    mCommandId = CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU;
                    break;
                default:
                    // When the aspect ratio differs, its command is built first, so the later
                    // resolution command applies within the new ratio.
                    if (isNeedToChangeAspectRatio(newResolution, currentResolution)) {
                        mCommandId = actionResolution.getAspectRatioCommandId(newResolution, true, isFrontFacing, currentShootingMode);
                        commandBuilder(mCommandId);

                        // Retry after the aspect ratio change has been applied
                        if (!isStateReady() && (CameraResolution.isWideResolution(resolution) || CameraResolution.isCinemaResolution(resolution))) {
                            // Posts message 2 after one second and returns without a result. The
                            // flag makes the retried call skip the unchanged check above.
                            mIsWaitResolutionCompleted = Boolean.TRUE;
                            getHandler().sendEmptyMessageDelayed(2, 1000L);
                            return;
                        }
                    }

                    // Dual recording in mode 1 goes through the dual recording menu instead of the
                    // per-resolution command.
                    if (currentShootingMode == 1 && cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                        mCommandId = CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU;
                    } else {
                        mCommandId = actionResolution.getCamcorderResolutionCommandId(newResolutionStr, newResolution, isFrontFacing, currentShootingMode);
                    }
                    // Clears the retry flag once a command is chosen, so a later request gets the
                    // unchanged check again.
                    mIsWaitResolutionCompleted = Boolean.FALSE;
                    break;
            }
        } else {
            // Picture modes change resolution only through the aspect-ratio command for the new
            // id.
            mCommandId = actionResolution.getAspectRatioCommandId(newResolution, false, isFrontFacing, currentShootingMode);
        }

        commandBuilder(mCommandId);
        makeResult(Boolean.TRUE);
    }

    /**
     * Applies the size state. It fails on the -2000 and -1000 values as setResolution does, and
     * lets the base class answer when the stored size already equals the target. Otherwise it maps
     * the tier to a menu command for the facing and mode.
     */
    private void setResolutionSize() {
        int targetPictureSize = mSettingValue;

        if (targetPictureSize == -2000) {
            makeResult(Boolean.FALSE, 3);
            return;
        } else if (targetPictureSize == -1000) {
            makeResult(Boolean.FALSE, 1);
            return;
        }

        int pictureSize;
        boolean isFrontFacing = cameraSettings.getCameraFacing() == 1;
        if (isFrontFacing) {
            pictureSize = cameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE);
        } else {
            // On the back camera, mode 3 keeps a separate pro picture size.
            pictureSize = currentShootingMode == 3 ? cameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE)
                    : cameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE);
        }

        // Stops here when the base class reports that the size is already set.
        if (super.isNeedToSendAlreadySetNlg(pictureSize, targetPictureSize)) {
            return;
        }

        if (cameraSettings.getCameraFacing() == 0) {
            switch (targetPictureSize) {
                case 0:
                    // In mode 3, normal and high share one toggle command. Medium and ultra high
                    // map to COMMAND_ID_UNKNOWN there, and paramResolutionSize already turns those
                    // tiers into -2000 in that mode.
                    mCommandId = (currentShootingMode == 3) ?
                            CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU : CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL;
                    break;
                case 1:
                    mCommandId = (currentShootingMode == 3) ?
                            CommandId.COMMAND_ID_UNKNOWN : CommandId.BACK_CAMERA_PICTURE_SIZE_MEDIUM;
                    break;
                case 2:
                    mCommandId = (currentShootingMode == 3) ?
                            CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU : CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH;
                    break;
                case 3:
                    mCommandId = (currentShootingMode == 3) ?
                            CommandId.COMMAND_ID_UNKNOWN : CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH;
                    break;
                default:
                    mCommandId = CommandId.COMMAND_ID_UNKNOWN;
                    break;
            }
        } else {
            // The front camera only toggles between normal and high; other tiers give
            // COMMAND_ID_UNKNOWN.
            switch (targetPictureSize) {
                case 0:
                case 2:
                    mCommandId = CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU;
                    break;
                default:
                    mCommandId = CommandId.COMMAND_ID_UNKNOWN;
                    break;
            }
        }
        // Only a real command marks the size as changed for the resolution step that follows in
        // the sequence.
        if (mCommandId != CommandId.COMMAND_ID_UNKNOWN) {
            mIsResolutionSizeChanged = Boolean.TRUE;
        }

        commandBuilder(mCommandId);
        makeResult(Boolean.TRUE);
    }

    @Override
    public void onBefore() {
        // Wires the helper before the base setup, so its resolver and command lookups have the
        // camera context and settings.
        actionResolution.setCameraContext(cameraContext).setCameraSettings(cameraSettings);
        super.onBefore();
    }

    /**
     * Returns 5 when the mode lacks the needed features. The resolution state fails with 6 in
     * resizable mode, or in mode 1 with auto framing on when UHD auto framing is not supported.
     * The size state fails with 6 in resizable mode, and with 4 outside modes 0 and 3 or without
     * high-resolution support.
     */
    @Override
    public int onCheckError() {
        if (!isSupportedCurrentModeFeatures()) {
            return 5;
        }
        switch (mStateId) {
            case STATE_ID_RESOLUTION: {
                if (cameraSettings.isResizableMode()) {
                    return 6;
                }
                if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_UHD)
                        && currentShootingMode == 1
                        && cameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                    return 6;
                }
                return 0;
            }
            case STATE_ID_RESOLUTION_SIZE:
                if (cameraSettings.isResizableMode()) {
                    return 6;
                }
                switch (currentShootingMode) {
                    case 3:
                    case 0:
                        break;
                    default:
                        return 4;
                }
                if (!cameraContext.getShootingModeFeature().isHighResolutionSupported(cameraSettings.getCameraFacing())) {
                    return 4;
                }
                break;
        }
        return 0;
    }

    @Override
    public void onExecute() {
        // Dispatches on the current state. States other than the two resolution ones go to
        // ModeAction.
        switch (mStateId) {
            case STATE_ID_RESOLUTION:
                setResolution();
                break;
            case STATE_ID_RESOLUTION_SIZE:
                setResolutionSize();
                break;
            default:
                super.onExecute();
                break;
        }
    }

    @Override
    public void onParameter(String slotValue, ActionQueue.WelnetixCmdParams tempParams) {
        // Routes slot parsing by the state of the parameter and leaves the other states to
        // ModeAction.
        switch (tempParams.stateId) {
            case STATE_ID_RESOLUTION:
                paramResolution(slotValue, tempParams);
                break;
            case STATE_ID_RESOLUTION_SIZE:
                paramResolutionSize(slotValue, tempParams);
                break;
            default:
                super.onParameter(slotValue, tempParams);
                break;
        }
    }

    /**
     * Size runs before resolution, so mIsResolutionSizeChanged is already set when setResolution
     * checks it. The capture-resolution action adds a shooting-select step at the end.
     */
    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        MutableObjectList<ActionStateIds> sequence = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_CAMERA_FACING,
                ActionStateIds.STATE_ID_RESOLUTION_SIZE,
                ActionStateIds.STATE_ID_RESOLUTION);
        if (getId() == ActionIds.ACTION_CAPTURE_RESOLUTION) {
            sequence.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return sequence;
    }
}
