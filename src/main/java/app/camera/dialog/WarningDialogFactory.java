/*
 * Builds one of five warning dialogs, chosen by the integer kind fixed at construction. Each
 * branch casts the owner's host to CameraDialog, fills the given builder and returns the created
 * AlertDialog. Button presses go to DialogButtonClickListener2 with an integer code, and three of
 * the branches also add a DialogKeyListener.
 */
package app.camera.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding.InformationSecurityDialogBinding;
import app.databinding.TextLabelsBinding;

import app.camera.settings.DialogType2;

import com.sec.android.app.camera.R;

import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;

public final class WarningDialogFactory implements DialogFactory {
    /**
     * 0 to 3 pick their own case; any other value builds the app-enable dialog.
     */
    public final int kind;
    /**
     * The host must be a CameraDialog, or the cast in each branch throws ClassCastException.
     */
    public final ClickHandlerMap owner;

    public WarningDialogFactory(final ClickHandlerMap owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * dialogType2Null is not read by any branch.
     */
    @Override
    public final AlertDialog createDialog(final ListenerCapturingBuilder builder, final DialogType2 dialogType2Null) {
        switch (this.kind) {
            case 0: {
                final CameraDialog dialog7 = (CameraDialog) this.owner.host;
                final String message = dialog7.getString(R.string.location_tag_dialog_message_improve_location_accuracy_on);
                // Reuses the network-permission layout: the first text gets the accuracy message,
                // the second text is hidden, and the third text depends on whether the device is
                // Wi-Fi-only.
                TextLabelsBinding networkPermissionBinding = (TextLabelsBinding)
                        DataBindingUtil.inflate(
                                LayoutInflater.from(dialog7.getContext()),
                                R.layout.network_permission_dialog,
                                null,
                                false
                        );
                TextView firstText = networkPermissionBinding.firstText;
                TextView thirdText = networkPermissionBinding.thirdText;
                firstText.setText(message);
                if(CameraUtil.isWifiOnly(dialog7.getActivity().getApplicationContext()))
                    thirdText.setText(R.string.Using_Data_Background_Wifi);
                else
                    thirdText.setText(R.string.Using_Data_Background);

                networkPermissionBinding.secondText.setVisibility(View.GONE);
                builder
                        .setView(networkPermissionBinding.getRoot())
                        .setTitle(R.string.location_tag_dialog_title_improve_accuracy)
                        .setPositiveButton(R.string.okay, new DialogButtonClickListener2(dialog7, 2))
                        .setNegativeButton(R.string.cancel, new DialogButtonClickListener2(dialog7, 1));
                return builder.create();
            }
            case 1: {
                final CameraDialog dialog8 = (CameraDialog) this.owner.host;
                InformationSecurityDialogBinding informationSecurityBinding = (InformationSecurityDialogBinding)
                        DataBindingUtil.inflate(
                                LayoutInflater.from(dialog8.getContext()),
                                R.layout.information_security_dialog,
                                null,
                                false);
                // The warning text is formatted with the app name as its argument.
                informationSecurityBinding.messageText.setText(
                        dialog8.getContext().getString(
                                R.string.using_data_warning_dialog,
                                dialog8.getString(R.string.app_name)
                        )
                );
                // Allow carries code 2 and Deny carries code 1; the key listener is set on the
                // builder before create.
                builder
                        .setView(informationSecurityBinding.getRoot())
                        .setPositiveButton(R.string.using_data_warning_dialog_button_allow, new
                                DialogButtonClickListener2(dialog8, 2))
                        .setNegativeButton(R.string.using_data_warning_dialog_button_deny, new
                                DialogButtonClickListener2(dialog8, 1))
                        .setOnKeyListener(new DialogKeyListener(dialog8));
                // setCanceledOnTouchOutside belongs to the dialog, so it is set after create;
                // touches outside then leave the dialog open.
                final AlertDialog dialog9 = builder.create();
                dialog9.setCanceledOnTouchOutside(false);
                return dialog9;
            }
            case 2: {
                final CameraDialog dialog10 = (CameraDialog) this.owner.host;
                // Case 3 shows the same title and message, and camera_label fills both format
                // arguments. Close has a null listener, so a press only dismisses the dialog.
                builder
                        .setTitle(R.string.warning_msg)
                        .setMessage(CameraSettingsManager
                                .getFormattedString(R.string.temperature_too_high_camera_off, new Object[] {dialog10.getString(R.string.camera_label), dialog10.getString(R.string.camera_label)}))
                        .setPositiveButton(R.string.close, null)
                        .setOnKeyListener(new DialogKeyListener(dialog10));
                return builder.create();
            }
            case 3: {
                final CameraDialog dialog11 = (CameraDialog) this.owner.host;
                // Differs from case 2 only in its positive button, which carries code 2 instead of
                // only dismissing.
                builder
                        .setTitle(R.string.warning_msg)
                        .setMessage(CameraSettingsManager
                                .getFormattedString(R.string.temperature_too_high_camera_off, new Object[] {dialog11.getString(R.string.camera_label), dialog11.getString(R.string.camera_label)}))
                        .setPositiveButton(R.string.go_to_save_options, new
                                DialogButtonClickListener2(dialog11, 2))
                        .setOnKeyListener(new DialogKeyListener(dialog11));
                return builder.create();
            }
            default: {
                final CameraDialog dialog12 = (CameraDialog) this.owner.host;
                // The welnetix_vision_title string fills the format argument of both title and
                // message. Cancel has no listener and only dismisses the dialog.
                builder
                        .setTitle(dialog12.getContext().getString(R.string.app_enable_dialog_title, dialog12.getString(R.string.welnetix_vision_title)))
                        .setMessage(CameraSettingsManager.getFormattedString(R.string.app_enable_dialog_message, new Object[] {dialog12.getString(R.string.welnetix_vision_title)}))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.settings_btn, new DialogButtonClickListener2(dialog12, 2));
                return builder.create();
            }
        }
    }
}
