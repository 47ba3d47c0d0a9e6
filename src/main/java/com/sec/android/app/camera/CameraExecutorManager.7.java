package com.sec.android.app.camera;

import android.util.Log;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.android.app.camera.executor.NlgIdMap;
import com.sec.android.app.camera.executor.RulePathState;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.menu.EffectFilterListMenu;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * Bridges camera settings and Welnetix rules: it runs incoming rule states, answers each with a
 * success or failure result, and asks Welnetix for spoken feedback (NLG) built from screen and result
 * params.
 */
public class CameraExecutorManager implements CameraSettings.CameraSettingChangedListener {

    private Camera mCameraContext;

    /**
     * State id that every NLG request is built from; requestNLG reads it, so set it before calling
     * requestNLG.
     */
    private String mLastLandingState;
    private BixbyApi mWelnetixApi = null;
    private boolean mIsWaitCommandResult = false;
    private boolean mIsSwitchedCameraForced = false;
    private boolean mIsWheelTimerCallForced = false;
    /**
     * Starts as an empty State, so isLastState() and getStateId() can be called before any state
     * arrives.
     */
    private State mCurrentRequestState = new State();
    private int mLastNlgErrorType = 0;
    /**
     * -1 means no facing is recorded; sendResult resets all three to -1 after the last state or
     * any failure.
     */
    private int mCommonTimerCameraFacing = -1;
    private int mCommonSizeCameraFacing = -1;
    private int mCommonHDRCameraFacing = -1;
    private int mCurrentShooTingSelect = 0;
    /**
     * Result params collected across one rule; sent with every NLG request until sendResult clears
     * them.
     */
    private HashSet<NlgIdMap.ResultParam> mResultParam = new HashSet<>();
    private CameraSettings mCameraSettings;

