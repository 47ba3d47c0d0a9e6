package com.sec.android.app.camera.layoutupdater.base;

import android.content.Context;
import android.content.res.Resources;

import com.sec.android.app.camera.interfaces.LayoutState;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Base of the layout updaters. A subclass registers one action per LayoutUpdaterKey in
 * onInitializeUpdaterMap; initializeUpdater builds that map, and updateAllViews / updateViews run
 * the registered actions of the keys that isExecutable lets through.
 */
public abstract class BaseLayoutUpdater implements LayoutUpdater {
    protected final Context mContext;
    protected final Resources mResources;
    private final Map<LayoutUpdaterKey, Consumer<LayoutState>> mUpdaterMap = new EnumMap<>(LayoutUpdaterKey.class);

    public BaseLayoutUpdater(Context context) {
        mContext = context;
        mResources = context.getResources();
    }

    /**
     * Rebuilds the updater map from onInitializeUpdaterMap, then calls onInitialized.
     */
    public void initializeUpdater() {
        mUpdaterMap.clear();
        onInitializeUpdaterMap(mUpdaterMap);
        onInitialized();
    }

    public abstract void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap);

    public void onInitialized() {
    }

    /**
     * Whether the action of the key may run now. Every registered key may run unless a subclass
     * holds some back.
     */
    public boolean isExecutable(LayoutUpdaterKey key) {
        return mUpdaterMap.containsKey(key);
    }

    public boolean contains(LayoutUpdaterKey key) {
        return mUpdaterMap.containsKey(key);
    }

    @Override
    public void updateAllViews(LayoutState layoutState) {
        mUpdaterMap.forEach((key, updater) -> {
            if (isExecutable(key)) {
                updater.accept(layoutState);
            }
        });
    }

    @Override
    public void updateViews(LayoutState layoutState, LayoutUpdaterKey... keys) {
        for (LayoutUpdaterKey key : keys) {
            Consumer<LayoutState> updater = mUpdaterMap.get(key);
            if (updater != null && isExecutable(key)) {
                updater.accept(layoutState);
            }
        }
    }

    @Override
    public void clear() {
        mUpdaterMap.clear();
    }
}
