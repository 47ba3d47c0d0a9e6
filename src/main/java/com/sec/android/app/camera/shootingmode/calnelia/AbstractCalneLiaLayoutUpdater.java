/*
 * Base class for the layout updaters of the night and trail buttons in the hyper-lapse binding. It
 * registers one handler per button under its LayoutUpdaterKey. Both handlers are empty here, so a
 * subclass overrides only the buttons it places per state.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import databinding.HyperLapseLayoutBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractCalneLiaLayoutUpdater extends BaseLayoutUpdater {
    protected final HyperLapseLayoutBinding mViewBinding;

    public AbstractCalneLiaLayoutUpdater(Context context, HyperLapseLayoutBinding viewBinding) {
        super(context);
        mViewBinding = viewBinding;
    }

    /**
     * Final, so the key-to-handler wiring cannot change; subclasses change behavior only by
     * overriding updateNightButton and updateTrailButton.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_HYPER_LAPSE_NIGHT_BUTTON, this::updateNightButton);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_HYPER_LAPSE_TRAIL_BUTTON, this::updateTrailButton);
    }

    /**
     * Empty by default, so an updater that places the buttons once can leave both handlers as
     * no-ops.
     */
    public void updateNightButton(LayoutState state) {

    }

    public void updateTrailButton(LayoutState state) {

    }
}
