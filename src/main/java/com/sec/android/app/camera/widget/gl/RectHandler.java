/*
 * Draws a movable, resizable rectangle in a GL view group. A background image catches drags that
 * move the whole rectangle. Resizing uses either four corner handle images or one nine-patch frame
 * whose corners act as touch zones. Touches go through onTouch, which records the down point,
 * picks a nine-patch corner and switches dragging on or off by a threshold, then feeds a gesture
 * detector for taps and flings. Drags run onDragStart, onDrag, onDragEnd: onDrag turns the offset
 * since drag start into a handle index, and applyMovement shifts or resizes the start snapshot,
 * clamps it, lays it out with setPosition and reports it. setPosition and setHandle or
 * setNinePatchHandle must run before drags or the show and hide methods.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

/**
 * The instance is the drag, touch and key listener for the child views it creates. Each callback
 * therefore receives the child that fired, and getHandleIndex tells handles apart from the
 * background by identity.
 */
public class RectHandler extends GLViewGroup implements GLView.DragListener, GLView.TouchListener, GLView.KeyListener {
    private static final String TAG = RectHandler.class.getSimpleName();

    private static final int NONE_LOCK = 0x00;
    private static final int LEFT_LOCK = 0x01;
    private static final int RIGHT_LOCK = 0x02;

    /**
     * Corner indices 0 to 3 are slots in both mResizeHandle and mResizeHandleType.
     * TOUCH_VERTEX_NONE (4) is the extra slot in mResizeHandleType that stands for moving the
     * whole rectangle.
     */
    private static final int TOUCH_VERTEX_LT = 0;
    private static final int TOUCH_VERTEX_RT = 1;
    private static final int TOUCH_VERTEX_RB = 2;
    private static final int TOUCH_VERTEX_LB = 3;
    private static final int TOUCH_VERTEX_NONE = 4;
    /**
     * Equal to TOUCH_VERTEX_NONE, so the fifth slot of mResizeHandleType and the nine-patch "no
     * corner" index are the same value.
     */
    private static final int HANDLER_4POINT = 4;

    /**
     * Read once per instance from dimension resources through GLContext. The handle size and
     * offset are truncated to whole pixels.
     */
    private final int RESIZE_HANDLE_SIZE = (int) GLContext.getDimension(R.dimen.rect_handler_resize_handle_size);
    private final int RESIZE_HANDLE_OFFSET = (int) GLContext.getDimension(R.dimen.rect_handler_resize_handle_offset);
    /**
     * In nine-patch mode the group is this much wider and taller than the rectangle, half on each
     * side. That margin leaves room for the corner touch zones outside the frame.
     */
    private final float TOUCH_VERTEX_AREA_WIDTH = GLContext.getDimension(R.dimen.rect_handler_vertex_area_width);
    /**
     * A pointer that stays within this distance of the down point on both axes counts as a tap,
     * and dragging is switched off for it.
     */
    private final float DRAG_THRESHOLD = GLContext.getDimension(R.dimen.rect_handler_drag_threshold);

    /**
     * Covers the rectangle and receives drags that move the whole rectangle, as well as the touch
     * and key events handled here. In nine-patch mode it also covers the margin around the
     * rectangle.
     */
    private GLImage mBackGround = null;

    private boolean mIsAspectRatioLocked = false;
    /**
     * Width divided by height, captured from mRect when the ratio is locked. It stays 1 until then
     * and keeps its last value after unlocking.
     */
    private float mAspectRatio = 1;

    private CameraContext mCameraContext;
    private GestureDetector mGestureDetector;
    /**
     * Outline drawn around the rectangle inside the group, BOUND_RECT_THICKNESS thick.
     */
    private GLRectangle mBoundRectImage = null;

    // used in normal handler
    private GLImage[] mResizeHandle = new GLImage[HANDLER_4POINT];
    /**
     * Bit mask of MOVE_* flags for each handle index, filled in the constructor. Slot
     * TOUCH_VERTEX_NONE holds MOVE_WHOLE_RECT.
     */
    private int[] mResizeHandleType = new int[HANDLER_4POINT + 1];

    /**
     * Null whenever no accepted drag is in progress; onDrag ignores events until onDragStart sets
     * it.
     */
    private PointF mDragStartPoint = null;
    /**
     * Reused for every down event instead of allocating, and compared against each move to apply
     * DRAG_THRESHOLD.
     */
    private PointF mTouchDownPoint = new PointF();

    // handler attributes
    private boolean mDraggable = true;
    /**
     * When false, resize drags are dropped in applyMovement; moving the whole rectangle still
     * works.
     */
    private boolean mGrowBoundary = true;
    /**
     * When true, onTouch returns false at once and neither touches the state nor feeds the gesture
     * detector.
     */
    private boolean mDisable = false;

    // rectangle
    private RectF mRect = null;
    /**
     * Snapshot of mRect at drag start. Each onDrag applies the total offset since the start to
     * this snapshot rather than to the current rectangle, so steps do not compound.
     */
    private RectF mRectBeforeDragged = null; // used in onDrag
    /**
     * Spans plus and minus 5000 on both axes, so clamping has almost no effect until setMaxBound
     * narrows it.
     */
    private RectF mBoundRect = new RectF(-5000, -5000, 5000, 5000); // bounding
                                                                    // rectangle
    private RectF mMinRect = new RectF(0, 0, 150, 150); // minimum rectangle
    private RectF mMaxRect = new RectF(0, 0, 500, 500); // maximum rectangle

    // used in ninepatch handler
    private boolean mIsNinePatchHandle = false;
    /**
     * A resource id of zero or less in the nine-patch id fields counts as none, and the frame
     * image is then left as it is.
     */
    private GLNinePatch mNinePatchHandleImage = null;
    private int mNinePatchNoneHandleImage = 0;
    private int mNinePatchHandleImageLTId = 0;
    private int mNinePatchHandleImageRTId = 0;
    private int mNinePatchHandleImageLBId = 0;
    private int mNinePatchHandleImageRBId = 0;
    /**
     * Corner picked at touch down in nine-patch mode. It is reset to TOUCH_VERTEX_NONE on touch up
     * and on drag end.
     */
    private int mSelectedVertex = TOUCH_VERTEX_NONE;

    // handler move listener
    private OnHandlerMoveListener mHandlerMoveListener = null;
    private RectHandlerClickListener mRectHandlerClickListener = null;

