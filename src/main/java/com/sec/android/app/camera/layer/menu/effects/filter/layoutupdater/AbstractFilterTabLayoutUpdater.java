/*
 * Base for filter-tab layout updaters that binds seven layout keys to overridable hook methods.
 * Each hook receives the current LayoutState. The hooks do nothing here, so a subclass changes
 * only the views it overrides. The view binding and resolution supplier are shared with subclasses
 * through protected fields.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.layoutupdater;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.FilterTabBinding;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class AbstractFilterTabLayoutUpdater extends BaseLayoutUpdater {

    protected final FilterTabBinding mViewBinding;
    protected final Supplier<Resolution> mResolutionSupplier;

    /**
     * The fields are assigned before initializeUpdater() runs, so any hook reached during that
     * call already sees a non-null binding and supplier.
     */
    public AbstractFilterTabLayoutUpdater(Context context, FilterTabBinding viewBinding, Supplier<Resolution> resolutionSupplier) {
        super(context);
        this.mViewBinding = viewBinding;
        this.mResolutionSupplier = resolutionSupplier;
        initializeUpdater();
    }

    /**
     * Final, so subclasses cannot change which key maps to which view. The method references are
     * bound to this, so each key still reaches the subclass override.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.COMMON_ROOT_VIEW, this::updateFilterMainLayout);
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_FILTER_LIST_CONTAINER, this::updateFilterListContainer);
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_FILTER_LIST, this::updateFilterList);
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_FILTER_DIALER, this::updateFilterDialer);
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_FILTER_CENTER_RECT, this::updateFilterCenterRect);
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_FILTER_ADDING_VIEW, this::updateFilterAddingView);
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_FILTER_TEXTVIEW_GROUP, this::updateFilterTextViewGroup);
    }

    /**
     * Default no-op hooks. Subclasses call super first and then adjust only their own view.
     */
    public void updateFilterMainLayout(LayoutState state) {
    }

    public void updateFilterListContainer(LayoutState state) {
    }

    public void updateFilterList(LayoutState state) {
    }

    public void updateFilterDialer(LayoutState state) {
    }

    public void updateFilterCenterRect(LayoutState state) {
    }

    public void updateFilterAddingView(LayoutState state) {
    }

    public void updateFilterTextViewGroup(LayoutState state) {
    }
}
