/*
 * Maps numeric state ids to names, optional CameraSettings keys and a type value, and builds, per
 * shooting mode, the list of state names that mode supports. Static initialization fills the type
 * map, then the name-and-key depot, then the mode table from RulePathState$2; the static block
 * runs after these field initializers. getSupportedFeatureListInShootingMode checks the mode with
 * CameraShootingMode, fetches its maker and lets it call a public get*Features method, which
 * forwards to a private builder. Each builder starts from getStateNames on a fixed id set and
 * appends names guarded by camera facing, FeatureChecker flags, settings or resolution counts.
 */
package com.sec.android.app.camera.executor;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

class RulePathState {
    /**
     * Never registered with add, so getStateName returns null for it and getNlgType returns 0.
     */
    static final int STATE_ID_UNKNOWN = -1;
    static final int STATE_ID_CAMERA = 100;
    static final int STATE_ID_RETURN_TO_CAMERA = 101;
    static final int STATE_ID_CAMERA_SETTING = 102;
    static final int STATE_ID_SETTING = 103;
    static final int STATE_ID_QR_SCANNER = 104;
    static final int STATE_ID_QUICK_VIEW = 105;
    static final int STATE_ID_UPDATE_THUMBNAIL = 106;
    static final int STATE_ID_SHOOTING_MODE = 200;
    static final int STATE_ID_PICTURE = 201;
    static final int STATE_ID_RECORD = 202;
    static final int STATE_ID_CAMERA_FACING = 203;
    static final int STATE_ID_SWITCH_CAMERA = 204;
    static final int STATE_ID_SHOOTING_SELECT = 205;
    static final int STATE_ID_FLASH = 206;
    static final int STATE_ID_TIMER = 207;
    static final int STATE_ID_SUPER_STEADY = 208;
    static final int STATE_ID_MOTION_PHOTO = 209;
    static final int STATE_ID_RESOLUTION = 210;
    /**
     * Its value 217 sits after VIDEO_AUTO_FRAMING's 216 though it is declared between RESOLUTION
     * and ZOOM; the maps key on the value, so declaration order carries no meaning.
     */
    static final int STATE_ID_RESOLUTION_SIZE = 217;
    static final int STATE_ID_ZOOM = 211;
    static final int STATE_ID_ANGLE = 212;
    static final int STATE_ID_CREATE_MYFILTER = 213;
    static final int STATE_ID_SELECT_MYFILTER = 214;
    static final int STATE_ID_MULTI_RECORDING_TYPE = 215;
    static final int STATE_ID_VIDEO_AUTO_FRAMING = 216;
    static final int STATE_ID_DOCUMENT_AUTO_SCAN = 218;

    /**
     * Name and optional setting keys for one state; settingKeys is null for states registered
     * without keys, and getSettingKey then returns null.
     */
    public static class StateInfo {
        CameraSettings.Key[] settingKeys;
        public String stateIdName;

        public StateInfo(String stateIdName, CameraSettings.Key[] settingKeys) {
            this.stateIdName = stateIdName;
            this.settingKeys = settingKeys;
        }
    }

