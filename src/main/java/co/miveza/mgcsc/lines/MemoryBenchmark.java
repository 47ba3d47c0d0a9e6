/*
 * Logs the process's memory breakdown to logcat, throttled through static state shared by all
 * callers. The logEvery-th "Begin processing" call opens a logged pass, every tag is then logged
 * until "End processing", and a forced call always logs.
 */
package co.miveza.mgcsc.lines;

import android.os.Debug;
import android.util.Log;

import java.util.Locale;

/**
 * benchmark and monitor for memory usage
 */

public class MemoryBenchmark {

    public static final String TAG_BEGIN_PROCESS = "Begin processing";
    public static final String TAG_END_PROCESS = "End processing";
    /**
     * When false, both entry points return at once and the counters stay as they are.
     */
    public static boolean enabled = true;
    private static final String TAG = "MGCBenchmark";
    private static final int BYTES_IN_KILOBYTE = 1024;

    public static String describeMemory() {
        Debug.MemoryInfo pmem = new Debug.MemoryInfo();
        Debug.getMemoryInfo(pmem);
        int id = android.os.Process.myPid();

        // Debug.MemoryInfo reports kilobytes, so dividing by 1024 gives truncated megabytes that
        // match the MB labels; 5000 kB prints as 4.
        final int privateCleanKb = pmem.getTotalPrivateClean() / BYTES_IN_KILOBYTE;
        final int privateDirtyKb = pmem.getTotalPrivateDirty() / BYTES_IN_KILOBYTE;
        final int sharedDirtyKb = pmem.getTotalSharedDirty() / BYTES_IN_KILOBYTE;
        final int totalPssKb = pmem.getTotalPss() / BYTES_IN_KILOBYTE;
        final int nativePssKb = pmem.nativePss / BYTES_IN_KILOBYTE;
        final int dalvikPssKb = pmem.dalvikPss / BYTES_IN_KILOBYTE;
        final int otherPssKb = pmem.otherPss / BYTES_IN_KILOBYTE;
        final int nativePrivateDirty = pmem.nativePrivateDirty / BYTES_IN_KILOBYTE;
        final int nativeSharedDirty = pmem.nativeSharedDirty / BYTES_IN_KILOBYTE;
        final int otherPrivateDirty = pmem.otherPrivateDirty / BYTES_IN_KILOBYTE;
        final int otherSharedDirty = pmem.otherSharedDirty / BYTES_IN_KILOBYTE;

        return String.format(Locale.ENGLISH,
                "PrivateDirty: %d" + "MB, PrivateClean: %d" + "MB, SharedDirty: %dMB, TotalPSS:" +
                        " %dMB, nativePSS: %dMB, dalvikPSS: " +
                        "%dMB, Other: %dMB, " + "nativePrivateDirty: %dMB, nativeSharedDirty: %d" +
                        "MB, otherPrivateDirty: %dMB, otherSharedDirty: %dMB.",
                privateDirtyKb,
                privateCleanKb, sharedDirtyKb, totalPssKb, nativePssKb, dalvikPssKb, otherPssKb,
                nativePrivateDirty, nativeSharedDirty, otherPrivateDirty, otherSharedDirty);
    }

    /**
     * Compared with == and counted only on unforced begin tags. With the default 30, the first 29
     * begins are silent and the 30th logs.
     */
    public static int logEvery = 30;
    private static int processCount = 0;
    private static boolean inProcess = false;

    public static void logMemory(String tag, boolean force) {
        if (!enabled) return;
        if (!force && TAG_BEGIN_PROCESS.equals(tag))
            processCount++;
        if (!(processCount == logEvery || inProcess || force))
            return;
        // A forced begin also opens a pass, so later tags keep logging until an end tag arrives.
        if (TAG_BEGIN_PROCESS.equals(tag))
            inProcess = true;
        if (TAG_END_PROCESS.equals(tag))
            inProcess = false;
        Log.d(TAG, "MemInfo [" + tag + "]:" + describeMemory() + ":");
        // Any logged call, forced ones included, restarts the begin count from zero.
        processCount = 0;
    }

    public static void markEvent(String tag, boolean force) {
        if (!enabled) return;
    }
}
