/*
 * Turns voice-assistant actions into a queue of camera states and sends one JSON result back to
 * the caller. initialize registers a single handler with Sbixby for every ActionId string. For
 * each action, the handler stores the response callback and calls runAction. runAction reads the
 * "params" map into mParamList and may redirect the action to the QR scanner. It then runs the
 * matching ActionMaker, which rebuilds the static mStateIDSet queue, with each state's parameters
 * taken from mParamList, and then either starts the camera activity or makes the EXECUTE_WELNETIX
 * call. The camera side reads the head with getFirstActionState, pops it with completeState and
 * answers through sendResponseWithNLG or sendResponse, which use the stored callback once and then
 * clear it.
 */
package com.sec.android.app.camera.executor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder for the Welnetix action pipeline: an incoming action becomes a queue of state
 * ids plus their parameters, and exactly one JSON response goes back per stored callback. The
 * private constructor keeps all state in these static fields.
 */
public class ActionStateSet {
    private static final String TAG = "ActionStateSet";
    /**
     * Guards mResponseCallback: the handler stores it under this lock, and sendResponse reads and
     * clears it under the same lock, so a callback cannot be replaced halfway through a response.
     */
    private static final Object mResponseCallbackLock = new Object();
    /**
     * Filled once by the static block and read only by addActionParam, for state ids other than
     * 200. Ids with no entry get an empty parameter list.
     */
    private static final HashMap<Integer, String> mStateParamIdDepot = new HashMap<Integer, String>();
    /**
     * FIFO of states for the action now running. updateActionState clears and refills it,
     * getFirstActionState peeks at the head, completeState removes the head and clear empties it.
     */
    private static final Queue<ActionState> mStateIDSet = new LinkedList<ActionState>();
    /**
     * Keys of the single JSON object placed in the response array. The status goes out as the
     * string "true" or "false", not as a JSON boolean.
     */
    private static final String RESULT_STATUS = "resultStatus";
    private static final String RESULT_FALSE = "false";
    private static final String RESULT_TRUE = "true";
    private static final String RESULT_NLG_PARAM = "resultNlgParam";
    private static final String RESULT_DESCRIPTION = "resultDescription";
    /**
     * Parameter map from the last Bundle that was read. Every value is a list, and only its first
     * element is used. It persists across actions when a later action arrives with a null Bundle,
     * and it becomes null when a Bundle has no "params" entry.
     */
    private static HashMap<String, List<String>> mParamList = null;
    /**
     * Set for each incoming action and reset to null after its first response. Until the next
     * action stores a new callback, further sendResponse calls build their JSON but deliver
     * nothing.
     */
    private static ResponseCallback mResponseCallback = null;
    /**
     * Set together with mCurrentActivity. Its only use here is reading the multi-window setting in
     * getShootingModeList; when it is null, multi-window counts as off.
     */
    private static CameraContext mCameraContext = null;
    /**
     * Null makes updateAndLaunchAction start the camera activity; otherwise the EXECUTE_WELNETIX call
     * is made instead.
     */
    private static String mCurrentActivity = null;
    /**
     * Affects two things: it restricts the mode list to photo and video, and it stops
     * isCameraModeSaved from reporting a saved mode.
     */
    private static boolean mIsPopupWindowEnabled = false;
    /**
     * Recomputed on every runAction. It is true only when the resolved action is the multideeplink
     * capture action, so a QR redirect makes it false.
     */
    private static boolean mIsMultiDeeplink = false;

    /**
     * Each string serves both as the key in mActionMakerMap and as the name registered with
     * Sbixby. updateAndLaunchAction sets the maker flag from the substrings ".capture" and
     * ".create". For example, "viv.cameraApp.action.capture.flash" gives true and
     * "viv.cameraApp.action.select.myfilter" gives false; the multideeplink name contains
     * ".capture", so it gives true.
     */
    public enum ActionId {
        ACTION_CHANGE_MODE("viv.cameraApp.action.change.mode"),
        ACTION_CHANGE_CAMERA("viv.cameraApp.action.change.camera"),
        ACTION_CHANGE_FLASH("viv.cameraApp.action.change.flash"),
        ACTION_CHANGE_TIMER("viv.cameraApp.action.change.timer"),
        ACTION_CAPTURE_MODE("viv.cameraApp.action.capture.mode"),
        ACTION_CAPTURE_MODE_MULTIDEEPLINK("viv.cameraApp.action.capture.mode.multideeplink"),
        ACTION_CAPTURE_CAMERA("viv.cameraApp.action.capture.camera"),
        ACTION_CAPTURE_TIMER("viv.cameraApp.action.capture.timer"),
        ACTION_CAPTURE_FLASH("viv.cameraApp.action.capture.flash"),
        ACTION_SHOW_SETTING("viv.cameraApp.action.show.setting"),
        ACTION_QR_SCANNER("viv.cameraApp.action.qr.scanner"),
        ACTION_CHECK_MODE("viv.cameraApp.action.check.mode"),
        ACTION_CHECK_INFO("viv.cameraApp.action.check.info"),
        ACTION_CHANGE_SUPERSTEADY("viv.cameraApp.action.change.supersteady"),
        ACTION_CAPTURE_SUPERSTEADY("viv.cameraApp.action.capture.supersteady"),
        ACTION_CHANGE_MOTIONPHOTO("viv.cameraApp.action.change.motionphoto"),
        ACTION_CAPTURE_MOTIONPHOTO("viv.cameraApp.action.capture.motionphoto"),
        ACTION_CHANGE_ZOOM("viv.cameraApp.action.change.zoom"),
        ACTION_CAPTURE_ZOOM("viv.cameraApp.action.capture.zoom"),
        ACTION_CHANGE_RESOLUTION("viv.cameraApp.action.change.resolution"),
        ACTION_CAPTURE_RESOLUTION("viv.cameraApp.action.capture.resolution"),
        ACTION_CHANGE_ANGLE("viv.cameraApp.action.change.angle"),
        ACTION_CAPTURE_ANGLE("viv.cameraApp.action.capture.angle"),
        ACTION_CREATE_MYFILTER("viv.cameraApp.action.create.myfilter"),
        ACTION_SELECT_MYFILTER("viv.cameraApp.action.select.myfilter"),
        ACTION_CHANGE_MULTI_RECORDING_TYPE("viv.cameraApp.action.change.multi_recording_type"),
        ACTION_CAPTURE_MULTI_RECORDING_TYPE("viv.cameraApp.action.capture.multi_recording_type"),
        ACTION_CHANGE_VIDEO_AUTO_FRAMING("viv.cameraApp.action.change.video_auto_framing"),
        ACTION_CAPTURE_VIDEO_AUTO_FRAMING("viv.cameraApp.action.capture.video_auto_framing"),
        ACTION_GOTO_QUICK_VIEW("viv.cameraApp.action.goto.quick_view"),
        ACTION_UPDATE_THUMBNAIL("viv.cameraApp.action.update.thumbnail"),
        ACTION_DOCUMENT_AUTO_SCAN("viv.cameraApp.action.document_auto_scan");

