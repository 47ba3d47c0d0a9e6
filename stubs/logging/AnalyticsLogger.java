/*
 * Stand-in for the analytics SDK's logger (the vendor's usage-statistics service, which the app
 * calls under this name): the host has no analytics server, so each record handed in is written
 * to the log and goes no further.
 */
package logging;

import android.util.Log;

import java.util.Map;
import java.util.Set;

public final class AnalyticsLogger {

    private static final String TAG = "AnalyticsLogger";
    private static volatile AnalyticsLogger sInstance;

    private AnalyticsLogger() {
    }

    public static AnalyticsLogger getInstance() {
        if (sInstance == null) {
            synchronized (AnalyticsLogger.class) {
                if (sInstance == null) {
                    sInstance = new AnalyticsLogger();
                }
            }
        }
        return sInstance;
    }

    /**
     * The settings whose values the service reports as status: for each preferences file, the
     * keys to read. With no server they are written to the log.
     */
    public void registerSettingPref(Map<String, Set<String>> preferenceKeys) {
        if (preferenceKeys == null || preferenceKeys.isEmpty()) {
            return;
        }
        Log.v(TAG, "registerSettingPref " + preferenceKeys);
    }

    public int sendLog(Map<String, String> record) {
        if (record == null || record.isEmpty()) {
            return -1;
        }
        Log.v(TAG, "sendLog " + record);
        return 0;
    }
}
