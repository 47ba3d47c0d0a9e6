/*
 * Maps five create-my-filter menu layout keys to hook methods that each take a LayoutState and do
 * nothing here, so subclasses supply the actual layout work by overriding them. All hooks share
 * one view binding field.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter.layoutupdater;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.CreateMyFilterMenuBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractCreateMyFilterMenuLayoutUpdater extends BaseLayoutUpdater {
    protected CreateMyFilterMenuBinding mViewBinding;

    /**
     * mViewBinding is assigned before initializeUpdater() runs, so anything that call reaches
     * through the overridable hooks already sees the binding.
     */
    public AbstractCreateMyFilterMenuLayoutUpdater(Context context, CreateMyFilterMenuBinding viewBinding) {
        super(context);
        mViewBinding = viewBinding;
        initializeUpdater();
    }

    /**
     * Final so every subclass keeps the same five keys; each entry is a method reference bound to
     * this, so overriding a hook changes what its key runs.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> map) {
        map.put(LayoutUpdaterKey.MENU_CREATE_MY_FILTER_KEY_SCREEN_GUIDELINE, this::updateKeyScreenGuideLine);
        map.put(LayoutUpdaterKey.MENU_CREATE_MY_FILTER_THUMBNAIL_BACKGROUND, this::updateThumbnailBackground);
        map.put(LayoutUpdaterKey.MENU_CREATE_MY_FILTER_NAME, this::updateNameButton);
        map.put(LayoutUpdaterKey.MENU_CREATE_MY_FILTER_THUMBNAIL_IMAGE, this::updateThumbnailImageLayout);
        map.put(LayoutUpdaterKey.MENU_CREATE_MY_FILTER_BUTTON_GROUPS, this::updateButtonGroups);
    }

    /**
     * Hooks read the field at call time, so later updates use the new binding without rebuilding
     * the map.
     */
    public void updateViewBinding(CreateMyFilterMenuBinding viewBinding) {
        mViewBinding = viewBinding;
    }

    public void updateKeyScreenGuideLine(LayoutState appState) {
    }

    public void updateThumbnailBackground(LayoutState appState) {
    }

    public void updateNameButton(LayoutState appState) {
    }

    public void updateThumbnailImageLayout(LayoutState appState) {
    }

    public void updateButtonGroups(LayoutState appState) {
    }
}
