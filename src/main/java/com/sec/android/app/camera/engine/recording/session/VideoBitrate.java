package com.sec.android.app.camera.engine.recording.session;

import com.sec.android.app.camera.interfaces.Resolution;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static bitrate lookup keyed by Resolution id. All values are in bits per second, and the table
 * is filled once when the class loads.
 */
class VideoBitrate {
    private static final int DEFAULT_HIGH_BITRATE_SCALE_FACTOR = 2;
    /**
     * Decimal kilo, so Kb * Kb is 1,000,000 bps, or 1 Mbps.
     */
    private static final int Kb = 1000;
    private static final int CALNELIA_RECORDING_BITRATE_FHD = 30 * Kb * Kb; // 30Mbps
    /**
     * 255 * (1000 / 10) * 1000 = 25,500,000 bps. Kb / 10 is exactly 100, so integer division loses
     * nothing here.
     */
    private static final int CALNELIA_RECORDING_BITRATE_FHD_HEVC_PRIORITY_VIDEO_QUALITY = 255 * (Kb / 10) * Kb; // 25.5Mbps
    private static final int CALNELIA_RECORDING_BITRATE_UHD = 52 * Kb * Kb; // 52Mbps
    private static final int CALNELIA_RECORDING_BITRATE_UHD_HEVC_PRIORITY_VIDEO_QUALITY = 45 * Kb * Kb; // 45Mbps
    /**
     * Factor applied to the AVC rate to derive the HEVC quality-priority rate for every resolution
     * except the 8K ones.
     */
    private static final double HEVC_COMPRESSION_RATIO_15_SCALE = 0.85d;
    private static final int ROUND_DOWN_BITRATE_BASE = 100000; // 100kbps
    private static final int SLOW_MOTION_RECORDING_BITRATE_FHD = 12 * Kb * Kb; // 12Mbps
    private static final int SLOW_MOTION_RECORDING_BITRATE_FHD_HEVC_PRIORITY_VIDEO_QUALITY = SLOW_MOTION_RECORDING_BITRATE_FHD * 85 / 100; // 10.2Mbps
    private static final int SUPER_SLOW_MOTION_RECORDING_BITRATE_FHD = 15 * Kb * Kb; // 15Mbps
    private static final int SUPER_SLOW_MOTION_RECORDING_BITRATE_FHD_HEVC_PRIORITY_VIDEO_QUALITY = 127 * (Kb / 10) * Kb; // 12.7Mbps
    /**
     * If the 100 kbps digit is below this, the derived HEVC rate is cut down to a whole Mbps.
     * Otherwise it keeps its 100 kbps step.
     */
    private static final int THRESHOLD_TO_ROUND_DOWN = 4;
    /**
     * Written only by initializeVideoBitrateTable(). Callers outside the class get a read-only
     * view from getBitrateMap().
     */
    private static final Map<Integer, BitrateInfo> BITRATE_MAP = new HashMap<>();

    static {
        initializeVideoBitrateTable();
    }

    /**
     * Returns 0 for a resolution missing from the table. An unsupported option throws only when
     * the resolution is in the table.
     */
    static int getBitrate(Resolution resolution, MediaRecorderProfile.Profile.VideoOption videoOption) {
        BitrateInfo bitrateInfo = BITRATE_MAP.get(resolution.getId());
        if (bitrateInfo == null) {
            return 0;
        }

        return Calculator.resolveBitrate(getCalculator(resolution.getId()), bitrateInfo, videoOption);
    }

    /**
     * The quality the APV encoder is given: 90 for high quality, 70 for low quality, 0 for every
     * other option (RecordingSession hands it on only when the encoder is APV).
     */
    static int getVideoQuality(MediaRecorderProfile.Profile.VideoOption videoOption) {
        switch (videoOption) {
            case APV_HIGH_QUALITY:
                return 90;
            case APV_LOW_QUALITY:
                return 70;
            default:
                return 0;
        }
    }

    /**
     * The 8K ids take the table HEVC value for quality priority instead of the scaled AVC value.
     */
    private static Calculator getCalculator(int resolutionId) {
        if (is8KResolution(resolutionId)) {
            return Calculator.RESOLUTION_8K_CALCULATOR;
        }

        return Calculator.DEFAULT_CALCULATOR;
    }

