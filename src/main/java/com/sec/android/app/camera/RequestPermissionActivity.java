/*
 * Runs the camera's runtime-permission screen. onResume reads the launching intent's extras and
 * picks a permission group: location, Bluetooth, or the full required set. It then asks the
 * system, shows a rationale dialog through CameraDialogManager, or on the lock screen shows a
 * toast and finishes. onRequestPermissionsResult reads the answers, resets the location-tag and
 * 360 Bluetooth-mic settings to NO_REQUEST when those permissions are absent, and then either
 * relaunches the intent it was started for (restartPreviousActivity) or returns a result to the
 * caller (finishWithResult). Boolean flags stored under each permission name record that it was
 * already asked, so the next visit shows a rationale dialog instead of asking again; they are
 * cleared once the permission is held.
 */
package com.sec.android.app.camera;

import app.popup.ComposeMath;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.remote.core.operations.a_2;

import app.camera.settings.SettingKey;
import app.camera.settings.DialogType;
import app.camera.settings.DialogType2;

import app.camera.dialog.CameraDialogManager;

import filtermenu.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.camera2.DeviceUtils;
import app.camera2.PermissionUtils;

public class RequestPermissionActivity extends AppCompatActivity {
    /**
     * Value stored into the location-tag and 360 Bluetooth-mic settings whenever their permission
     * is found missing.
     */
    public static final int NO_REQUEST = 0;
    /**
     * Dialog manager for rationale dialogs; onCreate creates it only when the intent has extras,
     * so it stays null otherwise, which onDestroy checks.
     */
    public CameraDialogManager permissionHelper;
    /**
     * Intent to relaunch once permissions are held, read from the "previous_intent" extra in
     * onResume; restartPreviousActivity throws if it is still null.
     */
    public Intent previousIntent;
    /**
     * Id from the "permission_dialog_id" extra, -1 when absent; it is the request code for
     * location requests and the id reported by finishWithResult on the recheck path in onResume.
     */
    public int permissionDialogId;
    /**
     * Set from the "isSecure" extra; in that mode the screen shows over the lock screen and never
     * requests permissions, it only toasts and finishes.
     */
    public boolean isSecure;
    /**
     * When true, onResume first rechecks permissions and may finish or relaunch before the other
     * extras are read.
     */
    public boolean permissionCheckPending;
    /**
     * Permissions that wait behind a location or Bluetooth rationale dialog, asked for when that
     * dialog is cancelled (filtermenu.DialogClickListener); null when none wait, and the
     * cancelled dialog then finishes the screen with a denied result.
     */
    public String[] pendingPermissions;
    /**
     * Registered with CameraDialogManager's static listener list in onCreate and removed in
     * onDestroy; both steps are skipped when the intent has no extras.
     */
    public final DialogClickListener permissionCallback;

