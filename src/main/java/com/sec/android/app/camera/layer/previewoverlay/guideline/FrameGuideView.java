/*
 * Draws two aspect-ratio guide frames over a preview area. updateGuides stores the frame
 * rectangle, derives one crop per requested ratio through AspectRatios.cropToAspectRatio, and
 * invalidates. onDraw then shifts the canvas to the frame's top-left corner, and drawGuide paints
 * each crop as filled bars: the first with firstPaint, then the second over it with secondPaint.
 * frameRect, firstGuide and secondGuide are the state shared between the update and the draw.
 */
package com.sec.android.app.camera.layer.previewoverlay.guideline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.R;

import app.camera2.AspectRatios;
import app.camera2.CropRect;

public class FrameGuideView extends View {
    public final Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF clipBounds = new RectF();
    public final Rect frameRect = new Rect();

    public CropRect firstGuide;
    public CropRect secondGuide;

    public final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FrameGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        firstPaint.setStyle(Paint.Style.FILL);
        firstPaint.setColor(ContextCompat.getColor(getContext(), R.color.frame_guide_first));

        secondPaint.setStyle(Paint.Style.FILL);
        secondPaint.setColor(ContextCompat.getColor(getContext(), R.color.frame_guide_seconds));

        // Clears the will-not-draw flag so that onDraw runs for this view.
        setWillNotDraw(false);
    }

    /**
     * Draws nothing for a null crop or an empty frame. Crop edges use the same coordinates as
     * frameRect, so they are shifted by the frame origin to match the translated canvas. For
     * example, frame (100,200)-(1180,1640) with crop top 380 and bottom 1460 gives top 180 and
     * bottom 1260.
     */
    public final void drawGuide(Canvas canvas, CropRect cropRect, Paint paint) {
        if (cropRect != null) {

            float frameWidth = frameRect.width();
            float frameHeight = frameRect.height();

            clipBounds.set(0, 0, frameWidth, frameHeight);
            if (!clipBounds.isEmpty()) {
                float width = getResources().getDimension(R.dimen.frame_guide_line_size);

                // guide edges relative to the frame origin
                int left = cropRect.left - frameRect.left;
                int right = cropRect.right - frameRect.left;
                int top = cropRect.top - frameRect.top;

                int bottom = cropRect.bottom - frameRect.top;

                int saveCount = canvas.save();

                // Clipping to the frame keeps the full-length bars, and any edge outside the
                // frame, from spilling past the preview area; the saved state is restored after
                // both pairs of bars.
                canvas.clipRect(clipBounds);

                // Each bar is drawn inward from its crop edge, width pixels thick, and spans the
                // whole frame height; the horizontal pair below likewise spans the whole frame
                // width.
                if (cropRect.verticalLines) {
                    canvas.drawRect(
                            left,
                            clipBounds.top,
                            left + width,
                            clipBounds.bottom, paint);

                    canvas.drawRect(
                            right - width,
                            clipBounds.top,
                            right,
                            clipBounds.bottom, paint);
                }

                if (cropRect.horizontalLines) {
                    canvas.drawRect(
                            clipBounds.left,
                            top,
                            clipBounds.right,
                            top + width, paint);

                    canvas.drawRect(
                            clipBounds.left,
                            bottom - width,
                            clipBounds.right,
                            bottom, paint);
                }

                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Copies the frame into the field rather than keeping the caller's Rect, then recomputes both
     * crops from it. onDraw reads only what is set here.
     */
    public final void updateGuides(Rect frameRect, int firstGuide, int secondsGuide) {
        this.frameRect.set(frameRect);
        this.firstGuide = AspectRatios.cropToAspectRatio(firstGuide, frameRect);
        this.secondGuide = AspectRatios.cropToAspectRatio(secondsGuide, frameRect);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int saveCount = canvas.save();

        // This translation matches the frame-relative coordinates that drawGuide computes.
        canvas.translate(frameRect.left, frameRect.top);
        drawGuide(canvas, firstGuide, firstPaint);
        // The second guide is drawn last, so where the two overlap its color shows.
        drawGuide(canvas, secondGuide, secondPaint);

        canvas.restoreToCount(saveCount);
    }
}
