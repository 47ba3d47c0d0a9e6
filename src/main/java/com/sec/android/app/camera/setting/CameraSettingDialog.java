/*
 * Shows the camera settings' confirmation and consent dialogs from a single dialog fragment whose
 * variant comes from a SettingDialogId stored as its ordinal in the fragment arguments.
 * onCreateDialog reads that id, tells each registered CameraSettingDialogListener, and hands a
 * CustomDialog builder to the matching build method. CustomDialog wraps each button listener so
 * that listeners hear positive and negative clicks, tagged with the id, before the per-dialog
 * handler runs. The shared OnPositiveButtonClickListener and OnNegativeButtonClickListener act on
 * the id, send a SaLog event and dismiss the fragment. The listener list is static and shared by
 * all instances, and every iteration or change of it holds that list's monitor.
 */
package com.sec.android.app.camera.setting;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

/**
 * Every callback (create, cancel, dismiss, button clicks) rebuilds the dialog id from the
 * arguments rather than from a field, so the id stays right when the framework recreates the
 * fragment from its saved arguments.
 */
public class CameraSettingDialog extends AppCompatDialogFragment {
    private static final String TAG = "CameraSettingDialog";
    /**
     * KEY_ID is the only argument every dialog reads. KEY_MESSAGE is read only for the log line in
     * onCreateDialog.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "msg";
    /**
     * Static, so a listener registered once hears events from every CameraSettingDialog instance
     * until it is unregistered. The list itself is the lock that guards it.
     */
    private static final List<CameraSettings.CameraSettingDialogListener> mListeners = new ArrayList<>();

    /**
     * Per-instance monitor that serializes calls to dismissCameraSettingDialog on this fragment.
     */
    private final Object mDialogFragmentLock = new Object();

