/*
 * Holds static lookup tables that turn a generic camera setting into the per-lens or per-variant
 * setting keys that values are stored under. proKeyMap maps each of eight pro-mode settings to six
 * CameraModeKey entries. The collect and get methods pick entries from that list by fixed index
 * and resolve each one through CameraModeKey.selectKey with the caller's dual-support flag.
 * keepKeyMap groups the setting keys covered by each KEEP_ option, and watermarkRestrictionMap
 * pairs each watermark key with its restricted counterpart for getWatermarkRestriction. All three
 * maps are filled once in the static initializer, and the methods here only read them.
 */
package app.camera2;

import app.camera.settings.SettingKey;

import app.popup.PopupTypeMap;

import com.sec.android.app.camera.filter.FilterMap;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public abstract class ProKeyTables {

	// Each pro key list is ordered FRONT_NORMAL, BACK_SECOND_TELE, BACK_TELE, BACK_WIDE, BACK_NORMAL, PRESET
	public static final PopupTypeMap proKeyMap;

	/**
	 * Maps each of seven watermark setting keys to its WATERMARK_RESTRICTION_ counterpart;
	 * getWatermarkRestriction returns a key with no entry unchanged.
	 */
	public static final FilterMap watermarkRestrictionMap;

	/**
	 * Maps each KEEP_ setting key to the list of setting keys it groups, for example
	 * KEEP_SUPER_STEADY to the back and front super video stabilization keys.
	 */
	public static final PopupTypeMap keepKeyMap;

	static {
		AbstractMap innerMap = new FilterMap();
		innerMap.put(4, Arrays.asList(CameraModeKey.BACK_NORMAL_MANUAL_COLOR_TUNE_TINT, CameraModeKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_TINT));
		innerMap.put(0, Arrays.asList(CameraModeKey.BACK_NORMAL_MANUAL_COLOR_TUNE_CONTRAST, CameraModeKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_CONTRAST));
		innerMap.put(3, Arrays.asList(CameraModeKey.BACK_NORMAL_MANUAL_COLOR_TUNE_SATURATION, CameraModeKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_SATURATION));
		innerMap.put(1, Arrays.asList(CameraModeKey.BACK_NORMAL_MANUAL_COLOR_TUNE_HIGHLIGHT, CameraModeKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_HIGHLIGHT));
		innerMap.put(2, Arrays.asList(CameraModeKey.BACK_NORMAL_MANUAL_COLOR_TUNE_SHADOW, CameraModeKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_SHADOW));

		keepKeyMap = new PopupTypeMap(SettingKey.class);

		keepKeyMap.put(SettingKey.KEEP_FILTERS, Arrays.asList(
				SettingKey.BACK_PHOTO_FILTER,
				SettingKey.BACK_PORTRAIT_FILTER,
				SettingKey.FRONT_PHOTO_FILTER,
				SettingKey.FRONT_PORTRAIT_FILTER));
		keepKeyMap.put(SettingKey.KEEP_EXPOSURE_VALUE, Arrays.asList(
				SettingKey.BACK_FOOD_EXPOSURE_VALUE,
				SettingKey.BACK_CALNELIA_EXPOSURE_VALUE,
				SettingKey.BACK_NIGHT_EXPOSURE_VALUE,
				SettingKey.BACK_PANORAMA_EXPOSURE_VALUE,
				SettingKey.BACK_PHOTO_EXPOSURE_VALUE,
				SettingKey.BACK_PORTRAIT_EXPOSURE_VALUE,
				SettingKey.BACK_PORTRAIT_VIDEO_EXPOSURE_VALUE,
				SettingKey.BACK_SINGLE_TAKE_EXPOSURE_VALUE,
				SettingKey.BACK_SLOW_MOTION_EXPOSURE_VALUE,
				SettingKey.BACK_SUPER_SLOW_EXPOSURE_VALUE,
				SettingKey.BACK_VIDEO_EXPOSURE_VALUE,
				SettingKey.DUAL_RECORDING_EXPOSURE_VALUE,
				SettingKey.FRONT_CALNELIA_EXPOSURE_VALUE,
				SettingKey.FRONT_NIGHT_EXPOSURE_VALUE,
				SettingKey.FRONT_PHOTO_EXPOSURE_VALUE,
				SettingKey.FRONT_PORTRAIT_EXPOSURE_VALUE,
				SettingKey.FRONT_PORTRAIT_VIDEO_EXPOSURE_VALUE,
				SettingKey.FRONT_SINGLE_TAKE_EXPOSURE_VALUE,
				SettingKey.FRONT_SLOW_MOTION_EXPOSURE_VALUE,
				SettingKey.FRONT_VIDEO_EXPOSURE_VALUE,
				SettingKey.MULTI_RECORDING_EXPOSURE_VALUE));
		keepKeyMap.put(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE, Arrays.asList(
				SettingKey.SENSOR_CROP,
				SettingKey.FRONT_ZOOM_VALUE));
		keepKeyMap.put(SettingKey.KEEP_SUPER_STEADY, Arrays.asList(
				SettingKey.BACK_SUPER_VIDEO_STABILIZATION,
				SettingKey.FRONT_SUPER_VIDEO_STABILIZATION));
		keepKeyMap.put(SettingKey.KEEP_PORTRAIT_ZOOM, Arrays.asList(
				SettingKey.BACK_CAMERA_BOKEH_LENS_TYPE,
				SettingKey.BACK_PORTRAIT_ZOOM_VALUE));

		// Each of the eight lists below has six entries, so the indices 0 to 5 used by the methods
		// below resolve for these keys; for example, index 4 of the ISO list is BACK_NORMAL_ISO.
		proKeyMap = new PopupTypeMap(SettingKey.class);

		proKeyMap.put(SettingKey.FOCUS_TYPE, Arrays.asList(
				CameraModeKey.FRONT_NORMAL_FOCUS_TYPE,
				CameraModeKey.BACK_SECOND_TELE_FOCUS_TYPE,
				CameraModeKey.BACK_TELE_FOCUS_TYPE,
				CameraModeKey.BACK_WIDE_FOCUS_TYPE,
				CameraModeKey.BACK_NORMAL_FOCUS_TYPE,
				CameraModeKey.PRESET_FOCUS_TYPE));
		proKeyMap.put(SettingKey.ISO, Arrays.asList(
				CameraModeKey.FRONT_NORMAL_ISO,
				CameraModeKey.BACK_SECOND_TELE_ISO,
				CameraModeKey.BACK_TELE_ISO,
				CameraModeKey.BACK_WIDE_ISO,
				CameraModeKey.BACK_NORMAL_ISO,
				CameraModeKey.PRESET_ISO));
		proKeyMap.put(SettingKey.KELVIN_VALUE, Arrays.asList(
				CameraModeKey.FRONT_NORMAL_KELVIN_VALUE,
				CameraModeKey.BACK_SECOND_TELE_KELVIN_VALUE,
				CameraModeKey.BACK_TELE_KELVIN_VALUE,
				CameraModeKey.BACK_WIDE_KELVIN_VALUE,
				CameraModeKey.BACK_NORMAL_KELVIN_VALUE,
				CameraModeKey.PRESET_KELVIN_VALUE));
		proKeyMap.put(SettingKey.SHUTTER_SPEED, Arrays.asList(
				CameraModeKey.FRONT_NORMAL_SHUTTER_SPEED,
				CameraModeKey.BACK_SECOND_TELE_SHUTTER_SPEED,
				CameraModeKey.BACK_TELE_SHUTTER_SPEED,
				CameraModeKey.BACK_WIDE_SHUTTER_SPEED,
				CameraModeKey.BACK_NORMAL_SHUTTER_SPEED,
				CameraModeKey.PRESET_SHUTTER_SPEED));
		proKeyMap.put(SettingKey.WHITE_BALANCE, Arrays.asList(
				CameraModeKey.FRONT_NORMAL_WHITE_BALANCE,
				CameraModeKey.BACK_SECOND_TELE_WHITE_BALANCE,
				CameraModeKey.BACK_TELE_WHITE_BALANCE,
				CameraModeKey.BACK_WIDE_WHITE_BALANCE,
				CameraModeKey.BACK_NORMAL_WHITE_BALANCE,
				CameraModeKey.PRESET_WHITE_BALANCE));
		proKeyMap.put(SettingKey.FOCUS_LENGTH, Arrays.asList(
				CameraModeKey.FRONT_NORMAL_FOCUS_LENGTH,
				CameraModeKey.BACK_SECOND_TELE_FOCUS_LENGTH,
				CameraModeKey.BACK_TELE_FOCUS_LENGTH,
				CameraModeKey.BACK_WIDE_FOCUS_LENGTH,
				CameraModeKey.BACK_NORMAL_FOCUS_LENGTH,
				CameraModeKey.PRESET_FOCUS_LENGTH));
		proKeyMap.put(SettingKey.EXPOSURE_VALUE, Arrays.asList(
				CameraModeKey.FRONT_NORMAL_EXPOSURE_VALUE,
				CameraModeKey.BACK_SECOND_TELE_EXPOSURE_VALUE,
				CameraModeKey.BACK_TELE_EXPOSURE_VALUE,
				CameraModeKey.BACK_WIDE_EXPOSURE_VALUE,
				CameraModeKey.BACK_NORMAL_EXPOSURE_VALUE,
				CameraModeKey.PRESET_EXPOSURE_VALUE));
		proKeyMap.put(SettingKey.COLOR_TINT, Arrays.asList(
				CameraModeKey.FRONT_NORMAL_COLOR_TINT,
				CameraModeKey.BACK_SECOND_TELE_COLOR_TINT,
				CameraModeKey.BACK_TELE_COLOR_TINT,
				CameraModeKey.BACK_WIDE_COLOR_TINT,
				CameraModeKey.BACK_NORMAL_COLOR_TINT,
				CameraModeKey.PRESET_COLOR_TINT));

		// The pairs go into a local map, which is assigned to the final field only after all seven
		// are in.
		FilterMap restrictionMap = new FilterMap();
		restrictionMap.put(SettingKey.WATERMARK, SettingKey.WATERMARK_RESTRICTION_VALUE);
		restrictionMap.put(SettingKey.WATERMARK_INDICATOR, SettingKey.WATERMARK_RESTRICTION_INDICATOR);
		restrictionMap.put(SettingKey.WATERMARK_ALIGNMENT, SettingKey.WATERMARK_RESTRICTION_ALIGNMENT);
		restrictionMap.put(SettingKey.WATERMARK_DATE, SettingKey.WATERMARK_RESTRICTION_DATE);
		restrictionMap.put(SettingKey.WATERMARK_FONT, SettingKey.WATERMARK_RESTRICTION_FONT);
		restrictionMap.put(SettingKey.WATERMARK_MODEL_NAME, SettingKey.WATERMARK_RESTRICTION_MODEL_NAME);
		restrictionMap.put(SettingKey.WATERMARK_TIME, SettingKey.WATERMARK_RESTRICTION_TIME);
		watermarkRestrictionMap = restrictionMap;
	}

	/**
	 * Looks up the six-entry CameraModeKey list for a pro setting. A key with no entry, such as
	 * any KEEP_ or watermark key, makes requireNonNull throw NullPointerException naming the key,
	 * so callers get a failure instead of a null list.
	 */
	public static List getProKeyList(SettingKey settingKey) {
		final List valueList = (List) proKeyMap.get(settingKey);
		Objects.requireNonNull(valueList, "There is no pro key list matched with : "+ settingKey);
		return valueList;
	}

	public static ArrayList collectSettingValues(SettingKey settingKey, boolean isSupportDual) {
		final List cameraModes = getProKeyList(settingKey);
		// This guard catches only an empty list; a non-empty list shorter than six entries would
		// instead fail in List.get with IndexOutOfBoundsException.
		if (cameraModes.isEmpty()) throw new IllegalArgumentException();

		// Back lenses come first, from BACK_NORMAL (4) down to BACK_SECOND_TELE (1), then PRESET
		// (5); FRONT_NORMAL (0) is left out, so the result has five keys. For SHUTTER_SPEED it
		// holds the keys resolved from the BACK_NORMAL, BACK_WIDE, BACK_TELE, BACK_SECOND_TELE and
		// PRESET shutter speed entries, in that order.
		ArrayList values = new ArrayList<>();
		values.add(((CameraModeKey)cameraModes.get(4)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(3)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(2)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(1)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(5)).selectKey(isSupportDual));
		return values;
	}

	/**
	 * Returns two keys, FRONT_NORMAL (index 0) then PRESET (index 5), each resolved by selectKey
	 * with the same flag; the lookup and failure rules are the same as in getProKeyList.
	 */
	public static ArrayList collectDefaultValues(final SettingKey proModePopup, final boolean isSupportDual) {
		final List cameraModes = getProKeyList(proModePopup);
		if (cameraModes.isEmpty()) throw new IllegalArgumentException();

		final ArrayList values = new ArrayList<>();
		values.add(((CameraModeKey)cameraModes.get(0)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(5)).selectKey(isSupportDual));
		return values;
	}

	/**
	 * Resolves a single entry by its position in the FRONT_NORMAL to PRESET order, so index 3 of
	 * WHITE_BALANCE gives the key selected from BACK_WIDE_WHITE_BALANCE. An index outside 0 to 5
	 * throws IndexOutOfBoundsException from List.get.
	 */
	public static SettingKey getSettingValueAt(int index, SettingKey settingKey, boolean isSupportDual) {
		final List cameraModes = getProKeyList(settingKey);
		if (cameraModes.isEmpty()) throw new IllegalArgumentException();
		return ((CameraModeKey)cameraModes.get(index)).selectKey(isSupportDual);
	}

	public static ArrayList collectAllSettingValues(SettingKey settingKey, boolean isSupportDual) {
		final List cameraModes = getProKeyList(settingKey);
		if (cameraModes.isEmpty()) throw new IllegalArgumentException();

		// Uses the same back-lens order as collectSettingValues, with FRONT_NORMAL (0) inserted
		// before PRESET (5), giving six keys; for ISO the order is BACK_NORMAL, BACK_WIDE,
		// BACK_TELE, BACK_SECOND_TELE, FRONT_NORMAL, PRESET.
		ArrayList values = new ArrayList<>();
		values.add(((CameraModeKey)cameraModes.get(4)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(3)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(2)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(1)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(0)).selectKey(isSupportDual));
		values.add(((CameraModeKey)cameraModes.get(5)).selectKey(isSupportDual));
		return values;
	}

	/**
	 * Swaps a watermark key for its restricted counterpart only when isRestricted is true and the
	 * map has an entry. WATERMARK_FONT with true gives WATERMARK_RESTRICTION_FONT, while ISO with
	 * true, or any key with false, comes back unchanged.
	 */
	public static SettingKey getWatermarkRestriction(SettingKey camera2Setting, boolean isRestricted) {
		if (isRestricted == false) {
			return camera2Setting;	// do not use restricted key
		}
		final SettingKey restrictedKey = (SettingKey) watermarkRestrictionMap.get(camera2Setting);
		return restrictedKey != null ? restrictedKey : camera2Setting;
	}
}