    /**
     * mWelnetixApi must be non-null here; it is dereferenced without a check.
     */
    private void registerInterimStateListener() {
        BixbyApi.InterimStateListener cameraInterimStateListener = new BixbyApi.InterimStateListener() {
            @Override
            public boolean onParamFillingReceived(ParamFilling paramFilling) {
                Log.v("CameraExecutorManager", "onParamFillingReceived");
                // Always accepts param filling; nothing is done with the data.
                return true;
            }

            @Override
            public void onRuleCanceled(String ruleId) {
                Log.v("CameraExecutorManager", "onRuleCanceled");

                clearSettingLandingState();
            }
            @Override
            public ScreenStateInfo onScreenStatesRequested() {
                Log.v("CameraExecutorManager", "onScreenStatesRequested");
                ScreenStateInfo screenStateInfo = null;
                // Returns null rather than an empty ScreenStateInfo when no mode is supported.
                LinkedHashSet<String> str = getSupportedModeSetInCurrentState();
                if (str != null && !str.isEmpty()) {
                    screenStateInfo = new ScreenStateInfo(str);
                }
                return screenStateInfo;
            }

            @Override
            public void onStateReceived(State state) {
                Log.v("CameraExecutorManager", "onStateReceived");
                processState(state);
            }
        };
        mWelnetixApi.setInterimStateListener(cameraInterimStateListener);
    }
    /**
     * Maps a group (from the state id) and an error type to NLG screen params, then requests NLG.
     * Error type 100 is the non-error branch in most groups; types a group does not list add no
     * params.
     */
    private void requestNLG(int requestStateId, int errorType) {
        Log.v("CameraExecutorManager", "requestNLG, requestId = " + requestStateId + ", type = " + errorType +
                ", mLastLandingState = " + mLastLandingState);
        // Stored before any early return, so it is set even for an unknown group.
        mLastNlgErrorType = errorType;
        NlgRequestInfo nlgRequestInfo = new NlgRequestInfo(mLastLandingState);
        ArrayList<NlgIdMap.ScreenParam> screenParams = new ArrayList<>();

        // Types 1 and 6 make the app visible and touchable first, whatever the group turns out to
        // be.
        switch (errorType) {
            case 1:
            case 6:
                setWelnetixTouchable();
                break;
            default:
                break;
        }

        switch (NlgIdMap.checkGroupTypeStateByStateId(requestStateId)) {
            case 1:
                // Both params depend on facing; facing 1 gets the 8/11 pair.
                if (errorType == 4) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        screenParams.add(NlgIdMap.get(8));
                        screenParams.add(NlgIdMap.get(11));
                    } else {
                        screenParams.add(NlgIdMap.get(9));
                        screenParams.add(NlgIdMap.get(10));
                    }
                } else if (errorType == 1) {
                    if (mCurrentRequestState.isLastState()) {
                        screenParams.add(NlgIdMap.get(2));
                    } else {
                        screenParams.add(NlgIdMap.get(15));
                    }
                } else if (errorType == 3) {
                    screenParams.add(NlgIdMap.get(5));
                } else if (errorType == 5) {
                    screenParams.add(NlgIdMap.get(4));
                } else if (errorType == 6) {
                    screenParams.add(NlgIdMap.get(13));
                } else if (errorType == 2) {
                    // A forced camera switch uses the same params as type 100 below; keep the two
                    // blocks in step. Note state 10 with facing 1 gives 9/11 here, not the 8/11 of
                    // type 4.
                    if (mIsSwitchedCameraForced) {
                        if (10 == requestStateId) {
                            if (mCameraSettings.getCameraFacing() == 1) {
                                screenParams.add(NlgIdMap.get(9));
                                screenParams.add(NlgIdMap.get(11));
                            } else {
                                screenParams.add(NlgIdMap.get(8));
                                screenParams.add(NlgIdMap.get(10));
                            }
                        } else if (11 == requestStateId) {
                            if (!isLongPressCaptureMode(mCameraSettings.getSettingValue(1))) {
                                screenParams.add(NlgIdMap.get(48));
                            } else {
                                screenParams.add(NlgIdMap.get(49));
                            }
                        } else {
                            screenParams.add(NlgIdMap.get(12));
                        }
                    } else {
                        screenParams.add(NlgIdMap.get(6));
                    }
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(3));
                } else if (errorType == 100) {
                    if (10 == requestStateId) {
                        if (mCameraSettings.getCameraFacing() == 1) {
                            screenParams.add(NlgIdMap.get(9));
                            screenParams.add(NlgIdMap.get(11));
                        } else {
                            screenParams.add(NlgIdMap.get(8));
                            screenParams.add(NlgIdMap.get(10));
                        }
                    } else if (11 == requestStateId) {
                        if (!isLongPressCaptureMode(mCameraSettings.getSettingValue(1))) {
                            screenParams.add(NlgIdMap.get(48));
                        } else {
                            screenParams.add(NlgIdMap.get(49));
                        }
                    } else {
                        screenParams.add(NlgIdMap.get(12));
                    }
                }
                break;
            // The lookup may return null; then nothing is added and the empty-params path runs.
            case 2: {
                NlgIdMap.ScreenParam param =
                        NlgIdMap.getNlgScreenParamByParamName(
                                RulePathState.getName(requestStateId), errorType);
                if (param != null) {
                    screenParams.add(param);
                }
                break;
            }
            case 3:
                if (errorType == 2) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        screenParams.add(NlgIdMap.get(35));
                        screenParams.add(NlgIdMap.get(37));
                    } else {
                        screenParams.add(NlgIdMap.get(36));
                        screenParams.add(NlgIdMap.get(40));
                    }
                } else if (errorType == 100) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        screenParams.add(NlgIdMap.get(35));
                        screenParams.add(NlgIdMap.get(38));
                    } else {
                        screenParams.add(NlgIdMap.get(36));
                        screenParams.add(NlgIdMap.get(39));
                    }
                }
                break;
            case 4:
                if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(3));
                } else if (errorType == 7) {
                    screenParams.add(NlgIdMap.get(15));
                } else if (errorType == 12) {
                    screenParams.add(NlgIdMap.get(59));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(14));
                }
                break;
            // Returns early: result params are not sent, the landing state is not cleared, and
            // mWelnetixApi is not null-checked, unlike the common path below.
            case 5:
                // Request without screen params and wait for the command result
                mWelnetixApi.requestNlg(nlgRequestInfo, BixbyApi.NlgParamMode.MULTIPLE);
                mIsWaitCommandResult = true;
                return;
            case 6:
                // State ids 226 and 227 are matched before the error type, so for them only types
                // 3 and 100 add a param; 1, 6 and 2 are never reached.
                if (requestStateId == 226) {
                    if (errorType == 3) {
                        screenParams.add(NlgIdMap.get(85));
                    } else if (errorType == 100) {
                        screenParams.add(NlgIdMap.get(84));
                    }
                } else if (requestStateId == 227) {
                    if (errorType == 3) {
                        screenParams.add(NlgIdMap.get(87));
                    } else if (errorType == 100) {
                        screenParams.add(NlgIdMap.get(86));
                    }
                } else if (errorType == 1) {
                    screenParams.add(NlgIdMap.get(18));
                } else if (errorType == 6) {
                    screenParams.add(NlgIdMap.get(19));
                } else if (errorType == 2) {
                    screenParams.add(NlgIdMap.get(20));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(21));
                }
                break;
            case 7:
                if (errorType == 7) {
                    screenParams.add(NlgIdMap.get(15));
                } else if (errorType == 6) {
                    screenParams.add(NlgIdMap.get(19));
                } else if (errorType == 9) {
                    screenParams.add(NlgIdMap.get(22));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(23));
                }
                break;
            case 8:
                if (errorType == 1) {
                    screenParams.add(NlgIdMap.get(26));
                } else if (errorType == 6) {
                    screenParams.add(NlgIdMap.get(27));
                } else if (errorType == 2) {
                    screenParams.add(NlgIdMap.get(28));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(30));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(29));
                }
                break;
            case 9:
                if (errorType == 1) {
                    screenParams.add(NlgIdMap.get(31));
                } else if (errorType == 6) {
                    screenParams.add(NlgIdMap.get(32));
                } else if (errorType == 2) {
                    screenParams.add(NlgIdMap.get(33));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(47));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(34));
                }
                break;
            case 10:
                if (errorType == 1) {
                    screenParams.add(NlgIdMap.get(42));
                } else if (errorType == 6) {
                    screenParams.add(NlgIdMap.get(43));
                } else if (errorType == 2) {
                    screenParams.add(NlgIdMap.get(44));
                } else if (errorType == 10) {
                    screenParams.add(NlgIdMap.get(46));
                } else if (errorType == 11) {
                    screenParams.add(NlgIdMap.get(25));
                } else if (errorType == 100) {
                    // Within group 10, only state 138 gets param 45 for type 100.
                    if (requestStateId == 138) {
                        screenParams.add(NlgIdMap.get(45));
                    } else {
                        screenParams.add(NlgIdMap.get(24));
                    }
                }
                break;
            case 11:
                if (errorType == 3) {
                    screenParams.add(NlgIdMap.get(41));
                } else {
                    NlgIdMap.ScreenParam nameParam =
                            NlgIdMap.getNlgScreenParamByParamName(
                                    RulePathState.getName(requestStateId), errorType);
                    if (nameParam != null) {
                        screenParams.add(nameParam);
                    }
                }
                break;
            case 12: {
                NlgIdMap.ScreenParam cmdParam = NlgIdMap.getNlgScreenParamWithSetting(requestStateId, errorType);
                if (cmdParam != null) {
                    screenParams.add(cmdParam);
                }
                break;
            }
            case 13:
                // A shooting-select param is always added first, so this group never ends with an
                // empty list.
                if (mCurrentShooTingSelect == 1) {
                    screenParams.add(NlgIdMap.get(67));
                } else {
                    screenParams.add(NlgIdMap.get(66));
                }

                if (errorType == 12) {
                    screenParams.add(NlgIdMap.get(59));
                } else if (errorType == 7) {
                    screenParams.add(NlgIdMap.get(15));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(14));
                }
                break;
            case 14:
                if (errorType == 2) {
                    screenParams.add(NlgIdMap.get(50));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(52));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(51));
                }
                break;
            case 15:
                if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(53));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(54));
                }
                break;
            case 16:
                if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(55));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(56));
                }
                break;
            case 17:
                if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(57));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(58));
                }
                break;
            case 18:
                if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(60));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(61));
                }
                break;
            case 19:
                if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(62));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(63));
                }
                break;
            case 20:
                if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(64));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(65));
                }
                break;
            case 21:
                if (errorType == 1) {
                    screenParams.add(NlgIdMap.get(73));
                } else if (errorType == 6) {
                    screenParams.add(NlgIdMap.get(72));
                } else if (errorType == 2) {
                    screenParams.add(NlgIdMap.get(70));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(71));
                }
                break;
            case 22:
                if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(75));
                } else if (errorType == 1) {
                    screenParams.add(NlgIdMap.get(76));
                } else if (errorType == 6) {
                    screenParams.add(NlgIdMap.get(77));
                } else if (errorType == 5) {
                    screenParams.add(NlgIdMap.get(4));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(74));
                }
                break;
            case 23:
                if (errorType == 1) {
                    screenParams.add(NlgIdMap.get(81));
                } else if (errorType == 6) {
                    screenParams.add(NlgIdMap.get(80));
                } else if (errorType == 2) {
                    screenParams.add(NlgIdMap.get(78));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(82));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(79));
                }
                break;
            case 24:
                if (errorType == 1) {
                    screenParams.add(NlgIdMap.get(90));
                } else if (errorType == 2) {
                    screenParams.add(NlgIdMap.get(88));
                } else if (errorType == 8) {
                    screenParams.add(NlgIdMap.get(91));
                } else if (errorType == 100) {
                    screenParams.add(NlgIdMap.get(89));
                }
                break;
            // Unknown group: no NLG and mIsWaitCommandResult is left unchanged.
            default:
                Log.v("CameraExecutorManager", "return. unknown nlg type");
                return;
        }

        // Params go into the request and into one log string. With two screen params the log reads
        // "id.p1.a1.v1.id.p2.a2.v2.", each field followed by a dot.
        if (!screenParams.isEmpty()) {
            StringBuilder param = new StringBuilder();
            String con = ".";

            for (NlgIdMap.ScreenParam sParam : screenParams) {
                nlgRequestInfo.addScreenParam(sParam.paramName, sParam.attrName, sParam.attrValue);
                param.append(nlgRequestInfo.getRequestStateId())
                        .append(con)
                        .append(sParam.paramName)
                        .append(con)
                        .append(sParam.attrName)
                        .append(con)
                        .append(sParam.attrValue)
                        .append(con);
            }

            StringBuilder resultParamStr = new StringBuilder();
            if (!mResultParam.isEmpty()) {

                for (NlgIdMap.ResultParam rParam : mResultParam) {
                    // Result params with a null or empty value are neither sent nor logged.
                    if (rParam.value == null || rParam.value.equals("")) {
                        continue;
                    }

                    nlgRequestInfo.addResultParam(rParam.paramName, rParam.value);
                    resultParamStr.append(nlgRequestInfo.getRequestStateId())
                            .append(con)
                            .append(rParam.paramName)
                            .append(con)
                            .append(rParam.value)
                            .append(con);
                }
                Log.v("CameraExecutorManager", "MSG  (" + mLastNlgErrorType + " ) : " + param + " , ResultParam : " + resultParamStr);
            } else {
                Log.v("CameraExecutorManager", "MSG  (" + mLastNlgErrorType + " ) : " + param);
            }

            // The wait flag is set even when there is no Welnetix API to send to.
            if (mWelnetixApi != null) {
                mWelnetixApi.requestNlg(nlgRequestInfo, BixbyApi.NlgParamMode.MULTIPLE);
            }
            mIsWaitCommandResult = true;
            // The landing state is cleared only after a request with params has been built.
            clearSettingLandingState();
        } else {
            // No NLG is requested, yet the manager still waits for the command result.
            Log.v("CameraExecutorManager", "return. paramSet is empty");
            mIsWaitCommandResult = true;
        }
    }

    /**
     * Synchronized because results can arrive from different callbacks. Without a Welnetix API it
     * returns before any flag is reset.
     */
    private synchronized void sendResult(boolean successed) {
        Log.v("CameraExecutorManager", "manager.sendResult, success : " + successed);
        if (mWelnetixApi == null) {
            return;
        }

        BixbyApi.ResponseResults results = BixbyApi.ResponseResults.STATE_FAILURE;
        if (successed) {

            // Only a successful landing state becomes the new landing state.
            if (mCurrentRequestState.isLandingState()) {
                mLastLandingState = mCurrentRequestState.getStateId();
            }

            results = BixbyApi.ResponseResults.STATE_SUCCESS;

        }

        mLastNlgErrorType = 0;
        // initialize all
        mIsSwitchedCameraForced = false;
        mIsWaitCommandResult = false;
        mIsWheelTimerCallForced = false;
        // The exit state is logged and the response sent only while a rule is running; the flags
        // above are reset either way.
        if (mWelnetixApi.isRuleRunning()) {
            mWelnetixApi.logExitState(mCurrentRequestState.getStateId());
            mWelnetixApi.sendResponse(results);
        }

        // The last state or any failure ends the rule: landing state, result params and stored
        // facings all reset.
        if (mCurrentRequestState.isLastState() || results == BixbyApi.ResponseResults.STATE_FAILURE) {
            initLastLandingState();
            mResultParam.clear();
            mCommonTimerCameraFacing = -1;
            mCommonSizeCameraFacing = -1;
            mCommonHDRCameraFacing = -1;
        }
    }

    /**
     * Order matters: requestNLG reads mLastLandingState, mLastNlgErrorType-related flags and
     * mResultParam, all of which sendResult may reset or clear. sendResult may also replace
     * mLastLandingState afterwards.
     */
    private void sendResultWithNLG(boolean successed, int requestNlgState, String lastState, int errorType) {
        mLastLandingState = lastState;
        requestNLG(requestNlgState, errorType);
        sendResult(successed);
    }

    private void setWelnetixTouchable() {
        if (mWelnetixApi != null) {
            Log.v("CameraExecutorManager", "setWelnetixTouchable");
            mWelnetixApi.setAppVisible(true);
            mWelnetixApi.setAppTouchable(true);
        }
    }

    /**
     * Applies a filter effect from a rule. -1000 and -2000 are inputs that map to NLG types 1 and
     * 6; the same effect as the current one maps to 2; any other value is applied and maps to 100.
     */
    private void setEffect(boolean isFinalState, int requestID, int effectType) {
        Log.v("CameraExecutorManager", "setEffect: processParam : " + effectType);

        // Request 69 selects category 7801; every other request selects 7800.
        int effectCategory = 7800;
        if (requestID == 69) {
            effectCategory = 7801;
        }
        mCameraSettings.setEffectCategory(effectCategory);

        // Read before the change so the "already set" case and the wait check below compare
        // against the old effect.
        int currentEffectType = mCameraSettings.getCameraSingleEffect();
        int requestNlgID = 100;
        if (effectType == -1000) {
            requestNlgID = 1;
        } else if (effectType == -2000) {
            requestNlgID = 6;
        } else if (currentEffectType == effectType) {
            requestNlgID = 2;
        } else {
            // A sticker is reset before the effect is applied.
            if (mCameraSettings.isStickerMode()) {
                mCameraSettings.setStickerType(0);
                mCameraSettings.setStickerId(10000);
            }
            mCameraContext.handleEffectModeChanged(effectType);
        }

        // On a final state the result is always success, even for types 1 and 6; only the NLG
        // differs.
        if (isFinalState) {
            sendResultWithNLG(true, requestID, RulePathState.getName(requestID),
                    requestNlgID);
        } else {
            if (requestNlgID == 100) {
                // For a real change the result may be deferred until the effect change completes;
                // otherwise success is sent now.
                if (isNeedToWaitResultWhenEffectChanged(requestID, currentEffectType,
                        effectType)) {
                    mIsWaitCommandResult = true;
                } else {
                    sendResult(true);
                }
            } else if (requestNlgID == 2) {
                sendResult(true);
            } else {
                // Types 1 and 6 on a non-final state fail the rule, which also resets the rule
                // data in sendResult.
                sendResultWithNLG(false, requestID, RulePathState.getName(requestID),
                        requestNlgID);
            }
        }

        // The filter menu is refreshed on every path, after the result is handled, with the
        // requested category and effect value.
        EffectFilterListMenu menu = (EffectFilterListMenu) mCameraContext.getMenuManager().getMenu(127);
        if (null != menu ) {
            menu.updateRemoveEffectButton();
            menu.updateCategoryLayout(effectCategory);
            menu.setRecentFilter(effectType);
        }
    }
}
