/*
 * Fills a DialogBuilder and returns the AlertDialog for one camera situation, such as blocked
 * recording, deletion, permissions, location or network consent, full storage or overheating. Some
 * cases pass the builder to CameraDialogFragment.buildDialog and choose which of its key, positive
 * and negative listener slots to fill. The other cases set the title, message, custom view and
 * buttons themselves and then call create(). Each call builds new listener objects around the
 * owning fragment. Case 21 is the only case that writes fields on the fragment.
 */
package camera.dialog;

import app.feature2.CameraFeature;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding.InformationSecurityDialogBinding;
import app.databinding.TextLabelsBinding;
import app.databinding.TwoTextBaseBinding;
import app.feature.CameraFeatures;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;

import ui.expandable.ClickDispatcher;

import java.util.ArrayList;

/**
 * Builds one of many dialogs, chosen by type, which is fixed at construction. Every button and key
 * listener is bound to dialer.owner. dialogId is read only by the cases that pass it on to
 * buildDialog or buildMessage. Any type outside 0–28, including a negative one, falls to the
 * default dialog.
 */
public final class DialogCreator implements DialogFactory {
    /**
     * Picks the switch branch in createDialog. It is set once in the constructor and never
     * changes, so one instance always builds the same kind of dialog.
     */
    public final int type;
    /**
     * Its owner field is the CameraDialogFragment that every case reads strings, resources,
     * context and activity from.
     */
    public final DialogActionMap dialer;

    /**
     * Stores both arguments without checks. Nothing is inflated or read here, so resources and the
     * activity are first used when createDialog runs.
     */
    public DialogCreator(DialogActionMap baseDialer, int type) {
        this.type = type;
        this.dialer = baseDialer;
    }

