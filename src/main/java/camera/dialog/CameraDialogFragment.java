/*
 * Hosts every camera alert in one DialogFragment class; the dialog kind is a DialogId ordinal
 * stored in the arguments, and each lifecycle callback reads it back and branches on it.
 * showDialog adds a fresh instance tagged by that ordinal. onCreateDialog builds either the
 * permission layout or a dialog from the DialogFactory in handlers, with title, message and
 * buttons pre-filled from dialogConfigs. The static listeners list hears of each create, cancel
 * and dismiss. Ids in finishingDialogIds end the activity, or kill the process in lock task mode,
 * when their dialog is dismissed or stopped, while lock keeps showDialog's transaction and
 * dismissSafely apart.
 */
package camera.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import app.databinding.LinearTextBinding;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.camera.listeners.DispatchBackCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class CameraDialogFragment extends DialogFragment {
    private static final String TAG = "CameraDialog";
    /**
     * Key for the DialogId ordinal; every callback indexes DialogId.values() with it, so the
     * enum's order must stay the same between saving and restoring a fragment.
     */
    private static final String ARGUMENT_ID = "id";
    private static final String ARGUMENT_TITLE = "title";
    private static final String ARGUMENT_MSG = "msg";

    // DialogID, title ID, message ID, positive button ID, negative button ID
    public final PropertyEnumMap dialogConfigs = new PropertyEnumMap(CameraDialogManager.DialogId.class);

    /**
     * Registered with the dialog's back dispatcher in onCreateView and removed in onDestroyView,
     * so it only lives while the view does.
     */
    public final DispatchBackCallback backCallback = new DispatchBackCallback(this, 3);
    /**
     * Maps a DialogId to the DialogFactory used by onCreateDialog's default branch; an id with no
     * entry makes onCreateDialog throw.
     */
    public final DialogActionMap handlers = new DialogActionMap(this);

    /**
     * Static, so it is shared by all instances; onCreateDialog, onCancel and onDismiss iterate it
     * while holding its own monitor, so any code that adds or removes listeners needs that monitor
     * too.
     */
    public static final ArrayList<CameraDialogManager.CameraDialogListener> listeners = new ArrayList<>();
    public boolean hasPending;
    /**
     * Monitor that keeps showDialog's fragment transaction and dismissSafely from running at the
     * same time.
     */
    public final Object lock = new Object();

    /**
     * Read only by onStorageDialogButton to pick the storage location to switch to;
     * internalStorageFull is tested before this flag.
     */
    public boolean sdCardFull;
    public boolean internalStorageFull;
    /**
     * Dialogs whose dismissal (onDismiss) or stop (onStop) ends the app.
     */
    public static final List finishingDialogIds = Arrays.asList(
            CameraDialogManager.DialogId.OVERHEAT,
            CameraDialogManager.DialogId.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL,
            CameraDialogManager.DialogId.CAMERA_BUSY,
            CameraDialogManager.DialogId.FINISH_ON_ERROR
    );

    /**
     * Slots follow the field comment above; buildDialog and onCreateDialog leave a -1 slot unset.
     * For example, REMOVE_FILTER_DLG gets no text and no buttons from here, and ACTIVITY_NOT_FOUND
     * gets only a negative OK button.
     */
    public CameraDialogFragment() {
        dialogConfigs.put(CameraDialogManager.DialogId.DEFAULT,
                new AnimatorCancelConsumer(-1, -1, R.string.okay, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.FINISH_ON_ERROR,
                new AnimatorCancelConsumer(-1, -1, R.string.okay, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL,
                new AnimatorCancelConsumer(R.string.cannot_start_camera_title, R.string.cannot_start_camera_msg_during_video_call, R.string.close, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.GPS_EULA,
                new AnimatorCancelConsumer(R.string.Title_GPS, R.string.message_EULA_GPS, R.string.okay, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.ACTIVITY_NOT_FOUND,
                new AnimatorCancelConsumer(R.string.warning_msg, R.string.activity_not_found_exception, -1, R.string.okay));
        dialogConfigs.put(CameraDialogManager.DialogId.CAMERA_BUSY,
                new AnimatorCancelConsumer(R.string.cannot_start_camera_title, R.string.camera_busy_msg, R.string.close, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.REMOVE_FILTER_DLG,
                new AnimatorCancelConsumer(-1, -1, -1, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG,
                new AnimatorCancelConsumer(R.string.cannot_be_reinstalled, R.string.this_filter_no_longer_supported, -1, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.RECORDING_IN_SMART_VIEW_DLG,
                new AnimatorCancelConsumer(-1, -1, R.string.okay, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.FORCED_SOUND_WAIVER_CONDITION_DLG,
                new AnimatorCancelConsumer(-1, -1, R.string.okay, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.SAMSUNG_CHILD_ALERT_DLG,
                new AnimatorCancelConsumer(-1, -1, R.string.okay, -1));
        dialogConfigs.put(CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG,
                new AnimatorCancelConsumer(R.string.usb_storage_location_change_title, R.string.usb_storage_location_change_message, R.string.change_button, android.R.string.cancel));
    }

    /**
     * Adds only the buttons whose config ids are not -1, so an id with no config entry gets no
     * buttons from here. The key listener is optional, and cancelable is applied before create().
     */
    public static AlertDialog buildDialog(final CameraDialogFragment fragment,
                                          final DialogBuilder builder,
                                          final CameraDialogManager.DialogId id,
                                          final DialogKeyListener keyListenerI,
                                          final DialogButtonListener positiveListenerI,
                                          final NegativeButtonClickListener negativeListenerI,
                                          final boolean cancelable) {
        final AnimatorCancelConsumer dialogConfig = (AnimatorCancelConsumer) fragment.dialogConfigs.get(id);
        if (dialogConfig != null) {
            if (dialogConfig.positiveRes != -1) {
                builder.setPositiveButton(dialogConfig.positiveRes, positiveListenerI);
            }
            if (dialogConfig.negativeRes != -1) {
                builder.setNegativeButton(dialogConfig.negativeRes, negativeListenerI);
            }
        }
        if (keyListenerI != null) {
            builder.setOnKeyListener(keyListenerI);
        }
        builder.setCancelable(cancelable);
        return builder.create();
    }

    /**
     * Handles both buttons of the storage-full dialog after first closing CHANGE_STORAGE_SETTING;
     * the host activity must implement CameraContext or the casts throw.
     */
    public static void onStorageDialogButton(final CameraDialogFragment fragment,
                                             final boolean positive) {
        // With no dialog manager there is nothing to dismiss, so the click is ignored and no
        // setting changes.
        if (((CameraContext) fragment.getActivity()).getCameraDialogManager() == null) {
            return;
        }

        ((CameraContext) fragment.getActivity()).getCameraDialogManager().dismissCameraDialog(CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING);

        // In a non-secure camera, positive switches storage: internal full sets location 1,
        // otherwise SD card full sets 0. With neither flag set, or in secure camera, it logs and
        // finishes the activity.
        if (positive) {
            if (!((CameraContext) fragment.getActivity()).getCameraSettings().isSecureCamera()) {
                if (fragment.internalStorageFull) {
                    fragment.setStorageLocation(1);

                    SaLogUtil.sendSaLogForDialog(SaLogScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_INTERNAL_STORAGE_FULL);
                } else if (fragment.sdCardFull) {
                    fragment.setStorageLocation(0);

                    SaLogUtil.sendSaLogForDialog(SaLogScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_SD_CARD_FULL);
                } else {
                    SaLogUtil.sendSaLogForDialog(SaLogScreenId.DIALOG_MEMORY_FULL, SaLogEventId.POSITIVE_DIALOG_MEMORY_FULL);

                    fragment.getActivity().finish();
                }
            } else {
                SaLogUtil.sendSaLogForDialog(SaLogScreenId.DIALOG_MEMORY_FULL, SaLogEventId.POSITIVE_DIALOG_MEMORY_FULL);

                fragment.getActivity().finish();
            }
        } else {
            // Negative logs which storage was full, if either, then always finishes the activity.
            if (fragment.internalStorageFull) {
                SaLogUtil.sendSaLogForDialog(SaLogScreenId.SETTINGS, SaLogEventId.NEGATIVE_DIALOG_INTERNAL_STORAGE_FULL);
            } else if (fragment.sdCardFull) {
                SaLogUtil.sendSaLogForDialog(SaLogScreenId.SETTINGS, SaLogEventId.NEGATIVE_DIALOG_SD_CARD_FULL);
            }

            fragment.getActivity().finish();
        }
    }

    /**
     * Records consent by setting the fun-mode option to 1, hides the consent dialog view through a
     * visibility event and logs the agreement; a null context or activity does nothing.
     */
    public static void acceptFunModeConsent(CameraContext cameraContext) {
        if (cameraContext == null || cameraContext.getActivity() == null) {
            return;
        }
        cameraContext.getCameraSettings().setShowSnapchatLensesFunMode(1);
        cameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.DLG_FUN_MODE_USER_CONSENT, false);
        SaLogUtil.sendSaLog(SaLogEventId.FUN_SNAPCHAT_USER_CONSENT_AGREED);
    }

    /**
     * title and message may be null, and then onCreateDialog takes text from dialogConfigs
     * instead; a null id throws because its ordinal is required.
     */
    public static CameraDialogFragment newInstance(CameraDialogManager.DialogId id, String title, String message) {
        if (id == null) {
            throw new IllegalArgumentException();
        }
        final CameraDialogFragment fragment = new CameraDialogFragment();

        final Bundle args = new Bundle();
        args.putInt(ARGUMENT_ID, id.ordinal());
        args.putString(ARGUMENT_TITLE, title);
        args.putString(ARGUMENT_MSG, message);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * For a widget camera, the saving folder is reset before STORAGE changes, and latest media and
     * thumbnail are refreshed after it, so the refresh sees the new location.
     */
    public final void setStorageLocation(final int storageLocation) {
        CameraSettings cameraSettings = ((CameraContext) this.getActivity()).getCameraSettings();

        if (cameraSettings.isWidgetCamera()) {
            WidgetInfoUpdater.getInstance(this.getActivity()).resetSavingFolder(this.getActivity(),
                    cameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID), true);
        }
        cameraSettings.set(CameraSettings.Key.STORAGE, storageLocation);

        if (cameraSettings.isWidgetCamera()) {
            ((CameraContext) this.getActivity()).updateLatestMedia();
            ((CameraContext) this.getActivity()).updateThumbnail();
        }
    }

    /**
     * Holds lock so a dismissal can't interleave with showDialog's transaction; allowing state
     * loss lets it run after the activity has saved its state.
     */
    public final void dismissSafely() {
        synchronized (this.lock) {
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns extra text for STORAGE_STATUS and CHANGE_STORAGE_SETTING and an empty string for
     * every other id; a null id throws NullPointerException at the switch.
     */
    public final String buildMessage(final CameraDialogManager.DialogId id) {
        StringBuilder message = new StringBuilder();
        switch (id) {
            case STORAGE_STATUS:
                message.append("\n\n")
                        .append(this.getString(R.string.following_cant_be_used_internal_storage_full));
                break;
            case CHANGE_STORAGE_SETTING:
                String qhdResolutionString = null;
                String uhdResolutionString = null;
                String fhdResolutionString = null;

                // Merges the restricted camcorder resolutions of both queries, so a resolution
                // returned by both counts once.
                HashSet<Resolution> resolutions = new HashSet<>();

                resolutions.addAll(CameraResolution.getExternalStorageRestrictedCamcorderResolution(0));

                resolutions.addAll(CameraResolution.getExternalStorageRestrictedCamcorderResolution(1));

                if (!resolutions.isEmpty()) {

                    StringBuilder resolutionString = new StringBuilder();

                    // check QHD, UHD, FHD
                    for (Resolution resolution : resolutions) {
                        // Each category keeps one string. If several resolutions fall into the
                        // same category, the last one the set yields wins, and resolutions that
                        // fit no category are dropped.
                        if (CameraResolution.isHighResolution(resolution)) {
                            qhdResolutionString = CameraResolution.getExternalStorageRestrictedCamcorderResolutionString(getContext(), resolution);
                        } else if (CameraResolution.isUhd60FpsCamcorderResolution(resolution)) {
                            uhdResolutionString = CameraResolution.getExternalStorageRestrictedCamcorderResolutionString(getContext(), resolution);
                        } else if (CameraResolution.isFhd120FpsCamcorderResolution(resolution)) {
                            fhdResolutionString = CameraResolution.getExternalStorageRestrictedCamcorderResolutionString(getContext(), resolution);
                        }
                    }
                    // Joins the found categories on one bullet line with the localized comma and a
                    // space; for example, with only QHD and FHD strings the line is a newline, "-
                    // ", the QHD string, the comma, a space, then the FHD string.
                    resolutionString.append("\n")
                            .append("- ");

                    boolean added = false;
                    if (qhdResolutionString != null) {
                        resolutionString.append(qhdResolutionString);
                        added = true;
                    }

                    if (uhdResolutionString != null) {
                        if (added) {
                            resolutionString.append(this.getString(R.string.video_size_option_comma))
                                    .append(" ");
                        }
                        resolutionString.append(uhdResolutionString);
                        added = true;
                    }

                    if (fhdResolutionString != null) {
                        if (added) {
                            resolutionString.append(this.getString(R.string.video_size_option_comma))
                                    .append(" ");
                        }

                        resolutionString.append(fhdResolutionString);
                        added = true;
                    }

                    if (added) {
                        // qhdResolutionString is reused to carry the whole bullet line into the
                        // message below; it stays null when no category matched or the set was
                        // empty.
                        qhdResolutionString = resolutionString.toString();
                    } else {
                        //cannot capture resolution is null
                        qhdResolutionString = null;
                    }
                }

                // Read from SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON; when set, a bullet naming GIF and
                // burst shot is added.
                boolean REDUECD_IMAGE_RESOLUTION
                        = ConfigHolder.getBoolean(CameraFeature.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON);
                boolean PHOTO_RAW =
                        ConfigHolder.getBoolean(CameraFeature.SUPPORT_PICTURE_FORMAT);

                // With no resolution line and neither flag, there is nothing to list, so the
                // message stays empty.
                if (qhdResolutionString == null && !REDUECD_IMAGE_RESOLUTION && !PHOTO_RAW) {
                    break;
                }

                // Layout: a blank line, the internal-storage header, then the resolution bullet
                // and any feature bullets, each on its own line.
                message.append("\n\n");
                message.append(this.getString(R.string.save_content_internal_storage));

                if (qhdResolutionString != null) {
                    message.append(qhdResolutionString);
                }

                if (REDUECD_IMAGE_RESOLUTION) {
                    message.append("\n")
                            .append("- ");

                    message.append(this.getString(R.string.Title_Gif))
                            .append(this.getString(R.string.video_size_option_comma))
                            .append(" ")
                            .append(this.getString(R.string.Title_BurstShot));
                }

                if (PHOTO_RAW) {
                    message.append("\n")
                            .append("- ");
                    message.append(this.getString(R.string.Title_Raw_File));
                }
                break;
        }
        return message.toString();
    }

    /**
     * Returns true when the cancel for this id was handled here; false means nothing was done.
     */
    public final boolean handleCancelAction(CameraDialogManager.DialogId id) {
        switch (id) {
            // These ids exit the app: the process is killed in lock task mode, otherwise the
            // activity finishes, and then the dialog is dismissed.
            case STORAGE_STATUS:
            case OVERHEAT:
            case CAMERA_BUSY:
            case FINISH_ON_ERROR:
            case UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL:
            case UPDATE_USING_DATA_INFORMATION_SECURITY_DLG:
                // application exit
                if (((CameraContext) getActivity()).isInLockTaskMode()) {
                    // in lock task mode the process is killed instead of finishing the activity
                    Process.killProcess(Process.myPid());
                } else {
                    getActivity().finish();
                }
                dismissSafely();
                return true;

            // Permission dialogs are dismissed first and then finish the activity, with no lock
            // task check.
            case RUNTIME_PERMISSIONS:
            case RUNTIME_PERMISSIONS_LOCATION:
            case RUNTIME_PERMISSIONS_BLUETOOTH:
                dismissSafely();
                getActivity().finish();
                return true;

            default:
                return false;
        }
    }

    /**
     * The tag is the id's ordinal, so a dialog already shown under that tag is replaced. The new
     * instance has null title and message and takes its text from dialogConfigs. Committing with
     * state loss lets it run after the activity has saved state.
     */
    public final void showDialog(CameraDialogManager.DialogId id) {
        Log.i(TAG, "showCameraDialog - id : " + id.toString());
        synchronized (lock) {
            final FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            final DialogFragment prev = (DialogFragment) getParentFragmentManager()
                    .findFragmentByTag(Integer.toString(id.ordinal()));
            if (prev != null) {
                prev.dismissAllowingStateLoss();
            }
            ft.add(newInstance(id, null, null), Integer.toString(id.ordinal()));
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Listeners hear of the cancel before the dismissal, and onDismiss then notifies them
        // again through onDismissDialog.
        final CameraDialogManager.DialogId id = CameraDialogManager.DialogId.values()[getArguments().getInt(ARGUMENT_ID)];

        synchronized (CameraDialogFragment.listeners) {
            for (CameraDialogManager.CameraDialogListener listener : CameraDialogFragment.listeners) {
                listener.onCancelDialog(id);
            }
        }

        dismissSafely();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Listeners are told before the dialog is built, so they are notified even if building
        // later throws.
        final CameraDialogManager.DialogId id = CameraDialogManager.DialogId.values()[getArguments().getInt(ARGUMENT_ID)];

        final DialogBuilder builder = new DialogBuilder(requireActivity());
        builder.dialogId = id;

        String title = getArguments().getString(ARGUMENT_TITLE);
        String message = getArguments().getString(ARGUMENT_MSG);
        Log.i(TAG, "onCreateDialog - id : " + id + " msg : " + message);

        synchronized (CameraDialogFragment.listeners) {
            for (CameraDialogManager.CameraDialogListener listener : listeners) {
                listener.onCreateDialog(id);
            }
        }

        AlertDialog dialog;
        switch (id) {
            // Permission dialogs use their own layout, a settings button and a cancel button, and
            // ignore dialogConfigs and handlers.
            case RUNTIME_PERMISSIONS_BLUETOOTH:
            case RUNTIME_PERMISSIONS_LOCATION:
            case RUNTIME_PERMISSIONS:
                final LayoutInflater inflater = LayoutInflater.from(this.getContext());
                final DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
                final LinearTextBinding permissionsBinding = DataBindingUtil.inflate(inflater,
                        R.layout.permission_dialog, null, false, defaultComponent);
                final TextView messageTextView = permissionsBinding.textView;
                final ListView listView = permissionsBinding.getRoot().findViewById(R.id.listView);

                messageTextView.setText(message);
                // The location and Bluetooth variants show only the message, with adjusted
                // margins, and hide the permission list.
                if (builder.dialogId.equals(CameraDialogManager.DialogId.RUNTIME_PERMISSIONS_LOCATION)
                        || builder.dialogId.equals(CameraDialogManager.DialogId.RUNTIME_PERMISSIONS_BLUETOOTH)) {
                    LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageTextView.getLayoutParams();
                    messageParams.topMargin = (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_side);
                    messageParams.bottomMargin = (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_bottom);
                    messageTextView.setLayoutParams(messageParams);
                    listView.setVisibility(View.GONE);
                } else {
                    // Lists once each permission group that still has a denied required
                    // permission, with the icon of its first denied permission; the two lists stay
                    // index-aligned for the adapter.
                    ArrayList<Pair<String, String>> permissionGroups = new ArrayList<>();
                    ArrayList<Drawable> permissionIcons = new ArrayList<>();
                    for (String requiredPermission : PermissionUtils.getRequiredPermissions(getActivity().getApplicationContext())) {
                        if (getActivity().checkSelfPermission(requiredPermission) == PackageManager.PERMISSION_DENIED) {
                            Pair<String, String> group = PermissionUtils.getPermissionGroupString(getActivity().getApplicationContext(),
                                    requiredPermission);
                            if (!permissionGroups.contains(group)) {
                                permissionGroups.add(group);
                                permissionIcons.add(PermissionUtils.getPermissionGroupDrawable(
                                        getActivity().getApplicationContext(), requiredPermission));
                            }
                        }
                    }
                    int padding_top = (int) getResources().getDimension(R.dimen.permission_item_layout_padding_top);
                    PermissionItemAdapter permissionItemAdapter = new PermissionItemAdapter(getActivity().getApplicationContext(),
                            R.layout.permission_item, permissionGroups, permissionIcons);
                    listView.setAdapter(permissionItemAdapter);
                    listView.setDividerHeight(padding_top);
                    // Sizes the list to fit every row. Each row is measured unconstrained and one
                    // divider is subtracted, since n rows have n-1 dividers; for example, 3 rows
                    // of 40 px with 8 px padding give 3×48 − 8 = 136 = 120 + 2×8.
                    int totalHeight = 0;
                    for (int i = 0; i < permissionItemAdapter.getCount(); i++) {
                        View listItem = permissionItemAdapter.getView(i, null, listView);
                        listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        totalHeight += listItem.getMeasuredHeight() + padding_top;
                    }
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    params.height = totalHeight - padding_top;
                    listView.setLayoutParams(params);
                    listView.requestLayout();
                }
                builder.setView(permissionsBinding.getRoot())
                        .setPositiveButton(R.string.settings_btn, new DialogButtonListener(this))
                        .setNegativeButton(android.R.string.cancel, new NegativeButtonClickListener(this))
                        .setOnKeyListener(new DialogKeyListener(this));
                dialog = builder.create();
                break;
            default:
                // A config title or message id overrides the argument text, and otherwise the
                // argument values are used; without a config entry, neither title nor message is
                // applied here.
                final AnimatorCancelConsumer dialogConfig = (AnimatorCancelConsumer) this.dialogConfigs.get(id);
                if (dialogConfig != null) {
                    if (dialogConfig.titleRes != -1) {
                        title = this.getString(dialogConfig.titleRes);
                    }
                    if (dialogConfig.messageRes != -1) {
                        message = this.getString(dialogConfig.messageRes);
                    }
                    if (title != null) {
                        builder.setTitle(title);
                    }
                    if (message != null) {
                        builder.setMessage(message);
                    }
                }

                // Every non-permission id needs a DialogFactory in handlers. A missing one throws
                // IllegalArgumentException, and a factory returning null throws
                // NullPointerException.
                final DialogFactory factory = (DialogFactory) this.handlers.get(id);
                if (factory == null) {
                    throw new IllegalArgumentException("onCreateDialog : argument is invalid - " + id);
                }

                dialog = Objects.requireNonNull(factory.createDialog(builder, id), "onCreateDialog : argument is proper but dialog is null - " + id);
                break;
        }
        // Applies to both branches, so every dialog built here has background blur.
        dialog.seslSetBackgroundBlurEnabled(true);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final CameraDialogManager.DialogId id = CameraDialogManager.DialogId.values()[getArguments().getInt(ARGUMENT_ID)];

        // These dialogs can't be closed by a back-key cancel or an outside touch; requireDialog
        // relies on onCreateDialog having already built the dialog.
        switch (id) {
            case RUNTIME_PERMISSIONS:
            case RUNTIME_PERMISSIONS_LOCATION:
            case RUNTIME_PERMISSIONS_BLUETOOTH:
            case FINISH_ON_ERROR:
            case OVERHEAT:
            case FUN_MODE_USER_CONSENT_DLG:
            case USE_RESTRICTED_MODE_DLG:
            case FORCED_SOUND_WAIVER_CONDITION_DLG:
            case STORAGE_STATUS:
                requireDialog().setCancelable(false);
                requireDialog().setCanceledOnTouchOutside(false);
                break;
            default: // do nothing
        }

        // Paired with the unregister in onDestroyView so the callback does not outlive the view.
        requireDialog().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        requireDialog().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Listeners are notified even when the activity is already gone; only the exit below is
        // skipped in that case.
        super.onDismiss(dialog);

        final CameraDialogManager.DialogId id = CameraDialogManager.DialogId.values()[getArguments().getInt(ARGUMENT_ID)];

        synchronized (CameraDialogFragment.listeners) {
            for (CameraDialogManager.CameraDialogListener listener : CameraDialogFragment.listeners) {
                listener.onDismissDialog(id);
            }
        }

        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        if (activity == null) {
            Log.w(TAG, "onDismiss : return because getActivity() is null");
            return;
        }

        // Finishing dialogs end the app once dismissed, by killing the process in lock task mode
        // or finishing the activity.
        if (finishingDialogIds.contains(id)) {
            // application exit
            if (((CameraContext) getActivity()).isInLockTaskMode()) {
                // in lock task mode the process is killed instead of finishing the activity
                Process.killProcess(Process.myPid());
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final CameraDialogManager.DialogId id = CameraDialogManager.DialogId.values()[getArguments().getInt(ARGUMENT_ID)];

        switch (id) {
            case CHANGE_STORAGE_SETTING:
                // Done in onStart because the dialog's window exists by then; the alternate
                // input-method focus flag is cleared for this dialog only.
                this.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                break;
            default: // do nothing
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final CameraDialogManager.DialogId id = CameraDialogManager.DialogId.values()[getArguments().getInt(ARGUMENT_ID)];

        // Repeats the exit on stop, so a finishing dialog ends the app even when it is stopped
        // without being dismissed.
        if (finishingDialogIds.contains(id)) {
            // application exit
            if (((CameraContext) getActivity()).isInLockTaskMode()) {
                // in lock task mode the process is killed instead of finishing the activity
                Process.killProcess(Process.myPid());
            } else {
                getActivity().finish();
            }
        }
    }
}
