package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.executor.NlgIdMap;
import com.sec.android.app.camera.executor.RulePathParam;
import com.sec.android.app.camera.executor.RulePathState;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.menu.ModeListMenu;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.util.CameraResolution;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/*
 * Capsule Executor Command and Request
 */
public class CameraExecutorManager implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "CameraExecutorManager";

    private static final int COMMAND_BY_WELNETIX = 1;
    private static final int COMMAND_BY_WELNETIX_RESTART_LAST_STATE = 2;
    private static final int WAIT_SET_PARAMETER_DURATION = 300;             // ms
    private static final int RETRY_LAST_STATE_DURATION = 1000;             // ms
    private static final int PANORAMA_PROCESS_TIMER_TIMEOUT = 22 * 1000;   // ms
    private static final int WAIT_HIDE_SHOOTING_MODE_MENU_DURATION = 300;   // ms

    private static final int INVALID_PARAM = -2000;
    private static final int NO_PARAM = -1000;

    private static final int ACTION_FOR_PICTURE = 0;
    private static final int ACTION_FOR_MOVING_PICTURE = 1;


    private static final String KEY_INTERACTION_GUIDE_ENABLED = "pref_global_interaction_guide_enabled";
    private static final String KEY_SELFIE_CAPTURE_GUIDE_ENABLED = "pref_global_selfie_capture_guide_enabled";
    private static final String KEY_VISION_INTELLIGENCE_EFFECT = "pref_global_vision_intelligence_effect_key";
    private static final String KEY_LOCATION_TAG_FIRST_LAUNCH_CAMERA = "location_tag_first_launch_camera_key";

    ExecutorCommandListener mExecutorCommandListener = null;
    ModeListMenu mFrontCameraMenu = null;
    ModeListMenu mBackCameraMenu = null;
    private BixbyApi mWelnetixApi = null;
    private String mAppList = "";
    private Context mContext;
    private CameraSettings mCameraSettings;
    private DimController mMenuDimController;
    private ExecutorHandler mMainHandler = new ExecutorHandler(this);
    private boolean mIsCameraActivity = true;
    private Camera mCameraContext;
    private boolean mIsWaitCommandResult = false;
    private boolean mIsWelnetixCapturing = false;
    private boolean mIsSwitchedCameraForced = false;
    private boolean mIsWheelTimerCallForced = false;
    private State mCurrentRequestState = new State();
    private int mLastNlgErrorType = 0;
    private String mLastLandingState;
    private int mBackCameraId = -1; // actual value is set in the constructor
    private int mFrontCameraId = -1;
    private int mCommonTimerCameraFacing = -1;
    private int mCommonSizeCameraFacing = -1;
    private int mCommonHDRCameraFacing = -1;
    private int mCurrentShooTingSelect = 0;
    private Thread mInitWelnetixApiThread = null;
    private AudioManager mAudioManager = null;
    private HashSet<NlgIdMap.ResultParam> mResultParam = new HashSet<>();
    public static final int SETTING_REFRESH_REAR_MENU = 100;
    public static final int SETTING_REFRESH_FRONT_MENU = 101;
    public static final int SETTING_REFRESH_COMMON_MENU = 102;
    public static final int SETTING_REFRESH_TIMER_MENU = 103;
    public static final int SETTING_REFRESH_RESOLUTION_MENU = 104;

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

    private ArrayList<RulePathParam.Resolution> mFrontCameraResolutionParamList = null;
    private ArrayList<RulePathParam.Resolution> mFrontSubCameraResolutionParamList = null;
    private ArrayList<RulePathParam.Resolution> mBackCameraResolutionParamList = null;
    private int mFrontSubCameraMinResolutionId = -1;
    private int mFrontCameraMinResolutionId = -1;
    private int mBackCameraMinResolutionId = -1;

    /**
     * Camera-activity mode: camera ids are fixed at 0 for back and 1 for front, and local
     * audio-focus broadcasts are handled.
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
     * Settings-activity mode: no Camera is given, so mCameraContext stays null and no broadcast
     * receiver is registered.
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

    public synchronized void init() {
        Log.v(TAG, "init");
        // Registration is limited to camera-activity mode. release() unregisters under the same
        // condition, so the calls stay paired.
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
                mWelnetixApi = BixbyApi.getInstance();
                mWelnetixApi.setActiveApp("Camera");
                setWelnetixTouchable();

                mCurrentRequestState.setStateId("Camera");
                mCurrentRequestState.setLandingState(true);
                mCurrentRequestState.setLastState(false);

                // The settings listener is registered only from this thread, so no setting
                // callbacks reach this object before the API and request state are set.
                mCameraSettings.registerAllCameraSettingsChangedListener(getCameraExecutorManager());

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

    public boolean isInitialized() {
        return (mWelnetixApi != null);
    }

    public boolean isLastState() {
        return mCurrentRequestState.isLastState();
    }

    public boolean isRuleRunning() {
        // Before the init thread assigns the API, no rule is reported as running.
        if (mWelnetixApi == null) {
            return false;
        }
        return mWelnetixApi.isRuleRunning();
    }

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
            // Menu types 36 and 132 are ignored on purpose, so they do not reach the default
            // branch.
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

    public synchronized void release() {
        Log.v(TAG, "release");

        // Pending restart requests are dropped first so none runs after teardown.
        if (mMainHandler.hasMessages(COMMAND_BY_WELNETIX_RESTART_LAST_STATE)) {
            mMainHandler.removeMessages(COMMAND_BY_WELNETIX_RESTART_LAST_STATE);
        }

        try {
            // Waiting for the init thread means mWelnetixApi and mCurrentRequestState are in their
            // final state before they are cleared below.
            if (mInitWelnetixApiThread != null) {
                mInitWelnetixApiThread.join();
                mInitWelnetixApiThread = null;
            }
        } catch (InterruptedException e) {
            // nothing
        }

        // Unregister only after the join above: the init thread registers this listener itself, so
        // unregistering earlier could let it register again afterwards. If the join is
        // interrupted, teardown goes on and the thread reference is kept.
        mCameraSettings.unregisterAllCameraSettingsChangedListener(this);

        clearInterimStateListener();

        // The interim listener is cleared above, while mWelnetixApi is still set, because that call
        // skips a null API.
        mWelnetixApi = null;
        mExecutorCommandListener = null;

        if (mIsCameraActivity) {
            CameraLocalBroadcastManager.unregister(mContext, mLocalBroadcastReceiver);
        }

    }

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

            // Pending error 4 or 13, or a forced wheel timer call, turns a result into a retry of
            // the last state once the camera can serve it.
            if (mLastNlgErrorType == 4
                    || mLastNlgErrorType == 13
                    || mIsWheelTimerCallForced) {
                List<Parameter> parameterList = mCurrentRequestState.getParameters();
                if (8 == RulePathState
                        .checkGroupTypeStateByStateId(
                                RulePathState.getStateIDbyName(mCurrentRequestState.getStateId()))) {
                    // Waiting and the error type are cleared before the restart message is posted,
                    // so the next result takes the ordinary path instead of coming back here.
                    mIsSwitchedCameraForced = true;
                    mLastNlgErrorType = 0;
                    mIsWaitCommandResult = false;
                    mMainHandler.sendEmptyMessage(COMMAND_BY_WELNETIX_RESTART_LAST_STATE);
                } else if (parameterList != null && !parameterList.isEmpty()) {
                    int groupType = RulePathParam.checkGroupTypeParameterByParamName(parameterList.get(0).getParameterName());
                    if (groupType == 1) {
                        String shootingModeName;
                        shootingModeName = parameterList.get(0).getSlotValue();
                        // A mode given as two slot values is merged into one name. With one
                        // parameter, the first slot value is used as is.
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
                if (stateId.equals(mCurrentRequestState.getStateId())) {
                    sendResult(success);
                } else if (stateId.equals(RulePathState.getName(55))) {
                    if (processStateByBuildCommand(36)) {
                        Log.v(TAG, "change CameraFacing");
                    } else {
                        sendResult(false);
                    }
                } else {
                    // Results for any other state are dropped, and the request stays pending.
                    Log.v(TAG, "ignore senResult");
                }
            } else {
                // With no stateId, a result is reported only when no NLG error is pending. The
                // last state of a rule also gets NLG output.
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


    private void addResultParam(NlgIdMap.ResultParam param) {
        // HashSet.add keeps the existing equal element. Removing it first makes the newest
        // instance the stored one.
        if (!mResultParam.add(param)) {
            mResultParam.remove(param);
            mResultParam.add(param);
        }

        if (mWelnetixApi != null) {
            // Only non-empty values are logged, and only once the API exists. The set is still
            // updated when nothing is logged.
            if (param.value != null && !param.value.equals("")) {
                mWelnetixApi.logOutputParam(param.paramName, param.value);
            }
        }
    }

    private void clearInterimStateListener() {
        if (mWelnetixApi != null) {
            mWelnetixApi.clearInterimStateListener();
        }

    }

    private CameraExecutorManager getCameraExecutorManager() {
        return this;
    }

    private void clearSettingLandingState() {
        // The setting landing state is reset only when it equals state 181. Other values are left
        // alone.
        if (mCameraSettings != null && mCameraSettings.getSettingLandingState().equals(RulePathState.getName(181))) {
            mCameraSettings.setSettingLandingState(RulePathState.getName(77));
        }
    }

    private int getCommonPictureSizeCameraFacing() {
        int cameraFacing;
        // The cast holds only when this manager was built with the settings-activity constructor.
        // With a Camera context it throws ClassCastException. An open front sub-menu means facing
        // 1, a rear one means 0, and anything else uses the current facing.
        if (((CameraSettingActivity) mContext).getCurrentSubFragment() == SETTING_LAUNCH_FRONT_PICTURESIZE_MENU) {
            cameraFacing = 1;
        } else if (((CameraSettingActivity) mContext).getCurrentSubFragment() == SETTING_LAUNCH_REAR_PICTURESIZE_MENU) {
            cameraFacing = 0;
        } else {
            cameraFacing = mCameraSettings.getCameraFacing();
        }
        return cameraFacing;
    }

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
     * effectName must be non-null. "Auto" maps to 1024 when no external effect has that name, even
     * when the list is empty or null. Any other unknown name gives INVALID_PARAM.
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
     * Each list is built once from the id list and then cached for the life of this object. The
     * front branch picks its cache by dual mode on every call, so a mode change switches lists
     * without rebuilding.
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

    private int getMaxResolution(boolean isPictureSize, int cameraFacing) {
        // mIsRecording is true only for cameraFacing 1, so it selects the front-camera values
        // below.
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
                // The front video maximum is 21 when supported, otherwise 13. The fallback 13 is
                // returned without a support check.
                return CameraResolution.isSupportedFrontCamcorderResolutionFeature(21) ? 21 :
                        13;
            }
        } else {
            if (isPictureSize) {
                return CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_4BY3_LARGE);
            } else {
                // The back video maximum is tried in order: 40, then 21, then 13 as the unchecked
                // fallback.
                return CameraResolution.isSupportedBackCamcorderResolutionFeature(40) ?
                        40 : (CameraResolution.isSupportedBackCamcorderResolutionFeature(21)
                        ? 21 : 13);
            }
        }
    }

    private int getMinResolution(boolean isPictureSize, int cameraFacing) {
        boolean mIsRecording;
        if (cameraFacing == 1) {
            mIsRecording = true;
        } else {
            mIsRecording = false;
        }
        Log.v(TAG, "getMinResolution : " + isPictureSize + " cameraFacing : " + cameraFacing);

        // Picture minimums come from getMinPictureSize. Video minimums come from the feature table
        // for that facing.
        if (mIsRecording) {
            return isPictureSize ? getMinPictureSize(true) :
                    CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RECORDING_MIN_RESOLUTION);
        } else {
            return isPictureSize ? getMinPictureSize(false) :
                    CameraResolution.getResolutionID(Feature.BACK_CAMERA_RECORDING_MIN_RESOLUTION);
        }
    }

    /**
     * Focus loss stops voice recognition and focus gain restarts it, but only when the voice
     * command setting is 1. The AudioManager is only fetched and cached here.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "camera.action.AUDIOFOCUS_LOSS": {
                    if (mAudioManager == null) {
                        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    }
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
}
