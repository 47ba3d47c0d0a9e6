/*
 * Static debugging helpers that write to logcat under one tag. They cover per-frame render
 * durations from a window listener, elapsed times between paired start and stop calls keyed by
 * name, device and per-process memory figures, and the caller's stack. The frame listener and the
 * duration map are static state shared by every caller, so a registration must be paired with
 * stopFrameMetrics and each stop call with an earlier start call for the same key. Memory
 * reporting takes one of two paths: parsing the text output of dumpsys meminfo for this package,
 * or ranking running processes by total PSS through ComparableMemoryInfo and logging the top ten.
 */
package com.sec.android.app.camera.util.debug;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Log and debug helper methods.
 */
public class DebugUtil {

    private static final String TAG = "DebugUtil";

    /**
     * Maps each duration name to the millisecond timestamp of its latest start or stop call;
     * checkLoggingDuration creates it lazily on first use.
     */
    private static HashMap<String, Long> mLoggingDurationMap;

    /**
     * Holds only the most recently registered frame listener, so a second registration replaces
     * the reference and stopFrameMetrics can then remove only the newer one.
     */
    private static Window.OnFrameMetricsAvailableListener mFrameMetricsAvailableListener = null;

    /**
     * Labels searched for in dumpsys meminfo output lines; each value is read from the
     * whitespace-separated token that follows the matching label.
     */
    private static final String MEMORY_INFO_TOKEN_KEY_SUMMARY_JAVA_HEAP = "Java Heap:";

    private static final String MEMORY_INFO_TOKEN_KEY_SUMMARY_NATIVE_HEAP = "Native Heap:";

    private static final String MEMORY_INFO_TOKEN_KEY_SUMMARY_PSS = "PSS:";

    private static final String MEMORY_INFO_TOKEN_KEY_SUMMARY_TOTAL = "TOTAL PSS:";

    private static final String MEMORY_INFO_TOKEN_KEY_VIEW = "Views:";

    /**
     * Second-word label shared by the Java and Native heap lines, whose first word becomes a
     * separate token after splitting on whitespace.
     */
    private static final String MEMORY_INFO_TOKEN_KEY_SUMMARY_HEAP = "Heap:";

    private DebugUtil() {
    }

    /**
     * Registers a listener on the activity's window that logs, for every rendered frame, each
     * requested metric in milliseconds, with callbacks delivered on the main looper. Metric ids
     * are FrameMetrics constants; passing none registers a listener that logs nothing.
     */
    public static void addOnFrameMetricsAvailableListener(Activity activity, final int... metrics) {
        mFrameMetricsAvailableListener = (window, frameMetrics, dropCountSinceLastInvocation) -> {
            // Copied because the framework may reuse the passed object for later frames once the
            // callback returns.
            FrameMetrics frameMetricsCopy = new FrameMetrics(frameMetrics);
            // Multiplying by 0.000001 turns nanoseconds into milliseconds, so a value of
            // 16,600,000 is logged as 16.6.
            Arrays.stream(metrics).forEach(metricId -> Log.d(TAG, "FrameMetrics : DURATION (" + metricId + ") : "
                    + (float) (frameMetricsCopy.getMetric(metricId) * 0.000001)));
        };

        activity.getWindow().addOnFrameMetricsAvailableListener(mFrameMetricsAvailableListener,
                new Handler(activity.getMainLooper()));
    }

    /**
     * Adds a pid-to-process-name entry for each running process; a pid already in the map has its
     * name replaced.
     */
    public static void putProcessNames(TreeMap<Integer, String> processNameMap,
                                       List<ActivityManager.RunningAppProcessInfo> infos) {
        fillProcessNames(processNameMap, infos);
    }

    /**
     * Same as the three-argument form, with no extra text appended to the logged name.
     */
    public static void checkLoggingDuration(String key, boolean isStart) {
        checkLoggingDuration(key, isStart, null);
    }

    /**
     * Logs device-wide available memory and the low-memory threshold in kilobytes. It then logs
     * either the dumpsys summary for this package, when checkDump is set and both permissions are
     * granted, or the ten processes with the largest total PSS.
     */
    public static void checkMemInfo(Context context, boolean checkDump) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        // availMem and threshold are in bytes; dividing by 1024 gives kilobytes, so 2,097,152
        // bytes is logged as 2048.
        Log.i(TAG, "[DeviceMemInfo] : AvailMemory " + memInfo.availMem / 1024 + ", LowMemory " + memInfo.lowMemory
                + ", Threshold " + memInfo.threshold / 1024);

