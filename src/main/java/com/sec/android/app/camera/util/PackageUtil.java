/*
 * Static helpers that query PackageManager about installed packages and this app's own components:
 * whether a package exists, is enabled or is new enough, what its label, metadata and version are,
 * and whether its signing certificate matches the camera package's first signer. Lookup failures
 * are caught and turned into a false, null or empty result, usually with a log line, so callers
 * never see NameNotFoundException. checkPkgSignature depends on getPackageSigningKey, and
 * isPackageExisted passes the current user id to isPkgExistAsUser. The class also holds a
 * version-string comparator and checks for a few fixed packages and services.
 */
package com.sec.android.app.camera.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import java.util.List;

import app.feature.ConfigHolder;
import app.feature2.CameraFeatureKey;

public class PackageUtil {
    private static final String TAG = "PackageUtil";

    /**
     * Private utility constructor.
     */
    private PackageUtil() {
    }

    /**
     * Check if {@link PackageInfo} for a given package name is signed with the same key as the camera package.
     * {@link SigningInfo} provides the signers of the APK; each of them is compared.
     * On non-user builds this always returns true.
     */
    public static boolean checkPkgSignature(Context context, String packageName) {
        // On eng and userdebug builds the signature is not compared at all, so any installed or
        // missing package passes.
        if (!isUserBuild()) {
            return true;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo == null) {
                return false;
            }

            Signature[] apkSignatureArray = signingInfo.getApkContentsSigners();
            if (apkSignatureArray == null) {
                return false;
            }

            // The reference key is fetched again for each signer. If it is null, no signer can
            // match and the method falls through to false.
            for (Signature signature : apkSignatureArray) {
                if (signature.toCharsString()
                        .equals(getPackageSigningKey(context))) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package not found: " + packageName, e);
            return false;
        }
        return false;
    }

    //version1 = major.minor.patch version2 = major.minor.patch
    // ex) version1 = 12.1.02 version2 = 12.5.1
    // return -1 : version1 < version2
    // return 0 : version1 = version2
    // return 1 : version1 > version2
    public static int compareVersion(String version1, String version2) {
        // The dot is escaped because String.split takes a regex. Parts are compared as integers
        // only when their strings differ, and a non-numeric part throws NumberFormatException.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        // Example "12.1.02" against "12.5.1": part 0 is equal, part 1 compares 1 with 5 and
        // returns -1, so later parts are never read.
        for (int i = 0; i < version1Array.length; i++) {
            if (i < version2Array.length && !version1Array[i].equals(version2Array[i])) {
                return Integer.signum(Integer.valueOf(version1Array[i]).
                        compareTo(Integer.valueOf(version2Array[i])));
            }
        }

        // Reached only when all shared parts match, so the longer string counts as greater: "12.1"
        // against "12.1.0" gives -1.
        return Integer.signum(version1Array.length - version2Array.length);
    }

    /**
     * Returns subscribeApk if one of the services resolved for the action belongs to it,
     * otherwise the package name of the last resolved service, or null if none.
     * @param context
     * @param action intent action of the service.
     * @param subscribeApk package name to look for.
     */
    public static String findServicePackageName(Context context, String action, String subscribeApk) {
        String apkName = null;
        PackageManager pm = context.getPackageManager();

        Intent i = new Intent(action);
        List<ResolveInfo> ril = pm.queryIntentServices(i, 0);
        if (ril != null) {
            // apkName is overwritten on each pass, so after a loop with no match it holds the last
            // resolved package. A null subscribeApk never matches.
            for (int j = 0; j < ril.size(); j++) {
                apkName = ril.get(j).serviceInfo.packageName;
                if (apkName != null && apkName.equals(subscribeApk)){
                    return apkName;
                }
            }
        }

        return apkName;
    }

    /**
     * Gets application 's label of package name.
     */
    public static String getApplicationLabel(Context context, String packageName) {
        // The default is an empty string, not null, so a missing package or label yields "".
        String label = "";
        try {
            PackageManager pm = context.getPackageManager();
            CharSequence sequence = pm.getApplicationLabel(pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA));
            if (sequence != null){
                label = sequence.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getApplicationLabel, Could not find " + packageName);
        }
        return label;
    }

    public static int getComponentEnabledSetting(Context context, String componentName) {
        final PackageManager pm = context.getPackageManager();
        final ComponentName component =
                new ComponentName(context, componentName);
        int enabledSetting = pm.getComponentEnabledSetting(component);
        // Only an explicit ENABLED state counts. The default state, where the manifest decides,
        // reports 0 as well.
        if (enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return 1;
        }
        return 0;
    }

