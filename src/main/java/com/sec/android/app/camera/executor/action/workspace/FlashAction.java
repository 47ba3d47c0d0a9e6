/*
 * Sets the camera flash for a command-driven action, after ModeAction's shooting-mode and
 * camera-facing steps. onParameter turns the flash slot into a setting value (auto 1, on 2, off 0,
 * unknown -2000). onCheckError can refuse the flash state before it runs. onExecute sends the
 * flash state to setFlashType and every other state to ModeAction. setFlashType rejects some
 * value, mode and facing combinations, then setFlash writes the chosen setting and reports the
 * result.
 */
package com.sec.android.app.camera.executor.action.workspace;

import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import app.camera3.NlgError;
import app.camera3.NlgId;
import app.camera3.NlgParam;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

class FlashAction extends ModeAction {
    private static final String TAG = "FlashAction";

    public FlashAction(ActionIds id) {
        super(id);
    }

    /**
     * Writes flashValue and reports success unless the current value already matches; the caller
     * has already chosen flashKey and ruled out refused combinations.
     */
    private void setFlash(CameraSettings.Key flashKey, int flashValue) {
        boolean supportsVideoTorch = cameraContext.getShootingModeFeature()
                .getSupportedFlashType(cameraSettings.getCameraFacing()) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH;

        // In shooting mode 39 on a VIDEO_TORCH camera, the back macro torch is read instead of
        // flashKey; the same test picks the write target below, so comparison and write use one
        // setting.
        int currentFlashValue = (supportsVideoTorch && currentShootingMode == 39)
                ? cameraSettings.getBackMacroTorch() : cameraSettings.get(flashKey);

        Log.i(TAG, "setFlash - currentFlashValue : " + currentFlashValue + " value : " + flashValue);

        // When isNeedToSendAlreadySetNlg reports the value as already set, nothing is written and
        // no makeResult call is made here.
        if (isNeedToSendAlreadySetNlg(currentFlashValue, flashValue)) return;

        if (supportsVideoTorch && currentShootingMode == 39) {
            cameraSettings.setBackMacroTorch(flashValue);
        } else {
            cameraSettings.set(flashKey, flashValue);
        }
        makeResult(true);
    }

    /**
     * Each branch either ends with an error makeResult or hands the final value to setFlash.
     */
    private void setFlashType() {
        Log.d(TAG, "setFlashType");

        switch (mSettingValue) {
            case -1000: {
                makeResult(false, 1);
                break;
            }

            // -2000 is what onParameter stores for an unrecognised flash slot, reported as error
            // 3.
            case -2000: {
                makeResult(false, 3);
                break;
            }

            default: {
                // A camera whose flash type is VIDEO_TORCH uses BACK_TORCH, any other uses FLASH.
                CameraSettings.Key flashKey = cameraContext.getShootingModeFeature()
                        .getSupportedFlashType(cameraSettings.getCameraFacing()) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH
                        ? CameraSettings.Key.BACK_TORCH
                        : CameraSettings.Key.FLASH;

                switch (mSettingValue) {
                    // Auto (1) is refused with error 4 in shooting modes 39 and 29, and with error
                    // 6 in mode 1 on facing 0 while super video stabilization is 1.
                    case 1: {
                        if (currentShootingMode == 39) {
                            makeResult(false, 4);
                            break;
                        }

                        if (currentShootingMode == 29) {
                            makeResult(false, 4);
                            break;
                        }

                        if (currentShootingMode == 1
                                && cameraSettings.getCameraFacing() == 0
                                && cameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
                            makeResult(false, 6);
                            break;
                        }

                        setFlash(flashKey, 1);
                        break;
                    }

                    // On (2) is blocked only by the same mode-1 stabilization check as auto.
                    case 2: {
                        if (currentShootingMode == 1
                                && cameraSettings.getCameraFacing() == 0
                                && cameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
                            makeResult(false, 6);
                            break;
                        }

                        setFlash(flashKey, 2);
                        break;
                    }

                    // Every other value, including off (0), writes 0 with no mode check; a value
                    // of 5 also turns the flash off.
                    default: {
                        setFlash(flashKey, 0);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public int onCheckError() {
        // The first match wins: 5 when the mode lacks this state, 9 when flash is restricted, 6
        // for facing 1 in resizable mode, then 6 for dual recording in mode 1; 0 means no error.
        if (!isSupportedCurrentModeFeatures()) return 5;
        if (cameraSettings.get(CameraSettings.Key.FLASH_RESTRICTION_MODE) == 1) return 9;
        if (cameraSettings.getCameraFacing() == 1 && cameraSettings.isResizableMode()) return 6;

        // Dual Recording is in VideoMode.
        if (currentShootingMode == 1 && cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            return 6;
        }

        return 0;
    }

    @Override
    public void onExecute() {
        switch (mStateId) {
            case STATE_ID_FLASH: {
                setFlashType();
                break;
            }

            default: {
                super.onExecute();
                break;
            }
        }
    }

    @Override
    public void onNlgError(int errorCode) {
        switch (errorCode) {
            // Error 9 from onCheckError names the flash parameter with the "available no"
            // attribute.
            case 9: {
                nlgParam = NlgParam.NLG_PARAM_FLASH.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_AVAILABLE_NO);
                break;
            }

            default: {
                super.onNlgError(errorCode);
                break;
            }
        }
    }

    @Override
    public void onParameter(String slotValue, ActionQueue.WelnetixCmdParams welnetixCmdParams) {
        switch (welnetixCmdParams.stateId) {
            case STATE_ID_FLASH: {
                welnetixCmdParams.slotValue = slotValue;

                switch (getActionParamId(slotValue)) {
                    case PARAM_VALUE_AUTO: {
                        welnetixCmdParams.settingValue = 1;
                        break;
                    }

                    case PARAM_VALUE_ON: {
                        welnetixCmdParams.settingValue = 2;
                        break;
                    }

                    case PARAM_VALUE_OFF: {
                        welnetixCmdParams.settingValue = 0;
                        break;
                    }

                    default: {
                        welnetixCmdParams.settingValue = -2000;
                        break;
                    }
                }
                break;
            }

            default: {
                super.onParameter(slotValue, welnetixCmdParams);
                break;
            }
        }
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        MutableObjectList<ActionStateIds> actions = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_CAMERA_FACING,
                ActionStateIds.STATE_ID_FLASH
        );

        // Flash follows the mode and facing states, which may change what setFlashType reads;
        // ACTION_CAPTURE_FLASH then adds a shooting-select state.
        if (getId() == ActionIds.ACTION_CAPTURE_FLASH) {
            actions.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return actions;
    }
}