    /**
     * Each branch changes the passed builder in place and returns the created dialog without
     * showing it. A listener that must go on the dialog itself, such as the show listener in cases
     * 7 and 8, is attached after create().
     */
    @Override
    public final AlertDialog createDialog(DialogBuilder dialogBuilder, CameraDialogManager.DialogId dialogId) {
        switch (this.type) {
            // Cases 0 and 2 pass only the builder and dialogId to buildDialog. They leave the key,
            // positive and negative listener slots null and pass true as the last argument.
            case 0:
                return CameraDialogFragment.buildDialog(this.dialer.owner, dialogBuilder, dialogId, null, null, null, true);
            // Fixed title and message with a single OK button that goes to DialogButtonListener.
            // Cases 3, 4, 5 and the default branch use the same shape with other strings.
            case 1:
                CameraDialogFragment cameraDialogFragment = this.dialer.owner;
                ArrayList arrayList = CameraDialogFragment.listeners;
                return dialogBuilder.setTitle(cameraDialogFragment.getString(R.string.cannot_record_video_popup_header)).setMessage(cameraDialogFragment.getString(R.string.cannot_record_video_popup_body_smart_view)).setPositiveButton(R.string.okay, new DialogButtonListener(cameraDialogFragment)).create();
            case 2:
                return CameraDialogFragment.buildDialog(this.dialer.owner, dialogBuilder, dialogId, null, null, null, true);
            case 3:
                CameraDialogFragment cameraDialogFragment2 = this.dialer.owner;
                ArrayList arrayList2 = CameraDialogFragment.listeners;
                return dialogBuilder.setTitle(cameraDialogFragment2.getString(R.string.dual_recording_not_supported_dialog_title)).setMessage(cameraDialogFragment2.getString(R.string.dual_recording_not_supported_from_watch_dialog_message)).setPositiveButton(R.string.okay, new DialogButtonListener(cameraDialogFragment2)).create();
            case 4:
                CameraDialogFragment cameraDialogFragment3 = this.dialer.owner;
                ArrayList arrayList3 = CameraDialogFragment.listeners;
                return dialogBuilder.setTitle(cameraDialogFragment3.getString(R.string.cannot_record_video_popup_header)).setMessage(cameraDialogFragment3.getString(R.string.cannot_record_video_popup_body_watch)).setPositiveButton(R.string.okay, new DialogButtonListener(cameraDialogFragment3)).create();
            case 5:
                CameraDialogFragment cameraDialogFragment4 = this.dialer.owner;
                ArrayList arrayList4 = CameraDialogFragment.listeners;
                return dialogBuilder.setTitle(cameraDialogFragment4.getString(R.string.cannot_record_video_popup_header)).setMessage(cameraDialogFragment4.getString(R.string.cannot_record_video_popup_body_samsung_dex)).setPositiveButton(R.string.okay, new DialogButtonListener(cameraDialogFragment4)).create();
            // Message only, with no title. Settings is the positive button and the platform cancel
            // string is the negative one.
            case 6:
                CameraDialogFragment cameraDialogFragment5 = this.dialer.owner;
                ArrayList arrayList5 = CameraDialogFragment.listeners;
                return dialogBuilder.setMessage(R.string.runtime_permission_message_for_single_take_storage).setPositiveButton(R.string.settings_btn, new DialogButtonListener(cameraDialogFragment5)).setNegativeButton(android.R.string.cancel, new NegativeButtonClickListener(cameraDialogFragment5)).create();
            // The show listener is set on the created dialog, not on the builder, because
            // AlertDialog makes its buttons only when it is shown. Show type 0 then recolors the
            // Delete button.
            case 7:
                CameraDialogFragment cameraDialogFragment6 = this.dialer.owner;
                ArrayList arrayList6 = CameraDialogFragment.listeners;
                dialogBuilder.setPositiveButton(R.string.delete, new DialogButtonListener(cameraDialogFragment6)).setNegativeButton(R.string.cancel, new NegativeButtonClickListener(cameraDialogFragment6)).setCancelable(true);
                AlertDialog alertDialogCreate = dialogBuilder.create();
                alertDialogCreate.setOnShowListener(new DialogShowListener(cameraDialogFragment6, 0));
                return alertDialogCreate;
            // Same as case 7, except the positive button reads Delete anyway and the show type is
            // 1. Both show types end in the same text color.
            case 8:
                CameraDialogFragment cameraDialogFragment7 = this.dialer.owner;
                ArrayList arrayList7 = CameraDialogFragment.listeners;
                dialogBuilder.setPositiveButton(R.string.delete_anyway, new DialogButtonListener(cameraDialogFragment7)).setNegativeButton(R.string.cancel, new NegativeButtonClickListener(cameraDialogFragment7)).setCancelable(true);
                AlertDialog alertDialogCreate2 = dialogBuilder.create();
                alertDialogCreate2.setOnShowListener(new DialogShowListener(cameraDialogFragment7, 1));
                return alertDialogCreate2;
            // Cases 9, 12, 18 and 19 fill only the positive slot of buildDialog, with
            // DialogButtonListener. Case 15 does the same but passes false as the last argument.
            case 9:
                CameraDialogFragment cameraDialogFragment8 = this.dialer.owner;
                return CameraDialogFragment.buildDialog(cameraDialogFragment8, dialogBuilder, dialogId, null, new DialogButtonListener(cameraDialogFragment8), null, true);
            // No title. Continue goes to DialogButtonListener and Close goes to
            // NegativeButtonClickListener.
            case 10:
                CameraDialogFragment cameraDialogFragment9 = this.dialer.owner;
                ArrayList arrayList8 = CameraDialogFragment.listeners;
                return dialogBuilder.setMessage(R.string.theres_a_problem_with_the_camera_and_some_features_may_not_work_right_now).setPositiveButton(R.string.qrdialog_action_continue, new DialogButtonListener(cameraDialogFragment9)).setNegativeButton(R.string.close, new NegativeButtonClickListener(cameraDialogFragment9)).create();
            // The IS_COUNTRY_CHINA feature flag picks the layout. With the flag on, the
            // network-permission layout shows the background-data notice and its second label
            // becomes the link. With it off, the location guide layout shows the location-tag
            // message and its second label is the link.
            case 11:
                CameraDialogFragment cameraDialogFragment10 = this.dialer.owner;
                ArrayList arrayList9 = CameraDialogFragment.listeners;
                TextView moreLinkView;
                View rootView;
                if (CameraFeatures.ConfigHolder.isEnabled(CameraFeature.IS_COUNTRY_CHINA)) {
                    TextLabelsBinding permissionBinding = (TextLabelsBinding) DataBindingUtil.inflate(LayoutInflater.from(cameraDialogFragment10.getContext()), R.layout.network_permission_dialog, null, false);
                    TextView firstTextView = permissionBinding.firstText;
                    TextView thirdTextView = permissionBinding.thirdText;
                    // The first line is removed from layout. What remains is the background-data
                    // notice and the link.
                    firstTextView.setVisibility(View.GONE);
                    // Devices that are Wi-Fi only get the Wi-Fi wording of the background-data
                    // notice, and all others get the general wording.
                    if (Util.isWifiOnly(cameraDialogFragment10.getActivity().getApplicationContext())) {
                        thirdTextView.setText(R.string.Using_Data_Background_Wifi);
                    } else {
                        thirdTextView.setText(R.string.Using_Data_Background);
                    }
                    moreLinkView = permissionBinding.secondText;
                    rootView = permissionBinding.getRoot();
                } else {
                    TwoTextBaseBinding locationBinding = (TwoTextBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(cameraDialogFragment10.getContext()), R.layout.location_guide_dialog, null, false);
                    locationBinding.firstText.setText(cameraDialogFragment10.getString(R.string.location_tag_dialog_message));
                    moreLinkView = locationBinding.secondText;
                    rootView = locationBinding.getRoot();
                }
                // Making the label focusable lets key navigation reach the link, and its click
                // goes to ClickDispatcher with code 19.
                moreLinkView.setFocusable(true);
                moreLinkView.setOnClickListener(new ClickDispatcher(cameraDialogFragment10, 19));
                // Wrapping the text in u tags and parsing it with Html.fromHtml in legacy mode
                // (flag 0) underlines it so it reads as a link.
                moreLinkView.setText(Html.fromHtml("<u>" + cameraDialogFragment10.getString(R.string.gps_more_message) + "</u>", 0));
                // The title and the Turn on and Cancel buttons are the same for both layouts; only
                // the view differs.
                dialogBuilder.setView(rootView).setTitle(cameraDialogFragment10.getString(R.string.location_tag_dialog_title)).setPositiveButton(R.string.turnon_btn, new DialogButtonListener(cameraDialogFragment10)).setNegativeButton(android.R.string.cancel, new NegativeButtonClickListener(cameraDialogFragment10));
                return dialogBuilder.create();
            case 12:
                CameraDialogFragment cameraDialogFragment11 = this.dialer.owner;
                return CameraDialogFragment.buildDialog(cameraDialogFragment11, dialogBuilder, dialogId, null, new DialogButtonListener(cameraDialogFragment11), null, true);
            // When SAVE_VIDEOS_TO_EXTERNAL_STORAGE is 1, the dialog says external storage is full
            // and has only OK. Any other value gives a storage-full dialog where OK is the
            // negative button and Manage storage is the positive one, through
            // StorageFullClickListener type 0.
            case 13:
                CameraDialogFragment cameraDialogFragment12 = this.dialer.owner;
                ArrayList arrayList10 = CameraDialogFragment.listeners;
                if (((CameraContext) cameraDialogFragment12.getActivity()).getCameraSettings().get(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 1) {
                    dialogBuilder.setTitle(R.string.external_storage_full).setMessage(R.string.free_up_some_more_storage_space_to_record_more_videos).setPositiveButton(R.string.okay, new DialogButtonListener(cameraDialogFragment12));
                } else {
                    dialogBuilder.setTitle(R.string.storage_full).setMessage(R.string.free_up_some_more_storage_space_to_record_more_videos).setNegativeButton(R.string.okay, new NegativeButtonClickListener(cameraDialogFragment12)).setPositiveButton(R.string.manage_storage, new StorageFullClickListener(cameraDialogFragment12, 0));
                }
                return dialogBuilder.create();
            // Cases 14 and 17 fill only the key-listener slot. Key events reach DialogKeyListener,
            // but no button listener is supplied from here.
            case 14:
                CameraDialogFragment cameraDialogFragment13 = this.dialer.owner;
                return CameraDialogFragment.buildDialog(cameraDialogFragment13, dialogBuilder, dialogId, new DialogKeyListener(cameraDialogFragment13), null, null, true);
            case 15:
                CameraDialogFragment cameraDialogFragment14 = this.dialer.owner;
                return CameraDialogFragment.buildDialog(cameraDialogFragment14, dialogBuilder, dialogId, null, new DialogButtonListener(cameraDialogFragment14), null, false);
            // Only the negative slot of buildDialog is filled.
            case 16:
                CameraDialogFragment cameraDialogFragment15 = this.dialer.owner;
                return CameraDialogFragment.buildDialog(cameraDialogFragment15, dialogBuilder, dialogId, null, null, new NegativeButtonClickListener(cameraDialogFragment15), true);
            case 17:
                CameraDialogFragment cameraDialogFragment16 = this.dialer.owner;
                return CameraDialogFragment.buildDialog(cameraDialogFragment16, dialogBuilder, dialogId, new DialogKeyListener(cameraDialogFragment16), null, null, true);
            case 18:
                CameraDialogFragment cameraDialogFragment17 = this.dialer.owner;
                return CameraDialogFragment.buildDialog(cameraDialogFragment17, dialogBuilder, dialogId, null, new DialogButtonListener(cameraDialogFragment17), null, true);
            case 19:
                CameraDialogFragment cameraDialogFragment18 = this.dialer.owner;
                return CameraDialogFragment.buildDialog(cameraDialogFragment18, dialogBuilder, dialogId, null, new DialogButtonListener(cameraDialogFragment18), null, true);
            // The message is the save_to_sd_card text joined with the text from
            // buildMessage(dialogId). This is one of the places where dialogId changes what is
            // shown.
            case 20:
                CameraDialogFragment cameraDialogFragment19 = this.dialer.owner;
                ArrayList arrayList11 = CameraDialogFragment.listeners;
                String storageMessage = androidx.compose.foundation.text.a_2.newBuilder(cameraDialogFragment19.getString(R.string.save_to_sd_card)).append(cameraDialogFragment19.buildMessage(dialogId)).toString();
                dialogBuilder.setTitle(R.string.change_storage_location).setMessage(storageMessage).setPositiveButton(R.string.change_button, new DialogButtonListener(cameraDialogFragment19)).setNegativeButton(android.R.string.cancel, new NegativeButtonClickListener(cameraDialogFragment19)).setCancelable(true);
                return dialogBuilder.create();
            // Chooses one of three storage messages from the STORAGE setting and the availability
            // of storage 0, unless the camera is secure. The three results are stored on the
            // fragment, not in local variables, so they outlive this call.
            case 21:
                CameraDialogFragment cameraDialogFragment20 = this.dialer.owner;
                ArrayList arrayList12 = CameraDialogFragment.listeners;
                int storage = ((CameraContext) cameraDialogFragment20.getActivity()).getCameraSettings().get(CameraSettings.Key.STORAGE);
                boolean secureCamera = ((CameraContext) cameraDialogFragment20.getActivity()).getCameraSettings().isSecureCamera();
                boolean knoxCamera = ((CameraContext) cameraDialogFragment20.getActivity()).getCameraSettings().isKnoxCamera();
                // Availability of the internal storage (index 0)
                cameraDialogFragment20.hasPending = ((CameraContext) cameraDialogFragment20.getActivity()).getShootingModeFeature().isRecordingMode() ? StorageProvider.isRecordingAvailable(0, false) : StorageProvider.getState(0) == StorageProvider.State.OK;
                // True only when storage 0 is selected, storage 1 is available and storage 0 is
                // not. For example, STORAGE = 0, isAvailable(…, 1) true and hasPending false give
                // true, which leads to the change-to-SD-card branch.
                cameraDialogFragment20.internalStorageFull = storage == 0 && StorageProvider.isAvailable(((CameraContext) cameraDialogFragment20.getActivity()).getContext(), 1) && !cameraDialogFragment20.hasPending;
                // True when storage 1 is selected while storage 0 is available; it does not test
                // storage 1 itself. This flag and internalStorageFull need different STORAGE
                // values, so they are never both true.
                cameraDialogFragment20.sdCardFull = storage == 1 && cameraDialogFragment20.hasPending;
                // On the non-secure path, the first two branches add only Cancel and then fall
                // through to the shared OK button and key listener below. The third branch returns
                // early with its own buttons.
                if (!secureCamera) {
                    if (cameraDialogFragment20.internalStorageFull) {
                        Log.i("CameraDialog", "Internal storage full, change to sd card");
                        dialogBuilder.setTitle(R.string.internal_storage_full);
                        dialogBuilder.setMessage(cameraDialogFragment20.getString(R.string.pictures_and_videos_will_be_saved_to_sd_card) + cameraDialogFragment20.buildMessage(dialogId));
                        dialogBuilder.setNegativeButton(R.string.cancel, new NegativeButtonClickListener(cameraDialogFragment20));
                    } else if (cameraDialogFragment20.sdCardFull) {
                        Log.i("CameraDialog", "SD card full, change to internal storage");
                        dialogBuilder.setTitle(R.string.sd_card_full);
                        dialogBuilder.setMessage(cameraDialogFragment20.getString(R.string.pictures_and_videos_will_be_saved_to_internal_storage));
                        dialogBuilder.setNegativeButton(R.string.cancel, new NegativeButtonClickListener(cameraDialogFragment20));
                    } else {
                        Log.w("CameraDialog", "Not enough storage");
                        dialogBuilder.setTitle(cameraDialogFragment20.getString(R.string.can_not_use, cameraDialogFragment20.getString(R.string.camera_label)));
                        dialogBuilder.setMessage(cameraDialogFragment20.getString(R.string.free_up_some_more_storage_space, cameraDialogFragment20.getString(R.string.camera_label)));
                        // In this branch Cancel is wired to DialogButtonListener, while the two
                        // branches above use NegativeButtonClickListener.
                        dialogBuilder.setNegativeButton(R.string.cancel, new DialogButtonListener(cameraDialogFragment20));
                        // The positive button is Storage (StorageFullClickListener type 1) when
                        // isSmartManagerSupported is true. Otherwise it is Manage storage when
                        // isKnoxCamera() is false, or My files when it is true, both with type 0.
                        if (PackageUtil.isSmartManagerSupported(cameraDialogFragment20.getContext())) {
                            dialogBuilder.setPositiveButton(R.string.storage, new StorageFullClickListener(cameraDialogFragment20, 1));
                        } else if (!knoxCamera) {
                            dialogBuilder.setPositiveButton(R.string.manage_storage, new StorageFullClickListener(cameraDialogFragment20, 0));
                        } else {
                            dialogBuilder.setPositiveButton(R.string.my_files, new StorageFullClickListener(cameraDialogFragment20, 0));
                        }
                        dialogBuilder.setOnKeyListener(new DialogKeyListener(cameraDialogFragment20));
                        return dialogBuilder.create();
                    }
                } else {
                    Log.w("CameraDialog", "Not enough storage");
                    dialogBuilder.setTitle(cameraDialogFragment20.getString(R.string.can_not_use, cameraDialogFragment20.getString(R.string.camera_label)));
                    dialogBuilder.setMessage(cameraDialogFragment20.getString(R.string.free_up_some_more_storage_space, cameraDialogFragment20.getString(R.string.camera_label)));
                }
                // Reached from the two flag branches and from the secure-camera path, so each of
                // those dialogs gets the same OK button and key handling.
                dialogBuilder.setPositiveButton(R.string.okay, new DialogButtonListener(cameraDialogFragment20));
                dialogBuilder.setOnKeyListener(new DialogKeyListener(cameraDialogFragment20));
                return dialogBuilder.create();
            // Reuses the location guide layout with the link label hidden. It offers Turn on, and
            // Not now as the negative button.
            case 22:
                CameraDialogFragment cameraDialogFragment21 = this.dialer.owner;
                ArrayList arrayList13 = CameraDialogFragment.listeners;
                String string = cameraDialogFragment21.getString(R.string.location_tag_dialog_title_improve_accuracy);
                String string2 = cameraDialogFragment21.getString(R.string.location_tag_dialog_message_improve_location_accuracy_on);
                TwoTextBaseBinding accuracyBinding = (TwoTextBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(cameraDialogFragment21.getContext()), R.layout.location_guide_dialog, null, false);
                accuracyBinding.firstText.setText(string2);
                accuracyBinding.secondText.setVisibility(View.GONE);
                dialogBuilder.setView(accuracyBinding.getRoot()).setTitle(string).setPositiveButton(R.string.turnon_btn, new DialogButtonListener(cameraDialogFragment21)).setNegativeButton(R.string.notnow_btn, new NegativeButtonClickListener(cameraDialogFragment21));
                return dialogBuilder.create();
            // Network-permission layout with the accuracy message in the first label and the
            // background-data notice chosen by Wi-Fi-only status, as in case 11. The link label is
            // hidden.
            case 23:
                CameraDialogFragment cameraDialogFragment22 = this.dialer.owner;
                ArrayList arrayList14 = CameraDialogFragment.listeners;
                String string3 = cameraDialogFragment22.getString(R.string.location_tag_dialog_message_improve_location_accuracy_on);
                TextLabelsBinding networkBinding = (TextLabelsBinding) DataBindingUtil.inflate(LayoutInflater.from(cameraDialogFragment22.getContext()), R.layout.network_permission_dialog, null, false);
                TextView firstTextView2 = networkBinding.firstText;
                TextView thirdTextView2 = networkBinding.thirdText;
                firstTextView2.setText(string3);
                if (Util.isWifiOnly(cameraDialogFragment22.getActivity().getApplicationContext())) {
                    thirdTextView2.setText(R.string.Using_Data_Background_Wifi);
                } else {
                    thirdTextView2.setText(R.string.Using_Data_Background);
                }
                networkBinding.secondText.setVisibility(View.GONE);
                dialogBuilder.setView(networkBinding.getRoot()).setTitle(R.string.location_tag_dialog_title_improve_accuracy).setPositiveButton(R.string.okay, new DialogButtonListener(cameraDialogFragment22)).setNegativeButton(android.R.string.cancel, new NegativeButtonClickListener(cameraDialogFragment22));
                return dialogBuilder.create();
            // Text sizes use COMPLEX_UNIT_PX because getDimension already returns pixels. Margins
            // are cast down to whole pixels, so 20.6 becomes 20. Only a positive button is set, so
            // this dialog offers no negative button.
            case 24:
                CameraDialogFragment cameraDialogFragment23 = this.dialer.owner;
                ArrayList arrayList15 = CameraDialogFragment.listeners;
                TwoTextBaseBinding consentBinding = (TwoTextBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(cameraDialogFragment23.getContext()), R.layout.location_guide_dialog, null, false);
                // The cast needs firstText's parent in the layout to be a LinearLayout. The params
                // are changed in place before the dialog is shown, so no setLayoutParams call
                // follows.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) consentBinding.firstText.getLayoutParams();
                TextView textView = consentBinding.firstText;
                textView.setText(cameraDialogFragment23.getString(R.string.user_consent_message));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cameraDialogFragment23.getResources().getDimension(R.dimen.winset_dialog_text_size));
                layoutParams.topMargin = (int) cameraDialogFragment23.requireContext().getResources().getDimension(R.dimen.winset_dialog_text_margin_side);
                layoutParams.bottomMargin = (int) cameraDialogFragment23.requireContext().getResources().getDimension(R.dimen.smart_tips_fun_mode_bottom_margin);
                TextView textView2 = consentBinding.secondText;
                textView2.setText(cameraDialogFragment23.getString(R.string.user_consent_fun_more_non_gdpr));
                textView2.setTextColor(cameraDialogFragment23.getResources().getColor(R.color.dialog_description_color));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, cameraDialogFragment23.getResources().getDimension(R.dimen.winset_dialog_text_size));
                // The second label's text is set before this call, so the hyperlink helper works
                // on the consent text already in place.
                Util.setFunModeConsentHyperlink(cameraDialogFragment23.getContext(), textView2);
                dialogBuilder.setView(consentBinding.getRoot()).setPositiveButton(R.string.user_consent_button, new DialogButtonListener(cameraDialogFragment23));
                return dialogBuilder.create();
            // Same layout as case 24, but with only a top margin, the second label hidden and a
            // Cancel button using the platform string.
            case 25:
                CameraDialogFragment cameraDialogFragment24 = this.dialer.owner;
                ArrayList arrayList16 = CameraDialogFragment.listeners;
                TwoTextBaseBinding funModeBinding = (TwoTextBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(cameraDialogFragment24.getContext()), R.layout.location_guide_dialog, null, false);
                ((LinearLayout.LayoutParams) funModeBinding.firstText.getLayoutParams()).topMargin = (int) cameraDialogFragment24.requireContext().getResources().getDimension(R.dimen.winset_dialog_text_margin_side);
                TextView textView3 = funModeBinding.firstText;
                textView3.setText(cameraDialogFragment24.getString(R.string.fun_mode_network_popup_summary));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, cameraDialogFragment24.getResources().getDimension(R.dimen.winset_dialog_text_size));
                funModeBinding.secondText.setVisibility(View.GONE);
                dialogBuilder.setView(funModeBinding.getRoot()).setPositiveButton(R.string.fun_mode_network_popup_button, new DialogButtonListener(cameraDialogFragment24)).setNegativeButton(android.R.string.cancel, new NegativeButtonClickListener(cameraDialogFragment24));
                return dialogBuilder.create();
            // Touch-outside dismissal is turned off on the created dialog, so a tap outside does
            // not close it. DialogKeyListener still receives key events.
            case 26:
                CameraDialogFragment cameraDialogFragment25 = this.dialer.owner;
                ArrayList arrayList17 = CameraDialogFragment.listeners;
                InformationSecurityDialogBinding labelBindingQ = (InformationSecurityDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(cameraDialogFragment25.getContext()), R.layout.information_security_dialog, null, false);
                labelBindingQ.messageText.setText(TextUtil.getString(cameraDialogFragment25.getContext(), R.string.using_data_warning_dialog, cameraDialogFragment25.getString(R.string.app_name)));
                dialogBuilder.setView(labelBindingQ.getRoot()).setPositiveButton(R.string.using_data_warning_dialog_button_allow, new DialogButtonListener(cameraDialogFragment25)).setNegativeButton(R.string.using_data_warning_dialog_button_deny, new NegativeButtonClickListener(cameraDialogFragment25)).setOnKeyListener(new DialogKeyListener(cameraDialogFragment25));
                AlertDialog alertDialogCreate3 = dialogBuilder.create();
                alertDialogCreate3.setCanceledOnTouchOutside(false);
                return alertDialogCreate3;
            // Close has a null listener, so the dialog closes itself on the click and no click
            // callback runs. The camera label fills both placeholders of the message.
            case 27:
                CameraDialogFragment cameraDialogFragment26 = this.dialer.owner;
                ArrayList arrayList18 = CameraDialogFragment.listeners;
                dialogBuilder.setTitle(R.string.warning_msg).setMessage(CameraResources.getString(R.string.temperature_too_high_camera_off, cameraDialogFragment26.getString(R.string.camera_label), cameraDialogFragment26.getString(R.string.camera_label))).setPositiveButton(R.string.close, null).setOnKeyListener(new DialogKeyListener(cameraDialogFragment26));
                return dialogBuilder.create();
            // Cancel has no listener and only closes the dialog, while Settings goes to
            // DialogButtonListener. The title is formatted with TextUtil and the message with
            // CameraResources, both using the same title string.
            case 28:
                CameraDialogFragment cameraDialogFragment27 = this.dialer.owner;
                ArrayList arrayList19 = CameraDialogFragment.listeners;
                dialogBuilder.setTitle(TextUtil.getString(cameraDialogFragment27.getContext(), R.string.app_enable_dialog_title, cameraDialogFragment27.getString(R.string.welnetix_vision_title))).setMessage(CameraResources.getString(R.string.app_enable_dialog_message, cameraDialogFragment27.getString(R.string.welnetix_vision_title))).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.settings_btn, new DialogButtonListener(cameraDialogFragment27));
                return dialogBuilder.create();
            // Any type not matched above, such as 29 or -1, gets the dual-recording HDMI message
            // with OK.
            default:
                CameraDialogFragment cameraDialogFragment28 = this.dialer.owner;
                ArrayList arrayList20 = CameraDialogFragment.listeners;
                return dialogBuilder.setTitle(cameraDialogFragment28.getString(R.string.clean_hdmi_not_supported_dialog_title)).setMessage(cameraDialogFragment28.getString(R.string.clean_hdmi_not_supported_in_dual_recording_dialog_message)).setPositiveButton(R.string.okay, new DialogButtonListener(cameraDialogFragment28)).create();
        }
    }
}
