/*
 * Runs a draggable four-corner selection overlay inside the GL view tree. The corners live in
 * mPoints as x,y pairs in the order left-top, right-top, right-bottom, left-bottom, and three
 * kinds of child view show them: a GLQuadrangle outline, a background image that drags the whole
 * shape, and one resize-handle image per corner. Drag callbacks from these children run in a fixed
 * order. onDragStart snapshots the corners and the bound, onDrag measures the total delta since
 * that start, filterMovement accepts or rejects the step, and applyMovement lays the views out
 * again and reports the corners to the QuadHandlerEventListener. When the dual effect setting is
 * 51, each drag also pushes the corners to the engine, and drag end arms a delayed message that
 * calls setDualInvisible.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLQuadrangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class QuadHandler extends GLViewGroup implements GLView.DragListener, GLView.TouchListener {

    private static final String TAG = "QuadHandler";

    /**
     * Handler types also serve as the count of resize handles the constructor and the
     * show/hide/layout loops create or visit.
     */
    public static final int HANDLER_4POINT = 4;
    public static final int HANDLER_8POINT = 8;

    /**
     * Delay in milliseconds between a drag end and the TRACKING_START message, when the dual
     * effect is 51.
     */
    public static final int TRACKING_START_TIMEOUT = 1000;
    protected static final int TRACKING_START = 1;
    /**
     * Smallest allowed distance between a dragged corner and its opposite corner; a closer corner
     * snaps back.
     */
    private static final int MIN_DIAGONAL_BOUNDARY = (int) GLContext.getDimension(R.dimen.glue_handler_min_diagonal_boundary);
    private static final int BOUND_RECT_THICKNESS = (int) GLContext.getDimension(R.dimen.dualshot_handler_bound_rect_thickness);
    private static final int RESIZE_HANDLE_SIZE = (int) GLContext.getDimension(R.dimen.dualshot_handler_resize_handle_size);
    private static final int RESIZE_HANDLE_OFFSET = (int) GLContext.getDimension(R.dimen.dualshot_handler_resize_handle_offset);
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    /**
     * Inset applied to the screen edges when the drag bound is computed.
     */
    private static final int HANDLER_AREA_PADDING = (int) GLContext.getDimension(R.dimen.autoportrait_handler_width);

    private int mHandlerType = HANDLER_4POINT;
    /**
     * Width of the first resize handle, read once the handles exist; the group is padded by half
     * of it on every side so handles at the corners stay within the group.
     */
    private float HANDLE_SIZE;
    private Camera mActivityContext;
    private GLQuadrangle mBoundRectImage = null;
    /**
     * Index i holds the handle for corner i, whose coordinates are mPoints[2i] and mPoints[2i+1].
     */
    private GLImage[] mResizeHandle = new GLImage[4];
    private GLImage mBackGround = null;
    private PointF mDragStartPoint = null;
    private GestureDetector mGestureDetector;
    private boolean mShowBoundry = true;
    private boolean mDisable = false;
    /**
     * Left-top of the bounding box at drag start; the background-drag bound test adds the total
     * drag delta to it.
     */
    private float[] mLeftTopBeforeDragged = new float[2];
    private float[] mLeftTop = new float[2];
    private float mWidth = 0;
    private float mHeight = 0;
    /**
     * Corners captured at drag start; a background drag adds the total delta to these rather than
     * to mPoints, so each step is measured from the start and errors do not accumulate.
     */
    private float[] mPointsBeforeDragged = new float[8];
    private float[] mPoints = new float[8];
    /**
     * Very wide default bound; setMaxBound replaces it at every drag start.
     */
    private RectF mBoundRect = new RectF(-5000, -5000, 5000, 5000);
    /**
     * Minimum and maximum bounding-box sizes enforced on corner drags; only their width and height
     * are used. resetHandler replaces both.
     */
    private RectF mMinRect = new RectF(0, 0, 150, 150);
    private RectF mMaxRect = new RectF(0, 0, 500, 500);
    /**
     * Horizontal offset from the engine, refreshed in the constructor and in setMaxBound. It is
     * subtracted from x before corners go to the engine and added to the reset position.
     */
    private int mWidthOffsetForhandle = 240;
    /**
     * Edges of the drag bound; setMaxBound rebuilds the left and right edges, and the top and
     * bottom edges change only through their setters.
     */
    private int mHandler_area_left_boundary = HANDLER_AREA_PADDING;
    private int mHandler_area_right_boundary = SCREEN_WIDTH - HANDLER_AREA_PADDING;
    private int mHandler_area_top_boundary = HANDLER_AREA_PADDING;
    private int mHandler_area_bottom_boundary = SCREEN_HEIGHT - HANDLER_AREA_PADDING;

    private QuadHandlerEventListener mQuadHandlerEventListener = null;
    private HandlerDragListener mHandlerDragListener = null;
    private int mTouchDownX = 0;
    private int mTouchDownY = 0;
    private int mNumberOfPointer = 0;

    public QuadHandler(Camera context, int handlerType) {
        // The group starts at zero size; setPosition sizes and places it once corners are known.
        super(context.getGLContext(), 0, 0);
        mHandlerType = handlerType;
        mActivityContext = context;
        // Used only by onTouch on the background, to detect long presses.
        mGestureDetector = new GestureDetector(GLContext.getApplicationContext(), new HandlerGestureDetectorListener());
        // The outline is added first, then the background, then the handles. Clipping is turned
        // off on the outline, presumably so a thick line at the edge of the group is not cut off.
        mBoundRectImage = new GLQuadrangle(context.getGLContext(), 0, 0, 0, 0, GLContext.getColor(R.color.bound_rect_color),
                BOUND_RECT_THICKNESS);
        mBoundRectImage.setClipping(false);
        addView(mBoundRectImage);

        mBackGround = new GLImage(context.getGLContext(), 0, 0, 0);
        mBackGround.setDraggable(true);
        mBackGround.setDragListener(this);
        mBackGround.setTouchListener(this);
        // Sensitivity 0 makes any movement count as a drag, so small adjustments still move the
        // shape.
        mBackGround.setDragSensitivity(0);
        addView(mBackGround);
        mWidthOffsetForhandle = mActivityContext.getEngine().getDualHandlerOffset();
        // Every created handle shares this object as its drag listener; getHandleIndex later tells
        // them apart by identity.
        for (int index = 0; index < mHandlerType; index++) {
            mResizeHandle[index] = new GLImage(context.getGLContext(), 0, 0, RESIZE_HANDLE_SIZE, RESIZE_HANDLE_SIZE, false,
                    R.drawable.camera_dual_handler_icon);
            mResizeHandle[index].setImageOffset(RESIZE_HANDLE_OFFSET, RESIZE_HANDLE_OFFSET);
            mResizeHandle[index].setDraggable(true);
            mResizeHandle[index].setDragListener(this);
            mResizeHandle[index].setDragSensitivity(0);
            addView(mResizeHandle[index]);
        }
        // Needs at least one handle to exist, so handlerType must be positive.
        HANDLE_SIZE = mResizeHandle[0].getWidth();
    }

    /**
     * Stops whole-shape dragging only; corner handles stay draggable. onTouch and the long-press
     * listener also check this flag.
     */
    public void setDisable(boolean input) {
        mDisable = input;
        mBackGround.setDraggable(!mDisable);
    }

    public boolean getDisable() {
        return mDisable;
    }

    public void showBoundryRect() {
        // Visibility 0 here and 4 in hideBoundryRect switch the outline and every created handle
        // together. mShowBoundry records which state is current for getBoundryShowed.
        mBoundRectImage.setVisibility(0);
        for (int index = 0; index < mHandlerType; index++) {
            mResizeHandle[index].setVisibility(0);
        }
        mShowBoundry = true;
    }

    public void setBackGroundVisible() {
        mBackGround.setVisibility(0);
    }

    public void setBackGroundInvisible() {
        mBackGround.setVisibility(4);
    }

    public GLImage getBackGroundImage() {
        return mBackGround;
    }

    public void hideBoundryRect() {
        mBoundRectImage.setVisibility(4);
        for (int index = 0; index < mHandlerType; index++) {
            mResizeHandle[index].setVisibility(4);
        }
        mShowBoundry = false;
    }

    public boolean getBoundryShowed() {
        return mShowBoundry;
    }

    /**
     * onQuadHandlerMove receives the corners in mPoints order after each accepted drag step.
     * onLongPressed comes from the gesture detector only while not disabled.
     */
    public interface QuadHandlerEventListener {
        public void onQuadHandlerMove(float point1X, float point1Y, float point2X, float point2Y, float point3X,
                float point3Y, float point4X, float point4Y);

        public void onLongPressed();
    }

    public void setQuadHandlerEventListener(QuadHandlerEventListener quadHandlerEventListener) {
        mQuadHandlerEventListener = quadHandlerEventListener;
    }

    public QuadHandlerEventListener getonQuadHandlerMoveListener() {
        return mQuadHandlerEventListener;
    }

    /**
     * onHandlerDragStart fires only when the activity context is set; onHandlerDragEnd fires on
     * every drag end.
     */
    public interface HandlerDragListener {
        public void onHandlerDragEnd(QuadHandler quadHandler);

        public void onHandlerDragStart(QuadHandler quadHandler);
    }

    public void setHandlerDragListener(HandlerDragListener handlerDragListener) {
        mHandlerDragListener = handlerDragListener;
    }

    /**
     * Returns the corner index for a handle, 4 for the background (compared with equals, whereas
     * handles are compared by identity), or -1 for any other view. The value 4 is the code
     * applyMovement and filterMovement treat as a whole-shape drag.
     */
    private int getHandleIndex(GLView view) {
        boolean equals = view.equals(mBackGround);
        if (!equals) {
            for (int index = 0; index < mHandlerType; index++) {
                if (mResizeHandle[index] == view) {
                    return index;
                }
            }
            return -1;
        } else {
            return 4; // drag by backGround;
        }
    }

    /**
     * Drops the references to handles, gesture detector, background, rectangles and outline before
     * the group's own clear. Layout and drag code dereferences these fields, so the object cannot
     * be used afterwards.
     */
    @Override
    public void clear() {
        if (mResizeHandle != null) {
            for (int i = 0; i < 4; i++) {
                mResizeHandle[i] = null;
            }
            mResizeHandle = null;
        }
        if (mResizeHandle != null) {
            for (int i = 0; i < mHandlerType; i++) {
                mResizeHandle[i].clear();
                mResizeHandle[i] = null;
            }
            mResizeHandle = null;
        }
        if (mGestureDetector != null) {
            mGestureDetector = null;
        }
        if (mBackGround != null) {
            mBackGround.clear();
            mBackGround = null;
        }
        if (mBoundRect != null) {
            mBoundRect = null;
        }
        if (mMinRect != null) {
            mMinRect = null;
        }
        if (mMaxRect != null) {
            mMaxRect = null;
        }
        mBoundRectImage = null;
        super.clear();
    }

    /**
     * Shifts all four corners by the smallest amount that pulls their bounding box inside
     * mBoundRect, writing into and returning the caller's array. With a bound from 100 to 1000 and
     * corner x values ranging from 80 to 500, moveX = max(0, 100-80) + min(0, 1000-500) = 20. The
     * bounding-box edges are truncated to int first.
     */
    public float[] moveBy(float[] points) {
        float minX = getMinValue(points[0], points[2], points[4], points[6]);
        float minY = getMinValue(points[1], points[3], points[5], points[7]);
        float maxX = getMaxValue(points[0], points[2], points[4], points[6]);
        float maxY = getMaxValue(points[1], points[3], points[5], points[7]);

        int widthTemp = (int) minX;
        int heightTemp = (int) minY;
        int constWidth = (int) maxX - widthTemp;
        int constHeight = (int) maxY - heightTemp;

        float moveX = Math.max(0, mBoundRect.left - widthTemp) + Math.min(0, mBoundRect.right - (widthTemp + constWidth));
        float moveY = Math.max(0, mBoundRect.top - heightTemp) + Math.min(0, mBoundRect.bottom - (heightTemp + constHeight));
        points[0] += moveX;
        points[2] += moveX;
        points[4] += moveX;
        points[6] += moveX;
        points[1] += moveY;
        points[3] += moveY;
        points[5] += moveY;
        points[7] += moveY;
        return points;
    }

    /**
     * A background drag (index 4) rebuilds all corners from the snapshot plus the delta. A corner
     * drag relies on filterMovement having already written the new corner into mPoints, so only
     * the layout and the report remain.
     */
    private void applyMovement(PointF current, PointF delta, int index) {

        if (index == 4) { // moving by background
            setPosition(mPointsBeforeDragged[0] + delta.x, mPointsBeforeDragged[1] + delta.y, mPointsBeforeDragged[2]
                    + delta.x, mPointsBeforeDragged[3] + delta.y, mPointsBeforeDragged[4] + delta.x, mPointsBeforeDragged[5]
                    + delta.y, mPointsBeforeDragged[6] + delta.x, mPointsBeforeDragged[7] + delta.y);

            if (mQuadHandlerEventListener != null) {
                mQuadHandlerEventListener.onQuadHandlerMove(mPointsBeforeDragged[0] + delta.x, mPointsBeforeDragged[1]
                        + delta.y, mPointsBeforeDragged[2] + delta.x, mPointsBeforeDragged[3] + delta.y, mPointsBeforeDragged[4]
                        + delta.x, mPointsBeforeDragged[5] + delta.y, mPointsBeforeDragged[6] + delta.x, mPointsBeforeDragged[7]
                        + delta.y);
            }
        } else {
            // current may have been pulled back on one axis by filterMovement, so the outline
            // receives the corrected point.
            setPosition(current.x, current.y, index);
            if (mQuadHandlerEventListener != null) {
                mQuadHandlerEventListener.onQuadHandlerMove(mPoints[0], mPoints[1], mPoints[2], mPoints[3], mPoints[4],
                        mPoints[5], mPoints[6], mPoints[7]);
            }
        }
    }

    /**
     * Copies the current left-top into the snapshot and returns that shared array, so the caller
     * sees any later snapshot updates.
     */
    public float[] geLeftBeforeDragged() {
        mLeftTopBeforeDragged[0] = mLeftTop[0];
        mLeftTopBeforeDragged[1] = mLeftTop[1];
        return mLeftTopBeforeDragged;
    }

    /**
     * Returns whether a drag step may be applied. For index 4 it tests whether the box at snapshot
     * left-top plus delta, with the current width and height, lies fully inside mBoundRect;
     * mPoints is left alone. For a corner it writes the new position into mPoints and reverts
     * parts of it when a rule fails. An index of -1 returns false.
     */
    private boolean filterMovement(PointF current, PointF delta, int index) {
        boolean result = false;
        if (index == 4) { // moving by background
            RectF tempRect = new RectF(mLeftTopBeforeDragged[0] + delta.x, mLeftTopBeforeDragged[1] + delta.y,
                    mLeftTopBeforeDragged[0] + delta.x + mWidth, mLeftTopBeforeDragged[1] + delta.y + mHeight);
            if (tempRect.left < mBoundRect.left || tempRect.right > mBoundRect.right || tempRect.top < mBoundRect.top
                    || tempRect.bottom > mBoundRect.bottom) {
                result = false;
            } else {
                return true;
            }
        } else if (index != -1 && index != 4) {

            // The previous position is kept so that each failed rule can undo only its own axis or
            // the whole point.
            PointF prevPoint = new PointF(mPoints[index * 2], mPoints[index * 2 + 1]);
            mPoints[index * 2] = current.x;
            mPoints[index * 2 + 1] = current.y;

            float width = getMaxValue(mPoints[0], mPoints[2], mPoints[4], mPoints[6])
                    - getMinValue(mPoints[0], mPoints[2], mPoints[4], mPoints[6]);
            float height = getMaxValue(mPoints[1], mPoints[3], mPoints[5], mPoints[7])
                    - getMinValue(mPoints[1], mPoints[3], mPoints[5], mPoints[7]);

            // Width and height are checked on their own axes, so only the offending coordinate
            // reverts. With a minimum width of 150, a move that leaves the box 140 wide restores
            // x, while y stays if the height is in range. current is corrected too, so
            // applyMovement draws the accepted point.
            if (width < mMinRect.width() || width > mMaxRect.width()) {
                mPoints[index * 2] = prevPoint.x;
                current.x = prevPoint.x;
            }

            if (height < mMinRect.height() || height > mMaxRect.height()) {
                mPoints[index * 2 + 1] = prevPoint.y;
                current.y = prevPoint.y;
            }

            // Addition binds tighter than &, so (index + 2) & 3 picks the opposite corner: 0 and 2
            // pair, as do 1 and 3. For index 3, (3+2)&3 = 1.
            if (Math.sqrt(Math.pow(mPoints[index * 2] - mPoints[(index + 2 & 3) * 2], 2)
                    + Math.pow(mPoints[index * 2 + 1] - mPoints[(index + 2 & 3) * 2 + 1], 2)) < MIN_DIAGONAL_BOUNDARY) {
                mPoints[index * 2] = prevPoint.x;
                mPoints[index * 2 + 1] = prevPoint.y;
                current.x = prevPoint.x;
                current.y = prevPoint.y;
            }

            // Builds the polygon in corner order, since the convexity test depends on the order of
            // the vertices.
            PointF[] polygon = new PointF[4];
            polygon[0] = new PointF(mPoints[0], mPoints[1]);
            polygon[1] = new PointF(mPoints[2], mPoints[3]);
            polygon[2] = new PointF(mPoints[4], mPoints[5]);
            polygon[3] = new PointF(mPoints[6], mPoints[7]);

            boolean isConverxQuad = isConverxPolygon(polygon, 4);

            if (isConverxQuad == true) {
                result = true;
            } else {
                // A non-convex result restores the whole point in mPoints and rejects the step.
                // current is left as it is, but it is not applied because the result is false.
                mPoints[index * 2] = prevPoint.x;
                mPoints[index * 2 + 1] = prevPoint.y;
                result = false;
            }
        }
        return result;
    }

    /**
     * Walks each vertex with its two predecessors and takes the z component of the cross product
     * of the edges prev2→prev and prev→index. Bit 1 marks a negative turn and bit 2 a positive
     * one, and seeing both means the polygon is not convex. Zero turns are ignored. Fewer than 3
     * vertices, or a polygon where every turn is zero, returns false. For the square
     * (0,0),(10,0),(10,10),(0,10), vertex 0 gives Z = 0·0 − (−10)(−10) = −100, every other vertex
     * is also negative, so flag stays 1 and the result is true.
     */
    private boolean isConverxPolygon(PointF[] polygon, int polygonNum) {
        double Z;
        int flag = 0;
        if (polygonNum < 3) {
            return false;
        }
        int index = 0;
        int indexPrev = polygonNum - 1;
        int indexPrev2 = polygonNum - 2;
        while (index < polygonNum) {

            // sign of the cross product of consecutive edges
            Z = (polygon[index].x - polygon[indexPrev].x) * (polygon[indexPrev].y - polygon[indexPrev2].y);
            Z -= (double) ((polygon[index].y - polygon[indexPrev].y) * (polygon[indexPrev].x - polygon[indexPrev2].x));
            if (Z < 0) {
                flag |= 1;
            } else if (Z > 0) {
                flag |= 2;
            }
            if (flag == 3) {
                return false;
            }
            // Slides the three-vertex window forward; the first pass wraps to use the last two
            // vertices as predecessors.
            indexPrev2 = indexPrev;
            indexPrev = index++;
        }
        if (flag != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the width and height of these rectangles are read, by filterMovement.
     */
    public void setMaxSizeF(float width, float height) {
        mMaxRect = new RectF(0, 0, width, height);
    }

    public void setMinSizeF(float width, float height) {
        mMinRect = new RectF(0, 0, width, height);
    }

    public RectF getMaxSizeF() {
        return mMaxRect;
    }

    public RectF getMinSizeF() {
        return mMinRect;
    }

    /**
     * Recomputes the drag bound from the engine offset. For effect 48 the left edge is the offset
     * alone; otherwise it is padding plus offset. The right edge mirrors the left across the
     * screen width. For example, padding 40 and offset 240 give a left edge of 280 and a right
     * edge of screen width minus 280. The top and bottom edges come from the setters or their
     * defaults.
     */
    public void setMaxBound() {
        mWidthOffsetForhandle = mActivityContext.getEngine().getDualHandlerOffset();
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 48) {
            mHandler_area_left_boundary = mWidthOffsetForhandle;
            mHandler_area_right_boundary = SCREEN_WIDTH - mHandler_area_left_boundary;
        } else {
            mHandler_area_left_boundary = HANDLER_AREA_PADDING + mWidthOffsetForhandle;
            mHandler_area_right_boundary = SCREEN_WIDTH - mHandler_area_left_boundary;
        }
        RectF boundRecf = new RectF(mHandler_area_left_boundary, mHandler_area_top_boundary, mHandler_area_right_boundary,
                mHandler_area_bottom_boundary);
        mBoundRect = new RectF(boundRecf);
    }

    public RectF getMaxBound() {
        return mBoundRect;
    }

    /**
     * Lays out from mPoints, which must already hold the moved corner. The bounding box is
     * recomputed first. The background sits half a handle in from the group origin, and the group
     * is the box plus one handle size, placed half a handle up and left of the box. For a box at
     * (100,200) with width 300 and a 40-pixel handle, the group is 340 wide at (80,180) and the
     * background is at (20,20) inside it.
     */
    public void setPosition(float x, float y, int indexOfPoint) {
        mLeftTop[0] = getMinValue(mPoints[0], mPoints[2], mPoints[4], mPoints[6]);
        mLeftTop[1] = getMinValue(mPoints[1], mPoints[3], mPoints[5], mPoints[7]);
        mWidth = getMaxValue(mPoints[0], mPoints[2], mPoints[4], mPoints[6]) - mLeftTop[0];
        mHeight = getMaxValue(mPoints[1], mPoints[3], mPoints[5], mPoints[7]) - mLeftTop[1];

        mBackGround.setSize(mWidth, mHeight);
        mBackGround.moveLayoutAbsolute(0 + HANDLE_SIZE / 2, 0 + HANDLE_SIZE / 2);
        this.setSize(mWidth + HANDLE_SIZE, mHeight + HANDLE_SIZE);
        this.moveLayoutAbsolute((mLeftTop[0] - HANDLE_SIZE / 2), (mLeftTop[1] - HANDLE_SIZE / 2));

        // The outline gets the moved point and its index, together with the new box.
        mBoundRectImage.setPoint(x, y, mLeftTop[0], mLeftTop[1], mWidth, mHeight, indexOfPoint);

        // Handles are placed relative to the box's left-top. With the group shifted by half a
        // handle, this works because each handle image is drawn with its offset.
        for (int index = 0; index < mHandlerType; index++) {
            switch (index) {
                case 0:
                    mResizeHandle[index].moveLayoutAbsolute(mPoints[0] - mLeftTop[0], mPoints[1] - mLeftTop[1]);
                    break;

                case 1:
                    mResizeHandle[index].moveLayoutAbsolute(mPoints[2] - mLeftTop[0], mPoints[3] - mLeftTop[1]);
                    break;
                case 2:
                    mResizeHandle[index].moveLayoutAbsolute(mPoints[4] - mLeftTop[0], mPoints[5] - mLeftTop[1]);
                    break;
                case 3:
                    mResizeHandle[index].moveLayoutAbsolute(mPoints[6] - mLeftTop[0], mPoints[7] - mLeftTop[1]);
                    break;
            }

        }
    }

    /**
     * Stores all eight coordinates, then repeats the layout of the single-corner overload. The
     * outline is updated from the full corner array instead of one point.
     */
    public void setPosition(float leftTopX, float leftTopY, float rightTopX, float rightTopY, float rightBottomX,
            float rightBottomY, float leftBottomX, float leftBottomY) {
        mPoints[0] = leftTopX;
        mPoints[1] = leftTopY;
        mPoints[2] = rightTopX;
        mPoints[3] = rightTopY;
        mPoints[4] = rightBottomX;
        mPoints[5] = rightBottomY;
        mPoints[6] = leftBottomX;
        mPoints[7] = leftBottomY;

        mLeftTop[0] = getMinValue(leftTopX, rightTopX, rightBottomX, leftBottomX);
        mLeftTop[1] = getMinValue(leftTopY, rightTopY, rightBottomY, leftBottomY);
        mWidth = getMaxValue(leftTopX, rightTopX, rightBottomX, leftBottomX) - mLeftTop[0];
        mHeight = getMaxValue(leftTopY, rightTopY, rightBottomY, leftBottomY) - mLeftTop[1];
        mBackGround.setSize(mWidth, mHeight);
        mBackGround.moveLayoutAbsolute(0 + HANDLE_SIZE / 2, 0 + HANDLE_SIZE / 2);
        this.setSize(mWidth + HANDLE_SIZE, mHeight + HANDLE_SIZE);
        this.moveLayoutAbsolute((mLeftTop[0] - HANDLE_SIZE / 2), (mLeftTop[1] - HANDLE_SIZE / 2));

        mBoundRectImage.setPoints(mPoints, mLeftTop[0], mLeftTop[1], mWidth, mHeight);

        for (int index = 0; index < mHandlerType; index++) {
            switch (index) {
                case 0:
                    mResizeHandle[index].moveLayoutAbsolute(mPoints[0] - mLeftTop[0], mPoints[1] - mLeftTop[1]);
                    break;

                case 1:
                    mResizeHandle[index].moveLayoutAbsolute(mPoints[2] - mLeftTop[0], mPoints[3] - mLeftTop[1]);
                    break;
                case 2:
                    mResizeHandle[index].moveLayoutAbsolute(mPoints[4] - mLeftTop[0], mPoints[5] - mLeftTop[1]);
                    break;
                case 3:
                    mResizeHandle[index].moveLayoutAbsolute(mPoints[6] - mLeftTop[0], mPoints[7] - mLeftTop[1]);
                    break;
            }

        }
    }

    public float getMinValue(float val1, float val2, float val3, float val4) {
        return Math.min(Math.min(val1, val2), Math.min(val3, val4));
    }

    public float getMaxValue(float val1, float val2, float val3, float val4) {
        return Math.max(Math.max(val1, val2), Math.max(val3, val4));
    }

    /**
     * Order matters. The bound is rebuilt, the start point is set (onDrag reads it and fails
     * without it), and both snapshots are taken before any onDrag arrives. All of this is skipped
     * when there is no activity context.
     */
    @Override
    public void onDragStart(GLView view, float x, float y) {
        Log.v(TAG, "onDragStart");
        if (mActivityContext != null) {
            setMaxBound();
            mDragStartPoint = new PointF(x, y);
            updateLeftTopBeforeDragged();
            updatePointsBeforeDragged();
            // For effect 51, a pending hide message is cancelled, the effect is made visible, and
            // the corners are sent to the engine with the handle offset subtracted from every x.
            if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
                if (mDualHandleMsgHandler.hasMessages(TRACKING_START)) {
                    mDualHandleMsgHandler.removeMessages(TRACKING_START);
                }

                mActivityContext.setDualEffectVisible();
                float[] pts = getPosition();
                mActivityContext.getEngine().coordinateSyncforDual(pts[0] - mWidthOffsetForhandle, pts[1],
                        pts[2] - mWidthOffsetForhandle, pts[3], pts[4] - mWidthOffsetForhandle, pts[5],
                        pts[6] - mWidthOffsetForhandle, pts[7], mWidthOffsetForhandle, 0, false);

            }
            if (mHandlerDragListener != null) {
                mHandlerDragListener.onHandlerDragStart(this);
            }
        }

    }

    public void updateLeftTopBeforeDragged() {
        mLeftTopBeforeDragged[0] = mLeftTop[0];
        mLeftTopBeforeDragged[1] = mLeftTop[1];
    }

    public void updatePointsBeforeDragged() {
        mPointsBeforeDragged[0] = mPoints[0];
        mPointsBeforeDragged[1] = mPoints[1];
        mPointsBeforeDragged[2] = mPoints[2];
        mPointsBeforeDragged[3] = mPoints[3];
        mPointsBeforeDragged[4] = mPoints[4];
        mPointsBeforeDragged[5] = mPoints[5];
        mPointsBeforeDragged[6] = mPoints[6];
        mPointsBeforeDragged[7] = mPoints[7];
    }

    /**
     * Drags are ignored while the recorder is starting, or while recording with effect 51. The
     * delta is measured from the drag start point, not from the previous event.
     */
    @Override
    public void onDrag(GLView view, float x, float y, float dx, float dy) {
        if (mActivityContext != null && !mActivityContext.getEngine().isRecorderStarting()
                && !(mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && mActivityContext
                        .getEngine().isRecording())) {
            PointF current = new PointF(x, y);
            PointF delta = new PointF();
            delta.x = current.x - mDragStartPoint.x;
            delta.y = current.y - mDragStartPoint.y;
            int index = getHandleIndex(view);
            Log.e(TAG, "moved index : " + index);
            // A rejected background step leaves the shape at its last accepted position. A
            // rejected corner step has already restored mPoints.
            boolean done = filterMovement(current, delta, index);
            if (done) {
                applyMovement(current, delta, index);
                // Each accepted step with effect 51 cancels any pending hide and sends the new
                // corners to the engine, shifted by the offset as in onDragStart.
                if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
                    if (mDualHandleMsgHandler.hasMessages(TRACKING_START)) {
                        mDualHandleMsgHandler.removeMessages(TRACKING_START);
                    }

                    float[] pts = getPosition();
                    mActivityContext.getEngine().coordinateSyncforDual(pts[0] - mWidthOffsetForhandle, pts[1],
                            pts[2] - mWidthOffsetForhandle, pts[3], pts[4] - mWidthOffsetForhandle, pts[5],
                            pts[6] - mWidthOffsetForhandle, pts[7], mWidthOffsetForhandle, 0, false);
                }
            }
        }
    }

    /**
     * Clearing the start point ends the drag. For effect 51, the hide timer restarts, so
     * setDualInvisible runs TRACKING_START_TIMEOUT ms after the last drag end unless a new drag
     * start cancels it first.
     */
    @Override
    public void onDragEnd(GLView view, float x, float y) {
        Log.v(TAG, "onDragEnd");
        mDragStartPoint = null;
        if (mHandlerDragListener != null) {
            mHandlerDragListener.onHandlerDragEnd(this);
        }
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
            if (mDualHandleMsgHandler.hasMessages(TRACKING_START)) {
                mDualHandleMsgHandler.removeMessages(TRACKING_START);
            }

            mDualHandleMsgHandler.sendEmptyMessageDelayed(TRACKING_START, TRACKING_START_TIMEOUT);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * hide call runs on that thread.
     */
    protected Handler mDualHandleMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRACKING_START:
                    mActivityContext.setDualInvisible();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both helpers tolerate a null handler; removal happens only when a message is actually
     * queued.
     */
    public boolean getHasMessageTrackingStart() {
        return mDualHandleMsgHandler == null ? false : mDualHandleMsgHandler.hasMessages(TRACKING_START);
    }

    public void removeMessageTrackingStart() {
        if (mDualHandleMsgHandler != null && mDualHandleMsgHandler.hasMessages(TRACKING_START)) {
            mDualHandleMsgHandler.removeMessages(TRACKING_START);
        }
    }

    /**
     * Returns the live corner array, not a copy; writing into it changes the corners without
     * laying the views out again.
     */
    public float[] getPosition() {
        return mPoints;
    }

    public class HandlerGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            if (mQuadHandlerEventListener != null && mDisable == false) {
                mQuadHandlerEventListener.onLongPressed();
            }
        }
    }

    /**
     * Touches are processed when enabled, when there is no activity context, or with effect 48
     * even while disabled. In every other case it returns false, so the touch is not consumed.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean isConsumed = true;
        if (!mDisable || mActivityContext == null
                || mActivityContext.getCameraSettings().getCameraDualEffect() == 48) {
            mNumberOfPointer = event.getPointerCount();
            try {
                // The gesture detector sees every event first; the tap handling below runs only
                // for events it does not consume.
                if (!mGestureDetector.onTouchEvent(event)) {
                    if (mActivityContext != null
                            && mActivityContext.getCameraSettings().getCameraDualEffect() == 48) {

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mTouchDownX = (int) event.getX();
                                mTouchDownY = (int) event.getY();
                                break;
                            // A single-pointer release held longer than 500 ms and moved less than
                            // mMoveThreshold on both axes counts as a still long tap. It triggers
                            // a shutter release when in attach mode or shooting mode 0, no request
                            // 20 is queued, and handleShutterKeyReleased returns false.
                            case MotionEvent.ACTION_UP:
                                if (mNumberOfPointer == 1 && event.getEventTime() - event.getDownTime() > 500
                                        && Math.abs(mTouchDownX - (int) event.getX()) < mActivityContext.mMoveThreshold
                                        && Math.abs(mTouchDownY - (int) event.getY()) < mActivityContext.mMoveThreshold) {
                                    if ((mActivityContext.getCameraSettings().isAttachCameraMode() || mActivityContext
                                            .getCameraSettings().getShootingMode() == 0)
                                            && !mActivityContext.getEngine().getRequestQueue()
                                                    .searchRequest(20)
                                            && !mActivityContext.handleShutterKeyReleased()) {
                                        mActivityContext.getEngine().handleShutterReleaseEvent();
                                    }
                                }
                                break;
                        }
                    }
                }
            } catch (NullPointerException e) {
            }
        } else {
            isConsumed = false;
        }
        return isConsumed;
    }

    /**
     * Puts the shape back at the start position, shifted right by the handle offset, at the normal
     * size. It then sets the size limits to 1.5 times and 0.6 times that size; a normal width of
     * 400 gives a maximum of 600 and a minimum of 240.
     */
    public void resetHandler() {
        int resetPosX = (int) GLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle;
        int resetPosY = (int) GLContext.getDimension(R.dimen.dualshot_start_posy);
        int baseWidth = (int) GLContext.getDimension(R.dimen.dualshot_normal_width);
        int baseHeight = (int) GLContext.getDimension(R.dimen.dualshot_normal_height);
        setPosition(resetPosX, resetPosY, resetPosX + baseWidth, resetPosY, resetPosX + baseWidth, resetPosY + baseHeight,
                resetPosX, resetPosY + baseHeight);

        setMaxSizeF(GLContext.getDimension(R.dimen.dualshot_normal_width) * 3 / 2, GLContext
                .getDimension(R.dimen.dualshot_normal_height) * 3 / 2);
        setMinSizeF(GLContext.getDimension(R.dimen.dualshot_normal_width) * 6 / 10, GLContext
                .getDimension(R.dimen.dualshot_normal_height) * 6 / 10);
    }

    /**
     * The new top and bottom edges reach mBoundRect only at the next setMaxBound, which runs on
     * drag start.
     */
    public void setHandlerAreaTopBoundary(int top_boundary) {
        mHandler_area_top_boundary = top_boundary;

    }

    public void setHandlerAreaBottomBoundary(int bottom_boundary) {
        mHandler_area_bottom_boundary = bottom_boundary;
    }
}
