/*
 * Shows the camera's alert dialogs as a DialogFragment, with one DialogType2 chosen per instance
 * from the ordinal stored in its arguments. newInstance packs the type, title and message into a
 * Bundle, and onCreateDialog reads them back. It then either builds the permission layout itself
 * or combines the dialogParams table (string ids) with a factory taken from dialogFactories.
 * onCreateView makes several types non-cancelable and registers the back callback, which
 * onDestroyView removes. onDismiss notifies the static listeners, and both onDismiss and onStop
 * end the activity (or the process, in lock-task mode) for the types in finishingDialogs;
 * showDialog and dismissSafely share one lock.
 */
package app.camera.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.camera.settings.ContextProvider;
import app.camera.settings.DialogListener;
import app.camera.settings.DialogType2;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import app.camera2.PermissionUtils;
import com.sec.android.app.camera.util.StorageProvider;
import app.camera2.WidgetInfoUpdater;
import app.analytics.SaLogUtil;
import app.databinding.LinearTextBinding;
import app.popup.PopupTypeMap;
import app.settings.DialogClickListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Inflation below passes a null parent (the permission layout inflated in onCreateDialog), which
 * is why the inflate-params lint warning is suppressed for the whole class.
 */
@SuppressLint("InflateParams")
public class CameraDialog extends DialogFragment {
    /**
     * Static, so it is shared by every instance; onDismiss walks it while holding its monitor, so
     * code that adds or removes listeners should synchronize on this same list.
     */
    public static final ArrayList listeners = new ArrayList();
    /**
     * Fixed-size list of the four types that end the activity once they are dismissed or stopped;
     * onDismiss and onStop only call contains on it.
     */
    public static final List finishingDialogs = Arrays.asList(new DialogType2[]{DialogType2.OVERHEAT,
            DialogType2.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL, DialogType2.CAMERA_BUSY, DialogType2.FINISH_ON_ERROR});

    /**
     * Registered on the dialog's back dispatcher in onCreateView and unregistered in
     * onDestroyView, so it lives exactly as long as the fragment's view.
     */
    public final BackInvokedHandler backCallback;
    /**
     * Maps each type to the DialogFactory that onCreateDialog uses for every non-permission type;
     * a type with no entry makes onCreateDialog throw IllegalArgumentException.
     */
    public final ClickHandlerMap dialogFactories;
    /**
     * Held while showDialog replaces a dialog and while dismissSafely runs, so a dismissal cannot
     * interleave with the replace-and-add sequence.
     */
    public final Object lock = new Object();
    /**
     * Per-type string ids for title, message, positive and negative button, read by onCreateDialog
     * and configureDialog; -1 in any slot means that part is not taken from this table.
     */
    public final PopupTypeMap dialogParams;

