/*
 * Builds, once when the class is initialized, a lookup table from each CommandId to the BaseItem
 * that bundles its drawable and string resource ids, then answers lookups from it. The static
 * block fills one shared EnumMap section by section: beauty, bokeh, shooting modes, filters, lens
 * and zoom choices, and multi-scan settings. Some entries are put only when CameraFeatures reports
 * a feature as supported, and some pick their resources from such a check, so the table's contents
 * depend on the feature answers seen at load time. getResource returns the single item for one id,
 * and getResourceList gathers items for a list of ids in the caller's order. Both read only this
 * map and throw Resources.NotFoundException when nothing is found.
 */
package app.camera.filter;

import android.content.res.Resources;

import com.sec.android.app.camera.R.drawable;
import com.sec.android.app.camera.R.string;
import com.sec.android.app.camera.interfaces.CommandId;
import app.feature2.CameraFeature;
import app.feature.CameraFeatures;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly; all
 * use goes through the static map and the two lookup methods at the end.
 */
public abstract class CommandResourceMap {
    /**
     * Keyed by the CommandId enum, so each key holds one value and a later put for the same key
     * replaces the earlier one. Iteration follows the enum's declaration order, not the order of
     * the puts below. Every value is a BaseItem or a subtype such as SettingItem, since put
     * accepts nothing else. The field is final, but the EnumMap itself remains mutable.
     */
    public static final EnumMap<CommandId, BaseItem> resources = new EnumMap<>(CommandId.class);