    /**
     * Left and right use the low two bits (0x3), top and bottom the next two (0xC), and the whole
     * rectangle 0x10. filterMovement tests these masks as literal numbers, so the bit values must
     * not change.
     */
    private static final int MOVE_LEFT = 0x01;
    private static final int MOVE_RIGHT = 0x02;
    private static final int MOVE_TOP = 0x04;
    private static final int MOVE_BOTTOM = 0x08;
    private static final int MOVE_WHOLE_RECT = 0x10;

    private static final int BOUND_RECT_THICKNESS = 4;

    /**
     * Starts with a zero-size group. No handles are created here, so setHandle or
     * setNinePatchHandle must follow before anything checks handle visibility.
     */
    public RectHandler(CameraContext cameraContext) {
        super(cameraContext.getGLContext(), 0, 0);

        mCameraContext = cameraContext;

        // The Handler on the main looper makes the detector's delayed messages, such as long-press
        // and double-tap timing, run on the main thread.
        mGestureDetector = new GestureDetector(cameraContext.getContext(), new HandlerGestureDetectorListener(),
                new Handler(Looper.getMainLooper()));

        mBoundRectImage = new GLRectangle(cameraContext.getGLContext(), 0, 0, 0, 0,
                GLContext.getColor(R.color.bound_rect_color), BOUND_RECT_THICKNESS);
        addView(mBoundRectImage);

        // The background starts not draggable; onTouch turns dragging on and off per gesture.
        mBackGround = new GLImage(cameraContext.getGLContext(), 0, 0, 0);
        mBackGround.setDraggable(false);
        mBackGround.setDragListener(this);
        mBackGround.setTouchListener(this);
        mBackGround.setKeyListener(this);
        addView(mBackGround);

        // Each corner moves the two edges that meet at it, for example the left-top corner moves
        // the left and top edges.
        mResizeHandleType[TOUCH_VERTEX_LT] = MOVE_LEFT | MOVE_TOP;
        mResizeHandleType[TOUCH_VERTEX_RT] = MOVE_RIGHT | MOVE_TOP;
        mResizeHandleType[TOUCH_VERTEX_RB] = MOVE_RIGHT | MOVE_BOTTOM;
        mResizeHandleType[TOUCH_VERTEX_LB] = MOVE_LEFT | MOVE_BOTTOM;
        mResizeHandleType[TOUCH_VERTEX_NONE] = MOVE_WHOLE_RECT;
    }

    /**
     * Releases the detector and rectangles before the group itself is cleared. After this, no
     * method that reads the rectangles may run; onTouch survives the null detector only through
     * its catch.
     */
    @Override
    public void clear() {
        mGestureDetector = null;
        mBoundRect = null;
        mMinRect = null;
        mMaxRect = null;
        mRect = null;
        mBoundRectImage = null;

        super.clear();
    }

    @Override
    public boolean getDraggable() {
        return mDraggable;
    }

    /**
     * Also sets the background's flag, so dragging the whole rectangle follows this value. The
     * handle images keep their own draggable setting. applyMovement reads mDraggable too before
     * moving the whole rectangle.
     */
    @Override
    public void setDraggable(boolean drag) {
        mDraggable = drag;
        mBackGround.setDraggable(drag);
    }

    public boolean getGrowable() {
        return mGrowBoundary;
    }

    public void setGrowable(boolean grow) {
        mGrowBoundary = grow;
    }

    /**
     * This getter and the five after it give the rectangle's edges or size by removing half the
     * margin on each side from the group's bounds. For example, with a group left of 90 and
     * RESIZE_HANDLE_SIZE 20 the handle left is 100, and a group width of 220 gives a handle width
     * of 200.
     */
    public float getHandleBottom() {
        return mIsNinePatchHandle ? getBottom() - TOUCH_VERTEX_AREA_WIDTH / 2.0f : getBottom()
                - RESIZE_HANDLE_SIZE / 2.0f;
    }

    public float getHandleHeight() {
        return mIsNinePatchHandle ? getHeight() - TOUCH_VERTEX_AREA_WIDTH : getHeight() - RESIZE_HANDLE_SIZE;
    }

    public float getHandleLeft() {
        return mIsNinePatchHandle ? getLeft() + TOUCH_VERTEX_AREA_WIDTH / 2.0f : getLeft() + RESIZE_HANDLE_SIZE / 2.0f;
    }

    public float getHandleRight() {
        return mIsNinePatchHandle ? getRight() - TOUCH_VERTEX_AREA_WIDTH / 2.0f : getRight() - RESIZE_HANDLE_SIZE / 2.0f;
    }

    public float getHandleTop() {
        return mIsNinePatchHandle ? getTop() + TOUCH_VERTEX_AREA_WIDTH / 2.0f : getTop() + RESIZE_HANDLE_SIZE / 2.0f;
    }

    public float getHandleWidth() {
        return mIsNinePatchHandle ? getWidth() - TOUCH_VERTEX_AREA_WIDTH : getWidth() - RESIZE_HANDLE_SIZE;
    }

    /**
     * Returns the internal RectF rather than a copy, so changing it changes mRect. It is null
     * until setPosition has run.
     */
    public RectF getPosition() {
        return mRect;
    }

