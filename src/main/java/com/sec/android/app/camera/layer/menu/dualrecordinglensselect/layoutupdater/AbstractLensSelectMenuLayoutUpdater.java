/*
 * Binds three layout keys for the dual-recording lens select menu to three abstract update
 * methods, so each subclass supplies only the per-key layout logic for the shared
 * LensSelectMenuBinding. The constructor stores the binding and then calls initializeUpdater(),
 * and each map entry points at this instance's override.
 */
package com.sec.android.app.camera.layer.menu.dualrecordinglensselect.layoutupdater;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.LensSelectMenuBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractLensSelectMenuLayoutUpdater extends BaseLayoutUpdater {
    protected LensSelectMenuBinding mViewBinding;

    public AbstractLensSelectMenuLayoutUpdater(Context context, LensSelectMenuBinding viewBinding) {
        super(context);
        mViewBinding = viewBinding;

        // Runs after mViewBinding is assigned, so anything it triggers already sees the binding.
        initializeUpdater();
    }

    /**
     * Final so subclasses cannot remap keys; each key maps to one method reference that receives
     * the LayoutState.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_DUAL_RECORDING_V2_LENS_SELECT_MENU, this::updateBraraTixLensSelect);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_DUAL_RECORDING_V2_LENS_SELECT_TITLE, this::updateBraraTixLensTitle);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_DUAL_RECORDING_V2_LENS_SELECT_BUTTON, this::updateBraraTixLensButton);
    }

    public abstract void updateBraraTixLensSelect(LayoutState state);

    public abstract void updateBraraTixLensTitle(LayoutState state);

    public abstract void updateBraraTixLensButton(LayoutState state);
}
