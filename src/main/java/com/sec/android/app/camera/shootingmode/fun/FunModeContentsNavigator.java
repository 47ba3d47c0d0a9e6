/*
 * A RecyclerView carousel of lenses: it snaps the nearest item to the centre and reports which
 * item settled there. A LinearSnapHelper picks the snap target, and the carousel layout manager
 * scales the items. When scrolling goes idle, the scroll listener compares the snapped item with
 * the last one seen and calls SnapListener to report the snap, hide the lens guide or select the
 * lens. setSnap smooth-scrolls to a position, while changeToScrolledPosition jumps there and
 * leaves the idle check to the next layout. The listener must be set before the view scrolls or is
 * touched, because the scroll and touch callbacks call it directly.
 */
package com.sec.android.app.camera.shootingmode.fun;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;

import java.util.Objects;

public class FunModeContentsNavigator extends RecyclerView {
    private static final String TAG = FunModeContentsNavigator.class.getSimpleName();
    private static final float MILLISECONDS_PER_INCH = 100.0F;

    /**
     * Last position passed to onContentsSnapped; -1 until the first reported snap.
     */
    private int mSnapPosition = -1;
    /**
     * Position and view type of the last focused snap view. A change in either one triggers
     * onLensSelected.
     */
    private int mFocusPosition = -1;
    private int mFocusItemViewType = -1;
    private LinearLayoutManager mLayoutManager;
    private SnapHelper mSnapHelper;
    private SmoothScroller mSmoothScroller;
    private SnapListener mSnapListener;
    /**
     * Set by changeToScrolledPosition so that the next onLayout runs the idle check. A jump
     * without animation fires no scroll state change of its own.
     */
    private boolean mIsScrollToPosition = false;
    private boolean mIsScrollEnabled = true;
    /**
     * Stored by setSnap and consumed by the next reported snap. If it is false, the lens guide is
     * hidden; it is then reset to false.
     */
    private boolean mIsUserClick = false;

    private OnScrollListener mScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            Log.d(TAG, "onScrollStateChanged : " + newState);

