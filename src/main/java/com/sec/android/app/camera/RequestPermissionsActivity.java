/*
 * Shows the runtime-permission prompts the camera needs and then hands control back. onCreate
 * picks one of two modes from the extras. With a "previous_intent", it checks every required
 * permission and, once they are granted, relaunches that intent and finishes. Without one, it asks
 * only for location and returns RESULT_OK or RESULT_CANCELED to its caller, with
 * "location_dialog_id" attached. Explanations appear as CameraDialog fragments tagged with their
 * numeric id, and outcomes arrive through onRequestPermissionsResult, onActivityResult or the
 * check in onResume; a closed cover switches to cover wording.
 */
package com.sec.android.app.camera;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public class RequestPermissionsActivity extends Activity {
    protected final static String TAG = "RequestPermissionsActivity";

    public static final int PERMISSIONS_REQUEST_CAMERA = 1;

    public static final int PERMISSIONS_REQUEST_CAMERA_LOCATION = 2;

    /**
     * Set only in relaunch mode. A null value means the location-only mode, and later branches
     * choose their mode by testing it.
     */
    private Intent mPreviousActivityIntent;
    /**
     * The caller's location dialog id. It is also used as the permission request code, so it comes
     * back in one of the 412–416 cases.
     */
    private int mLocationDialogId;
    private int mLocation;
    private ScoverManager mCoverManager;
    private ScoverManager.StateListener mCoverStateListener;
    private Scover mScover;
    /**
     * True when the cover was closed at start-up. It selects the cover wording in
     * checkAllPermissionsAreGranted.
     */
    private boolean mCoverMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.secV(TAG, "onCreate");

        initCoverCamera();

        Window win = getWindow();
        if (Util.isSecureKeyguardLocked(this.getApplicationContext())) {
            win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); 
        }
        Bundle myExtras = getIntent().getExtras();
        mPreviousActivityIntent = (Intent) myExtras.get("previous_intent");
        if (mPreviousActivityIntent != null) {
            // The flags come from the caller as an int. A missing extra gives 0, which adds no
            // flags.
            win.addFlags(myExtras.getInt("previous_window_flag"));
            mLocation = myExtras.getInt("location", -1);
        } else {
            mLocationDialogId = myExtras.getInt("location_dialog_id", -1);
        }
        // Checks run only on a fresh start. On recreation, dialog fragments that were showing are
        // restored by the fragment manager rather than created again.
        if (savedInstanceState == null) {
            if (mPreviousActivityIntent != null) {
                checkAllPermissionsAreGranted();
            } else {
                checkLocationPermissionGranted();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.secV(TAG, "onActivityResult requestCode: " + requestCode);
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            if (PermissionUtils.hasPermissions(this.getApplicationContext(),
                    PermissionUtils.getRequiredPermissions(this.getApplicationContext()))) {
                // setFlags replaces every flag on the intent with forward-result and no-animation.
                // An intent that already carries a read or write URI grant is not relaunched; the
                // activity just finishes.
                boolean checkUriPermissionIntent = (mPreviousActivityIntent.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)) != 0;
                if (!checkUriPermissionIntent) {
                    mPreviousActivityIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mPreviousActivityIntent);
                }
                Log.secD(TAG, "finish requestPermissionActivity, checkUriPermissionIntent : " + checkUriPermissionIntent);
                finish();
                // Passing zero for both resources removes the closing animation.
                overridePendingTransition(0, 0);
            } else {
                checkAllPermissionsAreGranted();
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA_LOCATION) {
            Intent intent = getIntent();
            intent.putExtra("location_dialog_id", mLocationDialogId);
            if (PermissionUtils.hasPermissions(this.getApplicationContext(),
                    PermissionUtils.getRequiredPermissions(this.getApplicationContext())))
                setResult(RESULT_OK, intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            else
                setResult(RESULT_CANCELED, intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        Log.secV(TAG, "onRequestPermissionsResult : " + requestCode);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CAMERA: {
                // A denied fine-location grant is tolerated by giving the relaunched intent
                // location 0; any other denial finishes without a relaunch. Example: camera
                // granted and fine location denied gives a relaunch with location 0. Camera denied
                // finishes at once, even if later entries were granted.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mPreviousActivityIntent.putExtra("location", 0);
                        } else {
                            Log.secD(TAG, "At least one permission denied, can't continue: "+ permissions[i]);
                            finish();
                            return;
                        }
                    }
                }
                // Same relaunch rule as in onActivityResult.
                boolean checkUriPermissionIntent = (mPreviousActivityIntent.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)) != 0;
                if (!checkUriPermissionIntent) {
                    mPreviousActivityIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mPreviousActivityIntent);
                }
                Log.secD(TAG, "finish requestPermissionActivity, checkUriPermissionIntent : " + checkUriPermissionIntent);
                finish();
                overridePendingTransition(0, 0);
            } break;
            // location permission dialog ids
            case 412: 
            case 413: 
            case 414: 
            case 415:
            case 416: {
                // An empty result array, as for a cancelled request, leaves the activity open with
                // no result set. Only the first grant result decides OK or CANCELED.
                if (grantResults.length > 0) {
                    Intent intent = getIntent();
                    intent.putExtra("location_dialog_id", requestCode);
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        setResult(RESULT_OK, intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                        finish();
                    } else {
                        setResult(RESULT_CANCELED, intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                        finish();
                    }
                }
            } break;
        }
    }

    /**
     * Collects the required permissions not yet held and picks how to ask; if none are missing it
     * does nothing. In cover mode, or over a secure lock, only dialog 484 is shown. Otherwise
     * dialog 483 lists the missing permissions when needToShowPermissionRationaleDialog returns
     * true, and the system request with code 1 is made when it returns false.
     */
    public void checkAllPermissionsAreGranted() {
        Log.secV(TAG, "checkAllPermissionsAreGranted");
        ArrayList<String> deniedPermissions = new ArrayList<String>();
        for (String permission : PermissionUtils.getRequiredPermissions(this.getApplicationContext())) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            Log.secV(TAG, "checkAllPermissionsAreGranted : denied permissions = " + deniedPermissions.size());
            if (mCoverMode) {
                if (Util.isSecureKeyguardLocked(this.getApplicationContext())) {
                    String listOfPermissions = getResources().getString(R.string.cover_runtime_permission_message_secure_lock);
                    showCameraDialog(484, listOfPermissions);
                } else {
                    String listOfPermissions = getResources().getString(R.string.cover_runtime_permission_message);
                    showCameraDialog(484, listOfPermissions);
                }
            } else {
                if (Util.isSecureKeyguardLocked(this.getApplicationContext())) {
                    String listOfPermissions = getResources().getString(R.string.runtime_permission_message_secure_lock);
                    showCameraDialog(484, listOfPermissions);
                } else if (needToShowPermissionRationaleDialog(deniedPermissions.toArray(new String[deniedPermissions.size()]))) {
                    String listOfPermissions = getResources().getString(R.string.request_runtime_permission_message, getResources().getString(R.string.app_name));
                    showCameraDialog(483, listOfPermissions, deniedPermissions);
                } else {
                    requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSIONS_REQUEST_CAMERA);
                }
            }
        }
    }

    /**
     * Returns true only if the first location permission is already held. Every other path shows
     * dialog 484 or 485, or requests with the caller's dialog id, and returns false; the outcome
     * of those paths arrives later through the callbacks.
     */
    public boolean checkLocationPermissionGranted() {
        Log.secV(TAG, "checkLocationPermissionGranted");
        boolean isAllowedCameraLocationAccess = false;
        if (checkSelfPermission(PermissionUtils.getLocationPermission()[0])
                != PackageManager.PERMISSION_GRANTED) {
            if (Util.isSecureKeyguardLocked(this.getApplicationContext())) {
                String subString = getResources().getString(R.string.runtime_permission_message_secure_lock);
                showCameraDialog(484, subString);
            } else if (needToShowPermissionRationaleDialog(PermissionUtils.getLocationPermission())) {
                String subString = getResources().getString(R.string.runtime_permission_message_for_location,
                        getString(R.string.Title_GPS), PermissionUtils.getPermissionGroupString(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION));
                showCameraDialog(485, subString);
            } else {
                requestPermissions(PermissionUtils.getLocationPermission(), mLocationDialogId);
            }
        } else {
            isAllowedCameraLocationAccess = true;
        }
        return isAllowedCameraLocationAccess;
    }

    private void dismissCameraDialog(int dialogId) {
        DialogFragment prevDialog = (DialogFragment) getFragmentManager()
                .findFragmentByTag(Integer.toString(dialogId));
        if (prevDialog != null)
            prevDialog.dismissAllowingStateLoss();
    }

    /**
     * Returns false when no fragment has this tag. Otherwise it reports whether that fragment's
     * dialog is on screen.
     */
    private Boolean isVisible(int dialogId) {
        DialogFragment prevDialog = (DialogFragment) getFragmentManager()
                .findFragmentByTag(Integer.toString(dialogId));
        if (prevDialog == null)
            return new Boolean(false);
        else
            return prevDialog.getDialog().isShowing();
    }

    /**
     * Replaces any dialog with the same id, then shows a new CameraDialog tagged with the id as
     * text, which is the tag dismissCameraDialog and isVisible look up. If state has already been
     * saved, show throws IllegalStateException, which is only printed, so no dialog appears.
     */
    private void showCameraDialog(int dialogId, String subString) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        DialogFragment prevDialog = (DialogFragment) getFragmentManager().findFragmentByTag(Integer.toString(dialogId));
        if (prevDialog != null) {
            prevDialog.dismissAllowingStateLoss();
        }
        DialogFragment aDialog = CameraDialog.newInstance(dialogId, "", subString);
        try {
            aDialog.show(ft, Integer.toString(dialogId));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form, but also passes the list of missing permissions to the
     * dialog.
     */
    private void showCameraDialog(int dialogId, String subString, ArrayList<String> itemList) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        DialogFragment prevDialog = (DialogFragment) getFragmentManager().findFragmentByTag(Integer.toString(dialogId));
        if (prevDialog != null) {
            prevDialog.dismissAllowingStateLoss();
        }
        DialogFragment aDialog = CameraDialog.newInstance(dialogId, "", subString, itemList);
        try {
            aDialog.show(ft, Integer.toString(dialogId));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false as soon as shouldShowRequestPermissionRationale is true for any permission,
     * and true when it is true for none, including for an empty list. Example: flags false, false
     * give true; false, true give false.
     */
    private boolean needToShowPermissionRationaleDialog(String[] permissionList) {
        boolean isShowed = true;
        for (String permission : permissionList) {
            if (shouldShowRequestPermissionRationale(permission)) {
                isShowed = false;
                break;
            } else {
                isShowed = true;
            }
        }
        return isShowed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCoverManager != null) {
            mCoverManager.unregisterListener(mCoverStateListener);
        }
    }

    @Override
    protected void onResume() {
        // If all required permissions are now held, a visible location dialog 485 is closed and
        // the activity finishes once location is also held. In relaunch mode, the previous intent
        // is relaunched under the same rule as in onActivityResult.
        super.onResume();
        Log.secV(TAG, "onResume");
        if (PermissionUtils.hasPermissions(this.getApplicationContext(),
                PermissionUtils.getRequiredPermissions(this.getApplicationContext()))) {
            if (isVisible(485) && PermissionUtils.hasPermissions(this.getApplicationContext(),
                    PermissionUtils.getLocationPermission())) {
                dismissCameraDialog(485);
                finish();
            }
            if (mPreviousActivityIntent != null) {
                boolean checkUriPermissionIntent = (mPreviousActivityIntent.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)) != 0;
                if (!checkUriPermissionIntent) {
                    mPreviousActivityIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mPreviousActivityIntent);
                }
                Log.secD(TAG, "finish requestPermissionActivity, checkUriPermissionIntent : " + checkUriPermissionIntent);
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Runs before the permission checks in onCreate, because mCoverMode must be set before the
     * messages are chosen. A failed Scover initialization is logged and ignored, and the manager
     * is still created and queried. A null cover state leaves cover mode off.
     */
    private void initCoverCamera() {
        mScover = new Scover();
        try {
            mScover.initialize(this);
        } catch (IllegalArgumentException e) {
            Log.secE(TAG, e.getMessage());
            e.printStackTrace();
        } catch (SsdkUnsupportedException e) {
            Log.secE(TAG, e.getMessage());
            e.printStackTrace();
        }

        mCoverManager = new ScoverManager(this);
        mCoverStateListener = new ScoverManager.StateListener() {
            @Override
            public void onCoverStateChanged(ScoverState state) {
                // A true switch state means the cover is open. Dialog 484 is then dismissed and
                // the activity finishes.
                if (state.getSwitchState()) {
                    Log.secV(TAG, "State Cover Open");
                    dismissCameraDialog(484);
                    finish();
                }
            }
        };
        mCoverManager.registerListener(mCoverStateListener);
        ScoverState mCoverState = mCoverManager.getCoverState();
        if (mCoverState != null && !mCoverState.getSwitchState()) {
            Log.secV(TAG, "onCreate calling setCoverMode");
            mCoverMode = true;
        }
    }

    /**
     * True only in pinned lock task mode. A null ActivityManager gives false.
     */
    public boolean isInLockTaskMode() {
        boolean val = false;
        ActivityManager activityManager = (ActivityManager) getSystemService (Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            val = (activityManager.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_PINNED);
        }
        Log.v(TAG, "<Jordan>isInLockTaskMode: " + val);
        return val;
    }

    @Override
    public void finish() {
        Log.secV(TAG, "finish");
        if (isInLockTaskMode()) {
            checkAllPermissionsAreGranted();
        }
        super.finish();
    }
}
