package app.watermark2;

import android.text.TextUtils;
import android.util.Log;

import androidx.compose.animation.b;

import androidx.compose.remote.core.operations.a_2;

import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;

import camera.watermark.FontFamily2;
import camera.watermark.Placement;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON watermark configs; settings and context must be set before either call, and the
 * overlay path needs context to be a Camera.
 */
public final class WatermarkManager {
    public CameraSettings settings;
    public ContextProvider context;

    public final JSONObject createFrameWatermarkConfig(int orientation, long captureTime) throws JSONException {
        JSONObject config = new JSONObject();
        app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
        Log.i("WatermarkManager", "createFrameWatermarkConfig type : " + cameraSettings.getEffectiveValue(SettingKey.WATERMARK_FRAME_STYLE) + ", color : " + cameraSettings.getEffectiveValue(SettingKey.WATERMARK_FRAME_COLOR));
        // Locale.ROOT keeps the yyyy-MM-dd date independent of the device locale.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(captureTime));
        String formatTime = CameraUtil.formatTime(1, captureTime);
        String displayBrandName = CameraUtil.getDisplayBrandName();
        // Only value 0 gives "left"; any other value, unknown ones included, gives "center". Color
        // works the same way: 0 is white, anything else black.
        String frameType = cameraSettings.getEffectiveValue(SettingKey.WATERMARK_FRAME_STYLE) == 0 ? "left" : "center";
        String frameColor = cameraSettings.getEffectiveValue(SettingKey.WATERMARK_FRAME_COLOR) == 0 ? "white" : "black";
        config.put("watermarkType", "FRAME");
        config.put("brandName", displayBrandName);
        config.put("date", format);
        config.put("time", formatTime);
        config.put("frameType", frameType);
        config.put("frameColor", frameColor);
        config.put("orientation", orientation);
        return config;
    }