    /**
     * Only RESOLUTION_3840X2160 itself gets the UHD rate. Any other resolution, including the 24
     * and 60 fps UHD ids, gets the FHD rate.
     */
    static int getHyperMotionBitrate(Resolution resolution, MediaRecorderProfile.Profile.VideoOption videoOption) {
        switch (videoOption) {
            case AVC:
                return (resolution.equals(Resolution.RESOLUTION_3840X2160)) ? CALNELIA_RECORDING_BITRATE_UHD
                        : CALNELIA_RECORDING_BITRATE_FHD;
            case HEVC_PRIORITY_VIDEO_QUALITY:
                return (resolution.equals(Resolution.RESOLUTION_3840X2160)) ? CALNELIA_RECORDING_BITRATE_UHD_HEVC_PRIORITY_VIDEO_QUALITY
                        : CALNELIA_RECORDING_BITRATE_FHD_HEVC_PRIORITY_VIDEO_QUALITY;
            default:
                throw new IllegalArgumentException("Not supported hyper motion video option : " + videoOption);
        }
    }

    /**
     * The stereo recording mode (29) and the editable portrait video (28) keep no rates of their
     * own: they record at the table's rate for the resolution and option (0 for one missing).
     */
    static int getStereoVideoBitrate(Resolution resolution, MediaRecorderProfile.Profile.VideoOption videoOption) {
        return getBitrate(resolution, videoOption);
    }

    static int getEditablePortraitVideoBitrate(Resolution resolution, MediaRecorderProfile.Profile.VideoOption videoOption) {
        return getBitrate(resolution, videoOption);
    }

    /**
     * Resolution does not matter here; the FHD rates are always returned.
     */
    static int getSlowMotionBitrate(Resolution resolution, MediaRecorderProfile.Profile.VideoOption videoOption) {
        switch (videoOption) {
            case AVC:
                return SLOW_MOTION_RECORDING_BITRATE_FHD;
            case HEVC_PRIORITY_VIDEO_QUALITY:
                return SLOW_MOTION_RECORDING_BITRATE_FHD_HEVC_PRIORITY_VIDEO_QUALITY;
            default:
                throw new IllegalArgumentException("Not supported slow motion video option : " + videoOption);
        }
    }

    /**
     * FHD uses the fixed super slow motion rates. Any other resolution falls back to the table and
     * can yield 0.
     */
    static int getSuperSlowMotionBitrate(Resolution resolution, MediaRecorderProfile.Profile.VideoOption videoOption) {
        switch (videoOption) {
            case AVC:
                return (resolution.equals(Resolution.RESOLUTION_1920X1080)) ? SUPER_SLOW_MOTION_RECORDING_BITRATE_FHD // 15Mbps
                        : getBitrate(resolution, videoOption);
            case HEVC_PRIORITY_VIDEO_QUALITY:
                return (resolution.equals(Resolution.RESOLUTION_1920X1080)) ? SUPER_SLOW_MOTION_RECORDING_BITRATE_FHD_HEVC_PRIORITY_VIDEO_QUALITY // 12.7Mbps
                        : getBitrate(resolution, videoOption);
            default:
                throw new IllegalArgumentException("Not supported super slow motion video option : " + videoOption);
        }
    }

    /**
     * Picks the bitrate for one video option from a BitrateInfo. Constants may override the HEVC
     * quality-priority rule.
     */
    private enum Calculator {
        DEFAULT_CALCULATOR,
        RESOLUTION_8K_CALCULATOR {
            @Override
            protected int getHevcQualityPriorityBitrate(BitrateInfo bitrateInfo) {
                return bitrateInfo.getHevcBitrate();
            }
        };

        private int getBitrate(BitrateInfo bitrateInfo, MediaRecorderProfile.Profile.VideoOption videoOption) {
            switch (videoOption) {
                case AVC:
                    return bitrateInfo.getAvcBitrate();
                case HEVC_PRIORITY_VIDEO_QUALITY:
                    return getHevcQualityPriorityBitrate(bitrateInfo);
                case HEVC_PRIORITY_SAVING_SPACE:
                    return bitrateInfo.getHevcBitrate();
                case HDR10_PLUS:
                    return bitrateInfo.getHdr10Bitrate();
                case HIGH_BITRATE:
                    // Twice the AVC rate. The largest table entry, 100 Mbps, gives 200,000,000,
                    // well within int range.
                    return getHighBitrate(bitrateInfo.getAvcBitrate());
                default:
                    throw new IllegalArgumentException("Not supported video option : " + videoOption);
            }
        }

