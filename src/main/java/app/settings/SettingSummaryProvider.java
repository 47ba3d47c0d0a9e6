/*
 * Builds the summary text for a setting's int value and picks the kind of lookup by type. Some
 * cases return fixed strings, some pick a string by feature support, and others look the value up
 * in string-array resources. Cases 1, 3 and the default search a parallel values array and return
 * the entry at the same position, or the first entry if there is no match. Cases 0, 2, 6 and 10
 * index an array by value directly, and case 8 searches for the value's decimal text.
 */
package app.settings;

import android.content.Context;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.DeviceUtils;
import app.util.ArrayResources;

import com.sec.android.app.camera.R;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

public final class SettingSummaryProvider implements CharSequenceProvider {
    /**
     * Values 0 to 10 select specific cases; any other value selects the watermark font lookup.
     */
    public final int type;

    public SettingSummaryProvider(int type) {
        this.type = type;
    }

    @Override
    public final CharSequence getSummary(int value, Context context) {
        String[] formatArray;
        switch (this.type) {
            case 0: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                formatArray = context.getResources().getStringArray(R.array.quality_optimization_entries);
                // value is used as an index, so it must lie within the entries array or get
                // throws.
                return Arrays.asList(formatArray).get(value);
            }
            case 1: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                List entries = ArrayResources.getStringList(R.array.scan_resolution_entries, context);
                List values = ArrayResources.getStringList(R.array.scan_resolution_values, context);

                for (int i = 0; i < values.size(); ++i) {
                    // Each value string is parsed before the compare, so a non-numeric string
                    // throws NumberFormatException. For example, if the values were ["0","1"] and
                    // value were 1, entries[1] is returned.
                    if (Integer.valueOf(((CharSequence) values.get(i)).toString()) == value) {
                        return (CharSequence) entries.get(i);
                    }
                }

                return (CharSequence) entries.get(0);
            }
            case 2: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // Without default HEVC support the value is ignored and one fixed summary is
                // returned.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) ? (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.high_efficiency_video_list)).get(value) : context.getString(R.string.camcorder_front_HEVC_summary);
            }
            case 3: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                List entries = ArrayResources.getStringList(R.array.scan_pdf_quality_entries, context);
                List values = ArrayResources.getStringList(R.array.scan_pdf_quality_values, context);

                for (int i = 0; i < values.size(); ++i) {
                    if (Integer.valueOf(((CharSequence) values.get(i)).toString()) == value) {
                        return (CharSequence) entries.get(i);
                    }
                }

                return (CharSequence) entries.get(0);
            }
            case 4: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.hdr_apply_setting_description);
            }
            case 5: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return DeviceUtils.supportsFrontHdr10() ? context.getString(R.string.camcorder_HDR10_summary_support_front_camera) : context.getString(R.string.camcorder_HDR10_summary);
            }
            case 6: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                // Without default HEVC support the summary is the empty string.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) ? (CharSequence) Arrays.asList(context.getResources().getStringArray(R.array.video_format_list)).get(value) : "";
            }
            case 7: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.high_efficiency_video_description);
            }
            case 8: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                formatArray = context.getResources().getStringArray(R.array.motion_photo_entries);
                // The motion photo values must contain value's decimal text, because its position
                // picks the entry; a missing value gives index -1 and the array access throws.
                return formatArray[ArrayResources.getStringList(R.array.motion_photo_values, context).indexOf(Integer.toString(value))];
            }
            case 9: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                return context.getString(R.string.stereo_capture_description);
            }
            case 10: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                List dateTimeValues = ArrayResources.getStringList(R.array.watermark_date_time_value, context);
                int index;
                // A value at or past the list size falls back to index 0. The text returned is the
                // value-array entry itself, since no separate entries array is read.
                if (value < dateTimeValues.size()) {
                    index = value;
                } else {
                    index = 0;
                }
                return (CharSequence) dateTimeValues.get(index);
            }
            default: {
                EnumMap summaries = CameraPreferenceFragment.summaryProviders;
                List fontValues;
                List fontNames;
                int i;
                // The feature flag picks the first pair of font lists or the v2 pair; in either
                // pair, names and values match by position.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS)) {
                    fontNames = ArrayResources.getStringList(R.array.watermark_font_list, context);
                    fontValues = ArrayResources.getStringList(R.array.watermark_font_value, context);
                } else {
                    fontNames = ArrayResources.getStringList(R.array.watermark_font_list_v2, context);
                    fontValues = ArrayResources.getStringList(R.array.watermark_font_value_v2, context);
                }

                for (i = 0; i < fontValues.size(); ++i) {
                    if (Integer.valueOf(((CharSequence) fontValues.get(i)).toString()).intValue() == value) {
                        return (CharSequence) fontNames.get(i);
                    }
                }

                return (CharSequence) fontNames.get(0);
            }
        }
    }
}
