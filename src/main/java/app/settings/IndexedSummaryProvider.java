/*
 * Turns a setting's current integer value into summary text, with the branch chosen by the kind
 * number given at construction. Most kinds either index a string array by the value, look the
 * value up in a paired value array, or return a fixed string that ignores it; a few choose between
 * strings using FeatureChecker flags. Any kind outside 0 to 28 falls to the dual recording lookup,
 * and kind 19 defers to CameraPreferenceFragment.getVoiceControlSummary.
 */
package app.settings;

import android.content.Context;

import com.sec.android.app.camera.R;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.util.ArrayResources;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.stream.Collectors;

public final class IndexedSummaryProvider implements CharSequenceProvider {
    /**
     * Fixed for the instance; selects the switch branch on every getSummary call.
     */
    public final int kind;

    public IndexedSummaryProvider(int i) {
        this.kind = i;
    }

    @Override
    public final CharSequence getSummary(int i, Context context) {
        switch (this.kind) {
            case 0: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // The value is used directly as a position, so it must lie between 0 and the array
                // length minus one; List.get throws otherwise.
                return (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.watermark_frame_color)).get(i);
            }
            case 1: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.log_video_entries)).get(i);
            }
            case 2: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.open_gate_entries)).get(i);
            }
            case 3: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // Fixed text; the value is ignored, as in every branch that returns one resource
                // string.
                return context.getString(R.string.suggest_framing_description);
            }
            case 4: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.scene_detection_summary);
            }
            case 5: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // Value 3 gives warm, 1 gives cool, and any other value, such as 0 or 2, gives
                // original.
                if (i == 3) {
                    return context.getString(R.string.selfie_tone_warm);
                } else if (i == 1) {
                    return context.getString(R.string.selfie_tone_cool);
                } else {
                    return context.getString(R.string.selfie_tone_original);
                }
            }
            case 6: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // Value 2 gives natural; every other value gives bright.
                return i == 2 ? context.getString(R.string.selfie_tone_natural) : context.getString(R.string.selfie_tone_bright);
            }
            case 7: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.smart_selfie_angle_description);
            }
            case 8: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.storage_list)).get(i);
            }
            case 9: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                List<CharSequence> entries = ArrayResources.getTextList(R.array.swipe_up_down_list_entries, context);
                List<CharSequence> values = ArrayResources.getTextList(R.array.swipe_up_down_value, context);
                // Each value string is parsed as an integer and compared with the setting value;
                // the entry at the same position is returned, e.g. a value at position 2 equal to
                // the setting value returns entry 2.
                for (int index = 0; index < values.size(); index++) {
                    if (Integer.valueOf(values.get(index).toString()).intValue() == i) {
                        return entries.get(index);
                    }
                }
                // When no value matches, the first entry is the fallback.
                return entries.get(0);
            }
            case 10: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.recording_audio_playback_summary);
            }
            case 11: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // The palm detection flag chooses between the palm and gesture summaries,
                // independent of the value.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION) ? context.getString(R.string.show_palm_summary) : context.getString(R.string.gesture_control_summary);
            }
            case 12: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.floating_shutter_button);
            }
            case 13: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.photo_format_summary);
            }
            case 14: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // With raw-only picture format support the value indexes the format list;
                // otherwise a fixed summary is shown.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT) ? (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.picture_format_list)).get(i) : context.getString(R.string.picture_format_summary);
            }
            case 15: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // Values 2 and 3 share the quick-launch-only message; all others get the home key
                // message.
                return (i == 3 || i == 2) ? context.getString(R.string.quick_launch_only_message) : context.getString(R.string.quick_launch_using_home_key_message);
            }
            case 16: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.recording_360_BT_mic_summary);
            }
            case 17: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION)) {
                    // The value's decimal string is found in the fps value array and its position
                    // indexes the fps list, e.g. a match at position 1 returns list entry 1; the
                    // string must be present, since a missing one gives index -1.
                    return (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.video_auto_fps_list)).get(Arrays.stream(context.getResources().getStringArray(R.array.video_auto_fps_value)).collect(Collectors.toList()).indexOf(String.valueOf(i)));
                }
                return context.getString(R.string.video_auto_fps_summary);
            }
            case 18: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.viewmode_tag_summary);
            }
            case 19:
                // The voice control summary comes from the fragment, and the value is not used.
                return CameraPreferenceFragment.getVoiceControlSummary(context);
            case 20: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.volume_key_to_list)).get(i);
            }
            case 21: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // This kind always has an empty summary.
                return "";
            }
            case 22: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.guide_lines_entries)).get(i);
            }
            case 23: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.camcorder_zoom_in_mic_summary);
            }
            case 24: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.spatial_audio_summary);
            }
            case 25: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.apv_profile_entries)).get(i);
            }
            case 26: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.apv_capture_type_entries)).get(i);
            }
            case 27: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.auto_scan_summary);
            }
            case 28: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.object_removal_summary);
            }
            default: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // Same lookup as the fps branch: the position of the value's string in the dual
                // recording values selects the entry; this branch also serves every unknown kind.
                return context.getResources().getStringArray(R.array.dual_recording_entries)[ArrayResources.getTextList(R.array.dual_recording_values, context).indexOf(Integer.toString(i))];
            }
        }
    }
}
