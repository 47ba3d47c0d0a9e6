/*
 * Lays adapter-supplied GL views side by side as horizontal pages and scrolls them with drag,
 * fling, edge bounce and page snapping. The horizontal content offset lives in mScrollSumX:
 * onTouchEvent moves it while dragging and, on release, sets a fling velocity or requests a snap
 * through setCurrentItem. Each onDraw applies the velocity, checks the edges with checkBoundary,
 * drives the overscroll glow images and positions the children. A snap runs when the next onDraw
 * calls scrollToVisible, which posts a message so MainHandler animates the children and tells the
 * page listener. Scroll state is guarded by mLock, one static lock shared by every instance.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.QuintEaseOut;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewPager extends GLViewGroup implements GLView.TouchListener, GLView.KeyListener, GLView.DragListener, GLView.FocusListener {
    private static final String TAG = "ViewPager";
    /**
     * Shift that scrollToVisible has just added to mScrollSumX. The page-change message animates
     * from mScrollSumX minus this value up to mScrollSumX, then sets it back to 0.
     */
    private float mOffsetX;
    /**
     * Current page index. It is set by setCurrentItem and onFocusChanged, is the base for picking
     * the next or previous page on a fling, and is what the listener receives.
     */
    private int mIndex;
    /**
     * Assigned by a task posted to the main looper in the constructor, so it is null until that
     * task has run. onTouchEvent, onDraw and scrollToVisible all send messages through it.
     */
    protected Handler mMainHandler;

    /**
     * Sum of the children's widths, kept up to date by addView, removeView, refreshList and
     * setAdapter.
     */
    protected float mContentWidth = 0f;
    protected float mContentHeight = 0f;
    /**
     * Horizontal offset of the content. At 0 the first child sits at the left of the content area,
     * and negative values scroll toward later pages. A positive value means the content is pulled
     * past the left edge. Content is past the right edge when mContentWidth + mScrollSumX is below
     * the content area width.
     */
    protected float mScrollSumX = 0f;

    /**
     * Static, so every ViewPager and every MainHandler share this one monitor. Nested synchronized
     * calls on the same thread, for example setAdapter calling setSize, are allowed because Java
     * monitors are reentrant.
     */
    private static final Object mLock = new Object();

    private static final int MESSAGE_ON_PAGE_CHANGE = 1;
    private static final int MESSAGE_ENABLE_DECELERATION = 2;

    private static final float BOUNCING_DECELERATION_DIP = 30f;
    private static final float FLING_DECELERATION_DIP = 40f;
    /**
     * Scales the minimum fling velocity into pixels per frame. At density 3 the constructor gives
     * 3 * 400 * 0.01 = 12 px per frame.
     */
    private static final float VELOCITY_MODERATION_RATIO = 0.01f;

    private static final float DEFAULT_SCROLL_THRESHOLD_DIP = 10f;
    /**
     * Negative, so the position set by checkBoundary when a fast fling first reaches an edge lies
     * slightly inside the content range.
     */
    private static final int DEFAULT_OVER_SCROLL_START_OFFSET_DIP = -2;
    private static final float VELOCITY_REVISE_THRESHOLD_DIP = 5f;
    private static final float MIN_FLING_DISTANCE_DIP = 25f;
    private static final float MIN_FLING_VELOCITY_DIP = 400f;

    /**
     * These pixel values are the dip constants times the screen density, computed once in the
     * constructor.
     */
    private final float mFlingDeceleration;
    private final float mBouncingDeceleration;
    private final float mVelocityReviseThreshold;
    private static final float DRAG_OUT_DISTANCE_LIMIT_DIP = 25f;
    private final float mDragOutDistanceLimit;
    /**
     * Near the left or right edge, the bounce step halves the current velocity and then adds one
     * fixed deceleration step. This gives the soft landing.
     */
    private static final float BOUNCE_SMOOTH_LANDING_FACTOR = 0.5f;
    /**
     * Divides mDragOutDistanceLimit to get the depth past which the bounce pulls back at full
     * strength. At 1.0 that depth is the limit itself.
     */
    private static final float BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR = 1.0f;
    /**
     * Fraction of finger movement applied while dragging past an edge. A 10 px move at the
     * boundary moves the children 2 px.
     */
    private static final float DRAG_ATTENUATION_RATE_FACTOR = 0.2f;
    /**
     * Delay in ms before bounce deceleration is turned back on while the user keeps dragging at an
     * edge.
     */
    private static final int ENABLE_DECELERATION_TIMEOUT = 500;

    /**
     * Overscroll glow images. They are created only when the content is scrollable, and their
     * width equals the current bounce offset.
     */
    private GLImage mBounceImageLeft;
    private GLImage mBounceImageRight;

    /**
     * While true and the content is past an edge, onDraw runs the bounce branch and stops placing
     * the children at mScrollSumX.
     */
    private boolean mBouncing = false;
    private boolean mScrolling = false;
    private float mScrollThreshold = DEFAULT_SCROLL_THRESHOLD_DIP;
    private float mOverScrollStartOffset;

    /**
     * X of the previous move event in local coordinates. Each scrolling move takes its delta from
     * this value.
     */
    private float mLastEventX = 0f;
    private float mDownEventX = 0f;
    private float mDownEventY = 0f;
    private float mListWidth = 0f;
    private float mListHeight = 0f;
    /**
     * Distance the content currently sits past an edge, and the largest such distance in the
     * current excursion. checkBoundary resets both to 0 once the content is back in range.
     */
    private float mBounceOffset = 0f;
    private float mBounceMaxOffset = 0f;
    /**
     * Content area width, set by setVisibleArea. The right glow is placed against it.
     */
    private float mListVisibleWidth = 0f;

    /**
     * Velocity in pixels per frame that onDraw adds to mScrollSumX each frame. Positive values
     * move the content right.
     */
    private float mFlingVelocityX = 0f;
    private float mMinFlingDistance = 0;
    private float mMinFlingVelocity = 0f;

    /**
     * Set when a page should be brought into view. The next onDraw calls scrollToVisible with
     * mScrollToVisibleView.
     */
    private boolean mScrollRequested = false;
    private GLView mScrollToVisibleView;

    private boolean mEnableOverScrollEffect = true;
    /**
     * Cleared on ACTION_DOWN and set again on ACTION_UP or ACTION_CANCEL, or by the delayed
     * MESSAGE_ENABLE_DECELERATION. While false, onDraw does not decelerate a bounce, so a held
     * drag stays put.
     */
    private boolean mEnableBounceDeceleration = true;
    /**
     * True once the delayed enable-deceleration message has run during the current gesture. It
     * stops onTouchEvent from computing a fling velocity on release.
     */
    private boolean mIsDecelerationHandlerMessageExecuted = false;

    protected ViewPager.Adapter mAdapter;
    /**
     * A single animator reused for every page change. The handler resets its values, duration and
     * update listener each time before starting it.
     */
    private ValueAnimator mOnPageChangeAnimator = new ValueAnimator();
    private OnPageChangeListener mOnPageChangeListener;

    /**
     * Supplies the pages. setAdapter asks getView for positions 0 to getCount() - 1 with a null
     * convertView, and invalidate calls reset before rebuilding.
     */
    public interface Adapter {
        int getCount();
        GLView getView(int position, GLView convertView);
        void reset();
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Holds the pager only weakly, so pending messages do not keep it alive. Messages that arrive
     * after it has been collected are dropped.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<ViewPager> mList;

        public MainHandler(ViewPager list) {
            mList = new WeakReference<ViewPager>(list);
        }

        @Override
        public void handleMessage(Message message) {
            ViewPager list = mList.get();

            if (list != null) {
                switch (message.what) {
                    case MESSAGE_ON_PAGE_CHANGE:

                        synchronized (mLock) {
                            // Starts from the offset the children had before scrollToVisible added
                            // mOffsetX, so they glide to the new position over 600 ms.
                            list.mOnPageChangeAnimator.setFloatValues(list.mScrollSumX - list.mOffsetX, list.mScrollSumX);
                            list.mOnPageChangeAnimator.setDuration(600);
                            list.mOnPageChangeAnimator.setInterpolator(new QuintEaseOut());
                            // Removing earlier listeners keeps one listener per animation.
                            // Otherwise each page change would add another listener that
                            // translates the children.
                            list.mOnPageChangeAnimator.removeAllUpdateListeners();
                            list.mOnPageChangeAnimator.addUpdateListener((animation) -> {
                                Float offsetX = (Float) animation.getAnimatedValue();
                                for (GLView child : list.mGLViews) {
                                    child.translateAbsolute(offsetX, 0, false);
                                }
                            });
                            list.mOnPageChangeAnimator.start();
                            // The listener is told about the new page when the animation starts,
                            // not when it finishes.
                            if (list.mOnPageChangeListener != null) {
                                list.mOnPageChangeListener.onPageSelected(list.mIndex);
                            }
                            list.mOffsetX = 0f;
                        }
                        break;
                    case MESSAGE_ENABLE_DECELERATION:
                        synchronized (mLock) {
                            // Turns bounce deceleration back on after ENABLE_DECELERATION_TIMEOUT,
                            // so a drag held at an edge eventually springs back. The flag
                            // suppresses the fling computed on release.
                            list.enableBoundDeceleration(true);
                            list.mIsDecelerationHandlerMessageExecuted = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public ViewPager(GLContext context, float x, float y, float width, float height) {
        super(context, x, y, width, height);

        mListWidth = width;
        mListHeight = height;

        // The real handler is created on the main thread, which makes it, and the animator it
        // drives, run there even when the pager is built elsewhere.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(() -> {
            mMainHandler = new MainHandler(ViewPager.this);
        });

        // Converts the dip constants to pixels. At density 2, for example, the scroll threshold
        // becomes 20 px and the drag-out limit 50 px.
        mScrollThreshold = context.getDensity() * DEFAULT_SCROLL_THRESHOLD_DIP;
        mFlingDeceleration = context.getDensity() * FLING_DECELERATION_DIP;
        mBouncingDeceleration = context.getDensity() * BOUNCING_DECELERATION_DIP;
        mVelocityReviseThreshold = context.getDensity() * VELOCITY_REVISE_THRESHOLD_DIP;
        mDragOutDistanceLimit = context.getDensity() * DRAG_OUT_DISTANCE_LIMIT_DIP;
        mOverScrollStartOffset = context.getDensity() * DEFAULT_OVER_SCROLL_START_OFFSET_DIP;
        mMinFlingDistance = context.getDensity() * MIN_FLING_DISTANCE_DIP;
        mMinFlingVelocity = context.getDensity() * MIN_FLING_VELOCITY_DIP * VELOCITY_MODERATION_RATIO;
    }

    @Override
    public void addView(GLView view) {
        // Nested pagers are rejected.
        if (view instanceof ViewPager) {
            throw new IllegalArgumentException();
        }

        // Pages are laid out horizontally, so widths add up while the content height is the
        // tallest child.
        mContentWidth += view.getWidth();
        if (view.getHeight() > mContentHeight) {
            mContentHeight = view.getHeight();
        }

        Rect parentGLViewPaddings = getPaddings();
        Rect childGLViewPaddings = new Rect(0, 0, 0, 0);

        // When the child's top lies inside the pager's top padding band, its top padding is set to
        // the part of that band it overlaps. Example: pager top padding 20 and child top 5 px
        // below the pager top gives a child top padding of 15. Otherwise the child keeps its own
        // top padding.
        if (view.getTop() - getTop() < parentGLViewPaddings.top && view.getTop() >= getTop()) {
            childGLViewPaddings.top = (int) (parentGLViewPaddings.top - (view.getTop() - getTop()));
        } else {
            childGLViewPaddings.top = view.getPaddings().top;
        }
        // Same rule for the bottom padding band. The child's left and right paddings are kept
        // unchanged.
        if (getBottom() - view.getBottom() < parentGLViewPaddings.bottom && getBottom() >= view.getBottom()) {
            childGLViewPaddings.bottom = (int) (parentGLViewPaddings.bottom - (getBottom() - view.getBottom()));
        } else {
            childGLViewPaddings.bottom = view.getPaddings().bottom;
        }
        childGLViewPaddings.left = view.getPaddings().left;
        childGLViewPaddings.right = view.getPaddings().right;

        view.setPaddings(childGLViewPaddings);
        super.addView(view);
    }

    @Override
    public void clear() {
        // The glow images are released under the lock because onDraw and checkBoundary read them
        // under it.
        synchronized (mLock) {
            if (mBounceImageLeft != null) {
                mBounceImageLeft.clear();
                mBounceImageLeft = null;
            }

            if (mBounceImageRight != null) {
                mBounceImageRight.clear();
                mBounceImageRight = null;
            }
        }

        super.clear();
    }

    @Override
    public boolean contains(float x, float y) {
        // Hit-testing uses the clip rectangle, with coordinates truncated to int. With no clip
        // rectangle, nothing is inside.
        return getClipRect() == null ? false : getClipRect().contains((int) x, (int) y);
    }

    public GLView get(int index) {
        return mGLViews.get(index);
    }
    public float getContentHeight() {
        return mContentHeight;
    }

    public float getContentWidth() {
        return mContentWidth;
    }

    public float getScrollThreshold() {
        return mScrollThreshold;
    }

    public void setScrollThreshold(float threshold) {
        SemLog.secI(TAG, "setScrollThreshold : " + threshold);
        mScrollThreshold = threshold;
    }

    /**
     * Rebuilds everything from the current adapter: it drops the children, restores the recorded
     * size, resets the layout, asks the adapter to reset and runs setAdapter again. setAdapter
     * must have been called earlier, since mAdapter is used directly.
     */
    public void invalidate() {
        for (GLView view : mGLViews) {
            view.clear();
        }
        mGLViews.clear();
        setSize(mListWidth, mListHeight);
        mContentHeight = 0;
        mContentWidth = 0;

        refreshList();
        mAdapter.reset();
        setAdapter(mAdapter);
    }

    public boolean isOverScrollEffectEnabled() {
        return mEnableOverScrollEffect;
    }
    public boolean isScrollable() {
        // Scrollable only when the children together are wider than the content area.
        return (Float.compare(getContentAreaWidth(), mContentWidth) < 0);
    }

    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();

        if (mBounceImageLeft != null) {
            mBounceImageLeft.onAlphaUpdated();
        }
        if (mBounceImageRight != null) {
            mBounceImageRight.onAlphaUpdated();
        }
    }

    @Override
    public void onDrag(GLView view, float x, float y, float dx, float dy) {
        // Dragging the pager itself moves the whole group by the drag delta.
        translate(dx, dy);
    }

    @Override
    public void onDragEnd(GLView view, float x, float y) {

    }

    @Override
    public void onDragStart(GLView view, float x, float y) {

    }

    @Override
    public boolean onFocusChanged(GLView view, int focus) {
        // 1: the view gained focus
        if (focus == 1) {
            mScrollRequested = true;
            mScrollToVisibleView = view;

            int visibleViewIndex = mGLViews.indexOf(mScrollToVisibleView);

            if (visibleViewIndex > -1 && visibleViewIndex < mGLViews.size()) {
                mIndex = visibleViewIndex;
            }
        }

        // Focus changes are not consumed.
        return false;
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        return false;
    }

    @Override
    public void onReset() {
        if (mBounceImageLeft != null) {
            mBounceImageLeft.reset();
        }

        if (mBounceImageRight != null) {
            mBounceImageRight.reset();
        }

        for (GLView view : mGLViews) {
            view.reset();
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        return touchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (mLock) {
            // A copy is used so the coordinates can be mapped into the pager's own space without
            // altering the caller's event. Each branch recycles the copy before returning.
            MotionEvent copyEvent = MotionEvent.obtain(event);
            mapPointReverse(mTransformedScreenCoordinate, event.getX(), event.getY());

            copyEvent.setLocation(mTransformedScreenCoordinate[0], mTransformedScreenCoordinate[1]);

            if (!isScrollable()) {
                copyEvent.recycle();
                return false;
            }

            // Computed once, before this event changes mScrollSumX. It also refreshes
            // mBounceOffset.
            boolean isBoundary = checkBoundary();

            // A new gesture stops any fling and pulls the offset back into the valid range, from
            // content area width minus content width up to 0. Returning false lets children still
            // receive the down event.
            if (copyEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mEnableBounceDeceleration = false;
                mIsDecelerationHandlerMessageExecuted = false;
                mDownEventX = copyEvent.getX();
                mDownEventY = copyEvent.getY();
                mLastEventX = mDownEventX;
                mFlingVelocityX = 0f;

                if (mScrollSumX > 0f) {
                    mScrollSumX = 0f;
                } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                    mScrollSumX = getContentAreaWidth() - mContentWidth;
                }
                copyEvent.recycle();
                return false;
            } else if (!mScrolling && !mDragging && !mOnPageChangeAnimator.isRunning() && copyEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // Scrolling starts only once the finger has moved more than mScrollThreshold
                // horizontally from the down point. Vertical movement alone never starts it.
                if (Math.abs(mLastEventX - copyEvent.getX()) > mScrollThreshold) {
                    mLastEventX = copyEvent.getX();
                    setScrolling(true);

                    // The original event is turned into a cancel, so what it is passed to next
                    // sees the child interaction end once the pager takes over.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                copyEvent.recycle();
                return false;
            } else if (mScrolling && !mDragging && !mOnPageChangeAnimator.isRunning() && copyEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // Horizontal delta since the last move, in local coordinates.
                float distanceX = (copyEvent.getX() - mLastEventX);
                float update = distanceX;

                // Already past the left edge: a leftward move larger than the threshold snaps the
                // offset back to 0 and scrolls normally. Any other move keeps the children still
                // and marks a bounce.
                if (mScrollSumX > 0f) {
                    if (distanceX < 0 && Math.abs(distanceX) > mScrollThreshold) {
                        mScrollSumX = 0f;
                        isBoundary = false;
                    } else {
                        update = 0f;
                        mBouncing = true;
                    }
                } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                    if (distanceX > 0 && distanceX > mScrollThreshold) {
                        mScrollSumX = getWidth() - mPaddings.left - mPaddings.right - mContentWidth;
                        isBoundary = false;
                    } else {
                        update = 0f;
                        mBouncing = true;
                    }
                } else if (mScrollSumX + distanceX > 0f) {
                    update = distanceX - mScrollSumX;
                    mBouncing = true;
                } else if (mContentWidth + mScrollSumX + distanceX < getContentAreaWidth()) {
                    update = distanceX - ((getContentAreaWidth() - mContentWidth + mScrollSumX));
                    mBouncing = true;
                }

                // Children move relatively, and only by a fifth of the movement while the content
                // is past an edge.
                for (GLView view : mGLViews) {
                    if (!isBoundary) {
                        view.translate(update, 0f, false);
                    } else {
                        view.translate(update * DRAG_ATTENUATION_RATE_FACTOR, 0f, false);
                    }
                }

                // In range, the offset follows the finger exactly. Past an edge, it grows by a
                // fifth of the movement until the bounce offset reaches mDragOutDistanceLimit, and
                // each such move queues a delayed message that re-enables bounce deceleration.
                if (!isBoundary) {
                    mScrollSumX += distanceX;
                } else {
                    if (!mEnableBounceDeceleration) {
                        mMainHandler.sendEmptyMessageDelayed(MESSAGE_ENABLE_DECELERATION, ENABLE_DECELERATION_TIMEOUT);
                        if (mBounceOffset < mDragOutDistanceLimit) {
                            mScrollSumX += distanceX * DRAG_ATTENUATION_RATE_FACTOR;
                        }
                    }
                }

                mLastEventX = copyEvent.getX();
                copyEvent.recycle();
                return true;
            } else if (copyEvent.getAction() == MotionEvent.ACTION_UP || copyEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Any release or cancel re-enables bounce deceleration, even when no scroll was in
                // progress.
                mEnableBounceDeceleration = true;
            }
            if (mScrolling && (copyEvent.getAction() == MotionEvent.ACTION_UP || copyEvent.getAction() == MotionEvent.ACTION_CANCEL)) {
                setScrolling(false);
                // Setting bouncing lets the next onDraw spring the content back if the release
                // happened past an edge.
                mBouncing = true;

                event.setAction(MotionEvent.ACTION_CANCEL);
                getContext().setDirty(true);

                for (GLView view : mGLViews) {
                    view.updateLayout();
                }

                if (!isBoundary && !mIsDecelerationHandlerMessageExecuted) {
                    // Gives velocity in pixels per frame: total displacement since down, times
                    // 1000, divided by fps and by the elapsed ms. Example: -300 px over 200 ms at
                    // 60 fps gives -300 * 1000 / 60 / 200 = -25 px per frame, moving the content
                    // left.
                    mFlingVelocityX = -(mDownEventX - copyEvent.getX()) * 1000f / getContext().getEstimatedFPS()
                            / (float) (copyEvent.getEventTime() - copyEvent.getDownTime());
                }

                mIsDecelerationHandlerMessageExecuted = false;
                if (!isBoundary) {

                    // A snapshot of the children is used to pick the page to snap to.
                    CopyOnWriteArrayList<GLView> newChildren = (CopyOnWriteArrayList<GLView>) mGLViews.clone();
                    int count = newChildren.size();
                    int nearestViewIndex = -1;

                    float move = copyEvent.getX() - mDownEventX;
                    float verticalMove = copyEvent.getY() - mDownEventY;

                    // handling fling case
                    boolean isFlingGesture = (Math.abs(move) > Math.abs(verticalMove))
                            && (Math.abs(move) > mMinFlingDistance) && (Math.abs(mFlingVelocityX) > mMinFlingVelocity);

                    if (isFlingGesture) {
                        if (move > 0f) {
                            nearestViewIndex = mIndex - 1;
                        } else {
                            nearestViewIndex = mIndex + 1;
                        }
                    } else {
                        // Without a fling, the first child showing at least half a page slot wins.
                        // The slot width is mContentWidth / count, which treats all pages as
                        // equally wide. Example: 3 pages of 1000 px. Child 0 with its right edge
                        // at 400 shows 400 px and is skipped. Child 1 with its left edge at 400
                        // shows 1000 - 400 = 600 px, which is at least 500, so it is chosen.
                        for (int i = 0; i < count; i++) {
                            GLView child = newChildren.get(i);

                            float resultValue = 0f;
                            if (child.getCurrentRight() > 0f && child.getCurrentRight() < mContentWidth / count) {
                                resultValue = child.getCurrentRight();
                            } else if (child.getCurrentLeft() > 0f && child.getCurrentLeft() < mContentWidth / count) {
                                resultValue = mContentWidth / count - child.getCurrentLeft();
                            }

                            if (resultValue >= mContentWidth / (count * 2)) {
                                nearestViewIndex = i;
                                break;
                            }
                        }
                    }

                    // Out-of-range targets are ignored, such as -1 from a rightward fling on page
                    // 0. The chosen page is scrolled to smoothly on the next frame.
                    if (nearestViewIndex > -1 && nearestViewIndex < count) {
                        setCurrentItem(nearestViewIndex, true);
                    }
                }

                Log.v(TAG, "estimated fps = " + getContext().getEstimatedFPS());

                copyEvent.recycle();
            } else {
                copyEvent.recycle();
                return false;
            }

            // Touch events are never reported as consumed here. Only moves while scrolling return
            // true.
            return false;
        }
    }

    /**
     * Puts the children edge to edge from x = 0 in list order, clears scroll and fling, and
     * recomputes the content width from their current widths.
     */
    public void refreshList() {
        synchronized (mLock) {
            mScrollSumX = 0f;
            mLastEventX = 0f;
            mFlingVelocityX = 0f;
            float total = 0;
            for (GLView child : mGLViews) {
                child.resetTranslate();
                child.moveLayoutAbsolute(total, 0f, false);
                total += child.getWidth();
            }

            mContentWidth = total;
            getContext().setDirty(true);
        }
    }

    @Override
    public void removeView(GLView view) {
        if (mGLViews.contains(view)) {
            // The width is subtracted only for a view that is actually a child, so removing a
            // stranger leaves the content width unchanged.
            mContentWidth -= view.getWidth();
        }

        super.removeView(view);
    }

    /**
     * Moves the content so mScrollToVisibleView becomes fully visible, aligning its left edge when
     * it lies off to the left and its right edge when it lies off to the right. Returns true when
     * the view was already visible or a scroll was started. Returns false when no target is set.
     */
    public boolean scrollToVisible() {
        boolean scrollPerformed = false;

        synchronized (mLock) {
            if (mScrollToVisibleView != null) {
                RectF rectangleViewRect = mScrollToVisibleView.getCurrentContentArea();
                RectF listRect = getCurrentContentArea();
                // Fully visible already, so the request is dropped without moving anything.
                if (listRect.contains(rectangleViewRect)) {
                    mScrollRequested = false;
                    Log.v(TAG, "scrollToVisible : do nothing, view = " + mScrollToVisibleView.getTitle()
                            + ", visibility = " + mScrollToVisibleView.isVisible());

                    scrollPerformed = true;
                } else {
                    // The offset is first pulled back into the valid range so the shift below
                    // starts from a resting position.
                    if (mScrollSumX > 0f) {
                        mScrollSumX = 0f;
                    } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                        mScrollSumX = (getWidth() < mContentWidth ? getWidth() : mContentWidth) - mPaddings.left - mPaddings.right - mContentWidth;
                    }

                    // Left edges already match within float tolerance, so there is nothing to
                    // animate.
                    if (Util.floatEquals(rectangleViewRect.left, listRect.left)) {
                        mScrollRequested = false;
                        return true;
                    } else if (rectangleViewRect.left < listRect.left) {
                        // Example: content area left 0 and target left -800 gives mOffsetX = 800,
                        // so the offset grows by 800 and the target slides right into view.
                        mOffsetX = listRect.left - rectangleViewRect.left;

                        mScrollSumX += mOffsetX;
                    } else if (rectangleViewRect.right > listRect.right) {
                        mOffsetX = listRect.right - rectangleViewRect.right;

                        mScrollSumX += mOffsetX;
                    }

                    mFlingVelocityX = 0f;
                    // Any page-change message not yet handled is replaced, so only the latest
                    // target is animated.
                    mMainHandler.removeMessages(MESSAGE_ON_PAGE_CHANGE);
                    mMainHandler.sendEmptyMessage(MESSAGE_ON_PAGE_CHANGE);
                    mScrollRequested = false;
                    getContext().setDirty(true);
                    scrollPerformed = true;
                }
            }
        }

        return scrollPerformed;
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {

    }

    public void setAdapter(Adapter adapter) {
        synchronized (mLock) {
            if (adapter == null) {
                throw new IllegalArgumentException();
            }

            mAdapter = adapter;

            // The old children are cleared and removed. mContentWidth is rebuilt by addView below.
            for (GLView view : mGLViews) {
                view.clear();
            }
            mGLViews.clear();
            mContentWidth = 0f;

            int adapterCount = mAdapter.getCount();
            float xpos = 0;
            for (int i = 0; i < adapterCount; i++) {
                // Null views are skipped and leave no gap, so positions after them shift left.
                GLView child = mAdapter.getView(i, null);

                if (child != null) {
                    // A child with the scroll hint becomes the start position. Example: the third
                    // of three 1000 px pages gives mScrollSumX = -2000. When several children
                    // carry the hint, the last one wins.
                    if (child.getScrollHint()) {
                        mScrollSumX = -xpos;
                    }
                    child.moveLayoutAbsolute(xpos, 0);
                    xpos += child.getWidth();
                    // Each page reports focus back here, which lets a focused page be scrolled
                    // into view.
                    child.setFocusListener(this);
                    child.setForcedClipping(true);
                    addView(child);
                }
            }

            // The pager shrinks to fit narrower content. setSize also re-lays the children and
            // resets the offset to 0.
            if (xpos < getWidth()) {
                setSize(xpos, getHeight());
            }

            // The glow images exist only for scrollable content. They start with zero width, full
            // height and zero alpha, and any previous pair is released first.
            if (isScrollable()) {
                if (mBounceImageLeft != null) {
                    mBounceImageLeft.clear();
                }
                if (mBounceImageRight != null) {
                    mBounceImageRight.clear();
                }
                mBounceImageLeft = new GLImage(getContext(), 0, 0, 0, getHeight(), true, R.drawable.overscroll_landscape_left);
                mBounceImageRight = new GLImage(getContext(), 0, 0, 0, getHeight(), true, R.drawable.overscroll_landscape_right);

                mBounceImageLeft.mParent = this;
                mBounceImageRight.mParent = this;
                mBounceImageLeft.setAlpha(0);
                mBounceImageRight.setAlpha(0);
            }

            setVisibleArea();
        }
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * With smoothscroll, the move is deferred to onDraw via scrollToVisible and animated. Without
     * it, the children jump immediately and the listener is notified at once. If getView yields
     * null, only mIndex and the target are updated.
     */
    public void setCurrentItem(int index, boolean smoothscroll) {
        mScrollToVisibleView = getView(index);
        mIndex = index;

        if (mScrollToVisibleView == null) {
            return;
        }
        if (smoothscroll) {
            mScrollRequested = true;
        } else {
            // Assumes every page is as wide as the target. Example: 1000 px pages and index 2 give
            // an offset of -2000.
            float moveX = mScrollToVisibleView.getWidth() * index;
            for (GLView child : mGLViews) {
                child.translateAbsolute(-moveX, 0f, false);
            }

            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(index);
            }

            synchronized (mLock) {
                mScrollSumX = -moveX;
            }
        }
    }

    @Override
    public void setHeight(float height) {
        // The height is recorded, then the children are re-laid out, which resets the scroll
        // offset. A bounce starts if that position is at an edge, and the glow geometry is
        // refreshed.
        mListHeight = height;
        super.setHeight(height);
        refreshList();

        boolean isBoundary = checkBoundary();

        if (isBoundary) {
            setBouncing(true);
        }
        setVisibleArea();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOverScrollEffect(boolean enable) {
        mEnableOverScrollEffect = enable;
    }

    public void setScrolling(boolean scrolling) {
        // Entering scroll mode also calls resetDrag. Leaving it does not.
        if (mScrolling != scrolling) {
            mScrolling = scrolling;
        }
        if (scrolling) {
            resetDrag();
        }
    }

    @Override
    public void setSize(float width, float height) {
        // Same sequence as setHeight and setWidth: record the size, re-lay out with the offset
        // reset, start a bounce if the content is at an edge, and refresh the visible area.
        mListWidth = width;
        mListHeight = height;
        super.setSize(width, height);

        refreshList();

        boolean isBoundary = checkBoundary();
        if (isBoundary) {
            setBouncing(true);
        }

        setVisibleArea();
    }

    @Override
    public void setWidth(float width) {
        mListWidth = width;
        super.setWidth(width);
        refreshList();

        boolean isBoundary = checkBoundary();
        if (isBoundary) {
            setBouncing(true);
        }

        setVisibleArea();
    }

    /**
     * Returns true when the content sits past either edge. On the way it updates mBounceOffset,
     * the distance past that edge, and mBounceMaxOffset, the deepest point of the current
     * excursion. It also resets that edge's glow width to 0. Content that is not scrollable is
     * never at a boundary.
     */
    protected boolean checkBoundary() {
        synchronized (mLock) {
            boolean isBoundary = false;

            if (!isScrollable()) {
                isBoundary = false;
            } else if (mScrollSumX > 0) {
                if (mBounceImageLeft != null) {
                    mBounceImageLeft.setSize(0, getHeight());
                }
                mBounceOffset = mScrollSumX;
                if (mBounceMaxOffset < mBounceOffset) {
                    // When a fast rightward fling first crosses the left edge, the speed is cut to
                    // 1% plus the revise threshold and the offset is moved to
                    // mOverScrollStartOffset, just inside the range. Example at density 3: 40 px
                    // per frame becomes 40 * 0.01 + 15 = 15.4, and the offset becomes -6.
                    if (mBounceMaxOffset == 0f && mFlingVelocityX > mVelocityReviseThreshold) {
                        mFlingVelocityX = (mFlingVelocityX * 0.01f) + mVelocityReviseThreshold;
                        mScrollSumX = mOverScrollStartOffset;
                        mBounceOffset = mScrollSumX;
                    }

                    mBounceMaxOffset = mBounceOffset;
                }
                isBoundary = true;
            } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                if (mBounceImageRight != null) {
                    mBounceImageRight.setSize(0, getHeight());
                }
                mBounceOffset = getContentAreaWidth() - (mContentWidth + mScrollSumX);
                if (mBounceMaxOffset < mBounceOffset) {
                    // Mirror of the left case, using the magnitude of a leftward fling. The offset
                    // is placed so the content end lies mOverScrollStartOffset inside the right
                    // edge, and the velocity stays negative.
                    if (mBounceMaxOffset == 0f && Math.abs(mFlingVelocityX) > mVelocityReviseThreshold) {
                        mFlingVelocityX = -((Math.abs(mFlingVelocityX) * 0.01f) + mVelocityReviseThreshold);
                        mScrollSumX = (getContentAreaWidth() - mContentWidth) - mOverScrollStartOffset;
                        mBounceOffset = getContentAreaWidth() - (mContentWidth + mScrollSumX);
                    }
                    mBounceMaxOffset = mBounceOffset;
                }
                isBoundary = true;
            } else {
                // Back in range, so both offsets are cleared and the next excursion starts fresh.
                mBounceOffset = 0f;
                mBounceMaxOffset = 0f;
            }

            return isBoundary;
        }
    }

    @Override
    protected void onDraw() {
        // Runs once per frame: a pending scroll request first, then fling or bounce physics, then
        // placement and drawing of the children and glows.
        synchronized (mLock) {
            if (mScrollRequested) {
                scrollToVisible();
            }

            // The velocity is applied before checkBoundary, so an edge crossed by this frame's
            // step is seen in the same frame.
            mScrollSumX += mFlingVelocityX;
            int estimatedFPS = getContext().getEstimatedFPS();

            boolean isBoundary = checkBoundary();

            if (!isBoundary) {
                for (GLView view : mGLViews) {
                    if (view != null) {
                        // Relative move by this frame's velocity. When not bouncing, the absolute
                        // placement below also sets the final position.
                        view.translate(mFlingVelocityX, 0f, false);
                    }
                }

                if (mBounceImageLeft != null && mBounceImageRight != null) {
                    mBounceImageLeft.setAlpha(0);
                    mBounceImageRight.setAlpha(0);
                }

                // Friction moves the velocity toward zero by mFlingDeceleration / fps each frame
                // and never past it. Example at density 3 and 60 fps: 120 / 60 = 2 px per frame,
                // so -25 stops after 13 frames. Layouts are updated once the fling stops.
                if (mFlingVelocityX > 0f) {
                    mFlingVelocityX -= mFlingDeceleration / estimatedFPS;
                    if (mFlingVelocityX < 0f) {
                        mFlingVelocityX = 0f;
                        for (GLView view : mGLViews) {
                            view.updateLayout();
                        }
                    }
                } else if (mFlingVelocityX < 0f) {
                    mFlingVelocityX += mFlingDeceleration / estimatedFPS;
                    if (mFlingVelocityX > 0f) {
                        mFlingVelocityX = 0f;
                        for (GLView view : mGLViews) {
                            view.updateLayout();
                        }
                    }
                }
            } else if (mBouncing) {
                // The glow alpha grows with depth and is capped at 1. Example at density 3, where
                // the limit is 75 px: a 30 px overscroll gives 0.4. visibleWidth is the smaller of
                // the pager width and the content width.
                float visibleWidth = 0f;
                float alphaValue = 0f;

                if (getWidth() < mContentWidth) {
                    visibleWidth = getWidth();
                } else {
                    visibleWidth = mContentWidth;
                }

                if (mBounceOffset / mDragOutDistanceLimit > 1.0f) {
                    alphaValue = 1.0f;
                } else {
                    alphaValue = mBounceOffset / mDragOutDistanceLimit;
                }

                // Past the left edge, the children stay pinned at the start while the glow widens
                // with the overscroll.
                if (mScrollSumX > 0f) {
                    for (GLView view : mGLViews) {
                        view.translateAbsolute(0f, 0f, false);
                    }

                    if (mBounceImageLeft != null && mEnableOverScrollEffect) {
                        mBounceImageLeft.setAlpha(alphaValue);

                        // Overscroll is capped at the drag-out limit and the velocity is reversed,
                        // so the content heads back.
                        if (mBounceOffset > mDragOutDistanceLimit) {
                            mBounceOffset = mDragOutDistanceLimit;
                            mScrollSumX = mDragOutDistanceLimit;
                            mFlingVelocityX *= -1.0f;
                        }

                        mBounceImageLeft.setSize(mBounceOffset, mBounceImageLeft.getHeight());
                    }

                    // While deceleration is enabled, a pending enable message is no longer needed.
                    // Outward motion is slowed in proportion to depth, anything beyond the limit
                    // is pulled back the same way, and shallower positions get the halving soft
                    // landing.
                    if (mEnableBounceDeceleration) {
                        if (mMainHandler.hasMessages(MESSAGE_ENABLE_DECELERATION)) {
                            mMainHandler.removeMessages(MESSAGE_ENABLE_DECELERATION);
                        }
                        if (mFlingVelocityX > 0f) {
                            mFlingVelocityX -= mBouncingDeceleration / estimatedFPS * (mBounceOffset / mDragOutDistanceLimit);
                        } else if (mBounceOffset > mDragOutDistanceLimit / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR) {
                            mFlingVelocityX -= mBouncingDeceleration / estimatedFPS * (mBounceOffset / mDragOutDistanceLimit);
                        } else {
                            mFlingVelocityX = (mFlingVelocityX * BOUNCE_SMOOTH_LANDING_FACTOR) - (mBouncingDeceleration / estimatedFPS);
                        }
                    }

                    // When the next step would reach the edge, the bounce ends exactly at 0 with
                    // no velocity.
                    if (mScrollSumX + mFlingVelocityX <= 0f) {
                        mScrollSumX = 0f;
                        mFlingVelocityX = 0f;
                        mBouncing = false;
                    }

                } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                    for (GLView view : mGLViews) {
                        view.translateAbsolute(visibleWidth - mPaddings.left - mPaddings.right - mContentWidth, 0, false);
                    }

                    if (mBounceImageRight != null && mEnableOverScrollEffect) {
                        mBounceImageRight.setAlpha(alphaValue);

                        if (mBounceOffset > mDragOutDistanceLimit) {
                            mBounceOffset = mDragOutDistanceLimit;
                            mScrollSumX = getContentAreaWidth() - mContentWidth - mDragOutDistanceLimit;
                            mFlingVelocityX *= -1.0f;
                        }

                        mBounceImageRight.setSize(mBounceOffset, mBounceImageRight.getHeight());
                        mBounceImageRight.moveLayoutAbsolute(mListVisibleWidth - mBounceOffset, 0);
                    }

                    if (mEnableBounceDeceleration) {
                        if (mMainHandler.hasMessages(MESSAGE_ENABLE_DECELERATION)) {
                            mMainHandler.removeMessages(MESSAGE_ENABLE_DECELERATION);
                        }

                        if (mFlingVelocityX < 0f) {
                            mFlingVelocityX += mBouncingDeceleration / estimatedFPS * (mBounceOffset / mDragOutDistanceLimit);
                        } else if (mBounceOffset > mDragOutDistanceLimit / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR) {
                            mFlingVelocityX += mBouncingDeceleration / estimatedFPS * (mBounceOffset / mDragOutDistanceLimit);
                        } else {
                            mFlingVelocityX = (mFlingVelocityX * BOUNCE_SMOOTH_LANDING_FACTOR) + (mBouncingDeceleration / estimatedFPS);
                        }
                    }

                    // Mirror of the left landing: once the content end would reach the visible
                    // edge, the offset snaps to its rightmost resting value and the bounce ends.
                    if (mContentWidth + mScrollSumX + mFlingVelocityX >= visibleWidth - mPaddings.left - mPaddings.right) {
                        mScrollSumX = visibleWidth - mPaddings.left - mPaddings.right - mContentWidth;
                        mFlingVelocityX = 0f;
                        mBouncing = false;
                    }
                }
            }

            // Outside a bounce, the children are placed absolutely at mScrollSumX and both glows
            // are hidden. During a bounce, the offset is clamped back into range for the next
            // frame while the children stay where the bounce put them.
            if (!mBouncing) {
                for (GLView view : mGLViews) {
                    view.translateAbsolute(mScrollSumX, 0f, false);
                }
                if (mBounceImageLeft != null && mBounceImageRight != null) {
                    mBounceImageLeft.setAlpha(0);
                    mBounceImageRight.setAlpha(0);
                    mBounceImageLeft.setSize(0, getHeight());
                    mBounceImageRight.setSize(0, getHeight());
                }
                getContext().setDirty(true);
            } else {
                if (mScrollSumX > 0f) {
                    mScrollSumX = 0f;
                } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                    mScrollSumX = (getWidth() < mContentWidth ? getWidth() : mContentWidth) - mPaddings.left - mPaddings.right - mContentWidth;
                }

                getContext().setDirty(true);
            }

            // Marking the context dirty while velocity remains keeps frames coming until the fling
            // or bounce settles.
            if (mFlingVelocityX != 0f) {
                getContext().setDirty(true);
            }

            float[] transform = getMatrix();
            Rect clipRect = getClipRect();

            // Drawing walks a snapshot, so children added or removed during the frame do not
            // disturb the loop. Each child and glow is drawn inside its own clip with the group's
            // matrix.
            CopyOnWriteArrayList<GLView> newChildren = (CopyOnWriteArrayList<GLView>) mGLViews.clone();
            int count = newChildren.size();
            for (int i = 0; i < count; i++) {
                GLView child = newChildren.get(i);
                clip();
                child.draw(transform, clipRect);
                clearClip();
            }
            if (mBounceImageLeft != null) {
                clip();
                mBounceImageLeft.draw(transform, clipRect);
                clearClip();
            }
            if (mBounceImageRight != null) {
                clip();
                mBounceImageRight.draw(transform, clipRect);
                clearClip();
            }

            mDrawFirstTime = false;
        }
    }

    protected void setBouncing(boolean bouncing) {
        synchronized (mLock) {
            mBouncing = bouncing;
        }
    }

    /**
     * The content area width is the pager width minus the horizontal paddings. Both glows collapse
     * to zero width, and the right one is placed at the right edge.
     */
    protected void setVisibleArea() {
        mListVisibleWidth = getWidth() - mPaddings.left - mPaddings.right;
        if (mBounceImageLeft != null && mBounceImageRight != null) {
            mBounceImageLeft.setSize(0, getHeight());
            mBounceImageRight.setSize(0, getHeight());
            mBounceImageRight.moveLayoutAbsolute(mListVisibleWidth, 0);
        }
    }
    /**
     * Called from MainHandler when the delayed enable message fires.
     */
    private void enableBoundDeceleration(boolean value) {
        synchronized (mLock) {
            mEnableBounceDeceleration = value;
        }
    }
}
