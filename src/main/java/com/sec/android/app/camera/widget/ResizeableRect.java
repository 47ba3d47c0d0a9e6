/*
 * Implements an on-screen square-ish overlay that the user drags from inside to move, or by a
 * corner to resize. onTouch maps raw screen coordinates into the parent's frame for the current
 * orientation. On a down event it picks a corner or the inside. Move events then go to moveRect or
 * resize, and the up or cancel event reports the end to the listener. Geometry is worked out in
 * the shared fields mResizeableRectXY, mCurrentWidth and mCurrentHeight, then clamped by the size
 * limits and optional boundary and written into RelativeLayout margins and size. Parent
 * dimensions, limits and boundaries must therefore be set before the user touches it.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;

public class ResizeableRect extends ImageView implements View.OnTouchListener {

    private static final String TAG = "ResizeableRect";

    /**
     * Codes passed to ResizeableRectEventListener: the START code on the down event, the -ING code
     * on every move event, and the FINISHED code on up or cancel.
     */
    public static final int RESIZEABLE_RECT_EVENT_MOVE_START = 0;
    public static final int RESIZEABLE_RECT_EVENT_MOVING = 1;
    public static final int RESIZEABLE_RECT_EVENT_MOVE_FINISHED = 2;
    public static final int RESIZEABLE_RECT_EVENT_RESIZE_START = 3;
    public static final int RESIZEABLE_RECT_EVENT_RESIZING = 4;
    public static final int RESIZEABLE_RECT_EVENT_RESIZE_FINISHED = 5;

    /**
     * Gesture state set on down and cleared on up or cancel; it decides whether move events move,
     * resize or do nothing.
     */
    private static final int RESIZEABLE_RECT_STATE_NONE = 0;
    private static final int RESIZEABLE_RECT_STATE_RESIZING = 1;
    private static final int RESIZEABLE_RECT_STATE_MOVING = 2;
    
    /**
     * Results of decideSelectedVertex and input to the shape and boundary routines;
     * decideSelectedVertex only ever returns the four corners or TOUCH_INSIDE_AREA.
     */
    private static final int TOUCH_OUTSIDE_AREA = 0;
    private static final int TOUCH_VERTEX_LEFT_TOP = 1;
    private static final int TOUCH_VERTEX_LEFT_BOTTOM = 2;
    private static final int TOUCH_VERTEX_RIGHT_TOP = 3;
    private static final int TOUCH_VERTEX_RIGHT_BOTTOM = 4;
    private static final int TOUCH_INSIDE_AREA = 5;

    private int mGuideState = RESIZEABLE_RECT_STATE_NONE;

    /**
     * Parent size in pixels; used to derive right and bottom margins and to flip raw coordinates
     * at 90 and -90 degrees, so setParentDimension must come before touches or layout calls.
     */
    private int mParentWidth;
    private int mParentHeight;
    /**
     * Corner chosen on the down event and reused by every resize step until the next down.
     */
    private int mSelectedVertex;
    /**
     * Offset from the view's top-left to the finger at the down event; subtracting it on move
     * keeps the same point of the view under the finger.
     */
    private int mXDelta;
    private int mYDelta;

    /**
     * Size limits in pixels, applied to width and height alike; both are 0 until setRectMinMax is
     * called.
     */
    private float mEffectGuideMaxSize;
    private float mEffectGuideMinSize;

    /**
     * Working size for resize and resizeEffectGuideByRadiusDelta; resize reloads it from the
     * measured size before each step.
     */
    private int mCurrentWidth;
    private int mCurrentHeight;

    /**
     * Turned on only by setBoundaries; nothing in this class turns it off again.
     */
    private boolean mIsBoundaryRestricted = false;
    /**
     * False makes corner drags resize about a fixed centre; true keeps the opposite corner
     * anchored.
     */
    private boolean mResizeThreeCorners;

    /**
     * Screen rotation in degrees; onTouch handles 90 and -90 and treats every other value as 0.
     */
    private int mOrientation = 0;
    /**
     * Side of the square hit zone at each corner; stays 0 when the view is created without
     * attributes.
     */
    private int mTouchVertexAreaWidth;

    /**
     * Working top-left in parent coordinates, adjusted by the resize routines and written into the
     * left and top margins.
     */
    private Point mResizeableRectXY = new Point();
    /**
     * Last touch position in orientation-mapped coordinates; resize subtracts it to get per-event
     * deltas.
     */
    private PointF mTouchPoint = new PointF();
    /**
     * Consulted only while mIsBoundaryRestricted is true.
     */
    private Rect mBoundaryRect = new Rect();

    private ResizeableRectEventListener mResizeableRectEventListener;

    public ResizeableRect(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public ResizeableRect(Context context) {
        super(context);

        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ResizeableRect);

            // Reads the first attribute of the ResizeableRect styleable as a dimension with a
            // default of 1 pixel, truncated to int.
            mTouchVertexAreaWidth = (int) a.getDimension(0, 1);

            // The TypedArray is handed back for reuse and must not be read after this.
            a.recycle();
        }

        // Registers itself so onTouch receives this view's own touch events.
        this.setOnTouchListener(this);
    }

    public interface ResizeableRectEventListener {
        public void onMove(int event);

        public void onResize(int event);
    }

    public void initializeResizeableRectLayout(int avaliableHorizontal, int avaliableVertical) {
        mResizeableRectXY.x = avaliableHorizontal;
        mResizeableRectXY.y = avaliableVertical;
        // The cast assumes the view sits in a RelativeLayout; other layout params would throw
        // ClassCastException.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Centering rules would override the margins, so they are removed before the margins are
        // set.
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);

        layoutParams.leftMargin = avaliableHorizontal;
        layoutParams.topMargin = avaliableVertical;
        // Right and bottom margins take up the rest of the parent: parent width 1080, left 100 and
        // measured width 300 give a right margin of 680. This needs setParentDimension and a
        // measured view.
        layoutParams.rightMargin = mParentWidth - layoutParams.leftMargin - getMeasuredWidth();
        layoutParams.bottomMargin = mParentHeight - layoutParams.topMargin - getMeasuredHeight();

        setLayoutParams(layoutParams);
    }

    /**
     * Only records the position, truncating fractions; the layout is not changed.
     */
    public void initializeResizeableRectXY(RectF rect) {
        mResizeableRectXY.x = (int)rect.left;
        mResizeableRectXY.y = (int)rect.top;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int X = 0;
        int Y = 0;

        // Rotates raw screen coordinates into the parent's frame: at 90 degrees, rawX 200 and rawY
        // 300 in a 1080-wide parent become X 780 and Y 200.
        switch (mOrientation) {
            case 0:
            default:
                X = (int) event.getRawX();
                Y = (int) event.getRawY();
                break;
            case 90:
                X = (int) (mParentWidth - event.getRawY());
                Y = (int) event.getRawX();
                break;
            case -90:
                X = (int) event.getRawY();
                Y = (int) (mParentHeight - event.getRawX());
                break;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting point for the incremental deltas that resize computes.
                mTouchPoint.set(X, Y);

                mGuideState = RESIZEABLE_RECT_STATE_NONE;

                // An invisible view does not consume the down event and starts no gesture.
                if (getVisibility() == VISIBLE) {
                    mXDelta = X - getLeft();
                    mYDelta = Y - getTop();

                    // The hit test uses view-local coordinates, not the orientation-mapped X and
                    // Y.
                    mSelectedVertex = decideSelectedVertex(event.getX(), event.getY());

                    // Because decideSelectedVertex never returns TOUCH_OUTSIDE_AREA, a visible
                    // view always enters moving or resizing here.
                    if (mSelectedVertex == TOUCH_INSIDE_AREA) {
                        mGuideState = RESIZEABLE_RECT_STATE_MOVING;
                        
                        if (mResizeableRectEventListener != null) {
                            mResizeableRectEventListener.onMove(RESIZEABLE_RECT_EVENT_MOVE_START);
                        }
                    } else if (mSelectedVertex != TOUCH_OUTSIDE_AREA) {
                        mGuideState = RESIZEABLE_RECT_STATE_RESIZING;
                        
                        if (mResizeableRectEventListener != null) {
                            mResizeableRectEventListener.onResize(RESIZEABLE_RECT_EVENT_RESIZE_START);
                        }
                    }
                    return true;
                } else {
                    return false;
                }

            case MotionEvent.ACTION_MOVE:
                // Desired top-left for a move; resize ignores these and works from X and Y
                // directly.
                int changeY = Y - mYDelta;
                int changeX = X - mXDelta;

                if (mGuideState == RESIZEABLE_RECT_STATE_MOVING) { //Move Effect Guide Region
                    moveRect(changeX, changeY);

                    if (mResizeableRectEventListener != null) {
                        mResizeableRectEventListener.onMove(RESIZEABLE_RECT_EVENT_MOVING);
                    }
                } else if (mGuideState == RESIZEABLE_RECT_STATE_RESIZING) { //Sizing Effect Guide region
                    resize(mSelectedVertex, X, Y);
                    
                    if (mResizeableRectEventListener != null) {
                        mResizeableRectEventListener.onResize(RESIZEABLE_RECT_EVENT_RESIZING);
                    }
                }
                return true;

            // Secondary pointer down and up events do nothing and fall through to return false.
            case MotionEvent.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // An up or cancel with no active gesture is not consumed and reports nothing to
                // the listener.
                if (mGuideState == RESIZEABLE_RECT_STATE_NONE) {
                    return false;
                }
                
                if (mResizeableRectEventListener != null) {
                    if (mGuideState == RESIZEABLE_RECT_STATE_MOVING) {
                        mResizeableRectEventListener.onMove(RESIZEABLE_RECT_EVENT_MOVE_FINISHED);
                    } else if (mGuideState == RESIZEABLE_RECT_STATE_RESIZING) {
                        mResizeableRectEventListener.onResize(RESIZEABLE_RECT_EVENT_RESIZE_FINISHED);
                    }
                }
                
                mGuideState = RESIZEABLE_RECT_STATE_NONE;

                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;
        }

        return false;
    }

    private void resize(int vertex, float x, float y) {
        // Deltas are measured from the previous event, not from the down point, because
        // mTouchPoint is advanced right after.
        int deltaX = (int) (x - mTouchPoint.x);
        int deltaY = (int) (y - mTouchPoint.y);

        mTouchPoint.x = x;
        mTouchPoint.y = y;

        // Working geometry restarts from the view's current laid-out position and measured size,
        // discarding earlier working values.
        mResizeableRectXY.x = getLeft();
        mResizeableRectXY.y = getTop();
        mCurrentHeight = getMeasuredHeight();
        mCurrentWidth = getMeasuredWidth();

        // The shape change comes first, then the minimum and maximum clamps; the three-corner path
        // uses vertex-aware clamps so the anchored corner stays put.
        if (mResizeThreeCorners) {
            resizeThreeCorners(vertex, deltaX, deltaY);
            checkMinBoundary(vertex);
            checkMaxBoundary(vertex);
        } else {
            resizeFourCorners(vertex, deltaX, deltaY);
            checkMinBoundary();
            checkMaxBoundary();
        }

        // Runs after the size limits, so a boundary can cut the rect below the minimum. The checks
        // run left, right, bottom, top, and each one sees the position and size the earlier ones
        // left.
        if (mIsBoundaryRestricted) {
            checkLeftBoundary(vertex);
            checkRightBoundary(vertex);
            checkBottomBoundary(vertex);
            checkTopBoundary(vertex);
        }

        // Margins and explicit size are written together so the parent lays the view out at the
        // computed geometry.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);

        layoutParams.leftMargin = mResizeableRectXY.x;
        layoutParams.topMargin = mResizeableRectXY.y;
        layoutParams.rightMargin = mParentWidth - mCurrentWidth - layoutParams.leftMargin;
        layoutParams.bottomMargin = mParentHeight - mCurrentHeight - layoutParams.topMargin;
        layoutParams.width = mCurrentWidth;
        layoutParams.height = mCurrentHeight;

        setLayoutParams(layoutParams);
    }
    
    /**
     * Moves the dragged corner while the opposite corner stays put, changing both sides by one
     * diff taken from the larger delta (ties use deltaX). Example: left-top dragged by (-12, -5)
     * gives diff -12, so the top-left moves by (-12, -12) and both sides grow by 12, keeping the
     * right and bottom edges fixed.
     */
    private void resizeThreeCorners(int vertex, int deltaX, int deltaY) {
        Point tempPoint = new Point();
        tempPoint.x = 0;
        tempPoint.y = 0;
        
        boolean preferredVerticalDelta = false;
        if (Math.abs(deltaY) > Math.abs(deltaX)) {
            preferredVerticalDelta = true;
        }
        
        int diff = 0;
        
        switch (vertex) {
        case TOUCH_OUTSIDE_AREA:
        case TOUCH_INSIDE_AREA:
        default:
            return;
            
        // Left and top stay fixed, so only the size changes.
        case TOUCH_VERTEX_RIGHT_BOTTOM:
            if (preferredVerticalDelta) {
                diff = deltaY * -1;
            } else {
                diff = deltaX * -1;
            }
            break;
            
        // The right edge stays fixed: x shifts by diff while the width shrinks by diff.
        case TOUCH_VERTEX_LEFT_BOTTOM: {
            if (preferredVerticalDelta) {
                diff = deltaY * -1;
            } else {
                diff = deltaX;
            }
            tempPoint.x = diff;
            break;
        }
            
        case TOUCH_VERTEX_LEFT_TOP:
            if (preferredVerticalDelta) {
                diff = deltaY;
            } else {
                diff = deltaX;
            }
            tempPoint.x = diff;
            tempPoint.y = diff;
            break;
            
        // The bottom edge stays fixed: y shifts by diff while the height shrinks by diff.
        case TOUCH_VERTEX_RIGHT_TOP: {
            if (preferredVerticalDelta) {
                diff = deltaY;
            } else {
                diff = deltaX * -1;
            }
            tempPoint.y = diff;
            break;
        }
            
        }
        
        mResizeableRectXY.x += tempPoint.x;
        mResizeableRectXY.y += tempPoint.y;

        mCurrentHeight -= diff;
        mCurrentWidth -= diff;
    }

    /**
     * Resizes about the centre: the top-left shifts by delta and both sides change by twice delta.
     * Example: right-bottom dragged 10 px right gives delta -10, so the top-left moves by (-10,
     * -10) and both sides grow by 20.
     */
    private void resizeFourCorners(int vertex, int deltaX, int deltaY) {
        int delta = 0;
        
        boolean preferredVerticalDelta = false;
        if (Math.abs(deltaY) > Math.abs(deltaX)) {
            preferredVerticalDelta = true;
        }
        
        switch (vertex) {
        case TOUCH_OUTSIDE_AREA:
        case TOUCH_INSIDE_AREA:
        default:
            return;
            
        case TOUCH_VERTEX_RIGHT_BOTTOM:
            if (preferredVerticalDelta) {
                delta = deltaY * -1;
            } else {
                delta = deltaX * -1;
            }
            break;
            
        case TOUCH_VERTEX_LEFT_BOTTOM: {
            if (preferredVerticalDelta) {
                delta = deltaY * -1;
            } else {
                delta = deltaX;
            }
            break;
        }
            
        case TOUCH_VERTEX_LEFT_TOP:
            if (preferredVerticalDelta) {
                delta = deltaY;
            } else {
                delta = deltaX;
            }
            break;
            
        case TOUCH_VERTEX_RIGHT_TOP: {
            if (preferredVerticalDelta) {
                delta = deltaY;
            } else {
                delta = deltaX * -1;
            }
            break;
        }
            
        }
        
        mResizeableRectXY.x += delta;
        mResizeableRectXY.y += delta;

        mCurrentHeight -= 2 * delta;
        mCurrentWidth -= 2 * delta;
    }

    /**
     * Pulls the left edge back to the boundary. Left corners shrink by the overshoot so the right
     * edge stays, and left-top also lowers the top to keep the bottom fixed; right corners are
     * simply shifted right. The overshoot is read before x is reset: boundary 50, x 30 gives 20.
     */
    private void checkLeftBoundary(int vertex) {
        if (mResizeableRectXY.x < mBoundaryRect.left) {
            Log.v(TAG, "exceeds left boundary");

            switch (vertex) {
                case TOUCH_VERTEX_RIGHT_TOP:
                case TOUCH_VERTEX_RIGHT_BOTTOM:
                case TOUCH_OUTSIDE_AREA:
                case TOUCH_INSIDE_AREA:
                    break;
                    
                case TOUCH_VERTEX_LEFT_BOTTOM:
                    mCurrentHeight -= (mBoundaryRect.left - mResizeableRectXY.x);
                    mCurrentWidth -= (mBoundaryRect.left - mResizeableRectXY.x);
                    break;
                    
                case TOUCH_VERTEX_LEFT_TOP:
                    mResizeableRectXY.y += (mBoundaryRect.left - mResizeableRectXY.x);
                    mCurrentWidth -= (mBoundaryRect.left - mResizeableRectXY.x);
                    mCurrentHeight -= (mBoundaryRect.left - mResizeableRectXY.x);
                    break;
            }
            mResizeableRectXY.x = mBoundaryRect.left;
        }
    }

    /**
     * Here y minus top is negative, so adding it shrinks the size. Example: top 100, y 80 with
     * left-top moves x right by 20, shrinks both sides by 20 and sets y to 100, keeping the
     * bottom-right fixed.
     */
    private void checkTopBoundary(int vertex) {
        if (mResizeableRectXY.y < mBoundaryRect.top) {
            Log.v(TAG, "exceeds top boundary");
            
            switch (vertex) {
                case TOUCH_VERTEX_RIGHT_BOTTOM:
                case TOUCH_VERTEX_LEFT_BOTTOM:
                case TOUCH_OUTSIDE_AREA:
                case TOUCH_INSIDE_AREA:
                    break;
                    
                case TOUCH_VERTEX_RIGHT_TOP:
                    mCurrentWidth += mResizeableRectXY.y - mBoundaryRect.top;
                    mCurrentHeight += mResizeableRectXY.y - mBoundaryRect.top;
                    break;
                    
                case TOUCH_VERTEX_LEFT_TOP:
                    mResizeableRectXY.x -= mResizeableRectXY.y - mBoundaryRect.top;
                    mCurrentWidth += mResizeableRectXY.y - mBoundaryRect.top;
                    mCurrentHeight += mResizeableRectXY.y - mBoundaryRect.top;
                    break;
            }
            mResizeableRectXY.y = mBoundaryRect.top;
        }
    }

    /**
     * The overshoot is x plus width minus right. Right corners reduce the height by it, and
     * right-top also moves y down to keep the bottom edge. The width is then cut to the boundary
     * for every corner, so left corners change only the width.
     */
    private void checkRightBoundary(int vertex) {
        if (mResizeableRectXY.x + mCurrentWidth > mBoundaryRect.right) {
            Log.v(TAG, "exceeds right boundary");
            
            switch (vertex) {
                case TOUCH_VERTEX_RIGHT_TOP:
                    mResizeableRectXY.y += (mResizeableRectXY.x + mCurrentWidth - mBoundaryRect.right);
                    mCurrentHeight -= (mResizeableRectXY.x + mCurrentWidth - mBoundaryRect.right);
                    break;
                    
                case TOUCH_VERTEX_RIGHT_BOTTOM:
                    mCurrentHeight -= (mResizeableRectXY.x + mCurrentWidth - mBoundaryRect.right);
                    break;
                    
                case TOUCH_VERTEX_LEFT_BOTTOM:
                    break;
                    
                case TOUCH_VERTEX_LEFT_TOP:
                    break;
            }
            mCurrentWidth = mBoundaryRect.right - mResizeableRectXY.x;
        }
    }

    /**
     * The overshoot is y plus height minus bottom. Bottom corners reduce the width by it, and
     * left-bottom also moves x right to keep the right edge. The height is then cut to the
     * boundary for every corner, so top corners change only the height.
     */
    private void checkBottomBoundary(int vertex) {
        if (mResizeableRectXY.y + mCurrentHeight > mBoundaryRect.bottom) {
            Log.v(TAG, "exceeds bottom boundary");
            
            switch (vertex) {
                case TOUCH_VERTEX_RIGHT_TOP:
                    break;

                case TOUCH_VERTEX_RIGHT_BOTTOM:
                    mCurrentWidth -= (mResizeableRectXY.y + mCurrentHeight - mBoundaryRect.bottom);
                    break;
                    
                case TOUCH_VERTEX_LEFT_BOTTOM:
                    mResizeableRectXY.x += (mResizeableRectXY.y + mCurrentHeight - mBoundaryRect.bottom);
                    mCurrentWidth -= (mResizeableRectXY.y + mCurrentHeight - mBoundaryRect.bottom);
                    break;
                    
                case TOUCH_VERTEX_LEFT_TOP:
                    break;
            }
            mCurrentHeight = mBoundaryRect.bottom - mResizeableRectXY.y;
        }
    }

    /**
     * If either side exceeds the maximum, both sides become the maximum and the top-left shifts by
     * half of each side's change, keeping the centre. Example: width 300 and max 200 move x right
     * by 50. Float results are truncated on assignment to the int fields.
     */
    private void checkMaxBoundary() {
        if (mCurrentWidth > mEffectGuideMaxSize || mCurrentHeight > mEffectGuideMaxSize) {
            Log.v(TAG, "exceeds max size");
            
            mResizeableRectXY.x -= (mEffectGuideMaxSize - mCurrentWidth) / 2;
            mResizeableRectXY.y -= (mEffectGuideMaxSize - mCurrentHeight) / 2;
            mCurrentWidth += (mEffectGuideMaxSize - mCurrentWidth);
            mCurrentHeight += (mEffectGuideMaxSize - mCurrentHeight);
        }
    }
    
    /**
     * Three-corner version: sets both sides to the maximum and moves only the edges beside the
     * dragged corner, so the opposite corner stays anchored; right-bottom needs no position
     * change.
     */
    private void checkMaxBoundary(int vertex) {
        if (mCurrentWidth > mEffectGuideMaxSize || mCurrentHeight > mEffectGuideMaxSize) {
            Log.v(TAG, "exceeds max size");
            
            switch (vertex) {
                case TOUCH_VERTEX_RIGHT_TOP:
                    mResizeableRectXY.y -= (mEffectGuideMaxSize - mCurrentHeight);
                    mCurrentWidth += (mEffectGuideMaxSize - mCurrentWidth);
                    mCurrentHeight += (mEffectGuideMaxSize - mCurrentHeight);
                    break;

                case TOUCH_VERTEX_RIGHT_BOTTOM:
                    mCurrentWidth += (mEffectGuideMaxSize - mCurrentWidth);
                    mCurrentHeight += (mEffectGuideMaxSize - mCurrentHeight);
                    break;
                    
                case TOUCH_VERTEX_LEFT_BOTTOM:
                    mResizeableRectXY.x -= (mEffectGuideMaxSize - mCurrentWidth);
                    mCurrentHeight += (mEffectGuideMaxSize - mCurrentHeight);
                    mCurrentWidth += (mEffectGuideMaxSize - mCurrentWidth);
                    break;
                    
                case TOUCH_VERTEX_LEFT_TOP:
                    mResizeableRectXY.x -= (mEffectGuideMaxSize - mCurrentWidth);
                    mResizeableRectXY.y -= (mEffectGuideMaxSize - mCurrentHeight);
                    mCurrentWidth += (mEffectGuideMaxSize - mCurrentWidth);
                    mCurrentHeight += (mEffectGuideMaxSize - mCurrentHeight);
                    break;
            }
        }
    }

    /**
     * If either side is below the minimum, both sides become the minimum about the centre, even if
     * only one was short. Example: width 40 and min 60 move x left by 10 and make both sides 60.
     */
    private void checkMinBoundary() {
        if (mCurrentWidth < mEffectGuideMinSize || mCurrentHeight < mEffectGuideMinSize) {
            Log.v(TAG, "less than minimum size");
            
            mResizeableRectXY.x -= (mEffectGuideMinSize - mCurrentWidth) / 2;
            mResizeableRectXY.y -= (mEffectGuideMinSize - mCurrentHeight) / 2;
            mCurrentWidth += (mEffectGuideMinSize - mCurrentWidth);
            mCurrentHeight += (mEffectGuideMinSize - mCurrentHeight);
        }
    }
    
    /**
     * Three-corner version: grows both sides to the minimum, moving only the edges beside the
     * dragged corner so the opposite corner keeps its place.
     */
    private void checkMinBoundary(int vertex) {
        if (mCurrentWidth < mEffectGuideMinSize || mCurrentHeight < mEffectGuideMinSize) {
            Log.v(TAG, "less than minimum size");

            switch (vertex) {
                case TOUCH_VERTEX_RIGHT_TOP:
                    mResizeableRectXY.y -= (mEffectGuideMinSize - mCurrentHeight);
                    mCurrentWidth += (mEffectGuideMinSize - mCurrentWidth);
                    mCurrentHeight += (mEffectGuideMinSize - mCurrentHeight);
                    break;

                case TOUCH_VERTEX_RIGHT_BOTTOM:
                    mCurrentWidth += (mEffectGuideMinSize - mCurrentWidth);
                    mCurrentHeight += (mEffectGuideMinSize - mCurrentHeight);
                    break;

                case TOUCH_VERTEX_LEFT_BOTTOM:
                    mResizeableRectXY.x -= (mEffectGuideMinSize - mCurrentWidth);
                    mCurrentHeight += (mEffectGuideMinSize - mCurrentHeight);
                    mCurrentWidth += (mEffectGuideMinSize - mCurrentWidth);
                    break;

                case TOUCH_VERTEX_LEFT_TOP:
                    mResizeableRectXY.x -= (mEffectGuideMinSize - mCurrentWidth);
                    mResizeableRectXY.y -= (mEffectGuideMinSize - mCurrentHeight);
                    mCurrentWidth += (mEffectGuideMinSize - mCurrentWidth);
                    mCurrentHeight += (mEffectGuideMinSize - mCurrentHeight);
                    break;
            }
        }
    }

    /**
     * Clamps the requested top-left so the measured rect stays inside the boundary; the left and
     * top checks take precedence over right and bottom when both would apply. Only margins change,
     * not the size.
     */
    private void moveRect(int X, int Y) {
        if (mIsBoundaryRestricted) {
            if (X < mBoundaryRect.left) {
                X = mBoundaryRect.left;
            } else if ((X + getMeasuredWidth()) > mBoundaryRect.right) {
                X = mBoundaryRect.right - getMeasuredWidth();
            }

            if (Y < mBoundaryRect.top) {
                Y = mBoundaryRect.top;
            } else if (Y + getMeasuredHeight() > mBoundaryRect.bottom) {
                Y = mBoundaryRect.bottom - getMeasuredHeight();
            }
        }

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);

        layoutParams.leftMargin = X;
        layoutParams.topMargin = Y;
        layoutParams.rightMargin = mParentWidth - layoutParams.leftMargin - getMeasuredWidth();
        layoutParams.bottomMargin = mParentHeight - layoutParams.topMargin - getMeasuredHeight();

        setLayoutParams(layoutParams);
    }

    /**
     * Read by resize on each step, so a change applies from the next move event.
     */
    public void setResizeThreeCorners(boolean resize) {
        mResizeThreeCorners = resize;
    }

    /**
     * Argument order is left, right, top, bottom, unlike the Rect constructor; any call also
     * switches boundary clamping on for moves and resizes.
     */
    public void setBoundaries(int left, int right, int top, int bottom) {
        mIsBoundaryRestricted = true;

        mBoundaryRect.left = left;
        mBoundaryRect.right = right;
        mBoundaryRect.top = top;
        mBoundaryRect.bottom = bottom;
    }

    public void setRectMinMax(float minSize, float maxSize) {
        mEffectGuideMinSize = minSize;
        mEffectGuideMaxSize = maxSize;
    }

    public void setParentDimension(int width, int height) {
        mParentWidth = width;
        mParentHeight = height;
    }

    public void setResizeableRectEventListener(ResizeableRectEventListener resizeableRectEventListener) {
        mResizeableRectEventListener = resizeableRectEventListener;
    }

    /**
     * Only 90 and -90 change the coordinate mapping in onTouch.
     */
    public void updateOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Grows or shrinks about the centre, then clamps to the size limits: delta 20 shifts the
     * stored top-left by (-10, -10) and adds 20 to both sides. It starts from mCurrentWidth and
     * mCurrentHeight as the last resize step left them. Only width and height are written, so the
     * margins keep their values and the adjusted position is not applied here.
     */
    public void resizeEffectGuideByRadiusDelta(float delta) {
        mResizeableRectXY.x -= delta / 2;
        mResizeableRectXY.y -= delta / 2;
        mCurrentHeight += delta;
        mCurrentWidth += delta;

        checkMinBoundary();
        checkMaxBoundary();

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = mCurrentWidth;
        layoutParams.height = mCurrentHeight;

        setLayoutParams(layoutParams);
    }

    // Touches within mTouchVertexAreaWidth of a corner select that corner; anything else counts as inside.
    private int decideSelectedVertex(float x, float y) {
        // Example: a 200-px-wide view with a 40-px zone gives maxWidth 160, so a touch at (170,
        // 10) selects right-top. If zones overlap on a small view, the checks favour left-top,
        // then right-top, then left-bottom.
        int maxWidth = getMeasuredWidth() - mTouchVertexAreaWidth;
        int maxHeight = getMeasuredHeight() - mTouchVertexAreaWidth;

        if ((x < mTouchVertexAreaWidth) && (y < mTouchVertexAreaWidth)) {
            return TOUCH_VERTEX_LEFT_TOP;
        } else if ((x > maxWidth) && (y < mTouchVertexAreaWidth)) {
            return TOUCH_VERTEX_RIGHT_TOP;
        } else if ((x < mTouchVertexAreaWidth) && (y > maxHeight)) {
            return TOUCH_VERTEX_LEFT_BOTTOM;
        } else if ((x > maxWidth) && (y > maxHeight)) {
            return TOUCH_VERTEX_RIGHT_BOTTOM;
        } else {
            return TOUCH_INSIDE_AREA;
        }
    }
}
