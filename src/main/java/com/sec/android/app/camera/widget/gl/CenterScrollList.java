/*
 * Shows a horizontal row of GL items and keeps one selected item snapped to the middle of the
 * list. setAdapter lays the items out in a child group and records, for each command id, the group
 * translateX that centers that item. Touches go first to a GestureDetector, then to raw move/up
 * handling; drags and flings shift the group while checkCenterItem moves the selection to
 * whichever item crosses the screen center. When a drag is released or a fling decays in onDraw,
 * translateFocusItemPositionToCenter posts a runnable that animates the group to the stored
 * offset. onAnimationUpdate computes each frame's target and onDraw applies it.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.Animator;
import android.animation.ValueAnimator;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class CenterScrollList extends GLViewGroup implements GLView.TouchListener, ValueAnimator.AnimatorUpdateListener {

    protected static final String TAG = "CenterScrollList";

    /**
     * Length in milliseconds of the snap-to-center animation.
     */
    private static final int ANIMATION_DURATION = 400;
    /**
     * Scales the per-frame fling speed computed in onFling.
     */
    private static final float FLING_ACCELERATION = 0.7f;
    /**
     * Converted to pixels in the constructor; onDraw subtracts it divided by the frame rate each
     * frame, so fling speed falls by this much over one second of frames.
     */
    private static final float FLING_DECELERATION_DIP = 40.0f;

    private ListMovingEventListener mListMovingEventListener;
    private ScrollListener mScrollListener;

    private CameraContext mCameraContext;
    /**
     * Filled by setAdapter; values are zero for the first item and negative for later ones.
     */
    private final HashMap<CommandId, Float> mCenterPositionMap = new HashMap<>();
    private final ArrayList<Integer> mViewIdList = new ArrayList<>();
    /**
     * Holds the item views in left-to-right index order; scrolling moves the whole group by
     * translateX, which scrollItems keeps within [-mRightTranslateLimitValue, 0].
     */
    private GLViewGroup mListViewGroup;
    private GLAbsList.Adapter mAdapter;
    private GestureDetector mGestureDetector;

    private float mSpacing;
    private float mItemHeight;
    /**
     * Largest leftward translation: the distance between the centers of the first and last items.
     */
    private float mRightTranslateLimitValue;

    private ValueAnimator mScrollToCenterAnimator = null;
    /**
     * Must be non-null before changeFocusItem or a snap does anything;
     * translateCurrentItemToCenter seeds it from the selected flags.
     */
    private Item mCurrentFocusItem;
    /**
     * Focus held at the start of a drag or before the last change; onFling compares it with the
     * current item.
     */
    private Item mPreviousFocusItem;
    /**
     * Translation when the snap started; the base that each animation frame interpolates from.
     */
    private float mPreviousTranslateX = 0;
    /**
     * Anchor for drag deltas, moved to the latest x after each move so each delta is incremental.
     */
    private float mTouchDownPositionX = 0;
    /**
     * Pixels to shift per frame while flinging; zero means no fling is in progress.
     */
    private float mFlingVelocityX = 0;
    private float mFlingDeceleration;

    /**
     * Distance from the starting translation to the focused item's center offset.
     */
    private float mAnimationTotalVelocityX = 0;
    /**
     * Target translateX for the current animation frame; zero is read by onDraw as no snap in
     * progress.
     */
    private float mAnimationVelocityX = 0;
    private boolean mScrollingByScroll = false;
    private boolean mScrollingByFling = false;

    /**
     * Runs on the main handler and builds a fresh 0-to-1 animator each time, so the start callback
     * always reads the current focus item.
     */
    private final Runnable mScrollToCenterRunnable = new Runnable() {
        @Override
        public void run() {
            // Locks on the Runnable itself, which serializes overlapping runs of this runnable
            // only.
            synchronized (this) {
                // Stops a snap already in flight; its cancel callback clears the frame target and
                // detaches its listeners.
                if (mScrollToCenterAnimator != null && mScrollToCenterAnimator.isRunning()) {
                    mScrollToCenterAnimator.cancel();
                }
                mScrollToCenterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                mScrollToCenterAnimator.setDuration(ANIMATION_DURATION);
                mScrollToCenterAnimator.setInterpolator(new SineInOut80());
                mScrollToCenterAnimator.addUpdateListener(CenterScrollList.this::onAnimationUpdate);
                mScrollToCenterAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mAnimationVelocityX = 0;
                        if (mScrollToCenterAnimator != null) {
                            mScrollToCenterAnimator.removeAllUpdateListeners();
                            mScrollToCenterAnimator.removeAllListeners();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        Log.d(TAG, "ScrollToCenterAnimator onAnimationEnd");
                        // Lands on the last computed target directly, since onDraw may not have
                        // drawn it before the animator finished.
                        final float translateX = mListViewGroup.getTranslateX();
                        if (!Util.floatEquals(translateX, mAnimationVelocityX)) {
                            mListViewGroup.translateAbsolute(mAnimationVelocityX, 0.0f);
                        }
                        mAnimationVelocityX = 0;
                        mScrollToCenterAnimator = null;
                        if (mListMovingEventListener != null) {
                            mListMovingEventListener.onMoveCompleted();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animator arg0) {
                        Log.d(TAG, "ScrollToCenterAnimator onAnimationStart");
                        // Start position and total distance are read when the animation starts,
                        // not when it is posted. Example: at -50 with a target of -300 the total
                        // is -250, so at a fraction of 0.5 the frame target is -175.
                        mPreviousTranslateX = mListViewGroup.getTranslateX();
                        mAnimationTotalVelocityX = mCenterPositionMap.get(mCurrentFocusItem.getCommandId())
                                - mPreviousTranslateX;
                        // Requests a redraw so onDraw begins applying frame targets.
                        mGLContext.setDirty(true);
                    }
                });
                // ValueAnimator.start throws on a thread without a Looper; the failure is logged
                // and the list stays where it is.
                try {
                    mScrollToCenterAnimator.start();
                } catch (RuntimeException e) {
                    Log.e(TAG, "Fail to start animator: " + e.toString());
                }
            }
        }
    };

    /**
     * Spacing is the gap between adjacent items; itemHeight vertically centers the row inside this
     * view.
     */
    public CenterScrollList(CameraContext context, float x, float y, float width, float height,
                            float spacing, float itemHeight) {
        super(context.getGLContext(), x, y, width, height);
        mCameraContext = context;
        mFlingDeceleration = FLING_DECELERATION_DIP * mGLContext.getDensity();
        mSpacing = spacing;
        mItemHeight = itemHeight;
        setTouchListener(this);
    }

    /**
     * Moves the selected flag to the given item and keeps the old item as previous. Passing the
     * current item makes previous equal current, which onFling treats as no focus change.
     */
    public void changeFocusItem(@NonNull Item item) {
        if (mCurrentFocusItem == null) {
            Log.w(TAG, "changeFocusItem : mCurrentFocusItem is null");
            return;
        }
        Log.d(TAG, "changeFocusItem : " + item.getTitle());
        try {
            mPreviousFocusItem = mCurrentFocusItem;
            mCurrentFocusItem.setSelected(false);
            item.setSelected(true);
            mCurrentFocusItem = item;
        } catch (NullPointerException e) {
            return;
        }
    }

    /**
     * Turns the animator fraction into an absolute frame target; updates are skipped while the
     * view is invisible.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 4: invisible
        if (getVisibility() != 4) {
            // Ignores updates from any animator other than the current snap animator.
            if (animation.equals(mScrollToCenterAnimator)) {
                float value = (float) animation.getAnimatedValue();
                mAnimationVelocityX = mPreviousTranslateX + mAnimationTotalVelocityX * value;
            }
        }
    }

    /**
     * Returns true when the detector consumed the event or a drag has just ended.
     */
    @Override
    public boolean onTouch(GLView arg0, MotionEvent event) {
        boolean isExecCheck = false;

        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mCameraContext.getContext(),
                    new CenterScrollGestureDetectorListener());
        }
        // Copy used for reading coordinates; every branch recycles it.
        MotionEvent et = MotionEvent.obtain(event);
        // Within a drag, onScroll consumes only its first event and then returns false, so later
        // moves reach the ACTION_MOVE branch; a consumed fling skips the ACTION_UP branch, and
        // onDraw ends that fling instead.
        if (mGestureDetector.onTouchEvent(event) == false) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchDownPositionX = et.getX();
                    // A new touch cancels any leftover fling motion.
                    mFlingVelocityX = 0;
                    et.recycle();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // If not in the flinging state
                    if (mFlingVelocityX == 0) {
                        if (mScrollListener != null) {
                            mScrollListener.onScrollEnd();
                        }
                        // Snaps the focused item to the center, or reports completion at once if
                        // it is already there.
                        translateFocusItemPositionToCenter();
                        // check for the scrolling by scroll case
                        if (mScrollingByScroll) {
                            mScrollingByScroll = false;
                            isExecCheck = true;
                            et.recycle();
                            break;
                        }
                    }
                    et.recycle();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Items move only once onScroll has raised the drag flag.
                    if (mScrollingByScroll) {
                        scrollItems(et.getX() - mTouchDownPositionX);
                        checkCenterItem();
                        mTouchDownPositionX = et.getX();
                    }
                    et.recycle();
                    break;
                default:
                    et.recycle();
            }
        } else {
            et.recycle();
            isExecCheck = true;
        }
        return isExecCheck;
    }

    /**
     * Rebuilds the row: the first item is centered in this view's width and each later item sits
     * mSpacing to the right of the previous one. Example with widths 100, 80, 120 and spacing 10:
     * the center offsets are 0, -100 and -210, and the right limit is 320 - 50 - 60 = 210.
     */
    public void setAdapter(GLAbsList.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException();
        }
        mAdapter = adapter;

        // Clears this group's own children; the list group is then detached and emptied.
        for (GLView glView : mGLViews) {
            glView.clear();
        }
        mGLViews.clear();

        if (mListViewGroup == null) {
            // Created on the first call only; its y centers the row vertically.
            mListViewGroup = new GLViewGroup(mGLContext, 0, (getHeight() - mItemHeight) / 2);
        } else {
            removeView(mListViewGroup);
            mListViewGroup.clear();
        }

        float centerOffset = 0;
        float contentWidth = 0;
        float itemWidth = 0;
        float offsetX = 0;
        float screenWidth = getWidth();
        float firstItemWidth = 0, lastItemWidth = 0;
        float itemSpacing = mSpacing;
        int size = mAdapter.getCount();
        for (int i = 0; i < size; i++) {
            GLView view = mAdapter.getView(i, null);
            // A null view ends the build here, before the list group is added back to this view.
            if (view == null) {
                return;
            }
            if (i == 0) {
                itemWidth = view.getWidth();
                offsetX = (screenWidth - itemWidth) / 2;
                contentWidth += itemWidth;
                firstItemWidth = view.getWidth();
            } else if (i == size - 1) {
                offsetX += itemSpacing;
                itemWidth = view.getWidth();
                contentWidth += itemWidth + itemSpacing;
                lastItemWidth = view.getWidth();
            } else {
                offsetX += itemSpacing;
                itemWidth = view.getWidth();
                contentWidth += itemWidth + itemSpacing;
            }
            // Recomputed on each pass; the value after the last item is the one that stays.
            mRightTranslateLimitValue = contentWidth - firstItemWidth / 2 - lastItemWidth / 2;
            view.moveLayoutAbsolute(offsetX, 0.0f);
            offsetX += itemWidth;

            if (i == 0) {
                mViewIdList.add(view.getId());
                // Casts each view to Item, so the adapter has to return Item views.
                mCenterPositionMap.put(((Item) view).getCommandId(), 0.0f);
                // Moves the running offset past half the first item and one gap, ready for the
                // next item's half-width.
                centerOffset -= view.getWidth() / 2 + itemSpacing;
            } else {
                mViewIdList.add(view.getId());
                mCenterPositionMap.put(((Item) view).getCommandId(), centerOffset - view.getWidth() / 2);
                centerOffset -= view.getWidth() + itemSpacing;
            }
            // Insertion order gives the index order that findLeftItem and findRightItem rely on.
            mListViewGroup.addView(view);
        }
        addView(mListViewGroup);
    }

    public void setListMovingEventListener(ListMovingEventListener listener) {
        mListMovingEventListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Jumps without animation to the item whose selected flag is set, and makes it the focus item.
     */
    public void translateCurrentItemToCenter() {
        Log.v(TAG, "translateCurrentItemToCenter");
        mCurrentFocusItem = findSelectedItem();
        if (mCurrentFocusItem != null) {
            mListViewGroup.translateAbsolute(mCenterPositionMap.get(mCurrentFocusItem.getCommandId()), 0.0f);
        }
    }

    /**
     * Needs both current and previous focus items; with either missing it neither animates nor
     * reports completion.
     */
    public void translateFocusItemPositionToCenter() {
        if (mCurrentFocusItem == null) {
            Log.w(TAG, "translateFocusItemPositionToCenter : mCurrentFocusItem is null.");
            return;
        } else if (mPreviousFocusItem == null) {
            Log.w(TAG, "translateFocusItemPositionToCenter : mPreviousFocusItem is null.");
            return;
        }
        float centerX = mCenterPositionMap.get(mCurrentFocusItem.getCommandId());
        // The offsets compared are exact floats, so a group that is off by any amount still gets
        // an animated snap.
        if (centerX != mListViewGroup.getTranslateX()) {
            mCameraContext.getMainHandler().post(mScrollToCenterRunnable);
        } else {
            if (mListMovingEventListener != null) {
                mListMovingEventListener.onMoveCompleted();
            }
        }
    }

    /**
     * Each frame does one of three things: applies the snap target, or advances and decays a
     * fling, or, once a fling has just stopped, ends the scroll and snaps. Example: 40 dip at
     * density 3 is 120 px; at 60 fps speed drops 2 px per frame, so a speed of 20 stops after 10
     * frames.
     */
    @Override
    protected void onDraw() {
        int fps = getContext().getEstimatedFPS();
        if (mAnimationVelocityX != 0) {
            mListViewGroup.translateAbsolute(mAnimationVelocityX, 0, true);
            mGLContext.setDirty(true);
        } else if (mFlingVelocityX != 0) {
            scrollItems(mFlingVelocityX);
            checkCenterItem();
            if (mFlingVelocityX > 0) {
                // Clamped at zero so decay never reverses the direction.
                mFlingVelocityX -= mFlingDeceleration / fps;
                if (mFlingVelocityX < 0) {
                    mFlingVelocityX = 0;
                }
            } else if (mFlingVelocityX < 0) {
                mFlingVelocityX += mFlingDeceleration / fps;
                if (mFlingVelocityX > 0) {
                    mFlingVelocityX = 0;
                }
            }
            // Keeps frames coming until the fling decays.
            mGLContext.setDirty(true);
        } else if (mScrollingByFling) {
            if (mScrollListener != null) {
                mScrollListener.onScrollEnd();
            }
            mScrollingByFling = false;
            translateFocusItemPositionToCenter();
        }
        super.onDraw();
    }

    /**
     * Moves focus one step by direction without moving the list, and returns the new focus command
     * id, or null when there is none.
     */
    protected CommandId requestFocusNextItem(int direction) {
        Item next;
        switch (direction) {
            case View.FOCUS_LEFT:
                next = findLeftItem(mCurrentFocusItem);
                if (next != null && !mCurrentFocusItem.equals(next)) {
                    changeFocusItem(next);
                }
                break;
            case View.FOCUS_RIGHT:
                next = findRightItem(mCurrentFocusItem);
                if (next != null && !mCurrentFocusItem.equals(next)) {
                    changeFocusItem(next);
                }
                break;
            default:
                Log.i(TAG, "Don't support this direction value: " + direction);
        }
        return mCurrentFocusItem == null ? null : mCurrentFocusItem.getCommandId();
    }

    /**
     * Any unselected item whose edge lies within half the spacing of the screen center, or that
     * spans it, takes focus; later matches in index order override earlier ones.
     */
    private void checkCenterItem() {
        if (mCurrentFocusItem == null) {
            return;
        }

        float currentLeft, currentRight, centerPosX;
        Item item;
        // Measured against the full screen width, not this view's width.
        centerPosX = GLContext.getScreenWidthPixels() / 2.0f;
        float itemSpacing = mSpacing / 2;

        for (int i = 0; i < mListViewGroup.getSize(); i++) {
            item = (Item) mListViewGroup.getView(i);
            if (item.getSelected() == false) {
                currentLeft = item.getCurrentLeft();
                currentRight = item.getCurrentRight();
                if (Math.abs(centerPosX - currentRight) <= itemSpacing
                        || Math.abs(currentLeft - centerPosX) <= itemSpacing
                        || (currentLeft < centerPosX && centerPosX < currentRight)) {
                    changeFocusItem(item);
                }
            }
        }
    }

    /**
     * Starts at index 1, so the first item has no left neighbour and null is returned.
     */
    private Item findLeftItem(Item currentItem) {
        for (int i = 1; i < mListViewGroup.getSize(); i++) {
            Item item = (Item) mListViewGroup.getView(i);
            if (item != null && item.equals(currentItem)) {
                return (Item) mListViewGroup.getView(i - 1);
            }
        }
        return null;
    }

    /**
     * Stops before the last index, so the last item has no right neighbour.
     */
    private Item findRightItem(Item currentItem) {
        for (int i = 0; i < mListViewGroup.getSize() - 1; i++) {
            Item item = (Item) mListViewGroup.getView(i);
            if (item != null && item.equals(currentItem)) {
                return (Item) mListViewGroup.getView(i + 1);
            }
        }
        return null;
    }

    /**
     * Returns the first selected item in index order, or null.
     */
    private Item findSelectedItem() {
        for (int i = 0; i < mListViewGroup.getSize(); i++) {
            Item item = (Item) mListViewGroup.getView(i);
            if (item != null) {
                if (item.getSelected()) {
                    return item;
                }
            } else {
                Log.w(TAG, "findSelectedItem : Item is null.");
            }
        }
        return null;
    }

    /**
     * Clamps the new translation to [-mRightTranslateLimitValue, 0]. Example: with a limit of 210,
     * at -200 an offset of -30 would give -230, so the group stops at -210.
     */
    private void scrollItems(float offsetX) {
        if ((mListViewGroup.getTranslateX() + offsetX) > 0) {
            mListViewGroup.translateAbsolute(0, 0, false);
        } else if (Math.abs(mListViewGroup.getTranslateX() + offsetX) > mRightTranslateLimitValue) {
            mListViewGroup.translateAbsolute(-mRightTranslateLimitValue, 0, false);
        } else {
            mListViewGroup.translateAbsolute(mListViewGroup.getTranslateX() + offsetX, 0, false);
        }
        // Refreshes layout so the current left and right edges read by checkCenterItem match the
        // new translation.
        mListViewGroup.updateLayout();
    }

    private class CenterScrollGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent arg0) {
            if (mScrollToCenterAnimator != null && mScrollToCenterAnimator.isRunning()) {
                mScrollToCenterAnimator.cancel();
            }
            mAnimationTotalVelocityX = 0;
            mAnimationVelocityX = 0;
            mFlingVelocityX = 0;
            mScrollingByFling = false;
            mScrollingByScroll = false;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean isExecCheck = false;

            if (e1 == null || e2 == null) {
                return true;
            }

            if (mScrollListener == null) {
                // With no scroll listener, the base class result is returned and no fling starts.
                isExecCheck = super.onFling(e1, e2, velocityX, velocityY);
            } else if (mCurrentFocusItem != null && mPreviousFocusItem != null
                    && !mPreviousFocusItem.equals(mCurrentFocusItem)) {
                mScrollListener.onScrollStart();
                mScrollingByScroll = false;
                // Example: a 300 px leftward drag over 150 ms at 60 fps gives
                // -300*1000/60/150*0.7, about -23.3 px per frame.
                mFlingVelocityX = -(e1.getX() - e2.getX()) * 1000 / getContext().getEstimatedFPS()
                        / (e2.getEventTime() - e1.getDownTime()) * FLING_ACCELERATION;
                mScrollingByFling = true;
                isExecCheck = true;
            }
            return isExecCheck;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float arg2, float arg3) {
            boolean isExecCheck = false;

            if (e1 == null || e2 == null) {
                return true;
            }
            // Zero elapsed time since the down is consumed without starting a drag.
            if (e2.getEventTime() == e1.getDownTime()) {
                return true;
            }
            if (!mScrollingByScroll && mScrollListener != null) {
                mPreviousFocusItem = mCurrentFocusItem;
                mScrollListener.onScrollStart();
                mScrollingByScroll = true;
                isExecCheck = true;
            } else {
                // Later events return the base result so onTouch's ACTION_MOVE branch moves the
                // items.
                isExecCheck = super.onScroll(e1, e2, arg2, arg3);
            }
            return isExecCheck;
        }
    }

    /**
     * Told when a snap finishes or when no snap was needed.
     */
    public interface ListMovingEventListener {
        void onMoveCompleted();
    }

    /**
     * Brackets a user drag or fling; the end fires on release or when a fling decays.
     */
    public interface ScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }
}
