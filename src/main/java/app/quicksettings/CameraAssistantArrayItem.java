/*
 * Validates, stores and exports assistant settings whose values must come from a fixed list of
 * allowed strings. The constructor fills the shared static featureOptions table, pairing each
 * SettingKey with its allowed values and a supported flag, then indexes the keys by preference
 * tag. applyValue looks a tag up through that index, checks the flag and the allowed list, and
 * writes the value to preferences. writeToXml reads those preferences back, falling back to
 * defaults, for each key that is both supported and enabled. The constructor must run before
 * either method, since both rely on the table and index it builds.
 */
package app.quicksettings;

import app.accessibility.delegate.CameraSettings;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.camera.state.CameraStateMapper;

import org.xmlpull.v1.XmlSerializer;

import app.camera2.PackageUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.ShootingModeUtil;
import app.camera2.DeviceUtils;
import app.feature2.SupportedFeature;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.feature2.CameraFeature2;
import app.util.ArrayResources;

public final class CameraAssistantArrayItem implements SettingItem {
    /**
     * Static, so it is shared by every instance, and each construction re-puts the same keys,
     * replacing the earlier pairs. first holds the exact strings applyValue accepts; second says
     * whether the key is supported on this device and may be applied or exported.
     */
    public static final HashMap<SettingKey, Pair<List<String>, Boolean>> featureOptions = new HashMap<>();
    public final Context context;
    /**
     * Maps each key's preference tag back to its SettingKey, because applyValue receives tags
     * rather than enum names. It is built from featureOptions at the end of the constructor.
     */
    public final HashMap<String, SettingKey> tagIndex = new HashMap<>();