    /**
     * Hides both the outline and the handles. showRectHandles brings back only the handles, not
     * the outline.
     */
    public void hideBoundaryRect() {
        if (mIsNinePatchHandle) {
            mBoundRectImage.setVisibility(View.INVISIBLE);
            mNinePatchHandleImage.setVisibility(View.INVISIBLE);
        } else {
            mBoundRectImage.setVisibility(View.INVISIBLE);
            for (int i = 0; i < HANDLER_4POINT; ++i) {
                mResizeHandle[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    public void hideRectHandles() {
        if (mIsNinePatchHandle) {
            mNinePatchHandleImage.setVisibility(View.INVISIBLE);
        } else {
            for (int i = 0; i < HANDLER_4POINT; ++i) {
                mResizeHandle[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * In four-handle mode this is true if any single handle is visible. In nine-patch mode it
     * follows the frame image's visibility.
     */
    public boolean isRectHandlesShow() {
        if (!mIsNinePatchHandle) {
            for (int i = 0; i < HANDLER_4POINT; ++i) {
                if (mResizeHandle[i].getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        }

        return mNinePatchHandleImage.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDrag(GLView view, float x, float y, float xVelocity, float yVelocity) {
        // A drag that onDragStart did not accept, or any drag while the handles are hidden, leaves
        // the rectangle where it is.
        if (mDragStartPoint == null || !isRectHandlesShow()) {
            return;
        }
        PointF currentPoint = new PointF(x, y);
        PointF movedPoint = new PointF(); // pivoted movement

        // The offset is measured from the drag start, not from the last event. For example, a
        // start at (100,100) and a current point of (130,90) give (30,-10).
        movedPoint.x = currentPoint.x - mDragStartPoint.x;
        movedPoint.y = currentPoint.y - mDragStartPoint.y;

        int index;
        // In nine-patch mode the index comes from the corner picked at touch down; otherwise it
        // comes from which child view is being dragged.
        if (mIsNinePatchHandle) {
            index = getHandleIndexForNinePatch(mSelectedVertex);
        } else {
            index = getHandleIndex(view);
        }
        filterMovement(movedPoint, index);
        applyMovement(movedPoint, index);
    }

    @Override
    public void onDragEnd(GLView view, float x, float y) {
        // Restores the plain frame image that replaced the corner's highlighted image at touch
        // down.
        if (mIsNinePatchHandle) {
            mSelectedVertex = TOUCH_VERTEX_NONE;
            if (mNinePatchNoneHandleImage > 0) {
                mNinePatchHandleImage.setNinePatch(mNinePatchNoneHandleImage);
            }
        }
        // Clearing the start point makes any late onDrag call return at once.
        mDragStartPoint = null;
    }

    @Override
    public void onDragStart(GLView view, float x, float y) {
        // A listener that returns true vetoes the drag. The start point then stays null and every
        // onDrag of that drag is ignored, while a missing listener always lets it through.
        if (mHandlerMoveListener == null || !mHandlerMoveListener.onDragStart()) {
            mDragStartPoint = new PointF(x, y);
            // Copies mRect, so setPosition must have run before the first drag.
            mRectBeforeDragged = new RectF(mRect);
        }
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        boolean ret = false;

        // Consuming ENTER and DPAD_CENTER on key down lets onKeyUp report them as a click.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                ret = true;
        }

        return ret;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        boolean ret = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The click fires only for the key-up action, and the key counts as consumed even
                // when no click listener is set.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (mRectHandlerClickListener != null) {
                        mRectHandlerClickListener.onRectHandlerClick();
                    }
                    ret = true;
                }
        }

        return ret;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent motionEvent) {
        boolean ret = false;

        if (mDisable) {
            return false;
        }

        switch (motionEvent.getAction()) {

            // The down point is the reference for DRAG_THRESHOLD. In nine-patch mode it also
            // decides which corner this gesture resizes.
            case MotionEvent.ACTION_DOWN:
                mTouchDownPoint.set(motionEvent.getX(), motionEvent.getY());
                if (mIsNinePatchHandle) {
                    decideSelectedVertex(motionEvent.getX(), motionEvent.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mIsNinePatchHandle) {
                    mSelectedVertex = TOUCH_VERTEX_NONE;
                    if (mNinePatchNoneHandleImage > 0) {
                        mNinePatchHandleImage.setNinePatch(mNinePatchNoneHandleImage);
                    }
                }
                // Dragging is switched back on at touch up so the next gesture starts draggable.
                setDraggable(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // While the pointer stays inside the threshold square on both axes, dragging is
                // off, so a tap does not nudge the rectangle. For example, with a threshold of 10,
                // a move of (6,4) keeps dragging off and a move of (12,0) turns it on. Because
                // this calls setDraggable, it also changes mDraggable.
                if (Math.abs(mTouchDownPoint.x - motionEvent.getX()) < DRAG_THRESHOLD
                        && Math.abs(mTouchDownPoint.y - motionEvent.getY()) < DRAG_THRESHOLD) {
                    setDraggable(false);
                } else {
                    setDraggable(true);
                }
                break;

            default:
                break;
        }

        try {
            // The event counts as handled only when the detector consumes it and the handles are
            // visible; otherwise it passes on.
            if (mGestureDetector.onTouchEvent(motionEvent) && isRectHandlesShow()) {
                ret = true;
            }
        } catch (NullPointerException e) {
            // touch events may still arrive after clear() has released the gesture detector
        }

        return ret;
    }

    /**
     * Unlocking comes first, so the new minimum and maximum sizes are stored as given and not
     * reshaped to the old ratio.
     */
    public void resetHandler() {
        setAspectRatioLocked(false);
        setMinSize(100, 100);
        setMaxSize(500, 500);
    }

    /**
     * Locking needs mRect to exist. The ratio comes from the current rectangle, and the minimum
     * and maximum heights are recomputed from their widths. For example, at 300 by 200 the ratio
     * is 1.5, so a minimum of 150 wide becomes 100 high and a maximum of 500 wide becomes about
     * 333 high. If either side is zero the previous ratio and sizes are kept.
     */
    public void setAspectRatioLocked(boolean locked) {
        mIsAspectRatioLocked = locked;

        if (mIsAspectRatioLocked) {
            if (mRect.width() != 0 && mRect.height() != 0) {
                mAspectRatio = Util.floatDivide(mRect.width(), mRect.height());
                mMinRect.bottom = mMinRect.top + Util.floatDivide(mMinRect.width(), mAspectRatio);
                mMaxRect.bottom = mMaxRect.top + Util.floatDivide(mMaxRect.width(), mAspectRatio);
            }
        }
    }

    @Override
    public void setDragSensitivity(int sensitivity) {
        mBackGround.setDragSensitivity(sensitivity);
    }

    /**
     * Creates the four corner handles in index order LT, RT, RB, LB. A resource id of zero or less
     * leaves handleResId at the value used for the previous corner, starting from
     * camera_dual_handler_icon.
     */
    public void setHandle(int handleResourceLT, int handleResourceRT, int handleResourceLB, int handleResourceRB) {

        int handleResId = R.drawable.camera_dual_handler_icon;
        for (int i = 0; i < HANDLER_4POINT; ++i) {

            if (i == TOUCH_VERTEX_LT && handleResourceLT > 0) {
                handleResId = handleResourceLT;
            } else if (i == TOUCH_VERTEX_RT && handleResourceRT > 0) {
                handleResId = handleResourceRT;
            } else if (i == TOUCH_VERTEX_LB && handleResourceLB > 0) {
                handleResId = handleResourceLB;
            } else if (i == TOUCH_VERTEX_RB && handleResourceRB > 0) {
                handleResId = handleResourceRB;
            }

            // Each handle is placed at the group origin and the right size; setPosition moves it
            // onto its corner.
            mResizeHandle[i] = new GLImage(mCameraContext.getGLContext(), 0, 0, RESIZE_HANDLE_SIZE,
                    RESIZE_HANDLE_SIZE, false, handleResId);

            mResizeHandle[i].setImageOffset(RESIZE_HANDLE_OFFSET, RESIZE_HANDLE_OFFSET);
            mResizeHandle[i].setDraggable(true);
            mResizeHandle[i].setDragListener(this);
            mResizeHandle[i].setTouchListener(this);
            // Drag sensitivity zero is set on every handle, separately from setDragSensitivity,
            // which changes only the background.
            mResizeHandle[i].setDragSensitivity(0);
            addView(mResizeHandle[i]);
        }
    }

    /**
     * Only stores the bound. The current rectangle is not re-clamped until the next setPosition or
     * drag.
     */
    public void setMaxBound(int left, int top, int right, int bottom) {
        if (mBoundRect != null) {
            mBoundRect.set(left, top, right, bottom);
        } else {
            RectF rect = new RectF(left, top, right, bottom);
            mBoundRect = new RectF(rect);
        }
    }

    /**
     * With the ratio locked, the height is derived from the width. For example, at ratio 1.5,
     * setMaxSize(600, 600) stores 600 by 400.
     */
    public void setMaxSize(float in_width, float in_height) {
        mMaxRect = new RectF(0, 0, in_width, in_height);

        if (mIsAspectRatioLocked) {
            mMaxRect.bottom = mMaxRect.top + Util.floatDivide(mMaxRect.width(), mAspectRatio);
        }
    }

    public void setMinSize(float in_width, float in_height) {
        mMinRect = new RectF(0, 0, in_width, in_height);

        if (mIsAspectRatioLocked) {
            mMinRect.bottom = mMinRect.top + Util.floatDivide(mMinRect.width(), mAspectRatio);
        }
    }

    /**
     * Switches to nine-patch mode; nothing in this class switches back. The frame is sized from
     * the current group size minus the margin, and setPosition resizes it afterwards.
     */
    public void setNinePatchHandle(int ninePatchResourceId, int ninePatchResourceLTId, int ninePatchResourceRTId,
                                   int ninePatchResourceLBId, int ninePatchResourceRBId) {
        removeView(mNinePatchHandleImage);

        mIsNinePatchHandle = true;

        mNinePatchHandleImage = new GLNinePatch(mCameraContext.getGLContext(), 0, 0, getWidth() - TOUCH_VERTEX_AREA_WIDTH,
                getHeight() - TOUCH_VERTEX_AREA_WIDTH, ninePatchResourceId);
        mNinePatchHandleImage.setVisibility(View.VISIBLE);
        mNinePatchHandleImage.setClipping(false);
        // The frame is not draggable and is set to bypass touch. Corner picks come from
        // decideSelectedVertex on the background's touch events.
        mNinePatchHandleImage.setDraggable(false);
        mNinePatchHandleImage.setBypassTouch(true);

        // The plain resource is kept so it can be restored when a touch or drag ends; the four
        // corner ids are the highlighted images.
        mNinePatchNoneHandleImage = ninePatchResourceId;
        mNinePatchHandleImageLTId = ninePatchResourceLTId;
        mNinePatchHandleImageRTId = ninePatchResourceRTId;
        mNinePatchHandleImageLBId = ninePatchResourceLBId;
        mNinePatchHandleImageRBId = ninePatchResourceRBId;
        addView(mNinePatchHandleImage);
    }

    public void setPosition(float left, float top, float width, float height) {
        float setLeft = left;
        float setTop = top;
        // Pushes the rectangle back inside the bound without changing its size. The right and
        // bottom checks run after the left and top ones, so a rectangle larger than the bound ends
        // aligned to the right and bottom edges. For example, with a bound from 0 to 1000, a left
        // of 950 and a width of 100 give a setLeft of 900.
        if (mBoundRect.left > left) {
            setLeft = mBoundRect.left;
        }
        if (mBoundRect.right < left + width) {
            setLeft = mBoundRect.right - width;
        }
        if (mBoundRect.top > top) {
            setTop = mBoundRect.top;
        }
        if (mBoundRect.bottom < top + height) {
            setTop = mBoundRect.bottom - height;
        }
        mRect = new RectF(setLeft, setTop, setLeft + width, setTop + height);

        if (mIsNinePatchHandle) {
            // In nine-patch mode the background covers the rectangle plus the full margin, so
            // touches on the corner zones just outside the frame still reach onTouch. The group is
            // shifted by half the margin so the rectangle's top-left lands on (setLeft, setTop).
            mBackGround.setSize(width + TOUCH_VERTEX_AREA_WIDTH, height + TOUCH_VERTEX_AREA_WIDTH);
            setSize(width + TOUCH_VERTEX_AREA_WIDTH, height + TOUCH_VERTEX_AREA_WIDTH);
            moveLayoutAbsolute(setLeft - TOUCH_VERTEX_AREA_WIDTH / 2, setTop - TOUCH_VERTEX_AREA_WIDTH / 2);
            mBoundRectImage.setRect(TOUCH_VERTEX_AREA_WIDTH / 2, TOUCH_VERTEX_AREA_WIDTH / 2, width, height);

            mNinePatchHandleImage.setSize(width, height);
            mNinePatchHandleImage.moveLayoutAbsolute(0 + TOUCH_VERTEX_AREA_WIDTH / 2, 0 + TOUCH_VERTEX_AREA_WIDTH / 2);
        } else {
            // The group is the rectangle plus one handle size, so a handle placed at 0 or width
            // spans the matching edge and is centred on it. For example, with a width of 200 and a
            // handle size of 40, the group is 240 wide: the left-top handle covers 0 to 40,
            // centred on the rectangle's left at 20, and the right-top handle covers 200 to 240,
            // centred on its right at 220.
            mBackGround.setSize(width, height);
            mBackGround.moveLayoutAbsolute(0 + RESIZE_HANDLE_SIZE / 2.0f, 0 + RESIZE_HANDLE_SIZE / 2.0f);
            setSize(width + RESIZE_HANDLE_SIZE, height + RESIZE_HANDLE_SIZE);
            moveLayoutAbsolute(setLeft - RESIZE_HANDLE_SIZE / 2.0f, setTop - RESIZE_HANDLE_SIZE / 2.0f);
            mBoundRectImage.setRect(RESIZE_HANDLE_SIZE / 2.0f, RESIZE_HANDLE_SIZE / 2.0f, width, height);

            for (int i = 0; i < HANDLER_4POINT; ++i) {
                switch (i) {
                    case TOUCH_VERTEX_LT:
                        mResizeHandle[i].moveLayoutAbsolute(0, 0);
                        break;
                    case TOUCH_VERTEX_RT:
                        mResizeHandle[i].moveLayoutAbsolute(width, 0);
                        break;
                    case TOUCH_VERTEX_RB:
                        mResizeHandle[i].moveLayoutAbsolute(width, height);
                        break;
                    case TOUCH_VERTEX_LB:
                        mResizeHandle[i].moveLayoutAbsolute(0, height);
                        break;
                }
            }
        }
    }

    public void setRectHandlerClickListener(RectHandlerClickListener l) {
        mRectHandlerClickListener = l;
    }

    public void setonHandlerMoveListener(OnHandlerMoveListener listener) {
        mHandlerMoveListener = listener;
    }

    public void showRectHandles() {
        if (mIsNinePatchHandle) {
            mNinePatchHandleImage.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < HANDLER_4POINT; ++i) {
                mResizeHandle[i].setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Starts from the drag-start snapshot, so mRectBeforeDragged must be set. The whole rectangle
     * moves only when the index maps to MOVE_WHOLE_RECT and dragging is on; every other case takes
     * the resize path, which does nothing while mGrowBoundary is false.
     */
    synchronized private void applyMovement(PointF movedPoint, int index) {
        PointF delta = new PointF();
        RectF newRect = new RectF(mRectBeforeDragged);

        delta.set(movedPoint);

        if (mResizeHandleType[index] == MOVE_WHOLE_RECT && mDraggable) {
            newRect = move(newRect, delta.x, delta.y);
        } else {
            if (!mGrowBoundary) {
                return;
            }
            newRect = resize(newRect, delta.x, delta.y, index);
        }

        // Lays out the new rectangle before notifying, so the listener sees the values that are
        // now on screen.
        setPosition(newRect.left, newRect.top, newRect.width(), newRect.height());

        if (mHandlerMoveListener != null) {
            mHandlerMoveListener.onMove(this, newRect.left, newRect.top, newRect.width(), newRect.height());
        }
    }

    /**
     * When a ratio-locked resize pushes the bottom past the bound, the bottom is pulled back to
     * the bound and the width is trimmed by the overshoot times the ratio on the side the corner
     * moves, which keeps the shape. For example, at ratio 1.5 with a bound bottom of 800, a bottom
     * of 820 on the right-bottom corner moves right in by 30.
     */
    private void checkBottomBoundary(RectF ret, int index) {
        if (ret.bottom > mBoundRect.bottom) {
            switch (index) {
                case TOUCH_VERTEX_RB:
                    ret.right -= Util.floatMultiply(ret.bottom - mBoundRect.bottom, mAspectRatio);
                    break;
                case TOUCH_VERTEX_LB:
                    ret.left += Util.floatMultiply(ret.bottom - mBoundRect.bottom, mAspectRatio);
                    break;
                case 5:
                    ret.top += ret.bottom - mBoundRect.bottom;
                    ret.right -= Util.floatMultiply(Util.floatMultiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2);
                    break;
                case 6:
                    ret.left += Util.floatDivide(Util.floatMultiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2);
                    ret.right -= Util.floatDivide(Util.floatMultiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2);
                    break;
                case 7:
                    ret.top += ret.bottom - mBoundRect.bottom;
                    ret.left += Util.floatMultiply(Util.floatMultiply(ret.bottom - mBoundRect.bottom, mAspectRatio), 2);
                    break;
            }
            ret.bottom = mBoundRect.bottom;
        }

    }

    /**
     * The left overshoot divided by the ratio is taken off the height on the dragged corner's
     * vertical side. For example, at ratio 1.5 with a bound left of 0, a left of -30 on the
     * left-top corner moves top down by 20 before left is set to 0.
     */
    private void checkLeftBoundary(RectF ret, int index) {
        if (ret.left < mBoundRect.left) {
            switch (index) {
                case TOUCH_VERTEX_LT:
                    ret.top += Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio);
                    break;
                case TOUCH_VERTEX_LB:
                    ret.bottom -= Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio);
                    break;
                case 4:
                    ret.top += Util.floatMultiply(Util.floatDivide(mBoundRect.left - ret.left, mAspectRatio), 2);
                    ret.right -= mBoundRect.left - ret.left;
                    break;
                case 6:
                    ret.bottom -= Util.floatMultiply(Util.floatDivide((mBoundRect.left - ret.left), mAspectRatio), 2);
                    ret.right -= mBoundRect.left - ret.left;
                    break;
                case 7:
                    ret.top += Util.floatDivide((mBoundRect.left - ret.left), mAspectRatio * 2);
                    ret.bottom -= Util.floatDivide((mBoundRect.left - ret.left), mAspectRatio * 2);
                    break;
            }
            ret.left = mBoundRect.left;
        }
    }

    /**
     * If either side exceeds the maximum, the dragged corner's two edges are moved so that both
     * width and height become exactly the maximum while the opposite corner stays fixed. For
     * example, on the right-bottom corner a 600 by 300 rectangle with a 500 by 400 maximum has
     * right moved by -100 and bottom by +100.
     */
    private void checkMaxBoundary(RectF ret, int index) {
        float retWidth = ret.width();
        float retHeight = ret.height();

        if (retWidth > mMaxRect.width() || retHeight > mMaxRect.height()) {
            switch (index) {
                case TOUCH_VERTEX_LT:
                    ret.left -= mMaxRect.width() - retWidth;
                    ret.top -= mMaxRect.height() - retHeight;
                    break;
                case TOUCH_VERTEX_RT:
                    ret.right += mMaxRect.width() - retWidth;
                    ret.top -= mMaxRect.height() - retHeight;
                    break;
                case TOUCH_VERTEX_RB:
                    ret.right += mMaxRect.width() - retWidth;
                    ret.bottom += mMaxRect.height() - retHeight;
                    break;
                case TOUCH_VERTEX_LB:
                    ret.left -= mMaxRect.width() - retWidth;
                    ret.bottom += mMaxRect.height() - retHeight;
                    break;
                case 4:
                    ret.left -= Util.floatDivide(mMaxRect.width() - retHeight, 2);
                    ret.right += Util.floatDivide(mMaxRect.width() - retHeight, 2);
                    ret.top -= mMaxRect.height() - retHeight;
                    break;
                case 5:
                    ret.bottom += Util.floatDivide(mMaxRect.height() - retHeight, 2);
                    ret.top -= Util.floatDivide(mMaxRect.height() - retHeight, 2);
                    ret.right += mMaxRect.width() - retWidth;
                    break;
                case 6:
                    ret.right += Util.floatDivide(mMaxRect.width() - retHeight, 2);
                    ret.left -= Util.floatDivide(mMaxRect.width() - retHeight, 2);
                    ret.bottom += mMaxRect.height() - retHeight;
                    break;
                case 7:
                    ret.top -= Util.floatDivide(mMaxRect.height() - retHeight, 2);
                    ret.bottom += Util.floatDivide(mMaxRect.height() - retHeight, 2);
                    ret.left -= mMaxRect.width() - retWidth;
                    break;
            }
        }
    }

    /**
     * Mirrors checkMaxBoundary: if either side is under the minimum, the dragged corner's edges
     * are moved so the size becomes exactly the minimum. For example, on the left-top corner a
     * width of 120 with a minimum of 150 moves left out by 30.
     */
    private void checkMinBoundary(RectF ret, int index) {
        float retWidth = ret.width();
        float retHeight = ret.height();

        if (retWidth < mMinRect.width() || ret.height() < mMinRect.height()) {
            switch (index) {
                case TOUCH_VERTEX_LT:
                    ret.left -= mMinRect.width() - retWidth;
                    ret.top -= mMinRect.height() - retHeight;
                    break;
                case TOUCH_VERTEX_RT:
                    ret.right += mMinRect.width() - retWidth;
                    ret.top -= mMinRect.height() - retHeight;
                    break;
                case TOUCH_VERTEX_RB:
                    ret.right += mMinRect.width() - retWidth;
                    ret.bottom += mMinRect.height() - retHeight;
                    break;
                case TOUCH_VERTEX_LB:
                    ret.left -= mMinRect.width() - retWidth;
                    ret.bottom += mMinRect.height() - retHeight;
                    break;
                case 4:
                    ret.left -= Util.floatDivide(mMinRect.width() - retWidth, 2);
                    ret.right += Util.floatDivide(mMinRect.width() - retWidth, 2);
                    ret.top -= mMinRect.height() - retHeight;
                    break;
                case 5:
                    ret.bottom += Util.floatDivide(mMinRect.height() - retHeight, 2);
                    ret.top -= Util.floatDivide(mMinRect.height() - retHeight, 2);
                    ret.right += mMinRect.width() - retWidth;
                    break;
                case 6:
                    ret.right += Util.floatDivide(mMinRect.width() - retWidth, 2);
                    ret.left -= Util.floatDivide(mMinRect.width() - retWidth, 2);
                    ret.bottom += mMinRect.height() - retHeight;
                    break;
                case 7:
                    ret.top -= Util.floatDivide(mMinRect.height() - retHeight, 2);
                    ret.bottom += Util.floatDivide(mMinRect.height() - retHeight, 2);
                    ret.left -= mMinRect.width() - retWidth;
                    break;
            }
        }
    }

    /**
     * The right overshoot divided by the ratio is taken off the height. For example, at ratio 1.5
     * an overshoot of 30 on the right-top corner moves top down by 20.
     */
    private void checkRightBoundary(RectF ret, int index) {
        if (ret.right > mBoundRect.right) {
            switch (index) {
                case TOUCH_VERTEX_RT:
                    ret.top += Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio);
                    break;
                case TOUCH_VERTEX_RB:
                    ret.bottom -= Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio);
                    break;
                case 4:
                    ret.top += Util.floatMultiply(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2);
                    ret.left += ret.right - mBoundRect.right;
                    break;
                case 5:
                    ret.top += Util.floatDivide((ret.right - mBoundRect.right), (mAspectRatio * 2));
                    ret.bottom -= Util.floatDivide((ret.right - mBoundRect.right), (mAspectRatio * 2));
                    break;
                case 6:
                    ret.bottom -= Util.floatMultiply(Util.floatDivide(ret.right - mBoundRect.right, mAspectRatio), 2);
                    ret.left += ret.right - mBoundRect.right;
                    break;
            }
            ret.right = mBoundRect.right;
        }
    }

    /**
     * The top overshoot times the ratio is taken off the width. For example, at ratio 1.5 an
     * overshoot of 20 on the left-top corner moves left in by 30.
     */
    private void checkTopBoundary(RectF ret, int index) {
        if (ret.top < mBoundRect.top) {
            switch (index) {
                case TOUCH_VERTEX_LT:
                    ret.left += Util.floatMultiply(mBoundRect.top - ret.top, mAspectRatio);
                    break;
                case TOUCH_VERTEX_RT:
                    ret.right -= Util.floatMultiply(mBoundRect.top - ret.top, mAspectRatio);
                    break;
                case 4:
                    ret.left += Util.floatDivide(Util.floatMultiply(mBoundRect.top - ret.top, mAspectRatio), 2);
                    ret.right -= Util.floatDivide(Util.floatMultiply(mBoundRect.top - ret.top, mAspectRatio), 2);
                    break;
                case 5:
                    ret.bottom -= mBoundRect.top - ret.top;
                    ret.right -= Util.floatMultiply(Util.floatMultiply(mBoundRect.top - ret.top, mAspectRatio), 2);
                    break;
                case 7:
                    ret.bottom -= mBoundRect.top - ret.top;
                    ret.left += Util.floatMultiply(Util.floatMultiply(mBoundRect.top - ret.top, mAspectRatio), 2);
                    break;
            }
            ret.top = mBoundRect.top;
        }
    }

    /**
     * Each corner zone reaches half the margin outside the frame and a full margin inside it. For
     * example, with a frame left of 20 and a margin of 40, x must lie between 0 and 60. The
     * corners are tested in the order LT, RT, LB, RB, so where zones overlap on a small frame the
     * first match wins. A touch outside every zone restores the plain image and selects the whole
     * rectangle.
     */
    private void decideSelectedVertex(float downPointX, float downPointY) {

        final float GUIDE_AREA_WIDTH_DIFF = TOUCH_VERTEX_AREA_WIDTH;
        float iGuideLeft = mNinePatchHandleImage.getCurrentLeft();
        float iGuideRight = mNinePatchHandleImage.getCurrentRight();
        float iGuideTop = mNinePatchHandleImage.getCurrentTop();
        float iGuideBottom = mNinePatchHandleImage.getCurrentBottom();

        if ((iGuideLeft - GUIDE_AREA_WIDTH_DIFF / 2) < downPointX && (iGuideLeft + GUIDE_AREA_WIDTH_DIFF) > downPointX
                && (iGuideTop - GUIDE_AREA_WIDTH_DIFF / 2) < downPointY
                && (iGuideTop + GUIDE_AREA_WIDTH_DIFF) > downPointY) {
            if (mNinePatchHandleImageLTId > 0) {
                mNinePatchHandleImage.setNinePatch(mNinePatchHandleImageLTId);
            }
            mSelectedVertex = TOUCH_VERTEX_LT;
        } else if ((iGuideRight - GUIDE_AREA_WIDTH_DIFF) < downPointX && (GUIDE_AREA_WIDTH_DIFF / 2 + iGuideRight) > downPointX
                && (iGuideTop - GUIDE_AREA_WIDTH_DIFF / 2) < downPointY
                && (iGuideTop + GUIDE_AREA_WIDTH_DIFF) > downPointY) {
            if (mNinePatchHandleImageRTId > 0) {
                mNinePatchHandleImage.setNinePatch(mNinePatchHandleImageRTId);
            }
            mSelectedVertex = TOUCH_VERTEX_RT;
        } else if ((iGuideLeft - GUIDE_AREA_WIDTH_DIFF / 2) < downPointX && (iGuideLeft + GUIDE_AREA_WIDTH_DIFF) > downPointX
                && (iGuideBottom - GUIDE_AREA_WIDTH_DIFF) < downPointY
                && (GUIDE_AREA_WIDTH_DIFF / 2 + iGuideBottom) > downPointY) {
            if (mNinePatchHandleImageLBId > 0) {
                mNinePatchHandleImage.setNinePatch(mNinePatchHandleImageLBId);
            }
            mSelectedVertex = TOUCH_VERTEX_LB;
        } else if ((iGuideRight - GUIDE_AREA_WIDTH_DIFF) < downPointX && (GUIDE_AREA_WIDTH_DIFF / 2 + iGuideRight) > downPointX
                && (iGuideBottom - GUIDE_AREA_WIDTH_DIFF) < downPointY
                && (iGuideBottom + GUIDE_AREA_WIDTH_DIFF / 2) > downPointY) {
            if (mNinePatchHandleImageRBId > 0) {
                mNinePatchHandleImage.setNinePatch(mNinePatchHandleImageRBId);
            }
            mSelectedVertex = TOUCH_VERTEX_RB;
        } else {
            if (mNinePatchNoneHandleImage > 0) {
                mNinePatchHandleImage.setNinePatch(mNinePatchNoneHandleImage);
            }
            mSelectedVertex = TOUCH_VERTEX_NONE;
        }
    }

    /**
     * Zeroes an axis of the offset only when the handle moves neither edge on that axis and is not
     * the whole-rectangle slot. For the five masks set in the constructor, every index keeps both
     * axes.
     */
    private void filterMovement(PointF pivotRect, int index) {
        if ((mResizeHandleType[index] & 0x3) == 0 && (mResizeHandleType[index] & 0x10) == 0) {
            pivotRect.x = 0;
        }
        if ((mResizeHandleType[index] & 0xC) == 0 && (mResizeHandleType[index] & 0x10) == 0) {
            pivotRect.y = 0;
        }
    }

    /**
     * The background maps to TOUCH_VERTEX_NONE and the handles are matched by reference; any other
     * view gives -1.
     */
    private int getHandleIndex(GLView view) {
        int index = -1; // undefined view

        if (!view.equals(mBackGround)) {
            for (int i = 0; i < HANDLER_4POINT; ++i) {
                if (mResizeHandle[i] == view) {
                    index = i;
                    break;
                }
            }
        } else {
            index = TOUCH_VERTEX_NONE; // mBackGround(GLimage)
        }
        return index;
    }

    private int getHandleIndexForNinePatch(int selectedVertex) {
        // A touch that started away from every corner maps to slot 4, which moves the whole
        // rectangle.
        return selectedVertex == TOUCH_VERTEX_NONE ? HANDLER_4POINT : selectedVertex;
    }

    private RectF move(RectF clamp, float movedPointX, float movedPointY) {
        RectF ret = new RectF(clamp);
        ret.offset(movedPointX, movedPointY);

        // First shifts right or down by how far left or top fell outside the bound, then left or
        // up by how far right or bottom overshot. For example, with a bound from 0 to 1000, a
        // rectangle from 900 to 1000 moved by +50 reaches 950 to 1050 and is shifted back by -50.
        // A rectangle larger than the bound ends aligned to its right and bottom.
        ret.offset(Math.max(0, mBoundRect.left - ret.left), Math.max(0, mBoundRect.top - ret.top));
        ret.offset(Math.min(0, mBoundRect.right - ret.right), Math.min(0, mBoundRect.bottom - ret.bottom));

        return ret;
    }

    private RectF resize(RectF ret, float movedPointX, float movedPointY, int index) {
        RectF newRect = new RectF(ret);

        if (mIsAspectRatioLocked) {
            resizeWithKeepAspectRatio(newRect, movedPointX, movedPointY, index);
        } else {
            // Without a locked ratio, only the edges named in the handle's mask follow the
            // pointer. The minimum and maximum corrections then adjust those same edges, so the
            // opposite edges stay fixed. For example, dragging the right-bottom corner of
            // 0,0,200,200 by (-100,0) makes right 100, and the 150 minimum width brings it back to
            // 150.
            if ((mResizeHandleType[index] & MOVE_TOP) != 0) {
                newRect.top += movedPointY;
            }
            if ((mResizeHandleType[index] & MOVE_BOTTOM) != 0) {
                newRect.bottom += movedPointY;
            }
            if ((mResizeHandleType[index] & MOVE_LEFT) != 0) {
                newRect.left += movedPointX;
            }
            if ((mResizeHandleType[index] & MOVE_RIGHT) != 0) {
                newRect.right += movedPointX;
            }

            if (newRect.width() < mMinRect.width()) {
                if ((mResizeHandleType[index] & MOVE_LEFT) != 0) {
                    newRect.left -= mMinRect.width() - newRect.width();
                }
                if ((mResizeHandleType[index] & MOVE_RIGHT) != 0) {
                    newRect.right += mMinRect.width() - newRect.width();
                }
            }
            if (newRect.height() < mMinRect.height()) {
                if ((mResizeHandleType[index] & MOVE_TOP) != 0) {
                    newRect.top -= mMinRect.height() - newRect.height();
                }
                if ((mResizeHandleType[index] & MOVE_BOTTOM) != 0) {
                    newRect.bottom += mMinRect.height() - newRect.height();
                }
            }

            if (newRect.width() > mMaxRect.width()) {
                if ((mResizeHandleType[index] & MOVE_LEFT) != 0) {
                    newRect.left -= mMaxRect.width() - newRect.width();
                }
                if ((mResizeHandleType[index] & MOVE_RIGHT) != 0) {
                    newRect.right += mMaxRect.width() - newRect.width();
                }
            }
            if (newRect.height() > mMaxRect.height()) {
                if ((mResizeHandleType[index] & MOVE_TOP) != 0) {
                    newRect.top -= mMaxRect.height() - newRect.height();
                }
                if ((mResizeHandleType[index] & MOVE_BOTTOM) != 0) {
                    newRect.bottom += mMaxRect.height() - newRect.height();
                }
            }

            // Clipping to the bound comes last, so near a bound edge the result can end up smaller
            // than the minimum size.
            if (newRect.left < mBoundRect.left) {
                newRect.left = mBoundRect.left;
            }
            if (newRect.right > mBoundRect.right) {
                newRect.right = mBoundRect.right;
            }
            if (newRect.top < mBoundRect.top) {
                newRect.top = mBoundRect.top;
            }
            if (newRect.bottom > mBoundRect.bottom) {
                newRect.bottom = mBoundRect.bottom;
            }
        }
        return newRect;
    }

    private void resizeWithKeepAspectRatio(RectF ret, float movedPointX, float movedPointY, int index) {
        // indices 0-3 are the corner vertices, 4-7 move the top, right, bottom and left edge
        switch (index) {
            // The axis with the larger movement drives the resize, and the other edge follows
            // through the ratio. For example, at ratio 1.5 a left-top move of (10,30) moves top by
            // 30 and left by 45.
            case TOUCH_VERTEX_LT:
                if (Math.abs(movedPointY) > Math.abs(movedPointX)) {
                    ret.top += movedPointY;
                    ret.left += Util.floatMultiply(movedPointY, mAspectRatio);
                } else {
                    ret.left += movedPointX;
                    ret.top += Util.floatDivide(movedPointX, mAspectRatio);
                }
                break;
            // The signs here make the corner grow up and right together. For example, at ratio 1.5
            // a move of (30,5) moves right by +30 and top by -20.
            case TOUCH_VERTEX_RT:
                if (Math.abs(movedPointY) > Math.abs(movedPointX)) {
                    ret.top += movedPointY;
                    ret.right -= Util.floatMultiply(movedPointY, mAspectRatio);
                } else {
                    ret.top -= Util.floatDivide(movedPointX, mAspectRatio);
                    ret.right += movedPointX;
                }
                break;
            case TOUCH_VERTEX_RB:
                if (Math.abs(movedPointY) > Math.abs(movedPointX)) {
                    ret.bottom += movedPointY;
                    ret.right += Util.floatMultiply(movedPointY, mAspectRatio);
                } else {
                    ret.bottom += Util.floatDivide(movedPointX, mAspectRatio);
                    ret.right += movedPointX;
                }
                break;
            case TOUCH_VERTEX_LB:
                if (Math.abs(movedPointY) > Math.abs(movedPointX)) {
                    ret.bottom += movedPointY;
                    ret.left -= Util.floatMultiply(movedPointY, mAspectRatio);
                } else {
                    ret.bottom -= Util.floatDivide(movedPointX, mAspectRatio);
                    ret.left += movedPointX;
                }
                break;
            case 4:
                ret.top += movedPointY;
                ret.left += Util.floatMultiply(movedPointY, Util.floatDivide(mAspectRatio, 2));
                ret.right -= Util.floatMultiply(movedPointY, Util.floatDivide(mAspectRatio, 2));
                break;
            case 5:
                ret.right += movedPointX;
                ret.bottom += Util.floatDivide(movedPointX, mAspectRatio * 2);
                ret.top -= Util.floatDivide(movedPointX, mAspectRatio * 2);
                break;
            case 6:
                ret.bottom += movedPointY;
                ret.left -= Util.floatMultiply(movedPointY, Util.floatDivide(mAspectRatio, 2));
                ret.right += Util.floatMultiply(movedPointY, Util.floatDivide(mAspectRatio, 2));
                break;
            case 7:
                ret.left += movedPointX;
                ret.top += Util.floatDivide(movedPointX, mAspectRatio * 2);
                ret.bottom -= Util.floatDivide(movedPointX, mAspectRatio * 2);
                break;
        }

        // Sizes are clamped before bounds, and the bounds go left, right, top, bottom. Each bound
        // check keeps the shape by trimming the other axis through the ratio, so a later step can
        // undo part of an earlier one.
        checkMinBoundary(ret, index);
        checkMaxBoundary(ret, index);

        checkLeftBoundary(ret, index);
        checkRightBoundary(ret, index);
        checkTopBoundary(ret, index);
        checkBottomBoundary(ret, index);
    }

    /**
     * Translates gestures into the listener callbacks. Its return values decide whether onTouch
     * reports the event as consumed.
     */
    public class HandlerGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Without a move listener a fling counts as consumed; otherwise the listener's answer
            // is returned.
            return mHandlerMoveListener != null ? mHandlerMoveListener.onFling() : true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        /**
         * Reports a single tap as a click, and returning false leaves the tap's up event
         * unconsumed by onTouch.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mRectHandlerClickListener != null) {
                mRectHandlerClickListener.onRectHandlerClick();
            }
            return false;
        }

    }

    /**
     * onDragStart returning true vetoes a drag, onFling's result becomes the fling's consumption,
     * and onMove receives this handler and the new rectangle as left, top, width and height after
     * each applied step.
     */
    public interface OnHandlerMoveListener {
        boolean onDragStart();

        boolean onFling();

        void onMove(GLView view, float left, float top, float width, float height);
    }

    /**
     * Called on a single tap and on the key-up of ENTER or DPAD_CENTER.
     */
    public interface RectHandlerClickListener {
        void onRectHandlerClick();
    }
}
