/*
 * Decides which runtime permissions the camera needs. When some are missing, it sends the user to
 * a separate request activity, the system app-details screen or a keyguard dismissal. A static map
 * from group id to permission list, filled once in the static initializer, drives the checks. The
 * base group gets optional location and Bluetooth entries chosen from saved settings. In the
 * location group any one grant is enough, while in the Bluetooth group every permission is
 * required. The start-check methods return true when they had to start the request flow, while the
 * has-methods only read grant state.
 */
package com.sec.android.app.camera.util;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import androidx.preference.PreferenceManager;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;

import helper.KeyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class PermissionUtils {
    public static final String TAG = "PermissionUtils";

    /**
     * Target of explicit intents set to this class name within the calling activity's package;
     * each request screen below goes here and states what to ask for through the extras that
     * follow.
     */
    private static final String REQUEST_PERMISSION_ACTIVITY =
            "com.sec.android.app.camera.RequestPermissionActivity";
    private static final String PACKAGE_URI_PREFIX = "package:";

    /**
     * Keys under which values are put into the request intents built below.
     */
    public static final String EXTRA_PERMISSION_ACTIVITY_THEME = "permission_activity_theme";
    public static final String EXTRA_PERMISSION_GROUP = "permissionGroup";
    public static final String EXTRA_PERMISSION_AUDIO_INPUT_TYPE = "permission_activity_audio_input_type";

    public static final String PREVIOUS_ACTIVITY_WINDOW_FLAG = "previous_window_flag";
    public static final String PREVIOUS_ACTIVITY_INTENT = "previous_intent";
    public static final String PERMISSION_DIALOG_ID = "permission_dialog_id";

    /**
     * Group ids used both as keys into mPermissionMap and as the EXTRA_PERMISSION_GROUP value;
     * getPermissionList throws for any id other than these three.
     */
    public static final int PERMISSION_GROUP_PRE_GRANT = 0;
    public static final int PERMISSION_GROUP_LOCATION = 1;
    public static final int PERMISSION_GROUP_BLUETOOTH = 2;

    /**
     * Group id to permission list. Only the static initializer writes it, and the lists come from
     * List.of, so they cannot be added to; that is why getRequiredPermissions copies before
     * adding.
     */
    private static final ArrayMap<Integer, List<String>> mPermissionMap = new ArrayMap<>();
    /**
     * Permission name to description string resource id, read by getPermissionGroupString; a
     * permission absent here gets an empty description.
     */
    private static final ArrayMap<String, Integer> mDescriptionMap = new ArrayMap<>();

    private PermissionUtils() {
    }

    /**
     * Shows the Bluetooth request screen directly, without checking grants first; it is also the
     * step run after a keyguard dismissal succeeds.
     */
    public static void openBluetoothPermissionDialog(Activity activity, int audioInputType) {
        startBluetoothPermissionActivity(activity, audioInputType);
    }

    /**
     * Returns true only when every permission from getRequiredPermissions is granted. Otherwise it
     * starts the request activity, which also finishes the given activity, and returns false so
     * the caller knows the activity is ending.
     */
    public static boolean checkAllRuntimePermissions(Activity activity, boolean isSecureCamera) {
        Log.i(TAG, "checkAllRuntimePermissions");

        Context context = activity.getApplicationContext();
        boolean hasAllRequiredPermissions = hasPermissions(context, getRequiredPermissions(context));
        if (!hasAllRequiredPermissions) {
            startPermissionActivity(activity, isSecureCamera);
        }

        return hasAllRequiredPermissions;
    }

    /**
     * Builds a new list on each call: a mutable copy of the base group, plus coarse location when
     * the stored location-tag setting converts to true, plus Bluetooth connect when the stored
     * Bluetooth-mic recording setting does. Both settings default to 0 when never saved. For
     * example, with only the location tag on, the result is the four base permissions followed by
     * ACCESS_COARSE_LOCATION.
     */
    public static List<String> getRequiredPermissions(Context context) {
        ArrayList<String> permissionList = new ArrayList<>(mPermissionMap.get(PERMISSION_GROUP_PRE_GRANT));

        if (Util.toBoolean(SharedPreferencesHelper.loadPreferences(context,
                CameraSettings.Key.LOCATION_TAG.getPreferenceKey(), 0))) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (Util.toBoolean(SharedPreferencesHelper.loadPreferences(context,
                CameraSettings.Key.RECORDING_360_BT_MIC.getPreferenceKey(), 0))) {
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return permissionList;
    }

    /**
     * Maps a permission to the platform permission group whose label and icon describe it; fine
     * and coarse location share one group, as do the two media-read permissions and the two
     * Bluetooth permissions.
     */
    private static String getPermissionGroup(String permission) {
        return switch (permission) {
            case Manifest.permission.CAMERA -> Manifest.permission_group.CAMERA;
            case Manifest.permission.RECORD_AUDIO -> Manifest.permission_group.MICROPHONE;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE -> Manifest.permission_group.STORAGE;
            case Manifest.permission.ACCESS_FINE_LOCATION,
                 Manifest.permission.ACCESS_COARSE_LOCATION -> Manifest.permission_group.LOCATION;
            case Manifest.permission.READ_MEDIA_IMAGES,
                 Manifest.permission.READ_MEDIA_VIDEO -> Manifest.permission_group.READ_MEDIA_VISUAL;
            case Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN ->
                    Manifest.permission_group.NEARBY_DEVICES;
            case Manifest.permission.POST_NOTIFICATIONS -> Manifest.permission_group.NOTIFICATIONS;
            default -> "";
        };
    }

    /**
     * Looks up the group's system metadata and loads its icon through the given context. Returns
     * null when there is no PackageManager or when the group or icon resource cannot be found, so
     * callers have to handle null.
     */
    public static Drawable getPermissionGroupDrawable(Context context, String permission) {
        Drawable iconResource;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w(TAG, "getPermissionGroupDrawable - PackageManager is null");
                return null;
            }

            String permissionGroup = getPermissionGroup(permission);

            PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(
                    permissionGroup, PackageManager.GET_META_DATA);
            iconResource = context.getDrawable(permissionGroupInfo.icon);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            Log.w(TAG, "getPermissionGroupDrawable - Couldn't get resource");
            iconResource = null;
        }
        return iconResource;
    }

    /**
     * Returns the group label and this app's description text as a pair. The label comes from
     * system group metadata and stays null if that lookup throws. The description comes from
     * mDescriptionMap and is empty when the permission has no entry. The whole result is null only
     * when there is no PackageManager.
     */
    public static Pair<String, String> getPermissionGroupString(Context context, String permission) {
        String labelResource = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w(TAG, "getPermissionGroupString - PackageManager is null");
                return null;
            }

            String permissionGroup = getPermissionGroup(permission);
            PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(
                    permissionGroup, PackageManager.GET_META_DATA);
            labelResource = context.getResources().getString(permissionGroupInfo.labelRes);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            Log.w(TAG, "getPermissionGroupString - Couldn't get resource");
        }

        // Runs even when the label lookup failed, so a missing label still yields a pair with the
        // description; for ACCESS_COARSE_LOCATION this is the shared location string.
        Integer descriptionResource = mDescriptionMap.get(permission);
        if (descriptionResource == null) {
            Log.w(TAG, "getPermissionGroupString - Couldn't get a string for " + permission);
            return Pair.create(labelResource, "");
        }

        String descriptionString = context.getResources().getString(descriptionResource);
        return Pair.create(labelResource, descriptionString);
    }

    /**
     * Returns the shared immutable list for the group, so callers cannot add to it; ids outside
     * the three group constants throw UnsupportedOperationException instead of returning null.
     */
    public static List<String> getPermissionList(int group) {
        if (mPermissionMap.get(group) == null) {
            throw new UnsupportedOperationException(
                    KeyHelper.formatMessage(group, "getPermissionList - Couldn't get list for group id "));
        }
        return mPermissionMap.get(group);
    }

    /**
     * Reads the MediaStore output URI a capture request may carry; returns null when the extra is
     * absent.
     */
    private static Uri getSaveUri(Intent intent) {
        if (!intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            Log.v(TAG, "getSaveUri : intent does not have extra output");
            return null;
        }
        return (Uri) intent.getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * Checks grants for a package named by the caller rather than for this app; true as soon as
     * either location permission is granted, so coarse-only access counts.
     */
    public static boolean hasLocationPermissions(Context context, String packageName) {
        for (String permission : getPermissionList(PERMISSION_GROUP_LOCATION)) {
            if (context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every listed permission is granted, stopping at the first one that is not; an
     * empty list yields true.
     */
    public static boolean hasPermissions(Context context, List<String> permissionList) {
        for (String permission : permissionList) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the permission name itself as the preference key; false until setPermissionRequested
     * has stored true for it.
     */
    public static boolean isPermissionAlreadyRequested(Context context, String permission) {
        return SharedPreferencesHelper.loadPreferences(context, permission, false);
    }

    /**
     * Adds a fragment-argument bundle naming the permission_settings entry to the app-details
     * intent.
     */
    private static void putExtraForPermissionRippleEffect(Intent intent) {
        Bundle bundleForRipple = new Bundle();
        bundleForRipple.putString(":settings:fragment_args_key", "permission_settings");
        intent.putExtra(":settings:show_fragment_args", bundleForRipple);
    }

    /**
     * Nothing in this class clears the flag once it is stored.
     */
    public static void setPermissionRequested(Context context, String permission) {
        SharedPreferencesHelper.savePreferences(context, permission, true);
    }

    /**
     * Opens the system app-details screen for the package in a new task, clearing any existing
     * one; a device without that screen is only logged.
     */
    public static void startAppInfoForPermission(Activity activity, String packageName) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse(PACKAGE_URI_PREFIX + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        putExtraForPermissionRippleEffect(intent);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startAppInfoForPermission - Activity is not found!");
        }
    }

    /**
     * Starts the request activity for the Bluetooth group with request code 2049 and passes the
     * audio input type along; the result returns to the given activity.
     */
    private static void startBluetoothPermissionActivity(Activity activity, int audioInputType) {
        Intent permissionIntent = new Intent();
        permissionIntent.setClassName(activity, REQUEST_PERMISSION_ACTIVITY);
        permissionIntent.putExtra(EXTRA_PERMISSION_GROUP, PERMISSION_GROUP_BLUETOOTH);
        permissionIntent.putExtra(EXTRA_PERMISSION_AUDIO_INPUT_TYPE, audioInputType);
        try {
            activity.startActivityForResult(permissionIntent, 2049);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startBluetoothPermissionActivity - Activity is not found!");
        }
    }

    /**
     * For callers that need a cancel action but no audio input type; passes -1 in its place.
     */
    public static boolean startCheckBluetoothPermission(Activity activity, boolean dismissKeyguard,
                                                 Runnable dismissKeyguardCancelAction) {
        Log.i(TAG, "startCheckBluetoothPermission");
        return startCheckBluetoothPermission(activity, dismissKeyguard, -1, dismissKeyguardCancelAction);
    }

    /**
     * Returns true when the request screen was started, the opposite of the grant state. With none
     * of the location permissions granted, the screen starts and the method returns true; with any
     * one granted, nothing happens and it returns false. The dialog id and request code are passed
     * through unchanged.
     */
    public static boolean startCheckLocationPermission(Activity activity, int dialogId, int requestCode) {
        Log.i(TAG, "startCheckLocationPermission");
        Context context = activity.getApplicationContext();
        boolean hasAllRequiredPermissions = hasLocationPermissions(context);
        if (!hasAllRequiredPermissions) {
            Intent permissionIntent = new Intent();
            permissionIntent.setClassName(activity, REQUEST_PERMISSION_ACTIVITY);
            permissionIntent.putExtra(PERMISSION_DIALOG_ID, dialogId);
            permissionIntent.putExtra(EXTRA_PERMISSION_GROUP, PERMISSION_GROUP_LOCATION);
            try {
                activity.startActivityForResult(permissionIntent, requestCode);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "startCheckLocationPermission - Activity is not found!");
            }
        }
        return !hasAllRequiredPermissions;
    }

    /**
     * Hands start-up over to the request activity and finishes the caller. The caller's window
     * flags, original intent, secure flag and saved theme go along as extras.
     * FLAG_ACTIVITY_FORWARD_RESULT passes any result meant for the caller on to the new activity.
     */
    private static void startPermissionActivity(Activity activity, boolean isSecureCamera) {
        Intent permissionIntent = new Intent();
        // Theme id saved under ActivityTheme in default preferences, with the list theme as
        // fallback.
        int themeResId = PreferenceManager.getDefaultSharedPreferences(activity).getInt(
                "ActivityTheme", AppResources.style.AppCompat_ListTheme);
        permissionIntent.setClassName(activity, REQUEST_PERMISSION_ACTIVITY);
        permissionIntent.putExtra(PREVIOUS_ACTIVITY_WINDOW_FLAG,
                activity.getWindow().getAttributes().flags);
        permissionIntent.putExtra(PREVIOUS_ACTIVITY_INTENT, activity.getIntent());
        permissionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        permissionIntent.putExtra("isSecure", isSecureCamera);
        permissionIntent.putExtra(EXTRA_PERMISSION_ACTIVITY_THEME, themeResId);

        // Keeps only the URI read and write grant flags from the incoming intent. When either is
        // present, the output URI becomes the new intent's data and the same flags are added, so
        // the grant travels on to the request activity; with no EXTRA_OUTPUT the data is set to
        // null.
        int intentFlags = activity.getIntent().getFlags() & (Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intentFlags != 0) {
            permissionIntent.setData(getSaveUri(activity.getIntent()));
            permissionIntent.addFlags(intentFlags);
        }

        try {
            activity.startActivity(permissionIntent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "checkRuntimePermission - Activity is not found!");
        }
        // Finishes even when the start failed, so a missing request activity closes the caller
        // instead of leaving it running without its permissions.
        activity.finish();
    }

    /**
     * Same any-one rule as the package overload, but for this app's own grants; used by
     * startCheckLocationPermission.
     */
    public static boolean hasLocationPermissions(Context context) {
        for (String permission : getPermissionList(PERMISSION_GROUP_LOCATION)) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * For callers with an audio input type and no cancel action.
     */
    public static boolean startCheckBluetoothPermission(Activity activity, boolean dismissKeyguard, int audioInputType) {
        return startCheckBluetoothPermission(activity, dismissKeyguard, audioInputType, null);
    }

    /**
     * Returns true when the Bluetooth permissions were not all granted, meaning a request screen
     * was started or a keyguard dismissal was asked for, and false when nothing was needed. With
     * dismissKeyguard set, the request screen opens only after the lock screen is dismissed; on
     * cancel or error the optional cancel action runs instead.
     */
    private static boolean startCheckBluetoothPermission(Activity activity, boolean dismissKeyguard, int audioInputType,
                                                 Runnable dismissKeyguardCancelAction) {
        Log.i(TAG, "startCheckBluetoothPermission");
        Context context = activity.getApplicationContext();
        List<String> permissionList = mPermissionMap.get(PERMISSION_GROUP_BLUETOOTH);
        // Fails fast if the Bluetooth group was never registered in the static initializer.
        Objects.requireNonNull(permissionList);
        boolean hasAllRequiredPermissions = hasPermissions(context, permissionList);

        if (!hasAllRequiredPermissions) {
            if (!dismissKeyguard) {
                startBluetoothPermissionActivity(activity, audioInputType);
            } else {
                KeyguardManager kgm = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                kgm.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissCancelled() {
                        // The cancel action is null when it comes from the audio-input overload,
                        // so it is wrapped before running.
                        Optional.ofNullable(dismissKeyguardCancelAction)
                                .ifPresent(Runnable::run);
                    }

                    @Override
                    public void onDismissError() {
                        Optional.ofNullable(dismissKeyguardCancelAction)
                                .ifPresent(Runnable::run);
                    }

                    @Override
                    public void onDismissSucceeded() {
                        openBluetoothPermissionDialog(activity, audioInputType);
                    }
                });
            }
        }
        return !hasAllRequiredPermissions;
    }

    static {
        // PRE_GRANT is the base set every launch needs. getRequiredPermissions copies it before
        // adding optional entries.
        mPermissionMap.put(PERMISSION_GROUP_PRE_GRANT,
                List.of(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO));

        // Either entry is enough for both hasLocationPermissions methods.
        mPermissionMap.put(PERMISSION_GROUP_LOCATION,
                List.of(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION));

        // Both entries must be granted for startCheckBluetoothPermission to skip the request flow.
        mPermissionMap.put(PERMISSION_GROUP_BLUETOOTH,
                List.of(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN));


        // Fine and coarse location share one description string, as do the two media-read
        // permissions; WRITE_EXTERNAL_STORAGE and BLUETOOTH_SCAN have no entry, so
        // getPermissionGroupString returns an empty description for them.
        mDescriptionMap.put(Manifest.permission.CAMERA,
                AppResources.string.permission_camera_description);
        mDescriptionMap.put(Manifest.permission.RECORD_AUDIO,
                AppResources.string.permission_microphone_description);
        mDescriptionMap.put(Manifest.permission.BLUETOOTH_CONNECT,
                AppResources.string.permission_nearby_device_description);
        mDescriptionMap.put(Manifest.permission.ACCESS_FINE_LOCATION,
                AppResources.string.permission_location_description);
        mDescriptionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION,
                AppResources.string.permission_location_description);
        mDescriptionMap.put(Manifest.permission.READ_MEDIA_IMAGES,
                AppResources.string.permission_photo_and_video_description);
        mDescriptionMap.put(Manifest.permission.READ_MEDIA_VIDEO,
                AppResources.string.permission_photo_and_video_description);
        mDescriptionMap.put(Manifest.permission.POST_NOTIFICATIONS,
                AppResources.string.permission_notification_description);
    }
}
