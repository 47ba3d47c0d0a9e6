/*
 * Shows the capture-view items in one of two containers that share a single adapter. A vertical
 * RecyclerView is used in selection mode, and a ViewPager2 is used otherwise, stacked vertically
 * or swiped horizontally. The constructor inflates the layout, configures the recycler and
 * registers a listener token with the page controller, and clear removes that token. setAdapter,
 * updateAdapterVisibility and setSelectionMode move the adapter between the containers, while the
 * update methods keep the count texts, select-all checkbox and share/delete overlay in step with
 * the mode. Several methods cast presenter to CaptureViewListPresenter and dereference adapter, so
 * both must be set first.
 */
package com.sec.android.app.camera.layer.captureview.list;

import capture.CaptureState;

import callback.ListViewToken;

import feature.FeatureChecker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import listener.LayoutChangeListener;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.captureview.widget.ListBottomOverlayView;

import app.feature2.CameraFeature;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import databinding.CaptureViewListLayoutBinding;

import util.BinderHolder;
import util.ConstraintUtil;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.util.FoldUtil;
import util.ItemCollection;
import app.camera2.TypefaceUtil;

import guide.CaptureViewSettings;
import guide.GuideType;

import common.CaptureViewType;
import common.Presenter;
import common.ViewItem;

import animation.IndexedFunction;

import elrelia.save.ViewMode;

import state.ViewState;

import pager.PageChangeCallback;
import pager.SwipeListController;

import handler.LayoutCompleteHandler;

import event.AdapterEventHandler;

import empty.EmptyHandler;

import support.CaptureViewItemAnimator;
import com.sec.android.app.camera.layer.captureview.list.CaptureViewListAdapter;
import com.sec.android.app.camera.layer.captureview.list.CaptureViewListPresenter;
import support.CaptureViewPageController;
import support.ListItemTouchListener;
import support.ListViewClickListener;
import support.ListViewContract;
import support.ListViewRunnable;
import com.samsung.android.camera.core2.container.MetadataSupplier;

public class CaptureViewListView extends ConstraintLayout implements ListViewContract {
    /**
     * Shared by every instance for all fades, which only need a constant rate.
     */
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public final CaptureViewPageController pageController;
    /**
     * View-level selection flag; the adapter keeps its own copy, which setSelectionMode syncs.
     */
    public boolean selectionMode;
    public MetadataSupplier presenter;
    public final CaptureViewListLayoutBinding binding;
    public CaptureViewListAdapter adapter;
    public ViewMode listStyle;
    public final ListViewToken listenerToken;
    /**
     * When false, dispatchTouchEvent swallows every event before children see it.
     */
    public boolean touchEnabled;
    /**
     * Set elsewhere; while true and a capture is running, non-DOWN touch events are taken from the
     * children.
     */
    public boolean touchIntercepting;
    public boolean cleared;
    public float swipeOffset;
    /**
     * Read by updateNoItemLayout to decide whether the item count text is shown at all.
     */
    public IndexedFunction layerState;

