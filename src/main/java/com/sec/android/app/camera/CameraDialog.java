/*
 * Builds the camera app's modal alerts as one DialogFragment. The kind of alert is chosen by a
 * DialogId stored in the fragment arguments as its ordinal. onCreateDialog reads that id, notifies
 * every registered listener and builds an AlertDialog through CustomDialog. CustomDialog wraps
 * each positive and negative button so listeners hear of the click before the handler for that
 * kind runs. The button handlers, key handler and lifecycle callbacks switch on the same id to
 * change camera settings, write preference flags, open settings screens, log analytics events or
 * end the activity. Static helpers read and update the preference counters and flags that callers
 * check before showing the location, storage and sound-waiver dialogs.
 */
package com.sec.android.app.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext.CameraDialogListener;
import com.sec.android.app.camera.interfaces.CameraContext.DialogId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.RestrictionPolicyUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Camera dialog implementation using DialogFragment
 * You can add/remove CameraDialogListener via registerCameraDialogListener and unregisterCameraDialogListener.
 * Who implemented CameraDialogListener will be called onCreateDialog, onCancelDialog, onDismissDialog, onPositiveButtonClicked, onNegativeButtonClicked.
 */
@SuppressLint("InflateParams")
public class CameraDialog extends DialogFragment {
    private static final String TAG = "CameraDialog";

    /**
     * Bundle keys written by newInstance. Each callback turns the stored int back into the enum
     * with DialogId.values()[...], so reordering the DialogId constants changes which dialog a
     * restored fragment rebuilds as.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "msg";

    /**
     * Static, so it is shared by every CameraDialog instance and keeps listeners until they are
     * unregistered. All iteration and mutation synchronize on the list itself. A listener that
     * registers or unregisters from inside one of these callbacks changes the list during a
     * for-each loop, and ArrayList rejects that with ConcurrentModificationException.
     */
    private static final List<CameraDialogListener> mListeners = new ArrayList<>();

    // Key for SharedPreferences
    private static final String KEY_CHANGE_STORAGE_SETTING_DIALOG_ENABLED = "change_storage_setting_dialog_enabled";
    /**
     * Counts calls to isLocationTagToastEnabled. It stops growing once that method starts
     * returning true.
     */
    private static final String KEY_LOCATION_TAG_POPUP_DISPLAY_COUNT = "location_tag_popup_display_count_key";

    /**
     * Read with a default of true. Only the positive button of FORCED_SOUND_WAIVER_CONDITION_DLG
     * writes it, and it writes false.
     */
    private static final String KEY_FORCED_SOUND_WAIVER_CONDITION_POPUP_ENABLED = "forced_sound_waiver_condition_popup_enabled";

    // GPS guide popup count
    private static final int NUM_LOCATION_TAG_POPUP_DISPLAY = 2;
    /**
     * isLocationTagDialogEnabled returns true once its launch counter equals this value. The
     * counter is never raised past it.
     */
    private static final int NUM_LOCATION_TAG_CAMERA_LAUNCH_COUNT_FOR_DISPLAY = 3;

    /**
     * Per-instance lock around the dismiss and the show transaction of this fragment. It does not
     * serialize calls made on other CameraDialog instances.
     */
    private final Object mDialogFragmentLock = new Object();

    /**
     * Stores only the id. The title and message arguments are then absent and read back as null,
     * so this form suits the kinds whose text comes entirely from resources.
     */
    public static CameraDialog newInstance(DialogId id) throws IllegalArgumentException {
        // A null id is rejected here because every callback later needs its ordinal.
        if (id == null) {
            throw new IllegalArgumentException();
        }
        CameraDialog cameraDialog = new CameraDialog();
        Bundle args = new Bundle();
        // The ordinal keeps the argument a plain int, which survives fragment recreation inside
        // the Bundle.
        args.putInt(KEY_ID, id.ordinal());
        cameraDialog.setArguments(args);

        return cameraDialog;
    }

    /**
     * Same as the one-argument form, plus the caller's title and message. Kinds such as DEFAULT,
     * PLUGGED_LOW_BATTERY and the runtime-permission dialogs read these strings.
     */
    public static CameraDialog newInstance(DialogId id, String title, String message) throws IllegalArgumentException {
        if (id == null) {
            throw new IllegalArgumentException();
        }
        CameraDialog cameraDialog = new CameraDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id.ordinal());
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        cameraDialog.setArguments(args);

