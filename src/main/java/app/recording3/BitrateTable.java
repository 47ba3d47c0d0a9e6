/*
 * Maps camera resolution ids to BitrateConfig triples and turns them into a bitrate through
 * BitrateCalculator. The static block fills two tables: RESOLUTION_BITRATES, the default table,
 * and LAYER_BITRATES, which maps layer ids 1, 2 and 3 to smaller per-resolution tables. Two of
 * those layer tables depend on a feature flag that is read once at class load. getBitrate reads
 * the default table and getLayerBitrate reads a layer table. Both ask selectCalculator which
 * calculator to use, then hand calculator, resolution, config and params to
 * BitrateCalculator.calculate.
 */
package app.recording3;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera2.DeviceUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds only static state and methods, and being abstract it cannot be instantiated directly; both
 * tables are built once, when the class initializes.
 */
public abstract class BitrateTable {
    /**
     * Maps a layer id to a map from resolution id to BitrateConfig. Its field initializer runs
     * before the static block below, so the block can already put into it; the block inserts the
     * keys 2, 1 and 3.
     */
    public static final LinkedHashMap LAYER_BITRATES = new LinkedHashMap();
    /**
     * The default resolution-id to BitrateConfig table used by getBitrate. Being a LinkedHashMap,
     * it iterates in the order in which the puts below are written.
     */
    public static final LinkedHashMap RESOLUTION_BITRATES;