        private final String strActionId;

        ActionId(String actionId) {
            this.strActionId = actionId;
        }

        public String getActionId() {
            return this.strActionId;
        }
    }

    /**
     * One queued step: a state id plus the parameters it consumes. The param list can be null, as
     * it is for the state 101 that updateActionState prepends, and callers must allow for that.
     */
    public static class ActionState {
        private final int id;
        private final List<ActionParam> param;

        public ActionState(int id, List<ActionParam> param) {
            this.id = id;
            this.param = param;
        }

        public int getId() {
            return this.id;
        }

        public List<ActionParam> getParam() {
            return this.param;
        }
    }

    /**
     * A parameter name as looked up in mParamList, paired with its first value as a string, or
     * with the rewritten mode name for state 200.
     */
    public static class ActionParam {
        private final String name;
        private final String value;

        public ActionParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Builds the state queue for one action. isInputActionParam is true for capture and create
     * actions; most makers use it to add state 205, and the filter maker uses it to choose between
     * 213 and 214.
     */
    @FunctionalInterface
    public interface ActionMaker {
        void update(Context context, boolean isInputActionParam);
    }

    /**
     * Has an entry for every ActionId. Paired change and capture actions share one maker and
     * differ only through the flag computed in updateAndLaunchAction. Only the QR scanner and
     * check mode makers use the Context.
     */
    private static final HashMap<String, ActionMaker> mActionMakerMap =
            new HashMap<String, ActionMaker>() {{
                put(ActionId.ACTION_CHANGE_MODE.getActionId(),
                        (context, isInputActionParam) -> actionMode(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_MODE.getActionId(),
                        (context, isInputActionParam) -> actionMode(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_MODE_MULTIDEEPLINK.getActionId(),
                        (context, isInputActionParam) -> actionMode(isInputActionParam));
                put(ActionId.ACTION_CHANGE_CAMERA.getActionId(),
                        (context, isInputActionParam) -> actionCamera(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_CAMERA.getActionId(),
                        (context, isInputActionParam) -> actionCamera(isInputActionParam));
                put(ActionId.ACTION_SHOW_SETTING.getActionId(),
                        (context, isInputActionParam) -> actionShowSetting());
                put(ActionId.ACTION_QR_SCANNER.getActionId(),
                        (context, isInputActionParam) -> actionQrScanner(context));
                put(ActionId.ACTION_CHANGE_FLASH.getActionId(),
                        (context, isInputActionParam) -> actionFlash(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_FLASH.getActionId(),
                        (context, isInputActionParam) -> actionFlash(isInputActionParam));
                put(ActionId.ACTION_CHANGE_TIMER.getActionId(),
                        (context, isInputActionParam) -> actionTimer(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_TIMER.getActionId(),
                        (context, isInputActionParam) -> actionTimer(isInputActionParam));
                put(ActionId.ACTION_CHANGE_SUPERSTEADY.getActionId(),
                        (context, isInputActionParam) -> actionSuperSteady(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_SUPERSTEADY.getActionId(),
                        (context, isInputActionParam) -> actionSuperSteady(isInputActionParam));
                put(ActionId.ACTION_CHANGE_MOTIONPHOTO.getActionId(),
                        (context, isInputActionParam) -> actionMotionPhoto(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_MOTIONPHOTO.getActionId(),
                        (context, isInputActionParam) -> actionMotionPhoto(isInputActionParam));
                put(ActionId.ACTION_CHANGE_RESOLUTION.getActionId(),
                        (context, isInputActionParam) -> actionResolution(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_RESOLUTION.getActionId(),
                        (context, isInputActionParam) -> actionResolution(isInputActionParam));
                put(ActionId.ACTION_CHANGE_ZOOM.getActionId(),
                        (context, isInputActionParam) -> actionZoom(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_ZOOM.getActionId(),
                        (context, isInputActionParam) -> actionZoom(isInputActionParam));
                put(ActionId.ACTION_CHANGE_ANGLE.getActionId(),
                        (context, isInputActionParam) -> actionAngle(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_ANGLE.getActionId(),
                        (context, isInputActionParam) -> actionAngle(isInputActionParam));
                put(ActionId.ACTION_CREATE_MYFILTER.getActionId(),
                        (context, isInputActionParam) -> actionMyFilter(isInputActionParam));
                put(ActionId.ACTION_SELECT_MYFILTER.getActionId(),
                        (context, isInputActionParam) -> actionMyFilter(isInputActionParam));
                put(ActionId.ACTION_CHECK_MODE.getActionId(),
                        (context, isInputActionParam) -> actionCheckMode(context));
                put(ActionId.ACTION_CHECK_INFO.getActionId(),
                        (context, isInputActionParam) -> actionCheckInfo());
                put(ActionId.ACTION_CHANGE_MULTI_RECORDING_TYPE.getActionId(),
                        (context, isInputActionParam) -> actionMultiRecordingType(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_MULTI_RECORDING_TYPE.getActionId(),
                        (context, isInputActionParam) -> actionMultiRecordingType(isInputActionParam));
                put(ActionId.ACTION_CHANGE_VIDEO_AUTO_FRAMING.getActionId(),
                        (context, isInputActionParam) -> actionVideoAutoFraming(isInputActionParam));
                put(ActionId.ACTION_CAPTURE_VIDEO_AUTO_FRAMING.getActionId(),
                        (context, isInputActionParam) -> actionVideoAutoFraming(isInputActionParam));
                put(ActionId.ACTION_GOTO_QUICK_VIEW.getActionId(),
                        (context, isInputActionParam) -> actionQuickView());
                put(ActionId.ACTION_UPDATE_THUMBNAIL.getActionId(),
                        (context, isInputActionParam) -> actionUpdateThumbnail());
                put(ActionId.ACTION_DOCUMENT_AUTO_SCAN.getActionId(),
                        (context, isInputActionParam) -> actionDocumentAutoScan());
            }};

    // Maps a state id to the name of the action parameter it consumes.
    static {
        // State 205 reads the shooting select parameter, which every capture maker except document
        // auto scan adds at the end. States 101, 102, 105, 106, 213 and 214 have no entry, so they
        // queue with empty lists. State 200 is handled separately.
        mStateParamIdDepot.put(204, RulePathParam.PARAM_ID_SWITCH_CAMERA.getName());
        mStateParamIdDepot.put(203, RulePathParam.PARAM_ID_CAMERA_FACING.getName());
        mStateParamIdDepot.put(205, RulePathParam.PARAM_ID_SHOOTING_SELECT.getName());
        mStateParamIdDepot.put(212, RulePathParam.PARAM_ID_ANGLE.getName());
        mStateParamIdDepot.put(206, RulePathParam.PARAM_ID_FLASH.getName());
        mStateParamIdDepot.put(207, RulePathParam.PARAM_ID_TIMER.getName());
        mStateParamIdDepot.put(210, RulePathParam.PARAM_ID_RESOLUTION.getName());
        mStateParamIdDepot.put(217, RulePathParam.PARAM_ID_RESOLUTION_SIZE.getName());
        mStateParamIdDepot.put(211, RulePathParam.PARAM_ID_ZOOM.getName());
        mStateParamIdDepot.put(215, RulePathParam.PARAM_ID_MULTI_RECORDING_TYPE.getName());
        mStateParamIdDepot.put(209, RulePathParam.PARAM_ID_MOTION_PHOTO.getName());
        mStateParamIdDepot.put(208, RulePathParam.PARAM_ID_SUPER_STEADY.getName());
        mStateParamIdDepot.put(216, RulePathParam.PARAM_ID_VIDEO_AUTO_FRAMING.getName());
        mStateParamIdDepot.put(218, RulePathParam.PARAM_ID_DOCUMENT_AUTO_SCAN.getName());
    }

    /**
     * The callback is stored before runAction starts. Check mode, check info and the QR scanner
     * call sendResponse inside runAction, and that call needs the callback to be in place already.
     */
    private static final ActionHandler mWelnetixActionHandler = new ActionHandler() {
        @Override
        public void executeAction(Context context, String actionName, Bundle params,
                                  ResponseCallback responseCallback) {
            synchronized (mResponseCallbackLock) {
                setResponseCallback(responseCallback);
            }
            runAction(context, actionName, params);
        }
    };

    private ActionStateSet() {
    }

    private static void setResponseCallback(ResponseCallback responseCallback) {
        mResponseCallback = responseCallback;
    }

    public static boolean isMultiDeeplink() {
        return mIsMultiDeeplink;
    }

    /**
     * A null activity makes updateAndLaunchAction start the camera. When the name equals the state
     * name of 103 or 104, updateActionState puts state 101 ahead of the action's own states.
     */
    public static void setCurrentActivity(CameraContext cameraContext, String currentActivity) {
        Log.v(TAG, "setCurrentActivity : " + currentActivity);

        mCameraContext = cameraContext;
        mCurrentActivity = currentActivity;
    }

    public static String getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Logs only when the value actually changes, so repeated calls with the same value stay quiet.
     */
    public static void setPopupWindowEnable(boolean enable) {
        if (mIsPopupWindowEnabled != enable) {
            Log.v(TAG, "setPopupWindowEnable : " + enable);
            mIsPopupWindowEnabled = enable;
        }
    }

    public static void resetPopupWindowEnable() {
        setPopupWindowEnable(false);
    }

    /**
     * True only when the QR scanner mode parameter's first value parses as "true". runAction then
     * replaces whatever action was requested with the QR scanner action.
     */
    private static boolean isQrScannerMode() {
        return Optional.ofNullable(mParamList)
                .map(params -> qrScannerModeValue(params))
                .orElse(false);
    }

    /**
     * True only when the stored keep-mode preference is exactly 1 (a missing preference counts as
     * 0) and the popup window is not enabled.
     */
    private static boolean isCameraModeSaved(Context context) {
        return SharedPreferencesHelper.loadPreferences(context,
                CameraSettings.Key.KEEP_CAMERA_MODE.getPreferenceKey(), 0) == 1
                && !mIsPopupWindowEnabled;
    }

    /**
     * Each comma-separated entry is split on ":". Field 0 is a CommandId name, field 1 gates the
     * super-steady list, field 2 gates the normal list and field 3 must be "true" for the entry to
     * appear at all. The output lists the included modes' display names, with spaces turned into
     * underscores, each followed by ":true" and joined by commas. For example, the entry
     * "SHOOTING_MODE_VIDEO:true:false:true" appears only when isSuperSteady is true.
     */
    private static String getShootingModeList(Context context, String orderString, boolean isSuperSteady) {
        StringBuilder shootingModeList = new StringBuilder();
        String[] modeList = orderString.split(",");
        int multiWindow = 0;

        // When mCameraContext is null, multiWindow stays 0, and only the popup and DeX checks can
        // restrict the list to photo and video.
        if (mCameraContext != null) {
            multiWindow = mCameraContext.getCameraSettings().get(
                    CameraSettings.Key.MULTI_WINDOW_MODE);
        }

        for (String mode : modeList) {
            String[] description = mode.split(":");
            // In multi window, popup or DeX only photo and video modes are listed
            if (description.length == 0 || description[0] == null || description[0].isEmpty()
                    || ((multiWindow != 0 || mIsPopupWindowEnabled
                    || Util.isDexDesktopMode(context) || (mCurrentActivity == null && Util.isDexMode(context)))
                    && !(CommandId.valueOf(description[0]) == CommandId.SHOOTING_MODE_PHOTO
                    || CommandId.valueOf(description[0]) == CommandId.SHOOTING_MODE_VIDEO))
                    || !Boolean.parseBoolean(description[3])) {
                continue;
            }

            // The same flag picks the gating field and is also passed to CameraShootingMode.getId.
            // One command can therefore resolve to a different mode id, and so a different name,
            // in each list.
            if (isSuperSteady) {
                if (Boolean.parseBoolean(description[1])) {
                    // The comma is written only before the second and later entries, so a list
                    // with one mode has no separator.
                    if (!shootingModeList.isEmpty()) {
                        shootingModeList.append(",");
                    }
                    shootingModeList.append(
                            CameraShootingMode.getShootingModeNameByModeId(CameraShootingMode.getId(
                                    CommandId.valueOf(description[0]), true)).replace(" ", "_"));
                    shootingModeList.append(":").append(true);
                }
            } else if (Boolean.parseBoolean(description[2])) {
                if (!shootingModeList.isEmpty()) {
                    shootingModeList.append(",");
                }
                shootingModeList.append(
                        CameraShootingMode.getShootingModeNameByModeId(CameraShootingMode.getId(
                                CommandId.valueOf(description[0]), false)).replace(" ", "_"));
                shootingModeList.append(":").append(true);
            }
        }

        return shootingModeList.toString();
    }

    /**
     * Removes the head, so getFirstActionState then returns the next state, or null once the last
     * one is gone. On an empty queue this does nothing.
     */
    public static synchronized void completeState() {
        Log.i(TAG, "completeState");
        if (!mStateIDSet.isEmpty()) {
            try {
                mStateIDSet.remove();
            } catch (NoSuchElementException ignored) {
            }
        }
    }

    /**
     * Only the first element of the value list is stored; any further values are ignored.
     */
    private static void addParam(List stateParam, String paramId, List params) {
        stateParam.add(new ActionParam(paramId, ((String) params.get(0))));
    }

    /**
     * Always returns a new, non-null list. The list is empty when mParamList is null or holds no
     * value for this state's parameter.
     */
    private static List<ActionParam> getActionParam(int stateId) {
        ArrayList<ActionParam> stateParam = new ArrayList<ActionParam>();

        Optional.ofNullable(mParamList)
                .ifPresent(params -> addActionParam(stateId, stateParam, params));

        return stateParam;
    }

    private static void addActionParam(int stateId, List<ActionParam> stateParam, HashMap params) {
        // State 200 always receives exactly one mode name parameter: an empty string when the
        // parameter is missing, otherwise the first value with underscores turned back into
        // spaces. This undoes the space-to-underscore rewrite used in getShootingModeList.
        if (stateId == 200) {
            String paramId = RulePathParam.PARAM_ID_MODE_NAME.getName();
            // the mode name parameter may be absent
            List activatedModeName =
                    (List) params.get(paramId);
            stateParam.add(new ActionParam(paramId,
                    activatedModeName != null ? ((String) activatedModeName.get(0)).replace("_", " ") : ""));
        } else if (mStateParamIdDepot.containsKey(stateId)) {
            String paramId = mStateParamIdDepot.get(stateId);
            Optional.ofNullable(
                            (List) params.get(paramId))
                    .ifPresent(value -> addParam(stateParam, paramId, value));
        }
    }

    /**
     * Returns 0 when no parameters were read or the continuous shot parameter is missing;
     * otherwise the first value parsed as a decimal integer, so a value of "10" gives 10.
     */
    public static int getContinuousShotCount() {
        return Optional.ofNullable(mParamList)
                .map(params -> continuousShotCountOf(params))
                .orElse(0);
    }

    private static Integer continuousShotCountOf(HashMap params) {
        List shotList = (List) params.get(RulePathParam.PARAM_ID_CONTINUOUS_SHOT.getName());
        return shotList != null ? Integer.parseInt((String) shotList.get(0)) : 0;
    }

    public static boolean isHighResolutionOff() {
        return Optional.ofNullable(mParamList)
                .map(params -> highResolutionOffValue(params))
                .orElse(false);
    }

    /**
     * Boolean.parseBoolean accepts only "true", ignoring case, so a missing list or any other
     * text, such as "on", yields false. The motion photo and night mode checks below follow the
     * same rule.
     */
    private static Boolean highResolutionOffValue(HashMap params) {
        List highResolutionOffList = (List)
                params.get(RulePathParam.PARAM_ID_HIGH_RESOLUTION_OFF.getName());
        return highResolutionOffList != null
                && Boolean.parseBoolean((String) highResolutionOffList.get(0));
    }

    public static boolean isMotionPhotoOff() {
        return Optional.ofNullable(mParamList)
                .map(params -> motionPhotoOffValue(params))
                .orElse(false);
    }

    private static Boolean motionPhotoOffValue(HashMap params) {
        List motionPhotoOffList = (List)
                params.get(RulePathParam.PARAM_ID_MOTION_PHOTO_OFF.getName());
        return motionPhotoOffList != null
                && Boolean.parseBoolean((String) motionPhotoOffList.get(0));
    }

    public static boolean isNightModeOff() {
        return Optional.ofNullable(mParamList)
                .map(params -> nightModeOffValue(params))
                .orElse(false);
    }

    private static Boolean nightModeOffValue(HashMap params) {
        List nightModeOffList = (List)
                params.get(RulePathParam.PARAM_ID_NIGHT_MODE_OFF.getName());
        return nightModeOffList != null
                && Boolean.parseBoolean((String) nightModeOffList.get(0));
    }

    /**
     * True only when exactly one state is queued, meaning the head is the last step. An empty
     * queue gives false.
     */
    public static boolean isLastState() {
        return mStateIDSet.size() == 1 ? true : false;
    }

    /**
     * Builds the failure message from the NLG type of the state. Type 1 uses the mode string, type
     * 3 the state's own name, and type 5 a picture or video string, but only for errors 7 and 12.
     * Any other type uses current mode for errors 7 and 10, flash for 11, and setting value
     * otherwise. The result has the form status_attrName_attrValue. An nlgError of 0 counts as
     * success, and sendResponse then drops the message.
     */
    public static void sendResponseWithNLG(int actionId, int nlgError, int shootingSelect) {
        Log.i(TAG, "sendResponseWithNLG, stateId = " + actionId
                + ", nlgError = " + nlgError
                + ", shootingSelect = " + shootingSelect);
        int nlgType = RulePathState.getNlgType(actionId);
        String nlgStatus;
        NlgIdMap.ParamAttr nlgParamAttr;
        String nlgMessage;

        switch (nlgType) {
            case 1:
                nlgStatus = NlgIdMap.NlgId.NLG_STRING_MODE.getName();
                nlgParamAttr = NlgErrorHelper.getNlgError(nlgError);
                break;
            case 3:
                nlgStatus = RulePathState.getStateName(actionId);
                nlgParamAttr = NlgErrorHelper.getNlgError(nlgError);
                break;
            case 5:
                if (nlgError == 7 || nlgError == 12) {
                    // The shooting select parameter values are strings holding numbers, so they
                    // are parsed for comparison with the int argument. Both video variants lead to
                    // the video string.
                    nlgStatus = (shootingSelect == Integer.parseInt(
                            RulePathParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO.getName())
                            || shootingSelect == Integer.parseInt(
                            RulePathParam.PARAM_VALUE_SHOOTING_SELECT_VIDEO_NO_ANIMATION.getName()))
                            ? NlgIdMap.NlgId.NLG_STRING_SHOOTING_VIDEO.getName()
                            : NlgIdMap.NlgId.NLG_STRING_SHOOTING_PICTURE.getName();
                    nlgParamAttr = NlgErrorHelper.getNlgError(nlgError);
                } else {
                    nlgStatus = null;
                    nlgParamAttr = null;
                }
                break;
            default:
                if (nlgError == 7 || nlgError == 10) {
                    nlgStatus = NlgIdMap.NlgId.NLG_STRING_CURRENT_MODE.getName();
                } else if (nlgError == 11) {
                    nlgStatus = NlgIdMap.NlgId.NLG_STRING_FLASH.getName();
                } else {
                    nlgStatus = NlgIdMap.NlgId.NLG_STRING_SETTING_VALUE.getName();
                }
                nlgParamAttr = NlgErrorHelper.getNlgError(nlgError);
                break;
        }

        // With type 5 and an error other than 7 or 12, both parts are null, so the message is null
        // and the failure response carries no NLG parameter.
        if (nlgStatus != null && nlgParamAttr != null) {
            nlgMessage = nlgStatus + "_" + nlgParamAttr.getAttrName() + "_" + nlgParamAttr.getAttrValue();
        } else {
            nlgMessage = nlgStatus;
        }
        sendResponse(nlgError == 0, nlgMessage, null);
    }

    /**
     * The description is written for both success and failure, and the NLG parameter only for
     * failure. On Android, JSONObject.put with a null value removes the key, so null arguments are
     * left out of the JSON instead of appearing as null.
     */
    synchronized public static void sendResponse(boolean isSuccess, String nlgMessage,
                                                 String actionDescription) {
        JSONArray actionResultJsonArray = new JSONArray();
        JSONObject actionResultJson = new JSONObject();

        try {
            if (isSuccess) {
                actionResultJson.put(RESULT_STATUS, RESULT_TRUE);
            } else {
                actionResultJson.put(RESULT_STATUS, RESULT_FALSE);
                actionResultJson.put(RESULT_NLG_PARAM, nlgMessage);
            }
            actionResultJson.put(RESULT_DESCRIPTION, actionDescription);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }

        actionResultJsonArray.put(actionResultJson);
        // Only the first response after a callback is stored reaches the caller, because
        // completeResponse clears the field while this lock is held.
        synchronized (mResponseCallbackLock) {
            Optional.ofNullable(mResponseCallback)
                    .ifPresent(
                            callback -> completeResponse(actionResultJsonArray, callback));
        }
    }

    /**
     * Runs only inside the lock in sendResponse, so clearing the field here is protected by the
     * same lock that setResponseCallback uses.
     */
    private static void completeResponse(JSONArray actionResultJsonArray,
                                         ResponseCallback responseCallback) {
        responseCallback.onComplete(actionResultJsonArray.toString());
        mResponseCallback = null;
        Log.i(TAG, "action result : " + actionResultJsonArray);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing camera activity forward rather than stacking a
     * new one. NEW_TASK is needed because the Context need not be an Activity. The extras mark the
     * launch source and the secure-lock state. If no activity is found, this only logs, and no
     * response is sent.
     */
    public static void launchCameraActivity(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClassName(context, "com.sec.android.app.camera.Camera");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from-welnetix", true);
        intent.putExtra("isSecure", Util.isSecureKeyguardLocked(context));
        intent.addCategory("android.intent.category.LAUNCHER");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Activity is not found");
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK wipes the target task before the QR activity starts. The
     * extras are the same as for the camera launch.
     */
    private static void launchQrActivity(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClassName(context, "com.sec.android.app.camera.QrScannerActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from-welnetix", true);
        intent.putExtra("isSecure", Util.isSecureKeyguardLocked(context));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "launchQrActivity: Activity is not found");
        }
    }

    /**
     * Empties only the state queue. mParamList and any stored callback stay as they are.
     */
    public static synchronized void clear() {
        mStateIDSet.clear();
    }

    /**
     * A null Bundle leaves the previous mParamList in use. An unknown action name is only logged,
     * so no response is sent and the stored callback stays in place until a later sendResponse or
     * a new action.
     */
    public static synchronized void runAction(Context context, String actionName,
                                              Bundle actionParams) {
        Log.i(TAG, "runAction, actionId : " + actionName);

        Optional.ofNullable(actionParams)
                .ifPresent(params -> readParamList(params));

        if (isQrScannerMode()) {
            actionName = ActionId.ACTION_QR_SCANNER.getActionId();
        }
        final String resolvedActionName = actionName;

        // Must be computed after the QR redirect, because it tests the resolved name rather than
        // the requested one.
        mIsMultiDeeplink = resolvedActionName.equals(ActionId.ACTION_CAPTURE_MODE_MULTIDEEPLINK.getActionId());

        if (mActionMakerMap.containsKey(resolvedActionName)) {
            Optional.ofNullable(mActionMakerMap.get(resolvedActionName))
                    .ifPresent(
                            actionMaker -> updateAndLaunchAction(context, resolvedActionName, actionMaker));
        } else {
            Log.w(TAG, "unknown actionId : " + resolvedActionName);
        }
    }

    /**
     * The queue is built before the launch or the EXECUTE_WELNETIX call, so the camera side finds
     * its states already queued. Check mode, check info and the QR scanner answer directly inside
     * their makers and start nothing here.
     */
    private static void updateAndLaunchAction(Context context, String actionName,
                                              ActionMaker actionMaker) {
        actionMaker.update(context, actionName.contains(".capture") || actionName.contains(".create"));

        if (!actionName.equals(ActionId.ACTION_CHECK_MODE.getActionId())
                && !actionName.equals(ActionId.ACTION_CHECK_INFO.getActionId())
                && !actionName.equals(ActionId.ACTION_QR_SCANNER.getActionId())) {
            if (mCurrentActivity != null) {
                com.google.common.base.a_2.n(context,
                        "camera.action.EXECUTE_WELNETIX");
            } else {
                launchCameraActivity(context);
            }
        }
    }

    /**
     * Peeks without removing, so repeated calls return the same state until completeState is
     * called. Returns null on an empty queue.
     */
    public static synchronized ActionState getFirstActionState() {
        return mStateIDSet.isEmpty() ? null : mStateIDSet.element();
    }

    /**
     * The assignment sits inside ofNullable, so mParamList is overwritten even when the Bundle has
     * no "params" entry. In that case it becomes null and only logging is skipped.
     */
    private static void readParamList(Bundle paramList) {
        Optional.ofNullable(mParamList = (HashMap<String, List<String>>)
                        paramList.getSerializable("params", HashMap.class))
                .ifPresent(
                        params -> logActionParamsMessage(params));
    }

    /**
     * Builds six sections joined by "+": front picture, front video (with slow motion and ratios),
     * back picture, back video (with super steady, slow motion and ratios), back pro video and
     * front pro video. The two pro video sections add 21by9 and 9by21 when the matching ratio
     * check passes. All spaces are removed before the success response.
     */
    private static void actionCheckInfo() {
        StringBuilder checkInfoResult = new StringBuilder();
        checkInfoResult.append(CameraExecutorResolution.getFrontPictureResolutionList())
                .append("+")
                .append(CameraExecutorResolution.getFrontVideoResolutionList())
                .append(",")
                .append(CameraExecutorResolution.getFrontSlowMotionResolutionList())
                .append(",16by9,9by16");
        checkInfoResult.append("+")
                .append(CameraExecutorResolution.getBackPictureResolutionList())
                .append("+")
                .append(CameraExecutorResolution.getBackVideoResolutionList())
                .append(",")
                .append(CameraExecutorResolution.getBackVideoSuperSteadyResolutionList())
                .append(",")
                .append(CameraExecutorResolution.getBackSlowMotionResolutionList())
                .append(",16by9,9by16")
                .append("+")
                .append(CameraExecutorResolution.getBackProVideoResolutionList())
                .append(",16by9,9by16");
        if (CameraResolution.isBackCamcorderProRatioSupported(3)) {
            checkInfoResult.append(",21by9,9by21");
        }
        checkInfoResult.append("+")
                .append(CameraExecutorResolution.getFrontProVideoResolutionList())
                .append(",16by9,9by16");
        if (CameraResolution.isFrontCamcorderProRatioSupported(3)) {
            checkInfoResult.append(",21by9,9by21");
        }

        sendResponse(true, null, checkInfoResult.toString().replace(" ", ""));
    }

    /**
     * The response is the super-steady mode list, then "+" and the normal mode list. Next come
     * optional "+InitShootingMode:", "+Ver:" with dots in the version name replaced by
     * underscores, and "+PERMISSION_DENIED:" with the check mode action id. Each list is the
     * regular order string followed by the "more" order string.
     */
    private static void actionCheckMode(Context context) {
        StringBuilder checkModeResult = new StringBuilder();

        String shootingModeListSS = getShootingModeList(
                context, CameraShootingMode.getOrderString(context), true);
        String featuredShootingModeListSS = getShootingModeList(
                context, CameraShootingMode.getMoreOrderString(context), true);

        checkModeResult.append(shootingModeListSS);
        if (!featuredShootingModeListSS.isEmpty()) {
            checkModeResult.append(",").append(featuredShootingModeListSS);
        }

        String shootingModeList = getShootingModeList(
                context, CameraShootingMode.getOrderString(context), false);
        String featuredShootingModeList = getShootingModeList(
                context, CameraShootingMode.getMoreOrderString(context), false);

        checkModeResult.append("+").append(shootingModeList);
        if (!featuredShootingModeList.isEmpty()) {
            checkModeResult.append(",").append(featuredShootingModeList);
        }

        // The saved mode is reported only when keep-mode is on, the popup is off, and the stored
        // id is supported in at least one of the two lookups. Its name then gets underscores in
        // place of spaces.
        if (isCameraModeSaved(context)) {
            int keyKeepShootingModeCurrentActivity =
                    SharedPreferencesHelper.loadPreferences(context, "pref_key_keep_shooting_mode_r_os", 0);
            if (CameraShootingMode.isSupported(
                    keyKeepShootingModeCurrentActivity, true) ||
                    CameraShootingMode.isSupported(keyKeepShootingModeCurrentActivity, false)) {
                String initialShootingMode =
                        CameraShootingMode.getShootingModeNameByModeId(
                                keyKeepShootingModeCurrentActivity).replace(" ", "_");
                checkModeResult.append("+InitShootingMode:")
                        .append(initialShootingMode);
            }
        }

        try {
            // If the package lookup fails, the version section is simply left out and the response
            // still succeeds.
            var packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            String appVersion = packageInfo.versionName.replace('.', '_');
            checkModeResult.append("+Ver:")
                    .append(appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to get the camera version");
        }

        // Added when any required permission is missing. The response is still sent as a success.
        if (!PermissionUtils.hasPermissions(context,
                PermissionUtils.getRequiredPermissions(context))) {
            checkModeResult.append("+PERMISSION_DENIED:")
                    .append(ActionId.ACTION_CHECK_MODE.getActionId());
        }

        sendResponse(true, null, checkModeResult.toString());
    }

    // Queues the given states; -1 entries and parameterless resolution or camera facing states are skipped.
    private static void updateActionState(List<Integer> stateIdList) {
        // Clearing first means each action replaces any states left over from the previous one
        // instead of adding to them.
        mStateIDSet.clear();

        StringBuilder tempStateId = new StringBuilder();
        tempStateId.append("[");
        if (null != mCurrentActivity) {
            if (mCurrentActivity.equals(RulePathState.getStateName(103))
                    || mCurrentActivity.equals(RulePathState.getStateName(104))) {
                mStateIDSet.add(new ActionState(101, null));
                tempStateId.append(" ").append(101);
            }
        }

        // List order is execution order. For example, actionFlash(true) with only a flash
        // parameter queues 200, 206 and 205: 203 is dropped for lack of a parameter, while 205 is
        // kept with an empty list. State 101 goes in front when the current activity matches.
        for (int paramStateId : stateIdList) {
            if (paramStateId == -1) {
                continue;
            }

            // States 210, 217 and 203 are the only ones dropped for lack of a parameter. Every
            // other id is queued even when its list is empty.
            if (paramStateId == 210) {
                if (getActionParam(paramStateId).isEmpty()) {
                    continue;
                }
            }

            if (paramStateId == 217) {
                if (getActionParam(paramStateId).isEmpty()) {
                    continue;
                }
            }

            if (paramStateId == 203) {
                if (getActionParam(paramStateId).isEmpty()) {
                    continue;
                }
            }

            mStateIDSet.add(new ActionState(paramStateId,
                    getActionParam(paramStateId)));
            tempStateId.append(" ").append(paramStateId);
        }

        Log.d(TAG, "action ids : " + tempStateId.append(" ]"));
    }

    /**
     * The -1 placeholder keeps the list shape the same for change actions and is skipped by
     * updateActionState, so only capture actions get state 205.
     */
    private static void actionMode(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, isInputActionParam ? 205 : -1));
    }

    private static void actionCamera(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 204, isInputActionParam ? 205 : -1));
    }

    private static void actionFlash(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, 206, isInputActionParam ? 205 : -1));
    }

    private static void actionTimer(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, 207, isInputActionParam ? 205 : -1));
    }

    private static void actionSuperSteady(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, 208, isInputActionParam ? 205 : -1));
    }

    private static void actionMotionPhoto(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, 209, isInputActionParam ? 205 : -1));
    }

