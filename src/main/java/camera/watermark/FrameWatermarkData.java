/*
 * Builds a photo frame watermark: a solid border around the picture that carries a model name, an
 * optional line of camera settings and a date. Fields copied from the builder fix the style. A
 * caller must set scale, imageWidth, imageHeight, ingredients and metadata, then call
 * computeLayout to create frameBitmap and imagePosition, paint the background with
 * createBackgroundCanvas, and draw the texts with drawBrandName, which in turn calls drawMetadata
 * and drawDate. Each text is filled into an OverlayWatermarkData, rendered to its own bitmap by
 * drawOverlay and copied onto the frame canvas. LEFT_ALIGN selects the type A resources and any
 * other alignment the type B ones, in layout, drawing and JSON alike.
 */
package camera.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.sec.android.app.camera.R;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class composing the frame watermark
 */
public final class FrameWatermarkData {
    /**
     * Three spaces, placed between the metadata items of a type A frame.
     */
    public static final String narrowSeparator = "%3s".formatted("");
    /**
     * Four spaces, placed between the metadata items of a type B frame.
     */
    public static final String wideSeparator = "%4s".formatted("");

    /**
     * Style fields fixed at construction from the builder; the drawing methods read them on every
     * call.
     */
    public final Context context;
    public final int rotation;
    public final String modelName;
    public final String date;
    public final String time;
    public final TextColor color;
    public final Alignment2 alignment;

    /**
     * Created by computeLayout; createBackgroundCanvas, the draw methods and getFrameBitmap all
     * dereference it, so computeLayout has to run first.
     */
    public Bitmap frameBitmap;
    /**
     * Picture rectangle inside the frame in float pixels, already rotated to match frameBitmap
     * when rotation is not 0.
     */
    public RectF imagePosition;
    public int imageWidth;
    public int imageHeight;
    /**
     * Capture data; drawDate, drawOverlay and makeMetadataJson read it, and drawBrandName reads it
     * whenever metadata is null.
     */
    public WatermarkIngredients ingredients;
    /**
     * Camera settings line, normally the result of getMetadataString; null suppresses the metadata
     * text and the JSON info block.
     */
    public String metadata;
    /**
     * Multiplier from the resource units to output pixels; computeLayout multiplies margins by it,
     * while the draw methods divide imageHeight by it to stay in resource units.
     */
    public float scale;

    /**
     * Constructor.
     *
     * @param builder the {@link FrameWatermarkBuilder}
     */
    public FrameWatermarkData(FrameWatermarkBuilder builder) {
        // Takes a snapshot of the builder, so later changes to the builder do not reach this
        // object.
        this.context = builder.context;
        this.rotation = builder.rotation;
        this.modelName = builder.modelName;
        this.date = builder.date;
        this.time = builder.time;
        this.color = builder.color;
        this.alignment = builder.alignment;
    }

