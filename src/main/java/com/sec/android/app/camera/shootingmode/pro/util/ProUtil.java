/*
 * Static helpers for the pro shooting mode's manual controls. Displayed ISO, shutter and kelvin
 * strings live in resource arrays, and stored values are array positions shifted by a resource
 * offset; the find methods turn a string into such a value and the get…String methods turn it
 * back. The findNearest methods snap raw sensor readings from MakerParameter to the closest table
 * entry. The remaining methods format values for display, build and read SharedPreferences keys,
 * and check whether a per-lens setting key belongs to the selected back lens. Two static maps are
 * filled once when the class loads and are only read afterwards.
 */
package com.sec.android.app.camera.shootingmode.pro.util;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.stream.IntStream;

public class ProUtil {
    private static final String TAG = "ProUtil";
    /**
     * Maps pro item indexes 0 to 5 to analytics event ids for sendSaLogProItem; an index outside
     * that range finds no entry, so null is passed on.
     */
    private static final HashMap<Integer, SaLogEventId> mProItemSALoggingIdMap = new HashMap<>();
    /**
     * Maps every per-lens back camera setting key to the lens type value 0 to 3 that
     * checkValidLens compares with BACK_CAMERA_PRO_LENS_TYPE.
     */
    private static final EnumMap<CameraSettings.Key, Integer> mSettingKeyLensTypeMap = new EnumMap<>(CameraSettings.Key.class);

    static {
        // Class initialization runs this block before any static method executes, so both maps are
        // complete before their first lookup.
        initializeProItemSALoggingIdMap();
        initializeSettingKeyLensTypeMap();
    }

    /**
     * Holds only static members, so instances are not allowed.
     */
    private ProUtil() {
    }

    /**
     * Three checks can accept the key before the map is consulted: presets mode, a facing value of
     * 1, and then a match against the selected back lens.
     */
    public static boolean checkValidLens(CameraSettings settings, CameraSettings.Key currentProLensType) {
        // While the feature is supported and both preset settings equal 1, every key is accepted,
        // even one whose lens differs from the selected lens.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS) && settings.get(CameraSettings.Key.PRO_MODE_PRESETS) == 1
                && settings.get(CameraSettings.Key.USE_CAMERA_PRESET) == 1) {
            return true;
        }

        // A facing value of 1 accepts every key, so the lens mapping only matters for other facing
        // values.
        if (settings.getCameraFacing() == 1) {
            return true;
        }

        // A key missing from the map is rejected, so a new per-lens key must also be added in
        // initializeSettingKeyLensTypeMap.
        if (!mSettingKeyLensTypeMap.containsKey(currentProLensType)) {
            Log.d(TAG, "checkValidLens: mSettingKeyLensTypeMap is NOT contains key[" + currentProLensType + "]");
            return false;
        }

        Integer lensTypeValue = mSettingKeyLensTypeMap.get(currentProLensType);
        if (lensTypeValue == null) {
            Log.d(TAG, "checkValidLens: mSettingKeyLensTypeMap is not define value about key[" + currentProLensType + "]");
            return false;
        }

