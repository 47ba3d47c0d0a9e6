/*
 * Draws a four-corner outline with rounded corners. The stroke appears only in a square window
 * around each corner, and a tinted fill is added while the fill animation runs. setPoints takes
 * eight x,y values, computes their centroid, pushes the corners outward while the shrink animation
 * runs, and stores them for onDraw. Both animators are built once in init. The shrink animator
 * scales an outward offset from 0.106 of the farthest-corner distance down to 0. The fill animator
 * cycles the stroke color between opaque and transparent and ends in reset, which cancels both
 * animators, restores the paint color, and zeroes the points and centroid. The shrink offset is
 * applied only inside setPoints, so it shows only as new points arrive.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import animation.AnimatorStarter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.a_2;
import com.sec.android.app.camera.R;

import java.util.Arrays;

public class SmartScanRect extends View {
    private static final int RECT_COLOR_RED = 255;
    private static final int RECT_COLOR_GREEN = 203;
    private static final int RECT_COLOR_BLUE = 12;
    /**
     * Highest alpha of the fill, out of 255, reached at animated fraction 1.
     */
    private static final int RECT_FILL_MAX_ALPHA = 89;
    private static final float SHRINK_ANIMATION_INITIAL_SCALE = 0.106f;
    private static final int RECT_LINE_MAX_ALPHA = 255;
    private static final int RECT_LINE_MIN_ALPHA = 0;
    private static final int FILL_ANIMATION_REPEAT_COUNT = 4;
    
    
    /**
     * The 6 in the centroid formula C = sum / (6A).
     */
    private static final float NUM_OF_SMALL_TRIANGLES_IN_LARGE_TRIANGLE = 6F;

    private static final int VERTEX_COUNT = 4;
    /**
     * mCentroid and mPoints are written by setPoints, read by onDraw and zeroed by reset.
     */
    private final PointF mCentroid = new PointF();
    private final float[] mPoints = new float[8];
    /**
     * Half the side of the square clip window drawn around each corner.
     */
    private float mEdgeSize;
    private float mStrokeWidth;
    private Paint mPaint;
    private ValueAnimator mShrinkRectAnimator;
    private ValueAnimator mFillRectAnimator;
    private Path mFillRectClipPath;
    private Path mPath;

    public SmartScanRect(Context context) {
        super(context);
        init();
    }

    public SmartScanRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartScanRect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Moves a coordinate away from the centroid along one axis; e.g. centroid 100, amount 5: 120
     * becomes 125 and 80 becomes 75. A point equal to the centroid moves toward lower values.
     */
    private float getAdjustedPoint(float point, float centroid, float amount) {
        return point > centroid ? point + amount : point - amount;
    }

    /**
     * Does nothing for a null animator or one that has not started. Android's cancel also fires
     * onAnimationEnd, so cancelling the fill animator runs its reset listener.
     */
    private void cancelAnimator(Animator animator) {
        if (animator == null || !animator.isStarted()) {
            return;
        }
        animator.cancel();
    }

    /**
     * The path joins all four corners. Each pass clips to a 2*mEdgeSize square around one corner
     * and strokes the whole path, so only the corner segments show. save and restore keep the
     * clips from intersecting across passes.
     */
    private void drawPolygonEdge(Canvas canvas, float[] polygonPoints) {
        mPath.reset();
        mPath.moveTo(mPoints[0], mPoints[1]);
        mPath.lineTo(mPoints[2], mPoints[3]);
        mPath.lineTo(mPoints[4], mPoints[5]);
        mPath.lineTo(mPoints[6], mPoints[7]);
        mPath.close();

        for (int i = 0; i < VERTEX_COUNT; i++) {
            canvas.save();

            float x = polygonPoints[2 * i];
            float y = polygonPoints[2 * i + 1];

            canvas.clipRect(x - mEdgeSize, y - mEdgeSize, x + mEdgeSize, y + mEdgeSize);
            canvas.drawPath(mPath, mPaint);

            canvas.restore();
        }
    }

    /**
     * Runs only while the fill animator is started. It clips to the outline and then floods the
     * clip with the fill color.
     */
    private void fillRectIfNeeded(Canvas canvas, float[] polygonPoints, PointF centroidPoint) {
        if (!mFillRectAnimator.isStarted()) {
            return;
        }

        updateClipPath(canvas, polygonPoints, centroidPoint);

        float radius = 0f;
        for (int i = 0; i < VERTEX_COUNT; i++) {
            float deltaX = polygonPoints[2 * i] - centroidPoint.x;
            float deltaY = polygonPoints[2 * i + 1] - centroidPoint.y;
            float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

            radius = Math.max(distance, radius);
        }

        // Alpha grows with the animated fraction; e.g. fraction 0.5 gives round(44.5) = 45.
        int rectColorAlpha = Math.round(RECT_FILL_MAX_ALPHA * mFillRectAnimator.getAnimatedFraction());
        canvas.drawARGB(rectColorAlpha, RECT_COLOR_RED, RECT_COLOR_GREEN, RECT_COLOR_BLUE);
    }

    private void init() {
        mStrokeWidth = getResources().getDimension(R.dimen.smart_scan_rect_width);
        mEdgeSize = getResources().getDimension(R.dimen.smart_scan_edge_size);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(getResources().getColor(R.color.tab_text_color_current, null));

        float cornerRoundness = getResources().getDimension(R.dimen.smart_scan_rect_edge_round);
        mPaint.setPathEffect(new CornerPathEffect(cornerRoundness));

        // The offset scale runs from 0.106 down to 0, so the corners settle onto their true
        // positions when the animation ends.
        mShrinkRectAnimator = ValueAnimator.ofFloat(SHRINK_ANIMATION_INITIAL_SCALE, 0f);
        mShrinkRectAnimator.setDuration(getResources().getInteger(R.integer.overlay_guide_decelerate_anim_duration));
        a_2.i(0.22f, 0.25f, 0f, 1f, mShrinkRectAnimator);

        int fromColor = Color.argb(RECT_LINE_MAX_ALPHA, RECT_COLOR_RED, RECT_COLOR_GREEN, RECT_COLOR_BLUE);
        int toColor = Color.argb(RECT_LINE_MIN_ALPHA, RECT_COLOR_RED, RECT_COLOR_GREEN, RECT_COLOR_BLUE);

        // ofArgb interpolates between the two colors, and each frame's color is applied to the
        // stroke paint by onColorAnimationUpdate.
        mFillRectAnimator = ValueAnimator.ofArgb(fromColor, toColor);
        mFillRectAnimator.setDuration(getResources().getInteger(R.integer.overlay_guide_fill_rect_anim_duration));
        AnimatorStarter.configure(mFillRectAnimator);
        mFillRectAnimator.addUpdateListener(this::onColorAnimationUpdate);
        // Four repeats in REVERSE mode make five alternating passes, so the last pass ends at the
        // transparent color before the end listener resets the paint color.
        mFillRectAnimator.setRepeatCount(FILL_ANIMATION_REPEAT_COUNT);
        mFillRectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Runs on a natural end and on cancel, clearing the points so nothing is stroked until the
        // next setPoints.
        mFillRectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                reset();
            }
        });

        mFillRectClipPath = new Path();
        mPath = new Path();
    }

    /**
     * Changes only the paint; the new color appears on the next draw because nothing here calls
     * invalidate.
     */
    private void onColorAnimationUpdate(ValueAnimator animation) {
        int rectLineColor = (int) animation.getAnimatedValue();
        setColor(rectLineColor);
    }

    /**
     * Pushes each coordinate outward by maxDistance times the current scale; e.g. farthest corner
     * 100 px away and scale 0.106 move each coordinate 10.6 px. The caller's array is changed in
     * place.
     */
    private void shrinkRectIfNeeded(float[] polygonPoints, PointF centroidPoint) {
        if (!mShrinkRectAnimator.isStarted()) {
            return;
        }
        float lineScalingFactor = (float) mShrinkRectAnimator.getAnimatedValue();

        float maxDistance = 0f;
        for (int i = 0; i < VERTEX_COUNT; i++) {
            float deltaX = polygonPoints[2 * i] - centroidPoint.x;
            float deltaY = polygonPoints[2 * i + 1] - centroidPoint.y;
            float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

            maxDistance = Math.max(distance, maxDistance);
        }

        for (int i = 0; i < VERTEX_COUNT; i++) {
            polygonPoints[2 * i] = getAdjustedPoint(polygonPoints[2 * i], centroidPoint.x, maxDistance * lineScalingFactor);
            polygonPoints[2 * i + 1] = getAdjustedPoint(polygonPoints[2 * i + 1], centroidPoint.y, maxDistance * lineScalingFactor);
        }
    }

    // Polygon centroid from the shoelace formula
    private void updateCentroid(float[] polygonPoints, PointF centroidPoint) {
        // area sums twice the signed area, and centerX/centerY sum each edge's coordinate sum
        // times its cross product. The points must go around the polygon in order.
        double area = 0;
        double centerX = 0, centerY = 0;

        for (int i = 0; i < VERTEX_COUNT; ++i) {
            int next = (i + 1) % VERTEX_COUNT;

            float currentPointX = polygonPoints[2 * i];
            float currentPointY = polygonPoints[2 * i + 1];

            float nextPointX = polygonPoints[2 * next];
            float nextPointY = polygonPoints[2 * next + 1];

            area += currentPointX * nextPointY - currentPointY * nextPointX;

            double multiplyFactor = currentPointX * nextPointY - nextPointX * currentPointY;
            centerX += (currentPointX + nextPointX) * multiplyFactor;
            centerY += (currentPointY + nextPointY) * multiplyFactor;
        }

        // Taking the absolute value makes the divisor 6|A| for either winding. Example: square
        // (0,0),(10,0),(10,10),(0,10): area sum 200, divisor 600, centerX and centerY sums 3000,
        // centroid (5,5).
        double signedArea = NUM_OF_SMALL_TRIANGLES_IN_LARGE_TRIANGLE * (Math.abs(area / 2F));

        // Rounded to whole pixels. abs also cancels the sign the sums carry when the points wind
        // the other way.
        centroidPoint.x = Math.abs(Math.round(centerX / signedArea));
        centroidPoint.y = Math.abs(Math.round(centerY / signedArea));
    }

    /**
     * The clip polygon is the outline with each corner pushed half a stroke width outward along
     * both axes, so the fill reaches the outer edge of the stroke.
     */
    private void updateClipPath(Canvas canvas, float[] polygonPoints, PointF centroidPoint) {
        mFillRectClipPath.reset();
        mFillRectClipPath.moveTo(getAdjustedPoint(polygonPoints[0], centroidPoint.x, mStrokeWidth / 2F),
                getAdjustedPoint(polygonPoints[1], centroidPoint.y, mStrokeWidth / 2F));
        mFillRectClipPath.lineTo(getAdjustedPoint(polygonPoints[2], centroidPoint.x, mStrokeWidth / 2F),
                getAdjustedPoint(polygonPoints[3], centroidPoint.y, mStrokeWidth / 2F));
        mFillRectClipPath.lineTo(getAdjustedPoint(polygonPoints[4], centroidPoint.x, mStrokeWidth / 2F),
                getAdjustedPoint(polygonPoints[5], centroidPoint.y, mStrokeWidth / 2F));
        mFillRectClipPath.lineTo(getAdjustedPoint(polygonPoints[6], centroidPoint.x, mStrokeWidth / 2F),
                getAdjustedPoint(polygonPoints[7], centroidPoint.y, mStrokeWidth / 2F));
        mFillRectClipPath.lineTo(getAdjustedPoint(polygonPoints[0], centroidPoint.x, mStrokeWidth / 2F),
                getAdjustedPoint(polygonPoints[1], centroidPoint.y, mStrokeWidth / 2F));
        canvas.clipPath(mFillRectClipPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill is drawn first so the corner strokes sit on top of it.
        fillRectIfNeeded(canvas, mPoints, mCentroid);
        super.onDraw(canvas);
        drawPolygonEdge(canvas, mPoints);
    }

    /**
     * Clearing mPoints leaves every corner at the origin, so no outline shows until setPoints is
     * called again.
     */
    public void reset() {
        cancelAnimator(mShrinkRectAnimator);
        cancelAnimator(mFillRectAnimator);

        setColor(getResources().getColor(R.color.tab_text_color_current, null));
        mPath.reset();
        mFillRectClipPath.reset();
        mCentroid.set(0f, 0f);
        Arrays.fill(mPoints, 0f);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * polygonPoints must hold at least eight values; more than eight overflow mPoints. The
     * centroid is taken before the shrink offset, and the shrink can change the caller's array.
     */
    public void setPoints(float[] polygonPoints) {
        updateCentroid(polygonPoints, mCentroid);
        shrinkRectIfNeeded(polygonPoints, mCentroid);
        System.arraycopy(polygonPoints, 0, mPoints, 0, polygonPoints.length);
        invalidate();
    }

    /**
     * A fill cycle that is already running is not restarted, so repeated calls keep its timing.
     */
    public void startFillRectAnimation() {
        if (mFillRectAnimator.isStarted()) {
            return;
        }
        mFillRectAnimator.start();
    }

    /**
     * Cancels any running shrink first so it restarts from the full initial scale.
     */
    public void startShrinkRectAnimation() {
        if (mShrinkRectAnimator.isStarted()) {
            cancelAnimator(mShrinkRectAnimator);
        }
        mShrinkRectAnimator.start();
    }

    /**
     * Cancelling fires the end listener, so stopping the fill also resets the points and color.
     */
    public void stopFillRectAnimation() {
        if (mFillRectAnimator.isStarted()) {
            cancelAnimator(mFillRectAnimator);
        }
    }
}