    /**
     * Every instance, including ones the fragment manager recreates through this no-argument
     * constructor, builds its own tables, so the maps are not shared between dialogs.
     */
    public CameraDialog() {
        PopupTypeMap dialogParamsMap2 = new PopupTypeMap(DialogType2.class);

        // Judging by the ids passed, each entry gives title, message, positive and negative button
        // ids; for example, ACTIVITY_NOT_FOUND has only a negative OK button, and
        // USB_STORAGE_LOCATION_CHANGE_DLG has both buttons.
        dialogParamsMap2.put(DialogType2.DEFAULT, new DialogParams(-1, -1, R.string.okay, -1));
        dialogParamsMap2.put(DialogType2.FINISH_ON_ERROR, new DialogParams(-1, -1, R.string.okay, -1));
        dialogParamsMap2.put(DialogType2.FINISH_ON_ERROR_SAVE_SCAN, new DialogParams(-1, -1, R.string.go_to_save_options, -1));
        dialogParamsMap2.put(DialogType2.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL, new DialogParams(R.string.cannot_start_camera_title, R.string.cannot_start_camera_msg_during_video_call, R.string.close, -1));
        dialogParamsMap2.put(DialogType2.GPS_EULA, new DialogParams(R.string.Title_GPS, R.string.message_EULA_GPS, R.string.okay, -1));
        dialogParamsMap2.put(DialogType2.ACTIVITY_NOT_FOUND, new DialogParams(R.string.warning_msg, R.string.activity_not_found_exception, -1, R.string.okay));
        dialogParamsMap2.put(DialogType2.CAMERA_BUSY, new DialogParams(R.string.cannot_start_camera_title, R.string.camera_busy_msg, R.string.close, -1));
        // With all four slots at -1, this type keeps whatever title and message newInstance
        // stored, and gets no buttons from the table.
        dialogParamsMap2.put(DialogType2.REMOVE_FILTER_DLG, new DialogParams(-1, -1, -1, -1));
        dialogParamsMap2.put(DialogType2.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG, new DialogParams(R.string.cannot_be_reinstalled, R.string.this_filter_no_longer_supported, -1, -1));
        dialogParamsMap2.put(DialogType2.FORCED_SOUND_WAIVER_CONDITION_DLG, new DialogParams(-1, -1, R.string.okay, -1));
        dialogParamsMap2.put(DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG, new DialogParams(R.string.usb_storage_location_change_title, R.string.usb_storage_location_change_message, R.string.change_button, R.string.cancel));
        dialogParamsMap2.put(DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG, new DialogParams(-1, R.string.usb_storage_all_file_access_permission_message, R.string.settings_btn, R.string.cancel));
        dialogParamsMap2.put(DialogType2.USB_STORAGE_NOT_SUPPORTED_DLG, new DialogParams(-1, -1, R.string.okay, -1));
        dialogParamsMap2.put(DialogType2.USB_STORAGE_TOO_SLOW_DLG, new DialogParams(R.string.smart_tips_usb_storage_too_slow_title, R.string.smart_tips_usb_storage_too_slow_description, R.string.okay, -1));
        dialogParamsMap2.put(DialogType2.USB_STORAGE_DETACHED_WHILE_RECORDING, new DialogParams(R.string.recording_failed_title, R.string.recording_failed_msg_usb, R.string.okay, -1));

        dialogParams = dialogParamsMap2;
        // The factory map receives this fragment so its factories can reach the fragment; it is
        // built after dialogParams is assigned.
        ClickHandlerMap initializeDialogFactories = new ClickHandlerMap(this);
        dialogFactories = initializeDialogFactories;
        backCallback = new BackInvokedHandler(this, 0);
    }

    /**
     * Adds a table button only when the type has an entry and that slot is not -1, so a type
     * missing from dialogParams gets neither button here. The key listener is optional, and
     * cancelability is applied before create().
     */
    public static AlertDialog configureDialog(CameraDialog dialog, ListenerCapturingBuilder builder, DialogType2 dialogType2, DialogKeyListener keyListener, final DialogButtonClickListener2 okListener, final DialogButtonClickListener2 cancelListener, boolean isCancelable) {
        DialogParams params = (DialogParams) dialog.dialogParams.get(dialogType2);

        if (params != null) {
            if (params.positiveButton != -1) {
                builder.setPositiveButton(params.positiveButton, okListener);
            }
            if (params.negativeButton != -1) {
                builder.setNegativeButton(params.negativeButton, cancelListener);
            }
        }

        if (keyListener != null) {
            builder.setOnKeyListener(keyListener);
        }

        builder.setCancelable(isCancelable);
        return builder.create();
    }

