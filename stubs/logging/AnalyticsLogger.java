/*
 * Stand-in for the analytics SDK's logger (the vendor's usage-statistics service, which the app
 * calls under this name): the host has no analytics server, so each record handed in is written
 * to the log and goes no further.
 */
package logging;

import android.util.Log;

import java.util.Map;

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

    public int sendLog(Map<String, String> record) {
        if (record == null || record.isEmpty()) {
            return -1;
        }
        Log.v(TAG, "sendLog " + record);
        return 0;
    }
}
