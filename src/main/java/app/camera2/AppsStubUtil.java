/*
 * Builds the query URL for an app update check and decides whether a newer build of a supported
 * package is available. A static map of package names to check intervals defines the supported
 * packages, and both getAppUpdateCheckTimeInterval and isDownloadable throw
 * UnsupportedOperationException for any other name. buildUpdateCheckUrl gathers query parameters:
 * the installed version from getVersionCode, device model, carrier codes, preferences, system
 * properties, ABI, network transport and two test-file flags. isDownloadable compares stored
 * preference values with the installed version.
 */
package app.camera2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.net.URL;
import java.util.HashMap;

public abstract class AppsStubUtil {
    public static final String[] RESPONSE_KEYS = {"appId", "resultCode", "resultMsg", "versionCode", "versionName", "productName", "contentSize", "downloadURI", "deltaDownloadURI", "deltaContentSize", "signature", "gSignatureDownloadURL", "productId"};
    /**
     * Only whether this file or UTMODE_TEST_FILE exists matters: if either one does, the pd query
     * parameter is set to 1.
     */
    public static final String ANDROMEDA_TEST_FILE = androidx.compose.animation.b.appendTwoAndGetText(new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()), File.separator, "Android/obb/go_to_andromeda.test");
    public static final String UTMODE_TEST_FILE = Environment.getExternalStorageDirectory().getPath() + File.separator + "Android/obb/go_to_utmode.test";
    /**
     * Its keys are the only packages that the two lookup methods accept, and it is filled once in
     * the static block below.
     */
    public static final HashMap<String, Long> UPDATE_CHECK_INTERVALS = new HashMap<>();

    static {
        // Both camera packages share this value, and the third entry, 604800000, is exactly seven
        // times it (86400000 is 24 hours when read as milliseconds).
        Long daily_check_time = 86400000L;
        UPDATE_CHECK_INTERVALS.put("com.sec.android.app.camera", daily_check_time);
        UPDATE_CHECK_INTERVALS.put("com.samsung.android.app.galaxyraw", daily_check_time);
        UPDATE_CHECK_INTERVALS.put("com.samsung.android.visionintelligence", 604800000L);
    }

    /**
     * An unlisted package throws UnsupportedOperationException instead of getting a default
     * interval.
     */
    public static long getAppUpdateCheckTimeInterval(String packageName) {
        Long result = UPDATE_CHECK_INTERVALS.get(packageName);
        if (result == null) {
            throw new UnsupportedOperationException(androidx.compose.animation.b.concatThree("getAppUpdateCheckTimeInterval : package ", packageName, " is not supported"));
        }
        return result;
    }

    /**
     * Each appendQueryParameter call returns the builder, so parameters appear in the order they
     * are appended. Any exception, including MalformedURLException from the URL constructor, is
     * rethrown unchanged through sneakyThrow.
     */
    public static URL buildUpdateCheckUrl(Context context, String packageName, String extUk) {
        try {
            Uri.Builder uri = Uri.parse("https://vas.samsungapps.com/stub/stubUpdateCheck.as").buildUpon();
            // versionCode comes from getVersionCode, so a package that is not installed is sent as
            // -1. deviceId is Build.MODEL with the first occurrence of its literal prefix removed.
            uri = uri.appendQueryParameter("appId", packageName).appendQueryParameter("callerId", context.getPackageName()).appendQueryParameter("versionCode", getVersionCode(context, packageName)).appendQueryParameter("deviceId", Build.MODEL.replaceFirst("SAMSUNG-", "")).appendQueryParameter("mcc", CameraUtil.getMcc(context));
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            String networkOperator = tm.getNetworkOperator();
            String mnc = null;
            // The network operator string is the MCC followed by the MNC, so the MNC is everything
            // after the first three characters: 310260 gives 260. A null string or one of three
            // characters or fewer leaves mnc null.
            if (networkOperator != null && networkOperator.length() > 3) {
                mnc = networkOperator.substring(3);
            } else {
                Log.d("Util", "getMNC : MNC is invalid");
            }
            uri = uri.appendQueryParameter("mnc", mnc).appendQueryParameter("cc", DeviceUtils.getPreferenceString(context, "samsung_account_cc_value", "NONE"));
            String salesCode = SemSystemProperties.get("ro.csc.sales_code");
            // A missing or empty sales-code property is sent as NONE rather than as an empty
            // value.
            if (salesCode == null || salesCode.isEmpty()) {
                salesCode = "NONE";
            }
            // systemId is wall-clock time minus time since boot, which estimates when the device
            // booted: now at 1,000,000 ms with 400,000 ms elapsed gives 600,000. abiType is 64 if
            // any 64-bit ABI is supported, else 32, else ex. oneUiVersion falls back to 0.
            uri = uri.appendQueryParameter("csc", salesCode).appendQueryParameter("sdkVer", String.valueOf(Build.VERSION.SDK_INT)).appendQueryParameter("systemId", String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime())).appendQueryParameter("abiType", Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : Build.SUPPORTED_32_BIT_ABIS.length > 0 ? "32" : "ex").appendQueryParameter("extuk", extUk).appendQueryParameter("oneUiVersion", String.valueOf(SemSystemProperties.getInt("ro.build.version.oneui", 0)));
            String networkType;
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            // A missing ConnectivityManager, a missing active network and missing capabilities
            // each report unknown.
            if (cm == null) {
                NetworkType nt = NetworkType.UNKNOWN;
                networkType = nt.getValue();
            } else {
                Network currentNetwork = cm.getActiveNetwork();
                if (currentNetwork == null) {
                    NetworkType nt = NetworkType.UNKNOWN;
                    networkType = nt.getValue();
                } else {
                    NetworkCapabilities nc = cm.getNetworkCapabilities(currentNetwork);
                    if (nc == null) {
                        NetworkType nt = NetworkType.UNKNOWN;
                        networkType = nt.getValue();
                    } else {
                        // The value is an optional vpn, then an optional metered., then the
                        // transport name, with no separator after vpn: a metered VPN over cellular
                        // gives vpnmetered.cellular, and unmetered Wi-Fi gives wifi.
                        StringBuilder builder = new StringBuilder();

                        // 4 is NetworkCapabilities.TRANSPORT_VPN.
                        if (nc.hasTransport(4)) {
                            builder.append("vpn");
                        }
                        if (cm.isActiveNetworkMetered()) {
                            builder.append("metered.");
                        }

                        NetworkType nt;
                        // Transports are tried in the order Wi-Fi (1), cellular (0), ethernet (3),
                        // so a network with several transports reports the first match. Any other
                        // transport, such as Bluetooth, reports unknown.
                        if (nc.hasTransport(1)) {
                            nt = NetworkType.WIFI;
                        } else if (nc.hasTransport(0)) {
                            nt = NetworkType.CELLULAR;
                        } else if (nc.hasTransport(3)) {
                            nt = NetworkType.ETHERNET;
                        } else {
                            nt = NetworkType.UNKNOWN;
                        }
                        builder.append(nt.getValue());
                        networkType = builder.toString();
                    }
                }
            }

            uri = uri.appendQueryParameter("networkType", networkType).appendQueryParameter("pd", (new File(ANDROMEDA_TEST_FILE).exists() || new File(UTMODE_TEST_FILE).exists() ? "1" : "0"));
            return new URL(uri.toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the installed long version code as text, or -1 when the package is not found, so the
     * result always parses as a long.
     */
    public static String getVersionCode(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
            final String versionStrLong = String.valueOf(pm.getPackageInfo(packageName, flags).getLongVersionCode());
            return versionStrLong;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppsStubUtil", "getVersionCode error");
            return "-1";
        }
    }

    public static boolean isDownloadable(Context context, String packageName) {
        // Support is decided by the same map that getAppUpdateCheckTimeInterval uses, so both
        // methods reject the same packages.
        if (!UPDATE_CHECK_INTERVALS.containsKey(packageName)) {
            throw new UnsupportedOperationException(androidx.compose.animation.b.concatThree("isDownloadable : package ", packageName, " is not supported"));
        } else if (packageName.equals("com.sec.android.app.camera")) {
            // For the camera package, an update is downloadable only when the stored version is
            // numerically greater than the installed one: installed 100 with stored 105 gives
            // true, and 105 with 105 gives false.
            String currentVersion = getVersionCode(context, "com.sec.android.app.camera");
            String downloadableVersion = DeviceUtils.getPreferenceString(context, "pref_downloadable_version_com.sec.android.app.camera", "");

            // An empty stored value, the default, fails Long.parseLong and yields false.
            try {
                return Long.parseLong(currentVersion) < Long.parseLong(downloadableVersion);
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            // Other packages count as downloadable whenever any non-empty version is stored under
            // their preference key; no version comparison is made.
            return !DeviceUtils.getPreferenceString(context, "pref_downloadable_version_".concat(packageName), "").equals("");
        }
    }

    // Rethrows checked exceptions such as MalformedURLException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
