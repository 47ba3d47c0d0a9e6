/*
 * Builds small lookup tables on a raw HashMap, and the constructor used decides which table is
 * built. The one-argument constructor fills a four-entry recording preset keyed by strings. The
 * two-argument constructor switches on a type number and fills one of several unrelated tables:
 * recording presets, an index remap, menu-command and setting-key to log-event-id pairs, panorama
 * direction flags, or widget mode icons. The no-argument constructor leaves the map empty. Keys
 * and values are untyped Objects, so each reader must look up with the same key type the chosen
 * table used and cast the value itself.
 */
package app.animation;

import android.util.Pair;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;
import app.panorama.CaptureDirection;
import app.util.ArrayResources;

import com.sec.android.app.camera.R;

import java.util.HashMap;

/**
 * Extends the raw HashMap, so one instance can hold String, Integer, CameraCommand or SettingKey
 * keys and Integer, Pair or CaptureDirection values without casts at put time. The class adds no
 * other methods, so readers use the ordinary map calls. A get for a key the chosen table never
 * stored returns null, as with any HashMap.
 */
public final class RecordingPresetMap extends HashMap {
    /**
     * Every call stores the same fps and two audio entries and then one recordingMode, so the
     * result always holds exactly four entries. Only mode 1 is special-cased: mode 1 gives
     * recordingMode 13, while 0, 2 or a negative number all give 12.
     */
    public RecordingPresetMap(int mode) {
        // The int literals are autoboxed to Integer, so a reader should cast get(...) to Integer
        // before unboxing. The string keys must be matched exactly, including case, or the lookup
        // returns null.
        put("recordingFps", 30);
        put("recordingAudioSamplingRate", 12000);
        put("recordingAudioBitrate", 128000);
        if (mode == 1) {
            put("recordingMode", 13);
        } else {
            put("recordingMode", 12);
        }
    }

