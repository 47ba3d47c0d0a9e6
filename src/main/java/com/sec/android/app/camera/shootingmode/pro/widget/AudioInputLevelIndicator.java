/*
 * Draws a two-channel audio meter as two horizontal bars stacked one above the other, each filling
 * from x 0 toward the right in green, yellow and red bands. setLevels turns dB readings into pixel
 * lengths and invalidates the view. onDraw clamps those lengths and paints a faint full-length
 * track plus the live level for each channel. In expanded mode it also adds tick marks in the gap
 * between the bars and dB labels under the lower one. The constructor fixes all geometry once from
 * the expanded flag.
 */
package com.sec.android.app.camera.shootingmode.pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.sec.android.app.camera.R;


import app.camera2.TypefaceUtil;

public class AudioInputLevelIndicator extends RelativeLayout {
    /**
     * Middle scale label value; -18 dB sits at (50-18)/50 = 0.64 of the bar length, the same
     * fraction drawLevelBar uses for the green/yellow boundary.
     */
    private static final int mOffsetDb = 18;
    /**
     * Span of the meter in dB: readings from -50 to 0 map onto the full bar length.
     */
    private static final int mRangeDb = 50;
    /**
     * Bar lengths in pixels along x, not dB; set by setLevels and clamped to [0, mGroupHeight] at
     * draw time.
     */
    public int mLeftLevel = 0;
    public int mRightLevel = 0;
    /**
     * Vertical coordinates: the left channel bar occupies y from mLeftMargin to mLeftGroupEnd, the
     * right one from mRightGroupStart to mRightGroupEnd.
     */
    public final int mLeftGroupEnd;
    public final int mRightGroupStart;
    public final int mRightGroupEnd;
    public Drawable mLeftDrawable;
    public Drawable mRightDrawable;
    public final int mLeftMargin;
    /**
     * The full horizontal length of each bar and the x extent of the tick scale, not a vertical
     * size.
     */
    public final int mGroupHeight;
    public final int mTickTop;
    public final int mTickBottom;
    public final float mTickWidth;
    public final Paint mTickPaint;
    public final int mGreenColor;
    public final int mYellowColor;
    public final int mRedColor;
    public final float mScaleLabelTopMargin;
    public final Paint mTextPaint;
    /**
     * Read from attributes before any dimension is chosen; it selects the larger expanded
     * dimensions and turns on ticks and labels in onDraw.
     */
    public boolean mExpanded = true;