    /**
     * Gives each listed state id a small type value read by getNlgType; ids absent here, such as
     * 100, 201 or 202, read as 0. Some entries use literals equal to constants: 204 and 203 are
     * SWITCH_CAMERA and CAMERA_FACING, 212 is ANGLE, 105 and 106 are QUICK_VIEW and
     * UPDATE_THUMBNAIL, and 218 is DOCUMENT_AUTO_SCAN.
     */
    private static final HashMap<Integer, Integer> mStateNlgTypeMap = new HashMap<Integer, Integer>() {
        {
            put(204, 4);
            put(203, 4);
            put(RulePathState.STATE_ID_SHOOTING_MODE, 1);
            put(RulePathState.STATE_ID_SHOOTING_SELECT, 5);
            put(RulePathState.STATE_ID_SUPER_STEADY, 2);
            put(RulePathState.STATE_ID_MOTION_PHOTO, 2);
            put(212, 2);
            put(RulePathState.STATE_ID_ZOOM, 2);
            put(RulePathState.STATE_ID_RESOLUTION, 2);
            put(RulePathState.STATE_ID_RESOLUTION_SIZE, 2);
            put(RulePathState.STATE_ID_TIMER, 2);
            put(RulePathState.STATE_ID_FLASH, 2);
            put(RulePathState.STATE_ID_MULTI_RECORDING_TYPE, 2);
            put(RulePathState.STATE_ID_VIDEO_AUTO_FRAMING, 2);
            put(RulePathState.STATE_ID_CREATE_MYFILTER, 2);
            put(RulePathState.STATE_ID_SELECT_MYFILTER, 2);
            put(RulePathState.STATE_ID_CAMERA_SETTING, 3);
            put(105, 3);
            put(106, 3);
            put(218, 2);
        }
    };
    /**
     * Filled only through add. It is declared above the static block so it already exists when the
     * block runs, since static initializers execute in source order; moving the block above this
     * line would make add hit a null map.
     */
    private static final HashMap<Integer, StateInfo> mStateInfoDepot = new HashMap<>();
    private static final HashMap<Integer, ModeFeaturesMaker> mModeFeatureListMap = new RulePathState$2();

    static {
        // Registers all 26 constants except STATE_ID_UNKNOWN; registration order does not matter
        // because each id is its own key.
        add(STATE_ID_CAMERA, "Camera", null);
        add(STATE_ID_SETTING, "Setting", null);
        add(STATE_ID_QR_SCANNER, "QrScanner", null);
        add(STATE_ID_PICTURE, "Picture", null);
        add(STATE_ID_RECORD, "Record", null);
        add(STATE_ID_SWITCH_CAMERA, "SwitchCamera", null);
        add(STATE_ID_CAMERA_FACING, "CameraFacing", null);
        // Front key first, back key second, matching pickSettingKey, which returns keys[0] for
        // isFront and keys[1] otherwise.
        add(STATE_ID_FLASH, "Flash", new CameraSettings.Key[]{CameraSettings.Key.FRONT_FLASH, CameraSettings.Key.BACK_FLASH});
        add(STATE_ID_TIMER, "Timer", null);
        // A single key is returned by pickSettingKey for every keyType and isFront value.
        add(STATE_ID_SUPER_STEADY, "SuperSteady", new CameraSettings.Key[]{CameraSettings.Key.SUPER_VIDEO_STABILIZATION});
        add(STATE_ID_MOTION_PHOTO, "MotionPhoto", new CameraSettings.Key[]{CameraSettings.Key.MOTION_PHOTO});
        add(STATE_ID_RESOLUTION, "Resolution", null);
        add(STATE_ID_RESOLUTION_SIZE, "ResolutionSize", null);
        add(STATE_ID_ZOOM, "Zoom", null);
        add(STATE_ID_ANGLE, "Angle", null);
        add(STATE_ID_CREATE_MYFILTER, "CreateMyFilter", null);
        add(STATE_ID_SELECT_MYFILTER, "SelectMyFilter", null);
        add(STATE_ID_MULTI_RECORDING_TYPE, "MultiRecordingType", null);
        add(STATE_ID_VIDEO_AUTO_FRAMING, "VideoAutoFraming", new CameraSettings.Key[]{CameraSettings.Key.VIDEO_AUTO_FRAMING});
        add(STATE_ID_CAMERA_SETTING, "CameraSetting", null);
        add(STATE_ID_RETURN_TO_CAMERA, "ReturnToCamera", null);
        add(STATE_ID_SHOOTING_SELECT, "ShootingSelect", null);
        add(STATE_ID_SHOOTING_MODE, "ShootingMode", null);
        add(STATE_ID_QUICK_VIEW, "QuickView", null);
        add(STATE_ID_UPDATE_THUMBNAIL, "UpdateThumbnail", null);
        add(STATE_ID_DOCUMENT_AUTO_SCAN, "DocumentAutoScan", new CameraSettings.Key[]{CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN});
    }

    /**
     * Every value in the mode table is called through update; the returned list goes back
     * unchanged to the caller of getSupportedFeatureListInShootingMode.
     */
    @FunctionalInterface
    public interface ModeFeaturesMaker {
        ArrayList<String> update(CameraSettings cameraSettings);
    }

