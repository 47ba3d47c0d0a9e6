/*
 * Runs the rule states that BixbyApi delivers against the camera screen or the camera settings
 * screen, and reports each outcome back through the same API. init() starts a thread that obtains
 * the API, seeds mCurrentRequestState and registers an interim state listener, whose
 * onStateReceived hands each State to processState. processState reads the first one or two slot
 * values into a Message (arg1 and arg2, with -1000 for no value and -2000 for an unusable value).
 * It then either answers at once or posts the message to ExecutorHandler, which checks whether the
 * target setting is dimmed and dispatches by state group type to the processStateType* methods.
 * Results go out through sendResult or sendResultWithNLG, which reset the waiting flags and, on a
 * last or failed state, clear the per-rule camera-facing memory; release() joins the init thread
 * and removes the listeners.
 */
package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.samsung.android.glview.GLContext;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.executor.NlgIdMap;
import com.sec.android.app.camera.executor.RulePathParam;
import com.sec.android.app.camera.executor.RulePathState;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.menu.AbstractEffectListMenu;
import com.sec.android.app.camera.menu.EffectFilterListMenu;
import com.sec.android.app.camera.menu.ModeListMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MotionPhotoManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;


/**
 * Registered as a settings listener so that a shooting-mode change made while a command is pending
 * can complete or restart that command (see onCameraSettingChanged), and logged to Welnetix as a
 * visit to state 10 otherwise.
 */
