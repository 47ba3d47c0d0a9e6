package app.camera.settings;

import feature.FeatureChecker;
import android.util.Log;

import app.feature2.CameraConfigKey;

import com.samsung.android.camera.core2.CamDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Each constant holds an app-level id: 0-1 single cameras, 20-30 logical combinations, 100-104
 * physical rear lenses (103 unused), 200-205 multi-camera pairs. Ids are unique, which
 * fromDeviceId relies on.
 */
public enum CameraId {

    /**
     * Rear normal camera.
     */
    BACK(0),

    /**
     * Front camera.
     */
    FRONT(1),

    BACK_SEAMLESS_ZOOM(20),

    BACK_TELE_DUAL_PORTRAIT(21),

    FRONT_DUAL_PORTRAIT(22),

    /**
     * Rear normal camera for dual portrait.
     */
    BACK_NORMAL_DUAL_PORTRAIT(23),

    BACK_SECOND_TELE_DUAL_PORTRAIT(24),

    BACK_AND_FRONT_DUAL_PANORAMA(30),

    BACK_TELE(100),

    BACK_WIDE(101),

    /**
     * High resolution camera.
     */
    BACK_HIGH_RESOLUTION(102),

    BACK_SECOND_TELE(104),

    /**
     * Virtual multiple camera which combined the rear seamless zoom and front camera.
     */
    BACK_SEAMLESS_AND_FRONT(200),

    FRONT_AND_BACK_SEAMLESS(201),

    BACK_AND_FRONT(202),

    FRONT_AND_BACK(203),

    BACK_WIDE_AND_FRONT(204),

    /**
     * Reserve for making a custom combination of cameras.
     *
     */
    CUSTOM_MULTI(205);

    /**
     * Positions within each multi-camera list: element 0 is the main camera, element 1 the sub
     * camera.
     */
    public static final int MAIN_CAMERA_INDEX = 0;
    public static final int SUB_CAMERA_INDEX = 1;

    private static final String TAG = "CameraId";

    /**
     * Maps each multi-camera id to its main and sub pair; having a key here is what makes an id
     * multi.
     */
    private static final HashMap<CameraId, List<CameraId>> MULTI_CAMERA_ID_LIST_MAP;

    static {

        /**
         * Seamless zoom and front camera.
         */
        MULTI_CAMERA_ID_LIST_MAP = new HashMap<>();
        // Order matters: the reversed pair on the next line makes the other camera main.
        MULTI_CAMERA_ID_LIST_MAP.put(BACK_SEAMLESS_AND_FRONT, Arrays.asList(new CameraId[]{BACK_SEAMLESS_ZOOM, FRONT}));
        MULTI_CAMERA_ID_LIST_MAP.put(FRONT_AND_BACK_SEAMLESS, Arrays.asList(new CameraId[]{FRONT, BACK_SEAMLESS_ZOOM}));

        /**
         * Rear and front camera.
         */
        MULTI_CAMERA_ID_LIST_MAP.put(BACK_AND_FRONT, Arrays.asList(new CameraId[]{BACK, FRONT}));
        MULTI_CAMERA_ID_LIST_MAP.put(FRONT_AND_BACK, Arrays.asList(new CameraId[]{FRONT, BACK}));

        /**
         * Rear wide and front camera.
         */
        MULTI_CAMERA_ID_LIST_MAP.put(BACK_WIDE_AND_FRONT, Arrays.asList(new CameraId[]{BACK_WIDE, FRONT}));

        /**
         * Reserve.
         */
        MULTI_CAMERA_ID_LIST_MAP.put(CUSTOM_MULTI, Arrays.asList(new CameraId[]{BACK, FRONT}));
    }

    private final int mId;

    CameraId(int i) {
        mId = i;
    }

    /**
     * Unknown legacy indices, including negatives, fall through to BACK. Index 1 means BACK_WIDE
     * here, not FRONT.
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
     * Matches the enum's own id, not a hardware id; for example 103 has no constant and throws
     * IllegalArgumentException.
     */
    public static CameraId fromDeviceId(int deviceId) {
        for (CameraId id : values()) {
            if (id.getId() == deviceId) {
                return id;
            }
        }
        throw new IllegalArgumentException("Invalid value: ".concat(String.valueOf(deviceId)));
    }