    public CameraAssistantArrayItem(Context context) {
        this.context = context;
        // Allowed values are compared as exact strings: String.valueOf(-2) gives "-2", so a caller
        // sending "+2" or "-02" is rejected.
        featureOptions.put(SettingKey.AF_TRANSITION_SPEED_PHOTO, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(-2), String.valueOf(-1), String.valueOf(0), String.valueOf(1), String.valueOf(2)})), Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS))));
        featureOptions.put(SettingKey.AF_SHIFT_SENSITIVITY_PHOTO, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(-2), String.valueOf(-1), String.valueOf(0), String.valueOf(1), String.valueOf(2)})), Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS))));
        featureOptions.put(SettingKey.AF_TRANSITION_SPEED_VIDEO, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(-2), String.valueOf(-1), String.valueOf(0), String.valueOf(1), String.valueOf(2)})), Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS))));
        featureOptions.put(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(-2), String.valueOf(-1), String.valueOf(0), String.valueOf(1), String.valueOf(2)})), Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS))));
        featureOptions.put(SettingKey.FOCUS_PEAKING_INTENSITY, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(1), String.valueOf(2), String.valueOf(0)})), Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING))));
        featureOptions.put(SettingKey.FOCUS_PEAKING_COLOR, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4)})), Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING))));
        List<String> shutterSpeedValues = new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4)}));
        // The list gains a sixth entry, "5", only when this assistant value equals Boolean.TRUE;
        // otherwise "5" fails validation in applyValue.
        if (FeatureChecker.getAssistantValue(SupportedFeature.SUPPORT_MIN_SHUTTER_SPEED_1_60).equals(Boolean.TRUE)) {
            shutterSpeedValues.add(String.valueOf(5));
        }
        featureOptions.put(SettingKey.MINIMUM_SHUTTER_SPEED, new Pair(shutterSpeedValues, Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT))));
        featureOptions.put(SettingKey.MAXIMUM_ISO, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4)})), Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT))));
        featureOptions.put(SettingKey.AUTO_ZOOM_STYLE, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(1)})), Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE))));
        ArrayList<String> anamorphicLensTypeValues = new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2)}));
        // "3" is accepted only when this assistant value equals Boolean.TRUE, giving four choices
        // instead of three.
        if (FeatureChecker.getAssistantValue(SupportedFeature.SUPPORT_ANAMORPHIC_LENS_V2).equals(Boolean.TRUE)) {
            anamorphicLensTypeValues.add(String.valueOf(3));
        }
        featureOptions.put(SettingKey.ANAMORPHIC_LENS_TYPE, new Pair(anamorphicLensTypeValues, Boolean.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS))));
        List<String> values = new ArrayList();
        // Builds every multiple of 10 from 500 to 12000 inclusive, (12000 - 500) / 10 + 1 = 1151
        // strings. So "1230" is accepted, while "1235", "490" and "12010" are not.
        for (int i = 500; i <= 12000; i += 10) {
            values.add(String.valueOf(i));
        }
        featureOptions.put(SettingKey.EXTERNAL_LENS_MAGNIFICATION, new Pair(values, Boolean.valueOf(CameraStateMapper.isLensMagnificationEnabled())));
        // These lists come from array resources, so the allowed values depend on the context's
        // resources, and these keys are flagged as supported with no feature check.
        featureOptions.put(SettingKey.INACTIVITY_TIMER, new Pair(ArrayResources.getStringArray(R.array.inactivity_timer_values, context), Boolean.TRUE));
        featureOptions.put(SettingKey.RECORDING_INACTIVITY_TIMER, new Pair(ArrayResources.getStringArray(R.array.recording_inactivity_timer_values, context), Boolean.TRUE));
        featureOptions.put(SettingKey.SOFTEN_PICTURE_V2, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(2), String.valueOf(1)})), Boolean.TRUE));
        featureOptions.put(SettingKey.TIMER_SHOT_COUNT, new Pair(ArrayResources.getStringArray(R.array.timer_shot_count_values, context), Boolean.TRUE));
        featureOptions.put(SettingKey.TIMER_SHOT_INTERVAL, new Pair(ArrayResources.getStringArray(R.array.timer_shot_interval_values, context), Boolean.TRUE));
        featureOptions.put(SettingKey.TOUCH_AF_AE_IN_PRO_VIDEO_MODE, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(1)})), Boolean.TRUE));
        featureOptions.put(SettingKey.VIDEO_SOFTENING, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(2), String.valueOf(1)})), Boolean.TRUE));
        // Supported only when the pro video shooting mode map has a front or back value. The same
        // key is also registered, with its own flag, in CameraAssistantItem.
        featureOptions.put(SettingKey.SHUTTER_UNIT_IN_PRO_VIDEO_MODE, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(1)})), Boolean.valueOf(ShootingModeUtil.hasFrontOrBackValue(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PRO_VIDEO)))));
        featureOptions.put(SettingKey.SWIPE_SHUTTER_BUTTON_TO, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(1), String.valueOf(2)})), Boolean.TRUE));
        featureOptions.put(SettingKey.SMOOTH_ZOOM_CONTROL_SPEED, new Pair(new ArrayList(Arrays.asList(new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4)})), Boolean.valueOf(CameraStateMapper.isSmoothZoomControlSupported())));
        for (SettingKey key : featureOptions.keySet()) {
            this.tagIndex.put(key.getTag(), key);
        }
    }

    @Override
    public final boolean applyValue(String str, String str2) {
        // Checks run in a fixed order: unknown tag, unsupported key, then value not in the list.
        // Each rejection logs and returns false without touching preferences.
        SettingKey key = (SettingKey) this.tagIndex.get(str);
        if (key == null) {
            Log.d("CameraAssistantArrayItem", "No matched tag = ".concat(str));
            return false;
        } else if (!((Boolean) ((Pair) featureOptions.get(key)).second).booleanValue()) {
            Log.d("CameraAssistantArrayItem", "No matched feature = " + key);
            return false;
        } else {
            // Keys of an unsupported assistant version are still stored once the value is validated
            if (!CameraSettingsManager.isAssistantSettingEnabled(this.context, key)) {
                Log.d("CameraAssistantArrayItem", "Not supported assistant version, key : " + key);
            }
            Pair pair = (Pair) featureOptions.get(key);
            // Membership is exact. For INACTIVITY_TIMER the value must be one of the resource
            // array's strings, and for AUTO_ZOOM_STYLE only "0" or "1" pass.
            if (pair == null || pair.first == null || !((List) pair.first).contains(str2)) {
                Log.d("CameraAssistantArrayItem", "Invalid value = " + str2 + " ,key : " + key);
                return false;
            }
            // The value is stored under the key's tag, the same name writeToXml reads back. The
            // shared modified flag is then written as true, but only when it is not already set.
            DeviceUtils.setPrefString(this.context, key.getTag(), str2);
            if (!DeviceUtils.getPrefBoolean(this.context, "pref_customizable_setting_modified", false)) {
                DeviceUtils.setPrefBoolean(this.context, "pref_customizable_setting_modified", true);
            }
            return true;
        }
    }

    @Override
    public final void writeToXml(XmlSerializer xmlSerializer) {
        // Nothing is written unless the assistant package is installed on the device.
        if (PackageUtil.isPackageInstalled(this.context, "com.samsung.android.app.cameraassistant")) {
            try {
                // Iterates the HashMap key set, so element order is not fixed. A key is written
                // only when both the assistant version check and the supported flag pass, which is
                // stricter than applyValue, where the version check only logs.
                for (SettingKey key : featureOptions.keySet()) {
                    if (CameraSettingsManager.isAssistantSettingEnabled(this.context, key)) {
                        if (((Boolean) ((Pair) featureOptions.get(key)).second).booleanValue()) {
                            // Element names are the enum names lower-cased under Locale.US, so a
                            // device locale with other case rules cannot change them. The text is
                            // the stored preference or, when none is stored, the key's default
                            // converted with String.valueOf.
                            xmlSerializer.startTag(null, key.name().toLowerCase(Locale.US));
                            xmlSerializer.text(DeviceUtils.getPrefString(this.context, key.getTag(), String.valueOf(CameraSettings.getDefaultValue(key))));
                            xmlSerializer.endTag(null, key.name().toLowerCase(Locale.US));
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException ends the whole loop, so keys after the failing one are not
                // written, and the error is only logged.
                Log.e("CameraAssistantArrayItem", "IOException");
            }
        }
    }
}
