/*
 * Static lookup tables that map small integer keys to CommandItem resource sets, made of drawables
 * and titles, for the audio, QuataVik, control, focus and tint panels, plus one map from
 * white-balance keys to plain icon ids. Each map is built once, when the class is first loaded, by
 * the private initializer assigned to its field, so the feature checks those initializers make are
 * fixed from then on. Each public getter reads its map and throws NullPointerException, with the
 * key in the message, when no entry exists. The white-balance getter falls back to 0 instead. The
 * private constructor keeps the class from being instantiated.
 */
package com.sec.android.app.camera.shootingmode.pro.resourcedata;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.engine.core.request.RequestHelper;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.HashMap;
import java.util.Objects;

import app.camera.filter.CommandItem;

public class ProResourceMap {
    /**
     * Holds keys 0 to 5; the entries under 0 and 3 depend on feature flags read once at class
     * load.
     */
    private static final HashMap<Integer, CommandItem> mAudioPanelResourceIdSetMap = initializeAudioPanelResourceIdSetMap();
    /**
     * Keys 0, 1, 3 and 5 are always present; keys 2 and 4 exist only if
     * CameraShootingMode.isSupported returned true for 3 with either flag when the class loaded.
     */
    private static final HashMap<Integer, CommandItem> mQuataVikResourceIdSetMap = initializeQuataVikResourceIdSetMap();
    /**
     * Always holds the same six keys, 0 to 5, regardless of any feature check.
     */
    private static final HashMap<Integer, CommandItem> mControlPanelResourceIdSetMap = initializeControlPanelResourceIdSetMap();
    /**
     * Keys 0 to 3 only.
     */
    private static final HashMap<Integer, CommandItem> mFocusPanelResourceIdSetMap = initializeFocusPanelResourceIdSetMap();
    /**
     * Unlike the other maps, its values are drawable ids rather than CommandItem sets.
     */
    private static final HashMap<Integer, Integer> mWhiteBalanceIconResourceIdMap = initializeWhiteBalanceIconResourceIdMap();
    /**
     * Only keys 5 and 6 exist, so any other item id makes its getter throw.
     */
    private static final HashMap<Integer, CommandItem> mWhiteBalanceTintControlPanelResourceIdSetMap = initializeWhiteBalanceTintControlPanelResourceIdSetMap();

    private ProResourceMap() {
    }

    /**
     * For example, an audioInputType of 6 has no entry and throws NullPointerException with a
     * message ending in ": 6".
     */
    public static CommandItem getAudioPanelResourceIdSet(int audioInputType) {
        CommandItem commandItem = mAudioPanelResourceIdSetMap.get(Integer.valueOf(audioInputType));
        Objects.requireNonNull(commandItem, "There is no resource id set matched with audioInputType : " + audioInputType);
        return (CommandItem) commandItem;
    }

    /**
     * A key that was added only under the shooting-mode check, such as 2, throws here on devices
     * where that check failed at class load.
     */
    public static CommandItem getQuataVikResourceIdSet(int itemId) {
        CommandItem commandItem = mQuataVikResourceIdSetMap.get(Integer.valueOf(itemId));
        Objects.requireNonNull(commandItem, "There is no resource id set matched with item id : " + itemId);
        return (CommandItem) commandItem;
    }

    /**
     * Keys 0 to 5 always return an entry; any other key throws.
     */
    public static CommandItem getControlPanelResourceIdSet(int itemId) {
        CommandItem commandItem = mControlPanelResourceIdSetMap.get(Integer.valueOf(itemId));
        Objects.requireNonNull(commandItem, "There is no resource id set matched with item id : " + itemId);
        return (CommandItem) commandItem;
    }

    /**
     * For example, focusType 4 has no entry and throws with a message ending in "focusType : 4".
     */
    public static CommandItem getFocusPanelResourceIdSet(int focusType) {
        CommandItem commandItem = mFocusPanelResourceIdSetMap.get(Integer.valueOf(focusType));
        Objects.requireNonNull(commandItem, "There is no resource id set matched with focusType : " + focusType);
        return (CommandItem) commandItem;
    }

    /**
     * For a kelvinValue with no entry, getOrDefault returns 0, so requireNonNull passes and the
     * method returns 0 instead of throwing as the other getters do.
     */
    public static int getWhiteBalanceIconResourceId(int kelvinValue) {
        Integer num = mWhiteBalanceIconResourceIdMap.getOrDefault(Integer.valueOf(kelvinValue), 0);
        Objects.requireNonNull(num, "There is no resource id set matched with kelvinValue : " + kelvinValue);
        return num.intValue();
    }

