/*
 * Routes four beauty-menu layout keys to overridable methods that reposition views of a shared
 * BeautyTabBinding. onInitializeUpdaterMap binds each LayoutUpdaterKey to a lambda that calls the
 * matching method with the LayoutState. Each method does nothing by default, so a subclass
 * overrides only the views whose layout it changes.
 */
package com.sec.android.app.camera.layer.menu.effects.beauty.layoutupdater;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.BeautyTabBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractBeautyTabLayoutUpdater extends BaseLayoutUpdater {
    protected final BeautyTabBinding mViewBinding;

    public AbstractBeautyTabLayoutUpdater(@NonNull Context context, @NonNull BeautyTabBinding viewBinding) {
        super(context);
        mViewBinding = viewBinding;
        // The binding is assigned before initializeUpdater runs, so code reached from that call
        // already finds mViewBinding set.
        initializeUpdater();
    }

    /**
     * Final, so the key-to-method wiring stays fixed; subclasses change behavior by overriding the
     * update methods instead.
     */
    @Override
    public final void onInitializeUpdaterMap(@NonNull Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.MENU_BEAUTY_LIST, layoutState -> updateBeautyList(layoutState));
        updaterMap.put(LayoutUpdaterKey.MENU_BEAUTY_BUTTON, layoutState -> updateBeautyButton(layoutState));
        updaterMap.put(LayoutUpdaterKey.MENU_BEAUTY_DIALER, layoutState -> updateBeautyDialer(layoutState));
        updaterMap.put(LayoutUpdaterKey.MENU_SMART_BEAUTY_DIALER, layoutState -> updateSmartBeautyDialer(layoutState));
    }

    public void updateBeautyList(@NonNull LayoutState layoutState) {
    }

    public void updateBeautyButton(@NonNull LayoutState layoutState) {
    }

    public void updateBeautyDialer(@NonNull LayoutState layoutState) {
    }

    public void updateSmartBeautyDialer(@NonNull LayoutState layoutState) {
    }
}
