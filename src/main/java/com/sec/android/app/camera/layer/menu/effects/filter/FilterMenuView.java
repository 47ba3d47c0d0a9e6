/*
 * Drives the camera filter menu: it inflates the filter list layout, fades the list and its title
 * in and out, and sends preview touches through a gesture detector that turns swipes and long
 * presses into presenter calls. The constructor only inflates and wires listeners. initialize()
 * must run later to hand the presenter to the binding and set the initialized flag, and
 * onOrientationChanged does its layout work only after that. The gesture listener and onTouch
 * share the swipe and long-press flags, so the order of checks in onTouch decides which touches
 * reach the presenter. On tablets, list, dialer, button and title positions are rebuilt from the
 * orientation.
 */
package com.sec.android.app.camera.layer.menu.effects.filter;

import app.feature.ConfigHolder;
import app.camera.databinding.FilterItemBinding;
import app.camera.databinding.FilterListBinding2;
import app.camera.databinding.FilterListBindingImpl;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import app.ui.EaseInterpolator;

import accessibility.AccessibleRecyclerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterListAdapter;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterView;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.dialer.Dialer;

public class FilterMenuView extends AbstractFilterView<FilterMenuContract.Presenter> implements FilterMenuContract.View, FilterListAdapter.ItemEventListener {
    /**
     * Holds the presenter's answer to onPreviewLongPressStart. While true, onTouch skips its
     * edge-band and gesture shortcuts so that the ACTION_UP reaches onPreviewLongPressEnd.
     */
    private boolean mIsPreviewLongPressed = false;
    /**
     * Set after a swipe has switched the filter during the current gesture, and cleared by onTouch
     * on ACTION_UP or ACTION_CANCEL.
     */
    private boolean mIsPreviewSwiped = false;
    private GestureDetector mGestureDetector;
    private FilterListBinding2 mViewBinding;
    /**
     * Stored on every orientation change, even before initialization, because
     * updateButtonBackground needs it to compute the absolute position of the center rect.
     */
    private int mOrientation;

