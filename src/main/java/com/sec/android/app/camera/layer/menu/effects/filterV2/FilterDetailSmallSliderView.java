/*
 * Draws a compact row of pill-shaped bars for one filter parameter and holds the same range,
 * default, offset and step state as the big slider, without touch handling or listener calls.
 * setRangeAndValue fills that state from an absolute value. setDim switches to a plain fill and
 * resets the state. getDefaultPosX turns the current bar level into an x position for a marker
 * over the bars.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Range;

import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

import filtermenu.FilterDetailSlider;

public class FilterDetailSmallSliderView extends FilterDetailSlider {

    public final int sliderCount = getResources().getInteger(R.integer.filter_slider_small_count);
    public final float barWidth = getResources().getDimension(R.dimen.filter_detail_small_slider_bar_width);
    public final float barMargin = getResources().getDimension(R.dimen.filter_detail_small_slider_bar_margin);
    /**
     * Half the bar width, so each bar ends in full round caps.
     */
    public final float barRadius = barWidth / 2;
    /**
     * When true, bars are filled with fillPaint instead of the gradient.
     */
    public boolean dim;

    public FilterDetailSmallSliderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gradientWidth = getResources().getDimension(R.dimen.filter_detail_small_slider_width);
        strokePaint.setColor(getContext().getColor(R.color.filter_detail_small_slider_stroke_color));
    }

    public final void setRangeAndValue(Range<Integer> range, int defaultValue, int offset, int step) {
        this.range = range;
        this.defaultValue = defaultValue;
        // Stored relative to the lower bound; the bar level is that share of the span scaled to
        // sliderCount - 1.
        this.offset = Math.abs(offset - range.getLower());
        this.step = step;

        int normalizedRange = range.getUpper() - range.getLower();
        float heightRatio = ((float) this.offset) / normalizedRange;
        sliderHeight = (sliderCount - 1) * heightRatio;

        setGradientColor(sliderCount);
        invalidate();
    }

    public int getCurrentValue() {
        // Turns the relative offset back into an absolute value.
        return range.getLower() + offset;
    }

    public float getDefaultPosX() {
        // The bar comes from the current level, not from defaultValue. The loop stops before
        // defaultPos, giving bar (int) sliderHeight, or sliderCount / 2 when dimmed, capped at the
        // last bar. Example: level 3.7 gives 3 * (barWidth + barMargin) + barWidth / 2.
        final int defaultPos = dim ?
                (int) (sliderCount / 2) + 1 : (int) sliderHeight + 1;
        float defaultPosX = 0;
        for (int i = 0; i < sliderCount; ++i) {
            if (i == defaultPos) {
                break;
            }
            defaultPosX = i * (barWidth + barMargin);
        }
        return defaultPosX + (barWidth / 2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewHeight = getHeight();
        for (int i = 0; i < sliderCount; i++) {
            // Bars fill the full view height from x = 0, with no side padding.
            float startX = (barWidth + barMargin) * i;
            if (dim) {
                canvas.drawRoundRect(startX, 0, startX + barWidth, viewHeight, barRadius, barRadius, fillPaint);
            } else {
                canvas.drawRoundRect(startX, 0, startX + barWidth, viewHeight, barRadius, barRadius, gradientPaint);
            }
            canvas.drawRoundRect(startX, 0, startX + barWidth, viewHeight, barRadius, barRadius, strokePaint);
        }
    }

    public void setDim(boolean dim) {
        this.dim = dim;
        // Dimming resets to range [0, sliderCount - 1] at level 0 and repaints; clearing the flag
        // keeps the values and does not repaint.
        if (dim) {
            range = new Range<>(0, sliderCount - 1);
            defaultValue = 0;
            offset = 0;
            sliderHeight = 0;
            invalidate();
        }
    }

}