    /**
     * Reads every margin and text height for the chosen type, multiplies it by scale and sums them
     * around the picture to size the frame bitmap. Example for type A: a side margin of 37.6
     * truncates to 37 and rounds up to 40; an imageWidth of 4001 then gives 40 + 4001 + 40 = 4081,
     * which is padded to 4082.
     */
    public final void computeLayout() {
        float bottomMargin;
        float sideMargin;
        float topMargin;
        float imageBottomMargin;
        float imageInfoSectionHeight;
        int width;
        int height;

        if (alignment == Alignment2.LEFT_ALIGN) { // Type A
            // Type A uses the side margin as the top margin too, so the picture sits at an equal
            // offset from the left, right and top edges.
            sideMargin = context.getResources().getFraction(R.fraction.frame_watermark_a_side_margin, 100, 1) * scale;
            // Round the side margin up to a multiple of 4.
            int aSideMargin = (int) sideMargin;
            if (aSideMargin % 4 != 0) {
                aSideMargin += (4 - aSideMargin % 4);
            }
            sideMargin = aSideMargin;
            topMargin = sideMargin;

            bottomMargin = context.getResources().getFraction(R.fraction.frame_watermark_a_bottom_margin, 100, 1) *
                    scale;
            imageBottomMargin = context.getResources().getFraction(R.fraction.frame_watermark_a_image_bottom_margin,
                    100, 1) * scale;
            imageInfoSectionHeight = context.getResources().getFraction(R.
                    fraction.frame_watermark_a_image_info_text_height, 100, 1) * scale;

            // Both dimensions are forced even by adding one pixel when odd; the height is
            // truncated to int before that check.
            width = (int) sideMargin + imageWidth + (int) sideMargin;
            if ((width % 2) != 0) {
                width += 1;
            }
            // The info section height is counted twice, once for each of two stacked text lines.
            height = (int) (sideMargin + imageHeight + imageBottomMargin +
                    imageInfoSectionHeight * 2 + bottomMargin);
            if ((height % 2) != 0) {
                height += 1;
            }
        } else { // Type B
            // Type B rounds both the side and the top margin up to a multiple of 4, but leaves the
            // bottom margins and the text heights unrounded.
            sideMargin = context.getResources().getFraction(R.fraction.frame_watermark_b_side_margin, 100, 1) * scale;
            // Round the side margin up to a multiple of 4.
            int bSideMargin = (int) sideMargin;
            if (bSideMargin % 4 != 0) {
                bSideMargin += (4 - bSideMargin % 4);
            }
            sideMargin = bSideMargin;

            topMargin = context.getResources().getFraction(R.fraction.frame_watermark_b_top_margin, 100, 1) *
                    scale;
            // Round the top margin up to a multiple of 4.
            int bTopMargin = (int) topMargin;
            if (bTopMargin % 4 != 0) {
                bTopMargin += (4 - bTopMargin % 4);
            }
            topMargin = bTopMargin;

            bottomMargin = context.getResources().getFraction(R.fraction.frame_watermark_b_bottom_margin, 100, 1) *
                    scale;
            imageBottomMargin = context.getResources().getFraction(R.fraction.frame_watermark_b_image_bottom_margin,
                    100, 1) * scale;
            imageInfoSectionHeight = context.getResources().getFraction(R.fraction.
                    frame_watermark_b_image_info_text_height, 100, 1) * scale;
            float imageInfoMarginHeight = context.getResources().getFraction(R.
                    fraction.frame_watermark_b_image_info_bottom_margin, 100, 1) * scale;
            float modelNameSectionHeight = context.getResources().getFraction(R.
                    fraction.frame_watermark_b_brand_name_text_height, 100, 1) * scale;

            width = (int) sideMargin + imageWidth + (int) sideMargin;
            if ((width % 2) != 0) {
                width += 1;
            }
            // Type B stacks the picture, its bottom margin, the info text, its margin and the
            // model name line, then the bottom margin.
            height = (int) (topMargin + imageHeight + imageBottomMargin +
                    imageInfoSectionHeight + imageInfoMarginHeight + modelNameSectionHeight + bottomMargin);
            if ((height % 2) != 0) {
                height += 1;
            }
        }

        // The bitmap is created already rotated: any rotation other than 0 or 180 swaps width and
        // height.
        if (rotation == 0 || rotation == 180) {
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            frameBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        }

        // Position in the unrotated layout; the top-left corner is (sideMargin, topMargin).
        imagePosition = new RectF(sideMargin, topMargin, imageWidth + sideMargin, imageHeight + topMargin);
        if (rotation == 0) {
            // No rotation, the layout stays as computed.
            return;
        }
        Size canvasSize;
        // For every rotation this yields the unrotated (width, height), because the bitmap's sides
        // were swapped above for 90-style rotations.
        if (rotation == 0 || rotation == 180) {
            canvasSize = new Size(frameBitmap.getWidth(), frameBitmap.getHeight());
        } else {
            canvasSize = new Size(frameBitmap.getHeight(), frameBitmap.getWidth());
        }
        // Rotates the picture rectangle by the negative rotation inside the unrotated canvas, so
        // it matches the rotated bitmap.
        imagePosition = com.sec.android.app.camera.util.Util.rotateRect(imagePosition, -rotation, canvasSize);
    }

