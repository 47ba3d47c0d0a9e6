/*
 * Builds one of many camera alert dialogs, chosen by the integer kind fixed at construction. Each
 * branch casts the owner's host to CameraDialog, fills the supplied ListenerCapturingBuilder with
 * titles, messages, custom views and buttons, and returns the created AlertDialog. Several
 * branches instead hand the whole job to CameraDialog.configureDialog or
 * CameraDialog.createStorageFullDialog. Buttons are wired through DialogButtonClickListener2,
 * which receives the host dialog and an integer code, so the code given to each button decides
 * what a press does. The storage branch reads the camera settings and the storage state to pick
 * among four messages.
 */
package app.camera.dialog;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding.TwoTextBaseBinding;
import app.databinding.TextLabelsBinding;

import app.camera.settings.DialogType2;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.CameraUtil;
import app.camera2.PackageUtil;
import com.sec.android.app.camera.util.StorageProvider;

/**
 * Holds only final fields, so one instance always builds the same kind of dialog each time
 * createDialog is called.
 */
public final class RecordingDialogFactory implements DialogFactory {
    /**
     * Selects the branch in createDialog: 0 to 28 have their own case, and any other value,
     * negative included, builds the improve-accuracy location dialog.
     */
    public final int kind;
    /**
     * Its host field must hold a CameraDialog; every branch casts it, so any other host throws
     * ClassCastException when the dialog is built.
     */
    public final ClickHandlerMap owner;

