/*
 * Base for the manual colour tune panel layout. It registers updateManualColorTunePanel under the
 * pro manual colour tune panel key, and that method calls updateProControlPanelGuideline, which
 * does nothing here, so subclasses can override either step.
 */
package com.sec.android.app.camera.layer.menu.manualcolortune.layoutupdater;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.ManualColorTuneMenuBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractManualColorTuneMenuLayoutUpdater extends BaseLayoutUpdater {
    protected final ManualColorTuneMenuBinding mViewBinding;

    public AbstractManualColorTuneMenuLayoutUpdater(Context context, ManualColorTuneMenuBinding binding) {
        super(context);
        mViewBinding = binding;
    }

    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> layoutUpdaterMap) {
        layoutUpdaterMap.put(LayoutUpdaterKey.MENU_PRO_MANUAL_COLOR_TUNE_PANEL, this::updateManualColorTunePanel);
    }

    public void updateManualColorTunePanel(LayoutState layoutState) {
        updateProControlPanelGuideline(layoutState);
    }

    /**
     * Empty hook; the flip subclass overrides it to move the control panel guideline and calls
     * this first.
     */
    public void updateProControlPanelGuideline(LayoutState layoutState) {

    }
}