    private static void actionMultiRecordingType(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, 215, isInputActionParam ? 205 : -1));
    }

    private static void actionVideoAutoFraming(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, 216, isInputActionParam ? 205 : -1));
    }

    /**
     * Document auto scan never adds state 205, because its maker ignores the capture flag.
     */
    private static void actionDocumentAutoScan() {
        updateActionState(Arrays.asList(200, 203, 218));
    }

    /**
     * Quick view, thumbnail update and show setting each queue a single state with no mode state
     * 200. State 101 can still be placed in front of it.
     */
    private static void actionQuickView() {
        updateActionState(Collections.singletonList(105));
    }

    private static void actionUpdateThumbnail() {
        updateActionState(Collections.singletonList(106));
    }

    private static void actionResolution(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, 217, 210, isInputActionParam ? 205 : -1));
    }

    private static void actionZoom(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, 211, isInputActionParam ? 205 : -1));
    }

    private static void actionAngle(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, 212, isInputActionParam ? 205 : -1));
    }

    /**
     * Create queues 213 and select queues 214. Neither id is in the depot, so both carry an empty
     * parameter list.
     */
    private static void actionMyFilter(boolean isInputActionParam) {
        updateActionState(Arrays.asList(200, 203, isInputActionParam ? 213 : 214));
    }

    private static void actionShowSetting() {
        updateActionState(Collections.singletonList(102));
    }

    /**
     * When QR detection is supported, success is reported as soon as the activity is started.
     * Otherwise the failure message is built from error 10 with the setting value status, in the
     * same status_attrName_attrValue form that sendResponseWithNLG uses.
     */
    private static void actionQrScanner(Context context) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QR_CODE_DETECTION)) {
            launchQrActivity(context);
            sendResponse(true, null, null);
        } else {
            NlgIdMap.ParamAttr nlgParamAttr = NlgErrorHelper.getNlgError(10);
            sendResponse(false, NlgIdMap.NlgId.NLG_STRING_SETTING_VALUE.getName()
                            + "_" + nlgParamAttr.getAttrName()
                            + "_" + nlgParamAttr.getAttrValue(),
                    null);
        }
    }

    /**
     * Must run before any action arrives. The same handler instance is registered under every
     * ActionId string, so all actions share the static queue and the stored callback.
     */
    public static void initialize(Context context) {
        Log.i(TAG, "initialize ActionStateSet");
        Sbixby.initialize(context);
        for (ActionId actionId : ActionId.values()) {
            Sbixby.getInstance().addActionHandler(actionId.getActionId(), mWelnetixActionHandler);
        }
    }

    private static void logActionParamsMessage(HashMap params) {
        Log.d(TAG, "Action Parameters : " + params);
    }

    /**
     * A missing list yields false. Only a first value of "true", ignoring case, turns on the QR
     * redirect in runAction.
     */
    private static Boolean qrScannerModeValue(HashMap params) {
        List qrScannerModeList =
                (List) params.get(RulePathParam.PARAM_ID_MODE_QR_SCANNER.getName());
        return qrScannerModeList != null
                && Boolean.parseBoolean((String) qrScannerModeList.get(0));
    }
}
