/*
 * Builds the settings dialogs, choosing content by a DialogType whose ordinal is read from the
 * "id" argument. Button presses go to DialogClickListener objects: positive buttons use kind 1 and
 * negative buttons kind 0. Cancelling notifies every registered RecordingListener through onStart.
 * Cancelling or dismissing either GPS EULA-from-setting dialog clears the location-tag
 * first-launch flag. The static listeners list is shared by all instances, and every access to it
 * synchronizes on the list.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.camera.settings.DialogType;
import app.camera.settings.RecordingListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.HashSet;

public class SettingDialogFragment extends AppCompatDialogFragment {

    private static final String TAG = "CameraSettingDialog";
    /**
     * Serialises dismissIfAttached, so concurrent dismiss calls run one at a time.
     */
    public final Object lock = new Object();
    /**
     * Static, so registrations outlive any single dialog; iterate it only while synchronized on
     * it.
     */
    public static final ArrayList<RecordingListener> listeners = new ArrayList<>();

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after the host has
     * saved its state.
     */
    public final void dismissIfAttached() {
        synchronized (lock) {
            if (getParentFragmentManager() != null) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Writes false only when the flag currently reads true (true is also the default when unset),
     * so repeated calls write at most once.
     */
    public final void clearLocationTagFirstLaunch() {
        if (DeviceUtils.getPreferenceBoolean(getActivity().getApplicationContext(), "location_tag_first_launch_camera_key", true)) {
            Log.v(TAG, "setLocationTagDialogEnabled false");
            DeviceUtils.putPreferenceBoolean(getActivity().getApplicationContext(), "location_tag_first_launch_camera_key", false);
        }
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        // The "id" argument must hold a valid DialogType ordinal; an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        DialogType id = DialogType.values()[getArguments().getInt("id")];
        synchronized (listeners) {
            for (RecordingListener listener : listeners) {
                listener.onStart();
            }
        }
        // Cancelling either EULA-from-setting dialog clears the first-launch flag, as onDismiss
        // also does for these two types.
        switch (id) {
            case GPS_EULA_FROM_SETTING:
            case GPS_EULA_CHINA_FROM_SETTING:
                clearLocationTagFirstLaunch();
                break;
            default:
                break;
        }

        dismissIfAttached();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        DialogType id = DialogType.values()[getArguments().getInt("id")];

        // One builder is filled by the switch below. Most cases fall through to the final create;
        // the two reset cases create and return early so they can attach a show listener.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireActivity());

        synchronized (listeners) {
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();

        String msg = getArguments().getString("msg");
        Log.i(TAG, "onCreateDialog - id : " + id + ", msg : " + msg);

        synchronized (listeners) {
            for (RecordingListener listener : listeners) {
            }
        }
        switch (id) {


            // Built non-cancelable with only a positive button.
            case GPS_EULA:
                builder.setTitle(R.string.Title_GPS)
                        .setMessage(R.string.message_EULA_GPS)
                        .setCancelable(false)
                        .setPositiveButton(R.string.okay, new DialogClickListener(this, 1));
                break;
            case GPS_EULA_CHINA:
                builder.setTitle(R.string.Title_GPS);
                // The China variant appends a background-data notice, with Wi-Fi wording when the
                // device is Wi-Fi only.
                if(CameraUtil.isWifiOnly(getActivity().getApplicationContext())) {
                    builder.setMessage(getString(R.string.message_EULA_GPS) + "\n\n" + getString(R.string.Using_Data_Background_Wifi));
                } else {
                    builder.setMessage(getString(R.string.message_EULA_GPS) + "\n\n" + getString(R.string.Using_Data_Background));
                }
                builder.setCancelable(false)
                        .setPositiveButton(R.string.okay, new DialogClickListener(this, 1));
                break;
            case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING:
                // Inflated with a null parent because the dialog supplies its own container; the
                // extra "more" text view is hidden.
                @SuppressLint("InflateParams") View permission = inflater.inflate(R.layout.location_guide_dialog, null);
                TextView messageTextView = permission.findViewById(R.id.message);
                messageTextView.setText(getString(R.string.location_tag_dialog_message_improve_location_accuracy_on));
                TextView moreTextView = permission.findViewById(R.id.more);
                moreTextView.setVisibility(View.GONE);
                builder.setView(permission);
                builder.setTitle(R.string.location_tag_dialog_title_improve_accuracy)
                        .setPositiveButton(R.string.turnon_btn, new DialogClickListener(this, 1))
                        .setNegativeButton(R.string.notnow_btn, new DialogClickListener(this, 0));
                break;
            case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING:
                // Same guide as above on the network-permission layout, which adds the
                // background-data notice chosen by Wi-Fi-only status.
                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.network_permission_dialog, null);
                TextView tv = view.findViewById(R.id.permission_message);
                if(CameraUtil.isWifiOnly(getActivity().getApplicationContext())) {
                    tv.setText(R.string.Using_Data_Background_Wifi);
                } else {
                    tv.setText(R.string.Using_Data_Background);
                }
                TextView textView = view.findViewById(R.id.message);
                textView.setText(getString(R.string.location_tag_dialog_message_improve_location_accuracy_on));
                TextView textView1 = view.findViewById(R.id.more);
                textView1.setVisibility(View.GONE);
                builder.setView(view);
                builder.setTitle(R.string.location_tag_dialog_title_improve_accuracy)
                        .setPositiveButton(R.string.okay, new DialogClickListener(this, 1))
                        .setNegativeButton(R.string.cancel, new DialogClickListener(this, 0));
                break;
            case CHANGE_STORAGE_SETTING:
                // The message is built from the storage prompt, a blank line and the
                // internal-storage heading. An optional line of resolutions follows, then a fixed
                // line with GIF and burst shot, then a line for RAW files.
                StringBuilder msgBuilder = new StringBuilder(getString(R.string.save_to_sd_card));
                StringBuilder optionMsgBuilder = new StringBuilder();
                optionMsgBuilder.append("\n\n").append(getString(R.string.save_content_internal_storage));
                // Internal-storage-only resolutions for arguments 0 and 1 are merged in a set, so
                // a resolution returned by both appears once.
                HashSet<Resolution> returnSet = new HashSet<>(DeviceUtils.getInternalStorageOnlyResolutions(0));
                returnSet.addAll(DeviceUtils.getInternalStorageOnlyResolutions(1));
                String fullUHDValue = null;
                String uhdValue = null;
                String hSlowValue = null;
                if (returnSet.size() != 0) {
                    StringBuilder sb = new StringBuilder();
                    // Only three categories are kept: full UHD, UHD, and 1920x1080 at 120 fps. If
                    // several resolutions fall in one category, the last one iterated wins, and
                    // HashSet order is unspecified.
                    for (Resolution r : returnSet) {
                        if (DeviceUtils.isFullUhdResolution(r)) {
                            fullUHDValue = DeviceUtils.getResolutionText(getContext(), r);
                        } else if (DeviceUtils.isUhdResolution(r)) {
                            uhdValue = DeviceUtils.getResolutionText(getContext(), r);
                        } else if (r == Resolution.RESOLUTION_1920X1080_120FPS) {
                            hSlowValue = DeviceUtils.getResolutionText(getContext(), r);
                        }
                    }

                    // first records whether an item was appended yet, so a comma is placed only
                    // between items. Example: UHD and 120 fps present, no full UHD: the UHD text,
                    // comma, space, then the 120 fps text.
                    boolean first = false;
                    sb.append("\n- ");
                    if (fullUHDValue != null) {
                        sb.append(fullUHDValue);
                        first = true;
                    }
                    if (uhdValue != null) {
                        if (first) {
                            sb.append(getString(R.string.video_size_option_comma)).append(" ");
                        }
                        sb.append(uhdValue);
                        first = true;
                    }
                    if (hSlowValue != null) {
                        if (first) {
                            sb.append(getString(R.string.video_size_option_comma)).append(" ");
                        }
                        sb.append(hSlowValue);
                    }

                    msgBuilder.append(optionMsgBuilder.append(sb));
                } else {
                    msgBuilder.append(optionMsgBuilder);
                }
                String message = msgBuilder.append("\n- ").append(getString(R.string.Title_Gif))
                        .append(getString(R.string.video_size_option_comma)).append(" ")
                        .append(getString(R.string.Title_BurstShot)).append("\n- ")
                        .append(getString(R.string.Title_Raw_File)).toString();

                builder.setTitle(R.string.change_storage_location)
                        .setMessage(message)
                        .setPositiveButton(R.string.change_button, new DialogClickListener(this, 1))
                        .setNegativeButton(R.string.cancel, new DialogClickListener(this, 0))
                        .setCancelable(true);
                break;
            case CONFIRM_RESET_WITH_QUICK_LAUNCH:
                builder.setTitle(R.string.reset_message)
                        .setMessage(CameraSettingsManager.formatString(R.string.reset_message_dark_screen,
                                getResources().getString(R.string.dark_screen),
                                getResources().getString(R.string.Title_QuickShot)))
                        .setCancelable(true)
                        .setPositiveButton(R.string.reset, new DialogClickListener(this, 1))
                        .setNegativeButton(R.string.cancel, new DialogClickListener(this, 0));
                // The dialog is created here so a kind-1 DialogShowListener can be attached before
                // returning; the plain reset dialog below uses kind 0.
                final Dialog quickLaunchDialog = builder.create();
                quickLaunchDialog.setOnShowListener(new DialogShowListener(this, 1));
                return quickLaunchDialog;
            case CONFIRM_RESET:
                builder.setMessage(R.string.reset_message)
                        .setCancelable(true)
                        .setPositiveButton(R.string.reset, new DialogClickListener(this, 1))
                        .setNegativeButton(R.string.cancel, new DialogClickListener(this, 0));
                final Dialog dialog = builder.create();
                dialog.setOnShowListener(new DialogShowListener(this, 0));
                return dialog;
            // Uses the from-setting message. Cancelling or dismissing this dialog or its China
            // variant clears the first-launch flag.
            case GPS_EULA_FROM_SETTING:
                builder.setTitle(R.string.Title_GPS)
                        .setMessage(R.string.message_EULA_GPS_from_setting)
                        .setCancelable(false)
                        .setPositiveButton(R.string.okay, new DialogClickListener(this, 1));
                break;
            case GPS_EULA_CHINA_FROM_SETTING:
                builder.setTitle(R.string.Title_GPS);
                if(CameraUtil.isWifiOnly(getActivity().getApplicationContext())) {
                    builder.setMessage(getString(R.string.message_EULA_GPS_from_setting) + "\n\n" + getString(R.string.Using_Data_Background_Wifi));
                } else {
                    builder.setMessage(getString(R.string.message_EULA_GPS_from_setting) + "\n\n" + getString(R.string.Using_Data_Background));
                }
                // This China variant adds a cancel button that the non-China from-setting dialog
                // lacks.
                builder.setCancelable(false)
                        .setPositiveButton(R.string.okay, new DialogClickListener(this, 1))
                        .setNegativeButton(R.string.cancel, new DialogClickListener(this, 0));
                break;
            case SECURE_LOCK_IN_CONTACT_US:
                builder.setTitle(R.string.unlock)
                        .setMessage(getString(R.string.secured_lock_in_contact_us))
                        .setPositiveButton(R.string.okay, new DialogClickListener(this, 1))
                        .setNegativeButton(R.string.cancel, new DialogClickListener(this, 0));
                break;
            // Any other type gets a dialog from the untouched builder.
            default:
                break;
        }

        return builder.create();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        DialogType id = DialogType.values()[getArguments().getInt("id")];
        synchronized (listeners) {
            for (RecordingListener listener : listeners) {
            }
        }

        // The flag write needs the activity's application context, so without an activity the flag
        // is left unchanged.
        if (getActivity() == null) {
            Log.w(TAG, "onDismiss : return because getActivity() is null");
            return;
        }

        switch (id) {
            case GPS_EULA_FROM_SETTING:
            case GPS_EULA_CHINA_FROM_SETTING:
                clearLocationTagFirstLaunch();
                break;
            default:
                break;
        }
    }
}