    /**
     * Starts with no previous intent and dialog id -1, meaning none was given.
     */
    public RequestPermissionActivity() {
        previousIntent = null;
        permissionDialogId = -1;
        isSecure = false;
        permissionCallback = new DialogClickListener(this, 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("RequestPermission", "onCreate");

        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // Without extras the helper and listener are never set up; onResume makes the same check
        // and finishes the screen.
        if (args == null) {
            Log.e("RequestPermission", "onResume : extras can't be null");
            return;
        }

        // Theme resource supplied by the caller; a negative value or a missing extra keeps the
        // default theme.
        int requestActivityThemeRes = args.getInt("permission_activity_theme", -1);
        if (requestActivityThemeRes > -1) {
            setTheme(requestActivityThemeRes);
        }

        permissionHelper = new CameraDialogManager(this);
        CameraDialogManager.addListener(permissionCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("RequestPermission", "onDestroy");
        if (permissionHelper != null) {
            CameraDialogManager.removeListener(permissionCallback);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("RequestPermission", "onPause");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        a_2.logDebugInt(requestCode, "onRequestPermissionsResult : ", "RequestPermission");
        // Returns with no setting reset and no finish, so the screen stays open.
        if (permissions.length == 0) {
            Log.w("RequestPermission", "permissions array is empty");
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        boolean hasLocationPermission = false;
        boolean hasBluetoothPermission = false;
        int i = 0;

        // Only permissions in group 0 with result -1 (denied) count as blocking. Location is
        // judged by a live check rather than results[i], so holding fine or coarse alone counts.
        // Bluetooth counts as held when any group 2 permission in this answer was granted (0).
        while (i < permissions.length) {
            if (PermissionUtils.getPermissionList(0).contains(permissions[i])
                    && results[i] == -1) {
                deniedPermissions.add(permissions[i]);
            }
            if (PermissionUtils.getPermissionList(1).contains(permissions[i])) {
                hasLocationPermission |= PermissionUtils.hasAnyLocationPermission(getApplicationContext());
            }
            if (PermissionUtils.getPermissionList(2).contains(permissions[i])) {
                hasBluetoothPermission |= results[i] == 0;
            }
            i++;
        }

        // Each flag stays false when the answer has no permission of that group, so a code-1
        // answer without Bluetooth entries also resets the Bluetooth-mic setting to NO_REQUEST.
        if (!hasLocationPermission) {
            DeviceUtils.putInt(getApplicationContext(), SettingKey.LOCATION_TAG.getKey(), NO_REQUEST);
        }
        if (!hasBluetoothPermission) {
            DeviceUtils.putInt(getApplicationContext(), SettingKey.RECORDING_360_BT_MIC.getKey(), NO_REQUEST);
        }

        // Code 1 is the required-permissions request from onResume: it relaunches previousIntent
        // only when no group 0 permission was denied, otherwise it finishes without setting a
        // result.
        if (requestCode == 1) {
            if (deniedPermissions.isEmpty()) {
                restartPreviousActivity(previousIntent);
                return;
            }
            Log.w("RequestPermission", "At least one permission denied, can't continue: " + deniedPermissions);
            finish();
            return;
        }

        // 2049 is the Bluetooth request code from onResume; the asked-before flags of granted
        // permissions are cleared before the result is returned.
        if (requestCode == 2049) {
            if (hasBluetoothPermission) {
                if (checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0) {
                    DeviceUtils.putBoolean(this, "android.permission.BLUETOOTH_CONNECT", false);
                }
                if (checkSelfPermission("android.permission.BLUETOOTH_SCAN") == 0) {
                    DeviceUtils.putBoolean(this, "android.permission.BLUETOOTH_SCAN", false);
                }
            }
            finishWithResult(requestCode, hasBluetoothPermission);
        } else if (requestCode == com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA.ordinal()
                || requestCode == com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY.ordinal()
                || requestCode == DialogType.GPS_EULA_FROM_SETTING.ordinal()
                || requestCode == DialogType.GPS_EULA_CHINA_FROM_SETTING.ordinal()
                || requestCode == DialogType.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING.ordinal()
                || requestCode == DialogType.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING.ordinal()
                || requestCode == DialogType.SECURE_LOCK_IN_LOCATION_TAG_FROM_SETTING.ordinal()) {
            // Location requests use permissionDialogId as their code, so only these dialog ids
            // reach here. The improve-accuracy dialog is turned off when location is held, or when
            // it is denied after having been asked before; a first denial leaves the dialog on.
            if (!hasLocationPermission) {
                if (DeviceUtils.getBoolean(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION", false)) {
                    permissionHelper.setDialogEnabled(DialogType2.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, false);
                }
            } else {
                permissionHelper.setDialogEnabled(DialogType2.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, false);
            }
            // Clearing the flag means a later loss of the permission leads to a fresh request
            // rather than the rationale dialog.
            if (hasLocationPermission) {
                DeviceUtils.putBoolean(this, "android.permission.ACCESS_COARSE_LOCATION", false);
            }
            finishWithResult(requestCode, hasLocationPermission);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("RequestPermission", "onResume");
        // Fetched up front so the previous_window_flag extra can be applied below.
        Window window = getWindow();

        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args == null) {
            Log.e("RequestPermission", "onResume : extras can't be null");
            finish();
            return;
        }

        if (permissionCheckPending) {

            List<String> requiredPermissions;
            // A group of -1 (extra absent) means the full required list.
            int extraType = args.getInt("permissionGroup", -1);
            if (extraType > -1) {
                requiredPermissions = PermissionUtils.getPermissionList(extraType);
            } else {
                requiredPermissions = PermissionUtils.getRequiredPermissions(getApplicationContext());
            }

            // Location and Bluetooth are inspected only when coarse location or Bluetooth connect
            // is in the list; for group 1 or 2 the screen finishes with that group's result,
            // reported under permissionDialogId.
            if (requiredPermissions.stream().anyMatch(p -> TextUtils.equals(p, "android.permission.ACCESS_COARSE_LOCATION")
                    || TextUtils.equals(p, "android.permission.BLUETOOTH_CONNECT"))) {
                boolean hasLocationPermission = PermissionUtils.hasAnyLocationPermission(getApplicationContext());
                if (hasLocationPermission) {
                    DeviceUtils.putBoolean(this, "android.permission.ACCESS_COARSE_LOCATION", false);
                }

                if (extraType == 1) {
                    finishWithResult(permissionDialogId, hasLocationPermission);
                    return;
                }

                boolean hasBluetoothPermission = PermissionUtils.hasPermission(getApplicationContext(), "android.permission.BLUETOOTH_CONNECT");
                if (hasBluetoothPermission) {
                    if (checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0) {
                        DeviceUtils.putBoolean(this, "android.permission.BLUETOOTH_CONNECT", false);
                    }
                    if (checkSelfPermission("android.permission.BLUETOOTH_SCAN") == 0) {
                        DeviceUtils.putBoolean(this, "android.permission.BLUETOOTH_SCAN", false);
                    }
                }

                if (extraType == 2) {
                    finishWithResult(permissionDialogId, hasBluetoothPermission);
                    return;
                }

                // For the full list, a missing location or Bluetooth-connect permission resets its
                // setting and is dropped so it cannot block the relaunch; a list of one other
                // permission plus coarse location, with location missing, leaves only that other
                // permission to check.
                if (!hasLocationPermission) {
                    DeviceUtils.putInt(getApplicationContext(), SettingKey.LOCATION_TAG.getKey(), NO_REQUEST);
                    requiredPermissions.removeIf(p -> TextUtils.equals(p, "android.permission.ACCESS_COARSE_LOCATION"));
                }
                if (!hasBluetoothPermission) {
                    DeviceUtils.putInt(getApplicationContext(), SettingKey.RECORDING_360_BT_MIC.getKey(), NO_REQUEST);
                    requiredPermissions.removeIf(p -> TextUtils.equals(p, "android.permission.BLUETOOTH_CONNECT"));
                }
            }
            // If everything left is held, relaunch and stop; otherwise fall through to the normal
            // request flow below.
            if (PermissionUtils.hasAllPermissions(getApplicationContext(), requiredPermissions)) {
                restartPreviousActivity(previousIntent);
                return;
            }
        }

        isSecure = args.getBoolean("isSecure", false);
        if (isSecure) {
            setShowWhenLocked(true);
        }
        previousIntent = (Intent) args.get("previous_intent");
        if (previousIntent != null) {
            // The caller's window flags are applied only along with a previous intent; the int
            // extra reads as 0 when absent.
            window.addFlags(args.getInt("previous_window_flag"));
        }
        permissionDialogId = args.getInt("permission_dialog_id", -1);
        int permissionType = args.getInt("permissionGroup", -1);
        if (permissionType == 1) {
            Log.i("RequestPermission", "checkLocationPermissionGranted");
            // If any location permission is already held, this branch does nothing further and the
            // screen stays up.
            if (!PermissionUtils.hasAnyLocationPermission(getApplicationContext())) {
                // On the lock screen nothing is requested: toast, then finish with no result.
                if (isSecure) {
                    Toast.makeText(getApplicationContext(), R.string.request_runtime_permission_message_for_location_secure_lock, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                // A set flag means location was asked before, so the rationale dialog replaces the
                // request.
                if (DeviceUtils.getBoolean(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION", false)) {
                    String message = getResources().getString(R.string.runtime_permission_message_for_location);
                    permissionHelper.showDialog(DialogType2.RUNTIME_PERMISSIONS_LOCATION, "", message);
                    return;
                }
                // Marked as asked before the request, so the next visit shows the rationale; the
                // request code is permissionDialogId, matched against the location dialog ids in
                // onRequestPermissionsResult.
                DeviceUtils.putBoolean(this, "android.permission.ACCESS_COARSE_LOCATION", true);
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, permissionDialogId);
                return;
            }
        } else if (permissionType == 2) {
            Log.i("RequestPermission", "checkBluetoothPermissionGranted");
            List<String> bluetoothPermissions = new ArrayList<>(List.of(
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.BLUETOOTH_SCAN"
            ));
            // Both connect and scan must be held; if either is missing the flow below runs.
            if (!PermissionUtils.hasAllPermissions(getApplicationContext(), bluetoothPermissions)) {
                if (isSecure) {
                    Toast.makeText(getApplicationContext(), R.string.request_runtime_permission_message_secure_lock, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                // Only the connect flag chooses between dialog and request, though both flags are
                // set together below.
                if (DeviceUtils.getBoolean(getApplicationContext(), "android.permission.BLUETOOTH_CONNECT", false)) {
                    String message = getResources().getString(R.string.runtime_permission_message_for_bluetooth);
                    permissionHelper.showDialog(DialogType2.RUNTIME_PERMISSIONS_BLUETOOTH, "", message);
                    return;
                }
                DeviceUtils.putBoolean(this, "android.permission.BLUETOOTH_CONNECT", true);
                DeviceUtils.putBoolean(this, "android.permission.BLUETOOTH_SCAN", true);
                requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}, 2049);
                return;
            }
        } else {
            Log.i("RequestPermission", "checkAllPermissionsGranted");
            List<String> requiredPermissions = new ArrayList<>();
            for (String permission : PermissionUtils.getRequiredPermissions(getApplicationContext())) {
                // -1 is a denied check, so the list keeps only permissions not yet held.
                if (checkSelfPermission(permission) == -1) {
                    requiredPermissions.add(permission);
                }
            }
            // Coarse location, Bluetooth connect and Bluetooth scan never force a request here.
            // When missing they are dropped, and location and connect also reset their settings;
            // when held, their asked-before flags are cleared.
            if (requiredPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                DeviceUtils.putInt(getApplicationContext(), SettingKey.LOCATION_TAG.getKey(), NO_REQUEST);
                requiredPermissions.remove("android.permission.ACCESS_COARSE_LOCATION");
            } else if (PermissionUtils.hasAnyLocationPermission(getApplicationContext())) {
                DeviceUtils.putBoolean(this, "android.permission.ACCESS_COARSE_LOCATION", false);
            }
            if (requiredPermissions.contains("android.permission.BLUETOOTH_CONNECT")) {
                DeviceUtils.putInt(getApplicationContext(), SettingKey.RECORDING_360_BT_MIC.getKey(), NO_REQUEST);
                requiredPermissions.remove("android.permission.BLUETOOTH_CONNECT");
            } else if (PermissionUtils.hasPermission(getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
                DeviceUtils.putBoolean(this, "android.permission.BLUETOOTH_CONNECT", false);
            }
            if (requiredPermissions.contains("android.permission.BLUETOOTH_SCAN")) {
                requiredPermissions.remove("android.permission.BLUETOOTH_SCAN");
            } else if (PermissionUtils.hasPermission(getApplicationContext(), "android.permission.BLUETOOTH_SCAN")) {
                DeviceUtils.putBoolean(this, "android.permission.BLUETOOTH_SCAN", false);
            }

            if (requiredPermissions.isEmpty()) {
                Log.w("RequestPermission", "checkAllPermissionsGranted : All pre-grant permissions are obtained. restart camera");
                restartPreviousActivity(previousIntent);
                return;
            }
            if (isSecure) {
                Toast.makeText(getApplicationContext(), R.string.request_runtime_permission_message_secure_lock, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // Only the first missing permission's flag decides on the rationale dialog; with two
            // missing where only the second was asked before, the system request runs again.
            if (DeviceUtils.getBoolean(getApplicationContext(), requiredPermissions.get(0), false)) {
                String message = getResources().getString(R.string.request_runtime_permission_message);
                permissionHelper.showDialog(DialogType2.RUNTIME_PERMISSIONS, "", message);
                return;
            }
            // Every permission about to be requested is marked as asked, so the next visit goes to
            // the rationale dialog.
            for (String permission : requiredPermissions) {
                DeviceUtils.putBoolean(this, permission, true);
            }
            requestPermissions((String[]) requiredPermissions.toArray(new String[0]), 1);
        }
    }

    /**
     * Asks for the given permissions as the required-permissions request (code 1), whose result
     * restarts the previous activity once none is denied.
     */
    public final void requestPermissions(String[] permissions) {
        requestPermissions(permissions, 1);
    }

    /**
     * Returns the launching intent itself as result data, tagged with requestCode under
     * permission_dialog_id and given the URI read grant; the result is OK when granted and
     * canceled otherwise.
     */
    public final void finishWithResult(int requestCode, boolean result) {
        Intent resultIntent = getIntent();
        resultIntent.putExtra("permission_dialog_id", requestCode);

        resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        setResult(result ? RESULT_OK : RESULT_CANCELED, resultIntent);
        finish();
        // Placed after finish to suppress the exit transition.
        overridePendingTransition(0, 0);
    }


    /**
     * Relaunches the caller's intent inside this package and finishes; a null intent throws
     * RuntimeException, so previous_intent must have been read in onResume first.
     */
    public final void restartPreviousActivity(Intent intent) {
        if (intent != null) {
            int flags = intent.getFlags();
            // keep only the URI grant flags of the previous intent
            int uriPermissionFlags = flags & 3;
            Log.d("RequestPermission",
                    ComposeMath.newBuilder(uriPermissionFlags, "finishWhileRunningPreviousActivity, uri permission flags : ", " flags = ")
                            .append(intent.getFlags()).toString());
            // All other flag bits are replaced by a fixed set, so the caller's remaining flags are
            // not carried over.
            intent.setFlags(uriPermissionFlags | 33619968);
            // Clearing the selector makes resolution use the intent's own action and data.
            intent.setSelector(null);
            ComponentName target = intent.resolveActivity(getPackageManager());
            // A target outside this package, or none at all, is not launched; the screen just
            // finishes with no result.
            if (target == null || !getPackageName().equals(target.getPackageName())) {
                Log.e("RequestPermission", "finishWhileRunningPreviousActivity - Activity not in this package");
                finish();
                overridePendingTransition(0, 0);
                return;
            }
            // Pins the resolved component so the launch goes to exactly that activity.
            intent.setComponent(target);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("RequestPermission", "finishWhileRunningPreviousActivity - Activity not found");
            }
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        throw new RuntimeException("finishWhileRunningPreviousActivity : previousActivityIntent can't be null");
    }


}
