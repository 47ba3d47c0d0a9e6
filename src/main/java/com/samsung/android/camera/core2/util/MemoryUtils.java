/*
 * Reads a packed memory-usage value from FeatureProvider once, at class load, and splits it into a
 * device MemoryLevel and a release flag. Every static query reads the single MEMORY_LEVEL chosen
 * then, so the level is fixed for the life of the process. The enum rows supply the per-level
 * numbers, and the ActivityManager checks compare live memory figures against them.
 */
package com.samsung.android.camera.core2.util;

import android.app.ActivityManager;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.featureprovider.FeatureProvider;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import java.util.Arrays;

public class MemoryUtils {
    /**
     * 480 MiB in bytes is 503,316,480. MEGA_BYTES is a long compile-time constant, so the product
     * uses long arithmetic and can be read here even though it is declared below.
     */
    public static final long DEFAULT_MAX_BUFFER_POOL_SIZE = 480 * MemoryUtils.MEGA_BYTES;
    private static final String TAG = "MemoryUtils";
    private static final long MEGA_BYTES = 1024 * 1024;
    // bits 0 ~ 3 is the memory level, bit 4 is to disable releaseFreeBuffer
    private static final int MEMORY_USAGE_LEVEL_FEATURE = FeatureProvider.getMemoryUsageLevel();
    /**
     * Keeps the low four bits, so a packed value of 0x13 gives level 3.
     */
    private static final int DEVICE_MEMORY_USAGE_LEVEL = MEMORY_USAGE_LEVEL_FEATURE & 0xf;
    /**
     * Isolates bit 4 as 0 or 1; for 0x13 the result is 1.
     */
    private static final int DISABLE_RELEASE_FREE_BUFFERS = (MEMORY_USAGE_LEVEL_FEATURE & 0x10) >> 4;
    /**
     * Only ids 0 to 4 exist, so a low nibble of 5 to 15 makes valueOf throw and the class fails to
     * initialize. For 0x13 the level is HIGH.
     */
    private static final MemoryUtils.MemoryLevel MEMORY_LEVEL =
            MemoryUtils.MemoryLevel.valueOf(DEVICE_MEMORY_USAGE_LEVEL);
    private static final int DEFAULT_MAX_RAW_BUFFER_NUM = 3;

    public static int getBufferPoolSize() {
        return MEMORY_LEVEL.getBufferPoolSize();
    }

    public static MemoryLevel getDeviceMemoryLevel() {
        return MEMORY_LEVEL;
    }

    /**
     * The level-dependent depth of 7 or 9 applies only when isSuperNightPpp() is true or
     * BOKEH_NIGHT is available; every other case gets 3.
     */
    public static int getMaxBufferCountOfRawImageReader(CamCapability camCapability) {
        if (camCapability.isSuperNightPpp() ||
                camCapability.featureCapability.isAvailable(AvailableFeature.BOKEH_NIGHT)) {
            return MEMORY_LEVEL.getMaxRawBufferNum();
        }

        return DEFAULT_MAX_RAW_BUFFER_NUM;
    }

    public static int getMaxBufferNumOfYuvImageReader() {
        return MEMORY_LEVEL.getMaxYuvBufferNum();
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(ActivityManager am) {
        final ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);

        return memInfo;
    }

    public static boolean isAvailableMemoryEnough(ActivityManager am) {
        final ActivityManager.MemoryInfo memInfo = getMemoryInfo(am);
        // Memory is short only when availMem is strictly below the threshold, so equal values
        // pass.
        if (memInfo.threshold > memInfo.availMem) {
            CLog.w(TAG, "available memory is not enough : available %d, threshold %d",
                    memInfo.availMem, memInfo.threshold);
            return false;
        }
        return true;
    }