    public RecordingDialogFactory(final ClickHandlerMap owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * dialogType2Null is read only by the configureDialog calls and by buildMessage in cases 26
     * and 27; the branches that build their own content ignore it.
     */
    @Override
    public final AlertDialog createDialog(final ListenerCapturingBuilder builder, final DialogType2 dialogType2Null) {
        switch (this.kind) {
            case 0: {
                final CameraDialog dialog2 = (CameraDialog) this.owner.host;
                // Passes no key listener and no click listeners, leaving all content to
                // configureDialog; case 2 makes exactly the same call.
                return CameraDialog.configureDialog(dialog2, builder, dialogType2Null,
                        null, null, null, true);
            }
            case 1: {
                final CameraDialog dialogThis3 = (CameraDialog) this.owner.host;
                // Cases 1 and 3 to 6 share this one-button shape and differ only in title and
                // message strings; each OK button carries code 2.
                builder
                        .setTitle(dialogThis3.getString(R.string.clean_hdmi_not_supported_dialog_title))
                        .setMessage(dialogThis3.getString(R.string.clean_hdmi_not_supported_in_dual_recording_dialog_message))
                        .setPositiveButton(R.string.okay, new DialogButtonClickListener2(dialogThis3, 2));
                return builder.create();
            }
            case 2: {
                final CameraDialog dialog2 = (CameraDialog) this.owner.host;
                return CameraDialog.configureDialog(dialog2, builder, dialogType2Null,
                        null, null, null, true);
            }
            case 3: {
                final CameraDialog cameraDialog = (CameraDialog) this.owner.host;
                builder.setTitle(cameraDialog.getString(R.string.cannot_record_video_popup_header))
                        .setMessage(cameraDialog
                                .getString(R.string.cannot_record_video_popup_body_screen_mirroring))
                        .setPositiveButton(R.string.okay, new
                                DialogButtonClickListener2(cameraDialog, 2));
                return builder.create();
            }
            case 4: {
                final CameraDialog cameraDialog2 = (CameraDialog) this.owner.host;
                builder.setTitle(
                        cameraDialog2.getString(R.string.dual_recording_not_supported_dialog_title))
                        .setMessage(cameraDialog2.getString(
                                R.string.dual_recording_not_supported_from_watch_dialog_message))
                        .setPositiveButton(R.string.okay, new
                                DialogButtonClickListener2(cameraDialog2, 2));
                return builder.create();
            }
            case 5: {
                final CameraDialog cameraDialog2 = (CameraDialog) this.owner.host;
                builder.setTitle(cameraDialog2.getString(R.string.cannot_record_video_popup_header))
                        .setMessage(cameraDialog2
                                .getString(R.string.cannot_record_video_popup_body_watch))
                        .setPositiveButton(R.string.okay, new
                                DialogButtonClickListener2(cameraDialog2, 2));
                return builder.create();
            }
            case 6: {
                final CameraDialog cameraDialog = (CameraDialog) this.owner.host;
                builder.setTitle(cameraDialog.getString(R.string.cannot_record_video_popup_header))
                        .setMessage(cameraDialog
                                .getString(R.string.cannot_record_video_popup_body_samsung_dex))
                        .setPositiveButton(R.string.okay, new
                                DialogButtonClickListener2(cameraDialog, 2));
                return builder.create();
            }
            case 7: {
                final CameraDialog dialogThis4 = (CameraDialog) this.owner.host;
                // No title is set; Settings carries code 2 and Cancel carries code 1.
                builder.setMessage(R.string.runtime_permission_message_for_single_take_storage)
                        .setPositiveButton(R.string.settings_btn, new
                                DialogButtonClickListener2(dialogThis4, 2))
                        .setNegativeButton(R.string.cancel, new
                                DialogButtonClickListener2(dialogThis4, 1));
                return builder.create();
            }
            case 8: {
                final CameraDialog cameraDialog = (CameraDialog) this.owner.host;
                // Only the buttons are set here, with no title or message; the show listener (code
                // 1) is attached after create because it belongs to the AlertDialog, not to the
                // builder.
                builder.setPositiveButton(R.string.delete, new
                        DialogButtonClickListener2(cameraDialog, 2))
                        .setNegativeButton(R.string.cancel, new
                                DialogButtonClickListener2(cameraDialog, 1))
                        .setCancelable(true);
                AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogShowListener(cameraDialog, 1));
                return alertDialog;
            }
            case 9: {
                final CameraDialog cameraDialog = (CameraDialog) this.owner.host;
                // Same shape as case 8, with a delete-anyway label and show listener code 2.
                builder.setPositiveButton(R.string.delete_anyway, new
                        DialogButtonClickListener2(cameraDialog, 2))
                        .setNegativeButton(R.string.cancel, new
                                DialogButtonClickListener2(cameraDialog, 1))
                        .setCancelable(true);
                AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogShowListener(cameraDialog, 2));
                return alertDialog;
            }
            case 10: {
                final CameraDialog dialog2 = (CameraDialog) this.owner.host;
                // Continue carries code 2 and Close carries code 1.
                builder.setMessage(R.string.theres_a_problem_with_the_camera_and_some_features_may_not_work_right_now)
                        .setPositiveButton(R.string.qrdialog_action_continue, new
                                DialogButtonClickListener2(dialog2, 2))
                        .setNegativeButton(R.string.close, new
                                DialogButtonClickListener2(dialog2, 1));
                return builder.create();
            }
            case 11: {
                // The third argument is false here and true in case 22; otherwise the two cases
                // make the same call.
                return CameraDialog.createStorageFullDialog((CameraDialog) this.owner.host, builder, false);
            }
            case 12: {
                final CameraDialog dialogThis5 = (CameraDialog) this.owner.host;
                // Arguments after the type are a key listener, two click listeners and a boolean
                // flag; cases 12 and 13 fill both click slots, with codes 2 and 1.
                return CameraDialog.configureDialog(dialogThis5, builder, dialogType2Null, null,
                        new DialogButtonClickListener2(dialogThis5, 2),
                        new DialogButtonClickListener2(dialogThis5, 1), true);
            }
            case 13: {
                final CameraDialog dialogThis6 = (CameraDialog) this.owner.host;
                return CameraDialog.configureDialog(dialogThis6, builder, dialogType2Null, null,
                        new DialogButtonClickListener2(dialogThis6, 2),
                        new DialogButtonClickListener2(dialogThis6, 1), true);
            }
            case 14: {
                final CameraDialog dialogThis7 = (CameraDialog) this.owner.host;
                // Cases 14, 15, 16, 19 and 25 make this same call, with only the first click slot
                // filled (code 2).
                return CameraDialog.configureDialog(dialogThis7, builder, dialogType2Null, null,
                        new DialogButtonClickListener2(dialogThis7, 2), null, true);
            }
            case 15: {
                final CameraDialog dialogThis8 = (CameraDialog) this.owner.host;
                return CameraDialog.configureDialog(dialogThis8, builder, dialogType2Null, null,
                        new DialogButtonClickListener2(dialogThis8, 2), null, true);
            }
            case 16: {
                final CameraDialog dialogThis9 = (CameraDialog) this.owner.host;
                return CameraDialog.configureDialog(dialogThis9, builder, dialogType2Null, null,
                        new DialogButtonClickListener2(dialogThis9, 2), null, true);
            }
            case 17: {
                final CameraDialog dialogThis10 = (CameraDialog) this.owner.host;
                // Here the negative OK button carries code 1 and Manage storage carries code 0.
                builder.setTitle(R.string.storage_full)
                        .setMessage(R.string.free_up_some_more_storage_space_to_record_more_videos)
                        .setNegativeButton(R.string.okay, new
                                DialogButtonClickListener2(dialogThis10, 1))
                        .setPositiveButton(R.string.manage_storage, new
                                DialogButtonClickListener2(dialogThis10, 0));
                return builder.create();
            }
            case 18: {
                final CameraDialog dialogThis11 = (CameraDialog) this.owner.host;
                // Single OK button with code 2; the message is shared with case 17.
                builder.setTitle(R.string.external_storage_full)
                        .setMessage(R.string.free_up_some_more_storage_space_to_record_more_videos)
                        .setPositiveButton(R.string.okay, new
                                DialogButtonClickListener2(dialogThis11, 2));
                return builder.create();
            }
            case 19: {
                final CameraDialog dialogThis12 = (CameraDialog) this.owner.host;
                return CameraDialog.configureDialog(dialogThis12, builder, dialogType2Null, null,
                        new DialogButtonClickListener2(dialogThis12, 2), null, true);
            }
            case 20: {
                final CameraDialog dialog2 = (CameraDialog) this.owner.host;
                // Only a DialogKeyListener is given, with no click listeners; case 24 makes the
                // same call.
                return CameraDialog.configureDialog(dialog2, builder, dialogType2Null,
                        new DialogKeyListener(dialog2), null, null, true);
            }
            case 21: {
                final CameraDialog dialogThis13 = (CameraDialog) this.owner.host;
                // The only configureDialog call in this switch that passes false as the last
                // argument.
                return CameraDialog.configureDialog(dialogThis13, builder, dialogType2Null, null,
                        new DialogButtonClickListener2(dialogThis13, 2), null, false);
            }
            case 22: {
                return CameraDialog.createStorageFullDialog((CameraDialog) this.owner.host, builder, true);
            }
            case 23: {
                final CameraDialog dialogThis14 = (CameraDialog) this.owner.host;
                // Only the second click slot is filled, with code 1.
                return CameraDialog.configureDialog(dialogThis14, builder, dialogType2Null, null,
                        null, new DialogButtonClickListener2(dialogThis14, 1), true);
            }
            case 24: {
                final CameraDialog dialog2 = (CameraDialog) this.owner.host;
                return CameraDialog.configureDialog(dialog2, builder, dialogType2Null,
                        new DialogKeyListener(dialog2), null, null, true);
            }
            case 25: {
                final CameraDialog dialogThis15 = (CameraDialog) this.owner.host;
                return CameraDialog.configureDialog(dialogThis15, builder, dialogType2Null, null,
                        new DialogButtonClickListener2(dialogThis15, 2), null, true);
            }
            case 26: {
                final CameraDialog dialog3 = (CameraDialog) this.owner.host;
                // The message joins save_to_sd_card with the text buildMessage returns for
                // dialogType2Null, with no separator added here.
                builder.setTitle(R.string.change_storage_location)
                        .setMessage(dialog3.getString(R.string.save_to_sd_card) +
                                dialog3.buildMessage(dialogType2Null))
                        .setPositiveButton(R.string.change_button, new
                                DialogButtonClickListener2(dialog3, 2))
                        .setNegativeButton(R.string.cancel, new
                                DialogButtonClickListener2(dialog3, 1))
                        .setCancelable(true);
                return builder.create();
            }
            case 27: {
                final CameraDialog dialog4 = (CameraDialog) this.owner.host;

                // The storage setting is compared only against 0 and 1 below; any other value
                // skips both full-storage branches.
                int isStorage = ((Camera) dialog4.getActivity()).cameraSettings.getSettingValue(SettingKey.STORAGE);
                // The secure camera gets only the OK message, as the storage dialog of
                // camera.dialog.DialogCreator decides (hasReachedLimit declared nowhere).
                boolean reachedLimit = ((Camera) dialog4.getActivity()).cameraSettings.isSecureCamera();
                // Read into available and used only in the final branch, to choose between the
                // Manage storage and My files positive buttons.
                boolean available = ((Camera) dialog4.getActivity()).cameraSettings2.isKnoxMode();

                // Only StorageProvider.State.OK counts as the SD card being present; every other state reads as
                // absent.
                boolean isSdExists = StorageProvider.getState(0) == StorageProvider.State.OK;
                // Storage 0 is the internal storage, 1 is the SD card
                boolean internalWillBeFull = false;
                if (isStorage == 0) {
                    Camera act = (Camera) dialog4.getActivity();
                    // Asks StorageProvider about storage 1; the if/else that follows reduces the
                    // result to isAvailable(act, 1) && isSdExists.
                    internalWillBeFull = StorageProvider.isAvailable(act, 1);
                    if (internalWillBeFull && isSdExists)
                        internalWillBeFull = true;
                    else
                        internalWillBeFull = false;
                }
                boolean sdCardWillBeFull = false;
                // The SD-full case needs the setting on the SD card and the SD state OK;
                // reachedLimit and internalWillBeFull are tested first, so they win when true.
                if (isStorage == 1 && isSdExists)
                    sdCardWillBeFull = true;

                // Branch order is secure camera, then internal full, then SD full, then the
                // general no-storage dialog. Example: setting 0, isAvailable true, SD state OK and
                // not secure give the internal-storage-full dialog with Cancel code 1 and OK code
                // 2.
                if (reachedLimit) {
                    Log.w("CameraDialog", "Not enough storage");
                    // Same title and message as the last branch, but by falling through to the end
                    // only an OK button and the key listener are added.
                    builder.setTitle(dialog4
                            .getString(R.string.can_not_use, dialog4.getString(R.string.camera_label)));
                    builder.setMessage(dialog4
                            .getString(R.string.free_up_some_more_storage_space, dialog4.getString(R.string.camera_label)));
                } else if (internalWillBeFull) {
                    Log.i("CameraDialog", "Internal storage full, change to sd card");
                    builder.setTitle(R.string.internal_storage_full);
                    // The buildMessage text is appended directly after the fixed sentence.
                    String message = dialog4
                            .getString(R.string.pictures_and_videos_will_be_saved_to_sd_card) +
                            dialog4.buildMessage(dialogType2Null);
                    builder.setMessage(message);
                    builder.setNegativeButton(R.string.cancel, new
                            DialogButtonClickListener2(dialog4, 1));
                } else if (sdCardWillBeFull) {
                    Log.i("CameraDialog", "SD card full, change to internal storage");
                    builder.setTitle(R.string.sd_card_full);
                    String message = dialog4
                            .getString(R.string.pictures_and_videos_will_be_saved_to_internal_storage);
                    builder.setMessage(message);
                    builder.setNegativeButton(R.string.cancel, new
                            DialogButtonClickListener2(dialog4, 1));
                } else {
                    Log.w("CameraDialog", "Not enough storage");
                    builder.setTitle(dialog4
                            .getString(R.string.can_not_use, dialog4.getString(R.string.camera_label)));
                    builder.setMessage(dialog4
                            .getString(R.string.free_up_some_more_storage_space, dialog4.getString(R.string.camera_label)));
                    // In this branch Cancel carries code 2, not 1.
                    builder.setNegativeButton(R.string.cancel, new
                            DialogButtonClickListener2(dialog4, 2));
                    // Positive button is Storage with code 3 when the dashboard check in
                    // PackageUtil passes; otherwise it is Manage storage or My files, both with
                    // code 0, chosen by available.
                    if (PackageUtil.isSmartManagerDashboardEnabled(dialog4.getContext()))
                        builder.setPositiveButton(R.string.storage, new
                                DialogButtonClickListener2(dialog4, 3));
                    else
                        if (!available)
                            builder.setPositiveButton(R.string.manage_storage, new
                                    DialogButtonClickListener2(dialog4, 0));
                        else
                            builder.setPositiveButton(R.string.my_files, new
                                    DialogButtonClickListener2(dialog4, 0));
                    builder.setOnKeyListener(new DialogKeyListener(dialog4));
                    // Returns early so the shared OK button below is not set over the positive
                    // button chosen above.
                    return builder.create();
                }
                // Reached by the first three branches, each of which gets this OK button (code 2)
                // and the key listener.
                builder.setPositiveButton(R.string.okay, new
                        DialogButtonClickListener2(dialog4, 2));
                builder.setOnKeyListener(new DialogKeyListener(dialog4));
                return builder.create();
            }
            case 28: {
                final CameraDialog dialog5 = (CameraDialog) this.owner.host;
                TextView secondText;
                View root;

                // With the China feature flag set, the network-permission layout is used with its
                // first text hidden; otherwise the location-guide layout is used with its first
                // text filled. Either way secondText ends up pointing into the chosen layout.
                if(FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
                    TextLabelsBinding networkPermissionBinding = (TextLabelsBinding)
                            DataBindingUtil.inflate(
                                    LayoutInflater.from(dialog5.getContext()),
                                    R.layout.network_permission_dialog,
                                    null,
                                    false);

                    View firstText = networkPermissionBinding.firstText;
                    secondText = networkPermissionBinding.secondText;
                    View thirdText = networkPermissionBinding.thirdText;
                    firstText.setVisibility(View.GONE);

                    // The third text's wording depends on whether CameraUtil reports a Wi-Fi-only
                    // device.
                    if(CameraUtil.isWifiOnly(dialog5.getActivity().getApplicationContext()))
                        ((TextView)thirdText).setText(R.string.Using_Data_Background_Wifi);
                    else
                        ((TextView)thirdText).setText(R.string.Using_Data_Background);
                    root = networkPermissionBinding.getRoot();
                } else {
                    TwoTextBaseBinding locationGuideDialogBinding = (TwoTextBaseBinding)
                            DataBindingUtil.inflate(
                                    LayoutInflater.from(dialog5.getContext()),
                                    R.layout.location_guide_dialog,
                                    null,
                                    false
                            );
                    locationGuideDialogBinding.firstText.setText(
                            dialog5.getString(R.string.location_tag_dialog_message)
                    );
                    secondText = locationGuideDialogBinding.secondText;
                    root = locationGuideDialogBinding.getRoot();
                }
                // Made focusable so the link-styled text can take focus as well as clicks;
                // ClickHandler gets code 0.
                secondText.setFocusable(true);

                secondText.setOnClickListener(new ClickHandler(dialog5, 0));
                // Wrapped in u tags so Html.fromHtml renders it underlined; flag 0 is the legacy
                // parsing mode.
                secondText.setText(
                        Html.fromHtml(
                                "<u>" + dialog5.getString(R.string.gps_more_message) + "</u>", 0
                        )
                );
                // Turn on carries code 2 and Cancel carries code 1.
                builder.setView(root).setTitle(
                        dialog5.getString(R.string.location_tag_dialog_title)
                )
                        .setPositiveButton(R.string.turnon_btn, new DialogButtonClickListener2(
                                dialog5, 2)
                        )
                        .setNegativeButton(R.string.cancel, new DialogButtonClickListener2(
                                dialog5, 1)
                        );
                return builder.create();
            }
            default: {
                // Reached for any kind other than 0 to 28.
                final CameraDialog dialog6 = (CameraDialog) this.owner.host;
                String str = dialog6.getString(R.string.location_tag_dialog_title_improve_accuracy);
                String message = dialog6.getString(R.string.location_tag_dialog_message_improve_location_accuracy_on);
                TwoTextBaseBinding locationGuideDialogBinding = (TwoTextBaseBinding)
                        DataBindingUtil.inflate(
                                LayoutInflater.from(dialog6.getContext()),
                                R.layout.location_guide_dialog,
                                null,
                                false
                        );
                locationGuideDialogBinding.firstText.setText(message);
                // The second text is hidden so only the accuracy message shows.
                locationGuideDialogBinding.secondText.setVisibility(View.GONE);
                View root = locationGuideDialogBinding.getRoot();
                builder
                        .setView(root)
                        .setTitle(str)
                        .setPositiveButton(R.string.turnon_btn, new DialogButtonClickListener2(
                                dialog6, 2)
                        )
                        .setNegativeButton(R.string.notnow_btn, new DialogButtonClickListener2(
                                dialog6, 1)
                        );
                return builder.create();
            }
        }
    }
}