    public CaptureViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This exact instance is later passed to remove in clear, so it must stay the same object
        // for the view's lifetime.
        this.listenerToken = new ListViewToken(this, 1);
        this.selectionMode = false;
        this.touchEnabled = true;
        this.touchIntercepting = false;
        this.cleared = false;
        this.swipeOffset = 0.0f;
        this.layerState = IndexedFunction.SHOWN;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views become direct children of this
        // ConstraintLayout.
        CaptureViewListLayoutBinding inflatedBinding = DataBindingUtil.inflate(inflater, R.layout.capture_view_list_layout, this, true, DataBindingUtil.getDefaultComponent());
        this.binding = inflatedBinding;
        final CaptureViewRecyclerView captureViewRecyclerView = inflatedBinding.recyclerView;
        captureViewRecyclerView.addItemDecoration(captureViewRecyclerView.itemDecoration);
        // Items may draw into the side and bottom padding that
        // CaptureViewRecyclerView.updatePadding sets.
        captureViewRecyclerView.setClipToPadding(false);
        LinearLayoutManager layoutManager = captureViewRecyclerView.gestureHelper;
        captureViewRecyclerView.setLayoutManager(layoutManager);
        // Overscroll mode 1 shows the overscroll effect only when the content can scroll;
        // orientation 1 makes the list vertical.
        captureViewRecyclerView.setOverScrollMode(1);
        layoutManager.setOrientation(1);
        // Passing null detaches the pager snap helper, so the multi-selection list scrolls freely
        // instead of page by page.
        captureViewRecyclerView.snapHelper.attachToRecyclerView(null);
        captureViewRecyclerView.seslSetGoToTopBottomPadding(captureViewRecyclerView.getResources().getDimensionPixelSize(R.dimen.capture_view_list_go_to_top_bottom_margin_multi_selection));
        captureViewRecyclerView.addOnItemTouchListener(new ListItemTouchListener(context));
        captureViewRecyclerView.setItemAnimator(new CaptureViewItemAnimator());
        CaptureViewPageController controller = new CaptureViewPageController(inflatedBinding.viewPager);
        this.pageController = controller;
        ListViewToken token = this.listenerToken;
        HashSet hashSet = controller.listeners;
        // Records whether other listeners were already registered, before this token is added.
        boolean notEmpty = hashSet.isEmpty() ^ true;
        // The pager callbacks are registered only when the first listener is added
        if (hashSet.add(token) && !notEmpty) {
            ViewPager2 viewPager2 = controller.viewPager;
            viewPager2.registerOnPageChangeCallback(controller.pageChangeCallback);
            viewPager2.seslGetListView().addOnLayoutChangeListener(controller.layoutChangeListener);
        }
        captureViewRecyclerView.setOnLayoutCompleteListener(new LayoutCompleteHandler(this, 5));
    }

    @Override 
    public final void clear() {
        // Pending pager animations are cancelled so their end actions cannot run after teardown.
        this.cleared = true;
        CaptureViewListLayoutBinding binding = this.binding;
        binding.recyclerView.snapHelper.attachToRecyclerView(null);
        binding.viewPager.animate().cancel();
        SwipeListController controller = this.pageController;
        ListViewToken token = this.listenerToken;
        HashSet hashSet = controller.listeners;
        // The pager callbacks are unregistered once the last listener is removed
        if (hashSet.remove(token) && hashSet.isEmpty()) {
            LayoutChangeListener callback = controller.layoutChangeListener;
            PageChangeCallback pageChangeCallback = controller.pageChangeCallback;
            ViewPager2 viewPager2 = controller.viewPager;
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager2.seslGetListView().removeOnLayoutChangeListener(callback);
        }
    }

    @Override 
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true while disabled marks the event as consumed, so no child reacts to it.
        if (this.touchEnabled) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    @Override 
    public final void initialize() {
        CaptureViewListLayoutBinding binding = this.binding;
        binding.viewPager.seslGetListView().addOnItemTouchListener(new ListItemTouchListener(getContext()));
        CheckBox checkboxAll = binding.selectAllCheckBox;
        checkboxAll.setOnClickListener(new ListViewClickListener(this, 0));
        checkboxAll.setChecked(false);
        ListBottomOverlayView shareOverlayContainer = binding.bottomOverlay;
        shareOverlayContainer.getShareLayout().setOnClickListener(new ListViewClickListener(this, 1));
        shareOverlayContainer.getDeleteLayout().setOnClickListener(new ListViewClickListener(this, 2));
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is dropped once the presenter is no longer CAPTURING. Even then, the current
        // event is judged under the old flag: any action other than ACTION_DOWN (0) is intercepted
        // and returns true.
        if (this.touchIntercepting) {
            if (((CaptureViewListPresenter) this.presenter).captureState != CaptureState.CAPTURING) {
                this.touchIntercepting = false;
            }
            if (ev.getAction() != 0) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override 
    public void setAdapter(CaptureViewListAdapter adapter) {
        // The old adapter gets an EmptyHandler so its later events stop reaching this view, and
        // its items are emptied.
        CaptureViewListAdapter oldAdapter = this.adapter;
        if (oldAdapter != null) {
            oldAdapter.eventListener = new EmptyHandler(11);
            Log.i("CaptureViewListAdapter", "clear: ");
            oldAdapter.items.clear();
        }
        if (adapter != null) {
            // Only the new adapter's events are routed back to this view.
            adapter.eventListener = new AdapterEventHandler(this, 20);
        }
        this.adapter = adapter;
        // A new adapter always starts in the pager; updateAdapterVisibility moves it to the
        // recycler when needed.
        this.binding.viewPager.setAdapter(adapter);
    }

    public void setLayerAnimationState(IndexedFunction state) {
        this.layerState = state;
        // HIDE_ANIMATION fades the count text out over 100 ms. Any other non-SHOWN state is only
        // recorded.
        if (state != IndexedFunction.SHOWN) {
            if (state == IndexedFunction.HIDE_ANIMATION) {
                this.binding.itemCountText.animate().alpha(0.0f).setDuration(100L).setInterpolator(linearInterpolator).withLayer();
                return;
            }
            return;
        }
        // SHOWN fades the count in, except with no items, with a flex vertical layout in flex
        // mode, or in selection mode. The adapter must be non-null here.
        if (this.adapter.getItemCount() <= 0 || ((FoldUtil.isFlexMode(getContext()) && ((ViewState) ((CaptureViewListPresenter) this.presenter).getViewState()).type == CaptureViewType.FLEX_VERTICAL) || this.selectionMode)) {
            return;
        }
        fadeInList();
    }

    @Override 
    public void setPresenter(Presenter p) {
        // Narrows to MetadataSupplier; a presenter of another type throws ClassCastException.
        setPresenter((MetadataSupplier) p);
    }

    @Override 
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    private void setListStyle(ViewMode mode) {
        SwipeListController callback = this.pageController;
        // The controller's style is separate from this view's listStyle and is restyled and
        // re-transformed only when it differs.
        if (callback.listStyle != mode) {
            callback.listStyle = mode;
            callback.applyStyle();
            callback.transformer.setStyle(mode);
            callback.viewPager.requestTransform();
        }
        // Swipe styles run the pager horizontally (0); LIST runs it vertically (1). The
        // orientation is set on every call.
        boolean isSwipe = mode == ViewMode.SWIPE_HIGH_POSITION || mode == ViewMode.SWIPE_LOW_POSITION;
        CaptureViewListLayoutBinding binding = this.binding;
        if (isSwipe) {
            binding.viewPager.setOrientation(0);
        } else {
            binding.viewPager.setOrientation(1);
        }
        if (this.listStyle != mode) {
            this.listStyle = mode;
            // In selection mode the recycler's item animator is removed and the follow-up is
            // posted to run after the current frame. Otherwise the adapter goes back to the pager
            // without animation.
            if (this.selectionMode) {
                binding.recyclerView.setItemAnimator(null);
                binding.recyclerView.post(new ListViewRunnable(this, 0));
            } else {
                updateAdapterVisibility(false, false);
            }
        }
    }

    public final void fadeInList() {
        CaptureViewListLayoutBinding binding = this.binding;
        // Alpha is reset to 0 first, so the 200 ms fade always starts from invisible even if a
        // previous fade was cut short.
        binding.itemCountText.setAlpha(0.0f);
        binding.itemCountText.animate().alpha(1.0f).setDuration(200L).withStartAction(new ListViewRunnable(this, 7)).setInterpolator(linearInterpolator).withLayer();
    }

    public final void updateAdapterVisibility(boolean isRecyclerView, boolean animate) {
        CaptureViewListLayoutBinding binding = this.binding;
        // The adapter is detached from one container before it is attached to the other, so it is
        // never bound to both.
        if (isRecyclerView) {
            binding.viewPager.setAdapter(null);
            binding.recyclerView.setAdapter(this.adapter);
        } else {
            binding.recyclerView.setAdapter(null);
            binding.viewPager.setAdapter(this.adapter);
        }
        // The animated path fades the outgoing container over 100 ms, leaves the visibility swap
        // to the posted runnables and returns early.
        if (animate) {
            LinearInterpolator interpolator = linearInterpolator;
            if (isRecyclerView) {
                binding.viewPager.animate().alpha(0.0f).setDuration(100L).setInterpolator(interpolator).withEndAction(new ListViewRunnable(this, 2)).start();
                return;
            } else {
                binding.recyclerView.animate().alpha(0.0f).setDuration(100L).setInterpolator(interpolator).withStartAction(new ListViewRunnable(this, 3)).withEndAction(new ListViewRunnable(this, 4)).start();
                return;
            }
        }
        CaptureViewRecyclerView captureViewRecyclerView = binding.recyclerView;
        ViewPager2 viewPager2 = binding.viewPager;
        // Pending fades are cancelled so their end actions cannot later undo the visibility set
        // below.
        captureViewRecyclerView.animate().cancel();
        viewPager2.animate().cancel();
        // Index of the last item: with 5 items it is 4, and with 0 or 1 items it is 0.
        int targetIndex = this.adapter.getItemCount() > 1 ? this.adapter.getItemCount() - 1 : 0;
        if (isRecyclerView) {
            captureViewRecyclerView.setVisibility(0);
            captureViewRecyclerView.setAlpha(1.0f);
            // Visibility 4 (INVISIBLE) hides the pager but keeps its layout space.
            viewPager2.setVisibility(4);
            updateCheckboxVisibility(this.selectionMode, false);
            // The recycler jumps to the last item only for a flex vertical layout in flex mode;
            // otherwise its scroll position is kept.
            if (((ViewState) ((CaptureViewListPresenter) this.presenter).getViewState()).type == CaptureViewType.FLEX_VERTICAL && FoldUtil.isFlexMode(getContext())) {
                captureViewRecyclerView.scrollToPosition(targetIndex);
                return;
            }
            return;
        }
        viewPager2.setVisibility(0);
        viewPager2.setAlpha(1.0f);
        captureViewRecyclerView.setVisibility(4);
        // Leaving the recycler always hides the share/delete overlay and the selection header,
        // whatever selectionMode is.
        binding.bottomOverlay.setVisibleAnimated(false);
        updateCheckboxVisibility(false, false);
        // Passing false makes the jump to the last item immediate, with no smooth scroll.
        viewPager2.setCurrentItem(targetIndex, false);
    }

    public final void updateCheckboxVisibility(boolean show, boolean animate) {
        LinearInterpolator interpolator = linearInterpolator;
        CaptureViewListLayoutBinding binding = this.binding;
        // Showing always makes the select-all layout visible. The animated path fades the total
        // count out over 100 ms and the checkbox and selected count in over 200 ms.
        if (show) {
            View itemCount = binding.itemCountText;
            View selectionCountText = binding.selectedCountText;
            View checkboxAll = binding.selectAllLayout;
            CheckBox checkboxMark = binding.selectAllCheckBox;
            checkboxAll.setVisibility(0);
            if (animate) {
                itemCount.animate().alpha(0.0f).setDuration(100L).setInterpolator(interpolator).withLayer();
                checkboxMark.setAlpha(0.0f);
                checkboxMark.animate().alpha(1.0f).setDuration(200L).setInterpolator(interpolator).withLayer();
                selectionCountText.setAlpha(0.0f);
                selectionCountText.animate().alpha(1.0f).setDuration(200L).setInterpolator(interpolator).withStartAction(new ListViewRunnable(this, 1)).withLayer();
                return;
            }
            // The non-animated path cancels pending fades and sets final values, so a late
            // animation cannot leave them half-faded.
            itemCount.setAlpha(0.0f);
            itemCount.setVisibility(8);
            checkboxMark.animate().cancel();
            checkboxMark.setAlpha(1.0f);
            selectionCountText.animate().cancel();
            selectionCountText.setTranslationX(0.0f);
            selectionCountText.setVisibility(0);
            return;
        }
        // Hiding with animation fades the checkbox and the count text over 100 ms. The remaining
        // visibility changes are left to runnables 8 and 9.
        if (animate) {
            CheckBox checkboxMark2 = binding.selectAllCheckBox;
            checkboxMark2.animate().alpha(0.0f).setDuration(100L).setInterpolator(interpolator).withLayer();
            binding.itemCountText.animate().alpha(0.0f).setDuration(100L).setInterpolator(interpolator).withStartAction(new ListViewRunnable(this, 8)).withEndAction(new ListViewRunnable(this, 9)).withLayer();
            return;
        }
        // The non-animated restore shows the total count at full alpha and sets the selected count
        // and select-all row to GONE (8).
        CheckBox checkboxMark3 = binding.selectAllCheckBox;
        checkboxMark3.animate().cancel();
        checkboxMark3.setAlpha(0.0f);
        View itemCount2 = binding.itemCountText;
        View selectionCountText2 = binding.selectedCountText;
        itemCount2.animate().cancel();
        selectionCountText2.animate().cancel();
        itemCount2.setAlpha(1.0f);
        itemCount2.setVisibility(0);
        selectionCountText2.setVisibility(8);
        binding.selectAllLayout.setVisibility(8);
    }

    public final void updateItemCountText(int photoCount, int videoCount) {
        CaptureViewListLayoutBinding binding = this.binding;
        int totalCount = photoCount + videoCount;
        // A total of zero or less shows the no-item layout instead of a count.
        if (totalCount <= 0) {
            binding.itemCountText.setVisibility(8);
            binding.noItemLayout.setVisibility(0);
            return;
        }
        TextView textView = binding.itemCountText;
        Context context = getContext();
        // Cases are tested in order. (3,0) uses the image plural, (0,2) the video plural, and
        // (4,1) the image-plus-one-video plural keyed on photoCount. (1,3) uses the
        // video-plus-one-image plural keyed on videoCount. (1,1) matches the third case first.
        // (3,2) falls through to the string that takes both numbers.
        textView.setText(photoCount >= 1 && videoCount == 0 ? context.getResources().getQuantityString(R.plurals.capture_view_image_item_count, photoCount, Integer.valueOf(photoCount)) : photoCount == 0 && videoCount >= 1 ? context.getResources().getQuantityString(R.plurals.capture_view_video_item_count, videoCount, Integer.valueOf(videoCount)) : photoCount >= 1 && videoCount == 1 ? context.getResources().getQuantityString(R.plurals.capture_view_image_one_video_item_count, photoCount, Integer.valueOf(photoCount)) : photoCount == 1 && videoCount >= 1 ? context.getResources().getQuantityString(R.plurals.capture_view_video_one_image_item_count, videoCount, Integer.valueOf(videoCount)) : context.getResources().getString(R.string.capture_view_image_video_items_count, Integer.valueOf(photoCount), Integer.valueOf(videoCount)));
        binding.noItemLayout.setVisibility(8);
    }

    public final void updateList(List itemList) {
        // The item animator is removed before contents are swapped wholesale.
        this.binding.recyclerView.setItemAnimator(null);
        CaptureViewListAdapter adapter = this.adapter;
        ItemCollection baseAdapter = adapter.items;
        // The list must be an ArrayList, or the cast throws.
        ArrayList arrayList = (ArrayList) itemList;
        Log.v("CaptureViewListAdapter", "updateList, size : " + arrayList.size());
        // The old count must be read before clear, because clearing resets it.
        int oldCount = adapter.getItemCount();
        boolean z = oldCount > 0;
        baseAdapter.clear();
        baseAdapter.addAll(arrayList);
        adapter.onItemsUpdated();
        // Only a list that was non-empty gets the range-change notice and the hasNewItems flag.
        // Going from 3 to 5 items sets it true, and 5 to 3 sets it false. A first fill from 0
        // leaves the flag untouched.
        if (z) {
            adapter.hasNewItems = arrayList.size() - oldCount > 0;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
        // The follow-up runs 200 ms later, after the rebind has had time to lay out.
        postDelayed(new ListViewRunnable(this, 5), 200L);
    }

    public final void updateListStyle(ViewItem item) {
        // Only a flex vertical layout in flex mode swipes: with the preview on top the pager sits
        // low, otherwise high. Every other case is the vertical LIST.
        if (item.getType() != CaptureViewType.FLEX_VERTICAL || !FoldUtil.isFlexMode(getContext())) {
            setListStyle(ViewMode.LIST);
        } else if (item.isPreviewTop()) {
            setListStyle(ViewMode.SWIPE_LOW_POSITION);
        } else {
            setListStyle(ViewMode.SWIPE_HIGH_POSITION);
        }
    }

    public final void updateNoItemLayout(ViewItem item) {
        ViewGroup.MarginLayoutParams layoutParams;
        CaptureViewSettings capSet = CaptureViewSettings.from(item);
        CaptureViewListLayoutBinding binding = this.binding;
        Guideline listTopGuideline = binding.topGuideline;
        CaptureViewRecyclerView mainHBottomList = binding.recyclerView;
        ConstraintUtil.setGuidePosition(listTopGuideline, GuideType.TOP.resolve(getContext(), capSet));
        ConstraintUtil.setGuidePosition(binding.bottomGuideline, GuideType.BOTTOM.resolve(getContext(), capSet));
        // The margin is nonzero only for CAPTURE_VIEW, CAPTURE_VIEW_WITH_TABLET, or FLEX_VERTICAL
        // on a tablet. If either fold feature is supported it uses the tablet-landscape dimension,
        // otherwise the list top padding.
        int topMargin = (item.getType() != CaptureViewType.CAPTURE_VIEW && item.getType() != CaptureViewType.CAPTURE_VIEW_WITH_TABLET && (item.getType() != CaptureViewType.FLEX_VERTICAL || !DeviceUtils.isTablet(getContext()))) ? 0 : (FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD) || FeatureChecker.isSupported(CameraFeature.SUPPORT_LANDSCAPE_FOLD)) ? getResources().getDimensionPixelSize(R.dimen.capture_view_recycler_view_margin_top_capture_view_tablet_land) : getResources().getDimensionPixelSize(R.dimen.capture_view_list_padding_top);
        ViewGroup.MarginLayoutParams topListMarginParams = (ConstraintLayout.LayoutParams) mainHBottomList.getLayoutParams();
        topListMarginParams.semSetMarginsRelative(0, topMargin, 0, 0);
        mainHBottomList.setLayoutParams(topListMarginParams);
        TextView noItemBodyText = binding.noItemBodyText;
        TextView noItemTitleText = binding.noItemTitleText;
        View listItemSeekContainer = binding.noItemLayout;
        ViewGroup.MarginLayoutParams noItemParams = (ConstraintLayout.LayoutParams) listItemSeekContainer.getLayoutParams();
        int noItemMarginStart = 0;
        int noItemMarginTop = 0;
        int noItemMarginEnd = 0;
        int noItemMarginBottom = 0;
        // The no-item margins stay zero unless the layout is flex vertical, in flex mode and with
        // the preview on top.
        if (item.getType() != CaptureViewType.FLEX_VERTICAL || !FoldUtil.isFlexMode(getContext()) || !item.isPreviewTop()) {
            layoutParams = noItemParams;
        } else {
            Size windowSize = BinderHolder.getWindowSize(getContext());
            layoutParams = noItemParams;
            float floatValue = windowSize.getWidth();
            // Each margin is a fraction of the window: start and end use its width, top and bottom
            // its height. For example, a width of 2000 and a fraction of 0.1 give a start margin
            // of 200.
            noItemMarginStart = (int) (getResources().getFraction(R.fraction.capture_view_swipeable_list_padding_percent_start_preview_top, 1, 1) * floatValue);
            float floatValue2 = windowSize.getWidth();
            noItemMarginEnd = (int) (getResources().getFraction(R.fraction.capture_view_swipeable_list_padding_percent_end_preview_top, 1, 1) * floatValue2);
            float floatValue3 = windowSize.getHeight();
            noItemMarginTop = (int) (getResources().getFraction(R.fraction.capture_view_swipeable_list_padding_percent_top_preview_top, 1, 1) * floatValue3);
            float floatValue4 = windowSize.getHeight();
            noItemMarginBottom = (int) (getResources().getFraction(R.fraction.capture_view_swipeable_list_padding_percent_bottom_preview_top, 1, 1) * floatValue4);
        }
        layoutParams.semSetMarginsRelative(noItemMarginStart, noItemMarginTop, noItemMarginEnd, noItemMarginBottom);
        listItemSeekContainer.setLayoutParams(layoutParams);
        // The flex typeface and colours apply under the same three conditions as the margins
        // above. setTextSize unit 0 means raw pixels.
        if (item.getType() == CaptureViewType.FLEX_VERTICAL && FoldUtil.isFlexMode(getContext()) && item.isPreviewTop()) {
            noItemTitleText.setTypeface(TypefaceUtil.getFlexModeTypeface());
            noItemTitleText.setTextColor(getContext().getColor(R.color.capture_view_no_item_title_text_color_flex_mode));
            noItemTitleText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.capture_view_no_item_title_text_size_flex_mode));
            noItemBodyText.setTextColor(getContext().getColor(R.color.capture_view_no_item_body_text_color_flex_mode));
            noItemBodyText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.capture_view_no_item_body_text_size_flex_mode));
        } else {
            noItemTitleText.setTypeface(TypefaceUtil.getDefaultTypeface());
            noItemTitleText.setTextColor(getContext().getColor(R.color.capture_view_no_item_title_text_color));
            noItemTitleText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.capture_view_no_item_title_text_size));
            noItemBodyText.setTextColor(getContext().getColor(R.color.capture_view_no_item_body_text_color));
            noItemBodyText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.capture_view_no_item_body_text_size));
        }
        View checkboxAll = binding.selectAllLayout;
        ViewGroup.MarginLayoutParams checkboxAllLayoutParams = (ConstraintLayout.LayoutParams) checkboxAll.getLayoutParams();
        int checkboxAllMarginStart = getResources().getDimensionPixelSize(R.dimen.capture_view_action_bar_checkbox_all_start_margin);
        checkboxAllLayoutParams.semSetMarginsRelative(checkboxAllMarginStart, 0, 0, 0);
        checkboxAll.setLayoutParams(checkboxAllLayoutParams);
        View itemContainer = binding.itemCountText;
        ViewGroup.MarginLayoutParams itemContainerLayoutParams = (ConstraintLayout.LayoutParams) itemContainer.getLayoutParams();
        int itemContainerMarginTop = getResources().getDimensionPixelSize(R.dimen.capture_view_item_count_top_margin);
        int itemContainerMarginStart = getResources().getDimensionPixelSize(R.dimen.capture_view_item_count_text_margin_start);
        // The padding is subtracted only when cutoutMode is 2, and is zero otherwise.
        int cutoutHeight = BinderHolder.cutoutMode == 2 ? getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_padding_for_camera_cutout) : 0;
        itemContainerLayoutParams.semSetMarginsRelative(itemContainerMarginStart, 0, 0, 0);
        itemContainer.setLayoutParams(itemContainerLayoutParams);
        // The count text is hidden with GONE (8) whenever the layer is not SHOWN.
        itemContainer.setVisibility(this.layerState == IndexedFunction.SHOWN ? 0 : 8);
        // The offset is the top margin minus the cutout padding; for example, 40 and 12 give 28.
        ConstraintUtil.setGuideOffset(binding.itemCountGuideline, itemContainerMarginTop - cutoutHeight);
    }

    public final void updateSelectionCount(int selectedItemCount, boolean isSelectedAll) {
        CaptureViewListLayoutBinding binding = this.binding;
        binding.selectAllCheckBox.setChecked(isSelectedAll);
        binding.selectedCountText.setText(getResources().getQuantityString(R.plurals.capture_view_multi_item_selected_count, selectedItemCount, Integer.valueOf(selectedItemCount)));
        boolean isRecyclerViewVisible = binding.recyclerView.getVisibility() == 0;
        ListBottomOverlayView overlayContainer = binding.bottomOverlay;
        // The overlay shows only while the recycler is VISIBLE (0) and something is selected. In
        // pager mode it stays hidden even with a count.
        if (isRecyclerViewVisible && selectedItemCount != 0) {
            overlayContainer.setVisibleAnimated(true);
        } else {
            overlayContainer.setVisibleAnimated(false);
        }
    }

    public void setPresenter(MetadataSupplier presenter) {
        this.presenter = presenter;
    }

    public final void setSelectionMode(boolean isSelectionMode, boolean animate) {
        // XOR means the method acts only on an actual change; repeating the same value does
        // nothing.
        if (this.selectionMode ^ isSelectionMode) {
            this.selectionMode = isSelectionMode;
            CaptureViewListAdapter adapter = this.adapter;
            // The adapter's flag is checked separately. Its checked items are cleared and every
            // row is rebound only if that flag differs.
            boolean isModeChanged = adapter.selectionMode ^ isSelectionMode;
            int scrollPos = 0;
            if (isModeChanged) {
                adapter.selectionMode = isSelectionMode;
                adapter.checkedItems.clear();
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
            // The adapter is moved before scrolling, so the scroll below targets the container
            // that now holds it.
            updateAdapterVisibility(this.selectionMode, animate);
            CaptureViewListAdapter adapter2 = this.adapter;
            int currentPos = adapter2.currentPosition;
            // An unset position (-1) maps to 0.
            if (currentPos != -1) {
                scrollPos = currentPos;
            }
            if (this.selectionMode) {
                this.binding.recyclerView.scrollToPosition(scrollPos);
            } else {
                // Leaving selection writes the position back, turning -1 into 0, and scrolls the
                // pager's inner list there.
                adapter2.currentPosition = scrollPos;
                this.binding.viewPager.seslGetListView().scrollToPosition(scrollPos);
            }
        }
    }
}