    /**
     * Draws the model name and then, depending on the state, the metadata and the date. Positions
     * here are in unscaled resource units: imageHeight is divided by scale, while the margins are
     * used as read and are not rounded to multiples of 4 as in computeLayout.
     */
    public final void drawBrandName(Canvas canvas) {
        int modelNameColor;
        if (color == TextColor.WHITE) {
            modelNameColor = context.getColor(R.color.watermark_frame_background_white_brand_name);
        } else {
            modelNameColor = context.getColor(R.color.watermark_frame_background_black_brand_name);
        }

        float textSize;
        float textHeight;
        float sideMargin;
        float y;
        Placement placement;
        if (alignment == Alignment2.LEFT_ALIGN) {
            textSize = context.getResources().getFraction(R.fraction.frame_watermark_a_brand_name_text_size, 100, 1);
            textHeight = context.getResources().getFraction(R.fraction.frame_watermark_a_brand_name_text_height, 100, 1);
            sideMargin = context.getResources().getFraction(R.fraction.frame_watermark_a_side_margin, 100, 1);
            float imageBottomMargin = context.getResources().getFraction(R.
                    fraction.frame_watermark_a_image_bottom_margin, 100, 1);
            // Type A puts the name below the picture's bottom margin plus an extra brand margin,
            // anchored at the left side margin.
            y = sideMargin + imageHeight / scale + imageBottomMargin + context.getResources().
                    getFraction(R.fraction.frame_watermark_a_image_bottom_brand_margin, 100, 1);
            placement = Placement.LEFT_ABOVE;
        } else { // Type B
            textSize = context.getResources().getFraction(R.fraction.frame_watermark_b_brand_name_text_size, 100, 1);
            textHeight = context.getResources().getFraction(R.fraction.frame_watermark_b_brand_name_text_height, 100, 1);
            sideMargin = context.getResources().getFraction(R.fraction.frame_watermark_b_side_margin, 100, 1);

            float imageInfoSectionHeight = context.getResources().getFraction(R.
                    fraction.frame_watermark_b_image_info_text_height, 100, 1);
            float imageInfoMarginHeight = context.getResources().getFraction(R.
                    fraction.frame_watermark_b_image_info_bottom_margin, 100, 1);
            float imageBottomMargin = context.getResources().getFraction(R.
                    fraction.frame_watermark_b_image_bottom_margin, 100, 1);
            float topMargin = context.getResources().getFraction(R.fraction.frame_watermark_b_top_margin, 100, 1);
            // Type B puts the name below the picture, its bottom margin and the info line with its
            // margin, anchored at the middle.
            y = topMargin + imageHeight / scale + (imageBottomMargin +
                    imageInfoSectionHeight + imageInfoMarginHeight);
            placement = Placement.MIDDLE_ABOVE;
        }

        // The first argument is null, so this always calls the supplier and gets a new
        // OverlayWatermarkData.
        var watermarkData = Objects.requireNonNullElseGet(null, new OverlayDataSupplier(this, OverlayDataSupplier.MODEL_NAME));
        watermarkData.setText(com.sec.android.app.camera.util.TextUtil.getSpaceWrappedText(modelName));
        watermarkData.color = modelNameColor;
        watermarkData.font = FontFamily2.SAMSUNG_SHARP_SANS;
        watermarkData.textSize = textSize;
        watermarkData.textHeight = textHeight;
        watermarkData.origin.x = sideMargin;
        watermarkData.origin.y = y;
        watermarkData.position = placement;
        // The canvas size is the size of the bitmap as created, so it is already swapped for
        // 90-style rotations.
        watermarkData.canvasSize = new Size(frameBitmap.getWidth(), frameBitmap.getHeight());
        watermarkData.rotation = rotation;
        drawOverlay(watermarkData.build(), canvas);

        // With metadata both info texts are drawn; without it a motion photo still gets the date,
        // and any other capture gets only the name. Both branches need ingredients to be non-null
        // when metadata is null.
        if (metadata != null) {
            drawMetadata(canvas);
            drawDate(canvas);
        } else if (ingredients.usage == WatermarkIngredients.Usage.MOTION_PHOTO) {
            drawDate(canvas);
        }
    }

