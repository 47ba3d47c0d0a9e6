/*
 * A crop view that extends CropImageView with a crop-area style of its own. Each frame it dims the
 * whole view, redraws the crop polygon from the shared crop data, outlines it, and adds four
 * corner handle drawables only while the polygon is an axis-aligned rectangle. Touches are turned
 * into view coordinates. A press chooses a touch state from the handle under the finger, each move
 * passes the change since the last event to that state, and release or cancel clears it. The
 * minimum crop size comes from a dimension resource.
 */
package com.sec.android.app.camera.cropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.util.CropHandle;
import com.sec.android.app.camera.cropper.util.PathUtil;

import java.util.ArrayList;

import com.sec.android.app.camera.cropper.handle.HandleHelper;
import com.sec.android.app.camera.cropper.polygon.Polygon;
import com.sec.android.app.camera.cropper.util.ArrayUtil;
import app.crop.view.CropImageView;

public class MyFilterImageView extends CropImageView {
    /**
     * Loaded once in the constructor; their bounds are set again on every frame that draws them.
     */
    public final Drawable leftTopHandle;
    public final Drawable rightTopHandle;
    public final Drawable leftBottomHandle;
    public final Drawable rightBottomHandle;

    public MyFilterImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.leftTopHandle = AppCompatResources.getDrawable(getContext(), R.drawable.ic_myfilter_cropper_left_top);
        this.rightTopHandle = AppCompatResources.getDrawable(getContext(), R.drawable.ic_myfilter_cropper_right_top);
        this.leftBottomHandle = AppCompatResources.getDrawable(getContext(), R.drawable.ic_myfilter_cropper_left_bottom);
        this.rightBottomHandle = AppCompatResources.getDrawable(getContext(), R.drawable.ic_myfilter_cropper_right_bottom);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no image set, nothing beyond the base drawing appears.
        if (getDrawable() != null) {
            ArrayList<PointF> points = getCropData().getPointList();
            Paint paint = getDimPaint();
            canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
            Paint handlePaint = getHandlePaint();
            int width = getWidth();
            int height = getHeight();
            Path path = PathUtil.buildPath(points);
            // The polygon is drawn with the handle paint into a new view-sized ARGB_8888 bitmap,
            // allocated on every frame, and that bitmap is then drawn over the dim layer with the
            // same paint.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawPath(path, handlePaint);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, handlePaint);
            canvas.drawPath(PathUtil.buildPath(points), getLinePaint());
            // Corners are read from a copy of the point list, indexed by CropHandle id, so the
            // list must hold an entry at each of the four ids.
            ArrayList<PointF> sortedPoints = ArrayUtil.deepCopy(points);
            PointF leftTop = (PointF) sortedPoints.get(CropHandle.LEFT_TOP.getId());
            PointF rightTop = (PointF) sortedPoints.get(CropHandle.RIGHT_TOP.getId());
            PointF rightBottom = (PointF) sortedPoints.get(CropHandle.RIGHT_BOTTOM.getId());
            PointF leftBottom = (PointF) sortedPoints.get(CropHandle.LEFT_BOTTOM.getId());
            // Corner handles are drawn only while the crop area is an axis-aligned rectangle
            if (leftTop.x == leftBottom.x && leftTop.y == rightTop.y && rightTop.x == rightBottom.x && rightBottom.y == leftBottom.y) {
                // Example: leftTop (100,200), margin 4, size 40 gives bounds (96,196,136,236).
                // Each handle reaches the margin beyond its corner and extends size inward. The
                // equality test above compares floats exactly, so any tilt hides all four handles.
                float strokeMargin = getResources().getDimension(R.dimen.my_filter_cropper_handler_stroke_margin);
                float handleSize = getResources().getDimension(R.dimen.my_filter_cropper_handler_size);
                this.leftTopHandle.setBounds(new Rect((int) (leftTop.x - strokeMargin), (int) (leftTop.y - strokeMargin), (int) ((leftTop.x + handleSize) - strokeMargin), (int) ((leftTop.y + handleSize) - strokeMargin)));
                this.leftTopHandle.draw(canvas);
                this.rightTopHandle.setBounds((int) ((rightTop.x - handleSize) + strokeMargin), (int) (rightTop.y - strokeMargin), (int) (rightTop.x + strokeMargin), (int) ((rightTop.y + handleSize) - strokeMargin));
                this.rightTopHandle.draw(canvas);
                this.leftBottomHandle.setBounds((int) (leftBottom.x - strokeMargin), (int) ((leftBottom.y - handleSize) + strokeMargin), (int) ((leftBottom.x + handleSize) - strokeMargin), (int) (leftBottom.y + strokeMargin));
                this.leftBottomHandle.draw(canvas);
                this.rightBottomHandle.setBounds((int) ((rightBottom.x - handleSize) + strokeMargin), (int) ((rightBottom.y - handleSize) + strokeMargin), (int) (rightBottom.x + strokeMargin), (int) (rightBottom.y + strokeMargin));
                this.rightBottomHandle.draw(canvas);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A disabled view or one with no crop data does not take the event, so it can pass to
        // other views.
        if (!isEnabled() || getCropData() == null) {
            return false;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Raw screen coordinates minus the view's on-screen position give view-local points, so
        // press and move use the same frame as the crop data.
        float rawX = motionEvent.getRawX() - location[0];
        float rawY = motionEvent.getRawY() - location[1];
        int action = motionEvent.getAction();
        // getAction is compared with the MotionEvent codes: 0 is down, 1 is up, 2 is move, 3 is
        // cancel. Any other value, such as a second finger's pointer action, only clears the touch
        // state.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        setTouchState(null);
                    } else {
                        // Cancel is handled like release: the same log event, a click, and the
                        // touch state is cleared.
                        com.bumptech.glide.c_2.sendEventLog("3032");
                        performClick();
                        setTouchState(null);
                    }
                } else if (getTouchState() != null) {
                    // The change is measured from the last handled point. Example: last (100,100),
                    // now (110,95) gives offset (10,-5). The touch state turns it into a delta
                    // within the view rect and applies it to the crop data.
                    PointF offset = new PointF(rawX - getTempPoint().x, rawY - getTempPoint().y);
                    getTouchState().move(getViewRect(), getCropData(), getTouchState().getDelta(getViewRect(), getCropData(), offset));
                    // The last point is updated after the move, so every offset stays incremental
                    // rather than counted from the press.
                    getTempPoint().set(rawX, rawY);
                    invalidate();
                    getAccessibilityHelper().invalidateVirtualView(1);
                }
            } else {
                com.bumptech.glide.c_2.sendEventLog("3032");
                performClick();
                setTouchState(null);
            }
        } else {
            // A press only chooses the handle and records the start point. Moves act only while
            // that choice is not null.
            setTouchState(HandleHelper.getTouchedHandle(rawX, rawY, getCropData(), 1.0f));
            getTempPoint().set(rawX, rawY);
        }
        // Every handled event redraws, and returning true keeps the rest of the gesture coming to
        // this view.
        invalidate();
        return true;
    }

    @Override
    public void setMinCropSizeByType(Polygon cropMode) {
        // The dimension is truncated to an int before it is passed to the polygon.
        cropMode.setMinCropSize((int) getResources().getDimension(R.dimen.my_filter_cropper_min_size));
    }
}