        /**
         * Examples: 17 Mbps AVC gives 14,450,000, then 144, and the digit 4 is kept, so the result
         * is 14,400,000. 12 Mbps gives 10,200,000, then 102, which becomes 100, so the result is
         * 10,000,000.
         */
        protected int getHevcQualityPriorityBitrate(BitrateInfo bitrateInfo) {
            // The cast truncates toward zero before rounding.
            int hevcBitrate = (int) (bitrateInfo.getAvcBitrate() * HEVC_COMPRESSION_RATIO_15_SCALE);
            int newBitrate = (hevcBitrate / ROUND_DOWN_BITRATE_BASE);

            if (newBitrate % 10 < THRESHOLD_TO_ROUND_DOWN) {
                newBitrate = newBitrate / 10 * 10;
            }

            newBitrate = newBitrate * ROUND_DOWN_BITRATE_BASE;
            // Rounding can reach 0 for low rates: 384 kbps AVC gives 326,400, then 3, then 0. In
            // that case the unrounded value is returned instead.
            return (newBitrate != 0) ? newBitrate : hevcBitrate;
        }

        static int resolveBitrate(Calculator calculator, BitrateInfo bitrateInfo, MediaRecorderProfile.Profile.VideoOption videoOption) {
            return calculator.getBitrate(bitrateInfo, videoOption);
        }

        protected int getHighBitrate(int bitrate) {
            return (bitrate * DEFAULT_HIGH_BITRATE_SCALE_FACTOR);
        }
    }

    /**
     * Fixed rates for one resolution. The constructor order is avc, hevc, hdr10, which is not the
     * field order. The table comments call the HEVC value DEFAULT.
     */
    static class BitrateInfo {
        private final int mAvcBitrate;
        private final int mHdr10Bitrate;
        private final int mHevcBitrate;

        private BitrateInfo(int avcBitrate, int hevcBitrate, int hdr10Bitrate) {
            mAvcBitrate = avcBitrate;
            mHevcBitrate = hevcBitrate;
            mHdr10Bitrate = hdr10Bitrate;
        }

        //region : get bitrate
        int getAvcBitrate() {
            return mAvcBitrate;
        }

        int getHdr10Bitrate() {
            return mHdr10Bitrate;
        }

        int getHevcBitrate() {
            return mHevcBitrate;
        }
        //endregion
    }

    /**
     * These four ids select RESOLUTION_8K_CALCULATOR.
     */
    private static boolean is8KResolution(int resolutionId) {
        return resolutionId == Resolution.RESOLUTION_7680X4320.getId() ||
                resolutionId == Resolution.RESOLUTION_7680X4320_24FPS.getId() ||
                resolutionId == Resolution.RESOLUTION_7680X3296.getId() ||
                resolutionId == Resolution.RESOLUTION_7680X3296_24FPS.getId();
    }

