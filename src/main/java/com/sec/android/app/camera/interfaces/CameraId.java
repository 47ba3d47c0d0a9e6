/*
 * Enumerates the logical camera selections, each tagged with an integer id, including combined
 * pairs that drive two cameras at once. A static map, filled when the class loads, holds a [main,
 * sub] list for each combined id. The main, sub and list lookups read that map, and device id
 * resolution follows it to the main camera. setCustomCameraIdList replaces the CUSTOM_MULTI entry
 * at runtime, so every later lookup for that id sees the new pair instead of the initial BACK,
 * FRONT.
 */
package com.sec.android.app.camera.interfaces;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public enum CameraId {
    BACK(0),
    FRONT(1),
    BACK_SEAMLESS_ZOOM(20),
    BACK_TELE_DUAL_PORTRAIT(21),
    FRONT_DUAL_PORTRAIT(22),
    BACK_NORMAL_DUAL_PORTRAIT(23),
    BACK_SECOND_TELE_DUAL_PORTRAIT(24),
    BACK_TOF_PORTRAIT(40),
    FRONT_TOF_PORTRAIT(41),
    BACK_MACRO(99),
    BACK_TELE(100),
    BACK_WIDE(101),
    BACK_HIGH_RESOLUTION(102),
    FRONT_CROP_FOV(103),
    BACK_SECOND_TELE(104),
    FRONT_WIDE(105),
    BACK_SEAMLESS_AND_FRONT(200),
    FRONT_AND_BACK_SEAMLESS(201),
    BACK_AND_FRONT(202),
    FRONT_AND_BACK(203),
    BACK_WIDE_AND_FRONT(204),
    CUSTOM_MULTI(205);

    /**
     * These index positions into each pair list select the main camera and the sub camera.
     */
    public static final int MAIN_CAMERA_INDEX = 0;
    public static final int SUB_CAMERA_INDEX = 1;

    private final int mId;
    private static final String TAG = "CameraId";
    /**
     * Key set decides what counts as a multi camera id: only ids stored here, six at load time.
     * The stored list is ordered main first, sub second.
     */
    private static final HashMap<CameraId, List<CameraId>> MULTI_CAMERA_ID_LIST_MAP = new HashMap<>();

    static {
        MULTI_CAMERA_ID_LIST_MAP.put(BACK_SEAMLESS_AND_FRONT, Arrays.asList(BACK_SEAMLESS_ZOOM, FRONT));
        MULTI_CAMERA_ID_LIST_MAP.put(FRONT_AND_BACK_SEAMLESS, Arrays.asList(FRONT, BACK_SEAMLESS_ZOOM));
        MULTI_CAMERA_ID_LIST_MAP.put(BACK_AND_FRONT, Arrays.asList(BACK, FRONT));
        MULTI_CAMERA_ID_LIST_MAP.put(FRONT_AND_BACK, Arrays.asList(FRONT, BACK));
        MULTI_CAMERA_ID_LIST_MAP.put(BACK_WIDE_AND_FRONT, Arrays.asList(BACK_WIDE, FRONT));
        MULTI_CAMERA_ID_LIST_MAP.put(CUSTOM_MULTI, Arrays.asList(BACK, FRONT));
    }

    CameraId(int id) {
        mId = id;
    }

    /**
     * The default label shares the branch with case 0, so any unknown index, for example 7 or -1,
     * yields BACK.
     */
    public static CameraId fromLegacyIndex(int legacyId) {
        switch (legacyId) {
            default:
            case 0:
                return BACK;
            case 1:
                return BACK_WIDE;
            case 2:
                return BACK_TELE;
            case 3:
                return BACK_SECOND_TELE;
        }
    }

    /**
     * Scans every value for an equal id, so 20 gives BACK_SEAMLESS_ZOOM. An id matching no value,
     * such as 2, throws IllegalArgumentException.
     */
    public static CameraId getCameraId(int id) {
        for (CameraId cameraId : CameraId.values()) {
            if (cameraId.mId == id) {
                return cameraId;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + id);
    }

    /**
     * Turns a logical id into the device id read from the configuration. Portrait and seamless ids
     * return their own number, for example BACK_TOF_PORTRAIT gives 40. Combined ids recurse on
     * their main camera, so BACK_WIDE_AND_FRONT resolves like BACK_WIDE.
     */
    public static int getDeviceId(CameraId id) {
        int iRet = -1;
        switch (id) {
            case BACK:
                iRet = ConfigHolder.getIntValue(CameraConfigKey.BACK_NORMAL_CAMERA_ID);
                break;
            case FRONT:
                // Falls back to the logical id when no front device id is configured
                if (ConfigHolder.getIntValue(CameraConfigKey.FRONT_NORMAL_CAMERA_ID) == -1) {
                    iRet = id.getId();
                } else {
                    iRet = ConfigHolder.getIntValue(CameraConfigKey.FRONT_NORMAL_CAMERA_ID);
                }
                break;
            case BACK_NORMAL_DUAL_PORTRAIT:
            case BACK_TELE_DUAL_PORTRAIT:
            case BACK_SECOND_TELE_DUAL_PORTRAIT:
            case BACK_TOF_PORTRAIT:
            case FRONT_DUAL_PORTRAIT:
            case FRONT_TOF_PORTRAIT:
            case BACK_SEAMLESS_ZOOM:
                iRet = id.getId();
                break;
            case BACK_MACRO:
                iRet = ConfigHolder.getIntValue(CameraConfigKey.BACK_MACRO_CAMERA_ID);
                break;
            case BACK_TELE:
                iRet = ConfigHolder.getIntValue(CameraConfigKey.BACK_TELE_CAMERA_ID);
                break;
            case BACK_WIDE:
                iRet = ConfigHolder.getIntValue(CameraConfigKey.BACK_WIDE_CAMERA_ID);
                break;
            case BACK_HIGH_RESOLUTION:
                // Falls back to the normal back camera when no high resolution device id is configured
                if (ConfigHolder.getIntValue(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID) != -1) {
                    iRet = ConfigHolder.getIntValue(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID);
                } else {
                    iRet = ConfigHolder.getIntValue(CameraConfigKey.BACK_NORMAL_CAMERA_ID);
                }
                break;
            case BACK_SECOND_TELE:
                iRet = ConfigHolder.getIntValue(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID);
                break;
            case BACK_AND_FRONT:
            case FRONT_AND_BACK:
            case BACK_SEAMLESS_AND_FRONT:
            case FRONT_AND_BACK_SEAMLESS:
            case BACK_WIDE_AND_FRONT:
            case CUSTOM_MULTI:
                iRet = getDeviceId(getMainCameraId(id));
                break;
            case FRONT_CROP_FOV:
                iRet = ConfigHolder.getIntValue(CameraConfigKey.FRONT_CROP_FOV_CAMERA_ID);
                break;
            case FRONT_WIDE:
                iRet = ConfigHolder.getIntValue(CameraConfigKey.FRONT_WIDE_CAMERA_ID);
                break;
            default:
                Log.e(TAG, "getDeviceId : wrong id(" + id + ")");
                break;
        }
        return iRet;
    }

    public int getId() {
        return mId;
    }

    /**
     * A combined id returns its stored pair, so FRONT_AND_BACK gives [FRONT, BACK]. Any other id
     * returns a one-element list holding itself. The null check cannot fail here, because the map
     * lookup was already tested.
     */
    public static List<CameraId> getIdList(CameraId id) {
        if (isMultiCameraId(id)) {
            return Objects.requireNonNull(MULTI_CAMERA_ID_LIST_MAP.get(id));
        }
        return Collections.singletonList(id);
    }

    /**
     * Takes index 0 of the pair, so FRONT_AND_BACK_SEAMLESS gives FRONT. A non-combined id is
     * returned unchanged.
     */
    public static CameraId getMainCameraId(CameraId id) {
        List<CameraId> list = MULTI_CAMERA_ID_LIST_MAP.get(id);
        return list != null ? Objects.requireNonNull(list.get(MAIN_CAMERA_INDEX)) : id;
    }

    /**
     * Maps a combined id to the same two cameras in the opposite main/sub order. CUSTOM_MULTI maps
     * to itself, and every other id, including BACK_WIDE_AND_FRONT, throws
     * IllegalArgumentException.
     */
    public static CameraId getMultiCameraIdForSwitchOrder(CameraId id) {
        switch (id) {
            case BACK_SEAMLESS_AND_FRONT : return FRONT_AND_BACK_SEAMLESS;
            case FRONT_AND_BACK_SEAMLESS : return BACK_SEAMLESS_AND_FRONT;
            case BACK_AND_FRONT : return FRONT_AND_BACK;
            case FRONT_AND_BACK : return BACK_AND_FRONT;
            case CUSTOM_MULTI : return CUSTOM_MULTI;
            default : throw new IllegalArgumentException("It is not multi camera id : " + id);
        }
    }

    /**
     * Takes index 1 of the pair, so BACK_AND_FRONT gives FRONT. A non-combined id returns itself,
     * so for BACK the sub and main ids are equal.
     */
    public static CameraId getSubCameraId(CameraId id) {
        List<CameraId> list = MULTI_CAMERA_ID_LIST_MAP.get(id);
        return list != null ? Objects.requireNonNull(list.get(SUB_CAMERA_INDEX)) : id;
    }

    public static boolean isMultiCameraId(CameraId id) {
        return MULTI_CAMERA_ID_LIST_MAP.get(id) != null;
    }

    /**
     * Only ids that include BACK_SEAMLESS_ZOOM, on its own or in a pair, return true.
     */
    public static boolean isSeamlessZoomSupported(CameraId id) {
        switch (id) {
            case BACK_SEAMLESS_ZOOM :
            case BACK_SEAMLESS_AND_FRONT :
            case FRONT_AND_BACK_SEAMLESS :
                return true;
            default :
                return false;
        }
    }

    /**
     * Parses the device's string camera id as a decimal int. A null device throws
     * NullPointerException, and a non-numeric id throws NumberFormatException.
     */
    public static int getDeviceId(CamDevice device) {
        return Integer.parseInt(Objects.requireNonNull(device).getCameraId());
    }

    /**
     * The list is read as main then sub. More than two entries, or two equal entries, throw
     * IllegalArgumentException, and a list shorter than two fails at get with
     * IndexOutOfBoundsException.
     */
    public static void setCustomCameraIdList(List<CameraId> idList) {
        if (idList.size() > 2) {
            throw new IllegalArgumentException("wrong id list size");
        }

        if (Objects.equals(idList.get(0), idList.get(1))) {
            throw new IllegalArgumentException("main/sub id must be different");
        }

        Log.i(TAG, "setCustomCameraIdList main : " + idList.get(0) + ", sub : " + idList.get(1));
        // After this call, the pair, main, sub and device id lookups for CUSTOM_MULTI all use the
        // given list.
        MULTI_CAMERA_ID_LIST_MAP.put(CUSTOM_MULTI, idList);
    }
}