    /**
     * Draws the date, or the date and time, with the info text style. Always reads
     * ingredients.usage, so ingredients must be set.
     */
    public final void drawDate(Canvas canvas) {
        int dateColor;
        if (color == TextColor.WHITE) {
            dateColor = context.getColor(R.color.watermark_frame_background_white_date);
        } else {
            dateColor = context.getColor(R.color.watermark_frame_background_black_date);
        }

        float textSize;
        float textHeight;
        float posX;
        float posY;
        Placement placement;
        int textRotation;

        if (alignment == Alignment2.LEFT_ALIGN) {
            textSize = context.getResources().getFraction(R.fraction.frame_watermark_a_image_info_text_size, 100, 1);
            textHeight = context.getResources().getFraction(R.fraction.frame_watermark_a_image_info_text_height, 100, 1);
            posX = context.getResources().getFraction(R.fraction.frame_watermark_a_side_margin, 100, 1);
            float imageBottomMargin = context.getResources().getFraction(R.
                    fraction.frame_watermark_a_image_bottom_margin, 100, 1);
            // In type A the date moves one text line lower only when a metadata line is also
            // drawn.
            float imageInfoSectionHeight = 0.0f;
            if (metadata != null) {
                imageInfoSectionHeight = textHeight;
            }
            posY = posX + imageHeight / scale + imageBottomMargin + imageInfoSectionHeight;
            placement = Placement.RIGHT_ABOVE;
            textRotation = 0;
        } else { // Type B
            textSize = context.getResources().getFraction(R.fraction.frame_watermark_b_image_info_text_size, 100, 1);
            textHeight = context.getResources().getFraction(R.fraction.frame_watermark_b_image_info_text_height, 100, 1);
            posX = context.getResources().getFraction(R.fraction.frame_watermark_b_date_side_margin, 100, 1);
            float topMargin = context.getResources().getFraction(R.fraction.frame_watermark_b_top_margin, 100, 1);
            posY = context.getResources().getFraction(R.fraction.frame_watermark_b_date_top_margin, 100, 1);
            posY += topMargin;
            placement = Placement.LEFT_ABOVE;
            // Type B writes the date turned by 270 degrees, placed from its own side and top
            // margins, whatever the frame rotation is.
            textRotation = 270; // Fixed
        }

        String dateText;
        // Motion photos show only the date; other captures append three spaces and the time.
        if (ingredients.usage == WatermarkIngredients.Usage.MOTION_PHOTO) {
            dateText = date; // date only
        } else {
            dateText = androidx.compose.remote.core.operations.a_2.newBuilder(date).append("%3s".formatted(""))
                    .append(time).toString();
        }

        var watermarkData = Objects.requireNonNullElseGet(null, new OverlayDataSupplier(this, OverlayDataSupplier.DATE));
        watermarkData.setText(com.sec.android.app.camera.util.TextUtil.getSpaceWrappedText(dateText));
        watermarkData.color = dateColor;
        watermarkData.textSize = textSize;
        watermarkData.textHeight = textHeight;
        watermarkData.origin.x = posX;
        watermarkData.origin.y = posY;
        // Only the date sets textRotation; the other texts keep the default of 0.
        watermarkData.textRotation = textRotation;
        watermarkData.position = placement;
        watermarkData.canvasSize = new Size(frameBitmap.getWidth(), frameBitmap.getHeight());
        watermarkData.rotation = rotation;
        drawOverlay(watermarkData.build(), canvas);
    }