    // The type selects which table this map is filled with.
    public RecordingPresetMap(int type, boolean flag) {
        // Each case returns right after its puts, so no case falls into the next and each table is
        // built alone. Only the listed type values get their own table; any other number takes the
        // default branch at the end.
        switch (type) {
            // Types 3, 4 and 5 each store a single recordingMode entry and nothing else, so these
            // maps hold no fps or audio keys; a reader asking for recordingFps here gets null, not
            // 30.
            case 3:
                put("recordingMode", 24);
                return;
            case 4:
                put("recordingMode", 16);
                return;
            case 5:
                put("recordingMode", 20);
                return;
            // Type 7 gives three entries: recordingMode 7, a fixed 30 fps and the audio-disable
            // flag set to 1.
            case 7:
                put("recordingMode", 7);
                put("recordingFps", 30);
                put("recordingAudioDisable", 1);
                return;
            // Type 9 maps the Integer keys 0 through 5 onto 0, 1, 2, 0, 1, 2, so each value equals
            // its key modulo 3: key 4 gives 1 and key 5 gives 2. A lookup with an int autoboxes to
            // Integer and matches, but a Long key would not find these entries.
            case 9:
                // The boxed 0, 1 and 2 are reused as both key and value. HashMap compares Integer
                // keys by value, so this sharing does not affect lookups.
                Integer zero = Integer.valueOf(0);
                put(zero, zero);
                Integer one = Integer.valueOf(1);
                put(one, one);
                Integer two = Integer.valueOf(2);
                put(two, two);
                put(Integer.valueOf(3), zero);
                put(Integer.valueOf(4), one);
                put(Integer.valueOf(5), two);
                return;
            // Type 10 keys entries by CameraCommand and stores a Pair of two log event ids: a menu
            // or button id first and an indicator id second. A null on either side means the
            // command has no id of that kind, so readers must check each element before using it.
            // Ids are held in locals so each family of related commands gets the same pair.
            case 10:
                final SaLogEventId sizeMenu = SaLogEventId.SIZE_MENU;
                final SaLogEventId indicatorSizeMenu = SaLogEventId.INDICATOR_SIZE_MENU_BUTTON;
                put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_MENU, new Pair(sizeMenu, indicatorSizeMenu));
                // putPaired receives the same two ids as the put above it, then this map and a
                // related command. What it writes is set inside ArrayResources, so keep its
                // argument order (first id, second id, map, key) when adding commands to a family.
                ArrayResources.putPaired(sizeMenu, indicatorSizeMenu, this, CameraCommand.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU);
                final SaLogEventId rearFlashMenu = SaLogEventId.REAR_FLASH_MENU;
                final SaLogEventId indicatorFlashMenu = SaLogEventId.INDICATOR_FLASH_MENU;
                put(CameraCommand.BACK_FLASH_MENU, new Pair(rearFlashMenu, indicatorFlashMenu));
                // Each rear flash and torch variant, including the manual, resizable, quick-take
                // and vision AI ones below, gets the rear flash id with the common flash
                // indicator. Only the three front commands switch the first id to
                // FRONT_FLASH_MENU, and they keep the same indicator.
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.BACK_FLASH_FLASHLIGHT_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.BACK_MANUAL_FLASH_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.BACK_MANUAL_FLASH_FLASHLIGHT_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.RESIZABLE_BACK_FLASH_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.RESIZABLE_BACK_FLASH_FLASHLIGHT_MENU);
                final SaLogEventId frontFlashMenu = SaLogEventId.FRONT_FLASH_MENU;
                put(CameraCommand.FRONT_FLASH_MENU, new Pair(frontFlashMenu, indicatorFlashMenu));
                ArrayResources.putPaired(frontFlashMenu, indicatorFlashMenu, this, CameraCommand.FRONT_MANUAL_FLASH_MENU);
                ArrayResources.putPaired(frontFlashMenu, indicatorFlashMenu, this, CameraCommand.RESIZABLE_FRONT_FLASH_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.BACK_TORCH_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.BACK_MANUAL_TORCH_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.BACK_QUICK_TAKE_RECORDING_TORCH_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.RESIZABLE_BACK_TORCH_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU);
                ArrayResources.putPaired(rearFlashMenu, indicatorFlashMenu, this, CameraCommand.BACK_VISION_AI_TORCH_MENU);
                final SaLogEventId timerMenu = SaLogEventId.TIMER_MENU;
                final SaLogEventId indicatorTimerMenu = SaLogEventId.INDICATOR_TIMER_MENU;
                put(CameraCommand.BACK_TIMER_MENU, new Pair(timerMenu, indicatorTimerMenu));
                ArrayResources.putPaired(timerMenu, indicatorTimerMenu, this, CameraCommand.FRONT_TIMER_MENU);
                final SaLogEventId ratioMenu = SaLogEventId.RATIO_MENU;
                // The two picture ratio commands carry only a first id. The null second element
                // means no indicator id is recorded for them in this table.
                put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, new Pair(ratioMenu, null));
                put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU, new Pair(ratioMenu, null));
                put(CameraCommand.EXPOSURE_METERING_MENU, new Pair(SaLogEventId.METERING_MENU, SaLogEventId.INDICATOR_METERING_MENU));
                final SaLogEventId proPhotoFormat = SaLogEventId.PRO_PHOTO_FORMAT_MENU;
                final SaLogEventId proIndicatorPhotoFormat = SaLogEventId.PRO_INDICATOR_PHOTO_FORMAT;
                put(CameraCommand.PRO_PICTURE_FORMAT_MENU, new Pair(proPhotoFormat, proIndicatorPhotoFormat));
                ArrayResources.putPaired(proPhotoFormat, proIndicatorPhotoFormat, this, CameraCommand.PRO_PICTURE_FORMAT_HEIF_MENU);
                final SaLogEventId motionPhoto = SaLogEventId.MOTION_PHOTO;
                final SaLogEventId indicatorMotionPhoto = SaLogEventId.INDICATOR_MOTION_PHOTO;
                put(CameraCommand.MOTION_PHOTO_SELECT_MENU, new Pair(motionPhoto, indicatorMotionPhoto));
                ArrayResources.putPaired(motionPhoto, indicatorMotionPhoto, this, CameraCommand.MOTION_PHOTO_TOGGLE_MENU);
                // The calneLia speed family: a general command plus back, night and astrography
                // variants all take one shared first id and one shared indicator id.
                final SaLogEventId calneLiaSpeedMenu = SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU;
                final SaLogEventId indicatorSelectCalneLiaSpeedMenu = SaLogEventId.INDICATOR_SELECT_HYPER_LAPSE_SPEED_MENU;
                put(CameraCommand.RECORDING_MOTION_SPEED_MENU, new Pair(calneLiaSpeedMenu, indicatorSelectCalneLiaSpeedMenu));
                ArrayResources.putPaired(calneLiaSpeedMenu, indicatorSelectCalneLiaSpeedMenu, this, CameraCommand.BACK_RECORDING_MOTION_SPEED_MENU);
                ArrayResources.putPaired(calneLiaSpeedMenu, indicatorSelectCalneLiaSpeedMenu, this, CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
                ArrayResources.putPaired(calneLiaSpeedMenu, indicatorSelectCalneLiaSpeedMenu, this, CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU);
                final SaLogEventId calneLiaDurationMenu = SaLogEventId.HYPER_LAPSE_DURATION_MENU;
                final SaLogEventId indicatorCalneLiaDurationMenu = SaLogEventId.INDICATOR_HYPER_LAPSE_DURATION_MENU;
                // Back and front duration commands share one full pair. This differs from the
                // speed commands, where the front variant has its own first id.
                put(CameraCommand.BACK_CALNELIA_DURATION_MENU, new Pair(calneLiaDurationMenu, indicatorCalneLiaDurationMenu));
                ArrayResources.putPaired(calneLiaDurationMenu, indicatorCalneLiaDurationMenu, this, CameraCommand.FRONT_CALNELIA_DURATION_MENU);
                final SaLogEventId frontCalneLiaSpeedMenu = SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_MENU;
                // Front calnelia speed has its own button but shares the indicator with the rear
                // speed commands.
                put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_MENU, new Pair(frontCalneLiaSpeedMenu, indicatorSelectCalneLiaSpeedMenu));
                ArrayResources.putPaired(frontCalneLiaSpeedMenu, indicatorSelectCalneLiaSpeedMenu, this, CameraCommand.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
                // LAUNCH_SETTING_ACTIVITY also gets an entry, with the setting button id and no
                // indicator.
                put(CameraCommand.LAUNCH_SETTING_ACTIVITY, new Pair(SaLogEventId.SETTING_BUTTON, null));
                final SaLogEventId ralvoDorQuickSettingMenu = SaLogEventId.EXPOSURE_MONITOR_QUICK_SETTING_MENU;
                final SaLogEventId ralvoDorIndicatorMenu = SaLogEventId.EXPOSURE_MONITOR_INDICATOR_MENU;
                put(CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU, new Pair(ralvoDorQuickSettingMenu, ralvoDorIndicatorMenu));
                ArrayResources.putPaired(ralvoDorQuickSettingMenu, ralvoDorIndicatorMenu, this, CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU);
                // The pro video exposure monitor commands use their own first id but reuse the
                // indicator id of the photo exposure monitor above, so both modes report the same
                // indicator.
                final SaLogEventId proVideoRalvoDorMenu = SaLogEventId.PROVIDEO_EXPOSURE_MONITOR_MENU;
                put(CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, new Pair(proVideoRalvoDorMenu, ralvoDorIndicatorMenu));
                ArrayResources.putPaired(proVideoRalvoDorMenu, ralvoDorIndicatorMenu, this, CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
                put(CameraCommand.EXPOSURE_VALUE_MENU, new Pair(SaLogEventId.EXPOSURE_VALUE_MENU, SaLogEventId.INDICATOR_EXPOSURE_VALUE_MENU));
                final SaLogEventId beautyButton = SaLogEventId.BEAUTY_BUTTON;
                final SaLogEventId indicatorBeautyButton = SaLogEventId.INDICATOR_BEAUTY_BUTTON;
                put(CameraCommand.BACK_BOKEH_BEAUTY_MENU, new Pair(beautyButton, indicatorBeautyButton));
                ArrayResources.putPaired(beautyButton, indicatorBeautyButton, this, CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU);
                ArrayResources.putPaired(beautyButton, indicatorBeautyButton, this, CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
                ArrayResources.putPaired(beautyButton, indicatorBeautyButton, this, CameraCommand.SINGLE_BOKEH_BEAUTY_MENU);
                final SaLogEventId filterButton = SaLogEventId.FILTER_BUTTON;
                final SaLogEventId indicatorFilterButton = SaLogEventId.INDICATOR_FILTER_BUTTON;
                // The four filter commands, covering back photo, bokeh, front photo and single
                // bokeh, share the filter button and indicator ids.
                put(CameraCommand.BACK_PHOTO_FILTERS_MENU, new Pair(filterButton, indicatorFilterButton));
                ArrayResources.putPaired(filterButton, indicatorFilterButton, this, CameraCommand.BACK_BOKEH_FILTERS_MENU);
                ArrayResources.putPaired(filterButton, indicatorFilterButton, this, CameraCommand.FRONT_PHOTO_FILTERS_MENU);
                ArrayResources.putPaired(filterButton, indicatorFilterButton, this, CameraCommand.SINGLE_BOKEH_FILTERS_MENU);
                // The beauty commands are split around the filter block. These four reuse the same
                // beautyButton pair as the bokeh beauty commands above, so moving lines between
                // the blocks does not change any stored pair.
                ArrayResources.putPaired(beautyButton, indicatorBeautyButton, this, CameraCommand.BACK_PHOTO_BEAUTY_MENU);
                ArrayResources.putPaired(beautyButton, indicatorBeautyButton, this, CameraCommand.BACK_VIDEO_BEAUTY_MENU);
                ArrayResources.putPaired(beautyButton, indicatorBeautyButton, this, CameraCommand.FRONT_PHOTO_BEAUTY_MENU);
                ArrayResources.putPaired(beautyButton, indicatorBeautyButton, this, CameraCommand.FRONT_VIDEO_BEAUTY_MENU);
                put(CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU, new Pair(SaLogEventId.FRONT_COLOR_TONE_BUTTON, null));
                put(CameraCommand.MULTI_RECORDING_TYPE_SELECT_MENU, new Pair(SaLogEventId.DIRECTORS_VIEW_VIEW_BUTTON, null));
                final SaLogEventId backVideoRatioButton = SaLogEventId.BACK_VIDEO_RATIO_BUTTON;
                put(CameraCommand.BACK_CAMCORDER_RATIO_MENU, new Pair(backVideoRatioButton, null));
                put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, new Pair(backVideoRatioButton, null));
                // The back super-steady ratio reuses the back video ratio button, but the front
                // super-steady ratio is given the INVALID id with no indicator.
                final SaLogEventId invalid = SaLogEventId.INVALID;
                put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_MENU, new Pair(invalid, null));
                put(CameraCommand.FRONT_CAMCORDER_RATIO_MENU, new Pair(SaLogEventId.FRONT_VIDEO_RATIO_BUTTON, null));
                final SaLogEventId backVideoSizeButton = SaLogEventId.BACK_VIDEO_SIZE_BUTTON;
                final SaLogEventId indicatorVideoSizeButton = SaLogEventId.INDICATOR_VIDEO_SIZE_BUTTON;
                // Back video size commands (plain, stereo, night, super-steady) share one button
                // and indicator pair. The front plain resolution below keeps that same indicator
                // but has its own front button id.
                put(CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU, new Pair(backVideoSizeButton, indicatorVideoSizeButton));
                ArrayResources.putPaired(backVideoSizeButton, indicatorVideoSizeButton, this, CameraCommand.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU);
                ArrayResources.putPaired(backVideoSizeButton, indicatorVideoSizeButton, this, CameraCommand.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU);
                ArrayResources.putPaired(backVideoSizeButton, indicatorVideoSizeButton, this, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU);
                // Unlike the other resolution commands, the front super-steady resolution is
                // handed INVALID for both ids.
                ArrayResources.putPaired(invalid, invalid, this, CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU);
                final SaLogEventId frontVideoSizeButton = SaLogEventId.FRONT_VIDEO_SIZE_BUTTON;
                put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU, new Pair(frontVideoSizeButton, indicatorVideoSizeButton));
                final SaLogEventId proVideoSizeButton = SaLogEventId.PROVIDEO_VIDEO_SIZE_BUTTON;
                final SaLogEventId indicatorProVideoSizeButton = SaLogEventId.INDICATOR_PROVIDEO_VIDEO_SIZE_BUTTON;
                put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, new Pair(proVideoSizeButton, indicatorProVideoSizeButton));
                ArrayResources.putPaired(proVideoSizeButton, indicatorProVideoSizeButton, this, CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_MENU);
                final SaLogEventId slowMotionSizeMenu = SaLogEventId.SLOW_MOTION_SIZE_MENU;
                final SaLogEventId indicatorSlowMotionSizeMenu = SaLogEventId.INDICATOR_SLOW_MOTION_SIZE_MENU;
                put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, new Pair(slowMotionSizeMenu, indicatorSlowMotionSizeMenu));
                ArrayResources.putPaired(slowMotionSizeMenu, indicatorSlowMotionSizeMenu, this, CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU);
                // Auto-framing and portrait video resolutions reuse the plain video size ids. The
                // first id is back or front by the camera side in the command name, and the
                // indicator stays the common one.
                ArrayResources.putPaired(backVideoSizeButton, indicatorVideoSizeButton, this, CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_MENU);
                ArrayResources.putPaired(frontVideoSizeButton, indicatorVideoSizeButton, this, CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_MENU);
                ArrayResources.putPaired(backVideoSizeButton, indicatorVideoSizeButton, this, CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU);
                ArrayResources.putPaired(frontVideoSizeButton, indicatorVideoSizeButton, this, CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU);
                final SaLogEventId proVideoRatioButton = SaLogEventId.PROVIDEO_VIDEO_RATIO_BUTTON;
                put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_MENU, new Pair(proVideoRatioButton, null));
                put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_MENU, new Pair(proVideoRatioButton, null));
                final SaLogEventId dorlaBexButton = SaLogEventId.COLOR_TONE_BUTTON;
                final SaLogEventId indicatorDorlaBexButton = SaLogEventId.INDICATOR_COLOR_TONE_BUTTON;
                put(CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, new Pair(dorlaBexButton, indicatorDorlaBexButton));
                ArrayResources.putPaired(dorlaBexButton, indicatorDorlaBexButton, this, CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU);
                ArrayResources.putPaired(dorlaBexButton, indicatorDorlaBexButton, this, CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
                ArrayResources.putPaired(dorlaBexButton, indicatorDorlaBexButton, this, CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU);
                // The food color tune and single take option commands are one-off entries; the
                // single take option has no indicator id.
                put(CameraCommand.FOOD_COLOR_TUNE_MENU, new Pair(SaLogEventId.FOOD_COLOR_TUNE_BUTTON, SaLogEventId.INDICATOR_FOOD_COLOR_TUNE_BUTTON));
                put(CameraCommand.SINGLE_TAKE_CUSTOMIZED_OPTION, new Pair(SaLogEventId.SINGLE_TAKE_SET_SHOOTING_OPTION_BUTTON, null));
                final SaLogEventId superStabilizationMenu = SaLogEventId.SUPER_STABILIZATION_MENU;
                final SaLogEventId indicatorSuperStabilization = SaLogEventId.INDICATOR_SUPER_STABILIZATION;
                // Toggle and select forms of super stabilization, for both cameras, all use the
                // SUPER_STABILIZATION_MENU pair. Case 11 maps the matching settings to
                // SUPER_STABILIZATION_SELECT instead.
                put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_TOGGLE, new Pair(superStabilizationMenu, indicatorSuperStabilization));
                ArrayResources.putPaired(superStabilizationMenu, indicatorSuperStabilization, this, CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_TOGGLE);
                ArrayResources.putPaired(superStabilizationMenu, indicatorSuperStabilization, this, CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_SELECT);
                ArrayResources.putPaired(superStabilizationMenu, indicatorSuperStabilization, this, CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_SELECT);
                // Indicator-only entries start here. Their first element is null, so a reader must
                // not assume the first id of a pair is always set.
                put(CameraCommand.HDR10_PLUS_INDICATOR_MENU, new Pair(null, SaLogEventId.INDICATOR_HDR10_PLUS));
                put(CameraCommand.HLG_INDICATOR_MENU, new Pair(null, SaLogEventId.INDICATOR_HLG));
                final SaLogEventId indicatorLogVideo = SaLogEventId.INDICATOR_LOG_VIDEO;
                put(CameraCommand.LOG_VIDEO_INDICATOR_MENU, new Pair(null, indicatorLogVideo));
                put(CameraCommand.LOG_PRO_VIDEO_INDICATOR_MENU, new Pair(null, indicatorLogVideo));
                final SaLogEventId indicatorOpenGate = SaLogEventId.INDICATOR_OPEN_GATE;
                put(CameraCommand.OPEN_GATE_VIDEO_INDICATOR_MENU, new Pair(null, indicatorOpenGate));
                put(CameraCommand.OPEN_GATE_PRO_VIDEO_INDICATOR_MENU, new Pair(null, indicatorOpenGate));
                put(CameraCommand.VIDEO_AUTO_FRAMING_MENU, new Pair(SaLogEventId.AUTO_FRAMING_MENU, SaLogEventId.INDICATOR_AUTO_FRAMING));
                put(CameraCommand.SHOT_SUGGESTION_INDICATOR, new Pair(null, SaLogEventId.INDICATOR_SHOT_SUGGESTION));
                put(CameraCommand.WATERMARK_INDICATOR_MENU, new Pair(null, SaLogEventId.INDICATOR_WATERMARK));
                put(CameraCommand.STEREO_VIDEO_INDICATOR_MENU, new Pair(null, SaLogEventId.INDICATOR_STEREO_VIDEO));
                put(CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU, new Pair(null, SaLogEventId.INDICATOR_360MIC));
                put(CameraCommand.MULTI_RECORDING_SAVE_OPTION_MENU, new Pair(SaLogEventId.DIRECTORS_VIEW_SAVE_OPTION, SaLogEventId.INDICATOR_DIRECTORS_VIEW_SAVE_OPTION));
                put(CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_MENU, new Pair(SaLogEventId.DUAL_RECORDING_V2_SAVE_OPTION, SaLogEventId.INDICATOR_DUAL_RECORDING_V2_SAVE_OPTION));
                put(CameraCommand.SINGLE_TAKE_PRE_RECORDING_MENU, new Pair(SaLogEventId.SINGLE_TAKE_PRE_RECORDING, SaLogEventId.INDICATOR_SINGLE_TAKE_PRE_RECORDING));
                put(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU, new Pair(SaLogEventId.REAR_HYPER_LAPSE_VIDEO_SIZE, SaLogEventId.INDICATOR_HYPER_LAPSE_VIDEO_SIZE));
                put(CameraCommand.PRO_AUDIO_INPUT_MENU, new Pair(SaLogEventId.PROVIDEO_MIC_SETTING, SaLogEventId.INDICATOR_PROVIDEO_MIC_SETTING));
                // LUT preview and the portrait cinema look LUT share one pair, and case 11 gives
                // the matching settings these same two ids.
                final SaLogEventId lutMenu = SaLogEventId.LUT_MENU;
                final SaLogEventId indicatorLutMenu = SaLogEventId.INDICATOR_LUT_MENU;
                put(CameraCommand.PREVIEW_LUT_MENU, new Pair(lutMenu, indicatorLutMenu));
                ArrayResources.putPaired(lutMenu, indicatorLutMenu, this, CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU);
                put(CameraCommand.FRAME_GUIDE_MENU, new Pair(SaLogEventId.FRAME_GUIDE_MENU, SaLogEventId.FRAME_GUIDE_INDICATOR));
                put(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_MENU, new Pair(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE, SaLogEventId.INDICATOR_DUAL_RECORDING_IN_VIDEO_MODE));
                put(CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU, new Pair(SaLogEventId.DUAL_RECORDING_V2_RESOLUTION, SaLogEventId.INDICATOR_DUAL_RECORDING_V2_RESOLUTION));
                final SaLogEventId indicatorApv = SaLogEventId.INDICATOR_APV;
                put(CameraCommand.APV_HDR_INDICATOR_MENU, new Pair(null, indicatorApv));
                put(CameraCommand.APV_LOG_INDICATOR_MENU, new Pair(null, indicatorApv));
                put(CameraCommand.BACK_MULTI_SCAN_FLASH_MENU, new Pair(SaLogEventId.SCAN_FLASH_MENU, SaLogEventId.INDICATOR_SCAN_FLASH_MENU));
                put(CameraCommand.BACK_MULTI_SCAN_FILTER_MENU, new Pair(SaLogEventId.SCAN_FILTER_MENU, SaLogEventId.INDICATOR_SCAN_FILTER_MENU));
                put(CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU, new Pair(SaLogEventId.SCAN_REMOVE_MENU, SaLogEventId.INDICATOR_SCAN_REMOVE_MENU));
                put(CameraCommand.BOKEH_LIGHTING_MENU, new Pair(SaLogEventId.BOKEH_LIGHTING, SaLogEventId.INDICATOR_BOKEH_LIGHTING));
                put(CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU, new Pair(SaLogEventId.WHITE_BALANCE_MENU, SaLogEventId.INDICATOR_WHITE_BALANCE_MENU));
                put(CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU, new Pair(null, SaLogEventId.TILTA_MENU_INDICATOR_BUTTON));
                // The four auto-focus type commands (back and front, pro photo and pro video) all
                // map to the same multi-focus id, with no indicator.
                final SaLogEventId proMultiFocusMenu = SaLogEventId.PRO_MULTI_FOCUS_MENU;
                put(CameraCommand.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU, new Pair(proMultiFocusMenu, null));
                put(CameraCommand.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU, new Pair(proMultiFocusMenu, null));
                put(CameraCommand.BACK_PRO_AUTO_FOCUS_TYPE_MENU, new Pair(proMultiFocusMenu, null));
                put(CameraCommand.FRONT_PRO_AUTO_FOCUS_TYPE_MENU, new Pair(proMultiFocusMenu, null));
                put(CameraCommand.FOCUS_PEAKING_ALWAYS_MENU, new Pair(SaLogEventId.PRO_FOCUS_PEAKING_MENU, null));
                final SaLogEventId proHistogramToggleMenu = SaLogEventId.PRO_HISTOGRAM_TOGGLE_MENU;
                put(CameraCommand.PRO_HISTOGRAM_MENU, new Pair(proHistogramToggleMenu, null));
                put(CameraCommand.PRO_VIDEO_HISTOGRAM_MENU, new Pair(proHistogramToggleMenu, null));
                // This is the last entry of the table and the case returns right after it, so any
                // new command for type 10 must be added above this line.
                put(CameraCommand.PHOTO_AUTO_PORTRAIT_MENU, new Pair(null, SaLogEventId.INDICATOR_PHOTO_AUTO_BOKEH));
                return;
            // Type 11 fills a table with the same Pair shape but keyed by SettingKey instead of
            // CameraCommand, so a lookup with a CameraCommand finds nothing here. For some
            // features the ids differ from case 10, for example REAR_FLASH_BUTTON here against
            // REAR_FLASH_MENU there.
            case 11:
                final SaLogEventId rearFlashButton = SaLogEventId.REAR_FLASH_BUTTON;
                final SaLogEventId indicatorFlashMenu2 = SaLogEventId.INDICATOR_FLASH_MENU;
                // Back flash, back torch, vision AI torch and quick take torch settings all use
                // REAR_FLASH_BUTTON with the common flash indicator. Only FRONT_FLASH switches to
                // the front button id.
                put(SettingKey.BACK_FLASH, new Pair(rearFlashButton, indicatorFlashMenu2));
                put(SettingKey.BACK_TORCH, new Pair(rearFlashButton, indicatorFlashMenu2));
                put(SettingKey.VISION_AI_TORCH, new Pair(rearFlashButton, indicatorFlashMenu2));
                put(SettingKey.FRONT_FLASH, new Pair(SaLogEventId.FRONT_FLASH_BUTTON, indicatorFlashMenu2));
                put(SettingKey.QUICK_TAKE_RECORDING_TORCH, new Pair(rearFlashButton, indicatorFlashMenu2));
                final SaLogEventId timerButton = SaLogEventId.TIMER_BUTTON;
                put(SettingKey.BACK_TIMER, new Pair(timerButton, null));
                // Where the indicator is null, putPairedSingle is used instead of putPaired. It
                // receives the first id, a null indicator, this map and the key, in that order.
                ArrayResources.putPairedSingle(timerButton, null, this, SettingKey.FRONT_TIMER);
                put(SettingKey.EXPOSURE_METERING, new Pair(SaLogEventId.METERING_BUTTON, null));
                // Focus peaking and the histograms use the same ids as their command entries in
                // case 10, both with a null indicator.
                put(SettingKey.FOCUS_PEAKING_ALWAYS_ON, new Pair(SaLogEventId.PRO_FOCUS_PEAKING_MENU, null));
                final SaLogEventId proHistogramToggleMenu2 = SaLogEventId.PRO_HISTOGRAM_TOGGLE_MENU;
                put(SettingKey.PRO_HISTOGRAM, new Pair(proHistogramToggleMenu2, null));
                ArrayResources.putPairedSingle(proHistogramToggleMenu2, null, this, SettingKey.PRO_VIDEO_HISTOGRAM);
                final SaLogEventId proMultiFocusMenu2 = SaLogEventId.PRO_MULTI_FOCUS_MENU;
                put(SettingKey.BACK_PRO_AUTO_FOCUS_TYPE, new Pair(proMultiFocusMenu2, null));
                ArrayResources.putPairedSingle(proMultiFocusMenu2, null, this, SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE);
                ArrayResources.putPairedSingle(proMultiFocusMenu2, null, this, SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE);
                ArrayResources.putPairedSingle(proMultiFocusMenu2, null, this, SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE);
                final SaLogEventId rearSelectCalneLiaSpeedButton = SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON;
                put(SettingKey.RECORDING_MOTION_SPEED, new Pair(rearSelectCalneLiaSpeedButton, null));
                ArrayResources.putPairedSingle(rearSelectCalneLiaSpeedButton, null, this, SettingKey.BACK_CALNELIA_MOTION_SPEED);
                // The front calneLia speed setting has its own button id and no indicator. The
                // back and general speed settings share the rear button id.
                put(SettingKey.FRONT_CALNELIA_MOTION_SPEED, new Pair(SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON, null));
                final SaLogEventId calneLiaDurationButton = SaLogEventId.HYPER_LAPSE_DURATION_BUTTON;
                put(SettingKey.BACK_CALNELIA_DURATION, new Pair(calneLiaDurationButton, null));
                ArrayResources.putPairedSingle(calneLiaDurationButton, null, this, SettingKey.FRONT_CALNELIA_DURATION);
                final SaLogEventId pictureRatioButton = SaLogEventId.PICTURE_RATIO_BUTTON;
                put(SettingKey.BACK_CAMERA_PICTURE_RATIO, new Pair(pictureRatioButton, null));
                ArrayResources.putPairedSingle(pictureRatioButton, null, this, SettingKey.FRONT_CAMERA_PICTURE_RATIO);
                final SaLogEventId sizeMenuButton = SaLogEventId.SIZE_MENU_BUTTON;
                final SaLogEventId indicatorSizeMenuButton = SaLogEventId.INDICATOR_SIZE_MENU_BUTTON;
                // The back, back pro and front photo size settings all use the same size button
                // and indicator ids, each written by a direct put.
                put(SettingKey.BACK_CAMERA_PICTURE_SIZE, new Pair(sizeMenuButton, indicatorSizeMenuButton));
                put(SettingKey.BACK_CAMERA_PRO_PICTURE_SIZE, new Pair(sizeMenuButton, indicatorSizeMenuButton));
                put(SettingKey.FRONT_CAMERA_PICTURE_SIZE, new Pair(sizeMenuButton, indicatorSizeMenuButton));
                // The back and front video ratio and size ids are created once here. They are
                // reused below for super-steady, stereo, night, auto-framing and slow-motion
                // settings, all with a null indicator.
                final SaLogEventId backVideoRatio = SaLogEventId.BACK_VIDEO_RATIO;
                put(SettingKey.BACK_CAMCORDER_RATIO, new Pair(backVideoRatio, null));
                final SaLogEventId frontVideoRatio = SaLogEventId.FRONT_VIDEO_RATIO;
                put(SettingKey.FRONT_CAMCORDER_RATIO, new Pair(frontVideoRatio, null));
                final SaLogEventId backVideoSize = SaLogEventId.BACK_VIDEO_SIZE;
                put(SettingKey.BACK_CAMCORDER_RESOLUTION, new Pair(backVideoSize, null));
                final SaLogEventId frontVideoSize = SaLogEventId.FRONT_VIDEO_SIZE;
                put(SettingKey.FRONT_CAMCORDER_RESOLUTION, new Pair(frontVideoSize, null));
                ArrayResources.putPairedSingle(backVideoRatio, null, this, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO);
                ArrayResources.putPairedSingle(frontVideoRatio, null, this, SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO);
                ArrayResources.putPairedSingle(backVideoSize, null, this, SettingKey.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION);
                ArrayResources.putPairedSingle(backVideoSize, null, this, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
                ArrayResources.putPairedSingle(frontVideoSize, null, this, SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION);
                ArrayResources.putPairedSingle(backVideoSize, null, this, SettingKey.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION);
                // Motion photo, food blur and panorama type each store a full pair of a button id
                // and an indicator id.
                put(SettingKey.MOTION_PHOTO, new Pair(SaLogEventId.MOTION_PHOTO, SaLogEventId.INDICATOR_MOTION_PHOTO));
                put(SettingKey.FOOD_BLUR_EFFECT, new Pair(SaLogEventId.FOOD_RADIAL_BLUR_BUTTON, SaLogEventId.INDICATOR_FOOD_RADIAL_BLUR));
                put(SettingKey.PANORAMA_TYPE, new Pair(SaLogEventId.PANORAMA_TYPE_BUTTON, SaLogEventId.INDICATOR_PANORAMA_TYPE));
                final SaLogEventId superStabilizationSelect = SaLogEventId.SUPER_STABILIZATION_SELECT;
                final SaLogEventId indicatorSuperStabilization2 = SaLogEventId.INDICATOR_SUPER_STABILIZATION;
                put(SettingKey.BACK_SUPER_VIDEO_STABILIZATION, new Pair(superStabilizationSelect, indicatorSuperStabilization2));
                put(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, new Pair(superStabilizationSelect, indicatorSuperStabilization2));
                put(SettingKey.VIDEO_AUTO_FRAMING, new Pair(SaLogEventId.AUTO_FRAMING_MENU, SaLogEventId.INDICATOR_AUTO_FRAMING));
                put(SettingKey.WATERMARK_INDICATOR, new Pair(null, SaLogEventId.INDICATOR_WATERMARK));
                put(SettingKey.SHOT_SUGGESTION_INDICATOR, new Pair(null, SaLogEventId.INDICATOR_SHOT_SUGGESTION));
                // Only one of two keys is stored, chosen by the SUPPORT_HDR_VIDEOS_MENU feature
                // flag as this constructor runs. When the flag is true, HDR10_PLUS_INDICATOR gets
                // the pair; otherwise HDR10_RECORDING_INDICATOR does. The other key stays absent
                // and its lookup returns null.
                put(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS_INDICATOR : SettingKey.HDR10_RECORDING_INDICATOR, new Pair(null, SaLogEventId.INDICATOR_HDR10_PLUS));
                put(SettingKey.HLG_INDICATOR, new Pair(null, SaLogEventId.INDICATOR_HLG));
                final SaLogEventId logVideoIndicator = SaLogEventId.INDICATOR_LOG_VIDEO;
                put(SettingKey.LOG_VIDEO_INDICATOR, new Pair(null, logVideoIndicator));
                put(SettingKey.LOG_PRO_VIDEO_INDICATOR, new Pair(null, logVideoIndicator));
                final SaLogEventId openGateIndicator = SaLogEventId.INDICATOR_OPEN_GATE;
                put(SettingKey.OPEN_GATE_VIDEO_INDICATOR, new Pair(null, openGateIndicator));
                put(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, new Pair(null, openGateIndicator));
                final SaLogEventId indicatorApv2 = SaLogEventId.INDICATOR_APV;
                put(SettingKey.APV_HDR_INDICATOR, new Pair(null, indicatorApv2));
                put(SettingKey.APV_LOG_INDICATOR, new Pair(null, indicatorApv2));
                // The LUT preview and cinema look LUT settings share one pair, matching the
                // command entries in case 10.
                final SaLogEventId lutMenu2 = SaLogEventId.LUT_MENU;
                final SaLogEventId indicatorLutMenu2 = SaLogEventId.INDICATOR_LUT_MENU;
                put(SettingKey.PREVIEW_LUT, new Pair(lutMenu2, indicatorLutMenu2));
                put(SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT, new Pair(lutMenu2, indicatorLutMenu2));
                put(SettingKey.RECORDING_360_BT_MIC_INDICATOR, new Pair(null, SaLogEventId.INDICATOR_360MIC));
                put(SettingKey.PICTURE_FORMAT, new Pair(SaLogEventId.PRO_PHOTO_FORMAT_MENU, SaLogEventId.PRO_INDICATOR_PHOTO_FORMAT));
                // Front calnelia resolution has its own button but shares the indicator with the
                // back one.
                final SaLogEventId backCalneLiaResolution = SaLogEventId.REAR_HYPER_LAPSE_VIDEO_SIZE;
                final SaLogEventId indicatorCalneLiaVideoSize = SaLogEventId.INDICATOR_HYPER_LAPSE_VIDEO_SIZE;
                put(SettingKey.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, new Pair(backCalneLiaResolution, indicatorCalneLiaVideoSize));
                put(SettingKey.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, new Pair(SaLogEventId.FRONT_HYPER_LAPSE_VIDEO_SIZE, indicatorCalneLiaVideoSize));
                // The multi, dual and dual V2 recording type settings all share the directors view
                // select id. DUAL_RECORDING_IN_VIDEO_MODE gets a separate id.
                final SaLogEventId directorsViewViewSelect = SaLogEventId.DIRECTORS_VIEW_VIEW_SELECT;
                put(SettingKey.MULTI_RECORDING_TYPE, new Pair(directorsViewViewSelect, null));
                ArrayResources.putPairedSingle(directorsViewViewSelect, null, this, SettingKey.DUAL_RECORDING_TYPE);
                ArrayResources.putPairedSingle(directorsViewViewSelect, null, this, SettingKey.DUAL_RECORDING_V2_TYPE);
                put(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, new Pair(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE_VIEW_SELECT, null));
                // Pro video ratio and resolution settings follow the same pattern: back is put
                // directly and front goes through putPairedSingle with the same id.
                final SaLogEventId proVideoRatio = SaLogEventId.PROVIDEO_VIDEO_RATIO;
                put(SettingKey.BACK_CAMCORDER_PRO_RATIO, new Pair(proVideoRatio, null));
                ArrayResources.putPairedSingle(proVideoRatio, null, this, SettingKey.FRONT_CAMCORDER_PRO_RATIO);
                final SaLogEventId proVideoSize = SaLogEventId.PROVIDEO_VIDEO_SIZE;
                put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new Pair(proVideoSize, null));
                ArrayResources.putPairedSingle(proVideoSize, null, this, SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION);
                // The portrait video resolution settings have back and front button ids but share
                // the indicator id.
                final SaLogEventId backVideoBokehResolution = SaLogEventId.BACK_VIDEO_BOKEH_RESOLUTION;
                final SaLogEventId indicatorVideoBokehResolution = SaLogEventId.INDICATOR_VIDEO_BOKEH_RESOLUTION;
                put(SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new Pair(backVideoBokehResolution, indicatorVideoBokehResolution));
                put(SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new Pair(SaLogEventId.FRONT_VIDEO_BOKEH_RESOLUTION, indicatorVideoBokehResolution));
                // Auto-framing and slow-motion resolution settings reuse the plain video size id
                // for their camera side. Through this table they cannot be told apart from the
                // ordinary resolution settings.
                ArrayResources.putPairedSingle(backVideoSize, null, this, SettingKey.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION);
                ArrayResources.putPairedSingle(frontVideoSize, null, this, SettingKey.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION);
                ArrayResources.putPairedSingle(backVideoSize, null, this, SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION);
                ArrayResources.putPairedSingle(frontVideoSize, null, this, SettingKey.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION);
                put(SettingKey.SINGLE_TAKE_PRE_RECORDING, new Pair(SaLogEventId.SINGLE_TAKE_PRE_RECORDING, SaLogEventId.INDICATOR_SINGLE_TAKE_PRE_RECORDING));
                // Scan flash uses SCAN_FLASH_BUTTON here, while filter and remover keep the same
                // ids as their case 10 commands. Page mode appears only in this table.
                put(SettingKey.BACK_MULTI_SCAN_FLASH, new Pair(SaLogEventId.SCAN_FLASH_BUTTON, SaLogEventId.INDICATOR_SCAN_FLASH_MENU));
                put(SettingKey.BACK_MULTI_SCAN_FILTER, new Pair(SaLogEventId.SCAN_FILTER_MENU, SaLogEventId.INDICATOR_SCAN_FILTER_MENU));
                put(SettingKey.BACK_MULTI_SCAN_REMOVER, new Pair(SaLogEventId.SCAN_REMOVE_MENU, SaLogEventId.INDICATOR_SCAN_REMOVE_MENU));
                put(SettingKey.BACK_MULTI_SCAN_PAGE_MODE, new Pair(SaLogEventId.SCAN_PAGE_MODE_BUTTON, SaLogEventId.INDICATOR_SCAN_PAGE_MODE_MENU));
                return;
            // Type 18 maps single-bit Integer flags to capture directions: 8 is left, 4 right, 2
            // up, 1 down, and 0 unknown. Only these five values are keys, so a combined value such
            // as 12 (8 and 4 together), or any other number, gets null from get rather than a
            // direction.
            case 18:
                put(0, CaptureDirection.UNKNOWN);
                put(8, CaptureDirection.LEFT);
                put(4, CaptureDirection.RIGHT);
                put(2, CaptureDirection.UP);
                put(1, CaptureDirection.DOWN);
                return;
            // Type 19 maps mode indexes 0 through 16 to drawable resource ids for widget icons.
            // Indexes 1 and 2 share the live focus drawable, and 13, 14 and 15 share the dual
            // recording drawable, so an icon cannot be mapped back to a single index. An index of
            // 17 or more, or a negative one, is absent and returns null.
            case 19:
                put(0, Integer.valueOf(R.drawable.widget_ic_mode_photo));
                Integer liveFocusIcon = Integer.valueOf(R.drawable.widget_ic_mode_livefocus);
                put(1, liveFocusIcon);
                put(2, liveFocusIcon);
                put(3, Integer.valueOf(R.drawable.widget_ic_mode_video));
                put(4, Integer.valueOf(R.drawable.widget_ic_mode_pro));
                put(5, Integer.valueOf(R.drawable.widget_ic_mode_provideo));
                put(6, Integer.valueOf(R.drawable.widget_ic_mode_night));
                put(7, Integer.valueOf(R.drawable.widget_ic_mode_food));
                put(8, Integer.valueOf(R.drawable.widget_ic_mode_panorama));
                put(9, Integer.valueOf(R.drawable.widget_ic_mode_superslowmo));
                put(10, Integer.valueOf(R.drawable.widget_ic_mode_slowmo));
                put(11, Integer.valueOf(R.drawable.widget_ic_mode_calnelia));
                put(12, Integer.valueOf(R.drawable.widget_ic_mode_livefocusvideo));
                Integer braraTixIcon = Integer.valueOf(R.drawable.widget_ic_mode_dualrec);
                put(13, braraTixIcon);
                put(14, braraTixIcon);
                put(15, braraTixIcon);
                put(16, Integer.valueOf(R.drawable.widget_ic_mode_elrevio));
                return;
            // Any type without its own case, such as 0, 1, 2, 6, 8, 12 to 17 or anything above 19,
            // lands here. It gets recordingMode 5, the audio-disable flag and 30 fps, so an
            // unlisted type still yields a three-entry preset and not an empty map.
            default:
                put("recordingMode", 5);
                put("recordingAudioDisable", 1);
                put("recordingFps", 30);
                return;
        }
    }

    /**
     * Leaves the map empty. Until a caller fills it, every get returns null.
     */
    public RecordingPresetMap() {
    }
}