            // 0 is RecyclerView.SCROLL_STATE_IDLE.
            if (newState == 0) {
                // The child nearest the centre, or null when there are no children, in which case
                // position and view type stay -1.
                View snapView = mSnapHelper.findSnapView(getLayoutManager());
                int position = -1;
                int itemViewType = -1;

                if (snapView != null) {
                    position = mLayoutManager.getPosition(snapView);
                    itemViewType = mLayoutManager.getItemViewType(snapView);
                }

                // While scrolling is disabled, the snap position is neither updated nor reported,
                // so a later idle state with scrolling enabled reports it then.
                if (mSnapPosition != position && mIsScrollEnabled) {
                    mSnapPosition = position;
                    mSnapListener.onContentsSnapped(mSnapPosition);

                    if (!mIsUserClick) {
                        mSnapListener.hideLensGuide();
                    }

                    mIsUserClick = false;
                }

                // On the first idle state with a child present, this always fires, because the
                // focus fields start at -1 and getPosition never returns -1 for an attached view.
                if (position != mFocusPosition || itemViewType != mFocusItemViewType) {
                    if (snapView != null) {
                        Log.d(TAG, "FocusChanged, position : " + position + ", itemViewType : " + itemViewType);

                        mFocusPosition = position;
                        mFocusItemViewType = itemViewType;

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        // The centre position is worked out as the first visible item, or the one
                        // after it. If the x distance to the final snap is non-negative, step
                        // forward one; if that does not match the snapped position, step back. For
                        // example, first visible 4, snapped 4, distance 0 gives 5, which is not 4,
                        // so it returns to 4. In a vertical layout the x distance is 0, so the
                        // step forward always happens.
                        int centerViewPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        int[] snapDistance = mSnapHelper.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), snapView);
                        Objects.requireNonNull(snapDistance);
                        if (snapDistance[0] >= 0) {
                            ++centerViewPosition;
                        }

                        if (centerViewPosition != position) {
                            --centerViewPosition;
                        }

                        // The adapter must create FunAdapter.FunViewHolder instances, or this cast
                        // throws. onLensSelected runs only if a holder is bound at the computed
                        // centre position.
                        FunAdapter.FunViewHolder holder = (FunAdapter.FunViewHolder) recyclerView.findViewHolderForAdapterPosition(centerViewPosition);
                        if (holder != null) {
                            mSnapListener.onLensSelected(position);
                        }
                    }
                }
            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // A callback with no movement along the scroll axis is handled as an idle state. This
            // covers the zero-offset call made from onLayout in either orientation.
            if (mLayoutManager.getReverseLayout()) {
                if (dy == 0) {
                    onScrollStateChanged(recyclerView, 0);
                }
            } else {
                if (dx == 0) {
                    onScrollStateChanged(recyclerView, 0);
                }
            }

        }
    };

    public FunModeContentsNavigator(Context context) {
        super(context);
        initView(context, false);
    }

    public FunModeContentsNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, false);
    }

    private void initView(Context context, final boolean isReverse) {
        mSnapHelper = new LinearSnapHelper();
        mSnapHelper.attachToRecyclerView(this);
        // Orientation 1 is vertical and 0 is horizontal; both constructors pass false, which gives
        // a horizontal, non-reversed carousel.
        mLayoutManager = new FunModeCarouselLayoutManager(context, isReverse ? 1 : 0, isReverse) {
            @Override
            public boolean canScrollHorizontally() {
                // Tying both axes to mIsScrollEnabled makes setScrollEnabled(false) block dragging
                // and flinging, while programmatic smooth scrolls still go through
                // startSmoothScroll.
                return mIsScrollEnabled && super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return mIsScrollEnabled && super.canScrollVertically();
            }
        };
        this.setLayoutManager(mLayoutManager);
        // The decoration adds no offset in either orientation, so only the side padding places the
        // items.
        this.addItemDecoration(new ContentsItemDecoration(0));
        this.addOnScrollListener(mScrollListener);
        // SNAP_TO_START lines the target up with the padded start edge. Because the side padding
        // centres an area of centre-button width, the target lands in the middle.
        mSmoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 100 ms per inch: at 420 dpi this is about 0.24 ms per pixel, so the speed stays
                // the same in physical terms across screen densities.
                return MILLISECONDS_PER_INCH / (float) displayMetrics.densityDpi;
            }
        };
        this.updateSidePadding(isReverse, false);
        // FunShutter event handle task flow
        // 1. FunModeContentsNavigator get handled by its onTouchListener.
        // 2. If this listener return false, only then base RecyclerView' onTouch will be called.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSnapListener.onFunModeContentsNavigatorTouch(event)) {
                    return true;
                } else {
                    return FunModeContentsNavigator.super.onTouchEvent(event);
                }
            }
        });
    }

    /**
     * Equal padding on both sides centres one item of centre-area width. For example, an area 300
     * px wide with a 100 px centre item gives 100 px padding on each side.
     */
    private void updateSidePadding(boolean isReverse, boolean force) {
        int navigatorWidth = getResources().getDimensionPixelSize(R.dimen.fun_shutter_area_width);
        float focusedItemSize = getResources().getDimension(AppResources.dimen.base_menu_center_button_area_size);
        int padding = (int) ((navigatorWidth - focusedItemSize) / 2.0F);
        setPadding(padding, 0, padding, 0);
    }

    public void changeToScrolledPosition(int position) {
        Log.d(TAG, "changeToScrolledPosition : " + position);
        // An offset of 0 places the item at the padded start, which is the centre slot, with no
        // animation.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
        mIsScrollToPosition = true;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Horizontal fling velocity is halved to slow the carousel; vertical velocity is passed
        // through unchanged.
        return super.fling((int) ((float) velocityX * 0.5F), velocityY);
    }

    public int getSnapPosition() {
        return mSnapPosition;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIsScrollToPosition) {
            // onScrolled(0, 0) hits the zero-movement branch for either orientation and runs the
            // idle snap check on the new layout.
            mScrollListener.onScrolled(this, 0, 0);
            mIsScrollToPosition = false;
        }
    }

    public void setScrollEnabled(boolean enable) {
        mIsScrollEnabled = enable;
    }

    public void setSnap(int position, boolean isUserClick) {
        mIsUserClick = isUserClick;

        // -1 and the already-snapped position start no scroll, but mIsUserClick is recorded even
        // then and affects the next reported snap.
        if (position != -1 && position != mSnapPosition) {
            Log.d(TAG, "setSnap : " + position + ", isUserClick = " + isUserClick);
            mSmoothScroller.setTargetPosition(position);
            mLayoutManager.startSmoothScroll(mSmoothScroller);
        }
    }

    public void setSnapListener(SnapListener listener) {
        mSnapListener = listener;
    }

    public interface SnapListener {
        void onContentsSnapped(int position);

        void hideLensGuide();

        void onLensSelected(int position);

        boolean onFunModeContentsNavigatorTouch(MotionEvent event);
    }

    public class ContentsItemDecoration extends ItemDecoration {
        public ContentsItemDecoration(int unusedParameter) {
            this();
        }

        private ContentsItemDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