        return cameraDialog;
    }

    /**
     * There is no duplicate check. A listener added twice is called twice for every event, and one
     * unregister call removes only the first of its entries.
     */
    public static void registerCameraDialogListener(CameraDialogListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    /**
     * Sets the flag back to true so isChangeStorageSettingDialogEnabled can report true again
     * after either storage-setting button turned it off.
     */
    public static void resetChangeStorageSettingDialogEnabled(Context context) {
        SharedPreferencesHelper.savePreferences(context, KEY_CHANGE_STORAGE_SETTING_DIALOG_ENABLED, true);
    }

    /**
     * ArrayList.remove(Object) removes the first entry that equals the listener. Nothing happens
     * when the listener is absent.
     */
    public static void unregisterCameraDialogListener(CameraDialogListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * Stays true until the user confirms FORCED_SOUND_WAIVER_CONDITION_DLG.
     */
    protected static boolean isForcedSoundWaiverConditionDialogEnabled(Context context) {
        return SharedPreferencesHelper.loadPreferences(context, KEY_FORCED_SOUND_WAIVER_CONDITION_POPUP_ENABLED, true);
    }

    // Return true if the location popup display count was reached.
    protected static boolean isLocationTagDialogEnabled(Context context, boolean isRestarted, int locationTag) {
        // The demo-model, shop-demo and UNPACK_BINARY checks return false before any counter is
        // read or written, so those builds never advance the launch count.
        boolean isEnabled = false;
        if(Util.isLDUModel()) {
            return isEnabled;
        }
        if(Util.isShopDemo(context)) {
            return isEnabled;
        }
        if(Feature.UNPACK_BINARY) {
            return isEnabled;
        }
        // Counting happens only on a fresh, non-restarted launch, while the location tag value is
        // 0 and the first-launch key is still true. Trace from a stored count of 0: the first call
        // saves 1 and returns false, the second saves 2 and returns false, the third saves 3 and
        // returns true. Later calls skip the save and keep returning true until
        // setLocationTagDialogEnabled(false) clears the first-launch key.
        if (!isRestarted) {
            int count = SharedPreferencesHelper.loadPreferences(context, "location_tag_launch_camera_count_key", 0);
            if ((locationTag == 0) && SharedPreferencesHelper.loadPreferences(context, "location_tag_first_launch_camera_key", true)) {//Show GPS guide popup only first location tag on.
                if (count < NUM_LOCATION_TAG_CAMERA_LAUNCH_COUNT_FOR_DISPLAY) {
                    count += 1;
                    SharedPreferencesHelper.savePreferences(context, "location_tag_launch_camera_count_key", count);
                }
                // The count is read back from preferences rather than taken from the local
                // variable. After the save both hold the same value, and when the cap was already
                // reached the stored 3 is read.
                count = SharedPreferencesHelper.loadPreferences(context, "location_tag_launch_camera_count_key", 0);
                if (count == NUM_LOCATION_TAG_CAMERA_LAUNCH_COUNT_FOR_DISPLAY) {
                    isEnabled = true;
                }
            }
        }
        return isEnabled;
    }

    // Return true if the location toast not to display the location popup during above display count.
    protected static boolean isLocationTagToastEnabled(Context context) {
        // Every call that gets past the demo checks reads and advances the counter. From a stored
        // 0, the first call computes 1, saves it and returns false. The second call computes 2,
        // which is not below 2, so it returns true without saving. The stored 1 then makes every
        // later call return true.
        boolean isEnabled = false;
        if(Util.isLDUModel()) {
            return isEnabled;
        }
        if(Util.isShopDemo(context)) {
            return isEnabled;
        }
        if(Feature.UNPACK_BINARY) {
            return isEnabled;
        }

        int count = SharedPreferencesHelper.loadPreferences(context, KEY_LOCATION_TAG_POPUP_DISPLAY_COUNT, 0);
        count += 1;
        if(count < NUM_LOCATION_TAG_POPUP_DISPLAY) {
            SharedPreferencesHelper.savePreferences(context, KEY_LOCATION_TAG_POPUP_DISPLAY_COUNT, count);
        } else {
            isEnabled = true;
        }
        return isEnabled;
    }

    /**
     * The preference defaults to true. The dialog is still reported disabled on demo-model and
     * shop-demo devices, whatever the preference holds.
     */
    static boolean isChangeStorageSettingDialogEnabled(Context context) {
        return SharedPreferencesHelper.loadPreferences(context, KEY_CHANGE_STORAGE_SETTING_DIALOG_ENABLED, true)
                && !Util.isLDUModel() && !Util.isShopDemo(context);
    }

    /**
     * Defaults to false. The positive buttons of the China location guides and of
     * WATERMARK_NETWORK_PERMISSION_DLG write true, and the negative buttons of the China guides
     * write false.
     */
    static boolean isNetworkPermissionEnabled(Context context) {
        return SharedPreferencesHelper.loadPreferences(context, "pref_network_permission_enabled", false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by the back key or a touch outside it
        // while it is cancelable. Listeners hear of it first. RUNTIME_PERMISSIONS_ON_SECURE_LOCK
        // then ends the activity, and every kind dismisses the fragment last.
        DialogId dialogId = DialogId.values()[getArguments().getInt(KEY_ID)];
        synchronized (mListeners) {
            for (CameraDialogListener listener : mListeners) {
                listener.onCancelDialog(dialogId);
            }
        }

        switch (dialogId) {
            case RUNTIME_PERMISSIONS_ON_SECURE_LOCK:
                getActivity().finish();
                break;
            default:
                break;
        }

        // The fragment is removed explicitly after the id-specific handling, so that handling
        // still has the activity available.
        dismissCameraDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Every kind, whatever its content, is built with this CustomDialog builder. The builder
        // is given the id so the wrapped buttons can report which dialog was clicked.
        DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
        CustomDialog builder = new CustomDialog(getActivity());
        builder.setDialogId(id);
        String title = getArguments().getString(KEY_TITLE);
        String msg = getArguments().getString(KEY_MESSAGE);

        Log.v(TAG, "onCreateDialog id = " + id + " msg = " + msg);

        // Listeners are told before the dialog exists. Because the framework calls onCreateDialog
        // again when the fragment is recreated, a listener can see onCreateDialog more than once
        // for one logical dialog.
        synchronized (mListeners) {
            for (CameraDialogListener listener : mListeners) {
                listener.onCreateDialog(id);
            }
        }

        // Cases that break fall through to builder.create() at the end. Cases that return hand the
        // builder to a helper that sets the content and calls create itself. A button given a null
        // listener still notifies the listeners through CustomDialog, and AlertDialog closes
        // itself after any button click.
        switch (id) {
            case RUNTIME_PERMISSIONS_ON_SECURE_LOCK:
                builder.setTitle(R.string.alert_title)
                        .setMessage(msg)
                        .setNegativeButton(android.R.string.ok, new OnNegativeButtonClickListener());
                break;
            case DEFAULT:
            case FINISH_ON_ERROR:
                // Title and message come from the caller. For FINISH_ON_ERROR, ending the activity
                // is left to onDismiss and onStop.
                builder.setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null);
                break;
            case CANT_RECORD_VIDEO:
                // The text comes from resources only. Ending the activity for this kind happens in
                // onDismiss, onStop and OnKeyListener.
                builder.setTitle(R.string.Title_CantRecordVideo)
                        .setMessage(R.string.recording_reached_the_attachment_size_limit)
                        .setPositiveButton(android.R.string.ok, null);
                break;
            case CHECK_INSIDE_POCKET:
                // The positive handler for this kind removes a pending message from the activity's
                // main handler.
                builder.setTitle(R.string.Title_QuickShot)
                        .setMessage(R.string.quick_launch_confirm_guide)
                        .setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener());
                break;
            case ERROR_RECORDING_START_FAIL:
                builder.setTitle(R.string.warning_msg)
                        .setMessage(R.string.recording_fail_lack_of_hw_resource)
                        .setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener());
                break;
            case UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL:
                // The key listener ends the activity on back, menu or search. The close button
                // relies on onDismiss to do the same.
                builder.setMessage(R.string.cannot_start_camera_msg_during_video_call)
                        .setTitle(R.string.cannot_start_camera_title)
                        .setPositiveButton(R.string.close, null)
                        .setOnKeyListener(new OnKeyListener());
                break;
            case GPS_EULA:
                // Not cancelable, so only the OK button closes it. It opens on top of the location
                // guides through showCameraDialog when their underlined link is tapped.
                builder.setTitle(R.string.Title_GPS)
                        .setMessage(R.string.message_EULA_GPS)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener());
                break;
            case PLUGGED_LOW_BATTERY:
                // Caller-provided text. Unlike the error kinds, its key listener only dismisses
                // the dialog and leaves the activity running.
                builder.setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(R.string.close, new OnPositiveButtonClickListener())
                        .setOnKeyListener(new OnKeyListener());
                break;
            case OVERHEAT:
                // The temperature message is formatted with the camera label passed twice, once
                // for each placeholder in that string.
                builder.setTitle(R.string.warning_msg)
                        .setMessage(getString(R.string.temperature_too_high_camera_off, getResources().getString(R.string.camera_label),
                                getResources().getString(R.string.camera_label)))
                        .setPositiveButton(R.string.close, null)
                        .setOnKeyListener(new OnKeyListener());
                break;
            case CAMERA_BUSY:
                builder.setMessage(R.string.camera_busy_msg)
                        .setTitle(R.string.cannot_start_camera_title)
                        .setPositiveButton(R.string.close, null)
                        .setOnKeyListener(new OnKeyListener());
                break;
            case TAG_SHOT_FIRST_LAUNCH:
                // The message is the two tag-shot strings joined by a blank line.
                builder.setTitle(R.string.tag_shot_dialog_title)
                        .setMessage(getString(R.string.tag_shot_dialog_message) + "\n" + "\n" + getString(R.string.tag_shot_dialog_location_information_message))
                        .setPositiveButton(R.string.tag_shot_dialog_agree_button, new OnPositiveButtonClickListener())
                        .setNegativeButton(R.string.tag_shot_dialog_disagree_button, new OnNegativeButtonClickListener());
                break;
            case ACTIVITY_NOT_FOUND:
                // Uses a negative button as its only button, so OK runs
                // OnNegativeButtonClickListener. That listener has no case for this id and only
                // logs and dismisses.
                builder.setTitle(R.string.warning_msg)
                        .setMessage(R.string.activity_not_found_exception)
                        .setNegativeButton(android.R.string.ok, new OnNegativeButtonClickListener());
                break;
            case WELNETIX_VISION_ENABLE_DLG:
                // The app name is formatted into both the title and the message. The settings
                // button opens that app's system details page.
                builder.setTitle(getString(R.string.app_enable_dialog_title, getResources().getString(R.string.welnetix_vision_title)))
                        .setMessage(getString(R.string.app_enable_dialog_message, getResources().getString(R.string.welnetix_vision_title)))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.settings_btn, new OnPositiveButtonClickListener());
                break;
            case AR_EMOJI_ENABLE_DLG:
                builder.setTitle(getString(R.string.app_enable_dialog_title, getResources().getString(R.string.SM_STICKER)))
                        .setMessage(getString(R.string.app_enable_dialog_message, getResources().getString(R.string.SM_STICKER)))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.settings_btn, new OnPositiveButtonClickListener());
                break;
            case DELETE_MY_EMOJI_DLG:
                // The title comes from the caller and the message from resources.
                builder.setTitle(title)
                        .setMessage(R.string.delete_my_emoji_popup_message)
                        .setPositiveButton(R.string.delete, new OnPositiveButtonClickListener())
                        .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
                break;
            case MY_EMOJI_REACHED_MAX_COUNT_DLG:
                builder.setTitle(title)
                        .setMessage(msg)
                        .setNegativeButton(android.R.string.ok, new OnNegativeButtonClickListener());
                break;
            case FORCED_SOUND_WAIVER_CONDITION_DLG:
                // Has no title. OK clears the preference read by
                // isForcedSoundWaiverConditionDialogEnabled, so callers checking it stop showing
                // this dialog.
                builder.setMessage(msg)
                        .setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener());
                break;
            case UNAVAILABLE_HRM_CAPTURE_GUIDE:
                return buildUnavailableHrmCaptureDialog(builder, id);
            case CHANGE_STORAGE_SETTING:
                return buildChangeStorageSettingDialog(builder, id);
            case STORAGE_STATUS:
                return buildStorageStatusDialog(builder, id);
            case TALK_BACK_GUIDE:
                return buildTalkBackGuideDialog(builder);
            case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA:
                return buildLocationTagGuideFirstLaunchCameraDialog(builder);
            case LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA:
                return buildLocationTagGuideChinaFirstLaunchCameraDialog(builder);
            case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY:
                return buildLocationTagGuideImproveAccuracyCameraDialog(builder);
            case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY:
                return buildLocationTagGuideChinaImproveAccuracyCameraDialog(builder);
            case RUNTIME_PERMISSIONS:
            case RUNTIME_PERMISSIONS_LOCATION:
                // Both permission kinds share one layout. The caller's message must not be null,
                // because the helper lowercases it to find the app name.
                return buildRuntimePermissionsDialog(builder, msg);
            case TAG_SHOT_ENABLE_LOCATION:
                return buildTagShotEnableLocationDialog(builder, title, msg);
            case UPDATE_USING_DATA_DLG:
                return buildUpdateUsingDataDialog(builder);
            case WATERMARK_NETWORK_PERMISSION_DLG:
                return buildWatermarkNetworkPermissionDialog(builder);
            case RECORDING_IN_SMART_VIEW_DLG:
                // Explicitly cancelable, and the message comes from the caller.
                builder.setCancelable(true)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener());
                break;
            // An id with no case here gets an AlertDialog with no title, message or buttons.
            default:
                break;
        }

        return builder.create();
    }

    /**
     * Skips the dismiss when the fragment is no longer attached to a fragment manager. The
     * state-loss variant lets the dismiss run even after the activity has saved its state.
     */
    private void dismissCameraDialog() {
        synchronized (mDialogFragmentLock) {
            if (getFragmentManager() != null) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment calls this after onCreateDialog, so the dialog usually exists here. The
        // null check covers a fragment that has no dialog. The listed kinds are set neither
        // cancelable nor cancelled by an outside touch.
        DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];

        switch (id) {
            case FINISH_ON_ERROR:
            case CANT_RECORD_VIDEO:
            case CHECK_INSIDE_POCKET:
            case OVERHEAT:
            case FORCED_SOUND_WAIVER_CONDITION_DLG:
            case UNAVAILABLE_HRM_CAPTURE_GUIDE:
            case RUNTIME_PERMISSIONS:
            case RUNTIME_PERMISSIONS_LOCATION:
                if (getDialog() != null) {
                    getDialog().setCancelable(false);
                    getDialog().setCanceledOnTouchOutside(false);
                }
            default:
                break;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Listeners are notified before the activity check, so they hear of the dismissal even
        // when the fragment is already detached.
        DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];

        synchronized (mListeners) {
            for (CameraDialogListener listener : mListeners) {
                listener.onDismissDialog(id);
            }
        }

        // The cast assumes the host is an AppCompatActivity. The later casts to Camera assume the
        // host is Camera, and any other host fails with ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onDismiss : return because getActivity() is null");
            return;
        }

        // Error kinds end the camera once their dialog closes. In lock task mode the whole process
        // is killed instead of the activity being finished. Ids without a case do nothing here.
        switch (id) {
            case FINISH_ON_ERROR:
            case CANT_RECORD_VIDEO:
            case UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL:
            case OVERHEAT:
            case CAMERA_BUSY:
                if (((Camera) activity).isInLockTaskMode()) {
                    Process.killProcess(Process.myPid());
                } else {
                    activity.finish();
                }
                break;
            case STORAGE_STATUS:
                // A storage-status dialog ends the camera only on devices without a micro SD slot.
                if (!Feature.MICRO_SD_SLOT) {
                    if (((Camera) activity).isInLockTaskMode()) {
                        Process.killProcess(Process.myPid());
                    } else {
                        activity.finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While a camera dialog is visible, the GL context's accessibility service is turned off.
        // onStop turns it back on.
        if(getActivity() instanceof Camera) {
            Camera activityObject = (Camera)getActivity();
            if(activityObject.isCameraDialogVisible()) {
                activityObject.getGLContext().disableAccessibilityService(activityObject);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getActivity() instanceof Camera) {
            Camera activityObject = (Camera)getActivity();
            // Re-enabling needs all three conditions: the activity is still running, no camera
            // dialog remains visible and touch exploration is on. When another dialog is still up,
            // the service stays off.
            if((activityObject.isRunning()
                    && !activityObject.isCameraDialogVisible())
                    && (activityObject.getGLContext().isTouchExplorationEnabled())) {
                activityObject.getGLContext().enableAccessibilityService(activityObject);
            }

            DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
            // The error kinds also end the activity when the fragment stops, for example when the
            // app goes to the background, with the same lock-task rule as onDismiss.
            switch (id) {
                case FINISH_ON_ERROR:
                case CANT_RECORD_VIDEO:
                case UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL:
                case OVERHEAT:
                case CAMERA_BUSY:
                    if (activityObject.isInLockTaskMode()) {
                        Process.killProcess(Process.myPid());
                    } else {
                        activityObject.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The message starts with the SD-card-inserted text. Outside simple mode, the paragraphs from
     * getExternalStorageLimitDescription are appended. OK switches storage to 1 and both buttons
     * turn this prompt off for later launches.
     */
    private AlertDialog buildChangeStorageSettingDialog(CustomDialog builder, DialogId id) {
        builder.setTitle(R.string.change_storage_location);

        String text = getResources().getString(R.string.an_sd_card_inserted);
        if (!((Camera) getActivity()).getCameraSettings().isSimpleMode()) {
            text += getExternalStorageLimitDescription(id);
        }
        builder.setMessage(text);

        builder.setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener())
                .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener())
                .setCancelable(true);

        return builder.create();
    }

    private AlertDialog buildLocationTagGuideChinaFirstLaunchCameraDialog(CustomDialog builder) {
        // Uses the network-permission layout. The general message view is hidden, and the
        // permission text depends on whether the device is Wi-Fi only.
        View view = getActivity().getLayoutInflater().inflate(R.layout.network_permission_dialog, null);

        TextView messageLayout = view.findViewById(R.id.message);
        messageLayout.setVisibility(View.GONE);

        TextView messageTextView = view.findViewById(R.id.permission_message);
        if(Util.isWifiOnly(getActivity().getApplicationContext())) {
            messageTextView.setText(R.string.Using_Data_Background_Wifi);
        } else {
            messageTextView.setText(R.string.Using_Data_Background);
        }

        TextView more = view.findViewById(R.id.more);
        more.setFocusable(true);
        // Tapping the link opens GPS_EULA as a separate fragment on top and logs an event, while
        // this dialog stays open. showCameraDialog first dismisses any GPS_EULA already showing,
        // so repeated taps leave one copy.
        more.setOnClickListener((View) -> {
            showCameraDialog(DialogId.GPS_EULA);
            SamsungAnalyticsLogUtil.sendSALog("6312");
        });
        // Html.fromHtml turns the <u> tags into an underline span, so the text looks like a link.
        more.setText(Html.fromHtml("<u>" + getString(R.string.gps_more_message) + "</u>"));
        builder.setView(view);
        builder.setTitle(R.string.location_tag_dialog_title);
        builder.setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener())
                .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildLocationTagGuideChinaImproveAccuracyCameraDialog(CustomDialog builder) {
        // Reuses the network-permission layout but hides the link. The message has "Wi-Fi"
        // replaced by "WLAN" when the REPLACE_WIFI_STRING feature is set.
        View view = getActivity().getLayoutInflater().inflate(R.layout.network_permission_dialog, null);

        TextView messageTextView = view.findViewById(R.id.message);
        String message = getString(R.string.location_tag_dialog_message_improve_location_accuracy_on);
        if(Feature.REPLACE_WIFI_STRING) {
            message = message.replace("Wi-Fi", "WLAN");
        }
        messageTextView.setText(message);

        messageTextView = view.findViewById(R.id.permission_message);
        if(Util.isWifiOnly(getActivity().getApplicationContext())) {
            messageTextView.setText(R.string.Using_Data_Background_Wifi);
        } else {
            messageTextView.setText(R.string.Using_Data_Background);
        }

        TextView more = view.findViewById(R.id.more);
        more.setVisibility(View.GONE);

        builder.setView(view);
        builder.setTitle(R.string.location_tag_dialog_title_improve_accuracy);
        builder.setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener())
                .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildLocationTagGuideFirstLaunchCameraDialog(CustomDialog builder) {
        // Uses the location-guide layout with the message hidden, leaving the link and the "turn
        // on" and cancel buttons.
        View view = getActivity().getLayoutInflater().inflate(R.layout.location_guide_dialog, null);

        TextView message = view.findViewById(R.id.message);
        message.setVisibility(View.GONE);

        TextView more = view.findViewById(R.id.more);
        more.setFocusable(true);
        more.setOnClickListener((View) -> {
            showCameraDialog(DialogId.GPS_EULA);
            SamsungAnalyticsLogUtil.sendSALog("6360");
        });
        more.setText(Html.fromHtml("<u>" + getString(R.string.gps_more_message) + "</u>"));

        builder.setView(view);
        builder.setTitle(getString(R.string.location_tag_dialog_title));
        builder.setPositiveButton(R.string.turnon_btn, new OnPositiveButtonClickListener())
                .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildLocationTagGuideImproveAccuracyCameraDialog(CustomDialog builder) {
        // Same layout as the first-launch guide, but it shows the accuracy message and hides the
        // link. Its negative button is labelled "not now".
        View view = getActivity().getLayoutInflater().inflate(R.layout.location_guide_dialog, null);

        TextView messageTextView = view.findViewById(R.id.message);
        String title = getString(R.string.location_tag_dialog_title_improve_accuracy);
        String message = getString(R.string.location_tag_dialog_message_improve_location_accuracy_on);
        if(Feature.REPLACE_WIFI_STRING) {
            message = message.replace("Wi-Fi", "WLAN");
        }
        messageTextView.setText(message);

        TextView more = view.findViewById(R.id.more);
        more.setVisibility(View.GONE);

        builder.setView(view);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.turnon_btn, new OnPositiveButtonClickListener())
                .setNegativeButton(R.string.notnow_btn, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildRuntimePermissionsDialog(CustomDialog builder, String msg) {
        // Builds the permission list view. The message has its first case-insensitive match of the
        // app name in bold. Suppose the app name were "Cam" and the message "Allow Cam access".
        // indexOf returns 6, so characters 6 to 9 are bold. No match leaves the text plain.
        View view = getActivity().getLayoutInflater().inflate(R.layout.permission_dialog, null);

        TextView message = view.findViewById(R.id.message);
        String InputString = getString(R.string.app_name);
        SpannableStringBuilder str = new SpannableStringBuilder(msg);
        int start = msg.toLowerCase().indexOf(InputString.toLowerCase(Locale.US));
        if (start != -1) {
            str.setSpan(new StyleSpan(Typeface.BOLD), start, start + InputString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        message.setText(str);

        // The two lists are filled in step, so index i in each describes the same denied
        // permission. Permissions already granted are left out, in the order
        // getRequiredPermissions returns them.
        ArrayList<String> permissionList = new ArrayList<>();
        ArrayList<Drawable> permissionDrawableList = new ArrayList<>();
        final String[] requiredPermissions = PermissionUtils.getRequiredPermissions(getActivity().getApplicationContext());

        for (final String permission : requiredPermissions) {
            if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(PermissionUtils.getPermissionGroupString(getActivity().getApplicationContext(), permission));
                permissionDrawableList.add(PermissionUtils.getPermissionGroupDrawable(getActivity().getApplicationContext(), permission));
            }
        }
        ListAdapter adapter = new RequestPermissionActivity.PermissionListAdapter(getActivity().getApplicationContext(), R.layout.permission_item, permissionList, permissionDrawableList);
        ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // Gives the ListView a fixed height that fits every row, so it needs no scrolling of its
        // own. Each row is measured with unspecified specs and the heights are summed, plus one
        // divider between each pair of rows. For 3 rows of 120 px and a 2 px divider, the height
        // is 360 + 2 × 2 = 364.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View mView = adapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

        // There is no title. Settings opens the app's system info page, while cancel and the back
        // key (through OnKeyListener) end the activity.
        builder.setView(view);
        builder.setPositiveButton(R.string.settings_btn, new OnPositiveButtonClickListener())
                .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener())
                .setOnKeyListener(new OnKeyListener());
        return builder.create();
    }

    private AlertDialog buildStorageStatusDialog(CustomDialog builder, DialogId id) {
        // Picks one of three texts from the storage setting. Storage 0 with a mounted, available
        // SD card offers a switch to the card. Storage 1 with the cached status for storage 0 not
        // equal to 1 offers a switch to internal storage. Anything else reports that no space is
        // left.
        int storage = ((Camera) getActivity()).getCameraSettings().getStorage();

        if (storage == 0 && StorageUtils.isExternalSdStorageMounted()
                && ((Camera) getActivity()).isExternalMemoryAvailable()) {
            Log.v(TAG, "Internal storage full, change to sd card");
            builder.setTitle(R.string.internal_storage_full);
            String message = getString(R.string.pictures_and_videos_will_be_saved_to_sd_card);
            message += getExternalStorageLimitDescription(id);
            builder.setMessage(message);
        } else if (storage == 1 && StorageUtils.getCachedStorageStatus(0) != 1) {
            Log.v(TAG, "SD card full, change to internal storage");
            builder.setTitle(R.string.sd_card_full);
            String message = getString(R.string.pictures_and_videos_will_be_saved_to_internal_storage);
            builder.setMessage(message);
        } else {
            Log.w(TAG, "Not enough storage");
            builder.setTitle(R.string.not_enough_storage_space);
            String message = getString(R.string.clear_some_space_in_storage_then_try_again, getString(R.string.storage));
            builder.setMessage(message);
            // The no-space case gets OK plus an optional storage button in place of cancel, and it
            // returns early so the shared buttons below are not added.
            builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
            if (Util.isSmartManagerSupported(getContext())) {
                builder.setNegativeButton(R.string.storage, new OnSmartManagerButtonClickListener());
            }
            builder.setOnKeyListener(new OnKeyListener());

            return builder.create();
        }

        // Shared by the two switch offers. The positive handler re-evaluates the same conditions
        // when clicked, so it acts on the storage state at click time.
        builder.setNegativeButton(R.string.cancel, new OnNegativeButtonClickListener());
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
        builder.setOnKeyListener(new OnKeyListener());
        return builder.create();
    }

    private AlertDialog buildTagShotEnableLocationDialog(CustomDialog builder, String title, String msg) {
        // Title and message come from the caller. The link opens GPS_EULA, and unlike the
        // first-launch guides it logs no analytics event.
        View view = getActivity().getLayoutInflater().inflate(R.layout.location_guide_dialog, null);

        TextView message = view.findViewById(R.id.message);
        message.setText(msg);

        TextView more = view.findViewById(R.id.more);
        more.setFocusable(true);
        more.setOnClickListener((View) -> showCameraDialog(DialogId.GPS_EULA));
        more.setText(Html.fromHtml("<u>" + getString(R.string.gps_more_message) + "</u>"));

        builder.setView(view);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.turnon_btn, new OnPositiveButtonClickListener())
                .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildTalkBackGuideDialog(CustomDialog builder) {
        // The message depends on which screen reader Util reports as enabled. The positive handler
        // turns voice control on unless the microphone is restricted.
        builder.setTitle(R.string.voice_assistant_dialog_title);
        if (Util.isSamsungTalkBackEnabled(getActivity())) {
            builder.setMessage(R.string.voice_assistant_dialog_msg);
        } else {
            builder.setMessage(R.string.talkback_dialog_msg);
        }

        builder.setPositiveButton(R.string.turnon_btn, new OnPositiveButtonClickListener())
                .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildUnavailableHrmCaptureDialog(CustomDialog builder, DialogId id) {
        // OK writes false to the HRM guide preference. The id parameter is not read.
        builder.setTitle(R.string.warning_msg);
        String message = getResources().getString(R.string.hrm_shutter_unavailable_toast_popup);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildUpdateUsingDataDialog(CustomDialog builder) {
        // The app name is formatted into the message. Neither button handler has a case for this
        // id, so both only log and dismiss.
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.using_data_warning_dialog_body, getString(R.string.app_name)));
        builder.setPositiveButton(R.string.using_data_warning_dialog_button_allow, new OnPositiveButtonClickListener())
                .setNegativeButton(R.string.using_data_warning_dialog_button_deny, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildWatermarkNetworkPermissionDialog(CustomDialog builder) {
        // Reuses the network-permission layout with the link and permission text hidden. The
        // message is the description followed by a single dash-prefixed item.
        View networkView = getActivity().getLayoutInflater().inflate(R.layout.network_permission_dialog, null);
        TextView more = networkView.findViewById(R.id.more);
        more.setVisibility(View.GONE);
        TextView permission = networkView.findViewById(R.id.permission_message);
        permission.setVisibility(View.GONE);
        String message = getResources().getString(R.string.network_permission_description, getString(R.string.camera_label)) + "\n\n- " + getString(R.string.network_permission_item);
        TextView dialogMessage = networkView.findViewById(R.id.message);
        dialogMessage.setText(message);
        builder.setView(networkView);
        builder.setCancelable(true);
        builder.setTitle(R.string.network_permission_title);
        builder.setPositiveButton(android.R.string.ok, new OnPositiveButtonClickListener())
               .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    /**
     * Returns "" for every id other than the two handled here. For CHANGE_STORAGE_SETTING, each
     * feature adds a paragraph prefixed by a blank line.
     */
    private String getExternalStorageLimitDescription(DialogId id) {
        String desc = "";

        switch(id) {
            case CHANGE_STORAGE_SETTING:
                if (!((Camera) getActivity()).getCameraSettings().isSimpleMode()) {
                    if (Feature.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON) {
                        if (!Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS) {
                            desc += "\n\n" + getResources().getString(R.string.burst_shots_will_saved_internal_storage);
                        } else {
                            desc += "\n\n" + getResources().getString(R.string.continuous_shot_will_saved_internal_storage);
                        }
                    }
                    if (CameraResolution.isSupportedBackCamcorderResolutionFeature(Resolution.RESOLUTION_3840X2160_60FPS)) {
                        desc += "\n\n" + getResources().getString(R.string.uhd_60fps_will_saved_internal_storage);
                    }
                }
                break;
            case STORAGE_STATUS:
                // A low-performance continuous feature adds the continuous-shot item whatever the
                // tap-and-hold flag says. Otherwise the burst item needs tap-and-hold support.
                if (!Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS) {
                    if (Feature.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON) {
                        desc += "\n- " + getString(R.string.Title_BurstShot);
                    }
                } else {
                    desc += "\n- " + getString(R.string.SM_CONTINUOUS);
                }
                if (Feature.CAMERA_SUPPORT_PICTURE_FORMAT) {
                    desc += "\n- " + getString(R.string.Title_Picture_Format);
                }
                if (CameraResolution.isSupportedBackCamcorderResolutionFeature(Resolution.RESOLUTION_3840X2160_60FPS)) {
                    desc += "\n- " + getString(R.string.R_MOVIE_3840x2160_60FPS) + " " + getString(R.string.video_recording);
                }
                // The header is prepended only when at least one item was added. With picture
                // format as the only supported feature, the result is a blank line, the header,
                // then "\n- " and the picture-format title.
                if (!desc.equals("")) {
                    desc = "\n\n" + getString(R.string.following_cant_be_used_internal_storage_full) + desc;
                }
                break;
        }
        return desc;
    }

    /**
     * Writes only when the stored value differs, so repeated clicks do not rewrite or log. It
     * needs the fragment attached, because it reads the activity's context.
     */
    private void setChangeStorageSettingDialogEnabled(boolean isEnabled) {
        if (SharedPreferencesHelper.loadPreferences(getActivity().getApplicationContext(), KEY_CHANGE_STORAGE_SETTING_DIALOG_ENABLED, true) != isEnabled) {
            Log.v(TAG, "setChangeStorageSettingDialogEnabled " + isEnabled);
            SharedPreferencesHelper.savePreferences(getActivity().getApplicationContext(), KEY_CHANGE_STORAGE_SETTING_DIALOG_ENABLED, isEnabled);
        }
    }

    /**
     * Clearing this key stops isLocationTagDialogEnabled from counting launches and makes it
     * return false from then on.
     */
    private void setLocationTagDialogEnabled(boolean isEnabled) {
        if (SharedPreferencesHelper.loadPreferences(getActivity().getApplicationContext(), "location_tag_first_launch_camera_key", true) != isEnabled) {
            Log.v(TAG, "setLocationTagDialogEnabled " + isEnabled);
            SharedPreferencesHelper.savePreferences(getActivity().getApplicationContext(), "location_tag_first_launch_camera_key", isEnabled);
        }
    }

    /**
     * Show a camera dialog corresponds to its id
     */
    private void showCameraDialog(DialogId id) {
        // Uses this fragment's own manager, with the id ordinal as the fragment tag. Any fragment
        // already holding that tag is dismissed before the new one is added.
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state.
        Log.d(TAG, "showCameraDialog: id="+id.toString());

        synchronized(mDialogFragmentLock) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            DialogFragment prevDialogFragment = (DialogFragment)getFragmentManager().findFragmentByTag(Integer.toString(id.ordinal()));
            if (prevDialogFragment != null) {
                prevDialogFragment.dismiss();
            }
            DialogFragment dialogFragment = CameraDialog.newInstance(id);
            ft.add(dialogFragment, Integer.toString(id.ordinal()));
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Runs after CustomDialog has notified the listeners. It reads the id from the arguments
     * again, acts on it, then logs the mapped positive event and dismisses the fragment for every
     * id.
     */
    private class OnPositiveButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
            switch (id) {
                // Removes any pending message with what value 100 from the activity's main
                // handler.
                case CHECK_INSIDE_POCKET:
                    ((Camera) getActivity()).getMainHandler().removeMessages(100);
                    break;
                case WELNETIX_VISION_ENABLE_DLG: {
                    // Opens the system app-details screen for the named package in a new task. If
                    // no activity handles it, the error is only logged.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:com.samsung.android.visionintelligence"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "WELNETIX_VISION_ENABLE_DLG - Activity is not installed");
                    }
                    break;
                }
                case AR_EMOJI_ENABLE_DLG: {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:com.samsung.android.aremoji"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "AR_EMOJI_ENABLE_DLG - Activity is not installed");
                    }
                    break;
                }
                // Turns the sound-waiver dialog off for later checks.
                case FORCED_SOUND_WAIVER_CONDITION_DLG:
                    SharedPreferencesHelper.savePreferences(getActivity().getApplicationContext(), KEY_FORCED_SOUND_WAIVER_CONDITION_POPUP_ENABLED, false);
                    break;
                case UNAVAILABLE_HRM_CAPTURE_GUIDE:
                    SharedPreferencesHelper.savePreferences(getActivity().getApplicationContext(), "hrm_sensor_capture_unavailable_guide_popup_enabled", false);
                    break;
                // Closes any STORAGE_STATUS dialog through the host, switches storage to 1 and
                // stops this prompt from being offered again.
                case CHANGE_STORAGE_SETTING:
                    ((Camera) getActivity()).dismissCameraDialog(DialogId.STORAGE_STATUS);
                    ((Camera) getActivity()).getCameraSettings().setStorage(1);
                    setChangeStorageSettingDialogEnabled(false);
                    SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6358");
                    break;
                case STORAGE_STATUS:
                    // Re-checks the same conditions as buildStorageStatusDialog. Each switch offer
                    // flips the storage setting, and the no-space case ends the activity.
                    int storage = ((Camera) getActivity()).getCameraSettings().getStorage();
                    if (storage == 0 && StorageUtils.isExternalSdStorageMounted()
                            && ((Camera) getActivity()).isExternalMemoryAvailable()) {
                        ((Camera) getActivity()).getCameraSettings().setStorage(1);
                        SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6354");
                    } else if (storage == 1 && StorageUtils.getCachedStorageStatus(0) != 1) {
                        ((Camera) getActivity()).getCameraSettings().setStorage(0);
                        SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6356");
                    } else { // STORAGE_STATUS_FULL
                        SamsungAnalyticsLogUtil.sendSALogForDialog("631", "6341");
                        getActivity().finish();
                    }
                    break;
                case TALK_BACK_GUIDE:
                    // Voice control is set to 1 only when the microphone is not restricted.
                    // Otherwise the click is logged and nothing changes.
                    if (RestrictionPolicyUtil.isMicroPhoneRestricted(getContext())) {
                        Log.w(TAG, "skipped - microphone is restricted.");
                    } else {
                        ((Camera) getActivity()).getCameraSettings().setVoiceControl(1);
                    }
                    break;
                case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA:
                    // When startCheckLocationPermission returns false, high-accuracy location mode
                    // is requested directly. Either way the first-launch key is cleared, so the
                    // guide stops being offered.
                    if (!PermissionUtils.startCheckLocationPermission(getActivity(), id.ordinal(), 2026)) {
                        ((Camera) getActivity()).requestHighAccuracyLocationMode();
                    }
                    setLocationTagDialogEnabled(false);
                    break;
                case LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA:
                    // Same as the plain guide, and it also stores true in the network-permission
                    // preference.
                    if (!PermissionUtils.startCheckLocationPermission(getActivity(), id.ordinal(), 2026)) {
                        ((Camera) getActivity()).requestHighAccuracyLocationMode();
                    }
                    setLocationTagDialogEnabled(false);
                    SharedPreferencesHelper.savePreferences(getContext(), "pref_network_permission_enabled", true);
                    break;
                case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY:
                    if (!PermissionUtils.startCheckLocationPermission(getActivity(), id.ordinal(), 2026)) {
                        ((Camera) getActivity()).requestHighAccuracyLocationMode();
                    }
                    setLocationTagDialogEnabled(false);
                    break;
                case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY:
                    if (!PermissionUtils.startCheckLocationPermission(getActivity(), id.ordinal(), 2026)) {
                        ((Camera) getActivity()).requestHighAccuracyLocationMode();
                    }
                    setLocationTagDialogEnabled(false);
                    SharedPreferencesHelper.savePreferences(getContext(), "pref_network_permission_enabled", true);
                    break;
                case RUNTIME_PERMISSIONS:
                case RUNTIME_PERMISSIONS_LOCATION:
                    // Sends the user to the application settings page, passing the id ordinal
                    // along.
                    PermissionUtils.startApplicationSettingInfo(getActivity(), id.ordinal());
                    break;
                case TAG_SHOT_ENABLE_LOCATION:
                    // Does not touch the first-launch key. When the permission check returns
                    // false, it also starts a location request through CameraLocationManager.
                    if (!PermissionUtils.startCheckLocationPermission(getActivity(), id.ordinal(), 2026)) {
                        ((Camera) getActivity()).requestHighAccuracyLocationMode();
                        CameraLocationManager.getInstance((Camera) getActivity()).setLocationRequest();
                    }
                    break;
                case WATERMARK_NETWORK_PERMISSION_DLG:
                    // The network-permission preference becomes true only on the path where the
                    // permission check returned false, together with the location requests.
                    if (!PermissionUtils.startCheckLocationPermission(getActivity(), id.ordinal(), 2026)) {
                        SharedPreferencesHelper.savePreferences(getContext(), "pref_network_permission_enabled", true);
                        ((Camera) getActivity()).requestHighAccuracyLocationMode();
                        CameraLocationManager.getInstance((Camera) getActivity()).setLocationRequest();
                    }
                    break;
                default:
                    break;
            }
            SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getPositiveEventIdByDialogIdArray(id));
            dismissCameraDialog();
        }
    };

    /**
     * Starts the dashboard action in the package named by Util. There is no explicit dismiss,
     * because AlertDialog closes itself after a button click.
     */
    private class OnSmartManagerButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int idx) {
            Intent i = new Intent();
            i.setAction("com.samsung.android.sm.ACTION_DASHBOARD");
            i.setPackage(Util.getSmartManagerPackageName());
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "OnSmartManagerButtonClickListener - Activity is not found");
            }
            SamsungAnalyticsLogUtil.sendSALogForDialog("631", "6342");
        }
    }

    /**
     * Runs after CustomDialog has notified the listeners. It reads the id from the arguments
     * again, acts on it, then logs the mapped negative event and dismisses the fragment.
     */
    private class OnNegativeButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
            switch (id) {
                // Declining runtime permissions ends the activity.
                case RUNTIME_PERMISSIONS_ON_SECURE_LOCK:
                case RUNTIME_PERMISSIONS:
                    getActivity().finish();
                    break;
                case CHANGE_STORAGE_SETTING:
                    // Only turns the prompt off. The storage setting is left as it was.
                    setChangeStorageSettingDialogEnabled(false);
                    SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6357");
                    break;
                case STORAGE_STATUS:
                    // Logs the event for whichever switch offer still matches the current state,
                    // then ends the activity in every case.
                    int storage = ((Camera) getActivity()).getCameraSettings().getStorage();
                    if (storage == 0 && StorageUtils.isExternalSdStorageMounted()
                            && ((Camera) getActivity()).isExternalMemoryAvailable()) {
                        SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6353");
                    } else if (storage == 1 && StorageUtils.getCachedStorageStatus(0) != 1) {
                        SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6355");
                    }
                    getActivity().finish();
                    break;
                case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA:
                    // Clearing the key stops the guide without changing the location tag setting.
                    setLocationTagDialogEnabled(false);
                    break;
                case LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA:
                    // The China guides also turn the location tag setting to 0 and store false in
                    // the network-permission preference.
                    setLocationTagDialogEnabled(false);
                    ((Camera) getActivity()).getCameraSettings().setLocationTag(0);
                    SharedPreferencesHelper.savePreferences(getContext(), "pref_network_permission_enabled", false);
                    break;
                case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY:
                    setLocationTagDialogEnabled(false);
                    ((Camera) getActivity()).getCameraSettings().setLocationTag(0);
                    SharedPreferencesHelper.savePreferences(getContext(), "pref_network_permission_enabled", false);
                    break;
                case RUNTIME_PERMISSIONS_LOCATION:
                    // Returns the activity's own launch intent, tagged with this dialog id, as a
                    // cancelled result before the activity finishes.
                    Intent postLocationTagIntent = getActivity().getIntent();
                    postLocationTagIntent.putExtra("location_dialog_id", id);
                    getActivity().setResult(Activity.RESULT_CANCELED, postLocationTagIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    getActivity().finish();
                    break;
                default:
                    break;
            }

            SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getNegativeEventIdByDialogIdArray(id));
            dismissCameraDialog();
        }
    };

    /**
     * Returning true consumes the key event. Each branch returns true only for key-down events of
     * the keys it handles.
     */
    private class OnKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean finsihed = false;
            DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];

            switch (id) {
                case FINISH_ON_ERROR:
                case CANT_RECORD_VIDEO:
                case UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL:
                case OVERHEAT:
                case CAMERA_BUSY:
                case STORAGE_STATUS:
                    // Only the down event counts. Back, menu and search end the activity, or kill
                    // the process in lock task mode, and then dismiss the fragment.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                            case KeyEvent.KEYCODE_MENU:
                            case KeyEvent.KEYCODE_SEARCH:
                                if (((Camera) getActivity()).isInLockTaskMode()) {
                                    Process.killProcess(Process.myPid());
                                } else {
                                    getActivity().finish();
                                }
                                dismissCameraDialog();
                                finsihed = true;
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Only the down event of the back key ends the activity for these ids. Other keys
                // pass on unconsumed.
                case RUNTIME_PERMISSIONS:
                case RUNTIME_PERMISSIONS_LOCATION:
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissCameraDialog();
                        getActivity().finish();
                        finsihed = true;
                    }
                    break;

                case PLUGGED_LOW_BATTERY:
                    // Back, menu and D-pad centre only dismiss the dialog, and the activity keeps
                    // running.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                            case KeyEvent.KEYCODE_MENU:
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                dismissCameraDialog();
                                finsihed = true;
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }

            return finsihed;
        }
    };

    /**
     * An AlertDialog.Builder whose positive and negative buttons notify every registered listener
     * before calling the handler given for that button. Only the int and CharSequence overloads
     * are wrapped.
     */
    private class CustomDialog extends AlertDialog.Builder {
        /**
         * Set through setDialogId before the dialog is shown. If it was never set, listeners
         * receive null.
         */
        private DialogId mDialogId;
        /**
         * Holds the most recent handler passed in. The lambda reads the field when the button is
         * clicked, so a later set call replaces the handler.
         */
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;

        CustomDialog(Context context) {
            super(context);
        }

        public void setDialogId(DialogId id) {
            mDialogId = id;
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;

            // The lambda first tells the listeners under the list lock, then calls the stored
            // handler if there is one. A null handler means only the listeners react, and
            // AlertDialog still closes.
            return super.setNegativeButton(textId, (dialog, which) -> {
                synchronized(mListeners) {
                    for (CameraDialogListener dialogListener : mListeners) {
                        dialogListener.onNegativeButtonClicked(mDialogId);
                    }
                }

                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(dialog, which);
                }
            });
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;

            // Same wrapping for a text label: listeners first, then the stored negative handler
            // when it is not null.
            return super.setNegativeButton(text, (dialog, which) -> {
                synchronized(mListeners) {
                    for (CameraDialogListener dialogListener : mListeners) {
                        dialogListener.onNegativeButtonClicked(mDialogId);
                    }
                }

                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(dialog, which);
                }
            });
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;

            // Listeners hear onPositiveButtonClicked before the stored handler runs, so they
            // observe the click before any setting or preference changes it makes.
            return super.setPositiveButton(textId, (dialog, which) -> {
                synchronized(mListeners) {
                    for (CameraDialogListener dialogListener : mListeners) {
                        dialogListener.onPositiveButtonClicked(mDialogId);
                    }
                }
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(dialog, which);
                }
            });
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;

            // Same wrapping for a text label: listeners first, then the stored positive handler
            // when it is not null.
            return super.setPositiveButton(text, (dialog, which) -> {
                synchronized(mListeners) {
                    for (CameraDialogListener dialogListener : mListeners) {
                        dialogListener.onPositiveButtonClicked(mDialogId);
                    }
                }
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(dialog, which);
                }
            });
        }
    }
}
