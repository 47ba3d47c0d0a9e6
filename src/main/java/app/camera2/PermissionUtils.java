/*
 * Checks and requests the app's runtime permissions, which are grouped under ids 0 (camera,
 * microphone and media), 1 (location) and 2 (Bluetooth). Static maps, filled at class load, hold
 * those groups and a description string resource for each permission, and the lookup methods read
 * from them. When a permission is missing, the check and start methods launch the permission
 * activity by class name, passing the group and context in extras. They then either finish the
 * caller or use request codes 2026 for location and 2049 for Bluetooth, so the result returns
 * through onActivityResult.
 */
package app.camera2;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.accessibility.delegate.SwitchConsumer;
import app.camera.settings.SettingKey;

public abstract class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    /**
     * The lists come from List.of and cannot be changed, so a caller that adds entries must copy
     * the list first, as getRequiredPermissions does.
     */
    public static final ArrayMap<Integer, List<String>> permissionsByGroup = new ArrayMap<>();
    /**
     * Fine and coarse location share one description, as do images and video. BLUETOOTH_SCAN and
     * WRITE_EXTERNAL_STORAGE have no entry, so getPermissionGroupLabel returns an empty
     * description for them.
     */
    public static final ArrayMap<String, Integer> descriptionResByPermission = new ArrayMap<>();

    static {
        permissionsByGroup.put(0, List.of(
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO"
        ));

        permissionsByGroup.put(1, List.of(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
        ));

        permissionsByGroup.put(2, List.of(
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN"));

        descriptionResByPermission.put("android.permission.CAMERA", R.string.permission_camera_description);
        descriptionResByPermission.put("android.permission.RECORD_AUDIO", R.string.permission_microphone_description);
        descriptionResByPermission.put("android.permission.BLUETOOTH_CONNECT", R.string.permission_nearby_device_description);
        descriptionResByPermission.put("android.permission.ACCESS_FINE_LOCATION", R.string.permission_location_description);
        descriptionResByPermission.put("android.permission.ACCESS_COARSE_LOCATION", R.string.permission_location_description);
        descriptionResByPermission.put("android.permission.READ_MEDIA_IMAGES", R.string.permission_photo_and_video_description);
        descriptionResByPermission.put("android.permission.READ_MEDIA_VIDEO", R.string.permission_photo_and_video_description);
        descriptionResByPermission.put("android.permission.POST_NOTIFICATIONS", R.string.permission_notification_description);
    }


    /**
     * When everything is granted, it hands each required permission to a SwitchConsumer and
     * returns true. Otherwise it starts the permission activity, finishes the caller and returns
     * false, so callers must stop their own setup when the result is false.
     */
    public static boolean checkAllRuntimePermissions(AppCompatActivity activity, boolean secure) {
        Log.i(TAG, "checkAllRuntimePermissions");

        ArrayList<String> permissions = PermissionUtils.getRequiredPermissions(activity.getApplicationContext());
        boolean granted = PermissionUtils.hasAllPermissions(activity.getApplicationContext(), permissions);
        if (!granted) {
            Intent intent = new Intent();

            int current_theme = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getInt("ActivityTheme", R.style.AppCompat_ListTheme);

            intent.setClassName(activity, "com.sec.android.app.camera.RequestPermissionActivity");
            intent.putExtra("previous_window_flag", activity.getWindow().getAttributes().flags);
            intent.putExtra("previous_intent", activity.getIntent());
            // FLAG_ACTIVITY_FORWARD_RESULT moves this activity's result duty to the permission
            // activity, so a caller that used startActivityForResult still gets an answer even
            // though this activity finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);

            intent.putExtra("isSecure", secure);
            intent.putExtra("permission_activity_theme", current_theme);

            // Only the read and write URI grant bits of the incoming intent are kept. When either
            // bit is set, the bits are added to the new intent with the EXTRA_OUTPUT Uri as its
            // data, so the grant extends to the permission activity. If there is no EXTRA_OUTPUT
            // extra, the data is null.
            int access = activity.getIntent().getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (access != 0) {
                Uri output;
                if (!activity.getIntent().hasExtra(MediaStore.EXTRA_OUTPUT)) {
                    Log.v(TAG, "getSaveUri : intent does not have extra output");
                    output = null;
                } else {
                    output = (Uri) activity.getIntent().getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);
                }
                intent.setData(output);
                intent.addFlags(access);
            }
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "checkRuntimePermission - Activity is not found!");
            }
            // The caller finishes even when the permission activity could not be found.
            activity.finish();
            return false;
        }

        permissions.forEach(new SwitchConsumer(activity, 21));
        return true;
    }

    /**
     * Starts from a copy of group 0, because that List.of list cannot be added to, then adds
     * optional permissions based on settings. With both the location tag and the 360 Bluetooth mic
     * settings non-zero, the result has 6 entries.
     */
    public static ArrayList<String> getRequiredPermissions(Context context) {
        Collection<String> collection = permissionsByGroup.get(0);
        ArrayList<String> result = new ArrayList<>(collection);

        int locationTag = DeviceUtils.getPreferenceInt(context, SettingKey.LOCATION_TAG.getKey(), 0);
        // Reading the field makes sure CameraUtil is initialized.
        Binder binder = CameraUtil.binder;
        if (locationTag != 0) {
            result.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        if (DeviceUtils.getPreferenceInt(context, SettingKey.RECORDING_360_BT_MIC.getKey(), 0) != 0) {
            result.add("android.permission.BLUETOOTH_CONNECT");
        }

        return result;
    }

    /**
     * Returns the platform group label and the description text for a permission, and returns null
     * only when there is no PackageManager.
     */
    public static Pair<String, String> getPermissionGroupLabel(Context context, String permission) {
        String label = null;
        String group = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.w(TAG, "getPermissionGroupString - PackageManager is null");
                return null;
            }
            PermissionGroupInfo pGroupInfo;
            // A permission not listed here keeps the empty group name.
            switch (permission) {
                case "android.permission.CAMERA":
                    group = "android.permission-group.CAMERA";
                    break;
                case "android.permission.RECORD_AUDIO":
                    group = "android.permission-group.MICROPHONE";
                    break;
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO":
                    group = "android.permission-group.READ_MEDIA_VISUAL";
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    group = "android.permission-group.STORAGE";
                    break;
                case "android.permission.POST_NOTIFICATIONS":
                    group = "android.permission-group.NOTIFICATIONS";
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                    group = "android.permission-group.LOCATION";
                    break;
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_SCAN":
                    group = "android.permission-group.NEARBY_DEVICES";
                    break;
            }
            // If the group lookup or the label resource throws one of the caught exceptions, label
            // stays null, but the description is still looked up.
            pGroupInfo = pm.getPermissionGroupInfo(group, PackageManager.GET_META_DATA);
            label = context.getResources().getString(pGroupInfo.labelRes);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            Log.w(TAG, "getPermissionGroupString - Couldn't get resource");
        }
        Integer descResId = descriptionResByPermission.get(permission);
        // A permission with no description resource gets an empty second value, not null.
        if (descResId == null) {
            Log.w(TAG, "getPermissionGroupString - Couldn't get a string for " + permission);
            return Pair.create(label, "");
        }
        String desc = context.getResources().getString(descResId);
        return Pair.create(label, desc);
    }

    /**
     * Only ids 0, 1 and 2 exist; any other id throws UnsupportedOperationException.
     */
    public static List<String> getPermissionList(int id) {
        if (permissionsByGroup.get(id) == null) {
            throw new UnsupportedOperationException("getPermissionList - Couldn't get list for group id " + id);
        }

        return permissionsByGroup.get(id);
    }

    /**
     * Returns true as soon as either fine or coarse location is granted to this app (0 is
     * PERMISSION_GRANTED).
     */
    public static boolean hasAnyLocationPermission(Context context) {
        List<String> permissionList = getPermissionList(1);
        for (String permissions : permissionList) {
            if (context.checkSelfPermission(permissions) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the same check as hasAnyLocationPermission, but for the named package through
     * PackageManager.
     */
    public static boolean hasAnyLocationPermissionForPackage(Context context, String packageName) {
        List<String> permissionList = getPermissionList(1);
        for (String permissions : permissionList) {
            if (context.getPackageManager().checkPermission(permissions, packageName) == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == 0;
    }

    /**
     * An empty list counts as all granted.
     */
    public static boolean hasAllPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Opens the system app-details page for packageName in a new, cleared task, with a settings
     * argument bundle keyed to permission_settings. If the settings activity is missing, the
     * failure is only logged.
     */
    public static void startAppInfoForPermission(FragmentActivity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(":settings:fragment_args_key", "permission_settings");
        intent.putExtra(":settings:show_fragment_args", bundle);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startAppInfoForPermission - Activity is not found!");
        }
    }

    /**
     * Requests group 2 with request code 2049, and adds the pending intent extra only when it is
     * non-null.
     */
    public static void startBluetoothPermissionActivity(final Activity activity, int input, Intent pendingIntent) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.sec.android.app.camera.RequestPermissionActivity");
        intent.putExtra("permissionGroup", 2);
        intent.putExtra("permission_activity_audio_input_type", input);
        if (pendingIntent != null) {
            intent.putExtra("permission_activity_qr_pending_intent", pendingIntent);
        }
        try {
            activity.startActivityForResult(intent, 2049);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startBluetoothPermissionActivity - Activity is not found!");
        }
    }

    /**
     * Returns false and starts nothing when both Bluetooth permissions are already granted, and
     * returns true otherwise. When secure is true, it first asks the keyguard to dismiss, passing
     * a KeyguardDismissAction that holds the runnable and the launch arguments.
     */
    public static boolean startCheckBluetoothPermission(final Activity activity, final boolean secure, final int input, Intent pendingIntent, Runnable runnable) {
        Log.i(TAG, "startCheckBluetoothPermission");
        Context appContext = activity.getApplicationContext();
        List<String> permissionList = permissionsByGroup.get(2);
        // The static block always fills group 2; this check guards the map lookup before the list
        // is iterated.
        Objects.requireNonNull(permissionList);
        if (hasAllPermissions(appContext, permissionList)) {
            return false;
        }
        if (!secure) {
            PermissionUtils.startBluetoothPermissionActivity(activity, input, pendingIntent);
        } else {
            ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).requestDismissKeyguard(activity, new KeyguardDismissAction(runnable, activity, input, pendingIntent));
        }
        return true;
    }

    /**
     * Unless some location permission is already granted, requests group 1 with request code 2026
     * and the caller's dialog id. It returns true whenever it tried to start the activity, even if
     * that activity was not found.
     */
    public static boolean startCheckLocationPermission(Activity activity, int dialogId) {
        Log.i(TAG, "startCheckLocationPermission");
        Context appContext = activity.getApplicationContext();
        if (hasAnyLocationPermission(appContext)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.sec.android.app.camera.RequestPermissionActivity");
        intent.putExtra("permission_dialog_id", dialogId);
        intent.putExtra("permissionGroup", 1);
        try {
            activity.startActivityForResult(intent, 2026);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startCheckLocationPermission - Activity is not found!");
        }
        return true;
    }
}
