/*
 * Declares how the app's dialogs are shown, dismissed and queried, with each dialog named by one
 * DialogId value, and how listeners hear about a dialog's creation, dismissal, cancellation and
 * button clicks. Callers register a CameraDialogListener and then react by switching on the
 * DialogId they receive, since one listener is told about every dialog rather than a single one.
 */
package com.sec.android.app.camera.interfaces;

public interface CameraDialogManager {
    void startUpdateCheck();

    /**
     * Each value names one dialog and is the key passed to show, dismiss, visibility and enable
     * calls, as well as to every listener callback.
     */
    enum DialogId {
        DEFAULT,

        FINISH_ON_ERROR,

        STORAGE_STATUS,

        UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL,

        CHANGE_STORAGE_SETTING,

        LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA,
        LOCATION_TAG_GUIDE_IMPROVE_ACCURACY,
        LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY,

        GPS_EULA,
        OVERHEAT,

        CAMERA_BUSY,

        RUNTIME_PERMISSIONS,
        RUNTIME_PERMISSIONS_LOCATION,
        RUNTIME_PERMISSIONS_SINGLE_TAKE,
        RUNTIME_PERMISSIONS_BLUETOOTH,

        ACTIVITY_NOT_FOUND,

        WELNETIX_VISION_ENABLE_DLG,

        CLEAN_HDMI_NOT_SUPPORTED_IN_DUAL_RECORDING_DLG,

        FORCED_SOUND_WAIVER_CONDITION_DLG,

        UPDATE_USING_DATA_INFORMATION_SECURITY_DLG,

        REMOVE_FILTER_DLG,

        REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG,

        RECORDING_IN_SMART_VIEW_DLG,

        SMART_VIEW_NOT_SUPPORTED_RESOLUTION,
        WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG,
        WATCH_NOT_SUPPORTED_RESOLUTION,

        DEX_MODE_NOT_SUPPORTED_RESOLUTION,

        FUN_MODE_USER_CONSENT_DLG,

        FUN_MODE_NETWORK_DLG,

        SAMSUNG_CHILD_ALERT_DLG,

        USE_RESTRICTED_MODE_DLG,

        USB_STORAGE_LOCATION_CHANGE_DLG,

        STORAGE_FULL_DURING_RECORDING_DLG,

        ERROR_RECORDING_START_FAIL,

        PLUGGED_LOW_BATTERY,

        CHECK_INSIDE_POCKET,

        TALK_BACK_GUIDE,

        UNAVAILABLE_HRM_CAPTURE_GUIDE,

        AR_EMOJI_ENABLE_DLG,

        AR_ZONE_ENABLE_DLG,

        CAPTURE_VIEW_MOVE_TO_TRASH_ITEM,

        FINISH_ON_ERROR_SAVE_SCAN,

        SINGLE_TAKE_STORAGE_STATUS,

        LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA,

        RUNTIME_PERMISSIONS_ON_SECURE_LOCK,

        REMOVE_MY_FILTER_DLG,

        USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG,
    }

    /**
     * Every callback has an empty default body, so a listener overrides only the events it needs.
     * Each callback receives the DialogId, so one listener can serve several dialogs.
     */
    interface CameraDialogListener {
        /**
         * Called when a dialog is created
         *
         * @param dialogId Dialog Id
         */
        default void onCreateDialog(DialogId dialogId) {
        }

        /**
         * Called when a dialog is dismissed
         *
         * @param dialogId Dialog Id
         */
        default void onDismissDialog(DialogId dialogId) {
        }

        /**
         * Called when positive button is clicked
         *
         * @param dialogId Dialog Id
         */
        default void onPositiveButtonClicked(DialogId dialogId) {
        }

        /**
         * Called when negative button is clicked
         *
         * @param dialogId Dialog Id
         */
        default void onNegativeButtonClicked(DialogId dialogId) {
        }

        /**
         * Called when dialog is canceled
         *
         * @param dialogId Dialog Id
         */
        default void onCancelDialog(DialogId dialogId) {
        }
    }

    void registerCameraDialogListener(CameraDialogListener listener);

    void unregisterCameraDialogListener(CameraDialogListener listener);

    void showCameraDialog(DialogId dialogId);

    /**
     * Same as the single-argument form, but also takes two strings that the caller supplies for
     * the dialog's button texts.
     */
    void showCameraDialog(DialogId dialogId, String btnText, String okText);

    void dismissCameraDialog(DialogId dialogId);

    void clear();

    void initialize();

    /**
     * The overload without arguments asks whether any dialog is showing; the next one asks about a
     * single DialogId.
     */
    boolean isCameraDialogVisible();

    boolean isCameraDialogVisible(DialogId dialogId);

    /**
     * Each dialog has an enabled flag that is read here and set by setDialogEnabled.
     */
    boolean isDialogEnabled(DialogId dialogId);

    void setDialogEnabled(DialogId dialogId, boolean enabled);

    void checkExternalSdStorage(boolean isLaunchFirst);

    void handleLocationPermissionResult(DialogId dialogId);
}
