/*
 * Stand-in for the vendor diagnostics SDK's DiagMonSDK (crash and error reports sent through the
 * phone's diagnostics agent, which no registry serves). Without the agent on the device the SDK
 * sets no configuration and installs no exception handler; the host has none, so both calls only
 * log that reporting is not supported.
 */
package com.sec.android.diagmonagent.log.provider;

import android.content.Context;
import android.util.Log;

public final class DiagMonSDK {

    private static final String TAG = "DIAGMON_SDK";

    private DiagMonSDK() {
    }

    public static void setDefaultConfiguration(Context context, String serviceId) {
        Log.w(TAG, "setDefaultConfiguration : not supported, no diagnostics agent (" + serviceId + ")");
    }

    public static void enableUncaughtExceptionLogging(Context context) {
        Log.w(TAG, "enableUncaughtExceptionLogging : not supported, no diagnostics agent");
    }
}
