/*
 * Keeps a static table from camera commands to CommandInfo entries and answers lookups between
 * commands, numeric shooting mode ids, display names, activity names, camera ids and lens setting
 * keys, each read under LOCK. It also builds and reconciles two comma-separated order lists, a
 * main list and a "more" list, whose entries are seven colon-separated fields: command, front,
 * back, enable, more, order, info. buildOrderString turns feature maps into such entries.
 * getOrderList and getMoreOrderList merge the stored lists with the current features, drop entries
 * no longer offered, and write the result back. updateExpertRawEnable adds or removes the expert
 * raw entry when its package availability no longer matches the stored lists.
 */
package app.camera2;

import android.content.Context;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.SettingKey;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.popup.ComposeMath;

import com.samsung.android.camera.core2.container.ToStringAppender;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public abstract class ShootingModeUtil {
    /**
     * Monitor for modeInfoMap: every lookup below reads the map inside it, and initModeTable
     * writes inside it.
     */
    public static final Object LOCK = new Object();
    /**
     * Keyed by the owning command. Each CommandInfo may carry a back and a front ShootingModeKey
     * whose own command id can differ from the key, which is why most lookups scan values()
     * instead of calling get. EnumMap iterates in the enum's declaration order, so "first match"
     * below means first in that order.
     */
    public static final EnumMap<CameraCommand, CommandInfo> modeInfoMap = new EnumMap<>(CameraCommand.class);

    static {
        // Runs once when the class loads, so every static method sees a filled table without an
        // explicit init call.
        initModeTable();
    }

    /**
     * The id is first mapped to its command. getCommandIdByModeId throws IllegalArgumentException
     * for an id that is not in the table, and that case is reported as false here.
     */
    public static boolean isEnabledForId(int shootingModeId, boolean isFront) {
        try {
            return isEnabledForCommand(getCommandIdByModeId(shootingModeId), isFront);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Scans a stored order list for an entry naming commandId that is switched on. An empty list
     * splits to one empty name and is skipped, giving false. Every named entry must have at least
     * four fields and a name that is a CameraCommand constant, or the index or valueOf throws.
     */
    public static boolean isCommandEnabledInList(CameraCommand commandId, String orderList) {
        boolean enable;
        for (String entry : orderList.split(",")) {
            String[] split = entry.split(":");
            if (split.length != 0) {
                String name = split[0];
                if (name != null && !name.isEmpty()) {
                    // On means the enable field is true and at least one side field is true.
                    // Example "SHOOTING_MODE_PRO:false:true:true:false:3:x" gives true && (false
                    // || true) = true.
                    enable = Boolean.parseBoolean(split[3]) && (Boolean.parseBoolean(split[1]) || Boolean.parseBoolean(split[2]));
                    if (CameraCommand.valueOf(split[0]).equals(commandId) && enable) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isEnabledForCommand(CameraCommand cameraCommand, boolean isFront) {
        synchronized (LOCK) {
            // The first entry whose back key is checked, then whose front key is checked, and that
            // carries the command decides the answer. Later entries with the same command are
            // never reached.
            for (CommandInfo commandInfo : modeInfoMap.values()) {
                if (commandInfo.backInfo != null && commandInfo.backInfo.getCommandId() == cameraCommand) {
                    if (isFront) {
                        // The result reflects the requested side, not the side whose command matched.
                        return commandInfo.hasFrontInfo();
                    }
                    return commandInfo.hasBackInfo();
                } else if (commandInfo.frontInfo != null && commandInfo.frontInfo.getCommandId() == cameraCommand) {
                    if (isFront) {
                        return commandInfo.hasFrontInfo();
                    }
                    return commandInfo.hasBackInfo();
                }
            }
            return false;
        }
    }

    public static boolean hasFrontOrBackValue(Map<String, Object> featureMap) {
        // TextUtils.isEmpty treats null and "" alike, so a missing key counts as no value. A value
        // that is not a CharSequence makes the cast throw ClassCastException.
        return !TextUtils.isEmpty((CharSequence) featureMap.get("front")) || !TextUtils.isEmpty((CharSequence) featureMap.get("back"));
    }

    /**
     * Matches token against every piece of the list, not just entry names. Example list "A:1,B:2"
     * splits into "A", "1,B" and "2", then "1,B" splits into "1" and "B", so token "B" is found.
     */
    public static boolean containsToken(String list, String token) {
        for (String field : list.split(":")) {
            for (String part : field.split(",")) {
                if (part.equals(token)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Shifts the order value i (and any following ones that collide) up by one.
    public static String incrementOrderId(int i, String str) {
        // Example: with i = 2 and the list holding both ":2:" and ":3:", the recursive call first
        // moves 3 to 4, then 2 becomes 3, so the two orders never collapse into one value.
        // String.replace renames every occurrence of the pattern, not just one.
        int i2 = i + 1;
        if (!str.contains(":" + i2 + ":")) {
            return str.replace(androidx.compose.animation.b.concatPrefixIntSuffix(i, ":", ":"), ":" + i2 + ":");
        }
        return incrementOrderId(i2, str).replace(androidx.compose.animation.b.concatPrefixIntSuffix(i, ":", ":"), ":" + i2 + ":");
    }

    public static String removeUnlistedEntries(String list, String allowedList) {
        // The loop walks the split of the original string, while list shrinks as entries are
        // removed. Each removal cuts from the first "name:" through the next comma. Entries are
        // kept only if their name is a token somewhere in allowedList.
        for (String entry : list.split(",")) {
            // The name is the text before the first colon, and an entry with no colon is its own
            // name.
            String name = entry.split(":")[0];
            if (!containsToken(allowedList, name)) {
                // The position is looked up in the shrunk string, so only the first occurrence of
                // "name:" is located. The cut runs through the comma that ends that entry.
                int indexOf = list.indexOf(name + ":");
                int indexOf2 = list.indexOf(",", indexOf) + 1;
                if (indexOf != -1 && indexOf2 != -1) {
                    list = list.replace(list.substring(indexOf, indexOf2), "");
                }
            }
        }
        return list;
    }

    /**
     * LIVE_FOCUS_VIDEO must be replaced before LIVE_FOCUS because the shorter name is a prefix of
     * the longer one. Swapping the two steps would turn the video name into the portrait name
     * followed by "_VIDEO".
     */
    public static String replaceLegacyModeNames(String str) {
        if (str.contains("SHOOTING_MODE_LIVE_FOCUS_VIDEO")) {
            str = str.replace("SHOOTING_MODE_LIVE_FOCUS_VIDEO", CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO.name());
        }
        if (str.contains("SHOOTING_MODE_LIVE_FOCUS")) {
            str = str.replace("SHOOTING_MODE_LIVE_FOCUS", CameraCommand.SHOOTING_MODE_PORTRAIT.name());
        }
        return str.contains("SHOOTING_MODE_SELFIE_FOCUS") ? str.replace("SHOOTING_MODE_SELFIE_FOCUS", CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT.name()) : str;
    }

    public static String mergeEnabledEntries(String list, String candidates, String otherList) {
        // Each candidate needs at least four fields, or split[3] throws, even when it is then
        // skipped.
        for (String entry : candidates.split(",")) {
            String[] split = entry.split(":");
            if (Boolean.parseBoolean(split[3])) {
                String name = split[0];
                // A candidate is added only when its name appears in neither this list nor the
                // other one, so a mode the user moved to the other list is not duplicated.
                if (!containsToken(list, name) && !containsToken(otherList, name)) {
                    // Every entry in candidates must have at least six fields with a numeric order, or
                    // parseInt or the array index throws.
                    int parseInt = Integer.parseInt(split[5]);
                    // Example: the list already holds order 3 and the candidate's order is 3.
                    // incrementOrderId shifts the existing 3, and any chain above it, up by one
                    // before the candidate is appended with 3.
                    if (list.contains(":" + parseInt + ":")) {
                        list = incrementOrderId(parseInt, list);
                    }
                    list = ComposeMath.concat(list, entry, ",");
                }
            }
        }
        return list;
    }

    /**
     * Appends one order entry for cameraCommand built from its feature map. The map must hold
     * "enable" and "more", whose toString is called unguarded.
     */
    public static void appendModeEntry(Context context, StringBuilder sb, Map<String, Object> map, CameraCommand cameraCommand, boolean enabledOnly, Boolean moreFilter) {
        boolean hasFront = map.get("front") != null;
        boolean hasBack = map.get("back") != null;
        boolean enabled = true;
        // A mode that the feature map marks as not enabled can still count as enabled when its
        // device setting is switched on. Only the night, dual recording, single take and multi
        // recording commands have such a setting.
        if (!Boolean.parseBoolean(map.get("enable").toString())) {
            Object frontValue = map.get("front");
            Object backValue = map.get("back");
            boolean settingOn;
            switch (cameraCommand) {
                case SHOOTING_MODE_NIGHT:
                    settingOn = isSettingOn(context, cameraCommand, frontValue, backValue, "night_mode");
                    break;
                case SHOOTING_MODE_DUAL_RECORDING:
                case SHOOTING_MODE_DUAL_RECORDING_V2:
                    settingOn = isSettingOn(context, cameraCommand, frontValue, backValue, "dual_recording_mode");
                    break;
                case SHOOTING_MODE_SINGLE_TAKE:
                case SHOOTING_MODE_SINGLE_TAKE_VIDEO:
                    settingOn = isSettingOn(context, cameraCommand, frontValue, backValue, "single_take_mode");
                    break;
                case SHOOTING_MODE_MULTI_RECORDING:
                    settingOn = isSettingOn(context, cameraCommand, frontValue, backValue, "directors_view_mode");
                    break;
                // Any other command whose feature map says not enabled stays disabled.
                default:
                    settingOn = false;
                    break;
            }
            if (!settingOn) {
                enabled = false;
            }
        }
        boolean isMore = Boolean.parseBoolean(map.get("more").toString());
        // Because && binds tighter than ||, there are three independent skip rules. Disabled modes
        // are skipped when only enabled ones are wanted. Modes present on neither side are always
        // skipped. When moreFilter is non-null, modes whose "more" flag differs from it are
        // skipped.
        if (enabledOnly && !enabled || !hasFront && !hasBack || moreFilter != null && moreFilter.booleanValue() != isMore) {
            return;
        }
        // The front and back fields record only whether the map has a non-null value for each
        // side, written as true or false, not the value itself.
        appendEntry(sb, cameraCommand, hasFront, hasBack, enabled ? "true" : "false", map.get("more"), map.get("order"), map.get("info"));
    }

    // Entry format: command:front:back:enable:more:order:info,
    public static void appendEntry(StringBuilder sb, Object command, Object front, Object back, Object enable, Object more, Object order, Object info) {
        sb.append(command).append(":").append(front).append(":").append(back).append(":").append(enable).append(":").append(more).append(":").append(order).append(":").append(info).append(",");
    }

    public static int getShootingModeId(int facing, Map<String, Object> map) {
        // Facing 1 reads the "front" value and any other facing reads "back". A missing or empty
        // value yields -1 instead of an exception.
        Object value = map.get(facing != 1 ? "back" : "front");
        if (value == null || value.equals("")) {
            return -1;
        }
        String name = (String) value;
        // The value is used as a mode name. A name missing from ShootingModeTables.modeNameIds
        // throws NullPointerException with that name in the message.
        Integer num = (Integer) ShootingModeTables.modeNameIds.get(name);
        Objects.requireNonNull(num, "There is no matched ShootingModeIdByName with : ".concat(name));
        return num;
    }

    public static void updateExpertRawEnable(Context context) {
        // Nothing is done unless mode id 41 is enabled for at least one side.
        if (isEnabledForId(41, true) || isEnabledForId(41, false)) {
            boolean downloadable = AppsStubUtil.isDownloadable(context, "com.samsung.android.app.galaxyraw");
            boolean installed = PackageUtil.isPackageInstalledForUser(context, "com.samsung.android.app.galaxyraw", UserHandle.semGetMyUserId());
            // The mode counts as available only outside a managed profile, and only when the
            // package is installed for this user or can be downloaded.
            boolean available = !CameraUtil.isManagedProfile(context) && (installed || downloadable);
            CameraCommand cameraCommand = CameraCommand.SHOOTING_MODE_EXPERT_RAW;
            boolean isCommandInOrder = isCommandInOrder(context, cameraCommand);
            Log.i("CameraShootingMode", "checkExpertRawPackage : isDownloadable=" + downloadable + ", isExist=" + installed + ", isAvailable=" + available
                    + ", isEnabled=" + isCommandInOrder);
            // Work happens only when availability and presence in the "more" list disagree.
            // Example: available but absent from the more list leads to a rewrite, while available
            // and present leads to none.
            if (available ^ isCommandInOrder) {
                Map map = FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_EXPERT_RAW);
                // Records availability as the map's enable value before the entry is rebuilt from
                // the map below.
                map.put("enable", Boolean.toString(available));
                String moreOrderList = getMoreOrderList(context);
                String orderList = getOrderList(context);
                // The more list is edited when it names the command, otherwise the main list is
                // edited. When neither names it, the method logs and returns without saving.
                if (!containsToken(moreOrderList, cameraCommand.name())) {
                    if (!containsToken(orderList, cameraCommand.name())) {
                        Log.w("CameraShootingMode", "setEnable : Not supported command id = " + cameraCommand.name());
                        return;
                    }
                    moreOrderList = orderList;
                }
                StringBuilder sb = new StringBuilder();
                String[] split = moreOrderList.split(",");
                // When available, a missing entry is placed first, ahead of every existing entry.
                // When not available, each entry whose fields contain the command name is dropped.
                // Either way every kept entry is re-terminated with a comma.
                if (available) {
                    if (!containsToken(moreOrderList, cameraCommand.name())) {
                        appendEntry(sb, cameraCommand, map.get("front"), map.get("back"), Boolean.valueOf(available), map.get("more"), map.get("order"), map.get("info"));
                    }
                    for (String entry : split) {
                        sb.append(entry).append(",");
                    }
                } else {
                    for (String entry : split) {
                        if (!containsToken(entry, cameraCommand.name())) {
                            sb.append(entry).append(",");
                        }
                    }
                }
                // The target list is chosen again. isCommandInOrder reads getMoreOrderList, which
                // also rewrites the stored more list, before this save.
                if (isCommandInOrder(context, cameraCommand)) {
                    saveMoreOrderList(context, sb.toString());
                } else {
                    saveOrderList(context, sb.toString());
                }
            }
        }
    }

    public static boolean isSettingOn(Context context, CameraCommand cameraCommand, Object frontValue, Object backValue, String settingKey) {
        // The setting applies only if the mode's short name equals the front or back value. For
        // example, SHOOTING_MODE_NIGHT gives "NIGHT". The integer setting must also be exactly 1,
        // and it reads as 0 when unset.
        String modeName = cameraCommand.name().replace("SHOOTING_MODE_", "");
        return (modeName.equals(frontValue) || modeName.equals(backValue)) && DeviceUtils.getInt(context, settingKey, 0) == 1;
    }

    public static SettingKey getBackLensType(int i) {
        SettingKey settingKey;
        // Picks which stored back-lens setting applies to a back shooting mode id. Ids not listed
        // use the general BACK_CAMERA_LENS_TYPE key.
        switch (i) {
            case 1:
                settingKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
                break;
            case 3:
                settingKey = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
                break;
            case 5:
                settingKey = SettingKey.BACK_CAMERA_PANORAMA_LENS_TYPE;
                break;
            case 11:
            case 43:
                settingKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
                break;
            case 12:
                settingKey = SettingKey.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE;
                break;
            case 28:
                settingKey = SettingKey.BACK_CAMERA_BOKEH_LENS_TYPE;
                // For id 28 the key depends on a feature flag: the general lens key when the flag
                // is set, the bokeh lens key otherwise.
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
                    settingKey = SettingKey.BACK_CAMERA_LENS_TYPE;
                    break;
                }
                break;
            case 32:
                settingKey = SettingKey.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE;
                break;
            case 36:
                settingKey = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
                break;
            case 37:
                settingKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
                break;
            default:
                settingKey = SettingKey.BACK_CAMERA_LENS_TYPE;
                break;
        }
        return settingKey;
    }

    public static CameraCommand findCommandByCameraKey(String str) {
        synchronized (LOCK) {
            // Matches the activity name, checking the back key before the front key of each entry.
            // When nothing matches, the result is SHOOTING_MODE_PHOTO, not an exception.
            for (CommandInfo commandInfo : modeInfoMap.values()) {
                ShootingModeKey shootingModeKey = commandInfo.backInfo;
                if (shootingModeKey != null && shootingModeKey.getActivityName().equals(str)) {
                    return commandInfo.backInfo.getCommandId();
                }
                ShootingModeKey shootingModeKey2 = commandInfo.frontInfo;
                if (shootingModeKey2 != null && shootingModeKey2.getActivityName().equals(str)) {
                    return commandInfo.frontInfo.getCommandId();
                }
            }
            return CameraCommand.SHOOTING_MODE_PHOTO;
        }
    }

    public static CameraCommand findCommandByKey(String name, boolean isFront) {
        synchronized (LOCK) {
            for (CommandInfo commandInfo : modeInfoMap.values()) {
                // Matches on the entry's display name. An entry with that name but neither side
                // falls through to the next entry, and when nothing matches the result is
                // SHOOTING_MODE_PHOTO.
                if (commandInfo.shootingModeName.equals(name)) {
                    ShootingModeKey shootingModeKey = commandInfo.frontInfo;
                    ShootingModeKey shootingModeKey2 = commandInfo.backInfo;
                    // The side asked for by isFront is preferred, and the other side is used when
                    // the preferred one is absent.
                    if (isFront) {
                        if (shootingModeKey != null) {
                            return shootingModeKey.getCommandId();
                        }
                        if (shootingModeKey2 != null) {
                            return shootingModeKey2.getCommandId();
                        }
                    } else if (shootingModeKey2 != null) {
                        return shootingModeKey2.getCommandId();
                    } else {
                        if (shootingModeKey != null) {
                            return shootingModeKey.getCommandId();
                        }
                    }
                }
            }
            return CameraCommand.SHOOTING_MODE_PHOTO;
        }
    }

    public static CameraId getCameraId(CameraCommand cameraCommand, int i, int i2, boolean z) {
        // Facing 0 selects from the back key using lens type i2 and flag z. Facing 1 always asks
        // the front key for getModeSetting(0, false), so i2 and z play no part there. Any other
        // facing throws.
        if (i == 0) {
            synchronized (LOCK) {
                for (CommandInfo commandInfo : modeInfoMap.values()) {
                    ShootingModeKey shootingModeKey = commandInfo.backInfo;
                    if (shootingModeKey != null && shootingModeKey.getCommandId() == cameraCommand) {
                        if (commandInfo.backInfo.getModeSetting(i2, z) != null) {
                            return commandInfo.backInfo.getModeSetting(i2, z);
                        }
                        throw new IllegalArgumentException("There is no camera id corresponding to arguments : commandId=" + cameraCommand + ", backLensType=" + i2);
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("There is no shortcut information corresponding to commandId : ").append(cameraCommand).append("\n");
                sb.append("Dump shortcut info").append("\n");
                // The exception message includes a dump of every table entry to show what was
                // available.
                modeInfoMap.values().forEach(new ToStringAppender(sb, 18));
                throw new IllegalArgumentException(sb.toString());
            }
        } else if (i == 1) {
            synchronized (LOCK) {
                for (CommandInfo commandInfo2 : modeInfoMap.values()) {
                    ShootingModeKey shootingModeKey2 = commandInfo2.frontInfo;
                    if (shootingModeKey2 != null && shootingModeKey2.getCommandId() == cameraCommand) {
                        if (commandInfo2.frontInfo.getModeSetting(0, false) != null) {
                            // The front camera id ignores lens type. A matched command whose
                            // setting is null throws rather than trying later entries.
                            return commandInfo2.frontInfo.getModeSetting(0, false);
                        }
                        throw new IllegalArgumentException("There is no camera id corresponding to commandId : " + cameraCommand);
                    }
                }
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("There is no shortcut information corresponding to commandId : ").append(cameraCommand);
            sb2.append("\nDump shortcut info\n");
            modeInfoMap.values().forEach(commandInfo -> sb2.append(commandInfo).append("\n"));
            throw new IllegalArgumentException(sb2.toString());
        } else {
            throw new IllegalArgumentException(ComposeMath.concat(i, "Not supported camera facing : "));
        }
    }

    /**
     * Returns the configured preview size as text, or null after logging, so callers must handle
     * null.
     */
    public static String getPreviewSize(Map<String, Object> map) {
        if (map.containsKey("preview-size")) {
            return map.get("preview-size").toString();
        }
        Log.e("CameraShootingMode", "getCaptureSize : There is no a predefined preview size in shooting mode feature.");
        return null;
    }

    /**
     * Same contract as getPreviewSize, for the "capture-size" key.
     */
    public static String getCaptureSize(Map<String, Object> map) {
        if (map.containsKey("capture-size")) {
            return map.get("capture-size").toString();
        }
        Log.e("CameraShootingMode", "getCaptureSize : There is no a predefined capture size in shooting mode feature.");
        return null;
    }

    public static int getModeIdForCommand(CameraCommand cameraCommand, boolean isFront) {
        synchronized (LOCK) {
            // The direct lookup honours the requested side. If that side is missing, the fallback
            // scan matches either side, with front checked first regardless of isFront.
            CommandInfo commandInfo = modeInfoMap.get(cameraCommand);
            if (commandInfo != null) {
                if (isFront) {
                    if (commandInfo.hasFrontInfo()) {
                        return commandInfo.frontInfo.shootingModeId;
                    }
                } else if (commandInfo.hasBackInfo()) {
                    return commandInfo.backInfo.shootingModeId;
                }
            }
            // Example: a command that exists only as the back key of some entry, asked for with
            // isFront true, skips the direct lookup and returns that back id here.
            for (CommandInfo commandInfo2 : modeInfoMap.values()) {
                if (commandInfo2.hasFrontInfo() && commandInfo2.frontInfo.getCommandId() == cameraCommand) {
                    return commandInfo2.frontInfo.shootingModeId;
                } else if (commandInfo2.hasBackInfo() && commandInfo2.backInfo.getCommandId() == cameraCommand) {
                    return commandInfo2.backInfo.shootingModeId;
                }
            }
            // Reached only when no entry carries the command on either side.
            throw new IllegalArgumentException("There is no shooting mode id corresponding to arguments : commandId=" + cameraCommand + ", isFront=" + isFront);
        }
    }

    public static CameraCommand getCommandIdByModeId(int i) {
        synchronized (LOCK) {
            // Reverse of getModeIdForCommand: within each entry the back id is checked before the
            // front id, so a shared id resolves to the back key's command.
            for (CommandInfo commandInfo : modeInfoMap.values()) {
                if (commandInfo.hasBackInfo() && commandInfo.backInfo.shootingModeId == i) {
                    return commandInfo.backInfo.getCommandId();
                }
                if (commandInfo.hasFrontInfo() && commandInfo.frontInfo.shootingModeId == i) {
                    return commandInfo.frontInfo.getCommandId();
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("There is no command id corresponding to the shooting mode id : ").append(i);
            sb.append("\n");
            sb.append("Dump shortcut info");
            sb.append("\n");
            modeInfoMap.values().forEach(new ToStringAppender(sb, 17));
            throw new IllegalArgumentException(sb.toString());
        }
    }

    public static String buildOrderString(Context context, boolean enabledOnly, Boolean moreFilter) {
        StringBuilder sb = new StringBuilder();
        // Entries appear in this call order, not by their order field. When enabledOnly is true only enabled
        // modes are added. moreFilter null keeps every mode, TRUE keeps only "more" modes, and FALSE
        // keeps only main-list modes.
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_WELNETIX_VISION), CameraCommand.SHOOTING_MODE_WELNETIX_VISION, enabledOnly, moreFilter);
        // Every call reads its own feature map, and appendModeEntry skips modes absent on both
        // sides, so the output holds only modes that exist on this device.
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_EXPERT_RAW), CameraCommand.SHOOTING_MODE_EXPERT_RAW, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PRO), CameraCommand.SHOOTING_MODE_PRO, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PANORAMA), CameraCommand.SHOOTING_MODE_PANORAMA, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_FOOD), CameraCommand.SHOOTING_MODE_FOOD, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_NIGHT), CameraCommand.SHOOTING_MODE_NIGHT, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE), CameraCommand.SHOOTING_MODE_SINGLE_TAKE, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO), CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING), CameraCommand.SHOOTING_MODE_MULTI_RECORDING, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING), CameraCommand.SHOOTING_MODE_DUAL_RECORDING, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2), CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION), CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SLOW_MOTION), CameraCommand.SHOOTING_MODE_SLOW_MOTION, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE), CameraCommand.SHOOTING_MODE_HYPER_LAPSE, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PRO_VIDEO), CameraCommand.SHOOTING_MODE_PRO_VIDEO, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT), CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO), CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PORTRAIT), CameraCommand.SHOOTING_MODE_PORTRAIT, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PHOTO), CameraCommand.SHOOTING_MODE_PHOTO, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_VIDEO), CameraCommand.SHOOTING_MODE_VIDEO, enabledOnly, moreFilter);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_VISION_AI), CameraCommand.SHOOTING_MODE_VISION_AI, enabledOnly, moreFilter);
        // The result ends with a trailing comma, or is empty when no mode passes the filters.
        return sb.toString();
    }

    /**
     * Default order holding only Photo then Video, included whatever their enable and more flags
     * are.
     */
    public static String buildDefaultOrder(Context context) {
        StringBuilder sb = new StringBuilder();
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PHOTO), CameraCommand.SHOOTING_MODE_PHOTO, false, null);
        appendModeEntry(context, sb, FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_VIDEO), CameraCommand.SHOOTING_MODE_VIDEO, false, null);
        return sb.toString();
    }

    public static void saveOrderList(Context context, String str) {
        // The main and more lists are stored under two separate keys, and both getters read these
        // same keys.
        DeviceUtils.putString(context, "shooting_mode_order_list_support_1000149", str);
    }

    public static void saveMoreOrderList(Context context, String str) {
        DeviceUtils.putString(context, "more_shooting_mode_order_list_support_1000149", str);
    }

    public static String getOrderList(Context context) {
        // When the key exists, the stored list is normalised, topped up and filtered on every
        // read. When it does not, the built list of enabled main-list modes is stored under that
        // same key, so later reads take the first branch.
        if (DeviceUtils.contains(context, "shooting_mode_order_list_support_1000149")) {
            Boolean bool = Boolean.FALSE;
            String storedOrder = DeviceUtils.getString(context, "shooting_mode_order_list_support_1000149", buildOrderString(context, true, bool));
            // The more list is read only so that modes already placed there are not added to the
            // main list as well.
            String storedMoreOrder = DeviceUtils.getString(context, "more_shooting_mode_order_list_support_1000149", buildOrderString(context, true, Boolean.TRUE));
            String orderList = replaceLegacyModeNames(storedOrder);
            String replaceLegacyModeNames = replaceLegacyModeNames(storedMoreOrder);
            // buildOrderString with enabledOnly false also yields disabled entries, but mergeEnabledEntries
            // keeps only those whose enable field is true.
            String removeUnlistedEntries = removeUnlistedEntries(mergeEnabledEntries(orderList, buildOrderString(context, false, bool), replaceLegacyModeNames), buildOrderString(context, true, null));
            // The reconciled list is written back on every call, so a read also has this side
            // effect.
            saveOrderList(context, removeUnlistedEntries);
            return removeUnlistedEntries;
        }
        String orderList = DeviceUtils.getString(context, "shooting_mode_order_list_support_1000149", buildOrderString(context, true, Boolean.FALSE));
        saveOrderList(context, orderList);
        return orderList;
    }

    public static String getMoreOrderList(Context context) {
        // Mirror of getOrderList with the roles swapped: the more list is the one merged and
        // filtered, and the main list is only consulted to avoid duplicates.
        if (DeviceUtils.contains(context, "more_shooting_mode_order_list_support_1000149")) {
            Boolean bool = Boolean.TRUE;
            String storedMoreOrder = DeviceUtils.getString(context, "more_shooting_mode_order_list_support_1000149", buildOrderString(context, true, bool));
            String orderList = replaceLegacyModeNames(DeviceUtils.getString(context, "shooting_mode_order_list_support_1000149", buildOrderString(context, true, Boolean.FALSE)));
            String removeUnlistedEntries = removeUnlistedEntries(mergeEnabledEntries(replaceLegacyModeNames(storedMoreOrder), buildOrderString(context, false, bool), orderList), buildOrderString(context, true, null));
            saveMoreOrderList(context, removeUnlistedEntries);
            return removeUnlistedEntries;
        }
        String moreOrderList = DeviceUtils.getString(context, "more_shooting_mode_order_list_support_1000149", buildOrderString(context, true, Boolean.TRUE));
        saveMoreOrderList(context, moreOrderList);
        return moreOrderList;
    }

    public static boolean isModeEnabled(Context context, CameraCommand cameraCommand) {
        // The more list is searched when it names the command, otherwise the main list is.
        String[] split = (isCommandInOrder(context, cameraCommand) ? getMoreOrderList(context) : getOrderList(context)).split(",");
        for (String str : split) {
            String[] split2 = str.split(":");
            if (split2.length != 0) {
                String str2 = split2[0];
                if (str2 != null && !str2.isEmpty() && CameraCommand.valueOf(split2[0]).equals(cameraCommand)) {
                    // The enable field of the first entry naming the command decides. An entry
                    // with fewer than four fields throws, and a missing entry yields false.
                    return Boolean.parseBoolean(split2[3]);
                }
            }
        }
        return false;
    }

    public static boolean isModeIdInOrder(int i, Context context) {
        // Throws IllegalArgumentException for an id not in the table.
        return isCommandInOrder(context, getCommandIdByModeId(i));
    }

    // Checks whether the mode (resolved to its owning command) is listed in the "more" order list.
    public static boolean isCommandInOrder(Context context, CameraCommand cameraCommand) {
        synchronized (LOCK) {
            // A side command is first resolved to the key of the entry that holds it, since order
            // lists store the owning command's name. The rewritten value is what later entries are
            // compared against.
            for (CommandInfo commandInfo : modeInfoMap.values()) {
                if (commandInfo.backInfo != null && commandInfo.backInfo.getCommandId() == cameraCommand) {
                    cameraCommand = commandInfo.commandId;
                }
                if (commandInfo.frontInfo != null && commandInfo.frontInfo.getCommandId() == cameraCommand) {
                    cameraCommand = commandInfo.commandId;
                }
            }
        }
        // Only the name field of each more-list entry is compared. Reading the list also rewrites
        // it, through getMoreOrderList.
        for (String split : getMoreOrderList(context).split(",")) {
            String str = split.split(":")[0];
            if (str.equals(cameraCommand.name())) {
                return true;
            }
        }
        return false;
    }

    public static CameraCommand resolveCommand(CameraCommand cameraCommand) {
        synchronized (LOCK) {
            // Returns the owning entry's command for the first entry whose back or front key
            // carries the command, or the command itself when none does.
            for (CommandInfo commandInfo : modeInfoMap.values()) {
                if (commandInfo.backInfo != null && commandInfo.backInfo.getCommandId() == cameraCommand) {
                    return commandInfo.getCommandId();
                }
                if (commandInfo.frontInfo != null && commandInfo.frontInfo.getCommandId() == cameraCommand) {
                    return commandInfo.getCommandId();
                }
            }
            return cameraCommand;
        }
    }

    public static int getPairedModeId(int i, boolean z) {
        synchronized (LOCK) {
            for (CommandInfo commandInfo : modeInfoMap.values()) {
                // Only entries with both sides can pair. With z true, i is taken as a front id and
                // the matching back id is returned; with z false it is the reverse. -1 means no
                // pair.
                if (commandInfo.hasFrontInfo() && commandInfo.hasBackInfo()) {
                    if (z) {
                        if (commandInfo.frontInfo.shootingModeId == i) {
                            return commandInfo.backInfo.shootingModeId;
                        }
                    } else if (commandInfo.backInfo.shootingModeId == i) {
                        return commandInfo.frontInfo.shootingModeId;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Whether the command is a shooting mode of the mode table, on its own entry or as the front
     * or back side of one (resolveCommand's first match). settings' LengthErrorFilter asks it for
     * the widget's default mode, Photo, while the widget title is typed.
     */
    public static boolean handleCommand(CameraCommand cameraCommand) {
        synchronized (LOCK) {
            // resolveCommand takes LOCK again. Java monitors are reentrant, so the nested lock
            // does not block.
            return modeInfoMap.containsKey(resolveCommand(cameraCommand));
        }
    }

    public static CommandInfo getModeInfo(CameraCommand cameraCommand) {
        synchronized (LOCK) {
            CommandInfo commandInfo = modeInfoMap.get(cameraCommand);
            // Only direct table keys are found, and a side command that is not itself a key throws
            // NullPointerException.
            Objects.requireNonNull(commandInfo, "There is no matched commandId with : " + cameraCommand);
            return commandInfo;
        }
    }

    public static String getModeNameById(int i) {
        synchronized (LOCK) {
            for (CommandInfo commandInfo : modeInfoMap.values()) {
                // An id matched on either side yields the entry's display name. An unknown id
                // yields "Photo" instead of an exception.
                if (commandInfo.backInfo != null && commandInfo.backInfo.shootingModeId == i) {
                    return commandInfo.shootingModeName;
                } else if (commandInfo.frontInfo != null && commandInfo.frontInfo.shootingModeId == i) {
                    return commandInfo.shootingModeName;
                }
            }
            return "Photo";
        }
    }

    public static boolean containsCameraId(int i, CameraId cameraId) {
        SparseArray sparseArray;
        synchronized (LOCK) {
            for (CommandInfo commandInfo : modeInfoMap.values()) {
                boolean z = true;
                if (commandInfo.hasBackInfo()) {
                    if (commandInfo.backInfo.shootingModeId == i) {
                        // The id list is chosen by the key's facing, not by which side it sits on.
                        // Facing 0 uses the back camera id list. Any other facing needs a front
                        // list, and a missing one throws NullPointerException.
                        if (commandInfo.backInfo.facing == 0) {
                            sparseArray = ShootingModeTables.getBackCameraIds(commandInfo.backInfo.shootingModeId, true);
                        } else {
                            sparseArray = (SparseArray) ShootingModeTables.frontCameraIds.get(commandInfo.backInfo.shootingModeId);
                            Objects.requireNonNull(sparseArray, "There is no matched FrontCameraIdList with : " + commandInfo.backInfo.shootingModeId);
                        }
                        // SparseArray.indexOfValue compares by reference (==), so cameraId matches
                        // only if it is the very instance held in the table.
                        if (sparseArray.indexOfValue(cameraId) < 0) {
                            z = false;
                        }
                        if (z) {
                            return true;
                        }
                    }
                }
                // The front key is checked even when the back key had the same id but did not hold
                // cameraId.
                if (commandInfo.hasFrontInfo()) {
                    if (commandInfo.frontInfo.shootingModeId == i) {
                        if (commandInfo.frontInfo.facing == 0) {
                            sparseArray = ShootingModeTables.getBackCameraIds(commandInfo.frontInfo.shootingModeId, true);
                        } else {
                            sparseArray = (SparseArray) ShootingModeTables.frontCameraIds.get(commandInfo.frontInfo.shootingModeId);
                            Objects.requireNonNull(sparseArray, "There is no matched FrontCameraIdList with : " + commandInfo.frontInfo.shootingModeId);
                        }
                        z = true;
                        if (sparseArray.indexOfValue(cameraId) < 0) {
                            z = false;
                        }
                        if (z) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    public static void initModeTable() {
        // Puts one CommandInfo per supported command. Put order does not matter, since EnumMap
        // iteration follows the enum's own order. Four entries pass explicit numbers to the
        // constructor, and the rest rely on the two-argument form. Calling this again replaces
        // every entry with a new object.
        synchronized (LOCK) {
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_PHOTO, new CommandInfo(CameraCommand.SHOOTING_MODE_PHOTO, "Photo"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, new CommandInfo(CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, "Single Bokeh Portrait"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_PRO, new CommandInfo(CameraCommand.SHOOTING_MODE_PRO, "Pro"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_PANORAMA, new CommandInfo(CameraCommand.SHOOTING_MODE_PANORAMA, "Panorama"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_SLOW_MOTION, new CommandInfo(CameraCommand.SHOOTING_MODE_SLOW_MOTION, "Slow motion"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, new CommandInfo(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, "Super slow motion"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, new CommandInfo(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, "Calnelia"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_NIGHT, new CommandInfo(CameraCommand.SHOOTING_MODE_NIGHT, "Night"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_FOOD, new CommandInfo(CameraCommand.SHOOTING_MODE_FOOD, "Food"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_PORTRAIT, new CommandInfo(CameraCommand.SHOOTING_MODE_PORTRAIT, "Portrait"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_VIDEO, new CommandInfo(CameraCommand.SHOOTING_MODE_VIDEO, "Video"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_PRO_VIDEO, new CommandInfo(CameraCommand.SHOOTING_MODE_PRO_VIDEO, "Pro video"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, new CommandInfo(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, "Portrait video"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_MULTI_RECORDING, new CommandInfo(CameraCommand.SHOOTING_MODE_MULTI_RECORDING, "Multi recording"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, new CommandInfo(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, "Single take"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, new CommandInfo(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, "Single take video"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, new CommandInfo(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, "Dual view recording"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, new CommandInfo(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, "Dual recording"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_QR, new CommandInfo(CameraCommand.SHOOTING_MODE_QR, 40, 40, "Qr"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_EXPERT_RAW, new CommandInfo(CameraCommand.SHOOTING_MODE_EXPERT_RAW, "Expert raw"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_MORE, new CommandInfo(CameraCommand.SHOOTING_MODE_MORE, 35, 35, "More"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, new CommandInfo(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, "Welnetix vision"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_SCAN, new CommandInfo(CameraCommand.SHOOTING_MODE_SCAN, 45, 45, "Scan"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_MIRROR, new CommandInfo(CameraCommand.SHOOTING_MODE_MIRROR, 46, 46, "Mirror"));
            modeInfoMap.put(CameraCommand.SHOOTING_MODE_VISION_AI, new CommandInfo(CameraCommand.SHOOTING_MODE_VISION_AI, "Vision AI"));
        }
    }
}
