/*
 * Reads version information for the core services package from the package manager and compares it
 * with the version built into this SDK. Per-service versions come from that package's manifest
 * meta-data, keyed by the service package name. The package's overall version code feeds
 * checkVersionCompatibility, which maps the comparison to one of the CompatibilityResult codes.
 */
package com.samsung.android.sdk.scs.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.samsung.android.sdk.scs.ai.debug.L;
import com.samsung.android.sdk.scs.base.CompatibilityResult;

public final class AiUtils {
    private static final String TAG = "AiUtils";

    private AiUtils() {
    }

    /**
     * returns TextService's version code.
     *
     * @param context - context
     */
    public static int getTextServiceVersion(Context context) {
        return getVersion(context, "com.samsung.android.scs.ai.text");
    }

    /**
     * Returns ImageService's version code.
     *
     * @param context - context
     */
    public static int getImageServiceVersion(Context context) {
        return getVersion(context, "com.samsung.android.scs.ai.image");
    }

    /**
     * Returns SuggestionService's version code.
     *
     * @param context - context
     */
    public static int getSuggestionServiceVersion(Context context) {
        return getVersion(context, "com.samsung.android.scs.ai.suggestion");
    }

    /**
     * Returns corresponding service's version code.
     *
     * @param context - context
     * @param serviceName - serviceName
     */
    public static int getVersion(Context context, String serviceName) {
        // Integer.MAX_VALUE is the fallback both for a null context and for a package that is not
        // found. With that value, checkVersion passes against any minimum.
        if (context == null) {
            L.e(TAG, "context is null");
            return Integer.MAX_VALUE;
        }

        int serviceVersion = Integer.MAX_VALUE;

        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(
                            "com.samsung.android.scs", PackageManager.GET_META_DATA);

            // If the meta-data exists but lacks the key, Bundle.getInt yields 0, so an unlisted
            // service reports version 0 rather than Integer.MAX_VALUE.
            if (applicationInfo.metaData != null) {
                serviceVersion = applicationInfo.metaData.getInt(serviceName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, "Package NameNotFoundException", e);
        }
        return serviceVersion;
    }

    /**
     * Returns null when the core services package is not installed.
     */
    public static String getServiceVersionName(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(
                    "com.samsung.android.scs",
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (pInfo != null) {
            return pInfo.versionName;
        }
        return null;
    }

    /**
     * Returns -1 when the package is missing; checkVersionCompatibility reads this value as
     * FAIL_CORE_SERVICES_NOT_INSTALLED.
     */
    public static int getServiceVersionCode(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(
                    "com.samsung.android.scs",
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
        if (pInfo != null) {
            return pInfo.versionCode;
        }
        return -1;
    }

    /**
     * The checks run in a fixed order: installed, then the same major version, then a service
     * minor version not below the SDK's. The first check that fails decides the code.
     */
    public static int checkVersionCompatibility(Context context) {
        int scsVersion = getServiceVersionCode(context);

        if (scsVersion == -1) {
            return CompatibilityResult.FAIL_CORE_SERVICES_NOT_INSTALLED;
        }

        int sdkVersion = getSdkVersionCode();
        // The major version is the quotient by one hundred million; for the SDK code 100000004
        // this gives 1.
        int scsMajorVersion = scsVersion / 100000000;
        int sdkMajorVersion = sdkVersion / 100000000;
        L.d(TAG, "scsMajorVersion : " + scsMajorVersion);
        L.d(TAG, "sdkMajorVersion : " + sdkMajorVersion);
        // Different major version
        if (scsMajorVersion != sdkMajorVersion) {
            L.e(TAG, "major version is different");
            return CompatibilityResult.FAIL_CORE_SERVICES_MAJOR_VERSION_DIFFERENT;
        }

        int scsMinorVersion = (scsVersion - scsMajorVersion * 100000000) / 10000000;
        // For the SDK code, 100000004 minus 100000000 leaves 4, and 4 / 100000 gives minor version
        // 0.
        int sdkMinorVersion = (sdkVersion - sdkMajorVersion * 100000000) / 100000;
        L.d(TAG, "scsMinorVersion : " + scsMinorVersion);
        L.d(TAG, "sdkMinorVersion : " + sdkMinorVersion);
        // service version is old
        if (scsMinorVersion < sdkMinorVersion) {
            L.e(TAG, "scs version is old. need to update scs");
            return CompatibilityResult.FAIL_CORE_SERVICES_OLD_VERSION;
        }

        return CompatibilityResult.SUCCESS;
    }

    /**
     * The comparison is inclusive, so equal versions pass.
     */
    public static boolean checkVersion(int serviceVersion, int minServiceVersion) {
        return serviceVersion >= minServiceVersion;
    }

    public static String getSdkVersionName() {
        return "1.0.4";
    }

    /**
     * checkVersionCompatibility splits this code into major and minor parts by integer division.
     */
    public static int getSdkVersionCode() {
        return 100000004;
    }
}
