/*
 * Implements a scrolling list view group for the GL view framework. An Adapter supplies child
 * views, which are laid end to end either vertically (STACK_DOWN) or horizontally (STACK_RIGHT).
 * Touch input goes through onTouchEvent, which feeds a GestureDetector and its own drag handling;
 * both write the shared scroll offset (mScrollSumX/Y) and the per-frame fling velocity. Each
 * onDraw call then advances the offset by that velocity and either decays it, or runs a
 * spring-back when content is pulled past either end, with checkBoundary measuring the overshoot.
 * A nine-patch scrollbar and four glow/edge images are placed from the same offset and drawn after
 * the children; the bounce images exist only after setAdapter has run.
 */
package com.sec.android.glview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.R;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as its own drag, focus, key and touch listener. Focus gains from children (registered in
 * setAdapter) queue a scroll-to-visible, while both key callbacks always return false.
 */
public class TwGLList extends TwGLViewGroup implements TwGLView.OnDragListener, TwGLView.OnFocusListener, TwGLView.OnKeyListener,
        TwGLView.OnTouchListener {
    /**
     * Scroll-axis values stored in mScroll. Touch and boundary code test them as bits with &,
     * while layout and clamping code compare mScroll with ==.
     */
    public static final int                     SCROLL_PORTRAIT             = 1;
    public static final int                     SCROLL_LANDSCAPE            = 2;

    /** STACK_DOWN means List contents which stack down */
    public static final int                     STACK_DOWN                  = 0;

    /**
     * Stacks children left to right; setAdapter pairs it with SCROLL_LANDSCAPE, just as STACK_DOWN
     * is paired with SCROLL_PORTRAIT.
     */
    public static final int                     STACK_RIGHT                 = 1;

    private static final String                 TAG                         = "TwGLList";

    /**
     * setScrolling calls these only when the scrolling state actually flips, so repeated starts or
     * repeated stops do not fire twice.
     */
    public interface OnScrollListener {
        public abstract void onScrollStart();

        public abstract void onScrollEnd();
    }

    public interface OnItemSelectedListener {
        public abstract void onItemSelected(TwGLView child, int position);
    }

    /**
     * Source of children: setAdapter asks for getCount() views in index order, always passing null
     * as convertView, and invalidate calls reset() before rebuilding from it.
     */
    public interface Adapter {
        /**
         * Get a View
         *
         * @param position position of adapter.
         * @param convertView recycled object.
         * @return must be TwGLView or NULL
         */
        public abstract TwGLView getView(int position, TwGLView convertView);

        public abstract int getCount();

        /**
         * Clear out-of-date data immediately.
         */
        public abstract void reset();
    }

    /**
     * Turns gesture callbacks into the per-frame fling velocity that onDraw consumes; it only
     * writes velocity and shows the scrollbar, and never moves children itself.
     */
    public class TwGLListGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            boolean ret = true;
            // Skips a scroll callback whose event time equals the down time, which would otherwise
            // divide by zero in the velocity formulas below.
            if(e2.getEventTime() != e1.getDownTime()) {

                if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                    // Velocity is the latest step distance times 10, divided by the milliseconds
                    // since the down event, and negated because distanceY is positive when the
                    // finger moves up; e.g. distanceY 5 px at 100 ms after down gives -0.5 px per
                    // frame.
                    mFlingVelocityY = -(distanceY * 10) / (e2.getEventTime() - e1.getDownTime());

                }

                if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
                    mFlingVelocityX = -(distanceX * 10) / (e2.getEventTime() - e1.getDownTime());

                }
                showScrollBar();
                ret = super.onScroll(e1, e2, distanceX, distanceY);
            }
            return ret;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                // Android reports fling velocity in pixels per second; dividing by 100 turns it
                // into the per-frame step, e.g. 3000 px/s becomes 30 px added to mScrollSumY on
                // each draw.
                mFlingVelocityY = velocityY / 100;
                // No fling starts while content is already past an end, so the spring-back in
                // onDraw is not fought by a fling; checkBoundary may also adjust the velocity
                // before it is zeroed.
                if(checkBoundary()) {
                    mFlingVelocityY = 0;
                }
            }

            if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {

                mFlingVelocityX = velocityX / 100;
                if(checkBoundary()) {
                    mFlingVelocityX = 0;
                }
            }

            // Every scroll or fling makes the scrollbar visible and restarts its hide timer.
            showScrollBar();

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /** STACK_DOWN means List contents which stack down */
    private int                                      mStackOrientation       = STACK_DOWN;

    /**
     * Active scroll axis; setAdapter sets it from the stack orientation, and setScroll can
     * override it afterwards.
     */
    private int                                      mScroll                 = SCROLL_PORTRAIT;

    /** hold if scrolling is now performing. */
    private boolean                                  mScrolling              = false;

    /** The scroll start threshold in pixels */
    private float                                    mScrollThreshold        = DEFAULT_SCROLL_THRESHOLD_DIP;

    /**
     * Last touch position in list-local coordinates. It is the base for the scroll-start threshold
     * and for each drag step, and moves only when a step is taken or scrolling starts.
     */
    private float                                    mLastEventX             = 0;

    private float                                    mLastEventY             = 0;

    /**
     * Accumulated scroll offset applied to children as an absolute translation: 0 is the start
     * position, negative values scroll toward the end, positive values mean content pulled past
     * the start, and content size plus this value below the content area means content pulled past
     * the end.
     */
    private float                                    mScrollSumX             = 0;

    private float                                    mScrollSumY             = 0;

    /***
     * valid contents size or length, max(child' width) for stacking down
     */
    private float                                    mContentWidth           = 0;

    /***
     * valid contents size or length, max(child' height) for stacking right
     */
    private float                                    mContentHeight          = 0;

    /***
     * Distance by which the contents are currently beyond the list boundary.
     */
    private float                                    mPortraitBounceOffset   = 0;

    /**
     * Horizontal counterpart of mPortraitBounceOffset, written by checkBoundary and used to size
     * and fade the left and right glow images.
     */
    private float                                    mLandscapeBounceOffset  = 0;

    /**
     * Largest overshoot seen since content last came back into range. While it is still 0,
     * checkBoundary knows the boundary is being crossed for the first time and damps the velocity
     * once; it is reset to 0 whenever content is in range.
     */
    private float                                    mPortraitBounceMaxOffset  = 0;

    private float                                    mLandscapeBounceMaxOffset = 0;

    /**
     * Scrollbar resource.
     */
    private TwGLNinePatch                            mScrollBar;

    /**
     * Whether scroll bar is visible or not.
     */
    private boolean                                  mScrollBarVisible = false;

    /**
     * Scrollbar length along the scroll axis, computed in setScrollBarLayout from the visible
     * share of the content.
     */
    private float                                    mScrollBarSize          = 0;
    /**
     * Scrollbar shift for the latest drag step; the bar moves opposite to the content.
     */
    private float                                    mScrollBarOffset          = 0;

    /**
     * Tag given to the scrollbar nine-patch when it is created.
     */
    private static final int                         SCROLLBAR_ID                = 0xFFFFF;

    /**
     * View to be scrolled into the visible area.
     */
    private TwGLView                                 mScrollToVisibleView    = null;


    /**
     * Adapter
     */
    private Adapter                                  mAdapter;

    /**
     * Glow thickness in pixels; unlike the DIP constants below it is not scaled by density.
     */
    private float                                    BOUNCE_IMAGE_SIZE           = 185;

    /**
     * Thickness of the edge line drawn at each end; the start glow is placed just past this line.
     */
    private float                                    BOUNCE_EDGE_SIZE            = 1;

    /**
     * List size inside the paddings, recomputed by setVisibleArea; scrollbar length, scrollbar
     * travel and the end-side bounce image positions all derive from it.
     */
    private float                                    mListVisibleWidth;

    private float                                    mListVisibleHeight;

    /**
     * Speed of the contents while flinging
     */
    private float                                    mFlingVelocityX;

    /**
     * Per-frame step in pixels that onDraw adds to the scroll offset. Gestures and the bounce
     * logic set it; while content is in range it decays toward 0 each frame.
     */
    private float                                    mFlingVelocityY;


    /**
     * Flag to detect that the contents is bouncing
     */
    private boolean                                  mBouncing               = false; 
                        
    /**
     * Flag to scroll mScrollToVisibleView into the visible area on next draw
     */
    private boolean                                    mScrollRequested        = false;

    /**
     * Recomputed on every draw from the children's clipped state; exposed through
     * getFirstFullyVisibleViewIndex.
     */
    private int                                      mFirstFullyVisibleViewIndex = 0;

    /**
     * Bouncing image
     */
    private TwGLImage                                mBounceImageTop;
    /**
     * Glow images and thin edge lines for the start (top or left) and end (bottom or right) of the
     * list. setAdapter creates them at alpha 0; they are null before that and after clear, and
     * overshoot raises their alpha.
     */
    private TwGLImage                                mBounceEdgeTop;
    private TwGLImage                                mBounceImageBottom;
    private TwGLImage                                mBounceEdgeBottom;

    /**
     * Listener will be called when the list has started scrolling, or stopped
     * to scroll.
     */
    private OnScrollListener                         mOnScrollListener;
    /**
     * Created lazily on the first onTouchEvent call, with the application context.
     */
    private GestureDetector                          mGestureDetector;
    /**
     * 1 dip = 1 pixel on screen with density 1
     */
    private static final float                       FLING_VELOCITY_DIP          = 0.6f;
    private static final float                       BOUNCING_VELOCITY_DIP       = 3f;
    private static final float                       BOUNCE_IMAGE_FULLY_VISIBLE_THRESHOLD_DIP = 100f;
    private static final float                       DRAG_OUT_DISTANCE_LIMIT_DIP = 100f;
    private static final float                       DEFAULT_SCROLL_THRESHOLD_DIP= 10f;
    private static final float                       VELOCITY_REVISE_LIMIT_DIP   = 30f;
    /**
     * Alpha of the glow and edge images when no overshoot is shown; bounce alpha is this value
     * plus the overshoot fraction between 0 and 1.
     */
    private static final float                       BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA = 0.f;
    private static final boolean                     BOUNCE_SEVERAL_TIMES        = false;

    /**
     * Density-scaled copies of the DIP constants, fixed at construction; e.g. at density 2 the
     * fling decay is 1.2 px per frame, the bounce step 6 px, the alpha threshold 200 px, the
     * velocity limit 60 px and the drag-out limit 200 px.
     */
    private final float                              mFlingVelocity;
    private final float                              mBouncingVelocity;
    private final float                              mBounceImageMaxAlphaThreshold;
    private final float                              mVelocityLimit;
    private final float                              mDragOutDistanceLimit;

    /**
     * Share of the velocity above mVelocityLimit that survives the first crossing of a boundary in
     * checkBoundary.
     */
    private static final float                       VELOCITY_MODERATION_RATIO   = 0.3f;
    private static final float                       COEFFICIENT_OF_RESTITUTION  = 0.4f;
    /**
     * Factor applied to the velocity once the overshoot is under half the alpha threshold, so
     * content settles rather than springing back hard.
     */
    private static final float                       BOUNCE_SMOOTH_LANDING_FACTOR = 0.3f;
    /**
     * Past a boundary, drag steps move content at 20% of the finger movement; the landscape glow
     * alpha also uses it as a divisor.
     */
    private static final float                       DRAG_ATTENUATION_RATE_FACTOR = 0.2f;
    /**
     * Halves mBounceImageMaxAlphaThreshold: the glow reaches full alpha, and the bounce switches
     * from accelerating to smooth landing, at half that distance.
     */
    private static final float                       BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR = 2f;

    /** SCROLL BAR **/
    private static final int                         HIDE_SCROLLBAR              = 1;
    /**
     * Milliseconds after the latest scroll activity before HIDE_SCROLLBAR is handled.
     */
    private static final int                         SCROLLBAR_TIMEOUT           = 1000;
    /**
     * Gap in pixels between the scrollbar and the list edge, used when the trailing padding is 0
     * and also added below a horizontal bar that sits inside a bottom padding.
     */
    private static final int                         DEFAULT_SCROLLBAR_PADDING   = 1;

    /**
     * Converts every DIP constant to pixels once, using the context density.
     */
    public TwGLList(TwGLContext context, float l, float t, float w, float h) {
        super(context, l, t, w, h);
        mScrollThreshold = DEFAULT_SCROLL_THRESHOLD_DIP * context.getDensity();
        mFlingVelocity = context.getDensity() * FLING_VELOCITY_DIP;
        mBouncingVelocity = context.getDensity() * BOUNCING_VELOCITY_DIP;
        mBounceImageMaxAlphaThreshold = context.getDensity() * BOUNCE_IMAGE_FULLY_VISIBLE_THRESHOLD_DIP;
        mVelocityLimit = context.getDensity() * VELOCITY_REVISE_LIMIT_DIP;
        mDragOutDistanceLimit = context.getDensity() * DRAG_OUT_DISTANCE_LIMIT_DIP;
    }

    /**
     * Sets the listner to be called when scroll starts or stops
     *
     * @param l The onScrollListener which should be called
     */
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * Stores the list padding and gives each child a padding that keeps it out of the list's
     * padding band on the cross axis: a child starting inside the band gets padding equal to the
     * remaining overlap, e.g. list left padding 20 and a child 5 px in from the list's left edge
     * gets left padding 15.
     */
    public void setPaddings(Rect rect) {
        mPaddings = rect;
        float l = getLeft();
        float r = getRight();
        float t = getTop();
        float b = getBottom();

        Iterator<TwGLView> iter = super.mGLViews.iterator();
        while (iter.hasNext()) {
            TwGLView e = iter.next();
            Rect r2 = new Rect(0, 0, 0, 0);

            // STACK_DOWN is 0 and STACK_RIGHT is 1 here: vertical stacks adjust left and right,
            // horizontal stacks adjust top and bottom, and the other pair is copied from the child
            // unchanged.
            if (mStackOrientation != 1) {
                // left
                if ((e.getLeft() - l) < rect.left && e.getLeft() >= l) {
                    r2.left = (int) (rect.left - (e.getLeft() - l));
                } else {
                    r2.left = ((TwGLView) e).getPaddings().left;
                }
                if ((r - e.getRight()) < rect.right && r >= e.getRight()) {
                    r2.right = (int) (rect.right - (r - e.getRight()));
                } else {
                    r2.right = ((TwGLView) e).getPaddings().right;
                }
                r2.top = ((TwGLView) e).mPaddings.top;
                r2.bottom = ((TwGLView) e).mPaddings.bottom;

            }
            if (mStackOrientation != 0) {
                // top, bottom
                if ((e.getTop() - t) < rect.top && e.getTop() >= t) {
                    r2.top = (int) (rect.top - (e.getTop() - t));
                } else {
                    r2.top = ((TwGLView) e).getPaddings().top;
                }

                if ((b - e.getBottom()) < rect.bottom && b >= e.getBottom()) {
                    r2.bottom = (int) (rect.bottom - (b - e.getBottom()));
                } else {
                    r2.bottom = ((TwGLView) e).getPaddings().bottom;
                }
                r2.left = ((TwGLView) e).mPaddings.left;
                r2.right = ((TwGLView) e).mPaddings.right;
            }
            e.setPaddings(r2);
        }
        // Visible size depends on the new paddings and the scrollbar layout depends on the visible
        // size, so these run in this order after the children are updated.
        setVisibleArea();

        if(mScrollBar != null) {
        	setScrollBarLayout();
        }
    }

    /**
     * Rearrange the list when added with new view
     * It takes some time if the list has many views.
     */
    public void refreshList() {

        // Scroll state goes back to the start and any fling stops before children are re-laid end
        // to end from offset 0.
        mScrollSumX = 0;
        mScrollSumY = 0;

        mLastEventX = 0;
        mLastEventY = 0;

        mFlingVelocityX = 0;
        mFlingVelocityY = 0;
        float offset = 0;
        Iterator<TwGLView> iter = super.mGLViews.iterator();
        while (iter.hasNext()) {
            TwGLView e = iter.next();
            // resetTranslate drops each child's scroll translation, so after this call children
            // sit at their layout position, matching the offset of 0 set above.
            e.resetTranslate();
            if (mScroll == SCROLL_PORTRAIT) {
                e.moveLayoutAbsolute(0, offset, false);
                offset += e.getHeight();
            } else if (mScroll == SCROLL_LANDSCAPE) {
                e.moveLayoutAbsolute(offset, 0, false);
                offset += e.getWidth();
            }
        }

        // Only the scroll-axis content size is recomputed; the cross-axis size keeps the value
        // accumulated in addView.
        if (mScroll == SCROLL_PORTRAIT) {
            mContentHeight = offset;
        } else if (mScroll == SCROLL_LANDSCAPE) {
            mContentWidth = offset;
        }
        // Marks the GL context dirty so the new layout is drawn.
        getContext().setDirty(true);
    }


   @Override
    public void setSize(float width, float height) {
        // Records which dimension changed before super.setSize overwrites the size, since
        // comparing afterwards would always find them equal.
        boolean changed1 = false;
        boolean changed2 = false;
        if(getWidth() != width) {
            changed1 = true;
        }
        if(getHeight() != height) {
            changed2 = true;
        }
        super.setSize(width, height);
        // In a vertical list each child is stretched to the new list width; the landscape branch
        // for a height change does nothing.
        if(changed1 && mScroll == SCROLL_PORTRAIT) {
            Iterator<TwGLView> iter = super.mGLViews.iterator();
            while (iter.hasNext()) {
                TwGLView e = iter.next();
                e.setWidth(width);
            }
        } else if (changed2 && mScroll == SCROLL_LANDSCAPE){
        }

        // refreshList resets the offset to 0 and re-lays children, so any resize scrolls the list
        // back to its start.
        refreshList();

        // If content now lies past an end, onDraw's bounce branch is armed to pull it back.
        if (checkBoundary()) {
            mBouncing = true;
        }
        setVisibleArea();

        if(mScrollBar != null) {
	        setScrollBarLayout();
        }
    }

    @Override
    public synchronized void setWidth(float width) {

        // Vertical lists stretch children to the new width; horizontal lists recheck bounds,
        // visible area and scrollbar. refreshList runs in both cases and resets the scroll
        // position.
        super.setWidth(width);
        if (mScroll == SCROLL_PORTRAIT) {
            Iterator<TwGLView> iter = super.mGLViews.iterator();
            while (iter.hasNext()) {
                TwGLView e = iter.next();
                e.setWidth(width);
            }
        } else if (mScroll == SCROLL_LANDSCAPE) {

            if(checkBoundary()) {
                mBouncing = true;
            }

            setVisibleArea();

            if(mScrollBar != null) {
                setScrollBarLayout();
            }
        }
        refreshList();
    }

    @Override
    public synchronized void setHeight(float height) {

        // Mirror of setWidth with the axes swapped, but it does not call refreshList, so the
        // scroll offset survives a height change.
        super.setHeight(height);

        if (mScroll == SCROLL_PORTRAIT) {

            if(checkBoundary()) {
                mBouncing = true;
            }

            setVisibleArea();

            if(mScrollBar != null) {
                setScrollBarLayout();
            }

        } else if (mScroll == SCROLL_LANDSCAPE) {
            Iterator<TwGLView> iter = super.mGLViews.iterator();
            while (iter.hasNext()) {
                TwGLView e = iter.next();
                e.setHeight(height);
            }
        }
    }

    /**
     * Hit-tests against the clip rectangle rather than the bounds, truncating the point to int;
     * before a clip rectangle exists it reports no hit.
     */
    public boolean contains(float x, float y) {

        if(getClipRect() == null) {
            return false;
        }
        else {
            return getClipRect().contains((int)x, (int)y);
        }
    }

    /**
     * draw scrollbar
     *
     * @param ninePathId nine-patch resource id of the scrollbar
     */
    public void setScrollBarResource(int ninePathId) {
        // The bar is created at 0,0 and gets its real position and size from setScrollBarLayout.
        // Setting mParent links it to this list without adding it to the child list, so onDraw
        // draws it separately.
        mScrollBar = new TwGLNinePatch(getContext(), 0, 0, ninePathId);
        mScrollBar.setTag(SCROLLBAR_ID);
        ((TwGLView)mScrollBar).mParent = this;
    }

    private void setVisibleArea() {
        // Visible size is the list size minus paddings; it is the scale base for the scrollbar and
        // sets where the end-side bounce images go.
        mListVisibleWidth = getWidth() - mPaddings.left - mPaddings.right;
        mListVisibleHeight = getHeight() - mPaddings.top - mPaddings.bottom;

        // Bounce images exist only after setAdapter. The end glow is placed to finish just before
        // the end edge line, e.g. visible height 400 puts the bottom glow at 400 - 185 - 1 = 214
        // and the bottom edge at 399.
        if(mStackOrientation == STACK_DOWN) {
        	if (mBounceImageTop != null && mBounceImageBottom != null) {

                mBounceImageTop.setSize(getWidth(), BOUNCE_IMAGE_SIZE);
                mBounceImageBottom.setSize(getWidth(), BOUNCE_IMAGE_SIZE);
                mBounceImageBottom.moveLayoutAbsolute(0, mListVisibleHeight - BOUNCE_IMAGE_SIZE - BOUNCE_EDGE_SIZE);

                mBounceEdgeTop.setSize(getWidth(), mBounceEdgeTop.getHeight());
                mBounceEdgeBottom.setSize(getWidth(), mBounceEdgeTop.getHeight());
                mBounceEdgeBottom.moveLayoutAbsolute(0, mListVisibleHeight - BOUNCE_EDGE_SIZE);

            }
        } else if (mStackOrientation == STACK_RIGHT) {

        	if (mBounceImageTop != null && mBounceImageBottom != null) {

                mBounceImageTop.setSize(BOUNCE_IMAGE_SIZE, getHeight());
                mBounceImageBottom.setSize(BOUNCE_IMAGE_SIZE, getHeight());
                mBounceImageBottom.moveLayoutAbsolute(mListVisibleWidth - BOUNCE_IMAGE_SIZE - BOUNCE_EDGE_SIZE, 0);

                mBounceEdgeTop.setSize(mBounceEdgeTop.getWidth(), getHeight());
                mBounceEdgeBottom.setSize(mBounceEdgeTop.getWidth(), getHeight());
                mBounceEdgeBottom.moveLayoutAbsolute(mListVisibleWidth - BOUNCE_EDGE_SIZE, 0);

            }
        }
    }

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
     * Places the scrollbar on the trailing side (right for vertical, bottom for horizontal) and
     * makes its length visibleSize squared over contentSize, e.g. visible height 400 and content
     * 1000 give a 160 px bar.
     */
    private void setScrollBarLayout() {
        if (mScrollBar != null) {
            if (mStackOrientation == STACK_DOWN) {
                // When content exactly equals the full list size there is nothing to scroll, so
                // the bar keeps its previous layout and visibility.
                if (TwGLUtil.floatEquals((mListVisibleHeight + mPaddings.top + mPaddings.bottom), mContentHeight)) {
                    return;
                }

                if(mPaddings.right == 0) {
                    // With no right padding the bar sits DEFAULT_SCROLLBAR_PADDING px in from the
                    // right edge; otherwise it sits just inside the right padding.
                    mScrollBar.moveLayoutAbsolute(getRight() - getLeft() - DEFAULT_SCROLLBAR_PADDING - mScrollBar.getWidth(), mPaddings.top);
                } else {
                    mScrollBar.moveLayoutAbsolute(getRight() - getLeft() - mPaddings.right - mScrollBar.getWidth(), mPaddings.top);
                }

	            mScrollBarSize = (mListVisibleHeight / mContentHeight) * mListVisibleHeight;
                mScrollBar.setSize(mScrollBar.getWidth(), mScrollBarSize);
        	} else if (mStackOrientation == STACK_RIGHT) {
	            if (TwGLUtil.floatEquals((mListVisibleWidth + mPaddings.left + mPaddings.right), mContentWidth)) {
	                return;
	            }

                if(mPaddings.bottom == 0) {
                    mScrollBar.moveLayoutAbsolute(mPaddings.left, getBottom() - getTop() - DEFAULT_SCROLLBAR_PADDING - mScrollBar.getHeight());
                } else {
                    mScrollBar.moveLayoutAbsolute(mPaddings.left, getBottom() - getTop() - mPaddings.bottom - DEFAULT_SCROLLBAR_PADDING
                            - mScrollBar.getHeight());
                }

	            mScrollBarSize = (mListVisibleWidth / mContentWidth) * mListVisibleWidth;
                mScrollBar.setSize(mScrollBarSize, mScrollBar.getHeight());
        	}
        	// The bar moves at visibleSize/contentSize of the content's movement, in the opposite
        	// direction: with 400/1000 and mScrollSumY -300 the bar moves down 120 px. Every other
        	// bar translation in the class uses this same mapping.
        	mScrollBar.translateAbsolute(-(mListVisibleWidth / mContentWidth) * mScrollSumX , -(mListVisibleHeight / mContentHeight) * mScrollSumY);
        	mScrollBarVisible = true;
        }
    }

    public void setScroll(int scroll) {
        // Only stores the axis; setAdapter overwrites it from the stack orientation, so an
        // override must come after setAdapter.
        mScroll = scroll;
    }

    /**
     * Set threshold in pixel which must be exceeded when starting scroll
     *
     * @param scrollThresholdDIP Threshold of distance to scroll in density independent pixels.
     */
    public void setScrollThreshold(float scrollThresholdDIP){
        Log.secI(TAG, "setScrollThreshold : " + scrollThresholdDIP);
        // The threshold is given in DIP and stored in pixels, e.g. 10 dip at density 1.5 becomes
        // 15 px.
        mScrollThreshold = scrollThresholdDIP * getContext().getDensity();
    }

    public float getScrollThreshold(){
        return mScrollThreshold;
    }

    public void setScrolling(boolean start) {
        // The listener fires only on a real state change, but every start request also calls
        // resetDrag, even when scrolling was already on.
        if (mScrolling != start) {

            mScrolling = start;
            if (mOnScrollListener != null) {
                if (start) {
                    mOnScrollListener.onScrollStart();
                } else {
                    mOnScrollListener.onScrollEnd();
                }
            }
        }

        if(start) {
            resetDrag();
        }
    }

    /**
     * restart timer to hide scrollbar
     */
    protected void restartScrollBarTimer() {
        // Removing pending messages first leaves a single hide timer, so the bar hides
        // SCROLLBAR_TIMEOUT ms after the latest activity.
        mMainHandler.removeMessages(HIDE_SCROLLBAR);
        mMainHandler.sendEmptyMessageDelayed(HIDE_SCROLLBAR, SCROLLBAR_TIMEOUT);
    }
    /**
     * Built during field initialisation with the no-argument Handler constructor, so it is bound
     * to the Looper of the thread that constructs the list and hide requests run on that thread.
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
     * hide scrollbar
     */
    protected void hideScrollBar() {
        // Hides only when the context enables auto-hide and a bar exists. While a fling is still
        // moving and no bounce is running, the timer is restarted instead, so the bar stays up
        // during motion.
        if ((getContext().getScrollBarAutoHide()) && (mScrollBar != null)) {
            if((mBouncing == false) && ((mFlingVelocityX != 0) || (mFlingVelocityY != 0))) {
            	restartScrollBarTimer();
            } else {
                if(mScrollBar == null) {
                    mScrollBarVisible = false;
                } else {
                    // Fades the bar out; mScrollBarVisible is cleared only when the fade ends, so
                    // the bar is still drawn and moved while it fades.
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
        }
    }

    /**
     * show scrollbar
     */
    public void showScrollBar() {
        // Nothing happens for content that exactly fills the list. Otherwise any running fade is
        // cancelled, full alpha restored and the hide timer restarted.
        if (mScrollBar != null) {
            if ((mStackOrientation == STACK_DOWN) && (TwGLUtil.floatEquals((mListVisibleHeight + mPaddings.top + mPaddings.bottom), mContentHeight))) {
                return;
            }
            if ((mStackOrientation == STACK_RIGHT) && (TwGLUtil.floatEquals((mListVisibleWidth + mPaddings.left + mPaddings.right), mContentWidth))) {
                return;
            }

            mScrollBar.setAnimation(null);
            mScrollBar.setAlpha(1.f);
            mScrollBarVisible = true;
            mScrollBar.setVisibility(VISIBLE);

            restartScrollBarTimer();
        }
    }

    public void setAdapter(Adapter adapter) {
        // Defaults to a vertical stack.
        setAdapter(adapter, STACK_DOWN);
    }

    /**
     * Set view adapter.
     *
     * @param adapter TwGLList Adapter
     * @param stackOrientation STACK_DOWN or STACK_RIGHT
     */
    public void setAdapter(final Adapter adapter, int stackOrientation) {
        // A null adapter is rejected with IllegalArgumentException before any state changes.
        if (adapter == null) {
            throw new IllegalArgumentException();
        }

        mAdapter = adapter;

        mStackOrientation = stackOrientation;

        // Calls clear on each current child before the new views are appended.
        Iterator<TwGLView> iter = super.mGLViews.iterator();
        while (iter.hasNext()) {
            TwGLView e = iter.next();
            e.clear();
        }

        if (mStackOrientation == STACK_DOWN) {
            setScroll(SCROLL_PORTRAIT);
        } else {
            setScroll(SCROLL_LANDSCAPE);
        }

        // Lays children end to end: each child moves to the running offset, which then grows by
        // its height (or width), e.g. heights 100, 100, 100 give positions 0, 100, 200 and a final
        // offset of 300. The offset is truncated to int after each child.
        int offset = 0;
        int oEnd = mAdapter.getCount();
        for (int i = 0; i < oEnd; i++) {

        	// convertView is always null, so the adapter builds every view fresh.
        	TwGLView child = mAdapter.getView(i, null);

            // A null view ends the method at once, so the later views, the bounce images and the
            // scrollbar layout are all skipped.
            if(child == null) {
            	return;
            }

            if (mStackOrientation == STACK_DOWN) {
                // A child with a scroll hint sets the starting offset so that it begins at the
                // list start, e.g. a hinted child at 200 gives mScrollSumY -200; if several
                // children carry the hint, the last one wins.
                if(child.getScrollHint()) {
                    mScrollSumY = -offset;
                }
                child.moveLayoutAbsolute(0, offset);
                offset = (int) (offset + child.getHeight());
            } else {
                if(child.getScrollHint()) {
                    mScrollSumX = -offset;
                }
                child.moveLayoutAbsolute(offset, 0);
                offset = (int) (offset + child.getWidth());
            }

            // Focus changes on children come back to onFocusChanged, which queues a
            // scroll-to-visible.
            child.setOnFocusListener(this);

            // Goes through this class's addView, which grows the content size and adjusts the
            // child's paddings.
            addView(child);
        }

        // A list longer than its content shrinks to fit, e.g. height 400 with 300 px of content
        // becomes 300 high; it never grows. setSize re-lays children through refreshList, which
        // resets the offset to 0.
        if(mStackOrientation == STACK_DOWN) {
            if(offset < getHeight()) {
                setSize(getWidth(), offset);
            }

        } else {
            if(offset < getWidth()) {
                setSize(offset, getHeight());
            }
        }

        // Bounce images are recreated on every call, at alpha 0 and with this list as parent; the
        // start glow sits just past the edge line, and setVisibleArea below places the end-side
        // images.
        if(mStackOrientation == STACK_DOWN) {
            mBounceImageTop = new TwGLImage(getContext(),
	                        0,// x
	                        BOUNCE_EDGE_SIZE,// y
	                        getWidth(),// width
	                        BOUNCE_IMAGE_SIZE,// height
	                        true,
	                        R.drawable.overscroll_portrait_top_glow);// resid
            mBounceImageBottom = new TwGLImage(getContext(),
	                        0,// x
	                        0,// y
	                        getWidth(),// width
	                        BOUNCE_IMAGE_SIZE,// height
	                        true,
	                        R.drawable.overscroll_portrait_bottom_glow);// resid
            mBounceEdgeTop = new TwGLImage(getContext(),
                        0,// x
                        0,// y
                        getWidth(),// width
                        BOUNCE_EDGE_SIZE,// height
                        true,
                        R.drawable.overscroll_portrait_edge);// resid
            mBounceEdgeBottom = new TwGLImage(getContext(),
                        0,// x
                        0,// y
                        getWidth(),// width
                        BOUNCE_EDGE_SIZE,// height
                        true,
                        R.drawable.overscroll_portrait_edge);// resid

        } else {
            mBounceImageTop = new TwGLImage(getContext(),
                        BOUNCE_EDGE_SIZE,// x
                        0,// y
                        BOUNCE_IMAGE_SIZE,// width
                        getHeight(),// height
                        true,
                        R.drawable.overscroll_landscape_left_glow);// resid
            mBounceImageBottom = new TwGLImage(getContext(),
                        0,// x
                        0,// y
                        BOUNCE_IMAGE_SIZE,// width
                        getHeight(),// height
                        true,
                        R.drawable.overscroll_landscape_right_glow);// resid
            mBounceEdgeTop = new TwGLImage(getContext(),
                        0,// x
                        0,// y
                        BOUNCE_EDGE_SIZE,// width
                        getHeight(),// height
                        true,
                        R.drawable.overscroll_landscape_edge);// resid
            mBounceEdgeBottom = new TwGLImage(getContext(),
                        0,// x
                        0,// y
                        BOUNCE_EDGE_SIZE,// width
                        getHeight(),// height
                        true,
                        R.drawable.overscroll_landscape_edge);// resid
        }

        ((TwGLView)mBounceImageTop).mParent = this;
        ((TwGLView)mBounceImageBottom).mParent = this;
        ((TwGLView)mBounceEdgeTop).mParent = this;
        ((TwGLView)mBounceEdgeBottom).mParent = this;

        mBounceImageTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
        mBounceImageBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
        mBounceEdgeTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
        mBounceEdgeBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);

        // Must come after the bounce images are created, so that their sizes and end positions are
        // set.
        setVisibleArea();

        // Both orientation branches do the same thing: lay out the scrollbar if one has been set.
        if(mStackOrientation == STACK_DOWN) {
            if(mScrollBar != null) {
            	setScrollBarLayout();
            }
        } else {
        	if(mStackOrientation == STACK_RIGHT) {
        		if(mScrollBar != null) {
        			setScrollBarLayout();
        		}
        	}
        }


        // Applies the current offset (for example a hinted start) to every child, and to the
        // scrollbar if it is shown.
        iter = super.mGLViews.iterator();
        while (iter.hasNext()) {
            TwGLView e = iter.next();
            e.translateAbsolute(mScrollSumX, mScrollSumY);
        }

        if ((mScrollBarVisible == true) && (mScrollBar != null)) {
            mScrollBar.translateAbsolute(-(mListVisibleWidth / mContentWidth) * mScrollSumX, -(mListVisibleHeight / mContentHeight) * mScrollSumY);
        }

    }

    // it reset mGLViews, but guarantees scroll position.
    public void invalidate() {
        // Rebuilds the children from the adapter. Content size is zeroed so addView counts it
        // again, while mScrollSumX/Y are left as they are and setAdapter reapplies them to the new
        // children at its end.
        Iterator<TwGLView> iter = super.mGLViews.iterator();
        while (iter.hasNext()) {
            TwGLView e = iter.next();
            e.clear();
        }
        mContentHeight = mContentWidth = 0;
        mAdapter.reset();
        setAdapter(mAdapter, mStackOrientation);
    }

    @Override
    public void addView(TwGLView view) {

        // Nested lists are rejected with IllegalArgumentException.
        if (view instanceof TwGLList) {
            throw new IllegalArgumentException();
        }

        // Content grows by the child's size along the stack axis and takes the largest child size
        // across it.
        if (mStackOrientation == STACK_DOWN) {
            // update content area
            mContentHeight += view.getHeight();
            if (view.getWidth() > mContentWidth) {
                mContentWidth = view.getWidth();
            }

        } else {
            mContentWidth += view.getWidth();

            if (view.getHeight() > mContentHeight) {
                mContentHeight = view.getHeight();
            }
        }

        // padding check.
        Rect rect = getPaddings();
        // Same padding adjustment as setPaddings, applied to one new child against the list's
        // current padding.
        Rect r2 = new Rect(0, 0, 0, 0);

        if (mStackOrientation != STACK_RIGHT) {
            // left
            if ((view.getLeft() - getLeft()) < rect.left && view.getLeft() >= getLeft()) {
                r2.left = (int) (rect.left - (view.getLeft() - getLeft()));
            } else {
                r2.left = view.getPaddings().left;
            }
            if ((getRight() - view.getRight()) < rect.right && getRight() >= view.getRight()) {
                r2.right = (int) (rect.right - (getRight() - view.getRight()));
            } else {
                r2.right = view.getPaddings().right;
            }
            r2.top = view.getPaddings().top;
            r2.bottom = view.getPaddings().bottom;

        }
        if (mStackOrientation != STACK_DOWN) {
            // top, bottom
            if ((view.getTop() - getTop()) < rect.top && view.getTop() >= getTop()) {
                r2.top = (int) (rect.top - (view.getTop() - getTop()));
            } else {
                r2.top = view.getPaddings().top;
            }

            if ((getBottom() - view.getBottom()) < rect.bottom && getBottom() >= view.getBottom()) {
                r2.bottom = (int) (rect.bottom - (getBottom() - view.getBottom()));
            } else {
                r2.bottom = view.getPaddings().bottom;
            }
            r2.left = view.getPaddings().left;
            r2.right = view.getPaddings().right;
        }
        view.setPaddings(r2);

        super.addView(view);

    }

    @Override
    public void removeView(TwGLView view) {

        // Content shrinks only for views that are in the list, so removing an unknown view leaves
        // the sizes alone; the cross-axis size is not recomputed.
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
     * get view object.
     *
     * @param index index of view list.
     * @return TwGLView object.
     */
    public TwGLView get(int index) {
        return super.mGLViews.get(index);
    }


    /**
     * Only records the request; the scroll itself happens at the start of the next onDraw.
     */
    public void scrollToVisible(TwGLView view) {
        mScrollRequested = true;
        mScrollToVisibleView = view;
    }

    /**
     * Shifts the offset by the smallest amount that brings the target's start edge (if it lies
     * before the list start) or its end edge (if it lies past the list end) into view, then clamps
     * the offset and applies it to all children at once. E.g. list 0..400 and target 450..550
     * change mScrollSumY by 400 - 550 = -150. Returns false only when no target is set.
     */
    public boolean scrollToVisible() {
               boolean ret = true;
        // Do nothing when mScrollToVisibleView is null.
        if(mScrollToVisibleView == null){
            ret = false;
        }

        else{
            RectF target = mScrollToVisibleView.getCurrentContentArea();
            RectF view = getCurrentContentArea();

            // if above scrollToVisible view was already completely visible, do nothing.
            if(view.contains(target)){
                mScrollRequested = false;
                Log.v(TAG, "scrollToVisible : do nothing, view = " + mScrollToVisibleView.getTitle() + ", visibility = " + mScrollToVisibleView.isVisible());
                ret = true;

            }

            else{
                // A target whose start is already aligned with the list start ends the request
                // even if it overflows past the end, so a target longer than the list keeps its
                // start in view.
                if(mStackOrientation == STACK_DOWN){
                    // abort when the target top is already aligned with the list top
                    if(target.top == view.top){
                        mScrollRequested = false;
                        return true;
                    }

                    if(target.top < view.top){
                        float d = view.top - target.top;
                        mScrollSumY += d;
                    }

                    else if(target.bottom > view.bottom){
                        float d = view.bottom - target.bottom;
                        mScrollSumY += d;
                    }
                }
                // STACK_RIGHT
                else if(mStackOrientation == STACK_RIGHT){

                    // abort when the target left is already aligned with the list left
                    if(target.left == view.left){
                        mScrollRequested = false;
                        return true;
                    }

                    if(target.left < view.left){
                        float d = view.left - target.left;
                        mScrollSumX += d;
                    }

                    else if(target.right > view.right){
                        float d = view.right - target.right;
                        mScrollSumX += d;
                    }
                }

                // Clamps the offset to at most 0 and, once content falls short of the area, to the
                // end-aligned value, e.g. height 400, content 1000 and no padding give -600.
                if (mScroll == SCROLL_PORTRAIT) {
                    if (mScrollSumY > 0) {

                        mScrollSumY = 0;

                    } else if ((mContentHeight + mScrollSumY) < getContentAreaHeight()) {

                        mScrollSumY = ((getHeight() < mContentHeight) ? getHeight() : mContentHeight)
                                - mPaddings.top - mPaddings.bottom - mContentHeight;
                    }
                } else if (mScroll == SCROLL_LANDSCAPE) {

                    if (mScrollSumX > 0) {

                        mScrollSumX = 0;

                    } else if ((mContentWidth + mScrollSumX) < getContentAreaWidth()) {

                        mScrollSumX = ((getWidth() < mContentWidth) ? getWidth() : mContentWidth)
                                - mPaddings.left - mPaddings.right - mContentWidth;
                    }
                }


                // Any fling is stopped so the next frames do not carry content away from the
                // target.
                mFlingVelocityX = 0;
                mFlingVelocityY = 0;

                // for child
                Iterator<TwGLView> viewIterator = super.mGLViews.iterator();
                while (viewIterator.hasNext()) {
                    TwGLView element = viewIterator.next();
                    // Absolute translation places each child at the new offset instead of adding a
                    // step to its current position.
                    element.translateAbsolute(mScrollSumX, mScrollSumY, false);
                }

                if((mScrollBarVisible == true) && (mScrollBar != null)) {
                    mScrollBar.translateAbsolute(-(mListVisibleWidth / mContentWidth) * mScrollSumX, -(mListVisibleHeight / mContentHeight) * mScrollSumY, false);
                }
                showScrollBar();

                mScrollRequested = false;
                getContext().setDirty(true);
            }
        }
        return ret;
    }

    /**
     * Draw control.
     */
    @Override
    protected synchronized void onDraw() {

        if(mScrollRequested == true){
            // A pending scroll-to-visible runs first, so the rest of the frame works with the
            // updated offset.
            scrollToVisible();
        }

        // The offset advances by the velocity before the boundary check, so checkBoundary sees
        // where content is this frame.
        mScrollSumX += mFlingVelocityX;
        mScrollSumY += mFlingVelocityY;

        // flinging.

        if (checkBoundary() == false) {

            // In range: every child moves by the same step (relative translate), staying in sync
            // with the offset, and all glow images are hidden.
            Iterator<TwGLView> iter = super.mGLViews.iterator();
            while (iter.hasNext()) {
                TwGLView element = iter.next();
                if (element != null) {
                    element.translate(mFlingVelocityX, mFlingVelocityY, false);
                }
            }

            if ((mScrollBarVisible == true) && (mScrollBar != null)) {
                // The scrollbar moves by the same step scaled by visible/content size, in the
                // opposite direction.
                mScrollBar.translate(-(mListVisibleWidth / mContentWidth) * mFlingVelocityX,
                -(mListVisibleHeight / mContentHeight) * mFlingVelocityY,
                false);
            }
            if (mBounceImageTop != null && mBounceImageBottom != null && mBounceEdgeTop != null && mBounceEdgeBottom != null) {
                mBounceImageTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                mBounceImageBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                mBounceEdgeTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                mBounceEdgeBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
            }

            // Velocity decays linearly by mFlingVelocity per frame and stops at 0 without changing
            // sign, e.g. 30 px with 1.2 px decay stops after 25 frames; a zero velocity takes the
            // else branch and stays 0.
            if (mFlingVelocityX > 0) {
                mFlingVelocityX -= mFlingVelocity;
                if (mFlingVelocityX < 0) {
                    mFlingVelocityX = 0;
                }
            } else {
                mFlingVelocityX += mFlingVelocity;
                if (mFlingVelocityX > 0) {
                    mFlingVelocityX = 0;
                }
            }

            if (mFlingVelocityY > 0) {
                mFlingVelocityY -= mFlingVelocity;
                if (mFlingVelocityY < 0) {
                    mFlingVelocityY = 0;
                }
            } else {
                mFlingVelocityY += mFlingVelocity;
                if (mFlingVelocityY > 0) {
                    mFlingVelocityY = 0;
                }
            }

            // bounce the contents back when they are out of the boundary.
        } else if (mBouncing == true) {
            // Out of range with the bounce armed: children are pinned at the boundary while the
            // velocity acts as a spring pulling the offset back; the offset itself still moves by
            // the velocity each frame.
            float movableArea = 0;

            if (mScroll == SCROLL_PORTRAIT) {
                // movableArea is the smaller of list size and content size, so content shorter
                // than the list settles at the start position.
                movableArea = (getHeight() < mContentHeight) ? getHeight() : mContentHeight;

                float offset = 0;

                // Glow alpha is the overshoot as a fraction of half the alpha threshold, capped at
                // 1, e.g. threshold 200 and overshoot 50 give 0.5.
                if ((Math.abs(mPortraitBounceOffset) / (mBounceImageMaxAlphaThreshold / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR)) > 1) {
                    offset = 1;
                } else {
                    offset = Math.abs(mPortraitBounceOffset) / (mBounceImageMaxAlphaThreshold / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR);
                }

                float alpha = (BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA + (1.f * offset));

                // Past the start: children are drawn at offset 0 while the top glow stretches to
                // the overshoot length.
                if (mScrollSumY > 0) {
                    Iterator<TwGLView> iter = super.mGLViews.iterator();
                    while (iter.hasNext()) {
                        TwGLView element = iter.next();
                        element.translateAbsolute(0, 0, false);
                    }
                    if ((mScrollBarVisible == true) && (mScrollBar != null)) {
                        mScrollBar.translateAbsolute(0, 0, false);
                    }

                    mBounceImageTop.setAlpha(alpha);
                    mBounceImageTop.setSize(mBounceImageTop.getWidth(), mPortraitBounceOffset);

                    mBounceEdgeTop.setAlpha(alpha);
                    // Bounce(Accelerating)
                    if (mFlingVelocityY > 0) {
                        // Still moving outward: the velocity is cut by a step that grows with the
                        // overshoot, e.g. bounce step 6, overshoot 100 and threshold 200 give 6 *
                        // 1.5 = 9 px less per frame.
                        mFlingVelocityY -= mBouncingVelocity * ((mPortraitBounceOffset / mBounceImageMaxAlphaThreshold) + 1);
                    } else {
                        // Moving back: a large overshoot keeps accelerating back; within half the
                        // threshold the velocity is damped to 30% and nudged back by one bounce
                        // step, giving a smooth landing.
                        if (mPortraitBounceOffset > mBounceImageMaxAlphaThreshold / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR) { // Bounce
                            mFlingVelocityY -= mBouncingVelocity * ((mPortraitBounceOffset / mBounceImageMaxAlphaThreshold) + 1);
                        } else { // Smooth landing (decelerating)
                            mFlingVelocityY = (mFlingVelocityY * BOUNCE_SMOOTH_LANDING_FACTOR) - mBouncingVelocity;
                        }
                    }
                    // The bounce ends when the next step would reach the start; the offset then
                    // snaps to exactly 0.
                    if ((mScrollSumY + mFlingVelocityY) <= 0) {
                        mScrollSumY = 0;
                        mFlingVelocityY = 0;
                        mBouncing = false;
                    }
                } else if ((mContentHeight + mScrollSumY) < getContentAreaHeight()) { // At the bottom of the screen
                    // Bottom of the screen and the bottom of the camera app
                    // match.

                    Iterator<TwGLView> iter = super.mGLViews.iterator();
                    while (iter.hasNext()) {
                        TwGLView element = iter.next();
                        // Past the end: children are drawn at the end-aligned offset, e.g. height
                        // 400, content 1000 and no padding give -600.
                        element.translateAbsolute(0, movableArea - mPaddings.top - mPaddings.bottom - mContentHeight, false);
                    }

                    if ((mScrollBarVisible == true) && (mScrollBar != null)) {
                        mScrollBar.translateAbsolute(0, -(mListVisibleHeight / mContentHeight) * (movableArea - mPaddings.top - mPaddings.bottom
                                - mContentHeight), false);
                    }

                    mBounceImageBottom.setAlpha(alpha);
                   	// The bottom glow is as tall as the overshoot and is moved so it ends at the
                   	// visible end.
                   	mBounceImageBottom.setSize(mBounceImageBottom.getWidth(), Math.abs(mPortraitBounceOffset));
                    mBounceImageBottom.moveLayoutAbsolute(0, mListVisibleHeight - Math.abs(mPortraitBounceOffset));

                    mBounceEdgeBottom.setAlpha(alpha);
                    // Bounce(Accelerating)
                    if (mFlingVelocityY < 0) {
                        mFlingVelocityY += mBouncingVelocity * ((mPortraitBounceOffset / mBounceImageMaxAlphaThreshold) + 1);
                    } else {
                        if (mPortraitBounceOffset > mBounceImageMaxAlphaThreshold / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR) { // Bounce
                            mFlingVelocityY += mBouncingVelocity * ((mPortraitBounceOffset / mBounceImageMaxAlphaThreshold) + 1);
                        } else { // Smooth landing (decelerating)
                            mFlingVelocityY = (mFlingVelocityY * BOUNCE_SMOOTH_LANDING_FACTOR) + mBouncingVelocity;
                        }
                    }
                    // The bounce ends when the next step reaches the end position, snapping the
                    // offset to it.
                    if ((mContentHeight + mScrollSumY + mFlingVelocityY) >= movableArea - mPaddings.top - mPaddings.bottom) { // Bottom.
                        mScrollSumY = (movableArea - mPaddings.top - mPaddings.bottom - mContentHeight);
                        mFlingVelocityY = 0;

                        mBouncing = false;
                    }
                }
            } else if (mScroll == SCROLL_LANDSCAPE) {
                // Same spring-back on the X axis, with the left and right glows taking the place
                // of the top and bottom ones.
                movableArea = (getWidth() < mContentWidth) ? getWidth() : mContentWidth;

                float offset = 0;

                // Landscape alpha uses a tenth of the visible width as the full-alpha distance,
                // e.g. width 800 and overshoot 40 give 0.5.
                if ((Math.abs(mLandscapeBounceOffset) / (mListVisibleWidth * 0.1f)) > 1) {
                    offset = 1;
                } else {
                    offset = Math.abs(mLandscapeBounceOffset)
                            / (mListVisibleWidth * DRAG_ATTENUATION_RATE_FACTOR / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR);
                }
                float alpha = (BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA + (1.f * offset));

                if (mScrollSumX > 0) {

                    Iterator<TwGLView> iter = super.mGLViews.iterator();
                    while (iter.hasNext()) {
                        TwGLView element = iter.next();
                        element.translateAbsolute(0, 0, false);
                    }
                    Log.v(TAG, "mScrollSumX -- translateAbolute1 = " + 0);
                    if ((mScrollBarVisible == true) && (mScrollBar != null)) {
                        mScrollBar.translateAbsolute(0, 0, false);
                    }

                    mBounceImageTop.setAlpha(alpha);
                    mBounceImageTop.setSize(mLandscapeBounceOffset, mBounceImageTop.getHeight());

                    // Same accelerate and smooth-landing rules as the portrait branch, applied to
                    // the X velocity.
                    if (mFlingVelocityX > 0) {
                        mFlingVelocityX -= mBouncingVelocity * ((mLandscapeBounceOffset / mBounceImageMaxAlphaThreshold) + 1);
                    } else {
                        if (mLandscapeBounceOffset > mBounceImageMaxAlphaThreshold / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR) {
                            mFlingVelocityX -= mBouncingVelocity * ((mLandscapeBounceOffset / mBounceImageMaxAlphaThreshold) + 1);
                        } else {
                            mFlingVelocityX = (mFlingVelocityX * BOUNCE_SMOOTH_LANDING_FACTOR) - mBouncingVelocity;
                        }
                    }
                    if ((mScrollSumX + mFlingVelocityX) <= 0) {
                        mScrollSumX = 0;
                        mFlingVelocityX = 0;

                        mBouncing = false;
                    }
                } else if ((mContentWidth + mScrollSumX) < getContentAreaWidth()) { // At the right end of the screen
                    // Right end of the screen and the right end of the camera app
                    // match.

                    Iterator<TwGLView> iter = super.mGLViews.iterator();
                    while (iter.hasNext()) {
                        TwGLView element = iter.next();
                        element.translateAbsolute(movableArea - mPaddings.left - mPaddings.right - mContentWidth, 0, false);
                    }
                    Log.v(TAG, "mScrollSumX -- translateAbolute2= " + (movableArea - mPaddings.left - mPaddings.right - mContentWidth));
                    if ((mScrollBarVisible == true) && (mScrollBar != null)) {
                        mScrollBar.translateAbsolute(-(mListVisibleWidth / mContentWidth) * (movableArea - mPaddings.left - mPaddings.right - mContentWidth), 0, false);
                    }

                    mBounceImageBottom.setAlpha(alpha);
                    mBounceImageBottom.setSize(Math.abs(mLandscapeBounceOffset), mBounceImageBottom.getHeight());
                    mBounceImageBottom.moveLayoutAbsolute(mListVisibleWidth - Math.abs(mLandscapeBounceOffset), 0);

                    // Past the right end, the velocity is pushed the other way, toward the
                    // end-aligned position.
                    if (mFlingVelocityX < 0) {
                        mFlingVelocityX += mBouncingVelocity * ((mLandscapeBounceOffset / mBounceImageMaxAlphaThreshold) + 1);
                    } else {
                        if (mLandscapeBounceOffset > mBounceImageMaxAlphaThreshold / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR) { // Bounce
                            mFlingVelocityX += mBouncingVelocity * ((mLandscapeBounceOffset / mBounceImageMaxAlphaThreshold) + 1);
                        } else { // Smooth landing (decelerating)
                            mFlingVelocityX = (mFlingVelocityX * BOUNCE_SMOOTH_LANDING_FACTOR) + mBouncingVelocity;
                        }
                    }

                    if ((mContentWidth + mScrollSumX + mFlingVelocityX) >= movableArea - mPaddings.left - mPaddings.right) {
                        mScrollSumX = (movableArea - mPaddings.left - mPaddings.right - mContentWidth);
                        mFlingVelocityX = 0;

                        mBouncing = false;
                    }
                }

            }

            // restore contents. No more bounces.
            if (mBouncing == false) {
                // Runs in the frame where the bounce settles: children and bar are placed at the
                // final offset and every glow and edge is hidden.
                Iterator<TwGLView> iter = super.mGLViews.iterator();
                while (iter.hasNext()) {
                    TwGLView element = iter.next();
                    element.translateAbsolute(mScrollSumX, mScrollSumY, false);
                }
                if ((mScrollBarVisible == true) && (mScrollBar != null)) {
                    mScrollBar.translateAbsolute(-(mListVisibleWidth / mContentWidth) * mScrollSumX,
                    -(mListVisibleHeight / mContentHeight) * mScrollSumY,
                    false);
                }
                mBounceImageTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                mBounceImageBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                mBounceEdgeTop.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                mBounceEdgeBottom.setAlpha(BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA);
                getContext().setDirty(true);
            }
            //  stopping boundary check
        } else {
            // Out of range without an armed bounce: the offset is clamped back into range, but
            // children are not moved in this branch.
            if (mScroll == SCROLL_PORTRAIT) { // Top.
                // boundary check
                if (mScrollSumY > 0) {
                    mScrollSumY = 0;
                } else if ((mContentHeight + mScrollSumY) < getContentAreaHeight()) {
                    // if below statement true, it means contents move by
                    // mScrollSumY will under the bottom
                    // of the screen. Content did not up to bottom, force to
                    // move contents to bottom of the screen.
                    mScrollSumY = ((getHeight() < mContentHeight) ? getHeight() : mContentHeight)
                            - mPaddings.top - mPaddings.bottom - mContentHeight;
                }

            } else if (mScroll == SCROLL_LANDSCAPE) { // Top.
                                                      // boundary check
                if (mScrollSumX > 0) {
                    mScrollSumX = 0;
                } else if ((mContentWidth + mScrollSumX) < getContentAreaWidth()) {
                    // if below statement true, it means contents move by
                    // mScrollSumX will under the bottom
                    // of the screen. Content did not up to bottom, force to
                    // move contents to bottom of the screen.
                    mScrollSumX = ((getWidth() < mContentWidth) ? getWidth() : mContentWidth)
                            - mPaddings.left - mPaddings.right - mContentWidth;
                }
            }
            getContext().setDirty(true);
        }

        // Keeps the context dirty while any velocity remains, so frames keep coming for the fling
        // and bounce animations.
        if ((mFlingVelocityX != 0) || (mFlingVelocityY != 0)) {
           getContext().setDirty(true);
        }

        // Iterates a clone of the child list, so changes to the list during drawing do not disturb
        // this loop.
        boolean first = false;
        float[] matrix = getMatrix();
        Rect clip = getClipRect();
        CopyOnWriteArrayList<TwGLView> list = (CopyOnWriteArrayList<TwGLView>) super.mGLViews.clone();
        Iterator<TwGLView> iter = list.iterator();
        int i = 0;
        while (iter.hasNext()) {

            TwGLView element = iter.next();
            // The first unclipped child that is child 0 or follows a clipped child becomes
            // mFirstFullyVisibleViewIndex; if no child qualifies, the previous value is kept.
            if (!first && !((TwGLView) element).isClipped()) {

                if (i == 0) {
                    mFirstFullyVisibleViewIndex = 0;
                    first = true;
                } else if (((TwGLView) list.get(i - 1)).isClipped()) {
                    mFirstFullyVisibleViewIndex = i;
                    first = true;
                }
            }
            // Each child is drawn inside this list's clip, which is set and cleared around every
            // child.
            this.clip();
            ((TwGLView) element).draw(matrix, clip);
            this.clearClip();
            i++;
        }

        // Scrollbar, then start and end glows are drawn after all children, each inside the same
        // clip.
        if (mScrollBar != null && (mScrollBarVisible == true)) {
            this.clip();
            mScrollBar.draw(matrix, clip);
            this.clearClip();
        }

        if (mBounceImageTop != null && mBounceEdgeTop != null) {
            this.clip();
            mBounceImageTop.draw(matrix, clip);
            mBounceEdgeTop.draw(matrix, clip);
            this.clearClip();
        }

        if (mBounceImageBottom != null && mBounceEdgeBottom != null) {
            this.clip();
            mBounceImageBottom.draw(matrix, clip);
            mBounceEdgeBottom.draw(matrix, clip);
            this.clearClip();
        }

        mDrawFirstTime = false;

    }

    @Override
    public void onAlphaUpdated() {
        // Alpha changes go on to the start and end glows and to the scrollbar, which are not in
        // the child list; the two edge images are not notified.
        super.onAlphaUpdated();

        if (mBounceImageTop != null) {
            mBounceImageTop.onAlphaUpdated();
        }
        if (mBounceImageBottom != null) {
            mBounceImageBottom.onAlphaUpdated();
        }
        if(mScrollBar != null) {
            mScrollBar.onAlphaUpdated();
        }
    }

    /**
     * Listener function when drag start.
     *
     * @param view view object.
     */
    public void onDragStart(TwGLView view, float xOnScreen, float yOnScreen) {

    }

    public void onDrag(TwGLView view, float xOnScreen, float yOnScreen, float xOffset, float yOffset) {

        // Dragging a child moves the whole list by the drag offset.
        this.translate(xOffset, yOffset);
    }

    public void onDragEnd(TwGLView view, float xOnScreen, float yOnScreen) {

    }

    public boolean onTouch(TwGLView v, MotionEvent e) {

            // Touches on children are routed into this list's touch handling.
            return this.touchEvent(e);
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent ev) {
        // Works on a copy mapped into list-local coordinates, and every return path recycles that
        // copy; ev itself is changed only to ACTION_CANCEL when the list takes over the gesture.
        MotionEvent e = MotionEvent.obtain(ev);
        mapPointReverse(mTransformedScreenCoordinate, ev.getX(), ev.getY());
        e.setLocation(mTransformedScreenCoordinate[0], mTransformedScreenCoordinate[1]);

        // Overshoot state is sampled once before this move; the drag branches use it to choose
        // between full and damped movement and may clear it.
        boolean checkBoundary = checkBoundary();

        if(mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getContext().getApplicationContext(), new TwGLListGestureDetectorListener());
        }

        try {
            // If the detector reports the event as handled, the manual handling below is skipped;
            // a NullPointerException from the detector falls through to it instead.
            if (mGestureDetector.onTouchEvent(e)) {
                e.recycle();
                return true;
            }
        } catch (NullPointerException nullPointerException) {
            // do nothing
        }
        // A down event stops any fling and records the start point; it returns false so children
        // can still receive the touch.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            Log.secV(TAG, "ACTION_DOWN");

            mLastEventX = e.getX();
            mLastEventY = e.getY();


            mFlingVelocityX = 0;
            mFlingVelocityY = 0;

            showScrollBar();

            e.recycle();
            return false;

        } else if (mScrolling == false && (mDragging == false) &&  e.getAction() == MotionEvent.ACTION_MOVE) {

            // Scrolling starts only once the finger is more than mScrollThreshold from the last
            // recorded point on the scroll axis; ev then becomes ACTION_CANCEL so children drop
            // the gesture. The base point resets here, so the threshold distance itself never
            // scrolls the content.
            if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                if (Math.abs(mLastEventY - e.getY()) > mScrollThreshold) {

                    mLastEventY = e.getY();
                    setScrolling(true);

                    // intercepted.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }

            if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {

                if (Math.abs(mLastEventX - e.getX()) > mScrollThreshold) {

                    mLastEventX = e.getX();
                    setScrolling(true);

                    // intercepted.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }

            // Before scrolling starts, moves only keep the scrollbar's hide timer running.
            restartScrollBarTimer();
            e.recycle();
            return false;
        } else if (mScrolling == true && (mDragging == false) && e.getAction() == MotionEvent.ACTION_MOVE) {

            // previousScrollSumY keeps the raw finger step for the offset update, while
            // translateSize may be changed for the visual move.
            float previousScrollSumY = 0;
            float translateSize = 0;
            if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                translateSize = e.getY() - mLastEventY; // moved pixels.
            	previousScrollSumY = translateSize;
                // head
                if (mScrollSumY > 0) {

                    // Already past the start: only an inward move larger than the threshold leaves
                    // the overshoot, snapping the offset to 0; smaller or outward moves are frozen
                    // and the bounce is armed.
                    if (translateSize < 0 && Math.abs(translateSize) > mScrollThreshold) {
                        mScrollSumY = 0;
                        checkBoundary = false;

                    } else {
                        translateSize = 0;
                        mBouncing = true;
                    }
                    // footer
                } else if ((mContentHeight + mScrollSumY) < getContentAreaHeight()) {

                    // Same rule when past the end: a large enough move back snaps to the
                    // end-aligned offset, anything else is frozen and arms the bounce.
                    if (translateSize > 0 && translateSize > mScrollThreshold) {
                        mScrollSumY = getHeight() - mPaddings.top - mPaddings.bottom - mContentHeight;
                        checkBoundary = false;

                    } else {
                        translateSize = 0;
                        mBouncing = true;
                    }
                }

                else if ((mScrollSumY + translateSize) > 0) {
                    // A step that crosses the start, or the end below, arms the bounce so the
                    // release springs content back.
                    translateSize -= mScrollSumY;
                    mBouncing = true;
                } else if ((mContentHeight + mScrollSumY + translateSize) < getContentAreaHeight()) {
                    translateSize -= (getContentAreaHeight() - mContentHeight + mScrollSumY);
                    mBouncing = true;
                }

                Iterator<TwGLView> iter = super.mGLViews.iterator();
                while (iter.hasNext()) {
                    TwGLView element = iter.next();
                    // Inside bounds children follow the finger one to one; past a boundary they
                    // move at 20%, e.g. a 50 px drag moves them 10 px.
                    if(checkBoundary == false) {
                        element.translate(0, translateSize, false);
                    } else {
                        // pull and drag feeling after moving out of boundary
                        element.translate(0, (translateSize * DRAG_ATTENUATION_RATE_FACTOR), false);
                    }
                }

                if ((mScrollBarVisible == true) && (mScrollBar != null)) {
                    if(checkBoundary == false) {
                        // The bar moves by the step scaled by visible/content size, damped the
                        // same way past a boundary.
                        mScrollBarOffset = ((mListVisibleHeight / mContentHeight) * translateSize);
                    } else {
                        mScrollBarOffset = ((mListVisibleHeight / mContentHeight) * translateSize) * DRAG_ATTENUATION_RATE_FACTOR;
                    }
                    mScrollBar.translate(0, -mScrollBarOffset);

                }

                // Glows are resized to the current overshoot on every step, but only the side that
                // is actually past its boundary gets a visible alpha.
                if (mBounceImageTop != null && mBounceImageBottom != null && mBounceEdgeTop != null && mBounceEdgeBottom != null) {
                    // up
                    mBounceImageTop.setSize(mBounceImageTop.getWidth(), mPortraitBounceOffset);
                    // down
                    mBounceImageBottom.setSize( mBounceImageBottom.getWidth(), Math.abs(mPortraitBounceOffset));
                    mBounceImageBottom.moveLayoutAbsolute(0, mListVisibleHeight - Math.abs(mPortraitBounceOffset));

                    float offset = 0;

                    if ((Math.abs(mPortraitBounceOffset) / (mBounceImageMaxAlphaThreshold / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR)) > 1) {
                        offset = 1;
                        } else {
                        offset = Math.abs(mPortraitBounceOffset) / (mBounceImageMaxAlphaThreshold / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR);
                    }
                    float alpha = (BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA + (1.f * offset));

                    if(mScrollSumY > 0) {
                        mBounceImageTop.setAlpha(alpha);
                        mBounceEdgeTop.setAlpha(alpha);
                    } else {
                        if((mContentHeight + mScrollSumY) < (getHeight() - mPaddings.top - mPaddings.bottom)) {
                        mBounceImageBottom.setAlpha(alpha);
                            mBounceEdgeBottom.setAlpha(alpha);
                        }
                    }
                }

                // Inside bounds the offset grows by the raw finger step; past a boundary it grows
                // by 20% of it, and only while the overshoot is below mDragOutDistanceLimit.
                if(checkBoundary == false) {
                    mScrollSumY += previousScrollSumY;
                } else {
                    if (Math.abs(mPortraitBounceOffset) < mDragOutDistanceLimit) {
                    mScrollSumY += previousScrollSumY * DRAG_ATTENUATION_RATE_FACTOR;
                }
                  }

                // The base point moves on every step, so each step is measured from the previous
                // event.
                mLastEventY = e.getY();

            }
            float previousScrollSumX = 0;
            // Horizontal handling repeats the vertical rules on the X axis, reusing translateSize.
            if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {

                translateSize = e.getX() - mLastEventX;
                previousScrollSumX = translateSize;
                if (mScrollSumX > 0) {

                    if (translateSize < 0 && Math.abs(translateSize) > mScrollThreshold) {
                        mScrollSumX = 0;
                        checkBoundary = false;
                    } else {
                        translateSize = 0;
                        mBouncing = true;
                    }
                } else if ((mContentWidth + mScrollSumX) < getContentAreaWidth()) {

                    if (translateSize > 0 && translateSize > mScrollThreshold) {
                        mScrollSumX = getWidth() - mPaddings.left - mPaddings.right - mContentWidth;
                        checkBoundary = false;
                    } else {
                        translateSize = 0;
                        mBouncing = true;
                    }
                }

                else if ((mScrollSumX + translateSize) > 0) {
                    translateSize -= mScrollSumX;
                    mBouncing = true;
                } else if ((mContentWidth + mScrollSumX + translateSize) < getContentAreaWidth()) {
                    translateSize -= (getContentAreaWidth() - mContentWidth + mScrollSumX);
                    mBouncing = true;
                }

                Iterator<TwGLView> iter = super.mGLViews.iterator();
                while (iter.hasNext()) {
                    TwGLView element = iter.next();
                    if(checkBoundary == false) {
                        element.translate(translateSize, 0, false);
                    } else {
                        element.translate(translateSize * DRAG_ATTENUATION_RATE_FACTOR, 0, false);
                    }
                }

                if ((mScrollBarVisible == true) && (mScrollBar != null)) {
                    if(checkBoundary == false) {
                        mScrollBarOffset = (mListVisibleWidth / mContentWidth) * translateSize;
                    } else {
                        mScrollBarOffset = (mListVisibleWidth / mContentWidth) * translateSize  * DRAG_ATTENUATION_RATE_FACTOR;
                    }
                    mScrollBar.translate(-mScrollBarOffset, 0);
                }

                if (mBounceImageTop != null && mBounceImageBottom != null && mBounceEdgeTop != null && mBounceEdgeBottom != null) {
                    // up
                    mBounceImageTop.setSize(mLandscapeBounceOffset, mBounceImageTop.getHeight());
                    // down
                    mBounceImageBottom.setSize(Math.abs(mLandscapeBounceOffset), mBounceImageBottom.getHeight());
                    mBounceImageBottom.moveLayoutAbsolute(mListVisibleWidth - Math.abs(mLandscapeBounceOffset), 0);

                    float offset = 0;

                    if ((Math.abs(mLandscapeBounceOffset) / (mListVisibleWidth * 0.1f)) > 1) {
                        offset = 1;
                    } else {
                        offset = Math.abs(mLandscapeBounceOffset)
                                / (mListVisibleWidth * DRAG_ATTENUATION_RATE_FACTOR / BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR);
                    }
                    float alpha = (BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA + (1.f * offset));

                    if(mScrollSumX > 0) {
                        mBounceImageTop.setAlpha(alpha);
                    } else {
                        if((mContentWidth + mScrollSumX) < (getWidth() - mPaddings.left - mPaddings.right)) {
                    mBounceImageBottom.setAlpha(alpha);
                }
                    }
                }


                if(checkBoundary == false) {
                    mScrollSumX += previousScrollSumX;
                } else {
                    if (Math.abs(mLandscapeBounceOffset) < mDragOutDistanceLimit) {
                    mScrollSumX += previousScrollSumX * DRAG_ATTENUATION_RATE_FACTOR;
                }
                }

                mLastEventX = e.getX();
            }

            e.recycle();
            // Returns true while scrolling, so the move counts as consumed by the list.
            return true;

        } else if (mScrolling == true && (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)) {
            Log.secV(TAG, "ACTION_UP");


            // Release ends scrolling and arms the bounce so onDraw pulls any overshoot back; the
            // gesture is cancelled for children and the scrollbar stays up for another timeout.
            setScrolling(false);
            mBouncing = true;

            ev.setAction(MotionEvent.ACTION_CANCEL);

            restartScrollBarTimer();
            getContext().setDirty(true);
            e.recycle();
            return false;
        }
        e.recycle();
        // Other events, including a release when no scroll had started, are left unhandled.
        return false;
    }

    // key
    public boolean onKeyDown(TwGLView view, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(TwGLView view, KeyEvent event) {
        return false;
    }

    // focus
    public boolean onFocusChanged(TwGLView view, int focusStatus) {
        // focus gained
        if (focusStatus == 1) {
            // Focus status 1 queues the focused child to be scrolled into view on the next draw;
            // the method always returns false.
            mScrollRequested = true;
            mScrollToVisibleView = view;
        }
        return false;
    }

    /**
     * check boundary if the contents are out of the boundary.
     * @return If true, contents are out of the boundary.
     */
    private boolean checkBoundary() {
        // Returns true when content is past the start or end on the active axis, and records the
        // overshoot. On the first frame of a crossing (max overshoot still 0), a velocity above
        // mVelocityLimit is cut to the limit plus 30% of the excess and the offset pulled back by
        // the removed amount, e.g. limit 60 and velocity 100 give 72 and move the offset back 28.
        // In range, both overshoot values reset. Portrait wins when both bits are set.
        float origianlVelocity = 0;
        boolean ret = false;

        if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
            if (mScrollSumY > 0) { // Top of App

                mPortraitBounceOffset = mScrollSumY;

                if (mPortraitBounceMaxOffset < mPortraitBounceOffset) {
                    if ((mPortraitBounceMaxOffset == 0) && (mFlingVelocityY > mVelocityLimit)) {
                        // When mScrollSum crosses part shown in top screen
                        origianlVelocity = mFlingVelocityY;
                        mFlingVelocityY = mVelocityLimit + ((mFlingVelocityY - mVelocityLimit) * VELOCITY_MODERATION_RATIO);

                        mScrollSumY -= origianlVelocity - mFlingVelocityY;
                        mPortraitBounceOffset -= origianlVelocity - mFlingVelocityY;
                    }

                    mPortraitBounceMaxOffset = mPortraitBounceOffset;
                }
                ret = true;
            } else if ((mContentHeight + mScrollSumY) < getContentAreaHeight()) { // Bottom of App
                mPortraitBounceOffset = getContentAreaHeight() - (mContentHeight + mScrollSumY);

                if (mPortraitBounceMaxOffset < (mPortraitBounceOffset)) {
                    if ((mPortraitBounceMaxOffset == 0) && (Math.abs(mFlingVelocityY) > mVelocityLimit)) {
                        origianlVelocity = mFlingVelocityY;
                        // Past the end, the moderated velocity is always made negative, whatever
                        // sign it came in with.
                        mFlingVelocityY = -(mVelocityLimit + ((Math.abs(mFlingVelocityY) - mVelocityLimit) * VELOCITY_MODERATION_RATIO));

                        mScrollSumY -= origianlVelocity - mFlingVelocityY;
                        mPortraitBounceOffset -= origianlVelocity - mFlingVelocityY;
                    }
                    mPortraitBounceMaxOffset = (mPortraitBounceOffset);
                }

                ret = true;
            } else {
                mPortraitBounceOffset = 0;
                mPortraitBounceMaxOffset = 0;

            }

        } else if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {

            if (mScrollSumX > 0) { // Left of App
                mLandscapeBounceOffset = mScrollSumX;

                if (mLandscapeBounceMaxOffset < mLandscapeBounceOffset) {

                    if ((mLandscapeBounceMaxOffset == 0) && (mFlingVelocityX > mVelocityLimit)) {
                        origianlVelocity = mFlingVelocityX;
                        mFlingVelocityX = mVelocityLimit + ((mFlingVelocityX - mVelocityLimit) * VELOCITY_MODERATION_RATIO);
                        mScrollSumX -= (origianlVelocity - mFlingVelocityX);
                        mLandscapeBounceOffset -= origianlVelocity - mFlingVelocityX;
                    }
                    mLandscapeBounceMaxOffset = mLandscapeBounceOffset;

                }

                ret = true;

            } else if ((mContentWidth + mScrollSumX) < getContentAreaWidth()) { // Right of App
                mLandscapeBounceOffset = getContentAreaWidth() - (mContentWidth + mScrollSumX);
                if (mLandscapeBounceMaxOffset < mLandscapeBounceOffset) {

                    if ((mLandscapeBounceMaxOffset == 0) && (Math.abs(mFlingVelocityX) > mVelocityLimit)) {
                        origianlVelocity = mFlingVelocityX;
                        mFlingVelocityX = -(mVelocityLimit + ((Math.abs(mFlingVelocityX) - mVelocityLimit) * VELOCITY_MODERATION_RATIO));
                        mScrollSumX -= origianlVelocity - mFlingVelocityX;
                        mLandscapeBounceOffset -= origianlVelocity - mFlingVelocityX;
                    }

                    mLandscapeBounceMaxOffset = mLandscapeBounceOffset;
                }

                ret = true;
            }

            else {
                mLandscapeBounceOffset = 0;
                mLandscapeBounceMaxOffset = 0;

            }

        }

        return ret;

    }



    @Override
    public void onReset() {
        // Resets the scrollbar, the four bounce images and every child, skipping those not yet
        // created.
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

        Iterator<TwGLView> iter = super.mGLViews.iterator();
        while (iter.hasNext()) {
            TwGLView view = iter.next();
            view.reset();
        }
    }

    @Override
    public void clear() {

        // Releases and nulls the scrollbar and bounce images. A later setAdapter recreates the
        // bounce images, but the scrollbar stays absent until setScrollBarResource is called
        // again.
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
}
