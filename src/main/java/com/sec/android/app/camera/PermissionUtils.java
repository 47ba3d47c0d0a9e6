/*
 * Checks the camera's runtime permissions and, when some are missing, hands control to a separate
 * permission-request activity named by a class string. startPermissionActivity picks its list
 * through getRequiredPermissions and tests it with hasPermissions. On any missing permission it
 * launches the request activity and finishes the caller. The location variant launches the same
 * activity for a result instead. Further helpers open the app's system settings page and look up
 * the label or icon of a permission's group.
 */
package com.sec.android.app.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

public class PermissionUtils {
    public static final String TAG = "PermissionUtils";
    public static final String LOCATION = "location";
    public static final String LOCATION_DIALOG_ID = "location_dialog_id";
    /**
     * Chosen by getRequiredPermissions when mediaStoragePath is 1; the next array is the same list
     * without ACCESS_FINE_LOCATION.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] REQUIRED_PERMISSIONS_EXCLUDE_LOCATION = {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String REQUEST_PERMISSION_ACTIVITY = "com.sec.android.app.camera.RequestPermissionsActivity";
    private static final String PACKAGE_URI_PREFIX = "package:";
    public static final String PREVIOUS_ACTIVITY_WINDOW_FLAG = "previous_window_flag";
    public static final String PREVIOUS_ACTIVITY_INTENT = "previous_intent";

    public static boolean startPermissionActivity(Activity activity,
            int mediaStoragePath) {
        Log.secV(TAG, "startPermissionActivity");

        // A true result means the caller has already been finished, so it should not go on with
        // its own setup.
        boolean needsToStopCurrentActivity = !hasPermissions(activity,
            getRequiredPermissions(mediaStoragePath));
        if (needsToStopCurrentActivity) {
            Intent intent = new Intent();
            intent.setClassName(activity, REQUEST_PERMISSION_ACTIVITY);
            // The caller's window flags, its launching intent and mediaStoragePath travel to the
            // request activity as extras under the PREVIOUS_ACTIVITY_* and LOCATION keys.
            intent.putExtra(PermissionUtils.PREVIOUS_ACTIVITY_WINDOW_FLAG,
                    activity.getWindow().getAttributes().flags);
            intent.putExtra(PermissionUtils.PREVIOUS_ACTIVITY_INTENT,
                    activity.getIntent());
            intent.putExtra(PermissionUtils.LOCATION, mediaStoragePath);
            // FORWARD_RESULT hands the caller's result target to the new activity, which matters
            // because the caller finishes right after. CLEAR_TOP removes activities above an
            // existing instance of the request activity in the task.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);

            activity.startActivity(intent);
            activity.finish();
        }
        return needsToStopCurrentActivity;
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean startLocationPermissionActivity(Activity activity,
            int requestCode) {
        Log.secV(TAG, "startLocationPermissionActivity");

        // Checks fine location alone. Unlike startPermissionActivity, it starts the request
        // activity for a result under requestCode and leaves the caller running.
        boolean needsToStopCurrentActivity = !hasPermissions(activity,
            LOCATION_PERMISSION);
        if (needsToStopCurrentActivity) {
            Intent intent = new Intent();
            intent.setClassName(activity, REQUEST_PERMISSION_ACTIVITY);
            intent.putExtra(PermissionUtils.LOCATION_DIALOG_ID, 20);

            activity.startActivityForResult(intent, requestCode);
        }
        return needsToStopCurrentActivity;
    }

    public static void startAppInfo(Activity activity,
            int requestCode) {
        // The "package:" URI points the system app-details screen at this app.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse(PACKAGE_URI_PREFIX
                + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no activity to handle the intent, only a stack trace is printed and no result
            // comes back for requestCode.
            e.printStackTrace();
        }
    }

    public static String[] getRequiredPermissions(int mediaStoragePath) {
        // For example, 1 yields the four-permission array; 0 or any other value yields the
        // three-permission array without location.
        return mediaStoragePath == 1? REQUIRED_PERMISSIONS: REQUIRED_PERMISSIONS_EXCLUDE_LOCATION;
    }

    /**
     * Resolves a permission to its group through getPermissionInfo and getPermissionGroupInfo,
     * then reads the group's label resource through the context's resources. Returns null when
     * PackageManager is null or either name is unknown.
     */
    public static String getPermissionGroupString(Context context, String permissionName) {
        String permissionGroupString = null;
        PermissionInfo pi;
        PermissionGroupInfo gi;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.secD(TAG, "PackageManager is null");
                return permissionGroupString;
            }
            pi = pm.getPermissionInfo(permissionName, PackageManager.GET_PERMISSIONS);
            gi = pm.getPermissionGroupInfo(pi.group, PackageManager.GET_PERMISSIONS);
            permissionGroupString = context.getResources().getString(gi.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            Log.secD(TAG, "Couldn't get resource", e);
        }
        return permissionGroupString;
    }

    public static String[] getLocationPermission() {
        // Returns the shared static array itself, so callers must not modify it.
        return LOCATION_PERMISSION;
    }

    /**
     * Same group lookup as getPermissionGroupString, but returns the group's icon loaded through
     * the PackageManager, or null on the same failures.
     */
    public static Drawable getPermissionGroupDrawable(Context context, String permissionName) {
        Drawable permissionDrawable = null;
        PermissionInfo pi;
        PermissionGroupInfo gi;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.secD(TAG, "PackageManager is null");
                return permissionDrawable;
            }
            pi = pm.getPermissionInfo(permissionName, PackageManager.GET_PERMISSIONS);
            gi = pm.getPermissionGroupInfo(pi.group, PackageManager.GET_PERMISSIONS);
            permissionDrawable = gi.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            Log.secD(TAG, "Couldn't get resource", e);
        }
        return permissionDrawable;
    }
}
