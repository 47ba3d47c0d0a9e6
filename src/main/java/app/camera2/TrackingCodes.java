/*
 * Static lookup helpers: a code table that folds several integer codes onto a shared reported
 * code, readable names for tracking and preview state numbers, a millisecond-to-second conversion
 * and a zoom threshold test. The class is abstract and every member is static, so it is used
 * without instances. codeMap is filled once by the static initializer when the class loads, and
 * nothing else in the class writes to it. isZoomTeleRange reads a feature flag on every call,
 * while the other methods depend only on their argument.
 */
package app.camera2;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.HashMap;

public abstract class TrackingCodes {
    /**
     * Zoom values at or above this count as tele when the device has no second back tele camera.
     */
    private static final int WIDE_CAMERA_MAX_ZOOM_VALUE = 10000;
    /**
     * Used instead when the device has a second back tele camera; for example, zoom 15000 is tele
     * on the first kind of device but not on this one.
     */
    private static final int BACK_SECOND_TELE_CAMERA_MAX_ZOOM_VALUE = 20000;

    /**
     * Raw type with autoboxed Integer keys and values, so lookups must pass an int or Integer; a
     * Long key of the same number would find nothing.
     */
    public static final HashMap codeMap = new HashMap();

    // Maps each code to the code it is reported as; part of the entries is added through the helper calls
    static {
        codeMap.put(-1, -1);
        codeMap.put(0, 0);
        codeMap.put(1, 1);
        codeMap.put(2, 2);
        codeMap.put(3, 3);
        codeMap.put(4, 4);
        codeMap.put(5, 5);
        codeMap.put(6, 6);
        // Codes 7 and 8 report as 6, just as 28 reports as 18, 31 as 5, 32 and 33 as 12, and 34 as
        // 35; the other plainly listed codes map to themselves.
        codeMap.put(7, 6);
        codeMap.put(8, 6);
        codeMap.put(9, 9);
        codeMap.put(10, 10);
        codeMap.put(11, 11);
        codeMap.put(12, 12);
        codeMap.put(13, 13);
        // The value returned by the nested helper calls becomes the key of this outer put, with 17
        // as its value; the innermost call receives codeMap and the pair 14, 15.
        codeMap.put(androidx.room.coroutines.b.putAndGiveNextKey(16, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(15, codeMap, androidx.room.coroutines.b.putAndGiveNextKey(14, codeMap, 14, 15), 16), 17), 17);
        codeMap.put(18, 18);
        codeMap.put(androidx.room.coroutines.b.putAndGiveNextKey(26, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(25, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(24, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(23, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(22, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(21, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(20, codeMap, androidx.room.coroutines.b.putAndGiveNextKey(19, codeMap, 19, 20), 21), 22), 23), 24), 25),
                26), 27), 27);
        codeMap.put(28, 18);
        codeMap.put(androidx.room.coroutines.b.putAndGiveNextKey(29, codeMap, 29, 30), 30);
        codeMap.put(31, 5);
        codeMap.put(32, 12);
        codeMap.put(33, 12);
        codeMap.put(34, 35);
        codeMap.put(35, 35);
        // Same nesting as above: the innermost call gets 36 and 37, the later arguments move into
        // the 10000 range, and the outermost put stores 48 under whatever key the chain returns.
        codeMap.put(androidx.room.coroutines.b.putAndGiveNextKey(47, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(46, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(45, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(44, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(43, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(42, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(41, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(40, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(39, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(38, codeMap,
                androidx.room.coroutines.b.putAndGiveNextKey(37, codeMap, androidx.room.coroutines.b.putAndGiveNextKey(36, codeMap, 36, 37), 38), 39), 10000),
                10001), 10002), 10003), 10010), 10011), 10012), 10020), 10021), 48);
    }

    /**
     * Codes without a case, including 0, 2, 3, 15, 17, 21 and any negative number, fall to the
     * default branch, which passes the number with the UNKNOWN( and ) pieces to a helper.
     */
    public static String getTrackingStateName(int state) {
        switch (state) {
            case 1:
                return "NOT_STABLE_SENSOR_AND_BV";
            case 4:
                return "TARGET_FOUND";
            case 5:
                return "TARGET_REACHED";
            case 6:
                return "MOVEMENT_REACHED";
            case 7:
                return "ROTATION_REACHED";
            case 8:
                return "TARGET_LOST";
            case 9:
                return "NO_TARGET_FOUND";
            case 10:
                return "NEED_RESET";
            case 11:
                return "CHECK_STABLE_TO_RESET_KEEP_HOLDING";
            case 12:
                return "CHECK_STABLE_TO_RESET_AUTO_TAKING";
            case 13:
                return "START_PROCESSING_NEXT_FRAME";
            case 14:
                return "NOT_STABLE_AF";
            case 16:
                return "TARGET_REACHED_AF_FOCUSED";
            case 18:
                return "TARGET_TRACKING";
            case 19:
                return "CHECK_STABLE_TO_RESET_NO_SUGGESTION";
            case 20:
                return "IN_PROCESSING";
            case 22:
                return "CHECK_STOP_MOVING_TO_RESET";
            case 23:
                return "CAPTURE_READY";
            default:
                return androidx.compose.animation.b.concatPrefixIntSuffix(state, "UNKNOWN(", ")");
        }
    }

    /**
     * Preview states use their own numbering, separate from getTrackingStateName: 4 is
     * ROTATION_REACHED here but TARGET_FOUND there, and 6 has no name here.
     */
    public static String getPreviewStateName(int state) {
        switch (state) {
            case 0: return "INIT";
            case 1: return "TARGET_FOUND";
            case 2: return "TARGET_REACHED";
            case 3: return "MOVEMENT_REACHED";
            case 4: return "ROTATION_REACHED";
            case 5: return "HIDE";
            case 7: return "TARGET_TRACKING";
            case 8: return "ANALYZING";
            case 9: return "PREVIEW_CAPTURE_READY";

            default: return androidx.compose.animation.b.concatPrefixIntSuffix(state, "UNKNOWN(", ")");
        }
    }

    public static int millisToSeconds(int millis) {
        float sec = millis / 1000f;
        // Values up to one second round up, so 0 gives 0 and anything from 1 to 1000 ms gives 1;
        // no positive duration in that range yields 0.
        if (millis <= 1000) return (int) Math.ceil(sec);
        // Longer values round to nearest with halves going up: 1499 gives 1, 1500 gives 2 and 2500
        // gives 3.
        return Math.round(sec);
    }
    
    public static boolean isZoomTeleRange(int zoom) {
        // The flag picks the threshold on each call, and the comparison is inclusive, so a zoom
        // exactly equal to the limit counts as tele.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
            return zoom >= BACK_SECOND_TELE_CAMERA_MAX_ZOOM_VALUE;
        }
        return zoom >= WIDE_CAMERA_MAX_ZOOM_VALUE;
    }
}