        if (checkDump) {
            // Both DUMP and PACKAGE_USAGE_STATS must be granted; otherwise only a warning is
            // logged and no dump runs.
            if ((context.checkSelfPermission(
                    Manifest.permission.DUMP) == PackageManager.PERMISSION_GRANTED)
                    && (context.checkSelfPermission(
                    Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED)) {
                Log.i(TAG, checkMemInfo(context.getPackageName()));
            } else {
                Log.w(TAG, "Need to set Permission DUMP and PACKAGE_USAGE_STATS");
            }
        } else {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            TreeMap<Integer, String> names = new TreeMap<>();
            // getRunningAppProcesses can return null, in which case the map stays empty and
            // nothing is logged after the device line.
            Optional.ofNullable(processes)
                    .ifPresent(runningProcesses -> putProcessNames(names, runningProcesses));
            // TreeMap keys come back in ascending pid order; the later sort replaces that order
            // with PSS ranking.
            Collection<Integer> pids = names.keySet();
            ArrayList<ComparableMemoryInfo> memInfoList = new ArrayList<>();
            for (int pid : pids) {
                // Queried one pid at a time, so each returned array holds the entries for that pid
                // alone.
                Debug.MemoryInfo[] dbgMemInfo = am.getProcessMemoryInfo(new int[]{pid});
                for (Debug.MemoryInfo memoryInfo : dbgMemInfo) {
                    StringBuilder memoryInfoDump = new StringBuilder();
                    memoryInfoDump.append("[MemoryInfo Total] Pss: ");
                    memoryInfoDump.append(memoryInfo.getTotalPss());
                    memoryInfoDump.append(", PrivateDirty: ");
                    memoryInfoDump.append(memoryInfo.getTotalPrivateDirty());
                    memoryInfoDump.append(", SharedDirty: ");
                    memoryInfoDump.append(memoryInfo.getTotalSharedDirty());
                    memoryInfoDump.append("\n");

                    memoryInfoDump.append("[MemoryInfo Native] Pss: ");
                    memoryInfoDump.append(memoryInfo.nativePss);
                    memoryInfoDump.append(", PrivateDirty: ");
                    memoryInfoDump.append(memoryInfo.nativePrivateDirty);
                    memoryInfoDump.append(", SharedDirty: ");
                    memoryInfoDump.append(memoryInfo.nativeSharedDirty);
                    memoryInfoDump.append("\n");

                    memoryInfoDump.append("[MemoryInfo Dalvik] Pss: ");
                    memoryInfoDump.append(memoryInfo.dalvikPss);
                    memoryInfoDump.append(", PrivateDirty: ");
                    memoryInfoDump.append(memoryInfo.dalvikPrivateDirty);
                    memoryInfoDump.append(", SharedDirty: ");
                    memoryInfoDump.append(memoryInfo.dalvikSharedDirty);

                    // Each entry keeps the process label, its total PSS for ranking, and the
                    // three-line text block built above.
                    memInfoList.add(new ComparableMemoryInfo("name : " + names.get(pid) + ", pid : " + pid,
                            memoryInfo.getTotalPss(), memoryInfoDump.toString()));
                }
            }
            // ComparableMemoryInfo orders larger total PSS first, so index 0 is the heaviest
            // process.
            Collections.sort(memInfoList);
            int max = 10;
            // Output memory information as much as max upper...
            for (int i = 0; i < memInfoList.size(); i++) {
                ComparableMemoryInfo info = memInfoList.get(i);
                Log.i(TAG, info.getInfo(i));
                // With max 10 the loop stops after index 9, logging entries 0 through 9, or fewer
                // when the list is shorter.
                if (i + 1 >= max) {
                    break;
                }
            }
        }
    }

    /**
     * Logs the caller's stack without starting any logcat file.
     */
    public static void dumpCallStack() {
        dumpCallStack(null, null);
    }

