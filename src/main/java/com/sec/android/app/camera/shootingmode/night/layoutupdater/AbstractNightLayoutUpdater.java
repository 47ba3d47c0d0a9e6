/*
 * Maps the two night-mode time-indicator layout keys to abstract update methods, so a
 * device-specific subclass supplies only the layout work while the key registration stays fixed.
 * Each update receives the current LayoutState and works on the shared view binding.
 */
package com.sec.android.app.camera.shootingmode.night.layoutupdater;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.NightLayoutBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractNightLayoutUpdater extends BaseLayoutUpdater {
    protected final NightLayoutBinding mViewBinding;

    public AbstractNightLayoutUpdater(Context context, NightLayoutBinding viewBinding) {
        super(context);
        mViewBinding = viewBinding;
    }

    /**
     * Declared final so subclasses can change what each indicator update does, but not which keys
     * are registered.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> map) {
        map.put(LayoutUpdaterKey.SHOOTING_MODE_NIGHT_INDICATOR_SELECT_TIME, this::updateSelectTimeIndicator);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_NIGHT_INDICATOR_CAPTURE_TIME, this::updateCaptureTimeIndicator);
    }

    public abstract void updateSelectTimeIndicator(final LayoutState layoutState);

    public abstract void updateCaptureTimeIndicator(final LayoutState layoutState);
}
