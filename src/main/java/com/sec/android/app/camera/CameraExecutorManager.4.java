package com.sec.android.app.camera;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.executor.RulePathState;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

/**
 * Runs rule-path states against the camera and reports each outcome with sendResult or
 * sendResultWithNLG. When a case sets mIsWaitCommandResult instead, no result is sent at that
 * point.
 */
public class CameraExecutorManager implements CameraSettings.CameraSettingChangedListener {
    private String mLastLandingState;
    private ExecutorHandler mMainHandler = new ExecutorHandler(this);
    private boolean mIsWaitCommandResult = false;
    private int mBackCameraId = -1;
    private int mFrontCameraId = -1;
    private int mCommonTimerCameraFacing = -1;
    private int mCommonSizeCameraFacing = -1;
    private int mCurrentShooTingSelect = 0;//0 : Photo , 1: Video
    private Context mContext;
    private CameraSettings mCameraSettings;
    private Camera mCameraContext;

    /**
     * Maps the requested state to a capture kind (0 photo, 1 video). For 186, the values -1000 and
     * -2000 are resolved by whichever mode the current state supports. If neither is supported,
     * the value stays negative and falls through to the photo branch below.
     */
    private void processStateTypeActionCapture(int curState, int processParam, boolean isLastState) {
        Log.v("CameraExecutorManager", "processStateTypeActionCapture");

        switch (curState) {
            case 2:
            case 3:
                processParam = 0;
                break;
            case 54:
                processParam = 1;
                break;
            case 186:
                if (processParam == -1000 || processParam == -2000) {
                    if (isSupportModeInCurrentState(RulePathState.getName(11))) {
                        processParam = 0;
                    } else if (isSupportModeInCurrentState(RulePathState.getName(4))) {
                        processParam = 1;
                    }
                }
                break;
            default:
                Log.v("CameraExecutorManager", "default: id : " + curState);
                break;
        }
        // Recorded before the availability checks, so the selection is kept even when a retry is
        // scheduled and the method returns early.
        mCurrentShooTingSelect = processParam;

        if (processParam == 1) {
            if (!mCameraContext.isRecordingAvailable(true)) {
                if (mCameraContext.getVisualInteractionProvider().isBlackOverlayVisible()) {
                    // Retry once the black overlay is gone
                    mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                    // Returning here skips clearSettingLandingState(), so the landing state
                    // survives until the retry.
                    return;
                } else if (mCameraSettings.getSettingLandingState().equals(RulePathState.getName(181))
                        || curState == 186) {
                    sendResultWithNLG(isLastState, curState, RulePathState.getName(curState), 7);
                } else {
                    sendResultWithNLG(isLastState, curState, RulePathState.getName(1), 8);
                }
            } else {
                // Down followed by up, so the key handling sees one complete press of key 130.
                mCameraContext.onKeyDown(130, null);
                mCameraContext.onKeyUp(130, null);
                setWelnetixTouchable();
                sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
            }
        } else { // photo capture
            if (!mCameraContext.isCaptureAvailable()) {
                if (mCameraContext.getEngine().isChangeParametersRequested()) {
                    // The engine is still applying a parameter change, so retry after 300 ms
                    // instead of failing. The return also keeps the landing state for that retry.
                    mMainHandler.sendEmptyMessageDelayed(2, 300L);
                    return;
                } else if (mCameraSettings.getSettingLandingState().equals(RulePathState.getName(181))
                        || curState == 186) {
                    sendResultWithNLG(isLastState, curState, RulePathState.getName(curState), 7);
                } else {
                    sendResultWithNLG(false, curState, RulePathState.getName(1), 7);
                }
            } else {
                // Long-press capture modes are not triggered from here. Only NLG 12 is reported
                // and no picture is taken.
                if (isLongPressCaptureMode(mCameraSettings.getSettingValue(1))) {
                    sendResultWithNLG(true, curState, RulePathState.getName(curState), 12);
                } else {
                    takePicture(mCameraSettings.getSettingValue(1));
                }
            }
        }
        // Reached on every path except the two delayed retries above.
        clearSettingLandingState();
    }

