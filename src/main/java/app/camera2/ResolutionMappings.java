/*
 * Builds a set of static lookup tables, once, when the class is first initialized. They tie
 * Resolution values, aspect ratios and setting keys to camcorder feature maps, resolution strings,
 * integer codes, related sizes and video snapshot sizes. Most values come from
 * FeatureChecker.getString, and FeatureChecker.getBoolean decides whether some rows exist at all,
 * so the content is fixed by the feature values at initialization time and is not re-read here.
 * getCameraMap sends a camera index to getFrontCameraMap or getBackCameraMap. Each of these reads
 * one slot of featureMapsByResolution and falls back to a default map for a few small sizes. Every
 * table is a public static final but mutable container, shared by all callers.
 */
package app.camera2;

import android.util.Pair;

import app.feature2.CameraFeature2;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import app.feature2.FeatureLoader;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has only static members, and all the work happens in the static block below. Because
 * every container is public and mutable, code elsewhere can change a table after initialization.
 * Nothing in this class re-runs the population if that happens.
 */
public abstract class ResolutionMappings {

    /**
     * Holds one ResultPair per camcorder Resolution, each with two CameraFeature2 slots, either of
     * which may be null. Only getFrontCameraMap and getBackCameraMap read it here, one slot each.
     * The map is an EnumMap, so it iterates in enum declaration order, and get(null) returns null
     * rather than throwing.
     */
    public final static EnumMap<Resolution, ResultPair> featureMapsByResolution =
            new EnumMap<>(Resolution.class);

    /**
     * The key is an android.util.Pair of setting key and aspect ratio. Pair compares and hashes by
     * content, so a caller can look up with a fresh Pair.create(SettingKey, AspectRatio). Pairs
     * with no row put here return null.
     */
    public final static HashMap<Pair<SettingKey, AspectRatio>, String> cameraResolutionByRatio =
            new HashMap<Pair<SettingKey, AspectRatio>, String>();

    /**
     * The key is (level, ratio index). By the keys read below, ratio index 0 is 4:3, 1 is 16:9, 2
     * is 1:1 and 3 is the full ratio. Level 0 is put unconditionally, and levels 1 to 3 are put
     * only when their feature flags are on.
     */
    public final static HashMap<Pair<Integer, Integer>, Resolution> backResolutionsByIndex =
            new HashMap<Pair<Integer, Integer>, Resolution>();

    /**
     * Uses the same (level, ratio index) scheme as the back table, but only levels 0 and 2 are
     * put. Any (1, n) lookup returns null.
     */
    public final static HashMap<Pair<Integer, Integer>, Resolution> frontResolutionsByIndex =
            new HashMap<Pair<Integer, Integer>, Resolution>();

    /**
     * Only level-0 rows are put, with the same four ratio indices used by the other index tables.
     */
    public final static HashMap<Pair<Integer, Integer>, Resolution> frontSensorCropResolutions =
            new HashMap<Pair<Integer, Integer>, Resolution>();

    /**
     * The key is a back camera resolution string as returned by FeatureChecker, not a Resolution.
     * The value is the matching wide-camera string for the same ratio.
     */
    public final static HashMap<String, String> backWideResolutions =
            new HashMap<String, String>();

    /**
     * Maps a front camera resolution string to the matching sensor-crop resolution string. It is
     * keyed by string value, like backWideResolutions.
     */
    public final static HashMap<String, String> frontToSensorCropResolution =
            new HashMap<String, String>();

    /**
     * The key is Resolution.getId(). Many resolutions share one code, and the code follows the
     * frame-rate variant more than the exact width and height. Resolutions with no row give null
     * from get, so unboxing that result to int throws.
     */
    public final static HashMap<Integer, Integer> resolutionCodes =
            new HashMap<Integer, Integer>();

    /**
     * A coarser grouping than resolutionCodes, also keyed by Resolution.getId(). Whole families
     * collapse onto one value, such as 10 for every frame rate of the large 4:3-like sizes.
     */
    public final static HashMap<Integer, Integer> resolutionGroupCodes =
            new HashMap<Integer, Integer>();

    /**
     * Each value is a fixed-size list from Arrays.asList, so add or remove on it throws
     * UnsupportedOperationException. Resolutions without a row return null, and some rows exist
     * only when a feature flag is on.
     */
    public final static HashMap<Resolution, List<Resolution>> relatedResolutionsByResolution =
            new HashMap<Resolution, List<Resolution>>();

    /**
     * The Pair's first element is read from a BACK_ snapshot key and its second from a FRONT_ key.
     * For some ratios the second element is null.
     */
    public final static HashMap<AspectRatio, Pair<String, String>> snapshotSizesByRatio =
            new HashMap<AspectRatio, Pair<String, String>>();

    /**
     * An ordered ArrayList: callers that iterate it see the order of the add calls below. contains
     * on it is a linear scan.
     */
    public final static ArrayList<Resolution> supportedResolutions = new ArrayList<Resolution>();

