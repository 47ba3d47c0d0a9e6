package com.sec.android.app.camera.setting.repository;

import android.content.Context;
import android.graphics.Bitmap;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.ManualSettingKeyHelper;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The pro settings a preset shares: a preset keeps, for one lens, the values of the lens keys of
 * the pro controls (ISO, shutter speed, exposure value, focus, white balance) under their
 * preference names. This class reads such an item map back as setting keys, describes it for the
 * preset list and builds one from a picture's EXIF tags.
 */
public class SharableSettings {
    /**
     * Preset lens types: 0 front, 1 wide, 2 ultra wide, 3 tele, 4 second tele.
     */
    private static final int PRESET_LENS_FRONT = 0;
    private static final int PRESET_LENS_WIDE = 1;
    private static final int PRESET_LENS_ULTRA_WIDE = 2;
    private static final int PRESET_LENS_TELE = 3;
    private static final int PRESET_LENS_SECOND_TELE = 4;

    /**
     * The generic pro controls a preset carries, in the order the preset is applied and shown.
     */
    private static final List<CameraSettings.Key> PRO_PRESET_KEYS = Arrays.asList(
            CameraSettings.Key.ISO,
            CameraSettings.Key.SHUTTER_SPEED,
            CameraSettings.Key.EXPOSURE_VALUE,
            CameraSettings.Key.FOCUS_TYPE,
            CameraSettings.Key.FOCUS_LENGTH,
            CameraSettings.Key.WHITE_BALANCE,
            CameraSettings.Key.KELVIN_VALUE,
            CameraSettings.Key.COLOR_TINT);

    private static final String WHITE_BALANCE_MANUAL = "1";

    private SharableSettings() {
    }

    /**
     * The setting key whose preference name is the given item name, or null.
     */
    static CameraSettings.Key findKey(String name) {
        return (CameraSettings.Key) Arrays.stream(CameraSettings.Key.values()).filter(new SettingKeyPredicate(name, 2))
                .findFirst().orElse(null);
    }

    static boolean matchesKeyName(String name, CameraSettings.Key key) {
        return name != null && name.equals(key.getPreferenceKey());
    }

    /**
     * The generic pro control (ISO, SHUTTER_SPEED ...) that a lens key stands for, or null.
     */
    private static CameraSettings.Key getGenericKey(CameraSettings.Key lensKey) {
        for (CameraSettings.Key generic : PRO_PRESET_KEYS) {
            for (int lens = ManualSettingKeyHelper.FRONT_NORMAL; lens <= ManualSettingKeyHelper.PRESET; lens++) {
                if (ManualSettingKeyHelper.getProLensKey(lens, generic, true) == lensKey
                        || ManualSettingKeyHelper.getProLensKey(lens, generic, false) == lensKey) {
                    return generic;
                }
            }
        }
        return null;
    }

