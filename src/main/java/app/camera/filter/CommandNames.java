/*
 * Builds a single lookup table that maps constants of the imported CommandId enum to fixed
 * strings. The table is held in one public static EnumMap and filled once by a static initializer
 * when the class is first initialized; there are no methods, so every later read goes straight
 * through the field. EnumMap supplies the behaviour. It indexes entries by enum ordinal, iterates
 * them in CommandId declaration order whatever order the puts run in, and returns null from get
 * for any constant never put here. Most strings repeat the constant's name, but a few differ, so
 * the map and name() are not interchangeable.
 */
package app.camera.filter;

import com.sec.android.app.camera.interfaces.CommandId;

import java.util.EnumMap;

/**
 * Abstract, with no constructor and nothing but static content, so it cannot be instantiated
 * directly. Other code reaches the table only through the static field, and the class holds no
 * per-instance state.
 */
public abstract class CommandNames {
	/**
	 * Final fixes only the reference; the EnumMap itself stays mutable, so any put or remove made
	 * elsewhere changes what every reader sees. Passing CommandId.class lets EnumMap size its
	 * backing array to the enum's constant count up front. Keys must be non-null CommandId values:
	 * a put with a null key throws NullPointerException, while get with a key never put returns
	 * null.
	 */
	public static final EnumMap<CommandId, String> commandNames = new EnumMap<CommandId, String>(
			CommandId.class);

