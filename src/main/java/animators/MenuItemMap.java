/*
 * Builds enum-keyed lookup tables whose key enum and contents are picked when the map is
 * constructed. The int constructor hands the static keyClassFor result to EnumMap, then runs one
 * switch arm that fills the map: commands to SaLogEventId values, dialog types to pairs of event
 * ids, commands or processing steps to setting keys, panorama enums to their counterparts, or
 * commands to new factory objects. Variant 18 and the byte/short constructor both fill the factory
 * table through putCommandFactories, and the Class constructor leaves the map empty for its
 * caller. A few arms read FeatureChecker flags once, while building, so those entries stay fixed
 * for the map's lifetime.
 */
package animators;

import android.util.Pair;

import app.camera.command2.CaptureActionFactory;
import app.camera.command2.DefaultActionFactory;
import app.camera.command2.FilterActionFactory;
import app.camera.command2.PreviewActionFactory;
import app.camera.command2.ReceiverActionFactory;
import app.camera.command2.RuleFactoryB;
import app.camera.command2.RuleFactoryC;
import app.camera.command2.RuleFactoryD;
import app.camera.command2.RuleFactoryE;
import app.camera.command2.RuleFactoryF;
import app.camera.command2.RuleFactoryG;
import app.camera.command2.RuleFactoryH;
import app.camera.command2.RuleFactoryI;
import app.camera.command2.RuleFactoryJ;
import app.camera.command2.RuleFactoryK;
import app.camera.command2.RuleFactoryL;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.DialogType;
import app.camera.settings.DialogType2;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;
import app.panorama.CaptureDirection;
import app.panorama.DeviceDirection;
import app.panorama.GuideEvent;
import app.panorama.GuideStage;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import java.util.EnumMap;

/**
 * Extends the raw EnumMap, so put and get take Object. EnumMap still rejects a null key, and a key
 * from another enum with ClassCastException, at run time. Values are not checked, so each caller
 * must cast a value to the type its variant stores: SaLogEventId for variant 7, Pair for 9 and 10,
 * a factory object for 18. Iteration follows the key enum's declaration order, not the order of
 * the put calls below.
 */
public final class MenuItemMap extends EnumMap {
    /**
     * The byte and short parameters are never read; only their types select this overload over the
     * int one. It builds the same command-to-factory table as variant 18, and each call creates
     * its own set of factory objects.
     */
    public MenuItemMap(byte ignoredByte, short ignoredShort) {

        // super has to be the first statement, so the key class is fixed before
        // putCommandFactories runs. EnumMap checks every put key against that class, and every key
        // the method adds is a CameraCommand constant, so the two stay consistent.
        super(CameraCommand.class);
        putCommandFactories();
    }

