/*
 * Lets the user move and reshape a four-cornered region on screen, drawn as a GL view group made
 * of an outline quadrangle, a draggable background that moves the whole region, and corner resize
 * handles. All geometry lives in mPoints as x,y pairs in the order left-top, right-top,
 * right-bottom, left-bottom. A drag runs onDragStart, which snapshots the points and start touch
 * and refreshes the bounds, then onDrag for each move, where filterMovement accepts or adjusts the
 * step and applyMovement lays out the children through setPosition and notifies the move listener.
 * In dual effect 51 each accepted step is pushed to the engine, and a delayed TRACKING_START
 * message after the drag ends hides the dual effect. onTouch feeds a gesture detector for long
 * presses and, in dual effect 48, runs touch-to-capture on release.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLQuadrangle;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLQuadHandler extends TwGLViewGroup implements TwGLView.OnDragListener, TwGLView.OnTouchListener{
    /**
     * The type sets how many resize handles the loops in this class create, show, hide and lay
     * out. The children are added as outline, background, then handles.
     */
    public TwGLQuadHandler(Camera context, int type) {
        super(context.getGLContext(), 0F, 0F);
        mHandlerType = type;
        mActivityContext = context;
        // This detector only reports long presses, through TwGLHandlerGestureDetectorListener, and
        // receives its events from onTouch.
        mGestureDetector = new GestureDetector(getContext().getApplicationContext(),
                new TwGLHandlerGestureDetectorListener());
        
        mBoundRectImage = new TwGLQuadrangle(context.getGLContext(), 0, 0, 0, 0, 
                                            TwGLContext.getColor(R.color.bound_rect_color),
                                            BOUND_RECT_THICKNESS);
        mBoundRectImage.setClipping(false);
        
        addView(mBoundRectImage);


        mBackGround = new TwGLImage(context.getGLContext(), 0, 0, 0);
        // The background is the drag target for moving the whole region: getHandleIndex maps it to
        // index 4, which filterMovement and applyMovement treat as a translation. setDisable turns
        // only this drag off.
        mBackGround.setDraggable(true);
        mBackGround.setOnDragListener(this);
        mBackGround.setOnTouchListener(this);
        mBackGround.setDragSensitivity(0);
        mBackGround.setClickable(true);
        mBackGround.setFocusable(true);
        mBackGround.setTitle(mActivityContext.getResources().getString(R.string.Title_Dual_PIPEdit));
        addView(mBackGround);
        
        // Horizontal offset used to shift the bound area and the coordinates sent to the engine;
        // setMaxBound reads it again at each drag start.
        mWidthOffsetForhandle = mActivityContext.getEngine().getDualHandlerOffset();
        
        // Each handle reports drags to this object, and getHandleIndex finds its corner by its
        // position in mResizeHandle.
        for (int i = 0; i < mHandlerType; ++i) {
            mResizeHandle[i] = new TwGLImage(context.getGLContext(), 0 , 0, 
                    RESIZE_HANDLE_SIZE, RESIZE_HANDLE_SIZE, 
                    false, R.drawable.camera_dual_handler_icon);
            mResizeHandle[i].setResourceOffset(RESIZE_HANDLE_OFFSET, RESIZE_HANDLE_OFFSET);
            mResizeHandle[i].setDraggable(true);
            mResizeHandle[i].setOnDragListener(this);
            mResizeHandle[i].setDragSensitivity(0);
            addView(mResizeHandle[i]);
        }
        
        // Read from the first handle after creation, so at least one handle must exist.
        // setPosition pads the group by half this size on every side so handles centred on corners
        // fit inside it.
        HANDLE_SIZE = mResizeHandle[0].getWidth();
    }
    
    /**
     * Only the background's translation drag is switched off; resize handles still drag. The flag
     * also suppresses long presses and makes onTouch refuse events except in dual effect 48.
     */
    public void setDisable(boolean p) {
        mDisable = p;
        
        // Disable translate Drag by Input event.
        mBackGround.setDraggable(!mDisable);
    }

    public boolean getDisable() {
        return mDisable;
    }
    
    /**
     * Visibility 0 and 4 are the Android View.VISIBLE and View.INVISIBLE values; invisible
     * children keep their layout.
     */
    public void showBoundryRect() {
        mBoundRectImage.setVisibility(0);
        
        for (int i = 0; i < mHandlerType; ++i)
            mResizeHandle[i].setVisibility(0);
        
        mShowBoundry = true;
    }
    
    public void setBackGroundVisible() {
        mBackGround.setVisibility(0);
    }
    
    public void setBackGroundInvisible() {
        mBackGround.setVisibility(4);
    }
    
    public TwGLImage getBackGroundImage() {
        return mBackGround;
    }
    
    public void hideBoundryRect() {
        mBoundRectImage.setVisibility(4);
        
        for (int i = 0; i < mHandlerType; ++i)
            mResizeHandle[i].setVisibility(4);
        
        mShowBoundry = false;
    }
    
    public boolean getBoundryShowed() {
        return mShowBoundry;
    }
    
    public static final int HANDLER_4POINT = 4;
    public static final int HANDLER_8POINT = 8;
    
    private static final String TAG = "TwGLQuadrangleHandler";
    
    /**
     * Delay in milliseconds before the TRACKING_START message fires after a drag ends.
     */
    public static final int TRACKING_START_TIMEOUT = 1000;
    
    private int mHandlerType = 4;
    private Camera mActivityContext;
    private GestureDetector mGestureDetector;

    private TwGLQuadrangle mBoundRectImage = null;
    private TwGLImage [] mResizeHandle = new TwGLImage[4];
    
    private TwGLImage mBackGround = null;
        
    /**
     * Set by onDragStart and cleared by onDragEnd; onDrag measures each delta from this point, not
     * from the previous event, so deltas are cumulative.
     */
    private PointF mDragStartPoint = null;
    private boolean mShowBoundry = true;
    private boolean mDisable = false;
    
    /**
     * Bounding box of mPoints (left-top corner, width, height), recomputed by both setPosition
     * overloads and used to lay out the group and its children.
     */
    private float mLeftTopBeforeDragged[] = new float[2];
    private float mLeftTop[] = new float[2];
    private float mWidth = 0, mHeight = 0;

    /**
     * Copy of mPoints taken at drag start; a whole-region drag adds the cumulative delta to these
     * values, so rejected steps leave no drift.
     */
    private float mPointsBeforeDragged[] = new float[8];
    private float mPoints[] = new float[8];

    /**
     * Starts as a very large area and is replaced by setMaxBound at each drag start; moveBy and
     * the whole-region check in filterMovement keep the bounding box inside it.
     */
    private RectF mBoundRect = new RectF(-5000, -5000, 5000, 5000);
    /**
     * Only width and height of these rectangles are used, as limits on the bounding box while a
     * corner is dragged; resetHandler sets them to 60% and 150% of the normal size.
     */
    private RectF mMinRect =  new RectF(0, 0, 150, 150);
    private RectF mMaxRect =  new RectF(0, 0, 500, 500);
    
    private int mWidthOffsetForhandle = 240;
    
    private static final int BOUND_RECT_THICKNESS = (int) TwGLContext.getDimension(R.dimen.dualshot_handler_bound_rect_thickness);
    private static final int RESIZE_HANDLE_SIZE = (int) TwGLContext.getDimension(R.dimen.dualshot_handler_resize_handle_size);
    private static final int RESIZE_HANDLE_OFFSET = (int) TwGLContext.getDimension(R.dimen.dualshot_handler_resize_handle_offset);
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
    private static final int HANDLER_AREA_PADDING = (int) TwGLContext.getDimension(R.dimen.autoportrait_handler_width);
    /**
     * Left and right edges are recomputed by setMaxBound; top and bottom change only through their
     * setters and take effect at the next setMaxBound.
     */
    private int mHandler_area_left_boundary = HANDLER_AREA_PADDING;
    private int mHandler_area_right_boundary = SCREEN_WIDTH - HANDLER_AREA_PADDING;
    private int mHandler_area_top_boundary = HANDLER_AREA_PADDING;
    private int mHandler_area_bottom_boundary = SCREEN_HEIGHT - HANDLER_AREA_PADDING;
    
    private float HANDLE_SIZE;
    /**
     * Smallest allowed distance between a dragged corner and its diagonally opposite corner.
     */
    private static final int MIN_DIAGONAL_BOUNDARY = (int) TwGLContext.getDimension(R.dimen.glue_handler_min_diagonal_boundary);
    private onQuadHandlerMoveListener mQuadHandlerMoveListener = null;
    private onHandlerDragChangedListener mHandlerDragChangedListener = null; 
    
    protected static final int TRACKING_START = 1;
    /**
     * A no-argument Handler posts to the looper of the thread that builds this object. A
     * TRACKING_START message hides the dual effect through the activity.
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
     * Receives all eight corner coordinates after each accepted move, plus long-press notices.
     */
    public interface onQuadHandlerMoveListener {
        void onQuadHandlerMove(float leftTopX, float leftTopY, float rightTopX, float rightTopY, 
                float rightBottomX, float rightBottomY, float leftBottomX, float leftBottomY);
        void onLongPressed();
    }
    
    public void setonQuadHandlerMoveListener (onQuadHandlerMoveListener d) {
        mQuadHandlerMoveListener = d; 
    }
    
    public onQuadHandlerMoveListener getonQuadHandlerMoveListener() {
        return mQuadHandlerMoveListener;
    }
    /**
     * Told when a drag on any child begins and ends.
     */
    public interface onHandlerDragChangedListener {
        void onHandlerDragStart(TwGLQuadHandler iview);
        void onHandlerDragEnd(TwGLQuadHandler iview);
    }
    
    public void setonHandlerDragChangedListener(onHandlerDragChangedListener listener) {
        mHandlerDragChangedListener = listener;
    }
    
    private int mTouchDownX = 0;
    private int mTouchDownY = 0;
    private int mNumberOfPointer = 0;
    
    /**
     * Returns 0 to 3 for a corner handle, 4 for the background, and -1 for any other view, which
     * filterMovement then rejects.
     */
    private int getHandleIndex(TwGLView iview) {
        if (!iview.equals(mBackGround)) {
            for (int i = 0; i < mHandlerType; ++i) {
                if (mResizeHandle[i] == iview) 
                    return i;
            }
        } else {
            return 4;
        }
        
        return -1;
    }
 
    /**
     * Drops the references to the handles, gesture detector, background, rectangles and outline
     * before the parent clears; methods that use these fields cannot run afterwards.
     */
    @Override
    public void clear() {
        if (mResizeHandle != null) {
            for (int i = 0; i < 4; ++i) {
                mResizeHandle[i] = null;
            }
            mResizeHandle = null;
        }
                
        if (mResizeHandle != null) {
            for (int i = 0; i < mHandlerType; ++i) {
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
        
        if (mBoundRect != null)
            mBoundRect = null;
        
        if (mMinRect != null)
            mMinRect = null;

        if (mMaxRect != null)
            mMaxRect = null;

        mBoundRectImage = null;
        

        super.clear();
    }
    
    // Moves all the points so that their bounding box stays inside the
    // boundary rectangle.
    public float[] moveBy(float points[]) {
        // Bounding box of the four points, with the size taken from truncated coordinates.
        float minX = getMinValue(points[0], points[2], points[4], points[6]);
        float minY = getMinValue(points[1], points[3], points[5], points[7]);

        float maxX = getMaxValue(points[0], points[2], points[4], points[6]);
        float maxY = getMaxValue(points[1], points[3], points[5], points[7]);

        int width  = (int) maxX - (int) minX;
        int height = (int) maxY - (int) minY;

        minX = (int) minX;
        minY = (int) minY;

        // Each axis shift is the overshoot past one edge: with bounds left 100 and right 500, a
        // box at x 80 of width 100 gives max(0, 20) + min(0, 320) = 20, moving right by 20; at x
        // 450 it gives 0 + min(0, -50) = -50. The array passed in is changed in place and also
        // returned.
        float deltaX = Math.max(0, mBoundRect.left - minX)
                + Math.min(0, mBoundRect.right - (minX + width));
        float deltaY = Math.max(0, mBoundRect.top - minY)
                + Math.min(0, mBoundRect.bottom - (minY + height));

        // Do the actual translation of the points.
        points[0] = points[0] + deltaX;
        points[2] = points[2] + deltaX;
        points[4] = points[4] + deltaX;
        points[6] = points[6] + deltaX;
        points[1] = points[1] + deltaY;
        points[3] = points[3] + deltaY;
        points[5] = points[5] + deltaY;
        points[7] = points[7] + deltaY;
        return points;
    }
    
    /**
     * For index 4 the whole region is rebuilt from the drag-start snapshot plus the cumulative
     * delta. For a corner, filterMovement has already written the new point into mPoints, so
     * setPosition only lays out and the listener reads mPoints.
     */
    private void applyMovement(PointF point, PointF delta, int index) {
        if (index == 4) {
            setPosition(mPointsBeforeDragged[0] + delta.x,  mPointsBeforeDragged[1] + delta.y, 
                    mPointsBeforeDragged[2] + delta.x,  mPointsBeforeDragged[3] + delta.y,
                    mPointsBeforeDragged[4] + delta.x,  mPointsBeforeDragged[5] + delta.y, 
                    mPointsBeforeDragged[6] + delta.x,  mPointsBeforeDragged[7] + delta.y);
            if (mQuadHandlerMoveListener != null)
                mQuadHandlerMoveListener.onQuadHandlerMove(mPointsBeforeDragged[0] + delta.x,
                        mPointsBeforeDragged[1] + delta.y, mPointsBeforeDragged[2] + delta.x,
                        mPointsBeforeDragged[3] + delta.y, mPointsBeforeDragged[4] + delta.x,
                        mPointsBeforeDragged[5] + delta.y, mPointsBeforeDragged[6] + delta.x,
                        mPointsBeforeDragged[7] + delta.y);
        } else {
            setPosition(point.x, point.y, index);
            if (mQuadHandlerMoveListener != null)
                mQuadHandlerMoveListener.onQuadHandlerMove(mPoints[0], mPoints[1], mPoints[2],
                        mPoints[3], mPoints[4], mPoints[5], mPoints[6], mPoints[7]);
        }
    }
    

    /**
     * Copies the current left-top into the snapshot and returns the snapshot array itself, not a
     * copy.
     */
    public float[] geLeftBeforeDragged() {
        mLeftTopBeforeDragged[0] = mLeftTop[0];
        mLeftTopBeforeDragged[1] = mLeftTop[1];
        return mLeftTopBeforeDragged;
    }
    
    /**
     * Returns true when the step may be applied. A whole-region move is rejected outright if its
     * box would leave mBoundRect, rather than clamped. A corner move writes the new point into
     * mPoints and may pull point back per axis, so a partly limited step can still return true
     * with adjusted coordinates that applyMovement then uses.
     */
    private boolean filterMovement(PointF point, PointF delta, int index) {
        if (index == 4) {
            RectF newRectf = new RectF(mLeftTopBeforeDragged[0] + delta.x, 
                            mLeftTopBeforeDragged[1] + delta.y,
                            mLeftTopBeforeDragged[0] + delta.x + mWidth,
                            mLeftTopBeforeDragged[1] + delta.y + mHeight);
            if ((newRectf.left < mBoundRect.left) || (newRectf.right > mBoundRect.right)
                    || (newRectf.top < mBoundRect.top) || (newRectf.bottom > mBoundRect.bottom))
                return false;
            else
                return true;
        } else if (index != -1 && index != 4) {
            // On non-wide resolutions a corner must stay between the horizontal offset and the
            // screen width minus that offset, and within the screen height.
            if (!CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
                if (point.x < mWidthOffsetForhandle || point.y < 0 
                        || point.x > SCREEN_WIDTH  - mWidthOffsetForhandle 
                        || point.y > SCREEN_HEIGHT)
                    return false;
            }   
            
            // Saved so each later check can roll the corner back.
            PointF oldPoint = new PointF(mPoints[index * 2], mPoints[(index * 2)+1]);
            {
                mPoints[(index * 2)] = point.x;
                mPoints[(index * 2)+1] = point.y;
            }
                
            float currentWidth = getMaxValue(mPoints[0], mPoints[2], mPoints[4], mPoints[6])
                                - getMinValue(mPoints[0], mPoints[2], mPoints[4], mPoints[6]);
            float currentHeight = getMaxValue(mPoints[1], mPoints[3], mPoints[5], mPoints[7])
                                    - getMinValue(mPoints[1], mPoints[3], mPoints[5], mPoints[7]);
            {
                // Width and height are checked separately: if the width leaves the min to max
                // range only x is reverted, so a corner can still slide vertically. With min width
                // 180 and max 450, a drag making the box 470 wide keeps the old x.
                if (currentWidth < mMinRect.width() || currentWidth > mMaxRect.width()) {
                    mPoints[(index * 2)] = oldPoint.x;
                    point.x = oldPoint.x;
                }
                
                if (currentHeight < mMinRect.height() || currentHeight > mMaxRect.height()) {
                    mPoints[(index * 2)+1] = oldPoint.y;
                    point.y = oldPoint.y;
                }
                
                // Distance to the diagonally opposite corner.
                double distance = Math.sqrt(Math.pow(mPoints[index * 2] - mPoints[(((index+2)&0x3)*2)], 2) + Math.pow(mPoints[(index * 2)+1] - mPoints[((((index+2)&0x3)*2)+1)], 2));
                if (distance < MIN_DIAGONAL_BOUNDARY) {
                    mPoints[(index * 2)] = oldPoint.x;
                    mPoints[(index * 2)+1] = oldPoint.y;
                    point.x = oldPoint.x;
                    point.y = oldPoint.y;
                }
            }
            PointF polyPoint[] = new PointF[] {
                new PointF(mPoints[0], mPoints[1]),
                new PointF(mPoints[2], mPoints[3]),
                new PointF(mPoints[4], mPoints[5]),
                new PointF(mPoints[6], mPoints[7])
            };
            // A concave or twisted shape puts the corner back to where it was before this step and
            // rejects it.
            if (!isConverxPolygon(polyPoint,4)) {
                mPoints[(index * 2)] = oldPoint.x;
                mPoints[(index * 2)+1] = oldPoint.y;
                return false;
            } else
                return true;
        } else {
            return false;
        }
    }

    /**
     * For each vertex the z cross product of edges k to j and j to i is computed; bit 1 records a
     * negative turn and bit 2 a positive one. Both bits mean the turns differ in sign, so the
     * shape is not convex; no bits mean all points are collinear, which also returns false. For
     * the square (0,0), (10,0), (10,10), (0,10) the first turn gives 0*0 - (-10)(-10) = -100 and
     * the others are negative too, so it returns true.
     */
    private boolean isConverxPolygon(PointF p[], int N) {
        int i, j, k;
        int flag = 0;
        double z;
        if (N < 3)
            return false;

        for (i = 0, j = N - 1, k = N - 2; i < N; k = j, j = i++) {
            z = ((p[i].x - p[j].x) * (p[j].y - p[k].y));
            z -= ((p[i].y - p[j].y) * (p[j].x - p[k].x));
            if (z < 0)
                flag |= 1;
            else if (z > 0)
                flag |= 2;

            if (flag == 3)
                return false;
        }

        return (flag != 0);
    }
    
    /**
     * Replaces the limit with a new rectangle at the origin; only its size is read.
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
     * Run at every drag start. Dual effect 48 uses the offset alone as the left edge, other
     * effects add the padding; the right edge mirrors the left. For example, with width 1920,
     * offset 240 and padding 50, the area spans 290 to 1630.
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
        // The bound area is rebuilt from the four boundary fields, so setter changes to top and
        // bottom apply here.
        RectF boundRecf = new RectF(mHandler_area_left_boundary, mHandler_area_top_boundary, mHandler_area_right_boundary, mHandler_area_bottom_boundary);
        mBoundRect = new RectF(boundRecf);
    }
    
    public RectF getMaxBound() {
        return mBoundRect;
    }
    
    // Updates the layout from the current points after a single point has moved.
    public void setPosition(float x, float y, int indexOfPoint) {
        mLeftTop[0] = getMinValue(mPoints[0], mPoints[2], mPoints[4], mPoints[6]);
        mLeftTop[1] = getMinValue(mPoints[1], mPoints[3], mPoints[5], mPoints[7]);
        mWidth = getMaxValue(mPoints[0], mPoints[2], mPoints[4], mPoints[6]) - mLeftTop[0];
        mHeight = getMaxValue(mPoints[1], mPoints[3], mPoints[5], mPoints[7]) - mLeftTop[1];
        // The group sits half a handle up and left of the bounding box and is one handle larger,
        // and the background is placed half a handle in, so it covers exactly the box.
        mBackGround.setSize(mWidth, mHeight);
        mBackGround.moveLayoutAbsolute(0 + HANDLE_SIZE/2, 0 + HANDLE_SIZE/2);
        setSize(mWidth + HANDLE_SIZE, mHeight + HANDLE_SIZE);
        moveLayoutAbsolute(mLeftTop[0] - HANDLE_SIZE/2, mLeftTop[1] - HANDLE_SIZE/2);
        mBoundRectImage.setPoint(x, y, mLeftTop[0], mLeftTop[1], mWidth, mHeight, indexOfPoint);

        // Handle positions are corner minus box left-top, relative to the group; as the group
        // starts half a handle before the box, each handle is centred on its corner. Only corners
        // 0 to 3 have a case.
        for (int k = 0; k < mHandlerType; ++k) {
            switch (k) {
            case 0:
                mResizeHandle[k].moveLayoutAbsolute(mPoints[0] - mLeftTop[0],  mPoints[1] - mLeftTop[1]);
                break;
            case 1:
                mResizeHandle[k].moveLayoutAbsolute(mPoints[2] - mLeftTop[0],  mPoints[3] - mLeftTop[1]);
                break;
            case 2:
                mResizeHandle[k].moveLayoutAbsolute(mPoints[4] - mLeftTop[0],  mPoints[5] - mLeftTop[1]);
                break;
            case 3:
                mResizeHandle[k].moveLayoutAbsolute(mPoints[6] - mLeftTop[0],  mPoints[7] - mLeftTop[1]);
                break;
            }
        }
    }

    // Sets the four corner points and updates the layout from them.
    public void setPosition(float leftTopX, float leftTopY,
            float rightTopX, float rightTopY,
            float rightBottomX, float rightBottomY,
            float leftBottomX, float leftBottomY) {

        // The stored points are overwritten before the box is derived, so the box always matches
        // them.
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
        mBackGround.moveLayoutAbsolute(0 + HANDLE_SIZE/2, 0 + HANDLE_SIZE/2);
        setSize(mWidth + HANDLE_SIZE, mHeight + HANDLE_SIZE);
        moveLayoutAbsolute(mLeftTop[0] - HANDLE_SIZE/2, mLeftTop[1] - HANDLE_SIZE/2);
        // Unlike the single-point overload, the outline receives every point.
        mBoundRectImage.setPoints(mPoints, mLeftTop[0], mLeftTop[1], mWidth, mHeight);

        for (int k = 0; k < mHandlerType; ++k) {
            switch (k) {
            case 0:
                mResizeHandle[k].moveLayoutAbsolute(mPoints[0] - mLeftTop[0],  mPoints[1] - mLeftTop[1]);
                break;
            case 1:
                mResizeHandle[k].moveLayoutAbsolute(mPoints[2] - mLeftTop[0],  mPoints[3] - mLeftTop[1]);
                break;
            case 2:
                mResizeHandle[k].moveLayoutAbsolute(mPoints[4] - mLeftTop[0],  mPoints[5] - mLeftTop[1]);
                break;
            case 3:
                mResizeHandle[k].moveLayoutAbsolute(mPoints[6] - mLeftTop[0],  mPoints[7] - mLeftTop[1]);
                break;
            }
        }
    }

    /**
     * Used for the left and top edges of the bounding box.
     */
    public float getMinValue (float n1, float n2, float n3, float n4)
    {
       return Math.min(Math.min(n1, n2), Math.min(n3, n4));
    }
    
    /**
     * Used with getMinValue to get bounding box width and height.
     */
    public float getMaxValue (float n1, float n2, float n3, float n4)
    {
       return Math.max(Math.max(n1, n2), Math.max(n3, n4));
    }
    
    /**
     * Bounds, start touch, left-top and points are snapshotted before any onDrag step, since those
     * steps are measured against them.
     */
    @Override
    public void onDragStart(TwGLView iview, float touchX, float touchY) {
        Log.v(TAG, "onDragStart");
        if (mActivityContext != null) {
            setMaxBound();
            mDragStartPoint = new PointF(touchX, touchY);
            updateLeftTopBeforeDragged();
            updatePointsBeforeDragged();
            // In dual effect 51 a pending hide is cancelled and the effect shown again, then the
            // current corners go to the engine with x reduced by the offset and y unchanged.
            if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
                if (mDualHandleMsgHandler.hasMessages(TRACKING_START)) {
                    mDualHandleMsgHandler.removeMessages(TRACKING_START);
                }
                mActivityContext.setDualEffectVisible();
                float pos [] = getPosition();
                mActivityContext.getEngine().coordinateSyncforDual(
                        pos[0] - mWidthOffsetForhandle, 
                        pos[1] - 0, 
                        pos[2] - mWidthOffsetForhandle, 
                        pos[3] - 0, 
                        pos[4] - mWidthOffsetForhandle, 
                        pos[5] - 0, 
                        pos[6] - mWidthOffsetForhandle, 
                        pos[7] - 0, 
                        mWidthOffsetForhandle, 
                        0, 
                        false);
            }
            
            if (mHandlerDragChangedListener != null)
                mHandlerDragChangedListener.onHandlerDragStart(this);
        }
    }
    
    public void updateLeftTopBeforeDragged() {
        mLeftTopBeforeDragged[0] = mLeftTop[0];
        mLeftTopBeforeDragged[1] = mLeftTop[1];
    }
    
    public void updatePointsBeforeDragged () {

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
     * Steps are ignored while the recorder is starting, while the context menu is open, and in
     * dual effect 51 while recording. A start at (400,300) and a touch at (430,280) give a delta
     * of (30,-20) on the snapshot.
     */
    @Override
    public void onDrag(TwGLView iview, float touchX, float touchY,
            float dx, float dy) {
        if (mActivityContext == null || mActivityContext.getEngine().isRecorderStarting() || mActivityContext.isContextMenuOpened())
            return;

        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51 && mActivityContext.getEngine().isRecording())
            return;

        PointF point;
        PointF delta;
        point = new PointF(touchX, touchY);
        delta = new PointF();
        delta.x = point.x - mDragStartPoint.x;
        delta.y = point.y - mDragStartPoint.y;
        
        int index = getHandleIndex(iview);
        Log.e(TAG, "moved index : " + index);
        
        // Check for minimun value and maximum value of ROI window size.
        boolean checkBoundary = filterMovement(point, delta, index);
        if (!checkBoundary)
            return;

        applyMovement(point, delta, index);
        // Each accepted step in dual effect 51 sends the updated corners with the same offset
        // shift as at drag start.
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
            if (mDualHandleMsgHandler.hasMessages(TRACKING_START)) {
                mDualHandleMsgHandler.removeMessages(TRACKING_START);
            }
            float pos [] = getPosition();
            mActivityContext.getEngine().coordinateSyncforDual(
                    pos[0] - mWidthOffsetForhandle, 
                    pos[1] - 0, 
                    pos[2] - mWidthOffsetForhandle, 
                    pos[3] - 0, 
                    pos[4] - mWidthOffsetForhandle, 
                    pos[5] - 0, 
                    pos[6] - mWidthOffsetForhandle, 
                    pos[7] - 0, 
                    mWidthOffsetForhandle, 
                    0, 
                    false);
        }
    }

    /**
     * In dual effect 51 any pending message is removed before a new one is queued, so only one
     * hide fires, one second after the last drag ends.
     */
    @Override
    public void onDragEnd(TwGLView iview, float touchX, float touchY) {
        Log.v(TAG, "onDragEnd");
        mDragStartPoint = null;
        
        if (mHandlerDragChangedListener != null)
            mHandlerDragChangedListener.onHandlerDragEnd(this);
        
        if (mActivityContext.getCameraSettings().getCameraDualEffect() == 51) {
            if (mDualHandleMsgHandler.hasMessages(TRACKING_START)) {
                mDualHandleMsgHandler.removeMessages(TRACKING_START);
            }
            mDualHandleMsgHandler.sendEmptyMessageDelayed(TRACKING_START, TRACKING_START_TIMEOUT);
        }
    }
    
    /**
     * False when no handler exists or no hide is queued.
     */
    public boolean getHasMessageTrackingStart() {
        if (mDualHandleMsgHandler == null)
            return false;
        
        return mDualHandleMsgHandler.hasMessages(TRACKING_START);
    }
    
    public void removeMessageTrackingStart() {
        if (mDualHandleMsgHandler != null && mDualHandleMsgHandler.hasMessages(TRACKING_START)) {
            mDualHandleMsgHandler.removeMessages(TRACKING_START);
        }
    }
    
    /**
     * Long presses reach the move listener only while the handler is enabled.
     */
    public class TwGLHandlerGestureDetectorListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            if (mQuadHandlerMoveListener != null && !mDisable) {
                mQuadHandlerMoveListener.onLongPressed();
            }
        }
    }

    /**
     * Returns the live points array, not a copy; writing into it changes stored corners without
     * any relayout.
     */
    public float[] getPosition() {
        return mPoints;
    }
    
    /**
     * Returns false, so the event is not consumed, when disabled outside dual effect 48 or while
     * the context menu is open; releasing a touch with the menu open runs processBack. Otherwise
     * the gesture detector sees the event first.
     */
    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        if ((mDisable && (mActivityContext.getCameraSettings().getCameraDualEffect() != 48)) 
                || (mActivityContext != null && mActivityContext.isContextMenuOpened()))
        {
            if (mActivityContext.isContextMenuOpened()) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    mActivityContext.processBack();
                }
            }
            return false;
        }
        
        mNumberOfPointer = event.getPointerCount();
        try {
            if (mGestureDetector.onTouchEvent(event)) {
                return true;        
            }
        
            if (mActivityContext != null) {
                if (mActivityContext.getCameraSettings().getCameraDualEffect() == 48) {
                    switch (event.getAction()) {
                    // Touch-to-capture in dual effect 48 runs on release: it stops if another
                    // shutter request is queued or if handleShutterKeyReleased reports it handled
                    // the release, and fires the shutter only when the touch-to-capture setting is
                    // 1.
                    case MotionEvent.ACTION_DOWN:
                        mTouchDownX = (int) event.getX();
                        mTouchDownY = (int) event.getY();
                        break;
        
                    case MotionEvent.ACTION_UP:
                        // Touch to capture only applies in these modes.
                        if (!mActivityContext.getCameraSettings().getAttachCameraMode()
                                && mActivityContext.getCameraSettings().getShootingMode() != 0
                                && mActivityContext.getCameraSettings().getHelpMode() != 201) {
                            break;
                        }
                        if (mActivityContext.getEngine().getRequestQueue().searchRequest(20)) {
                            break;
                        }
                        if (mActivityContext.handleShutterKeyReleased()) {
                            break;
                        }
                        if (mActivityContext.getCameraSettings().getTouchToCapture() == 1) {
                            mActivityContext.getEngine().handleShutterReleaseEvent();
                        }
                        break;

                    default:
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
        }
        // Every event that reaches this point counts as handled, including those where a
        // NullPointerException was caught.
        return true;
        
    }
    
    /**
     * Places a rectangle of the normal size at the start position shifted by the offset, then sets
     * the size limits; for a normal size of 300 by 200 the max is 450 by 300 and the min 180 by
     * 120. The minimum uses truncated integer maths.
     */
    public void resetHandler() {
        int left = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posx) + mWidthOffsetForhandle;
        int top = (int) TwGLContext.getDimension(R.dimen.dualshot_start_posy);
        int w = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_width);
        int h = (int) TwGLContext.getDimension(R.dimen.dualshot_normal_height);
        
        setPosition(left, top,
                left + w, top,
                left+w, top+h,
                left, top+h);
        

        setMaxSizeF(
                (TwGLContext.getDimension(R.dimen.dualshot_normal_width)*3)/2,
                (TwGLContext.getDimension(R.dimen.dualshot_normal_height)*3)/2);
        setMinSizeF(
                ((int) TwGLContext.getDimension(R.dimen.dualshot_normal_width)*6)/10,
                ((int) TwGLContext.getDimension(R.dimen.dualshot_normal_height)*6)/10);
        
    }
    
    /**
     * Takes effect at the next setMaxBound, which runs at drag start.
     */
    public void setHandlerAreaTopBoundary(int top_boundary) {
        mHandler_area_top_boundary = top_boundary;
    }
    
    public void setHandlerAreaBottomBoundary(int bottom_boundary) {
        mHandler_area_bottom_boundary = bottom_boundary;
    }
}
