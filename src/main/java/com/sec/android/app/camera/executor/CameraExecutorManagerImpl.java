/*
 * Runs a rule of action states that is delivered from outside the camera, one state at a time, on
 * the main looper. A local broadcast starts processing at the first state held by ActionStateSet.
 * Each state id is looked up in mActionStateFunctionMap to find an optional checker and an
 * executor, and the state's first parameter is turned into a WelnetixCmdParams by the maker
 * registered for that parameter's name. Executors change settings or issue commands and then
 * report through sendResult, which either completes the state and schedules the next one or clears
 * the rule and sends the final response. Listeners registered in start feed back mode, dim,
 * request-queue and capture events, so start must run before any state is processed.
 */
package com.sec.android.app.camera.executor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

import command.CommandExecutor;
import command.CommandIdUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class CameraExecutorManagerImpl implements CameraExecutorManager,
        CameraSettings.ShootingModeChangedListener, Engine.RequestQueueEmptyListener,
        CameraSettings.DimChangedListener, CaptureManager.CaptureEventListener, Engine.ElreVioEventListener {

    private static final String TAG = "CameraExecutorManager";
    /**
     * Message codes for ExecutorHandler: 1 processes the first pending state, 2 reruns
     * mCurrentRequestState, and 3 runs switchCameraFacing.
     */
    private static final int COMMAND_BY_WELNETIX_PROCESS_STATE = 1;
    private static final int COMMAND_BY_WELNETIX_RESTART_LAST_STATE = 2;
    private static final int COMMAND_BY_WELNETIX_SWITCH_CAMERA = 3;
    /**
     * Delays in milliseconds for sendEmptyMessageDelayed; 1000 is used for slower waits such as
     * mode activation and camera switch retries, 500 for UI animations and option toggles, and 100
     * between completed states.
     */
    private static final int RETRY_LAST_STATE_DURATION_1000 = 1000;
    private static final int RETRY_LAST_STATE_DURATION_500 = 500;
    private static final int RETRY_LAST_STATE_DURATION_100 = 100;
    /**
     * Sentinel setting values that cannot collide with the small non-negative values the makers
     * produce: NO_PARAM means the state had no usable parameter, and INVALID_PARAM means a
     * parameter was present but could not be mapped. Most executors answer NO_PARAM with error
     * type 1 and INVALID_PARAM with error type 6.
     */
    private static final int NO_PARAM = -1000;
    private static final int INVALID_PARAM = -2000;

    private final Context mContext;
    private Engine mEngine;
    private final CameraSettings mCameraSettings;
    private CameraContext mCameraContext;
    private ShootingActionProvider mShootingActionProvider;
    /**
     * Keyed by state id. The first element of the pair is the checker, and a null checker skips
     * the feature-support, dim and checker steps in processState; the second element is the
     * executor. processState requires an entry for every id it reaches.
     */
    private final HashMap<Integer, Pair<ActionStateChecker, ActionStateExecutor>>
            mActionStateFunctionMap = new HashMap<>();
    /**
     * Notified only by executeReturnToCamera, with command 1; set through
     * setExecutorCommandListener and dropped in stop.
     */
    private CameraExecutorManager.ExecutorCommandListener mExecutorCommandListener = null;
    /**
     * Built in the field initializer, so it exists before either constructor body runs; all
     * retries and state advances go through it.
     */
    private final ExecutorHandler mMainHandler = new ExecutorHandler(this);
    /**
     * The state being handled. processState records it first, sendResult(boolean, int) uses its id
     * for the NLG response, the RESTART message reruns it, and start seeds it with a state of id
     * 100.
     */
    private ActionStateSet.ActionState mCurrentRequestState = null;
    /**
     * Set by start when the launch intent carries the from-welnetix extra; sendResult() consumes
     * it once.
     */
    private boolean mIsLaunchedFromWelnetix = false;
    /**
     * Set after switchCameraFacing succeeds; while true, executeMultiRecordingType does not add
     * type 2 for an unchanged value. Cleared when the rule ends in sendResult(boolean).
     */
    private boolean mIsSwitchedCameraForced = false;
    /**
     * Records whether onShootingModeChanged saw a different mode while a rule was running;
     * executeSwitchCamera uses it to decide between type 0 and type 2.
     */
    private boolean mIsShootingModeChanged = false;
    /**
     * Only while this is true does onEmpty finish the pending step; set by waitEmptyRequest and
     * cleared by onEmpty or by a switch retry.
     */
    private boolean mIsWaitEmptyRequest = false;
    /**
     * Set when executeResolution has issued a recording ratio change and must wait for preview; on
     * the retry it stops the unchanged-resolution shortcut from ending the step early.
     */
    private boolean mIsWaitResolutionCompleted = false;
    /**
     * Set by executeResolutionSize when it issues a real command; a later unchanged resolution
     * then reports plain success instead of type 2. Cleared when the rule ends.
     */
    private boolean mIsResolutionSizeChanged = false;
    /**
     * Indexed by CameraSettings.Key ordinal so every key has a slot; filled only by onDimChanged
     * and read by isDimmed.
     */
    private final boolean[] mDimArray = new boolean[CameraSettings.Key.values().length];
    /**
     * Shooting mode id last reported by onShootingModeChanged; starts at 0 until the first
     * callback.
     */
    private int mCurrentShootingMode = 0;
    /**
     * Last value chosen by executeShootingSelect; passed with every NLG response.
     */
    private int mCurrentShootingSelect = 0;
    /**
     * Counts capture requests during a continuous shot; compared with the requested count in
     * onCaptureCompleted and reset when the rule ends.
     */
    private int mContinuousShotCount = 0;
    /**
     * Error type of the last NLG response; sendResult() only sends a success when it is 0.
     * processState and sendResult(boolean) reset it.
     */
    private int mLastNlgErrorType = 0;
    /**
     * Created on the first start and reused by later starts until stop sets it back to null.
     */
    private WelnetixCallbackManager mWelnetixCallbackManager = null;
    /**
     * Created in start only when a camera context exists; the resolution makers and
     * executeResolution rely on it.
     */
    private CameraExecutorResolution mCameraExecutorResolution;
    /**
     * Keyed by parameter name; names that are missing here fall back to integer parsing in
     * getWelnetixParam.
     */
    private final HashMap<String, WelnetixCmdParamMaker> mWelnetixCmdParamMakerMap = new HashMap<>();

    /**
     * EXECUTE_WELNETIX starts from the first state. A shutter timer cancel fails the rule only while
     * the last step is state 205.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        // Registered in start for exactly these two actions and unregistered in stop.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("camera.action.EXECUTE_WELNETIX".equals(action)) {
                // Processing is posted to the handler rather than run inside onReceive, so it
                // always happens through handleMessageOnManager on the main looper.
                mMainHandler.sendEmptyMessage(COMMAND_BY_WELNETIX_PROCESS_STATE);
            }
            if ("camera.action.SHUTTER_TIMER_CANCELED".equals(action) && isLastState()
                    && mCurrentRequestState != null && mCurrentRequestState.getId() == 205) {
                // Called with a failure while at the last state, this ends the rule and sends a
                // failed response through the final branch of sendResult(boolean).
                sendResult(false);
            }
        }
    };

    @FunctionalInterface
    public interface ActionStateExecutor {
        /**
         * Receives the params built by getWelnetixParam. The shown executors either call
         * sendResult, schedule a RESTART or SWITCH_CAMERA message, or leave the outcome to a later
         * callback such as onEmpty or the capture events.
         */
        void update(WelnetixCmdParams params);
    }

    @FunctionalInterface
    public interface ActionStateChecker {
        /**
         * Returns an error type; 0 lets the executor run, and any other value is sent with
         * sendResult(false, errorType).
         */
        int update(CameraContext context, int shootingMode);
    }

    @FunctionalInterface
    public interface WelnetixCmdParamMaker {
        /**
         * Reads the state's parameter list and fills params; the shown makers only look at the
         * first entry.
         */
        void update(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params);
    }

    /**
     * Holds the manager through a weak reference, so a queued message does not keep the manager
     * reachable; if it has been collected, the message is dropped.
     */
    public static class ExecutorHandler extends Handler {
        private final WeakReference<CameraExecutorManagerImpl> mManager;

        public ExecutorHandler(CameraExecutorManagerImpl manager) {
            super(Looper.getMainLooper());
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage msg : " + msg.what);
            Optional.ofNullable(mManager.get()).ifPresent(manager -> handleMessageOnManager(msg, manager));
        }

        /**
         * A message code outside 1 to 3 does nothing.
         */
        private static void handleMessageOnManager(Message msg, CameraExecutorManagerImpl manager) {
            switch (msg.what) {
                case COMMAND_BY_WELNETIX_PROCESS_STATE:
                    manager.processState(ActionStateSet.getFirstActionState());
                    break;
                case COMMAND_BY_WELNETIX_RESTART_LAST_STATE:
                    // mCurrentRequestState may be null here, in which case processState logs and
                    // returns without sending a result.
                    manager.processState(manager.mCurrentRequestState);
                    break;
                case COMMAND_BY_WELNETIX_SWITCH_CAMERA:
                    manager.switchCameraFacing();
                    break;
            }
        }
    }

    /**
     * Mutable holder for one state's command: the command id for command-based steps, the slot
     * text (raw or rewritten), the numeric setting or one of the two sentinels, and the state id.
     * The constructor is private, so instances come only from getWelnetixParam, and all access
     * goes through the static helpers.
     */
    public static class WelnetixCmdParams {
        private CommandId mCommandId;
        private String mSlotValue;
        private int mSettingValue;
        private int mStateId;
        private WelnetixCmdParams() {}

        public static void setStateId(int id, WelnetixCmdParams params) {
            params.mStateId = id;
        }

        public static void setCommandId(WelnetixCmdParams params, CommandId commandId) {
            params.mCommandId = commandId;
        }

        public static void setSlotValue(WelnetixCmdParams params, String slotValue) {
            params.mSlotValue = slotValue;
        }

        public static void setSettingValue(int settingValue, WelnetixCmdParams params) {
            params.mSettingValue = settingValue;
        }

        public static int getStateId(WelnetixCmdParams params) {
            return params.mStateId;
        }

        public static CommandId getCommandId(WelnetixCmdParams params) {
            return params.mCommandId;
        }

        public static String getSlotValue(WelnetixCmdParams params) {
            return params.mSlotValue;
        }

        public static int getSettingValue(WelnetixCmdParams params) {
            return params.mSettingValue;
        }
    }

    /**
     * With this constructor, mEngine, mCameraContext and mShootingActionProvider stay null. start
     * then takes its no-context branch, and isAvailableProcessState defers every state except 101
     * because isStateReady needs an engine and a context.
     */
    public CameraExecutorManagerImpl(Context context, CameraSettings cameraSettings) {
        mContext = context;
        mCameraSettings = cameraSettings;
        initializeWelnetixCmdParamMakerMap();
        initializeActionStateExecutorMap();
    }

    /**
     * Both maps are filled by the delegated constructor before the engine, context and action
     * provider are stored.
     */
    public CameraExecutorManagerImpl(Context context, CameraContext cameraContext,
            Engine engine, CameraSettings cameraSettings,
            ShootingActionProvider shootingActionProvider) {
        this(context, cameraSettings);
        mCameraContext = cameraContext;
        mEngine = engine;
        mShootingActionProvider = shootingActionProvider;
    }

    /**
     * A state whose first parameter name matches one of these keys gets its setting from the
     * listed method; any other name goes through Integer.parseInt in getWelnetixParam.
     */
    private void initializeWelnetixCmdParamMakerMap() {
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_MODE_NAME.getName(), this::getShootingModeParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_SHOOTING_SELECT.getName(), this::getShootingSelectParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_ANGLE.getName(), this::getAngleParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_FLASH.getName(), this::getFlashParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_TIMER.getName(), this::getTimerParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_RESOLUTION.getName(), this::getResolutionParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_RESOLUTION_SIZE.getName(), this::getResolutionSizeParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_ZOOM.getName(), this::getZoomParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_MULTI_RECORDING_TYPE.getName(), this::getMultiRecordingParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_MOTION_PHOTO.getName(), this::getMotionPhotoParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_SUPER_STEADY.getName(), this::getSuperSteadyParameter);
        mWelnetixCmdParamMakerMap.put(RulePathParam.PARAM_ID_VIDEO_AUTO_FRAMING.getName(), this::getVideoAutoFramingParameter);
    }

    private void initializeActionStateExecutorMap() {
        // A non-null checker makes processState verify feature support and dim state first
        ActionStateChecker featureChecker = (cameraContext, shootingMode) -> 0;
        // Ids 203 and 204 share executeSwitchCamera, and 213 and 214 share executeMyFilter, which
        // tells them apart by the state id in params. These entries and 200, 102, 101, 105 and 106
        // have no checker, so they skip the support and dim checks.
        mActionStateFunctionMap.put(204, new Pair<>(null, this::executeSwitchCamera));
        mActionStateFunctionMap.put(203, new Pair<>(null, this::executeSwitchCamera));
        mActionStateFunctionMap.put(200, new Pair<>(null, this::executeShootingMode));
        mActionStateFunctionMap.put(102, new Pair<>(null, this::executeShowSetting));
        mActionStateFunctionMap.put(205, new Pair<>(null, this::executeShootingSelect));
        mActionStateFunctionMap.put(101, new Pair<>(null, this::executeReturnToCamera));
        mActionStateFunctionMap.put(208, new Pair<>(featureChecker, this::executeZoom));
        mActionStateFunctionMap.put(209, new Pair<>(featureChecker, this::executeAngle));
        mActionStateFunctionMap.put(212, new Pair<>(featureChecker, this::executeMultiRecordingType));
        mActionStateFunctionMap.put(213, new Pair<>(featureChecker, this::executeMyFilter));
        mActionStateFunctionMap.put(214, new Pair<>(featureChecker, this::executeMyFilter));
        mActionStateFunctionMap.put(206, new Pair<>(featureChecker, this::executeFlash));
        mActionStateFunctionMap.put(207, new Pair<>(featureChecker, this::executeTimer));
        mActionStateFunctionMap.put(211, new Pair<>(featureChecker, this::executeResolutionSize));
        mActionStateFunctionMap.put(210, new Pair<>(featureChecker, this::executeResolution));
        mActionStateFunctionMap.put(217, new Pair<>(featureChecker, this::executeVideoAutoFraming));
        mActionStateFunctionMap.put(215, new Pair<>(featureChecker, this::executeMotionPhoto));
        mActionStateFunctionMap.put(216, new Pair<>(featureChecker, this::executeSuperSteady));
        mActionStateFunctionMap.put(105, new Pair<>(null, this::executeQuickView));
        mActionStateFunctionMap.put(106, new Pair<>(null, this::executeUpdateThumbnail));
        mActionStateFunctionMap.put(218, new Pair<>(featureChecker, this::executeDocumentAutoScan));
    }

    /**
     * Always begins with the name of state 200, whose executor is executeShootingMode, so a mode
     * change passes isSupportedFeatureInCurrentShootingMode in every mode. The per-mode list is
     * appended only when it is non-null.
     */
    private ArrayList<String> getSupportedFeatureList(int modeId) {
        ArrayList<String> supportedFeatureList = new ArrayList<>();
        supportedFeatureList.add(RulePathState.getStateName(200));
        Optional.ofNullable(RulePathState.getSupportedFeatureListInShootingMode(modeId, mCameraSettings))
                .ifPresent(supportedFeatureList::addAll);
        Log.i(TAG, "Supported Features : " + supportedFeatureList);
        return supportedFeatureList;
    }

    /**
     * Starts from state id, no command and NO_PARAM, then looks only at the first parameter. An
     * empty value keeps NO_PARAM. A known name calls its maker with the whole list; any other name
     * is parsed as an integer, so "3" gives 3 and "abc" gives INVALID_PARAM.
     */
    private WelnetixCmdParams getWelnetixParam(ActionStateSet.ActionState state) {
        WelnetixCmdParams params = new WelnetixCmdParams();
        WelnetixCmdParams.setStateId(state.getId(), params);
        WelnetixCmdParams.setCommandId(params, null);
        WelnetixCmdParams.setSettingValue(NO_PARAM, params);
        final List<ActionStateSet.ActionParam> actionParamsList = state.getParam();
        if (actionParamsList != null && !actionParamsList.isEmpty()) {
            final String key = actionParamsList.get(0).getName();
            final String value = actionParamsList.get(0).getValue();
            if (!value.isEmpty()) {
                Log.d(TAG, "dump param : " + key + "[" + value + "]");
                WelnetixCmdParamMaker maker = mWelnetixCmdParamMakerMap.get(key);
                if (maker != null) {
                    maker.update(actionParamsList, params);
                } else {
                    try {
                        WelnetixCmdParams.setSettingValue(Integer.parseInt(value), params);
                    } catch (NumberFormatException e) {
                        WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
                        Log.v(TAG, "Unsupported param type : " + value);
                    }
                }
            }
        }
        return params;
    }

    /**
     * Validation order matters: state id, camera context readiness, isAvailableProcessState, then
     * checker-based support, dim and checker tests. Each failing check either sends a result or
     * schedules a retry before returning, so nothing falls through to the executor.
     */
    private void processState(ActionStateSet.ActionState state) {
        if (state == null) {
            Log.w(TAG, "processState, state is null");
            return;
        }
        int stateId = state.getId();
        // Recorded before any check so that a RESTART retry reruns this same state and sendResult
        // reports against its id, even when the state fails early.
        mCurrentRequestState = state;
        if (stateId == -1) {
            Log.v(TAG, "can't process unknown state id");
            sendResult(false);
            return;
        }
        // A mode that is not yet activated is retried after 1000 ms without any response;
        // capturing or recording fails the step immediately.
        if (mCameraContext != null) {
            if (!mCameraContext.isShootingModeActivated()) {
                sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_1000);
                return;
            }
            if (mCameraContext.isCapturing() || mCameraContext.isRecording()) {
                Log.v(TAG, "can't process on capturing or recording");
                sendResult(false);
                return;
            }
        }
        WelnetixCmdParams params = getWelnetixParam(state);
        String stateName = RulePathState.getStateName(stateId);
        Log.i(TAG, "processState, stateName : " + stateName + ", stateId : " + stateId + ", settingValue : "
                + WelnetixCmdParams.getSettingValue(params) + ", commandId : " + WelnetixCmdParams.getCommandId(params));
        // isAvailableProcessState sends its own failure or retry, so nothing more is needed here.
        if (!isAvailableProcessState(params)) {
            return;
        }
        // Cleared before executing so an error recorded by an earlier step cannot stop
        // sendResult() from finishing this one.
        mLastNlgErrorType = 0;
        Pair<ActionStateChecker, ActionStateExecutor> functions = mActionStateFunctionMap.get(stateId);
        // A state id with no map entry throws NullPointerException here instead of being reported.
        Objects.requireNonNull(functions);
        ActionStateExecutor executor = functions.second;
        if (executor != null) {
            ActionStateChecker checker = functions.first;
            if (checker != null) {
                // Support failure sends type 10 and dim failure sends type 8 or 11; each sends its
                // own result, so both checks just return.
                if (!isSupportedFeatureInCurrentShootingMode(stateName)) {
                    return;
                }
                if (isDimmed(stateId)) {
                    return;
                }
                Log.i(TAG, "check" + stateName);
                int errorType = checker.update(mCameraContext, mCurrentShootingMode);
                if (errorType != 0) {
                    sendResult(false, errorType);
                    return;
                }
            }
            Log.i(TAG, "execute" + stateName);
            executor.update(params);
        } else {
            sendResult(true);
        }
    }

    /**
     * Converts the mode name into a command id for the current facing, where facing 1 counts as
     * front. An empty slot falls back to the name of the current mode.
     */
    private void getShootingModeParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        String slot = actionParamsList.get(0).getValue();
        if ("".equals(slot)) {
            slot = CameraShootingMode.getShootingModeNameByModeId(mCurrentShootingMode);
        }
        boolean isFrontCamera = mCameraSettings.getCameraFacing() == 1;
        WelnetixCmdParams.setCommandId(params, CameraShootingMode.getShootingModeCommandIdByModeName(slot, isFrontCamera));
        WelnetixCmdParams.setSlotValue(params, slot);
    }

    /**
     * Photo and video slots are numeric strings, so the chosen one is parsed straight into the
     * setting. In mode 37 or 43, a photo request is rewritten to the matching video value, and a
     * no-animation photo becomes no-animation video. Any other text gives INVALID_PARAM, and empty
     * text gives NO_PARAM.
     */
    private void getShootingSelectParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        int settingValue;
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_SHOOTING_SELECT_PHOTO.getName())
                || WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_SHOOTING_SELECT_PHOTO_NO_ANIMATION.getName())) {
            if (mCurrentShootingMode == 37 || mCurrentShootingMode == 43) {
                WelnetixCmdParams.setSlotValue(params,
                        WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_SHOOTING_SELECT_PHOTO.getName())
                        ? RulePathParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO.getName()
                        : RulePathParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO_NO_ANIMATION.getName());
            }
            settingValue = Integer.parseInt(WelnetixCmdParams.getSlotValue(params));
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO.getName())
                || WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO_NO_ANIMATION.getName())) {
            settingValue = Integer.parseInt(WelnetixCmdParams.getSlotValue(params));
        } else {
            settingValue = WelnetixCmdParams.getSlotValue(params).isEmpty() ? NO_PARAM : INVALID_PARAM;
        }
        WelnetixCmdParams.setSettingValue(settingValue, params);
    }

    /**
     * Wide becomes 1 and tele becomes 2; executeAngle turns 1 into gesture event 3 and 2 into
     * gesture event 4.
     */
    private void getAngleParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_ANGLE_WIDE.getName())) {
            WelnetixCmdParams.setSettingValue(1, params);
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_ANGLE_TELE.getName())) {
            WelnetixCmdParams.setSettingValue(2, params);
        } else {
            WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
        }
    }

    /**
     * Off becomes 0, auto 1 and on 2; executeFlash writes these numbers directly into the flash or
     * torch setting.
     */
    private void getFlashParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        int settingValue = INVALID_PARAM;
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_OFF.getName())) {
            settingValue = 0;
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_ON.getName())) {
            settingValue = 2;
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_AUTO.getName())) {
            settingValue = 1;
        }
        WelnetixCmdParams.setSettingValue(settingValue, params);
    }

    /**
     * Off, 2 s, 5 s and 10 s become 0 to 3, the values executeTimer stores in FRONT_TIMER or
     * BACK_TIMER.
     */
    private void getTimerParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        int settingValue = INVALID_PARAM;
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_OFF.getName())) {
            settingValue = 0;
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_TIMER_2S.getName())) {
            settingValue = 1;
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_TIMER_5S.getName())) {
            settingValue = 2;
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_TIMER_10S.getName())) {
            settingValue = 3;
        }
        WelnetixCmdParams.setSettingValue(settingValue, params);
    }

    /**
     * Picks the recording or picture helper from the mode feature. A helper returning false leaves
     * its value and skips the checks below. Afterwards a high resolution on a facing without
     * high-resolution support becomes INVALID_PARAM, and an ultra-high resolution is kept only for
     * facing 0 in mode 0; for example, facing 1 asking for ultra-high becomes INVALID_PARAM.
     */
    private void getResolutionParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        WelnetixCmdParams.setSettingValue(NO_PARAM, params);
        if (mCameraContext.getShootingModeFeature().isRecordingSupported()) {
            if (!getResolutionParamForRecordMode(mCurrentShootingMode, params)) {
                return;
            }
        } else {
            if (!getResolutionParamForPictureMode(mCurrentShootingMode, params)) {
                return;
            }
        }
        if (WelnetixCmdParams.getSettingValue(params) != INVALID_PARAM
                && CameraResolution.isHighResolution(WelnetixCmdParams.getSettingValue(params))
                && !mCameraContext.getShootingModeFeature().isHighResolutionSupported(mCameraSettings.getCameraFacing())) {
            WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
        }
        if (WelnetixCmdParams.getSettingValue(params) != INVALID_PARAM
                && mCameraContext.getShootingModeFeature().isHighResolutionSupported(mCameraSettings.getCameraFacing())
                && mCameraExecutorResolution.isUltraHighResolution(WelnetixCmdParams.getSettingValue(params))
                && !(mCameraSettings.getCameraFacing() == 0 && mCurrentShootingMode == 0)) {
            WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
        }
    }

    /**
     * Returns false with NO_PARAM left in place when no resolution table exists. MAX takes the id
     * of the maximum resolution. In modes 0 and 3 with high-resolution support the slot must be a
     * ratio id; that ratio picks a command, and the setting becomes the resolution for the stored
     * picture size at that command's aspect ratio. Otherwise the slot is looked up, and -1 becomes
     * INVALID_PARAM.
     */
    private boolean getResolutionParamForPictureMode(int shootingMode, WelnetixCmdParams params) {
        boolean isFrontCamera = mCameraSettings.getCameraFacing() == 1;
        CameraExecutorResolution.ResolutionParams resolutionParams = mCameraExecutorResolution.getResolutionParams(
                shootingMode, isFrontCamera, false, false);
        if (resolutionParams == null) {
            return false;
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_MAX.getName())) {
            WelnetixCmdParams.setSettingValue(mCameraExecutorResolution.getMaxResolution(
                    mCameraSettings.getCameraFacing(), mCurrentShootingMode).getId(), params);
        } else if ((mCurrentShootingMode == 0 || mCurrentShootingMode == 3)
                && mCameraContext.getShootingModeFeature().isHighResolutionSupported(mCameraSettings.getCameraFacing())) {
            // Four ratio ids are accepted; any other slot makes the step invalid and returns
            // false, so executeResolution reports type 6.
            if (WelnetixCmdParams.getSlotValue(params).equals(CameraExecutorResolution.RatioId.RATIO_16x9.getRatioId())) {
                WelnetixCmdParams.setCommandId(params, isFrontCamera
                        ? CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE : CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE);
            } else if (WelnetixCmdParams.getSlotValue(params).equals(CameraExecutorResolution.RatioId.RATIO_4x3.getRatioId())) {
                WelnetixCmdParams.setCommandId(params, isFrontCamera
                        ? CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL : CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL);
            } else if (WelnetixCmdParams.getSlotValue(params).equals(CameraExecutorResolution.RatioId.RATIO_1x1.getRatioId())) {
                WelnetixCmdParams.setCommandId(params, isFrontCamera
                        ? CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE : CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE);
            } else if (WelnetixCmdParams.getSlotValue(params).equals(CameraExecutorResolution.RatioId.RATIO_FULL.getRatioId())) {
                WelnetixCmdParams.setCommandId(params, isFrontCamera
                        ? CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL : CommandId.BACK_CAMERA_PICTURE_RATIO_FULL);
            } else {
                WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
                return false;
            }
            // The size is read from FRONT_CAMERA_RESOLUTION or BACK_CAMERA_RESOLUTION, so only the
            // aspect ratio changes while the current size is kept.
            WelnetixCmdParams.setSettingValue(isFrontCamera
                    ? CameraResolution.getFrontPictureResolution(
                            CameraResolution.getFrontPictureSize(mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION)),
                            CommandIdUtil.getAspectRatio(WelnetixCmdParams.getCommandId(params)))
                    : CameraResolution.getBackPictureResolution(
                            CameraResolution.getBackPictureSize(mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION)),
                            CommandIdUtil.getAspectRatio(WelnetixCmdParams.getCommandId(params))), params);
        } else {
            WelnetixCmdParams.setSettingValue(resolutionParams.getResolutionId(WelnetixCmdParams.getSlotValue(params)), params);
            if (WelnetixCmdParams.getSettingValue(params) == -1) {
                WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
            }
        }
        return true;
    }

    /**
     * Narrows the slot per mode before converting it. Modes 12, 32 and 42 accept only UHD or FHD
     * at 30 fps in 16:9, with MAX mapped to UHD 30 fps. Mode 1 applies the same limit only while
     * video auto framing is 1. Mode 11 rewrites the 30 fps slots to their 120 fps forms, so FHD 30
     * fps is looked up as FHD 120 fps.
     */
    private boolean getResolutionParamForRecordMode(int shootingMode, WelnetixCmdParams params) {
        boolean isFrontCamera = mCameraSettings.getCameraFacing() == 1;
        final boolean isSuperSteady = mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1;
        // The super-steady flag selects a different resolution table here and a different stored
        // 16:9 key further down.
        CameraExecutorResolution.ResolutionParams resolutionParams = mCameraExecutorResolution.getResolutionParams(
                mCurrentShootingMode, isFrontCamera, true, isSuperSteady);
        if (resolutionParams == null) {
            return false;
        }
        switch (shootingMode) {
            case 12:
            case 32:
            case 42:
                if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_MAX.getName())) {
                    WelnetixCmdParams.setSlotValue(params, CameraExecutorResolution.RatioId.RATIO_16x9_UHD_30FPS.getRatioId());
                }
                if (!WelnetixCmdParams.getSlotValue(params).equals(
                        CameraExecutorResolution.RatioId.RATIO_16x9_UHD_30FPS.getRatioId())
                    && !WelnetixCmdParams.getSlotValue(params).equals(
                        CameraExecutorResolution.RatioId.RATIO_16x9_FHD_30FPS.getRatioId())) {
                    WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
                    return false;
                }
                break;
            case 1:
                if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                    if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_MAX.getName())) {
                        WelnetixCmdParams.setSlotValue(params, CameraExecutorResolution.RatioId.RATIO_16x9_UHD_30FPS.getRatioId());
                    }
                    if (!WelnetixCmdParams.getSlotValue(params).equals(
                            CameraExecutorResolution.RatioId.RATIO_16x9_UHD_30FPS.getRatioId())
                        && !WelnetixCmdParams.getSlotValue(params).equals(
                            CameraExecutorResolution.RatioId.RATIO_16x9_FHD_30FPS.getRatioId())) {
                        WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
                        return false;
                    }
                }
                break;
            case 11:
                if (WelnetixCmdParams.getSlotValue(params).equals(
                        CameraExecutorResolution.RatioId.RATIO_16x9_FHD_30FPS.getRatioId())) {
                    WelnetixCmdParams.setSlotValue(params, CameraExecutorResolution.RatioId.RATIO_16x9_FHD_120FPS.getRatioId());
                } else if (WelnetixCmdParams.getSlotValue(params).equals(
                        CameraExecutorResolution.RatioId.RATIO_16x9_UHD_30FPS.getRatioId())) {
                    WelnetixCmdParams.setSlotValue(params, CameraExecutorResolution.RatioId.RATIO_16x9_UHD_120FPS.getRatioId());
                }
                break;
        }
        // Bare ratio slots keep the resolution already stored for that ratio: 16:9 reads the
        // front, back super-steady or back wide key, and 21:9 reads the pro cinema key. The slot
        // is then replaced by that resolution's string so later command lookups see a concrete
        // size.
        if (WelnetixCmdParams.getSlotValue(params).equals(CameraExecutorResolution.RatioId.RATIO_16x9.getRatioId())) {
            WelnetixCmdParams.setSettingValue(isFrontCamera
                    ? mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_WIDE_RESOLUTION)
                    : (isSuperSteady ? mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION)
                    : mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION)), params);
            WelnetixCmdParams.setSlotValue(params, resolutionParams.getStrResolution(WelnetixCmdParams.getSettingValue(params)));
        } else if (WelnetixCmdParams.getSlotValue(params).equals(CameraExecutorResolution.RatioId.RATIO_21x9.getRatioId())) {
            WelnetixCmdParams.setSettingValue(isFrontCamera
                    ? mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION)
                    : mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION), params);
            WelnetixCmdParams.setSlotValue(params, resolutionParams.getStrResolution(WelnetixCmdParams.getSettingValue(params)));
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_MAX.getName())) {
            WelnetixCmdParams.setSettingValue(mCameraExecutorResolution.getMaxResolution(
                    mCameraSettings.getCameraFacing(), mCurrentShootingMode).getId(), params);
            WelnetixCmdParams.setSlotValue(params, resolutionParams.getStrResolution(WelnetixCmdParams.getSettingValue(params)));
        } else {
            // A lookup result of -1 means the table has no such entry and becomes INVALID_PARAM.
            WelnetixCmdParams.setSettingValue(resolutionParams.getResolutionId(WelnetixCmdParams.getSlotValue(params)), params);
            if (WelnetixCmdParams.getSettingValue(params) == -1) {
                WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
            }
        }
        return true;
    }

    /**
     * Without high-resolution support the state is invalid at once. MAX is rewritten to ultra-high
     * or high depending on whether the maximum resolution is ultra-high. Names then map to normal
     * 0, medium 1, high 2 and ultra-high 3. Ultra-high also needs its feature flag, and medium
     * needs its flag plus PICTURE_RESOLUTION_24MP set to 1. Mode 3 rejects both, matching the
     * commands executeResolutionSize can issue there.
     */
    private void getResolutionSizeParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        WelnetixCmdParams.setSettingValue(NO_PARAM, params);
        if (!mCameraContext.getShootingModeFeature().isHighResolutionSupported(mCameraSettings.getCameraFacing())) {
            WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
            return;
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_MAX.getName())) {
            WelnetixCmdParams.setSlotValue(params, mCameraExecutorResolution.isUltraHighResolution(
                    mCameraExecutorResolution.getMaxResolution(mCameraSettings.getCameraFacing(),
                            mCurrentShootingMode).getId())
                            ? RulePathParam.PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH.getName()
                            : RulePathParam.PARAM_VALUE_RESOLUTION_SIZE_HIGH.getName());
        }
        if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_RESOLUTION_SIZE_NORMAL.getName())) {
            WelnetixCmdParams.setSettingValue(0, params);
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_RESOLUTION_SIZE_HIGH.getName())) {
            WelnetixCmdParams.setSettingValue(2, params);
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH.getName())
                    && FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
            WelnetixCmdParams.setSettingValue(mCurrentShootingMode == 3 ? INVALID_PARAM : 3, params);
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_RESOLUTION_SIZE_MEDIUM.getName())
                    && FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)
                    && mCameraSettings.get(CameraSettings.Key.PICTURE_RESOLUTION_24MP) == 1) {
            WelnetixCmdParams.setSettingValue(mCurrentShootingMode == 3 ? INVALID_PARAM : 1, params);
        } else {
            WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
        }
    }

    /**
     * MAX and MIN take the engine's levels directly; a number is multiplied by 10, so "3" becomes
     * 30, and executeZoom later checks that value against the engine's minimum and maximum levels.
     */
    private void getZoomParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_MAX.getName())) {
            WelnetixCmdParams.setSettingValue(mEngine.getMaxZoomLevel(), params);
        } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_MIN.getName())) {
            WelnetixCmdParams.setSettingValue(mEngine.getMinZoomLevel(), params);
        } else {
            try {
                WelnetixCmdParams.setSettingValue(Integer.parseInt(WelnetixCmdParams.getSlotValue(params)) * 10, params);
            } catch (NumberFormatException e) {
                WelnetixCmdParams.setSettingValue(INVALID_PARAM, params);
                Log.e(TAG, "Unsupported param type : " + WelnetixCmdParams.getSlotValue(params));
            }
        }
    }

    private void getMultiRecordingParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        int settingValue = INVALID_PARAM;
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        // Modes 39 and 42 accept only pip 0 and split 1; other modes also accept single 2.
        // Anything else stays INVALID_PARAM.
        if (mCurrentShootingMode == 39 || mCurrentShootingMode == 42) {
            if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_RECORDING_TYPE_PIP.getName())) {
                settingValue = 0;
            } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_RECORDING_TYPE_SPLIT.getName())) {
                settingValue = 1;
            }
        } else {
            if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_RECORDING_TYPE_PIP.getName())) {
                settingValue = 0;
            } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_RECORDING_TYPE_SPLIT.getName())) {
                settingValue = 1;
            } else if (WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_RECORDING_TYPE_SINGLE.getName())) {
                settingValue = 2;
            }
        }
        WelnetixCmdParams.setSettingValue(settingValue, params);
    }

    /**
     * Any value other than on, including text the maker does not recognise, becomes 0, so this
     * state never produces INVALID_PARAM.
     */
    private void getMotionPhotoParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        WelnetixCmdParams.setSettingValue(WelnetixCmdParams.getSlotValue(params)
                .equals(RulePathParam.PARAM_VALUE_ON.getName()) ? 1 : 0, params);
    }

    private void getSuperSteadyParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        WelnetixCmdParams.setSlotValue(params, actionParamsList.get(0).getValue());
        WelnetixCmdParams.setSettingValue(WelnetixCmdParams.getSlotValue(params).equals(RulePathParam.PARAM_VALUE_ON.getName())
                ? 1 : 0, params);
    }

    /**
     * Sets only the setting value, so the slot value stays null for this state.
     */
    private void getVideoAutoFramingParameter(List<ActionStateSet.ActionParam> actionParamsList, WelnetixCmdParams params) {
        WelnetixCmdParams.setSettingValue(actionParamsList.get(0).getValue()
                .equals(RulePathParam.PARAM_VALUE_ON.getName()) ? 1 : 0, params);
    }

    /**
     * True while ActionStateSet still holds a pending first state.
     */
    @Override
    public boolean isRuleRunning() {
        return ActionStateSet.getFirstActionState() != null;
    }

    @Override
    public boolean isLastState() {
        return ActionStateSet.isLastState();
    }

    /**
     * All four conditions must hold: engine present and previewing, context present, and the a_2.A
     * check on the context false.
     */
    private boolean isStateReady() {
        return mEngine != null
                && mEngine.isCurrentState(Engine.State.PREVIEWING)
                && mCameraContext != null
                && !com.google.common.base.a_2.A(mCameraContext);
    }

    @Override
    public void waitEmptyRequest() {
        Log.v(TAG, "waitEmptyRequest");
        mIsWaitEmptyRequest = true;
    }

    /**
     * Runs from message 3. When the switch command is accepted, the step waits for the engine's
     * request queue to drain, and onEmpty then calls sendResult(). When it is refused while
     * requests are still queued, the waiting flag is cleared so onEmpty cannot end the step, and
     * the switch is retried after 1000 ms. A refusal on an empty queue fails the step.
     */
    private void switchCameraFacing() {
        if (processStateByBuildCommand(CommandId.SWITCH_CAMERA)) {
            mIsSwitchedCameraForced = true;
            waitEmptyRequest();
            Log.i(TAG, "success, camera switching");
        } else if (!mEngine.isRequestQueueEmpty()) {
            mIsWaitEmptyRequest = false;
            sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_SWITCH_CAMERA,
                    RETRY_LAST_STATE_DURATION_1000);
        } else {
            Log.i(TAG, "fail, camera switching");
            sendResult(false);
        }
    }

    /**
     * Returns the result of a_2.B; switchCameraFacing and executeShootingMode act on that result,
     * and the other callers ignore it.
     */
    private boolean processStateByBuildCommand(CommandId id) {
        Log.i(TAG, "processStateByBuildCommand");
        return com.google.common.base.a_2.B(mCameraContext, id, null);
    }

    /**
     * Removing first keeps at most one pending message per code and restarts its delay; two
     * retries requested 200 ms apart leave a single message due at the later time.
     */
    private void sendHandlerMessageForWelnetix(int msg, long delayMills) {
        mMainHandler.removeMessages(msg);
        mMainHandler.sendEmptyMessageDelayed(msg, delayMills);
    }

    /**
     * States 102, 101 and 105; stop does not end a running rule while the current state is one of
     * them.
     */
    private boolean isChangingActivityState(int stateId) {
        return 102 == stateId || 101 == stateId || 105 == stateId;
    }

    /**
     * Every state except 101 waits for isStateReady, retrying after 500 ms. State 205 also waits
     * while the zoom transition, the mode shortcut list or the quick-setting list is animating. A
     * spinning shutter wheel fails it with type 12 instead of retrying.
     */
    private boolean isAvailableProcessState(WelnetixCmdParams params) {
        final int stateId = WelnetixCmdParams.getStateId(params);
        if (!isStateReady() && stateId != 101) {
            sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_500);
            return false;
        }
        if (stateId == 205) {
            if (mCameraContext != null
                    && mCameraContext.getLayerManager()
                            .getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
                sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_500);
                return false;
            }
            if (mCameraContext != null
                    && mCameraContext.getLayerManager()
                            .getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
                sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_500);
                return false;
            }
            if (mCameraContext != null
                    && mCameraContext.getLayerManager()
                            .getKeyScreenLayerManager().isQuickSettingMainListTranslating()) {
                sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_500);
                return false;
            }
            if (mCameraContext != null
                    && mCameraContext.getLayerManager()
                            .getKeyScreenLayerManager().isShutterSpinningWheelAnimationRunning()) {
                sendResult(false, 12);
                return false;
            }
        }
        return true;
    }

    /**
     * Equal values give type 2 through isNeedToSendAlreadySetNlg; otherwise the value is written
     * and success is sent.
     */
    private void sendResultForFlash(CameraSettings.Key key, int value) {
        if (isNeedToSendAlreadySetNlg(mCameraSettings.get(key), value)) {
            return;
        }
        mCameraSettings.set(key, value);
        sendResult(true, 0);
    }

    /**
     * Requires mode 0 and a requested shot count above 1; a count of 1 is treated as a single
     * capture.
     */
    private boolean isContinuousShot() {
        return mCurrentShootingMode == 0
                && ActionStateSet.getContinuousShotCount() > 1;
    }

    /**
     * Applies only to mode 0 with a multi-photo deeplink or a continuous shot. When the rule asks
     * for high resolution, night mode or motion photo to be off and that option is on, it issues
     * the command that turns it off, schedules a rerun of this state and returns true so the
     * caller does not shoot yet. One option is handled per pass, so up to three reruns can come
     * before the shutter click.
     */
    private boolean checkMultiPhotoCaptureOption() {
        if (!isMultiPhotoCapture() && !isContinuousShot()) {
            return false;
        }
        if (mCurrentShootingMode != 0) {
            return false;
        }
        if (mCameraContext.getShootingModeFeature().isHighResolutionSupported(mCameraSettings.getCameraFacing())
                && CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))
                && ActionStateSet.isHighResolutionOff()) {
            Log.v(TAG, "multi photo capture : high resolution off");
            processStateByBuildCommand(mCameraSettings.getCameraFacing() == 1
                    ? CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU : CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL);
            sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_500);
            return true;
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_PHOTO_NIGHT) && mCameraSettings.get(
                mCameraSettings.getCameraFacing() == 1
                        ? CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE : CameraSettings.Key.BACK_PHOTO_NIGHT_MODE) == 1
                && ActionStateSet.isNightModeOff()) {
            Log.v(TAG, "multi photo capture : night mode off");
            processStateByBuildCommand(mCameraSettings.getCameraFacing() == 1
                    ? CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_DISABLED : CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_DISABLED);
            sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_1000);
            return true;
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO)
                && mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO) == 1
                && ActionStateSet.isMotionPhotoOff()) {
            Log.v(TAG, "multi photo capture : motion photo off");
            processStateByBuildCommand(CommandId.MOTION_PHOTO_MENU);
            sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_500);
            return true;
        }
        return false;
    }

    /**
     * The dim key is resolved from state id, mode and facing. A dimmed BACK_FLASH is checked again
     * against the torch key when the mode uses the video torch, and fails with 11 under
     * FLASH_RESTRICTION_MODE 1, otherwise with 8. A dimmed FRONT_FLASH never blocks, and a dimmed
     * BACK_FLASH also passes when there is no camera context. Any other dimmed key fails with 8.
     */
    private boolean isDimmed(int stateId) {
        final CameraSettings.Key key = RulePathState.getSettingKey(stateId, mCurrentShootingMode,
                mCameraSettings.getCameraFacing() == 1);
        if (key != null && mDimArray[key.ordinal()]) {
            if (key == CameraSettings.Key.BACK_FLASH) {
                if (mCameraContext != null) {
                    // Video modes use the torch instead of the flash
                    CameraSettings.Key tempKey = mCameraContext.getShootingModeFeature().getSupportedFlashType(
                            mCameraContext.getCameraSettings().getCameraFacing())
                            == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH
                            ? CameraSettings.Key.BACK_TORCH : key;
                    if (mDimArray[tempKey.ordinal()]) {
                        sendResult(false,
                                mCameraContext.getCameraSettings().get(CameraSettings.Key.FLASH_RESTRICTION_MODE) == 1
                                ? 11 : 8);
                        return true;
                    }
                    Log.v(TAG, "torch flash supported");
                }
            } else if (key != CameraSettings.Key.FRONT_FLASH) {
                sendResult(false, 8);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the success with type 2 itself, so a true result means the caller must not send
     * anything further.
     */
    private boolean isNeedToSendAlreadySetNlg(int currentValue, int compareValue) {
        if (currentValue == compareValue) {
            sendResult(true, 2);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports type 10 itself when the state name is not in the current mode's list.
     */
    private boolean isSupportedFeatureInCurrentShootingMode(String stateName) {
        if (getSupportedFeatureList(mCurrentShootingMode).contains(stateName)) {
            return true;
        }
        sendResult(false, 10);
        return false;
    }

    /**
     * Compares only aspect ratios, so two different sizes that share a ratio give false.
     */
    private boolean isNeedToChangeAspectRatio(int resolutionId, int mResolutionId) {
        AspectRatio newRatio = Resolution.getResolution(resolutionId).getAspectRatio();
        AspectRatio oldRatio = Resolution.getResolution(mResolutionId).getAspectRatio();
        Log.v(TAG, "new ratio : " + newRatio + ", current ratio : " + oldRatio);
        return newRatio != oldRatio;
    }

    private boolean isMultiPhotoCapture() {
        return mCurrentShootingMode == 0
                && ActionStateSet.isMultiDeeplink();
    }

    /**
     * True only on facing 0 in mode 1 with super steady on and the resolution not supported under
     * super steady; executeResolution then fails with 8 before issuing any command.
     */
    private boolean isAvailableChangeSuperSteadyResolution(Resolution resolution) {
        return mCameraSettings.getCameraFacing() == 0
                    && mCurrentShootingMode == 1
                    && mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1
                    && !CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(0, resolution);
    }

    private void executeAngle(WelnetixCmdParams params) {
        int settingValue = WelnetixCmdParams.getSettingValue(params);
        if (settingValue == INVALID_PARAM) {
            sendResult(false, 6);
        } else if (settingValue == NO_PARAM) {
            sendResult(false, 1);
        } else {
            // The current resolution comes from the camcorder or camera key depending on whether
            // the mode supports recording.
            CameraSettings.Key key = mCameraContext.getShootingModeFeature().isRecordingSupported()
                    ? CameraSettings.Key.CAMCORDER_RESOLUTION : CameraSettings.Key.CAMERA_RESOLUTION;
            Resolution resolution = Resolution.getResolution(mCameraContext.getCameraSettings().get(key));
            // High resolutions can only be kept when the second tele camera supports them
            if (CameraResolution.isHighResolution(resolution)
                    && !((mCurrentShootingMode == 1
                            && FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                            && mEngine.getCapability(CameraId.BACK_SECOND_TELE).isVideoResolutionSupported(resolution))
                    || (mCurrentShootingMode == 0
                            && FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                            && mEngine.getCapability(CameraId.BACK_SECOND_TELE)
                                    .getAvailableJpegPictureSizes(mCameraContext.isSensorCropEnabled())
                                    .contains(resolution.getSize()))
                    || (mCurrentShootingMode == 3
                            && FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                            && mEngine.getCapability(CameraId.BACK_SECOND_TELE)
                                    .getAvailableJpegPictureSizes(mCameraContext.isSensorCropEnabled())
                                    .contains(resolution.getSize())))) {
                sendResult(false, 8);
                return;
            }
            // Wide, which is 1, is sent as gesture 3 and anything else as 4. The step succeeds
            // either way, with type 2 when the zoom manager reports it did not handle the gesture.
            int gestureEvent = settingValue == 1 ? 3 : 4;
            sendResult(true, mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                    .handleGestureEvent(gestureEvent, CameraContext.InputType.WELNETIX_COMMAND) ? 0 : 2);
        }
    }

    /**
     * Opens the filter menu for the current facing and for video or photo. State 213 additionally
     * runs CREATE_MY_FILTER, and only when that command reports success are the key screen layer
     * hidden and the current filter id stored. Success with type 0 is sent in every case.
     */
    private void executeMyFilter(WelnetixCmdParams params) {
        CommandId filterMenuId;
        if (mCameraContext.getShootingModeFeature().isRecordingSupported()) {
            filterMenuId = mCameraSettings.getCameraFacing() == 1
                    ? CommandId.FRONT_VIDEO_FILTERS_MENU : CommandId.BACK_VIDEO_FILTERS_MENU;
        } else {
            filterMenuId = mCameraSettings.getCameraFacing() == 1
                    ? CommandId.FRONT_PHOTO_FILTERS_MENU : CommandId.BACK_PHOTO_FILTERS_MENU;
        }
        processStateByBuildCommand(filterMenuId);
        if (WelnetixCmdParams.getStateId(params) == 213
                && CommandExecutor.create(CommandId.CREATE_MY_FILTER,
                        mCameraContext.getCommandReceiverManager(), 0).execute()) {
            mCameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
            mCameraContext.getFilterManager().storeCurrentFilterId();
        }
        sendResult(true, 0);
    }

    private void executeReturnToCamera(WelnetixCmdParams params) {
        // When the current activity carries the name of state 104, which start sets in QR mode,
        // the activity is finished and a new camera activity launched; otherwise the listener gets
        // command 1. No result is sent here.
        if (ActionStateSet.getCurrentActivity().equals(RulePathState.getStateName(104))) {
            mCameraContext.getActivity().finish();
            ActionStateSet.launchCameraActivity(mContext);
        } else {
            Optional.ofNullable(mExecutorCommandListener).ifPresent(listener -> listener.onExecutorCommand(1));
        }
    }

    /**
     * For value 1, ADDITIONAL_SCENE_DOCUMENT_SCAN is turned on first if it was 0; in that case the
     * already-set check is skipped, so success with type 0 is reported even when
     * DOCUMENT_AUTO_SCAN was already 1.
     */
    private void executeDocumentAutoScan(WelnetixCmdParams params) {
        int settingValue = WelnetixCmdParams.getSettingValue(params);
        if (settingValue == INVALID_PARAM) {
            sendResult(false, 6);
        } else if (settingValue == NO_PARAM) {
            sendResult(false, 1);
        } else {
            boolean isSceneDocumentScanEnabled = false;
            if (settingValue == 1
                    && mCameraSettings.get(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN) == 0) {
                mCameraSettings.set(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, 1);
                isSceneDocumentScanEnabled = true;
            }
            final CameraSettings.Key key = CameraSettings.Key.DOCUMENT_AUTO_SCAN;
            if (!isSceneDocumentScanEnabled && isNeedToSendAlreadySetNlg(mCameraSettings.get(key), settingValue)) {
                return;
            }
            mCameraSettings.set(key, settingValue);
            sendResult(true, 0);
        }
    }

    /**
     * Compares the stored value with the requested 0 or 1; only a difference issues
     * MOTION_PHOTO_MENU, and the setting is not written directly.
     */
    private void executeMotionPhoto(WelnetixCmdParams params) {
        if (isNeedToSendAlreadySetNlg(mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO),
                WelnetixCmdParams.getSettingValue(params))) {
            return;
        }
        processStateByBuildCommand(CommandId.MOTION_PHOTO_MENU);
        sendResult(true, 0);
    }

    /**
     * Same pattern as motion photo: an equal value gives type 2, otherwise the
     * SUPER_VIDEO_STABILIZATION command is issued.
     */
    private void executeSuperSteady(WelnetixCmdParams params) {
        if (isNeedToSendAlreadySetNlg(mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION),
                WelnetixCmdParams.getSettingValue(params))) {
            return;
        }
        processStateByBuildCommand(CommandId.SUPER_VIDEO_STABILIZATION);
        sendResult(true, 0);
    }

    /**
     * Succeeds only while the camera is running and not in attach mode; otherwise type 7.
     */
    private void executeUpdateThumbnail(WelnetixCmdParams params) {
        if (mCameraContext.isRunning() && !mCameraSettings.isAttachMode()) {
            mCameraContext.updateLatestMedia();
            mCameraContext.updateThumbnail();
            sendResult(true, 0);
            return;
        }
        sendResult(false, 7);
    }

    private void executeFlash(WelnetixCmdParams params) {
        int setting = WelnetixCmdParams.getSettingValue(params);
        if (setting == INVALID_PARAM) {
            sendResult(false, 6);
        } else if (setting == NO_PARAM) {
            sendResult(false, 1);
        } else {
            // The flash key is BACK_TORCH in modes whose supported flash type is the video torch,
            // otherwise FLASH.
            CameraSettings.Key s = mCameraContext.getShootingModeFeature().getSupportedFlashType(
                    mCameraSettings.getCameraFacing()) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH
                    ? CameraSettings.Key.BACK_TORCH : CameraSettings.Key.FLASH;
            if (setting == 1) {
                // Auto and on are refused with type 8 on facing 0 in mode 1 while super steady is
                // 1; off is always allowed. For example, on (2) with FLASH already 2 ends with
                // type 2.
                if (mCurrentShootingMode == 1
                        && mCameraSettings.getCameraFacing() == 0
                        && mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
                    sendResult(false, 8);
                } else {
                    sendResultForFlash(s, 1);
                }
            } else if (setting == 2) {
                if (mCurrentShootingMode == 1
                        && mCameraSettings.getCameraFacing() == 0
                        && mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
                    sendResult(false, 8);
                } else {
                    sendResultForFlash(s, 2);
                }
            } else {
                sendResultForFlash(s, 0);
            }
        }
    }

    private void executeTimer(WelnetixCmdParams params) {
        int setting = WelnetixCmdParams.getSettingValue(params);
        if (setting == INVALID_PARAM) {
            sendResult(false, 6);
        } else if (setting == NO_PARAM) {
            sendResult(false, 1);
        } else {
            // Uses the timer key of the current facing; an equal value gives type 2.
            CameraSettings.Key s = mCameraSettings.getCameraFacing() == 1
                      ? CameraSettings.Key.FRONT_TIMER : CameraSettings.Key.BACK_TIMER;
            if (isNeedToSendAlreadySetNlg(mCameraSettings.get(s), setting)) {
                return;
            }
            mCameraSettings.set(s, setting);
            sendResult(true, 0);
        }
    }

    /**
     * The mode's default is video when its feature list includes state 202 and photo otherwise,
     * and a missing or invalid request takes that default. A video request proceeds only in a
     * video-default mode with recording available, and a photo request only in a photo-default
     * mode with capture available; any mismatch fails with 7. For example, a photo request in a
     * video-default mode fails with 7.
     */
    private void executeShootingSelect(WelnetixCmdParams params) {
        final int detailPhoto = Integer.parseInt(RulePathParam.PARAM_VALUE_SHOOTING_SELECT_PHOTO.getName());
        final int detailVideo = Integer.parseInt(RulePathParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO.getName());
        final int detailVideoNoAnimation = Integer.parseInt(RulePathParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO_NO_ANIMATION.getName());
        ArrayList<String> supportedFeatureList =
                RulePathState.getSupportedFeatureListInShootingMode(mCurrentShootingMode, mCameraSettings);
        int detail = (supportedFeatureList != null && supportedFeatureList.contains(RulePathState.getStateName(202)))
                ? detailVideo : detailPhoto;
        if (WelnetixCmdParams.getSettingValue(params) == NO_PARAM
                || WelnetixCmdParams.getSettingValue(params) == INVALID_PARAM) {
            WelnetixCmdParams.setSettingValue(detail, params);
        }
        // Saved before any branch runs so that every NLG response from this rule carries the
        // shooting select value.
        mCurrentShootingSelect = WelnetixCmdParams.getSettingValue(params);
        if (WelnetixCmdParams.getSettingValue(params) == detailVideo
                || WelnetixCmdParams.getSettingValue(params) == detailVideoNoAnimation) {
            // A video request only proceeds in a video-type mode with recording available. The
            // no-animation value clicks as VIEW_CLICK instead of WELNETIX_COMMAND.
            if (detail == detailVideo && mCameraContext.isRecordingAvailable(true)) {
                // Only mode 29 retries a refused record click after 1000 ms; in other modes a
                // refused click is still reported as success.
                if (!mShootingActionProvider.performRecordButtonClick(WelnetixCmdParams.getSettingValue(params) == detailVideo
                               ? CameraContext.InputType.WELNETIX_COMMAND : CameraContext.InputType.VIEW_CLICK)
                        && mCurrentShootingMode == 29) {
                    sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_1000);
                    return;
                }
                sendResult(true, 0);
            } else {
                sendResult(false, 7);
            }
        } else if (detail == detailPhoto && mCameraContext.isCaptureAvailable()) {
            // The photo path sends no result itself; the capture callbacks finish the step when it
            // is the last state.
            if (checkMultiPhotoCaptureOption()) {
                return;
            }
            // The plain photo value clicks as WELNETIX_COMMAND, while the no-animation value,
            // rewritten or not, clicks as VIEW_CLICK.
            mShootingActionProvider.performShutterButtonClick(
                    WelnetixCmdParams.getSettingValue(params) == detailPhoto
                    ? CameraContext.InputType.WELNETIX_COMMAND : CameraContext.InputType.VIEW_CLICK);
        } else {
            sendResult(false, 7);
        }
    }

    /**
     * An equal value gives type 2; otherwise the auto framing menu command is issued instead of
     * writing the setting.
     */
    private void executeVideoAutoFraming(WelnetixCmdParams params) {
        if (isNeedToSendAlreadySetNlg(mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING),
                WelnetixCmdParams.getSettingValue(params))) {
            return;
        }
        processStateByBuildCommand(CommandId.VIDEO_AUTO_FRAMING_MENU);
        sendResult(true, 0);
    }

    private void executeMultiRecordingType(WelnetixCmdParams params) {
        if (WelnetixCmdParams.getSettingValue(params) == INVALID_PARAM) {
            sendResult(false, 6);
        } else if (WelnetixCmdParams.getSettingValue(params) == NO_PARAM) {
            sendResult(false, 1);
        } else {
            int errorType = 0;
            // Mode 39 and mode 42 toggle their own dual recording type, while other modes issue
            // the explicit pip, split or single command. An unchanged value adds type 2 unless a
            // forced camera switch already happened in this rule; the step always reports success.
            if (mCurrentShootingMode == 39) {
                if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_TYPE)
                        != WelnetixCmdParams.getSettingValue(params)) {
                    processStateByBuildCommand(CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU);
                } else if (!mIsSwitchedCameraForced) {
                    errorType = 2;
                }
            } else if (mCurrentShootingMode == 42) {
                if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE)
                        != WelnetixCmdParams.getSettingValue(params)) {
                    processStateByBuildCommand(CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU);
                } else if (!mIsSwitchedCameraForced) {
                    errorType = 2;
                }
            } else  {
                if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE)
                    != WelnetixCmdParams.getSettingValue(params)) {
                    processStateByBuildCommand(WelnetixCmdParams.getSettingValue(params)
                            == 0 ? CommandId.MULTI_RECORDING_TYPE_PIP :
                            (WelnetixCmdParams.getSettingValue(params)
                             == 1 ? CommandId.MULTI_RECORDING_TYPE_SPLIT
                             : CommandId.MULTI_RECORDING_TYPE_SINGLE));
                } else if (!mIsSwitchedCameraForced) {
                    errorType = 2;
                }
            }
            sendResult(true, errorType);
        }
    }

    private void executeResolution(WelnetixCmdParams params) {
        // Captured before the sensor-crop substitution below so the camcorder command lookup still
        // sees the requested slot text.
        final String detailResolution = WelnetixCmdParams.getSlotValue(params);
        if (WelnetixCmdParams.getSettingValue(params) == INVALID_PARAM) {
            sendResult(false, 6);
        } else if (WelnetixCmdParams.getSettingValue(params) == NO_PARAM) {
            sendResult(false, 1);
        } else {
            boolean isFrontCamera = mCameraSettings.getCameraFacing() == 1;
            boolean isRecordingState = mCameraContext.getShootingModeFeature().isRecordingSupported();
            int currentResolutionId = mCameraSettings.get(isRecordingState
                    ? CameraSettings.Key.CAMCORDER_RESOLUTION : CameraSettings.Key.CAMERA_RESOLUTION);
            Resolution requestedResolution =
                    Resolution.getResolution(WelnetixCmdParams.getSettingValue(params));
            // With sensor crop on, a non-high resolution is replaced by its crop equivalent before
            // the comparison with the current value.
            if (mCameraContext.isSensorCropEnabled()
                    && !CameraResolution.isHighResolution(WelnetixCmdParams.getSettingValue(params))) {
                WelnetixCmdParams.setSettingValue(CameraResolution.getSensorCropResolution(requestedResolution).getId(), params);
            }

            // An unchanged resolution ends the step early: plain success after a resolution size
            // change, otherwise type 2. The check is skipped while waiting for a ratio change so
            // the rerun can issue the resolution command.
            if (!mIsWaitResolutionCompleted
                && currentResolutionId == WelnetixCmdParams.getSettingValue(params)) {
                if (mIsResolutionSizeChanged) {
                    sendResult(true);
                } else {
                    sendResult(true, 2);
                }
                return;
            }
            // In recording modes, 12, 32 and 42 use their own resolution menu commands. Other
            // recording modes first issue an aspect ratio command when the ratio differs, then the
            // camcorder resolution command. Picture modes issue only the aspect ratio command for
            // the requested resolution.
            if (isRecordingState) {
                if (isAvailableChangeSuperSteadyResolution(requestedResolution)) {
                    sendResult(false, 8);
                    return;
                }
                if (mCurrentShootingMode == 12) {
                    WelnetixCmdParams.setCommandId(params, isFrontCamera
                            ? CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU
                            : CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU);
                } else if (mCurrentShootingMode == 32) {
                    WelnetixCmdParams.setCommandId(params, isFrontCamera
                            ? CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU
                            : CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU);
                } else if (mCurrentShootingMode == 42) {
                    WelnetixCmdParams.setCommandId(params, CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU);
                } else {
                    // When the ratio changes and preview is not ready for a wide or cinema target,
                    // the step stops after the ratio command and reruns in 1000 ms with the wait
                    // flag set.
                    boolean isRatioChanged = isNeedToChangeAspectRatio(
                            WelnetixCmdParams.getSettingValue(params), currentResolutionId);
                    if (isRatioChanged) {
                        WelnetixCmdParams.setCommandId(params, mCameraExecutorResolution.getAspectRatioCommandId(
                                WelnetixCmdParams.getSettingValue(params), true, isFrontCamera, mCurrentShootingMode));
                        processStateByBuildCommand(WelnetixCmdParams.getCommandId(params));
                        // Wait for the ratio change to finish before setting the resolution
                        if (!isStateReady()
                            && (CameraResolution.isWideResolution(requestedResolution)
                                    || CameraResolution.isCinemaResolution(requestedResolution))) {
                            mIsWaitResolutionCompleted = true;
                            sendHandlerMessageForWelnetix(
                                    COMMAND_BY_WELNETIX_RESTART_LAST_STATE, RETRY_LAST_STATE_DURATION_1000);
                            return;
                        }
                    }
                    WelnetixCmdParams.setCommandId(params, mCameraExecutorResolution.getCamcorderResolutionCommandId(
                            detailResolution, WelnetixCmdParams.getSettingValue(params), isFrontCamera, mCurrentShootingMode));
                    mIsWaitResolutionCompleted = false;
                }
            } else {
                WelnetixCmdParams.setCommandId(params, mCameraExecutorResolution.getAspectRatioCommandId(
                        WelnetixCmdParams.getSettingValue(params), false, isFrontCamera, mCurrentShootingMode));
            }
            processStateByBuildCommand(WelnetixCmdParams.getCommandId(params));
            sendResult(true, 0);
        }
    }

    private void executeResolutionSize(WelnetixCmdParams params) {
        if (WelnetixCmdParams.getSettingValue(params) == INVALID_PARAM) {
            sendResult(false, 6);
        } else {
            // Reads the picture size key of the current facing, using the pro key in mode 3, and
            // gives type 2 when it already equals the request.
            int failure = mCameraSettings.getCameraFacing() == 1
                    ? mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE)
                    : mCameraSettings.get(mCurrentShootingMode == 3
                            ? CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE
                            : CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE);
            if (isNeedToSendAlreadySetNlg(failure, WelnetixCmdParams.getSettingValue(params))) {
                return;
            }
            int errorType = 0;
            // On facing 0, values 0 to 3 map to normal, medium, high and ultra-high. Mode 3 can
            // only toggle its pro size for 0 and 2, and has no command for 1 or 3. On the front
            // camera only 0 and 2 map, both to the size toggle.
            if (mCameraSettings.getCameraFacing() == 0) {
                if (WelnetixCmdParams.getSettingValue(params) == 0) {
                    WelnetixCmdParams.setCommandId(params, mCurrentShootingMode == 3
                            ? CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU
                            : CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL);
                } else if (WelnetixCmdParams.getSettingValue(params) == 1) {
                    WelnetixCmdParams.setCommandId(params, mCurrentShootingMode == 3
                            ? CommandId.COMMAND_ID_UNKNOWN
                            : CommandId.BACK_CAMERA_PICTURE_SIZE_MEDIUM);
                } else if (WelnetixCmdParams.getSettingValue(params) == 2) {
                    WelnetixCmdParams.setCommandId(params, mCurrentShootingMode == 3
                            ? CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU
                            : CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH);
                } else if (WelnetixCmdParams.getSettingValue(params) == 3) {
                    WelnetixCmdParams.setCommandId(params, mCurrentShootingMode == 3
                            ? CommandId.COMMAND_ID_UNKNOWN
                            : CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH);
                } else {
                    WelnetixCmdParams.setCommandId(params, CommandId.COMMAND_ID_UNKNOWN);
                }
            } else {
                if (WelnetixCmdParams.getSettingValue(params) == 0
                        || WelnetixCmdParams.getSettingValue(params) == 2) {
                    WelnetixCmdParams.setCommandId(params, CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU);
                } else {
                    WelnetixCmdParams.setCommandId(params, CommandId.COMMAND_ID_UNKNOWN);
                }
            }
            // Only a real command marks the size as changed; COMMAND_ID_UNKNOWN is still passed on
            // and the step still reports success.
            if (WelnetixCmdParams.getCommandId(params) != CommandId.COMMAND_ID_UNKNOWN) {
                mIsResolutionSizeChanged = true;
            }
            processStateByBuildCommand(WelnetixCmdParams.getCommandId(params));
            sendResult(true, errorType);
        }
    }

    /**
     * An empty thumbnail fails with 8; a gallery launch already in progress gives success with
     * type 2.
     */
    private void executeQuickView(WelnetixCmdParams params) {
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isThumbnailEmpty()) {
            sendResult(false, 8);
        } else if (mCameraContext.isGalleryActivityLaunching()) {
            sendResult(true, 2);
        } else {
            mCameraContext.launchGallery(
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getImageThumbnailView());
            sendResult(true, 0);
        }
    }

    private void executeSwitchCamera(WelnetixCmdParams params) {
        int targetFacing;
        int settingValue = WelnetixCmdParams.getSettingValue(params);
        // NO_PARAM toggles the facing with XOR, so 0 becomes 1 and 1 becomes 0; a value of 1 asks
        // for facing 1, and anything else for facing 0.
        if (settingValue == NO_PARAM) {
            targetFacing = mCameraSettings.getCameraFacing() ^ 1;
        } else if (WelnetixCmdParams.getSettingValue(params) == 1) {
            targetFacing = 1;
        } else {
            targetFacing = 0;
        }
        // Already on the target facing succeeds, with type 2 unless a mode change was seen during
        // this rule.
        if (mCameraSettings.getCameraFacing() == targetFacing) {
            sendResult(true, mIsShootingModeChanged ? 0 : 2);
        } else if (mCurrentShootingMode == 42
                && CameraShootingMode.isSupported(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, true)
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS) != 0
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.DUAL_RECORDING_SUB_LENS) != 0
                && targetFacing == 1) {
            // In mode 42 with dual recording V2 supported and both lens settings non-zero, moving
            // to facing 1 is refused with 8.
            sendResult(false, 8);
        } else {
            // The switch itself runs from message 3 in switchCameraFacing, which also finishes
            // this step.
            sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_SWITCH_CAMERA, 0);
        }
    }

    /**
     * Resizable mode refuses the settings launch with 8; otherwise the launch command is issued
     * and success sent.
     */
    private void executeShowSetting(WelnetixCmdParams params) {
        if (mCameraSettings.isResizableMode()) {
            sendResult(false, 8);
        } else {
            processStateByBuildCommand(CommandId.LAUNCH_SETTING_ACTIVITY);
            sendResult(true, 0);
        }
    }

    private void executeZoom(WelnetixCmdParams params) {
        int setting = WelnetixCmdParams.getSettingValue(params);
        if (setting == INVALID_PARAM) {
            sendResult(false, 6);
        } else if (setting == NO_PARAM) {
            sendResult(false, 1);
        } else {
            int failure = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
            // A value outside the engine's min to max range fails with 9. One equal to ZOOM_VALUE
            // gives type 2. For example, slot "3" becomes 30, and with a maximum of 80 the zoom
            // manager receives 30.
            if (mEngine.getMaxZoomLevel() < setting
                       || mEngine.getMinZoomLevel() > setting) {
                sendResult(false, 9);
            } else if (isNeedToSendAlreadySetNlg(failure, setting)) {
                return;
            } else {
                mCameraContext.getLayerManager()
                        .getKeyScreenLayerManager().getZoomManager().handleZoomValueChangeEvent(setting);
                sendResult(true, 0);
            }
        }
    }

    private void executeShootingMode(WelnetixCmdParams params) {
        // A state without a command id, which happens when it had no usable parameter, succeeds
        // with no action.
        if (WelnetixCmdParams.getCommandId(params) != null) {
            int modeId = CameraShootingMode.getId(WelnetixCmdParams.getCommandId(params),
                    mCameraSettings.getCameraFacing() == 1);
            // In resizable mode only mode ids 0 and 1 are allowed; asking for the current mode
            // gives type 2.
            if (mCameraSettings.isResizableMode() && modeId != 0 && modeId != 1) {
                sendResult(false, 8);
            } else if (!isNeedToSendAlreadySetNlg(mCurrentShootingMode, modeId)) {
                // On an accepted command the shortcut list scrolls to the new mode's title, and
                // the step finishes from onEmpty once the request queue drains.
                if (processStateByBuildCommand(WelnetixCmdParams.getCommandId(params))) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                            .translateList(CameraShootingMode.getTitleCommandId(WelnetixCmdParams.getCommandId(params)));
                    waitEmptyRequest();
                }
            }
        } else {
            sendResult(true);
        }
    }

    @Override
    public void onShootingModeChanged(int category, int facing, boolean fastSwitch) {
        Log.i(TAG, "onShootingModeChanged, shootingMode : " + category
                + ", facing : " + facing + ", isFacingSwitch : " + fastSwitch);
        // The changed flag is updated only while a rule is running; the current mode is stored in
        // every case.
        if (isRuleRunning()) {
            mIsShootingModeChanged = category != mCurrentShootingMode;
        }
        mCurrentShootingMode = category;
    }

    /**
     * A success that is not the last state advances without any NLG response. Failures and
     * last-state successes send the NLG response for the current state before finishing the rule.
     */
    private void sendResult(boolean result, int errorType) {
        if (result && !isLastState()) {
            sendResult(true);
            return;
        }
        ActionStateSet.sendResponseWithNLG(mCurrentRequestState.getId(), errorType, mCurrentShootingSelect);
        sendResult(result);
        // Stored after sendResult(boolean) because that call resets the field to 0.
        mLastNlgErrorType = errorType;
    }

    /**
     * Three outcomes. For the launch state 100, a pending 101 is completed and the first state is
     * processed. A success before the last state completes the state and processes the next after
     * 100 ms, except after state 102, where nothing is scheduled. Any other case clears the rule
     * state and sends the final response.
     */
    private synchronized void sendResult(boolean result) {
        Log.i(TAG, "manager.sendResult, success : " + result);
        mLastNlgErrorType = 0;
        if (mCurrentRequestState != null
                && mCurrentRequestState.getId() == 100) {
            // State 101 is dropped here because the camera is already showing when this
            // launch-state step completes.
            Optional.ofNullable(ActionStateSet.getFirstActionState())
                    .filter(s -> s.getId() == 101)
                    .ifPresent(s -> ActionStateSet.completeState());
            mMainHandler.sendEmptyMessage(COMMAND_BY_WELNETIX_PROCESS_STATE);
            return;
        } else if (!isLastState() && result) {
            ActionStateSet.completeState();
            Optional.ofNullable(mCurrentRequestState).filter(state -> state.getId() != 102)
                    .ifPresent(state -> mMainHandler.sendEmptyMessageDelayed(COMMAND_BY_WELNETIX_PROCESS_STATE,
                            RETRY_LAST_STATE_DURATION_100));
        } else {
            mIsSwitchedCameraForced = false;
            mIsShootingModeChanged = false;
            mIsResolutionSizeChanged = false;
            mContinuousShotCount = 0;
            ActionStateSet.clear();
            ActionStateSet.sendResponse(result, null, null);
            Log.i(TAG, "Complete welnetix action");
        }
    }

    /**
     * Ends a step whose outcome arrives later, through onEmpty or the from-welnetix launch in start.
     * The launched flag is consumed once. While it is set, the step is finished only when the
     * current state has the same name as state 100; otherwise nothing is sent.
     */
    @Override
    public void sendResult() {
        // Holds the name of state 100 only when the from-welnetix flag was set, which selects the
        // launch path below.
        String speechDlgVar = null;
        if (mIsLaunchedFromWelnetix) {
            mIsLaunchedFromWelnetix = false;
            speechDlgVar = RulePathState.getStateName(100);
        }
        if (speechDlgVar != null) {
            ActionStateSet.ActionState actionState = mCurrentRequestState;
            if (actionState != null
                && speechDlgVar.equals(RulePathState.getStateName(actionState.getId()))) {
                sendResult(true);
            }
            return;
        }
        // A nonzero value means the last step already answered with an error, so no second success
        // is sent.
        if (mLastNlgErrorType == 0) {
            sendResult(true, 0);
        }
    }

    @Override
    public void setExecutorCommandListener(CameraExecutorManager.ExecutorCommandListener listener) {
        mExecutorCommandListener = listener;
    }

    @Override
    public void setLaunchedFromWelnetix(boolean isLaunchedFromWelnetix) {
        mIsLaunchedFromWelnetix = isLaunchedFromWelnetix;
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        // The receiver is registered before the listeners and state setup below; the handler posts
        // its processing, so a broadcast is handled only after start has returned.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.EXECUTE_WELNETIX");
        filter.addAction("camera.action.SHUTTER_TIMER_CANCELED");
        CameraLocalBroadcastManager.register(mContext, mLocalBroadcastReceiver, filter);
        // Lets onEmpty finish steps that wait for the engine's request queue.
        Optional.ofNullable(mEngine).ifPresent(engine -> engine.registerRequestQueueEmptyListener(this));
        // Popup windows are disabled only when a camera context is present; stop sets the flag
        // again.
        Optional.ofNullable(mCameraContext).ifPresent(
                context -> ActionStateSet.setPopupWindowEnable(false));
        // An existing callback manager is reused, and a new one is built with the current engine,
        // context and settings only when none exists.
        mWelnetixCallbackManager = Optional.ofNullable(mWelnetixCallbackManager).orElseGet(
                () -> new WelnetixCallbackManager(mContext, mCameraContext, mEngine, mCameraSettings));
        mWelnetixCallbackManager.start();
        mCameraSettings.registerShootingModeChangedListener(this);
        mCameraSettings.registerAllDimChangedListener(this);
        Optional.ofNullable(mEngine).ifPresent(engine -> engine.getCaptureManager().registerCaptureEventListener(this));
        Optional.ofNullable(mEngine).ifPresent(engine -> engine.registerElreVioEventListener(this));
        // In QR mode the current activity is named after state 104, and the from-welnetix launch
        // handling below is skipped.
        final boolean isQrMode =
                mCameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE) == 1;
        if (mCameraContext != null) {
            ActionStateSet.setCurrentActivity(mCameraContext, RulePathState.getStateName(isQrMode ? 104 : 100));
            // Seeds the current state with id 100 so that the first sendResult after launch takes
            // the launch branch in sendResult(boolean).
            mCurrentRequestState = new ActionStateSet.ActionState(100, null);
            mCameraExecutorResolution = new CameraExecutorResolution(mCameraContext, mCameraSettings);
        } else {
            // Without a camera context the activity is named after state 103, and a pending rule
            // is processed straight away.
            ActionStateSet.setCurrentActivity(null, RulePathState.getStateName(103));
            Optional.ofNullable(ActionStateSet.getFirstActionState())
                    .ifPresent(state -> mMainHandler.sendEmptyMessage(COMMAND_BY_WELNETIX_PROCESS_STATE));
        }

        // The extra is removed so that a later start does not treat the same intent as a new
        // launch. The step finishes now when the request queue is empty, or later from onEmpty.
        if (!isQrMode
                && mCameraContext != null
                && mCameraContext.getActivity().getIntent().getBooleanExtra("from-welnetix", false)) {
            mCameraContext.getActivity().getIntent().removeExtra("from-welnetix");
            setLaunchedFromWelnetix(true);
            if (mEngine.isRequestQueueEmpty()) {
                sendResult();
            } else {
                waitEmptyRequest();
            }
        }
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        // Pending messages are removed first so no queued handler message runs on this manager
        // after stop.
        mMainHandler.removeMessages(COMMAND_BY_WELNETIX_RESTART_LAST_STATE);
        mMainHandler.removeMessages(COMMAND_BY_WELNETIX_PROCESS_STATE);
        mMainHandler.removeMessages(COMMAND_BY_WELNETIX_SWITCH_CAMERA);
        Optional.ofNullable(mWelnetixCallbackManager).ifPresent(WelnetixCallbackManager::stop);
        // A running rule is ended with a successful response unless the current state is one of
        // the activity-changing states 102, 101 or 105.
        Optional.ofNullable(mCurrentRequestState)
                .filter(state -> !isChangingActivityState(state.getId()))
                .filter(state -> isRuleRunning())
                .ifPresent(state -> {
                    ActionStateSet.clear();
                    ActionStateSet.sendResponse(true, null, null);
                });
        // Popup windows are enabled again only for a camera context in multi-window mode 1.
        ActionStateSet.setPopupWindowEnable(mCameraContext != null
                            && mCameraSettings.get(CameraSettings.Key.MULTI_WINDOW_MODE) == 1);
        ActionStateSet.setCurrentActivity(null, null);
        mCameraSettings.unregisterShootingModeChangedListener(this);
        mCameraSettings.unregisterAllDimChangedListener(this);
        Optional.ofNullable(mEngine).ifPresent(engine -> engine.getCaptureManager().unregisterCaptureEventListener(this));
        Optional.ofNullable(mEngine).ifPresent(engine -> engine.unregisterElreVioEventListener(this));
        Optional.ofNullable(mEngine).ifPresent(engine -> engine.unregisterRequestQueueEmptyListener(this));
        // mEngine and mCameraContext are assigned only in the constructor, so after this point a
        // later start on this instance takes the no-context path.
        mWelnetixCallbackManager = null;
        mExecutorCommandListener = null;
        mShootingActionProvider = null;
        mCameraExecutorResolution = null;
        Optional.ofNullable(mContext).ifPresent(
                context -> CameraLocalBroadcastManager.unregister(context, mLocalBroadcastReceiver));
        mEngine = null;
        mCameraContext = null;
    }

    /**
     * Called for every key through registerAllDimChangedListener; isDimmed reads the stored value
     * by the key's ordinal.
     */
    @Override
    public void onDimChanged(CameraSettings.Key key, boolean isDimmed) {
        mDimArray[key.ordinal()] = isDimmed;
    }

    @Override
    public void onEmpty() {
        if (mIsWaitEmptyRequest) {
            // Queue-empty events are checked again against the engine, and the step finishes only
            // when the queue is really empty.
            if (mEngine != null && !mEngine.isRequestQueueEmpty()) {
                Log.v(TAG, "onEmpty, request queue is not empty");
                return;
            }
            Log.v(TAG, "onEmpty, success");
            mIsWaitEmptyRequest = false;
            sendResult();
        }
    }

    /**
     * Counted only at the last state and only during a continuous shot, and mContinuousShotCount
     * is reset when the rule ends.
     */
    @Override
    public void onCaptureRequested() {
        if (!isLastState()) {
            return;
        }
        Log.d(TAG, "onCaptureRequested");

        if (isContinuousShot()) {
            mContinuousShotCount ++;
        }
    }

    @Override
    public void onShutter() {
    }

    @Override
    public void onCaptureStarted() {
    }

    @Override
    public void onCaptureCompleted() {
        if (!isLastState()) {
            return;
        }
        Log.d(TAG, "onCaptureCompleted");
        int infoNlg = 0;

        if (isContinuousShot()) {
            // With a requested count of 3, the first two completions rerun the current state after
            // 500 ms, which clicks the shutter again; the third completion finds 3 not above 3 and
            // sends success.
            if (ActionStateSet.getContinuousShotCount() > mContinuousShotCount) {
                sendHandlerMessageForWelnetix(COMMAND_BY_WELNETIX_RESTART_LAST_STATE,
                        RETRY_LAST_STATE_DURATION_500);
            } else {
                sendResult(true, infoNlg);
            }
        } else {
            sendResult(true, infoNlg);
        }
    }

    /**
     * At the last state a cancelled capture ends the rule with a failure; before it, the event is
     * ignored.
     */
    @Override
    public void onCaptureCancelled() {
        if (!isLastState()) {
            return;
        }
        Log.d(TAG, "onCaptureCancelled");
        sendResult(false);
    }

    @Override
    public void onCaptureStopped() {
        if (!isLastState()) {
            return;
        }
        Log.d(TAG, "onCaptureStopped");
        sendResult(false);
    }

    @Override
    public void onCaptureInterrupted() {
    }

    /**
     * Handled the same way as a finished capture, including the continuous-shot count check.
     */
    @Override
    public void onElreVioCompleted() {
        onCaptureCompleted();
    }

    @Override
    public void onInfo(int info) {
    }
}