	static {
		// Back flash.
		commandNames.put(CommandId.BACK_FLASH_MENU, "BACK_FLASH_MENU");
		// The static block runs once, after the field initializer above, during class
		// initialization. The JVM completes class initialization before any thread can use the
		// field, so readers see the fully filled map. The order of these puts does not decide
		// iteration order. For example, BACK_FLASH_MENU is put first, yet iteration starts with
		// whichever mapped constant comes first in CommandId.
		commandNames.put(CommandId.BACK_FLASH_AUTO, "BACK_FLASH_AUTO");
		commandNames.put(CommandId.BACK_FLASH_OFF, "BACK_FLASH_OFF");
		commandNames.put(CommandId.BACK_FLASH_ON, "BACK_FLASH_ON");

		// Back Torch.
		commandNames.put(CommandId.BACK_TORCH_MENU, "BACK_TORCH_MENU");
		// Each value is a string literal, not derived from the key, so renaming an enum constant
		// leaves its stored string unchanged. Key and string agree here only because both are
		// spelled the same.
		commandNames.put(CommandId.BACK_TORCH_AUTO, "BACK_TORCH_AUTO");
		commandNames.put(CommandId.BACK_TORCH_OFF, "BACK_TORCH_OFF");
		commandNames.put(CommandId.BACK_TORCH_ON, "BACK_TORCH_ON");

		// This key is registered on its own, with no option keys beside it in the map. A lookup
		// for any other constant starting with BACK_MANUAL_TORCH returns null unless that constant
		// is put somewhere in this block.
		commandNames.put(CommandId.BACK_MANUAL_TORCH_MENU,
				"BACK_MANUAL_TORCH_MENU");

		commandNames.put(CommandId.BACK_MANUAL_FLASH_MENU,
				"BACK_MANUAL_FLASH_MENU");

		// Back Macro torch
		commandNames.put(CommandId.BACK_MACRO_TORCH_MENU,
				"BACK_MACRO_TORCH_MENU");
		// This group holds three keys: MENU, OFF and ON. Unlike the flash and torch groups above,
		// it has no AUTO key, so the map gives no string for an auto variant of the macro torch.
		commandNames.put(CommandId.BACK_MACRO_TORCH_OFF,
				"BACK_MACRO_TORCH_OFF");
		commandNames.put(CommandId.BACK_MACRO_TORCH_ON, "BACK_MACRO_TORCH_ON");

		// Front flash.
		commandNames.put(CommandId.FRONT_FLASH_MENU, "FRONT_FLASH_MENU");
		// Front and back are separate CommandId constants, so each side needs its own put. Adding
		// a BACK_ entry never supplies a string for the matching FRONT_ constant, and the reverse
		// holds too.
		commandNames.put(CommandId.FRONT_FLASH_AUTO, "FRONT_FLASH_AUTO");
		commandNames.put(CommandId.FRONT_FLASH_OFF, "FRONT_FLASH_OFF");
		commandNames.put(CommandId.FRONT_FLASH_ON, "FRONT_FLASH_ON");

		// Back timer.
		commandNames.put(CommandId.BACK_TIMER_MENU, "BACK_TIMER_MENU");
		// The map does not parse suffixes such as 2S or 10S; each option is its own key. A new
		// timer constant therefore returns null until it gets its own line here.
		commandNames.put(CommandId.BACK_TIMER_OFF, "BACK_TIMER_OFF");
		commandNames.put(CommandId.BACK_TIMER_2S, "BACK_TIMER_2S");
		commandNames.put(CommandId.BACK_TIMER_5S, "BACK_TIMER_5S");
		commandNames.put(CommandId.BACK_TIMER_10S, "BACK_TIMER_10S");

		// Front Timer.
		commandNames.put(CommandId.FRONT_TIMER_MENU, "FRONT_TIMER_MENU");
		commandNames.put(CommandId.FRONT_TIMER_OFF, "FRONT_TIMER_OFF");
		commandNames.put(CommandId.FRONT_TIMER_2S, "FRONT_TIMER_2S");
		commandNames.put(CommandId.FRONT_TIMER_5S, "FRONT_TIMER_5S");
		commandNames.put(CommandId.FRONT_TIMER_10S, "FRONT_TIMER_10S");

		// Exposure metering.
		commandNames.put(CommandId.EXPOSURE_METERING_MENU,
				"EXPOSURE_METERING_MENU");
		// The menu key and its three options are independent entries. Nothing in the map links an
		// option to its menu, so grouping exists only in the constant names and in the layout of
		// this block.
		commandNames.put(CommandId.EXPOSURE_METERING_CENTER,
				"EXPOSURE_METERING_CENTER");
		commandNames.put(CommandId.EXPOSURE_METERING_MATRIX,
				"EXPOSURE_METERING_MATRIX");
		commandNames.put(CommandId.EXPOSURE_METERING_SPOT,
				"EXPOSURE_METERING_SPOT");

		commandNames.put(CommandId.RECORDING_MOTION_SPEED_MENU,
				"RECORDING_MOTION_SPEED_MENU");
		// This value drops the 4X from the key. RECORDING_MOTION_SPEED_4X_AUTO maps to
		// "RECORDING_MOTION_SPEED_AUTO", so for this key get(k) and k.name() return different
		// strings. Code that compares against the stored string must use the map value.
		commandNames.put(CommandId.RECORDING_MOTION_SPEED_4X_AUTO,
				"RECORDING_MOTION_SPEED_AUTO");
		commandNames.put(CommandId.RECORDING_MOTION_SPEED_4X,
				"RECORDING_MOTION_SPEED_4X");
		commandNames.put(CommandId.RECORDING_MOTION_SPEED_8X,
				"RECORDING_MOTION_SPEED_8X");
		commandNames.put(CommandId.RECORDING_MOTION_SPEED_16X,
				"RECORDING_MOTION_SPEED_16X");
		commandNames.put(CommandId.RECORDING_MOTION_SPEED_32X,
				"RECORDING_MOTION_SPEED_32X");
		commandNames.put(CommandId.RECORDING_MOTION_SPEED_64X,
				"RECORDING_MOTION_SPEED_64X");

		// Unlike the unprefixed 4X_AUTO entry above, this AUTO key's value keeps its 5X factor.
		// The string therefore matches the constant name exactly.
		commandNames.put(CommandId.BACK_RECORDING_MOTION_SPEED_5X_AUTO,
				"BACK_RECORDING_MOTION_SPEED_5X_AUTO");
		commandNames.put(CommandId.BACK_RECORDING_MOTION_SPEED_5X,
				"BACK_RECORDING_MOTION_SPEED_5X");
		commandNames.put(CommandId.BACK_RECORDING_MOTION_SPEED_10X,
				"BACK_RECORDING_MOTION_SPEED_10X");
		commandNames.put(CommandId.BACK_RECORDING_MOTION_SPEED_15X,
				"BACK_RECORDING_MOTION_SPEED_15X");
		commandNames.put(CommandId.BACK_RECORDING_MOTION_SPEED_30X,
				"BACK_RECORDING_MOTION_SPEED_30X");
		commandNames.put(CommandId.BACK_RECORDING_MOTION_SPEED_60X,
				"BACK_RECORDING_MOTION_SPEED_60X");
		commandNames.put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_15X,
				"BACK_RECORDING_MOTION_SPEED_NIGHT_15X");
		commandNames.put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_45X,
				"BACK_RECORDING_MOTION_SPEED_NIGHT_45X");
		// The back group ends with NIGHT_300X, while the front group below stops at NIGHT_45X. A
		// get for a front 300X constant, if CommandId declares one, returns null because no such
		// entry is put here.
		commandNames.put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_300X,
				"BACK_RECORDING_MOTION_SPEED_NIGHT_300X");

		commandNames.put(CommandId.FRONT_RECORDING_MOTION_SPEED_5X_AUTO,
				"FRONT_RECORDING_MOTION_SPEED_5X_AUTO");
		commandNames.put(CommandId.FRONT_RECORDING_MOTION_SPEED_5X,
				"FRONT_RECORDING_MOTION_SPEED_5X");
		commandNames.put(CommandId.FRONT_RECORDING_MOTION_SPEED_10X,
				"FRONT_RECORDING_MOTION_SPEED_10X");
		commandNames.put(CommandId.FRONT_RECORDING_MOTION_SPEED_15X,
				"FRONT_RECORDING_MOTION_SPEED_15X");
		commandNames.put(CommandId.FRONT_RECORDING_MOTION_SPEED_30X,
				"FRONT_RECORDING_MOTION_SPEED_30X");
		commandNames.put(CommandId.FRONT_RECORDING_MOTION_SPEED_60X,
				"FRONT_RECORDING_MOTION_SPEED_60X");
		commandNames.put(CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_15X,
				"FRONT_RECORDING_MOTION_SPEED_NIGHT_15X");
		commandNames.put(CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_45X,
				"FRONT_RECORDING_MOTION_SPEED_NIGHT_45X");

		// Only the OFF and ON keys are put for this feature, with no MENU key. A caller looking up
		// a menu constant for it gets null from this map.
		commandNames.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF,
				"SUPER_SLOW_MOTION_FRC_MODE_OFF");
		commandNames.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON,
				"SUPER_SLOW_MOTION_FRC_MODE_ON");

		commandNames.put(CommandId.FOOD_BLUR_EFFECT_MENU,
				"FOOD_BLUR_EFFECT_MENU");
		// This put is written over two lines but behaves the same as the one-line puts around it.
		commandNames
				.put(CommandId.FOOD_BLUR_EFFECT_OFF, "FOOD_BLUR_EFFECT_OFF");
		commandNames.put(CommandId.FOOD_BLUR_EFFECT_ON, "FOOD_BLUR_EFFECT_ON");

		// This menu key stands alone in the map, with no option keys put alongside it.
		commandNames.put(CommandId.FOOD_COLOR_TUNE_MENU, "FOOD_COLOR_TUNE_MENU");

		// Back camera.
		commandNames.put(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
				"BACK_CAMERA_PICTURE_RATIO_MENU");
		// The back camera group puts ratio keys (NORMAL, WIDE, SQUARE, FULL) and size keys
		// (NORMAL, MEDIUM, HIGH, ULTRA_HIGH). The front group below has the same four ratios but
		// only two sizes, NORMAL and HIGH, so a get for FRONT_..._MEDIUM or ULTRA_HIGH returns
		// null.
		commandNames.put(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL,
				"BACK_CAMERA_PICTURE_RATIO_NORMAL");
		commandNames.put(CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE,
				"BACK_CAMERA_PICTURE_RATIO_WIDE");
		commandNames.put(CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE,
				"BACK_CAMERA_PICTURE_RATIO_SQUARE");
		commandNames.put(CommandId.BACK_CAMERA_PICTURE_RATIO_FULL,
				"BACK_CAMERA_PICTURE_RATIO_FULL");
		commandNames.put(CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL,
				"BACK_CAMERA_PICTURE_SIZE_NORMAL");
		commandNames.put(CommandId.BACK_CAMERA_PICTURE_SIZE_MEDIUM,
				"BACK_CAMERA_PICTURE_SIZE_MEDIUM");
		commandNames.put(CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH,
				"BACK_CAMERA_PICTURE_SIZE_HIGH");
		commandNames.put(CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH,
				"BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH");

		// Front camera.
		commandNames.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
				"FRONT_CAMERA_PICTURE_RATIO_MENU");
		commandNames.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL,
				"FRONT_CAMERA_PICTURE_RATIO_NORMAL");
		commandNames.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE,
				"FRONT_CAMERA_PICTURE_RATIO_WIDE");
		commandNames.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE,
				"FRONT_CAMERA_PICTURE_RATIO_SQUARE");
		commandNames.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL,
				"FRONT_CAMERA_PICTURE_RATIO_FULL");
		commandNames.put(CommandId.FRONT_CAMERA_PICTURE_SIZE_NORMAL,
				"FRONT_CAMERA_PICTURE_SIZE_NORMAL");
		commandNames.put(CommandId.FRONT_CAMERA_PICTURE_SIZE_HIGH,
				"FRONT_CAMERA_PICTURE_SIZE_HIGH");

		// Back camcorder.
		commandNames.put(CommandId.BACK_CAMCORDER_RATIO_MENU,
				"BACK_CAMCORDER_RATIO_MENU");
		// The camcorder ratio options are WIDE, SQUARE, FULL and CINEMA. Unlike the camera ratio
		// groups, there is no NORMAL key, and this holds for back and front alike.
		commandNames.put(CommandId.BACK_CAMCORDER_RATIO_WIDE,
				"BACK_CAMCORDER_RATIO_WIDE");
		commandNames.put(CommandId.BACK_CAMCORDER_RATIO_SQUARE,
				"BACK_CAMCORDER_RATIO_SQUARE");
		commandNames.put(CommandId.BACK_CAMCORDER_RATIO_FULL,
				"BACK_CAMCORDER_RATIO_FULL");
		commandNames.put(CommandId.BACK_CAMCORDER_RATIO_CINEMA,
				"BACK_CAMCORDER_RATIO_CINEMA");

		// Front camcorder.
		commandNames.put(CommandId.FRONT_CAMCORDER_RATIO_MENU,
				"FRONT_CAMCORDER_RATIO_MENU");
		commandNames.put(CommandId.FRONT_CAMCORDER_RATIO_WIDE,
				"FRONT_CAMCORDER_RATIO_WIDE");
		commandNames.put(CommandId.FRONT_CAMCORDER_RATIO_SQUARE,
				"FRONT_CAMCORDER_RATIO_SQUARE");
		commandNames.put(CommandId.FRONT_CAMCORDER_RATIO_FULL,
				"FRONT_CAMCORDER_RATIO_FULL");
		commandNames.put(CommandId.FRONT_CAMCORDER_RATIO_CINEMA,
				"FRONT_CAMCORDER_RATIO_CINEMA");

		// The toggle menu keys are distinct constants from the RATIO_MENU keys above. Each has its
		// own entry, and looking up one never yields the other's string.
		commandNames.put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU,
				"BACK_CAMCORDER_RATIO_TOGGLE_MENU");
		commandNames.put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU,
				"FRONT_CAMCORDER_RATIO_TOGGLE_MENU");

		// Back FUN camcorder.
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RATIO_MENU,
				"BACK_FUN_CAMCORDER_RATIO_MENU");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RATIO_WIDE,
				"BACK_FUN_CAMCORDER_RATIO_WIDE");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RATIO_SQUARE,
				"BACK_FUN_CAMCORDER_RATIO_SQUARE");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RATIO_FULL,
				"BACK_FUN_CAMCORDER_RATIO_FULL");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RATIO_CINEMA,
				"BACK_FUN_CAMCORDER_RATIO_CINEMA");
		// The FUN groups place their TOGGLE_MENU key inside the group. For the plain camcorder,
		// the toggle keys sit after both groups; this placement has no effect, since EnumMap
		// ignores put order.
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RATIO_TOGGLE_MENU,
				"BACK_FUN_CAMCORDER_RATIO_TOGGLE_MENU");

		// Front FUN camcorder.
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_MENU,
				"FRONT_FUN_CAMCORDER_RATIO_MENU");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_WIDE,
				"FRONT_FUN_CAMCORDER_RATIO_WIDE");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_SQUARE,
				"FRONT_FUN_CAMCORDER_RATIO_SQUARE");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_FULL,
				"FRONT_FUN_CAMCORDER_RATIO_FULL");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_CINEMA,
				"FRONT_FUN_CAMCORDER_RATIO_CINEMA");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_TOGGLE_MENU,
				"FRONT_FUN_CAMCORDER_RATIO_TOGGLE_MENU");

		// PRO camcorder.
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU,
				"BACK_PRO_CAMCORDER_RATIO_MENU");
		// Five back PRO ratio keys are put, including a MENU key, but the front PRO keys cover
		// only the four options. No FRONT_PRO ratio MENU or TOGGLE_MENU entry is put, so lookups
		// for such constants return null.
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE,
				"BACK_PRO_CAMCORDER_RATIO_WIDE");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE,
				"BACK_PRO_CAMCORDER_RATIO_SQUARE");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RATIO_FULL,
				"BACK_PRO_CAMCORDER_RATIO_FULL");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA,
				"BACK_PRO_CAMCORDER_RATIO_CINEMA");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_WIDE,
				"FRONT_PRO_CAMCORDER_RATIO_WIDE");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_SQUARE,
				"FRONT_PRO_CAMCORDER_RATIO_SQUARE");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_FULL,
				"FRONT_PRO_CAMCORDER_RATIO_FULL");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_CINEMA,
				"FRONT_PRO_CAMCORDER_RATIO_CINEMA");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU,
				"BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU");

		// Back camera PRO.
		commandNames.put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_NORMAL,
				"BACK_CAMERA_PRO_PICTURE_SIZE_NORMAL");
		// Only back PRO picture sizes are put, and only NORMAL and HIGH; no front PRO size keys
		// appear in this block.
		commandNames.put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_HIGH,
				"BACK_CAMERA_PRO_PICTURE_SIZE_HIGH");

		// These are three separate keys, so the horizontal lock option is an independent entry
		// rather than a variant of ON.
		commandNames.put(CommandId.SUPER_VIDEO_STABILIZATION_OFF,
				"SUPER_VIDEO_STABILIZATION_OFF");
		commandNames.put(CommandId.SUPER_VIDEO_STABILIZATION_ON,
				"SUPER_VIDEO_STABILIZATION_ON");
		commandNames.put(CommandId.SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK,
				"SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK");

		// The menu, OFF and ON keys repeat the three-entry pattern used by the macro torch and
		// food blur groups.
		commandNames.put(CommandId.HYPER_LAPSE_NIGHT_MENU,
				"HYPER_LAPSE_NIGHT_MENU");
		commandNames
				.put(CommandId.HYPER_LAPSE_NIGHT_OFF, "HYPER_LAPSE_NIGHT_OFF");
		commandNames.put(CommandId.HYPER_LAPSE_NIGHT_ON, "HYPER_LAPSE_NIGHT_ON");

		// SINGLE_BOKEH_BEAUTY_MENU, with no side prefix, is a different constant from
		// BACK_SINGLE_BOKEH_BEAUTY_MENU. Each needs and has its own entry with its own string.
		commandNames.put(CommandId.BACK_BOKEH_BEAUTY_MENU,
				"BACK_BOKEH_BEAUTY_MENU");
		commandNames.put(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU,
				"BACK_VIDEO_BOKEH_BEAUTY_MENU");
		commandNames.put(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU,
				"FRONT_VIDEO_BOKEH_BEAUTY_MENU");
		commandNames.put(CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU,
				"BACK_SINGLE_BOKEH_BEAUTY_MENU");
		commandNames.put(CommandId.SINGLE_BOKEH_BEAUTY_MENU,
				"SINGLE_BOKEH_BEAUTY_MENU");

		// The menu key is put here, while its OFF and ON options are put a few lines later.
		// Spreading one feature's keys across the block changes nothing, because EnumMap orders
		// entries by ordinal.
		commandNames.put(CommandId.COMPOSITION_GUIDE_MENU,
				"COMPOSITION_GUIDE_MENU");

		// The hyper lapse resolution keys come in two options, FHD and UHD, for each side. No menu
		// key is put for them.
		commandNames.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_FHD,
				"BACK_HYPER_LAPSE_RESOLUTION_FHD");
		commandNames.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_UHD,
				"BACK_HYPER_LAPSE_RESOLUTION_UHD");
		commandNames.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_FHD,
				"FRONT_HYPER_LAPSE_RESOLUTION_FHD");
		commandNames.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_UHD,
				"FRONT_HYPER_LAPSE_RESOLUTION_UHD");

		commandNames.put(CommandId.COMPOSITION_GUIDE_OFF,
						 "COMPOSITION_GUIDE_OFF");
		commandNames.put(CommandId.COMPOSITION_GUIDE_ON,
						 "COMPOSITION_GUIDE_ON");

		// This key sits among feature options but is mapped the same way, as a plain
		// constant-to-string entry with no special handling.
		commandNames.put(CommandId.LAUNCH_SETTING_ACTIVITY,
						 "LAUNCH_SETTING_ACTIVITY");
		commandNames.put(CommandId.MOTION_PHOTO_OFF,
						 "MOTION_PHOTO_OFF");
		commandNames.put(CommandId.MOTION_PHOTO_ON,
						 "MOTION_PHOTO_ON");
		commandNames.put(CommandId.MOTION_PHOTO_AUTO,
						 "MOTION_PHOTO_AUTO");

		// The back camcorder resolution group puts 11 keys, from 8K_30 down to HD_30. The front
		// group that follows puts the same 11 suffixes, so every back resolution here has a front
		// counterpart.
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30, "BACK_CAMCORDER_RESOLUTION_8K_30");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24, "BACK_CAMCORDER_RESOLUTION_8K_24");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60, "BACK_CAMCORDER_RESOLUTION_UHD_60");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30, "BACK_CAMCORDER_RESOLUTION_UHD_30");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24, "BACK_CAMCORDER_RESOLUTION_UHD_24");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO, "BACK_CAMCORDER_RESOLUTION_FHD_AUTO");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120, "BACK_CAMCORDER_RESOLUTION_FHD_120");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60, "BACK_CAMCORDER_RESOLUTION_FHD_60");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30, "BACK_CAMCORDER_RESOLUTION_FHD_30");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24, "BACK_CAMCORDER_RESOLUTION_FHD_24");
		commandNames.put(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30, "BACK_CAMCORDER_RESOLUTION_HD_30");

		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30, "FRONT_CAMCORDER_RESOLUTION_8K_30");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24, "FRONT_CAMCORDER_RESOLUTION_8K_24");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60, "FRONT_CAMCORDER_RESOLUTION_UHD_60");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30, "FRONT_CAMCORDER_RESOLUTION_UHD_30");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24, "FRONT_CAMCORDER_RESOLUTION_UHD_24");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO, "FRONT_CAMCORDER_RESOLUTION_FHD_AUTO");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120, "FRONT_CAMCORDER_RESOLUTION_FHD_120");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60, "FRONT_CAMCORDER_RESOLUTION_FHD_60");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30, "FRONT_CAMCORDER_RESOLUTION_FHD_30");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24, "FRONT_CAMCORDER_RESOLUTION_FHD_24");
		commandNames.put(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30, "FRONT_CAMCORDER_RESOLUTION_HD_30");

		// This group holds 13 keys. It repeats the 11 plain resolutions and adds QHD_60 and
		// QHD_30, which appear in no other resolution group in this block.
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30, "BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30");

		// The FUN camcorder resolution groups, back and front, use the same 11 suffixes as the
		// plain camcorder groups.
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_8K_30, "BACK_FUN_CAMCORDER_RESOLUTION_8K_30");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_8K_24, "BACK_FUN_CAMCORDER_RESOLUTION_8K_24");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_60, "BACK_FUN_CAMCORDER_RESOLUTION_UHD_60");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_30, "BACK_FUN_CAMCORDER_RESOLUTION_UHD_30");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_24, "BACK_FUN_CAMCORDER_RESOLUTION_UHD_24");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_AUTO, "BACK_FUN_CAMCORDER_RESOLUTION_FHD_AUTO");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_120, "BACK_FUN_CAMCORDER_RESOLUTION_FHD_120");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_60, "BACK_FUN_CAMCORDER_RESOLUTION_FHD_60");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_30, "BACK_FUN_CAMCORDER_RESOLUTION_FHD_30");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_24, "BACK_FUN_CAMCORDER_RESOLUTION_FHD_24");
		commandNames.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_HD_30, "BACK_FUN_CAMCORDER_RESOLUTION_HD_30");

		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_8K_30, "FRONT_FUN_CAMCORDER_RESOLUTION_8K_30");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_8K_24, "FRONT_FUN_CAMCORDER_RESOLUTION_8K_24");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_60, "FRONT_FUN_CAMCORDER_RESOLUTION_UHD_60");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_30, "FRONT_FUN_CAMCORDER_RESOLUTION_UHD_30");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_24, "FRONT_FUN_CAMCORDER_RESOLUTION_UHD_24");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_AUTO, "FRONT_FUN_CAMCORDER_RESOLUTION_FHD_AUTO");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_120, "FRONT_FUN_CAMCORDER_RESOLUTION_FHD_120");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_60, "FRONT_FUN_CAMCORDER_RESOLUTION_FHD_60");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_30, "FRONT_FUN_CAMCORDER_RESOLUTION_FHD_30");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_24, "FRONT_FUN_CAMCORDER_RESOLUTION_FHD_24");
		commandNames.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_HD_30, "FRONT_FUN_CAMCORDER_RESOLUTION_HD_30");

		// The back PRO group holds 13 keys. It adds 8K_25 and UHD_120, which the front PRO group
		// below does not include, so gets for those front variants return null.
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, "BACK_PRO_CAMCORDER_RESOLUTION_8K_30");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_25, "BACK_PRO_CAMCORDER_RESOLUTION_8K_25");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, "BACK_PRO_CAMCORDER_RESOLUTION_8K_24");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_120");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_60");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_30");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, "BACK_PRO_CAMCORDER_RESOLUTION_UHD_24");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_120");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_60");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_30");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, "BACK_PRO_CAMCORDER_RESOLUTION_FHD_24");
		commandNames.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, "BACK_PRO_CAMCORDER_RESOLUTION_HD_30");

		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30, "FRONT_PRO_CAMCORDER_RESOLUTION_8K_30");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24, "FRONT_PRO_CAMCORDER_RESOLUTION_8K_24");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60, "FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30, "FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24, "FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, "FRONT_PRO_CAMCORDER_RESOLUTION_FHD_AUTO");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120, "FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60, "FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30, "FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24, "FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24");
		commandNames.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_HD_30, "FRONT_PRO_CAMCORDER_RESOLUTION_HD_30");

		// Here the front group is put before the back group, the reverse of most groups above.
		// Iteration order is still decided by CommandId declaration order, not by this sequence.
		commandNames.put(CommandId.FRONT_CALNELIA_DURATION_INFINITY, "FRONT_CALNELIA_DURATION_INFINITY");
		commandNames.put(CommandId.FRONT_CALNELIA_DURATION_10MIN, "FRONT_CALNELIA_DURATION_10MIN");
		commandNames.put(CommandId.FRONT_CALNELIA_DURATION_30MIN, "FRONT_CALNELIA_DURATION_30MIN");
		commandNames.put(CommandId.FRONT_CALNELIA_DURATION_60MIN, "FRONT_CALNELIA_DURATION_60MIN");
		commandNames.put(CommandId.FRONT_CALNELIA_DURATION_120MIN, "FRONT_CALNELIA_DURATION_120MIN");
		commandNames.put(CommandId.FRONT_CALNELIA_DURATION_180MIN, "FRONT_CALNELIA_DURATION_180MIN");
		commandNames.put(CommandId.FRONT_CALNELIA_DURATION_300MIN, "FRONT_CALNELIA_DURATION_300MIN");

		commandNames.put(CommandId.BACK_CALNELIA_DURATION_INFINITY, "BACK_CALNELIA_DURATION_INFINITY");
		commandNames.put(CommandId.BACK_CALNELIA_DURATION_10MIN, "BACK_CALNELIA_DURATION_10MIN");
		commandNames.put(CommandId.BACK_CALNELIA_DURATION_30MIN, "BACK_CALNELIA_DURATION_30MIN");
		commandNames.put(CommandId.BACK_CALNELIA_DURATION_60MIN, "BACK_CALNELIA_DURATION_60MIN");
		commandNames.put(CommandId.BACK_CALNELIA_DURATION_120MIN, "BACK_CALNELIA_DURATION_120MIN");
		commandNames.put(CommandId.BACK_CALNELIA_DURATION_180MIN, "BACK_CALNELIA_DURATION_180MIN");
		commandNames.put(CommandId.BACK_CALNELIA_DURATION_300MIN, "BACK_CALNELIA_DURATION_300MIN");

		// The three zoom keys are put for the back side only; no front zoom keys are registered in
		// this block.
		commandNames.put(CommandId.BACK_CAMERA_ZOOM_WIDE, "BACK_CAMERA_ZOOM_WIDE");
		commandNames.put(CommandId.BACK_CAMERA_ZOOM_NORMAL, "BACK_CAMERA_ZOOM_NORMAL");
		commandNames.put(CommandId.BACK_CAMERA_ZOOM_TELE, "BACK_CAMERA_ZOOM_TELE");

		// The MULTI_RECORDING save option and type keys each map to their own constant name. The
		// DUAL_RECORDING entries that follow form a separate family of keys.
		commandNames.put(CommandId.MULTI_RECORDING_SAVE_OPTION_SINGLE_FILE,
						 "MULTI_RECORDING_SAVE_OPTION_SINGLE_FILE");
		commandNames.put(CommandId.MULTI_RECORDING_SAVE_OPTION_MULTI_FILE,
						 "MULTI_RECORDING_SAVE_OPTION_MULTI_FILE");
		commandNames.put(CommandId.MULTI_RECORDING_TYPE_PIP,
						 "MULTI_RECORDING_TYPE_PIP");
		commandNames.put(CommandId.MULTI_RECORDING_TYPE_SPLIT,
						 "MULTI_RECORDING_TYPE_SPLIT");
		commandNames.put(CommandId.MULTI_RECORDING_TYPE_SINGLE,
						 "MULTI_RECORDING_TYPE_SINGLE");
		commandNames.put(CommandId.DUAL_RECORDING_TYPE_PIP,
						 "DUAL_RECORDING_TYPE_PIP");
		commandNames.put(CommandId.DUAL_RECORDING_TYPE_SPLIT,
						 "DUAL_RECORDING_TYPE_SPLIT");
		// The V2 keys map to the same strings as the non-V2 keys just above.
		// DUAL_RECORDING_V2_TYPE_PIP yields "DUAL_RECORDING_TYPE_PIP", exactly as
		// DUAL_RECORDING_TYPE_PIP does. As a result, values are not unique, and turning this map
		// into a string-to-constant lookup merges each pair into one entry.
		commandNames.put(CommandId.DUAL_RECORDING_V2_TYPE_PIP,
						 "DUAL_RECORDING_TYPE_PIP");
		commandNames.put(CommandId.DUAL_RECORDING_V2_TYPE_SPLIT,
						 "DUAL_RECORDING_TYPE_SPLIT");
		// The portrait video resolution keys come in FHD and UHD for back and front. Each side's
		// pair is a separate pair of entries.
		commandNames.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_FHD,
						 "BACK_PORTRAIT_VIDEO_RESOLUTION_FHD");
		commandNames.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_UHD,
						 "BACK_PORTRAIT_VIDEO_RESOLUTION_UHD");

		commandNames.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_FHD,
						 "FRONT_PORTRAIT_VIDEO_RESOLUTION_FHD");
		commandNames.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_UHD,
						 "FRONT_PORTRAIT_VIDEO_RESOLUTION_UHD");

		// Unlike the V2 type entries above, these V2 save option and resolution values keep V2 in
		// the string. Each therefore stays distinct from any non-V2 value.
		commandNames.put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_SINGLE_FILE,
						 "DUAL_RECORDING_V2_SAVE_OPTION_SINGLE_FILE");
		commandNames.put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MULTI_FILE,
						 "DUAL_RECORDING_V2_SAVE_OPTION_MULTI_FILE");
		commandNames.put(CommandId.DUAL_RECORDING_V2_RESOLUTION_FHD,
						 "DUAL_RECORDING_V2_RESOLUTION_FHD");
		commandNames.put(CommandId.DUAL_RECORDING_V2_RESOLUTION_UHD,
						 "DUAL_RECORDING_V2_RESOLUTION_UHD");

		// These are two keys, OFF and ON, with no menu key.
		commandNames.put(CommandId.SINGLE_TAKE_PRE_RECORDING_OFF,
						 "SINGLE_TAKE_PRE_RECORDING_OFF");
		commandNames.put(CommandId.SINGLE_TAKE_PRE_RECORDING_ON,
						 "SINGLE_TAKE_PRE_RECORDING_ON");

		// The super steady ratio keys cover WIDE, SQUARE and FULL for the back side only. There is
		// no CINEMA key here, unlike the camcorder ratio groups.
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE,
						 "BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE,
						 "BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE");
		commandNames.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL,
						 "BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL");

		// These are the last puts of the initializer. After them, the table holds every entry it
		// will get from this class, and later changes come only from code that writes to the
		// public field.
		commandNames.put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_OFF, "DUAL_RECORDING_IN_VIDEO_MODE_OFF");
		commandNames.put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_PIP, "DUAL_RECORDING_IN_VIDEO_MODE_PIP");
		commandNames.put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT, "DUAL_RECORDING_IN_VIDEO_MODE_SPLIT");
	}
}
