/*
 * Runs a filter picker made of a snapping list of filters and a Dialer intensity slider. User
 * input goes to the presenter, and the presenter drives list, title and slider updates. The list
 * runs vertically on tablets and horizontally otherwise. initialize() builds the snap helper,
 * layout manager, gesture detector and listeners on the list supplied by the subclass getters, and
 * clear() releases them. The scroll listener reports whichever item crosses the list center as the
 * selection. It stays quiet while the shared flags mIsListScrollingByScroller or mIsItemDragging
 * are set, so programmatic glides and drags do not produce intermediate selections. setAdapter
 * adds drag reordering, and the drag callbacks hide the center rect, title and slider until the
 * drag ends.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.dragdrop.ItemDragDropHelperCallback;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerConfig;
import com.sec.android.app.camera.widget.dialer.DialerScrollEvent;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;

import widget.AccessibilityHelper;
import widget.RecyclerList;

import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public abstract class AbstractFilterTabView<P extends AbstractFilterTabContract.Presenter> extends ConstraintLayout
        implements AbstractFilterTabContract.View<P>, AccessibilityHelper.AccessibilityScrollActionListener, AbstractFilterListAdapter.ItemEventListener {

    /**
     * Delay in milliseconds between smoothScrollToPosition being called and the scroller actually
     * starting.
     */
    private static final long TIME_TO_SCROLL = 50;

    private GestureDetector mGestureDetector;

    /**
     * Set by any fling or scroll gesture and cleared on the next ACTION_UP, so onStopSwipeTouch
     * fires once per swipe and never for a plain tap.
     */
    private boolean mGestureMoving = false;

    protected P mPresenter;

    protected LinearLayoutManager mLayoutManager;
    protected FilterLinearSnapHelper mSnapHelper;
    protected AbstractFilterListAdapter mAdapter;

    /**
     * True while a glide started by a click or a drag end is running, which stops
     * ListScrollListener from reporting items passed on the way. Cleared when scrolling goes idle
     * and on any touch.
     */
    protected boolean mIsListScrollingByScroller = false;
    /**
     * Set from onDragStart until onDragEnd or updateList(), and suppresses selection reporting for
     * that span.
     */
    protected boolean mIsItemDragging = false;
    /**
     * Set only through setInitialized(); clear() checks it before detaching the adapter's
     * listener.
     */
    protected boolean mIsInitialized = false;

    /**
     * Only records that a swipe happened; the super calls return false, so RecyclerView still
     * handles the motion itself.
     */
    final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mGestureMoving = true;
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mGestureMoving = true;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };

    public class ContentsItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every item gets this margin on both sides along the scroll axis.
            int margin = (int) getResources().getDimension(R.dimen.filter_list_item_side_margin);
            if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                // On tablets the list is vertical, so the left inset centers the item across the
                // list width, e.g. width 120 px and item 80 px give a 20 px left inset.
                int rect = (int) ((getContext().getResources().getDimensionPixelSize(R.dimen.filter_list_width) -
                        getContext().getResources().getDimensionPixelSize(R.dimen.filter_list_menu_item_size)) / 2f);
                outRect.set(rect, margin, 0, margin);
            } else {
                outRect.set(margin, 0, margin, 0);
            }
        }
    }

    public class ListScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Last position reported, so each item crossing the center is reported once. The reset to
         * NO_POSITION on idle lets the next scroll report the same item again.
         */
        private int mPosition = RecyclerView.NO_POSITION;
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mIsListScrollingByScroller = false;
                mPosition = RecyclerView.NO_POSITION;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // While this view is hidden, scrolls change no selection.
            if (getVisibility() != VISIBLE) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);

            View view = mSnapHelper.findSnapView(mLayoutManager);
            // Programmatic glides and drags skip reporting; onDragEnd reports its target itself.
            if (view == null || mIsListScrollingByScroller || mIsItemDragging) {
                return;
            }

            int position = mLayoutManager.getPosition(view);
            if (mPosition == position) {
                return;
            }

            mPosition = mLayoutManager.getPosition(view);
            mPresenter.onItemSelected(mPosition);
        }
    }

    public static class ScrollToCenterLinearSmoothScroller extends LinearSmoothScroller {
        private final LinearLayoutManager linearLayoutManager;

        public ScrollToCenterLinearSmoothScroller(Context context, LinearLayoutManager linearLayoutManager) {
            super(context);
            this.linearLayoutManager = linearLayoutManager;
        }

        @Override
        public int getVerticalSnapPreference() {
            return FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET) ?
                    SNAP_TO_END : SNAP_TO_ANY;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET) ?
                    SNAP_TO_ANY : SNAP_TO_END;
        }

        // Signed distance between the view's center and the list's center along the scroll axis.
        private static int calculateDistanceToCenter(View view, LinearLayoutManager layoutManager) {
            int layoutMargin;
            int referenceDist;
            // The horizontal branch needs the parent to read its left margin. A null view, a
            // detached view on a horizontal list, or a list that cannot scroll on either axis
            // yields 0, which callers read as already centered.
            if (view == null || view.getParent() == null || !layoutManager.canScrollHorizontally()) {
                if (view == null || !layoutManager.canScrollVertically()) {
                    return 0;
                }

                OrientationHelper verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                int viewCenter = verticalHelper.getDecoratedStart(view) + (verticalHelper.getDecoratedMeasurement(view) / 2);
                if (!layoutManager.getClipToPadding()) {
                    referenceDist = verticalHelper.getEnd() / 2;
                } else {
                    // With padding clipped, the reference is the middle of the padded area, e.g.
                    // start padding 20 and space 360 give 200. A view starting at 150 and 80 px
                    // tall has center 190, so the distance is -10.
                    referenceDist = verticalHelper.getStartAfterPadding() + (verticalHelper.getTotalSpace() / 2);
                }

                return viewCenter - referenceDist;
            }

            OrientationHelper horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            int viewCenter = horizontalHelper.getDecoratedStart(view) + (horizontalHelper.getDecoratedMeasurement(view) / 2);
            // The list's own layout params are cast to ConstraintLayout params, so the list must
            // sit directly inside a ConstraintLayout.
            layoutMargin = ((LayoutParams) ((View)view.getParent()).getLayoutParams()).leftMargin;
            if (!layoutManager.getClipToPadding()) {
                // Without clipping, the midpoint is taken over end plus margin and shifted back by
                // the margin, e.g. end 400 and margin 40 give 440 / 2 - 40 = 180.
                referenceDist = (horizontalHelper.getEnd() + layoutMargin) / 2 - layoutMargin;
            } else {
                referenceDist = horizontalHelper.getStartAfterPadding() + (horizontalHelper.getTotalSpace() / 2);
            }

            return viewCenter - referenceDist;
        }

        public static ScrollToCenterLinearSmoothScroller create(Context context, LinearLayoutManager layoutManager, int position) {
            ScrollToCenterLinearSmoothScroller scroller = new ScrollToCenterLinearSmoothScroller(context, layoutManager);
            scroller.setTargetPosition(position);
            return scroller;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel; at 420 dpi this is 1/6 ms, so 600 px of linear travel takes
            // about 100 ms before deceleration lengthens it.
            return 70f / displayMetrics.densityDpi;
        }

        @Override
        public void onTargetFound(@NonNull View targetView, @NonNull RecyclerView.State state, @NonNull Action action) {
            // Replaces the default alignment: the action scrolls by the exact signed distance that
            // puts the target's center on the list's center.
            int distance = calculateDistanceToCenter(targetView, this.linearLayoutManager);
            int time = calculateTimeForDeceleration(Math.abs(distance));
            // A zero distance gives zero time, leaving the action unchanged so the scroller ends
            // where it is.
            if (time > 0) {
                // Tablet lists are vertical, so the distance goes on the y axis.
                if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    action.update(0, distance, time, mDecelerateInterpolator);
                } else {
                    action.update(distance, 0, time, mDecelerateInterpolator);
                }
            }
        }
    }

    public AbstractFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFilterTabView(Context context, AttributeSet attrs, int styleAttrId) {
        super(context, attrs, styleAttrId);
    }

    public abstract RecyclerList getList();

    public abstract Dialer getDialer();

    public abstract TextView getFilterTitleTextView();

    public abstract View getCenterRect();

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setAdapter(AbstractFilterListAdapter adapter) {
        mAdapter = adapter;
        getList().setAdapter(mAdapter);

        // Adds drag reordering on the list through ItemTouchHelper, with the adapter passed to the
        // drag callback.
        ItemDragDropHelperCallback itemDragDropHelperCallback = new ItemDragDropHelperCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragDropHelperCallback);
        itemTouchHelper.attachToRecyclerView(getList());
    }

    @Override
    public void initialize() {
        // The snap helper's velocity, speed and deceleration ratios come from resources; it finds
        // the centered view for the scroll listener and for accessibility scrolling.
        mSnapHelper = new FilterLinearSnapHelper(
                ResourcesCompat.getFloat(getContext().getResources(), R.dimen.snap_helper_velocity_ratio),
                ResourcesCompat.getFloat(getContext().getResources(), R.dimen.snap_helper_milliseconds_per_inch),
                getResources().getInteger(R.integer.snap_helper_deccelate_time_ratio));
        mSnapHelper.attachToRecyclerView(getList());

        // The same tablet check chooses the axis used by the item decoration and the smooth
        // scroller, so all three stay consistent.
        mLayoutManager = new LinearLayoutManager(getContext(),
                FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET) ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
                // Returning false stops the list from scrolling itself to reveal a focused or
                // requested child, so only snapping and explicit glides move it.
                return false;
            }
        };

        mGestureDetector = new GestureDetector(getContext(), mGestureListener);

        getList().setLayoutManager(mLayoutManager);
        getList().addItemDecoration(new ContentsItemDecoration());
        getList().addOnScrollListener(new ListScrollListener());
        // The presenter decides interception; a true result takes the gesture away from the item
        // views.
        getList().addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                return mPresenter.onListTouchEventIntercepted();
            }
        });

        getList().setAccessibilityScrollActionListener(this);
        getList().setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent e) {
                if (mGestureMoving && e.getAction() == MotionEvent.ACTION_UP) {
                    mGestureMoving = false;
                    mPresenter.onStopSwipeTouch();
                }

                // A user touch takes over from any programmatic glide, so selection reporting
                // resumes.
                mIsListScrollingByScroller = false;
                mGestureDetector.onTouchEvent(e);

                // Returning false leaves the event for RecyclerView's own handling.
                return false;
            }
        });

        initializeDialer();
    }

    @Override
    public boolean isListVisible() {
        if(getList() == null) {
            return false;
        }
        return getList().getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isSliderVisible() {
        if(getDialer() == null) {
            return false;
        }
        return getDialer().getVisibility() == View.VISIBLE;
    }

    @Override
    public void showSlider() {
        final Dialer dialer = getDialer();
        // show() runs only when the dialer is not already visible.
        if (dialer.getVisibility() != VISIBLE) {
            dialer.show();
        }
    }

    @Override
    public void hideSlider(boolean withAnimation) {
        // Without animation, INVISIBLE hides the dialer at once but keeps its layout space.
        if(withAnimation) {
            getDialer().hide();
        } else {
            getDialer().setVisibility(INVISIBLE);
        }
    }

    private boolean isInBlackArea(View view, int screenHeight) {
        if(FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            return LayoutUtil.isInTabletBlackArea(view, screenHeight);
        }

        int absoluteY = Util.getViewAbsolutePositionY(view, Util.getCurrentViewOrientation(getContext()), getHeight());
        // The view counts as outside when its bottom edge passes the screen height, e.g. absolute
        // Y 1900 plus height 60 exceeds 1920.
        return (absoluteY + view.getHeight()) > screenHeight;
    }

    public void handlePreviewSwipeEvent(boolean isRotate) {
        mPresenter.handlePreviewSwipeEvent(isRotate);
    }

    public boolean handleTouchUpEvent() {
        // Never consumes the touch-up.
        return false;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void setInitialized() {
        mIsInitialized = true;
    }

    public void handleKeyDownEvent() {
        // A key press during a scroll glides the list back to the presenter's selection; -1 means
        // there is none.
        if(getList().getScrollState() != RecyclerView.SCROLL_STATE_IDLE && mPresenter.getSelectedItemPosition() != -1) {
            getList().smoothScrollToPosition(mPresenter.getSelectedItemPosition());
        }
    }

    @Override
    public void onScrollForward() {
        // Accessibility forward moves one item toward the start. At position 0 the target is -1,
        // which has no view, so nothing scrolls; with no centered view nothing happens at all.
        Optional.ofNullable(mSnapHelper.findSnapView(this.mLayoutManager))
                .ifPresent((centerView) -> smoothScrollToPosition(this.mLayoutManager.getPosition(centerView) - 1));
    }

    @Override
    public void onScrollBackward() {
        // Accessibility backward moves one item toward the end; past the last item there is no
        // view, so nothing scrolls.
        Optional.ofNullable(mSnapHelper.findSnapView(this.mLayoutManager))
                .ifPresent((centerView) -> smoothScrollToPosition(this.mLayoutManager.getPosition(centerView) + 1));
    }

    private void initializeDialer() {
        // The dialer gets maxIndex steps labelled "0" to maxIndex-1, e.g. 5 steps give labels 0
        // through 4.
        int maxIndex = getResources().getInteger(R.integer.filter_intensity_level_num_of_step);
        getDialer().initialize(R.string.filter_strength,
                new DialerConfig(
                        maxIndex,
                        IntStream.range(0, maxIndex).mapToObj(String::valueOf).collect(Collectors.toList()),
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        getResources().getDimensionPixelSize(R.dimen.filter_dialer_tick_distance)));
        getDialer().setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollChanged(int value) {
                mPresenter.onSliderProgressChanged(value);
            }

            @Override
            public void onScrollEvent(DialerScrollEvent event) {
                // Among the scroll events, only END reaches the presenter, as the end of tracking.
                if (event == DialerScrollEvent.END) {
                    mPresenter.onStopTrackingTouch();
                }
            }

            @Override
            public void onScrollTickReached() {
                mPresenter.onScrollTickReached();
            }
        });
    }

    @Override
    public void clear() {
        // Removes ListScrollListener along with any other scroll listeners on the list.
        getList().clearOnScrollListeners();
        getDialer().clear();

        // The adapter listener is detached only after setInitialized() has been called.
        if(isInitialized()) {
            mAdapter.setItemEventListener(null);
        }
        mSnapHelper = null;
        // With the layout manager nulled, delayed scrolls that are still pending skip their work.
        mLayoutManager = null;
    }

    @Override
    public void setSmoothScrollToPosition(int position) {
        // Skips negative positions and the position equal to the item count, one past the last
        // item.
        if(position >= 0 && mAdapter.getItemCount() != position) {
            smoothScrollToPosition(position);
        }
    }

    public boolean smoothScrollToPosition(int position) {
        // A target that is not laid out has no view and yields 0, so only visible items glide. The
        // result tells callers whether a glide was scheduled.
        int distanceToCenter = ScrollToCenterLinearSmoothScroller.calculateDistanceToCenter(this.mLayoutManager.findViewByPosition(position), this.mLayoutManager);

        boolean smoothScrolling = distanceToCenter != 0;
        if (smoothScrolling) {
            postDelayed(() -> {
                // clear() may run during the delay, so the posted glide checks the layout manager
                // again.
                if (this.mLayoutManager != null) {
                    this.mLayoutManager.startSmoothScroll(ScrollToCenterLinearSmoothScroller.create(getList().getContext(), this.mLayoutManager, position));
                }
            }, TIME_TO_SCROLL);
        }

        return smoothScrolling;
    }

    @Override
    public void onClick(int position) {
        // An accepted click suppresses reporting during its glide; otherwise the glide runs while
        // items crossing the center are still reported.
        if(mPresenter.onItemClick(position)) {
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
    public boolean isItemDragging() {
        return mIsItemDragging;
    }

    @Override
    public void onDragStart() {
        mIsItemDragging = true;
        // Cancels running animations before hiding the center marker and title for the drag.
        getCenterRect().clearAnimation();
        getCenterRect().setVisibility(View.INVISIBLE);
        getFilterTitleTextView().clearAnimation();
        getFilterTitleTextView().setVisibility(View.INVISIBLE);
        hideSlider(true);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        mPresenter.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onDragEnd(int position) {
        mIsItemDragging = false;
        mPresenter.onItemDragEnd(position);
        // The presenter first learns the drop position and selection, then the item glides to the
        // center with reporting suppressed.
        mPresenter.onItemSelected(position);

        mIsListScrollingByScroller = smoothScrollToPosition(position);
        getCenterRect().setVisibility(View.VISIBLE);
        getFilterTitleTextView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // Orientation changes that arrive before an adapter is set are ignored.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setOrientation(degrees);

        // setOrientation covers holders bound later, while this loop updates the ones already
        // attached.
        for(int index = 0; index < getList().getChildCount(); index++) {
            mAdapter.onOrientationChanged(degrees, (AbstractFilterListAdapter.ViewHolder)
                    getList().getChildViewHolder(getList().getChildAt(index)));
        }
    }

    @Override
    public void updateList() {
        // A full refresh also ends any drag, restoring the center rect and title hidden by
        // onDragStart; the slider stays hidden.
        if (mIsItemDragging) {
            mIsItemDragging = false;
            getCenterRect().setVisibility(View.VISIBLE);
            getFilterTitleTextView().setVisibility(View.VISIBLE);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateList(int position) {
        // RecyclerView throws if notified during layout, so in that case the change is posted to
        // run afterwards.
        if (getList().isComputingLayout()) {
            post(() -> mAdapter.notifyItemChanged(position));
        } else {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void updateChildBackground(int screenHeight) {
        if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            // Runs only on tablets and is posted, so the title's position is measured after
            // layout.
            post(() -> {
                if (isInBlackArea(getFilterTitleTextView(), screenHeight)) {
                    getFilterTitleTextView().setBackgroundResource(R.drawable.menu_effect_filter_text_background_dark);
                } else {
                    getFilterTitleTextView().setBackgroundResource(R.drawable.filter_title_background);
                }
            });
        }
    }

    @Override
    public void setSliderLevel(int progress) {
        getDialer().setValue(progress);
    }

    @Override
    public void onSelectedPositionChanged(int oldPosition, int newPosition, String filterName) {
        // An unchanged position leaves the title and announcement as they are.
        if(oldPosition == newPosition) {
            return;
        }

        setFilterTitleText(filterName);
        setListContentDescription(filterName, true);
    }

    @Override
    public void scrollToInitPosition(int position, int listMenuWidth, String filterName) {
        int descItemDecorationOffSet = (int) getResources().getDimension(R.dimen.filter_list_item_side_margin);
        int marginStart = ((LayoutParams) getList().getLayoutParams()).getMarginStart();
        // Places the item centered within listMenuWidth after the decoration margin and list
        // margin, e.g. width 400, item 80, margin 10 and start 20 give 160 - 10 - 20 = 130 px.
        int offSet = (int) ((listMenuWidth -
                getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size)) / 2f)
                - descItemDecorationOffSet - marginStart;

        this.mLayoutManager.scrollToPositionWithOffset(position, offSet);
        getList().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the title and description are set once, after the
                // first layout following the jump.
                getList().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                setFilterTitleText(filterName);
                // Set without an announcement, since this is the initial position rather than a
                // user change.
                setListContentDescription(filterName, false);
            }
        });
    }

    private void setFilterTitleText(String filterName) {
        if(filterName == null) {
            return;
        }

        TextView filterTitleTextView = getFilterTitleTextView();
        filterTitleTextView.setText(filterName);
    }

    private void setListContentDescription(String filterName, boolean announce) {
        if(filterName == null) {
            return;
        }

        StringBuilder listContentDescription = new StringBuilder();
        listContentDescription
                .append(filterName)
                .append(" ")
                .append(getContext().getResources().getString(R.string.filter));

        getList().setContentDescription(listContentDescription);

        // Only user-driven selection changes are spoken aloud.
        if(announce) {
            announceForAccessibility(listContentDescription);
        }
    }
}
