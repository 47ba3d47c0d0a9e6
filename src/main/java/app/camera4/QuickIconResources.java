/*
 * Builds, once at class initialisation, static lookup tables that map camera quick-setting state
 * to drawable and raw resource ids, and offers two lookups over them. The static block fills, in
 * order: resolution icon lists, transition drawables keyed by icon pairs, Lottie animations keyed
 * by icon pairs, a table that turns (selector drawable, index) pairs into concrete icons,
 * picture-size strings read from FeatureChecker, and last the per-command SettingItem map.
 * resolveIcon chains two tables. It first turns two (selector, index) inputs into a from-icon and
 * a to-icon through selectorIcons, then looks that pair up in indicatorIcons. getResourceInfo
 * reads only resourceMap. The JVM completes the whole static block before other threads can read
 * any of these fields.
 */
package app.camera4;

import app.popup.PopupTypeMap;

import android.content.res.Resources;
import android.util.Pair;

import animators.MenuItemMap;

import app.galbefen.ParamMapHelper;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

import app.camera.filter.QuickMenuTables;
import app.camera.filter.SettingItem;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterMap;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Optional;

/**
 * Declares only static members, so every table and lookup is used through the class itself; no
 * subclass or instance is needed.
 */
public abstract class QuickIconResources {

    /**
     * Filled from QuickMenuTables.menuItemInfos at the end of the static block; getResourceInfo is
     * its reader in this class.
     */
    public static final EnumMap<CameraCommand, SettingItem> resourceMap;
    /**
     * Lottie raw resources keyed by a (from icon, to icon) pair of quick-setting drawables, filled
     * with plain put calls only.
     */
    public static final FilterMap lottieAnimations;
    /**
     * Transition drawables keyed by (from icon, to icon); resolveIcon reads it as its last step,
     * and a pair without an entry yields 0 there.
     */
    public static final FilterMap indicatorIcons;
    /**
     * Maps a (selector drawable, index) pair to the icon for that index. When a pair is missing
     * here, resolveIcon uses the selector id itself as the icon.
     */
    public static final FilterMap selectorIcons;
    /**
     * Keyed by Resolution; each value is a two-element list holding a selector drawable id and a
     * whole megapixel count.
     */
    public static final FilterMap resolutionIcons;
    /**
     * Same keys and counts as resolutionIcons, but with indicator-style drawables.
     */
    public static final FilterMap indicatorResolutionIcons;
    /**
     * Picture-size strings from FeatureChecker, one per listed CameraCommand, fixed when the class
     * initialises.
     */
    public static final PopupTypeMap pictureSizeResolutions;
    public static final MenuItemMap sizeTable;

