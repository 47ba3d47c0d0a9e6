/*
 * Static mapping between the app's camera ids and the device ids used to open cameras. A
 * multi-camera id is a key in the map, whose list gives the main camera first and the sub camera
 * second; any other id stands for itself. getDeviceId turns logical ids into device ids through
 * FeatureChecker configuration, passes some ids through unchanged and resolves a multi id through
 * its main camera. The list for 205 can be replaced at run time, and the map is a shared mutable
 * static with no synchronization.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.feature2.CameraConfigKey;
import feature.FeatureChecker;

public class CameraId {
    private static final String TAG = "CameraId";

    public static final int MAIN_CAMERA_INDEX = 0;
    public static final int SUB_CAMERA_INDEX = 1;

    /**
     * Index 0 of each list is the main camera and index 1 the sub camera.
     */
    private static final HashMap<Integer, List<Integer>> MULTI_CAMERA_ID_LIST_MAP = new HashMap<>();

    static {
        MULTI_CAMERA_ID_LIST_MAP.put(200, Arrays.asList(20, 1));
        MULTI_CAMERA_ID_LIST_MAP.put(201, Arrays.asList(1, 20));
        MULTI_CAMERA_ID_LIST_MAP.put(202, Arrays.asList(0, 1));
        MULTI_CAMERA_ID_LIST_MAP.put(203, Arrays.asList(1, 0));
        MULTI_CAMERA_ID_LIST_MAP.put(204, Arrays.asList(101, 1));
        MULTI_CAMERA_ID_LIST_MAP.put(205, Arrays.asList(0, 1));
    }

    private CameraId() {
    }

    public static int getDeviceId(CamDevice camDevice) {
        // A null device throws NullPointerException, and an id that is not an integer throws
        // NumberFormatException.
        return Integer.parseInt(Objects.requireNonNull(camDevice).getId());
    }

    public static int getDeviceId(int cameraId) {
        switch (cameraId) {
            case 0:
                return FeatureChecker.getId(CameraConfigKey.BACK_NORMAL_CAMERA_ID);

            case 1:
                // Falls back to 1 itself when no front normal device id is configured (-1).
                return (FeatureChecker.getId(CameraConfigKey.FRONT_NORMAL_CAMERA_ID) != -1)
                        ? FeatureChecker.getId(CameraConfigKey.FRONT_NORMAL_CAMERA_ID) : cameraId;

            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return cameraId;

            case 40:
            case 41:
                return cameraId;

            case 99:
                return FeatureChecker.getId(CameraConfigKey.BACK_MACRO_CAMERA_ID);

            case 100:
                return FeatureChecker.getId(CameraConfigKey.BACK_TELE_CAMERA_ID);

            case 101:
                return FeatureChecker.getId(CameraConfigKey.BACK_WIDE_CAMERA_ID);

            case 103:
                return FeatureChecker.getId(CameraConfigKey.FRONT_CROP_FOV_CAMERA_ID);

            case 105:
                return FeatureChecker.getId(CameraConfigKey.FRONT_WIDE_CAMERA_ID);

            case 104:
                return FeatureChecker.getId(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID);

            case 102:
                // Uses the back normal device when no high-resolution device id is configured.
                return FeatureChecker.getId(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID) != -1 ?
                    FeatureChecker.getId(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID)
                    : FeatureChecker.getId(CameraConfigKey.BACK_NORMAL_CAMERA_ID);
        }

        // Example: 203 maps to main camera 1, which resolves to the front normal device id; an
        // unknown single id is logged and gives -1.
        if (isMultiCameraId(cameraId)) {
            return getDeviceId(getMainCameraId(cameraId));
        } else {
            Log.e(TAG, "getDeviceId : wrong id(" + cameraId + ")");
        }
        return -1;
    }

    /**
     * For a multi id this returns the stored list itself, not a copy.
     */
    public static List<Integer> getIdList(int cameraId) {
        if (isMultiCameraId(cameraId)) {
            return Objects.requireNonNull(MULTI_CAMERA_ID_LIST_MAP.get(cameraId));
        } else {
            return Collections.singletonList(cameraId);
        }
    }

    public static int getMainCameraId(int cameraId) {
        if (isMultiCameraId(cameraId)) {
            return Objects.requireNonNull(MULTI_CAMERA_ID_LIST_MAP.get(cameraId)).get(MAIN_CAMERA_INDEX);
        } else {
            return cameraId;
        }
    }

    /**
     * Swaps the main and sub order: 200 and 201 swap with each other, as do 202 and 203, while 205
     * maps to itself. 204 and any single id throw.
     */
    public static int getMultiCameraIdForSwitchOrder(int cameraId) {
        switch (cameraId) {
            case 200:
                return 201;
            case 201:
                return 200;
            case 202:
                return 203;
            case 203:
                return 202;
            case 205:
                return 205;
            default:
                throw new InvalidOperationException("It is not multi camera id : " + cameraId);
        }
    }

    public static int getSubCameraId(int cameraId) {
        if (isMultiCameraId(cameraId)) {
            return Objects.requireNonNull(MULTI_CAMERA_ID_LIST_MAP.get(cameraId)).get(SUB_CAMERA_INDEX);
        } else {
            return cameraId;
        }
    }

    public static boolean isMultiCameraId(int cameraId) {
        return (MULTI_CAMERA_ID_LIST_MAP.get(cameraId) != null);
    }

    /**
     * Effectively needs exactly two different ids. A longer list is rejected, and a shorter one
     * fails at get(1) with an index error. The list is stored as given, so getIdList,
     * getMainCameraId and getSubCameraId for 205 change at once.
     */
    public static void setCustomCameraIdList(List<Integer> idList) {
        if (idList.size() > 2) {
            throw new IllegalArgumentException("wrong id list size");
        }

        if (Objects.equals(idList.get(0), idList.get(1))) {
            throw new IllegalArgumentException("main/sub id must be different");
        }

        Log.i(TAG, "setCustomCameraIdList " + "main : " + idList.get(0) + ", sub : " + idList.get(1));
        MULTI_CAMERA_ID_LIST_MAP.put(205, idList);
    }
}
