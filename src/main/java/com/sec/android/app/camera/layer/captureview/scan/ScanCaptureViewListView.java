/*
 * Shows captured items in a vertical, pager-based list, inflated through data binding, and passes
 * page handling to a ListViewController built around that pager. The constructor puts the
 * controller into LIST view mode and adds this view's ListViewToken to the controller's shared
 * listener set. The pager's page-change callback and the list's layout-change listener are
 * attached only when that set goes from empty to non-empty, and clear() detaches them when it
 * empties again. initialize() and setAdapter() finish the pager setup, and updateListMargins()
 * insets the list for flex-mode preview-top items.
 */
package com.sec.android.app.camera.layer.captureview.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import bindings.ScanCaptureViewListBinding;

import com.sec.android.app.camera.R;

import elrelia.save.ViewMode;

import formatters.CaptureListPresenter;
import formatters.CaptureListView;
import formatters.ListViewController;
import formatters.ListViewToken;
import elrelia.save.PageAdapter;

import java.util.HashSet;

import model.CaptureViewType;
import model.ViewItem;

import touch.ListItemTouchListener;

import utils.BinderHolder;
import com.sec.android.app.camera.util.FoldUtil;

public class ScanCaptureViewListView extends ConstraintLayout implements CaptureListView {
    public final ScanCaptureViewListBinding binding;

    public PageAdapter adapter;
    public final ListViewController presenter;
    public final ListViewToken listener;
    /**
     * Set by clear(); nothing in this class sets it back to false.
     */
    public boolean cleared = false;
    public ScanCaptureViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        this.binding = (ScanCaptureViewListBinding) DataBindingUtil.inflate(
                layoutInflater, R.layout.scan_capture_view_list_layout, this, true);
        this.listener = new ListViewToken(this, 0);
        this.presenter = new ListViewController(binding.viewPager);
        ViewPager2 viewPager = presenter.viewPager;
        // When the controller is already in LIST mode, the mode is not reapplied and its view-mode
        // listener is not notified again.
        if (presenter.viewMode != ViewMode.LIST) {
            presenter.viewMode = ViewMode.LIST;
            presenter.applyViewMode();
            presenter.viewModeListener.onViewModeChanged(ViewMode.LIST);
            viewPager.requestTransform();
        }
        // Page and layout callbacks are registered together with the first listener
        HashSet listeners = presenter.listeners;
        // Emptiness is read before add(), so registration happens once, for the first token. With
        // an empty set, wasEmpty is true and add succeeds, so the callbacks are registered. With a
        // set holding {A}, wasEmpty is false and registration is skipped. Adding a token that is
        // already present returns false and also skips it.
        boolean wasEmpty = listeners.isEmpty();
        if (listeners.add(listener) && wasEmpty) {
            viewPager.registerOnPageChangeCallback(presenter.pageChangeCallback);
            viewPager.seslGetListView().addOnLayoutChangeListener(presenter.layoutChangeListener);
        }
    }

    @Override
    public void setPresenter(CaptureListPresenter presenter) {
    }

    @Override
    public void clear() {
        cleared = true;
        this.binding.viewPager.animate().cancel();
        // Page and layout callbacks are removed together with the last listener
        HashSet listeners = this.presenter.listeners;
        // remove() returns false when this token is not in the set, for example on a second
        // clear(). In that case the callbacks still used by other listeners stay registered.
        if (listeners.remove(this.listener) && listeners.isEmpty()) {
            ViewPager2 viewPager = this.presenter.viewPager;
            viewPager.unregisterOnPageChangeCallback(this.presenter.pageChangeCallback);
            viewPager.seslGetListView().removeOnLayoutChangeListener(this.presenter.layoutChangeListener);
        }
    }

    @Override
    public void initialize() {
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        ListItemTouchListener itemTouchListener = new ListItemTouchListener(getContext());
        // Each call adds another ListItemTouchListener, so calling initialize() twice leaves two
        // listeners on the list.
        binding.viewPager.seslGetListView().addOnItemTouchListener(itemTouchListener);
    }

    @Override
    public void setAdapter(PageAdapter adapter) {
        // The adapter is kept in the field as well as being set on the pager.
        this.adapter = adapter;
        binding.viewPager.setAdapter(adapter);
    }

    public final void updateListMargins(ViewItem item) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) binding.listContainer.getLayoutParams();
        // Margins start at zero, so an item that fails the flex check clears any insets applied
        // earlier instead of keeping them.
        int marginStart = 0, marginTop = 0, marginEnd = 0, marginBottom = 0;
        if (item.getType() == CaptureViewType.FLEX_VERTICAL
                && FoldUtil.isFlexMode(getContext()) && item.isPreviewTop()) {
            // Each inset is a resource fraction of the preview size, truncated to int: start and
            // end use the width, top and bottom use the height. For example, a width of 1000 with
            // a 5% start fraction gives marginStart 50.
            Size previewSize = BinderHolder.getPreviewSize(getContext());
            marginStart = (int) (previewSize.getWidth() * getResources().getFraction(R.fraction.capture_view_swipeable_list_padding_percent_start_preview_top, 1, 1));
            marginEnd = (int) (previewSize.getWidth() * getResources().getFraction(R.fraction.capture_view_swipeable_list_padding_percent_end_preview_top, 1, 1));
            marginTop = (int) (previewSize.getHeight() * getResources().getFraction(R.fraction.capture_view_swipeable_list_padding_percent_top_preview_top, 1, 1));
            marginBottom = (int) (previewSize.getHeight() * getResources().getFraction(R.fraction.capture_view_swipeable_list_padding_percent_bottom_preview_top, 1, 1));
        }
        // Relative margins make start and end follow the layout direction. Setting the params back
        // applies them.
        layoutParams.semSetMarginsRelative(marginStart, marginTop, marginEnd, marginBottom);
        binding.listContainer.setLayoutParams(layoutParams);
    }

}
