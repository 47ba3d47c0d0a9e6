/*
 * Builds, once at class load, static lookup tables keyed by integer shooting-mode ids, and serves
 * them through plain getters. For each mode the tables give the back and front camera lists, a
 * recovery-mode back list, an activity-name string and a CommandId; one further table maps a mode
 * name back to its id. Camera lists are SparseArrays whose integer slots hold CameraId values,
 * with slots 1 to 3 filled as wide, tele and second tele by updateBackPhysicalCameraId. Every
 * ConfigHolder feature flag is read only while the tables are built, so later flag changes do not
 * alter them. Callers reach a mode's feature map by passing getCommandId's result to
 * getShootingModeFeature.
 */
package com.sec.android.app.camera.util;

import android.util.SparseArray;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;

import logging.DebugLogger;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

class ShootingModeMap {
    /**
     * Normal back camera lists per mode id. Several ids share one SparseArray instance: 3 and 36,
     * and 4 and 40.
     */
    private static final HashMap<Integer, SparseArray> BACK_CAMERA_ID_LIST_MAP = new HashMap();
    /**
     * Starts as a copy of BACK_CAMERA_ID_LIST_MAP's entries, then replaces some modes with lists
     * that avoid the seamless-zoom choices. Entries that are not replaced point at the same
     * SparseArray instances as the normal map.
     */
    private static final HashMap<Integer, SparseArray> BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE = new HashMap();
    /**
     * Front lists per mode id. Modes absent from initializeFrontCameraIdListMap, such as 5, 13, 28
     * and 29, have no entry here.
     */
    private static final HashMap<Integer, SparseArray> FRONT_CAMERA_ID_LIST_MAP = new HashMap();
    private static final HashMap<Integer, String> ACTIVITY_NAME_MAP = new HashMap();
    private static final HashMap<Integer, CommandId> COMMAND_ID_MAP = new HashMap();
    /**
     * Raw Map values hold whatever ConfigHolder.getMapValue returns for the matching
     * CameraFeature2 key.
     */
    private static final EnumMap<CommandId, Map> SHOOTING_MODE_FEATURE_MAP = new EnumMap(CommandId.class);
    /**
     * Reverse lookup from an upper-case mode name to its integer id. These names differ from the
     * package-style strings in ACTIVITY_NAME_MAP.
     */
    private static final HashMap<String, Integer> SHOOTING_MODE_ID_MAP = new HashMap();

