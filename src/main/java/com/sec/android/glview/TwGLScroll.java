/*
 * Implements a GL view group that moves a scroll bar image along a track in response to touch
 * drags and flings, with a rubber-band bounce when the scroll offset runs past either end. Touch
 * events reach onTouch and then moveItem, which maps them into local coordinates. A
 * GestureDetector there turns scrolls and flings into per-frame velocities, and drags past a
 * threshold move the bar directly. Each onDraw advances the shared offsets mScrollSumX and
 * mScrollSumY by those velocities and decays them. Once checkBoundary reports an overshoot and
 * mBouncing is set, onDraw pulls the offset back to the nearest bound. Bar moves made while
 * scrolling are also reported to an optional OnScrollBarScrollListener, either as a relative delta
 * (type 0) or as an absolute position (type 1).
 */
package com.sec.android.glview;

import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sec.android.app.camera.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as its own drag, focus and touch listener for the events routed to it.
 */
public class TwGLScroll extends TwGLViewGroup implements TwGLView.OnDragListener, TwGLView.OnFocusListener,
        TwGLView.OnTouchListener {
    private static final String TAG = "TwGLScroll";

    /**
     * Axis bit flags. Touch and boundary code tests them with masks, while refreshList and onDraw
     * compare mScroll for equality. A combined value of 3 is therefore honoured by the drag code
     * but skipped by layout and by the bounce animation.
     */
    public static final int SCROLL_NOT_MOVE = 0;
    public static final int SCROLL_PORTRAIT = 1;
    public static final int SCROLL_LANDSCAPE = 1 << 1;

    public static final int STACK_DOWN = 0;
    public static final int STACK_RIGHT = 1;

    /**
     * Each constant ending in DIP is multiplied by the display density in the constructor; at
     * density 2 the 10 dip threshold becomes 20 px and the 0.6 dip fling decay becomes 1.2 px per
     * frame.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD_DIP = 10.0f;
    private static final int SCROLLBAR_ID = 0xFFFFF; //1048575

    private static final float FLING_VELOCITY_DIP = 0.6f;
    private static final float BOUNCING_VELOCITY_DIP = 3.0f;
    /**
     * Share of the velocity above mVelocityLimit that is kept when an overshoot begins; see
     * checkBoundary.
     */
    private static final float VELOCITY_MODERATION_RATIO = 0.3f;
    private static final float BOUNCE_IMAGE_FULLY_VISIBLE_THRESHOLD_DIP = 100.0f;
    private static final boolean BOUNCE_SEVERAL_TIMES = false;
    private static final float BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA = 0.0f;
    /**
     * Scale applied to drag movement while the offset is already past a bound, so the offset moves
     * a fifth as far as the finger.
     */
    private static final float DRAG_ATTENUATION_RATE_FACTOR = 0.2f;
    private static final float BOUNCE_DECELERATION_POSITION_DIVIDE_FACTOR = 2.0f;
    /**
     * Fraction of the current velocity kept on each frame of the final, short part of a bounce
     * return.
     */
    private static final float BOUNCE_SMOOTH_LANDING_FACTOR = 0.3f;
    private static final float VELOCITY_REVISE_LIMIT_DIP = 30.0f;
    private static final float COEFFICIENT_OF_RESTITUTION = 0.4f;

    private static final int DEFAULT_SCROLLBAR_PADDING = 1;

    /**
     * Static final, so these dimensions are read once when the class is initialised and are cast
     * down to whole pixels.
     */
    private static final int SCROLL_LINE_WIDTH = (int) TwGLContext.getDimension(R.dimen.mode_menu_scroll_line_width);
    private static final int SCROLL_BAR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.mode_menu_scroll_bar_height);

    private GestureDetector mGestureDetector;

    private int mStackOrientation = STACK_DOWN;
    /**
     * Bitmask of the axes that may scroll, using the SCROLL_ flags; defaults to the vertical one.
     */
    private int mScroll = SCROLL_PORTRAIT;
    /**
     * True from the moment moveItem sees the threshold crossed until release; setScrolling fires
     * listener callbacks only when this flag changes.
     */
    private boolean mScrolling = false;

    /**
     * Pixels the finger must travel from the down point along a scrolling axis before a touch
     * becomes a scroll.
     */
    private float mScrollThreshold = DEFAULT_SCROLL_THRESHOLD_DIP;
    /**
     * Last touch position in local coordinates, set on down and on each scrolling move, so each
     * move's step is measured from the previous one.
     */
    private float mScrollX = 0;
    private float mScrollY = 0;
    /**
     * Accumulated scroll offset, which is also the bar's translation. 0 is the start bound,
     * negative values move toward the far bound, and positive values mean overshoot past the
     * start.
     */
    private float mScrollSumX = 0;
    private float mScrollSumY = 0;
    /**
     * Extent of the content along each axis; the far bound is reached when content plus offset
     * equals getContentAreaHeight() or getContentAreaWidth().
     */
    private float mContentWidth = 0;
    private float mContentHeight = 0;

    /**
     * Current overshoot distance past either bound, refreshed by checkBoundary; zero while inside
     * the bounds.
     */
    private float mPortraitBounceOffset = 0f;
    private float mLandscapeBounceOffset = 0f;
    /**
     * Largest overshoot seen in the current excursion. Zero means the overshoot has just begun,
     * which is when checkBoundary moderates the velocity.
     */
    private float mPortraitBounceMaxOffset = 0f;
    private float mLandscapeBounceMaxOffset = 0f;

    /**
     * Size inside the paddings, computed by setVisibleArea; the vertical value sizes the track.
     */
    private float mListVisibleWidth = 0f;
    private float mListVisibleHeight = 0f;

    /**
     * Pixels added to the scroll offset on each onDraw; the sign gives the direction.
     */
    private float mFlingVelocityX = 0f;
    private float mFlingVelocityY = 0f;
    /**
     * Speed above which a fresh overshoot has its velocity cut back.
     */
    private float mVelocityLimit;
    /**
     * Set when a drag crosses a bound, on release, or when setSize finds an overshoot. onDraw runs
     * its return-to-bound step only while this is true and clears it on landing.
     */
    private boolean mBouncing = false;
    /**
     * Per-frame decay of the fling speed while inside the bounds.
     */
    private float mFlingVelocity;
    /**
     * Base per-frame pull toward the bound during a bounce.
     */
    private float mBouncingVelocity;
    /**
     * Overshoot distance used to scale the bounce pull; the pull grows by one base step per
     * threshold of overshoot.
     */
    private float mBounceImageMaxAlphaThreshold;

    /**
     * Set by onFocusChanged when a child reports focus status 1.
     */
    private boolean mScrollRequested = false;
    private TwGLView mScrollToVisibleView;
    private int mFirstFullyVisibleViewIndex = 0;

    /**
     * Scroll bar image and its track. Both become null after clear(), which is why drawing checks
     * the bar for null.
     */
    private TwGLImage mScrollBar = null;
    private TwGLNinePatch mScrollLine = null;

    /**
     * When true, onTouch and onTouchEvent return false, and setScrolling skips the start callback.
     */
    private boolean isLock = false;


    /**
     * Converts GestureDetector scroll and fling callbacks into the per-frame velocities that
     * onDraw applies, only on the axes enabled in mScroll.
     */
    public class TwGLListGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean result = true;



            // Skips events stamped at the down time, where the division would give an infinite or
            // NaN velocity; true is returned in that case. Velocity is 10 times the step divided
            // by the milliseconds since down, with the sign flipped because distanceY is previous
            // minus current. For example, a step of -6 taken 120 ms after down gives 0.5 px per
            // frame.
            if ((e2.getEventTime() != e1.getDownTime())) {
                if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                    mFlingVelocityY = (-distanceY*10) / (e2.getEventTime() - e1.getDownTime());
                }
                if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
                    mFlingVelocityX = (-distanceX*10) / (e2.getEventTime() - e1.getDownTime());
                }
                result = super.onScroll(e1, e2, distanceX, distanceY);
            }

            return result;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


            // Flings arrive in pixels per second, and dividing by 100 turns 1500 px/s into 15 px
            // per frame. checkBoundary runs first and may adjust the offsets. A fling that starts
            // while past a bound is dropped, so the bounce decides the motion.
            if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                mFlingVelocityY = velocityY / 100;

                if (checkBoundary()) {
                    mFlingVelocityY = 0;
                }
            }
            if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
                mFlingVelocityX = velocityX / 100;

                if (checkBoundary()) {
                    mFlingVelocityX = 0;
                }
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * In this class's calls, type 0 carries a relative delta from a drag or fling frame, and type
     * 1 carries an absolute bar position set while bouncing or on landing. Start is sent when
     * scrolling begins unless locked; end is sent when it stops.
     */
    public interface OnScrollBarScrollListener {
        void onScrollBarScroll(float x, float y, int type);
        void onScrollBarScrollStart();
        void onScrollBarScrollEnd();
    }

    private OnScrollBarScrollListener mOnScrollListener;

    /**
     * register listener
     * @param OnScrollBarScrollListener
     */
    public void setOnScrollBarScrollListener(OnScrollBarScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * constructor
     * @param TwGLContext glContext
     * @param float left
     * @param float top
     * @param float width
     * @param float height
     */
    public TwGLScroll(TwGLContext glContext, float left, float top, float width, float height) {
        super(glContext, left , top, width, height);

        mScrollThreshold = DEFAULT_SCROLL_THRESHOLD_DIP * glContext.getDensity();
        mFlingVelocity = FLING_VELOCITY_DIP * glContext.getDensity();
        mBouncingVelocity = BOUNCING_VELOCITY_DIP * glContext.getDensity();
        mBounceImageMaxAlphaThreshold = BOUNCE_IMAGE_FULLY_VISIBLE_THRESHOLD_DIP * glContext.getDensity();
        mVelocityLimit = VELOCITY_REVISE_LIMIT_DIP * glContext.getDensity();

        mScrollBar = new TwGLImage(glContext, 10, 0,
                R.drawable.camera_scroll_02);

        mScrollBar.setTag(SCROLLBAR_ID);
        mScrollBar.setTitle("mScrollbar");
        mScrollBar.setOnTouchListener(null);
        mScrollBar.setOnFocusListener(null);

        // Must run before the track is built, because the track takes mListVisibleHeight as its
        // height.
        setVisibleArea();

        mScrollLine = new TwGLNinePatch(glContext, 10, 0, SCROLL_LINE_WIDTH, mListVisibleHeight, R.drawable.camera_scroll_bg);
        mScrollLine.setVisibility(INVISIBLE);

        // Sizes the content so the starting offset sits exactly at the far bound when the content
        // area is the full height. With a height of 300 and a bar of 60, content is 540, the
        // offset starts at -240, and the far bound is 300 - 540 = -240.
        mContentHeight = getHeight() * 2 - SCROLL_BAR_HEIGHT;

        mScrollSumY = SCROLL_BAR_HEIGHT - getHeight();

        addView(mScrollLine);
        addView(mScrollBar);

        // Lays the bar out at the far end of the track (height minus bar height) and translates it
        // back by the offset, so it first shows at y 0: 240 - 240.
        mScrollBar.moveLayoutAbsolute(0, (getHeight() - SCROLL_BAR_HEIGHT));
        mScrollBar.translateAbsolute(0, mScrollSumY, true);

    }

    /**
     * reset scroll state and lay out the child views one after another
     */
    public void refreshList() {
        // Offsets, last touch point and fling speeds all return to zero, so the list restarts at
        // its start bound.
        mScrollSumX = 0;
        mScrollSumY = 0;
        mScrollX = 0;
        mScrollY = 0;

        mFlingVelocityX = 0f;
        mFlingVelocityY = 0f;

        float offset = 0f;

        // Places children end to end along the scroll axis. Heights 40, 60 and 40 give positions
        // 0, 40 and 100 and a content height of 140. With both flags in mScroll neither branch
        // runs, and the content size is left unchanged.
        for(TwGLView view : mGLViews) {
            if(mScroll == SCROLL_PORTRAIT) {
                view.moveLayoutAbsolute(0, offset, false);
                offset += view.getHeight();
            } else if(mScroll == SCROLL_LANDSCAPE) {
                view.moveLayoutAbsolute(offset, 0, false);
                offset += view.getWidth();
            }
        }

        if(mScroll == SCROLL_PORTRAIT) {
            mContentHeight = offset;
        } else if(mScroll == SCROLL_LANDSCAPE) {
            mContentWidth = offset;
        }

        // Marks the context dirty so the new layout is drawn.
        getContext().setDirty(true);
    }

    /**
     * update TwGLView size
     * @param float width
     * @param float height
     */
    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        // Tests for overshoot against the old content height and offset, before they are
        // recomputed, and only to arm mBouncing.
        if(checkBoundary()) {
            mBouncing = true;
        }

        // Same sizing as the constructor; the offset goes back to its starting value, discarding
        // any scroll in progress.
        mContentHeight = getHeight() * 2 - SCROLL_BAR_HEIGHT;

        mScrollSumY = SCROLL_BAR_HEIGHT - getHeight();

        // The visible area must be recomputed before the track is resized to it.
        setVisibleArea();

        mScrollLine.setSize(SCROLL_LINE_WIDTH, mListVisibleHeight);

        if(mScrollBar != null) {
            //set scroll bar position default (0, 0)
            mScrollBar.translateAbsolute(0, 0, false);
            mScrollBar.moveLayoutAbsolute(0, (getHeight() - SCROLL_BAR_HEIGHT));
            mScrollBar.translateAbsolute(0, mScrollSumY, true);
        }
    }

    /**
     * TwGLView contains check function
     * @param float x
     * @param float y
     * @return boolean
     */
    @Override
    public boolean contains(float x, float y) {
        // Hit testing uses the clip rectangle rather than the view bounds. Coordinates are
        // truncated to int, and a missing clip rect means no hit.
        return (null != getClipRect()) ? getClipRect().contains((int)x, (int)y) : false;
    }

    /**
     * visible area setting function
     *  - view size without the view paddings
     */

    private void setVisibleArea() {
        // For a height of 300 with 10 px top and 10 px bottom padding, the track gets 280.
        mListVisibleWidth = getWidth() - mPaddings.left - mPaddings.right;
        mListVisibleHeight = getHeight() - mPaddings.top - mPaddings.bottom;
    }

    /**
     * get content height
     *
     */
    public float getContentHeight() {
        return mContentHeight;
    }

    /**
     * get content width
     *
     */
    public float getContentWidth() {
        return mContentWidth;
    }

    /**
     * set scroll threshold
     * @param float scrollThresholdDIP
     *
     */
    public void setScrollThreshold(float scrollThresholdDIP) {
        Log.secI(TAG, "setScrollThreshold : " + scrollThresholdDIP);

        // Multiplied by density, as the constructor default is.
        mScrollThreshold = scrollThresholdDIP * getContext().getDensity();
    }

    /**
     * get scroll threshold
     *
     */
    public float getScrollThreshold() {
        return mScrollThreshold;
    }

    /**
     * set scroll start status
     * @param boolean start
     *
     */
    public void setScrolling(boolean start) {


        // Listener callbacks fire only when the state changes, so repeated calls with the same
        // value stay silent. The start callback is withheld while locked, but the end callback is
        // always sent.
        if (mScrolling != start) {
            mScrolling = start;

            if (mOnScrollListener != null) {
                if (start) {
                    if (!isLock) {
                        mOnScrollListener.onScrollBarScrollStart();
                    }
                } else {
                    mOnScrollListener.onScrollBarScrollEnd();
                }
            }
        }

        // resetDrag runs on every call with start true, including calls where the state did not
        // change.
        if (start) {
            resetDrag();
        }
    }

    /**
     * view draw function
     *
     */
    @Override
    protected void onDraw() {



        // Velocity is applied before the bound check, so checkBoundary sees the position this
        // frame reaches and can moderate it.
        mScrollSumX += mFlingVelocityX;
        mScrollSumY += mFlingVelocityY;
        if (!checkBoundary()) {
            // Inside the bounds the bar moves by the same delta, and that delta is reported as
            // type 0.
            if(mScrollBar != null) {
                mScrollBar.translate(mFlingVelocityX, mFlingVelocityY, false);
            }

            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollBarScroll(mFlingVelocityX, mFlingVelocityY,0);
            }

            // Each axis decays by mFlingVelocity per frame toward zero and is clamped there, so it
            // never changes sign. At density 2, a speed of 15 loses 1.2 per frame and stops after
            // 13 frames.
            if(mFlingVelocityX > 0f) {
                mFlingVelocityX -= mFlingVelocity;
                if(mFlingVelocityX < 0) {
                    mFlingVelocityX = 0f;
                }
            } else {
                mFlingVelocityX += mFlingVelocity;
                if(mFlingVelocityX > 0) {
                    mFlingVelocityX = 0f;
                }
            }

            if(mFlingVelocityY > 0f) {
                mFlingVelocityY -= mFlingVelocity;
                if(mFlingVelocityY < 0) {
                    mFlingVelocityY = 0f;
                }
            } else {
                mFlingVelocityY += mFlingVelocity;
                if(mFlingVelocityY > 0) {
                    mFlingVelocityY = 0f;
                }
            }

        } else {
            // Outside the bounds nothing moves until mBouncing is set. Each axis is bounced only
            // when mScroll equals exactly its flag.
            if (mBouncing) {
                if(mScroll == SCROLL_PORTRAIT) {
                    float actualContentsHeight;

                    // actualContentsHeight is the smaller of the view height and the content
                    // height.
                    if (getHeight() < mContentHeight) {
                        actualContentsHeight = getHeight();
                    } else {
                        actualContentsHeight = mContentHeight;
                    }

                    // Past the start bound the bar is pinned at 0 while the offset carries the
                    // overshoot.
                    if (mScrollSumY > 0) {
                        if(mScrollBar != null) {
                            mScrollBar.translateAbsolute(0, 0, false);
                        }

                        if (mOnScrollListener != null) {
                            mOnScrollListener.onScrollBarScroll(0,0,1);
                        }

                        // The pull is mBouncingVelocity times (offset / threshold + 1), applied
                        // while still moving outward or while the offset exceeds half the
                        // threshold. Closer in, velocity becomes 0.3 of itself minus the base
                        // step. At density 1, offset 80 with velocity 0 gives -3 * 1.8 = -5.4.
                        // Offset 20 gives -3, then -3.9 on the next frame.
                        if(mFlingVelocityY > 0) {
                            mFlingVelocityY -= mBouncingVelocity * (mPortraitBounceOffset / mBounceImageMaxAlphaThreshold + 1);
                        } else if (mPortraitBounceOffset > (mBounceImageMaxAlphaThreshold / 2)){
                            mFlingVelocityY -= mBouncingVelocity * (mPortraitBounceOffset / mBounceImageMaxAlphaThreshold + 1);
                        } else {
                            mFlingVelocityY = (mFlingVelocityY*BOUNCE_SMOOTH_LANDING_FACTOR - mBouncingVelocity);
                        }

                        // Landing is detected one frame ahead: if the next step would reach or
                        // cross the bound, the offset snaps to it and velocity and bouncing are
                        // cleared.
                        if (mScrollSumY + mFlingVelocityY <= 0) {
                            mScrollSumY = 0;
                            mFlingVelocityY = 0;
                            mBouncing = false;
                        }
                    } else if (mContentHeight + mScrollSumY < getContentAreaHeight()) {
                        if(mScrollBar != null) {
                            mScrollBar.translateAbsolute(0, actualContentsHeight - mPaddings.top -
                                    mPaddings.bottom - mContentHeight, false);
                        }

                        if (mOnScrollListener != null) {
                            mOnScrollListener.onScrollBarScroll(0, actualContentsHeight - mPaddings.top -
                                    mPaddings.bottom - mContentHeight,1);
                        }

                        if(mFlingVelocityY < 0) {
                            mFlingVelocityY += (mBouncingVelocity * (mPortraitBounceOffset / mBounceImageMaxAlphaThreshold + 1));
                        } else if (mPortraitBounceOffset > (mBounceImageMaxAlphaThreshold / 2)){
                            mFlingVelocityY += (mBouncingVelocity * (mPortraitBounceOffset / mBounceImageMaxAlphaThreshold + 1));
                        } else {
                            mFlingVelocityY = (mFlingVelocityY*BOUNCE_SMOOTH_LANDING_FACTOR + mBouncingVelocity);
                        }
                        // Snaps to that pinned value once the next step would reach it.
                        if (mContentHeight + mScrollSumY + mFlingVelocityY >= (actualContentsHeight - mPaddings.top - mPaddings.bottom)) {
                            mScrollSumY = actualContentsHeight - mPaddings.top -
                                    mPaddings.bottom - mContentHeight;
                            mFlingVelocityY = 0;
                            mBouncing = false;
                        }
                    }

                } else if(mScroll == SCROLL_LANDSCAPE){
                    // Landscape repeats the portrait steps on X, using widths and left and right
                    // paddings.
                    float actualContentsWidth, landscapeBounceAlpha;

                    if (getWidth() < mContentWidth) {
                        actualContentsWidth = getWidth();
                    } else {
                        actualContentsWidth = mContentWidth;
                    }

                    if (Math.abs(mLandscapeBounceOffset)/(mListVisibleWidth*DRAG_ATTENUATION_RATE_FACTOR/2) > 1) {
                        landscapeBounceAlpha = 1;
                    } else {
                        landscapeBounceAlpha = Math.abs(mLandscapeBounceOffset)/(mListVisibleWidth*DRAG_ATTENUATION_RATE_FACTOR/2);
                    }

                    float totalBounceAlpha = BOUNCE_EFFECT_IMAGE_DEFAULT_ALPHA + landscapeBounceAlpha;

                    if (mScrollSumX > 0) {

                        if(mScrollBar != null) {
                            mScrollBar.translateAbsolute(0, 0, false);
                        }

                        if (mOnScrollListener != null) {
                            mOnScrollListener.onScrollBarScroll(0,0,1);
                        }

                        if(mFlingVelocityX > 0) {
                            mFlingVelocityX -= (mBouncingVelocity * (mLandscapeBounceOffset / mBounceImageMaxAlphaThreshold + 1));
                        } else if (mLandscapeBounceOffset > (mBounceImageMaxAlphaThreshold / 2)){
                            mFlingVelocityX -= (mBouncingVelocity * (mLandscapeBounceOffset / mBounceImageMaxAlphaThreshold + 1));
                        } else {
                            mFlingVelocityX = (mFlingVelocityX*BOUNCE_SMOOTH_LANDING_FACTOR - mBouncingVelocity);
                        }

                        if (mScrollSumX + mFlingVelocityX <= 0) {
                            mScrollSumX = 0;
                            mFlingVelocityX = 0;
                            mBouncing = false;
                        }
                    } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                        if(mScrollBar != null) {
                            mScrollBar.translateAbsolute(actualContentsWidth - mPaddings.left - mPaddings.right - mContentWidth, 0, false);
                        }

                        if (mOnScrollListener != null) {
                            mOnScrollListener.onScrollBarScroll(actualContentsWidth - mPaddings.left - mPaddings.right - mContentWidth, 0,1);
                        }

                        if(mFlingVelocityX < 0) {
                            mFlingVelocityX += (mBouncingVelocity * (mLandscapeBounceOffset / mBounceImageMaxAlphaThreshold + 1));
                        } else if (mLandscapeBounceOffset > (mBounceImageMaxAlphaThreshold / 2)){
                            mFlingVelocityX += (mBouncingVelocity * (mLandscapeBounceOffset / mBounceImageMaxAlphaThreshold + 1));
                        } else {
                            mFlingVelocityX = (mFlingVelocityX*BOUNCE_SMOOTH_LANDING_FACTOR + mBouncingVelocity);
                        }
                        if (mContentWidth + mScrollSumX + mFlingVelocityX >= (actualContentsWidth - mPaddings.left - mPaddings.right)) {
                            mScrollSumX = actualContentsWidth - mPaddings.left -
                                    mPaddings.right - mContentWidth;
                            mFlingVelocityX = 0;
                            mBouncing = false;
                        }
                    }
                }

                // After landing, the bar is set to the final offsets, which are reported as an
                // absolute position.
                if (!mBouncing) {
                    if(mScrollBar != null) {
                        mScrollBar.translateAbsolute(mScrollSumX, mScrollSumY, false);
                    }

                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScrollBarScroll(mScrollSumX, mScrollSumY,1);
                    }

                    getContext().setDirty(true);
                }
            }
        }

        // Redraws keep being requested while any velocity remains, which is what animates flings
        // and bounces frame by frame.
        if(mFlingVelocityX != 0 || mFlingVelocityY != 0) {
            getContext().setDirty(true);
        }

        float[] matrix = getMatrix();
        Rect clip = getClipRect();
        int i;

        // Children are drawn from a copy of the list, so views added or removed during drawing do
        // not change this frame's loop. Each child draw sits between clip() and clearClip() and
        // receives this view's matrix and clip rect.
        CopyOnWriteArrayList<TwGLView> childViews = (CopyOnWriteArrayList<TwGLView>) mGLViews.clone();

        int size = childViews.size();

        for (i = 0; i < size; i++) {
            TwGLView view = childViews.get(i);
            clip();

            view.draw(matrix, clip);

            clearClip();
        }
        mDrawFirstTime = false;
    }

    /**
     * view alpha update function
     *
     */
    @Override
    public void onAlphaUpdated() {
        // Only the bar is told of the alpha change here, not the track.
        super.onAlphaUpdated();
        if(mScrollBar != null)
            mScrollBar.onAlphaUpdated();
    }

    /**
     * Drag Listener callback function
     *
     */
    @Override
    public void onDragStart(TwGLView selectedItem, float x, float y) {
    }

    /**
     * Drag Listener callback function
     *
     */
    @Override
    public void onDrag(TwGLView dragged, float x, float y, float offsetX, float offsetY) {
        // Dragging moves the whole scroll view by the drag offset rather than scrolling its
        // content.
        translate(offsetX, offsetY);
    }

    /**
     * Drag Listener callback function
     *
     */
    @Override
    public void onDragEnd(TwGLView dragged, float x, float y) {
    }

    /**
     * Touch Listener callback function
     *
     */
    @Override
    public boolean onTouch(TwGLView twGLView, MotionEvent event) {

        // While locked, the event is refused before any scroll state or the gesture detector is
        // touched.
        if(this.isLock) {
            return false;
        }
        return moveItem(event);
    }

    /**
     * Scroll move function
     *
     */
    public boolean moveItem(MotionEvent event) {
        // Works on a copy so the caller's event keeps its screen coordinates. mapPointReverse
        // moves the copy into local coordinates, and the copy is recycled on every return path.
        MotionEvent et = MotionEvent.obtain(event);
        mapPointReverse(mTransformedScreenCoordinate , event.getX(), event.getY());

        et.setLocation(mTransformedScreenCoordinate[0], mTransformedScreenCoordinate[1]);

        // Captures boundary state before this event is applied, so the attenuation below follows
        // where the offset was, not where this move takes it. The call also refreshes the bounce
        // offsets.
        boolean mBoundary = checkBoundary();

        // The detector is created lazily on the first touch, from the application context.
        if(mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getContext().getApplicationContext(), new TwGLListGestureDetectorListener());
        }

        try {
            // If the detector reports the event as handled, the down, move and up handling below
            // is skipped.
            if(mGestureDetector.onTouchEvent(et)) {
                et.recycle();
                return true;
            }
        } catch(NullPointerException e) {

        }

        // On down, the start point is stored and any fling stops; returning false leaves the event
        // unconsumed.
        if (et.getAction() == MotionEvent.ACTION_DOWN) {
            Log.secV(TAG, "ACTION_DOWN");
            mScrollX = et.getX();
            mScrollY = et.getY();

            mFlingVelocityY = 0;
            mFlingVelocityX = 0;

            et.recycle();
            return false;
        } else if (!mScrolling && !mDragging && et.getAction() == MotionEvent.ACTION_MOVE ) {

            // Before scrolling starts, movement from the down point is compared with the threshold
            // on each enabled axis. Crossing it starts scrolling and rewrites the caller's event
            // to ACTION_CANCEL. The down point is not updated here, so the first scrolling move
            // measures from it. With a 20 px threshold, a move to 25 px starts scrolling, and a
            // following move to 30 px gives a step of 30.
            if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                if (Math.abs(mScrollY - et.getY()) > mScrollThreshold) {
                    setScrolling(true);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }

            if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
                if (Math.abs(mScrollX - et.getX()) > mScrollThreshold) {
                    setScrolling(true);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }

            // Returns false even when scrolling has just begun.
            et.recycle();
                return false;
        } else if (mScrolling && !mDragging && et.getAction() == MotionEvent.ACTION_MOVE) {
            float diff;
            float effectiveY = 0;
            float effectiveX = 0;

            if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
                // diff is this move's step, and effectiveY is how far the bar may move. effectiveY
                // is zero while already at or past either bound, so the bar stays put while the
                // offset stretches. A step that crosses a bound sets mBouncing and takes its
                // effective value from that bound's distance.
                diff = et.getY() - mScrollY;
                effectiveY = diff;

                if (mScrollSumY >= 0 || mContentHeight + mScrollSumY <= getContentAreaHeight()) {
                    effectiveY = 0;
                } else if (mScrollSumY + diff > 0) {
                    effectiveY = diff - mScrollSumY;
                    mBouncing = true;

                } else if (mContentHeight + mScrollSumY + diff < getContentAreaHeight()) {
                    effectiveY = diff - (getContentAreaHeight() - mContentHeight + mScrollSumY);
                    mBouncing = true;
                }

                // When this event began past a bound, bar and offset move by 0.2 of the step, so a
                // 50 px pull adds 10 to the offset.
                if(mScrollBar != null) {
                    if(!mBoundary) {
                        mScrollBar.translate(0, effectiveY, false);
                    } else {
                        mScrollBar.translate(0, effectiveY * DRAG_ATTENUATION_RATE_FACTOR, false);
                    }
                }

                if (mOnScrollListener != null) {
                    if(!mBoundary) {
                        mOnScrollListener.onScrollBarScroll(0,effectiveY,0);
                    } else {
                        mOnScrollListener.onScrollBarScroll(0,effectiveY * DRAG_ATTENUATION_RATE_FACTOR,0);
                    }
                }

                // The offset takes the full or attenuated step, not effectiveY, so it records the
                // overshoot that checkBoundary and the bounce later work from.
                if(!mBoundary) {
                    mScrollSumY += diff;
                } else {
                    mScrollSumY += (diff * DRAG_ATTENUATION_RATE_FACTOR);
                }


                // Each scrolling move becomes the reference point for the next.
                mScrollY = et.getY();
            }

            if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
                // Same steps on X for horizontal scrolling.
                diff = et.getX() - mScrollX;
                effectiveX = diff;

                if (mScrollSumX >= 0 || mContentWidth + mScrollSumX <= getContentAreaWidth()) {
                    effectiveX = 0;
                } else if (mScrollSumX + diff > 0) {
                    effectiveX = diff - mScrollSumX;
                    mBouncing = true;
                } else if (mContentWidth + mScrollSumX + diff < getContentAreaWidth()) {
                    effectiveX = diff - (getContentAreaWidth() - mContentWidth + mScrollSumX);
                    mBouncing = true;
                }

                if(mScrollBar != null) {
                    if(!mBoundary) {
                        mScrollBar.translate(effectiveX, 0, false);
                    } else {
                        mScrollBar.translate(effectiveX* DRAG_ATTENUATION_RATE_FACTOR, 0, false);
                    }
                }

                if (mOnScrollListener != null) {
                    if(!mBoundary) {
                        mOnScrollListener.onScrollBarScroll(effectiveX,0,0);
                    } else {
                        mOnScrollListener.onScrollBarScroll(effectiveX * DRAG_ATTENUATION_RATE_FACTOR,0,0);
                    }
                }

                if(!mBoundary) {
                    mScrollSumX += diff;
                } else {
                    mScrollSumX += (diff * DRAG_ATTENUATION_RATE_FACTOR);
                }

                mScrollX = et.getX();
            }

            et.recycle();
            return true;

        } else if (mScrolling && (et.getAction() == MotionEvent.ACTION_UP || et.getAction() == MotionEvent.ACTION_CANCEL)) {
            // Releasing while scrolling ends the scroll, arms the bounce, turns the caller's event
            // into a cancel and dirties the context so onDraw runs the fling and any return.
            // mBouncing set here has no effect inside the bounds, since onDraw reads it only in
            // the overshoot branch.
            Log.secV(TAG, "ACTION_UP");
            setScrolling(false);
            mBouncing = true;

            event.setAction(MotionEvent.ACTION_CANCEL);

            et.recycle();

            getContext().setDirty(true);

            return true;
        }
        // Any other event, such as an up without a scroll, goes unconsumed.
        et.recycle();
        return false;
    }

    /**
     * View touch event, consumed unless the scroll is locked
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event unless locked; the scroll handling itself runs through onTouch and
        // moveItem.
        if(this.isLock) {
            return false;
        }

        return true;
    }

    /**
     * View Focus Listener callback function
     *
     */
    @Override
    public boolean onFocusChanged(TwGLView view, int focusStatus) {
        // A focus status of 1 stores the focused view and a scroll request; false is returned in
        // all cases.
        if (focusStatus == 1) {
            mScrollRequested = true;
            mScrollToVisibleView = view;
        }

        return false;
    }

    /**
     * View boundary check function
     *
     */
    private boolean checkBoundary() {
        // Reports whether the offset is past either bound on the scrolling axis. As side effects
        // it updates the bounce offsets and may slow the velocity and pull back the offset.
        // Portrait is tested first, and landscape only when the portrait flag is absent.
        boolean ret = false;

        if ((mScroll & SCROLL_PORTRAIT) == SCROLL_PORTRAIT) {
            if (mScrollSumY > 0) {
                // Past the start bound, the overshoot is the offset itself.
                mPortraitBounceOffset = mScrollSumY;
                if (mPortraitBounceMaxOffset < mPortraitBounceOffset) {
                    // On the first frame of an overshoot (max still 0), a velocity above the limit
                    // is cut to limit + (v - limit) * 0.3. The offset and overshoot are pulled
                    // back by the removed amount. At density 1, a velocity of 50 becomes 30 + 20 *
                    // 0.3 = 36, and 14 px comes off the offset.
                    if (mPortraitBounceMaxOffset == 0 && mFlingVelocityY > mVelocityLimit) {
                        float moveBouncingVelocity = mFlingVelocityY;

                        mFlingVelocityY =  mVelocityLimit +
                                    (mFlingVelocityY - mVelocityLimit)*VELOCITY_MODERATION_RATIO;

                        mScrollSumY -= moveBouncingVelocity - mFlingVelocityY;
                        mPortraitBounceOffset -= moveBouncingVelocity - mFlingVelocityY;
                    }
                    // Recording the maximum keeps the cut from repeating within the same
                    // overshoot.
                    mPortraitBounceMaxOffset = mPortraitBounceOffset;
                }

                ret = true;
            } else if (mContentHeight + mScrollSumY < getContentAreaHeight()) {
                // Past the far bound, the overshoot is how far content plus offset falls short of
                // the content area; area 300, content 540 and offset -250 give 10.
                mPortraitBounceOffset = (getContentAreaHeight() - (mContentHeight + mScrollSumY));
                if (mPortraitBounceMaxOffset < mPortraitBounceOffset) {
                    // Same first-frame cut applied to the magnitude, keeping the negative sign.
                    if (mPortraitBounceMaxOffset == 0 && Math.abs(mFlingVelocityY) > mVelocityLimit) {
                        float moveBouncingVelocity = mFlingVelocityY;

                        mFlingVelocityY = -(mVelocityLimit +
                                    (Math.abs(mFlingVelocityY) - mVelocityLimit)
                                    *VELOCITY_MODERATION_RATIO);

                        mScrollSumY -= moveBouncingVelocity - mFlingVelocityY;
                        mPortraitBounceOffset -= moveBouncingVelocity - mFlingVelocityY;
                    }
                    mPortraitBounceMaxOffset = mPortraitBounceOffset;
                }

                ret = true;
            } else {
                // Inside the bounds both values return to zero, which re-arms the first-frame cut
                // for the next overshoot.
                mPortraitBounceOffset = 0f;
                mPortraitBounceMaxOffset = 0f;
            }
        } else if ((mScroll & SCROLL_LANDSCAPE) == SCROLL_LANDSCAPE) {
            if (mScrollSumX > 0) {
                mLandscapeBounceOffset = mScrollSumX;
                if (mLandscapeBounceMaxOffset < mLandscapeBounceOffset) {
                    if (mLandscapeBounceMaxOffset == 0 && mFlingVelocityX > mVelocityLimit) {
                        float moveBouncingVelocity = mFlingVelocityX;
                        mFlingVelocityX =  mVelocityLimit +
                                (mFlingVelocityX - mVelocityLimit)*VELOCITY_MODERATION_RATIO;

                        mScrollSumX -= moveBouncingVelocity - mFlingVelocityX;
                        mLandscapeBounceOffset -= moveBouncingVelocity - mFlingVelocityX;
                    }
                    mLandscapeBounceMaxOffset = mLandscapeBounceOffset;
                }

                ret = true;
            } else if (mContentWidth + mScrollSumX < getContentAreaWidth()) {
                mLandscapeBounceOffset = (getContentAreaWidth() - (mContentWidth + mScrollSumX));
                if (mLandscapeBounceMaxOffset < mLandscapeBounceOffset) {
                    if (mLandscapeBounceMaxOffset == 0 && Math.abs(mFlingVelocityX) > mVelocityLimit) {
                        float moveBouncingVelocity = mFlingVelocityX;

                        mFlingVelocityX = -(mVelocityLimit +
                                (Math.abs(mFlingVelocityX) - mVelocityLimit)
                                *VELOCITY_MODERATION_RATIO);

                        mScrollSumX -= moveBouncingVelocity - mFlingVelocityX;
                        mLandscapeBounceOffset -= moveBouncingVelocity - mFlingVelocityX;
                    }

                    mLandscapeBounceMaxOffset = mLandscapeBounceOffset;
                }

                ret = true;
            } else {
                mLandscapeBounceOffset = 0;
                mLandscapeBounceMaxOffset = 0;
            }
        }
        return ret;
    }

    /**
     * get move next focusing view
     * - directions are android focus values (17 left, 33 up, 66 right, 130 down),
     *   remapped for the current orientation
     */
    @Override
    public TwGLView findNextFocusFromView(TwGLView focusedView, int direction) {
        // Case 2 swaps each direction with its opposite, and case 3 reverses the mapping of case
        // 1. For example, 17 becomes 130 under case 1, and 130 becomes 17 under case 3.
        int tmpDirection = direction;
        // Each orientation case rotates the four direction values. Values not listed there, and
        // any direction while the pivot is centred, reach super unchanged.
        if(!getCenterPivot()) {
            switch (getOrientation()) {
                case 1:
                    switch (direction) {
                        case 17:
                            tmpDirection = 130;
                            break;
                        case 33:
                            tmpDirection = 17;
                            break;
                        case 66:
                            tmpDirection = 33;
                            break;
                        case 130:
                            tmpDirection = 66;
                            break;
                    }
                    break;
                case 2:
                    switch (direction) {
                        case 17:
                            tmpDirection = 66;
                            break;
                        case 33:
                            tmpDirection = 130;
                            break;
                        case 66:
                            tmpDirection = 17;
                            break;
                        case 130:
                            tmpDirection = 33;
                            break;
                    }
                    break;
                case 3:
                    switch (direction) {
                        case 17:
                            tmpDirection = 33;
                            break;
                        case 33:
                            tmpDirection = 66;
                            break;
                        case 66:
                            tmpDirection = 130;
                            break;
                        case 130:
                            tmpDirection = 17;
                            break;
                    }
                    break;
                default:
                    tmpDirection = direction;
            }
        }
        return super.findNextFocusFromView(focusedView, tmpDirection);
    }

    /**
     * View reset function
     *
     */
    @Override
    public void onReset() {
        // Resets the bar and track, then every view in mGLViews; the null checks cover calls made
        // after clear().
        if(mScrollBar != null) {
            mScrollBar.reset();
        }

        if(mScrollLine != null) {
            mScrollLine.reset();
        }

        for(TwGLView view : mGLViews) {
            view.reset();
        }
    }

    /**
     * View clear function
     *
     */
    @Override
    public void clear() {
        // Bar and track are cleared and dropped before the group's own clear. Code that checks
        // mScrollBar for null then skips the bar.
        if(mScrollBar != null) {
            mScrollBar.clear();
            mScrollBar = null;
        }

        if(mScrollLine != null) {
            mScrollLine.clear();
            mScrollLine = null;
        }

        super.clear();
    }

    /**
     * set lock
     * @param boolean lock
     *
     */
    public void setLock(boolean lock) {
        this.isLock = lock;
    }

    /**
     * set Scroll Bar position
     * @param float x
     * @param float y
     * @param int flag, 0 is oncemove, 1 is default move
     *
     */
    public void setPosition(float x, float y, int flag) {
        // Flag 0 moves the bar and the offsets by (x, y), relative to where they are.
        if(flag == 0 ) {
            mScrollBar.translate(x, y, true);
            mScrollSumX += x;
            mScrollSumY += y;
        } else if(x == 0 && y == 0) {
            // Any other flag with (0, 0) restores the constructor's starting offset in portrait
            // mode, e.g. -240 for a height of 300 and a bar of 60. In other modes it does nothing.
            if(mScroll == SCROLL_PORTRAIT) {
                mScrollSumX = 0;
                mScrollSumY = SCROLL_BAR_HEIGHT - getHeight();
                mScrollBar.translateAbsolute(x, SCROLL_BAR_HEIGHT - getHeight(), true);
            }
        } else {
            // Any other flag with a non-zero coordinate sends the offsets and the bar to 0, the
            // start bound, ignoring x and y.
            mScrollSumX = 0;
            mScrollSumY = 0;
            mScrollBar.translateAbsolute(0, 0, true);
        }
    }

}
