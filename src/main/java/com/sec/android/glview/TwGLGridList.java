/*
 * Scrolls a set of GL child views stacked along one axis, keeping one accumulated offset
 * (mScrollSumX or mScrollSumY) that is applied to the children as a translation and to the scroll
 * bar scaled by the visible-to-content ratio. Touches reach moveItem through onTouch or
 * onTouchEvent; it feeds a GestureDetector whose listener turns scroll and fling gestures into
 * per-frame velocities, and once a move passes mScrollThreshold it drags the children directly.
 * Each onDraw advances the offset by the velocity, applies friction, calls checkBoundary to
 * measure and damp overscroll, animates the bounce back to the nearest edge, then draws the
 * children and scroll bar under the list's clip. setAdapter builds the children, content size and
 * bounce images, and must run before onTouch, invalidate or refreshItemPosition, which all
 * dereference the adapter. Requests to bring a view into view only raise mScrollRequested and are
 * carried out at the start of the next onDraw.
 */
package com.sec.android.glview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.glwidget.TwGLModeItem;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scrollable grid of GL views with an overscroll bounce effect.
 */
public class TwGLGridList extends TwGLViewGroup implements TwGLView.OnDragListener, TwGLView.OnFocusListener,
        TwGLView.OnTouchListener {

    /**
     * Content type for which refreshItemPosition computes grid offsets and, afterwards, requests a
     * scroll to the selected item; it is also the initial value of mType.
     */
    public final static int TYPE_NONE = -1;

    private static final String TAG = "TwGLGridList";

    /**
     * Callback signature that receives the chosen child view together with its index in the list.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(TwGLView selectedView, int position);
    }

    /**
     * Children are stacked top to bottom by height under STACK_DOWN and left to right by width
     * under STACK_RIGHT; setAdapter stores the value and derives mScroll from it.
     */
    public static final int STACK_DOWN = 0;
    public static final int STACK_RIGHT = 1;

    private int mStackOrientation = STACK_DOWN;

    /**
     * moveItem and the gesture listener test these values as bits with &, while refreshList,
     * onDraw and scrollToVisible compare with ==, so mScroll should hold exactly one of PORTRAIT
     * or LANDSCAPE for the axes to behave consistently.
     */
    public static final int SCROLL_NOT_MOVE = 0x00;
    public static final int SCROLL_PORTRAIT = 0x01;
    public static final int SCROLL_LANDSCAPE = 0x02;

    private int mScroll = SCROLL_PORTRAIT;

    /**
     * True from the move that crosses the threshold until the following up or cancel; changed only
     * through setScrolling so the scroll listener sees matching start and end calls.
     */
    private boolean mScrolling = false;

    /**
     * Holds pixels, not dip: the constructor and setScrollThreshold both multiply the dip value by
     * the context density, so this initializer is overwritten before any touch arrives.
     */
    private float mScrollThreshold = DEFAULT_SCROLL_THRESHOLD_DIP;

    /**
     * Last touch position in list-local coordinates; each scrolling move measures its delta from
     * it and then stores the new position.
     */
    private float mScrollX = 0.0f;

    private float mScrollY = 0.0f;

    // accumulated scroll offset of the contents
    private float mScrollSumX = 0.0f;

    /**
     * A value of 0 puts the first child at the start, negative values scroll content toward the
     * start edge, and positive values mean the content has been pulled past its start;
     * checkBoundary treats both positive values and ends short of the content area as overscroll.
     */
    private float mScrollSumY = 0.0f;

    /**
     * Sum of child extents along the stack axis and the largest child extent across it, kept by
     * addView and removeView, reset along the axis by refreshList and overwritten by
     * refreshItemPosition.
     */
    private float mContentWidth = 0.0f;

    private float mContentHeight = 0.0f;

    /**
     * Distance the content is currently past an edge, computed by checkBoundary: at the start edge
     * it equals the positive scroll sum, at the end edge it is the gap between the content end and
     * the content area; the bounce glow is sized and faded by it.
     */
    private float mPortraitBounceOffset = 0.0f;

    private float mLandscapeBounceOffset = 0.0f;

    /**
     * Largest overscroll seen since the content last came back in range; while it is 0 the next
     * overscroll frame is the first, and only that frame gets its velocity moderated in
     * checkBoundary.
     */
    private float mPortraitBounceMaxOffset = 0.0f;

    private float mLandscapeBounceMaxOffset = 0.0f;

    /**
     * Alpha 0 hides the four bounce images; they stay at this alpha whenever the content is in
     * range.
     */
    private static final float BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA = 0.0f;

    /**
     * Gates both drawing and translating the scroll bar; set by setScrollBarLayout and
     * showScrollBar, and cleared only when the fade-out animation ends.
     */
    private boolean mScrollBarVisible = false;

    /**
     * Thumb length along the stack axis, visible extent squared over content extent; with visible
     * 400 and content 1600 it is 0.25 * 400 = 100.
     */
    private float mScrollBarSize = 0.0f;

    private float mScrollBarOffset = 0.0f;

    /**
     * Drag moves that start while already overscrolled move content by one fifth of the finger
     * travel, so a 50 px pull moves it 10 px.
     */
    private static final float DRAG_ATTENUATION_RATE_FACTOR = 0.2f;

    private static final float BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR = 2.0f;

    /**
     * Glow extent along the stack axis used when creating and laying out the bounce images; during
     * a bounce the glow is resized to the current overscroll instead.
     */
    private float BOUNCE_IMAGE_SIZE = 185.0f;

    private float BOUNCE_EDGE_SIZE = 1.0f;

    /**
     * Scaled to pixels in the constructor; portrait glow alpha reaches 1 at half this distance,
     * and the bounce deceleration grows by offset divided by this distance.
     */
    private static final float BOUNCE_IMAGE_FULLY_VISIBLE_THRESHOLD_DIP = 100.0f; // dip

    /**
     * Scaled in the constructor into mVelocityLimit, the per-frame speed above which checkBoundary
     * moderates velocity on the first overscroll frame.
     */
    private static final float VELOCITY_REVISE_LIMIT_DIP = 30.0f; // dip

    /**
     * Per-frame friction after density scaling: at density 2 it is 1.2 px, so a 12 px per frame
     * fling in range stops after 10 frames.
     */
    private static final float FLING_VELOCITY_DIP = 0.6f; // dip

    /**
     * Scaled into mBouncingVelocity, the base per-frame pull that slows content moving past an
     * edge and pushes it back.
     */
    private static final float BOUNCING_VELOCITY_DIP = 3.0f; // dip

    /**
     * Share of the speed above the limit that survives entering overscroll: with limit 60 and
     * velocity 100 the new velocity is 60 + 40 * 0.3 = 72.
     */
    private static final float VELOCITY_MODERATION_RATIO = 0.3f;

    /**
     * Near the edge during a bounce the velocity is multiplied by this each frame and the constant
     * bouncing pull is added, giving a decaying approach instead of a jump.
     */
    private static final float BOUNCE_SMOOTH_LANDING_FACTOR = 0.3f;

    /**
     * Scaled to pixels in the constructor and kept in mDragOutDistanceLimit.
     */
    private static final float DRAG_OUT_DISTANCE_LIMIT_DIP = 100.0f; // dip

    private static final float COEFFICIENT_OF_RESTITUTION = 0.4f;

    private static final boolean BOUNCE_SEVERAL_TIMES = false;

    /**
     * Minimum finger travel in dip, along an enabled axis, before a touch becomes a scroll and the
     * original event is turned into a cancel.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD_DIP = 10.0f;

    /**
     * Widget size minus paddings, recomputed by setVisibleArea; used as the visible extent in
     * every scroll bar ratio and to place the trailing bounce images.
     */
    private float mListVisibleWidth = 0.0f;

    private float mListVisibleHeight = 0.0f;

    /**
     * Pixels added to the scroll sum in each onDraw, with the sign giving the direction; set by
     * the gesture listener, decayed by friction, moderated by checkBoundary and zeroed on touch
     * down.
     */
    private float mFlingVelocityX = 0.0f;

    private float mFlingVelocityY = 0.0f;

    /**
     * True while an overscrolled content should animate back; set when a drag crosses an edge, on
     * release, and when a resize leaves the content out of range, and cleared when onDraw lands
     * the content on the edge.
     */
    private boolean mBouncing = false;

    /**
     * Supplies the GL context to the base constructor and the camera settings checked in onTouch.
     */
    private Camera mActivityContext;

    /**
     * This and the four finals below are dip constants multiplied by getDensity() once in the
     * constructor, so everything using them works in pixels.
     */
    private final float mFlingVelocity;

    private final float mBouncingVelocity;

    private final float mBounceImageMaxAlphaThreshold;

    private final float mVelocityLimit;

    private final float mDragOutDistanceLimit;

    /**
     * Null until setScrollBarResource is called and again after clear(); each user checks for null
     * first.
     */
    private TwGLNinePatch mScrollBar;

    /**
     * Leading-edge glow (top in STACK_DOWN, left in STACK_RIGHT); the four bounce images are
     * created by setAdapter, given this list as mParent without being added as children, and
     * nulled by clear().
     */
    private TwGLImage mBounceImageTop;

    private TwGLImage mBounceEdgeTop;

    /**
     * Trailing-edge glow (bottom in STACK_DOWN, right in STACK_RIGHT), moved to the far end of the
     * visible area by setVisibleArea and during bounces.
     */
    private TwGLImage mBounceImageBottom;

    private TwGLImage mBounceEdgeBottom;

    private int mScrollPadding = 0;

    /**
     * Pending scroll request consumed at the start of onDraw through scrollToVisible(); it is
     * cleared only when that call actually handles a target view.
     */
    private boolean mScrollRequested = false;

    /**
     * Recomputed during each onDraw from the children's clip state; keeps its previous value when
     * no child qualifies.
     */
    private int mFirstFullyVisibleViewIndex = 0;

    /**
     * Message code sent to mMainHandler after SCROLLBAR_TIMEOUT milliseconds to start the scroll
     * bar fade.
     */
    private static final int HIDE_SCROLLBAR = 1;

    private static final int SCROLLBAR_ID = 0xfffff;

    /**
     * Created lazily on the first moveItem call using the application context, then reused for
     * every later event.
     */
    private GestureDetector mGestureDetector;

    /**
     * When true, addView and setAdapter take the height of the latest child as the content height
     * instead of summing heights, and setAdapter leaves children where they are.
     */
    private boolean isMultiGridList = false;

    private boolean isLock = false;

    /**
     * Selects the offset computation in refreshItemPosition; only TYPE_NONE has a case there, so
     * other values leave all offsets at 0 and skip the final scroll request.
     */
    private int mType = TYPE_NONE;

    /**
     * Index of the adapter item found selected by refreshItemPosition; onTouch fetches that item
     * from the adapter to toggle its selection.
     */
    private int mSelectedIndex = 0;

    /**
     * Target for scrollToVisible(), replaced by each scrollToVisible(view) call and never cleared
     * after use.
     */
    private TwGLView mScrollToVisibleView;

    private OnGridScrollListener mOnScrollListener;

    private Adapter mAdapter;

    private static final int SCROLLBAR_TIMEOUT = 1000;

    private static final int DEFAULT_SCROLLBAR_PADDING = 1;

    /**
     * These constants are read from resources through TwGLContext statics when the class is first
     * initialised, so the resources must be resolvable before the class is first touched.
     */
    private static final int MODE_MENU_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.mode_menu_item_width);

    private static final int MODE_MENU_GRID_LAND_OFFSET_X =
            (int) TwGLContext.getDimension(R.dimen.mode_menu_grid_landscape_offset_x);

    private static final int MODE_MENU_GRID_LAND_OFFSET_Y =
            (int) TwGLContext.getDimension(R.dimen.mode_menu_grid_landscape_offset_y);

    private static final int MODE_MENU_GRID_PORT_OFFSET_X =
            (int) TwGLContext.getDimension(R.dimen.mode_menu_grid_portrait_offset_x);

    private static final int MODE_MENU_GRID_PORT_OFFSET_Y =
            (int) TwGLContext.getDimension(R.dimen.mode_menu_grid_portrait_offset_y);

    private static final int MODE_MENU_PORT_COLUMNS = TwGLContext.getInteger(R.integer.modemenu_portrait_columns);

    /**
     * The resource gives a column centre; subtracting half the item width turns it into the item's
     * left edge.
     */
    private static final int ITEM_COLUMN_1_OF_3_POS_X =
            (int) TwGLContext.getDimension(R.dimen.mode_menu_grid_column_1_of_3_pos_x) - MODE_MENU_ITEM_WIDTH / 2;

    private static final int ITEM_COLUMN_1_OF_5_POS_X =
            (int) TwGLContext.getDimension(R.dimen.mode_menu_grid_column_1_of_5_pos_x) - MODE_MENU_ITEM_WIDTH / 2;

    private static final int ITEM_ROW_1_POS_Y = (int) TwGLContext.getDimension(R.dimen.mode_menu_grid_row_1_pos_y);

    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);

    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

    /**
     * Resource holds a percentage, so an integer of 80 becomes 0.8; refreshItemPosition scales
     * every item by it.
     */
    private static final float GRID_MENU_SCALE_RATIO =
            (float) TwGLContext.getInteger(R.integer.mode_menu_grid_scale_ratio) / 100.0f;

    /**
     * Subtracted from the first column position in even orientations, whole for orientation 0 and
     * halved for other even values.
     */
    private static final int GRID_GAP = (int) TwGLContext.getDimension(R.dimen.mode_menu_grid_gap);

    private TwGLView mParentView = null;

    private int mHAlign = 0;

    private int mVAlign = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the list, so
     * hideScrollBar runs on that thread.
     */
    protected Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HIDE_SCROLLBAR:
                hideScrollBar();
                break;
            }
        }
    };

    /**
     * View that scrollToFocusedView moves into view, set by setScrollToFocusedView.
     */
    private TwGLView mFocusedView = null;

    /**
     * Converts every dip constant to pixels with the GL context's density; the Camera must already
     * provide a GL context because the base constructor needs it.
     */
    public TwGLGridList(Camera activitycontext, float left, float top, float width, float height) {
        super(activitycontext.getGLContext(), left, top, width, height);

        mActivityContext = activitycontext;
        mScrollThreshold = DEFAULT_SCROLL_THRESHOLD_DIP * this.getContext().getDensity();

        mFlingVelocity = FLING_VELOCITY_DIP * this.getContext().getDensity();
        mBouncingVelocity = BOUNCING_VELOCITY_DIP * this.getContext().getDensity();
        mBounceImageMaxAlphaThreshold = BOUNCE_IMAGE_FULLY_VISIBLE_THRESHOLD_DIP * this.getContext().getDensity();
        mVelocityLimit = VELOCITY_REVISE_LIMIT_DIP * this.getContext().getDensity();
        mDragOutDistanceLimit = DRAG_OUT_DISTANCE_LIMIT_DIP * this.getContext().getDensity();
    }

    /**
     * Replaces any previous listener; null turns off the start, end and per-move scroll callbacks.
     */
    public void setOnScrollListener(OnGridScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * Applies the list's padding to the children on the cross axis: a child whose edge lies inside
     * the padded band gets just enough padding to reach the band, otherwise its own padding is
     * kept; the stack-axis paddings are copied unchanged.
     */
    @Override
    public void setPaddings(Rect paddings) {
        super.mPaddings = paddings;

        final float mParentsX = this.getLeft();
        final float mParentsRight = this.getRight();
        final float mParentsY = this.getTop();
        final float mParentsBottom = this.getBottom();

        float posX = 0;
        float posY = 0;

        for (TwGLView mTwview : super.mGLViews) {
            posX = mTwview.getLeft();
            posY = mTwview.getTop();

            Rect mRect = new Rect(0, 0, 0, 0);

            // STACK_DOWN adjusts left and right, STACK_RIGHT adjusts top and bottom; exactly one
            // of the two blocks runs for either orientation.
            if (mStackOrientation != STACK_RIGHT) {
                if (posX - mParentsX < paddings.left && posX >= mParentsX) {
                    // Example: list left padding 20 and a child starting 5 px inside the list's
                    // left edge give the child a left padding of 15, so its content starts at the
                    // same inset.
                    mRect.left = (int) (paddings.left - (posX - mParentsX));
                } else {
                    mRect.left = mTwview.getPaddings().left;
                }

                if (mParentsRight - mTwview.getRight() < paddings.right && mParentsRight >= mTwview.getRight()) {
                    mRect.right = (int) (paddings.right - (mParentsRight - mTwview.getRight()));
                } else {
                    mRect.right = mTwview.getPaddings().right;
                }

                mRect.top = mTwview.mPaddings.top;
                mRect.bottom = mTwview.mPaddings.bottom;
            }
            if (mStackOrientation != STACK_DOWN) {
                if (posY - mParentsY < paddings.top && posY >= mParentsY) {
                    mRect.top = (int) (paddings.top - (posY - mParentsY));
                } else {
                    mRect.top = mTwview.getPaddings().top;
                }

                if (mParentsBottom - mTwview.getBottom() < paddings.bottom && mParentsBottom >= mTwview.getBottom()) {
                    mRect.bottom = (int) (paddings.bottom - (mParentsBottom - mTwview.getBottom()));
                } else {
                    mRect.bottom = mTwview.getPaddings().bottom;
                }

                mRect.left = mTwview.mPaddings.left;
                mRect.right = mTwview.mPaddings.right;
            }

            mTwview.setPaddings(mRect);
        }

        // Visible extents depend on the new paddings, so they and the scroll bar layout are
        // recomputed after the children.
        setVisibleArea();

        if (mScrollBar != null) {
            setScrollBarLayout();
        }

    }

    /**
     * Restacks every child from offset 0 by its size, resets scroll position and fling velocity,
     * and recomputes the content extent along the scroll axis only; the cross-axis extent keeps
     * its old value.
     */
    public void refreshList() {
        float mCurrentStack = 0.0f;

        mScrollSumX = 0.0f;
        mScrollSumY = 0.0f;
        mScrollX = 0.0f;
        mScrollY = 0.0f;
        mFlingVelocityX = 0.0f;
        mFlingVelocityY = 0.0f;

        for (TwGLView mItem : super.mGLViews) {
            // Removes the translation left by earlier scrolling, which would otherwise be applied
            // on top of the new layout now that the scroll sums are 0.
            mItem.resetTranslate();

            if (mScroll == SCROLL_PORTRAIT) {
                mItem.moveLayoutAbsolute(0.0f, mCurrentStack, false);
                mCurrentStack += mItem.getHeight();
            } else if (mScroll == SCROLL_LANDSCAPE) {
                mItem.moveLayoutAbsolute(mCurrentStack, 0.0f, false);
                mCurrentStack += mItem.getWidth();
            }
        }

        if (mScroll == SCROLL_PORTRAIT) {
            mContentHeight = mCurrentStack;
        } else if (mScroll == SCROLL_LANDSCAPE) {
            mContentWidth = mCurrentStack;
        }
        this.getContext().setDirty(true);
    }

    /**
     * A size change can leave the current scroll sum out of range; checkBoundary detects that and
     * mBouncing makes the next frames animate the content back.
     */
    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        if (checkBoundary()) {
            mBouncing = true;
        }

        setVisibleArea();

        if (mScrollBar != null) {
            setScrollBarLayout();
        }
    }

    /**
     * In portrait the width is the cross axis, so each child is stretched to it; in landscape it
     * is the scroll axis, so bounds, visible area and scroll bar are rechecked. refreshList then
     * runs in both cases, which resets the scroll position to the start.
     */
    @Override
    public synchronized void setWidth(float width) {
        super.setWidth(width);

        if (mScroll == SCROLL_PORTRAIT) {
            for (TwGLView mItem : super.mGLViews) {
                mItem.setWidth(width);
            }
        } else if (mScroll == SCROLL_LANDSCAPE) {
            if (checkBoundary()) {
                mBouncing = true;
            }

            setVisibleArea();

            if (mScrollBar != null) {
                setScrollBarLayout();
            }
        }
        refreshList();
    }

    /**
     * Mirror of setWidth for height, except that no refreshList follows, so the current scroll
     * position is kept.
     */
    @Override
    public synchronized void setHeight(float height) {
        super.setHeight(height);
        if (mScroll == SCROLL_PORTRAIT) {
            if (checkBoundary()) {
                mBouncing = true;
            }

            setVisibleArea();

            if (mScrollBar != null) {
                setScrollBarLayout();
            }
        } else if (mScroll == SCROLL_LANDSCAPE) {
            for (TwGLView mItem : super.mGLViews) {
                mItem.setHeight(height);
            }
        }
    }

    @Override
    public boolean contains(float x, float y) {
        // Hit testing uses the clip rectangle rather than the bounds, so only the visible part
        // receives touches; with no clip rectangle nothing is hit, and coordinates are truncated
        // to int.
        return getClipRect() == null ? false : getClipRect().contains((int) x, (int) y);
    }

    /**
     * The bar starts at 0,0 and is placed by setScrollBarLayout; mParent is set directly because
     * it is drawn by onDraw, not through the child list.
     */
    public void setScrollBarResource(int ninepatchId) {
        mScrollBar = new TwGLNinePatch(this.getContext(), 0, 0, ninepatchId);
        mScrollBar.setTag(SCROLLBAR_ID);

        mScrollBar.mParent = this;
    }

    /**
     * Visible extents are the widget size minus paddings; the bounce images span the full cross
     * extent and BOUNCE_IMAGE_SIZE along the axis. Before setAdapter has created the images only
     * the extents are updated.
     */
    private void setVisibleArea() {
        mListVisibleWidth = getWidth() - mPaddings.left - mPaddings.right;
        mListVisibleHeight = getHeight() - mPaddings.top - mPaddings.bottom;

        if (mStackOrientation == STACK_DOWN) {
            if (mBounceImageTop != null && mBounceImageBottom != null) {
                mBounceImageTop.setSize(getWidth(), BOUNCE_IMAGE_SIZE);
                mBounceImageBottom.setSize(getWidth(), BOUNCE_IMAGE_SIZE);
                // Example: visible height 800, glow 185 and edge 1 place the bottom glow at y 614
                // and the bottom edge line at y 799.
                mBounceImageBottom.moveLayoutAbsolute(0.0f, mListVisibleHeight - BOUNCE_IMAGE_SIZE
                        - BOUNCE_EDGE_SIZE);

                mBounceEdgeTop.setSize(getWidth(), mBounceEdgeTop.getHeight());
                // Both edge lines use the top edge's thickness, so they stay the same size.
                mBounceEdgeBottom.setSize(getWidth(), mBounceEdgeTop.getHeight());
                mBounceEdgeBottom.moveLayoutAbsolute(0.0f, mListVisibleHeight - BOUNCE_EDGE_SIZE);
            }
        } else if (mStackOrientation == STACK_RIGHT) {
            if (mBounceImageTop != null && mBounceImageBottom != null) {
                mBounceImageTop.setSize(BOUNCE_IMAGE_SIZE, getHeight());
                mBounceImageBottom.setSize(BOUNCE_IMAGE_SIZE, getHeight());
                mBounceImageBottom.moveLayoutAbsolute(mListVisibleWidth - BOUNCE_IMAGE_SIZE - BOUNCE_EDGE_SIZE, 0.0f);

                mBounceEdgeTop.setSize(mBounceEdgeTop.getWidth(), getHeight());
                mBounceEdgeBottom.setSize(mBounceEdgeTop.getWidth(), getHeight());
                mBounceEdgeBottom.moveLayoutAbsolute(mListVisibleWidth - BOUNCE_EDGE_SIZE, 0.0f);
            }
        }
    }

    /**
     * Gets the first fully visible view index of the parent view
     * 
     * @return the first fully visible view index
     */
    public int getFirstFullyVisibleViewIndex() {
        return mFirstFullyVisibleViewIndex;
    }

    public float getContentHeight() {
        return mContentHeight;
    }

    public float getContentWidth() {
        return mContentWidth;
    }

    /**
     * Does nothing when the content fits; otherwise places the bar at the trailing side, sizes it
     * by visible over content, and moves it to match the current scroll sum.
     */
    private void setScrollBarLayout() {
        if (mScrollBar != null) {
            if (mStackOrientation == STACK_DOWN) {
                // Full height, visible plus paddings, covering the content means there is nothing
                // to scroll, so the bar is neither placed nor marked visible.
                if (mListVisibleHeight + mPaddings.top + mPaddings.bottom >= mContentHeight) {
                    return;
                }

                if (mPaddings.right == 0) {
                    // With no right padding the bar sits DEFAULT_SCROLLBAR_PADDING from the right
                    // edge; otherwise it sits just inside the padding.
                    mScrollBar.moveLayoutAbsolute(getRight() - getLeft() - DEFAULT_SCROLLBAR_PADDING
                            - mScrollBar.getWidth(), mPaddings.top);
                } else {
                    mScrollBar.moveLayoutAbsolute(getRight() - getLeft() - mPaddings.right
                            - mScrollBar.getWidth(), mPaddings.top);
                }

                mScrollBarSize = ((mListVisibleHeight) / mContentHeight) * mListVisibleHeight;
                mScrollBar.setSize(mScrollBar.getWidth(), mScrollBarSize);
            } else if (mStackOrientation == STACK_RIGHT) {
                // The landscape check returns only when the full width equals the content width,
                // compared with TwGLUtil.floatEquals.
                if (TwGLUtil.floatEquals(mListVisibleWidth + mPaddings.left + mPaddings.right, mContentWidth)) {
                    return;
                }

                if (mPaddings.bottom == 0) {
                    mScrollBar.moveLayoutAbsolute(mPaddings.left, getBottom() - getTop() - DEFAULT_SCROLLBAR_PADDING
                            - mScrollBar.getHeight());
                } else {
                    // With a bottom padding the bar is lifted by the padding plus
                    // DEFAULT_SCROLLBAR_PADDING.
                    mScrollBar.moveLayoutAbsolute(mPaddings.left, getBottom() - getTop() - mPaddings.bottom
                            - DEFAULT_SCROLLBAR_PADDING - mScrollBar.getHeight());
                }

                mScrollBarSize = ((mListVisibleWidth) / mContentWidth) * mListVisibleWidth;
                mScrollBar.setSize(mScrollBarSize, mScrollBar.getHeight());
            }

            // Bar moves opposite to the content at visible over content: with visible 400, content
            // 1600 and scroll sum -600 it is translated 150 px down.
            mScrollBar.translateAbsolute((-((mListVisibleWidth) / mContentWidth)) * mScrollSumX, -((mListVisibleHeight / mContentHeight) * mScrollSumY));
            mScrollBarVisible = true;
        }
    }

    public void setScroll(int scroll) {
        // Only stores the axis; it is not applied to the layout until the next refresh, and
        // setAdapter overwrites it from the orientation.
        mScroll = scroll;
    }

    /**
     * The value is scaled by density, as the constructor default is.
     */
    public void setScrollThreshold(float scrollThresholdDIP) {
        Log.secI(TAG, "setScrollThreshold : " + scrollThresholdDIP);
        // Stored in pixels, so getScrollThreshold returns the scaled value, not the dip argument;
        // only touches that are not yet scrolling compare against it.
        mScrollThreshold = scrollThresholdDIP * this.getContext().getDensity();
    }

    public float getScrollThreshold() {
        return mScrollThreshold;
    }

    /**
     * Listener callbacks fire only when the state actually changes, but resetDrag from the base
     * class is called on every start request, even when already scrolling.
     */
    public void setScrolling(boolean start) {
        if (mScrolling != start) {
            mScrolling = start;
            if (mOnScrollListener != null) {
                if (start) {
                    mOnScrollListener.onGridScrollStart();
                } else {
                    mOnScrollListener.onGridScrollEnd();
                }
            }
        }

        if (start) {
            resetDrag();
        }
    }

    /**
     * Removing the pending message first keeps a single hide queued, due SCROLLBAR_TIMEOUT ms
     * after the most recent call.
     */
    protected void restartScrollBarTimer() {
        mMainHandler.removeMessages(HIDE_SCROLLBAR);
        mMainHandler.sendEmptyMessageDelayed(HIDE_SCROLLBAR, SCROLLBAR_TIMEOUT);
    }

    /**
     * Fades the bar only when the context enables auto-hide and a bar exists; while a fling is
     * still moving outside a bounce the timer is re-armed so the bar stays up.
     */
    protected void hideScrollBar() {
        if (!this.getContext().getScrollBarAutoHide()) {
            return;
        }

        if (mScrollBar == null) {
            return;
        }

        if (mBouncing == false && (mFlingVelocityX != 0.0f || mFlingVelocityY != 0.0f)) {
            restartScrollBarTimer();
        } else if (mScrollBar == null) {
            mScrollBarVisible = false;
        } else {
            // mScrollBarVisible stays true until the fade animation ends, so the bar keeps drawing
            // while it fades.
            mScrollBar.setAnimation(TwGLUtil.getAlphaOffAnimation(), true);
            mScrollBar.setOnAnimationEventListener(new OnAnimationEventListener() {

                @Override
                public boolean onAnimationStart(Animation animation) {
                    return false;
                }

                @Override
                public boolean onAnimationEnd(Animation animation) {
                    mScrollBarVisible = false;
                    return false;
                }

            });

            mScrollBar.startAnimation();
        }
    }

    /**
     * Cancels any fade, makes the bar fully opaque and restarts the hide timer; it returns early
     * when the content fits along the stack axis. Position and size are not recomputed here.
     */
    public void showScrollBar() {
        if (mScrollBar == null) {
            return;
        }

        if (mStackOrientation == STACK_DOWN && mListVisibleHeight + mPaddings.top + mPaddings.bottom >= mContentHeight) {
            return;
        }

        if (mStackOrientation == STACK_RIGHT
                && mListVisibleWidth + mPaddings.left + mPaddings.right >= mContentWidth) {
            return;
        }

        mScrollBar.setAnimation(null);
        mScrollBar.setAlpha(1.0f);
        mScrollBarVisible = true;
        mScrollBar.setVisibility(View.VISIBLE);

        restartScrollBarTimer();
    }

    public void setAdapter(Adapter adapter) {
        // Single-argument form stacks children downward.
        setAdapter(adapter, STACK_DOWN);
    }

    /**
     * Rebuilds the list from the adapter: each view is positioned after the previous one, a view
     * whose scroll hint is set becomes the initial scroll target, the list shrinks to content that
     * is smaller than itself, and the bounce images and scroll bar are laid out. A null adapter
     * throws IllegalArgumentException.
     */
    public void setAdapter(Adapter adapter, int orientation) {
        if (adapter == null) {
            throw new IllegalArgumentException();
        }

        mAdapter = adapter;

        mStackOrientation = orientation;

        int position = 0;
        int count = 0;
        TwGLView item = null;

        // Each current child has clear() called on it before new views are requested.
        for (TwGLView mItem : super.mGLViews) {
            mItem.clear();
        }

        if (mStackOrientation == STACK_DOWN) {
            setScroll(SCROLL_PORTRAIT);
        } else {
            setScroll(SCROLL_LANDSCAPE);
        }

        count = mAdapter.getCount();

        for (int i = 0; i < count; i++) {
            // The adapter is always asked with a null convertView.
            item = mAdapter.getView(i, null);
            // A null view ends setup at once: later items, bounce images, scroll bar layout and
            // the initial scroll are all skipped.
            if (item == null) {
                return;
            }

            if (STACK_DOWN == mStackOrientation) {
                // The hinted view's start offset becomes the negative scroll sum: with 100 px
                // items the third one (offset 200) gives mScrollSumY -200, placing it at the
                // start.
                if (item.getScrollHint()) {
                    mScrollSumY = -(position);
                }

                // In multi-grid mode children keep their own positions and position ends up as the
                // last child's height.
                if (isMultiGridList) {
                    position = (int) item.getHeight();
                } else {
                    item.moveLayoutAbsolute(0.0f, position);
                    position = (int) (position + item.getHeight());
                }

            } else {
                if (item.getScrollHint()) {
                    mScrollSumX = -(position);
                }
                item.moveLayoutAbsolute(position, 0.0f);
                position = (int) (position + item.getWidth());
            }
            item.setOnFocusListener(this);
            // addView updates the content extents and the child's paddings as each view is added.
            this.addView(item);
        }

        // Content shorter than the list along the stack axis shrinks the list to the content;
        // setSize also runs checkBoundary and relayout, which skip the bounce images that do not
        // exist yet.
        if (mStackOrientation == STACK_DOWN) {
            if (position < getHeight()) {
                setSize(getWidth(), position);
            }
        } else {
            if (position < getWidth()) {
                setSize(position, getHeight());
            }
        }

        if (mStackOrientation == STACK_DOWN) {
            // The leading glow starts BOUNCE_EDGE_SIZE in so it sits just after the one-pixel edge
            // line; the trailing images are positioned later by setVisibleArea.
            mBounceImageTop = new TwGLImage(this.getContext(), 0.0f, BOUNCE_EDGE_SIZE, getWidth(), BOUNCE_IMAGE_SIZE,
                    true, R.drawable.overscroll_portrait_top_glow);
            mBounceImageBottom = new TwGLImage(this.getContext(), 0.0f, 0.0f, getWidth(), BOUNCE_IMAGE_SIZE,
                    true, R.drawable.overscroll_portrait_bottom_glow);
            mBounceEdgeTop = new TwGLImage(this.getContext(), 0.0f, 0.0f, getWidth(), BOUNCE_EDGE_SIZE, true,
                    R.drawable.overscroll_portrait_edge);
            mBounceEdgeBottom = new TwGLImage(this.getContext(), 0.0f, 0.0f, getWidth(), BOUNCE_EDGE_SIZE,
                    true, R.drawable.overscroll_portrait_edge);
        } else {
            mBounceImageTop = new TwGLImage(this.getContext(), BOUNCE_EDGE_SIZE, 0.0f, BOUNCE_IMAGE_SIZE, getHeight(),
                    true, R.drawable.overscroll_landscape_left_glow);
            mBounceImageBottom = new TwGLImage(this.getContext(), 0.0f, 0.0f, BOUNCE_IMAGE_SIZE, getHeight(), true,
                    R.drawable.overscroll_landscape_right_glow);
            mBounceEdgeTop = new TwGLImage(this.getContext(), 0.0f, 0.0f, BOUNCE_EDGE_SIZE, getHeight(), true,
                    R.drawable.overscroll_landscape_edge);
            mBounceEdgeBottom = new TwGLImage(this.getContext(), 0.0f, 0.0f, BOUNCE_EDGE_SIZE, getHeight(),
                    true, R.drawable.overscroll_landscape_edge);
        }

        // The bounce images get this list as parent without being added as children, so they count
        // toward neither the child list nor the content size.
        mBounceImageTop.mParent = this;
        mBounceImageBottom.mParent = this;
        mBounceEdgeTop.mParent = this;
        mBounceEdgeBottom.mParent = this;

        mBounceImageTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
        mBounceImageBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
        mBounceEdgeTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
        mBounceEdgeBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);

        setVisibleArea();

        if (mStackOrientation == STACK_DOWN) {
            if (mScrollBar != null) {
                setScrollBarLayout();
            }
        } else if (mStackOrientation == STACK_RIGHT) {
            if (mScrollBar != null) {
                setScrollBarLayout();
            }
        }

        // Applies the initial scroll sum chosen from a scroll hint, or 0, as an absolute
        // translation of every child.
        for (TwGLView mItem : super.mGLViews) {
            mItem.translateAbsolute(mScrollSumX, mScrollSumY);
        }

        if (mScrollBarVisible && mScrollBar != null) {
            mScrollBar.translateAbsolute((-(mListVisibleWidth / mContentWidth)) * mScrollSumX,
                    -((mListVisibleHeight / mContentHeight) * mScrollSumY));
        }
    }

    /**
     * Clears children and content extents, lets the adapter reset, then rebuilds with the same
     * orientation; the adapter must already be set.
     */
    public void invalidate() {
        for (TwGLView mItem : super.mGLViews) {
            mItem.clear();
        }

        mContentHeight = 0;
        mContentWidth = 0;
        mAdapter.reset();

        setAdapter(mAdapter, mStackOrientation);
    }

    /**
     * Nested TwGLList children are rejected with IllegalArgumentException. Content extent grows by
     * the child's size along the stack axis and takes the maximum across it; multi-grid lists
     * replace the height instead of adding to it.
     */
    @Override
    public void addView(TwGLView view) {
        if (view instanceof TwGLList) {
            throw new IllegalArgumentException();
        }

        if (mStackOrientation == STACK_DOWN) {
            if (isMultiGridList) {
                mContentHeight = view.getHeight();
            } else {
                mContentHeight += view.getHeight();
            }
            if (view.getWidth() > mContentWidth) {
                mContentWidth = view.getWidth();
            }
        } else {
            mContentWidth += view.getWidth();
            if (view.getHeight() > mContentHeight) {
                mContentHeight = view.getHeight();
            }
        }

        // Child paddings follow the same rule as setPaddings, using the list's current padding so
        // views added later match existing ones.
        final Rect mPrevRect = getPaddings();
        float posX = 0;
        float posY = 0;

        posX = view.getLeft();
        posY = view.getTop();

        Rect mRect = new Rect(0, 0, 0, 0);

        if (mStackOrientation != STACK_RIGHT) {
            if (posX - this.getLeft() < mPrevRect.left && posX >= this.getLeft()) {
                mRect.left = (int) (mPrevRect.left - (posX - this.getLeft()));
            } else {
                mRect.left = view.getPaddings().left;
            }

            if (this.getRight() - view.getRight() < mPrevRect.right && this.getRight() >= view.getRight()) {
                mRect.right = (int) (mPrevRect.right - (this.getRight() - view.getRight()));
            } else {
                mRect.right = view.getPaddings().right;
            }

            mRect.top = view.getPaddings().top;
            mRect.bottom = view.getPaddings().bottom;
        }

        if (mStackOrientation != STACK_DOWN) {
            if (posY - this.getTop() < mPrevRect.top && posY >= this.getTop()) {
                mRect.top = (int) (mPrevRect.top - (posY - this.getTop()));
            } else {
                mRect.top = view.getPaddings().top;
            }

            if (this.getBottom() - view.getBottom() < mPrevRect.bottom && this.getBottom() >= view.getBottom()) {
                mRect.bottom = (int) (mPrevRect.bottom - (this.getBottom() - view.getBottom()));
            } else {
                mRect.bottom = view.getPaddings().bottom;
            }

            mRect.left = view.getPaddings().left;
            mRect.right = view.getPaddings().right;
        }

        view.setPaddings(mRect);

        super.addView(view);
    }

    /**
     * Content extent shrinks only when the view really is a child, so removing a stranger or
     * removing twice does not reduce it; the cross-axis maximum is not recomputed.
     */
    @Override
    public void removeView(TwGLView view) {
        if (super.mGLViews.contains(view)) {
            if (mStackOrientation == STACK_DOWN) {
                mContentHeight -= view.getHeight();
            } else {
                mContentWidth -= view.getWidth();
            }
        }

        super.removeView(view);
    }

    /**
     * Direct index into the child list, so an index outside it throws from the list.
     */
    public TwGLView get(int index) {
        return super.mGLViews.get(index);
    }

    /**
     * A child that gains focus (status 1) is scrolled into view on the next draw.
     */
    public boolean onFocusChanged(TwGLView view, int focusStatus) {
        // Other focus statuses are ignored, and false is returned in every case.
        if (focusStatus == 1) {
            scrollToVisible(view);
        }
        return false;
    }

    /**
     * Only records the target; the scroll is carried out by scrollToVisible() at the start of the
     * next onDraw.
     */
    public void scrollToVisible(TwGLView view) {
        mScrollRequested = true;
        mScrollToVisibleView = view;
    }

    /**
     * Compares the target's and list's current content areas: if the target is already inside, or
     * its leading edge already matches the list's, nothing moves; otherwise the scroll sum shifts
     * by the overlap, is clamped to range, and children and bar are translated absolutely. Returns
     * false only when there is no target, in which case the request flag stays set.
     */
    public boolean scrollToVisible() {
        if (mScrollToVisibleView == null) {
            return false;
        }

        RectF viewAreaRect = mScrollToVisibleView.getCurrentContentArea();
        RectF parentAreaRect = getCurrentContentArea();

        if (parentAreaRect.contains(viewAreaRect)) {
            mScrollRequested = false;
            Log.v(TAG, "scrollToVisible : do nothing, view = " + mScrollToVisibleView.getTitle() + ", visibility = "
                    + mScrollToVisibleView.isVisible());
            return true;
        }

        if (mStackOrientation == STACK_DOWN) {
            if (viewAreaRect.top == parentAreaRect.top) {
                mScrollRequested = false;
                return true;
            }

            if (viewAreaRect.top < parentAreaRect.top) {
                // Target starts before the list, so content moves forward by the gap; with parent
                // top 0 and view top -80 the sum grows by 80.
                float moveAmount = parentAreaRect.top - viewAreaRect.top;
                mScrollSumY += moveAmount;
            } else if (viewAreaRect.bottom > parentAreaRect.bottom) {
                // Target ends past the list, so content moves back by the overshoot; parent bottom
                // 500 and view bottom 550 subtract 50.
                float moveAmount = parentAreaRect.bottom - viewAreaRect.bottom;
                mScrollSumY += moveAmount;
            }

        } else if (mStackOrientation == STACK_RIGHT) {
            if (viewAreaRect.left == parentAreaRect.left) {
                mScrollRequested = false;
                return true;
            }

            if (viewAreaRect.left < parentAreaRect.left) {
                float moveAmount = parentAreaRect.left - viewAreaRect.left;
                mScrollSumX += moveAmount;
            } else if (viewAreaRect.right > parentAreaRect.right) {
                float moveAmount = parentAreaRect.right - viewAreaRect.right;
                mScrollSumX += moveAmount;
            }
        }

        if (mScroll == SCROLL_PORTRAIT) {
            if (mScrollSumY > 0.0f) {
                mScrollSumY = 0.0f;
            } else {
                // The end limit keeps the last child at the visible end: with height 500, paddings
                // 0 and content 1200 the most negative sum is 500 - 1200 = -700. When the content
                // is not taller than the list the limit is minus the two paddings.
                if (mContentHeight + mScrollSumY < getContentAreaHeight()) {
                    if(getHeight() < mContentHeight){
                        mScrollSumY = (getHeight() - mPaddings.top - mPaddings.bottom) - mContentHeight;
                    } else {
                        mScrollSumY = (mContentHeight - mPaddings.top - mPaddings.bottom) - mContentHeight;
                    }
                }
            }
        } else if (mScroll == SCROLL_LANDSCAPE) {
            if (mScrollSumX > 0.0f) {
                mScrollSumX = 0.0f;
            } else {
                if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                    if(getWidth() < mContentWidth){
                        mScrollSumX = (getWidth() - mPaddings.left - mPaddings.right) - mContentWidth;
                    } else {
                        mScrollSumX = (mContentWidth - mPaddings.left - mPaddings.right) - mContentWidth;
                    }
                }
            }
        }

        // Any fling is stopped so the frame's velocity step cannot move the content away from the
        // requested position.
        mFlingVelocityX = 0.0f;
        mFlingVelocityY = 0.0f;

        for (TwGLView mItem : super.mGLViews) {
            mItem.translateAbsolute(mScrollSumX, mScrollSumY,false);
        }

        if (mScrollBarVisible && mScrollBar != null) {
            mScrollBar.translateAbsolute((-(mListVisibleWidth / mContentWidth)) * mScrollSumX, -(mListVisibleHeight / mContentHeight)
                    * mScrollSumY,false);
        }

        showScrollBar();

        mScrollRequested = false;
        this.getContext().setDirty(true);
        return true;
    }

    /**
     * Runs once per frame under the object's lock: first services a pending scroll request, then
     * advances the scroll by the fling velocity and either applies friction in range, animates a
     * bounce, or clamps to range, and finally draws children and scroll bar.
     */
    @Override
    protected synchronized void onDraw() {
        if (mScrollRequested == true) {
            scrollToVisible();
        }

        // Velocity is pixels per frame, so the distance a fling covers depends on how many frames
        // are drawn.
        mScrollSumX += mFlingVelocityX;
        mScrollSumY += mFlingVelocityY;

        // checkBoundary runs after the sums are advanced, so it sees this frame's position and may
        // trim both the velocity and the sums.
        if (checkBoundary() == false) {
            for (TwGLView mItem : super.mGLViews) {
                if(mItem == null)continue;
                // A relative translate by the same velocity keeps the children in step with the
                // scroll sums just advanced.
                mItem.translate(mFlingVelocityX, mFlingVelocityY,false);
            }

            if (mScrollBarVisible && mScrollBar != null) {
                mScrollBar.translate((-(mListVisibleWidth / mContentWidth)) * mFlingVelocityX, -(mListVisibleHeight / mContentHeight)
                        * mFlingVelocityY,false);
            }

            if (mBounceImageTop != null && mBounceImageBottom != null && mBounceEdgeTop != null
                    && mBounceEdgeBottom != null) {
                mBounceImageTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                mBounceImageBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                mBounceEdgeTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                mBounceEdgeBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);

            }

            // Friction moves each velocity toward 0 without crossing it: with friction 1.2 a
            // velocity of 3.0 becomes 1.8, then 0.6, then 0.
            if (mFlingVelocityX > 0.0f) {
                mFlingVelocityX -= mFlingVelocity;

                if (mFlingVelocityX < 0.0f) {
                    mFlingVelocityX = 0.0f;
                }
            } else {
                // A zero velocity also takes this branch and is clamped straight back to 0.
                mFlingVelocityX += mFlingVelocity;    

                if (mFlingVelocityX > 0.0f) {
                    mFlingVelocityX = 0.0f;
                }
            }

            if (mFlingVelocityY > 0.0f) {
                mFlingVelocityY -= mFlingVelocity;    

                if (mFlingVelocityY < 0.0f) {
                    mFlingVelocityY = 0.0f;
                }
            } else {
                mFlingVelocityY += mFlingVelocity;    

                if (mFlingVelocityY > 0.0f) {
                    mFlingVelocityY = 0.0f;
                }
            }

        } else {
            if (mBouncing == true) {
                if (mScroll == SCROLL_PORTRAIT) {
                    // Visible extent is the smaller of list height and content height, so short
                    // content settles relative to its own size.
                    float mVisibleArea = 0.0f;
                    if (this.getHeight() < mContentHeight) {
                        mVisibleArea = (this.getHeight());
                    } else {
                        mVisibleArea = mContentHeight;
                    }

                    float mAlpha = BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA;
                    // Portrait glow alpha reaches 1 at half the threshold: with a 200 px threshold
                    // an overscroll of 50 gives 0.5 and 120 gives 1.
                    if (Math.abs(mPortraitBounceOffset) / (mBounceImageMaxAlphaThreshold / 2.0f) > 1.0f) {
                        mAlpha += 1.0f;
                    } else {
                        mAlpha += Math.abs(mPortraitBounceOffset) / (mBounceImageMaxAlphaThreshold / 2.0f);
                    }

                    if (mScrollSumY > 0.0f) {
                        for (TwGLView mItem : super.mGLViews) {
                            // Children are pinned at zero translation while pulled past the start,
                            // so only the glow shows the overscroll.
                            mItem.translateAbsolute(0.0f, 0.0f,false);  
                        }

                        if (mScrollBarVisible && mScrollBar != null) {
                            mScrollBar.translateAbsolute(0.0f, 0.0f,false);
                        }

                        mBounceImageTop.setAlpha(mAlpha);
                        mBounceImageTop.setSize(mBounceImageTop.getWidth(), mPortraitBounceOffset);

                        mBounceEdgeTop.setAlpha(mAlpha);

                        // Moving further out is slowed by the bouncing pull scaled by 1 +
                        // offset/threshold; moving back is sped up the same way when far out, and
                        // near the edge the velocity decays by 0.3 plus a constant pull. Example:
                        // pull 6, velocity -10 and offset 40 below half threshold give -10 * 0.3 -
                        // 6 = -9.
                        if (mFlingVelocityY > 0.0f) { 
                            mFlingVelocityY -= mBouncingVelocity
                                    * (1.0f + (mPortraitBounceOffset / (mBounceImageMaxAlphaThreshold)));
                        } else {
                            if (mPortraitBounceOffset > (mBounceImageMaxAlphaThreshold / 2.0f)) {
                                mFlingVelocityY -= mBouncingVelocity
                                        * (1.0f + (mPortraitBounceOffset / (mBounceImageMaxAlphaThreshold)));
                            } else {
                                mFlingVelocityY = (mFlingVelocityY * BOUNCE_SMOOTH_LANDING_FACTOR)
                                        - mBouncingVelocity;  
                            }
                        }

                        // When the next step would reach or cross the start, the content lands
                        // exactly at 0 and the bounce ends.
                        if (mScrollSumY + mFlingVelocityY <= 0.0f) {
                            mScrollSumY = 0.0f;
                            mFlingVelocityY = 0.0f;
                            mBouncing = false;
                        }
                    } else if (mContentHeight + mScrollSumY < getContentAreaHeight()) {
                        for (TwGLView mItem : super.mGLViews) {
                            mItem.translateAbsolute(0.0f, (mVisibleArea - mPaddings.top - mPaddings.bottom)
                                    - mContentHeight,false);
                        }

                        if (mScrollBarVisible && mScrollBar != null) {
                            mScrollBar.translateAbsolute(0.0f, -((mListVisibleHeight / mContentHeight) * (mVisibleArea
                                    - mPaddings.top - mPaddings.bottom - mContentHeight)),false);
                        }

                        mBounceImageBottom.setAlpha(mAlpha);
                        mBounceImageBottom.setSize(mBounceImageBottom.getWidth(), Math.abs(mPortraitBounceOffset));
                        mBounceImageBottom.moveLayoutAbsolute(0.0f, mListVisibleHeight
                                - Math.abs(mPortraitBounceOffset));

                        mBounceEdgeBottom.setAlpha(mAlpha);

                        if (mFlingVelocityY < 0.0f) {
                            mFlingVelocityY += mBouncingVelocity
                                    * (1.0f + (mPortraitBounceOffset / (mBounceImageMaxAlphaThreshold)));
                        } else {
                            if (mPortraitBounceOffset > (mBounceImageMaxAlphaThreshold / 2.0f)) {
                                mFlingVelocityY += mBouncingVelocity
                                        * (1.0f + (mPortraitBounceOffset / (mBounceImageMaxAlphaThreshold)));
                            } else {
                                mFlingVelocityY = (mFlingVelocityY * BOUNCE_SMOOTH_LANDING_FACTOR)
                                        + mBouncingVelocity;
                            }
                        }

                        // Lands at the end limit when the next step would reach it, then ends the
                        // bounce.
                        if (mContentHeight + mScrollSumY + mFlingVelocityY >= (mVisibleArea - mPaddings.top - mPaddings.bottom)) {
                            mScrollSumY = (mVisibleArea - mPaddings.top - mPaddings.bottom) - mContentHeight;
                            mFlingVelocityY = 0.0f;
                            mBouncing = false;
                        }
                    }
                } else if (mScroll == SCROLL_LANDSCAPE) {
                    float mVisibleArea = 0.0f;
                    if (this.getWidth() < mContentWidth) {
                        mVisibleArea = (this.getWidth());
                    } else {
                        mVisibleArea = mContentWidth;
                    }

                    float mAlpha = BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA;
                    // Landscape alpha reaches 1 at a tenth of the visible width: with width 1000
                    // an overscroll of 60 gives 60 / 100 = 0.6.
                    if (Math.abs(mLandscapeBounceOffset) / (mListVisibleWidth * 0.1f) > 1.0f) {
                        mAlpha += 1.0f;
                    } else {
                        mAlpha += Math.abs(mLandscapeBounceOffset) / (mListVisibleWidth * 0.2f / 2.0f);
                    }

                    // Leading-edge landscape bounce, mirroring the portrait logic on the X axis;
                    // the edge lines' alpha is not changed here.
                    if (mScrollSumX > 0.0f) {
                        for (TwGLView mItem : super.mGLViews) {
                            mItem.translateAbsolute(0.0f, 0.0f,false);  
                        }
                        Log.v(TAG, "mScrollSumX -- translateAbolute1 = " + 0);
                        
                        if (mScrollBarVisible && mScrollBar != null) {
                            mScrollBar.translateAbsolute(0.0f, 0.0f,false);
                        }

                        mBounceImageTop.setAlpha(mAlpha);
                        mBounceImageTop.setSize(mLandscapeBounceOffset, mBounceImageTop.getHeight());

                        if (mFlingVelocityX > 0.0f) { 
                            mFlingVelocityX -= mBouncingVelocity
                                    * (1.0f + (mLandscapeBounceOffset / (mBounceImageMaxAlphaThreshold)));
                        } else {
                            if (mLandscapeBounceOffset > (mBounceImageMaxAlphaThreshold / 2.0f)) {
                                mFlingVelocityX -= mBouncingVelocity
                                        * (1.0f + (mLandscapeBounceOffset / (mBounceImageMaxAlphaThreshold)));
                            } else {
                                mFlingVelocityX = (mFlingVelocityX * BOUNCE_SMOOTH_LANDING_FACTOR)
                                        - mBouncingVelocity;  
                            }
                        }

                        if (mScrollSumX + mFlingVelocityX <= 0.0f) {
                            mScrollSumX = 0.0f;
                            mFlingVelocityX = 0.0f;
                            mBouncing = false;
                        }
                    } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                        for (TwGLView mItem : super.mGLViews) {
                            mItem.translateAbsolute((mVisibleArea - mPaddings.left - mPaddings.right)
                                    - mContentWidth, 0.0f,false);
                        }
                        
                        Log.v(TAG, "mScrollSumX -- translateAbolute2= " + ((mVisibleArea - mPaddings.left - mPaddings.right) - mContentWidth));
                        
                        if (mScrollBarVisible && mScrollBar != null) {
                            mScrollBar.translateAbsolute(-((mListVisibleWidth / mContentWidth) * (mVisibleArea
                                    - mPaddings.left - mPaddings.right - mContentWidth)), 0.0f,false);
                        }

                        mBounceImageBottom.setAlpha(mAlpha);
                        mBounceImageBottom.setSize(Math.abs(mLandscapeBounceOffset), mBounceImageBottom.getHeight());
                        mBounceImageBottom.moveLayoutAbsolute(mListVisibleWidth
                                - Math.abs(mLandscapeBounceOffset), 0.0f);

                        if (mFlingVelocityX < 0.0f) {
                            mFlingVelocityX += mBouncingVelocity
                                    * (1.0f + (mLandscapeBounceOffset / (mBounceImageMaxAlphaThreshold)));
                        } else {
                            if (mLandscapeBounceOffset > (mBounceImageMaxAlphaThreshold / 2.0f)) {
                                mFlingVelocityX += mBouncingVelocity
                                        * (1.0f + (mLandscapeBounceOffset / (mBounceImageMaxAlphaThreshold)));
                            } else {
                                mFlingVelocityX = (mFlingVelocityX * BOUNCE_SMOOTH_LANDING_FACTOR)
                                        + mBouncingVelocity;
                            }
                        }

                        if (mContentWidth + mScrollSumX + mFlingVelocityX >= (mVisibleArea - mPaddings.left - mPaddings.right)) {
                            mScrollSumX = (mVisibleArea - mPaddings.left - mPaddings.right) - mContentWidth;
                            mFlingVelocityX = 0.0f;
                            mBouncing = false;
                        }
                    }
                }

                // After landing, children and bar are translated to the final sums, the glows are
                // hidden and another frame is requested.
                if (mBouncing == false) {
                    for (TwGLView mItem : super.mGLViews) {
                        mItem.translateAbsolute(mScrollSumX, mScrollSumY,false);
                    }

                    if (mScrollBarVisible && mScrollBar != null) {
                        mScrollBar.translateAbsolute((-(mListVisibleWidth / mContentWidth)) * mScrollSumX,
                                -(mListVisibleHeight / mContentHeight) * mScrollSumY,false);
                    }

                    mBounceImageTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                    mBounceImageBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                    mBounceEdgeTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                    mBounceEdgeBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);

                    this.getContext().setDirty(true);
                }
            } else {
                // Out of range without a bounce in progress, only the scroll sums are clamped to
                // the start or end limit, using the same limits as scrollToVisible.
                if (mScroll == SCROLL_PORTRAIT) {
                    if (mScrollSumY > 0.0f) {
                        mScrollSumY = 0.0f;
                    } else {
                        if (mContentHeight + mScrollSumY < getContentAreaHeight()) {
                            if(getHeight() < mContentHeight){
                                mScrollSumY = (getHeight() - mPaddings.top - mPaddings.bottom) - mContentHeight;
                            } else {
                                mScrollSumY = (mContentHeight - mPaddings.top - mPaddings.bottom) - mContentHeight;
                            }
                        }
                    }
                } else if (mScroll == SCROLL_LANDSCAPE) {
                    if (mScrollSumX > 0.0f) {
                        mScrollSumX = 0.0f;
                    } else {
                        if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                            if(getWidth() < mContentWidth){
                                mScrollSumX = (getWidth() - mPaddings.left - mPaddings.right) - mContentWidth;
                            } else {
                                mScrollSumX = (mContentWidth - mPaddings.left - mPaddings.right) - mContentWidth;
                            }
                        }
                    }
                }

                this.getContext().setDirty(true);
            }
        }

        // Requesting another frame while any velocity remains keeps the fling animation running.
        if (mFlingVelocityX != 0.0f || mFlingVelocityY != 0.0f) {
            this.getContext().setDirty(true);
        }

        CopyOnWriteArrayList<TwGLView> mTemp = null;
        boolean mFirstViewDone = false;
        int count;
        int i = 0;
        float mMatrix[] = getMatrix();
        Rect mRect = getClipRect(); 

        // Indexing a cloned copy keeps count and get consistent even if children change during the
        // draw; the cast expects mGLViews to be a CopyOnWriteArrayList.
        mTemp = (CopyOnWriteArrayList<TwGLView>) super.mGLViews.clone();

        count = mTemp.size();

        for (; i < count; i++) {
            TwGLView view = mTemp.get(i);
            // The first unclipped child that is either index 0 or follows a clipped child is
            // recorded: children 0 and 1 clipped and child 2 unclipped give index 2.
            if (!mFirstViewDone && !view.isClipped()) {
                if (i == 0) {
                    mFirstFullyVisibleViewIndex = 0;
                    mFirstViewDone = true;
                } else if (mTemp.get(i - 1).isClipped()) {
                    mFirstFullyVisibleViewIndex = i;
                    mFirstViewDone = true;
                }
            }
            // Each child is drawn with the list's matrix and clip rectangle between clip() and
            // clearClip().
            clip();
            view.draw(mMatrix, mRect);
            clearClip();
        }

        // Drawn after the children so the bar appears on top of them.
        if (mScrollBar != null && mScrollBarVisible) {
            clip();
            mScrollBar.draw(mMatrix, mRect);
            clearClip();
        }
        this.mDrawFirstTime = false;
    }

    /**
     * Alpha changes are forwarded to the two glow images and the scroll bar, which are not in the
     * child list.
     */
    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();

        if (mBounceImageTop != null) {
            mBounceImageTop.onAlphaUpdated();
        }

        if (mBounceImageBottom != null) {
            mBounceImageBottom.onAlphaUpdated();
        }

        if (mScrollBar != null) {
            mScrollBar.onAlphaUpdated();
        }
    }

    @Override
    public void onDragStart(TwGLView view, float x, float y) {
    }

    @Override
    public void onDrag(TwGLView view, float x, float y, float deltaX, float deltaY) {
        // A drag on a child moves the whole list by the drag delta rather than scrolling its
        // contents.
        translate(deltaX, deltaY);
    }

    @Override
    public void onDragEnd(TwGLView view, float x, float y) {
    }

    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        // Touches are refused while the activity or its camera settings are missing.
        if (mActivityContext == null) {
            Log.secE(TAG, "onTouch return false mActivityContext is null");
            return false;
        } else if (mActivityContext.getCameraSettings() == null) {
            Log.secE(TAG, "onTouch return false getCameraSettings() is null");
            return false;
        }

        // The selected item is fetched from the adapter on every event and cast to TwGLModeItem,
        // so the adapter must return the same displayed instance for a position for the selection
        // change to show.
        TwGLModeItem mTemp = (TwGLModeItem) mAdapter.getView(mSelectedIndex, null);

        // Except in help mode 203, a down event clears the selected item's selection, and any
        // later event while scrolling sets it again.
        if (mActivityContext.getCameraSettings().getHelpMode() != 203) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if(mTemp != null){
                    mTemp.setSelect(false);
                }
            } else {
                if (mScrolling && mTemp != null) {
                    mTemp.setSelect(true);
                }
            }
        }

        return moveItem(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return moveItem(e);
    }

    /**
     * Copies the event, maps it into list coordinates, offers it to the gesture detector, then
     * handles down, threshold crossing, scrolling moves and release. Returns true when the event
     * is consumed; the copy is recycled on every path.
     */
    public synchronized boolean moveItem(MotionEvent ev) {
        float mScrollTr = 0.0f;
        float mStackDelta = 0.0f;
        boolean mBoundary = false;

        MotionEvent et = MotionEvent.obtain(ev);

        // The copy carries the reverse-mapped point, so thresholds and deltas are measured in the
        // list's own coordinate space while the caller's event keeps its original coordinates.
        mapPointReverse(mTransformedScreenCoordinate, ev.getX(), ev.getY());
        et.setLocation(mTransformedScreenCoordinate[0], mTransformedScreenCoordinate[1]);

        // Boundary state is taken before this event moves anything, so whether this move is
        // attenuated depends on where the content was when it arrived.
        mBoundary = checkBoundary();

        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(this.getContext().getApplicationContext(),
                    new TwGLListGestureDetectorListener());
        }

        try {
            // A NullPointerException from the detector is caught and processing continues with the
            // manual drag handling.
            if (mGestureDetector.onTouchEvent(et)) {
                et.recycle();
                return true;
            }
        } catch (NullPointerException e) {
        }

        // Down records the anchor and stops any fling, then returns false so the touched child can
        // still handle the press.
        if (et.getAction() == MotionEvent.ACTION_DOWN) {
            Log.secE(TAG, "ACTION_DOWN");
            mScrollX = et.getX();
            mScrollY = et.getY();

            mFlingVelocityY = 0;
            mFlingVelocityX = 0;
            et.recycle();

            return false;
        }

        // Before scrolling, a move beyond the threshold on an enabled axis starts scrolling and
        // turns the caller's event into a cancel. The anchor is not updated here, so the first
        // scrolling move applies the whole distance since the down, threshold included.
        if (!mScrolling && !mDragging && et.getAction() == MotionEvent.ACTION_MOVE) {
            if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                if (Math.abs(mScrollY - et.getY()) > mScrollThreshold) {
                    setScrolling(true);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }

            if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
                if (Math.abs(mScrollX - et.getX()) > mScrollThreshold) {
                    setScrolling(true);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            et.recycle();

            return false;
        }

        if (mScrolling && !mDragging && (et.getAction() == MotionEvent.ACTION_MOVE)) {
            if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                mScrollTr = et.getY() - mScrollY;
                mStackDelta = mScrollTr;

                // Already at or past an edge, the children do not move; otherwise a move that
                // would cross an edge has its delta adjusted by the current scroll sum and starts
                // a bounce for the release.
                if (mScrollSumY >= 0.0f || (mContentHeight + mScrollSumY) <= getContentAreaHeight()) {
                    mStackDelta = 0.0f;
                } else {
                    if (mScrollSumY + mStackDelta > 0.0f) {
                        mStackDelta -= mScrollSumY;
                        mBouncing = true;
                    } else if (mContentHeight + mScrollSumY + mStackDelta < (getContentAreaHeight())) {
                        mStackDelta -= (getContentAreaHeight()) - mContentHeight + mScrollSumY;
                        mBouncing = true;
                    }
                }

                // Children move by the adjusted delta, or by a fifth of it when the drag began
                // overscrolled.
                for (TwGLView mItem : super.mGLViews) {
                    if (mBoundary == false) {
                        mItem.translate(0.0f, mStackDelta,false);
                    } else {
                        mItem.translate(0.0f, mStackDelta * DRAG_ATTENUATION_RATE_FACTOR,false);
                    }
                }

                // Listener receives the amount the children moved in this event; every call in
                // this class passes 0 as type.
                if (mOnScrollListener != null) {
                    if (mBoundary == false) {
                        mOnScrollListener.onGridScroll(0.0f, mStackDelta, 0);
                    } else {
                        mOnScrollListener.onGridScroll(0.0f, mStackDelta * DRAG_ATTENUATION_RATE_FACTOR, 0);
                    }
                }

                // Bar moves opposite to the content at visible over content: ratio 0.25 and
                // content moving -40 move the bar 10 px down.
                if (mScrollBarVisible && mScrollBar != null) {
                    if (mBoundary == false) {
                        mScrollBarOffset = (mListVisibleHeight / mContentHeight) * mStackDelta;
                    } else {
                        mScrollBarOffset = (mListVisibleHeight / mContentHeight) * mStackDelta
                                * DRAG_ATTENUATION_RATE_FACTOR;
                    }
                    mScrollBar.translate(0.0f, -mScrollBarOffset);
                }

                // Glows are sized from the bounce offset measured by checkBoundary at the start of
                // this event; only the glow at the edge being overscrolled becomes visible.
                if (mBounceImageTop != null && mBounceImageBottom != null && mBounceEdgeTop != null
                        && mBounceEdgeBottom != null) {
                    mBounceImageTop.setSize(mBounceImageTop.getWidth(), mPortraitBounceOffset);
                    mBounceImageBottom.setSize(mBounceImageBottom.getWidth(), Math.abs(mPortraitBounceOffset));
                    mBounceImageBottom.moveLayoutAbsolute(0.0f, mListVisibleHeight - Math.abs(mPortraitBounceOffset));

                    float mAlpha = BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA;
                    if (Math.abs(mPortraitBounceOffset) / (mBounceImageMaxAlphaThreshold / 2.0f) > 1.0f) {
                        mAlpha += 1.0f;
                    } else {
                        mAlpha += Math.abs(mPortraitBounceOffset) / (mBounceImageMaxAlphaThreshold / 2.0f);
                    }

                    if (mScrollSumY > 0.0f) {
                        mBounceImageTop.setAlpha(mAlpha);
                        mBounceEdgeTop.setAlpha(mAlpha);
                    } else if (mContentHeight + mScrollSumY < (getHeight())
                            - mPaddings.top - mPaddings.bottom) {
                        mBounceImageBottom.setAlpha(mAlpha);
                        mBounceEdgeBottom.setAlpha(mAlpha);
                    }
                }

                // The sum advances by the raw finger travel, not by the children's movement, so it
                // can run past an edge while children stay pinned. Starting at sum 0, a 50 px pull
                // leaves the children in place but makes the sum 50; later moves add one fifth.
                if (mBoundary == false) {
                    mScrollSumY += mScrollTr;
                } else {
                    mScrollSumY += mScrollTr * DRAG_ATTENUATION_RATE_FACTOR;
                }

                mScrollY = et.getY();
            }

            if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
                mScrollTr = et.getX() - mScrollX;
                mStackDelta = mScrollTr;

                if (mScrollSumX >= 0.0f || (mContentWidth + mScrollSumX) <= getContentAreaWidth()) {
                    mStackDelta = 0.0f;
                } else {
                    if (mScrollSumX + mStackDelta > 0.0f) {
                        mStackDelta -= mScrollSumX;
                        mBouncing = true;
                    } else if (mContentWidth + mScrollSumX + mStackDelta < (getContentAreaWidth())) {
                        mStackDelta -= (getContentAreaWidth()) - mContentWidth + mScrollSumX;
                        mBouncing = true;
                    }
                }

                for (TwGLView mItem : super.mGLViews) {
                    if (mBoundary == false) {
                        mItem.translate(mStackDelta, 0.0f,false);
                    } else {
                        mItem.translate(mStackDelta * DRAG_ATTENUATION_RATE_FACTOR, 0.0f,false);
                    }
                }

                if (mOnScrollListener != null) {
                    if (mBoundary == false) {
                        mOnScrollListener.onGridScroll(mStackDelta, 0.0f, 0);
                    } else {
                        mOnScrollListener.onGridScroll(mStackDelta * DRAG_ATTENUATION_RATE_FACTOR, 0.0f, 0);
                    }
                }

                if (mScrollBarVisible && mScrollBar != null) {
                    if (mBoundary == false) {
                        mScrollBarOffset = (mListVisibleWidth / mContentWidth) * mStackDelta;
                    } else {
                        mScrollBarOffset = (mListVisibleWidth / mContentWidth) * mStackDelta
                                * DRAG_ATTENUATION_RATE_FACTOR;
                    }
                    mScrollBar.translate(-mScrollBarOffset, 0.0f);
                }

                if (mBounceImageTop != null && mBounceImageBottom != null && mBounceEdgeTop != null
                        && mBounceEdgeBottom != null) {
                    mBounceImageTop.setSize(mLandscapeBounceOffset, mBounceImageTop.getHeight());
                    mBounceImageBottom.setSize(Math.abs(mLandscapeBounceOffset), mBounceImageBottom.getHeight());
                    mBounceImageBottom.moveLayoutAbsolute(mListVisibleWidth
                            - Math.abs(mLandscapeBounceOffset), 0.0f);

                    float mAlpha = BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA;
                    if (Math.abs(mLandscapeBounceOffset) / (mListVisibleWidth * 0.1f) > 1.0f) {
                        mAlpha += 1.0f;
                    } else {
                        mAlpha += Math.abs(mLandscapeBounceOffset) / (mListVisibleWidth * 0.2f / 2.0f);
                    }

                    if (mScrollSumX > 0.0f) {
                        mBounceImageTop.setAlpha(mAlpha);
                    } else if (mContentWidth + mScrollSumX < (getWidth()) - mPaddings.left
                            - mPaddings.right) {
                        mBounceImageBottom.setAlpha(mAlpha);
                    }
                }

                if (mBoundary == false) {
                    mScrollSumX += mScrollTr;
                } else {
                    mScrollSumX += mScrollTr * DRAG_ATTENUATION_RATE_FACTOR;
                }

                mScrollX = et.getX();
            }

            et.recycle();
            return true;
        }

        // Release while scrolling ends the scroll, sets mBouncing so onDraw returns any overscroll
        // to the edge, cancels the caller's event and requests a redraw.
        if ((mScrolling) && (et.getAction() == MotionEvent.ACTION_UP || et.getAction() == MotionEvent.ACTION_CANCEL)) {
            Log.secV(TAG, "ACTION_UP");
            setScrolling(false);

            mBouncing = true;

            ev.setAction(MotionEvent.ACTION_CANCEL);
            et.recycle();

            this.getContext().setDirty(true);
            return true;
        }

        et.recycle();
        return false;
    }

    /**
     * Turns detector callbacks into fling velocities and shows the scroll bar on every scroll or
     * fling.
     */
    public class TwGLListGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean mRet = true;
            // Skipping events whose time equals the down time avoids dividing by a zero duration;
            // such events return true.
            if (e2.getEventTime() != e1.getDownTime()) {
                long duration = e2.getEventTime() - e1.getDownTime();

                if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                    // The detector's distance is the previous point minus the current one, so
                    // negating it gives the content's direction; 20 px of finger travel down and
                    // 100 ms since down give 20 * 10 / 100 = 2 px per frame.
                    mFlingVelocityY = -(distanceY * 10.0f / duration);
                }

                if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
                    mFlingVelocityX = -(distanceX * 10.0f / duration);
                }

                showScrollBar();
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            return mRet;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                // Detector velocity is pixels per second; dividing by 100 gives pixels per frame,
                // so 3000 px/s becomes 30. A fling that starts overscrolled is dropped so the
                // bounce takes over.
                mFlingVelocityY = velocityY / 100.0f;

                if (checkBoundary()) {
                    mFlingVelocityY = 0.0f;
                }
            }

            if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
                mFlingVelocityX = velocityX / 100.0f;

                if (checkBoundary()) {
                    mFlingVelocityX = 0.0f;
                }
            }

            showScrollBar();

            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    /**
     * Start and end bracket a scroll gesture; onGridScroll reports each step's movement.
     */
    public interface OnGridScrollListener {
        void onGridScroll(float scrollX, float scrollY, int type);

        void onGridScrollStart();

        void onGridScrollEnd();
    }

    /**
     * Measures overscroll on the mScroll axis, portrait taking precedence, and records it in the
     * bounce offsets. It also mutates state: on the first overscroll frame a velocity above the
     * limit is moderated, and the scroll sum and offset are pulled back by the removed amount.
     * Returns true when the content is past either edge.
     */
    private boolean checkBoundary() {
        boolean mBoundary = false;
        if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) { 

            if (mScrollSumY > 0.0f) {  
                mPortraitBounceOffset = mScrollSumY;
                if (mPortraitBounceMaxOffset < mPortraitBounceOffset) {
                    // Moderation applies only while the max offset is 0, that is, on the first
                    // frame past an edge since the content was last in range.
                    if (mPortraitBounceMaxOffset == 0) {
                        if (mFlingVelocityY > mVelocityLimit) {
                            float mModifiedVelocityY = mFlingVelocityY;
                            mFlingVelocityY = mVelocityLimit
                                    + ((mFlingVelocityY - mVelocityLimit) * VELOCITY_MODERATION_RATIO);
                            // Example: limit 60 and velocity 100 give 72, so the sum and offset
                            // are both reduced by 28 to match the slower step.
                            mScrollSumY -= (mModifiedVelocityY - mFlingVelocityY);
                            mPortraitBounceOffset -= (mModifiedVelocityY - mFlingVelocityY);
                        }
                    }
                    mPortraitBounceMaxOffset = mPortraitBounceOffset;
                }
                mBoundary = true;
            } else if (mContentHeight + mScrollSumY < getContentAreaHeight()) {      
                // End-edge overscroll is the gap left before the content area's end: area 500,
                // content 1200 and sum -750 give 50.
                mPortraitBounceOffset = (getContentAreaHeight()) - (mContentHeight + mScrollSumY);
                if (mPortraitBounceMaxOffset < mPortraitBounceOffset) {
                    if (mPortraitBounceMaxOffset == 0) {
                        if (Math.abs(mFlingVelocityY) > mVelocityLimit) {
                            float mModifiedVelocityY = mFlingVelocityY;
                            // The moderated magnitude is made negative, toward the end edge.
                            mFlingVelocityY = -(mVelocityLimit
                                    + ((Math.abs(mFlingVelocityY) - mVelocityLimit) * VELOCITY_MODERATION_RATIO));
                            mScrollSumY -= (mModifiedVelocityY - mFlingVelocityY);
                            mPortraitBounceOffset -= (mModifiedVelocityY - mFlingVelocityY);
                        }
                    }
                    mPortraitBounceMaxOffset = mPortraitBounceOffset;
                }
                mBoundary = true;
            } else {
                // Back in range both offsets reset, so a later overscroll is again treated as a
                // first frame.
                mPortraitBounceOffset = 0;
                mPortraitBounceMaxOffset = 0;
            }
        } else if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) { 

            if (mScrollSumX > 0.0f) {  
                mLandscapeBounceOffset = mScrollSumX;
                if (mLandscapeBounceMaxOffset < mLandscapeBounceOffset) {
                    if (mLandscapeBounceMaxOffset == 0) {
                        if (mFlingVelocityX > mVelocityLimit) {
                            float mModifiedVelocityX = mFlingVelocityX;
                            mFlingVelocityX = mVelocityLimit
                                    + ((mFlingVelocityX - mVelocityLimit) * VELOCITY_MODERATION_RATIO);
                            mScrollSumX -= (mModifiedVelocityX - mFlingVelocityX);
                            mLandscapeBounceOffset -= (mModifiedVelocityX - mFlingVelocityX);
                        }
                    }
                    mLandscapeBounceMaxOffset = mLandscapeBounceOffset;
                }
                mBoundary = true;
            } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                mLandscapeBounceOffset = (getContentAreaWidth()) - (mContentWidth + mScrollSumX);
                if (mLandscapeBounceMaxOffset < mLandscapeBounceOffset) { 
                    if (mLandscapeBounceMaxOffset == 0) {
                        if (Math.abs(mFlingVelocityX) > mVelocityLimit) {
                            float mModifiedVelocityX = mFlingVelocityX;
                            mFlingVelocityX = -(mVelocityLimit
                                    + ((Math.abs(mFlingVelocityX) - mVelocityLimit) * VELOCITY_MODERATION_RATIO));
                            mScrollSumX -= (mModifiedVelocityX - mFlingVelocityX);
                            mLandscapeBounceOffset -= (mModifiedVelocityX - mFlingVelocityX);
                        }
                    }
                    mLandscapeBounceMaxOffset = mLandscapeBounceOffset;
                }
                mBoundary = true;
            } else {
                mLandscapeBounceOffset = 0;
                mLandscapeBounceMaxOffset = 0;
            }
        }
        return mBoundary;
    }

    @Override
    public TwGLView findNextFocusFromView(TwGLView focusedView, int direction) {
        // remap the key direction to the current screen orientation
        int newDirection = direction;
        // When the pivot is not centred, key directions are remapped for orientations 1, 2 and 3
        // before the base search; other orientations and other direction values pass through
        // unchanged.
        if (!getCenterPivot()) {
            switch (getOrientation()) {
            // Orientation 1 turns each direction a quarter turn one way: left to down, up to left,
            // right to up, down to right.
            case 1:
                switch (direction) {
                case View.FOCUS_LEFT:
                    newDirection = View.FOCUS_DOWN;
                    break;
                case View.FOCUS_UP:
                    newDirection = View.FOCUS_LEFT;
                    break;
                case View.FOCUS_RIGHT:
                    newDirection = View.FOCUS_UP;
                    break;
                case View.FOCUS_DOWN:
                    newDirection = View.FOCUS_RIGHT;
                    break;
                }
                break;
            // Orientation 2 reverses both axes.
            case 2:
                switch (direction) {
                case View.FOCUS_LEFT:
                    newDirection = View.FOCUS_RIGHT;
                    break;
                case View.FOCUS_UP:
                    newDirection = View.FOCUS_DOWN;
                    break;
                case View.FOCUS_RIGHT:
                    newDirection = View.FOCUS_LEFT;
                    break;
                case View.FOCUS_DOWN:
                    newDirection = View.FOCUS_UP;
                    break;
                }
                break;
            // Orientation 3 turns a quarter turn the opposite way from orientation 1.
            case 3:
                switch (direction) {
                case View.FOCUS_LEFT:
                    newDirection = View.FOCUS_UP;
                    break;
                case View.FOCUS_UP:
                    newDirection = View.FOCUS_RIGHT;
                    break;
                case View.FOCUS_RIGHT:
                    newDirection = View.FOCUS_DOWN;
                    break;
                case View.FOCUS_DOWN:
                    newDirection = View.FOCUS_LEFT;
                    break;
                }
                break;

            default:
                newDirection = direction;
                break;
            }
        }

        return super.findNextFocusFromView(focusedView, newDirection);
    }

    @Override
    public void onReset() {
        // Resets the scroll bar, the four bounce images and every child.
        if (mScrollBar != null) {
            mScrollBar.reset();
        }

        if (mBounceImageTop != null) {
            mBounceImageTop.reset();
        }
        if (mBounceEdgeTop != null) {
            mBounceEdgeTop.reset();
        }

        if (mBounceImageBottom != null) {
            mBounceImageBottom.reset();
        }
        if (mBounceEdgeBottom != null) {
            mBounceEdgeBottom.reset();
        }

        for (TwGLView twview : super.mGLViews) {
            (twview).reset();
        }
    }

    @Override
    public void clear() {
        // Clears and drops the scroll bar and bounce images before the base clear; a new bar then
        // needs setScrollBarResource, and the bounce images come back with the next setAdapter.
        if (mScrollBar != null) {
            mScrollBar.clear();
            mScrollBar = null;
        }

        if (mBounceImageTop != null) {
            mBounceImageTop.clear();
            mBounceImageTop = null;
        }
        if (mBounceEdgeTop != null) {
            mBounceEdgeTop.clear();
            mBounceEdgeTop = null;
        }

        if (mBounceImageBottom != null) {
            mBounceImageBottom.clear();
            mBounceImageBottom = null;
        }
        if (mBounceEdgeBottom != null) {
            mBounceEdgeBottom.clear();
            mBounceEdgeBottom = null;
        }

        super.clear();
    }

    public void setScrollPadding(int padding) {
        mScrollPadding = padding;
    }

    public void setIsMultiGridList(boolean bMultiGrid) {
        // Must be set before setAdapter or addView to change how content height is computed.
        isMultiGridList = bMultiGrid;
    }

    public void setContentType(int type) {
        mType = type;
    }

    /**
     * Lays out every adapter item, cast to TwGLModeItem, on a grid scaled by
     * GRID_MENU_SCALE_RATIO, records the selected index and registers this list as each item's
     * touch listener. Even orientations use mColumnCnt columns and the landscape offsets; odd
     * orientations use the resource column count and the portrait offsets.
     */
    public void refreshItemPosition(int orientation, int mItemWidth, int mItemHeight, int mColumn_Offset,
            int mRow_Offset, int mColumnCnt, int mRowCnt) {
        TwGLModeItem mItem = null;

        float mScale_Ratio = GRID_MENU_SCALE_RATIO;
        int mOffsetX = 0;
        int mOffsetY = 0;
        int mScaleOffsetX = 0;
        int mScaleOffsetY = 0;
        int mCalc_Column_Offset = mColumn_Offset;
        int mCalc_Row_Offset = mRow_Offset;

        int i = 0;
        int n = mAdapter.getCount();

        switch (mType) {
        case TYPE_NONE:
            // Centres the scaled item in its cell: width 200 at ratio 0.8 gives (200 - 160) / 2 =
            // 20.
            mScaleOffsetX = (int) ((mItemWidth - (mItemWidth * GRID_MENU_SCALE_RATIO)) / 2);
            if (orientation % 2 == 0) {
                mScaleOffsetY = 0;

                int mTemp_Column_Offset = 0;
                if (orientation == 0) {
                    mTemp_Column_Offset = GRID_GAP;
                    mOffsetX = ITEM_COLUMN_1_OF_3_POS_X + MODE_MENU_GRID_LAND_OFFSET_X - mTemp_Column_Offset;
                } else {
                    mTemp_Column_Offset = GRID_GAP / 2;
                    mOffsetX = ITEM_COLUMN_1_OF_3_POS_X + MODE_MENU_GRID_LAND_OFFSET_X - mTemp_Column_Offset;
                }

                mOffsetY = MODE_MENU_GRID_LAND_OFFSET_Y;
                mCalc_Column_Offset = mColumn_Offset * 4 / 4;
            } else {
                mScaleOffsetY = (int) ((mItemHeight - (mItemHeight * mScale_Ratio)) / 2);
                mOffsetX = ITEM_COLUMN_1_OF_3_POS_X - MODE_MENU_GRID_PORT_OFFSET_X;
                mOffsetY = ITEM_ROW_1_POS_Y - MODE_MENU_GRID_PORT_OFFSET_Y;
            }
            break;
        }

        for (; i < n; i++) {
            mItem = (TwGLModeItem) mAdapter.getView(i, null);
            if (mItem == null) {
                // A null item stops the layout early, skipping the scroll request and scroll bar
                // update.
                return;
            } else if (mItem.isSelected()) {
                mItem.setSelect(true);
                mSelectedIndex = i;
            }
            if(!mItem.isSelected()) mItem.setSelect(false);

            int x = 0;
            int y = 0;

            if (orientation % 2 == 0) {
                // Column is the index modulo the column count and row the quotient: with 3 columns
                // item 4 lands in column 1, row 1.
                x = (i % mColumnCnt) * mCalc_Column_Offset + mOffsetX - mScaleOffsetX;
                y = (i / mColumnCnt) * mCalc_Row_Offset + mOffsetY - mScaleOffsetY;
            } else {
                x = (i % MODE_MENU_PORT_COLUMNS) * mCalc_Column_Offset + mOffsetX - mScaleOffsetX;
                y = (i / MODE_MENU_PORT_COLUMNS) * mCalc_Row_Offset + mOffsetY - mScaleOffsetY;
            }

            // Each item overwrites the content size, so the final values come from the last item
            // in adapter order.
            mContentHeight = mItem.getHeight() + y; 
            mContentWidth = mItem.getWidth();

            mItem.moveLayoutAbsolute(x, y);
            mItem.moveBaseDepthLayout(0.0f);
            mItem.setAlpha(1.0f);
            // Scale is reset first so repeated calls do not compound the ratio.
            mItem.resetScale();
            mItem.scale(mScale_Ratio, mScale_Ratio);
            mItem.setOnTouchListener(this);
            mItem.updateLayout(true);
        }

        switch (mType) {
        case TYPE_NONE:
            // Sets the scroll sum to the content height, then raises a scroll request for the
            // selected item, which onDraw services.
            mScrollSumY = this.getContentHeight();

            setScrollToFocusedView(mAdapter.getView(mSelectedIndex, null));
            this.getContext().rotationFocusView();
            break;
        }
        showScrollBar();
    }

    /**
     * Stores the target and raises mScrollRequested; onDraw services that flag through
     * scrollToVisible(), while scrollToFocusedView moves to mFocusedView only when called.
     */
    public void setScrollToFocusedView(TwGLView view){
        mFocusedView = view ;
        mScrollRequested = true;
    }
    
    /**
     * Moves the focused view inside the list vertically using its untranslated area plus its Y
     * translation; no range clamping is applied. When the view is already inside, the request flag
     * stays set.
     */
    public void scrollToFocusedView() {
        if(mFocusedView == null){
            mScrollRequested = false;
            return;
        }
        
        boolean mNeedMove = true;
        // These locals carry only the moved amount to the listener and do not touch the
        // touch-anchor fields of the same names.
        float mScrollX = 0;
        float mScrollY = 0;

        RectF viewAreaRect = mFocusedView.getArea();
        RectF parentAreaRect = this.getArea();
        // A negative top is raised to 0 before the comparison, so the view is treated as starting
        // no earlier than 0.
        if(viewAreaRect.top < 0.0f){
            viewAreaRect.top = 0.0f;
        }
      
        if (viewAreaRect.top + mFocusedView.getTranslateY() < parentAreaRect.top) { 
            float moveAmount = parentAreaRect.top - (viewAreaRect.top + mFocusedView.getTranslateY());
            mScrollSumY += moveAmount;
            mScrollY = moveAmount;
        } else if (viewAreaRect.bottom + mFocusedView.getTranslateY() > parentAreaRect.bottom) {
            // Example: parent bottom 600, view bottom 800 and translation -50 give 750, so the
            // content moves up 150.
            float moveAmount = parentAreaRect.bottom - (viewAreaRect.bottom + mFocusedView.getTranslateY());
            mScrollSumY += moveAmount;
            mScrollY = moveAmount;
        } else {
            mNeedMove = false;
        }
        
        if(mNeedMove){
            for (TwGLView mItem : super.mGLViews) {
                mItem.translateAbsolute(mScrollSumX,mScrollSumY,false);
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onGridScroll(mScrollX, mScrollY, 0);
            }
            mScrollRequested = false;
        }
        

    }
    
    public void setLock(boolean lock) {
        isLock = lock;
    }

    /**
     * Type 0 moves all children and the sums by x and y. Any other type jumps: x and y both 0 jump
     * to the end, with height 500, paddings 0 and content 1200 giving a sum of -700; any other
     * pair jumps to the start without using the values as coordinates.
     */
    public void setPosition(float x, float y, int type) {
        if (type == 0) { // Relative.
            for (TwGLView mItem : super.mGLViews) {
                if(mItem != null){
                   mItem.translate(x, y, true);
                }
            }
            mScrollSumX += x;
            mScrollSumY += y;
        } else {
            if (x == 0.0f && y == 0.0f) {
                float mVisibleArea = 0.0f;
                if (this.getHeight() < mContentHeight) {
                    mVisibleArea = (this.getHeight());
                } else {
                    mVisibleArea = mContentHeight;
                }

                for (TwGLView mItem : super.mGLViews) {
                    if(mItem != null){
                        mItem.translateAbsolute(0.0f, mVisibleArea - mPaddings.top - mPaddings.bottom - mContentHeight ,true);
                    }
                }

                mScrollSumX = 0.0f;
                mScrollSumY = mVisibleArea - mPaddings.top - mPaddings.bottom - mContentHeight;
            } else {
                mScrollSumX = 0.0f;
                mScrollSumY = 0.0f;

                for (TwGLView mItem : super.mGLViews) {
                    if(mItem != null){
                        mItem.translateAbsolute(0.0f, 0.0f,true);
                    }
                }
            }
        }
    }

    /**
     * Wraps an index into the adapter range; Java's remainder keeps the dividend's sign, so -1
     * with 5 items gives -1 and then 4. A zero count throws ArithmeticException.
     */
    private int getItemIndex(int index) {
        int realIndex = index % mAdapter.getCount();

        if (realIndex < 0) {
            realIndex += mAdapter.getCount();
        } else if (realIndex > mAdapter.getCount() - 1) {
            realIndex -= mAdapter.getCount();
        }
        return realIndex;
    }

    public void setParentView(TwGLView parent) {
        mParentView = parent;
    }

    public void setAlign(int hAlign, int vAlign) {
        mHAlign = hAlign;
        mVAlign = vAlign;
    }

    /**
     * Supplies the list's views: reset is called by invalidate before a rebuild, getView is always
     * called with a null convertView and repeatedly for the same position, and views used by
     * onTouch and refreshItemPosition must be TwGLModeItem instances.
     */
    public static interface Adapter {
        public void reset();

        public TwGLView getView(int position, TwGLView convertView);

        public int getCount();

        public int getPosition(int id);
    }
}