    static {
        // Order matters: initializeBackCameraIdListMapForRecoveryMode copies
        // BACK_CAMERA_ID_LIST_MAP with putAll, so the normal back lists must already be complete
        // when it runs. The other initializers do not depend on one another.
        initializeBackCameraIdListMap();
        initializeBackCameraIdListMapForRecoveryMode();
        initializeFrontCameraIdListMap();
        initializeActivityNameMap();
        initializeCommandIdMap();
        initializeShootingModeFeatureMap();
        initializeShootingModeIdMap();
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private ShootingModeMap() {
    }

    /**
     * Returns null for an id with no entry. Id 35 is registered with an empty string, so it
     * returns "" rather than null.
     */
    public static String getActivityNameMap(int shootingMode) {
        return (String) ACTIVITY_NAME_MAP.get(Integer.valueOf(shootingMode));
    }

    /**
     * Returns the stored SparseArray itself, not a copy, so a caller that edits it changes the
     * list for every mode sharing that instance. An id with no entry yields null in either mode.
     */
    public static SparseArray<CameraId> getBackCameraIdList(int shootingMode, boolean isRecoveryMode) {
        if (isRecoveryMode) {
            return (SparseArray) BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE.get(Integer.valueOf(shootingMode));
        }
        return (SparseArray) BACK_CAMERA_ID_LIST_MAP.get(Integer.valueOf(shootingMode));
    }

    /**
     * Null for ids not registered in initializeCommandIdMap. A non-null result is the key
     * getShootingModeFeature expects.
     */
    public static CommandId getCommandId(int shootingMode) {
        return (CommandId) COMMAND_ID_MAP.get(Integer.valueOf(shootingMode));
    }

    /**
     * Each front list has slot 0 set. Only modes 0 and 1, plus 37 when
     * SUPPORT_SINGLE_TAKE_MULTI_CAMERA is on, can also hold FRONT_WIDE at slot 1.
     */
    public static SparseArray<CameraId> getFrontCameraIdList(int shootingMode) {
        return (SparseArray) FRONT_CAMERA_ID_LIST_MAP.get(Integer.valueOf(shootingMode));
    }

    /**
     * EnumMap.get returns null for a CommandId that was never stored, for example
     * SHOOTING_MODE_MORE.
     */
    public static Map getShootingModeFeature(CommandId commandId) {
        return (Map) SHOOTING_MODE_FEATURE_MAP.get(commandId);
    }

    public static int getShootingModeIdByName(String shootingModeName) {
        // The Integer from the map is unboxed directly, so a name that is not among the keys set
        // in initializeShootingModeIdMap throws NullPointerException instead of returning a
        // default.
        return ((Integer) SHOOTING_MODE_ID_MAP.get(shootingModeName)).intValue();
    }

    private static void initializeActivityNameMap() {
        // Each call passes ACTIVITY_NAME_MAP together with two mode ids, each followed by its name
        // string, so one call covers two modes.
        DebugLogger.putPair(Integer.valueOf(0), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.photo", Integer.valueOf(1), "com.sec.android.app.camera.shootingmode.video");
        DebugLogger.putPair(Integer.valueOf(3), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.pro", Integer.valueOf(4), "com.sec.android.app.camera.shootingmode.prolite");
        DebugLogger.putPair(Integer.valueOf(5), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.panorama", Integer.valueOf(11), "com.sec.android.app.camera.shootingmode.slowmotion");
        DebugLogger.putPair(Integer.valueOf(12), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.calnelia", Integer.valueOf(13), "com.sec.android.app.camera.shootingmode.food");
        DebugLogger.putPair(Integer.valueOf(18), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.night", Integer.valueOf(42), "com.sec.android.app.camera.shootingmode.fun");
        DebugLogger.putPair(Integer.valueOf(28), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.livefocus", Integer.valueOf(41), "com.sec.android.app.camera.shootingmode.livefocuslite");
        DebugLogger.putPair(Integer.valueOf(29), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.superslowmotion", Integer.valueOf(32), "com.sec.android.app.camera.shootingmode.livefocusvideo");
        // Ids 47 and 37 are both given the same elrevio string, by this call and the next one.
        DebugLogger.putPair(Integer.valueOf(33), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.multirecording", Integer.valueOf(47), "com.sec.android.app.camera.shootingmode.elrevio");
        DebugLogger.putPair(Integer.valueOf(37), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.elrevio", Integer.valueOf(36), "com.sec.android.app.camera.shootingmode.provideo");
        DebugLogger.putPair(Integer.valueOf(40), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.prolitevideo", Integer.valueOf(39), "com.sec.android.app.camera.shootingmode.macro");
        DebugLogger.putPair(Integer.valueOf(43), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.braratix", Integer.valueOf(46), "com.sec.android.app.camera.shootingmode.braratixV2");
        DebugLogger.putPair(Integer.valueOf(44), ACTIVITY_NAME_MAP, "com.sec.android.app.camera.shootingmode.qr", Integer.valueOf(45), "com.samsung.android.app.galaxyraw");
        DebugLogger.putPair(Integer.valueOf(48), ACTIVITY_NAME_MAP, "com.samsung.android.visionintelligence", Integer.valueOf(49), "com.sec.android.app.camera.shootingmode.scan");
        // Id 35 gets an empty string through a direct put rather than a putPair call.
        ACTIVITY_NAME_MAP.put(Integer.valueOf(35), "");
    }

    private static void initializeBackCameraIdListMap() {
        CameraId cameraId;
        // Raw SparseArray, because slots 1 and 2 may hold an Integer placeholder rather than a
        // CameraId. Example: with seamless zoom and tele enabled but no wide camera, mode 0
        // becomes {0: BACK_SEAMLESS_ZOOM, 1: -1, 2: BACK_TELE}.
        SparseArray cameraIdList = new SparseArray();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            cameraId = CameraId.BACK_SEAMLESS_ZOOM;
        } else {
            cameraId = CameraId.BACK;
        }
        cameraIdList.put(0, cameraId);
        // Unsupported lenses are stored as -1
        cameraIdList.put(2, ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA) ? CameraId.BACK_TELE : Integer.valueOf(-1));
        cameraIdList.put(1, ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) ? CameraId.BACK_WIDE : Integer.valueOf(-1));
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(0), cameraIdList);
        // Fills ids 3 and 36 with one shared list.
        initializeBackCameraIdListMapForProAndProVideo();
        // One instance serves both 4 and 40, holding BACK alone.
        SparseArray<CameraId> cameraIdListDefault = new SparseArray();
        cameraIdListDefault.put(0, CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(4), cameraIdListDefault);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(40), cameraIdListDefault);
        // A fresh SparseArray is needed here; adding to the previous one would also change modes 4
        // and 40.
        cameraIdListDefault = new SparseArray();
        cameraIdListDefault.put(0, CameraId.BACK);
        cameraIdListDefault.put(1, CameraId.BACK_WIDE);
        // Panorama sets BACK_WIDE at slots 1 and 4 without checking SUPPORT_BACK_WIDE_CAMERA.
        cameraIdListDefault.put(4, CameraId.BACK_WIDE);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(5), cameraIdListDefault);
        initializeBackCameraIdListMapForSlowMotion();
        initializeBackCameraIdListMapForSuperSlowMotion();
        cameraIdListDefault = new SparseArray();
        // With calnelia seamless zoom, BACK_SEAMLESS_ZOOM sits at both 0 and 1. Otherwise index
        // 1 is BACK_WIDE without consulting SUPPORT_BACK_WIDE_CAMERA.
        cameraIdListDefault.put(0, ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.BACK);
        cameraIdListDefault.put(1, ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.BACK_WIDE);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(12), cameraIdListDefault);
        cameraIdListDefault = new SparseArray();
        // Food mode has only slot 0, and its seamless choice follows its own
        // SUPPORT_FOOD_SEAMLESS_ZOOM flag.
        cameraIdListDefault.put(0, ConfigHolder.isEnabled(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(13), cameraIdListDefault);
        initializeBackCameraIdListMapForPortrait();
        cameraIdListDefault = new SparseArray();
        cameraIdListDefault.put(0, CameraId.BACK);
        // Mode 41 uses plain BACK only, whatever the portrait flags read in
        // initializeBackCameraIdListMapForPortrait.
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(41), cameraIdListDefault);
        initializeBackCameraIdListMapForPortraitVideo();
        cameraIdListDefault = new SparseArray();
        // Video mode 1 uses the same choice at slots 0 and 4, then adds the physical lenses. With
        // seamless zoom and wide on but tele off, the list is {0: BACK_SEAMLESS_ZOOM, 1:
        // BACK_WIDE, 4: BACK_SEAMLESS_ZOOM}.
        cameraIdListDefault.put(0, ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.BACK);
        cameraIdListDefault.put(4, ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.BACK);
        updateBackPhysicalCameraId(cameraIdListDefault);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(1), cameraIdListDefault);
        // The night and fun helpers fill the empty SparseArray passed in and return that same
        // instance.
        cameraIdListDefault = initializeBackCameraIdListMapForNightMode(new SparseArray());
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(18), cameraIdListDefault);
        cameraIdListDefault = initializeBackCameraIdListMapForFunMode(new SparseArray());
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(42), cameraIdListDefault);
        cameraIdListDefault = new SparseArray();
        cameraIdListDefault.put(0, ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(33), cameraIdListDefault);
        initializeBackCameraIdListMapForElreVio();
        initializeBackCameraIdListMapForElreVioVideo();
        cameraIdListDefault = new SparseArray();
        cameraIdListDefault.put(0, CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(35), cameraIdListDefault);
        cameraIdListDefault = new SparseArray();
        // Macro holds only slot 2, so get(0) on this list is null. The recovery map instead puts
        // BACK_MACRO at slot 0.
        cameraIdListDefault.put(2, CameraId.BACK_MACRO);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(39), cameraIdListDefault);
        cameraIdListDefault = new SparseArray();
        // Modes 43 and 46 put combined camera ids (BACK_AND_FRONT, CUSTOM_MULTI) at slot 0, as
        // their front lists do with FRONT_AND_BACK and CUSTOM_MULTI.
        cameraIdListDefault.put(0, CameraId.BACK_AND_FRONT);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(43), cameraIdListDefault);
        cameraIdListDefault = new SparseArray();
        cameraIdListDefault.put(0, CameraId.CUSTOM_MULTI);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(46), cameraIdListDefault);
        cameraIdListDefault = new SparseArray();
        cameraIdListDefault.put(0, CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(44), cameraIdListDefault);
        cameraIdListDefault = new SparseArray();
        cameraIdListDefault.put(0, ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(49), cameraIdListDefault);
        cameraIdListDefault = new SparseArray();
        cameraIdListDefault.put(0, CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(45), cameraIdListDefault);
    }

    /**
     * Unlike mode 0, a lens whose flag is off leaves its slot empty instead of storing -1, so get
     * returns null for it.
     */
    private static SparseArray<CameraId> initializeBackCameraIdListMapForFunMode(SparseArray<CameraId> cameraIdListDefault) {
        cameraIdListDefault.put(0, ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.BACK);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            cameraIdListDefault.put(2, CameraId.BACK_TELE);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            cameraIdListDefault.put(1, CameraId.BACK_WIDE);
        }
        return cameraIdListDefault;
    }

    private static SparseArray<CameraId> initializeBackCameraIdListMapForNightMode(SparseArray<CameraId> cameraIdListDefault) {
        // Seamless zoom is used only when both SUPPORT_SEAMLESS_ZOOM and SUPPORT_NIGHT_MODE_ZOOM
        // are on. With seamless on but night zoom off, slot 0 is BACK. Night mode never gets a
        // tele slot.
        cameraIdListDefault.put(0, (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && ConfigHolder.isEnabled(CameraFeature.SUPPORT_NIGHT_MODE_ZOOM)) ? CameraId.BACK_SEAMLESS_ZOOM : CameraId.BACK);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            cameraIdListDefault.put(1, CameraId.BACK_WIDE);
        }
        return cameraIdListDefault;
    }

    private static void initializeBackCameraIdListMapForPortrait() {
        SparseArray<CameraId> cameraIdList = new SparseArray();
        // In the seamless branch, slots 3 and 4 are never set. Only the tele slot 2 below can
        // still be added.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            cameraIdList.put(0, CameraId.BACK_SEAMLESS_ZOOM);
        } else {
            CameraId cameraId;
            // Slot 0 falls back to BACK_TELE_DUAL_PORTRAIT. If SUPPORT_BACK_PORTRAIT_TELE_DUAL is
            // also on, slot 2 holds that same id.
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_NORMAL_DUAL)) {
                cameraId = CameraId.BACK_NORMAL_DUAL_PORTRAIT;
            } else {
                cameraId = CameraId.BACK_TELE_DUAL_PORTRAIT;
            }
            cameraIdList.put(0, cameraId);
            // Slots 3 and 4 depend on SUPPORT_BOKEH_LENS_TYPE_CHANGE. With that flag and crop zoom
            // x2 on, and normal dual enabled, the list starts {0: BACK_NORMAL_DUAL_PORTRAIT, 4:
            // BACK_NORMAL_DUAL_PORTRAIT}.
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                    cameraIdList.put(4, CameraId.BACK_NORMAL_DUAL_PORTRAIT);
                }
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL)) {
                    cameraIdList.put(3, CameraId.BACK_SECOND_TELE_DUAL_PORTRAIT);
                }
            }
        }
        // Runs after both branches, so slot 2 is decided by this flag alone.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL)) {
            cameraIdList.put(2, CameraId.BACK_TELE_DUAL_PORTRAIT);
        }
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(28), cameraIdList);
    }

    private static void initializeBackCameraIdListMapForPortraitVideo() {
        SparseArray<CameraId> cameraIdList = new SparseArray();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_NORMAL_DUAL)) {
            cameraIdList.put(0, CameraId.BACK_NORMAL_DUAL_PORTRAIT);
        } else {
            cameraIdList.put(0, CameraId.BACK);
        }
        // Without SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE the list holds slot 0 only. With it, slot 2
        // is always filled, as a tele dual or plain BACK_TELE.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_TELE_DUAL)) {
                cameraIdList.put(2, CameraId.BACK_TELE_DUAL_PORTRAIT);
            } else {
                cameraIdList.put(2, CameraId.BACK_TELE);
            }
        }
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(32), cameraIdList);
    }

    private static void initializeBackCameraIdListMapForProAndProVideo() {
        SparseArray<CameraId> cameraIdList = new SparseArray();
        // Pro modes gate each lens on its own *_PRO flag rather than on the general lens-support
        // flags.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            cameraIdList.put(1, CameraId.BACK_WIDE);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
            cameraIdList.put(2, CameraId.BACK_TELE);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
            cameraIdList.put(3, CameraId.BACK_SECOND_TELE);
        }
        // Slot 0 is set last, which does not matter because SparseArray orders its entries by key,
        // not by insertion.
        cameraIdList.put(0, CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(3), cameraIdList);
        // Ids 3 and 36 receive the same instance.
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(36), cameraIdList);
    }

    private static void initializeBackCameraIdListMapForRecoveryMode() {
        // putAll copies only the map entries, so any mode not overridden below shares its
        // SparseArray with the normal map.
        BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE.putAll(BACK_CAMERA_ID_LIST_MAP);
        SparseArray<CameraId> cameraIdList = new SparseArray();
        cameraIdList.put(0, CameraId.BACK);
        // Modes 0 and 1 share this one list: BACK at slot 0 plus whatever physical lenses the
        // flags enable, with no seamless zoom.
        updateBackPhysicalCameraId(cameraIdList);
        BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE.put(Integer.valueOf(0), cameraIdList);
        BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE.put(Integer.valueOf(1), cameraIdList);
        cameraIdList = new SparseArray();
        cameraIdList.put(0, CameraId.BACK);
        cameraIdList.put(1, CameraId.BACK_WIDE);
        // Recovery mode 12 always pairs BACK with BACK_WIDE, dropping the seamless choice made in
        // the normal map.
        BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE.put(Integer.valueOf(12), cameraIdList);
        cameraIdList = new SparseArray();
        cameraIdList.put(0, CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE.put(Integer.valueOf(13), cameraIdList);
        cameraIdList = new SparseArray();
        cameraIdList.put(0, CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE.put(Integer.valueOf(18), cameraIdList);
        cameraIdList = new SparseArray();
        cameraIdList.put(0, CameraId.BACK);
        BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE.put(Integer.valueOf(33), cameraIdList);
        cameraIdList = new SparseArray();
        // Macro gets its lens at slot 0 here, where the normal map uses slot 2.
        cameraIdList.put(0, CameraId.BACK_MACRO);
        BACK_CAMERA_ID_LIST_MAP_FOR_RECOVERY_MODE.put(Integer.valueOf(39), cameraIdList);
    }

    /**
     * With multi camera, indices 0 and 4 both hold BACK, the physical lenses fill 1 to 3, and
     * second tele is also placed at 5. Without multi camera the list holds BACK alone.
     * initializeBackCameraIdListMapForElreVioVideo repeats this layout for mode 37 in a
     * separate instance.
     */
    private static void initializeBackCameraIdListMapForElreVio() {
        SparseArray<CameraId> cameraIdList = new SparseArray();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            cameraIdList.put(0, CameraId.BACK);
            cameraIdList.put(4, CameraId.BACK);
            updateBackPhysicalCameraId(cameraIdList);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
                cameraIdList.put(5, CameraId.BACK_SECOND_TELE);
            }
        } else {
            cameraIdList.put(0, CameraId.BACK);
        }
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(47), cameraIdList);
    }

    private static void initializeBackCameraIdListMapForElreVioVideo() {
        SparseArray<CameraId> cameraIdList = new SparseArray();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            cameraIdList.put(0, CameraId.BACK);
            cameraIdList.put(4, CameraId.BACK);
            updateBackPhysicalCameraId(cameraIdList);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
                cameraIdList.put(5, CameraId.BACK_SECOND_TELE);
            }
        } else {
            cameraIdList.put(0, CameraId.BACK);
        }
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(37), cameraIdList);
    }

    private static void initializeBackCameraIdListMapForSlowMotion() {
        SparseArray<CameraId> cameraIdList = new SparseArray();
        cameraIdList.put(0, CameraId.BACK);
        // Same lens layout that updateBackPhysicalCameraId produces, with BACK at slot 0.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            cameraIdList.put(1, CameraId.BACK_WIDE);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            cameraIdList.put(2, CameraId.BACK_TELE);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
            cameraIdList.put(3, CameraId.BACK_SECOND_TELE);
        }
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(11), cameraIdList);
    }

    private static void initializeBackCameraIdListMapForSuperSlowMotion() {
        SparseArray<CameraId> cameraIdList = new SparseArray();
        cameraIdList.put(0, CameraId.BACK);
        // Wide is gated by SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION, not by SUPPORT_BACK_WIDE_CAMERA,
        // so super slow motion can lack slot 1 on a device that has a wide lens.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION)) {
            cameraIdList.put(1, CameraId.BACK_WIDE);
        }
        BACK_CAMERA_ID_LIST_MAP.put(Integer.valueOf(29), cameraIdList);
    }

    private static void initializeCommandIdMap() {
        // Uses the same integer ids as the camera and activity tables. Each CommandId stored here
        // is the EnumMap key read by getShootingModeFeature.
        COMMAND_ID_MAP.put(Integer.valueOf(0), CommandId.SHOOTING_MODE_PHOTO);
        COMMAND_ID_MAP.put(Integer.valueOf(1), CommandId.SHOOTING_MODE_VIDEO);
        COMMAND_ID_MAP.put(Integer.valueOf(3), CommandId.SHOOTING_MODE_PRO);
        COMMAND_ID_MAP.put(Integer.valueOf(4), CommandId.SHOOTING_MODE_PRO_LITE);
        COMMAND_ID_MAP.put(Integer.valueOf(5), CommandId.SHOOTING_MODE_PANORAMA);
        COMMAND_ID_MAP.put(Integer.valueOf(11), CommandId.SHOOTING_MODE_SLOW_MOTION);
        COMMAND_ID_MAP.put(Integer.valueOf(12), CommandId.SHOOTING_MODE_HYPER_LAPSE);
        COMMAND_ID_MAP.put(Integer.valueOf(13), CommandId.SHOOTING_MODE_FOOD);
        COMMAND_ID_MAP.put(Integer.valueOf(18), CommandId.SHOOTING_MODE_NIGHT);
        COMMAND_ID_MAP.put(Integer.valueOf(42), CommandId.SHOOTING_MODE_FUN);
        COMMAND_ID_MAP.put(Integer.valueOf(28), CommandId.SHOOTING_MODE_PORTRAIT);
        COMMAND_ID_MAP.put(Integer.valueOf(41), CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT);
        COMMAND_ID_MAP.put(Integer.valueOf(29), CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION);
        COMMAND_ID_MAP.put(Integer.valueOf(32), CommandId.SHOOTING_MODE_PORTRAIT_VIDEO);
        COMMAND_ID_MAP.put(Integer.valueOf(33), CommandId.SHOOTING_MODE_MULTI_RECORDING);
        COMMAND_ID_MAP.put(Integer.valueOf(47), CommandId.SHOOTING_MODE_SINGLE_TAKE);
        COMMAND_ID_MAP.put(Integer.valueOf(37), CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO);
        COMMAND_ID_MAP.put(Integer.valueOf(36), CommandId.SHOOTING_MODE_PRO_VIDEO);
        COMMAND_ID_MAP.put(Integer.valueOf(40), CommandId.SHOOTING_MODE_PRO_LITE_VIDEO);
        COMMAND_ID_MAP.put(Integer.valueOf(39), CommandId.SHOOTING_MODE_MACRO);
        COMMAND_ID_MAP.put(Integer.valueOf(44), CommandId.SHOOTING_MODE_QR);
        COMMAND_ID_MAP.put(Integer.valueOf(45), CommandId.SHOOTING_MODE_EXPERT_RAW);
        // Id 35 maps to SHOOTING_MODE_MORE, which initializeShootingModeFeatureMap never stores,
        // so its feature lookup yields null.
        COMMAND_ID_MAP.put(Integer.valueOf(35), CommandId.SHOOTING_MODE_MORE);
        COMMAND_ID_MAP.put(Integer.valueOf(43), CommandId.SHOOTING_MODE_DUAL_RECORDING);
        COMMAND_ID_MAP.put(Integer.valueOf(46), CommandId.SHOOTING_MODE_DUAL_RECORDING_V2);
        COMMAND_ID_MAP.put(Integer.valueOf(48), CommandId.SHOOTING_MODE_WELNETIX_VISION);
        COMMAND_ID_MAP.put(Integer.valueOf(49), CommandId.SHOOTING_MODE_SCAN);
    }

    private static void initializeFrontCameraIdListMap() {
        // Temporary map of base front ids per mode. The loop below wraps each one in its own
        // SparseArray.
        Map<Integer, CameraId> frontCameraIdMap = new HashMap<>();
        frontCameraIdMap.put(Integer.valueOf(0), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(11), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(12), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(18), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(42), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(41), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(1), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(32), CameraId.FRONT);
        // Multi recording starts from a combined front-and-back seamless id instead of FRONT.
        frontCameraIdMap.put(Integer.valueOf(33), CameraId.FRONT_AND_BACK_SEAMLESS);
        // When dynamic FOV is off, both single-take modes use the cropped front id. Example: flag
        // off gives 47 -> {0: FRONT_CROP_FOV}.
        if (ConfigHolder.isEnabled(CameraFeature.SINGLE_TAKE_FRONT_CAMERA_DYNAMIC_FOV)) {
            frontCameraIdMap.put(Integer.valueOf(47), CameraId.FRONT);
            frontCameraIdMap.put(Integer.valueOf(37), CameraId.FRONT);
        } else {
            frontCameraIdMap.put(Integer.valueOf(47), CameraId.FRONT_CROP_FOV);
            frontCameraIdMap.put(Integer.valueOf(37), CameraId.FRONT_CROP_FOV);
        }
        frontCameraIdMap.put(Integer.valueOf(3), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(36), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(35), CameraId.FRONT);
        frontCameraIdMap.put(Integer.valueOf(43), CameraId.FRONT_AND_BACK);
        frontCameraIdMap.put(Integer.valueOf(46), CameraId.CUSTOM_MULTI);
        // HashMap iteration order is unspecified, but every entry writes a different key, so the
        // order does not affect the result.
        for (Map.Entry<Integer, CameraId> entry : frontCameraIdMap.entrySet()) {
            SparseArray<CameraId> cameraIdList = new SparseArray();
            cameraIdList.put(0, entry.getValue());
            // Example: with front wide on and single-take multi camera off, mode 0 gives {0:
            // FRONT, 1: FRONT_WIDE}, while mode 37 keeps slot 0 only.
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
                int shootingMode = ((Integer) entry.getKey()).intValue();
                if (shootingMode == 0 || shootingMode == 1
                        || (shootingMode == 37 && ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA))) {
                    cameraIdList.put(1, CameraId.FRONT_WIDE);
                }
            }
            FRONT_CAMERA_ID_LIST_MAP.put((Integer) entry.getKey(), cameraIdList);
        }
    }

    private static void initializeShootingModeFeatureMap() {
        // Each CommandId is paired with the CameraFeature2 constant of the same name. Whatever
        // getMapValue returns is stored, including null.
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_PHOTO, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PHOTO));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_VIDEO, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_VIDEO));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_PRO, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PRO));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_PRO_LITE, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PRO_LITE));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_PANORAMA, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PANORAMA));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_SLOW_MOTION, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SLOW_MOTION));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_HYPER_LAPSE, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_FOOD, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_FOOD));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_NIGHT, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_NIGHT));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_FUN, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_FUN));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_PORTRAIT, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PORTRAIT));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_MULTI_RECORDING, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_SINGLE_TAKE, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_PRO_VIDEO, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PRO_VIDEO));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PRO_LITE_VIDEO));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_MACRO, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_MACRO));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_DUAL_RECORDING, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_QR, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_QR));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_EXPERT_RAW, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_EXPERT_RAW));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_WELNETIX_VISION, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_WELNETIX_VISION));
        SHOOTING_MODE_FEATURE_MAP.put(CommandId.SHOOTING_MODE_SCAN, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SCAN));
    }

    private static void initializeShootingModeIdMap() {
        // Keys are case-sensitive upper-case names. The id values match those used by the other
        // tables, for example LIVE_FOCUS -> 28, which COMMAND_ID_MAP ties to
        // SHOOTING_MODE_PORTRAIT.
        SHOOTING_MODE_ID_MAP.put("PHOTO", Integer.valueOf(0));
        SHOOTING_MODE_ID_MAP.put("VIDEO", Integer.valueOf(1));
        SHOOTING_MODE_ID_MAP.put("PRO", Integer.valueOf(3));
        SHOOTING_MODE_ID_MAP.put("PRO_LITE", Integer.valueOf(4));
        SHOOTING_MODE_ID_MAP.put("PANORAMA", Integer.valueOf(5));
        SHOOTING_MODE_ID_MAP.put("SLOW_MOTION", Integer.valueOf(11));
        SHOOTING_MODE_ID_MAP.put("HYPER_LAPSE", Integer.valueOf(12));
        SHOOTING_MODE_ID_MAP.put("FOOD", Integer.valueOf(13));
        SHOOTING_MODE_ID_MAP.put("NIGHT", Integer.valueOf(18));
        SHOOTING_MODE_ID_MAP.put("FUN", Integer.valueOf(42));
        SHOOTING_MODE_ID_MAP.put("LIVE_FOCUS", Integer.valueOf(28));
        SHOOTING_MODE_ID_MAP.put("LIVE_FOCUS_LITE", Integer.valueOf(41));
        SHOOTING_MODE_ID_MAP.put("SUPER_SLOW_MOTION", Integer.valueOf(29));
        SHOOTING_MODE_ID_MAP.put("LIVE_FOCUS_VIDEO", Integer.valueOf(32));
        SHOOTING_MODE_ID_MAP.put("MULTI_RECORDING", Integer.valueOf(33));
        SHOOTING_MODE_ID_MAP.put("SINGLE_TAKE", Integer.valueOf(47));
        SHOOTING_MODE_ID_MAP.put("SINGLE_TAKE_VIDEO", Integer.valueOf(37));
        SHOOTING_MODE_ID_MAP.put("PRO_VIDEO", Integer.valueOf(36));
        SHOOTING_MODE_ID_MAP.put("PRO_LITE_VIDEO", Integer.valueOf(40));
        SHOOTING_MODE_ID_MAP.put("MACRO", Integer.valueOf(39));
        SHOOTING_MODE_ID_MAP.put("DUAL_RECORDING", Integer.valueOf(43));
        SHOOTING_MODE_ID_MAP.put("DUAL_RECORDING_V2", Integer.valueOf(46));
        SHOOTING_MODE_ID_MAP.put("QR", Integer.valueOf(44));
        SHOOTING_MODE_ID_MAP.put("EXPERT_RAW", Integer.valueOf(45));
        SHOOTING_MODE_ID_MAP.put("WELNETIX_VISION", Integer.valueOf(48));
    }

    /**
     * Overwrites slots 1 to 3 only for the lenses whose flags are on and leaves other slots as
     * they are, so callers set slot 0 (and 4) themselves. With wide and second tele on but tele
     * off, the result gains 1: BACK_WIDE and 3: BACK_SECOND_TELE.
     */
    private static void updateBackPhysicalCameraId(SparseArray<CameraId> cameraIdList) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            cameraIdList.put(1, CameraId.BACK_WIDE);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            cameraIdList.put(2, CameraId.BACK_TELE);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
            cameraIdList.put(3, CameraId.BACK_SECOND_TELE);
        }
    }
}
