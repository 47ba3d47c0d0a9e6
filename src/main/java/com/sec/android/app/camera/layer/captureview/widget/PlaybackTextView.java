/*
 * Custom view that draws a time readout by hand from three text segments: a leading time, a "/"
 * divider and a trailing time. showHours decides whether leading and divider count toward the
 * width, and the trailing segment is always right-aligned. updateTime formats both times and
 * resizes the view only when the visible text changed. PlaybackControlView drives the show/hide
 * transition and stores its animator in currentAnimator, so a new transition can cancel the
 * running one.
 */
package com.sec.android.app.camera.layer.captureview.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cf.TextUpdateListener;

import com.sec.android.app.camera.R;

import da.TextSegment;
import da.TimeTextSegment;

import java.util.function.Consumer;

import oi.TimeFormatter;

public class PlaybackTextView extends View {
    public static final int UNSET_VALUE = 0;
    public final TextSegment dividerView;
    public final TimeTextSegment leadingTextView;
    public final TimeTextSegment trailingTextView;
    public boolean showHours = false;
    public AnimatorSet currentAnimator = null;

    public PlaybackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.trailingTextView = new TimeTextSegment(context, 0);
        this.leadingTextView = new TimeTextSegment(context, 0);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.capture_view_list_video_play_control_divider_area_width);
        TextSegment textSegment = new TextSegment(context, dimensionPixelSize);
        this.dividerView = textSegment;
        textSegment.setText("/");
    }

    /**
     * Layout params and measured size are both written so the new size is used at once. onDraw
     * reads width from the layout params, so they must be non-null, which means the view must sit
     * in a parent.
     */
    public final void applySize(int i, int i2) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = i2;
        setLayoutParams(layoutParams);
        setMeasuredDimension(i, i2);
    }

    /**
     * Builds an int animator from i to i2 over j ms whose updates go through a TextUpdateListener
     * bound to this view and the consumer. It is returned unstarted so the caller can group it.
     */
    public final ValueAnimator createAlphaAnimator(Consumer<Integer> consumer, int i, int i2, long j) {
        ValueAnimator duration = ValueAnimator.ofInt(i, i2).setDuration(j);
        duration.addUpdateListener(new TextUpdateListener(1, this, consumer));
        return duration;
    }

    /**
     * Example: trailing 60 px, leading 60 px and divider 10 px give 130 with showHours and 60
     * without.
     */
    public final int getTotalWidth() {
        int width = ((Rect) this.trailingTextView.bounds).width();
        if (this.showHours) {
            return ((Rect) this.dividerView.bounds).width() + ((Rect) this.leadingTextView.bounds).width() + width;
        }
        return width;
    }

    /**
     * Sets the initial trailing-only state: trailing at full alpha, leading and divider
     * transparent, and both texts empty. Runs once from onFinishInflate.
     */
    public final void reset() {
        this.showHours = false;
        TextSegment textSegment = this.trailingTextView;
        textSegment.setAlpha(255);
        textSegment.setText("");
        TextSegment textSegment2 = this.leadingTextView;
        textSegment2.setAlpha(0);
        textSegment2.setText("");
        this.dividerView.setAlpha(0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width is read from the layout params rather than getWidth, so drawing follows applySize
        // during a size animation before layout catches up. Example: width 130 and trailing width
        // 60 put the trailing text at x 70.
        int i = getLayoutParams().width;
        TextSegment textSegment = this.trailingTextView;
        textSegment.draw(canvas, i - ((Rect) textSegment.bounds).width());
        TextSegment textSegment2 = this.leadingTextView;
        // Leading and divider are always drawn, at x 0 and right after the leading width. They are
        // hidden only by alpha 0.
        textSegment2.draw(canvas, 0);
        this.dividerView.draw(canvas, ((Rect) textSegment2.bounds).width());
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        reset();
    }

    /**
     * j is the leading time and j2 the trailing time, both in seconds. Values of 3600 or more use
     * the hour format.
     */
    public final void updateTime(int j, int j2) {
        String b;
        String c;
        boolean z;
        if (j >= 3600) {
            b = TimeFormatter.formatWithHours(j);
        } else {
            b = TimeFormatter.formatWithoutHours(j);
        }
        TextSegment textSegment = this.leadingTextView;
        boolean textInternal = textSegment.setText(b);
        // A hidden leading time does not affect width, so its change counts only when showHours is
        // set.
        if (textInternal && this.showHours) {
            z = true;
        } else {
            z = false;
        }
        if (j2 >= 3600) {
            c = TimeFormatter.formatWithHours(j2);
        } else {
            c = TimeFormatter.formatWithoutHours(j2);
        }
        TextSegment textSegment2 = this.trailingTextView;
        // Size is recomputed when the trailing text or the visible leading text changes.
        if (textSegment2.setText(c) || z) {
            int totalWidth = getTotalWidth();
            int height = ((Rect) textSegment2.bounds).height();
            if (this.showHours) {
                height = Math.max(height, ((Rect) textSegment.bounds).height());
            }
            applySize(totalWidth, height);
            // Set here so the redraw also happens when only the trailing text changed.
            z = true;
        }
        if (z) {
            invalidate();
        }
    }
}