    //region : bitrate table operation
    private static void initializeVideoBitrateTable() {
        // One entry per id. Putting an id twice keeps only the last value.
        BITRATE_MAP.put(Resolution.RESOLUTION_7680X4320.getId(),
                new BitrateInfo(100 * Kb * Kb, 80 * Kb * Kb, 100 * Kb * Kb));   // 7680 x 4320, AVC 100Mbps, DEFAULT 80Mbps, HDR10 100Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_7680X3296.getId(),
                new BitrateInfo(100 * Kb * Kb, 80 * Kb * Kb, 100 * Kb * Kb));   // 7680 x 3296, AVC 100Mbps, DEFAULT 80Mbps, HDR10 100Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_7680X4320_24FPS.getId(),
                new BitrateInfo(100 * Kb * Kb, 80 * Kb * Kb, 100 * Kb * Kb));   // 7680 x 4320 24FPS, AVC 100Mbps, DEFAULT 80Mbps, HDR10 100Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_7680X3296_24FPS.getId(),
                new BitrateInfo(100 * Kb * Kb, 80 * Kb * Kb, 100 * Kb * Kb));   // 7680 x 3296 24FPS, AVC 100Mbps, DEFAULT 80Mbps, HDR10 100Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_3840X2160_24FPS.getId(),
                new BitrateInfo(48 * Kb * Kb, 28 * Kb * Kb, 54 * Kb * Kb));     // 3840 x 2160 24FPS, AVC 48Mbps, DEFAULT 28Mbps, HDR10 54Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_3840X2160.getId(),
                new BitrateInfo(48 * Kb * Kb, 28 * Kb * Kb, 54 * Kb * Kb));     // 3840 x 2160, AVC 48Mbps, DEFAULT 28Mbps, HDR10 54Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_3840X2160_60FPS.getId(),
                new BitrateInfo(72 * Kb * Kb, 42 * Kb * Kb, 75 * Kb * Kb));     // 3840 x 2160 60FPS, AVC 72Mbps, DEFAULT 42Mbps, HDR10 75Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_3840X1644_24FPS.getId(),
                new BitrateInfo(40 * Kb * Kb, 24 * Kb * Kb, 40 * Kb * Kb));     // 3840 x 1644 24FPS, AVC 40Mbps, DEFAULT 24Mbps, HDR10 40Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_3840X1644.getId(), new BitrateInfo(40 * Kb * Kb, 24 * Kb * Kb, 40 * Kb * Kb));       // 3840 x 1644, AVC 40Mbps, DEFAULT 24Mbps, HDR10 40Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_3840X1644_60FPS.getId(),
                new BitrateInfo(62 * Kb * Kb, 37 * Kb * Kb, 59 * Kb * Kb));     // 3840 x 1644 60FPS, AVC 62Mbps, DEFAULT 37Mbps, HDR10 59Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_2560X1440_60FPS.getId(),
                new BitrateInfo(40 * Kb * Kb, 24 * Kb * Kb, 54 * Kb * Kb));     // 2560 x 1440 60FPS, AVC 40Mbps, DEFAULT 24Mbps, HDR10 54Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_2560X1440.getId(), new BitrateInfo(25 * Kb * Kb, 15 * Kb * Kb, 30 * Kb * Kb));       // 2560 x 1440, AVC 25Mbps, DEFAULT 15Mbps, HDR10 30Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_2400X1080.getId(), new BitrateInfo(20 * Kb * Kb, 12 * Kb * Kb, 30 * Kb * Kb));       // 2400 x 1080, AVC 20Mbps, DEFAULT 12Mbps, HDR10 30Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_2336X1080.getId(), new BitrateInfo(20 * Kb * Kb, 12 * Kb * Kb, 30 * Kb * Kb));       // 2336 x 1080, AVC 20Mbps, DEFAULT 12Mbps, HDR10 30Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_2320X1080.getId(), new BitrateInfo(20 * Kb * Kb, 12 * Kb * Kb, 30 * Kb * Kb));       // 2320 x 1080, AVC 20Mbps, DEFAULT 12Mbps, HDR10 30Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_2288X1080.getId(), new BitrateInfo(20 * Kb * Kb, 12 * Kb * Kb, 30 * Kb * Kb));       // 2288 x 1080, AVC 20Mbps, DEFAULT 12Mbps, HDR10 30Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_2224X1080.getId(), new BitrateInfo(19 * Kb * Kb, 12 * Kb * Kb, 27 * Kb * Kb));       // 2224 x 1080, AVC 19Mbps, DEFAULT 12Mbps, HDR10 27Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X1440.getId(), new BitrateInfo(23 * Kb * Kb, 14 * Kb * Kb, 30 * Kb * Kb));       // 1920 x 1440, AVC 23Mbps, DEFAULT 14Mbps, HDR10 30Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X1080.getId(), new BitrateInfo(17 * Kb * Kb, 10 * Kb * Kb, 25 * Kb * Kb));       // 1920 x 1080, AVC 17Mbps, DEFAULT 10Mbps, HDR10 25Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X1080_24FPS.getId(),
                new BitrateInfo(17 * Kb * Kb, 10 * Kb * Kb, 25 * Kb * Kb));     // 1920 x 1080 24FPS, AVC 17Mbps, DEFAULT 10Mbps, HDR10 25Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X1080_60FPS.getId(),
                new BitrateInfo(28 * Kb * Kb, 16 * Kb * Kb, 35 * Kb * Kb));     // 1920 x 1080 60FPS, AVC 28Mbps, DEFAULT 16Mbps, HDR10 35Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X1080_120FPS.getId(),
                new BitrateInfo(45 * Kb * Kb, 25 * Kb * Kb, 45 * Kb * Kb));     // 1920 x 1080 120FPS, AVC 45Mbps, DEFAULT 25Mbps, HDR10 45Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X1080_AUTO_FPS.getId(),
                new BitrateInfo(28 * Kb * Kb, 16 * Kb * Kb, 28 * Kb * Kb));     // 1920 x 1080 AUTOFPS, AVC 28Mbps, DEFAULT 16Mbps, HDR10 28Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X824_24FPS.getId(),
                new BitrateInfo(15 * Kb * Kb, 9 * Kb * Kb, 15 * Kb * Kb));      // 1920 x 824 24FPS, AVC 15Mbps, DEFAULT 9Mbps, HDR10 15Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X824.getId(), new BitrateInfo(15 * Kb * Kb, 9 * Kb * Kb, 15 * Kb * Kb));        // 1920 x 824, AVC 15Mbps, DEFAULT 9Mbps, HDR10 15Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X824_60FPS.getId(),
                new BitrateInfo(24 * Kb * Kb, 15 * Kb * Kb, 28 * Kb * Kb));     // 1920 x 824 60FPS, AVC 24Mbps, DEFAULT 15Mbps, HDR10 28Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1920X824_120FPS.getId(),
                new BitrateInfo(40 * Kb * Kb, 23 * Kb * Kb, 40 * Kb * Kb));     // 1920 x 824 120FPS, AVC 40Mbps, DEFAULT 23Mbps, HDR10 40Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1440X1440.getId(), new BitrateInfo(17 * Kb * Kb, 10 * Kb * Kb, 25 * Kb * Kb));       // 1440 x 1440, AVC 17Mbps, DEFAULT 10Mbps, HDR10 25Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1440X1080.getId(), new BitrateInfo(13 * Kb * Kb, 8 * Kb * Kb, 16 * Kb * Kb));        // 1440 x 1080, AVC 13Mbps, DEFAULT 8Mbps, HDR10 16Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1072X1072.getId(), new BitrateInfo(13 * Kb * Kb, 8 * Kb * Kb, 16 * Kb * Kb));        // 1072 x 1072, AVC 13Mbps, DEFAULT 8Mbps, HDR10 16Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_1280X720.getId(), new BitrateInfo(12 * Kb * Kb, 7 * Kb * Kb, 15 * Kb * Kb));        // 1280 x 720, AVC 12Mbps, DEFAULT 7Mbps, HDR10 15Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_960X960.getId(), new BitrateInfo(12 * Kb * Kb, 7 * Kb * Kb, 12 * Kb * Kb));         // 960 x 960, AVC 12Mbps, DEFAULT 7Mbps, HDR10 12Mbps
        // 3078 * Kb = 3,078,000 bps. (45 * Kb * Kb) / 10 = 4,500,000 bps.
        BITRATE_MAP.put(Resolution.RESOLUTION_640X480.getId(),
                new BitrateInfo(3078 * Kb, 2 * Kb * Kb, (45 * Kb * Kb) / 10));       // 640 x 480, AVC 3.078Mbps, DEFAULT 2Mbps, HDR10 4.5Mbps
        // The products are computed before dividing and stay below the int limit: 767,000,000 /
        // 1000 = 767,000, and 115,000,000 / 100 = 1,150,000.
        BITRATE_MAP.put(Resolution.RESOLUTION_320X240.getId(), new BitrateInfo((767 * Kb * Kb) / Kb, 500 * Kb, (115 * Kb * Kb) / 100)); // 320 x 240, AVC 767kbps, DEFAULT 500kbps, HDR10 1.15Mbps
        BITRATE_MAP.put(Resolution.RESOLUTION_176X144.getId(),
                new BitrateInfo((384 * Kb * Kb) / Kb, 300 * Kb, (6 * Kb * Kb) / 10));    // 176 x 144, AVC 384kbps, DEFAULT 300kbps, HDR10 0.6Mbps
    }

    /**
     * This is a view, not a copy, but the backing map is written only during class loading.
     */
    static Map<Integer, BitrateInfo> getBitrateMap() {
        return Collections.unmodifiableMap(BITRATE_MAP);
    }
    //endregion
}
