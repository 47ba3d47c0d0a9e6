/*
 * Draws a four-corner outline for a detected scan area and animates it. setPoints stores four
 * corner points as x,y pairs and computes their centroid, and onDraw rebuilds a closed path from
 * them every frame. onDraw then picks one drawing by state: corner clips only when lineType is 0,
 * otherwise shrinking corner brackets, the connect phase that fills the shape and fades in the
 * edges, the fill pulse, the final filled outline, or static brackets. startAnimation chooses the
 * shrink or connect sequence from rectType, and resetState stops every animator and clears the
 * geometry. strokePaint is shared by all of these, and each drawing step that changes its alpha or
 * path effect puts it back afterwards.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import app.popup.ComposeMath;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.room.coroutines.b;

import app.camera.ui.StateAnimatorListener;

import com.sec.android.app.camera.R;

import java.util.Arrays;

import app.evnefen.SmartScanRectUpdateListener;

public class SmartScanRect extends View {

    public final Paint strokePaint;
    /**
     * Arm length of each corner bracket and half the side of each corner clip square.
     */
    public final float edgeSize;
    public final ValueAnimator shrinkAnimator;
    public final ValueAnimator connectAlphaAnimator;
    public final ValueAnimator connectDashAnimator;
    public final AnimatorSet connectAnimatorSet;
    public final AnimatorSet shrinkAnimatorSet;
    public final ValueAnimator fillColorAnimator;
    public final Paint fillPaint;
    public final CornerPathEffect cornerEffect;
    /**
     * Radius twice the stroke width, used only while drawing brackets; cornerEffect is the default
     * restored afterwards.
     */
    public final CornerPathEffect thickCornerEffect;
    public final Path rectPath;
    public int lineColor;

    public final PointF center = new PointF();
    /**
     * Laid out as x0,y0,x1,y1,x2,y2,x3,y3 in drawing order; all zero until setPoints, which
     * collapses the path to the origin.
     */
    public final float[] corners = new float[8];
    public final Path cornerPath = new Path();
    /**
     * 0 means corner clips only, with every animation ignored; any other value enables the
     * animated states in onDraw.
     */
    public int lineType;
    /**
     * 1 selects the shrink-only sequence; any other value selects shrink followed by connect.
     */
    public int rectType;
    public final Path boundsPath;

    public SmartScanRect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = getResources().getDimension(R.dimen.document_scan_rect_stroke_width);
        edgeSize = getResources().getDimension(R.dimen.document_scan_rect_edge_size);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getLineColor());
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // The fill colour is opaque, but alpha is zeroed so nothing is filled until an animation
        // or the final state raises it.
        fillPaint.setColor(0xffffcb0c);
        fillPaint.setAlpha(0);

        cornerEffect = new CornerPathEffect(getResources()
                .getDimension(R.dimen.document_scan_rect_edge_radius));

        thickCornerEffect = new CornerPathEffect(strokeWidth * 2);

        strokePaint.setPathEffect(cornerEffect);
        shrinkAnimator = ValueAnimator.ofFloat(1f, 0f);
        shrinkAnimator.setDuration(getResources().getInteger(
                R.integer.animation_duration_document_scan_rect_shrink));
        b.setPathInterpolator(0.22f, 0.25f, 0f, 1f, shrinkAnimator);
        shrinkAnimator.addUpdateListener(new SmartScanRectUpdateListener(this, 0));
        // Alpha for the connecting edges in the connect phase.
        connectAlphaAnimator = ValueAnimator.ofInt(0, 255);
        connectAlphaAnimator.setDuration(getResources()
                .getInteger(R.integer.animation_duration_document_scan_rect_connect));
        ComposeMath.setLinearInterpolator(connectAlphaAnimator);
        connectAlphaAnimator.setStartDelay(getResources()
                .getInteger(R.integer.animation_duration_document_scan_rect_connect_delay));
        connectAlphaAnimator.addUpdateListener(new SmartScanRectUpdateListener(this, 1));
        // Used as the fill alpha during the connect phase; its top value 89 matches the alpha of
        // the final filled state.
        connectDashAnimator = ValueAnimator.ofInt(0, 89);
        connectDashAnimator.setDuration(getResources()
                .getInteger(R.integer.animation_duration_document_scan_rect_connect));
        ComposeMath.setLinearInterpolator(connectDashAnimator);
        connectDashAnimator.setStartDelay(getResources()
                .getInteger(R.integer.animation_duration_document_scan_rect_connect_delay));
        connectDashAnimator.addUpdateListener(new SmartScanRectUpdateListener(this, 2));
        connectAnimatorSet = new AnimatorSet();
        // Alpha and dash run together only after shrink ends, so the connect sequence always
        // begins with the shrinking brackets.
        connectAnimatorSet.play(connectAlphaAnimator).with(connectDashAnimator).after(shrinkAnimator);
        shrinkAnimatorSet = new AnimatorSet();
        shrinkAnimatorSet.play(shrinkAnimator);
        // Five passes in alternating direction (one run plus four reverse repeats), ending on the
        // transparent colour.
        fillColorAnimator = ValueAnimator.ofArgb(0xffffcb0c, 0x00ffcb0c);
        fillColorAnimator.setDuration(getResources()
                .getInteger(R.integer.animation_duration_document_scan_rect_fill));
        ComposeMath.setLinearInterpolator(fillColorAnimator);
        fillColorAnimator.addUpdateListener(new SmartScanRectUpdateListener(this, 3));
        fillColorAnimator.setRepeatCount(4);
        fillColorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        fillColorAnimator.addListener(new StateAnimatorListener(this, 8));
        boundsPath = new Path();
        rectPath = new Path();
    }

    public static void cancelAnimator(Animator animator) {
        // Null and not-started animators are ignored, so resetState and startAnimation can call
        // this on anything.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    public final void drawDashedCorners(Canvas canvas, float[] corners, PointF center, float value) {
        // Example: value 0.5 and edgeSize 20 push each corner 10 px outward on both axes, away
        // from the centre; at value 0 the brackets sit on the real corners.
        float offset = value * edgeSize;
        strokePaint.setPathEffect(thickCornerEffect);
        for (int i = 0; i < 4; i++) {
            float cornerX = corners[i * 2];
            float cornerY = corners[i * 2 + 1];
            // move the corner away from the center by the animated offset
            float x = cornerX > center.x ? cornerX + offset : cornerX - offset;
            float y = cornerY > center.y ? cornerY + offset : cornerY - offset;

            // Neighbours wrap around: corner 0's previous is 3, and corner 3's next is 0.
            int prev = i == 0 ? 3 : i - 1;
            int next = (i + 1) % 4;
            float prevDx = corners[prev * 2] - cornerX;
            float prevDy = corners[prev * 2 + 1] - cornerY;
            float nextDx = corners[next * 2] - cornerX;
            float nextDy = corners[next * 2 + 1] - cornerY;
            float prevLen = (float) Math.sqrt(prevDy * prevDy + prevDx * prevDx);
            float nextLen = (float) Math.sqrt(nextDy * nextDy + nextDx * nextDx);
            // A corner that coincides with a neighbour has a zero-length edge, and it gets no
            // bracket instead of a division by zero.
            if (prevLen != 0 && nextLen != 0) {
                // short strokes along both edges meeting at the corner
                cornerPath.reset();
                // Each arm runs edgeSize along the unit vector toward a neighbour, starting from
                // the displaced corner, so both arms meet at the corner.
                cornerPath.moveTo(prevDx / prevLen * edgeSize + x, prevDy / prevLen * edgeSize + y);
                cornerPath.lineTo(x, y);
                cornerPath.lineTo(nextDx / nextLen * edgeSize + x, nextDy / nextLen * edgeSize + y);
                canvas.drawPath(cornerPath, strokePaint);
            }
        }
        // Restores the default effect that onDraw and drawCornerClips expect.
        strokePaint.setPathEffect(cornerEffect);
    }

    public final void drawCornerClips(Canvas canvas, float[] corners) {
        int i = 0;
        do {
            canvas.save();
            float cX = corners[i * 2];
            float cY = corners[(i * 2) + 1];
            // Clips to a 2·edgeSize square around each corner, so only the rounded outline near
            // the corner shows; save and restore keep the clips from piling up across corners.
            canvas.clipRect(cX - edgeSize, cY - edgeSize, cX + edgeSize, cY + edgeSize);
            canvas.drawPath(rectPath, strokePaint);
            canvas.restore();
            i++;
        } while (i < 4);
    }

    public final void resetState() {
        cancelAnimator(shrinkAnimatorSet);
        cancelAnimator(connectAnimatorSet);
        cancelAnimator(fillColorAnimator);
        setColor(getLineColor());
        rectPath.reset();
        boundsPath.reset();
        center.set(0, 0);
        // After this, onDraw draws a zero-size shape at the origin until new points arrive.
        Arrays.fill(corners, 0);
    }

    public final void startAnimation() {
        // Every animator is stopped first, so a repeated call restarts the sequence from the
        // beginning.
        cancelAnimator(fillColorAnimator);
        cancelAnimator(connectAnimatorSet);
        cancelAnimator(shrinkAnimatorSet);

        strokePaint.setColor(getLineColor());
        // Each sequence begins from a fully opaque stroke in the current line colour.
        strokePaint.setAlpha(255);
        if (rectType == 1) {
            shrinkAnimatorSet.start();
        } else {
            connectAnimatorSet.start();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt from corners every frame, so setPoints only has to store the points
        // and invalidate.
        rectPath.reset();
        rectPath.moveTo(this.corners[0], this.corners[1]);
        rectPath.lineTo(this.corners[2], this.corners[3]);
        rectPath.lineTo(this.corners[4], this.corners[5]);
        rectPath.lineTo(this.corners[6], this.corners[7]);
        rectPath.close();

        if (lineType == 0) {
            drawCornerClips(canvas, corners);
            return;
        }

        // shrinkAnimator
        if (shrinkAnimator.isStarted()) {
            // Value runs from 1 to 0 and alpha is (1 − value)·255, so at value 0.75 the alpha is
            // 63 and the brackets, still 0.75·edgeSize outside, fade in as they close onto the
            // corners.
            float value = (float) shrinkAnimator.getAnimatedValue();
            strokePaint.setAlpha((int) ((1 - value) * 255));
            drawDashedCorners(canvas, corners, center, value);
            strokePaint.setAlpha(255);
            return;
        }

        // connectAnimator
        if (connectAlphaAnimator != null && connectAlphaAnimator.isStarted()) {
            // fill background rect
            if (connectDashAnimator != null && connectDashAnimator.isStarted()) {
                // The dash value 0–89 is used directly as fill alpha.
                int value = (int) connectDashAnimator.getAnimatedValue();
                fillPaint.setAlpha(value);
                canvas.drawPath(rectPath, fillPaint);
            }
            drawDashedCorners(canvas, corners, center, 0);

            // draw lines connecting corner points
            int alpha = (int) connectAlphaAnimator.getAnimatedValue();
            // At the start of the phase the alpha is 0, so only the fill and the brackets are
            // drawn.
            if (alpha <= 0) {
                return;
            }
            strokePaint.setAlpha(alpha);
            strokePaint.setPathEffect(null);
            for (int i = 0; i < 4; i++) {
                float startX = corners[i * 2];
                float startY = corners[i * 2 + 1];
                float endX = corners[((i + 1) % 4) * 2];
                float endY = corners[((i + 1) % 4) * 2 + 1];

                float dx = endX - startX;
                float dy = endY - startY;
                float len = (float) Math.sqrt(dy * dy + dx * dx);
                if (len == 0) continue;

                // Each edge is trimmed by edgeSize at both ends so it joins the bracket arms
                // without overlapping them: an edge of length 100 with edgeSize 20 is drawn from
                // 20 to 80.
                float scaledStartX = dx / len * edgeSize + startX;
                float scaledStartY = dy / len * edgeSize + startY;

                float scaledEndX = (startX - endX) / len * edgeSize + endX;
                float scaledEndY = (startY - endY) / len * edgeSize + endY;

                canvas.drawLine(scaledStartX, scaledStartY, scaledEndX, scaledEndY, strokePaint);
            }
            strokePaint.setAlpha(255);
            strokePaint.setPathEffect(cornerEffect);
            return;
        }

        // fillColorAnimator
        if (fillColorAnimator != null && fillColorAnimator.isStarted()) {
            float fraction = fillColorAnimator.getAnimatedFraction();
            int value = (int) fillColorAnimator.getAnimatedValue();
            fillPaint.setColor(value);
            // setAlpha after setColor replaces the animated colour's alpha, so the alpha follows
            // the fraction scaled to 89 instead: fraction 0.5 gives 45.
            fillPaint.setAlpha(Math.round(fraction * 89f));
            canvas.drawPath(rectPath, fillPaint);
            drawCornerClips(canvas, corners);
            return;
        }
        // Once the connect phase has reached its end and no other animator is running, the shape
        // stays filled at alpha 89 with a full outline.
        if (connectAlphaAnimator != null && connectAlphaAnimator.getAnimatedFraction() == 1.0f) {
            fillPaint.setAlpha(89);
            canvas.drawPath(rectPath, fillPaint);
            canvas.drawPath(rectPath, strokePaint);
            return;
        }
        // Default: static brackets on the actual corners, with no displacement.
        drawDashedCorners(canvas, corners, center, 0);
    }

    public void setColor(@ColorInt int color) {
        strokePaint.setColor(color);
    }

    public void setLineColor(int style) {
        this.lineColor = style;
    }

    private int getLineColor() {
        // 0 selects the white colour resource; any other value selects yellow.
        return (this.lineColor == 0)
                ? getResources().getColor(R.color.document_scan_rect_white_color, null)
                : getResources().getColor(R.color.document_scan_rect_yellow_color, null);
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    /**
     * Needs exactly eight values: fewer fail when the loop reads them, and more fail in the array
     * copy.
     */
    public void setPoints(float[] corners) {
        double areaSum = 0;
        double xWeightedSum = 0;
        double yWeightedSum = 0;

        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            float xi = corners[i * 2];
            float yi = corners[i * 2 + 1];
            float xj = corners[j * 2];
            float yj = corners[j * 2 + 1];

            // Shoelace cross product of consecutive corners; the sum is twice the signed area.
            double cross = (xi * yj) - (yi * xj);
            areaSum = areaSum + xi * yj - yi * xj;
            xWeightedSum += (xi + xj) * cross;
            yWeightedSum += (yi + yj) * cross;
        }

        // Signed area of the polygon = (1/2) * ∑ cross products
        double signedArea = areaSum / 2.0;

        // Zero area (all points in a line, or all zero) has no centroid, so the first corner is
        // used as the centre.
        if (signedArea == 0) {
            this.center.x = corners[0];
            this.center.y = corners[1];
        } else {
            // Polygon centroid formula. The square (0,0),(10,0),(10,10),(0,10) gives area 100 and
            // weighted sums of 3000 each, so the centre is 3000/600 = (5,5); either winding gives
            // the same result because both signs flip.
            this.center.x = (float) (xWeightedSum / (signedArea * 6));
            this.center.y = (float) (yWeightedSum / (signedArea * 6));
        }
        System.arraycopy(corners, 0, this.corners, 0, corners.length);
        invalidate();
    }

    public void setRectType(int type) {
        this.rectType = type;
    }

}
