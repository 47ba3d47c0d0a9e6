package com.sec.android.app.camera.layoutupdater.base;

import android.view.View;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import binding.GuidelineHolder;
import binding.GuidelineKeyScreenBinding;
import binding.QuickShotGuidelineBinding;

/**
 * Hands a layout updater the views it lays out, by LayoutUpdaterKey, and the guideline groups the
 * views are placed against (key screen, preview, quick shot; a view without one passes null). A
 * subclass registers one supplier per key in onInitialized; each supplier reads its view when it
 * is called, so the map is filled on first use and always gives the current view.
 */
public abstract class CommonViewGetter {
    private final GuidelineKeyScreenBinding mGuidelineKeyScreen;
    private final GuidelineHolder mGuidelinePreview;
    private final QuickShotGuidelineBinding mGuidelineQuickShot;
    private Map<LayoutUpdaterKey, Supplier<View>> mViewSuppliers;

    public CommonViewGetter(GuidelineKeyScreenBinding guidelineKeyScreen, GuidelineHolder guidelinePreview,
            QuickShotGuidelineBinding guidelineQuickShot) {
        mGuidelineKeyScreen = guidelineKeyScreen;
        mGuidelinePreview = guidelinePreview;
        mGuidelineQuickShot = guidelineQuickShot;
    }

    public abstract void onInitialized(Map<LayoutUpdaterKey, Supplier<View>> viewSuppliers);

    private Map<LayoutUpdaterKey, Supplier<View>> getViewSuppliers() {
        if (mViewSuppliers == null) {
            mViewSuppliers = new EnumMap<>(LayoutUpdaterKey.class);
            onInitialized(mViewSuppliers);
        }
        return mViewSuppliers;
    }

    /**
     * The view registered under key, or null when the layout has none.
     */
    public View get(LayoutUpdaterKey key) {
        Supplier<View> supplier = getViewSuppliers().get(key);
        return supplier == null ? null : supplier.get();
    }

    public boolean contains(LayoutUpdaterKey key) {
        return getViewSuppliers().containsKey(key);
    }

    public GuidelineKeyScreenBinding getGuidelineKeyScreen() {
        return mGuidelineKeyScreen;
    }

    public GuidelineHolder getGuidelinePreview() {
        return mGuidelinePreview;
    }

    public QuickShotGuidelineBinding getGuidelineQuickShot() {
        return mGuidelineQuickShot;
    }
}