    /**
     * Mapping CommandId to Resource Id
     */
    static {
        /* Default */
        resources.put(CommandId.EMPTY                               , new BaseItem(drawable.default_icon, string.null_string, 0));

        /* Camera */
        resources.put(CommandId.SWITCH_CAMERA                       , new BaseItem(drawable.camera_quick_ic_switch, string.switch_to_rear_camera_title, 0));

        /* Beauty */
        resources.put(CommandId.BACK_MANUAL_BEAUTY_MENU             , new BaseItem(0, string.Title_Effects, 0));
        // The back manual beauty entries pair a drawable with a title string and pass 0 in the
        // third slot. 0 is Android's null resource id, so no resource is given there. The same
        // four drawable and string pairs are reused by the front entries further down, each in a
        // separate BaseItem instance.
        resources.put(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES       , new BaseItem(drawable.beauty_manual_ic_eyes, string.beauty_eyes, 0));
        resources.put(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE        , new BaseItem(drawable.beauty_manual_ic_jawline, string.beauty_jawline, 0));
        resources.put(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS       , new BaseItem(drawable.beauty_manual_ic_smoothness, string.beauty_smoothness, 0));
        resources.put(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN         , new BaseItem(drawable.beauty_manual_ic_tone, string.beauty_brighten, 0));
        // The photo beauty type entries have no drawable (first argument 0). The OFF, SMART and
        // CUSTOM choices fill the third argument with a second string, while the parent TYPE entry
        // leaves it 0.
        resources.put(CommandId.BACK_PHOTO_BEAUTY_TYPE              , new BaseItem(0, string.toast_auto, 0));
        resources.put(CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF          , new BaseItem(0, string.beauty_off_button, string.beauty_off));
        resources.put(CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART        , new BaseItem(0, string.beauty_auto_button, string.beauty_auto));
        resources.put(CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM       , new BaseItem(0, string.beauty_on_button, string.beauty_on));
        // Put only when the back low-performance video beauty feature is reported as supported at
        // class load; otherwise these three keys are absent, getResource throws for them and
        // getResourceList skips them. Because this check runs inside the static initializer, an
        // exception from isSupported would fail initialization of the whole class. Unlike the
        // photo type entries, the OFF and ON items here carry drawables, and even the parent TYPE
        // entry fills its third slot.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            resources.put(CommandId.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE          , new BaseItem(0, string.toast_auto, string.beauty_auto));
            resources.put(CommandId.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF      , new BaseItem(drawable.beauty_manual_ic_off, string.toast_off, string.beauty_off));
            resources.put(CommandId.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON       , new BaseItem(drawable.beauty_manual_ic_on, string.toast_on, string.beauty_on));
        }
        // One feature check gates every body beauty key, for both photo and video. Each type
        // parent and manual menu uses string.body_beauty with no drawable, and the choices pair a
        // body_manual drawable with a matching body_beauty string.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            resources.put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE                     , new BaseItem(0, string.body_beauty, 0));
            resources.put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF                 , new BaseItem(0, string.beauty_off_button, string.body_beauty_off));
            resources.put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON                  , new BaseItem(0, string.beauty_on_button, string.body_beauty_on));
            // The manual menu entry shows the same title string as the TYPE parent above it, so
            // the two read alike.
            resources.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_MENU              , new BaseItem(0, string.body_beauty, 0));
            resources.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY        , new BaseItem(drawable.body_manual_ic_whole, string.body_beauty_whole, 0));
            resources.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD              , new BaseItem(drawable.body_manual_ic_head, string.body_beauty_head, 0));
            resources.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS         , new BaseItem(drawable.body_manual_ic_shoulders, string.body_beauty_shoulder, 0));
            resources.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST             , new BaseItem(drawable.body_manual_ic_waist, string.body_beauty_waist, 0));
            resources.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS              , new BaseItem(drawable.body_manual_ic_hips, string.body_beauty_hip, 0));
            resources.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS    , new BaseItem(drawable.body_manual_ic_leg_thickness, string.body_beauty_legs_thickness, 0));
            resources.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH       , new BaseItem(drawable.body_manual_ic_leg_length, string.body_beauty_legs_length, 0));
            // Video counterparts start here. Each uses the same drawable and string ids as the
            // photo entry with the matching suffix, so editing one list without the other makes
            // photo and video show different resources.
            resources.put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE                     , new BaseItem(0, string.body_beauty, 0));
            resources.put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF                 , new BaseItem(0, string.beauty_off_button, string.body_beauty_off));
            resources.put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON                  , new BaseItem(0, string.beauty_on_button, string.body_beauty_on));
            resources.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_MENU              , new BaseItem(0, string.body_beauty, 0));
            resources.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY        , new BaseItem(drawable.body_manual_ic_whole, string.body_beauty_whole, 0));
            resources.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD              , new BaseItem(drawable.body_manual_ic_head, string.body_beauty_head, 0));
            resources.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS         , new BaseItem(drawable.body_manual_ic_shoulders, string.body_beauty_shoulder, 0));
            resources.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST             , new BaseItem(drawable.body_manual_ic_waist, string.body_beauty_waist, 0));
            resources.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS              , new BaseItem(drawable.body_manual_ic_hips, string.body_beauty_hip, 0));
            resources.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS    , new BaseItem(drawable.body_manual_ic_leg_thickness, string.body_beauty_legs_thickness, 0));
            resources.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH       , new BaseItem(drawable.body_manual_ic_leg_length, string.body_beauty_legs_length, 0));
        }

        // Front beauty entries repeat the back ones above with the same resource ids, so front and
        // back show identical icons and labels for each matching key.
        resources.put(CommandId.FRONT_MANUAL_BEAUTY_MENU            , new BaseItem(0, string.Title_Effects, 0));
        resources.put(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES      , new BaseItem(drawable.beauty_manual_ic_eyes, string.beauty_eyes, 0));
        resources.put(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE       , new BaseItem(drawable.beauty_manual_ic_jawline, string.beauty_jawline, 0));
        resources.put(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS      , new BaseItem(drawable.beauty_manual_ic_smoothness, string.beauty_smoothness, 0));
        resources.put(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN        , new BaseItem(drawable.beauty_manual_ic_tone, string.beauty_brighten, 0));
        resources.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE             , new BaseItem(0, string.toast_auto, 0));
        resources.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF         , new BaseItem(0, string.beauty_off_button, string.beauty_off));
        resources.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART       , new BaseItem(0, string.beauty_auto_button, string.beauty_auto));
        resources.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM      , new BaseItem(0, string.beauty_on_button, string.beauty_on));
        // Gated by the front-camera flag, checked separately from the back flag in the earlier
        // block; a device can get either, both or neither set of low-performance video beauty
        // entries.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            resources.put(CommandId.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE         , new BaseItem(0, string.toast_auto, string.beauty_auto));
            resources.put(CommandId.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF     , new BaseItem(drawable.beauty_manual_ic_off, string.toast_off, string.beauty_off));
            resources.put(CommandId.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON      , new BaseItem(drawable.beauty_manual_ic_on, string.toast_on, string.beauty_on));
        }
        /* Bokeh */
        resources.put(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU                         , new BaseItem(drawable.blur, string.bokeh_effect_blur, 0));
        // The menu entry above and the LENS_EFFECT entry below both use drawable.blur with
        // string.bokeh_effect_blur, so they look the same to anything that reads only their
        // resources.
        resources.put(CommandId.BACK_BOKEH_BIG_BOKEH_EFFECT                         , new BaseItem(drawable.bigcircle, string.bokeh_effect_big_bokeh, 0));
        resources.put(CommandId.BACK_BOKEH_BACKDROP_EFFECT                          , new BaseItem(drawable.backdrop, string.bokeh_effect_backdrop, 0));
        // The color pop icon is chosen by feature: if bokeh lighting or its lite form is supported
        // the item gets drawable.colorpoint, otherwise drawable.colorpoint_video. For example,
        // lighting false and lite true still gives colorpoint, and both false gives
        // colorpoint_video. Both branches put the same key, so this key is present either way.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING) || CameraFeatures.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING_LITE)) {
            resources.put(CommandId.BACK_BOKEH_COLOR_POP_EFFECT                     , new BaseItem(drawable.colorpoint, string.bokeh_effect_color, 0));
        } else {
            resources.put(CommandId.BACK_BOKEH_COLOR_POP_EFFECT                     , new BaseItem(drawable.colorpoint_video, string.bokeh_effect_color, 0));
        }
        resources.put(CommandId.BACK_BOKEH_HIGH_KEY_MONO_EFFECT                     , new BaseItem(drawable.highkey, string.bokeh_effect_high_key_mono, 0));
        resources.put(CommandId.BACK_BOKEH_LENS_EFFECT                              , new BaseItem(drawable.blur, string.bokeh_effect_blur, 0));
        resources.put(CommandId.BACK_BOKEH_LOW_KEY_MONO_EFFECT                      , new BaseItem(drawable.lowkey, string.bokeh_effect_low_key_mono, 0));
        resources.put(CommandId.BACK_BOKEH_STUDIO_EFFECT                            , new BaseItem(drawable.studio, string.bokeh_effect_studio, 0));
        resources.put(CommandId.BACK_BOKEH_SPIN_EFFECT                              , new BaseItem(drawable.spin, string.bokeh_effect_spin, 0));
        resources.put(CommandId.BACK_BOKEH_ZOOM_EFFECT                              , new BaseItem(drawable.zoom, string.bokeh_effect_zoom, 0));
        // The SINGLE_BOKEH set mirrors the BACK_BOKEH set above entry for entry, with the same
        // drawable and string ids and the same color pop branch.
        resources.put(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU                         , new BaseItem(drawable.blur, string.bokeh_effect_blur, 0));
        resources.put(CommandId.SINGLE_BOKEH_BIG_BOKEH_EFFECT                         , new BaseItem(drawable.bigcircle, string.bokeh_effect_big_bokeh, 0));
        resources.put(CommandId.SINGLE_BOKEH_BACKDROP_EFFECT                          , new BaseItem(drawable.backdrop, string.bokeh_effect_backdrop, 0));
        // Same condition as the back color pop branch, evaluated again; the two keys get matching
        // drawables when isSupported gives the same answers both times.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING) || CameraFeatures.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING_LITE)) {
            resources.put(CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT                     , new BaseItem(drawable.colorpoint, string.bokeh_effect_color, 0));
        } else {
            resources.put(CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT                     , new BaseItem(drawable.colorpoint_video, string.bokeh_effect_color, 0));
        }
        resources.put(CommandId.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT                     , new BaseItem(drawable.highkey, string.bokeh_effect_high_key_mono, 0));
        resources.put(CommandId.SINGLE_BOKEH_LENS_EFFECT                              , new BaseItem(drawable.blur, string.bokeh_effect_blur, 0));
        resources.put(CommandId.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT                      , new BaseItem(drawable.lowkey, string.bokeh_effect_low_key_mono, 0));
        resources.put(CommandId.SINGLE_BOKEH_STUDIO_EFFECT                            , new BaseItem(drawable.studio, string.bokeh_effect_studio, 0));
        resources.put(CommandId.SINGLE_BOKEH_SPIN_EFFECT                              , new BaseItem(drawable.spin, string.bokeh_effect_spin, 0));
        resources.put(CommandId.SINGLE_BOKEH_ZOOM_EFFECT                              , new BaseItem(drawable.zoom, string.bokeh_effect_zoom, 0));
        // Video bokeh entries add a glitch effect and have no feature check, so color pop here
        // gets drawable.colorpoint whatever the bokeh lighting flags say.
        resources.put(CommandId.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU                   , new BaseItem(drawable.blur, string.bokeh_effect_blur, 0));
        resources.put(CommandId.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT                   , new BaseItem(drawable.bigcircle, string.bokeh_effect_big_bokeh, 0));
        resources.put(CommandId.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT                   , new BaseItem(drawable.colorpoint, string.bokeh_effect_color, 0));
        resources.put(CommandId.BACK_VIDEO_BOKEH_GLITCH_EFFECT                      , new BaseItem(drawable.glitch, string.bokeh_effect_glitch, 0));
        resources.put(CommandId.BACK_VIDEO_BOKEH_LENS_EFFECT                        , new BaseItem(drawable.blur, string.bokeh_effect_blur, 0));
        // Front video bokeh entries use the same five resource pairs as the back video entries
        // above.
        resources.put(CommandId.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU                  , new BaseItem(drawable.blur, string.bokeh_effect_blur, 0));
        resources.put(CommandId.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT                  , new BaseItem(drawable.bigcircle, string.bokeh_effect_big_bokeh, 0));
        resources.put(CommandId.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT                  , new BaseItem(drawable.colorpoint, string.bokeh_effect_color, 0));
        resources.put(CommandId.FRONT_VIDEO_BOKEH_GLITCH_EFFECT                     , new BaseItem(drawable.glitch, string.bokeh_effect_glitch, 0));
        resources.put(CommandId.FRONT_VIDEO_BOKEH_LENS_EFFECT                       , new BaseItem(drawable.blur, string.bokeh_effect_blur, 0));

        /* Shooting Mode */
        resources.put(CommandId.SHOOTING_MODE_WELNETIX_VISION                  , new BaseItem(CommandId.SHOOTING_MODE_WELNETIX_VISION, 0, string.SM_WELNETIX_VISION, string.SM_WELNETIX_VISION_description));
        // Shooting mode items use the four-argument BaseItem constructor: a CommandId first, then
        // a drawable id and two string ids. SCAN, MORE, QR and EXPERT_RAW pass the same string id
        // in both string slots.
        resources.put(CommandId.SHOOTING_MODE_SCAN                          , new BaseItem(CommandId.SHOOTING_MODE_SCAN, 0, string.scan, string.scan));
        resources.put(CommandId.SHOOTING_MODE_PHOTO                         , new BaseItem(CommandId.SHOOTING_MODE_PHOTO, 0, string.SM_PHOTO, string.SM_AUTO_description));
        // Most modes from here carry a mode drawable; PHOTO above and VIDEO and MORE below pass 0
        // instead.
        resources.put(CommandId.SHOOTING_MODE_PANORAMA                      , new BaseItem(CommandId.SHOOTING_MODE_PANORAMA, drawable.panorama, string.SM_PANORAMA, string.SM_PANORAMA_description));
        resources.put(CommandId.SHOOTING_MODE_NIGHT                         , new BaseItem(CommandId.SHOOTING_MODE_NIGHT, drawable.night, string.SM_NIGHT, string.SM_NIGHT_description));
        resources.put(CommandId.SHOOTING_MODE_FUN                           , new BaseItem(CommandId.SHOOTING_MODE_FUN, drawable.fun, string.SM_FUN, string.SM_NIGHT_description));
        resources.put(CommandId.SHOOTING_MODE_PRO                           , new BaseItem(CommandId.SHOOTING_MODE_PRO, drawable.pro, string.SM_PRO, string.SM_PRO_description));
        // PRO_LITE reuses PRO's drawable and first string and differs only in its last string id.
        resources.put(CommandId.SHOOTING_MODE_PRO_LITE                      , new BaseItem(CommandId.SHOOTING_MODE_PRO_LITE, drawable.pro, string.SM_PRO, string.SM_PRO_LITE_description));
        resources.put(CommandId.SHOOTING_MODE_SLOW_MOTION                   , new BaseItem(CommandId.SHOOTING_MODE_SLOW_MOTION, drawable.slowmotion, string.SM_SLOW_VIDEO, string.SM_SLOW_VIDEO_description));
        resources.put(CommandId.SHOOTING_MODE_FOOD                          , new BaseItem(CommandId.SHOOTING_MODE_FOOD, drawable.food, string.SM_FOOD, string.SM_FOOD_description));
        resources.put(CommandId.SHOOTING_MODE_HYPER_LAPSE                   , new BaseItem(CommandId.SHOOTING_MODE_HYPER_LAPSE, drawable.calnelia, string.SM_HYPER_MOTION, string.SM_HYPER_MOTION_description));
        resources.put(CommandId.SHOOTING_MODE_PORTRAIT                      , new BaseItem(CommandId.SHOOTING_MODE_PORTRAIT, drawable.livefocus, string.SM_PORTRAIT, string.SM_LIVE_FOCUS_description));
        // The item stored under SINGLE_BOKEH_PORTRAIT is built with
        // CommandId.SHOOTING_MODE_PORTRAIT as its first argument and the same resources as the
        // PORTRAIT entry, so the CommandId carried inside this item is PORTRAIT, not the key it is
        // looked up by.
        resources.put(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT         , new BaseItem(CommandId.SHOOTING_MODE_PORTRAIT, drawable.livefocus, string.SM_PORTRAIT, string.SM_LIVE_FOCUS_description));
        resources.put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION             , new BaseItem(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, drawable.superslowmo, string.SM_SUPER_SLOW_VIDEO, string.SM_SUPER_SLOW_MOTION_description));
        resources.put(CommandId.SHOOTING_MODE_VIDEO                         , new BaseItem(CommandId.SHOOTING_MODE_VIDEO, 0, string.SM_VIDEO, string.SM_VIDEO_description));
        resources.put(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO                , new BaseItem(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, drawable.livefocusvideo, string.SM_PORTRAIT_VIDEO, string.SM_LIVE_FOCUS_VIDEO_description));
        resources.put(CommandId.SHOOTING_MODE_MORE                          , new BaseItem(CommandId.SHOOTING_MODE_MORE, 0, string.more, string.more));
        resources.put(CommandId.SHOOTING_MODE_MULTI_RECORDING               , new BaseItem(CommandId.SHOOTING_MODE_MULTI_RECORDING, drawable.directorsview, string.SM_DIRECTORS_VIEW, string.SM_DIRECTORS_VIEW_description));
        resources.put(CommandId.SHOOTING_MODE_SINGLE_TAKE                   , new BaseItem(CommandId.SHOOTING_MODE_SINGLE_TAKE, drawable.elrevio, string.SM_SINGLE_TAKE_PHOTO, string.SM_SINGLE_TAKE_PHOTO_description));
        // The single take video item takes its drawable and both strings from the photo single
        // take entry and differs only in its CommandId; PRO_LITE_VIDEO below does the same with
        // PRO_VIDEO's resources.
        resources.put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO             , new BaseItem(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, drawable.elrevio, string.SM_SINGLE_TAKE_PHOTO, string.SM_SINGLE_TAKE_PHOTO_description));
        resources.put(CommandId.SHOOTING_MODE_PRO_VIDEO                     , new BaseItem(CommandId.SHOOTING_MODE_PRO_VIDEO, drawable.provideo, string.SM_PRO_VIDEO, string.SM_PRO_VIDEO_description));
        resources.put(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO                , new BaseItem(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, drawable.provideo, string.SM_PRO_VIDEO, string.SM_PRO_VIDEO_description));
        resources.put(CommandId.SHOOTING_MODE_MACRO                         , new BaseItem(CommandId.SHOOTING_MODE_MACRO, drawable.macro, string.SM_MACRO, string.SM_MACRO_description));
        // DUAL_RECORDING shares drawable.directorsview with MULTI_RECORDING but has its own
        // strings, while DUAL_RECORDING_V2 below uses drawable.dualrec.
        resources.put(CommandId.SHOOTING_MODE_DUAL_RECORDING                , new BaseItem(CommandId.SHOOTING_MODE_DUAL_RECORDING, drawable.directorsview, string.SM_DUAL_RECORDING, string.SM_DUAL_RECORDING_description));
        resources.put(CommandId.SHOOTING_MODE_QR                            , new BaseItem(CommandId.SHOOTING_MODE_QR, 0, string.SM_QR, string.SM_QR));
        resources.put(CommandId.SHOOTING_MODE_EXPERT_RAW                    , new BaseItem(CommandId.SHOOTING_MODE_EXPERT_RAW, drawable.expert_raw, string.SM_EXPERT_RAW, string.SM_EXPERT_RAW));
        resources.put(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2             , new BaseItem(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, drawable.dualrec, string.SM_DUAL_RECORDING_V2, string.SM_DUAL_RECORDING_V2_description));

        // This second put for SHOOTING_MODE_WELNETIX_VISION replaces the entry made in the Shooting
        // Mode block above, because EnumMap keeps one value per key. The map therefore holds this
        // item, with drawable.dualrec as its icon. Removing or moving either put changes which
        // arguments are in effect.
        resources.put(CommandId.SHOOTING_MODE_WELNETIX_VISION                  , new BaseItem(CommandId.SHOOTING_MODE_WELNETIX_VISION, drawable.dualrec, string.SM_WELNETIX_VISION, string.SM_WELNETIX_VISION_description));

        /* Filter */
        resources.put(CommandId.FILTER                              , new BaseItem(0, string.null_string, 0));
        // Filter entries carry only a string and no drawable; the FILTER parent above uses
        // string.null_string, as do the other parent keys further down.
        resources.put(CommandId.FILTER_NONE                         , new BaseItem(0, string.original_filter, 0));
        resources.put(CommandId.FILTER_DOWNLOAD                     , new BaseItem(0, string.download_filter, 0));
        resources.put(CommandId.CREATE_MY_FILTER                    , new BaseItem(0, string.create_my_filter, 0));

        /* Camera Zoom Lens */
        resources.put(CommandId.BACK_CAMERA_ZOOM                                    , new BaseItem(0, string.null_string, 0));
        // Several zoom keys share a label: NORMAL_X2 and BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2 use
        // one string, and SECOND_TELE, SECOND_TELE_X2 and X100 all use string.second_tele_lens.
        // BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2 is put here with drawable 0 and is not put again
        // in the video lens block below, so this is the entry in effect for it.
        resources.put(CommandId.BACK_CAMERA_ZOOM_WIDE                              , new BaseItem(0, string.ultra_wide_lens, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_NORMAL                            , new BaseItem(0, string.wide_angle_lens, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_NORMAL_X2                         , new BaseItem(0, string.wide_angle_lens_two_times_zoom, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2              , new BaseItem(0, string.wide_angle_lens_two_times_zoom, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_TELE                              , new BaseItem(0, string.tele_lens, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE                       , new BaseItem(0, string.second_tele_lens, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE_X2                    , new BaseItem(0, string.second_tele_lens, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_X100                              , new BaseItem(0, string.second_tele_lens, 0));

        // Each zoom shortcut key maps to its own string and none has a drawable; only the parent
        // uses null_string. A shortcut id with no put here makes getResource throw for it.
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT                                       , new BaseItem(0, string.null_string, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_5                                  , new BaseItem(0, string.Zoom_shortcut_x0_5, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_6                                  , new BaseItem(0, string.Zoom_shortcut_x0_6, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL                                , new BaseItem(0, string.Zoom_shortcut_x1, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X2                                    , new BaseItem(0, string.Zoom_shortcut_x2, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X3                                    , new BaseItem(0, string.Zoom_shortcut_x3, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X4                                    , new BaseItem(0, string.Zoom_shortcut_x4, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X5                                    , new BaseItem(0, string.Zoom_shortcut_x5, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X6                                    , new BaseItem(0, string.Zoom_shortcut_x6, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X8                                    , new BaseItem(0, string.Zoom_shortcut_x8, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10                                   , new BaseItem(0, string.Zoom_shortcut_x10, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X12                                   , new BaseItem(0, string.Zoom_shortcut_x12, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X15                                   , new BaseItem(0, string.Zoom_shortcut_x15, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X20                                   , new BaseItem(0, string.Zoom_shortcut_x20, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X25                                   , new BaseItem(0, string.Zoom_shortcut_x25, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X30                                   , new BaseItem(0, string.Zoom_shortcut_x30, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X50                                   , new BaseItem(0, string.Zoom_shortcut_x50, 0));
        resources.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X100                                  , new BaseItem(0, string.Zoom_shortcut_x100, 0));

        // Lens type entries from here on pass drawable.default_icon instead of 0, the same icon
        // the EMPTY key uses.
        resources.put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE                         , new BaseItem(drawable.default_icon, string.null_string, 0));
        resources.put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL                  , new BaseItem(drawable.default_icon, string.wide_angle_lens, 0));
        // The string is chosen once at class load: tele_lens when portrait crop zoom x2 is
        // supported and back portrait tele dual is not, otherwise wide_angle_lens_two_times_zoom.
        // For example crop true and tele dual false gives tele_lens; crop true with tele dual
        // true, or crop false, gives the two-times string. Because && short-circuits, the tele
        // dual flag is read only when crop is supported.
        resources.put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2               , new BaseItem(drawable.default_icon, CameraFeatures.isSupported(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2) && !CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL) ? string.tele_lens : string.wide_angle_lens_two_times_zoom, 0));
        resources.put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_TELE                    , new BaseItem(drawable.default_icon, string.tele_lens, 0));
        resources.put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE             , new BaseItem(drawable.default_icon, string.second_tele_lens, 0));

        // Video bokeh lens choices map only normal and tele under the parent entry.
        resources.put(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE                   , new BaseItem(drawable.default_icon, string.null_string, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL            , new BaseItem(drawable.default_icon, string.wide_angle_lens, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE              , new BaseItem(drawable.default_icon, string.tele_lens, 0));

        // Only the NORMAL and NORMAL_X2 choices are mapped for video portrait lenses, with the
        // same strings as the matching zoom entries.
        resources.put(CommandId.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL         , new BaseItem(drawable.default_icon, string.wide_angle_lens, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2      , new BaseItem(drawable.default_icon, string.wide_angle_lens_two_times_zoom, 0));

        // Panorama and night lens groups each map only the wide and normal choices, using the same
        // string ids as the back zoom entries.
        resources.put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE                      , new BaseItem(drawable.default_icon, string.null_string, 0));
        resources.put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE                 , new BaseItem(drawable.default_icon, string.ultra_wide_lens, 0));
        resources.put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL               , new BaseItem(drawable.default_icon, string.wide_angle_lens, 0));

        resources.put(CommandId.BACK_CAMERA_NIGHT_LENS_TYPE                         , new BaseItem(drawable.default_icon, string.null_string, 0));
        resources.put(CommandId.BACK_CAMERA_NIGHT_LENS_TYPE_WIDE                    , new BaseItem(drawable.default_icon, string.ultra_wide_lens, 0));
        resources.put(CommandId.BACK_CAMERA_NIGHT_LENS_TYPE_NORMAL                  , new BaseItem(drawable.default_icon, string.wide_angle_lens, 0));

        // The video lens group maps both SECOND_TELE and SECOND_TELE_X2 to
        // string.second_tele_lens, so the two options read alike.
        resources.put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE                         , new BaseItem(drawable.default_icon, string.null_string, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE                    , new BaseItem(drawable.default_icon, string.ultra_wide_lens, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL                  , new BaseItem(drawable.default_icon, string.wide_angle_lens, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_TELE                    , new BaseItem(drawable.default_icon, string.tele_lens, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE             , new BaseItem(drawable.default_icon, string.second_tele_lens, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE_X2          , new BaseItem(drawable.default_icon, string.second_tele_lens, 0));

        // Auto framing lens choices go from wide up to NORMAL_X2 and have no tele entries.
        resources.put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE            , new BaseItem(drawable.default_icon, string.null_string, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE       , new BaseItem(drawable.default_icon, string.ultra_wide_lens, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL     , new BaseItem(drawable.default_icon, string.wide_angle_lens, 0));
        resources.put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2  , new BaseItem(drawable.default_icon, string.wide_angle_lens_two_times_zoom, 0));

        // Pro lens choices cover wide, normal, tele and second tele, each with default_icon.
        resources.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE                           , new BaseItem(drawable.default_icon, string.null_string, 0));
        resources.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE                      , new BaseItem(drawable.default_icon, string.ultra_wide_lens, 0));
        resources.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL                    , new BaseItem(drawable.default_icon, string.wide_angle_lens, 0));
        resources.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_TELE                      , new BaseItem(drawable.default_icon, string.tele_lens, 0));
        resources.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE               , new BaseItem(drawable.default_icon, string.second_tele_lens, 0));

        /* Camera Front Lens */
        resources.put(CommandId.FRONT_CAMERA_ANGLE                  , new BaseItem(drawable.default_icon, string.null_string, 0));
        // Front angle entries use front-specific drawables: FULL pairs the standard icon with
        // string.wide_angle, and CROP pairs the tele icon with string.normal_angle.
        resources.put(CommandId.FRONT_CAMERA_ANGLE_FULL             , new BaseItem(drawable.camera_lens_ic_front_standard, string.wide_angle, 0));
        resources.put(CommandId.FRONT_CAMERA_ANGLE_CROP             , new BaseItem(drawable.camera_lens_ic_front_tele, string.normal_angle, 0));

        resources.put(CommandId.FRONT_CAMERA_LENS_TYPE              , new BaseItem(drawable.default_icon, string.null_string, 0));
        // The same two front drawables are reused for lens type, the standard icon with
        // ultra_wide_lens and the tele icon with wide_angle_lens.
        resources.put(CommandId.FRONT_CAMERA_LENS_TYPE_WIDE         , new BaseItem(drawable.camera_lens_ic_front_standard, string.ultra_wide_lens, 0));
        resources.put(CommandId.FRONT_CAMERA_LENS_TYPE_NORMAL       , new BaseItem(drawable.camera_lens_ic_front_tele, string.wide_angle_lens, 0));

        /* MultiRecording Camera Lens */
        resources.put(CommandId.MULTI_RECORDING_VIEW                    , new BaseItem(drawable.default_icon, string.null_string, 0));
        // Fixed-lens multi recording views carry thumbnail drawables, while the three auto
        // tracking views below carry only strings.
        resources.put(CommandId.MULTI_RECORDING_VIEW_WIDE               , new BaseItem(drawable.camera_multi_recording_ic_thumb_ultrawide, string.ultra_wide_lens, 0));
        resources.put(CommandId.MULTI_RECORDING_VIEW_NORMAL             , new BaseItem(drawable.camera_multi_recording_ic_thumb_wide, string.wide_angle_lens, 0));
        resources.put(CommandId.MULTI_RECORDING_VIEW_TELE               , new BaseItem(drawable.camera_multi_recording_ic_thumb_tele, string.tele_lens, 0));
        resources.put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_1    , new BaseItem(0, string.directors_view_close_up_one, 0));
        resources.put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_2    , new BaseItem(0, string.directors_view_close_up_two, 0));
        resources.put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_3    , new BaseItem(0, string.directors_view_close_up_three, 0));

        /* MultiRecording Camera Lens V2 */
        resources.put(CommandId.DUAL_RECORDING_V2_VIEW                 , new BaseItem(drawable.default_icon, string.null_string, 0));
        // Each V2 view below the parent has its own title string and no drawable.
        resources.put(CommandId.DUAL_RECORDING_V2_VIEW_SELFIE          , new BaseItem(0, string.dual_recording_v2_lens_selfie_title, 0));
        resources.put(CommandId.DUAL_RECORDING_V2_VIEW_WIDE            , new BaseItem(0, string.dual_recording_v2_lens_ultra_wide_title, 0));
        resources.put(CommandId.DUAL_RECORDING_V2_VIEW_NORMAL          , new BaseItem(0, string.dual_recording_v2_lens_wide_title, 0));
        resources.put(CommandId.DUAL_RECORDING_V2_VIEW_TELE            , new BaseItem(0, string.dual_recording_v2_lens_tele_title, 0));

        /* Multi-Scan Mode */
        resources.put(CommandId.BACK_MULTI_SCAN_FLASH_MENU                , new SettingItem(drawable.key_screen_quick_setting_flash_selector, drawable.key_screen_quick_setting_indicator_flash_selector, string.Title_Flash, false, TextStyle.NORMAL, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Flash choices use an eight-argument form: a drawable, the Title_Flash string, a choice
        // string, 0, a toast string, then false, TextStyle.BOLD and the same visibility policy.
        // TORCH passes string.toast_torch in both of its non-title string slots.
        resources.put(CommandId.BACK_MULTI_SCAN_FLASH_AUTO                , new SettingItem(drawable.key_screen_quick_setting_2depth_flash_selector, string.Title_Flash, string.F_AUTO_FLASH, 0, string.toast_auto, false, TextStyle.BOLD, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        resources.put(CommandId.BACK_MULTI_SCAN_FLASH_OFF                 , new SettingItem(drawable.key_screen_quick_setting_2depth_flash_selector, string.Title_Flash, string.OPTION_OFF, 0, string.toast_off, false, TextStyle.BOLD, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        resources.put(CommandId.BACK_MULTI_SCAN_FLASH_ON                  , new SettingItem(drawable.key_screen_quick_setting_2depth_flash_selector, string.Title_Flash, string.OPTION_ON, 0, string.toast_on, false, TextStyle.BOLD, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        resources.put(CommandId.BACK_MULTI_SCAN_FLASH_TORCH               , new SettingItem(drawable.key_screen_quick_setting_2depth_flash_selector, string.Title_Flash, string.toast_torch, 0, string.toast_torch, false, TextStyle.BOLD, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // The filter menu passes the same drawable in both of its drawable slots.
        resources.put(CommandId.BACK_MULTI_SCAN_FILTER_MENU               , new SettingItem(drawable.key_screen_quick_setting_filter_selector, drawable.key_screen_quick_setting_filter_selector, string.filter, false, TextStyle.NORMAL, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        resources.put(CommandId.BACK_MULTI_SCAN_REMOVE_MENU                   , new SettingItem(drawable.key_screen_quick_setting_scan_remove_selector, drawable.key_screen_quick_setting_scan_remove_selector, string.remove, false, TextStyle.NORMAL, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Each remove option has its own first drawable but shares
        // key_screen_quick_setting_scan_remove_selector as the second drawable with the remove
        // menu above. Every SettingItem here passes false and
        // VisibilityPolicy.SHOW_IF_VALUE_CHANGED.
        resources.put(CommandId.BACK_MULTI_SCAN_REMOVE_FINGER                 , new SettingItem(drawable.key_screen_quick_setting_scan_remove_finger_selector, drawable.key_screen_quick_setting_scan_remove_selector, string.remove_fingers, false, TextStyle.NORMAL, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        resources.put(CommandId.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD            , new SettingItem(drawable.key_screen_quick_setting_scan_remove_corner_fold_selector, drawable.key_screen_quick_setting_scan_remove_selector, string.remove_corner_fold, false, TextStyle.NORMAL, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        resources.put(CommandId.BACK_MULTI_SCAN_REMOVE_MOIRE                  , new SettingItem(drawable.key_screen_quick_setting_scan_remove_moire_selector, drawable.key_screen_quick_setting_scan_remove_selector, string.remove_moire, false, TextStyle.NORMAL, VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
    }

    /**
     * Walks filterList in order and appends the stored item for each key that has one, so the
     * result follows the caller's order and a repeated key adds the same item instance again. A
     * null filterList throws NullPointerException at the loop.
     */
    public static ArrayList<BaseItem> getResourceList(ArrayList<CommandId> filterList) {
        ArrayList<BaseItem> list = new ArrayList<>();

        for (CommandId key : filterList) {
            // EnumMap.get returns null both for a key with no entry and for a null element, so
            // either case falls through the check below and is skipped without error.
            BaseItem resourceItem = resources.get(key);

            // Keys left out at load time by a feature check are dropped here silently, so the
            // result can be shorter than filterList.
            if (resourceItem != null) {
                list.add(resourceItem);
            }
        }

        // Throws only when no key matched, which includes an empty filterList. For example [EMPTY,
        // an unmapped id] returns a one-item list, while [an unmapped id] alone throws. A list
        // size is never negative, so this is an emptiness test.
        if (list.size() <= 0) {
            throw new Resources.NotFoundException("Cannot find resource IDs");
        }

        // The list is new on each call, but its elements are the same objects held in the map.
        return list;
    }

    /**
     * Single-key lookup with no fallback: unlike getResourceList, it throws for any id that has no
     * entry.
     */
    public static BaseItem getResource(CommandId id) {
        BaseItem resource = resources.get(id);

        // Reached for ids never put, ids whose put a feature check skipped, and a null id, since
        // EnumMap.get returns null for it; string concatenation turns a null id into the text null
        // in the message.
        if (resource == null) {
            throw new Resources.NotFoundException("Cannot find resource ID: " + id);
        }

        // Returns the stored instance itself, so every call for the same id yields the same
        // object.
        return resource;
    }
}
