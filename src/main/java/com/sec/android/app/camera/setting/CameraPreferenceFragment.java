/*
 * Base settings fragment for the camera's preference screens, built on the AndroidX preference
 * library. Four static tables, filled once when the class loads, map each setting key to a
 * summary-text provider, an analytics event id (fixed or chosen by camera facing) and, for some
 * keys, an activity to open. Instance helpers use these tables to enable or dim items and to
 * flatten the preference tree into positions used for scrolling and search highlighting. They also
 * launch a deep-link activity carrying a parcel of the current settings and resize the bottom
 * spacer rows. The fragment's own state is the per-key dim flags and a one-shot launch guard that
 * onResume clears.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.speech.SemSpeechRecognizer;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Subclasses build the actual preference screens. This class supplies shared lookups and behaviour
 * on top of PreferenceFragmentCompat, so members such as getListView, getPreferenceScreen and
 * findPreference come from that library class.
 */
public abstract class CameraPreferenceFragment extends PreferenceFragmentCompat {
    private static final String TAG = "CameraPreferenceFragment";

    /**
     * Nothing in this class assigns this field, but getEventId reads the camera facing from it and
     * startDeeplinkActivity asks it for a parcel, so it must be non-null before either runs.
     */
    protected CameraSettings mCameraSettings;

    /**
     * One flag per Key, indexed by ordinal; true means dimmed. The array starts all false, so
     * every key reads as enabled until setKeyEnable says otherwise, and sizing it from
     * Key.values() keeps every ordinal in range. Nothing here ties it to enablePreference, which
     * changes the Preference widget itself.
     */
    private final boolean[] mDimArray = new boolean[CameraSettings.Key.values().length];

    /**
     * True only on a tablet whose hosting activity was not started with the boolean extra
     * "fromApplicationSettings" set to true. A missing extra defaults to false, so it counts as
     * the popup case. A detached fragment (null activity) yields false.
     */
    private boolean isCameraSettingsPopupView() {
        return FeatureChecker.isFeatureEnabled(CameraFeature.DEVICE_TABLET)
                && getActivity() != null
                && !getActivity().getIntent().getBooleanExtra("fromApplicationSettings", false);
    }

    /**
     * Summary for MULTI_RECORDING_SAVE_OPTION, found through two parallel resource arrays. The
     * constant is turned into its decimal text and matched with equals against the values array,
     * and that index picks the entry. For instance, if "1" sat at index 1 of the values, constant
     * 1 would return entries[1]. The constant's text must be present in the values and the entries
     * array must be at least as long; otherwise the index is -1 or out of range and the lookup
     * throws.
     */
    private static CharSequence getBraraTixSaveOption(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.dual_recording_entries);
        CharSequence values[] = context.getResources().getStringArray(AppResources.array.dual_recording_values);
        List<CharSequence> listEntries = Arrays.asList(entries);
        List<CharSequence> listValue = Arrays.asList(values);

