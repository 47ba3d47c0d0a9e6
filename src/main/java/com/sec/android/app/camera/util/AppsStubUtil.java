/*
 * Builds the request URLs for an app stub update-check and download server, and decides from
 * stored preferences whether a newer build of a supported package can be downloaded. Each URL
 * carries device and app parameters gathered by the private helpers: version code, hashed device
 * string, model, MCC/MNC, country code, sales code, SDK level, a boot-time id, ABI width and a
 * test-mode flag. Three packages are supported, listed in a static map that also gives each one's
 * check interval; the public methods that take a package name and consult the map throw
 * UnsupportedOperationException for any other package. The downloadable-version preference that
 * isDownloadable reads is written outside this class.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class AppsStubUtil {
    private static final String TAG = AppsStubUtil.class.getSimpleName();

    public static final String TAG_APP_ID = "appId";
    public static final String TAG_CALLER_ID = "callerId";
    public static final String TAG_VERSION_CODE = "versionCode";
    public static final String TAG_ENCIMEI = "encImei";
    public static final String TAG_MCC = "mcc";
    public static final String TAG_MNC = "mnc";
    public static final String TAG_CC = "cc";
    public static final String TAG_DEVICE_ID = "deviceId";
    public static final String TAG_CSC = "csc";
    public static final String TAG_SDKVER = "sdkVer";
    public static final String TAG_SYSTEM_ID = "systemId";
    public static final String TAG_ABI_TYPE = "abiType";

    public static final String TAG_RESULT_CODE = "resultCode";
    public static final String TAG_RESULT_MSG = "resultMsg";
    public static final String TAG_VERSION_NAME = "versionName";
    public static final String TAG_PRODUCT_NAME = "productName";
    public static final String TAG_EXTUK = "extuk";
    public static final String TAG_PD = "pd";

    public static final String SAMSUNG_ACCOUNT_RESULT_NONE = "NONE";
    public static final String SAMSUNG_ACCOUNT_RESULT_FAIL = "FAIL";
    public static final String SAMSUNG_ACCOUNT_ERROR_CODE = "error_code";
    public static final String SAMSUNG_ACCOUNT_ERROR_MESSAGE = "error_message";

    public static final int RESULT_CODE_DEFAULT = -2;
    public static final int RESULT_CODE_UPDATE_CHECK_REQUESTED = -1;
    public static final int RESULT_CODE_NOT_AVAILABLE = 0;
    public static final int RESULT_CODE_DOWNLOAD_AVAILABLE = 1;
    public static final int RESULT_CODE_NOT_NECESSARY_TO_UPDATE = 1;
    public static final int RESULT_CODE_UPDATE_AVAILABLE = 2;
    public static final int RESULT_CODE_NO_NETWORK = 3;
    public static final int RESULT_CODE_PARAMETER_ERROR = 1000;
    public static final int RESULT_CODE_SERVICE_ERROR = 2000;

    public static final String[] TAG_LIST = new String[]{
            "appId", "resultCode", "resultMsg", "versionCode", "versionName", "productName", "contentSize",
            "downloadURI", "deltaDownloadURI", "deltaContentSize", "signature", "gSignatureDownloadURL", "productId"
    };

    private static final String GET_DOWNLOAD_URL_URL = "https://vas.samsungapps.com/stub/stubDownload.as";
    private static final String UPDATE_CHECK_URL = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";
    private static final String TARGET_PATH_QA_STORE_TEST = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "Android/obb/go_to_andromeda.test";
    private static final String TARGET_PATH_UT_TEST = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "Android/obb/go_to_utmode.test";

    private static final long STUB_CALL_INTERVAL = (60 * 1000) * 5; // 5minutes
    private static final long STUB_CHECK_INTERVAL = (24 * 60 * 60 * 1000); // 24hours

    /**
     * Package name to update-check interval in milliseconds, filled once in the static block and
     * never changed afterwards; its key set is also the list of supported packages.
     */
    private static final HashMap<String, Long> mAppUpdateCheckTimeInterval;

    static {
        mAppUpdateCheckTimeInterval = new HashMap<>();
        mAppUpdateCheckTimeInterval.put("com.sec.android.app.camera", STUB_CHECK_INTERVAL);
        mAppUpdateCheckTimeInterval.put("com.samsung.android.app.galaxyraw", STUB_CHECK_INTERVAL);
        mAppUpdateCheckTimeInterval.put("com.samsung.android.visionintelligence", 7 * STUB_CHECK_INTERVAL);
    }

    private AppsStubUtil() {
    }

    /**
     * Starts from Util.getMnc and, only when that is empty, falls back to Build.MODEL followed by
     * Build.getSerial(); without the phone-state permission the SecurityException is logged and
     * the empty or null value is returned.
     */
    private static String getImei(Context context) {
        String imei = Util.getMnc(context);
        if (TextUtils.isEmpty(imei)) {
            try {
                imei = Build.MODEL + Build.getSerial();
            } catch (SecurityException ex) {
                Log.d(TAG, "READ_PHONE_STATE permission is needed but does not have");
            }
        }

        return imei;
    }

    /**
     * Returns the long version code as a decimal string, or "-1" when the package is not
     * installed, so callers always get something parseable as a long.
     */
    private static String getVersionCode(Context context, String packageName) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
            return String.valueOf(pInfo.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersionCode error");
        }
        return "-1";
    }

    /**
     * Returns "" when the device string is null or MD5 is unavailable; otherwise the result is the
     * Base64 of the 16-byte digest without line breaks, which is always 24 characters.
     */
    private static String getEncImei(Context context) {
        String Imei = getImei(context);
        if (Imei == null) {
            Log.e(TAG, "getEncImei : invalid imei");
            return "";
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "getEncImei " + e);
            return "";
        }

        // ISO-8859-1 encodes one byte per character, so Imei.length() equals the byte count and
        // the whole string is hashed.
        digest.update(Imei.getBytes(StandardCharsets.ISO_8859_1), 0, Imei.length());
        return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
    }

    private static String getDeviceId() {
        // Removes only the first occurrence of the literal prefix from Build.MODEL; a model
        // without it is returned unchanged.
        return Build.MODEL.replaceFirst("SAMSUNG-", "");
    }

    private static String getCsc() {
        String salesCode = SemSystemProperties.get("ro.csc.sales_code");
        // A null or empty system property becomes the "NONE" placeholder so the query parameter is
        // never blank.
        return ((salesCode == null) || salesCode.isEmpty()) ? SAMSUNG_ACCOUNT_RESULT_NONE : salesCode;
    }

    private static String getCc(Context context) {
        return SharedPreferencesHelper.loadPreferences(context, "samsung_account_cc_value",
                SAMSUNG_ACCOUNT_RESULT_NONE);
    }

    private static String getSdkVer() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Wall-clock time minus time since boot gives the boot instant in epoch milliseconds, for
     * example 1,000,000 − 400,000 = 600,000; it stays roughly constant across calls until reboot
     * or a clock change.
     */
    private static String getSystemId() {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    /**
     * A device reporting any 64-bit ABI yields "64" even if it also supports 32-bit ABIs; "ex"
     * only when both lists are empty.
     */
    private static String getAbiType() {
        String abi;
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            abi = "64";
        } else if (Build.SUPPORTED_32_BIT_ABIS.length > 0) {
            abi = "32";
        } else {
            abi = "ex";
        }

        return abi;
    }

    private static String getPd() {
        return isPdEnabled() ? "1" : "0";
    }

    /**
     * True when either marker file exists under external storage; getPd turns this into "1" or
     * "0".
     */
    private static boolean isPdEnabled() {
        return (new File(TARGET_PATH_QA_STORE_TEST).exists()) || (new File(TARGET_PATH_UT_TEST).exists());
    }

    /**
     * Returns 86,400,000 ms for two packages and seven times that, 604,800,000 ms, for the third;
     * unknown packages throw rather than return a default.
     */
    public static long getAppUpdateCheckTimeInterval(String appPackageName) {
        Long appUpdateCheckInterval = mAppUpdateCheckTimeInterval.get(appPackageName);
        if (appUpdateCheckInterval != null) {
            return appUpdateCheckInterval;
        } else {
            throw new UnsupportedOperationException("getAppUpdateCheckTimeInterval : package " + appPackageName + " is not supported");
        }
    }

    public static boolean isDownloadable(Context context, String packageName) {
        // This bootloader check runs before the support check, so that package returns false on
        // such builds without touching preferences.
        if (packageName.equals("com.samsung.android.visionintelligence")) {
            if (Build.BOOTLOADER.contains("B2B")) {
                return false;
            }
        }

        if (!mAppUpdateCheckTimeInterval.containsKey(packageName)) {
            throw new UnsupportedOperationException("isDownloadable : package " + packageName + " is not supported");
        }

        // The camera package compares version numbers; the other supported packages count as
        // downloadable as soon as any non-empty version string is stored.
        if (packageName.equals("com.sec.android.app.camera")) {
            return isCameraAppDownloadable(context);
        }

        String downloadableVersion = SharedPreferencesHelper.loadPreferences(context, "pref_downloadable_version_" + packageName, "");
        return !downloadableVersion.equals("");
    }

    /**
     * True only when the stored downloadable version parses and is strictly greater than the
     * installed one, for example installed 1200 and stored 1300 gives true, equal versions give
     * false; an empty or non-numeric preference makes parsing throw and returns false.
     */
    private static boolean isCameraAppDownloadable(Context context) {
        String currentCameraVersion = AppsStubUtil.getVersionCode(context, "com.sec.android.app.camera");
        String downloadableCameraVersion = SharedPreferencesHelper.loadPreferences(context, "pref_downloadable_version_com.sec.android.app.camera", "");
        try {
            if (Long.parseLong(currentCameraVersion) < Long.parseLong(downloadableCameraVersion)) {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /**
     * Download request: the caller id is the calling app's own package, and unlike the
     * update-check URLs it also carries the hashed device string.
     */
    public static URL getDownloadUrl(Context context, String packageName) throws MalformedURLException {
        Uri.Builder builder = Uri.parse(GET_DOWNLOAD_URL_URL).buildUpon();
        builder.appendQueryParameter(TAG_APP_ID, packageName)
                .appendQueryParameter(TAG_CALLER_ID, context.getPackageName())
                .appendQueryParameter(TAG_VERSION_CODE, getVersionCode(context, packageName))
                .appendQueryParameter(TAG_ENCIMEI, getEncImei(context))
                .appendQueryParameter(TAG_DEVICE_ID, getDeviceId())
                .appendQueryParameter(TAG_MCC, Util.getMcc(context))
                .appendQueryParameter(TAG_MNC, Util.getMnc(context))
                .appendQueryParameter(TAG_CC, getCc(context))
                .appendQueryParameter(TAG_CSC, getCsc())
                .appendQueryParameter(TAG_SDKVER, getSdkVer())
                .appendQueryParameter(TAG_SYSTEM_ID, getSystemId())
                .appendQueryParameter(TAG_ABI_TYPE, getAbiType())
                .appendQueryParameter(TAG_PD, getPd());

        return new URL(builder.toString());
    }

    /**
     * Update-check URL returned as a string; here the caller id is the target package itself, and
     * no extuk or hashed device value is sent.
     */
    public static String getUpdateCheckUrl(Context context, String packageName) {
        Uri.Builder builder = Uri.parse(UPDATE_CHECK_URL).buildUpon();
        builder.appendQueryParameter(TAG_APP_ID, packageName)
                .appendQueryParameter(TAG_CALLER_ID, packageName)
                .appendQueryParameter(TAG_VERSION_CODE, getVersionCode(context, packageName))
                .appendQueryParameter(TAG_DEVICE_ID, getDeviceId())
                .appendQueryParameter(TAG_MCC, Util.getMcc(context))
                .appendQueryParameter(TAG_MNC, Util.getMnc(context))
                .appendQueryParameter(TAG_CC, getCc(context))
                .appendQueryParameter(TAG_CSC, getCsc())
                .appendQueryParameter(TAG_SDKVER, getSdkVer())
                .appendQueryParameter(TAG_SYSTEM_ID, getSystemId())
                .appendQueryParameter(TAG_ABI_TYPE, getAbiType())
                .appendQueryParameter(TAG_PD, getPd());
        return builder.toString();
    }

    /**
     * Same as the string overload except the caller id is the calling app's package and the extuk
     * value is appended before pd; a malformed result throws MalformedURLException.
     */
    public static URL getUpdateCheckUrl(Context context, String packageName, String extUK) throws MalformedURLException {
        Uri.Builder builder = Uri.parse(UPDATE_CHECK_URL).buildUpon();
        builder.appendQueryParameter(TAG_APP_ID, packageName)
                .appendQueryParameter(TAG_CALLER_ID, context.getPackageName())
                .appendQueryParameter(TAG_VERSION_CODE, getVersionCode(context, packageName))
                .appendQueryParameter(TAG_DEVICE_ID, getDeviceId())
                .appendQueryParameter(TAG_MCC, Util.getMcc(context))
                .appendQueryParameter(TAG_MNC, Util.getMnc(context))
                .appendQueryParameter(TAG_CC, getCc(context))
                .appendQueryParameter(TAG_CSC, getCsc())
                .appendQueryParameter(TAG_SDKVER, getSdkVer())
                .appendQueryParameter(TAG_SYSTEM_ID, getSystemId())
                .appendQueryParameter(TAG_ABI_TYPE, getAbiType())
                .appendQueryParameter(TAG_EXTUK, extUK)
                .appendQueryParameter(TAG_PD, getPd());
        return new URL(builder.toString());
    }
}
