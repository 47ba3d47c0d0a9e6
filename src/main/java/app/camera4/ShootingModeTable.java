/*
 * Builds a lookup table once, when the class is first used, that links camera commands to display
 * entries holding a drawable resource ID, a title string resource ID and a description string
 * resource ID, and answers lookups against it. The static initializer fills a local EnumMap in a
 * fixed order. It partly hands the map to ParamMapHelper.putBeautyLevel and partly puts BaseEntry
 * objects directly. It reads feature flags and a portrait feature map to choose some resources,
 * and publishes the map as modes only at its last step. getModeInfo and getModeInfoList both read
 * modes and report failure by throwing Resources.NotFoundException instead of returning null.
 * Every flag the table reads is sampled once, during class initialization, so later flag changes
 * are not reflected in it.
 */
package app.camera4;

import android.content.res.Resources;

import app.galbefen.ParamMapHelper;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera2.PackageUtil;
import app.camera2.ShootingModeUtil;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has only static members and is abstract, so it cannot be instantiated directly; all use goes
 * through the class and its static table.
 */
public abstract class ShootingModeTable {

	/**
	 * Shared table from CameraCommand keys to BaseEntry values, assigned once at the end of the
	 * static initializer. Because it is a raw EnumMap, readers cast each value to BaseEntry
	 * themselves, as both lookup methods here do. Each key holds at most one entry, so a second
	 * put for the same command replaces the first and only the later one is ever returned.
	 */
	public static final EnumMap modes;

	/**
	 * Maps a list of commands to their entries in the list's order, silently dropping commands
	 * that have no entry. For input [SHOOTING_MODE_PHOTO, SHOOTING_MODE_VIDEO, X] where X has no
	 * entry, the result holds two entries, photo then video. A command listed twice yields its
	 * entry twice. It throws only when nothing at all matched, which includes an empty input list.
	 */
	public static ArrayList getModeInfoList(ArrayList cmds) {
		// The list is new on each call, but the BaseEntry objects put into it are the same
		// instances held by modes.
		ArrayList result = new ArrayList<>();
		// The caller's list must not be null, since calling iterator() on null throws
		// NullPointerException before any lookup runs.
		Iterator localIterator = cmds.iterator();
		while (localIterator.hasNext()) {
			CameraCommand cmd = (CameraCommand) localIterator.next();
			// The cast is needed because modes is a raw map; a command with no entry gives null
			// here.
			BaseEntry bean = (BaseEntry) modes.get(cmd);
			// Skipping misses lets callers pass commands from several groups and keep only those
			// the table knows.
			if (bean != null) {
				result.add(bean);
			}
		}
		// A list size is never negative, so this acts as an emptiness check: it is true only when
		// no command matched.
		if (result.size() <= 0) {
			// Failing instead of returning an empty list forces callers to handle the no-match
			// case; the message names no command because several may have missed.
			throw new Resources.NotFoundException("Cannot find resource IDs");
		}
		return result;
	}

	/**
	 * Single-command lookup that returns the one entry for cmd or throws, never null. For
	 * SHOOTING_MODE_PANORAMA it returns the entry built from R.drawable.panorama,
	 * R.string.SM_PANORAMA and R.string.SM_PANORAMA_description.
	 */
	public static BaseEntry getModeInfo(CameraCommand cmd) {
		BaseEntry bean = (BaseEntry) modes.get(cmd);
		if (bean != null) {
			return bean;
		}
		// The command is appended to the message so that the key that missed appears in the
		// exception text.
		throw new Resources.NotFoundException("Cannot find resource ID: " + cmd);
	}

