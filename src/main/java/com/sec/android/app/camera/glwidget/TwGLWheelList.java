/*
 * Shows the items of a TwGLList.Adapter on a wheel of five visible slots, with one hidden slot at
 * each end, and moves them by drag, fling, tap and focus. Touches pass through onTouchEvent. Drags
 * call scrollItems directly, while the gesture listener samples a speed that onDraw plays out
 * frame by frame. The alignAnimation runnable then settles the wheel on a whole step, and a tap on
 * a side item runs scrollToCenterAnimation instead. All paths share mStartIndex,
 * mCurrentScrollRatio and mCenterIndex, which scrollItems and refreshList(boolean) turn into each
 * view's position, depth, scale and alpha. setAdapter must come before any refresh, touch or focus
 * call, since nearly every method reads the adapter's count.
 */
package com.sec.android.app.camera.glwidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

/**
 * Serves as its own animator update listener and as the focus and touch listener of every item, so
 * all three kinds of callback act on the same scroll state.
 */
public class TwGLWheelList extends TwGLViewGroup implements ValueAnimator.AnimatorUpdateListener, TwGLView.OnFocusListener, TwGLView.OnTouchListener {
    private static final String TAG = "TwGLWheelList";
    /**
     * Values for mScrollDirection; the gesture listener samples a speed only for SCROLL_PORTRAIT.
     */
    public static final int SCROLL_PORTRAIT = 1;
    public static final int SCROLL_LANDSCAPE = 2;
    /**
     * Number of items drawn on real slots; every other item is parked on slot 0 with alpha 0.
     */
    public static final int VISIBLE_ITEMS = 5;

