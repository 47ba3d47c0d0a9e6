/*
 * Renders multi-line watermark text into a bitmap and works out where that bitmap sits on a
 * captured image. The constructor copies styling and layout settings from an OverlayWatermarkData
 * and fetches a cached typeface. createWatermark then derives a scale from the capture resolution,
 * sizes the bitmap, draws an optional stroke layout and a fill layout, and rotates the result. It
 * places the bitmap by Placement, offset and padding, and wraps it in an OverlayWatermarkImpl.
 * createPaint and createLayout read scale and watermarkWidth, which createWatermark sets before
 * calling them. createWatermark leaves its results in the public fields and scales offset and
 * padding in place.
 */
package camera.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.sec.android.app.camera.R;

import java.util.Optional;

public final class OverlayWatermarkData2 {
    public final Context context;
    public final int orientation;
    public final int rotation;
    public final String text;
    public final Typeface typeface;
    public final int textColor;
    public final float textSize;
    public final boolean hasStroke;
    public final float lineSpacing;
    public final Placement placement;

    public final PointF position = new PointF();
    public final PointF offset;
    public final PointF padding;
    
    /**
     * Pixels per percent of the capture's shorter side, set by createWatermark. Until then it is
     * 0, so createPaint gives zero-size text.
     */
    public float scale;
    /**
     * Bitmap size after the text rotation; swapped for 90 and 270.
     */
    public int watermarkWidth;
    public int watermarkHeight;
    public Bitmap bitmap;
    /**
     * Frame used to rotate the position back into device orientation; falls back to the capture
     * resolution when the source gives none.
     */
    public Size canvasSize;