    static {
        // The map is built through a local that is assigned to the final field first, so every put
        // below fills the same object that RESOLUTION_BITRATES refers to.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        RESOLUTION_BITRATES = linkedHashMap;
        // Keys come from Resolution.getId() and are autoboxed to Integer, which matches the
        // Integer key that getBitrate looks up. Each row is its own new BitrateConfig even where
        // the three values repeat, so editing one row's numbers affects only that id. A repeated
        // id would replace the earlier value but keep the earlier position in iteration order.
        linkedHashMap.put(Resolution.RESOLUTION_7680X4320.getId(), new BitrateConfig(100000000L, 80000000L, 100000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X4320_24FPS.getId(), new BitrateConfig(100000000L, 80000000L, 100000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X4320_25FPS.getId(), new BitrateConfig(100000000L, 80000000L, 100000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X3296.getId(), new BitrateConfig(100000000L, 80000000L, 100000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X3296_24FPS.getId(), new BitrateConfig(100000000L, 80000000L, 100000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X3296_25FPS.getId(), new BitrateConfig(100000000L, 80000000L, 100000000L));
        // Rows for one base size can differ by suffix. The three 7680X3248 variants share
        // (80000000, 48000000, 82000000). For 7680X2160 below, the unsuffixed id gets 55000000 as
        // its first value and its _24FPS and _25FPS variants get 50000000.
        linkedHashMap.put(Resolution.RESOLUTION_7680X3248.getId(), new BitrateConfig(80000000L, 48000000L, 82000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X3248_24FPS.getId(), new BitrateConfig(80000000L, 48000000L, 82000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X3248_25FPS.getId(), new BitrateConfig(80000000L, 48000000L, 82000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X2784.getId(), new BitrateConfig(70000000L, 42000000L, 72000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X2784_24FPS.getId(), new BitrateConfig(70000000L, 42000000L, 72000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X2784_25FPS.getId(), new BitrateConfig(70000000L, 42000000L, 72000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X2160.getId(), new BitrateConfig(55000000L, 47000000L, 61000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X2160_24FPS.getId(), new BitrateConfig(50000000L, 43000000L, 55000000L));
        linkedHashMap.put(Resolution.RESOLUTION_7680X2160_25FPS.getId(), new BitrateConfig(50000000L, 43000000L, 55000000L));
        linkedHashMap.put(Resolution.RESOLUTION_4640X3480_60FPS.getId(), new BitrateConfig(95000000L, 57000000L, 97000000L));
        linkedHashMap.put(Resolution.RESOLUTION_4640X3480_50FPS.getId(), new BitrateConfig(88000000L, 52800000L, 89800000L));
        linkedHashMap.put(Resolution.RESOLUTION_4640X3480_48FPS.getId(), new BitrateConfig(88000000L, 52800000L, 89800000L));
        // For 4640X3480 the unsuffixed id shares its triple with the _25FPS and _24FPS variants,
        // so getBitrate on any of the three starts from (72000000, 43200000, 73400000) before the
        // calculator is applied.
        linkedHashMap.put(Resolution.RESOLUTION_4640X3480.getId(), new BitrateConfig(72000000L, 43200000L, 73400000L));
        linkedHashMap.put(Resolution.RESOLUTION_4640X3480_25FPS.getId(), new BitrateConfig(72000000L, 43200000L, 73400000L));
        linkedHashMap.put(Resolution.RESOLUTION_4640X3480_24FPS.getId(), new BitrateConfig(72000000L, 43200000L, 73400000L));
        linkedHashMap.put(Resolution.RESOLUTION_4080X3060_60FPS.getId(), new BitrateConfig(82000000L, 49200000L, 83600000L));
        linkedHashMap.put(Resolution.RESOLUTION_4080X3060_50FPS.getId(), new BitrateConfig(75000000L, 45000000L, 76600000L));
        linkedHashMap.put(Resolution.RESOLUTION_4080X3060_48FPS.getId(), new BitrateConfig(75000000L, 45000000L, 76600000L));
        linkedHashMap.put(Resolution.RESOLUTION_4080X3060.getId(), new BitrateConfig(60000000L, 36000000L, 61200000L));
        linkedHashMap.put(Resolution.RESOLUTION_4080X3060_25FPS.getId(), new BitrateConfig(60000000L, 36000000L, 61200000L));
        linkedHashMap.put(Resolution.RESOLUTION_4080X3060_24FPS.getId(), new BitrateConfig(60000000L, 36000000L, 61200000L));
        linkedHashMap.put(Resolution.RESOLUTION_4000X3000_60FPS.getId(), new BitrateConfig(82000000L, 49200000L, 83600000L));
        linkedHashMap.put(Resolution.RESOLUTION_4000X3000_50FPS.getId(), new BitrateConfig(75000000L, 45000000L, 76600000L));
        linkedHashMap.put(Resolution.RESOLUTION_4000X3000_48FPS.getId(), new BitrateConfig(75000000L, 45000000L, 76600000L));
        linkedHashMap.put(Resolution.RESOLUTION_4000X3000.getId(), new BitrateConfig(60000000L, 36000000L, 61200000L));
        linkedHashMap.put(Resolution.RESOLUTION_4000X3000_25FPS.getId(), new BitrateConfig(60000000L, 36000000L, 61200000L));
        linkedHashMap.put(Resolution.RESOLUTION_4000X3000_24FPS.getId(), new BitrateConfig(60000000L, 36000000L, 61200000L));
        linkedHashMap.put(Resolution.RESOLUTION_3968X1116_120FPS.getId(), new BitrateConfig(45000000L, 27000000L, 46000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3968X1116_100FPS.getId(), new BitrateConfig(43000000L, 25800000L, 44000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3968X1116_60FPS.getId(), new BitrateConfig(40000000L, 24000000L, 41000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3968X1116_50FPS.getId(), new BitrateConfig(35000000L, 21000000L, 36000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3968X1116_48FPS.getId(), new BitrateConfig(35000000L, 21000000L, 36000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3968X1116.getId(), new BitrateConfig(25000000L, 15000000L, 25000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3968X1116_25FPS.getId(), new BitrateConfig(23000000L, 13800000L, 24000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3968X1116_24FPS.getId(), new BitrateConfig(23000000L, 13800000L, 24000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X4320.getValue(), new BitrateConfig(73000000L, 43800000L, 54000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X2880.getId(), new BitrateConfig(48000000L, 28800000L, 54000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X2160_120FPS.getId(), new BitrateConfig(94000000L, 56400000L, 75000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X2160_100FPS.getId(), new BitrateConfig(88000000L, 52800000L, 75000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X2160_60FPS.getId(), new BitrateConfig(72000000L, 43200000L, 75000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X2160_50FPS.getId(), new BitrateConfig(68000000L, 40800000L, 68000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X2160_48FPS.getId(), new BitrateConfig(68000000L, 40800000L, 68000000L));
        // Worked lookup: getBitrate(RESOLUTION_3840X2160, params) finds this triple (48000000,
        // 28800000, 54000000). It then picks a calculator with layer id 0 and returns what
        // BitrateCalculator.calculate makes of the triple. The _120FPS row above would instead
        // supply 94000000 as the first value.
        linkedHashMap.put(Resolution.RESOLUTION_3840X2160.getId(), new BitrateConfig(48000000L, 28800000L, 54000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X2160_25FPS.getId(), new BitrateConfig(48000000L, 28800000L, 54000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X2160_24FPS.getId(), new BitrateConfig(48000000L, 28800000L, 54000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1648_60FPS.getId(), new BitrateConfig(62000000L, 37200000L, 59000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1648.getId(), new BitrateConfig(40000000L, 24000000L, 40000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1648_24FPS.getId(), new BitrateConfig(40000000L, 24000000L, 40000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1644_120FPS.getId(), new BitrateConfig(90000000L, 54000000L, 59000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1644_100FPS.getId(), new BitrateConfig(84000000L, 50400000L, 59000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1644_60FPS.getId(), new BitrateConfig(62000000L, 37200000L, 59000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1644_50FPS.getId(), new BitrateConfig(58000000L, 34800000L, 52000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1644_48FPS.getId(), new BitrateConfig(58000000L, 34800000L, 52000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1644.getId(), new BitrateConfig(40000000L, 24000000L, 40000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1644_25FPS.getId(), new BitrateConfig(40000000L, 24000000L, 40000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1644_24FPS.getId(), new BitrateConfig(40000000L, 24000000L, 40000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1624_120FPS.getId(), new BitrateConfig(72000000L, 43200000L, 73000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1624_100FPS.getId(), new BitrateConfig(68000000L, 40800000L, 70000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1624_60FPS.getId(), new BitrateConfig(51000000L, 30600000L, 52000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1624_50FPS.getId(), new BitrateConfig(47000000L, 28200000L, 48000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1624_48FPS.getId(), new BitrateConfig(47000000L, 28200000L, 48000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1624.getId(), new BitrateConfig(40000000L, 24000000L, 41000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1624_25FPS.getId(), new BitrateConfig(38000000L, 22800000L, 38000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1624_24FPS.getId(), new BitrateConfig(38000000L, 22800000L, 38000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1392_120FPS.getId(), new BitrateConfig(72000000L, 43200000L, 73000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1392_100FPS.getId(), new BitrateConfig(68000000L, 40800000L, 70000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1392_60FPS.getId(), new BitrateConfig(60000000L, 36000000L, 61000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1392_50FPS.getId(), new BitrateConfig(50000000L, 30000000L, 52000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1392_48FPS.getId(), new BitrateConfig(50000000L, 30000000L, 52000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1392.getId(), new BitrateConfig(35000000L, 21000000L, 36000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1392_25FPS.getId(), new BitrateConfig(27000000L, 16200000L, 28000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3840X1392_24FPS.getId(), new BitrateConfig(27000000L, 16200000L, 28000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3648X2736_60FPS.getId(), new BitrateConfig(74000000L, 44400000L, 75500000L));
        linkedHashMap.put(Resolution.RESOLUTION_3648X2736_50FPS.getId(), new BitrateConfig(68000000L, 40800000L, 69400000L));
        linkedHashMap.put(Resolution.RESOLUTION_3648X2736_48FPS.getId(), new BitrateConfig(68000000L, 40800000L, 69400000L));
        linkedHashMap.put(Resolution.RESOLUTION_3648X2736.getId(), new BitrateConfig(54000000L, 32400000L, 55100000L));
        linkedHashMap.put(Resolution.RESOLUTION_3648X2736_25FPS.getId(), new BitrateConfig(54000000L, 32400000L, 55100000L));
        linkedHashMap.put(Resolution.RESOLUTION_3648X2736_24FPS.getId(), new BitrateConfig(54000000L, 32400000L, 55100000L));
        linkedHashMap.put(Resolution.RESOLUTION_3328X936_120FPS.getId(), new BitrateConfig(46000000L, 27600000L, 47000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3328X936_100FPS.getId(), new BitrateConfig(42000000L, 25200000L, 43000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3328X936_60FPS.getId(), new BitrateConfig(30000000L, 18000000L, 31000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3328X936_50FPS.getId(), new BitrateConfig(27000000L, 16200000L, 28000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3328X936_48FPS.getId(), new BitrateConfig(27000000L, 16200000L, 28000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3328X936.getId(), new BitrateConfig(22000000L, 13200000L, 23000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3328X936_25FPS.getId(), new BitrateConfig(20000000L, 12000000L, 20000000L));
        linkedHashMap.put(Resolution.RESOLUTION_3328X936_24FPS.getId(), new BitrateConfig(20000000L, 12000000L, 20000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2976X1080_120FPS.getId(), new BitrateConfig(35000000L, 21000000L, 36000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2976X1080_100FPS.getId(), new BitrateConfig(33000000L, 19800000L, 34000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2976X1080_60FPS.getId(), new BitrateConfig(30000000L, 18000000L, 31000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2976X1080_50FPS.getId(), new BitrateConfig(27000000L, 16200000L, 28000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2976X1080_48FPS.getId(), new BitrateConfig(27000000L, 16200000L, 28000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2976X1080.getId(), new BitrateConfig(22000000L, 13200000L, 23000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2976X1080_25FPS.getId(), new BitrateConfig(20000000L, 12000000L, 20000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2976X1080_24FPS.getId(), new BitrateConfig(20000000L, 12000000L, 20000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1440_60FPS.getId(), new BitrateConfig(40000000L, 24000000L, 54000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1440.getId(), new BitrateConfig(25000000L, 15000000L, 30000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1080_120FPS.getId(), new BitrateConfig(30000000L, 18000000L, 31000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1080_100FPS.getId(), new BitrateConfig(29000000L, 17400000L, 30000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1080_60FPS.getId(), new BitrateConfig(26000000L, 15600000L, 26000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1080_50FPS.getId(), new BitrateConfig(24000000L, 14400000L, 24000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1080_48FPS.getId(), new BitrateConfig(24000000L, 14400000L, 24000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1080.getId(), new BitrateConfig(19000000L, 11400000L, 19000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1080_25FPS.getId(), new BitrateConfig(17000000L, 10200000L, 17000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2560X1080_24FPS.getId(), new BitrateConfig(17000000L, 10200000L, 17000000L));
        // The 1080-high sizes from 2400X1080 to 2224X1080 have no suffix variants. Four of them
        // share (20000000, 12000000, 30000000), and 2224X1080 drops to (19000000, 11400000,
        // 27000000).
        linkedHashMap.put(Resolution.RESOLUTION_2400X1080.getId(), new BitrateConfig(20000000L, 12000000L, 30000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2336X1080.getId(), new BitrateConfig(20000000L, 12000000L, 30000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2320X1080.getId(), new BitrateConfig(20000000L, 12000000L, 30000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2288X1080.getId(), new BitrateConfig(20000000L, 12000000L, 30000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2224X1080.getId(), new BitrateConfig(19000000L, 11400000L, 27000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X2160.getValue(), new BitrateConfig(30000000L, 18000000L, 25000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X1440.getId(), new BitrateConfig(23000000L, 13800000L, 30000000L));
        // The _240FPS and _120FPS ids share one triple here. The layer 2 map below gives these
        // same two ids their own, lower first values, which apply only through getLayerBitrate.
        linkedHashMap.put(Resolution.RESOLUTION_1920X1080_240FPS.getId(), new BitrateConfig(45000000L, 27000000L, 45000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X1080_120FPS.getId(), new BitrateConfig(45000000L, 27000000L, 45000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X1080_100FPS.getId(), new BitrateConfig(41000000L, 24600000L, 45000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X1080_60FPS.getId(), new BitrateConfig(28000000L, 16800000L, 35000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X1080_50FPS.getId(), new BitrateConfig(25000000L, 15000000L, 32000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X1080_48FPS.getId(), new BitrateConfig(25000000L, 15000000L, 32000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X1080.getId(), new BitrateConfig(17000000L, 10200000L, 25000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X1080_25FPS.getId(), new BitrateConfig(17000000L, 10200000L, 25000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X1080_24FPS.getId(), new BitrateConfig(17000000L, 10200000L, 25000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X824_120FPS.getId(), new BitrateConfig(40000000L, 24000000L, 40000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X824_100FPS.getId(), new BitrateConfig(36000000L, 21600000L, 40000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X824_60FPS.getId(), new BitrateConfig(24000000L, 14400000L, 28000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X824_50FPS.getId(), new BitrateConfig(21000000L, 12600000L, 28000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X824_48FPS.getId(), new BitrateConfig(21000000L, 12600000L, 28000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X824.getId(), new BitrateConfig(15000000L, 9000000L, 16000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X824_25FPS.getId(), new BitrateConfig(15000000L, 9000000L, 16000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1920X824_24FPS.getId(), new BitrateConfig(15000000L, 9000000L, 16000000L));
        linkedHashMap.put(Resolution.RESOLUTION_2240X630.getId(), new BitrateConfig(20000000L, 12000000L, 22000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1984X720.getId(), new BitrateConfig(13000000L, 7800000L, 13000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1712X720.getId(), new BitrateConfig(11000000L, 6600000L, 11000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1440X1440.getId(), new BitrateConfig(17000000L, 10200000L, 25000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1440X1080.getId(), new BitrateConfig(13000000L, 7800000L, 16000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1072X1072.getId(), new BitrateConfig(13000000L, 7800000L, 16000000L));
        linkedHashMap.put(Resolution.RESOLUTION_960X960.getId(), new BitrateConfig(12000000L, 7200000L, 12000000L));
        linkedHashMap.put(Resolution.RESOLUTION_1280X720.getId(), new BitrateConfig(12000000L, 7200000L, 15000000L));
        // The last three rows hold the only first values in this table below one million: 3078000,
        // 767000 and 384000.
        linkedHashMap.put(Resolution.RESOLUTION_640X480.getId(), new BitrateConfig(3078000L, 1800000L, 4500000L));
        linkedHashMap.put(Resolution.RESOLUTION_320X240.getId(), new BitrateConfig(767000L, 500000L, 1150000L));
        linkedHashMap.put(Resolution.RESOLUTION_176X144.getId(), new BitrateConfig(384000L, 200000L, 600000L));
        // Layer 2 table with four ids, whose values depend on the flag tested next.
        HashMap hashMap = new HashMap();
        // The flag is read through FeatureChecker here and again before the layer 1 table. Both
        // reads happen only while the class initializes, so later changes to the flag are not
        // picked up by this block.
        CameraFeature cameraFeature = CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING;
        // In both branches the first value of each row is the same: 25000000 for 3840X2160_120FPS
        // and 12000000 for the three 1920X1080 ids. Only the second and third values follow the
        // flag; for example, the 1920X1080 row is (12000000, 12000000, 12240000) when the flag is
        // set and (12000000, 7200000, 10000000) otherwise.
        if (FeatureChecker.getBoolean(cameraFeature)) {
            hashMap.put(Resolution.RESOLUTION_3840X2160_120FPS.getId(), new BitrateConfig(25000000L, 15000000L, 18000000L));
            hashMap.put(Resolution.RESOLUTION_1920X1080_240FPS.getId(), new BitrateConfig(12000000L, 10200000L, 12240000L));
            hashMap.put(Resolution.RESOLUTION_1920X1080_120FPS.getId(), new BitrateConfig(12000000L, 10200000L, 12240000L));
            hashMap.put(Resolution.RESOLUTION_1920X1080.getId(), new BitrateConfig(12000000L, 12000000L, 12240000L));
        } else {
            hashMap.put(Resolution.RESOLUTION_3840X2160_120FPS.getId(), new BitrateConfig(25000000L, 15000000L, 20000000L));
            hashMap.put(Resolution.RESOLUTION_1920X1080_240FPS.getId(), new BitrateConfig(12000000L, 7200000L, 10000000L));
            hashMap.put(Resolution.RESOLUTION_1920X1080_120FPS.getId(), new BitrateConfig(12000000L, 7200000L, 10000000L));
            hashMap.put(Resolution.RESOLUTION_1920X1080.getId(), new BitrateConfig(12000000L, 7200000L, 10000000L));
        }
        // A raw Map view used to put the autoboxed layer ids. Insertion order is 2, 1, 3, which is
        // also the iteration order of LAYER_BITRATES.
        Map map = LAYER_BITRATES;
        // selectCalculator maps ids 1, 2 and 3 alike to TEMPORAL_VIDEO_CALCULATOR. So unless the
        // high-resolution check wins, the three layers differ only in the table each one reads.
        map.put(2, hashMap);
        HashMap hashMap2 = new HashMap();
        // The same flag again decides the second and third values of the layer 1 table. In both
        // branches 3840X2160 keeps 52000000 and 1920X1080 keeps 30000000 as the first value.
        if (FeatureChecker.getBoolean(cameraFeature)) {
            hashMap2.put(Resolution.RESOLUTION_3840X2160.getId(), new BitrateConfig(52000000L, 45000000L, 54000000L));
            hashMap2.put(Resolution.RESOLUTION_1920X1080.getId(), new BitrateConfig(30000000L, 25500000L, 30600000L));
        } else {
            hashMap2.put(Resolution.RESOLUTION_3840X2160.getId(), new BitrateConfig(52000000L, 31000000L, 54000000L));
            hashMap2.put(Resolution.RESOLUTION_1920X1080.getId(), new BitrateConfig(30000000L, 18000000L, 31000000L));
        }
        map.put(1, hashMap2);
        // The layer 3 table has a single 1920X1080 row and does not depend on the flag.
        // getLayerBitrate(3, r, params) for any other resolution gets null from this map as its
        // config.
        HashMap hashMap3 = new HashMap();
        hashMap3.put(Resolution.RESOLUTION_1920X1080.getId(), new BitrateConfig(15000000L, 12700000L, 12000000L));
        map.put(3, hashMap3);
    }

    // Returns 0 when the resolution has no entry in the default table.
    public static long getBitrate(Resolution resolution, RecordingParams params) {
        Integer value = resolution.getId();
        // A plain lookup keyed by the Integer id. The raw map returns Object, hence the cast, and
        // a miss yields null.
        BitrateConfig config = (BitrateConfig) RESOLUTION_BITRATES.get(value);
        if (config == null) {
            return 0L;
        }
        // Layer id 0 is passed, so selectCalculator can return only RESOLUTION_8K_CALCULATOR, when
        // the DeviceUtils check passes, or DEFAULT_CALCULATOR; the temporal, stereo and portrait
        // calculators are never chosen here. Example: a 1920X1080 id that fails the check yields
        // DEFAULT_CALCULATOR applied to (17000000, 10200000, 25000000).
        return BitrateCalculator.calculate(selectCalculator(0, resolution.getId()), resolution, config, params);
    }

    /**
     * Chooses a calculator from a layer id i and a resolution id i2. The resolution check comes
     * first, so for a resolution that DeviceUtils.isHighResolution accepts,
     * RESOLUTION_8K_CALCULATOR is returned whatever i is. Only otherwise does i decide.
     */
    public static BitrateCalculator selectCalculator(int i, int i2) {
        // Resolution.getResolution turns the id back into a Resolution for the DeviceUtils check.
        if (DeviceUtils.isHighResolution(Resolution.getResolution(i2))) {
            return BitrateCalculator.RESOLUTION_8K_CALCULATOR;
        }
        // Layer ids 1, 2 and 3, the keys of LAYER_BITRATES, share one calculator.
        if (i == 2 || i == 1 || i == 3) {
            return BitrateCalculator.TEMPORAL_VIDEO_CALCULATOR;
        }
        // Ids 4 and 5 have calculators of their own but no map in LAYER_BITRATES.
        if (i == 4) {
            return BitrateCalculator.STEREO_VIDEO_CALCULATOR;
        }
        if (i == 5) {
            return BitrateCalculator.EDITABLE_PORTRAIT_VIDEO_CALCULATOR;
        }
        // Every other id, including the 0 that getBitrate passes and any negative value, falls
        // through to DEFAULT_CALCULATOR.
        return BitrateCalculator.DEFAULT_CALCULATOR;
    }

    /**
     * Computes a bitrate from the table of layer i in three steps: it picks the calculator first,
     * then the layer map, then the row for the resolution's id.
     */
    public static long getLayerBitrate(int i, Resolution resolution, RecordingParams params) {
        BitrateCalculator calculator = selectCalculator(i, resolution.getId());
        // The int i is autoboxed to match the Integer keys 1, 2 and 3 put by the static block.
        Map map = (Map) LAYER_BITRATES.get(i);
        // Throws NullPointerException for any layer id other than 1, 2 or 3, the only keys the
        // static block inserts. So ids 4 and 5, although selectCalculator gives them calculators,
        // never reach calculate through this method.
        Objects.requireNonNull(map);
        // Unlike getBitrate, this method has no miss check: a resolution absent from the layer's
        // map passes a null config to calculate. Example: getLayerBitrate(2, RESOLUTION_1920X1080,
        // params) with the flag set uses TEMPORAL_VIDEO_CALCULATOR, unless the high-resolution
        // check wins, with (12000000, 12000000, 12240000).
        return BitrateCalculator.calculate(calculator, resolution, (BitrateConfig) map.get(resolution.getId()), params);
    }
}