    /**
     * The live-memory check runs first and gives the logged reason if both checks fail. poolSize
     * is compared with a byte count, so exactly 503,316,480 passes.
     */
    public static boolean isBufferPoolAvailable(ActivityManager am, long poolSize) {
        final ActivityManager.MemoryInfo memInfo = getMemoryInfo(am);
        if (memInfo.threshold > memInfo.availMem) {
            CLog.w(TAG, "available bufferPool memory is not enough : available mem %d, threshold %d, PoolSize %d",
                    memInfo.availMem, memInfo.threshold, poolSize);
            return false;
        } else if (DEFAULT_MAX_BUFFER_POOL_SIZE < poolSize) {
            CLog.w(TAG, "Exceed max buffer pool size %d", poolSize);
            return false;
        }
        return true;
    }

    /**
     * Compares declaration order, so isGreaterThan(MID) is true only for HIGH and VERY_HIGH.
     */
    public static boolean isGreaterThan(MemoryLevel level) {
        return MEMORY_LEVEL.compareTo(level) > 0;
    }

    public static boolean isLessThan(MemoryLevel level) {
        return MEMORY_LEVEL.compareTo(level) < 0;
    }

    public static boolean isNeedDeinitSolution(ActivityManager am) {
        if (am == null) {
            return false;
        }

        final ActivityManager.MemoryInfo memInfo = getMemoryInfo(am);
        final long cutOffThreshold = MEMORY_LEVEL.getCutOffThreshold();

        // The cutoff is in MB, so MID's 400 becomes 419,430,400 bytes. VERY_LOW's cutoff of 0
        // could only trigger on a negative availMem.
        if (cutOffThreshold * MEGA_BYTES > memInfo.availMem) {
            CLog.w(TAG, "need to deinitialize solution for memory : available mem %d MB, threshold %d MB",
                    (memInfo.availMem / MEGA_BYTES), cutOffThreshold);
            return true;
        }
        return false;
    }

    public static boolean isReleaseFreeBuffersEnabled() {
        return (DISABLE_RELEASE_FREE_BUFFERS == 0);
    }

    /**
     * Each row holds an id, a cutoff in MB, YUV and raw buffer limits, and a pool size. The ids
     * follow declaration order, so compareTo ranks levels by id.
     */
    public enum MemoryLevel {
        VERY_LOW(0, 0, 5, 7, 1),
        LOW(1, 300, 5, 7, 5),
        MID(2, 400, 7, 9, 10),
        HIGH(3, 800, 7, 9, 15),
        VERY_HIGH(4, 1200, 7, 9, 30),
        ;

        private final int id;
        private final int cutOffThreshold;
        private final int maxYuvBufferNum;
        private final int maxRawBufferNum;
        private final int bufferPoolSize;

        MemoryLevel(int id, int cutOffThreshold, int maxYuvBufferNum, int maxRawBufferNum, int bufferPoolSize) {
            this.id = id;
            this.cutOffThreshold = cutOffThreshold;
            this.maxYuvBufferNum = maxYuvBufferNum;
            this.maxRawBufferNum = maxRawBufferNum;
            this.bufferPoolSize = bufferPoolSize;
        }

        public static IllegalArgumentException invalidLevelException(int id) {
            return new IllegalArgumentException("memory level is not valid : " + id);
        }

        public static boolean matchesId(int id, MemoryLevel level) {
            return level.getId() == id;
        }

        public int getBufferPoolSize() {
            return bufferPoolSize;
        }

        public int getCutOffThreshold() {
            return cutOffThreshold;
        }

        public int getId() {
            return id;
        }

        public int getMaxRawBufferNum() {
            return maxRawBufferNum;
        }

        public int getMaxYuvBufferNum() {
            return maxYuvBufferNum;
        }

        /**
         * Does a linear search over values(). Since the ids are unique, it returns the one match
         * or throws IllegalArgumentException naming the id.
         */
        public static MemoryLevel valueOf(int id) {
            return Arrays.stream(MemoryLevel.values())
                    .filter(level -> matchesId(id, level))
                    .findFirst()
                    .orElseThrow(() -> invalidLevelException(id));
        }
    }
}
