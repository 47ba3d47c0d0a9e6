/*
 * Static helpers over PackageManager: they read or set the enabled state of this app's components,
 * check whether other packages are installed or enabled, read the camera package's first signing
 * certificate, and choose the scanner activity class and its strings from the SUPPORT_PRO_SCAN
 * feature. Lookup failures are caught, logged and turned into false or null rather than thrown.
 */
package app.camera2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.util.Log;

import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.R;

public abstract class PackageUtil {
    public static int getComponentEnabledState(Context context, String className) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, className);
        // Only a setting of 1 maps to 1; every other setting, including the default, yields 0,
        // matching the value setComponentEnabled writes for true.
        return packageManager.getComponentEnabledSetting(componentName) == 1 ? 1 : 0;
    }

    public static String getAppSignature(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Returns the first signer as a character string; a missing package or an empty or
            // null signer array gives null.
            Signature[] apkContentsSigners = packageManager.getPackageInfo("com.sec.android.app.camera", 134217728).signingInfo.getApkContentsSigners();
            if (apkContentsSigners != null && apkContentsSigners.length > 0) {
                return apkContentsSigners[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    public static String getScannerClassName() {
        // The class name, label and title all branch on the same feature flag, so they stay in
        // step.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_SCAN)) {
            return "com.sec.android.app.camera.ProScanner";
        }
        return "com.sec.android.app.camera.DocumentScanner";
    }

    public static int getScannerLabelResId() {
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_SCAN) ? R.string.Title_pro_scan : R.string.scan;
    }

    public static int getScannerTitleResId() {
        // Same branch as the label; only the non-pro string differs (Title_document_scan instead
        // of scan).
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_SCAN) ? R.string.Title_pro_scan : R.string.Title_document_scan;
    }

    public static boolean isGooglePlayServicesEnabled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // An installed but disabled package logs at info level and returns false, while a
            // missing one logs a warning.
            if (packageInfo != null) {
                boolean enabled = packageInfo.applicationInfo.enabled;
                if (enabled) {
                    return true;
                }
                Log.i("PackageUtil", "isGoogleServiceEnabled(): GooglePlayService is disabled");
                return false;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("PackageUtil", "isGoogleServiceEnabled() : GooglePlayService is NOT installed!");
            return false;
        }
    }

    public static boolean isPackageEnabled(Context context, String packageName) {
        try {
            int applicationEnabledSetting = context.getPackageManager().getApplicationEnabledSetting(packageName);
            // Only the setting values 2 and 3 count as disabled; any other value is treated as
            // enabled.
            if (2 != applicationEnabledSetting && 3 != applicationEnabledSetting) {
                Log.v("PackageUtil", packageName.concat(" is enabled"));
                return true;
            }
            Log.v("PackageUtil", packageName.concat(" is disabled"));
            return false;
        } catch (IllegalArgumentException e) {
            Log.e("PackageUtil", packageName.concat(" is not installed"));
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtil", "Could not find ".concat(packageName));
            return false;
        }
    }

    public static boolean isPackageInstalledForUser(Context context, String packageName, int userId) {
        // User 0 uses the ordinary lookup; other user ids go through semGetPackageInfoAsUser.
        if (userId == 0) {
            return isPackageInstalled(context, packageName);
        }
        try {
            context.getPackageManager().semGetPackageInfoAsUser(packageName, 0, userId);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtil", "Could not find ".concat(packageName));
            return false;
        }
    }

    public static boolean isSmartManagerDashboardEnabled(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.sm.ACTION_DASHBOARD");
        intent.setPackage(FeatureChecker.getString(CameraFeatureKey.SMART_MANAGER_PACKAGE_NAME));
        ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
        // False when no activity in the configured package handles the dashboard action, or when
        // the matched activity is disabled.
        return resolveActivity != null && resolveActivity.activityInfo.isEnabled();
    }

    public static void setComponentEnabled(Context context, String className, boolean enabled) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, className);
        int state = enabled ? 1 : 2;
        // The setting is written only when it differs, so repeating a call with the same flag
        // makes no PackageManager write.
        if (packageManager.getComponentEnabledSetting(componentName) != state) {
            packageManager.setComponentEnabledSetting(componentName, state, 1);
        }
    }
}