	static {
		// The map is built in a local variable and assigned to modes only at the end, so the final
		// field is set exactly once, after every put has run. If any step throws, class
		// initialization fails and neither lookup method can be used afterwards.
		EnumMap localEnumMap = new EnumMap(CameraCommand.class);
		// Each ParamMapHelper.putBeautyLevel call passes, in order: a drawable resource or 0, a
		// title string resource, a third int that is 0 or a second string resource, the map being
		// built, and the command key.
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.EMPTY);
		ParamMapHelper.putBeautyLevel(R.drawable.camera_quick_ic_switch, R.string.switch_to_rear_camera_title, 0, localEnumMap, CameraCommand.SWITCH_CAMERA);
		// Menu-level keys for the back manual beauty group pass 0 as drawable, and 0 is never a
		// valid Android resource ID. The FRONT_ block that follows repeats the same resources, key
		// for key.
		ParamMapHelper.putBeautyLevel(0, R.string.Title_Effects, 0, localEnumMap, CameraCommand.BACK_MANUAL_BEAUTY_MENU);
		ParamMapHelper.putBeautyLevel(R.drawable.beauty_manual_ic_eyes, R.string.beauty_eyes, 0, localEnumMap, CameraCommand.BACK_MANUAL_BEAUTY_LARGE_EYES);
		ParamMapHelper.putBeautyLevel(R.drawable.beauty_manual_ic_jawline, R.string.beauty_jawline, 0, localEnumMap, CameraCommand.BACK_MANUAL_BEAUTY_SLIM_FACE);
		ParamMapHelper.putBeautyLevel(R.drawable.beauty_manual_ic_smoothness, R.string.beauty_smoothness, 0, localEnumMap, CameraCommand.BACK_MANUAL_BEAUTY_SMOOTHNESS);
		ParamMapHelper.putBeautyLevel(R.drawable.beauty_manual_ic_tone, R.string.beauty_brighten, 0, localEnumMap, CameraCommand.BACK_MANUAL_BEAUTY_BRIGHTEN);
		// The three variants below, together with their FRONT_ counterparts, are the only
		// putBeautyLevel calls in the table that pass a nonzero third argument; each pairs a
		// button label with a second string.
		ParamMapHelper.putBeautyLevel(0, R.string.toast_auto, 0, localEnumMap, CameraCommand.BACK_PHOTO_BEAUTY_TYPE);
		ParamMapHelper.putBeautyLevel(0, R.string.beauty_off_button, R.string.beauty_off, localEnumMap, CameraCommand.BACK_PHOTO_BEAUTY_TYPE_OFF);
		ParamMapHelper.putBeautyLevel(0, R.string.beauty_auto_button, R.string.beauty_auto, localEnumMap, CameraCommand.BACK_PHOTO_BEAUTY_TYPE_SMART);
		ParamMapHelper.putBeautyLevel(0, R.string.beauty_on_button, R.string.beauty_on, localEnumMap, CameraCommand.BACK_PHOTO_BEAUTY_TYPE_CUSTOM);
		ParamMapHelper.putBeautyLevel(0, R.string.Title_Effects, 0, localEnumMap, CameraCommand.FRONT_MANUAL_BEAUTY_MENU);
		ParamMapHelper.putBeautyLevel(R.drawable.beauty_manual_ic_eyes, R.string.beauty_eyes, 0, localEnumMap, CameraCommand.FRONT_MANUAL_BEAUTY_LARGE_EYES);
		ParamMapHelper.putBeautyLevel(R.drawable.beauty_manual_ic_jawline, R.string.beauty_jawline, 0, localEnumMap, CameraCommand.FRONT_MANUAL_BEAUTY_SLIM_FACE);
		ParamMapHelper.putBeautyLevel(R.drawable.beauty_manual_ic_smoothness, R.string.beauty_smoothness, 0, localEnumMap, CameraCommand.FRONT_MANUAL_BEAUTY_SMOOTHNESS);
		ParamMapHelper.putBeautyLevel(R.drawable.beauty_manual_ic_tone, R.string.beauty_brighten, 0, localEnumMap, CameraCommand.FRONT_MANUAL_BEAUTY_BRIGHTEN);
		ParamMapHelper.putBeautyLevel(0, R.string.toast_auto, 0, localEnumMap, CameraCommand.FRONT_PHOTO_BEAUTY_TYPE);
		ParamMapHelper.putBeautyLevel(0, R.string.beauty_off_button, R.string.beauty_off, localEnumMap, CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_OFF);
		ParamMapHelper.putBeautyLevel(0, R.string.beauty_auto_button, R.string.beauty_auto, localEnumMap, CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_SMART);
		ParamMapHelper.putBeautyLevel(0, R.string.beauty_on_button, R.string.beauty_on, localEnumMap, CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM);
		// The back, single-lens and video bokeh groups each give their menu key and their
		// lens-effect key the same blur icon and title, so each such pair looks identical in any
		// list built from it.
		ParamMapHelper.putBeautyLevel(R.drawable.blur, R.string.bokeh_effect_blur, 0, localEnumMap, CameraCommand.BACK_BOKEH_EFFECT_TYPE_MENU);
		ParamMapHelper.putBeautyLevel(R.drawable.bigcircle, R.string.bokeh_effect_big_bokeh, 0, localEnumMap, CameraCommand.BACK_BOKEH_BIG_BOKEH_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.backdrop, R.string.bokeh_effect_backdrop, 0, localEnumMap, CameraCommand.BACK_BOKEH_BACKDROP_EFFECT);
		// The flag is read at class load and picks the color-pop icon: colorpoint when
		// SUPPORT_BOKEH_LIGHTING is true, colorpoint_video otherwise. The title is the same in
		// both branches. The SINGLE_ group below repeats this choice using the same flag.
		if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
			ParamMapHelper.putBeautyLevel(R.drawable.colorpoint, R.string.bokeh_effect_color, 0, localEnumMap, CameraCommand.BACK_BOKEH_COLOR_POP_EFFECT);
		} else {
			ParamMapHelper.putBeautyLevel(R.drawable.colorpoint_video, R.string.bokeh_effect_color, 0, localEnumMap, CameraCommand.BACK_BOKEH_COLOR_POP_EFFECT);
		}
		ParamMapHelper.putBeautyLevel(R.drawable.highkey, R.string.bokeh_effect_high_key_mono, 0, localEnumMap, CameraCommand.BACK_BOKEH_HIGH_KEY_MONO_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.blur, R.string.bokeh_effect_blur, 0, localEnumMap, CameraCommand.BACK_BOKEH_LENS_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.lowkey, R.string.bokeh_effect_low_key_mono, 0, localEnumMap, CameraCommand.BACK_BOKEH_LOW_KEY_MONO_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.studio, R.string.bokeh_effect_studio, 0, localEnumMap, CameraCommand.BACK_BOKEH_STUDIO_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.spin, R.string.bokeh_effect_spin, 0, localEnumMap, CameraCommand.BACK_BOKEH_SPIN_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.zoom, R.string.bokeh_effect_zoom, 0, localEnumMap, CameraCommand.BACK_BOKEH_ZOOM_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.blur, R.string.bokeh_effect_blur, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_EFFECT_TYPE_MENU);
		ParamMapHelper.putBeautyLevel(R.drawable.bigcircle, R.string.bokeh_effect_big_bokeh, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_BIG_BOKEH_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.backdrop, R.string.bokeh_effect_backdrop, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_BACKDROP_EFFECT);
		if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
			ParamMapHelper.putBeautyLevel(R.drawable.colorpoint, R.string.bokeh_effect_color, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_COLOR_POP_EFFECT);
		} else {
			ParamMapHelper.putBeautyLevel(R.drawable.colorpoint_video, R.string.bokeh_effect_color, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_COLOR_POP_EFFECT);
		}
		ParamMapHelper.putBeautyLevel(R.drawable.highkey, R.string.bokeh_effect_high_key_mono, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.blur, R.string.bokeh_effect_blur, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_LENS_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.lowkey, R.string.bokeh_effect_low_key_mono, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.studio, R.string.bokeh_effect_studio, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_STUDIO_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.spin, R.string.bokeh_effect_spin, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_SPIN_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.zoom, R.string.bokeh_effect_zoom, 0, localEnumMap, CameraCommand.SINGLE_BOKEH_ZOOM_EFFECT);
		// The back and front video bokeh groups hold five keys each. They use colorpoint for color
		// pop without consulting SUPPORT_BOKEH_LIGHTING, and they add a glitch effect that the
		// photo bokeh groups lack.
		ParamMapHelper.putBeautyLevel(R.drawable.blur, R.string.bokeh_effect_blur, 0, localEnumMap, CameraCommand.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU);
		ParamMapHelper.putBeautyLevel(R.drawable.bigcircle, R.string.bokeh_effect_big_bokeh, 0, localEnumMap, CameraCommand.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.colorpoint, R.string.bokeh_effect_color, 0, localEnumMap, CameraCommand.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.glitch, R.string.bokeh_effect_glitch, 0, localEnumMap, CameraCommand.BACK_VIDEO_BOKEH_GLITCH_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.blur, R.string.bokeh_effect_blur, 0, localEnumMap, CameraCommand.BACK_VIDEO_BOKEH_LENS_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.blur, R.string.bokeh_effect_blur, 0, localEnumMap, CameraCommand.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU);
		ParamMapHelper.putBeautyLevel(R.drawable.bigcircle, R.string.bokeh_effect_big_bokeh, 0, localEnumMap, CameraCommand.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.colorpoint, R.string.bokeh_effect_color, 0, localEnumMap, CameraCommand.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.glitch, R.string.bokeh_effect_glitch, 0, localEnumMap, CameraCommand.FRONT_VIDEO_BOKEH_GLITCH_EFFECT);
		ParamMapHelper.putBeautyLevel(R.drawable.blur, R.string.bokeh_effect_blur, 0, localEnumMap, CameraCommand.FRONT_VIDEO_BOKEH_LENS_EFFECT);
		// Overwritten by the later put for SHOOTING_MODE_WELNETIX_VISION, so lookups return that
		// entry, which has an icon, not this one.
		localEnumMap.put(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, new BaseEntry(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, 0, R.string.SM_WELNETIX_VISION, R.string.SM_WELNETIX_VISION_description));
		// getScannerLabelResId is called twice at class load, once for the title and once for the
		// description. The scan entry passes 0 as drawable.
		localEnumMap.put(CameraCommand.SHOOTING_MODE_SCAN, new BaseEntry(CameraCommand.SHOOTING_MODE_SCAN, 0, PackageUtil.getScannerLabelResId(), PackageUtil.getScannerLabelResId()));
		// Photo mode takes its title from SM_PHOTO but its description from SM_AUTO_description.
		localEnumMap.put(CameraCommand.SHOOTING_MODE_PHOTO, new BaseEntry(CameraCommand.SHOOTING_MODE_PHOTO, 0, R.string.SM_PHOTO, R.string.SM_AUTO_description));
		// Portrait feature settings arrive as a map with string keys; the lines below read its
		// front and enable keys.
		Map map = FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PORTRAIT);
		// reading the field makes sure ShootingModeUtil is initialised
		Object lock = ShootingModeUtil.LOCK;
		// A true value selects the selfie-focus description for the single-bokeh portrait entry
		// and false selects the live-focus description. The initial false is always overwritten by
		// one of the branches that follow.
		boolean bool = false;
		// With no front key the result is true. With a front key, the enable value decides: text
		// that Boolean.parseBoolean reads as true, such as true or TRUE, gives false, and any
		// other text gives true. So front present with enable true yields
		// SM_LIVE_FOCUS_description, and front absent yields SM_SELFIE_FOCUS_description. When
		// front is present, enable must be present too, because calling toString on a missing
		// value throws and stops class initialization.
		if (map.get("front") == null) {
			bool = true;
		} else if (Boolean.parseBoolean(map.get("enable").toString())) {
			bool = false;
		} else {
			bool = true;
		}
		// Single-bokeh portrait and plain portrait share the livefocus icon and the SM_PORTRAIT
		// title; only this entry's description depends on the portrait map.
		localEnumMap.put(CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, new BaseEntry(CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, R.drawable.livefocus, R.string.SM_PORTRAIT, bool ? R.string.SM_SELFIE_FOCUS_description : R.string.SM_LIVE_FOCUS_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_PANORAMA, new BaseEntry(CameraCommand.SHOOTING_MODE_PANORAMA, R.drawable.panorama, R.string.SM_PANORAMA, R.string.SM_PANORAMA_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_NIGHT, new BaseEntry(CameraCommand.SHOOTING_MODE_NIGHT, R.drawable.night, R.string.SM_NIGHT, R.string.SM_NIGHT_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_PRO, new BaseEntry(CameraCommand.SHOOTING_MODE_PRO, R.drawable.pro, R.string.SM_PRO, R.string.SM_PRO_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_SLOW_MOTION, new BaseEntry(CameraCommand.SHOOTING_MODE_SLOW_MOTION, R.drawable.slowmotion, R.string.SM_SLOW_VIDEO, R.string.SM_SLOW_VIDEO_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_FOOD, new BaseEntry(CameraCommand.SHOOTING_MODE_FOOD, R.drawable.food, R.string.SM_FOOD, R.string.SM_FOOD_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, new BaseEntry(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, R.drawable.calnelia, R.string.SM_HYPER_MOTION, R.string.SM_HYPER_MOTION_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_PORTRAIT, new BaseEntry(CameraCommand.SHOOTING_MODE_PORTRAIT, R.drawable.livefocus, R.string.SM_PORTRAIT, R.string.SM_LIVE_FOCUS_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, new BaseEntry(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, R.drawable.superslowmo, R.string.SM_SUPER_SLOW_VIDEO, R.string.SM_SUPER_SLOW_MOTION_description));
		// The video, more, QR, scan, photo and vision AI entries pass 0 as drawable, so this table
		// gives them no icon.
		localEnumMap.put(CameraCommand.SHOOTING_MODE_VIDEO, new BaseEntry(CameraCommand.SHOOTING_MODE_VIDEO, 0, R.string.SM_VIDEO, R.string.SM_VIDEO_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, new BaseEntry(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, R.drawable.livefocusvideo, R.string.SM_PORTRAIT_VIDEO, R.string.SM_LIVE_FOCUS_VIDEO_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_MORE, new BaseEntry(CameraCommand.SHOOTING_MODE_MORE, 0, R.string.more, R.string.more));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_MULTI_RECORDING, new BaseEntry(CameraCommand.SHOOTING_MODE_MULTI_RECORDING, R.drawable.directorsview, R.string.SM_DIRECTORS_VIEW, R.string.SM_DIRECTORS_VIEW_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, new BaseEntry(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, R.drawable.elrevio, R.string.SM_SINGLE_TAKE_PHOTO, R.string.SM_SINGLE_TAKE_PHOTO_description));
		// The video single-take entry uses the same icon, title and description as the photo
		// single-take entry, so the two display identically.
		localEnumMap.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, new BaseEntry(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, R.drawable.elrevio, R.string.SM_SINGLE_TAKE_PHOTO, R.string.SM_SINGLE_TAKE_PHOTO_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_PRO_VIDEO, new BaseEntry(CameraCommand.SHOOTING_MODE_PRO_VIDEO, R.drawable.provideo, R.string.SM_PRO_VIDEO, R.string.SM_PRO_VIDEO_description));
		// Dual recording shares the directorsview icon with multi recording but has its own title
		// and description.
		localEnumMap.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, new BaseEntry(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, R.drawable.directorsview, R.string.SM_DUAL_RECORDING, R.string.SM_DUAL_RECORDING_description));
		// Several direct entries reuse their title resource as the description: more, QR, expert
		// RAW, mirror and vision AI.
		localEnumMap.put(CameraCommand.SHOOTING_MODE_QR, new BaseEntry(CameraCommand.SHOOTING_MODE_QR, 0, R.string.SM_QR, R.string.SM_QR));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_EXPERT_RAW, new BaseEntry(CameraCommand.SHOOTING_MODE_EXPERT_RAW, R.drawable.expert_raw, R.string.SM_EXPERT_RAW, R.string.SM_EXPERT_RAW));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, new BaseEntry(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, R.drawable.dualrec, R.string.SM_DUAL_RECORDING_V2, R.string.SM_DUAL_RECORDING_V2_description));
		// Replaces the WELNETIX_VISION entry put earlier. This later one is what getModeInfo returns.
		localEnumMap.put(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, new BaseEntry(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, R.drawable.dualrec, R.string.SM_WELNETIX_VISION, R.string.SM_WELNETIX_VISION_description));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_MIRROR, new BaseEntry(CameraCommand.SHOOTING_MODE_MIRROR, R.drawable.camera_indicator_mirror, R.string.SM_MIRROR, R.string.SM_MIRROR));
		localEnumMap.put(CameraCommand.SHOOTING_MODE_VISION_AI, new BaseEntry(CameraCommand.SHOOTING_MODE_VISION_AI, 0, R.string.SM_VISION_AI, R.string.SM_VISION_AI));
		// The filter keys, like the zoom keys that follow, pass 0 both as drawable and as the
		// third argument; only the title differs from key to key.
		ParamMapHelper.putBeautyLevel(0, R.string.null_string, 0, localEnumMap, CameraCommand.FILTER);
		ParamMapHelper.putBeautyLevel(0, R.string.original_filter, 0, localEnumMap, CameraCommand.FILTER_NONE);
		ParamMapHelper.putBeautyLevel(0, R.string.download_filter, 0, localEnumMap, CameraCommand.FILTER_DOWNLOAD);
		ParamMapHelper.putBeautyLevel(0, R.string.create_my_filter, 0, localEnumMap, CameraCommand.CREATE_MY_FILTER);
		// BACK_CAMERA_ZOOM and BACK_CAMERA_ZOOM_SHORTCUT carry the null_string title. So do the
		// other group keys without a suffix further down, such as the lens-type, front angle and
		// recording view keys.
		ParamMapHelper.putBeautyLevel(0, R.string.null_string, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM);
		ParamMapHelper.putBeautyLevel(0, R.string.ultra_wide_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_WIDE);
		ParamMapHelper.putBeautyLevel(0, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_NORMAL);
		ParamMapHelper.putBeautyLevel(0, R.string.wide_angle_lens_two_times_zoom, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x3, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X3);
		// The video lens keys for x2 and x3 reuse the titles of the photo zoom keys NORMAL_X2 and
		// NORMAL_X3 just above.
		ParamMapHelper.putBeautyLevel(0, R.string.wide_angle_lens_two_times_zoom, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x3, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X3);
		ParamMapHelper.putBeautyLevel(0, R.string.tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_TELE);
		ParamMapHelper.putBeautyLevel(0, R.string.second_tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE);
		// SECOND_TELE, X10 and X100 all use the second_tele_lens title, so a list built from them
		// shows the same label three times.
		ParamMapHelper.putBeautyLevel(0, R.string.second_tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_X10);
		ParamMapHelper.putBeautyLevel(0, R.string.second_tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_X100);
		// Each shortcut key from X0_5 to X100 has its own Zoom_shortcut title resource, one for
		// each zoom factor.
		ParamMapHelper.putBeautyLevel(0, R.string.null_string, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x0_5, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X0_5);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x0_6, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X0_6);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x0_7, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X0_7);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x1, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x2, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X2);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x3, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X3);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x4, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X4);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x5, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X5);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x6, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X6);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x8, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X8);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x10, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X10);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x12, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X12);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x15, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X15);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x20, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X20);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x25, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X25);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x30, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X30);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x50, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X50);
		ParamMapHelper.putBeautyLevel(0, R.string.Zoom_shortcut_x100, 0, localEnumMap, CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X100);
		// From here through the pro lens group, every key passes R.drawable.default_icon as
		// drawable, unlike the zoom keys above, which pass 0.
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL);
		// The title depends on two flags read at class load. It is wide_angle_lens_two_times_zoom
		// when SUPPORT_PORTRAIT_CROP_ZOOM_X2 is false or SUPPORT_BACK_PORTRAIT_TELE_DUAL is true,
		// and tele_lens only when crop zoom x2 is true and tele dual is false. For example, crop
		// true with tele dual false gives tele_lens, while crop true with tele dual true gives the
		// two-times-zoom title.
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL) ? R.string.wide_angle_lens_two_times_zoom : R.string.tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.Zoom_shortcut_x3, 0, localEnumMap, CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X3);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_TELE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.second_tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE);
		// The portrait video NORMAL and NORMAL_X2 keys both use wide_angle_lens, so the two keys
		// share one label.
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.ultra_wide_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.ultra_wide_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_TELE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.second_tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE);
		// The auto-framing video lens group has wide, normal and normal-x2 keys but no tele keys,
		// unlike the video and pro lens groups beside it.
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.ultra_wide_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.wide_angle_lens_two_times_zoom, 0, localEnumMap, CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.BACK_CAMERA_PRO_LENS_TYPE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.ultra_wide_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_WIDE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_NORMAL);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_TELE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.second_tele_lens, 0, localEnumMap, CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.FRONT_CAMERA_ANGLE);
		// The front angle keys use dedicated lens icons instead of default_icon; the full angle is
		// titled wide_angle and the crop angle normal_angle.
		ParamMapHelper.putBeautyLevel(R.drawable.camera_lens_ic_front_standard, R.string.wide_angle, 0, localEnumMap, CameraCommand.FRONT_CAMERA_ANGLE_FULL);
		ParamMapHelper.putBeautyLevel(R.drawable.camera_lens_ic_front_tele, R.string.normal_angle, 0, localEnumMap, CameraCommand.FRONT_CAMERA_ANGLE_CROP);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.MULTI_RECORDING_VIEW);
		// The multi-recording view keys for the three back lenses have thumbnail icons. The
		// auto-tracking keys below pass 0 as drawable and get numbered close-up titles.
		ParamMapHelper.putBeautyLevel(R.drawable.camera_multi_recording_ic_thumb_ultrawide, R.string.ultra_wide_lens, 0, localEnumMap, CameraCommand.MULTI_RECORDING_VIEW_WIDE);
		ParamMapHelper.putBeautyLevel(R.drawable.camera_multi_recording_ic_thumb_wide, R.string.wide_angle_lens, 0, localEnumMap, CameraCommand.MULTI_RECORDING_VIEW_NORMAL);
		ParamMapHelper.putBeautyLevel(R.drawable.camera_multi_recording_ic_thumb_tele, R.string.tele_lens, 0, localEnumMap, CameraCommand.MULTI_RECORDING_VIEW_TELE);
		ParamMapHelper.putBeautyLevel(0, R.string.directors_view_close_up_one, 0, localEnumMap, CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_1);
		ParamMapHelper.putBeautyLevel(0, R.string.directors_view_close_up_two, 0, localEnumMap, CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_2);
		ParamMapHelper.putBeautyLevel(0, R.string.directors_view_close_up_three, 0, localEnumMap, CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_3);
		ParamMapHelper.putBeautyLevel(R.drawable.default_icon, R.string.null_string, 0, localEnumMap, CameraCommand.DUAL_RECORDING_V2_VIEW);
		// The dual recording V2 view keys pass 0 as drawable; only their group key just above uses
		// default_icon.
		ParamMapHelper.putBeautyLevel(0, R.string.dual_recording_v2_lens_selfie_title, 0, localEnumMap, CameraCommand.DUAL_RECORDING_V2_VIEW_SELFIE);
		ParamMapHelper.putBeautyLevel(0, R.string.dual_recording_v2_lens_ultra_wide_title, 0, localEnumMap, CameraCommand.DUAL_RECORDING_V2_VIEW_WIDE);
		ParamMapHelper.putBeautyLevel(0, R.string.dual_recording_v2_lens_wide_title, 0, localEnumMap, CameraCommand.DUAL_RECORDING_V2_VIEW_NORMAL);
		ParamMapHelper.putBeautyLevel(0, R.string.dual_recording_v2_lens_tele_title, 0, localEnumMap, CameraCommand.DUAL_RECORDING_V2_VIEW_TELE);

		// Because modes is assigned only after every put, code that uses it after class
		// initialization finishes never sees a half-filled table.
		modes = localEnumMap;
	}
}
