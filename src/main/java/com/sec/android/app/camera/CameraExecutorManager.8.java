package com.sec.android.app.camera;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.android.app.camera.executor.RulePathState;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.menu.ModeListMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;

import java.lang.ref.WeakReference;

/**
 * Runs Welnetix state requests on the main thread and replies to BixbyApi with a result and an
 * optional NLG id. mLastNlgErrorType is reset for each request; every reply names a landing state.
 */
public class CameraExecutorManager implements CameraSettings.CameraSettingChangedListener {

    private Context mContext;
    private Camera mCameraContext;

    ModeListMenu mFrontCameraMenu = null;
    ModeListMenu mBackCameraMenu = null;

    public static interface ExecutorCommandListener{
        public void onExecutorCommand(int type);
    }

    /**
     * Landing state reported with NLG replies. Each size setter assigns it first, so even its
     * early rejections name the right screen.
     */
    private String mLastLandingState;
    private BixbyApi mWelnetixApi = null;
    private ExecutorHandler mMainHandler = new ExecutorHandler(this);

    /**
     * Once this is set, the build-command path does not reply straight away; the reply is sent
     * when the command result arrives.
     */
    private boolean mIsWaitCommandResult = false;
    /**
     * Set on the first type-72 capture, which starts the timer. The next takePicture call takes
     * the normal capture path and clears it.
     */
    private boolean mIsWheelTimerCallForced = false;

    private DimController mMenuDimController;
    private CameraSettings mCameraSettings;

    private State mCurrentRequestState = new State();

    private int mLastNlgErrorType = 0;
    /**
     * 0 selects back-camera sizes and 1 front-camera sizes. At the initial -1, the size setters
     * skip the support check altogether.
     */
    private int mCommonSizeCameraFacing = -1;

    /**
     * Holds the manager weakly so queued or delayed messages do not keep it alive. Messages that
     * arrive after it is collected are dropped.
     */
    private static class ExecutorHandler extends Handler {
        private final WeakReference<CameraExecutorManager> mManger;

