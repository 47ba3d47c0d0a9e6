package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import feature.FeatureChecker;

import app.feature2.CameraFeature;

import java.util.Optional;

/**
 * Floating panel that lists the focus types in a RecyclerView shown as the center view of
 * floatingWidgetContainer. The presenter is the FocusControlPanelPresenter that ProBasePresenter
 * creates for this view; it hands the adapter in through setAdapter (onInitialize, onShow), so
 * the adapter is set before any method that reads this.adapter runs.
 */
public class FocusControlPanelView extends RelativeLayout implements FocusControlPanelContract.View {
    private static final String TAG = "FocusControlPanelView";
    public FocusControlPanelAdapter adapter;
    public final FloatingContainerWidget floatingWidgetContainer;
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public FocusControlPanelAdapter.ItemClickListener itemClickListener;
    /**
     * Posted 100 ms after an item click. hide(), onDetachedFromWindow() and a later click all
     * cancel it, so at most one is ever pending. Reason 4: closed by others.
     */
    public final Runnable hideRunnable = () -> hide(4);
    public int orientation;
    /**
     * RecyclerView.HORIZONTAL (0) lays the list out as a row; VERTICAL (1) as a column.
     */
    public int scrollOrientation = RecyclerView.HORIZONTAL;
    public FocusControlPanelContract.Presenter presenter;