    /**
     * Get specific value of meta-data tag.
     */
    public static Object getPackageMetadata(Context context, String packageName, String attributeName) {
        // Stays null when the package is missing, has no metadata bundle, or has no value under
        // attributeName.
        Object attributeValue = null;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            BaseBundle meta = info.metaData;
            if (meta != null){
                attributeValue = meta.get(attributeName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPackageMetadata, Could not find " + packageName);
        }

        return attributeValue;
    }

    public static String getPackageSigningKey(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Reads only the first signer of the camera package. When the package is missing, the
            // exception is swallowed silently and null is returned.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.sec.android.app.camera", PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signingInfo = packageInfo.signingInfo;
            Signature[] apkSignatureArray = signingInfo.getApkContentsSigners();
            if (apkSignatureArray != null && apkSignatureArray.length > 0) {
                return apkSignatureArray[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {}
        return null;
    }

    public static String getPackageVersion(Context context, String packageName) {
        // Returns null both when the package is missing and when it declares no versionName.
        String version = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Can not find package info " + packageName);
        }
        return version;
    }

    /** Check GooglePlayService provider's Enable */
    public static boolean isGoogleServiceEnabled(Context context) {
        // An installed but disabled package also gives false, and is logged at info level rather
        // than as a warning.
        boolean isGoogleServiceEnable = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            if (pi != null) {
                if (pi.applicationInfo.enabled) {
                    isGoogleServiceEnable = true;
                } else {
                    Log.i(TAG, "isGoogleServiceEnabled(): GooglePlayService is disabled");
                    isGoogleServiceEnable = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "isGoogleServiceEnabled() : GooglePlayService is NOT installed!");
            isGoogleServiceEnable = false;
        }

        return isGoogleServiceEnable;
    }

    /**
     * Check if packageName exists for the current user.
     */
    public static boolean isPackageExisted(Context context, String packageName) {
        // Resolves the calling process's user id so that the lookup uses that user's package set.
        int myUserId = UserHandle.semGetMyUserId();
        return isPkgExistAsUser(context, packageName, myUserId);
    }

    public static boolean isPkgEnabled(Context context, String packageName) {
        try {
            int setting = context.getPackageManager().
                    getApplicationEnabledSetting(packageName);
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // The enabled setting is queried before this check, so an unknown package is normally
            // reported through the IllegalArgumentException branch.
            if (info == null) {
                Log.v(TAG, packageName + " is not installed");
                return false;
            } else if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED == setting
                    || PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER == setting){
                Log.v(TAG, packageName + " is disabled");
                return false;
            } else {
                Log.v(TAG, packageName + " is enabled");
            }
            return true;
        } catch (IllegalArgumentException e) {
            // For IllegalArgumentException we assume that the package is not installed
            Log.e(TAG, packageName + " is not installed");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "isPkgEnabled, Could not find " + packageName);
        }
        return false;
    }

    public static boolean isPkgExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Could not find " + packageName);
            return false;
        }
    }

    public static boolean isPkgExistAsUser(Context context, String packageName, int userId) {
        // user 0 is the system user
        if (userId == 0) {
            return isPkgExist(context, packageName);
        }
        try {
            context.getPackageManager().semGetPackageInfoAsUser(packageName, 0, userId);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Could not find " + packageName);
            return false;
        }
    }

    public static boolean isPkgVersionSupported(Context context, String packageName, long versionCode) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            Log.i(TAG, "isPkgVersionSupported : pkgVersionCode: " + packageInfo.getLongVersionCode() + ", versionCode: " + versionCode);
            // Compares the full long version code, so a code equal to versionCode passes.
            if (packageInfo.getLongVersionCode() >= versionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    public static boolean isSamsungManagerVersionSupported(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.voc", 0);
            // Same at-least test as isPkgVersionSupported, but with a fixed package and a fixed
            // minimum version code.
            if (packageInfo.getLongVersionCode() >= 170001000L) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    public static boolean isSemLocationManagerSupported(Context context) {
        // Supported only if the platform returns a service object for this name.
        return context.getSystemService("sec_location") != null;
    }

    public static boolean isSmartManagerSupported(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.sm.ACTION_DASHBOARD");
        intent.setPackage(ConfigHolder.getString(CameraFeatureKey.SMART_MANAGER_PACKAGE_NAME));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // Resolution is limited to the package named in config, so another app handling the same
        // action does not count. The resolved activity must also be enabled.
        return (info != null) && info.activityInfo.isEnabled();
    }

    public static boolean isUserBuild() {
        // Compares Build.TYPE exactly with "user". Any other build type, such as eng or userdebug,
        // gives false.
        return "user".equals(Build.TYPE);
    }

    public static void setComponentEnabledSetting(Context context, String componentName, boolean enabled) {
        final PackageManager pm = context.getPackageManager();
        final ComponentName component = new ComponentName(context, componentName);
        // Disabling writes the explicit DISABLED state rather than returning the component to its
        // default.
        int setting = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // The state is written only when it differs from the current one, so repeated calls with
        // the same value cause no PackageManager update.
        if (pm.getComponentEnabledSetting(component) != setting) {
            pm.setComponentEnabledSetting(component, setting, 1);
        }
    }

}