    /**
     * Splits the line on whitespace and returns the token right after the first token equal to
     * key, or null if key never appears. For the line "Java Heap:  4096  8192" and key "Heap:" it
     * returns "4096".
     */
    private static String getParsingMemoryInfo(String key, String line) {
        StringTokenizer st = new StringTokenizer(line);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (key.equals(token)) {
                return st.nextToken();
            }
        }
        return null;
    }

    private static void fillProcessNames(TreeMap<Integer, String> processNameMap,
                                         List<ActivityManager.RunningAppProcessInfo> runningAppProcesses) {
        runningAppProcesses.forEach(appliInfo -> processNameMap.put(appliInfo.pid, appliInfo.processName));
    }

    /**
     * Removes the listener only if one is registered; the field is cleared afterwards.
     */
    public static void stopFrameMetrics(Activity activity) {
        if (mFrameMetricsAvailableListener != null) {
            activity.getWindow().removeOnFrameMetricsAvailableListener(mFrameMetricsAvailableListener);
            mFrameMetricsAvailableListener = null;
        }
    }

    /**
     * checkLoggingDuration
     *
     * @param durationCheckName log name will be printed with DURATION
     * @param isStart           start or stop
     * @param addString         additional string to add after durationCheckName
     */
    public static void checkLoggingDuration(String durationCheckName, boolean isStart, String addString) {
        long currentTime = System.currentTimeMillis();

        if (mLoggingDurationMap == null) {
            mLoggingDurationMap = new HashMap<String, Long>();
        }

        // On stop, logs the milliseconds since the last recorded time for this name; a name with
        // no recorded time logs nothing. Example: start at 1000 and stop at 1250 logs "DURATION
        // (name extra) : 250".
        if (!isStart) {
            Optional.ofNullable(mLoggingDurationMap.get(durationCheckName))
                    .ifPresent(duration -> Log.d(TAG, "DURATION (" + (addString != null
                            ? durationCheckName + " " + addString : durationCheckName) + ") : " + (currentTime - duration)));
        }
        // Runs for both start and stop, so a second stop measures from the previous stop rather
        // than from the original start.
        mLoggingDurationMap.put(durationCheckName, currentTime);
    }

    /**
     * Logs up to ten stack frames above this method, labelled with tag. When prefix is non-null it
     * also clears logcat and starts a logcat process writing to a file named after prefix in a log
     * directory on external storage.
     */
    public static void dumpCallStack(String tag, String prefix) {
        Log.d(TAG, "dumpCallStack : start");
        int skipCount = 10;
        String filePrefix = "DebugUtilCamera";
        if (prefix != null) {
            filePrefix = prefix;
        }
        boolean dumpLogcat = prefix != null ? true : false;
        int index = -1;
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements.length > 0) {
            for (int i = 0; i < elements.length; i++) {
                // Finds the first frame named dumpCallStack and starts from the frame above it.
                // When called through the no-argument overload, that frame is the overload itself,
                // so it is the first one logged.
                if ("dumpCallStack".equals(elements[i].getMethodName())) {
                    index = i + 1;
                    break;
                }
            }
        }

        if (index != -1 && elements.length > index) {
            Log.d(TAG, "dumpCallStack (" + tag + ") : is called by ");
            // limitSkipCount is one past the last frame to log; with index 3, frames 3 through 12
            // are logged.
            int limitSkipCount = index + skipCount;
            // log at most skipCount frames of the caller's stack
            for (int i = index; i < elements.length; i++) {
                if (i < limitSkipCount) {
                    Log.d(TAG, "dumpCallStack : " + elements[i].getClassName() + "." + elements[i].getMethodName()
                            + ":" + elements[i].getLineNumber());
                } else {
                    break;
                }
            }

            if (prefix == null) {
                filePrefix = elements[index].getClassName() + "." + elements[index].getMethodName();
            }
        }
        // dumpLogcat is true only when prefix was given, so a null prefix ends here after logging.
        if (!dumpLogcat) {
            Log.d(TAG, "dumpCallStack : end");
            return;
        }

        // create Log directory
        String path = Environment.getExternalStorageDirectory().toString() + "/log";
        File logDir = new File(path);
        // A failed mkdirs returns before any logcat process is started.
        if (logDir != null && !logDir.exists()) {
            if (!logDir.mkdirs()) {
                Log.e(TAG, "dumpCallStack : Fail to create directory.");
                return;
            }
        }

        try {
            // Clears the existing logcat buffer before the file writer starts; exec only starts
            // each process and neither is waited for.
            Runtime.getRuntime().exec("logcat -c");
            Runtime.getRuntime().exec("logcat -f " + path + "/" + filePrefix + ".log");
        } catch (IOException e) {
            Log.e(TAG, "dumpCallStack : IOException");
        }
        Log.d(TAG, "dumpCallStack : end");
    }

    /**
     * Runs dumpsys meminfo for the package and builds one summary line from its Java heap, native
     * heap, total PSS and view count lines, stopping at the first line containing "Views:". An
     * IOException or interruption is swallowed, and the method returns whatever was appended up to
     * that point, possibly an empty string.
     */
    public static String checkMemInfo(String pkgName) {
        StringBuilder sb = new StringBuilder();
        try {
            String cmd = "dumpsys meminfo " + pkgName;
            java.lang.Process process = Runtime.getRuntime().exec(cmd);
            try (BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), Charset.defaultCharset()))) {
            String tmp = null;
            while ((tmp = bufferedReader.readLine()) != null) {
                // Each line adds text for only the first label it contains, in this order; if the
                // following key token is absent, getParsingMemoryInfo returns null and "null" is
                // appended.
                if (tmp.contains(MEMORY_INFO_TOKEN_KEY_SUMMARY_JAVA_HEAP)) {
                    sb.append("[App Summery] " + MEMORY_INFO_TOKEN_KEY_SUMMARY_JAVA_HEAP + " ");
                    sb.append(getParsingMemoryInfo(MEMORY_INFO_TOKEN_KEY_SUMMARY_HEAP, tmp) + " , ");
                } else if (tmp.contains(MEMORY_INFO_TOKEN_KEY_SUMMARY_NATIVE_HEAP)) {
                    sb.append(MEMORY_INFO_TOKEN_KEY_SUMMARY_NATIVE_HEAP + " ");
                    sb.append(getParsingMemoryInfo(MEMORY_INFO_TOKEN_KEY_SUMMARY_HEAP, tmp) + " , ");
                } else if (tmp.contains(MEMORY_INFO_TOKEN_KEY_SUMMARY_TOTAL)) {
                    sb.append(MEMORY_INFO_TOKEN_KEY_SUMMARY_TOTAL + " ");
                    sb.append(getParsingMemoryInfo(MEMORY_INFO_TOKEN_KEY_SUMMARY_PSS, tmp) + " , ");
                } else if (tmp.contains(MEMORY_INFO_TOKEN_KEY_VIEW)) {
                    sb.append(MEMORY_INFO_TOKEN_KEY_VIEW + " ");
                    sb.append(getParsingMemoryInfo(MEMORY_INFO_TOKEN_KEY_VIEW, tmp));
                    break;
                }
            }

            // Waited for only after reading stops; the finally block destroys the process whether
            // or not reading succeeded.
            process.waitFor();
            } finally {
                process.destroy();
            }
        } catch (IOException | InterruptedException e) {
            // do nothing
        }

        return sb.toString();
    }

    /**
     * Pairs a process label and its text block with its total PSS so that a list of them sorts by
     * memory use.
     */
    public static class ComparableMemoryInfo implements Comparable<ComparableMemoryInfo> {

        private final String mPackageInfo;

        private final int mTotalPss;

        private final String mMemoryInfo;


        public ComparableMemoryInfo(String packageInfo, int totalPss, String memoryInfo) {
            mPackageInfo = packageInfo;
            mTotalPss = totalPss;
            mMemoryInfo = memoryInfo;
        }

        /**
         * Prefixes the text block with its rank, giving "[0][PackageInfo] name : x, pid : 123"
         * with the block on the next line.
         */
        public String getInfo(int index) {
            StringBuilder sb = new StringBuilder("[" + index + "][PackageInfo] " + mPackageInfo + "\n");
            sb.append(mMemoryInfo);

            return sb.toString();
        }

        /**
         * Reverses the natural order of total PSS: an entry with 5000 sorts before one with 3000,
         * and equal totals compare as 0.
         */
        @Override
        public int compareTo(ComparableMemoryInfo other) {
            if (other.mTotalPss < mTotalPss) {
                return -1;
            } else if (other.mTotalPss > mTotalPss) {
                return 1;
            } else {
                return 0;
            }
        }
    }

}