    public FocusControlPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The panel's layout (shooting_mode_pro_focus_control_panel) holds no views, so the
        // container and its list are built here; the container takes the list as its center view.
        this.floatingWidgetContainer = new FloatingContainerWidget(context, null);
        addView(this.floatingWidgetContainer, new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.widget_floating_container_width),
                getResources().getDimensionPixelSize(R.dimen.widget_floating_container_height)));
        this.recyclerView = new RecyclerView(context);
        this.floatingWidgetContainer.setCenterView(this.recyclerView);
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD)) {
            this.recyclerView.setItemAnimator(null);
        }
        // Orientation 0 is horizontal and matches the default row layout; updateScrollOrientation
        // switches it later.
        this.layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        // 2 is OVER_SCROLL_NEVER.
        this.recyclerView.setOverScrollMode(2);
        this.floatingWidgetContainer.setCenterMargins(getResources().getDimensionPixelSize(R.dimen.pro_focus_panel_item_start_margin), getResources().getDimensionPixelSize(R.dimen.pro_focus_panel_item_end_margin));
        // The close button always shows.
        this.floatingWidgetContainer.setShowRightButtonCondition(() -> true);
    }

    @Override
    public void setPresenter(FocusControlPanelContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setCloseButtonAction(Runnable runnable) {
        this.floatingWidgetContainer.setRightButtonAction(runnable);
    }

    /**
     * The listener is kept here so that a later setAdapter (the presenter replaces the adapter on
     * every refresh) passes it on.
     */
    @Override
    public void setItemClickListener(FocusControlPanelAdapter.ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
        if (this.adapter != null) {
            this.adapter.setItemClickListener(clickListener);
        }
    }

    @Override
    public void setAdapter(FocusControlPanelAdapter focusAdapter) {
        this.adapter = focusAdapter;
        focusAdapter.setOrientation(this.orientation);
        focusAdapter.setItemClickListener(this.itemClickListener);
        this.recyclerView.setAdapter(focusAdapter);
    }

    @Override
    public final void initialize() {
        // The presenter builds the item list from the multi-AF feature and sets the adapter.
        this.presenter.onInitialize();
        updateLayout();
    }

    @Override
    public final void show(boolean animated) {
        setVisibility(VISIBLE);
        this.floatingWidgetContainer.showAnimated(animated);
        // The presenter refreshes the list, posts the selection of the current focus type and
        // calls initBackground.
        this.presenter.onShow();
        this.recyclerView.invalidateItemDecorations();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void hide(int reason) {
        // Cancels a delayed hide from a recent click so it cannot fire after this explicit hide.
        removeCallbacks(this.hideRunnable);
        resetSelection();
        setVisibility(GONE);
        // Reason 1 is the close button, 2 another tab and 3 navigation back; the presenter logs
        // every other value as closed by others.
        this.presenter.onPanelHide(reason);
    }

    @Override
    public final void onItemClick(int type) {
        // The panel hides itself 100 ms later. Removing the callback first restarts that delay on
        // a repeated click.
        removeCallbacks(this.hideRunnable);
        postDelayed(this.hideRunnable, 100L);
        this.presenter.onFocusControlPanelItemClicked(type);
    }

    @Override
    public void resetView() {
        resetSelection();
    }

    /**
     * bottom is the preview's bottom edge and height the window height: the container turns
     * dark where it lies below the preview. Before the first layout it waits for a layout pass.
     */
    @Override
    public void initBackground(int bottom, int height) {
        if (isLaidOut()) {
            updateBackground(bottom, height);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateBackground(bottom, height);
                }
            });
        }
    }

    @Override
    public void updateBackground(int bottom, int height) {
        this.floatingWidgetContainer.postOrientation(bottom, height);
    }

    @Override
    public void refreshButtonList() {
        this.presenter.onRefreshButtonList();
    }

    public final void onOrientationChanged(int orientation) {
        // Stored so that setAdapter can hand it to a later adapter.
        this.orientation = orientation;
        updateLayout();
        FocusControlPanelAdapter focusAdapter = this.adapter;
        focusAdapter.setOrientation(orientation);
        // findViewHolderForAdapterPosition returns null for items without a laid-out holder, so
        // only visible icons animate. The rest take the adapter's orientation when bound.
        for (int position = 0; position < focusAdapter.getItemCount(); position++) {
            FocusControlPanelAdapter.ViewHolder holder = (FocusControlPanelAdapter.ViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                focusAdapter.onOrientationChanged(orientation, holder);
            }
        }
        this.recyclerView.invalidateItemDecorations();
        this.floatingWidgetContainer.setOrientation(orientation);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Stops a pending click-triggered hide from running on a detached view.
        removeCallbacks(this.hideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public final void setSelected(int type, boolean isSelected) {
        Log.i(TAG, "setSelected type : " + type + " isSelected : " + isSelected);
        // Every visible item is cleared first, so at most one holder stays marked.
        resetSelection();
        // Stays -1 when no item has this type.
        int position = this.adapter.getPosition(type);
        // Only a holder currently laid out at that position is marked.
        Optional.ofNullable((FocusControlPanelAdapter.ViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position)).ifPresent(holder -> holder.setSelected(isSelected));
    }

    /**
     * RecyclerView.HORIZONTAL gives a full-width row, VERTICAL a column of large items whose
     * first item sits at the bottom. Size and layout are rebuilt only on a change.
     */
    public final void updateScrollOrientation(int scrollOrientation) {
        if (this.scrollOrientation == scrollOrientation) {
            return;
        }
        this.scrollOrientation = scrollOrientation;
        ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
        // Width -1 is MATCH_PARENT, giving a full-width row.
        if (scrollOrientation == RecyclerView.HORIZONTAL) {
            layoutParams.width = -1;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.pro_item_group_height);
            this.layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            this.layoutManager.setReverseLayout(false);
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.pro_item_size_large);
            layoutParams.height = -1;
            this.layoutManager.setOrientation(RecyclerView.VERTICAL);
            // With reverse layout in a vertical list, the first item sits at the bottom of the
            // column.
            this.layoutManager.setReverseLayout(true);
        }
        this.recyclerView.setLayoutParams(layoutParams);
        updateLayout();
    }

    public final void updateLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.floatingWidgetContainer.getLayoutParams();
        int width;
        int height;
        if (this.scrollOrientation == RecyclerView.VERTICAL) {
            // Only the column uses the dialer dimensions; the row uses the floating container
            // dimensions.
            width = getResources().getDimensionPixelSize(R.dimen.dialer_width_vertical);
            height = getResources().getDimensionPixelSize(R.dimen.dialer_height_vertical);
        } else {
            width = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_width);
            height = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        this.floatingWidgetContainer.setLayoutParams(layoutParams);
        this.recyclerView.invalidateItemDecorations();
    }

    public final void resetSelection() {
        // Only holders that are currently laid out are cleared; the adapter must be set before
        // this runs.
        for (int position = 0; position < this.adapter.getItemCount(); position++) {
            Optional.ofNullable((FocusControlPanelAdapter.ViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position)).ifPresent(holder -> holder.setSelected(false));
        }
    }
}