    public AudioInputLevelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        int min;
        int margin;
        int gap;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.AudioInputLevelIndicator);
            try {
                mLeftDrawable = a.getDrawable(1);
                mRightDrawable = a.getDrawable(1);
                mExpanded = a.getBoolean(2, true);
            } finally {
                a.close();
            }
        }

        if (mExpanded) {
            min = (int) getResources().getDimension(
                    R.dimen.pro_audio_volume_gauge_width_expanded);
            gap = (int) getResources().getDimension(
                    R.dimen.pro_audio_volume_gauge_group_gap_expanded);
            margin = (int) getResources().getDimension(
                    R.dimen.pro_audio_volume_gauge_left_margin_expanded);
            mGroupHeight = (int) getResources().getDimension(
                    R.dimen.pro_audio_volume_gauge_group_height);
        } else {
            min = (int) getResources().getDimension(
                    R.dimen.pro_audio_volume_gauge_width);
            gap = (int) getResources().getDimension(
                    R.dimen.pro_audio_volume_gauge_group_gap);
            margin = (int) getResources().getDimension(
                    R.dimen.pro_audio_volume_gauge_left_margin);
            mGroupHeight = (int) getResources().getDimension(
                    R.dimen.pro_audio_volume_gauge_group_height_small);
        }

        // Example with margin 10, min 8, gap 6: left bar y 10..18, right bar y 24..32, and the
        // ticks span y 18..24, exactly the gap between them.
        mLeftGroupEnd = margin + min;
        mLeftMargin = margin;
        mRightGroupStart = mLeftGroupEnd + gap;
        mRightGroupEnd = mRightGroupStart + min;

        mTickTop = mLeftGroupEnd;
        mTickBottom = mRightGroupStart;

        mTickWidth = getResources().getDimension(
                R.dimen.pro_audio_volume_gauge_tick_width);
        mTickPaint = new Paint();
        mTickPaint.setStyle(Paint.Style.FILL);
        mTickPaint.setColor(getResources().getColor(R.color.pro_audio_volume_gauge_tick_color, null));

        mGreenColor = getResources().getColor(R.color.pro_audio_level_green, null);
        mYellowColor = getResources().getColor(R.color.pro_audio_level_yellow, null);
        mRedColor = getResources().getColor(R.color.pro_audio_level_red, null);

        mScaleLabelTopMargin = getResources().getDimension(
                R.dimen.pro_audio_input_level_scale_label_top_margin);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(getResources().getColor(R.color.base_menu_center_button_color, null));
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.pro_audio_input_level_scale_text_size));
        mTextPaint.setTypeface(TypefaceUtil.getRegularTypeface());

        // Fallback when no drawable came from the attributes, including when attrs is null.
        if (mLeftDrawable == null) {
            mLeftDrawable = AppCompatResources.getDrawable(
                    getContext(), R.drawable.shooting_mode_pro_audio_level_rectangle);
        }
        if (mRightDrawable == null) {
            mRightDrawable = AppCompatResources.getDrawable(
                    getContext(), R.drawable.shooting_mode_pro_audio_level_rectangle);
        }
        // Layouts skip onDraw by default; without this the meter would never paint.
        setWillNotDraw(false);
    }

    /**
     * Paints one bar from x 0 to level, using left and right as its top and bottom y edges. The
     * same drawable is drawn up to three times under different clips and tints, so each colour
     * shows only over its own x range; a level of 0 or less draws nothing.
     */
    public final void drawLevelBar(Canvas canvas, Drawable shape, int left, int level, int right, int
            alpha) {
        if (shape == null || level <= 0) {
            return;
        }
        shape.setBounds(0, left, level, right);
        shape.setAlpha(alpha);

        // Example with mGroupHeight 200: green up to x 128 (-18 dB), yellow 128..176 (-6 dB), red
        // from 176 to level; a level of 150 draws green and yellow only.
        int greenBoundary = (int) (0.64F * mGroupHeight);
        int yellowBoundary = (int) (mGroupHeight * 0.88F);

        // Green layer: horizontal region [0, min(level, greenBoundary))
        canvas.save();
        canvas.clipRect(0, left, Math.min(level, greenBoundary), right);
        shape.setTint(mGreenColor);
        shape.draw(canvas);
        canvas.restore();

        // Yellow layer: horizontal region [greenBoundary, min(level, yellowBoundary)),
        // only if level reaches that zone
        if (level > greenBoundary) {
            canvas.save();
            canvas.clipRect(greenBoundary, left, Math.min(level, yellowBoundary), right);
            shape.setTint(mYellowColor);
            shape.draw(canvas);
            canvas.restore();
        }

        // Red layer: horizontal region [yellowBoundary, level), only if level reaches that zone
        if (level >= yellowBoundary) {
            canvas.save();
            canvas.clipRect(yellowBoundary, left, level, right);
            shape.setTint(mRedColor);
            shape.draw(canvas);
            canvas.restore();
        }
    }

    public void setDarkMode(boolean enabled) {
    }

    /**
     * Sets the audio levels to display.
     *
     * @param levels levels[0] = left channel level (dB),
     *               levels[1] = right channel level (dB)
     */
    public final void setLevels(int[] levels) {
        // Shorter arrays are ignored, leaving the previous levels on screen.
        if (levels.length < 2) {
            return;
        }

        // Clamp to the lower end of the display range, -mRangeDb dB
        int clampedLeft = Math.max(levels[0], -mRangeDb);
        int clampedRight = Math.max(levels[1], -mRangeDb);

        // Map [-mRangeDb, 0] dB onto [0, mGroupHeight]
        mLeftLevel = (int) ((clampedLeft + mRangeDb) * mGroupHeight / (float) mRangeDb);
        mRightLevel = (int) ((clampedRight + mRangeDb) * mGroupHeight / (float) mRangeDb);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Clamping here also covers levels written directly to the public fields.
        mLeftLevel = Math.min(Math.max(mLeftLevel, 0), mGroupHeight);
        mRightLevel = Math.min(Math.max(mRightLevel, 0), mGroupHeight);

        // Alpha 38 draws the full-length track faintly; it goes first so the opaque current level
        // paints over it.
        drawLevelBar(canvas, mLeftDrawable, mLeftMargin, mGroupHeight, mLeftGroupEnd, 38);
        drawLevelBar(canvas, mLeftDrawable, mLeftMargin, mLeftLevel, mLeftGroupEnd, 255);
        drawLevelBar(canvas, mRightDrawable, mRightGroupStart, mGroupHeight, mRightGroupEnd, 38);
        drawLevelBar(canvas, mRightDrawable, mRightGroupStart, mRightLevel, mRightGroupEnd, 255);

        if (mExpanded) {
            // Eleven ticks, placed so the first tick's left edge is at x 0 and the last tick's
            // right edge is at mGroupHeight; with 200 px and 4 px ticks the centres run 2, 21.6,
            // ... 198.
            int numTicks = 10;
            float halfTickWidth = mTickWidth / 2;
            float usableWidth = mGroupHeight - mTickWidth;
            for (int i = 0; i <= numTicks; i++) {
                float cx = i * usableWidth / numTicks + halfTickWidth;
                canvas.drawRect(cx - halfTickWidth, mTickTop, cx + halfTickWidth, mTickBottom, mTickPaint);
            }

            // Scale labels: -mRangeDb dB, -mOffsetDb dB, 0 dB
            float textY = mRightGroupEnd + mScaleLabelTopMargin - mTextPaint.getFontMetrics().ascent;
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            // The alignments anchor -50 at the left edge, -18 centred at 0.64 of the length and 0
            // dB flush with the right end, so no label overhangs the bar.
            canvas.drawText(String.valueOf(-mRangeDb), mGroupHeight * 0f / mRangeDb, textY, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(-mOffsetDb), mGroupHeight * (mRangeDb - mOffsetDb) / (float) mRangeDb, textY, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("0 dB", mGroupHeight * mRangeDb / (float) mRangeDb, textY, mTextPaint);
        }
        super.onDraw(canvas);
    }
}
