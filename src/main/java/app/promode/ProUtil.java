/*
 * Static helpers for the pro photo and pro video modes. They turn raw setting values into display
 * text (ISO, Kelvin, exposure, focus position), pick icons and frame intervals, read and write
 * remembered flash, torch and ISO preferences, and send analytics events for pro buttons. Two
 * tables are filled once in the static initializer. mProButtonMap turns button numbers into log
 * event ids for pressProButton. mSettingKeyLensTypeMap is read by isValidLens to decide whether a
 * per-lens setting key belongs to the lens now selected. All members are static, so no instance
 * state is shared between calls.
 */
package app.promode;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.analytics.SaLogUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSpeed;
import app.camera2.CameraValues;
import app.camera2.CaptureMode;
import app.camera2.DeviceUtils;
import app.camera2.ShutterSpeeds;

import com.samsung.android.sdk.scs.ai.core.a_2;
import com.sec.android.app.camera.R;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

public abstract class ProUtil {
    /**
     * Button number to SaLogEventId, with the numbers 0 through 7 each filled exactly once below;
     * any other number finds nothing here.
     */
    public static final HashMap mProButtonMap;
    // Maps each per-lens pro setting key to its (facing, lens type) pair.
    public static final EnumMap mSettingKeyLensTypeMap = new EnumMap(SettingKey.class);