public class CameraExecutorManager implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "CameraExecutorManager";

    /**
     * Handler message codes. Code 1 carries a parsed State in obj, with its values in arg1 and
     * arg2, to be executed by ExecutorHandler. Code 2 re-runs processState on mCurrentRequestState
     * and is the retry used after hiding menus, while filters load or while parameters change.
     * Most senders write the literals 1 and 2 rather than these names.
     */
    private static final int COMMAND_BY_WELNETIX = 1;
    private static final int COMMAND_BY_WELNETIX_RESTART_LAST_STATE = 2;
    /**
     * The delay constants match literals used in the code: 300 ms retries after hiding menus or
     * while the engine is changing parameters, 1000 ms retries while filters load, overlays show
     * or flash changes settle, and 22000 ms is the timeout extension during a type-72 timer
     * capture.
     */
    private static final int WAIT_SET_PARAMETER_DURATION = 300;             // ms
    private static final int RETRY_LAST_STATE_DURATION = 1000;             // ms
    private static final int PANORAMA_PROCESS_TIMER_TIMEOUT = 22 * 1000;   // ms
    private static final int WAIT_HIDE_SHOOTING_MODE_MENU_DURATION = 300;   // ms

    /**
     * Sentinels stored in Message.arg1 and passed on as processParam: NO_PARAM when the state had
     * no slot value and INVALID_PARAM when a value was given but could not be mapped. The handlers
     * test them as the literals -1000 and -2000 and usually answer with NLG error types 1 and 6
     * for them.
     */
    private static final int INVALID_PARAM = -2000;
    private static final int NO_PARAM = -1000;

    /**
     * Selector values that match mCurrentShooTingSelect: 0 runs the photo branch of
     * processStateTypeActionCapture and 1 runs the recording branch. requestNLG group 13 reads the
     * stored selector to pick between two screen params.
     */
    private static final int ACTION_FOR_PICTURE = 0;
    private static final int ACTION_FOR_MOVING_PICTURE = 1;


    /**
     * Preference keys that state 180 writes to false in processState, where they appear as
     * literals.
     */
    private static final String KEY_INTERACTION_GUIDE_ENABLED = "pref_global_interaction_guide_enabled";
    private static final String KEY_SELFIE_CAPTURE_GUIDE_ENABLED = "pref_global_selfie_capture_guide_enabled";
    private static final String KEY_VISION_INTELLIGENCE_EFFECT = "pref_global_vision_intelligence_effect_key";
    private static final String KEY_LOCATION_TAG_FIRST_LAUNCH_CAMERA = "location_tag_first_launch_camera_key";

    /**
     * Receives integer command ids through handleExecutorCommand, for example 103 after a timer
     * change or 11 and 12 for a camera switch on the settings screen. While it is null, commands
     * are dropped without error; release() sets it back to null.
     */
    ExecutorCommandListener mExecutorCommandListener = null;
    /**
     * Menus cached by showModeShortcutMenu so that its animation callback can reach the same
     * instance after the show animation finishes.
     */
    ModeListMenu mFrontCameraMenu = null;
    ModeListMenu mBackCameraMenu = null;
    /**
     * Null until the init thread has assigned it, and null again after release(). Most uses check
     * it, but processState and registerInterimStateListener dereference it directly.
     */
    private BixbyApi mWelnetixApi = null;
    /**
     * Set from the slot value of a parameter of group type 6 while a state is parsed.
     */
    private String mAppList = "";
    private Context mContext;
    private CameraSettings mCameraSettings;
    /**
     * Consulted by ExecutorHandler before a state runs; a state whose dim key is disabled is
     * refused with NLG error 8 unless needToIgnoreDim applies.
     */
    private DimController mMenuDimController;
    /**
     * Built with the no-argument Handler constructor, so its messages run on the Looper of the
     * thread that constructs this manager. It holds only a weak reference to the manager.
     */
    private ExecutorHandler mMainHandler = new ExecutorHandler(this);
    /**
     * True for the camera-screen constructor and false for the settings-screen one. It chooses
     * which supported state set is reported, and it decides whether mContext is cast to
     * CameraSettingActivity.
     */
    private boolean mIsCameraActivity = true;
    private Camera mCameraContext;
    /**
     * True while an asynchronous command is outstanding. sendResult(boolean) clears it.
     * ExecutorHandler only reports success for groups 1, 2 and 10 when it is false, and
     * onCameraSettingChanged and sendResult(boolean, String) only act while it is true. requestNLG
     * sets it after each request.
     */
    private boolean mIsWaitCommandResult = false;
    /**
     * Set around the camera key presses in takePicture and exposed through isWelnetixCapturing.
     */
    private boolean mIsWelnetixCapturing = false;
    /**
     * Set when a camera switch was forced so that a mode or capture request could run. requestNLG
     * error type 2 in group 1 reads it to choose the switched-camera screen params, and
     * sendResult(boolean) clears it.
     */
    private boolean mIsSwitchedCameraForced = false;
    /**
     * Set by the first type-72 capture in takePicture, which only starts the timer. While it is
     * set, sendResult(boolean, String) re-runs the capture state, and the second takePicture call
     * clears it and presses the key.
     */
    private boolean mIsWheelTimerCallForced = false;
    /**
     * The state currently being handled. processState replaces it, message 2 re-runs it, and
     * sendResult reads its landing and last flags. It starts as a "Camera" landing state that is
     * not last.
     */
    private State mCurrentRequestState = new State();
    /**
     * NLG error type of the last request, or a marker set before a camera switch (4 and 13) so
     * that sendResult(boolean, String) knows to re-run the state. Zero means nothing is pending.
     * sendResult(boolean) and ExecutorHandler message 1 reset it.
     */
    private int mLastNlgErrorType = 0;
    /**
     * State name used as the landing state of the next NLG request. It is updated when a landing
     * state succeeds, set by many handlers before they answer, and reset by initLastLandingState.
     */
    private String mLastLandingState;
    /**
     * Camera ids for the per-camera resolution getters and setters in states 85, 88, 93 and 94.
     * The camera-screen constructor fixes them at 0 and 1.
     */
    private int mBackCameraId = -1; // actual value is set in the constructor
    private int mFrontCameraId = -1;
    /**
     * Camera facing (0 rear, 1 front) that a timer, size or HDR request applies to within one
     * rule, with -1 meaning not yet resolved. Show-menu states 71, 184, 219 and 213 set them, and
     * later states reuse them. sendResult(boolean) puts them back to -1 on a last or failed state.
     */
    private int mCommonTimerCameraFacing = -1;
    private int mCommonSizeCameraFacing = -1;

    private int mCommonHDRCameraFacing = -1;
    /**
     * Capture selector stored by processStateTypeActionCapture; requestNLG group 13 adds screen
     * param 67 when it is 1 and 66 otherwise.
     */
    private int mCurrentShooTingSelect = 0;
    /**
     * The thread that sets up mWelnetixApi. release() and sendResult(boolean, String) join it
     * before they read or clear the API.
     */
    private Thread mInitWelnetixApiThread = null;
    /**
     * Fetched lazily on the first audio-focus broadcast.
     */
    private AudioManager mAudioManager = null;
    /**
     * Result params gathered during one rule through addResultParam and attached to every NLG
     * request that has screen params. Cleared on a last or failed state.
     */
    private HashSet<NlgIdMap.ResultParam> mResultParam = new HashSet<>();
    /**
     * Command ids sent to the listener to refresh a settings page after a value changes. For
     * example 102 follows most common settings, 103 a timer change and 104 a picture-format
     * change.
     */
    public static final int SETTING_REFRESH_REAR_MENU = 100;
    public static final int SETTING_REFRESH_FRONT_MENU = 101;
    public static final int SETTING_REFRESH_COMMON_MENU = 102;
    public static final int SETTING_REFRESH_TIMER_MENU = 103;
    public static final int SETTING_REFRESH_RESOLUTION_MENU = 104;

    /**
     * Sub-fragment ids as returned by CameraSettingActivity.getCurrentSubFragment. Some also go
     * out as listener commands: state 71 sends 1 or 2 to open the rear or front timer page, and
     * size changes send 3 to 6.
     */
    public static final int SETTING_LAUNCH_REAR_TIMER_MENU = 1;
    public static final int SETTING_LAUNCH_FRONT_TIMER_MENU = 2;
    public static final int SETTING_LAUNCH_REAR_PICTURESIZE_MENU = 3;
    public static final int SETTING_LAUNCH_FRONT_PICTURESIZE_MENU = 4;
    public static final int SETTING_LAUNCH_REAR_VIDEOSIZE_MENU = 5;
    public static final int SETTING_LAUNCH_FRONT_VIDEOSIZE_MENU = 6;
    public static final int SETTING_LAUNCH_WAY_TO_TAKE_PICTURE_MENU = 7;
    public static final int SETTING_RESET = 8;
    public static final int SETTING_CONTACTUS = 9;
    public static final int SETTING_LAUNCH_QUICK_LAUNCH_MENU = 10;
    public static final int SETTING_RETURN_TO_CAMERA_FROM_REAR_SETTING = 11;
    public static final int SETTING_RETURN_TO_CAMERA_FROM_FRONT_SETTING = 12;
    public static final int SETTING_LAUNCH_REAR_HDR_MENU = 13;
    public static final int SETTING_LAUNCH_FRONT_HDR_MENU = 14;

    /**
     * Resolution params built lazily from the picture size id lists, one list per camera, with the
     * front sub camera used in front dual camera mode 5. Entry i describes size id i of the
     * matching list, and once built a list is not rebuilt.
     */
    private ArrayList<RulePathParam.Resolution> mFrontCameraResolutionParamList = null;
    private ArrayList<RulePathParam.Resolution> mFrontSubCameraResolutionParamList = null;
    private ArrayList<RulePathParam.Resolution> mBackCameraResolutionParamList = null;
    /**
     * Smallest picture size id per camera, cached by getMinPictureSize; -1 means not computed yet.
     */
    private int mFrontSubCameraMinResolutionId = -1;

    private int mFrontCameraMinResolutionId = -1;
    private int mBackCameraMinResolutionId = -1;

    /**
     * Stops the voice recognizer on an audio-focus loss broadcast and starts it again on a gain.
     * It only acts on the camera screen and only when the voice command setting is 1. init()
     * registers it, and only for the camera screen.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "camera.action.AUDIOFOCUS_LOSS": {
                    if (mAudioManager == null) {
                        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    }
                    // Only the camera-screen constructor sets mCameraContext, so both checks are
                    // needed before the voice recognizer is touched.
                    if (mIsCameraActivity) {
                        if (mCameraContext != null) {
                            if (mCameraContext.getCameraSettings().
                                    getCameraVoiceCommand() == 1) {
                                mCameraContext.stopVoiceRecognizer();
                            }
                        }
                    }
                    break;
                }

                case "camera.action.AUDIOFOCUS_GAIN": {
                    if (mAudioManager == null) {
                        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    }
                    if (mIsCameraActivity) {
                        if (mCameraContext != null) {
                            if (mCameraContext.getCameraSettings().
                                    getCameraVoiceCommand() == 1) {
                                mCameraContext.startVoiceRecognizer();
                            }
                        }
                    }

                    break;
                }
            }
        }
    };

    /**
     * Camera-screen constructor: the context and the dim controller come from the camera, and the
     * camera ids are fixed at 0 for rear and 1 for front.
     */
    public CameraExecutorManager(Camera camera, CameraSettings settings) {
        mCameraContext = camera;
        mCameraSettings = settings;
        mMenuDimController = mCameraContext.getDimController();
        mContext = mCameraContext.getContext();
        mIsCameraActivity = true;
        mBackCameraId = 0;
        mFrontCameraId = 1;
    }

    /**
     * Settings-screen constructor: mCameraContext stays null here, so code that uses it is guarded
     * by mIsCameraActivity or a null check, as in processStateByBuildCommand and
     * isUsingFlashAvailable. The camera ids are supplied by the caller.
     */
    public CameraExecutorManager(Context context, CameraSettings settings,
            DimController dimController, int backCameraId, int frontCameraId) {
        mContext = context;
        mCameraSettings = settings;
        mMenuDimController = dimController;
        mIsCameraActivity = false;
        mBackCameraId = backCameraId;
        mFrontCameraId = frontCameraId;
    }

    public String getAppList() {
        return mAppList;
    }

    public void setAppList(String appList) {
        this.mAppList = appList;
    }

    /**
     * Synchronized with release(). It registers the audio-focus receiver on the camera screen,
     * then starts the setup thread and returns without waiting for it. Each init should be paired
     * with release(), which joins that thread and undoes the registrations.
     */
    public synchronized void init() {
        Log.v(TAG, "init");
        if (mIsCameraActivity) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("camera.action.AUDIOFOCUS_LOSS");
            intentFilter.addAction("camera.action.AUDIOFOCUS_GAIN");
            CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
        }

        // BixbyApi setup runs off the calling thread, so mWelnetixApi stays null until run() assigns
        // it. isInitialized(), isRuleRunning() and the null checks elsewhere rely on this.
        mInitWelnetixApiThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // setActiveApp and setWelnetixTouchable need the API, so this assignment must come
                // first; setWelnetixTouchable is a no-op while the field is still null.
                mWelnetixApi = BixbyApi.getInstance();
                mWelnetixApi.setActiveApp("Camera");
                setWelnetixTouchable();

                // Seeds the request state as the "Camera" landing state that is not last, so
                // isLastState() is false until a real state arrives.
                mCurrentRequestState.setStateId("Camera");
                mCurrentRequestState.setLandingState(true);
                mCurrentRequestState.setLastState(false);

                // Registered from this thread, so onCameraSettingChanged can only fire after
                // mWelnetixApi has been assigned.
                mCameraSettings.registerAllCameraSettingsChangedListener(getCameraExecutorManager());

                // The landing state is set before the listener is registered, so the first NLG
                // request already has one. registerInterimStateListener dereferences mWelnetixApi,
                // which was assigned above.
                initLastLandingState();
                registerInterimStateListener();
            }
        });

        mInitWelnetixApiThread.setName("mInitWelnetixApiThread");
        mInitWelnetixApiThread.start();
    }

    public boolean isWelnetixCapturing() {
        return mIsWelnetixCapturing;
    }

    public void setWelnetixCapturing(boolean welnetixCapturing) {
        SemLog.secV(TAG, "setWelnetixCapturing, " + welnetixCapturing);
        mIsWelnetixCapturing = welnetixCapturing;
    }

    /**
     * True only after the init thread has assigned the API and before release() clears it.
     */
    public boolean isInitialized() {
        return (mWelnetixApi != null);
    }

    public boolean isLastState() {
        return mCurrentRequestState.isLastState();
    }

    /**
     * Answers false before init completes and after release, rather than failing on the null API.
     */
    public boolean isRuleRunning() {
        if (mWelnetixApi == null) {
            return false;
        }
        return mWelnetixApi.isRuleRunning();
    }

    /**
     * Only menutype 1, a shooting-mode change, drives any behaviour. Types 36 and 132 are ignored,
     * and other types are only logged while a command is waiting with an error type set.
     */
    @Override
    public void onCameraSettingChanged(int menutype, int modeType) {
        List<Parameter> parameterList = mCurrentRequestState.getParameters();
        switch (menutype) {
            // While a command is waiting, a mode change may complete it (error 6) or restart the
            // last state (error 7). Otherwise the change is logged to Welnetix as a visit to state
            // 10.
            case 1:
                if (mIsWaitCommandResult) {
                    Log.v(TAG, "onCameraSettingChanged"  +
                            "  mLastNlgErrorType : " + mLastNlgErrorType + " : " + menutype + " : " + modeType);
                    if (mLastNlgErrorType == 6) {
                        // Completes a request that was answered with error 6 after the user picked
                        // a mode by hand. The first parameter must be a mode parameter (group type
                        // 1) and the current state must be supported in the new mode. For example,
                        // picking mode id 68 logs "Food" as the output of that parameter and
                        // reports success.
                        if (parameterList != null && !parameterList.isEmpty()) {
                            int groupType = RulePathParam.checkGroupTypeParameterByParamName(parameterList.get(0).getParameterName());
                            if (groupType == 1) {
                                if (isSupportModeInCurrentState(mCurrentRequestState.getStateId())) {
                                    mWelnetixApi.logOutputParam(parameterList.get(0).getParameterName(), getShootingModeNameByModeId(modeType));
                                    sendResult(true);
                                }
                            }
                        }
                    } else if (mLastNlgErrorType == 7) {
                        // Error 7 re-runs the stored state through message 2 once the new mode
                        // supports it, so the original request is carried out in the new mode.
                        if (isSupportModeInCurrentState(mCurrentRequestState.getStateId())) {
                            mMainHandler.sendEmptyMessage(COMMAND_BY_WELNETIX_RESTART_LAST_STATE);
                        }
                    }
                } else if ((mWelnetixApi != null) && (mContext != null)) {
                    mWelnetixApi.logEnterState(RulePathState.getName(10));
                    mWelnetixApi.logOutputParam(RulePathParam.getName(1000),
                            getShootingModeNameByModeId(modeType));
                    mWelnetixApi.logExitState(RulePathState.getName(10));
                }
                break;
            case 36: {
                break;
            }
            case 132: {
                break;
            }
            default:
                if (mIsWaitCommandResult) {
                    if (mLastNlgErrorType != 0) {
                        Log.v(TAG, "onCameraSettingChanged others: " + menutype + " : " + modeType);
                    }
                }
                break;
        }
    }

    /**
     * Tear-down order matters. Queued retries are removed first, then the init thread is joined so
     * the API is in its final state. The settings listener and the interim listener are removed
     * while the API is still set, and only then are the API and the command listener cleared.
     */
    public synchronized void release() {
        Log.v(TAG, "release");

        // Drops queued message 2 retries so that processState is not re-run against a released
        // manager.
        if (mMainHandler.hasMessages(COMMAND_BY_WELNETIX_RESTART_LAST_STATE)) {
            mMainHandler.removeMessages(COMMAND_BY_WELNETIX_RESTART_LAST_STATE);
        }

        try {
            // Waiting for the init thread means mWelnetixApi and mCurrentRequestState are in their
            // final state before they are cleared below.
            if (mInitWelnetixApiThread != null) {
                // Can block the caller until the setup thread has finished registering listeners.
                mInitWelnetixApiThread.join();
                mInitWelnetixApiThread = null;
            }
        } catch (InterruptedException e) {
            // nothing
        }

        mCameraSettings.unregisterAllCameraSettingsChangedListener(this);

        clearInterimStateListener();

        // The interim listener is cleared above, while mWelnetixApi is still set, because that call
        // skips a null API.
        mWelnetixApi = null;
        // After this, handleExecutorCommand drops commands.
        mExecutorCommandListener = null;

        if (mIsCameraActivity) {
            CameraLocalBroadcastManager.unregister(mContext, mLocalBroadcastReceiver);
        }

    }

    /**
     * Called when a camera command finishes, with the name of the state it belongs to, or null. It
     * does nothing unless a result is awaited. With marker 4 or 13, or during a timer capture, it
     * re-runs the stored state through message 2 once the camera switch makes that possible.
     * Otherwise a matching state id is answered, a state-55 camera switch triggers command 36, and
     * other ids are ignored.
     */
    public void sendResult(boolean success, String stateId) {
        Log.v(TAG, "sendResult, success : " + success + ", stateId : " + stateId);
        if (mIsWaitCommandResult) {
            try {
                // Joining first guarantees the init thread has set mWelnetixApi and the request state
                // before they are read here.
                if (mInitWelnetixApiThread != null) {
                    mInitWelnetixApiThread.join();
                }
            } catch (InterruptedException e) {
                // nothing
            }

            // These markers are set in processState before a camera switch or mode change, and the
            // wheel-timer flag by the first type-72 capture. All of them mean the state must run
            // again rather than be answered now.
            if (mLastNlgErrorType == 4
                    || mLastNlgErrorType == 13
                    || mIsWheelTimerCallForced) {
                List<Parameter> parameterList = mCurrentRequestState.getParameters();
                // A capture state (group 8) only needed the switch or the timer first, so it is
                // re-run at once. The flags are cleared before posting so the re-run does not
                // enter this branch again, while mIsSwitchedCameraForced stays set for the NLG
                // choice in requestNLG.
                if (8 == RulePathState
                        .checkGroupTypeStateByStateId(
                                RulePathState.getStateIDbyName(mCurrentRequestState.getStateId()))) {
                    mIsSwitchedCameraForced = true;
                    mLastNlgErrorType = 0;
                    mIsWaitCommandResult = false;
                    mMainHandler.sendEmptyMessage(COMMAND_BY_WELNETIX_RESTART_LAST_STATE);
                } else if (parameterList != null && !parameterList.isEmpty()) {
                    int groupType = RulePathParam.checkGroupTypeParameterByParamName(parameterList.get(0).getParameterName());
                    if (groupType == 1) {
                        String shootingModeName;
                        shootingModeName = parameterList.get(0).getSlotValue();
                        if (parameterList.size() > 1) {  // mode given as two separate parameters
                            shootingModeName = RulePathParam.getShooingModeNameFromSeparatedModeParam(parameterList.get(0).getSlotValue(), parameterList.get(1).getSlotValue());
                        }
                        if (isSupportChangeShootingModeWithCameraType(shootingModeName)) {
                            mIsSwitchedCameraForced = true;
                            mLastNlgErrorType = 0;
                            mIsWaitCommandResult = false;
                            mMainHandler.sendEmptyMessage(COMMAND_BY_WELNETIX_RESTART_LAST_STATE);
                        }
                    }
                }
            } else if (stateId != null) {
                Log.v(TAG, "current Request state : " + mCurrentRequestState.getStateId());
                // A completion for the state in progress is forwarded as it is.
                if (stateId.equals(mCurrentRequestState.getStateId())) {
                    sendResult(success);
                } else if (stateId.equals(RulePathState.getName(55))) {
                    if (processStateByBuildCommand(36)) {
                        Log.v(TAG, "change CameraFacing");
                    } else {
                        sendResult(false);
                    }
                } else {
                    Log.v(TAG, "ignore senResult");
                }
            } else {
                // A nonzero error type here was set by requestNLG or by processState's shortcut
                // checks with no result since, so this completion is not forwarded. Without an
                // error, a last state answers with NLG 100 and its own name as the landing state,
                // and other states with a plain result.
                if (mLastNlgErrorType == 0) {
                    if (mCurrentRequestState.isLastState()) {
                        sendResultWithNLG(success, RulePathState.getStateIDbyName(mCurrentRequestState.getStateId()),
                                mCurrentRequestState.getStateId(), 100);

                    } else {
                        sendResult(success);
                    }
                }
            }
        }
    }

    public void setExecutorCommandListener(ExecutorCommandListener listener) {
        mExecutorCommandListener = listener;
    }

    public void setIsWaitCommandResult(boolean wait) {
        Log.v(TAG, "setIsWaitCommandResult : " + wait);
        mIsWaitCommandResult = wait;
    }

    public static interface ExecutorCommandListener {
        public void onExecutorCommand(int params);
    }


    /**
     * HashSet.add keeps the existing element when an equal one is present, so the old entry is
     * removed first to store this instance. Non-empty values are also logged as output params when
     * the API exists.
     */
    private void addResultParam(NlgIdMap.ResultParam param) {
        if (!mResultParam.add(param)) {
            mResultParam.remove(param);
            mResultParam.add(param);
        }

        if (mWelnetixApi != null) {
            if (param.value != null && !param.value.equals("")) {
                mWelnetixApi.logOutputParam(param.paramName, param.value);
            }
        }
    }

    /**
     * Skipped when the API is null, which is why release() calls it before clearing the field.
     */
    private void clearInterimStateListener() {
        if (mWelnetixApi != null) {
            mWelnetixApi.clearInterimStateListener();
        }

    }

    /**
     * Lets the anonymous Runnable in init pass the manager itself rather than the Runnable as the
     * settings listener.
     */
    private CameraExecutorManager getCameraExecutorManager() {
        return this;
    }

    /**
     * Turns a settings landing state of state 181 into state 77, and leaves other values alone.
     * getSettingLandingState must not return null, since equals is called on it. It runs after NLG
     * requests, after captures and when a rule is cancelled.
     */
    private void clearSettingLandingState() {
        if (mCameraSettings != null && mCameraSettings.getSettingLandingState().equals(RulePathState.getName(181))) {
            mCameraSettings.setSettingLandingState(RulePathState.getName(77));
        }
    }

    /**
     * Picks the camera facing for a size request from the settings page on screen. Sub-fragment 4
     * (the front picture size page) gives 1, sub-fragment 3 gives 0, and any other page uses the
     * current facing. The method casts mContext to CameraSettingActivity, so it assumes the
     * settings-screen context.
     */
    private int getCommonPictureSizeCameraFacing() {
        int cameraFacing;
        if (((CameraSettingActivity) mContext).getCurrentSubFragment() == SETTING_LAUNCH_FRONT_PICTURESIZE_MENU) {
            cameraFacing = 1;
        } else if (((CameraSettingActivity) mContext).getCurrentSubFragment() == SETTING_LAUNCH_REAR_PICTURESIZE_MENU) {
            cameraFacing = 0;
        } else {
            cameraFacing = mCameraSettings.getCameraFacing();
        }
        return cameraFacing;
    }

    /**
     * Same rule as the picture-size version for the video-size pages: sub-fragment 6 gives 1,
     * sub-fragment 5 gives 0, and other pages use the current facing.
     */
    private int getCommonVideoSizeCameraFacing() {
        int cameraFacing;
        if (((CameraSettingActivity) mContext).getCurrentSubFragment() == SETTING_LAUNCH_FRONT_VIDEOSIZE_MENU) {
            cameraFacing = 1;
        } else if (((CameraSettingActivity) mContext).getCurrentSubFragment() == SETTING_LAUNCH_REAR_VIDEOSIZE_MENU) {
            cameraFacing = 0;
        } else {
            cameraFacing = mCameraSettings.getCameraFacing();
        }
        return cameraFacing;
    }

    /**
     * Same rule for the timer pages: sub-fragment 2 gives 1, sub-fragment 1 gives 0, and other
     * pages use the current facing.
     */
    private int getCommonTimerCameraFacing() {
        int cameraFacing;
        if (((CameraSettingActivity) mContext).getCurrentSubFragment() == SETTING_LAUNCH_FRONT_TIMER_MENU) {
            cameraFacing = 1;
        } else if (((CameraSettingActivity) mContext).getCurrentSubFragment() == SETTING_LAUNCH_REAR_TIMER_MENU) {
            cameraFacing = 0;
        } else {
            cameraFacing = mCameraSettings.getCameraFacing();
        }
        return cameraFacing;
    }

    /**
     * Looks up an external effect by name within one mix mode. A name match wins, including one
     * named "Auto". Failing that, "Auto" maps to 1024 and any other name to INVALID_PARAM, whether
     * the list was empty or the name was absent. Example: "Auto" with no external effects gives
     * 1024, and an unlisted name gives -2000.
     */
    private int getEffectIdByEffectName(String effectName, int mixMode) {
        ArrayList<ExternalFilterLoader.ExtEffectItem> extEffects = ExternalFilterLoader.instance(mCameraContext).getExternalEffects(mixMode);
        if (extEffects == null || extEffects.isEmpty()) {
            return effectName.equals("Auto") ? 1024 : INVALID_PARAM;
        }
        Iterator<ExternalFilterLoader.ExtEffectItem> iterator = extEffects.iterator();
        while (iterator.hasNext()) {
            ExternalFilterLoader.ExtEffectItem object = iterator.next();
            if (effectName.equals(object.getEffectName())) {
                return object.getEffectId();
            }
        }
        return effectName.equals("Auto") ? 1024 : INVALID_PARAM;
    }

    /**
     * Size id lists per camera. The front list is swapped for the front sub camera list in front
     * dual camera mode 5. getPictureSizeParamList depends on these lists keeping the same order.
     */
    private int[] getPictureSizeIdList(boolean isFront) {
        if (isFront) {
            // front dual camera mode 5 uses the front sub camera sizes
            if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE && mCameraSettings.getFrontDualCameraMode() == 5) {
                return CameraResolution.getFrontSubPictureSizeIdList();
            }
            return CameraResolution.getFrontPictureSizeIdList();
        }
        return CameraResolution.getBackPictureIdList();
    }

    /**
     * Builds and caches one resolution param per size id, in the same order as
     * getPictureSizeIdList. processState relies on this when it uses an index found in this list
     * to read sizes[index]. Which front list is used depends on the dual mode at call time, and
     * each cache is built only once.
     */
    private ArrayList<RulePathParam.Resolution> getPictureSizeParamList(boolean isFront) {
        if (isFront) {
            if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE && mCameraSettings.getFrontDualCameraMode() == 5) {
                if (mFrontSubCameraResolutionParamList == null) {
                    int[] pictureSizeId = getPictureSizeIdList(isFront);
                    mFrontSubCameraResolutionParamList = new ArrayList<>();
                    for (int i = 0; i < pictureSizeId.length; i++) {
                        mFrontSubCameraResolutionParamList.add(i, RulePathParam.getPictureSizeString(pictureSizeId[i]));
                    }
                }
                return mFrontSubCameraResolutionParamList;
            } else {
                if (mFrontCameraResolutionParamList == null) {
                    int[] pictureSizeId = getPictureSizeIdList(isFront);
                    mFrontCameraResolutionParamList = new ArrayList<>();
                    for (int i = 0; i < pictureSizeId.length; i++) {
                        mFrontCameraResolutionParamList.add(i, RulePathParam.getPictureSizeString(pictureSizeId[i]));
                    }
                }
                return mFrontCameraResolutionParamList;
            }
        } else {
            if (mBackCameraResolutionParamList == null) {
                int[] pictureSizeId = getPictureSizeIdList(isFront);
                mBackCameraResolutionParamList = new ArrayList<>();
                for (int i = 0; i < pictureSizeId.length; i++) {
                    mBackCameraResolutionParamList.add(i, RulePathParam.getPictureSizeString(pictureSizeId[i]));
                }
            }
            return mBackCameraResolutionParamList;
        }
    }

    /**
     * Largest size id for a camera facing, with 1 meaning front; the local named mIsRecording is
     * simply cameraFacing == 1. Pictures use the 4:3 large resolution constant. Video picks the
     * first supported of 21 then 13 on the front, and of 40, 21 then 13 on the rear. Example: rear
     * video with 40 unsupported and 21 supported gives 21.
     */
    private int getMaxResolution(boolean isPictureSize, int cameraFacing) {
        boolean mIsRecording;
        if (cameraFacing == 1) {
            mIsRecording = true;
        } else {
            mIsRecording = false;
        }
        Log.v(TAG, "getMaxResolution : " + isPictureSize + " cameraFacing : " + cameraFacing);
        if (mIsRecording) {
            if (isPictureSize) {
                return CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_4BY3_LARGE);
            } else {
                return CameraResolution.isSupportedFrontCamcorderResolutionFeature(21) ? 21 :
                        13;
            }
        } else {
            if (isPictureSize) {
                return CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_4BY3_LARGE);
            } else {
                return CameraResolution.isSupportedBackCamcorderResolutionFeature(40) ?
                        40 : (CameraResolution.isSupportedBackCamcorderResolutionFeature(21)
                        ? 21 : 13);
            }
        }
    }

    /**
     * Smallest size id for a camera facing. Pictures use the area scan in getMinPictureSize, and
     * video uses the recording minimum constant of that camera.
     */
    private int getMinResolution(boolean isPictureSize, int cameraFacing) {
        boolean mIsRecording;
        if (cameraFacing == 1) {
            mIsRecording = true;
        } else {
            mIsRecording = false;
        }
        Log.v(TAG, "getMinResolution : " + isPictureSize + " cameraFacing : " + cameraFacing);

        if (mIsRecording) {
            return isPictureSize ? getMinPictureSize(true) :
                    CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RECORDING_MIN_RESOLUTION);
        } else {
            return isPictureSize ? getMinPictureSize(false) :
                    CameraResolution.getResolutionID(Feature.BACK_CAMERA_RECORDING_MIN_RESOLUTION);
        }
    }

    // Returns the picture size id with the fewest megapixels, cached per camera.
    private int getMinPictureSize(boolean isFrontCamera) {
        // Each branch scans the ids for the smallest width × height in megapixels, starting from a
        // bound of 100 MP. Example: 4000×3000 gives 12.0 and 1440×1080 gives 1.5552, so the
        // 1440×1080 id wins. If no size is under 100 MP, the result stays -1, and because -1 also
        // means not cached, the scan repeats on the next call.
        int minPictureId = -1;
        if (isFrontCamera) {
            if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE
                    && mCameraSettings.getFrontDualCameraMode() == 5) {
                if (mFrontSubCameraMinResolutionId == -1) {
                    int[] pictureIdList = getPictureSizeIdList(isFrontCamera);
                    float currentMinResult = 100f;
                    for (int i = 0; i < pictureIdList.length; i++) {
                        float currentResult = CameraResolution.getIntWidth(pictureIdList[i])
                                * CameraResolution.getIntHeight(pictureIdList[i]) / 1000000f;
                        if (currentMinResult > currentResult) {
                            minPictureId = pictureIdList[i];
                            currentMinResult = currentResult;
                        }
                    }
                    mFrontSubCameraMinResolutionId = minPictureId;
                }
                minPictureId = mFrontSubCameraMinResolutionId;
            } else {
                if (mFrontCameraMinResolutionId == -1) {
                    int[] pictureIdList = getPictureSizeIdList(isFrontCamera);
                    float currentMinResult = 100f;
                    for (int i = 0; i < pictureIdList.length; i++) {
                        float currentResult = CameraResolution.getIntWidth(pictureIdList[i])
                                * CameraResolution.getIntHeight(pictureIdList[i]) / 1000000f;
                        if (currentMinResult > currentResult) {
                            minPictureId = pictureIdList[i];
                            currentMinResult = currentResult;
                        }
                    }
                    mFrontCameraMinResolutionId = minPictureId;
                }
                minPictureId = mFrontCameraMinResolutionId;
            }

        } else {
            if (mBackCameraMinResolutionId == -1) {
                int[] pictureIdList = getPictureSizeIdList(isFrontCamera);
                float currentMinResult = 100f;
                for (int i = 0; i < pictureIdList.length; i++) {
                    float currentResult = CameraResolution.getIntWidth(pictureIdList[i])
                            * CameraResolution.getIntHeight(pictureIdList[i]) / 1000000f;
                    if (currentMinResult > currentResult) {
                        minPictureId = pictureIdList[i];
                        currentMinResult = currentResult;
                    }
                }
                mBackCameraMinResolutionId = minPictureId;
            }
            minPictureId = mBackCameraMinResolutionId;
        }
        return minPictureId;
    }

    /**
     * Turns a mode id into the name logged as output of the mode parameter. Several ids share a
     * name (1 and 17, 2 and 72, 52, 77 and 78, 59 and 75), ids 62 and 69 depend on the current
     * facing, and unknown ids fall back to "Auto".
     */
    private String getShootingModeNameByModeId(int modeId) {
        Log.v("CameraExecutorManager", "getShootingModeNameByModeId : " + modeId);
        switch (modeId) {
            case 0:
                return "Auto";
            case 1:
            case 17:
                return "Continuous shot";
            case 2:
            case 72:
                return "Panorama";
            case 7:
                return "Beauty face";
            case 14:
                return "HDR (Rich tone)";
            case 23:
            case 24:
                return "Night";
            case 35:
                return "Sound & shot";
            case 40:
                return "Sports";
            case 42:
                return "Aqua";
            case 45:
                return "Selective focus";
            case 47:
                return "Dual Camera";
            case 49:
                return "Anti-fog";
            case 52:
            case 77:
            case 78:
                return "Wide selfie";
            case 55:
                return "Selfie";
            case 56:
                return "Rear-cam selfie";
            case 58:
                return "Animated GIF";
            case 59:
            case 75:
                return "Pro";
            case 62:
                return (mCameraSettings.getCameraFacing() == 1) ? "Front Virtual shot"
                        : "Rear Virtual shot";
            case 63:
                return "Slow motion";
            case 64:
                return "Fast motion";
            case 67:
                return "Tag shot";
            case 68:
                return "Food";
            case 69:
                return (mCameraSettings.getCameraFacing() == 1) ? "Front Video Collage"
                        : "Rear Video Collage";
            case 74:
                return "Calnelia";
            case 83:
                return "Wechat video";
            case 84:
                return "Mirror selfie";
        }
        return "Auto";
    }

    /**
     * Lists the state names that can run on the current screen, in insertion order. The camera
     * screen gives state 1 followed by the states of the current mode and facing. The settings
     * screen gives the state for the page on screen (sub-fragments 1–2 → 71, 3–4 → 184, 5–6 → 219,
     * 7 → 97, 10 → 176, 13–14 → 213), then 77, then the supported setting states. It feeds both
     * onScreenStatesRequested and isSupportModeInCurrentState.
     */
    private LinkedHashSet<String> getSupportedModeSetInCurrentState() {
        Log.v("CameraExecutorManager", "getSupportedModeSetInCurrentState");
        LinkedHashSet<String> stateIdList = new LinkedHashSet<String>();
        if (mIsCameraActivity) {
            stateIdList.add(RulePathState.getName(1));
            LinkedHashSet<String> stateList = RulePathState.getSupportedModeSet(mCameraSettings.getSettingValue(1),
                    (mCameraSettings.getCameraFacing() == 1));
            if (stateList != null) {
                stateIdList.addAll(stateList);
            }
        } else {
            int currentSettingFragment = ((CameraSettingActivity) mContext).getCurrentSubFragment();
            if (currentSettingFragment != -1) {
                switch (currentSettingFragment) {
                    case 1:
                    case 2:
                        stateIdList.add(RulePathState.getName(71));
                        break;
                    case 3:
                    case 4:
                        stateIdList.add(RulePathState.getName(184));
                        break;
                    case 5:
                    case 6:
                        stateIdList.add(RulePathState.getName(219));
                        break;
                    case 7:
                        stateIdList.add(RulePathState.getName(97));
                        break;
                    case 10:
                        stateIdList.add(RulePathState.getName(176));
                        break;
                    case 13:
                        stateIdList.add(RulePathState.getName(213));
                        break;
                    case 14:
                        stateIdList.add(RulePathState.getName(213));
                        break;
                }
            }
            stateIdList.add(RulePathState.getName(77));
            LinkedHashSet<String> stateList = RulePathState.getSupportedSettingSet(mCameraSettings.getSettingValue(1),
                    (mCameraSettings.getCameraFacing() == 1));
            if (stateList != null) {
                stateIdList.addAll(stateList);
            }
        }
        Log.v("CameraExecutorManager", "debug stateId : " + stateIdList.toString());
        return stateIdList;
    }

    private void handleExecutorCommand(int commandId) {
        if (mExecutorCommandListener != null) {
            mExecutorCommandListener.onExecutorCommand(commandId);
        }
    }

    /**
     * Menu id 119 is the menu that isColorTuneEditMenuActive checks; 127 is the effect menu used
     * by the effect paths.
     */
    private void hideColorTuneEditMenu() {
        mCameraContext.getMenuManager().hideMenu(119);
    }

    private void hideEffectMenuActive() {
        mCameraContext.getMenuManager().hideMenu(127);
    }

    /**
     * The shooting mode menu has id 100 on the front camera and 2 on the rear; the same choice is
     * repeated in isShootingModeMenuActive and launchShootingModeMenu.
     */
    private void hideShootingModeMenu() {
        int menuId = (mCameraSettings.getCameraFacing() == 1) ? 100 : 2;
        mCameraContext.getMenuManager().hideMenu(menuId);
    }

    /**
     * The camera screen always lands on state 1. The settings screen first turns a landing state
     * of 181 into 77 and then uses whatever the settings hold, so the NLG for a settings rule
     * lands on the page that started it.
     */
    private void initLastLandingState() {
        Log.v("CameraExecutorManager", "initLastLandingState");
        if (mIsCameraActivity) {
            mLastLandingState = RulePathState.getName(1);
        } else {
            clearSettingLandingState();
            Log.v("CameraExecutorManager", "initLastLandingState" + mCameraSettings.getSettingLandingState());
            mLastLandingState = mCameraSettings.getSettingLandingState();
        }
    }

    /**
     * Mode changes are refused in KNOX mode, while attaching an image or video, and in the easy,
     * resizable, cover and keyboard-cover camera variants. It reads mCameraContext, so it is only
     * for the camera screen.
     */
    private boolean isAvailableChangeShootingMode() {
        return !Util.isKNOXMode()
                && !mCameraContext.isAttachImageMode()
                && !mCameraContext.isAttachVideoMode()
                && !mCameraSettings.isEasyCamera()
                && !mCameraSettings.isResizableCamera() && !mCameraSettings.isCoverCamera() && !mCameraSettings.isKeyboardCoverCamera();
    }

    private boolean isColorTuneEditMenuActive() {
        return mCameraContext.getMenuManager().getMenu(119).isActive();
    }

    private boolean isEffectMenuActive() {
        return mCameraContext.getMenuManager().getMenu(127).isActive();
    }

    /**
     * Same variant checks as isAvailableChangeShootingMode without the KNOX and attach checks;
     * state 77 uses it to decide between NLG 100 and NLG 8.
     */
    private boolean isLaunchSettingAvailable() {
        return !mCameraSettings.isEasyCamera()
                && !mCameraSettings.isResizableCamera()
                && !mCameraSettings.isCoverCamera()
                && !mCameraSettings.isKeyboardCoverCamera();
    }

    /**
     * Modes 1, 17 and 58 capture with a long press, so voice capture does not press the key for
     * them and answers with an NLG instead (100 or 12).
     */
    private boolean isLongPressCaptureMode(int shootingModeId) {
        switch (shootingModeId) {
            case 1:
            case 17:
            case 58:
                return true;
        }
        return false;
    }

    /**
     * True when no plug-in mode is registered under the given id. processState passes msg.arg1,
     * which for a mode request is the value from CommandIdMap.getCommandId. getModesMap must not
     * return null, since isEmpty is called on it.
     */
    private boolean isNeedToModeDownloadPage(int shootingModeId) {
        Map<String, PlugInShootingModesStorage.PlugInShootingMode> map = PlugInShootingModesStorage.getInstance().getModesMap(shootingModeId);
        return map.isEmpty();
    }

    /**
     * Handles the "already set" case for callers that follow the pattern if
     * (!isNeedToSendAlreadySetNlg(...)) { set; answer 100 }. When the current and requested values
     * match, it sends success with NLG 2, landing on the state mapped for nlgId or on
     * mLastLandingState when there is none, and returns true. Example: guideline 1 requested while
     * it is 1 sends NLG 2 and the caller skips the write.
     */
    private boolean isNeedToSendAlreadySetNlg(int nlgId, int currentSettingValue, int requestState) {
        if (currentSettingValue == requestState) {
            int landingState = RulePathState.getNlgLandingStateID(nlgId);
            if (landingState == -1) {
                sendResultWithNLG(true, nlgId, mLastLandingState, 2);
            } else {
                sendResultWithNLG(true, nlgId, RulePathState.getName(landingState), 2);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the change crosses the "none" value: 0 for effect states 68, 69 and 226, and
     * 10000 for sticker state 227. Callers then set mIsWaitCommandResult instead of answering at
     * once. Example: state 68 from 0 to 1024 gives true, from 5 to 7 gives false, and from 1024 to
     * 0 gives true.
     */
    private boolean isNeedToWaitResultWhenEffectChanged(int landingState, int currentShootingMode, int requestShootingMode) {
        switch (landingState) {
            case 68:
            case 69:
            case 226:
                if ((currentShootingMode == 0 && requestShootingMode != 0) ||
                        currentShootingMode != 0 && requestShootingMode == 0) {
                    return true;
                }
                break;
            case 227:
                if ((currentShootingMode == 10000
                        && requestShootingMode != 10000) ||
                        (currentShootingMode != 10000
                                && requestShootingMode == 10000)) {
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean isShootingModeMenuActive() {
        int menuId = (mCameraSettings.getCameraFacing() == 1) ? 100 : 2;
        return (mCameraContext.getMenuManager().getMenu(menuId).isActive());
    }

    /**
     * Decides whether a mode fits the active camera. Video Collage, Virtual shot, Animated GIF and
     * Wechat video fit either camera. Selective focus fits both, or only the front, depending on
     * the two features. Selfie, Wide selfie and any name containing "Front" need facing 1, and
     * every other name needs facing 0. Example: "Food" on the front camera gives false, so
     * processState asks for a camera switch.
     */
    private boolean isSupportChangeShootingModeWithCameraType(String argument) {
        boolean isAllCameraTypeSupport = false;
        boolean isFrontCameraTypeSupport = false;
        if (argument.equals("Video Collage") || argument.equals("Virtual shot")
                || argument.equals("Animated GIF") || argument.equals("Wechat video")) {
            isAllCameraTypeSupport = true;
        } else if (argument.equals("Selective focus")) {
            if (Feature.FRONT_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS && Feature.BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS) {
                isAllCameraTypeSupport = true;
            } else if (Feature.FRONT_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS && !Feature.BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS) {
                isFrontCameraTypeSupport = true;
            }
        } else if (argument.equals("Selfie") || argument.equals("Wide selfie") || argument.contains("Front")) {
            isFrontCameraTypeSupport = true;
        }

        if (!isAllCameraTypeSupport) {
            if (isFrontCameraTypeSupport) {
                return mCameraSettings.getCameraFacing() == 1;
            } else {
                return mCameraSettings.getCameraFacing() == 0;
            }
        } else {
            return true;
        }
    }

    /**
     * True when the given state name is in the current screen's supported set; an empty set gives
     * false.
     */
    private boolean isSupportModeInCurrentState(String requestModeName) {
        LinkedHashSet<String> stateList = getSupportedModeSetInCurrentState();
        if (stateList == null || stateList.isEmpty()) {
            return false;
        }

        Iterator<String> stateIt = getSupportedModeSetInCurrentState().iterator();
        while (stateIt.hasNext()) {
            String stateId = stateIt.next();
            if (stateId.equals(requestModeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The call in processState passes the state name as requestModeName and the requested mode id
     * as settingMode, so this checks whether the requested mode supports the state. It is always
     * false on the settings screen. A blocked mode change (other than to 0 or the default front
     * mode) sends NLG 8, a mode with no state set sends NLG 3, and a set without the state sends
     * NLG 6.
     */
    private boolean isSupportedModeForRequestedShootingMode(int stateId, String requestModeName, int settingMode) {
        if (mIsCameraActivity == false) {
            Log.v("CameraExecutorManager", "isSupportedModeForRequestedShootingMode mIsCameraActivity is set");
            return false;
        }

        if (!isAvailableChangeShootingMode()
                && (settingMode != 0 && settingMode != CameraSettings.DEFAULT_FRONT_SHOOTINGMODE)) {
            requestNLG(stateId, 8);
            return false;
        }

        HashSet<String> stateSet = RulePathState.getSupportedModeSet(settingMode, (mCameraSettings.getCameraFacing() == 1));

        if (stateSet == null) {
            // The landing state is switched to state 13 only for this NLG request and is restored
            // by initLastLandingState straight after.
            mLastLandingState = RulePathState.getName(13);
            setWelnetixTouchable();
            requestNLG(stateId, 3);
            initLastLandingState();
        } else {
            if (stateSet.contains(requestModeName)) {
                return true;
            } else {
                requestNLG(stateId, 6);
            }
        }

        return false;
    }

    /**
     * Flash is allowed when there is no camera context, and otherwise refused on low battery or
     * when the temperature is too high or too low for flash.
     */
    private boolean isUsingFlashAvailable() {
        return mCameraContext == null || !(mCameraContext.isLowBatteryStatus() || CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToUseFlash() || CameraTemperatureManager.getInstance(mCameraContext).isTemperatureLowToUseFlash());
    }

    /**
     * Hides any open effect, shooting-mode or color-tune menu. All three are checked, so each open
     * menu is closed in one call. A true result tells the caller to stop and retry through message
     * 2 after 300 ms, so the state runs after the menus close.
     */
    private boolean isWaitHideMenu() {
        boolean needToReturn = false;
        if (isEffectMenuActive()) {
            hideEffectMenuActive();
            needToReturn = true;
        }
        if (isShootingModeMenuActive()) {
            hideShootingModeMenu();
            needToReturn = true;
        }
        if (isColorTuneEditMenuActive()) {
            hideColorTuneEditMenu();
            needToReturn = true;
        }
        if (needToReturn) {
            setWelnetixTouchable();
        }
        return needToReturn;
    }

    /**
     * Returns true whenever mode changes are allowed, even if the menu was already showing, and
     * false otherwise; callers then report failure. A new show also fades in a 50% black overlay
     * and broadcasts the settings change.
     */
    private boolean launchShootingModeMenu() {
        int menuId = (mCameraSettings.getCameraFacing() == 1) ? 100 : 2;

        if (isAvailableChangeShootingMode()) {
            if (!mCameraContext.getMenuManager().getMenu(menuId).isActive()) {
                mCameraContext.getMenuManager().showMenu(menuId);

                Animation outAlphaAnimation = new AlphaAnimation(0.0f, 0.50f);
                outAlphaAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_show));
                outAlphaAnimation.setFillAfter(true);
                mCameraContext.getMenuManager().getVisualInteractionProvider()
                        .showBlackOverlayWithAnimation(outAlphaAnimation, null);

                mCameraContext.sendBroadcastChangeSettings("G012",
                        CmdIdStringMapper.getString(2));
            }

            return true;
        }
        return false;
    }

    /**
     * Lists states whose dim check does not apply to the current camera. States 85, 91 and 92
     * change rear-camera settings, so they are skipped on the front, and 93 changes a front
     * setting, so it is skipped on the rear. HDR states are skipped when the remembered HDR facing
     * differs from the current one, and timer and size pages when the requested facing differs.
     * Example: state 71 with settingValue 0 while the front camera is active is not dim-checked.
     */
    private boolean needToIgnoreDim(int state, int settingValue) {
        if (state == 85 && mCameraSettings.getCameraFacing() == 1) {
            return true;
        } else if (state == 93 && mCameraSettings.getCameraFacing() == 0) {
            return true;
        } else if ((state == 91 || state == 92) && mCameraSettings.getCameraFacing() == 1) {
            return true;
        } else if ((state == 216 || state == 214
                || state == 215) && mCameraSettings.getCameraFacing() != mCommonHDRCameraFacing) {
            return true;
        } else if ((state == 71 || state == 184
                || state == 219)
                && settingValue != -1000 && mCameraSettings.getCameraFacing() != settingValue) {
            return true;
        }
        return false;
    }

    /**
     * Entry point for every received or retried state. It records and logs the state, handles the
     * special cases, then reads the first one or two parameters into a message 1 according to
     * their group type. Next it applies checks by state group. Paths that answer or defer return
     * early; the rest post the message so ExecutorHandler runs the action.
     */
    private void processState(State state) {
        String stateIdName = state.getStateId();
        Log.v("CameraExecutorManager", "processState, stateId : " + stateIdName);
        // Stored before any early return, so message-2 retries and sendResult work on this state.
        mCurrentRequestState = state;
        // The API is used without a check here; the listener that calls this method is registered
        // only after the API has been assigned.
        mWelnetixApi.logEnterState(stateIdName);
        List<Parameter> parameters = state.getParameters();

        int stateId = RulePathState.getStateIDbyName(stateIdName);
        // A state name without a known id is answered as a failure.
        if (stateId == -1) {
            Log.v("CameraExecutorManager", "Can't process unknown processId");
            sendResult(false);
            return;
        }
        // State 180 only turns off four guide preferences and succeeds at once, even during
        // capture.
        if (stateId == 180) {
            SharedPreferencesHelper.savePreferences(mContext, "location_tag_first_launch_camera_key", false);
            SharedPreferencesHelper.savePreferences(mContext, "pref_global_selfie_capture_guide_enabled", false);
            SharedPreferencesHelper.savePreferences(mContext, "pref_global_interaction_guide_enabled", false);
            SharedPreferencesHelper.savePreferences(mContext, "pref_global_vision_intelligence_effect_key", false);
            sendResult(true);
            return;
        }

        // The camera screen refuses new states while a capture is in progress.
        if (mIsCameraActivity && mCameraContext.isCapturing()) {
            Log.v("CameraExecutorManager", "Can't process during capture");
            sendResult(false);
            return;
        }

        int requestGroupType = RulePathState.checkGroupTypeStateByStateId(stateId);
        boolean isParameterAvailable = false;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = state;
        // -1000: no value given, -2000: unsupported value
        msg.arg1 = -1000;
        msg.arg2 = -1000;

        Log.v("CameraExecutorManager", "dump State : RuleID :" + state.getRuleId() + " StateId : " + state.getStateId() + " isLandingState : " + state.isLandingState()
                + " isLastState : " + state.isLastState() + " isExecuted : " + state.isExecuted());

        int shootingModeId = -1;
        String shootingModeName = "";
        String modeName = "";
        // Only the first parameter's name and type, plus the second parameter's value, are read.
        // When both values are empty, isParameterAvailable stays false and arg1 keeps -1000.
        if (parameters != null && !parameters.isEmpty()) {
            String paramName = parameters.get(0).getParameterName();
            String slotValue = parameters.get(0).getSlotValue();
            String slotValueType = parameters.get(0).getSlotValueType();
            String slotValue2 = "";
            if (parameters.size() > 1) {
                slotValue2 = parameters.get(1).getSlotValue();
            }
            Log.v("CameraExecutorManager", "dump State : paramName :" + paramName + " slotValue : " + slotValue + " " + slotValue2 + " slotValueType : "
                    + slotValueType);
            if ("".equals(slotValue) && "".equals(slotValue2)) {
                Log.v("CameraExecutorManager", "slotValue is null");
            } else {
                isParameterAvailable = true;
                int type = RulePathParam.checkGroupTypeParameterByParamName(paramName);
                switch (type) {
                    // A plain integer parameter; an unparsable number becomes -2000, and a
                    // String-typed value leaves arg1 at -1000.
                    case 0:
                        if ("int".equals(slotValueType)) {
                            try {
                                msg.arg1 = Integer.parseInt(slotValue);
                            } catch (NumberFormatException e) {
                                msg.arg1 = -2000;
                                Log.v("CameraExecutorManager", "Unsupported param type : " + slotValue);
                            }
                        } else if ("String".equals(slotValueType)) {
                            Log.v("CameraExecutorManager", "slotValue is unknown" + slotValue);
                        }
                        break;
                    // A mode may arrive split over two parameters that are first joined into one
                    // name. The name is mapped to a mode id, recorded as the "Mode" result param
                    // for later NLG, and arg1 becomes the command id of that mode.
                    case 1:
                        if (parameters.size() > 1) {
                            slotValue = RulePathParam.getShooingModeNameFromSeparatedModeParam(parameters.get(0).getSlotValue(), parameters.get(1).getSlotValue());
                        }
                        modeName = slotValue;
                        shootingModeName = RulePathParam.getShootingModeNameFromModeParam(modeName);
                        shootingModeId = mCameraSettings.getShootingModeIdByModeName(shootingModeName);
                        addResultParam(NlgIdMap.getNlgResultParam(mContext, "Mode", 1, shootingModeId));
                        msg.arg1 = CommandIdMap.getCommandId(1, shootingModeId);
                        break;
                    case 2:
                        // A camera-switch parameter on the camera screen first closes open menus
                        // and retries in 300 ms. Any queued message 2 is removed so that only one
                        // retry is pending.
                        if (mIsCameraActivity && isWaitHideMenu()) {
                            if (mMainHandler.hasMessages(2))
                                mMainHandler.removeMessages(2);

                            mMainHandler.sendEmptyMessageDelayed(2, 300);
                            return;
                        }
                        if ("int".equals(slotValueType)) {
                            try {
                                int cameraId = Integer.parseInt(slotValue);
                                msg.arg1 = cameraId;
                            } catch (NumberFormatException e) {
                                msg.arg1 = -2000;
                                Log.v("CameraExecutorManager", "Unsupported param type : " + slotValue);
                            }
                        }
                        break;
                    // Level parameters accept a number or a word. Words go through
                    // CmdIdStringMapper: 7601–7610 are kept as they are for the level handlers to
                    // map (7601–7608 in states 150–154, 7609 and 7610 in state 170), other ids are
                    // turned into a mode id, and unknown words give -2000. A failed integer parse
                    // falls back to the same word mapping.
                    case 3:
                    case 7:
                        if ("int".equals(slotValueType)) {
                            try {
                                msg.arg1 = Integer.parseInt(slotValue);
                            } catch (NumberFormatException e) {
                                int commandId = CmdIdStringMapper.getCommandId(slotValue);
                                if (commandId == -1) {
                                    msg.arg1 = -2000;
                                    Log.v("CameraExecutorManager", "Unsupported param type : " + slotValue);
                                } else if (commandId > 7600 && commandId < 7611) {
                                    msg.arg1 = commandId;
                                } else {
                                    msg.arg1 = CommandIdMap.getModeIDByCommandID(commandId);
                                }
                            }
                        } else if ("String".equals(slotValueType)) {
                            int commandId = CmdIdStringMapper.getCommandId(slotValue);
                            if (commandId == -1) {
                                msg.arg1 = -2000;
                            } else if (commandId > 7600 && commandId < 7611) {
                                msg.arg1 = commandId;
                            } else {
                                msg.arg1 = CommandIdMap.getModeIDByCommandID(commandId);
                            }
                        }
                        break;
                    case 4: //filter name - 0,1 category
                        if ("String".equals(slotValueType)) {
                            // When GPU effects are enabled but the filters are not loaded, the
                            // state is retried in 1000 ms.
                            if (Feature.CAMERA_GPU_EFFECT && !ExternalFilterLoader.isFilterLoaded()) {
                                Log.v("CameraExecutorManager", "filter is not ready");
                                mMainHandler.sendEmptyMessageDelayed(2, 1000);
                                return;
                            }

                            // State 68 searches mix mode 0 and state 69 mix mode 1. Other states
                            // try mode 0 and then fall back to mode 1.
                            if (stateId == 68) {
                                msg.arg1 = getEffectIdByEffectName(slotValue, 0);
                            } else if (stateId == 69) {
                                msg.arg1 = getEffectIdByEffectName(slotValue, 1);
                            } else {
                                msg.arg1 = getEffectIdByEffectName(slotValue, 0);
                                if (msg.arg1 == -2000) {
                                    msg.arg1 = getEffectIdByEffectName(slotValue, 1);
                                }
                            }
                        }
                        break;
                    case 5:
                        if ("String".equals(slotValueType)) {
                            String size;
                            // Two parameters carry ratio and pixel count. The camera is chosen by
                            // the first parameter's name: name 69 uses the remembered size facing
                            // (resolved from the page if unset), name 40 forces the rear, and any
                            // other name means the front. Both values empty gives -1000.
                            if (parameters.size() > 1) { //resolution
                                boolean isFrontPictureSize = true;
                                String ratio = parameters.get(0).getSlotValue();
                                String pixel = parameters.get(1).getSlotValue();
                                if (parameters.get(0).getParameterName().equals(RulePathParam.getName(69))) {
                                    if (mCommonSizeCameraFacing == -1) {
                                        mCommonSizeCameraFacing = getCommonPictureSizeCameraFacing();
                                    }
                                    if (mCommonSizeCameraFacing == 0) {
                                        isFrontPictureSize = false;
                                    }
                                } else if (parameters.get(0).getParameterName().equals(RulePathParam.getName(40))) {
                                    isFrontPictureSize = false;
                                }

                                if ("".equals(ratio) && "".equals(pixel)) {
                                    msg.arg1 = -1000;
                                    // This break leaves the parameter switch only, so state-group
                                    // handling still runs with arg1 at -1000.
                                    break;
                                }

                                // The index found in the param list addresses the id list of the
                                // same camera, because both lists share their order (see
                                // getPictureSizeParamList). No match gives -2000.
                                int[] sizes = getPictureSizeIdList(isFrontPictureSize);
                                int index = RulePathParam.getResolutionFromResolutionParam(ratio, pixel, getPictureSizeParamList(isFrontPictureSize));
                                if (index != -1) {
                                    msg.arg1 = sizes[index];
                                } else {
                                    msg.arg1 = -2000;
                                }
                            } else {
                                // A single parameter is a resolution name; an unknown name (id -1)
                                // gives -2000.
                                size = slotValue;
                                int res = CameraResolution.getResolutionID(size);
                                if (res == -1) {
                                    msg.arg1 = -2000;
                                    break;
                                }
                                msg.arg1 = CameraResolution.getResolutionID(size);
                                Log.v("CameraExecutorManager", "size : " + size + " id : " + msg.arg1);
                            }
                        }
                        break;
                    case 6:
                        // Group type 6 only stores the slot value as the app list; arg1 stays
                        // -1000.
                        setAppList(slotValue);
                        break;
                    default:
                        break;
                }
            }
        }
        // Checks by state group. Most branches either answer and return, or adjust arg1 or arg2
        // and fall through to post message 1.
        switch (requestGroupType) {
            case 1: // mode
                if (isParameterAvailable) {
                    // a mode name other than Auto that resolves to the Auto id is not known to this device
                    if (!shootingModeName.equals("Auto") && shootingModeId == 0) {
                        // The requested name is added as a result param so the NLG can carry it,
                        // then error 3 is answered and the mode menu is opened.
                        addResultParam(new NlgIdMap.ResultParam("Mode", shootingModeName));
                        setWelnetixTouchable();
                        sendResultWithNLG(false, stateId, RulePathState.getName(13), 3);
                        launchShootingModeMenu();
                        initLastLandingState();
                        return;
                    } else if ((47 == shootingModeId || 7 == shootingModeId) && Feature.SUPPORT_DUAL_CAMERA_MODE) {
                        sendResultWithNLG(false, stateId, RulePathState.getName(13), 3);
                        launchShootingModeMenu();
                        initLastLandingState();
                        return;
                    } else if (modeName.contains("_unsupported")) {
                        requestNLG(stateId, 6);
                        if (!launchShootingModeMenu()) {
                            sendResult(false);
                        }
                        return;
                    }

                    // Open menus are closed first and the state is retried in 300 ms, with only
                    // one retry queued.
                    if (isWaitHideMenu()) {
                        if (mMainHandler.hasMessages(2))
                            mMainHandler.removeMessages(2);

                        mMainHandler.sendEmptyMessageDelayed(2, 300);
                        return;
                    }

                    //if the shooting mode is part of CameraFacing, check CameraFacing
                    if (isSupportChangeShootingModeWithCameraType(modeName)) {
                        //if mode is not supported in the current state, show the mode menu
                        if (!isSupportedModeForRequestedShootingMode(stateId, stateIdName, shootingModeId)) {
                            if (!launchShootingModeMenu()) {
                                sendResult(false);
                            }
                            return;
                        }

                        //if current mode setting value is equal to shooting mode
                        else if (shootingModeId == mCameraSettings.getSettingValue(1)) {
                            // The device is already in the requested mode. A last state 10 answers
                            // "already set" (NLG 2). A last state 11 captures unless the mode
                            // captures by long press, and other last states answer NLG 100. A step
                            // that is not last just succeeds.
                            if (state.isLastState()) {
                                if (10 == stateId) {
                                    sendResultWithNLG(true, stateId, stateIdName, 2);
                                } else if (11 == stateId) {
                                    if (!isLongPressCaptureMode(shootingModeId)) {
                                        takePicture(shootingModeId);
                                    } else {
                                        sendResultWithNLG(true, stateId, stateIdName, 100);
                                    }
                                } else {
                                    sendResultWithNLG(true, stateId, stateIdName, 100);
                                }
                            } else {
                                sendResult(true);
                            }
                            return;
                        } else {
                            //request mode download
                            if (isNeedToModeDownloadPage(msg.arg1)) {
                                // Runs command 116, answers NLG 5 with landing state 13, and
                                // restores the landing state.
                                processStateByBuildCommand(116);
                                sendResultWithNLG(false, stateId, RulePathState.getName(13), 5);
                                initLastLandingState();
                                return;
                            } else if (state.isLastState() && 11 == stateId) { //for showing nlg
                                mLastNlgErrorType = 13;
                                mIsWaitCommandResult = true;
                                processStateByBuildCommand(msg.arg1);
                                return;
                            } else if (PlugInShootingModesLoader.isSeparatedShootingMode(msg.arg1)) {
                                // A separated plug-in mode is answered as a success at once, and
                                // the message is still posted so the mode command runs afterwards.
                                sendResultWithNLG(true, stateId, mLastLandingState, 100);
                            } else {
                                // Otherwise the reply waits for the camera to report the mode
                                // change through sendResult(boolean, String).
                                mIsWaitCommandResult = true;
                            }
                        }
                        break;
                    }
                    //if another sub mode not supported by current camera facing, ask change to camera facing
                    else {
                        // Marker 4 makes sendResult(boolean, String) re-run this state once the
                        // facing switch that command 36 starts has finished. If the command fails,
                        // the request fails now.
                        mLastNlgErrorType = 4;
                        mIsWaitCommandResult = true;
                        if (processStateByBuildCommand(36)) {
                            Log.v("CameraExecutorManager", "change CameraFacing");
                        } else {
                            sendResult(false);
                        }
                        return;
                    }
                } else if (isSupportModeInCurrentState(stateIdName)) { //mode based state
                    if (state.isLastState()) {
                        if (10 == stateId) {
                            if (launchShootingModeMenu()) {
                                sendResultWithNLG(true, stateId, RulePathState.getName(13), 1);
                                initLastLandingState();
                            } else {
                                sendResult(false);
                            }
                            return;
                        } else if (11 == stateId) {
                            clearSettingLandingState();
                            shootingModeId = mCameraSettings.getSettingValue(1);
                            if (!isLongPressCaptureMode(shootingModeId)) {
                                takePicture(shootingModeId);
                            } else {
                                sendResultWithNLG(true, stateId, stateIdName, 100);
                            }
                        } else {
                            sendResultWithNLG(true, stateId, RulePathState.getName(1), 1);
                        }
                    } else {
                        sendResult(true);
                    }
                    return;
                } else {
                    // With no parameter and an unsupported state, NLG 1 is requested without a
                    // result, which leaves the request waiting.
                    requestNLG(stateId, 1);
                    return;
                }
            case 2:
                // On the camera screen command 120 is posted and the settings landing state is
                // stored for the settings screen to use. On the settings screen only the landing
                // state is stored, and the state succeeds.
                if (mIsCameraActivity) {
                    msg.arg1 = 120;
                    mCameraSettings.setSettingLandingState(stateIdName);
                    msg.arg1 = 120;
                    mCameraSettings.setSettingLandingState(stateIdName);
                } else {
                    mCameraSettings.setSettingLandingState(stateIdName);
                    sendResult(true);
                    return;
                }
                break;
            case 3: // Action
            case 5:
                break;
            case 6: { // config
                // States that open a menu get that menu's command id: 67 → 127, 149 → 129 (front
                // only), 146 → 128, 169 → 117, 221 → 9009. Timer, size and HDR pages default arg1
                // to a camera facing when none, or an unusable one, was given.
                if (stateIdName.equals(RulePathState.getName(67))) {
                    msg.arg1 = 127;
                } else if (stateIdName.equals(RulePathState.getName(149))) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        msg.arg1 = 129;
                    }
                } else if (stateIdName.equals(RulePathState.getName(146))) {
                    msg.arg1 = 128;
                } else if (stateIdName.equals(RulePathState.getName(169))) {
                    msg.arg1 = 117;
                } else if (stateIdName.equals(RulePathState.getName(71))) {
                    if (msg.arg1 == -1000 || msg.arg1 == -2000) {
                        msg.arg1 = getCommonTimerCameraFacing();
                    }
                } else if (stateIdName.equals(RulePathState.getName(184))) {
                    if (msg.arg1 == -1000 || msg.arg1 == -2000) {
                        msg.arg1 = getCommonPictureSizeCameraFacing();
                    }
                } else if (stateIdName.equals(RulePathState.getName(219))) {
                    if (msg.arg1 == -1000 || msg.arg1 == -2000) {
                        msg.arg1 = getCommonVideoSizeCameraFacing();
                    }
                } else if (stateIdName.equals(RulePathState.getName(213))) {
                    if (msg.arg1 == -1000 || msg.arg1 == -2000) {
                        msg.arg1 = mCameraSettings.getCameraFacing();
                    }
                } else if (stateIdName.equals(RulePathState.getName(221))) {
                    msg.arg1 = 9009;
                }
            } break;
            case 7: { // finish
                // State 81 posts command 116 and 83 posts 9002, which
                // processStateTypeLaunchToOtherApp then runs.
                if (stateIdName.equals(RulePathState.getName(81))) {
                    msg.arg1 = 116;
                } else if (stateIdName.equals(RulePathState.getName(83))) {
                    msg.arg1 = 9002;
                }
            }
            break;
            case 8: {
                // Capture states close open menus and retry first, then mark the request as
                // waiting before the capture message is posted.
                if (isWaitHideMenu()) {
                    if (mMainHandler.hasMessages(2))
                        mMainHandler.removeMessages(2);

                    mMainHandler.sendEmptyMessageDelayed(2, 300);
                    return;
                }
                mIsWaitCommandResult = true;
                break;
            }
            case 9: { // switch camera
                // Switches the settings screen to the camera the rule is about. A facing
                // remembered earlier in the rule wins, checked as timer, then HDR, then size.
                // Otherwise the page decides: 1, 3, 5 and 13 mean rear, 2, 4, 6 and 14 mean front,
                // and others mean the current facing. Facing 1 sends command 12 and anything else
                // 11. Example: page 4 with nothing remembered sends 12.
                int index = ((CameraSettingActivity) mContext).getCurrentSubFragment();
                mCameraSettings.setSettingLandingState(stateIdName);
                int commandId;

                if (mCommonSizeCameraFacing == -1
                        && mCommonTimerCameraFacing == -1
                        && mCommonHDRCameraFacing == -1) {
                    // the current setting page decides the camera facing
                    switch (index) {
                        case 1:
                        case 3:
                        case 5:
                        case 13:
                            commandId = 0;
                            break;
                        case 2:
                        case 4:
                        case 6:
                        case 14:
                            commandId = 1;
                            break;
                        default:
                            commandId = mCameraSettings.getCameraFacing();
                            break;
                    }
                } else if (mCommonTimerCameraFacing != -1) {
                    commandId = mCommonTimerCameraFacing;
                } else if (mCommonHDRCameraFacing != -1) {
                    commandId = mCommonHDRCameraFacing;
                } else {
                    commandId = mCommonSizeCameraFacing;
                }
                switch (commandId) {
                    case 1: // front
                        commandId = 12;
                        break;
                    default: // rear
                        commandId = 11;
                        break;
                }
                handleExecutorCommand(commandId);
                break;
            }
            case 10: // setting
                // A facing switch to the camera already active is answered at once: NLG 2 for a
                // last state, plain success otherwise. Otherwise arg1 becomes switch command 36,
                // and the handler runs it while the request waits.
                if (55 == stateId) {
                    if (isWaitHideMenu()) {
                        if (mMainHandler.hasMessages(2))
                            mMainHandler.removeMessages(2);

                        mMainHandler.sendEmptyMessageDelayed(2, 300);
                        return;
                    }
                    if (msg.arg1 != -1000 && msg.arg1 == mCameraSettings.getCameraFacing()) {
                        if (state.isLastState()) {
                            sendResultWithNLG(true, stateId, RulePathState.getName(stateId), 2);
                        } else {
                            sendResult(true);
                        }
                        return;
                    } else {
                        msg.arg1 = 36;
                    }
                }
                mIsWaitCommandResult = true;
                break;
            case 11:
                // Shortcut installs need add-to-home support and are refused in some UX,
                // work-profile and easy modes with NLG 8 landing on state 203.
                boolean hasEmptySpaceForWelnetixMode = Util.isAddToHomeIntentSupported(mCameraContext.getContext())
                        && !Util.isDocomoUx(mCameraContext.getContext())
                        && !Util.isAFWMode(mCameraContext.getContext())
                        && !Util.isEasyMode(mCameraContext.getContext());

                if (!hasEmptySpaceForWelnetixMode) {
                    sendResultWithNLG(false, stateId, RulePathState.getName(203), 8);
                    return;
                }
                // The checks assign error types in order and later ones overwrite earlier ones. No
                // parameter gives 1. An unknown mode gives 3, unless a later check applies. Dual
                // camera ids 47 and 7 give 3. "_unsupported" gives 6, and a mode with no
                // registered plug-in gives 5 and runs command 116.
                if (!isParameterAvailable) {
                    mLastNlgErrorType = 1;
                } else {
                    if (!shootingModeName.equals("Auto") && shootingModeId == 0) {
                        mLastNlgErrorType = 3;
                    }
                    if ((47 == shootingModeId || 7 == shootingModeId) && Feature.SUPPORT_DUAL_CAMERA_MODE) {
                        mLastNlgErrorType = 3;
                    } else {
                        if (modeName.contains("_unsupported")) {
                            mLastNlgErrorType = 6;
                        }
                        if (isNeedToModeDownloadPage(msg.arg1)) {
                            mLastNlgErrorType = 5;
                            processStateByBuildCommand(116);
                        }
                    }
                }

                // Any error opens the mode shortcut menu and answers on state 203. Type 5 instead
                // answers on state 13 without the menu.
                if (mLastNlgErrorType != 0) {
                    if (mLastNlgErrorType != 5) {
                        showModeShortcutMenu(stateId);
                        if (!launchShootingModeMenu()) {
                            sendResult(false);
                        } else {
                            sendResultWithNLG(true, stateId, RulePathState.getName(203), mLastNlgErrorType);
                        }
                    } else {
                        sendResultWithNLG(true, stateId, RulePathState.getName(13), mLastNlgErrorType);
                    }
                    initLastLandingState();
                    return;
                }

                // arg2 becomes the camera facing that the shortcut targets: the current facing
                // when the mode fits it, otherwise the other one. Example: "Selfie" requested on
                // the rear camera does not fit facing 0, so arg2 is 1.
                if (mCameraSettings.getCameraFacing() == 1) {
                    if (isSupportChangeShootingModeWithCameraType(modeName)) {
                        msg.arg2 = 1;
                    } else {
                        msg.arg2 = 0;
                    }
                } else {
                    if (isSupportChangeShootingModeWithCameraType(modeName)) {
                        msg.arg2 = 0;
                    } else {
                        msg.arg2 = 1;
                    }
                }
                break;
            // Other groups need no action and succeed at once.
            default:
                sendResult(true);
                return;
        }
        mMainHandler.sendMessage(msg);
    }

    /**
     * Builds and runs the command for an id through the camera's command receiver. The result is
     * false on the settings screen, where there is no camera context, or when the command reports
     * failure. CommandBuilder must return a command for every id passed here, since execute is
     * called without a check.
     */
    private boolean processStateByBuildCommand(int receiver) {
        Log.v("CameraExecutorManager", "processStateByBuildCommand");
        boolean executeSuccess = false;

        if (mCameraContext != null) {
            MenuCommand command = CommandBuilder.buildCommand(receiver, mCameraContext.getCommandReceiver());
            if (!command.execute()) {
                Log.v("CameraExecutorManager", "Execute Fail");
            } else {
                executeSuccess = true;
            }
        }

        return executeSuccess;
    }

    private void processStateTypeActionCapture(int curState, int processParam, boolean isLastState) {
        Log.v("CameraExecutorManager", "processStateTypeActionCapture");

        // States 2 and 3 force a photo and state 54 forces a recording. State 186 without a usable
        // value picks photo when state 11 is supported in the current mode and recording when
        // state 4 is. The chosen selector is stored for requestNLG group 13.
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
        mCurrentShooTingSelect = processParam;

        if (processParam == 1) {
            // When recording is not possible and the black overlay is still up, the state is
            // retried in 1000 ms. Otherwise NLG 7 is sent for settings landing 181 or state 186,
            // and NLG 8 landing on state 1 for other states.
            if (!mCameraContext.isRecordingAvailable(true)) {
                if (mCameraContext.getVisualInteractionProvider().isBlackOverlayVisible()) {
                    // Retry once the black overlay is gone
                    mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                    return;
                } else if (mCameraSettings.getSettingLandingState().equals(RulePathState.getName(181))
                        || curState == 186) {
                    sendResultWithNLG(isLastState, curState, RulePathState.getName(curState), 7);
                } else {
                    sendResultWithNLG(isLastState, curState, RulePathState.getName(1), 8);
                }
            } else {
                // Presses and releases key code 130, then answers NLG 100 on this state.
                mCameraContext.onKeyDown(130, null);
                mCameraContext.onKeyUp(130, null);
                setWelnetixTouchable();
                sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
            }
        } else { // photo capture
            if (!mCameraContext.isCaptureAvailable()) {
                // When the engine is still changing parameters, the state is retried in 300 ms;
                // otherwise capture is refused with NLG 7.
                if (mCameraContext.getEngine().isChangeParametersRequested()) {
                    mMainHandler.sendEmptyMessageDelayed(2, 300L);
                    return;
                } else if (mCameraSettings.getSettingLandingState().equals(RulePathState.getName(181))
                        || curState == 186) {
                    sendResultWithNLG(isLastState, curState, RulePathState.getName(curState), 7);
                } else {
                    sendResultWithNLG(false, curState, RulePathState.getName(1), 7);
                }
            } else {
                // Long-press modes answer NLG 12 instead of capturing; other modes go through
                // takePicture, which waits for the capture result.
                if (isLongPressCaptureMode(mCameraSettings.getSettingValue(1))) {
                    sendResultWithNLG(true, curState, RulePathState.getName(curState), 12);
                } else {
                    takePicture(mCameraSettings.getSettingValue(1));
                }
            }
        }
        // Reached after every branch that does not return, including refusals, so a 181 settings
        // landing state is turned into 77.
        clearSettingLandingState();
    }

    /**
     * Applies a value-carrying setting. Most cases follow one pattern: -1000 answers NLG 1, -2000
     * answers NLG 6, the same value answers NLG 2 through isNeedToSendAlreadySetNlg, and otherwise
     * the value is written and NLG 100 sent. Many cases also send a listener command so the
     * settings page refreshes, sometimes on error paths too.
     */
    private void processStateTypeChangeSettingByMultiValue(int curState, int processParam, boolean isLastState) {
        Log.v("CameraExecutorManager", "processStateTypeChangeSettingByMultiValue");

        switch (curState) {
            case 45:
                // State 45 is refused on the keyboard cover camera. Without a value it opens the
                // effect menu (command 127) and asks with NLG 9 when no effect is set, and
                // otherwise succeeds.
                if (mCameraSettings.isKeyboardCoverCamera()) {
                    sendResultWithNLG(false, curState, RulePathState.getName(1), 7);
                } else if (processParam == -1000) {
                    if (mCameraSettings.getCameraSingleEffect() == 0) {
                        setWelnetixTouchable();
                        requestNLG(curState, 9);
                        if (!isEffectMenuActive()) {
                            processStateByBuildCommand(127);
                        }
                    } else {
                        sendResult(true);
                    }
                } else if (processParam == -2000) {
                    requestNLG(curState, 6);
                } else {
                    // The effect is applied first. The request then waits only when the change
                    // crosses the "no effect" value 0, and succeeds at once otherwise.
                    mCameraContext.handleEffectModeChanged(processParam);

                    int curCameraSingleEffect = mCameraSettings.getCameraSingleEffect();

                    // Effect mode changed from normal
                    if (curCameraSingleEffect == 0 && processParam != 0
                            // Effect mode changed back to normal
                            || curCameraSingleEffect != 0 && processParam == 0) {
                        mIsWaitCommandResult = true;
                    } else {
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
                    // Timer states resolve the camera facing once per rule from the settings page.
                    // When the value changes, command 103 is sent; the same value answers NLG 2.
                    // The NLG lands on state 71.
                    if (mCommonTimerCameraFacing == -1) {
                        mCommonTimerCameraFacing = getCommonTimerCameraFacing();
                    }
                    if (mCameraSettings.getTimer(mCommonTimerCameraFacing) == processParam) {
                        nlgID = 2;
                    } else {
                        mCameraSettings.setTimer(mCommonTimerCameraFacing, processParam);
                        nlgID = 100;
                        handleExecutorCommand(103);
                    }
                }
                mLastLandingState = RulePathState.getName(71);
                // A step that is not last answers with an NLG only for an unsupported value (6);
                // other outcomes just succeed.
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
                // States 85, 88, 93 and 94 set the picture or video resolution of one fixed camera
                // after checking that the camera supports it. Each one sends its refresh command
                // (3, 5, 4 or 6) even when the request was refused for lack of a value or support;
                // only the keyboard-cover refusal leaves before the command.
                mLastLandingState = RulePathState.getName(48);
                if (mCameraSettings.isKeyboardCoverCamera()) {
                    sendResultWithNLG(isLastState, curState, mLastLandingState, 8);
                    break;
                } else if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
                } else if (!CameraResolution.isSupportedBackCameraResolutionFeature(processParam)) {
                    sendResultWithNLG(true, curState, mLastLandingState, 6);
                } else {
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getCameraResolution(mBackCameraId), processParam)) {
                        mCameraSettings.setCameraResolution(mBackCameraId, processParam);
                        sendResultWithNLG(true, curState, mLastLandingState, 100);
                    }
                }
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
            case 106:
                // With no value, state 106 sets the guideline to 1 and answers NLG 1.
                if (processParam == -2000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 6);
                } else if (processParam == -1000) {
                    sendResultWithNLG(true, curState, mLastLandingState, 1);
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
                handleExecutorCommand(102);
                break;
            // State 114 only sends command 8 and answers NLG 100.
            case 114:
                handleExecutorCommand(8);
                sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                break;
            case 129:
                // State 129 runs command 150 on both error paths before answering NLG 1 or 6.
                if (processParam == -1000) {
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
                // Exposure accepts -20 to 20. A value outside that range, or -2000, answers NLG 6
                // and re-sends the current value. Example: 25 requests NLG 6 and broadcasts the
                // present exposure. The broadcast goes out in every case, and sendResult(true)
                // follows the NLG request.
                if (processParam != -1000) {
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
                Intent evIntent = new Intent("camera.action.CHANGE_EXPOSURE");
                evIntent.putExtra("pro_settingvalue", processParam);
                CameraLocalBroadcastManager.send(mContext, evIntent);
                sendResult(true);
                break;
            case 133:
                // ISO, shutter speed and white balance follow the exposure pattern without a range
                // check: NLG 6, 2, 100 or 1, then the requested or current value is broadcast and
                // success reported.
                if (processParam != -1000) {
                    if (processParam == -2000) {
                        requestNLG(curState, 6);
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
                // Color tune picks its NLG before broadcasting. A last step answers with that NLG.
                // A step that is not last asks with 6 for a bad value, with 11 when no value was
                // given and the tune is 0, or with 10 when the new value is 0, and otherwise
                // succeeds.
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
                    // With the pro-lite feature, white balance value 1 is treated as unsupported.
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
                // Focus request 1 broadcasts -1, and request 3 broadcasts the current focus
                // length, or 0 when none is set. A -2000 or missing value broadcasts the current
                // length, and any other value keeps -1.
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
                    // Words 7601, 7603, 7605 and 7607 become level 0 and 7602, 7604, 7606 and 7608
                    // level 8, except for state 152. After that, a value outside 0–8 answers NLG 6
                    // and becomes -2000. Example: 7606 becomes 8, while 9 answers NLG 6.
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
                    if (processParam > 8 || processParam < 0) {
                        sendResultWithNLG(true, curState, RulePathState.getName(curState), 6);
                        processParam = -2000;
                    }
                } else {
                    sendResultWithNLG(true, curState, RulePathState.getName(curState), 1);
                }
                if (curState == 154) {
                    if (processParam != -1000 && processParam != -2000) {
                        if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getEyeEnlargeLevel(), processParam)) {
                            mCameraSettings.setEyeEnlargeLevel(processParam);
                            sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                        }
                    }
                    // The beauty submenu is selected and its UI refreshed even when the level was
                    // missing or rejected.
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
                    mCameraContext.getCommandReceiver().onGalbeFenSelect(6504);
                    updateBeautyUI();
                } else if (curState == 150) {
                    // Selfie only
                    if (mCameraSettings.getCameraFacing() == 1) {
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
                // Quick launch needs both the home key and power key features. Value 3 is refused
                // while the screen is dark, and the value is written to the system setting
                // "double_tab_launch".
                if (Feature.CAMERA_QUICK_LAUNCH_USING_HOME_KEY
                        && Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY) {
                    if (processParam == -2000) {
                        sendResultWithNLG(true, curState, mLastLandingState, 6);
                    } else if (processParam == -1000) {
                        sendResultWithNLG(true, curState, mLastLandingState, 1);
                    } else {
                        if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getQuickLaunchType(), processParam)) {
                            if (Util.isDarkScreen(mContext) && processParam == 3) {
                                sendResultWithNLG(isLastState, curState, mLastLandingState, 8);
                                break;
                            }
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
                    // 9 below. When the value is already set, the check sends the response itself.
                    if (!isNeedToSendAlreadySetNlg(curState, mCameraSettings.getAntiFogLevel(), processParam)) {
                        if (processParam == -2000) {
                            sendResultWithNLG(true, curState, mLastLandingState, 6);
                        } else {
                            // 7609 becomes anti-fog level 0 and 7610 level 9 before the write and
                            // the UI refresh broadcast.
                            if (processParam == 7609) {
                                processParam = 0;
                            } else if (processParam == 7610) {
                                processParam = 9;
                            }
                            mCameraSettings.setAntiFogLevel(processParam);
                            updateAntiFogUI();
                            sendResultWithNLG(true, curState, mLastLandingState, 100);
                        }
                    }
                }
                break;
            case 185:
                // Size states resolve the camera facing once per rule from the page on screen,
                // then delegate to setPictureSize or setVideoSize.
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
                // Zoom state 189 without a value shows the zoom slider on a last step and answers
                // NLG 1. A bad value shows the slider and answers a failure with NLG 6.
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
                    mCameraContext.getMenuManager().showMenu(18, false);

                    if (zoomSlider != null) {
                        zoomSlider.setPressed(true);
                        zoomSlider.setZoomValueChangeListener(mCameraContext);
                    }
                    sendResultWithNLG(false, curState, mLastLandingState, 6);
                    break;
                }
                // Step states 229 and 230 move the zoom rate by one: 229 is capped at the maximum
                // rate and 230 has a floor of 1. Example: at rate 3 with a maximum of 8, 229 gives
                // 4, and at rate 8 it stays 8, which a last step answers as "already set".
                if (zoomSlider != null) {
                    int curZoomRate = (int) zoomSlider.getZoomRate(mCameraSettings.getZoomValue());
                    int maxZoomRate;
                    if (processParam == -1000) {
                        if (curState == 229) {
                            processParam = curZoomRate + 1;
                            maxZoomRate = (int) zoomSlider.getZoomRate(zoomSlider.getMaxZoomLevel());
                            if (processParam > maxZoomRate) {
                                processParam = curZoomRate;
                            }
                        } else if (curState == 230) {
                            processParam = curZoomRate - 1;
                            if (processParam < 1) {
                                processParam = 1;
                            }
                        }
                    }
                    if (isLastState == true) {
                        if (!isNeedToSendAlreadySetNlg(curState, curZoomRate, processParam)) {
                            // A rate the slider cannot map (-1) answers NLG 6 as a failure;
                            // otherwise the zoom is stored, set on the slider and the slider is
                            // shown.
                            int tmpZoomValue = zoomSlider.getZoomValue(processParam);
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
                // Words 7714–7719 are mapped to a level through CommandIdMap, and any level
                // outside 0–7 becomes -2000. Steps that are not last store a valid level and just
                // succeed. State 241 repeats this with landing state 238 instead of 205.
                if (processParam < 7720 && processParam > 7713) {
                    processParam = CommandIdMap.getMenuIDByCommandID(processParam);
                }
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
                        if (processParam != -1000) {
                            mCameraSettings.setOutfocusLevel(processParam);
                        }
                        sendResult(true);
                    }
                }
                break;
            case 241:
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
                // Front lens change toggles the lens when the front dual mode is 3 and 1 is
                // requested, when it is 5 and 0 is requested, or when no value was given. A step
                // that is not last waits for the camera's result.
                if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        if (processParam == -2000) {
                            requestNLG(curState, 6);
                            break;
                        }
                        if ((mCameraSettings.getFrontDualCameraMode() == 3 && processParam == 1)
                                || (mCameraSettings.getFrontDualCameraMode() == 5 && processParam == 0)
                                || processParam == -1000) {
                            mCameraContext.onFrontCameraLensChange();
                        }
                        if (isLastState) {
                            sendResultWithNLG(true, curState, RulePathState.getName(curState), 100);
                        } else {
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

    /**
     * Applies a setting whose value is fixed by the state itself, usually in on/off pairs. Last
     * steps use the "already set" check before writing and answer on a fixed landing state. Steps
     * that are not last often write and succeed. Some states wait for the camera instead
     * (mIsWaitCommandResult) or send a listener command to refresh the settings page.
     */
    private void processStateTypeChangeSettingBySingleValue(int processState, boolean isLastState) {
        Log.v("CameraExecutorManager", "processStateTypeChangeSettingBySingleValue");

        switch (processState) {
            case 57:
                if (isLastState) {
                    // Flash states write the front or rear flash mode depending on the current
                    // facing. States 58 and 59 are refused with NLG 8 while flash is unavailable.
                    if(mCameraSettings.getCameraFacing() == 1) {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFrontFlashMode(), 0)) {
                            mCameraSettings.setFrontFlashMode(0);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    } else {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFlashMode(), 0)) {
                            mCameraSettings.setFlashMode(0);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    }
                } else {
                    if(mCameraSettings.getCameraFacing() == 1) {
                        mCameraSettings.setFrontFlashMode(0);
                    } else {
                        mCameraSettings.setFlashMode(0);
                    }
                    sendResult(true);
                }
                break;
            case 58:
                if (!isUsingFlashAvailable()) {
                    sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                    break;
                }
                if (isLastState) {
                    if(mCameraSettings.getCameraFacing() == 1) {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFrontFlashMode(), 2)) {
                            mCameraSettings.setFrontFlashMode(2);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    } else {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFlashMode(), 2)) {
                            mCameraSettings.setFlashMode(2);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    }
                } else {
                    if(mCameraSettings.getCameraFacing() == 1) {
                        mCameraSettings.setFrontFlashMode(2);
                    } else {
                        mCameraSettings.setFlashMode(2);
                    }
                    sendResult(true);
                }
                break;
            case 59:
                if (!isUsingFlashAvailable()) {
                    sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                    break;
                }
                if (isLastState) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFrontFlashMode(), 1)) {
                            mCameraSettings.setFrontFlashMode(1);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    } else {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFlashMode(), 1)) {
                            mCameraSettings.setFlashMode(1);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    }
                } else {
                    if(mCameraSettings.getCameraFacing() == 1) {
                        // When the flash mode actually changes on a step that is not last, the
                        // state is retried after 1000 ms. The retry finds the value already set
                        // and succeeds.
                        if(mCameraSettings.getFrontFlashMode() != 1) {
                            mCameraSettings.setFrontFlashMode(1);
                            mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                        } else {
                            mCameraSettings.setFrontFlashMode(1);
                            sendResult(true);
                        }
                    } else {
                        if(mCameraSettings.getFlashMode() != 1) {
                            mCameraSettings.setFlashMode(1);
                            mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                        } else {
                            mCameraSettings.setFlashMode(1);
                            sendResult(true);
                        }
                    }
                }
                break;
            case 60:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraHDR(), 0)) {
                        mCameraSettings.setCameraHDR(0);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(0);
                    sendResult(true);
                }
                break;
            case 61:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraHDR(), 2)) {
                        mCameraSettings.setCameraHDR(2);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(2);
                    sendResult(true);
                }
                break;
            case 62:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraHDR(), 1)) {
                        mCameraSettings.setCameraHDR(1);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(1);
                    sendResult(true);
                }
                break;
            case 63: /* motion photo data idx : 63 */
                // Motion photo also switches the composer on or off before storing the setting.
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionPhoto(), 1)) {
                    MotionPhotoManager.setMotionPhotoComposerEnable(mContext, true);
                    mCameraSettings.setMotionPhoto(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(36), 100);
                }
                break;
            case 64: /* motion photo data idx : 64 */
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionPhoto(), 0)) {
                    MotionPhotoManager.setMotionPhotoComposerEnable(mContext, false);
                    mCameraSettings.setMotionPhoto(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(36), 100);
                }
                break;
            case 65:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGPS(), 1)) {
                    // GPS can only be turned on while the network location provider is enabled;
                    // otherwise NLG 8 is sent.
                    LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if(isNetworkEnabled == false) {
                        sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                        break;
                    }
                    mCameraSettings.setGPS(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(123), 100);
                }
                break;
            case 66:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGPS(), 0)) {
                    mCameraSettings.setGPS(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(123), 100);
                }
                break;
            case 74: /* timer value data idx : 74 */
                // Timer off resolves the facing once per rule and sends refresh command 103.
                if (mCommonTimerCameraFacing == -1){
                    mCommonTimerCameraFacing = getCommonTimerCameraFacing();
                }
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getTimer(mCommonTimerCameraFacing), 0)) {
                        mCameraSettings.setTimer(mCommonTimerCameraFacing, 0);
                        handleExecutorCommand(103);
                        sendResultWithNLG(true, processState, RulePathState.getName(71), 100);
                    }
                } else {
                    mCameraSettings.setTimer(mCommonTimerCameraFacing, 0);
                    handleExecutorCommand(103);
                    sendResult(true);
                }
                break;
            case 75:
                mLastLandingState = RulePathState.getName(71);

                if (mCommonTimerCameraFacing == -1){
                    mCommonTimerCameraFacing = getCommonTimerCameraFacing();
                }
                // The interval can only change while a timer is set; a timer of 0 answers NLG 8.
                if (mCameraSettings.getTimer(mCommonTimerCameraFacing) == 0) {
                    sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                } else {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getInterval(mCommonTimerCameraFacing), 1)) {
                        mCameraSettings.setInterval(mCommonTimerCameraFacing, 1);
                        handleExecutorCommand(103);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                }
                break;
            case 76:
                mLastLandingState = RulePathState.getName(71);

                if (mCommonTimerCameraFacing == -1){
                    mCommonTimerCameraFacing = getCommonTimerCameraFacing();
                }
                if (mCameraSettings.getTimer(mCommonTimerCameraFacing) == 0) {
                    sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                } else {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getInterval(mCommonTimerCameraFacing), 0)) {
                        mCameraSettings.setInterval(mCommonTimerCameraFacing, 0);
                        handleExecutorCommand(103);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                }
                break;
            case 86:
                // Picture format changes send 104 and, in every case, 3 so the rear picture size
                // page refreshes.
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getPictureFormat(), 1)) {
                    mCameraSettings.setPictureFormat(1);
                    handleExecutorCommand(104);
                    sendResultWithNLG(true, processState, RulePathState.getName(48), 100);
                }
                handleExecutorCommand(3);
                break;
            case 87:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getPictureFormat(), 0)) {
                    mCameraSettings.setPictureFormat(0);
                    handleExecutorCommand(104);
                    sendResultWithNLG(true, processState, RulePathState.getName(48), 100);
                }
                handleExecutorCommand(3);
                break;
            case 89: /* Object tracking data idx : 89 */
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getObjectPriveZa(), 1)) {
                    mCameraSettings.setObjectPriveZa(1);
                    handleExecutorCommand(100);
                    sendResultWithNLG(true, processState, RulePathState.getName(38), 100);
                }
                break;
            case 90:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getObjectPriveZa(), 0)) {
                    mCameraSettings.setObjectPriveZa(0);
                    handleExecutorCommand(100);
                    sendResultWithNLG(true, processState, RulePathState.getName(38), 100);
                }
                break;
            case 91: /* Lens distortion data idx : 91 */
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getRearLensDistortionCorrection(), 1)) {
                    mCameraSettings.setRearLensDistortionCorrection(1);
                    handleExecutorCommand(100);
                    sendResultWithNLG(true, processState, RulePathState.getName(39), 100);
                }
                break;
            case 92:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getRearLensDistortionCorrection(), 0)) {
                    mCameraSettings.setRearLensDistortionCorrection(0);
                    handleExecutorCommand(100);
                    sendResultWithNLG(true, processState, RulePathState.getName(39), 100);
                }
                break;
            case 95:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getSelfFlip(), 1)) {
                    mCameraSettings.setSelfFlip(1);
                    handleExecutorCommand(101);
                    sendResultWithNLG(true, processState, RulePathState.getName(35), 100);
                }
                break;
            case 96:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getSelfFlip(), 0)) {
                    mCameraSettings.setSelfFlip(0);
                    handleExecutorCommand(101);
                    sendResultWithNLG(true, processState, RulePathState.getName(35), 100);
                }
                break;
            case 98:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getTapToTakePictures(), 1)) {
                    mCameraSettings.setTapToTakePictures(1);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 99:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getTapToTakePictures(), 0)) {
                    mCameraSettings.setTapToTakePictures(0);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 100:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGestureControlMode(), 1)) {
                    mCameraSettings.setGestureControlMode(1);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 101:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGestureControlMode(), 0)) {
                    mCameraSettings.setGestureControlMode(0);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
                
            case 102:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getHRMShutter(), 1)) {
                    mCameraSettings.setHRMShutter(1);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 103:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getHRMShutter(), 0)) {
                    mCameraSettings.setHRMShutter(0);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 104:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCamcorderAntiShake(), 1)) {
                    mCameraSettings.setCamcorderAntiShake(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(44), 100);
                }
                break;
            case 105:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCamcorderAntiShake(), 0)) {
                    mCameraSettings.setCamcorderAntiShake(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(44), 100);
                }
                break;
            case 107:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getReview(), 1)) {
                    mCameraSettings.setReview(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(46), 100);
                }
                break;
            case 108:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getReview(), 0)) {
                    mCameraSettings.setReview(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(46), 100);
                }
                break;
   
            case 109:
                int quickLaunchValue = mCameraSettings.getQuickLaunchType();
                // Turning quick launch on writes "double_tab_launch" 1 from type 0 and 3 from type
                // 2, refusing type 2 while the screen is dark. Other types count as already on and
                // answer NLG 2.
                if (mCameraSettings.getQuickLaunchType() == 2 ||
                        mCameraSettings.getQuickLaunchType() == 0){
                    if (quickLaunchValue == 0) {
                        Settings.System.putInt( mContext.getContentResolver(), "double_tab_launch", 1);
                    } else if (quickLaunchValue == 2) {
                        if (Util.isDarkScreen(mContext)) {
                            sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                            break;
                        }
                        Settings.System.putInt( mContext.getContentResolver(), "double_tab_launch", 3);
                    }
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                } else {
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 2);
                }
                break;
            case 110:
            {
                int quickLaunchType = mCameraSettings.getQuickLaunchType();
                // Turning quick launch off writes 0 from type 1 and 2 from type 3. Types 0 and 2
                // count as already off.
                if (mCameraSettings.getQuickLaunchType() != 2 &&
                        mCameraSettings.getQuickLaunchType() != 0){
                    if (quickLaunchType == 1) {
                        Settings.System.putInt( mContext.getContentResolver(), "double_tab_launch", 0);
                    } else if (quickLaunchType == 3) {
                        Settings.System.putInt( mContext.getContentResolver(), "double_tab_launch", 2);
                    } 
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                } else {
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 2);
                }
                break;
            }
            case 111:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraVoiceCommand(), 1)) {
                    mCameraSettings.setCameraVoiceCommand(1);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, RulePathState.getName(124), 100);
                }
                break;
            case 112:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraVoiceCommand(), 0)) {
                    mCameraSettings.setCameraVoiceCommand(0);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, RulePathState.getName(124), 100);
                }
                break;
            case 116:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGuideline(), 0)) {
                    mCameraSettings.setGuideline(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 127:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionPanoramaMode(), 1)) {
                    mCameraSettings.setMotionPanoramaMode(1);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 128:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionPanoramaMode(), 0)) {
                    mCameraSettings.setMotionPanoramaMode(0);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 140:
                Intent intent = new Intent("camera.action.SELECT_COLORTUNE_RESET");
                CameraLocalBroadcastManager.send(mContext, intent);

                sendResult(true);
                break;
            case 147:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFoodBlurType(), 1)) {
                    mCameraSettings.setFoodBlurType(1);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 148:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFoodBlurType(), 0)) {
                    mCameraSettings.setFoodBlurType(0);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 155:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getShapeCorrection(), 1)) {
                    // Both shape-correction states select the same toggle 6503; only the "already
                    // set" check differs.
                    mCameraContext.getCommandReceiver().onGalbeFenSelect(6503);
                    updateBeautyUI();
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 156:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getShapeCorrection(), 0)) {
                    mCameraContext.getCommandReceiver().onGalbeFenSelect(6503);
                    updateBeautyUI();
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 157:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionWideSelfieMode(), 1)) {
                    mCameraSettings.setMotionWideSelfieMode(1);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 158:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionWideSelfieMode(), 0)) {
                    mCameraSettings.setMotionWideSelfieMode(0);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 159:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFloatingCameraButton(), 1)) {
                    mCameraSettings.setFloatingCameraButton(1);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, RulePathState.getName(52), 100);
                }
                break;
            case 160:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFloatingCameraButton(), 0)) {
                    mCameraSettings.setFloatingCameraButton(0);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, RulePathState.getName(52), 100);
                }
                break;
            case 161:
                // Storage states need a mounted external SD card; otherwise NLG 3 is sent.
                if (!StorageUtils.isExternalSDStorageMounted()) {
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 3);
                }
                else if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getStorage(), 0)) {
                    mCameraSettings.setStorage(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 162:
                if (!StorageUtils.isExternalSDStorageMounted()) {
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 3);
                }
                else if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getStorage(), 1)) {
                    mCameraSettings.setStorage(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 163:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraShutterSound(), 1)) {
                    mCameraSettings.setCameraShutterSound(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 164:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraShutterSound(), 0)) {
                    mCameraSettings.setCameraShutterSound(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 171:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getQRCodeDetection(), 1)) {
                    mCameraSettings.setQRCodeDetection(1);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
                
            case 172:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getQRCodeDetection(), 0)) {
                    mCameraSettings.setQRCodeDetection(0);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 178:
            {
                // Removes the current effect, or the current sticker when no single effect is in
                // use. A last step answers NLG 100, and a step that is not last waits for the
                // camera. If the command is not sent, NLG 8 or 7 is answered, and no sticker
                // (10000) counts as already removed.
                AbstractEffectListMenu effectListMenu = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(127);
                if (mCameraSettings.isSingleEffect()) {
                    boolean isSendCommand = false;
                    isSendCommand = mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(0);
                    if (isSendCommand) {
                        if (effectListMenu != null) {
                            effectListMenu.hideRemoveEffectButton();
                        }
                        if (isLastState) {
                            sendResultWithNLG(true, processState, RulePathState.getName(processState), 100);
                        }
                        else
                            mIsWaitCommandResult = true;
                    } else {
                        sendResultWithNLG(true, processState, RulePathState.getName(processState), 8);
                    }
                } else {
                    if (mCameraSettings.getStickerId() != 10000) {
                        boolean isSendCommand = false;
                        isSendCommand = mCameraContext.getCommandReceiver().onStickerMenuSelect(10000);
                        if (isSendCommand) {
                            if (effectListMenu != null) {
                                effectListMenu.hideRemoveEffectButton();
                            }
                            if (isLastState) {
                                sendResultWithNLG(true, processState, RulePathState.getName(processState), 100);
                            }
                            else
                                mIsWaitCommandResult = true;
                        } else {
                            sendResultWithNLG(true, processState, RulePathState.getName(processState), 7);
                        }
                    } else {
                        if (isLastState) {
                            sendResultWithNLG(true, processState, RulePathState.getName(processState), 2);
                        } else {
                            sendResult(true);
                        }
                    }
                }
                break;
            }
            case 190:
            {
                // Maximum zoom uses the engine's maximum level. A last step also shows the zoom
                // slider if it is hidden.
                int port_max = mCameraContext.getEngine().getMaxZoomLevel();

                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getZoomValue(), port_max)) {
                        ZoomSliderMenu zoomMenu = (ZoomSliderMenu) mCameraContext.getMenuManager().getMenu(18);
                        if (zoomMenu != null) {
                            mCameraSettings.setZoomValue(port_max);
                            zoomMenu.setZoomValue(port_max);
                            if (!zoomMenu.isActive()) {
                                mCameraContext.getMenuManager().showMenu(18, false);
                                zoomMenu.setPressed(true);
                                zoomMenu.setZoomValueChangeListener(mCameraContext);
                            }
                            
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setZoomValue(port_max);
                    sendResult(true);
                }
                break;
            }
            case 191:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getZoomValue(), 0)) {
                        ZoomSliderMenu zoomMenu = (ZoomSliderMenu) mCameraContext.getMenuManager().getMenu(18);
                        if (zoomMenu != null) {
                            mCameraSettings.setZoomValue(0);
                            zoomMenu.setZoomValue(0);
                            if (!zoomMenu.isActive()) {
                                mCameraContext.getMenuManager().showMenu(18, false);
                                zoomMenu.setPressed(true);
                                zoomMenu.setZoomValueChangeListener(mCameraContext);
                            }
                            
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setZoomValue(0);
                    sendResult(true);
                }
                break;
            case 193:
                if (isLastState) {
                    // Full ratio is a toggle (15), so it is sent only when the current value
                    // differs from the one requested, and a step that is not last then waits for
                    // the camera.
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraRatioFull(), 1)) {
                        mCameraContext.getCommandReceiver().onToggleSelect(15);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    if(mCameraSettings.getCameraRatioFull() != 1) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(15);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            case 194:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraRatioFull(), 0)) {
                        mCameraContext.getCommandReceiver().onToggleSelect(15);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    if(mCameraSettings.getCameraRatioFull() != 0) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(15);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            case 205:
                if (isLastState) {
                    // Dual camera mode 1 counts as already on. Otherwise toggle 182 is sent, with
                    // results reported under state 206 and landing 205.
                    if (mCameraSettings.getDualCameraMode() == 1) {
                        sendResultWithNLG(true, 206, RulePathState.getName(205), 2);
                    } else {
                        mCameraContext.getCommandReceiver().onToggleSelect(182);
                        sendResultWithNLG(true, 206, RulePathState.getName(205), 100);
                    }
                } else {
                    if (mCameraSettings.getDualCameraMode() != 1) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(182);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            case 206:
                sendResult(true);
                break;
            case 207:
                sendResult(true);
                break;
            case 208:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getZoomInOutPhoto(), 1)) {
                        mCameraSettings.setZoomInOutPhoto(1);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setZoomInOutPhoto(1);
                    sendResult(true);
                }
                break;
            case 209:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getZoomInOutPhoto(), 0)) {
                        mCameraSettings.setZoomInOutPhoto(0);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setZoomInOutPhoto(0);
                    sendResult(true);
                }
                break;
            case 211:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getOutfocusLevel(), 7)) {
                        // On a last step the outfocus level is written only in dual camera mode 1;
                        // a step that is not last writes it regardless.
                        if (mCameraSettings.getDualCameraMode() == 1) {
                            mCameraSettings.setOutfocusLevel(7);
                            sendResultWithNLG(true, processState, RulePathState.getName(205), 100);
                        } 
                    }
                } else {
                    mCameraSettings.setOutfocusLevel(7);
                    sendResult(true);
                }
                break;
            case 212:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getOutfocusLevel(), 0)) {
                        if (mCameraSettings.getDualCameraMode() == 1) {
                            mCameraSettings.setOutfocusLevel(0);
                            sendResultWithNLG(true, processState, RulePathState.getName(205), 100);
                        }
                    }
                } else {
                    mCameraSettings.setOutfocusLevel(0);
                    sendResult(true);
                }
                break;
            case 214:
                if (isLastState) {
                    // HDR states use the HDR facing remembered by show-menu state 213. After a
                    // change, the HDR page for that facing is refreshed with 14 (front) or 13
                    // (rear), or with 102 under auto-HDR lite for state 214.
                    int mode = mCameraSettings.getCameraHDR(mCommonHDRCameraFacing);
                    if (!isNeedToSendAlreadySetNlg(processState, mode, 0)) {
                        mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 0);
                        if (Feature.CAMERA_SUPPORT_AUTO_HDR_LITE) {
                            handleExecutorCommand(102);
                        } else if (mCommonHDRCameraFacing == 1) {
                            handleExecutorCommand(14);
                        } else {
                            handleExecutorCommand(13);
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 0);
                    sendResult(true);
                }
                break;
            case 215:
                if (isLastState) {
                    int mode = mCameraSettings.getCameraHDR(mCommonHDRCameraFacing);
                    if (!isNeedToSendAlreadySetNlg(processState, mode, 2)) {
                        mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 2);
                        if (mCommonHDRCameraFacing == 1) {
                            handleExecutorCommand(14);
                        } else {
                            handleExecutorCommand(13);
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 2);
                    sendResult(true);
                }
                break;
            case 216:
                if (isLastState) {
                    int mode = mCameraSettings.getCameraHDR(mCommonHDRCameraFacing);
                    if (!isNeedToSendAlreadySetNlg(processState, mode, 1)) {
                        mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 1);
                        if (mCommonHDRCameraFacing == 1) {
                            handleExecutorCommand(14);
                        } else {
                            handleExecutorCommand(13);
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 1);
                    sendResult(true);
                }
                break;
            case 222:
                if (mCommonSizeCameraFacing == -1){
                    mCommonSizeCameraFacing = getCommonPictureSizeCameraFacing();
                }
                // Max and min size states pick the extreme id for the remembered facing and then
                // use the normal size path.
                setPictureSize(isLastState, processState, getMaxResolution(true, mCommonSizeCameraFacing));
                break;
            case 223:
                if (mCommonSizeCameraFacing == -1){
                    mCommonSizeCameraFacing = getCommonPictureSizeCameraFacing();
                }
                setPictureSize(isLastState, processState, getMinResolution(true, mCommonSizeCameraFacing));
                break;
            case 224:
                if (mCommonSizeCameraFacing == -1){
                    mCommonSizeCameraFacing = getCommonVideoSizeCameraFacing();
                }
                setVideoSize(isLastState, processState,getMaxResolution(false, mCommonSizeCameraFacing));
                break;
            case 225:
                if (mCommonSizeCameraFacing == -1){
                    mCommonSizeCameraFacing = getCommonVideoSizeCameraFacing();
                }
                setVideoSize(isLastState, processState,getMinResolution(false, mCommonSizeCameraFacing));
                break;
            // The last step reports under id 207 with the landing name of 228. Dual camera mode 0
            // means already off and reports code 2. Both the last and the intermediate step
            // issue toggle 182.
            case 228:
                if (isLastState) {
                    if (mCameraSettings.getDualCameraMode() == 0) {
                        sendResultWithNLG(true, 207, RulePathState.getName(228), 2);
                    } else {
                        mCameraContext.getCommandReceiver().onToggleSelect(182);
                        sendResultWithNLG(true, 207, RulePathState.getName(228), 100);
                    }
                } else {
                    if (mCameraSettings.getDualCameraMode() != 0) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(182);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            case 237: /* nothing to do */
                sendResult(true);
                break;
            case 238:
                if (isLastState) {
                    // Front dual mode 4 counts as already on. Otherwise toggle 183 is sent, with
                    // results under state 239 and landing 238.
                    if (mCameraSettings.getFrontDualCameraMode() == 4) {
                        sendResultWithNLG(true, 239, RulePathState.getName(238), 2);
                    } else {
                        mCameraContext.getCommandReceiver().onToggleSelect(183);
                        sendResultWithNLG(true, 239, RulePathState.getName(238), 100);
                    }
                } else {
                    if (mCameraSettings.getFrontDualCameraMode() != 4) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(183);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            case 239:
                sendResult(true);
                break;
            case 240:
                sendResult(true);
                break;
            case 242:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getOutfocusLevel(), 7)) {
                        // On a last step the outfocus level is written only in front dual mode 4;
                        // a step that is not last writes it regardless.
                        if (mCameraSettings.getFrontDualCameraMode() == 4) {
                            mCameraSettings.setOutfocusLevel(7);
                            sendResultWithNLG(true, processState, RulePathState.getName(238), 100);
                        } 
                    }
                } else {
                    mCameraSettings.setOutfocusLevel(7);
                    sendResult(true);
                }
                break;
                
            case 243:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getOutfocusLevel(), 0)) {
                        if (mCameraSettings.getFrontDualCameraMode() == 4) {
                            mCameraSettings.setOutfocusLevel(0);
                            sendResultWithNLG(true, processState, RulePathState.getName(238), 100);
                        }
                    } 
                } else {
                    mCameraSettings.setOutfocusLevel(0);
                    sendResult(true);
                }
                break;
            case 244: /* Front Dual Selfie Mode data idx : 244 */
                if (isLastState) {
                    // Front dual mode 3 counts as already on. Mode 5 answers NLG 100 without
                    // toggling, and other modes toggle 183 and, on a step that is not last, wait.
                    if (mCameraSettings.getFrontDualCameraMode() == 3) {
                        sendResultWithNLG(true, 240, RulePathState.getName(244), 2);
                    } else {
                        if(mCameraSettings.getFrontDualCameraMode() != 5) {
                            mCameraContext.getCommandReceiver().onToggleSelect(183);
                        }
                        sendResultWithNLG(true, 240, RulePathState.getName(244), 100);
                    }
                } else {
                    if(mCameraSettings.getFrontDualCameraMode() != 3 && mCameraSettings.getFrontDualCameraMode() != 5) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(183);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            default:
                Log.v("CameraExecutorManager", "default: id : " + processState);
                break;
        }
    }

    private void processStateTypeInstallShortCut(int requestNLGState, int param1, int param2) {
        Log.v("CameraExecutorManager", "processStateTypeInstallShortCut");
        // param1 is the shooting mode id, param2 the camera facing
        ModeListMenu modeMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(2);
        if (modeMenu.requestShootingModeShortcut(param2, param1)) {
            sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
        } else {
            sendResultWithNLG(false, requestNLGState, RulePathState.getName(requestNLGState), 6);
        }
    }

    private void processStateTypeLaunchToOtherApp(int requestNLGState, int param1, boolean isLastRuleState) {
        Log.v("CameraExecutorManager", "processStateTypeLaunchToOtherApp");
        switch (requestNLGState) {
            // Each launch state answers NLG 100 on itself after a successful launch, and NLG 7
            // landing on state 1 when the target is missing or fails.
            case 56:
                // Open the gallery quick view
                if (mCameraContext.onLaunchGallery("quickview")) {
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
                } else {
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(1), 7);
                }
                break;
            case 165:
                // Open the help hub if it is installed and enabled
                if (Util.isPkgExist(mContext, "com.samsung.helphub") && Util.isPkgEnabled(mContext, "com.samsung.helphub")) {
                    Util.showHelpHub(mContext);
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(165), 100);
                } else {
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(1), 7);
                }
                break;
            case 115:
                // The contact page needs its package and a supported version, then is opened
                // through listener command 9.
                if (Util.isPkgExist(mContext, "com.samsung.android.voc") && Util.isSamsungManagerVersionSupported(mContext)) {
                    handleExecutorCommand(9);
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
                } else {
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(1), 7);
                }
                break;
            case 78:
                // Share the last captured content
                if (mCameraContext.getEngine().getLastContentUri() != null) {
                    mCameraContext.startShareActivity(mCameraContext.getEngine().getLastContentUri());
                    sendResult(true);
                } else {
                    sendResult(false);
                }
                break;
            // Runs the command posted by processState (116 for state 81, 9002 for state 83) and
            // answers NLG 100 whatever the outcome.
            case 81:
            case 83:
                processStateByBuildCommand(param1);
                sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
                break;
            case 202:
            case 233:
                processStateByBuildCommand(9011);
                sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
                break;
            default:
                Log.v("CameraExecutorManager", "default: id : " + requestNLGState);
                break;
        }
    }

    /**
     * Opens a menu or page for a state. Most cases answer NLG 100 on a last step and plain success
     * otherwise, and a few record a camera facing for later states of the same rule.
     */
    private void processStateTypeShowMenu(int reqCmd, int param1, boolean isLastRuleState) {
        Log.v("CameraExecutorManager", "processStateTypeShowMenu");
        switch (reqCmd) {
            case 41:
            case 43:
            case 48:
            case 50:
            case 176:
                sendResult(true);
                break;
            case 67:
                if (mCameraSettings.isKeyboardCoverCamera()) {
                    sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                } else {
                    // When the effect menu is closed and command 127 fails, the state is retried
                    // once after 1000 ms, with any queued retry removed first.
                    if (!isEffectMenuActive() && !processStateByBuildCommand(param1)) {
                        if (mMainHandler.hasMessages(2)) {
                            mMainHandler.removeMessages(2);
                        }
                        mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                    } else {
                        if (isLastRuleState) {
                            setWelnetixTouchable();
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                        } else {
                            sendResult(true);
                        }
                    }
                }
                break;
            case 70:
            case 79:
            case 174:
            case 221:
            case 232:
                // Sticker states need the sticker feature and dual camera mode other than 1.
                // States 70 and 221 use category 10003, 79 uses 10001, 174 (watermark) uses 10002,
                // and 232 uses 10004 only if that package exists. The sticker menu 9009 is opened,
                // or updated if it is already open.
                if (mCameraSettings.getDualCameraMode() != 1
                        && mCameraContext.isStickerSupported() == true){

                    // Pick the sticker category for the requested state
                    int category = 10003;
                    if (reqCmd == 221) {
                        if (!Feature.SUPPORT_STICKER) {
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(1), 7);
                            break;
                        }
                        category = 10003;
                    } else if (reqCmd == 79) {
                        if (!Feature.SUPPORT_STICKER) {
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(1), 7);
                            break;
                        }
                        category = 10001;
                    }  else if (reqCmd == 174) {
                        if (!Feature.SUPPORT_WATERMARK) {
                            sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                            break;
                        }
                        category = 10002;
                    } else if (reqCmd == 232) {
                        if (!Feature.SUPPORT_STICKER) {
                            sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                            break;
                        }
                        if (!PlugInStickerStorage.isStickerPackageExist(10004)) {
                            sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                            break;
                        }
                        category = 10004;
                    }

                    mCameraSettings.setStickerCategory(category);
                    if (!mCameraContext.getMenuManager().isActive(9009)) {
                        mCameraContext.getMenuManager().showMenu(9009);
                    } else {
                        AbstractEffectListMenu sticker = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(9009);
                        if (sticker != null) {
                            sticker.updateRemoveEffectButton();
                            sticker.updateCategoryLayout(category);
                        }
                    }

                    setWelnetixTouchable();
                    if (isLastRuleState) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    } else {
                        mCameraContext.getMenuManager().showMenu(9009);
                        // A step that is not last succeeds at once when the current sticker type
                        // already matches the category (type 1 for 10003 and 10004, 2 for 10001, 3
                        // for 10002). Otherwise it asks with NLG 100 landing on this state.
                        if ((category == 10003 && mCameraSettings.getStickerType() == 1)
                                || (category == 10001 && mCameraSettings.getStickerType() == 2)
                                || (category == 10002 && mCameraSettings.getStickerType() == 3)
                                || (category == 10004
                                        && mCameraSettings.getStickerType() == 1)) {
                            sendResult(true);
                        } else {
                            mLastLandingState = RulePathState.getName(reqCmd);
                            requestNLG(reqCmd, 100);
                        }
                    }
                } else {
                    sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                }
                break;
            case 71:
                // Remember which camera facing the timer setting applies to
                if (param1 == 1) {
                    mCommonTimerCameraFacing = 1;
                    // Opens the timer page of that facing through command 1 or 2 unless it is
                    // already on screen; later timer states use the stored facing.
                    if (((CameraSettingActivity) mContext).getCurrentSubFragment() != 2) {
                        handleExecutorCommand(2);
                    }
                } else {
                    mCommonTimerCameraFacing = 0;
                    if (((CameraSettingActivity) mContext).getCurrentSubFragment() != 1) {
                        handleExecutorCommand(1);
                    }
                }
                sendResult(true);
                break;
            case 77:
                if (isLastRuleState) {
                    if (mIsCameraActivity) {
                        // On the camera screen command 120 opens settings and the landing state is
                        // stored. If the command fails or the variant cannot open settings, NLG 8
                        // is answered.
                        boolean result = processStateByBuildCommand(120);
                        mCameraSettings.setSettingLandingState(RulePathState.getName(reqCmd));
                        if (result && isLaunchSettingAvailable()) {
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                            break;
                        } else {
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 8);
                            break;
                        }
                    } else {
                        mCameraSettings.setSettingLandingState(RulePathState.getName(reqCmd));
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    }
                } else {
                    sendResult(true);
                }
                break;
            case 97:
                if (isLastRuleState) {
                    handleExecutorCommand(7);
                    sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                } else {
                    sendResult(true);
                }
                break;
            case 184:
            case 219:
                // Remember which camera facing the size setting applies to
                if (param1 == 1) {
                    mCommonSizeCameraFacing = 1;
                } else {
                    mCommonSizeCameraFacing = 0;
                }
                sendResult(true);
                break;

            case 213:
                // The HDR facing is recorded only on steps that are not last, where a later HDR
                // state will use it.
                if (isLastRuleState) {
                    sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                } else {
                    if (param1 == 1) {
                        mCommonHDRCameraFacing = 1;
                    } else {
                        mCommonHDRCameraFacing = 0;
                    }
                    sendResult(true);
                }
                break;

                // shooting Mode Info
            case 122:
                if (mCameraSettings.getCameraFacing() == 1) {
                    // Mode info opens after the mode menu's show animation, through a listener
                    // that posts to the UI thread. When the menu is already active, it opens at
                    // once; otherwise the menu is launched, and failure is reported if it cannot
                    // be.
                    final ModeListMenu frontCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(100);
                    frontCameraMenu.setOnShowAnimationListener(new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mCameraContext.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    frontCameraMenu.showModeInfoMenu();
                                    sendResultWithNLG(true, 122 ,
                                            RulePathState.getName(122), 100);
                                }
                            });
                        }
                    });

                    if (isShootingModeMenuActive()) {
                        frontCameraMenu.showModeInfoMenu();
                        sendResultWithNLG(true, 122 ,
                                RulePathState.getName(122), 100);
                        break;
                    }
                } else {
                    final ModeListMenu backCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(2);
                    backCameraMenu.setOnShowAnimationListener(new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mCameraContext.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    backCameraMenu.showModeInfoMenu();
                                    sendResultWithNLG(true, 122,
                                            RulePathState.getName(122), 100);
                                }
                            });
                        }
                    });
                    //If the mode menu is not open yet, show Mode Info after completion of mode menu animation.
                    if (isShootingModeMenuActive()) {
                        backCameraMenu.showModeInfoMenu();
                        sendResultWithNLG(true, 122 ,
                                RulePathState.getName(122), 100);
                        break;
                    }
                }
                boolean launchShootingModeMenuPath = launchShootingModeMenu();
                if (!launchShootingModeMenuPath) {
                    sendResult(false);
                }
                break;


                // shooting Mode Edit
            case 179:
                if (mCameraSettings.getCameraFacing() == 1) {
                    // Mode edit follows the same pattern as mode info, using showModeEditMenu.
                    final ModeListMenu frontCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(100);
                    frontCameraMenu.setOnShowAnimationListener(new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mCameraContext.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    frontCameraMenu.showModeEditMenu();
                                    sendResultWithNLG(true, 179,
                                            RulePathState.getName(179), 100);
                                }
                            });
                        }
                    });

                    if (isShootingModeMenuActive()) {
                        frontCameraMenu.showModeEditMenu();
                        sendResultWithNLG(true, 179,
                                RulePathState.getName(179), 100);
                        break;
                    }
                } else {
                    final ModeListMenu backCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(2);
                    backCameraMenu.setOnShowAnimationListener(new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mCameraContext.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    backCameraMenu.showModeEditMenu();
                                    sendResultWithNLG(true, 179,
                                            RulePathState.getName(179) , 100);
                                }
                            });
                        }
                    });
                    //If the mode menu is not open yet, show Edit mode Menu after completion of mode menu animation.
                    if (isShootingModeMenuActive()) {
                        backCameraMenu.showModeEditMenu();
                        sendResultWithNLG(true, 179,
                                RulePathState.getName(179), 100);
                        break;
                    }
                }
                boolean launchShootingModeMenuEditPath = launchShootingModeMenu();
                if (!launchShootingModeMenuEditPath) {
                    sendResult(false);
                }
                break;

            case 149:
            case 169:
                // Runs the command posted by processState (129 for 149, 117 for 169) and succeeds
                // regardless of its outcome.
                processStateByBuildCommand(param1);
                sendResult(true);
                break;

            case 84:
                // The shortcut menu is registered to open after the mode menu shows; failure is
                // reported only if the mode menu cannot be launched.
                showModeShortcutMenu(reqCmd);
                if (!launchShootingModeMenu()) {
                    sendResult(false);
                }
                break;
            case 139:
                setWelnetixTouchable();
                CameraLocalBroadcastManager.send(mContext, new Intent("camera.action.SELECT_COLORTUNE_EDIT"));
                sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                break;
            case 141:
                setWelnetixTouchable();
                CameraLocalBroadcastManager.send(mContext, new Intent("camera.action.SELECT_COLORTUNE_EDIT"));
                sendResultWithNLG(true, reqCmd, mLastLandingState, 100);
                break;
            case 120:
            case 121:
                setWelnetixTouchable();
                // Runs command 9007 and answers NLG 100 whatever its outcome.
                processStateByBuildCommand(9007);
                sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                break;
            case 146:
                setWelnetixTouchable();
                processStateByBuildCommand(param1);
                sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                break;
            case 201:
                // Answers NLG 8 on the current landing state when command 9012 fails.
                if (processStateByBuildCommand(9012)) {
                    sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                } else {
                    sendResultWithNLG(false, reqCmd, mLastLandingState, 8);
                }
                break;

            case 196:
                // Open the effect menu on category 7800
                if (mCameraContext.getShootingModeFeature().isEffectSupported()
                        && mCameraContext.getCameraSettings().getDualCameraMode() != 1) {
                    if (!isEffectMenuActive()) {
                        processStateByBuildCommand(127);
                        mCameraSettings.setEffectCategory(7800);
                        AbstractEffectListMenu effect = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(127);
                        if (effect != null) {
                            effect.updateCategoryLayout(7800);
                        }
                        sendResult(true);
                    }
                } else {
                    sendResultWithNLG(false, reqCmd, mLastLandingState, 8);
                }
                break;
            case 198:
                // Open the effect menu on category 7801
                if (mCameraContext.getShootingModeFeature().isEffectSupported()
                        && mCameraContext.getCameraSettings().getDualCameraMode() != 1) {
                    if (!isEffectMenuActive()) {
                        processStateByBuildCommand(127);
                        mCameraSettings.setEffectCategory(7801);
                        AbstractEffectListMenu myEffect = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(127);
                        if (myEffect != null) {
                            myEffect.updateCategoryLayout(7801);
                        }
                        sendResult(true);
                    }
                } else {
                    sendResultWithNLG(false, reqCmd, mLastLandingState, 8);
                }
                break;
            case 197:
            case 199:
                // Answers only when the effect menu exists, after switching its layout to category
                // 9003.
                AbstractEffectListMenu effectMenu = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(
                        127);
                if (effectMenu != null) {
                    effectMenu.updateCategoryLayout(9003);
                    sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                }
                break;
            case 226:
                // Apply the most recently used effect filter
                List<String> recentEffectList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                                "pref_recent_effect_filter", ""));
                boolean isExistRecentEffectFilter = false;
                if (recentEffectList.size() > 0) {
                    isExistRecentEffectFilter = true;
                }
                mCameraSettings.setEffectCategory(7802);
                AbstractEffectListMenu recentEffect = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(127);
                if (recentEffect != null) {
                    recentEffect.updateRemoveEffectButton();
                    recentEffect.updateCategoryLayout(7802);
                }
                if (isExistRecentEffectFilter) {
                    if (isLastRuleState) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    } else {
                        String recentEffectFilter = recentEffectList.get(0);
                        int recentEffectID;
                        if (recentEffectFilter.equals("com.samsung.android.provider.filterprovider,libsmartfilter.so")) {
                            recentEffectID = 1024;
                        } else {
                            recentEffectID = ExternalFilterLoader.instance(mCameraContext).getEffectIdByFilterName(recentEffectFilter);
                        }
                        int currentEffect = mCameraSettings.getCameraSingleEffect();

                        mCameraContext.handleEffectModeChanged(recentEffectID);
                        if (isNeedToWaitResultWhenEffectChanged(reqCmd, currentEffect, recentEffectID)) {
                            mIsWaitCommandResult = true;
                        } else {
                            sendResult(true);
                        }
                    }
                } else {
                    sendResultWithNLG(isLastRuleState, reqCmd, RulePathState.getName(reqCmd), 3);
                }
                break;
            case 227:
                // Apply the most recently used sticker, stored as "stickerName:packageName"
                List<String> recentStickerList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(
                        mCameraContext.getContext(), "pref_recent_sticker", ""));
                boolean isExistRecentSticker = false;

                if(recentStickerList.size()>0) {
                    isExistRecentSticker = true;
                }

                mCameraSettings.setStickerCategory(9010);
                if (!mCameraContext.getMenuManager().isActive(9009)) {
                    mCameraContext.getMenuManager().showMenu(9009);
                } else {
                    AbstractEffectListMenu sticker = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(9009);
                    if (sticker != null) {
                        sticker.updateRemoveEffectButton();
                        sticker.updateCategoryLayout(9010);
                    }
                }

                if (isExistRecentSticker) {
                    if (isLastRuleState) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    } else {
                        try {
                            String recentSticker = recentStickerList.get(0);
                            String[] stickerStr = recentSticker.split(":");

                            PlugInStickerStorage.StickerPackage stickerPackage = PlugInStickerStorage.getStickerPackage(stickerStr[1]);
                            PlugInStickerStorage.StickerInfo stickerInfo = (PlugInStickerStorage.StickerInfo) stickerPackage.getStickerList().get(stickerStr[0]);
                            int modeType = PlugInStickerStorage.getStickerType(stickerPackage.packageName);

                            int currentSticker = mCameraSettings.getStickerId();
                            mCameraContext.handleStickerModeChanged(stickerInfo.commandId, modeType);
                            if (isNeedToWaitResultWhenEffectChanged(reqCmd, currentSticker, stickerInfo.commandId)) {
                                mIsWaitCommandResult = true;
                            } else {
                                sendResult(true);
                            }
                        } catch (RuntimeException e) {
                            SemLog.secE("CameraExecutorManager", "PlugInStickerStorage isn't ready yet.");
                            sendResult(false);
                        }
                    }
                } else {
                    sendResultWithNLG(isLastRuleState, reqCmd, RulePathState.getName(reqCmd), 3);
                }
                break;
            case 234:
            case 235:
            case 236:
                if (mCameraSettings.getDualCameraMode() != 1
                        && mCameraContext.isStickerSupported() == true) {
                    if (!Feature.SUPPORT_STICKER) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(1), 7);
                        break;
                    }
                    // Category 10003 is used unless state 235 asks for it and package 10004
                    // exists. The sticker package name is stored, the menu opened or updated, and
                    // sticker command 9005 selected.
                    int category = 10003;
                    if (reqCmd == 235
                            && PlugInStickerStorage.isStickerPackageExist(10004)) {
                        category = 10004;
                    }

                    setWelnetixTouchable();
                    mCameraSettings.setStickerCategory(category);
                    mCameraSettings.setStickerPackageName(PlugInStickerStorage.getStickerPackage(category).packageName);
                    if (!mCameraContext.getMenuManager().isActive(9009)) {
                        mCameraContext.getMenuManager().showMenu(9009);
                    } else {
                        AbstractEffectListMenu sticker = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(9009);
                        if (sticker != null) {
                            sticker.updateRemoveEffectButton();
                            sticker.updateCategoryLayout(category);
                        }
                    }

                    mCameraContext.getCommandReceiver().onStickerMenuSelect(9005);

                    if (isLastRuleState) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    } else {
                        sendResult(true);
                    }
                } else {
                    sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                }
                break;

            default:
                Log.v("CameraExecutorManager", "default: id : " + reqCmd);
                break;
        }
    }

    /**
     * mWelnetixApi must be non-null here; it is dereferenced without a check.
     */
    private void registerInterimStateListener() {
        BixbyApi.InterimStateListener cameraInterimStateListener = new BixbyApi.InterimStateListener() {
            @Override
            public boolean onParamFillingReceived(ParamFilling paramFilling) {
                Log.v("CameraExecutorManager", "onParamFillingReceived");
                return true;
            }

            @Override
            public void onRuleCanceled(String ruleId) {
                // A cancelled rule only turns a 181 settings landing state into 77.
                Log.v("CameraExecutorManager", "onRuleCanceled");

                clearSettingLandingState();
            }
            @Override
            public ScreenStateInfo onScreenStatesRequested() {
                Log.v("CameraExecutorManager", "onScreenStatesRequested");
                ScreenStateInfo screenStateInfo = null;
                LinkedHashSet<String> str = getSupportedModeSetInCurrentState();
                if (str != null && !str.isEmpty()) {
                    screenStateInfo = new ScreenStateInfo(str);
                }
                return screenStateInfo;
            }

            @Override
            public void onStateReceived(State state) {
                Log.v("CameraExecutorManager", "onStateReceived");
                // Runs on whatever thread the API calls back on; processState posts most work to
                // mMainHandler.
                processState(state);
            }
        };
        mWelnetixApi.setInterimStateListener(cameraInterimStateListener);
    }
    /**
     * Sends an NLG request for a state and an error type. The type is stored, the current landing
     * state is used, and screen params are picked by the state's NLG group and the type. Types 1
     * and 6 make the app visible and touchable first. Accumulated result params are attached, and
     * the request is marked as waiting. Group 5 sends with no params, and an unknown group returns
     * without sending.
     */
    private void requestNLG(int requestStateId, int errorType) {
        Log.v("CameraExecutorManager", "requestNLG, requestId = " + requestStateId + ", type = " + errorType +
                ", mLastLandingState = " + mLastLandingState);
        mLastNlgErrorType = errorType;
        NlgRequestInfo nlgRequestInfo = new NlgRequestInfo(mLastLandingState);
        ArrayList<NlgIdMap.ScreenParam> screenParams = new ArrayList<>();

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
                // For mode states, type 4 chooses a pair of params by facing, and type 1 uses
                // param 2 on a last state and 15 otherwise. Types 3, 5, 6 and 8 use single params.
                // Example: type 100 for state 10 on the front camera adds params 9 and 11.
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
                    // After a forced switch, "already set" uses the same params as a success
                    // (100). Otherwise it uses param 6.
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
            case 2: {
                // Group 2 takes its param from NlgIdMap by state name; no match leaves the list
                // empty, so only the waiting flag is set.
                NlgIdMap.ScreenParam param =
                        NlgIdMap.getNlgScreenParamByParamName(
                                RulePathState.getName(requestStateId), errorType);
                if (param != null) {
                    screenParams.add(param);
                }
                break;
            }
            case 3:
                // Groups 3 and 4 and groups 6 to 24 map each error type to fixed NlgIdMap entries.
                // A type a group does not list adds nothing, so no request is sent but the waiting
                // flag is still set.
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
                // Recent effect (226) and recent sticker (227) states have their own params for
                // "none found" (3) and success (100).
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
                // Group 12 asks NlgIdMap for a param from the state id and type together.
                NlgIdMap.ScreenParam cmdParam = NlgIdMap.getNlgScreenParamWithSetting(requestStateId, errorType);
                if (cmdParam != null) {
                    screenParams.add(cmdParam);
                }
                break;
            }
            case 13:
                // Capture NLG first names photo (66) or recording (67) from the stored selector,
                // then adds the outcome param for types 12, 7 or 100.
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
            default:
                Log.v("CameraExecutorManager", "return. unknown nlg type");
                return;
        }

        if (!screenParams.isEmpty()) {
            // Builds a log line of "stateId.param.attribute.value." for each screen param, and the
            // same for result params with non-empty values.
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
            // The waiting flag stays set until sendResult clears it, which sendResultWithNLG does
            // straight after this call.
            mIsWaitCommandResult = true;
            // The settings landing state is normalised only when a request was built.
            clearSettingLandingState();
        } else {
            Log.v("CameraExecutorManager", "return. paramSet is empty");
            mIsWaitCommandResult = true;
        }
    }

    /**
     * Synchronized because results can arrive from different callbacks. Without a Welnetix API it
     * returns before any flag is reset.
     */
    private synchronized void sendResult(boolean successed) {
        // Landing-state updates, flag resets and the response all depend on the API, so nothing
        // changes when it is null.
        Log.v("CameraExecutorManager", "manager.sendResult, success : " + successed);
        if (mWelnetixApi == null) {
            return;
        }

        BixbyApi.ResponseResults results = BixbyApi.ResponseResults.STATE_FAILURE;
        if (successed) {

            // A successful landing state becomes the landing state for later NLG requests in the
            // rule.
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
        // The exit log and the response are sent only while a rule is running; the flags above are
        // reset either way.
        if (mWelnetixApi.isRuleRunning()) {
            mWelnetixApi.logExitState(mCurrentRequestState.getStateId());
            mWelnetixApi.sendResponse(results);
        }

        // A last or failed state ends the rule: the landing state is restored, result params are
        // dropped, and every remembered camera facing is reset to -1.
        if (mCurrentRequestState.isLastState() || results == BixbyApi.ResponseResults.STATE_FAILURE) {
            initLastLandingState();
            mResultParam.clear();
            mCommonTimerCameraFacing = -1;
            mCommonSizeCameraFacing = -1;
            mCommonHDRCameraFacing = -1;
        }
    }

    /**
     * The landing state must be set before requestNLG, which reads it. sendResult then clears the
     * waiting flag that requestNLG set and sends the response, so one call produces both the NLG
     * and the result.
     */
    private void sendResultWithNLG(boolean successed, int requestNlgState, String lastState, int errorType) {
        mLastLandingState = lastState;
        requestNLG(requestNlgState, errorType);
        sendResult(successed);
    }

    /**
     * Makes the app visible and touchable while an NLG or menu is shown; it does nothing before
     * init has completed or after release.
     */
    private void setWelnetixTouchable() {
        if (mWelnetixApi != null) {
            Log.v("CameraExecutorManager", "setWelnetixTouchable");
            mWelnetixApi.setAppVisible(true);
            mWelnetixApi.setAppTouchable(true);
        }
    }

    /**
     * Applies an effect for states 68 and 69. The category is set first (7800, or 7801 for 69).
     * Any sticker is cleared when a new effect is applied, and the effect menu is updated on every
     * path. A last step answers with the chosen NLG. A step that is not last waits when the change
     * crosses "no effect", succeeds on "already set", and fails with the NLG on a missing or bad
     * value.
     */
    private void setEffect(boolean isFinalState, int requestID, int effectType) {
        Log.v("CameraExecutorManager", "setEffect: processParam : " + effectType);

        int effectCategory = 7800;
        if (requestID == 69) {
            effectCategory = 7801;
        }
        mCameraSettings.setEffectCategory(effectCategory);

        int currentEffectType = mCameraSettings.getCameraSingleEffect();
        int requestNlgID = 100;
        if (effectType == -1000) {
            requestNlgID = 1;
        } else if (effectType == -2000) {
            requestNlgID = 6;
        } else if (currentEffectType == effectType) {
            requestNlgID = 2;
        } else {
            if (mCameraSettings.isStickerMode()) {
                mCameraSettings.setStickerType(0);
                mCameraSettings.setStickerId(10000);
            }
            mCameraContext.handleEffectModeChanged(effectType);
        }

        if (isFinalState) {
            sendResultWithNLG(true, requestID, RulePathState.getName(requestID),
                    requestNlgID);
        } else {
            if (requestNlgID == 100) {
                if (isNeedToWaitResultWhenEffectChanged(requestID, currentEffectType,
                        effectType)) {
                    mIsWaitCommandResult = true;
                } else {
                    sendResult(true);
                }
            } else if (requestNlgID == 2) {
                sendResult(true);
            } else {
                sendResultWithNLG(false, requestID, RulePathState.getName(requestID),
                        requestNlgID);
            }
        }

        EffectFilterListMenu menu = (EffectFilterListMenu) mCameraContext.getMenuManager().getMenu(127);
        if (null != menu ) {
            menu.updateRemoveEffectButton();
            menu.updateCategoryLayout(effectCategory);
            menu.setRecentFilter(effectType);
        }
    }

    /**
     * Holds the manager through a WeakReference so that a queued message does not keep it alive;
     * messages for a collected manager are dropped.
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
                        State state = (State) msg.obj;
                        int processState = RulePathState.getStateIDbyName(state.getStateId());
                        int processParam = msg.arg1;
                        int secondProcessParam = msg.arg2;
                        int requestGroupType = RulePathState.checkGroupTypeStateByStateId(processState);

                        Log.v("CameraExecutorManager", "handleMessage processState : " + processState
                                + ", processParam : " + processParam);

                        // Clears any error type left from the previous step so that this step's
                        // NLG decisions start fresh.
                        manager.mLastNlgErrorType = 0;
                        int dimKey = RulePathState.getDimKeyOfStateID(processState);
                        // A setting that is dimmed for the current camera is refused with NLG 8.
                        // It lands on the state mapped for this state, or on the current landing
                        // state when there is none.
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

                            // Mode, settings-launch and facing-switch groups run the command
                            // prepared in arg1, for example 36 for state 55. They report success
                            // at once unless processState marked the request as waiting.
                            case 1:
                            case 2:
                            case 10:
                                manager.processStateByBuildCommand(processParam);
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

                            // arg1 is the shooting mode id or command and arg2 the camera facing
                            // computed in processState.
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
                        // Retries re-run the stored state from the beginning, including parameter
                        // parsing and menu checks.
                        manager.processState(manager.mCurrentRequestState);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sets the picture size for the remembered camera facing and answers on landing state 184.
     * Rear sizes are checked against the rear list and front sizes against the front or front sub
     * list, depending on front dual mode 5. A valid size is written even when unchanged, which
     * answers NLG 2. The refresh command is 3 for rear, and 4 for front only on last steps or when
     * the request failed.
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

            if (mCameraSettings.getCameraResolution(mCommonSizeCameraFacing) == processParam) {
                requestNlgId = 2;
            }
            mCameraSettings.setCameraResolution(mCommonSizeCameraFacing, processParam);
        }

        if (mCommonSizeCameraFacing == 1) {
            if (isShowSpinnerMenu) {
                handleExecutorCommand(4);
            }
        } else {
            handleExecutorCommand(3);
        }

        // A last step answers with the NLG. A step that is not last only asks for the NLG on
        // failure and then reports the success flag.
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
     * Sets the video size for the remembered camera facing and answers on landing state 219. An
     * unsupported 52 falls back to 47 when that is supported. Example: rear with 52 unsupported
     * and 47 supported writes 47 and answers NLG 100, or NLG 2 if 47 was already set. Refresh
     * command 6 is sent for front and 5 for rear.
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

    /**
     * Shows the mode shortcut menu once the shooting mode menu has appeared. The animation
     * callback answers on the request state in progress at that time. When the menu is already
     * active it opens at once and answers on processState. Either answer is sent only while no
     * error type is pending.
     */
    private void showModeShortcutMenu(int processState){
        Log.v("CameraExecutorManager", "showModeShortcutMenu");

        if (mCameraSettings.getCameraFacing() == 1) {
            mFrontCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(100);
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

    private boolean takePicture(int shootingModeId) {
        boolean isCaptureRequested = false;
        // Checked before anything is sent, so a pending parameter change defers the capture.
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
            // The capture flag brackets only the key press and release, and mIsWaitCommandResult
            // leaves the response to the camera's sendResult(boolean, String) call. The effect
            // menu is hidden so the key press is not taken by it.
            mIsWheelTimerCallForced = false;
            setWelnetixTouchable();
            setWelnetixCapturing(true);
            mIsWaitCommandResult = true;

            if (isEffectMenuActive()) {
                hideEffectMenuActive();
            }

            mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
            mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);

            setWelnetixCapturing(false);
            isCaptureRequested = true;
        }
        return isCaptureRequested;
    }

    private void updateAntiFogUI(){
        // Tells the anti-fog UI to refresh after the level changes.
        Intent i = new Intent("camera.action.ANTI_FOG_UI_UPDATED");
        CameraLocalBroadcastManager.send(mContext, i);
    }

    private void updateBeautyUI(){
        // Tells the beauty UI to refresh after a beauty level or toggle changes.
        Intent i = new Intent("camera.action.BEAUTY_UI_UPDATED");
        CameraLocalBroadcastManager.send(mContext, i);
    }
}
