/*
 * Base for the single-take layout updaters: it holds the view binding and a bottom button size
 * supplier, and maps the single-take shutter and timer keys to updateShutter and updateTimer. Both
 * handlers are empty here, so a subclass gives a key its behaviour by overriding the matching
 * handler to move views for the given LayoutState.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.content.Context;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.SingleTakeBinding;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class AbstractElreVioLayoutUpdater extends BaseLayoutUpdater {

    protected final SingleTakeBinding mViewBinding;
    protected final Supplier<KeyScreenLayerManager.BottomButtonSizeType> mBottomButtonSizeTypeSupplier;

    public AbstractElreVioLayoutUpdater(Context context,
                                           SingleTakeBinding viewBinding,
                                           Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context);
        mViewBinding = viewBinding;
        mBottomButtonSizeTypeSupplier = bottomButtonSizeTypeSupplier;

        // Called only after both fields are assigned.
        initializeUpdater();
    }

    /**
     * Final, so every subclass registers exactly these two keys; the method references dispatch
     * virtually, so they reach a subclass's override.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> layoutUpdaterMap) {
        layoutUpdaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_SINGLE_TAKE_SHUTTER,
                this::updateShutter);
        layoutUpdaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_SINGLE_TAKE_TIMER,
                this::updateTimer);
    }

    public void updateShutter(LayoutState layoutState) {}

    public void updateTimer(LayoutState layoutState) {}
}
