/*
 * Converts camera event codes into scene indexes, composition-guide states and display decisions.
 * A fixed table, filled once in the static block, maps each scene index to an event code; the two
 * converters read it in opposite directions. Scene icons are also gated by the current hour, and
 * zoom values are tested against a threshold that depends on a camera feature.
 */
package com.sec.android.app.camera.util;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class IntelligentUtil {
    public static final int COMPOSITION_GUIDE_STATUS_INIT = 0x0;
    public static final int COMPOSITION_GUIDE_STATUS_TARGET_FOUND = 0x1;
    public static final int COMPOSITION_GUIDE_STATUS_TARGET_REACHED = 0x2;
    public static final int COMPOSITION_GUIDE_STATUS_MOVEMENT_REACHED = 0x3;
    public static final int COMPOSITION_GUIDE_STATUS_ROTATION_REACHED = 0x4;
    public static final int COMPOSITION_GUIDE_STATUS_HIDE = 0x5;
    public static final int COMPOSITION_GUIDE_STATUS_TARGET_TRACKING = 0x7;
    public static final int COMPOSITION_GUIDE_STATUS_ANALYZING = 0x8;

    /**
     * Filled only by the static block at class load and never changed after that; several keys
     * share a value.
     */
    private static final HashMap<Integer, Integer> mSceneIndexMap = new HashMap<>();

    private IntelligentUtil() {

    }

    /**
     * Reads the hour, 0 to 23, in the default time zone. Event 10 is hidden at 0–3, 9–16 and
     * 22–23; event 12 at 0–3 and 22–23; event 14 at 9–17. For example event 10 at 16:59 gives
     * false and at 17:00 gives true. Every other event gives true.
     */
    public static boolean checkSceneDetectIconDisplayByTime(int event) {
        String currentHour = getCurrentHour();
        int hour = Integer.parseInt(currentHour);

        if (event == 10) {
            if (hour >= 0 && hour <= 3 || hour >= 22 && hour <= 24 || hour >= 9 && hour <= 16) {
                return false;
            }
        } else if (event == 12) {
            if (hour >= 0 && hour <= 3 || hour >= 22 && hour <= 24) {
                return false;
            }
        } else if (event == 14) {
            if (hour >= 9 && hour < 18) {
                return false;
            }
        }
        return true;
    }

    private static String getCurrentHour() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH", Locale.US);
        Date date = new Date(System.currentTimeMillis());
        return dateFormat.format(date);
    }

    /**
     * Returns the argument itself when it appears among the table's values, otherwise 0. For
     * example 6 gives 6, but 7 gives 0, because 7 is only a key.
     */
    public static int convertToSceneIndex(int event) {
        for (Integer sceneIndex : mSceneIndexMap.values()) {
            if (sceneIndex == event) {
                return sceneIndex;
            }
        }
        return 0;
    }

    /**
     * Looks up by key: 7 gives 6, 10000 gives 40, and a key not in the table gives 0.
     */
    public static int convertToDetectedSceneEvent(int sceneIndex) {
        Integer event = mSceneIndexMap.get(sceneIndex);
        if (event == null) {
            return 0;
        }
        return event;
    }

    /**
     * Codes not listed, including 0, 2, 3 and 12, fall through to COMPOSITION_GUIDE_STATUS_INIT.
     */
    public static int convertToCompositionGuideStatus(int event) {
        switch (event) {
            case 4:
                return COMPOSITION_GUIDE_STATUS_TARGET_FOUND;
            case 5:
            case 16:
                return COMPOSITION_GUIDE_STATUS_TARGET_REACHED;
            case 6:
                return COMPOSITION_GUIDE_STATUS_MOVEMENT_REACHED;
            case 7:
                return COMPOSITION_GUIDE_STATUS_ROTATION_REACHED;
            case 8:
            case 9:
            case 10:
            case 11:
            case 19:
                return COMPOSITION_GUIDE_STATUS_HIDE;
            case 18:
                return COMPOSITION_GUIDE_STATUS_TARGET_TRACKING;
            case 1:
            case 13:
            case 14:
            case 20:
            case 22:
                return COMPOSITION_GUIDE_STATUS_ANALYZING;
        }
        return COMPOSITION_GUIDE_STATUS_INIT;
    }

    public static boolean isHighMagnificationZoom(int zoom) {
        // The threshold is inclusive and doubles, from 10000 to 20000, when the second tele camera
        // feature is enabled.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
            return zoom >= 20000;
        } else {
            return zoom >= 10000;
        }
    }

    static {
        // Java runs static initializers in textual order, so the map created by the field above
        // exists before this block runs. Keys 7 and 8 go to 6, 28 to 18, 31 to 5, 32 and 33 to 12,
        // and 34 to 35. Keys from 10000 are packed into 40 to 48.
        mSceneIndexMap.put(-1, -1);
        mSceneIndexMap.put(0, 0);
        mSceneIndexMap.put(1, 1);
        mSceneIndexMap.put(2, 2);
        mSceneIndexMap.put(3, 3);
        mSceneIndexMap.put(4, 4);
        mSceneIndexMap.put(5, 5);
        mSceneIndexMap.put(6, 6);
        mSceneIndexMap.put(7, 6);
        mSceneIndexMap.put(8, 6);
        mSceneIndexMap.put(9, 9);
        mSceneIndexMap.put(10, 10);
        mSceneIndexMap.put(11, 11);
        mSceneIndexMap.put(12, 12);
        mSceneIndexMap.put(13, 13);
        mSceneIndexMap.put(14, 14);
        mSceneIndexMap.put(15, 15);
        mSceneIndexMap.put(16, 16);
        mSceneIndexMap.put(17, 17);
        mSceneIndexMap.put(18, 18);
        mSceneIndexMap.put(19, 19);
        mSceneIndexMap.put(20, 20);
        mSceneIndexMap.put(21, 21);
        mSceneIndexMap.put(22, 22);
        mSceneIndexMap.put(23, 23);
        mSceneIndexMap.put(24, 24);
        mSceneIndexMap.put(25, 25);
        mSceneIndexMap.put(26, 26);
        mSceneIndexMap.put(27, 27);
        mSceneIndexMap.put(28, 18);
        mSceneIndexMap.put(29, 29);
        mSceneIndexMap.put(30, 30);
        mSceneIndexMap.put(31, 5);
        mSceneIndexMap.put(32, 12);
        mSceneIndexMap.put(33, 12);
        mSceneIndexMap.put(34, 35);
        mSceneIndexMap.put(35, 35);
        mSceneIndexMap.put(36, 36);
        mSceneIndexMap.put(37, 37);
        mSceneIndexMap.put(38, 38);
        mSceneIndexMap.put(39, 39);
        mSceneIndexMap.put(10000, 40);
        mSceneIndexMap.put(10001, 41);
        mSceneIndexMap.put(10002, 42);
        mSceneIndexMap.put(10003, 43);
        mSceneIndexMap.put(10010, 44);
        mSceneIndexMap.put(10011, 45);
        mSceneIndexMap.put(10012, 46);
        mSceneIndexMap.put(10020, 47);
        mSceneIndexMap.put(10021, 48);
    }
}
