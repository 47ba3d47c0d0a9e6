/*
 * Base class for actions that run a queued sequence of camera states and report a JSON result
 * through a ResponseCallback. enqueueState queues the action bundle with the subclass's
 * onSequence, and setActionParams copies the head state's id and setting value into fields. run,
 * on the action thread, posts a retry message to a main-looper Handler, which checks readiness and
 * onCheckError before calling the subclass's onExecute. The subclass ends a state with makeResult,
 * which builds the JSON, records success and wakes the action thread if it is waiting.
 * sendResponse then dequeues and either answers the callback or reposts START to run the next
 * state. The collaborators given through the fluent setters must be set before run, since the
 * handler and makeResult use cameraContext, engine, actionQueue and actionThread.
 */
package com.sec.android.app.camera.executor.action.workspace;

import app.camera.settings.CommandDispatcher;
import logging.DebugLogger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.collection.MutableObjectList;

import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.executor.action.ActionIds;
import app.camera3.ActionListener;
import app.camera3.NlgError;
import app.camera3.NlgId;
import app.camera3.NlgParam;
import com.sec.android.app.camera.executor.action.ActionParamIds;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.executor.action.ActionThread;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAction implements Runnable {
    /**
     * Message codes handled by mHandler: START hands this action back to the action thread, RETRY
     * runs the readiness checks and the state, and SHUTTER_TIMER_CANCELED fails a shooting-select
     * state.
     */
    public static final int MSG_HANDLER_ACTION_STATE_START = 1;
    public static final int MSG_HANDLER_ACTION_STATE_RETRY = 2;
    public static final int MSG_HANDLER_SHUTTER_TIMER_CANCELED = 3;

    /**
     * Sentinels stored in mSettingValue: NO_PARAM when the state has no parameter or an empty
     * value, INVALID_PARAM when onParameter cannot parse the value as an integer.
     */
    protected final int NO_PARAM = -1000;
    protected final int INVALID_PARAM = -2000;
    private static final String TAG = "AbstractAction";
    /**
     * Delays in milliseconds for sendEmptyMessageDelayed: 500 for busy states, animations and the
     * next state, and 1000 while the shooting mode is still activating.
     */
    public static final long MSG_DELAY_500 = 500L;
    public static final long MSG_DELAY_1000 = 1000L;
    private final Handler mHandler;
    private final ActionIds actionId;
    /**
     * Set by setActionParams from the queue head, reset to STATE_ID_UNKNOWN when sendResponse
     * finishes, and read by the handler to choose which checks apply.
     */
    protected ActionStateIds mStateId;
    protected String mSlotValue = null;
    protected CommandId mCommandId = null;
    protected int mSettingValue = 0;
    protected HashMap<String, List<String>> actionBundle = null;
    protected ActionQueue actionQueue = null;
    protected ActionThread actionThread = null;
    protected Context context = null;
    protected CameraContext cameraContext = null;
    protected Engine engine = null;
    protected CameraSettings cameraSettings = null;
    protected ShootingActionProvider shootingActionProvider = null;
    /**
     * Filled by onNlgError on failure and joined by makeResult into resultNlgParam; both keep
     * their last values between calls.
     */
    protected String nlgParam = null;
    protected ActionListener nlgParamAttr = null;
    private int runBlockingTimeOut = 20000;
    private ResponseCallback callback = null;
    /**
     * Last JSON built by makeResult; sendResponse calls toString on it, so makeResult must have
     * run first.
     */
    private JSONArray actionResult = null;
    /**
     * Success of the latest makeResult after the already-set rule; sendResponse stops the sequence
     * when it is false.
     */
    private Boolean result = false;

    public AbstractAction(ActionIds id) {
        // Bound to the main looper, so the checks and onExecute run on the main thread while run
        // itself only posts a message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Log.d(TAG, "handleMessage : " + msg.what);
                switch (msg.what) {
                    case MSG_HANDLER_ACTION_STATE_START:
                        actionThread.executeAction(AbstractAction.this);
                        break;
                    case MSG_HANDLER_ACTION_STATE_RETRY:
                        // isExecutable either returns true, fails the action, or reposts this
                        // message, so the state is retried until the camera is ready.
                        if (isExecutable()) {
                            // These three states skip onCheckError; any other state with a nonzero
                            // code fails with that code as the NLG error id, and onExecute is not
                            // called.
                            if (mStateId != ActionStateIds.STATE_ID_SHOOTING_MODE
                                    && mStateId != ActionStateIds.STATE_ID_CAMERA_FACING
                                    && mStateId != ActionStateIds.STATE_ID_SHOOTING_SELECT) {
                                int errorCode = onCheckError();
                                if (errorCode != 0) {
                                    AbstractAction.this.makeResult(false, errorCode);
                                    break;
                                }
                            }
                            AbstractAction.this.onExecute();
                        }
                        break;
                    case MSG_HANDLER_SHUTTER_TIMER_CANCELED:
                        // A cancelled shutter timer ends only a shooting-select state; other
                        // states ignore the message.
                        if (mStateId == ActionStateIds.STATE_ID_SHOOTING_SELECT) {
                            AbstractAction.this.makeResult(false);
                        }
                        break;
                    default:
                        Log.w(TAG, "unknown message");
                        break;
                }
            }
        };
        actionId = id;
    }

    /**
     * Always sets the state id, a null commandId and NO_PARAM; only the first entry of the
     * parameter list is read, and only a non-empty value reaches onParameter.
     */
    private ActionQueue.WelnetixCmdParams getWelnetixParam(ActionQueue.ActionState newActionState) {
        ActionQueue.WelnetixCmdParams params = new ActionQueue.WelnetixCmdParams();
        params.stateId = newActionState.id();
        params.commandId = null;
        params.settingValue = NO_PARAM;

        List<ActionQueue.ActionParam> paramList = newActionState.param();
        if (paramList == null || paramList.isEmpty()) return params;

        String paramName = paramList.get(0).name();
        String paramValue = paramList.get(0).value();
        if (!paramValue.isEmpty()) {
            Log.d(TAG, "action param : " + paramName + "[" + paramValue + "]");
            onParameter(paramValue, params);
        }

        return params;
    }

    // Returns false and schedules a retry while the camera is not ready to run the action.
    private Boolean isExecutable() {
        // These three actions skip every readiness check below.
        if (actionId == ActionIds.ACTION_CHECK_MODE || actionId == ActionIds.ACTION_CHECK_INFO
                || actionId == ActionIds.ACTION_QR_SCANNER) {
            return true;
        }
        // Capturing or recording fails the action at once with code -1 instead of retrying.
        if (cameraContext.isCapturing() || cameraContext.isRecording()) {
            Log.w(TAG, "can't process on capturing or recording");
            makeResult(false);
            return false;
        }
        if (!cameraContext.isShootingModeActivated()) {
            Log.w(TAG, "shooting mode not yet activated!!!");
            mHandler.sendEmptyMessageDelayed(MSG_HANDLER_ACTION_STATE_RETRY, MSG_DELAY_1000);
            return false;
        }
        // A busy camera or an engine outside PREVIEWING is retried every 500 ms, with no retry
        // count kept here.
        if (DebugLogger.isBusy(cameraContext) || !engine.isCurrentState(Engine.State.PREVIEWING)) {
            mHandler.sendEmptyMessageDelayed(MSG_HANDLER_ACTION_STATE_RETRY, MSG_DELAY_500);
            return false;
        }
        // Shooting select also waits for the zoom, shortcut list and quick-setting list animations
        // to finish; a spinning shutter wheel fails it with code 10 instead.
        if (mStateId == ActionStateIds.STATE_ID_SHOOTING_SELECT) {
            if (cameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                    .isZoomTransitionAnimationRunning()) {
                mHandler.sendEmptyMessageDelayed(MSG_HANDLER_ACTION_STATE_RETRY, MSG_DELAY_500);
                return false;
            }
            if (cameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                    .isListTranslating()) {
                mHandler.sendEmptyMessageDelayed(MSG_HANDLER_ACTION_STATE_RETRY, MSG_DELAY_500);
                return false;
            }
            if (cameraContext.getLayerManager().getKeyScreenLayerManager()
                    .isQuickSettingMainListTranslating()) {
                mHandler.sendEmptyMessageDelayed(MSG_HANDLER_ACTION_STATE_RETRY, MSG_DELAY_500);
                return false;
            }
            if (cameraContext.getLayerManager().getKeyScreenLayerManager()
                    .isShutterSpinningWheelAnimationRunning()) {
                makeResult(false, 10);
                return false;
            }
        }
        return true;
    }

    /**
     * Notifies only when the action thread waits on this action id; otherwise the result just
     * stays in actionResult.
     */
    private void notifyAction() {
        if (actionThread.isWaiting(actionId)) {
            actionThread.notify(actionId);
        }
    }

    /**
     * Runs on the action thread between beforeExecute, which set the state, and afterExecute,
     * which waits for the result: the state is executed on the main thread (the readiness checks
     * and onExecute of MSG_HANDLER_ACTION_STATE_RETRY). Without a state the action fails at once.
     */
    @Override
    public void run() {
        if (mStateId == null) {
            Log.w(TAG, "no action state id to execute!");
            makeResult(false);
            return;
        }
        Log.i(TAG, "Running..." + mStateId);
        mHandler.sendEmptyMessage(MSG_HANDLER_ACTION_STATE_RETRY);
    }

    /**
     * Dispatches the command through the camera's command receiver manager and returns what
     * execute reports.
     */
    public Boolean commandBuilder(CommandId commandId) {
        Log.d(TAG, "commandBuilder : " + commandId);
        return CommandDispatcher.dispatch(commandId, cameraContext.getCommandReceiverManager(), null).execute();
    }

    /**
     * Called on the main thread once the state passes the checks; the action thread is notified
     * only through makeResult, so an implementation has to end with a makeResult call.
     */
    abstract public void onExecute();

    /**
     * The ordered states that enqueueState queues for this action.
     */
    abstract public MutableObjectList<ActionStateIds> onSequence();

    public void onBefore() {
        Log.i(TAG, "onBefore");
    }

    public void onAfter() {
        Log.i(TAG, "onAfter");
    }

    public void onInterrupt() {
        Log.w(TAG, "onInterrupt");
    }

    /**
     * A timeout is a failure with code -1, for which onNlgError sets no new NLG parameter.
     */
    public void onTimeout() {
        Log.w(TAG, "onTimeout");
        makeResult(false);
    }

    /**
     * Default conversion: "3" gives 3, while "abc" gives INVALID_PARAM (-2000); subclasses may
     * override it to map other values.
     */
    public void onParameter(String param, ActionQueue.WelnetixCmdParams params) {
        Log.i(TAG, "onParameter");
        try {
            params.settingValue = Integer.parseInt(param);
        } catch (NumberFormatException unused) {
            params.settingValue = INVALID_PARAM;
            Log.v(TAG, "Unsupported param type : " + param);
        }
    }

    /**
     * Zero lets the state run; a nonzero code is passed to makeResult as the NLG error id.
     */
    public int onCheckError() {
        Log.i(TAG, "onCheckError");
        return 0;
    }

    /**
     * Returns this so the call can be chained with the setters.
     */
    public AbstractAction enqueueState() {
        actionQueue.enqueueState(this.actionBundle, onSequence());
        return this;
    }

    public void setActionParams() {
        // Copies the new queue head's parameters into the fields that onExecute reads.
        ActionQueue.WelnetixCmdParams params = getWelnetixParam(actionQueue.getNewStateQueue());
        mStateId = params.stateId;
        mSlotValue = params.slotValue;
        mCommandId = params.commandId;
        mSettingValue = params.settingValue;
        Log.d(TAG, "setActionParams, stateId : " + mStateId + ", slotValue : " + mSlotValue +
                ", commandId : " + mCommandId + ", settingValue : " + mSettingValue);
    }

    public ActionParamIds getActionParamId(String name) {
        return ActionParamIds.getActionParamId(name);
    }

    public int getRunBlockingTimeOut() {
        return runBlockingTimeOut;
    }

    public void setRunBlockingTimeOut(Integer timeout) {
        this.runBlockingTimeOut = timeout;
    }

    public ActionIds getId() {
        return actionId;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Boolean isQueueEmpty() {
        return actionQueue.isQueueEmpty();
    }

    /**
     * Equal values mean the setting is already applied: error 2 is reported, which makeResult
     * counts as success unless this is the last queued state, and true tells the caller a result
     * is already made.
     */
    public Boolean isNeedToSendAlreadySetNlg(int popLayer, int property) {
        if (popLayer == property) {
            makeResult(false, 2);
            return true;
        }
        return false;
    }

    public AbstractAction setActionBundle(HashMap<String, List<String>> bundle) {
        this.actionBundle = bundle;
        return this;
    }

    public AbstractAction setContext(Context context) {
        this.context = context;
        return this;
    }

    public AbstractAction setCameraContext(CameraContext context) {
        this.cameraContext = context;
        return this;
    }

    public AbstractAction setEngine(Engine engine) {
        this.engine = engine;
        return this;
    }

    public AbstractAction setCameraSettings(CameraSettings settings) {
        this.cameraSettings = settings;
        return this;
    }

    public AbstractAction setActionQueue(ActionQueue queue) {
        this.actionQueue = queue;
        return this;
    }

    public AbstractAction setActionThread(ActionThread thread) {
        this.actionThread = thread;
        return this;
    }

    public AbstractAction setShootingActionProvider(ShootingActionProvider provider) {
        this.shootingActionProvider = provider;
        return this;
    }

    public AbstractAction setResponseCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public void makeResult(Boolean result) {
        // Success maps to code 0 and failure to -1.
        makeResult(result, result ? 0 : -1, null);
    }

    public void makeResult(Boolean result, int nlgErrorId) {
        makeResult(result, nlgErrorId, null);
    }

    public void makeResult(Boolean result, int nlgErrorId, String description) {
        JSONArray resultArray = new JSONArray();
        JSONObject resultBox = new JSONObject();
        String resultNlgParam = null;

        // Error 2 (already set) counts as success while actionQueue.isLastQueue() is false, so
        // makeResult(false, 2) gives resultStatus true mid-sequence but false on the last state.
        this.result = (nlgErrorId == 2 && !actionQueue.isLastQueue()) || result;
        try {
            if (this.result) {
                resultBox.put("resultStatus", "true");
            } else {
                resultBox.put("resultStatus", "false");
                // Sets nlgParam and nlgParamAttr for this code, which form a string such as
                // nlgParam_primaryId_secondaryId.
                onNlgError(nlgErrorId);
                if (nlgParam != null && nlgParamAttr != null) {
                    resultNlgParam = nlgParam + "_" + nlgParamAttr.primary.getId() + "_"
                            + nlgParamAttr.secondary.getId();
                }
                // org.json removes a key put with a null value, so resultNlgParam and
                // resultDescription appear only when they are set.
                resultBox.put("resultNlgParam", resultNlgParam);
            }
            resultBox.put("resultDescription", description);
        } catch (JSONException e) {
            Log.e(TAG, "exception : " + e.getMessage());
        }
        // The result is always an array holding one object, stored before notifyAction so that the
        // woken thread finds it.
        resultArray.put(resultBox);
        actionResult = resultArray;
        notifyAction();
    }

    /**
     * Maps codes 1 to 6 and 8 to a parameter name and attribute; code 2 names the mode for a
     * shooting-mode state and the setting value otherwise. Code -1 and unknown codes leave both
     * fields unchanged.
     */
    public void onNlgError(int errorId) {
        Log.d(TAG, "onNlgError : " + errorId);
        switch (errorId) {
            case 3:
                nlgParam = NlgParam.NLG_PARAM_SETTING_VALUE.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_VALID_NO);
                return;
            case 2:
                nlgParam = mStateId == ActionStateIds.STATE_ID_SHOOTING_MODE ?
                        NlgParam.NLG_PARAM_MODE.getId()
                        : NlgParam.NLG_PARAM_SETTING_VALUE.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_ALREADY_SET_YES);
                return;
            case 5:
                nlgParam = NlgParam.NLG_PARAM_CURRENT_MODE.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_SUPPORT_NO);
                return;
            case 4:
                nlgParam = NlgParam.NLG_PARAM_CURRENT_MODE.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_VALID_NO);
                return;
            case 1:
                nlgParam = NlgParam.NLG_PARAM_SETTING_VALUE.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_EXIST_NO);
                return;
            case 6:
                nlgParam = NlgParam.NLG_PARAM_SETTING_VALUE.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_AVAILABLE_NO);
                return;
            case 8:
                nlgParam = NlgParam.NLG_PARAM_SETTING_VALUE.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_SUPPORT_NO);
                return;
            case -1:
                Log.v(TAG, "unexpected finish!");
                return;
            default:
                Log.w(TAG, "unknown nlg error id!");
                return;
        }
    }

    /**
     * Consumes the finished state; the response goes out when the queue is empty or the state
     * failed, and in that case the rest of the queue is cleared. Otherwise START is posted after
     * 500 ms, so the action thread runs this action again for the next state.
     */
    public void sendResponse() {
        this.actionQueue.deQueueState();
        Log.d(TAG, "success : " + result + ", queue empty : " + isQueueEmpty());
        if (isQueueEmpty() || !result) {
            mStateId = ActionStateIds.STATE_ID_UNKNOWN;
            actionQueue.clearQueue();
            Log.i(TAG, "sendResponse : " + actionResult);
            // The callback is optional; without one the result is dropped.
            Optional.ofNullable(callback).ifPresent(response -> response.onComplete(actionResult.toString()));
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_HANDLER_ACTION_STATE_START, MSG_DELAY_500);
    }
}