        public ExecutorHandler(CameraExecutorManager manager) {
            mManger = new WeakReference<CameraExecutorManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v("CameraExecutorManager", "handleMessage msg : " + msg.what);
            CameraExecutorManager manager = mManger.get();
            if (manager != null) {
                switch (msg.what) {
                    case 1:
                        // For message 1, obj must be a State; arg1 is the main parameter and arg2
                        // the second one.
                        State state = (State) msg.obj;
                        int processState = RulePathState.getStateIDbyName(state.getStateId());
                        int processParam = msg.arg1;
                        int secondProcessParam = msg.arg2;
                        int requestGroupType = RulePathState.checkGroupTypeStateByStateId(processState);

                        Log.v("CameraExecutorManager", "handleMessage processState : " + processState
                                + ", processParam : " + processParam);

                        // Cleared before each request. The shortcut-menu callbacks only report
                        // success while it is still 0.
                        manager.mLastNlgErrorType = 0;
                        int dimKey = RulePathState.getDimKeyOfStateID(processState);
                        // A disabled setting ends the request with NLG 8, with no handler run.
                        // When the state has no NLG landing state of its own, the last stored
                        // landing state is used.
                        if (dimKey != -1
                                && !manager.needToIgnoreDim(processState, processParam)
                                && manager.mMenuDimController.isSettingDisalbed(dimKey)) {
                            int nlgLandingStateId = RulePathState.getNlgLandingStateID(processState);
                            if (nlgLandingStateId == -1) {
                                manager.sendResultWithNLG(state.isLastState(), processState,
                                        manager.mLastLandingState, 8);
                            } else {
                                manager.sendResultWithNLG(state.isLastState(), processState,
                                        RulePathState.getName(nlgLandingStateId), 8);
                            }
                            break;
                        }

                        switch (requestGroupType) {
                            case 3:
                                manager.processStateTypeChangeSettingBySingleValue
                                        (processState, state.isLastState());
                                break;

                            case 5:
                                manager.processStateTypeChangeSettingByMultiValue
                                        (processState, processParam, state.isLastState());
                                break;

                            case 1:
                            case 2:
                            case 10:
                                manager.processStateByBuildCommand(processParam);
                                // Capture paths set mIsWaitCommandResult, so success is not
                                // reported before the capture finishes.
                                if (!manager.mIsWaitCommandResult) {
                                    manager.sendResult(true);
                                }
                                break;

                            case 6:
                                manager.processStateTypeShowMenu
                                        (processState, processParam, state.isLastState());
                                break;

                            case 7:
                                manager.processStateTypeLaunchToOtherApp
                                        (processState, processParam, state.isLastState());
                                break;

                            case 8:
                                manager.processStateTypeActionCapture
                                        (processState, processParam, state.isLastState());
                                break;

                            case 11:
                                manager.processStateTypeInstallShortCut(processState,
                                        processParam, secondProcessParam);
                                break;

                            default:
                                Log.v("CameraExecutorManager", "default case : nothing to do");
                                break;
                        }
                        break;
                    case 2:
                        // Delayed retry posted by takePicture while engine parameters are still
                        // changing; it replays the stored request.
                        manager.processState(manager.mCurrentRequestState);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * NLG ids: 1 for the -1000 parameter, 6 for an unsupported size, 2 when the size is already
     * set, 100 otherwise. Only 100 and 2 write the resolution.
     */
    private void setPictureSize(boolean isLastState, int processState, int processParam) {
        Log.v("CameraExecutorManager", "setPictureSize: processParam : " + processParam
                + " facing :" + mCommonSizeCameraFacing);
        mLastLandingState = RulePathState.getName(184);

        if (mCameraSettings.isKeyboardCoverCamera()) {
            sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
            return;
        }

        boolean isShowSpinnerMenu = true;
        boolean isSuccess = false;
        int requestNlgId = 100;

        if (processParam == -1000) {
            requestNlgId = 1;
        } else if (mCommonSizeCameraFacing == 0
                && !CameraResolution.isSupportedBackCameraResolutionFeature(processParam)) {

            requestNlgId = 6;
        } else if (mCommonSizeCameraFacing == 1){
            // With front dual mode 5, the size is checked against the front sub camera.
            if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE
                    && mCameraSettings.getFrontDualCameraMode() == 5) {
                if (!CameraResolution.isSupportedFrontSubCameraResolutionFeature(processParam)) {
                    requestNlgId = 6;
                }
            } else {
                if (!CameraResolution.isSupportedFrontCameraResolutionFeature(processParam)) {
                    requestNlgId = 6;
                }
            }
        }

        if (requestNlgId == 100) {
            isSuccess = true;
            if (!isLastState) {
                isShowSpinnerMenu = false;
            }

            // The value is written again even when unchanged; only the NLG id changes to 2.
            if (mCameraSettings.getCameraResolution(mCommonSizeCameraFacing) == processParam) {
                requestNlgId = 2;
            }
            mCameraSettings.setCameraResolution(mCommonSizeCameraFacing, processParam);
        }

        // Front skips command 4 after a success that is not the last state. Back always issues
        // command 3.
        if (mCommonSizeCameraFacing == 1) {
            if (isShowSpinnerMenu) {
                handleExecutorCommand(4);
            }
        } else {
            handleExecutorCommand(3);
        }

        // A last state always replies through sendResultWithNLG, even on failure. Earlier states
        // request NLG only on failure.
        if (isLastState) {
            sendResultWithNLG(true, processState, mLastLandingState, requestNlgId);
        } else {
            if (!isSuccess) {
                requestNLG(processState, requestNlgId);
            }
            sendResult(isSuccess);
        }
    }

    /**
     * Same flow as setPictureSize, with no spinner or front sub camera handling.
     */
    private void setVideoSize(boolean isLastState, int processState, int processParam) {
        Log.v("CameraExecutorManager", "setVideoSize: processParam : " + processParam + " facing :" + mCommonSizeCameraFacing);
        mLastLandingState = RulePathState.getName(219);

        if (mCameraSettings.isKeyboardCoverCamera()) {
            sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
            return;
        }

        boolean isSuccess = false;
        int requestNlgId = 100;

        if (processParam == -1000) {
            requestNlgId = 1;
        } else if (mCommonSizeCameraFacing == 0
                && !CameraResolution.isSupportedBackCamcorderResolutionFeature(processParam)) {
            // Fall back to resolution 47 when 52 is not supported
            if (processParam == 52
                    && CameraResolution.isSupportedBackCamcorderResolutionFeature(47)) {
                processParam = 47;
            } else {
                requestNlgId = 6;
            }
        } else if (mCommonSizeCameraFacing == 1
                && !CameraResolution.isSupportedFrontCamcorderResolutionFeature(processParam)) {
            if (processParam == 52
                    && CameraResolution.isSupportedFrontCamcorderResolutionFeature(47)) {
                processParam = 47;
            } else {
                requestNlgId = 6;
            }
        }

        if (requestNlgId == 100) {
            isSuccess = true;
            // Compares after any 52-to-47 substitution, so a current value of 47 gives NLG 2.
            if (mCameraSettings.getCamcorderResolution(mCommonSizeCameraFacing) == processParam) {
                requestNlgId = 2;
            }
            mCameraSettings.setCamcorderResolution(mCommonSizeCameraFacing, processParam);
        }

        if (mCommonSizeCameraFacing == 1) {
            handleExecutorCommand(6);
        } else {
            handleExecutorCommand(5);
        }

        if (isLastState) {
            sendResultWithNLG(true, processState, mLastLandingState, requestNlgId);
        } else {
            if (!isSuccess) {
                requestNLG(processState, requestNlgId);
            }
            sendResult(isSuccess);
        }
    }

    private void showModeShortcutMenu(int processState){
        Log.v("CameraExecutorManager", "showModeShortcutMenu");

        if (mCameraSettings.getCameraFacing() == 1) {
            mFrontCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(100);
            // The listener reads mCurrentRequestState rather than processState because it runs
            // after this call returns.
            mFrontCameraMenu.setOnShowAnimationListener(
                    new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mFrontCameraMenu.showModeShortcutMenu();
                            if (mLastNlgErrorType == 0) {
                                sendResultWithNLG(true,
                                        RulePathState.getStateIDbyName(mCurrentRequestState.getStateId()),
                                        mCurrentRequestState.getStateId(), 100);
                            }
                        }
                    });
            // If the menu is already showing, the show animation may not run again, so the
            // shortcut menu is opened directly here.
            if (isShootingModeMenuActive()) {
                mFrontCameraMenu.showModeShortcutMenu();
                if (mLastNlgErrorType == 0) {
                    sendResultWithNLG(true, processState, RulePathState.getName(processState), 100);
                }
            }
        } else {
            mBackCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(2);
            mBackCameraMenu.setOnShowAnimationListener(
                    new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mBackCameraMenu.showModeShortcutMenu();
                            if (mLastNlgErrorType == 0) {
                                sendResultWithNLG(true,
                                        RulePathState.getStateIDbyName(mCurrentRequestState.getStateId()),
                                        mCurrentRequestState.getStateId(), 100);
                            }
                        }
                    });
            if (isShootingModeMenuActive()) {
                mBackCameraMenu.showModeShortcutMenu();
                if (mLastNlgErrorType == 0) {
                    sendResultWithNLG(true, processState, RulePathState.getName(processState), 100);
                }
            }
        }
    }

    /**
     * Returns true only when camera key events were dispatched. A deferred retry or a started
     * timer returns false.
     */
    private boolean takePicture(int shootingModeId) {
        boolean isCaptureRequested = false;
        boolean isChangeParametersRequested = mCameraContext.getEngine().isChangeParametersRequested();

        if (isChangeParametersRequested) {
            // Retry once the pending parameter change has been applied
            mMainHandler.sendEmptyMessageDelayed(2, 300L);
            return isCaptureRequested;
        }

        // The first type-72 request only starts the capture timer. The Welnetix timeout is extended
        // to 22000 ms so the session outlasts the countdown.
        if (shootingModeId == 72 && !mIsWheelTimerCallForced) {
            mIsWaitCommandResult = true;
            mIsWheelTimerCallForced = true;
            mCameraContext.getEngine().handleTimer(CameraContext.CaptureMethod.WELNETIX_COMMAND);
            if (mWelnetixApi != null) {
                mWelnetixApi.extendTimeout(22000);
            }

        } else {
            mIsWheelTimerCallForced = false;
            setWelnetixTouchable();
            setWelnetixCapturing(true);
            mIsWaitCommandResult = true;

            // The effect menu is closed before the key press so the press is taken as a capture.
            if (isEffectMenuActive()) {
                hideEffectMenuActive();
            }

            // Down then up, as a physical camera key would send, between the capturing flags.
            mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
            mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);

            setWelnetixCapturing(false);
            isCaptureRequested = true;
        }
        return isCaptureRequested;
    }

    /**
     * Both methods send local broadcasts so listeners inside the app refresh their UI.
     */
    private void updateAntiFogUI(){
        Intent i = new Intent("camera.action.ANTI_FOG_UI_UPDATED");
        CameraLocalBroadcastManager.send(mContext, i);
    }

    private void updateBeautyUI(){
        Intent i = new Intent("camera.action.BEAUTY_UI_UPDATED");
        CameraLocalBroadcastManager.send(mContext, i);
    }
}