    private RulePathState() {
    }

    /**
     * May return null for states added with no keys, such as Camera or Timer.
     */
    public static CameraSettings.Key[] getSettingKeys(StateInfo stateInfo) {
        return stateInfo.settingKeys;
    }

    public static String getStateIdName(StateInfo stateInfo) {
        return stateInfo.stateIdName;
    }

    /**
     * Returns the mapped type, or 0 for an unlisted id; for example 206 gives 2 and 100 gives 0.
     * Every value put into the map is non-null, so requireNonNull passes for any id.
     */
    public static Integer getNlgType(int stateId) {
        Integer orDefault = mStateNlgTypeMap.getOrDefault(Integer.valueOf(stateId), 0);
        Objects.requireNonNull(orDefault);
        return orDefault;
    }

    /**
     * Returns the registered name, or null for an unknown id; for example 210 gives Resolution and
     * -1 gives null.
     */
    public static String getStateName(int stateId) {
        HashMap<Integer, StateInfo> depot = mStateInfoDepot;
        return (String) Optional.ofNullable(depot.containsKey(Integer.valueOf(stateId)) ? depot.get(Integer.valueOf(stateId)) : null).map(info -> info.stateIdName).orElse(null);
    }

    /**
     * Returns null when CameraShootingMode rejects the mode for the current facing, passed as
     * whether facing equals 1, or when the mode table has no maker for it. Otherwise the maker
     * runs and its list, built fresh on each call, is returned. A maker returning null also yields
     * null, since Optional.map turns a null result into an empty Optional.
     */
    public static ArrayList<String> getSupportedFeatureListInShootingMode(int shootingMode, CameraSettings cameraSettings) {
        return (ArrayList) Optional.ofNullable(CameraShootingMode.isSupported(shootingMode, cameraSettings.getCameraFacing() == 1) ? mModeFeatureListMap.get(Integer.valueOf(shootingMode)) : null).map(maker -> makeFeatures(cameraSettings, maker)).orElse(null);
    }

    /**
     * Looks up the state's key array and hands it to pickSettingKey; an unknown state, or one
     * registered without keys, gives null. For example, state 206 with isFront true gives
     * FRONT_FLASH and with isFront false gives BACK_FLASH, whatever keyType is.
     */
    public static CameraSettings.Key getSettingKey(int stateId, int keyType, boolean isFront) {
        return (CameraSettings.Key) Optional.ofNullable((CameraSettings.Key[]) Optional.ofNullable(mStateInfoDepot.get(stateId)).map(info -> info.settingKeys).orElse(null)).map(keys -> pickSettingKey(keyType, isFront, keys)).orElse(null);
    }

    /**
     * HashMap.put replaces an existing entry, so a second add for the same id overwrites its name
     * and keys; because the method is public, the depot can also change after static
     * initialization.
     */
    public static void add(int stateId, String stateIdName, CameraSettings.Key[] settingKeys) {
        mStateInfoDepot.put(Integer.valueOf(stateId), new StateInfo(stateIdName, settingKeys));
    }

    /**
     * Keeps argument order, turns unregistered ids into null elements and returns an empty list
     * when given no ids. Each call makes a new list, which the private builders then extend with
     * add and addAll.
     */
    public static ArrayList<String> getStateNames(int... stateIds) {
        ArrayList<String> stateNames = new ArrayList<>();
        for (int stateId : stateIds) {
            stateNames.add(getStateName(stateId));
        }
        return stateNames;
    }

    /**
     * This and the other public get*Features methods only forward to a private builder; they are
     * the entry points that the RulePathState$2 lambda methods call.
     */
    public static ArrayList getPhotoFeatures(CameraSettings cameraSettings) {
        return getPhotoSupportedFeatures(cameraSettings);
    }

    public static ArrayList getProFeatures(CameraSettings cameraSettings) {
        return getProSupportedFeatures(cameraSettings);
    }

    public static ArrayList getVideoFeatures(CameraSettings cameraSettings) {
        return getVideoSupportedFeatures(cameraSettings);
    }