    static {
        // Camcorder feature maps per resolution: (back, front)
        featureMapsByResolution.put(Resolution.RESOLUTION_7680X4320, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320, null));
        // All three 7680X4320 rows and the 7680X3296 rows give only the first constructor argument
        // and pass null as the second. Whichever getter reads the empty slot finds nothing. These
        // sizes are not among its small-size fallbacks, so it returns null.
        featureMapsByResolution.put(Resolution.RESOLUTION_7680X4320_25FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_25FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_7680X4320_24FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_24FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_7680X3296, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_7680X3296_25FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_25FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_7680X3296_24FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X3296_24FPS, null));

        // The 4640X3480 family is the reverse case: the first argument is null and only the second
        // is set, for all six frame-rate variants.
        featureMapsByResolution.put(Resolution.RESOLUTION_4640X3480_60FPS, new ResultPair(null, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_60FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_4640X3480_50FPS, new ResultPair(null, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_50FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_4640X3480_48FPS, new ResultPair(null, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_48FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_4640X3480, new ResultPair(null, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480));
        featureMapsByResolution.put(Resolution.RESOLUTION_4640X3480_25FPS, new ResultPair(null, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_25FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_4640X3480_24FPS, new ResultPair(null, CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480_24FPS));

        // The 4080X3060 family sets only the first argument, like the 7680 rows.
        featureMapsByResolution.put(Resolution.RESOLUTION_4080X3060_60FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_60FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_4080X3060_50FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_50FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_4080X3060_48FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_48FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_4080X3060, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_4080X3060_25FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_25FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_4080X3060_24FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4080X3060_24FPS, null));

        // From 4000X3000 onward, most rows set both arguments, so both getters return a map for
        // these sizes.
        featureMapsByResolution.put(Resolution.RESOLUTION_4000X3000_60FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_60FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_4000X3000_50FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_50FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_4000X3000_48FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_48FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_4000X3000,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000));
        featureMapsByResolution.put(Resolution.RESOLUTION_4000X3000_25FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_25FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_4000X3000_24FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4000X3000_24FPS));

        featureMapsByResolution.put(Resolution.RESOLUTION_3840X2880,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2880));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X2160,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160));
        // The 120 and 100 fps variants of 3840X2160 set only the first argument. The lower rates
        // of the same size set both.
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X2160_120FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_120FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X2160_100FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_100FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X2160_60FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X2160_50FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_50FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X2160_48FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_48FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X2160_25FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_25FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X2160_24FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_24FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1644,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644));
        // For 3840X1644, the 120 and 100 fps variants again set only the first argument.
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1644_120FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_120FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1644_100FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_100FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1644_60FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1644_50FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_50FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1644_48FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_48FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1644_25FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_25FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1644_24FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_24FPS));
        // For 3840X1648, only the base, 60 fps and 24 fps rows are put. Any other 3840X1648
        // variant gets no row here.
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1648,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1648_60FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_3840X1648_24FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_24FPS));

        // The 3648X2736 family sets only the first argument for all six frame-rate variants.
        featureMapsByResolution.put(Resolution.RESOLUTION_3648X2736_60FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_60FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_3648X2736_50FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_50FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_3648X2736_48FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_48FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_3648X2736, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_3648X2736_25FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_25FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_3648X2736_24FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3648X2736_24FPS, null));

        featureMapsByResolution.put(Resolution.RESOLUTION_2560X1440,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440));
        featureMapsByResolution.put(Resolution.RESOLUTION_2560X1440_60FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2560X1440_60FPS));
        // The 1080-high wide sizes, 2400X1080 down to 2224X1080, set both arguments.
        featureMapsByResolution.put(Resolution.RESOLUTION_2400X1080,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2400X1080));
        featureMapsByResolution.put(Resolution.RESOLUTION_2336X1080,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2336X1080));
        featureMapsByResolution.put(Resolution.RESOLUTION_2320X1080,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2320X1080));
        featureMapsByResolution.put(Resolution.RESOLUTION_2288X1080,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2288X1080));
        featureMapsByResolution.put(Resolution.RESOLUTION_2224X1080,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_2224X1080));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1440,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1440));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1080,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080));
        // 1920X1080_240FPS sets only the first argument. Every other 1920X1080 variant sets both.
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1080_240FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_240FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1080_120FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_120FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1080_100FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_100FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1080_60FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_60FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1080_50FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_50FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1080_48FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_48FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1080_25FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_25FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X1080_24FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X1080_24FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X824,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824));
        // The 120 and 100 fps variants of 1920X824 set only the first argument.
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X824_120FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_120FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X824_100FPS, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_100FPS, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X824_60FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_60FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X824_50FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_50FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X824_48FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_48FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X824_25FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_25FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1920X824_24FPS,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1920X824_24FPS));
        featureMapsByResolution.put(Resolution.RESOLUTION_1440X1440,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1440));
        // 1440X1080 sets only the first argument. The square sizes around it set both.
        featureMapsByResolution.put(Resolution.RESOLUTION_1440X1080, new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1440X1080, null));
        featureMapsByResolution.put(Resolution.RESOLUTION_1072X1072,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1072X1072));
        // 1280X720 is the smallest size with a row. Smaller sizes such as 640X480 have none and
        // reach the switch fallback in the getters.
        featureMapsByResolution.put(Resolution.RESOLUTION_1280X720,
                new ResultPair(CameraFeature2.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720,
                        CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_1280X720));

        // Resolution setting per (setting key, aspect ratio)
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_4x3),
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3));
        // Each of the 4:3, 16:9 and 1:1 rows reads its own FeatureChecker key. The value is the
        // string returned at class initialization, not a Resolution.
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_16x9),
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_1x1),
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1));
        // Five ratios, 18.5:9, 19.3:9, 19.5:9, 19:9 and 20:9, all read
        // BACK_CAMERA_RESOLUTION_FULL_RATIO. Five different keys therefore hold the same string.
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_18DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_19DOT3x9),
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_19DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_19x9),
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_20x9),
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO));

        // The front camera rows mirror the back ones ratio for ratio, with the five full ratios
        // again sharing FRONT_CAMERA_RESOLUTION_FULL_RATIO.
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_4x3),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_16x9),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_1x1),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_18DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_19DOT3x9),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_19DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_19x9),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_20x9),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO));

        // The camcorder rows have no RATIO_4x3 entry. A lookup of (BACK_CAMCORDER_RESOLUTION,
        // RATIO_4x3) returns null.
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_16x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_1x1),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_18DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19DOT3x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_RESOLUTION, AspectRatio.RATIO_20x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));

        // The front camcorder rows read the same REPRESENTATIVE_* keys as the back camcorder rows.
        // For every ratio, both setting keys map to the same string.
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_16x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_1x1),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_18DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19DOT3x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_19x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_RESOLUTION, AspectRatio.RATIO_20x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));

        // The pro camcorder rows repeat the camcorder set and add RATIO_21x9, read from
        // REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO. This ratio is absent for the plain
        // camcorder keys.
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_16x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_1x1),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_18DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_19DOT3x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_19DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_19x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_20x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_21x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));

        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_16x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_1x1),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_18DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_19DOT3x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_19DOT5x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_19x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_20x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
        cameraResolutionByRatio.put(Pair.create(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, AspectRatio.RATIO_21x9),
                FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));

        // Picture resolutions keyed by (resolution level, ratio index)
        backResolutionsByIndex.put(Pair.create(0, 0),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3)));
        // Each value is the feature string parsed by Resolution.getResolution. For example,
        // Pair.create(0, 1) holds the Resolution parsed from BACK_CAMERA_RESOLUTION_16BY9.
        backResolutionsByIndex.put(Pair.create(0, 1),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9)));
        backResolutionsByIndex.put(Pair.create(0, 2),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1)));
        backResolutionsByIndex.put(Pair.create(0, 3),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO)));
        // SUPPORT_BACK_MEDIUM_RESOLUTION is read once here. When it is off, no (1, n) rows exist,
        // so backResolutionsByIndex.get(Pair.create(1, 0)) returns null. Turning the flag on later
        // has no effect on this table.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)) {
            backResolutionsByIndex.put(Pair.create(1, 0),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION)));
            backResolutionsByIndex.put(Pair.create(1, 1),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9)));
            backResolutionsByIndex.put(Pair.create(1, 2),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1)));
            backResolutionsByIndex.put(Pair.create(1, 3),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO)));
        }
        // Level 2 depends only on SUPPORT_BACK_HIGH_RESOLUTION, independent of level 1. The table
        // can therefore hold levels 0 and 2 with level 1 missing.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION)) {
            backResolutionsByIndex.put(Pair.create(2, 0),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)));
            backResolutionsByIndex.put(Pair.create(2, 1),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9)));
            backResolutionsByIndex.put(Pair.create(2, 2),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1)));
            backResolutionsByIndex.put(Pair.create(2, 3),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO)));
        }
        // Level 3 is gated by SUPPORT_BACK_MULTI_HIGH_RESOLUTION, while its values come from the
        // ULTRA_HIGH_RESOLUTION keys. Like the other levels, it is put regardless of whether
        // levels 1 or 2 exist.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
            backResolutionsByIndex.put(Pair.create(3, 0),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)));
            backResolutionsByIndex.put(Pair.create(3, 1),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_16BY9)));
            backResolutionsByIndex.put(Pair.create(3, 2),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_1BY1)));
            backResolutionsByIndex.put(Pair.create(3, 3),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_FULL_RATIO)));
        }

        // The front level-0 rows use the same ratio indices as the back table: 0 is 4:3, 1 is
        // 16:9, 2 is 1:1 and 3 is the full ratio.
        frontResolutionsByIndex.put(Pair.create(0, 0),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3)));
        frontResolutionsByIndex.put(Pair.create(0, 1),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9)));
        frontResolutionsByIndex.put(Pair.create(0, 2),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1)));
        frontResolutionsByIndex.put(Pair.create(0, 3),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO)));
        // Front high-resolution rows go to level 2, not level 1, so the same level number means
        // the same tier on both cameras. No front level-1 rows are put.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION)) {
            frontResolutionsByIndex.put(Pair.create(2, 0),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION)));
            frontResolutionsByIndex.put(Pair.create(2, 1),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9)));
            frontResolutionsByIndex.put(Pair.create(2, 2),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1)));
            frontResolutionsByIndex.put(Pair.create(2, 3),
                    Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO)));
        }

        // The sensor-crop rows are put unconditionally and use only level 0.
        frontSensorCropResolutions.put(Pair.create(0, 0),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3)));
        frontSensorCropResolutions.put(Pair.create(0, 1),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9)));
        frontSensorCropResolutions.put(Pair.create(0, 2),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1)));
        frontSensorCropResolutions.put(Pair.create(0, 3),
                Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO)));

        // Keys are resolution strings, so if two of the four back strings are equal, the later put
        // replaces the earlier value. The puts run full ratio, 16:9, 4:3, 1:1. For example, if the
        // FULL_RATIO and 16BY9 strings match, the key keeps the 16:9 wide value.
        backWideResolutions.put(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO),
                FeatureChecker.getString(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_FULL_RATIO));
        backWideResolutions.put(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_16BY9),
                FeatureChecker.getString(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_16BY9));
        backWideResolutions.put(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3),
                FeatureChecker.getString(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_4BY3));
        backWideResolutions.put(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_1BY1),
                FeatureChecker.getString(CameraFeatureKey.BACK_WIDE_CAMERA_RESOLUTION_1BY1));

        // The same overwrite rule applies here. With equal front strings for two ratios, the
        // sensor-crop value of the later ratio in the order full, 16:9, 4:3, 1:1 is kept.
        frontToSensorCropResolution.put(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_FULL_RATIO));
        frontToSensorCropResolution.put(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_16BY9),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_16BY9));
        frontToSensorCropResolution.put(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3));
        frontToSensorCropResolution.put(FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_1BY1),
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_1BY1));

        // Resolution codes keyed by resolution id
        resolutionCodes.put(Resolution.RESOLUTION_7680X4320.getId(), 0);
        // Codes are shared across aspect variants of the same rate. Both 7680X4320 and 7680X3296
        // get 0, both 25 fps variants get 1 and both 24 fps variants get 2.
        resolutionCodes.put(Resolution.RESOLUTION_7680X3296.getId(), 0);
        resolutionCodes.put(Resolution.RESOLUTION_7680X4320_25FPS.getId(), 1);
        resolutionCodes.put(Resolution.RESOLUTION_7680X3296_25FPS.getId(), 1);
        resolutionCodes.put(Resolution.RESOLUTION_7680X4320_24FPS.getId(), 2);
        resolutionCodes.put(Resolution.RESOLUTION_7680X3296_24FPS.getId(), 2);
        // The 4640X3480 family takes codes 23 to 28, ordered 60, 50, 48 fps, base, 25, 24 fps. The
        // base size without a rate suffix sits between 48 and 25.
        resolutionCodes.put(Resolution.RESOLUTION_4640X3480_60FPS.getId(), 23);
        resolutionCodes.put(Resolution.RESOLUTION_4640X3480_50FPS.getId(), 24);
        resolutionCodes.put(Resolution.RESOLUTION_4640X3480_48FPS.getId(), 25);
        resolutionCodes.put(Resolution.RESOLUTION_4640X3480.getId(), 26);
        resolutionCodes.put(Resolution.RESOLUTION_4640X3480_25FPS.getId(), 27);
        resolutionCodes.put(Resolution.RESOLUTION_4640X3480_24FPS.getId(), 28);
        // 4080X3060, 4000X3000 and 3648X2736 reuse the exact 23 to 28 pattern, so the code alone
        // does not tell these families apart. For example, 4080X3060_60FPS and 4640X3480_60FPS
        // both map to 23.
        resolutionCodes.put(Resolution.RESOLUTION_4080X3060_60FPS.getId(), 23);
        resolutionCodes.put(Resolution.RESOLUTION_4080X3060_50FPS.getId(), 24);
        resolutionCodes.put(Resolution.RESOLUTION_4080X3060_48FPS.getId(), 25);
        resolutionCodes.put(Resolution.RESOLUTION_4080X3060.getId(), 26);
        resolutionCodes.put(Resolution.RESOLUTION_4080X3060_25FPS.getId(), 27);
        resolutionCodes.put(Resolution.RESOLUTION_4080X3060_24FPS.getId(), 28);
        resolutionCodes.put(Resolution.RESOLUTION_4000X3000_60FPS.getId(), 23);
        resolutionCodes.put(Resolution.RESOLUTION_4000X3000_50FPS.getId(), 24);
        resolutionCodes.put(Resolution.RESOLUTION_4000X3000_48FPS.getId(), 25);
        resolutionCodes.put(Resolution.RESOLUTION_4000X3000.getId(), 26);
        resolutionCodes.put(Resolution.RESOLUTION_4000X3000_25FPS.getId(), 27);
        resolutionCodes.put(Resolution.RESOLUTION_4000X3000_24FPS.getId(), 28);
        // The 3840-wide high rates map 120 fps to 3, 100 to 4, 60 to 5, 50 to 6 and 48 to 7.
        // 3840X1644 repeats these values.
        resolutionCodes.put(Resolution.RESOLUTION_3840X2160_120FPS.getId(), 3);
        resolutionCodes.put(Resolution.RESOLUTION_3840X2160_100FPS.getId(), 4);
        resolutionCodes.put(Resolution.RESOLUTION_3840X2160_60FPS.getId(), 5);
        resolutionCodes.put(Resolution.RESOLUTION_3840X2160_50FPS.getId(), 6);
        resolutionCodes.put(Resolution.RESOLUTION_3840X2160_48FPS.getId(), 7);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1644_120FPS.getId(), 3);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1644_100FPS.getId(), 4);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1644_60FPS.getId(), 5);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1644_50FPS.getId(), 6);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1644_48FPS.getId(), 7);
        // 3840X1648 has only its 60 fps row at 5 here. Its 24 fps and base rows follow below, and
        // it has no 120, 100, 50, 48 or 25 fps rows.
        resolutionCodes.put(Resolution.RESOLUTION_3840X1648_60FPS.getId(), 5);
        // Every base 3840-wide size maps to 8, including 3840X2880, whose height differs from the
        // 16:9 and cinema sizes.
        resolutionCodes.put(Resolution.RESOLUTION_3840X2880.getId(), 8);
        resolutionCodes.put(Resolution.RESOLUTION_3840X2160.getId(), 8);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1644.getId(), 8);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1648.getId(), 8);
        // 25 fps maps to 9 and 24 fps to 10 for each 3840-wide size that has those variants.
        resolutionCodes.put(Resolution.RESOLUTION_3840X2160_25FPS.getId(), 9);
        resolutionCodes.put(Resolution.RESOLUTION_3840X2160_24FPS.getId(), 10);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1644_25FPS.getId(), 9);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1644_24FPS.getId(), 10);
        resolutionCodes.put(Resolution.RESOLUTION_3840X1648_24FPS.getId(), 10);
        // 3648X2736 closes the 4:3-like group with the same 23 to 28 codes as the other three
        // families.
        resolutionCodes.put(Resolution.RESOLUTION_3648X2736_60FPS.getId(), 23);
        resolutionCodes.put(Resolution.RESOLUTION_3648X2736_50FPS.getId(), 24);
        resolutionCodes.put(Resolution.RESOLUTION_3648X2736_48FPS.getId(), 25);
        resolutionCodes.put(Resolution.RESOLUTION_3648X2736.getId(), 26);
        resolutionCodes.put(Resolution.RESOLUTION_3648X2736_25FPS.getId(), 27);
        resolutionCodes.put(Resolution.RESOLUTION_3648X2736_24FPS.getId(), 28);
        // The 60 fps variant of 2560X1440 gets 11, one below the base size at 12, following the
        // same high-rate-first numbering.
        resolutionCodes.put(Resolution.RESOLUTION_2560X1440_60FPS.getId(), 11);
        resolutionCodes.put(Resolution.RESOLUTION_2560X1440.getId(), 12);
        // The 1920-wide codes run 240 fps as 13, 120 as 14, 100 as 15, then 60, 50 and 48 as 16 to
        // 18. 1920X824 shares each code for the rates it has, but has no 240 fps row.
        resolutionCodes.put(Resolution.RESOLUTION_1920X1080_240FPS.getId(), 13);
        resolutionCodes.put(Resolution.RESOLUTION_1920X1080_120FPS.getId(), 14);
        resolutionCodes.put(Resolution.RESOLUTION_1920X1080_100FPS.getId(), 15);
        resolutionCodes.put(Resolution.RESOLUTION_1920X824_120FPS.getId(), 14);
        resolutionCodes.put(Resolution.RESOLUTION_1920X824_100FPS.getId(), 15);
        resolutionCodes.put(Resolution.RESOLUTION_1920X1080_60FPS.getId(), 16);
        resolutionCodes.put(Resolution.RESOLUTION_1920X1080_50FPS.getId(), 17);
        resolutionCodes.put(Resolution.RESOLUTION_1920X1080_48FPS.getId(), 18);
        resolutionCodes.put(Resolution.RESOLUTION_1920X824_60FPS.getId(), 16);
        resolutionCodes.put(Resolution.RESOLUTION_1920X824_50FPS.getId(), 17);
        resolutionCodes.put(Resolution.RESOLUTION_1920X824_48FPS.getId(), 18);
        // Base 1920X1080 and 1920X824 both map to 19, 25 fps to 20 and 24 fps to 21.
        resolutionCodes.put(Resolution.RESOLUTION_1920X1080.getId(), 19);
        resolutionCodes.put(Resolution.RESOLUTION_1920X824.getId(), 19);
        resolutionCodes.put(Resolution.RESOLUTION_1920X1080_25FPS.getId(), 20);
        resolutionCodes.put(Resolution.RESOLUTION_1920X1080_24FPS.getId(), 21);
        resolutionCodes.put(Resolution.RESOLUTION_1920X824_25FPS.getId(), 20);
        resolutionCodes.put(Resolution.RESOLUTION_1920X824_24FPS.getId(), 21);
        // 1280X720 ends the table at 22. Sizes such as the 1080-high wide ones, the squares,
        // 1440X1080, 1920X1440 and 4000X1868 get no code.
        resolutionCodes.put(Resolution.RESOLUTION_1280X720.getId(), 22);

        // The order is the 7680X4320 family, the 3840X2160 family, 2560X1440, 1920X1080 and
        // 1280X720. Cinema-height, wide, square and 4:3-like families follow in that order.
        // Callers scanning by position see this order.
        supportedResolutions.add(Resolution.RESOLUTION_7680X4320);
        supportedResolutions.add(Resolution.RESOLUTION_7680X4320_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_7680X4320_24FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X2160_120FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X2160_100FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X2160_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X2160_50FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X2160_48FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X2160);
        supportedResolutions.add(Resolution.RESOLUTION_3840X2160_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X2160_24FPS);
        supportedResolutions.add(Resolution.RESOLUTION_2560X1440_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_2560X1440);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1080_240FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1080_120FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1080_100FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1080_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1080_50FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1080_48FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1080);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1080_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1080_24FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1280X720);
        // The 7680X3296, 3840X1644, 3840X1648 and 1920X824 families follow, in that order, after
        // all the 16:9 sizes.
        supportedResolutions.add(Resolution.RESOLUTION_7680X3296);
        supportedResolutions.add(Resolution.RESOLUTION_7680X3296_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_7680X3296_24FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1644_120FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1644_100FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1644_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1644_50FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1644_48FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1644);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1644_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1644_24FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1648_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1648);
        supportedResolutions.add(Resolution.RESOLUTION_3840X1648_24FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X824_120FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X824_100FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X824_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X824_50FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X824_48FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X824);
        supportedResolutions.add(Resolution.RESOLUTION_1920X824_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_1920X824_24FPS);
        // The 1080-high wide sizes are added 2336, 2288, 2224, 2320, 2400, which is not sorted by
        // width.
        supportedResolutions.add(Resolution.RESOLUTION_2336X1080);
        supportedResolutions.add(Resolution.RESOLUTION_2288X1080);
        supportedResolutions.add(Resolution.RESOLUTION_2224X1080);
        supportedResolutions.add(Resolution.RESOLUTION_2320X1080);
        supportedResolutions.add(Resolution.RESOLUTION_2400X1080);
        supportedResolutions.add(Resolution.RESOLUTION_1440X1440);
        supportedResolutions.add(Resolution.RESOLUTION_1072X1072);
        supportedResolutions.add(Resolution.RESOLUTION_1440X1080);
        supportedResolutions.add(Resolution.RESOLUTION_1920X1440);
        // 4000X1868 is in this list and in resolutionGroupCodes, but has no row in
        // featureMapsByResolution or resolutionCodes. Both camera-map getters return null for it.
        supportedResolutions.add(Resolution.RESOLUTION_4000X1868);
        // The 4:3-like families come last, each listed from its 60 fps variant down to 24 fps,
        // with the base size between 48 and 25 fps.
        supportedResolutions.add(Resolution.RESOLUTION_4640X3480_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4640X3480_50FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4640X3480_48FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4640X3480);
        supportedResolutions.add(Resolution.RESOLUTION_4640X3480_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4640X3480_24FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4080X3060_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4080X3060_50FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4080X3060_48FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4080X3060);
        supportedResolutions.add(Resolution.RESOLUTION_4080X3060_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4080X3060_24FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4000X3000_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4000X3000_50FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4000X3000_48FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4000X3000);
        supportedResolutions.add(Resolution.RESOLUTION_4000X3000_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_4000X3000_24FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3648X2736_60FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3648X2736_50FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3648X2736_48FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3648X2736);
        supportedResolutions.add(Resolution.RESOLUTION_3648X2736_25FPS);
        supportedResolutions.add(Resolution.RESOLUTION_3648X2736_24FPS);

        // Resolution group codes keyed by resolution id
        resolutionGroupCodes.put(Resolution.RESOLUTION_7680X4320.getId(), 0);
        // Unlike resolutionCodes, here the 24 fps variant gets 1 and the 25 fps variant 2. The
        // same Resolution can therefore carry different numbers in the two tables.
        resolutionGroupCodes.put(Resolution.RESOLUTION_7680X4320_24FPS.getId(), 1);
        resolutionGroupCodes.put(Resolution.RESOLUTION_7680X4320_25FPS.getId(), 2);
        // Only the 60 fps and base variants of 3840X2160 and 1920X1080 get group codes. Their 120,
        // 100, 50, 48, 25 and 24 fps variants have no row.
        resolutionGroupCodes.put(Resolution.RESOLUTION_3840X2160_60FPS.getId(), 3);
        resolutionGroupCodes.put(Resolution.RESOLUTION_3840X2160.getId(), 4);
        resolutionGroupCodes.put(Resolution.RESOLUTION_1920X1080_60FPS.getId(), 5);
        resolutionGroupCodes.put(Resolution.RESOLUTION_1920X1080.getId(), 6);
        resolutionGroupCodes.put(Resolution.RESOLUTION_1280X720.getId(), 7);
        // Both square sizes share group 8.
        resolutionGroupCodes.put(Resolution.RESOLUTION_1440X1440.getId(), 8);
        resolutionGroupCodes.put(Resolution.RESOLUTION_1072X1072.getId(), 8);
        // The five 1080-high wide sizes and 4000X1868 all share group 9.
        resolutionGroupCodes.put(Resolution.RESOLUTION_2400X1080.getId(), 9);
        resolutionGroupCodes.put(Resolution.RESOLUTION_2320X1080.getId(), 9);
        resolutionGroupCodes.put(Resolution.RESOLUTION_2336X1080.getId(), 9);
        resolutionGroupCodes.put(Resolution.RESOLUTION_2288X1080.getId(), 9);
        resolutionGroupCodes.put(Resolution.RESOLUTION_2224X1080.getId(), 9);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4000X1868.getId(), 9);
        // Group 10 covers every frame-rate variant of 4640X3480, 4080X3060, 4000X3000 and
        // 3648X2736. The frame rate makes no difference to the group here.
        resolutionGroupCodes.put(Resolution.RESOLUTION_4640X3480.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4640X3480_60FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4640X3480_50FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4640X3480_48FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4640X3480_25FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4640X3480_24FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4080X3060.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4080X3060_60FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4080X3060_50FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4080X3060_48FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4080X3060_25FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4080X3060_24FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4000X3000.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4000X3000_60FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4000X3000_50FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4000X3000_48FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4000X3000_25FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_4000X3000_24FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_3648X2736.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_3648X2736_60FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_3648X2736_50FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_3648X2736_48FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_3648X2736_25FPS.getId(), 10);
        resolutionGroupCodes.put(Resolution.RESOLUTION_3648X2736_24FPS.getId(), 10);

        // Each related list holds three sizes with the same frame-rate suffix as the key, listed
        // in decreasing height. For example, 3840X2160_24FPS maps to the 24 fps variants of
        // 3840X1624, 3840X1392 and 3968X1116.
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_3840X2160, Arrays.asList(
            Resolution.RESOLUTION_3840X1624, Resolution.RESOLUTION_3840X1392, Resolution.RESOLUTION_3968X1116));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_3840X2160_24FPS, Arrays.asList(
            Resolution.RESOLUTION_3840X1624_24FPS, Resolution.RESOLUTION_3840X1392_24FPS, Resolution.RESOLUTION_3968X1116_24FPS));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_3840X2160_25FPS, Arrays.asList(
            Resolution.RESOLUTION_3840X1624_25FPS, Resolution.RESOLUTION_3840X1392_25FPS, Resolution.RESOLUTION_3968X1116_25FPS));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_3840X2160_48FPS, Arrays.asList(
            Resolution.RESOLUTION_3840X1624_48FPS, Resolution.RESOLUTION_3840X1392_48FPS, Resolution.RESOLUTION_3968X1116_48FPS));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_3840X2160_50FPS, Arrays.asList(
            Resolution.RESOLUTION_3840X1624_50FPS, Resolution.RESOLUTION_3840X1392_50FPS, Resolution.RESOLUTION_3968X1116_50FPS));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_3840X2160_60FPS, Arrays.asList(
            Resolution.RESOLUTION_3840X1624_60FPS, Resolution.RESOLUTION_3840X1392_60FPS, Resolution.RESOLUTION_3968X1116_60FPS));
        // The 1920X1080 rows go to wider sizes instead: 2560X1080 and 2976X1080 keep the 1080
        // height, and 3328X936 is shorter. The frame-rate suffix is again preserved.
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_1920X1080, Arrays.asList(
            Resolution.RESOLUTION_2560X1080, Resolution.RESOLUTION_2976X1080, Resolution.RESOLUTION_3328X936));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_1920X1080_24FPS, Arrays.asList(
            Resolution.RESOLUTION_2560X1080_24FPS, Resolution.RESOLUTION_2976X1080_24FPS, Resolution.RESOLUTION_3328X936_24FPS));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_1920X1080_25FPS, Arrays.asList(
            Resolution.RESOLUTION_2560X1080_25FPS, Resolution.RESOLUTION_2976X1080_25FPS, Resolution.RESOLUTION_3328X936_25FPS));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_1920X1080_48FPS, Arrays.asList(
            Resolution.RESOLUTION_2560X1080_48FPS, Resolution.RESOLUTION_2976X1080_48FPS, Resolution.RESOLUTION_3328X936_48FPS));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_1920X1080_50FPS, Arrays.asList(
            Resolution.RESOLUTION_2560X1080_50FPS, Resolution.RESOLUTION_2976X1080_50FPS, Resolution.RESOLUTION_3328X936_50FPS));
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_1920X1080_60FPS, Arrays.asList(
            Resolution.RESOLUTION_2560X1080_60FPS, Resolution.RESOLUTION_2976X1080_60FPS, Resolution.RESOLUTION_3328X936_60FPS));
        // 1280X720 has only the base row, with no frame-rate variants. Its related list follows
        // the same three-shape pattern at 720 height.
        relatedResolutionsByResolution.put(Resolution.RESOLUTION_1280X720, Arrays.asList(
            Resolution.RESOLUTION_1712X720, Resolution.RESOLUTION_1984X720, Resolution.RESOLUTION_2240X630));
        // The flag is read once. Only when it is on do rows exist for 7680X4320 and its 24 and 25
        // fps variants, and for the 100 and 120 fps variants of 1920X1080 and 3840X2160. Otherwise
        // these keys return null.
        if (FeatureChecker.getBoolean(
                CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER)) {
            relatedResolutionsByResolution.put(Resolution.RESOLUTION_7680X4320, Arrays.asList(
                Resolution.RESOLUTION_7680X3248, Resolution.RESOLUTION_7680X2784, Resolution.RESOLUTION_7680X2160));
            relatedResolutionsByResolution.put(Resolution.RESOLUTION_7680X4320_24FPS, Arrays.asList(
                Resolution.RESOLUTION_7680X3248_24FPS, Resolution.RESOLUTION_7680X2784_24FPS, Resolution.RESOLUTION_7680X2160_24FPS));
            relatedResolutionsByResolution.put(Resolution.RESOLUTION_7680X4320_25FPS, Arrays.asList(
                Resolution.RESOLUTION_7680X3248_25FPS, Resolution.RESOLUTION_7680X2784_25FPS, Resolution.RESOLUTION_7680X2160_25FPS));
            relatedResolutionsByResolution.put(Resolution.RESOLUTION_1920X1080_100FPS, Arrays.asList(
                Resolution.RESOLUTION_2560X1080_100FPS, Resolution.RESOLUTION_2976X1080_100FPS, Resolution.RESOLUTION_3328X936_100FPS));
            relatedResolutionsByResolution.put(Resolution.RESOLUTION_1920X1080_120FPS, Arrays.asList(
                Resolution.RESOLUTION_2560X1080_120FPS, Resolution.RESOLUTION_2976X1080_120FPS, Resolution.RESOLUTION_3328X936_120FPS));
            relatedResolutionsByResolution.put(Resolution.RESOLUTION_3840X2160_100FPS, Arrays.asList(
                Resolution.RESOLUTION_3840X1624_100FPS, Resolution.RESOLUTION_3840X1392_100FPS, Resolution.RESOLUTION_3968X1116_100FPS));
            relatedResolutionsByResolution.put(Resolution.RESOLUTION_3840X2160_120FPS, Arrays.asList(
                Resolution.RESOLUTION_3840X1624_120FPS, Resolution.RESOLUTION_3840X1392_120FPS, Resolution.RESOLUTION_3968X1116_120FPS));
        }

        // Video snapshot sizes (back, front) per aspect ratio
        snapshotSizesByRatio.put(AspectRatio.RATIO_16x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_16BY9),
                FeatureChecker.getString(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_16BY9)));
        // Both elements are the strings FeatureChecker returned at initialization, not parsed
        // Resolution values. Callers parse them if they need sizes.
        snapshotSizesByRatio.put(AspectRatio.RATIO_4x3, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_4BY3),
                FeatureChecker.getString(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_4BY3)));
        snapshotSizesByRatio.put(AspectRatio.RATIO_1x1, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_1BY1),
                FeatureChecker.getString(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_1BY1)));
        // The five full ratios, 18.5:9, 19:9, 19.3:9, 19.5:9 and 20:9, all read the same BACK_ and
        // FRONT_ SNAPSHOT_SIZE_FULL keys, so their Pairs hold equal strings.
        snapshotSizesByRatio.put(AspectRatio.RATIO_18DOT5x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL),
                FeatureChecker.getString(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        snapshotSizesByRatio.put(AspectRatio.RATIO_19x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL),
                FeatureChecker.getString(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        snapshotSizesByRatio.put(AspectRatio.RATIO_19DOT3x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL),
                FeatureChecker.getString(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        snapshotSizesByRatio.put(AspectRatio.RATIO_19DOT5x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL),
                FeatureChecker.getString(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        snapshotSizesByRatio.put(AspectRatio.RATIO_20x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_FULL),
                FeatureChecker.getString(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_FULL)));
        // RATIO_21x9 reads the CINEMA snapshot keys and is the last ratio with a value on both
        // sides.
        snapshotSizesByRatio.put(AspectRatio.RATIO_21x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_CINEMA),
                FeatureChecker.getString(CameraFeatureKey.FRONT_VIDEO_SNAPSHOT_SIZE_CINEMA)));
        // For RATIO_21DOT2x9, RATIO_24DOT8x9 and RATIO_32x9, the second element is null, since
        // only a back key is read. A caller taking the second element for these ratios receives
        // null.
        snapshotSizesByRatio.put(AspectRatio.RATIO_21DOT2x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_33X), null));
        snapshotSizesByRatio.put(AspectRatio.RATIO_24DOT8x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_1_55X), null));
        snapshotSizesByRatio.put(AspectRatio.RATIO_32x9, new Pair<>(
                FeatureChecker.getString(CameraFeatureKey.BACK_VIDEO_SNAPSHOT_SIZE_ANAMORPHIC_2X), null));
    }

    /**
     * Index 0 goes to getFrontCameraMap, and any other value, including negative ones, goes to
     * getBackCameraMap. For example, getCameraMap(1, RESOLUTION_4000X3000) calls getBackCameraMap,
     * which reads the secondary slot. The return type is a raw Map.
     */
    public static Map getCameraMap(int cameraIndex, Resolution resolution) {
        return cameraIndex == 0 ?  ResolutionMappings.getFrontCameraMap(resolution) :
                ResolutionMappings.getBackCameraMap(resolution);
    }

    /**
     * Returns the map converted by FeatureChecker.getMap from the primary slot of the
     * resolution's ResultPair. If that slot holds nothing, the result falls to the small-size
     * defaults or to null.
     */
    public static Map getFrontCameraMap(Resolution resolution) {
        // EnumMap.get returns null both for a resolution with no row and for a null argument. A
        // null resolution then reaches the switch below, which throws NullPointerException.
        ResultPair result = featureMapsByResolution.get(resolution);
        if (result != null) {
            CameraFeature2 featureMap = result.primary;
            // A row whose primary slot is null, such as one that set only its second constructor
            // argument, falls through to the switch. This is the same path as having no row at
            // all.
            if (featureMap != null) {
                return FeatureChecker.getMap(featureMap);
            }
        }

        // Only 640X480, 320X240 and 176X144 fall back to FeatureLoader.getDefaultFeatureMap(). Any
        // other size without a usable slot yields null, so callers must handle a null map.
        switch (resolution) {
            case RESOLUTION_640X480:
            case RESOLUTION_320X240:
            case RESOLUTION_176X144:
                return FeatureLoader.getDefaultFeatureMap();
            default:
                return null;
        }
    }

    /**
     * Has the same shape as getFrontCameraMap, but takes the secondary slot. For example,
     * RESOLUTION_640X480 has no row and returns the default feature map, while
     * RESOLUTION_4000X1868 also has no row and returns null.
     */
    public static Map getBackCameraMap(Resolution resolution) {
        ResultPair result = featureMapsByResolution.get(resolution);
        if (result != null) {
            // A null secondary slot falls through to the same small-size switch as a missing row.
            CameraFeature2 featureMap = result.secondary;
            if (featureMap != null) {
                return FeatureChecker.getMap(featureMap);
            }
        }

        // A null resolution throws NullPointerException here, because switching on a null enum
        // value throws.
        switch (resolution) {
            case RESOLUTION_640X480:
            case RESOLUTION_320X240:
            case RESOLUTION_176X144:
                return FeatureLoader.getDefaultFeatureMap();
            default:
                return null;
        }
    }
}
