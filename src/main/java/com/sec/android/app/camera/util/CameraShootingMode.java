/*
 * Keeps a lock-guarded registry that maps each shooting-mode CommandId to a ShortcutInfo holding
 * an optional back and front ShootingModeInfo, and manages the saved mode order lists. The
 * registry is filled when the class loads, from mode ids read out of ShootingModeMap feature maps
 * or from fixed ids. Lookups scan it to translate between command ids, numeric mode ids, display
 * names, activity names and camera ids. The rest builds, merges and saves comma-separated order
 * strings whose entries have seven colon-separated columns, kept under two SharedPreferences keys,
 * one for the main list and one for the more list. Reading either list migrates old names, adds
 * newly enabled defaults, drops entries no longer among the defaults, and writes the result back.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.os.UserHandle;
import android.util.Log;
import android.util.Range;
import android.util.SparseArray;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Modes are addressed in three ways here: the CommandId key of a registry entry, the numeric mode
 * id of each facing, and the CommandId that ShootingModeMap derives from that numeric id. Most
 * scans below compare against the derived id, not the key.
 */
public class CameraShootingMode {
    // Column indices of a single entry in a shooting mode order string
    public static final int COMMAND_ID = 0;
    /**
     * Remaining columns: SUPPORT_FRONT 1, SUPPORT_BACK 2, MORE_MODE 4, ORDER 5, INFO_ORDER 6, in
     * the layout written by strAppend.
     */
    public static final int ENABLE = 3;
    private static final String TAG = "CameraShootingMode";
    /**
     * Single lock for mShortcutInfoMap. It is exposed through getShootingModeMapLock so that
     * ShortcutInfo's getters synchronize on the same object.
     */
    private static final Object mShootingModeMapLock = new Object();
    /**
     * EnumMap iterates in CommandId declaration order, not put order, so every first-match scan
     * below settles ties by that order. For example, the two entries named "Pro" are met in the
     * order their keys are declared.
     */
    private static final EnumMap<CommandId, ShortcutInfo> mShortcutInfoMap = new EnumMap<>(CommandId.class);
    public static final int MORE_MODE = 4;
    public static final int ORDER = 5;
    public static final int INFO_ORDER = 6;
    public static final int SUPPORT_FRONT = 1;
    public static final int SUPPORT_BACK = 2;
    /**
     * Returned by getShootingModeId and getPairMode when no mode exists. Because it is below 0 it
     * also fails the 0..49 range test in getShootingModeInfo, so a missing facing ends up as a
     * null info.
     */
    public static final int PAIR_MODE_NOT_FOUND = -1;

    static {
        // Runs on first use of the class, so ShootingModeMap feature maps must be readable by
        // then. resetShortcutInfo repeats this step later.
        initializeShortcutInfoMap();
    }

    /**
     * Registry entry for one mode: a display name plus optional back and front infos. A null info
     * means that facing is not offered.
     */
    public static class ShortcutInfo {
        private final CommandId mCommandId;
        private final ShootingModeInfo mFrontInfo;
        private final ShootingModeInfo mBackInfo;
        private final String mModeName;

        public ShortcutInfo(CommandId commandId, String name, int number) {
            this(commandId, name);
        }

        public ShortcutInfo(CommandId commandId, int shootingModeIdOfBack, int shootingModeIdOfFront, String name, int number) {
            this(commandId, shootingModeIdOfBack, shootingModeIdOfFront, name);
        }

        /**
         * Reads the mode ids from the "back" and "front" values of the command's feature map, with
         * facing 0 for back and 1 for front. A missing or empty value gives PAIR_MODE_NOT_FOUND,
         * which becomes a null info for that facing.
         */
        private ShortcutInfo(CommandId commandId, String name) {
            this.mCommandId = commandId;
            Map<String, Object> shootingModeFeature = ShootingModeMap.getShootingModeFeature(commandId);
            int backShootingModeId = CameraShootingMode.getShootingModeIdByFacing(0, shootingModeFeature);
            this.mBackInfo = getShootingModeInfo(backShootingModeId, 0);
            int frontShootingModeId = CameraShootingMode.getShootingModeIdByFacing(1, shootingModeFeature);
            this.mFrontInfo = getShootingModeInfo(frontShootingModeId, 1);
            this.mModeName = name;
        }

        /**
         * Takes the numeric ids directly instead of reading a feature map.
         * initializeShortcutInfoMap uses this for entries whose ids it fixes itself.
         */
        private ShortcutInfo(CommandId commandId, int shootingModeIdOfBack, int shootingModeIdOfFront, String name) {
            this.mCommandId = commandId;
            this.mBackInfo = getShootingModeInfo(shootingModeIdOfBack, 0);
            this.mFrontInfo = getShootingModeInfo(shootingModeIdOfFront, 1);
            this.mModeName = name;
        }

        /**
         * Range is inclusive at both ends, so ids 0 through 49 produce an info and anything else,
         * including -1, gives null. Example: 49 yields an info, 50 yields null.
         */
        private static ShootingModeInfo getShootingModeInfo(int shootingModeId, int facing) {
            Range<Integer> range = new Range<>(0, 49);
            if (!range.contains(Integer.valueOf(shootingModeId))) {
                return null;
            }
            return new ShootingModeInfo(facing, shootingModeId);
        }

        /**
         * Re-reads the feature map on every call instead of caching. A missing "big-info" key
         * means false. Any other value is parsed from its string form, so only text equal to
         * "true", ignoring case, counts.
         */
        public boolean isBigInformationSupported() {
            Map<String, Object> mapShooting = ShootingModeMap.getShootingModeFeature(this.mCommandId);
            if (mapShooting.get("big-info") == null) {
                return false;
            }
            boolean isBig = Boolean.parseBoolean(mapShooting.get("big-info").toString());
            return isBig;
        }

