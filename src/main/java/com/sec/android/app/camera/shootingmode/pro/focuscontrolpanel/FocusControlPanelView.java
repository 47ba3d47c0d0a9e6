package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import captureview.CaptureViewState;

import collection.CollectingConsumer;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import common.CaptureViewType;
import common.ColorThemeChecker;
import common.LogEventType;
import common.LogShootingMode;
import common.Presenter;
import common.SceneSettingItem;
import common.UiMode;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import common.VisibilityViewId;

import condition.ButtonCondition;

import databinding.ShootingModeProFocusControlPanelBinding;

import feature.FeatureChecker;

import engine.AeAfState;

import com.sec.android.app.camera.CameraEngine;
import engineimpl.FocusController;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelPresenter;
import focuspanel.FocusItemDecoration;
import focuspanel.FocusItemViewHolder;
import focuspanel.FocusPanelPresenter;
import focuspanel.FocusPanelView;
import focuspanel.IndexedFunction;
import focuspanel.ItemClickHandler;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter.ItemClickListener.PanelState;

import globallayout.GlobalLayoutListener;

import item.FocusItem;

import itemsize.ItemSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import layoutchange.LayoutChangeListener;

import logging.LogDetailMapper;
import logging.QuickShotLogger;

import com.sec.android.app.camera.layer.ViewVisibilityEventManagerImpl;

import action.HolderAction;

import provider.EngineProvider;

import runnable.PanelRunnable;

import app.camera.settings2.CameraSettings;

import task.DeferredAction;

/**
 * Floating panel that lists the focus types in a RecyclerView shown as the center view of
 * floatingWidgetContainer. The presenter must be a FocusControlPanelPresenter, and the adapter
 * must be set before any method that reads this.adapter.
 */
public class FocusControlPanelView extends RelativeLayout implements FocusPanelView {
    public static final int DEFAULT_MODE = 0;
    public FocusControlPanelAdapter adapter;
    public final ShootingModeProFocusControlPanelBinding binding;
    public final LayoutChangeListener layoutChangeListener;
    public final LinearLayoutManager layoutManager;
    public IndexedFunction itemClickListener;
    public PanelState state = PanelState.IDLE;
    /**
     * Posted 100 ms after an item click. hide(), onDetachedFromWindow() and a later click all
     * cancel it, so at most one is ever pending.
     */
    public final PanelRunnable hideRunnable = new PanelRunnable(this, 19);
    public int orientation;
    public UiMode uiMode;
    /**
     * 0 lays the list out as a horizontal row. Any other value makes it a vertical column, and
     * only 1 also selects LARGE items and the dialer-sized container.
     */
    public int panelSize = 0;
    public FocusPanelPresenter presenter;