    public final JSONObject createOverlayWatermarkConfig(int orientation, long captureTime) throws JSONException {
        JSONObject config = new JSONObject();
        app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
        Log.i("WatermarkManager", "createOverlayWatermarkConfig text : " + cameraSettings.getEffectiveValue(SettingKey.WATERMARK_MODEL_NAME) + ", date : " + cameraSettings.getEffectiveValue(SettingKey.WATERMARK_DATE) + ", time : " + cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TIME));
        String str = "";
        String modelText = "";
        // Subtext source order: restriction mode first, then widget camera, then the stored
        // preference.
        if (cameraSettings.getEffectiveValue(SettingKey.WATERMARK_MODEL_NAME) == 1) {
            String subtext;
            if (cameraSettings.getEffectiveValue(SettingKey.WATERMARK_RESTRICTION_MODE) == 1) {
                subtext = DeviceUtils.getPreferenceString(this.context.getApplicationContext(), "watermark_restriction_subtext", CameraUtil.getDisplayBrandName());
                // An empty stored string also falls back to the brand name, not just a missing
                // one.
                if (TextUtils.isEmpty(subtext)) {
                    subtext = CameraUtil.getDisplayBrandName();
                }
            } else if (cameraSettings.isWidgetCamera()) {
                // Widget subtext gets no brand fallback; a null becomes an empty string below.
                subtext = WidgetInfoUpdater.getInstance(this.context.getApplicationContext()).getSettings(cameraSettings.getEffectiveValue(SettingKey.WIDGET_CAMERA_ID)).watermarkSubtext;
            } else {
                subtext = DeviceUtils.getPreferenceString(this.context.getApplicationContext(), "watermark_subtext", CameraUtil.getDisplayBrandName());
                if (TextUtils.isEmpty(subtext)) {
                    subtext = CameraUtil.getDisplayBrandName();
                }
            }
            modelText = (String) Optional.ofNullable(subtext).orElse("");
        }
        if (cameraSettings.getEffectiveValue(SettingKey.WATERMARK_DATE) == 1) {
            // The countdown date applies only to a widget camera whose format index equals the
            // countdown option; it then uses the widget's own format and selected day.
            if (cameraSettings.isWidgetCamera() && cameraSettings.getEffectiveValue(SettingKey.WATERMARK_DATE_FORMAT) == CameraUtil.indexOfCountdownOption(this.context.getApplicationContext())) {
                WidgetInfo widgetInfo = WidgetInfoUpdater.getInstance(this.context.getApplicationContext()).getSettings(cameraSettings.getEffectiveValue(SettingKey.WIDGET_CAMERA_ID));
                int dateFormat = widgetInfo.getValue(SettingKey.WATERMARK_DATE_FORMAT);
                String countdownDay = widgetInfo.getString("widget_watermark_countdown_selected_day");
                str = CameraUtil.getWatermarkDateString(this.context.getApplicationContext(), countdownDay, dateFormat, captureTime);
            } else {
                str = CameraUtil.formatDateAt(cameraSettings.getEffectiveValue(SettingKey.WATERMARK_DATE_FORMAT), captureTime);
            }
            str = (String) Optional.ofNullable(str).orElse("");
            // A right-to-left mark goes before the date, and before the time below, on RTL
            // layouts.
            if (CameraUtil.isRtlLayout()) {
                str = a_2.p("\u200f", str);
            }
        }
        if (cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TIME) == 1) {
            String formatTime = CameraUtil.formatTime(cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TIME_FORMAT), captureTime);
            if (formatTime == null) {
                formatTime = "";
            }
            if (CameraUtil.isRtlLayout()) {
                formatTime = "\u200f" + formatTime;
            }
            // A space goes between date and time only when a date is present.
            if (!str.isEmpty()) {
                str = str.concat(" ");
            }
            str = b.o(str, formatTime);
        }
        // The newline goes in only when both model text and date/time are non-empty, so the text
        // never starts or ends with a blank line.
        String separator = (modelText.isEmpty() || str.isEmpty()) ? "" : "\n";
        String text = b.t(a_2.t(modelText), separator, str);
        config.put("watermarkType", "OVERLAY");
        config.put("text", text);
        int color = ((Camera) this.context).getColor(R.color.watermark_text_color);
        // getFraction scales "%" values by 100 and "%p" values by 1.
        float fraction = ((Camera) this.context).getResources().getFraction(R.fraction.watermark_data_text_size, 100, 1);
        float fraction2 = ((Camera) this.context).getResources().getFraction(R.fraction.watermark_data_text_height, 100, 1);
        float fraction3 = ((Camera) this.context).getResources().getFraction(R.fraction.watermark_data_side_margin, 100, 1);
        // The top margin starts from the side-margin resource and grows only in the case below.
        float fraction4 = ((Camera) this.context).getResources().getFraction(R.fraction.watermark_data_side_margin, 100, 1);
        int effectiveValue = cameraSettings.getEffectiveValue(SettingKey.WATERMARK_ALIGNMENT);
        int effectiveValue2 = cameraSettings.getEffectiveValue(cameraSettings.getFacing() == 0 ? SettingKey.BACK_CAMERA_PICTURE_RATIO : SettingKey.FRONT_CAMERA_PICTURE_RATIO);
        // Alignments 3 to 5 are the *_ABOVE placements; they get extra top margin at picture ratio
        // 3 when orientation is 90 or 270. A negative orientation such as -90 leaves a remainder
        // of -90 and does not match.
        if ((effectiveValue == 4 || effectiveValue == 3 || effectiveValue == 5) && effectiveValue2 == 3 && orientation % 180 == 90) {
            fraction4 += ((Camera) this.context).getResources().getFraction(R.fraction.watermark_data_top_additional_margin, 100, 1);
        }
        config.put("textHeight", fraction2);
        config.put("textColor", color);
        int effectiveValue3 = cameraSettings.getEffectiveValue(SettingKey.WATERMARK_FONT);
        // Values 0 to 2 pick a fixed family, and anything else gives DEFAULT; only the enum name
        // is written.
        config.put("font", (effectiveValue3 != 0 ? effectiveValue3 != 1 ? effectiveValue3 != 2 ? FontFamily2.DEFAULT : FontFamily2.NOTO_SERIF : FontFamily2.SAMSUNG_SHARP_SANS : FontFamily2.ROBOTO).name());
        config.put("fontSize", fraction);
        config.put("fontStroke", true);
        config.put("sideMargin", fraction3);
        config.put("topMargin", fraction4);
        int effectiveValue4 = cameraSettings.getEffectiveValue(SettingKey.WATERMARK_ALIGNMENT);
        // 1 gives MIDDLE, 2 RIGHT, and 3 to 5 the *_ABOVE variants; 0 or any unknown value gives
        // LEFT.
        config.put("align", (effectiveValue4 != 1 ? effectiveValue4 != 2 ? effectiveValue4 != 3 ? effectiveValue4 != 4 ? effectiveValue4 != 5 ? Placement.LEFT : Placement.RIGHT_ABOVE : Placement.MIDDLE_ABOVE : Placement.LEFT_ABOVE : Placement.RIGHT : Placement.MIDDLE).name());
        config.put("backgroundOrientation", orientation);
        return config;
    }
}
