/*
 * Sets up, once per instance, the mapping from the DialogIds whose display can be switched off to
 * the holder carrying their preference key, with a DialogCondition attached for some of them.
 * CameraDialogManagerImpl reads this map in isDialogEnabled and setDialogEnabled, and any id not
 * mapped here counts as disabled.
 */
package camera.dialog;

import android.content.Context;

import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.EnumMap;

/**
 * Registry and preference store for camera dialogs.
 * Maps each dialog id to its preference key and optional enable condition.
 */
public final class DialogPreferenceRegistry {
    /**
     * Used by the manager for all preference reads and writes on these keys.
     */
    public final Context context;
    /**
     * Holders that carry a condition are judged by it in isDialogEnabled; holders without one fall
     * back to the stored boolean, which defaults to true.
     */
    public final EnumMap<CameraDialogManager.DialogId, BackCallbackHolder> dialogs;


    public DialogPreferenceRegistry(Context context) {
        this.context = context;
        EnumMap<CameraDialogManager.DialogId, BackCallbackHolder> map = new EnumMap<>(CameraDialogManager.DialogId.class);
        BackCallbackHolder holder = new BackCallbackHolder("change_storage_setting_dialog_enabled");
        holder.condition = new DialogCondition(this, 0);
        map.put(CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING, holder);
        BackCallbackHolder holder2 = new BackCallbackHolder("forced_sound_waiver_condition_popup_enabled");
        map.put(CameraDialogManager.DialogId.FORCED_SOUND_WAIVER_CONDITION_DLG, holder2);
        BackCallbackHolder holder3 = new BackCallbackHolder("location_tag_first_launch_camera_key");
        holder3.condition = new DialogCondition(this, 1);
        map.put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, holder3);
        BackCallbackHolder holder4 = new BackCallbackHolder("need_show_information_security_dialog");
        holder4.condition = new DialogCondition(this, 2);
        map.put(CameraDialogManager.DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, holder4);
        BackCallbackHolder holder5 = new BackCallbackHolder("usb_storage_location_dialog_enabled");
        // Writes true for the USB storage dialog key every time a registry is constructed, so that
        // dialog starts enabled for each new manager.
        SharedPreferencesHelper.savePreferences(context, "usb_storage_location_dialog_enabled", true);
        map.put(CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG, holder5);
        this.dialogs = map;
    }
}