    /**
     * orientation takes the source's rotation, and rotation takes its textRotation. offset and
     * padding refer to the same PointF objects as the source, so scaling them later changes the
     * source points as well.
     */
    public OverlayWatermarkData2(final OverlayWatermarkData data) {
        this.context = data.context;
        this.orientation = data.rotation;
        this.rotation = data.textRotation;
        this.text = data.text;
        // Typefaces are cached per font so the font files are loaded only once
        this.typeface = TypefaceCache.cache.computeIfAbsent(String.valueOf(data.font), k -> {
            // Fallback typeface: the sec family at weight 600, not italic.
            var tf = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 600, false);
            switch (data.font) {
                case SAMSUNG_SHARP_SANS -> tf = Typeface.createFromAsset(context.getAssets(), "fonts/samsung_sharp_sans_bold.ttf");
                case NOTO_SERIF -> tf = Typeface.createFromFile("/system/fonts/NotoSerif-Italic.ttf");
                case ROBOTO -> tf = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");
                case DEFAULT -> tf = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 600, false);
            }
            return tf;
        });
        this.textColor = data.color;
        this.textSize = data.textSize;
        this.hasStroke = data.bold;
        this.lineSpacing = data.textHeight;
        this.placement = data.position;
        this.offset = data.origin;
        this.padding = data.anchor;
        this.canvasSize = data.canvasSize;
    }

    public final OverlayWatermarkImpl createWatermark(final WatermarkIngredients ingredients) {

        final var size = ingredients.resolution;
        // Example: a 4000x3000 capture gives scale 30, so a textSize of 2 becomes 60 px.
        this.scale = Math.min(size.getWidth(), size.getHeight()) / 100f;

        float maxTextWidth = 0f;
        // Each newline-separated line is measured with the scaled paint, and the widest one sets
        // the bitmap width.
        for (final String s : this.text.split("\n")) {
            final float newWidth = this.createPaint().measureText(s);
            if (newWidth > maxTextWidth) {
                maxTextWidth = newWidth;
            }
        }
        // Width is the widest line plus background padding on both sides, the same value as
        // BG_PADDING below; the cast truncates.
        this.watermarkWidth =
                (int) (this.context.getResources().getFraction(R.fraction.watermark_data_text_size, 100, 1) * this.scale * 0.25F * 2
                       + maxTextWidth);

        if (this.canvasSize == null) {
            this.canvasSize = new Size(size.getWidth(), size.getHeight());
        }

        StaticLayout strokeLayout = null;
        // The outline uses its own paint, with its width and color taken from resources.
        if (this.hasStroke) {
            final var strokePaint = this.createPaint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(this.scale * this.context.getResources().getFraction(R.fraction.watermark_data_stroke_width, 100, 1));
            strokePaint.setColor(this.context.getColor(R.color.watermark_stroke_color));
            strokeLayout = this.createLayout(this.text, strokePaint);
        }

        final var mainLayout = this.createLayout(this.text, this.createPaint());

        final float BG_PADDING =  this.context.getResources().getFraction(R.fraction.watermark_data_text_size, 100, 1) * this.scale * 0.25F;

        // Height is at least one scaled lineSpacing, even for short text, plus padding above and
        // below. Example: lineSpacing 3, scale 30 and a 70 px layout give 90 + 2 × BG_PADDING.
        this.watermarkHeight = (int) (Math.max(this.lineSpacing * this.scale, mainLayout.getHeight()) + BG_PADDING * 2);

        this.bitmap = Bitmap.createBitmap(this.watermarkWidth, this.watermarkHeight, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(this.bitmap);
        // Right-aligned lines end at the layout width, so shifting left by the padding leaves one
        // padding inside the right edge. Left placements shift right instead. Every placement
        // shifts down by the padding.
        if (this.placement == Placement.RIGHT
           || this.placement == Placement.RIGHT_ABOVE
           || this.placement == Placement.MIDDLE
           || this.placement == Placement.MIDDLE_ABOVE) {
            canvas.translate(-BG_PADDING , BG_PADDING);
        } else {
            canvas.translate(BG_PADDING , BG_PADDING);
        }
        // Stroke is drawn first so the fill paints over its inner half.
        Optional.ofNullable(strokeLayout).ifPresent(it -> it.draw(canvas));
        mainLayout.draw(canvas);

        // Quarter turns swap the bitmap's width and height
        switch (this.rotation) {
            case  90, 270: {
                this.bitmap = com.samsung.android.camera.core2.util.ImageUtils.rotateBitmap(this.bitmap, this.rotation);
                final var tmpValue = this.watermarkHeight;
                this.watermarkHeight = this.watermarkWidth;
                this.watermarkWidth = tmpValue;
            } break;
            // A half turn keeps the dimensions. Any other value, 0 included, leaves the bitmap as
            // drawn.
            case 180: {
                this.bitmap = com.samsung.android.camera.core2.util.ImageUtils.rotateBitmap(this.bitmap, this.rotation);
            }
        }

        int canvasWidth, canvasHeight;

        // Placement works in the device-orientation frame, so for 90 or 270 the capture's width
        // and height swap.
        if (orientation == 0 || orientation == 180) {
            canvasWidth = size.getWidth();
            canvasHeight = size.getHeight();
        } else {
            canvasWidth = size.getHeight();
            canvasHeight = size.getWidth();
        }

        // Offset and padding are given in scale units and become pixels here.
        this.offset.x *= this.scale;
        this.offset.y *= this.scale;

        this.padding.x *= this.scale;
        this.padding.y *= this.scale;

        // Default top-left. LEFT and LEFT_ABOVE keep this x; MIDDLE, LEFT_ABOVE and MIDDLE_ABOVE
        // keep this y.
        this.position.x = (int) (this.offset.x + this.padding.x);
        this.position.y = (int) (this.offset.y + this.padding.y);

        switch (this.placement) {
            // RIGHT and MIDDLE put the right edge padding.x in from the canvas's right.
            // RIGHT_ABOVE and MIDDLE_ABOVE centre the bitmap and ignore padding. Example: a canvas
            // 3000 wide, a 600 px bitmap, offset 0 and padding 30 give x 2370 or 1200.
            case RIGHT, MIDDLE -> this.position.x = (this.offset.x + canvasWidth - this.watermarkWidth) - this.padding.x;
            case RIGHT_ABOVE, MIDDLE_ABOVE -> this.position.x = (this.offset.x + (canvasWidth - this.watermarkWidth) / 2f) ;
        }
        switch (this.placement) {
            // These three placements put the bottom edge padding.y above the canvas's bottom.
            case RIGHT, LEFT, RIGHT_ABOVE ->
                    this.position.y = (this.offset.y + canvasHeight - this.watermarkHeight)
                                                        - this.padding.y;
        }

        // Rotate the bitmap and its bounds back into the device orientation
        if (orientation != 0) {
            this.bitmap = com.samsung.android.camera.core2.util.ImageUtils.rotateBitmap(this.bitmap, -orientation);
            // Bounds in the unrotated frame; after rotateRect, the new top-left becomes the
            // position.
            var position = new RectF(this.position.x,
                    this.position.y,
                    this.position.x + this.watermarkWidth,
                    this.position.y + this.watermarkHeight);

            position = com.sec.android.app.camera.util.Util.rotateRect(position,
                    -orientation,
                    (orientation == 0 || orientation == 180) ?
                    new Size(this.canvasSize.getWidth(), this.canvasSize.getHeight()) : new Size(this.canvasSize.getHeight(), this.canvasSize.getWidth()));
            this.position.x = position.left;
            this.position.y = position.top;
        }
        // Snap the position to even coordinates
        this.position.x = (int) this.position.x % 2 != 0 ? (int) this.position.x + 1 : (int) this.position.x;
        // Truncation comes first, then odd values step up by one: 13.7 becomes 14 and -3 becomes
        // -2, the same as for x above.
        this.position.y = (int) this.position.y % 2 != 0 ? (int) this.position.y + 1 : (int) this.position.y;

        Log.i("OverlayWatermarkData", "getBitmap : " + text + " " + this.bitmap.getWidth() + "x" + this.bitmap.getHeight());

        var watermark = new OverlayWatermarkImpl(this.bitmap, new Point((int) this.position.x, (int) this.position.y));
        Log.i("OverlayWatermarkData", "getPosition : " + watermark.getPosition());
        return watermark;
    }

    /**
     * Fill paint at textSize times scale with the cached typeface. Each call returns a new paint,
     * so callers can restyle it, as the stroke paint does.
     */
    public final TextPaint createPaint() {
        final var paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextSize(this.textSize * this.scale);
        paint.setTypeface(this.typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.textColor);
        return paint;
    }


    public final StaticLayout createLayout(final String text, final TextPaint paint) {

        // Alignment follows the placement's horizontal side. ALIGN_OPPOSITE means right-aligned
        // here because the direction is forced to LTR.
        final var alignCenter = switch (this.placement) {
                                    case MIDDLE, MIDDLE_ABOVE -> Layout.Alignment.ALIGN_CENTER;
                                    case RIGHT, RIGHT_ABOVE -> Layout.Alignment.ALIGN_OPPOSITE;
                                    default -> Layout.Alignment.ALIGN_NORMAL;
                                };
        int length = text.length();
        // Width is fixed to watermarkWidth, so this must run after it is set; every line is laid
        // out, in left-to-right direction.
        return StaticLayout.Builder.obtain(text, 0, length, paint, this.watermarkWidth).setAlignment(alignCenter).setTextDirection(TextDirectionHeuristics.LTR).setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED).setIncludePad(false).setMaxLines(Integer.MAX_VALUE).build();
    }
}
