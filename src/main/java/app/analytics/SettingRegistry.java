/*
 * Resolves dialogs, setting keys, camera commands and menu item types to SaLogEventId values
 * through static lookup tables built as fields when the class loads. The lookups come in three
 * kinds. A dialog pair lookup falls back to SaLogEventId.INVALID when no pair exists, and the key
 * and command lookups pass INVALID to getOrDefault. Quick-setting lookups take pair.first as the
 * main id and pair.second as the sub id, and throw NullPointerException when no pair is found.
 */
package app.analytics;

import android.util.Pair;

import app.animation.RecordingPresetMap;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.DialogType;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;

import animators.MenuItemMap;

import java.util.Objects;

public abstract class SettingRegistry {
    public static final MenuItemMap settingMap = new MenuItemMap(9);
    public static final MenuItemMap settingPairMap = new MenuItemMap(10);
    public static final MenuItemMap commandSettingMap = new MenuItemMap(11);
    public static final RecordingPresetMap commandQuickSettingMap = new RecordingPresetMap(10, false);
    public static final MenuItemMap keySettingMap = new MenuItemMap(12);
    public static final RecordingPresetMap keyQuickSettingMap = new RecordingPresetMap(11, false);
    public static final MenuItemMap quickSettingMap = new MenuItemMap(13);
    public static final MenuItemMap settingKeyMap = new MenuItemMap(14);
    public static final MenuItemMap settingMenuMap = new MenuItemMap(15);
    public static final MenuItemMap modeSettingMap = new MenuItemMap(6);
    public static final MenuItemMap modeValueMap = new MenuItemMap(7);

    static {
        new MenuItemMap(8);
    }

    /**
     * useFirst true returns the pair's first element and false returns its second. A dialog type
     * with no pair yields INVALID rather than an exception.
     */
    public static SaLogEventId getSettingFromPair(DialogType dialogType, boolean useFirst) {
        Pair pair = (Pair) settingPairMap.get(dialogType);
        return pair != null ? (SaLogEventId) (useFirst ? pair.first : pair.second) : SaLogEventId.INVALID;
    }

    public static SaLogEventId getSettingForKey(SettingKey settingKey) {
        // INVALID is passed as the fallback, so the null check fires only if the lookup itself
        // yields null.
        SaLogEventId cameraButtonId = (SaLogEventId) settingKeyMap.getOrDefault(settingKey, SaLogEventId.INVALID);
        Objects.requireNonNull(cameraButtonId, "Invalid settingKey : " + settingKey);
        return cameraButtonId;
    }

    public static SaLogEventId getMainQuickSetting(SettingKey settingKey, int facing) {
        // RECORDING_MOTION_SPEED bypasses keyQuickSettingMap and is resolved by facing: 0 gives
        // the rear hyper-lapse speed button id and any other value gives the front one.
        if (settingKey == SettingKey.RECORDING_MOTION_SPEED) {
            return facing == 0 ? SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON : SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON;
        }
        Pair pair = (Pair) keyQuickSettingMap.get(settingKey);
        // A key with no pair throws NullPointerException naming the key. getMainQuickSettingForKey
        // does the same lookup but has no motion-speed case and takes no facing.
        Objects.requireNonNull(pair, "Invalid main quick setting key - " + settingKey);
        return (SaLogEventId) pair.first;
    }

    public static SaLogEventId getSettingForCommand(CameraCommand cameraCommand) {
        SaLogEventId cameraButtonId = (SaLogEventId) commandSettingMap.getOrDefault(cameraCommand, SaLogEventId.INVALID);
        Objects.requireNonNull(cameraButtonId, "Invalid commandId : " + cameraCommand);
        return cameraButtonId;
    }

    public static SaLogEventId getSubQuickSetting(SettingKey settingKey) {
        Pair pair = (Pair) keyQuickSettingMap.get(settingKey);
        Objects.requireNonNull(pair, "Invalid sub quick setting key - " + settingKey);
        return (SaLogEventId) pair.second;
    }

    /**
     * The command variants read commandQuickSettingMap, a table separate from the setting-key one,
     * with the same rule: first is the main id and second is the sub id.
     */
    public static SaLogEventId getSubQuickSettingForCommand(CameraCommand cameraCommand) {
        Pair pair = (Pair) commandQuickSettingMap.get(cameraCommand);
        Objects.requireNonNull(pair, "Invalid sub quick setting commandId - " + cameraCommand);
        return (SaLogEventId) pair.second;
    }

    public static SaLogEventId getMainQuickSettingForKey(SettingKey settingKey) {
        Pair pair = (Pair) keyQuickSettingMap.get(settingKey);
        Objects.requireNonNull(pair, "Invalid main quick setting key - " + settingKey);
        return (SaLogEventId) pair.first;
    }

    public static SaLogEventId getMainQuickSettingForCommand(CameraCommand cameraCommand) {
        Pair pair = (Pair) commandQuickSettingMap.get(cameraCommand);
        Objects.requireNonNull(pair, "Invalid main quick setting commandId - " + cameraCommand);
        return (SaLogEventId) pair.first;
    }

    public static SaLogEventId getVideoSizeMenuClose(MenuItemType menuItemType) {
        // Switching on a null menuItemType throws NullPointerException. Any type other than the
        // back and front pro video sizes gets the general video size close id.
        switch (menuItemType) {
            case BACK_PRO_VIDEO_SIZE:
            case FRONT_PRO_VIDEO_SIZE:
                return SaLogEventId.RESOLUTION_PRO_VIDEO_SIZE_MENU_CLOSE;
            default:
                return SaLogEventId.RESOLUTION_VIDEO_SIZE_MENU_CLOSE;
        }
    }
}