    // Builds one of several fixed lookup tables, chosen by the given variant number.
    public MenuItemMap(int cameraButtonId) {
        // keyClassFor has to be static because it runs inside the super call, before the object
        // exists, so it can use only its argument. Its cases must stay in step with the switch
        // below. If a number resolved to SettingKey.class there but its arm here put CameraCommand
        // keys, the first put would throw ClassCastException. As they stand, 12, 13 and 14 all
        // resolve to SettingKey.class, which matches their arms.
        super(keyClassFor(cameraButtonId));
        // Every arm ends in return, so no arm falls through into the next one; a fall-through
        // would put keys of a different enum and throw. Numbers without an arm, such as 0, 5, 20
        // or 28, and negative numbers reach default. keyClassFor also sends those to
        // MenuItemType.class, so they get the four-entry effects table.
        switch (cameraButtonId) {
            // Keyed by ProcessStep. The values are the same three remover SettingKey values that
            // variant 22 reaches from the CameraCommand remove commands, so a processing step and
            // its menu command lead to one and the same setting.
            case 3:
                put(ProcessStep.REMOVE_FINGERS, SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS);
                put(ProcessStep.REMOVE_DOG_EAR, SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD);
                put(ProcessStep.REMOVE_MOIRE, SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE);
                return;
            // The braces give this arm its own scope, so backFiltersMenu, backButton and the front
            // pair can be declared again in arms 8 and 15. Without them the whole switch body is
            // one block, and the repeated declarations would not compile.
            case 6: {
                CameraCommand backFiltersMenu = CameraCommand.BACK_PHOTO_FILTERS_MENU;
                SaLogEventId backButton = SaLogEventId.FILTER_TAB_BACK_PHOTO_LIST_SCROLL;
                // Four keys share two values. The back photo and back bokeh filter menus both
                // yield the back list-scroll event, and the front photo and single bokeh menus
                // both yield the front one. Arms 8 and 15 repeat this shape with different events,
                // so get(BACK_BOKEH_FILTERS_MENU) always returns the back photo event of whichever
                // variant was built.
                put(backFiltersMenu, backButton);
                CameraCommand frontFiltersMenu = CameraCommand.FRONT_PHOTO_FILTERS_MENU;
                SaLogEventId frontButton = SaLogEventId.FILTER_TAB_FRONT_PHOTO_LIST_SCROLL;
                put(frontFiltersMenu, frontButton);
                put(CameraCommand.BACK_BOKEH_FILTERS_MENU, backButton);
                put(CameraCommand.SINGLE_BOKEH_FILTERS_MENU, frontButton);
                return;
            }
            // Twelve commands, each mapped to one beauty-level event. Back and front photo
            // commands get separate ids, while the two video beauty menus map only to
            // smoothness-level events. A command not listed, such as BACK_PHOTO_BEAUTY_MENU, has
            // no entry, and get returns null for it.
            case 7:
                put(CameraCommand.BACK_MANUAL_BEAUTY_SMOOTHNESS, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_SMOOTHNESS_LEVEL);
                put(CameraCommand.BACK_MANUAL_BEAUTY_BRIGHTEN, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_TONE_LEVEL);
                put(CameraCommand.BACK_MANUAL_BEAUTY_SLIM_FACE, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_JAWLINE_LEVEL);
                put(CameraCommand.BACK_MANUAL_BEAUTY_LARGE_EYES, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_EYES_LEVEL);
                put(CameraCommand.BACK_PHOTO_BEAUTY_TYPE_SMART, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY_LEVEL);
                put(CameraCommand.FRONT_MANUAL_BEAUTY_SMOOTHNESS, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_SMOOTHNESS_LEVEL);
                put(CameraCommand.FRONT_MANUAL_BEAUTY_BRIGHTEN, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_TONE_LEVEL);
                put(CameraCommand.FRONT_MANUAL_BEAUTY_SLIM_FACE, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_JAWLINE_LEVEL);
                put(CameraCommand.FRONT_MANUAL_BEAUTY_LARGE_EYES, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_EYES_LEVEL);
                put(CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_SMART, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY_LEVEL);
                put(CameraCommand.BACK_VIDEO_BEAUTY_MENU, SaLogEventId.BEAUTY_TAB_BACK_VIDEO_SMOOTHNESS_LEVEL);
                put(CameraCommand.FRONT_VIDEO_BEAUTY_MENU, SaLogEventId.BEAUTY_TAB_FRONT_VIDEO_SMOOTHNESS_LEVEL);
                return;
            // Same four keys and the same back/front sharing as arm 6, here with adjust-intensity
            // event ids instead of list-scroll ones.
            case 8: {
                CameraCommand backFiltersMenu = CameraCommand.BACK_PHOTO_FILTERS_MENU;
                SaLogEventId backButton = SaLogEventId.FILTER_TAB_BACK_PHOTO_ADJUST_INTENSITY;
                put(backFiltersMenu, backButton);
                CameraCommand frontFiltersMenu = CameraCommand.FRONT_PHOTO_FILTERS_MENU;
                SaLogEventId frontButton = SaLogEventId.FILTER_TAB_FRONT_PHOTO_ADJUST_INTENSITY;
                put(frontFiltersMenu, frontButton);
                put(CameraCommand.BACK_BOKEH_FILTERS_MENU, backButton);
                put(CameraCommand.SINGLE_BOKEH_FILTERS_MENU, frontButton);
                return;
            }
            // Values are android.util.Pair objects holding a positive and a negative event id for
            // a DialogType2 dialog. A dialog with no negative id stores null as second, so a
            // reader that uses second has to handle null.
            case 9: {
                // GPS_EULA has only a positive learn-more event, so its pair is (event, null).
                // REMOVE_FILTER_DLG below has the same shape.
                put(DialogType2.GPS_EULA, Pair.create(SaLogEventId.POSITIVE_LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH, null));
                // The China and the general improve-accuracy guides share one positive/negative
                // pair of ids, so both dialogs resolve to the same events. Two separate Pair
                // objects are created, and they compare equal by content.
                DialogType2 chinaAccuracyGuide = DialogType2.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY;
                SaLogEventId accuracyPositive = SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG;
                SaLogEventId accuracyNegative = SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG;
                put(chinaAccuracyGuide, Pair.create(accuracyPositive, accuracyNegative));
                put(DialogType2.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, Pair.create(accuracyPositive, accuracyNegative));
                put(DialogType2.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA,
                        Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH,
                        SaLogEventId.NEGATIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH));
                put(DialogType2.REMOVE_FILTER_DLG, Pair.create(SaLogEventId.FILTER_TAB_DELETE_DIALOG_DELETE, null));
                // This entry and the two after it carry both a positive and a negative id, unlike
                // REMOVE_FILTER_DLG just before.
                put(DialogType2.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG,
                        Pair.create(SaLogEventId.POSITIVE_DIALOG_UPDATE_USING_DATA_INFORMATION_SECURITY,
                        SaLogEventId.NEGATIVE_DIALOG_UPDATE_USING_DATA_INFORMATION_SECURITY));
                put(DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG,
                        Pair.create(SaLogEventId.POSITIVE_DIALOG_USB_STORAGE_LOCATION_CHANGE,
                        SaLogEventId.NEGATIVE_DIALOG_USB_STORAGE_LOCATION_CHANGE));
                put(DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG,
                        Pair.create(SaLogEventId.POSITIVE_DIALOG_USB_STORAGE_ALL_FILE_ACCESS_PERMISSION,
                        SaLogEventId.NEGATIVE_DIALOG_USB_STORAGE_ALL_FILE_ACCESS_PERMISSION));
                return;
            }
            // Same Pair layout as arm 9, but keyed by DialogType. DialogType and DialogType2 are
            // different enums, so a lookup only finds an entry in the map built for the enum of
            // its key; the wrong map throws instead.
            case 10: {
                put(DialogType.CHANGE_STORAGE_SETTING,
                        Pair.create(SaLogEventId.POSITIVE_DIALOG_CHANGE_STORAGE_LOCATION,
                        SaLogEventId.NEGATIVE_DIALOG_CHANGE_STORAGE_LOCATION));
                put(DialogType.CONFIRM_RESET,
                        Pair.create(SaLogEventId.POSITIVE_DIALOG_CONFIRM_RESET, SaLogEventId.NEGATIVE_DIALOG_CONFIRM_RESET));
                put(DialogType.CONFIRM_RESET_WITH_QUICK_LAUNCH,
                        Pair.create(SaLogEventId.POSITIVE_DIALOG_CONFIRM_RESET_WITH_QUICK_LAUNCH,
                        SaLogEventId.NEGATIVE_DIALOG_CONFIRM_RESET_WITH_QUICK_LAUNCH));
                put(DialogType.SECURE_LOCK_IN_CONTACT_US,
                        Pair.create(SaLogEventId.POSITIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US,
                        SaLogEventId.NEGATIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US));
                // The GPS EULA dialog and its China variant share the positive id and have no
                // negative one. Both entries are therefore (POSITIVE_DIALOG_GPS_EULA_FROM_SETTING,
                // null).
                DialogType gpsEula = DialogType.GPS_EULA_FROM_SETTING;
                SaLogEventId gpsEulaPositive = SaLogEventId.POSITIVE_DIALOG_GPS_EULA_FROM_SETTING;
                put(gpsEula, Pair.create(gpsEulaPositive, null));
                put(DialogType.GPS_EULA_CHINA_FROM_SETTING, Pair.create(gpsEulaPositive, null));
                // The two improve-accuracy guides here reuse the positive/negative ids of arm 9's
                // location-tag guides. As a result a DialogType dialog and a DialogType2 dialog
                // can resolve to identical events.
                DialogType accuracyGuide = DialogType.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING;
                SaLogEventId accuracyPositive = SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG;
                SaLogEventId accuracyNegative = SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG;
                put(accuracyGuide, Pair.create(accuracyPositive, accuracyNegative));
                put(DialogType.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING, Pair.create(accuracyPositive, accuracyNegative));
                return;
            }
            // Mixes selfie-tone choices with a few other commands, twelve entries in all. Tone
            // commands share one event per tone generation: three options map to SELFIE_TONE, two
            // to SELFIE_TONE_V2 and two to SELFIE_TONE_V3. So the event value alone does not tell
            // which option within a generation was picked.
            case 11: {
                CameraCommand toneOriginal = CameraCommand.SELFIE_TONE_ORIGINAL;
                SaLogEventId selfieTone = SaLogEventId.SELFIE_TONE;
                put(toneOriginal, selfieTone);
                put(CameraCommand.SELFIE_TONE_COOL, selfieTone);
                put(CameraCommand.SELFIE_TONE_WARM, selfieTone);
                CameraCommand toneV2Natural = CameraCommand.SELFIE_TONE_V2_NATURAL;
                SaLogEventId selfieToneV2 = SaLogEventId.SELFIE_TONE_V2;
                put(toneV2Natural, selfieToneV2);
                put(CameraCommand.SELFIE_TONE_V2_BRIGHT, selfieToneV2);
                CameraCommand toneV3Warm = CameraCommand.SELFIE_TONE_V3_WARM;
                SaLogEventId selfieToneV3 = SaLogEventId.SELFIE_TONE_V3;
                put(toneV3Warm, selfieToneV3);
                put(CameraCommand.SELFIE_TONE_V3_NATURAL, selfieToneV3);
                // Five commands, each with its own selection event. The three scan remove commands
                // are the keys that arm 22 maps to remover settings. None of the three has an
                // entry in the factory table, which holds only BACK_MULTI_SCAN_REMOVE_MENU.
                put(CameraCommand.HYPER_LAPSE_NIGHT_MENU, SaLogEventId.SELECT_HYPER_LAPSE_NIGHT);
                put(CameraCommand.LAUNCH_SETTING_ACTIVITY, SaLogEventId.SETTING_BUTTON);
                put(CameraCommand.BACK_MULTI_SCAN_REMOVE_FINGER, SaLogEventId.SCAN_REMOVE_SELECT_FINGERS);
                put(CameraCommand.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD, SaLogEventId.SCAN_REMOVE_SELECT_CORNER_FOLD);
                put(CameraCommand.BACK_MULTI_SCAN_REMOVE_MOIRE, SaLogEventId.SCAN_REMOVE_SELECT_MOIRE);
                return;
            }
            // Only these four settings get an entry, so any other SettingKey, including other
            // bokeh or beauty settings, looks up null in this variant.
            case 12:
                put(SettingKey.BACK_BOKEH_EFFECT_TYPE, SaLogEventId.BACK_BOKEH_EFFECT_SELECT_OPTION);
                put(SettingKey.SINGLE_BOKEH_EFFECT_TYPE, SaLogEventId.FRONT_BOKEH_EFFECT_SELECT_OPTION);
                put(SettingKey.BACK_MANUAL_BEAUTY, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_SELECT_BEAUTY_OPTIONS);
                put(SettingKey.FRONT_MANUAL_BEAUTY, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_SELECT_BEAUTY_OPTIONS);
                return;
            // Maps settings to SETTING_DIM_REASON_* event ids, twenty entries in all. Values are
            // shared by group: four ratio settings give the ratio reason, the two picture
            // resolutions the picture-size reason, five video resolutions the video-size reason,
            // and both stabilization settings the super-steady reason. For example,
            // get(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION) returns SETTING_DIM_REASON_VIDEO_SIZE.
            case 13: {
                put(SettingKey.ZOOM_VALUE, SaLogEventId.SETTING_DIM_REASON_WIDE_LENS);
                SettingKey backRatio = SettingKey.BACK_CAMCORDER_RATIO;
                SaLogEventId ratioReason = SaLogEventId.SETTING_DIM_REASON_RATIO;
                put(backRatio, ratioReason);
                put(SettingKey.BACK_CAMCORDER_PRO_RATIO, ratioReason);
                put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, ratioReason);
                // The front super-steady ratio maps to INVALID rather than being left out. get
                // returns SaLogEventId.INVALID for it instead of null, and containsKey reports
                // true.
                put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO, SaLogEventId.INVALID);
                put(SettingKey.FRONT_CAMCORDER_RATIO, ratioReason);
                SettingKey backCameraResolution = SettingKey.BACK_CAMERA_RESOLUTION;
                SaLogEventId pictureSizeReason = SaLogEventId.SETTING_DIM_REASON_PICTURE_SIZE;
                put(backCameraResolution, pictureSizeReason);
                put(SettingKey.FRONT_CAMERA_RESOLUTION, pictureSizeReason);
                SettingKey backCamcorderResolution = SettingKey.BACK_CAMCORDER_RESOLUTION;
                SaLogEventId videoSizeReason = SaLogEventId.SETTING_DIM_REASON_VIDEO_SIZE;
                put(backCamcorderResolution, videoSizeReason);
                put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, videoSizeReason);
                put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, videoSizeReason);
                // Unlike the front super-steady ratio, which maps to INVALID, the front
                // super-steady resolution gets the ordinary video-size reason.
                put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, videoSizeReason);
                put(SettingKey.FRONT_CAMCORDER_RESOLUTION, videoSizeReason);
                put(SettingKey.DETECTED_SCENE_EVENT, SaLogEventId.SETTING_DIM_REASON_LOW_LIGHT);
                SettingKey backStabilization = SettingKey.BACK_SUPER_VIDEO_STABILIZATION;
                SaLogEventId superSteadyReason = SaLogEventId.SETTING_DIM_REASON_SUPER_STEADY;
                put(backStabilization, superSteadyReason);
                put(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, superSteadyReason);
                // Here the feature flag chooses the key, not the value, and it is read once while
                // building. With SUPPORT_HDR_VIDEOS_MENU true, only HDR10_PLUS gets the HDR10+
                // reason and HDR10_RECORDING looks up null; with it false, the reverse. Either way
                // the arm holds twenty entries.
                put(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING,
                        SaLogEventId.SETTING_DIM_REASON_HDR_10PLUS);
                put(SettingKey.SHUTTER_SPEED, SaLogEventId.SETTING_DIM_REASON_SHUTTER_SPEED);
                put(SettingKey.VIDEO_AUTO_FRAMING, SaLogEventId.SETTING_DIM_REASON_AUTO_FRAMING);
                put(SettingKey.MULTI_RECORDING_TYPE, SaLogEventId.SETTING_DIM_REASON_VIEW_TYPE);
                return;
            }
            // Maps effect-level settings to level events; three FeatureChecker flags, read while
            // building, decide which keys exist. Eleven entries are always added: back photo lens
            // blur plus ten video bokeh settings. Dual bokeh adds one color-pop entry, then either
            // nine lighting entries or three big-bokeh/spin/zoom entries. Single bokeh adds two
            // entries plus nine or three in the same way. With all flags true that is 11 + 1 + 9 +
            // 2 + 9 = 32 entries; with all flags false, 11.
            case 14: {
                put(SettingKey.BACK_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BLUR_LEVEL);
                // With SUPPORT_DUAL_BOKEH_EFFECT false, the whole back block is skipped whatever
                // SUPPORT_BOKEH_LIGHTING says. That leaves BACK_BOKEH_LENS_EFFECT_LEVEL as the
                // only back photo level with an entry.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
                    put(SettingKey.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_COLOR_POINT_LEVEL);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                        put(SettingKey.BACK_BOKEH_COLOR_POP_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
                        put(SettingKey.BACK_BOKEH_BACKDROP_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BACKDROP_LEVEL);
                        put(SettingKey.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL);
                        put(SettingKey.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_HIGH_KEY_LEVEL);
                        put(SettingKey.BACK_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL,
                                SaLogEventId.BACK_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
                        put(SettingKey.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_LOW_KEY_LEVEL);
                        put(SettingKey.BACK_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_LOW_KEY_LIGHTING_LEVEL);
                        put(SettingKey.BACK_BOKEH_STUDIO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_STUDIO_LEVEL);
                        put(SettingKey.BACK_BOKEH_STUDIO_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_STUDIO_LIGHTING_LEVEL);
                    } else {
                        put(SettingKey.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BIG_BOKEH_LEVEL);
                        put(SettingKey.BACK_BOKEH_SPIN_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_SPIN_LEVEL);
                        put(SettingKey.BACK_BOKEH_ZOOM_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_ZOOM_LEVEL);
                    }
                }
                // This block does not depend on the dual flag. A build with only single bokeh
                // still gets blur and color-pop entries for the SINGLE_BOKEH settings, then nine
                // lighting entries or three big-bokeh/spin/zoom entries, chosen by the lighting
                // flag.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
                    put(SettingKey.SINGLE_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BLUR_LEVEL);
                    put(SettingKey.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_COLOR_POINT_LEVEL);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                        put(SettingKey.SINGLE_BOKEH_COLOR_POP_LIGHTING_LEVEL,
                                SaLogEventId.FRONT_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BACKDROP_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_BACKDROP_LIGHTING_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_HIGH_KEY_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL,
                                SaLogEventId.FRONT_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_LOW_KEY_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL,
                                SaLogEventId.FRONT_BOKEH_LOW_KEY_LIGHTING_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_STUDIO_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_STUDIO_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_STUDIO_LIGHTING_LEVEL);
                    } else {
                        put(SettingKey.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BIG_BOKEH_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_SPIN_LEVEL);
                        put(SettingKey.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_ZOOM_LEVEL);
                    }
                }
                // Ten video bokeh entries follow with no flag check, five per side. On each side,
                // the plain lens-effect setting and the cinematic lens-effect setting share one
                // blur event.
                put(SettingKey.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_BIG_BOKEH_LEVEL);
                put(SettingKey.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_COLOR_POINT_LEVEL);
                put(SettingKey.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_GLITCH_LEVEL);
                SettingKey backVideoLensEffect = SettingKey.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL;
                SaLogEventId backVideoBlur = SaLogEventId.BACK_VIDEO_BOKEH_BLUR_LEVEL;
                put(backVideoLensEffect, backVideoBlur);
                put(SettingKey.BACK_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL, backVideoBlur);
                put(SettingKey.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_BIG_BOKEH_LEVEL);
                put(SettingKey.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_COLOR_POINT_LEVEL);
                put(SettingKey.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_GLITCH_LEVEL);
                SettingKey frontVideoLensEffect = SettingKey.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL;
                SaLogEventId frontVideoBlur = SaLogEventId.FRONT_VIDEO_BOKEH_BLUR_LEVEL;
                put(frontVideoLensEffect, frontVideoBlur);
                put(SettingKey.FRONT_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL, frontVideoBlur);
                return;
            }
            // Same four-key shape as arms 6 and 8, here with swipe-preview events. For example,
            // get(SINGLE_BOKEH_FILTERS_MENU) returns FILTER_TAB_FRONT_PHOTO_SWIPE_PREVIEW.
            case 15: {
                CameraCommand backFiltersMenu = CameraCommand.BACK_PHOTO_FILTERS_MENU;
                SaLogEventId backButton = SaLogEventId.FILTER_TAB_BACK_PHOTO_SWIPE_PREVIEW;
                put(backFiltersMenu, backButton);
                CameraCommand frontFiltersMenu = CameraCommand.FRONT_PHOTO_FILTERS_MENU;
                SaLogEventId frontButton = SaLogEventId.FILTER_TAB_FRONT_PHOTO_SWIPE_PREVIEW;
                put(frontFiltersMenu, frontButton);
                put(CameraCommand.BACK_BOKEH_FILTERS_MENU, backButton);
                put(CameraCommand.SINGLE_BOKEH_FILTERS_MENU, frontButton);
                return;
            }
            // Translates each of the five listed CaptureDirection constants, UNKNOWN included, to
            // the DeviceDirection of the same name. A constant not listed here would map to null.
            case 16:
                put(CaptureDirection.UNKNOWN, DeviceDirection.UNKNOWN);
                put(CaptureDirection.LEFT, DeviceDirection.LEFT);
                put(CaptureDirection.RIGHT, DeviceDirection.RIGHT);
                put(CaptureDirection.UP, DeviceDirection.UP);
                put(CaptureDirection.DOWN, DeviceDirection.DOWN);
                return;
            // Same one-to-one translation from GuideEvent to the GuideStage of the same name, five
            // entries including NONE. A GuideEvent not listed maps to null.
            case 17:
                put(GuideEvent.CAPTURE_TO_PREVIEW, GuideStage.CAPTURE_TO_PREVIEW);
                put(GuideEvent.FIRST_SHOW, GuideStage.FIRST_SHOW);
                put(GuideEvent.NONE, GuideStage.NONE);
                put(GuideEvent.PREVIEW_GUIDE_SIZE_CHANGED, GuideStage.PREVIEW_GUIDE_SIZE_CHANGED);
                put(GuideEvent.PREVIEW_TO_CAPTURE, GuideStage.PREVIEW_TO_CAPTURE);
                return;
            // Reuses the table the byte/short constructor builds. keyClassFor returns
            // CameraCommand.class for 18 to match it.
            case 18:
                putCommandFactories();
                return;
            // Maps four beauty menu item types to their menu commands, and all four commands are
            // keys in the factory table. The two photo ones are also keys in arm 27. For example,
            // BACK_PHOTO_BEAUTY leads to BACK_PHOTO_BEAUTY_MENU, which arm 27 maps to
            // CUSTOMIZE_INDICATORS_PHOTO_FACE.
            case 19:
                put(MenuItemType.BACK_PHOTO_BEAUTY, CameraCommand.BACK_PHOTO_BEAUTY_MENU);
                put(MenuItemType.FRONT_PHOTO_BEAUTY, CameraCommand.FRONT_PHOTO_BEAUTY_MENU);
                put(MenuItemType.FRONT_VIDEO_BEAUTY, CameraCommand.FRONT_VIDEO_BEAUTY_MENU);
                put(MenuItemType.BACK_VIDEO_BEAUTY, CameraCommand.BACK_VIDEO_BEAUTY_MENU);
                return;
            // Same three remover SettingKey values as arm 3, reached here from the scan remove
            // commands that arm 11 maps to selection events.
            case 22:
                put(CameraCommand.BACK_MULTI_SCAN_REMOVE_FINGER, SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS);
                put(CameraCommand.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD, SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD);
                put(CameraCommand.BACK_MULTI_SCAN_REMOVE_MOIRE, SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE);
                return;
            // Maps menu commands to CUSTOMIZE_INDICATORS_* setting keys, 65 entries, and many
            // commands share one key. For example, nine flash menus (plain, flashlight, resizable
            // and manual, back and front) all map to CUSTOMIZE_INDICATORS_PHOTO_FLASH. A command
            // without an entry, such as FRONT_VIDEO_BEAUTY_MENU, looks up null.
            case 27: {
                put(CameraCommand.EXPOSURE_VALUE_MENU, SettingKey.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE);
                CameraCommand backFlashMenu = CameraCommand.BACK_FLASH_MENU;
                SettingKey photoFlash = SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FLASH;
                put(backFlashMenu, photoFlash);
                put(CameraCommand.BACK_FLASH_FLASHLIGHT_MENU, photoFlash);
                put(CameraCommand.FRONT_FLASH_MENU, photoFlash);
                put(CameraCommand.RESIZABLE_BACK_FLASH_MENU, photoFlash);
                put(CameraCommand.RESIZABLE_BACK_FLASH_FLASHLIGHT_MENU, photoFlash);
                put(CameraCommand.RESIZABLE_FRONT_FLASH_MENU, photoFlash);
                put(CameraCommand.BACK_MANUAL_FLASH_MENU, photoFlash);
                put(CameraCommand.BACK_MANUAL_FLASH_FLASHLIGHT_MENU, photoFlash);
                put(CameraCommand.FRONT_MANUAL_FLASH_MENU, photoFlash);
                CameraCommand backTimerMenu = CameraCommand.BACK_TIMER_MENU;
                SettingKey photoTimer = SettingKey.CUSTOMIZE_INDICATORS_PHOTO_TIMER;
                put(backTimerMenu, photoTimer);
                put(CameraCommand.FRONT_TIMER_MENU, photoTimer);
                CameraCommand backPictureRatioMenu = CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU;
                SettingKey photoRatio = SettingKey.CUSTOMIZE_INDICATORS_PHOTO_RATIO;
                put(backPictureRatioMenu, photoRatio);
                put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU, photoRatio);
                // Six picture-size menus, including the toggle, pro and medium forms, share the
                // photo resolution key.
                CameraCommand backPictureSizeMenu = CameraCommand.BACK_CAMERA_PICTURE_SIZE_MENU;
                SettingKey photoResolution = SettingKey.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION;
                put(backPictureSizeMenu, photoResolution);
                put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU, photoResolution);
                put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, photoResolution);
                put(CameraCommand.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, photoResolution);
                put(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, photoResolution);
                put(CameraCommand.BACK_CAMERA_MEDIUM_PICTURE_SIZE_TOGGLE_MENU, photoResolution);
                CameraCommand motionPhotoSelectMenu = CameraCommand.MOTION_PHOTO_SELECT_MENU;
                SettingKey motionPhoto = SettingKey.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO;
                put(motionPhotoSelectMenu, motionPhoto);
                put(CameraCommand.MOTION_PHOTO_TOGGLE_MENU, motionPhoto);
                // The four filter menus that arms 6, 8 and 15 split into back and front values all
                // share one key here.
                CameraCommand backFiltersMenu = CameraCommand.BACK_PHOTO_FILTERS_MENU;
                SettingKey photoFilter = SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FILTER;
                put(backFiltersMenu, photoFilter);
                put(CameraCommand.FRONT_PHOTO_FILTERS_MENU, photoFilter);
                put(CameraCommand.BACK_BOKEH_FILTERS_MENU, photoFilter);
                put(CameraCommand.SINGLE_BOKEH_FILTERS_MENU, photoFilter);
                // The photo, back bokeh and single bokeh beauty menus share the photo face key.
                // The two video beauty menus, which variant 19 also produces, have no entry here.
                CameraCommand backGalbeFen = CameraCommand.BACK_PHOTO_BEAUTY_MENU;
                SettingKey photoFace = SettingKey.CUSTOMIZE_INDICATORS_PHOTO_FACE;
                put(backGalbeFen, photoFace);
                put(CameraCommand.FRONT_PHOTO_BEAUTY_MENU, photoFace);
                put(CameraCommand.BACK_BOKEH_BEAUTY_MENU, photoFace);
                put(CameraCommand.SINGLE_BOKEH_BEAUTY_MENU, photoFace);
                put(CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU, SettingKey.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE);
                CameraCommand backTorchMenu = CameraCommand.BACK_TORCH_MENU;
                SettingKey videoFlash = SettingKey.CUSTOMIZE_INDICATORS_VIDEO_FLASH;
                put(backTorchMenu, videoFlash);
                put(CameraCommand.RESIZABLE_BACK_TORCH_MENU, videoFlash);
                // Select and toggle stabilization commands, back and front, share the super-steady
                // key.
                CameraCommand backStabilizationSelect = CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_SELECT;
                SettingKey videoSuperSteady = SettingKey.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY;
                put(backStabilizationSelect, videoSuperSteady);
                put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_TOGGLE, videoSuperSteady);
                put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_SELECT, videoSuperSteady);
                put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_TOGGLE, videoSuperSteady);
                // Ten camcorder ratio menus (plain, pro, super-steady and toggle, each back and
                // front) share the video ratio key.
                CameraCommand backCamcorderRatioMenu = CameraCommand.BACK_CAMCORDER_RATIO_MENU;
                SettingKey videoRatio = SettingKey.CUSTOMIZE_INDICATORS_VIDEO_RATIO;
                put(backCamcorderRatioMenu, videoRatio);
                put(CameraCommand.FRONT_CAMCORDER_RATIO_MENU, videoRatio);
                put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_MENU, videoRatio);
                put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_MENU, videoRatio);
                put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, videoRatio);
                put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_MENU, videoRatio);
                put(CameraCommand.BACK_CAMCORDER_RATIO_TOGGLE_MENU, videoRatio);
                put(CameraCommand.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, videoRatio);
                put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, videoRatio);
                put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, videoRatio);
                // Seventeen resolution menus from every mode share the video resolution key. Each
                // of them also has an entry in the factory table, for example
                // BACK_HYPER_LAPSE_RESOLUTION_MENU with RuleFactoryD(13).
                CameraCommand backCamcorderResolutionMenu = CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU;
                SettingKey videoResolution = SettingKey.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION;
                put(backCamcorderResolutionMenu, videoResolution);
                put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, videoResolution);
                put(CameraCommand.VIDEO_AUTO_FRAMING_MENU, SettingKey.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING);
                return;
            }
            // Reached by every number without its own arm. It maps the four effects menu item
            // types to the filter menu commands that arms 6, 8, 15 and 27 use as keys. Chaining
            // the tables, BACK_BOKEH_EFFECTS gives BACK_BOKEH_FILTERS_MENU, which arm 8 maps to
            // FILTER_TAB_BACK_PHOTO_ADJUST_INTENSITY.
            default:
                put(MenuItemType.BACK_PHOTO_EFFECTS, CameraCommand.BACK_PHOTO_FILTERS_MENU);
                put(MenuItemType.FRONT_PHOTO_EFFECTS, CameraCommand.FRONT_PHOTO_FILTERS_MENU);
                put(MenuItemType.BACK_BOKEH_EFFECTS, CameraCommand.BACK_BOKEH_FILTERS_MENU);
                put(MenuItemType.SINGLE_BOKEH_EFFECTS, CameraCommand.SINGLE_BOKEH_FILTERS_MENU);
                return;
        }
    }

    /**
     * Creates an empty table for the given key enum. keyType must be an enum class, as EnumMap
     * requires, and every key put later must be one of its constants.
     */
    public MenuItemMap(Class keyType) {
        super(keyType);
    }

    // Key enum of the table built for the given variant number.
    private static Class keyClassFor(int choice) {
        // Cases are grouped by enum; the eight numbers on CameraCommand share a class because all
        // their arms key by commands. Case 19 and default both return MenuItemType.class, but the
        // constructor still builds different tables for them: beauty items for 19 and effects
        // items for default.
        switch (choice) {
            case 3:
                return ProcessStep.class;
            case 6:
            case 7:
            case 8:
            case 11:
            case 15:
            case 18:
            case 22:
            case 27:
                return CameraCommand.class;
            case 9:
                return DialogType2.class;
            case 10:
                return DialogType.class;
            case 12:
            case 13:
            case 14:
                return SettingKey.class;
            case 16:
                return CaptureDirection.class;
            case 17:
                return GuideEvent.class;
            case 19:
            default:
                return MenuItemType.class;
        }
    }

    /**
     * Fills a CameraCommand table with a new factory object per command, so two maps never share a
     * factory instance. Each factory constructor takes an int whose meaning is defined in that
     * class. An entry is therefore the pair of class and number: BACK_FLASH_ON gets
     * FilterActionFactory(8), BACK_FLASH_FLASHLIGHT gets FilterActionFactory(20). Commands not
     * listed, such as BACK_FLASH_MENU or BACK_TIMER_MENU, return null from get.
     */
    private void putCommandFactories() {
        // Across the 459 put calls below, no pair of class and number appears twice. Each class
        // takes every number from 0 to 29 exactly once, except RuleFactoryB, which takes 1 to 29,
        // and PreviewActionFactory, which takes 0 to 9. A put with a key already present would
        // replace the earlier value, because EnumMap keeps one value per key.
        put(CameraCommand.EMPTY, new RuleFactoryB(1));
        put(CameraCommand.SWITCH_CAMERA, new RuleFactoryB(14));
        put(CameraCommand.BACK_FLASH_OFF, new RuleFactoryF(17));
        put(CameraCommand.BACK_FLASH_AUTO, new RuleFactoryJ(20));
        // FilterActionFactory first appears here with 8 and 20. Its other numbers are spread
        // through the method, and the last one, 0, goes to FRONT_SLOW_MOTION_RESOLUTION_MENU at
        // the very end.
        put(CameraCommand.BACK_FLASH_ON, new FilterActionFactory(8));
        put(CameraCommand.BACK_FLASH_FLASHLIGHT, new FilterActionFactory(20));
        put(CameraCommand.FRONT_FLASH_OFF, new DefaultActionFactory(2));
        put(CameraCommand.FRONT_FLASH_AUTO, new DefaultActionFactory(14));
        put(CameraCommand.FRONT_FLASH_ON, new DefaultActionFactory(26));
        put(CameraCommand.BACK_TORCH_OFF, new ReceiverActionFactory(8));
        put(CameraCommand.BACK_TORCH_AUTO, new RuleFactoryB(23));
        put(CameraCommand.BACK_TORCH_ON, new RuleFactoryF(25));
        put(CameraCommand.BACK_TIMER_OFF, new RuleFactoryJ(27));
        put(CameraCommand.BACK_TIMER_2S, new DefaultActionFactory(29));
        put(CameraCommand.BACK_TIMER_5S, new ReceiverActionFactory(20));
        put(CameraCommand.BACK_TIMER_10S, new CaptureActionFactory(2));
        put(CameraCommand.FRONT_TIMER_OFF, new CaptureActionFactory(14));
        put(CameraCommand.FRONT_TIMER_2S, new CaptureActionFactory(26));
        put(CameraCommand.FRONT_TIMER_5S, new PreviewActionFactory(8));
        put(CameraCommand.FRONT_TIMER_10S, new RuleFactoryB(13));
        put(CameraCommand.EXPOSURE_METERING_CENTER, new RuleFactoryB(26));
        put(CameraCommand.EXPOSURE_METERING_MATRIX, new RuleFactoryC(8));
        put(CameraCommand.EXPOSURE_METERING_SPOT, new RuleFactoryC(20));
        put(CameraCommand.PRO_PICTURE_FORMAT_JPEG, new RuleFactoryD(2));
        put(CameraCommand.PRO_PICTURE_FORMAT_JPEG_RAW, new RuleFactoryD(14));
        put(CameraCommand.PRO_PICTURE_FORMAT_RAW_ONLY, new RuleFactoryD(26));
        put(CameraCommand.PRO_PICTURE_FORMAT_HEIF, new RuleFactoryE(8));
        put(CameraCommand.PRO_PICTURE_FORMAT_HEIF_RAW, new RuleFactoryE(20));
        // Motion-speed options split by prefix: the unprefixed and BACK_ commands use RuleFactoryF
        // through RuleFactoryK. The FRONT_ ones further down all use FilterActionFactory, 9 to 17,
        // skipping 15.
        put(CameraCommand.RECORDING_MOTION_SPEED_4X_AUTO, new RuleFactoryF(4));
        put(CameraCommand.RECORDING_MOTION_SPEED_4X, new RuleFactoryF(16));
        put(CameraCommand.RECORDING_MOTION_SPEED_8X, new RuleFactoryF(29));
        put(CameraCommand.RECORDING_MOTION_SPEED_16X, new RuleFactoryG(11));
        put(CameraCommand.RECORDING_MOTION_SPEED_32X, new RuleFactoryG(23));
        put(CameraCommand.RECORDING_MOTION_SPEED_64X, new RuleFactoryH(5));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_5X_AUTO, new RuleFactoryH(17));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_5X, new RuleFactoryH(29));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_10X, new RuleFactoryI(11));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_15X, new RuleFactoryI(25));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_30X, new RuleFactoryJ(7));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_60X, new RuleFactoryJ(19));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_NIGHT_15X, new RuleFactoryK(2));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_NIGHT_45X, new RuleFactoryK(14));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_NIGHT_300X, new RuleFactoryK(26));
        // Back durations use RuleFactoryL 8 and 20 for infinity and 10 min, then
        // FilterActionFactory 1, 2, 5, 6 and 7 from 30 min on. Front durations take
        // FilterActionFactory 18 to 25 except 20, which BACK_FLASH_FLASHLIGHT holds.
        put(CameraCommand.BACK_CALNELIA_DURATION_INFINITY, new RuleFactoryL(8));
        put(CameraCommand.BACK_CALNELIA_DURATION_10MIN, new RuleFactoryL(20));
        put(CameraCommand.BACK_CALNELIA_DURATION_30MIN, new FilterActionFactory(1));
        put(CameraCommand.BACK_CALNELIA_DURATION_60MIN, new FilterActionFactory(2));
        put(CameraCommand.BACK_CALNELIA_DURATION_120MIN, new FilterActionFactory(5));
        put(CameraCommand.BACK_CALNELIA_DURATION_180MIN, new FilterActionFactory(6));
        put(CameraCommand.BACK_CALNELIA_DURATION_300MIN, new FilterActionFactory(7));
        put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_5X_AUTO, new FilterActionFactory(9));
        put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_5X, new FilterActionFactory(10));
        put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_10X, new FilterActionFactory(11));
        put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_15X, new FilterActionFactory(12));
        put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_30X, new FilterActionFactory(13));
        put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_60X, new FilterActionFactory(14));
        put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_NIGHT_15X, new FilterActionFactory(16));
        put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_NIGHT_45X, new FilterActionFactory(17));
        put(CameraCommand.FRONT_CALNELIA_DURATION_INFINITY, new FilterActionFactory(18));
        put(CameraCommand.FRONT_CALNELIA_DURATION_10MIN, new FilterActionFactory(19));
        put(CameraCommand.FRONT_CALNELIA_DURATION_30MIN, new FilterActionFactory(21));
        put(CameraCommand.FRONT_CALNELIA_DURATION_60MIN, new FilterActionFactory(22));
        put(CameraCommand.FRONT_CALNELIA_DURATION_120MIN, new FilterActionFactory(23));
        put(CameraCommand.FRONT_CALNELIA_DURATION_180MIN, new FilterActionFactory(24));
        put(CameraCommand.FRONT_CALNELIA_DURATION_300MIN, new FilterActionFactory(25));
        put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_NORMAL, new FilterActionFactory(27));
        put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_WIDE, new FilterActionFactory(28));
        put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_SQUARE, new FilterActionFactory(29));
        // The ratio options from here take DefaultActionFactory numbers in rising order from 0 to
        // 28. They skip 2, 14 and 26, held by the front flash options, and 7 and 18, held by the
        // back super-steady QHD resolutions; 29 belongs to BACK_TIMER_2S. The front pro ratios
        // then continue in ReceiverActionFactory from 0.
        put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_FULL, new DefaultActionFactory(0));
        put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_NORMAL, new DefaultActionFactory(1));
        put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_MEDIUM, new DefaultActionFactory(3));
        put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_HIGH, new DefaultActionFactory(4));
        put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH, new DefaultActionFactory(5));
        put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_NORMAL, new DefaultActionFactory(6));
        put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_WIDE, new DefaultActionFactory(8));
        put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_SQUARE, new DefaultActionFactory(9));
        put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_FULL, new DefaultActionFactory(10));
        put(CameraCommand.BACK_CAMCORDER_RATIO_SQUARE, new DefaultActionFactory(11));
        put(CameraCommand.BACK_CAMCORDER_RATIO_WIDE, new DefaultActionFactory(12));
        put(CameraCommand.BACK_CAMCORDER_RATIO_FULL, new DefaultActionFactory(13));
        put(CameraCommand.BACK_CAMCORDER_RATIO_OPEN_GATE, new DefaultActionFactory(15));
        put(CameraCommand.FRONT_CAMCORDER_RATIO_SQUARE, new DefaultActionFactory(16));
        put(CameraCommand.FRONT_CAMCORDER_RATIO_WIDE, new DefaultActionFactory(17));
        put(CameraCommand.FRONT_CAMCORDER_RATIO_FULL, new DefaultActionFactory(19));
        put(CameraCommand.FRONT_CAMCORDER_RATIO_OPEN_GATE, new DefaultActionFactory(20));
        put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_SQUARE, new DefaultActionFactory(21));
        put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_WIDE, new DefaultActionFactory(22));
        put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_FULL, new DefaultActionFactory(23));
        put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_CINEMA, new DefaultActionFactory(24));
        put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_OPEN_GATE, new DefaultActionFactory(25));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_SQUARE, new DefaultActionFactory(27));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_WIDE, new DefaultActionFactory(28));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_FULL, new ReceiverActionFactory(0));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_CINEMA, new ReceiverActionFactory(1));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_OPEN_GATE, new ReceiverActionFactory(2));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE, new ReceiverActionFactory(3));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, new ReceiverActionFactory(4));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL, new ReceiverActionFactory(5));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_WIDE, new ReceiverActionFactory(6));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, new ReceiverActionFactory(7));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_FULL, new RuleFactoryE(22));
        // Options for the multi recording type, each in a different class. Their toggle menu,
        // MULTI_RECORDING_TYPE_TOGGLE_MENU, has a separate entry further down with
        // RuleFactoryD(25).
        put(CameraCommand.MULTI_RECORDING_TYPE_SINGLE, new RuleFactoryI(13));
        put(CameraCommand.MULTI_RECORDING_TYPE_PIP, new FilterActionFactory(4));
        put(CameraCommand.MULTI_RECORDING_TYPE_SPLIT, new ReceiverActionFactory(14));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_30, new ReceiverActionFactory(25));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_24, new CaptureActionFactory(6));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_60, new CaptureActionFactory(17));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_30, new CaptureActionFactory(28));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_24, new PreviewActionFactory(9));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_120, new RuleFactoryB(12));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_60, new RuleFactoryC(4));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_30, new RuleFactoryC(15));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_24, new RuleFactoryC(26));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_HD_30, new RuleFactoryD(7));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_OPEN_GATE_60, new RuleFactoryD(18));
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_OPEN_GATE_30, new RuleFactoryD(29));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_30, new RuleFactoryE(10));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_24, new RuleFactoryE(21));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_60, new RuleFactoryF(3));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_30, new RuleFactoryF(14));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_24, new RuleFactoryG(6));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_120, new RuleFactoryG(17));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_60, new RuleFactoryG(28));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_30, new RuleFactoryH(9));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_24, new RuleFactoryH(20));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_HD_30, new RuleFactoryI(1));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_OPEN_GATE_60, new RuleFactoryI(12));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_OPEN_GATE_30, new RuleFactoryI(24));
        // The super-steady resolutions add QHD 30 and QHD 60 options that the plain camcorder
        // resolution lists above lack. The front super-steady ones take ReceiverActionFactory 9 to
        // 22, skipping 14 and 20, which MULTI_RECORDING_TYPE_SPLIT and BACK_TIMER_5S hold.
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, new RuleFactoryJ(5));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, new RuleFactoryJ(16));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, new RuleFactoryK(8));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, new RuleFactoryK(19));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, new RuleFactoryL(0));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, new RuleFactoryL(11));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, new RuleFactoryL(22));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, new FilterActionFactory(3));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, new FilterActionFactory(15));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, new FilterActionFactory(26));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30, new DefaultActionFactory(7));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60, new DefaultActionFactory(18));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, new ReceiverActionFactory(9));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, new ReceiverActionFactory(10));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, new ReceiverActionFactory(11));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, new ReceiverActionFactory(12));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, new ReceiverActionFactory(13));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, new ReceiverActionFactory(15));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, new ReceiverActionFactory(16));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, new ReceiverActionFactory(17));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, new ReceiverActionFactory(18));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, new ReceiverActionFactory(19));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30, new ReceiverActionFactory(21));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60, new ReceiverActionFactory(22));
        // The pro resolutions list more frame rates than the plain ones, such as UHD at 120, 100,
        // 50 and 25 and open gate at 48. Back pro runs through ReceiverActionFactory and then
        // CaptureActionFactory. Front pro runs through CaptureActionFactory, then
        // PreviewActionFactory 0 to 7, then RuleFactoryB.
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, new ReceiverActionFactory(23));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_25, new ReceiverActionFactory(24));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, new ReceiverActionFactory(26));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120, new ReceiverActionFactory(27));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_100, new ReceiverActionFactory(28));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, new ReceiverActionFactory(29));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_50, new CaptureActionFactory(0));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, new CaptureActionFactory(1));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_25, new CaptureActionFactory(3));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, new CaptureActionFactory(4));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, new CaptureActionFactory(5));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_100, new CaptureActionFactory(7));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, new CaptureActionFactory(8));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_50, new CaptureActionFactory(9));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, new CaptureActionFactory(10));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_25, new CaptureActionFactory(11));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, new CaptureActionFactory(12));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, new CaptureActionFactory(13));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_60, new CaptureActionFactory(15));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_50, new CaptureActionFactory(16));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_48, new CaptureActionFactory(18));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_30, new CaptureActionFactory(19));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_25, new CaptureActionFactory(20));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_24, new CaptureActionFactory(21));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30, new CaptureActionFactory(22));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24, new CaptureActionFactory(23));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60, new CaptureActionFactory(24));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_50, new CaptureActionFactory(25));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30, new CaptureActionFactory(27));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_25, new CaptureActionFactory(29));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24, new PreviewActionFactory(0));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120, new PreviewActionFactory(1));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60, new PreviewActionFactory(2));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_50, new PreviewActionFactory(3));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30, new PreviewActionFactory(4));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_25, new PreviewActionFactory(5));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24, new PreviewActionFactory(6));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_HD_30, new PreviewActionFactory(7));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_60, new RuleFactoryB(2));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_50, new RuleFactoryB(3));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_48, new RuleFactoryB(4));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_30, new RuleFactoryB(5));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_25, new RuleFactoryB(6));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_24, new RuleFactoryB(7));
        // Slow-motion and auto-framing resolutions take RuleFactoryB 8 to 18. They skip 12, 13 and
        // 14, which BACK_CAMCORDER_RESOLUTION_FHD_120, FRONT_TIMER_10S and SWITCH_CAMERA hold.
        put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_UHD_120, new RuleFactoryB(8));
        put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_FHD_240, new RuleFactoryB(9));
        put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_FHD_120, new RuleFactoryB(10));
        put(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_FHD_120, new RuleFactoryB(11));
        put(CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_UHD, new RuleFactoryB(15));
        put(CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_FHD, new RuleFactoryB(16));
        put(CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_UHD, new RuleFactoryB(17));
        put(CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_FHD, new RuleFactoryB(18));
        put(CameraCommand.MOTION_PHOTO_OFF, new RuleFactoryB(19));
        put(CameraCommand.MOTION_PHOTO_AUTO, new RuleFactoryB(20));
        put(CameraCommand.MOTION_PHOTO_ON, new RuleFactoryB(21));
        put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_OFF, new RuleFactoryB(22));
        put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_ON, new RuleFactoryB(24));
        put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK, new RuleFactoryB(25));
        put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_OFF, new RuleFactoryB(27));
        put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_ON, new RuleFactoryB(28));
        put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LEVELING, new RuleFactoryB(29));
        // Multi-scan flash and page modes and the dual recording modes take RuleFactoryC 0 to 11.
        // They skip 4 and 8, which BACK_CAMCORDER_RESOLUTION_FHD_60 and EXPOSURE_METERING_MATRIX
        // hold.
        put(CameraCommand.BACK_MULTI_SCAN_FLASH_OFF, new RuleFactoryC(0));
        put(CameraCommand.BACK_MULTI_SCAN_FLASH_AUTO, new RuleFactoryC(1));
        put(CameraCommand.BACK_MULTI_SCAN_FLASH_ON, new RuleFactoryC(2));
        put(CameraCommand.BACK_MULTI_SCAN_FLASH_FLASHLIGHT, new RuleFactoryC(3));
        put(CameraCommand.BACK_MULTI_SCAN_PAGE_MODE_1, new RuleFactoryC(5));
        put(CameraCommand.BACK_MULTI_SCAN_PAGE_MODE_2, new RuleFactoryC(6));
        put(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_OFF, new RuleFactoryC(7));
        put(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_PIP, new RuleFactoryC(9));
        put(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_HORIZONTAL, new RuleFactoryC(10));
        put(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_VERTICAL, new RuleFactoryC(11));
        // The first four menus here, and BACK_MANUAL_FLASH_MENU and FRONT_MANUAL_FLASH_MENU below,
        // are also keys in arm 27, where they map to the photo or video flash indicator keys.
        // RESIZABLE_BACK_MANUAL_TORCH_MENU has no arm 27 entry.
        put(CameraCommand.RESIZABLE_BACK_FLASH_MENU, new RuleFactoryC(12));
        put(CameraCommand.RESIZABLE_BACK_FLASH_FLASHLIGHT_MENU, new RuleFactoryC(13));
        put(CameraCommand.RESIZABLE_FRONT_FLASH_MENU, new RuleFactoryC(14));
        put(CameraCommand.RESIZABLE_BACK_TORCH_MENU, new RuleFactoryC(16));
        put(CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU, new RuleFactoryC(17));
        put(CameraCommand.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, new RuleFactoryC(18));
        put(CameraCommand.BACK_VISION_AI_TORCH_MENU, new RuleFactoryC(19));
        put(CameraCommand.BACK_MANUAL_TORCH_MENU, new RuleFactoryC(21));
        put(CameraCommand.BACK_MANUAL_FLASH_MENU, new RuleFactoryC(22));
        put(CameraCommand.FRONT_MANUAL_FLASH_MENU, new RuleFactoryC(23));
        put(CameraCommand.MULTI_RECORDING_SAVE_OPTION_MENU, new RuleFactoryC(24));
        put(CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_MENU, new RuleFactoryC(25));
        put(CameraCommand.FOOD_BLUR_EFFECT_MENU, new RuleFactoryC(27));
        put(CameraCommand.PANORAMA_TYPE_MENU, new RuleFactoryC(28));
        put(CameraCommand.VIDEO_AUTO_FRAMING_MENU, new RuleFactoryC(29));
        // The picture-size toggles, stabilization toggles, ratio toggles and
        // MOTION_PHOTO_TOGGLE_MENU here are keys in arm 27 as well. The multi-scan page-mode
        // toggle and the dual recording type toggles are not.
        put(CameraCommand.BACK_MULTI_SCAN_PAGE_MODE_TOGGLE_MENU, new RuleFactoryD(0));
        put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new RuleFactoryD(1));
        put(CameraCommand.BACK_CAMERA_MEDIUM_PICTURE_SIZE_TOGGLE_MENU, new RuleFactoryD(3));
        put(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, new RuleFactoryD(4));
        put(CameraCommand.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new RuleFactoryD(5));
        put(CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU, new RuleFactoryD(6));
        put(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE, new RuleFactoryD(8));
        put(CameraCommand.SHOT_SUGGESTION_INDICATOR, new RuleFactoryD(9));
        put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_TOGGLE, new RuleFactoryD(10));
        put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_TOGGLE, new RuleFactoryD(11));
        put(CameraCommand.HYPER_LAPSE_NIGHT_MENU, new RuleFactoryD(12));
        put(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU, new RuleFactoryD(13));
        put(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU, new RuleFactoryD(15));
        put(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, new RuleFactoryD(16));
        put(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, new RuleFactoryD(17));
        put(CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU, new RuleFactoryD(19));
        put(CameraCommand.BACK_CAMCORDER_RATIO_TOGGLE_MENU, new RuleFactoryD(20));
        put(CameraCommand.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, new RuleFactoryD(21));
        put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new RuleFactoryD(22));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new RuleFactoryD(23));
        put(CameraCommand.MOTION_PHOTO_TOGGLE_MENU, new RuleFactoryD(24));
        put(CameraCommand.MULTI_RECORDING_TYPE_TOGGLE_MENU, new RuleFactoryD(25));
        put(CameraCommand.DUAL_RECORDING_TYPE_TOGGLE_MENU, new RuleFactoryD(27));
        put(CameraCommand.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU, new RuleFactoryD(28));
        // Indicator menus take RuleFactoryE 0 to 13. They skip 8 and 10, which
        // PRO_PICTURE_FORMAT_HEIF and FRONT_CAMCORDER_RESOLUTION_8K_30 hold.
        put(CameraCommand.HDR10_PLUS_INDICATOR_MENU, new RuleFactoryE(0));
        put(CameraCommand.HLG_INDICATOR_MENU, new RuleFactoryE(1));
        put(CameraCommand.APV_HDR_INDICATOR_MENU, new RuleFactoryE(2));
        put(CameraCommand.APV_LOG_INDICATOR_MENU, new RuleFactoryE(3));
        put(CameraCommand.LOG_VIDEO_INDICATOR_MENU, new RuleFactoryE(4));
        put(CameraCommand.LOG_PRO_VIDEO_INDICATOR_MENU, new RuleFactoryE(5));
        put(CameraCommand.OPEN_GATE_VIDEO_INDICATOR_MENU, new RuleFactoryE(6));
        put(CameraCommand.OPEN_GATE_PRO_VIDEO_INDICATOR_MENU, new RuleFactoryE(7));
        put(CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU, new RuleFactoryE(9));
        put(CameraCommand.WATERMARK_INDICATOR_MENU, new RuleFactoryE(11));
        put(CameraCommand.STEREO_PHOTO_INDICATOR_MENU, new RuleFactoryE(12));
        put(CameraCommand.STEREO_VIDEO_INDICATOR_MENU, new RuleFactoryE(13));
        put(CameraCommand.SINGLE_TAKE_PRE_RECORDING_MENU, new RuleFactoryE(14));
        put(CameraCommand.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU, new RuleFactoryE(15));
        put(CameraCommand.BACK_PRO_AUTO_FOCUS_TYPE_MENU, new RuleFactoryE(16));
        put(CameraCommand.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU, new RuleFactoryE(17));
        put(CameraCommand.FRONT_PRO_AUTO_FOCUS_TYPE_MENU, new RuleFactoryE(18));
        put(CameraCommand.FOCUS_PEAKING_ALWAYS_MENU, new RuleFactoryE(19));
        put(CameraCommand.PRO_HISTOGRAM_MENU, new RuleFactoryE(23));
        put(CameraCommand.PRO_VIDEO_HISTOGRAM_MENU, new RuleFactoryE(24));
        put(CameraCommand.LAUNCH_SETTING_ACTIVITY, new RuleFactoryE(25));
        // The eight manual beauty commands that follow are the back and front keys of arm 7's
        // level events. BACK_PHOTO_BEAUTY_TYPE and FRONT_PHOTO_BEAUTY_TYPE are not keys there; arm
        // 7 keys the _TYPE_SMART commands instead.
        put(CameraCommand.BACK_PHOTO_BEAUTY_TYPE, new RuleFactoryE(26));
        put(CameraCommand.FRONT_PHOTO_BEAUTY_TYPE, new RuleFactoryE(27));
        put(CameraCommand.BACK_MANUAL_BEAUTY_LARGE_EYES, new RuleFactoryE(28));
        put(CameraCommand.BACK_MANUAL_BEAUTY_SLIM_FACE, new RuleFactoryE(29));
        put(CameraCommand.BACK_MANUAL_BEAUTY_SMOOTHNESS, new RuleFactoryF(0));
        put(CameraCommand.BACK_MANUAL_BEAUTY_BRIGHTEN, new RuleFactoryF(1));
        put(CameraCommand.FRONT_MANUAL_BEAUTY_LARGE_EYES, new RuleFactoryF(2));
        put(CameraCommand.FRONT_MANUAL_BEAUTY_SLIM_FACE, new RuleFactoryF(5));
        put(CameraCommand.FRONT_MANUAL_BEAUTY_SMOOTHNESS, new RuleFactoryF(6));
        put(CameraCommand.FRONT_MANUAL_BEAUTY_BRIGHTEN, new RuleFactoryF(7));
        // Photo bokeh effect commands: back takes RuleFactoryF 8 to 19, and single takes 20 to 28
        // and then RuleFactoryG(0). The F numbers skipped in between, 14, 16, 17 and 25, belong to
        // FRONT_CAMCORDER_RESOLUTION_UHD_30, RECORDING_MOTION_SPEED_4X, BACK_FLASH_OFF and
        // BACK_TORCH_ON.
        put(CameraCommand.BACK_BOKEH_BIG_BOKEH_EFFECT, new RuleFactoryF(8));
        put(CameraCommand.BACK_BOKEH_BACKDROP_EFFECT, new RuleFactoryF(9));
        put(CameraCommand.BACK_BOKEH_COLOR_POP_EFFECT, new RuleFactoryF(10));
        put(CameraCommand.BACK_BOKEH_HIGH_KEY_MONO_EFFECT, new RuleFactoryF(11));
        put(CameraCommand.BACK_BOKEH_LENS_EFFECT, new RuleFactoryF(12));
        put(CameraCommand.BACK_BOKEH_LOW_KEY_MONO_EFFECT, new RuleFactoryF(13));
        put(CameraCommand.BACK_BOKEH_STUDIO_EFFECT, new RuleFactoryF(15));
        put(CameraCommand.BACK_BOKEH_SPIN_EFFECT, new RuleFactoryF(18));
        put(CameraCommand.BACK_BOKEH_ZOOM_EFFECT, new RuleFactoryF(19));
        put(CameraCommand.SINGLE_BOKEH_BIG_BOKEH_EFFECT, new RuleFactoryF(20));
        put(CameraCommand.SINGLE_BOKEH_BACKDROP_EFFECT, new RuleFactoryF(21));
        put(CameraCommand.SINGLE_BOKEH_COLOR_POP_EFFECT, new RuleFactoryF(22));
        put(CameraCommand.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT, new RuleFactoryF(23));
        put(CameraCommand.SINGLE_BOKEH_LENS_EFFECT, new RuleFactoryF(24));
        put(CameraCommand.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT, new RuleFactoryF(26));
        put(CameraCommand.SINGLE_BOKEH_STUDIO_EFFECT, new RuleFactoryF(27));
        put(CameraCommand.SINGLE_BOKEH_SPIN_EFFECT, new RuleFactoryF(28));
        put(CameraCommand.SINGLE_BOKEH_ZOOM_EFFECT, new RuleFactoryG(0));
        put(CameraCommand.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT, new RuleFactoryG(1));
        put(CameraCommand.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT, new RuleFactoryG(2));
        put(CameraCommand.FRONT_VIDEO_BOKEH_GLITCH_EFFECT, new RuleFactoryG(3));
        put(CameraCommand.FRONT_VIDEO_BOKEH_LENS_EFFECT, new RuleFactoryG(4));
        put(CameraCommand.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT, new RuleFactoryG(5));
        put(CameraCommand.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT, new RuleFactoryG(7));
        put(CameraCommand.BACK_VIDEO_BOKEH_GLITCH_EFFECT, new RuleFactoryG(8));
        put(CameraCommand.BACK_VIDEO_BOKEH_LENS_EFFECT, new RuleFactoryG(9));
        // The four filter menus in this group are the keys that arms 6, 8, 15 and 27 map and that
        // the default arm produces. The four photo and video beauty menus are the values of arm
        // 19.
        put(CameraCommand.BACK_PHOTO_BEAUTY_MENU, new RuleFactoryG(10));
        put(CameraCommand.BACK_PHOTO_FILTERS_MENU, new RuleFactoryG(12));
        put(CameraCommand.FRONT_PHOTO_BEAUTY_MENU, new RuleFactoryG(13));
        put(CameraCommand.FRONT_VIDEO_BEAUTY_MENU, new RuleFactoryG(14));
        put(CameraCommand.BACK_VIDEO_BEAUTY_MENU, new RuleFactoryG(15));
        put(CameraCommand.FRONT_PHOTO_FILTERS_MENU, new RuleFactoryG(16));
        put(CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU, new RuleFactoryG(18));
        put(CameraCommand.BACK_BOKEH_BEAUTY_MENU, new RuleFactoryG(19));
        put(CameraCommand.BACK_BOKEH_FILTERS_MENU, new RuleFactoryG(20));
        put(CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU, new RuleFactoryG(21));
        put(CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU, new RuleFactoryG(22));
        put(CameraCommand.SINGLE_BOKEH_BEAUTY_MENU, new RuleFactoryG(24));
        put(CameraCommand.SINGLE_BOKEH_FILTERS_MENU, new RuleFactoryG(25));
        put(CameraCommand.FOOD_COLOR_TUNE_MENU, new RuleFactoryG(26));
        put(CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, new RuleFactoryG(27));
        put(CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, new RuleFactoryG(29));
        put(CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, new RuleFactoryH(0));
        put(CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, new RuleFactoryH(1));
        put(CameraCommand.SINGLE_TAKE_CUSTOMIZED_OPTION, new RuleFactoryH(2));
        put(CameraCommand.EXPOSURE_METERING_MENU, new RuleFactoryH(3));
        put(CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU, new RuleFactoryH(4));
        put(CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU, new RuleFactoryH(6));
        put(CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, new RuleFactoryH(7));
        put(CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU, new RuleFactoryH(8));
        // Like VIDEO_AUTO_FRAMING_MENU above, these two are arm 27 keys whose indicator key no
        // other command shares.
        put(CameraCommand.EXPOSURE_VALUE_MENU, new RuleFactoryH(10));
        put(CameraCommand.BOKEH_LIGHTING_MENU, new RuleFactoryH(11));
        put(CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU, new RuleFactoryH(12));
        put(CameraCommand.BACK_CAMERA_ZOOM_WIDE, new RuleFactoryH(13));
        put(CameraCommand.BACK_CAMERA_ZOOM_NORMAL, new RuleFactoryH(14));
        put(CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2, new RuleFactoryH(15));
        put(CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X3, new RuleFactoryH(16));
        put(CameraCommand.BACK_CAMERA_ZOOM_TELE, new RuleFactoryH(18));
        put(CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE, new RuleFactoryH(19));
        put(CameraCommand.BACK_CAMERA_ZOOM_X10, new RuleFactoryH(21));
        put(CameraCommand.BACK_CAMERA_ZOOM_X100, new RuleFactoryH(22));
        put(CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL, new RuleFactoryH(23));
        put(CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2, new RuleFactoryH(24));
        put(CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL, new RuleFactoryH(25));
        put(CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2, new RuleFactoryH(26));
        put(CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X3, new RuleFactoryH(27));
        put(CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_TELE, new RuleFactoryH(28));
        // Lens-type commands take RuleFactoryI 0 to 21. They skip 1, 11, 12 and 13, which
        // FRONT_CAMCORDER_RESOLUTION_HD_30, BACK_RECORDING_MOTION_SPEED_10X,
        // FRONT_CAMCORDER_RESOLUTION_OPEN_GATE_60 and MULTI_RECORDING_TYPE_SINGLE hold.
        put(CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE, new RuleFactoryI(0));
        put(CameraCommand.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL, new RuleFactoryI(2));
        put(CameraCommand.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE, new RuleFactoryI(3));
        put(CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE, new RuleFactoryI(4));
        put(CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL, new RuleFactoryI(5));
        put(CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_WIDE, new RuleFactoryI(6));
        put(CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, new RuleFactoryI(7));
        put(CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_TELE, new RuleFactoryI(8));
        put(CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE, new RuleFactoryI(9));
        put(CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE, new RuleFactoryI(10));
        put(CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL, new RuleFactoryI(14));
        put(CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2, new RuleFactoryI(15));
        put(CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X3, new RuleFactoryI(16));
        put(CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_TELE, new RuleFactoryI(17));
        put(CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE, new RuleFactoryI(18));
        put(CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE, new RuleFactoryI(19));
        put(CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL, new RuleFactoryI(20));
        put(CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2, new RuleFactoryI(21));
        put(CameraCommand.FRONT_CAMERA_ANGLE_FULL, new RuleFactoryI(22));
        put(CameraCommand.FRONT_CAMERA_ANGLE_CROP, new RuleFactoryI(23));
        // The shooting-mode commands move on to RuleFactoryJ from 0 and skip 5, 7, 16, 19 and 20.
        // RuleFactoryJ already uses those numbers above for two super-steady resolutions, two back
        // motion speeds and BACK_FLASH_AUTO.
        put(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, new RuleFactoryI(26));
        put(CameraCommand.SHOOTING_MODE_PHOTO, new RuleFactoryI(27));
        put(CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, new RuleFactoryI(28));
        put(CameraCommand.SHOOTING_MODE_PRO, new RuleFactoryI(29));
        put(CameraCommand.SHOOTING_MODE_PANORAMA, new RuleFactoryJ(0));
        put(CameraCommand.SHOOTING_MODE_SLOW_MOTION, new RuleFactoryJ(1));
        put(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, new RuleFactoryJ(2));
        put(CameraCommand.SHOOTING_MODE_FOOD, new RuleFactoryJ(3));
        put(CameraCommand.SHOOTING_MODE_NIGHT, new RuleFactoryJ(4));
        put(CameraCommand.SHOOTING_MODE_PORTRAIT, new RuleFactoryJ(6));
        put(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, new RuleFactoryJ(8));
        put(CameraCommand.SHOOTING_MODE_VIDEO, new RuleFactoryJ(9));
        put(CameraCommand.SHOOTING_MODE_PRO_VIDEO, new RuleFactoryJ(10));
        put(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, new RuleFactoryJ(11));
        put(CameraCommand.SHOOTING_MODE_MULTI_RECORDING, new RuleFactoryJ(12));
        put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, new RuleFactoryJ(13));
        put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, new RuleFactoryJ(14));
        put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, new RuleFactoryJ(15));
        put(CameraCommand.SHOOTING_MODE_QR, new RuleFactoryJ(17));
        put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, new RuleFactoryJ(18));
        put(CameraCommand.SHOOTING_MODE_MIRROR, new RuleFactoryJ(21));
        put(CameraCommand.SHOOTING_MODE_VISION_AI, new RuleFactoryJ(22));
        put(CameraCommand.SHOOTING_MODE_MORE, new RuleFactoryJ(23));
        // Night-mode buttons for photo and bokeh, back and front, each with AUTO, OFF and MAX.
        // RuleFactoryJ(27) falls between them because BACK_TIMER_OFF holds it, so the front photo
        // AUTO button takes 28.
        put(CameraCommand.BACK_PHOTO_NIGHT_MODE_BUTTON_AUTO, new RuleFactoryJ(24));
        put(CameraCommand.BACK_PHOTO_NIGHT_MODE_BUTTON_OFF, new RuleFactoryJ(25));
        put(CameraCommand.BACK_PHOTO_NIGHT_MODE_BUTTON_MAX, new RuleFactoryJ(26));
        put(CameraCommand.FRONT_PHOTO_NIGHT_MODE_BUTTON_AUTO, new RuleFactoryJ(28));
        put(CameraCommand.FRONT_PHOTO_NIGHT_MODE_BUTTON_OFF, new RuleFactoryJ(29));
        put(CameraCommand.FRONT_PHOTO_NIGHT_MODE_BUTTON_MAX, new RuleFactoryK(0));
        put(CameraCommand.BACK_BOKEH_NIGHT_MODE_BUTTON_AUTO, new RuleFactoryK(1));
        put(CameraCommand.BACK_BOKEH_NIGHT_MODE_BUTTON_OFF, new RuleFactoryK(3));
        put(CameraCommand.BACK_BOKEH_NIGHT_MODE_BUTTON_MAX, new RuleFactoryK(4));
        put(CameraCommand.SINGLE_BOKEH_NIGHT_MODE_BUTTON_AUTO, new RuleFactoryK(5));
        put(CameraCommand.SINGLE_BOKEH_NIGHT_MODE_BUTTON_OFF, new RuleFactoryK(6));
        put(CameraCommand.SINGLE_BOKEH_NIGHT_MODE_BUTTON_MAX, new RuleFactoryK(7));
        put(CameraCommand.DETAIL_ENHANCER_MODE_BUTTON_ENABLED, new RuleFactoryK(9));
        put(CameraCommand.DETAIL_ENHANCER_MODE_BUTTON_DISABLED, new RuleFactoryK(10));
        put(CameraCommand.MULTI_RECORDING_VIEW_WIDE, new RuleFactoryK(11));
        put(CameraCommand.MULTI_RECORDING_VIEW_NORMAL, new RuleFactoryK(12));
        put(CameraCommand.MULTI_RECORDING_VIEW_TELE, new RuleFactoryK(13));
        put(CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_1, new RuleFactoryK(15));
        put(CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_2, new RuleFactoryK(16));
        put(CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_3, new RuleFactoryK(17));
        // The seven selfie-tone commands are the tone keys of arm 11. A command that maps to a
        // SELFIE_TONE event there has its factory here; for example, SELFIE_TONE_WARM uses
        // RuleFactoryK(18).
        put(CameraCommand.SELFIE_TONE_WARM, new RuleFactoryK(18));
        put(CameraCommand.SELFIE_TONE_ORIGINAL, new RuleFactoryK(20));
        put(CameraCommand.SELFIE_TONE_COOL, new RuleFactoryK(21));
        put(CameraCommand.SELFIE_TONE_V2_NATURAL, new RuleFactoryK(22));
        put(CameraCommand.SELFIE_TONE_V2_BRIGHT, new RuleFactoryK(23));
        put(CameraCommand.SELFIE_TONE_V3_NATURAL, new RuleFactoryK(24));
        put(CameraCommand.SELFIE_TONE_V3_WARM, new RuleFactoryK(25));
        // These resolution menus, with the hyper lapse, portrait video and dual recording
        // resolution entries above and the two slow-motion entries at the end, cover all seventeen
        // resolution menus that arm 27 maps.
        put(CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU, new RuleFactoryK(27));
        put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU, new RuleFactoryK(28));
        put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, new RuleFactoryK(29));
        put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, new RuleFactoryL(1));
        put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, new RuleFactoryL(2));
        put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, new RuleFactoryL(3));
        put(CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_MENU, new RuleFactoryL(4));
        put(CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_MENU, new RuleFactoryL(5));
        put(CameraCommand.BACK_CALNELIA_DURATION_MENU, new RuleFactoryL(6));
        put(CameraCommand.FRONT_CALNELIA_DURATION_MENU, new RuleFactoryL(7));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_MENU, new RuleFactoryL(9));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, new RuleFactoryL(10));
        put(CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new RuleFactoryL(12));
        put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new RuleFactoryL(13));
        put(CameraCommand.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, new RuleFactoryL(14));
        put(CameraCommand.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, new RuleFactoryL(15));
        put(CameraCommand.BACK_MULTI_SCAN_FILTER_MENU, new RuleFactoryL(16));
        // BACK_MULTI_SCAN_REMOVE_MENU is the only remove command with a factory. The three
        // BACK_MULTI_SCAN_REMOVE_ option commands that arms 11 and 22 use as keys have none, so
        // get returns null for them here.
        put(CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU, new RuleFactoryL(17));
        put(CameraCommand.PREVIEW_LUT_MENU, new RuleFactoryL(18));
        put(CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU, new RuleFactoryL(19));
        put(CameraCommand.FRAME_GUIDE_MENU, new RuleFactoryL(21));
        put(CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU, new RuleFactoryL(23));
        // The filter commands FILTER, FILTER_NONE, FILTER_DOWNLOAD and the two CREATE_MY_FILTER
        // commands are keys in no other arm of this class.
        put(CameraCommand.FILTER, new RuleFactoryL(24));
        put(CameraCommand.FILTER_NONE, new RuleFactoryL(25));
        put(CameraCommand.FILTER_DOWNLOAD, new RuleFactoryL(26));
        put(CameraCommand.CREATE_MY_FILTER, new RuleFactoryL(27));
        put(CameraCommand.CREATE_MY_FILTER_EXTRACTED, new RuleFactoryL(28));
        put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, new RuleFactoryL(29));
        // The last entry takes FilterActionFactory(0), the only FilterActionFactory number not
        // used above, which completes that class's range from 0 to 29.
        put(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, new FilterActionFactory(0));
    }
}