    /**
     * The preset's values under the PRESET_* keys (PRESET_ISO, PRESET_FOCUS_TYPE ...) that the pro
     * mode applies. Items that name no pro lens key are left out.
     */
    public static Map<CameraSettings.Key, Integer> convertPresetKeyMap(Map<String, Integer> itemMap) {
        Map<CameraSettings.Key, Integer> presetKeyMap = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> item : itemMap.entrySet()) {
            CameraSettings.Key lensKey = findKey(item.getKey());
            CameraSettings.Key generic = lensKey == null ? null : getGenericKey(lensKey);
            if (generic != null) {
                presetKeyMap.put(ManualSettingKeyHelper.getProLensKey(ManualSettingKeyHelper.PRESET, generic, true),
                        item.getValue());
            }
        }
        return presetKeyMap;
    }

    /**
     * The preset's values under the lens keys they were taken from (BACK_NORMAL_PHOTO_ISO ...).
     */
    public static Map<CameraSettings.Key, Integer> convertPairedKeyMap(Map<String, Integer> itemMap) {
        Map<CameraSettings.Key, Integer> pairedKeyMap = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> item : itemMap.entrySet()) {
            CameraSettings.Key lensKey = findKey(item.getKey());
            if (lensKey != null) {
                pairedKeyMap.put(lensKey, item.getValue());
            }
        }
        return pairedKeyMap;
    }

    /**
     * One entry per item, in item order: the lens key whose stored value differs from the preset's
     * value, or null where the key is unknown or the stored value is the preset's.
     */
    public static List<CameraSettings.Key> getSettingValueChangedKeyList(Context context, Map<String, Integer> itemMap) {
        return itemMap.entrySet().stream().map(item -> {
            CameraSettings.Key lensKey = findKey(item.getKey());
            if (lensKey == null) {
                return null;
            }
            int storedValue = SharedPreferencesHelper.loadPreferences(context, item.getKey(),
                    DefaultValueGetterMap.getValue(lensKey));
            return storedValue != item.getValue() ? lensKey : null;
        }).collect(Collectors.toList());
    }

    /**
     * Whether this device has the lens a preset was made with.
     */
    public static boolean isLensSupported(int presetLensType) {
        switch (presetLensType) {
            case PRESET_LENS_FRONT:
                return CameraShootingMode.isSupported(ConfigHolder.getShootingModeValue(CameraFeature2.SHOOTING_MODE_PRO), true);
            case PRESET_LENS_WIDE:
                return true;
            case PRESET_LENS_ULTRA_WIDE:
                return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO);
            case PRESET_LENS_TELE:
                return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO);
            case PRESET_LENS_SECOND_TELE:
                return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO);
            default:
                return false;
        }
    }

    public static String getLensTypeString(Context context, int presetLensType) {
        switch (presetLensType) {
            case PRESET_LENS_FRONT:
                return context.getString(R.string.pro_preset_lens_name_front);
            case PRESET_LENS_ULTRA_WIDE:
                return context.getString(R.string.pro_preset_lens_name_wide);
            case PRESET_LENS_TELE:
                return context.getString(R.string.pro_preset_lens_name_tele);
            case PRESET_LENS_SECOND_TELE:
                return context.getString(R.string.pro_preset_lens_name_second_tele);
            default:
                return context.getString(R.string.pro_preset_lens_name_normal);
        }
    }

    /**
     * Title-to-text pairs for the preset detail view, in the order ISO, shutter speed, exposure
     * value, focus, white balance. Focus shows the manual focus length only for a manual focus
     * type, and white balance the kelvin value only for a manual white balance.
     */
    public static Map<String, String> makeDetailItems(Context context, Map<String, Integer> itemMap) {
        Map<CameraSettings.Key, Integer> values = convertPresetKeyMap(itemMap);
        Map<String, String> detailItems = new LinkedHashMap<>();
        if (values.containsKey(CameraSettings.Key.PRESET_ISO)) {
            detailItems.put(context.getString(R.string.pro_tips_iso_title),
                    formatIso(context, values.get(CameraSettings.Key.PRESET_ISO)));
        }
        if (values.containsKey(CameraSettings.Key.PRESET_SHUTTER_SPEED)) {
            detailItems.put(context.getString(R.string.pro_tips_shutter_speed_title),
                    formatShutterSpeed(context, values.get(CameraSettings.Key.PRESET_SHUTTER_SPEED)));
        }
        if (values.containsKey(CameraSettings.Key.PRESET_EXPOSURE_VALUE)) {
            detailItems.put(context.getString(R.string.pro_tips_ev_title),
                    formatExposureValue(values.get(CameraSettings.Key.PRESET_EXPOSURE_VALUE)));
        }
        if (values.containsKey(CameraSettings.Key.PRESET_FOCUS_TYPE)) {
            detailItems.put(context.getString(R.string.pro_tips_focus_title), formatFocus(context, values));
        }
        if (values.containsKey(CameraSettings.Key.PRESET_WHITE_BALANCE)) {
            detailItems.put(context.getString(R.string.pro_tips_white_balance_title), formatWhiteBalance(context, values));
        }
        return detailItems;
    }

    /**
     * The detail texts on one line, joined with " | ". A preset made in pro video (create type 1)
     * leaves the focus out, as its list shows focus elsewhere.
     */
    public static String makeSummary(Context context, Map<String, Integer> itemMap, int createType) {
        Map<String, String> detailItems = makeDetailItems(context, itemMap);
        if (createType != 0) {
            detailItems.remove(context.getString(R.string.pro_tips_focus_title));
        }
        return String.join(" | ", detailItems.values());
    }

    private static String formatIso(Context context, int value) {
        return value == 0 ? context.getString(R.string.auto) : String.valueOf(MakerParameter.getSensorSensitivity(value));
    }

    private static String formatShutterSpeed(Context context, int value) {
        if (value == 0) {
            return context.getString(R.string.auto);
        }
        long exposureTime = MakerParameter.getExposureTime(value);
        if (exposureTime >= 1000000000L) {
            return String.valueOf(exposureTime / 1000000000L);
        }
        return String.format(Locale.getDefault(), "1/%d", Math.round(1000000000.0 / exposureTime));
    }

    /**
     * Exposure values are kept in tenths of a step.
     */
    private static String formatExposureValue(int value) {
        return String.format(Locale.getDefault(), "%.1f", value / 10.0f);
    }

    private static String formatFocus(Context context, Map<CameraSettings.Key, Integer> values) {
        if (values.get(CameraSettings.Key.PRESET_FOCUS_TYPE) != 0 && values.containsKey(CameraSettings.Key.PRESET_FOCUS_LENGTH)) {
            return context.getString(R.string.pro_preset_manual_focus) + " " + values.get(CameraSettings.Key.PRESET_FOCUS_LENGTH);
        }
        return context.getString(R.string.auto);
    }

    private static String formatWhiteBalance(Context context, Map<CameraSettings.Key, Integer> values) {
        if (values.get(CameraSettings.Key.PRESET_WHITE_BALANCE) != 0 && values.containsKey(CameraSettings.Key.PRESET_KELVIN_VALUE)) {
            return MakerParameter.getColorTemperature(values.get(CameraSettings.Key.PRESET_KELVIN_VALUE)) + "K";
        }
        return context.getString(R.string.auto);
    }

    /**
     * Puts the stored value of the key under its preference name, as a preset item.
     */
    static void writeSettingsMap(LinkedHashMap<String, Integer> itemMap, Context context, CameraSettings.Key key) {
        itemMap.put(key.getPreferenceKey(), SharedPreferencesHelper.loadPreferences(context, key.getPreferenceKey(),
                DefaultValueGetterMap.getValue(key)));
    }

    /**
     * Puts the preset item that the picture's EXIF tags give for a lens key of the preset's lens:
     * the nearest ISO and shutter speed steps, the exposure bias in tenths and manual white
     * balance when the picture was taken with one. Keys the tags say nothing about are left out.
     */
    public static void onSettingKey(LinkedHashMap<String, Integer> itemMap, Context context, PresetExifTags exifTags,
                                    CameraSettings.Key key) {
        CameraSettings.Key generic = getGenericKey(key);
        if (generic == null) {
            return;
        }
        switch (generic) {
            case ISO:
                if (exifTags.iso != null) {
                    itemMap.put(key.getPreferenceKey(), getNearestIsoStep(Integer.parseInt(exifTags.iso.trim())));
                }
                break;
            case SHUTTER_SPEED:
                if (exifTags.exposureTime != null) {
                    itemMap.put(key.getPreferenceKey(), getNearestShutterSpeedStep(exifTags.exposureTime));
                }
                break;
            case EXPOSURE_VALUE:
                itemMap.put(key.getPreferenceKey(), (int) Math.round(exifTags.exposureBias * 10));
                break;
            case WHITE_BALANCE:
                itemMap.put(key.getPreferenceKey(), WHITE_BALANCE_MANUAL.equals(exifTags.whiteBalanceMode) ? 1 : 0);
                break;
            default:
                break;
        }
    }

    private static int getNearestIsoStep(int iso) {
        int nearest = 1;
        for (int step = 1; ; step++) {
            int sensitivity;
            try {
                sensitivity = MakerParameter.getSensorSensitivity(step);
            } catch (ArrayIndexOutOfBoundsException e) {
                return nearest;
            }
            if (Math.abs(sensitivity - iso) < Math.abs(MakerParameter.getSensorSensitivity(nearest) - iso)) {
                nearest = step;
            }
        }
    }

    /**
     * The exposure time text is "1/N" below a second and whole seconds otherwise.
     */
    private static int getNearestShutterSpeedStep(String exposureTime) {
        double seconds;
        if (exposureTime.startsWith("1/")) {
            seconds = 1.0 / Double.parseDouble(exposureTime.substring(2));
        } else {
            seconds = Double.parseDouble(exposureTime);
        }
        long nanos = Math.round(seconds * 1000000000.0);
        int nearest = 1;
        for (int step = 1; ; step++) {
            long time;
            try {
                time = MakerParameter.getExposureTime(step);
            } catch (ArrayIndexOutOfBoundsException e) {
                return nearest;
            }
            if (Math.abs(time - nanos) < Math.abs(MakerParameter.getExposureTime(nearest) - nanos)) {
                nearest = step;
            }
        }
    }

    /**
     * A pro preset: the values of one lens' pro keys by preference name, with its name, thumbnail,
     * the lens it was made with (preset lens type), how it was made and on which model.
     */
    public static class PresetData {
        private final String mId;
        private final String mPresetName;
        private final Bitmap mThumbnail;
        private final int mLensType;
        private final Map<String, Integer> mItemMap;
        private final int mCreateType;
        private final String mModelName;

        public PresetData(String id, String presetName, Bitmap thumbnail, int lensType, Map<String, Integer> itemMap,
                          int createType, String modelName) {
            mId = id;
            mPresetName = presetName;
            mThumbnail = thumbnail;
            mLensType = lensType;
            mItemMap = itemMap;
            mCreateType = createType;
            mModelName = modelName;
        }

        static String fromEntry(Map.Entry<String, Integer> item) {
            return item.getKey() + "=" + item.getValue();
        }

        public String getId() {
            return mId;
        }

        public String getPresetName() {
            return mPresetName;
        }

        public Bitmap getThumbnail() {
            return mThumbnail;
        }

        public int getLensType() {
            return mLensType;
        }

        public Map<String, Integer> getItemMap() {
            return mItemMap;
        }

        public int getCreateType() {
            return mCreateType;
        }

        public String getModelName() {
            return mModelName;
        }

        public String getItemMapString() {
            return mItemMap.entrySet().stream().map(item -> (String) new SettingInfoMapper(1).apply(item))
                    .collect(Collectors.joining(", "));
        }

        @Override
        public String toString() {
            return "PresetData[" + mId + ", " + mPresetName + ", lens=" + mLensType + ", createType=" + mCreateType + "]";
        }
    }

    /**
     * The EXIF tags of a picture that a preset is made from.
     */
    public static class PresetExifTags {
        public final int lensType;
        public final String model;
        public final String iso;
        public final String exposureTime;
        public final double exposureBias;
        public final String whiteBalanceMode;
        public final String proWhiteBalanceInfo;

        public PresetExifTags(int lensType, String model, String iso, String exposureTime, double exposureBias,
                              String whiteBalanceMode, String proWhiteBalanceInfo) {
            this.lensType = lensType;
            this.model = model;
            this.iso = iso;
            this.exposureTime = exposureTime;
            this.exposureBias = exposureBias;
            this.whiteBalanceMode = whiteBalanceMode;
            this.proWhiteBalanceInfo = proWhiteBalanceInfo;
        }
    }
}
