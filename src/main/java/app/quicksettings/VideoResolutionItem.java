/*
 * Backs up and restores the video resolution chosen for each recording mode, as JSON text inside
 * XML elements. The constructor decides which resolution setting keys this device offers and
 * indexes them by tag. writeToXml emits one element for each offered key that has a stored value,
 * describing the current Resolution by name, id, ratio, maximum fps and size category. applyValue
 * takes one such tag and its JSON back, picks the closest entry from the list the device offers
 * for that key, and stores that entry's id. toSizeCategory is used in both directions, so the
 * category written and the category compared on restore come from the same mapping.
 */
package app.quicksettings;

import app.animation.ArrayFactory;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import b4.JsonObject;
import b4.JsonParser;
import b4.SettingsStore;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.command2.FilterPredicate;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.camera2.ResolutionMappings;
import app.camera2.ShootingModeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public final class VideoResolutionItem implements SettingItem {
    /**
     * Shared by every instance and refilled by each constructor call, so its values follow the
     * feature checks of the most recently created item. Keys set to false stay in the map: they
     * are still indexed by tag, but applyValue and writeToXml both skip them.
     */
    public static final EnumMap<SettingKey, Boolean> resolutionFeatures = new EnumMap<>(SettingKey.class);
    public final Context context;
    /**
     * Built only from the keys of resolutionFeatures, so a tag that is not among them makes
     * applyValue log and return false.
     */
    public final HashMap<String, SettingKey> tagToResolution;
    public final SettingsStore settings;

    public VideoResolutionItem(Context context, SettingsStore settingsStore) {
        this.tagToResolution = new HashMap<>();
        this.context = context;

        // Feature availability is evaluated again each time an item is created
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_RESOLUTION, Boolean.TRUE);
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION, Boolean.TRUE);
        resolutionFeatures.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, Boolean.TRUE);
        resolutionFeatures.put(SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION, Boolean.TRUE);
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, Boolean.TRUE);
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, Boolean.TRUE);
        resolutionFeatures.put(
                SettingKey.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING));
        resolutionFeatures.put(
                SettingKey.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING));
        // Availability for these modes depends on hasProfile with the id given here; the back and
        // front keys of each pair share the same check.
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, hasProfile(12));
        resolutionFeatures.put(SettingKey.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, hasProfile(12));
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, hasProfile(36));
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, hasProfile(36));
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, hasProfile(36));
        resolutionFeatures.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, hasProfile(36));
        resolutionFeatures.put(SettingKey.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, hasProfile(36));
        resolutionFeatures.put(SettingKey.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, hasProfile(36));
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, hasProfile(11));
        resolutionFeatures.put(SettingKey.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, hasProfile(11));
        resolutionFeatures.put(SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, hasProfile(32));
        resolutionFeatures.put(SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, hasProfile(32));
        resolutionFeatures.put(SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION, hasProfile(42));
        resolutionFeatures.put(
                SettingKey.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE));
        resolutionFeatures.put(
                SettingKey.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO));
        resolutionFeatures.put(
                SettingKey.BACK_CAMCORDER_OPEN_GATE_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE));
        resolutionFeatures.put(
                SettingKey.BACK_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE));
        resolutionFeatures.put(
                SettingKey.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE));
        resolutionFeatures.put(
                SettingKey.FRONT_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE));
        // The pro open-gate keys need both the open-gate feature and the same hasProfile(36) check
        // used by the other pro keys.
        resolutionFeatures.put(
                SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && hasProfile(36));
        resolutionFeatures.put(
                SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && hasProfile(36));
        resolutionFeatures.put(
                SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && hasProfile(36));
        resolutionFeatures.put(
                SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && hasProfile(36));

        // Runs after every put, so the index covers all keys, whether they are offered or not.
        // EnumMap iterates in enum order, so if two keys returned the same tag, the later key in
        // that order would replace the earlier one.
        for (SettingKey settingKey : resolutionFeatures.keySet()) {
            this.tagToResolution.put(settingKey.getTag(), settingKey);
        }
        this.settings = settingsStore;
    }

    /**
     * Maps a Resolution to the size bucket that is saved in backups and compared on restore.
     * Explicit cases win over the ratio fallback: RESOLUTION_3840X2880 returns RESOLUTION_UHD even
     * though its dimensions are 4:3, and RESOLUTION_2400X1080 returns RESOLUTION_FULL without
     * looking at its ratio.
     */
    public static ResolutionCategory toSizeCategory(Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_640X480:
                return ResolutionCategory.RESOLUTION_VGA;
            case RESOLUTION_176X144:
                return ResolutionCategory.RESOLUTION_QCIF;
            case RESOLUTION_320X240:
                return ResolutionCategory.RESOLUTION_QVGA;
            case RESOLUTION_3648X2736_60FPS:
            case RESOLUTION_3648X2736_50FPS:
            case RESOLUTION_3648X2736_48FPS:
            case RESOLUTION_3648X2736:
            case RESOLUTION_3648X2736_25FPS:
            case RESOLUTION_3648X2736_24FPS:
            case RESOLUTION_4000X3000_60FPS:
            case RESOLUTION_4000X3000_50FPS:
            case RESOLUTION_4000X3000_48FPS:
            case RESOLUTION_4000X3000:
            case RESOLUTION_4000X3000_25FPS:
            case RESOLUTION_4000X3000_24FPS:
            case RESOLUTION_4080X3060_60FPS:
            case RESOLUTION_4080X3060_50FPS:
            case RESOLUTION_4080X3060_48FPS:
            case RESOLUTION_4080X3060:
            case RESOLUTION_4080X3060_25FPS:
            case RESOLUTION_4080X3060_24FPS:
            case RESOLUTION_4640X3480_60FPS:
            case RESOLUTION_4640X3480_50FPS:
            case RESOLUTION_4640X3480_48FPS:
            case RESOLUTION_4640X3480:
            case RESOLUTION_4640X3480_25FPS:
            case RESOLUTION_4640X3480_24FPS:
                return ResolutionCategory.RESOLUTION_4x3;
            case RESOLUTION_3840X2880:
            case RESOLUTION_3840X2160:
            case RESOLUTION_3840X2160_120FPS:
            case RESOLUTION_3840X1644_120FPS:
            case RESOLUTION_3840X2160_60FPS:
            case RESOLUTION_3840X2160_24FPS:
            case RESOLUTION_3840X1644:
            case RESOLUTION_3840X1644_60FPS:
            case RESOLUTION_3840X1644_24FPS:
            case RESOLUTION_3840X1648:
            case RESOLUTION_3840X1648_60FPS:
            case RESOLUTION_3840X1648_24FPS:
                return ResolutionCategory.RESOLUTION_UHD;
            case RESOLUTION_1920X1080:
            case RESOLUTION_1920X1080_240FPS:
            case RESOLUTION_1920X1080_120FPS:
            case RESOLUTION_1920X1080_60FPS:
            case RESOLUTION_1920X1080_24FPS:
            case RESOLUTION_1920X824:
            case RESOLUTION_1920X824_120FPS:
            case RESOLUTION_1920X824_60FPS:
            case RESOLUTION_1920X824_24FPS:
                return ResolutionCategory.RESOLUTION_FHD;
            case RESOLUTION_2400X1080:
            case RESOLUTION_2288X1080:
            case RESOLUTION_2224X1080:
            case RESOLUTION_2320X1080:
                return ResolutionCategory.RESOLUTION_FULL;
            case RESOLUTION_2560X1440:
            case RESOLUTION_2560X1440_60FPS:
                return ResolutionCategory.RESOLUTION_QHD;
            case RESOLUTION_7680X4320:
            case RESOLUTION_7680X4320_25FPS:
            case RESOLUTION_7680X4320_24FPS:
            case RESOLUTION_7680X3296:
            case RESOLUTION_7680X3296_25FPS:
            case RESOLUTION_7680X3296_24FPS:
                return ResolutionCategory.RESOLUTION_8K;
            case RESOLUTION_1280X720:
                return ResolutionCategory.RESOLUTION_HD;
            // Any value not listed above is grouped by its AspectRatio instead. A ratio outside
            // these cases throws IllegalArgumentException, and neither applyValue nor writeToXml
            // catches it.
            default:
                switch (resolution.getRatio()) {
                    case RATIO_1x1:
                        return ResolutionCategory.RESOLUTION_1x1;
                    case RATIO_21x9:
                        return ResolutionCategory.RESOLUTION_21x9;
                    case RATIO_18DOT5x9:
                    case RATIO_19DOT3x9:
                    case RATIO_19DOT5x9:
                    case RATIO_19x9:
                    case RATIO_20x9:
                        return ResolutionCategory.RESOLUTION_FULL;
                    case RATIO_16x9:
                        return ResolutionCategory.RESOLUTION_16x9;
                    case RATIO_CIF:
                        return ResolutionCategory.RESOLUTION_CIF;
                    case RATIO_4x3:
                        return ResolutionCategory.RESOLUTION_4x3;
                    default:
                        throw new IllegalArgumentException("Not supported resolution size : " + resolution);
                }
        }
    }

    /**
     * True when ShootingModeUtil.isEnabledForId reports the id as enabled for either value of its
     * boolean argument.
     */
    public static boolean hasProfile(int i) {
        return ShootingModeUtil.isEnabledForId(i, true) || ShootingModeUtil.isEnabledForId(i, false);
    }

    @Override
    public final boolean applyValue(String tag, String value) {
        Resolution suitable = null;

        SettingKey settingKey = this.tagToResolution.get(tag);
        if (settingKey == null) {
            Log.d("VideoResolutionItem", "No matched tag = ".concat(tag));
            return false;
        }

        // The lookup cannot return null here, because tagToResolution is built from this map's own
        // keys; a false value means the device does not offer this mode.
        if (!resolutionFeatures.get(settingKey)) {
            Log.d("VideoResolutionItem", "No feature = " + settingKey);
            return false;
        }

        JsonObject jsonObject = (JsonObject) new JsonParser(this.settings).fromJson(value, JsonObject.class);
        Resolution[] resolutions;
        // Chooses the device's selectable list for the key; several keys share one list, for
        // example every back pro key uses getBackProResolutions.
        switch (settingKey) {
            case FRONT_CAMCORDER_RESOLUTION:
            case FRONT_CAMCORDER_WIDE_RESOLUTION:
            case FRONT_CAMCORDER_OPEN_GATE_RESOLUTION:
            case FRONT_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION:
                resolutions = DeviceUtils.getFrontCamcorderResolutions();
                break;
            case BACK_CAMCORDER_RESOLUTION:
            case BACK_CAMCORDER_WIDE_RESOLUTION:
            case BACK_CAMCORDER_OPEN_GATE_RESOLUTION:
            case BACK_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION:
            case BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION:
            case FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION:
            case BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
            case FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
            case CAMCORDER_DUAL_RECORDING_RESOLUTION:
                resolutions = DeviceUtils.getBackCamcorderResolutions();
                break;
            case BACK_CAMCORDER_SUPER_STEADY_RESOLUTION:
            case BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION:
                resolutions = DeviceUtils.getBackSuperSteadyResolutions();
                break;
            case BACK_CAMCORDER_SLOW_MOTION_RESOLUTION:
                resolutions = DeviceUtils.getBackSlowMotionResolutions();
                break;
            case FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION:
                resolutions = DeviceUtils.getFrontSlowMotionResolutions();
                break;
            case BACK_CAMCORDER_PRO_RESOLUTION:
            case BACK_CAMCORDER_PRO_WIDE_RESOLUTION:
            case BACK_CAMCORDER_PRO_CINEMA_RESOLUTION:
            case BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION:
            case BACK_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION:
                resolutions = DeviceUtils.getBackProResolutions();
                break;
            case FRONT_CAMCORDER_PRO_RESOLUTION:
            case FRONT_CAMCORDER_PRO_WIDE_RESOLUTION:
            case FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION:
            case FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION:
            case FRONT_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION:
                resolutions = DeviceUtils.getFrontProResolutions();
                break;
            case BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION:
                resolutions = DeviceUtils.getBackStereoResolutions();
                break;
            case BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION:
                resolutions = DeviceUtils.getBackNightResolutions();
                break;
            case BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                resolutions = DeviceUtils.getBackAutoFramingResolutions();
                break;
            case FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                resolutions = DeviceUtils.getFrontAutoFramingResolutions();
                break;
            // Any other key leaves resolutions null, so the method logs and returns false without
            // touching the stored setting.
            default:
                resolutions = null;
                break;
        }

        if (resolutions != null) {
            // Narrows the device list to the entries the FilterPredicate accepts for this key;
            // every later match step searches only this narrowed array.
            resolutions = (Resolution[]) Arrays.stream(resolutions).filter(new FilterPredicate(settingKey, 1)).toArray(new ArrayFactory(27));
            String savedName = jsonObject.get(ResolutionField.RESOLUTION_NAME.name()).asString();
            int length = resolutions.length;
            int index = 0;
            // Scans for a resolution whose toString equals the saved name. Only after the scan
            // finds nothing does it run the fallback chain once, and then it breaks.
            while (true) {
                if (index >= length) {
                    String savedSize = jsonObject.get(ResolutionField.RESOLUTION_VIDEO_SIZE.name()).asString();
                    // For the full and 1:1 buckets, the first resolution in list order with the
                    // same bucket is accepted, whatever its ratio or fps.
                    if (ResolutionCategory.RESOLUTION_FULL.name().equals(savedSize) || ResolutionCategory.RESOLUTION_1x1.name().equals(savedSize)) {
                        int sizeCount = resolutions.length;
                        int sizeIndex = 0;
                        while (true) {
                            if (sizeIndex >= sizeCount) {
                                break;
                            } else if (toSizeCategory(resolutions[sizeIndex]).name().equals(savedSize)) {
                                suitable = resolutions[sizeIndex];
                                Log.d("VideoResolutionItem", "getSuitableVideoResolution find equals full/1:1 size = " + settingKey);
                                break;
                            } else {
                                sizeIndex++;
                            }
                        }
                    }
                    if (suitable == null) {
                        // Ratios are compared as text: the saved string against each candidate's
                        // getRatio().toString().
                        String savedRatio = jsonObject.get(ResolutionField.RESOLUTION_RATIO.name()).asString();
                        ArrayList<Resolution> ratioMatches = new ArrayList<>();
                        for (Resolution resolution : resolutions) {
                            if (resolution.getRatio().toString().equals(savedRatio)) {
                                ratioMatches.add(resolution);
                            }
                        }
                        // When no candidate has the saved ratio, ResolutionMappings is asked for
                        // the resolution id mapped to this key and the saved ratio. Candidates are
                        // kept whose ratio equals the ratio of that mapped resolution; an empty or
                        // absent id is passed on as -1.
                        if (ratioMatches.isEmpty()) {
                            // Fall back to the ratio of the resolution mapped to this setting and the saved ratio
                            for (Resolution ratioCandidate : resolutions) {
                                AspectRatio ratio = ratioCandidate.getRatio();
                                String mappedId = (String) ResolutionMappings.resolutionIdsByRatio.get(Pair.create(settingKey, AspectRatio.getAspectRatio(savedRatio)));
                                if (ratio.equals(Resolution.getResolution(mappedId != null && !"".equals(mappedId) ? Resolution.parseId(mappedId) : -1).getRatio())) {
                                    ratioMatches.add(ratioCandidate);
                                }
                            }
                        }
                        // Of the ratio matches, keeps those whose size bucket name equals the
                        // saved one.
                        ArrayList<Resolution> sizeMatches = new ArrayList<>();
                        Iterator<Resolution> it = ratioMatches.iterator();
                        while (it.hasNext()) {
                            Resolution candidate = it.next();
                            if (toSizeCategory(candidate).name().equals(savedSize)) {
                                sizeMatches.add(candidate);
                            }
                        }
                        // When no bucket matches, the resolution mapped to this key and the saved
                        // ratio supplies the bucket to look for among the ratio matches.
                        if (sizeMatches.isEmpty()) {
                            AspectRatio savedAspectRatio = AspectRatio.getAspectRatio(savedRatio);
                            String mappedId = (String) ResolutionMappings.resolutionIdsByRatio.get(Pair.create(settingKey, savedAspectRatio));
                            ResolutionCategory sizeCategory = toSizeCategory(Resolution.getResolution(mappedId != null && !"".equals(mappedId) ? Resolution.parseId(mappedId) : -1));
                            Iterator<Resolution> sizeIterator = ratioMatches.iterator();
                            while (sizeIterator.hasNext()) {
                                Resolution sizeCandidate = sizeIterator.next();
                                if (sizeCategory.equals(toSizeCategory(sizeCandidate))) {
                                    sizeMatches.add(sizeCandidate);
                                }
                            }
                        }
                        // With no size match, suitable stays null, and the method returns false
                        // after logging.
                        if (sizeMatches.isEmpty()) {
                            Log.d("VideoResolutionItem", "getSuitableVideoResolution no matched size = " + settingKey);
                        } else {
                            // Frame rates are compared as text too: String.valueOf of each
                            // candidate's maximum fps against the saved value. The first exact
                            // match ends the search.
                            String savedFps = jsonObject.get(ResolutionField.RESOLUTION_MAX_FPS.name()).asString();
                            Iterator<Resolution> fpsIterator = sizeMatches.iterator();
                            while (true) {
                                if (fpsIterator.hasNext()) {
                                    Resolution fpsCandidate = fpsIterator.next();
                                    if (String.valueOf(fpsCandidate.getMaxFps()).equals(savedFps)) {
                                        suitable = fpsCandidate;
                                        Log.d("VideoResolutionItem", "getSuitableVideoResolution find suitable ratio/size and equals fps = " + settingKey);
                                        break;
                                    }
                                } else {
                                    // Move towards lower frame rates, but keep a 30 fps resolution once reached
                                    Resolution best = sizeMatches.get(0);
                                    Iterator<Resolution> bestIterator = sizeMatches.iterator();
                                    while (true) {
                                        if (!bestIterator.hasNext()) {
                                            Log.d("VideoResolutionItem", "getSuitableVideoResolution return most suitable resolution = " + settingKey);
                                            break;
                                        }
                                        Resolution other = bestIterator.next();
                                        // Trace with fps [60, 30, 24]: best starts at 60, moves to
                                        // 30 because 60 > 30, then stays at 30 because a 30 fps
                                        // best is never replaced. With [60, 24, 30] best moves to
                                        // 24, and 30 does not replace it because 24 is lower.
                                        if (best.getMaxFps() != 30 && best.getMaxFps() > other.getMaxFps()) {
                                            best = other;
                                        }
                                    }
                                    suitable = best;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                } else if (resolutions[index].toString().equals(savedName)) {
                    suitable = resolutions[index];
                    Log.d("VideoResolutionItem", "getSuitableVideoResolution find equals name = " + settingKey);
                    break;
                } else {
                    index++;
                }
            }
        } else {
            Log.d("VideoResolutionItem", "getSuitableVideoResolution no matched selectable resolution list = " + settingKey);
        }

        if (suitable != null) {
            Log.d("VideoResolutionItem", "restore resolution = " + suitable);

            // Persists only the chosen Resolution's id under the key's own tag; the other saved
            // JSON fields are used for matching and are not stored.
            DeviceUtils.setSettingInt(this.context, settingKey.getTag(), suitable.getId());
            return true;
        }

        Log.d("VideoResolutionItem", "No matched resolution = " + settingKey);
        return false;
    }

    @Override
    public final void writeToXml(XmlSerializer serializer) {
        // One try wraps the whole loop, so an IOException on any key stops the remaining keys from
        // being written, and the method only logs it.
        try {
            for (SettingKey settingKey : resolutionFeatures.keySet()) {
                // Keys that have no stored setting are skipped, so a resolution that was never
                // chosen is not backed up.
                if (DeviceUtils.containsSetting(this.context, settingKey.getTag())) {
                    if (resolutionFeatures.get(settingKey)) {
                        // The element name is the enum constant's name in lower case under
                        // Locale.US, so the result does not depend on the device language.
                        serializer.startTag(null, settingKey.name().toLowerCase(Locale.US));

                        // The stored value is read as a string, with "0" as the default, and
                        // parsed as an int before it is mapped to a Resolution.
                        Resolution resolution = Resolution.getResolution(
                                Integer.valueOf(DeviceUtils.getSettingString(this.context, settingKey.getTag(), "0")));

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.putString(ResolutionField.RESOLUTION_NAME.name(), resolution.toString());
                        // putInt takes the value first and the key second, the reverse of
                        // putString. RESOLUTION_ID is written, but applyValue does not read it.
                        jsonObject.putInt(resolution.getId(), ResolutionField.RESOLUTION_ID.name());
                        jsonObject.putString(ResolutionField.RESOLUTION_RATIO.name(), resolution.getRatio().toString());
                        jsonObject.putInt(resolution.getMaxFps(), ResolutionField.RESOLUTION_MAX_FPS.name());
                        // The size bucket comes from toSizeCategory, so a resolution that it
                        // rejects throws here and ends the backup.
                        jsonObject.putString(ResolutionField.RESOLUTION_VIDEO_SIZE.name(), toSizeCategory(resolution).name());
                        serializer.text(new JsonParser(this.settings).toJson(jsonObject));
                        serializer.endTag(null, settingKey.name().toLowerCase(Locale.US));
                    }
                }
            }
        } catch (IOException e) {
            Log.e("VideoResolutionItem", "IOException");
        }
    }
}