    /**
     * Builds the storage-full alert: the title and message are formatted with the camera label,
     * and a neutral Discard button is always present. A Save button with no listener is added only
     * when isSaveAvailable; the positive button depends on the dashboard check, then on the
     * settings mode check. The dashboard choice carries click code 3, and the other two carry code
     * 0.
     */
    public static AlertDialog createStorageFullDialog(CameraDialog dialog, ListenerCapturingBuilder builder, boolean isSaveAvailable) {
        CameraDialog cameraDialog = dialog;
        ContextProvider activity = (ContextProvider) cameraDialog.getActivity();

        Log.d("CameraDialog", "Not enough storage for scan, isSaveAvailable = " + isSaveAvailable);
        builder.setTitle(cameraDialog.getString(R.string.can_not_use, cameraDialog.getString(R.string.camera_label)))
                .setMessage(cameraDialog.getString(R.string.free_up_some_more_storage_space, cameraDialog.getString(R.string.camera_label)))
                .setNeutralButton(R.string.discard, new DialogClickListener(cameraDialog, 2));
        if (isSaveAvailable) {
            builder.setNegativeButton(R.string.scan_save, null);
        }
        if (PackageUtil.isSmartManagerDashboardEnabled(cameraDialog.getContext())) {
            builder.setPositiveButton(R.string.storage, new DialogButtonClickListener2(cameraDialog, 3));
        } else if (!((CameraSettings) ((Camera) activity).cameraSettings2).isKnoxMode()) {
            builder.setPositiveButton(R.string.manage_storage, new DialogButtonClickListener2(cameraDialog, 0));
        } else {
            builder.setPositiveButton(R.string.my_files, new DialogButtonClickListener2(cameraDialog, 0));
        }
        return builder.setOnKeyListener(new DialogKeyListener(cameraDialog)).create();
    }