    public FocusControlPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.layoutChangeListener = new LayoutChangeListener(this, 7);
        this.binding = (ShootingModeProFocusControlPanelBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_pro_focus_control_panel, this, true, DataBindingUtil.getDefaultComponent());
        // A view can have only one parent, so the RecyclerView is detached from this layout before
        // it is handed to the container as its center view.
        removeView(this.binding.recyclerView);
        ShootingModeProFocusControlPanelBinding panelBinding = this.binding;
        panelBinding.floatingWidgetContainer.setCenterView(panelBinding.recyclerView);
        this.binding.recyclerView.addItemDecoration(new FocusItemDecoration(this));
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD)) {
            this.binding.recyclerView.setItemAnimator(null);
        }
        // Orientation 0 is horizontal and matches the panelSize 0 layout; setPanelSize switches it
        // later.
        this.layoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.binding.recyclerView.setLayoutManager(this.layoutManager);
        this.binding.recyclerView.setHasFixedSize(true);
        // 2 is OVER_SCROLL_NEVER.
        this.binding.recyclerView.setOverScrollMode(2);
        this.binding.floatingWidgetContainer.setOverriddenCenterViewTopMargin(0);
        this.binding.floatingWidgetContainer.setOverriddenCenterViewBottomMargin(getResources().getDimensionPixelSize(R.dimen.pro_focus_panel_center_view_vertical_margin));
        this.binding.floatingWidgetContainer.setOverriddenVerticalBackgroundSize(new Size(getResources().getDimensionPixelSize(R.dimen.widget_floating_container_background_view_width_vertical_wide), getResources().getDimensionPixelSize(R.dimen.widget_floating_container_background_view_height_vertical)));
        this.binding.floatingWidgetContainer.setItemMargins(getResources().getDimensionPixelSize(R.dimen.pro_focus_panel_item_start_margin), getResources().getDimensionPixelSize(R.dimen.pro_focus_panel_item_end_margin));
        this.binding.floatingWidgetContainer.setShowRightButtonCondition(new ButtonCondition(20));
    }

    @Override // FocusPanelView
    public void setPresenter(Presenter presenter) {
        setPresenter((FocusPanelPresenter) presenter);
    }

    public void setCloseButtonAction(Runnable runnable) {
        this.binding.floatingWidgetContainer.setRightButtonAction(runnable);
    }

    /**
     * The adapter must already be set. The listener is also kept here so that a later setAdapter
     * passes it on.
     */
    public void setItemClickListener(IndexedFunction indexedFunction) {
        this.itemClickListener = indexedFunction;
        this.adapter.itemClickListener = indexedFunction;
    }

    @Override // FocusPanelView
    public void setAdapter(FocusControlPanelAdapter focusAdapter) {
        this.adapter = focusAdapter;
        this.binding.recyclerView.setAdapter(focusAdapter);
        FocusControlPanelAdapter currentAdapter = this.adapter;
        currentAdapter.orientation = this.orientation;
        currentAdapter.itemClickListener = this.itemClickListener;
        ItemSize itemSize;
        if (this.panelSize == 1) {
            itemSize = ItemSize.LARGE;
        } else {
            itemSize = ItemSize.NORMAL;
        }
        if (currentAdapter.itemSize != itemSize) {
            currentAdapter.itemSize = itemSize;
            currentAdapter.notifyItemRangeChanged(0, currentAdapter.items.size());
        }
    }

    public final void postLayoutUpdate(ColorThemeChecker colorThemeChecker) {
        // Does nothing until the first layout; show() covers that case with a global layout
        // listener.
        if (isLaidOut()) {
            post(new DeferredAction(24, this, colorThemeChecker));
        }
    }

    @Override // FocusPanelView
    public final void initialize() {
        FocusControlPanelPresenter focusPresenter = (FocusControlPanelPresenter) this.presenter;
        CameraSettings cameraSettings = focusPresenter.cameraSettings;
        // The item list depends on multi-AF support and is rebuilt on every call.
        boolean isMultiAfSupported = FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_AF);
        ArrayList list = new ArrayList<>();
        (isMultiAfSupported ? FocusControlPanelPresenter.MULTI_AF_FOCUS_TYPES : FocusControlPanelPresenter.FOCUS_TYPES).forEach(new CollectingConsumer(list, 9));
        focusPresenter.items = list;
        FocusPanelView panelView = focusPresenter.view;
        panelView.setAdapter(new FocusControlPanelAdapter(Objects.requireNonNull((Camera) focusPresenter.camera), focusPresenter.items, new ItemClickHandler(focusPresenter, 0)));
        // When a reset is requested, focus type 1 is written and selected, and the presenter's
        // focusLength is re-read from settings after that write.
        if (focusPresenter.shouldResetFocusType) {
            cameraSettings.setSettingValue(1, SceneSettingItem.FOCUS_TYPE);
            ((FocusControlPanelView) panelView).selectItem(1, true);
            focusPresenter.focusLength = cameraSettings.getSettingValue(SceneSettingItem.FOCUS_LENGTH);
        }
        updateUiMode((CaptureViewState) ((FocusControlPanelPresenter) this.presenter).getCaptureViewState());
        updateLayout();
    }

    public final void show(boolean animated) {
        setVisibility(0);
        this.binding.floatingWidgetContainer.startShowAnimation(200);
        FocusControlPanelPresenter focusPresenter = (FocusControlPanelPresenter) this.presenter;
        int focusType = focusPresenter.cameraSettings.getSettingValue(SceneSettingItem.FOCUS_TYPE);
        Log.i("FocusControlPanelPresenter", "onShow focusType : " + focusType);
        focusPresenter.prepareShow();
        Camera camera = (Camera) focusPresenter.camera;
        // Posted to the main handler, so it runs after show() returns and after prepareShow().
        camera.mainHandler.post(() -> FocusControlPanelPresenter.invokeSelectFocusType(focusPresenter, focusType));
        FocusPanelView panelView = focusPresenter.view;
        ColorThemeChecker colorThemeChecker = camera.themeManager.getColorThemeChecker();
        FocusControlPanelView view = (FocusControlPanelView) panelView;
        view.state = PanelState.IDLE;
        // Before the first layout, the theme layout update waits for a global layout pass.
        if (view.isLaidOut()) {
            view.postLayoutUpdate(colorThemeChecker);
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(11, view, colorThemeChecker));
        }
        ViewVisibilityEventManager viewVisibilityEventManager = camera.getCameraContext().getViewVisibilityEventManager();
        VisibilityViewId panelId = VisibilityViewId.SHOOTING_MODE_PRO_FOCUS_CONTROL_PANEL;
        ((ViewVisibilityEventManagerImpl) viewVisibilityEventManager).notifyVisibilityChanged(panelId, true);
        // Added here and removed in hide(), so the listener is only active while the panel is
        // shown.
        this.binding.recyclerView.addOnLayoutChangeListener(this.layoutChangeListener);
        this.binding.recyclerView.invalidateItemDecorations();
    }

    @Override // FocusPanelView
    public final void clear() {
    }

    public final void hide(int reason) {
        // Cancels a delayed hide from a recent click so it cannot fire after this explicit hide.
        removeCallbacks(this.hideRunnable);
        resetSelection();
        setVisibility(8);
        ViewVisibilityEventManager viewVisibilityEventManager = ((Camera) ((FocusControlPanelPresenter) this.presenter).camera).getCameraContext().getViewVisibilityEventManager();
        ((ViewVisibilityEventManagerImpl) viewVisibilityEventManager).notifyVisibilityChanged(VisibilityViewId.SHOOTING_MODE_PRO_FOCUS_CONTROL_PANEL, false);
        // Reason 1 is the close button, 2 another tab and 3 navigation back; every other value is
        // logged as closed by others.
        QuickShotLogger.sendEvent(LogEventType.PRO_FOCUS_CONTROL_OPTION_CLOSE, reason != 1 ? reason != 2 ? reason != 3 ? LogShootingMode.PRO_CONTROL_CLOSED_BY_OTHERS : LogShootingMode.PRO_CONTROL_CLOSED_BY_NAVIGATION_BACK : LogShootingMode.PRO_CONTROL_CLOSED_BY_ANOTHER_TAB : LogShootingMode.PRO_CONTROL_CLOSED_BY_CLOSE_BUTTON);
        this.binding.recyclerView.removeOnLayoutChangeListener(this.layoutChangeListener);
    }

    public final void onItemClicked(int type) {
        // Further clicks are locked, and the panel hides itself 100 ms later. Removing the
        // callback first restarts that delay on a repeated click.
        this.binding.floatingWidgetContainer.setClickLocked(true);
        PanelRunnable runnable = this.hideRunnable;
        removeCallbacks(runnable);
        postDelayed(runnable, 100L);
        FocusControlPanelPresenter focusPresenter = (FocusControlPanelPresenter) this.presenter;
        CameraSettings cameraSettings = focusPresenter.cameraSettings;
        EngineProvider engineProvider = focusPresenter.engineProvider;
        // A pending touch AE/AF is reset before the focus type changes
        switch (((CameraEngine) engineProvider.engine).focusController.aeAfState) {
            case TOUCH_AE_AF_REQUESTED:
            case TOUCH_AE_AF_FOCUSED:
            case TOUCH_AE_REQUESTED:
            case TOUCH_AE_DONE:
            case TOUCH_AF_REQUESTED:
            case TOUCH_AF_FOCUSED:
                ((CameraEngine) focusPresenter.engineProvider.engine).focusController.resetTouchAeAf();
                break;
            default:
                break;
        }
        FocusController focusController = ((CameraEngine) focusPresenter.engineProvider.engine).focusController;
        AeAfState aeAfState = focusController.aeAfState;
        // The state is read again after the touch reset. Any AF or AE/AF lock, whether requested
        // or held, is released before the new focus type is stored.
        if (aeAfState == AeAfState.AF_LOCKED || aeAfState == AeAfState.AF_LOCK_REQUESTED || aeAfState == AeAfState.AE_AF_LOCK_REQUESTED
                || aeAfState == AeAfState.AE_AF_LOCKED) {
            focusController.unlockAeAf();
        }
        cameraSettings.setSettingValue(type, SceneSettingItem.FOCUS_TYPE);
        // Only type 1 keeps the current focus length; every other type writes -2 into
        // FOCUS_LENGTH.
        if (type != 1) {
            cameraSettings.setSettingValue(-2, SceneSettingItem.FOCUS_LENGTH);
        }
        ((FocusControlPanelView) focusPresenter.view).selectItem(type, true);
        QuickShotLogger.sendEventDetail(LogEventType.PRO_FOCUS_CONTROL_OPTION_SELECT, LogDetailMapper.getFocusTypeDetail(type));
    }

    public final void applyOrientation(int orientation) {
        // Stored so that setAdapter can hand it to a later adapter.
        this.orientation = orientation;
        updateUiMode((CaptureViewState) ((FocusControlPanelPresenter) this.presenter).getCaptureViewState());
        updateLayout();
        FocusControlPanelAdapter focusAdapter = this.adapter;
        focusAdapter.orientation = orientation;
        // findViewHolderForAdapterPosition returns null for items without a laid-out holder, so
        // only visible icons animate. The rest keep only the adapter's orientation field.
        for (int position = 0; position < focusAdapter.items.size(); position++) {
            FocusItemViewHolder holder = (FocusItemViewHolder) this.binding.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                FocusControlPanelAdapter currentAdapter = this.adapter;
                currentAdapter.orientation = orientation;
                holder.binding.icon.animate().rotation(orientation);
            }
        }
        this.binding.recyclerView.invalidateItemDecorations();
        this.binding.floatingWidgetContainer.setOrientation(orientation);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Stops a pending click-triggered hide from running on a detached view.
        removeCallbacks(this.hideRunnable);
        super.onDetachedFromWindow();
    }

    public final void selectItem(int type, boolean isSelected) {
        Log.i("FocusControlPanelView", "setSelected type : " + type + " isSelected : true");
        // Every visible item is cleared first, so at most one holder stays marked.
        resetSelection();
        RecyclerView recyclerView = this.binding.recyclerView;
        int index = 0;
        List items = this.adapter.items;
        // Stays -1 when no item has this type.
        int position = -1;
        while (true) {
            if (index >= items.size()) {
                break;
            }
            if (((FocusItem) items.get(index)).type == type) {
                position = index;
                break;
            }
            index++;
        }
        // Only a holder currently laid out at that position is marked.
        Optional.ofNullable((FocusItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position)).ifPresent(new HolderAction(12));
    }

    @Override // FocusPanelView
    public final void setPanelSize(int size) {
        // Size, orientation and layout are rebuilt only on a change. The multi-fold block below
        // runs on every call, even when the size is unchanged.
        if (this.panelSize != size) {
            this.panelSize = size;
            FocusControlPanelAdapter focusAdapter = this.adapter;
            ItemSize itemSize;
            if (size == 1) {
                itemSize = ItemSize.LARGE;
            } else {
                itemSize = ItemSize.NORMAL;
            }
            if (focusAdapter.itemSize != itemSize) {
                focusAdapter.itemSize = itemSize;
                focusAdapter.notifyItemRangeChanged(0, focusAdapter.items.size());
            }
            ViewGroup.LayoutParams layoutParams = this.binding.recyclerView.getLayoutParams();
            // Width -1 is MATCH_PARENT, giving a full-width row.
            if (this.panelSize == 0) {
                layoutParams.width = -1;
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.pro_item_group_height);
                this.layoutManager.setOrientation(0);
                this.layoutManager.setReverseLayout(false);
            } else {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.pro_item_size_large);
                layoutParams.height = -1;
                this.layoutManager.setOrientation(1);
                // With reverse layout in a vertical list, the first item sits at the bottom of the
                // column.
                this.layoutManager.setReverseLayout(true);
            }
            this.binding.recyclerView.setLayoutParams(layoutParams);
            updateLayout();
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD)) {
            updateUiMode((CaptureViewState) ((FocusControlPanelPresenter) this.presenter).getCaptureViewState());
            updateLayout();
        }
    }

    public void setPresenter(FocusPanelPresenter focusPanelPresenter) {
        this.presenter = focusPanelPresenter;
    }

    public final void updateLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.binding.floatingWidgetContainer.getLayoutParams();
        this.binding.floatingWidgetContainer.setPanelSize(this.panelSize);
        int width;
        int height;
        if (this.panelSize == 1) {
            // Only panelSize 1 uses the dialer dimensions; every other size uses the floating
            // container dimensions.
            width = getResources().getDimensionPixelSize(R.dimen.dialer_width_vertical);
            height = getResources().getDimensionPixelSize(R.dimen.dialer_height_vertical);
        } else {
            width = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_width);
            height = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        this.binding.floatingWidgetContainer.setLayoutParams(layoutParams);
        this.binding.recyclerView.invalidateItemDecorations();
    }

    public final void updateUiMode(CaptureViewState captureViewState) {
        // The container is updated only when the mode changes: START_OF_SCROLLABLE_UI for the
        // tablet capture view, AUTO otherwise.
        UiMode newUiMode = captureViewState.type == CaptureViewType.CAPTURE_VIEW_WITH_TABLET ? UiMode.START_OF_SCROLLABLE_UI : UiMode.AUTO;
        if (this.uiMode != newUiMode) {
            this.uiMode = newUiMode;
            this.binding.floatingWidgetContainer.setUiMode(newUiMode);
        }
    }

    public final void resetSelection() {
        // Only holders that are currently laid out are cleared; the adapter must be set before
        // this runs.
        for (int position = 0; position < this.adapter.items.size(); position++) {
            Optional.ofNullable((FocusItemViewHolder) this.binding.recyclerView.findViewHolderForAdapterPosition(position)).ifPresent(new HolderAction(11));
        }
    }
}