    /**
     * Rejects a null id up front because every later callback indexes SettingDialogId.values()
     * with the stored ordinal.
     */
    public static CameraSettingDialog newInstance(CameraSettings.SettingDialogId id) {
        if (id == null) {
            throw new IllegalArgumentException();
        }

        CameraSettingDialog fragment = new CameraSettingDialog();
        Bundle b = new Bundle();

        // Stores the ordinal, not the enum, so later callbacks map it back with values()[ordinal].
        // For example, the third constant is stored as 2 and read back as values()[2].
        b.putInt(KEY_ID, id.ordinal());
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * Same as the one-argument factory, but also stores a title and a message. Either may be null,
     * since Bundle accepts null strings.
     */
    public static CameraSettingDialog newInstance(CameraSettings.SettingDialogId id, String title, String msg) {
        if (id == null) {
            throw new IllegalArgumentException();
        }

        CameraSettingDialog fragment = new CameraSettingDialog();
        Bundle b = new Bundle();

        b.putInt(KEY_ID, id.ordinal());
        b.putString(KEY_TITLE, title);
        b.putString(KEY_MESSAGE, msg);
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * ArrayList allows duplicates, so registering the same listener twice makes it receive every
     * event twice.
     */
    public static void registerCameraSettingDialogListener(CameraSettings.CameraSettingDialogListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a listener registered twice must be
     * unregistered twice. Removing one that was never added does nothing.
     */
    public static void unregisterCameraSettingDialogListener(CameraSettings.CameraSettingDialogListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * Returns the live shared list, not a copy. CustomDialog synchronizes on the returned object
     * before iterating, which is the same monitor that register and unregister use.
     */
    public static List getListeners() {
        return mListeners;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Listeners hear the cancel before the fragment acts on it, and they hear it while the
        // shared list is locked.
        CameraSettings.SettingDialogId id = CameraSettings.SettingDialogId.values()[getArguments().getInt(KEY_ID)];

        synchronized (mListeners) {
            for (CameraSettings.CameraSettingDialogListener listener : mListeners) {
                listener.onCancelDialog(id);
            }
        }

        // The two from-setting GPS EULA dialogs clear the location-tag first-launch preference on
        // cancel, the same as on dismiss.
        switch (id) {
            case GPS_EULA_FROM_SETTING:
            case GPS_EULA_CHINA_FROM_SETTING:
                setLocationTagDialogEnabled(false);
                break;
            default:
                break;
        }

        // Cancelling does not dismiss the fragment by itself here, so it is dismissed explicitly.
        // The state-loss-tolerant path is used.
        dismissCameraSettingDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The id is read once and reused for the builder, the log and the switch.
        CameraSettings.SettingDialogId id = CameraSettings.SettingDialogId.values()[getArguments().getInt(KEY_ID)];
        // A fresh builder is made each time, so button listeners from an earlier creation never
        // carry over. The id is set before any build method adds buttons, so click callbacks
        // report the right dialog.
        CustomDialog dialog = new CustomDialog(requireActivity());
        dialog.setDialogId(id);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        String msg = getArguments().getString(KEY_MESSAGE);

        Log.i(TAG, "onCreateDialog - id : " + id + ", msg : " + msg);

        // Listeners hear onCreateDialog before the dialog content is built.
        synchronized (mListeners) {
            for (CameraSettings.CameraSettingDialogListener listener : mListeners) {
                listener.onCreateDialog(id);
            }
        }

        // Three ids build and return their own AlertDialog, the storage one and the two reset
        // confirmations, because the reset ones must attach a show listener to the built dialog.
        // The rest only configure the builder and fall through to the create() call below. An id
        // with no case gets an empty dialog.
        switch (id) {
            case CHANGE_STORAGE_SETTING:
                return buildChangeStorageSettingDialog(dialog);
            case CONFIRM_RESET:
                return createConfirmResetDialog(dialog);
            case CONFIRM_RESET_WITH_QUICK_LAUNCH:
                return createConfirmResetWithQuickLaunchDialog(dialog);
            case GPS_EULA:
                buildGpsEulaDialog(dialog);
                break;
            case GPS_EULA_CHINA:
                buildGpsEulaChinaDialog(dialog);
                break;
            case GPS_EULA_FROM_SETTING:
                buildGpsEulaFromSettingDialog(dialog);
                break;
            case GPS_EULA_CHINA_FROM_SETTING:
                buildGpsEulaChinaFromSettingDialog(dialog);
                break;
            case SECURE_LOCK_IN_CONTACT_US:
                buildSecureLockInContactUsDialog(dialog);
                break;
            case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING:
                buildLocationTagGuideFromSettingDialog(dialog, inflater);
                break;
            case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING:
                buildLocationTagGuideChinaFromSettingDialog(dialog, inflater);
                break;
            case SINGLE_TAKE_MODE_END_OF_SERVICE:
                buildElreVioModeEndOfServiceDialog(dialog, inflater);
                break;
            case SHOW_SNAPCHAT_LENSES_FUN_MODE_FROM_SETTING:
                buildShowSnapchatLensesFunModeFromSettingDialog(dialog, inflater);
                break;
            default:
                break;
        }

        return dialog.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Listeners hear the dismiss for every id, even when the activity is already gone.
        CameraSettings.SettingDialogId id = CameraSettings.SettingDialogId.values()[getArguments().getInt(KEY_ID)];

        synchronized (mListeners) {
            for (CameraSettings.CameraSettingDialogListener listener : mListeners) {
                listener.onDismissDialog(id);
            }
        }

        // The preference update below needs getActivity() for its application context, so nothing
        // more is done once the fragment is detached.
        if (getActivity() == null) {
            Log.w(TAG, "onDismiss : return because getActivity() is null");
            return;
        }

        switch (id) {
            case GPS_EULA_FROM_SETTING:
            case GPS_EULA_CHINA_FROM_SETTING:
                setLocationTagDialogEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * AlertDialog.Builder that puts its own click handlers in front of each positive and negative
     * listener. A click first tells every shared listener with mDialogId, then calls the listener
     * passed in, which may be null.
     */
    public class CustomDialog extends AlertDialog.Builder {
        /**
         * Only the most recent listener is kept. Setting a button a second time replaces both its
         * text and its handler.
         */
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private CameraSettings.SettingDialogId mDialogId;

        public CustomDialog(Context context) {
            super(context);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            DialogInterface.OnClickListener onClickListener = (dialog, which) ->
                    onPositiveClickAlt(dialog, which);
            super.setPositiveButton(text, onClickListener);
            return this;
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;
            DialogInterface.OnClickListener onClickListener = (dialog, which) ->
                    onNegativeClickAlt(dialog, which);
            super.setNegativeButton(text, onClickListener);
            return this;
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            DialogInterface.OnClickListener onClickListener = (dialog, which) ->
                    onPositiveClick(dialog, which);
            super.setPositiveButton(textId, onClickListener);
            return this;
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;
            DialogInterface.OnClickListener onClickListener = (dialog, which) ->
                    onNegativeClick(dialog, which);
            super.setNegativeButton(textId, onClickListener);
            return this;
        }

        /**
         * Shared listeners run before the dialog-specific handler, so they see the click even if
         * that handler dismisses the fragment.
         */
        private void onPositiveClick(DialogInterface dialog, int which) {
            synchronized (getListeners()) {
                for (CameraSettings.CameraSettingDialogListener listener : (List<CameraSettings.CameraSettingDialogListener>) getListeners()) {
                    listener.onPositiveButtonClicked(mDialogId);
                }
            }

            // A null listener is allowed, and then the click only notifies the shared listeners.
            if (mPositiveButtonListener != null) {
                mPositiveButtonListener.onClick(dialog, which);
            }
        }

        private void onNegativeClick(DialogInterface dialog, int which) {
            synchronized (getListeners()) {
                for (CameraSettings.CameraSettingDialogListener listener : (List<CameraSettings.CameraSettingDialogListener>) getListeners()) {
                    listener.onNegativeButtonClicked(mDialogId);
                }
            }

            if (mNegativeButtonListener != null) {
                mNegativeButtonListener.onClick(dialog, which);
            }
        }

        private void onPositiveClickAlt(DialogInterface dialog, int which) {
            synchronized (getListeners()) {
                for (CameraSettings.CameraSettingDialogListener listener : (List<CameraSettings.CameraSettingDialogListener>) getListeners()) {
                    listener.onPositiveButtonClicked(mDialogId);
                }
            }

            if (mPositiveButtonListener != null) {
                mPositiveButtonListener.onClick(dialog, which);
            }
        }

        private void onNegativeClickAlt(DialogInterface dialog, int which) {
            synchronized (getListeners()) {
                for (CameraSettings.CameraSettingDialogListener listener : (List<CameraSettings.CameraSettingDialogListener>) getListeners()) {
                    listener.onNegativeButtonClicked(mDialogId);
                }
            }

            if (mNegativeButtonListener != null) {
                mNegativeButtonListener.onClick(dialog, which);
            }
        }

        /**
         * Written under the shared-list monitor, the same lock the click handlers hold while they
         * read mDialogId.
         */
        public void setDialogId(CameraSettings.SettingDialogId id) {
            synchronized (getListeners()) {
                mDialogId = id;
            }
        }
    }

    /**
     * The message is the EULA text, a blank line, then a background-data notice. The Wi-Fi-only
     * wording is used when Util.isWifiOnly reports the device as such.
     */
    private void buildGpsEulaChinaDialog(CustomDialog builder) {
        builder.setTitle(R.string.Title_GPS);
        if (Util.isWifiOnly(getActivity().getApplicationContext())) {
            builder.setMessage(getString(R.string.message_EULA_GPS) + "\n\n" + getString(R.string.Using_Data_Background_Wifi));
        } else {
            builder.setMessage(getString(R.string.message_EULA_GPS) + "\n\n" + getString(R.string.Using_Data_Background));
        }

        // Not cancelable and only an OK button, so the user has to accept to close it. Acceptance
        // clears the location-tag first-launch flag in OnPositiveButtonClickListener.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
    }

    /**
     * Same message layout as the plain China EULA, but with the from-setting text and an added
     * Cancel button.
     */
    private void buildGpsEulaChinaFromSettingDialog(CustomDialog builder) {
        builder.setTitle(R.string.Title_GPS);
        if (Util.isWifiOnly(getActivity().getApplicationContext())) {
            builder.setMessage(getString(R.string.message_EULA_GPS_from_setting) + "\n\n"
                    + getString(R.string.Using_Data_Background_Wifi));
        } else {
            builder.setMessage(getString(R.string.message_EULA_GPS_from_setting) + "\n\n"
                    + getString(R.string.Using_Data_Background));
        }

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
    }

    /**
     * Not cancelable, with only OK. For this id the positive handler just logs and dismisses, and
     * onDismiss then clears the first-launch flag.
     */
    private void buildGpsEulaFromSettingDialog(CustomDialog builder) {
        builder.setTitle(R.string.Title_GPS);
        builder.setMessage(R.string.message_EULA_GPS_from_setting);

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
    }

    /**
     * Not cancelable. Its OK clears the first-launch flag directly in the positive handler.
     */
    private void buildGpsEulaDialog(CustomDialog builder) {
        builder.setTitle(R.string.Title_GPS);
        builder.setMessage(R.string.message_EULA_GPS);

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
    }

    /**
     * The body is the SD-card prompt followed by the list of content that stays in internal
     * storage, built by getExternalStorageLimitDescription.
     */
    private AlertDialog buildChangeStorageSettingDialog(CustomDialog builder) {
        StringBuilder s = new StringBuilder(getString(R.string.save_to_sd_card));
        s.append(getExternalStorageLimitDescription());
        String msg = s.toString();

        builder.setTitle(R.string.change_storage_location)
                .setMessage(msg)
                .setPositiveButton(R.string.change_button, new OnPositiveButtonClickListener())
                .setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener())
                .setCancelable(true);

        // Returns the built dialog at once. onCreateDialog returns it without going through its
        // shared create() call.
        return builder.create();
    }

    /**
     * The show listener is needed because AlertDialog creates its buttons only when it is shown.
     * Before that, getButton can return null, which the Optional skips.
     */
    private AlertDialog createConfirmResetDialog(CustomDialog builder) {
        buildConfirmResetDialog(builder);
        AlertDialog dialog = builder.create();
        // Tint the reset button once the dialog is shown
        dialog.setOnShowListener(shownDialog -> Optional
                .ofNullable(((AlertDialog) shownDialog).getButton(DialogInterface.BUTTON_POSITIVE))
                .ifPresent((Button button) -> button.setTextColor(
                        getResources().getColor(R.color.dialog_reset_button_text_color, null))));
        return dialog;
    }

    /**
     * Cancelable, with Reset and Cancel. The positive handler dismisses the dialog before calling
     * resetSetting on the activity.
     */
    private void buildConfirmResetDialog(CustomDialog builder) {
        builder.setMessage(R.string.reset_message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.reset, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
    }

    private AlertDialog createConfirmResetWithQuickLaunchDialog(CustomDialog builder) {
        buildConfirmResetQuickLaunchDialog(builder);
        AlertDialog dialog = builder.create();
        // Tint the reset button once the dialog is shown
        dialog.setOnShowListener(shownDialog -> Optional
                .ofNullable(((AlertDialog) shownDialog).getButton(DialogInterface.BUTTON_POSITIVE))
                .ifPresent((Button button) -> button.setTextColor(
                        getResources().getColor(R.color.dialog_reset_button_text_color, null))));
        return dialog;
    }

    private void buildConfirmResetQuickLaunchDialog(CustomDialog builder) {
        builder.setTitle(R.string.reset_message);
        // CameraResources.getString fills the reset message's two format arguments with the
        // dark-screen and quick-shot titles, in that order.
        String message = CameraResources.getString(R.string.reset_message_dark_screen,
                getResources().getString(R.string.dark_screen),
                getResources().getString(R.string.Title_QuickShot));
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.reset, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
    }

    /**
     * A tablet gets its own unlock title. The message and the OK/Cancel buttons are the same on
     * every device.
     */
    private void buildSecureLockInContactUsDialog(CustomDialog builder) {
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            builder.setTitle(R.string.unlock_tablet);
        } else {
            builder.setTitle(R.string.unlock);
        }

        builder.setMessage(getString(R.string.secured_lock_in_contact_us));
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
    }

    private void buildLocationTagGuideFromSettingDialog(CustomDialog builder, LayoutInflater inflater) {
        // Inflated with a null parent because the dialog window becomes its parent once setView
        // attaches it.
        final View view = inflater.inflate(R.layout.location_guide_dialog, null);
        TextView msg = (TextView) view.findViewById(R.id.message);
        msg.setText(getString(R.string.location_tag_dialog_message_improve_location_accuracy_on));

        TextView location_tag_dialog_more = (TextView) view.findViewById(R.id.more);
        // The "more" text in the shared layout is hidden for this dialog.
        location_tag_dialog_more.setVisibility(View.GONE);

        builder.setView(view);
        builder.setTitle(R.string.location_tag_dialog_title_improve_accuracy);
        builder.setPositiveButton(R.string.turnon_btn, new OnPositiveButtonClickListener());
        builder.setNegativeButton(R.string.notnow_btn, new OnNegativeButtonClickListener());
    }

    /**
     * Uses the network-permission layout so the background-data notice, in its Wi-Fi-only or
     * mobile wording, sits above the accuracy message.
     */
    private void buildLocationTagGuideChinaFromSettingDialog(CustomDialog builder, LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.network_permission_dialog, null);
        TextView permissionMsg = (TextView) view.findViewById(R.id.permission_message);
        if (Util.isWifiOnly(getActivity().getApplicationContext())) {
            permissionMsg.setText(R.string.Using_Data_Background_Wifi);
        } else {
            permissionMsg.setText(R.string.Using_Data_Background);
        }

        TextView msg = (TextView) view.findViewById(R.id.message);
        msg.setText(getString(R.string.location_tag_dialog_message_improve_location_accuracy_on));

        TextView location_tag_dialog_more = (TextView) view.findViewById(R.id.more);
        location_tag_dialog_more.setVisibility(View.GONE);

        builder.setView(view);
        builder.setTitle(R.string.location_tag_dialog_title_improve_accuracy);
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
        builder.setNegativeButton(android.R.string.cancel, new OnNegativeButtonClickListener());
    }

    /**
     * Not cancelable and only one button, so the user leaves through the positive action. That
     * action calls startActivityWithDismissKeyguard.
     */
    private void buildShowSnapchatLensesFunModeFromSettingDialog(CustomDialog builder, LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.show_snapchat_lenses_in_fun_mode_dialog, null);
        TextView msg = (TextView) view.findViewById(R.id.message);
        // The consent text and its link are set up by Util.setFunModeConsentHyperlink rather than
        // by a plain string.
        Util.setFunModeConsentHyperlink(getContext(), msg);

        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.show_snapchat_lenses_setting_button, new OnPositiveButtonClickListener());
    }

    /**
     * Not cancelable, with a single OK. Pressing it turns the mode on through
     * setElreVioModeEnabled before the event is logged and the dialog dismissed.
     */
    private void buildElreVioModeEndOfServiceDialog(CustomDialog builder, LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.show_single_take_end_of_service_dialog, null);
        TextView msg = (TextView) view.findViewById(R.id.message);
        msg.setText(R.string.single_take_mode_end_of_service_message);

        builder.setView(view);
        builder.setTitle(R.string.single_take_mode_end_of_service_title);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.okay, new OnPositiveButtonClickListener());
    }