    /**
     * Draws the camera settings line; it logs and returns without drawing when metadata is null.
     */
    public final void drawMetadata(Canvas canvas) {
        if (metadata == null) {
            Log.d("FrameWatermarkData", "drawMetadata : Returned because metadata is null.");
            return;
        }
        int metadataColor;
        if (color == TextColor.WHITE) {
            metadataColor = context.getColor(R.color.watermark_frame_background_white_info);
        } else {
            metadataColor = context.getColor(R.color.watermark_frame_background_black_info);
        }

        float textSize;
        float textHeight;
        float posX;
        float posY;
        Placement placement;
        if (alignment == Alignment2.LEFT_ALIGN) {
            textSize = context.getResources().getFraction(R.fraction.frame_watermark_a_image_info_text_size, 100, 1);
            textHeight = context.getResources().getFraction(R.fraction.frame_watermark_a_image_info_text_height, 100, 1);
            posX = context.getResources().getFraction(R.fraction.frame_watermark_a_side_margin, 100, 1);
            float imageBottomMargin = context.getResources().getFraction(R.
                    fraction.frame_watermark_a_image_bottom_margin, 100, 1);
            // Type A shares the name's left anchor but sits directly below the picture's bottom
            // margin, without the brand margin.
            posY = posX + imageHeight / scale + imageBottomMargin;
            placement = Placement.RIGHT_ABOVE;
        } else { // Type B
            textSize = context.getResources().getFraction(R.fraction.frame_watermark_b_image_info_text_size, 100, 1);
            textHeight = context.getResources().getFraction(R.fraction.frame_watermark_b_image_info_text_height, 100, 1);
            posX = context.getResources().getFraction(R.fraction.frame_watermark_b_side_margin, 100, 1);
            float imageBottomMargin = context.getResources().getFraction(R.
                    fraction.frame_watermark_b_image_bottom_margin, 100, 1);
            float topMargin = context.getResources().getFraction(R.fraction.frame_watermark_b_top_margin, 100, 1);
            // Type B centers the settings line directly below the picture's bottom margin, above
            // the model name.
            posY = topMargin + imageHeight / scale + imageBottomMargin;
            placement = Placement.MIDDLE_ABOVE;
        }

        var watermarkData = Objects.requireNonNullElseGet(null, new OverlayDataSupplier(this, OverlayDataSupplier.METADATA));
        watermarkData.setText(com.sec.android.app.camera.util.TextUtil.getSpaceWrappedText(metadata));
        watermarkData.color = metadataColor;
        watermarkData.textSize = textSize;
        watermarkData.textHeight = textHeight;
        watermarkData.origin.x = posX;
        watermarkData.origin.y = posY;
        watermarkData.position = placement;
        watermarkData.canvasSize = new Size(frameBitmap.getWidth(), frameBitmap.getHeight());
        watermarkData.rotation = rotation;
        drawOverlay(watermarkData.build(), canvas);
    }

    /**
     * Renders the text data into its own bitmap together with its computed position, then copies
     * it onto the frame canvas at that point with no paint.
     */
    public final void drawOverlay(OverlayWatermarkData2 data, Canvas canvas) {
        OverlayWatermarkImpl overlay = data.createWatermark(ingredients);
        Bitmap bitmap = overlay.bitmap;
        Point position = overlay.position;

        canvas.drawBitmap(bitmap, position.x, position.y, null);
    }

    /**
     * Fills the whole frame bitmap with the background color for the text color and returns the
     * canvas, so later draws land on the frame.
     */
    public final Canvas createBackgroundCanvas() {
        int color;
        if (this.color == TextColor.WHITE) {
            color = context.getColor(R.color.watermark_frame_background_white);
        } else {
            color = context.getColor(R.color.watermark_frame_background_black);
        }

        Canvas canvas = new Canvas(frameBitmap);

        Paint paint = new Paint();
        paint.setColor(color);

        canvas.drawRect(0.0f, 0.0f, frameBitmap.getWidth(), frameBitmap.getHeight(), paint);

        return canvas;
    }

    /**
     * Seconds of one or more are printed with one decimal in Locale.US, which keeps a dot, and a
     * trailing ".0" is removed: 2.0 gives "2", 2.5 gives "2.5". Shorter times become 1 over the
     * rounded reciprocal: 3/1000 gives 1000 / 3 = 333.3, so "1/333". Both forms end with the
     * seconds suffix.
     */
    public final String formatExposureTime(Rational exposureTime) {
        float value = exposureTime.floatValue();

        if (value >= 1.0f) {
            return String.format(Locale.US, "%.1f", value).replace(".0", "") + context.getString(R.string.watermark_s);
        }
        int numerator = exposureTime.getNumerator();
        int denominator = exposureTime.getDenominator();
        var denominatorValue = Math.round((float) denominator / numerator);
        return "1/" + denominatorValue + context.getString(R.string.watermark_s);
    }

