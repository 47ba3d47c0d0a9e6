/*
 * Builds a lookup from each DialogId to the DialogFactory that creates its dialog, owned by one
 * CameraDialogFragment. Every entry is a DialogCreator constructed with this map and an integer.
 * The integers are distinct across the 30 entries and cover 0 through 29 exactly once, so each
 * DialogId gets its own selector.
 */
package camera.dialog;

import com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId;

import java.util.EnumMap;

public final class DialogActionMap extends EnumMap<DialogId, DialogFactory> {

    /**
     * Public, so anything holding the map, including each creator given this, can reach the
     * fragment.
     */
    public final CameraDialogFragment owner;

    public DialogActionMap(CameraDialogFragment dialogFragment) {
        // EnumMap needs the key class; iteration then follows DialogId ordinal order, not
        // insertion order.
        super(DialogId.class);
        this.owner = dialogFragment;

        // A DialogId that is never put here has no entry, and get returns null for it. Adding a
        // dialog means adding a put with a selector number not already in use; reusing one makes
        // two ids share a creator selector.
        put(DialogId.DEFAULT, new DialogCreator(this, 0));
        put(DialogId.FINISH_ON_ERROR, new DialogCreator(this, 2));

        put(DialogId.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL, new DialogCreator(this, 14));
        put(DialogId.GPS_EULA, new DialogCreator(this, 15));
        put(DialogId.ACTIVITY_NOT_FOUND, new DialogCreator(this, 16));
        put(DialogId.CAMERA_BUSY, new DialogCreator(this, 17));

        put(DialogId.FORCED_SOUND_WAIVER_CONDITION_DLG, new DialogCreator(this, 18));
        put(DialogId.RECORDING_IN_SMART_VIEW_DLG, new DialogCreator(this, 19));

        put(DialogId.CHANGE_STORAGE_SETTING, new DialogCreator(this, 20));
        put(DialogId.STORAGE_STATUS, new DialogCreator(this, 21));

        put(DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA, new DialogCreator(this, 11));
        put(DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, new DialogCreator(this, 22));
        put(DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY, new DialogCreator(this, 23));

        put(DialogId.FUN_MODE_USER_CONSENT_DLG, new DialogCreator(this, 24));
        put(DialogId.FUN_MODE_NETWORK_DLG, new DialogCreator(this, 25));

        put(DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, new DialogCreator(this, 26));

        put(DialogId.OVERHEAT, new DialogCreator(this, 27));

        put(DialogId.WELNETIX_VISION_ENABLE_DLG, new DialogCreator(this, 28));
        put(DialogId.CLEAN_HDMI_NOT_SUPPORTED_IN_DUAL_RECORDING_DLG, new DialogCreator(this, 29));
        put(DialogId.SMART_VIEW_NOT_SUPPORTED_RESOLUTION, new DialogCreator(this, 1));

        put(DialogId.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG, new DialogCreator(this, 3));
        put(DialogId.WATCH_NOT_SUPPORTED_RESOLUTION, new DialogCreator(this, 4));
        put(DialogId.DEX_MODE_NOT_SUPPORTED_RESOLUTION, new DialogCreator(this, 5));
        put(DialogId.RUNTIME_PERMISSIONS_SINGLE_TAKE, new DialogCreator(this, 6));

        put(DialogId.REMOVE_FILTER_DLG, new DialogCreator(this, 7));
        put(DialogId.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG, new DialogCreator(this, 8));
        put(DialogId.SAMSUNG_CHILD_ALERT_DLG, new DialogCreator(this, 9));
        put(DialogId.USE_RESTRICTED_MODE_DLG, new DialogCreator(this, 10));
        put(DialogId.USB_STORAGE_LOCATION_CHANGE_DLG, new DialogCreator(this, 12));
        put(DialogId.STORAGE_FULL_DURING_RECORDING_DLG, new DialogCreator(this, 13));

    }
}