        // For example, BACK_TELE_VIDEO_ISO maps to 2, so it is valid only while
        // BACK_CAMERA_PRO_LENS_TYPE is 2.
        return settings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == lensTypeValue;
    }

    private static boolean isShutterSpeedValueAt(String[] array, String shutterSpeedValue, int index) {
        return array[index].equals(shutterSpeedValue);
    }

    /**
     * A stored shutter value is the array position plus this resource offset;
     * getShutterSpeedString subtracts the same offset, so both must read the same resource.
     */
    private static int offsetShutterSpeedIndex(Context context, int index) {
        return context.getResources().getInteger(R.integer.proslidemenu_shutter_speed_value_offset) + index;
    }

    private static boolean isIsoValueAt(String[] array, String isoValue, int index) {
        return array[index].equals(isoValue);
    }

    /**
     * Same scheme as the shutter offset, undone by getIsoString.
     */
    private static int offsetIsoIndex(Context context, int index) {
        return context.getResources().getInteger(R.integer.proslidemenu_iso_value_offset) + index;
    }

    private static boolean isKelvinValueAt(String[] array, String kelvinValue, int index) {
        return array[index].equals(kelvinValue);
    }

    /**
     * Returns the offset value of the first exact string match, or 0 when nothing matches.
     * getIsoString shows 0 as Auto. equals is called on the array entry, so a null isoValue simply
     * never matches.
     */
    public static int findIndexFromIsoArray(Context context, String isoValue) {
        String[] array = context.getResources().getStringArray(R.array.iso_value);
        return IntStream.range(0, array.length)
                .filter(index -> isIsoValueAt(array, isoValue, index))
                .map(index -> offsetIsoIndex(context, index))
                .findFirst().orElse(0);
    }

    /**
     * Returns the level of the first matching string, or 48 when nothing matches. For example,
     * with a step count of 51 the offset is 50, and a match at array position 3 returns 53.
     */
    public static int findIndexFromKelvinArray(Context context, String kelvinValue) {
        // The kelvin array starts at level 101 minus the number of steps.
        int kelvinValueOffset = 101 - context.getResources()
                .getInteger(R.integer.proslidemenu_kelvin_level_num_of_step);
        String[] kelvinValueList = context.getResources().getStringArray(R.array.kelvin_value);
        return IntStream.range(0, kelvinValueList.length)
                .filter(index -> isKelvinValueAt(kelvinValueList, kelvinValue, index))
                .map(index -> index + kelvinValueOffset)
                .findFirst().orElse(48);
    }

    /**
     * Works like findIndexFromIsoArray: a match returns its position plus the shutter offset, and
     * no match returns 0, which getShutterSpeedString shows as Auto.
     */
    public static int findIndexFromShutterSpeedArray(Context context, String shutterSpeedValue) {
        String[] array = context.getResources().getStringArray(R.array.shutter_time_value);
        return IntStream.range(0, array.length)
                .filter(index -> isShutterSpeedValueAt(array, shutterSpeedValue, index))
                .map(index -> offsetShutterSpeedIndex(context, index))
                .findFirst().orElse(0);
    }

    /**
     * Scans kelvinMaxStep levels starting at 101 minus that count and compares the input with each
     * level's color temperature divided by 100 in integer division. The strict greater-than keeps
     * the lower level on a tie. The result is a level, not an array position, and it is 0 when the
     * step count is zero or less.
     */
    public static int findNearestColorTemperature(Context context, int colorTemperature) {
        int kelvinMaxStep = context.getResources().getInteger(R.integer.proslidemenu_kelvin_level_num_of_step);
        int kelvinStepOffset = 101 - kelvinMaxStep;
        int index = 0;
        int min = Integer.MAX_VALUE;

        for (int i = 0; i < kelvinMaxStep; i++) {
            int nextIndex = i + kelvinStepOffset;
            // For example, if a level reports 5600, the comparison uses 56, which matches the
            // hundreds-of-kelvin units that getWhiteBalanceString multiplies back by 100.
            int diff = Math.abs(colorTemperature - (MakerParameter.getColorTemperature(nextIndex) / 100));

            if (min > diff) {
                min = diff;
                index = nextIndex;
            }
        }

        return index;
    }

    /**
     * Scans sensitivity indexes 1 to 15 inclusive and returns the index closest to iso. A tie
     * keeps the lower index, and the result starts at 1.
     */
    public static int findNearestIso(int iso) {
        int idx = 1;
        int min = Integer.MAX_VALUE;

        for (int i = 1; i <= 15; i++) {
            int diff = Math.abs(iso - MakerParameter.getSensorSensitivity(i));
            if (min > diff) {
                min = diff;
                idx = i;
            }
        }

        return idx;
    }

    /**
     * Returns the position in ISO_LITE_VALUES of the nearest entry, not the value itself. A tie
     * keeps the earlier position, and an empty list gives 0.
     */
    public static int findNearestIsoLiteDialerValue(int currentValue) {
        int minDiff = Integer.MAX_VALUE;
        int index = 0;

        for (int i = 0; i < ProConstants.ISO_LITE_VALUES.size(); i++) {
            if (Math.abs(ProConstants.ISO_LITE_VALUES.get(i) - currentValue) < minDiff) {
                minDiff = Math.abs(ProConstants.ISO_LITE_VALUES.get(i) - currentValue);
                index = i;
            }
        }
        return index;
    }

    /**
     * Unlike findNearestIsoLiteDialerValue, this returns the nearest ISO value itself; the initial
     * 4 is returned only when ISO_LITE_VALUES is empty.
     */
    public static int findNearestIsoLiteManualValue(int iso) {
        int index = 4;
        int min = Integer.MAX_VALUE;

        for (int i = 0; i < ProConstants.ISO_LITE_VALUES.size(); i++) {
            int diff = Math.abs(iso - ProConstants.ISO_LITE_VALUES.get(i));
            if (min > diff) {
                min = diff;
                index = ProConstants.ISO_LITE_VALUES.get(i);
            }
        }

        return index;
    }

    /**
     * Scans indexes 1 to maxSize and returns the one whose exposure time, divided by 1000 and cast
     * to int, is closest to shutterSpeed. The caller's idx comes back unchanged only when maxSize
     * is below 1. A tie keeps the lower index.
     */
    public static int findNearestShutterSpeed(int shutterSpeed, int idx, int maxSize) {
        int min = Integer.MAX_VALUE;

        for (int i = 1; i <= maxSize; i++) {
            int diff = Math.abs(shutterSpeed - (int) (MakerParameter.getExposureTime(i) / 1000L));

            if (min > diff) {
                min = diff;
                idx = i;
            }
        }

        return idx;
    }

    /**
     * Reason codes 1 to 3 get their own detail, and every other code, including 0, is reported as
     * closed by others.
     */
    public static SaLogDetail getCloseReasonDetail(int reason) {
        switch (reason) {
            case 1:
                return SaLogDetail.PRO_CONTROL_CLOSED_BY_CLOSE_BUTTON;
            case 2:
                return SaLogDetail.PRO_CONTROL_CLOSED_BY_ANOTHER_TAB;
            case 3:
                return SaLogDetail.PRO_CONTROL_CLOSED_BY_NAVIGATION_BACK;
            default:
                return SaLogDetail.PRO_CONTROL_CLOSED_BY_OTHERS;
        }
    }

    /**
     * The pro views pass the preview's bottom edge: the display off button is on the dark
     * background where it lies below the preview in the rotated frame (on tablets, where it is in
     * the black area), as the pro panels' AbstractPanelView.updateButtonBackground decides.
     */
    public static void updateDisplayOffButtonBackground(DisplayOffButton button, int previewBottom, int orientation) {
        // Tablets decide with LayoutUtil from the preview bottom alone; orientation is not used on
        // this branch.
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            button.setDarkMode(LayoutUtil.isInTabletBlackArea(button, previewBottom));
        } else {
            // Dark mode is on when the button's orientation-adjusted absolute Y is strictly
            // greater than previewBottom; a position exactly at the edge stays light.
            button.setDarkMode(Util.getViewAbsolutePositionY(button, orientation, button.getHeight()) > previewBottom);
        }
        // Runs after setDarkMode on both branches, so the state is refreshed with the mode just
        // chosen.
        button.updateState();
    }

    public static String getColorTintValueString(int value) {
        // Only positive values get a sign added: 5 gives "+5", 0 gives "0" and -3 gives "-3".
        // Locale.US keeps ASCII digits whatever the device locale.
        return String.format(Locale.US, value > 0 ? "+%d" : "%d", value);
    }

    public static String getExposureValueString(int value) {
        // The value is in tenths: 13 gives "+1.3", -5 gives "-0.5" and 0 gives "0.0".
        return String.format(Locale.US, value > 0 ? "+%.1f" : "%.1f", (float) value / 10);
    }

    public static String getFixedFocusString(int value) {
        // Only 1 means manual focus; every other value, including unknown ones, shows AF.
        if (value == 1) {
            return "MF";
        } else {
            return "AF";
        }
    }

    public static String getFocusLengthString(Context context, int focusLength) {
        // Negative positions give an empty string.
        if (focusLength >= 0) {
            // Slider position scaled to the number of steps, truncated to two decimal places.
            return String.format(Locale.US, "%.2f",
                    Math.floor((float) (focusLength * 100)
                            / (context.getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps) - 1)) / 100.0);
        }

        return "";
    }

    public static String getFocusString(Context context, int focusType, boolean isVideo) {
        int res;
        // Manual and auto use different strings for video and photo, center and multi share one
        // string for both, and unknown types fall back to auto.
        switch (focusType) {
            case 1:
                res = isVideo ? R.string.focus_type_manual : R.string.F_MANUALFOCUS;
                break;
            case 0:
                res = isVideo ? R.string.focus_type_auto : R.string.F_AUTOFOCUS;
                break;
            case 3:
                res = R.string.focus_type_center;
                break;
            case 2:
                res = R.string.focus_type_multi;
                break;
            default:
                res = isVideo ? R.string.focus_type_auto : R.string.F_AUTOFOCUS;
                break;
        }

        return context.getString(res);
    }

    public static String getIsoString(Context context, int isoValue) {
        // 0 shows Auto. Any other value has the offset subtracted to index the array, so a value
        // below the offset or past the array's end throws ArrayIndexOutOfBoundsException.
        return (isoValue == 0)
                ? context.getString(R.string.Abb_AUTO)
                : context.getResources().getStringArray(R.array.iso_value)[isoValue - context.getResources().getInteger(R.integer.proslidemenu_iso_value_offset)];
    }

    public static String getPreviousFrontIsoKey(boolean isRecordingMode) {
        // The returned strings are SharedPreferences keys, such as those passed to loadIsoState
        // and saveIsoState.
        return isRecordingMode ? "pref_pro_video_previous_front_iso_value_key" : "pref_pro_previous_front_iso_value_key";
    }

    /**
     * Lens types 1, 2 and 3 get wide, tele and second tele keys, matching the values in
     * mSettingKeyLensTypeMap; 0 and any other value use the key without a lens name, separately
     * for video and photo.
     */
    public static String getPreviousIsoKey(boolean isRecordingMode, int proLensType) {
        if (isRecordingMode) {
            if (proLensType == 3) {
                return "pref_pro_video_previous_second_tele_iso_value_key";
            }

            if (proLensType == 2) {
                return "pref_pro_video_previous_tele_iso_value_key";
            }

            if (proLensType == 1) {
                return "pref_pro_video_previous_wide_iso_value_key";
            }

            return "pref_pro_video_previous_iso_value_key";
        }

        if (proLensType == 3) {
            return "pref_pro_previous_second_tele_iso_value_key";
        }

        if (proLensType == 2) {
            return "pref_pro_previous_tele_iso_value_key";
        }

        if (proLensType == 1) {
            return "pref_pro_previous_wide_iso_value_key";
        }

        return "pref_pro_previous_iso_value_key";
    }

    public static String getShutterSpeedString(Context context, int shutterSpeedValue) {
        // Inverse of findIndexFromShutterSpeedArray: 0 shows Auto, and other values index the
        // array after the offset is removed, with the same bounds rule as getIsoString.
        return (shutterSpeedValue == 0)
                ? context.getString(R.string.Abb_AUTO)
                : context.getResources().getStringArray(R.array.shutter_time_value)[shutterSpeedValue - context.getResources().getInteger(R.integer.proslidemenu_shutter_speed_value_offset)];
    }

    public static String getWhiteBalanceString(Context context, int kelvinValue) {
        // Stored kelvin is in hundreds, so 55 shows "5500K", while 0 shows Auto.
        return (kelvinValue == 0)
                ? context.getString(R.string.Abb_AUTO)
                : (kelvinValue * 100) + "K";
    }

    /**
     * Get the maximum video shutter speed index for the resolution's maximum frame rate.
     */
    public static int getMaxVideoShutterSpeed(int resolution) {
        // Only the resolution's maximum frame rate matters: 100 or 120 fps give 16, 60 gives 18,
        // 50 gives 19, and any other rate gives 21.
        int maxFps = Resolution.getResolution(resolution).getMaxFps();

        if (maxFps == 100 || maxFps == 120) {
            return 16;
        }

        if (maxFps == 60) {
            return 18;
        }

        if (maxFps == 50) {
            return 19;
        }

        return 21;
    }

    private static void initializeProItemSALoggingIdMap() {
        // Indexes 0 to 5 here define the valid range for sendSaLogProItem.
        mProItemSALoggingIdMap.put(0, SaLogEventId.PRO_RESET_BUTTON);
        mProItemSALoggingIdMap.put(1, SaLogEventId.ISO_BUTTON);
        mProItemSALoggingIdMap.put(2, SaLogEventId.SHUTTER_SPEED_BUTTON);
        mProItemSALoggingIdMap.put(3, SaLogEventId.EXPOSURE_VALUE_BUTTON);
        mProItemSALoggingIdMap.put(4, SaLogEventId.FOCUS_LENGTH_BUTTON);
        mProItemSALoggingIdMap.put(5, SaLogEventId.WHITE_BALANCE_BUTTON);
    }

    private static void initializeSettingKeyLensTypeMap() {
        // Each parameter family has eight keys, one per lens (normal 0, wide 1, tele 2, second
        // tele 3) for photo and again for video; checkValidLens rejects any key left out.
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED,  0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED,    1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED,    2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, 3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED,   3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_ISO,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_ISO,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO,   3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_ISO, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_ISO,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_ISO,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO,   3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE,   3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, 3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE,   3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, 3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_COLOR_TINT, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_COLOR_TINT,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_COLOR_TINT,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_COLOR_TINT,   3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_COLOR_TINT, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_COLOR_TINT,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_COLOR_TINT,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_COLOR_TINT,   3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, 3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, 3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, 3);

        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, 0);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE,   1);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE,   2);
        mSettingKeyLensTypeMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, 3);
    }

    /**
     * Get the value to distinguish whether the previous flash value is auto or not.
     *
     * @param context The context
     * @param cameraFacing The camera facing value
     * @return whether the previous flash value is Auto
     */
    public static boolean isPreviousFlashValueAuto(Context context, int cameraFacing) {
        // Facing 0 reads the back key and any other facing reads the front key; false is returned
        // when nothing is stored.
        String key = (cameraFacing == 0)
                ? "pref_pro_previous_back_flash_value_key"
                : "pref_pro_previous_front_flash_value_key";

        // The key choice must stay identical to the one in setPreviousFlashValueAuto, or saved
        // values will not be found.
        return SharedPreferencesHelper.loadPreferences(context, key, false);
    }

    /**
     * Get the value to distinguish whether the previous torch value is auto or not.
     *
     * @param context The context
     * @return whether the previous torch value is Auto
     */
    public static boolean isPreviousTorchValueAuto(Context context) {
        // Returns false until setPreviousTorchValueAuto has stored a value under the same key.
        return SharedPreferencesHelper.loadPreferences(context, "pref_pro_video_previous_torch_value_key", false);
    }

    /**
     * Load the iso value.
     *
     * @param context The context
     * @param key The key to load the setting value
     *
     * @return ISO value
     */
    public static int loadIsoState(Context context, String key) {
        // Returns 0 when the key has never been saved.
        return SharedPreferencesHelper.loadPreferences(context, key, 0);
    }

    /**
     * Save the iso value.
     *
     * @param context The context
     * @param key The key to save the setting value
     * @param value The iso value
     */
    public static void saveIsoState(Context context, String key, int value) {
        SharedPreferencesHelper.savePreferences(context, key, value);
    }

    public static void sendSaLogProItem(int index) {
        // An index without an entry passes null to sendSaLog.
        SaLogUtil.sendSaLog(mProItemSALoggingIdMap.get(index));
    }

    /**
     * Set the value to distinguish whether the previous flash value is auto or not.
     *
     * @param context The context.
     * @param cameraFacing The camera facing value.
     * @param isAuto Whether the previous flash value is auto or not.
     */
    public static void setPreviousFlashValueAuto(Context context, int cameraFacing, boolean isAuto) {
        // The key must stay identical to the one in isPreviousFlashValueAuto, so facing 0 writes
        // the back key and every other facing writes the front key.
        String key = (cameraFacing == 0)
                ? "pref_pro_previous_back_flash_value_key"
                : "pref_pro_previous_front_flash_value_key";

        SharedPreferencesHelper.savePreferences(context, key, isAuto);
    }

    /**
     * Set the value to distinguish whether the previous torch value is auto or not.
     *
     * @param context The context
     * @param isAuto Whether the previous torch value is auto or not
     */
    public static void setPreviousTorchValueAuto(Context context, boolean isAuto) {
        // The same literal key as isPreviousTorchValueAuto; changing one without the other breaks
        // the round trip.
        String key = "pref_pro_video_previous_torch_value_key";
        SharedPreferencesHelper.savePreferences(context, key, isAuto);
    }
}