        return listEntries.get(listValue.indexOf(Integer.toString(constant)));
    }

    /**
     * getEventId passes in the camera facing from mCameraSettings. Only 0 selects the BACK HDR10
     * event, and every other value selects the FRONT one.
     */
    private static SaLogEventId getEventIdForHdr10Plus(int constant) {
        if (constant == 0) {
            return SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_BACK_HDR10;
        } else {
            return SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_HDR10;
        }
    }

    /**
     * Same facing rule as the HDR10 variant: 0 gives the BACK HLG event, anything else the FRONT
     * one.
     */
    private static SaLogEventId getEventIdForHlg(int constant) {
        if (constant == 0) {
            return SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_BACK_HLG;
        } else {
            return SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_HLG;
        }
    }

    /**
     * Same parallel-array lookup as getBraraTixSaveOption: the constant must appear among the
     * motion photo values.
     */
    private static CharSequence getMotionPhotoCaptureType(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.motion_photo_entries);
        CharSequence values[] = context.getResources().getStringArray(AppResources.array.motion_photo_values);
        List<CharSequence> listEntries = Arrays.asList(entries);
        List<CharSequence> listValue = Arrays.asList(values);
        return listEntries.get(listValue.indexOf(Integer.toString(constant)));
    }

    /**
     * The constant is used directly as an index into the entries array, so it must lie between 0
     * and the array length minus one. This method needs no separate values array.
     */
    private static CharSequence getStringForApvCaptureType(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.apv_capture_type_entries);
        List<CharSequence> listEntries = Arrays.asList(entries);
        return listEntries.get(constant);
    }

    /**
     * Same direct-index rule as the capture type: the constant is a position in
     * apv_profile_entries.
     */
    private static CharSequence getStringForApvProfile(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.apv_profile_entries);
        List<CharSequence> listEntries = Arrays.asList(entries);
        return listEntries.get(constant);
    }

    /**
     * The constant is ignored. Text appears only when the 360 Bluetooth mic feature is enabled;
     * otherwise the summary is empty.
     */
    private static CharSequence getStringForAudioPlayback(Context context, int constant) {
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            return context.getString(AppResources.string.recording_audio_playback_summary);
        } else {
            return "";
        }
    }

    /**
     * Like several providers below, this ignores the constant and returns one fixed resource
     * string, so the summary does not change with the setting's value.
     */
    private static CharSequence getStringForAutoScan(Context context, int constant) {
        return context.getString(AppResources.string.auto_scan_summary);
    }

    private static CharSequence getStringForCompositionGuide(Context context, int constant) {
        return context.getString(AppResources.string.composition_guide_summary);
    }

    /**
     * Registered for every key whose summary should stay blank whatever its value. It is also the
     * fallback of the String overload of getOriginalString.
     */
    private static CharSequence getStringForEmpty(Context context, int constant) {
        return "";
    }

    /**
     * Registered for FLOATING_CAMERA_BUTTON; returns a fixed string whatever the constant.
     */
    private static CharSequence getStringForFloatingShutterButton(Context context, int constant) {
        return context.getString(AppResources.string.floating_shutter_button);
    }

    /**
     * Direct index into guide_lines_entries; the constant must be a valid position in that array.
     */
    private static CharSequence getStringForGuideLines(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.guide_lines_entries);
        List<CharSequence> listEntries = Arrays.asList(entries);
        return listEntries.get(constant);
    }

    /**
     * The constant is ignored. The wording depends only on whether front-camera HDR10+ recording
     * is supported, as reported by CameraResolution.
     */
    private static CharSequence getStringForHdr10Plus(Context context, int constant) {
        if (CameraResolution.isFrontCamcorderHdr10PlusSupported()) {
            return context.getString(AppResources.string.camcorder_HDR10_summary_support_front_camera);
        } else {
            return context.getString(AppResources.string.camcorder_HDR10_summary);
        }
    }

    /**
     * Fixed description for HDR_ENABLED; the constant does not affect it.
     */
    private static CharSequence getStringForHdrEnabled(Context context, int constant) {
        return context.getString(AppResources.string.hdr_apply_setting_description);
    }

    private static CharSequence getStringForHeif(Context context, int constant) {
        return context.getString(AppResources.string.heif_format_summary);
    }

    /**
     * With SUPPORT_DEFAULT_HEVC on, the constant indexes high_efficiency_video_list, the same
     * array getStringForHevcVideoFormat reads. With it off, a fixed front-camera HEVC summary is
     * returned and the constant is ignored.
     */
    private static CharSequence getStringForHevc(Context context, int constant) {
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            CharSequence entries[] = context.getResources().getStringArray(AppResources.array.high_efficiency_video_list);
            List<CharSequence> listEntries = Arrays.asList(entries);
            return listEntries.get(constant);
        } else {
            return context.getString(AppResources.string.camcorder_front_HEVC_summary);
        }

    }

    /**
     * Reached through the String overload of getOriginalString for "video_format_hevc". The
     * constant is a direct index into high_efficiency_video_list.
     */
    private static CharSequence getStringForHevcVideoFormat(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.high_efficiency_video_list);
        List<CharSequence> listEntries = Arrays.asList(entries);
        return listEntries.get(constant);
    }

    private static CharSequence getStringForHighBitrateVideo(Context context, int constant) {
        return context.getString(AppResources.string.high_bitrate_video_summary);
    }

    private static CharSequence getStringForHighEfficiencyVideo(Context context, int constant) {
        return context.getString(AppResources.string.high_efficiency_video_description);
    }

    private static CharSequence getStringForHlg(Context context, int constant) {
        return context.getString(AppResources.string.camcorder_hlg_summary);
    }

    /**
     * Registered for SWIPE_SHUTTER_BUTTON_TO. The constant is a direct index into
     * swipe_shutter_button_to_list.
     */
    private static CharSequence getStringForHoldCameraButtonTo(Context context, int constant) {
        CharSequence holdCameraButtonToText;
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.swipe_shutter_button_to_list);
        List<CharSequence> listEntries = Arrays.asList(entries);
        holdCameraButtonToText = listEntries.get(constant);
        return holdCameraButtonToText;
    }

    private static CharSequence getStringForKeepCameraMode(Context context, int constant) {
        return context.getString(AppResources.string.keep_camera_mode_summary);
    }

    private static CharSequence getStringForKeepExposureValue(Context context, int constant) {
        return context.getString(AppResources.string.keep_exposure_value_summary);
    }

    private static CharSequence getStringForKeepFilters(Context context, int constant) {
        return context.getString(AppResources.string.keep_filters_summary);
    }

    /**
     * Builds the summary from megapixel counts rather than the constant. It parses the
     * high-resolution size string from the feature configuration into a Resolution, computes
     * megapixels and rounds to the nearest int; for example, 49.7 becomes 50. When multiple back
     * high resolutions are supported, the ultra-high size is computed the same way and both
     * numbers go into a two-argument format string. Otherwise only the first number is formatted.
     */
    private static CharSequence getStringForKeepHighPictureResolution(Context context, int constant) {
        CharSequence keepHighPictureResolutionText;
        int megaPixel = Math.round(Util.getMegaPixelSize(Resolution.getResolution(
                FeatureChecker.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION))));
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
            int utlraHighMegaPixel = Math.round(Util.getMegaPixelSize(Resolution.getResolution(FeatureChecker.getStringValue(
                    CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION))));
            keepHighPictureResolutionText = context.getString(AppResources.string.keep_high_picture_multi_resolution_value_summary,
                    megaPixel, utlraHighMegaPixel);
        } else {
            keepHighPictureResolutionText = context.getString(AppResources.string.keep_high_picture_resolution_value_summary, megaPixel);
        }
        return keepHighPictureResolutionText;
    }

    private static CharSequence getStringForKeepPortraitZoom(Context context, int constant) {
        return context.getString(AppResources.string.keep_portrait_zoom_summary);
    }

    /**
     * Without the dynamic front field-of-view feature, the "original" wording is used; with it,
     * the standard summary. The constant is ignored.
     */
    private static CharSequence getStringForKeepSelfieAngle(Context context, int constant) {
        if (!FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)) {
            return context.getString(AppResources.string.keep_selfie_angle_summary_original);
        } else {
            return context.getString(AppResources.string.keep_selfie_angle_summary);
        }
    }

    private static CharSequence getStringForKeepSuperSteady(Context context, int constant) {
        return context.getString(AppResources.string.keep_super_steady_summary);
    }

    private static CharSequence getStringForLocationTag(Context context, int constant) {
        return context.getString(AppResources.string.location_tag_summary);
    }

    /**
     * Direct index into log_video_entries; the constant must be a valid position.
     */
    private static CharSequence getStringForLogVideo(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.log_video_entries);
        List<CharSequence> listEntries = Arrays.asList(entries);
        return listEntries.get(constant);
    }

    private static CharSequence getStringForObjectRemoval(Context context, int constant) {
        return context.getString(AppResources.string.object_removal_summary);
    }

    /**
     * The feature flag chooses between the show-palm summary and the gesture-control summary. The
     * constant plays no part.
     */
    private static CharSequence getStringForPalmDetection(Context context, int constant) {
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
            return context.getString(AppResources.string.show_palm_summary);
        } else {
            return context.getString(AppResources.string.gesture_control_summary);
        }
    }

    /**
     * PHOTO_FORMAT always shows an empty summary, whatever the constant.
     */
    private static CharSequence getStringForPhotoFormat(Context context, int constant) {
        return "";
    }

    /**
     * Follows the same SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT flag that registers a deep-link
     * activity and picks the event id for PICTURE_FORMAT. With the flag on, the constant indexes
     * picture_format_list; with it off, a fixed summary is returned.
     */
    private static CharSequence getStringForPictureFormat(Context context, int constant) {
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            CharSequence entries[] = context.getResources().getStringArray(AppResources.array.picture_format_list);
            List<CharSequence> listEntries = Arrays.asList(entries);
            return listEntries.get(constant);
        } else {
            return context.getString(AppResources.string.picture_format_summary);
        }
    }

    /**
     * Direct index into quality_optimization_entries; the constant must be within the array.
     */
    private static CharSequence getStringForQualityOptimization(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.quality_optimization_entries);
        List<CharSequence> listEntries = Arrays.asList(entries);
        return listEntries.get(constant);
    }

    /**
     * Only the values 2 and 3 select the "only" message. Every other value, including 0, 1 and
     * negatives, falls through to the home-key message.
     */
    private static CharSequence getStringForQuickLaunch(Context context, int constant) {
        if (constant == 3 || constant == 2) {
            return context.getString(AppResources.string.quick_launch_only_message);
        }
        return context.getString(AppResources.string.quick_launch_using_home_key_message);
    }

    private static CharSequence getStringForRecording360BtMic(Context context, int constant) {
        return context.getString(AppResources.string.recording_360_BT_mic_summary);
    }

    private static CharSequence getStringForSaveAsFlipped(Context context, int constant) {
        return context.getString(AppResources.string.pictures_as_previewed_summary);
    }

    /**
     * Scans the values array, parsing each element as an integer, and returns the entry at the
     * first index whose number equals the constant. If nothing matches, the first entry is
     * returned. For example, if values held "10" at index 2, constant 10 would return entries[2]
     * and constant 99 would return entries[0]. Each value must parse as an integer or
     * Integer.valueOf throws, and the entries array must not be empty.
     */
    private static CharSequence getStringForScanResolution(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.scan_resolution_entries);
        CharSequence values[] = context.getResources().getStringArray(AppResources.array.scan_resolution_values);
        List<CharSequence> listEntries = Arrays.asList(entries);
        List<CharSequence> listValues = Arrays.asList(values);
        CharSequence scanResolutionText;
        for (int i = 0; i < listValues.size(); i++) {
            // Integer.valueOf gives an Integer, but comparing it with the int constant unboxes it,
            // so this is a numeric comparison and not an identity check.
            if (Integer.valueOf(listValues.get(i).toString()) == constant) {
                scanResolutionText = listEntries.get(i);
                return scanResolutionText;
            }
        }
        scanResolutionText = listEntries.get(0);
        return scanResolutionText;
    }

    private static CharSequence getStringForSceneOptimizer(Context context, int constant) {
        return context.getString(AppResources.string.scene_detection_summary);
    }

    /**
     * Three-way choice: 3 gives warm, 1 gives cool, and every other value (0, 2 or anything else)
     * gives the original tone text.
     */
    private static CharSequence getStringForSelfieToneMode(Context context, int constant) {
        if (constant == 3) {
            return context.getString(AppResources.string.selfie_tone_warm);
        } else if (constant == 1) {
            return context.getString(AppResources.string.selfie_tone_cool);
        } else {
            return context.getString(AppResources.string.selfie_tone_original);
        }
    }

    /**
     * Only 2 selects the natural tone; every other value, 0 included, selects bright.
     */
    private static CharSequence getStringForSelfieToneV2Mode(Context context, int constant) {
        if (constant == 2) {
            return context.getString(AppResources.string.selfie_tone_natural);
        } else {
            return context.getString(AppResources.string.selfie_tone_bright);
        }
    }

    /**
     * Registered for SINGLE_TAKE_MODE; returns a fixed summary whatever the constant.
     */
    private static CharSequence getStringForElreVioMode(Context context, int constant) {
        return context.getString(AppResources.string.single_take_mode_summary);
    }

    private static CharSequence getStringForSmartSelfieAngle(Context context, int constant) {
        return context.getString(AppResources.string.smart_selfie_angle_description);
    }

    private static CharSequence getStringForStereoCapture(Context context, int constant) {
        return context.getString(AppResources.string.stereo_capture_description);
    }

    /**
     * Direct index into storage_list; the constant must be a valid position.
     */
    private static CharSequence getStringForStorage(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.storage_list);
        List<CharSequence> listEntries = Arrays.asList(entries);
        return listEntries.get(constant);
    }

    /**
     * Same numeric scan as the scan resolution lookup, over swipe_up_down_value. On no match it
     * falls back to the first entry of swipe_up_down_list_entries.
     */
    private static CharSequence getStringForSwipeUpDownTo(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.swipe_up_down_list_entries);
        CharSequence values[] = context.getResources().getStringArray(AppResources.array.swipe_up_down_value);
        List<CharSequence> listEntries = Arrays.asList(entries);
        List<CharSequence> listValues = Arrays.asList(values);
        for (int i = 0; i < listValues.size(); i++) {
            if (Integer.valueOf(listValues.get(i).toString()) == constant) {
                return listEntries.get(i);
            }
        }
        return listEntries.get(0);
    }

    /**
     * Registered for TRACKING_AF; returns a fixed summary whatever the constant.
     */
    private static CharSequence getStringForPriveZa(Context context, int constant) {
        return context.getString(AppResources.string.tracking_af_summary);
    }

    /**
     * With the auto-FPS option feature on, the constant's decimal text is matched with equals
     * against video_auto_fps_value and the matching index picks the entry. The text must be
     * present, because an unmatched indexOf gives -1 and get then throws. With the feature off, a
     * fixed summary is returned.
     */
    private static CharSequence getStringForVideoAutoFps(Context context, int constant) {
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION)) {
            CharSequence[] values = context.getResources().getStringArray(AppResources.array.video_auto_fps_value);
            List<CharSequence> listValues = Arrays.stream(values).collect(Collectors.toList());
            CharSequence entries[] = context.getResources().getStringArray(AppResources.array.video_auto_fps_list);
            List<CharSequence> listEntries = Arrays.asList(entries);

            return listEntries.get(listValues.indexOf(String.valueOf(constant)));
        } else {
            return context.getString(AppResources.string.video_auto_fps_summary);
        }
    }

    /**
     * Empty when SUPPORT_DEFAULT_HEVC is off. Otherwise the constant is a direct index into
     * video_format_list.
     */
    private static CharSequence getStringForVideoFormat(Context context, int constant) {
        if (!FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            return "";
        }
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.video_format_list);
        List<CharSequence> listEntries = Arrays.asList(entries);

        return listEntries.get(constant);
    }

    private static CharSequence getStringForViewMode(Context context, int constant) {
        return context.getString(AppResources.string.viewmode_tag_summary);
    }

    /**
     * Builds the summary from voice commands supplied by a new SemSpeechRecognizer created on each
     * call. The constant is ignored. If the recognizer returns a null array, the summary is empty.
     */
    private static CharSequence getStringForVoiceControl(Context context, int constant) {
        SemSpeechRecognizer mSpeechRecognizer = new SemSpeechRecognizer();
        String[] aries = {"", "", "", "", ""};
        String ariesSample[] = mSpeechRecognizer.getCommandStringArray(7);

        if (ariesSample != null) {
            // Copies exactly five items into aries, one per format argument of
            // voice_control_summary, so the recognizer's array must hold at least five.
            for (int i = 0; i < aries.length; i++) {
                aries[i] = ariesSample[i];
            }
            return context.getString(AppResources.string.voice_control_summary, aries[0], aries[1], aries[2], aries[3], aries[4]);
        } else {
            return "";
        }
    }

    /**
     * Direct index into volume_key_to_list; the constant must be a valid position.
     */
    private static CharSequence getStringForVolumeKeyTo(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.volume_key_to_list);
        List<CharSequence> listEntries = Arrays.asList(entries);
        return listEntries.get(constant);
    }

    /**
     * Serves both WATERMARK_DATE_FORMAT and WATERMARK_TIME_FORMAT from the same array. A constant
     * below the list size indexes it directly; anything at or beyond the size falls back to the
     * first item. With three items, for example, constant 5 returns item 0.
     */
    private static CharSequence getStringForWatermarkDateTime(Context context, int constant) {
        CharSequence dateTimeText;
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.watermark_date_time_value);
        List<CharSequence> listEntries = Arrays.asList(entries);
        if (constant < listEntries.size()) {
            dateTimeText = listEntries.get(constant);
        } else {
            dateTimeText = listEntries.get(0);
        }
        return dateTimeText;
    }

    /**
     * The font feature flag picks between two pairs of entry and value arrays. The lookup then
     * does the same numeric scan with a first-entry fallback as the scan resolution and swipe
     * up/down providers.
     */
    private static CharSequence getStringForWatermarkFont(Context context, int constant) {
        CharSequence entries[];
        CharSequence values[];

        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS)) {
            entries = context.getResources().getStringArray(AppResources.array.watermark_font_list);
            values = context.getResources().getStringArray(AppResources.array.watermark_font_value);
        } else {
            entries = context.getResources().getStringArray(AppResources.array.watermark_font_list_v2);
            values = context.getResources().getStringArray(AppResources.array.watermark_font_value_v2);
        }
        List<CharSequence> listEntries = Arrays.asList(entries);
        List<CharSequence> listValues = Arrays.asList(values);

        for (int i = 0; i < listValues.size(); i++) {
            if (Integer.valueOf(listValues.get(i).toString()) == constant) {
                return listEntries.get(i);
            }
        }
        return listEntries.get(0);
    }

    /**
     * Direct index into watermark_frame_color; the constant must be within range.
     */
    private static CharSequence getStringForWatermarkFrameColor(Context context, int constant) {
        CharSequence entries[] = context.getResources().getStringArray(AppResources.array.watermark_frame_color);
        List<CharSequence> listEntries = Arrays.asList(entries);
        return listEntries.get(constant);
    }

    private static CharSequence getStringForZoomInMic(Context context, int constant) {
        return context.getString(AppResources.string.camcorder_zoom_in_mic_summary);
    }

    /**
     * The top-level item is added whether or not it is visible. Only the category children are
     * filtered by visibility, in addPreferencesToListFromCategory.
     */
    private void addPreferenceToListIncludeSubItems(List<Preference> list, Preference preference) {
        list.add(preference);

        addPreferencesToListFromCategory(list, preference);
    }

    /**
     * Descends one level only. For a PreferenceCategory, its visible direct children are appended
     * in order; children of nested groups are not included. Any other preference type adds nothing
     * here.
     */
    private void addPreferencesToListFromCategory(List<Preference> list, Preference preference) {
        if (preference instanceof PreferenceCategory) {
            PreferenceCategory category = (PreferenceCategory) preference;
            for (int i = 0; i < category.getPreferenceCount(); i++) {
                if (category.getPreference(i).isVisible()) {
                    list.add(category.getPreference(i));
                }
            }
        }
    }

    /**
     * Scrolls to the preference with this key and briefly shows it as pressed. It returns silently
     * if the list or its adapter is not ready, if the key is empty, or if no such preference
     * exists. The position comes from getScrollPosition, so an item missing from the flattened
     * list scrolls to position 0.
     */
    public void applyHighlight(String preferenceKey) {
        RecyclerView listView = getListView();
        if (listView == null || listView.getAdapter() == null || TextUtils.isEmpty(preferenceKey)) {
            return;
        }

        Preference preference = getPreferenceScreen().findPreference(preferenceKey);
        if (preference != null) {
            // This is an index into the list built by getPreferenceListIncludeCategory, and it is
            // used below as an adapter position for both the scroll and the view-holder lookup.
            int scrollPosition = getScrollPosition(preference);

            /* 1. Try to scroll the view to the corresponding item by using 'scrollToXXX' method. */
            if (FeatureChecker.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
                scrollToTargetInTablet(listView, scrollPosition);
            } else {
                listView.scrollToPosition(scrollPosition);
            }

            /* 2. Highlight the RecyclerViewItem after a delay, then clear the pressed state. */
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // This runs 1500 ms later on the main thread. If the row at that adapter position
                // is not bound to a view by then, the holder is null and no highlight is shown.
                RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(scrollPosition);
                if (holder == null) {
                    return;
                }
                View itemView = holder.itemView;
                if (itemView.getBackground() != null) {
                    // Moves the background's hotspot to the item's centre, so a touch-style effect
                    // appears to start from the middle of the row.
                    int hotspotX = itemView.getWidth() / 2;
                    int hotspotY = itemView.getHeight() / 2;
                    itemView.getBackground().setHotspot(hotspotX, hotspotY);
                }
                // Pressed state is held for 4000 ms, then cleared by a second delayed post on the
                // item view itself.
                itemView.setPressed(true);
                itemView.postDelayed(() -> itemView.setPressed(false), 4000);
            }, 1500);

        }
    }

    /**
     * Keys whose getPreferenceKey is null are ignored. SAVE_VIDEOS_TO_EXTERNAL_STORAGE does not
     * use its own preference key: it targets the "_switch_list" preference when APV is supported
     * and the "_switch" one otherwise. Both literal keys also have entries in the event id table.
     * A preference absent from the screen is skipped without error. This method does not touch
     * mDimArray.
     */
    public void enablePreference(CameraSettings.Key key, boolean enable) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            Preference preference;
            if (key == CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
                if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_APV)) {
                    preference = findPreference("save_videos_to_external_storage_switch_list");
                } else {
                    preference = findPreference("save_videos_to_external_storage_switch");
                }
            } else {
                preference = findPreference(preferenceKey);
            }

            if (preference != null) {
                Log.v(TAG, "enablePreference : " + key.name() + " " + enable);
                preference.setEnabled(enable);
            }
        }
    }

    /**
     * Looks up by preference-key string, not by Key. Facing-dependent entries (HDR10 and HLG) are
     * checked first and receive the current camera facing; then the fixed map is tried. Any string
     * in neither map throws a RuntimeException, so every clickable key that is logged must be
     * registered. For example, the HLG key with facing 0 gives the BACK HLG event, and "features"
     * gives INVALID.
     */
    public SaLogEventId getEventId(String key) {
        EventIdLogic eventIdLogic = mEventIdLogicMap.get(key);
        if (eventIdLogic != null) {
            return eventIdLogic.get(this.mCameraSettings.getCameraFacing());
        }

        SaLogEventId eventId = mEventIdMap.get(key);
        if (eventId != null) {
            return eventId;
        }

        throw new RuntimeException("No defined key " + key);
    }

    /**
     * Returns the text explaining why a setting is overridden. A null list gives an empty string.
     * A fixed priority is applied whatever the list order: ATTACH_MODE, then KNOX_MODE, then
     * SECURE_CAMERA, then MODE_CUSTOM_SETTING. The first one present is resolved alone. For
     * example, [SECURE_CAMERA, KNOX_MODE] yields the KNOX_MODE text. If none is present, the whole
     * list is passed to ExclusiveSettingString.
     */
    public CharSequence getExclusiveString(List<CameraSettings.Key> overrideOrder) {
        if (overrideOrder == null) {
            Log.v(TAG, "getExclusiveString : keys is null");
            return "";
        }

        Key key = CameraSettings.Key.ATTACH_MODE;
        if (overrideOrder.contains(key)) {
            return ExclusiveSettingString.getString(requireContext(), key);
        }

        key = CameraSettings.Key.KNOX_MODE;
        if (overrideOrder.contains(key)) {
            return ExclusiveSettingString.getString(requireContext(), key);
        }

        key = CameraSettings.Key.SECURE_CAMERA;
        if (overrideOrder.contains(key)) {
            return ExclusiveSettingString.getString(requireContext(), key);
        }

        key = CameraSettings.Key.MODE_CUSTOM_SETTING;
        if (overrideOrder.contains(key)) {
            return ExclusiveSettingString.getString(requireContext(), key);
        }

        return ExclusiveSettingString.getString(requireContext(), overrideOrder);
    }

    /**
     * A linear scan over every Key that compares preference keys with equals. Keys without a
     * preference key are skipped. If several keys shared a preference key, the one declared first
     * would win. A null argument, or no match, gives null.
     */
    public Key getKeyByPreferenceKey(String preferenceKey) {
        if (preferenceKey == null) {
            return null;
        }

        for (Key key : Key.values().clone()) {
            if (key.getPreferenceKey() != null && key.getPreferenceKey().equals(preferenceKey)) {
                return key;
            }
        }

        return null;
    }

    /**
     * Resolves summary text through the static provider table. A Key with no registered provider
     * throws a RuntimeException. requireContext throws IllegalStateException if the fragment is
     * not attached.
     */
    public CharSequence getOriginalString(Key key, int constant) {
        OriginalString originalString = mOriginalStringMap.get(key);
        if (originalString != null) {
            return originalString.get(requireContext(), constant);
        }

        throw new RuntimeException("No defined key " + key);
    }

    /**
     * Order matters: getScrollPosition uses indexes into this list. Each top-level item is
     * followed directly by its visible category children.
     */
    public List<Preference> getPreferenceListIncludeCategory() {
        List<Preference> preferenceList = new ArrayList<>();
        PreferenceGroup screen = getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            addPreferenceToListIncludeSubItems(preferenceList, screen.getPreference(i));
        }

        return preferenceList;
    }

    /**
     * indexOf gives -1 for an absent preference, and that is clamped to 0 so the list scrolls to
     * the top. For example, a screen of [category A holding visible x and hidden y, then z]
     * flattens to [A, x, z], so z maps to position 2.
     */
    public int getScrollPosition(Preference preference) {
        return Math.max(0, getPreferenceListIncludeCategory().indexOf(preference));
    }

    /**
     * True only for keys registered in the deep-link table at class load. Several of those
     * registrations depend on feature flags, so the result can vary by device.
     */
    public boolean isDeeplinkActivityKey(Key key) {
        return mDeepLinkActivityMap.get(key) != null;
    }

    /**
     * Reads the inverse of the dim flag set by setKeyEnable. A key never passed to setKeyEnable
     * reads as enabled.
     */
    public boolean isKeyEnabled(Key key) {
        return !mDimArray[key.ordinal()];
    }

    /**
     * One-shot guard for startDeeplinkActivity. It is set when an activity is launched and cleared
     * in onResume, so further launch requests before the fragment resumes again are ignored.
     */
    private boolean mIsDeeplinkActivityStarted = false;

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the guard here allows another deep-link launch once the user returns to this
        // screen.
        mIsDeeplinkActivityStarted = false;
    }

    /**
     * Used on tablets, where the list may sit inside an outer NestedScrollView. The work is posted
     * so it runs after the current message on the list's thread. The child at that index among the
     * list's attached child views supplies the y offset, or 0 if no such child exists. If the
     * activity has a NestedScrollView with that id, it is scrolled to that offset; otherwise the
     * RecyclerView scrolls by position.
     */
    public void scrollToTargetInTablet(RecyclerView list, int position) {
        list.post(() -> {
            View itemView = list.getChildAt(position);
            int scrollPositionY = (itemView != null) ? (int) itemView.getY() : 0;

            NestedScrollView nestedScrollView = (getActivity() != null) ?
                    getActivity().findViewById(R.id.nestedScrollView) : null;

            if (nestedScrollView != null) {
                nestedScrollView.scrollTo(0, scrollPositionY);
            } else {
                list.scrollToPosition(position);
            }
        });
    }

    /**
     * Stores the inverse, so enabled=false marks the key dimmed and isKeyEnabled then returns
     * false.
     */
    public void setKeyEnable(Key key, boolean enabled) {
        mDimArray[key.ordinal()] = !enabled;
    }

    /**
     * Takes a preference-key string and acts only if it maps to a Key registered in the deep-link
     * table. Any other string is ignored.
     */
    public void startDeeplinkActivity(String key) {
        Key prefKey = getKeyByPreferenceKey(key);
        if (prefKey != null && isDeeplinkActivityKey(prefKey)) {
            boolean isActivityStarted = mIsDeeplinkActivityStarted;

            if (isActivityStarted) {
                Log.d(TAG, "startDeepLinkActivity : Ignored. already deeplink activity was started");
                return;
            }

            // The guard is set before the activity starts, so a second call in the same visible
            // session returns early even if this launch is still in progress.
            mIsDeeplinkActivityStarted = true;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(getActivity(), mDeepLinkActivityMap.get(prefKey));
            // CLEAR_TOP together with SINGLE_TOP makes Android reuse an existing instance of the
            // target activity in the task instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            // updateParcel must run before getParcelable, so the parcel placed in the bundle
            // reflects the current settings.
            mCameraSettings.updateParcel();
            bundle.putParcelable("setting",
                    mCameraSettings.getParcelable());

            // Forwards the search-highlight key from this fragment's own arguments.
            // requireArguments throws if the fragment was created without an arguments bundle.
            bundle.putString("preferenceKey_search_highlight",
                    requireArguments().getString("preferenceKey_search_highlight"));

            intent.putExtra("camera-parcel",
                    bundle);
            startActivity(intent);
        }
    }

    /**
     * Sizes every EmptyPreference at the top level or directly inside a category. Landscape on a
     * non-tablet gives height 0 and hides it. Otherwise the height is the tablet popover
     * navigation bar dimension when isCameraSettingsPopupView is true, and the framework
     * navigation bar dimension if not, truncated to an int.
     */
    public void updateBottomEmptyPreferenceSpacing() {
        int bottomPadding;
        int orientation = requireContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE &&
                !FeatureChecker.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            bottomPadding = 0;
        } else {
            // Casting the float dimension to int drops the fractional pixel; for example, 47.6
            // becomes 47.
            bottomPadding = (int) (isCameraSettingsPopupView() ?
                    requireContext().getResources().getDimension(R.dimen.navigation_bar_height_tablet_popover) :
                    requireContext().getResources().getDimension(R.dimen.navigation_bar_height_in_android_fw));
        }

        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) preference;
                for (int j = 0; j < category.getPreferenceCount(); ++j) {
                    Preference categoricalPref = category.getPreference(j);
                    if (categoricalPref instanceof EmptyPreference) {
                        ((EmptyPreference) categoricalPref).setEmptyHeight(bottomPadding);
                        // Visibility follows the height, so a zero height hides the spacer instead
                        // of leaving an empty row.
                        categoricalPref.setVisible(bottomPadding > 0);
                    }
                }
            } else if (preference instanceof EmptyPreference) {
                ((EmptyPreference) preference).setEmptyHeight(bottomPadding);
                preference.setVisible(bottomPadding > 0);
            }
        }
    }

    /**
     * Receives the camera facing from getEventId. The static getEventIdForHdr10Plus and
     * getEventIdForHlg fit this shape as method references.
     */
    @FunctionalInterface
    public interface EventIdLogic {
        SaLogEventId get(int cameraFacing);
    }

    /**
     * Signature shared by every static getStringFor provider, so each can be registered as a
     * method reference. The constant is the setting's stored value.
     */
    @FunctionalInterface
    public interface OriginalString {
        CharSequence get(Context context, int constant);
    }

    /**
     * Static and filled once at class load, so every instance shares it. Keys with no entry make
     * getOriginalString(Key, int) throw.
     */
    private static final EnumMap<Key, OriginalString> mOriginalStringMap = new EnumMap<>(Key.class);
    /**
     * Values are the activity classes that startDeeplinkActivity sets on its intent. The raw Class
     * type lets any class be stored.
     */
    private static final EnumMap<Key, Class> mDeepLinkActivityMap = new EnumMap<>(Key.class);
    /**
     * Keyed by preference-key string. getEventId consults this map before mEventIdMap, so a key
     * present in both resolves here.
     */
    private static final HashMap<String, EventIdLogic> mEventIdLogicMap = new HashMap<>();
    /**
     * Keyed by preference-key strings, plus literal strings for categories and sub-items that have
     * no Key of their own.
     */
    private static final HashMap<String, SaLogEventId> mEventIdMap = new HashMap<>();

    static {
        // Runs once when the class loads, so every FeatureChecker condition inside these builders
        // is evaluated only then. The builders fill separate maps, so their order does not change
        // the results.
        initOriginalStringMap();
        initDeepLinkActivityMap();
        initEventIdMap();
    }

    /**
     * Three keys are registered on every device (document scan, watermark and guide lines). Auto
     * FPS, picture format and log video are added only when their feature flag is on.
     */
    private static void initDeepLinkActivityMap() {
        mDeepLinkActivityMap.put(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, SceneDocumentScanActivity.class);
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION)) {
            mDeepLinkActivityMap.put(CameraSettings.Key.VIDEO_AUTO_FPS, VideoAutoFpsActivity.class);
        }
        mDeepLinkActivityMap.put(CameraSettings.Key.WATERMARK, WatermarkActivity.class);
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            mDeepLinkActivityMap.put(CameraSettings.Key.PICTURE_FORMAT, ProPictureFormatActivity.class);
        }
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_LOG_VIDEO)) {
            mDeepLinkActivityMap.put(CameraSettings.Key.LOG_VIDEO, LogActivity.class);
        }
        mDeepLinkActivityMap.put(CameraSettings.Key.GUIDE_LINE, CompositionGuideLinesActivity.class);
    }

    /**
     * HashMap.put replaces an earlier value for the same string, so if two registrations produce
     * the same key, the later one wins.
     */
    private static void initEventIdMap() {
        mEventIdMap.put(CameraSettings.Key.AUDIO_PLAYBACK.getPreferenceKey(),
                SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_AUDIO_PLAYBACK);
        // HDR10 and HLG go only into the logic map, because their event depends on which camera is
        // facing when the event is looked up.
        mEventIdLogicMap.put(CameraSettings.Key.HDR10_RECORDING.getPreferenceKey(),
                CameraPreferenceFragment::getEventIdForHdr10Plus);
        mEventIdLogicMap.put(CameraSettings.Key.HLG.getPreferenceKey(),
                CameraPreferenceFragment::getEventIdForHlg);
        mEventIdMap.put(CameraSettings.Key.ZOOM_IN_MIC_V2.getPreferenceKey(),
                SaLogEventId.SETTING_AUDIO_ZOOM_IN_MIC_V2);

        // Registered only with SUPPORT_DEFAULT_HEVC. Without it, getEventId throws for this key's
        // preference string.
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            mEventIdMap.put(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY.getPreferenceKey(),
                    SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        }
        mEventIdMap.put(CameraSettings.Key.HEVC.getPreferenceKey(),
                SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_HEVC);
        mEventIdMap.put(CameraSettings.Key.PHOTO_FORMAT.getPreferenceKey(),
                SaLogEventId.SETTING_PICTURE_SAVE_OPTIONS);
        mEventIdMap.put(CameraSettings.Key.VIDEO_FORMAT.getPreferenceKey(),
                SaLogEventId.SETTING_VIDEO_FORMAT);
        mEventIdMap.put(CameraSettings.Key.APV.getPreferenceKey(),
                SaLogEventId.SETTING_APV);
        mEventIdMap.put(CameraSettings.Key.APV_CAPTURE_TYPE.getPreferenceKey(),
                SaLogEventId.SETTING_APV_CAPTURE_TYPE);
        mEventIdMap.put(CameraSettings.Key.APV_PROFILE.getPreferenceKey(),
                SaLogEventId.SETTING_APV_PROFILE);
        mEventIdMap.put(CameraSettings.Key.LOG_VIDEO.getPreferenceKey(),
                SaLogEventId.SETTING_LOG_VIDEO);
        mEventIdMap.put(CameraSettings.Key.LOG_VIDEO_MODE.getPreferenceKey(),
                SaLogEventId.SETTING_LOG_VIDEO_SELECTED_MODE);
        mEventIdMap.put(CameraSettings.Key.GUIDE_LINE.getPreferenceKey(),
                SaLogEventId.SETTING_GUIDE_LINES);
        mEventIdMap.put(CameraSettings.Key.GUIDE_LINE_TYPE.getPreferenceKey(),
                SaLogEventId.SETTING_GUIDE_LINES_SELECTED_MODE);
        mEventIdMap.put(CameraSettings.Key.STEREO_CAPTURE.getPreferenceKey(),
                SaLogEventId.SETTING_STEREO_CAPTURE);

        /* Advanced-Recording-Options */
        mEventIdMap.put(CameraSettings.Key.RECORDING_360_BT_MIC.getPreferenceKey(),
                SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_RECORDING_360_BT_MIC);
        // Grouped registrations below follow the screen's sections; the grouping comments only
        // label them.
        mEventIdMap.put(CameraSettings.Key.HIGH_BITRATE_VIDEO.getPreferenceKey(),
                SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_HIGH_BITRATE_VIDEO);

        /* Settings-to-keep */
        mEventIdMap.put(CameraSettings.Key.KEEP_CAMERA_MODE.getPreferenceKey(),
                SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_CAMERA_MODE);
        mEventIdMap.put(CameraSettings.Key.KEEP_SELFIE_ANGLE.getPreferenceKey(),
                SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_SELFIE_ANGLE);
        mEventIdMap.put(CameraSettings.Key.KEEP_FILTERS.getPreferenceKey(),
                SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_FILTERS);
        mEventIdMap.put(CameraSettings.Key.KEEP_EXPOSURE_VALUE.getPreferenceKey(),
                SaLogEventId.SETTING_SETTINGS_TO_KEEP_EXPOSURE_VALUE);
        mEventIdMap.put(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION.getPreferenceKey(),
                SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_HIGH_PICTURE_RESOLUTION);
        mEventIdMap.put(CameraSettings.Key.KEEP_PORTRAIT_ZOOM.getPreferenceKey(),
                SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_PORTRAIT_ZOOM);
        mEventIdMap.put(CameraSettings.Key.KEEP_SUPER_STEADY.getPreferenceKey(),
                SaLogEventId.SETTING_SETTINGS_TO_KEEP_SCREEN_SUPER_STEADY);

        /* Save-Options */
        mEventIdMap.put(CameraSettings.Key.PICTURE_FORMAT.getPreferenceKey(),
                FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT) ?
                        SaLogEventId.SETTING_PRO_PICTURE_FORMAT :
                        SaLogEventId.SETTING_SAVE_OPTIONS_SCREEN_RAW);
        mEventIdMap.put(CameraSettings.Key.HEIF.getPreferenceKey(),
                SaLogEventId.SETTING_SAVE_OPTIONS_SCREEN_HEIF);

        /* Shooting-Method */
        mEventIdMap.put(CameraSettings.Key.VOLUME_KEY_TO.getPreferenceKey(),
                SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_VOLUME_KEY);
        mEventIdMap.put(CameraSettings.Key.VOICE_CONTROL.getPreferenceKey(),
                SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_VOICE_CONTROL);
        mEventIdMap.put(CameraSettings.Key.FLOATING_CAMERA_BUTTON.getPreferenceKey(),
                SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_FLOATING_SHUTTER);
        mEventIdMap.put(CameraSettings.Key.PALM_DETECTION.getPreferenceKey(),
                SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_SHOW_PALM);

        /* Scene-Optimizer */
        mEventIdMap.put(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN.getPreferenceKey(),
                SaLogEventId.SETTING_SCENE_OPTIMIZER_SCREEN_DOCUMENT_SCAN);
        mEventIdMap.put(CameraSettings.Key.COMPOSITION_GUIDE.getPreferenceKey(),
                SaLogEventId.SETTING_INTELLIGENT_SHOT_SUGGESTIONS);
        mEventIdMap.put(CameraSettings.Key.QR_CODE_DETECTION.getPreferenceKey(),
                SaLogEventId.SETTING_INTELLIGENT_QR_DETECTION);

        /* Common */
        mEventIdMap.put(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_HOLD_CAMERA_BUTTON_TO);
        mEventIdMap.put(CameraSettings.Key.SMART_SELFIE_ANGLE.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_SMART_SELFIE_ANGLE);
        mEventIdMap.put(CameraSettings.Key.SAVE_AS_FLIPPED.getPreferenceKey(),
                SaLogEventId.SETTING_SAVE_OPTIONS_SCREEN_FLIP);
        mEventIdMap.put(CameraSettings.Key.SINGLE_TAKE_MODE.getPreferenceKey(),
                SaLogEventId.SINGLE_TAKE_MODE);
        mEventIdMap.put(CameraSettings.Key.SWIPE_UP_DOWN.getPreferenceKey(),
                SaLogEventId.SETTING_SWIPE_UP_DOWN);
        mEventIdMap.put(CameraSettings.Key.VIDEO_STABILISATION.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_VIDEO_STABILISATION);
        mEventIdMap.put(CameraSettings.Key.HDR_ENABLED.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_HDR);
        mEventIdMap.put(CameraSettings.Key.TRACKING_AF.getPreferenceKey(),
                SaLogEventId.SETTING_BACK_TRACKING_AF);
        mEventIdMap.put(CameraSettings.Key.LOCATION_TAG.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_LOCATION_TAG);
        mEventIdMap.put(CameraSettings.Key.STORAGE.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_STORAGE);
        mEventIdMap.put(CameraSettings.Key.QUICK_LAUNCH.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_QUICK_LAUNCH);
        mEventIdMap.put(CameraSettings.Key.SHUTTER_SOUND.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_SHUTTER_SOUND);
        mEventIdMap.put(CameraSettings.Key.TOUCH_VIBRATIONS.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_TOUCH_VIBRATIONS);
        mEventIdMap.put(CameraSettings.Key.VIDEO_AUTO_FPS.getPreferenceKey(),
                SaLogEventId.SETTING_COMMON_VIDEO_AUTO_FPS);

        /* Watermark */
        mEventIdMap.put(CameraSettings.Key.WATERMARK.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_MODEL_NAME.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_MODEL_NAME);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_DATE.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_DATE);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_TIME.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_TIME);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_DATE_FORMAT.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_DATE_SELECT);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_TIME_FORMAT.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_SPINNER_TIME_SELECT);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_FONT.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_FONT);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_ALIGNMENT.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_ALIGNMENT_SELECT);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_TYPE.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_TYPE);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_FRAME_STYLE.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_FRAME_TYPE);
        mEventIdMap.put(CameraSettings.Key.WATERMARK_FRAME_COLOR.getPreferenceKey(),
                SaLogEventId.SETTING_WATERMARK_SCREEN_FRAME_COLOR);

        /* Scene */
        mEventIdMap.put(CameraSettings.Key.DOCUMENT_AUTO_SCAN.getPreferenceKey(),
                SaLogEventId.SETTING_SCENE_SCREEN_DOCUMENT_AUTO_SCAN);
        mEventIdMap.put(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL.getPreferenceKey(),
                SaLogEventId.SETTING_SCENE_SCREEN_DOCUMENT_OBJECT_REMOVAL);

        /* Scan */
        mEventIdMap.put(CameraSettings.Key.SCAN_TEXT.getPreferenceKey(),
                SaLogEventId.SETTING_SCAN_TEXT);
        mEventIdMap.put(CameraSettings.Key.SCAN_DOCUMENTS.getPreferenceKey(),
                SaLogEventId.SETTING_SCAN_DOCUMENTS);

        mEventIdMap.put(CameraSettings.Key.SHOW_SNAPCHAT_LENSES_FUN_MODE.getPreferenceKey(),
                SaLogEventId.SHOW_SNAPCHAT_LENSES_IN_FUN_MODE);

        mEventIdMap.put(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE.getPreferenceKey(),
                SaLogEventId.SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE);
        // These two literal keys match the strings enablePreference looks up. The plain switch
        // gets its own SWITCH event, while the list variant shares the parent storage event.
        mEventIdMap.put("save_videos_to_external_storage_switch",
                SaLogEventId.SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE_SWITCH);
        mEventIdMap.put("save_videos_to_external_storage_switch_list",
                SaLogEventId.SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE);
        mEventIdMap.put(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION.getPreferenceKey(),
                SaLogEventId.SETTING_DUAL_RECORDING_SAVE_OPTION);

        // Both codec sub-items report the same switch event. Only "video_format_hevc" gets summary
        // text, from the String overload of getOriginalString.
        mEventIdMap.put("video_format_hevc",
                SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        mEventIdMap.put("video_format_h264",
                SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);

        /* Categories */
        mEventIdMap.put("about_camera",
                SaLogEventId.SETTING_COMMON_ABOUT_CAMERA);
        mEventIdMap.put("contact_us",
                SaLogEventId.SETTING_COMMON_CONTACT_US);
        mEventIdMap.put("reset_settings",
                SaLogEventId.SETTING_COMMON_RESET);
        mEventIdMap.put("save_options",
                SaLogEventId.SETTING_PICTURE_SAVE_OPTIONS);
        mEventIdMap.put("settings_to_keep",
                SaLogEventId.SETTING_SETTINGS_TO_KEEP);
        mEventIdMap.put("shooting_method",
                SaLogEventId.SETTING_COMMON_SHOOTING_METHOD);
        mEventIdMap.put("how_to_use",
                SaLogEventId.SETTING_HOW_TO_USE);
        mEventIdMap.put("customization_service",
                SaLogEventId.SETTING_CUSTOMIZATION_SERVICE);
        mEventIdMap.put("permissions",
                SaLogEventId.SETTING_PERMISSIONS);
        mEventIdMap.put("vivino_privacy_policy",
                SaLogEventId.SETTING_VIVINO_PRIVACY_POLICY);
        mEventIdMap.put("camera_assistant",
                SaLogEventId.SETTING_CAMERA_ASSISTANT);
        // Registered as INVALID instead of being left out, so getEventId returns a value for
        // "features" instead of throwing.
        mEventIdMap.put("features",
                SaLogEventId.INVALID);

        mEventIdMap.put(CameraSettings.Key.QUALITY_OPTIMIZATION.getPreferenceKey(),
                SaLogEventId.SETTING_ADVANCED_INTELLIGENT_OPTIONS_QUALITY_OPTIMIZATION);
        mEventIdMap.put(CameraSettings.Key.SCENE_OPTIMIZER.getPreferenceKey(),
                SaLogEventId.SETTING_ADVANCED_INTELLIGENT_OPTIONS_SCENE_OPTIMIZER);
        // The three quality optimization sub-items all report the same switch event as the codec
        // sub-items above.
        mEventIdMap.put("quality_optimization_max",
                SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        mEventIdMap.put("quality_optimization_mid",
                SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        mEventIdMap.put("quality_optimization_min",
                SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);

        mEventIdMap.put(CameraSettings.Key.SCAN_RESOLUTION.getPreferenceKey(),
                SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS);
        mEventIdMap.put(CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.getPreferenceKey(),
                SaLogEventId.SETTING_SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
        // The three scan resolution sub-items share the parent SCAN_RESOLUTION event.
        mEventIdMap.put("scan_resolution_max",
                SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS);
        mEventIdMap.put("scan_resolution_mid",
                SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS);
        mEventIdMap.put("scan_resolution_min",
                SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS);

        mEventIdMap.put("scan",
                SaLogEventId.SETTING_SCAN);
        mEventIdMap.put("audio",
                SaLogEventId.SETTING_AUDIO);
        mEventIdMap.put("custom_filters",
                SaLogEventId.SETTING_CUSTOM_FILTER);
        mEventIdMap.put("motion_photos",
                SaLogEventId.SETTING_MOTION_PHOTO);

        /* Motion-photo */
        mEventIdMap.put(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE.getPreferenceKey(),
                SaLogEventId.SETTING_MOTION_PHOTO_CAPTURE_TYPE);
        mEventIdMap.put(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE.getPreferenceKey(),
                SaLogEventId.SETTING_MOTION_PHOTO_SHUTTER_SOUND_TYPE);
        mEventIdMap.put(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING.getPreferenceKey(),
                SaLogEventId.SETTING_MOTION_PHOTO_SHUTTER_SOUND_TIMING);
    }

    /**
     * Every key whose summary getOriginalString may ask for must be registered here; many are
     * mapped to getStringForEmpty to give a blank summary without throwing.
     */
    private static void initOriginalStringMap() {
        mOriginalStringMap.put(CameraSettings.Key.AUDIO_PLAYBACK,
                CameraPreferenceFragment::getStringForAudioPlayback);
        mOriginalStringMap.put(CameraSettings.Key.STEREO_CAPTURE,
                CameraPreferenceFragment::getStringForStereoCapture);
        mOriginalStringMap.put(CameraSettings.Key.COMPOSITION_GUIDE,
                CameraPreferenceFragment::getStringForCompositionGuide);
        mOriginalStringMap.put(CameraSettings.Key.FLOATING_CAMERA_BUTTON,
                CameraPreferenceFragment::getStringForFloatingShutterButton);
        mOriginalStringMap.put(CameraSettings.Key.GUIDE_LINE,
                CameraPreferenceFragment::getStringForGuideLines);
        mOriginalStringMap.put(CameraSettings.Key.GUIDE_LINE_TYPE,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.HDR_ENABLED,
                CameraPreferenceFragment::getStringForHdrEnabled);
        mOriginalStringMap.put(CameraSettings.Key.HIGH_BITRATE_VIDEO,
                CameraPreferenceFragment::getStringForHighBitrateVideo);
        mOriginalStringMap.put(CameraSettings.Key.HDR10_RECORDING,
                CameraPreferenceFragment::getStringForHdr10Plus);
        mOriginalStringMap.put(CameraSettings.Key.HLG,
                CameraPreferenceFragment::getStringForHlg);
        mOriginalStringMap.put(CameraSettings.Key.HEIF,
                CameraPreferenceFragment::getStringForHeif);
        mOriginalStringMap.put(CameraSettings.Key.HEVC,
                CameraPreferenceFragment::getStringForHevc);
        mOriginalStringMap.put(CameraSettings.Key.PHOTO_FORMAT,
                CameraPreferenceFragment::getStringForPhotoFormat);
        mOriginalStringMap.put(CameraSettings.Key.VIDEO_FORMAT,
                CameraPreferenceFragment::getStringForVideoFormat);
        mOriginalStringMap.put(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY,
                CameraPreferenceFragment::getStringForHighEfficiencyVideo);
        mOriginalStringMap.put(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE,
                CameraPreferenceFragment::getMotionPhotoCaptureType);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_MODEL_NAME,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_DATE,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_TIME,
                CameraPreferenceFragment::getStringForEmpty);
        // Date and time formats share one provider and one array, and both use its first-item
        // fallback for out-of-range values.
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_DATE_FORMAT,
                CameraPreferenceFragment::getStringForWatermarkDateTime);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_TIME_FORMAT,
                CameraPreferenceFragment::getStringForWatermarkDateTime);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_FONT,
                CameraPreferenceFragment::getStringForWatermarkFont);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_ALIGNMENT,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_TYPE,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_FRAME_STYLE,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.WATERMARK_FRAME_COLOR,
                CameraPreferenceFragment::getStringForWatermarkFrameColor);
        mOriginalStringMap.put(CameraSettings.Key.KEEP_CAMERA_MODE,
                CameraPreferenceFragment::getStringForKeepCameraMode);
        mOriginalStringMap.put(CameraSettings.Key.KEEP_EXPOSURE_VALUE,
                CameraPreferenceFragment::getStringForKeepExposureValue);
        mOriginalStringMap.put(CameraSettings.Key.KEEP_FILTERS,
                CameraPreferenceFragment::getStringForKeepFilters);
        mOriginalStringMap.put(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION,
                CameraPreferenceFragment::getStringForKeepHighPictureResolution);
        mOriginalStringMap.put(CameraSettings.Key.KEEP_PORTRAIT_ZOOM,
                CameraPreferenceFragment::getStringForKeepPortraitZoom);
        mOriginalStringMap.put(CameraSettings.Key.KEEP_SELFIE_ANGLE,
                CameraPreferenceFragment::getStringForKeepSelfieAngle);
        mOriginalStringMap.put(CameraSettings.Key.KEEP_SUPER_STEADY,
                CameraPreferenceFragment::getStringForKeepSuperSteady);
        mOriginalStringMap.put(CameraSettings.Key.LOCATION_TAG,
                CameraPreferenceFragment::getStringForLocationTag);
        mOriginalStringMap.put(CameraSettings.Key.LOG_VIDEO,
                CameraPreferenceFragment::getStringForLogVideo);
        mOriginalStringMap.put(CameraSettings.Key.LOG_VIDEO_MODE,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.SAVE_AS_FLIPPED,
                CameraPreferenceFragment::getStringForSaveAsFlipped);
        mOriginalStringMap.put(CameraSettings.Key.SINGLE_TAKE_MODE,
                CameraPreferenceFragment::getStringForElreVioMode);
        mOriginalStringMap.put(CameraSettings.Key.SCENE_OPTIMIZER,
                CameraPreferenceFragment::getStringForSceneOptimizer);
        mOriginalStringMap.put(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.SELFIE_TONE_MODE,
                CameraPreferenceFragment::getStringForSelfieToneMode);
        mOriginalStringMap.put(CameraSettings.Key.SELFIE_TONE_V2_MODE,
                CameraPreferenceFragment::getStringForSelfieToneV2Mode);
        mOriginalStringMap.put(CameraSettings.Key.SHUTTER_SOUND,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.SMART_SELFIE_ANGLE,
                CameraPreferenceFragment::getStringForSmartSelfieAngle);
        mOriginalStringMap.put(CameraSettings.Key.STORAGE,
                CameraPreferenceFragment::getStringForStorage);
        mOriginalStringMap.put(CameraSettings.Key.SWIPE_UP_DOWN,
                CameraPreferenceFragment::getStringForSwipeUpDownTo);
        mOriginalStringMap.put(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO,
                CameraPreferenceFragment::getStringForHoldCameraButtonTo);
        mOriginalStringMap.put(CameraSettings.Key.TOUCH_VIBRATIONS,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.TRACKING_AF,
                CameraPreferenceFragment::getStringForPriveZa);
        mOriginalStringMap.put(CameraSettings.Key.PALM_DETECTION,
                CameraPreferenceFragment::getStringForPalmDetection);
        mOriginalStringMap.put(CameraSettings.Key.PICTURE_FORMAT,
                CameraPreferenceFragment::getStringForPictureFormat);
        mOriginalStringMap.put(CameraSettings.Key.QR_CODE_DETECTION,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.QUICK_LAUNCH,
                CameraPreferenceFragment::getStringForQuickLaunch);
        mOriginalStringMap.put(CameraSettings.Key.RECORDING_360_BT_MIC,
                CameraPreferenceFragment::getStringForRecording360BtMic);
        mOriginalStringMap.put(CameraSettings.Key.VIDEO_AUTO_FPS,
                CameraPreferenceFragment::getStringForVideoAutoFps);
        mOriginalStringMap.put(CameraSettings.Key.SHOW_SNAPCHAT_LENSES_FUN_MODE,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.VIDEO_STABILISATION,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.VIEW_MODE,
                CameraPreferenceFragment::getStringForViewMode);
        mOriginalStringMap.put(CameraSettings.Key.VOICE_CONTROL,
                CameraPreferenceFragment::getStringForVoiceControl);
        mOriginalStringMap.put(CameraSettings.Key.VOLUME_KEY_TO,
                CameraPreferenceFragment::getStringForVolumeKeyTo);
        mOriginalStringMap.put(CameraSettings.Key.ZOOM_IN_MIC_V2,
                CameraPreferenceFragment::getStringForZoomInMic);
        mOriginalStringMap.put(CameraSettings.Key.APV,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.APV_PROFILE,
                CameraPreferenceFragment::getStringForApvProfile);
        mOriginalStringMap.put(CameraSettings.Key.APV_CAPTURE_TYPE,
                CameraPreferenceFragment::getStringForApvCaptureType);
        mOriginalStringMap.put(CameraSettings.Key.SCAN_TEXT,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.SCAN_DOCUMENTS,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.DOCUMENT_AUTO_SCAN,
                CameraPreferenceFragment::getStringForAutoScan);
        mOriginalStringMap.put(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL,
                CameraPreferenceFragment::getStringForObjectRemoval);
        // The summary for this key comes from the dual_recording parallel arrays, which need an
        // exact match for the value's text.
        mOriginalStringMap.put(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION,
                CameraPreferenceFragment::getBraraTixSaveOption);

        mOriginalStringMap.put(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE,
                CameraPreferenceFragment::getStringForEmpty);
        mOriginalStringMap.put(CameraSettings.Key.QUALITY_OPTIMIZATION,
                CameraPreferenceFragment::getStringForQualityOptimization);
        mOriginalStringMap.put(CameraSettings.Key.SCAN_RESOLUTION,
                CameraPreferenceFragment::getStringForScanResolution);
        mOriginalStringMap.put(CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN,
                CameraPreferenceFragment::getStringForEmpty);
    }

    /**
     * String-keyed overload for sub-items that have no Key. Only "video_format_hevc" produces
     * text; every other string, "video_format_h264" included, gives an empty summary. The key must
     * be non-null, because a switch on a null String throws NullPointerException.
     */
    public CharSequence getOriginalString(String key, int constant) {
        CharSequence originalString;
        switch (key) {
            case "video_format_hevc":
                // The constant indexes high_efficiency_video_list, so it must be a valid position
                // in that array.
                originalString = getStringForHevcVideoFormat(requireContext(), constant);
                break;
            default:
                originalString = getStringForEmpty(requireContext(), constant);
                break;
        }

        return originalString;
    }
}
