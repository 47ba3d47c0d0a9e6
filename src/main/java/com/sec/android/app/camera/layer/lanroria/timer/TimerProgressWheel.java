/*
 * A custom View that draws a countdown ring whose arc shrinks as progress grows. Construction
 * reads stroke widths and colors from XML attributes with resource fallbacks and builds two stroke
 * paints. onMeasure fits the arc bounds to the view, and setProgress stores a fraction and
 * triggers onDraw.
 */
package com.sec.android.app.camera.layer.lanroria.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.factory.RectFFactory;

public class TimerProgressWheel extends View {
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the arc at 12 o'clock.
     */
    private static final int START_ANGLE = -90;
    private int mProgressColor;
    private Paint mProgressPaint;
    private RectF mRectF;
    private float mProgressStrokeWidth;
    /**
     * Fraction of the ring used up: 0 draws the full circle and 1 gives a zero sweep.
     */
    private float mProgress;
    private Paint mBackgroundPaint;
    private int mBackgroundColor;
    private float mBackgroundStrokeWidth;

    public TimerProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = 0.0f;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mRectF = RectFFactory.create();
        // Styleable indices 0 to 3 are read directly, and an attribute missing from XML falls back
        // to the resource passed as the default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimerProgressWheel);
        try {
            mProgressStrokeWidth = typedArray.getDimension(3,
                    getResources().getDimension(R.dimen.timer_progress_wheel_thickness));
            mProgressColor = typedArray.getColor(2,
                    getResources().getColor(R.color.white_color, null));
            mBackgroundStrokeWidth = typedArray.getDimension(1,
                    getResources().getDimension(R.dimen.timer_progress_wheel_background_thickness));
            mBackgroundColor = typedArray.getColor(0,
                    getResources().getColor(R.color.timer_progress_wheel_background_color, null));
        } finally {
            typedArray.recycle();
        }

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressStrokeWidth);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStrokeCap(Paint.Cap.SQUARE);

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mBackgroundStrokeWidth);
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 0.25 gives start (90 - 90) % 360 = 0 and sweep 360 - 90 = 270, while
        // progress 0 gives a full 360 sweep. The progress arc, with the same bounds and angles, is
        // drawn after this one and over it.
        canvas.drawArc(mRectF,
                (mProgress * 360 + START_ANGLE) % 360,
                360 - mProgress * 360,
                false,
                mBackgroundPaint);

        canvas.drawArc(mRectF,
                (mProgress * 360 + START_ANGLE) % 360,
                360 - mProgress * 360,
                false,
                mProgressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The local names are crossed against the specs: height comes from the width spec and
        // width from the height spec, so the rect's right edge follows the width and its bottom
        // follows the height.
        int width = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // Insetting by half the background stroke keeps that stroke, which is centered on the arc
        // path, inside the view.
        mRectF.set(mBackgroundStrokeWidth / 2,
                mBackgroundStrokeWidth / 2,
                height - mBackgroundStrokeWidth / 2,
                width - mBackgroundStrokeWidth / 2);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }
}
