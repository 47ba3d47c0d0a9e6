/*
 * Builds the filter tab from a data-bound layout holding the filter list, dialer, title texts, a
 * center rectangle and an adding-filters menu, and forwards item events to the presenter. Scroll
 * and drag callbacks shrink the snapped item's thumbnail while the list moves and restore it when
 * motion stops, closing the adding-filters menu as motion begins. initialize wires the binding and
 * the adding-filters presenter, then marks the view initialized, which is what lets later
 * orientation changes apply layout. On tablets, each orientation change rewrites ConstraintLayout
 * constraints so the list, dialer and menu anchor to the start or end side. Background updates
 * choose dark or light styling from the center rectangle's absolute position against the black
 * area.
 */
package com.sec.android.app.camera.layer.menu.effects.filter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterListAdapter;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterTabView;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.dialer.Dialer;

import recyclerlist.RecyclerList;

import databinding.FilterTabLayoutBinding;
import databinding.FilterListItemLayoutBinding;

import interpolator.EaseOutInterpolator;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class FilterTabView extends AbstractFilterTabView<FilterTabContract.Presenter>
        implements FilterTabContract.View, FilterListAdapter.ItemEventListener {
    /**
     * Last orientation received, stored even before initialization; together with mScreenHeight it
     * feeds the absolute-Y calculation in updateButtonBackground.
     */
    private int mOrientation;
    /**
     * Set only through setScreenHeight; it stays 0 until then, and that 0 is what the position
     * calculation receives.
     */
    private int mScreenHeight;
    private FilterTabLayoutBinding mViewBinding;

    /**
     * Remembers the previous RecyclerView scroll state so the thumbnail animation fires only on
     * state transitions, not on repeated reports of the same state.
     */
    public class FilterListScrollListener extends RecyclerView.OnScrollListener {
        private int mState;

        private FilterListScrollListener() {
            this.mState = 0;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int previousState = this.mState;
            // State 0 is idle: a move such as 2 to 0 restores the snapped thumbnail to full size.
            if (previousState != newState && newState == 0) {
                FilterTabView.this.showFilterItemThumbnailAnimation(true);
            } else if (previousState != newState && (newState == 1 || newState == 2)) {
                FilterTabView.this.showFilterItemThumbnailAnimation(false);
                FilterTabView.this.mViewBinding.addingFiltersMenu.closeAddingFiltersMenu();
            }
            this.mState = newState;
        }
    }

    public FilterTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public FilterTabView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    /**
     * Runs from both constructors. The binding is inflated and attached to this view. For a
     * non-owner user the adding-filters menu is set to GONE and the list's start margin is zeroed,
     * so the list takes the freed space.
     */
    private void initView() {
        this.mViewBinding = FilterTabLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
        if (!Util.isOwner()) {
            this.mViewBinding.addingFiltersMenu.setVisibility(8);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mViewBinding.filterList.getLayoutParams();
            marginLayoutParams.setMarginStart(0);
            this.mViewBinding.filterList.setLayoutParams(marginLayoutParams);
        }
        this.mViewBinding.filterList.addOnScrollListener(new FilterListScrollListener());
    }

    /**
     * Replays the adapter's attach handling for each visible child holder. It is posted to run
     * after the current message, and updateChildBackground calls it just after switching the
     * adapter's dark mode.
     */
    private void refreshViewAttachedToWindow() {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < FilterTabView.this.mViewBinding.filterList.getChildCount(); i++) {
                    FilterTabView filterTabView = FilterTabView.this;
                    filterTabView.mAdapter.onViewAttachedToWindow((AbstractFilterListAdapter.ViewHolder) filterTabView.mViewBinding.filterList.getChildViewHolder(FilterTabView.this.mViewBinding.filterList.getChildAt(i)));
                }
            }
        });
    }

    /**
     * Scales the thumbnail of the item the snap helper currently centers, pivoting at the
     * top-right corner inset by the padding. The shrunk scale is (smallSize - 2 * padding) /
     * itemSize; for example, small size 40, padding 4 and item size 64 give 32 / 64 = 0.5, while
     * full size uses 1.0. The animation starts from the current scaleX, so an interrupted shrink
     * or grow continues from where it stopped.
     */
    private void showFilterItemThumbnailAnimation(boolean isFullSize) {
        FilterListItemLayoutBinding binding = (FilterListItemLayoutBinding) DataBindingUtil.bind(this.mSnapHelper.findSnapView(this.mLayoutManager));
        int dimension = (int) getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_padding);
        binding.thumbnail.setPivotX(binding.thumbnail.getWidth() - dimension);
        binding.thumbnail.setPivotY(dimension);
        float dimension2 = (getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_size) - dimension) - dimension;
        float dimension3 = dimension2 / getResources().getDimension(R.dimen.filter_list_menu_item_size);
        if (isFullSize) {
            dimension3 = 1.0f;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(binding.thumbnail.getScaleX(), dimension3);
        ofFloat.setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_thumbnail_scale));
        ofFloat.setInterpolator(new EaseOutInterpolator());
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                binding.thumbnail.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                binding.thumbnail.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
        ofFloat.start();
    }

    /**
     * Runs two animations in parallel: the title slides from its configured offset to translation
     * 0, and the list layout fades from alpha 0 to 1 after being made VISIBLE.
     */
    private void showFilterListInternal() {
        this.mViewBinding.filterListTextView.setVisibility(0);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(getResources().getDimension(R.dimen.filter_list_text_view_start_animation_from), 0.0f);
        ofFloat.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_filter_list_title_text_show_animation));
        ofFloat.setInterpolator(new EaseOutInterpolator());
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                FilterTabView.this.mViewBinding.filterListTextView.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
        ofFloat.start();
        this.mViewBinding.filterListLayout.setVisibility(0);
        this.mViewBinding.filterListLayout.setAlpha(0.0f);
        this.mViewBinding.filterListLayout.animate().alpha(1.0f).setInterpolator(new EaseOutInterpolator()).setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_show_alpha)).start();
    }

    /**
     * Recomputes tablet constraints for the given orientation. The list layout gets equal start
     * and end margins. In reverse landscape the list and dialer are pinned to the parent's end (0
     * is the parent id) with the dialer margin on the end side; otherwise they are pinned to the
     * parent's start with the margin on the start side.
     */
    private void applyTabletConstraints(int orientation) {
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), this);
        // Delta tablets in landscape get an extra margin offset
        int marginDiff = 0;
        if (FeatureChecker.isEnabled(CameraFeature.IS_DELTA_TABLET) && Util.isLandscape(orientation)) {
            marginDiff = getContext().getResources().getDimensionPixelSize(R.dimen.filter_list_menu_delta_model_left_margin_land_offset);
        }
        // Example: a base margin of 20px plus a 12px delta-landscape offset gives 32px on both
        // sides; on other devices or orientations the offset is 0.
        int LeftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.filter_list_menu_left_margin) + marginDiff;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.filterListLayout.getLayoutParams();
        layoutParams.setMarginStart(LeftMargin);
        layoutParams.setMarginEnd(LeftMargin);
        this.mViewBinding.filterListLayout.setLayoutParams(layoutParams);

        // The dialer's side margin receives the same delta-landscape offset as the list layout
        // margins.
        int newMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dialer_tablet_filter_margin_start) + marginDiff;
        float orientationDegree = orientation;
        if (Util.isLandscapeReverse(orientationDegree)) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.mViewBinding.filterList.getLayoutParams();
            Util.clearConstraint(layoutParams2, 6);
            layoutParams2.endToEnd = 0;
            this.mViewBinding.filterList.setLayoutParams(layoutParams2);

            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.mViewBinding.dialer.getLayoutParams();
            Util.clearConstraint(layoutParams3, 6);
            layoutParams3.endToEnd = 0;
            layoutParams3.setMarginStart(0);
            layoutParams3.setMarginEnd(newMargin);
            this.mViewBinding.dialer.setLayoutParams(layoutParams3);
        } else {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.mViewBinding.filterList.getLayoutParams();
            Util.clearConstraint(layoutParams2, 7);
            layoutParams2.startToStart = 0;
            this.mViewBinding.filterList.setLayoutParams(layoutParams2);

            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.mViewBinding.dialer.getLayoutParams();
            Util.clearConstraint(layoutParams3, 7);
            layoutParams3.startToStart = 0;
            layoutParams3.setMarginEnd(0);
            layoutParams3.setMarginStart(newMargin);
            this.mViewBinding.dialer.setLayoutParams(layoutParams3);
        }

        // The menu is anchored to the same side of the list layout as the list itself. Setting -1
        // unsets the opposite anchor, so exactly one horizontal anchor remains after every
        // orientation change.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_MY_FILTER)) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.mViewBinding.addingFiltersMenu.getLayoutParams();
            layoutParams2.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.filter_adding_filters_menu_bottom_margin);
            if (Util.isLandscapeReverse(orientationDegree)) {
                layoutParams2.endToEnd = this.mViewBinding.filterListLayout.getId();
                layoutParams2.startToStart = -1;
            } else {
                layoutParams2.startToStart = this.mViewBinding.filterListLayout.getId();
                layoutParams2.endToEnd = -1;
            }
            this.mViewBinding.addingFiltersMenu.setLayoutParams(layoutParams2);
        }

        // In landscape the title is aligned to the list layout's bottom with all margins cleared.
        // Otherwise it sits below the list layout, using a top margin that differs for delta
        // tablets.
        if (Util.isLandscape(orientationDegree)) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.mViewBinding.filterListTextView.getLayoutParams();
            Util.clearConstraint(layoutParams2, 3);
            layoutParams2.bottomToBottom = this.mViewBinding.filterListLayout.getId();
            layoutParams2.setMargins(0, 0, 0, 0);
            this.mViewBinding.filterListTextView.setLayoutParams(layoutParams2);
        } else {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.mViewBinding.filterListTextView.getLayoutParams();
            Util.clearConstraint(layoutParams2, 4);
            layoutParams2.topToBottom = this.mViewBinding.filterListLayout.getId();
            if (FeatureChecker.isEnabled(CameraFeature.IS_DELTA_TABLET)) {
                layoutParams2.topMargin = getResources().getDimensionPixelSize(R.dimen.filter_list_text_view_top_margin_delta);
            } else {
                layoutParams2.topMargin = getResources().getDimensionPixelSize(R.dimen.filter_list_text_view_top_margin);
            }
            this.mViewBinding.filterListTextView.setLayoutParams(layoutParams2);
        }
    }

    // Light buttons only while the center rect is above the black area bottom and, on tablets, outside the black area
    private void updateButtonBackground(int blackAreaBottomPosition) {
        // The absolute Y depends on mOrientation and mScreenHeight, so both should be current
        // before this runs. The menu and the adapter always receive the same mode.
        if (Util.getViewAbsolutePositionY(this.mViewBinding.centerRect, this.mOrientation, this.mScreenHeight) <= blackAreaBottomPosition
                && (!FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET) || !LayoutUtil.isInTabletBlackArea(this.mViewBinding.addingFiltersMenu, blackAreaBottomPosition))) {
            this.mViewBinding.addingFiltersMenu.setDarkMode(false);
            this.mAdapter.setDarkMode(false);
        } else {
            this.mViewBinding.addingFiltersMenu.setDarkMode(true);
            this.mAdapter.setDarkMode(true);
        }
    }

    @Override
    public View getCenterRect() {
        return this.mViewBinding.centerRect;
    }

    @Override
    public Dialer getDialer() {
        return this.mViewBinding.dialer;
    }

    @Override
    public TextView getFilterTitleTextView() {
        return this.mViewBinding.filterTitleTextView;
    }

    @Override
    public RecyclerList getList() {
        return this.mViewBinding.filterList;
    }

    /**
     * The touch-up goes to the adding-filters menu, and its return value is passed straight back
     * to the caller.
     */
    @Override
    public boolean handleTouchUpEvent() {
        return this.mViewBinding.addingFiltersMenu.handleTouchUpEvent();
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the list layout's space. The running title fade is cancelled and alpha
        // is reset to 1 so the next showFilterList starts opaque. The title itself is hidden only
        // on tablets.
        this.mViewBinding.filterListLayout.setVisibility(4);
        this.mViewBinding.filterListTextView.animate().cancel();
        this.mViewBinding.filterListTextView.setAlpha(1.0f);
        if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            this.mViewBinding.filterListTextView.setVisibility(4);
        }
    }

    @Override
    public void hideFilterDialerTitle() {
        this.mViewBinding.dialer.setTitleVisibility(false);
    }

    @Override
    public void hideFilterTitle() {
        // Fades only alpha and leaves visibility unchanged, so showFilterTitle can fade the same
        // view back in.
        this.mViewBinding.filterListTextView.animate().alpha(0.0f).setInterpolator(new EaseOutInterpolator()).setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_title_text_hide_alpha_animation)).start();
    }

    @Override
    public void initialize() {
        // The binding receives the presenter, the adding-filters presenter is created around the
        // menu view, and the visibility listener is registered, all before the presenter's
        // onInitialize runs. setInitialized then enables the layout work in onOrientationChanged.
        super.initialize();
        this.mViewBinding.setPresenter(this.mPresenter);
        this.mPresenter.createAddingFiltersPresenter(this.mViewBinding.addingFiltersMenu);
        this.mViewBinding.addingFiltersMenu.setAddingFiltersMenuVisibilityChangeListener(isVisible -> this.mPresenter.onAddingFiltersMenuVisibilityChanged(isVisible));
        this.mPresenter.onInitialize();
        setInitialized();
        // Reverse layout is on exactly when the layout manager scrolls vertically, and off for
        // horizontal scrolling.
        this.mLayoutManager.setReverseLayout(this.mLayoutManager.canScrollVertically());
    }

    @Override
    public void onAttached(FilterThumbnailController.FilterLiveThumbnailObserver filterLiveThumbnailObserver, int position) {
        // Adapter item callbacks reach this method because setAdapter registers this view as the
        // item event listener.
        this.mPresenter.onItemAttached(filterLiveThumbnailObserver, position);
    }

    @Override
    public void onDetached(FilterThumbnailController.FilterLiveThumbnailObserver filterLiveThumbnailObserver, int position) {
        this.mPresenter.onItemDetached(filterLiveThumbnailObserver, position);
    }

    @Override
    public void onDragEnd(int position) {
        super.onDragEnd(position);
        // Dragging mirrors scrolling: the thumbnail grows back to full size when the drag ends.
        showFilterItemThumbnailAnimation(true);
    }

    @Override
    public void onDragStart() {
        super.onDragStart();
        // Shrinks the snapped thumbnail and closes the menu, the same as entering a dragging or
        // settling scroll state.
        showFilterItemThumbnailAnimation(false);
        this.mViewBinding.addingFiltersMenu.closeAddingFiltersMenu();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Stored before the initialization check, so updateButtonBackground uses the latest
        // orientation even if the layout update is skipped here.
        this.mOrientation = orientation;
        if (isInitialized()) {
            super.onOrientationChanged(orientation);
            // Tablets rebuild their constraints and relayout the menu and dialer; other devices
            // only let the menu react to the new orientation.
            if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                applyTabletConstraints(orientation);
                this.mViewBinding.addingFiltersMenu.updateTabletAddingFilterMenuLayout(orientation);
                getDialer().onOrientationChanged(orientation);
            } else {
                this.mViewBinding.addingFiltersMenu.onOrientationChanged(orientation);
            }
        }
    }

    @Override
    public void setAdapter(AbstractFilterListAdapter abstractFilterListAdapter) {
        super.setAdapter(abstractFilterListAdapter);
        // Registers this view for item attach and detach callbacks, which are then forwarded to
        // the presenter.
        this.mAdapter.setItemEventListener(this);
    }

    @Override
    public void setDownloadButtonDim(boolean isDim) {
        this.mViewBinding.addingFiltersMenu.setDownloadButtonDim(isDim);
    }

    @Override
    public void setScreenHeight(int screenHeight) {
        this.mScreenHeight = screenHeight;
    }

    @Override
    public void showFilterDialerTitle() {
        this.mViewBinding.dialer.setTitleVisibility(true);
    }

    @Override
    public void showFilterList() {
        // If the list layout is already VISIBLE, only the title is shown again; otherwise the full
        // slide-and-fade entry runs. Both paths are posted, so they run after the current message.
        if (this.mViewBinding.filterListLayout.getVisibility() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    FilterTabView.this.mViewBinding.filterListTextView.setVisibility(0);
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    FilterTabView.this.showFilterListInternal();
                }
            });
        }
    }

    @Override
    public void showFilterTitle() {
        this.mViewBinding.filterListTextView.animate().alpha(1.0f).setInterpolator(new EaseOutInterpolator()).setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_title_text_show_alpha_animation)).start();
    }

    @Override
    public void updateChildBackground(final int blackAreaBottomPosition) {
        super.updateChildBackground(blackAreaBottomPosition);
        // Once laid out, view positions are valid and the update runs at once. Otherwise a
        // one-shot global-layout listener waits for the next layout, removing itself first so
        // later layouts do not repeat the update with the captured blackAreaBottomPosition.
        if (isLaidOut()) {
            updateButtonBackground(blackAreaBottomPosition);
            refreshViewAttachedToWindow();
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FilterTabView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FilterTabView.this.updateButtonBackground(blackAreaBottomPosition);
                FilterTabView.this.refreshViewAttachedToWindow();
            }
        });
    }
}