        /**
         * Returns the "info" feature value as an Integer. The result is null when the key is
         * absent or its text is not an integer: "3" gives 3, while "3a" gives null.
         */
        public Integer getInformationOrder() {
            Map<String, Object> mapShooting = ShootingModeMap.getShootingModeFeature(this.mCommandId);
            if (mapShooting.get("info") == null) {
                return null;
            }
            try {
                int resId = Integer.parseInt(mapShooting.get("info").toString());
                return Integer.valueOf(resId);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /**
         * Support means only that the constructor produced a front info. The read is made under
         * the shared registry lock.
         */
        public boolean isFrontFacingSupported() {
            boolean frontSupported;
            synchronized (CameraShootingMode.getShootingModeMapLock()) {
                frontSupported = this.mFrontInfo != null;
            }
            return frontSupported;
        }

        public boolean isBackFacingSupported() {
            boolean backSupported;
            synchronized (CameraShootingMode.getShootingModeMapLock()) {
                backSupported = this.mBackInfo != null;
            }
            return backSupported;
        }

        public CommandId getCommandId() {
            CommandId commandId;
            synchronized (CameraShootingMode.getShootingModeMapLock()) {
                commandId = this.mCommandId;
            }
            return commandId;
        }

        /**
         * These static accessors read the final fields without taking the lock. The registry scans
         * below call them while already holding it.
         */
        public static ShootingModeInfo getFrontInfo(ShortcutInfo shortcutInfo) {
            return shortcutInfo.mFrontInfo;
        }

        public static ShootingModeInfo getBackInfo(ShortcutInfo shortcutInfo) {
            return shortcutInfo.mBackInfo;
        }

        public static String getModeName(ShortcutInfo shortcutInfo) {
            return shortcutInfo.mModeName;
        }

        public static CommandId getCommandIdOf(ShortcutInfo shortcutInfo) {
            return shortcutInfo.mCommandId;
        }

        /**
         * MORE and SCAN are built from fixed ids in initializeShortcutInfoMap, so their feature
         * maps are not read here and the feature text is left empty.
         */
        private String getShootingModeFeatureString() {
            if (this.mCommandId == CommandId.SHOOTING_MODE_MORE || this.mCommandId == CommandId.SHOOTING_MODE_SCAN) {
                return "";
            }
            Map<String, Object> mapShooting = ShootingModeMap.getShootingModeFeature(this.mCommandId);
            return mapShooting.toString();
        }

        /**
         * Used in the exception messages that dump the whole registry. Each call reads the feature
         * map again through getShootingModeFeatureString.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("CommandId = ").append(this.mCommandId).append(", ");
            sb.append("Back Info = {").append(this.mBackInfo).append("}, ");
            sb.append("Front Info = {").append(this.mFrontInfo).append("}, ");
            sb.append("Shooting Mode Name = ").append(this.mModeName).append(", ");
            sb.append("Feature = ").append(getShootingModeFeatureString());
            return sb.toString();
        }
    }

    /**
     * One facing of a mode. Facing 0 is back, and the camera id lookups treat any other value as
     * front.
     */
    public static class ShootingModeInfo {
        private final int mFacing;
        private final int mShootingModeId;

        public ShootingModeInfo(int facing, int shootingModeId) {
            this.mFacing = facing;
            this.mShootingModeId = shootingModeId;
        }

        /**
         * Looked up from the numeric mode id through ShootingModeMap, independently of the key of
         * the ShortcutInfo that holds this info.
         */
        public CommandId getCommandId() {
            return ShootingModeMap.getCommandId(this.mShootingModeId);
        }

        public static int getShootingModeIdOf(ShootingModeInfo shootingModeInfo) {
            return shootingModeInfo.mShootingModeId;
        }

        /**
         * Picks the back or front list and indexes it by lens type. SparseArray.get with a null
         * default returns null when that lens type has no entry. The external-camera flag affects
         * only the back list.
         */
        public CameraId getCameraId(int lensType, boolean useExternalCamera) {
            CameraId cameraId;
            if (this.mFacing == 0) {
                SparseArray<CameraId> backCameraIdList = ShootingModeMap.getBackCameraIdList(this.mShootingModeId, useExternalCamera);
                cameraId = backCameraIdList.get(lensType, null);
            } else {
                SparseArray<CameraId> frontCameraIdList = ShootingModeMap.getFrontCameraIdList(this.mShootingModeId);
                cameraId = frontCameraIdList.get(lensType, null);
            }
            return cameraId;
        }

        /**
         * Same list choice as getCameraId. useExternalCamera is not passed on for the front list.
         */
        public SparseArray<CameraId> getCameraIdList(boolean useExternalCamera) {
            return this.mFacing == 0 ? ShootingModeMap.getBackCameraIdList(this.mShootingModeId, useExternalCamera) : ShootingModeMap.getFrontCameraIdList(this.mShootingModeId);
        }

        /**
         * Activity names are looked up per numeric mode id. getShootingModeCommandIdByActivityName
         * compares against this value.
         */
        public String getActivityName() {
            return ShootingModeMap.getActivityNameMap(this.mShootingModeId);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("facing = ").append(this.mFacing).append(", ");
            sb.append("shooting mode ID = ").append(this.mShootingModeId);
            return sb.toString();
        }
    }

    /**
     * Only static members are used, so no instance is ever made.
     */
    private CameraShootingMode() {
    }

    /**
     * Empties the registry and rebuilds every entry, which re-reads the ShootingModeMap features.
     * initializeShortcutInfoMap takes the lock again on its own.
     */
    public static void resetShortcutInfo() {
        synchronized (mShootingModeMapLock) {
            mShortcutInfoMap.clear();
        }
        initializeShortcutInfoMap();
    }

    /**
     * Entries built from a display name get their back and front ids from feature maps. QR, MORE
     * and SCAN use fixed ids for both facings. EnumMap.put replaces any existing entry for the
     * same key.
     */
    private static void initializeShortcutInfoMap() {
        synchronized (mShootingModeMapLock) {
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_PHOTO, new ShortcutInfo(CommandId.SHOOTING_MODE_PHOTO, "Photo", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_PRO, new ShortcutInfo(CommandId.SHOOTING_MODE_PRO, "Pro", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_PANORAMA, new ShortcutInfo(CommandId.SHOOTING_MODE_PANORAMA, "Panorama", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_SLOW_MOTION, new ShortcutInfo(CommandId.SHOOTING_MODE_SLOW_MOTION, "Slow motion", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, new ShortcutInfo(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, "Super slow motion", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_HYPER_LAPSE, new ShortcutInfo(CommandId.SHOOTING_MODE_HYPER_LAPSE, "Calnelia", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_NIGHT, new ShortcutInfo(CommandId.SHOOTING_MODE_NIGHT, "Night", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_FUN, new ShortcutInfo(CommandId.SHOOTING_MODE_FUN, "Fun", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_FOOD, new ShortcutInfo(CommandId.SHOOTING_MODE_FOOD, "Food", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_PORTRAIT, new ShortcutInfo(CommandId.SHOOTING_MODE_PORTRAIT, "Portrait", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_VIDEO, new ShortcutInfo(CommandId.SHOOTING_MODE_VIDEO, "Video", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_PRO_VIDEO, new ShortcutInfo(CommandId.SHOOTING_MODE_PRO_VIDEO, "Pro video", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, new ShortcutInfo(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, "Portrait video", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_MULTI_RECORDING, new ShortcutInfo(CommandId.SHOOTING_MODE_MULTI_RECORDING, "Multi recording", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_SINGLE_TAKE, new ShortcutInfo(CommandId.SHOOTING_MODE_SINGLE_TAKE, "Single take", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, new ShortcutInfo(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, "Single take video", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_DUAL_RECORDING, new ShortcutInfo(CommandId.SHOOTING_MODE_DUAL_RECORDING, "Dual view recording", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, new ShortcutInfo(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, "Dual recording", 0));
            // Both fixed ids are inside 0..49, so this entry always has both a back and a front
            // info.
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_QR, new ShortcutInfo(CommandId.SHOOTING_MODE_QR, 44, 44, "Qr", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_EXPERT_RAW, new ShortcutInfo(CommandId.SHOOTING_MODE_EXPERT_RAW, "Expert raw", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_MORE, new ShortcutInfo(CommandId.SHOOTING_MODE_MORE, 35, 35, "More", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_PRO_LITE, new ShortcutInfo(CommandId.SHOOTING_MODE_PRO_LITE, "Pro", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, new ShortcutInfo(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, "Single Bokeh Portrait", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, new ShortcutInfo(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, "Pro lite video", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_MACRO, new ShortcutInfo(CommandId.SHOOTING_MODE_MACRO, "Macro", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_WELNETIX_VISION, new ShortcutInfo(CommandId.SHOOTING_MODE_WELNETIX_VISION, "Welnetix vision", 0));
            mShortcutInfoMap.put(CommandId.SHOOTING_MODE_SCAN, new ShortcutInfo(CommandId.SHOOTING_MODE_SCAN, 49, 49, "Scan", 0));
        }
    }

    /**
     * Returns the "capture-size" value as text. When the key is absent it logs and returns null.
     * The map itself must be non-null.
     */
    public static String getCaptureSize(Map<String, Object> shootingModeFeature) {
        if (!shootingModeFeature.containsKey("capture-size")) {
            Log.e(TAG, "getCaptureSize : There is no a predefined capture size in shooting mode feature.");
            return null;
        }
        String captureSize = shootingModeFeature.get("capture-size").toString();
        return captureSize;
    }

    /**
     * Unlike the other size getters, this one accepts a null map. Without a "front-capture-size"
     * key it falls back to the shared "capture-size" value, which may itself be null.
     */
    public static String getFrontCaptureSize(Map<String, Object> shootingModeFeature) {
        if (shootingModeFeature == null) {
            Log.e(TAG, "ShootingMode feature is null.");
            return null;
        }
        if (!shootingModeFeature.containsKey("front-capture-size")) {
            Log.e(TAG, "Don't have a predefined front capture size.");
            return getCaptureSize(shootingModeFeature);
        }
        String frontCaptureSize = shootingModeFeature.get("front-capture-size").toString();
        return frontCaptureSize;
    }

    /**
     * Follows the same pattern as getCaptureSize for the "preview-size" key: absent means a log
     * entry and null.
     */
    public static String getPreviewSize(Map<String, Object> shootingModeFeature) {
        if (!shootingModeFeature.containsKey("preview-size")) {
            Log.e(TAG, "getCaptureSize : There is no a predefined preview size in shooting mode feature.");
            return null;
        }
        String previewSize = shootingModeFeature.get("preview-size").toString();
        return previewSize;
    }

    /**
     * Direct keyed lookup. It returns null for a command id that initializeShortcutInfoMap never
     * put.
     */
    public static ShortcutInfo getShortcutInfo(CommandId commandId) {
        synchronized (mShootingModeMapLock) {
            ShortcutInfo shortcutInfo = mShortcutInfoMap.get(commandId);
            return shortcutInfo;
        }
    }

    /**
     * Finds the first entry, in CommandId order, whose back or front info derives this command id,
     * checking back before front. It then answers with that entry's support for the requested
     * facing. Example: if the match comes through the back info and the entry has no front info,
     * asking for front returns false. No match returns false.
     */
    public static boolean isSupported(CommandId commandId, boolean isFrontFacing) {
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                ShootingModeInfo frontInfo = ShortcutInfo.getFrontInfo(shortcutInfo);
                ShootingModeInfo backInfo = ShortcutInfo.getBackInfo(shortcutInfo);
                if (backInfo != null && backInfo.getCommandId() == commandId) {
                    return isFrontFacing ? shortcutInfo.isFrontFacingSupported() : shortcutInfo.isBackFacingSupported();
                }
                if (frontInfo != null && frontInfo.getCommandId() == commandId) {
                    return isFrontFacing ? shortcutInfo.isFrontFacingSupported() : shortcutInfo.isBackFacingSupported();
                }
            }
            return false;
        }
    }

    /**
     * Being public, it lets code outside this class hold the registry lock across several calls.
     */
    public static Object getShootingModeMapLock() {
        return mShootingModeMapLock;
    }

    /**
     * Compares the numeric id against the back id, then the front id, of each entry and returns
     * that entry's display name. An unknown id gives "Photo" rather than an error.
     */
    public static String getShootingModeNameByModeId(int shootingModeId) {
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                ShootingModeInfo backInfo = ShortcutInfo.getBackInfo(shortcutInfo);
                if (backInfo != null && ShootingModeInfo.getShootingModeIdOf(backInfo) == shootingModeId) {
                    return ShortcutInfo.getModeName(shortcutInfo);
                }
                ShootingModeInfo frontInfo = ShortcutInfo.getFrontInfo(shortcutInfo);
                if (frontInfo != null && ShootingModeInfo.getShootingModeIdOf(frontInfo) == shootingModeId) {
                    return ShortcutInfo.getModeName(shortcutInfo);
                }
            }
            return "Photo";
        }
    }

    /**
     * Chooses which settings key stores the back lens type for a mode id. The listed ids share
     * keys, two ids depend on feature flags, and every other id uses BACK_CAMERA_LENS_TYPE.
     */
    public static CameraSettings.Key getBackCameraLensKey(int shootingModeId) {
        switch (shootingModeId) {
            case 1:
            case 11:
            case 37:
            case 47:
                return CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE;
            case 3:
            case 36:
                return CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE;
            case 5:
                return CameraSettings.Key.BACK_CAMERA_PANORAMA_LENS_TYPE;
            case 12:
                return CameraSettings.Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE;
            case 18:
                // This id gets its own key only when the back wide camera and rear night lens
                // features are on and night zoom is off. Any other combination falls back to the
                // general back key.
                if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_NIGHT_MODE_REAR_LENS) && !ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_NIGHT_MODE_ZOOM)) {
                    return CameraSettings.Key.BACK_CAMERA_NIGHT_LENS_TYPE;
                }
                return CameraSettings.Key.BACK_CAMERA_LENS_TYPE;
            case 28:
                // With seamless zoom this id shares the general back key. Without it, the bokeh
                // key is used.
                if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
                    return CameraSettings.Key.BACK_CAMERA_LENS_TYPE;
                }
                return CameraSettings.Key.BACK_CAMERA_BOKEH_LENS_TYPE;
            case 32:
                return CameraSettings.Key.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE;
            case 39:
                return CameraSettings.Key.MACRO_LENS_TYPE;
            default:
                return CameraSettings.Key.BACK_CAMERA_LENS_TYPE;
        }
    }

    /**
     * Facing 0 resolves by lens type on the back list. Facing 1 uses the lens type only when the
     * front wide camera feature is on; otherwise it always uses lens type 0. Any other facing
     * throws IllegalArgumentException.
     */
    public static CameraId getCameraId(CommandId commandId, int facing, int lensType, boolean useExternalCamera) {
        switch (facing) {
            case 0:
                return getBackCameraId(commandId, lensType, useExternalCamera);
            case 1:
                return ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA) ? getFrontCameraId(commandId, lensType) : getFrontCameraId(commandId);
            default:
                throw new IllegalArgumentException("Not supported camera facing : " + facing);
        }
    }

    /**
     * Scans entries in CommandId order for the first back info deriving this command id. Reaching
     * the end throws with a dump of every entry. A match whose list has no camera for this lens
     * type also throws, so a returned value is never null.
     */
    private static CameraId getBackCameraId(CommandId commandId, int lensType, boolean useExternalCamera) {
        synchronized (mShootingModeMapLock) {
            Iterator<ShortcutInfo> iter = mShortcutInfoMap.values().iterator();
            while (true) {
                if (!iter.hasNext()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("There is no shortcut information corresponding to commandId : ").append(commandId).append("\n");
                    sb.append("Dump shortcut info").append("\n");
                    // The dump is built while the lock is still held, so it lists the same entries
                    // that were just scanned.
                    mShortcutInfoMap.values().forEach(info -> sb.append(info).append("\n"));
                    throw new IllegalArgumentException(sb.toString());
                }
                ShortcutInfo shortcutInfo = iter.next();
                ShootingModeInfo backInfo = ShortcutInfo.getBackInfo(shortcutInfo);
                if (backInfo != null && backInfo.getCommandId() == commandId) {
                    if (backInfo.getCameraId(lensType, useExternalCamera) == null) {
                        throw new IllegalArgumentException("There is no camera id corresponding to arguments : commandId=" + commandId + ", backLensType=" + lensType);
                    }
                    return backInfo.getCameraId(lensType, useExternalCamera);
                }
            }
        }
    }

    /**
     * Same search as getBackCameraId, but over front infos and with the external-camera flag fixed
     * to false. Both a missing entry and a missing lens type throw.
     */
    private static CameraId getFrontCameraId(CommandId commandId, int lensType) {
        synchronized (mShootingModeMapLock) {
            Iterator<ShortcutInfo> iter = mShortcutInfoMap.values().iterator();
            while (true) {
                if (!iter.hasNext()) {
                    throw new IllegalArgumentException("There is no shortcut information corresponding to commandId : " + commandId);
                }
                ShortcutInfo shortcutInfo = iter.next();
                ShootingModeInfo frontInfo = ShortcutInfo.getFrontInfo(shortcutInfo);
                if (frontInfo != null && frontInfo.getCommandId() == commandId) {
                    if (frontInfo.getCameraId(lensType, false) == null) {
                        throw new IllegalArgumentException("There is no camera id corresponding to arguments : commandId=" + commandId + ", frontLensType=" + lensType);
                    }
                    return frontInfo.getCameraId(lensType, false);
                }
            }
        }
    }

    /**
     * Used when the front wide camera feature is off, so it always asks for lens type 0. A missing
     * entry or a missing camera id throws IllegalArgumentException.
     */
    private static CameraId getFrontCameraId(CommandId commandId) {
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                ShootingModeInfo frontInfo = ShortcutInfo.getFrontInfo(shortcutInfo);
                if (frontInfo != null && frontInfo.getCommandId() == commandId) {
                    if (frontInfo.getCameraId(0, false) == null) {
                        throw new IllegalArgumentException("There is no camera id corresponding to commandId : " + commandId);
                    }
                    return frontInfo.getCameraId(0, false);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("There is no shortcut information corresponding to commandId : ").append(commandId).append("\n");
        sb.append("Dump shortcut info").append("\n");
        mShortcutInfoMap.values().forEach(info -> sb.append(info).append("\n"));
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * True when an entry's back or front id equals shootingModeId and that facing's camera list
     * holds cameraId as a value. The facing support checks run first, so getBackInfo and
     * getFrontInfo are non-null before they are dereferenced.
     */
    public static boolean isCameraIdSupported(int shootingModeId, CameraId cameraId, boolean useExternalCamera) {
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                if (shortcutInfo.isBackFacingSupported() && ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getBackInfo(shortcutInfo)) == shootingModeId && ShortcutInfo.getBackInfo(shortcutInfo).getCameraIdList(useExternalCamera).indexOfValue(cameraId) >= 0) {
                    return true;
                }
                if (shortcutInfo.isFrontFacingSupported() && ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getFrontInfo(shortcutInfo)) == shootingModeId && ShortcutInfo.getFrontInfo(shortcutInfo).getCameraIdList(useExternalCamera).indexOfValue(cameraId) >= 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Tests the lens type as a key of the back camera list for this mode id. It reads
     * ShootingModeMap directly and does not consult the registry.
     */
    public static boolean isBackLensTypeSupported(int shootingModeId, int lensType, boolean useExternalCamera) {
        SparseArray<CameraId> cameraIdList = ShootingModeMap.getBackCameraIdList(shootingModeId, useExternalCamera);
        return cameraIdList.contains(lensType);
    }

    /**
     * Reverse lookup from camera id to lens type: indexOfValue gives the position and keyAt turns
     * it into the key. A miss maps to lens type 0, so 0 is returned both for a real lens type 0
     * and for a miss.
     */
    public static int getBackLensTypeByCameraId(int shootingModeId, CameraId cameraId, boolean useExternalCamera) {
        int index;
        SparseArray<CameraId> cameraIdList = ShootingModeMap.getBackCameraIdList(shootingModeId, useExternalCamera);
        int index2 = cameraIdList.indexOfValue(cameraId);
        if (index2 == -1) {
            index = 0;
        } else {
            index = cameraIdList.keyAt(index2);
        }
        return index;
    }

    /**
     * First tries the entry keyed by commandId for the requested facing. If that entry is missing
     * or lacks the facing, it scans all entries for a front or back info deriving this command id,
     * checking front first. That scan ignores isFrontFacing, so it can return the other facing's
     * id. Throws when nothing matches.
     */
    public static int getId(CommandId commandId, boolean isFrontFacing) {
        synchronized (mShootingModeMapLock) {
            ShortcutInfo shortcutInfo = mShortcutInfoMap.get(commandId);
            if (shortcutInfo != null) {
                if (isFrontFacing && shortcutInfo.isFrontFacingSupported()) {
                    return ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getFrontInfo(shortcutInfo));
                }
                if (!isFrontFacing && shortcutInfo.isBackFacingSupported()) {
                    return ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getBackInfo(shortcutInfo));
                }
            }
            for (ShortcutInfo shortcutInfo2 : mShortcutInfoMap.values()) {
                if (shortcutInfo2.isFrontFacingSupported() && ShortcutInfo.getFrontInfo(shortcutInfo2).getCommandId() == commandId) {
                    return ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getFrontInfo(shortcutInfo2));
                }
                if (shortcutInfo2.isBackFacingSupported() && ShortcutInfo.getBackInfo(shortcutInfo2).getCommandId() == commandId) {
                    return ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getBackInfo(shortcutInfo2));
                }
            }
            throw new IllegalArgumentException("There is no shooting mode id corresponding to arguments : commandId=" + commandId + ", isFront=" + isFrontFacing);
        }
    }

    /**
     * Maps a numeric id to the command id ShootingModeMap derives for it, using the first entry
     * whose back or front id matches. Throws with a registry dump when no entry holds the id.
     * isSupported(int, boolean) relies on that throw to answer false.
     */
    public static CommandId getCommandId(int shootingModeId) {
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                if (shortcutInfo.isBackFacingSupported() && ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getBackInfo(shortcutInfo)) == shootingModeId) {
                    return ShortcutInfo.getBackInfo(shortcutInfo).getCommandId();
                }
                if (shortcutInfo.isFrontFacingSupported() && ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getFrontInfo(shortcutInfo)) == shootingModeId) {
                    return ShortcutInfo.getFrontInfo(shortcutInfo).getCommandId();
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("There is no command id corresponding to the shooting mode id : ").append(shootingModeId).append("\n");
            sb.append("Dump shortcut info").append("\n");
            mShortcutInfoMap.values().forEach(info -> sb.append(info).append("\n"));
            throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * Fallback result for the name and activity lookups below.
     */
    public static CommandId getDefaultShootingModeCommandId() {
        return CommandId.SHOOTING_MODE_PHOTO;
    }

    /**
     * Finds the first entry with this display name, compared exactly and case-sensitively. It
     * returns the command id of the requested facing, or of the other facing when the requested
     * one is missing. An entry with neither info is passed over. No match gives the photo command
     * id.
     */
    public static CommandId getShootingModeCommandIdByModeName(String modeName, boolean isFrontFacing) {
        ShootingModeInfo frontModeInfo;
        ShootingModeInfo backModeInfo;
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                if (ShortcutInfo.getModeName(shortcutInfo).equals(modeName)) {
                    frontModeInfo = ShortcutInfo.getFrontInfo(shortcutInfo);
                    backModeInfo = ShortcutInfo.getBackInfo(shortcutInfo);
                    if (isFrontFacing) {
                        if (frontModeInfo != null) {
                            return frontModeInfo.getCommandId();
                        }
                        if (backModeInfo != null) {
                            return backModeInfo.getCommandId();
                        }
                    } else if (backModeInfo != null) {
                        return backModeInfo.getCommandId();
                    } else {
                        if (frontModeInfo != null) {
                            return frontModeInfo.getCommandId();
                        }
                    }
                }
            }
            return getDefaultShootingModeCommandId();
        }
    }

    /**
     * Compares each facing's activity name with Objects.equals, back before front, so a null
     * activityName matches an info whose activity name is also null. No match gives the photo
     * command id.
     */
    public static CommandId getShootingModeCommandIdByActivityName(String activityName) {
        ShootingModeInfo frontModeInfo;
        ShootingModeInfo backModeInfo;
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                backModeInfo = ShortcutInfo.getBackInfo(shortcutInfo);
                if (backModeInfo != null && Objects.equals(backModeInfo.getActivityName(), activityName)) {
                    return backModeInfo.getCommandId();
                }
                frontModeInfo = ShortcutInfo.getFrontInfo(shortcutInfo);
                if (frontModeInfo != null && Objects.equals(frontModeInfo.getActivityName(), activityName)) {
                    return frontModeInfo.getCommandId();
                }
            }
            return getDefaultShootingModeCommandId();
        }
    }

    /**
     * Inverse of the derivation: given a command id derived from a mode id, returns the key of the
     * entry that holds it. The argument comes back unchanged when no entry holds it.
     */
    public static CommandId getTitleCommandId(CommandId commandId) {
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                ShootingModeInfo backInfo = ShortcutInfo.getBackInfo(shortcutInfo);
                if (backInfo != null && backInfo.getCommandId() == commandId) {
                    return shortcutInfo.getCommandId();
                }
                ShootingModeInfo frontInfo = ShortcutInfo.getFrontInfo(shortcutInfo);
                if (frontInfo != null && frontInfo.getCommandId() == commandId) {
                    return shortcutInfo.getCommandId();
                }
            }
            return commandId;
        }
    }

    /**
     * Only swaps the argument order for getShootingModeId, which the ShortcutInfo constructor
     * reaches through here.
     */
    public static int getShootingModeIdByFacing(int facing, Map<String, Object> shootingModeFeature) {
        return getShootingModeId(shootingModeFeature, facing);
    }

    /**
     * Facing 1 reads "front" and every other facing reads "back". A missing or empty name gives
     * PAIR_MODE_NOT_FOUND. Otherwise the value must be a String, because it is cast before
     * ShootingModeMap turns it into a numeric id.
     */
    private static int getShootingModeId(Map<String, Object> shootingModeFeature, int facing) {
        Object name;
        if (facing == 1) {
            name = shootingModeFeature.get("front");
        } else {
            name = shootingModeFeature.get("back");
        }
        if (name == null || name.equals("")) {
            return PAIR_MODE_NOT_FOUND;
        }
        return ShootingModeMap.getShootingModeIdByName((String) name);
    }

    /**
     * Only entries supporting both facings can pair. Given one facing's id, returns the other
     * facing's id from the same entry. Example: for an entry with back 10 and front 20, (10,
     * false) gives 20 and (20, true) gives 10, while (10, true) matches nothing and gives
     * PAIR_MODE_NOT_FOUND.
     */
    public static int getPairMode(int targetId, boolean isFrontFacing) {
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                if (shortcutInfo.isFrontFacingSupported() && shortcutInfo.isBackFacingSupported()) {
                    if (isFrontFacing) {
                        if (ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getFrontInfo(shortcutInfo)) == targetId) {
                            return ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getBackInfo(shortcutInfo));
                        }
                    } else if (ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getBackInfo(shortcutInfo)) == targetId) {
                        return ShootingModeInfo.getShootingModeIdOf(ShortcutInfo.getFrontInfo(shortcutInfo));
                    }
                }
            }
            return PAIR_MODE_NOT_FOUND;
        }
    }

    /**
     * Merges newly enabled modes from a default order string into the current list. A featured
     * entry is appended only if its ENABLE column is true and its name appears in neither the
     * current list nor the other list. The single take video entry is skipped while the photo
     * variant is present in either list.
     */
    private static String addShootingModeString(String currOrderList, String featuredModes, String currMoreOrderList) {
        String[] fModeArr = featuredModes.split(",");
        for (String featuredMode : fModeArr) {
            String modeName = featuredMode.split(":")[COMMAND_ID];
            boolean check = (modeStrContains(currOrderList, "SHOOTING_MODE_SINGLE_TAKE_PHOTO") || modeStrContains(currMoreOrderList, "SHOOTING_MODE_SINGLE_TAKE_PHOTO")) && modeStrContains(featuredMode, "SHOOTING_MODE_SINGLE_TAKE_VIDEO");
            if (!check && Boolean.parseBoolean(featuredMode.split(":")[ENABLE]) && !modeStrContains(currOrderList, modeName) && !modeStrContains(currMoreOrderList, modeName)) {
                int order = Integer.parseInt(featuredMode.split(":")[5]);
                // An order number N sits in the order column as the text ":N:". If it is already
                // taken, orderCountUp moves the existing entries up first, so the appended entry
                // keeps its own number.
                if (currOrderList.contains(":" + order + ":")) {
                    currOrderList = orderCountUp(currOrderList, order);
                }
                currOrderList = currOrderList + featuredMode + ",";
            }
        }
        return currOrderList;
    }

    /**
     * Matches whole tokens, not substrings. Splitting on ':' and then on ',' isolates each column
     * value, so SHOOTING_MODE_PRO is not found inside SHOOTING_MODE_PRO_VIDEO. A name found in any
     * column matches, not only one in the first column.
     */
    private static boolean modeStrContains(String orderList, String checkMode) {
        String[] orderArr = orderList.split(":");
        int length = orderArr.length;
        for (int i = 0; i < length; i++) {
            String singleOrder = orderArr[i];
            String[] splitOrderArr = singleOrder.split(",");
            int length2 = splitOrderArr.length;
            for (int i2 = 0; i2 < length2; i2++) {
                String strValue = splitOrderArr[i2];
                if (strValue.equals(checkMode)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Shifts the given order and every following occupied order up by one
    private static String orderCountUp(String currOrderList, int order) {
        // Recurses to the end of a run of consecutive numbers before renaming, so later numbers
        // move first and no two entries end up sharing one. Example: with 3 and 4 taken and 3
        // requested, 4 becomes 5 and then 3 becomes 4. String.replace rewrites every occurrence of
        // the pattern.
        if (currOrderList.contains(":" + (order + 1) + ":")) {
            return orderCountUp(currOrderList, order + 1).replace(":" + order + ":", ":" + (order + 1) + ":");
        }
        return currOrderList.replace(":" + order + ":", ":" + (order + 1) + ":");
    }

    /**
     * Drops entries whose names are absent from the reference list, which callers pass as the
     * enabled defaults of both categories. The text from "name:" up to and including the next
     * comma is cut out. A single take photo entry is instead renamed to the video variant and
     * keeps its other columns.
     */
    private static String removeShootingModeString(String currOrderList, String currMoreOrderList) {
        String[] orderArr = currOrderList.split(",");
        int length = orderArr.length;
        for (int i = 0; i < length; i++) {
            String singleOrder = orderArr[i];
            String modeName = singleOrder.split(":")[COMMAND_ID];
            if (!modeStrContains(currMoreOrderList, modeName)) {
                // The loop walks the original split array while currOrderList shrinks, so these
                // positions are found in the string as already edited by earlier iterations.
                int firstIndex = currOrderList.indexOf(modeName + ":");
                int lastIndex = currOrderList.indexOf(",", firstIndex) + 1;
                if (firstIndex != -1 && lastIndex != -1) {
                    if (modeName.equals("SHOOTING_MODE_SINGLE_TAKE_PHOTO")) {
                        currOrderList = currOrderList.replace(modeName, "SHOOTING_MODE_SINGLE_TAKE_VIDEO");
                    } else {
                        currOrderList = currOrderList.replace(currOrderList.substring(firstIndex, lastIndex), "");
                    }
                }
            }
        }
        return currOrderList;
    }

    /**
     * The null category filter includes both main and more modes.
     */
    public static String getDefaultOrder(Context context, boolean canAdd) {
        return getDefaultOrder(context, canAdd, null);
    }

    /**
     * Builds one entry per mode from its ConfigHolder feature map in this fixed sequence, which
     * sets the entry order inside the string; display order is the separate ORDER column. canAdd
     * true keeps only enabled modes. A null isMoreMode keeps both categories; otherwise only modes
     * whose "more" flag equals it are kept.
     */
    private static String getDefaultOrder(Context context, boolean canAdd, Boolean isMoreMode) {
        StringBuilder sb = new StringBuilder();
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_WELNETIX_VISION), CommandId.SHOOTING_MODE_WELNETIX_VISION, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_EXPERT_RAW), CommandId.SHOOTING_MODE_EXPERT_RAW, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PRO), CommandId.SHOOTING_MODE_PRO, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PRO_LITE), CommandId.SHOOTING_MODE_PRO_LITE, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PANORAMA), CommandId.SHOOTING_MODE_PANORAMA, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_FOOD), CommandId.SHOOTING_MODE_FOOD, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_NIGHT), CommandId.SHOOTING_MODE_NIGHT, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE), CommandId.SHOOTING_MODE_SINGLE_TAKE, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO), CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_FUN), CommandId.SHOOTING_MODE_FUN, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING), CommandId.SHOOTING_MODE_MULTI_RECORDING, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING), CommandId.SHOOTING_MODE_DUAL_RECORDING, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2), CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION), CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SLOW_MOTION), CommandId.SHOOTING_MODE_SLOW_MOTION, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE), CommandId.SHOOTING_MODE_HYPER_LAPSE, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PRO_VIDEO), CommandId.SHOOTING_MODE_PRO_VIDEO, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PRO_LITE_VIDEO), CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO), CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PORTRAIT), CommandId.SHOOTING_MODE_PORTRAIT, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT), CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PHOTO), CommandId.SHOOTING_MODE_PHOTO, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_VIDEO), CommandId.SHOOTING_MODE_VIDEO, canAdd, isMoreMode);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_MACRO), CommandId.SHOOTING_MODE_MACRO, canAdd, isMoreMode);
        return sb.toString();
    }

    /**
     * Once a main list has been saved, it is reconciled on every read. Old names are migrated in
     * both lists, enabled default main modes missing from both lists are added, and entries no
     * longer among the enabled defaults of either category are removed. The result is saved back,
     * so every call rewrites the preference.
     */
    public static String getOrderString(Context context) {
        if (SharedPreferencesHelper.contains(context, "shooting_mode_order_list_support_1000149")) {
            String orderStr = SharedPreferencesHelper.loadPreferences(context, "shooting_mode_order_list_support_1000149", getDefaultOrder(context, true, false));
            String moreOrderStr = SharedPreferencesHelper.loadPreferences(context, "more_shooting_mode_order_list_support_1000149", getDefaultOrder(context, true, true));
            String currOrderStr = replaceChangedShootingModeName(orderStr);
            String currMoreOrderStr = replaceChangedShootingModeName(moreOrderStr);
            // canAdd is false here, so disabled defaults also reach addShootingModeString, which
            // then filters on the ENABLE column itself.
            String currOrderStr2 = addShootingModeString(currOrderStr, getDefaultOrder(context, false, false), currMoreOrderStr);
            String currOrderStr3 = removeShootingModeString(currOrderStr2, getDefaultOrder(context, true));
            setOrder(context, currOrderStr3);
            return currOrderStr3;
        }
        String orderStr3 = SharedPreferencesHelper.loadPreferences(context, "shooting_mode_order_list_support_1000149", getDefaultOrder(context, true, false));
        setOrder(context, orderStr3);
        return orderStr3;
    }

    /**
     * Mirror of getOrderString for the more list. The main list serves as the duplicate check, and
     * the enabled defaults of both categories still decide removals.
     */
    public static String getMoreOrderString(Context context) {
        if (SharedPreferencesHelper.contains(context, "more_shooting_mode_order_list_support_1000149")) {
            String moreOrderStr = SharedPreferencesHelper.loadPreferences(context, "more_shooting_mode_order_list_support_1000149", getDefaultOrder(context, true, true));
            String orderStr = SharedPreferencesHelper.loadPreferences(context, "shooting_mode_order_list_support_1000149", getDefaultOrder(context, true, false));
            String currMoreOrderStr = replaceChangedShootingModeName(moreOrderStr);
            String currOrderStr = replaceChangedShootingModeName(orderStr);
            String currMoreOrderStr2 = addShootingModeString(currMoreOrderStr, getDefaultOrder(context, false, true), currOrderStr);
            String currMoreOrderStr3 = removeShootingModeString(currMoreOrderStr2, getDefaultOrder(context, true));
            setMoreOrder(context, currMoreOrderStr3);
            return currMoreOrderStr3;
        }
        String moreOrderStr3 = SharedPreferencesHelper.loadPreferences(context, "more_shooting_mode_order_list_support_1000149", getDefaultOrder(context, true, true));
        setMoreOrder(context, moreOrderStr3);
        return moreOrderStr3;
    }

    /**
     * Overwrites the whole stored main list with the given string.
     */
    public static void setOrder(Context context, String order) {
        SharedPreferencesHelper.savePreferences(context, "shooting_mode_order_list_support_1000149", order);
    }

    public static void setMoreOrder(Context context, String order) {
        SharedPreferencesHelper.savePreferences(context, "more_shooting_mode_order_list_support_1000149", order);
    }

    /**
     * Reads the ENABLE column of the mode's entry in whichever list it belongs to. Both getters
     * reached here reconcile and save their lists first, and they also migrate old names before
     * valueOf parses them; valueOf throws on names that are not CommandId constants. No entry
     * gives false.
     */
    public static boolean isEnable(Context context, CommandId commandId) {
        String orderString;
        if (isMoreMode(context, commandId)) {
            orderString = getMoreOrderString(context);
        } else {
            orderString = getOrderString(context);
        }
        String[] orderArr = orderString.split(",");
        int length = orderArr.length;
        for (int i = 0; i < length; i++) {
            String strValue = orderArr[i];
            String[] splitOrderArr = strValue.split(":");
            if (splitOrderArr.length != 0) {
                if (splitOrderArr[COMMAND_ID] != null && !splitOrderArr[COMMAND_ID].isEmpty() && CommandId.valueOf(splitOrderArr[COMMAND_ID]).equals(commandId)) {
                    return Boolean.parseBoolean(splitOrderArr[ENABLE]);
                }
            }
        }
        return false;
    }

    /**
     * Throws IllegalArgumentException, passed on from getCommandId, when the id belongs to no
     * entry.
     */
    public static boolean isMoreMode(Context context, int shootingModeId) {
        return isMoreMode(context, getCommandId(shootingModeId));
    }

    /**
     * First maps a derived command id to the key of the entry holding it, then checks whether that
     * key's name heads any entry of the more list. The scan does not stop at a match, so a later
     * entry can remap the id again. Reading the more list also reconciles and saves it.
     */
    public static boolean isMoreMode(Context context, CommandId commandId) {
        synchronized (mShootingModeMapLock) {
            for (ShortcutInfo shortcutInfo : mShortcutInfoMap.values()) {
                ShootingModeInfo backInfo = ShortcutInfo.getBackInfo(shortcutInfo);
                if (backInfo != null && backInfo.getCommandId() == commandId) {
                    commandId = ShortcutInfo.getCommandIdOf(shortcutInfo);
                }
                ShootingModeInfo frontInfo = ShortcutInfo.getFrontInfo(shortcutInfo);
                if (frontInfo != null && frontInfo.getCommandId() == commandId) {
                    commandId = ShortcutInfo.getCommandIdOf(shortcutInfo);
                }
            }
        }
        String moreOrderStr = getMoreOrderString(context);
        String[] moreOrderStrArr = moreOrderStr.split(",");
        int length = moreOrderStrArr.length;
        for (int i = 0; i < length; i++) {
            String order = moreOrderStrArr[i];
            String[] splitOrder = order.split(":");
            if (splitOrder[COMMAND_ID].equals(commandId.name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on a given order string instead of the registry. It is true when this mode's entry is
     * enabled and supports at least one facing. An unknown name in the string throws from valueOf.
     */
    public static boolean isSupported(String orderString, CommandId commandId) {
        String[] orderArr = orderString.split(",");
        for (String strValue : orderArr) {
            String[] splitOrderArr = strValue.split(":");
            if (splitOrderArr.length != 0) {
                String modeName = splitOrderArr[COMMAND_ID];
                if (modeName != null && !modeName.isEmpty()) {
                    boolean isAvailable = Boolean.parseBoolean(splitOrderArr[ENABLE]) && (Boolean.parseBoolean(splitOrderArr[SUPPORT_FRONT]) || Boolean.parseBoolean(splitOrderArr[SUPPORT_BACK]));
                    if (CommandId.valueOf(modeName).equals(commandId) && isAvailable) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Feature-map form: supported when "front" or "back" is a non-empty String. The values are
     * cast, so a non-String value throws ClassCastException.
     */
    public static boolean isSupported(Map<String, Object> shootingModeFeature) {
        return (shootingModeFeature.get("front") != null && !((String) shootingModeFeature.get("front")).isEmpty()) || (shootingModeFeature.get("back") != null && !((String) shootingModeFeature.get("back")).isEmpty());
    }

    /**
     * Checks only that the facing key is present, not that it is non-empty, and then returns the
     * "enable" flag parsed from its text.
     */
    public static boolean isSupported(Map<String, Object> shootingModeFeature, boolean isFront) {
        if (isFront) {
            if (shootingModeFeature.get("front") == null) {
                return false;
            }
        } else if (shootingModeFeature.get("back") == null) {
            return false;
        }
        boolean isEnable = Boolean.parseBoolean(shootingModeFeature.get("enable").toString());
        return isEnable;
    }

    /**
     * Registry form: true when either facing is supported.
     */
    public static boolean isSupported(CommandId commandId) {
        return isSupported(commandId, false) || isSupported(commandId, true);
    }

    /**
     * getCommandId throws for unknown ids; that exception is caught here and reported as
     * unsupported.
     */
    public static boolean isSupported(int shootingModeId, boolean isFront) {
        try {
            CommandId commandId = getCommandId(shootingModeId);
            return isSupported(commandId, isFront);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // Migrates mode names stored by older versions to the current command id names
    private static String replaceChangedShootingModeName(String modeName) {
        // LIVE_FOCUS_LITE and LIVE_FOCUS_VIDEO must be replaced before LIVE_FOCUS, which is a
        // prefix of both. In the other order, SHOOTING_MODE_LIVE_FOCUS_LITE would become
        // SHOOTING_MODE_PORTRAIT_LITE. Each replace rewrites every occurrence in the whole list
        // string.
        if (modeName.contains("SHOOTING_MODE_LIVE_FOCUS_LITE")) {
            modeName = modeName.replace("SHOOTING_MODE_LIVE_FOCUS_LITE", CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT.name());
        }
        if (modeName.contains("SHOOTING_MODE_LIVE_FOCUS_VIDEO")) {
            modeName = modeName.replace("SHOOTING_MODE_LIVE_FOCUS_VIDEO", CommandId.SHOOTING_MODE_PORTRAIT_VIDEO.name());
        }
        if (modeName.contains("SHOOTING_MODE_LIVE_FOCUS")) {
            modeName = modeName.replace("SHOOTING_MODE_LIVE_FOCUS", CommandId.SHOOTING_MODE_PORTRAIT.name());
        }
        return modeName;
    }

    /**
     * Lets a mode that is disabled in its feature map count as enabled when a preference switches
     * it on. This applies only to the listed commands; every other command returns false.
     */
    private static boolean getOptionalModeValue(Context context, CommandId commandId, Object frontModeObj, Object backModeObj) {
        switch (commandId) {
            case SHOOTING_MODE_NIGHT:
                return checkModeAndPreference(context, commandId, frontModeObj, backModeObj, "night_mode");
            case SHOOTING_MODE_MULTI_RECORDING:
                return checkModeAndPreference(context, commandId, frontModeObj, backModeObj, "directors_view_mode");
            case SHOOTING_MODE_SINGLE_TAKE_VIDEO:
            case SHOOTING_MODE_SINGLE_TAKE:
                return checkModeAndPreference(context, commandId, frontModeObj, backModeObj, "single_take_mode");
            case SHOOTING_MODE_DUAL_RECORDING:
            case SHOOTING_MODE_DUAL_RECORDING_V2:
                return checkModeAndPreference(context, commandId, frontModeObj, backModeObj, "dual_recording_mode");
            default:
                return false;
        }
    }

    /**
     * Strips the SHOOTING_MODE_ prefix, so SHOOTING_MODE_NIGHT becomes NIGHT. That text must equal
     * the feature's front or back value, and the preference must be stored as 1. String.equals is
     * applied to an Object, so non-String values never match.
     */
    private static boolean checkModeAndPreference(Context context, CommandId commandId, Object frontModeObj, Object backModeObj, String key) {
        String mode = commandId.name().replace("SHOOTING_MODE_", "");
        boolean isDefaultModeAndSettingEnable = (mode.equals(frontModeObj) || mode.equals(backModeObj)) && isPreferenceEnabled(context, key);
        return isDefaultModeAndSettingEnable;
    }

    /**
     * A missing preference reads as 0, which counts as off.
     */
    private static boolean isPreferenceEnabled(Context context, String prefKey) {
        return SharedPreferencesHelper.loadPreferences(context, prefKey, 0) == 1;
    }

    /**
     * Writes the flag into the caller's feature map under "enable", where addString reads it. It
     * then picks the list that holds the mode, the more list first, and saves that list again
     * without the mode's entry. A mode in neither list is logged and left alone.
     */
    public static void setEnable(Context context, Map<String, Object> shootingModeFeature, CommandId commandId, boolean isEnable) {
        shootingModeFeature.put("enable", Boolean.toString(isEnable));
        String currMoreOrderStr = getMoreOrderString(context);
        String currOrderStr = getOrderString(context);
        String currOrderStr2;
        if (modeStrContains(currMoreOrderStr, commandId.name())) {
            currOrderStr2 = currMoreOrderStr;
        } else if (modeStrContains(currOrderStr, commandId.name())) {
            currOrderStr2 = currOrderStr;
        } else {
            Log.w(TAG, "setEnable : Not supported command id = " + commandId.name());
            return;
        }
        StringBuilder sb = new StringBuilder();
        String[] currOrderArr = currOrderStr2.split(",");
        if (!modeStrContains(currOrderStr2, commandId.name())) {
            strAppend(sb, commandId, shootingModeFeature.get("front"), shootingModeFeature.get("back"), Boolean.valueOf(isEnable), shootingModeFeature.get("more"), shootingModeFeature.get("order"), shootingModeFeature.get("info"));
            for (String order : currOrderArr) {
                sb.append(order).append(",");
            }
        } else {
            // Every entry that names the mode in any column is dropped, because modeStrContains
            // tests the whole entry.
            int length = currOrderArr.length;
            for (int i = 0; i < length; i++) {
                String strValue = currOrderArr[i];
                if (!modeStrContains(strValue, commandId.name())) {
                    sb.append(strValue).append(",");
                }
            }
        }
        // Evaluated before either list is saved, so the more list read here still contains the
        // entry when the entry was taken from that list.
        if (isMoreMode(context, commandId)) {
            setMoreOrder(context, sb.toString());
        } else {
            setOrder(context, sb.toString());
        }
    }

    /**
     * Only photo and video, from both categories. Disabled ones are kept because canAdd is false.
     */
    public static String getSimpleOrderString(Context context) {
        StringBuilder sb = new StringBuilder();
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PHOTO), CommandId.SHOOTING_MODE_PHOTO, false, null);
        addString(context, sb, ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_VIDEO), CommandId.SHOOTING_MODE_VIDEO, false, null);
        return sb.toString();
    }

    /**
     * A facing counts as supported when its key is present, even if its value is empty, unlike
     * isSupported(Map). Enabled means the feature's "enable" flag or the preference checked by
     * getOptionalModeValue. The entry is skipped when canAdd is set and the mode is disabled, or
     * when neither facing is present; otherwise the category filter decides.
     */
    private static void addString(Context context, StringBuilder orderList, Map<String, Object> shootingMode, CommandId commandId, boolean canAdd, Boolean isMoreMode) {
        boolean supportFront = shootingMode.get("front") != null;
        boolean supportBack = shootingMode.get("back") != null;
        boolean enable = Boolean.parseBoolean(shootingMode.get("enable").toString()) || getOptionalModeValue(context, commandId, shootingMode.get("front"), shootingMode.get("back"));
        boolean isMore = Boolean.parseBoolean(shootingMode.get("more").toString());
        if ((canAdd && !enable) || !(supportFront || supportBack)) {
            return;
        }
        if (isMoreMode == null || isMoreMode.booleanValue() == isMore) {
            strAppend(orderList, commandId, Boolean.valueOf(supportFront), Boolean.valueOf(supportBack), enable ? "true" : "false", shootingMode.get("more"), shootingMode.get("order"), shootingMode.get("info"));
        }
    }

    /**
     * Writes the seven columns in column-index order, separated by colons and ended by a comma.
     * Values go through StringBuilder.append(Object), so a null becomes the text null. Example:
     * SHOOTING_MODE_VIDEO, true, true, true, false, 2, 1 gives
     * SHOOTING_MODE_VIDEO:true:true:true:false:2:1,
     */
    public static void strAppend(StringBuilder orderList, Object commandId, Object supportFront, Object supportBack, Object enable, Object isMore, Object order, Object isBigInformation) {
        orderList.append(commandId).append(":");
        orderList.append(supportFront).append(":");
        orderList.append(supportBack).append(":");
        orderList.append(enable).append(":");
        orderList.append(isMore).append(":");
        orderList.append(order).append(":");
        orderList.append(isBigInformation).append(",");
    }

    /**
     * Keeps the expert raw mode's stored enable state in line with whether its package is
     * installed or downloadable for this user. Nothing happens unless mode id 45 is supported on
     * at least one facing.
     */
    public static void checkExpertRawPackage(Context context) {
        if (!isSupported(45, true) && !isSupported(45, false)) {
            return;
        }
        boolean isExist;
        boolean isDownloadable = AppsStubUtil.isDownloadable(context, "com.samsung.android.app.galaxyraw");
        boolean isEnabled = PackageUtil.isPkgExistAsUser(context, "com.samsung.android.app.galaxyraw", UserHandle.semGetMyUserId());
        // KNOX mode makes the mode unavailable whatever the package state.
        if (!Util.isKNOXMode(context) && (isEnabled || isDownloadable)) {
            isExist = true;
        } else {
            isExist = false;
        }
        CommandId commandId = CommandId.SHOOTING_MODE_EXPERT_RAW;
        // Holds the stored enable state of the mode, the value compared with availability
        // below.
        boolean isEnable = isEnable(context, commandId);
        Log.i(TAG, "checkExpertRawPackage : isDownloadable=" + isDownloadable + ", isExist=" + isEnabled + ", isAvailable=" + isExist + ", isEnabled=" + isEnable);
        // setEnable runs only when availability and that enable state differ, and is skipped when
        // they already agree.
        if (isExist ^ isEnable) {
            // setEnable writes the new flag into this feature map and removes the mode's entry
            // from the saved list that holds it.
            Map<String, Object> mapShooting = ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_EXPERT_RAW);
            setEnable(context, mapShooting, commandId, isExist);
        }
    }
}
