/*
 * Runs a scrolling filter list and an intensity dialer and passes user actions on both to the
 * presenter. The list uses a snap helper and a linear layout manager, vertical on tablets and
 * horizontal otherwise. ListScrollListener selects whichever item sits under the snap view as the
 * user scrolls. Scrolls the code starts itself go through smoothScrollToPosition, which posts a
 * centering scroller and sets mIsListScrollingByScroller so that the items it passes are not
 * selected. initialize() creates the layout manager and snap helper, so it must run before any
 * list scrolling or the setAdapter flow, and clear() drops them again. Drag callbacks hide the
 * center rect and the title while an item is moved, then restore them.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import com.sec.android.app.camera.R;
import accessibility.AccessibilityScrollListener;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import accessibility.AccessibleRecyclerView;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.layer.menu.effects.dragdrop.ItemDragDropHelperCallback;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.Optional;

public abstract class AbstractFilterView<P extends AbstractFilterContract.Presenter>
        extends AbstractMenuView<P>
        implements AbstractFilterContract.View<P>, AccessibilityScrollListener,
        AbstractFilterListAdapter.ItemEventListener {

    /**
     * Delay in milliseconds between smoothScrollToPosition and the start of the centering scroll
     * it posts.
     */
    private static final long TIME_TO_SCROLL = 50;
    protected AbstractFilterListAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    protected FilterLinearSnapHelper mSnapHelper;
    /**
     * True while a scroll started by this code is under way, which stops ListScrollListener from
     * selecting the items it passes. Any touch on the list and any return to the idle state clear
     * it.
     */
    protected boolean mIsListScrollingByScroller = false;
    /**
     * True from onDragStart until onDragEnd or updateList(). While it is set, scrolling does not
     * select items.
     */
    protected boolean mIsItemDragging = false;
    /**
     * Set only by setInitialized(). clear() checks it before touching mAdapter.
     */
    protected boolean mIsInitialized = false;

    private GestureDetector mGestureDetector;
    /**
     * Set by the gesture detector when it sees a fling or a scroll. The list's touch listener
     * resets it on the next ACTION_UP and reports onStopSwipeTouch, so a tap with no movement
     * reports nothing.
     */
    private boolean mGestureMoving = false;
    /**
     * Both callbacks return the superclass result and only record that the finger moved, so the
     * detector never consumes events.
     */
    final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mGestureMoving = true;
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mGestureMoving = true;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };

    public AbstractFilterView(Context context) {
        super(context);
    }

    private void initializeDialer() {
        // One resource value sets both the dialer's step count and its labels, which are "0" up to
        // count minus one. For example, 5 steps give the labels "0" to "4".
        int numOfStep = getResources().getInteger(R.integer.filter_intensity_level_num_of_step);

        final DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        builder.totalStep = numOfStep;
        builder.tickDistance = getResources().getDimensionPixelSize(R.dimen.filter_dialer_tick_distance);
        builder.tickFadingLength = getResources().getDimension(AppResources.dimen.dialer_fading_edge_length);

        builder.labels = java.util.stream.IntStream.range(0, numOfStep)
                .mapToObj(i -> String.valueOf(i))
                .collect(java.util.stream.Collectors.toList());

        DialerProperties dialerProperties = new DialerProperties(builder);
        getDialer().initialize(AppResources.string.filter_strength, dialerProperties);

        // Each value change goes to onSliderProgressChanged, only the END scroll state goes to
        // onStopTrackingTouch, and each tick goes to onScrollTickReached.
        getDialer().setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollChanged(int scrollValue) {
                mPresenter.onSliderProgressChanged(scrollValue);
            }

            @Override
            public void onScrollEvent(ScrollState status) {
                if (status == ScrollState.END) {
                    mPresenter.onStopTrackingTouch();
                }
            }

            @Override
            public void onScrollTickReached(int scrollTickCount) {
                mPresenter.onScrollTickReached();
            }
        });
    }

    /**
     * Reports whether the view's bottom edge extends past screenHeight. On phones the absolute y
     * depends on orientation: y 1900 plus height 200 against a screen of 2000 gives 2100 > 2000,
     * which returns true. Tablets use LayoutUtil instead.
     */
    private boolean isInBlackArea(View view, int screenHeight) {
        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            return LayoutUtil.isInTabletBlackArea(view, screenHeight);
        } else {
            int currentOrientation = Util.getCurrentViewOrientation(getContext());
            int yPosition = Util.getViewAbsolutePositionY(view, currentOrientation, getHeight());
            return yPosition + view.getHeight() > screenHeight;
        }
    }

    /**
     * Called from the accessibility scroll actions with the current snap view. If the neighbouring
     * item is not laid out, findViewByPosition gives null, the distance is 0 and no scroll is
     * posted.
     */
    void scrollBackwardFrom(View view) {
        int position = mLayoutManager.getPosition(view);
        smoothScrollToPosition(position - 1);
    }

    void scrollForwardFrom(View view) {
        int position = mLayoutManager.getPosition(view);
        smoothScrollToPosition(position + 1);
    }

    /**
     * Runs on the UI thread TIME_TO_SCROLL ms after smoothScrollToPosition posts it, and starts a
     * fresh centering scroller aimed at position.
     */
    private void smoothScrollToCenter(int position) {
        // Posted by smoothScrollToPosition, so clear() may already have dropped the layout manager.
        if (mLayoutManager == null) {
            return;
        }
        mLayoutManager.startSmoothScroll(ScrollToCenterLinearSmoothScroller.create(getList().getContext(),
                mLayoutManager, position));
    }

    /**
     * Uses the dark title background when the title falls in the black area and the light one
     * otherwise.
     */
    private void updateFilterTitleBackground(int screenHeight) {
        getFilterTitleTextView().setBackgroundResource(
                isInBlackArea(getFilterTitleTextView(), screenHeight) ?
                AppResources.drawable.menu_effect_filter_text_background_dark :
                R.drawable.filter_title_background_light);
    }

    /**
     * Kept as a separate method so updateList(int) can either post it or call it directly.
     */
    private void notifyAdapterItemChanged(int position) {
        mAdapter.notifyItemChanged(position);
    }

    abstract public AccessibleRecyclerView getList();

    abstract public Dialer getDialer();

    abstract public TextView getFilterTitleTextView();

    abstract public View getCenterRect();

    /**
     * Removes the scroll listeners, clears the dialer, detaches the adapter's item listener if the
     * view was initialized, and drops the snap helper and layout manager. initialize() must run
     * again before the list scrolling methods are used.
     */
    @Override
    public void clear() {
        getList().clearOnScrollListeners();
        getDialer().clear();

        if (isInitialized()) {
            mAdapter.setItemEventListener(null);
        }

        mSnapHelper = null;
        mLayoutManager = null;
    }

    /**
     * While the list is still moving and a selection exists (-1 means none), aims the list back at
     * the selected item. This uses RecyclerView's own smooth scroll, not the centering scroller.
     */
    public void handleKeyDownEvent() {
        if (getList().getScrollState() != RecyclerView.SCROLL_STATE_IDLE &&
                mPresenter.getSelectedItemPosition() != -1) {
            getList().smoothScrollToPosition(mPresenter.getSelectedItemPosition());
        }
    }

    public void handlePreviewSwipeEvent(boolean isSwiping) {
        mPresenter.handlePreviewSwipeEvent(isSwiping);
    }

    /**
     * Consumes nothing by default. A subclass can override it to claim the touch-up.
     */
    public boolean handleTouchUpEvent() {
        return false;
    }

    @Override
    public void hideSlider(boolean showAnimation) {
        if (showAnimation) {
            getDialer().hide();
        } else {
            getDialer().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initialize() {
        // The snap helper's fling velocity ratio, scroll speed in milliseconds per inch and
        // deceleration ratio all come from resources.
        mSnapHelper = new FilterLinearSnapHelper(
                ResourcesCompat.getFloat(getContext().getResources(), AppResources.dimen.snap_helper_velocity_ratio),
                ResourcesCompat.getFloat(getContext().getResources(), AppResources.dimen.snap_helper_milliseconds_per_inch),
                getResources().getInteger(R.integer.snap_helper_deccelate_time_ratio));
        mSnapHelper.attachToRecyclerView(getList());

        // requestChildRectangleOnScreen returns false, so a child gaining focus does not scroll
        // the list by itself. Only the snap helper and the centering scroller move it.
        mLayoutManager = new LinearLayoutManager(getContext(),
                CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET) ?
                LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                         boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        };

        mGestureDetector = new GestureDetector(getContext(), mGestureListener);

        getList().setLayoutManager(mLayoutManager);
        getList().addItemDecoration(new ContentsItemDecoration());
        getList().addOnScrollListener(new ListScrollListener());
        // The presenter decides whether the list steals the touch stream from its item views.
        getList().addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return mPresenter.onListTouchEventIntercepted();
            }
        });
        getList().setAccessibilityScrollActionListener(this);
        // Returns false so RecyclerView still handles every event. Clearing
        // mIsListScrollingByScroller on any touch lets a drag by the user select items again, even
        // in the middle of a programmatic scroll.
        getList().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mGestureMoving && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mGestureMoving = false;
                    mPresenter.onStopSwipeTouch();
                }
                mIsListScrollingByScroller = false;
                mGestureDetector.onTouchEvent(motionEvent);
                return false;
            }
        });
        // The dialer is set up last, once the list is wired.
        initializeDialer();
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    @Override
    public boolean isItemDragging() {
        return mIsItemDragging;
    }

    @Override
    public boolean isListDragging() {
        return mIsItemDragging;
    }

    @Override
    public boolean isSliderVisible() {
        if (getDialer() == null) {
            return false;
        }
        return getDialer().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(int position) {
        // If the presenter accepts the click, the flag records whether a centering scroll was
        // actually posted. If it rejects the click, the item is still centered, but without the
        // flag, so the scroll can select items.
        if (mPresenter.onItemClick(position)) {
            // Set only when the presenter accepts the click and a scroll is scheduled, so the
            // scroll it starts does not re-select items it passes.
            mIsListScrollingByScroller = smoothScrollToPosition(position);
        } else {
            smoothScrollToPosition(position);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        mPresenter.onItemDeleteClick(position);
    }

    @Override
    public void onDragEnd(int position) {
        // The flag is cleared first so that the presenter calls below see no drag in progress. The
        // presenter then learns of the drop and is asked to select the dropped position, and that
        // item is centered only if the presenter accepts. The overlays hidden by onDragStart are
        // then restored.
        mIsItemDragging = false;
        mPresenter.onItemDragEnd(position);
        if (mPresenter.onItemSelected(position)) {
            mIsListScrollingByScroller = smoothScrollToPosition(position);
        }
        getCenterRect().setVisibility(View.VISIBLE);
        getFilterTitleTextView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragStart() {
        // Cancels any running animation on the center rect and the title before hiding them. The
        // slider is also hidden, with animation.
        mIsItemDragging = true;
        getCenterRect().clearAnimation();
        getCenterRect().setVisibility(View.INVISIBLE);
        getFilterTitleTextView().clearAnimation();
        getFilterTitleTextView().setVisibility(View.INVISIBLE);
        hideSlider(true);
    }

    @Override
    public void onMove(int from, int to) {
        mPresenter.onItemMove(from, to);
    }

    /**
     * Gives the new orientation to the adapter for holders it binds later, and to every holder
     * currently attached to the list.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (mAdapter != null) {
            mAdapter.setOrientation(orientation);
            for (int i = 0; i < getList().getChildCount(); i++) {
                mAdapter.onOrientationChanged(orientation, (AbstractFilterListAdapter.ViewHolder)
                        getList().getChildViewHolder(getList().getChildAt(i)));
            }
        }
    }

    /**
     * Scrolls one item back from the current snap view. Nothing happens when there is no snap
     * view.
     */
    @Override
    public void onScrollBackward() {
        Optional.ofNullable(mSnapHelper.findSnapView(mLayoutManager))
                .ifPresent(this::scrollBackwardFrom);
    }

    @Override
    public void onScrollForward() {
        Optional.ofNullable(mSnapHelper.findSnapView(mLayoutManager))
                .ifPresent(this::scrollForwardFrom);
    }

    @Override
    public void onSelectedPositionChanged(int previousPosition, int currentPosition, String title) {
        // The title and content description change only when the position really changes. The new
        // description is announced for accessibility.
        if (previousPosition != currentPosition) {
            setFilterTitleText(title);
            setListContentDescription(title, true);
        }
    }

    @Override
    public void scrollToInitPosition(int itemPosition, int parentWidth, String title) {
        // offset = (parentWidth - itemSize) / 2 - padding - margin. For example, 1080 wide, item
        // 200, padding 20 and margin 40 give 440 - 20 - 40 = 380.
        int padding = (int) getResources().getDimension(R.dimen.filter_list_item_side_margin);
        int margin = ((ConstraintLayout.LayoutParams) getList().getLayoutParams()).getMarginStart();
        int offset = (int) ((parentWidth - getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size)) / 2.0f)
                - padding - margin;

        // Jumps to the item without animation. The title and description are set once, on the next
        // layout pass, and are not announced.
        mLayoutManager.scrollToPositionWithOffset(itemPosition, offset);
        getList().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so it runs only once.
                getList().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                setFilterTitleText(title);
                setListContentDescription(title, false);
            }
        });
    }

    /**
     * Each call attaches a new ItemTouchHelper so items in the new adapter can be dragged and
     * dropped.
     */
    @Override
    public void setAdapter(AbstractFilterListAdapter adapter) {
        mAdapter = adapter;
        getList().setAdapter(mAdapter);

        // Callback for item drag-drop
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragDropHelperCallback(mAdapter));
        itemTouchHelper.attachToRecyclerView(getList());
    }

    public void setInitialized() {
        mIsInitialized = true;
    }

    @Override
    public void setSliderLevel(int intensityLevel) {
        getDialer().setValue(intensityLevel);
    }

    @Override
    public void setSmoothScrollToPosition(int position) {
        // Ignores negative positions and a position equal to the item count, which is one past the
        // last item.
        if (position >= 0 && mAdapter.getItemCount() != position) {
            smoothScrollToPosition(position);
        }
    }

    @Override
    public void showSlider() {
        Dialer dialer = getDialer();
        // Calls show() only when the dialer is not already visible.
        if (dialer.getVisibility() != View.VISIBLE) {
            dialer.show();
        }
    }

    /**
     * Returns true only when the target item is laid out and away from the center, after posting
     * the centering scroll. A null view or a distance of 0 returns false. Callers store that
     * result in mIsListScrollingByScroller.
     */
    public boolean smoothScrollToPosition(int position) {
        int distanceToCenter = ScrollToCenterLinearSmoothScroller.distanceToCenter(
                mLayoutManager.findViewByPosition(position), mLayoutManager);
        if (distanceToCenter != 0) {
            postDelayed(() -> smoothScrollToCenter(position), TIME_TO_SCROLL);
            return true;
        }

        return false;
    }

    @Override
    public void updateChildBackground(int screenHeight) {
        // Runs only on tablets. The update is posted so that the view positions are current when
        // it runs.
        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            post(() -> updateFilterTitleBackground(screenHeight));
        }
    }

    @Override
    public void updateList() {
        // Ends any drag the way onDragEnd does, but without notifying the presenter, then rebinds
        // the whole list.
        if (mIsItemDragging) {
            mIsItemDragging = false;
            getCenterRect().setVisibility(View.VISIBLE);
            getFilterTitleTextView().setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateList(int position) {
        // RecyclerView throws if the adapter is notified while it computes a layout, so in that
        // case the change is posted to run afterwards.
        if (getList().isComputingLayout()) {
            post(() -> notifyAdapterItemChanged(position));
        } else {
            notifyAdapterItemChanged(position);
        }
    }

    private void setFilterTitleText(String text) {
        // A null title leaves the previous text in place.
        if (text == null) {
            return;
        }

        getFilterTitleTextView().setText(text);
    }

    /**
     * Builds "<title> <filter label>" as the list description. It is announced only when
     * notifyFilterNameChanges is true, and nothing changes when title is null.
     */
    private void setListContentDescription(String title, boolean notifyFilterNameChanges) {
        if (title != null) {
            StringBuilder contentDescription = new StringBuilder();
            contentDescription.append(title).append(" ");
            contentDescription.append(getContext().getResources().getString(AppResources.string.filter));
            getList().setContentDescription(contentDescription);
            if (notifyFilterNameChanges) {
                announceForAccessibility(contentDescription);
            }
        }
    }

    /**
     * A smooth scroller that brings the target item's center to the list's center, rather than
     * aligning it with an edge.
     */
    public static class ScrollToCenterLinearSmoothScroller extends LinearSmoothScroller {
        private final LinearLayoutManager linearLayoutManager;

        public ScrollToCenterLinearSmoothScroller(
                Context context, LinearLayoutManager layoutManager) {
            super(context);
            linearLayoutManager = layoutManager;
        }

        public static int distanceToCenter(@Nullable View targetView,
                                           LinearLayoutManager layoutManager) {
            return calculateDistanceToCenter(targetView, layoutManager);
        }

        /**
         * Returns the child's center minus the list's center along the scroll axis, so a positive
         * value means the item lies right of, or below, the center. For example, with
         * clipToPadding, start 0 and total space 1000, the center is 500, and a child starting at
         * 600 with width 200 gives 700 - 500 = 200. A null view, or a manager that scrolls in
         * neither direction, gives 0.
         */
        private static int calculateDistanceToCenter(@Nullable View targetView,
                                              LinearLayoutManager layoutManager) {
            // Horizontal
            if (targetView != null && targetView.getParent() != null && layoutManager.canScrollHorizontally()) {
                OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
                int childLeft = helper.getDecoratedStart(targetView);
                int childCenterX = childLeft + helper.getDecoratedMeasurement(targetView) / 2;
                // The horizontal case needs the target to have a parent whose layout params are
                // ConstraintLayout params.
                int parentLeftMargin = ((ConstraintLayout.LayoutParams) ((View) targetView.getParent()).getLayoutParams()).leftMargin;

                int parentCenterX;
                if (layoutManager.getClipToPadding()) {
                    parentCenterX = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
                } else {
                    // For example, a left margin of 40 and an end of 1000 give (40 + 1000) / 2 -
                    // 40 = 480.
                    parentCenterX = (parentLeftMargin + helper.getEnd()) / 2 - parentLeftMargin;
                }

                return childCenterX - parentCenterX;
            }
            // Vertical
            if (targetView != null && layoutManager.canScrollVertically()) {
                OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
                int childTop = helper.getDecoratedStart(targetView);
                int childCenterY = childTop + helper.getDecoratedMeasurement(targetView) / 2;

                int parentCenterY;
                if (layoutManager.getClipToPadding()) {
                    parentCenterY = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
                } else {
                    // Without clipToPadding, the vertical center is simply half the end edge.
                    parentCenterY = helper.getEnd() / 2;
                }

                return childCenterY - parentCenterY;
            }
            return 0;
        }

        /**
         * Builds a scroller already aimed at itemPosition, ready for startSmoothScroll.
         */
        public static ScrollToCenterLinearSmoothScroller create(Context context,
                                                                LinearLayoutManager layoutManager,
                                                                int itemPosition) {
            ScrollToCenterLinearSmoothScroller smoothScroller = new ScrollToCenterLinearSmoothScroller(context, layoutManager);
            smoothScroller.setTargetPosition(itemPosition);
            return smoothScroller;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel fall as density rises. At 420 dpi this gives about 0.167 ms
            // per pixel.
            return 70f / displayMetrics.densityDpi;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET) ? SNAP_TO_ANY : SNAP_TO_END;
        }

        @Override
        public int getVerticalSnapPreference() {
            return CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET) ? SNAP_TO_END : SNAP_TO_ANY;
        }

        @Override
        public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            int distance = calculateDistanceToCenter(targetView, linearLayoutManager);
            final int time = calculateTimeForDeceleration(Math.abs(distance));

            if (time > 0) {
                if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    action.update(0, distance, time, mDecelerateInterpolator);
                } else {
                    action.update(distance, 0, time, mDecelerateInterpolator);
                }
            }
        }
    }

    /**
     * On tablets the left inset centers the item across the list's width: a width of 300 with an
     * item of 200 gives 50, with side padding above and below. On phones the padding goes on the
     * left and right.
     */
    public class ContentsItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int padding = (int) getResources().getDimension(R.dimen.filter_list_item_side_margin);

            if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                int itemSize = (int) ((getContext().getResources().getDimensionPixelSize(R.dimen.filter_list_width) -
                        getContext().getResources().getDimensionPixelSize(R.dimen.filter_list_menu_item_size)) / 2.0f);
                outRect.set(itemSize, padding, 0, padding);
            } else {
                outRect.set(padding, 0, padding, 0);
            }
        }
    }

    public class ListScrollListener extends RecyclerView.OnScrollListener {
        /**
         * The last center position reported during the current scroll, so the same item is not
         * selected again on every frame. It resets to NO_POSITION when scrolling goes idle.
         */
        private int mPosition = RecyclerView.NO_POSITION;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
            // Idle also ends any programmatic scroll, so the next scroll by the user selects items
            // again.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                mIsListScrollingByScroller = false;
                mPosition = RecyclerView.NO_POSITION;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only reports while the view is visible.
            if (getVisibility() == View.VISIBLE) {
                super.onScrolled(recyclerView, dx, dy);

                View centerView = mSnapHelper.findSnapView(mLayoutManager);
                // Selects the item now under the snap view only if it differs from the last one
                // reported and the scroll is neither programmatic nor part of a drag.
                if (centerView != null
                        && !mIsListScrollingByScroller
                        && !mIsItemDragging
                        && mPosition != mLayoutManager.getPosition(centerView)
                ) {
                    mPosition = mLayoutManager.getPosition(centerView);
                    mPresenter.onItemSelected(mPosition);
                }
            }
        }
    }
}
