/*
 * One dialer label, holding its text, a bar drawable, an optional secondary icon and its own
 * Paint. The constructor loads both drawables from a LevelLabelConfig and, for non-empty text,
 * prepares a white anti-aliased fill paint. updateTextStyle picks the normal or override size and
 * typeface from TickStyle and recomputes textBounds only when one of them changed. drawLabel draws
 * the text, with a stroked outline underneath when the style's labelOffset is positive. The alpha
 * fields start opaque and are changed by TickAnimatorListener.
 */
package camera.dialer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.sec.android.app.camera.R;

public final class LevelLabel
{
    public final Drawable barDrawable;
    public final Drawable secondaryDrawable;
    public final Paint paint;
    public final String text;
    public final int lineHeight;
    public final Rect bounds;
    public final Rect textBounds;
    public final Matrix matrix;
    /**
     * Range 0 to 255, and 255 is fully opaque.
     */
    public int normalAlpha;
    public int focusedAlpha;
    public final boolean outlined;
    public final TickStyle style;

    public LevelLabel(LevelLabelConfig labelConfig) {
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.bounds = new Rect();
        this.textBounds = new Rect();
        this.normalAlpha = 255;
        this.focusedAlpha = 255;
        Context context = labelConfig.context;
        int drawRes = labelConfig.drawableRes;
        int drawId;
        // A drawable id of 0 means unset, so the label falls back to slider_bar.
        if (drawRes != 0)
        {
            drawId = drawRes;
        } 
        else {
            drawId = R.drawable.slider_bar;
        }
        this.barDrawable = context.getDrawable(drawId);
        int secRes = labelConfig.secondaryDrawableRes;
        // With no secondary id the field is null, and updateTextStyle then applies no horizontal
        // shift.
        if (secRes != 0) {
            this.secondaryDrawable = context.getDrawable(secRes);
        } else {
            this.secondaryDrawable = null;
        }
        this.lineHeight = labelConfig.height;
        
        String text = labelConfig.text;
        this.text = text;

        this.style = labelConfig.style;
        
        this.outlined = labelConfig.outlined;
        
        // Empty text leaves the paint untouched, and updateTextStyle also returns early for empty
        // text, so no bounds are computed.
        if (!text.isEmpty()) {
            Paint defaultPaint = this.paint;
            defaultPaint.setAntiAlias(true);
            defaultPaint.setLetterSpacing(0.0f);
            Paint.Style Style = Paint.Style.FILL;
            defaultPaint.setStyle(Style);

            int colorVal = Color.WHITE;
            defaultPaint.setColor(colorVal);
            
            // false selects labelTextSize and typeface rather than the override pair.
            this.updateTextStyle(false);
        }
    }

    public final void drawLabel(Canvas mCanvas, float mTextX, float mTextY) {
        TickStyle tickStyle = this.style;
        float labelOffset = tickStyle.labelOffset;
        String labelText = this.text;
        Paint labelPaint = this.paint;
        
        Canvas canvas;
        // labelOffset serves as the outline stroke width, so a value of zero or less draws plain
        // filled text only.
        if (labelOffset <= 0.0f) {
            canvas = mCanvas;
            canvas.drawText(labelText, mTextX, mTextY, labelPaint);
            return;
        }

        // Draw an outline stroke first, then the filled text on top
        int labelColor = labelPaint.getColor();
        int colorAlpha = Color.alpha(labelColor);
        int paddingColor = tickStyle.labelPadding;
        int paddingAlpha = Color.alpha(paddingColor);
        // The outline alpha is the product of both alphas. For example, padding alpha 128 and text
        // alpha 255 give 128, and 128 with 128 gives 16384 / 255 = 64.25, which rounds to 64.
        float scaledAlpha = (paddingAlpha * colorAlpha) / 255.0f;
        int roundedAlpha = Math.round(scaledAlpha);
        Paint.Style strokeStyle = Paint.Style.STROKE;
        labelPaint.setStyle(strokeStyle);
        Paint.Join strokeJoin = Paint.Join.ROUND;
        labelPaint.setStrokeJoin(strokeJoin);
        labelPaint.setStrokeWidth(labelOffset);
        labelPaint.setColor(paddingColor);
        labelPaint.setAlpha(roundedAlpha);
        canvas = mCanvas;
        canvas.drawText(labelText, mTextX, mTextY, labelPaint);
        strokeStyle = Paint.Style.FILL;
        labelPaint.setStyle(strokeStyle);
        // Restoring the saved color also restores the text alpha that setAlpha overwrote. The
        // stroke width and join stay set but only matter in STROKE style.
        labelPaint.setColor(labelColor);
        canvas.drawText(labelText, mTextX, mTextY, labelPaint);
    }

    public final void updateTextStyle(boolean mOverride) {
        String txtContent = this.text;
        if (!txtContent.isEmpty()) {
            TickStyle textStyle = this.style;
            float textSize;
            if (mOverride) {
                textSize = textStyle.labelTextSizeOverride;
            } else {
                textSize = textStyle.labelTextSize;
            }
            Typeface typeFace;
            if (mOverride) {
                typeFace = textStyle.labelTypeface;
            } else {
                typeFace = textStyle.typeface;
            }
            Paint labelPaint = this.paint;
            // Typefaces are compared by reference, so an equal but distinct Typeface instance
            // still triggers a recompute.
            if (labelPaint.getTextSize() != textSize || labelPaint.getTypeface() != typeFace) {
                labelPaint.setTextSize(textSize);
                labelPaint.setTypeface(typeFace);
                int textLength = txtContent.length();
                Rect rect = this.textBounds;
                labelPaint.getTextBounds(txtContent, 0, textLength, rect);
                Drawable secondary = this.secondaryDrawable;
                int drawXCoord;
                if (secondary == null) {
                    drawXCoord = 0;
                } else {
                    drawXCoord = secondary.getIntrinsicWidth() / 2;
                }
                // Pad the bounds vertically up to the label height and shift left by half the icon width
                int labelSpacing = Math.max((textStyle.labelHeight - rect.height()) / 2, 0);
                // For example, a labelHeight of 40 with text 24 px tall pads 8 px above and below,
                // and a 30 px wide icon shifts the bounds 15 px left. Text taller than labelHeight
                // gets no padding because of the max with 0.
                rect.set(rect.left - drawXCoord, rect.top - labelSpacing, rect.right - drawXCoord, rect.bottom + labelSpacing);
            }
        }
    }
}