    public static ArrayList getBraraTixFeatures() {
        return getBraratixSupportedFeatures();
    }

    public static ArrayList getBraratixV2Features() {
        return getBraratixV2SupportedFeatures();
    }

    public static ArrayList getProvideoFeatures(CameraSettings cameraSettings) {
        return getProvideoSupportedFeatures(cameraSettings);
    }

    public static ArrayList getSlowmotionFeatures(CameraSettings cameraSettings) {
        return getSlowmotionSupportedFeatures(cameraSettings);
    }

    public static ArrayList getSuperslowmotionFeatures() {
        return getSuperslowmotionSupportedFeatures();
    }

    public static ArrayList getNightFeatures(CameraSettings cameraSettings) {
        return getNightSupportedFeatures(cameraSettings);
    }

    public static ArrayList getPanoramaFeatures() {
        return getPanoramaSupportedFeatures();
    }

    public static ArrayList getCalneliaFeatures(CameraSettings cameraSettings) {
        return getCalneliaSupportedFeatures(cameraSettings);
    }

    public static ArrayList getSingleBokehPortraitFeatures() {
        return getSingleBokehPortraitSupportedFeatures();
    }

    /**
     * 201 is STATE_ID_PICTURE, so the list is fixed at Picture, Flash, Timer, Resolution, Angle.
     */
    private static ArrayList<String> getSingleBokehPortraitSupportedFeatures() {
        return getStateNames(201, STATE_ID_FLASH, STATE_ID_TIMER, STATE_ID_RESOLUTION, STATE_ID_ANGLE);
    }

    public static ArrayList getPortraitFeatures(CameraSettings cameraSettings) {
        return getPortraitSupportedFeatures(cameraSettings);
    }

    public static ArrayList getPortraitvideoFeatures(CameraSettings cameraSettings) {
        return getPortraitvideoSupportedFeatures(cameraSettings);
    }

    public static ArrayList getFoodFeatures(CameraSettings cameraSettings) {
        return getFoodSupportedFeatures(cameraSettings);
    }

    public static ArrayList getMultirecordingFeatures(CameraSettings cameraSettings) {
        return getMultirecordingSupportedFeatures(cameraSettings);
    }

    public static ArrayList getSingletakevideoFeatures(CameraSettings cameraSettings) {
        return getSingletakevideoSupportedFeatures(cameraSettings);
    }

