/*
 * Builds, once per class load, a set of static lookup tables that translate camera resolutions,
 * aspect ratios and settings keys into device configuration strings, resolution ids and ordering
 * indexes. The static initializer fills every table from fixed enum constants and from
 * ConfigHolder strings, maps and feature flags, so what a device supports is fixed when the class
 * is first used. The public getters hand out the live collections themselves, so every caller
 * shares them. getCamcorderFeature sends camera id 0 to the back lookup and any other id to the
 * front lookup. Each lookup resolves a resolution through the tag table to a ConfigHolder map,
 * falls back to the default feature map for three small resolutions, and returns null otherwise.
 */
package com.sec.android.app.camera.util;

import android.util.Pair;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.Resolution;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureKey;
import app.feature2.FeatureLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*package*/ class CameraResolutionMap {
    /**
     * Holds a back and a front feature key for each resolution, and is read only by
     * getBackCamcorderFeature and getFrontCamcorderFeature. A resolution with no entry here, such
     * as 320X240, goes straight to the switch fallback in those methods. As an EnumMap, it
     * iterates its keys in the declaration order of Resolution, not in insertion order.
     */
    private static final EnumMap<Resolution, ResolutionMapTag> mCamcorderFeatureMap = new EnumMap<>(
            Resolution.class);
    /**
     * Maps an aspect ratio to the back second-picture resolution string. Only five ratios are
     * filled: 20:9 and 19:9 share the full-ratio value, while 18.5:9, 19.3:9 and 19.5:9 have no
     * entry, so get returns null for them.
     */
    private static final EnumMap<AspectRatio, String> mWideMaxResolutionMap = new EnumMap<>(
            AspectRatio.class);
    /**
     * Keyed by a (settings key, aspect ratio) pair and valued with a ConfigHolder string. The map
     * object itself is also passed as an argument to each RequestHelper call made while filling
     * it.
     */
    private static final HashMap<Pair<Key, AspectRatio>, String> mDefaultResolutionMap = new HashMap<>();
    /**
     * Values are Resolution ids converted from ConfigHolder strings. Level 0 keys always exist,
     * but levels 1, 2 and 3 exist only when their feature flags were set at class load. So get on
     * (1, 0) returns null on a device without medium resolution, and unboxing that null into an
     * int throws NullPointerException.
     */
    private static final HashMap<Pair<Integer, Integer>, Integer> mBackPictureSizeMap = new HashMap<>();
    /**
     * Uses the same (level, ratio index) keys as the back map, but only levels 0 and 2 can be
     * present; (1, x) and (3, x) are never filled.
     */
    private static final HashMap<Pair<Integer, Integer>, Integer> mFrontPictureSizeMap = new HashMap<>();
    /**
     * Only level 0 is filled, with the front sensor-crop strings for 4:3, 16:9, 1:1 and full ratio
     * at ratio indexes 0 to 3.
     */
    private static final HashMap<Pair<Integer, Integer>, Integer> mFrontPictureCropSizeMap = new HashMap<>();
    /**
     * Maps a back main-camera resolution string to the back wide-camera string for the same ratio.
     * The keys are config values, so two ratios that share one main string collapse into a single
     * entry, and the later put wins.
     */
    private static final HashMap<String, String> mWideResolutionMap = new HashMap<>();
    /**
     * Maps a front main-camera resolution string to the front sensor-crop string for the same
     * ratio, across four ratios.
     */
    private static final HashMap<String, String> mSensorCropResolutionMap = new HashMap<>();
    /**
     * Maps a Resolution id to a camcorder index from 0 to 21. Several ids share one index: a
     * cinema-height variant takes the index of the 16:9 resolution with the same frame rate. For
     * example, 3840X1644_60FPS and 3840X2160_60FPS both map to 5. Ids never put here give null
     * from get.
     */
    private static final HashMap<Integer, Integer> mCamcorderResolutionIndexMap = new HashMap<>();
    /**
     * Maps a Resolution id to a back video index from 0 to 10. Index 9 is shared by three square
     * sizes and 10 by sixteen wide sizes, so an index cannot be turned back into one resolution.
     */
    private static final HashMap<Integer, Integer> mBackVideoResolutionMap = new HashMap<>();
    /**
     * Maps a base 16:9 video resolution to three anamorphic variants. The lists come from
     * Arrays.asList, so they are fixed-size: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    private static final HashMap<Resolution, List<Resolution>> mAnamorphicResolutionMap = new HashMap<>();
    /**
     * Maps an aspect ratio to a pair of (back, front) video snapshot size strings. For the three
     * anamorphic ratios the second element is null, and ratios never put, such as 16:10 and 5:3,
     * give null from get.
     */
    private static final HashMap<AspectRatio, Pair<String, String>> mVideoSnapshotMap = new HashMap<>();
    /**
     * Maps a back main-camera string to the back tele string for four ratios. Full ratio is put
     * first, so on a shared key a later ratio's value wins.
     */
    private static final Map<String, String> mTeleResolutionMap = new HashMap<>();
    /**
     * Maps a back main-camera string to the back macro string for four ratios, with 4:3 put first
     * and full ratio last.
     */
    private static final Map<String, String> mMacroResolutionMap = new HashMap<>();
    /**
     * Maps a front main-camera string to the front wide-camera string for four ratios; there is no
     * 21:9 entry.
     */
    private static final Map<String, String> mFrontWideResolutionMap = new HashMap<>();
    /**
     * Maps a back main-camera string to its low-performance live focus string for 16:9, 4:3, 1:1
     * and full ratio.
     */
    private static final Map<String, String> mBackLiveFocusLowPerformanceResolutionMap = new HashMap<>();
    /**
     * Like the back live focus map, but for the front camera. It covers both the normal and the
     * sensor-crop front strings, so it holds up to eight entries.
     */
    private static final Map<String, String> mFrontLiveFocusLowPerformanceResolutionMap = new HashMap<>();
    /**
     * An ordered list of 58 video resolutions, each added once; position in the list is the only
     * information it carries.
     */
    private static final ArrayList<Resolution> mResolutionSequence = new ArrayList<>();

    static {
        // Runs once, when the class is first used, in the listed order. Every ConfigHolder value
        // and feature flag is read here and never re-read, so a configuration change made after
        // that point is not reflected in any table. ConfigHolder therefore has to hold the device
        // values before the first call into this class.
        initializeCamcorderFeatureMap();
        initializeDefaultResolutionMap();
        initializeBackPictureSizeMap();
        initializeFrontPictureSizeMap();
        initializeFrontCropPictureSizeMap();
        initializeWideResolutionMap();
        initializeSensorCropResolutionMap();
        initializeWideMaxResolutionMap();
        initializeCamcorderResolutionIndexMap();
        initializeResolutionSequence();
        initializeBackVideoResolutionMapMap();
        initializeAnamorphicResolutionMap();
        initializeVideoSnapshotMap();
        initializeTeleResolutionMap();
        initializeMacroResolutionMap();
        initializeFrontWideResolutionMap();
        initializeBackLiveFocusLowPerformanceResolutionMap();
        initializeFrontLiveFocusLowPerformanceResolutionMap();
    }

    /**
     * Every member is static, so an instance carries no state; all data is reached through the
     * static getters.
     */
    public CameraResolutionMap() {}

    /**
     * Returns the live map, not a copy. A change made through it by one caller is seen by every
     * other caller for the life of the process.
     */
    public static HashMap<Resolution, List<Resolution>> getAnamorphicResolutionMap() {
        return mAnamorphicResolutionMap;
    }

    /**
     * Looks up the resolution's tag; if the tag has a back key and ConfigHolder yields a map for
     * it, that map is the result. Otherwise 640X480, 320X240 and 176X144 fall back to the default
     * feature map, and every other resolution gives null. A null key gets null from the EnumMap
     * lookup but then throws NullPointerException at the switch.
     */
    public static Map getBackCamcorderFeature(Resolution key) {
        ResolutionMapTag tag = getCamcorderFeatureMap().get(key);
        if (tag != null && tag.getBackResolutionMapTag() != null){
            // ConfigHolder.getMapValue runs twice for the same key: once for the null test and
            // once for the value returned.
            if (ConfigHolder.getMapValue(tag.getBackResolutionMapTag()) != null) {
                return ConfigHolder.getMapValue(tag.getBackResolutionMapTag());
            }
        }
        // Reached when there is no tag, no back key, or no configured map. 640X480 can land here
        // despite having a tag when ConfigHolder has no map for it. 320X240 and 176X144 have no
        // tag at all, so they always land here.
        switch (key) {
            case RESOLUTION_640X480:
            case RESOLUTION_320X240:
            case RESOLUTION_176X144:
                return FeatureLoader.getDefaultFeatureMap();
        }
        // For example, 7680X4320 on a device whose configuration has no map for its back key
        // returns null here, so callers have to handle null.
        return null;
    }

    public static Map<String, String> getBackLiveFocusLowPerformanceResolutionMap() {
        return mBackLiveFocusLowPerformanceResolutionMap;
    }

    /**
     * Shared live map; the key layout is described above initializeBackPictureSizeMap, and missing
     * levels give null.
     */
    public static HashMap<Pair<Integer, Integer>, Integer> getBackPictureSizeMap() {
        return mBackPictureSizeMap;
    }

    /**
     * Shared live map. An id that was never put, such as that of 3840X2160_24FPS, gives null.
     */
    public static HashMap<Integer, Integer> getBackVideoResolutionMap() {
        return mBackVideoResolutionMap;
    }

    /**
     * Camera id 0 selects the back lookup, and every other value, including 1, 2 or a negative id,
     * selects the front lookup. For example, getCamcorderFeature(1, RESOLUTION_3840X2160_120FPS)
     * takes the front path, where that resolution has no front key, so it returns null.
     */
    public static Map getCamcorderFeature(int cameraId, Resolution key) {
        if (cameraId == 0) {
            return getBackCamcorderFeature(key);
        } else {
            return getFrontCamcorderFeature(key);
        }
    }

    /**
     * The EnumMap is returned directly, so a put through it changes the answers of both camcorder
     * feature lookups.
     */
    public static EnumMap<Resolution, ResolutionMapTag> getCamcorderFeatureMap() {
        return mCamcorderFeatureMap;
    }

    /**
     * Shared live map from id to camcorder index; see its initializer for which ids share an
     * index.
     */
    public static HashMap<Integer, Integer> getCamcorderResolutionIndexMap() {
        return mCamcorderResolutionIndexMap;
    }

    /**
     * Shared live map. A lookup needs both parts of the key, e.g.
     * Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_4x3), because android.util.Pair
     * compares both elements for equality.
     */
    public static HashMap<Pair<Key, AspectRatio>, String> getDefaultResolutionMap() {
        return mDefaultResolutionMap;
    }

    /**
     * Mirrors getBackCamcorderFeature but uses the front key. Many tags carry a null front key:
     * every 7680-wide entry, the 120 and 100 fps variants of 3840X2160, 3840X1644 and 1920X824,
     * 2560X1440_60FPS and 1920X1080_240FPS. For those, the ConfigHolder step is skipped and the
     * result is null.
     */
    public static Map getFrontCamcorderFeature(Resolution key) {
        ResolutionMapTag tag = getCamcorderFeatureMap().get(key);
        if (tag != null && tag.getFrontResolutionMapTag() != null) {
            // The same double ConfigHolder lookup as the back path: one call for the test, one for
            // the returned map.
            if (ConfigHolder.getMapValue(tag.getFrontResolutionMapTag()) != null) {
                return ConfigHolder.getMapValue(tag.getFrontResolutionMapTag());
            }
        }
        // The same fallback as the back path; only these three resolutions ever get the default
        // feature map.
        switch (key) {
            case RESOLUTION_640X480:
            case RESOLUTION_320X240:
            case RESOLUTION_176X144:
                return FeatureLoader.getDefaultFeatureMap();
        }
        // For example, 1920X1080_240FPS has no front key, so a front lookup for it ends here with
        // null.
        return null;
    }

    public static Map<String, String> getFrontLiveFocusLowPerformanceResolutionMap() {
        return mFrontLiveFocusLowPerformanceResolutionMap;
    }

    /**
     * Shared live map holding level 0 keys only, so get(Pair.create(2, 0)) returns null.
     */
    public static HashMap<Pair<Integer, Integer>, Integer> getFrontPictureCropSizeMap() {
        return mFrontPictureCropSizeMap;
    }

    /**
     * Shared live map with level 0 keys, plus level 2 keys only when front high resolution was
     * supported at class load.
     */
    public static HashMap<Pair<Integer, Integer>, Integer> getFrontPictureSizeMap() {
        return mFrontPictureSizeMap;
    }

    /**
     * Shared live map keyed by the configured front main-camera strings.
     */
    public static Map<String, String> getFrontWideResolutionMap() {
        return mFrontWideResolutionMap;
    }

    public static Map<String, String> getMacroResolutionMap() {
        return mMacroResolutionMap;
    }

    /**
     * Returns the live ArrayList, so callers that rely on position see exactly the order built in
     * initializeResolutionSequence. indexOf gives -1 for resolutions never added, such as
     * 2560X1600.
     */
    public static ArrayList<Resolution> getResolutionSequence() {
        return mResolutionSequence;
    }

    /**
     * Shared live map from front main-camera strings to front sensor-crop strings.
     */
    public static HashMap<String, String> getSensorCropResolutionMap() {
        return mSensorCropResolutionMap;
    }

    public static Map<String, String> getTeleResolutionMap() {
        return mTeleResolutionMap;
    }

    /**
     * Shared live map; check the returned pair and its second element for null before use.
     */
    public static HashMap<AspectRatio, Pair<String, String>> getVideoSnapshotMap() {
        return mVideoSnapshotMap;
    }

    /**
     * Shared live EnumMap; ratios other than 20:9, 19:9, 16:9, 4:3 and 1:1 give null.
     */
    public static EnumMap<AspectRatio, String> getWideMaxResolutionMap() {
        return mWideMaxResolutionMap;
    }

    public static HashMap<String, String> getWideResolutionMap() {
        return mWideResolutionMap;
    }

    /**
     * Eleven entries are always added: each frame-rate variant of 3840X2160 and 1920X1080, plus
     * plain 1280X720. The three list positions hold the same shape in every family. By the numbers
     * in their names, 2560X1080, 2976X1080 and 3328X936 have width-to-height ratios of about 2.37,
     * 2.76 and 3.56, and 3840X1624, 3840X1392 and 3968X1116 give about 2.36, 2.76 and 3.56.
     */
    private static void initializeAnamorphicResolutionMap() {
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_3840X2160,
                Arrays.asList(Resolution.RESOLUTION_3840X1624, Resolution.RESOLUTION_3840X1392, Resolution.RESOLUTION_3968X1116));
        // Each frame-rate variant maps only to variants with the same frame rate; for example, the
        // 24 fps base lists only 24 fps anamorphic sizes.
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_3840X2160_24FPS, Arrays.asList(Resolution.RESOLUTION_3840X1624_24FPS, Resolution.RESOLUTION_3840X1392_24FPS, Resolution.RESOLUTION_3968X1116_24FPS));
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_3840X2160_25FPS, Arrays.asList(Resolution.RESOLUTION_3840X1624_25FPS, Resolution.RESOLUTION_3840X1392_25FPS, Resolution.RESOLUTION_3968X1116_25FPS));
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_3840X2160_50FPS, Arrays.asList(Resolution.RESOLUTION_3840X1624_50FPS, Resolution.RESOLUTION_3840X1392_50FPS, Resolution.RESOLUTION_3968X1116_50FPS));
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_3840X2160_60FPS, Arrays.asList(Resolution.RESOLUTION_3840X1624_60FPS, Resolution.RESOLUTION_3840X1392_60FPS, Resolution.RESOLUTION_3968X1116_60FPS));
        // The 1080-height family keeps height 1080 for the first two shapes and drops to 936 for
        // the third, widening instead of cropping.
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_1920X1080,
                Arrays.asList(Resolution.RESOLUTION_2560X1080, Resolution.RESOLUTION_2976X1080, Resolution.RESOLUTION_3328X936));
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_1920X1080_24FPS, Arrays.asList(Resolution.RESOLUTION_2560X1080_24FPS, Resolution.RESOLUTION_2976X1080_24FPS, Resolution.RESOLUTION_3328X936_24FPS));
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_1920X1080_25FPS, Arrays.asList(Resolution.RESOLUTION_2560X1080_25FPS, Resolution.RESOLUTION_2976X1080_25FPS, Resolution.RESOLUTION_3328X936_25FPS));
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_1920X1080_50FPS, Arrays.asList(Resolution.RESOLUTION_2560X1080_50FPS, Resolution.RESOLUTION_2976X1080_50FPS, Resolution.RESOLUTION_3328X936_50FPS));
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_1920X1080_60FPS, Arrays.asList(Resolution.RESOLUTION_2560X1080_60FPS, Resolution.RESOLUTION_2976X1080_60FPS, Resolution.RESOLUTION_3328X936_60FPS));
        // Only plain 1280X720 has an entry; no 720-height frame-rate variant is mapped, so get
        // returns null for those.
        mAnamorphicResolutionMap.put(Resolution.RESOLUTION_1280X720,
                Arrays.asList(Resolution.RESOLUTION_1712X720, Resolution.RESOLUTION_1984X720, Resolution.RESOLUTION_2240X630));

        // Read once at class load. Without the hardware scaler flag, 7680X4320 and the 100 and 120
        // fps variants of 3840X2160 and 1920X1080 have no key, and get returns null for them. The
        // 7680-wide group never gets 50 or 60 fps entries.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER)) {
            // The 7680-wide lists keep the width fixed and vary only the height: 3248, 2784 and
            // 2160 give the same three ratios as the other families.
            mAnamorphicResolutionMap.put(Resolution.RESOLUTION_7680X4320,
                    Arrays.asList(Resolution.RESOLUTION_7680X3248, Resolution.RESOLUTION_7680X2784, Resolution.RESOLUTION_7680X2160));
            mAnamorphicResolutionMap.put(Resolution.RESOLUTION_7680X4320_24FPS, Arrays.asList(Resolution.RESOLUTION_7680X3248_24FPS, Resolution.RESOLUTION_7680X2784_24FPS, Resolution.RESOLUTION_7680X2160_24FPS));
            mAnamorphicResolutionMap.put(Resolution.RESOLUTION_7680X4320_25FPS, Arrays.asList(Resolution.RESOLUTION_7680X3248_25FPS, Resolution.RESOLUTION_7680X2784_25FPS, Resolution.RESOLUTION_7680X2160_25FPS));

            mAnamorphicResolutionMap.put(Resolution.RESOLUTION_1920X1080_100FPS, Arrays.asList(Resolution.RESOLUTION_2560X1080_100FPS, Resolution.RESOLUTION_2976X1080_100FPS, Resolution.RESOLUTION_3328X936_100FPS));
            mAnamorphicResolutionMap.put(Resolution.RESOLUTION_1920X1080_120FPS, Arrays.asList(Resolution.RESOLUTION_2560X1080_120FPS, Resolution.RESOLUTION_2976X1080_120FPS, Resolution.RESOLUTION_3328X936_120FPS));
            mAnamorphicResolutionMap.put(Resolution.RESOLUTION_3840X2160_100FPS, Arrays.asList(Resolution.RESOLUTION_3840X1624_100FPS, Resolution.RESOLUTION_3840X1392_100FPS, Resolution.RESOLUTION_3968X1116_100FPS));
            mAnamorphicResolutionMap.put(Resolution.RESOLUTION_3840X2160_120FPS, Arrays.asList(Resolution.RESOLUTION_3840X1624_120FPS, Resolution.RESOLUTION_3840X1392_120FPS, Resolution.RESOLUTION_3968X1116_120FPS));
        }
    }

    /**
     * Four puts keyed by config strings, with full ratio put last. If the full-ratio main string
     * equals another ratio's string, the full-ratio low-performance value replaces the earlier
     * one. If any key string is null, HashMap stores it as its single null key.
     */
    private static void initializeBackLiveFocusLowPerformanceResolutionMap() {
        mBackLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_16BY9));
        mBackLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_4BY3));
        mBackLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_1BY1));

        mBackLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_FULL_RATIO));
    }

    // Keys are (resolution level, ratio index); ratio index 0 = 4:3, 1 = 16:9, 2 = 1:1, 3 = full ratio.
    private static void initializeBackPictureSizeMap() {
        // Level 0 is always filled; Resolution.getId turns each configured string into the id
        // stored as the value.
        mBackPictureSizeMap.put(Pair.create(0, 0), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3)));
        mBackPictureSizeMap.put(Pair.create(0, 1), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9)));
        mBackPictureSizeMap.put(Pair.create(0, 2), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1)));
        mBackPictureSizeMap.put(Pair.create(0, 3), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO)));

        // Each higher level depends on its own flag, and the flags are independent. A device with
        // high but not medium support has keys at levels 0 and 2 and none at 1, so callers cannot
        // assume the levels are contiguous.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)) {
            mBackPictureSizeMap.put(Pair.create(1, 0), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION)));
            mBackPictureSizeMap.put(Pair.create(1, 1), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9)));
            mBackPictureSizeMap.put(Pair.create(1, 2), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1)));
            mBackPictureSizeMap.put(Pair.create(1, 3), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO)));
        }

        // Level 2 holds the high-resolution strings for the same four ratio indexes as level 0.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION)) {
            mBackPictureSizeMap.put(Pair.create(2, 0), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)));
            mBackPictureSizeMap.put(Pair.create(2, 1), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9)));
            mBackPictureSizeMap.put(Pair.create(2, 2), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1)));
            mBackPictureSizeMap.put(Pair.create(2, 3), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO)));
        }

        // Level 3 is filled only under the multi-high-resolution flag, independent of levels 1 and
        // 2.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
            mBackPictureSizeMap.put(Pair.create(3, 0), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)));
            mBackPictureSizeMap.put(Pair.create(3, 1), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_16BY9)));
            mBackPictureSizeMap.put(Pair.create(3, 2), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_1BY1)));
            mBackPictureSizeMap.put(Pair.create(3, 3), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_FULL_RATIO)));
        }
    }

    /**
     * Maps back video resolution ids to values from 0 to 10; ids that are absent give null. In the
     * 7680 group, 24 fps takes 1 and 25 fps takes 2, the reverse of
     * initializeCamcorderResolutionIndexMap, so the two indexes cannot be used in place of each
     * other.
     */
    private static void initializeBackVideoResolutionMapMap() {
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_7680X4320.getId(), 0);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_7680X4320_24FPS.getId(), 1);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_7680X4320_25FPS.getId(), 2);

        // 3840X2160_60FPS (3) comes before plain 3840X2160 (4). The other 3840X2160 frame rates
        // (24, 25, 50, 100 and 120 fps) have no entry here.
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_3840X2160_60FPS.getId(), 3);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_3840X2160.getId(), 4);

        // 1920X1080_AUTO_FPS takes 5, ahead of 60 fps at 6 and plain at 7, with 1280X720 at 8.
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1920X1080_AUTO_FPS.getId(), 5);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1920X1080_60FPS.getId(), 6);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1920X1080.getId(), 7);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1280X720.getId(), 8);

        // Three square sizes share index 9.
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1440X1440.getId(), 9);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1072X1072.getId(), 9);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1088X1088.getId(), 9);

        // Sixteen wide sizes of various heights share index 10, so lookups cannot tell them apart
        // by index.
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_2400X1080.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_2320X1080.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_2336X1080.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_2288X1080.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_2224X1080.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_4000X1868.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1728X1080.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1792X1080.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_2000X1200.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1472X720.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_2344X1080.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1920X888.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_2560X1600.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1920X1200.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1920X864.getId(), 10);
        mBackVideoResolutionMap.put(Resolution.RESOLUTION_1600X720.getId(), 10);
    }

    /**
     * Each put pairs a resolution with a back and a front feature key. A null front key marks a
     * resolution with no front map, so getFrontCamcorderFeature returns null for it unless the
     * switch covers it. EnumMap.put replaces an earlier value for the same resolution, so the last
     * put for a key wins.
     */
    private static void initializeCamcorderFeatureMap() {
        // The 7680X4320 entries and their 25 and 24 fps variants have back keys only.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_7680X4320, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_7680X4320_25FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_25FPS, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_7680X4320_24FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_24FPS, null));

        // 7680X3296 and its variants are likewise back-only.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_7680X3296, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_7680X3296_25FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_25FPS, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_7680X3296_24FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_24FPS, null));

        // 3840X2880 has a single entry, which has both keys.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X2880, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880));

        // Plain 3840X2160 and its 60, 50, 25 and 24 fps variants have both keys; the 120 and 100
        // fps variants are back-only.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X2160, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X2160_120FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_120FPS, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X2160_100FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_100FPS, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X2160_60FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X2160_50FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X2160_25FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X2160_24FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS));

        // The 3840X1644 group follows the same split: 120 and 100 fps are back-only, and every
        // other rate has both keys.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1644, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1644_120FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_120FPS, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1644_100FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_100FPS, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1644_60FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1644_50FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1644_25FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1644_24FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS));

        // 3840X1648 has only plain, 60 fps and 24 fps entries, each with both keys.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1648, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1648_60FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_3840X1648_24FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS));

        // Plain 2560X1440 has both keys, while its 60 fps variant is back-only.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2560X1440, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2560X1440_60FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS, null));

        // These 1080-height wide sizes all carry both keys.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2400X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2344X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2344X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2344X1080));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2320X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2288X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2224X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080));

        // In the 1920X1080 group, only 240 fps is back-only; unlike the 3840 groups, 120 and 100
        // fps here do have front keys.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1440, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1080_240FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_240FPS, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1080_120FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1080_100FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1080_60FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1080_50FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1080_25FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1080_24FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1080_AUTO_FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_AUTO_FPS));

        // 1920X824 follows the 3840 pattern: 120 and 100 fps are back-only, and the other rates
        // have both keys.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X824, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X824_120FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_120FPS, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X824_100FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_100FPS, null));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X824_60FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X824_50FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X824_25FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X824_24FPS, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS));

        // The square sizes and 1440X1080 carry both keys, as does 1280X720.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1440X1440, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1440X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1072X1072, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1280X720, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720));

        // This and the following sizes through 2000X1200 all carry both keys.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2336X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1728X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1728X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1728X1080));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X886, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X886,CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X886));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X864, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X864,CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X864));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X1200, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1200, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1200));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1088X1088, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1088X1088, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1088X1088));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1472X720, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1472X720, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1472X720));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X908, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X908, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X908));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1600X720, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1600X720, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1600X720));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2352X1088, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2352X1088, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2352X1088));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1792X1080, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1792X1080, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1792X1080));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2304X1440, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2304X1440, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2304X1440));

        mCamcorderFeatureMap.put(Resolution.RESOLUTION_1920X888, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X888, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X888));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2560X1600, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1600, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1600));
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2000X1200, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2000X1200, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2000X1200));

        // 640X480 is the only one of the three switch resolutions with a tag, so its configured
        // map, when present, is returned before the default-map fallback.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_640X480, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_640X480, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_640X480));

        // 2112X1320 carries both keys but appears in none of the index maps or the sequence list.
        mCamcorderFeatureMap.put(Resolution.RESOLUTION_2112X1320, new ResolutionMapTag(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2112X1320,CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2112X1320));
    }

    /**
     * Maps ids to indexes 0 to 21. Indexes 0 to 11 match the positions of the first twelve entries
     * of the resolution sequence, but from 12 on the two orders differ. AUTO_FPS holds 12 here,
     * while in the sequence it comes after the 240, 120 and 100 fps entries.
     */
    private static void initializeCamcorderResolutionIndexMap() {
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_7680X4320.getId(), 0);
        // 7680X3296 takes the same index as 7680X4320 at each rate: 0 for plain, 1 for 25 fps and
        // 2 for 24 fps.
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_7680X3296.getId(), 0);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_7680X4320_25FPS.getId(), 1);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_7680X3296_25FPS.getId(), 1);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_7680X4320_24FPS.getId(), 2);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_7680X3296_24FPS.getId(), 2);

        // Each 3840X1644 rate shares its 3840X2160 index; for example, 120 fps is 3 for both and
        // 50 fps is 6 for both.
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X2160_120FPS.getId(), 3);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X2160_100FPS.getId(), 4);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X2160_60FPS.getId(), 5);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X2160_50FPS.getId(), 6);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1644_120FPS.getId(), 3);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1644_100FPS.getId(), 4);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1644_60FPS.getId(), 5);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1644_50FPS.getId(), 6);
        // 3840X1648 appears only at 60 fps (5), plain (7) and 24 fps (9), matching the rates it
        // has in the feature map.
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1648_60FPS.getId(), 5);

        // All four plain 3840-wide sizes share index 7, including 3840X2880.
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X2880.getId(), 7);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X2160.getId(), 7);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1644.getId(), 7);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1648.getId(), 7);

        // The 25 and 24 fps variants take 8 and 9, after plain 7, so within the 3840 group the
        // index does not fall steadily with frame rate.
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X2160_25FPS.getId(), 8);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X2160_24FPS.getId(), 9);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1644_25FPS.getId(), 8);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1644_24FPS.getId(), 9);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_3840X1648_24FPS.getId(), 9);

        // 2560X1440 at 60 fps is 10 and plain is 11; no 1644-style variant shares these.
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_2560X1440_60FPS.getId(), 10);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_2560X1440.getId(), 11);

        // AUTO_FPS (12) and 240 fps (13) are 1080-only, because 1920X824 has neither rate. From
        // 120 fps down, each 1920X824 rate reuses the 1920X1080 index.
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X1080_AUTO_FPS.getId(), 12);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X1080_240FPS.getId(), 13);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X1080_120FPS.getId(), 14);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X1080_100FPS.getId(), 15);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X824_120FPS.getId(), 14);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X824_100FPS.getId(), 15);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X1080_60FPS.getId(), 16);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X1080_50FPS.getId(), 17);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X824_60FPS.getId(), 16);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X824_50FPS.getId(), 17);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X1080.getId(), 18);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X824.getId(), 18);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X1080_25FPS.getId(), 19);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X1080_24FPS.getId(), 20);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X824_25FPS.getId(), 19);
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1920X824_24FPS.getId(), 20);

        // 1280X720 takes the highest index, 21. Ids not put here, such as those of 1440X1440 or
        // 2400X1080, give null.
        mCamcorderResolutionIndexMap.put(Resolution.RESOLUTION_1280X720.getId(), 21);
    }

    /**
     * For the back camera, 4:3, 16:9 and 1:1 have their own strings. 16:10 and every wide ratio
     * (18.5:9, 19.3:9, 19.5:9, 19:9, 20:9, 5:3) share the full-ratio string. HashMap.put replaces
     * the value for an equal pair, so on a repeated key the later put wins.
     */
    private static void initializeDefaultResolutionMap() {
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_4x3), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3));
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_16x9), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9));
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_16x10), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_1x1), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1));

        // These three wide ratios reuse the full-ratio string; none has its own config key.
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_18DOT5x9), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_19DOT3x9), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_19DOT5x9), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        // The helper receives the (BACK_CAMERA_RESOLUTION, 19:9) pair, this map, and the key and
        // ratio for 19.5:9. This put stores the full-ratio string under the pair the helper
        // returns, not under the 19:9 pair it was given. In every nested call in this method, the
        // feature key matches the ratio of the pair passed in; here that is full ratio for 19:9.
        mDefaultResolutionMap.put(RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO, mDefaultResolutionMap,
                Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_19x9), Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_19DOT5x9), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        // 20:9 and 5:3 again take the full-ratio string through plain puts.
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_20x9), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_5x3), ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));

        // Java runs the innermost putFeatureValueAndCreatePair first, starting from the
        // (FRONT_CAMERA_RESOLUTION, 4:3) pair. Each outer call receives three things: the pair
        // returned by the call inside it, this map, and the next key and ratio. The ratios come in
        // the order 16:9, 16:10, 1:1, 18.5:9, 19.3:9, 19.5:9, 19:9, 19.5:9, 20:9, 5:3, so ten
        // calls run in that order. Only the pair returned by the outermost call becomes the key of
        // this put, with the FULL_RATIO string as its value. Moving an argument changes which call
        // sees which ratio.
        mDefaultResolutionMap.put(RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3, mDefaultResolutionMap, Pair.create(Key.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_4x3),
                Key.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_16x9), Key.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_16x10), Key.FRONT_CAMERA_RESOLUTION,
                AspectRatio.RATIO_1x1), Key.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_18DOT5x9), Key.FRONT_CAMERA_RESOLUTION,
                AspectRatio.RATIO_19DOT3x9), Key.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_19DOT5x9), Key.FRONT_CAMERA_RESOLUTION,
                AspectRatio.RATIO_19x9), Key.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_19DOT5x9), Key.FRONT_CAMERA_RESOLUTION,
                AspectRatio.RATIO_20x9), Key.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_5x3),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO));

        // The same nested shape as the front-camera chain, for BACK_CAMCORDER_RESOLUTION: nine
        // calls starting from the 16:9 pair. The ratio arguments run 16:10, 1:1, 18.5:9, 19.3:9,
        // 19.5:9, 19:9, 19.5:9, 20:9 and 5:3. The innermost call uses the 16:9 feature key, the
        // next uses full ratio for the 16:10 pair, and the next uses 1:1 for the 1:1 pair. The
        // outer put gives the full-ratio camcorder string to the 5:3 pair that comes back.
        mDefaultResolutionMap.put(RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, mDefaultResolutionMap, Pair.create(Key.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_16x9),
                Key.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_16x10), Key.BACK_CAMCORDER_RESOLUTION,
                AspectRatio.RATIO_1x1), Key.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_18DOT5x9), Key.BACK_CAMCORDER_RESOLUTION,
                AspectRatio.RATIO_19DOT3x9), Key.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19DOT5x9), Key.BACK_CAMCORDER_RESOLUTION,
                AspectRatio.RATIO_19x9), Key.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19DOT5x9), Key.BACK_CAMCORDER_RESOLUTION,
                AspectRatio.RATIO_20x9), Key.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_5x3),
                ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));

        // Identical to the back camcorder chain except for the settings key
        // FRONT_CAMCORDER_RESOLUTION, with the same nine ratio arguments in the same order.
        mDefaultResolutionMap.put(RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, mDefaultResolutionMap, Pair.create(Key.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_16x9),
                Key.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_16x10), Key.FRONT_CAMCORDER_RESOLUTION,
                AspectRatio.RATIO_1x1), Key.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_18DOT5x9), Key.FRONT_CAMCORDER_RESOLUTION,
                AspectRatio.RATIO_19DOT3x9), Key.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19DOT5x9), Key.FRONT_CAMCORDER_RESOLUTION,
                AspectRatio.RATIO_19x9), Key.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19DOT5x9), Key.FRONT_CAMCORDER_RESOLUTION,
                AspectRatio.RATIO_20x9), Key.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_5x3),
                ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));

        // Identical chain for BACK_CAMCORDER_PRO_RESOLUTION, ending with the 5:3 pair; 21:9 is
        // handled by the plain put that follows.
        mDefaultResolutionMap.put(RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, mDefaultResolutionMap, Pair.create(Key.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_16x9),
                Key.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_16x10), Key.BACK_CAMCORDER_PRO_RESOLUTION,
                AspectRatio.RATIO_1x1), Key.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_18DOT5x9), Key.BACK_CAMCORDER_PRO_RESOLUTION,
                AspectRatio.RATIO_19DOT3x9), Key.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_19DOT5x9), Key.BACK_CAMCORDER_PRO_RESOLUTION,
                AspectRatio.RATIO_19x9), Key.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_19DOT5x9), Key.BACK_CAMCORDER_PRO_RESOLUTION,
                AspectRatio.RATIO_20x9), Key.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_5x3),
                ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        // Only the pro and fun camcorder keys get a 21:9 value, and they use the separate 21:9
        // representative string. None of the puts or chain arguments for the other keys in this
        // method names 21:9.
        mDefaultResolutionMap.put(Pair.create(Key.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_21x9), ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));

        // The front pro chain is shorter: seven calls, with no 16:10 or 5:3 step and 19.5:9 only
        // once, before 19:9. Its ratio arguments run 1:1, 18.5:9, 19.3:9, 19.5:9, 19:9, 20:9 and
        // 21:9. The last call receives the 20:9 pair with the full-ratio feature key, and the
        // returned 21:9 pair gets the 21:9 string.
        mDefaultResolutionMap.put(RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, mDefaultResolutionMap, Pair.create(Key.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_16x9), Key.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_1x1), Key.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_18DOT5x9), Key.FRONT_CAMCORDER_PRO_RESOLUTION,
               AspectRatio.RATIO_19DOT3x9), Key.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_19DOT5x9), Key.FRONT_CAMCORDER_PRO_RESOLUTION,
               AspectRatio.RATIO_19x9), Key.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_20x9), Key.FRONT_CAMCORDER_PRO_RESOLUTION,
               AspectRatio.RATIO_21x9), ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));

        // The back fun chain has nine calls with ratio arguments 16:10, 1:1, 18.5:9, 19.3:9, 19:9,
        // 19.5:9, 20:9, 5:3 and 21:9, each ratio once. It ends at the 21:9 pair, which gets the
        // 21:9 string, so here 5:3 is passed into the last call with the full-ratio key.
        mDefaultResolutionMap.put(RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, mDefaultResolutionMap, Pair.create(Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_16x9), Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_16x10),
               Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_1x1), Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_18DOT5x9),
               Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_19DOT3x9),
               Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_19x9), Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_19DOT5x9),
               Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_20x9), Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_5x3),
               Key.BACK_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_21x9), ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));

        // The front fun chain has eight calls with the same ratio order as back fun but no 21:9
        // step. The 5:3 pair it ends at gets the full-ratio camcorder string.
        mDefaultResolutionMap.put(RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO, mDefaultResolutionMap, RequestHelper.putFeatureValueAndCreatePair(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO, mDefaultResolutionMap, Pair.create(Key.FRONT_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_16x9), Key.FRONT_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_16x10), Key.FRONT_CAMCORDER_FUN_RESOLUTION,
               AspectRatio.RATIO_1x1), Key.FRONT_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_18DOT5x9), Key.FRONT_CAMCORDER_FUN_RESOLUTION,
               AspectRatio.RATIO_19DOT3x9), Key.FRONT_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_19x9), Key.FRONT_CAMCORDER_FUN_RESOLUTION,
               AspectRatio.RATIO_19DOT5x9), Key.FRONT_CAMCORDER_FUN_RESOLUTION, AspectRatio.RATIO_20x9), Key.FRONT_CAMCORDER_FUN_RESOLUTION,
               AspectRatio.RATIO_5x3), ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
    }

    /**
     * Only level 0 entries, holding the ids of the configured front sensor-crop strings for ratio
     * indexes 0 to 3.
     */
    private static void initializeFrontCropPictureSizeMap() {
        mFrontPictureCropSizeMap.put(Pair.create(0, 0), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3)));
        mFrontPictureCropSizeMap.put(Pair.create(0, 1), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9)));
        mFrontPictureCropSizeMap.put(Pair.create(0, 2), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1)));
        mFrontPictureCropSizeMap.put(Pair.create(0, 3), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO)));
    }

    /**
     * Eight puts in two groups of four, with the sensor-crop keys put after the normal keys. If a
     * crop string equals a normal string, the crop-mode low-performance value replaces the normal
     * one. Within each group, full ratio is put last.
     */
    private static void initializeFrontLiveFocusLowPerformanceResolutionMap() {
        mFrontLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_16BY9));
        mFrontLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_4BY3));
        mFrontLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_1BY1));
        mFrontLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_RESOLUTION_FULL_RATIO));

        // These keys are the sensor-crop strings, the same values that appear as values in
        // mSensorCropResolutionMap, so a crop string can be looked up directly here.
        mFrontLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_16BY9));
        mFrontLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_4BY3));
        mFrontLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_1BY1));
        mFrontLiveFocusLowPerformanceResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_LIVE_FOCUS_LOW_PERFORMANCE_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO));
    }

    /**
     * Level 0 is always filled, and level 2 only with front high-resolution support. The front
     * camera has no medium or ultra-high level here, so (1, x) and (3, x) are never present.
     */
    private static void initializeFrontPictureSizeMap() {
        mFrontPictureSizeMap.put(Pair.create(0, 0), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3)));
        mFrontPictureSizeMap.put(Pair.create(0, 1), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9)));
        mFrontPictureSizeMap.put(Pair.create(0, 2), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1)));
        mFrontPictureSizeMap.put(Pair.create(0, 3), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO)));

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION)) {
            mFrontPictureSizeMap.put(Pair.create(2, 0), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION)));
            mFrontPictureSizeMap.put(Pair.create(2, 1), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9)));
            mFrontPictureSizeMap.put(Pair.create(2, 2), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1)));
            mFrontPictureSizeMap.put(Pair.create(2, 3), Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO)));
        }
    }

    /**
     * Puts run in the order full ratio, 16:9, 4:3, 1:1, and on equal config strings the later put
     * wins; for example, 16:9 overrides full ratio. Tele uses the same order, while macro puts 4:3
     * first and full ratio last, so a shared string resolves differently between those maps.
     */
    private static void initializeFrontWideResolutionMap() {
        mFrontWideResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_WIDE_CAMERA_RESOLUTION_FULL_RATIO));
        mFrontWideResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_WIDE_CAMERA_RESOLUTION_16BY9));
        mFrontWideResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_WIDE_CAMERA_RESOLUTION_4BY3));
        mFrontWideResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_WIDE_CAMERA_RESOLUTION_1BY1));
    }

    /**
     * Full ratio is put last here, so if its main string equals another ratio's, the macro
     * full-ratio value is the one kept.
     */
    private static void initializeMacroResolutionMap() {
        mMacroResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_4BY3));
        mMacroResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_16BY9));
        mMacroResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_1BY1));
        mMacroResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_MACRO_CAMERA_RESOLUTION_FULL_RATIO));
    }

    /**
     * Builds an ordered list of 58 resolutions, each added once. The first 22 are 7680X4320,
     * 3840X2160, 2560X1440 and 1920X1080 variants followed by 1280X720. The rest follow their own
     * order; for example, 3840X1644 runs 25, 50, 60, 100 and 120 fps, then plain, then 24 fps.
     */
    private static void initializeResolutionSequence() {
        mResolutionSequence.add(Resolution.RESOLUTION_7680X4320);
        mResolutionSequence.add(Resolution.RESOLUTION_7680X4320_25FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_7680X4320_24FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X2160_120FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X2160_100FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X2160_60FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X2160_50FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X2160);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X2160_25FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X2160_24FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_2560X1440_60FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_2560X1440);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1080_240FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1080_120FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1080_100FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1080_AUTO_FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1080_60FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1080_50FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1080);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1080_25FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1080_24FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1280X720);

        // The later entries leave out some variants that appear in other tables, such as
        // 7680X3296_25FPS, 2560X1600 and 1920X888. A position lookup finds nothing for them.
        mResolutionSequence.add(Resolution.RESOLUTION_7680X3296);
        mResolutionSequence.add(Resolution.RESOLUTION_7680X3296_24FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1644_25FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1644_50FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1644_60FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1644_100FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1644_120FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1644);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1644_24FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1648_60FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1648);
        mResolutionSequence.add(Resolution.RESOLUTION_3840X1648_24FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X824_120FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X824_100FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X824_60FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X824_50FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X824);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X824_25FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X824_24FPS);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X864);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X886);
        mResolutionSequence.add(Resolution.RESOLUTION_2288X1080);
        mResolutionSequence.add(Resolution.RESOLUTION_2224X1080);
        mResolutionSequence.add(Resolution.RESOLUTION_2400X1080);
        mResolutionSequence.add(Resolution.RESOLUTION_2344X1080);
        mResolutionSequence.add(Resolution.RESOLUTION_2320X1080);
        mResolutionSequence.add(Resolution.RESOLUTION_2336X1080);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1200);

        mResolutionSequence.add(Resolution.RESOLUTION_1728X1080);

        mResolutionSequence.add(Resolution.RESOLUTION_1472X720);

        // The three square sizes sit together, followed by 1440X1080 and 1920X1440.
        mResolutionSequence.add(Resolution.RESOLUTION_1440X1440);
        mResolutionSequence.add(Resolution.RESOLUTION_1072X1072);
        mResolutionSequence.add(Resolution.RESOLUTION_1088X1088);
        mResolutionSequence.add(Resolution.RESOLUTION_1440X1080);
        mResolutionSequence.add(Resolution.RESOLUTION_1920X1440);

        // 4000X1868 is added last, so it holds the highest position, 57.
        mResolutionSequence.add(Resolution.RESOLUTION_4000X1868);
    }

    /**
     * Four front main strings are mapped to sensor-crop strings, in the order full ratio, 16:9,
     * 4:3, 1:1. On a shared main string, the value put last is kept.
     */
    private static void initializeSensorCropResolutionMap() {
        mSensorCropResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO));
        mSensorCropResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9));
        mSensorCropResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3));
        mSensorCropResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1),
                ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1));
    }

    /**
     * Puts run in the same order as the front wide map, full ratio first, so a later ratio's tele
     * value replaces the full-ratio one when their main strings match.
     */
    private static void initializeTeleResolutionMap() {
        mTeleResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_TELE_CAMERA_RESOLUTION_FULL_RATIO));
        mTeleResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_TELE_CAMERA_RESOLUTION_16BY9));
        mTeleResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_TELE_CAMERA_RESOLUTION_4BY3));
        mTeleResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_TELE_CAMERA_RESOLUTION_1BY1));
    }

    /**
     * Each entry holds a (back string, front string) pair. 18.5:9, 19:9, 19.3:9, 19.5:9 and 20:9
     * all share the full snapshot strings, and 21:9 uses the cinema strings. 16:10 and 5:3 have no
     * entry, so get returns null for them and the pair has to be checked before reading first or
     * second.
     */
    private static void initializeVideoSnapshotMap() {
        mVideoSnapshotMap.put(AspectRatio.RATIO_16x9, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_16BY9), ConfigHolder.getStringValue(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_16BY9)));
        mVideoSnapshotMap.put(AspectRatio.RATIO_4x3, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_4BY3), ConfigHolder.getStringValue(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_4BY3)));
        mVideoSnapshotMap.put(AspectRatio.RATIO_1x1, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_1BY1), ConfigHolder.getStringValue(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_1BY1)));
        mVideoSnapshotMap.put(AspectRatio.RATIO_18DOT5x9, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL), ConfigHolder.getStringValue(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        mVideoSnapshotMap.put(AspectRatio.RATIO_19x9, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL), ConfigHolder.getStringValue(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        mVideoSnapshotMap.put(AspectRatio.RATIO_19DOT3x9, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL), ConfigHolder.getStringValue(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        mVideoSnapshotMap.put(AspectRatio.RATIO_19DOT5x9, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL), ConfigHolder.getStringValue(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        mVideoSnapshotMap.put(AspectRatio.RATIO_20x9, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL), ConfigHolder.getStringValue(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        mVideoSnapshotMap.put(AspectRatio.RATIO_21x9, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_CINEMA), ConfigHolder.getStringValue(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_CINEMA)));
        // The three anamorphic ratios carry only a back value. The second element is null, so a
        // front lookup through the pair yields null.
        mVideoSnapshotMap.put(AspectRatio.RATIO_21DOT2x9, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_33X), null));
        mVideoSnapshotMap.put(AspectRatio.RATIO_24DOT8x9, new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_55X), null));
        mVideoSnapshotMap.put(AspectRatio.RATIO_32x9,     new Pair<>(ConfigHolder.getStringValue(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_2X), null));
    }

    /**
     * Only 20:9 and 19:9 use the full-ratio second-picture string; the other wide ratios are not
     * put, unlike in the snapshot map, where all five share it.
     */
    private static void initializeWideMaxResolutionMap() {
        mWideMaxResolutionMap.put(AspectRatio.RATIO_20x9, ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_FULL_RATIO));
        mWideMaxResolutionMap.put(AspectRatio.RATIO_19x9, ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_FULL_RATIO));
        mWideMaxResolutionMap.put(AspectRatio.RATIO_16x9, ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_16BY9));
        mWideMaxResolutionMap.put(AspectRatio.RATIO_4x3, ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_4BY3));
        mWideMaxResolutionMap.put(AspectRatio.RATIO_1x1, ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_SECOND_PICTURE_RESOLUTION_1BY1));
    }

    /**
     * Five entries, including 21:9, which the tele, macro and front wide maps do not have. Full
     * ratio is put first, so it loses to any later ratio that shares its main string.
     */
    private static void initializeWideResolutionMap() {
        mWideResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_FULL_RATIO));
        mWideResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_21BY9),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_21BY9));
        mWideResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_16BY9));
        mWideResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_4BY3));
        mWideResolutionMap.put(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1),
                ConfigHolder.getStringValue(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_1BY1));
    }

    /**
     * An immutable holder of one back and one front CameraFeature2 key, used as the value type of
     * mCamcorderFeatureMap. Either key may be null, and the camcorder feature lookups treat a null
     * key as having no configured map for that camera.
     */
    public static class ResolutionMapTag {
        final CameraFeature2 mBackResolutionMapTag;
        final CameraFeature2 mFrontResolutionMapTag;

        /**
         * Neither argument is checked, so a null in either slot is stored as given and returned
         * unchanged by the getters below.
         */
        public ResolutionMapTag(CameraFeature2 backResolutionMapTag, CameraFeature2 frontResolutionMapTag) {
            this.mBackResolutionMapTag = backResolutionMapTag;
            this.mFrontResolutionMapTag = frontResolutionMapTag;
        }
        public CameraFeature2 getBackResolutionMapTag() {
            return mBackResolutionMapTag;
        }

        public CameraFeature2 getFrontResolutionMapTag() {
            return mFrontResolutionMapTag;
        }
    }
}