    public FilterMenuView(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs only from the runnable that showFilterList posts. It restores the title if a previous
     * hide left it faded, then fades the list container in and starts the adding-filters show
     * animation.
     */
    private void showFilterListInternal() {
        mViewBinding.filterTextGroup.setVisibility(VISIBLE);
        if (mViewBinding.filterTextGroup.getAlpha() != 1) {
            showFilterTitle();
        }
        mViewBinding.menuEffectsFilterListContainer.setVisibility(VISIBLE);
        // Alpha is forced to 0 first so the fade always starts from transparent, even if an
        // earlier hide fade stopped partway.
        mViewBinding.menuEffectsFilterListContainer.setAlpha(0f);
        RequestHelper.setLinearInterpolator(mViewBinding.menuEffectsFilterListContainer.animate().alpha(1f))
                .setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_show_alpha))
                .start();
        mViewBinding.addingFilters.startShowAnimation();
    }

    final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // do nothing
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A missing start event or a second finger is consumed without switching filters, so a
            // pinch never counts as a swipe.
            if (e1 == null || e2 == null || e2.getPointerCount() > 1) {
                return true;
            }

            float threshold = getResources().getDimension(R.dimen.scroll_threshold_distance);
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();
            // Phones switch on a horizontal swipe and tablets on a vertical one. The dominant axis
            // must also pass the threshold. For example, with deltaX -120, deltaY 30 and threshold
            // 50, the horizontal branch runs and isRight is true, because a leftward finger move
            // gives a non-positive deltaX.
            if (!ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) && Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > threshold) {
                boolean isRight = !(deltaX > 0);
                // mIsPreviewSwiped limits each gesture to one switch. It is cleared on
                // ACTION_UP or ACTION_CANCEL in onTouch.
                if (!mIsPreviewSwiped && getVisibility() == VISIBLE) {
                    handlePreviewSwipeEvent(isRight);
                    mIsPreviewSwiped = true;
                    return true;
                }
            } else if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) && (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > threshold)) {
                // isUpside is true when the finger moved up or stayed level (deltaY <= 0). This
                // branch has no early return, but it reaches the same return true below.
                boolean isUpside = !(deltaY > 0);
                if (!mIsPreviewSwiped && (getVisibility() == VISIBLE)) {
                    handlePreviewSwipeEvent(isUpside);
                    mIsPreviewSwiped = true;
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The presenter decides whether the long press is accepted, and its result gates the
            // touch handling in onTouch.
            mIsPreviewLongPressed = mPresenter.onPreviewLongPressStart(e);
        }
    };

    /**
     * Shrinks the selected thumbnail and closes the adding-filters menu when the list starts
     * dragging or settling, and enlarges the thumbnail again once scrolling goes idle. mState
     * makes repeated reports of the same state do nothing.
     */
    public class FilterListScrollListener extends RecyclerView.OnScrollListener {
        private int mState = RecyclerView.SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // A change from dragging to settling runs the shrink again. It causes no jump because
            // the animation starts from the thumbnail's current scale.
            if ((mState != newState) && (newState == RecyclerView.SCROLL_STATE_IDLE)) {
                showFilterItemThumbnailAnimation(true);
            } else if ((mState != newState) && (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)) {
                showFilterItemThumbnailAnimation(false);
                mViewBinding.addingFilters.closeAddingFiltersMenu();
            }
            mState = newState;
        }

        /**
         * Private, so only the enclosing view creates it, which it does in initView.
         */
        private FilterListScrollListener() {
        }
    }

    @Override
    public void hideFilterList(boolean withAnimation) {
        // With animation, the container becomes INVISIBLE and the presenter hears about the hide
        // only after the fade ends. Without animation, both happen at once. The adding-filters
        // hide animation starts immediately in both cases.
        if (withAnimation) {
            RequestHelper.setLinearInterpolator(mViewBinding.menuEffectsFilterListContainer.animate().alpha(0f))
                    .setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_title_text_hide_alpha_animation))
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mViewBinding.menuEffectsFilterListContainer.setVisibility(INVISIBLE);
                            mPresenter.onMenuHideRequested();
                        }
                    })
                    .start();
        } else {
            mViewBinding.menuEffectsFilterListContainer.setVisibility(INVISIBLE);
            mPresenter.onMenuHideRequested();
        }
        mViewBinding.addingFilters.startHideAnimation();
    }

    @Override
    public void showFilterList() {
        // If the list is already visible, only the title is brought back to full opacity and the
        // list fade is not replayed. Both paths are posted, so they run later on the view's
        // message queue rather than inside the caller.
        if (mViewBinding.menuEffectsFilterListContainer.getVisibility() == VISIBLE) {
            post(new Runnable() {
                @Override
                public void run() {
                   mViewBinding.filterTextGroup.setVisibility(VISIBLE);
                   if (mViewBinding.filterTextGroup.getAlpha() != 1) {
                       mViewBinding.filterTextGroup.setAlpha(1f);
                   }
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                showFilterListInternal();
            }
        });
    }

    @Override
    public void hideFilterDialerTitle() {
        mViewBinding.filterDialer.setTitleVisibility(false);
    }

    @Override
    public void showFilterDialerTitle() {
        mViewBinding.filterDialer.setTitleVisibility(true);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
        // Layout work is skipped until initialize() has called setInitialized; the orientation is
        // still kept above for later use.
        if (isInitialized()) {
            super.onOrientationChanged(orientation);
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                applyTabletConstraints(orientation);
                mViewBinding.addingFilters.updateTabletAddingFilterMenuLayout(orientation);
                getDialer().onOrientationChanged(orientation);
            } else {
                mViewBinding.addingFilters.onOrientationChanged(orientation);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On tablets an ACTION_DOWN is first offered to the presenter's empty-area check. If that
        // returns false, the event is not consumed and never reaches the gesture detector.
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) &&
                event.getAction() == MotionEvent.ACTION_DOWN &&
                !mPresenter.onEmptyAreaTouch(false, (int) event.getX(), (int) event.getY())) {
            return false;
        }
        // Cancel clears the swipe flag here because a cancel inside the middle band would
        // otherwise fall through and leave the flag set.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsPreviewSwiped = false;
        }
        // Touches below the bottom guideline or above the quick-setting indicator guideline are
        // left unconsumed unless a long press is active. An ACTION_UP there still clears the swipe
        // flag, so a swipe ending near an edge does not block the next one.
        if ((event.getY() > mViewBinding.bottomGuideline.getTop() || (event.getY() < mViewBinding.quickSettingIndicatorGuideline.getBottom())) && !mIsPreviewLongPressed) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsPreviewSwiped = false;
            }
            return false;
        }

        // The detector consumes events through onScroll. During a long press this shortcut is
        // skipped so the ACTION_UP can reach the long-press end below.
        if (mGestureDetector.onTouchEvent(event) && !mIsPreviewLongPressed) {
            return true;
        }

        // On ACTION_UP the checks run in order: end a long press, then swallow the release of a
        // swipe so it is not treated as a tap, then let the adding-filters menu handle the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mIsPreviewLongPressed) {
                mPresenter.onPreviewLongPressEnd();
                mIsPreviewLongPressed = false;
                return true;
            }
            if (mIsPreviewSwiped) {
                mIsPreviewSwiped = false;
                return true;
            }
            if (handleTouchUpEvent()) {
                return true;
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    public void setDownloadButtonDim(boolean dim) {
        mViewBinding.addingFilters.setDownloadButtonDim(dim);
    }

    @Override
    public boolean isListVisible() {
        return mViewBinding.menuEffectsFilterListContainer.getVisibility() == VISIBLE;
    }

    @Override
    public View getCenterRect() {
        return mViewBinding.centerRect;
    }

    @Override
    public AccessibleRecyclerView getList() {
        return mViewBinding.filterList;
    }

    @Override
    public Dialer getDialer() {
        return mViewBinding.filterDialer;
    }

    @Override
    public TextView getFilterTitleTextView() {
        return mViewBinding.filterTitleText;
    }

    @Override
    public void setAdapter(AbstractFilterListAdapter adapter) {
        // mAdapter is assigned by the superclass, so the listener can only be registered after
        // that call. It routes item attach and detach events to the presenter.
        super.setAdapter(adapter);
        mAdapter.setItemEventListener(this);
    }

    @Override
    public void initialize() {
        super.initialize();
        ((FilterListBindingImpl) mViewBinding).presenter = mPresenter;
        mPresenter.createAddingFiltersPresenter(mViewBinding.addingFilters);
        mViewBinding.addingFilters.setAddingFiltersMenuVisibilityChangeListener(visible -> mPresenter.onAddingFiltersMenuVisibilityChanged(visible));
        mPresenter.onInitialize();
        setInitialized();
        // Reverse layout is turned on only when the layout manager scrolls vertically; a
        // horizontal list keeps normal order.
        mLayoutManager.setReverseLayout(mLayoutManager.canScrollVertically());
    }

    @Override
    public boolean handleTouchUpEvent() {
        // Returns true only when the adding-filters menu consumed the release.
        if (mViewBinding.addingFilters.handleTouchUpEvent()) {
            return true;
        }
        return false;
    }

    @Override
    public void onAttached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int position) {
        mPresenter.onItemAttached(observer, position);
    }

    @Override
    public void onDetached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int position) {
        mPresenter.onItemDetached(observer, position);
    }

    @Override
    public void updateChildBackground(int blackAreaBottomPosition) {
        // If the view is already laid out, the update runs now. Otherwise it waits for one global
        // layout and removes the listener so it runs only once. updateButtonBackground reads view
        // positions and getHeight(), which are not valid before layout.
        super.updateChildBackground(blackAreaBottomPosition);
        if (isLaidOut()) {
            updateButtonBackground(blackAreaBottomPosition);
            refreshViewAttachedToWindow();
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateButtonBackground(blackAreaBottomPosition);
                refreshViewAttachedToWindow();
            }
        });
    }

    @Override
    public void onDragStart() {
        // Dragging mirrors list scrolling: the thumbnail shrinks and the adding-filters menu
        // closes at the start, and the thumbnail enlarges again at the end.
        super.onDragStart();
        showFilterItemThumbnailAnimation(false);
        mViewBinding.addingFilters.closeAddingFiltersMenu();
    }

    @Override
    public void onDragEnd(int selectedPosition) {
        super.onDragEnd(selectedPosition);
        showFilterItemThumbnailAnimation(true);
    }

    @Override
    public void hideFilterTitle() {
        // Only alpha changes here; the title group's visibility is left as it is, so
        // showFilterTitle can fade it back.
        RequestHelper.setLinearInterpolator(mViewBinding.filterTextGroup.animate().alpha(0f))
                .setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_title_text_hide_alpha_animation))
                .start();
    }

    @Override
    public void showFilterTitle() {
        RequestHelper.setLinearInterpolator(mViewBinding.filterTextGroup.animate().alpha(1f))
                .setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_title_text_show_alpha_animation))
                .start();
    }

    private void initView() {
        // The layout is inflated into this view and attached. The two guideline percentages come
        // from configuration and bound the touch band that onTouch checks.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.menu_effects_filter_list, this, true);
        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.quickSettingIndicatorGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));

        // When Util.isOwner() is false, the adding-filters view is removed from layout and the
        // list's start margin is set to zero so no gap is left where it was.
        if (!Util.isOwner()) {
            mViewBinding.addingFilters.setVisibility(GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mViewBinding.filterList.getLayoutParams();
            lp.setMarginStart(0);
            mViewBinding.filterList.setLayoutParams(lp);
        }

        mViewBinding.filterList.addOnScrollListener(new FilterListScrollListener());
        // Instance field initializers run before the constructor body, so mGestureListener already
        // exists when the detector is built here.
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);
    }

    private void applyTabletConstraints(int orientation) {
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), this);
        // The extra offset applies only on a delta tablet in landscape, and is otherwise 0. It is
        // added to both the list container margin and the dialer margin.
        int landMargin = (ConfigHolder.isSupported(CameraFeature.IS_DELTA_TABLET) && Util.isLandscape(orientation)) ?
                getContext().getResources().getDimensionPixelSize(R.dimen.filter_list_menu_delta_model_left_margin_land_offset) : 0;

        //Tablet list
        int tabletMargin = getContext().getResources().getDimensionPixelSize(R.dimen.filter_list_menu_left_margin) + landMargin;
        ConstraintLayout.LayoutParams listlp = (ConstraintLayout.LayoutParams) mViewBinding.menuEffectsFilterListContainer.getLayoutParams();
        listlp.setMarginStart(tabletMargin);
        listlp.setMarginEnd(tabletMargin);
        mViewBinding.menuEffectsFilterListContainer.setLayoutParams(listlp);

        int tabletDialTextMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dialer_tablet_filter_margin_start) + landMargin;
        //Dialer LIST + TITLE
        ConstraintLayout.LayoutParams recyclerViewParam = (ConstraintLayout.LayoutParams) mViewBinding.filterList.getLayoutParams();
        // In reverse landscape, the list and dialer are anchored to the parent's end with an end
        // margin; otherwise they are anchored to the parent's start with a start margin. The
        // opposite side is cleared first so neither view is pinned to both edges.
        if (Util.isLandscapeReverse((float) orientation)) {
            Util.clearConstraint(recyclerViewParam, ConstraintSet.START);
            recyclerViewParam.endToEnd = ConstraintSet.PARENT_ID;
            mViewBinding.filterList.setLayoutParams(recyclerViewParam);

            ConstraintLayout.LayoutParams dialTextLayoutParamsLandscape = (ConstraintLayout.LayoutParams) mViewBinding.filterDialer.getLayoutParams();
            Util.clearConstraint(dialTextLayoutParamsLandscape, ConstraintSet.START);
            dialTextLayoutParamsLandscape.endToEnd = ConstraintSet.PARENT_ID;
            dialTextLayoutParamsLandscape.setMarginStart(0);
            dialTextLayoutParamsLandscape.setMarginEnd(tabletDialTextMargin);
            mViewBinding.filterDialer.setLayoutParams(dialTextLayoutParamsLandscape);
        } else {
            Util.clearConstraint(recyclerViewParam, ConstraintSet.END);
            recyclerViewParam.startToStart = ConstraintSet.PARENT_ID;
            mViewBinding.filterList.setLayoutParams(recyclerViewParam);

            ConstraintLayout.LayoutParams dialTextLayoutParamsLandscape = (ConstraintLayout.LayoutParams) mViewBinding.filterDialer.getLayoutParams();
            Util.clearConstraint(dialTextLayoutParamsLandscape, ConstraintSet.END);
            dialTextLayoutParamsLandscape.startToStart = ConstraintSet.PARENT_ID;
            dialTextLayoutParamsLandscape.setMarginEnd(0);
            dialTextLayoutParamsLandscape.setMarginStart(tabletDialTextMargin);
            mViewBinding.filterDialer.setLayoutParams(dialTextLayoutParamsLandscape);
        }

        //Adding Filter BTN
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MY_FILTER)) {
            // The adding-filters button is aligned to the same side of the list container as the
            // list, and the other horizontal constraint is unset.
            ConstraintLayout.LayoutParams addingBtnParam = (ConstraintLayout.LayoutParams) mViewBinding.addingFilters.getLayoutParams();
            addingBtnParam.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.filter_adding_filters_menu_bottom_margin);
            if (Util.isLandscapeReverse((float) orientation)) {
                addingBtnParam.endToEnd = mViewBinding.menuEffectsFilterListContainer.getId();
                addingBtnParam.startToStart = ConstraintSet.UNSET;
            } else {
                addingBtnParam.startToStart = mViewBinding.menuEffectsFilterListContainer.getId();
                addingBtnParam.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            }
            mViewBinding.addingFilters.setLayoutParams(addingBtnParam);
        }

        //Filter Title text
        ConstraintLayout.LayoutParams titleParam = (ConstraintLayout.LayoutParams) mViewBinding.filterTextGroup.getLayoutParams();
        // Outside landscape, the title also gets half the difference between button size and text
        // height, which centers the text against the button. For example, a 48 px button and 20 px
        // text add 14 px to the margin.
        if (Util.isLandscape((float) orientation)) {
            titleParam.bottomMargin = getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_menu_bottom_margin)
                    + getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_menu_padding);
        } else {
            titleParam.bottomMargin = getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_menu_bottom_margin)
                    + getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_menu_padding)
                    + (getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_button_size) - getResources().getDimensionPixelSize(R.dimen.filter_list_text_view_height)) / 2;
        }
        mViewBinding.filterTextGroup.setLayoutParams(titleParam);
    }

    private void showFilterItemThumbnailAnimation(boolean shouldEnlarge) {
        // The snap view is the item the snap helper currently centers. It is null when the list
        // has no laid-out children, and then nothing animates.
        View selectedView = mSnapHelper.findSnapView(mLayoutManager);
        if (selectedView == null) {
            return;
        }
        FilterItemBinding filterItemBinding = DataBindingUtil.bind(selectedView);

        int padding = (int) getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_padding);
        View thumbnail = filterItemBinding.thumbnail;

        // The pivot sits at the top end corner, inset by the padding, so shrinking pulls the
        // thumbnail toward that corner.
        thumbnail.setPivotX(thumbnail.getWidth() - padding);
        thumbnail.setPivotY(padding);

        // Small scale equals the small size minus both paddings, divided by the full item size.
        // For example, 40, 4 and 64 give 32 / 64 = 0.5.
        float smallVideoScale = (getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_size) - padding - padding) / getResources().getDimension(R.dimen.filter_list_menu_item_size);
        float endScale = shouldEnlarge ? 1f : smallVideoScale;

        // Starting from the current scaleX lets a reversal in mid-animation continue smoothly.
        // Each frame applies the same value to both axes.
        ValueAnimator animator = ValueAnimator.ofFloat(thumbnail.getScaleX(), endScale);
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_thumbnail_scale));
        animator.setInterpolator(new EaseInterpolator(5));
        animator.addUpdateListener(scale -> {
            filterItemBinding.thumbnail.setScaleX((float) scale.getAnimatedValue());
            filterItemBinding.thumbnail.setScaleY((float) scale.getAnimatedValue());
        });

        animator.start();
    }

    private void refreshViewAttachedToWindow() {
        // Posted so it runs after pending layout. It calls the adapter's attach handling again for
        // every visible child, so each holder goes through it after the dark-mode change made just
        // before.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mViewBinding.filterList.getChildCount(); i++) {
                    mAdapter.onViewAttachedToWindow((AbstractFilterListAdapter.ViewHolder) mViewBinding.filterList.getChildViewHolder(mViewBinding.filterList.getChildAt(i)));
                }
            }
        });
    }

    private void updateButtonBackground(int areaBottomPosition) {
        // The area counts as black when the center rect's absolute Y, computed for mOrientation
        // and this view's height, is below areaBottomPosition. Tablets also check the
        // adding-filters view. The same flag is applied to both the button and the adapter.
        boolean isInBlackArea = Util.getViewAbsolutePositionY(mViewBinding.centerRect, mOrientation, getHeight()) > areaBottomPosition;
        if (!isInBlackArea && ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            isInBlackArea = LayoutUtil.isInTabletBlackArea(mViewBinding.addingFilters, areaBottomPosition);
        }

        if (isInBlackArea) {
            mViewBinding.addingFilters.setDarkMode(true);
            mAdapter.setDarkMode(true);
        } else {
            mViewBinding.addingFilters.setDarkMode(false);
            mAdapter.setDarkMode(false);
        }
    }
}
