/*
 * Reads debug switches from system properties. These include a boot debug level resolved once into
 * DebugLevel, build-type and product-dev checks, and DebugMode properties that each carry their
 * own default. Boolean switches accept only "T" or "t", and dump flags read an int and test bits.
 */
package com.samsung.android.camera.core2.util;

import android.os.Build;
import android.os.SemSystemProperties;

import androidx.annotation.Nullable;

import java.util.Arrays;

public class DebugUtils {

    /**
     * Read once when the class initializes, so later property changes are not seen. A code that
     * matches no constant resolves to NONE.
     */
    public static final DebugLevel BOOT_DEBUG_LEVEL = DebugLevel.valueOf(
            SemSystemProperties.getInt("ro.boot.debug_level", DebugLevel.NONE.getLevelCode()));

    public static boolean isDebugModeEnabled() {
        // True on any build type other than "user", and also on a user build when the SemWrapper
        // product-dev check is true.
        return !Build.TYPE.equals("user") || SemWrapper.semIsProductDev();
    }

    public static boolean isFpsTrackerEnabled() {
        final String fpsTracker = DebugMode.CAMERA_FPS_TRACKER.getDebugValue();
        // Any other value, such as the default "F" or "true", leaves the tracker off.
        return fpsTracker.equals("T") || fpsTracker.equals("t");
    }

    public static final int PPP_DUMP_NONE = 0;
    /**
     * Bit flag tested against the PPP_DUMP value: 3 has bit 0 set and enables draft-image dumps,
     * while 2 does not.
     */
    public static final int PPP_DUMP_DRAFT_IMAGE = 1 << 0;
    public static final String DEBUG_VALUE_SEPARATOR = "_";

    public static boolean isPppDumpDraftImageEnabled() {
        return (DebugMode.CAMERA_PPP_DUMP.getDebugIntValue() & PPP_DUMP_DRAFT_IMAGE) != 0;
    }

    public static boolean isPppLoggingEnabled() {
        final String pppLoggingEnabled = DebugMode.CAMERA_PPP_LOGGING.getDebugValue();
        return pppLoggingEnabled.equals("T") || pppLoggingEnabled.equals("t");
    }

    public static boolean isPppWorkerDumpEnabled() {
        final String pppWorkerDumpEnabled = DebugMode.CAMERA_PPP_WORKER_DUMP.getDebugValue();
        return pppWorkerDumpEnabled.equals("T") || pppWorkerDumpEnabled.equals("t");
    }

    public static boolean isShipMode() {
        return !SemWrapper.semIsProductDev();
    }

    public enum DebugLevel {
        NONE(0),
        // Two ASCII characters packed into one code
        LOW('O' << 8 | 'L'),
        MID('I' << 8 | 'M'),
        HIGH('I' << 8 | 'H');

        private final int levelCode;

        private static boolean matchesLevelCode(int levelCode, DebugLevel level) {
            return level.getLevelCode() == levelCode;
        }

        DebugLevel(int levelCode) {
            this.levelCode = levelCode;
        }

        public int getLevelCode() {
            return levelCode;
        }

        public static DebugLevel valueOf(int levelCode) {
            // Returns the first constant whose code equals levelCode; an unknown code such as 5
            // falls back to NONE.
            return Arrays.stream(DebugLevel.values()).filter(level -> matchesLevelCode(levelCode, level)).findFirst().orElse(NONE);
        }
    }

    public enum DebugMode {
        CAMERA_LOG_LEVEL("sec.camera.LOG_LEVEL", "D"),
        CAMERA_LOG_TIME("sec.camera.LOG_TIME", "F"),
        CAMERA_PREVIEW_DUMP("sec.camera.PREVIEW_DUMP", "F"),
        CAMERA_CAPTURE_DUMP("sec.camera.CAPTURE_DUMP", "F"),
        CAMERA_PPP_BOOST_HINT("sec.camera.PPP_BOOST_HINT", "0_0"),
        CAMERA_PPP_DUMP("sec.camera.PPP_DUMP", String.valueOf(PPP_DUMP_NONE)),
        CAMERA_PPP_LOGGING("sec.camera.PPP_LOGGING", "F"),
        CAMERA_PPP_WORKER_DUMP("sec.camera.PPP_WORKER_DUMP", "F"),
        CAMERA_FPS_TRACKER("sec.camera.FPS_TRACKER", "F"),
        CAMERA_INJECT_DS_CONDITION("sec.camera.INJECT_DS_CONDITION", "-10"),
        CAMERA_INJECT_DS_EXTRA_INFO("sec.camera.INJECT_DS_EXTRA_INFO", "-10"),
        CAMERA_INJECT_PREVIEW_FRAMES("sec.camera.INJECT_PREVIEW_FRAMES", "0");

        private final String tag;
        private final String defaultValue;

        DebugMode(String tag, String defaultValue) {
            this.tag = tag;
            this.defaultValue = defaultValue;
        }

        public String getDebugValue() {
            return SemSystemProperties.get(tag, defaultValue);
        }

        public int getDebugIntValue() {
            // The default string is parsed on every call, so any DebugMode read through this
            // method needs an integer default such as "0" or "-10".
            return SemSystemProperties.getInt(tag, Integer.parseInt(defaultValue));
        }

        @Nullable
        public Integer getDebugPppBoostHintTimeOut(int debugHintKey) {
            // Value format: "<key>_<timeout>"
            try {
                // With key 5, a value of "5_300" yields 300 and "7_300" yields null. The default
                // "0_0" yields 0 only for key 0. A value without the separator yields null, and
                // non-numeric parts also yield null because the parse failure is caught.
                final String[] debugValues = SemSystemProperties.get(tag, defaultValue).split(DEBUG_VALUE_SEPARATOR);
                if (debugValues.length >= 2
                        && Integer.parseInt(debugValues[0]) == debugHintKey) {
                    return Integer.parseInt(debugValues[1]);
                }
            } catch (Exception e) {
                //nop
            }
            return null;
        }
    }
}