    /**
     * Returns null if any of the five values is missing. Otherwise it joins ISO, 35 mm focal
     * length, exposure compensation, f-number and exposure time with the separator for the
     * alignment. It does not assign the metadata field.
     */
    public final String getMetadataString(WatermarkIngredients ingredients) {
        Integer iso = ingredients.iso;
        Integer focalLength = ingredients.focalLengthIn35mm;
        Float ev = ingredients.exposureCompensation;
        Rational fNumber = ingredients.fnum;
        Rational shutterSpeed = ingredients.exposureTime;

        if (iso == null || focalLength == null || ev == null || fNumber == null || shutterSpeed == null) {
            Log.d("FrameWatermarkData", "getMetadataString : metadata is null");
            return null;
        }

        String separator;
        if (alignment == Alignment2.LEFT_ALIGN) { // Type A
            separator = narrowSeparator;
        } else { // Type B
            separator = wideSeparator;
        }

        // The f-number is printed as a float, so 18/10 appears as 1.8; the exposure compensation
        // prints like any Float, e.g. 0.0.
        String metadata = context.getString(R.string.watermark_iso) + " " + iso + separator +
                focalLength + context.getString(R.string.watermark_mm) + separator +
                ev + context.getString(R.string.watermark_ev) + separator +
                context.getString(R.string.watermark_f_number) + fNumber.floatValue() + separator +
                formatExposureTime(shutterSpeed);
        com.samsung.android.sdk.scs.ai.core.a_2.logInfo("getMetadataString : ", metadata, "FrameWatermarkData");
        return metadata;
    }

    /**
     * Groups the settings as separate labelled strings, formatted as in getMetadataString but
     * without separators, together with the model name and the date and time. It assumes every
     * ingredient value is non-null whenever metadata is set.
     */
    public final JSONObject makeMetadataJson() throws JSONException {
        if (metadata == null) {
            return null;
        }

        JSONObject jsonMetadata = new JSONObject();
        jsonMetadata.put("ISO", context.getString(R.string.watermark_iso) + " " + ingredients.iso);
        jsonMetadata.put("35mmFocalLength", ingredients.focalLengthIn35mm + context.getString(R.string.watermark_mm));
        jsonMetadata.put("EV", ingredients.exposureCompensation + context.getString(R.string.watermark_ev));
        jsonMetadata.put("FNumber", context.getString(R.string.watermark_f_number) + ingredients.fnum.floatValue());
        jsonMetadata.put("shutterSpeed", formatExposureTime(ingredients.exposureTime));

        JSONObject jsonDate = new JSONObject();
        jsonDate.put("date", date);
        jsonDate.put("time", time);

        JSONObject json = new JSONObject();
        json.put("modelName", modelName);
        json.put("cameraInfo", jsonMetadata);
        json.put("dateTime", jsonDate);
        return json;
    }

    /**
     * Any exception, including a JSONException, is logged and turned into a null result. When
     * there is no metadata, info is null and org.json's put drops that key.
     */
    public final JSONObject makeSefData() {
        try {
            JSONObject json = new JSONObject();
            json.put("info", makeMetadataJson());
            // Any alignment other than LEFT_ALIGN is reported as "center".
            json.put("frameType", alignment == Alignment2.LEFT_ALIGN ? "left" : "center");
            json.put("frameColor", color == TextColor.WHITE ? "white" : "black");
            json.put("watermarkVersion", "1.0");
            return json;
        } catch (Exception e) {
            Log.e("FrameWatermarkData", "makeSefData is failed : " + e);
            return null;
        }
    }

    /**
     * Logs the identity hash and the size, then returns the bitmap itself rather than a copy.
     */
    public final Bitmap getFrameBitmap() {
        Log.i("FrameWatermarkData",
                "getFrameBitmap : [FrameWatermarkData@" + Integer.toHexString(System.identityHashCode(this)) + "] "
                + frameBitmap.getWidth() + "x" + frameBitmap.getHeight());
        return frameBitmap;
    }

    public final Rect getImagePosition() {
        // Each float coordinate is truncated toward zero by the int cast, so e.g. 40.9 becomes 40.
        var position = new Rect((int) imagePosition.left, (int) imagePosition.top, (int) imagePosition.right, (int) imagePosition.bottom);
        Log.i("FrameWatermarkData",
                "getImagePosition [FrameWatermarkData@" + Integer.toHexString(System.identityHashCode(this)) + "] "
                + position);
        return position;
    }
}