    /**
     * Seven slots: the five visible positions at indexes 1 to 5, plus slots 0 and 6, which are
     * extrapolated half a step beyond each end so items have somewhere to slide when they leave
     * the wheel.
     */
    private static final int LAYOUT_POSITIONS = 7;
    /**
     * Item size, read once when the class is initialized; half of it is subtracted from each slot
     * dimension below, turning an item centre into a top-left corner.
     */
    private static final int MODE_MENU_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.mode_menu_item_width);
    private static final int MODE_MENU_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.mode_menu_item_height);

    /**
     * All four dip constants are multiplied by the screen density in the constructor; at density 3
     * the drag threshold becomes 30 px and each frame removes 3 px of fling speed.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD_DIP = 10.0f;
    private static final float FLING_STOP_THRESHOLD_DIP = 10.0f;
    private static final float FLING_DECELERATION_DIP = 1.0f;
    private static final float VELOCITY_REVISE_LIMIT_DIP = 30.0f;
    /**
     * Share of speed above mVelocityLimit that is kept: with a 90 px limit, a raw 140 becomes 90 +
     * 50 * 0.2 = 100.
     */
    private static final float VELOCITY_MODERATION_RATIO = 0.2f;

    /**
     * Landscape and portrait positions of visible slot 1, with a depth shared by both
     * orientations; the next four groups do the same for slots 2 to 5.
     */
    private static final int LIST_ITEM1_LANDSCAPE_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item1_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM1_LANDSCAPE_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item1_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM1_PORTRAIT_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item1_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM1_PORTRAIT_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item1_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM1_POS_Z = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_item1_pos_z);

    private static final int LIST_ITEM2_LANDSCAPE_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item2_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM2_LANDSCAPE_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item2_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM2_PORTRAIT_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item2_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM2_PORTRAIT_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item2_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM2_POS_Z = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_item2_pos_z);

    private static final int LIST_ITEM3_LANDSCAPE_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item3_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM3_LANDSCAPE_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item3_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM3_PORTRAIT_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item3_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM3_PORTRAIT_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item3_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM3_POS_Z = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_item3_pos_z);

    private static final int LIST_ITEM4_LANDSCAPE_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item4_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM4_LANDSCAPE_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item4_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM4_PORTRAIT_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item4_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM4_PORTRAIT_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item4_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM4_POS_Z = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_item4_pos_z);

    private static final int LIST_ITEM5_LANDSCAPE_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item5_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM5_LANDSCAPE_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_landscape_item5_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM5_PORTRAIT_POS_X = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item5_pos_x) - (MODE_MENU_ITEM_WIDTH / 2);
    private static final int LIST_ITEM5_PORTRAIT_POS_Y = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_portrait_item5_pos_y) - (MODE_MENU_ITEM_HEIGHT / 2);
    private static final int LIST_ITEM5_POS_Z = (int)TwGLContext.getDimension(R.dimen.mode_menu_wheel_item5_pos_z);

    /**
     * Scales fall off symmetrically from the middle slot (1.0) toward both ends, so the item at
     * the centre position is drawn largest.
     */
    private static final float LIST_ITEM1_SCALE = 0.65f;
    private static final float LIST_ITEM2_SCALE = 0.8f;
    private static final float LIST_ITEM3_SCALE = 1.0f;
    private static final float LIST_ITEM4_SCALE = 0.8f;
    private static final float LIST_ITEM5_SCALE = 0.65f;

    /**
     * Turns GestureDetector's fling velocity in pixels per second into a per-frame scroll step;
     * 4400 px/s gives 20 px per frame.
     */
    private static final int FLING_VELOCITY_DIVIDE_FACTOR = 220;
    /**
     * Length in ms of one full step; the align and centre animations scale it by the distance left
     * to travel.
     */
    private static final int ANIMATION_DURATION = 150;
    /**
     * The visible position that counts as the centre; it is drawn on slot 3, one higher, because
     * slot 0 is the hidden lead-in.
     */
    private static final int CENTER_LAYOUT_INDEX = 2;

    /**
     * Filled by init for the current orientation and read by refreshList, scrollItems and
     * getLayoutFromYOffset.
     */
    private LayoutInfo mLayoutInfo[] = new LayoutInfo[LAYOUT_POSITIONS];

    private TwGLList.Adapter mAdapter;
    /**
     * View ids in adapter order, so that scrollItems can find the child for an item index with
     * findViewById.
     */
    private ArrayList<Integer> mViewIds = new ArrayList<Integer>();
    private int mScrollDirection = SCROLL_PORTRAIT;
    /**
     * Vertical movement in pixels that a drag must exceed before it counts as scrolling.
     */
    private float mScrollThreshold = 0.0f;
    /**
     * Y of the last handled touch, in this view's own coordinates; each move scrolls by the
     * difference from it.
     */
    private float mScrollY = 0.0f;
    /**
     * Current fling speed in pixels per frame, with the sign of a drag distance. onDraw scrolls by
     * it and shrinks it toward zero, and the gesture listener overwrites it while the finger
     * moves.
     */
    private float mFlingVelocityY = 0.0f;
    /**
     * Amount taken off the fling speed on each frame.
     */
    private float mFlingVelocity = 0.0f;
    /**
     * Speed above which extra fling velocity is only partly kept.
     */
    private final float mVelocityLimit;
    /**
     * Speed below which a fling is finished by the align animation instead of being played out.
     */
    private final float mFlingStopThreshold;
    /**
     * True from the move that crosses mScrollThreshold until the following up or cancel event.
     */
    private boolean mScrolling = false;

    /**
     * Last animated value applied, shared by both animators; onAnimationUpdate skips frames whose
     * value has not changed.
     */
    private float mPreviousAnimatedValue = 0f;

    /**
     * Orientation code 0 to 3 passed to refreshList(int); it selects where each visible item's
     * title goes.
     */
    private int mItemOrientation = 0;

    // Animators
    private ValueAnimator mAlignAnimator = null;
    /**
     * While this animator runs, scrollItems ignores nonzero drag and fling steps.
     */
    private ValueAnimator mScrollToCenterAnimator = null;
    
    // Layout information
    private int mCenterIndex = 0;
    /**
     * Item index one before the first drawn item. The first drawn item is mStartIndex + 1 when
     * mCurrentScrollRatio is below 0.5, and mStartIndex itself otherwise; the value may be
     * negative and is wrapped by getItemIndex before use.
     */
    private int mStartIndex = 0;

    /**
     * Last centre index reported to the listener; starting at -1 makes the first refresh report
     * whichever item is centred.
     */
    private int mLastCenterIndex = -1;

    /**
     * Set by refreshList(int) while the list is shown, so that the relayout runs on the next
     * onDraw.
     */
    private boolean mOrientationUpdatePended = false;

    /**
     * Pixel length of one wheel step, the Y distance from slot 2 to slot 3; drag distances are
     * divided by it.
     */
    private float mBaseOffset = 0.0f;
    /**
     * Fraction of a step the wheel has moved past mStartIndex, kept in [0, 1) by scrollItems; at
     * 0.5 the centre switches to the next item.
     */
    private float mCurrentScrollRatio = 0f;
    /**
     * Whole steps the scroll-to-centre animation has already handed to mStartIndex; adding it to
     * the animated value keeps mCurrentScrollRatio within one step.
     */
    private int mLayoutIndexCompensation = 0;

    private GestureDetector mGestureDetector;
    /**
     * Visible position 0 to 4 of the last released item, or -1 when it was outside the five;
     * written by onTouch and read on ACTION_UP.
     */
    private int mLastTouchedLayoutIndex = 0;

    protected OnCenterItemChangeListener mOnCenterItemChangeListener = null;
    private OnScrollListener mOnScrollListener;
    /**
     * Replaced by a new thread for every swipe sound.
     */
    private Thread mPlaySwipeSoundThread;
    private SoundPool mSwipeSoundPool;
    private AudioManager mAudioManager;
    private int mSwipeSoundId;
    /**
     * System stream volume read just before each play and picked up by the playing thread.
     */
    private int mStreamVolume;

    /**
     * Converts the dip constants to pixels, prepares the swipe sound and builds the slot table for
     * the current orientation; the adapter still has to be set before the list is refreshed or
     * touched.
     */
    public TwGLWheelList(TwGLContext glContext, float x, float y, float width, float height) {
        super(glContext, x, y, width, height);
        mScrollThreshold = (DEFAULT_SCROLL_THRESHOLD_DIP * glContext.getDensity());
        mFlingVelocity = (FLING_DECELERATION_DIP * glContext.getDensity());
        mVelocityLimit = (VELOCITY_REVISE_LIMIT_DIP * glContext.getDensity());
        mFlingStopThreshold = (FLING_STOP_THRESHOLD_DIP * glContext.getDensity());

        // Allows one stream on the system audio stream, so at most one swipe sound plays at a
        // time.
        mSwipeSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        mAudioManager = (AudioManager) glContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mSwipeSoundId = mSwipeSoundPool.load(glContext.getApplicationContext(), R.raw.swipe, 0);
        init(getOrientation());
    }

    /**
     * Builds the seven slots: orientations 0 and 2 use landscape dimensions, 1 and 3 portrait.
     * Slots 0 and 6 extrapolate half a step past the end pair and carry alpha -1. Any other value
     * leaves the array as it was, and on the first call its entries are still null, so the
     * mBaseOffset line would throw.
     */
    private void init(int orientation) {
        switch (orientation) {
            case 0:
            case 2:
                // The scale of slot 0 is 0.65 - (0.8 - 0.65) / 2 = 0.575; positions use integer
                // halves, so an odd difference loses half a pixel.
                mLayoutInfo[0] = new LayoutInfo(LIST_ITEM1_LANDSCAPE_POS_X + (LIST_ITEM1_LANDSCAPE_POS_X - LIST_ITEM2_LANDSCAPE_POS_X) / 2, LIST_ITEM1_LANDSCAPE_POS_Y - (LIST_ITEM2_LANDSCAPE_POS_Y - LIST_ITEM1_LANDSCAPE_POS_Y) / 2, LIST_ITEM1_POS_Z - (LIST_ITEM2_POS_Z - LIST_ITEM1_POS_Z) / 2, LIST_ITEM1_SCALE - (LIST_ITEM2_SCALE - LIST_ITEM1_SCALE) / 2, -1.0f);
                mLayoutInfo[1] = new LayoutInfo(LIST_ITEM1_LANDSCAPE_POS_X, LIST_ITEM1_LANDSCAPE_POS_Y, LIST_ITEM1_POS_Z, LIST_ITEM1_SCALE, 1.0f);
                mLayoutInfo[2] = new LayoutInfo(LIST_ITEM2_LANDSCAPE_POS_X, LIST_ITEM2_LANDSCAPE_POS_Y, LIST_ITEM2_POS_Z, LIST_ITEM2_SCALE, 1.0f);
                mLayoutInfo[3] = new LayoutInfo(LIST_ITEM3_LANDSCAPE_POS_X, LIST_ITEM3_LANDSCAPE_POS_Y, LIST_ITEM3_POS_Z, LIST_ITEM3_SCALE, 1.0f);
                mLayoutInfo[4] = new LayoutInfo(LIST_ITEM4_LANDSCAPE_POS_X, LIST_ITEM4_LANDSCAPE_POS_Y, LIST_ITEM4_POS_Z, LIST_ITEM4_SCALE, 1.0f);
                mLayoutInfo[5] = new LayoutInfo(LIST_ITEM5_LANDSCAPE_POS_X, LIST_ITEM5_LANDSCAPE_POS_Y, LIST_ITEM5_POS_Z, LIST_ITEM5_SCALE, 1.0f);
                mLayoutInfo[6] = new LayoutInfo(LIST_ITEM5_LANDSCAPE_POS_X + (LIST_ITEM5_LANDSCAPE_POS_X - LIST_ITEM4_LANDSCAPE_POS_X) / 2, LIST_ITEM5_LANDSCAPE_POS_Y + (LIST_ITEM5_LANDSCAPE_POS_Y - LIST_ITEM4_LANDSCAPE_POS_Y) / 2, LIST_ITEM5_POS_Z - (LIST_ITEM4_POS_Z - LIST_ITEM5_POS_Z) / 2, LIST_ITEM5_SCALE - (LIST_ITEM4_SCALE - LIST_ITEM5_SCALE) / 2, -1.0f);
                break;
            case 1:
            case 3:
                mLayoutInfo[0] = new LayoutInfo(LIST_ITEM1_PORTRAIT_POS_X + (LIST_ITEM1_PORTRAIT_POS_X - LIST_ITEM2_PORTRAIT_POS_X) / 2, LIST_ITEM1_PORTRAIT_POS_Y - (LIST_ITEM2_PORTRAIT_POS_Y - LIST_ITEM1_PORTRAIT_POS_Y) / 2, LIST_ITEM1_POS_Z - (LIST_ITEM2_POS_Z - LIST_ITEM1_POS_Z) / 2, LIST_ITEM1_SCALE - (LIST_ITEM2_SCALE - LIST_ITEM1_SCALE) / 2, -1.0f);
                mLayoutInfo[1] = new LayoutInfo(LIST_ITEM1_PORTRAIT_POS_X, LIST_ITEM1_PORTRAIT_POS_Y, LIST_ITEM1_POS_Z, LIST_ITEM1_SCALE, 1.0f);
                mLayoutInfo[2] = new LayoutInfo(LIST_ITEM2_PORTRAIT_POS_X, LIST_ITEM2_PORTRAIT_POS_Y, LIST_ITEM2_POS_Z, LIST_ITEM2_SCALE, 1.0f);
                mLayoutInfo[3] = new LayoutInfo(LIST_ITEM3_PORTRAIT_POS_X, LIST_ITEM3_PORTRAIT_POS_Y, LIST_ITEM3_POS_Z, LIST_ITEM3_SCALE, 1.0f);
                mLayoutInfo[4] = new LayoutInfo(LIST_ITEM4_PORTRAIT_POS_X, LIST_ITEM4_PORTRAIT_POS_Y, LIST_ITEM4_POS_Z, LIST_ITEM4_SCALE, 1.0f);
                mLayoutInfo[5] = new LayoutInfo(LIST_ITEM5_PORTRAIT_POS_X, LIST_ITEM5_PORTRAIT_POS_Y, LIST_ITEM5_POS_Z, LIST_ITEM5_SCALE, 1.0f);
                mLayoutInfo[6] = new LayoutInfo(LIST_ITEM5_PORTRAIT_POS_X + (LIST_ITEM5_PORTRAIT_POS_X - LIST_ITEM4_PORTRAIT_POS_X) / 2, LIST_ITEM5_PORTRAIT_POS_Y + (LIST_ITEM5_PORTRAIT_POS_Y - LIST_ITEM4_PORTRAIT_POS_Y) / 2, LIST_ITEM5_POS_Z - (LIST_ITEM4_POS_Z - LIST_ITEM5_POS_Z) / 2, LIST_ITEM5_SCALE - (LIST_ITEM4_SCALE - LIST_ITEM5_SCALE) / 2, -1.0f);
                break;
        }

        // Depends on orientation, so every init recomputes it.
        mBaseOffset = (float) (mLayoutInfo[CENTER_LAYOUT_INDEX + 1].mY - mLayoutInfo[CENTER_LAYOUT_INDEX].mY);
    }

    
    public void setOnCenterItemChangeListener(OnCenterItemChangeListener listener) {
        mOnCenterItemChangeListener = listener;
    }
    
    /**
     * Receives the adapter index of the new centre. It is called from refreshList, onFocusChanged
     * and the end of both animations, and only when the index differs from the one last reported.
     */
    public static interface OnCenterItemChangeListener {
        public void onCenterItemChanged(int itemIndex);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * onScrollStart fires when a drag passes the threshold; onScrollEnd fires when an align or
     * scroll-to-centre animation ends, so a tap that runs the centre animation produces an end
     * without a start.
     */
    public static interface OnScrollListener {
        public abstract void onScrollStart();
        public abstract void onScrollEnd();
    }

    /**
     * Replaces all children with the adapter's views in adapter order and records their ids. Each
     * view reports focus to this list, so focus can recentre the wheel. No positions are set here;
     * refreshList does that.
     */
    public void setAdapter(TwGLList.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException();
        }

        mAdapter = adapter;
                // Old children are cleared before the lists holding them are emptied.
                for (TwGLView child : mGLViews) {
                    child.clear();
                }

        mGLViews.clear();
        mViewIds.clear();

        // Stops at the first null view, so only the items before it get a child and an id.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TwGLView view = mAdapter.getView(i, null);

            if (view == null) {
                break;
            }

            mViewIds.add(view.getId());
            addView(view);
            view.setOnFocusListener(this);
        }
    }

    /**
     * Rebuilds the slots for the given orientation, then relays out around the current start
     * index. When isVisible() returns VISIBLE the relayout waits for the next onDraw; otherwise it
     * runs at once.
     */
    public void refreshList(int orientation) {

        mItemOrientation = orientation;

        init(orientation);

        if (isVisible() != VISIBLE) {
            refreshList(false);
        }
        else {
            mOrientationUpdatePended = true;
        }
    }

    /**
     * Returns the adapter position of the first view whose isSelected() is true, or 0 when none
     * is; every adapter view must be a TwGLModeItem or the cast throws.
     */
    public int getCurrentSelectedIndex() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TwGLModeItem view = (TwGLModeItem) mAdapter.getView(i, null);
            if (view != null) {
                if (view.isSelected()) {
                    return i;
                }
            }
        }
        return 0;
    }

    public TwGLView getCurrentSelectedItem() {
        int index = getCurrentSelectedIndex();
        return mAdapter.getView(index, null);
    }

    /**
     * Indexes the children list that setAdapter fills in adapter order, so it holds the centre
     * item when every adapter view was added.
     */
    public TwGLView getCenterItem() {
        return mGLViews.get(mCenterIndex);
    }

    /**
     * Lays every item on whole slots: the fractional ratio and the fling are cleared. With
     * reposition true, the selected item becomes the centre and mStartIndex is set three before
     * it. With 8 items and item 1 selected, the start is -2, and items 7, 0, 1, 2, 3 fill slots 1
     * to 5, with item 1 on slot 3.
     */
    public void refreshList(boolean reposition) {

        TwGLView view = null;

        mFlingVelocityY = 0.0f;

        // Reset scroll ratio
        mCurrentScrollRatio = 0.0f;

        // Original logical index
        int index = 0;

        // Start index used for refreshing the list
        int oldStartIndex = 0;

        if (reposition) {
            // Get center index
            mCenterIndex = getCurrentSelectedIndex();

            // Now determine start index
            mStartIndex = mCenterIndex - (CENTER_LAYOUT_INDEX) - 1;
        }

        // Round to the nearer layout position
        boolean snapToBottom = mCurrentScrollRatio < 0.5f;

        // Setup start index
        if (snapToBottom) {
            // The ratio was just reset to 0, so this holds, and the first drawn item is
            // mStartIndex + 1, the same rule scrollItems uses below 0.5.
            oldStartIndex = mStartIndex + 1;
        }

        // Walks every item, not just five, so items that left the wheel are moved to the hidden
        // slot instead of staying where they were drawn.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            index = oldStartIndex + i;
            index = getItemIndex(index);

            view = mAdapter.getView(index, null);

            if (view == null) {
                continue;
            }

            ((TwGLModeItem) view).getButton().setNextFocusUpId(-1);

            view.mParent = this;

            if (i < VISIBLE_ITEMS) {

                // Title side depends on mItemOrientation and the visible position. For 0 the first
                // two titles go on top, for 1 only the centre title goes below, for 2 the first
                // three go below, and for 3 all go below. scrollItems repeats this table, so both
                // must change together.
                switch (mItemOrientation) {
                    case 0:
                        if (i < 2) {

                            ((TwGLModeItem) view).moveTitleToTop();
                        }
                        else {
                            ((TwGLModeItem) view).moveTitleToBottom();
                        }
                        break;
                    case 1:
                        if (i == 2) {
                            ((TwGLModeItem) view).moveTitleToBottom();
                        }
                        else {
                            ((TwGLModeItem) view).moveTitleToTop();
                        }
                        break;
                    case 2:
                        if (i <= 2) {
                            ((TwGLModeItem) view).moveTitleToBottom();
                        }
                        else {
                            ((TwGLModeItem) view).moveTitleToTop();
                        }
                        break;
                    case 3:
                        ((TwGLModeItem) view).moveTitleToBottom();
                        break;
                }

                // Visible position i goes to slot i + 1, so position 2, the centre, lands on slot
                // 3.
                if (snapToBottom) {
                    view.translateAbsolute(mLayoutInfo[i + 1].mX, mLayoutInfo[i + 1].mY, false);
                    view.moveBaseDepthLayoutAbsolute(mLayoutInfo[i + 1].mZ, false);
                    view.resetScale();
                    view.scale(mLayoutInfo[i + 1].mScale, mLayoutInfo[i + 1].mScale);
                }
                else {
                    view.translateAbsolute(mLayoutInfo[i].mX, mLayoutInfo[i].mY, false);
                    view.moveBaseDepthLayoutAbsolute(mLayoutInfo[i].mZ, false);
                    view.resetScale();
                    view.scale(mLayoutInfo[i].mScale, mLayoutInfo[i].mScale);
                }

                view.setAlpha(1.0f);
            }
            else {
                // Hidden items wait at the lead-in slot with alpha 0, where scrolling brings them
                // in from.
                view.translateAbsolute(mLayoutInfo[0].mX, mLayoutInfo[0].mY, false);
                view.moveBaseDepthLayout(mLayoutInfo[0].mZ, false);
                view.setAlpha(0.0f);
            }

            view.updateLayout(true);
            // Touches on each item go to onTouch, which records the touched position before the
            // list handles the gesture.
            view.setOnTouchListener(this);
        }

        if (mOnCenterItemChangeListener != null) {
            if (mLastCenterIndex != mCenterIndex) {
                mOnCenterItemChangeListener.onCenterItemChanged(mCenterIndex);
                mLastCenterIndex = mCenterIndex;
            }
        }
    }

    // This function returns the correct list item index according to the position index
    public int getItemIndex(int layoutIndex) {
        // Wraps any position into 0 to count - 1, also for negatives where Java's % keeps the
        // sign: with 8 items, -3 % 8 is -3 and the result is 5, while 10 gives 2. An adapter with
        // no items makes % throw ArithmeticException.
        if (layoutIndex >= 0) {
            return (layoutIndex % mAdapter.getCount());
        }

        int index = layoutIndex % mAdapter.getCount();

        if (index < 0) {
            return mAdapter.getCount() + index;
        }

        return index;
    }

    /**
     * Checks the five positions around mCenterIndex, which sits at position 2, and returns the
     * item's position or -1. With 8 items and centre 0, positions 0 to 4 hold items 6, 7, 0, 1, 2,
     * so item 7 gives 1.
     */
    public int getLayoutIndex(int itemIndex) {
        int layoutIndex;

        int index = mCenterIndex - (CENTER_LAYOUT_INDEX);

        for (layoutIndex = 0; layoutIndex < VISIBLE_ITEMS; layoutIndex++) {
            if (getItemIndex(index + layoutIndex) == itemIndex) {
                return layoutIndex;
            }
        }

        return -1;
    }

    /**
     * When focus state 1 arrives while isVisible() is not VISIBLE, makes the focused adapter item
     * the centre and lays the wheel out around it, ignoring the selection. Views that match no
     * adapter item change nothing, and the result is always false.
     */
    @Override
    public synchronized boolean onFocusChanged(TwGLView view, int state) {
        if (state == 1 && isVisible() != VISIBLE) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mAdapter.getView(i, null).equals(view)) {
                    mCenterIndex = i;

                    // Now determine start index
                    mStartIndex = mCenterIndex - (CENTER_LAYOUT_INDEX) - 1;
                    refreshList(false);

                    if (mOnCenterItemChangeListener != null) {
                        if (mLastCenterIndex != mCenterIndex) {
                            mOnCenterItemChangeListener.onCenterItemChanged(mCenterIndex);
                            mLastCenterIndex = mCenterIndex;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * On ACTION_UP, stores the visible position of the touched item before forwarding the event to
     * touchEvent; if the view matches no item, the stored position is left unchanged.
     */
    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mAdapter.getView(i, null).equals(view)) {
                    index = i;
                    mLastTouchedLayoutIndex = getLayoutIndex(index);
                    break;
                }
            }
        }
        return touchEvent(event);
    }

    /**
     * Works on a copy whose coordinates are mapped back into this view's own space by
     * mapPointReverse, so distances are measured along the wheel rather than on screen. The
     * gesture detector sees each event first and only samples speed; if it reports the event as
     * handled, the method returns true at once. Otherwise the copy drives manual scrolling through
     * down, move, and up or cancel.
     */
    @Override
    protected boolean onTouchEvent(MotionEvent event) {
        MotionEvent e = MotionEvent.obtain(event);

        mapPointReverse(mTransformedScreenCoordinate, event.getX(),
                event.getY());

        e.setLocation(mTransformedScreenCoordinate[0],
                mTransformedScreenCoordinate[1]);

        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getContext().getApplicationContext(), new TwGLWheelListGestureDetectorListener());
        }

        try {
            if (mGestureDetector.onTouchEvent(e)) {
                return true;
            }
        } catch (NullPointerException e1) {
        }

        // Perform manual scrolling
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch catches the wheel: any running fling stops and the start point is
            // remembered.
            mScrollY = e.getY();
            mFlingVelocityY = 0.0f;
            e.recycle();
            return false;
        }
        else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            if (!mScrolling) {
                // Moves are ignored until the finger passes mScrollThreshold, so jitter during a
                // tap does not scroll. mScrollY stays at the down point, so the first real step
                // covers the whole distance from there.
                if (Math.abs(mScrollY - e.getY()) > mScrollThreshold) {
                    mScrolling = true;

                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScrollStart();
                    }

                    // Changes the caller's event object, not the copy, into ACTION_CANCEL once the
                    // drag is recognized.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            else {
                // A downward drag gives a positive distance, which raises the ratio and lowers
                // mStartIndex.
                scrollItems(e.getY() - mScrollY);
                mScrollY = e.getY();
            }

            e.recycle();
            return false;
        }
        else {
            // A tap released on a non-centre item cancels the tap and posts the scroll-to-centre
            // animation through the main handler unless one is running. A tap on the centre item
            // passes through unchanged.
            if (!mScrolling && e.getAction() == MotionEvent.ACTION_UP) {
                if (mLastTouchedLayoutIndex != CENTER_LAYOUT_INDEX) {
                    event.setAction(MotionEvent.ACTION_CANCEL);

                    if (mScrollToCenterAnimator == null || mScrollToCenterAnimator != null && !mScrollToCenterAnimator.isRunning()) {
                        getContext().getMainHandler().post(scrollToCenterAnimation);
                    }
                }
            }
            else if (mScrolling && e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                // A release below mFlingStopThreshold is snapped at once; a faster one leaves
                // mFlingVelocityY for onDraw, which posts the align when the fling has slowed.
                if (Math.abs(mFlingVelocityY) >= 0.0f && Math.abs(mFlingVelocityY) < mFlingStopThreshold) {
                    mFlingVelocityY = 0.0f;
                    if (mAlignAnimator == null || mAlignAnimator != null && !mAlignAnimator.isRunning()) {
                        getContext().getMainHandler().post(alignAnimation);
                    }
                }

                mScrolling = false;
                e.recycle();
                return false;
            }

            e.recycle();
            return false;
        }
    }

    /**
     * Animates mCurrentScrollRatio to a whole step. A slow positive fling goes on to 1.0 and a
     * slow negative one back to 0.0; otherwise the nearer end wins, and exactly 0.5 goes to 0. The
     * duration is ANIMATION_DURATION times the remaining fraction, truncated to int: from 0.7 to
     * 1.0 it is roughly 45 ms. Reaching 1.0 makes scrollItems wrap the ratio to 0 and move
     * mStartIndex back by one.
     */
    private Runnable alignAnimation = new Runnable() {
        @Override
        public void run() {

            int duration = ANIMATION_DURATION;

            if (mFlingVelocityY > 0.0f && mFlingVelocityY < mFlingStopThreshold) {
                mAlignAnimator = ValueAnimator.ofFloat(mCurrentScrollRatio, 1.0f);
                duration *= (1.0f - mCurrentScrollRatio);
            }
            else if (mFlingVelocityY < 0.0f && Math.abs(mFlingVelocityY) < mFlingStopThreshold) {
                mAlignAnimator = ValueAnimator.ofFloat(mCurrentScrollRatio, 0.0f);
                duration *= mCurrentScrollRatio;
            }
            else if (mCurrentScrollRatio > 0.5f) {
                mAlignAnimator = ValueAnimator.ofFloat(mCurrentScrollRatio, 1.0f);
                duration *= (1.0f - mCurrentScrollRatio);
            }
            else {
                mAlignAnimator = ValueAnimator.ofFloat(mCurrentScrollRatio, 0.0f);
                duration *= mCurrentScrollRatio;
            }

            // Clearing the speed stops onDraw from going on with the fling while the animation
            // runs.
            mFlingVelocityY = 0.0f;

            mAlignAnimator.setDuration(duration);
            mAlignAnimator.setInterpolator(new DecelerateInterpolator());
            // Each frame goes through onAnimationUpdate, which copies the value into
            // mCurrentScrollRatio and relays out.
            mAlignAnimator.addUpdateListener(TwGLWheelList.this);
            mAlignAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reports the new centre once the wheel has settled, then ends the scroll.
                    if (mOnCenterItemChangeListener != null) {
                        if (mLastCenterIndex != mCenterIndex) {
                            mOnCenterItemChangeListener.onCenterItemChanged(mCenterIndex);
                            mLastCenterIndex = mCenterIndex;
                        }
                    }

                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScrollEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            mAlignAnimator.start();
        }
    };

    /**
     * Scrolls the last released item to the centre by animating the ratio across several steps.
     * Position 0 lies two steps before the centre, so the ratio runs from its value to 2 for 150 *
     * (2 - ratio) ms; position 4 runs it to -2 for 150 * (2 + ratio) ms. Nothing happens for -1 or
     * the centre position.
     */
    private Runnable scrollToCenterAnimation = new Runnable() {
        @Override
        public void run() {

            if (mLastTouchedLayoutIndex != -1) {
                // The lock is the Runnable's own monitor, since this refers to the anonymous
                // Runnable here, not to the list.
                synchronized (this) {
                    int indexDiff = 0;
                    int duration = ANIMATION_DURATION;
                    ValueAnimator innerScrollToCenterAnimator = null;

                    if (mLastTouchedLayoutIndex < CENTER_LAYOUT_INDEX) {

                        indexDiff = mLastTouchedLayoutIndex - CENTER_LAYOUT_INDEX;
                        innerScrollToCenterAnimator = ValueAnimator.ofFloat(mCurrentScrollRatio, -indexDiff);
                        duration *= -indexDiff - mCurrentScrollRatio;
                    }
                    else if (mLastTouchedLayoutIndex > CENTER_LAYOUT_INDEX) {
                        indexDiff = mLastTouchedLayoutIndex - CENTER_LAYOUT_INDEX;
                        innerScrollToCenterAnimator = ValueAnimator.ofFloat(mCurrentScrollRatio, -indexDiff);
                        duration *= indexDiff + mCurrentScrollRatio;
                    }
                    else {
                        return;
                    }

                    mScrollToCenterAnimator = innerScrollToCenterAnimator;
                    mFlingVelocityY = 0.0f;
                    // Compensation starts at zero so onAnimationUpdate counts the whole steps of
                    // this run only.
                    mLayoutIndexCompensation = 0;
                    innerScrollToCenterAnimator.setDuration(duration);
                    innerScrollToCenterAnimator.setInterpolator(new DecelerateInterpolator());
                    innerScrollToCenterAnimator.addUpdateListener(TwGLWheelList.this);
                    innerScrollToCenterAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mOnCenterItemChangeListener != null) {
                                if (mLastCenterIndex != mCenterIndex) {
                                    mOnCenterItemChangeListener.onCenterItemChanged(mCenterIndex);
                                    mLastCenterIndex = mCenterIndex;
                                }
                            }

                            if (mOnScrollListener != null) {
                                mOnScrollListener.onScrollEnd();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    innerScrollToCenterAnimator.start();
                }
            }
        }
    };

    /**
     * Moves the wheel by rotationY pixels and relays out every item. Whole steps are subtracted
     * from mStartIndex, and the remaining fraction is added to mCurrentScrollRatio, which is
     * wrapped back into [0, 1). With a 100 px step and ratio 0.1, -30 px gives a fraction of -0.3;
     * the ratio wraps from -0.2 to 0.8 and mStartIndex goes up by one. A call with 0 only relays
     * out, unless the ratio has reached 1.0.
     */
    private void scrollItems(float rotationY) {
        // Nonzero drag and fling steps are dropped while the scroll-to-centre animation runs; that
        // animation's own relayouts pass 0 and always get through.
        if (rotationY == 0 || mScrollToCenterAnimator == null || !mScrollToCenterAnimator.isRunning()) {
            int offsetIndex = (int) (rotationY / mBaseOffset);
            float offsetDelta = (rotationY % mBaseOffset) / mBaseOffset;
            boolean snapToBottom = false;

            mCurrentScrollRatio += offsetDelta;

            // Check if index offset has changed
            if (mCurrentScrollRatio >= 1.0f) {
                mCurrentScrollRatio = mCurrentScrollRatio - 1.0f;
                offsetIndex++;
            }
            else if (mCurrentScrollRatio < 0.0f) {
                mCurrentScrollRatio = mCurrentScrollRatio + 1.0f;
                offsetIndex--;
            }

            // Update start index
            mStartIndex -= offsetIndex;
            // Keeps the start index between -count and count, keeping its sign; getItemIndex wraps
            // it before each use.
            mStartIndex %= mAdapter.getCount();

            // This part will check center item is changed or not
            int index = 0;
            int duplicatedStartIndex = 0;

            // From 0.5 on, items lie nearer the next step, so drawing starts at mStartIndex; below
            // 0.5 it starts at mStartIndex + 1, each item one slot further on. Either way, the
            // item at position 2 is nearest slot 3 and becomes the centre.
            if (mCurrentScrollRatio >= 0.5f) {
                duplicatedStartIndex = mStartIndex;

                // The swipe sound plays each time the centre moves to another item.
                if (mCenterIndex != getItemIndex(duplicatedStartIndex + CENTER_LAYOUT_INDEX)) {
                    playSwipeSound();
                }
                mCenterIndex = getItemIndex(duplicatedStartIndex + CENTER_LAYOUT_INDEX) ;
            }
            else {
                duplicatedStartIndex = (mStartIndex + 1) % mAdapter.getCount();

                if (mCenterIndex != getItemIndex(duplicatedStartIndex + CENTER_LAYOUT_INDEX)) {
                    playSwipeSound();
                }
                mCenterIndex = getItemIndex(duplicatedStartIndex + CENTER_LAYOUT_INDEX);
                snapToBottom = true;
            }

            for (int i = 0; i < mAdapter.getCount(); i++) {
                index = duplicatedStartIndex + i;
                index = getItemIndex(index);

                // Finds the child through the id recorded for this item in setAdapter.
                TwGLView view = findViewById(mViewIds.get(index));

                if (view == null) {
                    continue;
                }

                if (i < VISIBLE_ITEMS) {
                    switch (mItemOrientation) {
                        case 0:
                            if (i < 2) {
                                ((TwGLModeItem) view).moveTitleToTop();
                            }
                            else {
                                ((TwGLModeItem) view).moveTitleToBottom();
                            }
                            break;
                        case 1:
                            if (i == 2) {
                                ((TwGLModeItem) view).moveTitleToBottom();
                            }
                            else {
                                ((TwGLModeItem) view).moveTitleToTop();
                            }
                            break;
                        case 2:
                            if (i <= 2) {
                                ((TwGLModeItem) view).moveTitleToBottom();
                            }
                            else {
                                ((TwGLModeItem) view).moveTitleToTop();
                            }
                            break;
                        case 3:
                            ((TwGLModeItem) view).moveTitleToBottom();
                            break;
                    }

                    // The item is placed between a slot pair at the current ratio, one slot
                    // further on below 0.5, matching the choice of start item above.
                    LayoutInfo layout = null;

                    if (snapToBottom) {
                        layout = getLayoutFromYOffset(i + 1, mCurrentScrollRatio);
                    }
                    else {
                        layout = getLayoutFromYOffset(i, mCurrentScrollRatio);
                    }

                    view.translateAbsolute(layout.mX, layout.mY, false);
                    view.moveBaseDepthLayoutAbsolute(layout.mZ, false);
                    view.resetScale();
                    view.scale(layout.mScale, layout.mScale);

                    // The edge slots carry alpha -1, so an item sliding toward them keeps full
                    // opacity until halfway and then disappears entirely. At ratio 0.3 the fifth
                    // item lies between slots 5 and 6 with alpha 1 - 2 * 0.3 = 0.4, so it stays
                    // shown.
                    if (layout.mAlpha > 0.0f) {
                        view.setAlpha(1.0f);
                    }
                    else if (layout.mAlpha <= 0.0f) {
                        view.setAlpha(0.0f);
                    }
                }
                else {
                    // Items past the fifth are parked hidden on slot 0.
                    view.translateAbsolute(mLayoutInfo[0].mX, mLayoutInfo[0].mY, false);
                    view.moveBaseDepthLayoutAbsolute(mLayoutInfo[0].mZ, false);
                    view.resetScale();
                    view.scale(mLayoutInfo[0].mScale, mLayoutInfo[0].mScale);
                    view.setAlpha(0.0f);
                }

                view.updateLayout(true);
            }
        }
    }

    /**
     * Runs a deferred orientation relayout, then plays a fling out one step per frame before
     * drawing the children. The step shrinks by mFlingVelocity each frame and is clamped at zero
     * instead of reversing. At density 2 a speed of 30 px scrolls 30, 28, …, 20 px on successive
     * frames; at 18, with the finger up, it posts the align, which clears the speed when it runs.
     */
    @Override
    protected synchronized void onDraw() {
        if (mOrientationUpdatePended) {
            refreshList(false);
            mOrientationUpdatePended = false;
        }

        if (mFlingVelocityY != 0.0f) {
            scrollItems(mFlingVelocityY);

            if (mFlingVelocityY > 0.0f) {
                mFlingVelocityY -= mFlingVelocity;

                if (!mScrolling && mFlingVelocityY < mFlingStopThreshold) {
                    if (mAlignAnimator == null || mAlignAnimator != null && !mAlignAnimator.isRunning()) {
                        getContext().getMainHandler().post(alignAnimation);
                    }
                }

                if (mFlingVelocityY < 0.0f) {
                    mFlingVelocityY = 0.0f;
                }
            }
            else {
                mFlingVelocityY += mFlingVelocity;

                if (!mScrolling && Math.abs(mFlingVelocityY) < mFlingStopThreshold) {
                    if (mAlignAnimator == null || mAlignAnimator != null && !mAlignAnimator.isRunning()) {
                        getContext().getMainHandler().post(alignAnimation);
                    }
                }

                if (mFlingVelocityY > 0.0f) {
                    mFlingVelocityY = 0.0f;
                }
            }
        }
        super.onDraw();
    }

    /**
     * Interpolates position, depth, scale and alpha linearly between slot index and index + 1, so
     * index must be 0 to 5. Offset 0 gives a copy of slot index, and 1 matches the next slot;
     * between scales 0.8 and 1.0 at 0.25 the scale is 0.85.
     */
    public final LayoutInfo getLayoutFromYOffset(int index, float offset) {

        float xDiff = mLayoutInfo[index + 1].mX - mLayoutInfo[index].mX;
        float yDiff = mLayoutInfo[index + 1].mY - mLayoutInfo[index].mY;
        float zDiff = mLayoutInfo[index + 1].mZ - mLayoutInfo[index].mZ;
        float scaleDiff = mLayoutInfo[index + 1].mScale - mLayoutInfo[index].mScale;
        float alphaDiff = mLayoutInfo[index + 1].mAlpha - mLayoutInfo[index].mAlpha;

        return new LayoutInfo(mLayoutInfo[index].mX + xDiff * offset, mLayoutInfo[index].mY + yDiff * offset, mLayoutInfo[index].mZ + zDiff * offset, mLayoutInfo[index].mScale + scaleDiff * offset, mLayoutInfo[index].mAlpha + alphaDiff * offset);
    }

    /**
     * Turns an animator frame into a relayout through scrollItems(0), skipping repeated values and
     * frames while the view is INVISIBLE. The centre animator's value spans several steps, so
     * steps already given to mStartIndex are subtracted through mLayoutIndexCompensation. From 0
     * to 2: at 1.1 compensation becomes -1 and scrollItems wraps the ratio to 0.1 while moving the
     * start back one; at 1.3 the ratio is 0.3.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (mPreviousAnimatedValue != (Float) animation.getAnimatedValue() && getVisibility() != View.INVISIBLE) {

            mPreviousAnimatedValue = (Float) animation.getAnimatedValue();

            if (animation.equals(mScrollToCenterAnimator)) {
                mCurrentScrollRatio = (Float) animation.getAnimatedValue() + mLayoutIndexCompensation;

                if (mCurrentScrollRatio >= 1.0f) {
                    mLayoutIndexCompensation -= 1;
                }
                else if (mCurrentScrollRatio < 0.0f) {
                    mLayoutIndexCompensation += 1;
                }
            }
            else if (animation.equals(mAlignAnimator)) {
                mCurrentScrollRatio = (Float) animation.getAnimatedValue();
            }
            scrollItems(0.0f);
        }
    }

    /**
     * Mutable holder for one slot or interpolated position: top-left X and Y, depth, uniform
     * scale, and an alpha that scrollItems only tests for being above zero.
     */
    public static class LayoutInfo {
        public float mX = 0.0f;
        public float mY = 0.0f;
        public float mZ = 0.0f;
        public float mScale = 1.0f;
        public float mAlpha = 1.0f;

        public LayoutInfo() {
        }

        public LayoutInfo(float x, float y, float z, float scale, float alpha) {
            mX = x;
            mY = y;
            mZ = z;
            mScale = scale;
            mAlpha = alpha;
        }
    }

    /**
     * Only samples the finger's speed into mFlingVelocityY for portrait scrolling; onTouchEvent
     * and onDraw do the moving, and the stock SimpleOnGestureListener results are passed back.
     */
    public class TwGLWheelListGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean ret = true;
            // Skips the sample when no time has passed since the down event, which would divide by
            // zero elapsed time.
            if (e2.getEventTime() != e1.getDownTime()) {
                if (mScrollDirection == SCROLL_PORTRAIT) {
                    // Formula : FingerMoveDistance / (FingerMoveFinishTime - FlingMoveStartTime)
                    mFlingVelocityY = (-FLING_DECELERATION_DIP * 10f * distanceY) / (e2.getEventTime() - e1.getDownTime());

                    // A finger moving down 20 px within 100 ms of the down event gives distanceY
                    // -20 and a speed of 10 * 20 / 100 = 2 px per frame. Only speeds above the
                    // positive limit are moderated.
                    if (mFlingVelocityY > mVelocityLimit) {
                        mFlingVelocityY = mVelocityLimit + (mFlingVelocityY - mVelocityLimit) * VELOCITY_MODERATION_RATIO;
                    }
                }
                ret = super.onScroll(e1, e2, distanceX, distanceY);
            }
            return ret;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mScrollDirection == SCROLL_PORTRAIT) {
                // Formula : FingerMoveVelocity / 220
                mFlingVelocityY = velocityY / FLING_VELOCITY_DIVIDE_FACTOR;
                // As in onScroll, only positive speeds above the limit are moderated; a fling the
                // other way is kept as measured.
                if (mFlingVelocityY > mVelocityLimit) {
                    mFlingVelocityY = mVelocityLimit + (mFlingVelocityY - mVelocityLimit) * VELOCITY_MODERATION_RATIO;
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Plays the loaded swipe sound at the current system stream volume on a new thread, so the
     * caller returns without waiting for the play. It only logs when the pool is missing.
     */
    public void playSwipeSound() {
        if (mSwipeSoundPool == null) {
            Log.secE(TAG, "playSound - mSoundPool is null");
            return;
        }
        if (mAudioManager != null) {
            // The volume goes into a field that the new thread reads when it runs.
            mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        }
        try {
            mPlaySwipeSoundThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mSwipeSoundPool.play(mSwipeSoundId,
                            mStreamVolume, mStreamVolume, 0, 0,
                            1/* playback rate */);
                }
            });
            mPlaySwipeSoundThread.setName("mPlaySwipeSoundThread");
            mPlaySwipeSoundThread.start();
        } catch (IllegalThreadStateException e) {
            e.printStackTrace();
        }
    }
}