    /**
     * Item id 5 or 6 returns an entry; anything else throws.
     */
    public static CommandItem getWhiteBalanceTintPanelResourceIdSet(int itemId) {
        CommandItem commandItem = mWhiteBalanceTintControlPanelResourceIdSetMap.get(Integer.valueOf(itemId));
        Objects.requireNonNull(commandItem, "There is no resource id set matched with item id : " + itemId);
        return (CommandItem) commandItem;
    }

    /**
     * Key 0 holds one of two sets, chosen by the multi-mic zoom focus flag, and key 3 holds one of
     * two, chosen by the headset flag. Keys 1, 2, 4 and 5 are the same on every device.
     */
    private static HashMap<Integer, CommandItem> initializeAudioPanelResourceIdSetMap() {
        HashMap<Integer, CommandItem> hashMap = new HashMap<>();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            hashMap.put(0, new CommandItem(CommandId.EMPTY, AppResources.drawable.pro_audio_control_panel_sound_default_selector, AppResources.string.Title_Audio_Default, AppResources.drawable.pro_audio_control_panel_sound_default_selector_dark, AppResources.drawable.pro_audio_control_panel_sound_default_selector_high_contrast));
        } else {
            hashMap.put(0, new CommandItem(CommandId.EMPTY, AppResources.drawable.pro_audio_control_panel_sound_mobile_selector, AppResources.string.Title_Audio_phone, AppResources.drawable.pro_audio_control_panel_sound_mobile_selector_dark, AppResources.drawable.pro_audio_control_panel_sound_mobile_selector_high_contrast));
        }
        // All six entries use CommandId.EMPTY; this local just shortens the remaining puts.
        CommandId commandId = CommandId.EMPTY;
        hashMap.put(1, new CommandItem(commandId, AppResources.drawable.pro_audio_control_panel_sound_front_selector, AppResources.string.Title_Audio_Front, AppResources.drawable.pro_audio_control_panel_sound_front_selector_dark, AppResources.drawable.pro_audio_control_panel_sound_front_selector_high_contrast));
        hashMap.put(2, new CommandItem(commandId, AppResources.drawable.pro_audio_control_panel_sound_rear_selector, AppResources.string.Title_Audio_Rear, AppResources.drawable.pro_audio_control_panel_sound_rear_selector_dark, AppResources.drawable.pro_audio_control_panel_sound_rear_selector_high_contrast));
        // Key 3 is filled either way, with the wired set when the flag is on and the USB set when
        // it is off, so the map always has six keys.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_3_5_PI_HEADSET)) {
            hashMap.put(3, new CommandItem(commandId, AppResources.drawable.pro_audio_control_panel_sound_wired_selector, AppResources.string.Title_Audio_Wired, AppResources.drawable.pro_audio_control_panel_sound_wired_selector_dark, AppResources.drawable.pro_audio_control_panel_sound_wired_selector_high_contrast));
        } else {
            hashMap.put(3, new CommandItem(commandId, AppResources.drawable.pro_audio_control_panel_sound_usb_selector, AppResources.string.Title_Audio_Usb, AppResources.drawable.pro_audio_control_panel_sound_usb_selector_dark, AppResources.drawable.pro_audio_control_panel_sound_usb_selector_high_contrast));
        }
        hashMap.put(4, new CommandItem(commandId, AppResources.drawable.pro_audio_control_panel_sound_bluetooth_selector, AppResources.string.Title_Audio_Bluetooth, AppResources.drawable.pro_audio_control_panel_sound_bluetooth_selector_dark, AppResources.drawable.pro_audio_control_panel_sound_bluetooth_selector_high_contrast));
        hashMap.put(5, new CommandItem(commandId, AppResources.drawable.pro_audio_control_panel_sound_bluetooth_mix_selector, AppResources.string.Title_Audio_Bluetooth_Mix, AppResources.drawable.pro_audio_control_panel_sound_bluetooth_mix_selector_dark, AppResources.drawable.pro_audio_control_panel_sound_bluetooth_mix_selector_high_contrast));
        return hashMap;
    }

    private static HashMap<Integer, CommandItem> initializeQuataVikResourceIdSetMap() {
        HashMap<Integer, CommandItem> hashMap = new HashMap<>();
        // Key 0 uses the four-argument form with a light and a dark icon; the other keys here use
        // the two-argument form with a default icon and a title.
        hashMap.put(0, new CommandItem(CommandId.EMPTY, AppResources.drawable.camera_pro_mode_ic_reset_light, AppResources.string.Title_Reset, AppResources.drawable.camera_pro_mode_ic_reset_dark));
        // The second isSupported call runs only when the first returns false; if both return
        // false, keys 2 and 4 stay absent and asking for them throws.
        if (CameraShootingMode.isSupported(3, false) || CameraShootingMode.isSupported(3, true)) {
            hashMap.put(2, new CommandItem(R.drawable.default_icon, AppResources.string.shutter_speed_button_title));
            hashMap.put(4, new CommandItem(R.drawable.default_icon, AppResources.string.focus_button_title));
        }
        hashMap.put(1, new CommandItem(R.drawable.default_icon, AppResources.string.iso_button_title));
        hashMap.put(3, new CommandItem(R.drawable.default_icon, AppResources.string.exposure_value_button_title));
        hashMap.put(5, new CommandItem(R.drawable.default_icon, AppResources.string.white_balance_button_title));
        return hashMap;
    }

    /**
     * Same titles as the QuataVik map, but with no conditions, so all six keys are always present.
     */
    private static HashMap<Integer, CommandItem> initializeControlPanelResourceIdSetMap() {
        HashMap<Integer, CommandItem> hashMap = new HashMap<>();
        hashMap.put(0, new CommandItem(CommandId.EMPTY, AppResources.drawable.camera_pro_mode_ic_reset_light, AppResources.string.Title_Reset, AppResources.drawable.camera_pro_mode_ic_reset_dark));
        hashMap.put(1, new CommandItem(R.drawable.default_icon, AppResources.string.iso_button_title));
        hashMap.put(2, new CommandItem(R.drawable.default_icon, AppResources.string.shutter_speed_button_title));
        hashMap.put(3, new CommandItem(R.drawable.default_icon, AppResources.string.exposure_value_button_title));
        hashMap.put(4, new CommandItem(R.drawable.default_icon, AppResources.string.focus_button_title));
        hashMap.put(5, new CommandItem(R.drawable.default_icon, AppResources.string.white_balance_button_title));
        return hashMap;
    }

    /**
     * Four entries, each built in the same five-argument form as the audio entries, with three
     * drawables per item.
     */
    private static HashMap<Integer, CommandItem> initializeFocusPanelResourceIdSetMap() {
        HashMap<Integer, CommandItem> hashMap = new HashMap<>();
        CommandId commandId = CommandId.EMPTY;
        hashMap.put(0, new CommandItem(commandId, AppResources.drawable.pro_focus_control_panel_auto_selector, AppResources.string.focus_type_auto, AppResources.drawable.pro_focus_control_panel_auto_selector_dark, AppResources.drawable.pro_focus_control_panel_auto_selector_high_contrast));
        hashMap.put(1, new CommandItem(commandId, AppResources.drawable.pro_focus_control_panel_manual_selector, AppResources.string.focus_type_manual, AppResources.drawable.pro_focus_control_panel_manual_selector_dark, AppResources.drawable.pro_focus_control_panel_manual_selector_high_contrast));
        hashMap.put(2, new CommandItem(commandId, AppResources.drawable.pro_focus_control_panel_multi_selector, AppResources.string.focus_type_multi, AppResources.drawable.pro_focus_control_panel_multi_selector_dark, AppResources.drawable.pro_focus_control_panel_multi_selector_high_contrast));
        hashMap.put(3, new CommandItem(commandId, AppResources.drawable.pro_focus_control_panel_center_selector, AppResources.string.focus_type_center, AppResources.drawable.pro_focus_control_panel_center_selector_dark, AppResources.drawable.pro_focus_control_panel_center_selector_high_contrast));
        return hashMap;
    }

    private static HashMap<Integer, Integer> initializeWhiteBalanceIconResourceIdMap() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        // Each helper call returns its last argument, so the keys
        // are 28 for incandescent, 40 fluorescent, 55 daylight and 65 cloudy. Any value between
        // them, such as 50, is not a key.
        Integer firstKey = 28;
        // Each helper call stores an icon under the given key and hands back the next key
        Integer secondKey = RequestHelper.putAndReturnValue(AppResources.drawable.camera_pro_ic_wb_incandescent, hashMap, firstKey, 40);
        // Each call takes as its key the value returned by the call before, so the four icons are
        // chained through these returns in this fixed order.
        Integer thirdKey = RequestHelper.putAndReturnValue(AppResources.drawable.camera_pro_ic_wb_fluorescent, hashMap, secondKey, 55);
        // The daylight call's return value becomes the key under which this outer put stores the
        // cloudy icon.
        hashMap.put(RequestHelper.putAndReturnValue(AppResources.drawable.camera_pro_ic_wb_daylight, hashMap, thirdKey, 65), AppResources.drawable.camera_pro_ic_wb_cloudy);
        return hashMap;
    }

    /**
     * Key 5 reuses the white-balance title also found in the control panel map; key 6 adds the
     * tint title.
     */
    private static HashMap<Integer, CommandItem> initializeWhiteBalanceTintControlPanelResourceIdSetMap() {
        HashMap<Integer, CommandItem> hashMap = new HashMap<>();
        hashMap.put(5, new CommandItem(R.drawable.default_icon, AppResources.string.white_balance_button_title));
        hashMap.put(6, new CommandItem(R.drawable.default_icon, AppResources.string.tint));
        return hashMap;
    }
}