    /**
     * Builds a block made of a blank line, the internal-storage heading, an optional line of
     * restricted video resolutions, a "- Gif, BurstShot" line, and a raw-file line only when
     * SUPPORT_PICTURE_FORMAT is supported.
     */
    private String getExternalStorageLimitDescription() {
        StringBuilder desc = new StringBuilder("\n\n");
        desc.append(getString(R.string.save_content_internal_storage));

        // Null means no restricted resolution matched a known group, so the resolutions line is
        // left out completely.
        String restrictedCamcorderResolutionString = getRestrictedCamcorderResolutionString();
        if (restrictedCamcorderResolutionString != null) {
            desc.append(restrictedCamcorderResolutionString);
        }

        // The separator is the localized comma resource followed by a space, which gives "\n-
        // <Gif>, <BurstShot>" with the usual comma.
        desc.append("\n- ").append(getString(R.string.Title_Gif))
                .append(getString(R.string.video_size_option_comma)).append(" ")
                .append(getString(R.string.Title_BurstShot));

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PICTURE_FORMAT)) {
            desc.append("\n- ").append(getString(R.string.Title_Raw_File));
        }

        return desc.toString();
    }

    /**
     * Returns one line of the form "\n- a, b, c" for the restricted recording resolutions, or null
     * when there are none.
     */
    private String getRestrictedCamcorderResolutionString() {
        boolean requireComma = false;

        HashSet<Resolution> set = new HashSet<>();
        // The HashSet merges the lists for arguments 0 and 1, so a resolution restricted in both
        // appears only once.
        set.addAll(CameraResolution.getExternalStorageRestrictedCamcorderResolution(0));
        set.addAll(CameraResolution.getExternalStorageRestrictedCamcorderResolution(1));
        // Returns early when nothing is restricted, so no "\n- " prefix is built.
        if (set.size() == 0) {
            return null;
        }

        StringBuilder resolutionStr = new StringBuilder();

        String high = null;
        String highSuper = null;
        String superSlow = null;
        // The checks run in order and each resolution lands in at most one group. If several
        // resolutions fall into one group, the one met last wins, and HashSet iteration order is
        // not fixed.
        for (Resolution res : set) {
            if (CameraResolution.isHighResolution(res)) {
                high = CameraResolution.getExternalStorageRestrictedCamcorderResolutionString(getContext(), res);
            } else if (CameraResolution.isUhd60FpsCamcorderResolution(res)) {
                highSuper = CameraResolution.getExternalStorageRestrictedCamcorderResolutionString(getContext(), res);
            } else if (CameraResolution.isFhd120FpsCamcorderResolution(res)) {
                superSlow = CameraResolution.getExternalStorageRestrictedCamcorderResolutionString(getContext(), res);
            }
        }

        // The prefix is added before the groups are known to be present. If none matched,
        // requireComma stays false and the method returns null, so the bare prefix never leaks
        // out.
        resolutionStr.append("\n- ");
        if (high != null) {
            resolutionStr.append(high);
            requireComma = true;
        }
        // requireComma adds a separator only after an earlier group. For example, with high and
        // superSlow set and highSuper null, the result is "\n- <high>, <superSlow>".
        if (highSuper != null) {
            if (requireComma) {
                resolutionStr.append(getString(R.string.video_size_option_comma)).append(" ");
            }
            resolutionStr.append(highSuper);
            requireComma = true;
        }
        if (superSlow != null) {
            if (requireComma) {
                resolutionStr.append(getString(R.string.video_size_option_comma)).append(" ");
            }
            resolutionStr.append(superSlow);
            requireComma = true;
        }

        return (requireComma) ? resolutionStr.toString() : null;
    }

    /**
     * The private constructor means only this fragment creates instances. As an inner class, each
     * instance reads the enclosing fragment's arguments and activity.
     */
    public class OnPositiveButtonClickListener implements DialogInterface.OnClickListener {
        private OnPositiveButtonClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The id comes from the arguments when the button is clicked, so each dialog shares
            // this one handler.
            CameraSettings.SettingDialogId id = CameraSettings.SettingDialogId.values()[getArguments().getInt(KEY_ID)];
            Log.i(TAG, "OnPositiveButtonClickListener - id : " + id);

            // Cases that return have already done their own logging and dismissal. Cases that
            // break fall through to the shared log-and-dismiss at the end.
            switch (id) {
                case CONFIRM_RESET:
                case CONFIRM_RESET_WITH_QUICK_LAUNCH:
                    SaLogUtil.sendSaLog(SaLogEventIdConverter.geSettingDialogEventId(id, true));
                    // The dialog is dismissed before resetSetting runs. Like the other casts here,
                    // this one needs the host activity to be a CameraSettingActivity.
                    dismissCameraSettingDialog();
                    ((CameraSettingActivity) getActivity()).resetSetting();
                    return;
                case SECURE_LOCK_IN_CONTACT_US:
                    ((CameraSettingActivity) getActivity()).startContactUsActivity();
                    break;
                case GPS_EULA:
                case GPS_EULA_CHINA:
                    // Accepting the plain or China GPS EULA marks the location-tag first-launch
                    // flag as done, saving false.
                    setLocationTagDialogEnabled(false);
                    break;
                case SHOW_SNAPCHAT_LENSES_FUN_MODE_FROM_SETTING:
                    // Turns the mode on at once, or after the lock screen is dismissed when the
                    // camera is running as a secure camera. The dialog is dismissed either way.
                    startActivityWithDismissKeyguard();
                    SaLogUtil.sendSaLog(SaLogEventIdConverter.geSettingDialogEventId(id, true));
                    dismissCameraSettingDialog();
                    return;
                case SINGLE_TAKE_MODE_END_OF_SERVICE:
                    setElreVioModeEnabled();
                    SaLogUtil.sendSaLog(SaLogEventIdConverter.geSettingDialogEventId(id, true));
                    dismissCameraSettingDialog();
                    return;
                case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING:
                case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING:
                    // When startCheckLocationPermission returns false, the activity is asked for
                    // high-accuracy location mode right away. The event is logged and the dialog
                    // dismissed in both outcomes.
                    if (!PermissionUtils.startCheckLocationPermission(getActivity(), id.ordinal(), 2026)) {
                        ((CameraSettingActivity) getActivity()).requestHighAccuracyLocationMode();
                    }
                    SaLogUtil.sendSaLog(SaLogEventIdConverter.geSettingDialogEventId(id, true));
                    dismissCameraSettingDialog();
                    return;
                // Storage change has no action here beyond the shared log and dismiss. Any
                // reaction has to come from a registered listener, which CustomDialog has already
                // called.
                case CHANGE_STORAGE_SETTING:
                    break;
                default:
                    break;
            }

            // The true argument marks the positive button in the event id, and the negative
            // handler passes false.
            SaLogUtil.sendSaLog(SaLogEventIdConverter.geSettingDialogEventId(id, true));
            dismissCameraSettingDialog();
        }
    }

    private void setLocationTagDialogEnabled(boolean isEnable) {
        // The stored flag defaults to true when the key is absent, and getActivity() must be
        // non-null because its application context is used.
        boolean isFirstLaunch = SharedPreferencesHelper.loadPreferences(getActivity().getApplicationContext(), "location_tag_first_launch_camera_key", true);
        // Writes only on a change. For example, stored true with isEnable false saves false, while
        // stored false with false writes nothing.
        if (isFirstLaunch != isEnable) {
            Log.v(TAG, "setLocationTagDialogEnabled " + isEnable);
            SharedPreferencesHelper.savePreferences(getActivity().getApplicationContext(),
                    "location_tag_first_launch_camera_key", isEnable);
        }
    }

    /**
     * Does nothing except log when the fragment has no activity, so a late click after detachment
     * does not crash.
     */
    private void setElreVioModeEnabled() {
        CameraSettingActivity settingActivity = (CameraSettingActivity) getActivity();

        if (settingActivity == null) {
            Log.e(TAG, "setElreVioModeEnabled: Activity is null");
            return;
        }

        settingActivity.setElreVioMode(true);
    }

    /**
     * Turns on the fun mode from the host activity, first dismissing the lock screen when the
     * settings run as a secure camera.
     */
    private void startActivityWithDismissKeyguard() {
        CameraSettingActivity settingActivity = (CameraSettingActivity) getActivity();

        if (settingActivity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }

        CameraSettings cameraSettings = settingActivity.getCameraSettings();
        // A secure camera runs above the lock screen, so the mode is switched on only after
        // requestDismissKeyguard succeeds. If the user does not unlock, nothing changes.
        if (cameraSettings.isSecureCamera()) {
            // The callback holds only a weak reference, so a pending keyguard request does not
            // keep the activity alive.
            final WeakReference<CameraSettingActivity> activityRef =
                    new WeakReference<>(settingActivity);

            KeyguardManager keyguardManager =
                    (KeyguardManager) settingActivity.getApplicationContext()
                            .getSystemService(Context.KEYGUARD_SERVICE);

            if (keyguardManager == null) {
                Log.e(TAG, "startActivityWithDismissKeyguard fail : keyguard is null");
                return;
            }
            // request for dismiss keyguard
            keyguardManager.requestDismissKeyguard(settingActivity,
                    new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {
                            Log.d(TAG, "startActivityWithDismissKeyguard : onDismissSucceeded");
                            CameraSettingActivity settingActivity = activityRef.get();
                            // The activity may have been collected, destroyed or started finishing
                            // while the keyguard was showing, so it is checked again before use.
                            if (settingActivity == null || settingActivity.isDestroyed() || settingActivity.isFinishing()) {
                                Log.w(TAG, "Camera Settings activity is null or destroyed in onDismissSucceeded");
                                return;
                            }

                            // An ActivityNotFoundException is logged and dropped on this path
                            // only. The non-secure branch below lets it propagate.
                            try {
                                settingActivity.setShowSnapchatLensesFunMode(true);
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, e.toString());
                            }
                        }
                    });
        } else {
            settingActivity.setShowSnapchatLensesFunMode(true);
        }
    }

    /**
     * Every negative button takes the same path: it logs the event with false and dismisses, with
     * no action tied to the id.
     */
    public class OnNegativeButtonClickListener implements DialogInterface.OnClickListener {
        private OnNegativeButtonClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            CameraSettings.SettingDialogId id = CameraSettings.SettingDialogId.values()[getArguments().getInt(KEY_ID)];
            Log.i(TAG, "OnNegativeButtonClickListener - id : " + id);
            SaLogUtil.sendSaLog(SaLogEventIdConverter.geSettingDialogEventId(id, false));
            dismissCameraSettingDialog();
        }
    }

    /**
     * Both button handlers and onCancel end here. The lock keeps two calls on this fragment from
     * running at the same time.
     */
    private void dismissCameraSettingDialog() {
        synchronized (mDialogFragmentLock) {
            if (getParentFragmentManager() != null) {
                // dismissAllowingStateLoss does not throw when the dismiss comes after the
                // activity has saved its state, as can happen with a late click or keyguard
                // callback.
                dismissAllowingStateLoss();
            }
        }
    }
}