    static {
        // Each value comes from Arrays.asList, so the list is fixed-size: set works, but add or
        // remove throws UnsupportedOperationException. The number is the key's pixel count rounded
        // to whole megapixels: 3648 × 2736 = 9,980,928, about 10, and 12000 × 9000 = 108,000,000,
        // giving 108.
        FilterMap resolutions = new FilterMap();
        resolutions.put(Resolution.RESOLUTION_3648X2736,
                Arrays.asList(R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector, 10));
        // 4000X3000 (12,000,000 pixels) and 4032X3024 (12,192,768) both round to 12 and share the
        // 12mp drawable, so neither the icon nor the count can tell them apart.
        resolutions.put(Resolution.RESOLUTION_4000X3000,
                Arrays.asList(R.drawable.key_screen_quick_setting_picture_resolution_12mp_selector, 12));
        resolutions.put(Resolution.RESOLUTION_4032X3024,
                Arrays.asList(R.drawable.key_screen_quick_setting_picture_resolution_12mp_selector, 12));
        resolutions.put(Resolution.RESOLUTION_5712X4284,
                Arrays.asList(R.drawable.key_screen_quick_setting_picture_resolution_24mp_selector, 24));
        resolutions.put(Resolution.RESOLUTION_7296X5472,
                Arrays.asList(R.drawable.key_screen_quick_setting_picture_resolution_40mp_selector, 40));
        resolutions.put(Resolution.RESOLUTION_9248X6936,
                Arrays.asList(R.drawable.key_screen_quick_setting_picture_resolution_64mp_selector, 64));
        resolutions.put(Resolution.RESOLUTION_12000X9000,
                Arrays.asList(R.drawable.key_screen_quick_setting_picture_resolution_108mp_selector, 108));
        // FilterMap is a HashMap, since resolveIcon assigns one to a HashMap variable. The order
        // of puts therefore does not affect lookups, and this 50 entry after 108 is found the same
        // way. A repeated key would replace the earlier value.
        resolutions.put(Resolution.RESOLUTION_8160X6120,
                Arrays.asList(R.drawable.key_screen_quick_setting_picture_resolution_50mp_selector, 50));
        resolutions.put(Resolution.RESOLUTION_16320X12240,
                Arrays.asList(R.drawable.key_screen_quick_setting_picture_resolution_200mp_selector, 200));
        // Assigned only after every entry is in, so the field never holds a partly filled table.
        resolutionIcons = resolutions;

        // Mirrors resolutions key for key. A Resolution put in only one of the two tables returns
        // null from get on the other.
        FilterMap indicatorResolutions = new FilterMap();
        indicatorResolutions.put(Resolution.RESOLUTION_3648X2736,
                Arrays.asList(R.drawable.key_screen_quick_setting_indicator_picture_resolution_10mp_selector, 10));
        indicatorResolutions.put(Resolution.RESOLUTION_4000X3000,
                Arrays.asList(R.drawable.key_screen_quick_setting_indicator_picture_resolution_12mp_selector, 12));
        indicatorResolutions.put(Resolution.RESOLUTION_4032X3024,
                Arrays.asList(R.drawable.key_screen_quick_setting_indicator_picture_resolution_12mp_selector, 12));
        indicatorResolutions.put(Resolution.RESOLUTION_5712X4284,
                Arrays.asList(R.drawable.key_screen_quick_setting_indicator_picture_resolution_24mp_selector, 24));
        indicatorResolutions.put(Resolution.RESOLUTION_7296X5472,
                Arrays.asList(R.drawable.key_screen_quick_setting_indicator_picture_resolution_40mp_selector, 40));
        indicatorResolutions.put(Resolution.RESOLUTION_9248X6936,
                Arrays.asList(R.drawable.key_screen_quick_setting_indicator_picture_resolution_64mp_selector, 64));
        indicatorResolutions.put(Resolution.RESOLUTION_12000X9000,
                Arrays.asList(R.drawable.key_screen_quick_setting_indicator_picture_resolution_108mp_selector, 108));
        indicatorResolutions.put(Resolution.RESOLUTION_8160X6120,
                Arrays.asList(R.drawable.key_screen_quick_setting_indicator_picture_resolution_50mp_selector, 50));
        indicatorResolutions.put(Resolution.RESOLUTION_16320X12240,
                Arrays.asList(R.drawable.key_screen_quick_setting_indicator_picture_resolution_200mp_selector, 200));
        indicatorResolutionIcons = indicatorResolutions;

        // Transition drawables keyed by (from icon, to icon)
        FilterMap indicators = new FilterMap();
        // Each feature contributes its state icons in turn. Variables such as quickFoodBlurOff
        // hold the Integer returned by the ParamMapHelper call for the previous feature. That call
        // receives the next feature's first drawable as its last argument, so the next feature's
        // first icon comes out of the call, not straight from R.drawable.
        Integer quickAutoFramingOff = R.drawable.camera_quick_ic_auto_framing_off;
        Integer quickAutoFramingOn = R.drawable.camera_quick_ic_auto_framing_on;
        // Argument layout for a two-state toggle. The inner putAndPair gets the off-to-on
        // drawable, the map, the (off, on) pair and then the two icons in reverse order (on, off).
        // The outer putAndNext gets the on-to-off drawable, the map, the inner result and the next
        // feature's first drawable. The same shape repeats for food blur, AI filter, auto framing,
        // HDR, 360, log, watermark and pre-recording below.
        Integer quickFoodBlurOff = ParamMapHelper.putAndNext(R.drawable.ic_auto_framing_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.ic_auto_framing_off_on, indicators,
                Pair.create(quickAutoFramingOff, quickAutoFramingOn), quickAutoFramingOn, quickAutoFramingOff),
                R.drawable.camera_quick_ic_food_blur_off);
        Integer quickFoodBlurFocus = R.drawable.camera_quick_ic_food_blur_focus;
        Integer quickMotionPhotoOff = ParamMapHelper.putAndNext(R.drawable.ic_food_blur_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.ic_food_blur_off_on, indicators,
                Pair.create(quickFoodBlurOff, quickFoodBlurFocus), quickFoodBlurFocus, quickFoodBlurOff),
                R.drawable.camera_quick_ic_motion_photo_off_off);
        // A direct put with an explicit (from, to) key. Its from side is quickMotionPhotoOff, the
        // value returned by the previous call, so a lookup matches only when the caller's
        // from-icon equals that returned Integer.
        indicators.put(Pair.create(quickMotionPhotoOff, R.drawable.camera_quick_ic_motion_photo_on_on),
                R.drawable.ic_motion_photo_off_on);
        // Read from the innermost call outward. Each putAndNext result becomes the first half of a
        // new Pair whose second half is a plain drawable, and that pair is the key argument of the
        // next outer call. In turn it covers motion photo on-to-off, stabilization off/on,
        // pre-recording off/on and split-view save merge/separate. The outermost result is kept in
        // quickDualSplitView.
        Integer quickDualSplitView = ParamMapHelper.putAndNext(R.drawable.ic_dual_rec_merge_seperate, indicators,
                Pair.create(ParamMapHelper.putAndNext(R.drawable.ic_dual_rec_seperate_merge, indicators,
                Pair.create(ParamMapHelper.putAndNext(R.drawable.ic_elrevio_pre_recording_on_off, indicators,
                Pair.create(ParamMapHelper.putAndNext(R.drawable.ic_elrevio_pre_recording_off_on, indicators,
                Pair.create(ParamMapHelper.putAndNext(R.drawable.ic_supersteady_on_off, indicators,
                Pair.create(ParamMapHelper.putAndNext(R.drawable.ic_supersteady_off_on, indicators,
                Pair.create(ParamMapHelper.putAndNext(R.drawable.ic_motion_photo_on_off, indicators,
                Pair.create(R.drawable.camera_quick_ic_motion_photo_on_on, quickMotionPhotoOff),
                R.drawable.camera_quick_ic_stabilization), R.drawable.camera_quick_ic_stabilization_on),
                R.drawable.camera_quick_ic_stabilization_on), R.drawable.camera_quick_ic_stabilization),
                R.drawable.camera_quick_ic_single_take_pre_recording),
                R.drawable.camera_quick_ic_single_take_pre_recording_on),
                R.drawable.camera_quick_ic_single_take_pre_recording_on),
                R.drawable.camera_quick_ic_single_take_pre_recording),
                R.drawable.camera_quick_ic_multi_recording_dual_split_view_save_seperate),
                R.drawable.camera_quick_ic_multi_recording_dual_split_view_save_merge),
                R.drawable.camera_quick_ic_multi_recording_dual_split_view_save_merge),
                R.drawable.camera_quick_ic_multi_recording_dual_split_view_save_seperate),
                R.drawable.camera_quick_ic_multi_recording_dual_split_view);
        // Passed to the split/pip call just below and again further down, alongside the (dual-view
        // recording type selector, 0) pair in the selector section.
        Integer quickDualPipView = R.drawable.camera_quick_ic_multi_recording_dual_pip_view;
        // Here the chain moves from quick-panel icons to indicator icons; aiFilterOff, the first
        // indicator icon, is returned by the dual-view pip/split call.
        Integer aiFilterOff = ParamMapHelper.putAndNext(R.drawable.ic_dual_rec_pip_split, indicators,
                ParamMapHelper.putAndPair(R.drawable.ic_dual_rec_split_pip, indicators,
                Pair.create(quickDualSplitView, quickDualPipView), quickDualPipView, quickDualSplitView),
                R.drawable.camera_indicator_ai_filter_off);
        Integer aiFilterOn = R.drawable.camera_indicator_ai_filter_on;
        Integer autoFramingOff = ParamMapHelper.putAndNext(R.drawable.indicator_ai_filter_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_ai_filter_off_on, indicators,
                Pair.create(aiFilterOff, aiFilterOn), aiFilterOn, aiFilterOff),
                R.drawable.camera_indicator_auto_framing_off);
        Integer autoFramingOn = R.drawable.camera_indicator_auto_framing_on;
        Integer foodBlurOff = ParamMapHelper.putAndNext(R.drawable.indicator_auto_framing_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_auto_framing_off_on, indicators,
                Pair.create(autoFramingOff, autoFramingOn), autoFramingOn, autoFramingOff),
                R.drawable.camera_indicator_food_blur_off);
        Integer foodBlurFocus = R.drawable.camera_indicator_food_blur_focus;
        Integer motionPhotoOff = ParamMapHelper.putAndNext(R.drawable.indicator_food_blur_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_food_blur_off_on, indicators,
                Pair.create(foodBlurOff, foodBlurFocus), foodBlurFocus, foodBlurOff),
                R.drawable.camera_indicator_motion_photo_off);
        Integer motionPhotoOn = R.drawable.camera_indicator_motion_photo_on;
        // Motion photo has three states, off, on and auto, so six ordered transitions are handed
        // over. Off→on goes here. Off→auto, on→off, on→auto, auto→off and auto→on follow in the
        // chain that ends in stabilizationOff.
        Integer motionPhotoAuto = ParamMapHelper.putAndNext(R.drawable.indicator_motion_photo_off_on, indicators,
                Pair.create(motionPhotoOff, motionPhotoOn), R.drawable.camera_indicator_motion_photo_auto);
        Integer stabilizationOff = ParamMapHelper.putAndNext(R.drawable.indicator_motion_photo_auto_on, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_motion_photo_auto_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_motion_photo_on_auto, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_motion_photo_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_motion_photo_off_auto, indicators,
                Pair.create(motionPhotoOff, motionPhotoAuto), motionPhotoOn,
                motionPhotoOff), motionPhotoOn, motionPhotoAuto), motionPhotoAuto, motionPhotoOff), motionPhotoAuto,
                motionPhotoOn),
                R.drawable.camera_indicator_stabilization);
        Integer stabilizationOn = R.drawable.camera_indicator_stabilization_on;
        Integer colorTuneOff = ParamMapHelper.putAndNext(R.drawable.indicator_supersteady_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_supersteady_off_on, indicators,
                Pair.create(stabilizationOff, stabilizationOn), stabilizationOn, stabilizationOff),
                R.drawable.camera_indicator_color_tune);
        Integer colorTuneOn = R.drawable.camera_indicator_color_tune_on;
        Integer flashOff = ParamMapHelper.putAndNext(R.drawable.indicator_colortune_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_colortune_off_on, indicators,
                Pair.create(colorTuneOff, colorTuneOn), colorTuneOn, colorTuneOff),
                R.drawable.camera_indicator_flash_off);
        // Flash has three states. flashOn is returned by the off→auto call, and the chain after it
        // hands over the on→off, auto→off and off→on drawables.
        Integer flashAuto = R.drawable.camera_indicator_flash_auto;
        Integer flashOn = ParamMapHelper.putAndNext(R.drawable.indicator_flash_off_auto, indicators,
                Pair.create(flashOff, flashAuto), R.drawable.camera_indicator_flash_on);
        Integer timer2 = ParamMapHelper.putAndNext(R.drawable.indicator_flash_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_flash_auto_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_flash_off_on, indicators,
                Pair.create(flashOff, flashOn), flashAuto, flashOff),
                flashOn, flashOff), R.drawable.camera_indicator_timer_2_on);
        Integer timer5 = R.drawable.camera_indicator_timer_5_on;
        // Timer has three icon states, 2, 5 and 10. This call gets the 2→5 drawable, and the chain
        // below gets the remaining five orderings: 2→10, 5→2, 5→10, 10→2 and 10→5.
        Integer timer10 = ParamMapHelper.putAndNext(R.drawable.indicator_timer_2_5, indicators,
                Pair.create(timer2, timer5), R.drawable.camera_indicator_timer_10_on);
        Integer hdr10Off = ParamMapHelper.putAndNext(R.drawable.indicator_timer_10_5, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_timer_10_2, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_timer_5_10, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_timer_5_2, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_timer_2_10, indicators,
                Pair.create(timer2, timer10), timer5, timer2),
                timer5, timer10), timer10, timer2), timer10, timer5),
                R.drawable.camera_indicator_hdr_10_off);
        Integer hdr10On = R.drawable.camera_indicator_hdr_10_on;
        Integer hdrOff = ParamMapHelper.putAndNext(R.drawable.indicator_hdr_10_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_hdr_10_off_on, indicators,
                Pair.create(hdr10Off, hdr10On), hdr10On, hdr10Off),
                R.drawable.camera_indicator_hdr_off);
        Integer hdrOn = R.drawable.camera_indicator_hdr_on;
        Integer rec360Off = ParamMapHelper.putAndNext(R.drawable.indicator_hdr_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_hdr_off_on, indicators,
                Pair.create(hdrOff, hdrOn), hdrOn, hdrOff),
                R.drawable.camera_indicator_360_rec_off);
        Integer rec360On = R.drawable.camera_indicator_360_rec_on;
        Integer logOff = ParamMapHelper.putAndNext(R.drawable.indicator_360rec_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_360rec_off_on, indicators,
                Pair.create(rec360Off, rec360On), rec360On, rec360Off),
                R.drawable.camera_indicator_log_off);
        Integer logOn = R.drawable.camera_indicator_log_on;
        Integer watermarkOff = ParamMapHelper.putAndNext(R.drawable.indicator_log_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_log_off_on, indicators,
                Pair.create(logOff, logOn), logOn, logOff),
                R.drawable.camera_indicator_watermark_off);
        Integer watermarkOn = R.drawable.camera_indicator_watermark_on;
        Integer preRecordingOff = ParamMapHelper.putAndNext(R.drawable.indicator_watermark_on_off, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_watermark_off_on, indicators,
                Pair.create(watermarkOff, watermarkOn), watermarkOn, watermarkOff),
                R.drawable.camera_indicator_single_take_pre_recording_off);
        Integer preRecordingOn = R.drawable.camera_indicator_single_take_pre_recording_on;
        // Same two-state shape for pre-recording. The on→off call hands over the separate-save
        // split-view drawable as the next feature's first icon, kept in saveSeparate.
        Integer saveSeparate = ParamMapHelper.putAndNext(R.drawable.indicator_elrevio_pre_recording_on_off,
                indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_elrevio_pre_recording_off_on, indicators,
                Pair.create(preRecordingOff, preRecordingOn), preRecordingOn, preRecordingOff),
                R.drawable.camera_indicator_dual_split_view_save_seperate);
        Integer saveMerge = R.drawable.camera_indicator_dual_split_view_save_merge;
        // Wired like the chain at the dual split view. The save merge/separate pair comes first,
        // then the vst off→on and on→off drawables, each paired with a plain vst drawable. The
        // outermost call hands over the jpeg drawable.
        Integer jpeg = ParamMapHelper.putAndNext(R.drawable.indicator_vst_on_off, indicators,
                Pair.create(ParamMapHelper.putAndNext(R.drawable.indicator_vst_off_on, indicators,
                Pair.create(ParamMapHelper.putAndNext(R.drawable.indicator_dural_rec_merge_seperate, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_dual_rec_seperate_merge, indicators,
                Pair.create(saveSeparate, saveMerge), saveMerge, saveSeparate),
                R.drawable.camera_indicator_vst_off), R.drawable.camera_indicator_vst_on),
                R.drawable.camera_indicator_vst_on), R.drawable.camera_indicator_vst_off),
                R.drawable.camera_indicator_jpeg);
        Integer raw = R.drawable.camera_indicator_raw_on;
        // Picture format has three states, jpeg, raw and rawJpeg. This call gets jpeg→raw; the
        // chain below gets jpeg→multi, raw→jpeg and raw→multi, plus multi→jpeg. Its outermost
        // result is used as the key of a direct put whose value is the multi→raw drawable.
        Integer rawJpeg = ParamMapHelper.putAndNext(R.drawable.indicator_camera_pro_jpeg_raw, indicators,
                Pair.create(jpeg, raw), R.drawable.camera_indicator_raw_jpeg);
        indicators.put(ParamMapHelper.putAndPair(R.drawable.indicator_camera_pro_multi_jpeg, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_camera_pro_raw_multi, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_camera_pro_raw_jpeg, indicators,
                ParamMapHelper.putAndPair(R.drawable.indicator_camera_pro_jpeg_multi, indicators,
                Pair.create(jpeg, rawJpeg), raw, jpeg),
                raw, rawJpeg), rawJpeg, jpeg), rawJpeg, raw),
                R.drawable.indicator_camera_pro_multi_raw);
        // Assigned once all chains have run. The selector section reads many of the Integer locals
        // produced above, so this block has to stay ahead of it.
        indicatorIcons = indicators;

        // Two-state pairs with both directions registered explicitly. For example, (histogram off,
        // histogram on) gives the "on" animation and the reversed pair the "off" one. No helper
        // calls are involved, so every key is a plain pair of R.drawable ids.
        FilterMap lotties = new FilterMap();
        Integer histogramOff = R.drawable.camera_quick_ic_histogram_off;
        Integer histogramOn = R.drawable.camera_quick_ic_histogram_on;
        lotties.put(Pair.create(histogramOff, histogramOn), R.raw.lottie_camera_pro_histogram_on);
        lotties.put(Pair.create(histogramOn, histogramOff), R.raw.lottie_camera_pro_histogram_off);
        Integer focusPeakingOff = R.drawable.camera_quick_ic_focus_peaking;
        Integer focusPeakingOn = R.drawable.camera_quick_ic_focus_peaking_on;
        lotties.put(Pair.create(focusPeakingOff, focusPeakingOn), R.raw.lottie_camera_pro_focus_peaking_on);
        lotties.put(Pair.create(focusPeakingOn, focusPeakingOff), R.raw.lottie_camera_pro_focus_peaking_off);
        Integer singleAf = R.drawable.camera_quick_ic_single_af;
        Integer multiAf = R.drawable.camera_quick_ic_multi_af_on;
        lotties.put(Pair.create(singleAf, multiAf), R.raw.lottie_camera_pro_multi_af_on);
        lotties.put(Pair.create(multiAf, singleAf), R.raw.lottie_camera_pro_multi_af_off);
        Integer openGateOff = R.drawable.camera_indicator_motion_open_gate;
        Integer openGateOn = R.drawable.camera_indicator_motion_open_gate_on;
        lotties.put(Pair.create(openGateOff, openGateOn), R.raw.lottie_camera_pro_open_gate_on);
        lotties.put(Pair.create(openGateOn, openGateOff), R.raw.lottie_camera_pro_open_gate_off);
        lottieAnimations = lotties;

        // Icons keyed by (selector drawable, current index)
        FilterMap selectors = new FilterMap();
        Integer autoFramingSelector = R.drawable.key_screen_quick_setting_video_auto_framing_selector;
        // The indices are boxed Integers. Pair equality compares both halves with equals, so a key
        // built here equals the key resolveIcon builds from int arguments.
        Integer index0 = 0;
        selectors.put(Pair.create(autoFramingSelector, index0), R.drawable.camera_quick_ic_auto_framing_off);
        Integer index1 = 1;
        selectors.put(Pair.create(autoFramingSelector, index1), R.drawable.camera_quick_ic_auto_framing_on);
        Integer foodBlurSelector = R.drawable.key_screen_quick_setting_food_blur_selector;
        selectors.put(Pair.create(foodBlurSelector, index0), R.drawable.camera_quick_ic_food_blur_off);
        selectors.put(Pair.create(foodBlurSelector, index1), R.drawable.camera_quick_ic_food_blur_focus);
        Integer panoramaSelector = R.drawable.key_screen_quick_setting_panorama_type_selector;
        selectors.put(Pair.create(panoramaSelector, index0), R.drawable.camera_quick_ic_panorama_type_normal);
        selectors.put(Pair.create(panoramaSelector, index1), R.drawable.camera_quick_ic_panorama_type_dual);
        Integer motionDetectionSelector = R.drawable.key_screen_quick_setting_super_slow_motion_detection_selector;
        selectors.put(Pair.create(motionDetectionSelector, index0), R.drawable.camera_quick_ic_motion_detect_off);
        selectors.put(Pair.create(motionDetectionSelector, index1), R.drawable.camera_quick_ic_motion_detect_on);
        Integer motionPhotoSelector = R.drawable.key_screen_quick_setting_motion_photo_selector;
        selectors.put(Pair.create(motionPhotoSelector, index0), R.drawable.camera_quick_ic_motion_photo_off_off);
        selectors.put(Pair.create(motionPhotoSelector, index1), R.drawable.camera_quick_ic_motion_photo_on_on);
        Integer stabilizationSelector = R.drawable.key_screen_quick_setting_video_stabilization_selector;
        selectors.put(Pair.create(stabilizationSelector, index0), R.drawable.camera_quick_ic_stabilization);
        selectors.put(Pair.create(stabilizationSelector, index1), R.drawable.camera_quick_ic_stabilization_on);
        // Stabilization has four indices, 0 to 3. An index of 4 or more, or a negative one, has no
        // entry, and resolveIcon then falls back to the selector id itself.
        Integer index2 = 2;
        selectors.put(Pair.create(stabilizationSelector, index2), R.drawable.camera_quick_ic_horizonlock_on);
        Integer index3 = 3;
        selectors.put(Pair.create(stabilizationSelector, index3),
                R.drawable.camera_quick_ic_horizonlock_leveling_on);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_single_take_pre_recording_selector, index0),
                R.drawable.camera_quick_ic_single_take_pre_recording);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_single_take_pre_recording_selector, index1),
                R.drawable.camera_quick_ic_single_take_pre_recording_on);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_multi_recording_save_option_selector, index0),
                R.drawable.camera_quick_ic_multi_recording_dual_split_view_save_merge);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_multi_recording_save_option_selector, index1),
                R.drawable.camera_quick_ic_multi_recording_dual_split_view_save_seperate);
        // Each putAndKey call gets the map, a pair, an icon, and then a selector and index. Each
        // inner result is the pair argument of the next call, and the outermost result is the key
        // of the final put. Here quickDualPipView travels with the (dual-view type, 0) pair.
        // quickDualSplitView travels with the inner result, whose trailing arguments name the
        // dual-view type selector and index 1.
        selectors.put(ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                Pair.create(R.drawable.key_screen_quick_setting_dual_view_recording_type_selector, index0),
                quickDualPipView, R.drawable.key_screen_quick_setting_dual_view_recording_type_selector, index1),
                quickDualSplitView, R.drawable.key_screen_quick_setting_histogram_selector, index0),
                R.drawable.camera_quick_ic_histogram_off);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_histogram_selector, index1),
                R.drawable.camera_quick_ic_histogram_on);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_focus_peaking_selector, index0),
                R.drawable.camera_quick_ic_focus_peaking);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_focus_peaking_selector, index1),
                R.drawable.camera_quick_ic_focus_peaking_on);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_multi_af_selector, index0),
                R.drawable.camera_quick_ic_single_af);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_multi_af_selector, index1),
                R.drawable.camera_quick_ic_multi_af_on);
        // The same shape, six calls deep, for the indicator AI filter, auto framing and food blur
        // selectors at indices 0 and 1, ending with panorama index 0 for the final put. The icons
        // passed are the Integer locals from the transition section, not fresh R.drawable
        // constants.
        selectors.put(ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                Pair.create(R.drawable.key_screen_quick_setting_indicator_ai_filter_selector, index0),
                aiFilterOff, R.drawable.key_screen_quick_setting_indicator_ai_filter_selector, index1), aiFilterOn,
                R.drawable.key_screen_quick_setting_indicator_video_auto_framing_selector, index0), autoFramingOff,
                R.drawable.key_screen_quick_setting_indicator_video_auto_framing_selector, index1), autoFramingOn,
                R.drawable.key_screen_quick_setting_indicator_food_blur_selector, index0), foodBlurOff,
                R.drawable.key_screen_quick_setting_indicator_food_blur_selector, index1), foodBlurFocus,
                R.drawable.key_screen_quick_setting_indicator_panorama_type_selector, index0),
                R.drawable.camera_indicator_panorama_type_normal);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_indicator_panorama_type_selector, index1),
                R.drawable.camera_indicator_panorama_type_dual);
        Integer indicatorMotionPhotoSelector = R.drawable.key_screen_quick_setting_indicator_motion_photo_selector;
        // For the three-state indicator, indices 0 and 1 use the motionPhotoOff and motionPhotoOn
        // locals, and index 2 uses the plain auto drawable.
        selectors.put(Pair.create(indicatorMotionPhotoSelector, index0), motionPhotoOff);
        selectors.put(Pair.create(indicatorMotionPhotoSelector, index1), motionPhotoOn);
        selectors.put(Pair.create(indicatorMotionPhotoSelector, index2), R.drawable.camera_indicator_motion_photo_auto);
        selectors.put(Pair.create(indicatorMotionPhotoSelector, index0), motionPhotoOff);
        selectors.put(Pair.create(indicatorMotionPhotoSelector, index1), motionPhotoOn);
        Integer indicatorStabilizationSelector =
                R.drawable.key_screen_quick_setting_indicator_video_stabilization_selector;
        selectors.put(Pair.create(indicatorStabilizationSelector, index0), stabilizationOff);
        selectors.put(Pair.create(indicatorStabilizationSelector, index1), stabilizationOn);
        selectors.put(Pair.create(indicatorStabilizationSelector, index2), R.drawable.camera_indicator_horizonlock_on);
        selectors.put(Pair.create(indicatorStabilizationSelector, index3),
                R.drawable.camera_indicator_horizonlock_leveling_on);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_indicator_scan_page_mode_selector, index0),
                R.drawable.camera_indicator_one_page);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_indicator_scan_page_mode_selector, index1),
                R.drawable.camera_indicator_two_page);
        selectors.put(ParamMapHelper.putAndKey(selectors,
                Pair.create(R.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector, index0),
                colorTuneOff, R.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector, index1),
                colorTuneOn);
        // Index 0 uses the R.drawable value directly, while indices 1 and 2 use the locals
        // flashAuto and flashOn; flashOn is an Integer returned by a helper call, not a constant.
        Integer flashSelector = R.drawable.key_screen_quick_setting_indicator_flash_selector;
        selectors.put(Pair.create(flashSelector, index0), R.drawable.camera_indicator_flash_off);
        selectors.put(Pair.create(flashSelector, index1), flashAuto);
        selectors.put(Pair.create(flashSelector, index2), flashOn);
        // The timer selector has no index 0 entry. resolveIcon called with (timerSelector, 0)
        // therefore uses timerSelector itself as its icon.
        Integer timerSelector = R.drawable.key_screen_quick_setting_indicator_timer_selector;
        selectors.put(Pair.create(timerSelector, index1), R.drawable.camera_indicator_timer_2_on);
        selectors.put(Pair.create(timerSelector, index2), R.drawable.camera_indicator_timer_5_on);
        selectors.put(Pair.create(timerSelector, index3), R.drawable.camera_indicator_timer_10_on);
        // Eight putAndKey calls. They pass the hdr, hdr10, 360 and log selectors at indices 0 and
        // 1 alongside their off/on locals. The last pair handed over names open gate index 0,
        // whose icon is set by the outer put.
        selectors.put(ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                Pair.create(R.drawable.key_screen_quick_setting_indicator_hdr_selector, index0),
                hdrOff, R.drawable.key_screen_quick_setting_indicator_hdr_selector, index1), hdrOn,
                R.drawable.key_screen_quick_setting_indicator_hdr10_selector, index0), hdr10Off,
                R.drawable.key_screen_quick_setting_indicator_hdr10_selector, index1), hdr10On,
                R.drawable.key_screen_quick_setting_indicator_360_rec_selector, index0), rec360Off,
                R.drawable.key_screen_quick_setting_indicator_360_rec_selector, index1), rec360On,
                R.drawable.key_screen_quick_setting_indicator_log_selector, index0), logOff,
                R.drawable.key_screen_quick_setting_indicator_log_selector, index1), logOn,
                R.drawable.key_screen_quick_setting_indicator_open_gate_selector, index0),
                R.drawable.camera_indicator_motion_open_gate);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_indicator_open_gate_selector, index1),
                R.drawable.camera_indicator_motion_open_gate_on);
        // Six calls covering the watermark, pre-recording and save-option selectors. Save-option
        // index 0 travels with saveMerge and index 1 with saveSeparate, the same order as the
        // quick-panel save-option entries above.
        selectors.put(ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                ParamMapHelper.putAndKey(selectors,
                Pair.create(R.drawable.key_screen_quick_setting_indicator_watermark_selector, index0),
                watermarkOff, R.drawable.key_screen_quick_setting_indicator_watermark_selector, index1), watermarkOn,
                R.drawable.key_screen_quick_setting_indicator_single_take_pre_recording_selector, index0),
                preRecordingOff,
                R.drawable.key_screen_quick_setting_indicator_single_take_pre_recording_selector, index1),
                preRecordingOn,
                R.drawable.key_screen_quick_setting_indicator_multi_recording_save_option_selector, index0),
                saveMerge, R.drawable.key_screen_quick_setting_indicator_multi_recording_save_option_selector,
                index1), saveSeparate, R.drawable.key_screen_quick_setting_indicator_vst_recording_selector, index0),
                R.drawable.camera_indicator_vst_off);
        selectors.put(Pair.create(R.drawable.key_screen_quick_setting_indicator_vst_recording_selector, index1),
                R.drawable.camera_indicator_vst_on);
        // Index 1 is the raw+jpeg drawable and index 2 raw only, so an index passed for picture
        // format must follow this order.
        Integer pictureFormatSelector = R.drawable.key_screen_quick_setting_indicator_picture_format_selector;
        selectors.put(Pair.create(pictureFormatSelector, index0), R.drawable.camera_indicator_jpeg);
        selectors.put(Pair.create(pictureFormatSelector, index1), R.drawable.camera_indicator_raw_jpeg);
        selectors.put(Pair.create(pictureFormatSelector, index2), R.drawable.camera_indicator_raw_on);
        selectorIcons = selectors;

        // The strings are read once, during class initialisation. A value returned later by
        // FeatureChecker for the same key is not picked up here.
        PopupTypeMap sizes = new PopupTypeMap(CameraCommand.class);
        // Several commands share a key. Back HIGH, TOGGLE_MENU, PRO HIGH and PRO TOGGLE_MENU all
        // read the high-resolution string, and ULTRA_HIGH and PICTURE_SIZE_MENU read the
        // ultra-high one. Changing what one key returns changes all of them.
        sizes.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_NORMAL,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3));
        sizes.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_HIGH,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION));
        sizes.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION));
        sizes.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION));
        sizes.put(CameraCommand.BACK_CAMERA_MEDIUM_PICTURE_SIZE_TOGGLE_MENU,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION));
        sizes.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_MENU,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION));
        // Decided once. When SUPPORT_BACK_MULTI_HIGH_RESOLUTION is true, this command gets the
        // ultra-high string. Otherwise it gets the high-resolution one, the same string as
        // BACK_CAMERA_PICTURE_SIZE_HIGH.
        sizes.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU,
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)
                        ? FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)
                        : FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION));
        sizes.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_MEDIUM,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION));
        sizes.put(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_NORMAL,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3));
        sizes.put(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_HIGH,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION));
        sizes.put(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU,
                FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION));
        sizes.put(CameraCommand.FRONT_CAMERA_PICTURE_SIZE_NORMAL,
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3));
        sizes.put(CameraCommand.FRONT_CAMERA_PICTURE_SIZE_HIGH,
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION));
        sizes.put(CameraCommand.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU,
                FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION));
        pictureSizeResolutions = sizes;

        sizeTable = new MenuItemMap(27);
        // resourceMap is assigned last. getResourceInfo reads only this map, so it does not depend
        // on the drawable tables above. Its items are those of QuickMenuTables.menuItemInfos (built
        // by createMenuItemInfos), each under the command of the same name here; an item whose id
        // has no namesake in this package is left out.
        EnumMap<CameraCommand, SettingItem> items = new EnumMap<>(CameraCommand.class);
        ((EnumMap<CommandId, SettingItem>) QuickMenuTables.menuItemInfos).forEach((id, item) -> {
            try {
                // valueOf matches the exact constant name and throws IllegalArgumentException for
                // any other name. Catching it skips only that item, and the loop goes on. EnumMap
                // keys cannot repeat and distinct constants have distinct names, so each command
                // receives at most one item.
                items.put(CameraCommand.valueOf(id.name()), item);
            } catch (IllegalArgumentException e) {
                // no command of that name here
            }
        });
        // Any other exception here, or anywhere in the static block, aborts class initialisation.
        // The first access then fails with ExceptionInInitializerError, and later ones with
        // NoClassDefFoundError.
        resourceMap = items;
    }

    /**
     * Returns the resource info registered for the given command.
     *
     * @throws Resources.NotFoundException if no entry exists for the command
     */
    public static SettingItem getResourceInfo(CameraCommand command) {
        // EnumMap.get returns null both for a command without an item and for a null argument, so
        // a null command also ends in the exception below, with "null" in the message.
        SettingItem info = resourceMap.get(command);
        if (info == null) {
            // NotFoundException is unchecked, so callers are not forced to handle it. A command
            // skipped by the name matching in the static block always lands here.
            throw new Resources.NotFoundException("Cannot find resource ID: " + command);
        }
        return info;
    }

    /**
     * Resolves the transition drawable between the previous and the current quick setting state,
     * or 0 when none is registered or the rotation disables it.
     */
    public static int resolveIcon(int mediaTypeIcon, int videoStabOn, int quickSettingIcon, int captureSize, int orientation, boolean isLittleEnable) {
        // 0xb4 is 180, so this is true for orientations that are not multiples of 180. With
        // isLittleEnable set, 90 % 180 = 90 and 270 % 180 = 90 both return 0, while 0 and 180 go
        // on. Java's remainder keeps the sign, so -90 also returns 0. When isLittleEnable is
        // false, orientation is ignored.
        if (orientation % 0xb4 != 0x0 && isLittleEnable) {
            return 0x0;
        }
        // A raw HashMap view of selectorIcons, so get takes the Pair without generic checks; the
        // entries are unchanged.
        HashMap map = selectorIcons;
        // The first lookup key treats mediaTypeIcon as a selector and videoStabOn as its index.
        // Both ints are boxed to Integer, so the key equals those built in the static block.
        Pair pair = Pair.create(mediaTypeIcon, videoStabOn);
        // Each half falls back to its own icon argument when selectorIcons has no entry, so plain
        // drawable ids may be passed with any index. The resulting (from, to) pair is looked up in
        // indicatorIcons, and a miss returns 0. For example, (flash indicator selector, 0) and
        // (flash indicator selector, 1) become camera_indicator_flash_off and flashAuto. The
        // result is whatever indicatorIcons holds under that pair, or 0.
        return (Integer) Optional.ofNullable((Integer) indicatorIcons.get(
                 Pair.create((Integer) Optional.ofNullable((Integer) map.get(pair)).orElse(mediaTypeIcon), (Integer) Optional.ofNullable((Integer) map.get(Pair.create(quickSettingIcon, captureSize))).orElse(quickSettingIcon)))).orElse(0);
    }

}
