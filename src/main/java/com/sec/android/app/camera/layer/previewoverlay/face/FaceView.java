/*
 * Draws one rounded-rectangle outline over the preview, using an anti-aliased stroke paint whose
 * radius, width and color come from app resources. drawRect copies the given rectangle into the
 * view's own RectF and requests a redraw, and onDraw then strokes that stored rectangle.
 */
package com.sec.android.app.camera.layer.previewoverlay.face;

import com.sec.android.app.camera.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.sec.android.app.camera.AppResources;

class FaceView extends View {
    private final RectF mFaceList = new RectF();
    private final Paint mPaint = new Paint();
    private final int mType;
    private float mRadius;

    public FaceView(Context context) {
        super(context);

        init();
        mType = getResources().getInteger(R.integer.face_rect_view_human_type);
    }

    private void init() {
        mRadius = getContext().getResources().getDimension(AppResources.dimen.face_default_radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimension(AppResources.dimen.face_default_thickness));
        mPaint.setColor(getResources().getColor(AppResources.color.face_color, null));
        mPaint.setAntiAlias(true);
        // Clearing the will-not-draw flag makes sure onDraw runs for this view.
        setWillNotDraw(false);
    }

    public void drawRect(RectF faceRect) {
        // The rectangle is copied, so later changes to the caller's RectF do not move the outline
        // until drawRect is called again.
        mFaceList.set(faceRect);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect(mFaceList, mRadius, mRadius, mPaint);
    }

    /**
     * Neither setter invalidates the view, so color and stroke changes show on the next redraw.
     */
    public void setFaceColor(int color) {
        mPaint.setColor(color);
    }

    public void setFaceStrokeWidth(float strokeWidth) {
        mPaint.setStrokeWidth(strokeWidth);
    }

    public FaceView(Context context, int type) {
        super(context);

        init();
        mType = type;
    }
}
