/*
 * Draws a histogram either as one luminance series or as red, green and blue series added
 * together, and either as thin vertical bars or as filled, stroked curves. computePoints scales a
 * bin array into pixel points in one of the four point lists. onDraw then renders whichever lists
 * the rgbMode and outlined flags select. Both flags are read from XML attributes in the
 * constructor. The stroke paints are created only when outlined is set, which is also the only
 * case in which onDraw uses them.
 */
package com.sec.android.app.camera.shootingmode.pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.compose.animation.b;

import com.sec.android.app.camera.R;

import java.util.ArrayList;


public class Histogram extends LinearLayout {
    public final Paint redPaint;
    public final Paint greenPaint;
    public final Paint bluePaint;
    public final ArrayList<PointF> lumaPoints;
    public final ArrayList<PointF> redPoints;
    public final ArrayList<PointF> greenPoints;
    public final ArrayList<PointF> bluePoints;
    public final Paint lumaPaint;
    public float barWidth;
    public float strokeWidth;
    public float rightInset;
    public float leftInset;
    public float bottomInset;
    public Paint lumaStrokePaint;
    public Paint redStrokePaint;
    public Paint greenStrokePaint;
    public Paint blueStrokePaint;
    public boolean rgbMode = false;
    public boolean outlined = false;

    public Histogram(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // LinearLayout skips onDraw unless this is cleared.
        setWillNotDraw(false);

        lumaPoints = new ArrayList<>();
        redPoints = new ArrayList<>();
        greenPoints = new ArrayList<>();
        bluePoints = new ArrayList<>();

        lumaPaint = new Paint();
        lumaPaint.setColor(getResources().getColor(R.color.histogram_bar_color, null));
        // Channel paints add their colour to what lies below, so where red, green and blue overlap
        // their colours sum.
        redPaint = createChannelPaint(R.color.histogram_bar_color_red);
        greenPaint = createChannelPaint(R.color.histogram_bar_color_green);
        bluePaint = createChannelPaint(R.color.histogram_bar_color_blue);
        strokeWidth = getResources().getDimension(R.dimen.pro_histogram_channel_stroke_width);

        if (attrs != null) {
            TypedArray attArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.Histogram);
            try {
                // Attributes that are not set fall back to 1 px insets and bar width, while
                // strokeWidth, colour and flags keep the values set above.
                barWidth = attArray.getDimension(1, 1.0f);
                strokeWidth = attArray.getDimension(5, strokeWidth);
                rightInset = attArray.getDimension(2, 1.0f);
                leftInset = attArray.getDimension(6, 1.0f);
                bottomInset = attArray.getDimension(7, 1.0f);
                lumaPaint.setColor(attArray.getColor(0, getResources().getColor(R.color.histogram_bar_color, null)));
                outlined = attArray.getBoolean(3, outlined);
                rgbMode = attArray.getBoolean(4, rgbMode);
            } finally {
                attArray.close();
            }
        }
        // Stroke paints stay null unless outlined was set from attributes.
        if (outlined) {
            lumaPaint.setAntiAlias(true);
            redPaint.setAntiAlias(true);
            greenPaint.setAntiAlias(true);
            bluePaint.setAntiAlias(true);

            lumaStrokePaint = createStrokePaint(lumaPaint.getColor(), false);
            // The luma stroke is drawn normally, while the channel strokes add onto the fills
            // below like the fills themselves.
            redStrokePaint = createStrokePaint(redPaint.getColor(), true);
            greenStrokePaint = createStrokePaint(greenPaint.getColor(), true);
            blueStrokePaint = createStrokePaint(bluePaint.getColor(), true);
        }
    }

    /**
     * Builds one closed polygon: from the baseline at the first point's x, through every point,
     * back down to the baseline, then closed. Fill and stroke share the path, so the outline sits
     * on the filled edge. Fewer than two points draws nothing.
     */
    public static void drawCurve(Canvas canvas, int bottom, ArrayList<PointF> points, Paint fillPaint, Paint strokePaint) {
        if (points.size() < 2) {
            return;
        }

        Path path = new Path();
        path.moveTo(points.get(0).x, bottom);
        for (PointF point : points) {
            path.lineTo(point.x, point.y);
        }
        path.lineTo(((PointF) b.listItemFromEnd(points, 1)).x, bottom);
        path.close();

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }

    /**
     * Rebuilds outPoints from bins, scaled so that maxBinValue reaches the full view height; a
     * non-positive maximum leaves the list empty. bins must hold at least 440 or 512 entries,
     * depending on limitedToHalf.
     */
    public final void computePoints(int[] bins, int maxBinValue, boolean limitedToHalf, ArrayList<PointF> outPoints) {
        int size;
        float width = getMeasuredWidth() - rightInset;
        outPoints.clear();
        if (maxBinValue <= 0) {
            return;
        }
        if (limitedToHalf) {
            size = 440;
        } else {
            size = 512;
        }
        for (int i = 0; i < size; i++) {
            // The product and quotient use int arithmetic, so heights truncate to whole pixels
            // before bottomInset is removed. Example: height 100, bin 30, max 60 gives 50, minus
            // inset 1 is 49, stored as y 51.
            float pointY = Math.min(getMeasuredHeight(), getMeasuredHeight() * bins[i] / maxBinValue) - bottomInset;
            // Example: width 512 with 512 bins gives each bin 1 px; in half mode 440 bins spread
            // over the same width.
            float pointX = (float) width / size * i + leftInset;
            if (pointY > 0) {
                outPoints.add(new PointF(pointX, getMeasuredHeight() - pointY));
            } else if (outlined) {
                outPoints.add(new PointF(pointX, getMeasuredHeight()));
            }
        }
    }

    public final Paint createChannelPaint(int colorId) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(colorId, null));
        paint.setBlendMode(BlendMode.PLUS);
        return paint;
    }

    public final Paint createStrokePaint(int color, boolean blend) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Keep the RGB of the fill color with a fixed 0xB3 alpha
        paint.setColor(0xB3000000 | (color & 0x00FFFFFF));
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (blend) {
            paint.setBlendMode(BlendMode.PLUS);
        }
        return paint;
    }

    /**
     * Each point becomes a barWidth-wide rectangle spanning from baseY to the point's y.
     */
    public final void drawBars(Canvas canvas, int baseY, ArrayList<PointF> points, Paint paint) {
        for (PointF point : points) {
            canvas.drawRect(point.x, baseY, point.x + barWidth, point.y, paint);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int baseY = getMeasuredHeight();
        if (rgbMode) {
            // The offscreen layer makes the additive channel paints sum with each other rather
            // than with whatever is behind the view, and the result is then composited once.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            if (outlined) {
                drawCurve(canvas, baseY, redPoints, redPaint, redStrokePaint);
                drawCurve(canvas, baseY, greenPoints, greenPaint, greenStrokePaint);
                drawCurve(canvas, baseY, bluePoints, bluePaint, blueStrokePaint);
            } else {
                drawBars(canvas, baseY, redPoints, redPaint);
                drawBars(canvas, baseY, greenPoints, greenPaint);
                drawBars(canvas, baseY, bluePoints, bluePaint);
            }
            canvas.restoreToCount(save);
        } else if (outlined) {
            drawCurve(canvas, baseY, lumaPoints, lumaPaint, lumaStrokePaint);
        } else {
            drawBars(canvas, baseY, lumaPoints, lumaPaint);
        }
        super.onDraw(canvas);
    }
}
