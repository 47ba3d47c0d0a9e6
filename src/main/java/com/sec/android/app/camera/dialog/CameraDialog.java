/*
 * Shows one of many camera alert dialogs, chosen by a DialogId kept in the fragment arguments.
 * newInstance packs the id ordinal, title and message into a Bundle. onCreateDialog reads them
 * back, tells every registered CameraDialogListener, fills title and message from mDialogStringMap
 * when the id has an entry, and then hands a CustomDialog builder to the id's entry in
 * mDialogBuilderMap; the two runtime-permission ids are built separately. CustomDialog wraps each
 * button so registered listeners hear the click before the id-specific listener runs. The key and
 * button listeners re-read the id and switch on it to change settings, end the activity or
 * dismiss, and the static listener list is guarded by synchronizing on itself.
 */
package com.sec.android.app.camera.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.RequestPermissionActivity;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager.CameraDialogListener;
import com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.RestrictionPolicyUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CameraDialog extends DialogFragment {
    /**
     * Argument keys written by newInstance and read by every callback. The id is stored as an
     * ordinal and rebuilt with DialogId.values(), so each reader depends on the enum's declaration
     * order.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_MESSAGE = "msg";
    private static final String KEY_TITLE = "title";
    private static final String TAG = "CameraDialog";

    /**
     * Static, so one registration covers every CameraDialog instance and outlives any single
     * fragment. Every add, remove and notification loop synchronizes on this list.
     */
    private static final List<CameraDialogListener> mListeners = new ArrayList<>();
    /**
     * Per-instance lock that serializes this fragment's dismiss and show transactions.
     */
    private final Object mDialogFragmentLock = new Object();

    /**
     * Marker for a resource id that is not supplied. It is checked before each getString call and
     * before each button is added from the table.
     */
    private final int UNSET_VALUE = -1;

    /**
     * Entries are title, message, positive button text and negative button text, in that order.
     * Only ids listed here get text or buttons from the table. For example,
     * RUNTIME_PERMISSIONS_ON_SECURE_LOCK has a title and a negative "okay" only, so its single
     * button is a negative one handled by OnNegativeButtonClickListener.
     */
    private final Map<DialogId, DialogStringSet> mDialogStringMap = new EnumMap<DialogId, DialogStringSet>(DialogId.class) {{
        put(DialogId.DEFAULT, new DialogStringSet(UNSET_VALUE, UNSET_VALUE, R.string.okay, UNSET_VALUE));
        put(DialogId.FINISH_ON_ERROR, new DialogStringSet(UNSET_VALUE, UNSET_VALUE, R.string.okay, UNSET_VALUE));
        put(DialogId.CHECK_INSIDE_POCKET, new DialogStringSet(R.string.Title_CheckInsidePocket, R.string.quick_launch_confirm_guide, R.string.okay, UNSET_VALUE));
        put(DialogId.ERROR_RECORDING_START_FAIL, new DialogStringSet(R.string.warning_msg, R.string.recording_fail_lack_of_hw_resource, R.string.okay, UNSET_VALUE));
        put(DialogId.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL, new DialogStringSet(R.string.cannot_start_camera_title, R.string.cannot_start_camera_msg_during_video_call, R.string.close, UNSET_VALUE));
        put(DialogId.GPS_EULA, new DialogStringSet(R.string.Title_GPS, R.string.message_EULA_GPS, R.string.okay, UNSET_VALUE));
        put(DialogId.RUNTIME_PERMISSIONS_ON_SECURE_LOCK, new DialogStringSet(R.string.alert_title, UNSET_VALUE, UNSET_VALUE, R.string.okay));
        put(DialogId.ACTIVITY_NOT_FOUND, new DialogStringSet(R.string.warning_msg, R.string.activity_not_found_exception, UNSET_VALUE, R.string.okay));
        put(DialogId.PLUGGED_LOW_BATTERY, new DialogStringSet(UNSET_VALUE, UNSET_VALUE, R.string.close, UNSET_VALUE));
        put(DialogId.CAMERA_BUSY, new DialogStringSet(R.string.cannot_start_camera_title, R.string.camera_busy_msg, R.string.close, UNSET_VALUE));
        put(DialogId.REMOVE_MY_FILTER_DLG, new DialogStringSet(UNSET_VALUE, UNSET_VALUE, R.string.delete, R.string.cancel));
        put(DialogId.FORCED_SOUND_WAIVER_CONDITION_DLG, new DialogStringSet(UNSET_VALUE, UNSET_VALUE, R.string.okay, UNSET_VALUE));
    }};

    /**
     * Receives the CustomDialog, whose title and message may already be set by onCreateDialog,
     * together with the id, and returns the created dialog.
     */
    private interface Builder {
        AlertDialog build(CustomDialog customDialog, DialogId dialogId);
    }

    /**
     * Ids that have a string-table entry go through buildDialog, each with its own mix of key
     * listener, button listeners and cancelable flag. The other ids use dedicated builders that
     * set their own text and buttons. RUNTIME_PERMISSIONS and RUNTIME_PERMISSIONS_LOCATION return
     * from onCreateDialog before this map is read.
     */
    private final Map<DialogId, Builder> mDialogBuilderMap = new EnumMap<DialogId, Builder>(DialogId.class) {{
        put(DialogId.DEFAULT, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, null, null, null, true));
        put(DialogId.FINISH_ON_ERROR, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, null, null, null, true));
        put(DialogId.CHECK_INSIDE_POCKET, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, null, new OnPositiveButtonClickListener(), null, true));
        put(DialogId.ERROR_RECORDING_START_FAIL, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, null, new OnPositiveButtonClickListener(), null, true));
        put(DialogId.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, new OnKeyListener(), null, null, true));
        // GPS_EULA is the only buildDialog entry created as not cancelable.
        put(DialogId.GPS_EULA, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, null, new OnPositiveButtonClickListener(), null, false));
        // The table gives this id no positive text, so only the negative listener is ever
        // attached.
        put(DialogId.RUNTIME_PERMISSIONS_ON_SECURE_LOCK, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, null, null, new OnNegativeButtonClickListener(), true));
        put(DialogId.ACTIVITY_NOT_FOUND, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, null, null, new OnNegativeButtonClickListener(), true));
        put(DialogId.PLUGGED_LOW_BATTERY, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, new OnKeyListener(), new OnPositiveButtonClickListener(), null, true));
        put(DialogId.CAMERA_BUSY, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, new OnKeyListener(), null, null, true));
        put(DialogId.REMOVE_MY_FILTER_DLG, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, null, new OnPositiveButtonClickListener(), null, true));
        put(DialogId.FORCED_SOUND_WAIVER_CONDITION_DLG, (customDialog, dialogId) -> buildDialog(customDialog, dialogId, null, new OnPositiveButtonClickListener(), null, true));
        put(DialogId.UNAVAILABLE_HRM_CAPTURE_GUIDE, (customDialog, dialogId) -> buildUnavailableHrmCaptureDialog(customDialog));
        put(DialogId.CHANGE_STORAGE_SETTING, (customDialog, dialogId) -> buildChangeStorageSettingDialog(customDialog, dialogId));
        put(DialogId.STORAGE_STATUS, (customDialog, dialogId) -> buildStorageStatusDialog(customDialog, dialogId));
        put(DialogId.TALK_BACK_GUIDE, (customDialog, dialogId) -> buildTalkBackGuideDialog(customDialog));
        put(DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA, (customDialog, dialogId) -> buildLocationTagGuideFirstLaunchCameraDialog(customDialog));
        put(DialogId.LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA, (customDialog, dialogId) -> buildLocationTagGuideChinaFirstLaunchCameraDialog(customDialog));
        put(DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, (customDialog, dialogId) -> buildLocationTagGuideImproveAccuracyCameraDialog(customDialog));
        put(DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY, (customDialog, dialogId) -> buildLocationTagGuideChinaImproveAccuracyCameraDialog(customDialog));
        put(DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, (customDialog, dialogId) -> buildUpdateUsingDataInformationSecurityDialog(customDialog));
        put(DialogId.OVERHEAT, (customDialog, dialogId) -> buildOverHeatDialog(customDialog));
        put(DialogId.WELNETIX_VISION_ENABLE_DLG, (customDialog, dialogId) -> buildWelnetixVisionEnableDialog(customDialog));
        put(DialogId.AR_EMOJI_ENABLE_DLG, (customDialog, dialogId) -> buildArEmojiEnableDialog(customDialog));
        put(DialogId.SINGLE_TAKE_STORAGE_STATUS, (customDialog, dialogId) -> buildElreVioStorageDialog(customDialog));
    }};

    /**
     * AlertDialog.Builder that records the dialog id and replaces each button listener with a
     * wrapper. The wrapper first notifies the shared listener list and then calls the listener the
     * caller passed.
     */
    private class CustomDialog extends AlertDialog.Builder {
        /**
         * Set by onCreateDialog before any builder runs. The wrappers read it when a click
         * happens, so registered listeners receive the id of this dialog.
         */
        private DialogId mDialogId;
        /**
         * Holds only the most recent listener of each kind. A second setPositiveButton call
         * replaces both the stored listener and the button.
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
        public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            // The wrapper reads mNegativeButtonListener at click time rather than capturing it. A
            // null listener, such as the cancel button in buildArEmojiEnableDialog, still notifies
            // every registered listener before the AlertDialog closes.
            mNegativeButtonListener = listener;
            return super.setNegativeButton(textId, (DialogInterface dialog, int which) -> {
                synchronized (mListeners) {
                    for (CameraDialogListener cameraDialogListener : mListeners) {
                        cameraDialogListener.onNegativeButtonClicked(mDialogId);
                    }
                }
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(dialog, which);
                }
            });
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;
            return super.setNegativeButton(text, (DialogInterface dialog, int which) -> {
                synchronized (mListeners) {
                    for (CameraDialogListener cameraDialogListener : mListeners) {
                        cameraDialogListener.onNegativeButtonClicked(mDialogId);
                    }
                }
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(dialog, which);
                }
            });
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            return super.setPositiveButton(textId, (DialogInterface dialog, int which) -> {
                synchronized (mListeners) {
                    for (CameraDialogListener cameraDialogListener : mListeners) {
                        cameraDialogListener.onPositiveButtonClicked(mDialogId);
                    }
                }
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(dialog, which);
                }
            });
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            return super.setPositiveButton(text, (DialogInterface dialog, int which) -> {
                synchronized (mListeners) {
                    for (CameraDialogListener cameraDialogListener : mListeners) {
                        cameraDialogListener.onPositiveButtonClicked(mDialogId);
                    }
                }
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(dialog, which);
                }
            });
        }
    }

    /**
     * A null id is rejected here. Title and message may be null, but RUNTIME_PERMISSIONS and
     * RUNTIME_PERMISSIONS_LOCATION need a non-null message, because buildRuntimePermissionsDialog
     * wraps it and lowercases it.
     */
    public static CameraDialog newInstance(DialogId id, String title, String msg) throws IllegalArgumentException {
        if (id == null) {
            throw new IllegalArgumentException();
        }

        CameraDialog fragment = new CameraDialog();
        Bundle bundle = new Bundle();

        // The id is kept as its ordinal. Every callback turns it back into a DialogId with
        // DialogId.values()[...].
        bundle.putInt(KEY_ID, id.ordinal());
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, msg);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Adds without checking for duplicates, so a listener registered twice receives each event
     * twice.
     */
    public static void registerCameraDialogListener(CameraDialogListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    /**
     * List.remove(Object) drops only the first matching entry, so a listener added twice needs two
     * calls to be removed.
     */
    public static void unregisterCameraDialogListener(CameraDialogListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled by back or an outside touch. Registered listeners are
        // told first, then the secure-lock permission dialog also finishes its activity, and the
        // fragment is then removed.
        final DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
        synchronized (mListeners) {
            for (CameraDialogListener cameraDialogListener : mListeners) {
                cameraDialogListener.onCancelDialog(id);
            }
        }

        if (id == DialogId.RUNTIME_PERMISSIONS_ON_SECURE_LOCK) {
            getActivity().finish();
        }

        // Removes the fragment as well, so a cancelled dialog is not left attached to the fragment
        // manager.
        dismissCameraDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog in this order: rebuild the id, bind it to the builder, notify
        // listeners, then either take the permission path or apply the table and call the per-id
        // builder.
        final DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
        CustomDialog builder = new CustomDialog(getActivity());
        builder.setDialogId(id);

        String title = getArguments().getString(KEY_TITLE);
        String msg = getArguments().getString(KEY_MESSAGE);

        Log.v(TAG, "onCreateDialog id = " + id + " msg = " + msg);

        // Listeners hear about creation before any branch is taken, so they are told even for the
        // permission ids that bypass the tables.
        synchronized (mListeners) {
            for (CameraDialogListener cameraDialogListener : mListeners) {
                cameraDialogListener.onCreateDialog(id);
            }
        }

        // These two ids skip both maps. Their body comes from the argument message, and their
        // buttons are always settings and cancel.
        if (id == DialogId.RUNTIME_PERMISSIONS || id == DialogId.RUNTIME_PERMISSIONS_LOCATION) {
            return buildRuntimePermissionsDialog(builder, msg);
        }

        // A table resource wins over the argument string. ACTIVITY_NOT_FOUND sets both its title
        // and message from resources, so any title or msg passed to newInstance is ignored.
        // DEFAULT sets neither, so the argument strings are shown.
        DialogStringSet stringSet = mDialogStringMap.get(id);
        if (stringSet != null) {
            int titleResId = stringSet.getTitleResId();
            if (titleResId != UNSET_VALUE) {
                title = getString(titleResId);
            }

            int messageResId = stringSet.getMessageResId();
            if (messageResId != UNSET_VALUE) {
                msg = getString(messageResId);
            }

            // Argument strings are applied only inside this block. Ids with no table entry, such
            // as OVERHEAT, ignore any title or msg passed to newInstance and rely on their
            // dedicated builder.
            if (title != null) { builder.setTitle(title); }
            if (msg != null) { builder.setMessage(msg); }
        }

        // Every id that gets this far is looked up in mDialogBuilderMap, and its builder produces
        // the returned AlertDialog.
        Builder b = mDialogBuilderMap.get(id);
        return b.build(builder, id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment calls onCreateDialog before onCreateView, so this runs after the builder.
        // It turns off back-key and outside-touch cancelling for the listed ids, even those whose
        // builder passed cancelable true, such as FINISH_ON_ERROR and CHECK_INSIDE_POCKET.
        final DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];

        switch (id) {
            case FINISH_ON_ERROR:
            case CHECK_INSIDE_POCKET:
            case OVERHEAT:
            case UNAVAILABLE_HRM_CAPTURE_GUIDE:
            case RUNTIME_PERMISSIONS:
            case RUNTIME_PERMISSIONS_LOCATION:
            case FORCED_SOUND_WAIVER_CONDITION_DLG:
            case STORAGE_STATUS:
                if (getDialog() != null) {
                    getDialog().setCancelable(false);
                    getDialog().setCanceledOnTouchOutside(false);
                }
                break;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Listeners are told of the dismissal before the activity check, so they hear it even when
        // the activity is already gone.
        final DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
        synchronized (mListeners) {
            for (CameraDialogListener cameraDialogListener : mListeners) {
                cameraDialogListener.onDismissDialog(id);
            }
        }

        if ((AppCompatActivity) getActivity() == null) {
            Log.w(TAG, "onDismiss : return because getActivity() is null");
            return;
        }

        // Cases are DialogId ordinals
        switch (id.ordinal()) {
            // For ordinal 2, the activity is ended only when the feature flag reports no micro SD
            // slot. When that slot is supported, the dismissal leaves the camera running.
            case 2:
                if (!Feature.get(BooleanTag.SUPPORT_MICRO_SD_SLOT)) {
                    if (((CameraContext) getActivity()).isInLockTaskMode()) {
                        // In lock task mode the whole process is killed; otherwise only the
                        // activity finishes. The same choice is repeated in onStop and
                        // OnKeyListener.
                        Process.killProcess(Process.myPid());
                    }
                    else {
                        getActivity().finish();
                    }
                }
                break;
            // For ordinals 1, 4, 12 and 14, every dismissal ends the activity or the process,
            // whichever button or key caused it.
            case 1:
            case 4:
            case 12:
            case 14:
                if (((CameraContext) getActivity()).isInLockTaskMode()) {
                    Process.killProcess(Process.myPid());
                }
                else {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // For these ids, stopping the fragment ends the camera, for example when the user leaves
        // the app while the dialog is showing. super.onStop runs first.
        final DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
        switch (id) {
            case FINISH_ON_ERROR:
            case OVERHEAT:
            case UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL:
            case CAMERA_BUSY:
                if (((CameraContext) getActivity()).isInLockTaskMode()) {
                    Process.killProcess(Process.myPid());
                }
                else {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Dismisses with state loss allowed, so a call made after the activity has saved its state
     * does not throw. The lock keeps it from interleaving with showCameraDialog on the same
     * fragment.
     */
    private void dismissCameraDialog() {
        synchronized (mDialogFragmentLock) {
            if (getParentFragmentManager() != null) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Opens another CameraDialog on top of this one, tagged with the id's ordinal as a string. An
     * existing fragment with the same tag is dismissed first, so repeated clicks do not stack
     * copies; for example, GPS_EULA is always looked up by its own ordinal tag.
     */
    private void showCameraDialog(DialogId id) {
        Log.d(TAG, "showCameraDialog: id=" + id.toString());

        synchronized (mDialogFragmentLock) {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();

            DialogFragment dialog = (DialogFragment) getParentFragmentManager().findFragmentByTag(Integer.toString(id.ordinal()));
            if (dialog != null) {
                dialog.dismiss();
            }

            ft.add(CameraDialog.newInstance(id, null, null), Integer.toString(id.ordinal()));
            // Commits allowing state loss, so a click that arrives after the state has been saved
            // still adds the dialog instead of throwing.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns extra message text to append. For CHANGE_STORAGE_SETTING outside simple mode it
     * returns a blank line, a heading, then bullet lines for the restricted video resolutions, GIF
     * with burst shot, and raw files. For STORAGE_STATUS it returns a blank line and one heading.
     * For any other id it returns an empty string.
     */
    private String getExternalStorageLimitDescription(DialogId id) {
        StringBuilder sb = new StringBuilder();
        switch (id) {
            case CHANGE_STORAGE_SETTING:
                boolean isSimpleMode = ((CameraContext) getActivity()).getCameraSettings().isSimpleMode();
                if (!isSimpleMode) {
                    sb.append("\n\n").append(getString(R.string.save_content_internal_storage));

                    // Null means no resolution is restricted, and then that bullet line is left
                    // out entirely.
                    String restrictedCamcorderResolutionString = getRestrictedCamcorderResolutionString();
                    if (restrictedCamcorderResolutionString != null) {
                        sb.append(restrictedCamcorderResolutionString);
                    }

                    sb.append("\n- ").append(getString(R.string.take_create_GIF));
                    sb.append(", ").append(getString(R.string.Title_BurstShot));
                    sb.append("\n- ").append(getString(R.string.Title_Raw_File));
                }
                break;
            case STORAGE_STATUS:
                sb.append("\n\n").append(getString(R.string.following_cant_be_used_internal_storage_full));
                break;
        }
        return sb.toString();
    }

    /**
     * Merges the restricted camcorder resolutions for both argument values, 1 and 0. The HashSet
     * removes duplicates, so a resolution listed under both values is counted once. Returns null
     * when the merged set is empty.
     */
    private String getRestrictedCamcorderResolutionString() {
        HashSet<Resolution> list = new HashSet<>();
        list.addAll(CameraResolution.getExternalStorageRestrictedCamcorderResolution(1));
        list.addAll(CameraResolution.getExternalStorageRestrictedCamcorderResolution(0));

        String hdSlowMotionString = null;
        String superSlowMotionString = null;
        String super8kString = null;

        if (list.size() != 0) {
            StringBuilder sb = new StringBuilder();

            // Get restricted resolution name string
            for (Resolution resolution : list) {
                // Each resolution is sorted into one of three labels. A later match in the same
                // category replaces the earlier label, so at most one name per category is
                // printed.
                if (CameraResolution.isSuperResolution(resolution)) {
                    superSlowMotionString = CameraResolution.getExternalStorageRestrictedCamcorderResolutionString(getContext(), resolution);
                }
                else if (CameraResolution.isUhd60FpsCamcorderResolution(resolution)) {
                    super8kString = CameraResolution.getExternalStorageRestrictedCamcorderResolutionString(getContext(), resolution);
                }
                else if (CameraResolution.isFhd120FpsCamcorderResolution(resolution)) {
                    hdSlowMotionString = CameraResolution.getExternalStorageRestrictedCamcorderResolutionString(getContext(), resolution);
                }
            }

            // Append restricted resolution name string to builder
            boolean isPrinted = false;
            // Labels are printed in a fixed order, whatever the set's iteration order: super
            // resolution, then UHD 60 fps, then FHD 120 fps. A comma goes only between printed
            // labels. For example, with only the last two present, the result is "\n- <uhd60>,
            // <fhd120>".
            sb.append("\n- ");
            if (superSlowMotionString != null) {
                sb.append(superSlowMotionString);
                isPrinted = true;
            }
            if (super8kString != null) {
                if (isPrinted) { sb.append(", "); }
                sb.append(super8kString);
                isPrinted = true;
            }
            if (hdSlowMotionString != null) {
                if (isPrinted) { sb.append(", "); }
                sb.append(hdSlowMotionString);
            }

            return sb.toString();
        }
        return null;
    }


    // Build Dialog
    private AlertDialog buildDialog(CustomDialog customDialog, DialogId id, OnKeyListener keyListener,
                                    OnPositiveButtonClickListener positiveButtonListener,
                                    OnNegativeButtonClickListener negativeButtonListener,
                                    boolean cancelable) {
        // Adds buttons only from the string table, and passes a listener that may be null. With a
        // null listener, such as for DEFAULT, a click only notifies registered listeners before
        // the AlertDialog closes itself. PLUGGED_LOW_BATTERY, for example, gets a "close" positive
        // button with OnPositiveButtonClickListener plus OnKeyListener.
        DialogStringSet stringSet = mDialogStringMap.get(id);
        if (stringSet != null) {
            int positiveButtonTextResId = stringSet.getPositiveButtonTextResId();
            if (positiveButtonTextResId != UNSET_VALUE) {
                customDialog.setPositiveButton(positiveButtonTextResId, positiveButtonListener);
            }

            int negativeButtonTextResId = stringSet.getNegativeButtonTextResId();
            if (negativeButtonTextResId != UNSET_VALUE) {
                customDialog.setNegativeButton(negativeButtonTextResId, negativeButtonListener);
            }
        }

        if (keyListener != null) {
            customDialog.setOnKeyListener(keyListener);
        }

        // Sets the cancelable flag on the builder. onCreateView can still turn cancelling off for
        // some ids afterwards.
        customDialog.setCancelable(cancelable);

        return customDialog.create();
    }

    /**
     * Fills the shared enable-app title and message templates with the sticker feature name.
     * Cancel has no extra action. The settings button reaches startApplicationDetailSetting
     * through OnPositiveButtonClickListener.
     */
    private AlertDialog buildArEmojiEnableDialog(CustomDialog builder) {
        builder.setTitle(getString(R.string.app_enable_dialog_title, getResources().getString(R.string.SM_STICKER)));
        builder.setMessage(getString(R.string.app_enable_dialog_message, getResources().getString(R.string.SM_STICKER)));

        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.settings_btn, new OnPositiveButtonClickListener());

        return builder.create();
    }

    /**
     * Same layout as buildArEmojiEnableDialog, with a different feature name.
     * OnPositiveButtonClickListener then sends the settings intent to a fixed package.
     */
    private AlertDialog buildWelnetixVisionEnableDialog(CustomDialog builder) {
        builder.setTitle(getString(R.string.app_enable_dialog_title, getResources().getString(R.string.welnetix_vision_title)));
        builder.setMessage(getString(R.string.app_enable_dialog_message, getResources().getString(R.string.welnetix_vision_title)));

        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.settings_btn, new OnPositiveButtonClickListener());

        return builder.create();
    }

    /**
     * Appends the storage-limit list only outside simple mode. The change button switches storage
     * through OnPositiveButtonClickListener, and cancel disables this dialog id through the
     * ordinal switch in OnNegativeButtonClickListener.
     */
    private AlertDialog buildChangeStorageSettingDialog(CustomDialog builder, DialogId id) {
        builder.setTitle(R.string.change_storage_location);

        String message = getResources().getString(R.string.save_to_sd_card);
        boolean isSimpleMode = ((CameraContext) getActivity()).getCameraSettings().isSimpleMode();
        if (!isSimpleMode) {
            message += getExternalStorageLimitDescription(id);
        }

        builder.setMessage(message);
        builder.setPositiveButton(R.string.change_button, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        builder.setCancelable(true);

        return builder.create();
    }

    private AlertDialog buildLocationTagGuideChinaFirstLaunchCameraDialog(CustomDialog builder) {
        // Uses the network-permission layout. It hides its general message view and shows only the
        // background-data notice, whose wording depends on whether the device is Wi-Fi only.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.network_permission_dialog, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.message);
        messageView.setVisibility(View.GONE);

        TextView view = (TextView) dialogView.findViewById(R.id.permission_message);
        if (Util.isWifiOnly(getActivity().getApplicationContext())) {
            view.setText(R.string.Using_Data_Background_Wifi);
        }
        else {
            view.setText(R.string.Using_Data_Background);
        }

        TextView more = (TextView) dialogView.findViewById(R.id.more);
        more.setFocusable(true);
        // The "more" link opens GPS_EULA on top of this dialog and logs an analytics event. This
        // dialog stays open beneath it.
        more.setOnClickListener(v -> {
            showCameraDialog(DialogId.GPS_EULA);
            SamsungAnalyticsLogUtil.sendSALog("6312");
        });
        // Wraps the string in <u> and parses it with Html.fromHtml, so the link text is drawn
        // underlined.
        more.setText(Html.fromHtml("<u>" + getString(R.string.gps_more_message) + "</u>"));

        builder.setView(dialogView);
        builder.setTitle(R.string.location_tag_dialog_title);
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildLocationTagGuideChinaImproveAccuracyCameraDialog(CustomDialog builder) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.network_permission_dialog, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.message);
        String improveLocationAccuracy = getString(R.string.location_tag_dialog_message_improve_location_accuracy_on);
        // When the feature flag is set, the literal "Wi-Fi" in the improve-accuracy text is
        // replaced with "WLAN" before display.
        messageView.setText(Feature.get(BooleanTag.IS_REPLACE_WIFI_STRING) ?
                                    improveLocationAccuracy.replace("Wi-Fi", "WLAN") :
                                    improveLocationAccuracy);

        TextView view = (TextView) dialogView.findViewById(R.id.permission_message);
        if (Util.isWifiOnly(getActivity().getApplicationContext())) {
            view.setText(R.string.Using_Data_Background_Wifi);
        }
        else {
            view.setText(R.string.Using_Data_Background);
        }

        TextView more = (TextView) dialogView.findViewById(R.id.more);
        // The "more" link is hidden in this variant, so showCameraDialog is not reachable from it.
        more.setVisibility(View.GONE);

        builder.setView(dialogView);
        builder.setTitle(R.string.location_tag_dialog_title_improve_accuracy);
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildLocationTagGuideFirstLaunchCameraDialog(CustomDialog builder) {
        // Uses the location-guide layout, without a background-data notice. The positive button
        // turns location tagging on through handleLocationDialogPositiveButtonClickEvent.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.location_guide_dialog, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.message);
        messageView.setText(getString(R.string.location_tag_dialog_message));

        TextView more = (TextView) dialogView.findViewById(R.id.more);
        more.setFocusable(true);
        // Same as the network-permission variant: opens GPS_EULA on top and logs its own event id.
        more.setOnClickListener(v -> {
            showCameraDialog(DialogId.GPS_EULA);
            SamsungAnalyticsLogUtil.sendSALog("6360");
        });
        more.setText(Html.fromHtml("<u>" + getString(R.string.gps_more_message) + "</u>"));

        builder.setView(dialogView);
        builder.setTitle(getString(R.string.location_tag_dialog_title));
        builder.setPositiveButton(R.string.turnon_btn, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildLocationTagGuideImproveAccuracyCameraDialog(CustomDialog builder) {
        // Applies the same "Wi-Fi" to "WLAN" replacement rule as the network-permission variant.
        // This variant's negative button reads "not now" instead of cancel.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.location_guide_dialog, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.message);
        String title = getString(R.string.location_tag_dialog_title_improve_accuracy);
        String improveLocationAccuracy = getString(R.string.location_tag_dialog_message_improve_location_accuracy_on);
        messageView.setText(Feature.get(BooleanTag.IS_REPLACE_WIFI_STRING) ?
                                    improveLocationAccuracy.replace("Wi-Fi", "WLAN") :
                                    improveLocationAccuracy);

        TextView more = (TextView) dialogView.findViewById(R.id.more);
        more.setVisibility(View.GONE);

        builder.setView(dialogView);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.turnon_btn, new OnPositiveButtonClickListener());
        builder.setNegativeButton(R.string.notnow_btn, new OnNegativeButtonClickListener());
        return builder.create();
    }

    /**
     * Message only, with no title, formatted with the app name. Allow and deny both go through the
     * shared listeners: allow disables this id, and deny runs the ordinal-based negative switch.
     */
    private AlertDialog buildUpdateUsingDataInformationSecurityDialog(CustomDialog builder) {
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.using_data_warning_dialog_body, getString(R.string.app_name)));
        builder.setPositiveButton(R.string.using_data_warning_dialog_button_allow, new OnPositiveButtonClickListener());
        builder.setNegativeButton(R.string.using_data_warning_dialog_button_deny, new OnNegativeButtonClickListener());
        return builder.create();
    }

    /**
     * The temperature message template takes the camera label twice. Close has no extra action, so
     * leaving the app is handled by OnKeyListener, onDismiss and onStop according to the id.
     */
    private AlertDialog buildOverHeatDialog(CustomDialog builder) {
        builder.setTitle(R.string.warning_msg);

        String msg = getString(R.string.temperature_too_high_camera_off,
                getResources().getString(R.string.camera_label),
                getResources().getString(R.string.camera_label));

        builder.setMessage(msg);
        builder.setPositiveButton(R.string.close, null);
        builder.setOnKeyListener(new OnKeyListener());

        return builder.create();
    }

    /**
     * Builds the permission list from scratch. It bolds the app name inside msg, lists each
     * required permission that is still denied with its group name and icon, and sizes the list to
     * fit every row. msg must not be null.
     */
    private AlertDialog buildRuntimePermissionsDialog(CustomDialog builder, String msg) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.permission_dialog, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.message);

        String appNameString = getString(R.string.app_name);
        SpannableStringBuilder str = new SpannableStringBuilder(msg);
        // Case-insensitive search for the first occurrence of the app name. For example, a match
        // at index 6 with a 6-character name bolds characters 6 to 11.
        int start = msg.toLowerCase(Locale.getDefault()).indexOf(appNameString.toLowerCase(Locale.US));

        if (start != -1) {
            str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + appNameString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messageView.setText(str);

        ArrayList<String> permissionNames = new ArrayList<>();
        ArrayList<Drawable> permissionIcons = new ArrayList<>();

        // Only permissions currently denied are shown. Names and icons are added in pairs, so the
        // two lists stay aligned by index for the adapter.
        for (String permission : PermissionUtils.getRequiredPermissions(getActivity().getApplicationContext())) {
            if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                permissionNames.add(PermissionUtils.getPermissionGroupString(getActivity().getApplicationContext(), permission).first);
                permissionIcons.add(PermissionUtils.getPermissionGroupDrawable(getActivity().getApplicationContext(), permission));
            }
        }
        ListAdapter mAdapter = new RequestPermissionActivity.PermissionListAdapter(getActivity().getApplicationContext(),
                R.layout.permission_item,
                permissionNames,
                permissionIcons);

        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
        // Measures each row with unspecified size and adds up the heights. The list is then given
        // that total plus one divider between each pair of rows, so every row is shown without
        // scrolling inside the list. For example, three 48-pixel rows with 1-pixel dividers give
        // 144 + 2 = 146.
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View listItem = mAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

        builder.setView(dialogView);
        // Settings opens the app's settings page, using the id ordinal as its code. OnKeyListener
        // is attached as well, so key handling follows the ordinal switch there.
        builder.setPositiveButton(R.string.settings_btn, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        builder.setOnKeyListener(new OnKeyListener());
        return builder.create();
    }

    /**
     * Only an okay button is added. OnPositiveButtonClickListener has no case for this id, so the
     * click just logs its event and dismisses.
     */
    private AlertDialog buildElreVioStorageDialog(CustomDialog builder) {
        builder.setTitle(getString(R.string.ultra_low_memory_dialog_title));
        builder.setMessage(getString(R.string.ultra_low_memory_dialog_message,
                                     getResources().getString(R.string.SM_SINGLE_TAKE_PHOTO)));
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildStorageStatusDialog(CustomDialog builder, DialogId id) {
        // Reads the current storage choice and the secure-camera flag. The two status flags below
        // are computed the same way in handleStorageStatusDialog, which runs when a button is
        // clicked.
        int cameraSessionStorage = ((CameraContext) getActivity()).getCameraSettings().getStorage();
        final boolean secureCameraLaunchedByuser = ((CameraContext) getActivity()).getCameraSettings().isSecureCamera();
        final boolean isInternalFull = StorageUtils.getUpdatedStorageStatus(0) == 1;
        // Internal-full-only needs storage setting 0, an available external SD card, and
        // isInternalFull. SD-full-only needs only storage setting 1 and isInternalFull false; for
        // example, setting 1 with room left internally takes that branch.
        final boolean isInternalFullOnlyStatus = (cameraSessionStorage == 0
                && StorageUtils.isExternalSdStorageAvailable()
                && isInternalFull);
        final boolean isSDCardFullOnlyStatus = (cameraSessionStorage == 1
                && !isInternalFull);

        // A secure camera always gets the generic not-enough-storage text with a single okay
        // button, whatever the storage state.
        if (!secureCameraLaunchedByuser) {
            if (isInternalFullOnlyStatus) {
                String msg;
                Log.v(TAG, "Internal storage full, change to sd card");
                builder.setTitle(R.string.internal_storage_full);
                msg = getString(R.string.pictures_and_videos_will_be_saved_to_sd_card) +
                      getExternalStorageLimitDescription(id);
                builder.setMessage(msg);
                // The cancel button here goes to handleStorageStatusDialog(false). The okay button
                // is added after the branches, so both switch branches share it.
                builder.setNegativeButton(R.string.cancel, new OnNegativeButtonClickListener());
            }
            else if (isSDCardFullOnlyStatus) {
                String msg;
                Log.v(TAG, "SD card full, change to internal storage");
                builder.setTitle(R.string.sd_card_full);
                msg = getString(R.string.pictures_and_videos_will_be_saved_to_internal_storage);
                builder.setMessage(msg);
                builder.setNegativeButton(R.string.cancel, new OnNegativeButtonClickListener());
            }
            else {
                // Neither switch branch applies. This path adds its own okay and negative buttons
                // and returns early, so it skips the shared tail.
                Log.w(TAG, "Not enough storage");
                String msg;
                builder.setTitle(R.string.not_enough_storage_space);

                msg = getString(R.string.clear_some_space_in_storage_then_try_again, getString(R.string.storage));

                builder.setMessage(msg);
                builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());

                // The negative button is chosen in this order: a dashboard button when PackageUtil
                // reports support; otherwise My Files in KNOX or AFW mode; otherwise analyze
                // storage. The last two use the same listener and differ only in their label.
                if (PackageUtil.isSmartManagerSupported(getContext())) {
                    builder.setNegativeButton(R.string.storage, new OnSmartManagerButtonClickListener());
                }
                else if (Util.isKNOXMode() || Util.isAFWMode(getContext())) {
                    builder.setNegativeButton(R.string.my_files, new OnAnalyzeStorageClickListener());
                }
                else {
                    builder.setNegativeButton(R.string.analyze_storage, new OnAnalyzeStorageClickListener());
                }
                builder.setOnKeyListener(new OnKeyListener());
                return builder.create();
            }
        }
        else {
            Log.w(TAG, "Not enough storage");
            builder.setTitle(R.string.not_enough_storage_space);

            String msg = getString(R.string.clear_some_space_in_storage_then_try_again, getString(R.string.storage));
            builder.setMessage(msg);
        }
        // Shared tail for the two switch branches and the secure-camera branch: an okay button
        // handled by handleStorageStatusDialog(true), plus key handling.
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
        builder.setOnKeyListener(new OnKeyListener());
        return builder.create();
    }

    private AlertDialog buildTalkBackGuideDialog(CustomDialog builder) {
        builder.setTitle(R.string.voice_assistant_dialog_title);
        // The message depends on which screen-reader check reports enabled. Turn on sets voice
        // control to 1 through OnPositiveButtonClickListener, unless the microphone is restricted.
        if (VoiceAssistantManager.isSamsungTalkBackEnabled(getActivity())) {
            builder.setMessage(R.string.voice_assistant_dialog_msg);
        }
        else {
            builder.setMessage(R.string.talkback_dialog_msg);
        }

        builder.setPositiveButton(R.string.turnon_btn, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
        return builder.create();
    }

    private AlertDialog buildUnavailableHrmCaptureDialog(CustomDialog builder) {
        builder.setTitle(R.string.warning_msg);
        builder.setMessage(getResources().getString(R.string.hrm_shutter_unavailable_toast_popup));
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
        return builder.create();
    }

    // Listener
    private class OnKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // A key event counts as a down action only for back, D-pad center, menu or search with
            // ACTION_DOWN. Key-up events and other keys never count.
            final DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
            final boolean isKeyActionDown = ((keyCode == KeyEvent.KEYCODE_BACK ||
                                              keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                                              keyCode == KeyEvent.KEYCODE_MENU ||
                                              keyCode == KeyEvent.KEYCODE_SEARCH) &&
                                             event.getAction() == KeyEvent.ACTION_DOWN);

            // Cases are DialogId ordinals
            switch (id.ordinal()) {
                // Ordinals 15 and 16 consume every key event, up events and other keys included.
                // Each one dismisses the dialog and finishes the activity.
                case 15:
                case 16:
                    dismissCameraDialog();
                    getActivity().finish();
                    return true;
                // Ordinal 11 closes the dialog on a qualifying down key but leaves the activity
                // running. Other keys return false and fall through to default dialog handling.
                case 11:
                    if (isKeyActionDown) {
                        dismissCameraDialog();
                        return true;
                    }
                    return false;
                // For these ordinals a qualifying down key ends the camera (process kill in lock
                // task mode, finish otherwise) before dismissing the dialog. Returning true keeps
                // the default back-key cancel from running too.
                case 1:
                case 2:
                case 4:
                case 12:
                case 14:
                    if (isKeyActionDown) {
                        if (((CameraContext) getActivity()).isInLockTaskMode()) {
                            Process.killProcess(Process.myPid());
                        }
                        else {
                            getActivity().finish();
                        }
                        dismissCameraDialog();
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }
    }

    private class OnPositiveButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Runs the id's action, then always logs the positive event and dismisses the
            // fragment. An id with no case, such as SINGLE_TAKE_STORAGE_STATUS, only gets the log
            // and the dismissal.
            final DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
            switch (id) {
                case UNAVAILABLE_HRM_CAPTURE_GUIDE:
                case FORCED_SOUND_WAIVER_CONDITION_DLG:
                case UPDATE_USING_DATA_INFORMATION_SECURITY_DLG:
                    ((CameraContext) getActivity()).getCameraDialogManager().setDialogEnabled(id, false);
                    break;
                case CHECK_INSIDE_POCKET:
                    ((CameraContext) getActivity()).getMainHandler().removeMessages(100);
                    break;
                case RUNTIME_PERMISSIONS:
                case RUNTIME_PERMISSIONS_LOCATION:
                    // Passes the id ordinal to PermissionUtils along with the activity.
                    PermissionUtils.startApplicationSettingInfo(getActivity(), id.ordinal());
                    break;
                case STORAGE_STATUS:
                    handleStorageStatusDialog(true);
                    break;
                case CHANGE_STORAGE_SETTING:
                    ((CameraContext) getActivity()).getCameraDialogManager().dismissCameraDialog(DialogId.STORAGE_STATUS);
                    ((CameraContext) getActivity()).getCameraSettings().setStorage(1);
                    ((CameraContext) getActivity()).getCameraDialogManager().setDialogEnabled(DialogId.CHANGE_STORAGE_SETTING, false);
                    SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6358");
                    break;
                case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA:
                case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY:
                case LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA:
                case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY:
                    handleLocationDialogPositiveButtonClickEvent(id);
                    break;
                case TALK_BACK_GUIDE:
                    // The break leaves only the switch, so a restricted microphone skips the
                    // voice-control change but still logs and dismisses below.
                    if (RestrictionPolicyUtil.isMicroPhoneRestricted(getContext())) {
                        Log.w(TAG, "skipped - microphone is restricted.");
                        break;
                    }
                    ((CameraContext) getActivity()).getCameraSettings().setVoiceControl(1);
                    break;
                case WELNETIX_VISION_ENABLE_DLG:
                case AR_EMOJI_ENABLE_DLG:
                    startApplicationDetailSetting(id);
                    break;
                case DEFAULT:
                    break;
            }

            // The event id is looked up per dialog id, so every positive click is logged, even for
            // ids with no case above.
            SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getPositiveEventIdByDialogIdArray(id));
            dismissCameraDialog();
        }
    }

    private class OnNegativeButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Runs the ordinal's action, then always logs the negative event and dismisses the
            // fragment. Ordinals without a case only get the log and the dismissal.
            final DialogId id = DialogId.values()[getArguments().getInt(KEY_ID)];
            // Cases are DialogId ordinals
            switch (id.ordinal()) {
                // Disables CHANGE_STORAGE_SETTING in the manager and logs the decline.
                case 5:
                    ((CameraContext) getActivity()).getCameraDialogManager().setDialogEnabled(DialogId.CHANGE_STORAGE_SETTING, false);
                    SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6357");
                    break;
                // Ordinal 2 hands off to handleStorageStatusDialog(false), which logs the current
                // storage state and then finishes the activity.
                case 2:
                    handleStorageStatusDialog(false);
                    break;
                case 15:
                case 17:
                    getActivity().finish();
                    break;
                case 25:
                    ((CameraContext) getActivity()).getCameraDialogManager().setDialogEnabled(id, false);
                    break;
                // Ordinal 6 disables only the improve-accuracy location dialog. Ordinals 7 and 9
                // also set the location-tag setting to 0.
                case 6:
                    ((CameraContext) getActivity()).getCameraDialogManager().setDialogEnabled(
                        DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, false);
                    break;
                case 7:
                case 9:
                    ((CameraContext) getActivity()).getCameraDialogManager().setDialogEnabled(
                        DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, false);
                    ((CameraContext) getActivity()).getCameraSettings().setLocationTag(0);
                    break;
                default:
                    break;
            }

            SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getNegativeEventIdByDialogIdArray(id));
            dismissCameraDialog();
        }
    }

    private class OnSmartManagerButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Sends the dashboard action to the package PackageUtil names. A missing activity is
            // only logged, and the analytics event is sent either way. This listener does not
            // dismiss the fragment itself.
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.sm.ACTION_DASHBOARD");
            intent.setPackage(PackageUtil.getSmartManagerPackageName());

            try {
                startActivity(intent);
            }
            catch (ActivityNotFoundException exception) {
                Log.e(TAG, "OnSmartManagerButtonClickListener - Activity is not found");
            }

            SamsungAnalyticsLogUtil.sendSALogForDialog("631", "6342");
        }
    }

    private class OnAnalyzeStorageClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Sends an implicit intent with the storage-analysis action. A missing handler is only
            // logged, and unlike the dashboard button nothing is logged to analytics.
            Intent intent = new Intent("com.sec.android.app.myfiles.RUN_STORAGE_ANALYSIS");

            try {
                startActivity(intent);
            }
            catch (ActivityNotFoundException exception) {
                Log.e(TAG, "OnAnalyzeStorageClickListener - Activity is not found");
            }
        }
    }

    /**
     * Closes any CHANGE_STORAGE_SETTING dialog first. The storage flags are then recomputed at
     * click time, so they can differ from the state shown when the dialog was built.
     */
    private void handleStorageStatusDialog(boolean buttonClick) {
        ((CameraContext) getActivity()).getCameraDialogManager().dismissCameraDialog(DialogId.CHANGE_STORAGE_SETTING);

        int cameraSessionStorage = ((CameraContext) getActivity()).getCameraSettings().getStorage();
        final boolean isInternalFull = StorageUtils.getUpdatedStorageStatus(0) == 1;
        final boolean isInternalFullOnlyStatus = (cameraSessionStorage == 0
                && StorageUtils.isExternalSdStorageAvailable()
                && isInternalFull);
        final boolean isSDCardFullOnlyStatus = (cameraSessionStorage == 1
                && !isInternalFull);
        // On the positive button, outside secure camera, a full-internal state switches storage to
        // 1 and a full-SD state switches it to 0, and the camera keeps running. Any other state,
        // and every secure-camera case, logs and finishes the activity.
        if (buttonClick) {
            if (!((CameraContext) getActivity()).getCameraSettings().isSecureCamera()) {
                if (isInternalFullOnlyStatus) {
                    ((CameraContext) getActivity()).getCameraSettings().setStorage(1);
                    SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6354");
                }
                else if (isSDCardFullOnlyStatus) {
                    ((CameraContext) getActivity()).getCameraSettings().setStorage(0);
                    SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6356");
                }
                else {
                    SamsungAnalyticsLogUtil.sendSALogForDialog("631", "6341");
                    getActivity().finish();
                }
            }
            else {
                SamsungAnalyticsLogUtil.sendSALogForDialog("631", "6341");
                getActivity().finish();
            }
        }
        else {
            if (isInternalFullOnlyStatus) {
                SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6353");
            }
            else if (isSDCardFullOnlyStatus) {
                SamsungAnalyticsLogUtil.sendSALogForDialog("501", "6355");
            }
            getActivity().finish();
        }
    }

    private void handleLocationDialogPositiveButtonClickEvent(DialogId id) {
        // The ordinal and request code go to the permission check. When it returns false,
        // high-accuracy location mode is requested directly.
        if (!PermissionUtils.startCheckLocationPermission(
                getActivity(), id.ordinal(), 2026)) {
            ((CameraContext) getActivity()).requestHighAccuracyLocationMode();
        }
        ((CameraContext) getActivity()).getCameraDialogManager().setDialogEnabled(
                DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, false);

        // For both China variants only, the preference that network connection is allowed is saved
        // as true. The improve-accuracy dialog is disabled above for all four location ids.
        if (id == DialogId.LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA
                || id == DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY) {
            SharedPreferencesHelper.savePreferences(getContext(),
                "pref_network_connection_allowed_in_china_information_security_dialog",
                true);
        }
    }

    private void startApplicationDetailSetting(DialogId id) {
        // Opens the system app-details screen for a "package:<name>" URI built from the chosen
        // package. A missing settings activity is only logged.
        Intent appDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // WELNETIX_VISION_ENABLE_DLG always targets its fixed package. Other ids use the first AR
        // package when it is installed for the current user, and the fallback package otherwise.
        String pkg;
        if (id == DialogId.WELNETIX_VISION_ENABLE_DLG) {
            pkg = "com.samsung.android.visionintelligence";
        }
        else if (PackageUtil.isPkgExistAsUser(getContext(), "com.samsung.android.arzone", UserHandle.semGetMyUserId())) {
            pkg = "com.samsung.android.arzone";
        }
        else {
            pkg = "com.samsung.android.aremoji";
        }
        appDetailsIntent.setData(Uri.parse("package:" + pkg));

        // Starts the settings screen as a new task.
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(appDetailsIntent);
        }
        catch (ActivityNotFoundException e) {
            Log.e(TAG, "Activity is not installed");
        }

    }


    /**
     * Holds the four string resource ids for one dialog, in the same order as the constructor
     * arguments, with UNSET_VALUE for each part that is left out. The fields are set only in the
     * constructor.
     */
    private static class DialogStringSet {
        private int mTitleResId;
        private int mMessageResId;
        private int mPositiveButtonTextResId;
        private int mNegativeButtonTextResId;

        public DialogStringSet(int titleResId, int msgResId, int positiveBtnTextResId, int negativeBtnTextResId) {
            mTitleResId = titleResId;
            mMessageResId = msgResId;
            mPositiveButtonTextResId = positiveBtnTextResId;
            mNegativeButtonTextResId = negativeBtnTextResId;
        }

        int getMessageResId() { return mMessageResId; }
        int getNegativeButtonTextResId() { return mNegativeButtonTextResId; }
        int getPositiveButtonTextResId() { return mPositiveButtonTextResId; }
        int getTitleResId() { return mTitleResId; }
    }
}
