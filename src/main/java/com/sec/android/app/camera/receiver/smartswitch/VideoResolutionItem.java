/*
 * Backs up and restores the chosen video recording resolution for each camcorder setting key. The
 * constructor fills a shared map of keys with an enabled flag. Backup writes one XML element for
 * each enabled key stored in preferences, holding a JSON object with the resolution's name, id,
 * aspect ratio, maximum frame rate and size class. Restore maps a tag back to its key and matches
 * the saved JSON against the resolutions this device offers for that key, narrowing by name, size
 * class, ratio and frame rate. It then stores the chosen id in preferences.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.util.Log;

import androidx.compose.ui.text.input.a_2;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public class VideoResolutionItem implements SmartSwitchItem {
    private static final String TAG = "VideoResolutionItem";

    /**
     * Size classes written to and compared from the JSON by constant name, so renaming a constant
     * stops backups already written from matching; getVideoSizeInfo picks one by exact resolution
     * and otherwise falls back to a ratio-based class.
     */
    public enum VideoSizeInfo {
        RESOLUTION_8K, RESOLUTION_UHD, RESOLUTION_QHD, RESOLUTION_FHD, RESOLUTION_HD, RESOLUTION_VGA, RESOLUTION_QVGA,
        RESOLUTION_QCIF, RESOLUTION_CIF, RESOLUTION_FULL, RESOLUTION_1x1, RESOLUTION_21x9, RESOLUTION_16x9,
        RESOLUTION_4x3
    }

    /**
     * Static, so every instance shares it and each construction rewrites the same entries; the
     * value says whether the key is backed up and restored on this device.
     */
    private static final EnumMap<CameraSettings.Key, Boolean> mBackupList = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Maps a preference key string to its setting key; restore uses it to turn an incoming tag
     * into a key.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    private Context mContext;
    private GsonBuilder mGsonBuilder;

    public VideoResolutionItem(Context context, GsonBuilder gsonBuilder) {
        mContext = context;
        // Must run before the loop below, which takes its keys from the filled map; with an empty
        // map restore would reject every tag.
        initBackupList();
        for (CameraSettings.Key key : mBackupList.keySet()) {
            mSettingKeyMap.put(key.getPreferenceKey(), key);
        }
        mGsonBuilder = gsonBuilder;
    }

    @Override
    public void backup(XmlSerializer serializer) {
        // An IOException from the serializer ends the whole loop, so keys after the failing one
        // are not written. Element names are enum names lowercased with Locale.US, so they do not
        // depend on the device locale.
        try {
            for (CameraSettings.Key key : mBackupList.keySet()) {
                if (SharedPreferencesHelper.contains(mContext, key.getPreferenceKey()) && mBackupList.get(key)) {
                    serializer.startTag(null, key.name().toLowerCase(Locale.US));
                    String resolutionString = SharedPreferencesHelper.loadPreferences(mContext, key.getPreferenceKey(), "0");
                    Resolution resolution = Resolution.getResolution(Integer.valueOf(resolutionString));

                    JsonObject values = new JsonObject();
                    values.addProperty(ItemInfo.RESOLUTION_NAME.name(), resolution.toString());
                    values.addProperty(ItemInfo.RESOLUTION_ID.name(), resolution.getId());
                    values.addProperty(ItemInfo.RESOLUTION_RATIO.name(), resolution.getAspectRatio().toString());
                    values.addProperty(ItemInfo.RESOLUTION_MAX_FPS.name(), resolution.getMaxFps());
                    // getVideoSizeInfo throws IllegalArgumentException for a resolution whose
                    // ratio has no class; only IOException is caught here, so that exception
                    // leaves backup.
                    values.addProperty(ItemInfo.RESOLUTION_VIDEO_SIZE.name(), getVideoSizeInfo(resolution).name());
                    serializer.text(mGsonBuilder.create().toJson(values));
                    serializer.endTag(null, key.name().toLowerCase(Locale.US));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException");
        }
    }

    @Override
    public boolean restore(String tag, String value) {
        // Returns false for an unknown tag, for a key disabled on this device, or when no
        // resolution fits; otherwise it saves the chosen id under the key's preference key and
        // returns true.
        CameraSettings.Key key = mSettingKeyMap.get(tag);
        if (key == null) {
            a_2.logDebugWithString("No matched tag = ", tag, TAG);
            return false;
        } else if (!mBackupList.get(key)) {
            Log.d(TAG, "No feature = " + key);
            return false;
        }
        // The JSON is parsed with a fresh Gson from the shared builder, and its fields are read by
        // the same ItemInfo names backup wrote.
        Resolution resolution = getSuitableVideoResolution(key, mGsonBuilder.create().fromJson(value, JsonObject.class));
        if (resolution == null) {
            Log.d(TAG, "No matched resolution = " + key);
            return false;
        }
        Log.d(TAG, "restore resolution = " + resolution);
        SharedPreferencesHelper.savePreferences(mContext, key.getPreferenceKey(), resolution.getId());
        return true;
    }

    /**
     * Looks up this device's default resolution id for the key at the given ratio string and turns
     * it into a Resolution; used as the fallback when nothing matches the saved ratio or size.
     */
    private Resolution getDefaultResolution(CameraSettings.Key key, String ratio) {
        return Resolution.getResolution(
            CameraResolution.getDefaultResolution(key, AspectRatio.getAspectRatio(ratio)));
    }

    /**
     * Gives a size class from aspect ratio alone, for resolutions getVideoSizeInfo does not list
     * by dimensions; all tall ratios from 18.5:9 to 20:9 share RESOLUTION_FULL, and any other
     * unlisted ratio throws IllegalArgumentException.
     */
    private VideoSizeInfo getRatioCustomSizeInfo(Resolution resolution) {
        switch (resolution.getAspectRatio()) {
            case RATIO_21x9:
                return VideoSizeInfo.RESOLUTION_21x9;
            case RATIO_20x9:
            case RATIO_19x9:
            case RATIO_18DOT5x9:
            case RATIO_19DOT3x9:
            case RATIO_19DOT5x9:
                return VideoSizeInfo.RESOLUTION_FULL;
            case RATIO_16x9:
                return VideoSizeInfo.RESOLUTION_16x9;
            case RATIO_4x3:
                return VideoSizeInfo.RESOLUTION_4x3;
            case RATIO_1x1:
                return VideoSizeInfo.RESOLUTION_1x1;
            case RATIO_CIF:
                return VideoSizeInfo.RESOLUTION_CIF;
            default:
                throw new IllegalArgumentException("Not supported resolution size : " + resolution);
        }
    }

    /**
     * Picks the list of resolutions selectable on this device for the key; several keys share one
     * list, and null means the key has no list, which makes restore give up for it.
     */
    private static Resolution[] getSelectableResolutionList(CameraSettings.Key key) {
        switch (key) {
            case BACK_CAMCORDER_RESOLUTION:
            case BACK_CAMCORDER_WIDE_RESOLUTION:
            case BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION:
            case FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION:
            case BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
            case FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
            case CAMCORDER_DUAL_RECORDING_RESOLUTION:
                return CameraResolution.getSelectableBackVideoResolutionList();
            case BACK_CAMCORDER_PRO_RESOLUTION:
            case BACK_CAMCORDER_PRO_WIDE_RESOLUTION:
            case BACK_CAMCORDER_PRO_CINEMA_RESOLUTION:
                return CameraResolution.getSelectableBackProVideoResolutionList();
            case FRONT_CAMCORDER_PRO_RESOLUTION:
            case FRONT_CAMCORDER_PRO_WIDE_RESOLUTION:
            case FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION:
                return CameraResolution.getSelectableFrontProVideoResolutionList();
            case BACK_CAMCORDER_SLOW_MOTION_RESOLUTION:
                return CameraResolution.getSelectableBackSlowMotionResolutionList();
            case FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION:
                return CameraResolution.getSelectableFrontSlowMotionResolutionList();
            case FRONT_CAMCORDER_RESOLUTION:
            case FRONT_CAMCORDER_WIDE_RESOLUTION:
                return CameraResolution.getSelectableFrontVideoResolutionList();
            case BACK_CAMCORDER_SUPER_STEADY_RESOLUTION:
            case BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION:
                return CameraResolution.getSelectableBackSuperSteadyVideoResolutionList();
            case BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                return CameraResolution.getSelectableBackVideoAutoFramingResolutionList();
            case FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                return CameraResolution.getSelectableFrontVideoAutoFramingResolutionList();
            case BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION:
                return CameraResolution.getSelectableBackVideoStereoCaptureResolutionList();
            case BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION:
                return CameraResolution.getSelectableBackVideoNightCaptureResolutionList();
            default:
                return null;
        }
    }

    /**
     * Keeps candidates whose ratio string equals the saved one, in list order. If none match, it
     * keeps those with the ratio of the device default for this key and ratio instead, so a ratio
     * this device lacks can still yield candidates; the result can still be empty.
     */
    private ArrayList<Resolution> getSuitableRatioResolutionList(CameraSettings.Key key, Resolution[] list, String ratio) {
        ArrayList<Resolution> ratioResolutionList = new ArrayList<>();
        for (Resolution candidate : list) {
            if (candidate.getAspectRatio().toString().equals(ratio)) {
                ratioResolutionList.add(candidate);
            }
        }
        if (ratioResolutionList.isEmpty()) {
            for (Resolution candidate : list) {
                if (candidate.getAspectRatio().equals(getDefaultResolution(key, ratio).getAspectRatio())) {
                    ratioResolutionList.add(candidate);
                }
            }
        }
        return ratioResolutionList;
    }

    /**
     * Same two-step filter by size class: exact class name first, then the class of the device
     * default resolution for the key and ratio; the input order is kept.
     */
    private ArrayList<Resolution> getSuitableSizeResolutionList(CameraSettings.Key key, String size, String ratio, ArrayList<Resolution> list) {
        ArrayList<Resolution> sizeResolutionList = new ArrayList<>();
        for (Resolution candidate : list) {
            if (getVideoSizeInfo(candidate).name().equals(size)) {
                sizeResolutionList.add(candidate);
            }
        }
        if (sizeResolutionList.isEmpty()) {
            VideoSizeInfo defaultSizeInfo = getVideoSizeInfo(getDefaultResolution(key, ratio));
            for (Resolution candidate : list) {
                if (defaultSizeInfo.equals(getVideoSizeInfo(candidate))) {
                    sizeResolutionList.add(candidate);
                }
            }
        }
        return sizeResolutionList;
    }

    /**
     * Returns null when the key has no selectable list or no candidate survives the ratio and size
     * filters. Tests go from strictest to loosest and return at the first hit.
     */
    private Resolution getSuitableVideoResolution(CameraSettings.Key key, JsonObject values) {
        Resolution[] resolutionList = getSelectableResolutionList(key);
        if (resolutionList == null) {
            Log.d(TAG, "getSuitableVideoResolution no matched selectable resolution list = " + key);
            return null;
        }

        // An exact name match wins before any other test.
        String name = values.getAsJsonPrimitive(ItemInfo.RESOLUTION_NAME.name()).getAsString();
        for (Resolution resolution : resolutionList) {
            if (resolution.toString().equals(name)) {
                Log.d(TAG, "getSuitableVideoResolution find equals name = " + key);
                return resolution;
            }
        }

        String size = values.getAsJsonPrimitive(ItemInfo.RESOLUTION_VIDEO_SIZE.name()).getAsString();
        // Full-screen and 1:1 classes are matched by class alone, skipping the ratio filter, and
        // the first one in list order is taken; if none is found the normal ratio path still runs.
        if (VideoSizeInfo.RESOLUTION_FULL.name().equals(size) || VideoSizeInfo.RESOLUTION_1x1.name().equals(size)) {
            for (Resolution resolution : resolutionList) {
                if (getVideoSizeInfo(resolution).name().equals(size)) {
                    Log.d(TAG, "getSuitableVideoResolution find equals full/1:1 size = " + key);
                    return resolution;
                }
            }
        }

        String ratio = values.getAsJsonPrimitive(ItemInfo.RESOLUTION_RATIO.name()).getAsString();
        ArrayList<Resolution> ratioList = getSuitableRatioResolutionList(key, resolutionList, ratio);
        ArrayList<Resolution> suitableList = getSuitableSizeResolutionList(key, size, ratio, ratioList);
        if (suitableList.isEmpty()) {
            Log.d(TAG, "getSuitableVideoResolution no matched size = " + key);
            return null;
        }

        // The saved maximum frame rate is compared as text with String.valueOf of each candidate's
        // rate, so both must format the same way to match.
        String fps = values.getAsJsonPrimitive(ItemInfo.RESOLUTION_MAX_FPS.name()).getAsString();
        for (Resolution resolution : suitableList) {
            if (String.valueOf(resolution.getMaxFps()).equals(fps)) {
                Log.d(TAG, "getSuitableVideoResolution find suitable ratio/size and equals fps = " + key);
                return resolution;
            }
        }

        // No exact rate: start from the first candidate and move to a later one with a lower rate
        // while the current pick is not 30; once the pick is 30 it stays. For rates 60, 30, 24 it
        // moves from 60 to 30 and keeps 30; for 60, 24, 30 it ends at 24.
        Resolution mostSuitable = suitableList.get(0);
        for (Resolution resolution : suitableList) {
            if (mostSuitable.getMaxFps() != 30 && mostSuitable.getMaxFps() > resolution.getMaxFps()) {
                mostSuitable = resolution;
            }
        }
        Log.d(TAG, "getSuitableVideoResolution return most suitable resolution = " + key);
        return mostSuitable;
    }

    /**
     * Size class by exact resolution constant, grouping frame-rate and cropped variants of the
     * same width; for example 3840x1644 at 60 fps is UHD. Anything not listed goes to
     * getRatioCustomSizeInfo, which may throw.
     */
    private VideoSizeInfo getVideoSizeInfo(Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_7680X4320:
            case RESOLUTION_7680X4320_25FPS:
            case RESOLUTION_7680X4320_24FPS:
            case RESOLUTION_7680X3296:
            case RESOLUTION_7680X3296_25FPS:
            case RESOLUTION_7680X3296_24FPS:
                return VideoSizeInfo.RESOLUTION_8K;

            case RESOLUTION_3840X2160:
            case RESOLUTION_3840X2160_120FPS:
            case RESOLUTION_3840X2160_60FPS:
            case RESOLUTION_3840X2160_24FPS:
            case RESOLUTION_3840X2880:
            case RESOLUTION_3840X1644_120FPS:
            case RESOLUTION_3840X1644:
            case RESOLUTION_3840X1644_60FPS:
            case RESOLUTION_3840X1644_24FPS:
            case RESOLUTION_3840X1648:
            case RESOLUTION_3840X1648_60FPS:
            case RESOLUTION_3840X1648_24FPS:
                return VideoSizeInfo.RESOLUTION_UHD;

            case RESOLUTION_2560X1440:
            case RESOLUTION_2560X1440_60FPS:
                return VideoSizeInfo.RESOLUTION_QHD;

            case RESOLUTION_1920X1080:
            case RESOLUTION_1920X1080_AUTO_FPS:
            case RESOLUTION_1920X1080_240FPS:
            case RESOLUTION_1920X1080_120FPS:
            case RESOLUTION_1920X1080_60FPS:
            case RESOLUTION_1920X1080_24FPS:
            case RESOLUTION_1920X824:
            case RESOLUTION_1920X824_120FPS:
            case RESOLUTION_1920X824_60FPS:
            case RESOLUTION_1920X824_24FPS:
                return VideoSizeInfo.RESOLUTION_FHD;

            case RESOLUTION_1280X720:
                return VideoSizeInfo.RESOLUTION_HD;

            case RESOLUTION_640X480:
                return VideoSizeInfo.RESOLUTION_VGA;

            case RESOLUTION_320X240:
                return VideoSizeInfo.RESOLUTION_QVGA;

            case RESOLUTION_176X144:
                return VideoSizeInfo.RESOLUTION_QCIF;

            case RESOLUTION_2400X1080:
            case RESOLUTION_2288X1080:
            case RESOLUTION_2224X1080:
            case RESOLUTION_2320X1080:
                return VideoSizeInfo.RESOLUTION_FULL;

            default:
                return getRatioCustomSizeInfo(resolution);
        }
    }

    /**
     * Keys set to true are always handled; the rest follow a feature flag or whether a shooting
     * mode number is supported. Rebuilt on each construction, so the current configuration is read
     * every time.
     */
    private void initBackupList() {
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, true);
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION, true);
        mBackupList.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, true);
        mBackupList.put(CameraSettings.Key.FRONT_CAMCORDER_WIDE_RESOLUTION, true);
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, true);
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, true);
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION, ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING));
        mBackupList.put(CameraSettings.Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION, ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING));
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, isSupportedMode(12));
        mBackupList.put(CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, isSupportedMode(12));
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, isSupportedMode(36));
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, isSupportedMode(36));
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, isSupportedMode(36));
        mBackupList.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, isSupportedMode(36));
        mBackupList.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, isSupportedMode(36));
        mBackupList.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, isSupportedMode(36));
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, isSupportedMode(11));
        mBackupList.put(CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, isSupportedMode(11));
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, isSupportedMode(32));
        mBackupList.put(CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, isSupportedMode(32));
        mBackupList.put(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION, isSupportedMode(46));
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION, ConfigHolder.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE));
        mBackupList.put(CameraSettings.Key.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION, ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO));
    }

    /**
     * A mode counts as supported if CameraShootingMode reports it for either value of its boolean
     * argument.
     */
    private boolean isSupportedMode(int mode) {
        return CameraShootingMode.isSupported(mode, true) ||
               CameraShootingMode.isSupported(mode, false);
    }
}