    /**
     * Both buttons first ask the activity to show the CHANGE_STORAGE_SETTING dialog, then read the
     * STORAGE setting and the state of storage 0 to decide where to move. Example: setting 0,
     * storage-0 state OK and storage 1 available gives hasInternalStorage, so the positive button
     * switches to location 1. Setting 1 with storage-0 state OK switches to location 0. Any other
     * case logs the memory-full event and finishes.
     */
    public static void handleStorageFull(CameraDialog dialog, boolean isPositiveButtonClicked) {
        boolean noStorage;
        boolean hasInternalStorage;
        boolean hasExternalStorage;

        ((Camera) (ContextProvider) dialog.getActivity()).appUpdateCheckManager.showCameraDialog(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING);
        int storage = ((CameraSettings) ((Camera) (ContextProvider) dialog.getActivity()).cameraSettings2).getEffectiveValue(SettingKey.STORAGE);
        // True only when storage 0 reports State.OK; both flags below require it.
        noStorage = StorageProvider.getState(0) == StorageProvider.State.OK;

        if (storage == 0) {
            Camera activity = (Camera) (ContextProvider) dialog.getActivity();
            activity.getClass();
            hasInternalStorage = StorageProvider.isAvailable(activity, 1) && noStorage;
        } else {
            hasInternalStorage = false;
        }

        // Holds only for setting 1 together with an OK storage-0 state; setting 0 can never set
        // this flag.
        if (!noStorage || storage != 1) {
            hasExternalStorage = false;
        } else {
            hasExternalStorage = true;
        }

        // The negative path logs the event that matches the flags, or no event when neither flag
        // is set, and always finishes the activity.
        if (!isPositiveButtonClicked) { // Negative Button
            if (hasInternalStorage) {
                SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.NEGATIVE_DIALOG_INTERNAL_STORAGE_FULL);
            } else if (hasExternalStorage) {
                SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.NEGATIVE_DIALOG_SD_CARD_FULL);
            }
            dialog.getActivity().finish();

        } else {    // Positive Button
            // A secure camera never changes the storage location; it logs the memory-full event
            // and finishes, whatever the flags say.
            if (!((CameraSettings) ((Camera) (ContextProvider) dialog.getActivity()).cameraSettings2).isSecureCamera()) {
                if (hasInternalStorage) {
                    dialog.setStorageLocation(1);
                    SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_INTERNAL_STORAGE_FULL);
                } else if (hasExternalStorage) {
                    dialog.setStorageLocation(0);
                    SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_SD_CARD_FULL);
                } else {
                    SaLogUtil.sendDialogEvent(ScreenId.DIALOG_MEMORY_FULL, SaLogEventId.POSITIVE_DIALOG_MEMORY_FULL);
                    dialog.getActivity().finish();
                }
            } else {
                SaLogUtil.sendDialogEvent(ScreenId.DIALOG_MEMORY_FULL, SaLogEventId.POSITIVE_DIALOG_MEMORY_FULL);
                dialog.getActivity().finish();
            }
        }
    }

    /**
     * The type is stored as its ordinal under "id", and onCreateDialog, onCreateView, onDismiss
     * and onStop all index DialogType2.values() with it; title and message may be null.
     */
    public static CameraDialog newInstance(DialogType2 dialogType2, String titleStringDefault, String messageStringDefault) {
        if (dialogType2 == null) {
            throw new IllegalArgumentException();
        }

        CameraDialog frag = new CameraDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("id", dialogType2.ordinal());
        bundle.putString("title", titleStringDefault);
        bundle.putString("msg", messageStringDefault);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * For the widget camera, the widget is refreshed with its configured id before the STORAGE
     * value is written; the preview restart and thumbnail update run only after the write, so they
     * see the new location.
     */
    public final void setStorageLocation(int i) {
        CameraSettings cameraSettings2 = ((Camera) (ContextProvider) getActivity()).cameraSettings2;

        if (cameraSettings2.isWidgetCamera()) {
            WidgetInfoUpdater.getInstance(getActivity()).refreshWidget(getActivity(), cameraSettings2.getEffectiveValue(SettingKey.WIDGET_CAMERA_ID), true);
        }

        cameraSettings2.setSettingValue(SettingKey.STORAGE, i);

        if (cameraSettings2.isWidgetCamera()) {
            ((Camera) (ContextProvider) getActivity()).restartPreview();
            ((Camera) (ContextProvider) getActivity()).updateThumbnail();
        }
    }

    /**
     * dismissAllowingStateLoss does not throw when the activity state has already been saved,
     * which lets this run from click, cancel and error paths at any time.
     */
    public final void dismissSafely() {
        synchronized (this.lock) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Returns an empty string for any type other than the two handled here. For
     * CHANGE_STORAGE_SETTING, the resolutions of storages 0 and 1 are merged in a HashSet so
     * duplicates count once. Each of the three slots keeps the label of the last matching
     * resolution in set order. Example: only the second-size and 120fps entries match, giving "\n-
     * " + label2 + comma + " " + label3. A non-empty set with no match still adds a bare "\n- "
     * line.
     */
    public final String buildMessage(DialogType2 dialogType2) {
        StringBuilder resolutionTextBuilder = new StringBuilder();

        switch (dialogType2) {
            case STORAGE_STATUS:
                resolutionTextBuilder.append("\n\n");
                resolutionTextBuilder.append(getString(R.string.following_cant_be_used_internal_storage_full));
                break;
            case CHANGE_STORAGE_SETTING:
                resolutionTextBuilder.append("\n\n");
                resolutionTextBuilder.append(getString(R.string.save_content_internal_storage));
                HashSet<Resolution> info = new HashSet<>();
                info.addAll(DeviceUtils.getResolutionsForStorage(0));
                info.addAll(DeviceUtils.getResolutionsForStorage(1));

                String resolutionText = null;
                if (!info.isEmpty()) {
                    boolean addComma = false;
                    String string1 = null;
                    String string2 = null;
                    String string3 = null;
                    for (Resolution resolution : info) {
                        if (DeviceUtils.isFirstVideoSize(resolution)) {
                            string1 = DeviceUtils.getResolutionLabel(getContext(), resolution);
                        } else if (DeviceUtils.isSecondVideoSize(resolution)) {
                            string2 = DeviceUtils.getResolutionLabel(getContext(), resolution);
                        } else if (resolution == Resolution.RESOLUTION_1920X1080_120FPS) {
                            string3 = DeviceUtils.getResolutionLabel(getContext(), resolution);
                        }
                    }

                    StringBuilder resolutionTextBuilder2 = new StringBuilder();

                    resolutionTextBuilder2.append("\n- ");
                    if (string1 != null) {
                        resolutionTextBuilder2.append(string1);
                        addComma = true;
                    }
                    if (string2 != null) {
                        if (addComma) {
                            resolutionTextBuilder2.append(getString(R.string.video_size_option_comma));
                            resolutionTextBuilder2.append(" ");
                        }
                        resolutionTextBuilder2.append(string2);
                        addComma = true;
                    }
                    if (string3 != null) {
                        if (addComma) {
                            resolutionTextBuilder2.append(getString(R.string.video_size_option_comma));
                            resolutionTextBuilder2.append(" ");
                        }
                        resolutionTextBuilder2.append(string3);
                    }

                    resolutionText = resolutionTextBuilder2.toString();
                }

                if (resolutionText != null) {
                    resolutionTextBuilder.append(resolutionText);
                }

                // These fixed lines are appended whether or not any resolution matched: GIF and
                // burst shot on one line separated by the localized comma, then raw file on its
                // own line.
                resolutionTextBuilder.append("\n- ");
                resolutionTextBuilder.append(getString(R.string.Title_Gif));

                resolutionTextBuilder.append(getString(R.string.video_size_option_comma));
                resolutionTextBuilder.append(" ");

                resolutionTextBuilder.append(getString(R.string.Title_BurstShot));

                resolutionTextBuilder.append("\n- ");
                resolutionTextBuilder.append(getString(R.string.Title_Raw_File));
                break;
        }

        return resolutionTextBuilder.toString();
    }

    /**
     * Returns true when the type was handled here, so a caller can fall back on false. Permission
     * types dismiss before finishing, while the finishing types finish first (or kill the process
     * in lock-task mode) and then dismiss. The save-scan and restricted-mode types are reported
     * handled without any action.
     */
    public final boolean handleDialogAction(DialogType2 dialogType2) {
        switch (dialogType2) {
            case RUNTIME_PERMISSIONS:
            case RUNTIME_PERMISSIONS_LOCATION:
            case RUNTIME_PERMISSIONS_BLUETOOTH:
                dismissSafely();
                getActivity().finish();
                return true;
            case FINISH_ON_ERROR:
            case OVERHEAT:
            case STORAGE_STATUS:
            case UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL:
            case CAMERA_BUSY:
            case UPDATE_USING_DATA_INFORMATION_SECURITY_DLG:
                if (((Camera) (ContextProvider) getActivity()).isLockTaskMode()) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    getActivity().finish();
                }
                dismissSafely();
                return true;
            case FINISH_ON_ERROR_SAVE_SCAN:
            case OVERHEAT_SAVE_SCAN:
            case USE_RESTRICTED_MODE_DLG:
                return true;
            case SCAN_STORAGE_STATUS:
            case SCAN_STORAGE_STATUS_WITH_SAVE:
                dismissSafely();
                return true;
            default:
                return false;
        }
    }

    /**
     * The fragment tag is the type's ordinal, so at most one dialog per type stays tagged. A
     * previous one is dismissed outside the transaction, and a fresh instance with null title and
     * message is then added. The lock keeps two concurrent calls from interleaving, and this
     * fragment must be attached for getParentFragmentManager to work.
     */
    public final void showDialog(DialogType2 dialogType) {
        Log.i("CameraDialog", "showCameraDialog - id : " + dialogType.toString());
        synchronized (this.lock) {
            FragmentTransaction dialog = getParentFragmentManager().beginTransaction();
            DialogFragment prev = (DialogFragment) getParentFragmentManager().findFragmentByTag(Integer.toString(dialogType.ordinal()));
            if (prev != null) {
                prev.dismissAllowingStateLoss();
            }
            dialog.add(CameraDialog.newInstance(dialogType, null, null), Integer.toString(dialogType.ordinal()));
            dialog.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A cancel (back, or a touch outside on cancelable types) goes through the same locked
        // dismissal path as explicit dismissals.
        dismissSafely();
    }

    // Looks up the icon of the permission group that the given permission belongs to
    private static Drawable getPermissionGroupDrawable(Context context, String permission) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("PermissionUtils", "getPermissionGroupDrawable - PackageManager is null");
                return null;
            }
            String group;
            switch (permission) {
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
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO":
                    group = "android.permission-group.READ_MEDIA_VISUAL";
                    break;
                case "android.permission.CAMERA":
                    group = "android.permission-group.CAMERA";
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    group = "android.permission-group.STORAGE";
                    break;
                case "android.permission.RECORD_AUDIO":
                    group = "android.permission-group.MICROPHONE";
                    break;
                default:
                    group = "";
                    break;
            }
            return context.getDrawable(packageManager.getPermissionGroupInfo(group, PackageManager.GET_META_DATA).icon);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            Log.w("PermissionUtils", "getPermissionGroupDrawable - Couldn't get resource");
            return null;
        }
    }

    /**
     * Rebuilds the type from the "id" ordinal. Permission types get the inflated permission layout
     * with Settings (code 2) and Cancel (code 1) buttons. Every other type takes title and message
     * from dialogParams when the table has them, otherwise from the arguments. That type then
     * needs a factory in dialogFactories and a non-null result from it, or this throws. Both paths
     * enable background blur.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogType2 dialogType = DialogType2.values()[getArguments().getInt("id")];
        ListenerCapturingBuilder builder = new ListenerCapturingBuilder(requireActivity());
        builder.dialogType = dialogType;
        String titleStringDefault = getArguments().getString("title");
        String messageStringDefault = getArguments().getString("msg");

        Log.i("CameraDialog", "onCreateDialog - id : " + dialogType + " msg : " + messageStringDefault);

        AlertDialog dialog;
        switch (dialogType) {
            case RUNTIME_PERMISSIONS:
            case RUNTIME_PERMISSIONS_LOCATION:
            case RUNTIME_PERMISSIONS_BLUETOOTH:
                LinearTextBinding dialogPermissionBinding = (LinearTextBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.permission_dialog, null, false);

                TextView textView = dialogPermissionBinding.textView;
                LinearLayout linearLayout = dialogPermissionBinding.linearLayout;
                textView.setText(messageStringDefault);

                // The location and Bluetooth variants show only the message text: the permission
                // list is hidden and the text gets both top and bottom margins.
                if (builder.dialogType.equals(DialogType2.RUNTIME_PERMISSIONS_LOCATION)
                        || builder.dialogType.equals(DialogType2.RUNTIME_PERMISSIONS_BLUETOOTH)) {
                    LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    textViewLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_side);
                    textViewLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_bottom);
                    textView.setLayoutParams(textViewLayoutParams);
                    linearLayout.setVisibility(View.GONE);
                } else {
                    // Only permissions still denied are listed, one row per group label: titles
                    // and icons are appended together, so index i of each list describes the same
                    // row.
                    ArrayList<String> permissionsList = (ArrayList<String>) PermissionUtils.getRequiredPermissions(getActivity().getApplicationContext());
                    ArrayList<Pair> arrayListTitle = new ArrayList<Pair>();
                    ArrayList<Drawable> arrayListIcon = new ArrayList<Drawable>();
                    for (String name : permissionsList) {
                        if (getActivity().checkSelfPermission(name) == PackageManager.PERMISSION_DENIED) {
                            Pair title = PermissionUtils.getPermissionGroupLabel(getActivity().getApplicationContext(), name);
                            // Pair equality compares both members, so two permissions with the
                            // same group label pair produce a single row, for example fine and
                            // coarse location.
                            if (!arrayListTitle.contains(title)) {
                                arrayListTitle.add(title);
                                arrayListIcon.add(getPermissionGroupDrawable(getActivity().getApplicationContext(), name));
                            }
                        }
                    }

                    int paddingTop = (int) getResources().getDimension(R.dimen.permission_item_layout_padding_top);
                    PermissionItemAdapter permissionItemAdapter = new PermissionItemAdapter(getActivity().getApplicationContext(), arrayListTitle, arrayListIcon);
                    // Each row is created fresh (null convertView) and added directly to the
                    // layout; every row after the first gets the top padding as a margin, which
                    // assumes the adapter's views carry LinearLayout params.
                    for (int position = 0; position < permissionItemAdapter.getCount(); position++) {
                        View view = permissionItemAdapter.getView(position, null, linearLayout);
                        if (position > 0) {
                            ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = paddingTop;
                        }
                        linearLayout.addView(view);
                    }
                    LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    textViewLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_side);
                    textView.setLayoutParams(textViewLayoutParams);
                }

                builder.setView(dialogPermissionBinding.getRoot()).setPositiveButton(R.string.settings_btn, new DialogButtonClickListener2(this, 2)).setNegativeButton(R.string.cancel, new DialogButtonClickListener2(this, 1)).setOnKeyListener(new DialogKeyListener(this));
                dialog = builder.create();
                dialog.setOnShowListener(new DialogShowListener(this, 0));
                break;
            default:
                // The table is consulted only when it has an entry; a type without one skips this
                // block, so the title and message passed to newInstance are not applied here and
                // are left to its factory.
                DialogParams params = (DialogParams) dialogParams.get(dialogType);
                if (params != null) {
                    if (params.title != -1) {
                        titleStringDefault = getString(params.title);
                    }
                    if (params.message != -1) {
                        messageStringDefault = getString(params.message);
                    }
                    if (titleStringDefault != null) {
                        builder.setTitle(titleStringDefault);
                    }
                    if (messageStringDefault != null) {
                        builder.setMessage(messageStringDefault);
                    }
                }
                if (dialogFactories.get(dialogType) == null) {
                    throw new IllegalArgumentException("onCreateDialog : argument is invalid - " + dialogType);
                }
                dialog = ((DialogFactory) dialogFactories.get(dialogType)).createDialog(builder, dialogType);
                // A factory that returns null fails here with a NullPointerException naming the
                // type, instead of handing a null dialog to the fragment.
                Objects.requireNonNull(dialog, "onCreateDialog : argument is proper but dialog is null - " + dialogType);
                break;
        }

        dialog.seslSetBackgroundBlurEnabled(true);
        return dialog;
    }

    /**
     * The dialog already exists at this point (requireDialog would otherwise throw). The listed
     * types ignore both back-cancel and outside touches, which leaves the buttons, key listener or
     * back callback to close them. The back callback is registered for every type.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogType2[] values = DialogType2.values();
        switch (values[getArguments().getInt("id")]) {
            case RUNTIME_PERMISSIONS:
            case RUNTIME_PERMISSIONS_LOCATION:
            case RUNTIME_PERMISSIONS_BLUETOOTH:
            case FINISH_ON_ERROR:
            case FINISH_ON_ERROR_SAVE_SCAN:
            case OVERHEAT:
            case OVERHEAT_SAVE_SCAN:
            case FORCED_SOUND_WAIVER_CONDITION_DLG:
            case STORAGE_STATUS:
            case SCAN_STORAGE_STATUS:
            case SCAN_STORAGE_STATUS_WITH_SAVE:
            case USE_RESTRICTED_MODE_DLG:
                requireDialog().setCancelable(false);
                requireDialog().setCanceledOnTouchOutside(false);
                break;
        }
        // Priority 0 is the platform's default back priority; the same backCallback object must be
        // passed to the unregister call in onDestroyView.
        requireDialog().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        // Unregisters before super.onDestroyView, while requireDialog can still return the dialog.
        requireDialog().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        super.onDestroyView();
    }

    /**
     * Every registered listener is told the type before the activity check, so listeners run even
     * when the fragment is already detached. Only then do the finishing types end the activity, or
     * kill the process in lock-task mode.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogType2 dialogType = DialogType2.values()[getArguments().getInt("id")];
        synchronized (listeners) {
            for (DialogListener dialogConfirmed : (ArrayList<DialogListener>) listeners) {
                dialogConfirmed.onDialogConfirmed(dialogType);
            }
        }

        if ((AppCompatActivity) getActivity() == null) {
            Log.w("CameraDialog", "onDismiss : return because getActivity() is null");
            return;
        }

        if (finishingDialogs.contains(dialogType)) {
            if (((Camera) (ContextProvider) getActivity()).isLockTaskMode()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Applies the same finishing rule whenever the fragment stops, for example when the
        // activity goes to the background, so a finishing dialog ends the activity even if it was
        // never dismissed.
        if (finishingDialogs.contains(DialogType2.values()[getArguments().getInt("id")])) {
            if (((Camera) (ContextProvider) getActivity()).isLockTaskMode()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                getActivity().finish();
            }
        }
    }
}
