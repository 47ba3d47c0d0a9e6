/*
 * Turns the current camera settings into the watermark for one capture. createWatermark reads
 * WATERMARK_TYPE: 1 takes the frame path (buildFrameWatermarkData with
 * createFrameWatermarkConfig), any other value the overlay path (buildWatermarkData, which uses
 * buildWatermarkText and buildProperties, with createOverlayWatermarkConfig). Each path yields a
 * drawing generator and a JSON config built from the same settings, and both go out wrapped in one
 * generator. Settings and resources are read anew on every call; the class holds nothing but the
 * context and settings it was given.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.camera.core2.container.Watermark;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.capture.interfaces.WatermarkManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import camera.watermark.FontFamily2;
import camera.watermark.Placement;

public class WatermarkManagerImpl implements WatermarkManager {
    private static final String TAG = "WatermarkManager";

    /**
     * Compared with orientation % 180, so 90 and 270 both count as portrait; Java's remainder
     * keeps the sign, so -90 gives -90 and does not.
     */
    private static final int PORTRAIT_ORIENTATION = 90;

    CameraContext mCameraContext;
    CameraSettings mCameraSettings;

    public WatermarkManagerImpl(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    /**
     * Frame data always uses the default brand text, never the custom one, with the date as
     * yyyy-MM-dd under Locale.ROOT so digits and order do not follow the device locale, and time
     * format index 1.
     */
    private FrameWatermarkData buildFrameWatermarkData(long timestamp, int orientation) {
        int frameStyle = mCameraSettings.get(CameraSettings.Key.WATERMARK_FRAME_STYLE);
        int frameColor = mCameraSettings.get(CameraSettings.Key.WATERMARK_FRAME_COLOR);

        Log.i(TAG, "buildWatermarkData" + " type : " + frameStyle + ", color : " + frameColor);

        FrameWatermarkData.Builder builder = new FrameWatermarkData.Builder(mCameraContext.getApplicationContext());

         SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
         String dateString = dateFormatter.format(new Date(timestamp));
         String timeString = Util.getWatermarkTimeString(1, timestamp);

        builder.setBrandName(Util.getDefaultWatermarkText())
            .setDate(dateString)
            .setTime(timeString)
            .setFrameStyle(mCameraSettings.get(CameraSettings.Key.WATERMARK_FRAME_STYLE))
            .setFrameColor(mCameraSettings.get(CameraSettings.Key.WATERMARK_FRAME_COLOR))
            .setOrientation(orientation);
        return builder.build();
    }

    /**
     * The builder's text orientation is never set here and stays 0, so drawBitmap draws upright
     * text and only the background orientation, passed as given, turns it. Font stroke is always
     * on.
     */
    private void buildProperties(int orientation, OverlayWatermarkData.Builder builder) {
        int resolveWatermarkTextColor = mCameraContext.getContext().getColor(R.color.watermark_text_color);
        float watermarkTextSize = mCameraContext.getContext().getResources().getFraction(R.fraction.watermark_data_text_size, 100, 1);
        float watermarkTextHeight = mCameraContext.getContext().getResources().getFraction(R.fraction.watermark_data_text_height, 100, 1);
        // Both margins start from the side-margin fraction; only the top one may grow below.
        float watermarkMarginSides = mCameraContext.getContext().getResources().getFraction(R.fraction.watermark_data_side_margin , 100, 1);
        float watermarkMarginTop = mCameraContext.getContext().getResources().getFraction(R.fraction.watermark_data_side_margin, 100, 1);

        int alignment = mCameraSettings.get(CameraSettings.Key.WATERMARK_ALIGNMENT);

        int ratio;
        if (mCameraSettings.getCameraFacing() == 0) {
            ratio = mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO);
        } else {
            ratio = mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO);
        }

        // Extra top margin for these alignments at picture ratio 3 in portrait
        if ((alignment == 4
             || alignment == 3
             || alignment == 5)
             && (ratio == 3) && (orientation % 180 == PORTRAIT_ORIENTATION)) {
            // Example: alignment 4, picture ratio 3 and orientation 270 give 270 % 180 = 90, so
            // the extra top margin is added; at orientation 0, or with alignment 1, it is not.
            watermarkMarginTop += mCameraContext.getContext().getResources()
                    .getFraction(R.fraction.watermark_data_top_additional_margin,
                                 100, 1);
        }
        // Sizes and margins go in unscaled; OverlayWatermarkData multiplies them by its
        // per-resolution scale factor.
        builder.setTextHeight(watermarkTextHeight)
               .setColor(resolveWatermarkTextColor)
               .setFont(mCameraSettings.get(CameraSettings.Key.WATERMARK_FONT))
               .setFontSize(watermarkTextSize)
               .setFontStroke(true)
               .setInsideMargin(watermarkMarginSides, watermarkMarginTop)
               .setAlign(mCameraSettings.get(CameraSettings.Key.WATERMARK_ALIGNMENT))
               .setBackgroundOrientation(orientation);
    }

    /**
     * The three settings read here feed only the log line; the text itself comes from
     * buildWatermarkText.
     */
    private OverlayWatermarkData buildWatermarkData(long timestamp, int orientation) {
        int wmType = mCameraSettings.get(CameraSettings.Key.WATERMARK_MODEL_NAME);
        int date = mCameraSettings.get(CameraSettings.Key.WATERMARK_DATE);
        int time = mCameraSettings.get(CameraSettings.Key.WATERMARK_TIME);

        Log.i(TAG, "buildWatermarkData" + " text : " + wmType + ", date : " + date + ", time : " + time);

        OverlayWatermarkData.Builder builder = new OverlayWatermarkData.Builder(mCameraContext.getApplicationContext());
        builder.setText(buildWatermarkText(timestamp));
        buildProperties(orientation, builder);
        return builder.build();
    }

    /**
     * The overlay text of a shot: the brand name, then on its own line the date and time, each
     * part only when its setting is on.
     */
    private String buildWatermarkText(long timestamp) {
        // The brand appears only when the setting is exactly 1; a null brand becomes empty.
        String brandName = ((mCameraSettings.get(CameraSettings.Key.WATERMARK_MODEL_NAME) == 1)
                ? Optional.ofNullable(getBrandName()).orElse("") : "");
        String watermarkDate = "";
        if (mCameraSettings.get(CameraSettings.Key.WATERMARK_DATE) == 1) {
            watermarkDate = Optional.ofNullable(getWatermarkDate(timestamp)).orElse("");
            // In a right-to-left locale the right-to-left mark U+200F is put before the date, and
            // likewise before the time below.
            if (Util.isLocaleRTL()) {
                watermarkDate = "\u200f" + watermarkDate;
            }
        }
        if (mCameraSettings.get(CameraSettings.Key.WATERMARK_TIME) == 1) {
            String watermarkTime = getWatermarkTime(timestamp);
            if (Util.isLocaleRTL()) {
                watermarkTime = "\u200f" + watermarkTime;
            }
            // Date and time share the second line, separated by one space only when a date is
            // present; with the date off the time stands alone.
            String witespace = (!watermarkDate.isEmpty()) ? " " : "";
            watermarkDate += witespace + watermarkTime;
        }

        // Example: brand Brand, date off, time 10:30 gives Brand, a newline, then 10:30; with
        // every part off the result is an empty string, which the overlay builder accepts.
        String newline = (!brandName.isEmpty() && !watermarkDate.isEmpty()) ? "\n" : "";
        return brandName + newline + watermarkDate;
    }

    /**
     * A widget camera takes the custom text stored for its widget id, which may be null and is
     * turned into empty by the caller. Otherwise the saved watermark_subtext preference is used,
     * falling back to the default text when it is empty.
     */
    private String getBrandName() {
        String customBrandName;
        if (mCameraSettings.isWidgetCamera()) {
            customBrandName = WidgetInfoUpdater.getInstance(mCameraContext.getApplicationContext())
                                               .getWatermarkCustomText(mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID));
        } else {
            customBrandName = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                                                                      "watermark_subtext",
                                                                      Util.getDefaultWatermarkText());

            if (TextUtils.isEmpty(customBrandName)) {
                customBrandName = Util.getDefaultWatermarkText();
            }
        }

        return customBrandName;
    }

    /**
     * Only a widget camera whose date format equals the countdown index uses its widget's own
     * stored format id and selected day; every other case formats the capture time with the global
     * date format index.
     */
    private String getWatermarkDate(long timestamp) {
        if (mCameraSettings.isWidgetCamera()
            && (mCameraSettings.get(CameraSettings.Key.WATERMARK_DATE_FORMAT)
            == Util.getWatermarkCountdownIndex(mCameraContext.getApplicationContext()))) {
            WidgetInfoUpdater.WidgetInfo widgetInfo = WidgetInfoUpdater.getInstance(mCameraContext.getApplicationContext())
                                                                                    .getWidgetInfo(mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID));
            int dateId = widgetInfo.get(CameraSettings.Key.WATERMARK_DATE_FORMAT);
            String selectedDay = widgetInfo.get("widget_watermark_countdown_selected_day");
            return Util.getWatermarkDateString(mCameraContext.getApplicationContext(), dateId, selectedDay, timestamp);
        }
        return Util.getWatermarkDateString(mCameraSettings.get(CameraSettings.Key.WATERMARK_DATE_FORMAT), timestamp, 0);
    }

    private String getWatermarkTime(long timestamp) {
        // A null time string becomes empty, so the caller's concatenation never sees null.
        String watermarkTime = Util.getWatermarkTimeString(mCameraSettings.get(CameraSettings.Key.WATERMARK_TIME_FORMAT), timestamp);
        return watermarkTime != null ? watermarkTime : "";
    }

    /**
     * The frame config: only frame style 0 gives "left" and only frame color 0 gives "white". The
     * date uses yyyy-MM-dd with Locale.ROOT and the time format index 1, as the frame data does.
     */
    public JSONObject createFrameWatermarkConfig(int orientation, long captureTime) throws JSONException {
        // Keys follow the same settings buildFrameWatermarkData reads, and orientation is stored
        // as the raw degree value passed in.
        JSONObject config = new JSONObject();
        Log.i(TAG, "createFrameWatermarkConfig type : " + mCameraSettings.get(CameraSettings.Key.WATERMARK_FRAME_STYLE) + ", color : " + mCameraSettings.get(CameraSettings.Key.WATERMARK_FRAME_COLOR));
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(captureTime));
        String formatTime = Util.getWatermarkTimeString(1, captureTime);
        String displayBrandName = Util.getDefaultWatermarkText();
        String frameType = mCameraSettings.get(CameraSettings.Key.WATERMARK_FRAME_STYLE) == 0 ? "left" : "center";
        String frameColor = mCameraSettings.get(CameraSettings.Key.WATERMARK_FRAME_COLOR) == 0 ? "white" : "black";
        config.put("watermarkType", "FRAME");
        config.put("brandName", displayBrandName);
        config.put("date", format);
        config.put("time", formatTime);
        config.put("frameType", frameType);
        config.put("frameColor", frameColor);
        config.put("orientation", orientation);
        return config;
    }

    /**
     * The overlay config: the text as buildWatermarkText makes it, then the sizes, font and
     * alignment as names of the enums that core2's WatermarkFactory parses (font 0 to 2 pick a
     * family, anything else DEFAULT; alignment 1 MIDDLE, 2 RIGHT, 3 to 5 the *_ABOVE placements,
     * anything else LEFT).
     */
    public JSONObject createOverlayWatermarkConfig(int orientation, long captureTime) throws JSONException {
        JSONObject config = new JSONObject();
        Log.i(TAG, "createOverlayWatermarkConfig text : " + mCameraSettings.get(CameraSettings.Key.WATERMARK_MODEL_NAME) + ", date : " + mCameraSettings.get(CameraSettings.Key.WATERMARK_DATE) + ", time : " + mCameraSettings.get(CameraSettings.Key.WATERMARK_TIME));
        // The text is built exactly as for the drawn overlay, so it is empty when every part is
        // off.
        String text = buildWatermarkText(captureTime);
        config.put("watermarkType", "OVERLAY");
        config.put("text", text);
        int color = mCameraContext.getContext().getColor(R.color.watermark_text_color);
        float fraction = mCameraContext.getContext().getResources().getFraction(R.fraction.watermark_data_text_size, 100, 1);
        float fraction2 = mCameraContext.getContext().getResources().getFraction(R.fraction.watermark_data_text_height, 100, 1);
        float fraction3 = mCameraContext.getContext().getResources().getFraction(R.fraction.watermark_data_side_margin, 100, 1);
        float fraction4 = mCameraContext.getContext().getResources().getFraction(R.fraction.watermark_data_side_margin, 100, 1);
        int effectiveValue = mCameraSettings.get(CameraSettings.Key.WATERMARK_ALIGNMENT);
        int effectiveValue2 = mCameraSettings.get(mCameraSettings.getCameraFacing() == 0 ? CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO : CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO);
        // Same extra-top-margin rule as buildProperties, so the config's topMargin matches what
        // the generator draws.
        if ((effectiveValue == 4 || effectiveValue == 3 || effectiveValue == 5) && effectiveValue2 == 3 && orientation % 180 == PORTRAIT_ORIENTATION) {
            fraction4 += mCameraContext.getContext().getResources().getFraction(R.fraction.watermark_data_top_additional_margin, 100, 1);
        }
        // Sizes are the raw resource fractions, unscaled, and textColor is the resolved color as a
        // packed int.
        config.put("textHeight", fraction2);
        config.put("textColor", color);
        int effectiveValue3 = mCameraSettings.get(CameraSettings.Key.WATERMARK_FONT);
        // Example: font 0 gives ROBOTO, 2 gives NOTO_SERIF, and 3 or any other unlisted value
        // gives DEFAULT.
        config.put("font", (effectiveValue3 != 0 ? effectiveValue3 != 1 ? effectiveValue3 != 2 ? FontFamily2.DEFAULT : FontFamily2.NOTO_SERIF : FontFamily2.SAMSUNG_SHARP_SANS : FontFamily2.ROBOTO).name());
        config.put("fontSize", fraction);
        config.put("fontStroke", true);
        config.put("sideMargin", fraction3);
        config.put("topMargin", fraction4);
        int effectiveValue4 = mCameraSettings.get(CameraSettings.Key.WATERMARK_ALIGNMENT);
        // Example: alignment 3 becomes LEFT_ABOVE, 4 MIDDLE_ABOVE, 5 RIGHT_ABOVE, and 0 or any
        // unknown value such as 6 becomes LEFT.
        config.put("align", (effectiveValue4 != 1 ? effectiveValue4 != 2 ? effectiveValue4 != 3 ? effectiveValue4 != 4 ? effectiveValue4 != 5 ? Placement.LEFT : Placement.RIGHT_ABOVE : Placement.MIDDLE_ABOVE : Placement.LEFT_ABOVE : Placement.RIGHT : Placement.MIDDLE).name());
        config.put("backgroundOrientation", orientation);
        return config;
    }

    /**
     * The generator also carries the JSON config of the same shot: the makers take their
     * watermark as that config (MakerInterface's engine capture forms hand it on), and the
     * watermark node draws it through core2's WatermarkFactory. A JSON failure gives no config.
     */
    @Override
    public WatermarkInfoGenerator createWatermark(long timestamp, int orientation) {
        // The config is built first; a JSON failure there still leaves the drawing generator to be
        // built below.
        WatermarkInfoGenerator watermarkData;
        JSONObject config;
        try {
            if (mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE) == 1) {
                config = createFrameWatermarkConfig(orientation, timestamp);
            } else {
                config = createOverlayWatermarkConfig(orientation, timestamp);
            }
        } catch (JSONException e) {
            Log.e(TAG, "createWatermarkConfig fail : JSONException");
            config = null;
        }
        if (mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE) == 1) {
            watermarkData = buildFrameWatermarkData(timestamp, orientation);
        } else {
            watermarkData = buildWatermarkData(timestamp, orientation);
        }
        // config is assigned in both the try and the catch, so it is not effectively final and
        // cannot be captured by the anonymous class; these final copies can.
        final WatermarkInfoGenerator generator = watermarkData;
        final JSONObject watermarkConfig = config;
        return new WatermarkInfoGenerator() {
            @Override
            public Watermark createWatermarkInfo(WatermarkIngredients ingredients) {
                return generator.createWatermarkInfo(ingredients);
            }

            // Returns the config captured at creation, which is null after a JSON failure.
            @Override
            public JSONObject getWatermarkConfig() {
                return watermarkConfig;
            }
        };
    }
}