    /**
     * Appends run in a fixed order, and that order becomes the list order. Example: facing 1 with
     * motion photo and my filter supported but no smart scan gives Picture, Flash, Timer,
     * Resolution, ResolutionSize, Angle, MotionPhoto, CreateMyFilter, SelectMyFilter.
     */
    private static ArrayList<String> getPhotoSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(201, STATE_ID_FLASH, STATE_ID_TIMER, STATE_ID_RESOLUTION, STATE_ID_RESOLUTION_SIZE, STATE_ID_ANGLE);
        // Zoom is listed only when facing is not 1; the same test guards zoom in the pro, night,
        // video, provideo and multirecording builders.
        if (cameraSettings.getCameraFacing() != 1) {
            stateNames.add(getStateName(STATE_ID_ZOOM));
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO)) {
            stateNames.add(getStateName(STATE_ID_MOTION_PHOTO));
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MY_FILTER)) {
            stateNames.addAll(getStateNames(STATE_ID_CREATE_MYFILTER, STATE_ID_SELECT_MYFILTER));
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SMART_SCAN)) {
            stateNames.add(getStateName(STATE_ID_DOCUMENT_AUTO_SCAN));
        }
        return stateNames;
    }

    private static ArrayList<String> getProSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(201, STATE_ID_FLASH, STATE_ID_TIMER, STATE_ID_RESOLUTION, STATE_ID_RESOLUTION_SIZE, STATE_ID_ANGLE);
        if (cameraSettings.getCameraFacing() != 1) {
            stateNames.add(getStateName(STATE_ID_ZOOM));
        }
        return stateNames;
    }

    /**
     * With facing 1, only Record, Resolution and any filter or auto-framing names appear; with any
     * other facing, Flash, Angle and Zoom follow Resolution.
     */
    private static ArrayList<String> getVideoSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(STATE_ID_RECORD, STATE_ID_RESOLUTION);
        if (cameraSettings.getCameraFacing() != 1) {
            stateNames.addAll(getStateNames(STATE_ID_FLASH, STATE_ID_ANGLE, STATE_ID_ZOOM));
        }
        // Super steady needs both a facing other than 1 and the back wide camera feature.
        if (cameraSettings.getCameraFacing() != 1 && FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            stateNames.add(getStateName(STATE_ID_SUPER_STEADY));
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MY_FILTER)) {
            stateNames.addAll(getStateNames(STATE_ID_CREATE_MYFILTER, STATE_ID_SELECT_MYFILTER));
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            stateNames.add(getStateName(STATE_ID_VIDEO_AUTO_FRAMING));
        }
        return stateNames;
    }

    private static ArrayList<String> getBraratixSupportedFeatures() {
        return getStateNames(STATE_ID_RECORD, STATE_ID_MULTI_RECORDING_TYPE);
    }

    private static ArrayList<String> getBraratixV2SupportedFeatures() {
        ArrayList<String> stateNames = getStateNames(STATE_ID_RECORD, STATE_ID_MULTI_RECORDING_TYPE);
        // Resolution is added only when at least two 16:9 resolutions are selectable.
        if (CameraResolution.getSelectableBackBraraTixV2ResolutionList(AspectRatio.RATIO_16x9).length > 1) {
            stateNames.add(getStateName(STATE_ID_RESOLUTION));
        }
        return stateNames;
    }

    private static ArrayList<String> getProvideoSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(STATE_ID_RECORD, STATE_ID_RESOLUTION);
        if (cameraSettings.getCameraFacing() != 1) {
            stateNames.addAll(getStateNames(STATE_ID_FLASH, STATE_ID_ANGLE, STATE_ID_ZOOM));
        }
        return stateNames;
    }

    private static ArrayList<String> getSlowmotionSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(STATE_ID_RECORD);
        // The resolution check is nested, so facing 1 gets neither Flash nor Resolution; other
        // facings always get Flash, and get Resolution only with two or more selectable 16:9 slow
        // motion resolutions.
        if (cameraSettings.getCameraFacing() != 1) {
            stateNames.add(getStateName(STATE_ID_FLASH));
            if (CameraResolution.getSelectableBackSlowMotionResolutionList(AspectRatio.RATIO_16x9).length > 1) {
                stateNames.add(getStateName(STATE_ID_RESOLUTION));
            }
        }
        return stateNames;
    }

    private static ArrayList<String> getSuperslowmotionSupportedFeatures() {
        ArrayList<String> stateNames = getStateNames(STATE_ID_RECORD);
        // Flash is left out only when back wide super slow motion is supported and flash in wide
        // lens is not; every other combination adds it.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION) || FeatureChecker.isSupported(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS)) {
            stateNames.add(getStateName(STATE_ID_FLASH));
        }
        return stateNames;
    }

    private static ArrayList<String> getNightSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(201, STATE_ID_TIMER, STATE_ID_RESOLUTION, STATE_ID_ANGLE);
        if (cameraSettings.getCameraFacing() != 1) {
            stateNames.add(getStateName(STATE_ID_ZOOM));
        }
        return stateNames;
    }

    private static ArrayList<String> getPanoramaSupportedFeatures() {
        return getStateNames(201, STATE_ID_ANGLE);
    }

    private static ArrayList<String> getCalneliaSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(STATE_ID_RECORD);
        if (cameraSettings.getCameraFacing() != 1) {
            stateNames.add(getStateName(STATE_ID_FLASH));
        }
        // Unlike the video builder, super steady here depends on feature flags alone, so facing 1
        // can list it.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && FeatureChecker.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_SUPER_STEADY)) {
            stateNames.add(getStateName(STATE_ID_SUPER_STEADY));
        }
        if (cameraSettings.getCameraFacing() != 1 && FeatureChecker.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM)) {
            stateNames.add(getStateName(STATE_ID_ANGLE));
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
            stateNames.add(getStateName(STATE_ID_RESOLUTION));
        }
        return stateNames;
    }

    private static ArrayList<String> getPortraitSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(201, STATE_ID_TIMER, STATE_ID_RESOLUTION);
        // The facing test is reversed from most builders: facing 1 always gets Flash and Angle,
        // while other facings need the bokeh torch flash and bokeh lens type change features
        // respectively.
        if (cameraSettings.getCameraFacing() == 1 || FeatureChecker.isSupported(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH)) {
            stateNames.add(getStateName(STATE_ID_FLASH));
        }
        if (cameraSettings.getCameraFacing() == 1 || FeatureChecker.isSupported(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
            stateNames.add(getStateName(STATE_ID_ANGLE));
        }
        return stateNames;
    }

    private static ArrayList<String> getPortraitvideoSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(STATE_ID_RECORD);
        if (cameraSettings.getCameraFacing() != 1) {
            stateNames.add(getStateName(STATE_ID_FLASH));
            // Seamless zoom takes precedence and adds Angle and Zoom; only without it does lens
            // type change add Angle alone, and with neither feature no lens names are added.
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)) {
                stateNames.addAll(getStateNames(STATE_ID_ANGLE, STATE_ID_ZOOM));
            } else if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
                stateNames.add(getStateName(STATE_ID_ANGLE));
            }
        }
        // Resolution depends only on the UHD feature, so it can appear for facing 1 too.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_BOKEH_UHD)) {
            stateNames.add(getStateName(STATE_ID_RESOLUTION));
        }
        return stateNames;
    }

    private static ArrayList<String> getSingletakevideoSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(STATE_ID_RECORD);
        // Flash and Angle are added together or not at all, and only when both conditions hold.
        if (cameraSettings.getCameraFacing() != 1 && FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            stateNames.addAll(getStateNames(STATE_ID_FLASH, STATE_ID_ANGLE));
        }
        return stateNames;
    }

    private static ArrayList<String> getMultirecordingSupportedFeatures(CameraSettings cameraSettings) {
        ArrayList<String> stateNames = getStateNames(STATE_ID_RECORD, STATE_ID_MULTI_RECORDING_TYPE);
        if (cameraSettings.getCameraFacing() != 1) {
            stateNames.add(getStateName(STATE_ID_ZOOM));
        }
        return stateNames;
    }

    private static ArrayList<String> getFoodSupportedFeatures(CameraSettings cameraSettings) {
        // Zoom is in the base list here, so it is listed for any facing, unlike in the photo
        // builder.
        ArrayList<String> stateNames = getStateNames(201, STATE_ID_RESOLUTION, STATE_ID_ZOOM);
        // Angle is added when seamless zoom and a back tele camera are both supported, or when
        // either CROP_ZOOM_X2 or ZOOM_X2 reads 1; for example, a device without tele support still
        // gets Angle if ZOOM_X2 is 1.
        if ((FeatureChecker.isSupported(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) && FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) || cameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1 || cameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1) {
            stateNames.add(getStateName(STATE_ID_ANGLE));
        }
        return stateNames;
    }

    // Two keys are a front/back pair; four keys hold two such pairs, the second one chosen when keyType is 1.
    private static CameraSettings.Key pickSettingKey(int keyType, boolean isFront, CameraSettings.Key[] keys) {
        // Example with four keys A, B, C, D: keyType 1 and isFront false give offset 2 and return
        // D, while keyType 0 and isFront true return A. Arrays registered in this class have one
        // or two entries, so a one-key array falls through to keys[0]; an empty array would throw
        // ArrayIndexOutOfBoundsException there.
        if (keys.length == 2) {
            return isFront ? keys[0] : keys[1];
        } else if (keys.length != 4) {
            return keys[0];
        } else {
            int offset = keyType == 1 ? 2 : 0;
            return isFront ? keys[offset] : keys[offset + 1];
        }
    }

    /**
     * Whatever update returns, including null, is passed back unchanged to
     * getSupportedFeatureListInShootingMode.
     */
    private static ArrayList makeFeatures(CameraSettings cameraSettings, ModeFeaturesMaker modeFeaturesMaker) {
        return modeFeaturesMaker.update(cameraSettings);
    }
}
