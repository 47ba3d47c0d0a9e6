/*
 * Builds one shared lookup table that turns each camera command into the string name its setting
 * is stored under. The static initializer fills the table once, when the class is first
 * initialized, and lookups afterwards are plain gets on settingNames keyed by a command. Most
 * stored names equal the constant's own name. A few differ in word order or suffix, and two pairs
 * of commands share one string, so the table cannot be replaced by calling name() on the enum. A
 * command that is never put here reads back as null.
 */
package app.camera4;

import app.camera.settings.CameraCommand;

import java.util.EnumMap;

/**
 * Declared abstract and given no instance members, so it cannot be instantiated directly. Its only
 * state is the static map, which gives every reader in the class loader the same single table.
 */
public abstract class CameraSettingNames {
	// Maps each camera command to the setting name it is stored under.
	public static final EnumMap settingNames = new EnumMap(CameraCommand.class);
	
	static {
		// The map is raw, so each put stores its string as Object and compiles with an unchecked
		// warning, and each get returns Object, which the caller must cast to String. Lookup is by
		// enum identity: settingNames.get(CameraCommand.BACK_FLASH_AUTO) returns
		// "BACK_FLASH_AUTO". A command with no put here returns null, as does get(null), while a
		// put with a null key throws NullPointerException.
		settingNames.put(CameraCommand.BACK_FLASH_AUTO, "BACK_FLASH_AUTO");
		settingNames.put(CameraCommand.BACK_FLASH_OFF, "BACK_FLASH_OFF");
		settingNames.put(CameraCommand.BACK_FLASH_ON, "BACK_FLASH_ON");
		// Torch uses the same AUTO, OFF, ON triple as the back flash, and each stored value
		// matches its constant name.
		settingNames.put(CameraCommand.BACK_TORCH_AUTO, "BACK_TORCH_AUTO");
		settingNames.put(CameraCommand.BACK_TORCH_OFF, "BACK_TORCH_OFF");
		settingNames.put(CameraCommand.BACK_TORCH_ON, "BACK_TORCH_ON");
		// Front flash has its own three entries instead of sharing the back ones, so the two
		// cameras' flash choices are looked up under distinct names.
		settingNames.put(CameraCommand.FRONT_FLASH_AUTO, "FRONT_FLASH_AUTO");
		settingNames.put(CameraCommand.FRONT_FLASH_OFF, "FRONT_FLASH_OFF");
		settingNames.put(CameraCommand.FRONT_FLASH_ON, "FRONT_FLASH_ON");
		// Timer names carry their delay in the suffix. For example, BACK_TIMER_10S maps to
		// "BACK_TIMER_10S". The back and front lists hold the same four choices: OFF, 2S, 5S and
		// 10S.
		settingNames.put(CameraCommand.BACK_TIMER_OFF, "BACK_TIMER_OFF");
		settingNames.put(CameraCommand.BACK_TIMER_2S, "BACK_TIMER_2S");
		settingNames.put(CameraCommand.BACK_TIMER_5S, "BACK_TIMER_5S");
		settingNames.put(CameraCommand.BACK_TIMER_10S, "BACK_TIMER_10S");
		settingNames.put(CameraCommand.FRONT_TIMER_OFF, "FRONT_TIMER_OFF");
		settingNames.put(CameraCommand.FRONT_TIMER_2S, "FRONT_TIMER_2S");
		settingNames.put(CameraCommand.FRONT_TIMER_5S, "FRONT_TIMER_5S");
		settingNames.put(CameraCommand.FRONT_TIMER_10S, "FRONT_TIMER_10S");
		// Metering entries have no BACK or FRONT prefix, so one set of three names serves both
		// cameras.
		settingNames.put(CameraCommand.EXPOSURE_METERING_CENTER, "EXPOSURE_METERING_CENTER");
		settingNames.put(CameraCommand.EXPOSURE_METERING_MATRIX, "EXPOSURE_METERING_MATRIX");
		settingNames.put(CameraCommand.EXPOSURE_METERING_SPOT, "EXPOSURE_METERING_SPOT");
		// Picture format entries start here. The plain JPEG and HEIF names match their constants,
		// but the combined formats do not.
		settingNames.put(CameraCommand.PRO_PICTURE_FORMAT_JPEG, "PRO_PICTURE_FORMAT_JPEG");
		// The stored name swaps the words. The constant ends in JPEG_RAW but is stored as
		// PRO_PICTURE_FORMAT_RAW_JPEG, so building the string from the constant with name() gives
		// "PRO_PICTURE_FORMAT_JPEG_RAW", which no entry here holds.
		settingNames.put(CameraCommand.PRO_PICTURE_FORMAT_JPEG_RAW, "PRO_PICTURE_FORMAT_RAW_JPEG");
		settingNames.put(CameraCommand.PRO_PICTURE_FORMAT_RAW_ONLY, "PRO_PICTURE_FORMAT_RAW_ONLY");
		settingNames.put(CameraCommand.PRO_PICTURE_FORMAT_HEIF, "PRO_PICTURE_FORMAT_HEIF");
		// HEIF_RAW follows the same swap, stored as PRO_PICTURE_FORMAT_RAW_HEIF, while RAW_ONLY
		// above keeps its own order.
		settingNames.put(CameraCommand.PRO_PICTURE_FORMAT_HEIF_RAW, "PRO_PICTURE_FORMAT_RAW_HEIF");
		// The constant carries 4X_AUTO, but the stored name drops the 4X and ends in just AUTO.
		// The back and front groups below keep 5X in their AUTO names.
		settingNames.put(CameraCommand.RECORDING_MOTION_SPEED_4X_AUTO, "RECORDING_MOTION_SPEED_AUTO");
		settingNames.put(CameraCommand.RECORDING_MOTION_SPEED_4X, "RECORDING_MOTION_SPEED_4X");
		settingNames.put(CameraCommand.RECORDING_MOTION_SPEED_8X, "RECORDING_MOTION_SPEED_8X");
		settingNames.put(CameraCommand.RECORDING_MOTION_SPEED_16X, "RECORDING_MOTION_SPEED_16X");
		settingNames.put(CameraCommand.RECORDING_MOTION_SPEED_32X, "RECORDING_MOTION_SPEED_32X");
		settingNames.put(CameraCommand.RECORDING_MOTION_SPEED_64X, "RECORDING_MOTION_SPEED_64X");
		// The back motion speed list mixes plain multipliers with NIGHT variants, ending at
		// NIGHT_300X. Every value here matches its constant name.
		settingNames.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_5X_AUTO, "BACK_RECORDING_MOTION_SPEED_5X_AUTO");
		settingNames.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_5X, "BACK_RECORDING_MOTION_SPEED_5X");
		settingNames.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_10X, "BACK_RECORDING_MOTION_SPEED_10X");
		settingNames.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_15X, "BACK_RECORDING_MOTION_SPEED_15X");
		settingNames.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_30X, "BACK_RECORDING_MOTION_SPEED_30X");
		settingNames.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_60X, "BACK_RECORDING_MOTION_SPEED_60X");
		settingNames.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_NIGHT_15X, "BACK_RECORDING_MOTION_SPEED_NIGHT_15X");
		settingNames.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_NIGHT_45X, "BACK_RECORDING_MOTION_SPEED_NIGHT_45X");
		settingNames.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_NIGHT_300X, "BACK_RECORDING_MOTION_SPEED_NIGHT_300X");
		// The front list mirrors the back one up to NIGHT_45X.
		settingNames.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_5X_AUTO, "FRONT_RECORDING_MOTION_SPEED_5X_AUTO");
		settingNames.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_5X, "FRONT_RECORDING_MOTION_SPEED_5X");
		settingNames.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_10X, "FRONT_RECORDING_MOTION_SPEED_10X");
		settingNames.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_15X, "FRONT_RECORDING_MOTION_SPEED_15X");
		settingNames.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_30X, "FRONT_RECORDING_MOTION_SPEED_30X");
		settingNames.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_60X, "FRONT_RECORDING_MOTION_SPEED_60X");
		// No front NIGHT_300X entry is put, unlike the back list. If the enum has such a command,
		// a lookup for it returns null.
		settingNames.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_NIGHT_15X, "FRONT_RECORDING_MOTION_SPEED_NIGHT_15X");
		settingNames.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_NIGHT_45X, "FRONT_RECORDING_MOTION_SPEED_NIGHT_45X");
		// The super slow motion and food blur pairs carry no camera prefix, so each on/off pair is
		// one setting shared across cameras.
		settingNames.put(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE_OFF, "SUPER_SLOW_MOTION_FRC_MODE_OFF");
		settingNames.put(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE_ON, "SUPER_SLOW_MOTION_FRC_MODE_ON");
		settingNames.put(CameraCommand.FOOD_BLUR_EFFECT_OFF, "FOOD_BLUR_EFFECT_OFF");
        settingNames.put(CameraCommand.FOOD_BLUR_EFFECT_ON, "FOOD_BLUR_EFFECT_ON");
		// Panorama holds two types, NORMAL and DUAL, again without a camera prefix.
		settingNames.put(CameraCommand.PANORAMA_TYPE_NORMAL, "PANORAMA_TYPE_NORMAL");
		settingNames.put(CameraCommand.PANORAMA_TYPE_DUAL, "PANORAMA_TYPE_DUAL");
		// The back picture ratio has four choices, and FULL is the last one put.
		settingNames.put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_NORMAL, "BACK_CAMERA_PICTURE_RATIO_NORMAL");
		settingNames.put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_WIDE, "BACK_CAMERA_PICTURE_RATIO_WIDE");
		settingNames.put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_SQUARE, "BACK_CAMERA_PICTURE_RATIO_SQUARE");
		settingNames.put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_FULL, "BACK_CAMERA_PICTURE_RATIO_FULL");
		// The back camera picture size has four sizes, from NORMAL up to ULTRA_HIGH.
		settingNames.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_NORMAL, "BACK_CAMERA_PICTURE_SIZE_NORMAL");
		settingNames.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_MEDIUM, "BACK_CAMERA_PICTURE_SIZE_MEDIUM");
		settingNames.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_HIGH, "BACK_CAMERA_PICTURE_SIZE_HIGH");
		settingNames.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH, "BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH");
		settingNames.put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_NORMAL, "FRONT_CAMERA_PICTURE_RATIO_NORMAL");
		settingNames.put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_WIDE, "FRONT_CAMERA_PICTURE_RATIO_WIDE");
		settingNames.put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_SQUARE, "FRONT_CAMERA_PICTURE_RATIO_SQUARE");
		settingNames.put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_FULL, "FRONT_CAMERA_PICTURE_RATIO_FULL");
		// The front camera gets only NORMAL and HIGH picture sizes, against four for the back. A
		// lookup for a front MEDIUM or ULTRA_HIGH command, if one exists, returns null.
		settingNames.put(CameraCommand.FRONT_CAMERA_PICTURE_SIZE_NORMAL, "FRONT_CAMERA_PICTURE_SIZE_NORMAL");
		settingNames.put(CameraCommand.FRONT_CAMERA_PICTURE_SIZE_HIGH, "FRONT_CAMERA_PICTURE_SIZE_HIGH");
		// Camcorder ratio lists add CINEMA to the three still picture shapes and drop NORMAL.
		settingNames.put(CameraCommand.BACK_CAMCORDER_RATIO_WIDE, "BACK_CAMCORDER_RATIO_WIDE");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RATIO_SQUARE, "BACK_CAMCORDER_RATIO_SQUARE");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RATIO_FULL, "BACK_CAMCORDER_RATIO_FULL");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RATIO_CINEMA, "BACK_CAMCORDER_RATIO_CINEMA");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RATIO_WIDE, "FRONT_CAMCORDER_RATIO_WIDE");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RATIO_SQUARE, "FRONT_CAMCORDER_RATIO_SQUARE");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RATIO_FULL, "FRONT_CAMCORDER_RATIO_FULL");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RATIO_CINEMA, "FRONT_CAMCORDER_RATIO_CINEMA");
		// The pro camcorder ratio mirrors the plain camcorder ratio with PRO in the name, so the
		// two modes keep separate stored names for the same four shapes.
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_WIDE, "BACK_PRO_CAMCORDER_RATIO_WIDE");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_SQUARE, "BACK_PRO_CAMCORDER_RATIO_SQUARE");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_FULL, "BACK_PRO_CAMCORDER_RATIO_FULL");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_CINEMA, "BACK_PRO_CAMCORDER_RATIO_CINEMA");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_WIDE, "FRONT_PRO_CAMCORDER_RATIO_WIDE");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_SQUARE, "FRONT_PRO_CAMCORDER_RATIO_SQUARE");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_FULL, "FRONT_PRO_CAMCORDER_RATIO_FULL");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_CINEMA, "FRONT_PRO_CAMCORDER_RATIO_CINEMA");
		// Pro picture size is put only for the back camera, with two sizes.
		settingNames.put(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_NORMAL, "BACK_CAMERA_PRO_PICTURE_SIZE_NORMAL");
		settingNames.put(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_HIGH, "BACK_CAMERA_PRO_PICTURE_SIZE_HIGH");
		// Stabilization has three states per camera, and the third state is named differently on
		// each side.
		settingNames.put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_OFF, "BACK_SUPER_VIDEO_STABILIZATION_OFF");
		settingNames.put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_ON, "BACK_SUPER_VIDEO_STABILIZATION_ON");
		settingNames.put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK, "BACK_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK");
		settingNames.put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_OFF, "FRONT_SUPER_VIDEO_STABILIZATION_OFF");
		settingNames.put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_ON, "FRONT_SUPER_VIDEO_STABILIZATION_ON");
		// The front camera uses HORIZONTAL_LEVELING where the back uses HORIZONTAL_LOCK. Stripping
		// the BACK_ or FRONT_ prefix therefore does not give matching names for this third state.
		settingNames.put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LEVELING, "FRONT_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LEVELING");
		// These entries spell the prefix HYPER_LAPSE, while the duration entries further down use
		// CALNELIA as one word. Both spellings are part of the stored names.
		settingNames.put(CameraCommand.HYPER_LAPSE_NIGHT_OFF, "HYPER_LAPSE_NIGHT_OFF");
		settingNames.put(CameraCommand.HYPER_LAPSE_NIGHT_ON, "HYPER_LAPSE_NIGHT_ON");
		// Hyper lapse resolution has only FHD and UHD per camera. The night on/off pair above has
		// no camera prefix.
		settingNames.put(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_FHD, "BACK_HYPER_LAPSE_RESOLUTION_FHD");
		settingNames.put(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_UHD, "BACK_HYPER_LAPSE_RESOLUTION_UHD");
		settingNames.put(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_FHD, "FRONT_HYPER_LAPSE_RESOLUTION_FHD");
		settingNames.put(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_UHD, "FRONT_HYPER_LAPSE_RESOLUTION_UHD");
		// Shot suggestion indicator is a plain on/off pair.
		settingNames.put(CameraCommand.SHOT_SUGGESTION_INDICATOR_OFF, "SHOT_SUGGESTION_INDICATOR_OFF");
		settingNames.put(CameraCommand.SHOT_SUGGESTION_INDICATOR_ON, "SHOT_SUGGESTION_INDICATOR_ON");
		// Motion photo has three states, adding AUTO to OFF and ON.
		settingNames.put(CameraCommand.MOTION_PHOTO_OFF, "MOTION_PHOTO_OFF");
		settingNames.put(CameraCommand.MOTION_PHOTO_ON, "MOTION_PHOTO_ON");
		settingNames.put(CameraCommand.MOTION_PHOTO_AUTO, "MOTION_PHOTO_AUTO");
		// The back and front plain camcorder resolution lists hold the same ten suffixes, from
		// 8K_30 down to HD_30, in the same order.
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_30, "BACK_CAMCORDER_RESOLUTION_8K_30");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_24, "BACK_CAMCORDER_RESOLUTION_8K_24");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_60, "BACK_CAMCORDER_RESOLUTION_UHD_60");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_30, "BACK_CAMCORDER_RESOLUTION_UHD_30");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_24, "BACK_CAMCORDER_RESOLUTION_UHD_24");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_120, "BACK_CAMCORDER_RESOLUTION_FHD_120");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_60, "BACK_CAMCORDER_RESOLUTION_FHD_60");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_30, "BACK_CAMCORDER_RESOLUTION_FHD_30");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_24, "BACK_CAMCORDER_RESOLUTION_FHD_24");
		settingNames.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_HD_30, "BACK_CAMCORDER_RESOLUTION_HD_30");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_30, "FRONT_CAMCORDER_RESOLUTION_8K_30");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_24, "FRONT_CAMCORDER_RESOLUTION_8K_24");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_60, "FRONT_CAMCORDER_RESOLUTION_UHD_60");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_30, "FRONT_CAMCORDER_RESOLUTION_UHD_30");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_24, "FRONT_CAMCORDER_RESOLUTION_UHD_24");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_120, "FRONT_CAMCORDER_RESOLUTION_FHD_120");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_60, "FRONT_CAMCORDER_RESOLUTION_FHD_60");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_30, "FRONT_CAMCORDER_RESOLUTION_FHD_30");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_24, "FRONT_CAMCORDER_RESOLUTION_FHD_24");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_HD_30, "FRONT_CAMCORDER_RESOLUTION_HD_30");
		// The super steady resolution lists repeat the plain ten suffixes and add QHD_60 and
		// QHD_30 after HD_30, giving twelve per camera.
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30, "FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30");
		// The back pro list has 8K_25 and UHD_120, which are not in the front pro list below.
		// Those two names exist only with the BACK prefix.
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, "BACK_PRO_CAMCORDER_RESOLUTION_8K_30");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_25, "BACK_PRO_CAMCORDER_RESOLUTION_8K_25");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, "BACK_PRO_CAMCORDER_RESOLUTION_8K_24");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_120");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_60");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_30");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_24");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_120");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_60");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_30");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_24");
		settingNames.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, "BACK_PRO_CAMCORDER_RESOLUTION_HD_30");
		// The front pro list has ten entries, matching the plain camcorder suffixes rather than
		// the back pro list.
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30, "FRONT_PRO_CAMCORDER_RESOLUTION_8K_30");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24, "FRONT_PRO_CAMCORDER_RESOLUTION_8K_24");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60, "FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30, "FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24, "FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120, "FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60, "FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30, "FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24, "FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24");
		settingNames.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_HD_30, "FRONT_PRO_CAMCORDER_RESOLUTION_HD_30");
        // The front calnelia durations are listed before the back ones, unlike the other paired
        // groups. Since iteration follows the enum order, this has no effect.
        settingNames.put(CameraCommand.FRONT_CALNELIA_DURATION_INFINITY, "FRONT_CALNELIA_DURATION_INFINITY");
        settingNames.put(CameraCommand.FRONT_CALNELIA_DURATION_10MIN, "FRONT_CALNELIA_DURATION_10MIN");
        settingNames.put(CameraCommand.FRONT_CALNELIA_DURATION_30MIN, "FRONT_CALNELIA_DURATION_30MIN");
        settingNames.put(CameraCommand.FRONT_CALNELIA_DURATION_60MIN, "FRONT_CALNELIA_DURATION_60MIN");
        settingNames.put(CameraCommand.FRONT_CALNELIA_DURATION_120MIN, "FRONT_CALNELIA_DURATION_120MIN");
        settingNames.put(CameraCommand.FRONT_CALNELIA_DURATION_180MIN, "FRONT_CALNELIA_DURATION_180MIN");
        settingNames.put(CameraCommand.FRONT_CALNELIA_DURATION_300MIN, "FRONT_CALNELIA_DURATION_300MIN");
        // The back calnelia list holds the same seven durations as the front one, INFINITY
        // followed by 10MIN through 300MIN.
        settingNames.put(CameraCommand.BACK_CALNELIA_DURATION_INFINITY, "BACK_CALNELIA_DURATION_INFINITY");
        settingNames.put(CameraCommand.BACK_CALNELIA_DURATION_10MIN, "BACK_CALNELIA_DURATION_10MIN");
        settingNames.put(CameraCommand.BACK_CALNELIA_DURATION_30MIN, "BACK_CALNELIA_DURATION_30MIN");
        settingNames.put(CameraCommand.BACK_CALNELIA_DURATION_60MIN, "BACK_CALNELIA_DURATION_60MIN");
        settingNames.put(CameraCommand.BACK_CALNELIA_DURATION_120MIN, "BACK_CALNELIA_DURATION_120MIN");
        settingNames.put(CameraCommand.BACK_CALNELIA_DURATION_180MIN, "BACK_CALNELIA_DURATION_180MIN");
		settingNames.put(CameraCommand.BACK_CALNELIA_DURATION_300MIN, "BACK_CALNELIA_DURATION_300MIN");
		// Multi recording save option chooses between one file and several.
		settingNames.put(CameraCommand.MULTI_RECORDING_SAVE_OPTION_SINGLE_FILE, "MULTI_RECORDING_SAVE_OPTION_SINGLE_FILE");
		settingNames.put(CameraCommand.MULTI_RECORDING_SAVE_OPTION_MULTI_FILE, "MULTI_RECORDING_SAVE_OPTION_MULTI_FILE");
		// Multi recording type has PIP, SPLIT and SINGLE, while the dual recording type pair below
		// has only PIP and SPLIT.
		settingNames.put(CameraCommand.MULTI_RECORDING_TYPE_PIP, "MULTI_RECORDING_TYPE_PIP");
		settingNames.put(CameraCommand.MULTI_RECORDING_TYPE_SPLIT, "MULTI_RECORDING_TYPE_SPLIT");
		settingNames.put(CameraCommand.MULTI_RECORDING_TYPE_SINGLE, "MULTI_RECORDING_TYPE_SINGLE");
		settingNames.put(CameraCommand.DUAL_RECORDING_TYPE_PIP, "DUAL_RECORDING_TYPE_PIP");
		settingNames.put(CameraCommand.DUAL_RECORDING_TYPE_SPLIT, "DUAL_RECORDING_TYPE_SPLIT");
		// The V2 PIP command is stored under the same string as DUAL_RECORDING_TYPE_PIP above, and
		// V2 SPLIT shares DUAL_RECORDING_TYPE_SPLIT. Each pair resolves to one string, so a
		// reverse search of the values finds two keys, and which key comes first follows the enum
		// order.
		settingNames.put(CameraCommand.DUAL_RECORDING_V2_TYPE_PIP, "DUAL_RECORDING_TYPE_PIP");
		settingNames.put(CameraCommand.DUAL_RECORDING_V2_TYPE_SPLIT, "DUAL_RECORDING_TYPE_SPLIT");
		// Portrait video resolutions give FHD and UHD, each also with a 24_CINEMATIC form, for
		// both cameras.
		settingNames.put(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_FHD, "BACK_PORTRAIT_VIDEO_RESOLUTION_FHD");
		settingNames.put(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_UHD, "BACK_PORTRAIT_VIDEO_RESOLUTION_UHD");
		settingNames.put(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_FHD_24_CINEMATIC, "BACK_PORTRAIT_VIDEO_RESOLUTION_FHD_24_CINEMATIC");
		settingNames.put(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_UHD_24_CINEMATIC, "BACK_PORTRAIT_VIDEO_RESOLUTION_UHD_24_CINEMATIC");
		settingNames.put(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_FHD, "FRONT_PORTRAIT_VIDEO_RESOLUTION_FHD");
		settingNames.put(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_UHD, "FRONT_PORTRAIT_VIDEO_RESOLUTION_UHD");
		settingNames.put(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_FHD_24_CINEMATIC, "FRONT_PORTRAIT_VIDEO_RESOLUTION_FHD_24_CINEMATIC");
		settingNames.put(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_UHD_24_CINEMATIC, "FRONT_PORTRAIT_VIDEO_RESOLUTION_UHD_24_CINEMATIC");
		// The V2 save option and resolution entries keep V2 in their stored names, unlike the V2
		// type entries above, so these four do not collide with any other value.
		settingNames.put(CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_SINGLE_FILE, "DUAL_RECORDING_V2_SAVE_OPTION_SINGLE_FILE");
		settingNames.put(CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_MULTI_FILE, "DUAL_RECORDING_V2_SAVE_OPTION_MULTI_FILE");
		settingNames.put(CameraCommand.DUAL_RECORDING_V2_RESOLUTION_FHD, "DUAL_RECORDING_V2_RESOLUTION_FHD");
		settingNames.put(CameraCommand.DUAL_RECORDING_V2_RESOLUTION_UHD, "DUAL_RECORDING_V2_RESOLUTION_UHD");
		// Single take pre-recording is a plain on/off pair.
		settingNames.put(CameraCommand.SINGLE_TAKE_PRE_RECORDING_OFF, "SINGLE_TAKE_PRE_RECORDING_OFF");
		settingNames.put(CameraCommand.SINGLE_TAKE_PRE_RECORDING_ON, "SINGLE_TAKE_PRE_RECORDING_ON");
		// The super steady ratio offers WIDE, SQUARE and FULL per camera, without the CINEMA
		// choice that the plain and pro camcorder ratios have.
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE, "BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, "BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE");
		settingNames.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL, "BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_WIDE, "FRONT_CAMCORDER_SUPER_STEADY_RATIO_WIDE");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, "FRONT_CAMCORDER_SUPER_STEADY_RATIO_SQUARE");
		settingNames.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_FULL, "FRONT_CAMCORDER_SUPER_STEADY_RATIO_FULL");
		// Dual recording in video mode has four states, OFF and PIP first, then two split
		// directions.
		settingNames.put(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_OFF, "DUAL_RECORDING_IN_VIDEO_MODE_OFF");
		settingNames.put(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_PIP, "DUAL_RECORDING_IN_VIDEO_MODE_PIP");
		// The horizontal split is stored as DUAL_RECORDING_IN_VIDEO_MODE_SPLIT, dropping
		// HORIZONTAL from the constant name.
		settingNames.put(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_HORIZONTAL, "DUAL_RECORDING_IN_VIDEO_MODE_SPLIT");
		// The vertical split keeps its full suffix, so the two split commands still map to
		// distinct stored names.
		settingNames.put(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_VERTICAL, "DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_VERTICAL");
	}
}