    static {
        // The map is built in a local and then published through the final field before the
        // remaining puts; every entry is in place before any static method can run.
        HashMap hashMap = new HashMap();
        mProButtonMap = hashMap;
        hashMap.put(Integer.valueOf(7), SaLogEventId.PRO_RESET_BUTTON);
        mProButtonMap.put(Integer.valueOf(2), SaLogEventId.ISO_BUTTON);
        mProButtonMap.put(Integer.valueOf(1), SaLogEventId.SHUTTER_SPEED_BUTTON);
        mProButtonMap.put(Integer.valueOf(3), SaLogEventId.EXPOSURE_VALUE_BUTTON);
        mProButtonMap.put(Integer.valueOf(4), SaLogEventId.FOCUS_LENGTH_BUTTON);
        mProButtonMap.put(Integer.valueOf(5), SaLogEventId.WHITE_BALANCE_BUTTON);
        mProButtonMap.put(Integer.valueOf(6), SaLogEventId.PRO_TINT_BUTTON);
        mProButtonMap.put(Integer.valueOf(0), SaLogEventId.PRO_LENS_INFO_BUTTON);
        // num and num2 are the boxed values 0 and 1, reused for every entry; other values are
        // boxed inline.
        Integer num = 0;
        Integer num2 = 1;
        // Eight setting families (shutter speed, ISO, exposure value, Kelvin, color tint, focus
        // length, focus type, white balance) each register ten keys: front photo and video, plus
        // back normal, wide, tele and second tele for both photo and video. A key left out of this
        // block makes isValidLens return false for it, unless a camera preset is in use.
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_PRO_VIDEO_SHUTTER_SPEED);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_PRO_SHUTTER_SPEED);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_PRO_VIDEO_SHUTTER_SPEED);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_PRO_VIDEO_SHUTTER_SPEED);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_PRO_VIDEO_SHUTTER_SPEED);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_PRO_VIDEO_SHUTTER_SPEED);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_PHOTO_ISO);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_VIDEO_ISO);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_PHOTO_ISO);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_PHOTO_ISO);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_PHOTO_ISO);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_PHOTO_ISO);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_VIDEO_ISO);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_VIDEO_ISO);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_VIDEO_ISO);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_VIDEO_ISO);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_PHOTO_EXPOSURE_VALUE);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_PHOTO_EXPOSURE_VALUE);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_PHOTO_EXPOSURE_VALUE);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_VIDEO_EXPOSURE_VALUE);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_VIDEO_EXPOSURE_VALUE);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_VIDEO_EXPOSURE_VALUE);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_PHOTO_KELVIN_VALUE);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_VIDEO_KELVIN_VALUE);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_PHOTO_KELVIN_VALUE);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_PHOTO_KELVIN_VALUE);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_VIDEO_KELVIN_VALUE);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_VIDEO_KELVIN_VALUE);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_VIDEO_KELVIN_VALUE);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_PHOTO_COLOR_TINT);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_VIDEO_COLOR_TINT);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_PHOTO_COLOR_TINT);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_PHOTO_COLOR_TINT);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_PHOTO_COLOR_TINT);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_PHOTO_COLOR_TINT);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_VIDEO_COLOR_TINT);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_VIDEO_COLOR_TINT);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_VIDEO_COLOR_TINT);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_VIDEO_COLOR_TINT);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_PHOTO_FOCUS_LENGTH);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_VIDEO_FOCUS_LENGTH);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_VIDEO_FOCUS_LENGTH);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_VIDEO_FOCUS_LENGTH);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_VIDEO_FOCUS_LENGTH);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_PHOTO_WHITE_BALANCE);
        a_2.putPair(num2, num, mSettingKeyLensTypeMap, SettingKey.FRONT_NORMAL_VIDEO_WHITE_BALANCE);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_PHOTO_WHITE_BALANCE);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_PHOTO_WHITE_BALANCE);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE);
        a_2.putPair(num, num, mSettingKeyLensTypeMap, SettingKey.BACK_NORMAL_VIDEO_WHITE_BALANCE);
        a_2.putPair(num, num2, mSettingKeyLensTypeMap, SettingKey.BACK_WIDE_VIDEO_WHITE_BALANCE);
        a_2.putPair(num, Integer.valueOf(2), mSettingKeyLensTypeMap, SettingKey.BACK_TELE_VIDEO_WHITE_BALANCE);
        a_2.putPair(num, Integer.valueOf(3), mSettingKeyLensTypeMap, SettingKey.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE);
    }

    /**
     * Shifts a lens index up by one for 1, 2 and 3 (giving 2, 3 and 4). Every other input,
     * including 0 and negative values, maps to 1.
     */
    public static int convertLensIndex(int currentLensIndex) {
        if (currentLensIndex == 1) {
            return 2;
        }
        if (currentLensIndex == 2) {
            return 3;
        }
        if (currentLensIndex != 3) {
            return 1;
        }
        return 4;
    }

    /**
     * Linear scan of CameraValues.isoValues at indices 1 through 15, so that array must hold at
     * least 16 entries, and index 0 is never returned. The strict comparison keeps the first best
     * match: if iso lies exactly between entries 3 and 4, the result is 3.
     */
    public static int findClosestIndex(int iso) {
        int delta = Integer.MAX_VALUE;
        int index = 1;
        for (int i = 1; i <= 15; i++) {
            int diff = Math.abs(iso - CameraValues.isoValues[i]);
            if (delta > diff) {
                delta = diff;
                index = i;
            }
        }
        return index;
    }

    /**
     * A zero index means automatic white balance and returns the localized Abb_AUTO string. Any
     * other index is hundreds of Kelvin, so 55 gives "5500K".
     */
    public static String formatKelvin(int index, Context context) {
        if (index == 0) {
            return context.getString(R.string.Abb_AUTO);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(index * 100);
        sb.append("K");
        return sb.toString();
    }

    /**
     * With the pro monitor view feature there are three icons: 2 and 3 select their own drawables
     * and any other value falls back to display_plus_1. Without the feature, only 2 counts as on
     * and every other value shows the off toggle.
     */
    public static int getDisplayPlusIcon(int index) {
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_MONITOR_VIEW)) {
            if (index == 2) {
                return R.drawable.display_plus_2;
            }
            if (index != 3) {
                return R.drawable.display_plus_1;
            }
            return R.drawable.display_plus_3;
        } else if (index == 2) {
            return R.drawable.display_plus_toggle_on;
        } else {
            return R.drawable.display_plus_toggle_off;
        }
    }

    /**
     * Returns the frame period in microseconds for the preview size's maximum fps, rounded from
     * 1,000,000 / fps. For example, 30 gives 33333 and 60 gives 16667. Any rate not listed falls
     * back to 41667, the period of 24 fps.
     */
    public static int getFrameIntervalUs(int previewSizeIndex) {
        int frameRate = Resolution.getResolution(previewSizeIndex).getMaxFps();
        if (frameRate != 25) {
            if (frameRate != 30) {
                if (frameRate != 48) {
                    if (frameRate != 50) {
                        if (frameRate != 60) {
                            if (frameRate != 100) {
                                if (frameRate != 120) {
                                    return 41667;
                                }
                                return 8333;
                            }
                            return 10000;
                        }
                        return 16667;
                    }
                    return 20000;
                }
                return 20833;
            }
            return 33333;
        }
        return 40000;
    }

    /**
     * The value is stored in tenths of a step: 5 gives "+0.5" and -13 gives "-1.3". Zero gets no
     * sign because the plus prefix needs a value above 0, so it prints "0.0". Locale.US keeps the
     * decimal point a dot on every device locale.
     */
    public static String formatExposureValue(int exposureValue) {
        return String.format(Locale.US, exposureValue > 0 ? "+%.1f" : "%.1f", new Object[]{Float.valueOf(((float) exposureValue) / 10.0f)});
    }

    /**
     * Camera 0 uses the back key and every other camera value uses the front key. This choice must
     * stay the same as in setPreviousFlashValue, or a stored value will not be read back. The
     * result is false when nothing was stored.
     */
    public static boolean getPreviousFlashValue(int currentCamera, Context context) {
        String str;
        if (currentCamera == 0) {
            str = "pref_pro_previous_back_flash_value_key";
        } else {
            str = "pref_pro_previous_front_flash_value_key";
        }
        return DeviceUtils.getPreferenceBoolean(context, str, false);
    }

    /**
     * Reads the single torch key that setPreviousTorchValue writes; it defaults to false.
     */
    public static boolean getPreviousTorchValue(Context context) {
        return DeviceUtils.getPreferenceBoolean(context, "pref_pro_video_previous_torch_value_key", false);
    }

    /**
     * Zero returns the localized auto label. Any other value is used directly as a list index into
     * the PRO_VIDEO or PRO speed list, so it must be a valid position in the list for that mode.
     */
    public static String getIsoLabel(Context context, int iso, boolean isVideo) {
        CaptureMode mode;
        if (iso == 0) {
            return context.getString(R.string.Abb_AUTO);
        }
        if (isVideo) {
            mode = CaptureMode.PRO_VIDEO;
        } else {
            mode = CaptureMode.PRO;
        }
        return ((ShutterSpeed) ShutterSpeeds.shutterSpeeds(mode).get(iso)).getDisplayName(context);
    }

    /**
     * Lens 1 selects the wide key, 2 the tele key and 3 the second tele key. Any other lens uses
     * the plain key. Each lens has separate photo and video keys, so the two modes never share a
     * stored value.
     */
    public static String getPreviousIsoPrefKey(int lens, boolean isVideo) {
        if (lens != 1) {
            if (lens == 2) {
                return isVideo ? "pref_pro_video_previous_tele_iso_value_key" : "pref_pro_previous_tele_iso_value_key";
            }
            if (lens != 3) {
                return isVideo ? "pref_pro_video_previous_iso_value_key" : "pref_pro_previous_iso_value_key";
            }
            return isVideo ? "pref_pro_video_previous_second_tele_iso_value_key" : "pref_pro_previous_second_tele_iso_value_key";
        } else if (isVideo) {
            return "pref_pro_video_previous_wide_iso_value_key";
        } else {
            return "pref_pro_previous_wide_iso_value_key";
        }
    }

    /**
     * A negative position returns an empty string. Otherwise the position is scaled against the
     * slider's last step and truncated down to two decimals. For example, with a step count of 11
     * and position 3: 300 / 10 = 30.0, floor gives 30, divided by 100 that is 0.30, printed as
     * "0.30". Positions from 0 up to the last step span 0.00 to 1.00.
     */
    public static String formatManualFocusPosition(int lensPosition, Context context) {
        if (lensPosition < 0) {
            return "";
        }
        return String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(Math.floor(((float) (lensPosition * 100))
                / (context.getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps) - 1)) / 100.0d)});
    }

    /**
     * Zero returns the auto label. Other values are shifted by the resource offset before indexing
     * the iso_value string array. With an offset of 1, iso 1 reads the first entry. Values below
     * the offset, or past the end of the array, fall outside the array.
     */
    public static String formatIsoValue(int iso, Context context) {
        if (iso == 0) {
            return context.getString(R.string.Abb_AUTO);
        }
        return context.getResources().getStringArray(R.array.iso_value)[iso - context.getResources().getInteger(R.integer.proslidemenu_iso_value_offset)];
    }

    /**
     * Sends the event mapped to this number. A number outside 0 to 7 gets null from the HashMap
     * lookup, and that null is what gets passed on.
     */
    public static void pressProButton(int time) {
        SaLogUtil.sendEvent((SaLogEventId) mProButtonMap.get(Integer.valueOf(time)));
    }

    /**
     * Only lens type values 3 and 187 count as tele.
     */
    public static boolean isTeleLensType(int lensType) {
        return lensType == 3 || lensType == 187;
    }

    /**
     * Tells whether a per-lens pro setting key applies to the lens currently in use, so the caller
     * can tell matching and non-matching keys apart.
     */
    public static boolean isValidLens(CameraSettings settings, SettingKey key) {
        int id;
        app.camera.settings2.CameraSettings settingsImpl = (app.camera.settings2.CameraSettings) settings;
        // When USE_CAMERA_PRESET is 1, every key is accepted without looking at the lens table.
        if (settingsImpl.getEffectiveValue(SettingKey.USE_CAMERA_PRESET) == 1) {
            return true;
        }
        // Keys not registered in the static initializer are logged and rejected.
        if (!mSettingKeyLensTypeMap.containsKey(key)) {
            String str = "ProUtil";
            StringBuilder sb = new StringBuilder();
            sb.append("checkValidLens: mSettingKeyLensTypeMap is NOT contains key[");
            sb.append(key);
            sb.append("]");
            Log.d(str, sb.toString());
            return false;
        }
        // The entry is read back as a Pair: first is compared with the facing value and second
        // with the current lens type.
        Pair idxKey = (Pair) mSettingKeyLensTypeMap.get(key);
        // A key that is present but mapped to null is rejected the same way as a missing key.
        if (idxKey == null) {
            String str2 = "ProUtil";
            StringBuilder sb2 = new StringBuilder();
            sb2.append("checkValidLens: mSettingKeyLensTypeMap is not define value about key[");
            sb2.append(key);
            sb2.append("]");
            Log.d(str2, sb2.toString());
            return false;
        }
        int lensId = 0;
        // Facing 1 reads the front lens type and any other facing reads the back pro lens type, so
        // the lens id always comes from the side that is active.
        if (settingsImpl.getFacing() == 1) {
            id = settingsImpl.getEffectiveValue(SettingKey.FRONT_CAMERA_LENS_TYPE);
        } else {
            id = settingsImpl.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE);
        }
        // Both parts must match. For an entry with first 0 and second 2, the result is true only
        // when getFacing() is 0 and the back pro lens type is 2.
        if (settingsImpl.getFacing() == ((Integer) idxKey.first).intValue() && id == ((Integer) idxKey.second).intValue()) {
            lensId = 1;
        }
        // lensId is used as a flag here, so any non-zero value means the lens matches.
        return lensId != 0;
    }

    /**
     * Uses the same camera-to-key choice as getPreviousFlashValue, with 0 for the back key and
     * anything else for the front key, so both methods must be changed together.
     */
    public static void setPreviousFlashValue(Context context, int currentCamera, boolean value) {
        String str;
        if (currentCamera == 0) {
            str = "pref_pro_previous_back_flash_value_key";
        } else {
            str = "pref_pro_previous_front_flash_value_key";
        }
        DeviceUtils.setPreferenceBoolean(context, str, value);
    }

    /**
     * Writes the one torch key that getPreviousTorchValue reads, shared by all cameras.
     */
    public static void setPreviousTorchValue(Context context, boolean value) {
        DeviceUtils.setPreferenceBoolean(context, "pref_pro_video_previous_torch_value_key", value);
    }
}