    /**
     * Shared rules for most cases: -1000 reports the current value with NLG 1, and -2000 reports
     * NLG 6 and changes nothing. Any other value is compared with isNeedToSendAlreadySetNlg first
     * and written only when that returns false, in which case NLG 100 is sent.
     */
    private void processStateTypeChangeSettingByMultiValue(int curState, int processParam, boolean isLastState) {
        Log.v("CameraExecutorManager", "processStateTypeChangeSettingByMultiValue");

        switch (curState) {
            case 45:
                if (mCameraSettings.isKeyboardCoverCamera()) {
                    sendResultWithNLG(false, curState, RulePathState.getName(1), 7);
                } else if (processParam == -1000) {
                    if (mCameraSettings.getCameraSingleEffect() == 0) {
                        setWelnetixTouchable();
                        requestNLG(curState, 9);
                        // Opens the effect menu only when it is not already active, so it is not
                        // built twice.
                        if (!isEffectMenuActive()) {
                            processStateByBuildCommand(127);
                        }
                    } else {
                        sendResult(true);
                    }
                } else if (processParam == -2000) {
                    requestNLG(curState, 6);
                } else {
                    mCameraContext.handleEffectModeChanged(processParam);

                    int curCameraSingleEffect = mCameraSettings.getCameraSingleEffect();

                    // Effect mode changed from normal
                    if (curCameraSingleEffect == 0 && processParam != 0
                            // Effect mode changed back to normal
                            || curCameraSingleEffect != 0 && processParam == 0) {
                        // No result is sent here. The flag marks the result as pending, because
                        // the mode switch to or from normal is still in progress.
                        mIsWaitCommandResult = true;
                    } else {
                        // Switching between two non-normal effects, or re-selecting normal,
                        // finishes at once.
                        sendResult(true);
                    }
                }
                break;
            case 68:
            case 69:
                setEffect(isLastState, curState, processParam);
                break;
            case 72:
            case 73: {
                int nlgID;
                if (processParam == -2000) {
                    nlgID = 6;
                } else if (processParam == -1000) {
                    nlgID = 1;
                } else {
                    // -1 means the facing has not been resolved yet. After the first request, the
                    // cached facing is reused for later timer changes.
                    if (mCommonTimerCameraFacing == -1) {
                        mCommonTimerCameraFacing = getCommonTimerCameraFacing();
                    }
                    // The same timer value gives NLG 2 with no write and no
                    // handleExecutorCommand(103).
                    if (mCameraSettings.getTimer(mCommonTimerCameraFacing) == processParam) {
                        nlgID = 2;
                    } else {
                        mCameraSettings.setTimer(mCommonTimerCameraFacing, processParam);
                        nlgID = 100;
                        handleExecutorCommand(103);
                    }
                }
                mLastLandingState = RulePathState.getName(71);
                // On a non-final state, only the rejection (NLG 6) is voiced. Other outcomes
                // succeed silently so the chain can continue.
                if (isLastState == true) {
                    sendResultWithNLG(true, curState, mLastLandingState, nlgID);
                } else {
                    if (nlgID == 6) {
                        requestNLG(curState, nlgID);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            }
            case 85:
                mLastLandingState = RulePathState.getName(48);
                // The keyboard cover check comes before any value check. Its break skips
                // handleExecutorCommand(3), which every other path reaches.
                if (mCameraSettings.isKeyboardCoverCamera()) {
                    sendResultWithNLG(isLastState, curState, mLastLandingState, 8);
                    break;
                } else if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
                } else if (!CameraResolution.isSupportedBackCameraResolutionFeature(processParam)) {
                    sendResultWithNLG(true, curState, mLastLandingState, 6);
                } else {
                    // When the value is already set, no setter runs and no result is sent here.
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getCameraResolution(mBackCameraId), processParam)) {
                        mCameraSettings.setCameraResolution(mBackCameraId, processParam);
                        sendResultWithNLG(true, curState, mLastLandingState, 100);
                    }
                }
                // Runs after the result for all paths except the keyboard cover case.
                handleExecutorCommand(3);
                break;
            case 88:
                mLastLandingState = RulePathState.getName(50);
                if (mCameraSettings.isKeyboardCoverCamera()) {
                    sendResultWithNLG(isLastState, curState, mLastLandingState, 8);
                    break;
                } else if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
                } else if (!CameraResolution.isSupportedBackCamcorderResolutionFeature(processParam)) {
                    sendResultWithNLG(true, curState, mLastLandingState, 6);
                } else {
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getCamcorderResolution(mBackCameraId), processParam)) {
                        mCameraSettings.setCamcorderResolution(mBackCameraId, processParam);
                        sendResultWithNLG(true, curState, mLastLandingState, 100);
                    }
                }
                handleExecutorCommand(5);
                break;
            case 93:
                mLastLandingState = RulePathState.getName(41);
                if (mCameraSettings.isKeyboardCoverCamera()) {
                    sendResultWithNLG(isLastState, curState, mLastLandingState, 8);
                    break;
                } else if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
                } else if (!CameraResolution.isSupportedFrontCameraResolutionFeature(processParam)) {
                    sendResultWithNLG(true, curState, mLastLandingState, 6);
                } else {
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getCameraResolution(mFrontCameraId), processParam)) {
                        mCameraSettings.setCameraResolution(mFrontCameraId, processParam);
                        sendResultWithNLG(true, curState, mLastLandingState, 100);
                    }
                }
                handleExecutorCommand(4);
                break;
            case 94:
                mLastLandingState = RulePathState.getName(43);
                if (mCameraSettings.isKeyboardCoverCamera()) {
                    sendResultWithNLG(isLastState, curState, mLastLandingState, 8);
                    break;
                } else if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
                } else if (!CameraResolution.isSupportedFrontCamcorderResolutionFeature(processParam)) {
                    sendResultWithNLG(true, curState, mLastLandingState, 6);
                } else {
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getCamcorderResolution(mFrontCameraId), processParam)) {
                        mCameraSettings.setCamcorderResolution(mFrontCameraId, processParam);
                        sendResultWithNLG(true, curState, mLastLandingState, 100);
                    }
                }
                handleExecutorCommand(6);
                break;
            // Cases 106, 130, 131, 170 and 175 do not set mLastLandingState. They report against
            // whatever an earlier case left in it.
            case 106:
                if (processParam == -2000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 6);
                } else if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
                    // -1000 also forces the guideline to 1 before the refresh, so it does more
                    // than report the current value.
                    mCameraSettings.setGuideline(1);
                    handleExecutorCommand(102);
                } else {
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getGuideline(), processParam)) {
                        mCameraSettings.setGuideline(processParam);
                        handleExecutorCommand(102);
                        sendResultWithNLG(true, curState, mLastLandingState, 100);
                    }
                }
                break;
            case 113:
                if (processParam == -2000) {
                    sendResultWithNLG(true, curState, RulePathState.getName(126), 6);
                } else if (processParam == -1000) {
                    sendResultWithNLG(true, curState, RulePathState.getName(126), 1);
                } else {
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getVolumeKeyAs(), processParam)) {
                        mCameraSettings.setVolumeKeyAs(processParam);
                        sendResultWithNLG(true, curState, RulePathState.getName(126), 100);
                    }
                }
                // Runs on every path, including -1000 and -2000.
                handleExecutorCommand(102);
                break;
            case 114:
                handleExecutorCommand(8);
                sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                break;
            case 129:
                if (processParam == -1000) {
                    // Both -1000 and -2000 build command 150 before reporting.
                    processStateByBuildCommand(150);
                    sendResultWithNLG(true, curState, RulePathState.getName(curState), 1);
                } else if (processParam == -2000) {
                    processStateByBuildCommand(150);
                    sendResultWithNLG(true, curState, RulePathState.getName(curState), 6);
                } else {
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getRecordingMotionSpeed(), processParam)) {
                        mCameraSettings.setRecordingMotionSpeed(processParam);
                        sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                    }
                }
                break;
            case 130:
                if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
                } else if (processParam == -2000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 6);
                } else {
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getCameraExposureMeter(), processParam)) {
                        mCameraSettings.setCameraExposureMeter(processParam);
                        sendResultWithNLG(true, curState, mLastLandingState, 100);
                    }
                }
                break;
            case 131:
                if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
                } else if (processParam == -2000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 6);
                } else {
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getMultiAFMode(), processParam)) {
                        mCameraSettings.setMultiAFMode(processParam);
                        sendResultWithNLG(true, curState, mLastLandingState, 100);
                    }
                }
                break;
            case 137:
                if (processParam != -1000) {
                    // Only -20 to 20 inclusive is accepted. For example, 25 is treated like -2000:
                    // NLG 6 is sent and the current exposure is broadcast unchanged.
                    if (processParam != -2000 && processParam <= 20 && processParam >= -20) {
                        if (mCameraSettings.getExposureValue() == processParam) {
                            requestNLG(curState, 2);
                        } else {
                            requestNLG(curState, 100);
                        }
                    } else {
                        requestNLG(curState, 6);
                        processParam = mCameraSettings.getExposureValue();
                    }
                } else {
                    processParam = mCameraSettings.getExposureValue();
                    requestNLG(curState, 1);
                }
                // Broadcast on every path, so -1000 and -2000 re-send the current value. The
                // result is sent right after, without waiting for the receiver.
                Intent evIntent = new Intent("camera.action.CHANGE_EXPOSURE");
                evIntent.putExtra("pro_settingvalue", processParam);
                CameraLocalBroadcastManager.send(mContext, evIntent);
                sendResult(true);
                break;
            case 133:
                if (processParam != -1000) {
                    if (processParam == -2000) {
                        requestNLG(curState, 6);
                        // Any value other than -1000 and -2000 is passed on as is, with no range
                        // check. This applies to ISO, shutter speed and color tune alike.
                        processParam = mCameraSettings.getCameraISO();
                    } else if (mCameraSettings.getCameraISO() == processParam) {
                        requestNLG(curState, 2);
                    } else {
                        requestNLG(curState, 100);
                    }
                } else {
                    processParam = mCameraSettings.getCameraISO();
                    requestNLG(curState, 1);
                }
                Intent isoIntent = new Intent("camera.action.CHANGE_ISO");
                isoIntent.putExtra("pro_settingvalue", processParam);
                CameraLocalBroadcastManager.send(mContext, isoIntent);
                sendResult(true);
                break;
            case 135:
                if (processParam != -1000) {
                    if (processParam == -2000) {
                        requestNLG(curState, 6);
                        processParam = mCameraSettings.getShutterSpeed();
                    } else if (mCameraSettings.getShutterSpeed() == processParam) {
                        requestNLG(curState, 2);
                    } else {
                        requestNLG(curState, 100);
                    }
                } else {
                    processParam = mCameraSettings.getShutterSpeed();
                    requestNLG(curState, 1);
                }
                Intent shutterSpeedIntent = new Intent("camera.action.CHANGE_SHUTTER_SPEED");
                shutterSpeedIntent.putExtra("pro_settingvalue", processParam);
                CameraLocalBroadcastManager.send(mContext, shutterSpeedIntent);
                sendResult(true);
                break;
            case 138: {
                int nlgID;
                if (processParam != -1000) {
                    if (processParam == -2000) {
                        nlgID = 6;
                        processParam = mCameraSettings.getColorTune();
                    } else if (mCameraSettings.getColorTune() == processParam) {
                        nlgID = 2;
                    } else {
                        nlgID = 100;
                    }
                } else {
                    processParam = mCameraSettings.getColorTune();
                    nlgID = 1;
                }
                Intent colorTuneIntent = new Intent("camera.action.CHANGE_COLORTUNE");
                colorTuneIntent.putExtra("pro_settingvalue", processParam);
                CameraLocalBroadcastManager.send(mContext, colorTuneIntent);
                if (isLastState == true) {
                    sendResultWithNLG(true, curState, RulePathState.getName(curState), nlgID);
                } else {
                    // The landing state is updated only on a non-final state. A final state
                    // reports against its own name directly.
                    mLastLandingState = RulePathState.getName(curState);
                    if (nlgID == 6) {
                        requestNLG(curState, nlgID);
                    } else if (nlgID == 1) {
                        if (mCameraSettings.getColorTune() == 0) {
                            requestNLG(curState, 11);
                        } else {
                            sendResult(true);
                        }
                    } else {
                        // An explicit 0 on a non-final state voices NLG 10. Other accepted values
                        // succeed silently.
                        if (processParam == 0) {
                            requestNLG(curState, 10);
                        } else {
                            sendResult(true);
                        }
                    }
                }
                break;
            }
            case 143:
                if (processParam != -1000) {
                    // On the pro-lite shooting mode, value 1 is rejected as if it were -2000.
                    if (Feature.BACK_CAMERA_SHOOTINGMODE_PRO_LITE && processParam == 1) {
                        processParam = -2000;
                    }
                    if (processParam == -2000) {
                        requestNLG(curState, 6);
                        processParam = mCameraSettings.getWhiteBalance();
                    } else if (mCameraSettings.getWhiteBalance() == processParam) {
                        requestNLG(curState, 2);
                    } else {
                        requestNLG(curState, 100);
                    }
                } else {
                    processParam = mCameraSettings.getWhiteBalance();
                    requestNLG(curState, 1);
                }
                Intent wbIntent = new Intent("camera.action.CHANGE_WHITEBALANCE");
                wbIntent.putExtra("pro_settingvalue", processParam);
                CameraLocalBroadcastManager.send(mContext, wbIntent);
                sendResult(true);
                break;
            case 145: {
                // Stays -1 unless a branch sets it. Value 1 therefore broadcasts -1, and any value
                // other than 1 or 3 also broadcasts -1 without voicing anything.
                int focusRangeValue = -1;
                if (processParam != -1000) {
                    if (processParam == -2000) {
                        requestNLG(curState, 6);
                        focusRangeValue = mCameraSettings.getFocusLength();
                    } else if (processParam == 1) {
                        if (mCameraSettings.getFocusLength() == -1) {
                            requestNLG(curState, 2);
                        } else {
                            requestNLG(curState, 100);
                        }
                    } else if (processParam == 3) {
                        if (mCameraSettings.getFocusLength() > -1) {
                            focusRangeValue = mCameraSettings.getFocusLength();
                            requestNLG(curState, 2);
                        } else {
                            focusRangeValue = 0;
                            requestNLG(curState, 100);
                        }
                    }
                } else {
                    focusRangeValue = mCameraSettings.getFocusLength();
                    requestNLG(curState, 1);
                }
                Intent focusIntent = new Intent("camera.action.CHANGE_FOCUS_MODE");
                focusIntent.putExtra("pro_settingvalue", focusRangeValue);
                CameraLocalBroadcastManager.send(mContext, focusIntent);
                sendResult(true);
                break;
            }
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
                if (processParam != -1000) {
                    // State 152 skips the preset mapping. For the others, 7601/7603/7605/7607
                    // become 0 and 7602/7604/7606/7608 become 8.
                    if (processParam != -2000 && curState != 152) {
                        // Map the preset commands to the lowest or highest level
                        if (processParam == 7601 || processParam == 7607 || processParam == 7603
                                || processParam == 7605) {
                            processParam = 0;
                        } else if (processParam == 7602 || processParam == 7608 || processParam == 7604
                                || processParam == 7606) {
                            processParam = 8;
                        }
                    }
                    // The accepted range is 0 to 8. Anything else reports NLG 6 and becomes -2000,
                    // so the setter below is skipped but the menu still updates.
                    if (processParam > 8 || processParam < 0) {
                        sendResultWithNLG(true, curState, RulePathState.getName(curState), 6);
                        processParam = -2000;
                    }
                } else {
                    // -1000 reports here, then still goes on to select the beauty menu below.
                    sendResultWithNLG(true, curState, RulePathState.getName(curState), 1);
                }
                if (curState == 154) {
                    if (processParam != -1000 && processParam != -2000) {
                        if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getEyeEnlargeLevel(), processParam)) {
                            mCameraSettings.setEyeEnlargeLevel(processParam);
                            sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                        }
                    }
                    // The menu select and UI refresh run whether the value was changed, already
                    // set, or rejected.
                    mCameraContext.getCommandReceiver().onGalbeFenSelect(6501);
                    updateBeautyUI();
                } else if (curState == 153) {
                    if (processParam != -1000 && processParam != -2000) {
                        if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getSlimFaceLevel(), processParam)) {
                            mCameraSettings.setSlimFaceLevel(processParam);
                            sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                        }
                    }
                    mCameraContext.getCommandReceiver().onGalbeFenSelect(6502);
                    updateBeautyUI();
                } else if (curState == 152) {
                    if (processParam != -1000 && processParam != -2000) {
                        if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getSpotlightPosition(), processParam)) {
                            mCameraSettings.setSpotlightPosition(processParam);
                            sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                        }
                    }
                    mCameraContext.getCommandReceiver().onGalbeFenSelect(6504);
                    updateBeautyUI();
                } else if (curState == 151) {
                    if (processParam != -1000 && processParam != -2000) {
                        if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getSpotlightLevel(), processParam)) {
                            mCameraSettings.setSpotlightLevel(processParam);
                            sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                        }
                    }
                    // States 151 and 152 select the same menu, 6504.
                    mCameraContext.getCommandReceiver().onGalbeFenSelect(6504);
                    updateBeautyUI();
                } else if (curState == 150) {
                    // Selfie only
                    if (mCameraSettings.getCameraFacing() == 1) {
                        // On any other facing, this state neither writes nor reports. Only the
                        // -1000 or out-of-range reports sent above apply.
                        if (processParam != -1000 && processParam != -2000) {
                            if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getBeautyLevel(), processParam)) {
                                mCameraSettings.setBeautyLevel(processParam);
                                sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                            }
                        }
                        mCameraContext.getCommandReceiver().onGalbeFenSelect(6500);
                        updateBeautyUI();
                    }
                }
                break;
            case 175:
                // Both quick-launch features are required. Otherwise NLG 8 is reported and no
                // setting is touched.
                if (Feature.CAMERA_QUICK_LAUNCH_USING_HOME_KEY
                        && Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY) {
                    if (processParam == -2000) {
                        sendResultWithNLG(true, curState, mLastLandingState, 6);
                    } else if (processParam == -1000) {
                        sendResultWithNLG(true, curState, mLastLandingState, 1);
                    } else {
                        if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getQuickLaunchType(), processParam)) {
                            // Value 3 is refused while the screen is dark. The break skips
                            // handleExecutorCommand(10).
                            if (Util.isDarkScreen(mContext) && processParam == 3) {
                                sendResultWithNLG(isLastState, curState, mLastLandingState, 8);
                                break;
                            }
                            // Written straight to the system setting "double_tab_launch", not
                            // through CameraSettings.
                            Settings.System.putInt(mContext.getContentResolver(), "double_tab_launch", processParam);
                            sendResultWithNLG(true, curState, mLastLandingState, 100);
                        }
                    }
                    handleExecutorCommand(10);
                } else {
                    sendResultWithNLG(isLastState, curState, mLastLandingState, 8);
                }
                break;
            case 170:
                if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
                } else {
                    // The comparison uses the raw value, before 7609 and 7610 are mapped to 0 and
                    // 9 below.
                    if (isNeedToSendAlreadySetNlg(curState, mCameraSettings.getAntiFogLevel(), processParam)) {
                        sendResultWithNLG(true, curState, mLastLandingState, 2);
                    } else {
                        if (processParam == -2000) {
                            sendResultWithNLG(true, curState, mLastLandingState, 6);
                        } else {
                            if (processParam == 7609) {
                                processParam = 0;
                            } else if (processParam == 7610) {
                                processParam = 9;
                            }
                            // Reached only for values that are not -1000 or -2000. No range check
                            // is made after the 7609/7610 mapping.
                            mCameraSettings.setAntiFogLevel(processParam);
                            updateAntiFogUI();
                            sendResultWithNLG(true, curState, mLastLandingState, 100);
                        }
                    }
                }
                break;
            case 185:
                // Resolved once, then cached for later picture size requests. State 220 shares
                // this field for video size.
                if (mCommonSizeCameraFacing == -1) {
                    mCommonSizeCameraFacing = getCommonPictureSizeCameraFacing();
                }
                setPictureSize(isLastState, curState, processParam);
                break;
            case 220:
                if (mCommonSizeCameraFacing == -1) {
                    mCommonSizeCameraFacing = getCommonVideoSizeCameraFacing();
                }
                setVideoSize(isLastState, curState, processParam);
                break;
            case 189:
            case 229:
            case 230: {
                ZoomSliderMenu zoomSlider = (ZoomSliderMenu) mCameraContext.getMenuManager().getMenu(18);
                // On a non-final state, -1000 on 189 succeeds silently without opening the zoom
                // menu.
                if (processParam == -1000 && curState == 189) {
                    if (isLastState == true) {
                        mCameraContext.getMenuManager().showMenu(18, false);

                        if (zoomSlider != null) {
                            zoomSlider.setPressed(true);
                            zoomSlider.setZoomValueChangeListener(mCameraContext);
                        }
                        sendResultWithNLG(true, curState, mLastLandingState, 1);
                    } else {
                        sendResult(true);
                    }
                    break;
                }
                if (processParam == -2000) {
                    // -2000 still opens the zoom slider before reporting NLG 6 with false.
                    mCameraContext.getMenuManager().showMenu(18, false);

                    if (zoomSlider != null) {
                        zoomSlider.setPressed(true);
                        zoomSlider.setZoomValueChangeListener(mCameraContext);
                    }
                    sendResultWithNLG(false, curState, mLastLandingState, 6);
                    break;
                }
                if (zoomSlider != null) {
                    // The cast truncates, so a zoom rate of 2.7 is compared as 2.
                    int curZoomRate = (int) zoomSlider.getZoomRate(mCameraSettings.getZoomValue());
                    int maxZoomRate;
                    if (processParam == -1000) {
                        if (curState == 229) {
                            // Step up by one, capped at the maximum rate. For example, current 10
                            // with max 10 stays 10.
                            processParam = curZoomRate + 1;
                            maxZoomRate = (int) zoomSlider.getZoomRate(zoomSlider.getMaxZoomLevel());
                            if (processParam > maxZoomRate) {
                                processParam = curZoomRate;
                            }
                        } else if (curState == 230) {
                            // Step down by one with a floor of 1. For example, current 1 stays 1.
                            processParam = curZoomRate - 1;
                            if (processParam < 1) {
                                processParam = 1;
                            }
                        }
                    }
                    if (isLastState == true) {
                        if (!isNeedToSendAlreadySetNlg(curState, curZoomRate, processParam)) {
                            int tmpZoomValue = zoomSlider.getZoomValue(processParam);
                            // -1 means the rate has no matching zoom value. NLG 6 is reported with
                            // false and nothing is written.
                            if (tmpZoomValue == -1) {
                                sendResultWithNLG(false, curState, mLastLandingState, 6);
                                break;
                            }
                            mCameraSettings.setZoomValue(tmpZoomValue);
                            zoomSlider.setZoomValue(tmpZoomValue);
                            zoomSlider.setPressed(true);
                            zoomSlider.setZoomValueChangeListener(mCameraContext);

                            sendResultWithNLG(true, curState, mLastLandingState, 100);
                        }
                        if (!zoomSlider.isActive() && isLastState) {
                            mCameraContext.getMenuManager().showMenu(18, false);
                        }
                    } else {
                        // On a non-final state, the value is written without the already-set check
                        // or NLG.
                        int tmpZoomValue = zoomSlider.getZoomValue(processParam);
                        if (tmpZoomValue == -1) {
                            sendResultWithNLG(false, curState, mLastLandingState, 6);
                            break;
                        }
                        mCameraSettings.setZoomValue(tmpZoomValue);
                        zoomSlider.setZoomValue(tmpZoomValue);
                        sendResult(true);
                    }
                }
                break;
            }
            case 210:
                // Command ids 7714 to 7719 are converted to menu ids before the 0 to 7 range
                // check.
                if (processParam < 7720 && processParam > 7713) {
                    processParam = CommandIdMap.getMenuIDByCommandID(processParam);
                }
                // Any value outside 0 to 7, other than -1000, is treated as -2000.
                if (processParam != -1000 && (processParam > 7 || processParam < 0)) {
                    processParam = -2000;
                }
                if (isLastState) {
                    if (processParam == -1000) {
                        sendResultWithNLG(true, curState, RulePathState.getName(205), 1);
                    } else if (processParam == -2000) {
                        sendResultWithNLG(true, curState, RulePathState.getName(205), 6);
                    } else {
                        if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getOutfocusLevel(), processParam)) {
                            mCameraSettings.setOutfocusLevel(processParam);
                            sendResultWithNLG(true, curState, RulePathState.getName(205), 100);
                        }
                    }
                } else {
                    if (processParam == -2000) {
                        sendResultWithNLG(false, curState, RulePathState.getName(205), 6);
                    } else {
                        // On a non-final state, the level is written with no already-set check and
                        // the result is silent.
                        if (processParam != -1000) {
                            mCameraSettings.setOutfocusLevel(processParam);
                        }
                        sendResult(true);
                    }
                }
                break;
            case 241:
                // Same handling as state 210, but reported against state 238.
                if (processParam < 7720 && processParam > 7713) {
                    processParam = CommandIdMap.getMenuIDByCommandID(processParam);
                }
                if (processParam != -1000 && (processParam > 7 || processParam < 0)) {
                    processParam = -2000;
                }
                if (isLastState) {
                    if (processParam == -1000) {
                        sendResultWithNLG(true, curState, RulePathState.getName(238), 1);
                    } else if (processParam == -2000) {
                        sendResultWithNLG(true, curState, RulePathState.getName(238), 6);
                    } else {
                        if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getOutfocusLevel(), processParam)) {
                            mCameraSettings.setOutfocusLevel(processParam);
                            sendResultWithNLG(true, curState, RulePathState.getName(238), 100);
                        }
                    }
                } else {
                    if (processParam == -2000) {
                        sendResultWithNLG(false, curState, RulePathState.getName(238), 6);
                    } else {
                        if (processParam != -1000) {
                            mCameraSettings.setOutfocusLevel(processParam);
                        }
                        sendResult(true);
                    }
                }
                break;
            case 245:
                // Acts only on the front facing with lens change support. Otherwise this case
                // sends no result.
                if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        if (processParam == -2000) {
                            requestNLG(curState, 6);
                            break;
                        }
                        // Mode 3 with request 1, or mode 5 with request 0, calls for a switch, and
                        // -1000 always switches. Other combinations leave the lens unchanged but
                        // still report.
                        if ((mCameraSettings.getFrontDualCameraMode() == 3 && processParam == 1)
                                || (mCameraSettings.getFrontDualCameraMode() == 5 && processParam == 0)
                                || processParam == -1000) {
                            mCameraContext.onFrontCameraLensChange();
                        }
                        if (isLastState) {
                            sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                        } else {
                            // On a non-final state, no result is sent here and the flag marks it
                            // as pending.
                            mIsWaitCommandResult = true;
                        }
                    }
                }
                break;
            default:
                Log.v("CameraExecutorManager", "default: id : " + curState);
                break;
        }
    }

}