    /**
     * Resolves to a hardware camera id. Physical rear lenses are looked up through
     * FeatureChecker, while FRONT and logical ids return their enum id. A null argument throws
     * NullPointerException at the switch.
     */
    public static int getDeviceId(CameraId cameraId) {
        switch (cameraId) {
            case BACK:
                return FeatureChecker.getInteger(CameraConfigKey.BACK_NORMAL_CAMERA_ID);
            case FRONT:
                return cameraId.getId();
            case BACK_TELE:
                return FeatureChecker.getInteger(CameraConfigKey.BACK_TELE_CAMERA_ID);
            case BACK_WIDE:
                return FeatureChecker.getInteger(CameraConfigKey.BACK_WIDE_CAMERA_ID);
            // Falls back to the normal rear camera when the high-resolution lookup returns -1.
            case BACK_HIGH_RESOLUTION: {
                CameraConfigKey cameraId2 = CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID;
                if (FeatureChecker.getInteger(cameraId2) != -1) {
                    return FeatureChecker.getInteger(cameraId2);
                } else {
                    return FeatureChecker.getInteger(CameraConfigKey.BACK_NORMAL_CAMERA_ID);
                }
            }
            case BACK_SECOND_TELE:
                return FeatureChecker.getInteger(CameraConfigKey.BACK_SECOND_TELE_CAMERA_ID);
            case BACK_SEAMLESS_ZOOM:
            case BACK_TELE_DUAL_PORTRAIT:
            case FRONT_DUAL_PORTRAIT:
            case BACK_NORMAL_DUAL_PORTRAIT:
            case BACK_SECOND_TELE_DUAL_PORTRAIT:
            case BACK_AND_FRONT_DUAL_PANORAMA:
                return cameraId.getId();
            // Multi ids resolve through their main camera, e.g. BACK_SEAMLESS_AND_FRONT gives
            // BACK_SEAMLESS_ZOOM and then 20, and FRONT_AND_BACK gives FRONT and then 1.
            case BACK_SEAMLESS_AND_FRONT:
            case FRONT_AND_BACK_SEAMLESS:
            case BACK_AND_FRONT:
            case FRONT_AND_BACK:
            case BACK_WIDE_AND_FRONT:
            case CUSTOM_MULTI:
                return getDeviceId(getMainId(cameraId));
            // Every constant has a case, so this is reached only by a constant added without one.
            default:
                Log.e(TAG, "getDeviceId : wrong id(" + cameraId + ")");
                return -1;
        }
    }

    /**
     * The string from p() must be a decimal integer, otherwise Integer.parseInt throws
     * NumberFormatException.
     */
    public static int parseDeviceId(CamDevice camDevice) {
        Objects.requireNonNull(camDevice);
        return Integer.parseInt(camDevice.getCameraId());
    }

    /**
     * @param cameraId A camera id.
     * @return A list of camera ids of the given camera id if it is a multi camera,
     * or the camera id itself if the camera is not a multi camera.
     * One is main, and another is sub.
     */
    public static List<CameraId> getCameraIds(CameraId cameraId) {
        // Multi ids give their two-element main and sub list; any other id gives a one-element
        // immutable list.
        if (isMultiCamera(cameraId)) {
            List<CameraId> multiCameraIds = MULTI_CAMERA_ID_LIST_MAP.get(cameraId);
            return Objects.requireNonNull(multiCameraIds);
        }
        return Collections.singletonList(cameraId);
    }

    /**
     * @param cameraId A camera id.
     * @return The main camera id of the given camera id if it is a multi camera, or the camera id itself if is not a multi camera.
     */
    public static CameraId getMainId(CameraId cameraId) {
        // A null argument finds no entry in the HashMap and is returned unchanged as null.
        List<CameraId> multiCameraIds = MULTI_CAMERA_ID_LIST_MAP.get(cameraId);
        if (multiCameraIds != null) {
            cameraId = multiCameraIds.get(MAIN_CAMERA_INDEX);
            return Objects.requireNonNull(cameraId);
        }
        return cameraId;
    }

    /**
     * @param cameraId A camera id.
     * @return The sub camera id of the given camera id if it is a multi camera, or the camera id itself if is not a multi camera.
     */
    public static CameraId getSubId(CameraId cameraId) {
        List<CameraId> multiCameraIds = MULTI_CAMERA_ID_LIST_MAP.get(cameraId);
        if (multiCameraIds != null) {
            cameraId = multiCameraIds.get(SUB_CAMERA_INDEX);
            return Objects.requireNonNull(cameraId);
        }
        return cameraId;
    }

    /**
     * @param cameraId A camera id.
     * @return True if the given camera id is a multi camera id.
     */
    public static boolean isMultiCamera(CameraId cameraId) {
        // Key presence decides this, so CUSTOM_MULTI counts as multi even before
        // setCustomCameraIdList runs.
        return MULTI_CAMERA_ID_LIST_MAP.get(cameraId) != null;
    }

    /**
     * @param cameraId A camera id.
     * @return True if the given camera id is a seamless zoom id.
     */
    public static boolean isSeamlessZoom(CameraId cameraId) {
        // Only the rear seamless zoom and the two pairs containing it; BACK_SEAMLESS_ZOOM alone is
        // not a multi id.
        switch (cameraId) {
            case BACK_SEAMLESS_ZOOM:
            case BACK_SEAMLESS_AND_FRONT:
            case FRONT_AND_BACK_SEAMLESS:
                return true;
        }
        return false;
    }

    /**
     * Sets the main and sub camera ids of CUSTOM_MULTI.
     */
    public static void setCustomCameraIdList(List<CameraId> idList) {
        // Only sizes above two are rejected here; a list of size 0 or 1 fails at get() with
        // IndexOutOfBoundsException.
        if (idList.size() > 2) {
            throw new IllegalArgumentException("wrong id list size");
        }
        // Equal main and sub ids are rejected, including two nulls.
        if (Objects.equals(idList.get(0), idList.get(1))) {
            throw new IllegalArgumentException("main/sub id must be different");
        }
        Log.i(TAG, "setCustomCameraIdList main : " + idList.get(0) + ", sub : " + idList.get(1));
        // Replaces the starting BACK, FRONT pair, so getMainId, getSubId and getDeviceId for
        // CUSTOM_MULTI then follow this list.
        MULTI_CAMERA_ID_LIST_MAP.put(CUSTOM_MULTI, idList);
    }

    public final int getId() {
        return mId;
    }
}
